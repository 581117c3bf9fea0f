/*
 * Robolectric tests that drive the home header's hot-pick grid and the condition screen, then
 * check the series names in the result grid and the query strings the server recorded for
 * "/car/MultiPickCar". The helpers chain together. hotPicks waits for the header grid and
 * tapHotPick clicks one of its items. The inherited follow yields the activity that was just
 * started, and seriesNames reads the names from whichever result tab grid is on show.
 * lastPickRequest keeps only the latest pick request, so each assertion on it checks the most
 * recent count. Choices are read back through SelectCarController's static getters and survive a
 * finished condition screen until reset.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.SelectCarByConditionActivity;
import com.drarono.fastautoeasy.activities.SelectCarResultActivity;
import com.drarono.fastautoeasy.controller.SelectCarController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-tap shortlists from the home header, and finding cars by conditions. */
@RunWith(RobolectricTestRunner.class)
public class ConditionPickTest extends AppTest {

    /** The home header's hot-pick grid, once the home screen is up. */
    static GridView hotPicks(MainActivity main) {
        // The decor view covers the whole window, so the header grid is found wherever the home
        // layout places it.
        final View root = main.getWindow().getDecorView();
        // The header can still be missing right after startApp, so the lookup is repeated until
        // the grid exists.
        waitFor(() -> root.findViewById(R.id.grid_view_select_car) != null);
        return (GridView) root.findViewById(R.id.grid_view_select_car);
    }

    static void tapHotPick(MainActivity main, int position) {
        GridView hot = hotPicks(main);
        // The position also serves as the item id, and the clicked view is whichever child is laid
        // out at that index.
        hot.performItemClick(hot.getChildAt(position), position, position);
    }

