/*
 * Stand-in backend (see Backend): grab customers and grab houses.
 */
package stub.server;

final class GrabRoutes {

    private GrabRoutes() {
    }

    static void register() {
    }
}
