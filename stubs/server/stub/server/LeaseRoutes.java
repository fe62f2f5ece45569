/*
 * Stand-in backend (see Backend): rental houses (/api/lease/...).
 */
package stub.server;

final class LeaseRoutes {

    private LeaseRoutes() {
    }

    static void register() {
    }
}
