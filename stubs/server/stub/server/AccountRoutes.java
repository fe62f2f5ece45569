/*
 * Stand-in backend (see Backend): accounts, login, tokens and the broker's own data.
 * Other areas find the caller's account with AccountRoutes.current(call).
 */
package stub.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class AccountRoutes {

    /** A broker's account. */
    static final class User {
        final long id;
        String account;
        String password;
        String name;
        String phone;
        String city = "hangzhou";

        User(long id) {
            this.id = id;
        }
    }

    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static final Map<String, User> SESSIONS = new ConcurrentHashMap<>();
    static final AtomicLong IDS = new AtomicLong(1000);

    private AccountRoutes() {
    }

    /** The account whose session cookie the call carries; null when none (session expired). */
    static User current(Backend.Call call) {
        String session = call.cookie("session");
        return session == null ? null : SESSIONS.get(session);
    }

    /** Opens a session for the user and hands its cookie to the app. */
    static void logIn(Backend.Call call, User user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(session, user);
        call.setCookie("session", session);
    }

    static void register() {
    }
}
