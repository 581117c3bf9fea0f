/*
 * Exercises the compare feature across its screens. Trim rows and the spec sheet add cars, and the
 * compare list ticks, marks and deletes them. The side-by-side screen shows the ticked cars, hides
 * identical rows, jumps to a category and removes a car. The helpers chain the steps: openSerial
 * taps brand then serial and follows to the trims, and pickCar drives a picker to a trim and
 * returns the intent it started. followController and deliver hand that intent back to a screen
 * that is still running. Screens share state through CarInfoDao, where queryAllCompareIds(true)
 * holds the ticked cars and countAllCompare(false) counts all stored ones.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CarCompareActivity;
import com.drarono.fastautoeasy.activities.CarCompareResultActivity;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.view.CarComparesHeadCarSummary;
import com.drarono.fastautoeasy.view.CarParamsNormalLineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.drarono.fastautoeasy.SerialPageTest.trimRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collect cars to compare from the trim rows, manage the compare list (tick, delete,
 * clear, add through the car picker) and compare the ticked cars side by side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CompareTest extends AppTest {

    // ---- helpers (a tall screen, so every trim row is laid out)

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static boolean shows(Activity a, String text) {
        // True when any shown TextView under the window contains the text as a substring; hidden
        // views do not count.
        return findText(root(a), text) != null;
    }

    /** Taps the nearest clickable view around the given text. */
    static void tap(Activity a, String text) {
        // Delegates to AppTest.tap, which climbs from the matching text to the nearest ancestor
        // that has a click listener.
        tap(root(a), text);
    }

    /** Home (or the picker) → brand → its serial in the drawer; returns the activity opened. */
    static <T extends Activity> T openSerial(final Activity home, String brand, final String serial,
                                             final String trim) {
        // Each wait covers a background load: first the brand list, then the drawer with the
        // brand's serials, then the trims on the opened screen.
        waitFor(() -> shows(home, brand));
        tap(home, brand);
        waitFor(() -> shows(home, serial));
        tap(home, serial);
        final T next = follow(home);
        waitFor(() -> findText(next.findViewById(R.id.pull_zoom_recycler_view), trim) != null);
        return next;
    }

    /** The car picker the given screen opened: brand → serial → trim; returns the intent back. */
    static Intent pickCar(Activity from, int launchFrom, String brand, String serial, String trim) {
        Activity picker = follow(from);
        // The picker must carry the caller's launch code. A missing extra reads as 0 and fails the
        // check.
        assertEquals(launchFrom, picker.getIntent().getIntExtra(MainActivity.KEY_LAUNCH_FROM, 0));
        Activity trims = openSerial(picker, brand, serial, trim);
        trimRow(trims, trim).performClick();
        // The trim tap's intent is only read, not launched, so the caller can deliver it to the
        // screen that should receive it.
        Intent back = shadowOf(trims).getNextStartedActivity();
        assertNotNull(back);
        return back;
    }

    /** Starts the next activity the given one started and returns its controller. */
    static <T extends Activity> ActivityController<T> followController(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no activity", next);
        // Unlike follow, this hands back the controller, so a later deliver can pass a new intent
        // to the same running activity.
        return launch(next);
    }

    /** Brings an existing screen back to the top with the intent, as CLEAR_TOP / singleTask do. */
    static void deliver(ActivityController<?> controller, Intent intent) {
        // The activity is paused before the new intent and resumed after it, as an existing
        // activity is when an intent brings it back. The looper pass then runs whatever the new
        // intent posted.
        controller.pause().newIntent(intent).resume();
        waitFor(() -> true);
    }

    static BrandActivity openBmw3(MainActivity main) {
        return openSerial(main, "宝马", "宝马3系", "320i M运动套装");
    }

    static void confirm() {
        // Takes the most recent AlertDialog, so it must be called right after the action that
        // opened the confirmation.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    static String compareLabel(Activity serial, String trim) {
        return ((TextView) trimRow(serial, trim).findViewById(R.id.tv_compare)).getText().toString();
    }

    static TextView compareButton(Activity list) {
        return (TextView) list.findViewById(R.id.compare_view);
    }

    // ---- collect cars to compare

    @Test
    public void trimRowAddsCarToTheCompareList() {
        MainActivity main = startApp();
        final BrandActivity serial = openBmw3(main);
        trimRow(serial, "320i M运动套装").findViewById(R.id.ll_compare).performClick();
        // The label changes only once the add is stored. The other trim keeps "对比", so only the
        // tapped row is marked.
        waitFor(() -> "已加".equals(compareLabel(serial, "320i M运动套装")));
        assertEquals("对比", compareLabel(serial, "325Li M运动曜夜套装"));

        serial.findViewById(R.id.brandtype_compare_layout).performClick();
        Activity list = follow(serial);
        assertTrue(list instanceof CarCompareActivity);
        assertTrue(shows(list, "宝马3系 320i M运动套装 2024款"));
        // The button counts ticked cars, and the one car added from the trim row counts as ticked.
        assertEquals("开始对比(1)", compareButton(list).getText().toString());
    }

    @Test
    public void specSheetHeadCarAddsToTheCompareList() {
        MainActivity main = startApp();
        final BrandActivity serial = openBmw3(main);
        serial.findViewById(R.id.btn_canshu).performClick();
        final View sheet = serial.findViewById(R.id.root_view);
        // The spec sheet's header cards fill in the background, so the test waits for the 325Li
        // card before tapping it.
        waitFor(() -> findText(sheet.findViewById(R.id.head_layout), "325Li") != null);
        final CarComparesHeadCarSummary car = headCar(sheet, "325Li");
        tap(car, "对比");
        assertEquals("已加", ((TextView) car.findViewById(R.id.add_compare)).getText().toString());
        // The sheet's compare badge becomes visible once a car is stored.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.brandtype_compare_img).getVisibility());

        sheet.findViewById(R.id.brandtype_compare_layout).performClick();
        Activity list = follow(serial);
        assertTrue(shows(list, "宝马3系 325Li M运动曜夜套装 2024款"));
    }

    @Test
    public void deletingInTheListPostsOnTheBusAndTheSeriesPageForgetsTheCar() {
        MainActivity main = startApp();
        final BrandActivity serial = openBmw3(main);
        trimRow(serial, "320i M运动套装").findViewById(R.id.ll_compare).performClick();
        waitFor(() -> "已加".equals(compareLabel(serial, "320i M运动套装")));
        serial.findViewById(R.id.brandtype_compare_layout).performClick();
        Activity list = follow(serial);

        ListView listView = (ListView) list.findViewById(R.id.list_view);
        // Calls the registered long-click listener directly with position 0 and id 0. confirm then
        // presses the positive button of the dialog it opened.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(0), 0, 0);
        confirm();
        waitFor(() -> true);

        // A count of 0 with false means the car is gone from the store, not merely unticked.
        assertEquals(0, CarInfoDao.getInstance().countAllCompare(false));
        // CompareChangedEvent is a Stub: the series page below refreshes its badge and row marks
        waitFor(() -> "对比".equals(compareLabel(serial, "320i M运动套装")));
    }

    // ---- manage the compare list

    @Test
    public void compareListAddsACarThroughThePicker() {
        MainActivity main = startApp();
        // opened as the series page's compare button does: no extras
        main.startActivity(new Intent(main, CarCompareActivity.class));
        ActivityController<CarCompareActivity> controller = followController(main);
        CarCompareActivity list = controller.get();
        assertEquals("开始对比(0)", compareButton(list).getText().toString());
        // With nothing ticked, the start button shows 0 and is not clickable.
        assertFalse(compareButton(list).isClickable());

        list.findViewById(R.id.add_view).performClick();
        // Launch code 1 belongs to the compare list; pickCar asserts it on the picker.
        Intent back = pickCar(list, 1, "比亚迪", "汉", "EV 506KM前驱尊贵型");
        assertEquals(CarCompareActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The controller kept from followController receives the intent, so list still refers to
        // the updated screen.
        deliver(controller, back);

        assertTrue(shows(list, "汉 荣耀版 EV 506KM前驱尊贵型 2024款"));
        assertEquals("开始对比(1)", compareButton(list).getText().toString());
        assertTrue(compareButton(list).isClickable());
    }

    /** Eleven cars stored as the trim rows store them; the first ten are ticked. */
    private static void storeCars(int count) {
        for (int i = 0; i < count; i++) {
            CarInfo car = new CarInfo();
            // Ids 100, 101 and onward are distinct, so each call stores a new car instead of
            // updating an existing one.
            car.carId = String.valueOf(100 + i);
            car.name = "车款" + i;
            car.year = "2024";
            CarInfoDao.getInstance().insertOrUpdateComPare(car);
        }
    }

    @Test
    public void atMostTenCarsCanBeTicked() {
        MainActivity main = startApp();
        storeCars(11);
        main.startActivity(new Intent(main, CarCompareActivity.class));
        CarCompareActivity list = follow(main);
        // Eleven cars are stored but only ten are ticked, so the count stops at the limit.
        assertEquals("开始对比(10)", compareButton(list).getText().toString());

        ListView listView = (ListView) list.findViewById(R.id.list_view);
        int last = listView.getCount() - 1;
        // The last row is the car left unticked; its id is checked against the ticked set both
        // before and after the refused tap.
        String lastId = ((CarInfo) listView.getItemAtPosition(last)).carId;
        assertFalse(CarInfoDao.getInstance().queryAllCompareIds(true).contains(lastId));
        // Tapping it while 10 are already ticked shows the limit toast and leaves it unticked.
        listView.performItemClick(listView.getChildAt(last), last, last);
        assertEquals("最多只能选择10款车型", ShadowToast.getTextOfLatestToast());
        assertFalse(CarInfoDao.getInstance().queryAllCompareIds(true).contains(lastId));

        // unticking one makes room for it
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        // After row 0 is unticked there are 9, so the last car is accepted and the count is back
        // to 10.
        listView.performItemClick(listView.getChildAt(last), last, last);
        assertTrue(CarInfoDao.getInstance().queryAllCompareIds(true).contains(lastId));
        assertEquals("开始对比(10)", compareButton(list).getText().toString());
    }

    @Test
    public void editModeDeletesTheMarkedCarsAndClearsTheList() {
        MainActivity main = startApp();
        storeCars(3);
        main.startActivity(new Intent(main, CarCompareActivity.class));
        CarCompareActivity list = follow(main);
        // tap clicks the clickable ancestor of the "编辑" text, which puts the list in edit mode and
        // shows the delete bar.
        tap(list, "编辑");
        assertEquals(View.VISIBLE, list.findViewById(R.id.delete_container).getVisibility());

        // nothing marked: only a prompt
        list.findViewById(R.id.delete_view).performClick();
        assertEquals("请选择要删除的车型", ShadowToast.getTextOfLatestToast());

        ListView listView = (ListView) list.findViewById(R.id.list_view);
        // In edit mode a row click marks that row for deletion, here row 1 of the three.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        list.findViewById(R.id.delete_view).performClick();
        confirm();
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals(2, CarInfoDao.getInstance().countAllCompare(false));
        assertEquals("开始对比(2)", compareButton(list).getText().toString());

        // After confirmation, delete_clear empties the store and ends edit mode: the bar hides and
        // "编辑" is no longer shown.
        list.findViewById(R.id.delete_clear).performClick();
        confirm();
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(0, CarInfoDao.getInstance().countAllCompare(false));
        assertEquals(View.GONE, list.findViewById(R.id.delete_container).getVisibility());
        assertNull(findText(root(list), "编辑"));
    }

    @Test
    public void longPressDeletingTheLastCarInEditModeReturnsToAdding() {
        MainActivity main = startApp();
        storeCars(1);
        main.startActivity(new Intent(main, CarCompareActivity.class));
        CarCompareActivity list = follow(main);
        tap(list, "编辑");
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        // A long-press delete of the only car empties the list while edit mode is on, so the
        // screen leaves edit mode and shows add_view.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(0), 0, 0);
        confirm();
        assertEquals(View.GONE, list.findViewById(R.id.delete_container).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_view).getVisibility());
    }

    // ---- compare side by side

    @Test
    public void comparesTickedCarsSideBySideAndAddsOneThroughThePicker() {
        MainActivity main = startApp();
        BrandActivity serial = openBmw3(main);
        trimRow(serial, "320i M运动套装").findViewById(R.id.ll_compare).performClick();
        trimRow(serial, "325Li M运动曜夜套装").findViewById(R.id.ll_compare).performClick();
        serial.findViewById(R.id.brandtype_compare_layout).performClick();
        Activity list = follow(serial);
        compareButton(list).performClick();

        ActivityController<CarCompareResultActivity> controller = followController(list);
        final CarCompareResultActivity result = controller.get();
        // 34.79万 is the 325Li's price. Waiting for it means that car's data has arrived before the
        // count and the first car's 29.99万 are checked.
        waitFor(() -> shows(result, "34.79万"));
        assertTrue(shows(result, "车型对比(2)"));
        assertTrue(shows(result, "宝马3系 320i M运动套装 2024款"));
        assertTrue(shows(result, "29.99万"));

        tap(result, "添加车款");
        // Launch code 5 belongs to the side-by-side screen.
        Intent back = pickCar(result, 5, "大众", "速腾", "200TSI DSG飞越版");
        assertEquals(CarCompareResultActivity.class.getName(), back.getComponent().getClassName());
        deliver(controller, back);
        // The delivered pick loads a third car while the earlier cars' values, such as 34.79万,
        // stay on screen.
        waitFor(() -> shows(result, "13.19万"));
        assertTrue(shows(result, "车型对比(3)"));
        assertTrue(shows(result, "速腾 200TSI DSG飞越版 2024款"));
        assertTrue(shows(result, "34.79万"));
    }

    /** The series page's trims added to the list, then the side-by-side opened as the list does. */
    static CarCompareResultActivity openResult(MainActivity main, String... trims) {
        final BrandActivity serial = openBmw3(main);
        for (String trim : trims) {
            trimRow(serial, trim).findViewById(R.id.ll_compare).performClick();
        }
        CarCompareResultActivity.openActivity(serial);
        return follow(serial);
    }

    static CarComparesHeadCarSummary headCar(Activity result, String name) {
        return headCar(root(result), name);
    }

    static CarComparesHeadCarSummary headCar(View root, String name) {
        // Searches only head_layout, the row of car cards, then climbs from the text to its card.
        // A name that is not shown fails the assertNotNull.
        View v = findText(root.findViewById(R.id.head_layout), name);
        assertNotNull(v);
        while (!(v instanceof CarComparesHeadCarSummary)) {
            v = (View) v.getParent();
        }
        return (CarComparesHeadCarSummary) v;
    }

    @Test
    public void hidesIdenticalRowsJumpsToACategoryAndRemovesACar() {
        MainActivity main = startApp();
        final CarCompareResultActivity result = openResult(main,
                "320i M运动套装", "325Li M运动曜夜套装", "330Li xDrive M运动曜夜套装");
        // 40.99万 is the 330Li's price. The row count is taken once it shows, with all three cars
        // loaded.
        waitFor(() -> shows(result, "40.99万"));
        assertEquals("隐藏相同", text(result, R.id.tv_hide_equal));
        final ListView rows = (ListView) result.findViewById(R.id.pull_to_refresh_listview_cartypelist);
        int all = rows.getCount();
        assertTrue(shows(result, "级别"));

        tap(result, "隐藏相同");
        waitFor(() -> shows(result, "取消隐藏"));
        // Hiding drops rows whose values match for all three cars; "级别" is one of them. Unhiding
        // must restore exactly the first count.
        assertTrue(rows.getCount() < all);
        assertNull(findText(rows, "级别"));
        tap(result, "取消隐藏");
        waitFor(() -> rows.getCount() == all);

        result.findViewById(R.id.car_catory_btn).performClick();
        // The category button opens a PopupWindow that holds a GridView of parameter groups.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        final GridView groups = (GridView) popup.getContentView().findViewById(R.id.car_popup_gv);
        waitFor(() -> findText(groups, "安全装备") != null);
        View group = findText(groups, "安全装备");
        // Climbs to the grid's direct child so that getPositionForView can give the cell's
        // position.
        while (group.getParent() != groups) {
            group = (View) group.getParent();
        }
        int position = groups.getPositionForView(group);
        groups.performItemClick(group, position, position);
        // Advances the main looper by 200 ms, so work posted with a delay after the pick runs
        // before the popup and scroll position are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(popup.isShowing());
        // The list has scrolled to the chosen group, so the first row "级别" is no longer laid out.
        assertTrue(rows.getFirstVisiblePosition() > 0);
        assertNull(findText(rows, "级别"));

        // Removing the 325Li card drops its column and its 34.79万 price, while the 330Li's 40.99万
        // stays.
        headCar(result, "325Li").findViewById(R.id.delete_car).performClick();
        waitFor(() -> true);
        assertTrue(shows(result, "车型对比(2)"));
        assertNull(findText(result.findViewById(R.id.head_layout), "325Li"));
        assertNull(findText(rows, "34.79万"));
        assertTrue(shows(result, "40.99万"));
        assertEquals(2, CarInfoDao.getInstance().queryAllCompareIds(true).size());
        // The removed car is unticked, not deleted: 2 cars are ticked and 3 are still stored.
        assertEquals(3, CarInfoDao.getInstance().countAllCompare(false));
    }

    /** The texts of the side-by-side row with the given title, one per cell, scrolled into view. */
    static java.util.List<String> cells(Activity result, String title) {
        ListView rows = (ListView) result.findViewById(R.id.pull_to_refresh_listview_cartypelist);
        for (int i = 0; i < rows.getCount(); i++) {
            // A ListView holds views only for visible rows, so each row is scrolled into view and
            // the looper idled before the search.
            rows.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View v = findText(rows, title);
            if (v != null) {
                while (!(v instanceof CarParamsNormalLineItem)) {
                    v = (View) v.getParent();
                }
                ViewGroup line = (ViewGroup) ((CarParamsNormalLineItem) v).getScrollView();
                java.util.List<String> texts = new java.util.ArrayList<>();
                for (int c = 0; c < line.getChildCount(); c++) {
                    // Every text contains the empty string, so this returns the cell's first shown
                    // TextView. A cell without one adds an empty string.
                    TextView text = findText(line.getChildAt(c), "");
                    texts.add(text == null ? "" : text.getText().toString());
                }
                return texts;
            }
        }
        // Returns null when no row has the title, which the caller's waitFor treats as not yet
        // loaded.
        return null;
    }

    @Test
    public void eachValueStandsUnderItsCarWithOnePlaceholderColumn() {
        MainActivity main = startApp();
        BrandActivity serial = openSerial(main, "丰田", "凯美瑞", "2.5Q 旗舰版");
        for (String trim : new String[]{"2.0E 精英版", "双擎 2.5HE 精英版", "2.5Q 旗舰版"}) {
            trimRow(serial, trim).findViewById(R.id.ll_compare).performClick();
        }
        CarCompareResultActivity.openActivity(serial);
        final Activity result = follow(serial);
        waitFor(() -> cells(result, "挡位个数") != null);
        // There are four cells for three cars: only one car has a gear count, and the fourth
        // column is an empty placeholder. The 商家报价 row also has four cells.
        assertEquals(java.util.Arrays.asList("", "", "8", ""), cells(result, "挡位个数"));
        assertEquals(4, cells(result, "商家报价").size());
    }

    @Test
    public void removingTheLastCarOffersToAddOne() {
        MainActivity main = startApp();
        final CarCompareResultActivity result = openResult(main, "320i M运动套装");
        waitFor(() -> shows(result, "29.99万"));
        headCar(result, "320i").findViewById(R.id.delete_car).performClick();
        waitFor(() -> true);
        // With no car left, the screen shows its empty message, and its add button opens the
        // picker with launch code 5.
        assertTrue(shows(result, "对比列表中还没有车型"));
        result.findViewById(R.id.compare_txt_addcar).performClick();
        Activity picker = follow(result);
        assertEquals(5, picker.getIntent().getIntExtra(MainActivity.KEY_LAUNCH_FROM, 0));
    }

    @Test
    public void failingRequestShowsTheNetworkError() {
        MainActivity main = startApp();
        final BrandActivity serial = openBmw3(main);
        trimRow(serial, "320i M运动套装").findViewById(R.id.ll_compare).performClick();
        // The server starts failing after the car is stored and before the side-by-side opens, so
        // only that screen's data request fails.
        SERVER.setFailing(true);
        CarCompareResultActivity.openActivity(serial);
        final Activity result = follow(serial);
        waitFor(() -> shows(result, "网络异常,请稍候再试"));
        // No car data arrives, so the 320i's price is never shown.
        assertNull(findText(root(result), "29.99万"));
    }
}
