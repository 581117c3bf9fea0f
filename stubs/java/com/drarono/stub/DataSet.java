/*
 * Reads fourteen JSON files from one directory into lists of plain classes that Gson fills by
 * field name, then indexes brands, serials, cars and users by id, where a later duplicate id
 * replaces an earlier one. Cars are also grouped under their serial, so a car whose serial is
 * absent from serials.json is found by car() but left out of carsOf(). The id lookups give null
 * for an unknown id, but carsOf() gives an empty list. A missing or unreadable file makes load()
 * throw IllegalStateException. The price helpers skip prices of zero or less, so cars priced 0,
 * 13.19 and 19.09 give "13.19-19.09万".
 */
package com.drarono.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's servers: the data set the stand-in data server answers from, read from
 * the JSON files in stubs/data (or the directory in the system property stub.data).
 */
final class DataSet {

    static final class Brand {
        int masterId;
        String name;
        String initial;
        String spell;
        String logoUrl;
        int saleStatus;
        String introduction;
        String logoMeaning;
    }

    static final class Colour {
        int colorId;
        String name;
        String rgb;
    }

    static final class Serial {
        int serialId;
        int masterId;
        int brandId;
        String brandName;
        /** 1 imported, 2 domestic brand, 4 joint venture. */
        int factory;
        String name;
        String spell;
        int levelId;
        int subLevelId;
        String level;
        String country;
        int countryBit;
        /** 1 hatchback, 2 saloon, 3 estate, 0 other. */
        int body;
        /** "1" on sale, "0" not yet, "-1" stopped. */
        String saleStatus;
        String newSaleStatus;
        String launchDate;
        int pv;
        String forumId;
        String picture;
        String coverImg;
        String whiteCoverImg;
        String shareUrl;
        String serialLink;
        List<Colour> colors;
    }

    static final class Car {
        int carId;
        int serialId;
        String name;
        int year;
        /** Maker's price and dealer price in units of 10,000 yuan; 0 when unknown. */
        double referPrice;
        double dealerPrice;
        String saleState;
        String timeToMarket;
        int pv;
        double displacement;
        boolean turbo;
        String transmission;
        int transBit;
        int driveBit;
        int fuelBit;
        String fuelName;
        int seats;
        int body;
        int powerKw;
        double fuelOfficial;
        double fuelUrban;
        double fuelSuburb;
        List<Integer> colors;
        Map<String, String> params;
    }

    static final class Field {
        String key;
        int paramID;
        String title;
        String unit;
        /** The car picker's "more" option ids that a standard "●" value of this field matches. */
        String pickIds;
    }

    static final class ParamGroup {
        int groupID;
        String name;
        List<Field> fields;
    }

    static final class Package {
        int serialId;
        String packageName;
        String packageDescription;
        int packagePrice;
        List<Integer> carIds;
    }

    static final class Image {
        int imageId;
        int serialId;
        int carId;
        int groupId;
        int colorId;
        int year;
        String name;
        int width;
        int height;
        String url;
    }

    static final class Vr {
        int id;
        int serialId;
        int carId;
        String name;
        String url;
        String photoUrl;
        boolean isNew;
    }

    static final class User {
        int userId;
        String userName;
        String nickName;
        String userAvatar;
        String spell;
    }

    static final class TopicItem {
        String name;
        int rating;
        String value;
    }

    static final class Topic {
        int id;
        int serialId;
        int carId;
        int userId;
        String title;
        String content;
        String goodContent;
        String badContent;
        List<TopicItem> items;
        float rating;
        float fuel;
        int fuelType;
        float mileage;
        float purchasePrice;
        String purchaseDate;
        String dealerName;
        String provinceName;
        String cityName;
        String createTime;
        List<String> images;
        int quality;
    }

    static final class Comment {
        int id;
        int topicId;
        int userId;
        String content;
        int likeCount;
        int quoteId;
        String createTime;
    }

    static final class Impression {
        int serialId;
        String keyword;
        int vote;
        boolean good;
    }

    static final class Sale {
        String month;
        int serialId;
        int count;
    }

    static final class Search {
        List<Integer> hotSerials;
        List<Integer> adSerials;
    }

    final List<Brand> brands;
    final List<Serial> serials;
    final List<Car> cars;
    final List<ParamGroup> paramGroups;
    final List<Package> packages;
    final List<Image> images;
    final List<Vr> vrAlbums;
    final List<User> users;
    final List<Topic> topics;
    final List<Comment> comments;
    final List<Impression> impressions;
    final List<Sale> sales;
    final List<JsonObject> appConfigs;
    final Search search;

