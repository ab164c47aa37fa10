// Backend stand-in: the app's release records (update check), links sent to a car's browser
// through the QR code that browser page shows, and the customer-service contacts with their QR
// code images.
package server;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class ToolsApi implements BackendServer.Endpoints {
    private static final Pattern RELEASES = Pattern.compile("api/app/");
    private static final Pattern SEND_TO_BROWSER = Pattern.compile("api/qr/");
    private static final Pattern CUSTOMER_SERVICE = Pattern.compile("api/customservice");
    private static final Pattern CONTACT_QR = Pattern.compile("media/customservice/(\\d+)\\.png");

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("GET", RELEASES) != null) {
            List<JsonObject> releases = new ArrayList<>();
            for (JsonObject release : r.store.table("app_releases")) {
                if (!r.query.containsKey("platform") || release.get("platform").getAsString().equals(r.query.get("platform"))) {
                    releases.add(release);
                }
            }
            releases.sort((a, b) -> Integer.compare(b.get("build").getAsInt(), a.get("build").getAsInt()));
            r.page(releases);
        } else if (r.match("POST", SEND_TO_BROWSER) != null) {
            JsonObject user = r.user();
            JsonObject browser = r.store.find("car_browsers", r.param("uuid"));
            if (browser == null) throw new ApiError(404, "二维码已失效，请刷新车机浏览器页面后重新扫码。");
            browser.addProperty("content", r.param("content"));
            browser.addProperty("user", user.get("id").getAsInt());
            r.ok();
        } else if (r.match("GET", CUSTOMER_SERVICE) != null) {
            List<JsonObject> contacts = new ArrayList<>();
            for (JsonObject contact : r.store.table("customer_service")) {
                JsonObject shown = Store.view(contact, "contact");
                shown.addProperty("qrcode", r.baseUrl() + "media/customservice/" + contact.get("id").getAsInt() + ".png");
                contacts.add(shown);
            }
            r.page(contacts);
        } else if ((m = r.match("GET", CONTACT_QR)) != null) {
            JsonObject contact = r.store.find("customer_service", m.group(1));
            if (contact == null) throw new ApiError(404, "未找到。");
            r.bytes(200, "image/png", qrImage(contact.get("contact").getAsString()));
        } else {
            return false;
        }
        return true;
    }

    private static byte[] qrImage(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
