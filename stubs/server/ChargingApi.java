// Backend stand-in: public charging. A charger's QR code opens a charge order; the order starts
// once a deposit for it is paid, delivers energy at the charger's power as time passes, and is
// settled against the deposit and coupon when the app stops it (refund or debt). Also coupons,
// the deposit history, invoices (with their PDF), parking tickets and honour badges. The seed holds
// one charge under way, started five minutes before the store is seeded.
// Nothing here pays: a deposit stays unpaid until a test sets its row's "paid" to true.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every api/ request first runs advance, so charge progress, the effects of deposits and the
 * paying off of debt are worked out from the clock at each call, not by a timer. An order moves
 * from NEW (0) to CHARGING (2) when advance finds a paid deposit still in state 0, and it moves to
 * FINISHED (4) only through settle on stop_charge. A deposit paid after that takes state 2 and
 * lowers the debt. The coupon object is stored by reference in the order, so settle's stat change
 * reaches the coupon row.
 */
final class ChargingApi implements BackendServer.Endpoints {
    private static final Pattern SCAN = Pattern.compile("api/scan_ev_qr/");
    private static final Pattern POLICY = Pattern.compile("api/scan_ev_qr/business_policy/");
    private static final Pattern SELECTS = Pattern.compile("api/charge_select/");
    private static final Pattern COUPONS = Pattern.compile("api/charge_coupon/");
    private static final Pattern OWN_COUPON = Pattern.compile("api/charge_coupon/own/");
    private static final Pattern DEPOSITS = Pattern.compile("api/deposit/");
    private static final Pattern ORDERS = Pattern.compile("api/charge_order/");
    private static final Pattern ORDER = Pattern.compile("api/charge_order/(\\d+)/");
    private static final Pattern STOP = Pattern.compile("api/charge_order/(\\d+)/stop_charge/");
    private static final Pattern TICKET = Pattern.compile("api/charge_order/(\\d+)/parking_free_wave/");
    private static final Pattern CURRENT_CS = Pattern.compile("api/car/(\\d+)/current_cs/");
    private static final Pattern INVOICES = Pattern.compile("api/invoice/");
    private static final Pattern INVOICE_PDF = Pattern.compile("media/invoice/(\\d+)\\.pdf");
    private static final Pattern HONOUR_QR = Pattern.compile("api/honour/qr/");
    private static final Pattern HONOUR_JOIN = Pattern.compile("api/honour/join/");
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final int NEW = 0, CHARGING = 2, FINISHED = 4;

