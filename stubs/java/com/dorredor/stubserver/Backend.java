// Stand-in backend for the maker's servers: the API endpoints of GrabMealService, working on an in-memory store
// seeded from stubs/data/backend-seed.json. A gift sent is told to the room's IM group, as the real server does.
package com.dorredor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Backend {

    static final int BAD_INPUT = 400;
    static final int UNKNOWN_TOKEN = 401;
    static final int NO_FUNDS = 402;
    static final int REFUSED = 403;
    static final int NOT_FOUND = 404;
    static final int CONFLICT = 409;

    interface Route {
        Object handle(Request request);
    }

    static final class Request {
        final Map<String, String> params;
        final String token;

        Request(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        String str(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        long number(String name) {
            try {
                return Long.parseLong(str(name));
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_INPUT, "参数错误: " + name);
            }
        }

        int integer(String name) {
            return (int) number(name);
        }
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the envelope. */
    static final class Bare {
        final Object value;

        Bare(Object value) {
            this.value = value;
        }
    }

    static final class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    // ---- store (field names follow the seed file) ----

    static class Settings {
        long registerGuideDelayMs;
        String serviceContact;
        int logoIconStatus;
        long smsCodeTtlSeconds;
        List<String> payChannels;
        Map<String, Boolean> lotteryEntrances;
        Map<String, String> levelConfigs;
        List<Object> nobles;
    }

    static class UserRec {
        long id;
        String nickname;
        String phone;
        String countryCode;
        String account;
        String password;
        String figureUrl;
        int anchor;
        int level;
        long exp;
        long nextLevelExp;
        Asset asset = new Asset();
        RoomRec room;
        Long invitedBy;
    }

    static class Asset {
        double riceCoins;
        double goldCoins;
        double riceBeans;
        double rmb;
        double meritSalary;
        double liveSalary;
    }

    static class RoomRec {
        String name;
        int categoryId;
        int status;
        String screenMode;
        long hot;
        int hits;
        String label;
        String greetings;
        String image;
        String matchId;
        String tournamentId;
        String homeTeamLogoUrl;
        String awayTeamLogoUrl;
        String banReason;
        long banTime;
        /** Where the stream is pulled from when it is not this server's (e.g. a stream that is down). */
        String pullUrl;
        int shareCount;
        Forecast forecast;
    }

    static class Forecast {
        String id;
        double inHours;
        String homeTeamName;
        String awayTeamName;
        String content;
        transient long time;
    }

    static class Category {
        int id;
        String name;
        String smallIconUrl;
    }

    static class Gift {
        int id;
        String giftName;
        String giftIcon;
        long giftCost;
        int canDraw;
        boolean rankable;
        boolean egg;
        /** "normal", "vip" (noble) or "level". */
        String kind;
        int minLevel;
        /** Animation of the gift message: 2 big, 3 medium, 1 medium when isAnimation, else only the small banner. */
        int giftMovieTypeFlag;
        boolean isAnimation;
    }

    static class Record {
        long uid;
        long roomId;
        int giftId;
        int count;
        double hoursAgo;
        transient long time;
        transient long amount;
    }

    static class Share {
        long uid;
        long roomId;
        long time;
    }

    static class Lottery {
        long cost;
        List<Prize> prizes;
    }

    static class Prize {
        String name;
        int giftId;
        int weight;
    }

    static class RedPacket {
        String uuid;
        long roomId;
        double total;
        int count;
        transient Map<Long, Double> grabbed;
    }

    static class Match {
        String homeTeamName;
        String awayTeamName;
        int homeScore;
        int awayScore;
        List<Map<String, String>> stats;
    }

    static class RechargeConfig {
        long id;
        String rmb;
        String desc;
    }

    static class TaskDef {
        String name;
        String desc;
        /** "sendGift", "follow" or "share", counted today in the room. */
        String kind;
        int total;
    }

    static class Box {
        String imageUrl;
        long intervalSeconds;
        int dailyMax;
        double reward;
    }

    /** A user's boxes of one day: watching since firstSeen earns one box per interval. */
    private static class BoxDay {
        long day;
        long firstSeen;
        int received;
    }

    static class StarTask {
        String taskName;
        int targetValue;
    }

    static class Ad {
        int id;
        String position;
        String imgUrl;
        String jumpType;
        String jumpUrl;
        int dayUpperLimit;
        int showCount;
        int clickCount;
    }

    static class Poster {
        String imageUrl;
        String qrcodeUrl;
        String description;
    }

    static class BeautyResource {
        int type;
        int version;
        String name;
        List<String> entries;
    }

    private static class Sms {
        String code;
        long expires;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String host;
    private final Map<String, Route> routes = new HashMap<>();

    private final Settings settings;
    private final Map<Long, UserRec> users = new LinkedHashMap<>();
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    private final List<Ad> ads;
    private final List<Record> records;
    private final List<String> sensitiveWords;
    private final Map<String, List<String>> roomSensitiveWords;
    private final Map<String, Integer> searchCounts;
    private final Map<String, List<Poster>> posters;
    private final List<BeautyResource> beautyResources;
    private final Map<Long, Map<Integer, Integer>> packages = new HashMap<>();
    private final Lottery lottery;
    private final Map<String, RedPacket> redPackets = new HashMap<>();
    private final Map<String, Match> matches;
    private final List<RechargeConfig> rechargeConfigs;
    private final List<TaskDef> tasks;
    private final StarTask starTask;
    private final Box box;
    private final Map<Long, BoxDay> boxDays = new HashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final Map<Long, Map<String, String>> anchorApplications = new HashMap<>();
    private final Map<Long, Set<Long>> follows = new HashMap<>();
    private final Map<Long, Set<String>> forecastSubscriptions = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, JsonObject> charges = new HashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(30001);
    private final AtomicLong nextGuestId = new AtomicLong(900001);
    private final AtomicLong nextOrder = new AtomicLong(1);

    Backend(JsonObject seed, String host) {
        this.host = host;
        long now = System.currentTimeMillis();
        settings = gson.fromJson(seed.get("settings"), Settings.class);
        for (UserRec user : this.<List<UserRec>>read(seed, "users", new TypeToken<List<UserRec>>() {})) {
            users.put(user.id, user);
            nextUserId.set(Math.max(nextUserId.get(), user.id + 1));
            if (user.room != null && user.room.forecast != null) {
                user.room.forecast.time = now + (long) (user.room.forecast.inHours * 3_600_000L);
            }
        }
        for (Category category : this.<List<Category>>read(seed, "categories", new TypeToken<List<Category>>() {})) {
            categories.put(category.id, category);
        }
        for (Gift gift : this.<List<Gift>>read(seed, "gifts", new TypeToken<List<Gift>>() {})) {
            gifts.put(gift.id, gift);
        }
        for (long[] pair : this.<List<long[]>>read(seed, "follows", new TypeToken<List<long[]>>() {})) {
            follows.computeIfAbsent(pair[0], k -> new HashSet<>()).add(pair[1]);
        }
        records = read(seed, "consumeRecords", new TypeToken<List<Record>>() {});
        for (Record record : records) {
            record.time = now - (long) (record.hoursAgo * 3_600_000L);
            record.amount = gifts.get(record.giftId).giftCost * record.count;
        }
        ads = read(seed, "ads", new TypeToken<List<Ad>>() {});
        sensitiveWords = read(seed, "sensitiveWords", new TypeToken<List<String>>() {});
        roomSensitiveWords = read(seed, "roomSensitiveWords", new TypeToken<Map<String, List<String>>>() {});
        searchCounts = read(seed, "searchCounts", new TypeToken<Map<String, Integer>>() {});
        posters = read(seed, "posters", new TypeToken<Map<String, List<Poster>>>() {});
        beautyResources = read(seed, "beautyResources", new TypeToken<List<BeautyResource>>() {});
        Map<String, Map<String, Integer>> seedPackages = read(seed, "packages", new TypeToken<Map<String, Map<String, Integer>>>() {});
        for (Map.Entry<String, Map<String, Integer>> entry : seedPackages.entrySet()) {
            Map<Integer, Integer> inventory = new HashMap<>();
            entry.getValue().forEach((giftId, count) -> inventory.put(Integer.parseInt(giftId), count));
            packages.put(Long.parseLong(entry.getKey()), inventory);
        }
        lottery = read(seed, "lottery", new TypeToken<Lottery>() {});
        for (RedPacket packet : this.<List<RedPacket>>read(seed, "redPackets", new TypeToken<List<RedPacket>>() {})) {
            packet.grabbed = new LinkedHashMap<>();
            redPackets.put(packet.uuid, packet);
        }
        matches = read(seed, "matches", new TypeToken<Map<String, Match>>() {});
        rechargeConfigs = read(seed, "rechargeConfigs", new TypeToken<List<RechargeConfig>>() {});
        tasks = read(seed, "tasks", new TypeToken<List<TaskDef>>() {});
        starTask = read(seed, "starTask", new TypeToken<StarTask>() {});
        box = read(seed, "box", new TypeToken<Box>() {});
        for (BeautyResource resource : beautyResources) {
            files.put(beautyFileName(resource), new StoredFile("application/zip", zip(resource.entries)));
        }

        get("ad/list", this::adList);
        post("ad/show", this::adShow);
        post("ad/click", this::adClick);
        get("app/logoIcon", this::logoIcon);
        get("app/serviceContact", this::serviceContact);
        get("app/levelConfigs", this::levelConfigs);
        get("app/nobles", this::nobles);
        get("lottery/entrance", this::lotteryEntrance);
        get("beauty/resources", this::beautyResources);
        get("sensitiveWords", this::sensitiveWords);
        get("room/sensitiveWords", this::roomSensitiveWords);
        get("user/info", this::userInfo);
        post("user/smsCode", this::smsCode);
        post("user/loginBySms", this::loginBySms);
        post("user/loginByAccount", this::loginByAccount);
        post("user/guestLogin", this::guestLogin);
        post("user/bindInviteCode", this::bindInviteCode);
        post("user/applyAnchor", this::applyAnchor);
        get("user/detail", this::userDetail);
        post("user/follow", this::follow);
        post("user/unfollow", this::unfollow);
        post("forecast/subscribe", this::subscribeForecast);
        get("room/info", this::roomInfo);
        get("room/recommend", this::recommend);
        get("room/slidingIds", this::slidingIds);
        get("room/contributeRank", this::contributeRank);
        get("room/hourRank", this::hourRank);
        get("room/tasks", this::roomTasks);
        get("room/starTask", this::starTask);
        get("room/categories", this::categories);
        get("box/info", this::boxInfo);
        post("box/receive", this::receiveBox);
        get("match/data", this::matchData);
        post("room/share", this::share);
        get("gift/list", this::giftList);
        post("gift/send", this::sendGift);
        get("gift/listByType", this::giftsByType);
        post("gift/sendPackage", this::sendPackageGift);
        post("gift/sendDraw", this::sendDrawGift);
        post("lottery/draw", this::lotteryDraw);
        post("redPacket/grab", this::grabRedPacket);
        get("gift/consumeRecords", this::consumeRecords);
        get("rank/giftCategories", this::giftCategories);
        get("rank/list", this::rankList);
        get("search/defaultKeyword", this::defaultKeyword);
        get("search/hotKeywords", this::hotKeywords);
        get("search/all", this::searchAll);
        get("search/anchors", this::searchAnchors);
        get("search/rooms", this::searchRooms);
        post("file/uploadBase64", this::uploadBase64);
        get("promotion/posters", this::posters);
        post("pay/charge", this::charge);
        get("pay/status", this::payStatus);
        get("pay/channels", this::payChannels);
        get("pay/rechargeConfigs", this::rechargeConfigs);
    }

    private <T> T read(JsonObject seed, String name, TypeToken<T> type) {
        JsonElement element = seed.get(name);
        if (element == null) {
            throw new IllegalArgumentException("seed has no \"" + name + "\"");
        }
        return gson.fromJson(element, type.getType());
    }

    private void get(String path, Route route) {
        routes.put("GET " + path, route);
    }

    private void post(String path, Route route) {
        routes.put("POST " + path, route);
    }

    Route route(String method, String path) {
        Route route = routes.get(method + " " + path);
        if (route == null) {
            return null;
        }
        return request -> {
            synchronized (Backend.this) {
                return route.handle(request);
            }
        };
    }

    /**
     * A stored file; an image the seed names (covers, heads, posters: their CDN is not here) that was never uploaded
     * is drawn once as a plain picture of its own colour.
     */
    synchronized StoredFile file(String name) {
        StoredFile file = files.get(name);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (file == null && (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png"))) {
            file = new StoredFile(contentType(ext), picture(name, ext.equals("png") ? "png" : "jpg"));
            files.put(name, file);
        }
        return file;
    }

    private static byte[] picture(String name, String format) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 300, 400);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    synchronized String lastSmsCode(String phone) {
        Sms sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** The answer of GET /config: every host is this server. */
    Map<String, Object> config() {
        Map<String, Object> domain = new LinkedHashMap<>();
        domain.put("api", host + "/api");
        domain.put("www", host + "/www");
        domain.put("log", host + "/log");
        domain.put("m", host + "/m");
        domain.put("img", host + "/file");
        domain.put("file", host + "/file");
        domain.put("gateway", host + "/sport");
        domain.put("socket", host + "/socket");
        domain.put("cover", host + "/file/");
        domain.put("timestamp", String.valueOf(settings.registerGuideDelayMs));
        return map("domain", domain);
    }

    // ---- ads and app settings ----

    private Object adList(Request r) {
        String position = r.str("position");
        List<Object> list = new ArrayList<>();
        for (Ad ad : ads) {
            if (ad.position.equals(position)) {
                list.add(map("id", ad.id, "imgUrl", fileUrl(ad.imgUrl), "jumpType", ad.jumpType, "jumpUrl", ad.jumpUrl,
                        "dayUpperLimit", ad.dayUpperLimit));
            }
        }
        return list;
    }

    private Object adShow(Request r) {
        Ad ad = ad(r.integer("id"));
        ad.showCount++;
        return map("id", ad.id, "showCount", ad.showCount);
    }

    private Object adClick(Request r) {
        Ad ad = ad(r.integer("id"));
        ad.clickCount++;
        return map("id", ad.id, "clickCount", ad.clickCount);
    }

    synchronized int[] adCounts(int id) {
        Ad ad = ad(id);
        return new int[] {ad.showCount, ad.clickCount};
    }

    private Ad ad(int id) {
        for (Ad ad : ads) {
            if (ad.id == id) {
                return ad;
            }
        }
        throw new ApiError(NOT_FOUND, "广告不存在");
    }

    private Object logoIcon(Request r) {
        return map("status", settings.logoIconStatus);
    }

    private Object serviceContact(Request r) {
        return map("contact", settings.serviceContact);
    }

    private Object levelConfigs(Request r) {
        Map<String, String> answer = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : settings.levelConfigs.entrySet()) {
            answer.put(entry.getKey(), fileUrl(entry.getValue()));
        }
        return answer;
    }

    private Object nobles(Request r) {
        return settings.nobles;
    }

    private Object payChannels(Request r) {
        return settings.payChannels;
    }

    private Object rechargeConfigs(Request r) {
        return rechargeConfigs;
    }

    private Object lotteryEntrance(Request r) {
        return Boolean.TRUE.equals(settings.lotteryEntrances.get(r.str("type")));
    }

    private Object beautyResources(Request r) {
        int type = r.integer("type");
        List<Object> list = new ArrayList<>();
        for (BeautyResource resource : beautyResources) {
            if (resource.type == type) {
                list.add(map("version", resource.version, "resource", fileUrl(beautyFileName(resource))));
            }
        }
        return list;
    }

    private static String beautyFileName(BeautyResource resource) {
        return "beauty/" + resource.name + "-v" + resource.version + ".zip";
    }

    private Object sensitiveWords(Request r) {
        return sensitiveWords;
    }

    private Object roomSensitiveWords(Request r) {
        room(r.number("roomId"));
        List<String> words = roomSensitiveWords.get(String.valueOf(r.number("roomId")));
        return new Bare(words != null ? words : Collections.emptyList());
    }

    // ---- accounts ----

    private Object userInfo(Request r) {
        return userJson(me(r));
    }

    private Object smsCode(Request r) {
        String phone = phone(r);
        Sms sms = new Sms();
        sms.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        sms.expires = System.currentTimeMillis() + settings.smsCodeTtlSeconds * 1000L;
        smsCodes.put(phone, sms);
        StubServer.log("SMS to " + r.str("countryCode") + " " + phone + " (" + r.str("purpose") + "): 验证码 " + sms.code);
        return null;
    }

    /** Signs in the phone's user, registering a new one (with its inviter, if a code is given) for an unknown phone. */
    private Object loginBySms(Request r) {
        String phone = phone(r);
        UserRec user = null;
        for (UserRec candidate : users.values()) {
            if (phone.equals(candidate.phone)) {
                user = candidate;
            }
        }
        String invitation = r.str("invitationCode");
        UserRec inviter = user == null && !invitation.isEmpty() ? inviter(invitation, null) : null;
        checkSmsCode(phone, r.str("smsCode"));
        if (user == null) {
            user = new UserRec();
            user.id = nextUserId.getAndIncrement();
            user.phone = phone;
            user.countryCode = r.str("countryCode");
            user.nickname = "用户" + phone.substring(phone.length() - 4);
            user.level = 1;
            user.nextLevelExp = 100;
            user.invitedBy = inviter == null ? null : inviter.id;
            users.put(user.id, user);
        }
        return session(user);
    }

    private Object loginByAccount(Request r) {
        String account = r.str("account");
        String password = r.params.get("password");
        for (UserRec user : users.values()) {
            if ((account.equals(user.account) || account.equals(user.phone)) && user.password != null && user.password.equals(password)) {
                return session(user);
            }
        }
        throw new ApiError(REFUSED, "账号或密码错误");
    }

    private Object guestLogin(Request r) {
        return map("uid", String.valueOf(nextGuestId.getAndIncrement()));
    }

    private Object applyAnchor(Request r) {
        UserRec me = me(r);
        if (me.anchor != 0) {
            throw new ApiError(CONFLICT, me.anchor == 1 ? "已经是主播" : "申请审核中");
        }
        for (String field : new String[]{"truthName", "identityNum", "identityA", "identityB", "identityHold", "categoryId"}) {
            if (r.str(field).isEmpty()) {
                throw new ApiError(BAD_INPUT, "资料不完整: " + field);
            }
        }
        if (!r.str("identityNum").matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new ApiError(BAD_INPUT, "身份证号格式错误");
        }
        category(r.integer("categoryId"));
        anchorApplications.put(me.id, new HashMap<>(r.params));
        me.anchor = 2;
        return null;
    }

    private Object bindInviteCode(Request r) {
        UserRec me = me(r);
        if (me.invitedBy != null) {
            throw new ApiError(CONFLICT, "已绑定过邀请码");
        }
        me.invitedBy = inviter(r.str("code"), me).id;
        return true;
    }

    /** An invitation code is the inviter's uid. */
    private UserRec inviter(String code, UserRec invitee) {
        UserRec inviter;
        try {
            inviter = users.get(Long.parseLong(code));
        } catch (NumberFormatException e) {
            inviter = null;
        }
        if (inviter == null || inviter == invitee) {
            throw new ApiError(BAD_INPUT, "邀请码无效");
        }
        return inviter;
    }

    private String phone(Request r) {
        String phone = r.str("phone");
        if (!phone.matches("\\d{6,15}")) {
            throw new ApiError(BAD_INPUT, "手机号格式错误");
        }
        return phone;
    }

    private void checkSmsCode(String phone, String code) {
        Sms sms = smsCodes.get(phone);
        if (sms == null || sms.expires < System.currentTimeMillis()) {
            throw new ApiError(REFUSED, "验证码已失效，请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw new ApiError(REFUSED, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private Object session(UserRec user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return map("token", token, "uid", String.valueOf(user.id), "user", userJson(user));
    }

    private UserRec me(Request r) {
        UserRec user = meOrNull(r);
        if (user == null) {
            throw new ApiError(UNKNOWN_TOKEN, "登录已失效，请重新登录");
        }
        return user;
    }

    private UserRec meOrNull(Request r) {
        Long uid = r.token == null ? null : tokens.get(r.token);
        return uid == null ? null : users.get(uid);
    }

    private Map<String, Object> userJson(UserRec u) {
        Map<String, Object> json = map("id", String.valueOf(u.id), "nickname", u.nickname, "figureUrl", fileUrl(u.figureUrl),
                "phone", u.phone, "anchor", u.anchor, "isLogin", true, "asset", u.asset,
                "level", map("userLevel", map("level", u.level, "exp", u.exp, "nextLevelExp", u.nextLevelExp)));
        if (u.room != null) {
            json.put("roomInfo", map("status", u.room.status == -1 ? -1 : 0, "banTime", u.room.banTime, "banReason", u.room.banReason));
        }
        return json;
    }

    private Object userDetail(Request r) {
        UserRec user = user(r.number("uid"));
        UserRec me = meOrNull(r);
        Map<String, Object> json = map("id", user.id, "nickname", user.nickname, "figureUrl", fileUrl(user.figureUrl),
                "level", user.level, "follow", me != null && follows(me, user.id));
        if (user.room != null && user.room.forecast != null) {
            Forecast f = user.room.forecast;
            Set<String> subscribed = me == null ? Collections.emptySet() : forecastSubscriptions.getOrDefault(me.id, Collections.emptySet());
            json.put("liveMatchForecastDTO", map("liveForecastId", f.id, "forecastTime", f.time,
                    "combineCategoryName", category(user.room.categoryId).name, "homeTeamName", f.homeTeamName,
                    "awayTeamName", f.awayTeamName, "forecastContent", f.content, "subscribed", subscribed.contains(f.id),
                    "matchLiving", f.time <= System.currentTimeMillis() && user.room.status == 1));
        }
        return json;
    }

    private Object follow(Request r) {
        UserRec me = me(r);
        UserRec anchor = anchor(r.number("anchorId"));
        if (anchor == me) {
            throw new ApiError(BAD_INPUT, "不能关注自己");
        }
        follows.computeIfAbsent(me.id, k -> new HashSet<>()).add(anchor.id);
        return null;
    }

    private Object unfollow(Request r) {
        UserRec me = me(r);
        UserRec anchor = anchor(r.number("anchorId"));
        follows.getOrDefault(me.id, new HashSet<>()).remove(anchor.id);
        return null;
    }

    private boolean follows(UserRec me, long anchorId) {
        return follows.getOrDefault(me.id, Collections.emptySet()).contains(anchorId);
    }

    private Object subscribeForecast(Request r) {
        UserRec me = me(r);
        String id = r.str("liveForecastId");
        for (UserRec user : users.values()) {
            if (user.room != null && user.room.forecast != null && user.room.forecast.id.equals(id)) {
                forecastSubscriptions.computeIfAbsent(me.id, k -> new HashSet<>()).add(id);
                return null;
            }
        }
        throw new ApiError(NOT_FOUND, "预告不存在");
    }

    // ---- rooms ----

    private Object roomInfo(Request r) {
        UserRec anchor = anchor(r.number("roomId"));
        RoomRec room = anchor.room;
        room.hits++;
        UserRec me = meOrNull(r);
        return map("id", anchor.id, "anchorId", anchor.id, "name", room.name, "nickname", anchor.nickname,
                "figureUrl", fileUrl(anchor.figureUrl), "greetings", room.greetings, "anchorLevel", map("level", anchor.level),
                "status", room.status, "banReason", room.banReason, "banTime", room.banTime,
                "pullUrl", room.pullUrl != null ? room.pullUrl : host + "/live/" + anchor.id + ".flv", "hits", room.hits, "topTenHourRankNo", hourRankNo(anchor.id),
                "screenMode", room.screenMode, "matchId", room.matchId, "tournamentId", room.tournamentId,
                "typeName", category(room.categoryId).name, "secondCategoryId", room.categoryId,
                "followStatus", me != null && follows(me, anchor.id) ? 1 : 0);
    }

    /** Place of the room among the rooms by gifts received this hour, 1 to 10, else 0. */
    private int hourRankNo(long roomId) {
        long since = System.currentTimeMillis() / 3_600_000L * 3_600_000L;
        List<Long> ranked = rank(record -> record.time >= since, record -> record.roomId);
        int index = ranked.indexOf(roomId);
        return index >= 0 && index < 10 ? index + 1 : 0;
    }

    private Object recommend(Request r) {
        long roomId = r.number("roomId");
        int categoryId = r.integer("categoryId");
        return rooms(anchor -> anchor.id != roomId && anchor.room.status == 1).stream()
                .sorted(Comparator.comparing((UserRec anchor) -> anchor.room.categoryId != categoryId))
                .limit(6).map(this::roomCard).collect(Collectors.toList());
    }

    private Object slidingIds(Request r) {
        long roomId = r.number("roomId");
        int categoryId = r.integer("categoryId");
        boolean living = Boolean.parseBoolean(r.str("living"));
        List<Long> ids = rooms(anchor -> anchor.id != roomId && (categoryId == 0 || anchor.room.categoryId == categoryId)
                && (!living || anchor.room.status == 1)).stream().map(anchor -> anchor.id).collect(Collectors.toList());
        return page(ids, r).get("list");
    }

    private Object contributeRank(Request r) {
        long roomId = anchor(r.number("roomId")).id;
        long since = dayStart();
        Map<Long, Long> scores = totals(record -> record.roomId == roomId && record.time >= since, record -> record.uid);
        List<Object> billBoards = new ArrayList<>();
        for (Long uid : sortedKeys(scores)) {
            UserRec user = users.get(uid);
            billBoards.add(map("uid", uid, "nickname", user.nickname, "figureUrl", fileUrl(user.figureUrl), "score", scores.get(uid)));
        }
        return map("billBoards", billBoards);
    }

    private Object hourRank(Request r) {
        anchor(r.number("roomId"));
        long since = System.currentTimeMillis() / 3_600_000L * 3_600_000L;
        return rankRows(totals(record -> record.time >= since, record -> record.roomId));
    }

    private Object roomTasks(Request r) {
        UserRec me = me(r);
        long roomId = anchor(r.number("roomId")).id;
        long since = dayStart();
        List<Object> list = new ArrayList<>();
        for (TaskDef task : tasks) {
            int progress;
            if ("sendGift".equals(task.kind)) {
                progress = records.stream().filter(x -> x.uid == me.id && x.roomId == roomId && x.time >= since).mapToInt(x -> x.count).sum();
            } else if ("follow".equals(task.kind)) {
                progress = follows(me, roomId) ? 1 : 0;
            } else {
                progress = (int) shares.stream().filter(x -> x.uid == me.id && x.roomId == roomId && x.time >= since).count();
            }
            list.add(map("name", task.name, "desc", task.desc, "progress", progress, "total", task.total));
        }
        return list;
    }

    private Object starTask(Request r) {
        long roomId = anchor(r.number("roomId")).id;
        long since = dayStart();
        long received = records.stream().filter(x -> x.roomId == roomId && x.time >= since).mapToLong(x -> x.amount).sum();
        return map("taskName", starTask.taskName, "currentValue", received, "targetValue", starTask.targetValue);
    }

    private Object boxInfo(Request r) {
        BoxDay day = boxDay(me(r));
        long watched = System.currentTimeMillis() - day.firstSeen;
        long interval = box.intervalSeconds * 1000L;
        int earned = boxesEarned(day);
        long countDown = earned >= box.dailyMax ? 0 : (interval - watched % interval + 999) / 1000;
        return map("imageUrl", fileUrl(box.imageUrl), "noGetCount", earned - day.received, "countDown", countDown);
    }

    private Object receiveBox(Request r) {
        UserRec me = me(r);
        BoxDay day = boxDay(me);
        if (boxesEarned(day) <= day.received) {
            throw new ApiError(REFUSED, "暂无可领取的宝箱");
        }
        day.received++;
        me.asset.goldCoins += box.reward;
        return day.received >= box.dailyMax;
    }

    private BoxDay boxDay(UserRec me) {
        long today = dayStart();
        BoxDay day = boxDays.get(me.id);
        if (day == null || day.day != today) {
            day = new BoxDay();
            day.day = today;
            day.firstSeen = System.currentTimeMillis();
            boxDays.put(me.id, day);
        }
        return day;
    }

    private int boxesEarned(BoxDay day) {
        long watched = System.currentTimeMillis() - day.firstSeen;
        return (int) Math.min(box.dailyMax, watched / (box.intervalSeconds * 1000L));
    }

    private Object categories(Request r) {
        List<Object> list = new ArrayList<>();
        for (Category category : categories.values()) {
            list.add(map("id", category.id, "name", category.name, "smallIconUrl", fileUrl(category.smallIconUrl)));
        }
        return list;
    }

    private Object matchData(Request r) {
        Match match = matches.get(r.str("matchId"));
        if (match == null) {
            throw new ApiError(NOT_FOUND, "比赛不存在");
        }
        return match;
    }

    private Object share(Request r) {
        RoomRec room = room(r.number("roomId"));
        room.shareCount++;
        UserRec me = meOrNull(r);
        if (me != null) {
            Share share = new Share();
            share.uid = me.id;
            share.roomId = r.number("roomId");
            share.time = System.currentTimeMillis();
            shares.add(share);
        }
        return map("shareCount", room.shareCount);
    }

    /** Rooms (anchors with a room) passing the filter, hottest first. */
    private List<UserRec> rooms(Predicate<UserRec> filter) {
        return users.values().stream().filter(user -> user.room != null && filter.test(user))
                .sorted(Comparator.comparingLong((UserRec user) -> -user.room.hot)).collect(Collectors.toList());
    }

    private Map<String, Object> roomCard(UserRec anchor) {
        RoomRec room = anchor.room;
        Category category = category(room.categoryId);
        return map("roomId", anchor.id, "code", String.valueOf(anchor.id), "roomName", room.name, "anchorName", anchor.nickname,
                "anchorHead", fileUrl(anchor.figureUrl), "image", fileUrl(room.image), "screenshot", fileUrl(room.image),
                "screenMode", room.screenMode, "status", room.status, "hot", room.hot, "label", room.label,
                "homeTeamLogoUrl", fileUrl(room.homeTeamLogoUrl), "awayTeamLogoUrl", fileUrl(room.awayTeamLogoUrl),
                "category", map("id", category.id, "name", category.name, "smallIconUrl", fileUrl(category.smallIconUrl)));
    }

    private UserRec user(long id) {
        UserRec user = users.get(id);
        if (user == null) {
            throw new ApiError(NOT_FOUND, "用户不存在");
        }
        return user;
    }

    private UserRec anchor(long id) {
        UserRec user = users.get(id);
        if (user == null || user.room == null) {
            throw new ApiError(NOT_FOUND, "主播不存在");
        }
        return user;
    }

    private RoomRec room(long id) {
        return anchor(id).room;
    }

    private Category category(int id) {
        Category category = categories.get(id);
        if (category == null) {
            throw new ApiError(NOT_FOUND, "分类不存在");
        }
        return category;
    }

    // ---- gifts and ranks ----

    private Object giftList(Request r) {
        room(r.number("roomId"));
        List<Object> list = new ArrayList<>();
        for (Gift gift : gifts.values()) {
            if ("normal".equals(gift.kind)) {
                list.add(giftJson(gift, null));
            }
        }
        return list;
    }

    private Map<String, Object> giftJson(Gift gift, Integer count) {
        Map<String, Object> json = map("id", gift.id, "giftName", gift.giftName, "giftIcon", fileUrl(gift.giftIcon),
                "giftCost", gift.giftCost, "canDraw", gift.canDraw);
        if (count != null) {
            json.put("count", count);
        }
        return map("gift", json);
    }

    private Object giftsByType(Request r) {
        room(r.number("roomId"));
        int type = r.integer("type");
        List<Object> list = new ArrayList<>();
        if (type == 101) {
            for (Map.Entry<Integer, Integer> entry : packages.getOrDefault(me(r).id, Collections.emptyMap()).entrySet()) {
                if (entry.getValue() > 0) {
                    list.add(giftJson(gifts.get(entry.getKey()), entry.getValue()));
                }
            }
            return list;
        }
        String kind = type == 102 ? "vip" : type == 103 ? "level" : null;
        if (kind == null) {
            throw new ApiError(BAD_INPUT, "参数错误: type");
        }
        for (Gift gift : gifts.values()) {
            if (kind.equals(gift.kind)) {
                list.add(giftJson(gift, null));
            }
        }
        return list;
    }

    private Object sendPackageGift(Request r) {
        UserRec me = me(r);
        UserRec anchor = anchor(r.number("roomId"));
        int count = r.integer("count");
        Gift gift = gift(r.integer("giftId"), count);
        Map<Integer, Integer> inventory = packages.getOrDefault(me.id, new HashMap<>());
        if (inventory.getOrDefault(gift.id, 0) < count) {
            throw new ApiError(REFUSED, "背包礼物数量不足");
        }
        inventory.put(gift.id, inventory.get(gift.id) - count);
        give(me, anchor, gift, count, null);
        return me.asset;
    }

    private Object sendDrawGift(Request r) {
        UserRec me = me(r);
        UserRec anchor = anchor(r.number("roomId"));
        List<float[]> points;
        try {
            points = gson.fromJson(r.str("points"), new TypeToken<List<float[]>>() {}.getType());
        } catch (RuntimeException e) {
            points = null;
        }
        if (points == null || points.isEmpty()) {
            throw new ApiError(BAD_INPUT, "请先画出礼物");
        }
        Gift gift = gift(r.integer("giftId"), points.size());
        if (gift.canDraw != 1) {
            throw new ApiError(BAD_INPUT, "该礼物不能涂鸦");
        }
        pay(me, gift.giftCost * points.size());
        give(me, anchor, gift, points.size(), points);
        return me.asset;
    }

    private Object lotteryDraw(Request r) {
        UserRec me = me(r);
        anchor(r.number("roomId"));
        int times = r.integer("times");
        if (times <= 0 || times > 100) {
            throw new ApiError(BAD_INPUT, "抽奖次数无效");
        }
        pay(me, lottery.cost * times);
        int totalWeight = lottery.prizes.stream().mapToInt(prize -> prize.weight).sum();
        List<String> won = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            int ticket = random.nextInt(totalWeight);
            for (Prize prize : lottery.prizes) {
                ticket -= prize.weight;
                if (ticket < 0) {
                    if (prize.giftId > 0) {
                        packages.computeIfAbsent(me.id, k -> new HashMap<>()).merge(prize.giftId, 1, Integer::sum);
                        won.add(prize.name);
                    }
                    break;
                }
            }
        }
        return won;
    }

    /** A random share of what is left; the last one takes the rest. */
    private Object grabRedPacket(Request r) {
        UserRec me = me(r);
        RedPacket packet = redPackets.get(r.str("uuid"));
        if (packet == null) {
            throw new ApiError(NOT_FOUND, "红包不存在");
        }
        if (packet.grabbed.containsKey(me.id)) {
            throw new ApiError(CONFLICT, "已经抢过这个红包了");
        }
        double left = packet.total - packet.grabbed.values().stream().mapToDouble(Double::doubleValue).sum();
        int remaining = packet.count - packet.grabbed.size();
        if (remaining <= 0 || left < 0.01) {
            return 0d;
        }
        double amount = remaining == 1 ? left
                : Math.max(0.01, Math.min(left - 0.01 * (remaining - 1), random.nextDouble() * 2 * left / remaining));
        amount = Math.round(amount * 100) / 100d;
        packet.grabbed.put(me.id, amount);
        me.asset.goldCoins += amount;
        return amount;
    }

    private Gift gift(int id, int count) {
        Gift gift = gifts.get(id);
        if (gift == null || count <= 0) {
            throw new ApiError(BAD_INPUT, "礼物或数量无效");
        }
        return gift;
    }

    private void pay(UserRec me, long amount) {
        if (me.asset.riceCoins < amount) {
            throw new ApiError(NO_FUNDS, "余额不足，请充值");
        }
        me.asset.riceCoins -= amount;
    }

    /**
     * Books a gift: the anchor earns its value, the room gets hotter, the ledger (records, ranks) grows, and the room's IM
     * group is told (10006, or 10015 with the drawing's points).
     */
    private void give(UserRec me, UserRec anchor, Gift gift, int count, List<float[]> points) {
        long amount = gift.giftCost * count;
        anchor.asset.riceBeans += amount;
        anchor.room.hot += amount;
        Record record = new Record();
        record.uid = me.id;
        record.roomId = anchor.id;
        record.giftId = gift.id;
        record.count = count;
        record.time = System.currentTimeMillis();
        record.amount = amount;
        records.add(record);
        Map<String, Object> data = map("uid", String.valueOf(me.id), "nickname", me.nickname, "giftId", gift.id,
                "giftName", gift.giftName, "giftNum", count, "giftIcon", fileUrl(gift.giftIcon),
                "giftMovieTypeFlag", gift.giftMovieTypeFlag, "isAnimation", gift.isAnimation,
                "combosGiftShow", true, "isDoubleHit", false);
        if (points != null) {
            data.put("points", points);
        }
        try {
            TIMManager.getInstance().deliverToGroup(String.valueOf(anchor.id), "admin",
                    gson.toJson(map("type", points == null ? 10006 : 10015, "data", data)));
        } catch (LinkageError noAppInThisJvm) {
            // run on its own, without Android's classes: the message reaches nobody
        }
    }

    private Object sendGift(Request r) {
        UserRec me = me(r);
        UserRec anchor = anchor(r.number("roomId"));
        int count = r.integer("count");
        Gift gift = gift(r.integer("giftId"), count);
        if ("level".equals(gift.kind) && me.level < gift.minLevel) {
            throw new ApiError(REFUSED, "等级达到" + gift.minLevel + "级才能赠送");
        }
        pay(me, gift.giftCost * count);
        give(me, anchor, gift, count, null);
        return me.asset;
    }

    private Object consumeRecords(Request r) {
        UserRec me = me(r);
        long start = r.number("startTime");
        long end = r.number("endTime");
        if (!"gift".equals(r.str("type"))) {
            throw new ApiError(BAD_INPUT, "不支持的记录类型");
        }
        List<Object> mine = records.stream().filter(record -> record.uid == me.id && record.time >= start && record.time <= end)
                .sorted(Comparator.comparingLong((Record record) -> -record.time))
                .map(record -> map("createTime", record.time, "giftName", gifts.get(record.giftId).giftName,
                        "giftCount", record.count, "amount", record.amount, "roomId", record.roomId))
                .collect(Collectors.toList());
        return page(mine, r);
    }

    private Object giftCategories(Request r) {
        List<Object> list = new ArrayList<>();
        for (Gift gift : gifts.values()) {
            if (gift.rankable) {
                list.add(map("giftId", gift.id, "rankTitle", gift.giftName + "榜", "anchorTitle", "主播", "audienceTitle", "观众"));
            }
        }
        return list;
    }

    /**
     * giftId -1 anchors by gifts received, -2 users by gifts sent, -3 users by eggs bought, each of the day (type 0), week
     * (1) or all time (2); a gift's id: its receivers (type 0) or senders (type 1).
     */
    private Object rankList(Request r) {
        long giftId = r.number("giftId");
        int type = r.integer("type");
        Predicate<Record> filter;
        ToLongFunction<Record> key;
        if (giftId < 0) {
            long since = type == 0 ? dayStart() : type == 1 ? weekStart() : 0;
            boolean eggs = giftId == -3;
            filter = record -> record.time >= since && (!eggs || gifts.get(record.giftId).egg);
            key = giftId == -1 ? record -> record.roomId : record -> record.uid;
        } else {
            Gift gift = gifts.get((int) giftId);
            if (gift == null || !gift.rankable) {
                throw new ApiError(NOT_FOUND, "榜单不存在");
            }
            filter = record -> record.giftId == gift.id;
            key = type == 0 ? record -> record.roomId : record -> record.uid;
        }
        return rankRows(totals(filter, key));
    }

    private List<Object> rankRows(Map<Long, Long> scores) {
        List<Object> list = new ArrayList<>();
        for (Long uid : sortedKeys(scores)) {
            UserRec user = users.get(uid);
            list.add(map("uid", String.valueOf(uid), "nickname", user.nickname, "headUrl", fileUrl(user.figureUrl), "value", scores.get(uid)));
        }
        return list;
    }

    private Map<Long, Long> totals(Predicate<Record> filter, ToLongFunction<Record> key) {
        Map<Long, Long> totals = new HashMap<>();
        for (Record record : records) {
            if (filter.test(record)) {
                totals.merge(key.applyAsLong(record), record.amount, Long::sum);
            }
        }
        return totals;
    }

    private List<Long> rank(Predicate<Record> filter, ToLongFunction<Record> key) {
        return sortedKeys(totals(filter, key));
    }

    private static List<Long> sortedKeys(Map<Long, Long> scores) {
        return scores.keySet().stream().sorted(Comparator.comparingLong((Long k) -> -scores.get(k))).collect(Collectors.toList());
    }

    private static long dayStart() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long weekStart() {
        return LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- search ----

    private Object defaultKeyword(Request r) {
        List<String> hot = hotList();
        if (hot.isEmpty()) {
            throw new ApiError(NOT_FOUND, "暂无推荐");
        }
        return map("name", hot.get(0));
    }

    private Object hotKeywords(Request r) {
        return hotList();
    }

    private List<String> hotList() {
        return searchCounts.keySet().stream().sorted(Comparator.comparingInt((String k) -> -searchCounts.get(k)))
                .limit(10).collect(Collectors.toList());
    }

    private Object searchAll(Request r) {
        String keyword = keyword(r);
        Map<String, Object> rooms = page(foundRooms(keyword), r);
        Map<String, Object> anchors = page(foundAnchors(keyword, meOrNull(r)), r);
        return map("rooms", rooms.get("list"), "users", anchors.get("list"));
    }

    private Object searchAnchors(Request r) {
        return page(foundAnchors(keyword(r), meOrNull(r)), r);
    }

    private Object searchRooms(Request r) {
        return page(foundRooms(keyword(r)), r);
    }

    /** The keyword, counted for the hot list when a search starts (first page). */
    private String keyword(Request r) {
        String keyword = r.str("keyword");
        if (keyword.isEmpty()) {
            throw new ApiError(BAD_INPUT, "请输入关键词");
        }
        if (r.integer("pageNum") <= 1) {
            searchCounts.merge(keyword, 1, Integer::sum);
        }
        return keyword.toLowerCase(Locale.ROOT);
    }

    private List<Object> foundRooms(String keyword) {
        return rooms(anchor -> matches(keyword, anchor.room.name, anchor.nickname, category(anchor.room.categoryId).name,
                anchor.room.label, String.valueOf(anchor.id))).stream().map(this::roomCard).collect(Collectors.toList());
    }

    private List<Object> foundAnchors(String keyword, UserRec me) {
        List<Object> list = new ArrayList<>();
        for (UserRec anchor : rooms(anchor -> matches(keyword, anchor.nickname, String.valueOf(anchor.id)))) {
            Category category = category(anchor.room.categoryId);
            list.add(map("id", anchor.id, "nickname", anchor.nickname, "figureUrl", fileUrl(anchor.figureUrl),
                    "followStatus", me != null && follows(me, anchor.id) ? 1 : 0, "liveCategory", category.name,
                    "liveCategoryId", category.id, "screenMode", anchor.room.screenMode));
        }
        return list;
    }

    private static boolean matches(String keyword, String... texts) {
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** {"list": the page's items, "meta": {pageNum, pageSize (items on this page), pages, total}}. */
    private static Map<String, Object> page(List<?> all, Request r) {
        int pageNum = Math.max(1, r.integer("pageNum"));
        int pageSize = r.integer("pageSize");
        if (pageSize <= 0) {
            throw new ApiError(BAD_INPUT, "参数错误: pageSize");
        }
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        List<?> items = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        int pages = (all.size() + pageSize - 1) / pageSize;
        return map("list", items, "meta", map("pageNum", pageNum, "pageSize", items.size(), "pages", pages, "total", all.size()));
    }

    // ---- files, promotion, payment ----

    private Object uploadBase64(Request r) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(r.str("pic"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(BAD_INPUT, "文件内容无效");
        }
        String ext = r.str("ext").replaceAll("[^A-Za-z0-9]", "");
        String folder = r.str("resourceType").replaceAll("[^A-Za-z0-9_-]", "");
        if (data.length == 0 || ext.isEmpty()) {
            throw new ApiError(BAD_INPUT, "文件内容无效");
        }
        String name = (folder.isEmpty() ? "upload" : folder) + "/" + UUID.randomUUID() + "." + ext.toLowerCase(Locale.ROOT);
        files.put(name, new StoredFile(contentType(ext), data));
        return fileUrl(name);
    }

    private static String contentType(String ext) {
        switch (ext.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            default:
                return "application/octet-stream";
        }
    }

    private Object posters(Request r) {
        List<Object> list = new ArrayList<>();
        for (Poster poster : posters.getOrDefault(r.str("type"), Collections.emptyList())) {
            list.add(map("imageUrl", fileUrl(poster.imageUrl), "qrcodeUrl", host + "/" + poster.qrcodeUrl, "description", poster.description));
        }
        return list;
    }

    /** Creates an unpaid order and its charge; no payment provider is connected here to ever pay it. */
    private Object charge(Request r) {
        UserRec me = me(r);
        if (r.integer("type") != 1) {
            throw new ApiError(BAD_INPUT, "不支持的订单类型");
        }
        String channel = r.str("channel");
        if (!settings.payChannels.contains(channel)) {
            throw new ApiError(BAD_INPUT, "不支持的支付方式");
        }
        long fen;
        try {
            fen = Math.round(Double.parseDouble(r.str("amount")) * 100);
        } catch (NumberFormatException e) {
            fen = 0;
        }
        if (fen <= 0) {
            throw new ApiError(BAD_INPUT, "金额无效");
        }
        String orderNo = "R" + System.currentTimeMillis() + nextOrder.getAndIncrement();
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + orderNo);
        charge.addProperty("object", "charge");
        charge.addProperty("order_no", orderNo);
        charge.addProperty("channel", channel);
        charge.addProperty("amount", fen);
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", "充值");
        charge.addProperty("body", r.str("body"));
        charge.addProperty("paid", false);
        charge.addProperty("uid", me.id);
        charges.put(orderNo, charge);
        return charge;
    }

    private Object payStatus(Request r) {
        JsonObject charge = charges.get(r.str("orderNo"));
        if (charge == null) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        return charge.get("paid").getAsBoolean();
    }

    // ---- helpers ----

    /** A stored path as a URL on this server; absolute URLs and empty values pass unchanged. */
    private String fileUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return host + "/file/" + path;
    }

    private static byte[] zip(List<String> entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
