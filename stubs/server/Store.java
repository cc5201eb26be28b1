/*
 * Part of the replacement for the app's backend (stubs/server), which is not available here: the
 * state it keeps in memory, seeded from seed.json, and the rules each endpoint applies to it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    /** A rule that refuses the request; its message goes back in the envelope. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    static class User {
        long userId;
        String openid;
        String wxNickName;
        String photo;
        String telphone;
        String realName;
        String idCard;
        String idFront;
        String idBack;
        String invitationCode;
        Long inviterUserId;
        long bindTime;
        int certStatus;
        long certSubmitted;
    }

    static class Order {
        String orderCode;
        long userId;
        long goodsId;
        String wxUserName;
        BigDecimal rebate;
        int rebateStatus;
        long createTime;
    }

    static class Withdrawal {
        String serialNumber;
        long userId;
        long time;
        BigDecimal cashed;
        BigDecimal tax;
        String cashedName;
        String status = "1";
    }

    static class Captcha {
        String code;
        long sent;
        boolean used;
        int sentToday;
        String day;
    }

    final String base;
    final JsonObject config;
    final List<JsonObject> regions = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final Map<String, String> agreements = new HashMap<>();
    final Map<String, JsonObject> wxUsers = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<long[]> shares = new ArrayList<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> wxCodes = new HashMap<>();
    final Map<String, String> wxTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 1000;
    private int nextSerial = 1;

    Store(JsonObject seed, String base) {
        this.base = base;
        config = seed.getAsJsonObject("config");
        for (JsonElement e : seed.getAsJsonArray("regions")) regions.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("goods")) goods.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("agreements").entrySet()) {
            agreements.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("wxUsers").entrySet()) {
            wxUsers.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = createUser(wxUsers.get(o.get("wx").getAsString()));
            user.telphone = o.get("telphone").getAsString();
            user.invitationCode = o.get("invitationCode").getAsString();
            user.realName = text(o, "realName");
            user.idCard = text(o, "idCard");
            user.certStatus = o.get("certStatus").getAsInt();
            user.bindTime = now - o.get("bindDaysAgo").getAsLong() * 86400000L;
            if (o.has("inviter")) {
                user.inviterUserId = userByOpenid(wxUsers.get(o.get("inviter").getAsString()).get("openid").getAsString()).userId;
            }
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = new Order();
            order.orderCode = o.get("orderCode").getAsString();
            order.userId = userByOpenid(wxUsers.get(o.get("seller").getAsString()).get("openid").getAsString()).userId;
            order.goodsId = o.get("goodsId").getAsLong();
            order.wxUserName = o.get("wxUserName").getAsString();
            order.rebate = o.get("rebate").getAsBigDecimal();
            order.rebateStatus = o.get("rebateStatus").getAsInt();
            order.createTime = now - o.get("daysAgo").getAsLong() * 86400000L;
            orders.add(order);
        }
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    String url(String path) {
        return path == null || path.isEmpty() ? "" : base + path;
    }

    static String image(String color) {
        return "img/" + color + ".png";
    }

    // ---- users

    private User createUser(JsonObject wx) {
        User user = new User();
        user.userId = nextUserId++;
        user.openid = wx.get("openid").getAsString();
        user.wxNickName = wx.get("nickname").getAsString();
        user.photo = url(image(wx.get("headimg").getAsString()));
        users.add(user);
        return user;
    }

    User userByOpenid(String openid) {
        for (User user : users) {
            if (user.openid.equals(openid)) return user;
        }
        return null;
    }

    User user(Map<String, String> fields) {
        String id = fields.get("userId");
        for (User user : users) {
            if (String.valueOf(user.userId).equals(id)) return user;
        }
        throw new Refused("用户不存在");
    }

    Map<String, Object> userJson(User user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userId", user.userId);
        out.put("wxNickName", user.wxNickName);
        out.put("photo", user.photo);
        out.put("telphone", user.telphone);
        out.put("realName", user.realName);
        out.put("idCard", user.idCard);
        out.put("invitationCode", user.invitationCode);
        return out;
    }

    /** E1: the WeChat profile's openid finds the user, or a new one is made with a fresh code. */
    synchronized Map<String, Object> wxLogin(Map<String, String> fields) {
        JsonObject info;
        try {
            info = new Gson().fromJson(fields.get("wxUserInfo"), JsonObject.class);
        } catch (RuntimeException e) {
            info = null;
        }
        if (info == null || text(info, "openid") == null) throw new Refused("微信信息无效");
        User user = userByOpenid(text(info, "openid"));
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.openid = text(info, "openid");
            user.invitationCode = newInvitationCode();
            users.add(user);
        }
        if (text(info, "nickname") != null) user.wxNickName = text(info, "nickname");
        if (text(info, "headimgurl") != null) user.photo = text(info, "headimgurl");
        return userJson(user);
    }

    private String newInvitationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) code.append(letters.charAt(random.nextInt(letters.length())));
            boolean taken = false;
            for (User user : users) taken |= code.toString().equals(user.invitationCode);
            if (!taken) return code.toString();
        }
    }

    /** E12: a 6-digit code, once a minute and a few times a day per phone. */
    synchronized String captcha(Map<String, String> fields) {
        String phone = fields.get("telphone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw new Refused("手机号码不正确");
        long now = System.currentTimeMillis();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
        Captcha captcha = captchas.get(phone);
        if (captcha != null && today.equals(captcha.day) && captcha.sentToday >= config.get("captchaPerDay").getAsInt()) {
            throw new Refused("今日发送次数超出限制");
        }
        if (captcha != null && now - captcha.sent < 60000) throw new Refused("发送过于频繁，请稍后再试");
        Captcha next = new Captcha();
        next.code = String.format("%06d", random.nextInt(1000000));
        next.sent = now;
        next.day = today;
        next.sentToday = captcha != null && today.equals(captcha.day) ? captcha.sentToday + 1 : 1;
        captchas.put(phone, next);
        return next.code;
    }

    /** E13: binds the phone with its code, under the inviter whose code is given. */
    synchronized void bindPhone(Map<String, String> fields) {
        User user = user(fields);
        String phone = fields.get("telphone");
        if (user.telphone != null && !user.telphone.isEmpty()) throw new Refused("该账号已绑定手机号");
        for (User other : users) {
            if (phone != null && phone.equals(other.telphone)) throw new Refused("该手机号已绑定");
        }
        Captcha captcha = captchas.get(phone);
        if (captcha == null || captcha.used || System.currentTimeMillis() - captcha.sent > 5 * 60000
                || !captcha.code.equals(fields.get("captcha"))) {
            throw new Refused("验证码错误或已过期");
        }
        String code = fields.get("invitationCode") == null ? "" : fields.get("invitationCode").toUpperCase();
        User inviter = null;
        for (User other : users) {
            if (other != user && code.equals(other.invitationCode)) inviter = other;
        }
        if (inviter == null) throw new Refused("邀请码不存在");
        captcha.used = true;
        user.telphone = phone;
        user.inviterUserId = inviter.userId;
        user.bindTime = System.currentTimeMillis();
    }

    // ---- real name

    synchronized String upload(byte[] bytes) {
        if (bytes == null || bytes.length == 0) throw new Refused("文件为空");
        String name = "files/id" + (files.size() + 1) + ".jpg";
        files.put(name, bytes);
        return url(name);
    }

    /** E2: name, ID number and two photos this server stored; the request then waits for review. */
    synchronized void certify(Map<String, String> fields) {
        User user = user(fields);
        if (user.certStatus == 1) throw new Refused("认证审核中");
        if (user.certStatus == 2) throw new Refused("已实名");
        String name = fields.get("realName");
        String idCard = fields.get("idCard");
        if (name == null || name.trim().isEmpty()) throw new Refused("请填写真实姓名");
        if (idCard == null || !idCard.matches("[1-9]\\d{16}[0-9Xx]|[1-9]\\d{14}")) throw new Refused("身份证号不正确");
        for (String key : new String[]{"idFront", "idBack"}) {
            String value = fields.get(key);
            if (value == null || !value.startsWith(base) || !files.containsKey(value.substring(base.length()))) {
                throw new Refused("请上传身份证照片");
            }
        }
        user.realName = name;
        user.idCard = idCard;
        user.idFront = fields.get("idFront");
        user.idBack = fields.get("idBack");
        user.certStatus = 1;
        user.certSubmitted = System.currentTimeMillis();
    }

    /** Review, done when the status is asked for after the review time: a valid check digit passes. */
    private void review(User user) {
        long wait = config.get("reviewSeconds").getAsLong() * 1000;
        if (user.certStatus == 1 && System.currentTimeMillis() - user.certSubmitted >= wait) {
            user.certStatus = validIdCard(user.idCard) ? 2 : 3;
        }
    }

    static boolean validIdCard(String id) {
        if (id == null || id.length() != 18) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    synchronized Map<String, Object> accountInfo(Map<String, String> fields) {
        User user = user(fields);
        review(user);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("isCertification", user.certStatus);
        out.put("invitationCode", user.invitationCode);
        out.put("cashedTotal", available(user));
        return out;
    }

    // ---- catalogue

    /** "全部", "未获取" and nothing match every area; "上海市" matches "上海". */
    static boolean inArea(String wanted, String area) {
        if (wanted == null || wanted.isEmpty() || "全部".equals(wanted) || "未获取".equals(wanted)) return true;
        if (area == null || area.isEmpty()) return false;
        return wanted.replaceAll("市$", "").equals(area.replaceAll("市$", ""));
    }

    List<Map<String, Object>> banners(Map<String, String> fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject banner : banners) {
            String area = text(banner, "saleArea");
            if ((area == null || area.isEmpty()) || inArea(fields.get("saleArea"), area)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bannerName", text(banner, "bannerName"));
                item.put("bannerImage", url(text(banner, "bannerImage")));
                item.put("bannerLink", url(text(banner, "bannerLink")));
                out.add(item);
            }
        }
        return out;
    }

    Map<String, Object> goodsJson(JsonObject g) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"goodsId", "saleArea", "goodsName", "goodsType", "goodsPrice", "discountPrice",
                "oldPrice", "profit", "buyCount", "lessonSpan", "lessonDay", "lessonAmPm", "lessonTime", "lessonSchool",
                "lessonGrade", "goodsLabel", "rebateDesc", "rebateDescMoney"}) {
            out.put(key, g.get(key));
        }
        out.put("goodsImage", url(image(g.get("image").getAsString())));
        out.put("headerImage", url(image(g.get("image").getAsString())));
        List<String> details = new ArrayList<>();
        for (JsonElement d : g.getAsJsonArray("details")) details.add(url(image(d.getAsString())));
        out.put("lessonDetail", String.join(",", details));
        out.put("qrCodeUrl", url("goods/buy"));
        return out;
    }

    List<Map<String, Object>> hotGoods(Map<String, String> fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods) {
            if (inArea(fields.get("saleArea"), text(g, "saleArea"))) found.add(g);
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byCount = Integer.compare(b.get("buyCount").getAsInt(), a.get("buyCount").getAsInt());
                return byCount != 0 ? byCount : Long.compare(a.get("goodsId").getAsLong(), b.get("goodsId").getAsLong());
            }
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : found) out.add(goodsJson(g));
        return out;
    }

    JsonObject goods(String id) {
        for (JsonObject g : goods) {
            if (g.get("goodsId").getAsString().equals(id)) return g;
        }
        return null;
    }

    String agreement(String type) {
        String content = agreements.get(type);
        if (content == null) throw new Refused("参数错误");
        return content;
    }

    synchronized void share(Map<String, String> fields) {
        User user = user(fields);
        String goodsId = fields.get("goodsId");
        if (!"-1".equals(goodsId) && goods(goodsId) == null) throw new Refused("商品不存在");
        shares.add(new long[]{user.userId, Long.parseLong(goodsId), System.currentTimeMillis()});
    }

    // ---- money

    private BigDecimal sum(User user, int status) {
        BigDecimal total = BigDecimal.ZERO;
        for (Order order : orders) {
            if (order.userId == user.userId && order.rebateStatus == status) total = total.add(order.rebate);
        }
        return total;
    }

    /** Rebated income less what is withdrawn or waiting to be. */
    BigDecimal available(User user) {
        BigDecimal taken = BigDecimal.ZERO;
        for (Withdrawal w : withdrawals) {
            if (w.userId == user.userId && !"3".equals(w.status)) taken = taken.add(w.cashed);
        }
        return sum(user, 1).subtract(taken).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    Map<String, Object> capital(Map<String, String> fields) {
        User user = user(fields);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rebateTotal", sum(user, 1));
        out.put("unRebateTotal", sum(user, 2));
        return out;
    }

    /** Labour-remuneration withholding: none up to 800, then 20% of the part above 800, above 4000 20% of 80%. */
    static BigDecimal tax(BigDecimal amount) {
        BigDecimal tax;
        if (amount.compareTo(new BigDecimal(800)) <= 0) {
            tax = BigDecimal.ZERO;
        } else if (amount.compareTo(new BigDecimal(4000)) <= 0) {
            tax = amount.subtract(new BigDecimal(800)).multiply(new BigDecimal("0.2"));
        } else {
            tax = amount.multiply(new BigDecimal("0.16"));
        }
        return tax.setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            throw new Refused("金额不正确");
        }
    }

    String cashedTax(Map<String, String> fields) {
        user(fields);
        return tax(amount(fields.get("cashedPrice"))).toPlainString();
    }

    synchronized Map<String, Object> applyCashed(Map<String, String> fields) {
        User user = user(fields);
        if (user.certStatus != 2) throw new Refused("请先完成实名认证");
        BigDecimal cashed = amount(fields.get("cashed"));
        if (cashed.compareTo(BigDecimal.ONE) < 0) throw new Refused("提现金额不能小于1元");
        if (cashed.compareTo(available(user)) > 0) throw new Refused("可提现金额不足");
        Withdrawal w = new Withdrawal();
        w.serialNumber = String.format("TX%08d", nextSerial++);
        w.userId = user.userId;
        w.time = System.currentTimeMillis();
        w.cashed = cashed.setScale(2, RoundingMode.HALF_UP);
        w.tax = tax(cashed);
        w.cashedName = user.wxNickName;
        withdrawals.add(w);
        Map<String, Object> out = withdrawalJson(w);
        out.put("reason", "");
        return out;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    Map<String, Object> withdrawalJson(Withdrawal w) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cashedName", w.cashedName);
        out.put("cashedTime", time(w.time));
        out.put("serialNumber", w.serialNumber);
        out.put("cashedStatus", w.status);
        out.put("cashed", w.cashed);
        out.put("tax", w.tax);
        out.put("realCashed", w.cashed.subtract(w.tax));
        return out;
    }

    private List<Order> orders(User user) {
        List<Order> out = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId == user.userId) out.add(order);
        }
        Collections.sort(out, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return out;
    }

    List<Map<String, Object>> rebates(Map<String, String> fields) {
        User user = user(fields);
        int type = Integer.parseInt(fields.getOrDefault("type", "0"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order order : orders(user)) {
            if (type != 0 && order.rebateStatus != type) continue;
            JsonObject g = goods(String.valueOf(order.goodsId));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderCode", order.orderCode);
            item.put("wxUserName", order.wxUserName);
            item.put("goodsName", g.get("goodsName").getAsString());
            item.put("goodsPhoto", url(image(g.get("image").getAsString())));
            item.put("rebate", order.rebate);
            item.put("rebateStatus", order.rebateStatus);
            out.add(item);
        }
        return out;
    }

    List<Map<String, Object>> capitalLines(Map<String, String> fields) {
        User user = user(fields);
        String type = fields.get("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new Refused("参数错误");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order order : orders(user)) {
            if (order.rebateStatus != Integer.parseInt(type)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("rebateName", goods(String.valueOf(order.goodsId)).get("goodsName").getAsString());
            item.put("rebateTime", order.rebateStatus == 1 ? time(order.createTime) : "");
            item.put("serialNumber", order.orderCode);
            item.put("rebate", order.rebate);
            out.add(item);
        }
        return out;
    }

    List<Map<String, Object>> cashed(Map<String, String> fields) {
        User user = user(fields);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            if (withdrawals.get(i).userId == user.userId) out.add(withdrawalJson(withdrawals.get(i)));
        }
        return out;
    }

    /** Income from rebated orders and expense from withdrawals, newest first. */
    List<Map<String, Object>> receipts(Map<String, String> fields) {
        User user = user(fields);
        List<Object[]> lines = new ArrayList<>();
        for (Order order : orders(user)) {
            if (order.rebateStatus != 1) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("receiptsName", goods(String.valueOf(order.goodsId)).get("goodsName").getAsString());
            item.put("receiptsTime", time(order.createTime));
            item.put("serialNumber", order.orderCode);
            item.put("receipts", order.rebate);
            item.put("cashedStatus", "");
            item.put("receiptsType", "1");
            lines.add(new Object[]{order.createTime, item});
        }
        String[] statusText = {"", "提现审核中", "已提现", "提现失败"};
        for (Withdrawal w : withdrawals) {
            if (w.userId != user.userId) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("receiptsName", "提现");
            item.put("receiptsTime", time(w.time));
            item.put("serialNumber", w.serialNumber);
            item.put("receipts", w.cashed);
            item.put("cashedStatus", statusText[Integer.parseInt(w.status)]);
            item.put("receiptsType", "2");
            lines.add(new Object[]{w.time, item});
        }
        Collections.sort(lines, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) b[0], (Long) a[0]);
            }
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] line : lines) out.add((Map<String, Object>) line[1]);
        return out;
    }

    // ---- statistics

    static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    Map<String, Object> profit(Map<String, String> fields) {
        User user = user(fields);
        long today = dayStart(System.currentTimeMillis());
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal todayProfit = BigDecimal.ZERO;
        int todayCount = 0;
        for (Order order : orders(user)) {
            if (order.rebateStatus == 3) continue;
            total = total.add(order.rebate);
            if (order.createTime >= today) {
                todayProfit = todayProfit.add(order.rebate);
                todayCount++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("todayProfit", todayProfit);
        out.put("totalProfit", total);
        out.put("todayLessonCount", todayCount);
        out.put("invitationCount", friends(user).size());
        out.put("showInvitation", config.get("showInvitation").getAsString());
        return out;
    }

    /** Whole days from beginTime to endTime, both included. */
    Map<String, Object> spread(Map<String, String> fields) {
        User user = user(fields);
        long begin;
        long end;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            begin = format.parse(fields.get("beginTime")).getTime();
            end = format.parse(fields.get("endTime")).getTime() + 86400000L;
        } catch (ParseException | RuntimeException e) {
            throw new Refused("日期格式不正确");
        }
        if (begin >= end) throw new Refused("截止日期应大于起始日期");
        BigDecimal profit = BigDecimal.ZERO;
        int orderCount = 0;
        for (Order order : orders(user)) {
            if (order.rebateStatus != 3 && order.createTime >= begin && order.createTime < end) {
                profit = profit.add(order.rebate);
                orderCount++;
            }
        }
        int spreadCount = 0;
        for (long[] share : shares) {
            if (share[0] == user.userId && share[2] >= begin && share[2] < end) spreadCount++;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("profit", profit);
        out.put("spreadCount", spreadCount);
        out.put("orderCount", orderCount);
        return out;
    }

    private List<User> friends(User user) {
        List<User> out = new ArrayList<>();
        for (int i = users.size() - 1; i >= 0; i--) {
            if (Long.valueOf(user.userId).equals(users.get(i).inviterUserId)) out.add(users.get(i));
        }
        return out;
    }

    List<Map<String, Object>> friendList(Map<String, String> fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User friend : friends(user(fields))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", friend.userId);
            item.put("nickName", friend.wxNickName);
            item.put("photo", friend.photo);
            item.put("telphone", friend.telphone);
            item.put("createTimeText", new SimpleDateFormat("yyyy-MM-dd").format(new Date(friend.bindTime)));
            item.put("rebateTotal", sum(friend, 1));
            out.add(item);
        }
        return out;
    }

    /** One page of a list: items (pageNo-1)*pageSize up to pageNo*pageSize. */
    static Map<String, Object> page(List<?> all, Map<String, String> fields) {
        int pageNo = number(fields.get("pageNo"), 1);
        int pageSize = number(fields.get("pageSize"), 10);
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageNum", pageNo);
        out.put("pageSize", pageSize);
        out.put("total", all.size());
        out.put("list", new ArrayList<>(all.subList(from, to)));
        return out;
    }

    private static int number(String text, int otherwise) {
        try {
            int value = Integer.parseInt(text);
            return value > 0 ? value : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    // ---- WeChat web API

    /** A code "<user>.<anything>" names a seeded WeChat user and can be exchanged once. */
    synchronized JsonObject wxToken(Map<String, String> query) {
        JsonObject out = new JsonObject();
        String code = query.get("code");
        String key = code == null ? null : code.split("\\.")[0];
        // A code here never expires and is refused only when it is reused, while WeChat's codes
        // also lapse a few minutes after they are issued.
        if (!"authorization_code".equals(query.get("grant_type")) || key == null || !wxUsers.containsKey(key)
                || wxCodes.containsKey(code)) {
            out.addProperty("errcode", 40029);
            out.addProperty("errmsg", "invalid code");
            return out;
        }
        JsonObject wx = wxUsers.get(key);
        String token = "T" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        wxCodes.put(code, token);
        // Tokens stay valid for the life of the server, so the expires_in of 7200 below is only
        // reported; WeChat's tokens stop working once that time has passed.
        wxTokens.put(token, wx.get("openid").getAsString());
        out.addProperty("access_token", token);
        out.addProperty("expires_in", 7200);
        // The refresh token is just the access token with an R in front, unlike WeChat, which
        // issues it as a separate value.
        out.addProperty("refresh_token", "R" + token);
        out.addProperty("openid", wx.get("openid").getAsString());
        out.addProperty("scope", "snsapi_userinfo");
        out.addProperty("unionid", wx.get("unionid").getAsString());
        return out;
    }

    synchronized JsonObject wxUserInfo(Map<String, String> query) {
        JsonObject out = new JsonObject();
        String openid = query.get("openid");
        if (openid == null || !openid.equals(wxTokens.get(query.get("access_token")))) {
            out.addProperty("errcode", 40001);
            out.addProperty("errmsg", "invalid credential");
            return out;
        }
        for (JsonObject wx : wxUsers.values()) {
            if (openid.equals(wx.get("openid").getAsString())) {
                for (String key : new String[]{"openid", "nickname", "sex", "province", "city", "country", "unionid"}) {
                    out.add(key, wx.get(key));
                }
                // The avatar URL points at this server's own one-colour picture, not at WeChat's
                // image host.
                out.addProperty("headimgurl", url(image(wx.get("headimg").getAsString())));
                out.add("privilege", new JsonArray());
            }
        }
        return out;
    }
}
