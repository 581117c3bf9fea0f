/*
 * Models the car cost calculator: a car with a bare price and groups of fee items, where a group's
 * price is summed from its selectable children, filtered by bit masks when the group offers
 * packages. DaiKuanCalculator is a separate Observable that keeps car price, base fee, insurance,
 * loan term and down-payment ratio, and recomputes every derived amount before notifying
 * observers. It receives loan rates through setLilvs as DaiKuanLiLv entries, the same element type
 * CarCalculatorAppConfig holds.
 */
package com.drarono.fastautoeasy.model;

import android.text.TextUtils;

import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.List;
import java.util.Observable;

public class CalculatorData {

    public String  carId;
    public String  carName;
    public int     price; // 裸车价格
    public List<GroupData> groups;

    /**
     * True when a car name is present; carId and price are not checked.
     */
    public boolean hasCar() {
        return !TextUtils.isEmpty(carName);
    }

    public void changeCar(String carName) {
    }

    public static class GroupData {

        public String              name;
        public long                id;
        public String              desc;
        public List<ChildData>     children;
        public List<PackageInfo>   packages;
        public boolean             openState;
        public int                 selectedPackagePos;
        public int                 price;

        public boolean hasChild() {
            return !CollectionUtils.isEmpty(children);
        }

        public boolean hasPackages() {
            return !CollectionUtils.isEmpty(packages);
        }

        /**
         * Lazily assigns the current time in milliseconds while id is 0, so the first call fixes
         * the id; objects given ids in the same millisecond get equal ids. ChildData.getId works
         * the same way.
         */
        public long getId() {
            if (this.id == 0) {
                this.id = System.currentTimeMillis();
            }
            return this.id;
        }

        /**
         * With no children the stored price is returned as is; otherwise price is overwritten on
         * each call with the sum of selectable children, skipping, when packages exist, any child
         * sharing no bit with the selected package's packagetype. A selected type of 6 counts a
         * child of 4 (4 & 6 = 4) and skips one of 1. selectedPackagePos must be a valid index
         * whenever packages is non-empty.
         */
        public int getPrice() {
            if (CollectionUtils.isEmpty(children)) {
                return price;
            } else {
                this.price = 0;
                for (ChildData child : children) {
                    if (hasPackages() && !child.isSelected(packages.get(selectedPackagePos).packagetype)) {
                        continue;
                    }
                    if (child.selectable) {
                        this.price += child.getPrice();
                    }
                }
                return this.price;
            }
        }
    }

    public static class ChildData {

        public String            name;
        public long              id;
        /**
         * Id of the group this child belongs to.
         */
        public long              groupId;
        public String            desc;
        public int               price;
        public List<ChildData>   children;
        public List<Integer>     relativePos;
        public int               packageType;
        public boolean           selectable = true;
        public boolean           selected   = true;
        public int               childSelected;

        public long getId() {
            if (this.id == 0) {
                this.id = System.currentTimeMillis();
            }
            return this.id;
        }

        public boolean hasChild() {
            return !CollectionUtils.isEmpty(children);
        }

        public int getPrice() {
            return price;
        }

        public boolean isSelected(int type) {
            return (packageType & type) != 0;
        }

        /**
         * Replaces the whole mask instead of adding a bit: deselecting gives 0, which matches
         * nothing, and selecting at position 3 gives 1 << 3 = 8.
         */
        public void setSelected(boolean selected, int position) {
            if (!selected) {
                packageType = 0;
            } else {
                packageType = 1 << position;
            }
        }
    }

    /**
     * Masks compared with ChildData.packageType through isSelected: ECONOMIC_TYPE is 7, PER_TYPE
     * is 775, and ALL_TYPE ORs to 1023, the same value as SELF_TYPE.
     */
    public static class PackageInfo {

        public int    packagetype;
        public int    SELF_TYPE                 = 1023;
        public static final int POSITION_SELF   = 3;

        public static final int PER_TYPE        = 1 | 2 | 4 | 256 | 512;
        public static final int POSITION_PER    = 1;

        public static final int ECONOMIC_TYPE   = 1 | 2 | 4;
        public static final int POSITION_ECONOMIC = 2;

        public static final int ALL_TYPE        = 1 | 2 | 4 | 8 | 144 | 112 | 256 | 512;
        public static final int POSITION_ALL    = 0;
    }

    public static class CarCalculatorAppConfig {

        public List<DaiKuanLiLv> LoanRates;
    }

    public static class DaiKuanLiLv {

        /**
         * 贷款年限,单位: 月
         */
        public int Months;
        /**
         * 年利率
         */
        public double YearRate;

        /**
         * 月利率
         */
        public double MonthRate;
    }

    /**
     * Only priceUpdate and setMonthsAndShoufuRate recompute, so calling setLilvs alone leaves
     * results stale until one of them runs.
     */
    public static class DaiKuanCalculator extends Observable {

            /**
             * 基础费用
             */
            private int basePrice;
            /**
             * 汽车裸车价
             */
            private int carPrice;

            /**
             * 保险
             */
            private int baoxianPrice;

            /**
             * 贷款周期
             */
            private int months = 36;

            /**
             * 首付比例
             */
            private double shoufuRate = 0.3;
            /**
             * 贷款利率
             */
            private List<DaiKuanLiLv> lilvs;

