/*
 * Opens the purchase-cost calculator from the 宝马3系 320i M运动套装 trim row and checks its figures
 * against worked sums. These cover the full-payment total, the two shown cost sums, the loan's
 * down payment, instalment and interest, and the fallback rates used when the car's tax data
 * request fails. The helpers reach into the calculator's ExpandableListView: head finds the header
 * among the laid-out rows, and listRow climbs from a text to its row. chooseOption and expand tap
 * rows and dialogs, each ending with one main-looper pass. The tall screen keeps the header and
 * expanded rows laid out for these lookups, and the last test swaps the car through the picker on
 * the same calculator instance.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CalculatorActivity;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.drarono.fastautoeasy.widget.CarCalculatorHeadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.drarono.fastautoeasy.CompareTest.deliver;
import static com.drarono.fastautoeasy.CompareTest.followController;
import static com.drarono.fastautoeasy.CompareTest.openBmw3;
import static com.drarono.fastautoeasy.CompareTest.openSerial;
import static com.drarono.fastautoeasy.CompareTest.pickCar;
import static com.drarono.fastautoeasy.CompareTest.shows;
import static com.drarono.fastautoeasy.CompareTest.tap;
import static com.drarono.fastautoeasy.SerialPageTest.trimRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The purchase-cost calculator opened from a trim row (full payment or loan, itemised
 * costs) and switched to another car through the car picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CalculatorTest extends AppTest {

    private static CarCalculatorHeadView head(Activity calc) {
        // Only the list's current children are searched, so the header must be laid out; if it is
        // not, the search ends in an AssertionError.
        ExpandableListView list = (ExpandableListView) calc.findViewById(R.id.expand_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CarCalculatorHeadView) {
                return (CarCalculatorHeadView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no head view");
    }

    private static String headText(Activity calc, int id) {
        return ((TextView) head(calc).findViewById(id)).getText().toString();
    }

    /** Home → 宝马3系 → the 320i row's calculator button. */
    private static ActivityController<CalculatorActivity> openCalculator(MainActivity main) {
        // openBmw3 waits for the series page's trims to load, so the row lookup below finds the
        // 320i row.
        BrandActivity serial = openBmw3(main);
        trimRow(serial, "320i M运动套装").findViewById(R.id.ll_calculator).performClick();
        return followController(serial);
    }

    /** A child row of the cost list (groups expanded) chosen through its option dialog. */
    private static void chooseOption(Activity calc, String item, int option) {
        ExpandableListView list = (ExpandableListView) calc.findViewById(R.id.expand_list);
        View row = listRow(list, item);
        // The row is a direct child of the list, so getPositionForView gives its flat position.
        // performItemClick with that position and id opens the row's option dialog.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // option is the index in the dialog's list, passed as the id as well. The choice takes
        // effect only once the positive button is pressed.
        dialog.getListView().performItemClick(null, option, option);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // waitFor with a condition that is already true idles the main looper once and returns,
        // running the recomputation the choice posted.
        waitFor(() -> true);
    }

    private static View listRow(ExpandableListView list, String text) {
        View row = findText(list, text);
        // Climbs from the found text to the list's direct child. If the text is not shown,
        // findText gives null and this loop throws NullPointerException.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps a group's "展开". */
    private static void expand(Activity calc, String group) {
        ExpandableListView list = (ExpandableListView) calc.findViewById(R.id.expand_list);
        // tv_open belongs to the group row itself, so the tap is made on the climbed-to row, not
        // on the text.
        listRow(list, group).findViewById(R.id.tv_open).performClick();
        waitFor(() -> true);
    }

    // ---- calculator from a trim row

    @Test
    public void trimRowCalculatorWorksOutFullPaymentAndLoan() {
        MainActivity main = startApp();
        // fetched by the Application at start
        waitFor(() -> PrefsUtil.getString("gou_che_ji_suanqi_config").contains("LoanRates"));
        final CalculatorActivity calc = openCalculator(main).get();
        // the trim's price with the tax data from car/GetCarStylePropertyById
        waitFor(() -> "337,293".equals(headText(calc, R.id.tv_full_pay_car_price)));
        assertEquals("宝马3系 320i M运动套装", headText(calc, R.id.tv_car_name));
        assertEquals("299,900", headText(calc, R.id.et_price));
        // 28,471 + 8,922 = 37,393, exactly 337,293 − 299,900, so the two shown sums account for
        // everything above the price.
        assertTrue(shows(calc, "28,471"));
        assertTrue(shows(calc, "8,922"));

        // third-party cover raised to 1,000,000: its premium and the no-deductible one go up
        expand(calc, "商业险");
        assertTrue(shows(calc, "第三者责任险"));
        chooseOption(calc, "第三者责任险", 6);
        assertTrue(shows(calc, "2,242"));
        // 10,088 − 8,922 = 1,166, the same amount by which the total rises from 337,293 to
        // 338,459.
        assertTrue(shows(calc, "10,088"));
        assertEquals("338,459", headText(calc, R.id.tv_full_pay_car_price));

        // title_tab_right switches to the loan view. The header's radio buttons are then tapped to
        // pick the down-payment and repayment options.
        calc.findViewById(R.id.title_tab_right).performClick();
        head(calc).findViewById(R.id.radiobutton_shoufu_40).performClick();
        head(calc).findViewById(R.id.radiobutton_huankuan_5).performClick();
        waitFor(() -> true);
        assertEquals("首付(50%)", headText(calc, R.id.tv_down_pay_per));
        // 188,509 = 338,459 − 149,950: the down payment is the full-payment total less the
        // financed half of the price.
        assertEquals("188,509", headText(calc, R.id.tv_down_pay_yuan));
        // 149,950 over 60 months at the configured 0.4083 % a month
        assertEquals("2,823", headText(calc, R.id.iv_for_month_yuan));
        // 2,823 × 60 = 169,380, and 169,380 − 149,950 = 19,430 in interest.
        assertEquals("19,430", headText(calc, R.id.tv_interest_yuan));
        // 188,509 + 169,380 = 357,889, the down payment plus all 60 instalments.
        assertEquals("357,889元", headText(calc, R.id.tv_loan_price));
    }

    @Test
    public void withoutTheCarsTaxDataTheCalculatorUsesItsOwnRates() {
        MainActivity main = startApp();
        BrandActivity serial = openBmw3(main);
        // The server starts failing only after the series page has loaded, so the one request that
        // fails is the calculator's request for the trim's tax data.
        SERVER.setFailing(true);
        trimRow(serial, "320i M运动套装").findViewById(R.id.ll_calculator).performClick();
        final Activity calc = follow(serial);
        // Waits until that request has at least been made. The extra looper pass then lets the
        // failure be handled before the costs are read.
        waitFor(() -> SERVER.requests().toString().contains("GetCarStylePropertyById?id=90101"));
        waitFor(() -> true);
        // purchase tax 299,900 / 1.17 × 5 % (no displacement known), vehicle tax at 1.0-1.6 L
        expand(calc, "必要花费");
        // 299,900 / 1.17 × 0.05 = 12,816.2, which is shown as 12,816.
        assertTrue(shows(calc, "12,816"));
        assertTrue(shows(calc, "420"));
        assertEquals("323,508", headText(calc, R.id.tv_full_pay_car_price));
    }

    @Test
    public void aThreeLitreCarPaysTheThreeLitreVehicleTax() {
        MainActivity main = startApp();
        Activity serial = openSerial(main, "宝马", "宝马X5", "xDrive40Li 尊享型M运动套装");
        trimRow(serial, "xDrive40Li 尊享型M运动套装").findViewById(R.id.ll_calculator).performClick();
        final Activity calc = follow(serial);
        waitFor(() -> SERVER.requests().toString().contains("GetCarStylePropertyById?id=90202"));
        // waitForQuiet, rather than a single pass, makes sure the tax data response has arrived
        // and been applied before the group is expanded.
        waitForQuiet();
        // 3.0 L falls in 2.5-3.0 L (1,920), not 2.0-2.5 L (900)
        expand(calc, "必要花费");
        assertTrue(shows(calc, "1,920"));
    }

    @Test
    public void editingThePriceRecomputesAndClearingItHidesTheTotals() {
        MainActivity main = startApp();
        final CalculatorActivity calc = openCalculator(main).get();
        waitFor(() -> "337,293".equals(headText(calc, R.id.tv_full_pay_car_price)));

        EditText price = (EditText) head(calc).findViewById(R.id.et_price);
        // Setting the text fires the field's watcher. The looper pass runs the recomputation, and
        // the field regroups the digits as 200,000.
        price.setText("200000");
        waitFor(() -> true);
        assertEquals("200,000", price.getText().toString());
        // purchase tax 200,000 × 8.85 % = 17,700, plus 950 + 480 + 500
        assertTrue(shows(calc, "19,630"));
        assertFalse(shows(calc, "28,471"));
        // The old total must be gone, so the full-payment figure was rebuilt from the new price.
        assertFalse("337,293".equals(headText(calc, R.id.tv_full_pay_car_price)));

        price.setText("");
        waitFor(() -> true);
        // An empty price hides the full-payment row, and the cost figures fall back to the "- - -"
        // placeholder.
        assertEquals(View.GONE, head(calc).findViewById(R.id.rl_full_pay_car_price).getVisibility());
        assertFalse(shows(calc, "19,630"));
        assertTrue(shows(calc, "- - -"));
    }

    @Test
    public void typingZeroOverThePriceClearsItAndHidesTheTotals() {
        MainActivity main = startApp();
        final CalculatorActivity calc = openCalculator(main).get();
        waitFor(() -> "337,293".equals(headText(calc, R.id.tv_full_pay_car_price)));

        // the lone 0 is erased, and the emptied price reaches the totals
        ((EditText) head(calc).findViewById(R.id.et_price)).setText("0");
        waitFor(() -> true);
        assertEquals("", headText(calc, R.id.et_price));
        assertEquals(View.GONE, head(calc).findViewById(R.id.rl_full_pay_car_price).getVisibility());
    }

    // ---- another car through the picker

    @Test
    public void carNameOpensThePickerAndTheCalculatorTakesTheNewCar() {
        MainActivity main = startApp();
        ActivityController<CalculatorActivity> controller = openCalculator(main);
        final CalculatorActivity calc = controller.get();
        waitFor(() -> "337,293".equals(headText(calc, R.id.tv_full_pay_car_price)));

        head(calc).findViewById(R.id.ll_car_name).performClick();
        // pickCar checks launch code 2 on the picker. The trim tap starts an intent that names the
        // calculator with FLAG_ACTIVITY_SINGLE_TOP.
        Intent back = pickCar(calc, 2, "丰田", "卡罗拉", "1.5L 先锋版");
        assertEquals(CalculatorActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // deliver hands the intent to the running calculator through its own controller, so calc
        // remains the instance under test.
        deliver(controller, back);

        waitFor(() -> "卡罗拉 1.5L 先锋版".equals(headText(calc, R.id.tv_car_name)));
        // listed at 11.98万: its exact yuan
        assertEquals("119,800", headText(calc, R.id.et_price));
        waitFor(() -> SERVER.requests().toString().contains("GetCarStylePropertyById?id=30101"));
        // 119,800 × 8.85 % purchase tax, 950, vehicle tax for 1.5 L 420, 500
        waitFor(() -> shows(calc, "12,472"));
        // The previous car's 28,471 must be gone, so the sums were recomputed for the new car
        // rather than added to.
        assertFalse(shows(calc, "28,471"));
    }
}
