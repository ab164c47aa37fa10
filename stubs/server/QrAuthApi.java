// Backend stand-in: QR login of a watch. The watch shows its login session's id as a QR code; a
// signed-in user of the app looks the session up and confirms it for their account.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QrAuthApi implements BackendServer.Endpoints {
    private static final Pattern SESSION = Pattern.compile("api/qr_auth/([^/]+)/");

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if ((m = r.match("GET", SESSION)) != null) {
            r.user();
            r.json(200, Store.view(pending(r, m), "user"));
        } else if ((m = r.match("POST", SESSION)) != null) {
            JsonObject user = r.user();
            pending(r, m).addProperty("user", user.get("id").getAsInt());
            r.ok();
        } else {
            return false;
        }
        return true;
    }

    /** The session of the path while no one has confirmed it: 404 for an unknown id, 400 once used. */
    private static JsonObject pending(ApiRequest r, Matcher m) {
        JsonObject session = r.store.find("qr_auths", m.group(1));
        if (session == null) throw new ApiError(404, "未找到。");
        if (session.has("user")) throw new ApiError(400, "二维码已失效，请在手表上刷新后重新扫码。");
        return session;
    }
}
