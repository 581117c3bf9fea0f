/*
 * Robolectric tests for the sales ranking and the new-models screen, each opened from the home
 * page through openFromHome, which first waits for the home data to show. They check what the
 * screens show, and they check SERVER's recorded requests. rankRequests counts the ranking
 * requests for one car class, so a revisit served from the cache shows as no new request. One test
 * also checks the chosen class tab stored in PrefsUtil and restored on a later visit.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.service.CarRankService;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.drarono.fastautoeasy.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sales ranking per car class and month and the new models, reached from the home entries
 * 销量排行 and 新车上市.
 */
@RunWith(RobolectricTestRunner.class)
// Native graphics: text is measured as drawn, so a cut name shows.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankNewCarsTest extends AppTest {

    static Activity openFromHome(MainActivity main, int entryId) {
        // The entry is tapped only once the home page shows this text, so home's own requests are
        // done.
        waitFor(() -> findText(main.getWindow().getDecorView(), "比亚迪") != null);
        main.findViewById(entryId).performClick();
        return follow(main);
    }

    private static void waitForText(Activity a, String text) {
        waitFor(() -> findText(a.getWindow().getDecorView(), text) != null);
    }

    private static long rankRequests(int level) {
        // The "&" after the level keeps carlevel=3 from also matching a longer number such as
        // carlevel=30.
        return SERVER.requests().stream()
                .filter(r -> r.contains("GetSerialSaleDataList") && r.contains("carlevel=" + level + "&")).count();
    }

    @Test
    public void rankingByClassAndMonthOpensSeries() {
        final Activity rank = openFromHome(startApp(), R.id.ll_rank);
        // compact cars (level 3) of the latest month, 2024-06
        waitForText(rank, "全国销量 39666辆");
        assertNotNull(findText(rank.getWindow().getDecorView(), "2024年6月"));

        ((TitleView) rank.findViewById(R.id.title_view)).getmRightTxtBtn().performClick();
        waitFor(() -> rank.findViewById(R.id.gridview) != null);
        // year_left steps the picker back one year, from 2024 to 2023.
        rank.findViewById(R.id.year_left).performClick();
        assertEquals("2023年", ((TextView) rank.findViewById(R.id.year)).getText().toString());
        GridView grid = rank.findViewById(R.id.gridview);
        // January 2023 has no figures, so its cell is disabled.
        assertFalse(grid.getAdapter().isEnabled(0));   // no 2023-01 figures
        // Months are zero-based here, so position 9 is October.
        grid.performItemClick(null, 9, 9);             // October

        waitForText(rank, "全国销量 33912辆");
        assertNotNull(findText(rank.getWindow().getDecorView(), "2023年10月"));
        // Choosing a month closes the picker and removes its grid from the screen.
        assertNull(rank.findViewById(R.id.gridview));
        // The new list is fetched for level 3, month 2023-10-01, page 1.
        assertTrue(SERVER.requests().stream().anyMatch(r -> r.contains("carlevel=3&month=2023-10-01&page=1")));

        TextView name = findText(rank.getWindow().getDecorView(), "秦PLUS");
        TextView price = ((View) name.getParent()).findViewById(R.id.car_price);
        // The sum is zero only if neither the name nor the price is ellipsized.
        assertEquals(0, name.getLayout().getEllipsisCount(0) + price.getLayout().getEllipsisCount(0));
        View row = name;
        ViewParent parent = name.getParent();
        // Climbs from the name to the view whose parent is the ListView, which is the row that
        // performItemClick needs.
        while (!(parent instanceof ListView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        ListView list = (ListView) parent;
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The started intent is read without opening BrandActivity.
        Intent next = shadowOf(rank).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1501", next.getStringExtra("serial"));
        assertEquals("秦PLUS", next.getStringExtra("serial_name"));
    }

    @Test
    public void tabIsRememberedAndRevisitedTabComesFromCache() {
        MainActivity main = startApp();
        final Activity rank = openFromHome(main, R.id.ll_rank);
        waitForText(rank, "秦PLUS");
        long compactRequests = rankRequests(3);

        // Switching tabs waits until the level 3 list for 2024-06-01 is cached, so the return trip
        // can be served from it.
        waitFor(() -> new CarRankService().readCachedSaleData(3, "2024-06-01") != null);
        rank.findViewById(R.id.btn03).performClick();      // 微型车, level 1
        waitForText(rank, "海鸥");
        // The stored value is the tab index 3, while that tab's level is 1.
        assertEquals(3, PrefsUtil.getInt("cartype_rank", 0));
        rank.findViewById(R.id.btn00).performClick();      // back: the list comes from the cache
        waitForText(rank, "秦PLUS");
        // The number of level 3 requests is unchanged, so the list came from the cache.
        assertEquals(compactRequests, rankRequests(3));

        rank.findViewById(R.id.btn03).performClick();
        // Reopening from the same home page restores the stored tab: btn03 is checked and its list
        // shows.
        final Activity again = openFromHome(main, R.id.ll_rank);
        waitForText(again, "海鸥");
        assertTrue(((RadioButton) again.findViewById(R.id.btn03)).isChecked());
    }

    @Test
    public void failingRankRequestShowsEmptyHint() {
        final Activity rank = openFromHome(startApp(), R.id.ll_rank);
        waitForText(rank, "秦PLUS");
        SERVER.setFailing(true);
        // 中大型车 (level 5): a class no other test leaves open, so nothing has cached it
        rank.findViewById(R.id.btn05).performClick();
        waitForText(rank, "暂无数据");
        // After the failed request no ranking row shows.
        assertNull(findText(rank.getWindow().getDecorView(), "宝马3系"));
    }

    @Test
    public void newModelsNewestFirstOpenSeries() {
        final Activity news = openFromHome(startApp(), R.id.ll_ipo);
        waitForText(news, "银河E8");
        TextView first = news.findViewById(R.id.serial_name);
        assertEquals("银河E8", first.getText().toString());
        assertEquals("17.58-20.88万", ((TextView) news.findViewById(R.id.serial_price)).getText().toString());

        ((View) first.getParent().getParent()).performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1704", next.getStringExtra("serial"));
        // This path starts the series page with launch_from 4.
        assertEquals(4, next.getIntExtra("launch_from", -1));
    }

    @Test
    public void failedNewModelsShowHintAndTapRetries() {
        MainActivity main = startApp();
        waitFor(() -> findText(main.getWindow().getDecorView(), "比亚迪") != null);
        // SERVER fails only after the home data has shown, so only the new-models request fails.
        SERVER.setFailing(true);
        final Activity news = openFromHome(main, R.id.ll_ipo);
        waitForText(news, "暂无新上市车型");
        SERVER.setFailing(false);
        // Tapping the empty hint repeats the request, which now succeeds and hides the hint.
        news.findViewById(R.id.root_no_data).performClick();
        waitForText(news, "银河E8");
        assertNull(findText(news.getWindow().getDecorView(), "暂无新上市车型"));
    }
}
