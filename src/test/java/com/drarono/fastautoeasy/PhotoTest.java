/*
 * Robolectric tests that drive a series' photo album through its real screens. openAlbum starts
 * the app, opens the series page and taps its cover; each test then polls the screen with waitFor
 * and checks photo counts through grid, page and count. settle runs before every load-more, trim
 * pick or colour check, so the requests under way have landed and the refresh's minimum show time
 * has passed. pickTrim goes through the trim filter screen and hands that screen's result back to
 * the album itself. SERVER's recorded requests and its failing switch cover the query strings and
 * the no-data cases, and savedImages is shared with ReviewTest's save check.
 */
package com.drarono.fastautoeasy;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.PhotoCarIdFilterActivity;
import com.drarono.fastautoeasy.activities.PhotoDetailActivity;
import com.drarono.fastautoeasy.activities.ShowAllPictureActivity;
import com.drarono.fastautoeasy.activities.X5WebViewActivity;
import com.drarono.fastautoeasy.adapter.GallaryPhotoAdapter;
import com.drarono.fastautoeasy.adapter.VrListAdapter;
import com.drarono.fastautoeasy.constant.StoragePaths;
import com.drarono.fastautoeasy.fragment.ShowAllPictureListFragment;
import com.drarono.fastautoeasy.fragment.VrListFragment;
import com.drarono.fastautoeasy.model.PhotoCarGroup;
import com.drarono.fastautoeasy.model.SerialImage;
import com.drarono.fastautoeasy.model.VrListModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.drarono.fastautoeasy.ReviewTest.tapRow;
import static org.robolectric.Shadows.shadowOf;

/**
 * A series' photo album from the series page's cover (tabs, load-more,
 * colour/year and trim filters, the deep link), its photos full screen, and its VR panoramas.
 */
