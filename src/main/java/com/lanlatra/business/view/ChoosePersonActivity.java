/*
 * Lets the user choose up to five contacts to assign to an order and submits that choice. onCreate
 * reads the order id and the already assigned contacts from the starting Intent, counts them as
 * selected, and asks a StatusPresenter for the badge and the contact list. The ListDataView
 * callbacks then show loading, retry, empty or the list. When the list arrives, showItems
 * pre-checks each row whose id matches an assigned contact. Confirm collects the checked rows and
 * hands them to the presenter. showItemsPage then returns them as the activity result, posts them
 * on EventBus and closes, or shows an error toast.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.holder.RecordHolder;
import com.lanlatra.business.model.Contact;
import com.lanlatra.business.order.StatusPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChoosePersonActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ListDataView {
    private ListView personList;
    private Button backButton;
    private Button confirmButton;
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private View loadingView;
    private ViewStub loadingStub;
    private DrawableCenterTextView retryButton;
    private ChoosePersonAdapter adapter;
    StatusPresenter presenter;
    /**
     * Holds -1 when the starting Intent has no order id.
     */
    private long orderId;
    long lastOrderId;
    /**
     * Counts the checked rows. It starts at the number of preassigned contacts, and onItemClick
     * keeps it at five or fewer.
     */
    private int selectedCount = 0;
    private String countFormat;
    /**
     * Holds the contacts already assigned when the screen opened. It is used to pre-check matching
     * rows.
     */
    private ArrayList<Contact> orderPersons;
    private ViewStub errorStub;
    private View errorView;
    /**
     * Holds a copy of the most recent full list passed to showItems.
     */
    private ArrayList<Contact> selectedPersons = new ArrayList<Contact>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        orderPersons = new ArrayList<Contact>();
        Intent intent = getIntent();
        orderId = intent.getLongExtra("order_id", -1);
        ArrayList<Contact> persons = intent.getParcelableArrayListExtra("order_person");
        // Preassigned contacts count as already selected. For example, with three passed in, only
        // two more can be ticked.
        if (persons != null) {
            orderPersons.addAll(persons);
            selectedCount = persons.size();
        }
        presenter = new StatusPresenter(this);
        presenter.setContext(this);
        countFormat = getResources().getString(R.string.label_select_count);
        loadingStub = (ViewStub) findViewById(R.id.stub_progress);
        errorStub = (ViewStub) findViewById(R.id.stub_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.text_message);
        personList = (ListView) findViewById(R.id.list_person);
        personList.setOnItemClickListener(this);
        backButton = (Button) findViewById(R.id.button_back);
        backButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
        presenter.updateBadge(selectedCount);
        presenter.loadTimeline(lastOrderId);
    }

    @Override
    public void showCount(int count) {
        // The label is built from the selectedCount field through the label_select_count pattern,
        // and the count argument is not used.
        confirmButton.setText(String.format(countFormat, String.valueOf(selectedCount)));
    }

    @Override
    public void showError() {
    }

    @Override
    public void showMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        if (progressBar == null) {
            progressBar = (ProgressBar) loadingView.findViewById(R.id.cube_views_load_more_progress);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(final ArrayList<Contact> orderPersons) {
        // The parameter hides the field of the same name, so the preassigned list is reached below
        // as this.orderPersons.
        selectedPersons.clear();
        selectedPersons.addAll(orderPersons);
        // Each call builds a new adapter, so checked state from an earlier list does not carry
        // over.
        adapter = new ChoosePersonAdapter(this, orderPersons);
        personList.setAdapter(adapter);
        personList.setOnItemClickListener(this);
        if (adapter == null) {
            return;
        }
        // For each row, this scans the preassigned contacts and checks the row on the first id
        // match. For example, 20 rows and 3 preassigned take at most 60 comparisons.
        for (int i = 0; i < adapter.getCount(); i++) {
            for (int j = 0; j < this.orderPersons.size(); j++) {
                if (this.orderPersons.get(j).id == ((Contact) adapter.getItem(i)).id) {
                    adapter.getCheckedMap().put(i, true);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void showItemsPage(final ArrayList<Contact> persons, final boolean result) {
        if (result) {
            // The starting Intent is reused as the result Intent, so its original extras travel
            // back with the chosen contacts.
            Intent intent = getIntent();
            intent.putParcelableArrayListExtra("choose_persons", persons);
            ArrayList<String> chooseNames = new ArrayList<String>();
            if (persons != null) {
                for (int i = 0; i < persons.size(); i++) {
                    chooseNames.add(persons.get(i).name);
                }
                // 指派人员确定
                MobclickAgent.onEvent(ChoosePersonActivity.this,
                        "ZhiPaiRenRuan_Finish");
            }
            // When persons is null, the names list stays empty.
            intent.putExtra("choose_person", chooseNames);
            // The caller receives result code 2, not RESULT_OK.
            setResult(2, intent);
            // Besides the activity result, the chosen contacts and the order id are posted on the
            // default EventBus as a RecordHolder with code 0x01.
            RecordHolder holder = new RecordHolder();
            holder.code = 0x01;
            holder.timestamp = orderId;
            holder.payload = persons;
            EventBus.getDefault().post(holder);
            finish();
        } else {
            Toast.makeText(this, getString(R.string.message_error_submit_order), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setLoadingEnabled(final boolean enabled) {
        // Confirm can be clicked only while enabled, and its text color shows which state it is
        // in.
        if (enabled) {
            confirmButton.setClickable(true);
            confirmButton.setTextColor(getResources()
                    .getColor(R.color.text_confirm_enabled));
        } else {
            confirmButton.setClickable(false);
            confirmButton.setTextColor(getResources()
                    .getColor(R.color.red));
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetry() {
        // The error stub is inflated once, and the retry listener is attached only on the first
        // call.
        if (errorView == null) {
            errorView = errorStub.inflate();
        }
        if (retryButton == null) {
            retryButton = (DrawableCenterTextView) errorView.findViewById(R.id.text_retry);
            retryButton.setOnClickListener(new ChoosePersonClickListener(this));
        }

        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetry() {
        // This only hides the error view left by showRetry; nothing else changes.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        personList.setEmptyView(emptyLayout);
        emptyText.setText(getString(R.string.message_empty_content));
    }

    @Override
    public void onClick(final View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
        case R.id.button_back:
            finish();
            break;
        case R.id.button_confirm:
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<Contact> persons = new ArrayList<Contact>();
            // If no list has arrived yet, adapter is null and an empty list is submitted.
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getCheckedMap().get(i)) {
                        Contact person = (Contact) adapter.getItem(i);
                        persons.add(person);
                        names.add(person.name);
                    }
                }
            }

            presenter.submitOrders(persons, orderId);
            break;
        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Each row view carries its ChoosePersonViewHolder as its tag, and the cast relies on
        // that.
        ChoosePersonViewHolder holder = (ChoosePersonViewHolder) view.getTag();
        // Below five, a tap flips the box either way and the count follows. At exactly five, only
        // an already checked row can be unticked, which drops the count to four. Any other tap at
        // five shows the limit toast. For example, with four selected, ticking a fifth gives five,
        // and then tapping an unchecked row is refused.
        if (selectedCount < 5) {
            holder.checkBox.toggle();
            adapter.getCheckedMap().put(position, holder.checkBox.isChecked());
            if (holder.checkBox.isChecked()) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            // Each change of the count is passed to the presenter as the new badge value.
            presenter.updateBadge(selectedCount);
        } else if (selectedCount == 5 && holder.checkBox.isChecked()) {
            holder.checkBox.toggle();
            adapter.getCheckedMap().put(position, holder.checkBox.isChecked());
            selectedCount--;
            presenter.updateBadge(selectedCount);
        } else {
            Toast.makeText(this, "最多只能选择五个人", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onPause() {
        // Ends the Umeng analytics session and page timing, which pair with the calls in onResume
        // so each visit to this screen is timed from start to end.
        super.onPause();
        // 指派人员
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ZhiPaiRenYuan");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 指派人员
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ZhiPaiRenYuan");
    }
}
