/*
 * Tests the contract screens reached from the order detail by driving them under Robolectric and
 * then reading back what the server stored through post(). The screens cover signing, adding and
 * deleting pictures, leaving without saving, changing the order amount and viewing a signed
 * contract. Before each test the manager signs in and OssUploader's static key and endpoint are
 * reset, so picture uploads go to the same server and forms can wait until storage keys have been
 * fetched. Pictures are real PNG files written to the cache directory and handed in as album or
 * camera results, after which tests poll uploads() and the grid tiles. The helpers at the end
 * build screens, find the detail's step actions by tag and split storage URLs into bucket and key.
 */
package com.lanlatra.business.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.ServerTest;
import com.lanlatra.business.picker.PickerKeys;
import com.lanlatra.business.service.OssUploader;
import com.lanlatra.business.util.TimeUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

/**
 * The contract jobs (sign, pictures, delete, leave, change order, view) from the order detail,
 * against the stand-in server and its picture storage; then the rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest extends ServerTest {

    /**
     * Runs before each test: it starts a manager session, empties the access key so contractForm
     * can tell when a fresh one is fetched, and points the storage endpoint at the server's port.
     */
    @Before
    public void signIn() {
        login(MANAGER, MANAGER_PASSWORD);
        OssUploader.accessKeyId = "";
        OssUploader.endpoint = "http://127.0.0.1:" + server.port();
    }

    @Test
    public void signContractFromOrderDetail() throws Exception {
        // Order 1010 offers the step with code 100. Tapping its action starts ContractActivity for
        // a result, and the form is built from that very intent.
        DetailActivity detail = detail(1010);
        action(detail, 100).performClick();
        IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        ContractActivity form = Robolectric.buildActivity(ContractActivity.class, started.intent).setup().get();
        waitUntil(() -> !OssUploader.accessKeyId.isEmpty());
        View save = form.findViewById(R.id.save_btn);
        // Save stays disabled until an amount is typed.
        assertFalse(save.isEnabled());
        ((EditText) form.findViewById(R.id.contract_money)).setText("1234.5");
        assertTrue(save.isEnabled());
        // pickTime confirms each picker with its preselected value and returns the text the button
        // then shows, so the exact times never need to be known.
        String deliver = pickTime(form, R.id.release_start_time_btn);
        String install = pickTime(form, R.id.release_end_time_btn);
        ((CheckBox) form.findViewById(R.id.contract_agrement_cb)).setChecked(true);
        ((EditText) form.findViewById(R.id.remark)).setText("含安装");
        // The summary dialog repeats the amount and both times before anything is sent.
        save.performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("合同金额：￥1234.5", text(summary, R.id.charge_time));
        assertEquals("送货时间：" + deliver, text(summary, R.id.release_start_time));
        assertEquals("安装时间：" + install, text(summary, R.id.release_end_time));
        summary.findViewById(R.id.confirm).performClick();
        waitUntil(form::isFinishing);
        // The form finishes with result code 101 after the server accepts the contract.
        assertEquals(101, shadowOf(form).getResultCode());

        JSONObject terms = contract(1010).getJSONObject("data").getJSONObject("orderContract");
        // The typed 1234.5 is stored as 123450, one hundred times the amount. The ticked checkbox
        // is stored as isPayOffLine 1.
        assertEquals(123450, terms.getLong("contractPrice"));
        assertEquals(deliver, TimeUtils.formatDateTime(terms.getLong("deliverTime")));
        assertEquals(install, TimeUtils.formatDateTime(terms.getLong("installTime")));
        assertEquals(1, terms.getInt("isPayOffLine"));
        assertEquals("含安装", terms.getString("message"));
        // Feeding 101 back to the detail makes it reload, after which the step with code 120 is
        // offered.
        shadowOf(detail).receiveResult(started.intent, 101, null);
        waitUntil(() -> action(detail, 120) != null);
    }

    @Test
    public void picturesOfBothGridsUploadAndGoWithTheContract() throws Exception {
        ContractActivity form = contractForm(1010);
        GridView sketch = form.findViewById(R.id.sketch_grid_view);
        GridView pictures = form.findViewById(R.id.contract_grid_view);
        // Two album pictures go to the sketch grid and take tiles 1 and 2, behind the add tile at
        // 0.
        addFromAlbum(form, sketch, picture("a.png"), picture("b.png"));
        waitUntil(() -> uploads().size() == 2 && uploaded(sketch, 1) && uploaded(sketch, 2));

        // Camera path: tapping the add tile and choosing the camera starts a capture for request
        // 123, whose EXTRA_OUTPUT names the file the app will read.
        installCameraAndMediaStore();
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        form.photoDialog.findViewById(R.id.tv_dialog_camera).performClick();
        IntentForResult shot = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(123, shot.requestCode);
        File photo = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The test writes a 60-pixel PNG where the camera would and returns RESULT_OK. The 2 s
        // idle lets the app handle the result before the upload is awaited.
        writePng(photo, 60);
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> uploads().size() == 3 && pictures.getChildCount() == 2 && uploaded(pictures, 1));

        // Tapping the add tile again reopens the choice dialog, and cancel closes it without
        // adding anything.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        assertTrue(form.photoDialog.isShowing());
        form.photoDialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(form.photoDialog.isShowing());

        sign(form, "100");
        JSONObject data = contract(1010).getJSONObject("data");
        // The contract grid's picture is sent as contractUrls, and the sketch pictures are sent as
        // designUrls.
        ArrayList<String> contractUrls = urls(data, "contractUrls"), designUrls = urls(data, "designUrls");
        assertEquals(1, contractUrls.size());
        assertEquals(2, designUrls.size());
        // The stored object must hold exactly the photo file's bytes, and every URL sent with the
        // contract must resolve to a stored object.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(contractUrls.get(0)));
        contractUrls.addAll(designUrls);
        for (String url : contractUrls) {
            assertTrue(url, stored(url) != null);
        }
    }

    @Test
    public void deletingAPictureRemovesTileAndStoredObject() throws Exception {
        ContractActivity form = contractForm(1010);
        GridView pictures = form.findViewById(R.id.contract_grid_view);
        addFromAlbum(form, pictures, picture("c.png"));
        waitUntil(() -> uploads().size() == 1 && uploaded(pictures, 1));

        // Tile 1 is the uploaded picture, and its remove button asks for confirmation first.
        pictures.getChildAt(1).findViewById(R.id.remove_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除这张图片?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming deletes the object from storage and leaves only the add tile in the adapter.
        waitUntil(() -> uploads().isEmpty());
        assertEquals(1, pictures.getAdapter().getCount());

        sign(form, "100");
        // The contract signed afterwards carries no contract pictures.
        assertEquals(0, contract(1010).getJSONObject("data").getJSONArray("contractUrls").length());
    }

    @Test
    public void leavingWithoutSavingAsksAndSendsNothing() throws Exception {
        ContractActivity form = contractForm(1010);
        ((EditText) form.findViewById(R.id.contract_money)).setText("500");
        form.findViewById(R.id.contract_confirm_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(form.isFinishing());
        form.findViewById(R.id.contract_confirm_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.confirm).performClick();
        assertTrue(form.isFinishing());

        // The change-order screen asks the same way when its back title is tapped.
        ContractChangeOrderActivity change = Robolectric.buildActivity(ContractChangeOrderActivity.class,
                new Intent().putExtra("order_id", 1009L)).setup().get();
        change.findViewById(R.id.tv_back_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(change.isFinishing());
        // Both orders are expected to still answer code 2 afterwards, which this test takes to
        // mean nothing was sent.
        assertEquals(2, contract(1010).getJSONObject("baseOutput").getInt("code"));
        assertEquals(2, contract(1009).getJSONObject("baseOutput").getInt("code"));
    }

    @Test
    public void changeOrderFromOrderDetail() throws Exception {
        DetailActivity detail = detail(1009);
        // Order 1009 offers the step with code 95. It opens the change-order screen and passes the
        // current price as pre_order_money.
        action(detail, 95).performClick();
        IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        ContractChangeOrderActivity change = Robolectric.buildActivity(ContractChangeOrderActivity.class,
                started.intent).setup().get();
        // The screen is expected to show the back label and an empty title.
        assertEquals("返回", text(change, R.id.tv_back_title));
        assertEquals("", text(change, R.id.tv_title));
        long before = started.intent.getLongExtra("pre_order_money", -1);
        // The old price arrives in hundredths and is shown divided by 100 as a float; for example,
        // 50000 shows ￥500.0.
        assertEquals("￥" + before / 100f, text(change, R.id.pre_order_money));
        EditText money = change.findViewById(R.id.contract_money);
        // An amount below the old price shows ￥0.00 as the added amount.
        money.setText("1");
        assertEquals("￥0.00", text(change, R.id.new_money));
        // Typing the old price in whole units plus 300 shows ￥300.0 as the added amount. With an
        // old price of 50000, that means typing 800.
        money.setText(String.valueOf(before / 100 + 300));
        assertEquals("￥300.0", text(change, R.id.new_money));
        change.findViewById(R.id.save_btn).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("￥300.0", text(summary, R.id.dialog_new_money));
        summary.findViewById(R.id.confirm).performClick();
        waitUntil(change::isFinishing);
        assertEquals(101, shadowOf(change).getResultCode());

        // The stored price rises by 30000, which is the added 300 in hundredths. Told 101, the
        // detail then offers step 100 again.
        assertEquals(before + 30000, contract(1009).getJSONObject("data").getJSONObject("orderContract").getLong("contractPrice"));
        shadowOf(detail).receiveResult(started.intent, 101, null);
        waitUntil(() -> action(detail, 100) != null);
    }

    @Test
    public void viewContractFromOrderDetail() throws Exception {
        DetailActivity detail = detail(1011);
        detail.findViewById(R.id.tv_delivery_contract).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        // Unlike the other contract screens, the view receives order_id as a string.
        assertEquals("1011", started.getStringExtra("order_id"));
        ContractDetailActivity view = Robolectric.buildActivity(ContractDetailActivity.class, started).setup().get();
        GridView designs = view.findViewById(R.id.contract_unit_grid);
        // The two design pictures load in the background, so the grid's tile count is awaited
        // before any text is read.
        waitUntil(() -> designs.getChildCount() == 2);
        assertEquals("￥16000.00", text(view, R.id.contract_detail_title2));
        // Stored times are epoch milliseconds shown in TimeUtils' slash format.
        assertEquals(TimeUtils.formatDateTimeSlash(1719180000000L), text(view, R.id.contract_price_text));
        assertEquals(TimeUtils.formatDateTimeSlash(1719352800000L), text(view, R.id.contract_time_text));
        assertEquals("含运费及安装", text(view, R.id.contract_detail_note));
        assertEquals(1, ((GridView) view.findViewById(R.id.contract_spec_grid)).getChildCount());

        // Tapping the second design opens a preview popup whose index label counts from 1.
        designs.performItemClick(designs.getChildAt(1), 1, 1);
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertEquals("2", text(preview.getContentView(), R.id.image_index));
    }

    // ---- rules and error paths ----

    @Test
    public void amountEnablesSubmitAndIsSentInFenWithTheOnlineFlag() throws Exception {
        ContractActivity form = contractForm(1010);
        EditText money = form.findViewById(R.id.contract_money);
        View save = form.findViewById(R.id.save_btn);
        // An amount below one unit, such as 0.29, is accepted: save enables and the hint shows.
        // Clearing the field reverses both.
        money.setText("0.29");
        assertTrue(save.isEnabled());
        assertTrue(form.findViewById(R.id.hint_view).isShown());
        money.setText("");
        assertFalse(save.isEnabled());
        assertFalse(form.findViewById(R.id.hint_view).isShown());
        sign(form, "0.29");
        JSONObject terms = contract(1010).getJSONObject("data").getJSONObject("orderContract");
        // 0.29 is stored as 29, and with the checkbox left unticked, isPayOffLine is 0.
        assertEquals(29, terms.getLong("contractPrice"));
        assertEquals(0, terms.getInt("isPayOffLine"));
    }

    @Test
    public void refusedContractShowsTheServersMessageAndStays() throws Exception {
        ContractActivity form = contractForm(1010);
        ((EditText) form.findViewById(R.id.contract_money)).setText("0");
        form.findViewById(R.id.save_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitUntil(() -> "合同金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void failedUploadIsMarkedAndRetriesOnTap() throws Exception {
        ContractActivity form = contractForm(1010);
        String storage = OssUploader.endpoint;
        // Port 1 on loopback is used for the upload, and the test expects it to fail. The tile's
        // selected_text then shows, and nothing reaches storage.
        OssUploader.endpoint = "http://127.0.0.1:1";
        GridView pictures = form.findViewById(R.id.contract_grid_view);
        addFromAlbum(form, pictures, picture("d.png"));
        waitUntil(() -> pictures.getChildCount() == 2 && pictures.getChildAt(1).findViewById(R.id.selected_text).isShown());
        assertTrue(uploads().isEmpty());

        // The endpoint is restored so that the retry, started by tapping the failed tile, reaches
        // storage and clears the mark.
        OssUploader.endpoint = storage;
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        waitUntil(() -> uploads().size() == 1 && uploaded(pictures, 1));
        assertFalse(pictures.getChildAt(1).findViewById(R.id.selected_text).isShown());
    }

    @Test
    public void offlineSignIsRefusedAndTheContractViewRetries() throws Exception {
        // While offline, the refusal toast is checked right after the click, with no waiting.
        setOnline(false);
        ContractActivity form = contractForm(1010);
        ((EditText) form.findViewById(R.id.contract_money)).setText("800");
        form.findViewById(R.id.save_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("网络不可用，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // While offline, the view of order 1012 shows its retry button. After going online, one
        // tap loads the contract and hides the button.
        ContractDetailActivity view = contractView("1012");
        View retry = view.findViewById(R.id.contract_retry_button);
        assertTrue(retry.isShown());

        setOnline(true);
        retry.performClick();
        waitUntil(() -> "￥16100.00".equals(text(view, R.id.contract_detail_title2)));
        assertFalse(retry.isShown());
    }

    @Test
    public void contractViewShowsNoContractAndHidesEmptyPictureSections() throws Exception {
        ContractDetailActivity none = contractView("1010");
        // The empty view is checked for null on each poll before isShown, since it may not be
        // found until the reply has arrived. Order 1010 has no contract yet.
        waitUntil(() -> none.findViewById(R.id.empty_text_view) != null && none.findViewById(R.id.empty_text_view).isShown());

        // After signing with only an amount, the view shows ￥800.00 and hides both picture grids
        // and their section titles.
        sign(contractForm(1010), "800");
        ContractDetailActivity bare = contractView("1010");
        waitUntil(() -> "￥800.00".equals(text(bare, R.id.contract_detail_title2)));
        assertFalse(bare.findViewById(R.id.contract_section_title1).isShown());
        assertFalse(bare.findViewById(R.id.contract_spec_grid).isShown());
        assertFalse(bare.findViewById(R.id.contract_section_title5).isShown());
        assertFalse(bare.findViewById(R.id.contract_unit_grid).isShown());
    }

    // ---- the screens' steps ----

    private DetailActivity detail(long orderId) {
        // Waits until some view carries a DetailItemTag, which shows that the order's steps have
        // been rendered.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("key_order_id", orderId)).setup().get();
        waitUntil(() -> find(detail.getWindow().getDecorView(), v -> v.getTag() instanceof DetailItemTag) != null);
        return detail;
    }

    /** The action of the order detail's step with that status, when it is offered. */
    private static View action(Activity detail, int code) {
        // Depth-first search for a visible action icon whose tag's item code equals code. It
        // returns null while that step is not offered, which lets callers poll for it.
        return find(detail.getWindow().getDecorView(), v -> v.getId() == R.id.iv_handle_action && v.isShown()
                && v.getTag() instanceof DetailItemTag && ((DetailItemTag) v.getTag()).item.code == code);
    }

    /** The sign form as the order detail opens it at step 100, with its storage keys fetched. */
    private ContractActivity contractForm(long orderId) {
        // Passes the extras the detail sends for step 100, with an empty contract amount and a
        // previous price of 0, then waits for the storage keys so that uploads can start.
        ContractActivity form = Robolectric.buildActivity(ContractActivity.class, new Intent()
                .putExtra("order_id", orderId).putExtra("contract_money", "").putExtra("pre_order_money", 0L))
                .setup().get();
        waitUntil(() -> !OssUploader.accessKeyId.isEmpty());
        return form;
    }

    private ContractDetailActivity contractView(String orderId) {
        return Robolectric.buildActivity(ContractDetailActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
    }

    /**
     * Types the amount, opens the summary, confirms it and waits until the form finishes after the
     * server's reply. A refused contract would keep this waiting.
     */
    private static void sign(ContractActivity form, String amount) {
        ((EditText) form.findViewById(R.id.contract_money)).setText(amount);
        form.findViewById(R.id.save_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitUntil(form::isFinishing);
    }

    /**
     * Opens the picker for that button, confirms its preselected value and returns the button's
     * new text.
     */
    private static String pickTime(Activity form, int id) {
        form.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pickerdialog).performClick();
        return text(form, id);
    }

    /** Taps the grid's add tile, chooses the album and picks the files, then lets the upload start. */
    private static void addFromAlbum(ContractActivity form, GridView grid, String... files) {
        // Position 0 is the add tile. The album choice starts the picker for request 10001, and
        // its result lists the file paths under PickerKeys.pickedImagesKey.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(form.photoDialog.isShowing());
        form.photoDialog.findViewById(R.id.tv_dialog_album).performClick();
        IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(10001, picker.requestCode);
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PickerKeys.pickedImagesKey, new ArrayList<>(Arrays.asList(files))));
        // The first idle runs the result handling, so the new tile 1 shows its uploading status.
        // The 2 s idle then lets the upload begin. Only tile 1 is checked, even when several files
        // are picked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getChildAt(1).findViewById(R.id.status_text).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The tile at that position no longer says it is uploading. */
    private static boolean uploaded(GridView grid, int position) {
        // A tile that is not yet laid out counts as not uploaded, so polling callers simply keep
        // waiting.
        View tile = grid.getChildAt(position);
        return tile != null && !tile.findViewById(R.id.status_text).isShown();
    }

    private JSONObject contract(long orderId) {
        // Asks the server directly for the order's contract. The reply holds baseOutput and, when
        // there is a contract, data.
        return post("/user/getContract", "orderId", String.valueOf(orderId));
    }

    private static ArrayList<String> urls(JSONObject data, String key) throws Exception {
        // Copies the named array out of the data object; getJSONArray throws when the key is
        // missing.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray(key).length(); i++) {
            urls.add(data.getJSONArray(key).getString(i));
        }
        return urls;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Pre-order depth-first search from v that returns the first matching view, or null when none
     * matches.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The stored picture a URL of the stand-in storage names (http://127.0.0.1:port/bucket/key). */
    private byte[] stored(String url) {
        String name = url.substring(OssUploader.endpoint.length() + 1);
        return server.storedObject(name.substring(0, name.indexOf('/')), name.substring(name.indexOf('/') + 1));
    }

    private static String picture(String name) throws Exception {
        // Writes a 40-pixel PNG into the app's cache directory and returns its path for an album
        // result.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writePng(f, 40);
        return f.getPath();
    }

    private static void writePng(File f, int side) throws Exception {
        // Creates the parent folder first so that writing works wherever the camera output URI
        // points. A blank ARGB bitmap is then written out as PNG.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
