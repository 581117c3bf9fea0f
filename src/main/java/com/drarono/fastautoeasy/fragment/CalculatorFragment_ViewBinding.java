/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. The constructor resolves each required view, casting it to the field's type
 * where that type is more specific than View; ButterKnife's required lookup throws if an id is
 * absent from the layout. unbind nulls every field and then the target reference, so it can run
 * only once per binding.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;

public class CalculatorFragment_ViewBinding<T extends CalculatorFragment> implements Unbinder {
    protected T target;

    public CalculatorFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup names the field in its message, so a missing view reports which binding
        // failed.
        target.mExpandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'mExpandList'", ExpandableListView.class);
        target.flPriceHeader = Utils.findRequiredView(source, R.id.fl_price_header, "field 'flPriceHeader'");
        target.rlFullPay = Utils.findRequiredView(source, R.id.rl_full_pay_car_price, "field 'rlFullPay'");
        target.rlLoanPay = Utils.findRequiredView(source, R.id.rl_loan_car_price, "field 'rlLoanPay'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.tvFullPay = Utils.findRequiredViewAsType(source, R.id.tv_full_pay_car_price, "field 'tvFullPay'", TextView.class);
        target.tvDownPayPer = Utils.findRequiredViewAsType(source, R.id.tv_down_pay_per, "field 'tvDownPayPer'", TextView.class);
        target.tvForMonthTerm = Utils.findRequiredViewAsType(source, R.id.tv_for_month_term, "field 'tvForMonthTerm'", TextView.class);
        target.tvDownPayYuan = Utils.findRequiredViewAsType(source, R.id.tv_down_pay_yuan, "field 'tvDownPayYuan'", TextView.class);
        // The field tvForMonthYuan is bound to id iv_for_month_yuan as a TextView.
        target.tvForMonthYuan = Utils.findRequiredViewAsType(source, R.id.iv_for_month_yuan, "field 'tvForMonthYuan'", TextView.class);
        target.tvInterestYuan = Utils.findRequiredViewAsType(source, R.id.tv_interest_yuan, "field 'tvInterestYuan'", TextView.class);
        target.tvLoanPay = Utils.findRequiredViewAsType(source, R.id.tv_loan_price, "field 'tvLoanPay'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing the fields drops the fragment's references to the layout's views.
        target.mExpandList = null;
        target.flPriceHeader = null;
        target.rlFullPay = null;
        target.rlLoanPay = null;
        target.mTitleView = null;
        target.tvFullPay = null;
        target.tvDownPayPer = null;
        target.tvForMonthTerm = null;
        target.tvDownPayYuan = null;
        target.tvForMonthYuan = null;
        target.tvInterestYuan = null;
        target.tvLoanPay = null;

        // Dropping target marks this binding as spent.
        this.target = null;
    }
}
