/*
 * Robolectric tests of the brand search results screen. Each test launches the results activity,
 * either directly with a "brandname" extra or through the search screen's brand row. It then
 * checks the rows shown and the requests the shared fake server recorded. The server log keeps
 * requests from earlier tests, so request checks compare a count taken before an action with one
 * taken after, using searchRequests.
 */
package com.drarono.fastautoeasy;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.SearchCarActivity;
import com.drarono.fastautoeasy.activities.SearchResultActivity;
import com.drarono.fastautoeasy.db.dao.SearchCarDao;
import com.drarono.fastautoeasy.db.model.SearchCar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All series of a searched brand, paged, each opening its series page. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest extends AppTest {

    /**
     * A null brandName leaves the extra out, so the activity starts with no keyword;
     * noKeywordRequestsNothing depends on that.
     */
    private static SearchResultActivity open(String brandName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        if (brandName != null) {
            intent.putExtra("brandname", brandName);
        }
        // The launched activity is returned without waiting for its search reply; callers poll the
        // list with waitFor.
        return launch(SearchResultActivity.class, intent).get();
    }

    private static RecyclerView list(SearchResultActivity activity) {
        return activity.findViewById(R.id.listview);
    }

    /**
     * Counts only the log entries that contain the search endpoint path, so other screens'
     * requests (suggestions, hot searches) do not change the number.
     */
    private static int searchRequests() {
        int n = 0;
        for (String r : SERVER.requests()) {
            n += r.contains("/APP/BSearchCarForApp.ashx") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void brandRowListsAllSeriesOfBrandAndOpensOne() {
        SearchCarActivity search = SearchTest.openSearchFromHome();
        SearchTest.type(search, "丰田");
        // The brand header row appears only once the typed text matched a brand, so it must be
        // waited for before it is clicked.
        waitFor(() -> SearchTest.shown(search, R.id.header_brand));
        search.findViewById(R.id.header_brand).performClick();
        SearchResultActivity result = follow(search);
        waitFor(() -> list(result).getChildCount() == 4);
        // The first request asks for page 1 with size 20 and carries the keyword that was typed in
        // the search box.
        assertTrue(SERVER.requests().toString().contains("keyword=%E4%B8%B0%E7%94%B0&page=1&size=20"));
        assertTrue(findText(result.getWindow().getDecorView(), "搜索结果") != null);
        TextView name = list(result).getChildAt(0).findViewById(R.id.carname);
        TextView price = list(result).getChildAt(0).findViewById(R.id.price);
        assertEquals("卡罗拉", name.getText().toString());
        assertTrue(price.getText().toString().endsWith("万"));

        // Opening a series from the results also writes exactly one search history row, whose
        // serialId equals the serial extra handed to the series page.
        list(result).getChildAt(0).performClick();
        BrandActivity brand = follow(result);
        assertEquals("卡罗拉", brand.getIntent().getStringExtra("serial_name"));
        List<SearchCar> history = SearchCarDao.getInstance().findAll();
        assertEquals(1, history.size());
        assertEquals(brand.getIntent().getStringExtra("serial"), String.valueOf(history.get(0).serialId));
    }

    @Test
    public void shortPageTurnsLoadMoreOff() {
        SearchResultActivity result = open("宝马");
        waitFor(() -> list(result).getChildCount() == 3);
        // past the refresh's minimum showing time and its finish
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The count is taken only after the idle above, so any request made while the first
        // refresh was finishing is not counted as a load-more request.
        int before = searchRequests();
        SmartRefreshLayout refresh = result.findViewById(R.id.smartrefresh);
        // autoLoadmore returns false because a first page of three rows is shorter than the page
        // size of 20, which turned load-more off; idling after it shows no further search request
        // and still three items.
        assertFalse(refresh.autoLoadmore());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, searchRequests());
        assertEquals(3, list(result).getAdapter().getItemCount());
    }

    @Test
    public void noKeywordRequestsNothing() {
        int before = searchRequests();
        SearchResultActivity none = open(null);
        // A second of looper time gives any delayed request a chance to go out; with no keyword
        // none does and the adapter stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, searchRequests());
        assertEquals(0, list(none).getAdapter().getItemCount());
    }
}
