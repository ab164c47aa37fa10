// Backend stand-in: the shop. Catalogs, product groups (with what fits a car), their reviews
// and partner stores; orders, bought or leased, which are created unpaid and stay so (the pay
// call only hands back what the payment SDK would take); after-sales and lease returns.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ShopApi implements BackendServer.Endpoints {
    private static final Pattern CATALOGS = Pattern.compile("api/tshop_catalog/");
    private static final Pattern GROUPS = Pattern.compile("api/tshop_group/");
    private static final Pattern LATEST = Pattern.compile("api/tshop_group/latest/");
    private static final Pattern GROUP = Pattern.compile("api/tshop_group/([^/]+)/");
    private static final Pattern REVIEWS = Pattern.compile("api/ac/");
    private static final Pattern PARTNERS = Pattern.compile("api/partner/");
    private static final Pattern PARTNER = Pattern.compile("api/partner/([^/]+)/");
    private static final Pattern ORDERS = Pattern.compile("api/tshop_order/");
    private static final Pattern PREVIOUS = Pattern.compile("api/tshop_order/previous_order/");
    private static final Pattern ORDER = Pattern.compile("api/tshop_order/([^/]+)/");
    private static final Pattern ORDER_ACTION = Pattern.compile("api/tshop_order/([^/]+)/(pay|cancel|finish)/");
    private static final Pattern REFUNDS = Pattern.compile("api/tshop_refundment/");
    private static final Pattern REFUND = Pattern.compile("api/tshop_refundment/([^/]+)/");
    private static final Pattern RETURNED = Pattern.compile("api/tshop_refundment/([^/]+)/returned/");
    private static final Pattern LOGISTICS = Pattern.compile("api/logistics/");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final String[] ADDRESS = {"firstname", "mobile", "province", "city", "district", "address"};

    /** A 400 whose body names the field, as {"order": ["..."]}. */
    private static final class FieldError extends ApiError {
        final JsonObject body = new JsonObject();

        FieldError(String field, String message) {
            super(400, message);
            JsonArray messages = new JsonArray();
            messages.add(message);
            body.add(field, messages);
        }
    }

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        try {
            return route(r);
        } catch (FieldError e) {
            r.json(e.status, e.body);
            return true;
        }
    }

    private boolean route(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("GET", CATALOGS) != null) {
            JsonArray catalogs = new JsonArray();
            for (JsonObject catalog : r.store.table("tshop_catalogs")) catalogs.add(catalog);
            r.json(200, catalogs);
        } else if (r.match("GET", LATEST) != null) {
            List<JsonObject> groups = r.store.table("tshop_groups");
            JsonObject latest = groups.stream().max(Comparator.comparing(ShopApi::number)).orElseThrow(() -> new ApiError(404, "未找到。"));
            r.json(200, group(r, latest));
        } else if (r.match("GET", GROUPS) != null) {
            List<JsonObject> groups = new ArrayList<>();
            String carType = carType(r);
            for (JsonObject group : newestFirst(r.store.table("tshop_groups"))) {
                if (r.query.containsKey("catalog") && !r.query.get("catalog").equals(group.get("catalog").getAsString())) continue;
                if (r.query.containsKey("current_car") && !fits(group, carType)) continue;
                groups.add(group(r, group));
            }
            r.page(groups);
        } else if ((m = r.match("GET", GROUP)) != null) {
            JsonObject group = r.store.find("tshop_groups", m.group(1));
            if (group == null) return false;
            r.json(200, group(r, group));
        } else if (r.match("GET", REVIEWS) != null && "group".equals(r.query.get("content_type__model"))) {
            List<JsonObject> reviews = new ArrayList<>();
            for (JsonObject post : newestFirst(r.store.table("tshop_reviews"))) {
                JsonElement group = post.get("tshop_group");
                if (group != null && group.isJsonObject() && group.getAsJsonObject().get("id").getAsString().equals(r.query.get("object_pk"))) {
                    reviews.add(post);
                }
            }
            r.page(reviews);
        } else if (r.match("GET", PARTNERS) != null) {
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject store : r.store.table("partners")) {
                if (r.query.containsKey("group") && !contains(store.getAsJsonArray("groups"), r.query.get("group"))) continue;
                stores.add(store(r, store));
            }
            stores.sort(Comparator.comparing(s -> s.get("distance").getAsDouble()));
            int limit = r.query.containsKey("limit") ? Integer.parseInt(r.query.get("limit")) : stores.size();
            JsonArray body = new JsonArray();
            for (JsonObject store : stores.subList(0, Math.min(limit, stores.size()))) body.add(store);
            r.json(200, body);
        } else if ((m = r.match("GET", PARTNER)) != null) {
            JsonObject store = r.store.find("partners", m.group(1));
            if (store == null) throw new ApiError(404, "未找到。");
            r.json(200, store(r, store));
        } else if (r.match("GET", PREVIOUS) != null) {
            JsonObject last = null;
            for (JsonObject order : own(r)) last = order;
            if (last == null) throw new ApiError(404, "未找到。");
            JsonObject address = new JsonObject();
            for (String key : ADDRESS) address.add(key, last.get(key));
            r.json(200, address);
        } else if (r.match("POST", ORDERS) != null) {
            if (r.form.getOrDefault("group", "").startsWith("testudio_")) return false;
            r.json(201, order(r, create(r)));
        } else if (r.match("GET", ORDERS) != null) {
            List<JsonObject> orders = new ArrayList<>();
            boolean lease = Boolean.parseBoolean(r.query.get("is_lease"));
            for (JsonObject order : newestFirst(own(r))) {
                if (r.query.containsKey("status") && order.get("status").getAsInt() != Integer.parseInt(r.query.get("status"))) continue;
                if (r.query.containsKey("is_lease") && order.get("lease").isJsonObject() != lease) continue;
                orders.add(order(r, order));
            }
            r.page(orders);
        } else if ((m = r.match("POST", ORDER_ACTION)) != null) {
            JsonObject order = bySn(r, m.group(1));
            if (order == null) return false;
            action(r, order, m.group(2));
        } else if ((m = r.match("GET", ORDER)) != null) {
            JsonObject order = bySn(r, m.group(1));
            if (order == null) return false;
            r.json(200, order(r, order));
        } else if (r.match("POST", REFUNDS) != null) {
            r.json(201, Store.view(refund(r), "owner"));
        } else if ((m = r.match("POST", RETURNED)) != null) {
            JsonObject refund = ownRefund(r, m.group(1));
            if (refund.get("state").getAsInt() != 5) throw new ApiError(400, "当前售后状态不能填写寄回物流。");
            refund.addProperty("logistics", r.param("logistics"));
            refund.addProperty("waybill", r.param("waybill"));
            refund.addProperty("state", 6);
            refund.addProperty("updated", now());
            r.json(200, Store.view(refund, "owner"));
        } else if ((m = r.match("GET", REFUND)) != null) {
            r.json(200, Store.view(ownRefund(r, m.group(1)), "owner"));
        } else if (r.match("GET", LOGISTICS) != null) {
            r.page(r.store.table("logistics"));
        } else {
            return false;
        }
        return true;
    }

    /** A new unpaid order of the caller's for a group on sale, with the chosen skus, bought or leased. */
    private static JsonObject create(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject group = r.store.find("tshop_groups", r.param("group"));
        if (group == null) throw new ApiError(400, "商品不存在。");
        if (!group.get("on_sale").getAsBoolean()) throw new ApiError(400, "该商品已下架。");
        JsonObject order = new JsonObject();
        for (String key : ADDRESS) order.addProperty(key, r.param(key));
        if (group.get("need_visit").getAsBoolean()) {
            if (r.store.find("partners", r.form.getOrDefault("partner", "")) == null) throw new ApiError(400, "请选择安装门店。");
            order.addProperty("partner", r.form.get("partner"));
        } else {
            order.addProperty("partner", "");
        }
        BigDecimal price = new BigDecimal(group.get("amount").getAsString());
        JsonArray items = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", items.size() + 1);
            item.add("goods", goods.get("id"));
            item.add("sku", JsonNull.INSTANCE);
            item.add("price", goods.get("price"));
            item.addProperty("logistics", "");
            item.addProperty("waybill", "");
            if (goods.getAsJsonArray("skus").size() > 0) {
                JsonObject sku = sku(goods, r.form.get("goods_" + goods.get("id").getAsInt()));
                if (sku == null || !sku.get("is_sale").getAsBoolean()) throw new ApiError(400, "请选择" + goods.get("title").getAsString() + "的规格。");
                item.add("sku", sku.get("code"));
                if (!sku.get("adjust_price").getAsString().isEmpty()) price = price.add(new BigDecimal(sku.get("adjust_price").getAsString()));
            }
            items.add(item);
        }
        order.add("items", items);
        order.add("lease", JsonNull.INSTANCE);
        if (Boolean.parseBoolean(r.form.get("is_lease"))) {
            JsonObject lease = group.get("lease").isJsonObject() ? group.getAsJsonObject("lease") : null;
            if (lease == null) throw new ApiError(400, "该商品不支持租用。");
            boolean idle = Boolean.parseBoolean(r.form.get("accept_idle"));
            if (idle ? !lease.get("accept_idle").getAsBoolean() : !lease.get("allow_new").getAsBoolean()) throw new ApiError(400, "该商品不提供所选的租用方式。");
            order.add("lease", lease(lease, r.param("time_from"), r.param("time_to"), idle));
            price = new BigDecimal(lease.get(idle ? "deposit_idle" : "deposit_new").getAsString());
        }
        order.addProperty("owner", user.get("id").getAsInt());
        order.addProperty("group", group.get("id").getAsString());
        order.addProperty("status", 0);
        order.addProperty("price", price.setScale(2).toPlainString());
        order.addProperty("amount", price.setScale(2).toPlainString());
        order.add("pay_type", JsonNull.INSTANCE);
        order.addProperty("comment", r.form.getOrDefault("comment", ""));
        order.addProperty("promoter", r.form.getOrDefault("promoter", ""));
        order.addProperty("created", now());
        order.addProperty("updated", now());
        order.add("time_paid", JsonNull.INSTANCE);
        order.addProperty("logistics", "");
        order.addProperty("waybill", "");
        r.store.add("tshop_orders", order);
        order.addProperty("sn", "T" + OffsetDateTime.now(ZoneOffset.ofHours(8)).format(DateTimeFormatter.BASIC_ISO_DATE).substring(0, 8) + String.format("%06d", order.get("id").getAsInt()));
        return order;
    }

    /** The lease of an order: the rent of each day, a listed day's price or the daily one, within the longest term. */
    private static JsonObject lease(JsonObject offer, String from, String to, boolean idle) {
        LocalDate first;
        LocalDate last;
        try {
            first = LocalDate.parse(from);
            last = LocalDate.parse(to);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "租用日期格式应为 yyyy-MM-dd。");
        }
        long days = ChronoUnit.DAYS.between(first, last) + 1;
        if (days < 1 || days > offer.get("max_day").getAsInt()) throw new ApiError(400, "租用天数应在1到" + offer.get("max_day").getAsInt() + "天之间。");
        BigDecimal rent = BigDecimal.ZERO;
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            String price = offer.get("price_perday").getAsString();
            for (JsonElement listed : offer.getAsJsonArray("prices")) {
                if (listed.getAsJsonObject().get("date").getAsString().equals(day.toString())) price = listed.getAsJsonObject().get("price").getAsString();
            }
            rent = rent.add(new BigDecimal(price));
        }
        JsonObject lease = new JsonObject();
        lease.addProperty("time_from", first.toString());
        lease.addProperty("time_to", last.toString());
        lease.addProperty("estimate_price", rent.setScale(2).toPlainString());
        lease.addProperty("accept_idle", idle);
        return lease;
    }

    /** Pay hands back the payment SDK's order (the order stays unpaid); cancel and finish move it on. */
    private static void action(ApiRequest r, JsonObject order, String action) throws IOException {
        int status = order.get("status").getAsInt();
        if (action.equals("pay")) {
            if (status != 0) throw new ApiError(400, "订单不是待付款状态。");
            int type = r.integer("pay_type");
            JsonObject pay = new JsonObject();
            if (type == 1) {
                // The order string carries the fixed word standin as its sign, whereas Alipay's
                // app payment takes only an order string signed with the merchant's private key,
                // so Alipay would refuse this one.
                pay.addProperty("orderString", "app_id=2021000000000000&biz_content=" + ApiRequest.encode("{\"out_trade_no\":\"" + order.get("sn").getAsString()
                        + "\",\"total_amount\":\"" + order.get("price").getAsString() + "\",\"subject\":\"团购支付\"}") + "&method=alipay.trade.app.pay&sign=standin");
            } else if (type == 2) {
                // The app and merchant ids are fixed, the prepay id is random and the sign is a
                // fixed word, whereas WeChat Pay issues the prepay id from its own order call and
                // checks a sign computed over these fields with the merchant key, so the WeChat
                // app would refuse this payment.
                pay.addProperty("appid", "wx0000000000000000");
                pay.addProperty("partnerid", "1900000000");
                pay.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.addProperty("sign", "standin");
            } else {
                throw new ApiError(400, "pay_type: 无效的选项。");
            }
            order.addProperty("pay_type", type);
            r.json(200, pay);
            return;
        }
        if (action.equals("cancel") && status != 0) throw new ApiError(400, "只能取消待付款的订单。");
        if (action.equals("finish") && status != 2) throw new ApiError(400, "订单还未发货。");
        order.addProperty("status", action.equals("cancel") ? -1 : 3);
        order.addProperty("updated", now());
        r.ok();
    }

    /** A new after-sale of one of the caller's paid orders; a lease return waits for the parcel at once. */
    private static JsonObject refund(ApiRequest r) {
        JsonObject user = r.user();
        JsonObject order = r.store.find("tshop_orders", r.param("order"));
        if (order == null || order.get("owner").getAsInt() != user.get("id").getAsInt()) throw new FieldError("order", "订单不存在。");
        if (order.get("time_paid").isJsonNull()) throw new FieldError("order", "订单还未付款。");
        for (JsonObject refund : refunds(r, order)) {
            if (refund.get("state").getAsInt() != 0) throw new FieldError("order", "该订单已申请售后。");
        }
        int mode = r.integer("mode");
        if (mode < 1 || mode > 5) throw new ApiError(400, "mode: 无效的选项。");
        boolean lease = order.get("lease").isJsonObject();
        JsonObject refund = new JsonObject();
        refund.addProperty("owner", user.get("id").getAsInt());
        refund.addProperty("order", order.get("id").getAsString());
        refund.addProperty("reason", r.param("reason"));
        refund.addProperty("mode", mode);
        refund.addProperty("price", r.param("price"));
        refund.addProperty("state", lease ? 5 : 1);
        refund.addProperty("created", now());
        refund.addProperty("updated", now());
        refund.addProperty("logistics", "");
        refund.addProperty("waybill", "");
        JsonObject back = r.store.table("shop_return_addresses").get(0);
        for (String key : ADDRESS) refund.addProperty(key, mode == 2 || lease ? back.get(key).getAsString() : "");
        return r.store.add("tshop_refundments", refund);
    }

    private static JsonObject group(ApiRequest r, JsonObject stored) {
        JsonObject group = Store.view(stored, "compat");
        group.addProperty("is_compat", !r.query.containsKey("current_car") || fits(stored, carType(r)));
        return group;
    }

    private static JsonObject store(ApiRequest r, JsonObject stored) {
        JsonObject store = Store.view(stored, "groups");
        double distance = 0;
        try {
            distance = distanceKm(Double.parseDouble(r.query.get("lat")), Double.parseDouble(r.query.get("lng")),
                    stored.get("latitude").getAsDouble(), stored.get("longitude").getAsDouble());
        } catch (NullPointerException | NumberFormatException ignored) {
            // no position given: the distance stays unknown (0)
        }
        store.addProperty("distance", Math.round(distance * 10) / 10.0);
        return store;
    }

    /** An order as the app reads it: its group, the items' goods and skus, and its after-sales, newest first. */
    private static JsonObject order(ApiRequest r, JsonObject stored) {
        JsonObject order = Store.view(stored, "owner", "promoter");
        JsonObject group = r.store.find("tshop_groups", stored.get("group").getAsString());
        order.add("group", Store.view(group, "compat"));
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject goods = null;
            for (JsonElement g : group.getAsJsonArray("goods")) {
                if (g.getAsJsonObject().get("id").getAsInt() == item.get("goods").getAsInt()) goods = g.getAsJsonObject();
            }
            item.addProperty("order", stored.get("id").getAsString());
            JsonObject sku = item.get("sku").isJsonNull() ? null : sku(goods, item.get("sku").getAsString());
            item.add("sku", sku == null ? JsonNull.INSTANCE : sku);
            item.add("goods", goods);
        }
        if (order.get("lease").isJsonObject()) order.getAsJsonObject("lease").addProperty("order", stored.get("sn").getAsString());
        JsonArray refunds = new JsonArray();
        for (JsonObject refund : newestFirst(refunds(r, stored))) refunds.add(Store.view(refund, "owner"));
        order.add("refundment_set", refunds);
        return order;
    }

    private static List<JsonObject> refunds(ApiRequest r, JsonObject order) {
        List<JsonObject> refunds = new ArrayList<>();
        for (JsonObject refund : r.store.table("tshop_refundments")) {
            if (refund.get("order").getAsString().equals(order.get("id").getAsString())) refunds.add(refund);
        }
        return refunds;
    }

    private static List<JsonObject> own(ApiRequest r) {
        int user = r.user().get("id").getAsInt();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : r.store.table("tshop_orders")) {
            if (order.get("owner").getAsInt() == user) orders.add(order);
        }
        return orders;
    }

    /** The order with this number, null when the shop has none; 404 when it is another's. */
    private static JsonObject bySn(ApiRequest r, String sn) {
        for (JsonObject order : r.store.table("tshop_orders")) {
            if (!order.get("sn").getAsString().equals(sn)) continue;
            if (order.get("owner").getAsInt() != r.user().get("id").getAsInt()) throw new ApiError(404, "未找到。");
            return order;
        }
        return null;
    }

    private static JsonObject ownRefund(ApiRequest r, String id) {
        JsonObject refund = r.store.find("tshop_refundments", id);
        if (refund == null || refund.get("owner").getAsInt() != r.user().get("id").getAsInt()) throw new ApiError(404, "未找到。");
        return refund;
    }

    private static JsonObject sku(JsonObject goods, String code) {
        for (JsonElement sku : goods.getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("code").getAsString().equals(code)) return sku.getAsJsonObject();
        }
        return null;
    }

    /** The type of the car named by current_car ("model3", ...), or null. */
    private static String carType(ApiRequest r) {
        String id = r.query.get("current_car");
        if (id == null || !id.matches("\\d+")) return null;
        JsonObject car = r.store.car(Integer.parseInt(id));
        return car == null ? null : r.store.state(car.get("id").getAsInt(), "vehicle_config").get("car_type").getAsString();
    }

    private static boolean fits(JsonObject group, String carType) {
        return carType != null && contains(group.getAsJsonArray("compat"), carType);
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement v : values) {
            if (v.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing(ShopApi::number).reversed());
        return sorted;
    }

    /** A row's id as a number; a group named by a word (e.g. "sentry-u-64") counts as the oldest. */
    private static double number(JsonObject row) {
        String id = row.get("id").getAsString();
        return id.matches("\\d+") ? Double.parseDouble(id) : 0;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(8)).format(TIME);
    }
}
