/*
 * Answers the car HTTP routes from an in-memory DataSet. register binds each host and path on a
 * DataServer to a handler, and each handler reads its query parameters from the Request, builds
 * nested ordered maps with map and wraps them with DataServer.envelope. Handlers share helpers
 * that sort serials by pv, group cars under an engine title, and format price, fuel and
 * market-time ranges. The car picker parses its query once into a Condition, keeps on-sale cars of
 * on-sale serials that match it, groups them per serial, then sorts and pages the serials.
 */
package com.drarono.stub;

import com.drarono.stub.DataSet.Brand;
import com.drarono.stub.DataSet.Car;
import com.drarono.stub.DataSet.Colour;
import com.drarono.stub.DataSet.Field;
import com.drarono.stub.DataSet.Image;
import com.drarono.stub.DataSet.Package;
import com.drarono.stub.DataSet.ParamGroup;
import com.drarono.stub.DataSet.Serial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's car servers (carapi, carapi.classic, extapi): brands, serials, cars,
 * the parameter sheet and the car picker (MultiPickCar).
 */
final class CarEndpoints {
    private static final String CARAPI = "carapi.autoapp.example";
    private static final String CLASSIC = "carapi.classic.autoapp.example";

    private final DataSet data;

    CarEndpoints(DataSet data) {
        this.data = data;
    }

    void register(DataServer server) {
        server.route(CARAPI, "/car/getmasterbrandlist", this::masterBrands);
        server.route(CARAPI, "/car/getseriallist", this::serialsOfBrand);
        server.route(CARAPI, "/car/getmasterbrandstory", this::brandStory);
        server.route(CARAPI, "/car/GetCarListV80", this::carList);
        server.route(CARAPI, "/car/GetSerialInfo", this::serialInfo);
        server.route(CARAPI, "/car/GetCarStylePropertyById", this::carAllowance);
        server.route(CARAPI, "/car/GetALLCarList", this::allCars);
        server.route(CARAPI, "/car/getserialinfoforNew", this::newSerials);
        server.route(CLASSIC, "/car/GetCarParametergroup", this::parameterGroups);
        server.route(CLASSIC, "/car/GetCarStylePropertys", this::carParameters);
        server.route(CLASSIC, "/car/GetCarSerialPackageEntityListBySerialId", this::serialPackages);
        server.route("extapi.autoapp.example", "/car/MultiPickCar", this::pickCars);
    }

    // ---- brands and serials

    /** Brands in A-Z order (initial, then spelling); stopped brands only when all is set. */
    static List<Brand> sortedBrands(DataSet data, boolean all) {
        List<Brand> list = new ArrayList<>();
        for (Brand b : data.brands) {
            if (all || b.saleStatus != -1) {
                list.add(b);
            }
        }
        Collections.sort(list, new Comparator<Brand>() {
            @Override
            public int compare(Brand a, Brand b) {
                int c = a.initial.compareTo(b.initial);
                return c != 0 ? c : a.spell.compareTo(b.spell);
            }
        });
        return list;
    }

    /** allmasterbrand=true lists stopped brands too (saleStatus -1); the app drops them itself. */
    private Object masterBrands(Request r) {
        List<Object> list = new ArrayList<>();
        for (Brand b : sortedBrands(data, r.boolParam("allmasterbrand"))) {
            list.add(map("masterId", b.masterId, "name", b.name, "logoUrl", b.logoUrl,
                    "initial", b.initial, "saleStatus", b.saleStatus));
        }
        return DataServer.envelope(list);
    }

    /** The brand's serials grouped by maker; stopped serials only with allserial=true. */
    private Object serialsOfBrand(Request r) {
        int masterId = r.intParam("masterid", -1);
        boolean all = r.boolParam("allserial");
        Map<Integer, List<Object>> byMaker = new LinkedHashMap<>();
        Map<Integer, Serial> makers = new LinkedHashMap<>();
        for (Serial s : bySales(serialsOf(masterId))) {
            if (!all && "-1".equals(s.saleStatus)) {
                continue;
            }
            if (!byMaker.containsKey(s.brandId)) {
                byMaker.put(s.brandId, new ArrayList<Object>());
                makers.put(s.brandId, s);
            }
            byMaker.get(s.brandId).add(serialJson(s));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byMaker.entrySet()) {
            Serial first = makers.get(e.getKey());
            list.add(map("brandName", first.brandName, "foreign", first.factory == 1,
                    "brandId", first.brandId, "serialList", e.getValue()));
        }
        return DataServer.envelope(list);
    }

