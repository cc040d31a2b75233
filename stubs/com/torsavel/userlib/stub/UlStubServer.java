package com.torsavel.userlib.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the user library's servers, which can't be had here: the account server
 * (UlMainNetService: sign-up, sign-in, SMS codes, phone binding, renaming, account closing,
 * coupons, goods and pre-orders), the feature-key server (UlKeyNetService) and WeChat's OAuth
 * token endpoint (UlWxNetService, under /wx/). One JDK HTTP server on 127.0.0.1:18080 keeps
 * everything in memory and answers {code, msg, data} the way the presenters parse it.
 * <p>
 * Phone, password and name fields arrive encrypted the way UlAesUtil writes them (AES/ECB, the
 * body's app_id as key, Base64). No SMS is sent: the code is written to the log and a test reads
 * it with {@link #lastCode}. Every payment stays unpaid: pre-orders return WeChat pay parameters
 * or an Alipay order string, but only a test's {@link #makeVip} makes a user VIP, and only
 * {@link #setKey} sets the feature keys (e.g. pkg + "NOPAY" = "1" turns paying off, pkg + "PING"
 * = {"title","msg","left","right"} JSON turns the ping dialog on, pkg + "freetime" = "3").
 */
public class UlStubServer {
    public static final int PORT = 18080;
    /** The running server, kept where every class loader (e.g. each Robolectric sandbox) sees it. */
    private static final String RUNNING = "com.torsavel.userlib.stub.UlStubServer.running";

    private static HttpServer server;

    private static final Object lock = new Object();
    private static final Map<Integer, User> users = new LinkedHashMap<>();
    private static final Map<String, Integer> tokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> keys = new LinkedHashMap<>();
    private static final Map<String, String> wxTokens = new HashMap<>();
    private static final List<JsonObject> orders = new ArrayList<>();
    private static int nextUserId = 10001;
    private static final SecureRandom random = new SecureRandom();

    private static class User {
        int id;
        String phone = "";
        String password = "";
        String name = "";
        String openId;
        boolean phoneActive;
        int vipType;
        int vipDays;
        Map<Integer, Long> claimed = new LinkedHashMap<>();
    }

    // the coupons on offer: id, name, desc, vip_type, satisfy_price, price, valid_days
    private static final Object[][] COUPONS = {
            {1, "新人优惠券", "年度会员立减10元", 2, 0f, 10f, 7},
            {2, "永久会员券", "永久会员立减20元", 1, 50f, 20f, 7},
    };
    // the goods: id, name, price, original price, vip_type, status (1 on sale)
    private static final Object[][] GOODS = {
            {1, "永久会员", 98f, 198f, 1, 1},
            {2, "年度会员", 38f, 98f, 2, 1},
            {3, "月度会员", 12f, 30f, 5, 1},
            {4, "一周会员", 6f, 10f, 6, 0},
    };

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    /** Starts the server on 127.0.0.1:18080 unless this class already runs it. */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        // a server left by another class loader of this process holds the port: replace it
        Object old = System.getProperties().get(RUNNING);
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        // another process's run may hold the port for a while: wait up to two minutes for it
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (IOException e) {
                if (i == 120) {
                    throw new IllegalStateException("port " + PORT + " is in use", e);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            }
        }
        server.createContext("/", UlStubServer::handle);
        server.start();
        System.getProperties().put(RUNNING, server);
        log("listening on 127.0.0.1:" + PORT);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.getProperties().remove(RUNNING);
            server = null;
        }
    }

    /** Forgets every user, token, SMS code, feature key and order. */
    public static void reset() {
        synchronized (lock) {
            users.clear();
            tokens.clear();
            codes.clear();
            keys.clear();
            wxTokens.clear();
            orders.clear();
        }
    }

    /** The last SMS code sent to the phone and not used yet, or null. */
    public static String lastCode(String phone) {
        synchronized (lock) {
            return codes.get(phone);
        }
    }

    /** Makes the user with this phone (or WeChat openid) an annual VIP with the given days left. */
    public static void makeVip(String phone, int days) {
        synchronized (lock) {
            User user = byPhone(phone);
            for (User u : users.values()) {
                if (user == null && phone.equals(u.openId)) {
                    user = u;
                }
            }
            if (user == null) {
                throw new IllegalArgumentException("no user " + phone);
            }
            user.vipType = 2;
            user.vipDays = days;
        }
    }

    /** Sets a feature value that getKeys answers (app_func_key, app_func_val). */
    public static void setKey(String key, String value) {
        synchronized (lock) {
            keys.put(key, value);
        }
    }

    private static void log(String msg) {
        System.out.println("[UlStubServer] " + msg);
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            JsonObject body = body(ex.getRequestBody());
            String token = ex.getRequestHeaders().getFirst("token");
            synchronized (lock) {
                answer = route(path, query, body, token);
            }
        } catch (RuntimeException e) {
            answer = fail(500, "服务器错误: " + e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject route(String path, Map<String, String> q, JsonObject b, String token) {
        switch (path) {
            case "/api/keys":
                return keys(q.get("package_name"));
            case "/wx/sns/oauth2/access_token":
                return wxToken(q);
            case "/api/user/signup":
                return signUp(b);
            case "/api/user/signin":
                return signIn(b);
            case "/api/sms/send":
                return sendCode(b);
            case "/api/user/forgot":
                return forgot(b);
        }
        User user = token == null ? null : users.get(tokens.get(token));
        if (user == null) {
            return fail(401, "登录已失效，请重新登录");
        }
        if (path.matches("/api/user/\\d+/logoff")) {
            return logOff(user, Integer.parseInt(path.split("/")[3]), b);
        }
        switch (path) {
            case "/api/user/info":
                return ok(userInfo(user));
            case "/api/user/active_phone":
                return activePhone(user, b);
            case "/api/user/edit":
                return edit(user, b);
            case "/api/coupon/unclaimed":
                return unclaimed(user);
            case "/api/coupon/mine":
                return mine(user);
            case "/api/coupon/claim":
                return claim(user, b);
            case "/api/goods":
                return goods();
            case "/api/order/pre":
                return preOrder(user, b);
        }
        return fail(404, "not found: " + path);
    }

    // ---- feature keys and WeChat

    private static JsonObject keys(String packageName) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : keys.entrySet()) {
            if (packageName != null && e.getKey().startsWith(packageName)) {
                JsonObject node = new JsonObject();
                node.addProperty("app_func_key", e.getKey());
                node.addProperty("app_func_val", e.getValue());
                data.add(node);
            }
        }
        return ok(data);
    }

    /**
     * WeChat's real endpoint checks the appid and secret against the registered app and accepts
     * each code once, within minutes of issue. Here any non-empty values with grant_type
     * authorization_code pass, and a code can be reused. The openid is simply wx- plus the code,
     * so one code always maps to the same user.
     */
    private static JsonObject wxToken(Map<String, String> q) {
        JsonObject jo = new JsonObject();
        if (empty(q.get("appid")) || empty(q.get("secret")) || empty(q.get("code"))
                || !"authorization_code".equals(q.get("grant_type"))) {
            jo.addProperty("errcode", 40029);
            jo.addProperty("errmsg", "invalid code");
            return jo;
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        String openId = "wx-" + q.get("code");
        wxTokens.put(accessToken, openId);
        jo.addProperty("access_token", accessToken);
        jo.addProperty("expires_in", 7200);
        jo.addProperty("refresh_token", UUID.randomUUID().toString());
        jo.addProperty("openid", openId);
        jo.addProperty("scope", "snsapi_userinfo");
        return jo;
    }

    // ---- accounts

    private static JsonObject signUp(JsonObject b) {
        String phone = field(b, "phone");
        String pwd = field(b, "password");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(400, "手机号格式不正确");
        }
        if (!phone.equals(field(b, "confirm_phone")) || empty(pwd) || !pwd.equals(field(b, "confirm_password"))) {
            return fail(400, "两次输入不一致");
        }
        if (byPhone(phone) != null) {
            return fail(400, "该手机号已注册");
        }
        User user = newUser();
        user.phone = phone;
        user.password = pwd;
        String name = field(b, "user_name");
        user.name = empty(name) ? phone : name;
        user.phoneActive = true;
        return signedIn(user);
    }

    private static JsonObject signIn(JsonObject b) {
        int type = b.has("type") ? b.get("type").getAsInt() : 0;
        if (type == 4) {
            String openId = str(b, "account");
            if (openId == null || !openId.equals(wxTokens.get(str(b, "third_token")))) {
                return fail(400, "微信授权已失效");
            }
            User user = null;
            for (User u : users.values()) {
                if (openId.equals(u.openId)) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser();
                user.openId = openId;
                user.name = "微信用户" + user.id;
            }
            return signedIn(user);
        }
        if (type != 0) {
            return fail(400, "不支持的登录方式");
        }
        User user = byPhone(field(b, "account"));
        if (user == null) {
            return fail(400, "该手机号未注册");
        }
        if (!user.password.equals(field(b, "password"))) {
            return fail(400, "密码错误");
        }
        return signedIn(user);
    }

    private static JsonObject sendCode(JsonObject b) {
        String phone = field(b, "phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(400, "手机号格式不正确");
        }
        if (str(b, "tid") != null && b.get("tid").getAsInt() == 3 && byPhone(phone) == null) {
            return fail(400, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return ok(null);
    }

    /** True (and the code used up) when code is the last one sent to phone. */
    private static boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private static JsonObject forgot(JsonObject b) {
        String phone = field(b, "phone");
        User user = byPhone(phone);
        if (user == null) {
            return fail(400, "该手机号未注册");
        }
        String pwd = field(b, "pwd");
        if (empty(pwd)) {
            return fail(400, "请输入新密码");
        }
        if (!useCode(phone, str(b, "code"))) {
            return fail(400, "验证码错误");
        }
        user.password = pwd;
        return ok(null);
    }

    private static JsonObject activePhone(User user, JsonObject b) {
        String phone = field(b, "phone");
        User owner = byPhone(phone);
        if (owner != null && owner != user) {
            return fail(400, "该手机号已被绑定");
        }
        if (!useCode(phone, str(b, "code"))) {
            return fail(400, "验证码错误");
        }
        user.phone = phone;
        user.phoneActive = true;
        return ok(null);
    }

    private static JsonObject edit(User user, JsonObject b) {
        String name = field(b, "user_name");
        if (empty(name)) {
            return fail(400, "昵称不能为空");
        }
        user.name = name;
        return ok(null);
    }

    private static JsonObject logOff(User user, int userId, JsonObject b) {
        String phone = field(b, "phone");
        if (user.id != userId || !user.phone.equals(phone)) {
            return fail(400, "手机号与账号不符");
        }
        if (!user.password.equals(field(b, "password"))) {
            return fail(400, "密码错误");
        }
        if (!useCode(phone, str(b, "code"))) {
            return fail(400, "验证码错误");
        }
        users.remove(user.id);
        tokens.values().removeIf(id -> id == user.id);
        return ok(null);
    }

    // ---- coupons, goods and orders

    private static JsonObject coupon(Object[] c) {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", (Integer) c[0]);
        jo.addProperty("coupon_name", (String) c[1]);
        jo.addProperty("coupon_desc", (String) c[2]);
        jo.addProperty("vip_type", (Integer) c[3]);
        jo.addProperty("satisfy_price", (Float) c[4]);
        jo.addProperty("price", (Float) c[5]);
        jo.addProperty("valid_days", (Integer) c[6]);
        jo.addProperty("channel", 1);
        jo.addProperty("status", 0);
        return jo;
    }

    private static Object[] couponById(int id) {
        for (Object[] c : COUPONS) {
            if ((Integer) c[0] == id) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject unclaimed(User user) {
        JsonArray data = new JsonArray();
        for (Object[] c : COUPONS) {
            if (!user.claimed.containsKey((Integer) c[0])) {
                data.add(coupon(c));
            }
        }
        return ok(data);
    }

    private static JsonObject mine(User user) {
        JsonArray list = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (Map.Entry<Integer, Long> e : user.claimed.entrySet()) {
            Object[] c = couponById(e.getKey());
            JsonObject jo = coupon(c);
            jo.addProperty("overdue_date", format.format(new Date(e.getValue() + (Integer) c[6] * 86400000L)));
            list.add(jo);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        return ok(data);
    }

    private static JsonObject claim(User user, JsonObject b) {
        int id = b.has("coupon_id") ? b.get("coupon_id").getAsInt() : -1;
        if (couponById(id) == null) {
            return fail(400, "优惠券不存在");
        }
        if (user.claimed.containsKey(id)) {
            return fail(400, "不能重复领取");
        }
        user.claimed.put(id, System.currentTimeMillis());
        return ok(null);
    }

    private static JsonObject goods() {
        JsonArray list = new JsonArray();
        for (Object[] g : GOODS) {
            JsonObject jo = new JsonObject();
            jo.addProperty("id", (Integer) g[0]);
            jo.addProperty("goods_name", (String) g[1]);
            jo.addProperty("goods_price", (Float) g[2]);
            jo.addProperty("original_price", (Float) g[3]);
            jo.addProperty("vip_type", (Integer) g[4]);
            jo.addProperty("status", (Integer) g[5]);
            list.add(jo);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private static JsonObject preOrder(User user, JsonObject b) {
        Object[] goods = null;
        int goodsId = b.has("goods_id") ? b.get("goods_id").getAsInt() : -1;
        for (Object[] g : GOODS) {
            if ((Integer) g[0] == goodsId && (Integer) g[5] == 1) {
                goods = g;
            }
        }
        if (goods == null) {
            return fail(400, "商品不存在");
        }
        float price = (Float) goods[2];
        if (b.has("coupon_id")) {
            Object[] c = couponById(b.get("coupon_id").getAsInt());
            if (c == null || !user.claimed.containsKey((Integer) c[0]) || !c[3].equals(goods[4])) {
                return fail(400, "优惠券不可用");
            }
            price -= (Float) c[5];
        }
        int channel = b.has("channel") ? b.get("channel").getAsInt() : 0;
        String orderNo = "UL" + System.currentTimeMillis() + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.addProperty("user_id", user.id);
        order.addProperty("goods_id", goodsId);
        order.addProperty("price", price);
        order.addProperty("paid", false);
        JsonObject data = new JsonObject();
        if (channel == 1) {
            data.addProperty("appid", str(b, "app_id"));
            // WeChat Pay computes the real sign over these parameters with the merchant's key.
            // Here partnerid is fixed and sign is a random string, so WeChat would not accept the
            // request.
            data.addProperty("partnerid", "1900000109");
            data.addProperty("prepayid", "wx" + orderNo);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        } else if (channel == 2) {
            // A real Alipay app-pay order string carries out_trade_no, total_amount and subject
            // inside a biz_content JSON, with charset, timestamp, version and an RSA signature.
            // This one puts them at the top level with the fixed sign=stub, so Alipay would reject
            // it.
            data.addProperty("order_string", "app_id=" + str(b, "app_id") + "&method=alipay.trade.app.pay"
                    + "&out_trade_no=" + orderNo + "&total_amount=" + String.format("%.2f", price)
                    + "&subject=" + goods[1] + "&sign=stub");
        } else {
            return fail(400, "渠道错误");
        }
        orders.add(order);
        log("pre-order " + order + " (stays unpaid)");
        return ok(data);
    }

    // ---- helpers

    private static User newUser() {
        User user = new User();
        user.id = nextUserId++;
        users.put(user.id, user);
        return user;
    }

    private static User byPhone(String phone) {
        if (empty(phone)) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject userInfo(User user) {
        JsonObject vip = new JsonObject();
        boolean isVip = user.vipDays > 0;
        vip.addProperty("vip_type", isVip ? user.vipType : 0);
        vip.addProperty("status", isVip ? 1 : 0);
        vip.addProperty("days", isVip ? user.vipDays : 0);
        JsonObject jo = new JsonObject();
        jo.addProperty("user_id", user.id);
        jo.addProperty("phone", user.phone);
        jo.addProperty("user_name", user.name);
        jo.addProperty("phone_active", user.phoneActive);
        jo.addProperty("share_id", "S" + user.id);
        jo.add("vip_info", vip);
        return jo;
    }

    private static JsonObject signedIn(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("userInfo", userInfo(user));
        return ok(data);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject jo = new JsonObject();
        jo.addProperty("code", 200);
        jo.addProperty("msg", "success");
        if (data != null) {
            jo.add("data", data);
        }
        return jo;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject jo = new JsonObject();
        jo.addProperty("code", code);
        jo.addProperty("msg", msg);
        return jo;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : null;
    }

    /** A field as sent; decrypted with the app id when the body says is_encrypt 1. */
    private static String field(JsonObject b, String key) {
        String value = str(b, key);
        if (value == null || !"1".equals(str(b, "is_encrypt"))) {
            return value;
        }
        return decrypt(value, str(b, "app_id"));
    }

    /** UlAesUtil's encoding: AES/ECB/PKCS5, the key padded with '0' or cut to its last 16. */
    private static String decrypt(String data, String key) {
        if (key == null) {
            return null;
        }
        StringBuilder k = new StringBuilder(key);
        while (k.length() < 16) {
            k.append('0');
        }
        String k16 = k.substring(k.length() - 16);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k16.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String s = out.toString("UTF-8").trim();
        if (s.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(s);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            } catch (IOException ignored) {
            }
        }
        return map;
    }
}
