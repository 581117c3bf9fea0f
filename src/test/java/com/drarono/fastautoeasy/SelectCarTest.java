/*
 * Robolectric tests of the home screen's A-Z brand list. Brands load into a RecyclerView with an
 * index bar, tapping a brand opens a sliding drawer of its series, and the drawer leads to series
 * pages, the brand story, favourites and a recently viewed row. Brand and series lists are stored
 * through LitePal; tests age stored rows with DataSupport.updateAll to force a refetch and switch
 * the shared fake server into failure to check empty states. Request checks count log entries
 * recorded after a start index taken in the test itself, because the server's log is shared. The
 * helpers at the end locate list rows and build synthetic touches.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CarStoryActivity;
import com.drarono.fastautoeasy.db.dao.MasterBrandDao;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.fragment.BrandTypeNewFragment;
import com.drarono.fastautoeasy.widget.HorizontalListView;
import com.drarono.fastautoeasy.widget.IndexBar;
import com.drarono.fastautoeasy.widget.SlidingLayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The A-Z brand list and its series drawer, the brand story, favourites and the recently
 * viewed row.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCarTest extends AppTest {

    // ---- brands A-Z, index bar, drawer of series, series page

    @Test
    public void indexBarJumpsAndBrandDrawerOpensSerialPage() {
        // The start index is taken before startApp so that count sees only this test's requests,
        // including the app's first brand-list request.
        int start = SERVER.requests().size();
        final MainActivity main = startApp();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "比亚迪") != null);
        // The stopped brand (sale status -1) is dropped.
        assertNull(findText(root, "萨博"));

        // Scrolled off the top, the index bar shows; its bottom letter is the last initial, J.
        RecyclerView brands = (RecyclerView) main.findViewById(R.id.rv_brand);
        // Scrolling only 10 pixels is enough to move the list off its top.
        brands.scrollBy(0, 10);
        IndexBar bar = (IndexBar) main.findViewById(R.id.index_bar);
        assertTrue(bar.isShown());
        // A touch one pixel above the bar's bottom edge lands on its last letter; the hint view
        // shows that letter while the finger is down, and the list jumps on release.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() - 1);
        assertEquals("J", ((TextView) main.findViewById(R.id.tv_side_bar_hint)).getText().toString());
        touch(bar, MotionEvent.ACTION_UP, bar.getHeight() - 1);
        // row climbs to the list item, so the wait ends only when the whole brand row lies inside
        // the list's visible height, not merely once it is attached.
        waitFor(() -> findText(root, "吉利") != null && row(findText(root, "吉利")).getBottom() <= brands.getHeight());

        tap(root, "吉利");
        SlidingLayer drawer = (SlidingLayer) main.findViewById(R.id.sub_cartype_drawer);
        waitFor(() -> findText(root, "星越L") != null);
        assertTrue(drawer.isOpened());
        assertNotNull(findText(root, "吉利汽车"));
        // Exactly one series request for that brand id: opening the drawer fetches once.
        assertEquals(1, count(start, "getseriallist?masterid=17"));

        tap(root, "星越L");
        Activity serial = follow(main);
        assertTrue(serial instanceof BrandActivity);
        assertEquals("1702", serial.getIntent().getStringExtra(BrandActivity.SERIAL_ID));
        assertEquals("星越L", serial.getIntent().getStringExtra(BrandActivity.SERIAL_NAME));

        // Back closes the drawer first, then leaves.
        main.onBackPressed();
        assertFalse(drawer.isOpened());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void brandsAndSeriesComeFromTheCacheUntilStale() {
        int start = SERVER.requests().size();
        final MainActivity main = startApp();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "比亚迪") != null);
        tap(root, "比亚迪");
        waitFor(() -> findText(root, "秦PLUS") != null);

        // Fresh rows are shown from the database.
        main.onBackPressed();
        tap(root, "比亚迪");
        waitFor(() -> findText(root, "秦PLUS") != null);
        // Still one series request after reopening, because the rows stored by the first open are
        // fresh.
        assertEquals(1, count(start, "getseriallist?masterid=15"));

        // Rows older than five minutes are fetched again.
        ContentValues old = new ContentValues();
        // Six minutes back is 6 * 60 * 1000 = 360000 ms, past the five-minute freshness window, so
        // the next open fetches again and the count reaches 2.
        old.put("updateTime", String.valueOf(System.currentTimeMillis() - 6 * 60 * 1000));
        // Only this brand's stored series rows are aged; other brands keep their fresh times.
        DataSupport.updateAll(Serial.class, old, "masterID = ?", "15");
        main.onBackPressed();
        tap(root, "比亚迪");
        waitFor(() -> count(start, "getseriallist?masterid=15") == 2 && findText(root, "秦PLUS") != null);

        // Stored brands are shown without asking the server.
        final MainActivity again = startApp();
        waitFor(() -> findText(again.getWindow().getDecorView(), "比亚迪") != null);
        // The second start shows brands while the brand-list request count stays at one, so they
        // came from the database.
        assertEquals(1, count(start, "getmasterbrandlist"));
    }

    @Test
    public void failedLoadsLeaveListsEmptyUntilAskedAgain() {
        int start = SERVER.requests().size();
        SERVER.setFailing(true);
        final MainActivity failed = startApp();
        waitFor(() -> count(start, "getmasterbrandlist") == 1);
        assertNull(findText(failed.getWindow().getDecorView(), "比亚迪"));
        // The failed brand-list reply stores nothing, which is why the next start has to ask the
        // server again.
        assertTrue(MasterBrandDao.getInstance().findAll().isEmpty());

        // Nothing was stored, so the next start asks again.
        SERVER.setFailing(false);
        final MainActivity main = startApp();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "比亚迪") != null);
        // Two brand-list requests in total: the failed one and the one made by this start.
        assertEquals(2, count(start, "getmasterbrandlist"));

        // A brand whose series failed to load shows an empty drawer; pulling it down loads them.
        SERVER.setFailing(true);
        tap(root, "比亚迪");
        waitFor(() -> count(start, "getseriallist?masterid=15") == 1);
        final SmartRefreshLayout drawerRefresh = (SmartRefreshLayout) main.findViewById(R.id.sub_refresh_view);
        // The failed series request leaves the drawer open but without rows.
        assertNull(findText(root, "秦PLUS"));

        SERVER.setFailing(false);
        // autoRefresh starts the drawer's pull-down as a drag would and returns true once it has
        // begun; that refresh sends the series request again.
        assertTrue(drawerRefresh.autoRefresh());
        waitFor(() -> findText(root, "秦PLUS") != null);
        assertEquals(2, count(start, "getseriallist?masterid=15"));
    }

    @Test
    public void recreatedHomeHoldsOneBrandList() {
        // An empty Intent with no extras is enough to start the home activity.
        ActivityController<MainActivity> home = launch(MainActivity.class, new Intent());
        waitForQuiet();
        // Recreating the activity restores its fragments; only one fragment may end up in the list
        // container.
        home.recreate();
        waitForQuiet();
        int lists = 0;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            // The fragment list may hold nulls, so they are skipped before their id is read.
            if (f != null && f.getId() == R.id.fragment_container) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }

    // ---- brand story

    @Test
    public void drawerHeaderOpensBrandStory() {
        final MainActivity main = startApp();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "比亚迪") != null);
        tap(root, "比亚迪");
        waitFor(() -> findText(root, "秦PLUS") != null);

        tap(root, "品牌故事");
        final Activity story = follow(main);
        // The story page receives the brand id as a string extra.
        assertEquals("15", story.getIntent().getStringExtra(CarStoryActivity.CARID_PARAM));
        final View storyRoot = story.getWindow().getDecorView();
        waitFor(() -> findText(storyRoot, "电池制造") != null);
        assertNotNull(findText(story.findViewById(R.id.title_view), "比亚迪"));
        // Each body text is looked up inside the parent of its heading, so the test checks that it
        // sits under the right heading.
        ViewGroup intro = (ViewGroup) findText(storyRoot, "品牌介绍").getParent();
        assertNotNull(findText(intro, "比亚迪由电池制造起步"));
        ViewGroup logo = (ViewGroup) findText(storyRoot, "标志含义").getParent();
        assertNotNull(findText(logo, "椭圆中的三个字母"));
    }

    @Test
    public void brandStoryShowsEmptyNoteWithoutIdOrServer() {
        int start = SERVER.requests().size();
        // Launched with no intent: the page shows its empty note and sends no story request.
        Activity noId = launch(CarStoryActivity.class, null).get();
        assertNotNull(findText(noId.getWindow().getDecorView(), "暂无数据"));
        assertEquals(0, count(start, "getmasterbrandstory"));

        SERVER.setFailing(true);
        CarStoryActivity.openActivity(noId, "15");
        final Activity failed = follow(noId);
        waitFor(() -> findText(failed.getWindow().getDecorView(), "暂无数据") != null);
        // With an id but a failing server, the empty note shows and the content view stays hidden.
        assertFalse(failed.findViewById(R.id.content).isShown());
    }

    // ---- favourites

    @Test
    public void starKeepsSerialAndFavouritesListIt() {
        final MainActivity main = startApp();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "比亚迪") != null);
        tap(root, "比亚迪");
        waitFor(() -> findText(root, "汉") != null);
        BrandActivity han = openSerialAndWait(main, "汉");

        // The star on the series page stores the series as a favourite and shows a success toast.
        han.findViewById(R.id.right_img_btn1).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        tap(root, "我的收藏");
        waitFor(() -> findText(root, "车型收藏") != null);
        // In favourites mode the drawer shows the favourites heading and no brand-story header.
        assertNull(findText(root, "品牌故事"));
        // The search is limited to the drawer's series list so that the same name elsewhere on the
        // home screen cannot match.
        tap(main.findViewById(R.id.sub_rv_brind), "汉");
        Activity again = follow(main);
        assertEquals("1502", again.getIntent().getStringExtra(BrandActivity.SERIAL_ID));
        assertEquals("汉", again.getIntent().getStringExtra(BrandActivity.SERIAL_NAME));
    }

    @Test
    public void unstarredSerialLeavesFavouritesEmpty() {
        final MainActivity main = startApp();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "比亚迪") != null);
        tap(root, "我的收藏");
        waitFor(() -> findText(root, "暂无收藏的车系") != null);

        main.onBackPressed();
        tap(root, "比亚迪");
        waitFor(() -> findText(root, "汉") != null);
        BrandActivity han = openSerialAndWait(main, "汉");
        View star = han.findViewById(R.id.right_img_btn1);
        star.performClick();
        // The second click undoes the first; the latest toast reports the removal.
        star.performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        tap(root, "我的收藏");
        waitFor(() -> findText(root, "暂无收藏的车系") != null);
        // With nothing starred, favourites show the empty note and no heading.
        assertNull(findText(root, "车型收藏"));
    }

    // ---- recently viewed

    @Test
    public void viewedSerialShowsInHistoryRowAndOpensAgain() {
        final MainActivity main = startApp();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "比亚迪") != null);
        // The recently viewed row is absent until a series page has loaded its info.
        assertNull(findText(root, "最近浏览"));
        tap(root, "比亚迪");
        waitFor(() -> findText(root, "海鸥") != null);
        openSerialAndWait(main, "海鸥");

        waitFor(() -> findText(root, "最近浏览") != null);
        HorizontalListView history = (HorizontalListView) main.findViewById(R.id.hlv_latest_browse);
        // Exactly one history item after a single series view.
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("海鸥", ((TextView) history.getChildAt(0).findViewById(R.id.brandname)).getText().toString());

        // Clicking the history item reopens the series with its id.
        history.performItemClick(history.getChildAt(0), 0, 0);
        Activity again = follow(main);
        assertEquals("1504", again.getIntent().getStringExtra(BrandActivity.SERIAL_ID));
    }

    @Test
    public void historyListsNewestFirstAndSkipsFailedLoads() {
        final MainActivity main = startApp();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "比亚迪") != null);
        tap(root, "比亚迪");
        waitFor(() -> findText(root, "汉") != null);
        final HorizontalListView history = (HorizontalListView) main.findViewById(R.id.hlv_latest_browse);

        openSerialAndWait(main, "汉");
        openSerialAndWait(main, "海鸥");
        // After two views the newest is listed first.
        waitFor(() -> historyNames(history).equals(list("海鸥", "汉")));
        // Viewing one again moves it to the front.
        openSerialAndWait(main, "汉");
        waitFor(() -> historyNames(history).equals(list("汉", "海鸥")));

        // A series page whose info did not load is not recorded.
        SERVER.setFailing(true);
        // The start index is taken after the failure switch so the count isolates this page's info
        // request.
        int start = SERVER.requests().size();
        tap(main.findViewById(R.id.sub_rv_brind), "秦PLUS");
        follow(main);
        waitFor(() -> count(start, "GetSerialInfo?csid=1501") == 1);
        // The failed page leaves no row for series 1501 with history above zero, and the visible
        // history keeps its order.
        assertEquals(0, DataSupport.where("SerialID = ? and history > 0", "1501").count(Serial.class));
        assertEquals(list("汉", "海鸥"), historyNames(history));
    }

    // ---- helpers

    /** Taps a drawer series and waits until its page loaded the series info. */
    private static BrandActivity openSerialAndWait(MainActivity main, String name) {
        tap(main.findViewById(R.id.sub_rv_brind), name);
        final BrandActivity page = follow(main);
        // Polls until the page's BrandTypeNewFragment holds a serial, meaning the info request
        // finished; history is recorded only for loaded info, so history tests call this instead
        // of follow alone.
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof BrandTypeNewFragment) {
                    return ((BrandTypeNewFragment) f).getSerial() != null;
                }
            }
            // False while the fragment is not yet attached, so the poll keeps going.
            return false;
        });
        return page;
    }

    private static List<String> historyNames(HorizontalListView history) {
        List<String> names = new ArrayList<>();
        // Reads only children that are laid out, so items scrolled out of view are not included.
        for (int i = 0; i < history.getChildCount(); i++) {
            names.add(((TextView) history.getChildAt(i).findViewById(R.id.brandname)).getText().toString());
        }
        return names;
    }

    /**
     * Collects the names in order into an ArrayList so that equals against historyNames compares
     * element by element.
     */
    private static List<String> list(String... names) {
        List<String> list = new ArrayList<>();
        for (String n : names) {
            list.add(n);
        }
        return list;
    }
    /** The list row that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // The touch is placed at the view's horizontal centre and the given y; the event is
        // recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
