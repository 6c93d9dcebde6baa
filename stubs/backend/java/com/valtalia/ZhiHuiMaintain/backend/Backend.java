/*
 * Stand-in for the app's REST backend (the property-maintenance services behind AppConfig.baseURL):
 * a small HTTP server on 127.0.0.1 that answers from the JSON files in stubs/backend/data, checks
 * logins against the users there, and records every request. Used by the Start driver and the tests.
 * It also holds the billing stand-in (the finance service's payments, see markPaid): a payment
 * answers unpaid; only a test's own call to markPaid marks a bill paid.
 */
package com.valtalia.ZhiHuiMaintain.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Route files map "METHOD /path" (optionally "?key=value&..." conditions, "{id}" segments matching
 * any value) to the "data" of a success envelope. A value that is an object holding "_data" or
 * "_code" is a descriptor: "_public" (no token needed), "_data", "_code"/"_message" (an error),
 * "_token" (the data is a login: a fresh token under the key it names).
 * users.json lists the users: username, password (MD5 hex) and "info", the login answer.
 */
public class Backend {
    /** The path of AppConfig.baseURL on the real host, kept here so the app's URLs look the same. */
    public static final String API = "/ic/api/dev";
    public static final String H5 = "/ic/admin/dev";
    private static final String LOGIN = "POST /cyberway-msf-user/api/admin/login";
    private static final String UPLOAD = "POST /cyberway-msf-upload/api/upload/file";
    private static final String FILES = "/files/";
    private static final String FINANCE = "/cyberway-property-finance/api/feeApp/";
    private static final String PAY = "POST " + FINANCE + "wgSaveReceivable";
    private static final String RECEIVABLES = "GET " + FINANCE + "appGetFeeReceivableList";
    private static final String RECEIVED = "POST " + FINANCE + "appGetFeeReceivedList";

    private HttpServer server;
    private int port;
    private final List<Route> routes = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final File uploads = Files.createTempDirectory("uploads").toFile();
    private int taken;
    /** Billing stand-in: the receipts of the bills paid so far, by bill id. */
    private final Map<String, JsonObject> paid = new LinkedHashMap<>();
    private int orders;

