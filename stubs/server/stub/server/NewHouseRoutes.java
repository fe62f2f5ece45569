/*
 * Stand-in backend (see Backend): new houses (/api/new/...).
 */
package stub.server;

final class NewHouseRoutes {

    private NewHouseRoutes() {
    }

    static void register() {
    }
}