    /** The series names the result grid shows, in order, once a page arrived. */
    static List<String> seriesNames(final Activity result) {
        // A shown grid with an empty adapter means the page has not arrived yet, so both
        // conditions are required. visibleGrid is called afresh each time because every call idles
        // the looper and may find a different tab.
        waitFor(() -> visibleGrid(result) != null && visibleGrid(result).getAdapter().getCount() > 0);
        GridView grid = visibleGrid(result);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index, so names come
            // from the adapter data even for rows that are not laid out.
            View row = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) row.findViewById(R.id.tv_car_name)).getText().toString());
        }
        return names;
    }

    /** The grid of the result tab on show (each sort tab has its own fragment and grid). */
    static GridView visibleGrid(Activity result) {
        // Idling first runs pending main-thread work, such as fragment swaps and adapter updates,
        // before the view tree is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View container = result.findViewById(R.id.container_results);
        return findShownGrid(container);
    }

    /**
     * A depth-first search that returns the first GridView whose isShown is true, meaning it and
     * every ancestor are visible, so the grids of hidden tab fragments are skipped. It returns
     * null when no such grid exists.
     */
    private static GridView findShownGrid(View v) {
        if (v instanceof GridView && v.isShown()) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                GridView found = findShownGrid(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lastPickRequest() {
        // Each match overwrites the previous one, so the result is the last pick request in
        // recorded order, or null if none was made.
        String last = null;
        for (String r : SERVER.requests()) {
            if (r.contains("/car/MultiPickCar")) {
                last = r;
            }
        }
        return last;
    }

    private static SelectCarByConditionActivity openConditions(MainActivity main) {
        // This waits for the home screen to be up before clicking the quick-select entry.
        hotPicks(main);
        main.getWindow().getDecorView().findViewById(R.id.ll_quick_select).performClick();
        return follow(main);
    }

    private static TextView submitText(Activity cond) {
        return (TextView) cond.findViewById(R.id.tv_submit);
    }

    private static void waitForCount(Activity cond) {
        final TextView submit = submitText(cond);
        // The loading-conditions text marks a count in flight, and any other text means an answer,
        // or the no-match state, has been shown.
        waitFor(() -> !submit.getText().toString().equals(cond.getString(R.string.select_car_load_conditions)));
    }

    // ---- one-tap shortlists

    @Test
    public void hotPriceBandListsSeriesInThatBand() {
        MainActivity main = startApp();
        tapHotPick(main, 0);
        SelectCarResultActivity result = follow(main);

        assertEquals(Arrays.asList("秦PLUS", "海鸥", "海豚", "帝豪", "缤越"), seriesNames(result));
        // Hot pick 0 sends the price band 5-10 with an empty level.
        assertTrue(lastPickRequest(), lastPickRequest().contains("p=5-10&l=&"));
    }

    @Test
    public void hotPickIsKeptForTheConditionScreen() {
        MainActivity main = startApp();
        tapHotPick(main, 2);
        SelectCarResultActivity result = follow(main);
        assertEquals(Arrays.asList("星越L", "途观L", "RAV4荣放", "宝马X5", "缤越"), seriesNames(result));
        // Finishing the result screen makes the next follow return the screen opened by the next
        // tap.
        result.finish();

        tapHotPick(main, 3);
        SelectCarByConditionActivity cond = follow(main);
        // Hot pick 3 opens the condition screen, where the level from pick 2 is still selected and
        // the price is still unset.
        assertTrue(cond.findViewById(R.id.tv_select_car_level_8).isSelected());
        assertEquals("不限价格", ((TextView) cond.findViewById(R.id.tv_car_no_price)).getText().toString());
    }

    // ---- find cars by conditions

    @Test
    public void conditionsShowLiveCountAndOpenResults() {
        MainActivity main = startApp();
        SelectCarByConditionActivity cond = openConditions(main);
        // Before any choice, the submit label shows the prompt instead of a count.
        assertEquals("请设置选车条件", submitText(cond).getText().toString());

        View root = cond.getWindow().getDecorView();
        findText(root, "中型车").performClick();
        waitForCount(cond);
        assertEquals("查看3个车系", submitText(cond).getText().toString());
        findText(root, "日系").performClick();
        waitForCount(cond);
        assertEquals("查看1个车系", submitText(cond).getText().toString());
        // Both taps go into one query: 中型车 alone gives 3 series, and adding 日系 narrows it to 1,
        // sent as l=4 with c=16.
        assertTrue(lastPickRequest(), lastPickRequest().contains("l=4&dd=&g=&c=16&"));

        cond.findViewById(R.id.rl_submit).performClick();
        SelectCarResultActivity result = follow(cond);
        assertEquals(Arrays.asList("凯美瑞"), seriesNames(result));
    }

    @Test
    public void choicesAreKeptUntilReset() {
        MainActivity main = startApp();
        SelectCarByConditionActivity cond = openConditions(main);
        cond.findViewById(R.id.tv_select_car_level_3).performClick();
        waitForCount(cond);
        cond.findViewById(R.id.select_car_transmission_1).performClick();
        waitForCount(cond);
        // The chosen level and transmission are stored statically in the controller, so they
        // outlive this screen.
        cond.finish();

        cond = openConditions(main);
        assertTrue(cond.findViewById(R.id.tv_select_car_level_3).isSelected());
        assertTrue(cond.findViewById(R.id.select_car_transmission_1).isSelected());
        // the restored choices go into the next count
        findText(cond.getWindow().getDecorView(), "自主").performClick();
        waitForCount(cond);
        // The query holds the restored level 3 and transmission 1, plus g=2 from the new 自主
        // choice.
        assertTrue(lastPickRequest(), lastPickRequest().contains("l=3&dd=&g=2&c=&b=0&dt=0&lv=0&t=1&"));

        // Reset is checked without waiting: the label, the disabled submit and the emptied
        // controller lists must all change synchronously.
        findText(cond.getWindow().getDecorView(), "重置").performClick();
        assertEquals("请设置选车条件", submitText(cond).getText().toString());
        assertFalse(cond.findViewById(R.id.rl_submit).isEnabled());
        assertFalse(cond.findViewById(R.id.tv_select_car_level_3).isSelected());
        assertTrue(SelectCarController.getLevels().isEmpty());
        assertTrue(SelectCarController.getTransmissions().isEmpty());
        assertTrue(SelectCarController.getManufacturers().isEmpty());
    }

    @Test
    public void equipmentOptionsFilterByTheEquipmentTheyName() {
        MainActivity main = startApp();
        tapHotPick(main, 0);
        // Opening and closing hot pick 0 leaves its price band 5-10 set, and the condition screen
        // from pick 3 then carries it, as the p=5-10 in the request shows.
        follow(main).finish();
        tapHotPick(main, 3);
        SelectCarByConditionActivity cond = follow(main);
        View root = cond.getWindow().getDecorView();

        tap(root, "ESP");
        waitForCount(cond);
        assertEquals("查看5个车系", submitText(cond).getText().toString());
        assertTrue(lastPickRequest(), lastPickRequest().contains("p=5-10&") && lastPickRequest().contains("more=191&"));
        tap(root, "自动泊车");
        waitForCount(cond);
        assertEquals("没有符合条件的车系", submitText(cond).getText().toString());
        // Tapping the same equipment option again deselects it, which brings back the ESP-only
        // count before tyre-pressure monitoring is added.
        tap(root, "自动泊车");
        waitForCount(cond);
        tap(root, "胎压监测");
        waitForCount(cond);
        // ESP together with tyre-pressure monitoring within 5-10 leaves 3 series.
        assertEquals("查看3个车系", submitText(cond).getText().toString());

        cond.findViewById(R.id.rl_submit).performClick();
        assertEquals(Arrays.asList("秦PLUS", "海鸥", "帝豪"), seriesNames(follow(cond)));
    }

    @Test
    public void draggingThePriceBarCountsThatRange() {
        MainActivity main = startApp();
        SelectCarByConditionActivity cond = openConditions(main);
        View bar = cond.findViewById(R.id.rb_price);
        float density = bar.getResources().getDisplayMetrics().density;
        // Touch coordinates are in pixels, so the dp offsets are scaled by density. The press
        // lands near the bottom of the bar and near its right end, inside the padding.
        float y = bar.getHeight() - bar.getPaddingBottom() - 20 * density;
        float rightEnd = bar.getWidth() - bar.getPaddingRight() - 18 * density;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rightEnd, y, 0));
        // Dragging to the horizontal middle pulls the upper bound down, so the label switches to
        // an "up to" form.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        waitForCount(cond);

        String label = ((TextView) cond.findViewById(R.id.tv_car_no_price)).getText().toString();
        assertTrue(label, label.endsWith("万以下"));
        // Dropping the three-character suffix leaves the upper price. That same number must appear
        // as p=0-max in the request and as the controller's right-thumb price.
        String max = label.substring(0, label.length() - 3);
        assertTrue(lastPickRequest(), lastPickRequest().contains("p=0-" + max + "&"));
        assertEquals(Integer.parseInt(max), SelectCarController.getRightThumbPrice());
    }

    @Test
    public void suvSubClassFromThePopup() {
        MainActivity main = startApp();
        SelectCarByConditionActivity cond = openConditions(main);
        TextView suv = (TextView) cond.findViewById(R.id.tv_select_car_level_8);
        suv.performClick();
        // The tap on the SUV level shows a popup, taken here as the latest popup the application
        // shadow saw.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_select_car_suv_3).performClick();
        waitForCount(cond);

        assertFalse(popup.isShowing());
        assertEquals("紧凑型SUV", suv.getText().toString());
        assertTrue(suv.isSelected());
        // The sub-class replaces the plain SUV level: the request sends l=14, and the level button
        // takes the sub-class name while staying selected.
        assertTrue(lastPickRequest(), lastPickRequest().contains("l=14&"));
        assertEquals("查看1个车系", submitText(cond).getText().toString());
    }

    @Test
    public void submitStaysOffWithoutMatches() {
        MainActivity main = startApp();
        SelectCarByConditionActivity cond = openConditions(main);
        // Level 12 matches no series, so the label reports no match and submit stays disabled.
        cond.findViewById(R.id.tv_select_car_level_12).performClick();
        waitForCount(cond);
        assertEquals("没有符合条件的车系", submitText(cond).getText().toString());
        assertFalse(cond.findViewById(R.id.rl_submit).isEnabled());

        // a failed count is only logged: the bar keeps loading and submit stays off
        SERVER.setFailing(true);
        cond.findViewById(R.id.tv_select_car_level_3).performClick();
        // The request count is taken after the tap, and the test waits for a failing request
        // beyond it instead of calling waitForCount, since the label does not leave its loading
        // text.
        final int before = SERVER.requests().size();
        waitFor(() -> SERVER.requests().size() > before);
        // Idling lets the failure callback run before the label and the submit state are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("正在加载…", submitText(cond).getText().toString());
        assertFalse(cond.findViewById(R.id.rl_submit).isEnabled());
    }
}
