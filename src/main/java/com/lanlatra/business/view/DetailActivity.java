/*
 * Shows one order's details in a single pull-to-refresh list: header views hold the customer and
 * schedule block, a grid of delivery statuses and up to three product rows, and the adapter rows
 * sit below them. onCreate reads the order id, builds and attaches the headers, then asks the
 * DeliveryPresenter to load the order. bindOrder fills the headers and both adapters from a loaded
 * OrderInfo. A tap on a step's action button goes through handleAction, which either advances the
 * order at once or opens a dialog whose choice ends in presenter.submitDelivery. Contract and
 * remark screens are started for a result, and matching result codes trigger a reload.
 */
package com.lanlatra.business.view;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.base.OnTimeSelectedListener;
import com.lanlatra.business.common.MyGridView;
import com.lanlatra.business.model.AlbumInfo;
import com.lanlatra.business.model.OrderInfo;
import com.lanlatra.business.model.StatusInfo;
import com.lanlatra.business.order.DeliveryPresenter;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.DeviceInfo;
import com.lanlatra.business.util.OrderDatabase;
import com.lanlatra.business.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * The activity is the click, item-click and time-selection listener for its own views and dialogs,
 * so onClick dispatches on view id and onItemClick on list position.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnTimeSelectedListener, DataView {

    private final long startTime = TimeUtils.currentMillis();

    private final int sizeLimit = TimeUtils.currentYear();

    ListView listView;
    TextView secondRemindView;

    private DetailItemAdapter listAdapter;
    private DetailCheckableAdapter gridAdapter;
    private LayoutInflater inflater;

    private TextView titleText;
    private TextView actionText;
    private View remarkButton;

    private ViewStub hintStub;
    private ViewStub tipStub;
    private View hintView;
    private View tipView;

    /**
     * Read from the key_order_id extra and set to -1 when that extra is absent; every presenter
     * call and every screen started from here is keyed by it.
     */
    long orderId;
    private String commodityName;

    private View orderInfoHeader;
    private View gridHeader;
    private MyGridView gridView;
    private View productHeader;
    private ImageView productImage;
    private TextView nameText;
    DeliveryPresenter presenter;

    PtrClassicFrameLayout refreshLayout;

    /**
     * Holds the last non-null OrderInfo passed to bindOrder and stays null until the first load;
     * bindOrderViews falls back to it when given null.
     */
    private OrderInfo order;
    /**
     * Kept so onItemClick can dismiss the follow-up list dialog once a choice is made.
     */
    private AlertDialog listDialog;

    private TextView firstTimeText;
    private TextView secondTimeText;

    private TextView firstRemindView;
    private TextView thirdTimeText;
    private TextView fourthTimeText;

    private TextView contractButton;
    private TextView callButton;
    private TextView statusText;
    private TextView addressText;

    /**
     * Taken from the bound order and read when the call button is tapped, so before the first
     * bindOrder it is null and the number check in onClick decides what happens.
     */
    private String phone;

    /**
     * Set from the first album's startTime in bindOrderViews and sent to the contract screens as
     * pre_order_money; it stays 0 until an order with at least one album is bound.
     */
    private long preOrderMoney;

    /**
     * A time of 0 or less counts as "not set" and shows the tips string instead of a date, e.g. a
     * never-scheduled secondTime of 0 gives the tips text.
     */
    private String formatTime(long times) {
        String hint;
        if (times > 0) {
            hint = TimeUtils.formatDateTime(times);
        } else {
            hint = getResources().getString(R.string.txt_time_tips);
        }
        return hint;
    }

    /**
     * Confirmation dialog for steps 40 and 80; its OK button gets a DetailConfirmClickListener
     * that holds the step index and the dialog.
     */
    private void showActionDialog(int index) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        // The custom layout is set after show(), and the button lookup below depends on it being
        // present in the dialog window.
        alertDialog.setContentView(R.layout.layout_alert_yiqi_sdk);

        View view = alertDialog.getWindow().findViewById(R.id.bt_confirm_alert_ok);
        view.setOnClickListener(new DetailConfirmClickListener(this, index, alertDialog));
    }

    /**
     * Moves the order from the grid status at currentIndex to the next one by sending both status
     * codes to the presenter.
     */
    void changeOrderState(int currentIndex, String msg) {
        AppLog.verbose("biz", "changeOrderState >> orderId : " + orderId + ", currentIndex " + currentIndex + ", msg " + msg);
        int size = gridAdapter.getCount();
        // An index past the last grid item sends nothing, so an empty grid (size 0) never submits.
        if (currentIndex <= size - 1) {
            StatusInfo status = gridAdapter.getItemAt(currentIndex);

            // On the last status the next index stays the same, so from and to are equal; with 5
            // items, index 2 sends item 2's code to item 3's, and index 4 sends item 4's code to
            // itself.
            int nextIndex = currentIndex == size - 1 ? currentIndex : currentIndex + 1;
            int len = size - 1;

            if (nextIndex <= len) {
                StatusInfo nextStatus = gridAdapter.getItemAt(nextIndex);
                int from = status.code, to = nextStatus.code;
                presenter.submitDelivery(orderId, from, to, msg);
            }
        }

    }

    //订单中的商品条目信息
    private void bindOrderViews(View header, OrderInfo order) {
        // Fills the product rows in the given header from the order's albums, showing one row per
        // album for up to three albums; a null header does nothing.
        if (header != null) {
            RelativeLayout firstLayout = (RelativeLayout) header.findViewById(R.id.ll_container_product_first);
            TextView firstPriceText = (TextView) header.findViewById(R.id.tv_product_price_first);
            TextView firstQuantityText = (TextView) header.findViewById(R.id.tv_product_quantity_first);
            TextView firstTimeText = (TextView) header.findViewById(R.id.tv_product_time_first);
            TextView firstNameText = (TextView) header.findViewById(R.id.tv_product_name_first);
            TextView firstStatusText = (TextView) header.findViewById(R.id.tv_product_status_first);

            RelativeLayout secondLayout = (RelativeLayout) header.findViewById(R.id.ll_container_product_second);
            TextView secondPriceText = (TextView) header.findViewById(R.id.tv_product_price_second);
            TextView secondQuantityText = (TextView) header.findViewById(R.id.tv_product_quantity_second);
            TextView secondTimeText = (TextView) header.findViewById(R.id.tv_product_time_second);
            TextView secondNameText = (TextView) header.findViewById(R.id.tv_product_name_second);
            TextView secondStatusText = (TextView) header.findViewById(R.id.tv_product_status_second);

            RelativeLayout thirdLayout = (RelativeLayout) header.findViewById(R.id.ll_container_product_third);
            TextView thirdPriceText = (TextView) header.findViewById(R.id.tv_product_price_third);
            TextView thirdQuantityText = (TextView) header.findViewById(R.id.tv_product_quantity_third);
            TextView thirdTimeText = (TextView) header.findViewById(R.id.tv_product_time_third);
            TextView thirdNameText = (TextView) header.findViewById(R.id.tv_product_name_third);
            TextView thirdStatusText = (TextView) header.findViewById(R.id.tv_product_status_third);

            View dividerSecond = header.findViewById(R.id.ll_divider_product_second);
            View dividerThird = header.findViewById(R.id.ll_divider_product_third);

            // A null argument falls back to the stored order, so the call from onCreate shows
            // nothing until bindOrder has run.
            OrderInfo shown = order == null ? this.order : order;
            if (shown != null) {
                ArrayList<AlbumInfo> albums = shown.albums;
                if (albums != null) {
                    // The cases deliberately have no break until case 1: with 3 albums the third,
                    // second and first rows are all filled, and with 2 the second and first. A
                    // size of 0 or more than 3 matches no case and leaves every row as laid out.
                    switch (albums.size()) {
                        case 3:
                            thirdLayout.setVisibility(View.VISIBLE);
                            // startTime is divided by 100 to show the price, e.g. 12345 is shown
                            // as "¥ 123.45".
                            thirdPriceText.setText("¥ " + String.valueOf(albums.get(2).startTime / 100.0f));
                            thirdQuantityText.setText(String.valueOf(albums.get(2).path));
                            thirdTimeText.setText(TimeUtils.formatDateTime(albums.get(2).endTime));
                            thirdNameText.setText(albums.get(2).name + getString(R.string.txt_open_id, String.valueOf(albums.get(2).id)));

                            dividerThird.setVisibility(View.VISIBLE);
                            // width == 1 chooses the "paid" label and anything else "awaiting
                            // payment"; height == 1 adds the "full payment" suffix. The same rule
                            // is repeated for the second and first rows.
                            if (albums.get(2).width == 1) {
                                if (albums.get(2).height == 1) {
                                    thirdStatusText.setText("(已支付)全款");
                                } else {
                                    thirdStatusText.setText("(已支付)");
                                }
                            } else {
                                if (albums.get(2).height == 1) {
                                    thirdStatusText.setText("(待支付)全款");
                                } else {
                                    thirdStatusText.setText("(待支付)");
                                }
                            }

                        case 2:
                            secondLayout.setVisibility(View.VISIBLE);
                            secondPriceText.setText("¥ " + String.valueOf(albums.get(1).startTime / 100.0f));
                            secondQuantityText.setText(String.valueOf(albums.get(1).path));
                            secondTimeText.setText(TimeUtils.formatDateTime(albums.get(1).endTime));
                            secondNameText.setText(albums.get(1).name + getString(R.string.txt_open_id, String.valueOf(albums.get(1).id)));

                            dividerSecond.setVisibility(View.VISIBLE);
                            if (albums.get(1).width == 1) {
                                if (albums.get(1).height == 1) {
                                    secondStatusText.setText("(已支付)全款");
                                } else {
                                    secondStatusText.setText("(已支付)");
                                }
                            } else {
                                if (albums.get(1).height == 1) {
                                    secondStatusText.setText("(待支付)全款");
                                } else {
                                    secondStatusText.setText("(待支付)");
                                }
                            }

                        case 1:
                            firstLayout.setVisibility(View.VISIBLE);
                            firstPriceText.setText("¥ " + String.valueOf(albums.get(0).startTime / 100.0f));
                            // The raw startTime is stored rather than the divided price shown, and
                            // only the first album is stored, for later use in showContractView.
                            preOrderMoney = albums.get(0).startTime;
                            firstQuantityText.setText(String.valueOf(albums.get(0).path));
                            firstTimeText.setText(TimeUtils.formatDateTime(albums.get(0).endTime));
                            firstNameText.setText(albums.get(0).name + getString(R.string.txt_open_id, String.valueOf(albums.get(0).id)));

                            if (albums.get(0).width == 1) {
                                if (albums.get(0).height == 1) {
                                    firstStatusText.setText("(已支付)全款");
                                } else {
                                    firstStatusText.setText("(已支付)");
                                }
                            } else {
                                if (albums.get(0).height == 1) {
                                    firstStatusText.setText("(待支付)全款");
                                } else {
                                    firstStatusText.setText("(待支付)");
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Runs the action for the tapped step; a null tag or a status code not listed below does
     * nothing. Each case first logs its own analytics event.
     */
    private void handleAction(DetailItemTag tag) {
        if (tag != null) {
            int stateId = tag.item.code;
            final int index = tag.position;
            AppLog.verbose("biz", "actionDown >> stateId : " + stateId + " ; position : " + index);

            // Codes 20, 30, 70, 120, 130 and 150 advance straight away with an empty message.
            // Codes 40 and 80 ask for confirmation first, 50 and 90 ask for a follow-up choice,
            // and 60 asks whether to skip. Codes 95 and 100 open the contract screens.
            switch (stateId) {
                case 20:
                    MobclickAgent.onEvent(this, "LiangChiShiJianOK");
                    changeOrderState(index, "");
                    break;
                case 30:
                    MobclickAgent.onEvent(this, "LiangChiQianDao");
                    changeOrderState(index, "");
                    break;
                case 40:
                    MobclickAgent.onEvent(this, "YiChuTu");
                    showActionDialog(index);
                    break;
                case 50:
                    MobclickAgent.onEvent(this, "YiJinDian");
                    showFollowUpDialog(index);
                    break;
                case 60:
                    MobclickAgent.onEvent(this, "XuYaoFuChi");
                    showConfirmDialog(index);
                    break;
                case 70:
                    MobclickAgent.onEvent(this, "FuChiQianDao");
                    changeOrderState(index, "");
                    break;
                case 80:
                    MobclickAgent.onEvent(this, "FuChi_YiChuTu");
                    showActionDialog(index);
                    break;
                case 90:
                    MobclickAgent.onEvent(this, "FuChi_YiJinDian");
                    showFollowUpDialog(index);
                    break;
                case 95:
                    MobclickAgent.onEvent(this, "Change_Order");
                    showContractView(95);
                    break;
                case 100:
                    MobclickAgent.onEvent(this, "Contract");
                    showContractView(100);
                    break;
                case 120:
                    MobclickAgent.onEvent(this, "YiAnPaiShengChan");
                    changeOrderState(index, "");
                    break;
                case 130:
                    MobclickAgent.onEvent(this, "SongHuoQianDao");
                    changeOrderState(index, "");
                    break;
                case 150:
                    MobclickAgent.onEvent(this, "AnZhuangQianDao");
                    changeOrderState(index, "");
                    break;
            }
        }
    }

    /**
     * Offers five follow-up choices in a list dialog; onItemClick handles the tap, and the dialog
     * is kept in listDialog so that handler can close it.
     */
    private void showFollowUpDialog(int index) {
        String[] items = new String[5];
        items[0] = "业主未进店，放弃订单";
        items[1] = "已进店";
        items[2] = "到业主家沟通";
        items[3] = "一起体验店";
        items[4] = "就近见面";

        listDialog = new AlertDialog.Builder(this).create();
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        listDialog.show();
        listDialog.setContentView(R.layout.layout_list_alert);
        ListView listView = (ListView) listDialog.getWindow().findViewById(R.id.lv_alert_sdk);
        DetailStringAdapter adapter = new DetailStringAdapter(this);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The step index travels on the list view's tag because the item-click callback only gets
        // the parent view and a position.
        listView.setTag(Integer.valueOf(index));
    }

    /**
     * Always submits the fixed codes 50 to 180 with the chosen text, whatever the current grid
     * position is.
     */
    private void sendRemark(String remark) {
        presenter.submitDelivery(orderId, 50, 180, remark);
    }

    /**
     * Type 100 opens the contract screen and any other type opens the change-order screen; both
     * get the order id, an empty contract_money and preOrderMoney.
     */
    private void showContractView(int type) {
        AppLog.verbose("biz", "showContractView >> orderId : " + orderId);
        Intent intent = new Intent();
        if (type == 100) {
            intent.setClass(this, ContractActivity.class);
        } else {
            intent.setClass(this, ContractChangeOrderActivity.class);
        }
        intent.putExtra("order_id", orderId);
        intent.putExtra("contract_money", "");
        intent.putExtra("pre_order_money", preOrderMoney);
        // Request code 100 is matched in onActivityResult, where result 101 reloads the order.
        startActivityForResult(intent, 100);
    }

    /**
     * Offers two choices. One skips the re-measure (60 to 100) and the other continues with the
     * step at index. Both close the dialog.
     */
    private void showConfirmDialog(int index) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
        alert.setContentView(R.layout.layout_confirm_alert);

        Window window = alert.getWindow();
        View hideButton = window.findViewById(R.id.bt_alert_hide);
        // The hide listener gets only the dialog, while the continue listener also gets the step
        // index it needs to advance.
        hideButton.setOnClickListener(new DetailHideClickListener(this, alert));
        View shortenButton = window.findViewById(R.id.bt_alert_shorten);
        shortenButton.setOnClickListener(new DetailConfirmShowClickListener(this, index, alert));
    }

    /**
     * Submits the fixed codes 60 to 100 with an empty message, independent of the grid position.
     */
    final void requestSupplement() {
        presenter.submitDelivery(orderId, 60, 100, "");
    }

    @Override
    public void buildHourList() {

    }

    /**
     * The id is the time text view the picker was opened for, and the time is stored as a string
     * in the matching slot of the order's local record. Any other id leaves news null and type 0,
     * writes nothing to the database, and still calls loadText.
     */
    @Override
    public void onTimeSelected(int id, String text, long time) {
        TextView textView = (TextView) findViewById(id);
        if (textView != null) {
            String news = null;
            int type = 0;
            switch (id) {
                case R.id.tv_delivery_remind_first:
                    news = getResources().getString(R.string.txt_time_remind, text);
                    OrderDatabase.updateOrderTimes(String.valueOf(orderId), String.valueOf(time), "", "", "");
                    break;
                case R.id.tv_delivery_remind_second:
                    news = getResources().getString(R.string.txt_time_follow, text);
                    type = 1;
                    OrderDatabase.updateOrderTimes(String.valueOf(orderId), "", String.valueOf(time), "", "");
                    break;
            }

            // type is 0 for the first reminder and 1 for the follow-up; the text view is passed
            // along so the presenter can update it.
            presenter.loadText(String.valueOf(orderId), type, time, news, textView);
        }
    }

    /**
     * Null input is ignored and keeps the previous order on screen. Otherwise it stores the order
     * and refreshes the product header, the reminder times, the contact line, both adapters and
     * the product rows.
     */
    @Override
    public void bindOrder(OrderInfo info) {
        if (info != null) {
            this.order = info;

            if (!TextUtils.isEmpty(order.commodityName)) {
                nameText.setText(order.commodityName);
            }
            if (!TextUtils.isEmpty(order.imageUrl)) {
                ImageLoader.getInstance().displayImage(order.imageUrl, productImage);
            } else {
                productImage.setImageResource(R.drawable.ic_placeholder_load_failed);
            }
            long now = System.currentTimeMillis();

            // The reminder button shows only when firstTime is at least 12 hours (43,200,000 ms)
            // ahead. For example, 13 hours ahead shows it, while 11 hours ahead or a time in the
            // past hides it.
            if (order.firstTime - now > 0) {
                if (order.firstTime - now >= 12 * AlarmManager.INTERVAL_HOUR) {
                    firstRemindView.setVisibility(View.VISIBLE);
                } else {
                    firstRemindView.setVisibility(View.GONE);
                }
            } else {
                firstRemindView.setVisibility(View.GONE);
            }
            firstTimeText.setText(getResources().getString(R.string.txt_time_remind, formatTime(order.firstTime)));
            // The same 12-hour rule applies here, but a secondTime of 0 or less leaves the
            // follow-up button's visibility as it was.
            if (order.secondTime > 0) {
                if (order.secondTime - now > 0) {
                    if (order.secondTime - now >= 12 * AlarmManager.INTERVAL_HOUR) {
                        secondRemindView.setVisibility(View.VISIBLE);
                    } else {
                        secondRemindView.setVisibility(View.GONE);
                    }
                } else {
                    secondRemindView.setVisibility(View.GONE);
                }
            }
            secondTimeText.setText(getResources().getString(R.string.txt_time_follow, formatTime(order.secondTime)));
            thirdTimeText.setText(getResources().getString(R.string.txt_time_measure, formatTime(order.thirdTime)));
            fourthTimeText.setText(getResources().getString(R.string.txt_time_install, formatTime(order.fourthTime)));

            statusText.setText(order.customerName + " " + order.phone);
            addressText.setText(order.address);

            // Cached for the call button, which checks it with DeviceInfo.isPhoneNumber before
            // dialing.
            this.phone = order.phone;

            if (order.count > 100) {
            }

            // Both adapters get their new items and are told to redraw; the grid items are what
            // changeOrderState indexes into.
            gridAdapter.setItems(order.gridItems);
            gridAdapter.notifyDataSetChanged();
            listAdapter.setItems(order.listItems);
            listAdapter.notifyDataSetChanged();

            // Passing the fresh order means the product rows are filled even though the stored
            // fallback is the same object.
            bindOrderViews(productHeader, order);
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The stub is inflated at most once, because a ViewStub replaces itself when inflated; later
     * calls reuse hintView and only change its visibility.
     */
    @Override
    public void showHint() {
        if (hintStub != null && hintView == null) {
            hintView = hintStub.inflate();
        }
        hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHint() {
        // Before the first showHint there is no inflated view, so hiding does nothing.
        if (hintView != null) {
            if (hintView.getVisibility() == View.VISIBLE) {
                hintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same lazy one-time inflation as showHint, using the progress tip stub.
     */
    @Override
    public void showTip() {
        if (tipStub != null && tipView == null) {
            tipView = tipStub.inflate();
        }
        tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTip() {
        if (tipView != null) {
            if (tipView.getVisibility() == View.VISIBLE) {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void close() {
        this.finish();
    }

    /**
     * Result 101 from the contract screens (request 100) reloads with true. Result 102 from the
     * remark screen (request 200) reloads with false. Any other combination is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 101) {
            presenter.loadDelivery(orderId, true);
            if (contractButton.getVisibility() == View.GONE) {

            }
        } else if (requestCode == 200 && resultCode == 102) {
            presenter.loadDelivery(orderId, false);
        }
    }

    /**
     * Dispatches on the view id; views without a case, and a null view, are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.tv_delivery_remind:
                    // The picker is opened for the matching time text id, which comes back as the
                    // id argument of onTimeSelected.
                    showDateTimePicker(R.id.tv_delivery_remind_first, 30);
                    break;

                case R.id.tv_delivery_follow:
                    showDateTimePicker(R.id.tv_delivery_remind_second, 30);
                    break;

                case R.id.tv_delivery_contract:
                    Intent contract = new Intent();
                    contract.setClass(DetailActivity.this, ContractDetailActivity.class);
                    // This screen gets the order id as a String, while the remark screen gets a
                    // long under a different key.
                    contract.putExtra("order_id", String.valueOf(orderId));
                    startActivity(contract);
                    break;

                // 拨打业主电话号码
                case R.id.iv_phone_block:
                    // ACTION_CALL dials directly rather than opening the dialer, so Android
                    // requires the CALL_PHONE permission. An invalid or null number shows a toast
                    // instead.
                    final String number = phone;
                    if (DeviceInfo.isPhoneNumber(number)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, getString(R.string.txt_tel_number_invalid), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.rl_detail_remark:
                    Intent intent = new Intent();
                    intent.putExtra("key_order_id", orderId);
                    intent.setClass(this, PublishRemarkActivity.class);
                    // Request code 200 is matched in onActivityResult, where result 102 reloads
                    // the order.
                    startActivityForResult(intent, 200);
                    break;

                // 动作处理
                case R.id.iv_handle_action:
                    // The tag is cast to DetailItemTag, so the action view's tag must be that
                    // type; a null tag falls through to handleAction's null check.
                    DetailItemTag tag = (DetailItemTag) view.getTag();
                    handleAction(tag);
                    break;

                // 刷新订单
                case R.id.tv_title_bar_action:
                    presenter.loadDelivery(orderId, true);
                    break;
            }
        }
    }

    /**
     * Order matters here: the headers and adapters must exist before loadDelivery, because
     * bindOrder writes into them when the order arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rearrange_activity_list);

        Intent i = getIntent();
        // A missing extra gives -1, which is still passed to the presenter as it is.
        this.orderId = i.getLongExtra("key_order_id", -1);
        this.commodityName = i.getStringExtra("commodity_name");

        inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        presenter = new DeliveryPresenter(this);
        presenter.setContext(this);

        remarkButton = findViewById(R.id.rl_detail_remark);
        remarkButton.setOnClickListener(this);

        // The headers are inflated without a parent so the ListView can own them as header views.
        orderInfoHeader = inflater.inflate(R.layout.listitem_delivery_orderinfo_header, null);
        gridHeader = inflater.inflate(R.layout.listitem_delivery_status_header, null);
        productHeader = inflater.inflate(R.layout.listitem_product_list_header, null);
        View space1 = inflater.inflate(R.layout.listitem_space, null);
        View space2 = inflater.inflate(R.layout.listitem_space, null);
        View space3 = inflater.inflate(R.layout.listitem_space, null);

        titleText = (TextView) findViewById(R.id.tv_title_bar_4);
        titleText.setText(R.string.txt_order_details);

        actionText = (TextView) findViewById(R.id.tv_title_bar_action);
        actionText.setVisibility(View.VISIBLE);
        actionText.setText(R.string.txt_refresh);
        actionText.setOnClickListener(this);

        hintStub = (ViewStub) findViewById(R.id.vs_deliver_detail_hint);
        tipStub = (ViewStub) findViewById(R.id.vs_progress_bar_tip);

        gridView = (MyGridView) gridHeader.findViewById(R.id.gv_delivery_status);
        gridAdapter = new DetailCheckableAdapter(this, this);
        gridView.setAdapter(gridAdapter);

        firstTimeText = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_remind_first);
        secondTimeText = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_remind_second);
        firstRemindView = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_remind);
        firstRemindView.setOnClickListener(this);
        secondRemindView = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_follow);
        secondRemindView.setOnClickListener(this);

        thirdTimeText = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_optimize);
        fourthTimeText = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_install);

        statusText = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_salesman);
        addressText = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_address);

        callButton = (TextView) orderInfoHeader.findViewById(R.id.iv_phone_block);
        callButton.setOnClickListener(this);
        contractButton = (TextView) orderInfoHeader.findViewById(R.id.tv_delivery_contract);
        contractButton.setOnClickListener(this);

        productImage = (ImageView) productHeader.findViewById(R.id.iv_product_image);
        nameText = (TextView) productHeader.findViewById(R.id.tv_product_name);
        nameText.setText(commodityName);

        // order is still null here, so this call leaves the product rows untouched.
        bindOrderViews(productHeader, order);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new DetailPtrHandler(this));

        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);

        listView = (ListView) findViewById(R.id.lv_delivery_detail);
        // The headers show top to bottom in the order they are added, and they are all added
        // before setAdapter.
        listView.addHeaderView(orderInfoHeader);
        listView.addHeaderView(space1);
        listView.addHeaderView(gridHeader);
        listView.addHeaderView(space2);
        listView.addHeaderView(productHeader);
        listView.addHeaderView(space3);

        listAdapter = new DetailItemAdapter(this, this);
        listView.setAdapter(listAdapter);

        // The first load; the title-bar refresh button and the matching activity results repeat
        // this call.
        presenter.loadDelivery(orderId, true);

        // 时间选择器
        setTimeListener(this);
    }

    /**
     * Handles a tap in the follow-up list dialog; the step index comes from the tag set in
     * showFollowUpDialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unboxing the tag assumes the parent is that dialog's list, the only list given this
        // listener here.
        int currentIndex = (Integer) parent.getTag();
        AppLog.verbose("biz", "onItemClick >> index : " + currentIndex);
        String msg = (String) parent.getItemAtPosition(position);
        // The first choice sends its text as a remark with fixed codes, and every other choice
        // advances the order with its text as the message. The dialog is closed in both cases.
        if (position == 0) {
            sendRemark(msg);
        } else {
            this.changeOrderState(currentIndex, msg);
        }
        if (listDialog != null) {
            listDialog.dismiss();
        }
    }

    /**
     * The page name must match the one in onResume so the analytics library pairs the start and
     * end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("DingDanXiangQing");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("DingDanXiangQing");
    }
}
