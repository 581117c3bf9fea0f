/*
 * Tests the result screen reached from the condition screen or from hot picks: the matching trims
 * opened in a drawer, price sorting per tab, and filtering that sends new conditions back into the
 * same result activity. It reuses seriesNames, visibleGrid and tapHotPick from ConditionPickTest.
 * Started intents are read with shadowOf(...).getNextStartedActivity, which hands them out in
 * start order, so each call consumes one.
 */
package com.drarono.fastautoeasy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CarDetailActivity;
import com.drarono.fastautoeasy.activities.SelectCarByConditionActivity;
import com.drarono.fastautoeasy.activities.SelectCarResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.drarono.fastautoeasy.ConditionPickTest.seriesNames;
import static com.drarono.fastautoeasy.ConditionPickTest.tapHotPick;
import static com.drarono.fastautoeasy.ConditionPickTest.visibleGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Condition results, sorted, with a series' matching trims in a drawer. */
@RunWith(RobolectricTestRunner.class)
public class ConditionResultTest extends AppTest {

    /** The trims the drawer lists, once they arrived. */
    private static List<String> drawerTrims(final SelectCarResultActivity result) {
        // More than one item in the summary adapter is taken as the sign that the trims have
        // arrived.
        waitFor(() -> {
            RecyclerView rv = (RecyclerView) result.findViewById(R.id.rv_summary);
            return rv != null && rv.getAdapter().getItemCount() > 1;
        });
        RecyclerView rv = (RecyclerView) result.findViewById(R.id.rv_summary);
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, and those without a tv_name view are skipped, so the
        // list holds just the trim names shown on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Unlike seriesNames, this searches the laid-out rows, so the returned view is the real
     * on-screen row that can be clicked. It throws an AssertionError when the series is not shown.
     */
    private static View gridRow(SelectCarResultActivity result, String series) {
        GridView grid = visibleGrid(result);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_car_name)).getText().toString().equals(series)) {
                return row;
            }
        }
        throw new AssertionError(series + " not shown");
    }

    @Test
    public void resultsOpenSeriesAndMatchingTrims() {
        MainActivity main = startApp();
        ConditionPickTest.hotPicks(main);
        main.getWindow().getDecorView().findViewById(R.id.ll_quick_select).performClick();
        final SelectCarByConditionActivity cond = follow(main);
        final TextView submit = (TextView) cond.findViewById(R.id.tv_submit);
        cond.findViewById(R.id.tv_select_car_level_3).performClick();
        // The test waits for exact labels: level 3 alone gives 5 series, and adding fuel option 5
        // leaves 1.
        waitFor(() -> submit.getText().toString().equals("查看5个车系"));
        cond.findViewById(R.id.tv_select_fuel_5).performClick();
        waitFor(() -> submit.getText().toString().equals("查看1个车系"));
        cond.findViewById(R.id.rl_submit).performClick();
        final SelectCarResultActivity result = follow(cond);
        assertEquals(Arrays.asList("秦PLUS"), seriesNames(result));

        // the count opens the drawer with the series' trims that match, not its EV trim
        View row = gridRow(result, "秦PLUS");
        assertEquals("2款车符合条件", ((TextView) row.findViewById(R.id.matches_number)).getText().toString());
        // Clicking the count asks for the series' trims with csid=1501, the series id, and lists
        // only the two that match.
        row.findViewById(R.id.matches_number).performClick();
        assertEquals(Arrays.asList("2024款 荣耀版 DM-i 55KM领先型 face", "2024款 荣耀版 DM-i 120KM卓越型 face"), drawerTrims(result));
        assertTrue(SERVER.requests().toString().contains("/car/GetCarListV80?csid=1501&"));

        RecyclerView rv = (RecyclerView) result.findViewById(R.id.rv_summary);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // findText returns null for rows without that text, so only the 120KM trim row is
            // clicked.
            if (findText(rv.getChildAt(i), "120KM卓越型") != null) {
                rv.getChildAt(i).performClick();
            }
        }
        Intent trim = shadowOf(result).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals("150102", trim.getStringExtra("carid"));
        // The trim name in the extra loses the drawer's model-year prefix and trailing suffix:
        // "2024款 荣耀版 DM-i 120KM卓越型 face" becomes "荣耀版 DM-i 120KM卓越型".
        assertEquals("荣耀版 DM-i 120KM卓越型", trim.getStringExtra("name"));

        GridView grid = visibleGrid(result);
        // An item click on the row itself, at position 0, opens the series page with launch_from
        // 3.
        grid.performItemClick(row, 0, 0);
        Bundle series = shadowOf(result).getNextStartedActivity().getExtras();
        assertEquals("1501", series.getString(BrandActivity.SERIAL_ID));
        assertEquals("秦PLUS", series.getString(BrandActivity.SERIAL_NAME));
        assertEquals(3, series.getInt("launch_from"));
    }

    @Test
    public void priceTabSortsUpThenDown() {
        MainActivity main = startApp();
        tapHotPick(main, 2);
        SelectCarResultActivity result = follow(main);
        assertEquals(Arrays.asList("星越L", "途观L", "RAV4荣放", "宝马X5", "缤越"), seriesNames(result));
        // 暂无数据 lies under the rows, which cover it
        GridView grid = visibleGrid(result);
        View noData = ((View) grid.getParent()).findViewById(R.id.no_data);
        // The grid has its own background and is at least as tall as the no-data view, so the rows
        // hide it.
        assertTrue(grid.getBackground() != null && grid.getHeight() >= noData.getHeight());

        result.findViewById(R.id.label_price).performClick();
        // The first tap on price sorts ascending with s=2, and the second sorts descending with
        // s=3. Each sort fetches page 1 with a page size of 20.
        assertEquals(Arrays.asList("缤越", "星越L", "RAV4荣放", "途观L", "宝马X5"), seriesNames(result));
        result.findViewById(R.id.label_price).performClick();
        assertEquals(Arrays.asList("宝马X5", "途观L", "RAV4荣放", "星越L", "缤越"), seriesNames(result));
        String requests = SERVER.requests().toString();
        assertTrue(requests.contains("&page=1&s=2&pageSize=20"));
        assertTrue(requests.contains("&page=1&s=3&pageSize=20"));

        // back on best-selling, the first tab is shown again without another request
        int before = SERVER.requests().size();
        result.findViewById(R.id.label_bestseller).performClick();
        assertEquals(Arrays.asList("星越L", "途观L", "RAV4荣放", "宝马X5", "缤越"), seriesNames(result));
        assertEquals(before, SERVER.requests().size());
    }

    @Test
    public void filterFromResultsUpdatesTheSameScreen() {
        MainActivity main = startApp();
        tapHotPick(main, 2);
        // The intent started from home is launched through a controller, so a later newIntent can
        // be delivered to this same result activity.
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<SelectCarResultActivity> controller =
                launch(SelectCarResultActivity.class, open);
        SelectCarResultActivity result = controller.get();
        seriesNames(result);

        result.findViewById(R.id.label_filter).performClick();
        final SelectCarByConditionActivity cond = follow(result);
        // need_close marks a condition screen opened from results, which then finishes itself on
        // submit.
        assertTrue(cond.getIntent().getBooleanExtra("need_close", false));
        cond.findViewById(R.id.tv_select_car_4).performClick();
        final TextView submit = (TextView) cond.findViewById(R.id.tv_submit);
        waitFor(() -> submit.getText().toString().equals("查看2个车系"));
        cond.findViewById(R.id.rl_submit).performClick();
        assertTrue(cond.isFinishing());

        // singleTop: the result screen on top gets the new conditions
        controller.newIntent(shadowOf(cond).getNextStartedActivity());
        // The new query merges level 8 from hot pick 2 with c=4 from the tapped option.
        waitFor(() -> SERVER.requests().toString().contains("l=8&dd=&g=&c=4&b=0&dt=0&lv=0&t=&d=&f=0&more=&page=1"));
        final GridView grid = visibleGrid(result);
        // The grid is captured once, and the test waits on its adapter for the two rows the new
        // conditions give.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("途观L", "宝马X5"), seriesNames(result));
    }
}
