// Backend stand-in: public charging stations (search around a point, details, prices), their
// reviews and replies with uploaded pictures, a user's favourite stations, and the live stalls
// of the superchargers near a car.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StationApi implements BackendServer.Endpoints {
    private static final Pattern STATIONS = Pattern.compile("api/charging_station/");
    private static final Pattern FAVORITES = Pattern.compile("api/charging_station/favorites/");
    private static final Pattern STATION = Pattern.compile("api/charging_station/(\\d+)/");
    private static final Pattern POLICY = Pattern.compile("api/charging_station/(\\d+)/business_policy/");
    private static final Pattern FAVORITE = Pattern.compile("api/charging_station/(\\d+)/favorite/");
    private static final Pattern REVIEWS = Pattern.compile("api/charging_review/");
    private static final Pattern REPLIES = Pattern.compile("api/charging_reply/");
    private static final Pattern NEARBY = Pattern.compile("api/car/(\\d+)/nearby_charging_sites/");
    private static final Pattern PICTURE = Pattern.compile("media/charging_review/(\\d+)\\.png");
    /** Keys of a stored station that only the stand-in reads. */
    private static final String[] HIDDEN = {"stalls", "business_policy"};
    private static final double MAX_KM = 800;
    /** The radius of a search that gives none. */
    private static final double DEFAULT_KM = 50;
    private static final double NEARBY_KM = 100;

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("GET", STATIONS) != null) {
            r.json(200, search(r));
        } else if (r.match("GET", FAVORITES) != null) {
            int user = r.user().get("id").getAsInt();
            JsonArray stations = new JsonArray();
            List<JsonObject> favorites = new ArrayList<>(r.store.table("station_favorites"));
            favorites.sort(Comparator.comparingInt((JsonObject f) -> f.get("id").getAsInt()).reversed());
            for (JsonObject f : favorites) {
                if (f.get("user").getAsInt() == user) stations.add(Store.view(station(r, f.get("cs").getAsString()), HIDDEN));
            }
            r.json(200, stations);
        } else if ((m = r.match("GET", STATION)) != null) {
            JsonObject station = Store.view(station(r, m.group(1)), HIDDEN);
            if (r.query.containsKey("lat") && r.query.containsKey("lng")) {
                station.addProperty("distance", round(km(station, coordinate(r, "lat"), coordinate(r, "lng"))));
            }
            r.json(200, station);
        } else if ((m = r.match("GET", POLICY)) != null) {
            JsonElement policy = station(r, m.group(1)).get("business_policy");
            if (policy == null) throw new ApiError(404, "该充电站暂无价格信息。");
            r.json(200, policy);
        } else if ((m = r.match("GET", FAVORITE)) != null || (m = r.match("POST", FAVORITE)) != null
                || (m = r.match("DELETE", FAVORITE)) != null) {
            favorite(r, m.group(1));
        } else if (r.match("GET", REVIEWS) != null && r.query.containsKey("cs")) {
            List<JsonObject> reviews = new ArrayList<>();
            for (JsonObject review : r.store.table("charging_reviews")) {
                if (review.get("cs").getAsString().equals(r.query.get("cs"))) reviews.add(review(r, review));
            }
            reviews.sort(Comparator.comparing((JsonObject v) -> v.get("submit_date").getAsString()).reversed());
            r.page(reviews);
        } else if (r.match("POST", REVIEWS) != null) {
            JsonObject review = addReview(r);
            if (review != null) r.json(201, review(r, review));
        } else if (r.match("POST", REPLIES) != null && r.store.find("charging_reviews", r.form.get("cr")) != null) {
            r.json(201, addReply(r));
        } else if ((m = r.match("GET", NEARBY)) != null) {
            r.json(200, nearby(r, CarApi.car(r, m)));
        } else if ((m = r.match("GET", PICTURE)) != null) {
            JsonObject picture = r.store.find("review_pictures", m.group(1));
            if (picture == null) throw new ApiError(404, "未找到。");
            r.bytes(200, "image/png", Base64.getDecoder().decode(picture.get("data").getAsString()));
        } else {
            return false;
        }
        return true;
    }

    /** The stored station of an id; 404 for none. */
    static JsonObject station(ApiRequest r, String id) {
        JsonObject station = r.store.find("charging_stations", id);
        if (station == null) throw new ApiError(404, "未找到。");
        return station;
    }

    /**
     * The open stations within "distance" km of lat/lng (at most 800), nearest first. The type
     * options given (cooperation, Tesla superchargers, Tesla destinations, a comma list of
     * brands) each add the stations they name; with none, every type is shown.
     */
    private static JsonArray search(ApiRequest r) {
        double lat = coordinate(r, "lat");
        double lng = coordinate(r, "lng");
        double radius = r.query.containsKey("distance") ? coordinate(r, "distance") : 0;
        if (radius > MAX_KM) throw new ApiError(400, "查询范围不能大于" + (int) MAX_KM + "公里。");
        if (radius <= 0) radius = DEFAULT_KM;
        boolean cooperation = "true".equals(r.query.get("cooperation"));
        boolean supercharger = "true".equals(r.query.get("is_tesla_supercharger"));
        boolean destination = "true".equals(r.query.get("is_tesla_destination"));
        List<String> brands = r.query.containsKey("brand") ? Arrays.asList(r.query.get("brand").split(",")) : new ArrayList<>();
        boolean anyType = !cooperation && !supercharger && !destination && brands.isEmpty();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject station : r.store.table("charging_stations")) {
            if ("false".equals(r.query.get("open_soon")) && station.get("open_soon").getAsBoolean()) continue;
            boolean wanted = anyType
                    || cooperation && station.getAsJsonObject("cs_brand").get("cooperation").getAsBoolean()
                    || supercharger && station.get("is_tesla_supercharger").getAsBoolean()
                    || destination && station.get("is_tesla_destination").getAsBoolean()
                    || brands.contains(station.get("brand").getAsString());
            double km = km(station, lat, lng);
            if (!wanted || km > radius) continue;
            JsonObject view = Store.view(station, HIDDEN);
            view.addProperty("distance", round(km));
            found.add(view);
        }
        found.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    /** GET tells whether the caller's favourites hold the station, POST adds it, DELETE removes it. */
    private static void favorite(ApiRequest r, String id) throws IOException {
        int user = r.user().get("id").getAsInt();
        int cs = station(r, id).get("id").getAsInt();
        JsonObject own = null;
        for (JsonObject f : r.store.table("station_favorites")) {
            if (f.get("user").getAsInt() == user && f.get("cs").getAsInt() == cs) own = f;
        }
        JsonObject body = new JsonObject();
        if (r.method.equals("GET")) {
            body.addProperty("favorited", own != null);
            r.json(200, body);
        } else if (r.method.equals("POST")) {
            if (own != null) throw new ApiError(400, "您已收藏过该充电站。");
            JsonObject f = new JsonObject();
            f.addProperty("user", user);
            f.addProperty("cs", cs);
            f.addProperty("created", now());
            r.store.add("station_favorites", f);
            body.addProperty("detail", "已收藏。");
            r.json(201, body);
        } else {
            if (own == null) throw new ApiError(404, "未找到。");
            r.store.table("station_favorites").remove(own);
            body.addProperty("detail", "已取消收藏。");
            r.json(200, body);
        }
    }

    /**
     * A review of the caller's, made while charging one of their cars: the car's charge rate
     * (miles/h) goes with it. A picture part is kept and served under media/. Without one of
     * their cars it answers {"car": why} and returns null.
     */
    private static JsonObject addReview(ApiRequest r) throws IOException {
        JsonObject user = r.user();
        String comment = r.param("comment").trim();
        int cs = station(r, r.param("cs")).get("id").getAsInt();
        String carId = r.form.get("car");
        JsonObject car = carId == null || !carId.matches("\\d+") ? null : r.store.car(Integer.parseInt(carId));
        if (car == null || car.get("owner").getAsInt() != user.get("id").getAsInt()) {
            JsonObject error = new JsonObject();
            error.addProperty("car", carId == null || carId.isEmpty() ? "绑定车辆后才能点评充电站。" : "车辆不存在。");
            r.json(400, error);
            return null;
        }
        JsonObject review = new JsonObject();
        review.addProperty("cs", cs);
        review.addProperty("car", car.get("id").getAsInt());
        review.addProperty("user_name", user.get("username").getAsString());
        review.addProperty("charge_rate", r.store.state(car.get("id").getAsInt(), "charge_state").get("charge_rate").getAsString());
        review.addProperty("comment", comment);
        review.addProperty("submit_date", now());
        review.add("user", author(user));
        JsonObject picture = new JsonObject();
        picture.addProperty("small", "");
        picture.addProperty("large", "");
        review.add("picture", picture);
        r.store.add("charging_reviews", review);
        byte[] file = r.files.get("picture");
        if (file != null) {
            JsonObject stored = new JsonObject();
            stored.addProperty("data", Base64.getEncoder().encodeToString(file));
            String url = r.baseUrl() + "media/charging_review/" + r.store.add("review_pictures", stored).get("id").getAsInt() + ".png";
            picture.addProperty("small", url);
            picture.addProperty("large", url);
        }
        return review;
    }

    /** A reply of the caller's to a review ("cr"), or to one of its replies ("reply_to"). */
    private static JsonObject addReply(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject review = r.store.find("charging_reviews", r.param("cr"));
        if (review == null) throw new ApiError(400, "点评不存在。");
        String replyTo = r.form.get("reply_to");
        if (replyTo != null && !replyTo.isEmpty() && r.store.find("charging_replies", replyTo) == null) {
            throw new ApiError(400, "回复不存在。");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("cr", review.get("id").getAsInt());
        reply.addProperty("reply_to", replyTo == null || replyTo.isEmpty() ? null : Integer.valueOf(replyTo));
        reply.addProperty("object_pk", review.get("cs").getAsString());
        reply.addProperty("comment", r.param("comment").trim());
        reply.addProperty("user_name", user.get("username").getAsString());
        reply.add("user", author(user));
        reply.addProperty("submit_date", now());
        reply.addProperty("user_url", "");
        return r.store.add("charging_replies", reply);
    }

    private static JsonObject author(JsonObject user) {
        JsonObject author = new JsonObject();
        author.addProperty("id", user.get("id").getAsInt());
        author.add("wxprofile", user.get("wxprofile"));
        return author;
    }

    /** A review as the lists show it, with its replies in order. */
    private static JsonObject review(ApiRequest r, JsonObject review) {
        JsonObject view = Store.view(review, "car");
        JsonArray replies = new JsonArray();
        for (JsonObject reply : r.store.table("charging_replies")) {
            if (reply.get("cr").getAsInt() == review.get("id").getAsInt()) replies.add(reply);
        }
        view.add("replies", replies);
        return view;
    }

    /** The car's view of the Tesla stations near it: live stalls of superchargers, and destination chargers. */
    private static JsonObject nearby(ApiRequest r, JsonObject car) {
        if (!"online".equals(car.get("state").getAsString())) throw new ApiError(400, "车辆处于睡眠状态，请先唤醒车辆。");
        JsonObject drive = r.store.state(car.get("id").getAsInt(), "drive_state");
        double lat = drive.get("native_latitude").getAsDouble();
        double lng = drive.get("native_longitude").getAsDouble();
        JsonArray superchargers = new JsonArray();
        JsonArray destinations = new JsonArray();
        for (JsonObject station : r.store.table("charging_stations")) {
            double km = km(station, lat, lng);
            if (km > NEARBY_KM) continue;
            JsonObject site = new JsonObject();
            site.addProperty("name", station.get("title").getAsString());
            JsonObject location = new JsonObject();
            location.addProperty("lat", station.get("latitude").getAsDouble());
            location.addProperty("long", station.get("longitude").getAsDouble());
            site.add("location", location);
            site.addProperty("distance_miles", round(km / 1.609344));
            if (station.get("is_tesla_supercharger").getAsBoolean() && station.has("stalls")) {
                site.addProperty("available_stalls", station.getAsJsonObject("stalls").get("available").getAsInt());
                site.addProperty("total_stalls", station.getAsJsonObject("stalls").get("total").getAsInt());
                site.addProperty("site_closed", false);
                site.addProperty("type", "supercharger");
                superchargers.add(site);
            } else if (station.get("is_tesla_destination").getAsBoolean()) {
                site.addProperty("type", "destination");
                destinations.add(site);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("timestamp", System.currentTimeMillis());
        response.addProperty("congestion_sync_time_utc_secs", System.currentTimeMillis() / 1000);
        response.add("superchargers", superchargers);
        response.add("destination_charging", destinations);
        JsonObject body = new JsonObject();
        body.add("response", response);
        return body;
    }

    private static double coordinate(ApiRequest r, String name) {
        try {
            return Double.parseDouble(r.query.get(name));
        } catch (NullPointerException | NumberFormatException e) {
            throw new ApiError(400, name + ": 请填写合法的数字。");
        }
    }

    /** Great-circle kilometres from a point to the station (both in the map's coordinates). */
    private static double km(JsonObject station, double lat, double lng) {
        double lat2 = Math.toRadians(station.get("baidu_lat").getAsDouble());
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(station.get("baidu_lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(8)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"));
    }
}
