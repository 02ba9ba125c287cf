/*
 * Drives the add-product screen under Robolectric against the local test server run by the base
 * class. Text rows are filled by answering each input screen the form starts for a result, and
 * pictures come from a faked camera capture or the album picker. Tests then wait on the form's
 * uploadedUrls and failedUrls maps before checking the submit button, the saved draft or what the
 * server stored. Every test starts logged in as the manager, with the uploader aimed at that
 * server.
 */
package com.lanlatra.business.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.ServerTest;
import com.lanlatra.business.service.OssUploader;
import com.lanlatra.business.util.PrefsManager;
import com.lanlatra.business.widget.imagepicker.PhotoPreviewActivity;
import com.lanlatra.business.widget.imagepicker.PhotoSelectorActivity;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/**
 * The add-product form: its inputs, pictures from the camera and the album, their upload to the
 * storage stand-in, the draft and the submit, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductFormTest extends ServerTest {

    @Before
    public void pointStorageAtServer() {
        login(MANAGER, MANAGER_PASSWORD);
        // Uploads go to the same local server on its port, so server.storedObject can later read
        // back what the form stored.
        OssUploader.endpoint = "http://127.0.0.1:" + server.port();
        // Emptied so that openForm's wait for a key starting with STS. only passes once a key has
        // been set again after this point, not on one left from an earlier test.
        OssUploader.accessKeyId = "";
        installCameraAndMediaStore();
    }

    /** Runs the screen that from started for a result, lets the user act on it, and hands its result back. */
    private static <T extends Activity> T answer(Activity from, Class<T> type, Consumer<T> user) {
        // Takes the next screen the caller started for a result; the class check below makes a
        // wrong navigation fail here instead of at a later assertion.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Built with the exact requested intent so the screen receives the extras the caller put
        // in.
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        user.accept(screen);
        // The result code and data are read only after the user callback ran, so whatever the
        // screen set while acting is what the caller receives.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /**
     * Taps one form row, answers the InputMcInfoActivity it opens by typing into et_input and
     * confirming, and delivers the result back so the row's text is updated before this returns.
     */
    private static void type(AddMcActivity form, int row, String value) {
        form.findViewById(row).performClick();
        answer(form, InputMcInfoActivity.class, in -> {
            ((EditText) in.findViewById(R.id.et_input)).setText(value);
            in.findViewById(R.id.tv_confirm).performClick();
        });
    }

    /** Taps the add tile, picks the camera and answers with a 20x20 photo. */
    private static File photo(AddMcActivity form) throws Exception {
        // The add tile is the last grid position, so count minus one targets it; with no pictures
        // yet that is position 0.
        form.gridImages.performItemClick(null, form.imageAdapter.getCount() - 1, 0);
        assertTrue(form.imageDialog.isShowing());
        form.imageDialog.findViewById(R.id.tv_dialog_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The form names the file the camera must write through EXTRA_OUTPUT, so a real 20x20 JPEG
        // is written to that path before answering.
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        // The result carries no data intent, so the form has to find the picture through the
        // output path it chose itself.
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Returned so callers can look the picture up in uploadedUrls by its local path.
        return new File(out.getPath());
    }

    private static void uploadsFinish(AddMcActivity form) {
        // Moves the main looper clock 3 seconds ahead so delayed posts from the upload start have
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Uploads count as finished when no value in uploadedUrls is the text "null" and
        // failedUrls is empty; a failed upload keeps this condition false.
        waitUntil(() -> !form.uploadedUrls.containsValue("null") && form.failedUrls.isEmpty());
    }

    private static void removeFirstPicture(AddMcActivity form) {
        // Idling first lets the grid lay out its children, so getChildAt(0) has a view to click.
        shadowOf(Looper.getMainLooper()).idle();
        form.gridImages.getChildAt(0).findViewById(R.id.remove_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除这张图片?", shadowOf(confirm).getMessage().toString());
        // Confirming the alert removes the picture; the idle that follows lets the grid refresh
        // before callers inspect it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AddMcActivity openForm() {
        AddMcActivity form = Robolectric.buildActivity(AddMcActivity.class).setup().get();
        // Holding the form back until a key is present means photos taken afterwards upload with
        // it instead of racing its fetch.
        waitUntil(() -> OssUploader.accessKeyId.startsWith("STS."));
        return form;
    }

    /**
     * Fills every row the submit button depends on, plus the unit and the brand, which are picked
     * on their own screens.
     */
    private static void fillRequired(AddMcActivity form) {
        type(form, R.id.ll_mc_name, "餐边柜");
        type(form, R.id.ll_mc_code, "实木餐边柜");
        // 12.5, 30 and 20 typed into these three rows come back from the server in
        // addProductSubmitsAndShowsInList as bookPrice 1250, originalPrice 3000 and prepayPrice
        // 2000, a factor of 100.
        type(form, R.id.ll_m_spec, "12.5");
        type(form, R.id.ll_m_unit, "30");
        type(form, R.id.ll_m_quantity, "20");
        type(form, R.id.ll_m_price, "胡桃色");
        type(form, R.id.ll_m_description, "C-9");
        type(form, R.id.ll_m_note, "环保");
        form.findViewById(R.id.ll_m_danwei).performClick();
        // Picks the first unit and taps clear_tag to return it; the form then shows the first
        // entry of R.array.danwei.
        answer(form, SelectDanWeiActivity.class, units -> {
            ListView list = units.findViewById(R.id.sort_pop_list);
            list.performItemClick(null, 0, 0);
            units.findViewById(R.id.clear_tag).performClick();
        });
        form.findViewById(R.id.ll_brand_name).performClick();
        answer(form, BrandActivity.class, brands -> {
            ((EditText) brands.findViewById(R.id.edit_search)).setText("木语");
            // Typing 木语 triggers a search; the wait for more than one row keeps the tap from
            // landing on a list that has not been filled yet.
            waitUntil(() -> brands.brandList.getAdapter().getCount() > 1);
            brands.brandList.performItemClick(null, 0, 0);
        });
    }

    @Test
    public void addProductSubmitsAndShowsInList() throws Exception {
        // Starting from the library's add button gives the form the intent that screen builds,
        // rather than an empty one.
        McLibFragment lib = ProductJobsTest.openLibrary();
        lib.getView().findViewById(R.id.tv_add).performClick();
        Intent started = shadowOf(lib.getActivity()).getNextStartedActivity();
        AddMcActivity form = Robolectric.buildActivity(AddMcActivity.class, started).setup().get();
        fillRequired(form);
        assertEquals("餐边柜", text(form, R.id.tv_mc_name));
        assertEquals("木语", text(form, R.id.tv_brand_name));
        assertEquals("沙发", text(form, R.id.tv_parent_name));
        String unit = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.danwei)[0];
        assertEquals(unit, text(form, R.id.tv_m_danwei));
        form.findViewById(R.id.cbMcStatus).performClick();
        assertEquals("上架", text(form, R.id.cbMcStatus));
        photo(form);
        photo(form);
        // Two uploaded pictures are not enough; the button only turns on after the third has
        // finished uploading.
        assertFalse(form.findViewById(R.id.header_right_textview).isEnabled());
        photo(form);
        uploadsFinish(form);
        assertTrue(form.findViewById(R.id.header_right_textview).isEnabled());

        form.findViewById(R.id.header_right_textview).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Here the dialog's disagree button is the one that goes on to submit: the form finishes
        // afterwards and the item reaches the server.
        confirm.findViewById(R.id.tv_dialog_disagree).performClick();
        waitUntil(form::isFinishing);
        // With pageSize 1 and pageNo 0 the list returns only the newest item, which is the one
        // just submitted.
        JSONObject item = post("/vendor/listItem", "saleType", "2", "pageNo", "0", "pageSize", "1")
                .getJSONArray("data").getJSONObject(0);
        assertEquals("餐边柜", item.getString("itemName"));
        assertEquals(1250, item.getLong("bookPrice"));
        assertEquals(3000, item.getLong("originalPrice"));
        assertEquals(2000, item.getLong("prepayPrice"));
        assertEquals(11, item.getLong("brandTagId"));
        assertEquals(1, item.getInt("partNumber"));
        assertEquals("胡桃色", item.getString("color"));
        JSONObject detail = post("/vendor/getVendorItem", "skuId", item.getString("skuId"))
                .getJSONObject("data");
        JSONArray pictures = detail.getJSONArray("detailList");
        // Of the three pictures the first becomes the brandList picture and the other two the
        // detailList, so 1 + 2 accounts for all three.
        assertEquals(form.uploadedUrls.get(form.imageAdapter.getItem(0)), detail.getJSONArray("brandList").getJSONObject(0).getString("pictureUrl"));
        assertEquals(2, pictures.length());
        for (String url : form.uploadedUrls.values()) {
            // Each upload URL holds its object key from jiashangpin/ onwards, and that key must
            // exist in the apptest-picture bucket.
            assertNotNull(server.storedObject("apptest-picture", url.substring(url.indexOf("jiashangpin/"))));
        }
        // A manual pull-to-refresh makes the library reload so the new row can appear.
        new RefreshHandler(lib).onRefreshBegin(lib.refreshLayout);
        waitUntil(() -> ProductJobsTest.row(lib, "餐边柜") != null);
    }

    @Test
    public void draftIsKeptRestoredOrCleared() throws Exception {
        AddMcActivity form = openForm();
        type(form, R.id.ll_mc_name, "草稿柜");
        type(form, R.id.ll_m_spec, "12.5");
        photo(form);
        uploadsFinish(form);
        String url = form.uploadedUrls.values().iterator().next();
        form.findViewById(R.id.header_left_textview).performClick();
        // Leaving and choosing disagree keeps the draft and closes the form; the next open then
        // offers to restore it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_disagree).performClick();
        assertTrue(form.isFinishing());
        AddMcActivity again = openForm();
        // Agreeing restores the saved name, spec and picture; the picture comes back as its
        // uploaded URL, not the local path.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree).performClick();
        assertEquals("草稿柜", text(again, R.id.tv_mc_name));
        assertEquals("12.5", text(again, R.id.tv_mc_spec));
        assertEquals(url, again.imageAdapter.getItem(0));
        // One picture plus the add tile gives 2.
        assertEquals(2, again.imageAdapter.getCount());
        // saved again without its picture, the draft comes back without it
        removeFirstPicture(again);
        again.findViewById(R.id.header_left_textview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_disagree).performClick();
        AddMcActivity restored = openForm();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree).performClick();
        assertEquals("草稿柜", text(restored, R.id.tv_mc_name));
        // Only the add tile is left, 1 item, because the draft was saved again after the picture
        // was removed.
        assertEquals(1, restored.imageAdapter.getCount());
        AddMcActivity third = openForm();
        // Declining the restore starts an empty form and also deletes the saved draft from
        // key_mc_infor.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_disagree).performClick();
        assertEquals("", text(third, R.id.tv_mc_name));
        assertEquals("", PrefsManager.getInstance().getString("key_mc_infor", ""));
    }

    @Test
    public void picturesComeFromAlbumUpToFive() throws Exception {
        // Four pictures in a Camera folder and two in Download give six pictures, which the picker
        // shows across three albums.
        for (int i = 0; i < 6; i++) {
            File f = File.createTempFile("album", ".jpg");
            ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", f);
            MediaProvider.pictures.add(new String[]{f.getPath(), i < 4 ? "Camera" : "Download"});
        }
        AddMcActivity form = openForm();
        // With no pictures yet the add tile sits at position 0.
        form.gridImages.performItemClick(null, 0, 0);
        form.imageDialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(form.imageDialog.isShowing());
        form.gridImages.performItemClick(null, 0, 0);
        form.imageDialog.findViewById(R.id.tv_dialog_album).performClick();
        answer(form, PhotoSelectorActivity.class, picker -> {
            GridView grid = picker.findViewById(R.id.gv_photos_ps);
            ListView albums = picker.findViewById(R.id.lv_albums_ps);
            waitUntil(() -> grid.getAdapter().getCount() == 6 && albums.getAdapter().getCount() == 3);
            assertEquals("Download", text(albums.getAdapter().getView(2, null, albums), R.id.tv_name_la));
            // Ticking all six: the sixth is refused with a five-picture limit toast, so exactly
            // five stay selected.
            for (int i = 0; i < 6; i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                cell.findViewById(R.id.cb_photo_lpi).performClick();
            }
            assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
            assertEquals("完成(5/5)", text(picker, R.id.tv_confirm_ps));
            // The preview opens at the first of the five selected pictures.
            picker.findViewById(R.id.tv_preview_ps).performClick();
            Intent preview = shadowOf(picker).getNextStartedActivity();
            PhotoPreviewActivity pages = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
            assertEquals("1/5", text(pages, R.id.title));
            picker.findViewById(R.id.tv_confirm_ps).performClick();
        });
        // Five pictures and a count of 5 means the add tile is gone at the limit, whereas one
        // picture gave a count of 2 earlier.
        assertEquals(5, form.imageAdapter.getCount());
        assertEquals(MediaProvider.pictures.get(0)[0], form.imageAdapter.getItem(0));
    }

    @Test
    public void picturesUploadRetryAfterFailureAndDelete() throws Exception {
        AddMcActivity form = openForm();
        String storage = OssUploader.endpoint;
        // Nothing listens on port 1, so the upload of the next photo fails.
        OssUploader.endpoint = "http://127.0.0.1:1";
        File file = photo(form);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View tile = form.gridImages.getChildAt(0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.status_text).getVisibility());
        // A failed tile shows status_text at once and selected_text once the failure has been
        // recorded.
        waitUntil(() -> tile.findViewById(R.id.selected_text).getVisibility() == View.VISIBLE);

        OssUploader.endpoint = storage;
        // Tapping the failed tile after restoring the endpoint retries it: selected_text hides at
        // once and status_text once the upload succeeds.
        form.gridImages.performItemClick(tile, 0, 0);
        assertEquals(View.GONE, tile.findViewById(R.id.selected_text).getVisibility());
        waitUntil(() -> tile.findViewById(R.id.status_text).getVisibility() == View.GONE);
        String url = form.uploadedUrls.get(file.getPath());
        assertTrue(url, url.startsWith(storage + "/apptest-picture/jiashangpin/"));
        // The object key is the URL with the endpoint and bucket prefix cut off, and the stored
        // bytes must equal the photo file.
        String key = url.substring((storage + "/apptest-picture/").length());
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.storedObject("apptest-picture", key));

        removeFirstPicture(form);
        // Removing the only picture leaves just the add tile, at position 0.
        assertEquals("add_image_path_sample", form.imageAdapter.getItem(0));
        // Removing an uploaded picture also deletes its object from storage.
        waitUntil(() -> server.storedObject("apptest-picture", key) == null);
    }

    @Test
    public void removingAnUploadedPictureShowsTheNextInItsPlace() throws Exception {
        AddMcActivity form = openForm();
        photo(form);
        String next = photo(form).getPath();
        uploadsFinish(form);
        removeFirstPicture(form);
        ImageView first = form.gridImages.getChildAt(0).findViewById(R.id.image);
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        // The tile now at position 0 must end up showing a bitmap the image loader cached for the
        // second file's URI, not the removed picture.
        waitUntil(() -> first.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                "file://" + next, cache).contains(((BitmapDrawable) first.getDrawable()).getBitmap()));
    }

    @Test
    public void picturesPassedInShowInTheGrid() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = File.createTempFile("passed", ".jpg");
            ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", f);
            paths.add(f.getPath());
        }
        // Paths passed under the add_mc_activity extra fill the grid directly: three paths give
        // four items, with the add tile last at index 3.
        AddMcActivity form = Robolectric.buildActivity(AddMcActivity.class,
                new Intent().putStringArrayListExtra("add_mc_activity", paths)).setup().get();
        assertEquals(4, form.imageAdapter.getCount());
        assertEquals(paths.get(0), form.imageAdapter.getItem(0));
        assertEquals("add_image_path_sample", form.imageAdapter.getItem(3));
        assertEquals(paths, form.imagePaths);
    }

    @Test
    public void submitNeedsThreeToFiveUploadedPicturesAndTheRequiredFields() throws Exception {
        AddMcActivity form = openForm();
        TextView submit = form.findViewById(R.id.header_right_textview);
        photo(form);
        photo(form);
        photo(form);
        uploadsFinish(form);
        // Three uploaded pictures alone leave submit disabled while the required fields are empty.
        assertFalse(submit.isEnabled());
        fillRequired(form);
        assertTrue(submit.isEnabled());

        // A fourth photo is still uploading when submit is tapped, so the form answers with a
        // toast instead of its confirmation dialog.
        photo(form);
        submit.performClick();
        assertEquals("稍等一下，图片仍在上传，感谢您的耐心！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_disagree));
        // Waiting here keeps the fourth upload from still running when the test ends.
        uploadsFinish(form);
    }
}
