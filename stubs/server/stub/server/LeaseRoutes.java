/*
 * Stand-in backend (see Backend): rental houses (/api/lease/...). HouseRoutes serves every lease
 * endpoint; this adds what only rentals have: the list rows and the edit details carry the price
 * unit ("PriceUnit") that the saved price type names (PriceType 353 = 元/月, 352 = 元/㎡.天), the
 * price as the broker typed it (2500, not 2500.0) and the main picture as a path (the rental list
 * puts its own picture host in front). Tests add rentals with addLease and read what was saved
 * through HouseRoutes.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LeaseRoutes {

    private LeaseRoutes() {
    }

    /**
     * Stores a rental of the account as if it had been published (status 0 online, 2 offline,
     * 3 deleted), with the keys the rental publish screen saves; returns its id.
     */
    public static String addLease(String account, String title, String buildingName, double price, int status) {
        AccountRoutes.User u = AccountRoutes.USERS.get(account);
        HouseRoutes.House h = new HouseRoutes.House(HouseRoutes.IDS.incrementAndGet(), "lease", u.id);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("Title", title);
        s.put("BuildingId", 1.0);
        s.put("BuildingName", buildingName);
        s.put("Price", price);
        s.put("PriceType", 353.0);
        s.put("RentType", 98.0);
        s.put("RoomCount", 2.0);
        s.put("HollCount", 1.0);
        s.put("KitchenCount", 1.0);
        s.put("LooCount", 1.0);
        s.put("TerraceCount", 1.0);
        s.put("BldgArea", 80.0);
        s.put("HouseType", 147.0);
        s.put("Decoration", 121.0);
        s.put("Orientation", 126.0);
        s.put("Year", 2010.0);
        s.put("Floor", 5.0);
        s.put("FloorCount", 18.0);
        s.put("Remark", "采光好，近地铁");
        s.put("Fixings", new ArrayList<>(List.of(309.0, 317.0)));
        h.saved = s;
        h.status = status;
        HouseRoutes.HOUSES.put(h.id, h);
        return String.valueOf(h.id);
    }

    /** The status of a rental (0 online, 2 offline, 3 deleted), or -1. */
    public static int status(String houseId) {
        HouseRoutes.House h = HouseRoutes.HOUSES.get(Long.parseLong(houseId));
        return h == null ? -1 : h.status;
    }

    /** A lease row: HouseRoutes' row plus the price unit. */
    static Map<String, Object> row(HouseRoutes.House h) {
        Map<String, Object> r = HouseRoutes.row(h);
        int priceType = HouseRoutes.num(h.saved.get("PriceType")).intValue();
        r.put("PriceUnit", priceType == 352 ? "元/㎡.天" : "元/月");
        // the list prefixes its own picture host, so the row carries the picture's path only
        String pics = HouseRoutes.str(r.get("Pics"));
        if (pics.startsWith("http://") || pics.startsWith("https://")) {
            r.put("Pics", java.net.URI.create(pics).getRawPath());
        }
        double price = HouseRoutes.num(h.saved.get("Price")).doubleValue();
        r.put("RefPrice", price == Math.rint(price) ? (Object) (long) price : (Object) price);
        return r;
    }

    static void register() {
        // registered after HouseRoutes, so these replace its lease list and detail
        Backend.route("/api/lease/getlistforjjr", call -> {
            AccountRoutes.User u = AccountRoutes.current(call);
            if (u == null) return HouseRoutes.answer(4, "session expired");
            int status = HouseRoutes.intParam(call, "Type", HouseRoutes.ONLINE);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (HouseRoutes.House h : HouseRoutes.housesOf("lease", u.account)) {
                if (h.status == status) rows.add(row(h));
            }
            Map<String, Object> a = HouseRoutes.page(rows, HouseRoutes.intParam(call, "Pi", 1),
                    HouseRoutes.intParam(call, "Ps", 20));
            a.put("Leases", a.get("List"));
            a.put("ExpireDate", 90);
            a.put("DisplayDate", 90);
            return a;
        });
        Backend.route("/api/lease/gethouseforedit", call -> {
            AccountRoutes.User u = AccountRoutes.current(call);
            if (u == null) return HouseRoutes.answer(4, "session expired");
            HouseRoutes.House h = HouseRoutes.HOUSES.get((long) HouseRoutes.intParam(call, "HouseId", -1));
            if (h == null || h.owner != u.id || !h.family.equals("lease")) return HouseRoutes.answer(2, "no such house");
            Map<String, Object> a = HouseRoutes.answer(0, "");
            a.put("House", row(h));
            return a;
        });
    }
}
