/*
 * Stands in for the app's own server, which can't be had: a small working replacement on the JDK's
 * built-in HTTP server (127.0.0.1, a free port) with an in-memory store. It answers every endpoint of
 * com.garrilix.network.ApiService plus Index/update in the envelope {"code","status","msg","data"}.
 * Tests and the start command start it and store baseUrl() under the Hawk key ApiHosts.hostConfigKey.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class AppServer {

    /** Friends a user without VIP may have; a search past it answers 20001 (needs VIP). */
    private static final int FREE_FRIENDS = 2;
    /** A user whose last location is older than this counts as offline. */
    private static final long ONLINE_MS = 10 * 60 * 1000L;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    public static class User {
        public String uid, uname, phone, pic = "", sex = "", dizhi = "", is_vip = "0";
        public transient String deviceToken = "";
    }

    /** What a user keeps about one friend. */
    public static class Relation {
        public String remark = "";
        public Fence fence;
        public Near near;
    }

    public static class Fence {
        public String distance, longitude, latitude, location_name;
    }

    public static class Near {
        public String distance;
    }

    /** type "1" = friend invite (status "0" pending, "1" accepted, "2" refused), "2" = answer. */
    public static class Message {
        public String id, type, fid, uname, pic, phone, message, status, read = "0";
    }

    public static class Point {
        public double latitude, longitude;
        public float speed, bearing, accuracy;
        public String provider, distance, location_name;
        public long updateTime;
    }

    public static class Stay {
        public String id, ofen_stay_id, type, tag, location_name, longitude, latitude;
    }

    public static class Contact {
        public String contact_id, name, phone, tel, is_default;
    }

    public static class Help {
        public String uid, name, phone, address;
        public long time;
    }

    public static class Order {
        public String order_id, uid, pay_type, pay_package_id;
        public boolean paid;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer http;
    private String baseUrl;
    private int seq = 100000;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Map<String, Relation>> friends = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, List<Point>> locations = new HashMap<>();
    private final Map<String, List<Stay>> stays = new HashMap<>();
    private final Map<String, List<Contact>> contacts = new HashMap<>();
    private final List<Help> helps = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final String[][] packages = {
            {"1", "月度会员", "18.00", "30天内查看好友位置、轨迹"},
            {"2", "季度会员", "45.00", "90天内查看好友位置、轨迹"},
            {"3", "年度会员", "128.00", "365天内查看好友位置、轨迹"}};
    private int updateCode;
    private String updateName, updateMessage;
    private boolean updateForce;
    private byte[] updateApk;

    // ---------------------------------------------------------------- start, stop, test access

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Ends with "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    public synchronized User user(String uid) {
        return users.get(uid);
    }

    /** Seeds a registered user (as a login would) and returns its uid. */
    public synchronized String createUser(String phone, String uname) {
        User u = findOrCreate(phone);
        u.uname = uname;
        return u.uid;
    }

    public synchronized void makeFriends(String uid, String fid) {
        relations(uid).put(fid, new Relation());
        relations(fid).put(uid, new Relation());
    }

    /** Friend uid -> what uid keeps about that friend (remark, fence, near). */
    public synchronized Map<String, Relation> friends(String uid) {
        return new LinkedHashMap<>(relations(uid));
    }

    public synchronized List<Message> messages(String uid) {
        return new ArrayList<>(list(messages, uid));
    }

    public synchronized List<Point> locations(String uid) {
        return new ArrayList<>(list(locations, uid));
    }

    /** Seeds a location of uid at a given time (ms). */
    public synchronized void addLocation(String uid, double latitude, double longitude, long time) {
        Point pt = new Point();
        pt.latitude = latitude;
        pt.longitude = longitude;
        pt.updateTime = time;
        pt.location_name = "";
        list(locations, uid).add(pt);
    }

    public synchronized List<Stay> oftenStays(String uid, String fid) {
        return new ArrayList<>(list(stays, uid + "/" + fid));
    }

    public synchronized List<Contact> contacts(String uid) {
        return new ArrayList<>(list(contacts, uid));
    }

    public synchronized List<Help> helpRequests() {
        return new ArrayList<>(helps);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Only a test may mark an order paid: the order's user becomes VIP. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        o.paid = true;
        User u = users.get(o.uid);
        if (u != null) u.is_vip = "1";
    }

    /** Offers a newer version to Index/update (an app whose versionCode is lower gets it). */
    public synchronized void setUpdate(int versionCode, String versionName, String message, boolean force, byte[] apk) {
        updateCode = versionCode;
        updateName = versionName;
        updateMessage = message;
        updateForce = force;
        updateApk = apk;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type, params, files);
        } else {
            parseForm(new String(body, UTF8), params);
        }
        int httpCode = HttpURLConnection.HTTP_OK;
        byte[] out;
        String outType = "application/json; charset=utf-8";
        boolean gzip = false;
        synchronized (this) {
            byte[] file = file(path);
            if (file != null) {
                out = file;
                outType = path.startsWith("page/") ? "text/html; charset=utf-8"
                        : path.startsWith("avatar/") ? "image/jpeg" : "application/vnd.android.package-archive";
            } else {
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    Object[] reply = answer(path, params, files);
                    env.put("code", reply[0]);
                    env.put("status", reply[0]);
                    env.put("msg", reply[1]);
                    env.put("data", reply[2]);
                } catch (Fail f) {
                    env.put("code", f.code);
                    env.put("status", f.code);
                    env.put("msg", f.getMessage());
                    if (f.code == HttpURLConnection.HTTP_NOT_FOUND) httpCode = HttpURLConnection.HTTP_NOT_FOUND;
                    // The app only reads a login expiry from a gzip body.
                    String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
                    gzip = f.code == 11003 && accept != null && accept.contains("gzip");
                }
                out = gson.toJson(env).getBytes(UTF8);
            }
        }
        if (gzip) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(bos);
            gz.write(out);
            gz.close();
            out = bos.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", outType);
        ex.sendResponseHeaders(httpCode, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** GET pages, avatars and the offered APK; null when path is none of them. */
    private byte[] file(String path) {
        if (path.startsWith("page/")) {
            return ("<html><body><h3>" + path.substring(5) + "</h3></body></html>").getBytes(UTF8);
        } else if (path.startsWith("avatar/")) {
            return avatars.get(path.substring(7));
        } else if (path.startsWith("apk/") && updateApk != null) {
            return updateApk;
        }
        return null;
    }

    /** Returns {code, msg, data}. */
    private Object[] answer(String path, Map<String, String> params, Map<String, byte[]> files) {
        User me;
        String fid;
        switch (path) {
            case "Users/sendCode": {
                String phone = req(params, "phone");
                smsCodes.put(phone, String.format(Locale.US, "%04d", random.nextInt(10000)));
                return ok("验证码已发送", null);
            }
            case "Users/login": {
                String phone = req(params, "phone");
                String code = req(params, "yzm");
                if (!code.equals(smsCodes.get(phone))) throw new Fail(400, "验证码错误");
                return ok("登录成功", login(phone, params));
            }
            case "Users/umengLogin":
                // No carrier gateway here turns a one-click token into a phone number: each is refused.
                req(params, "token");
                throw new Fail(400, "一键登录失败，请使用验证码登录");
            case "Users/info":
                return ok("ok", me(params));
            case "Users/updateSex":
                me(params).sex = req(params, "sex");
                return ok("修改成功", null);
            case "Users/updateUname":
                me(params).uname = req(params, "uname");
                return ok("修改成功", null);
            case "Users/updateAddress":
                me(params).dizhi = req(params, "address");
                return ok("修改成功", null);
            case "Users/uploadAvatar": {
                me = me(params);
                if (files.isEmpty()) throw new Fail(400, "缺少头像文件");
                avatars.put(me.uid, files.values().iterator().next());
                me.pic = baseUrl + "avatar/" + me.uid + "?v=" + (++seq);
                return ok("上传成功", map("pic", me.pic));
            }
            case "Users/clearUser":
                remove(me(params).uid);
                return ok("账号已注销", null);
            case "Users/searchPhone": {
                me = me(params);
                User target = userByPhone(req(params, "phone"));
                String[] status = searchStatus(me, target);
                return ok("ok", map("fid", target == null ? "" : target.uid, "uname", target == null ? "" : target.uname,
                        "pic", target == null ? "" : target.pic, "phone", params.get("phone"), "message", status[1], "status", status[0]));
            }
            case "Users/inviteFriend": {
                me = me(params);
                User target = userByPhone(req(params, "phone"));
                String[] status = searchStatus(me, target);
                if (!"20005".equals(status[0])) throw new Fail(Integer.parseInt(status[0]), status[1]);
                Message m = message(target.uid, "1", me, me.uname + "请求添加你为好友");
                m.status = "0";
                return ok("好友请求已发送", null);
            }
            case "Users/message": {
                List<Message> list = new ArrayList<>(list(messages, me(params).uid));
                Collections.reverse(list);
                return ok("ok", list);
            }
            case "Users/doFriendInvite": {
                me = me(params);
                fid = req(params, "fid");
                String status = req(params, "status");
                Message invite = pendingInvite(fid, me.uid);
                if (invite == null) throw new Fail(400, "没有待处理的好友请求");
                if ("1".equals(status)) {
                    invite.status = "1";
                    makeFriends(me.uid, fid);
                    message(fid, "2", me, me.uname + "已同意你的好友请求");
                    return ok("已同意", null);
                } else if ("2".equals(status)) {
                    invite.status = "2";
                    return ok("已拒绝", null);
                }
                throw new Fail(400, "参数status错误");
            }
            case "Users/updateFriendRemark":
                me = me(params);
                relation(me, req(params, "fid")).remark = req(params, "remark");
                return ok("备注已修改", null);
            case "Users/removeFriend":
                me = me(params);
                fid = req(params, "fid");
                relation(me, fid);
                relations(me.uid).remove(fid);
                relations(fid).remove(me.uid);
                stays.remove(me.uid + "/" + fid);
                stays.remove(fid + "/" + me.uid);
                return ok("已删除好友", null);
            case "Users/friend": {
                me = me(params);
                List<Object> list = new ArrayList<>();
                list.add(friendInfo(me, me.uid));
                for (String f : relations(me.uid).keySet()) list.add(friendInfo(me, f));
                return ok("ok", list);
            }
            case "Users/friendData":
                me = me(params);
                fid = req(params, "fid");
                if (!fid.equals(me.uid)) relation(me, fid);
                return ok("ok", friendInfo(me, fid));
            case "Users/updateLocation": {
                me = me(params);
                Point pt = new Point();
                pt.longitude = num(req(params, "longitude"));
                pt.latitude = num(req(params, "latitude"));
                pt.speed = (float) num(params.get("speed"));
                pt.bearing = (float) num(params.get("bearing"));
                pt.accuracy = (float) num(params.get("accuracy"));
                pt.provider = params.get("provider");
                pt.distance = params.get("distance");
                pt.location_name = params.containsKey("location_name") ? params.get("location_name") : "";
                pt.updateTime = System.currentTimeMillis();
                list(locations, me.uid).add(pt);
                return ok("ok", null);
            }
            case "Users/trajectory":
                me = me(params);
                return ok("ok", trajectory(me.uid, req(params, "begin_time"), req(params, "end_time")));
            case "Users/friendTrajectory":
                me = me(params);
                fid = req(params, "fid");
                if (!fid.equals(me.uid)) relation(me, fid);
                return ok("ok", trajectory(fid, req(params, "begin_time"), req(params, "end_time")));
            case "Users/ofenStay": {
                me = me(params);
                fid = req(params, "fid");
                String type = req(params, "type");
                if (!fid.equals(me.uid)) relation(me, fid);
                Stay s = null;
                for (Stay old : list(stays, me.uid + "/" + fid)) {
                    if (!"3".equals(type) && type.equals(old.type)) s = old;
                }
                if (s == null) {
                    s = new Stay();
                    s.id = s.ofen_stay_id = String.valueOf(++seq);
                    s.type = type;
                    s.tag = "1".equals(type) ? "家" : "2".equals(type) ? "公司" : "其他";
                    list(stays, me.uid + "/" + fid).add(s);
                }
                setStay(s, params);
                return ok("添加成功", null);
            }
            case "Users/getOfenStayList": {
                me = me(params);
                fid = req(params, "fid");
                List<Stay> list = new ArrayList<>();
                for (String t : new String[]{"1", "2"}) {
                    Stay s = null;
                    for (Stay old : list(stays, me.uid + "/" + fid)) if (t.equals(old.type)) s = old;
                    if (s == null) {
                        s = new Stay();
                        s.id = s.ofen_stay_id = s.location_name = s.longitude = s.latitude = "";
                        s.type = t;
                        s.tag = "1".equals(t) ? "家" : "公司";
                    }
                    list.add(s);
                }
                for (Stay s : list(stays, me.uid + "/" + fid)) if ("3".equals(s.type)) list.add(s);
                return ok("ok", list);
            }
            case "Users/editOfenStay":
                setStay(stay(me(params), req(params, "ofen_stay_id"), false), params);
                return ok("修改成功", null);
            case "Users/delOfenStay":
                stay(me(params), req(params, "ofen_stay_id"), true);
                return ok("删除成功", null);
            case "Users/fence": {
                me = me(params);
                Fence f = new Fence();
                f.distance = req(params, "distance");
                f.longitude = req(params, "longitude");
                f.latitude = req(params, "latitude");
                f.location_name = params.containsKey("location_name") ? params.get("location_name") : "";
                relation(me, req(params, "fid")).fence = f;
                return ok("设置成功", null);
            }
            case "Users/near": {
                me = me(params);
                Near n = new Near();
                n.distance = req(params, "distance");
                relation(me, req(params, "fid")).near = n;
                return ok("设置成功", null);
            }
            case "Users/delFence": {
                me = me(params);
                Relation r = relation(me, req(params, "fid"));
                if ("1".equals(req(params, "type"))) r.fence = null;
                else r.near = null;
                return ok("已删除", null);
            }
            case "Contact/add": {
                me = me(params);
                Contact c = new Contact();
                c.contact_id = String.valueOf(++seq);
                setContact(me, c, params);
                list(contacts, me.uid).add(c);
                return ok("添加成功", null);
            }
            case "Contact/edit":
                me = me(params);
                setContact(me, contact(me, req(params, "concact_id")), params);
                return ok("修改成功", null);
            case "Contact/delete":
                me = me(params);
                list(contacts, me.uid).remove(contact(me, req(params, "concact_id")));
                return ok("删除成功", null);
            case "Contact/getList":
                return ok("ok", list(contacts, me(params).uid));
            case "Contact/help": {
                Help h = new Help();
                h.uid = me(params).uid;
                h.name = req(params, "name");
                h.phone = req(params, "phone");
                h.address = params.containsKey("address") ? params.get("address") : "";
                h.time = System.currentTimeMillis();
                helps.add(h);
                return ok("求助信息已发送", null);
            }
            case "Users/share":
            case "Users/wxInvite":
                me = me(params);
                return ok("ok", map("title", "邀请你一起使用位置守护", "describe", me.uname + "邀请你互相查看位置，守护家人安全",
                        "url", baseUrl + "page/share?fid=" + me.uid, "icon", ""));
            case "Index/appConfig":
                return ok("ok", map("appid", "wx0000000000000000", "conceal_url", baseUrl + "page/privacy",
                        "protocol_url", baseUrl + "page/protocol"));
            case "Index/userSetPage": {
                me(params);
                String taskUrl = baseUrl + "virtual/appTask?task=";
                String notice = newer(params.get("version")) ? "发现新版本" + updateName : "";
                return ok("ok", map("list", new Object[]{
                        map("text", "检查更新", "notice", notice, "url", taskUrl + "appUpgrade", "line", true),
                        map("text", "用户协议", "notice", "", "url", baseUrl + "page/protocol", "line", true),
                        map("text", "隐私政策", "notice", "", "url", baseUrl + "page/privacy", "line", true),
                        map("text", "关于我们", "notice", "", "url", taskUrl + "about", "line", true),
                        map("text", "注销账号", "notice", "", "url", taskUrl + "clearUser", "line", false)}));
            }
            case "Index/mePageConfig": {
                me = me(params);
                String taskUrl = baseUrl + "virtual/appTask?task=";
                Object first = map("type", 5, "data", map("list", new Object[]{
                        map("text", "会员中心", "icon", "", "url", taskUrl + "pay", "notice", "1".equals(me.is_vip) ? "已开通" : "未开通"),
                        map("text", "添加好友", "icon", "", "url", taskUrl + "searchFriend", "notice", ""),
                        map("text", "最近轨迹", "icon", "", "url", taskUrl + "trajectory", "notice", ""),
                        map("text", "邀请好友", "icon", "", "url", taskUrl + "inviteFriend", "notice", "")}));
                Object second = map("type", 5, "data", map("list", new Object[]{
                        map("text", "设置", "icon", "", "url", taskUrl + "userSetPage", "notice", ""),
                        map("text", "定位授权设置", "icon", "", "url", taskUrl + "locationAuthSet", "notice", ""),
                        map("text", "关于我们", "icon", "", "url", taskUrl + "about", "notice", "")}));
                return ok("ok", map("list", new Object[]{first, map("type", 6, "data", map("height", 10)), second}));
            }
            case "Pay/payPackage": {
                me(params);
                List<Object> list = new ArrayList<>();
                for (String[] offer : packages) list.add(map("id", offer[0], "title", offer[1], "price", offer[2], "describe", offer[3]));
                return ok("ok", list);
            }
            case "Pay/unifiedorder": {
                me = me(params);
                String payType = req(params, "pay_type");
                String packageId = req(params, "pay_package_id");
                String[] pack = null;
                for (String[] offer : packages) if (offer[0].equals(packageId)) pack = offer;
                if (pack == null) throw new Fail(400, "套餐不存在");
                if (!"1".equals(payType) && !"2".equals(payType)) throw new Fail(400, "不支持的支付方式");
                Order o = new Order();
                o.order_id = "O" + (++seq);
                o.uid = me.uid;
                o.pay_type = payType;
                o.pay_package_id = packageId;
                orders.put(o.order_id, o);
                String nonce = Long.toHexString(random.nextLong());
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String sign = "out_trade_no=" + o.order_id + "&subject=" + pack[1] + "&total_amount=" + pack[2]
                        + "&timestamp=" + time + "&nonce=" + nonce;
                return ok("ok", map("order_id", o.order_id, "appid", "wx0000000000000000", "partnerid", "0000000000",
                        "prepay_id", "wx" + o.order_id, "package", "Sign=WXPay", "noncestr", nonce,
                        "timestamp", time, "sign", "2".equals(payType) ? sign : md5(sign.getBytes(UTF8))));
            }
            case "Index/update": {
                if (!newer(req(params, "version"))) throw new Fail(201, "已是最新版本");
                byte[] apk = updateApk == null ? new byte[0] : updateApk;
                return ok("ok", map("versionname", updateName, "message", updateMessage, "is_force", updateForce ? "1" : "0",
                        "fileSize", String.valueOf(apk.length), "link", baseUrl + "apk/location_" + updateName + ".apk",
                        "md5", md5(apk)));
            }
            default:
                throw new Fail(HttpURLConnection.HTTP_NOT_FOUND, "not found");
        }
    }

    // ---------------------------------------------------------------- store work

    private static Object[] ok(String msg, Object data) {
        return new Object[]{200, msg, data};
    }

    private static String req(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) throw new Fail(400, "缺少参数" + name);
        return value;
    }

    private User me(Map<String, String> params) {
        User u = users.get(req(params, "uid"));
        if (u == null) throw new Fail(11003, "登录已过期，请重新登录");
        return u;
    }

    private User findOrCreate(String phone) {
        User u = userByPhone(phone);
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(++seq);
            u.phone = phone;
            u.uname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            users.put(u.uid, u);
        }
        return u;
    }

    /** A login that came through an invite link (fid = the inviter's uid) makes the two friends. */
    private User login(String phone, Map<String, String> params) {
        User u = findOrCreate(phone);
        if (params.containsKey("device_token")) u.deviceToken = params.get("device_token");
        String fid = params.get("fid");
        if (fid != null && users.containsKey(fid) && !fid.equals(u.uid) && !relations(u.uid).containsKey(fid)) {
            makeFriends(u.uid, fid);
        }
        return u;
    }

    private void remove(String uid) {
        users.remove(uid);
        for (String f : relations(uid).keySet()) relations(f).remove(uid);
        friends.remove(uid);
        messages.remove(uid);
        locations.remove(uid);
        contacts.remove(uid);
        for (Iterator<String> it = stays.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(uid + "/") || key.endsWith("/" + uid)) it.remove();
        }
    }

    private Map<String, Relation> relations(String uid) {
        Map<String, Relation> r = friends.get(uid);
        if (r == null) friends.put(uid, r = new LinkedHashMap<>());
        return r;
    }

    private Relation relation(User me, String fid) {
        Relation r = relations(me.uid).get(fid);
        if (r == null) throw new Fail(400, "对方不是你的好友");
        return r;
    }

    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        List<T> l = map.get(key);
        if (l == null) map.put(key, l = new ArrayList<>());
        return l;
    }

    private Message message(String toUid, String type, User from, String text) {
        Message m = new Message();
        m.id = String.valueOf(++seq);
        m.type = type;
        m.fid = from.uid;
        m.uname = from.uname;
        m.pic = from.pic;
        m.phone = from.phone;
        m.message = text;
        list(messages, toUid).add(m);
        return m;
    }

    private Message pendingInvite(String fromUid, String toUid) {
        for (Message m : list(messages, toUid)) {
            if ("1".equals(m.type) && fromUid.equals(m.fid) && "0".equals(m.status)) return m;
        }
        return null;
    }

    private String[] searchStatus(User me, User target) {
        if (target == null) return new String[]{"20002", "该号码还未注册，短信邀请"};
        if (target == me) return new String[]{"20000", "不能添加自己"};
        if (relations(me.uid).containsKey(target.uid)) return new String[]{"20004", "立即定位"};
        if (pendingInvite(me.uid, target.uid) != null) return new String[]{"20003", "已发送，等待对方同意"};
        if (!"1".equals(me.is_vip) && relations(me.uid).size() >= FREE_FRIENDS) {
            return new String[]{"20001", "开通会员添加更多好友"};
        }
        return new String[]{"20005", "添加好友"};
    }

    private Map<String, Object> friendInfo(User me, String fid) {
        User u = users.get(fid);
        boolean self = me.uid.equals(fid);
        Relation r = self ? null : relations(me.uid).get(fid);
        Point last = null;
        for (Point pt : list(locations, fid)) if (last == null || pt.updateTime >= last.updateTime) last = pt;
        return map("fid", fid, "uname", u.uname, "remark", r == null ? "" : r.remark, "phone", u.phone, "pic", u.pic,
                "type", self ? "self" : "friend",
                "netStatus", last != null && System.currentTimeMillis() - last.updateTime < ONLINE_MS ? 1 : 0,
                "updateTime", last == null ? 0L : last.updateTime,
                "latitude", last == null ? 0d : last.latitude, "longitude", last == null ? 0d : last.longitude,
                "ofen_stay", list(stays, me.uid + "/" + fid),
                "fence", r == null ? null : r.fence, "near", r == null ? null : r.near);
    }

    private List<Point> trajectory(String uid, String begin, String end) {
        long from = time(begin, false);
        long to = time(end, true);
        List<Point> list = new ArrayList<>();
        for (Point pt : list(locations, uid)) {
            if (pt.updateTime >= from && pt.updateTime <= to) list.add(pt);
        }
        Collections.sort(list, (x, y) -> Long.compare(x.updateTime, y.updateTime));
        return list;
    }

    private static void setStay(Stay s, Map<String, String> params) {
        s.longitude = req(params, "longitude");
        s.latitude = req(params, "latitude");
        s.location_name = req(params, "location_name");
    }

    /** Finds (and with remove, deletes) one of the often-stays that me has set. */
    private Stay stay(User me, String id, boolean remove) {
        for (Map.Entry<String, List<Stay>> e : stays.entrySet()) {
            if (!e.getKey().startsWith(me.uid + "/")) continue;
            for (Stay s : e.getValue()) {
                if (id.equals(s.ofen_stay_id)) {
                    if (remove) e.getValue().remove(s);
                    return s;
                }
            }
        }
        throw new Fail(400, "常去地点不存在");
    }

    private void setContact(User me, Contact c, Map<String, String> params) {
        c.name = req(params, "name");
        c.phone = c.tel = req(params, "phone");
        c.is_default = "1".equals(params.get("is_default")) ? "1" : "0";
        if ("1".equals(c.is_default)) {
            for (Contact o : list(contacts, me.uid)) o.is_default = "0";
        }
    }

    private Contact contact(User me, String id) {
        for (Contact c : list(contacts, me.uid)) {
            if (id.equals(c.contact_id)) return c;
        }
        throw new Fail(400, "联系人不存在");
    }

    /** Whether an offered version is newer than the app's version code (any, if that is no number). */
    private boolean newer(String version) {
        if (updateName == null) return false;
        try {
            return updateCode > Integer.parseInt(version.trim());
        } catch (RuntimeException e) {
            return true;
        }
    }

    // ---------------------------------------------------------------- parsing helpers

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm[:ss]", "yyyy-MM-dd", or seconds/ms; an end time covers its whole unit. */
    private static long time(String s, boolean end) {
        s = s.trim();
        if (s.matches("\\d{10}")) return Long.parseLong(s) * 1000 + (end ? 999 : 0);
        if (s.matches("\\d{13}")) return Long.parseLong(s);
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        long[] spans = {999L, 59999L, 86399999L};
        for (int i = 0; i < formats.length; i++) {
            SimpleDateFormat df = new SimpleDateFormat(formats[i], Locale.US);
            df.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d.getTime() + (end ? spans[i] : 0);
        }
        throw new Fail(400, "时间格式错误");
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> params) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String part : new String(body, LATIN1).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher m = name.matcher(head);
            if (!m.find()) continue;
            byte[] bytes = content.getBytes(LATIN1);
            if (head.contains("filename=")) files.put(m.group(1), bytes);
            else params.put(m.group(1), new String(bytes, UTF8));
        }
    }
}
