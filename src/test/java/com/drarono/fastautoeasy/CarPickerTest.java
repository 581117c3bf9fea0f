/*
 * Checks the car picker's three launch codes end to end. Each code leads from brand to serial to
 * trims, and the tapped trim starts the screen that belongs to that code. Only codes 1 and 5 write
 * the trim to the compare list. The first test walks the whole picker. The second opens the trims
 * screen directly with the extras the first test shows the picker sets, then taps the same trim
 * for codes 2 and 5 in turn. pickFirstTrim consumes the intent the tap started, so callers check
 * it without launching it.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarono.fastautoeasy.activities.BrandTypeActivity;
import com.drarono.fastautoeasy.activities.CalculatorActivity;
import com.drarono.fastautoeasy.activities.CarCompareActivity;
import com.drarono.fastautoeasy.activities.CarCompareResultActivity;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.model.CarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity.openActivity(ctx, 1|2|5) is the car picker; a picked trim goes back to the
 * caller's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CarPickerTest extends AppTest {

    @Test
    public void compareListPickAddsTrimAndReturnsToCompareList() {
        MainActivity home = startApp();
        MainActivity.openActivity(home, 1);
        final MainActivity picker = follow(home);
        final View root = picker.getWindow().getDecorView();
        // The brand list loads in the background. Waiting for a brand ensures the absence checks
        // below run against a filled screen.
        waitFor(() -> findText(root, "比亚迪") != null);
        // Selector mode: a picker title, no entries and no hot picks.
        assertNotNull(findText(picker.findViewById(R.id.title_view), "选择车型"));
        assertNull(findText(root, "我的收藏"));
        assertNull(findText(root, "5-10万"));

        SelectCarTest.tap(root, "比亚迪");
        waitFor(() -> findText(root, "海鸥") != null);
        // The serial is looked up inside sub_rv_brind, the panel the brand tap fills.
        SelectCarTest.tap(picker.findViewById(R.id.sub_rv_brind), "海鸥");
        Activity trims = follow(picker);
        assertTrue(trims instanceof BrandTypeActivity);
        // The serial's id and the launch code reach the trims screen as extras; openTrims builds
        // its intent with these same names and values.
        assertEquals("1504", trims.getIntent().getStringExtra("intent_csid"));
        assertEquals(1, trims.getIntent().getIntExtra("launch_from", -1));

        Intent next = pickFirstTrim(trims);
        assertEquals(CarCompareActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries exactly these two flags, so the compare list already on the stack is
        // brought back rather than stacked again.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        // A code-1 pick stores the trim as it starts the list screen, so 150401 is already in the
        // compare store here.
        assertEquals(Collections.singletonList("150401"), CarInfoDao.getInstance().queryAllCompareIds(false));
    }

    @Test
    public void calculatorAndSideBySidePicksReachTheirScreens() {
        Intent calc = pickFirstTrim(openTrims(2));
        assertEquals(CalculatorActivity.class.getName(), calc.getComponent().getClassName());
        CarInfo car = (CarInfo) calc.getSerializableExtra("car_info");
        assertEquals("150401", car.carId);
        // The calculator pick does not touch the compare list.
        assertTrue(CarInfoDao.getInstance().queryAllCompareIds(false).isEmpty());

        // Code 2 left the compare list empty, so the single id present after the code 5 pick shows
        // that pick alone added it.
        Intent result = pickFirstTrim(openTrims(5));
        assertEquals(CarCompareResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Collections.singletonList("150401"), CarInfoDao.getInstance().queryAllCompareIds(false));
    }

    /** The trim list of 海鸥 as the picker opens it for the given caller. */
    private static Activity openTrims(int launchFrom) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BrandTypeActivity.class)
                .putExtra("intent_csid", "1504").putExtra("intent_csname", "海鸥").putExtra("launch_from", launchFrom);
        return launch(BrandTypeActivity.class, intent).get();
    }

    /** Taps the first trim row (below the year tabs and the engine group) and returns what it started. */
    private static Intent pickFirstTrim(Activity trims) {
        final View root = trims.getWindow().getDecorView();
        // Waits for the trim text, because the list is filled by a background load.
        waitFor(() -> findText(root, "305KM活力版") != null);
        RecyclerView list = (RecyclerView) trims.findViewById(R.id.pull_zoom_recycler_view);
        SelectCarTest.row(findText(list, "305KM活力版")).performClick();
        // The started intent is only read from the shadow, not launched. If the tap started
        // nothing, it is null and the assertion fails.
        Intent next = shadowOf(trims).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
