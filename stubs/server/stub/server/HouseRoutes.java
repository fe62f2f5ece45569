/*
 * Stand-in backend (see Backend): the broker's own houses of the three families, one set of
 * endpoints each under /api/trade/ (second-hand sale), /api/lease/ (rentals) and /api/new/ (new
 * houses), plus the publish screens' shared data under /api/common/ (village search, floor-plan
 * pictures). Any host serves them (every placeholder host maps here). A house is stored as the
 * map the app saved (its JSON body less the Token); list rows and details are computed from it.
 *
 * Requests (POST JSON with Token; the session cookie names the broker, none = ErrorCode 4):
 *   getlistforjjr {Type: 0 online | 2 offline | 3 deleted, Pi, Ps}
 *       -> {ErrorCode, List, Trades|Leases|News (same rows), TotalCount, TotalPage, ExpireDate, DisplayDate}
 *   deletehouse / offlinehouse / onlinehouse / restorehouse / refreshhouse / cancelsubscriberefresh
 *       {HouseIds: [ids]} -> {ErrorCode, SucceedList: [{SucceedId}], FailList: [{FailId}]}
 *   postsubscriberefresh {HouseIds: [ids], Dates: ["yyyy-MM-dd HH:mm", ...]} -> same
 *   getsubscriberefresh {HouseId} -> {ErrorCode, HouseId, Title, Times: ["yyyy-MM-dd HH:mm"]}
 *   getrefreshrecord {HouseId, Pi, Ps} -> {ErrorCode, TotalCount, TotalPage, List: [{RefTime, RefType}]}
 *   gethouseforedit {HouseId} -> {ErrorCode, House: row}
 *   savehouse {HouseId (absent/0 = new), ...any keys} -> {ErrorCode, HouseId, House: row}
 *       keys the row reads: Title, BuildingId, BuildingName, Price, BldgArea, RoomCount, HollCount,
 *       Floor, FloorCount, IsUrgentSale, IsHot, MainPic, HouseImgs, TypeImgs (arrays of picture maps)
 *   gettemplates {Pi, Ps} -> {ErrorCode, TotalCount, TotalPage, List: [{Id, Title, Content}]}
 *   gettemplate {Id} -> {ErrorCode, Id, Title, Content}
 *   posthouseimg multipart {file, ResType, HouseId} -> {ErrorCode, ResId, FileName, Path, Ext, Title, IsMain, Url}
 *   deletehouseimg {ResId} -> {ErrorCode}
 *   /api/common/searchvillage {Name} -> {ErrorCode, List: [{VillageId, VillageName, BuildingId, BuildingName, Address}]}
 *   /api/common/gethousetypeimgs {RoomCount, HollCount, CookCount, LooCount, TerraceCount, Pi, Ps}
 *       -> {ErrorCode, TotalCount, TotalPage, List: [{Url, Title}]} (floor plans saved with matching houses)
 * A family's own Routes class may add endpoints; rows carry every saved key, so a family reads its own.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class HouseRoutes {

    static final List<String> FAMILIES = Arrays.asList("trade", "lease", "new");
    static final int ONLINE = 0, OFFLINE = 2, DELETED = 3;
    /** Pictures are served under this path on any image host (the lists prefix their own host). */
    static final String IMAGE_PATH = "/houseimg/";

    /** One house of one broker, as the app saved it, with what the server keeps about it. */
    static final class House {
        final long id;
        final String family;
        final long owner;
        int status = ONLINE;
        Map<String, Object> saved = new LinkedHashMap<>();
        long createTime = System.currentTimeMillis();
        long refTime = createTime;
        int viewCount;
        final List<String> schedule = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();

        House(long id, String family, long owner) {
            this.id = id;
            this.family = family;
            this.owner = owner;
        }
    }

    static final Map<Long, House> HOUSES = new ConcurrentHashMap<>();
    static final Map<Long, Map<String, Object>> IMAGES = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final Map<String, List<Map<String, Object>>> TEMPLATES = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> VILLAGES = new CopyOnWriteArrayList<>();
    static final AtomicLong IDS = new AtomicLong(5000);

    private HouseRoutes() {
    }

    /** Adds a village (reference data that a test or the start provides). */
    public static void addVillage(long id, String name, String address) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("VillageId", String.valueOf(id));
        v.put("VillageName", name);
        v.put("BuildingId", id);
        v.put("BuildingName", name);
        v.put("Address", address);
        VILLAGES.add(v);
    }

    /** Adds a description template of a family ("trade", "lease", "new"); returns its id. */
    public static long addTemplate(String family, String title, String content) {
        Map<String, Object> t = new LinkedHashMap<>();
        long id = IDS.incrementAndGet();
        t.put("Id", id);
        t.put("Title", title);
        t.put("Content", content);
        TEMPLATES.computeIfAbsent(family, f -> new CopyOnWriteArrayList<>()).add(t);
        return id;
    }

    /** The houses of one family of a broker, newest first. */
    static List<House> housesOf(String family, long owner) {
        List<House> out = new ArrayList<>();
        for (House h : HOUSES.values()) {
            if (h.family.equals(family) && h.owner == owner) out.add(h);
        }
        out.sort((a, b) -> Long.compare(b.id, a.id));
        return out;
    }

    /** The houses of one family of a broker (by account), newest first. */
    static List<House> housesOf(String family, String account) {
        AccountRoutes.User u = AccountRoutes.USERS.get(account);
        return u == null ? new ArrayList<>() : housesOf(family, u.id);
    }

    /** Stores a house for an account as if its app had saved it (test set-up); returns its id. */
    public static long addHouse(String account, String family, Map<String, Object> saved) {
        House h = new House(IDS.incrementAndGet(), family, AccountRoutes.USERS.get(account).id);
        h.saved = new LinkedHashMap<>(saved);
        HOUSES.put(h.id, h);
        return h.id;
    }

    /** The stored state of a house (for tests): its row as the list shows it; null when none. */
    public static Map<String, Object> house(long id) {
        House h = HOUSES.get(id);
        return h == null ? null : row(h);
    }

    /** Stores a picture as if it had been uploaded (test set-up); returns its FileName under IMAGE_PATH. */
    public static String addPicture(byte[] data) {
        String fileName = IDS.incrementAndGet() + ".jpg";
        FILES.put(fileName, data);
        FILES.put("m_" + fileName, data);
        return fileName;
    }

    /** How many pictures the server holds (for tests). */
    public static int pictureCount() {
        return IMAGES.size();
    }

    /** The saved map of a house as the app sent it (for tests). */
    public static Map<String, Object> saved(long id) {
        return new LinkedHashMap<>(HOUSES.get(id).saved);
    }

    /** The ids of an account's houses of a family, newest first (for tests). */
    public static List<Long> idsOf(String account, String family) {
        List<Long> out = new ArrayList<>();
        for (House h : housesOf(family, account)) out.add(h.id);
        return out;
    }

    /** The times scheduled for a house (for tests). */
    public static List<String> schedule(long id) {
        return new ArrayList<>(HOUSES.get(id).schedule);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** The list row (and detail) of a house: every saved key, then the computed ones. */
    static Map<String, Object> row(House h) {
        Map<String, Object> r = new LinkedHashMap<>(h.saved);
        Map<String, Object> s = h.saved;
        r.put("HouseId", String.valueOf(h.id));
        r.put("Id", h.id);
        r.put("Status", h.status);
        r.put("HouseCommend", str(s.get("Title")));
        r.put("BuildingName", str(s.get("BuildingName")));
        r.put("RoomCount", num(s.get("RoomCount")).intValue());
        r.put("HollCount", num(s.get("HollCount")).intValue());
        r.put("BldgArea", clean(num(s.get("BldgArea"))));
        r.put("RefPrice", clean(num(s.get("Price"))));
        r.put("Floor", num(s.get("Floor")).intValue());
        r.put("FloorCount", num(s.get("FloorCount")).intValue());
        r.put("CreateTime", time(h.createTime));
        r.put("ShowCreateTime", time(h.createTime));
        r.put("RefTime", time(h.refTime));
        r.put("ExpiDisplay", new SimpleDateFormat("yyyy-MM-dd").format(new Date(h.createTime + 90L * 86400000L)));
        r.put("ViewCount", h.viewCount);
        r.put("CountRefZero", h.records.size());
        r.put("IsRealRef", !h.schedule.isEmpty());
        r.put("CanDo", h.status == ONLINE && !refreshedToday(h));
        r.put("IsUrgentSale", Boolean.parseBoolean(str(s.get("IsUrgentSale"))));
        r.put("IsHot", Boolean.parseBoolean(str(s.get("IsHot"))));
        r.put("Selection", false);
        r.put("Pics", str(s.get("MainPic")));
        return r;
    }

    /** A manual refresh is allowed once a day. */
    static boolean refreshedToday(House h) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Map<String, Object> rec : h.records) {
            if (str(rec.get("RefTime")).startsWith(today)) return true;
        }
        return false;
    }

    /** Whole numbers as integers, so the app shows 89 rather than 89.0. */
    static Number clean(Number n) {
        double d = n.doubleValue();
        return d == Math.rint(d) && Math.abs(d) < 1e9 ? (Number) (int) d : (Number) d;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static Number num(Object o) {
        if (o instanceof Number) return (Number) o;
        try {
            return Double.valueOf(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intParam(Backend.Call call, String name, int fallback) {
        String v = call.param(name);
        try {
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, Object> answer(int errorCode, String msg) {
        return AccountRoutes.answer(errorCode, msg);
    }

    /** A page of rows with its totals. */
    static Map<String, Object> page(List<?> all, int pi, int ps) {
        Map<String, Object> a = answer(0, "");
        if (ps <= 0) ps = 20;
        if (pi <= 0) pi = 1;
        int from = Math.min((pi - 1) * ps, all.size());
        a.put("List", new ArrayList<>(all.subList(from, Math.min(from + ps, all.size()))));
        a.put("TotalCount", all.size());
        a.put("TotalPage", (all.size() + ps - 1) / ps);
        return a;
    }

    /** The ids in a JSON array param (numbers or strings). */
    static List<Long> ids(Backend.Call call, String name) {
        List<Long> out = new ArrayList<>();
        JsonElement e = call.json().get(name);
        if (e == null && call.param(name) != null) {
            try {
                e = com.google.gson.JsonParser.parseString(call.param(name));
            } catch (RuntimeException ignored) {
                e = null;
            }
        }
        if (e == null || e.isJsonNull()) return out;
        JsonArray arr = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (!e.isJsonArray()) arr.add(e);
        for (JsonElement x : arr) {
            try {
                out.add((long) Double.parseDouble(x.getAsString().trim()));
            } catch (RuntimeException ignored) {
                // not an id
            }
        }
        return out;
    }

    private interface Action {
        /** Applies the action; false = refused for this house. */
        boolean apply(House h, Backend.Call call);
    }

    /** Runs an action over the HouseIds of the broker's own houses of the family. */
    private static Backend.Route batch(String family, Action action) {
        return call -> {
            AccountRoutes.User u = AccountRoutes.current(call);
            if (u == null) return answer(4, "session expired");
            List<Map<String, Object>> ok = new ArrayList<>();
            List<Map<String, Object>> fail = new ArrayList<>();
            List<Long> ids = ids(call, "HouseIds");
            for (Long id : ids) {
                House h = HOUSES.get(id);
                Map<String, Object> m = new LinkedHashMap<>();
                if (h != null && h.owner == u.id && h.family.equals(family) && action.apply(h, call)) {
                    m.put("SucceedId", String.valueOf(id));
                    ok.add(m);
                } else {
                    m.put("FailId", String.valueOf(id));
                    fail.add(m);
                }
            }
            Map<String, Object> a = answer(ids.isEmpty() || ok.isEmpty() ? 2 : 0, ok.isEmpty() ? "nothing done" : "");
            a.put("SucceedList", ok);
            a.put("FailList", fail);
            return a;
        };
    }

    private static House own(Backend.Call call, String family, AccountRoutes.User u) {
        House h = HOUSES.get((long) intParam(call, "HouseId", -1));
        return h != null && h.owner == u.id && h.family.equals(family) ? h : null;
    }

    static void register() {
        for (String family : FAMILIES) {
            String base = "/api/" + family + "/";
            Backend.route(base + "getlistforjjr", call -> {
                AccountRoutes.User u = AccountRoutes.current(call);
                if (u == null) return answer(4, "session expired");
                int status = intParam(call, "Type", ONLINE);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (House h : housesOf(family, u.id)) {
                    if (h.status == status) rows.add(row(h));
                }
                Map<String, Object> a = page(rows, intParam(call, "Pi", 1), intParam(call, "Ps", 20));
                a.put(family.equals("trade") ? "Trades" : family.equals("lease") ? "Leases" : "News", a.get("List"));
                a.put("ExpireDate", 90);
                a.put("DisplayDate", 90);
                return a;
            });
            Backend.route(base + "deletehouse", batch(family, (h, c) -> {
                if (h.status == DELETED) return false;
                h.status = DELETED;
                h.schedule.clear();
                return true;
            }));
            Backend.route(base + "offlinehouse", batch(family, (h, c) -> {
                if (h.status != ONLINE) return false;
                h.status = OFFLINE;
                h.schedule.clear();
                return true;
            }));
            Backend.route(base + "onlinehouse", batch(family, (h, c) -> {
                if (h.status != OFFLINE) return false;
                h.status = ONLINE;
                h.refTime = System.currentTimeMillis();
                return true;
            }));
            Backend.route(base + "restorehouse", batch(family, (h, c) -> {
                if (h.status != DELETED) return false;
                h.status = OFFLINE;
                return true;
            }));
            Backend.route(base + "refreshhouse", batch(family, (h, c) -> {
                if (h.status != ONLINE || refreshedToday(h)) return false;
                h.refTime = System.currentTimeMillis();
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("RefTime", time(h.refTime));
                rec.put("RefType", "手动刷新");
                h.records.add(0, rec);
                return true;
            }));
            Backend.route(base + "postsubscriberefresh", batch(family, (h, c) -> {
                List<String> dates = new ArrayList<>();
                JsonElement e = c.json().get("Dates");
                if (h.status != ONLINE || e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) return false;
                for (JsonElement d : e.getAsJsonArray()) dates.add(d.getAsString().trim());
                h.schedule.clear();
                h.schedule.addAll(dates);
                return true;
            }));
            Backend.route(base + "cancelsubscriberefresh", batch(family, (h, c) -> {
                if (h.schedule.isEmpty()) return false;
                h.schedule.clear();
                return true;
            }));
            Backend.route(base + "getsubscriberefresh", call -> {
                AccountRoutes.User u = AccountRoutes.current(call);
                if (u == null) return answer(4, "session expired");
                House h = own(call, family, u);
                if (h == null) return answer(2, "no such house");
                Map<String, Object> a = answer(h.schedule.isEmpty() ? 1 : 0, "");
                a.put("HouseId", String.valueOf(h.id));
                a.put("Title", str(h.saved.get("Title")));
                a.put("Times", new ArrayList<>(h.schedule));
                return a;
            });
            Backend.route(base + "getrefreshrecord", call -> {
                AccountRoutes.User u = AccountRoutes.current(call);
                if (u == null) return answer(4, "session expired");
                House h = own(call, family, u);
                if (h == null) return answer(2, "no such house");
                Map<String, Object> a = page(h.records, intParam(call, "Pi", 1), intParam(call, "Ps", 20));
                if (h.records.isEmpty()) a.put("ErrorCode", 1);
                return a;
            });
            Backend.route(base + "gethouseforedit", call -> {
                AccountRoutes.User u = AccountRoutes.current(call);
                if (u == null) return answer(4, "session expired");
                House h = own(call, family, u);
                if (h == null) return answer(2, "no such house");
                Map<String, Object> a = answer(0, "");
                a.put("House", row(h));
                return a;
            });
            Backend.route(base + "savehouse", call -> {
                AccountRoutes.User u = AccountRoutes.current(call);
                if (u == null) return answer(4, "session expired");
                Map<String, Object> saved = Backend.GSON.fromJson(call.json(),
                        new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
                saved.remove("Token");
                long id = intParam(call, "HouseId", 0);
                House h;
                if (id > 0) {
                    h = own(call, family, u);
                    if (h == null) return answer(2, "no such house");
                } else {
                    h = new House(IDS.incrementAndGet(), family, u.id);
                    HOUSES.put(h.id, h);
                }
                saved.remove("HouseId");
                h.saved = saved;
                Map<String, Object> a = answer(0, "");
                a.put("HouseId", String.valueOf(h.id));
                a.put("House", row(h));
                return a;
            });
            Backend.route(base + "gettemplates", call -> {
                if (AccountRoutes.current(call) == null) return answer(4, "session expired");
                List<Map<String, Object>> all = TEMPLATES.getOrDefault(family, new ArrayList<>());
                Map<String, Object> a = page(all, intParam(call, "Pi", 1), intParam(call, "Ps", 20));
                if (all.isEmpty()) a.put("ErrorCode", 1);
                return a;
            });
            Backend.route(base + "gettemplate", call -> {
                if (AccountRoutes.current(call) == null) return answer(4, "session expired");
                long id = intParam(call, "Id", -1);
                for (Map<String, Object> t : TEMPLATES.getOrDefault(family, new ArrayList<>())) {
                    if (((Number) t.get("Id")).longValue() == id) {
                        Map<String, Object> a = answer(0, "");
                        a.putAll(t);
                        return a;
                    }
                }
                return answer(2, "no such template");
            });
            Backend.route(base + "posthouseimg", call -> postImage(call));
            Backend.route(base + "deletehouseimg", call -> {
                if (AccountRoutes.current(call) == null) return answer(4, "session expired");
                Map<String, Object> img = IMAGES.remove((long) intParam(call, "ResId", -1));
                return img == null ? answer(2, "no such picture") : answer(0, "");
            });
        }
        Backend.route("/api/common/searchvillage", call -> {
            if (AccountRoutes.current(call) == null) return answer(4, "session expired");
            String name = str(call.param("Name")).trim();
            List<Map<String, Object>> found = new ArrayList<>();
            if (!name.isEmpty()) {
                for (Map<String, Object> v : VILLAGES) {
                    if (str(v.get("VillageName")).contains(name)) found.add(v);
                }
            }
            Map<String, Object> a = page(found, 1, 50);
            if (found.isEmpty()) a.put("ErrorCode", 1);
            return a;
        });
        Backend.route("/api/common/gethousetypeimgs", call -> {
            if (AccountRoutes.current(call) == null) return answer(4, "session expired");
            List<Map<String, Object>> found = new ArrayList<>();
            for (House h : HOUSES.values()) {
                Map<String, Object> s = h.saved;
                if (!matches(call, "RoomCount", s.get("RoomCount")) || !matches(call, "HollCount", s.get("HollCount"))
                        || !matches(call, "CookCount", s.get("KitchenCount"))
                        || !matches(call, "LooCount", s.get("LooCount"))
                        || !matches(call, "TerraceCount", s.get("TerraceCount"))) continue;
                Object imgs = s.get("TypeImgs");
                if (!(imgs instanceof List)) continue;
                for (Object o : (List<?>) imgs) {
                    if (!(o instanceof Map)) continue;
                    Map<?, ?> img = (Map<?, ?>) o;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("Url", "http://imgs.realty.example" + str(img.get("Path")) + str(img.get("FileName")));
                    m.put("Title", str(img.get("Title")));
                    found.add(m);
                }
            }
            Map<String, Object> a = page(found, intParam(call, "Pi", 1), intParam(call, "Ps", 20));
            if (found.isEmpty()) a.put("ErrorCode", 1);
            return a;
        });
        Backend.route("/houseimg/*", call -> {
            byte[] data = FILES.get(call.path.substring("/houseimg/".length()));
            if (data == null) {
                call.status = 404;
                return "no such picture";
            }
            call.contentType = "image/jpeg";
            return data;
        });
    }

    /** A filter count that is absent or negative matches any house. */
    private static boolean matches(Backend.Call call, String name, Object saved) {
        int want = intParam(call, name, -1);
        return want < 0 || num(saved).intValue() == want;
    }

    /** Stores an uploaded picture (multipart: file, ResType, HouseId) and its "m_" (main) copy. */
    private static Object postImage(Backend.Call call) {
        if (AccountRoutes.current(call) == null) return answer(4, "session expired");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        multipart(call, fields, files, names);
        byte[] data = files.get("file");
        if (data == null || data.length == 0) return answer(2, "no file");
        String original = names.getOrDefault("file", "picture.jpg");
        int dot = original.lastIndexOf('.');
        String ext = dot >= 0 ? original.substring(dot) : ".jpg";
        long id = IDS.incrementAndGet();
        String fileName = id + ext;
        FILES.put(fileName, data);
        FILES.put("m_" + fileName, data);
        Map<String, Object> img = answer(0, "");
        img.put("ResId", id);
        img.put("FileName", fileName);
        img.put("Path", IMAGE_PATH);
        img.put("Ext", ext);
        img.put("Title", dot >= 0 ? original.substring(0, dot) : original);
        img.put("IsMain", false);
        img.put("ResType", str(fields.get("ResType")));
        img.put("Url", IMAGE_PATH + fileName);
        IMAGES.put(id, img);
        return img;
    }

    /** Splits a multipart/form-data body (FileRoutes.parts) into text fields and files (with their file names). */
    static void multipart(Backend.Call call, Map<String, String> fields, Map<String, byte[]> files,
            Map<String, String> names) {
        for (FileRoutes.Part part : FileRoutes.parts(call.body, FileRoutes.boundary(str(call.header("Content-Type"))))) {
            if (part.name == null) continue;
            if (part.filename != null) {
                files.put(part.name, part.data);
                names.put(part.name, part.filename);
            } else {
                fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        for (Map.Entry<String, String> e : call.query.entrySet()) fields.putIfAbsent(e.getKey(), e.getValue());
    }
}
