// Backend stand-in: sign-in and account endpoints, the sign-in pages that stand in for the car
// maker's OAuth server (an email/password form whose redirect carries the sign-in code) and the
// licence page.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AccountApi implements BackendServer.Endpoints {
    private static final Pattern LOGIN_URL = Pattern.compile("api/account/tesla_oauth_v3_url/");
    private static final Pattern VIA_TESLA = Pattern.compile("api/account/via_tesla_v3/");
    private static final Pattern VIA_SOCIAL = Pattern.compile("api/account/via_(wechat|douyin)/");
    private static final Pattern USER_ME = Pattern.compile("api/user/me/");
    private static final Pattern PROFILE_ME = Pattern.compile("api/profile/me/");
    private static final Pattern AUTHORIZE = Pattern.compile("oauth2/v3/authorize");
    private static final Pattern CALLBACK = Pattern.compile("void/callback");
    private static final Pattern LICENSE = Pattern.compile("license/");
    private static final Pattern REFERRAL_LINK = Pattern.compile("tesla\\.cn/referral/(\\w+)");

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        if (r.match("GET", LOGIN_URL) != null) {
            JsonObject body = new JsonObject();
            body.addProperty("url", r.baseUrl() + "oauth2/v3/authorize?client_id=ownerapi&response_type=code"
                    + "&scope=openid%20email%20offline_access&redirect_uri="
                    + ApiRequest.encode(r.baseUrl() + "void/callback") + "&state=" + UUID.randomUUID());
            r.json(200, body);
        } else if (r.match("POST", VIA_TESLA) != null) {
            r.json(200, login(r.store.userByCode("tesla", r.param("code"))));
        } else if (r.match("POST", VIA_SOCIAL) != null) {
            r.json(200, login(r.store.userByCode(r.path.contains("wechat") ? "wechat" : "douyin", r.param("code"))));
        } else if (r.match("GET", USER_ME) != null) {
            r.json(200, Store.view(r.user(), "password", "codes", "token"));
        } else if (r.match("PATCH", PROFILE_ME) != null) {
            JsonObject profile = r.user().getAsJsonObject("profile");
            // a referral link shared from the car maker's app carries the code at its end
            Matcher link = REFERRAL_LINK.matcher(r.param("referral_code"));
            profile.addProperty("referral_code", link.find() ? link.group(1) : r.param("referral_code").trim());
            r.json(200, profile);
        } else if (r.match("GET", AUTHORIZE) != null) {
            r.html(200, signInPage(r.query.get("redirect_uri"), r.query.get("state"), ""));
        } else if (r.match("POST", AUTHORIZE) != null) {
            String redirect = r.param("redirect_uri");
            String state = r.form.containsKey("state") ? r.form.get("state") : "";
            JsonObject user = r.store.userByLogin(r.param("identity"), r.param("credential"));
            if (user == null) {
                r.html(401, signInPage(redirect, state, "<p>邮箱或密码错误</p>"));
            } else {
                // The code put in the redirect is the one already stored for the account, not one
                // made for this sign-in; an OAuth 2.0 authorization server issues a new
                // short-lived, single-use code for each authorization.
                r.redirect(redirect + "?code=" + ApiRequest.encode(user.getAsJsonObject("codes").get("tesla").getAsString())
                        + "&state=" + ApiRequest.encode(state));
            }
        } else if (r.match("GET", CALLBACK) != null) {
            r.html(200, "<html><body><p>登录成功</p></body></html>");
        } else if (r.match("GET", LICENSE) != null) {
            r.html(200, "<html><body><h3>用户许可协议</h3><p>使用本应用即表示您同意本协议。</p></body></html>");
        } else {
            return false;
        }
        return true;
    }

    /** The LoginBean of the account a code belongs to, with its token. */
    private static JsonObject login(JsonObject user) {
        if (user == null) throw new ApiError(400, "登录失败，授权码无效或已过期。");
        return Store.view(user, "password", "codes");
    }

    private static String signInPage(String redirect, String state, String error) {
        return "<html><body><form method=\"post\" action=\"/oauth2/v3/authorize\">" + error
                + "<input name=\"identity\" type=\"email\"><input name=\"credential\" type=\"password\">"
                + "<input name=\"redirect_uri\" type=\"hidden\" value=\"" + escape(redirect) + "\">"
                + "<input name=\"state\" type=\"hidden\" value=\"" + escape(state) + "\">"
                + "<button type=\"submit\">登录</button></form></body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
