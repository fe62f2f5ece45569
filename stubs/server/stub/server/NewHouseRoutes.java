/*
 * Stand-in backend (see Backend): new houses (/api/new/...). HouseRoutes serves the endpoints of all
 * three house families; a new house is stored there with family "new" and the keys the new-house
 * publish screen saves (NewHouseType 1 = 期房 with DeliveryDate, 2 = 现房; HouseType, Decoration,
 * Orientation, BuildYear, Remark, InsideCode besides the shared ones). This class adds what tests
 * and the start need to fill and read that store.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NewHouseRoutes {

    private NewHouseRoutes() {
    }

    static void register() {
    }

    /** Adds an online new house (现房) of the broker with this account; returns its id. */
    public static long addHouse(String account, String title, String buildingName, double price, double area,
            int rooms) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("NewHouseType", 2);
        s.put("Title", title);
        s.put("BuildingId", 100);
        s.put("BuildingName", buildingName);
        s.put("Price", price);
        s.put("BldgArea", area);
        s.put("RoomCount", rooms);
        s.put("HollCount", 1);
        s.put("KitchenCount", 1);
        s.put("LooCount", 1);
        s.put("TerraceCount", 1);
        s.put("HouseType", 147);
        s.put("Decoration", 121);
        s.put("Orientation", 127);
        s.put("BuildYear", 2015);
        s.put("Floor", 3);
        s.put("FloorCount", 18);
        s.put("Remark", title);
        s.put("IsHot", false);
        s.put("IsUrgentSale", false);
        return HouseRoutes.addHouse(account, "new", s);
    }

    /** The status of a house: 0 online, 2 offline, 3 deleted; -1 when there is none. */
    public static int status(long id) {
        HouseRoutes.House h = HouseRoutes.HOUSES.get(id);
        return h == null ? -1 : h.status;
    }
}
