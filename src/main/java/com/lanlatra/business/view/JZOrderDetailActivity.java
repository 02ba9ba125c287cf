/*
 * Shows the detail of one order, identified by the "key_order_id" extra, and acts as the InfoView
 * that JzOrderDetailPresenter calls back into. onCreate builds six header views: the order
 * summary, the status grid and the attachment log list, each followed by an empty spacer cell. It
 * stacks them above a remark list on a pull-to-refresh ListView, then asks the presenter to load
 * the order. The presenter reports progress through showLoading, hideLoading, showRetryView and
 * hideRetryView, and delivers data through showDetail, which fills all three adapters. Publishing
 * a remark starts another activity for result, and onActivityResult reloads the order when it
 * returns. Page start and end events are sent to MobclickAgent in onResume and onPause.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.common.ImagePreviewWindow;
import com.lanlatra.business.common.MyGridView;
import com.lanlatra.business.common.OnTagLongClickListener;
import com.lanlatra.business.model.NodeInfo;
import com.lanlatra.business.order.JzOrderDetailPresenter;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.DeviceInfo;
import com.lanlatra.business.util.TimeUtils;
import com.lanlatra.business.widget.view.CustomListView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 家装订单详情界面
 *
 */
public class JZOrderDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnTagLongClickListener, InfoView {

	/**
	 * Created with this activity as its view and given the context before loadOrder is first
	 * called in onCreate.
	 */
	JzOrderDetailPresenter presenter;

	PtrClassicFrameLayout refreshLayout;
	ListView mainListView;

	private JZOrderDetailRemarkAdapter listAdapter;

	private AlertDialog popupDialog;
	private ImagePreviewWindow attachmentPopup;

	private ViewStub loadingViewStub;
	private View loadingView;

	private ViewStub retryViewStub;
	private View retryView;

	/**
	 * Stays -1 when the starting intent has no "key_order_id"; it is passed to the presenter and
	 * to later intents unchanged.
	 */
	long orderId;
	private String commodityName;

	private LayoutInflater inflater;
	private View orderHeaderView;
	private View gridHeaderView;
	private View logHeaderView;

	//Order Header
	private TextView amountView;
	private TextView nameView;
	private TextView phoneView;

	//Order Grid
	private MyGridView gridView;
	private JZOrderDetailItemAdapter gridAdapter;

	//Order Log
	private CustomListView logListView;
	private JZOrderDetailImageAdapter logAdapter;

	private final long fixedLongValue = TimeUtils.currentMillis();
	private final int fixedIntValue = TimeUtils.currentYear();