    private List<Serial> serialsOf(int masterId) {
        List<Serial> list = new ArrayList<>();
        for (Serial s : data.serials) {
            if (s.masterId == masterId) {
                list.add(s);
            }
        }
        return list;
    }

    /** Most viewed first. */
    static List<Serial> bySales(List<Serial> serials) {
        List<Serial> list = new ArrayList<>(serials);
        Collections.sort(list, new Comparator<Serial>() {
            @Override
            public int compare(Serial a, Serial b) {
                return b.pv - a.pv;
            }
        });
        return list;
    }

    /** A serial under the app's db Serial field names. */
    private Map<String, Object> serialJson(Serial s) {
        List<Car> cars = data.carsOf(s.serialId);
        return map(
                "serialId", String.valueOf(s.serialId), "serialName", s.name,
                "BrandName", s.brandName, "BrandId", String.valueOf(s.brandId),
                "masterID", String.valueOf(s.masterId), "Picture", s.picture,
                "coverImageUrl", s.coverImg, "coverImg", s.coverImg,
                "dealerPrice", DataSet.dealerRange(cars), "referencePriceRange", DataSet.referRange(cars),
                "Level", s.level, "Country", s.country, "FullSpelling", s.spell,
                "Initial", s.spell.substring(0, 1).toUpperCase(Locale.US),
                "saleStatus", s.saleStatus, "newSaleStatus", s.newSaleStatus,
                "SaleState", saleState(s), "uv", String.valueOf(s.pv), "ForumID", s.forumId,
                "imgCount", String.valueOf(imageCount(s.serialId)), "isHaveImage", String.valueOf(imageCount(s.serialId) > 0),
                "OfficialFuel", fuelRange(cars), "shareUrl", s.shareUrl, "serialLink", s.serialLink,
                "firstCarTimeToMarket", firstMarketTime(cars), "lastCarTimeToMarket", lastMarketTime(cars));
    }

    private static String saleState(Serial s) {
        return "1".equals(s.saleStatus) ? "在销" : "0".equals(s.saleStatus) ? "待销" : "停销";
    }

    private int imageCount(int serialId) {
        int n = 0;
        for (Image i : data.images) {
            if (i.serialId == serialId) {
                n++;
            }
        }
        return n;
    }

    private static String fuelRange(List<Car> cars) {
        double min = 0, max = 0;
        for (Car c : cars) {
            if (c.fuelOfficial > 0) {
                min = min == 0 ? c.fuelOfficial : Math.min(min, c.fuelOfficial);
                max = Math.max(max, c.fuelOfficial);
            }
        }
        if (max == 0) {
            return "";
        }
        return min == max ? String.format(Locale.US, "%.1fL", min) : String.format(Locale.US, "%.1f-%.1fL", min, max);
    }

    private static String firstMarketTime(List<Car> cars) {
        String t = "";
        for (Car c : cars) {
            if (t.isEmpty() || c.timeToMarket.compareTo(t) < 0) {
                t = c.timeToMarket;
            }
        }
        return t;
    }

    private static String lastMarketTime(List<Car> cars) {
        String t = "";
        for (Car c : cars) {
            if (c.timeToMarket.compareTo(t) > 0) {
                t = c.timeToMarket;
            }
        }
        return t;
    }

    private Object brandStory(Request r) {
        Brand b = data.brand(r.intParam("masterid", -1));
        if (b == null) {
            return DataServer.envelope(null);
        }
        return DataServer.envelope(map("introduction", b.introduction, "logoMeaning", b.logoMeaning,
                "masterId", b.masterId, "masterName", b.name));
    }

