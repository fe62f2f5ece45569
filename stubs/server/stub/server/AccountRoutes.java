/*
 * Stand-in backend (see Backend): accounts, login, tokens and the broker's own data.
 * Other areas find the caller's account with AccountRoutes.current(call).
 * Host api.house.example (token, login, logout) and api.service.example (home data, grab counts),
 * family /api/common/. The device id the app sends for a token is 3DES-encrypted with the key of the
 * setting "fangtoo.des.key" (BASE64 of 24 bytes); the server makes its own key once per JVM and puts
 * it in that setting, which the app reads.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToIntFunction;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class AccountRoutes {

    /** A broker's account. */
    public static final class User {
        final long id;
        String account;
        String password;
        String name;
        String phone;
        String city = "hangzhou";
        String photo = "";

        User(long id) {
            this.id = id;
        }
    }

    static final String KEY_SETTING = "fangtoo.des.key";
    static final long TOKEN_LIFE = 2 * 3600 * 1000L;

    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static final Map<String, User> SESSIONS = new ConcurrentHashMap<>();
    static final AtomicLong IDS = new AtomicLong(1000);
    /** Issued tokens: token to expiry (ms) and the device id it was issued to. */
    static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, String> TOKEN_DEVICES = new ConcurrentHashMap<>();
    /** Grab counters for the home tab; the grab area (GrabRoutes) sets them to count its own store. */
    static ToIntFunction<User> grabCustomerCount = user -> 0;
    static ToIntFunction<User> grabHouseCount = user -> 0;

    private AccountRoutes() {
    }

    /** Creates an account (a test's own call, or the registration screen's); replaces one of the same name. */
    public static User createAccount(String account, String password, String name, String phone, String city) {
        User user = new User(IDS.incrementAndGet());
        user.account = account;
        user.password = password;
        user.name = name;
        user.phone = phone;
        if (city != null) user.city = city;
        USERS.put(account, user);
        return user;
    }

    /** The account whose session cookie the call carries; null when none (session expired). */
    static User current(Backend.Call call) {
        String session = call.cookie("session");
        return session == null ? null : SESSIONS.get(session);
    }

    /** Opens a session for the user and hands its cookie to the app. */
    static void logIn(Backend.Call call, User user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(session, user);
        call.setCookie("session", session);
    }

    /** Ends every session of the user (a test may call it to let the app's session expire). */
    public static void endSessions(String account) {
        SESSIONS.values().removeIf(u -> u.account.equals(account));
    }

    /** How many live sessions the user has (each login opens one). */
    public static long sessionCount(String account) {
        return SESSIONS.values().stream().filter(u -> u.account.equals(account)).count();
    }

    /** Whether the token was issued here and has not expired. */
    static boolean validToken(String token) {
        Long expiry = token == null ? null : TOKENS.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    /** The device JSON inside the app's encrypted client id; null when it does not decrypt. */
    static JsonObject decryptCid(String cid) {
        try {
            byte[] key = Base64.getMimeDecoder().decode(System.getProperty(KEY_SETTING));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(cid));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, Object> answer(int errorCode, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ErrorCode", errorCode);
        m.put("Msg", msg);
        return m;
    }

    static void register() {
        if (System.getProperty(KEY_SETTING) == null) {
            byte[] key = new byte[24];
            new SecureRandom().nextBytes(key);
            System.setProperty(KEY_SETTING, Base64.getEncoder().encodeToString(key));
        }
        Backend.route("/api/common/token", call -> {
            String cid = call.param("Cid");
            JsonObject device = cid == null ? null : decryptCid(cid);
            if (!"android_jjr".equals(call.param("AppKey")) || device == null) {
                return answer(1, "设备标识无效");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            long expiry = System.currentTimeMillis() + TOKEN_LIFE;
            TOKENS.put(token, expiry);
            TOKEN_DEVICES.put(token, device.has("cid") ? device.get("cid").getAsString() : "");
            Map<String, Object> m = answer(0, "");
            m.put("Token", token);
            m.put("ExpireAt", String.valueOf(expiry));
            return m;
        });
        Backend.route("/api/common/login", call -> {
            if (!validToken(call.param("Token"))) return answer(2, "Token无效，请重试");
            User user = call.param("Name") == null ? null : USERS.get(call.param("Name"));
            if (user == null) return answer(1, "账号不存在");
            if (!user.password.equals(call.param("Password"))) return answer(1, "密码错误");
            logIn(call, user);
            Map<String, Object> m = answer(0, "登录成功");
            m.put("CustId", user.id);
            m.put("CustName", user.name);
            m.put("CustType", 2);
            m.put("City", user.city);
            m.put("Photo", user.photo);
            return m;
        });
        Backend.route("/api/common/logout", call -> {
            String session = call.cookie("session");
            if (session == null || SESSIONS.remove(session) == null) return answer(4, "登录已过期");
            return answer(0, "已退出");
        });
        Backend.route("/api/common/gethomedata", call -> {
            User user = current(call);
            if (user == null) return answer(4, "登录已过期");
            MeRoutes.Profile profile = MeRoutes.profile(user);
            Map<String, Object> m = answer(0, "");
            m.put("CustName", user.name);
            m.put("Phone", user.phone);
            m.put("City", user.city);
            m.put("Company", profile.company);
            m.put("Store", profile.store);
            return m;
        });
        Backend.route("/api/common/getgrabcount", call -> {
            User user = current(call);
            if (user == null) return answer(4, "登录已过期");
            Map<String, Object> m = answer(0, "");
            m.put("CustomerCount", grabCustomerCount.applyAsInt(user));
            m.put("HouseCount", grabHouseCount.applyAsInt(user));
            return m;
        });
    }
}
