/*
 * Holds app configuration; the loan calculator settings sit in LoanCalc, and LOAN_CALC holds that
 * same field name as a string.
 */
package com.drarono.fastautoeasy.model;

/**
 * App 配置信息
 */
public class AppConfig {

    public static final String LOAN_CALC = "LoanCalc";

    /**
     * 贷款计算器数据内容
     */
    private CalculatorData.CarCalculatorAppConfig LoanCalc;

    public CalculatorData.CarCalculatorAppConfig getLoanCalc() {
        return LoanCalc;
    }

    public void setLoanCalc(CalculatorData.CarCalculatorAppConfig loanCalc) {
        LoanCalc = loanCalc;
    }
}