	private TextView titleView;
	private TextView optionsButton;
	private TextView remarkButton;
	private TextView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jzorder_detail);

		orderId = this.getIntent().getLongExtra("key_order_id", -1);
		commodityName = this.getIntent().getStringExtra("commodity_name");


		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		presenter = new JzOrderDetailPresenter(this);
		presenter.setContext(this);

		// Inflated with no parent; the ListView gives these views their layout params when they
		// are added as headers.
		orderHeaderView = inflater.inflate(R.layout.activity_jzorder_detail_header, null);
		gridHeaderView = inflater.inflate(R.layout.activity_jzorder_detail_grid, null);
		logHeaderView = inflater.inflate(R.layout.activity_jzorder_detail_log, null);
		// The empty cell layout is inflated three separate times, because one View can have only
		// one parent and each spacer is a separate header.
		View bottomHeaderView = inflater.inflate(R.layout.cell_empty_view, null);

		View bottomHeaderView2 = inflater.inflate(R.layout.cell_empty_view, null);
		View topHeaderView = inflater.inflate(R.layout.cell_empty_view, null);

		// 订单详情
		amountView = (TextView) orderHeaderView.findViewById(R.id.tv_amount);
		nameView = (TextView) orderHeaderView.findViewById(R.id.tv_name);
		phoneView = (TextView) orderHeaderView.findViewById(R.id.tv_phone_number);
		phoneView.setOnClickListener(this);

		// log
		logAdapter = new JZOrderDetailImageAdapter(this);

		logListView = (CustomListView) logHeaderView.findViewById(R.id.lv_list);
		logListView.setOnItemClickListener(this);


		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(R.string.title_order_detail);

		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.cell_title_back);
		backButton.setOnClickListener(this);

		remarkButton = (TextView) findViewById(R.id.tv_options2);
		remarkButton.setText(R.string.publish_remark);
		remarkButton.setOnClickListener(this);
		remarkButton.setVisibility(View.VISIBLE);

		loadingViewStub = (ViewStub) findViewById(R.id.vs_loading);
		retryViewStub = (ViewStub) findViewById(R.id.vs_retry);

		gridView = (MyGridView) gridHeaderView.findViewById(R.id.gv_status_grid);
		gridAdapter = new JZOrderDetailItemAdapter(this, this);
		gridView.setAdapter(gridAdapter);

		optionsButton = (TextView) findViewById(R.id.tv_options);
		optionsButton.setOnClickListener(this);

		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new JZOrderDetailPtrHandler(this));
		// Resistance 1.7 makes the pull feel heavier. Refresh needs a pull of 1.2 times the header
		// height. With pullToRefresh false, the refresh starts on release rather than while the
		// user is still pulling.
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);

		mainListView = (ListView) findViewById(R.id.lv_content);
		// Headers are added before setAdapter, which older Android versions require. They appear
		// in the order they are added.
		mainListView.addHeaderView(orderHeaderView);
		mainListView.addHeaderView(bottomHeaderView);
		mainListView.addHeaderView(gridHeaderView);
		mainListView.addHeaderView(bottomHeaderView2);
		mainListView.addHeaderView(logHeaderView);
		mainListView.addHeaderView(topHeaderView);

		listAdapter = new JZOrderDetailRemarkAdapter(this, this);
		mainListView.setAdapter(listAdapter);

		// This call can reach showDetail, which uses logAdapter; logAdapter already exists by this
		// point, even though it is attached to logListView only on the next line.
		presenter.loadOrder(orderId, true);

		logListView.setAdapter(logAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only these two request and result pairs trigger a reload. A remark that returns 102 to
		// request 200 reloads with false; any other pair, including a cancel, is ignored.
		if (requestCode == 100 && resultCode == 101) {
			presenter.loadOrder(orderId, true);
		} else if (requestCode == 200 && resultCode == 102) {
			presenter.loadOrder(orderId, false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			// 关闭
			case R.id.tv_back:
				closePage();
				break;
			//备注
			case R.id.tv_options2:
			// The toolbar remark button and a view with id tv_order_detail_remark both open
			// PublishRemarkActivity with request code 200. That matches the branch in
			// onActivityResult.
			case R.id.tv_order_detail_remark:
				Intent intent = new Intent();
				intent.putExtra("key_order_id", orderId);
				intent.putExtra("key_is_jz", true);
				intent.setClass(this, PublishRemarkActivity.class);
				startActivityForResult(intent, 200);
				break;
			//呼叫电话
			case R.id.tv_phone_number:
				// The tag holds page.subtitle, set in showDetail. It is null until an order
				// has loaded, and then the check shows a toast instead of calling.
				String phoneNumber = (String) phoneView.getTag();
				if (!DeviceInfo.isPhoneNumber(phoneNumber)) {
					Toast.makeText(this, getString(R.string.order_detail_modify_contact_infor_null), Toast.LENGTH_SHORT).show();
					break;
				}
				// ACTION_CALL places the call directly, without the dialer confirmation screen,
				// and needs the CALL_PHONE permission.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
				break;
			//选项
			case R.id.tv_order_detail_options:
			case R.id.tv_options:
				showOptionsDialog();
				break;
			//查看合同详情
			case R.id.btn_print_contract:
				// Reuses the intent variable declared in the remark case, since all cases share
				// one switch scope. The id is sent as a String under "order_id".
				intent = new Intent();
				intent.setClass(this, ContractDetailActivity.class);
				intent.putExtra("order_id", String.valueOf(orderId));
				startActivity(intent);

				break;
			}
		}
	}

	/**
	 * 弹出选择框
	 */
	private void showOptionsDialog() {
		// The dialog is shown before setContentView so that the custom layout replaces the default
		// content built by show(). The transparent window background lets only the layout's own
		// drawing appear.
		AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		mDialog.show();
		mDialog.setContentView(R.layout.dialog_options);
		Window window = mDialog.getWindow();
		View confirm = window.findViewById(R.id.btn_comfirm);
		View dismiss = window.findViewById(R.id.btn_dismiss);

		// Both listeners receive the dialog and the activity along with it.
		confirm.setOnClickListener(new JZOrderDetailConfirmClickListener(this, mDialog));
		dismiss.setOnClickListener(new JZOrderDetailDismissClickListener(this, mDialog));
	}


	@Override
	public void closePage() {
		finish();
	}

	@Override
	public void showDetail(NodeInfo page) {
		// A null page is ignored. For a non-null page, page.info is read without a null check.
		if (page != null) {
			// The name line becomes title, a space, then subtitle; a title of "A" and a subtitle
			// of "B" give "A B".
			nameView.setText(page.title);
			nameView.append(" ");
			nameView.append(page.subtitle);
			phoneView.setTag(page.subtitle);

			logAdapter.setImageUrls(page.info.imageUrls);
			// The preview popup is rebuilt only when the order has images (imageUrls is null when it
			// has none). Otherwise the earlier popup, or null, is kept.
			if (page.info.imageUrls != null && !page.info.imageUrls.isEmpty()) {
				attachmentPopup = new ImagePreviewWindow(this, page.info.imageUrls);
				attachmentPopup.setItemLongClickListener(this);
			}

			// Each adapter is updated and then notified, so the status grid and the remark list
			// redraw with the new records and children.
			gridAdapter.setItems(page.records);
			gridAdapter.notifyDataSetChanged();
			listAdapter.setItems(page.children);
			listAdapter.notifyDataSetChanged();

			amountView.setText(page.info.title);
		}
	}

	/**
	 * Left empty; this screen builds no hour list.
	 */
	@Override
	public void buildHourList() {
	}

	@Override
	public void showLoading() {
		// A ViewStub can be inflated only once, so the inflated view is cached and reused on later
		// calls.
		if (loadingViewStub != null && loadingView == null) {
			loadingView = loadingViewStub.inflate();
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showRetryView() {
		if (retryViewStub != null && retryView == null) {
			retryView = retryViewStub.inflate();
		}
		// A new click listener is attached each time the retry view is shown; it replaces the
		// previous one.
		retryView.setVisibility(View.VISIBLE);
		View button = retryView.findViewById(R.id.btn_network);
		button.setOnClickListener(new JZOrderDetailRefreshClickListener(this));
	}


	@Override
	public void hideLoading() {
		// Only a loading view that was inflated and is visible is hidden, so calling this before
		// showLoading does nothing.
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
	}


	@Override
	public void hideRetryView() {
		if (retryView != null && retryView.getVisibility() == View.VISIBLE) {
			retryView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.gv_status_grid:
			// The grid's tag is read as an Integer and logged. A tap on the grid then only
			// dismisses popupDialog if one is set.
			int index = (Integer) parent.getTag();
			AppLog.verbose("biz", "onItemClick >> index : " + index);
			String action = (String) parent.getItemAtPosition(position);
			// 关闭对话框
			if (popupDialog != null) {
				popupDialog.dismiss();
			}
			break;
		case R.id.lv_list:
			// Opens the image preview centered over the whole window, then moves it to the
			// attachment that was tapped.
			attachmentPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			attachmentPopup.setCurrentPosition(position);
			break;

		}
	}

	/**
	 * Long-clicks on the preview images are received here but cause no action.
	 */
	@Override
	public void onTagLongClick(String tag) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onResume, so each visit is recorded as one start and end
		// pair.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("DingDanXiangQing");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("DingDanXiangQing");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
