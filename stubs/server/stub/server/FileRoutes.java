/*
 * Stand-in backend (see Backend): uploaded files and the images it stored.
 */
package stub.server;

final class FileRoutes {

    private FileRoutes() {
    }

    static void register() {
    }
}
