// Backend stand-in: car skins (the car picture the app shows): the skin catalogue by style, skin
// and custom-skin orders with their payment requests, the skins a car owns, applying and
// restoring one. An order is created unpaid and the pay requests pay nothing; a paid order (its
// row's "paid" set by a test, as the payment service's notice would) unlocks what it bought.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class SkinApi implements BackendServer.Endpoints {
    private static final Pattern STYLES = Pattern.compile("api/testudio_style/");
    private static final Pattern SKINS = Pattern.compile("api/testudio_skin/");
    private static final Pattern PRICE = Pattern.compile("api/tshop_group/(testudio_skin|testudio_custom)/");
    private static final Pattern ORDERS = Pattern.compile("api/tshop_order/");
    private static final Pattern PAY = Pattern.compile("api/tshop_order/(\\w+)/pay/");
    private static final Pattern OWNED = Pattern.compile("api/testudio_store/");
    private static final Pattern APPLY = Pattern.compile("api/testudio_store/(\\d+)/apply/");
    private static final Pattern RESTORE = Pattern.compile("api/car/(\\d+)/skin_restore/");
    private static final Pattern CUSTOMS = Pattern.compile("api/testudio_customservice/");
    private static final Pattern CUSTOM = Pattern.compile("api/testudio_customservice/(\\d+)/");
    private static final Pattern PICTURE = Pattern.compile("media/testudio/\\w+/(\\w+)\\.png");
    private static final String[] PICTURES = {"pic_front", "pic_rear", "pic_left", "pic_right"};

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        deliverPaid(r.store);
        Matcher m;
        if (r.match("GET", STYLES) != null) {
            JsonArray styles = new JsonArray();
            for (JsonObject style : r.store.table("testudio_styles")) styles.add(style);
            r.json(200, styles);
        } else if ((m = r.match("GET", PICTURE)) != null) {
            JsonObject skin = skin(r.store, m.group(1));
            if (skin == null) throw new ApiError(404, "未找到。");
            r.bytes(200, "image/png", picture(skin.get("color").getAsString()));
        } else if (r.match("GET", SKINS) != null) {
            skins(r);
        } else if ((m = r.match("GET", PRICE)) != null) {
            r.json(200, r.store.find("skin_groups", m.group(1)));
        } else if (r.match("POST", ORDERS) != null) {
            if (!r.form.containsKey("group") || r.store.find("skin_groups", r.form.get("group")) == null) return false;
            order(r);
        } else if ((m = r.match("POST", PAY)) != null) {
            JsonObject order = skinOrder(r.store, m.group(1));
            if (order == null) return false;
            pay(r, order);
        } else if (r.match("GET", OWNED) != null) {
            JsonObject car = ownCar(r, r.query.get("current_car"));
            List<JsonObject> owned = new ArrayList<>();
            for (JsonObject row : r.store.table("testudio_store")) {
                if (row.get("car").getAsInt() == car.get("id").getAsInt()) owned.add(ownedView(r, row, car));
            }
            r.page(owned);
        } else if (r.match("POST", OWNED) != null) {
            gift(r);
        } else if ((m = r.match("POST", APPLY)) != null) {
            JsonObject row = r.store.find("testudio_store", m.group(1));
            if (row == null) throw new ApiError(404, "未找到。");
            JsonObject car = ownCar(r, row.get("car").getAsString());
            JsonObject restore = r.store.find("skin_restore", car.get("id").getAsInt());
            if (restore == null) {
                restore = new JsonObject();
                restore.addProperty("id", car.get("id").getAsInt());
                restore.add("picture", car.get("picture"));
                r.store.table("skin_restore").add(restore);
            }
            car.addProperty("picture", picture(r, car, row.get("skin").getAsString()));
            detail(r, "切换成功");
        } else if ((m = r.match("POST", RESTORE)) != null) {
            JsonObject car = ownCar(r, m.group(1));
            JsonObject restore = r.store.find("skin_restore", car.get("id").getAsInt());
            if (restore == null) throw new ApiError(400, "车辆正在使用原厂颜色。");
            car.add("picture", restore.get("picture"));
            r.store.table("skin_restore").remove(restore);
            detail(r, "恢复成功");
        } else if (r.match("GET", CUSTOMS) != null) {
            List<String> stats = Arrays.asList(r.query.getOrDefault("stat__in", "0,1,2,3").split(","));
            List<JsonObject> customs = new ArrayList<>();
            for (JsonObject custom : r.store.table("testudio_customs")) {
                if (custom.get("owner").getAsInt() == userId(r) && stats.contains(custom.get("stat").getAsString())) {
                    customs.add(Store.view(custom, "owner"));
                }
            }
            r.page(customs);
        } else if (r.match("POST", CUSTOMS) != null) {
            String name = r.param("name").trim();
            for (JsonObject custom : r.store.table("testudio_customs")) {
                if (custom.get("owner").getAsInt() == userId(r) && custom.get("name").getAsString().equals(name)) {
                    throw new ApiError(400, "name", "该名称已存在。");
                }
            }
            JsonObject custom = new JsonObject();
            custom.addProperty("owner", userId(r));
            custom.addProperty("name", name);
            custom.addProperty("stat", 0);
            for (String picture : PICTURES) custom.addProperty(picture, "");
            r.store.add("testudio_customs", custom);
            r.json(201, Store.view(custom, "owner"));
        } else if ((m = r.match("PATCH", CUSTOM)) != null) {
            JsonObject custom = r.store.find("testudio_customs", m.group(1));
            if (custom == null || custom.get("owner").getAsInt() != userId(r)) throw new ApiError(404, "未找到。");
            boolean any = false;
            for (String picture : PICTURES) {
                byte[] data = r.files.get(picture);
                if (data == null || data.length == 0) continue;
                custom.addProperty(picture, r.baseUrl() + "media/testudio_custom/" + custom.get("id").getAsInt() + "/" + picture + ".png");
                any = true;
            }
            if (!any) throw new ApiError(400, "请上传车辆图片。");
            r.json(200, Store.view(custom, "owner"));
        } else {
            return false;
        }
        return true;
    }

    /** A style's (or the listed) skins for the current car, paged, with whether the car owns each and may still take one free. */
    private static void skins(ApiRequest r) throws IOException {
        String style = r.query.get("style");
        List<String> codes = r.query.containsKey("code__in") ? Arrays.asList(r.query.get("code__in").split(",")) : null;
        JsonObject car = r.query.containsKey("current_car") ? ownCar(r, r.query.get("current_car")) : null;
        List<JsonObject> skins = new ArrayList<>();
        for (JsonObject skin : r.store.table("testudio_skins")) {
            if (style != null && !skin.get("style").getAsString().equals(style)) continue;
            if (codes != null && !codes.contains(skin.get("code").getAsString())) continue;
            JsonObject view = Store.view(skin, "style");
            view.addProperty("bought", car != null && owned(r.store, car.get("id").getAsInt(), skin.get("code").getAsString()) != null);
            if (car != null) {
                JsonObject preview = new JsonObject();
                preview.addProperty("picture", picture(r, car, skin.get("code").getAsString()));
                preview.addProperty("skin", skin.get("code").getAsString());
                view.add("preview", preview);
            }
            skins.add(view);
        }
        JsonObject body = r.pageBody(skins);
        body.addProperty("has_first_gift", car != null && hasGift(r.store, car.get("id").getAsInt()));
        r.json(200, body);
    }

    /** A skin or custom-skin order, unpaid; its comment names the car and skin, or the custom skin. */
    private static void order(ApiRequest r) throws IOException {
        String group = r.param("group");
        JsonObject comment;
        try {
            comment = JsonParser.parseString(r.param("comment")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "comment", "格式错误。");
        }
        if (group.equals("testudio_skin")) {
            JsonObject car = ownCar(r, comment.has("car") ? comment.get("car").getAsString() : null);
            String skin = comment.has("skin") ? comment.get("skin").getAsString() : "";
            if (skin(r.store, skin) == null) throw new ApiError(400, "皮肤不存在。");
            if (owned(r.store, car.get("id").getAsInt(), skin) != null) throw new ApiError(400, "该车辆已拥有此皮肤。");
        } else {
            JsonObject custom = comment.has("id") ? r.store.find("testudio_customs", comment.get("id").getAsString()) : null;
            if (custom == null || custom.get("owner").getAsInt() != userId(r)) throw new ApiError(400, "定制皮肤不存在。");
            if (custom.get("stat").getAsInt() >= 2) throw new ApiError(400, "该定制皮肤已支付。");
        }
        JsonObject order = new JsonObject();
        order.addProperty("sn", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        order.addProperty("owner", userId(r));
        order.addProperty("group", group);
        order.add("amount", r.store.find("skin_groups", group).get("amount"));
        order.add("comment", comment);
        order.addProperty("paid", false);
        order.addProperty("delivered", false);
        r.store.add("skin_orders", order);
        r.json(201, Store.view(order, "owner", "comment", "delivered"));
    }

    /** What the payment SDK needs to start paying; nothing is paid here. */
    private static void pay(ApiRequest r, JsonObject order) throws IOException {
        if (order.get("owner").getAsInt() != userId(r)) throw new ApiError(404, "未找到。");
        if (order.get("paid").getAsBoolean()) throw new ApiError(400, "订单已支付。");
        String sn = order.get("sn").getAsString();
        JsonObject body = new JsonObject();
        // Both replies carry a fixed "standin" text as the signature, and the Alipay string also
        // has a fixed timestamp. The real Alipay and WeChat Pay services instead expect a
        // signature computed over the other fields with the merchant's key, and they refuse a
        // request whose signature does not verify, so these replies cannot start a real payment.
        switch (r.param("pay_type")) {
            case "1":
                body.addProperty("orderString", "app_id=2021000000000000&biz_content="
                        + ApiRequest.encode("{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + order.get("amount").getAsString()
                        + "\",\"subject\":\"" + order.get("group").getAsString() + "\"}")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + ApiRequest.encode("2024-05-20 10:00:00")
                        + "&version=1.0&sign=standin");
                break;
            case "2":
                body.addProperty("appid", "wx0000000000000000");
                body.addProperty("partnerid", "1900000109");
                body.addProperty("prepayid", "wx" + sn);
                body.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                body.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                body.addProperty("sign", "standin");
                break;
            default:
                throw new ApiError(400, "pay_type", "无效的选项。");
        }
        r.json(200, body);
    }

    /** The first skin a car takes is free, once. */
    private static void gift(ApiRequest r) throws IOException {
        JsonObject car = ownCar(r, r.param("car"));
        String skin = r.param("skin");
        if (skin(r.store, skin) == null) throw new ApiError(400, "皮肤不存在。");
        if (owned(r.store, car.get("id").getAsInt(), skin) != null) throw new ApiError(400, "该车辆已拥有此皮肤。");
        if (!hasGift(r.store, car.get("id").getAsInt())) throw new ApiError(400, "免费皮肤已领取过。");
        r.param("receipt");
        JsonObject row = new JsonObject();
        row.addProperty("car", car.get("id").getAsInt());
        row.addProperty("skin", skin);
        row.addProperty("gift", true);
        r.store.add("testudio_store", row);
        detail(r, "领取成功");
    }

    /** Paid orders unlock what they bought: the skin for the car, or the custom skin goes into making. */
    private static void deliverPaid(Store store) {
        for (JsonObject order : store.table("skin_orders")) {
            if (!order.get("paid").getAsBoolean() || order.get("delivered").getAsBoolean()) continue;
            JsonObject comment = order.getAsJsonObject("comment");
            if (order.get("group").getAsString().equals("testudio_skin")) {
                if (owned(store, comment.get("car").getAsInt(), comment.get("skin").getAsString()) == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("car", comment.get("car").getAsInt());
                    row.addProperty("skin", comment.get("skin").getAsString());
                    row.addProperty("gift", false);
                    store.add("testudio_store", row);
                }
            } else {
                store.find("testudio_customs", comment.get("id").getAsString()).addProperty("stat", 2);
            }
            order.addProperty("delivered", true);
        }
    }

    private static JsonObject ownedView(ApiRequest r, JsonObject row, JsonObject car) {
        JsonObject skin = Store.view(skin(r.store, row.get("skin").getAsString()), "style");
        JsonObject preview = new JsonObject();
        preview.addProperty("picture", picture(r, car, row.get("skin").getAsString()));
        preview.add("skin", row.get("skin"));
        skin.add("preview", preview);
        JsonObject view = new JsonObject();
        view.add("id", row.get("id"));
        view.add("name", skin.get("name"));
        view.add("skin", skin);
        return view;
    }

    private static JsonObject skin(Store store, String code) {
        for (JsonObject skin : store.table("testudio_skins")) {
            if (skin.get("code").getAsString().equals(code)) return skin;
        }
        return null;
    }

    private static JsonObject owned(Store store, int car, String skin) {
        for (JsonObject row : store.table("testudio_store")) {
            if (row.get("car").getAsInt() == car && row.get("skin").getAsString().equals(skin)) return row;
        }
        return null;
    }

    private static boolean hasGift(Store store, int car) {
        for (JsonObject row : store.table("testudio_store")) {
            if (row.get("car").getAsInt() == car && row.get("gift").getAsBoolean()) return false;
        }
        return true;
    }

    private static JsonObject skinOrder(Store store, String sn) {
        for (JsonObject order : store.table("skin_orders")) {
            if (order.get("sn").getAsString().equals(sn)) return order;
        }
        return null;
    }

    /** A skin's picture: the car in the skin's colour, drawn plainly. */
    private static byte[] picture(String color) throws IOException {
        BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRoundRect(10, 40, 220, 50, 30, 30);
        g.fillRoundRect(60, 15, 110, 45, 30, 30);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(40, 75, 40, 40);
        g.fillOval(160, 75, 40, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The skin's picture on this car's model. */
    private static String picture(ApiRequest r, JsonObject car, String skin) {
        String model = car.getAsJsonObject("cardata").getAsJsonObject("data").getAsJsonObject("vehicle_config").get("car_type").getAsString();
        return r.baseUrl() + "media/testudio/" + model + "/" + skin + ".png";
    }

    /** The caller's car with this id; 400 without one, 404 for another's. */
    private static JsonObject ownCar(ApiRequest r, String id) {
        if (id == null || !id.matches("\\d+")) throw new ApiError(400, "car", "该字段是必填项。");
        JsonObject car = r.store.car(Integer.parseInt(id));
        if (car == null || car.get("owner").getAsInt() != userId(r)) throw new ApiError(404, "未找到。");
        return car;
    }

    private static int userId(ApiRequest r) {
        return r.user().get("id").getAsInt();
    }

    private static void detail(ApiRequest r, String detail) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("detail", detail);
        r.json(200, body);
    }
}
