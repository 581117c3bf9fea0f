/*
 * Robolectric tests of the series page opened through BrandActivity. They cover its header prices
 * and attributes, the model-year tabs over the trims list, each trim's compare, calculator and
 * detail actions, the related-series grid at the list's end, and the fuel consumption page with
 * its file cache. openSerial starts the page and waits for any trim row; trimRow scrolls the
 * RecyclerView one item at a time so each row is laid out before it is searched; footer scrolls to
 * the end until the grid is bound. Caching tests set the fake server to fail and use request
 * counts taken from a start index to prove the data came from the database or the cache folder.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CalculatorActivity;
import com.drarono.fastautoeasy.activities.CarDetailActivity;
import com.drarono.fastautoeasy.activities.FuelConsumptionActivity;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.model.Serial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The series page's trims tab (header, trims by model year, per-trim actions),
 * the "others also viewed" footer and the fuel consumption page.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialPageTest extends AppTest {

    // ---- series overview

    @Test
    public void brandDrawerSerialShowsHeaderAndTrimsByYear() {
        final MainActivity main = startApp();
        final View home = main.getWindow().getDecorView();
        waitFor(() -> findText(home, "宝马") != null);
        tap(home, "宝马");
        waitFor(() -> findText(main.findViewById(R.id.sub_rv_brind), "宝马3系") != null);
        tap(main.findViewById(R.id.sub_rv_brind), "宝马3系");
        final BrandActivity page = follow(main);
        final View root = page.getWindow().getDecorView();
        // Waits on the dealer price range, which appears only once the series info reply is shown.
        waitFor(() -> "24.50-33.80万".equals(text(page, R.id.tv_sale_price)));

        // Header: dealer range, struck-through maker's range, country, class, fuel, photo count.
        TextView refer = (TextView) page.findViewById(R.id.tv_normal_price);
        assertEquals("29.99-40.99万", refer.getText().toString());
        // The maker's range is drawn with the paint's strike-through flag.
        assertTrue((refer.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("德国", text(page, R.id.tv_car_country));
        assertEquals("中型车", text(page, R.id.tv_car_level));
        assertEquals("油耗6.2-7.0L", text(page, R.id.tv_car_soil));
        // The loaded series went into the history.
        assertEquals(1, DataSupport.where("SerialID = ? and history > 0", "901").count(Serial.class));

        // Year tabs newest first; the newest year's trims show with their prices.
        RadioGroup years = (RadioGroup) page.findViewById(R.id.cartype_year);
        // Year tabs are added only after the trims load, so their count is waited for.
        waitFor(() -> years.getChildCount() == 2);
        assertEquals("2024款", ((RadioButton) years.getChildAt(0)).getText().toString());
        assertEquals("2023款", ((RadioButton) years.getChildAt(1)).getText().toString());
        View row = trimRow(page, "2024款 320i M运动套装");
        assertEquals("24.50万起", ((TextView) row.findViewById(R.id.tv_price2)).getText().toString());
        assertEquals("指导价:29.99万", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        // Only the selected year's trims are bound; the other year's trim names do not appear.
        assertNull(findText(root, "320Li"));

        // Add to compare: stored, marked, and the compare badge shows.
        row.findViewById(R.id.ll_compare).performClick();
        // The compare store holds the trim's id right after the click; the row's label updates
        // later, so it is polled.
        assertTrue(CarInfoDao.getInstance().queryAllCompareIds(false).contains("90101"));
        // trimRow is called again because the row may be rebound when its label changes.
        waitFor(() -> "已加".equals(((TextView) trimRow(page, "2024款 320i M运动套装").findViewById(R.id.tv_compare)).getText().toString()));

        // Calculator and details open for that trim.
        trimRow(page, "2024款 320i M运动套装").findViewById(R.id.ll_calculator).performClick();
        // nextStarted consumes the started intent, so each check sees only the latest start.
        assertEquals(CalculatorActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        trimRow(page, "2024款 320i M运动套装").performClick();
        Intent detail = nextStarted(page);
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the trim id as its carid extra.
        assertEquals("90101", detail.getStringExtra("carid"));

        // The older year lists its own trim.
        years.getChildAt(1).performClick();
        assertNotNull(trimRow(page, "2023款 320Li M运动套装"));
        assertNull(findText(root, "320i M运动套装"));
        assertEquals("26.80万起", ((TextView) trimRow(page, "2023款 320Li M运动套装").findViewById(R.id.tv_price2)).getText().toString());
    }

    @Test
    public void upcomingSerialHeaderShowsItsLaunchMonth() {
        MainActivity main = startApp();
        final BrandActivity page = openSerial(main, "1704", "银河E8", 0);
        // An upcoming series shows a launch note in place of a dealer price, and its expected
        // launch month where the maker's range would be.
        waitFor(() -> "即将上市".equals(text(page, R.id.tv_sale_price)));
        assertEquals("预计2024-07上市", text(page, R.id.tv_normal_price));
    }

    @Test
    public void freshTrimsComeFromCacheAndFailedHeaderStaysEmpty() {
        MainActivity main = startApp();
        // The first visit stores the trims and related series; footer waits for the grid, so both
        // are saved before the start index is taken.
        footer(openSerial(main, "901", "宝马3系", 0));
        int start = SERVER.requests().size();

        // Within ten minutes the trims and related series come from the database.
        SERVER.setFailing(true);
        final BrandActivity again = openSerial(main, "901", "宝马3系", 0);
        final View root = again.getWindow().getDecorView();
        // With the server failing, the trims still show and no trims request was sent since the
        // start index.
        assertNotNull(trimRow(again, "320i M运动套装"));
        assertNotNull(footer(again));
        assertEquals(0, count(start, "GetCarListV80"));
        // The header's request failed: no prices are shown.
        waitFor(() -> count(start, "GetSerialInfo?csid=901") == 1);
        assertNull(findText(root, "24.50-33.80万"));
    }

    @Test
    public void jumpTabOpensTheParametersTab() {
        MainActivity main = startApp();
        int start = SERVER.requests().size();
        // JUMP_PARAMS makes the page open on the second pager page, the parameters tab.
        BrandActivity.start(main, "901", "宝马3系", 0, BrandActivity.JUMP_PARAMS);
        final BrandActivity page = follow(main);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((RadioButton) page.findViewById(R.id.btn_canshu)).isChecked());
        // the checked tab's text stands out from the others
        assertNotEquals(((RadioButton) page.findViewById(R.id.btn_zongshu)).getCurrentTextColor(),
                ((RadioButton) page.findViewById(R.id.btn_canshu)).getCurrentTextColor());
        // The favourites star belongs to the first tab only.
        assertFalse(page.findViewById(R.id.right_img_btn1).isShown());
        // Opening the parameters tab sends its parameter-group request once.
        waitFor(() -> count(start, "GetCarParametergroup") == 1);
    }

    // ---- others also viewed

    @Test
    public void relatedSerialOpensItsOwnPage() {
        MainActivity main = startApp();
        final BrandActivity page = openSerial(main, "901", "宝马3系", 0);
        AdapterView<?> others = footer(page);
        // Same class (mid-size) on sale, most viewed first.
        assertEquals("迈腾", name(others, 0));
        assertEquals("凯美瑞", name(others, 1));
        // Three related series in total, checked through the adapter's count rather than laid-out
        // children.
        assertEquals(3, others.getCount());

        // A null view is passed at position 1; the started intent carries launch_from 4.
        others.performItemClick(null, 1, 1);
        // peekNextStartedActivity leaves the intent queued, so follow can still start it.
        Intent next = shadowOf(page).peekNextStartedActivity();
        assertEquals(4, next.getIntExtra("launch_from", -1));
        final BrandActivity related = follow(page);
        // The related page's title and name extra come from the clicked grid item.
        assertEquals("凯美瑞", text(related, R.id.title_txt));
        assertEquals("凯美瑞", related.getIntent().getStringExtra(BrandActivity.SERIAL_NAME));
        waitFor(() -> findText(related.findViewById(R.id.pull_zoom_recycler_view), "款") != null);
        assertNotNull(trimRow(related, "2.0E 精英版"));
        assertEquals("302", related.getIntent().getStringExtra(BrandActivity.SERIAL_ID));
    }

    // ---- fuel consumption

    @Test
    public void headerFuelOpensOwnersAndOfficialFigures() {
        MainActivity main = startApp();
        final BrandActivity page = openSerial(main, "901", "宝马3系", 0);
        // Waits until the fuel label holds its text before clicking it.
        waitFor(() -> text(page, R.id.tv_car_soil).startsWith("油耗"));
        page.findViewById(R.id.tv_car_soil).performClick();
        final FuelConsumptionActivity fuel = follow(page);
        assertEquals("901", fuel.getIntent().getStringExtra(FuelConsumptionActivity.SERIALID));
        final ListView list = (ListView) fuel.findViewById(R.id.listview);
        // Waits until the adapter is set and exactly one row is laid out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("2.0T自动", text(row, R.id.title));
        assertEquals("7.8L/100km", text(row, R.id.value));
        assertTrue(text(row, R.id.official_value).endsWith("6.5L/100km"));
        assertTrue(text(row, R.id.urban_fuel_value).endsWith("8.6L/100km"));
    }

    @Test
    public void fuelCacheServesThreeDaysThenEmptyWhenServerFails() throws Exception {
        MainActivity main = startApp();
        // No cache and no server: the empty note.
        SERVER.setFailing(true);
        FuelConsumptionActivity failed = openFuel(main);
        waitFor(() -> findText(failed.getWindow().getDecorView(), "暂无车型油耗") != null);

        SERVER.setFailing(false);
        FuelConsumptionActivity loaded = openFuel(main);
        waitFor(() -> findText(loaded.getWindow().getDecorView(), "2.0T自动") != null);
        // Fuel replies are kept as files in the ageCache folder under the app's cache dir; the
        // wait ends once exactly one file exists.
        final File cache = new File(main.getCacheDir(), "ageCache");
        waitFor(() -> cache.listFiles() != null && cache.listFiles().length == 1);

        // A cached answer is shown without asking the server.
        SERVER.setFailing(true);
        int start = SERVER.requests().size();
        FuelConsumptionActivity cached = openFuel(main);
        assertNotNull(findText(cached.getWindow().getDecorView(), "2.0T自动"));
        // Zero fuel requests since the start index: the reply came from the cached file.
        assertEquals(0, count(start, "serialfuelstatistic"));

        // Older than three days it is asked for again.
        File entry = cache.listFiles()[0];
        // Backdates the file's modification time to three days and one hour ago, past its
        // three-day lifetime; with the server still failing, the refetch fails, the empty note
        // shows and the count becomes 1.
        assertTrue(entry.setLastModified(System.currentTimeMillis() - Duration.ofDays(3).plusHours(1).toMillis()));
        FuelConsumptionActivity stale = openFuel(main);
        waitFor(() -> findText(stale.getWindow().getDecorView(), "暂无车型油耗") != null);
        assertEquals(1, count(start, "serialfuelstatistic"));
    }

    @Test
    public void serialWithoutFuelFiguresHidesFuelEntry() {
        MainActivity main = startApp();
        final BrandActivity page = openSerial(main, "1504", "海鸥", 0);
        waitFor(() -> "中国".equals(text(page, R.id.tv_car_country)));
        View fuel = page.findViewById(R.id.tv_car_soil);
        // A series without fuel figures keeps the label's space but hides it and makes it
        // unclickable.
        assertEquals(View.INVISIBLE, fuel.getVisibility());
        assertFalse(fuel.isClickable());
    }

    // ---- helpers

    static BrandActivity openSerial(Activity from, String id, String name, int launchFrom) {
        // launchFrom is passed on unchanged to BrandActivity.start.
        BrandActivity.start(from, id, name, launchFrom);
        final BrandActivity page = follow(from);
        // in the trims list: the reviews page shows trims too
        waitFor(() -> findText(page.findViewById(R.id.pull_zoom_recycler_view), "款") != null);
        return page;
    }

    /** The "others also viewed" grid at the end of the trims list, once it arrived. */
    static AdapterView<?> footer(final Activity page) {
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.pull_zoom_recycler_view);
        waitFor(() -> {
            // Each poll scrolls to the current last item again, because the grid view exists only
            // after its row is bound and laid out.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return page.findViewById(R.id.gv_other_see) != null;
        });
        return (AdapterView<?>) page.findViewById(R.id.gv_other_see);
    }

    private static FuelConsumptionActivity openFuel(Activity from) {
        FuelConsumptionActivity.openActivity(from, "901");
        return follow(from);
    }

    /** The trims list row whose name shows the text, scrolled into view. */
    static View trimRow(Activity page, String name) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.pull_zoom_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the main looper after each scroll lays out the new row before it is searched.
            shadowOf(Looper.getMainLooper()).idle();
            View found = findText(list, name);
            if (found != null) {
                // The matching text view is climbed up to the list's direct child, so callers get
                // the whole row and can click or search inside it.
                while (found.getParent() != list) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        // Throws AssertionError instead of returning null, so a missing trim fails the test at the
        // call.
        throw new AssertionError("no trim " + name);
    }

    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String name(AdapterView<?> grid, int position) {
        // The grid item is built through the adapter with no recycled view, so positions that are
        // not on screen can still be read.
        return text(grid.getAdapter().getView(position, null, grid), R.id.brand_view_name_adap);
    }
}
