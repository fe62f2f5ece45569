/*
 * Stand-in backend (see Backend): messaging: conversations, messages, customers and the SignalR hub.
 */
package stub.server;

final class ChatRoutes {

    private ChatRoutes() {
    }

    static void register() {
    }
}