            /**
             * 总利息
             */
            int allLixi;
            /**
             * 月供
             */
            int yueGong;
            /**
             * 首付
             */
            int shoufu;
            /**
             * 全款价格
             */
            int fullPrice;
            /**
             * 总价 = 全款价格  + 所有利息
             */
            int zongJia;

            /**
             * Only positive arguments overwrite, so 0 or less keeps the previous value; a price
             * can't be cleared through this call. Recomputation and notification happen every
             * time.
             */
            public void priceUpdate(int carPrice, int baseFee, int baoxianPrice) {
                if (carPrice > 0) {
                    this.carPrice = carPrice;
                }
                if (baseFee > 0) {
                    this.basePrice = baseFee;
                }
                if (baoxianPrice > 0) {
                    this.baoxianPrice = baoxianPrice;
                }
                updateAndNotify();
            }

            /**
             * A term is taken only if positive and a ratio only if strictly between 0 and 1, so
             * months never reaches 0 and the divisions in calculatorYueGong never divide by zero.
             */
            public void setMonthsAndShoufuRate(int months, double shoufuRate) {
                if (months > 0) {
                    this.months = months;
                }
                if (shoufuRate > 0 && shoufuRate < 1) {
                    this.shoufuRate = shoufuRate;
                }
                updateAndNotify();
            }

            /**
             * Later steps read earlier results, and setChanged must precede notifyObservers or
             * Observable sends nothing. Example: car 100000, base 5000, insurance 4000, ratio 0.3,
             * 36 months at 0.0053 gives full price 109000, down payment 39000, monthly about 2141,
             * interest 7076, total 116076.
             */
            private void updateAndNotify() {
                this.fullPrice = calculatorFullPrice();
                this.shoufu = calculatorShoufu();
                this.yueGong = calculatorYueGong();
                this.allLixi = calculatorAllLixi(yueGong, fullPrice, shoufu);
                this.zongJia = allLixi + fullPrice;
                this.setChanged();
                this.notifyObservers();
            }

            /**
             * Returns the first rate whose Months equals the term exactly, or null for a null or
             * empty list or no match.
             */
            private DaiKuanLiLv getDaiKuanLiLv(int months) {
                if (!CollectionUtils.isEmpty(lilvs)) {
                    for (int i = 0; i < lilvs.size(); i++) {
                        if (lilvs.get(i).Months == months) {
                            return lilvs.get(i);
                        }
                    }
                }
                return null;
            }

            public void setLilvs(List<DaiKuanLiLv> lilvs) {
                this.lilvs = lilvs;
            }

            private int calculatorFullPrice() {
                return carPrice + basePrice + baoxianPrice;
            }

            /**
             * 计算首付
             */
            private int calculatorShoufu() {
                // Only the car price is split by the ratio; base fee and insurance are paid in
                // full up front, so 100000 at 0.3 plus 9000 in fees gives 39000.
                return (int)Math.round(carPrice * shoufuRate + basePrice + baoxianPrice);
            }

            /**
             * 计算月供 (本金+利息)，等额本息：
             * 月还款额 = 贷款额 X 月利率 X (1+月利率)^还款月数 / ((1+月利率)^还款月数 - 1)
             */
            private int calculatorYueGong() {
                DaiKuanLiLv lv = getDaiKuanLiLv(months);
                // Falls back to 0.0053 when no rate matches months. A rate of 0 means no interest,
                // so the loan is split evenly over the months.
                double monthRate = lv != null ? lv.MonthRate : 0.0053;
                if (monthRate == 0) {
                    return (int)Math.round(carPrice * (1 - shoufuRate) / months);
                }
                // Equal-installment payment on principal carPrice × (1 − shoufuRate), fees not
                // financed: for 70000 at 0.0053 over 36 months, (1.0053)^36 ≈ 1.2096, giving about
                // 2141.
                return (int)Math.round(carPrice * (1 - shoufuRate) * monthRate * Math.pow((1 + monthRate), months) / (Math.pow(
                        (1 + monthRate), months) - 1));
            }

            /**
             * 总利息= 月供(本金+利息) X 贷款月数 - 除首付部分金额
             *
             * @param yueGong 月供 (本金+利息)
             * @param zongJia 全款的总价格
             * @param shoufu  首付
             */
            private int calculatorAllLixi(int yueGong, int zongJia, int shoufu) {
                // Total repayments minus the financed part, since fullPrice − shoufu equals
                // carPrice × (1 − ratio) up to rounding: 36 × 2141 − 70000 = 7076. The zongJia
                // parameter receives fullPrice.
                return months * yueGong - (zongJia - shoufu);
            }

            public int getFullPrice() {
                return fullPrice;
            }

            public int getYueGong() {
                return yueGong;
            }

            public int getShoufu() {
                return shoufu;
            }

            public int getAllLixi() {
                return allLixi;
            }

            public int getZongJia() {
                return zongJia;
            }

            public int getMonths() {
                return months;
            }

            public double getShoufuRate() {
                return shoufuRate;
            }

            public int getCarPrice() {
                return carPrice;
            }

            public int getBasePrice() {
                return basePrice;
            }

            public int getBaoxianPrice() {
                return baoxianPrice;
            }
    }
}
