/*
 * Resolves the activity that this package registers for the launcher intent, starts it under
 * Robolectric while the test server from ServerTest runs, and lets the main looper run for two
 * seconds. It then prints every shown text view of the window and checks that the login screen
 * came up with its account, password and login views visible and the account field empty. describe
 * walks the view tree depth first to build that printout.
 */
package com.lanlatra.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: the manifest's launcher comes up as a device's launcher starts it, with the
 * stand-in server running and the app pointed at it, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTest {

    @Test
    public void launcherComesUpWithItsAccountForm() throws Exception {
        // Setting the package limits resolution to this app, so a launcher activity of another
        // package cannot be chosen.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the manifest declared no launcher, resolveActivity gives null and the next line
        // throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The resolved class name is loaded by reflection and narrowed to Activity so Robolectric
        // can build it; asSubclass throws if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and makes the window visible, as a real
        // launch does.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // Advancing the paused main looper by two seconds runs every message due in that span,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + type.getSimpleName() + ":\n" + screen);

        assertEquals("com.lanlatra.business.view.LoginActivity", type.getName());
        View account = activity.findViewById(R.id.et_account);
        assertTrue(account.isShown());
        assertTrue(activity.findViewById(R.id.et_password).isShown());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        // length is the number of characters in the field, so 0 means the account field starts
        // empty.
        assertEquals(0, ((TextView) account).length());
    }

    private static void describe(View view, StringBuilder out) {
        // isShown is false for every descendant of a hidden view, so returning here skips a hidden
        // view together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view without an id gets an empty name; otherwise R.id.et_account gives the entry
            // name "et_account".
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            // An empty text prints its hint in parentheses instead, so empty input fields still
            // show what they ask for.
            out.append(String.format("  [%s %s] %s%s%n", view.getClass().getSimpleName(), name, text.getText(),
                    text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in order, so the printout follows the layout's order from
                // top to bottom of the tree.
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
