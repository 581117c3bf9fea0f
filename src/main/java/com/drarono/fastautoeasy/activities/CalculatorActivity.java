/*
 * Hosts CalculatorFragment for a CarInfo passed as a serializable extra. start uses CLEAR_TOP and
 * SINGLE_TOP, so when an instance is already on top, the new car arrives in onNewIntent. It is
 * then handed to the existing fragment instead of a new screen being built.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.fragment.CalculatorFragment;

public class CalculatorActivity extends BaseFragmentActivity {

    private CalculatorFragment calculatorFragment;
    private CarInfo carInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void initView() {
        readCarInfo();
        showCalculatorFragment();
    }

    private void readCarInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be absent; carInfo then stays null and is still passed to the
            // fragment.
            carInfo = (CarInfo) intent.getSerializableExtra("car_info");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With a fragment already shown, only a non-null car replaces its data, and a missing
        // extra leaves the fragment unchanged. Without a fragment, initView runs the full setup.
        if (calculatorFragment != null) {
            CarInfo carInfo = (CarInfo) intent.getSerializableExtra("car_info");
            if (carInfo != null) {
                calculatorFragment.setCarInfo(carInfo);
            }
        } else {
            initView();
        }
    }

    private void showCalculatorFragment() {
        // Kept in a field so that onNewIntent can reach it later.
        calculatorFragment = CalculatorFragment.newInstance(carInfo);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, calculatorFragment);
        transaction.commit();
    }

    public static void start(Context context, CarInfo carInfo) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra("car_info", carInfo);
        // CLEAR_TOP removes activities above an existing instance, and with SINGLE_TOP that
        // instance is reused and receives onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
