/*
 * Stand-in of the app's backend API, for local runs and tests. It is not the real server: a small
 * HTTP server on 127.0.0.1 that keeps users, tokens, friend requests, relations, messages,
 * location points, feedback and orders in memory and answers every path the app calls with the
 * JSON shapes of cn.priravan.loc.data.entity.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {
    private static final String PREFIX = "/lpcp";
    private static final String WX_APP_ID = "wx0000000000000000";

    private static class User {
        String id;
        String username;
        boolean paid;
    }

    private static class Relation {
        long id;
        String observerId;
        String observedId;
    }

    private static class Message {
        int id;
        int type;
        String content;
        String extras;
        String targetId;
        int hasRead;
        long time;
    }

    private static class Point {
        long id;
        double lat;
        double lng;
        double accuracy;
        double speed;
        String userId;
        long time;
    }

    private static class Order {
        String orderId;
        String userId;
        String status = "unpaid";
    }

    /** A business error: code and msg go into the reply. */
    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> user id
    private final Set<String> expiredTokens = new HashSet<>();
    private final List<Relation> relations = new ArrayList<>();
    private final Set<String> pendingRequests = new HashSet<>(); // observerId|observedId
    private final Set<String> answeredRequests = new HashSet<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Point> points = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<String> uploadRequests = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final List<String> cancelledOrders = new ArrayList<>();
    private final List<Map<String, String>> payExceptions = new ArrayList<>();
    private boolean vip = false;
    private boolean shareInfoCleared = false;
    private long nextId = 10001;
    private String lastPath;
    private Map<String, String> lastParams;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX + "/", this::handle);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer backend = start(port);
        System.out.println(backend.baseUrl());
    }

    // ---- test hooks ----

    /** The order then reports "success" and its user becomes paid. */
    public synchronized void markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        order.status = "success";
        User user = userById(order.userId);
        if (user != null) user.paid = true;
    }

    /** The token then answers code 401. */
    public synchronized void expireToken(String token) {
        expiredTokens.add(token);
    }

    public synchronized void setVip(boolean vip) {
        this.vip = vip;
    }

    /** /app/share/info then answers data null. */
    public synchronized void clearShareInfo() {
        shareInfoCleared = true;
    }

    /** Logs the phone in as /login/app/phone does (registering it if new); returns a fresh token. */
    public synchronized String login(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) user = register(phone);
        return newToken(user);
    }

    public synchronized String userId(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.id;
    }

    /** A friend request from one registered phone to another, as /friend/share/add makes it. */
    public synchronized void requestFriend(String fromPhone, String toPhone) {
        addFriendRequest(usersByPhone.get(fromPhone), toPhone);
    }

    /** An unread message of another type than a friend request (a notice) to the phone's user. */
    public synchronized void addMessage(String phone, int type, String content) {
        Message msg = new Message();
        msg.id = (int) nextId++;
        msg.type = type;
        msg.content = content;
        msg.extras = "{}";
        msg.targetId = usersByPhone.get(phone).id;
        msg.time = System.currentTimeMillis();
        messages.add(msg);
    }

    /** Both phones see each other in /friend/share/observed/list, as after an agreed request. */
    public synchronized void bind(String phoneA, String phoneB) {
        bindUsers(usersByPhone.get(phoneA).id, usersByPhone.get(phoneB).id);
    }

    /** Stores a location point of the phone's user, as /location/upload does. */
    public synchronized void addPoint(String phone, double lat, double lng, long time) {
        storePoint(usersByPhone.get(phone).id, lat, lng, 0, 0, time);
    }

    /** observedIds asked to upload, in request order. */
    public synchronized List<String> uploadRequests() {
        return new ArrayList<>(uploadRequests);
    }

    /** Each feedback as {userId, version, channel, content}. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<String> cancelledOrders() {
        return new ArrayList<>(cancelledOrders);
    }

    /** Each pay exception report as {payMethod, payId}. */
    public synchronized List<Map<String, String>> payExceptions() {
        return new ArrayList<>(payExceptions);
    }

    /** Path (after the base URL, without query) of the last request. */
    public synchronized String lastPath() {
        return lastPath;
    }

    /** Query, form or JSON parameters of the last request, as strings. */
    public synchronized Map<String, String> lastParams() {
        return lastParams;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, Object> params = readParams(exchange);
            String token = exchange.getRequestHeaders().getFirst("token");
            Object data;
            try {
                data = dispatch(path, params, token);
                reply = envelope(200, "ok", data);
            } catch (ApiError e) {
                reply = envelope(e.code, e.getMessage(), null);
                if (e.code == 404) status = 404;
            }
        } catch (RuntimeException e) {
            reply = envelope(500, "服务器错误：" + e, null);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return JSON.toJSONString(body, SerializerFeature.WriteMapNullValue);
    }

    private static Map<String, Object> readParams(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            if (!body.isEmpty()) params.putAll(JSON.parseObject(body));
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, Object> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private synchronized Object dispatch(String path, Map<String, Object> params, String token) {
        lastPath = path;
        Map<String, String> asStrings = new HashMap<>();
        params.forEach((k, v) -> asStrings.put(k, String.valueOf(v)));
        lastParams = asStrings;
        switch (path) {
            case "/login/app/phone":
                return loginByPhone(params);
            case "/app/config":
                return appConfig();
            case "/app/share/info":
                return shareInfo();
            case "/app/service/contact/list":
                return List.of(Map.of("email", "service@example.com"));
            case "/goods/app/list":
                return goods();
            default:
                break;
        }
        User me = caller(token);
        switch (path) {
            case "/login/app/token":
                return loginData(token, false, me);
            case "/check/token/valid":
                return null;
            case "/user/info":
                return userInfo(me);
            case "/logout":
                tokens.remove(token);
                return null;
            case "/user/delete":
                deleteUser(me);
                return null;
            case "/friend/share/add":
                addFriendRequest(me, str(params, "username"));
                return null;
            case "/friend/share/locreqcallback":
                answerRequest(me, str(params, "observerId"), Boolean.parseBoolean(str(params, "agree")));
                return null;
            case "/friend/share/observed/list":
                return observedList(me);
            case "/friend/share/delete":
                deleteRelation(me, Long.parseLong(str(params, "id")));
                return null;
            case "/msg/unread/list":
                return unreadMessages(me, params.containsKey("size") ? Integer.parseInt(str(params, "size")) : 100);
            case "/msg/mark/read":
                markRead(me, JSON.parseArray(JSON.toJSONString(params.get("ids")), Integer.class));
                return null;
            case "/location/upload":
                storePoint(me.id, dbl(params, "lat"), dbl(params, "lng"), dbl(params, "accuracy"),
                        dbl(params, "speed"), params.containsKey("time") ? Long.parseLong(str(params, "time")) : System.currentTimeMillis());
                return null;
            case "/location/record/list":
                return records(me, str(params, "targetUserId"), Long.parseLong(str(params, "startTime")),
                        Long.parseLong(str(params, "endTime")), Integer.parseInt(str(params, "size")));
            case "/location/2/req/upload":
                uploadRequests.add(str(params, "observedId"));
                return null;
            case "/feedback/add":
                Map<String, String> feedback = new LinkedHashMap<>();
                feedback.put("userId", me.id);
                feedback.put("version", str(params, "version"));
                feedback.put("channel", str(params, "channel"));
                feedback.put("content", str(params, "content"));
                feedbacks.add(feedback);
                return null;
            case "/pay/order/randompay":
                return createOrder(me, params);
            case "/pay/order/status":
                return order(me, str(params, "orderId")).status;
            case "/order/cancel":
                Order order = order(me, str(params, "orderId"));
                if ("unpaid".equals(order.status)) {
                    order.status = "closed";
                    cancelledOrders.add(order.orderId);
                }
                return null;
            case "/pay/exception/alarm":
                payExceptions.add(Map.of("payMethod", str(params, "payMethod"), "payId", str(params, "payId")));
                return null;
            default:
                throw new ApiError(404, "接口不存在：" + path);
        }
    }

    private static String str(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static double dbl(Map<String, Object> params, String key) {
        return params.containsKey(key) ? Double.parseDouble(str(params, key)) : 0;
    }

    // ---- users and tokens ----

    private User caller(String token) {
        if (token != null && expiredTokens.contains(token)) throw new ApiError(401, "token过期");
        String userId = token == null ? null : tokens.get(token);
        if (userId == null) throw new ApiError(402, "token无效");
        return userById(userId);
    }

    private User userById(String id) {
        for (User user : usersByPhone.values()) {
            if (user.id.equals(id)) return user;
        }
        return null;
    }

    private User register(String phone) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.username = phone;
        usersByPhone.put(phone, user);
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    private Object loginByPhone(Map<String, Object> params) {
        String phone = str(params, "username");
        String code = str(params, "code");
        if (phone == null || phone.isEmpty()) throw new ApiError(500, "手机号错误");
        if (code == null || !code.matches("\\d{6}")) throw new ApiError(500, "验证码错误");
        User user = usersByPhone.get(phone);
        boolean register = user == null;
        if (register) user = register(phone);
        return loginData(newToken(user), register, user);
    }

    private static Map<String, Object> loginData(String token, boolean register, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("register", register);
        data.put("userInfo", userInfo(user));
        return data;
    }

    private static Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("username", user.username);
        info.put("paid", user.paid);
        return info;
    }

    private void deleteUser(User user) {
        usersByPhone.remove(user.username);
        tokens.values().removeIf(user.id::equals);
        relations.removeIf(r -> r.observerId.equals(user.id) || r.observedId.equals(user.id));
        pendingRequests.removeIf(k -> Arrays.asList(k.split("\\|")).contains(user.id));
        answeredRequests.removeIf(k -> Arrays.asList(k.split("\\|")).contains(user.id));
        messages.removeIf(m -> m.targetId.equals(user.id) || m.extras.contains("\"" + user.id + "\""));
        points.removeIf(p -> p.userId.equals(user.id));
    }

    // ---- app config, share info, goods ----

    private Object appConfig() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("wxPayEnabled", true);
        config.put("aliPayEnabled", true);
        config.put("smsTemplateCode", "");
        config.put("vip", vip);
        config.put("charge", false);
        return config;
    }

    private Object shareInfo() {
        if (shareInfoCleared) return null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("wxAppId", WX_APP_ID);
        info.put("url", "http://127.0.0.1/invite");
        info.put("description", "邀请你一起共享位置，互相守护");
        return info;
    }

    private static final Object[][] GOODS = {
            {1, "1个月VIP", "¥30", "18", false},
            {2, "3个月VIP", "¥90", "48", true},
            {3, "12个月VIP", "¥360", "168", false},
    };

    private static List<Map<String, Object>> goods() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] g : GOODS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g[0]);
            item.put("name", g[1]);
            item.put("originPrice", g[2]);
            item.put("nowPrice", g[3]);
            item.put("recommend", g[4]);
            item.put("checked", false);
            list.add(item);
        }
        return list;
    }

    // ---- friends ----

    private void addFriendRequest(User me, String phone) {
        User target = usersByPhone.get(phone);
        if (target == null) throw new ApiError(307, "对方未注册");
        if (target == me) throw new ApiError(500, "不能添加自己");
        String key = me.id + "|" + target.id;
        pendingRequests.add(key);
        answeredRequests.remove(key);
        Message msg = new Message();
        msg.id = (int) nextId++;
        msg.type = 1;
        msg.content = me.username + "请求查看你的位置";
        msg.extras = JSON.toJSONString(Map.of("observerId", me.id));
        msg.targetId = target.id;
        msg.hasRead = 0;
        msg.time = System.currentTimeMillis();
        messages.add(msg);
    }

    private void answerRequest(User me, String observerId, boolean agree) {
        String key = observerId + "|" + me.id;
        if (answeredRequests.contains(key)) throw new ApiError(315, "请求已处理");
        if (!pendingRequests.remove(key)) throw new ApiError(500, "请求不存在");
        answeredRequests.add(key);
        if (agree) bindUsers(observerId, me.id);
    }

    private void bindUsers(String a, String b) {
        addRelation(a, b);
        addRelation(b, a);
    }

    private void addRelation(String observerId, String observedId) {
        for (Relation r : relations) {
            if (r.observerId.equals(observerId) && r.observedId.equals(observedId)) return;
        }
        Relation r = new Relation();
        r.id = nextId++;
        r.observerId = observerId;
        r.observedId = observedId;
        relations.add(r);
    }

    private Object observedList(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Relation r : relations) {
            if (!r.observerId.equals(me.id)) continue;
            User observed = userById(r.observedId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", r.id);
            item.put("observedId", r.observedId);
            item.put("observedUsername", observed.username);
            list.add(item);
        }
        return list;
    }

    private void deleteRelation(User me, long id) {
        Relation found = null;
        for (Relation r : relations) {
            if (r.id == id && r.observerId.equals(me.id)) found = r;
        }
        if (found == null) throw new ApiError(500, "绑定关系不存在");
        Relation relation = found;
        relations.removeIf(r -> r == relation
                || (r.observerId.equals(relation.observedId) && r.observedId.equals(relation.observerId)));
    }

    private boolean observes(String observerId, String observedId) {
        for (Relation r : relations) {
            if (r.observerId.equals(observerId) && r.observedId.equals(observedId)) return true;
        }
        return false;
    }

    // ---- messages ----

    private Object unreadMessages(User me, int size) {
        List<Message> unread = new ArrayList<>();
        for (Message m : messages) {
            if (m.targetId.equals(me.id) && m.hasRead == 0) unread.add(m);
        }
        unread.sort(Comparator.comparingLong((Message m) -> m.time).thenComparingInt(m -> m.id).reversed());
        List<Map<String, Object>> records = new ArrayList<>();
        for (Message m : unread.subList(0, Math.min(size, unread.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", m.id);
            item.put("type", m.type);
            item.put("content", m.content);
            item.put("extras", m.extras);
            item.put("targetId", m.targetId);
            item.put("hasRead", m.hasRead);
            item.put("time", m.time);
            records.add(item);
        }
        return Map.of("records", records);
    }

    private void markRead(User me, List<Integer> ids) {
        for (Message m : messages) {
            if (m.targetId.equals(me.id) && ids.contains(m.id)) m.hasRead = 1;
        }
    }

    // ---- locations ----

    private void storePoint(String userId, double lat, double lng, double accuracy, double speed, long time) {
        Point p = new Point();
        p.id = nextId++;
        p.lat = lat;
        p.lng = lng;
        p.accuracy = accuracy;
        p.speed = speed;
        p.userId = userId;
        p.time = time;
        points.add(p);
    }

    private Object records(User me, String targetUserId, long startTime, long endTime, int size) {
        if (!me.id.equals(targetUserId) && !observes(me.id, targetUserId)) throw new ApiError(500, "无权查看该用户轨迹");
        List<Point> found = new ArrayList<>();
        for (Point p : points) {
            if (p.userId.equals(targetUserId) && p.time >= startTime && p.time <= endTime) found.add(p);
        }
        found.sort(Comparator.comparingLong((Point p) -> p.time).thenComparingLong(p -> p.id));
        List<Map<String, Object>> records = new ArrayList<>();
        for (Point p : found.subList(0, Math.min(size, found.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", p.id);
            item.put("lat", p.lat);
            item.put("lng", p.lng);
            item.put("accuracy", p.accuracy);
            item.put("speed", p.speed);
            item.put("userId", p.userId);
            item.put("time", p.time);
            records.add(item);
        }
        return Map.of("records", records);
    }

    // ---- orders ----

    private Object createOrder(User me, Map<String, Object> params) {
        int goodsId = Integer.parseInt(str(params, "goodsId"));
        Object[] goods = null;
        for (Object[] g : GOODS) {
            if ((int) g[0] == goodsId) goods = g;
        }
        if (goods == null) throw new ApiError(500, "商品不存在");
        boolean ali = Boolean.parseBoolean(str(params, "supportAli"));
        boolean wx = Boolean.parseBoolean(str(params, "supportWx"));
        if (!ali && !wx) throw new ApiError(500, "没有可用的支付方式");
        // With both supported, the channel alternates over the user's orders, Alipay first.
        long placed = orders.values().stream().filter(o -> o.userId.equals(me.id)).count();
        int payMethod = ali && (!wx || placed % 2 == 0) ? 0 : 1;

        Order order = new Order();
        order.orderId = "ORD" + System.currentTimeMillis() + (nextId++);
        order.userId = me.id;
        orders.put(order.orderId, order);
        String amount = (String) goods[3];
        String paymentBody;
        String payId;
        if (payMethod == 0) {
            payId = "ALI" + order.orderId;
            String bizContent = JSON.toJSONString(Map.of("out_trade_no", order.orderId,
                    "total_amount", amount, "subject", goods[1]));
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("app_id", "2021000000000000");
            fields.put("biz_content", bizContent);
            fields.put("charset", "utf-8");
            fields.put("method", "alipay.trade.app.pay");
            fields.put("timestamp", String.valueOf(System.currentTimeMillis()));
            fields.put("sign", md5(fields.toString()));
            StringBuilder body = new StringBuilder();
            fields.forEach((k, v) -> body.append(body.length() == 0 ? "" : "&").append(k).append('=')
                    .append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
            paymentBody = body.toString();
        } else {
            payId = "wx" + order.orderId;
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("appid", WX_APP_ID);
            req.put("partnerid", "1900000000");
            req.put("prepayid", payId);
            req.put("packageValue", "Sign=WXPay");
            req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", md5(req.toString()));
            paymentBody = JSON.toJSONString(req);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.orderId);
        data.put("paymentBody", paymentBody);
        data.put("payMethod", payMethod);
        data.put("payId", payId);
        return data;
    }

    private Order order(User me, String orderId) {
        Order order = orders.get(orderId);
        if (order == null || !order.userId.equals(me.id)) throw new ApiError(500, "订单不存在");
        return order;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
