/*
 * Robolectric tests that open MainActivity's tabs and check the personnel list, one person's
 * orders, the message list, reading a message and the unread badge against the server held by the
 * base class. Each test logs in, builds a fresh MainActivity through openTab, switches to a tab,
 * and polls with waitUntil until the fragment has loaded before it asserts on row text and
 * colours. Between steps, post changes server state, and unreachable rewrites the port preference
 * to make requests fail or succeed. Every controller that openTab builds is recorded in opened, so
 * the @After method can end each one.
 */
package com.lanlatra.business.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.ServerTest;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.util.PrefsManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

/** Personnel tab, one person's orders, the message centre, reading a message and the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest extends ServerTest {

    /**
     * The controller from the most recent openTab; tests that read started intents or the badge go
     * through it, so openTab must run first.
     */
    private ActivityController<MainActivity> main;
    /**
     * Every controller openTab built, including the second one in tests that log in again, so
     * closeMain ends each of them and not only the last.
     */
    private final ArrayList<ActivityController<MainActivity>> opened = new ArrayList<>();

    @After
    public void closeMain() {
        // Pause, stop, destroy follows the activity lifecycle order for each controller in turn.
        for (ActivityController<MainActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void personnel() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        PersonnelFragment tab = (PersonnelFragment) openTab(2);
        waitUntil(() -> tab.listView.getCount() == 3);
        // rows reads only the laid-out children, one "name count|" per row, so all three staff
        // rows must fit on screen.
        assertEquals("张伟 17|李娜 12|王强 8|", rows(tab.listView));
        // another order is given to 王强; a pull shows his new count
        post("/vendor/editOrderUnder", "orderId", "1004", "ids", "4,");
        // The refresh handler is called directly; see pull for why the header animation is
        // skipped.
        pull(tab.getView().findViewById(R.id.ptrFrame), tab.listView);
        // Only the last row changes (8 to 9), so the assertion waits on the ending rather than the
        // whole string.
        waitUntil(() -> rows(tab.listView).endsWith("王强 9|"));
        tab.listView.performItemClick(tab.listView.getChildAt(0), 0, 0);
        // Robolectric records the intent instead of launching it; the extras must match what
        // OrderMgrActivity reads, as personOrders shows.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OrderMgrActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2L, started.getLongExtra("key_tag_person_id", 0));
        assertEquals("张伟", started.getStringExtra("tag_person_name"));
        assertTrue(started.getBooleanExtra("key_tag_is_activity", false));
    }

    @Test
    public void personOrders() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        // Builds the orders screen directly with the extras that the personnel row click produces;
        // setup drives it through create, start and resume.
        OrderMgrActivity activity = Robolectric.buildActivity(OrderMgrActivity.class, new Intent()
                .putExtra("key_tag_person_id", 2L).putExtra("tag_person_name", "张伟")
                .putExtra("key_tag_is_activity", true)).setup().get();
        OrderMgrFragment orders = (OrderMgrFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.order_mgr_fragment);
        // The fragment's orders field stays null until its first page arrives, so it serves as the
        // load signal.
        waitUntil(() -> orders.orders != null);
        assertEquals("量尺跟进", orders.leftTab.getText().toString());
        // his 12 of the group's 20 orders, each showing him among its followers
        assertEquals(12, orders.orders.size());
        // Splitting on the name gives one more piece than it has occurrences, because the joined
        // text ends with '|' and so has no trailing empty piece to drop: "张伟|张伟,李娜|" splits into 3
        // pieces, meaning 2 rows.
        assertEquals(12, followers(orders.listView).split("张伟").length - 1);
        // the left tab opens the groups; 签约付款 lists his two orders there
        orders.getView().findViewById(R.id.back_arrow_holder).performClick();
        assertTrue(orders.categoryPopup.isShowing());
        ListView groups = orders.categoryPopup.getContentView().findViewById(R.id.company_name_list);
        // No row view is passed; position and id 2 pick the third entry of the popup list, which
        // the assertion below shows is 签约付款.
        groups.performItemClick(null, 2, 2);
        waitUntil(() -> orders.orders.size() == 2);
        // ids lists each loaded order's ownerId, which here holds the order numbers, newest first.
        assertEquals("[1011, 1009]", ids(orders.orders));
        assertEquals("签约付款", orders.leftTab.getText().toString());
        assertFalse(orders.categoryPopup.isShowing());
        // the right tab closes the screen
        orders.rightTab.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messages() throws Exception {
        // Leaves the session logged in as STAFF, the recipient of the new messages.
        elevenMessages();
        StaffFragment tab = (StaffFragment) openTab(2);
        waitUntil(() -> items(tab) == 10);
        // Position 0 is order 1016, the last one assigned, so the list is newest first; the dark
        // colour marks an unread message.
        assertEquals("订单号：1016", text(tab, 0, R.id.customer_count));
        assertEquals(Color.parseColor("#282828"), color(tab, 0));
        assertEquals("您有新的订单被分配：订单号1016新订单", text(tab, 0, R.id.item_content));
        assertEquals("复尺签到已完成", text(tab, 8, R.id.item_content));
        // The grey colour marks a message that has already been read.
        assertEquals(Color.parseColor("#a0a0a0"), color(tab, 8));
        // the list scrolled to its end fetches the next page, which holds the oldest message
        scrollToEnd(tab.listView);
        waitUntil(() -> items(tab) == 11);
        assertEquals("订单号：1001", text(tab, 10, R.id.customer_count));
        // back at the top, a pull starts again from the first page
        tab.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(tab.getView().findViewById(R.id.pcf_iss), tab.listView);
        // The count returns to 10 rather than 11, so a refresh replaces the rows with the first
        // page instead of appending to them.
        waitUntil(() -> items(tab) == 10);
    }

    @Test
    public void readMessage() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        // For the manager, index 2 is the personnel tab (see personnel), so messages sit at index
        // 3.
        StaffFragment tab = (StaffFragment) openTab(3);
        waitUntil(() -> items(tab) == 6);
        assertEquals(Color.parseColor("#282828"), color(tab, 3));
        tab.listView.performItemClick(tab.listView.getChildAt(3), 3, 3);
        // The colour changes straight after the click without any wait, so the row is marked read
        // locally before the server answers.
        assertEquals(Color.parseColor("#a0a0a0"), color(tab, 3));
        assertEquals("订单待签订合同", text(tab, 3, R.id.item_content));
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1010L, started.getLongExtra("key_order_id", 0));
        // Polls the server itself, showing that the read also reached the server, not just the row
        // colour.
        waitUntil(() -> unread() == 2);
    }

    @Test
    public void unreadBadge() throws Exception {
        login(STAFF, STAFF_PASSWORD);
        openTab(2);
        View badge = main.get().findViewById(R.id.view_message_badge);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // read elsewhere: back on the tab the count is asked again and the dot goes
        post("/vendor/editVendorMsg", "msgId", "7");
        post("/vendor/editVendorMsg", "msgId", "8");
        // Pauses and resumes the same controller rather than building a new activity, so only the
        // resume path is exercised.
        main.pause().resume();
        waitUntil(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void personnelFailureAndEmpty() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        // Set before openTab so that the very first load fails and the retry button appears.
        unreachable(true);
        PersonnelFragment tab = (PersonnelFragment) openTab(2);
        waitUntil(() -> shown(tab, R.id.btn_retry));
        unreachable(false);
        tab.getView().findViewById(R.id.btn_retry).performClick();
        waitUntil(() -> tab.listView.getCount() == 3);
        assertFalse(shown(tab, R.id.btn_retry));
        // a vendor without staff sees the empty text
        login("13900000001", "other123");
        // A second MainActivity under the other vendor's login; closeMain ends both.
        PersonnelFragment other = (PersonnelFragment) openTab(2);
        waitUntil(() -> shown(other, R.id.page_empty));
        assertEquals("暂无数据", text(other.getView(), R.id.page_empty_text));
    }

    @Test
    public void messageFailuresAndEmpty() throws Exception {
        elevenMessages();
        unreachable(true);
        StaffFragment tab = (StaffFragment) openTab(2);
        waitUntil(() -> shown(tab, R.id.button_retry));
        unreachable(false);
        tab.getView().findViewById(R.id.button_retry).performClick();
        waitUntil(() -> items(tab) == 10);
        assertFalse(shown(tab, R.id.button_retry));
        // a failed next page keeps the rows; the retry starts again and the next page still follows
        unreachable(true);
        scrollToEnd(tab.listView);
        // The failed next page shows the retry button while the ten rows stay in the adapter.
        waitUntil(() -> shown(tab, R.id.button_retry));
        assertEquals(10, items(tab));
        unreachable(false);
        tab.getView().findViewById(R.id.button_retry).performClick();
        // The button hiding marks the reload as finished; only then does the second scroll fetch
        // the next page.
        waitUntil(() -> !shown(tab, R.id.button_retry));
        scrollToEnd(tab.listView);
        waitUntil(() -> items(tab) == 11);
        // no messages: the empty view
        login("13800000004", "staff789");
        StaffFragment none = (StaffFragment) openTab(2);
        waitUntil(() -> shown(none, R.id.empty_item_container));
        assertEquals("暂无数据", text(none.getView(), R.id.empty_text_view));
    }

    // ------------------------------------------------------------------ helpers

    /** The manager gives 张伟 eight more orders, each with its message: 11 in all, over two pages. */
    private void elevenMessages() {
        login(MANAGER, MANAGER_PASSWORD);
        for (String order : new String[]{"1002", "1004", "1006", "1008", "1010", "1012", "1014", "1016"}) {
            post("/vendor/editOrderUnder", "orderId", order, "ids", "2,");
        }
        login(STAFF, STAFF_PASSWORD);
    }

    /** Points the app's server setting at a closed port, or back at the stand-in server. */
    private void unreachable(boolean on) throws Exception {
        // By default the port is the test server's own.
        int port = server.port();
        if (on) {
            // Binds a free port and releases it when the try block closes, leaving a port with no
            // listener, so connections to it fail.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
        }
        // Only the port number is stored, as text, under key_ip_host.
        PrefsManager.getInstance().put("key_ip_host", String.valueOf(port));
    }

    private static boolean shown(android.support.v4.app.Fragment tab, int id) {
        View v = tab.getView().findViewById(id);
        // isShown is true only when the view and all its ancestors are visible; a layout without
        // this id gives false rather than throwing.
        return v != null && v.isShown();
    }

    private Object openTab(int index) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        main.get().tabHost.setCurrentTab(index);
        // Runs pending main-looper work so that the tab's fragment is attached before it is looked
        // up by the current tab's tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getSupportFragmentManager().findFragmentByTag(main.get().tabHost.getCurrentTabTag());
    }

    /**
     * A pull from the top of the list: the layout's handler allows it and begins the refresh (its
     * header animation is left out, as Robolectric's clock does not run while the looper idles).
     */
    private static void pull(View layout, ListView list) {
        PtrFrameLayout frame = (PtrFrameLayout) layout;
        // Reads, through the field mPtrHandler, the handler that the fragment registered on the
        // layout.
        PtrHandler handler = ReflectionHelpers.getField(frame, "mPtrHandler");
        // Fails the test if the list is not at its top, which is why messages() scrolls back
        // before pulling.
        assertTrue(handler.checkCanDoRefresh(frame, list, frame.getHeaderView()));
        handler.onRefreshBegin(frame);
    }

    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        // Only the children currently laid out are read; rows scrolled off screen are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(((TextView) row.findViewById(R.id.item_name_text)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.item_count_text)).getText()).append('|');
        }
        return s.toString();
    }

    private static int items(StaffFragment tab) {
        // Leaves out the adapter's last position: a count of 11 means 10 messages.
        return tab.listView.getAdapter().getCount() - 1;
    }

    private static View row(StaffFragment tab, int position) {
        // A null convertView makes the adapter build a new row for any position, even off screen,
        // so text and colour reflect its current data.
        return tab.listView.getAdapter().getView(position, null, tab.listView);
    }

    private static String text(StaffFragment tab, int position, int id) {
        return text(row(tab, position), id);
    }

    private static int color(StaffFragment tab, int position) {
        return ((TextView) row(tab, position).findViewById(R.id.item_content)).getCurrentTextColor();
    }

    private static void scrollToEnd(ListView list) {
        // A high fling velocity reaches the end of the list; idleFor advances Robolectric's clock
        // by three seconds so the scroll and the page load it triggers can run.
        list.fling(20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String ids(ArrayList<ProjectBase> orders) {
        ArrayList<Long> ids = new ArrayList<>();
        for (ProjectBase o : orders) {
            ids.add(o.ownerId);
        }
        return ids.toString();
    }

    private static String followers(ListView list) {
        StringBuilder s = new StringBuilder();
        // Stops one short of the count, leaving out the adapter's last position as items does.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(((TextView) row.findViewById(R.id.tagged_person)).getText()).append('|');
        }
        return s.toString();
    }

    private int unread() {
        // optInt gives 0 when the reply has no data field.
        return post("/vendor/getVendorUnread").optInt("data");
    }
}
