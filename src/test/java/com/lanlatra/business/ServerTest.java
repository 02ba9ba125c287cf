package com.lanlatra.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.FileInfo;
import com.lanlatra.business.data.UserApiImpl;
import com.lanlatra.business.util.PrefsManager;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Starts the stand-in server for each test and points the app's server setting at it, as the
 * login screen's server dialog does; waits on the app's main looper for network replies.
 */
public abstract class ServerTest {

    protected static final String MANAGER = "13800000001";
    protected static final String MANAGER_PASSWORD = "owner123";
    protected static final String STAFF = "13800000002";
    protected static final String STAFF_PASSWORD = "staff123";

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        PrefsManager.getInstance().put("key_ip_adress", "127.0.0.1");
        PrefsManager.getInstance().put("key_ip_host", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the app's own service layer, which stores the token and manager flag. */
    protected void login(String account, String password) {
        final boolean[] done = {false};
        new UserApiImpl().fetchFileInfo(account, password, new Callback<FileInfo>() {
            @Override
            public void onSuccess(FileInfo result) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                done[0] = true;
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(() -> done[0]);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
