/*
 * Stand-in backend (see Backend): second-hand sale houses (/api/trade/...) and the publish screens' shared data.
 */
package stub.server;

final class HouseRoutes {

    private HouseRoutes() {
    }

    static void register() {
    }
}
