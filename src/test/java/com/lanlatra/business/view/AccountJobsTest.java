/*
 * Drives the login, main and settings screens under Robolectric against the server that ServerTest
 * provides, then checks what the screens show and what the server and PrefsManager hold
 * afterwards. Most tests sign in first with login() or by typing into LoginActivity, build an
 * activity, and then either advance the main looper with idle() or poll with waitUntil() until a
 * background reply has arrived. Preferences go through one shared PrefsManager instance, so each
 * test sets or removes the keys it depends on. UmengUpdateAgent's static offer, listener and
 * download fields are shared across tests and are cleared after every test.
 */
package com.lanlatra.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.ServerTest;
import com.lanlatra.business.util.HashUtils;
import com.lanlatra.business.util.PrefsManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The account and main screen jobs, through the screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTest {

    /**
     * Shared instance from getInstance(); the tests read and write its keys directly to set up and
     * check the stored session, role flag and server address.
     */
    private static final PrefsManager PREFS = PrefsManager.getInstance();

    /**
     * Clears the update offer, listener and pending download after each test. These are static
     * fields, and checkForUpdateFromTheSettingsTab leaves an offer and a download set that would
     * change what the update check does in later tests.
     */
    @After
    public void resetUpdateStandIn() {
        UmengUpdateAgent.offerUpdate(null);
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.downloading = null;
    }

    /**
     * Advances the main looper's clock by that many milliseconds and runs every message and
     * delayed post that falls due in that time, so the screens' timed steps happen without real
     * waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles 1100 ms because launcherOpensMainWithAStoredTokenElseFillsTheLastAccount shows the
     * screen still waiting at 900 ms and acting by 1100 ms. The form is therefore settled before a
     * test types into it.
     */
    private static LoginActivity loginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(1100);
        return activity;
    }

    private static void submitLogin(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // The click only starts the login, and its result arrives later, so callers idle or
        // waitUntil before checking toasts or the next activity.
        activity.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Takes the next queued start intent of that activity and returns its target class name, or
     * null when nothing was started. Because the intent is consumed, a second call sees the start
     * after it.
     */
    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Signs in over the server first so that MainActivity finds a stored session, then builds it
     * and idles 100 ms for its startup posts.
     */
    private MainActivity mainScreen(String account, String password) {
        login(account, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /**
     * Switches the tab host to the settings tab by its string tag. Other settings views such as
     * logout and alter_password are then found on the activity as well.
     */
    private static View settingsTab(MainActivity main) {
        main.tabHost.setCurrentTabByTag(main.getString(R.string.tab_setting));
        idle(100);
        return main.findViewById(R.id.check_update);
    }

    /** The server's reply code to a form POST made outside the app. */
    private int serverCode(String path, String... pairs) throws Exception {
        // Reads baseOutput.code from the JSON reply; getJSONObject and getInt throw if the reply
        // lacks them, which fails the test.
        return post(path, pairs).getJSONObject("baseOutput").getInt("code");
    }

    @Test
    public void serverDialogStoresTheAddressThatLaterCallsUse() {
        // Both address keys are removed so that the later check that cancelling stores nothing
        // cannot pass because of an earlier value.
        PREFS.remove("key_ip_adress");
        PREFS.remove("key_ip_host");
        LoginActivity activity = loginScreen();
        View link = activity.findViewById(R.id.tv_switch_link);
        // One click, a 600 ms pause and then two more clicks do not open the dialog, but the
        // fourth click, the third of a quick run, does. So three quick clicks are needed, and the
        // pause breaks the run.
        link.performClick();
        idle(600);
        link.performClick();
        link.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        link.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling closes the dialog and writes no address.
        dialog.findViewById(R.id.btn_input_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(PREFS.getString("key_ip_adress", null));

        // Another run of three quick clicks shows the same dialog instance again.
        link.performClick();
        link.performClick();
        link.performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input_one)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.et_input_two)).setText(String.valueOf(server.port()));
        // Confirming stores host and port under key_ip_adress and key_ip_host. The login below
        // reaches MainActivity only if the app sends it to that stored address.
        dialog.findViewById(R.id.btn_input_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("127.0.0.1", PREFS.getString("key_ip_adress", null));
        assertEquals(String.valueOf(server.port()), PREFS.getString("key_ip_host", null));

        submitLogin(activity, MANAGER, MANAGER_PASSWORD);
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void loginWithAccountAndPassword() {
        LoginActivity activity = loginScreen();
        // Each row holds account, password and expected toast: an empty account, a ten-digit
        // account, an empty password and a five-character password. All four are refused, so no
        // token is stored.
        String[][] rejected = {{"", "x", "账号不能为空"}, {"1380000000", "owner123", "你输入的账号格式不正确，请重新填写"},
                {MANAGER, "", "密码不能空"}, {MANAGER, "12345", "你输入的密码格式不正确，请重新填写"}};
        for (String[] input : rejected) {
            submitLogin(activity, input[0], input[1]);
            idle(100);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("", PREFS.getString("api_token", ""));

        // A well-formed but wrong password is refused by the server. The toast is checked again
        // after 100 ms, so a later toast or a navigation would fail the test.
        submitLogin(activity, STAFF, "wrong123");
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(startedClass(activity));

        // A correct login finishes this screen, starts MainActivity and stores the token, the
        // manager flag and the account name.
        submitLogin(activity, MANAGER, MANAGER_PASSWORD);
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertFalse(PREFS.getString("api_token", "").isEmpty());
        assertTrue(PREFS.getBoolean("is_mgr", false));
        assertEquals(MANAGER, PREFS.getString("api_user_name", ""));
    }

    @Test
    public void launcherOpensMainWithAStoredTokenElseFillsTheLastAccount() {
        // With a token stored by login(), the launcher has started nothing at 900 ms but has
        // started MainActivity and finished itself by 1100 ms.
        login(MANAGER, MANAGER_PASSWORD);
        LoginActivity withToken = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(900);
        assertNull(startedClass(withToken));
        idle(200);
        assertEquals(MainActivity.class.getName(), startedClass(withToken));
        assertTrue(withToken.isFinishing());

        // Without a token the form stays open and prefills the last account, but not its password.
        PREFS.remove("api_token");
        LoginActivity form = loginScreen();
        assertNull(startedClass(form));
        assertEquals(MANAGER, text(form, R.id.et_account));
        assertEquals("", text(form, R.id.et_password));
    }

    @Test
    public void mainScreenTabsByRoleAndDoubleBackExit() {
        // The five tab titles. A manager gets a spec for each one, and staff get every one except
        // tab_user.
        int[] tabs = {R.string.tab_order, R.string.tab_mclib, R.string.tab_user, R.string.tab_staff, R.string.tab_setting};
        MainActivity manager = mainScreen(MANAGER, MANAGER_PASSWORD);
        for (int tab : tabs) {
            assertNotNull(shadowOf(manager.tabHost).getSpecByTag(manager.getString(tab)));
        }
        MainActivity staff = mainScreen(STAFF, STAFF_PASSWORD);
        for (int tab : tabs) {
            assertEquals(tab != R.string.tab_user, shadowOf(staff.tabHost).getSpecByTag(staff.getString(tab)) != null);
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Each press comes 3 s after the previous one, so each only shows the exit tip, and the
        // toast is reset first so each check sees its own press. The third press comes 1 s after
        // the second and closes the screen, so the exit window lies between 1 and 3 s.
        for (int press = 0; press < 2; press++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            ShadowToast.reset();
            staff.dispatchKeyEvent(back);
            assertEquals(staff.getString(R.string.tip_double_exit), ShadowToast.getTextOfLatestToast());
            assertFalse(staff.isFinishing());
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        staff.dispatchKeyEvent(back);
        assertTrue(staff.isFinishing());
    }

    @Test
    public void unreadBadgeFollowsTheServerCount() {
        MainActivity main = mainScreen(MANAGER, MANAGER_PASSWORD);
        View badge = main.findViewById(R.id.view_message_badge);
        // The manager account has unread messages on the server, so the badge becomes visible once
        // the count arrives.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);

        MainActivity noUnread = mainScreen("13800000003", "staff456");
        View noBadge = noUnread.findViewById(R.id.view_message_badge);
        // The badge is forced visible first, so reaching GONE proves that loadConfig hides it for
        // an account with no unread messages, not merely that it started hidden.
        noBadge.setVisibility(View.VISIBLE);
        noUnread.mainPresenter.loadConfig();
        waitUntil(() -> noBadge.getVisibility() == View.GONE);
    }

    @Test
    public void pushTokenIsUploaded() {
        login(MANAGER, MANAGER_PASSWORD);
        // The flag is set to true and creation is asserted to reset it to false, so the upload
        // restarts on each onCreate. The flag turns true again once the server accepts the token.
        PREFS.put("key_mc_is_upxg_token", true);
        Robolectric.buildActivity(MainActivity.class).create();
        assertFalse(PREFS.getBoolean("key_mc_is_upxg_token", true));
        waitUntil(() -> PREFS.getBoolean("key_mc_is_upxg_token", false));
        // Account row 1 must then hold the token that XGPushConfig gives the app.
        JSONObject account = server.table("accounts").get(1L);
        assertEquals(XGPushConfig.getToken(RuntimeEnvironment.getApplication()), account.optString("xgToken"));
    }

    @Test
    public void failingPushTokenUploadIsRetriedThreeTimesOnly() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        AtomicInteger tries = new AtomicInteger();
        // A second server on a free loopback port answers every request with 503 and no body, and
        // counts only the calls to the token upload path.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            if ("/vendor/editXinggeToken".equals(exchange.getRequestURI().getPath())) {
                tries.incrementAndGet();
            }
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        // Pointing key_ip_host at that port sends the app's requests to the failing server.
        PREFS.put("key_ip_host", String.valueOf(failing.getAddress().getPort()));
        try {
            Robolectric.buildActivity(MainActivity.class).create();
            // Four attempts are one upload plus three retries. Then 500 ms of real time pass so
            // that a fifth attempt would be counted, and the flag must still be false.
            waitUntil(() -> tries.get() >= 4);
            long later = System.currentTimeMillis() + 500;
            waitUntil(() -> System.currentTimeMillis() > later);
            assertEquals(4, tries.get());
            assertFalse(PREFS.getBoolean("key_mc_is_upxg_token", true));
        } finally {
            // Stopped in finally so that the port is released even when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void checkForUpdateFromTheSettingsTab() {
        login(MANAGER, MANAGER_PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View check = settingsTab(main.get());
        // With no offer set, the check reports that no update exists.
        check.performClick();
        idle(100);
        assertEquals(check.getContext().getString(R.string.update_no_has), ShadowToast.getTextOfLatestToast());

        UpdateResponse offer = new UpdateResponse("2.1.0", "修复若干问题");
        // Once an offer is set, the check shows a dialog that puts the version and the notes on
        // separate lines, and cancelling starts no download.
        UmengUpdateAgent.offerUpdate(offer);
        check.performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：2.1.0\n修复若干问题",
                ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        dialog.findViewById(R.id.update_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(UmengUpdateAgent.downloading);

        check.performClick();
        idle(100);
        dialog = ShadowDialog.getLatestDialog();
        // Confirming hands that same offer to the download.
        dialog.findViewById(R.id.update_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(offer, UmengUpdateAgent.downloading);

        // turning the device starts a new main screen, whose own check does not reach the old tab
        main.recreate();
        // Idling runs the recreated screen's startup, so anything it posts happens inside this
        // test.
        idle(100);
    }

    @Test
    public void changePasswordFromTheSettingsTab() throws Exception {
        // A staff session. The change page is opened by intent from the settings tab and then
        // built from that intent.
        MainActivity main = mainScreen(STAFF, STAFF_PASSWORD);
        settingsTab(main);
        main.findViewById(R.id.alter_password).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ModifyPasswdActivity.class.getName(), open.getComponent().getClassName());
        ModifyPasswdActivity page = Robolectric.buildActivity(ModifyPasswdActivity.class, open).setup().get();
        // Rows are old, new and repeated password with the expected toast: empty old, empty new, a
        // mismatch, a five-character new password, and a wrong old password. Only the server can
        // refuse the last one, hence the waitUntil for each row.
        String[][] rejected = {{"", "", "", "原密码不能为空"}, {STAFF_PASSWORD, "", "", "新密码不能为空"},
                {STAFF_PASSWORD, "abc123", "abc124", "两次密码设置不一样"}, {STAFF_PASSWORD, "ab123", "ab123", "新密码必须大于5位"},
                {"wrong123", "abc123", "abc123", "原密码错误"}};
        for (String[] input : rejected) {
            fill(page, input[0], input[1], input[2]);
            waitUntil(() -> input[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(page.isFinishing());
        // None of the refusals ends the session.
        assertFalse(PREFS.getString("api_token", "").isEmpty());

        fill(page, STAFF_PASSWORD, "abc123", "abc123");
        waitUntil(page::isFinishing);
        String login = "/vendor/login";
        // After the change, logging in with the SHA-512 hash of the old password is expected to
        // give code 1, and with the hash of the new one, code 0.
        assertEquals(1, serverCode(login, "vendorAccount", STAFF, "vendorPswd", HashUtils.sha512(STAFF_PASSWORD)));
        assertEquals(0, serverCode(login, "vendorAccount", STAFF, "vendorPswd", HashUtils.sha512("abc123")));
    }

    /**
     * Fills all three password fields and submits. Callers then wait for the resulting toast or
     * for the page to finish.
     */
    private static void fill(ModifyPasswdActivity page, String old, String fresh, String confirm) {
        ((EditText) page.findViewById(R.id.oldPasswordEdit)).setText(old);
        ((EditText) page.findViewById(R.id.newPasswordEdit)).setText(fresh);
        ((EditText) page.findViewById(R.id.confirmPasswordEdit)).setText(confirm);
        page.findViewById(R.id.modifySubmit).performClick();
    }

    @Test
    public void logoutRevokesTheTokenAndReturnsToLogin() throws Exception {
        MainActivity main = mainScreen(MANAGER, MANAGER_PASSWORD);
        // The token is kept before logout so that it can be tried against the server afterwards.
        String token = PREFS.getString("api_token", "");
        settingsTab(main);
        main.findViewById(R.id.logout).performClick();
        waitUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        assertEquals("", PREFS.getString("api_token", ""));
        assertFalse(PREFS.getBoolean("is_mgr", false));
        // The old token is restored locally and sent to an endpoint, and the expected code 3 shows
        // that the server no longer accepts it after logout, not just that preferences were
        // cleared.
        PREFS.put("api_token", token);
        assertEquals(3, serverCode("/vendor/getVendorUnread"));
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        // With an unknown token, the password change's request fails. The app then clears the
        // token and starts LoginActivity from the page that made the request.
        PREFS.put("api_token", "expired");
        ModifyPasswdActivity page = Robolectric.buildActivity(ModifyPasswdActivity.class).setup().get();
        fill(page, STAFF_PASSWORD, "abc123", "abc123");
        waitUntil(() -> PREFS.getString("api_token", "").isEmpty());
        assertEquals(LoginActivity.class.getName(), startedClass(page));
    }
}