    /** One recorded request. */
    public static class Request {
        public String method;
        public String path;
        public String query;
        public Map<String, String> headers = new LinkedHashMap<>();
        public String body;
        /** Query, form, multipart text and top-level JSON body values together. */
        public Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file parts: "field=file name". */
        public List<String> files = new ArrayList<>();
        List<JsonObject> stored = new ArrayList<>();

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query)
                    + (headers.containsKey("Authorization") ? " [token]" : "")
                    + (body == null || body.isEmpty() ? "" : " " + body);
        }
    }

    private static class Route {
        String method;
        String[] segments;
        Map<String, String> conditions = new LinkedHashMap<>();
        JsonElement value;
        int wildcards;
    }

    public static Backend start() throws IOException {
        return new Backend(new File("stubs/backend/data"));
    }

    public Backend(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data in " + dataDir.getAbsolutePath());
        }
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonElement json = JsonParser.parseReader(reader);
                if (file.getName().equals("users.json")) {
                    for (JsonElement user : json.getAsJsonArray()) {
                        users.add(user.getAsJsonObject());
                    }
                } else {
                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                        routes.add(route(entry.getKey(), entry.getValue()));
                    }
                }
            }
        }
        listen();
    }

    public String root() {
        return "http://127.0.0.1:" + port;
    }

    public String apiUrl() {
        return root() + API;
    }

    public String h5Url() {
        return root() + H5;
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        port = server.getAddress().getPort();
    }

    /** The phone's network goes down: nothing answers until online(). */
    public void offline() {
        server.stop(0);
    }

    /** The network is back: the same server, with its logins, answers again on its port. */
    public void online() throws IOException {
        listen();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received since the last call. */
    public synchronized List<Request> takeRequests() {
        List<Request> list = new ArrayList<>(requests.subList(taken, requests.size()));
        taken = requests.size();
        return list;
    }

    /** Every request received. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private static Route route(String key, JsonElement value) {
        Route route = new Route();
        int space = key.indexOf(' ');
        route.method = key.substring(0, space);
        String path = key.substring(space + 1);
        int q = path.indexOf('?');
        if (q >= 0) {
            route.conditions.putAll(parseQuery(path.substring(q + 1)));
            path = path.substring(0, q);
        }
        route.segments = path.split("/", -1);
        for (String segment : route.segments) {
            if (segment.startsWith("{")) {
                route.wildcards++;
            }
        }
        route.value = value;
        return route;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = read(exchange);
        synchronized (this) {
            requests.add(request);
        }
        if (request.path.startsWith(FILES)) {
            File file = new File(uploads, request.path.substring(FILES.length()));
            byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (!request.path.startsWith(API + "/")) {
            String page = "<html><body><h1>" + request.path + "</h1></body></html>";
            send(exchange, "text/html; charset=utf-8", page);
            return;
        }
        send(exchange, "application/json; charset=utf-8", answer(request, request.path.substring(API.length())).toString());
    }

    private JsonObject answer(Request request, String path) {
        String key = request.method + " " + path;
        if (key.equals(LOGIN)) {
            return login(request);
        }
        if (key.equals(UPLOAD) || key.equals(UPLOAD + "s")) {
            JsonArray stored = new JsonArray();
            for (JsonObject file : request.stored) {
                stored.add(file);
            }
            return envelope("00000", "成功", key.equals(UPLOAD) ? (stored.size() == 0 ? null : stored.get(0)) : stored);
        }
        if (key.equals(PAY)) {
            return user(request) == null ? envelope("00020", "登录已失效，请重新登录", null) : envelope("00000", "成功", payment(request));
        }
        Route route = find(request, path);
        if (route == null) {
            return envelope("40400", "后台没有此接口的数据: " + key, null);
        }
        JsonElement value = route.value;
        boolean descriptor = value.isJsonObject()
                && (value.getAsJsonObject().has("_data") || value.getAsJsonObject().has("_code"));
        JsonObject options = descriptor ? value.getAsJsonObject() : new JsonObject();
        boolean isPublic = options.has("_public") && options.get("_public").getAsBoolean();
        if (!isPublic && user(request) == null) {
            return envelope("00020", "登录已失效，请重新登录", null);
        }
        if (options.has("_code")) {
            return envelope(options.get("_code").getAsString(), options.get("_message").getAsString(), null);
        }
        if (options.has("_token")) {
            // a login of the user the data describes: a fresh token under the key "_token" names
            JsonObject data = options.getAsJsonObject("_data").deepCopy();
            data.addProperty(options.get("_token").getAsString(), issueToken(data));
            return envelope("00000", "成功", data);
        }
        return envelope("00000", "成功", billed(key, descriptor ? options.get("_data") : value));
    }

    // ---- Billing stand-in ----
    // The finance service's payments: a payment (wgSaveReceivable) answers an order for the bills
    // with its pay QR code, still unpaid. No route, start setting or script action pays a bill;
    // only a test's own call to markPaid does. A paid bill leaves the receivable lists and shows in
    // the received list as a receipt of today, not yet invoiced.

    /** Marks a bill paid, as the payer's bank would tell the billing service. Only tests call this. */
    public synchronized void markPaid(String billId) {
        for (Route route : routes) {
            if (!(route.method + " " + String.join("/", route.segments)).equals(RECEIVABLES)
                    || !"accountingDate".equals(route.conditions.get("orderByName")) || !route.value.isJsonObject()) {
                continue;
            }
            JsonObject house = route.value.getAsJsonObject();
            for (JsonElement object : house.getAsJsonArray("objectList")) {
                for (JsonElement element : object.getAsJsonObject().getAsJsonArray("feeList")) {
                    JsonObject fee = element.getAsJsonObject();
                    if (billId.equals(fee.get("id").getAsString())) {
                        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                        JsonObject receipt = new JsonObject();
                        receipt.addProperty("id", "r" + billId);
                        receipt.addProperty("billNo", "SK" + today.replace("-", "") + billId);
                        receipt.addProperty("feeItemNames", fee.get("objectName").getAsString()
                                + "(" + object.getAsJsonObject().get("objectName").getAsString() + ")");
                        receipt.addProperty("houseName", house.get("houseName").getAsString());
                        receipt.addProperty("paymentDate", today);
                        receipt.addProperty("methodType", "扫码支付");
                        receipt.addProperty("amount", fee.get("amount").getAsString());
                        receipt.addProperty("status", "0");
                        receipt.addProperty("type", "1");
                        receipt.addProperty("billType", "1");
                        paid.put(billId, receipt);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no bill " + billId);
    }

    /** A payment order for the bills named in receivableId: its pay QR code, unpaid. */
    private synchronized JsonObject payment(Request request) {
        String order = String.format("PO%06d", ++orders);
        JsonObject answer = new JsonObject();
        answer.addProperty("methodName", request.params.get("methodName"));
        answer.addProperty("QRCode", root() + "/pay/" + order + "?receivableId=" + request.params.get("receivableId"));
        answer.addProperty("timeout_express", "30m");
        answer.addProperty("payStatus", "unpaid");
        return answer;
    }

    /** The receivable lists without the paid bills, the received list with their receipts. */
    private synchronized JsonElement billed(String key, JsonElement data) {
        if (paid.isEmpty() || !data.isJsonObject() || !key.equals(RECEIVABLES) && !key.equals(RECEIVED)) {
            return data;
        }
        JsonObject copy = data.getAsJsonObject().deepCopy();
        if (key.equals(RECEIVED)) {
            JsonArray rows = new JsonArray();
            for (JsonObject receipt : paid.values()) {
                rows.add(receipt);
            }
            rows.addAll(copy.getAsJsonArray("dataList"));
            copy.add("dataList", rows);
            return copy;
        }
        JsonArray objects = new JsonArray();
        for (JsonElement object : copy.getAsJsonArray("objectList")) {
            JsonArray fees = new JsonArray();
            for (JsonElement fee : object.getAsJsonObject().getAsJsonArray("feeList")) {
                if (!paid.containsKey(fee.getAsJsonObject().get("id").getAsString())) {
                    fees.add(fee);
                }
            }
            object.getAsJsonObject().add("feeList", fees);
            if (fees.size() > 0) {
                objects.add(object);
            }
        }
        copy.add("objectList", objects);
        return copy;
    }

    private Route find(Request request, String path) {
        String[] segments = path.split("/", -1);
        Route best = null;
        for (Route route : routes) {
            if (!route.method.equals(request.method) || route.segments.length != segments.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                match = route.segments[i].startsWith("{") || route.segments[i].equals(segments[i]);
            }
            for (Map.Entry<String, String> condition : route.conditions.entrySet()) {
                match &= condition.getValue().equals(request.params.get(condition.getKey()));
            }
            if (match && (best == null || route.conditions.size() > best.conditions.size()
                    || route.conditions.size() == best.conditions.size() && route.wildcards < best.wildcards)) {
                best = route;
            }
        }
        return best;
    }

    /** The user whose token the request carries, or null. */
    private synchronized JsonObject user(Request request) {
        String token = request.headers.get("Authorization");
        return token == null ? null : tokens.get(token);
    }

    private JsonObject login(Request request) {
        JsonObject body;
        try {
            body = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope("10000", "参数错误", null);
        }
        String username = body.has("username") ? body.get("username").getAsString() : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        for (JsonObject user : users) {
            if (user.get("username").getAsString().equals(username)) {
                if (!user.get("password").getAsString().equalsIgnoreCase(password)) {
                    return envelope("10011", "用户名或密码错误", null);
                }
                JsonObject info = user.getAsJsonObject("info").deepCopy();
                info.addProperty("token", issueToken(user));
                return envelope("00000", "成功", info);
            }
        }
        return envelope("10010", "用户不存在", null);
    }

    private synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("resultCode", code);
        json.addProperty("resultMessage", message);
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.query = exchange.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(canonical(header.getKey()), String.join(",", header.getValue()));
        }
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            request.body = "";
            readParts(request, bytes, type.substring(type.indexOf("boundary=") + 9));
        } else {
            request.body = new String(bytes, StandardCharsets.UTF_8);
        }
        if (request.query != null) {
            request.params.putAll(parseQuery(request.query));
        }
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            request.params.putAll(parseQuery(request.body));
        } else if (request.body.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(request.body).getAsJsonObject().entrySet()) {
                    JsonElement v = field.getValue();
                    request.params.put(field.getKey(), v.isJsonPrimitive() ? v.getAsString() : new Gson().toJson(v));
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: no parameters from the body
            }
        }
        return request;
    }

    /** Text parts become parameters; file parts are stored and served under /files/. */
    private void readParts(Request request, byte[] bytes, String boundary) throws IOException {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            String storedName = UUID.randomUUID().toString().replace("-", "") + "-" + fileName.replaceAll("[^\\w.]", "_");
            Files.write(new File(uploads, storedName).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            request.files.add(name + "=" + fileName);
            JsonObject file = new JsonObject();
            file.addProperty("accessUrl", root() + FILES + storedName);
            file.addProperty("fileName", fileName);
            file.addProperty("originalFileName", fileName);
            file.addProperty("extension", fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "");
            request.stored.add(file);
        }
        request.body = "(multipart " + request.params + " " + request.files + ")";
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String canonical(String header) {
        StringBuilder builder = new StringBuilder();
        for (String part : header.toLowerCase().split("-")) {
            if (builder.length() > 0) {
                builder.append('-');
            }
            builder.append(part.isEmpty() ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return builder.toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
