/*
 * Drives the product library on the main screen's second tab and the product detail screen against
 * the local test server, logging in before each test. openLibrary, rows and row are shared with
 * ProductFormTest: one opens the tab and waits for the first page, the others count and search the
 * list's data rows. The tests cover paging, refresh and retry, the sale-state filter with its
 * counts, switching an item's shelf state, the detail screen with its picture preview and amount
 * formatting, and EventBus release when the main screen is destroyed.
 */
package com.lanlatra.business.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.ServerTest;
import com.lanlatra.business.model.SessionInfo;
import com.lanlatra.business.widget.imagepicker.polites.GestureImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The product library jobs on the main screen's second tab and the detail screen, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends ServerTest {

    /** The second tab of the main screen, once its first page has arrived. */
    static McLibFragment openLibrary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTab(1);
        // Idling runs the pending fragment transaction, so the tab's fragment can be found by its
        // tag on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        McLibFragment lib = (McLibFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
        waitUntil(() -> rows(lib) > 0);
        return lib;
    }

    static int rows(McLibFragment lib) {
        // The adapter's count includes header and footer views, so both are subtracted; for
        // example 10 products plus one footer give 11, which yields 10 rows.
        return lib.mcListView.getAdapter().getCount() - lib.mcListView.getFooterViewsCount()
                - lib.mcListView.getHeaderViewsCount();
    }

    static View row(McLibFragment lib, String name) {
        for (int i = 0; i < rows(lib); i++) {
            // Each row view is built fresh from the adapter, so its text reflects the current data
            // even when the row is off screen; null is returned when no name matches.
            View v = lib.mcListView.getAdapter().getView(i, null, lib.mcListView);
            if (name.equals(text(v, R.id.tv_mc_name))) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void libraryListsPagesRefreshesAndRetries() {
        login(MANAGER, MANAGER_PASSWORD);
        // Four extra products make the list longer than one page: 10 rows arrive first and the
        // eleventh on the next page.
        for (int i = 0; i < 4; i++) {
            post("/vendor/addItem", "itemName", "extra " + i, "prepayPrice", "100");
        }
        McLibFragment lib = openLibrary();
        assertEquals(10, rows(lib));
        View toilet = row(lib, "智能马桶");
        assertEquals("￥300.0", text(toilet, R.id.tv_price_value));
        TextView origin = toilet.findViewById(R.id.tv_origin_price);
        assertEquals("￥2999.0", origin.getText().toString());
        // The original price is drawn struck through next to the current price.
        assertTrue((origin.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The action label names the state a tap would switch to: 智能马桶 is off shelf and offers 上架,
        // while 浴室柜组合 offers 下架.
        assertEquals("上架", text(toilet, R.id.tv_mc_action));
        assertEquals("下架", text(row(lib, "浴室柜组合"), R.id.tv_mc_action));

        setOnline(false);
        // The first load-more runs while offline and fails; the second, online, must still fetch
        // page two.
        lib.onLoadMore(null);
        setOnline(true);
        lib.onLoadMore(null);
        waitUntil(() -> rows(lib) == 11);
        assertEquals(lib.getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more), footerText(lib.mcListView));
        // The first page's rows are still present, so more rows are appended rather than replacing
        // the list.
        assertNotNull(row(lib, "浴室柜组合"));
        assertNotNull(row(lib, "三人位布艺沙发"));

        post("/vendor/addItem", "itemName", "late");
        new RefreshHandler(lib).onRefreshBegin(lib.refreshLayout);
        // A refresh goes back to a single first page of 10 rows, with the newly added late product
        // among them.
        waitUntil(() -> rows(lib) == 10 && row(lib, "late") != null);

        setOnline(false);
        new RefreshHandler(lib).onRefreshBegin(lib.refreshLayout);
        shadowOf(Looper.getMainLooper()).idle();
        View retry = lib.getView().findViewById(R.id.button_retry);
        // A failed refresh shows the retry button; tapping it online reloads the list and hides
        // the button.
        assertTrue(retry.isShown());
        setOnline(true);
        post("/vendor/addItem", "itemName", "after retry");
        retry.performClick();
        waitUntil(() -> row(lib, "after retry") != null);
        assertFalse(retry.isShown());
    }

    @Test
    public void filterBySaleStateShowsCountsAndReloads() {
        login(MANAGER, MANAGER_PASSWORD);
        McLibFragment lib = openLibrary();
        assertEquals("全部商品", lib.filterButton.getText().toString());
        // The filter popup is created once the sale-state counts have arrived, so it is waited for
        // before tapping.
        waitUntil(() -> lib.popupWindow != null);
        lib.filterButton.performClick();
        assertTrue(lib.popupWindow.isShowing());
        ListView states = lib.popupWindow.getContentView().findViewById(R.id.category_listview);
        assertEquals("全部 (7)", text(states.getAdapter().getView(0, null, states), R.id.category_name));
        assertEquals("已下架 (2)", text(states.getAdapter().getView(2, null, states), R.id.category_name));
        // Position 2 is the off-shelf state: choosing it closes the popup, relabels the button and
        // reloads to the two matching rows.
        states.performItemClick(null, 2, 0);
        assertFalse(lib.popupWindow.isShowing());
        assertEquals("已下架", lib.filterButton.getText().toString());
        waitUntil(() -> rows(lib) == 2);
        assertNotNull(row(lib, "智能马桶"));
        assertNotNull(row(lib, "软包婚床"));
    }

    @Test
    public void shelfButtonConfirmsAndSwitchesSaleState() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        McLibFragment lib = openLibrary();
        waitUntil(() -> lib.popupWindow != null);
        row(lib, "智能马桶").findViewById(R.id.tv_mc_action).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确认将此商品上架吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_text));
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        waitUntil(() -> "下架".equals(text(row(lib, "智能马桶"), R.id.tv_mc_action)));
        // Confirming puts 506 on shelf, which the server reports as deleteStatus 0.
        assertEquals(0, post("/vendor/getVendorItem", "skuId", "506").getJSONObject("data")
                .getJSONObject("productItem").getInt("deleteStatus"));
        ListView states = lib.popupWindow.getContentView().findViewById(R.id.category_listview);
        // The filter counts are fetched again, so the off-shelf count drops from 2 to 1.
        waitUntil(() -> "已下架 (1)".equals(text(states.getAdapter().getView(2, null, states), R.id.category_name)));
    }

    @Test
    public void rowOpensDetailWithFieldsAndPicturePreview() {
        login(MANAGER, MANAGER_PASSWORD);
        McLibFragment lib = openLibrary();
        int pos = 0;
        // The product's name is read from the list item's token field.
        while (!"智能马桶".equals(((SessionInfo) lib.mcListView.getAdapter().getItem(pos)).token)) {
            pos++;
        }
        lib.mcListView.performItemClick(null, pos, 0);
        Intent intent = shadowOf(lib.getActivity()).getNextStartedActivity();
        // The detail screen gets the product's sku id, 506, under key_tag_id.
        assertEquals(506L, intent.getLongExtra("key_tag_id", 0));
        McDetailActivity detail = Robolectric.buildActivity(McDetailActivity.class, intent).setup().get();
        waitUntil(() -> "智能马桶".equals(text(detail.getWindow().getDecorView(), R.id.nameText)));
        View screen = detail.getWindow().getDecorView();
        assertEquals("300", text(screen, R.id.priceText));
        assertEquals("2999", text(screen, R.id.rentText));
        assertEquals("100", text(screen, R.id.depositText));
        assertEquals("净澜", text(screen, R.id.brandText));
        assertEquals("卫浴", text(screen, R.id.typeText));
        assertEquals("白色", text(screen, R.id.colorText));
        GridView pictures = detail.findViewById(R.id.photoGrid);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping the second picture opens the preview on it: index 2 of 2, and pager item 1,
        // counted from zero.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 0);
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertEquals("2", text(preview.getContentView(), R.id.image_index));
        assertEquals("2", text(preview.getContentView(), R.id.image_total));
        ViewPager pager = preview.getContentView().findViewById(R.id.image_pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        View image = pager.getChildAt(0).findViewById(R.id.image_view);
        assertTrue(image instanceof GestureImageView);
        // Tapping the image closes the preview.
        image.performClick();
        assertFalse(preview.isShowing());

        // amounts keep their fraction
        post("/vendor/addItem", "itemName", "小方凳", "prepayPrice", "1250", "originalPrice", "99", "bookPrice", "100");
        long skuId = post("/vendor/listItem", "saleType", "2", "pageNo", "0", "pageSize", "1")
                .optJSONArray("data").optJSONObject(0).optLong("skuId");
        McDetailActivity stool = Robolectric.buildActivity(McDetailActivity.class,
                new Intent().putExtra("key_tag_id", skuId)).setup().get();
        waitUntil(() -> "小方凳".equals(text(stool, R.id.nameText)));
        // The amounts sent as prepayPrice 1250, originalPrice 99 and bookPrice 100 are shown
        // divided by 100 with trailing zeros dropped: 12.5, 0.99 and 1.
        assertEquals("12.5", text(stool, R.id.priceText));
        assertEquals("0.99", text(stool, R.id.rentText));
        assertEquals("1", text(stool, R.id.depositText));
    }

    @Test
    public void leavingTheMainScreenReleasesTheLibraryTab() {
        login(MANAGER, MANAGER_PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        McLibFragment lib = (McLibFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(main.get().tabHost.getCurrentTabTag());
        // The library tab is registered on EventBus while shown, and destroying the main screen
        // must unregister it.
        assertTrue(EventBus.getDefault().isRegistered(lib));
        main.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(lib));
    }

    @Test
    public void emptySaleStateAndOtherVendorsProductShowTheirViews() {
        login("13900000001", "other123");
        McLibFragment lib = openLibrary();
        waitUntil(() -> lib.popupWindow != null);
        lib.filterButton.performClick();
        ListView states = lib.popupWindow.getContentView().findViewById(R.id.category_listview);
        // This account has no off-shelf products, so the list is empty and the 暂无数据 placeholder is
        // shown instead.
        states.performItemClick(null, 2, 0);
        waitUntil(() -> rows(lib) == 0);
        assertTrue(lib.getView().findViewById(R.id.empty_item_container).isShown());
        assertEquals("暂无数据", text(lib.getView(), R.id.mc_empty_text_view));

        // Product 506, the one the manager's tests use, opened by this other account ends with a
        // visible contact button.
        Intent intent = new Intent().putExtra("key_tag_id", 506L);
        McDetailActivity detail = Robolectric.buildActivity(McDetailActivity.class, intent).setup().get();
        waitUntil(() -> detail.findViewById(R.id.contactBtn) != null && detail.findViewById(R.id.contactBtn).isShown());
    }
}
