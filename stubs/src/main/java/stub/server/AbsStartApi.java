// Part of the back-end stand-in (StandInServer): the business layer's start, login, statistics and IP/region answers.
// Users live in memory: a new WeChat code or a new phone makes a user with a token; a known token verifies.
// Statistics posts (StatisticalSendTool's own AES key/IV and MD5 check code) are decoded and kept for tests to read.
// The three IP-lookup services are answered under /iplookup/<service>/..., each in its own format.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AbsStartApi {
    /** StatisticalSendTool's literals. */
    static final String STAT_AES_KEY = "AES_KEY_HERE_16B";
    static final String STAT_AES_IV = "3126405681332465";
    static final String STAT_CHECK_CODE = "CHECK_CODE_HERE";

    /** The codes ErrCodeTool acts on: re-login. */
    public static final String ERR_TOKEN = "10005";
    public static final String ERR_CAPTCHA = "10001";

    /** A user's login; the user's own record (profile, gold) is WithdrawApi.user(userId). */
    public static class User {
        public final String userId;
        public final String token;
        public final String sdkUid;
        public final long registerTime;
        public boolean isNewUser = true;

        User(String userId, String phoneNumber) {
            this(userId, UUID.randomUUID().toString().replace("-", ""), phoneNumber);
        }

        User(String userId, String token, String phoneNumber) {
            this.userId = userId;
            this.token = token;
            this.sdkUid = "sdk" + userId;
            Map<String, String> profile = WithdrawApi.user(userId).profile;
            profile.putIfAbsent("nickName", "用户" + userId);
            profile.put("phoneNumber", phoneNumber);
            this.registerTime = System.currentTimeMillis() / 1000;
        }
    }

    private static final AtomicInteger NEXT_USER = new AtomicInteger(1000);
    /** login key ("wx:"+code or "phone:"+number) → user */
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, User> BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final List<JSONObject> STATISTICS = new CopyOnWriteArrayList<>();
    /** Install postbacks of new users (channel, softId, imei). */
    public static final List<JSONObject> POSTBACKS = new CopyOnWriteArrayList<>();
    /** IP-lookup services that answer with an error (tests make one fail). */
    public static final Set<String> FAILING_IP_SERVICES = ConcurrentHashMap.newKeySet();
    /** Ad positions the ad config answers with (uiCode → adId). */
    public static final Map<String, String> AD_POSITIONS = new ConcurrentHashMap<>();

    static {
        AD_POSITIONS.put("闪屏-开屏广告位", "splash-1");
    }

    /** The objkey/msgkey answers and the HTTP paths (statistics, IP lookups); StandInServer calls this. */
    public static void install(StandInServer server) {
        install();
        server.context("/statistics", AbsStartApi::statistics);
        server.context("/iplookup", AbsStartApi::ipLookup);
    }

    /** The objkey/msgkey answers only. */
    static void install() {
        AbsApi.on("UserManage", "sendCode", (request, content) -> {
            String phone = content.optString("phoneNumber");
            if (!phone.matches("^1\\d{10}$")) {
                throw new AbsApi.ApiError(ERR_CAPTCHA, "手机号格式不正确");
            }
            // 6 digits made from the phone and the time of the request
            String code = String.format("%06d", Math.abs((phone + System.nanoTime()).hashCode()) % 1000000);
            CAPTCHAS.put(phone, code);
            return new JSONObject().put("phoneNumber", phone);
        });
        AbsApi.on("UserManage", "login", (request, content) -> {
            String weChatCode = content.optString("weChatCode");
            String phone = content.optString("phoneNumber");
            User user;
            if (!weChatCode.isEmpty()) {
                user = userFor("wx:" + weChatCode, "");
            } else if (!phone.isEmpty()) {
                String expected = CAPTCHAS.get(phone);
                if (expected == null || !expected.equals(content.optString("code"))) {
                    throw new AbsApi.ApiError(ERR_CAPTCHA, "验证码错误");
                }
                CAPTCHAS.remove(phone);
                user = userFor("phone:" + phone, phone);
            } else {
                throw new AbsApi.ApiError(ERR_CAPTCHA, "缺少登录凭证");
            }
            JSONObject data = userJson(user);
            user.isNewUser = false;
            return data;
        });
        AbsApi.on("UserManage", "verifyToken", (request, content) -> {
            User user = BY_TOKEN.get(content.optString("token"));
            if (user == null || !user.userId.equals(content.optString("userId"))) {
                throw new AbsApi.ApiError(ERR_TOKEN, "登录已失效，请重新登录");
            }
            return new JSONObject().put("userId", user.userId);
        });
        AbsApi.on("UserManage", "getUserInfo", (request, content) -> {
            User user = requireUser(request);
            Map<String, String> profile = WithdrawApi.user(user.userId).profile;
            return new JSONObject().put("userId", user.userId).put("phoneNumber", profile.get("phoneNumber"))
                    .put("nickName", profile.get("nickName")).put("isRealName", "0");
        });
        AbsApi.on("AdManage", "getAdPositionConfig", (request, content) -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> e : AD_POSITIONS.entrySet()) {
                list.put(new JSONObject().put("uiCode", e.getKey()).put("adId", e.getValue())
                        .put("adPlatform", "gromore").put("adType", e.getKey().contains("开屏") ? "splash" : "banner"));
            }
            return new JSONObject().put("adPositionList", list);
        });
        AbsApi.on("PostBackToolManager", "KuaiShouRegisterPostBack", (request, content) -> {
            POSTBACKS.add(new JSONObject().put("channel", content.optString("channel"))
                    .put("softId", content.optString("softId")).put("imei", content.optString("imei")));
            return new JSONObject().put("count", POSTBACKS.size());
        });
        AbsApi.on("RegionalManage", "getRegional", (request, content) -> {
            String ip = content.optString("ip");
            String regional = ip.startsWith("127.") ? "本机" : ip.startsWith("10.") || ip.startsWith("192.168.") ? "局域网" : "未知";
            return new JSONObject().put("ip", ip).put("regional", regional);
        });
    }

    private static User userFor(String key, String phone) {
        return USERS.computeIfAbsent(key, k -> {
            User u = new User(String.valueOf(NEXT_USER.incrementAndGet()), phone);
            BY_TOKEN.put(u.token, u);
            return u;
        });
    }

    private static User requireUser(JSONObject request) throws AbsApi.ApiError {
        User user = BY_TOKEN.get(request.optString("token"));
        if (user == null) {
            throw new AbsApi.ApiError(ERR_TOKEN, "登录已失效，请重新登录");
        }
        return user;
    }

    private static JSONObject userJson(User user) throws Exception {
        Map<String, String> profile = WithdrawApi.user(user.userId).profile;
        return new JSONObject().put("userId", user.userId).put("token", user.token).put("sdkUid", user.sdkUid)
                .put("nickName", profile.get("nickName")).put("phoneNumber", profile.get("phoneNumber"))
                .put("isNewUser", user.isNewUser ? "1" : "0").put("firthTimeToStart", String.valueOf(user.registerTime));
    }

    /** A user the server knows (as after a login), e.g. for a start with a saved person file. */
    public static User addUser(String userId, String token, String phone) {
        User user = new User(userId, token, phone);
        user.isNewUser = false;
        USERS.put("user:" + userId, user);
        BY_TOKEN.put(token, user);
        return user;
    }

    /** The captcha last sent to a phone (what the SMS would carry). */
    public static String captchaOf(String phone) {
        return CAPTCHAS.get(phone);
    }

    /** Drops a user's token, as a server that refuses it. */
    public static void revokeToken(String token) {
        BY_TOKEN.remove(token);
    }

    /** The statistics records received so far, decoded. */
    public static List<JSONObject> statisticsReceived() {
        return Collections.unmodifiableList(new ArrayList<>(STATISTICS));
    }

    public static void reset() {
        USERS.clear();
        BY_TOKEN.clear();
        CAPTCHAS.clear();
        STATISTICS.clear();
        POSTBACKS.clear();
        FAILING_IP_SERVICES.clear();
    }

    private static void statistics(HttpExchange ex) throws java.io.IOException {
        try {
            String data = AbsApi.form(ex).get("data");
            STATISTICS.add(new JSONObject(decodeStatistics(data)));
            StandInServer.reply(ex, 200, "{\"errCode\":\"10000\"}");
        } catch (Exception e) {
            StandInServer.reply(ex, 400, "{\"errCode\":\"10001\"}");
        }
    }

    /** Base64 → AES ciphertext + MD5 hex of (ciphertext + check code); returns the JSON text. */
    static String decodeStatistics(String data) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(data);
        byte[] cipherText = new byte[all.length - 32];
        System.arraycopy(all, 0, cipherText, 0, cipherText.length);
        String md5 = new String(all, cipherText.length, 32, StandardCharsets.US_ASCII);
        byte[] check = STAT_CHECK_CODE.getBytes(StandardCharsets.UTF_8);
        byte[] checked = new byte[cipherText.length + check.length];
        System.arraycopy(cipherText, 0, checked, 0, cipherText.length);
        System.arraycopy(check, 0, checked, cipherText.length, check.length);
        if (!AbsApi.md5Hex(checked).equals(md5)) {
            throw new IllegalArgumentException("check code");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(STAT_AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(STAT_AES_IV.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
    }

    /** /iplookup/<service>/...: the caller's address in the service's own format. */
    private static void ipLookup(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        String service = parts.length > 2 ? parts[2] : "";
        if (FAILING_IP_SERVICES.contains(service)) {
            StandInServer.reply(ex, 503, "");
            return;
        }
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String body;
        switch (service) {
            case "SohuIpAddressGet":
                body = "var returnCitySN = {\"cip\": \"" + ip + "\", \"cid\": \"00\", \"cname\": \"未知\"};";
                break;
            case "IpApiIpAddressGet":
                body = "{\"status\":\"success\",\"country\":\"未知\",\"query\":\"" + ip + "\"}";
                break;
            case "SohuTxtIpAddressGet":
                body = "window.sohu_user_ip=\"" + ip + "\";window.sohu_user_city=\"未知\";";
                break;
            default:
                StandInServer.reply(ex, 404, "");
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