    /**
     * The series header card (model CarTypeCard); null data for an unknown csid. The app reads
     * guidePriceRange as the dealer price (Serial.dealerPrice) and strikes through the reference
     * (maker's) range.
     */
    private Object serialInfo(Request r) {
        Serial s = data.serial(r.intParam("csid", -1));
        if (s == null) {
            return DataServer.envelope(null);
        }
        List<Car> cars = data.carsOf(s.serialId);
        String last = lastMarketTime(cars);
        int count = imageCount(s.serialId);
        return DataServer.envelope(map(
                "csID", String.valueOf(s.serialId), "csName", s.name, "Masterd", String.valueOf(s.masterId),
                "guidePriceRange", DataSet.dealerRange(cars), "referencePriceRange", DataSet.referRange(cars),
                "coverImg", s.coverImg, "whiteCoverImg", s.whiteCoverImg, "imgCount", String.valueOf(count),
                "country", s.country, "oil", fuelRange(cars), "carType", s.level,
                "shareUrl", s.shareUrl, "serialLink", s.serialLink, "brandId", String.valueOf(s.brandId),
                "forumId", s.forumId, "saleStatus", Integer.parseInt(s.saleStatus),
                "newSaleStatus", Integer.parseInt(s.newSaleStatus),
                "firstCarTimeToMarket", firstMarketTime(cars), "lastCarTimeToMarket", last,
                "lastCarTimeToMarketText", last, "isHaveImage", count > 0));
    }

    // ---- car lists

    /** Engine group title, e.g. "1.4升 涡轮增压 150马力" or "纯电动 136马力". */
    static String engineGroup(Car c) {
        long hp = Math.round(c.powerKw * 1.36);
        if (c.fuelBit == 16) {
            return "纯电动 " + hp + "马力";
        }
        String kind = c.fuelBit == 1 ? (c.turbo ? "涡轮增压" : "自然吸气") : c.fuelName;
        return String.format(Locale.US, "%.1f升 %s %d马力", c.displacement, kind, hp);
    }

    /** The serial's cars grouped by engine: groups by power, cars newest year first, then price. */
    static Map<String, List<Car>> groupByEngine(List<Car> cars) {
        List<Car> sorted = new ArrayList<>(cars);
        Collections.sort(sorted, new Comparator<Car>() {
            @Override
            public int compare(Car a, Car b) {
                if (a.fuelBit != b.fuelBit) {
                    return a.fuelBit - b.fuelBit;
                }
                if (a.displacement != b.displacement) {
                    return Double.compare(a.displacement, b.displacement);
                }
                if (a.powerKw != b.powerKw) {
                    return a.powerKw - b.powerKw;
                }
                if (a.year != b.year) {
                    return b.year - a.year;
                }
                return Double.compare(a.referPrice, b.referPrice);
            }
        });
        Map<String, List<Car>> groups = new LinkedHashMap<>();
        for (Car c : sorted) {
            String name = engineGroup(c);
            if (!groups.containsKey(name)) {
                groups.put(name, new ArrayList<Car>());
            }
            groups.get(name).add(c);
        }
        return groups;
    }

    /** Sale state of a car in the app's words: 在销, 待销, 停销, 新上市 or 即将上市. */
    private String carSaleStatus(Car c) {
        Serial s = data.serial(c.serialId);
        if ("待销".equals(c.saleState) && "100".equals(s.newSaleStatus)) {
            return "即将上市";
        }
        if ("在销".equals(c.saleState) && ("101".equals(s.newSaleStatus) || "102".equals(s.newSaleStatus))
                && !s.launchDate.isEmpty() && c.timeToMarket.compareTo(s.launchDate) >= 0) {
            return "新上市";
        }
        return c.saleState;
    }