@RunWith(RobolectricTestRunner.class)
// Native graphics: text is measured as drawn, so a cut name shows.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTest {

    /** Home → the series page (as the home page's series drawer opens it) → its cover photo. */
    private static ShowAllPictureActivity openAlbum(String serialId, String serialName) {
        MainActivity main = startApp();
        BrandActivity.start(main, serialId, serialName, 0);
        final BrandActivity brand = follow(main);
        // The cover is tapped only once the series page shows this text, so its data has arrived.
        waitFor(() -> findText(brand.getWindow().getDecorView(), "张") != null);
        brand.findViewById(R.id.iv_top_img).performClick();
        // follow returns the activity that the cover tap started.
        final ShowAllPictureActivity album = follow(brand);
        // the colour and year list (and the trims with photos) has arrived
        waitFor(() -> findText(album.getWindow().getDecorView(), "全部车型") != null);
        return album;
    }

    /** The texts of the visible tabs, in order. */
    private static List<String> tabs(ShowAllPictureActivity album) {
        // Only visible tabs are listed, so a series with no photos gives an empty list.
        ViewGroup group = album.findViewById(R.id.car_container_rg);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View tab = group.getChildAt(i);
            if (tab.getVisibility() == View.VISIBLE) {
                names.add(((TextView) tab).getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first attached fragment of the given type whose "photocargroup" argument has the
     * given group name. A null name matches the first fragment of the type, which is how the
     * single VR page is found. The result is null while no such fragment is attached, and waitFor
     * conditions rely on that.
     */
    private static <T extends Fragment> T page(ShowAllPictureActivity album, Class<T> type, String groupName) {
        for (Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (groupName == null
                    || groupName.equals(((PhotoCarGroup) f.getArguments().getSerializable("photocargroup")).getGroupName()))) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The grid of a tab, or null before it is there. */
    private static RecyclerView grid(ShowAllPictureActivity album, String groupName) {
        Fragment page = page(album, ShowAllPictureListFragment.class, groupName);
        // A null here, before the tab's page or its view exists, is turned into 0 by count, so a
        // waitFor can poll from the start.
        return page == null || page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.container_rv);
    }

    /** Lets the requests under way land, then a refresh's or load's minimum show time pass. */
    private static void settle() {
        waitForQuiet();
        // Advances the main looper's clock by three seconds, enough for the refresh layout's
        // minimum show time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static int count(RecyclerView list) {
        // Returns 0 for a missing list or adapter, never throws.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Picks a trim in the album's trim filter, as the user does through its title. */
    private static void pickTrim(ShowAllPictureActivity album, String trimName) {
        // Tapping the title opens PhotoCarIdFilterActivity.
        album.findViewById(R.id.title_tv).performClick();
        final PhotoCarIdFilterActivity filter = follow(album);
        final ListView list = filter.findViewById(R.id.pinnedlistview);
        // Waits for more than one row, so the trim rows have arrived and not just a first row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, because rows off screen may not be laid
            // out. findTextIn matches exact text anywhere in the row, and the first match is
            // clicked.
            View row = list.getAdapter().getView(i, null, list);
            if (findTextIn(row, trimName)) {
                list.performItemClick(row, i, i);
                break;
            }
        }
        ShadowActivity shadow = shadowOf(filter);
        // If no row matched, nothing was clicked, the filter stays open and this assertion fails.
        assertTrue(filter.isFinishing());
        // The filter's result code and intent are passed to the album by hand, with the filter's
        // own intent as the request.
        shadowOf(album).receiveResult(filter.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; a partial match
     * does not count.
     */
    private static boolean findTextIn(View row, String text) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString().equals(text);
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                if (findTextIn(((ViewGroup) row).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void albumFromTheSeriesCoverShowsItsTabsAndPagesTheGrid() {
        final ShowAllPictureActivity album = openAlbum("901", "宝马3系");
        final View root = album.getWindow().getDecorView();
        // The first page of 外观 holds 30 photos.
        waitFor(() -> findText(root, "宝马3系 全部车型") != null && count(grid(album, "外观")) == 30);
        assertEquals(Arrays.asList("外观", "前排", "后排", "全景", "图解", "官方"), tabs(album));

        settle();
        SmartRefreshLayout refresh = page(album, ShowAllPictureListFragment.class, "外观").getView()
                .findViewById(R.id.container_srl);
        // autoLoadmore returns true when a load starts; it would refuse while the first load's
        // refresh was still showing, hence the settle before it.
        assertTrue(refresh.autoLoadmore());
        // 37 after one load: the second page adds 7.
        waitFor(() -> count(grid(album, "外观")) == 37);

        album.findViewById(R.id.car_official_rb).performClick();
        waitFor(() -> count(grid(album, "官方")) == 3);
        // The selected tab's text colour differs from the tab that is not selected.
        assertNotEquals(((TextView) album.findViewById(R.id.car_facade_rb)).getCurrentTextColor(),
                ((TextView) album.findViewById(R.id.car_official_rb)).getCurrentTextColor());
    }

    @Test
    public void gridsLastPageIsNotLoadedAgain() {
        final ShowAllPictureActivity album = openAlbum("901", "宝马3系");
        // Checks that a further load after the 37th photo adds nothing: the count stays 37.
        waitFor(() -> count(grid(album, "外观")) == 30);
        settle();
        SmartRefreshLayout refresh = page(album, ShowAllPictureListFragment.class, "外观").getView()
                .findViewById(R.id.container_srl);
        assertTrue(refresh.autoLoadmore());
        waitFor(() -> count(grid(album, "外观")) == 37);
        settle();
        refresh.autoLoadmore();
        settle();
        assertEquals(37, count(grid(album, "外观")));
    }

    @Test
    public void albumFiltersByColourAndYearAndByTrim() {
        final ShowAllPictureActivity album = openAlbum("901", "宝马3系");
        waitFor(() -> count(grid(album, "外观")) == 30);

        // the colour panel: the newest year first; the 2023 trim's white photos
        album.findViewById(R.id.title_right_tv).performClick();
        ViewGroup years = album.findViewById(R.id.lin_year);
        // The years are sorted newest first, so the first entry is 2024款; index 1 picks the next
        // year.
        assertEquals("2024款", ((TextView) ((ViewGroup) years.getChildAt(0)).getChildAt(0)).getText().toString());
        ((ViewGroup) years.getChildAt(1)).getChildAt(0).performClick();
        GridView colours = album.findViewById(R.id.grid_color);
        assertEquals(2, colours.getAdapter().getCount());
        assertEquals("冰川白", text(colours.getAdapter().getView(0, null, colours), R.id.txt_colorname));
        // The grid must be laid out before getChildAt(0) returns a cell whose text layout can be
        // checked.
        settle();
        TextView colourName = colours.getChildAt(0).findViewById(R.id.txt_colorname);
        // With native graphics, zero ellipsized characters means the colour name fits its cell
        // uncut.
        assertEquals(0, colourName.getLayout().getEllipsisCount(0));
        // The click goes by position alone; no row view is passed.
        colours.performItemClick(null, 0, 0);
        waitFor(() -> count(grid(album, "外观")) == 13);
        // Choosing a colour cuts the grid from 30 to 13 photos and closes the colour panel.
        assertEquals(View.GONE, album.findViewById(R.id.color_ll).getVisibility());

        // one trim: its photos in every colour, under its name
        settle();
        pickTrim(album, "330Li xDrive M运动曜夜套装");
        waitFor(() -> count(grid(album, "外观")) == 4);
        assertEquals("330Li xDrive M运动曜夜套装", text(album.getWindow().getDecorView(), R.id.title_tv));
        // Picking a trim sends carid 90103 with empty colorid and yearid, so the colour and year
        // choice is dropped.
        assertTrue(SERVER.requests().toString().contains("groupid=6&carid=90103&colorid=&yearid=&pageindex=1"));
    }

    @Test
    public void albumOpensFromItsDeepLinkAndShowsNoDataWithoutPhotosOrServer() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("fastautoeasy://photo?id=801&seriesname=速腾"));
        // The package manager resolves the deep link to the album activity, so its intent filter
        // matches the URI.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ShowAllPictureActivity.class.getName(), target.activityInfo.name);
        final ShowAllPictureActivity album = launch(ShowAllPictureActivity.class, view).get();
        waitFor(() -> findText(album.getWindow().getDecorView(), "速腾 全部车型") != null
                && count(grid(album, "外观")) == 12);

        // a series without photos: no tabs, the no-data note
        Intent none = new Intent(Intent.ACTION_VIEW, Uri.parse("fastautoeasy://photo?id=4001&seriesname=萨博9-3"));
        // Series 4001 has no photos: the no-data view shows and no tab is visible.
        final ShowAllPictureActivity empty = launch(ShowAllPictureActivity.class, none).get();
        waitFor(() -> empty.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertTrue(tabs(empty).isEmpty());

        SERVER.setFailing(true);
        // With SERVER failing, the same deep link also ends in the no-data view.
        final ShowAllPictureActivity offline = launch(ShowAllPictureActivity.class, view).get();
        waitFor(() -> offline.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fullScreenPhotoWithoutItsGroupCloses() {
        // Launched without the group extras, the activity finishes at once.
        PhotoDetailActivity photo = launch(PhotoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)).get();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void gridPhotoOpensFullScreenThatPagesSavesAndClosesOnSwipeDown() {
        final ShowAllPictureActivity album = openAlbum("801", "速腾");
        waitFor(() -> count(grid(album, "外观")) == 12);
        tapRow(grid(album, "外观"), 2);
        final PhotoDetailActivity photo = follow(album);
        final View root = photo.getWindow().getDecorView();
        // Tapping position 2 gives the title "外观 3/12": the 1-based position over the group's
        // total.
        assertEquals("外观 3/12", text(root, R.id.title_txt));
        assertEquals("2024款 速腾 200TSI DSG飞越版", text(root, R.id.txt_pic_name));
        assertEquals("10.29-15.69万", text(root, R.id.txt_price));

        // past the group's last photo the next group is loaded
        final ViewPager pager = photo.findViewById(R.id.myViewGroup);
        // Paging to index 11, the group's last photo, loads the next group: 12 + 9 = 21 pages.
        pager.setCurrentItem(11);
        waitFor(() -> pager.getAdapter().getCount() == 21);
        pager.setCurrentItem(12);
        // Index 12 is the first photo of 前排, counted within its own group as 1/9.
        assertEquals("前排 1/9", text(root, R.id.title_txt));

        // Saving needs mounted external storage; the save adds exactly one file to the image
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int saved = savedImages();
        photo.findViewById(R.id.right_img_btn1).performClick();
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved + 1, savedImages());

        long t = SystemClock.uptimeMillis();
        // A downward drag from y 100 to y 400 at the same x closes the full-screen view.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 250, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 400, 0));
        assertTrue(photo.isFinishing());
    }

    @Test
    public void fullScreenGoesOnPastTheGridsPageWithoutRepeats() {
        final ShowAllPictureActivity album = openAlbum("901", "宝马3系");
        waitFor(() -> count(grid(album, "外观")) == 30);
        tapRow(grid(album, "外观"), 29);
        PhotoDetailActivity photo = follow(album);
        // The total 37 covers the whole group, not just the 30 photos loaded in the grid.
        assertEquals("外观 30/37", text(photo.getWindow().getDecorView(), R.id.title_txt));
        final ViewPager pager = photo.findViewById(R.id.myViewGroup);
        pager.setCurrentItem(28);
        // Reaching index 29, the last loaded photo, triggers loading the rest of the group.
        pager.setCurrentItem(29);
        waitFor(() -> pager.getAdapter().getCount() >= 37);
        List<SerialImage> shown = ((GallaryPhotoAdapter) pager.getAdapter()).images;
        HashSet<Integer> ids = new HashSet<>();
        for (SerialImage image : shown) {
            ids.add(image.imageID);
        }
        // A set of image IDs as large as the list proves that no photo appears twice.
        assertEquals(shown.size(), ids.size());
        assertEquals(37, shown.size());
    }

    @Test
    public void vrTabListsPanoramasAndOpensOneInTheWebView() {
        final ShowAllPictureActivity album = openAlbum("801", "速腾");
        waitFor(() -> count(grid(album, "外观")) == 12);
        album.findViewById(R.id.car_vr_rb).performClick();
        // page with a null name returns the only VrListFragment.
        final RecyclerView list = page(album, VrListFragment.class, null).getView().findViewById(R.id.container_rv);
        waitFor(() -> count(list) == 2);
        tapRow(list, 1);
        X5WebViewActivity web = follow(album);
        // The WebView is the first child of the x5_webview container.
        WebView system = (WebView) ((ViewGroup) web.findViewById(R.id.x5_webview)).getChildAt(0);
        // Tapping row 1 loads that panorama's page.
        assertEquals("http://vr.photo.carsite.example/pano/9014.html", shadowOf(system).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.loading_ll).getVisibility());
        // The loading overlay stays until onPageFinished is called, here by hand through the
        // shadow's client.
        shadowOf(system).getWebViewClient().onPageFinished(system, shadowOf(system).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.loading_ll).getVisibility());
    }

    @Test
    public void vrListPutsTheChosenTrimsPanoramasFirst() {
        final ShowAllPictureActivity album = openAlbum("801", "速腾");
        waitFor(() -> count(grid(album, "外观")) == 12);
        settle();
        // Picking this trim cuts 外观 from 12 photos to 4.
        pickTrim(album, "300TSI DSG 30周年纪念版");
        waitFor(() -> count(grid(album, "外观")) == 4);
        settle();
        album.findViewById(R.id.car_vr_rb).performClick();
        final VrListFragment vr = page(album, VrListFragment.class, null);
        final RecyclerView list = vr.getView().findViewById(R.id.container_rv);
        waitFor(() -> count(list) == 3);
        // The chosen trim's panorama comes first, then a type 2 row, then the other panorama.
        assertEquals("9014", item(list, 0).Id);
        assertEquals(2, item(list, 1).type);
        assertEquals("9013", item(list, 2).Id);

        // a trim without panoramas: the empty row, then every album
        settle();
        pickTrim(album, "280TSI DSG超越版");
        // The VR tab is tapped right after the pick, without waiting for the grid; a first row of
        // type 1 marks the empty row, followed by every album's entry.
        album.findViewById(R.id.car_vr_rb).performClick();
        waitFor(() -> count(list) == 4 && item(list, 0).type == 1);
    }

    /** Pictures in the app's image folder. */
    static int savedImages() {
        // listFiles returns null when the folder does not exist, which counts as 0.
        File[] files = new File(StoragePaths.imageDir).listFiles();
        return files == null ? 0 : files.length;
    }

    private static VrListModel.VrBean item(RecyclerView list, int position) {
        // Casts the adapter's item to VrBean, so it works only on the VR list.
        return (VrListModel.VrBean) ((VrListAdapter) list.getAdapter()).getItem(position);
    }
}
