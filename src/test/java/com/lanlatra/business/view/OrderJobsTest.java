/*
 * Walks the order jobs through the screens under Robolectric against the test server, with one
 * test per job followed by tests of step branches and error paths. Each test logs in as the
 * manager and starts screens through Robolectric.buildActivity. It then acts on views and polls
 * with waitUntil until the asynchronous reply reaches the UI. server.table gives direct access to
 * the server's rows for seeding and checking. The helpers read list rows through adapters and skip
 * header and footer views by unwrapping HeaderViewListAdapter. The detail screen's header
 * positions hold the info, step-grid and product sections. current and act locate the step in
 * progress and tap its only visible action.
 */
package com.lanlatra.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.amo.wheelview.WheelView;
import com.lanlatra.business.R;
import com.lanlatra.business.ServerTest;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.common.MyGridView;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.db.DateColumns;
import com.lanlatra.business.model.Contact;
import com.lanlatra.business.model.StatusInfo;
import com.lanlatra.business.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import standin.BackendServer;

/** The order jobs through the screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ServerTest {

    // ------------------------------------------------------------------ helpers

    private OrderMgrFragment openOrderTab() {
        // Every test that starts here runs as the manager, whose order tab is the main screen's
        // content at realtabcontent.
        login(MANAGER, MANAGER_PASSWORD);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) != null);
        OrderMgrFragment tab = (OrderMgrFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // The tab is ready only after its first page of orders has produced at least one data row.
        waitUntil(() -> rows(tab.listView) > 0);
        return tab;
    }

    /** Rows of a list without its header and footer views. */
    private static int rows(ListView list) {
        // The cast-free check lets this count lists both with and without header or footer views.
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        // Returns 0 while no adapter is set, so waitUntil can poll before the first load. For
        // example, 20 orders with a load-more footer count as 20.
        return a == null ? 0 : a.getCount();
    }

    private static View row(ListView list, int position) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // Offsets by the header count so that position 0 is the first data row. The cast expects
        // the list to carry header or footer views.
        return a.getView(a.getHeadersCount() + position, null, list);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so views are ready when this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private DetailActivity openDetail(long orderId) {
        login(MANAGER, MANAGER_PASSWORD);
        DetailActivity detail = start(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailActivity.class).putExtra("key_order_id", orderId));
        // The detail counts as loaded once its step grid has any entries.
        waitUntil(() -> grid(detail).getAdapter().getCount() > 0);
        return detail;
    }

    private static View header(DetailActivity detail, int position) {
        // Builds a fresh view from the adapter. The positions used in this class are 0 for the
        // info section, 2 for the step grid and 4 for the product section.
        return detail.listView.getAdapter().getView(position, null, detail.listView);
    }

    private static MyGridView grid(DetailActivity detail) {
        return (MyGridView) header(detail, 2).findViewById(R.id.gv_delivery_status);
    }

    /** The code of the order's current step (stage 1). */
    private static int current(DetailActivity detail) {
        // The step in progress is the only one with retryCount 1; a finished step has 0, as job6
        // checks. The method returns -1 when no step matches, for example before the grid has
        // loaded.
        ListAdapter steps = grid(detail).getAdapter();
        for (int i = 0; i < steps.getCount(); i++) {
            if (((StatusInfo) steps.getItem(i)).retryCount == 1) {
                return ((StatusInfo) steps.getItem(i)).code;
            }
        }
        return -1;
    }

    /** Taps the one action button the step grid shows. */
    private static void act(DetailActivity detail) {
        // Only one step shows its action button. If none is visible, the test fails rather than
        // silently doing nothing.
        MyGridView grid = grid(detail);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View action = grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_handle_action);
            if (action.getVisibility() == View.VISIBLE) {
                action.performClick();
                return;
            }
        }
        fail("no step action shown");
    }

    private static ArrayList<String> remarks(DetailActivity detail) {
        ArrayList<String> out = new ArrayList<>();
        // Collects the remark texts of the data rows in list order, and the tests read index 0 as
        // the newest remark.
        for (int i = 0; i < rows(detail.listView); i++) {
            out.add(text(row(detail.listView, i), R.id.tv_remark_message));
        }
        return out;
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // Passes a freshly built item view and uses the position as id, so item listeners that
        // read the view get a real one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    // ------------------------------------------------------------------ one test a job

    @Test
    public void job1_ordersByStatusGroup() {
        OrderMgrFragment tab = openOrderTab();
        assertEquals("量尺跟进", tab.rightTab.getText().toString());
        // The default group's first page is 20 rows, and row 0 is order 1041.
        assertEquals(20, rows(tab.listView));
        View first = row(tab.listView, 0);
        assertEquals("1041", text(first, R.id.category));
        assertEquals("四门推拉衣柜", text(first, R.id.order_title));
        assertEquals("孙磊", text(first, R.id.order_version_title));
        assertEquals("13700000014", text(first, R.id.order_code));
        assertEquals("上海市长宁区虹桥路1452号", text(first, R.id.overview_content));
        assertEquals("复尺后已进店", text(first, R.id.cover_all));
        assertEquals("暂无", text(first, R.id.tagged_person));
        // Only the time format is fixed: a date, a weekday in parentheses, and hh:mm. The actual
        // text is given as the failure message.
        assertTrue(text(first, R.id.key_time), text(first, R.id.key_time).matches("2024-06-1\\d \\(周.\\) \\d\\d:\\d\\d"));
        assertEquals("赵敏", text(row(tab.listView, 1), R.id.order_version_title));
        // Assigned staff names each get a trailing space, while an order with no staff shows a
        // placeholder.
        assertEquals("李娜 王强 ", text(row(tab.listView, 1), R.id.tagged_person));
    }

    @Test
    public void job1_leavingTheMainScreenReleasesTheOrderTab() {
        login(MANAGER, MANAGER_PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.realtabcontent) != null);
        Fragment tab = main.get().getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // The order tab is registered on the default EventBus while the main screen lives.
        assertTrue(EventBus.getDefault().isRegistered(tab));
        // Pausing, stopping and destroying the main screen must unregister the tab. Otherwise
        // later events would still reach a dead fragment.
        main.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(tab));

        // replies that arrive after the screen has gone (the device turned) leave it alone
        OrderMgrFragment gone = (OrderMgrFragment) tab;
        // Fires both requests on the destroyed fragment's presenter. The test passes if nothing
        // throws while the replies land.
        gone.presenter.loadCategories(main.get(), gone.personId);
        gone.presenter.loadOrders(gone.personId, 0, 0, 20, true);
        waitUntil(() -> rows(gone.listView) > 0);
        // After rows appear, the test waits a further second so that late callbacks also run
        // before it ends.
        long settle = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settle);
    }

    @Test
    public void job2_changeGroupFromPopup() {
        OrderMgrFragment tab = openOrderTab();
        // The footer loads the next page. The default group holds 32 orders, so it reaches a full
        // page of 20 plus 12.
        footer(tab.listView).performClick();
        waitUntil(() -> rows(tab.listView) == 32);
        tab.rightTab.performClick();
        assertTrue(tab.categoryPopup.isShowing());
        ListView groups = (ListView) tab.categoryPopup.getContentView().findViewById(R.id.company_name_list);
        // The popup lists six groups. The first is the all-orders entry with its total of 41.
        assertEquals(6, groups.getAdapter().getCount());
        assertEquals("全部 (41)", text(groups.getAdapter().getView(0, null, groups), R.id.check_text));
        assertEquals("生产安装 (4)", text(groups.getAdapter().getView(3, null, groups), R.id.check_text));
        // Picking group 3 closes the popup, relabels the tab and reloads. The group has 4 orders,
        // fewer than a page, so the footer shows the no-more text at once.
        clickItem(groups, 3);
        assertFalse(tab.categoryPopup.isShowing());
        assertEquals("生产安装", tab.rightTab.getText().toString());
        waitUntil(() -> rows(tab.listView) == 4);
        assertEquals("安装签到", text(row(tab.listView, 0), R.id.cover_all));
        assertEquals(RuntimeEnvironment.getApplication().getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more),
                footerText(tab.listView));

        // another group pages again from its first page
        tab.rightTab.performClick();
        // Index 0 is the all-orders entry. Paging restarts from the first page (20 rows), and the
        // next page ends with order 1002.
        clickItem(groups, 0);
        waitUntil(() -> rows(tab.listView) == 20);
        footer(tab.listView).performClick();
        waitUntil(() -> rows(tab.listView) > 20);
        assertEquals("1002", text(row(tab.listView, rows(tab.listView) - 1), R.id.category));
    }

    @Test
    public void job3_pullToRefreshAndRetry() {
        OrderMgrFragment tab = openOrderTab();
        // After order 1041 leaves the default group, a refresh puts 1040 first. The group count
        // drops from 32 to 31 while the selected group label stays.
        abandon(1041);
        new OrderMgrRefreshListener(tab).onRefreshBegin(tab.refreshLayout);
        waitUntil(() -> "1040".equals(text(row(tab.listView, 0), R.id.category)));
        ListView groups = (ListView) tab.categoryPopup.getContentView().findViewById(R.id.company_name_list);
        assertEquals("量尺跟进 (31)", text(groups.getAdapter().getView(1, null, groups), R.id.check_text));
        assertEquals("量尺跟进", tab.rightTab.getText().toString());

        // The port is kept so the server can be restarted at the same address after the failed
        // refresh has shown the empty-record text.
        int port = server.port();
        server.stop();
        new OrderMgrRefreshListener(tab).onRefreshBegin(tab.refreshLayout);
        waitUntil(() -> tab.getView().findViewById(R.id.main_empty_record_text) != null
                && tab.getView().findViewById(R.id.main_empty_record_text).isShown());
        // The restarted server has 1041 back in the group, which is why 1041 is expected on top
        // again. The session must be renewed with login.
        server = BackendServer.start(port);
        login(MANAGER, MANAGER_PASSWORD);
        // Tapping the empty-record text retries the load and hides that text once rows arrive.
        tab.getView().findViewById(R.id.main_empty_record_text).performClick();
        waitUntil(() -> "1041".equals(text(row(tab.listView, 0), R.id.category)));
        assertFalse(tab.getView().findViewById(R.id.main_empty_record_text).isShown());
    }

    /** Moves an order to 已放弃 through the app's own service layer, as another device would. */
    private static void abandon(long orderId) {
        // A one-element array lets the anonymous callback set a flag that waitUntil can then read.
        boolean[] done = {false};
        // Goes through ContentApiImpl with codes 50 and 180 and an empty message. An error reply
        // fails the test from inside the callback.
        new ContentApiImpl().updateItem(orderId, 50, 180, "", new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                fail(message);
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(() -> done[0]);
    }

    @Test
    public void job4_loadMorePagesUntilTheEnd() {
        // The first footer tap loads the second page of the 32-order group; the last row, at index
        // 31, is order 1001.
        OrderMgrFragment tab = openOrderTab();
        footer(tab.listView).performClick();
        waitUntil(() -> rows(tab.listView) == 32);
        assertEquals("1001", text(row(tab.listView, 31), R.id.category));
        // A second tap after the last page must leave the count at 32. idle() runs any posted
        // work, so a stray load would show up here.
        footer(tab.listView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(32, rows(tab.listView));
        assertEquals(RuntimeEnvironment.getApplication().getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more),
                footerText(tab.listView));

        // 40 orders in all: the second full page is the last
        server.table("orders").remove(1001L);
        // Reselecting the all-orders group reloads from page one: 20 rows, then 40 after one more
        // page, with the no-more footer.
        tab.rightTab.performClick();
        clickItem((ListView) tab.categoryPopup.getContentView().findViewById(R.id.company_name_list), 0);
        waitUntil(() -> rows(tab.listView) == 20);
        footer(tab.listView).performClick();
        waitUntil(() -> rows(tab.listView) == 40);
        assertEquals(RuntimeEnvironment.getApplication().getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more),
                footerText(tab.listView));
    }

    @Test
    public void job5_orderDetail() {
        DetailActivity detail = openDetail(1016);
        // Positions 0 and 4 are the info and product header sections.
        View info = header(detail, 0), product = header(detail, 4);
        assertEquals("三人位布艺沙发", text(product, R.id.tv_product_name));
        assertTrue(text(info, R.id.tv_delivery_remind_first).contains("2024-06-07"));
        // The second reminder line is the follow-up template filled with the tips string rather
        // than with a time.
        assertEquals(detail.getString(R.string.txt_time_follow, detail.getString(R.string.txt_time_tips)),
                text(info, R.id.tv_delivery_remind_second));
        assertTrue(text(info, R.id.tv_delivery_install).contains("2024-06-27"));
        assertEquals("赵敏 13700000013", text(info, R.id.tv_delivery_salesman));
        assertEquals("上海市闵行区七莘路3355弄5号1202", text(info, R.id.tv_delivery_address));
        // Order 1016 has 11 steps, and the one in progress is 160.
        assertEquals(11, grid(detail).getAdapter().getCount());
        assertEquals(160, current(detail));
        assertEquals("希望周末上门量尺", remarks(detail).get(0));
        // Prices show "¥ " followed by a one-decimal number; for example, 500 becomes "¥ 500.0".
        assertEquals("¥ 500.0", text(product, R.id.tv_product_price_first));
        assertEquals("(已支付)", text(product, R.id.tv_product_status_first));
        assertEquals("¥ 16500.0", text(product, R.id.tv_product_price_second));
        assertEquals("(已支付)全款", text(product, R.id.tv_product_status_third));
        assertEquals(View.VISIBLE, product.findViewById(R.id.ll_container_product_third).getVisibility());

        // the title bar's refresh reloads the order in place
        post("/vendor/addRecord", "orderId", "1016", "message", "下周回访");
        detail.findViewById(R.id.tv_title_bar_action).performClick();
        // The title-bar action reloads in place instead of finishing the screen, so the new remark
        // appears as the newest row.
        assertFalse(detail.isFinishing());
        waitUntil(() -> "下周回访".equals(remarks(detail).get(0)));
    }

    @Test
    public void job6_stepActionMovesTheOrderOn() {
        // Order 1034 is at step 20. One action moves it to 30.
        DetailActivity detail = openDetail(1034);
        assertEquals(20, current(detail));
        act(detail);
        waitUntil(() -> current(detail) == 30);
        // Afterwards the first grid entry is still code 20, but with retryCount 0, which marks it
        // done.
        StatusInfo done = (StatusInfo) grid(detail).getAdapter().getItem(0);
        assertEquals(20, done.code);
        assertEquals(0, done.retryCount);
    }

    @Test
    public void job7_setTheReMeasureAppointment() {
        DetailActivity detail = openDetail(1034);
        View info = header(detail, 0);
        // The first picker is closed with back, so only the second one's choice is saved.
        info.findViewById(R.id.tv_delivery_follow).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        info.findViewById(R.id.tv_delivery_follow).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView dates = (WheelView) picker.findViewById(R.id.dateview);
        // Setting 29 and then 30 leaves 29. So the date wheel offers indices 0 to 29 and ignores a
        // position past its end.
        dates.setCurrentItem(29);
        dates.setCurrentItem(30);
        assertEquals("the picker offers 30 dates", 29, dates.getCurrentItem());
        // Date index 2, hour 10 and minute 30 are chosen, so the stored time must format ending in
        // " 10:30".
        dates.setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.hourview)).setCurrentItem(10);
        ((WheelView) picker.findViewById(R.id.minuteview)).setCurrentItem(30);
        picker.findViewById(R.id.tv_sure_pickerdialog).performClick();
        // The picked time is read back from the app's local content provider row for order 1034,
        // stored as a millisecond string.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DateColumns.contentUri, null,
                "order_id=?", new String[]{"1034"}, null);
        assertTrue(c.moveToFirst());
        long picked = Long.parseLong(c.getString(c.getColumnIndex("remearsure_time")));
        c.close();
        assertTrue(TimeUtils.formatDateTime(picked).endsWith(" 10:30"));
        String shown = detail.getString(R.string.txt_time_follow, TimeUtils.formatDateTime(picked));
        waitUntil(() -> shown.equals(text(info, R.id.tv_delivery_remind_second)));
        // The same milliseconds must have reached the server as repeatTime.
        assertEquals(picked, serverOrder(1034).optLong("repeatTime"));
    }

    private JSONObject serverOrder(long id) {
        return server.table("orders").get(id);
    }

    @Test
    public void job8_callTheCustomer() {
        DetailActivity detail = openDetail(1034);
        // The phone icon in the info header starts ACTION_CALL with the customer's number.
        header(detail, 0).findViewById(R.id.iv_phone_block).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000013", call.getDataString());
    }

    @Test
    public void job9_addARemark() {
        DetailActivity detail = openDetail(1034);
        detail.findViewById(R.id.rl_detail_remark).performClick();
        // The remark screen is started for a result and receives the order id.
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(1034L, next.intent.getLongExtra("key_order_id", 0));
        PublishRemarkActivity publish = start(PublishRemarkActivity.class, next.intent);
        ((EditText) publish.findViewById(R.id.edit_remark)).setText("周六上午上门量尺");
        publish.findViewById(R.id.sub_clear_tag).performClick();
        waitUntil(publish::isFinishing);
        // Result code 102 is fed back through receiveResult, which makes the detail reload. The
        // new remark is then the newest row, with its label.
        assertEquals(102, shadowOf(publish).getResultCode());
        shadowOf(detail).receiveResult(next.intent, 102, null);
        waitUntil(() -> !remarks(detail).isEmpty() && "周六上午上门量尺".equals(remarks(detail).get(0)));
        assertEquals("商家备注", text(row(detail.listView, 0), R.id.tv_remark_label));
    }

    @Test
    public void job10_assignStaffFromARow() {
        OrderMgrFragment tab = openOrderTab();
        // The row's own person button opens the chooser for that order without opening the detail.
        row(tab.listView, 0).findViewById(R.id.choose_person_btn).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(1041L, next.getLongExtra("order_id", 0));
        ChoosePersonActivity choose = start(ChoosePersonActivity.class, next);
        ListView staff = (ListView) choose.findViewById(R.id.list_person);
        waitUntil(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 3);
        assertEquals("张伟", text(staff.getAdapter().getView(0, null, staff), R.id.item_person_text));
        // The first and third people in the chooser list are picked. Confirming finishes the
        // chooser with result code 2.
        clickItem(staff, 0);
        clickItem(staff, 2);
        choose.findViewById(R.id.button_confirm).performClick();
        waitUntil(choose::isFinishing);
        assertEquals(2, shadowOf(choose).getResultCode());
        assertEquals("张伟 王强 ", text(row(tab.listView, 0), R.id.tagged_person));
        // The row shows both names, and the server stores the chosen people's ids rather than
        // their list positions 0 and 2.
        assertEquals("[2,4]", serverOrder(1041).optJSONArray("staff").toString());
    }

    @Test
    public void job11_paymentQrCode() throws Exception {
        OrderMgrFragment tab = openOrderTab();
        // The tab's clear_tag button opens the payment screen.
        tab.getView().findViewById(R.id.clear_tag).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        CreateScanOrderActivity scan = start(CreateScanOrderActivity.class, next);
        Spinner products = (Spinner) scan.findViewById(R.id.scan_order_spinner);
        waitUntil(() -> products.getAdapter().getCount() == 5);
        // Selecting product 1 and idling lets the selection listener set selectedMerchant before
        // its name is read.
        products.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String name = scan.selectedMerchant.name;
        // type2 selects the full-payment option, which appears as payType 2 on the server and as
        // the prefix of the shown price.
        scan.findViewById(R.id.scan_order_type2).performClick();
        ((EditText) scan.findViewById(R.id.scan_order_amount)).setText("19.99");
        ((EditText) scan.findViewById(R.id.scan_order_remark)).setText("客户到店定制");
        scan.findViewById(R.id.scan_save_button).performClick();
        // Saving sends the request and then starts the QR screen. The test waits until that start
        // is queued.
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent qr = shadowOf(scan).getNextStartedActivity();
        ZxingActivity zxing = start(ZxingActivity.class, qr);
        assertEquals(name, text(zxing.getWindow().getDecorView(), R.id.name_tv));
        assertEquals("全款￥19.99", text(zxing.getWindow().getDecorView(), R.id.price_tv));
        assertNotNull(((BitmapDrawable) ((ImageView) zxing.findViewById(R.id.qr_iv)).getDrawable()).getBitmap());
        // zxing_url is a JSON string carrying the created code's id and the product value. The
        // amount is stored in cents, so "19.99" becomes 1999.
        JSONObject url = new JSONObject(qr.getStringExtra("zxing_url"));
        JSONObject code = server.table("qrCodes").get(Long.parseLong(url.getString("qrCodeId")));
        assertEquals(url.getLong("value"), code.getLong("skuId"));
        assertEquals(1999, code.getLong("payAmount"));
        assertEquals(2, code.getInt("payType"));
        assertEquals("客户到店定制", code.getString("message"));

        // Starting again from the same intent brings back the last remark.
        CreateScanOrderActivity again = start(CreateScanOrderActivity.class, next);
        EditText remark = (EditText) again.findViewById(R.id.scan_order_remark);
        assertEquals("客户到店定制", remark.getText().toString());
        remark.setText("改天再来");
        // scan_order_save_button keeps the edited remark and finishes, so a third start shows the
        // new text.
        again.findViewById(R.id.scan_order_save_button).performClick();
        assertTrue(again.isFinishing());
        assertEquals("改天再来", text(start(CreateScanOrderActivity.class, next).getWindow().getDecorView(),
                R.id.scan_order_remark));
    }

    @Test
    public void job12_subOrderList() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        // Opens the sub-order list for tag 5 with person id -1. The state name passed in becomes
        // the screen title.
        SubOrderListActivity list = start(SubOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SubOrderListActivity.class).putExtra("key_tag_id", 5L).putExtra("key_tag_person_id", -1L)
                .putExtra("key_action_state_name", "已放弃"));
        waitUntil(() -> rows(list.listView) == 1);
        assertEquals("已放弃", text(list.getWindow().getDecorView(), R.id.title_text));
        View first = row(list.listView, 0);
        assertEquals("已放弃", text(first, R.id.suborder_order_status));
        assertEquals("真皮转角沙发", text(first, R.id.suborder_order_service));
        assertEquals("孙磊", text(first, R.id.suborder_contact));

        // A row tap opens the detail with key_order_action_next false. The row's operate button
        // opens it with true.
        list.listView.performItemClick(first, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(1017L, detail.getLongExtra("key_order_id", 0));
        assertFalse(detail.getBooleanExtra("key_order_action_next", true));
        first.findViewById(R.id.suborder_operate_btn).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra("key_order_action_next", false));
        // The service button opens the chooser with the order's current people and its id.
        first.findViewById(R.id.suborder_operate_service_btn).performClick();
        Intent choose = shadowOf(list).getNextStartedActivity();
        ArrayList<Contact> persons = choose.getParcelableArrayListExtra("order_person");
        assertEquals("张伟", persons.get(0).name);
        assertEquals(1017L, choose.getLongExtra("order_id", 0));

        // After a second order is moved by abandon, a refresh shows 2 rows. A footer tap then adds
        // none, since both fit in one page.
        abandon(1034);
        new SubOrderRefreshListener(list).onRefreshBegin((PtrClassicFrameLayout) list.findViewById(R.id.store_house_ptr_frame));
        waitUntil(() -> rows(list.listView) == 2);
        footer(list.listView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, rows(list.listView));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void stepBranches_confirmListAndRemeasureDialogs() {
        // 40: confirm dialog, then on
        DetailActivity detail = openDetail(1036);
        // At step 40 the action shows a confirm dialog, and its OK button moves the order on to
        // 50.
        act(detail);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.bt_confirm_alert_ok).performClick();
        waitUntil(() -> current(detail) == 50);

        // 50: the list's first choice abandons the order with its text, another goes on with it
        act(detail);
        // At step 50 the action shows a list. The chosen entry's text becomes the newest remark,
        // and the step goes to 60 or, for entry 0 on order 1041, to 180.
        ListView choices = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alert_sdk);
        clickItem(choices, 2);
        waitUntil(() -> current(detail) == 60);
        assertEquals("到业主家沟通", remarks(detail).get(0));
        DetailActivity other = openDetail(1041);
        act(other);
        clickItem((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alert_sdk), 0);
        waitUntil(() -> current(other) == 180);
        assertEquals("业主未进店，放弃订单", remarks(other).get(0));

        // 60: "需要复尺" goes to 70, "不需要复尺" skips to 100
        act(detail);
        // At step 60 the two buttons branch: shorten moves to 70, while hide on order 1038 jumps
        // to 100.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_alert_shorten).performClick();
        waitUntil(() -> current(detail) == 70);
        DetailActivity skip = openDetail(1038);
        act(skip);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_alert_hide).performClick();
        waitUntil(() -> current(skip) == 100);
    }

    @Test
    public void callWithoutAValidNumberShowsAHint() {
        login(MANAGER, MANAGER_PASSWORD);
        DetailActivity detail = start(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailActivity.class).putExtra("key_order_id", 9999L));
        // An unknown order id is answered with a toast, and the detail stays without a phone
        // number.
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        header(detail, 0).findViewById(R.id.iv_phone_block).performClick();
        // Without a valid number, the phone tap only shows a hint and starts no activity.
        assertEquals(detail.getString(R.string.txt_tel_number_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void remarkLimitsAndDraft() {
        login(MANAGER, MANAGER_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishRemarkActivity.class)
                .putExtra("key_order_id", 1034L);
        PublishRemarkActivity publish = start(PublishRemarkActivity.class, intent);
        EditText input = (EditText) publish.findViewById(R.id.edit_remark);
        // An empty submit is refused with a toast before any request.
        publish.findViewById(R.id.sub_clear_tag).performClick();
        assertEquals("备注内容不能位空", ShadowToast.getTextOfLatestToast());
        // 201 characters is one over the limit and is refused. The 200-character substring is
        // accepted later, which pins the limit at 200.
        StringBuilder long201 = new StringBuilder();
        while (long201.length() < 201) {
            long201.append('量');
        }
        input.setText(long201);
        publish.findViewById(R.id.sub_clear_tag).performClick();
        assertEquals("已超过最大字符限制", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());

        input.setText("草稿：量尺前先电话确认");
        // Cancelling with text opens a dialog, and its sort_pop_address button saves the draft and
        // finishes.
        publish.findViewById(R.id.sub_cancel_tag).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sort_pop_address).performClick();
        assertTrue(publish.isFinishing());
        // A new screen for the same order must restore the draft text.
        PublishRemarkActivity again = start(PublishRemarkActivity.class, intent);
        EditText restored = (EditText) again.findViewById(R.id.edit_remark);
        assertEquals("草稿：量尺前先电话确认", restored.getText().toString());

        restored.setText(long201.substring(1));
        again.findViewById(R.id.sub_clear_tag).performClick();
        waitUntil(again::isFinishing);
        // Records are appended at the end, so the last one is the 200-character remark just sent.
        JSONArray records = serverOrder(1034).optJSONArray("records");
        assertEquals(long201.substring(1), records.optJSONObject(records.length() - 1).optString("message"));
    }
}
