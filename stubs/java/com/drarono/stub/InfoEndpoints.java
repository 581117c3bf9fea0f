package com.drarono.stub;

import com.drarono.stub.DataSet.Brand;
import com.drarono.stub.DataSet.Car;
import com.drarono.stub.DataSet.Sale;
import com.drarono.stub.DataSet.Serial;
import com.drarono.stub.DataSet.Topic;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static com.drarono.stub.CarEndpoints.map;

/**
 * Stand-in for the app's remaining servers: monthly sales ranks, search (suggestions, series by
 * keyword, hot series), the app config and the fuel statistics web API.
 */
final class InfoEndpoints {
    private static final String CARAPI = "carapi.autoapp.example";

    private final DataSet data;

    InfoEndpoints(DataSet data) {
        this.data = data;
    }

    void register(DataServer server) {
        server.route(CARAPI, "/indexdata/GetSerialSaleValidMonthList", this::saleMonths);
        server.route(CARAPI, "/indexdata/GetSerialSaleDataList", this::salesRank);
        server.route("203.0.113.10", "/autoappsug.php", this::suggestions);
        server.route("api.carsearch.example", "/APP/BSearchCarForApp.ashx", this::searchSeries);
        server.route("extapi.autoapp.example", "/autoapp/getsearchpagead", this::hotSeries);
        server.route("api.autoapp.example", "/autoapp/getappcfg", this::appConfig);
        server.route("api.classic.autoapp.example", "/webapi/api.ashx", this::webApi);
    }

    // ---- sales ranks

    private TreeSet<String> months() {
        TreeSet<String> months = new TreeSet<>();
        for (Sale s : data.sales) {
            months.add(s.month);
        }
        return months;
    }

    /** Months that have sales data ("yyyy-MM", oldest first) within the last `years` calendar years. */
    private Object saleMonths(Request r) {
        TreeSet<String> all = months();
        int years = r.intParam("years", 0);
        List<String> list = new ArrayList<>();
        if (!all.isEmpty()) {
            int lastYear = Integer.parseInt(all.last().substring(0, 4));
            for (String m : all) {
                if (years <= 0 || Integer.parseInt(m.substring(0, 4)) > lastYear - years) {
                    list.add(m);
                }
            }
        }
        return DataServer.envelope(map("count", list.size(), "list", list));
    }

