/*
 * Robolectric tests of the search screen reached from home. Typing text sends suggestion requests;
 * a brand match shows a brand header row, and the hot-search tags, history rows and empty view
 * swap visibility as the box changes. The helpers read state straight from views: hotTags reads
 * the tag container's children, rows builds each ListView row through its adapter, and shown tests
 * visibility. openSearchFromHome, hotTags, rows, type and shown are package-visible so that
 * SearchResultTest can reuse them to reach the results screen. Request checks compare the fake
 * server's log count before and after an action, because the log keeps earlier requests.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.SearchCarActivity;
import com.drarono.fastautoeasy.activities.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home search box's screen: suggestions, brand row, hot searches, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /** Home → 搜索, with the hot searches shown. */
    static SearchCarActivity openSearchFromHome() {
        MainActivity main = startApp();
        findText(main.getWindow().getDecorView(), "搜索").performClick();
        SearchCarActivity search = follow(main);
        // Returns only once at least one hot tag is shown, so callers start after the screen's
        // first load has landed.
        waitFor(() -> hotTags(search).size() > 0);
        return search;
    }

    static List<String> hotTags(Activity search) {
        // Every child of the tag container is cast to TextView, so the container must hold nothing
        // else.
        return texts(search.findViewById(R.id.hot_car_root));
    }

    static List<String> rows(Activity search) {
        ListView list = search.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter with no recycled view instead of read from
            // on-screen children, so rows that are not laid out still count.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.car_name)).getText().toString());
        }
        return names;
    }

    /**
     * Setting the text fires the screen's text watcher, which starts the suggestion request;
     * nothing here waits for its reply.
     */
    static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.edit)).setText(text);
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts as shown; both INVISIBLE and GONE give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<String> texts(View group) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            list.add(((TextView) ((ViewGroup) group).getChildAt(i)).getText().toString());
        }
        return list;
    }

    /**
     * Counts the log entries containing the given path; callers compare against a count they took
     * before acting.
     */
    private static int requests(String path) {
        int n = 0;
        for (String r : SERVER.requests()) {
            n += r.contains(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeSearchSuggestsWhileTypingAndOpensSerial() {
        SearchCarActivity search = openSearchFromHome();
        assertEquals(Arrays.asList("秦PLUS", "速腾", "海鸥", "途观L", "凯美瑞", "星越L", "宝马3系", "海豚", "卡罗拉"),
                hotTags(search));
        assertEquals("1.0_official", ((TextView) search.findViewById(R.id.tv_channel)).getText().toString());

        type(search, "宝马");
        waitFor(() -> shown(search, R.id.header_brand));
        assertEquals("查看所有“宝马”品牌车型", ((TextView) search.findViewById(R.id.brand_des)).getText().toString());
        assertEquals("3辆", ((TextView) search.findViewById(R.id.brand_conunt)).getText().toString());
        // The rows list the brand's series in server order, and the hot tags are hidden while
        // suggestions show.
        assertEquals(Arrays.asList("宝马3系", "宝马X5", "宝马Z4"), rows(search));
        assertFalse(shown(search, R.id.hot_car_root));

        ListView list = search.findViewById(R.id.list);
        // Clicks the second row (position 1, id 1); the series page then receives that row's
        // series id and name as extras.
        list.performItemClick(list.getChildAt(1), 1, 1);
        BrandActivity brand = follow(search);
        assertEquals("902", brand.getIntent().getStringExtra("serial"));
        assertEquals("宝马X5", brand.getIntent().getStringExtra("serial_name"));
    }

    @Test
    public void historyKeepsLastFivePicksNewestFirstAndClears() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCarActivity.class);
        // Launched directly rather than from home so the controller is kept and pause and resume
        // can be driven later.
        ActivityController<SearchCarActivity> controller = launch(SearchCarActivity.class, intent);
        SearchCarActivity search = controller.get();
        waitFor(() -> hotTags(search).size() == 9);
        // No history header shows before anything has been picked.
        assertFalse(shown(search, R.id.header_history));

        ViewGroup tags = search.findViewById(R.id.hot_car_root);
        // 秦PLUS, 速腾, 海鸥, 途观L, 凯美瑞, 星越L, then 海鸥 again: each opens its series page
        for (int i : new int[]{0, 1, 2, 3, 4, 5, 2}) {
            tags.getChildAt(i).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each check sees
            // only the start caused by this click.
            assertTrue(shadowOf(search).getNextStartedActivity().getComponent().getClassName()
                    .endsWith("BrandActivity"));
        }
        // Pausing and resuming reloads history. Seven picks of six different tags give five names,
        // newest first: the repeated tag moves to the front and the oldest pick drops out.
        controller.pause().resume();
        assertTrue(shown(search, R.id.header_history));
        assertEquals(Arrays.asList("海鸥", "星越L", "凯美瑞", "途观L", "速腾"), rows(search));

        search.findViewById(R.id.clear_history).performClick();
        assertFalse(shown(search, R.id.header_history));
        assertEquals(0, rows(search).size());
        // A second pause and resume still shows no rows, so clearing removed the stored history
        // and did not just empty the adapter.
        controller.pause().resume();
        assertEquals(0, rows(search).size());
        assertTrue(shown(search, R.id.hot_car_root));
    }

    @Test
    public void clearingTheBoxDropsTheSearchUnderWay() {
        SearchCarActivity search = openSearchFromHome();
        type(search, "宝马");
        // The box is emptied before the first query's reply arrives; after everything is quiet no
        // brand header or row may show, so a late reply must not refill the list.
        type(search, "");
        waitForQuiet();
        assertFalse(shown(search, R.id.header_brand));
        assertTrue(shown(search, R.id.hot_car_root));
        assertEquals(0, rows(search).size());
    }

    @Test
    public void keyboardSearchOpensBrandResultsOnlyForABrand() {
        SearchCarActivity search = openSearchFromHome();
        EditText edit = search.findViewById(R.id.edit);

        type(search, "丰田");
        waitFor(() -> shown(search, R.id.header_brand));
        // With a brand match, the search key opens the results screen with the typed text as its
        // brandname extra.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("丰田", next.getStringExtra("brandname"));

        type(search, "卡罗拉");
        waitFor(() -> !shown(search, R.id.header_brand) && rows(search).equals(Arrays.asList("卡罗拉")));
        // This count is taken only after the suggestion reply for the series name was shown, so
        // the later wait sees just the request caused by the search key.
        int before = requests("/autoappsug.php");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> requests("/autoappsug.php") == before + 1);
        // Without a brand match the search key sends one more suggestion request and starts no
        // other screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void noMatchOrFailedRequestShowsEmptyView() {
        SearchCarActivity search = openSearchFromHome();

        type(search, "zzz");
        waitFor(() -> shown(search, R.id.emptyview));
        assertFalse(shown(search, R.id.hot_car_root));
        assertEquals(0, rows(search).size());

        // a tap on the middle of the clear icon empties the box
        EditText edit = search.findViewById(R.id.edit);
        // x is the centre of the right compound drawable: width minus right padding minus half the
        // drawable's width, for example 400 - 10 - 48 / 2 = 366.
        int x = edit.getWidth() - edit.getPaddingRight() - edit.getCompoundDrawables()[2].getBounds().width() / 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on the clear icon.
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, edit.getHeight() / 2, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, edit.getHeight() / 2, 0));
        assertEquals("", edit.getText().toString());
        assertFalse(shown(search, R.id.emptyview));
        assertTrue(shown(search, R.id.hot_car_root));

        // With the server failing, a search shows the empty view and no brand header.
        SERVER.setFailing(true);
        type(search, "宝马");
        waitFor(() -> shown(search, R.id.emptyview));
        assertFalse(shown(search, R.id.header_brand));
    }

    @Test
    public void hotSearchesStayHiddenWhenTheirRequestFails() {
        // The count is taken before launching, and the wait for one more request makes sure the
        // failed reply was handled before typing.
        int before = requests("/autoapp/getsearchpagead");
        SERVER.setFailing(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCarActivity.class);
        SearchCarActivity search = launch(SearchCarActivity.class, intent).get();
        waitFor(() -> requests("/autoapp/getsearchpagead") == before + 1);
        type(search, "宝马");
        waitFor(() -> shown(search, R.id.emptyview));
        // A failed hot-search request leaves both the title and the tag container empty, even
        // after a search changes what the screen shows.
        assertFalse(shown(search, R.id.hot_search_title));
        assertEquals(0, hotTags(search).size());
    }
}
