package com.lanlatra.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.FileInfo;
import com.lanlatra.business.data.UserApiImpl;
import com.lanlatra.business.util.PrefsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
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

    /** The seed's pictures, which the server's storage holds from its start. */
    private Set<String> seedPictures;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        seedPictures = server.storedObjects();
        PrefsManager.getInstance().put("key_ip_adress", "127.0.0.1");
        PrefsManager.getInstance().put("key_ip_host", String.valueOf(server.port()));
    }

    /** The pictures stored since the server started ("bucket/key"). */
    protected Set<String> uploads() {
        Set<String> names = server.storedObjects();
        names.removeAll(seedPictures);
        return names;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the app's own service layer, which stores the token and manager flag. */
    protected void login(String account, String password) {
        final boolean[] done = {false};
        new UserApiImpl().login(account, password, new Callback<FileInfo>() {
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

    /** A form POST to the stand-in server with the stored token, as the app sends it; the server's reply. */
    protected JSONObject post(String path, String... pairs) {
        try {
            StringBuilder body = new StringBuilder("token=" + PrefsManager.getInstance().getString("api_token", ""));
            for (int i = 0; i < pairs.length; i += 2) {
                body.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The load-more footer, the last view of a list. */
    protected static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    protected static String footerText(ListView list) {
        return text(footer(list), in.srain.cube.R.id.cube_views_load_more_default_footer_text_view);
    }

    /** Gives the device a camera and MediaProvider as its media store, with an empty album. */
    protected static void installCameraAndMediaStore() {
        MediaProvider.pictures.clear();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store: the scanner, which the platform asks for the camera's file://
     * output (target below 30), hands the file back as its own Uri; pictures ({path, album}) is the album.
     */
    public static class MediaProvider extends ContentProvider {
        public static final List<String[]> pictures = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (String[] row : pictures) {
                if (args == null || args[0].equals(row[1])) {
                    rows.addRow(row);
                }
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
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
