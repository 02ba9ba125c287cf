/*
 * Stand-in for the app's backend server. It serves the vendor API that the app reaches
 * through base/ApiRequest.buildUrl and http/HttpClient: form POSTs to <base><path>, JSON replies
 * with baseOutput.code 0 on success and 3 when the session token is unknown or revoked. It also
 * stands in for the Aliyun OSS picture storage that service/OssUploader uploads to (ObjectStore),
 * with /oss/token issuing the access keys that storage accepts.
 *
 * Written from the app's own request and parse code (vendor/*.java). Everything lives in memory:
 * what no endpoint creates comes from stubs/server/seed.json, and every instance starts afresh.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Imitates the app's backend in memory, so nothing outlives the process: load reads the seed file,
 * puts its rows into per-table maps keyed by id, and serves each seed picture URL from the local
 * ObjectStore. The same seed picture is used for every such URL. New rows, phases, messages and
 * records all take ids from one counter that starts just past the highest id in the seed. api
 * accepts only the listed paths and only POST, then reads the form body. call runs under the
 * server's lock, so only one request touches the tables at a time. Apart from login, every
 * endpoint, /oss/token included, needs a token that is currently in sessions. A token stays valid
 * until /vendor/logout removes it. A thrown ApiError becomes a 200 JSON reply with that code, and
 * any other exception becomes a 500 plain-text reply.
 */
public final class BackendServer {

