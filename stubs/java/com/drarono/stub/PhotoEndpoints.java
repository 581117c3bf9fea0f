package com.drarono.stub;

import com.drarono.stub.DataSet.Car;
import com.drarono.stub.DataSet.Colour;
import com.drarono.stub.DataSet.Image;
import com.drarono.stub.DataSet.Serial;
import com.drarono.stub.DataSet.Vr;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.drarono.stub.CarEndpoints.map;

/**
 * Stand-in for the app's photo servers: a series' photo groups, colours, photo lists and VR
 * albums, and the VR pages themselves.
 */
final class PhotoEndpoints {
    private static final String PHOTO = "webapi.photo.carsite.example";
    private static final String API = "/photoApi/api/v1";
    /** Photo groups in the app's tab order (PhotoCarGroup.GROUP) with their names. */
    private static final int[] GROUPS = {6, 7, 8, 12, 11};
    private static final String[] GROUP_NAMES = {"外观", "前排", "后排", "图解", "官方"};

    private final DataSet data;

    PhotoEndpoints(DataSet data) {
        this.data = data;
    }

    void register(DataServer server) {
        server.route(PHOTO, API + "/AppPhoto/GetColorList", this::colourList);
        server.route(PHOTO, API + "/AppPhoto/GetGroupList", this::groupList);
        server.route(PHOTO, API + "/AppPhoto/GetSerialImageList", this::filteredImages);
        server.route(PHOTO, API + "/AppPano/GetAlbumList", this::vrAlbums);
        server.route("carapi.autoapp.example", "/photo/GetSerialImageList", this::groupImages);
    }

    /**
     * A series' photo colours by model year (oldest year first) and its cars that have photos.
     * modelid is the series id. Counts are numbers of exterior photos.
     */
    private Object colourList(Request r) {
        Serial s = data.serial(r.intParam("modelid", -1));
        List<Object> years = new ArrayList<>();
        List<Object> styles = new ArrayList<>();
        int total = 0;
        if (s != null) {
            TreeMap<Integer, Map<Integer, Integer>> byYear = new TreeMap<>();
            Map<Integer, Integer> perCar = new LinkedHashMap<>();
            for (Image i : data.images) {
                if (i.serialId != s.serialId) {
                    continue;
                }
                total++;
                perCar.put(i.carId, perCar.containsKey(i.carId) ? perCar.get(i.carId) + 1 : 1);
                if (i.colorId != 0) {
                    if (!byYear.containsKey(i.year)) {
                        byYear.put(i.year, new LinkedHashMap<Integer, Integer>());
                    }
                    Map<Integer, Integer> colours = byYear.get(i.year);
                    colours.put(i.colorId, colours.containsKey(i.colorId) ? colours.get(i.colorId) + 1 : 1);
                }
            }
            for (Map.Entry<Integer, Map<Integer, Integer>> y : byYear.entrySet()) {
                List<Object> colours = new ArrayList<>();
                int count = 0;
                for (Map.Entry<Integer, Integer> c : y.getValue().entrySet()) {
                    Colour colour = data.colour(s, c.getKey());
                    colours.add(map("ColorId", c.getKey(), "Count", c.getValue(), "ColorName", colour.name,
                            "ColorValue", colour.rgb, "CarYear", String.valueOf(y.getKey())));
                    count += c.getValue();
                }
                years.add(map("Count", count, "CarYear", String.valueOf(y.getKey()), "Colors", colours));
            }
            // Like the years, the cars run oldest model year first; the app reverses both lists.
            List<Car> cars = new ArrayList<>(data.carsOf(s.serialId));
            Collections.sort(cars, new Comparator<Car>() {
                @Override
                public int compare(Car a, Car b) {
                    return a.year - b.year;
                }
            });
            for (Car c : cars) {
                if (perCar.containsKey(c.carId)) {
                    styles.add(map("Count", perCar.get(c.carId), "StyleId", String.valueOf(c.carId),
                            "StyleName", c.name, "CarYear", String.valueOf(c.year)));
                }
            }
        }
        return DataServer.envelope(map("count", String.valueOf(total), "list", years, "styleList", styles));
    }

