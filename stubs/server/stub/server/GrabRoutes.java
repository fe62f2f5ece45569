/*
 * Stand-in backend (see Backend): grab customers and grab houses.
 * Pools of customer requests (Type 0 buy, 1 rent; /api/msg/) and owner houses (Type 0 sale under
 * /api/trade/, 1 rental under /api/lease/). A test or run fills them with addCustomerRequest and
 * addOwnerHouse, as the buyer and owner side would; a broker grabs the oldest free one of a kind,
 * lists what he grabbed and releases it back to the pool.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class GrabRoutes {

    /** One customer request or owner house; its fields are what the app's lists show. */
    static final class Entry {
        final long id;
        final int type;
        final Map<String, Object> fields = new LinkedHashMap<>();
        volatile long grabbedBy;

        Entry(long id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    static final List<Entry> CUSTOMERS = new CopyOnWriteArrayList<>();
    static final List<Entry> HOUSES = new CopyOnWriteArrayList<>();
    static final AtomicLong IDS = new AtomicLong(5000);
    static final AtomicLong CLIENT_USERS = new AtomicLong(90000);

    private GrabRoutes() {
    }

    /** A new customer request or owner house of a client user of its own. */
    private static Entry entry(int type, String name, String phone) {
        Entry e = new Entry(IDS.incrementAndGet(), type);
        e.fields.put("Name", name);
        e.fields.put("Phone", phone);
        e.fields.put("UserId", (int) CLIENT_USERS.incrementAndGet());
        e.fields.put("ClientId", "c" + e.id);
        e.fields.put("Type", type);
        return e;
    }

    /** A buyer (type 0) or tenant (type 1) asks for a home; returns its id. */
    public static long addCustomerRequest(int type, String name, String phone, String regionName, String boardName,
                                   int roomCount, double lowArea, double highArea, double lowPrice, double highPrice) {
        Entry e = entry(type, name, phone);
        e.fields.put("RoomCount", roomCount);
        e.fields.put("LowArea", lowArea);
        e.fields.put("HighArea", highArea);
        e.fields.put("LowPrice", lowPrice);
        e.fields.put("HighPrice", highPrice);
        e.fields.put("RegionCode", "r" + Math.abs(regionName.hashCode() % 1000));
        e.fields.put("RegionName", regionName);
        e.fields.put("BoardId", Math.abs(boardName.hashCode() % 1000));
        e.fields.put("BoardName", boardName);
        e.fields.put("CreateTime", now());
        CUSTOMERS.add(e);
        return e.id;
    }

    /** An owner offers a house for sale (type 0) or rent (type 1); returns its id. */
    public static long addOwnerHouse(int type, String name, String phone, String village, int roomCount,
                              double area, double price) {
        Entry e = entry(type, name, phone);
        e.fields.put("VillageName", village);
        e.fields.put("RoomCount", roomCount);
        e.fields.put("Area", area);
        e.fields.put("Price", price);
        e.fields.put("CreateTime", now());
        HOUSES.add(e);
        return e.id;
    }

    /** The account that holds the customer request or house with this id; null when it is free. */
    public static String holder(long id) {
        List<Entry> all = new ArrayList<>(CUSTOMERS);
        all.addAll(HOUSES);
        for (Entry e : all) {
            if (e.id != id || e.grabbedBy == 0) continue;
            for (AccountRoutes.User u : AccountRoutes.USERS.values()) if (u.id == e.grabbedBy) return u.account;
        }
        return null;
    }

    /** How many of the pool's entries of a type the broker holds. */
    static int grabbedCount(List<Entry> pool, long brokerId, int type) {
        int n = 0;
        for (Entry e : pool) if (e.type == type && e.grabbedBy == brokerId) n++;
        return n;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    private static int intParam(Backend.Call call, String name, int fallback) {
        try {
            String v = call.param(name);
            return v == null ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> page(Backend.Call call, List<Entry> pool, int type, long holder, String idKey) {
        int pi = Math.max(1, intParam(call, "Pi", 1));
        int ps = Math.max(1, intParam(call, "Ps", 20));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = pool.size() - 1; i >= 0; i--) {
            Entry e = pool.get(i);
            if (e.type != type || e.grabbedBy != holder) continue;
            Map<String, Object> item = new LinkedHashMap<>(e.fields);
            if (holder != 0) {
                item.put(idKey, String.valueOf(e.id));
            } else {
                // The free pool hides how to reach the customer until he is grabbed.
                item.remove("Phone");
                item.remove("ClientId");
                item.put("Id", e.id);
            }
            all.add(item);
        }
        Map<String, Object> m = MeRoutes.ok();
        int from = Math.min(all.size(), (pi - 1) * ps);
        m.put("Items", all.subList(from, Math.min(all.size(), from + ps)));
        m.put("Total", all.size());
        return m;
    }

    private static Object grab(Backend.Call call, List<Entry> pool, int type, String none) {
        AccountRoutes.User user = AccountRoutes.current(call);
        if (user == null) return MeRoutes.expired();
        synchronized (pool) {
            for (Entry e : pool) {
                if (e.type == type && e.grabbedBy == 0) {
                    e.grabbedBy = user.id;
                    Map<String, Object> m = MeRoutes.ok();
                    m.put("Item", e.fields);
                    return m;
                }
            }
        }
        return MeRoutes.fail(none);
    }

    private static Object release(Backend.Call call, List<Entry> pool, String idsKey) {
        AccountRoutes.User user = AccountRoutes.current(call);
        if (user == null) return MeRoutes.expired();
        Set<String> ids = new HashSet<>();
        JsonElement given = call.json().get(idsKey);
        if (given != null && given.isJsonArray()) {
            for (JsonElement id : (JsonArray) given) ids.add(id.getAsString().trim());
        }
        int released = 0;
        for (Entry e : pool) {
            if (e.grabbedBy == user.id && ids.contains(String.valueOf(e.id))) {
                e.grabbedBy = 0;
                released++;
            }
        }
        if (released == 0) return MeRoutes.fail("释放失败");
        Map<String, Object> m = MeRoutes.ok();
        m.put("Count", released);
        return m;
    }

    private static Object count(Backend.Call call, List<Entry> pool, int type) {
        AccountRoutes.User user = AccountRoutes.current(call);
        if (user == null) return MeRoutes.expired();
        Map<String, Object> m = MeRoutes.ok();
        m.put("Count", grabbedCount(pool, user.id, type));
        m.put("Total", grabbedCount(pool, 0, type));
        return m;
    }

    private static Object list(Backend.Call call, List<Entry> pool, int type, boolean mine, String idKey) {
        AccountRoutes.User user = AccountRoutes.current(call);
        if (user == null) return MeRoutes.expired();
        return page(call, pool, type, mine ? user.id : 0, idKey);
    }

    static void register() {
        Backend.route("/api/msg/getgrabcustomers", call ->
                list(call, CUSTOMERS, intParam(call, "Type", 0), false, null));
        Backend.route("/api/msg/grabcustomer", call ->
                grab(call, CUSTOMERS, intParam(call, "Type", 0), "暂时没有可抢的客户"));
        Backend.route("/api/msg/getgrabbedcustomers", call ->
                list(call, CUSTOMERS, intParam(call, "Type", 0), true, "ReqCustId"));
        Backend.route("/api/msg/releasecustomers", call -> release(call, CUSTOMERS, "ReqCustIds"));
        Backend.route("/api/msg/getgrabcount", call -> count(call, CUSTOMERS, intParam(call, "Type", 0)));
        String[] families = {"trade", "lease"};
        for (int type = 0; type < 2; type++) {
            final int t = type;
            String base = "/api/" + families[type] + "/";
            Backend.route(base + "getgrabhouses", call -> list(call, HOUSES, t, false, null));
            Backend.route(base + "grabhouse", call -> grab(call, HOUSES, t, "暂时没有可抢的房源"));
            Backend.route(base + "getgrabbedhouses", call -> list(call, HOUSES, t, true, "PublishCustId"));
            Backend.route(base + "releasehouses", call -> release(call, HOUSES, "PublishCustIds"));
            Backend.route(base + "getgrabcount", call -> count(call, HOUSES, t));
        }
        // The home tab's two counters: what is free to grab now.
        AccountRoutes.grabCustomerCount = user -> grabbedCount(CUSTOMERS, 0, 0) + grabbedCount(CUSTOMERS, 0, 1);
        AccountRoutes.grabHouseCount = user -> grabbedCount(HOUSES, 0, 0) + grabbedCount(HOUSES, 0, 1);
    }
}
