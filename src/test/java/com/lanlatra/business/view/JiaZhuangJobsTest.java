/*
 * Drives the home-decoration screens under Robolectric against the test server. Each test logs in,
 * builds an activity or fragment, acts on its views, and then either idles the main looper or
 * polls with waitUntil until the asynchronous reply reaches the UI. The private helpers at the end
 * reach into the screens through views and adapters. tabScreen finds the current tab fragment, and
 * openList waits for the first page. openDetail taps a list row and builds the detail screen from
 * the intent that tap started. materials exposes the server's table, so a test can seed or clear
 * rows before the next load.
 */
package com.lanlatra.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * The home-decoration (家装) screen's jobs against the stand-in server: the mode switch, the
 * material list, a material's detail, its next status, a message on it and a call to its foreman;
 * then the loading, empty, retry and refusal paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class JiaZhuangJobsTest extends ServerTest {

    @Test
    public void switchesModesByFlippingTheTitle() {
        // The manager login matters here: the staff check further down expects one tab fewer for
        // the other account.
        login(MANAGER, MANAGER_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The back arrow on the main screen should start the home-decoration activity and finish
        // the main one. The one-second idle lets delayed main-looper posts run before the started
        // intent is read.
        main.findViewById(R.id.back_arrow_holder).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JiaZhuangActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The captured intent is reused, so the activity starts exactly as that tap asked for it.
        JiaZhuangActivity jz = Robolectric.buildActivity(JiaZhuangActivity.class, next).setup().get();
        Class<?>[] screens = {OrderListFragment.class, PersonnelFragment.class, StaffFragment.class, PersonalCenterFragment.class};
        int[] titles = {R.string.jz_tab_order, R.string.jz_tab_user, R.string.title_msg_list, R.string.jz_tab_person};
        // screens[i] and titles[i] are paired by index, so the two arrays must keep the same
        // order. idle() lets the tab change commit its fragment before tabScreen looks it up.
        for (int i = 3; i >= 0; i--) {
            jz.tabHost.setCurrentTabByTag(jz.getString(titles[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], tabScreen(jz).getClass());
        }
        // The left title action leads back to the main screen and finishes this one, which mirrors
        // the switch at the top of the test.
        jz.findViewById(R.id.textActionLeft).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(jz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(jz.isFinishing());

        // staff get no personnel tab
        login(STAFF, STAFF_PASSWORD);
        // A fresh activity under the staff login is expected to have a tab spec for every title
        // except index 1. For example, i == 1 expects getSpecByTag to return null and every other
        // i expects a spec.
        jz = Robolectric.buildActivity(JiaZhuangActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            assertEquals(i != 1, shadowOf(jz.tabHost).getSpecByTag(jz.getString(titles[i])) != null);
        }
    }

    @Test
    public void materialListShowsRowsLoadsMoreAndRefreshes() throws Exception {
        // Seeds 20 copies of material 303 with ids 900 to 919. Each copy's createTime is 1 + i ms
        // earlier than 303's, so id 900 is 1 ms older and id 919 is 20 ms older. Copying through
        // toString gives each row its own JSONObject instead of sharing one.
        for (int i = 0; i < 20; i++) {
            JSONObject copy = new JSONObject(materials().get(303L).toString());
            materials().put(900L + i, copy.put("materialId", 900 + i).put("createTime", copy.getLong("createTime") - 1 - i));
        }
        login(MANAGER, MANAGER_PASSWORD);
        OrderListFragment list = openList();
        assertEquals("聚客通", text(list.getView(), R.id.header_left_textview));
        // With the seeded rows the table holds 25 materials, so the first page stops at 20.
        assertEquals(20, list.orders.size());
        View row = row(list, 19);
        assertEquals("净澜", text(row, R.id.order_title));
        assertEquals("刘洋", text(row, R.id.order_version_title));
        assertEquals("上海市徐汇区漕溪北路88号3楼", text(row, R.id.overview_content));
        assertEquals("已发货", text(row, R.id.cover_all));
        assertFalse(text(row, R.id.key_time).isEmpty());
        // Rows of this list keep the person-choosing button hidden.
        assertEquals(View.GONE, row.findViewById(R.id.choose_person_btn).getVisibility());

        // A null container is passed to onLoadMore. The second page brings the total to 25, and
        // the footer switches to the cube library's no-more text; a further call after that is
        // answered with a toast.
        list.onLoadMore(null);
        waitUntil(() -> list.orders.size() == 25);
        assertEquals("木语", text(row(list, 24), R.id.order_title));
        assertEquals(list.getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more), footerText(list.orderList));
        list.onLoadMore(null);
        assertEquals("没有更多订单了", ShadowToast.getTextOfLatestToast());

        // Refreshing reloads from the first page, so the list shrinks back to 20 rows and
        // pageIndex returns to 0.
        new OrderRefreshHandler(list).onRefreshBegin(list.refreshLayout);
        waitUntil(() -> list.orders.size() == 20);
        assertEquals(0, list.pageIndex);
    }

    @Test
    public void materialDetailShowsForemanStepsPicturesAndMessages() {
        login(MANAGER, MANAGER_PASSWORD);
        // Position 2 in the newest-first list is material 303. Its status leaves three of the four
        // steps checked.
        JZOrderDetailActivity detail = openDetail(2);
        assertEquals(303, detail.orderId);
        assertEquals("林师傅 13600000022", text(detail, R.id.tv_name));
        assertEquals("净澜", text(detail, R.id.tv_amount));
        assertSteps(detail, 3);
        assertEquals(2, remarks(detail).getCount());
        assertEquals("物流单号 SF1234567", text(remarks(detail).getView(0, null, null), R.id.tv_remark_message));

        // The picture list has three entries. Tapping one should open a popup window, which is
        // read back through the application shadow's latest popup.
        ListView pictures = (ListView) detail.findViewById(R.id.lv_list);
        assertEquals(3, pictures.getAdapter().getCount());
        pictures.performItemClick(pictures, 1, 1);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void nextStatusAdvancesTheMaterialAndDismissCloses() {
        login(MANAGER, MANAGER_PASSWORD);
        JZOrderDetailActivity detail = openDetail(2);
        // The first confirmation dialog is only dismissed; the second is confirmed. So any status
        // change seen afterwards comes from the confirm button alone.
        detail.findViewById(R.id.tv_options).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_dismiss).performClick();
        assertFalse(dialog.isShowing());

        detail.findViewById(R.id.tv_options).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_comfirm).performClick();
        assertFalse(dialog.isShowing());
        // Waits for the step at index 3 to become checked, then checks that the server row moved
        // from status 3 to 4.
        waitUntil(() -> ((CheckBox) step(detail, 3).findViewById(R.id.cb_status_step)).isChecked());
        assertSteps(detail, 4);
        assertEquals(4, materials().get(303L).optInt("statusId"));
    }

    @Test
    public void messageIsSentAndShownAfterReload() {
        login(MANAGER, MANAGER_PASSWORD);
        // Position 0 is material 305, which starts with no messages.
        JZOrderDetailActivity detail = openDetail(0);
        assertEquals(0, remarks(detail).getCount());
        detail.findViewById(R.id.tv_options2).performClick();
        // The message screen is started for a result and flagged as home-decoration through
        // key_is_jz.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertTrue(intent.getBooleanExtra("key_is_jz", false));

        PublishRemarkActivity remark = Robolectric.buildActivity(PublishRemarkActivity.class, intent).setup().get();
        ((TextView) remark.findViewById(R.id.edit_remark)).setText("明早九点送货");
        remark.findViewById(R.id.sub_clear_tag).performClick();
        waitUntil(remark::isFinishing);
        // 102 is the result code that is then fed back through receiveResult, and that is what
        // makes the detail reload its messages.
        assertEquals(102, shadowOf(remark).getResultCode());

        shadowOf(detail).receiveResult(intent, 102, null);
        waitUntil(() -> remarks(detail).getCount() == 1);
        assertEquals("明早九点送货", text(remarks(detail).getView(0, null, null), R.id.tv_remark_message));
    }

    @Test
    public void callsTheForemanOnlyWithANumber() {
        login(MANAGER, MANAGER_PASSWORD);
        // Going offline before the detail is built means material 301 loads nothing. The foreman
        // number stays empty, so the call tap only shows a toast and starts no activity.
        setOnline(false);
        Intent intent = new Intent().putExtra("key_order_id", 301L);
        JZOrderDetailActivity detail = Robolectric.buildActivity(JZOrderDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.tv_phone_number).performClick();
        assertEquals(detail.getString(R.string.order_detail_modify_contact_infor_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        setOnline(true);
        // The network button retries the load once back online. When tv_amount has text, the call
        // tap builds an ACTION_CALL intent with the loaded number.
        detail.findViewById(R.id.btn_network).performClick();
        waitUntil(() -> text(detail, R.id.tv_amount).length() > 0);
        detail.findViewById(R.id.tv_phone_number).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000021", call.getDataString());
    }

    @Test
    public void listShowsRetryWhenOfflineLoadingWhileAskingAndEmptyTextWithNoRows() {
        login(MANAGER, MANAGER_PASSWORD);
        setOnline(false);
        // An offline first load should leave the list with its retry view showing.
        JiaZhuangActivity jz = Robolectric.buildActivity(JiaZhuangActivity.class).setup().get();
        OrderListFragment list = (OrderListFragment) tabScreen(jz);
        View retry = list.getView().findViewById(R.id.btn_retry);
        assertTrue(retry.isShown());

        setOnline(true);
        retry.performClick();
        ViewGroup frame = (ViewGroup) list.getView().findViewById(R.id.empty_list).getParent();
        // This view must be showing while the request after the retry tap is pending, and must be
        // hidden once rows arrive.
        View loading = frame.getChildAt(frame.getChildCount() - 1); // where loading_stub was
        assertTrue(loading.isShown());
        // orders stays null until the first reply is handled, which is why null rather than empty
        // is the readiness signal.
        waitUntil(() -> list.orders != null);
        assertEquals(5, list.orders.size());
        assertFalse(loading.isShown());
        assertFalse(retry.isShown());
        assertFalse(list.getView().findViewById(R.id.empty_list).isShown());

        // The test mutates the server table directly, so the next refresh returns no rows and the
        // empty view with its text must appear.
        materials().clear();
        new OrderRefreshHandler(list).onRefreshBegin(list.refreshLayout);
        waitUntil(() -> list.orders.isEmpty());
        assertTrue(list.getView().findViewById(R.id.empty_list).isShown());
        assertEquals("暂无订单", text(list.getView(), R.id.empty_text));

        // a load the server does not answer offers the retry view
        server.stop();
        // With the server stopped, the refresh gets no answer and the list falls back to the retry
        // view.
        new OrderRefreshHandler(list).onRefreshBegin(list.refreshLayout);
        waitUntil(retry::isShown);
    }

    @Test
    public void detailReloadsOnPullAndShowsRefusals() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        JZOrderDetailActivity detail = openDetail(1);
        // Material 304 is at position 1 and has already reached all four steps.
        assertSteps(detail, 4);
        // Appends a second message straight into the server row. After the pull handler reloads,
        // the new message is listed first.
        materials().get(304L).getJSONArray("messages")
                .put(new JSONObject().put("messageId", 1).put("message", "已验收").put("createTime", 1719300000000L));
        new JZOrderDetailPtrHandler(detail).onRefreshBegin(detail.refreshLayout);
        waitUntil(() -> remarks(detail).getCount() == 2);
        assertEquals("已验收", text(remarks(detail).getView(0, null, null), R.id.tv_remark_message));

        // past the last status the server refuses and the steps stay
        detail.findViewById(R.id.tv_options).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_comfirm).performClick();
        waitUntil(() -> "已是最终状态".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request must leave all four steps checked, exactly as before the tap.
        assertSteps(detail, 4);

        // a blank message is refused by the server and the page stays open
        detail.findViewById(R.id.tv_options2).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        PublishRemarkActivity remark = Robolectric.buildActivity(PublishRemarkActivity.class, intent).setup().get();
        ((TextView) remark.findViewById(R.id.edit_remark)).setText("   ");
        remark.findViewById(R.id.sub_clear_tag).performClick();
        // The blank text is sent and refused, so the screen shows the server's toast and must not
        // finish.
        waitUntil(() -> "留言不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(remark.isFinishing());
    }

    // ---------------------------------------------------------------------------------------

    private static Fragment tabScreen(JiaZhuangActivity jz) {
        // The tab fragments are hosted in the container with id drawer_layout, so this lookup
        // returns whichever tab is current.
        return jz.getSupportFragmentManager().findFragmentById(R.id.drawer_layout);
    }

    private OrderListFragment openList() {
        // Each call builds a new activity. The wait on orders != null marks that the first reply
        // has been handled.
        OrderListFragment list = (OrderListFragment) tabScreen(Robolectric.buildActivity(JiaZhuangActivity.class).setup().get());
        waitUntil(() -> list.orders != null);
        return list;
    }

    /** Opens the list (newest first: 305, 304, 303, 302, 301) and taps a row, as the user does. */
    private JZOrderDetailActivity openDetail(int position) {
        OrderListFragment list = openList();
        // The item click passes a null view and uses the position as id. The list is expected to
        // start the detail for a result, and the detail is built from that intent.
        list.orderList.performItemClick(null, position, position);
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivityForResult().intent;
        JZOrderDetailActivity detail = Robolectric.buildActivity(JZOrderDetailActivity.class, intent).setup().get();
        // The detail counts as loaded once tv_amount has text.
        waitUntil(() -> text(detail, R.id.tv_amount).length() > 0);
        return detail;
    }

    private static void assertSteps(JZOrderDetailActivity detail, int reached) {
        // Every material has four steps. The first `reached` checkboxes are on and the rest are
        // off; for example, reached = 3 expects on, on, on, off.
        assertEquals(4, ((GridView) detail.findViewById(R.id.gv_status_grid)).getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i < reached, ((CheckBox) step(detail, i).findViewById(R.id.cb_status_step)).isChecked());
        }
    }

    private static View step(JZOrderDetailActivity detail, int i) {
        // Builds a fresh item view from the grid's adapter rather than reading an attached child,
        // so it reflects the adapter's current data even without a layout pass.
        return ((GridView) detail.findViewById(R.id.gv_status_grid)).getAdapter().getView(i, null, null);
    }

    private static ListAdapter remarks(JZOrderDetailActivity detail) {
        // The messages list carries header views, so the wrapped adapter is used to count and
        // build only the message rows.
        return ((HeaderViewListAdapter) ((ListView) detail.findViewById(R.id.lv_content)).getAdapter()).getWrappedAdapter();
    }

    private static View row(OrderListFragment list, int position) {
        // Positions are those of the list's own adapter, so any header views it holds count toward
        // position.
        return list.orderList.getAdapter().getView(position, null, list.orderList);
    }

    /** The stand-in's materials, which no endpoint adds or removes. */
    private Map<Long, JSONObject> materials() {
        // The returned map is the live table: changes to it are seen by the next request.
        return server.table("materials");
    }
}
