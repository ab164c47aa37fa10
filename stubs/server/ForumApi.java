// Backend stand-in: the owners' forum. Posts (ac/), their replies, likes, reports, blocked users,
// the likes and replies each user is told about (interactive/), banners, searches, the upload
// credentials of the media store and the owners' statistics, kept in the tables of seed-forum.json.
// The media paths the seed names are answered with a plain placeholder picture.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ForumApi implements BackendServer.Endpoints {
    private static final Pattern POSTS = Pattern.compile("api/(ac|charging_review)/");
    private static final Pattern POST = Pattern.compile("api/(ac|charging_review)/(\\d+)/");
    private static final Pattern LIKE = Pattern.compile("api/ac/(\\d+)/like/");
    private static final Pattern META = Pattern.compile("api/ac/meta/");
    private static final Pattern HOT_SEARCH = Pattern.compile("api/ac/hot_search/");
    private static final Pattern UPLOAD_TOKEN = Pattern.compile("api/ac/upload_auth_token/");
    private static final Pattern REPLIES = Pattern.compile("api/charging_reply/");
    private static final Pattern REPLY = Pattern.compile("api/charging_reply/(\\d+)/");
    private static final Pattern REPORT = Pattern.compile("api/ugcreport/");
    private static final Pattern BLOCKS = Pattern.compile("api/userblock/");
    private static final Pattern BLOCK = Pattern.compile("api/userblock/(\\d+)/");
    private static final Pattern NEWS = Pattern.compile("api/interactive/");
    private static final Pattern NEWS_ITEM = Pattern.compile("api/interactive/(\\d+)/");
    private static final Pattern READ_ALL = Pattern.compile("api/interactive/read_all/");
    private static final Pattern BANNERS = Pattern.compile("api/banner/");
    private static final Pattern BIG_DATA = Pattern.compile("api/car/bigdata_(ota_version|eap_fsd|exterior_color|car_type)/");
    private static final String SPACE = "forum-media";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX");

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.method.equals("GET") && r.store.seedNames(r.path)) {
            r.bytes(200, "image/png", Files.readAllBytes(new File(BackendServer.DIR, "placeholder.png").toPath()));
            return true;
        }
        // charging_review/ is the station reviews' path too: here only a user's posts (my posts, their deletion)
        boolean review = r.path.startsWith("api/charging_review/");
        if (review && (r.method.equals("POST") || r.method.equals("GET") && !r.query.containsKey("user_id"))) return false;
        if (r.match("GET", META) != null) {
            JsonObject body = new JsonObject();
            body.addProperty("car_count", r.store.table("fleet").size() + r.store.table("cars").size());
            r.json(200, body);
        } else if (r.match("GET", HOT_SEARCH) != null) {
            List<JsonObject> searches = new ArrayList<>(r.store.table("searches"));
            searches.sort(Comparator.comparingInt((JsonObject s) -> s.get("count").getAsInt()).reversed());
            JsonArray body = new JsonArray();
            for (JsonObject s : searches.subList(0, Math.min(10, searches.size()))) body.add(Store.view(s, "id", "count"));
            r.json(200, body);
        } else if (r.match("POST", UPLOAD_TOKEN) != null) {
            r.user();
            JsonObject detail = new JsonObject();
            // The access key, secret and session token are random UUID-based strings made here,
            // not credentials issued by a storage service, so no upload could be signed with them.
            detail.addProperty("AccessKeyID", "AK" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            detail.addProperty("SecretAccessKey", UUID.randomUUID().toString());
            detail.addProperty("SessionToken", UUID.randomUUID().toString());
            detail.addProperty("CurrentTime", now());
            detail.addProperty("ExpiredTime", OffsetDateTime.now(ZoneOffset.ofHours(8)).plusHours(1).format(DATE));
            JsonObject body = new JsonObject();
            body.addProperty("serviceid", SPACE);
            body.add("detail", detail);
            r.json(200, body);
        } else if (r.match("GET", POSTS) != null) {
            r.page(posts(r, me(r)));
        } else if (r.match("POST", POSTS) != null) {
            r.json(201, post(r, create(r, r.user()), r.user().get("id").getAsInt()));
        } else if ((m = r.match("GET", POST)) != null) {
            Integer me = me(r);
            JsonObject row = visible(r, m.group(2), me);
            row.addProperty("hits", row.get("hits").getAsInt() + 1);
            r.json(200, post(r, row, me));
        } else if ((m = r.match("DELETE", POST)) != null) {
            JsonObject row = own(r, r.store.find("ac", m.group(2)), "user");
            r.store.table("ac").remove(row);
            r.store.table("charging_reply").removeIf(reply -> reply.get("review").getAsInt() == row.get("id").getAsInt());
            r.noContent();
        } else if ((m = r.match("POST", LIKE)) != null || (m = r.match("DELETE", LIKE)) != null) {
            like(r, m);
        } else if (r.match("GET", REPLIES) != null) {
            r.page(replies(r));
        } else if ((m = r.match("GET", REPLY)) != null) {
            JsonObject reply = r.store.find("charging_reply", m.group(1));
            if (reply == null) throw new ApiError(404, "未找到。");
            r.json(200, reply(r, reply));
        } else if (r.match("POST", REPLIES) != null) {
            r.json(201, reply(r, addReply(r, r.user())));
        } else if ((m = r.match("DELETE", REPLY)) != null) {
            r.store.table("charging_reply").remove(own(r, r.store.find("charging_reply", m.group(1)), "user"));
            r.noContent();
        } else if (r.match("POST", REPORT) != null) {
            report(r);
        } else if (r.match("GET", BLOCKS) != null) {
            int me = r.user().get("id").getAsInt();
            List<JsonObject> blocks = new ArrayList<>();
            for (JsonObject block : r.store.table("userblock")) {
                if (block.get("user").getAsInt() != me) continue;
                JsonObject view = new JsonObject();
                view.addProperty("id", block.get("id").getAsInt());
                view.add("blocked_user", profile(r.store, block.get("blocked").getAsInt()));
                view.addProperty("shield", true);
                blocks.add(view);
            }
            r.page(blocks);
        } else if (r.match("POST", BLOCKS) != null) {
            block(r);
        } else if ((m = r.match("DELETE", BLOCK)) != null) {
            r.store.table("userblock").remove(own(r, r.store.find("userblock", m.group(1)), "user"));
            r.noContent();
        } else if (r.match("GET", NEWS) != null) {
            int me = r.user().get("id").getAsInt();
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject item : r.store.table("interactive")) {
                if (item.get("user").getAsInt() != me) continue;
                if ("false".equals(r.query.get("is_readed")) && item.get("is_readed").getAsBoolean()) continue;
                news.add(news(r, item));
            }
            news.sort(Comparator.comparing((JsonObject n) -> n.get("submit_date").getAsString()).reversed());
            r.page(news);
        } else if (r.match("POST", READ_ALL) != null) {
            int me = r.user().get("id").getAsInt();
            for (JsonObject item : r.store.table("interactive")) {
                if (item.get("user").getAsInt() == me) item.addProperty("is_readed", true);
            }
            r.ok();
        } else if ((m = r.match("GET", NEWS_ITEM)) != null) {
            r.json(200, news(r, own(r, r.store.find("interactive", m.group(1)), "user")));
        } else if (r.match("GET", BANNERS) != null) {
            JsonArray body = new JsonArray();
            for (JsonObject banner : r.store.table("banners")) body.add(local(r, Store.view(banner, "id")));
            r.json(200, body);
        } else if ((m = r.match("GET", BIG_DATA)) != null) {
            r.json(200, bigData(r, m.group(1)));
        } else {
            return false;
        }
        return true;
    }

    /** The caller's user id, or null when the request carries no valid token (reading needs none). */
    private static Integer me(ApiRequest r) {
        try {
            return r.user().get("id").getAsInt();
        } catch (ApiError e) {
            return null;
        }
    }

    /** Stored media paths ("media/<uri>") as links to the stand-in, which stands where the media store would. */
    private static JsonElement local(ApiRequest r, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/")) {
            return new JsonPrimitive(r.baseUrl() + e.getAsString());
        }
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(local(r, entry.getValue()));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, local(r, e.getAsJsonArray().get(i)));
        return e;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(8)).format(DATE);
    }

    /** A row the caller owns (its owner under the key): 404 for an unknown one, 403 for another's. */
    private static JsonObject own(ApiRequest r, JsonObject row, String key) {
        if (row == null) throw new ApiError(404, "未找到。");
        if (row.get(key).getAsInt() != r.user().get("id").getAsInt()) throw new ApiError(403, "您没有执行该操作的权限。");
        return row;
    }

    /** A post the caller may see: 404 for an unknown one and for another's post that is not public. */
    private static JsonObject visible(ApiRequest r, Object id, Integer me) {
        JsonObject row = r.store.find("ac", id);
        if (row == null || !row.get("is_public").getAsBoolean() && !Integer.valueOf(row.get("user").getAsInt()).equals(me)) {
            throw new ApiError(404, "未找到。");
        }
        return row;
    }

    /** A user as others see them: id, profile, wxprofile, honours. */
    private static JsonObject profile(Store store, int id) {
        JsonObject user = store.user(id);
        if (user == null) user = store.find("forum_users", id);
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        for (String key : new String[]{"profile", "wxprofile"}) {
            view.add(key, user != null && user.has(key) ? user.get(key).deepCopy() : JsonNull.INSTANCE);
        }
        view.add("honours", user != null && user.has("honours") ? user.get("honours").deepCopy() : new JsonArray());
        return view;
    }

    private static String nickname(Store store, int id) {
        JsonObject user = store.user(id);
        if (user == null) user = store.find("forum_users", id);
        if (user == null) return "";
        JsonElement wx = user.get("wxprofile");
        if (wx != null && wx.isJsonObject() && !wx.getAsJsonObject().get("nickname").getAsString().isEmpty()) {
            return wx.getAsJsonObject().get("nickname").getAsString();
        }
        return user.get("username").getAsString();
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }

    private static int replyCount(Store store, int post) {
        int n = 0;
        for (JsonObject reply : store.table("charging_reply")) if (reply.get("review").getAsInt() == post) n++;
        return n;
    }

    /** A post as the app reads it, for the caller me (null when anonymous). */
    private static JsonObject post(ApiRequest r, JsonObject row, Integer me) {
        JsonObject view = Store.view(row, "user", "likes", "is_public", "car", "tshop_order");
        int author = row.get("user").getAsInt();
        JsonArray likes = row.getAsJsonArray("likes");
        boolean liked = me != null && contains(likes, me);
        view.add("user", profile(r.store, author));
        view.addProperty("user_name", nickname(r.store, author));
        view.addProperty("user_url", "");
        view.addProperty("count_like", likes.size());
        view.addProperty("count_reply", replyCount(r.store, row.get("id").getAsInt()));
        view.addProperty("liked", liked);
        view.addProperty("is_like", false);
        return local(r, view).getAsJsonObject();
    }

    /** The posts of the list's query, newest first, without blocked authors and others' private posts. */
    private static List<JsonObject> posts(ApiRequest r, Integer me) {
        Map<String, String> q = r.query;
        if ("true".equals(q.get("likes")) && me == null) throw new ApiError(401, "身份认证信息未提供。");
        Set<Integer> blocked = new HashSet<>();
        for (JsonObject block : r.store.table("userblock")) {
            if (me != null && block.get("user").getAsInt() == me) blocked.add(block.get("blocked").getAsInt());
        }
        String search = q.get("search");
        if (search != null && !search.trim().isEmpty() && !q.containsKey("offset")) countSearch(r.store, search.trim());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store.table("ac")) {
            int author = row.get("user").getAsInt();
            if (blocked.contains(author) || !row.get("is_public").getAsBoolean() && !Integer.valueOf(author).equals(me)) continue;
            if ("true".equals(q.get("is_news")) && !row.get("is_news").getAsBoolean()) continue;
            if ("true".equals(q.get("is_excellent")) && !row.get("is_excellent").getAsBoolean()) continue;
            if ("true".equals(q.get("likes")) && !contains(row.getAsJsonArray("likes"), me)) continue;
            if (q.containsKey("user_id") && !q.get("user_id").equals(String.valueOf(author))) continue;
            if (q.containsKey("object_pk") && (row.get("tshop_group").isJsonNull()
                    || !row.getAsJsonObject("tshop_group").get("id").getAsString().equals(q.get("object_pk")))) continue;
            if (search != null && !row.get("comment").getAsString().toLowerCase().contains(search.trim().toLowerCase())) continue;
            rows.add(post(r, row, me));
        }
        rows.sort(Comparator.comparing((JsonObject p) -> p.get("submit_date").getAsString()).reversed());
        if ("true".equals(q.get("hot"))) {
            rows.sort(Comparator.comparingInt((JsonObject p) -> p.get("count_like").getAsInt() + p.get("count_reply").getAsInt())
                    .thenComparingInt(p -> p.get("hits").getAsInt()).reversed());
        }
        return rows;
    }

    /** Each search counts toward the hot keywords. */
    private static void countSearch(Store store, String keyword) {
        for (JsonObject s : store.table("searches")) {
            if (s.get("keyword").getAsString().equalsIgnoreCase(keyword)) {
                s.addProperty("count", s.get("count").getAsInt() + 1);
                return;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("keyword", keyword);
        s.addProperty("count", 1);
        store.add("searches", s);
    }

    /** Where the media store keeps an uploaded file. */
    private static JsonObject media(String uri) {
        JsonObject picture = new JsonObject();
        picture.addProperty("large", "media/" + uri);
        return picture;
    }

    /** A new post of the form: text, the media store's URIs of its pictures or video, sticker, car, product. */
    private static JsonObject create(ApiRequest r, JsonObject user) {
        String comment = r.param("comment");
        if (comment.trim().isEmpty()) throw new ApiError(400, "comment: 该字段不能为空。");
        JsonObject row = new JsonObject();
        row.addProperty("user", user.get("id").getAsInt());
        row.addProperty("submit_date", now());
        row.addProperty("comment", comment);
        row.addProperty("emoji", r.form.getOrDefault("emoji", ""));
        JsonArray pictures = new JsonArray();
        row.add("picture", JsonNull.INSTANCE);
        for (int i = 1; r.form.containsKey("picuri_" + i); i++) {
            if (i == 1) {
                row.add("picture", media(r.form.get("picuri_1")));
            } else {
                JsonObject picture = new JsonObject();
                picture.add("picture", media(r.form.get("picuri_" + i)));
                pictures.add(picture);
            }
        }
        row.add("pictures", pictures);
        row.addProperty("video", "");
        if (r.form.containsKey("video")) {
            row.addProperty("video", "media/" + r.form.get("video"));
            row.add("picture", media(r.form.get("video") + "~cover.jpg"));
        }
        row.addProperty("width", r.form.containsKey("width") ? r.integer("width") : 0);
        row.addProperty("height", r.form.containsKey("height") ? r.integer("height") : 0);
        row.addProperty("hits", 0);
        row.add("likes", new JsonArray());
        row.addProperty("is_excellent", false);
        row.addProperty("is_news", false);
        row.addProperty("is_public", !"False".equals(r.form.get("is_public")));
        row.addProperty("car_picture", "");
        row.addProperty("then_display_name", "");
        row.addProperty("charge_rate", "0");
        row.addProperty("charge_rate_percentage", 0);
        row.add("charging_station", JsonNull.INSTANCE);
        if (r.form.containsKey("car")) {
            JsonObject car = r.store.car(r.integer("car"));
            if (car == null || car.get("owner").getAsInt() != user.get("id").getAsInt()) throw new ApiError(400, "car: 无效主键。");
            row.addProperty("car", car.get("id").getAsInt());
            row.addProperty("car_picture", car.get("picture").getAsString());
            row.addProperty("then_display_name", car.get("display_name").getAsString());
            JsonObject cs = r.form.containsKey("hide_charging") ? null : ChargingApi.currentStation(r.store, car.get("id").getAsInt());
            if (cs != null) row.add("charging_station", cs.deepCopy());
        }
        row.add("tshop_group", JsonNull.INSTANCE);
        if (r.form.containsKey("tshop_group")) {
            JsonObject group = r.store.find("tshop_groups", r.form.get("tshop_group"));
            if (group == null) throw new ApiError(400, "tshop_group: 无效主键。");
            row.add("tshop_group", group.deepCopy());
        }
        if (r.form.containsKey("tshop_order")) row.addProperty("tshop_order", r.form.get("tshop_order"));
        return r.store.add("ac", row);
    }

    private static void like(ApiRequest r, Matcher m) throws IOException {
        int me = r.user().get("id").getAsInt();
        JsonObject row = visible(r, m.group(1), me);
        JsonArray likes = row.getAsJsonArray("likes");
        if (r.method.equals("POST")) {
            if (!contains(likes, me)) {
                likes.add(me);
                tell(r.store, row.get("user").getAsInt(), me, 1, row, null, row.get("comment").getAsString());
            }
            r.json(201, message("ok"));
        } else {
            for (int i = likes.size() - 1; i >= 0; i--) if (likes.get(i).getAsInt() == me) likes.remove(i);
            r.json(200, message("ok"));
        }
    }

    private static JsonObject message(String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("detail", detail);
        return body;
    }

    /** Tells a user of a like (type 1), a reply to their post (2) or to their reply (3), unless it is their own. */
    private static void tell(Store store, int to, int from, int type, JsonObject post, JsonObject reply, String comment) {
        if (to == from) return;
        JsonObject item = new JsonObject();
        item.addProperty("user", to);
        item.addProperty("sourcer", from);
        item.addProperty("type", type);
        item.addProperty("object_pk", post.get("id").getAsString());
        if (reply == null) item.add("reply", JsonNull.INSTANCE); else item.addProperty("reply", reply.get("id").getAsInt());
        item.addProperty("comment", comment);
        JsonElement picture = post.get("picture");
        item.addProperty("picture_url", picture.isJsonObject() ? picture.getAsJsonObject().get("large").getAsString() : "");
        item.addProperty("submit_date", now());
        item.addProperty("is_readed", false);
        store.add("interactive", item);
    }

    /** A message as UserNewsActivity reads it; a reply's user_url leads to the reply. */
    private static JsonObject news(ApiRequest r, JsonObject item) {
        JsonObject view = Store.view(item, "sourcer", "reply", "user");
        int from = item.get("sourcer").getAsInt();
        view.add("sourcer", profile(r.store, from));
        view.addProperty("user_name", nickname(r.store, from));
        view.addProperty("user", item.get("user").getAsInt());
        view.addProperty("user_url", item.get("reply").isJsonNull() ? "" : "/api/charging_reply/" + item.get("reply").getAsInt() + "/");
        view.addProperty("picture", item.get("picture_url").getAsString());
        view.addProperty("content_type", 0);
        return local(r, view).getAsJsonObject();
    }

    /** The replies to a post (cr, oldest first) or by a user (user_id, newest first, each with its post). */
    private static List<JsonObject> replies(ApiRequest r) {
        List<JsonObject> rows = new ArrayList<>();
        boolean byUser = !r.query.containsKey("cr");
        Integer me = me(r);
        for (JsonObject reply : r.store.table("charging_reply")) {
            if (byUser ? !String.valueOf(reply.get("user").getAsInt()).equals(r.query.get("user_id"))
                    : !String.valueOf(reply.get("review").getAsInt()).equals(r.query.get("cr"))) continue;
            JsonObject view = reply(r, reply);
            if (byUser) {
                JsonObject post = r.store.find("ac", reply.get("review").getAsInt());
                if (post == null) continue;
                view.add("review", post(r, post, me));
            }
            rows.add(view);
        }
        if (byUser) rows.sort(Comparator.comparing((JsonObject p) -> p.get("submit_date").getAsString()).reversed());
        return rows;
    }

    private static JsonObject reply(ApiRequest r, JsonObject reply) {
        JsonObject view = Store.view(reply, "user", "reply_to");
        int author = reply.get("user").getAsInt();
        view.add("user", profile(r.store, author));
        view.addProperty("user_name", nickname(r.store, author));
        view.addProperty("user_url", "/api/charging_reply/" + reply.get("id").getAsInt() + "/");
        return view;
    }

    private static JsonObject addReply(ApiRequest r, JsonObject user) {
        int me = user.get("id").getAsInt();
        JsonObject post = r.store.find("ac", r.param("cr"));
        if (post == null) throw new ApiError(400, "cr: 无效主键。");
        String comment = r.param("comment");
        JsonObject to = null;
        if (r.form.containsKey("reply_to")) {
            to = r.store.find("charging_reply", r.param("reply_to"));
            if (to == null || to.get("review").getAsInt() != post.get("id").getAsInt()) throw new ApiError(400, "reply_to: 无效主键。");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("review", post.get("id").getAsInt());
        reply.addProperty("user", me);
        reply.addProperty("comment", comment);
        reply.addProperty("submit_date", now());
        if (to == null) reply.add("reply_to", JsonNull.INSTANCE); else reply.addProperty("reply_to", to.get("id").getAsInt());
        r.store.add("charging_reply", reply);
        if (to != null) {
            tell(r.store, to.get("user").getAsInt(), me, 3, post, reply, comment);
        } else {
            tell(r.store, post.get("user").getAsInt(), me, 2, post, reply, comment);
        }
        return reply;
    }

    private static void report(ApiRequest r) throws IOException {
        JsonObject user = r.user();
        if (r.store.find("ac", r.param("cr")) == null) throw new ApiError(400, "cr: 无效主键。");
        int reason = r.integer("reason");
        if (reason < 0 || reason > 5) throw new ApiError(400, "reason: 不是合法选项。");
        JsonObject report = new JsonObject();
        report.addProperty("user", user.get("id").getAsInt());
        report.addProperty("cr", Integer.parseInt(r.param("cr")));
        report.addProperty("reason", reason);
        report.addProperty("submit_date", now());
        r.json(201, Store.view(r.store.add("ugcreport", report), "user"));
    }

    private static void block(ApiRequest r) throws IOException {
        int me = r.user().get("id").getAsInt();
        int blocked = r.integer("blocked");
        if (blocked == me) throw new ApiError(400, "不能屏蔽自己。");
        if (r.store.user(blocked) == null && r.store.find("forum_users", blocked) == null) throw new ApiError(400, "blocked: 无效主键。");
        JsonObject block = null;
        for (JsonObject row : r.store.table("userblock")) {
            if (row.get("user").getAsInt() == me && row.get("blocked").getAsInt() == blocked) block = row;
        }
        if (block == null) {
            block = new JsonObject();
            block.addProperty("user", me);
            block.addProperty("blocked", blocked);
            r.store.add("userblock", block);
        }
        JsonObject body = message("ok");
        body.addProperty("id", block.get("id").getAsInt());
        r.json(201, body);
    }

    /** The owners' cars counted by one property, largest share first, as fractions of the fleet. */
    private static JsonArray bigData(ApiRequest r, String kind) {
        String key = kind.equals("ota_version") ? "car_version" : kind.equals("eap_fsd") ? "fsd" : kind;
        List<JsonObject> fleet = r.store.table("fleet");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject car : fleet) counts.merge(car.get(key).getAsString(), 1, Integer::sum);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray body = new JsonArray();
        for (Map.Entry<String, Integer> e : entries) {
            JsonObject item = new JsonObject();
            item.addProperty("name", e.getKey());
            item.addProperty("percent", Math.round(e.getValue() * 10000.0 / fleet.size()) / 10000.0);
            if (key.equals("exterior_color")) {
                for (JsonObject paint : r.store.table("paints")) {
                    if (paint.get("name").getAsString().equals(e.getKey())) item.addProperty("color", paint.get("color").getAsString());
                }
            }
            body.add(item);
        }
        return body;
    }
}