    /** Gives the seed's ongoing charge, whose order and deposit the seed leaves without times, a start five minutes ago. */
    static void seeded(Store store) {
        String start = OffsetDateTime.now(ZONE).minusMinutes(5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        for (JsonObject o : store.table("charge_orders")) {
            if (!o.has("startTime")) {
                o.addProperty("startTime", start);
                o.addProperty("endTime", start);
            }
        }
        for (JsonObject d : store.table("deposits")) {
            if (!d.has("created")) d.addProperty("created", start);
        }
    }

    /** The station of the car's ongoing charge, or null when it charges nowhere. */
    static JsonObject currentStation(Store store, int car) {
        for (JsonObject o : store.table("charge_orders")) {
            if (o.get("car").getAsInt() == car && o.get("startChargeSeqStat").getAsInt() == CHARGING) {
                return o.getAsJsonObject("cs");
            }
        }
        return null;
    }

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if ((m = r.match("GET", INVOICE_PDF)) != null) {
            JsonObject invoice = r.store.find("invoices", m.group(1));
            if (invoice == null || !invoice.get("issued").getAsBoolean()) throw new ApiError(404, "未找到。");
            r.bytes(200, "application/pdf", pdf(invoice));
            return true;
        }
        if (!r.path.startsWith("api/")) return false;
        advance(r.store);
        if (r.match("POST", SCAN) != null) {
            r.json(201, view(r, open(r, r.user(), r.param("code"))));
        } else if (r.match("GET", POLICY) != null) {
            r.json(200, charger(r, r.query.get("code")).get("policy"));
        } else if (r.match("GET", SELECTS) != null) {
            JsonObject body = new JsonObject();
            body.add("results", array(r.store.table("charge_selects")));
            r.json(200, body);
        } else if (r.match("GET", COUPONS) != null) {
            int user = r.user().get("id").getAsInt();
            String stat = r.query.get("stat");
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject c : r.store.table("charge_coupons")) {
                if (c.get("user").getAsInt() == user && (stat == null || stat.equals(c.get("stat").getAsString()))) coupons.add(c);
            }
            r.page(coupons);
        } else if (r.match("POST", OWN_COUPON) != null) {
            redeem(r, r.user(), r.param("code"));
            r.json(201, detail("兑换成功"));
        } else if (r.match("GET", DEPOSITS) != null) {
            int user = r.user().get("id").getAsInt();
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject d : r.store.table("deposits")) {
                if (d.get("user").getAsInt() == user && d.get("paid").getAsBoolean()) paid.add(Store.view(d, "user", "order", "paid", "coupon"));
            }
            Collections.reverse(paid);
            r.page(paid);
        } else if (r.match("POST", DEPOSITS) != null) {
            r.json(201, deposit(r, r.user()));
        } else if (r.match("GET", ORDERS) != null) {
            int user = r.user().get("id").getAsInt();
            String stat = r.query.get("startChargeSeqStat");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject o : r.store.table("charge_orders")) {
                if (o.get("user").getAsInt() == user && (stat == null || stat.equals(o.get("startChargeSeqStat").getAsString()))) {
                    orders.add(view(r, o));
                }
            }
            Collections.reverse(orders);
            r.page(orders);
        } else if ((m = r.match("GET", ORDER)) != null) {
            r.json(200, view(r, order(r, m)));
        } else if ((m = r.match("POST", STOP)) != null) {
            JsonObject order = order(r, m);
            if (order.get("startChargeSeqStat").getAsInt() != CHARGING) throw new ApiError(400, "订单不在充电中。");
            settle(r.store, order);
            r.json(200, detail("已结束充电"));
        } else if ((m = r.match("POST", TICKET)) != null) {
            JsonObject order = order(r, m);
            if (order.get("startChargeSeqStat").getAsInt() != FINISHED) throw new ApiError(400, "充电尚未结束。");
            if (order.get("parking_ticket").getAsBoolean()) throw new ApiError(400, "停车小票已打印。");
            order.addProperty("parking_ticket", true);
            r.json(200, detail("ok"));
        } else if ((m = r.match("GET", CURRENT_CS)) != null) {
            JsonObject cs = currentStation(r.store, CarApi.car(r, m).get("id").getAsInt());
            if (cs == null) throw new ApiError(404, "车辆不在充电站。");
            r.json(200, cs);
        } else if (r.match("GET", INVOICES) != null) {
            int user = r.user().get("id").getAsInt();
            JsonArray results = new JsonArray();
            for (JsonObject i : r.store.table("invoices")) {
                if (i.get("user").getAsInt() == user && i.get("business_no").getAsString().equals(r.query.get("business_no"))) {
                    JsonObject invoice = Store.view(i, "user", "issued", "amount");
                    invoice.addProperty("pdf", i.get("issued").getAsBoolean() ? r.baseUrl() + "media/invoice/" + i.get("id") + ".pdf" : "");
                    results.add(invoice);
                }
            }
            JsonObject body = new JsonObject();
            body.add("results", results);
            r.json(200, body);
        } else if (r.match("POST", INVOICES) != null) {
            invoice(r, r.user());
            r.json(201, detail("发票申请已提交"));
        } else if (r.match("GET", HONOUR_QR) != null) {
            r.user();
            r.json(200, Store.view(honour(r, r.query.get("code")), "code"));
        } else if (r.match("POST", HONOUR_JOIN) != null) {
            JsonObject honour = honour(r, r.param("code"));
            JsonArray own = r.user().getAsJsonArray("honours");
            for (JsonElement h : own) {
                if (h.getAsJsonObject().get("name").equals(honour.get("name"))) throw new ApiError(400, "您已拥有该荣誉。");
            }
            own.add(Store.view(honour, "code", "created"));
            r.json(200, detail("加入成功"));
        } else {
            return false;
        }
        return true;
    }

    /** A new order at the charger of the code, for the user's car given in the scan. */
    private static JsonObject open(ApiRequest r, JsonObject user, String code) {
        JsonObject charger = charger(r, code);
        for (JsonObject o : r.store.table("charge_orders")) {
            int stat = o.get("startChargeSeqStat").getAsInt();
            if (o.get("connectorID").equals(charger.get("connectorID")) && stat > NEW && stat < FINISHED) {
                throw new ApiError(400, "该充电桩正在使用中。");
            }
        }
        String now = now();
        JsonObject order = new JsonObject();
        order.add("user", user.get("id"));
        order.addProperty("car", r.form.containsKey("car") ? Integer.parseInt(r.form.get("car")) : 0);
        order.addProperty("code", code);
        order.add("connectorID", charger.get("connectorID"));
        order.addProperty("startChargeSeq", "TX" + System.currentTimeMillis());
        order.addProperty("startChargeSeqStat", NEW);
        order.add("power", charger.get("power"));
        order.addProperty("startTime", now);
        order.addProperty("endTime", now);
        order.addProperty("kwh", 0.0);
        order.add("coupon", null);
        order.addProperty("debt", 0.0);
        order.add("refunds", new JsonArray());
        order.addProperty("parking_ticket", false);
        order.add("cs", charger.get("cs").deepCopy());
        r.store.add("charge_orders", order);
        price(r.store, order);
        return order;
    }

    private static JsonObject charger(ApiRequest r, String code) {
        for (JsonObject c : r.store.table("chargers")) {
            if (c.get("code").getAsString().equals(code)) return c;
        }
        throw new ApiError(400, "无法识别的充电桩二维码。");
    }

    /** The caller's order of the path; 404 for another's. */
    private static JsonObject order(ApiRequest r, Matcher m) {
        JsonObject order = r.store.find("charge_orders", m.group(1));
        if (order == null || order.get("user").getAsInt() != r.user().get("id").getAsInt()) throw new ApiError(404, "未找到。");
        return order;
    }

    private static JsonObject view(ApiRequest r, JsonObject order) {
        return Store.view(order, "user", "car", "code", "power", "kwh", "parking_ticket");
    }

    /**
     * A payment request for an order: the deposit before charging, or the debt after it. It is
     * stored unpaid and answered with what the pay SDK needs (WeChat's request or Alipay's order string).
     */
    private static JsonObject deposit(ApiRequest r, JsonObject user) {
        JsonObject order = r.store.find("charge_orders", r.param("business_no"));
        if (order == null || order.get("user").getAsInt() != user.get("id").getAsInt()) throw new ApiError(400, "订单不存在。");
        int stat = order.get("startChargeSeqStat").getAsInt();
        double price = r.number("price");
        int payType = r.integer("pay_type");
        if (payType < 1 || payType > 3) throw new ApiError(400, "pay_type: 无效的支付方式。");
        if (price <= 0) throw new ApiError(400, "price: 金额必须大于0。");
        if (stat == FINISHED) {
            if (price > order.get("debt").getAsDouble() + 0.001) throw new ApiError(400, "支付金额超过待支付的欠款。");
        } else if (stat != NEW) {
            throw new ApiError(400, "订单已在充电中。");
        }
        JsonObject deposit = new JsonObject();
        deposit.add("user", user.get("id"));
        deposit.add("order", order.get("id"));
        deposit.addProperty("price", String.format("%.2f", price));
        deposit.addProperty("pay_type", payType);
        deposit.addProperty("payment_id", (payType == 2 ? "42" : "20") + System.currentTimeMillis());
        deposit.addProperty("created", now());
        deposit.addProperty("paid", false);
        deposit.addProperty("state", 0);
        deposit.add("refunds", new JsonArray());
        String couponId = r.form.get("coupon_id");
        if (couponId != null && !couponId.isEmpty()) {
            JsonObject coupon = r.store.find("charge_coupons", couponId);
            if (coupon == null || coupon.get("user").getAsInt() != user.get("id").getAsInt() || coupon.get("stat").getAsInt() != 2
                    || OffsetDateTime.parse(coupon.get("time_expire").getAsString()).isBefore(OffsetDateTime.now())
                    || coupon.get("when").getAsDouble() > price) {
                throw new ApiError(400, "优惠券不可用。");
            }
            deposit.add("coupon", coupon.get("id"));
        }
        r.store.add("deposits", deposit);
        JsonObject info = new JsonObject();
        if (payType == 2) {
            info.addProperty("appid", "wx0000000000000000");
            info.addProperty("partnerid", "1900000109");
            info.addProperty("prepayid", "wx" + deposit.get("payment_id").getAsString());
            info.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is only the deposit's hash code in hex, and the Alipay string below
            // ends in sign=unsigned. Neither is a signature the payment service would accept, and
            // the app ids in both are fixed values.
            info.addProperty("sign", Integer.toHexString(deposit.hashCode()).toUpperCase());
        } else {
            info.addProperty("orderString", "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content="
                    + ApiRequest.encode("{\"out_trade_no\":\"" + deposit.get("payment_id").getAsString() + "\",\"total_amount\":\""
                    + deposit.get("price").getAsString() + "\",\"subject\":\"充电押金\"}") + "&sign_type=RSA2&sign=unsigned");
        }
        JsonObject body = new JsonObject();
        body.add("info", info);
        return body;
    }

    /**
     * Brings every order up to now: a newly paid deposit starts its order's charge (with its
     * coupon) or pays off debt; a running charge adds the energy delivered since its last reading.
     */
    static void advance(Store store) {
        for (JsonObject d : store.table("deposits")) {
            if (!d.get("paid").getAsBoolean() || d.get("state").getAsInt() != 0) continue;
            JsonObject order = store.find("charge_orders", d.get("order").getAsString());
            double price = d.get("price").getAsDouble();
            int stat = order.get("startChargeSeqStat").getAsInt();
            if (stat == FINISHED) {
                d.addProperty("state", 2);
                order.addProperty("debt", round(Math.max(0, order.get("debt").getAsDouble() - price)));
                continue;
            }
            d.addProperty("state", 1);
            if (stat == NEW) {
                order.addProperty("startChargeSeqStat", CHARGING);
                order.addProperty("startTime", now());
                order.addProperty("endTime", now());
                if (d.has("coupon")) {
                    JsonObject coupon = store.find("charge_coupons", d.get("coupon").getAsString());
                    coupon.addProperty("stat", 3);
                    order.add("coupon", coupon);
                }
            }
        }
        for (JsonObject order : store.table("charge_orders")) {
            if (order.get("startChargeSeqStat").getAsInt() != CHARGING) continue;
            OffsetDateTime last = OffsetDateTime.parse(order.get("endTime").getAsString());
            double hours = Duration.between(last, OffsetDateTime.now()).toMillis() / 3600000.0;
            order.addProperty("kwh", order.get("kwh").getAsDouble() + order.get("power").getAsDouble() * hours);
            order.addProperty("endTime", now());
            price(store, order);
        }
    }

    /** The order's money from its energy, at the prices of the period its charge started in. */
    private static void price(Store store, JsonObject order) {
        JsonObject policy = null;
        for (JsonObject c : store.table("chargers")) {
            if (c.get("connectorID").equals(order.get("connectorID"))) policy = c.getAsJsonObject("policy");
        }
        String start = OffsetDateTime.parse(order.get("startTime").getAsString()).atZoneSameInstant(ZONE)
                .toLocalTime().format(DateTimeFormatter.ofPattern("HHmmss"));
        JsonObject period = null;
        for (JsonElement p : policy.getAsJsonArray("PolicyInfos")) {
            if (p.getAsJsonObject().get("StartTime").getAsString().compareTo(start) <= 0) period = p.getAsJsonObject();
        }
        double kwh = order.get("kwh").getAsDouble();
        double elec = round(kwh * period.get("ElecPrice").getAsDouble());
        double service = round(kwh * period.get("SevicePrice").getAsDouble());
        order.addProperty("totalPower", round(kwh));
        order.addProperty("elecMoney", elec);
        order.addProperty("serviceMoney", service);
        order.addProperty("serviceMoneyOriginal", round(kwh * period.get("SevicePriceOriginal").getAsDouble()));
        order.addProperty("totalMoney", round(elec + service));
    }

    /** Ends the charge: what it cost less the coupon is taken from the paid deposit; the rest is refunded, a shortfall owed. */
    private static void settle(Store store, JsonObject order) {
        order.addProperty("startChargeSeqStat", FINISHED);
        double due = order.get("totalMoney").getAsDouble();
        if (order.get("coupon").isJsonObject()) {
            JsonObject coupon = order.getAsJsonObject("coupon");
            coupon.addProperty("stat", 4);
            due = Math.max(0, due - coupon.get("given").getAsDouble());
        }
        double left = due;
        for (JsonObject d : store.table("deposits")) {
            if (!d.get("order").getAsString().equals(order.get("id").getAsString()) || d.get("state").getAsInt() != 1) continue;
            d.addProperty("state", 2);
            double price = d.get("price").getAsDouble();
            if (price > left) {
                JsonObject refund = new JsonObject();
                refund.addProperty("price", String.format("%.2f", price - left));
                d.getAsJsonArray("refunds").add(refund);
                order.getAsJsonArray("refunds").add(refund.deepCopy());
            }
            left = Math.max(0, left - price);
        }
        order.addProperty("debt", round(left));
    }

    /** Adds the coupon a redeem code stands for to the user's coupons; each code is good once. */
    private static void redeem(ApiRequest r, JsonObject user, String code) {
        for (JsonObject c : r.store.table("coupon_codes")) {
            if (!c.get("code").getAsString().equalsIgnoreCase(code.trim())) continue;
            if (c.has("user")) throw new ApiError(400, "兑换码已被使用。");
            c.add("user", user.get("id"));
            JsonObject coupon = new JsonObject();
            coupon.add("user", user.get("id"));
            coupon.addProperty("stat", 2);
            coupon.add("given", c.get("given"));
            coupon.add("when", c.get("when"));
            coupon.add("ctype", c.get("ctype"));
            coupon.addProperty("time_expire", OffsetDateTime.now(ZONE).plusDays(c.get("days").getAsInt())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'23:59:59XXX")));
            r.store.add("charge_coupons", coupon);
            return;
        }
        throw new ApiError(400, "兑换码无效。");
    }

    /** An invoice request for a settled charge order (type 1) or a shop order (type 2), one per order. */
    private static void invoice(ApiRequest r, JsonObject user) {
        String type = r.param("business_type");
        String no = r.param("business_no");
        boolean company = r.bool("is_company");
        JsonObject invoice = new JsonObject();
        if (type.equals("1")) {
            JsonObject order = r.store.find("charge_orders", no);
            if (order == null || order.get("user").getAsInt() != user.get("id").getAsInt()) throw new ApiError(400, "订单不存在。");
            if (order.get("startChargeSeqStat").getAsInt() != FINISHED || order.get("debt").getAsDouble() > 0) {
                throw new ApiError(400, "订单尚未完成支付，暂不能开具发票。");
            }
            invoice.addProperty("amount", String.format("%.2f", order.get("totalMoney").getAsDouble()));
        } else if (!type.equals("2")) {
            throw new ApiError(400, "business_type: 无效的选项。");
        }
        for (JsonObject i : r.store.table("invoices")) {
            if (i.get("business_type").getAsString().equals(type) && i.get("business_no").getAsString().equals(no)) {
                throw new ApiError(400, "该订单已申请过发票。");
            }
        }
        invoice.add("user", user.get("id"));
        invoice.addProperty("business_type", type);
        invoice.addProperty("business_no", no);
        invoice.addProperty("is_company", company);
        invoice.addProperty("title", r.param("title"));
        invoice.addProperty("id_code", company ? r.param("id_code") : "");
        invoice.addProperty("email", r.form.containsKey("email") ? r.form.get("email") : "");
        invoice.addProperty("issued", false);
        invoice.addProperty("created", now());
        r.store.add("invoices", invoice);
    }

    private static JsonObject honour(ApiRequest r, String code) {
        for (JsonObject h : r.store.table("honours")) {
            if (h.get("code").getAsString().equals(code)) return h;
        }
        throw new ApiError(404, "无效的荣誉二维码。");
    }

    /** The issued invoice as a one-page PDF. */
    private static byte[] pdf(JsonObject invoice) {
        String[] lines = {"Electronic invoice No. " + invoice.get("id").getAsString(),
                "Charge order: " + invoice.get("business_no").getAsString(),
                "Amount: CNY " + (invoice.has("amount") ? invoice.get("amount").getAsString() : ""),
                "Tax id: " + invoice.get("id_code").getAsString(),
                "Issued: " + invoice.get("created").getAsString()};
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 56 780 Td 22 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]|[()\\\\]", "")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        return array;
    }

    private static JsonObject detail(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("detail", text);
        return body;
    }

    private static String now() {
        return OffsetDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
