/*
 * Robolectric tests for a series' owner reviews, opened through openReviewTab, which starts the
 * app, opens the series page and taps its 口碑 tab. They check the review list, a single review with
 * its comments, and the full-screen photos with saving. loadMore waits for the running refresh or
 * load to end and returns whether a new load started, so a false return shows that no further page
 * is requested. tapRow lays out a RecyclerView and taps one row, and PhotoTest uses it too.
 * SERVER's failing switch covers the hints and the retry.
 */
package com.drarono.fastautoeasy;

import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BigPictureActivity;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.ReputationDetailActivity;
import com.drarono.fastautoeasy.model.UserMsg;
import com.drarono.fastautoeasy.model.UserVIP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A series' owner reviews (BrandActivity's 口碑 tab), one review with the owner's
 * data and the comments, and its photos full screen with saving.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends AppTest {

    /** Home → the series page, opened as the home page's series drawer opens it → the 口碑 tab. */
    private static BrandActivity openReviewTab(String serialId, String serialName) {
        MainActivity main = startApp();
        BrandActivity.start(main, serialId, serialName, 0);
        BrandActivity brand = follow(main);
        brand.findViewById(R.id.btn_koubei).performClick();
        return brand;
    }

    /** Lays the list out at the given adapter position and taps that row. */
    static void tapRow(RecyclerView list, int position) {
        // scrollToPosition alone only records the target. The measure and layout at the list's
        // current size run the layout pass that creates the holder; without it
        // findViewHolderForAdapterPosition returns null and the tap fails.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Pulls up for more once the running refresh or load has ended (it would refuse). */
    private static boolean loadMore(SmartRefreshLayout refresh) {
        // A refresh or load still running would make autoLoadmore refuse, so it is waited out
        // first.
        letRefreshEnd();
        return refresh.autoLoadmore();
    }

    private static void letRefreshEnd() {
        waitForQuiet();
        // Lets the pending requests land, then advances the main looper by three seconds so the
        // minimum show time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void reviewTabShowsScoresAndPagesTheReviews() {
        BrandActivity brand = openReviewTab("801", "速腾");
        final View root = brand.getWindow().getDecorView();
        final RecyclerView list = brand.findViewById(R.id.rv_reputation);
        // The score is checked as non-empty too, because it may arrive after the list.
        waitFor(() -> list.getAdapter().getItemCount() == 21 && findText(root, "共23条口碑") != null
                && !text(root, R.id.score).isEmpty());
        assertEquals("3.88", text(root, R.id.score));
        assertEquals("低于同级3.42%", text(root, R.id.pkResult));
        assertEquals("外观好看、空间大、隔音好、操控好", text(root, R.id.repulation_advange_txt));
        assertEquals("2024款 300TSI DSG 30周年纪念版", text(root, R.id.text_mycar));
        assertEquals("3.2分", text(root, R.id.text_score));

        SmartRefreshLayout refresh = brand.findViewById(R.id.refreshLayout);
        assertTrue(loadMore(refresh));
        // One load grows the list from 21 to 24 items.
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        // The next page is asked for with serviceId 801 and minid 10009.
        assertTrue(SERVER.requests().toString().contains("GetTopicListByServiceId?serviceId=801&minid=10009&"));
        // After the short last page, a further load does not start.
        assertFalse("the last page was short", loadMore(refresh));
    }

    @Test
    public void reviewTabWithoutReviewsOrServerShowsItsHint() {
        BrandActivity brand = openReviewTab("1704", "银河E8");
        final View root = brand.getWindow().getDecorView();
        // Series 1704 has no reviews: the hint shows and the total reads 0.
        waitFor(() -> findText(root, "该车型暂无口碑信息~") != null);
        assertEquals("共0条口碑", text(root, R.id.tv_total));

        SERVER.setFailing(true);
        BrandActivity offline = openReviewTab("801", "速腾");
        final View offlineRoot = offline.getWindow().getDecorView();
        // With SERVER failing, the tab shows the tap-to-retry hint instead.
        waitFor(() -> findText(offlineRoot, "网络加载失败，点击重试") != null);
    }

    @Test
    public void reviewShowsOwnerDataAndSavesAPhotoFullScreen() throws Exception {
        BrandActivity brand = openReviewTab("801", "速腾");
        final RecyclerView list = brand.findViewById(R.id.rv_reputation);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        tapRow(list, 1);
        ReputationDetailActivity detail = follow(brand);
        final View root = detail.getWindow().getDecorView();
        // The review's data has arrived once 购车地点 shows.
        waitFor(() -> findText(root, "购车地点") != null);
        assertEquals("速腾 2024款：后排坐三个人也不挤", text(root, R.id.tv_title));
        assertEquals("速腾 2024款 300TSI DSG 30周年纪念版", text(root, R.id.tv_car_name));
        assertEquals("周末自驾游", text(root, R.id.tv_user_nickname));
        assertTrue(text(root, R.id.naked_car_price).endsWith("15.74万元"));
        assertTrue(text(root, R.id.fuel_consumption).endsWith("7.5L/100km"));
        assertTrue(text(root, R.id.vehicle_mileage).endsWith("19,734公里"));
        assertTrue(text(root, R.id.purchase_time).endsWith("2024-06"));
        assertEquals("购车地点: 广东省广州市 广州一汽-大众南站4S店", text(root, R.id.purchase_address));

        // header, 满意, 不满意, eight rated items, 总评, then the three photos
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // Rows 0 to 11 are the header, 满意, 不满意, the eight rated items and 总评, so photos sit at 12
        // to 14, and 13 is the second photo, hence "2/3".
        assertEquals(2, rows.getAdapter().getItemViewType(13));
        tapRow(rows, 13);
        BigPictureActivity big = follow(detail);
        assertEquals("2/3", text(big.getWindow().getDecorView(), R.id.tv_count));

        ViewPager pager = big.findViewById(R.id.viewpager_images);
        View shown = null;
        // The pager holds the neighbour pages too, so the image is picked by its tag ending in
        // 10078_2.jpg.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.image);
            if (String.valueOf(image.getTag(R.id.image)).endsWith("10078_2.jpg")) {
                shown = image;
            }
        }
        assertNotNull(shown);
        // without external storage nothing is saved
        assertTrue(shown.performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        assertEquals("没有SD卡，无法保存图片", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int saved = PhotoTest.savedImages();
        // With storage mounted, the same steps add one file to the image folder.
        assertTrue(shown.performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved + 1, PhotoTest.savedImages());
    }

    @Test
    public void aVipOwnerIsStillVipAfterParcelling() {
        UserMsg owner = new UserMsg();
        owner.vip = new UserVIP();
        owner.vip.isVip = 1;
        Parcel parcel = Parcel.obtain();
        owner.writeToParcel(parcel, 0);
        // The position is reset to the start so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        assertTrue(UserMsg.CREATOR.createFromParcel(parcel).hasIdentityed());
        parcel.recycle();
    }

    @Test
    public void reviewCommentsPageOnLoadMore() {
        MainActivity main = startApp();
        ReputationDetailActivity.openActivity(main, "10048");
        ReputationDetailActivity detail = follow(main);
        final RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // header, 满意, 不满意, eight rated items, 总评, the comments' head, then 20 comments
        waitFor(() -> rows.getAdapter().getItemCount() == 33);
        assertEquals(3, rows.getAdapter().getItemViewType(12));
        SmartRefreshLayout refresh = detail.findViewById(R.id.refresh_layout);
        assertTrue(loadMore(refresh));
        // One load adds 4 comments: 33 becomes 37.
        waitFor(() -> rows.getAdapter().getItemCount() == 37);
        assertFalse("the last page was short", loadMore(refresh));
    }

    @Test
    public void reviewThatCannotLoadShowsNoDataAndRetriesOnTap() {
        // SERVER fails before the app starts, so the review's first load fails and the no-data
        // view shows.
        SERVER.setFailing(true);
        MainActivity main = startApp();
        ReputationDetailActivity.openActivity(main, "10078");
        final ReputationDetailActivity detail = follow(main);
        final View noData = detail.findViewById(R.id.root_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        SERVER.setFailing(false);
        // the refresh ends once the comments' answer is back too
        final SmartRefreshLayout refresh = detail.findViewById(R.id.refresh_layout);
        // Each poll lets requests land and time pass, until the refresh state is None; a retry tap
        // made before that point is not checked here.
        waitFor(() -> {
            letRefreshEnd();
            return refresh.getState() == RefreshState.None;
        });
        noData.performClick();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "购车地点") != null);
        // After a successful retry the no-data view is hidden.
        assertEquals(View.GONE, noData.getVisibility());
    }
}
