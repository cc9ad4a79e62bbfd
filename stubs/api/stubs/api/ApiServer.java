/*
 * Stand-in for the rider app's HTTP API server (not the real server): a small in-memory implementation of the
 * endpoints the app calls (see the app's BaseHttpService), used by tests and for manual runs. State starts from stubs/api/data.json
 * (or the file named by the system property order.api.data); dates in it are given relative to now ("days ago").
 * Every answer is computed from the request and the current state. SMS codes are printed to stdout.
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final long DAY = 24L * 3600 * 1000;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    // ---- state (loaded from the data file; field names are the file's keys) ----
    static class Rider { int id, user_id, sex, isStart; String mobile, name, audit, reason, token, positiveImg, oppositeImg; double balance; transient long cents; }
    static class Shop { int id; String name, address; double lat, lng; }
    static class Order { int id, shop, state; String rider, consigneeAddress; double fee, lat, lng; long payMinutesAgo; Integer finishedDaysAgo; transient String payTime; transient long finishedAt; }
    static class Card { int id; String rider, bankName, branchAccount, accountName, cardNumber; }
    static class Bal { String rider, type; int daysAgo; double realAmount, afterBalance; transient long at; }
    static class Cash { String rider; int status, cardId, daysAgo; double amount; transient long at, updated; transient String cardInfo; }
    static class App { String packageName, versionName, content; int versionCode, size; }
    static class Data { List<Rider> riders; List<Shop> shops; List<Order> orders; List<Card> cards; List<Bal> balances; List<Cash> withdrawals; List<App> apps; }

    interface Call { Object run(Rider r, Map<String, String> p) throws Exception; }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> issuedCodes = new HashMap<>(), validCodes = new HashMap<>();
    private final Map<String, Set<String>> devicePhones = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Call> riderCalls = new HashMap<>();
    private Data d;
    private int uploads;
    private HttpServer http;
    private ExecutorService pool;

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.load(System.getProperty("order.api.data", "stubs/api/data.json"));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "api-stand-in"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public String root() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public synchronized String smsCode(String mobile) { return issuedCodes.get(mobile); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in running at " + s.root());
    }

    private ApiServer() {
        riderCalls.put("graborder/distributor/isStart", this::isStart);
        riderCalls.put("graborder/distributor/graborderList", this::orderList);
        riderCalls.put("graborder/distributor/grabOrder", this::grabOrder);
        riderCalls.put("graborder/distributor/getOrder", this::getOrder);
        riderCalls.put("graborder/distributor/historyOrderList", this::history);
        riderCalls.put("graborder/distributor/myCensusList", this::census);
        riderCalls.put("graborder/distributor/getById", (r, p) -> ok("", map("commission", money(r.cents))));
        riderCalls.put("graborder/Commission/balanceListForPage", this::balances);
        riderCalls.put("graborder/Commission/withdrawCashList", this::withdrawals);
        riderCalls.put("graborder/Commission/applyCash", this::applyCash);
        riderCalls.put("graborder/Commission/getAllBank", this::banks);
        riderCalls.put("graborder/Commission/addBandCard", this::addCard);
        riderCalls.put("graborder/Commission/delBankCard", this::delCard);
    }

    private void load(String path) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) { d = gson.fromJson(in, Data.class); }
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1); c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        for (Rider r : d.riders) r.cents = cents(r.balance);
        d.orders.sort(Comparator.comparingInt(o -> o.id));
        for (Order o : d.orders) {
            o.payTime = fmt(now - o.payMinutesAgo * 60000);
            if (o.finishedDaysAgo != null) o.finishedAt = now - o.finishedDaysAgo * DAY;
        }
        for (Bal b : d.balances) b.at = now - b.daysAgo * DAY;
        for (Cash w : d.withdrawals) {
            w.at = w.updated = Math.max(now - w.daysAgo * DAY, c.getTimeInMillis()); // keep it in this month
            w.cardInfo = cardInfo(find(d.cards, k -> k.id == w.cardId));
        }
        for (App a : d.apps) {
            byte[] b = new byte[a.size];
            for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + a.versionCode);
            files.put("app-" + a.versionCode + ".apk", b);
        }
    }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceFirst("^/+", ""); // "//x" is no authority
            if (path.startsWith("files/")) { serveFile(ex, path.substring(6)); return; }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if (type == null || type.contains("x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), p);
            Object res;
            synchronized (this) { res = path.equals("common/uploader/idCard") ? upload(type, body) : dispatch(path, p); }
            send(ex, res == null ? 404 : 200, "application/json; charset=utf-8",
                    gson.toJson(res == null ? fail("接口不存在: " + path) : res).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "graborder/passport/getSmsVerifyCode": return sms(p.get("mobile"));
            case "graborder/passport/distributorLogin": return login(p);
            case "graborder/distributor/distributorEdit": return edit(p);
            case "cashier/version/getAppByPackageName": return version(p.get("packageName"));
        }
        Call call = riderCalls.get(path);
        if (call == null) return null;
        String token = p.get("token");
        Rider r = token == null || token.isEmpty() ? null : find(d.riders, x -> token.equals(x.token));
        return r == null ? fail("请重新登录") : call.run(r, p);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (this) { b = files.get(name); }
        if (b == null) { send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", b);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // ---- passport, registration, version, upload ----
    private Object sms(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        issuedCodes.put(mobile, code);
        validCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " -> " + code);
        return ok("发送成功", null);
    }

    private Object login(Map<String, String> p) {
        String mobile = p.get("mobile"), code = p.get("code"), device = p.get("deviceId");
        if (mobile == null || code == null || !code.equals(validCodes.get(mobile))) return loginAnswer("0", "验证码错误", null);
        validCodes.remove(mobile);
        if (device != null && !device.isEmpty()) {
            Set<String> phones = devicePhones.computeIfAbsent(device, k -> new LinkedHashSet<>());
            if (!phones.contains(mobile) && phones.size() >= 2) return loginAnswer("5", "该设备的帐号超过2个", null);
            phones.add(mobile);
        }
        Rider r = find(d.riders, x -> mobile.equals(x.mobile));
        if (r == null) return loginAnswer("3", "请先注册", null);
        if ("pending".equals(r.audit)) return loginAnswer("1", "您的资料正在审核中，请耐心等待", null);
        if ("rejected".equals(r.audit)) return loginAnswer("2", r.reason, null);
        r.token = UUID.randomUUID().toString().replace("-", "");
        return loginAnswer("4", "登录成功", r);
    }

    private Object loginAnswer(String code, String message, Rider r) {
        Map<String, Object> bo = map("error", "0".equals(code), "code", code, "message", message);
        if (r != null) bo.put("distributor", map("id", r.id, "user_id", r.user_id, "sex", r.sex, "name", r.name, "mobile", r.mobile,
                "token", r.token, "isStart", r.isStart, "positiveImg", r.positiveImg, "oppositeImg", r.oppositeImg));
        return ok(message, bo);
    }

    private Object edit(Map<String, String> p) {
        String mobile = p.get("mobile"), name = p.get("name");
        if (mobile == null || !mobile.matches("\\d{11}")) return fail("请输入正确的手机号");
        if (empty(name)) return fail("请输入姓名");
        Rider r = find(d.riders, x -> mobile.equals(x.mobile));
        if (r == null) {
            r = new Rider();
            r.id = d.riders.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            r.user_id = d.riders.stream().mapToInt(x -> x.user_id).max().orElse(100) + 1;
            r.mobile = mobile;
            d.riders.add(r);
        }
        r.name = name;
        r.sex = "1".equals(p.get("sex")) ? 1 : 0;
        r.positiveImg = p.get("positive_img");
        r.oppositeImg = p.get("opposite_img");
        r.audit = "pending";
        r.reason = null;
        r.token = null;
        return bo("提交成功");
    }

    private Object version(String pkg) {
        App best = null;
        for (App a : d.apps) if (a.packageName.equals(pkg) && (best == null || a.versionCode > best.versionCode)) best = a;
        if (best == null) return fail("没有该应用的版本信息");
        return ok("", map("versionCode", best.versionCode, "versionName", best.versionName, "content", best.content,
                "url", root() + "files/app-" + best.versionCode + ".apk"));
    }

    private Object upload(String type, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/form-data") || !m.find()) return fail("请使用multipart/form-data上传");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delim, 0); at >= 0; ) {
            int next = indexOf(body, delim, at + delim.length);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
                if (Pattern.compile(";\\s*name=\"file\"").matcher(head).find() && next - 2 > headEnd + 4) {
                    String name = "idcard-" + (++uploads) + ".jpg";
                    byte[] content = new byte[next - 2 - (headEnd + 4)];
                    System.arraycopy(body, headEnd + 4, content, 0, content.length);
                    files.put(name, content);
                    return ok("上传成功", root() + "files/" + name);
                }
            }
            at = next;
        }
        return fail("未找到上传的图片");
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- orders ----
    private Object isStart(Rider r, Map<String, String> p) {
        String v = p.get("isStart");
        if (!"0".equals(v) && !"1".equals(v)) return fail("参数错误");
        r.isStart = Integer.parseInt(v);
        return bo(r.isStart == 1 ? "开始接单" : "停止接单");
    }

    private Object orderList(Rider r, Map<String, String> p) {
        int state = num(p.get("state"), -1);
        if (state < 1 || state > 3) return fail("参数错误");
        List<Object> list = new ArrayList<>();
        for (Order o : d.orders) if (o.state == state && (state == 1 || r.mobile.equals(o.rider))) list.add(dist(o));
        return ok("", map("list", page(list, p)));
    }

    private Object grabOrder(Rider r, Map<String, String> p) {
        int id = num(p.get("orderId"), -1);
        Order o = find(d.orders, x -> x.id == id && x.state == 1);
        if (o == null) return fail("该订单已被抢走");
        o.state = 2;
        o.rider = r.mobile;
        return bo("抢单成功");
    }

    private Object getOrder(Rider r, Map<String, String> p) {
        int id = num(p.get("orderId"), -1), status = num(p.get("status"), -1);
        if (status != 4 && status != 5) return fail("参数错误");
        Order o = find(d.orders, x -> x.id == id && r.mobile.equals(x.rider));
        if (o == null) return fail("订单不存在");
        if (o.state != status - 2) return fail(status == 4 ? "该订单不是待取货状态" : "该订单不是配送中状态");
        if (status == 4) { o.state = 3; return bo("取货成功"); }
        o.state = 4;
        o.finishedAt = System.currentTimeMillis();
        r.cents += cents(o.fee);
        addBalance(r, "配送佣金", cents(o.fee));
        return bo("送达成功");
    }

    private Map<String, Object> dist(Order o) {
        Shop s = find(d.shops, x -> x.id == o.shop);
        return map("id", String.valueOf(o.id), "deliveryFee", money(cents(o.fee)), "payTime", o.payTime, "title", s.name,
                "address", s.address, "consigneeAddress", o.consigneeAddress, "latitude", String.valueOf(s.lat),
                "longitude", String.valueOf(s.lng), "consigneeAddressLat", String.valueOf(o.lat), "consigneeAddressLng", String.valueOf(o.lng));
    }

    /** The rider's done orders finished within [beginTime, endTime] (second precision), newest first; null if a time is bad. */
    private List<Order> done(Rider r, Map<String, String> p) {
        long b, e;
        try { b = parse(p.get("beginTime")) / 1000; e = parse(p.get("endTime")) / 1000; } catch (ParseException | NullPointerException x) { return null; }
        List<Order> list = new ArrayList<>();
        for (Order o : d.orders)
            if (o.state == 4 && r.mobile.equals(o.rider) && o.finishedAt / 1000 >= b && o.finishedAt / 1000 <= e) list.add(o);
        list.sort((x, y) -> Long.compare(y.finishedAt, x.finishedAt));
        return list;
    }

    private Object history(Rider r, Map<String, String> p) {
        List<Order> done = done(r, p);
        if (done == null) return fail("时间格式错误");
        long total = 0;
        List<Object> list = new ArrayList<>();
        for (Order o : done) { total += cents(o.fee); list.add(dist(o)); }
        return ok("", map("list", page(list, p), "count", String.valueOf(done.size()), "totalPrice", money(total)));
    }

    private Object census(Rider r, Map<String, String> p) {
        List<Order> done = done(r, p);
        if (done == null) return fail("时间格式错误");
        List<Object> list = new ArrayList<>();
        for (Shop s : d.shops) {
            long count = 0, total = 0;
            for (Order o : done) if (o.shop == s.id) { count++; total += cents(o.fee); }
            if (count > 0) list.add(map("address", s.address, "orderCount", String.valueOf(count), "distributionExtract", money(total), "title", s.name));
        }
        return ok("", map("list", page(list, p)));
    }

    // ---- money ----
    private Object balances(Rider r, Map<String, String> p) {
        String month = p.get("searchTime") == null ? "" : p.get("searchTime");
        List<Bal> mine = new ArrayList<>();
        for (Bal b : d.balances) if (r.mobile.equals(b.rider) && fmt(b.at).startsWith(month)) mine.add(0, b);
        mine.sort((x, y) -> Long.compare(y.at, x.at));
        List<Object> list = new ArrayList<>();
        for (Bal b : mine) list.add(map("type", b.type, "createdAt", fmt(b.at), "afterBalance", b.afterBalance, "realAmount", b.realAmount));
        return ok("", map("list", page(list, p)));
    }

    private Object withdrawals(Rider r, Map<String, String> p) {
        String month = p.get("searchTime") == null ? "" : p.get("searchTime");
        List<Cash> mine = new ArrayList<>();
        for (Cash w : d.withdrawals) if (r.mobile.equals(w.rider) && fmt(w.at).startsWith(month)) mine.add(0, w);
        mine.sort((x, y) -> Long.compare(y.at, x.at));
        List<Object> list = new ArrayList<>();
        for (Cash w : mine) list.add(map("status", w.status, "amount", money(cents(w.amount)), "cardInfo", w.cardInfo, "createdAt", fmt(w.at), "updatedAt", fmt(w.updated)));
        return ok("", list);
    }

    private Object applyCash(Rider r, Map<String, String> p) {
        long amount;
        try { amount = new BigDecimal(p.get("amount").trim()).setScale(2, RoundingMode.UNNECESSARY).movePointRight(2).longValueExact(); } catch (RuntimeException e) { return fail("提现金额格式错误"); }
        if (amount <= 0) return fail("提现金额必须大于0");
        if (amount > r.cents) return fail("提现金额超过可提现余额");
        int bankId = num(p.get("bankId"), -1);
        Card card = find(d.cards, c -> c.id == bankId && r.mobile.equals(c.rider));
        if (card == null) return fail("银行卡不存在");
        Cash w = new Cash();
        w.rider = r.mobile; w.status = 1; w.cardId = card.id; w.amount = amount / 100.0; w.cardInfo = cardInfo(card);
        w.at = w.updated = System.currentTimeMillis();
        d.withdrawals.add(w);
        r.cents -= amount;
        addBalance(r, "提现", -amount);
        return bo("提现申请成功");
    }

    private void addBalance(Rider r, String type, long amount) {
        Bal b = new Bal();
        b.rider = r.mobile; b.type = type; b.at = System.currentTimeMillis(); b.realAmount = amount / 100.0; b.afterBalance = r.cents / 100.0;
        d.balances.add(b);
    }

    private Object banks(Rider r, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Card c : d.cards) if (r.mobile.equals(c.rider))
            list.add(map("id", c.id, "bankName", c.bankName, "branchAccount", c.branchAccount, "accountName", c.accountName, "cardNumber", c.cardNumber));
        return ok("", list);
    }

    private Object addCard(Rider r, Map<String, String> p) {
        Card c = new Card();
        c.accountName = p.get("accountName"); c.cardNumber = p.get("cardNumber"); c.bankName = p.get("bankName"); c.branchAccount = p.get("branchAccount");
        if (empty(c.accountName) || empty(c.cardNumber) || empty(c.bankName) || empty(c.branchAccount)) return fail("请填写完整的银行卡信息");
        c.id = d.cards.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        c.rider = r.mobile;
        d.cards.add(c);
        return bo("添加成功");
    }

    private Object delCard(Rider r, Map<String, String> p) {
        int id = num(p.get("id"), -1);
        return d.cards.removeIf(c -> c.id == id && r.mobile.equals(c.rider)) ? bo("解绑成功") : fail("银行卡不存在");
    }

    // ---- helpers ----
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Object ok(String message, Object data) { return map("status", 1, "message", message, "data", data); }

    private static Object fail(String message) { return map("status", 0, "message", message, "data", null); }

    private static Object bo(String message) { return ok(message, map("error", false, "code", "0", "message", message)); }

    private static <T> T find(List<T> list, java.util.function.Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    private static List<Object> page(List<Object> all, Map<String, String> p) {
        int page = Math.max(1, num(p.get("page"), 1)), size = Math.max(1, num(p.get("size"), 10));
        long from = (long) (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static long cents(double v) { return Math.round(v * 100); }

    private static String money(long cents) { return String.format(Locale.US, "%.2f", cents / 100.0); }

    private static String cardInfo(Card c) {
        return c == null ? "" : c.bankName + " 尾号" + c.cardNumber.substring(Math.max(0, c.cardNumber.length() - 4));
    }

    private static String fmt(long millis) { return new SimpleDateFormat(TIME, Locale.US).format(millis); }

    private static long parse(String s) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(TIME, Locale.US);
        f.setLenient(false);
        return f.parse(s.trim()).getTime();
    }
}
