// Backend stand-in: the profile an account shows (nickname and avatar), the WeChat and Douyin
// accounts bound to it, and account deletion requests.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProfileApi implements BackendServer.Endpoints {
    private static final Pattern BINDS = Pattern.compile("api/wxprofile/");
    private static final Pattern BIND = Pattern.compile("api/wxprofile/(\\d+)/");
    private static final Pattern UGC_ME = Pattern.compile("api/ugcprofile/me/");
    private static final Pattern UNREGISTER = Pattern.compile("api/unregister/");
    private static final Pattern MEDIA = Pattern.compile("media/(\\d+)\\.png");

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("GET", BINDS) != null) {
            List<JsonObject> binds = new ArrayList<>();
            for (JsonObject bind : own(r, "wxprofiles")) binds.add(Store.view(bind, "user"));
            r.page(binds);
        } else if (r.match("POST", BINDS) != null) {
            r.json(201, bind(r, r.param("site"), r.param("code")));
        } else if ((m = r.match("DELETE", BIND)) != null) {
            JsonObject bind = r.store.find("wxprofiles", m.group(1));
            JsonObject user = r.user();
            if (bind == null || bind.get("user").getAsInt() != user.get("id").getAsInt()) throw new ApiError(404, "未找到。");
            r.store.table("wxprofiles").remove(bind);
            user.getAsJsonObject("codes").remove(bind.get("site").getAsString());
            r.noContent();
        } else if (r.match("PUT", UGC_ME) != null) {
            JsonObject user = r.user();
            if (!user.has("wxprofile") || user.get("wxprofile").isJsonNull()) {
                JsonObject profile = new JsonObject();
                profile.addProperty("nickname", "");
                profile.addProperty("headimg", "");
                user.add("wxprofile", profile);
            }
            JsonObject profile = user.getAsJsonObject("wxprofile");
            byte[] picture = r.files.get("headimg");
            if (picture != null) {
                JsonObject media = new JsonObject();
                media.addProperty("data", Base64.getEncoder().encodeToString(picture));
                profile.addProperty("headimg", r.baseUrl() + "media/" + r.store.add("media", media).get("id").getAsInt() + ".png");
            } else {
                profile.addProperty("nickname", r.param("nickname"));
            }
            r.json(200, profile);
        } else if (r.match("GET", UNREGISTER) != null) {
            r.page(own(r, "unregisters"));
        } else if (r.match("POST", UNREGISTER) != null) {
            for (JsonObject request : own(r, "unregisters")) {
                if (request.get("stat").getAsInt() <= 1) throw new ApiError(400, "您已提交注销申请，请耐心等待处理。");
            }
            JsonObject request = new JsonObject();
            request.addProperty("user", r.user().get("id").getAsInt());
            request.addProperty("stat", 0);
            request.addProperty("created", OffsetDateTime.now().toString());
            r.json(201, r.store.add("unregisters", request));
        } else if ((m = r.match("GET", MEDIA)) != null) {
            JsonObject media = r.store.find("media", m.group(1));
            if (media == null) throw new ApiError(404, "未找到。");
            r.bytes(200, "image/png", Base64.getDecoder().decode(media.get("data").getAsString()));
        } else {
            return false;
        }
        return true;
    }

    /** The rows of a table that belong to the caller. */
    private static List<JsonObject> own(ApiRequest r, String table) {
        int user = r.user().get("id").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store.table(table)) {
            if (row.get("user").getAsInt() == user) rows.add(row);
        }
        return rows;
    }

    /** Binds the WeChat or Douyin account a sign-in code belongs to to the caller, who may then sign in with it. */
    private static JsonObject bind(ApiRequest r, String site, String code) {
        JsonObject user = r.user();
        String app = site.equals("wechat") ? "微信" : site.equals("douyin") ? "抖音" : null;
        if (app == null) throw new ApiError(400, "site: 不支持的绑定类型。");
        JsonObject owner = r.store.userByCode(site, code);
        if (owner != null && owner != user) throw new ApiError(400, "该" + app + "已绑定其他账号。");
        for (JsonObject bind : own(r, "wxprofiles")) {
            if (bind.get("site").getAsString().equals(site)) throw new ApiError(400, "您已绑定" + app + "。");
        }
        JsonObject bind = new JsonObject();
        bind.addProperty("user", user.get("id").getAsInt());
        bind.addProperty("site", site);
        r.store.add("wxprofiles", bind);
        user.getAsJsonObject("codes").addProperty(site, code);
        return Store.view(user, "password", "codes", "token");
    }
}