    /**
     * Photo counts per group for modelid (series), narrowed by styleid (car), colorid (applies to
     * photos that have a colour, i.e. exterior ones) and caryear. Only groups that hold photos
     * are listed.
     */
    private Object groupList(Request r) {
        Serial s = data.serial(r.intParam("modelid", -1));
        List<Object> list = new ArrayList<>();
        if (s != null) {
            boolean isNew = "101".equals(s.newSaleStatus) || "102".equals(s.newSaleStatus);
            for (int g = 0; g < GROUPS.length; g++) {
                int count = 0;
                for (Image i : data.images) {
                    if (i.serialId == s.serialId && i.groupId == GROUPS[g]
                            && matches(i, r.param("styleid"), r.param("colorid"), r.param("caryear"))) {
                        count++;
                    }
                }
                if (count > 0) {
                    list.add(map("Count", count, "GroupName", GROUP_NAMES[g], "GroupId", GROUPS[g], "ShowNew", isNew));
                }
                if (GROUPS[g] == 8 && !vrAlbumsOf(s.serialId).isEmpty()) {
                    // The panorama tab (the app knows it by its name) lists every VR album of the
                    // series, whatever the filters: VrListFragment puts the chosen car's first.
                    list.add(map("Count", vrAlbumsOf(s.serialId).size(), "GroupName", "全景", "GroupId", 0,
                            "ShowNew", isNew));
                }
            }
        }
        return DataServer.envelope(map("list", list));
    }

    private static boolean matches(Image i, String carId, String colorId, String year) {
        if (set(carId) && !carId.equals(String.valueOf(i.carId))) {
            return false;
        }
        if (set(colorId) && i.colorId != 0 && !colorId.equals(String.valueOf(i.colorId))) {
            return false;
        }
        return !set(year) || year.equals(String.valueOf(i.year));
    }

    private static boolean set(String value) {
        return !value.isEmpty() && !"0".equals(value) && !"null".equals(value);
    }

    /** One page of a series' photos in a group (serialid, groupid, pageindex, pagesize). */
    private Object groupImages(Request r) {
        return images(r, "", "", "");
    }

    /** As groupImages, narrowed by carid, colorid and yearid. */
    private Object filteredImages(Request r) {
        return images(r, r.param("carid"), r.param("colorid"), r.param("yearid"));
    }

    /** {count, list} of SerialImage: count is every match, list the requested page. */
    private Object images(Request r, String carId, String colorId, String year) {
        int serialId = r.intParam("serialid", -1);
        String group = r.param("groupid");
        List<Image> matched = new ArrayList<>();
        for (Image i : data.images) {
            if (i.serialId == serialId && (!set(group) || group.equals(String.valueOf(i.groupId)))
                    && matches(i, carId, colorId, year)) {
                matched.add(i);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Image i : CarEndpoints.page(matched, r.intParam("pageindex", 1), r.intParam("pagesize", 20))) {
            list.add(map("imageID", i.imageId, "imageName", i.name, "imageUrl", i.url, "carID", i.carId,
                    "bitmapHeight", i.height, "bitmapWidth", i.width));
        }
        return DataServer.envelope(map("count", matched.size(), "list", list));
    }

    private List<Vr> vrAlbumsOf(int serialId) {
        List<Vr> list = new ArrayList<>();
        for (Vr v : data.vrAlbums) {
            if (v.serialId == serialId) {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * One page of a series' VR albums (modelid is the series). The app also sends the chosen car
     * as serialid; the list still holds every car's albums, which the app groups by StyleId.
     */
    private Object vrAlbums(Request r) {
        List<Vr> matched = vrAlbumsOf(r.intParam("modelid", -1));
        boolean isNew = false;
        for (Vr v : matched) {
            isNew |= v.isNew;
        }
        List<Object> list = new ArrayList<>();
        for (Vr v : CarEndpoints.page(matched, r.intParam("pageindex", 1), r.intParam("pagesize", 20))) {
            list.add(map("Name", v.name, "Url", v.url, "PhotoUrl", v.photoUrl, "Id", String.valueOf(v.id),
                    "StyleId", String.valueOf(v.carId), "type", 0));
        }
        return DataServer.envelope(map("Total", matched.size(), "DataList", list, "ShowNew", isNew));
    }

    /** The page a VR album's Url points to, or null when no album has that URL. */
    static DataServer.Raw vrPage(DataSet data, String path) {
        for (Vr v : data.vrAlbums) {
            if (v.url.endsWith(path)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + v.name
                        + "</title></head><body><h1>" + v.name + "</h1><img src=\"" + v.photoUrl
                        + "\" width=\"100%\"></body></html>";
                return new DataServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }
}
