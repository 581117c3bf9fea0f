/*
 * Robolectric tests that drive BrandActivity and CarDetailActivity against SERVER. They cover the
 * parameters tab's CarTypeParamFragment, with its per-trim header columns, identical-row hiding,
 * category jump and compare button, and one trim's own spec list with its colour circles. Each
 * test starts from startApp, opens a page, and polls with waitFor until the asynchronously loaded
 * rows appear before asserting. The failure cases switch SERVER.setFailing on before the page's
 * load and off again afterwards. The two helpers find the parameters fragment among the activity's
 * fragments, and tap an entry of the category popup's grid and then advance the main looper so the
 * delayed jump runs.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CarCompareActivity;
import com.drarono.fastautoeasy.activities.CarDetailActivity;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.fragment.CarTypeParamFragment;
import com.drarono.fastautoeasy.widget.CircleColorImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.drarono.fastautoeasy.SerialPageTest.openSerial;
import static com.drarono.fastautoeasy.SerialPageTest.trimRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The series' spec sheet across its trims (parameters tab) and one trim's full
 * specs with its body colours.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialSpecTest extends AppTest {

    /** The user taps: lists keep no keyboard selection. */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    // ---- spec sheet across trims

    @Test
    public void paramsTabComparesTrimsHidesIdenticalRowsJumpsAndAddsToCompare() {
        MainActivity main = startApp();
        BrandActivity page = openSerial(main, "901", "宝马3系", 0);
        page.findViewById(R.id.btn_canshu).performClick();
        final View sheet = paramsTab(page).getView();
        final ListView rows = (ListView) sheet.findViewById(R.id.pull_to_refresh_listview_cartypelist);
        // The wait ends only once the class row is present, so a list that is non-empty but not
        // yet filled with the sheet does not end it early.
        waitFor(() -> rows.getCount() > 0 && findText(rows, "级别") != null);

        // One column per trim, each with its name, maker's price and a compare button.
        ViewGroup head = (ViewGroup) sheet.findViewById(R.id.head_layout);
        // The expected 4 is the number of trims that serial 901 has in the served data, one header
        // column each.
        assertEquals(4, head.getChildCount());
        assertEquals("2024款 320i M运动套装", text(head.getChildAt(0), R.id.car_txt));
        assertEquals("29.99万", text(head.getChildAt(0), R.id.parame_car_price));
        assertNotNull(findText(head, "2023款 320Li M运动套装"));
        // The label's parent is the whole row, so 40.99万 found inside it is another trim's maker's
        // price in the same row as the first column's 29.99万.
        ViewGroup price = (ViewGroup) findText(rows, "厂商指导价").getParent();
        assertNotNull(findText(price, "40.99万"));

        // Hiding identical rows drops the class row (the same for every trim), and back.
        int all = rows.getCount();
        TextView hide = (TextView) sheet.findViewById(R.id.tv_hide_equal);
        hide.performClick();
        // The wait needs both a shorter list and the class row gone, because the hiding may be
        // applied after performClick returns.
        waitFor(() -> rows.getCount() < all && findText(rows, "级别") == null);
        assertEquals("取消隐藏", hide.getText().toString());
        // The price row survives hiding because its values differ between trims.
        assertNotNull(findText(rows, "厂商指导价"));
        hide.performClick();
        // The second click must restore exactly the count captured before hiding.
        waitFor(() -> rows.getCount() == all && findText(rows, "级别") != null);

        // The category menu jumps to a section's header.
        sheet.findViewById(R.id.car_catory_btn).performClick();
        pickCategory("安全装备");
        // getChildAt(0) is the top visible row, not adapter position 0, so this checks that the
        // list scrolled the chosen section's header to the top.
        waitFor(() -> findText(rows.getChildAt(0), "安全装备") != null);

        // A trim goes to the compare list; the badge opens it.
        View add = head.getChildAt(0).findViewById(R.id.add_compare);
        add.performClick();
        // 90101 is the car id expected for the first column's trim. Reading
        // queryAllCompareIds(false) from the DAO checks that the trim was stored, not only that
        // the button's label changed.
        assertTrue(CarInfoDao.getInstance().queryAllCompareIds(false).contains("90101"));
        assertEquals("已加", ((TextView) add).getText().toString());
        sheet.findViewById(R.id.brandtype_compare_layout).performClick();
        // getNextStartedActivity takes the next intent recorded on the page's shadow, which here
        // is the one fired by the badge click.
        Intent compare = shadowOf(page).getNextStartedActivity();
        assertEquals(CarCompareActivity.class.getName(), compare.getComponent().getClassName());
    }

    @Test
    public void failedSheetShowsServerErrorAndSingleTrimCannotHideRows() {
        MainActivity main = startApp();
        // Failing is switched on before the page starts, so the sheet's first and only load is the
        // one that fails.
        SERVER.setFailing(true);
        BrandActivity.start(main, "901", "宝马3系", 0);
        BrandActivity failed = follow(main);
        failed.findViewById(R.id.btn_canshu).performClick();
        final View sheet = paramsTab(failed).getView();
        waitFor(() -> findText(sheet, "数据错误，服务器异常") != null);
        // A failed load builds no trim columns at all.
        assertEquals(0, ((ViewGroup) sheet.findViewById(R.id.head_layout)).getChildCount());

        // A series with one trim has nothing to compare rows against.
        SERVER.setFailing(false);
        // Failing is switched off again first; serial 4001 is the one-trim series that the comment
        // above refers to.
        BrandActivity.start(main, "4001", "萨博9-3", 0);
        BrandActivity single = follow(main);
        single.findViewById(R.id.btn_canshu).performClick();
        final View one = paramsTab(single).getView();
        final ListView rows = (ListView) one.findViewById(R.id.pull_to_refresh_listview_cartypelist);
        waitFor(() -> rows.getCount() > 0 && findText(rows, "级别") != null);
        TextView hide = (TextView) one.findViewById(R.id.tv_hide_equal);
        // performClick calls a click listener even on a view that is not clickable. The unchanged
        // 隐藏相同 label and the class row still being there show that the click has no effect.
        assertFalse(hide.isClickable());
        hide.performClick();
        assertEquals("隐藏相同", hide.getText().toString());
        assertNotNull(findText(rows, "级别"));
    }

    // ---- one trim's specs

    @Test
    public void trimRowOpensItsSpecsWithColoursAndCategoryJump() {
        MainActivity main = startApp();
        BrandActivity page = openSerial(main, "901", "宝马3系", 0);
        trimRow(page, "2024款 320i M运动套装").performClick();
        final CarDetailActivity detail = follow(page);
        // The title drops the 2024款 year prefix that the trim row shows.
        assertEquals("320i M运动套装", text(detail, R.id.title_txt));
        final ListView rows = (ListView) detail.findViewById(R.id.pull_to_refresh_listview_cartypelist);
        waitFor(() -> findText(rows, "车身颜色") != null);

        // Body colours come first, one circle per colour of this trim.
        assertEquals("车身颜色", text(rows.getChildAt(0), R.id.header_text));
        // The second row's first child holds the colour circles, three of them for this trim.
        ViewGroup colours = (ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(0);
        assertEquals(3, colours.getChildCount());
        assertTrue(colours.getChildAt(0) instanceof CircleColorImageView);
        ViewGroup price = (ViewGroup) findText(rows, "厂商指导价").getParent();
        // 29.99万 is the same maker's price that the first test sees in this trim's column header.
        assertNotNull(findText(price, "29.99万"));

        detail.findViewById(R.id.car_catory_btn).performClick();
        pickCategory("变速箱");
        waitFor(() -> findText(rows.getChildAt(0), "变速箱") != null);
        // After the jump, the gearbox value is looked up among the rows now shown.
        assertNotNull(findText(rows, "8挡手自一体"));
    }

    @Test
    public void specsWithoutIdOrServerShowNoRows() {
        MainActivity main = startApp();
        // The request count taken here is the offset that count(start, ...) measures from, so only
        // requests made after this point are counted.
        int start = SERVER.requests().size();
        // A null id must end in the 车型数据异常！ toast without any GetCarStylePropertys request.
        CarDetailActivity.open(main, null, "无");
        follow(main);
        assertEquals("车型数据异常！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(start, "GetCarStylePropertys"));

        // A trim whose specs fail to load shows no rows.
        BrandActivity page = openSerial(main, "901", "宝马3系", 0);
        View row = trimRow(page, "2024款 320i M运动套装");
        // The row is found while the server still answers, so only the load started by the click
        // fails.
        SERVER.setFailing(true);
        row.performClick();
        final CarDetailActivity failed = follow(page);
        // The test waits for exactly one GetCarParametergroup request, then idles the main looper
        // so the failed response's callbacks finish before the list is checked.
        waitFor(() -> count(start, "GetCarParametergroup") == 1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) failed.findViewById(R.id.pull_to_refresh_listview_cartypelist);
        // Neither the colour header nor the first section header may appear.
        assertNull(findText(rows, "车身颜色"));
        assertNull(findText(rows, "基本信息"));
    }

    // ---- helpers

    private static CarTypeParamFragment paramsTab(Activity page) {
        // Returns the first CarTypeParamFragment the support FragmentManager holds. The cast
        // assumes the page is a BrandActivity.
        for (Fragment f : ((BrandActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof CarTypeParamFragment) {
                return (CarTypeParamFragment) f;
            }
        }
        // Fails the test when the tab's fragment was never added.
        throw new AssertionError("no parameters tab");
    }

    /** Taps a category in the open category menu and lets its delayed jump run. */
    private static void pickCategory(String name) {
        // Takes the popup shown most recently, which must be the category menu that the caller's
        // click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AdapterView<?> grid = (AdapterView<?>) popup.getContentView().findViewById(R.id.car_popup_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched with equals against the name, so the grid adapter's items must be
            // the category names as strings.
            if (name.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
                // idleFor runs only the main-looper tasks due within 200 ms, so the jump and the
                // dismissal must be posted with at most that delay.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                assertFalse(popup.isShowing());
                return;
            }
        }
        // Reached only when no grid item equals the name.
        throw new AssertionError("no category " + name);
    }
}