    private boolean hasImage(Car c) {
        for (Image i : data.images) {
            if (i.carId == c.carId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The series' cars grouped by engine (CarGroupModel) and the "others also viewed" series of
     * the same class. cityid is accepted; the data set holds nationwide prices only.
     */
    private Object carList(Request r) {
        Serial s = data.serial(r.intParam("csid", -1));
        List<Object> groups = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        if (s != null) {
            for (Map.Entry<String, List<Car>> g : groupByEngine(data.carsOf(s.serialId)).entrySet()) {
                List<Object> cars = new ArrayList<>();
                for (Car c : g.getValue()) {
                    Serial cs = data.serial(c.serialId);
                    cars.add(map("carId", c.carId, "name", c.name, "year", c.year,
                            "minPrice", DataSet.wan(c.dealerPrice), "mallPrice", "",
                            "referPrice", DataSet.wan(c.referPrice), "trans", c.transmission,
                            "isSupport", false, "carImg", DataSet.size(cs.picture, "3"),
                            "saleState", c.saleState, "newSaleStatus", carSaleStatus(c),
                            "supportType", 0, "importType", cs.factory == 1 ? "进口" : "",
                            "carLink", "http://m.autoapp.example/car/" + c.carId + "/",
                            "timeToMarket", c.timeToMarket, "carPV", c.pv, "isTax", false,
                            "taxRelief", c.fuelBit == 16 || c.fuelBit == 128 ? "免征购置税" : "",
                            "isHaveImage", hasImage(c)));
                }
                groups.add(map("carGroup", map("name", g.getKey(), "carList", cars)));
            }
            for (Serial o : relatedSerials(s)) {
                others.add(map("csId", String.valueOf(o.serialId), "showName", o.name,
                        "priceRange", DataSet.referRange(data.carsOf(o.serialId)),
                        "pic", DataSet.size(o.picture, "3")));
            }
        }
        return DataServer.envelope(map("carList", groups, "otherCarList", others));
    }

    /** On-sale series of the same class (most viewed first), topped up from the same brand; at most 6. */
    private List<Serial> relatedSerials(Serial s) {
        List<Serial> list = new ArrayList<>();
        for (Serial o : bySales(data.serials)) {
            if (o != s && "1".equals(o.saleStatus) && o.levelId == s.levelId && list.size() < 6) {
                list.add(o);
            }
        }
        for (Serial o : bySales(data.serials)) {
            if (o != s && "1".equals(o.saleStatus) && o.masterId == s.masterId && !list.contains(o) && list.size() < 3) {
                list.add(o);
            }
        }
        return list;
    }

    /** Tax data for the price calculator (CarAllowance); null data for an unknown id. */
    private Object carAllowance(Request r) {
        Car c = data.car(r.intParam("id", -1));
        if (c == null) {
            return DataServer.envelope(null);
        }
        Serial s = data.serial(c.serialId);
        boolean newEnergy = c.fuelBit == 16 || c.fuelBit == 128;
        // Purchase tax is 10% of the price without VAT (13%); new-energy cars are exempt.
        double purchaseTax = newEnergy ? 0 : Math.round(0.1 / 1.13 * 10000) / 10000.0;
        double travelFactor = newEnergy ? 0 : c.fuelBit == 2 ? 0.5 : 1;
        return DataServer.envelope(map("carID", c.carId, "isGuoChan", s.factory == 1 ? "False" : "True",
                "engine", DataSet.engine(c), "exhaustforfloat", String.format(Locale.US, "%.1f", c.displacement),
                "traveltax", String.valueOf(yearlyVehicleTax(c.displacement)), "purchasetax", purchaseTax,
                "fuelType", c.fuelName, "seatNum", String.valueOf(c.seats), "travePerTax", travelFactor));
    }

    /** Yearly vehicle and vessel tax by displacement bracket, in yuan. */
    private static int yearlyVehicleTax(double litres) {
        if (litres <= 0) {
            return 0;
        }
        double[] upTo = {1.0, 1.6, 2.0, 2.5, 3.0, 4.0};
        int[] tax = {300, 420, 480, 900, 1920, 3480};
        for (int i = 0; i < upTo.length; i++) {
            if (litres <= upTo[i]) {
                return tax[i];
            }
        }
        return 5280;
    }

    /** The photo album's car picker: the series' cars grouped by engine (PhotoSelectCarModel). */
    private Object allCars(Request r) {
        Serial s = data.serial(r.intParam("csid", -1));
        List<Object> list = new ArrayList<>();
        if (s != null) {
            for (Map.Entry<String, List<Car>> g : groupByEngine(data.carsOf(s.serialId)).entrySet()) {
                List<Object> cars = new ArrayList<>();
                for (Car c : g.getValue()) {
                    cars.add(map("SaleState", c.saleState, "MallPrice", "", "NewSaleStatus", carSaleStatus(c),
                            "CarLink", "http://m.autoapp.example/car/" + c.carId + "/", "CarId", String.valueOf(c.carId),
                            "IsHaveImage", hasImage(c), "Name", c.name, "ReferPrice", DataSet.wan(c.referPrice),
                            "CarImg", DataSet.size(s.picture, "3"), "CarPV", c.pv, "TimeToMarket", c.timeToMarket,
                            "ImportType", s.factory == 1 ? "进口" : "", "Year", String.valueOf(c.year),
                            "MinPrice", DataSet.wan(c.dealerPrice), "Trans", c.transmission, "IsTax", false,
                            "SupportType", 0, "TaxRelief", "", "IsSupport", false));
                }
                list.add(map("CarGroup", map("Name", g.getKey(), "CarList", cars)));
            }
        }
        return DataServer.envelope(list);
    }

    /** Series with a launch date, newest launch first (SerialBean). */
    private Object newSerials(Request r) {
        List<Serial> list = new ArrayList<>();
        for (Serial s : data.serials) {
            if (!s.launchDate.isEmpty() && !"-1".equals(s.saleStatus)) {
                list.add(s);
            }
        }
        Collections.sort(list, new Comparator<Serial>() {
            @Override
            public int compare(Serial a, Serial b) {
                return b.launchDate.compareTo(a.launchDate);
            }
        });
        List<Object> out = new ArrayList<>();
        for (Serial s : list) {
            List<Car> cars = data.carsOf(s.serialId);
            String price = DataSet.dealerRange(cars);
            out.add(map("ShowName", s.name, "Price", price.isEmpty() ? DataSet.referRange(cars) : price,
                    "AllSpell", s.spell, "CSId", s.serialId, "MasterBrandId", s.masterId,
                    "Img", DataSet.size(s.coverImg, "3"), "Level", s.level));
        }
        return DataServer.envelope(out);
    }

    // ---- parameter sheet

    private Object parameterGroups(Request r) {
        List<Object> groups = new ArrayList<>();
        for (ParamGroup g : data.paramGroups) {
            List<Object> fields = new ArrayList<>();
            for (Field f : g.fields) {
                fields.add(map("key", f.key, "paramID", f.paramID, "title", f.title, "unit", f.unit));
            }
            groups.add(map("groupID", g.groupID, "name", g.name, "fields", fields));
        }
        return DataServer.envelope(map("groupList", groups));
    }

    /**
     * Parameter values of the cars in carids (in that order; unknown ids are left out), and with
     * isPackageList=1 the optional packages those cars can have.
     */
    private Object carParameters(Request r) {
        List<Object> paramList = new ArrayList<>();
        Set<Integer> ids = new HashSet<>();
        for (String id : r.param("carids").split(",")) {
            Car c;
            try {
                c = data.car(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (c == null || !ids.add(c.carId)) {
                continue;
            }
            List<Object> values = new ArrayList<>();
            for (ParamGroup g : data.paramGroups) {
                for (Field f : g.fields) {
                    List<Object> items = items(c, f.key);
                    if (!items.isEmpty()) {
                        values.add(map("paramKey", f.key, "itemList", items));
                    }
                }
            }
            paramList.add(map("carId", c.carId, "carParameterList", values));
        }
        Map<String, Object> result = map("paramList", paramList);
        if (r.intParam("isPackageList", 0) == 1) {
            List<Object> packages = new ArrayList<>();
            for (Package p : data.packages) {
                if (packageFits(p, ids)) {
                    packages.add(packageJson(p));
                }
            }
            result.put("packageList", packages);
        }
        return DataServer.envelope(result);
    }

    private boolean packageFits(Package p, Set<Integer> carIds) {
        for (Integer id : carIds) {
            Car c = data.car(id);
            if (c.serialId == p.serialId && (p.carIds.isEmpty() || p.carIds.contains(id))) {
                return true;
            }
        }
        return false;
    }

    /** One car's value of one parameter as CarParamsDetail items; empty when it has none. */
    private List<Object> items(Car c, String key) {
        List<Object> items = new ArrayList<>();
        if ("CarReferPrice".equals(key)) {
            if (c.referPrice > 0) {
                items.add(map("title", DataSet.wan(c.referPrice)));
            }
        } else if ("AveragePrice".equals(key)) {
            if (c.dealerPrice > 0) {
                items.add(map("title", DataSet.wan(c.dealerPrice)));
            }
        } else if ("Car_OutStat_BodyColorRGB".equals(key)) {
            Serial s = data.serial(c.serialId);
            for (Integer id : c.colors) {
                Colour colour = data.colour(s, id);
                if (colour != null) {
                    items.add(map("title", colour.name, "des", colour.rgb));
                }
            }
        } else {
            String v = c.params.get(key);
            if ("●".equals(v)) {
                items.add(map("icon", "●", "title", "标配"));
            } else if ("○".equals(v)) {
                items.add(map("icon", "○", "title", "选配"));
            } else if (v != null && !v.isEmpty()) {
                items.add(map("title", v));
            }
        }
        return items;
    }

    private Object serialPackages(Request r) {
        int serialId = r.intParam("serviceId", -1);
        List<Object> list = new ArrayList<>();
        for (Package p : data.packages) {
            if (p.serialId == serialId) {
                list.add(packageJson(p));
            }
        }
        return DataServer.envelope(map("result", list));
    }

    private static Map<String, Object> packageJson(Package p) {
        return map("packageName", p.packageName, "packageDescription", p.packageDescription,
                "packagePrice", p.packagePrice, "carIds", p.carIds);
    }

    // ---- car picker

    /**
     * Cars on sale matching every given condition, answered per series (SelectCarModel):
     * p "min-max" price in 10,000 yuan (max of 100 or more is open-ended); l level ids (a SUV
     * sub-class id matches too) and dd, a level id sent alone; g maker kinds and c countries, both
     * bit masks; b body (1 hatchback, 2 saloon) and lv=1 estate; t gearbox bits; dt drive bits;
     * d displacement range in litres; f fuel bits; more: "_"-joined option ids, where the seat
     * ids 262-267 match any of them and the other ids must all be standard on the car.
     * s sorts: 2 price rising, 3 price falling, anything else most viewed; page is 1-based.
     */
    private Object pickCars(Request r) {
        Condition cond = new Condition(r, data);
        Map<Serial, List<Car>> bySerial = new LinkedHashMap<>();
        int carCount = 0;
        for (Car c : data.cars) {
            Serial s = data.serial(c.serialId);
            if (!"在销".equals(c.saleState) || !"1".equals(s.saleStatus) || !cond.matches(s, c)) {
                continue;
            }
            if (!bySerial.containsKey(s)) {
                bySerial.put(s, new ArrayList<Car>());
            }
            bySerial.get(s).add(c);
            carCount++;
        }
        final Map<Serial, List<Car>> matched = bySerial;
        List<Serial> serials = new ArrayList<>(matched.keySet());
        final int sort = r.intParam("s", 0);
        Collections.sort(serials, new Comparator<Serial>() {
            @Override
            public int compare(Serial a, Serial b) {
                if (sort == 2) {
                    return Double.compare(minPrice(matched.get(a)), minPrice(matched.get(b)));
                }
                if (sort == 3) {
                    return Double.compare(maxPrice(matched.get(b)), maxPrice(matched.get(a)));
                }
                return b.pv - a.pv;
            }
        });
        List<Object> list = new ArrayList<>();
        for (Serial s : page(serials, r.intParam("page", 1), r.intParam("pageSize", 20))) {
            StringBuilder ids = new StringBuilder();
            for (Car c : matched.get(s)) {
                ids.append(ids.length() == 0 ? "" : ",").append(c.carId);
            }
            list.add(map("serialID", s.serialId, "picture", DataSet.size(s.picture, "2"), "name", s.name,
                    "dealerPrice", DataSet.referRange(matched.get(s)), "carIdList", ids.toString()));
        }
        return DataServer.envelope(map("serialCount", String.valueOf(serials.size()),
                "carCount", String.valueOf(carCount), "list", list));
    }

    private static double minPrice(List<Car> cars) {
        double min = Double.MAX_VALUE;
        for (Car c : cars) {
            min = Math.min(min, c.referPrice);
        }
        return min;
    }

    private static double maxPrice(List<Car> cars) {
        double max = 0;
        for (Car c : cars) {
            max = Math.max(max, c.referPrice);
        }
        return max;
    }

    /** The 1-based page of the list; a page below 1 is the first, a size below 1 is 20. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int p = Math.max(1, page);
        int n = size < 1 ? 20 : size;
        int from = (p - 1) * n;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /** MultiPickCar's conditions, parsed once per request. */
    private static final class Condition {
        private static final List<String> SEAT_IDS = Arrays.asList("262", "263", "264", "265", "266", "267");

        final double minPrice;
        final double maxPrice;
        final Set<Integer> levels = new HashSet<>();
        final int makers;
        final int countries;
        final String body;
        final String travel;
        final int trans;
        final int drive;
        final boolean litresAsked;
        final double minLitres;
        final double maxLitres;
        final int fuel;
        final Set<String> seatIds = new HashSet<>();
        final Set<String> optionIds = new HashSet<>();
        final Map<String, String> optionKeys = new LinkedHashMap<>();

        Condition(Request r, DataSet data) {
            double[] price = range(r.param("p"), 0, Double.MAX_VALUE);
            minPrice = price[0];
            maxPrice = price[1] >= 100 ? Double.MAX_VALUE : price[1];
            for (String l : (r.param("l") + "," + r.param("dd")).split(",")) {
                try {
                    levels.add(Integer.parseInt(l.trim()));
                } catch (NumberFormatException ignored) {
                    // empty or not a level id
                }
            }
            makers = bits(r.param("g"));
            countries = bits(r.param("c"));
            body = r.param("b");
            travel = r.param("lv");
            trans = bits(r.param("t"));
            drive = bits(r.param("dt"));
            litresAsked = !r.param("d").isEmpty();
            double[] litres = range(r.param("d"), 0, Double.MAX_VALUE);
            minLitres = litres[0];
            maxLitres = litres[1];
            fuel = bits(r.param("f"));
            for (String id : r.param("more").split("_")) {
                if (id.isEmpty()) {
                    continue;
                }
                if (SEAT_IDS.contains(id)) {
                    seatIds.add(id);
                } else {
                    optionIds.add(id);
                }
            }
            // each option id is found through the parameter field that lists it
            for (ParamGroup g : data.paramGroups) {
                for (Field f : g.fields) {
                    if (f.pickIds != null) {
                        for (String id : f.pickIds.split("_")) {
                            optionKeys.put(id, f.key);
                        }
                    }
                }
            }
        }

        /** "a-b" as {a, b}; missing parts give the defaults. */
        private static double[] range(String s, double min, double max) {
            double[] out = {min, max};
            String[] parts = s.split("-");
            try {
                if (parts.length > 0 && !parts[0].isEmpty()) {
                    out[0] = Double.parseDouble(parts[0]);
                }
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    out[1] = Double.parseDouble(parts[1]);
                }
            } catch (NumberFormatException ignored) {
                // not a range: no condition
            }
            return out;
        }

        /** Comma-separated bit values OR-ed together; 0 (no condition) when empty. */
        private static int bits(String s) {
            int v = 0;
            for (String part : s.split(",")) {
                try {
                    v |= Integer.parseInt(part.trim());
                } catch (NumberFormatException ignored) {
                    // empty part
                }
            }
            return v;
        }

        boolean matches(Serial s, Car c) {
            if (c.referPrice < minPrice || c.referPrice > maxPrice) {
                return false;
            }
            if (!levels.isEmpty() && !levels.contains(s.levelId) && !levels.contains(s.subLevelId)) {
                return false;
            }
            if (makers != 0 && (makers & s.factory) == 0) {
                return false;
            }
            if (countries != 0 && (countries & s.countryBit) == 0) {
                return false;
            }
            boolean bodyAsked = "1".equals(body) || "2".equals(body);
            boolean estateAsked = "1".equals(travel);
            if ((bodyAsked || estateAsked)
                    && !(bodyAsked && String.valueOf(c.body).equals(body)) && !(estateAsked && c.body == 3)) {
                return false;
            }
            if (trans != 0 && (trans & c.transBit) == 0) {
                return false;
            }
            if (drive != 0 && (drive & c.driveBit) == 0) {
                return false;
            }
            // a battery car has no displacement, so a displacement condition leaves it out
            if (litresAsked && (c.displacement <= 0 || c.displacement < minLitres || c.displacement > maxLitres)) {
                return false;
            }
            if (fuel != 0 && (fuel & c.fuelBit) == 0) {
                return false;
            }
            if (!seatIds.isEmpty() && !seatIds.contains(seatId(c.seats))) {
                return false;
            }
            for (String id : optionIds) {
                String key = optionKeys.get(id);
                if (key == null || !"●".equals(c.params.get(key))) {
                    return false;
                }
            }
            return true;
        }

        /** The picker's seat option id of a seat count. */
        private static String seatId(int seats) {
            switch (seats) {
                case 2:
                    return "262";
                case 4:
                    return "263";
                case 5:
                    return "264";
                case 6:
                    return "265";
                case 7:
                    return "266";
                default:
                    return seats > 7 ? "267" : "";
            }
        }
    }

    /** An ordered JSON object from name/value pairs. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
