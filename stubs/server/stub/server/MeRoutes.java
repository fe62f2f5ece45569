/*
 * Stand-in backend (see Backend): register, find password, "me", feedback, service areas.
 * Host api.house.example, family /api/common/ (login, logout and tokens are AccountRoutes'). SMS codes are made and kept here; a test reads
 * one with smsCode(phone), as the phone would get it.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeRoutes {

    static final String BASE = "/api/common/";

    /** The last SMS code sent to each phone. */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Feedback as sent: Content, Name, Tel, City. */
    public static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();
    /** Cities (domain to name), their regions (id to name) and each region's boards (id to name). */
    static final Map<String, String> CITIES = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> REGIONS = new ConcurrentHashMap<>();
    static final Map<String, Map<String, String>> BOARDS = new ConcurrentHashMap<>();
    /** Each broker's profile extras, service areas and certificates (type to file id). */
    static final Map<Long, Profile> PROFILES = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static final class Profile {
        String company = "";
        String store = "";
        String service = "";
        String endDate = "";
        int star;
        List<Map<String, Object>> boards = new ArrayList<>();
        List<Map<String, Object>> buildings = new ArrayList<>();
        Map<String, String> certificates = new LinkedHashMap<>();
    }

    private MeRoutes() {
    }

    /** The SMS code the server sent to this phone last; null when none. */
    public static String smsCode(String phone) {
        return CODES.get(phone);
    }

    /** The account's name, phone, city and password as the server holds them; null when none. */
    public static Map<String, String> accountInfo(String account) {
        AccountRoutes.User u = AccountRoutes.USERS.get(account);
        if (u == null) return null;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", u.name);
        m.put("phone", u.phone);
        m.put("city", u.city);
        m.put("password", u.password);
        return m;
    }

    /** The broker's service boards (BoardName of each), as last saved. */
    public static List<String> serviceBoards(String account) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> b : profile(AccountRoutes.USERS.get(account)).boards) names.add(String.valueOf(b.get("BoardName")));
        return names;
    }

    /** The types ("0".."3") of the broker's uploaded certificates and their sizes in bytes. */
    public static Map<String, Integer> certificates(String account) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (Map.Entry<String, String> c : profile(AccountRoutes.USERS.get(account)).certificates.entrySet()) {
            m.put(c.getKey(), FILES.get(c.getValue()).length);
        }
        return m;
    }

    /** Adds a board under a region of a city (the server's reference data). */
    static void addBoard(String city, String regionId, String regionName, String boardId, String boardName) {
        REGIONS.computeIfAbsent(city, c -> new LinkedHashMap<>()).put(regionId, regionName);
        BOARDS.computeIfAbsent(regionId, r -> new LinkedHashMap<>()).put(boardId, boardName);
    }

    static Profile profile(AccountRoutes.User user) {
        return PROFILES.computeIfAbsent(user.id, id -> new Profile());
    }

    static {
        CITIES.put("hangzhou", "杭州");
        CITIES.put("shanghai", "上海");
        CITIES.put("nanjing", "南京");
        addBoard("hangzhou", "330106", "西湖区", "101", "文三路");
        addBoard("hangzhou", "330106", "西湖区", "102", "黄龙");
        addBoard("hangzhou", "330105", "拱墅区", "103", "湖墅");
        addBoard("shanghai", "310115", "浦东新区", "201", "陆家嘴");
        addBoard("nanjing", "320102", "玄武区", "301", "新街口");
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ErrorCode", 0);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ErrorCode", 1);
        m.put("Message", message);
        return m;
    }

    static Map<String, Object> expired() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ErrorCode", 4);
        m.put("Message", "登录已过期");
        return m;
    }

    private static String newCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        return code;
    }

    private static boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(CODES.get(phone));
    }

    /** The account that has this user name (account or real name) and phone. */
    private static AccountRoutes.User byNameAndPhone(String name, String phone) {
        for (AccountRoutes.User u : AccountRoutes.USERS.values()) {
            if (phone != null && phone.equals(u.phone) && name != null
                    && (name.equals(u.account) || name.equals(u.name))) {
                return u;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> objects(JsonElement e) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement item : (JsonArray) e) {
            if (!item.isJsonObject()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> kv : ((JsonObject) item).entrySet()) {
                m.put(kv.getKey(), kv.getValue().isJsonPrimitive() ? kv.getValue().getAsString() : kv.getValue().toString());
            }
            out.add(m);
        }
        return out;
    }

    static void register() {
        Backend.route(BASE + "getsmscode", call -> {
            String phone = call.param("Phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码有误");
            for (AccountRoutes.User u : AccountRoutes.USERS.values()) {
                if (phone.equals(u.phone)) return fail("该手机号已注册");
            }
            newCode(phone);
            return ok();
        });
        Backend.route(BASE + "validsmscode", call ->
                codeMatches(call.param("Phone"), call.param("Code")) ? ok() : fail("验证码错误"));
        Backend.route(BASE + "register", call -> {
            String phone = call.param("Phone");
            if (!codeMatches(phone, call.param("Code"))) return fail("验证码错误");
            String city = call.param("City");
            if (!CITIES.containsKey(city)) return fail("请选择城市");
            synchronized (AccountRoutes.USERS) {
                if (AccountRoutes.USERS.containsKey(phone)) return fail("该手机号已注册");
                AccountRoutes.createAccount(phone, call.param("Password"), call.param("TrueName"), phone, city);
            }
            CODES.remove(phone);
            return ok();
        });
        Backend.route(BASE + "getcitylist", call -> {
            Map<String, Object> m = ok();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<String, String> c : CITIES.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("CityDomain", c.getKey());
                item.put("CityName", c.getValue());
                items.add(item);
            }
            m.put("Items", items);
            return m;
        });
        Backend.route(BASE + "findpwdsmscode", call -> {
            String phone = call.param("Phone");
            if (byNameAndPhone(call.param("Name"), phone) == null) return fail("用户名与手机号不匹配");
            newCode(phone);
            return ok();
        });
        Backend.route(BASE + "findpwdvalidcode", call -> {
            if (byNameAndPhone(call.param("Name"), call.param("Phone")) == null) return fail("用户名与手机号不匹配");
            return codeMatches(call.param("Phone"), call.param("Code")) ? ok() : fail("验证码错误");
        });
        Backend.route(BASE + "resetpwd", call -> {
            String phone = call.param("Phone");
            AccountRoutes.User user = byNameAndPhone(call.param("Name"), phone);
            if (user == null) return fail("用户名与手机号不匹配");
            if (!codeMatches(phone, call.param("Code"))) return fail("验证码错误");
            String password = call.param("Password");
            if (password == null || password.isEmpty()) return fail("请输入新密码");
            user.password = password;
            CODES.remove(phone);
            return ok();
        });
        Backend.route(BASE + "getbrokerinfo", call -> {
            AccountRoutes.User user = AccountRoutes.current(call);
            if (user == null) return expired();
            Profile p = profile(user);
            Map<String, Object> m = ok();
            m.put("TrueName", user.name);
            m.put("Phone", user.phone);
            m.put("Company", p.company);
            m.put("StoreName", p.store);
            m.put("ServiceName", p.service);
            m.put("EndDate", p.endDate);
            m.put("Star", p.star);
            String head = p.certificates.get("0");
            m.put("HeadImg", head != null ? fileUrl(head) : user.photo == null ? "" : user.photo);
            m.put("Boards", p.boards);
            m.put("Buildings", p.buildings);
            return m;
        });
        Backend.route(BASE + "feedback", call -> {
            String content = call.param("Content");
            if (content == null || content.trim().isEmpty()) return fail("请输入反馈内容");
            Map<String, String> f = new LinkedHashMap<>();
            f.put("Content", content);
            f.put("Name", call.param("Name"));
            f.put("Tel", call.param("Tel"));
            f.put("City", call.param("City"));
            FEEDBACK.add(f);
            return ok();
        });
        Backend.route(BASE + "getregions", call -> {
            AccountRoutes.User user = AccountRoutes.current(call);
            if (user == null) return expired();
            return idNames(REGIONS.get(user.city), "RegionId", "RegionName");
        });
        Backend.route(BASE + "getboards", call -> {
            AccountRoutes.User user = AccountRoutes.current(call);
            if (user == null) return expired();
            return idNames(BOARDS.get(call.param("RegionId")), "BoardId", "BoardName");
        });
        Backend.route(BASE + "setserviceboards", call -> {
            AccountRoutes.User user = AccountRoutes.current(call);
            if (user == null) return expired();
            List<Map<String, Object>> boards = objects(call.json().get("Boards"));
            if (boards.size() > 3) return fail("最多设置3个服务板块");
            profile(user).boards = boards;
            return ok();
        });
        Backend.route(BASE + "setservicebuildings", call -> {
            AccountRoutes.User user = AccountRoutes.current(call);
            if (user == null) return expired();
            List<Map<String, Object>> buildings = objects(call.json().get("Buildings"));
            if (buildings.size() > 3) return fail("最多设置3个服务小区");
            profile(user).buildings = buildings;
            return ok();
        });
        Backend.route(BASE + "getcertificates", call -> {
            AccountRoutes.User user = AccountRoutes.current(call);
            if (user == null) return expired();
            Map<String, Object> m = ok();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<String, String> c : profile(user).certificates.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Type", c.getKey());
                item.put("Url", fileUrl(c.getValue()));
                items.add(item);
            }
            m.put("Items", items);
            return m;
        });
        Backend.route(BASE + "postcertificate", call -> {
            AccountRoutes.User user = AccountRoutes.current(call);
            if (user == null) return expired();
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            HouseRoutes.multipart(call, fields, files, new LinkedHashMap<>());
            String type = fields.get("Type");
            byte[] image = files.get("file");
            if (type == null || !type.matches("[0-3]") || image == null || image.length == 0) return fail("上传失败");
            String id = user.id + "_" + type + "_" + System.nanoTime() + ".jpg";
            FILES.put(id, image);
            profile(user).certificates.put(type, id);
            Map<String, Object> m = ok();
            m.put("Url", fileUrl(id));
            return m;
        });
        Backend.route(BASE + "certificate/*", call -> {
            byte[] data = FILES.get(call.path.substring((BASE + "certificate/").length()));
            if (data == null) {
                call.status = 404;
                return "";
            }
            call.contentType = "image/jpeg";
            return data;
        });
    }

    static String fileUrl(String id) {
        return "http://api.house.example" + BASE + "certificate/" + id;
    }

    private static Map<String, Object> idNames(Map<String, String> source, String idKey, String nameKey) {
        Map<String, Object> m = ok();
        List<Map<String, Object>> items = new ArrayList<>();
        if (source != null) {
            for (Map.Entry<String, String> e : source.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(idKey, e.getKey());
                item.put(nameKey, e.getValue());
                items.add(item);
            }
        }
        m.put("Items", items);
        return m;
    }
}