    /** Sales of one month per series, most sold first: series → count; carlevel 0 is every class. */
    private Map<Integer, Integer> salesOf(String month, int level) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Sale s : data.sales) {
            Serial serial = data.serial(s.serialId);
            if (s.month.equals(month) && serial != null && (level == 0 || serial.levelId == level)) {
                counts.put(s.serialId, s.count);
            }
        }
        return counts;
    }

    private static List<Integer> ranking(final Map<Integer, Integer> counts) {
        List<Integer> ids = new ArrayList<>(counts.keySet());
        Collections.sort(ids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return counts.get(b) - counts.get(a);
            }
        });
        return ids;
    }

    /**
     * CarsRank of month ("yyyy-MM" or "yyyy-MM-dd"; empty is the latest) and carlevel, paged by
     * page (1-based) and length. Growth is against the month before. The data set holds
     * nationwide figures, so cityid does not narrow it.
     */
    private Object salesRank(Request r) {
        TreeSet<String> all = months();
        String month = r.param("month");
        month = month.length() >= 7 ? month.substring(0, 7) : all.isEmpty() ? "" : all.last();
        int level = r.intParam("carlevel", 0);
        Map<Integer, Integer> counts = salesOf(month, level);
        List<Integer> ranking = ranking(counts);
        String previous = all.lower(month);
        List<Integer> previousRanking = new ArrayList<>();
        Map<Integer, Integer> previousCounts = new LinkedHashMap<>();
        if (previous != null) {
            previousCounts = salesOf(previous, level);
            previousRanking = ranking(previousCounts);
        }
        int page = Math.max(1, r.intParam("page", 1));
        int length = r.intParam("length", 20);
        List<Object> list = new ArrayList<>();
        List<Integer> shown = CarEndpoints.page(ranking, page, length);
        for (int i = 0; i < shown.size(); i++) {
            int id = shown.get(i);
            int rank = ranking.indexOf(id) + 1;
            Serial s = data.serial(id);
            Integer before = previousCounts.get(id);
            int beforeRank = previousRanking.indexOf(id) + 1;
            double[] prices = priceRange(data.carsOf(id));
            list.add(map("SerialId", id, "SerialName", s.name, "ItemUrl", s.serialLink, "Index", counts.get(id),
                    "Rank", rank,
                    "GrowthRate", before == null || before == 0 ? "" : String.format(Locale.US, "%.1f%%", (counts.get(id) - before) * 100.0 / before),
                    "RankGrowth", beforeRank == 0 ? "" : String.valueOf(beforeRank - rank),
                    "WhiteCoverImg", s.whiteCoverImg, "MinPrice", prices[0], "MaxPrice", prices[1]));
        }
        return DataServer.envelope(map("count", ranking.size(), "list", list));
    }

    private static double[] priceRange(List<Car> cars) {
        double min = 0, max = 0;
        for (Car c : cars) {
            if (c.referPrice > 0) {
                min = min == 0 ? c.referPrice : Math.min(min, c.referPrice);
                max = Math.max(max, c.referPrice);
            }
        }
        return new double[]{min, max};
    }

    // ---- search

    /** Whether the keyword names the brand: part of its name, or the start of its spelling. */
    private static boolean namesBrand(Brand b, String k) {
        return b.name.contains(k) || k.contains(b.name) || b.spell.startsWith(k);
    }

    /** Series the keyword finds: by series name or spelling, maker or brand; not stopped ones. */
    private List<Serial> findSerials(String keyword) {
        List<Serial> list = new ArrayList<>();
        String k = keyword.trim().toLowerCase(Locale.US);
        if (k.isEmpty()) {
            return list;
        }
        for (Serial s : CarEndpoints.bySales(data.serials)) {
            Brand b = data.brand(s.masterId);
            if ("-1".equals(s.saleStatus)) {
                continue;
            }
            if (s.name.toLowerCase(Locale.US).contains(k) || s.spell.contains(k) || s.brandName.contains(k)
                    || (b != null && namesBrand(b, k))) {
                list.add(s);
            }
        }
        return list;
    }

    /** SearchCarModel: the brand the keyword names (if any) and up to 10 matching series. */
    private Object suggestions(Request r) {
        String k = r.param("k").toLowerCase(Locale.US);
        Map<String, Object> model = new LinkedHashMap<>();
        if (!k.isEmpty()) {
            for (Brand b : data.brands) {
                if (b.saleStatus != -1 && namesBrand(b, k)) {
                    int onSale = 0, coming = 0, stopped = 0;
                    for (Serial s : data.serials) {
                        if (s.masterId == b.masterId) {
                            if ("1".equals(s.saleStatus)) {
                                onSale++;
                            } else if ("0".equals(s.saleStatus)) {
                                coming++;
                            } else {
                                stopped++;
                            }
                        }
                    }
                    model.put("brand", map("tobasale", coming, "onsale", onSale, "stopsale", String.valueOf(stopped),
                            "spell", b.spell, "id", b.masterId, "name", b.name));
                    break;
                }
            }
        }
        List<Object> sug = new ArrayList<>();
        for (Serial s : findSerials(k)) {
            if (sug.size() < 10) {
                sug.add(map("id", s.serialId, "name", s.name, "showname", s.name));
            }
        }
        model.put("suglist", sug);
        return model;
    }

    /** SearchCarSeriesModel: one page (page 1-based, size) of the series the keyword finds. */
    private Object searchSeries(Request r) {
        String keyword = r.param("keyword");
        List<Serial> found = findSerials(keyword);
        List<Object> list = new ArrayList<>();
        for (Serial s : CarEndpoints.page(found, r.intParam("page", 1), r.intParam("size", 20))) {
            List<Car> cars = data.carsOf(s.serialId);
            Brand b = data.brand(s.masterId);
            String dealer = DataSet.dealerRange(cars);
            list.add(map("Csid", String.valueOf(s.serialId), "Title", s.name, "ImgUrl", DataSet.size(s.picture, "3"),
                    "RefPrice", dealer.isEmpty() ? DataSet.referRange(cars) : dealer,
                    "CsSaleStatus", "1".equals(s.saleStatus) ? "在销" : "待销", "CsLevel", s.level, "CsSpell", s.spell,
                    "BrandId", String.valueOf(s.masterId), "BrandName", b.name, "GuidePrice", DataSet.referRange(cars)));
        }
        return map("Keyword", keyword, "ResultCount", String.valueOf(found.size()), "CarList", list);
    }

    /** SearchHotCarModle: the hot series list and the promoted series of the search page. */
    private Object hotSeries(Request r) {
        return DataServer.envelope(map("listAd", ads(data.search.hotSerials), "searchAd", ads(data.search.adSerials)));
    }

    private List<Object> ads(List<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (Integer id : ids) {
            Serial s = data.serial(id);
            if (s == null) {
                continue;
            }
            list.add(map("price", DataSet.referRange(data.carsOf(id)), "serialId", String.valueOf(id),
                    "serialName", s.name, "masterId", String.valueOf(s.masterId),
                    "masterName", data.brand(s.masterId).name, "pic_url", DataSet.size(s.picture, "3"),
                    "exposureTp", ""));
        }
        return list;
    }

    // ---- app config

    /** The requested keys (comma-separated) of the app's config; {} for an unknown appid. */
    private Object appConfig(Request r) {
        Map<String, JsonElement> out = new LinkedHashMap<>();
        for (JsonObject config : data.appConfigs) {
            if (config.get("appId").getAsInt() == r.intParam("appid", -1)) {
                for (String key : r.param("keys").split(",")) {
                    if (!key.trim().isEmpty() && !"appId".equals(key.trim()) && config.has(key.trim())) {
                        out.put(key.trim(), config.get(key.trim()));
                    }
                }
            }
        }
        return DataServer.envelope(out);
    }

    // ---- fuel statistics (raw answer with "Data", plus status so ApiErrorInterceptor lets it pass)

    private Object webApi(Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!"bit.serialfuelstatistic".equals(r.param("method"))) {
            answer.put("status", 0);
            answer.put("message", "unknown method");
            answer.put("Data", new ArrayList<Object>());
        } else {
            answer.put("status", 1);
            answer.put("message", "成功");
            answer.put("Data", fuelStatistics(r.intParam("serialid", -1)));
        }
        return new DataServer.Raw(200, "text/plain; charset=utf-8",
                DataServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * FuelConsumption rows of a series per engine and gearbox kind: the official, urban and
     * suburban figures averaged over its cars, and the owners' average from their reviews ("0"
     * when no owner reported one). Battery cars have no fuel figures and are left out.
     */
    private List<Object> fuelStatistics(int serialId) {
        Map<String, List<Car>> groups = new LinkedHashMap<>();
        for (Car c : data.carsOf(serialId)) {
            if (c.fuelOfficial <= 0) {
                continue;
            }
            String key = DataSet.engine(c) + "|" + (c.transBit == 1 ? "手动" : "自动");
            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<Car>());
            }
            groups.get(key).add(c);
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, List<Car>> g : groups.entrySet()) {
            double official = 0, urban = 0, suburb = 0, owners = 0;
            int reports = 0;
            for (Car c : g.getValue()) {
                official += c.fuelOfficial;
                urban += c.fuelUrban;
                suburb += c.fuelSuburb;
                for (Topic t : data.topics) {
                    if (t.carId == c.carId && t.fuel > 0) {
                        owners += t.fuel;
                        reports++;
                    }
                }
            }
            int n = g.getValue().size();
            String[] key = g.getKey().split("\\|");
            rows.add(map("displacement", key[0], "transmission", key[1],
                    "value", reports == 0 ? "0" : String.format(Locale.US, "%.1f", owners / reports),
                    "officialvalue", String.format(Locale.US, "%.1f", official / n),
                    "urbanfuelvalue", String.format(Locale.US, "%.1f", urban / n),
                    "suburbfuelvalue", String.format(Locale.US, "%.1f", suburb / n)));
        }
        return rows;
    }
}