    private final Map<Integer, Brand> brandById = new LinkedHashMap<>();
    private final Map<Integer, Serial> serialById = new LinkedHashMap<>();
    private final Map<Integer, Car> carById = new LinkedHashMap<>();
    private final Map<Integer, User> userById = new LinkedHashMap<>();
    private final Map<Integer, List<Car>> carsBySerial = new LinkedHashMap<>();

    private DataSet(File dir) throws IOException {
        brands = read(dir, "brands.json", new TypeToken<List<Brand>>() {}.getType());
        serials = read(dir, "serials.json", new TypeToken<List<Serial>>() {}.getType());
        cars = read(dir, "cars.json", new TypeToken<List<Car>>() {}.getType());
        paramGroups = read(dir, "paramgroups.json", new TypeToken<List<ParamGroup>>() {}.getType());
        packages = read(dir, "packages.json", new TypeToken<List<Package>>() {}.getType());
        images = read(dir, "photos.json", new TypeToken<List<Image>>() {}.getType());
        vrAlbums = read(dir, "vr.json", new TypeToken<List<Vr>>() {}.getType());
        users = read(dir, "users.json", new TypeToken<List<User>>() {}.getType());
        topics = read(dir, "topics.json", new TypeToken<List<Topic>>() {}.getType());
        comments = read(dir, "comments.json", new TypeToken<List<Comment>>() {}.getType());
        impressions = read(dir, "impressions.json", new TypeToken<List<Impression>>() {}.getType());
        sales = read(dir, "sales.json", new TypeToken<List<Sale>>() {}.getType());
        appConfigs = read(dir, "appconfig.json", new TypeToken<List<JsonObject>>() {}.getType());
        search = read(dir, "search.json", Search.class);
        for (Brand b : brands) {
            brandById.put(b.masterId, b);
        }
        for (Serial s : serials) {
            serialById.put(s.serialId, s);
            carsBySerial.put(s.serialId, new ArrayList<Car>());
        }
        for (Car c : cars) {
            carById.put(c.carId, c);
            List<Car> list = carsBySerial.get(c.serialId);
            if (list != null) {
                list.add(c);
            }
        }
        for (User u : users) {
            userById.put(u.userId, u);
        }
    }

    /** Reads the data set from stub.data, or stubs/data under the working directory. */
    static DataSet load() {
        File dir = new File(System.getProperty("stub.data", "stubs/data"));
        try {
            return new DataSet(dir);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data not readable in " + dir.getAbsolutePath(), e);
        }
    }

    private static <T> T read(File dir, String name, Type type) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    Brand brand(int masterId) {
        return brandById.get(masterId);
    }

    Serial serial(int serialId) {
        return serialById.get(serialId);
    }

    Car car(int carId) {
        return carById.get(carId);
    }

    User user(int userId) {
        return userById.get(userId);
    }

    /** The cars of a serial in data order; empty for an unknown serial. */
    List<Car> carsOf(int serialId) {
        List<Car> list = carsBySerial.get(serialId);
        return list == null ? Collections.<Car>emptyList() : list;
    }

    Colour colour(Serial serial, int colorId) {
        for (Colour c : serial.colors) {
            if (c.colorId == colorId) {
                return c;
            }
        }
        return null;
    }

    // ---- shared formatting of prices and image URLs

    /** 13.19 gives "13.19万"; 0 (unknown) gives "". */
    static String wan(double price) {
        return price > 0 ? String.format(Locale.US, "%.2f万", price) : "";
    }

    /** The maker's price range of the cars, e.g. "13.19-19.09万"; "" when none is known. */
    static String referRange(List<Car> cars) {
        double min = 0, max = 0;
        for (Car c : cars) {
            if (c.referPrice > 0) {
                min = min == 0 ? c.referPrice : Math.min(min, c.referPrice);
                max = Math.max(max, c.referPrice);
            }
        }
        return range(min, max);
    }

    /** The dealer price range of the cars; "" when none is known. */
    static String dealerRange(List<Car> cars) {
        double min = 0, max = 0;
        for (Car c : cars) {
            if (c.dealerPrice > 0) {
                min = min == 0 ? c.dealerPrice : Math.min(min, c.dealerPrice);
                max = Math.max(max, c.dealerPrice);
            }
        }
        return range(min, max);
    }

    private static String range(double min, double max) {
        if (max <= 0) {
            return "";
        }
        if (min == max) {
            return wan(min);
        }
        return String.format(Locale.US, "%.2f-%.2f万", min, max);
    }

    /** Fills an image URL template's "{0}" size slot. */
    static String size(String template, String size) {
        return template == null ? "" : template.replace("{0}", size);
    }

    /** "1.4T", "1.5L", or "电动" for a battery car. */
    static String engine(Car car) {
        if (car.displacement <= 0) {
            return "电动";
        }
        return String.format(Locale.US, "%.1f%s", car.displacement, car.turbo ? "T" : "L");
    }
}
