/*
 * Stand-in backend (see Backend): the older program's API (com.calvator.fangtoo1).
 */
package stub.server;

final class OldRoutes {

    private OldRoutes() {
    }

    static void register() {
    }
}