    private static final String SEED = "stubs/server/seed.json";

    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "/vendor/login", "/vendor/editPswd", "/vendor/logout", "/vendor/editXinggeToken",
            "/vendor/editOrderUnder", "/vendor/listEmployeeNum", "/vendor/onOffSale", "/vendor/listItem",
            "/vendor/listItemStatus", "/vendor/findCategory", "/vendor/getVendorItem", "/vendor/addItem",
            "/vendor/listVendorMsg", "/vendor/editVendorMsg", "/vendor/getVendorUnread", "/vendor/addQrCode",
            "/vendor/listOrder", "/vendor/listOrderNum", "/vendor/vendorOrderInfo",
            "/vendor/vendorEditOrderStatus", "/vendor/addRecord", "/vendor/addContract", "/vendor/changeOrder",
            "/user/editBespeakTime", "/user/getContract", "/housekeep/listBuildingMaterialByApp",
            "/housekeep/getBuildingMaterial", "/housekeep/nextBuildingMaterialStatus",
            "/housekeep/addBuildingMaterialMsg", "/oss/token"));

    /** Order steps in the order the detail screen walks them (grid[i] -> grid[i+1]); 180 = abandoned. */
    private static final int[] FLOW = {20, 30, 40, 50, 60, 70, 80, 90, 95, 100, 110, 120, 130, 140, 150, 160};
    private static final Map<Integer, String> STATUS_NAMES = new LinkedHashMap<>();
    /** Steps the vendor does not act on (the customer pays, receives, the order has ended): alertRole 0. */
    private static final Set<Integer> CUSTOMER_STEPS = new HashSet<>(Arrays.asList(110, 140, 160, 180));
    /** Order groups of /vendor/listOrderNum and the groupId of /vendor/listOrder: id, name, status range. */
    private static final Object[][] GROUPS = {
            {0, "全部", 0, 999}, {1, "量尺跟进", 20, 90}, {2, "签约付款", 95, 110},
            {3, "生产安装", 120, 150}, {4, "已完成", 160, 160}, {5, "已放弃", 180, 180}};
    /** Building-material status flow, by statusId 1..4. */
    private static final String[] MATERIAL_STATUS = {"", "待接单", "已接单", "已发货", "已完成"};
    private static final String[] ITEM_KEYS = {"skuId", "brandTagId", "itemName", "origin", "thirdId",
            "prepayPrice", "deleteStatus", "originalPrice", "description", "color", "material", "characteristic",
            "length", "height", "model", "promotionSlogan", "technique", "itemCode", "bookPrice", "partNumber", "catena"};
    private static final String[] ITEM_TEXTS = {"description", "color", "material", "characteristic", "length",
            "height", "model", "catena", "promotionSlogan", "technique", "itemCode"};

    static {
        int[] codes = {20, 30, 40, 50, 60, 70, 80, 90, 95, 100, 110, 120, 130, 140, 150, 160, 180};
        String[] names = {"确认量尺时间", "量尺签到", "已出图", "业主已进店", "是否需要复尺", "复尺签到", "复尺已出图",
                "复尺后已进店", "变更订单", "签订合同", "待付款", "已安排生产", "送货签到", "已送货", "安装签到", "已完成", "已放弃"};
        for (int i = 0; i < codes.length; i++) {
            STATUS_NAMES.put(codes[i], names[i]);
        }
    }

    private final HttpServer http;
    private final ObjectStore store = new ObjectStore();

    private final Map<Long, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<Long, JSONObject> tags = new LinkedHashMap<>();
    private final Map<Long, JSONObject> items = new LinkedHashMap<>();
    private final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Long, JSONObject> messages = new LinkedHashMap<>();
    private final Map<Long, JSONObject> sites = new LinkedHashMap<>();
    private final Map<Long, JSONObject> materials = new LinkedHashMap<>();
    private final Map<Long, JSONObject> qrCodes = new LinkedHashMap<>();
    /** session token -> account id */
    private final Map<String, Long> sessions = new HashMap<>();
    private long nextId;

    private BackendServer(int port, File seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        load(seed, "http://127.0.0.1:" + port());
        for (String context : new String[]{"/vendor/", "/user/", "/housekeep/", "/oss/token"}) {
            http.createContext(context, this::api);
        }
        http.createContext("/", store);
        http.start();
    }

    /** Starts a server with fresh seed state on the given port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, new File(SEED));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored picture at bucket/key, or null when there is none. */
    public byte[] storedObject(String bucket, String key) {
        return store.get(bucket + "/" + key);
    }

    /** Every stored picture as "bucket/key". */
    public Set<String> storedObjects() {
        return store.names();
    }

    /** The live rows by id of the table "accounts", "orders", "materials" or "qrCodes", for tests to read or seed. */
    public Map<Long, JSONObject> table(String name) {
        switch (name) {
            case "accounts":
                return accounts;
            case "orders":
                return orders;
            case "materials":
                return materials;
            case "qrCodes":
                return qrCodes;
            default:
                throw new IllegalArgumentException(name);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("BackendServer listening on http://127.0.0.1:" + server.port()
                + " (API and picture storage, seed " + new File(SEED).getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    /** Seed pictures are written {storage}/bucket/key: they are served from this server's storage. */
    private void load(File seed, String storage) throws IOException {
        try {
            String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)
                    .replace("{storage}", storage);
            JSONObject s = new JSONObject(text);
            byte[] picture = Base64.getDecoder().decode(s.getString("picture"));
            Matcher url = Pattern.compile(Pattern.quote(storage + "/") + "([^\",]+)").matcher(text);
            while (url.find()) {
                store.put(url.group(1), picture, "image/png");
            }
            long max = 0;
            max = Math.max(max, index(s.getJSONArray("accounts"), "id", accounts));
            max = Math.max(max, index(s.getJSONArray("tags"), "tagId", tags));
            max = Math.max(max, index(s.getJSONArray("items"), "skuId", items));
            max = Math.max(max, index(s.getJSONArray("orders"), "orderId", orders));
            max = Math.max(max, index(s.getJSONArray("messages"), "msgId", messages));
            max = Math.max(max, index(s.getJSONArray("sites"), "buildingSiteId", sites));
            max = Math.max(max, index(s.getJSONArray("materials"), "materialId", materials));
            for (JSONObject o : orders.values()) {
                for (JSONObject phase : objects(o.optJSONArray("phases"))) {
                    max = Math.max(max, phase.optLong("id"));
                }
            }
            for (JSONObject m : materials.values()) {
                for (JSONObject msg : objects(m.optJSONArray("messages"))) {
                    max = Math.max(max, msg.optLong("messageId"));
                }
            }
            nextId = max + 1;
            // material history comes as [statusId, time] pairs; it is kept as records with ids
            for (JSONObject m : materials.values()) {
                JSONArray pairs = m.optJSONArray("history"), records = new JSONArray();
                for (int i = 0; i < pairs.length(); i++) {
                    records.put(new JSONObject().put("recordId", nextId++)
                            .put("statusId", pairs.getJSONArray(i).getInt(0))
                            .put("updateTime", pairs.getJSONArray(i).getLong(1)));
                }
                m.put("history", records);
            }
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seed, e);
        }
    }

    private static long index(JSONArray rows, String key, Map<Long, JSONObject> into) throws JSONException {
        long max = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            into.put(row.getLong(key), row);
            max = Math.max(max, row.getLong(key));
        }
        return max;
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!PATHS.contains(path)) {
                send(ex, 404, "text/plain; charset=UTF-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=UTF-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject reply;
            try {
                reply = call(path, p);
            } catch (ApiError e) {
                reply = reply(e.code, e.getMessage(), null);
            }
            send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    // ---------------------------------------------------------------- replies and parameters

    /** A reply the app reads as failure (code != 0) or an expired session (code 3). */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static JSONObject reply(int code, String message, Object data) throws JSONException {
        JSONObject r = new JSONObject();
        r.put("baseOutput", new JSONObject().put("code", code).put("message", message));
        r.put("message", message);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return reply(0, "", data);
    }

    /** One page of rows with pageInfo; pageNo counts from 0, a pageSize of 0 or less means all rows. */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) throws JSONException {
        int no = (int) Math.max(0, num(p, "pageNo", 0)), size = (int) num(p, "pageSize", 0);
        int limit = size > 0 ? size : Integer.MAX_VALUE;
        int from = (int) Math.min((long) no * limit, rows.size()), to = (int) Math.min((long) from + limit, rows.size());
        JSONObject r = ok(new JSONArray(rows.subList(from, to)));
        r.put("pageInfo", new JSONObject().put("pageNo", no).put("pageSize", limit).put("pageTotalNum", rows.size()));
        return r;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static long num(Map<String, String> p, String key) {
        String v = str(p, key).trim();
        if (v.isEmpty()) {
            throw new ApiError(1, "缺少参数：" + key);
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new ApiError(1, "参数错误：" + key);
        }
    }

    private static long num(Map<String, String> p, String key, long absent) {
        return str(p, key).trim().isEmpty() ? absent : num(p, key);
    }

    /** "u1,u2," as the app sends URL lists. */
    private static JSONArray list(String joined) {
        JSONArray a = new JSONArray();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                a.put(s.trim());
            }
        }
        return a;
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.optJSONObject(i));
        }
        return l;
    }

    private static List<JSONObject> newest(Collection<JSONObject> rows, String timeKey) {
        List<JSONObject> l = new ArrayList<>(rows);
        l.sort(Comparator.comparingLong((JSONObject o) -> o.optLong(timeKey)).reversed());
        return l;
    }

    private static boolean has(JSONArray ids, long id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optLong(i) == id) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String k : keys) {
            to.put(k, from.opt(k));
        }
        return to;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String secret() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- identity and lookups

    private JSONObject caller(Map<String, String> p) {
        Long id = sessions.get(str(p, "token"));
        if (id == null) {
            throw new ApiError(3, "登录已失效，请重新登录");
        }
        return accounts.get(id);
    }

    /** The owner's account id: the caller's own for a manager (bossId 0), the boss's for staff. */
    private static long vendorOf(JSONObject account) {
        return account.optLong("bossId") == 0 ? account.optLong("id") : account.optLong("bossId");
    }

    private static boolean isManager(JSONObject account) {
        return account.optLong("bossId") == 0;
    }

    /** A manager sees all the vendor's orders, a staff member only those assigned to him. */
    private static boolean canSee(JSONObject me, JSONObject order) {
        return order.optLong("vendorId") == vendorOf(me)
                && (isManager(me) || has(order.optJSONArray("staff"), me.optLong("id")));
    }

    /** The caller's orders, newest first; employeeId > 0 keeps those assigned to that staff member. */
    private List<JSONObject> visibleOrders(JSONObject me, long employeeId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : newest(orders.values(), "createTime")) {
            if (canSee(me, o) && (employeeId <= 0 || has(o.optJSONArray("staff"), employeeId))) {
                l.add(o);
            }
        }
        return l;
    }

    private JSONObject order(JSONObject me, Map<String, String> p) {
        JSONObject o = orders.get(num(p, "orderId"));
        if (o == null || !canSee(me, o)) {
            throw new ApiError(2, "订单不存在");
        }
        return o;
    }

    private JSONObject item(JSONObject me, Map<String, String> p) {
        JSONObject it = items.get(num(p, "skuId"));
        if (it == null || it.optLong("vendorId") != vendorOf(me)) {
            throw new ApiError(2, "商品不存在");
        }
        return it;
    }

    private JSONObject material(JSONObject me, Map<String, String> p) {
        JSONObject m = materials.get(num(p, "materialId"));
        if (m == null || m.optLong("storeId") != vendorOf(me)) {
            throw new ApiError(2, "材料单不存在");
        }
        return m;
    }

    private static Object[] group(long id) {
        for (Object[] g : GROUPS) {
            if ((Integer) g[0] == id) {
                return g;
            }
        }
        throw new ApiError(1, "分组不存在");
    }

    private static boolean inGroup(JSONObject order, Object[] group) {
        int status = order.optInt("statusId");
        return (Integer) group[0] == 0 || (status >= (Integer) group[2] && status <= (Integer) group[3]);
    }

    // ---------------------------------------------------------------- endpoints

    private synchronized JSONObject call(String path, Map<String, String> p) throws JSONException {
        if (path.equals("/vendor/login")) {
            return login(p);
        }
        JSONObject me = caller(p);
        switch (path) {
            case "/vendor/editPswd":
                if (!me.optString("pswd").equals(str(p, "oldPswd"))) {
                    throw new ApiError(1, "原密码错误");
                }
                if (str(p, "newPswd").isEmpty()) {
                    throw new ApiError(1, "新密码不能为空");
                }
                me.put("pswd", str(p, "newPswd"));
                return ok(null);
            case "/vendor/logout":
                sessions.remove(str(p, "token"));
                return ok(null);
            case "/vendor/editXinggeToken":
                me.put("xgToken", str(p, "xgToken")).put("model", str(p, "model"));
                return ok(null);
            case "/vendor/editOrderUnder":
                return assign(me, p);
            case "/vendor/listEmployeeNum":
                return staff(me);
            case "/vendor/onOffSale": {
                long sale = num(p, "saleType");
                if (sale != 0 && sale != 1) {
                    throw new ApiError(1, "参数错误：saleType");
                }
                item(me, p).put("deleteStatus", sale);
                return ok(null);
            }
            case "/vendor/listItem":
                return listItems(me, p);
            case "/vendor/listItemStatus":
                return itemCounts(me);
            case "/vendor/findCategory":
                return brands(p);
            case "/vendor/getVendorItem":
                return itemDetail(item(me, p));
            case "/vendor/addItem":
                return addItem(me, p);
            case "/vendor/listVendorMsg": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject m : newest(messages.values(), "createTime")) {
                    if (m.optLong("recipientId") == me.optLong("id")) {
                        rows.add(copy(m, "msgId", "orderId", "msg", "readed", "createTime", "msgType", "keyPoint")
                                .put("vendorIdBeRemind", m.optLong("recipientId")));
                    }
                }
                return page(rows, p);
            }
            case "/vendor/editVendorMsg": {
                JSONObject m = messages.get(num(p, "msgId"));
                if (m == null || m.optLong("recipientId") != me.optLong("id")) {
                    throw new ApiError(2, "消息不存在");
                }
                m.put("readed", 1);
                return ok("");
            }
            case "/vendor/getVendorUnread": {
                int unread = 0;
                for (JSONObject m : messages.values()) {
                    if (m.optLong("recipientId") == me.optLong("id") && m.optInt("readed") == 0) {
                        unread++;
                    }
                }
                return ok(unread);
            }
            case "/vendor/addQrCode":
                return addQrCode(me, p);
            case "/vendor/listOrder": {
                Object[] g = group(num(p, "groupId", 0));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : visibleOrders(me, num(p, "employeeId", 0))) {
                    if (inGroup(o, g)) {
                        rows.add(orderRow(o));
                    }
                }
                return page(rows, p);
            }
            case "/vendor/listOrderNum": {
                List<JSONObject> mine = visibleOrders(me, num(p, "employeeId", 0));
                JSONArray data = new JSONArray();
                for (Object[] g : GROUPS) {
                    int n = 0;
                    for (JSONObject o : mine) {
                        n += inGroup(o, g) ? 1 : 0;
                    }
                    data.put(new JSONObject().put("id", g[0]).put("name", g[1]).put("num", n));
                }
                return ok(data);
            }
            case "/vendor/vendorOrderInfo":
                return orderDetail(order(me, p));
            case "/vendor/vendorEditOrderStatus": {
                // sourceId is not checked: the app sends 50 for an abandon even from 90
                JSONObject o = order(me, p);
                int target = (int) num(p, "targetId");
                if (!STATUS_NAMES.containsKey(target)) {
                    throw new ApiError(1, "目标状态不存在");
                }
                if (target != o.optInt("statusId")) {
                    moveTo(o, target);
                }
                if (!str(p, "message").trim().isEmpty()) {
                    addRecord(o, str(p, "message").trim(), new JSONArray());
                }
                return ok(null);
            }
            case "/vendor/addRecord": {
                JSONObject o = order(me, p);
                if (str(p, "message").trim().isEmpty()) {
                    throw new ApiError(1, "备注不能为空");
                }
                addRecord(o, str(p, "message").trim(), list(str(p, "picUrls")));
                return ok(null);
            }
            case "/vendor/addContract":
            case "/vendor/changeOrder":
                return contract(order(me, p), p, path.equals("/vendor/changeOrder"));
            case "/user/editBespeakTime": {
                JSONObject o = order(me, p);
                long type = num(p, "timeType"), time = num(p, "time");
                if (type != 0 && type != 1) {
                    throw new ApiError(1, "参数错误：timeType");
                }
                o.put(type == 0 ? "measureTime" : "repeatTime", time);
                return ok(null);
            }
            case "/user/getContract": {
                JSONObject c = order(me, p).optJSONObject("contract");
                if (c == null) {
                    throw new ApiError(2, "暂无合同");
                }
                return ok(new JSONObject()
                        .put("orderContract", copy(c, "contractPrice", "deliverTime", "installTime", "message", "isPayOffLine"))
                        .put("contractUrls", c.optJSONArray("contractUrls")).put("designUrls", c.optJSONArray("designUrls")));
            }
            case "/housekeep/listBuildingMaterialByApp": {
                // employeeId and groupId (always 0 from the app) have nothing to filter on here
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject m : newest(materials.values(), "createTime")) {
                    if (m.optLong("storeId") == vendorOf(me)) {
                        JSONObject site = sites.get(m.optLong("buildingSiteId"));
                        rows.add(copy(m, "materialId", "buildingSiteId", "brandName", "createTime")
                                .put("address", site.optString("address")).put("realName", site.optString("realName"))
                                .put("statusName", MATERIAL_STATUS[m.optInt("statusId")]));
                    }
                }
                return page(rows, p);
            }
            case "/housekeep/getBuildingMaterial":
                return materialDetail(material(me, p));
            case "/housekeep/nextBuildingMaterialStatus": {
                JSONObject m = material(me, p);
                int status = m.optInt("statusId");
                if (status >= MATERIAL_STATUS.length - 1) {
                    throw new ApiError(1, "已是最终状态");
                }
                m.put("statusId", status + 1);
                m.optJSONArray("history").put(new JSONObject().put("recordId", nextId++)
                        .put("statusId", status + 1).put("updateTime", now()));
                return ok(null);
            }
            case "/housekeep/addBuildingMaterialMsg": {
                JSONObject m = material(me, p);
                if (str(p, "message").trim().isEmpty()) {
                    throw new ApiError(1, "留言不能为空");
                }
                m.optJSONArray("messages").put(new JSONObject().put("messageId", nextId++)
                        .put("message", str(p, "message").trim()).put("createTime", now()).put("authorId", me.optLong("id")));
                return ok(null);
            }
            // Unlike Aliyun STS, whose key id, secret and security token OSS checks together as
            // one temporary credential set, this stub gives only the key id to the local store.
            // The secret and the token are fresh random strings that are returned to the app and
            // not kept here. The expiry is always one hour from the moment of the call.
            case "/oss/token": {
                String keyId = "STS." + secret();
                store.issue(keyId);
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                return ok(new JSONObject().put("accessKeyId", keyId).put("accessKeySecret", secret())
                        .put("securityToken", secret() + secret()).put("expiration", iso.format(new Date(now() + 3600000L))));
            }
            default:
                throw new IllegalStateException(path);
        }
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        for (JSONObject a : accounts.values()) {
            if (a.optString("account").equals(str(p, "vendorAccount")) && a.optString("pswd").equals(str(p, "vendorPswd"))) {
                String token = secret();
                sessions.put(token, a.optLong("id"));
                JSONObject owner = accounts.get(vendorOf(a));
                JSONObject r = ok(new JSONObject().put("token", token).put("bossId", a.optLong("bossId")));
                r.put("vendorId", owner.optLong("id")).put("vendorName", owner.optString("name"))
                        .put("vendorLogo", owner.optString("logo"));
                return r;
            }
        }
        throw new ApiError(1, "账号或密码错误");
    }

    /** editOrderUnder: the order's staff become exactly the ids sent ("4,9,"); newly assigned staff get a message. */
    private JSONObject assign(JSONObject me, Map<String, String> p) throws JSONException {
        JSONObject o = order(me, p);
        List<Long> ids = new ArrayList<>();
        for (String s : str(p, "ids").split(",")) {
            if (!s.trim().isEmpty()) {
                JSONObject a;
                try {
                    a = accounts.get(Long.parseLong(s.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError(1, "参数错误：ids");
                }
                if (a == null || a.optLong("bossId") != o.optLong("vendorId")) {
                    throw new ApiError(1, "员工不存在：" + s.trim());
                }
                if (!ids.contains(a.optLong("id"))) {
                    ids.add(a.optLong("id"));
                }
            }
        }
        for (long id : ids) {
            if (!has(o.optJSONArray("staff"), id)) {
                long msgId = nextId++;
                messages.put(msgId, new JSONObject().put("msgId", msgId).put("recipientId", id)
                        .put("orderId", o.optLong("orderId")).put("keyPoint", "新订单")
                        .put("msg", "您有新的订单被分配：订单号" + o.optLong("orderId"))
                        .put("msgType", 1).put("readed", 0).put("createTime", now()));
            }
        }
        o.put("staff", new JSONArray(ids));
        return ok(null);
    }

    /** listEmployeeNum: the vendor's staff with the number of orders assigned to each. */
    private JSONObject staff(JSONObject me) throws JSONException {
        long vendor = vendorOf(me);
        JSONArray data = new JSONArray();
        for (JSONObject a : accounts.values()) {
            if (a.optLong("bossId") == vendor) {
                int n = 0;
                for (JSONObject o : orders.values()) {
                    n += o.optLong("vendorId") == vendor && has(o.optJSONArray("staff"), a.optLong("id")) ? 1 : 0;
                }
                data.put(new JSONObject().put("id", a.optLong("id")).put("name", a.optString("name")).put("num", n));
            }
        }
        return ok(data);
    }

    private static JSONObject itemRow(JSONObject it) throws JSONException {
        JSONArray pictures = it.optJSONArray("pictures");
        return copy(it, ITEM_KEYS).put("brandPicUrl", pictures.length() > 0 ? pictures.optString(0) : "");
    }

    /** listItem: saleType 0 on sale, 1 off sale, 2 all; the QR-order product picker sends none and gets those on sale. */
    private JSONObject listItems(JSONObject me, Map<String, String> p) throws JSONException {
        long sale = num(p, "saleType", 0);
        if (sale < 0 || sale > 2) {
            throw new ApiError(1, "参数错误：saleType");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject it : newest(items.values(), "createTime")) {
            if (it.optLong("vendorId") == vendorOf(me) && (sale == 2 || it.optLong("deleteStatus") == sale)) {
                rows.add(itemRow(it));
            }
        }
        return page(rows, p);
    }

    private JSONObject itemCounts(JSONObject me) throws JSONException {
        int all = 0, off = 0;
        for (JSONObject it : items.values()) {
            if (it.optLong("vendorId") == vendorOf(me)) {
                all++;
                off += it.optInt("deleteStatus") == 1 ? 1 : 0;
            }
        }
        return ok(new JSONArray()
                .put(new JSONObject().put("id", 2).put("name", "全部").put("num", all))
                .put(new JSONObject().put("id", 0).put("name", "已上架").put("num", all - off))
                .put(new JSONObject().put("id", 1).put("name", "已下架").put("num", off)));
    }

    /** findCategory: brand tags (tags under a category) whose name contains likeName. */
    private JSONObject brands(Map<String, String> p) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : tags.values()) {
            JSONObject parent = tags.get(t.optLong("parentId"));
            if (parent != null && t.optString("tagName").contains(str(p, "likeName").trim())) {
                rows.add(copy(t, "tagId", "tagName", "parentId", "createTime", "updateTime")
                        .put("parentName", parent.optString("tagName")));
            }
        }
        return page(rows, p);
    }

    /** getVendorItem: the first picture is the brand (main) picture, the rest are detail pictures. */
    private JSONObject itemDetail(JSONObject it) throws JSONException {
        JSONObject product = itemRow(it);
        JSONObject tag = tags.get(it.optLong("brandTagId"));
        JSONObject category = tag == null ? null : tags.get(tag.optLong("parentId"));
        product.put("brandName", tag == null ? "" : tag.optString("tagName"))
                .put("categoryName", category == null ? "" : category.optString("tagName"));
        JSONArray pictures = it.optJSONArray("pictures"), brandList = new JSONArray(), detailList = new JSONArray();
        for (int i = 0; i < pictures.length(); i++) {
            (i == 0 ? brandList : detailList).put(new JSONObject().put("pictureUrl", pictures.optString(i)));
        }
        return ok(new JSONObject().put("productItem", product).put("brandList", brandList).put("detailList", detailList));
    }

    /** addItem: a new item of the caller's vendor, on sale; prices arrive in fen and may be left out. */
    private JSONObject addItem(JSONObject me, Map<String, String> p) throws JSONException {
        if (str(p, "itemName").trim().isEmpty()) {
            throw new ApiError(1, "商品名称不能为空");
        }
        long tag = num(p, "brandTagId", 0);
        if (tag != 0 && !tags.containsKey(tag)) {
            throw new ApiError(1, "品牌不存在");
        }
        long skuId = nextId++;
        JSONObject it = new JSONObject().put("skuId", skuId).put("vendorId", vendorOf(me)).put("brandTagId", tag)
                .put("itemName", str(p, "itemName").trim()).put("origin", "").put("thirdId", 0)
                .put("prepayPrice", num(p, "prepayPrice", 0)).put("originalPrice", num(p, "originalPrice", 0))
                .put("bookPrice", num(p, "bookPrice", 0)).put("partNumber", num(p, "partNumber", 0))
                .put("deleteStatus", 0).put("pictures", list(str(p, "picUrls"))).put("createTime", now());
        for (String k : ITEM_TEXTS) {
            it.put(k, str(p, k));
        }
        items.put(skuId, it);
        return ok(null);
    }

    /** addQrCode: a payment code for one of the vendor's items; data.info is its id. */
    private JSONObject addQrCode(JSONObject me, Map<String, String> p) throws JSONException {
        JSONObject it = item(me, p);
        long payType = num(p, "payType"), amount = num(p, "payAmount");
        if (payType != 1 && payType != 2) {
            throw new ApiError(1, "参数错误：payType");
        }
        if (amount <= 0) {
            throw new ApiError(1, "金额必须大于0");
        }
        if (str(p, "message").trim().isEmpty()) {
            throw new ApiError(1, "订单备注不能为空");
        }
        long id = nextId++;
        qrCodes.put(id, new JSONObject().put("id", id).put("vendorId", vendorOf(me)).put("skuId", it.optLong("skuId"))
                .put("payType", payType).put("payAmount", amount).put("message", str(p, "message").trim())
                .put("creatorId", me.optLong("id")).put("createTime", now()));
        return ok(new JSONObject().put("info", String.valueOf(id)));
    }

    private void moveTo(JSONObject order, int status) throws JSONException {
        order.put("statusId", status);
        order.optJSONArray("history").put(new JSONArray().put(status).put(now()));
    }

    private static void addRecord(JSONObject order, String message, JSONArray picUrls) throws JSONException {
        order.optJSONArray("records").put(new JSONObject().put("userType", 1).put("message", message)
                .put("picUrls", picUrls).put("createTime", now()));
    }

    /**
     * addContract (at step 100) and changeOrder (at step 95) store the contract terms. A contract adds
     * its price phase and moves 100 to 120 when paid offline, else to 110 (awaiting payment);
     * a change order moves 95 to 100.
     */
    private JSONObject contract(JSONObject o, Map<String, String> p, boolean change) throws JSONException {
        long price = num(p, "contractPrice");
        if (price <= 0) {
            throw new ApiError(1, "合同金额必须大于0");
        }
        boolean offline = num(p, "isPayOffLine", 0) == 1;
        long deliver = num(p, "deliverTime", 0), install = num(p, "installTime", 0);
        o.put("contract", new JSONObject().put("contractPrice", price).put("deliverTime", deliver)
                .put("installTime", install).put("message", str(p, "message")).put("isPayOffLine", offline ? 1 : 0)
                .put("contractUrls", list(str(p, "contractUrls"))).put("designUrls", list(str(p, "designUrls"))));
        o.put("deliverTime", deliver).put("installTime", install);
        int status = o.optInt("statusId");
        if (change) {
            if (status == 95) {
                moveTo(o, 100);
            }
            return ok(null);
        }
        JSONArray phases = new JSONArray();
        for (JSONObject phase : objects(o.optJSONArray("phases"))) {
            if (phase.optLong("id") != o.optLong("contractCheckoutId")) {
                phases.put(phase);
            }
        }
        long id = nextId++;
        phases.put(new JSONObject().put("id", id).put("name", "合同款").put("num", price).put("time", now())
                .put("payChannel", offline ? "线下支付" : "").put("paySuccess", offline ? 1 : 0).put("fullPayment", 0));
        o.put("phases", phases).put("contractCheckoutId", id);
        if (offline) {
            o.put("payTime", now());
        }
        if (status == 100) {
            moveTo(o, offline ? 120 : 110);
        }
        return ok(null);
    }

    private static JSONObject address(JSONObject o) throws JSONException {
        return new JSONObject().put("consignee", o.optString("consignee")).put("mobile", o.optString("mobile"))
                .put("address", o.optString("address"));
    }

    private static JSONObject bespeak(JSONObject o) throws JSONException {
        return copy(o, "measureTime", "repeatTime", "deliverTime", "installTime", "payTime");
    }

    private JSONObject orderHead(JSONObject o) throws JSONException {
        int status = o.optInt("statusId");
        return new JSONObject().put("orderId", o.optLong("orderId")).put("orderStatusId", status)
                .put("orderStatusName", STATUS_NAMES.get(status)).put("createTime", o.optLong("createTime"));
    }

    private String itemName(JSONObject o) {
        JSONObject it = items.get(o.optLong("skuId"));
        return it == null ? "" : it.optString("itemName");
    }

    private JSONArray records(JSONObject o) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : newest(objects(o.optJSONArray("records")), "createTime")) {
            out.put(copy(r, "message", "userType", "createTime", "picUrls"));
        }
        return out;
    }

    /** A row of listOrder: the latest operation record only, the assigned staff as vendorDetails. */
    private JSONObject orderRow(JSONObject o) throws JSONException {
        JSONObject row = copy(o, "bespeakCheckoutId", "contractCheckoutId", "createTime")
                .put("orderAddress", address(o)).put("order", orderHead(o))
                .put("productItem", new JSONObject().put("itemName", itemName(o))).put("orderBespeak", bespeak(o));
        JSONArray records = records(o);
        if (records.length() > 0) {
            row.put("orderOperationRecord", records.get(0));
        }
        JSONArray staff = new JSONArray(), ids = o.optJSONArray("staff");
        for (int i = 0; i < ids.length(); i++) {
            staff.put(new JSONObject().put("id", ids.optLong(i)).put("name", accounts.get(ids.optLong(i)).optString("name")));
        }
        return row.put("vendorDetails", staff);
    }

    /**
     * vendorOrderInfo. orderAlterInfo lists the steps reached (stage 0 done, 1 for the current one, with
     * the time reached), then the steps still ahead in the flow (stage 2); alertRole 1 marks the steps
     * the vendor acts on.
     */
    private JSONObject orderDetail(JSONObject o) throws JSONException {
        int status = o.optInt("statusId");
        Map<Integer, Long> reached = new LinkedHashMap<>();
        JSONArray history = o.optJSONArray("history");
        for (int i = 0; i < history.length(); i++) {
            reached.remove(history.getJSONArray(i).getInt(0));
            reached.put(history.getJSONArray(i).getInt(0), history.getJSONArray(i).getLong(1));
        }
        JSONArray steps = new JSONArray();
        for (Map.Entry<Integer, Long> e : reached.entrySet()) {
            steps.put(step(e.getKey(), e.getValue(), e.getKey() == status ? 1 : 0));
        }
        for (int s : FLOW) {
            if (status != 180 && s > status) {
                steps.put(step(s, 0, 2));
            }
        }
        JSONArray pictures = items.containsKey(o.optLong("skuId"))
                ? items.get(o.optLong("skuId")).optJSONArray("pictures") : new JSONArray();
        JSONArray brandList = new JSONArray();
        if (pictures.length() > 0) {
            brandList.put(new JSONObject().put("pictureUrl", pictures.optString(0)));
        }
        JSONArray prices = new JSONArray();
        for (JSONObject phase : objects(o.optJSONArray("phases"))) {
            prices.put(copy(phase, "id", "name", "num", "time", "payChannel", "paySuccess", "fullPayment"));
        }
        return ok(copy(o, "bespeakCheckoutId", "contractCheckoutId")
                .put("order", orderHead(o))
                .put("productItem", new JSONObject().put("skuId", o.optLong("skuId")).put("itemName", itemName(o)))
                .put("orderBespeak", bespeak(o)).put("orderAlterInfo", steps).put("orderAddress", address(o))
                .put("brandList", brandList).put("orderOperationRecord", records(o)).put("factPriceList", prices));
    }

    private static JSONObject step(int status, long time, int stage) throws JSONException {
        return new JSONObject().put("orderStatusId", status).put("statusName", STATUS_NAMES.get(status))
                .put("stage", stage).put("createTime", time).put("alertRole", CUSTOMER_STEPS.contains(status) ? 0 : 1);
    }

    /** getBuildingMaterial: statusList holds the whole material flow, staged like orderAlterInfo. */
    private JSONObject materialDetail(JSONObject m) throws JSONException {
        JSONObject site = sites.get(m.optLong("buildingSiteId"));
        JSONArray urls = m.optJSONArray("picUrls");
        StringBuilder picUrl = new StringBuilder();
        for (int i = 0; i < urls.length(); i++) {
            picUrl.append(i == 0 ? "" : ",").append(urls.optString(i));
        }
        JSONObject material = copy(m, "materialId", "buildingSiteId", "storeId", "brandId", "brandName", "createTime", "statusId")
                .put("picUrl", picUrl.toString());
        JSONArray msgList = new JSONArray();
        for (JSONObject msg : newest(objects(m.optJSONArray("messages")), "createTime")) {
            msgList.put(copy(msg, "messageId", "message", "createTime").put("materialId", m.optLong("materialId")));
        }
        int status = m.optInt("statusId");
        JSONArray statusList = new JSONArray();
        for (int s = 1; s < MATERIAL_STATUS.length; s++) {
            JSONObject record = null;
            for (JSONObject r : objects(m.optJSONArray("history"))) {
                record = r.optInt("statusId") == s ? r : record;
            }
            statusList.put(new JSONObject().put("recordId", record == null ? 0 : record.optLong("recordId"))
                    .put("updateTime", record == null ? 0 : record.optLong("updateTime"))
                    .put("statusName", MATERIAL_STATUS[s]).put("stage", s < status ? 0 : s == status ? 1 : 2));
        }
        return ok(new JSONObject().put("foremanName", site.optString("foremanName"))
                .put("foremanMobile", site.optString("foremanMobile")).put("buildingMaterial", material)
                .put("msgList", msgList).put("statusList", statusList));
    }
}
