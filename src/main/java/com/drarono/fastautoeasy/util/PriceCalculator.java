/*
 * Computes the yuan amounts of a car's purchase costs: purchase tax, compulsory insurance, vehicle
 * usage tax, a registration fee and a set of commercial insurance premiums, from the car's price
 * and its stored levels for displacement, seat class and coverage. Most premium methods take a
 * level argument where -1 means the level stored on the CarInfo and any other value prices that
 * option instead. fillCalculatorData builds, or refreshes in place, a two-group tree: group 0
 * holds mandatory costs and group 1 commercial insurance. Each item carries its price and
 * selection, and some carry a list of options priced one by one. Each group's price is the sum of
 * its direct items.
 */
package com.drarono.fastautoeasy.util;

import android.text.TextUtils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.model.CalculatorData;

import java.util.ArrayList;

/**
 * 汽车计算器，车辆各项费用的金额计算
 */
public class PriceCalculator {

    /**
     * 获取排量等级
     *
     * @return 排量等级，无法解析时为1
     */
    public static int getDisplacementLevel(String vaLue) {
        // Left at 0 when parsing fails, so unreadable text takes the exactly-0 branch and gets
        // level 1, as the javadoc states. Only NumberFormatException is caught, and
        // Double.parseDouble throws NullPointerException for null, which propagates to the caller.
        double result = 0;
        try {
            result = Double.parseDouble(vaLue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Buckets, with upper bounds inclusive: exactly 0 gives 1; up to 1 (including negatives)
        // gives 0; (1,1.6] gives 1; (1.6,2] gives 2; (2,2.5] gives 3; (2.5,3] gives 4; (3,4] gives 5; above 4 or NaN
        // gives 6.
        if (result == 0) {
            return 1;
        } else if (result <= 1) {
            return 0;
        } else if (result <= 1.6) {
            return 1;
        } else if (result <= 2) {
            // For example "1.8" fails the 0, 1 and 1.6 tests and returns 2 here.
            return 2;
        } else if (result <= 2.5) {
            return 3;
        } else if (result <= 3) {
            return 4;
        } else if (result <= 4) {
            return 5;
        }
        return 6;
    }

    /**
     * getSeatCountLevel maps seat counts to these values; elsewhere passengerLevel is tested
     * against the literal 0, which is the same value as PERSON_6_LEVEL.
     */
    private static final int PERSON_6_LEVEL = 0;//6座以下
    private static final int PERSON_10_LEVEL = 1;//10座以下
    private static final int PERSON_20_LEVEL = 2;//20座以下
    private static final int OTHER_LEVEL = 3;

    /**
     * 获取交强险等级
     *
     * @param seatCount
     * @return
     */
    public static int getSeatCountLevel(int seatCount) {
        // The initial value is always overwritten by one branch. Counts of 6 or fewer, including 0
        // and negatives, give 0; 7 gives 1, 15 gives 2 and 25 gives 3.
        int passengreLevel = PERSON_6_LEVEL;
        if (seatCount <= 6) {
            passengreLevel = PERSON_6_LEVEL;
        } else if (seatCount <= 10) {
            passengreLevel = PERSON_10_LEVEL;
        } else if (seatCount <= 20) {
            passengreLevel = PERSON_20_LEVEL;
        } else {
            passengreLevel = OTHER_LEVEL;
        }
        return passengreLevel;
    }

    /**
     * 购置税
     *
     * @return
     */
    public static int getPurchaseTax(CarInfo car) {
        int tax = 0;
        // When the car carries its own rate, the price times purchasetax is rounded to the nearest
        // yuan and no displacement rule applies.
        if (car.hasGetTax) {
            tax = (int) Math.round(car.getIntPrice() * car.purchasetax);
        } else {
            // Otherwise the price is divided by 1.17 and taxed at 10% for ccLevel above 1, or 5%
            // for ccLevel 1 or below. For 117000 yuan: 117000 / 1.17 = 100000, giving 10000 at
            // level 2 and 5000 at level 1.
            if (car.ccLevel > 1) {
                tax = Math.round(car.getIntPrice() / 1.17f * 0.1f);
            } else {
                tax = Math.round(car.getIntPrice() / 1.17f * 0.05f);
            }
        }
        return tax;
    }

    /**
     * 获取交强险价格
     *
     * @param car
     * @return
     */
    public static int getCompulsoryInsurance(CarInfo car, int passengerNums) {
        // -1 uses the car's own passengerLevel; any other value is the seat class to price. Only
        // class 0 costs 950; classes 1, 2 and 3 all cost 1100.
        int level = passengerNums == -1 ? car.passengerLevel : passengerNums;
        if (level == PERSON_6_LEVEL) {
            return 950;//6座及以内小车
        } else {
            return 1100;//其他小车
        }
    }

    /**
     * 获取车船使用税的价格
     *
     * @param car
     * @return
     */
    public static int getVehicleUsageTax(CarInfo car, int chilsSelected) {
        // Base for level 0, and also kept for any level outside 0 to 6, since the switch has no
        // default.
        int standPrice = 300;
        // -1 uses car.ccLevel. Level n prices the n-th displacement option built in
        // fillMandatoryGroup, whose labels match the getDisplacementLevel buckets.
        switch (chilsSelected == -1 ? car.ccLevel : chilsSelected) {
            case 0:
                break;
            case 1:
                standPrice = 420;
                break;
            case 2:
                standPrice = 480;
                break;
            case 3:
                standPrice = 900;
                break;
            case 4:
                standPrice = 1920;
                break;
            case 5:
                standPrice = 3480;
                break;
            case 6:
                standPrice = 5280;
                break;
        }
        // Scales by the car's traveltaxJianMian factor and rounds half up by adding 0.5 before
        // truncating; with a factor of 0.5, level 3 gives 900 * 0.5 + 0.5 = 450.5, truncated to
        // 450.
        return (int) (standPrice * car.traveltaxJianMian + 0.5);
    }

    /**
     * 获取上牌费的价格
     *
     * @return
     */
    public static int getRegistrationFee() {
        // Flat amount, independent of the car; fillMandatoryGroup sets it once when it creates the
        // registration item and does not recompute it on later refreshes.
        return 500;
    }

    /**
     * 获取第三者责任险
     *
     * @param car
     * @return
     */
    public static int getThirdPartyInsurance(CarInfo car, int chilsSelected) {
        // Stays 0 for any level outside 0 to 6.
        int standPrice = 0;
        // -1 uses car.diSanZheBaoELevel. Levels 0 to 6 are the coverage amounts 5万 to 100万 listed
        // in fillCommercialGroup. The figure is chosen by car.passengerLevel alone: class 0 takes
        // the first, any other class the second, so level 2 costs 1169 for class 0 and 1048
        // otherwise.
        switch (chilsSelected == -1 ? car.diSanZheBaoELevel : chilsSelected) {
            case 0:
                standPrice = car.passengerLevel == 0 ? 710 : 659;
                break;
            case 1:
                standPrice = car.passengerLevel == 0 ? 1026 : 928;
                break;
            case 2:
                standPrice = car.passengerLevel == 0 ? 1169 : 1048;
                break;
            case 3:
                standPrice = car.passengerLevel == 0 ? 1270 : 1131;
                break;
            case 4:
                standPrice = car.passengerLevel == 0 ? 1434 : 1266;
                break;
            case 5:
                standPrice = car.passengerLevel == 0 ? 1721 : 1507;
                break;
            case 6:
                standPrice = car.passengerLevel == 0 ? 2242 : 1963;
                break;
        }
        return standPrice;
    }

    /**
     * 获取车损险的价格
     *
     * @param car
     * @return
     */
    public static int getVehicleDamageInsurance(CarInfo car) {
        // Base fee plus a share of the price: for 100000 yuan, class 0 gives 285 + 950 = 1235 and
        // any other class gives 342 + 900 = 1242.
        if (car.passengerLevel == 0) {
            //小车
            return Math.round(285 + car.getIntPrice() * 0.0095f);
        } else {
            //大车
            return Math.round(342 + car.getIntPrice() * 0.009f);
        }
    }


    /**
     * 获取不计免赔特约险
     *
     * @param car
     * @return
     */
    public static int getNoDeductibleFee(CarInfo car) {
        int standPrice = 0;
        // Twenty percent of the damage premium plus the third-party premium at the car's stored
        // level, rounded half up; no option selection reaches this method. For 100000 yuan, class
        // 0 and third-party level 2: (1235 + 1169) * 0.2 = 480.8, plus 0.5 truncates to 481.
        standPrice = (int) ((getVehicleDamageInsurance(car) + getThirdPartyInsurance(car, -1)) * 0.2f + 0.5f);
        return standPrice;
    }

    /**
     * 获取全车盗抢险
     *
     * @param car
     * @return
     */
    public static int getTheftInsurance(CarInfo car, int chilsSelected) {
        // -1 uses car.passengerLevel, other values select the class directly. For 100000 yuan,
        // class 0 gives 120 + 490 = 610 and other classes 140 + 440 = 580.
        int level = chilsSelected == -1 ? car.passengerLevel : chilsSelected;
        if (level == 0) {
            //小车
            return Math.round(120 + car.getIntPrice() * 0.0049f);
        } else {
            //大车
            return Math.round(140 + car.getIntPrice() * 0.0044f);
        }
    }

    /**
     * 国产玻璃
     */
    public static final int GLASS_DOMESTIC = 0;
    /**
     * 进口玻璃
     */
    public static final int GLASS_IMPORT = 1;

    /**
     * 获取玻璃价格
     *
     * @param car
     * @return
     */
    public static int getGlassInsurance(CarInfo car, int chilsSelected) {
        // Prices the glass type stored on the car; chilsSelected is not a glass choice but the
        // vehicle class passed on to getGlassPrice, with -1 meaning car.passengerLevel.
        return getGlassPrice(car, car.glassType, chilsSelected);
    }

    /**
     * 获取玻璃的价格
     *
     * @param car
     * @param glassType
     * @return
     */
    public static int getGlassPrice(CarInfo car, int glassType, int chilsSelected) {
        // Domestic glass costs 0.19% of the price whatever the class; every other glassType value
        // is priced as imported. For 100000 yuan: domestic 190, imported 310 for class 0 and 300
        // otherwise.
        if (glassType == GLASS_DOMESTIC) {
            return Math.round(car.getIntPrice() * 0.0019f);
        } else {
            int level = chilsSelected == -1 ? car.passengerLevel : chilsSelected;
            if (level == 0) {
                //小车
                return Math.round(car.getIntPrice() * 0.0031f);
            } else {
                //大车
                return Math.round(car.getIntPrice() * 0.003f);
            }
        }

    }

    /**
     * 获取自燃损失险
     *
     * @param car
     * @return
     */
    public static int getSelfIgnitionInsurance(CarInfo car) {
        // 0.15% of the price, with no level: 100000 yuan gives 150.
        return Math.round(car.getIntPrice() * 0.0015f);
    }

    /**
     * 获取涉水险/发动机特别损失险
     *
     * @param car
     * @return
     */
    public static int getWaterDamageInsurance(CarInfo car) {
        // 5% of the vehicle damage premium, so it follows passengerLevel as well as the price:
        // 1235 gives 61.75, rounded to 62.
        return Math.round(getVehicleDamageInsurance(car) * 0.05f);
    }


    /**
     * 获取车身划痕险
     *
     * @param car
     * @return
     */
    public static int getBodyScratchInsurance(CarInfo car, int chilsSelected) {
        int carPrice = car.getIntPrice();
        // -1 uses car.cheShenHuaHenBaoELevel; a level outside 0 to 3 leaves the price at 0 in
        // every tier.
        int level = chilsSelected == -1 ? car.cheShenHuaHenBaoELevel : chilsSelected;

        int standPrice = 0;
        // Three price tiers with inclusive upper bounds (up to 300000, up to 500000, above), each
        // with four levels matching the 2千, 5千, 1万 and 2万 options in fillCommercialGroup. A 350000
        // yuan car at level 2 costs 1170.
        if (carPrice <= 300000) {
            switch (level) {
                case 0:
                    standPrice = 400;
                    break;
                case 1:
                    standPrice = 570;
                    break;
                case 2:
                    standPrice = 760;
                    break;
                case 3:
                    standPrice = 1140;
                    break;
            }
        } else if (carPrice <= 500000) {
            switch (level) {
                case 0:
                    standPrice = 585;
                    break;
                case 1:
                    standPrice = 900;
                    break;
                case 2:
                    standPrice = 1170;
                    break;
                case 3:
                    standPrice = 1780;
                    break;
            }
        } else {
            switch (level) {
                case 0:
                    standPrice = 850;
                    break;
                case 1:
                    standPrice = 1100;
                    break;
                case 2:
                    standPrice = 1500;
                    break;
                case 3:
                    standPrice = 2250;
                    break;
            }
        }
        return standPrice;
    }

    /**
     * 司机责任险
     *
     * @param car
     * @return
     */
    public static int getDriverLiabilityInsurance(CarInfo car, int chilsSelected) {
        // -1 uses car.sijiZeRenBaoELevel. Level n covers n + 1 万, matching the 1万 to 5万 options,
        // at 42 per 万 for class 0 and 40 otherwise; level 4 gives 5 * 42 = 210 for class 0.
        int level = chilsSelected == -1 ? car.sijiZeRenBaoELevel : chilsSelected;

        if (car.passengerLevel == 0) {
            //小车
            return Math.round((level + 1) * 0.0042f * 10000);
        } else {
            //大车
            return Math.round((level + 1) * 0.004f * 10000);
        }
    }

    /**
     * 乘客责任险
     *
     * @param car
     * @return
     */
    public static int getPassengerLiabilityInsurance(CarInfo car, int chilsSelected) {
        // -1 uses car.passengerZeRenBaoELevel. The premium is level + 1 万 times 27 for class 0 or
        // 26 otherwise, times passengerNums - 1; with 5 seats, level 0 gives 1 * 27 * 4 = 108 for
        // class 0, and a passengerNums of 1 gives 0.
        int level = chilsSelected == -1 ? car.passengerZeRenBaoELevel : chilsSelected;
        if (car.passengerLevel == 0) {
            //小车
            return Math.round((level + 1) * 0.0027f * 10000 * (car.passengerNums - 1));
        } else {
            //大车
            return Math.round((level + 1) * 0.0026f * 10000 * (car.passengerNums - 1));
        }

    }

    /**
     * 构造CalculatorData
     * @param car
     * @return
     */
    public static CalculatorData buildCalculatorData(CarInfo car) {
        // Passing null makes fillCalculatorData create the whole group and option tree rather than
        // refresh an existing one.
        return fillCalculatorData(null, car);
    }

    /**
     * 填充CalculatorData数据
     *
     * @param data
     * @param car
     * @return
     */
    public static CalculatorData fillCalculatorData(CalculatorData data, CarInfo car) {

        //*****初始化Group*****
        CalculatorData.GroupData mandatoryGroup, commercialGroup;
        // A null data gets a fresh tree with the mandatory group at index 0 and the commercial
        // group at index 1, the order the else branch reads back by index.
        if (data == null) {
            data = new CalculatorData();
            data.groups = new ArrayList<>();

            mandatoryGroup = new CalculatorData.GroupData();
            mandatoryGroup.name = "必要花费";
            mandatoryGroup.desc = "购置税、交强险等";

            commercialGroup = new CalculatorData.GroupData();
            commercialGroup.name = "商业险";
            commercialGroup.desc = "车辆损失险、盗抢险、责任险等";
            commercialGroup.packages = new ArrayList<>();
            // The commercial group carries four packages in the order ALL, PER, ECONOMIC, SELF;
            // only packagetype is set, and later refreshes leave the packages untouched.
            CalculatorData.PackageInfo allPackage = new CalculatorData.PackageInfo();
            allPackage.packagetype = CalculatorData.PackageInfo.ALL_TYPE;
            CalculatorData.PackageInfo perPackage = new CalculatorData.PackageInfo();
            perPackage.packagetype = CalculatorData.PackageInfo.PER_TYPE;
            CalculatorData.PackageInfo economicPackage = new CalculatorData.PackageInfo();
            economicPackage.packagetype = CalculatorData.PackageInfo.ECONOMIC_TYPE;
            CalculatorData.PackageInfo selfPackage = new CalculatorData.PackageInfo();
            selfPackage.packagetype = selfPackage.SELF_TYPE;
            commercialGroup.packages.add(allPackage);
            commercialGroup.packages.add(perPackage);
            commercialGroup.packages.add(economicPackage);
            commercialGroup.packages.add(selfPackage);

            data.groups.add(mandatoryGroup);
            data.groups.add(commercialGroup);
        } else {
            // Reuse expects data built by an earlier call here, with at least two groups in this
            // order; names, descriptions and packages are kept while prices are recomputed.
            mandatoryGroup = data.groups.get(0);
            commercialGroup = data.groups.get(1);
        }

        // Car fields are overwritten on every call, so the same data object can be refilled for
        // another car.
        data.carId = car.carId;
        data.carName = car.getNameWithSeries();
        data.price = car.getIntPrice();

        // Each fill writes only to its own group and sums that group's total.
        fillMandatoryGroup(mandatoryGroup, car);
        fillCommercialGroup(commercialGroup, car);

        return data;
    }

    private static void fillMandatoryGroup(CalculatorData.GroupData mandatoryGroup, CarInfo car) {
        // *****初始化必要花费*****
        CalculatorData.ChildData gouZhiShui, jiaoQiangXian, cheChuanShiYongShui, is_install;
        // The first call creates the four items in fixed order; later calls find them by index 0
        // to 2. The registration item is not fetched on reuse because its price is set once at
        // creation.
        if (mandatoryGroup.children == null) {
            mandatoryGroup.children = new ArrayList<>();

            gouZhiShui = new CalculatorData.ChildData();//购置税
            gouZhiShui.name = "购置税";
            gouZhiShui.groupId = mandatoryGroup.getId();

            jiaoQiangXian = new CalculatorData.ChildData();//交强险
            jiaoQiangXian.name = "交强险";
            jiaoQiangXian.groupId = mandatoryGroup.getId();

            cheChuanShiYongShui = new CalculatorData.ChildData();// 车船使用税
            cheChuanShiYongShui.name = "车船使用税";
            cheChuanShiYongShui.groupId = mandatoryGroup.getId();

            is_install = new CalculatorData.ChildData();
            is_install.name = "上牌费用";
            is_install.groupId = mandatoryGroup.getId();
            is_install.price = PriceCalculator.getRegistrationFee();

            mandatoryGroup.children.add(gouZhiShui);
            mandatoryGroup.children.add(jiaoQiangXian);
            mandatoryGroup.children.add(cheChuanShiYongShui);
            mandatoryGroup.children.add(is_install);
        } else {
            gouZhiShui = mandatoryGroup.children.get(0);
            jiaoQiangXian = mandatoryGroup.children.get(1);
            cheChuanShiYongShui = mandatoryGroup.children.get(2);
        }

        // Selections are set before the prices because cheChuanShiYongShui.price reads
        // cheChuanShiYongShui.childSelected.
        jiaoQiangXian.childSelected = car.passengerLevel;
        cheChuanShiYongShui.childSelected = car.ccLevel;

        gouZhiShui.price = PriceCalculator.getPurchaseTax(car);
        // -1 prices the car's own seat class, the same value just stored in childSelected.
        jiaoQiangXian.price = PriceCalculator.getCompulsoryInsurance(car, -1/*默认车辆的等级*/);
        cheChuanShiYongShui.price = PriceCalculator.getVehicleUsageTax(car, cheChuanShiYongShui.childSelected);

        CalculatorData.ChildData six, ten, under1, under1_6, under2, under2_5, under3, under4, above4;
        if (jiaoQiangXian.children == null) {
            jiaoQiangXian.children = new ArrayList<>();

            six = new CalculatorData.ChildData();
            ten = new CalculatorData.ChildData();
            six.name = "6座位以下";
            ten.name = "6座位以上";

            jiaoQiangXian.children.add(six);
            jiaoQiangXian.children.add(ten);
        } else {
            six = jiaoQiangXian.children.get(0);
            ten = jiaoQiangXian.children.get(1);
        }
        // The two seat options are priced at classes 0 and 1, giving 950 and 1100; classes 2 and 3
        // have no option of their own.
        six.price = PriceCalculator.getCompulsoryInsurance(car, 0);
        ten.price = PriceCalculator.getCompulsoryInsurance(car, 1);

        // Seven displacement options, one per usage-tax level 0 to 6 in the order of the
        // getDisplacementLevel buckets; index n is priced at level n below.
        if (cheChuanShiYongShui.children == null) {
            cheChuanShiYongShui.children = new ArrayList<>();

            under1 = new CalculatorData.ChildData();
            under1_6 = new CalculatorData.ChildData();
            under2 = new CalculatorData.ChildData();
            under2_5 = new CalculatorData.ChildData();
            under3 = new CalculatorData.ChildData();
            under4 = new CalculatorData.ChildData();
            above4 = new CalculatorData.ChildData();

            under1.name = "1.0L以下(含)";
            under1_6.name = "1.0L-1.6L(含)";
            under2.name = "1.6L-2.0L(含)";
            under2_5.name = "2.0L-2.5L(含)";
            under3.name = "2.5L-3.0L(含)";
            under4.name = "3.0L-4.0L(含)";
            above4.name = "4.0L以上";
            cheChuanShiYongShui.children.add(under1);
            cheChuanShiYongShui.children.add(under1_6);
            cheChuanShiYongShui.children.add(under2);
            cheChuanShiYongShui.children.add(under2_5);
            cheChuanShiYongShui.children.add(under3);
            cheChuanShiYongShui.children.add(under4);
            cheChuanShiYongShui.children.add(above4);
        } else {
            under1 = cheChuanShiYongShui.children.get(0);
            under1_6 = cheChuanShiYongShui.children.get(1);
            under2 = cheChuanShiYongShui.children.get(2);
            under2_5 = cheChuanShiYongShui.children.get(3);
            under3 = cheChuanShiYongShui.children.get(4);
            under4 = cheChuanShiYongShui.children.get(5);
            above4 = cheChuanShiYongShui.children.get(6);
        }

        under1.price = PriceCalculator.getVehicleUsageTax(car, 0);
        under1_6.price = PriceCalculator.getVehicleUsageTax(car, 1);
        under2.price = PriceCalculator.getVehicleUsageTax(car, 2);
        under2_5.price = PriceCalculator.getVehicleUsageTax(car, 3);
        under3.price = PriceCalculator.getVehicleUsageTax(car, 4);
        under4.price = PriceCalculator.getVehicleUsageTax(car, 5);
        above4.price = PriceCalculator.getVehicleUsageTax(car, 6);

        // Reset before summing so a refresh does not add onto the previous total. Only the four
        // direct items count, not the seat or displacement options: tax 10000 + insurance 950 +
        // usage tax 480 + fee 500 gives 11930.
        mandatoryGroup.price = 0;
        for (CalculatorData.ChildData child : mandatoryGroup.children) {
            mandatoryGroup.price += child.price;
        }
    }

    /**
     * 返回万单位约束下的价格，不用带单位
     *
     * @param value
     * @return
     */
    public static int parseWanPrice(String value) {
        // The literal 无 maps to 0 before any parsing. value must not be null: TextUtils.equals
        // returns false for null, and the replace below sits outside the try.
        if (TextUtils.equals("无", value)) {
            return 0;
        }
        int realValue;
        // Separators are dropped here and the 万 unit is stripped next, so "1,048" and "1048万" both
        // mean 1048 万: 1048 * 10000 = 10480000.
        value = value.replace(",", "");
        try {
            // Rounded to the yuan, as the float product falls just short for prices such as
            // 10.48. Any parse failure yields 0 rather than an exception.
            realValue = Math.round(Float.valueOf(value.replace("万", "")) * 10000);
        } catch (Exception e) {
            realValue = 0;
        }
        return realValue;
    }

    private static void fillCommercialGroup(CalculatorData.GroupData commercialGroup, CarInfo car) {
        //*****初始化商业险 *****
        CalculatorData.ChildData diSanZheZeRenXian, cheLiangSunShiXian, quanCheDaoQiangXian, quanCheQiangDaoXian, boLi, ziRanSunShiXian,
                sheShui, cheSheHuaHen, siJiZeRen, chengKeZeRen;
        // The first call creates the ten items in fixed order; later calls read them back by index
        // 0 to 9, so this order and the else branch must match.
        if (commercialGroup.children == null) {
            commercialGroup.children = new ArrayList<>();

            diSanZheZeRenXian = new CalculatorData.ChildData();
            diSanZheZeRenXian.name = "第三者责任险";
            diSanZheZeRenXian.desc = UiUtils.getStringRes(R.string.payment);
            // packageType values are distinct powers of two, 1 through 512, one per item.
            diSanZheZeRenXian.packageType = 1;
            // Index 2 of commercialGroup.children is the no-deductible item, whose price
            // getNoDeductibleFee derives from this third-party premium.
            diSanZheZeRenXian.relativePos = new ArrayList<>();
            diSanZheZeRenXian.relativePos.add(2);
            diSanZheZeRenXian.groupId = commercialGroup.getId();

            cheLiangSunShiXian = new CalculatorData.ChildData();
            cheLiangSunShiXian.name = "车辆损失险";
            cheLiangSunShiXian.packageType = 2;
            // Positions 2, 3, 4, 6 and 7 of commercialGroup.children are the no-deductible, theft,
            // glass, water damage and scratch items; the no-deductible and water damage prices are
            // derived from this damage premium.
            cheLiangSunShiXian.relativePos = new ArrayList<>();
            cheLiangSunShiXian.relativePos.add(2);
            cheLiangSunShiXian.relativePos.add(3);
            cheLiangSunShiXian.relativePos.add(4);
            cheLiangSunShiXian.relativePos.add(6);
            cheLiangSunShiXian.relativePos.add(7);
            cheLiangSunShiXian.groupId = commercialGroup.getId();

            // This item is labelled and priced as the no-deductible cover; the next one is the
            // theft cover.
            quanCheDaoQiangXian = new CalculatorData.ChildData();
            quanCheDaoQiangXian.name = "不计免赔特约险";
            quanCheDaoQiangXian.packageType = 4;
            quanCheDaoQiangXian.groupId = commercialGroup.getId();

            quanCheQiangDaoXian = new CalculatorData.ChildData();
            quanCheQiangDaoXian.name = "全车强盗险";
            quanCheQiangDaoXian.packageType = 8;
            quanCheQiangDaoXian.groupId = commercialGroup.getId();

            boLi = new CalculatorData.ChildData();
            boLi.name = "玻璃单独破碎险";
            boLi.packageType = 16;
            boLi.groupId = commercialGroup.getId();

            ziRanSunShiXian = new CalculatorData.ChildData();
            ziRanSunShiXian.name = "自燃损失险";
            ziRanSunShiXian.packageType = 32;
            ziRanSunShiXian.groupId = commercialGroup.getId();

            sheShui = new CalculatorData.ChildData();
            sheShui.name = "涉水险/发动机特别损失险";
            sheShui.packageType = 64;
            sheShui.groupId = commercialGroup.getId();

            cheSheHuaHen = new CalculatorData.ChildData();
            cheSheHuaHen.name = "车身划痕险";
            cheSheHuaHen.packageType = 128;
            cheSheHuaHen.desc = UiUtils.getStringRes(R.string.payment);
            cheSheHuaHen.groupId = commercialGroup.getId();

            siJiZeRen = new CalculatorData.ChildData();
            siJiZeRen.name = "司机责任险";
            siJiZeRen.packageType = 256;
            siJiZeRen.desc = UiUtils.getStringRes(R.string.payment);
            siJiZeRen.groupId = commercialGroup.getId();

            chengKeZeRen = new CalculatorData.ChildData();
            chengKeZeRen.name = "乘客责任险";
            chengKeZeRen.packageType = 512;
            chengKeZeRen.desc = UiUtils.getStringRes(R.string.payment);
            chengKeZeRen.groupId = commercialGroup.getId();

            commercialGroup.children.add(diSanZheZeRenXian);
            commercialGroup.children.add(cheLiangSunShiXian);
            commercialGroup.children.add(quanCheDaoQiangXian);
            commercialGroup.children.add(quanCheQiangDaoXian);
            commercialGroup.children.add(boLi);
            commercialGroup.children.add(ziRanSunShiXian);
            commercialGroup.children.add(sheShui);
            commercialGroup.children.add(cheSheHuaHen);
            commercialGroup.children.add(siJiZeRen);
            commercialGroup.children.add(chengKeZeRen);
        } else {
            diSanZheZeRenXian = commercialGroup.children.get(0);
            cheLiangSunShiXian = commercialGroup.children.get(1);
            quanCheDaoQiangXian = commercialGroup.children.get(2);
            quanCheQiangDaoXian = commercialGroup.children.get(3);
            boLi = commercialGroup.children.get(4);
            ziRanSunShiXian = commercialGroup.children.get(5);
            sheShui = commercialGroup.children.get(6);
            cheSheHuaHen = commercialGroup.children.get(7);
            siJiZeRen = commercialGroup.children.get(8);
            chengKeZeRen = commercialGroup.children.get(9);
        }

        //第三者责任险的等级
        diSanZheZeRenXian.childSelected = car.diSanZheBaoELevel;
        //玻璃
        boLi.childSelected = car.glassType;
        //司机责任险的等级
        siJiZeRen.childSelected = car.sijiZeRenBaoELevel;
        //车身划痕险等级
        cheSheHuaHen.childSelected = car.cheShenHuaHenBaoELevel;
        //乘客责任险等级
        chengKeZeRen.childSelected = car.passengerZeRenBaoELevel;

        // Items with options are priced at the selections just copied from the car; the rest use
        // the car's stored levels directly. The glass item's childSelected holds the glass type,
        // not a vehicle class.
        diSanZheZeRenXian.price = PriceCalculator.getThirdPartyInsurance(car, diSanZheZeRenXian.childSelected);
        cheLiangSunShiXian.price = PriceCalculator.getVehicleDamageInsurance(car);
        quanCheDaoQiangXian.price = PriceCalculator.getNoDeductibleFee(car);
        quanCheQiangDaoXian.price = PriceCalculator.getTheftInsurance(car, -1);//车的等级
        // -1 here is the vehicle class used for imported glass; the glass type itself comes from
        // car.glassType.
        boLi.price = PriceCalculator.getGlassInsurance(car, -1);
        ziRanSunShiXian.price = PriceCalculator.getSelfIgnitionInsurance(car);
        sheShui.price = PriceCalculator.getWaterDamageInsurance(car);
        cheSheHuaHen.price = PriceCalculator.getBodyScratchInsurance(car, cheSheHuaHen.childSelected);
        siJiZeRen.price = PriceCalculator.getDriverLiabilityInsurance(car, siJiZeRen.childSelected);
        chengKeZeRen.price = PriceCalculator.getPassengerLiabilityInsurance(car, chengKeZeRen.childSelected);

        //第三者责任险
        CalculatorData.ChildData thirdPartyInsu5, thirdPartyInsu10, thirdPartyInsu15, thirdPartyInsu20, thirdPartyInsu30, thirdPartyInsu50, thirdPartyInsu100;
        // Seven coverage options from 5万 to 100万; index n is priced at third-party level n.
        if (diSanZheZeRenXian.children == null) {
            diSanZheZeRenXian.children = new ArrayList<>();

            thirdPartyInsu5 = new CalculatorData.ChildData();
            thirdPartyInsu10 = new CalculatorData.ChildData();
            thirdPartyInsu15 = new CalculatorData.ChildData();
            thirdPartyInsu20 = new CalculatorData.ChildData();
            thirdPartyInsu30 = new CalculatorData.ChildData();
            thirdPartyInsu50 = new CalculatorData.ChildData();
            thirdPartyInsu100 = new CalculatorData.ChildData();
            thirdPartyInsu5.name = "5万";
            thirdPartyInsu10.name = "10万";
            thirdPartyInsu15.name = "15万";
            thirdPartyInsu20.name = "20万";
            thirdPartyInsu30.name = "30万";
            thirdPartyInsu50.name = "50万";
            thirdPartyInsu100.name = "100万";
            diSanZheZeRenXian.children.add(thirdPartyInsu5);
            diSanZheZeRenXian.children.add(thirdPartyInsu10);
            diSanZheZeRenXian.children.add(thirdPartyInsu15);
            diSanZheZeRenXian.children.add(thirdPartyInsu20);
            diSanZheZeRenXian.children.add(thirdPartyInsu30);
            diSanZheZeRenXian.children.add(thirdPartyInsu50);
            diSanZheZeRenXian.children.add(thirdPartyInsu100);
        } else {
            thirdPartyInsu5 = diSanZheZeRenXian.children.get(0);
            thirdPartyInsu10 = diSanZheZeRenXian.children.get(1);
            thirdPartyInsu15 = diSanZheZeRenXian.children.get(2);
            thirdPartyInsu20 = diSanZheZeRenXian.children.get(3);
            thirdPartyInsu30 = diSanZheZeRenXian.children.get(4);
            thirdPartyInsu50 = diSanZheZeRenXian.children.get(5);
            thirdPartyInsu100 = diSanZheZeRenXian.children.get(6);
        }

        thirdPartyInsu5.price = PriceCalculator.getThirdPartyInsurance(car, 0);
        thirdPartyInsu10.price = PriceCalculator.getThirdPartyInsurance(car, 1);
        thirdPartyInsu15.price = PriceCalculator.getThirdPartyInsurance(car, 2);
        thirdPartyInsu20.price = PriceCalculator.getThirdPartyInsurance(car, 3);
        thirdPartyInsu30.price = PriceCalculator.getThirdPartyInsurance(car, 4);
        thirdPartyInsu50.price = PriceCalculator.getThirdPartyInsurance(car, 5);
        thirdPartyInsu100.price = PriceCalculator.getThirdPartyInsurance(car, 6);

        //玻璃
        CalculatorData.ChildData domestic, imported;
        // Both glass options are priced with the car's own class (-1); only the glass type
        // differs.
        if (boLi.children == null) {
            boLi.children = new ArrayList<>();

            domestic = new CalculatorData.ChildData();
            domestic.name = "国产玻璃";
            imported = new CalculatorData.ChildData();
            imported.name = "进口玻璃";

            boLi.children.add(domestic);
            boLi.children.add(imported);
        } else {
            domestic = boLi.children.get(0);
            imported = boLi.children.get(1);
        }
        domestic.price = PriceCalculator.getGlassPrice(car, PriceCalculator.GLASS_DOMESTIC, -1);
        imported.price = PriceCalculator.getGlassPrice(car, PriceCalculator.GLASS_IMPORT, -1);

        //车身划痕险
        CalculatorData.ChildData quanCheHuaHen2Q, quanCheHuaHen5Q, quanCheHuaHen1W, quanCheHuaHen2W;
        // Four scratch options; index n is priced at level n within the tier of the car's price.
        if (cheSheHuaHen.children == null) {
            cheSheHuaHen.children = new ArrayList<>();

            quanCheHuaHen2Q = new CalculatorData.ChildData();
            quanCheHuaHen2Q.name = "2千";
            quanCheHuaHen5Q = new CalculatorData.ChildData();
            quanCheHuaHen5Q.name = "5千";
            quanCheHuaHen1W = new CalculatorData.ChildData();
            quanCheHuaHen1W.name = "1万";
            quanCheHuaHen2W = new CalculatorData.ChildData();
            quanCheHuaHen2W.name = "2万";
            cheSheHuaHen.children.add(quanCheHuaHen2Q);
            cheSheHuaHen.children.add(quanCheHuaHen5Q);
            cheSheHuaHen.children.add(quanCheHuaHen1W);
            cheSheHuaHen.children.add(quanCheHuaHen2W);
        } else {
            quanCheHuaHen2Q = cheSheHuaHen.children.get(0);
            quanCheHuaHen5Q = cheSheHuaHen.children.get(1);
            quanCheHuaHen1W = cheSheHuaHen.children.get(2);
            quanCheHuaHen2W = cheSheHuaHen.children.get(3);
        }
        quanCheHuaHen2Q.price = PriceCalculator.getBodyScratchInsurance(car, 0);
        quanCheHuaHen5Q.price = PriceCalculator.getBodyScratchInsurance(car, 1);
        quanCheHuaHen1W.price = PriceCalculator.getBodyScratchInsurance(car, 2);
        quanCheHuaHen2W.price = PriceCalculator.getBodyScratchInsurance(car, 3);

        //司机责任险
        CalculatorData.ChildData siJiZeRen1W, siJiZeRen2W, siJiZeRen3W, siJiZeRen4W, siJiZeRen5W;
        // Option n covers n + 1 万 and is priced at driver level n.
        if (siJiZeRen.children == null) {
            siJiZeRen.children = new ArrayList<>();
            siJiZeRen1W = new CalculatorData.ChildData();
            siJiZeRen1W.name = "1万";
            siJiZeRen2W = new CalculatorData.ChildData();
            siJiZeRen2W.name = "2万";
            siJiZeRen3W = new CalculatorData.ChildData();
            siJiZeRen3W.name = "3万";
            siJiZeRen4W = new CalculatorData.ChildData();
            siJiZeRen4W.name = "4万";
            siJiZeRen5W = new CalculatorData.ChildData();
            siJiZeRen5W.name = "5万";
            siJiZeRen.children.add(siJiZeRen1W);
            siJiZeRen.children.add(siJiZeRen2W);
            siJiZeRen.children.add(siJiZeRen3W);
            siJiZeRen.children.add(siJiZeRen4W);
            siJiZeRen.children.add(siJiZeRen5W);
        } else {
            siJiZeRen1W = siJiZeRen.children.get(0);
            siJiZeRen2W = siJiZeRen.children.get(1);
            siJiZeRen3W = siJiZeRen.children.get(2);
            siJiZeRen4W = siJiZeRen.children.get(3);
            siJiZeRen5W = siJiZeRen.children.get(4);
        }
        siJiZeRen1W.price = PriceCalculator.getDriverLiabilityInsurance(car, 0);
        siJiZeRen2W.price = PriceCalculator.getDriverLiabilityInsurance(car, 1);
        siJiZeRen3W.price = PriceCalculator.getDriverLiabilityInsurance(car, 2);
        siJiZeRen4W.price = PriceCalculator.getDriverLiabilityInsurance(car, 3);
        siJiZeRen5W.price = PriceCalculator.getDriverLiabilityInsurance(car, 4);

        // 乘客责任险
        CalculatorData.ChildData chengKeZeRen1W, chengKeZeRen2W, chengKeZeRen3W, chengKeZeRen4W, chengKeZeRen5W;
        // Same layout as the driver options, priced with the passenger formula at level n.
        if (chengKeZeRen.children == null) {
            chengKeZeRen.children = new ArrayList<>();
            chengKeZeRen1W = new CalculatorData.ChildData();
            chengKeZeRen1W.name = "1万";
            chengKeZeRen2W = new CalculatorData.ChildData();
            chengKeZeRen2W.name = "2万";
            chengKeZeRen3W = new CalculatorData.ChildData();
            chengKeZeRen3W.name = "3万";
            chengKeZeRen4W = new CalculatorData.ChildData();
            chengKeZeRen4W.name = "4万";
            chengKeZeRen5W = new CalculatorData.ChildData();
            chengKeZeRen5W.name = "5万";
            chengKeZeRen.children.add(chengKeZeRen1W);
            chengKeZeRen.children.add(chengKeZeRen2W);
            chengKeZeRen.children.add(chengKeZeRen3W);
            chengKeZeRen.children.add(chengKeZeRen4W);
            chengKeZeRen.children.add(chengKeZeRen5W);
        } else {
            chengKeZeRen1W = chengKeZeRen.children.get(0);
            chengKeZeRen2W = chengKeZeRen.children.get(1);
            chengKeZeRen3W = chengKeZeRen.children.get(2);
            chengKeZeRen4W = chengKeZeRen.children.get(3);
            chengKeZeRen5W = chengKeZeRen.children.get(4);
        }

        chengKeZeRen1W.price = PriceCalculator.getPassengerLiabilityInsurance(car, 0);
        chengKeZeRen2W.price = PriceCalculator.getPassengerLiabilityInsurance(car, 1);
        chengKeZeRen3W.price = PriceCalculator.getPassengerLiabilityInsurance(car, 2);
        chengKeZeRen4W.price = PriceCalculator.getPassengerLiabilityInsurance(car, 3);
        chengKeZeRen5W.price = PriceCalculator.getPassengerLiabilityInsurance(car, 4);

        // Resets, then sums the ten items' current prices; every item counts regardless of
        // package, and option lists are not added.
        commercialGroup.price = 0;
        for (CalculatorData.ChildData child : commercialGroup.children) {
            commercialGroup.price += child.price;
        }
    }
}
