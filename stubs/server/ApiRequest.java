// Backend stand-in: one request to the stand-in, its parameters, the caller's account and the
// ways to answer it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiRequest {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;

    public final String method;
    /** Path without the leading "/", e.g. "api/car/1001/wake_up/". */
    public final String path;
    public final Map<String, String> query;
    /** Fields of a form, multipart (text parts) or JSON object body. */
    public final Map<String, String> form;
    /** File parts of a multipart body, by name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Store store;
    private final String baseUrl;
    private final HttpExchange exchange;

    ApiRequest(HttpExchange exchange, Store store, String baseUrl) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.baseUrl = baseUrl;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath().substring(1);
        query = parseQuery(exchange.getRequestURI().getRawQuery());
        form = parseBody(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()), files);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The path's groups when method and path match, else null. */
    public Matcher match(String method, Pattern pattern) {
        if (!this.method.equals(method)) return null;
        Matcher m = pattern.matcher(path);
        return m.matches() ? m : null;
    }

    /** The account of the "Authorization: Token <t>" header; 401 without a valid one. */
    public JsonObject user() {
        // Unlike DRF's TokenAuthentication, which matches the keyword in any letter case, only the
        // exact prefix "Token " is taken here, and any other header counts as no credentials.
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Token ")) {
            throw unauthorized("身份认证信息未提供。");
        }
        JsonObject user = store.userByToken(header.substring(6).trim());
        if (user == null) throw unauthorized("认证令牌无效。");
        return user;
    }

    private ApiError unauthorized(String detail) {
        exchange.getResponseHeaders().set("WWW-Authenticate", "Token");
        return new ApiError(401, detail);
    }

    /** A required form field; 400 when missing or empty. */
    public String param(String name) {
        // DRF reports a bad field as {name: [message]}, while this stub sends {"detail": "name:
        // message"}; an empty value also gets the required-field message here, where DRF gives its
        // own blank-field message.
        String value = form.get(name);
        if (value == null || value.isEmpty()) throw new ApiError(400, name + ": 该字段是必填项。");
        return value;
    }

    public boolean bool(String name) {
        return Boolean.parseBoolean(param(name));
    }

    public int integer(String name) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + ": 请填写合法的整数值。");
        }
    }

    public double number(String name) {
        try {
            return Double.parseDouble(param(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + ": 请填写合法的数字。");
        }
    }

    public void json(int status, JsonElement body) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(body == null ? JsonNull.INSTANCE : body));
    }

    public void ok() throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("detail", "ok");
        json(200, body);
    }

    /** A DRF limit/offset page of items; "next" and "previous" are absolute links to this path. */
    public void page(List<? extends JsonElement> items) throws IOException {
        json(200, pageBody(items));
    }

    /** The body of {@link #page}, for lists that carry more keys beside the page. */
    public JsonObject pageBody(List<? extends JsonElement> items) {
        // DRF falls back to its defaults when limit or offset is not a valid number, but here
        // parseInt throws and the caller gets a 500.
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : PAGE_SIZE;
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) results.add(items.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("count", items.size());
        body.addProperty("next", offset + limit < items.size() ? link(limit, offset + limit) : null);
        // DRF drops the offset parameter when the previous page starts at 0, but this stub keeps
        // it, so limit 10 and offset 5 give a previous link with offset=0.
        body.addProperty("previous", offset > 0 ? link(limit, Math.max(0, offset - limit)) : null);
        body.add("results", results);
        return body;
    }

    private String link(int limit, int offset) {
        StringBuilder url = new StringBuilder(baseUrl).append(path).append('?');
        Map<String, String> params = new LinkedHashMap<>(query);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(encode(e.getKey())).append('=').append(encode(e.getValue())).append('&');
        }
        return url.substring(0, url.length() - 1);
    }

    public void noContent() throws IOException {
        exchange.sendResponseHeaders(204, -1);
    }

    public void html(int status, String html) throws IOException {
        send(status, "text/html; charset=utf-8", html);
    }

    public void redirect(String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    private void send(int status, String type, String text) throws IOException {
        bytes(status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A file's content, e.g. an image. */
    public void bytes(int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static Map<String, String> parseBody(String type, byte[] body, Map<String, byte[]> files) {
        if (type == null || body.length == 0) return new LinkedHashMap<>();
        if (type.startsWith("multipart/form-data")) {
            return parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), files);
        }
        if (type.startsWith("application/json")) {
            Map<String, String> fields = new LinkedHashMap<>();
            // Only primitive values are kept, so nested objects, arrays and JSON nulls are
            // dropped, whereas DRF's JSON parser keeps them all.
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) fields.put(e.getKey(), e.getValue().getAsString());
            }
            return fields;
        }
        return parseQuery(new String(body, StandardCharsets.UTF_8));
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Text parts of a multipart body (Retrofit's @PartMap parts), by name; parts with a file name go to files. */
    private static Map<String, String> parseMultipart(byte[] body, String boundary, Map<String, byte[]> files) {
        Map<String, String> parts = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher name = PART_NAME.matcher(part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            if (part.substring(0, split).contains("filename=")) {
                files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                continue;
            }
            parts.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
