/*
 * Stand-in for the app's REST backend (test/development only; it is not the real service).
 * Plain JDK HttpServer + Gson, all state in memory, catalogue seeded from stub/server/seed.json.
 *
 * - App API under /api/ (base URL http://127.0.0.1:PORT/api/): the endpoints the app's Retrofit
 *   interfaces call (http/api*), answering the envelope
 *   {"code","message","data"} with HTTP 200; code 0 = success, other codes = business errors.
 *   Credential: the "token" of the login response, sent back as "Authorization: Bearer <token>".
 *   A request without a known token gets HTTP 401 (except the endpoints used before login).
 * - GET /uploads/<name>: files stored by user/upload/image(s).  GET /static/<name>.png: generated
 *   placeholder pictures for the catalogue's image paths.
 * - /admin/...: the staff side (another program in reality), for tests and manual trials; every
 *   admin path calls the public Java hook of the same name (see the hook section below).
 *
 * Run: java -cp <classes>:gson-2.8.9.jar stub.server.StubServer [port]   (default 8080)
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    // ------------------------------------------------------------------------------ codes ----
    /** Business codes (field "code" of the envelope). */
    public static final int OK = 0;
    public static final int CODE_COMPENSATION = 1;      // order/cancelCompensation: compensation applies
    public static final int CODE_NOT_CANCELLABLE = 2;   // order/cancelCompensation: state forbids cancel
    public static final int CODE_BAD_PARAM = 1001;
    public static final int CODE_SMS_TOO_FREQUENT = 1002;
    public static final int CODE_SMS_WRONG = 1003;
    public static final int CODE_NOT_FOUND = 1004;
    public static final int CODE_BAD_STATE = 1005;
    public static final int CODE_AMOUNT_MISMATCH = 1006;
    public static final int CODE_BALANCE_LOW = 1007;
    public static final int CODE_POINTS_LOW = 1008;
    public static final int CODE_LIMIT = 1009;
    public static final int CODE_SIGNED = 1010;
    public static final int CODE_PAY_TYPE = 1011;
    public static final int CODE_IN_CART = 1153;

    static final long MAX_BODY = 20L * 1024 * 1024;
    static final int MAX_FILE = 5 * 1024 * 1024;
    static final int MAX_FILES = 9;

    /** Paths (below /api/) that work without a credential: they are called before login. */
    static final Set<String> OPEN = new HashSet<String>(Arrays.asList(
            "user/user/sendSms", "user/user/login", "user/appVersion", "user/popInfo",
            "user/pca/code", "user/education/lists", "user/medicalCase/lists"));

    /** POST paths below /api/ (every one the app calls). */
    static final Set<String> POSTS = new HashSet<String>(Arrays.asList(
            "user/user/sendSms", "user/user/login", "user/user/modifyProfile", "user/pca/code",
            "user/serverAddress/store", "user/serverAddress/update", "user/serverAddress/lists",
            "user/upload/image", "user/upload/images", "user/connect/lists", "user/connect/store",
            "user/connect/update", "user/information/lists", "user/medicalCase/lists", "user/education/lists",
            "user/recharge/pay", "user/recharge/log", "user/feedback/store", "user/integral/lists",
            "user/sign/store", "user/sign/lists", "user/server/groupLists", "user/server/lists",
            "user/server/search", "user/order/lists", "user/order/pay", "user/order/marginPayNew",
            "user/order/orderPay", "user/order/cancelCompensation", "user/order/cancel",
            "user/order/cancelReason", "user/orderAssess/store", "user/good/lists", "user/goodOrder/payCart",
            "user/goodOrder/pay", "user/goodOrder/orderPay", "user/goodOrder/orderPricePay",
            "user/goodOrder/lists", "user/goodOrder/cancel", "user/cart/store", "user/cart/lists",
            "user/cart/modify", "user/tour/lists", "user/tourOrder/pay", "user/tourOrder/orderPay",
            "user/tourOrder/orderPricePay", "user/tourOrder/lists", "user/tourOrder/cancel"));

    static final class Biz extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Biz(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A price-difference record as returned by {@link #createPriceDiff}. */
    public static final class DiffRecord {
        public final int id;
        public final String kind;
        public final int orderId;
        public final String amount;
        public final String qr;

        DiffRecord(int id, String kind, int orderId, String amount, String qr) {
            this.id = id;
            this.kind = kind;
            this.orderId = orderId;
            this.amount = amount;
            this.qr = qr;
        }
    }

    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter M = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final DateTimeFormatter NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();
    private final Model.Seed seed;
    private final LocalDate startDay = LocalDate.now();
    private long clockOffsetMillis;
    private String origin;

    // catalogue
    private final Map<Integer, Model.Service> services = new LinkedHashMap<Integer, Model.Service>();
    private final Map<Integer, Model.Good> goods = new LinkedHashMap<Integer, Model.Good>();
    private final Map<Integer, Model.Tour> tours = new LinkedHashMap<Integer, Model.Tour>();
    private final Map<String, Model.Region> regionByCode = new HashMap<String, Model.Region>();
    private final Map<String, String> regionParent = new HashMap<String, String>();

    // state
    private final Map<String, Integer> counters = new HashMap<String, Integer>();
    private final Map<String, Model.SmsCode> sms = new HashMap<String, Model.SmsCode>();
    private final Map<String, String> lastSms = new HashMap<String, String>();
    private final Map<Integer, Model.User> users = new LinkedHashMap<Integer, Model.User>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<Integer, Model.Address> addresses = new LinkedHashMap<Integer, Model.Address>();
    private final Map<Integer, Model.Contact> contacts = new LinkedHashMap<Integer, Model.Contact>();
    private final Map<Integer, Model.CartLine> cart = new LinkedHashMap<Integer, Model.CartLine>();
    private final List<Model.PointEntry> points = new ArrayList<Model.PointEntry>();
    private final List<Model.SignRecord> signs = new ArrayList<Model.SignRecord>();
    private final Map<Integer, Model.Recharge> recharges = new LinkedHashMap<Integer, Model.Recharge>();
    private final List<Model.Message> messages = new ArrayList<Model.Message>();
    private final List<Model.FeedbackEntry> feedback = new ArrayList<Model.FeedbackEntry>();
    private final Map<Integer, Model.ServiceOrder> serviceOrders = new LinkedHashMap<Integer, Model.ServiceOrder>();
    private final Map<Integer, Model.MarginLog> marginLogs = new LinkedHashMap<Integer, Model.MarginLog>();
    private final Map<Integer, Model.GoodOrder> goodOrders = new LinkedHashMap<Integer, Model.GoodOrder>();
    private final Map<Integer, Model.TourOrder> tourOrders = new LinkedHashMap<Integer, Model.TourOrder>();
    private final Map<Integer, Model.PriceDiff> priceDiffs = new LinkedHashMap<Integer, Model.PriceDiff>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<String, String> uploadTypes = new HashMap<String, String>();
    private final Map<String, byte[]> staticImages = new HashMap<String, byte[]>();

    // ===================================================================== life cycle ========

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public StubServer(int port) throws IOException {
        this.seed = loadSeed();
        indexCatalogue();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                dispatch(ex);
            }
        });
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL for the app's Retrofit: http://127.0.0.1:PORT/api/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port);
        System.out.println("Stub backend listening; base URL " + s.getBaseUrl());
        System.out.println("Admin paths under http://127.0.0.1:" + s.getPort() + "/admin/ ; SMS codes are printed here.");
    }

    private Model.Seed loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub/server/seed.json");
        if (in == null) throw new IOException("stub/server/seed.json not on the class path");
        try {
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Model.Seed.class);
        } finally {
            in.close();
        }
    }

    private void indexCatalogue() {
        for (Model.Service s : seed.services) services.put(s.id, s);
        for (Model.Good g : seed.goods) goods.put(g.id, g);
        for (Model.Tour t : seed.tours) tours.put(t.id, t);
        indexRegions(seed.regions, "");
    }

    private void indexRegions(List<Model.Region> list, String parent) {
        if (list == null) return;
        for (Model.Region r : list) {
            regionByCode.put(r.code, r);
            regionParent.put(r.code, parent);
            indexRegions(r.children, r.code);
        }
    }

    // ======================================================================= dispatch ========

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex, MAX_BODY);
            if (r.tooLarge) {
                sendText(ex, 413, "Request Entity Too Large");
                return;
            }
            String p = r.path;
            if (p.startsWith("/api/")) {
                api(r, p.substring(5));
            } else if (p.startsWith("/admin/")) {
                admin(r, p.substring(7));
            } else if (p.startsWith("/uploads/") && "GET".equals(r.method)) {
                serveUpload(ex, p.substring(9));
            } else if (p.startsWith("/static/") && "GET".equals(r.method)) {
                serveStatic(ex, p.substring(8));
            } else {
                sendText(ex, 404, "Not Found");
            }
        } catch (HttpError e) {
            sendText(ex, e.status, e.getMessage());
        } catch (Throwable t) {
            t.printStackTrace();
            Map<String, Object> env = new LinkedHashMap<String, Object>();
            env.put("code", 500);
            env.put("message", "服务器内部错误: " + t);
            env.put("data", null);
            sendJson(ex, 500, env);
        } finally {
            ex.close();
        }
    }

    private void api(Req r, String sub) throws IOException {
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        synchronized (lock) {
            origin = originOf(r);
            String token = tokenOf(r);
            Model.User u = token == null ? null : users.get(tokens.get(token));
            if (u == null && !OPEN.contains(sub)) {
                sendText(r.exchange, 401, "Unauthorized");
                return;
            }
            try {
                Object data = route(r, sub, u, token);
                env.put("code", OK);
                env.put("message", "success");
                env.put("data", data);
            } catch (Biz b) {
                env.put("code", b.code);
                env.put("message", b.getMessage());
                env.put("data", null);
            }
        }
        sendJson(r.exchange, 200, env);
    }

    private String originOf(Req r) {
        String host = r.header("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
    }

    private static String tokenOf(Req r) {
        String h = r.header("Authorization");
        if (h == null) return null;
        h = h.trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) h = h.substring(7).trim();
        return h.isEmpty() ? null : h;
    }

    private static void need(Req r, String verb) {
        if (!verb.equals(r.method)) throw new HttpError(405, "Method Not Allowed");
    }

    /** Integer path id after a prefix, e.g. "user/order/detail/" → 12. */
    private static int idAfter(String sub, String prefix) {
        try {
            return Integer.parseInt(sub.substring(prefix.length()));
        } catch (NumberFormatException e) {
            throw new HttpError(404, "Not Found");
        }
    }

    private Object route(Req r, String sub, Model.User u, String token) {
        // --- prefixed paths with an id
        if (sub.startsWith("user/serverAddress/destroy/")) { need(r, "DELETE"); return addressDelete(u, idAfter(sub, "user/serverAddress/destroy/")); }
        if (sub.startsWith("user/connect/destroy/")) { need(r, "DELETE"); return contactDelete(u, idAfter(sub, "user/connect/destroy/")); }
        if (sub.startsWith("user/cart/destroy/")) { need(r, "DELETE"); return cartDestroy(u, idAfter(sub, "user/cart/destroy/")); }
        if (sub.startsWith("user/information/detail/")) { need(r, "GET"); return messageDetail(u, idAfter(sub, "user/information/detail/")); }
        if (sub.startsWith("user/server/detail/")) { need(r, "GET"); return serviceDetail(u, idAfter(sub, "user/server/detail/")); }
        if (sub.startsWith("user/order/detail/")) { need(r, "GET"); return orderDetail(u, idAfter(sub, "user/order/detail/")); }
        if (sub.startsWith("user/good/detail/")) { need(r, "GET"); return goodDetail(u, idAfter(sub, "user/good/detail/")); }
        if (sub.startsWith("user/goodOrder/detail/")) { need(r, "GET"); return goodOrderDetail(u, idAfter(sub, "user/goodOrder/detail/")); }
        if (sub.startsWith("user/tour/detail/")) { need(r, "GET"); return tourDetail(idAfter(sub, "user/tour/detail/")); }

        String[] gets = {"user/appVersion", "user/user/detail", "user/recharge/config", "user/feedback/typeLists",
                "user/index", "user/popInfo", "user/order/recently"};
        boolean isGet = Arrays.asList(gets).contains(sub);
        if (isGet) need(r, "GET");

        if (sub.equals("user/appVersion")) return appVersion();
        if (sub.equals("user/user/detail")) return userView(u, token);
        if (sub.equals("user/recharge/config")) return rechargeConfig();
        if (sub.equals("user/feedback/typeLists")) return feedbackTypes();
        if (sub.equals("user/index")) return home(u);
        if (sub.equals("user/popInfo")) return popInfo();
        if (sub.equals("user/order/recently")) return recentOrders(u);

        if (!POSTS.contains(sub)) throw new HttpError(404, "Not Found");
        need(r, "POST");
        if (sub.equals("user/user/sendSms")) return sendSms(r);
        if (sub.equals("user/user/login")) return login(r);
        if (sub.equals("user/user/modifyProfile")) return modifyProfile(r, u);
        if (sub.equals("user/pca/code")) return regions(r);
        if (sub.equals("user/serverAddress/store")) return addressStore(r, u);
        if (sub.equals("user/serverAddress/update")) return addressUpdate(r, u);
        if (sub.equals("user/serverAddress/lists")) return addressList(r, u);
        if (sub.equals("user/upload/image")) return uploadImage(r);
        if (sub.equals("user/upload/images")) return uploadImages(r);
        if (sub.equals("user/connect/lists")) return contactList(r, u);
        if (sub.equals("user/connect/store")) return contactStore(r, u);
        if (sub.equals("user/connect/update")) return contactUpdate(r, u);
        if (sub.equals("user/information/lists")) return messageList(r, u);
        if (sub.equals("user/medicalCase/lists")) return medical();
        if (sub.equals("user/education/lists")) return education();
        if (sub.equals("user/recharge/pay")) return rechargePay(r, u);
        if (sub.equals("user/recharge/log")) return rechargeLog(u);
        if (sub.equals("user/feedback/store")) return feedbackStore(r, u);
        if (sub.equals("user/integral/lists")) return pointsList(u);
        if (sub.equals("user/sign/store")) return signStore(r, u);
        if (sub.equals("user/sign/lists")) return signList(u);
        if (sub.equals("user/server/groupLists")) return setMealList(r);
        if (sub.equals("user/server/lists")) return serviceList();
        if (sub.equals("user/server/search")) return serviceSearch(r);
        if (sub.equals("user/order/lists")) return orderList(r, u);
        if (sub.equals("user/order/pay")) return orderPay(r, u);
        if (sub.equals("user/order/marginPayNew")) return marginPay(r, u);
        if (sub.equals("user/order/orderPay")) return orderPayExisting(r, u);
        if (sub.equals("user/order/cancelCompensation")) return cancelCompensation(r, u);
        if (sub.equals("user/order/cancel")) return orderCancel(r, u);
        if (sub.equals("user/order/cancelReason")) return cancelReasons();
        if (sub.equals("user/orderAssess/store")) return assess(r, u);
        if (sub.equals("user/good/lists")) return goodList();
        if (sub.equals("user/goodOrder/payCart")) return goodPayCart(r, u);
        if (sub.equals("user/goodOrder/pay")) return goodPay(r, u);
        if (sub.equals("user/goodOrder/orderPay")) return goodOrderPay(r, u);
        if (sub.equals("user/goodOrder/orderPricePay")) return diffPay(r, u, "good");
        if (sub.equals("user/goodOrder/lists")) return goodOrderList(r, u);
        if (sub.equals("user/goodOrder/cancel")) return goodOrderCancel(r, u);
        if (sub.equals("user/cart/store")) return cartModify(u, r.integer("good_id", 0), 2);
        if (sub.equals("user/cart/lists")) return cartList(u);
        if (sub.equals("user/cart/modify")) return cartModify(u, r.integer("good_id", 0), r.integer("type", -1));
        if (sub.equals("user/tour/lists")) return tourList(r);
        if (sub.equals("user/tourOrder/pay")) return tourPay(r, u);
        if (sub.equals("user/tourOrder/orderPay")) return tourOrderPay(r, u);
        if (sub.equals("user/tourOrder/orderPricePay")) return diffPay(r, u, "tour");
        if (sub.equals("user/tourOrder/lists")) return tourOrderList(r, u);
        if (sub.equals("user/tourOrder/cancel")) return tourOrderCancel(r, u);
        throw new HttpError(404, "Not Found");
    }

    // ======================================================================== helpers ========

    private int next(String kind) {
        Integer v = counters.get(kind);
        int n = v == null ? 1 : v + 1;
        counters.put(kind, n);
        return n;
    }

    private LocalDateTime now() {
        return LocalDateTime.now().plusNanos(clockOffsetMillis * 1000000L);
    }

    private LocalDate today() {
        return now().toLocalDate();
    }

    private String nowText() {
        return now().format(DT);
    }

    private String tradeNo(String prefix, int id) {
        return prefix + now().format(NO) + String.format("%06d", id);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(String s) {
        if (s == null || s.trim().isEmpty()) return BigDecimal.ZERO;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Biz(CODE_BAD_PARAM, "金额格式不正确: " + s);
        }
    }

    static boolean sameAmount(BigDecimal a, BigDecimal b) {
        return a.subtract(b).abs().compareTo(new BigDecimal("0.005")) < 0;
    }

    static int intOf(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            throw new Biz(CODE_BAD_PARAM, "积分格式不正确: " + s);
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    private String img(String p) {
        if (empty(p)) return "";
        if (p.startsWith("http://") || p.startsWith("https://")) return p;
        return (origin == null ? "http://127.0.0.1:" + getPort() : origin) + "/" + (p.startsWith("/") ? p.substring(1) : p);
    }

    private static Map<String, Object> obj() {
        return new LinkedHashMap<String, Object>();
    }

    private static Map<String, Object> page(List<?> all, Req r, int defaultSize) {
        int page = Math.max(1, r.integer("page", 1));
        int size = r.integer("pagesize", defaultSize);
        if (size <= 0) size = defaultSize;
        if (maxPageSize > 0) size = Math.min(size, maxPageSize);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> m = obj();
        m.put("list", new ArrayList<Object>(all.subList(from, to)));
        m.put("total", all.size());
        return m;
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> out = new ArrayList<T>(l);
        Collections.reverse(out);
        return out;
    }

    private String regionName(String code) {
        Model.Region r = empty(code) ? null : regionByCode.get(code);
        return r == null ? "" : r.name;
    }

    private void checkRegion(String code) {
        if (!empty(code) && !regionByCode.containsKey(code)) throw new Biz(CODE_BAD_PARAM, "地区编码不存在: " + code);
    }

    private Model.User userByMobile(String mobile) {
        for (Model.User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append((char) ('0' + random.nextInt(10)));
        return sb.toString();
    }

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String sha1(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void addPoints(Model.User u, int amount, int integralType, int consumeType, String refKind, int refId) {
        if (amount == 0) return;
        Model.PointEntry e = new Model.PointEntry();
        e.id = next("point");
        e.userId = u.id;
        e.integral = Math.abs(amount);
        e.integral_type = integralType;
        e.consume_type = consumeType;
        if ("recharge".equals(refKind)) e.recharge_id = refId;
        if ("sign".equals(refKind)) e.sign_id = refId;
        if ("server".equals(refKind)) e.server_id = refId;
        if ("good".equals(refKind)) e.good_id = refId;
        if ("tour".equals(refKind)) e.tour_id = refId;
        e.create_time = nowText();
        points.add(e);
        u.integral += amount;
    }

    /** Takes money and points for a balance ("pay_type 3") payment, or refuses. */
    private void charge(Model.User u, BigDecimal amount, int integral) {
        if (u.balance.compareTo(amount) < 0)
            throw new Biz(CODE_BALANCE_LOW, "余额不足，当前余额 " + money(u.balance) + " 元，需支付 " + money(amount) + " 元");
        if (u.integral < integral)
            throw new Biz(CODE_POINTS_LOW, "积分不足，当前积分 " + u.integral + "，需要 " + integral);
        u.balance = u.balance.subtract(amount);
    }

    private Map<String, Object> payParams(int payType, String tradeNo, BigDecimal amount, String subject, int id) {
        Map<String, Object> m = obj();
        m.put("id", id);
        if (payType == 1) {
            String nonce = randomToken().substring(0, 32);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The prepay id is built here from a SHA-1 of the trade number and nonce, with no call
            // to WeChat Pay. In WeChat Pay a prepay id comes from its unified-order API, so the
            // app's payment SDK receives an id the WeChat service never issued.
            String prepay = "wx" + sha1(tradeNo + nonce).substring(0, 30);
            m.put("appid", "wxstubappid");
            m.put("partnerid", "1900000000");
            m.put("prepayid", prepay);
            m.put("noncestr", nonce);
            m.put("timestamp", ts);
            m.put("package", "Sign=WXPay");
            // This sign is an upper-case SHA-1 hex digest of the sorted parameter string, with no
            // merchant key appended. WeChat Pay signs that string with the merchant API key
            // appended, using MD5 or HMAC-SHA256, so this value does not pass WeChat's signature
            // check.
            m.put("sign", sha1("appid=wxstubappid&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                    + prepay + "&timestamp=" + ts).toUpperCase());
            m.put("order_string", "");
        } else {
            String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\""
                    + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String content = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + nowText() + "&version=1.0";
            // sign_type claims RSA2, but the appended sign is a SHA-1 hex digest of the unencoded
            // content. Alipay expects a Base64 SHA256withRSA signature made with the merchant's
            // private key, so this order string does not pass Alipay's verification.
            m.put("order_string", urlEncode(content) + "&sign=" + sha1(content));
            for (String k : new String[]{"appid", "partnerid", "prepayid", "noncestr", "timestamp", "package", "sign"}) m.put(k, "");
        }
        return m;
    }

    private static String urlEncode(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (sb.length() > 0) sb.append('&');
                sb.append(pair, 0, eq + 1).append(java.net.URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
            }
            return sb.toString();
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static Map<String, Object> balancePaid(int id) {
        Map<String, Object> m = obj();
        m.put("id", id);
        for (String k : new String[]{"appid", "partnerid", "prepayid", "noncestr", "timestamp", "package", "sign", "order_string"}) m.put(k, "");
        return m;
    }

    private static int payType(Req r, boolean allowBalance) {
        int t = r.integer("pay_type", -1);
        if (t == 1 || t == 2 || (allowBalance && t == 3)) return t;
        throw new Biz(CODE_PAY_TYPE, "不支持的支付方式: " + r.str("pay_type"));
    }

    // ================================================================ accounts / profile =======

    private Object sendSms(Req r) {
        String mobile = nz(r.str("mobile")).trim();
        if (!mobile.matches("1\\d{10}")) throw new Biz(CODE_BAD_PARAM, "请输入正确的手机号");
        Model.SmsCode old = sms.get(mobile);
        long t = System.currentTimeMillis();
        int resend = seed.sms_resend_seconds <= 0 ? 60 : seed.sms_resend_seconds;
        if (old != null && !old.used && t - old.sentAt < resend * 1000L)
            throw new Biz(CODE_SMS_TOO_FREQUENT, "验证码已发送，请 " + (resend - (t - old.sentAt) / 1000) + " 秒后再试");
        Model.SmsCode c = new Model.SmsCode();
        c.code = randomDigits(6);
        c.sentAt = t;
        c.expiresAt = t + (seed.sms_code_ttl_seconds <= 0 ? 600 : seed.sms_code_ttl_seconds) * 1000L;
        sms.put(mobile, c);
        lastSms.put(mobile, c.code);
        System.out.println("[stub-server] SMS code for " + mobile + ": " + c.code);
        return null;
    }

    private Object login(Req r) {
        String mobile = nz(r.str("mobile")).trim();
        String code = nz(r.str("verify_code")).trim();
        if (!mobile.matches("1\\d{10}")) throw new Biz(CODE_BAD_PARAM, "请输入正确的手机号");
        Model.SmsCode c = sms.get(mobile);
        if (c == null || c.used || System.currentTimeMillis() > c.expiresAt || !c.code.equals(code))
            throw new Biz(CODE_SMS_WRONG, "验证码错误或已过期");
        c.used = true;
        Model.User u = userByMobile(mobile);
        if (u == null) {
            u = new Model.User();
            u.id = next("user");
            u.mobile = mobile;
            u.invite_code = newInviteCode();
            u.create_time = nowText();
            users.put(u.id, u);
        }
        String token = randomToken();
        tokens.put(token, u.id);
        return userView(u, token);
    }

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            boolean taken = false;
            for (Model.User o : users.values()) if (sb.toString().equals(o.invite_code)) taken = true;
            if (!taken) return sb.toString();
        }
    }

    private int unread(Model.User u) {
        int n = 0;
        for (Model.Message m : messages) if (m.userId == u.id && m.is_read == 0) n++;
        return n;
    }

    private Map<String, Object> userView(Model.User u, String token) {
        Map<String, Object> m = obj();
        m.put("id", u.id);
        m.put("mobile", u.mobile);
        m.put("name", u.name);
        m.put("avatar", u.avatar);
        m.put("sex", u.sex);
        m.put("birthdate", u.birthdate);
        m.put("area", u.area);
        m.put("province_code", u.province_code);
        m.put("province_name", regionName(u.province_code));
        m.put("city_code", u.city_code);
        m.put("city_name", regionName(u.city_code));
        m.put("area_code", u.area_code);
        m.put("area_name", regionName(u.area_code));
        m.put("address", u.address);
        m.put("address_latitude", u.address_latitude);
        m.put("address_longitude", u.address_longitude);
        m.put("house_number", u.house_number);
        m.put("balance", money(u.balance));
        m.put("integral", String.valueOf(u.integral));
        m.put("status", u.status);
        m.put("information_perfect", u.information_perfect);
        m.put("invite_code", u.invite_code);
        m.put("information_count", unread(u));
        m.put("create_time", u.create_time);
        m.put("token", token);
        return m;
    }

    private Object modifyProfile(Req r, Model.User u) {
        for (String k : new String[]{"province_code", "city_code", "area_code"}) if (r.has(k)) checkRegion(r.str(k));
        if (r.has("sex")) {
            String s = r.str("sex").trim();
            if (!s.equals("0") && !s.equals("1")) throw new Biz(CODE_BAD_PARAM, "性别取值不正确");
        }
        if (r.has("mobile")) {
            String mob = r.str("mobile").trim();
            if (!mob.matches("1\\d{10}")) throw new Biz(CODE_BAD_PARAM, "请输入正确的手机号");
            Model.User other = userByMobile(mob);
            if (other != null && other != u) throw new Biz(CODE_BAD_PARAM, "该手机号已被其他账号使用");
        }
        if (r.has("birthdate") && !empty(r.str("birthdate"))) {
            try {
                LocalDate.parse(r.str("birthdate").trim(), D);
            } catch (DateTimeParseException e) {
                throw new Biz(CODE_BAD_PARAM, "出生日期格式应为 yyyy-MM-dd");
            }
        }
        Model.User inviter = null;
        if (r.has("be_invite_code") && !empty(r.str("be_invite_code"))) {
            String code = r.str("be_invite_code").trim();
            if (empty(u.be_invite_code)) {
                for (Model.User o : users.values()) if (code.equalsIgnoreCase(o.invite_code)) inviter = o;
                if (inviter == null || inviter == u) throw new Biz(CODE_BAD_PARAM, "邀请码无效");
            }
        }
        if (r.has("avatar")) u.avatar = r.str("avatar");
        if (r.has("name")) u.name = r.str("name").trim();
        if (r.has("sex")) u.sex = Integer.parseInt(r.str("sex").trim());
        if (r.has("mobile")) u.mobile = r.str("mobile").trim();
        if (r.has("birthdate")) u.birthdate = r.str("birthdate").trim();
        if (r.has("area")) u.area = r.str("area");
        if (r.has("province_code")) u.province_code = r.str("province_code");
        if (r.has("city_code")) u.city_code = r.str("city_code");
        if (r.has("area_code")) u.area_code = r.str("area_code");
        if (r.has("address")) u.address = r.str("address");
        if (r.has("address_latitude")) u.address_latitude = r.str("address_latitude");
        if (r.has("address_longitude")) u.address_longitude = r.str("address_longitude");
        if (r.has("house_number")) u.house_number = r.str("house_number");
        if (inviter != null) {
            u.be_invite_code = inviter.invite_code;
            addPoints(inviter, seed.invite_integral, 3, 0, null, 0);
        }
        if (!empty(u.name) && !empty(u.mobile) && r.has("sex")) u.information_perfect = 1;
        return null;
    }

    private Object appVersion() {
        Map<String, Object> m = obj();
        m.put("version", seed.app_version.version);
        m.put("is_force_update", seed.app_version.is_force_update);
        m.put("update_content", nz(seed.app_version.update_content));
        m.put("download_url", nz(seed.app_version.download_url));
        return m;
    }

    private String categoryName(int id) {
        for (Model.ServiceCategory c : seed.service_categories) if (c.id == id) return c.name;
        return "";
    }

    private Object popInfo() {
        Map<String, Object> m = obj();
        m.put("pop_status", seed.pop.pop_status);
        m.put("pop_image", img(seed.pop.pop_image));
        m.put("pop_type", seed.pop.pop_type);
        m.put("pop_id", seed.pop.pop_id);
        return m;
    }

    private Object regions(Req r) {
        String code = nz(r.str("code")).trim();
        List<Model.Region> list;
        if (code.isEmpty()) {
            list = seed.regions;
        } else {
            Model.Region reg = regionByCode.get(code);
            if (reg == null) throw new Biz(CODE_NOT_FOUND, "地区编码不存在: " + code);
            list = reg.children;
        }
        List<Object> out = new ArrayList<Object>();
        if (list != null) for (Model.Region x : list) {
            Map<String, Object> m = obj();
            m.put("code", x.code);
            m.put("name", x.name);
            out.add(m);
        }
        return out;
    }

    private Object medical() {
        List<Object> out = new ArrayList<Object>();
        for (Model.IdName x : seed.medical_cases) {
            Map<String, Object> m = obj();
            m.put("id", String.valueOf(x.id));
            m.put("name", x.name);
            out.add(m);
        }
        return out;
    }

    private Object education() {
        return new ArrayList<String>(seed.education_levels);
    }

    // ======================================================================= uploads ==========

    private String storeUpload(Req.Part p) {
        if (p.data.length > MAX_FILE) throw new HttpError(413, "Request Entity Too Large");
        String ext = "";
        String fn = nz(p.filename);
        int dot = fn.lastIndexOf('.');
        if (dot >= 0 && fn.length() - dot <= 6) ext = fn.substring(dot).toLowerCase().replaceAll("[^a-z0-9.]", "");
        if (ext.isEmpty()) ext = ".jpg";
        String name = "u" + next("upload") + "_" + randomToken().substring(0, 8) + ext;
        uploads.put(name, p.data);
        uploadTypes.put(name, empty(p.contentType) ? "application/octet-stream" : p.contentType);
        return img("uploads/" + name);
    }

    private Object uploadImage(Req r) {
        List<Req.Part> parts = r.files("image");
        if (parts.isEmpty()) throw new Biz(CODE_BAD_PARAM, "请选择要上传的图片");
        Map<String, Object> m = obj();
        m.put("url", storeUpload(parts.get(0)));
        return m;
    }

    private Object uploadImages(Req r) {
        List<Req.Part> parts = r.files("images[]");
        if (parts.isEmpty()) parts = r.files("images");
        if (parts.isEmpty()) throw new Biz(CODE_BAD_PARAM, "请选择要上传的图片");
        if (parts.size() > MAX_FILES) throw new HttpError(413, "Request Entity Too Large");
        for (Req.Part p : parts) if (p.data.length > MAX_FILE) throw new HttpError(413, "Request Entity Too Large");
        List<String> urls = new ArrayList<String>();
        for (Req.Part p : parts) urls.add(storeUpload(p));
        Map<String, Object> m = obj();
        m.put("url", urls);
        return m;
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        synchronized (lock) {
            data = uploads.get(name);
            type = uploadTypes.get(name);
        }
        if (data == null) {
            sendText(ex, 404, "Not Found");
            return;
        }
        send(ex, 200, type, data);
    }

    private void serveStatic(HttpExchange ex, String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_\\-]+\\.png")) {
            sendText(ex, 404, "Not Found");
            return;
        }
        byte[] data;
        synchronized (lock) {
            data = staticImages.get(name);
            if (data == null) {
                int h = name.hashCode();
                data = solidPng(120, 120, 120 + (h & 0x7f), 120 + ((h >> 8) & 0x7f), 120 + ((h >> 16) & 0x7f));
                staticImages.put(name, data);
            }
        }
        send(ex, 200, "image/png", data);
    }

    /** A one-colour RGB PNG (placeholder picture), written with java.util.zip only. */
    static byte[] solidPng(int w, int h, int r, int g, int b) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream dz = new DeflaterOutputStream(z);
        dz.write(raw);
        dz.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.writeByte(8);  // bit depth
        d.writeByte(2);  // colour type RGB
        d.writeByte(0);
        d.writeByte(0);
        d.writeByte(0);
        pngChunk(out, "IHDR", ihdr.toByteArray());
        pngChunk(out, "IDAT", z.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
        d.flush();
    }

    // ===================================================================== addresses ==========

    private Model.Address ownAddress(Model.User u, int id) {
        Model.Address a = addresses.get(id);
        if (a == null || a.userId != u.id) throw new Biz(CODE_NOT_FOUND, "地址不存在");
        return a;
    }

    private void applyAddress(Req r, Model.Address a) {
        for (String k : new String[]{"province_code", "city_code", "area_code"}) if (r.has(k)) checkRegion(r.str(k));
        if (r.has("name")) a.name = r.str("name").trim();
        if (r.has("mobile")) a.mobile = r.str("mobile").trim();
        if (r.has("province_code")) a.province_code = r.str("province_code");
        if (r.has("city_code")) a.city_code = r.str("city_code");
        if (r.has("area_code")) a.area_code = r.str("area_code");
        if (r.has("address")) a.address = r.str("address");
        if (r.has("address_longitude")) a.address_longitude = r.str("address_longitude");
        if (r.has("address_latitude")) a.address_latitude = r.str("address_latitude");
        if (r.has("house_number")) a.house_number = r.str("house_number");
        if (r.has("is_server_default")) a.is_server_default = r.integer("is_server_default", 0) == 1 ? 1 : 0;
        if (r.has("is_good_default")) a.is_good_default = r.integer("is_good_default", 0) == 1 ? 1 : 0;
        // legacy single flag (old address screen): it is the service-order default
        if (r.has("is_default") && !r.has("is_server_default")) a.is_server_default = r.integer("is_default", 0) == 1 ? 1 : 0;
        if (empty(a.name)) throw new Biz(CODE_BAD_PARAM, "请填写联系人");
        if (empty(a.mobile)) throw new Biz(CODE_BAD_PARAM, "请填写联系电话");
        if (empty(a.address)) throw new Biz(CODE_BAD_PARAM, "请选择地址");
    }

    private void exclusiveDefaults(Model.Address a) {
        for (Model.Address o : addresses.values()) {
            if (o == a || o.userId != a.userId) continue;
            if (a.is_server_default == 1) o.is_server_default = 0;
            if (a.is_good_default == 1) o.is_good_default = 0;
        }
    }

    private Object addressStore(Req r, Model.User u) {
        Model.Address a = new Model.Address();
        a.userId = u.id;
        applyAddress(r, a);
        a.id = next("address");
        addresses.put(a.id, a);
        exclusiveDefaults(a);
        return null;
    }

    private Object addressUpdate(Req r, Model.User u) {
        Model.Address a = ownAddress(u, r.integer("id", 0));
        Model.Address copy = new Model.Address();
        copy.userId = a.userId;
        copy.name = a.name; copy.mobile = a.mobile; copy.province_code = a.province_code; copy.city_code = a.city_code;
        copy.area_code = a.area_code; copy.address = a.address; copy.address_longitude = a.address_longitude;
        copy.address_latitude = a.address_latitude; copy.house_number = a.house_number;
        copy.is_server_default = a.is_server_default; copy.is_good_default = a.is_good_default;
        applyAddress(r, copy); // validate before changing the stored one
        applyAddress(r, a);
        exclusiveDefaults(a);
        return null;
    }

    private Object addressDelete(Model.User u, int id) {
        ownAddress(u, id);
        addresses.remove(id);
        return null;
    }

    private String fullAddress(Model.Address a) {
        return regionName(a.province_code) + regionName(a.city_code) + regionName(a.area_code) + nz(a.address) + nz(a.house_number);
    }

    private Map<String, Object> addressView(Model.Address a) {
        Map<String, Object> m = obj();
        m.put("id", a.id);
        m.put("name", a.name);
        m.put("mobile", a.mobile);
        m.put("province_code", a.province_code);
        m.put("province_name", regionName(a.province_code));
        m.put("city_code", a.city_code);
        m.put("city_name", regionName(a.city_code));
        m.put("area_code", a.area_code);
        m.put("area_name", regionName(a.area_code));
        m.put("address", a.address);
        m.put("address_longitude", a.address_longitude);
        m.put("address_latitude", a.address_latitude);
        m.put("house_number", a.house_number);
        m.put("is_default", a.is_server_default);
        m.put("is_server_default", a.is_server_default);
        m.put("is_good_default", a.is_good_default);
        return m;
    }

    private Object addressList(Req r, Model.User u) {
        List<Object> all = new ArrayList<Object>();
        for (Model.Address a : reversed(new ArrayList<Model.Address>(addresses.values())))
            if (a.userId == u.id) all.add(addressView(a));
        return page(all, r, 10);
    }

    private Model.Address defaultAddress(Model.User u, boolean forGoods) {
        for (Model.Address a : addresses.values())
            if (a.userId == u.id && (forGoods ? a.is_good_default : a.is_server_default) == 1) return a;
        return null;
    }

    // ====================================================================== contacts ==========

    private Model.Contact ownContact(Model.User u, int id) {
        Model.Contact c = contacts.get(id);
        if (c == null || c.userId != u.id) throw new Biz(CODE_NOT_FOUND, "联系人不存在");
        return c;
    }

    private void applyContact(Req r, Model.Contact c) {
        String name = r.has("name") ? r.str("name").trim() : c.name;
        String mobile = r.has("mobile") ? r.str("mobile").trim() : c.mobile;
        if (empty(name)) throw new Biz(CODE_BAD_PARAM, "请填写姓名");
        if (empty(mobile)) throw new Biz(CODE_BAD_PARAM, "请填写手机号");
        c.name = name;
        c.mobile = mobile;
        if (r.has("cardID")) c.cardID = r.str("cardID").trim();
        if (r.has("is_urgent")) c.is_urgent = r.integer("is_urgent", 0) == 1 ? 1 : 0;
        if (c.is_urgent == 1)
            for (Model.Contact o : contacts.values()) if (o != c && o.userId == c.userId) o.is_urgent = 0;
    }

    private Object contactStore(Req r, Model.User u) {
        Model.Contact c = new Model.Contact();
        c.userId = u.id;
        applyContact(r, c);
        c.id = next("contact");
        contacts.put(c.id, c);
        return null;
    }

    private Object contactUpdate(Req r, Model.User u) {
        applyContact(r, ownContact(u, r.integer("id", 0)));
        return null;
    }

    private Object contactDelete(Model.User u, int id) {
        ownContact(u, id);
        contacts.remove(id);
        return null;
    }

    private Object contactList(Req r, Model.User u) {
        List<Object> all = new ArrayList<Object>();
        for (Model.Contact c : reversed(new ArrayList<Model.Contact>(contacts.values()))) {
            if (c.userId != u.id) continue;
            Map<String, Object> m = obj();
            m.put("id", c.id);
            m.put("name", c.name);
            m.put("mobile", c.mobile);
            m.put("cardID", c.cardID);
            m.put("is_urgent", c.is_urgent);
            all.add(m);
        }
        return page(all, r, 10);
    }

    // ====================================================================== messages ==========

    private void message(Model.ServiceOrder o, String content) {
        Model.Message m = new Model.Message();
        m.id = next("message");
        m.userId = o.userId;
        m.orderId = o.id;
        Model.Service s = services.get(o.serverId);
        m.image = s == null ? "" : s.image;
        m.content = content;
        m.create_time = nowText();
        messages.add(m);
    }

    private Object messageList(Req r, Model.User u) {
        List<Object> all = new ArrayList<Object>();
        for (Model.Message m : reversed(messages)) {
            if (m.userId != u.id) continue;
            Map<String, Object> x = obj();
            x.put("id", m.id);
            x.put("order_id", m.orderId);
            x.put("image", img(m.image));
            x.put("content", m.content);
            x.put("create_time", m.create_time);
            x.put("is_read", m.is_read);
            all.add(x);
        }
        return page(all, r, 10);
    }

    private Object messageDetail(Model.User u, int orderId) {
        Model.ServiceOrder o = ownOrder(u, orderId);
        Model.Service s = services.get(o.serverId);
        List<Object> log = new ArrayList<Object>();
        for (Model.Message m : reversed(messages)) {
            if (m.orderId != o.id || m.userId != u.id) continue;
            m.is_read = 1;
            Map<String, Object> x = obj();
            x.put("content", m.content);
            x.put("create_time", m.create_time);
            log.add(x);
        }
        Map<String, Object> d = obj();
        d.put("order_id", o.id);
        d.put("server_id", o.serverId);
        d.put("server_name", s.name);
        d.put("server_image", img(s.image));
        d.put("waiter_id", o.waiter_id);
        d.put("waiter_name", o.waiter_name);
        d.put("waiter_avatar", img(o.waiter_avatar));
        d.put("virtual_connection_number", o.waiter_phone);
        d.put("order_taking_status", o.status);
        d.put("assess_status", o.assess_status);
        d.put("information_log", log);
        return d;
    }

    // ============================================================ service catalogue ==========

    private String effPrice(String discount, String price) {
        return empty(discount) ? money(dec(price)) : money(dec(discount));
    }

    private static int priceMode(BigDecimal money, int integral) {
        if (integral > 0 && money.signum() > 0) return 1;
        if (integral > 0) return 2;
        return 0;
    }

    private Model.Service service(int id) {
        Model.Service s = services.get(id);
        if (s == null) throw new Biz(CODE_NOT_FOUND, "服务不存在");
        return s;
    }

    private Object serviceList() {
        List<Object> list = new ArrayList<Object>();
        for (Model.ServiceCategory c : seed.service_categories) {
            Map<String, Object> h = obj();
            h.put("id", c.id);
            h.put("name", c.name);
            List<Object> srv = new ArrayList<Object>();
            for (Model.Service s : services.values()) {
                if (s.category_id != c.id || s.status != 1) continue;
                Map<String, Object> p = obj();
                p.put("id", s.id);
                p.put("name", s.name);
                p.put("image", img(s.image));
                p.put("price", money(dec(s.price)));
                p.put("discount_price", effPrice(s.discount_price, s.price));
                p.put("is_group_server", s.is_group_server);
                srv.add(p);
            }
            h.put("server", srv);
            list.add(h);
        }
        Map<String, Object> m = obj();
        m.put("list", list);
        m.put("total", list.size());
        return m;
    }

    private Object serviceSearch(Req r) {
        String q = nz(r.str("name")).trim();
        List<Object> list = new ArrayList<Object>();
        for (Model.Service s : services.values()) {
            if (s.status != 1 || !s.name.contains(q)) continue;
            Map<String, Object> p = obj();
            p.put("id", s.id);
            p.put("name", s.name);
            p.put("image", img(s.image));
            p.put("is_group_server", s.is_group_server);
            list.add(p);
        }
        Map<String, Object> m = obj();
        m.put("list", list);
        m.put("total", list.size());
        return m;
    }

    private Object setMealList(Req r) {
        int cat = r.integer("server_id", 0);
        boolean known = false;
        for (Model.ServiceCategory c : seed.service_categories) if (c.id == cat) known = true;
        if (!known) throw new Biz(CODE_NOT_FOUND, "分类不存在");
        List<Object> all = new ArrayList<Object>();
        for (Model.Service s : services.values()) {
            if (s.category_id != cat || s.is_group_server != 1 || s.status != 1) continue;
            Map<String, Object> m = obj();
            m.put("id", s.id);
            m.put("name", s.name);
            m.put("price", effPrice(s.discount_price, s.price));
            List<Object> subs = new ArrayList<Object>();
            for (Model.SubRef ref : s.sub_server) {
                Model.Service sub = service(ref.server_id);
                Map<String, Object> x = obj();
                x.put("setMeal_id", s.id);
                x.put("sub_server_id", sub.id);
                x.put("sub_server_name", sub.name);
                x.put("sub_server_image", img(sub.image));
                x.put("sub_price", money(dec(ref.price)));
                x.put("sub_server_cost_price", money(dec(ref.cost_price)));
                subs.add(x);
            }
            m.put("subServer", subs);
            all.add(m);
        }
        return page(all, r, 100);
    }

    private List<Object> subServerView(Model.Service s) {
        List<Object> subs = new ArrayList<Object>();
        if (s.sub_server != null) for (Model.SubRef ref : s.sub_server) {
            Model.Service sub = service(ref.server_id);
            Map<String, Object> x = obj();
            x.put("sub_server_id", sub.id);
            x.put("sub_server_name", sub.name);
            x.put("sub_server_image", img(sub.image));
            x.put("sub_server_price", money(dec(ref.price)));
            x.put("sub_server_cost_price", money(dec(ref.cost_price)));
            subs.add(x);
        }
        return subs;
    }

    private Object serviceDetail(Model.User u, int id) {
        Model.Service s = service(id);
        if (s.status != 1) throw new Biz(CODE_BAD_STATE, "该服务已下架");
        Map<String, Object> m = obj();
        m.put("id", s.id);
        m.put("name", s.name);
        m.put("image", img(s.image));
        m.put("price", money(dec(s.price)));
        m.put("discount_price", effPrice(s.discount_price, s.price));
        m.put("calculation_type", s.calculation_type);
        m.put("value", nz(s.value));
        m.put("extra_value", nz(s.extra_value));
        m.put("extra_price", money(dec(s.extra_price)));
        m.put("discount_extra_price", money(dec(empty(s.discount_extra_price) ? s.extra_price : s.discount_extra_price)));
        m.put("summary", nz(s.summary));
        m.put("detail", nz(s.detail));
        m.put("start_appointment_time", today().format(D));
        m.put("finish_appointment_time", today().plusDays(s.appointment_days).format(D));
        Model.Address a = defaultAddress(u, false);
        m.put("address_id", a == null ? "" : String.valueOf(a.id));
        m.put("address", a == null ? "" : fullAddress(a));
        m.put("is_group_server", s.is_group_server);
        m.put("sub_server", subServerView(s));
        return m;
    }

    // ================================================================ service orders ==========

    private Model.ServiceOrder ownOrder(Model.User u, int id) {
        Model.ServiceOrder o = serviceOrders.get(id);
        if (o == null || o.userId != u.id) throw new Biz(CODE_NOT_FOUND, "订单不存在");
        return o;
    }

    private Object orderPay(Req r, Model.User u) {
        Model.Service s = service(r.integer("server_id", 0));
        if (s.status != 1) throw new Biz(CODE_BAD_STATE, "该服务已下架");
        int addressId = r.integer("address_id", 0);
        Model.Address a = addresses.get(addressId);
        if (a == null || a.userId != u.id) throw new Biz(CODE_BAD_PARAM, "请选择服务地址");
        BigDecimal price = dec(effPrice(s.discount_price, s.price));
        if (!r.has("amount") || !sameAmount(dec(r.str("amount")), price))
            throw new Biz(CODE_AMOUNT_MISMATCH, "订单金额与服务价格不符，请刷新后重试（应付 " + money(price) + " 元）");
        String when = nz(r.str("appointment_time")).trim();
        LocalDate day;
        try {
            day = LocalDate.parse(when.length() >= 10 ? when.substring(0, 10) : when, D);
        } catch (DateTimeParseException e) {
            throw new Biz(CODE_BAD_PARAM, "请选择服务时间");
        }
        if (day.isBefore(today()) || day.isAfter(today().plusDays(s.appointment_days)))
            throw new Biz(CODE_BAD_PARAM, "预约时间不在可预约范围内");
        int dispatch = r.integer("dispatch_type", 0);
        if (dispatch != 0 && dispatch != 1) throw new Biz(CODE_BAD_PARAM, "派单方式不正确");
        int payType = payType(r, true);
        if (payType == 3) charge(u, price, 0);

        Model.ServiceOrder o = new Model.ServiceOrder();
        o.id = next("order");
        o.userId = u.id;
        o.serverId = s.id;
        o.addressId = a.id;
        o.address = fullAddress(a);
        o.address_longitude = a.address_longitude;
        o.address_latitude = a.address_latitude;
        o.appointment_time = when;
        o.remark = nz(r.str("remark"));
        o.dispatch_type = dispatch;
        o.amount = price;
        o.originalPrice = dec(s.price);
        o.status = 7;
        o.pay_type = payType;
        o.out_trade_no = tradeNo("S", o.id);
        o.create_time = nowText();
        serviceOrders.put(o.id, o);
        message(o, "您预约的【" + s.name + "】订单已提交，预约时间 " + when + "。");
        if (payType == 3) {
            markServicePaid(o, 3);
            return balancePaid(o.id);
        }
        return payParams(payType, o.out_trade_no, price, s.name, o.id);
    }

    private void markServicePaid(Model.ServiceOrder o, int payType) {
        o.paid = true;
        o.pay_type = payType;
        o.pay_time = nowText();
        o.status = 1;
        message(o, "订单已支付 " + money(o.amount) + " 元，等待服务人员接单。");
    }

    private Object orderPayExisting(Req r, Model.User u) {
        Model.ServiceOrder o = ownOrder(u, r.integer("order_id", 0));
        if (o.paid || o.status != 7) throw new Biz(CODE_BAD_STATE, "该订单无需支付");
        int payType = payType(r, true);
        if (payType == 3) {
            charge(u, o.amount, 0);
            markServicePaid(o, 3);
            return balancePaid(o.id);
        }
        o.pay_type = payType;
        return payParams(payType, o.out_trade_no, o.amount, services.get(o.serverId).name, o.id);
    }

    private Object marginPay(Req r, Model.User u) {
        Model.MarginLog ml = marginLogs.get(r.integer("margin_log_id", 0));
        if (ml == null) throw new Biz(CODE_NOT_FOUND, "补差记录不存在");
        Model.ServiceOrder o = ownOrder(u, ml.orderId);
        if (ml.paid || o.margin_log_id != ml.id) throw new Biz(CODE_BAD_STATE, "该补差已支付或已失效");
        if (!sameAmount(dec(r.str("pay_fee")), ml.price))
            throw new Biz(CODE_AMOUNT_MISMATCH, "支付金额有误，应付 " + money(ml.price) + " 元");
        int payType = payType(r, true);
        if (payType == 3) {
            charge(u, ml.price, 0);
            markMarginPaid(o, ml);
            return balancePaid(o.id);
        }
        return payParams(payType, tradeNo("M", ml.id), ml.price, "服务补差", o.id);
    }

    private void markMarginPaid(Model.ServiceOrder o, Model.MarginLog ml) {
        ml.paid = true;
        ml.pay_time = nowText();
        o.is_margin = 0;
        o.is_after_payment = 0;
        o.extraAmount = o.extraAmount.add(ml.price);
        message(o, "已支付补差 " + money(ml.price) + " 元。");
    }

    private BigDecimal compensationFor(Model.ServiceOrder o) {
        if (o.status != 2 || !o.paid) return BigDecimal.ZERO;
        BigDecimal rate = dec(empty(seed.cancel_compensation_rate) ? "0" : seed.cancel_compensation_rate);
        return o.amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    private Object cancelCompensation(Req r, Model.User u) {
        Model.ServiceOrder o = ownOrder(u, r.integer("order_id", 0));
        if (o.status != 1 && o.status != 2 && o.status != 7)
            throw new Biz(CODE_NOT_CANCELLABLE, "订单当前状态不可取消");
        BigDecimal comp = compensationFor(o);
        if (comp.signum() > 0)
            throw new Biz(CODE_COMPENSATION, "服务人员已接单，取消订单需支付补偿金 " + money(comp) + " 元，是否继续取消？");
        return null;
    }

    private Object orderCancel(Req r, Model.User u) {
        Model.ServiceOrder o = ownOrder(u, r.integer("order_id", 0));
        if (o.status != 1 && o.status != 2 && o.status != 7)
            throw new Biz(CODE_BAD_STATE, "订单当前状态不可取消");
        String reason = nz(r.str("reason")).trim();
        if (reason.isEmpty()) throw new Biz(CODE_BAD_PARAM, "请选择取消原因");
        BigDecimal comp = compensationFor(o);
        o.compensation = comp;
        o.cancel_reason = reason;
        o.cancel_time = nowText();
        o.status = 6;
        String text = "订单已取消。";
        if (o.paid) {
            BigDecimal refund = o.amount.add(o.extraAmount).subtract(comp);
            if (refund.signum() < 0) refund = BigDecimal.ZERO;
            u.balance = u.balance.add(refund);
            text = "订单已取消，" + money(refund) + " 元已退回余额" + (comp.signum() > 0 ? "（扣除补偿金 " + money(comp) + " 元）" : "") + "。";
        }
        message(o, text);
        return null;
    }

    private Object cancelReasons() {
        List<Object> out = new ArrayList<Object>();
        for (String s : seed.cancel_reasons) {
            Map<String, Object> m = obj();
            m.put("reason", s);
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> orderSummary(Model.ServiceOrder o) {
        Model.Service s = services.get(o.serverId);
        Map<String, Object> m = obj();
        m.put("id", o.id);
        m.put("server_id", o.serverId);
        m.put("server_name", s.name);
        m.put("server_image", img(s.image));
        m.put("waiter_id", o.waiter_id);
        m.put("server_amount", money(o.amount));
        m.put("extra_amount", o.extraAmount.signum() == 0 ? "0" : money(o.extraAmount));
        m.put("pay_able_fee", money(o.amount));
        m.put("server_value", nz(s.value));
        m.put("extra_server_value", "0");
        m.put("calculation_type", s.calculation_type);
        m.put("virtual_connection_number", o.waiter_phone);
        m.put("order_taking_status", o.status);
        m.put("pay_time", o.pay_time);
        m.put("appointment_time", o.appointment_time);
        m.put("assess_status", o.assess_status);
        m.put("cancel_status", o.status == 6 ? 1 : 0);
        m.put("is_group_server", s.is_group_server);
        return m;
    }

    private static boolean tabMatches(int type, int status) {
        switch (type) {
            case 0: return true;
            case 5: return status == 7;
            case 1: return status == 1 || status == 2;
            case 2: return status == 3 || status == 4;
            case 3: return status == 5;
            case 4: return status == 6;
            default: return false;
        }
    }

    private Object orderList(Req r, Model.User u) {
        int type = r.integer("type", 0);
        List<Object> all = new ArrayList<Object>();
        for (Model.ServiceOrder o : reversed(new ArrayList<Model.ServiceOrder>(serviceOrders.values())))
            if (o.userId == u.id && tabMatches(type, o.status)) all.add(orderSummary(o));
        return page(all, r, 10);
    }

    private Object recentOrders(Model.User u) {
        List<Model.ServiceOrder> done = new ArrayList<Model.ServiceOrder>();
        for (Model.ServiceOrder o : serviceOrders.values()) if (o.userId == u.id && o.status == 5) done.add(o);
        Collections.sort(done, new java.util.Comparator<Model.ServiceOrder>() {
            @Override
            public int compare(Model.ServiceOrder a, Model.ServiceOrder b) {
                int c = b.accomplish_time.compareTo(a.accomplish_time);
                return c != 0 ? c : b.id - a.id;
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Model.ServiceOrder o : done.subList(0, Math.min(20, done.size()))) {
            Model.Service s = services.get(o.serverId);
            Map<String, Object> m = obj();
            m.put("id", o.id);
            m.put("server_id", o.serverId);
            m.put("server_name", s.name);
            m.put("accomplish_time", o.accomplish_time);
            m.put("order_status", 3);
            m.put("assess_status", o.assess_status);
            m.put("is_group_server", s.is_group_server);
            out.add(m);
        }
        return out;
    }

    private Object orderDetail(Model.User u, int id) {
        Model.ServiceOrder o = ownOrder(u, id);
        Model.Service s = services.get(o.serverId);
        Map<String, Object> m = orderSummary(o);
        m.put("out_trade_no", o.out_trade_no);
        m.put("pay_status", o.paid ? 1 : 0);
        m.put("address", o.address);
        m.put("address_longitude", o.address_longitude);
        m.put("address_latitude", o.address_latitude);
        m.put("waiter_name", o.waiter_name);
        m.put("waiter_avatar", img(o.waiter_avatar));
        m.put("waiter_origin_longitude", o.waiter_origin_longitude);
        m.put("waiter_origin_latitude", o.waiter_origin_latitude);
        m.put("current_location_longitude", o.current_location_longitude);
        m.put("current_location_latitude", o.current_location_latitude);
        m.put("distribution_time", o.distribution_time);
        m.put("depart_time", o.depart_time);
        m.put("begin_time", o.begin_time);
        m.put("accomplish_time", o.accomplish_time);
        m.put("expect_completion_time", o.expect_completion_time);
        m.put("criterion_extra_server_value", nz(s.extra_value));
        m.put("criterion_extra_server_amount", money(dec(s.extra_price)));
        m.put("discount_extra_server_amount", money(dec(empty(s.discount_extra_price) ? s.extra_price : s.discount_extra_price)));
        m.put("server_original_price", money(o.originalPrice));
        m.put("sub_server", subServerView(s));
        m.put("margin_log_id", o.margin_log_id);
        m.put("is_margin", o.is_margin);
        m.put("margin_value", o.margin_value);
        m.put("margin_price", o.margin_price);
        m.put("is_after_payment", o.is_after_payment);
        m.put("remark", o.remark);
        m.put("create_time", o.create_time);
        m.put("cancel_reason", o.cancel_reason);
        m.put("order_cancel_compensate_amount", o.compensation.signum() == 0 ? "0" : money(o.compensation));
        return m;
    }

    private Object assess(Req r, Model.User u) {
        Model.ServiceOrder o = ownOrder(u, r.integer("order_id", 0));
        if (o.status != 5) throw new Biz(CODE_BAD_STATE, "服务完成后才能评价");
        if (o.assess_status == 1) throw new Biz(CODE_BAD_STATE, "该订单已评价");
        int type = r.integer("assess_type", 0);
        if (type < 1 || type > 5) throw new Biz(CODE_BAD_PARAM, "请选择评价等级");
        o.assess_type = type;
        o.assess_content = nz(r.str("content"));
        o.assess_images = new ArrayList<String>(r.all("images[]"));
        o.assess_status = 1;
        return null;
    }

    // ======================================================================= home =============

    private Map<String, Object> homeGood(Model.Good g) {
        Map<String, Object> m = obj();
        BigDecimal eff = dec(effPrice(g.discount_price, g.price));
        m.put("id", g.id);
        m.put("name", g.name);
        m.put("image", img(g.top_image));
        m.put("price", money(dec(g.price)));
        m.put("discount_price", empty(g.discount_price) ? "" : money(dec(g.discount_price)));
        m.put("integral", String.valueOf(intOf(g.integral)));
        m.put("special", g.special);
        m.put("pay_type", priceMode(eff, intOf(g.integral)));
        return m;
    }

    private Object home(Model.User u) {
        Map<String, Object> m = obj();
        m.put("customer_service_mobile", seed.customer_service_mobile);
        List<Object> orders = new ArrayList<Object>();
        for (Model.ServiceOrder o : reversed(new ArrayList<Model.ServiceOrder>(serviceOrders.values())))
            if (o.userId == u.id && o.status != 6) orders.add(orderSummary(o));
        m.put("order", orders);
        List<Object> server = new ArrayList<Object>();
        Set<Integer> mealTiles = new HashSet<Integer>();
        for (Model.Service s : services.values()) {
            // set meals appear as one tile per category; its id keys user/server/groupLists
            if (s.is_group_server == 1 && !mealTiles.add(s.category_id)) continue;
            Map<String, Object> x = obj();
            x.put("id", s.is_group_server == 1 ? s.category_id : s.id);
            x.put("name", s.is_group_server == 1 ? categoryName(s.category_id) : s.name);
            x.put("image", img(s.image));
            x.put("is_group_server", s.is_group_server);
            x.put("status", s.status);
            server.add(x);
        }
        m.put("server", server);
        List<Object> good = new ArrayList<Object>();
        for (Model.Good g : goods.values()) if (good.size() < 6) good.add(homeGood(g));
        m.put("good", good);
        List<Object> tour = new ArrayList<Object>();
        for (Model.Tour t : tours.values()) {
            Map<String, Object> x = obj();
            BigDecimal eff = dec(effPrice(t.discount_price, t.price));
            x.put("id", t.id);
            x.put("name", t.name);
            x.put("image", img(t.top_image));
            x.put("price", money(dec(t.price)));
            x.put("discount_price", empty(t.discount_price) ? "" : money(dec(t.discount_price)));
            x.put("integral", String.valueOf(intOf(t.integral)));
            x.put("end_time", tourEnd(t));
            x.put("pay_type", priceMode(eff, intOf(t.integral)));
            tour.add(x);
        }
        m.put("tour", tour);
        return m;
    }

    // ====================================================================== goods =============

    private Model.Good good(int id) {
        Model.Good g = goods.get(id);
        if (g == null) throw new Biz(CODE_NOT_FOUND, "商品不存在");
        return g;
    }

    private Map<String, Object> goodBase(Model.Good g) {
        Map<String, Object> m = obj();
        BigDecimal eff = dec(effPrice(g.discount_price, g.price));
        m.put("id", g.id);
        m.put("name", g.name);
        m.put("price", money(dec(g.price)));
        m.put("discount_price", empty(g.discount_price) ? "" : money(dec(g.discount_price)));
        m.put("integral", String.valueOf(intOf(g.integral)));
        m.put("limit", g.limit);
        m.put("special", g.special);
        m.put("top_image", img(g.top_image));
        m.put("pay_type", priceMode(eff, intOf(g.integral)));
        return m;
    }

    private Object goodList() {
        List<Object> list = new ArrayList<Object>();
        for (Model.GoodCategory c : seed.good_categories) {
            Map<String, Object> h = obj();
            h.put("id", c.id);
            h.put("name", c.name);
            List<Object> gl = new ArrayList<Object>();
            for (Model.Good g : goods.values()) if (g.category_id == c.id) gl.add(goodBase(g));
            h.put("good", gl);
            list.add(h);
        }
        Map<String, Object> m = obj();
        m.put("list", list);
        m.put("total", list.size());
        return m;
    }

    private Model.CartLine cartLine(Model.User u, int goodId) {
        for (Model.CartLine l : cart.values()) if (l.userId == u.id && l.goodId == goodId) return l;
        return null;
    }

    private void shopInfo(Map<String, Object> m, Model.User u) {
        Model.Address a = defaultAddress(u, true);
        m.put("address_id", a == null ? 0 : a.id);
        m.put("address", a == null ? "" : fullAddress(a));
        m.put("free", money(dec(seed.shop.free)));
        m.put("pick_address", seed.shop.pick_address);
        m.put("open_time", seed.shop.open_time);
        m.put("close_time", seed.shop.close_time);
    }

    private Map<String, Object> goodDetailView(Model.User u, Model.Good g) {
        Map<String, Object> m = goodBase(g);
        m.put("cancel", g.cancel);
        m.put("end_image", img(g.end_image));
        m.put("detail", nz(g.detail));
        int cartNum = 0;
        for (Model.CartLine l : cart.values()) if (l.userId == u.id) cartNum += l.num;
        m.put("cart_num", cartNum);
        shopInfo(m, u);
        return m;
    }

    private Object goodDetail(Model.User u, int id) {
        return goodDetailView(u, good(id));
    }

    private Object cartList(Model.User u) {
        Map<String, Object> m = obj();
        shopInfo(m, u);
        List<Object> list = new ArrayList<Object>();
        for (Model.CartLine l : cart.values()) {
            if (l.userId != u.id) continue;
            Map<String, Object> x = obj();
            x.put("id", l.id);
            x.put("good_id", l.goodId);
            x.put("num", l.num);
            x.put("good", goodDetailView(u, goods.get(l.goodId)));
            list.add(x);
        }
        m.put("list", list);
        return m;
    }

    private Object cartModify(Model.User u, int goodId, int type) {
        Model.Good g = good(goodId);
        Model.CartLine l = cartLine(u, goodId);
        if (type == 2) {
            if (l != null) throw new Biz(CODE_IN_CART, "该商品已在购物车中，是否再添加一件？");
            type = 1;
        }
        if (type == 1) {
            int n = l == null ? 1 : l.num + 1;
            if (g.limit > 0 && n > g.limit) throw new Biz(CODE_LIMIT, "该商品限购 " + g.limit + " 件");
            if (l == null) {
                l = new Model.CartLine();
                l.id = next("cart");
                l.userId = u.id;
                l.goodId = goodId;
                cart.put(l.id, l);
            }
            l.num = n;
            return null;
        }
        if (type == 0) {
            if (l == null) throw new Biz(CODE_NOT_FOUND, "购物车中没有该商品");
            l.num -= 1;
            if (l.num <= 0) cart.remove(l.id);
            return null;
        }
        throw new Biz(CODE_BAD_PARAM, "操作类型不正确");
    }

    private Object cartDestroy(Model.User u, int id) {
        Model.CartLine l = cart.get(id);
        if (l == null || l.userId != u.id) throw new Biz(CODE_NOT_FOUND, "购物车记录不存在");
        cart.remove(id);
        return null;
    }

    private Object goodPay(Req r, Model.User u) {
        Map<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();
        items.put(r.integer("good_id", 0), 1);
        return createGoodOrder(r, u, items, false);
    }

    private Object goodPayCart(Req r, Model.User u) {
        List<String> ids = r.all("ids[]");
        List<String> nums = r.all("nums[]");
        if (ids.isEmpty() || ids.size() != nums.size()) throw new Biz(CODE_BAD_PARAM, "请选择要结算的商品");
        Map<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();
        for (int i = 0; i < ids.size(); i++) {
            int id, n;
            try {
                id = Integer.parseInt(ids.get(i).trim());
                n = Integer.parseInt(nums.get(i).trim());
            } catch (NumberFormatException e) {
                throw new Biz(CODE_BAD_PARAM, "商品参数不正确");
            }
            if (n <= 0) throw new Biz(CODE_BAD_PARAM, "商品数量不正确");
            Integer old = items.get(id);
            items.put(id, (old == null ? 0 : old) + n);
        }
        return createGoodOrder(r, u, items, true);
    }

    private Object createGoodOrder(Req r, Model.User u, Map<Integer, Integer> items, boolean fromCart) {
        Model.GoodOrder o = new Model.GoodOrder();
        BigDecimal moneyTotal = BigDecimal.ZERO;
        int pointTotal = 0;
        for (Map.Entry<Integer, Integer> e : items.entrySet()) {
            Model.Good g = good(e.getKey());
            int n = e.getValue();
            if (g.limit > 0 && n > g.limit) throw new Biz(CODE_LIMIT, "【" + g.name + "】限购 " + g.limit + " 件");
            Model.GoodItem it = new Model.GoodItem();
            it.goodId = g.id;
            it.num = n;
            it.price = money(dec(g.price));
            it.discount_price = empty(g.discount_price) ? "" : money(dec(g.discount_price));
            it.integral = String.valueOf(intOf(g.integral));
            o.items.add(it);
            moneyTotal = moneyTotal.add(dec(effPrice(g.discount_price, g.price)).multiply(new BigDecimal(n)));
            pointTotal += intOf(g.integral) * n;
        }
        if (!sameAmount(dec(r.str("amount")), moneyTotal))
            throw new Biz(CODE_AMOUNT_MISMATCH, "订单金额有误，应付 " + money(moneyTotal) + " 元");
        if (intOf(r.str("integral")) != pointTotal)
            throw new Biz(CODE_AMOUNT_MISMATCH, "订单积分有误，应付 " + pointTotal + " 积分");
        int orderType = r.integer("order_type", 0);
        if (orderType == 1) {
            if (moneyTotal.compareTo(dec(seed.shop.free)) < 0)
                throw new Biz(CODE_BAD_PARAM, "订单未满 " + money(dec(seed.shop.free)) + " 元不支持配送，请选择自提");
            Model.Address a = addresses.get(r.integer("address_id", 0));
            if (a == null || a.userId != u.id) throw new Biz(CODE_BAD_PARAM, "请选择收货地址");
            o.name = a.name;
            o.mobile = a.mobile;
            o.address = fullAddress(a);
        } else if (orderType == 2) {
            o.pick_address = seed.shop.pick_address;
            o.name = u.name;
            o.mobile = u.mobile;
        } else {
            throw new Biz(CODE_BAD_PARAM, "请选择配送方式");
        }
        int payType = payType(r, true);
        if (payType != 3 && moneyTotal.signum() == 0) throw new Biz(CODE_PAY_TYPE, "积分商品请使用积分兑换");
        if (payType == 3) charge(u, moneyTotal, pointTotal);
        o.id = next("goodOrder");
        o.userId = u.id;
        o.amount = moneyTotal;
        o.integral = pointTotal;
        o.order_type = orderType;
        o.remark = nz(r.str("remark"));
        o.status = 0;
        o.pay_type = payType;
        o.fromCart = fromCart;
        o.out_trade_no = tradeNo("G", o.id);
        o.create_time = nowText();
        goodOrders.put(o.id, o);
        if (payType == 3) {
            markGoodPaid(u, o, 3);
            return balancePaid(o.id);
        }
        return payParams(payType, o.out_trade_no, moneyTotal, "商城订单", o.id);
    }

    private void markGoodPaid(Model.User u, Model.GoodOrder o, int payType) {
        if (o.integral > 0) {
            addPoints(u, -o.integral, 0, 1, "good", o.items.get(0).goodId);
        }
        o.status = 1;
        o.pay_type = payType;
        o.pay_time = nowText();
        if (o.fromCart) {
            for (Model.GoodItem it : o.items) {
                Model.CartLine l = cartLine(u, it.goodId);
                if (l != null) cart.remove(l.id);
            }
        }
    }

    private Model.GoodOrder ownGoodOrder(Model.User u, int id) {
        Model.GoodOrder o = goodOrders.get(id);
        if (o == null || o.userId != u.id) throw new Biz(CODE_NOT_FOUND, "订单不存在");
        return o;
    }

    private Object goodOrderPay(Req r, Model.User u) {
        Model.GoodOrder o = ownGoodOrder(u, r.integer("order_id", 0));
        if (o.status != 0) throw new Biz(CODE_BAD_STATE, "该订单无需支付");
        int payType = payType(r, true);
        if (payType != 3 && o.amount.signum() == 0) throw new Biz(CODE_PAY_TYPE, "积分商品请使用积分兑换");
        if (payType == 3) {
            charge(u, o.amount, o.integral);
            markGoodPaid(u, o, 3);
            return balancePaid(o.id);
        }
        o.pay_type = payType;
        return payParams(payType, o.out_trade_no, o.amount, "商城订单", o.id);
    }

    private int goodCancelFlag(Model.GoodOrder o) {
        if (o.status != 1) return 0;
        for (Model.GoodItem it : o.items) if (goods.get(it.goodId).cancel != 1) return 0;
        return 1;
    }

    private Map<String, Object> cancelView(Model.CancelRequest c) {
        if (c == null) return null;
        Map<String, Object> m = obj();
        m.put("status", c.status);
        m.put("cancel_reason", c.cancel_reason);
        m.put("create_time", c.create_time);
        m.put("cancel_time", c.cancel_time);
        return m;
    }

    private Object goodOrderList(Req r, Model.User u) {
        int st = r.integer("order_status", 0);
        List<Object> all = new ArrayList<Object>();
        for (Model.GoodOrder o : reversed(new ArrayList<Model.GoodOrder>(goodOrders.values()))) {
            if (o.userId != u.id || o.status != st) continue;
            Map<String, Object> m = obj();
            m.put("id", o.id);
            m.put("create_time", o.create_time);
            m.put("integral", String.valueOf(o.integral));
            m.put("order_type", o.order_type);
            m.put("pay_able_fee", money(o.amount));
            m.put("pay_type", priceMode(o.amount, o.integral));
            m.put("order_status", o.status);
            m.put("cancel", goodCancelFlag(o));
            List<Object> gl = new ArrayList<Object>();
            for (Model.GoodItem it : o.items) {
                Model.Good g = goods.get(it.goodId);
                Map<String, Object> x = obj();
                x.put("order_id", o.id);
                x.put("good_id", g.id);
                x.put("name", g.name);
                x.put("image", img(g.top_image));
                x.put("price", it.price);
                x.put("discount_price", it.discount_price);
                x.put("integral", it.integral);
                x.put("good_num", it.num);
                x.put("special", g.special);
                x.put("pay_type", priceMode(dec(empty(it.discount_price) ? it.price : it.discount_price), intOf(it.integral)));
                gl.add(x);
            }
            m.put("good", gl);
            m.put("goodCancel", cancelView(o.cancel));
            all.add(m);
        }
        return page(all, r, 10);
    }

    private Object goodOrderDetail(Model.User u, int id) {
        Model.GoodOrder o = ownGoodOrder(u, id);
        Map<String, Object> m = obj();
        int num = 0;
        List<Object> gl = new ArrayList<Object>();
        for (Model.GoodItem it : o.items) {
            Model.Good g = goods.get(it.goodId);
            num += it.num;
            Map<String, Object> x = obj();
            x.put("good_id", g.id);
            x.put("name", g.name);
            x.put("top_image", img(g.top_image));
            x.put("price", it.price);
            x.put("discount_price", it.discount_price);
            x.put("integral", it.integral);
            x.put("good_num", it.num);
            x.put("special", g.special);
            x.put("pay_type", priceMode(dec(empty(it.discount_price) ? it.price : it.discount_price), intOf(it.integral)));
            gl.add(x);
        }
        m.put("id", o.id);
        m.put("order_status", o.status);
        m.put("order_type", o.order_type);
        m.put("name", o.name);
        m.put("mobile", o.mobile);
        m.put("address", o.address);
        m.put("pick_address", o.pick_address);
        m.put("pay_able_fee", money(o.amount));
        m.put("integral", String.valueOf(o.integral));
        m.put("out_trade_no", o.out_trade_no);
        m.put("create_time", o.create_time);
        m.put("pay_time", o.pay_time);
        m.put("good_num", num);
        m.put("cancel", goodCancelFlag(o));
        m.put("orderPriceTotal", o.orderPriceTotal.signum() == 0 ? "0" : money(o.orderPriceTotal));
        m.put("goodCancel", cancelView(o.cancel));
        m.put("remark", o.remark);
        m.put("good", gl);
        return m;
    }

    private Object goodOrderCancel(Req r, Model.User u) {
        Model.GoodOrder o = ownGoodOrder(u, r.integer("order_id", 0));
        if (goodCancelFlag(o) != 1) throw new Biz(CODE_BAD_STATE, "该订单不支持取消");
        if (o.cancel != null && o.cancel.status != 3) throw new Biz(CODE_BAD_STATE, "已提交过取消申请");
        String reason = nz(r.str("reason")).trim();
        if (reason.isEmpty()) throw new Biz(CODE_BAD_PARAM, "请填写取消原因");
        Model.CancelRequest c = new Model.CancelRequest();
        c.cancel_reason = reason;
        c.create_time = nowText();
        o.cancel = c;
        return null;
    }

    // ======================================================================= tours ============

    private Model.Tour tour(int id) {
        Model.Tour t = tours.get(id);
        if (t == null) throw new Biz(CODE_NOT_FOUND, "线路不存在");
        return t;
    }

    private String tourEnd(Model.Tour t) {
        return startDay.plusDays(t.end_in_days).format(D) + " 23:59:59";
    }

    private String tourCancelTime(Model.Tour t) {
        return startDay.plusDays(t.cancel_in_days).format(D) + " 23:59:59";
    }

    private Map<String, Object> tourBase(Model.Tour t) {
        Map<String, Object> m = obj();
        BigDecimal eff = dec(effPrice(t.discount_price, t.price));
        m.put("id", t.id);
        m.put("name", t.name);
        m.put("price", money(dec(t.price)));
        m.put("discount_price", empty(t.discount_price) ? "" : money(dec(t.discount_price)));
        m.put("integral", String.valueOf(intOf(t.integral)));
        m.put("limit", t.limit);
        m.put("stock", t.stock);
        m.put("mstock", t.mstock);
        m.put("end_time", tourEnd(t));
        m.put("top_image", img(t.top_image));
        m.put("pay_type", priceMode(eff, intOf(t.integral)));
        return m;
    }

    private Object tourList(Req r) {
        List<Object> all = new ArrayList<Object>();
        for (Model.Tour t : tours.values()) all.add(tourBase(t));
        return page(all, r, 10);
    }

    private Object tourDetail(int id) {
        Model.Tour t = tour(id);
        Map<String, Object> m = tourBase(t);
        m.put("cancel_time", tourCancelTime(t));
        m.put("end_image", img(t.end_image));
        m.put("summary", nz(t.summary));
        m.put("tag", nz(t.tag));
        m.put("detail", nz(t.detail));
        return m;
    }

    private Object tourPay(Req r, Model.User u) {
        Model.Tour t = tour(r.integer("tour_id", 0));
        int n = r.integer("tour_num", 0);
        if (n <= 0) throw new Biz(CODE_BAD_PARAM, "请选择出行人数");
        if (now().format(DT).compareTo(tourEnd(t)) > 0) throw new Biz(CODE_BAD_STATE, "报名已截止");
        if (t.limit > 0 && n > t.limit) throw new Biz(CODE_LIMIT, "每单限报 " + t.limit + " 人");
        if (t.stock > 0 && t.mstock + n > t.stock)
            throw new Biz(CODE_LIMIT, "名额不足，剩余 " + Math.max(0, t.stock - t.mstock) + " 个名额");
        List<Integer> cids = new ArrayList<Integer>();
        for (String s : r.all("ids[]")) {
            int cid;
            try {
                cid = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                throw new Biz(CODE_BAD_PARAM, "出行人参数不正确");
            }
            ownContact(u, cid);
            if (!cids.contains(cid)) cids.add(cid);
        }
        if (cids.size() > n) throw new Biz(CODE_BAD_PARAM, "出行人数量超过报名人数");
        BigDecimal moneyTotal = dec(effPrice(t.discount_price, t.price)).multiply(new BigDecimal(n));
        int pointTotal = intOf(t.integral) * n;
        if (!sameAmount(dec(r.str("amount")), moneyTotal))
            throw new Biz(CODE_AMOUNT_MISMATCH, "订单金额有误，应付 " + money(moneyTotal) + " 元");
        if (intOf(r.str("integral")) != pointTotal)
            throw new Biz(CODE_AMOUNT_MISMATCH, "订单积分有误，应付 " + pointTotal + " 积分");
        int payType = payType(r, true);
        if (payType != 3 && moneyTotal.signum() == 0) throw new Biz(CODE_PAY_TYPE, "积分活动请使用积分报名");
        if (payType == 3) charge(u, moneyTotal, pointTotal);
        Model.TourOrder o = new Model.TourOrder();
        o.id = next("tourOrder");
        o.userId = u.id;
        o.tourId = t.id;
        o.tour_num = n;
        o.contactIds = cids;
        o.amount = moneyTotal;
        o.integral = pointTotal;
        o.remark = nz(r.str("remark"));
        o.status = 0;
        o.pay_type = payType;
        o.out_trade_no = tradeNo("T", o.id);
        o.create_time = nowText();
        tourOrders.put(o.id, o);
        t.mstock += n; // places are held from booking; freed when a cancel is approved or the order closed
        if (payType == 3) {
            markTourPaid(u, o, 3);
            return balancePaid(o.id);
        }
        return payParams(payType, o.out_trade_no, moneyTotal, t.name, o.id);
    }

    private void markTourPaid(Model.User u, Model.TourOrder o, int payType) {
        if (o.integral > 0) addPoints(u, -o.integral, 0, 2, "tour", o.tourId);
        o.status = 1;
        o.pay_type = payType;
        o.pay_time = nowText();
    }

    private Model.TourOrder ownTourOrder(Model.User u, int id) {
        Model.TourOrder o = tourOrders.get(id);
        if (o == null || o.userId != u.id) throw new Biz(CODE_NOT_FOUND, "订单不存在");
        return o;
    }

    private Object tourOrderPay(Req r, Model.User u) {
        Model.TourOrder o = ownTourOrder(u, r.integer("order_id", 0));
        if (o.status != 0) throw new Biz(CODE_BAD_STATE, "该订单无需支付");
        int payType = payType(r, true);
        if (payType != 3 && o.amount.signum() == 0) throw new Biz(CODE_PAY_TYPE, "积分活动请使用积分报名");
        if (payType == 3) {
            charge(u, o.amount, o.integral);
            markTourPaid(u, o, 3);
            return balancePaid(o.id);
        }
        o.pay_type = payType;
        return payParams(payType, o.out_trade_no, o.amount, tours.get(o.tourId).name, o.id);
    }

    private int tourCancelFlag(Model.TourOrder o) {
        if (o.status != 1) return 0;
        return now().format(DT).compareTo(tourCancelTime(tours.get(o.tourId))) <= 0 ? 1 : 0;
    }

    private Object tourOrderList(Req r, Model.User u) {
        int st = r.integer("order_status", 0);
        List<Object> all = new ArrayList<Object>();
        for (Model.TourOrder o : reversed(new ArrayList<Model.TourOrder>(tourOrders.values()))) {
            if (o.userId != u.id || o.status != st) continue;
            Model.Tour t = tours.get(o.tourId);
            Map<String, Object> m = obj();
            m.put("id", o.id);
            m.put("create_time", o.create_time);
            m.put("integral", String.valueOf(o.integral));
            m.put("pay_able_fee", money(o.amount));
            m.put("pay_type", priceMode(o.amount, o.integral));
            m.put("order_status", o.status);
            m.put("cancel", tourCancelFlag(o));
            Map<String, Object> tb = obj();
            tb.put("id", t.id);
            tb.put("name", t.name);
            tb.put("tour_num", o.tour_num);
            tb.put("price", money(dec(t.price)));
            tb.put("discount_price", empty(t.discount_price) ? "" : money(dec(t.discount_price)));
            m.put("tour", tb);
            m.put("tourCancel", cancelView(o.cancel));
            all.add(m);
        }
        return page(all, r, 10);
    }

    private Object tourOrderCancel(Req r, Model.User u) {
        Model.TourOrder o = ownTourOrder(u, r.integer("order_id", 0));
        if (tourCancelFlag(o) != 1) throw new Biz(CODE_BAD_STATE, "该订单已过取消期限或不可取消");
        if (o.cancel != null && o.cancel.status != 3) throw new Biz(CODE_BAD_STATE, "已提交过取消申请");
        String reason = nz(r.str("reason")).trim();
        if (reason.isEmpty()) throw new Biz(CODE_BAD_PARAM, "请填写取消原因");
        Model.CancelRequest c = new Model.CancelRequest();
        c.cancel_reason = reason;
        c.create_time = nowText();
        o.cancel = c;
        return null;
    }

    // ============================================================ price differences ==========

    private Object diffPay(Req r, Model.User u, String kind) {
        Model.PriceDiff d = priceDiffs.get(r.integer("order_price_id", 0));
        if (d == null || !d.kind.equals(kind) || d.userId != u.id) throw new Biz(CODE_NOT_FOUND, "补差记录不存在");
        if (d.paid) throw new Biz(CODE_BAD_STATE, "该补差已支付");
        if (!sameAmount(dec(r.str("pay_able_fee")), d.amount))
            throw new Biz(CODE_AMOUNT_MISMATCH, "支付金额有误，应付 " + money(d.amount) + " 元");
        int payType = payType(r, true);
        if (payType == 3) {
            charge(u, d.amount, 0);
            markDiffPaid(d, 3);
            return balancePaid(d.id);
        }
        d.pay_type = payType;
        return payParams(payType, tradeNo("D", d.id), d.amount, "订单补差", d.id);
    }

    private void markDiffPaid(Model.PriceDiff d, int payType) {
        d.paid = true;
        d.pay_type = payType;
        d.pay_time = nowText();
        if ("good".equals(d.kind)) {
            Model.GoodOrder o = goodOrders.get(d.orderId);
            o.orderPriceTotal = o.orderPriceTotal.add(d.amount);
        } else {
            Model.TourOrder o = tourOrders.get(d.orderId);
            o.orderPriceTotal = o.orderPriceTotal.add(d.amount);
        }
    }

    // ========================================================== recharge / points / sign =======

    private Object rechargeConfig() {
        List<Object> out = new ArrayList<Object>();
        for (Model.RechargePreset p : seed.recharge_presets) {
            Map<String, Object> m = obj();
            m.put("id", p.id);
            m.put("price", money(dec(p.price)));
            m.put("send", p.send);
            out.add(m);
        }
        return out;
    }

    private Object rechargePay(Req r, Model.User u) {
        int type = r.integer("recharge_type", 0);
        BigDecimal price;
        int send = 0;
        if (type == 0) {
            Model.RechargePreset preset = null;
            int cid = r.integer("recharge_config_id", 0);
            for (Model.RechargePreset p : seed.recharge_presets) if (p.id == cid) preset = p;
            if (preset == null) throw new Biz(CODE_BAD_PARAM, "请选择充值金额");
            price = dec(preset.price);
            send = preset.send;
        } else if (type == 1) {
            String s = nz(r.str("recharge_price")).trim();
            if (!s.matches("\\d{1,6}") || Integer.parseInt(s) <= 0) throw new Biz(CODE_BAD_PARAM, "请输入正确的充值金额（整数元）");
            price = new BigDecimal(s);
        } else {
            throw new Biz(CODE_BAD_PARAM, "充值类型不正确");
        }
        int payType = payType(r, false);
        Model.Recharge c = new Model.Recharge();
        c.id = next("recharge");
        c.userId = u.id;
        c.price = price;
        c.send = send;
        c.pay_type = payType;
        c.status = 0;
        c.out_trade_no = tradeNo("R", c.id);
        c.create_time = nowText();
        recharges.put(c.id, c);
        return payParams(payType, c.out_trade_no, price, "余额充值", c.id);
    }

    private Object rechargeLog(Model.User u) {
        Map<String, List<Object>> byMonth = new TreeMap<String, List<Object>>(Collections.<String>reverseOrder());
        for (Model.Recharge c : reversed(new ArrayList<Model.Recharge>(recharges.values()))) {
            if (c.userId != u.id || c.status != 1) continue;
            String month = c.recharge_time.substring(0, 7);
            List<Object> l = byMonth.get(month);
            if (l == null) byMonth.put(month, l = new ArrayList<Object>());
            Map<String, Object> x = obj();
            x.put("amount", money(c.price));
            x.put("send", c.send);
            x.put("recharge_time", c.recharge_time);
            l.add(x);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byMonth.entrySet()) {
            Map<String, Object> m = obj();
            m.put("month", e.getKey());
            m.put("recharge", e.getValue());
            out.add(m);
        }
        return out;
    }

    private Object pointsList(Model.User u) {
        Map<String, List<Object>> byMonth = new TreeMap<String, List<Object>>(Collections.<String>reverseOrder());
        for (Model.PointEntry e : reversed(points)) {
            if (e.userId != u.id) continue;
            String month = e.create_time.substring(0, 7);
            List<Object> l = byMonth.get(month);
            if (l == null) byMonth.put(month, l = new ArrayList<Object>());
            Map<String, Object> x = obj();
            x.put("id", e.id);
            x.put("consume_type", e.consume_type);
            x.put("integral_type", e.integral_type);
            x.put("recharge_id", e.recharge_id);
            x.put("sign_id", e.sign_id);
            x.put("server_id", e.server_id);
            x.put("good_id", e.good_id);
            x.put("tour_id", e.tour_id);
            x.put("integral", e.integral);
            x.put("create_time", e.create_time);
            l.add(x);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byMonth.entrySet()) {
            Map<String, Object> m = obj();
            m.put("month", e.getKey());
            m.put("integral", e.getValue());
            out.add(m);
        }
        return out;
    }

    private Set<String> signDates(Model.User u) {
        Set<String> s = new HashSet<String>();
        for (Model.SignRecord r : signs) if (r.userId == u.id) s.add(r.date);
        return s;
    }

    /** Days in the unbroken run of sign-ins ending at day, 0 if day is not signed. */
    private static int run(Set<String> dates, LocalDate day) {
        int n = 0;
        while (dates.contains(day.minusDays(n).format(D))) n++;
        return n;
    }

    /** The 7-day strip count: 1..7, starting again after a full week. */
    private static int strip(int run) {
        return run == 0 ? 0 : (run - 1) % 7 + 1;
    }

    private Object signList(Model.User u) {
        Set<String> dates = signDates(u);
        LocalDate t = today();
        boolean signedToday = dates.contains(t.format(D));
        int continuous;
        if (signedToday) {
            continuous = strip(run(dates, t));
        } else {
            int before = strip(run(dates, t.minusDays(1)));
            continuous = before == 7 ? 0 : before;
        }
        Model.SignRecord last = null;
        for (Model.SignRecord r : signs) if (r.userId == u.id && (last == null || r.date.compareTo(last.date) > 0)) last = r;
        Map<String, Object> m = obj();
        m.put("continuous", continuous);
        m.put("last_continuous", last == null ? 0 : strip(run(dates, LocalDate.parse(last.date, D))));
        m.put("last_sign_date", last == null ? "" : last.date);
        m.put("today_sign", signedToday ? 1 : 0);
        m.put("now_date", nowText());
        return m;
    }

    private Object signStore(Req r, Model.User u) {
        LocalDate day = today();
        if (r.has("date") && !empty(r.str("date"))) { // make-up sign-in for a past day of this week
            try {
                day = LocalDate.parse(r.str("date").trim().substring(0, Math.min(10, r.str("date").trim().length())), D);
            } catch (DateTimeParseException e) {
                throw new Biz(CODE_BAD_PARAM, "日期格式应为 yyyy-MM-dd");
            }
            if (day.isAfter(today()) || day.isBefore(today().minusDays(6))) throw new Biz(CODE_BAD_PARAM, "只能补签最近 7 天");
        }
        Set<String> dates = signDates(u);
        if (dates.contains(day.format(D)))
            throw new Biz(CODE_SIGNED, day.equals(today()) ? "今天已经签到过了" : "该日期已签到");
        Model.SignRecord s = new Model.SignRecord();
        s.id = next("sign");
        s.userId = u.id;
        s.date = day.format(D);
        dates.add(s.date);
        s.continuous = strip(run(dates, day));
        List<Integer> table = seed.sign_integral;
        s.integral = table == null || table.isEmpty() ? 1 : table.get(Math.min(s.continuous, table.size()) - 1);
        signs.add(s);
        addPoints(u, s.integral, 1, 0, "sign", s.id);
        int cont = dates.contains(today().format(D)) ? strip(run(dates, today())) : s.continuous;
        Map<String, Object> m = obj();
        m.put("continuous", cont);
        m.put("integral", s.integral);
        return m;
    }

    private Object feedbackTypes() {
        List<Object> out = new ArrayList<Object>();
        for (Model.IdName x : seed.feedback_types) {
            Map<String, Object> m = obj();
            m.put("id", x.id);
            m.put("name", x.name);
            out.add(m);
        }
        return out;
    }

    private Object feedbackStore(Req r, Model.User u) {
        int type = r.integer("feedback_type_id", 0);
        boolean known = false;
        for (Model.IdName x : seed.feedback_types) if (x.id == type) known = true;
        if (!known) throw new Biz(CODE_BAD_PARAM, "请选择反馈类型");
        String content = nz(r.str("content")).trim();
        if (content.isEmpty()) throw new Biz(CODE_BAD_PARAM, "请填写反馈内容");
        if (content.length() > 500) throw new Biz(CODE_BAD_PARAM, "反馈内容不能超过 500 字");
        Model.FeedbackEntry f = new Model.FeedbackEntry();
        f.id = next("feedback");
        f.userId = u.id;
        f.typeId = type;
        f.content = content;
        f.create_time = nowText();
        feedback.add(f);
        return null;
    }

    // ====================================================================== hooks =============
    // Public Java hooks for tests: the staff side, payment-provider notifications, account admin.
    // Each throws IllegalArgumentException / IllegalStateException on a bad id or state.

    /** Last SMS code issued for the mobile (null if none). */
    public String lastSmsCode(String mobile) {
        synchronized (lock) {
            return lastSms.get(mobile);
        }
    }

    private Model.User hookUser(String mobile) {
        Model.User u = userByMobile(mobile);
        if (u == null) throw new IllegalArgumentException("no user with mobile " + mobile);
        return u;
    }

    /** The pop-up ad of user/popInfo: status 1 = show; type 20 service, 21 good, 22 tour; id of that item. */
    public void setPop(int status, String image, int type, int id) {
        synchronized (lock) {
            seed.pop.pop_status = status;
            seed.pop.pop_image = image == null ? "" : image;
            seed.pop.pop_type = type;
            seed.pop.pop_id = id;
        }
    }

    /** Sets the user's money balance (yuan, e.g. "100" or "12.50"). */
    public void setBalance(String mobile, String balance) {
        synchronized (lock) {
            BigDecimal b = new BigDecimal(balance.trim());
            if (b.signum() < 0) throw new IllegalArgumentException("negative balance");
            hookUser(mobile).balance = b;
        }
    }

    /** Sets the user's points; the difference is booked in the points ledger as a system entry. */
    public void setPoints(String mobile, int integral) {
        synchronized (lock) {
            if (integral < 0) throw new IllegalArgumentException("negative points");
            Model.User u = hookUser(mobile);
            int diff = integral - u.integral;
            if (diff > 0) addPoints(u, diff, 6, 0, null, 0);
            if (diff < 0) addPoints(u, diff, 0, 4, null, 0);
        }
    }

    /** 1 = active, 0 = disabled (the app then shows "account disabled"). */
    public void setUserStatus(String mobile, int status) {
        synchronized (lock) {
            hookUser(mobile).status = status == 0 ? 0 : 1;
        }
    }

    public String getBalance(String mobile) {
        synchronized (lock) {
            return money(hookUser(mobile).balance);
        }
    }

    public int getPoints(String mobile) {
        synchronized (lock) {
            return hookUser(mobile).integral;
        }
    }

    /** Service-order status of an order (order_taking_status 1..7). */
    public int getOrderStatus(int orderId) {
        synchronized (lock) {
            return hookOrder(orderId).status;
        }
    }

    /** Dispatch type a service order was booked with (0 automatic, 1 manual). */
    public int getOrderDispatchType(int orderId) {
        synchronized (lock) {
            return hookOrder(orderId).dispatch_type;
        }
    }

    /** Tour order: status (0 unpaid, 1 paid, 2 finished, 3 closed) and the ids of its participants. */
    public int getTourOrderStatus(int orderId) {
        synchronized (lock) {
            return tourOrders.get(orderId).status;
        }
    }

    public List<Integer> getTourOrderContacts(int orderId) {
        synchronized (lock) {
            return new ArrayList<Integer>(tourOrders.get(orderId).contactIds);
        }
    }

    private Model.ServiceOrder hookOrder(int id) {
        Model.ServiceOrder o = serviceOrders.get(id);
        if (o == null) throw new IllegalArgumentException("no service order " + id);
        return o;
    }

    /**
     * Staff moves a paid service order forward: 2 taken (waiter assigned), 3 on the way (waiter
     * location set), 4 serving, 5 done. Steps may be skipped; going back is refused.
     * lng/lat (may be null) = waiter position for status 3.
     */
    public void setOrderStatus(int orderId, int status, String lng, String lat) {
        synchronized (lock) {
            Model.ServiceOrder o = hookOrder(orderId);
            if (status < 2 || status > 5) throw new IllegalArgumentException("status must be 2..5");
            if (!o.paid || o.status < 1 || o.status > 4) throw new IllegalStateException("order " + orderId + " is in status " + o.status);
            if (status <= o.status) throw new IllegalStateException("order " + orderId + " is already in status " + o.status);
            Model.Service s = services.get(o.serverId);
            if (o.waiter_id == 0) {
                Model.Waiter w = seed.waiters.get(o.id % seed.waiters.size());
                o.waiter_id = w.id;
                o.waiter_name = w.name;
                o.waiter_avatar = w.avatar;
                o.waiter_phone = w.phone;
                o.distribution_time = nowText();
                message(o, "服务人员 " + w.name + " 已接单，联系电话 " + w.phone + "。");
            }
            if (status >= 3 && empty(o.depart_time)) {
                o.depart_time = nowText();
                String baseLat = empty(o.address_latitude) ? "31.230400" : o.address_latitude;
                String baseLng = empty(o.address_longitude) ? "121.473700" : o.address_longitude;
                o.waiter_origin_latitude = empty(lat) ? dec(baseLat).add(new BigDecimal("0.012")).toPlainString() : lat;
                o.waiter_origin_longitude = empty(lng) ? dec(baseLng).add(new BigDecimal("0.015")).toPlainString() : lng;
                o.current_location_latitude = o.waiter_origin_latitude;
                o.current_location_longitude = o.waiter_origin_longitude;
                message(o, "服务人员 " + o.waiter_name + " 已出发，请保持电话畅通。");
            } else if (status == 3 && !empty(lat) && !empty(lng)) {
                o.current_location_latitude = lat;
                o.current_location_longitude = lng;
            }
            if (status >= 4 && empty(o.begin_time)) {
                o.begin_time = nowText();
                o.expect_completion_time = now().plusHours(Math.max(1, s.service_hours)).format(DT);
                message(o, "服务人员已开工，预计 " + o.expect_completion_time + " 完成。");
            }
            if (status == 5) {
                o.accomplish_time = nowText();
                message(o, "服务已完成，欢迎对本次服务进行评价。");
            }
            o.status = status;
        }
    }

    /** Creates a margin (补差) log on a proportional-billing order; returns the margin_log_id. */
    public int createMarginLog(int orderId, String marginValue, String marginPrice) {
        synchronized (lock) {
            Model.ServiceOrder o = hookOrder(orderId);
            if (o.status < 3 || o.status > 5) throw new IllegalStateException("margins apply in status 3..5");
            Integer.parseInt(marginValue.trim());
            Model.MarginLog ml = new Model.MarginLog();
            ml.id = next("margin");
            ml.orderId = o.id;
            ml.value = marginValue.trim();
            ml.price = new BigDecimal(marginPrice.trim());
            marginLogs.put(ml.id, ml);
            o.margin_log_id = ml.id;
            o.is_margin = 1;
            o.margin_value = ml.value;
            o.margin_price = money(ml.price);
            o.is_after_payment = 1;
            message(o, "服务时长调整 " + ml.value + "，需补差 " + money(ml.price) + " 元。");
            return ml.id;
        }
    }

    private Model.CancelRequest pendingCancel(String kind, int orderId) {
        Model.CancelRequest c;
        if ("good".equals(kind)) {
            Model.GoodOrder o = goodOrders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no goods order " + orderId);
            c = o.cancel;
        } else if ("tour".equals(kind)) {
            Model.TourOrder o = tourOrders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no tour order " + orderId);
            c = o.cancel;
        } else {
            throw new IllegalArgumentException("kind must be good or tour");
        }
        if (c == null || c.status != 1) throw new IllegalStateException("no cancel request under review");
        return c;
    }

    /** Approves a goods/tour cancel request: refund of money and points, order closed (goods 4, tour 3). */
    public void approveCancel(String kind, int orderId) {
        synchronized (lock) {
            Model.CancelRequest c = pendingCancel(kind, orderId);
            c.status = 2;
            c.cancel_time = nowText();
            if ("good".equals(kind)) {
                Model.GoodOrder o = goodOrders.get(orderId);
                Model.User u = users.get(o.userId);
                u.balance = u.balance.add(o.amount);
                if (o.integral > 0) addPoints(u, o.integral, 6, 0, "good", o.items.get(0).goodId);
                o.status = 4;
            } else {
                Model.TourOrder o = tourOrders.get(orderId);
                Model.User u = users.get(o.userId);
                u.balance = u.balance.add(o.amount);
                if (o.integral > 0) addPoints(u, o.integral, 6, 0, "tour", o.tourId);
                Model.Tour t = tours.get(o.tourId);
                t.mstock = Math.max(0, t.mstock - o.tour_num);
                o.status = 3;
            }
        }
    }

    public void rejectCancel(String kind, int orderId) {
        synchronized (lock) {
            Model.CancelRequest c = pendingCancel(kind, orderId);
            c.status = 3;
            c.cancel_time = nowText();
        }
    }

    /** Goods order progress by staff: 2 shipped, 3 completed, 4 closed (unpaid orders only). */
    public void setGoodOrderStatus(int orderId, int status) {
        synchronized (lock) {
            Model.GoodOrder o = goodOrders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no goods order " + orderId);
            if (status == 4) {
                if (o.status != 0) throw new IllegalStateException("only unpaid orders can be closed");
            } else if ((status != 2 && status != 3) || o.status < 1 || o.status >= status) {
                throw new IllegalStateException("goods order " + orderId + " is in status " + o.status);
            }
            o.status = status;
        }
    }

    /** Tour order progress by staff: 2 travelled/finished, 3 closed (unpaid orders; frees the places). */
    public void setTourOrderStatus(int orderId, int status) {
        synchronized (lock) {
            Model.TourOrder o = tourOrders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no tour order " + orderId);
            if (status == 2 && o.status == 1) {
                o.status = 2;
            } else if (status == 3 && o.status == 0) {
                o.status = 3;
                Model.Tour t = tours.get(o.tourId);
                t.mstock = Math.max(0, t.mstock - o.tour_num);
            } else {
                throw new IllegalStateException("tour order " + orderId + " is in status " + o.status);
            }
        }
    }

    /**
     * Creates a price-difference record for a paid goods or tour order. Its QR text is
     * "QDjhn" + Base64(DES("good:<id>:<amount>")) (or tour:…), what the app's scanner expects.
     */
    public DiffRecord createPriceDiff(String kind, int orderId, String amount) {
        synchronized (lock) {
            int userId;
            if ("good".equals(kind)) {
                Model.GoodOrder o = goodOrders.get(orderId);
                if (o == null) throw new IllegalArgumentException("no goods order " + orderId);
                if (o.status < 1 || o.status > 3) throw new IllegalStateException("goods order not paid");
                userId = o.userId;
            } else if ("tour".equals(kind)) {
                Model.TourOrder o = tourOrders.get(orderId);
                if (o == null) throw new IllegalArgumentException("no tour order " + orderId);
                if (o.status < 1 || o.status > 2) throw new IllegalStateException("tour order not paid");
                userId = o.userId;
            } else {
                throw new IllegalArgumentException("kind must be good or tour");
            }
            BigDecimal a = new BigDecimal(amount.trim());
            if (a.signum() <= 0) throw new IllegalArgumentException("amount must be positive");
            Model.PriceDiff d = new Model.PriceDiff();
            d.id = next("diff");
            d.kind = kind;
            d.orderId = orderId;
            d.userId = userId;
            d.amount = a;
            d.create_time = nowText();
            d.qr = ScanCode.qrText(kind, d.id, money(a));
            priceDiffs.put(d.id, d);
            return new DiffRecord(d.id, kind, orderId, money(a), d.qr);
        }
    }

    /** Moves the server clock by whole days (sign-in streaks, appointment windows). Cumulative. */
    public void shiftClockDays(int days) {
        synchronized (lock) {
            clockOffsetMillis += days * 86400000L;
        }
    }

    /**
     * Publishes an app version (user/appVersion): version is the integer versionCode as text, isForceUpdate 1 or 0.
     * Returns the version published before, so a test can put it back.
     */
    public String[] setAppVersion(String version, int isForceUpdate, String updateContent, String downloadUrl) {
        synchronized (lock) {
            Integer.parseInt(version.trim());
            Model.AppVersion v = seed.app_version;
            String[] before = {v.version, String.valueOf(v.is_force_update), v.update_content, v.download_url};
            v.version = version.trim();
            v.is_force_update = isForceUpdate == 1 ? 1 : 0;
            v.update_content = updateContent;
            v.download_url = downloadUrl;
            return before;
        }
    }

    /**
     * Adds a copy of set meal mealId holding only its first n sub-services, listed in no category, so that only its
     * id opens it; returns that id.
     */
    public int copySetMeal(int mealId, int n) {
        synchronized (lock) {
            Model.Service m = gson.fromJson(gson.toJson(service(mealId)), Model.Service.class);
            m.id = Collections.max(services.keySet()) + 1;
            m.category_id = 0;
            m.sub_server = new ArrayList<Model.SubRef>(m.sub_server.subList(0, n));
            services.put(m.id, m);
            return m.id;
        }
    }

    private static volatile int maxPageSize;

    /** Lists answer at most n rows a page whatever page size is asked (0: as asked); returns the cap before. */
    public int setMaxPageSize(int n) {
        int before = maxPageSize;
        maxPageSize = n;
        return before;
    }

    // ---------------------------------------------------------------- admin HTTP ----------

    private void admin(Req r, String sub) throws IOException {
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        Object data = null;
        int code = 0;
        String msg = "success";
        try {
            if (sub.equals("sms")) {
                String mobile = r.str("mobile");
                Map<String, Object> m = obj();
                m.put("mobile", mobile);
                m.put("code", mobile == null ? null : lastSmsCode(mobile));
                data = m;
            } else {
                need(r, "POST");
                if (sub.equals("order/status")) {
                    setOrderStatus(r.integer("order_id", 0), r.integer("status", 0), r.str("lng"), r.str("lat"));
                    data = statusOf("order", r.integer("order_id", 0));
                } else if (sub.equals("order/margin")) {
                    Map<String, Object> m = obj();
                    m.put("margin_log_id", createMarginLog(r.integer("order_id", 0), r.str("margin_value", ""), r.str("margin_price", "")));
                    data = m;
                } else if (sub.equals("cancel/approve")) {
                    approveCancel(r.str("kind", ""), r.integer("order_id", 0));
                } else if (sub.equals("cancel/reject")) {
                    rejectCancel(r.str("kind", ""), r.integer("order_id", 0));
                } else if (sub.equals("good/status")) {
                    setGoodOrderStatus(r.integer("order_id", 0), r.integer("status", 0));
                } else if (sub.equals("tour/status")) {
                    setTourOrderStatus(r.integer("order_id", 0), r.integer("status", 0));
                } else if (sub.equals("user/balance")) {
                    setBalance(r.str("mobile", ""), r.str("balance", ""));
                    data = userSummary(r.str("mobile", ""));
                } else if (sub.equals("user/points")) {
                    setPoints(r.str("mobile", ""), r.integer("integral", -1));
                    data = userSummary(r.str("mobile", ""));
                } else if (sub.equals("user/status")) {
                    setUserStatus(r.str("mobile", ""), r.integer("status", 1));
                    data = userSummary(r.str("mobile", ""));
                } else if (sub.equals("diff")) {
                    DiffRecord d = createPriceDiff(r.str("kind", ""), r.integer("order_id", 0), r.str("amount", ""));
                    Map<String, Object> m = obj();
                    m.put("id", d.id);
                    m.put("kind", d.kind);
                    m.put("order_id", d.orderId);
                    m.put("amount", d.amount);
                    m.put("qr", d.qr);
                    data = m;
                } else if (sub.equals("pop")) {
                    setPop(r.integer("pop_status", 0), r.str("pop_image", ""), r.integer("pop_type", 0), r.integer("pop_id", 0));
                    data = popInfo();
                } else if (sub.equals("app/version")) {
                    setAppVersion(r.str("version", ""), r.integer("is_force_update", 0), r.str("update_content", ""),
                            r.str("download_url", ""));
                    data = appVersion();
                } else if (sub.equals("clock")) {
                    shiftClockDays(r.integer("days", 0));
                    Map<String, Object> m = obj();
                    synchronized (lock) {
                        m.put("now", nowText());
                    }
                    data = m;
                } else {
                    throw new HttpError(404, "Not Found");
                }
            }
        } catch (IllegalArgumentException e) {
            code = CODE_BAD_PARAM;
            msg = e.getMessage();
        } catch (IllegalStateException e) {
            code = CODE_BAD_STATE;
            msg = e.getMessage();
        }
        env.put("code", code);
        env.put("message", msg);
        env.put("data", data);
        sendJson(r.exchange, 200, env);
    }

    private Object statusOf(String kind, int id) {
        Map<String, Object> m = obj();
        m.put("order_id", id);
        m.put("order_taking_status", getOrderStatus(id));
        return m;
    }

    private Object userSummary(String mobile) {
        synchronized (lock) {
            Model.User u = hookUser(mobile);
            Map<String, Object> m = obj();
            m.put("mobile", u.mobile);
            m.put("balance", money(u.balance));
            m.put("integral", String.valueOf(u.integral));
            m.put("status", u.status);
            return m;
        }
    }

    // ====================================================================== output ============

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }
}
