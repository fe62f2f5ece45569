/*
 * Stand-in backend (see Backend): messaging: request tokens and client-id binding, conversations
 * and messages, unread counts, session info, followed customers (follow, unfollow, star, remark),
 * and the classic SignalR hub (negotiate, connect, poll, send, abort over long polling) that the
 * app's signalr4j client talks to. A test plays a customer with customer(...) and
 * customerSends(...), and reads what the customer got with conversation(...).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every message sits in one list guarded by its own lock, and store links each message to the
 * previous one of the same broker and customer through previousId. customerSends puts a customer's
 * message on the queue of the broker's open hub connection. Without one, the message waits until
 * getunreads lists it, because that list skips messages that are read, delivered or queued. A poll
 * hands queued messages to the app only on the connection registered for the broker, and connect
 * moves a replaced connection's queue to the new one. needBroker takes the broker from the
 * session. Failing that, and only when the request has no session cookie, it uses a Cid that
 * bindcid bound, and bindcid first needs a token from gettoken.
 */
public final class ChatRoutes {

    /** A customer: a registered one has a numeric id, an anonymous one only a client id. */
    public static final class Customer {
        public final String id;
        public String name;
        public String phone;
        public String photo = "";
        public boolean online;

        Customer(String id) {
            this.id = id;
        }

        long custId() {
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** One stored message between a broker and a customer. */
    public static final class Msg {
        public final long id;
        public final long previousId;
        public final long brokerId;
        public final String customer;
        /** true when the broker sent it. */
        public final boolean fromBroker;
        public final int msgType;
        public final String content;
        public final Date time = new Date();
        public boolean read;
        /** Handed to the app on the hub connection it uses (or in its history). */
        public volatile boolean delivered;
        /** Waiting in the queue of an open hub connection (it comes live, not as unread). */
        volatile boolean queued;

        Msg(long id, long previousId, long brokerId, String customer, boolean fromBroker, int msgType, String content) {
            this.id = id;
            this.previousId = previousId;
            this.brokerId = brokerId;
            this.customer = customer;
            this.fromBroker = fromBroker;
            this.msgType = msgType;
            this.content = content;
        }
    }

    /** A broker's follow record of a customer. */
    static final class Follow {
        final long id;
        final String customer;
        String label = "";
        String remark = "";
        String phone = "";
        boolean star;
        Date created = new Date();

        Follow(long id, String customer) {
            this.id = id;
            this.customer = customer;
        }
    }

    /**
     * One hub connection of the app; the messages for it wait in pending until it polls. A
     * connection that is replaced hands its queue on to the new one.
     */
    static final class HubConnection {
        final String token = UUID.randomUUID().toString();
        final String id = UUID.randomUUID().toString();
        final long userId;
        final String clientId;
        final LinkedBlockingQueue<Msg> pending = new LinkedBlockingQueue<>();
        final AtomicLong messageId = new AtomicLong();
        volatile boolean open = true;

        HubConnection(long userId, String clientId) {
            this.userId = userId;
            this.clientId = clientId;
        }
    }

    /**
     * A poll is held at most 5 s here before it answers with no messages. An ASP.NET SignalR
     * server keeps a long poll open for up to 110 s by default.
     */
    static final long POLL_HOLD_MS = 5000;
    static final Map<String, Customer> CUSTOMERS = new ConcurrentHashMap<>();
    static final List<Msg> MESSAGES = new ArrayList<>();
    static final AtomicLong MSG_IDS = new AtomicLong(100);
    static final Map<Long, Map<String, Follow>> FOLLOWS = new ConcurrentHashMap<>();
    static final AtomicLong FOLLOW_IDS = new AtomicLong(1);
    /** Message-server tokens: token to client id, and client id to its bound broker. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, Long> BINDINGS = new ConcurrentHashMap<>();
    static final Map<String, HubConnection> HUB = new ConcurrentHashMap<>();
    static final Map<Long, HubConnection> BROKER_HUB = new ConcurrentHashMap<>();

    private ChatRoutes() {
    }

    // ---- a test's own calls: the customer's side ----

    /** Creates (or renames) a customer; id is a number for a registered one, else a client id. */
    public static Customer customer(String id, String name, String phone) {
        Customer c = CUSTOMERS.computeIfAbsent(id, Customer::new);
        c.name = name;
        c.phone = phone;
        return c;
    }

    /**
     * The customer sends a message to the broker; it reaches his app over the hub when he is
     * connected, else it waits as unread.
     */
    public static Msg customerSends(String customer, String brokerAccount, int msgType, String content) {
        AccountRoutes.User broker = AccountRoutes.USERS.get(brokerAccount);
        Msg m = store(broker.id, customer, false, msgType, content);
        synchronized (BROKER_HUB) {
            HubConnection conn = BROKER_HUB.get(broker.id);
            if (conn != null && conn.open) {
                m.queued = true;
                conn.pending.add(m);
            }
        }
        return m;
    }

    /** The hub's call of the app's "receive" with the message. */
    static JsonObject receiveInvocation(Msg m) {
        JsonObject invocation = new JsonObject();
        invocation.addProperty("H", "messageHub");
        invocation.addProperty("M", "receive");
        JsonArray args = new JsonArray();
        args.add(Backend.GSON.toJson(hubMessage(m)));
        invocation.add("A", args);
        return invocation;
    }

    /** The messages between a broker and a customer, oldest first. */
    public static List<Msg> conversation(String brokerAccount, String customer) {
        long brokerId = AccountRoutes.USERS.get(brokerAccount).id;
        List<Msg> out = new ArrayList<>();
        synchronized (MESSAGES) {
            for (Msg m : MESSAGES) {
                if (m.brokerId == brokerId && m.customer.equals(customer)) out.add(m);
            }
        }
        return out;
    }

    /** Whether the broker's app holds an open hub connection. */
    public static boolean connected(String brokerAccount) {
        HubConnection conn = BROKER_HUB.get(AccountRoutes.USERS.get(brokerAccount).id);
        return conn != null && conn.open;
    }

    /** The broker's follow record of the customer as {label, remark, phone, star}; null when not followed. */
    public static String[] follow(String brokerAccount, String customer) {
        Map<String, Follow> follows = FOLLOWS.get(AccountRoutes.USERS.get(brokerAccount).id);
        Follow f = follows == null ? null : follows.get(customer);
        return f == null ? null : new String[] {f.label, f.remark, f.phone, String.valueOf(f.star)};
    }

    /** The broker follows the customer (as the follow button does). */
    public static void addFollow(String brokerAccount, String customer) {
        long brokerId = AccountRoutes.USERS.get(brokerAccount).id;
        FOLLOWS.computeIfAbsent(brokerId, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(customer, k -> new Follow(FOLLOW_IDS.getAndIncrement(), k));
    }

    /** The broker followed the customer that many days ago. */
    public static void addFollow(String brokerAccount, String customer, int daysAgo) {
        addFollow(brokerAccount, customer);
        FOLLOWS.get(AccountRoutes.USERS.get(brokerAccount).id).get(customer).created =
                new Date(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000);
    }

    /** The account a push client id is bound to; null when none. */
    public static String boundAccount(String cid) {
        Long id = BINDINGS.get(cid);
        if (id == null) return null;
        for (AccountRoutes.User u : AccountRoutes.USERS.values()) {
            if (u.id == id) return u.account;
        }
        return null;
    }

    // ---- the server ----

    static Msg store(long brokerId, String customer, boolean fromBroker, int msgType, String content) {
        synchronized (MESSAGES) {
            long previous = 0;
            for (Msg m : MESSAGES) {
                if (m.brokerId == brokerId && m.customer.equals(customer)) previous = m.id;
            }
            Msg m = new Msg(MSG_IDS.incrementAndGet(), previous, brokerId, customer, fromBroker, msgType, content);
            MESSAGES.add(m);
            return m;
        }
    }

    static Map<String, Object> hubMessage(Msg m) {
        Customer c = CUSTOMERS.get(m.customer);
        Map<String, Object> sm = new LinkedHashMap<>();
        sm.put("From", m.customer);
        sm.put("FromType", 1);
        sm.put("FromName", c == null ? null : c.name);
        sm.put("Platform", "android");
        sm.put("MsgType", m.msgType);
        // a .NET DateTimeOffset in the "o" format
        sm.put("DateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(m.time) + "0000+08:00");
        sm.put("Msg", m.content);
        sm.put("MsgId", m.id);
        sm.put("PreviousId", m.previousId);
        return sm;
    }

    static Map<String, Object> answer(int errorCode, String msg) {
        return AccountRoutes.answer(errorCode, msg);
    }

    /** The broker of a request: the session cookie, else the client id bound to him. */
    static AccountRoutes.User broker(Backend.Call call) {
        AccountRoutes.User user = AccountRoutes.current(call);
        if (user == null && call.param("Cid") != null && call.cookie("session") == null) {
            Long id = BINDINGS.get(call.param("Cid"));
            if (id != null) {
                for (AccountRoutes.User u : AccountRoutes.USERS.values()) {
                    if (u.id == id) return u;
                }
            }
        }
        return user;
    }

    /** The customer a request names: CustId when given and positive, else Cid (or From / To). */
    static String customerOf(Backend.Call call) {
        String custId = call.param("CustId");
        if (custId != null && !custId.isEmpty() && Double.parseDouble(custId) > 0) {
            return String.valueOf((long) Double.parseDouble(custId));
        }
        return call.param("Cid");
    }

    static Backend.Route needBroker(Handler handler) {
        return call -> {
            AccountRoutes.User user = broker(call);
            if (user == null) {
                call.status = 401;
                return answer(4, "登录已过期");
            }
            return handler.answer(call, user);
        };
    }

    interface Handler {
        Object answer(Backend.Call call, AccountRoutes.User user) throws Exception;
    }

    static Map<String, Object> sendResult(Msg m) {
        Map<String, Object> r = answer(0, "");
        Customer c = CUSTOMERS.get(m.customer);
        r.put("IsOnline", c != null && c.online);
        r.put("MsgId", m.id);
        r.put("PreviousId", m.previousId);
        return r;
    }

    static void register() {
        Backend.route("/api/msg/gettoken", call -> {
            String cid = call.param("Cid");
            if (cid == null || cid.isEmpty()) return answer(1, "缺少Cid");
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, cid);
            Map<String, Object> m = answer(0, "");
            m.put("Token", token);
            m.put("ExpireAt", System.currentTimeMillis() + AccountRoutes.TOKEN_LIFE);
            return m;
        });
        Backend.route("/api/msg/bindcid", needBroker((call, user) -> {
            if (!TOKENS.containsKey(String.valueOf(call.param("Token")))) return answer(2, "Token无效");
            BINDINGS.put(call.param("Cid"), user.id);
            return answer(0, "");
        }));
        Backend.route("/api/msg/getunreads", needBroker((call, user) -> {
            Map<String, Map<String, Object>> byCustomer = new LinkedHashMap<>();
            synchronized (MESSAGES) {
                for (Msg m : MESSAGES) {
                    if (m.brokerId != user.id || m.fromBroker || m.read || m.delivered || m.queued) continue;
                    Customer c = CUSTOMERS.get(m.customer);
                    Map<String, Object> u = byCustomer.computeIfAbsent(m.customer, k -> new LinkedHashMap<>());
                    long custId = c == null ? 0 : c.custId();
                    u.put("CustId", custId > 0 ? custId : null);
                    u.put("Cid", m.customer);
                    u.put("CustName", c == null ? null : c.name);
                    u.put("Photo", c == null ? "" : c.photo);
                    u.put("Count", (Integer) u.getOrDefault("Count", 0) + 1);
                    u.put("LastMsg", m.content);
                    u.put("LastTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(m.time));
                }
            }
            Map<String, Object> r = answer(0, "");
            r.put("Unreads", new ArrayList<>(byCustomer.values()));
            return r;
        }));
        Backend.route("/api/msg/getmessages", needBroker((call, user) -> {
            String from = call.param("From");
            long last = (long) Double.parseDouble(call.param("LastMsgId") == null ? "0" : call.param("LastMsgId"));
            int count = call.param("Count") == null ? 20 : (int) Double.parseDouble(call.param("Count"));
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (MESSAGES) {
                for (int i = MESSAGES.size() - 1; i >= 0 && out.size() < count; i--) {
                    Msg m = MESSAGES.get(i);
                    if (m.brokerId != user.id || !m.customer.equals(from) || (last > 0 && m.id >= last)) continue;
                    m.delivered = true;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Content", m.content);
                    item.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(m.time));
                    item.put("MsgType", m.msgType);
                    item.put("Type", m.fromBroker ? 1 : 0);
                    item.put("MsgId", m.id);
                    item.put("PreviousId", m.previousId);
                    out.add(item);
                }
            }
            Map<String, Object> r = answer(0, "");
            r.put("Messages", out);
            return r;
        }));
        Backend.route("/api/msg/setread", needBroker((call, user) -> {
            String from = call.param("From");
            synchronized (MESSAGES) {
                for (Msg m : MESSAGES) {
                    if (m.brokerId == user.id && m.customer.equals(from) && !m.fromBroker) m.read = true;
                }
            }
            return answer(0, "");
        }));
        Backend.route("/api/msg/getsessioninfo", needBroker((call, user) -> {
            Customer c = CUSTOMERS.get(String.valueOf(call.param("From")));
            if (c == null) return answer(1, "没有该用户");
            Map<String, Object> r = answer(0, "");
            r.put("CustName", c.name);
            r.put("Photo", c.photo);
            return r;
        }));
        Backend.route("/api/msg/sendimage", call -> upload(call, 3));
        Backend.route("/api/msg/sendvoice", call -> upload(call, 4));
        Backend.route("/api/msg/senddescription", needBroker((call, user) -> {
            MeRoutes.Profile profile = MeRoutes.profile(user);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("BrokerName", user.name);
            info.put("CompanyName", profile.company);
            info.put("StoreName", profile.store);
            info.put("Intr", "");
            info.put("Tel", user.phone);
            Msg m = store(user.id, call.param("To"), true, 10, Backend.GSON.toJson(info));
            Map<String, Object> r = sendResult(m);
            r.put("Info", info);
            return r;
        }));
        Backend.route("/api/msg/sendhouse", needBroker((call, user) ->
                sendResult(store(user.id, call.param("To"), true, 5, call.param("Msg")))));
        Backend.route("/api/msg/isattentionforbroker", needBroker((call, user) -> {
            Map<String, Follow> follows = FOLLOWS.get(user.id);
            Follow f = follows == null ? null : follows.get(customerOf(call));
            Map<String, Object> r = answer(0, "");
            r.put("IsAttention", f != null);
            if (f != null) {
                r.put("Label", f.label);
                r.put("Phone", f.phone);
                r.put("Remark", f.remark);
                r.put("IsStar", f.star);
            }
            return r;
        }));
        Backend.route("/api/msg/attentionforbroker", needBroker((call, user) -> {
            String customer = customerOf(call);
            if (customer == null) return answer(1, "缺少客户");
            Map<String, Follow> follows = FOLLOWS.computeIfAbsent(user.id, k -> new ConcurrentHashMap<>());
            if ("1".equals(call.param("Type")) || "1.0".equals(call.param("Type"))) {
                return follows.remove(customer) == null ? answer(1, "没有关注该客户") : answer(0, "");
            }
            Follow f = follows.computeIfAbsent(customer, k -> new Follow(FOLLOW_IDS.getAndIncrement(), k));
            if (call.param("Label") != null) f.label = call.param("Label");
            Customer c = CUSTOMERS.get(customer);
            if (c != null && f.phone.isEmpty() && c.phone != null) f.phone = c.phone;
            return answer(0, "");
        }));
        Backend.route("/api/msg/attertionstar", needBroker((call, user) -> {
            Map<String, Follow> follows = FOLLOWS.get(user.id);
            Follow f = follows == null ? null : follows.get(customerOf(call));
            if (f == null) return answer(1, "没有关注该客户");
            f.star = !f.star;
            return answer(0, "");
        }));
        Backend.route("/api/msg/attertionremark", needBroker((call, user) -> {
            Map<String, Follow> follows = FOLLOWS.get(user.id);
            Follow f = follows == null ? null : follows.get(customerOf(call));
            if (f == null) return answer(1, "没有关注该客户");
            if (call.param("Label") != null) f.label = call.param("Label");
            if (call.param("Remark") != null) f.remark = call.param("Remark");
            if (call.param("Phone") != null) f.phone = call.param("Phone");
            return answer(0, "");
        }));
        Backend.route("/api/msg/getattentioncustoms", needBroker((call, user) -> {
            int pi = call.param("Pi") == null ? 1 : (int) Double.parseDouble(call.param("Pi"));
            int ps = call.param("Ps") == null ? 50 : (int) Double.parseDouble(call.param("Ps"));
            List<Follow> all = new ArrayList<>(FOLLOWS.getOrDefault(user.id, Map.of()).values());
            all.sort((a, b) -> Long.compare(a.id, b.id));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = (pi - 1) * ps; i < all.size() && i < pi * ps; i++) {
                Follow f = all.get(i);
                Customer c = CUSTOMERS.get(f.customer);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Id", f.id);
                item.put("Cid", f.customer);
                item.put("CustId", c == null ? 0 : c.custId());
                item.put("Name", c == null ? f.customer : c.name);
                item.put("Photo", c == null ? "" : c.photo);
                item.put("Label", f.label);
                item.put("IsStar", f.star);
                item.put("Phone", f.phone);
                item.put("Remark", f.remark);
                item.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(f.created));
                page.add(item);
            }
            Map<String, Object> r = answer(0, "");
            r.put("Customs", page);
            r.put("TotalCount", all.size());
            r.put("TotalPage", (all.size() + ps - 1) / ps);
            return r;
        }));
        registerHub();
    }

    /** An image (msgType 3) or voice (4) upload: the file is stored and the message names its URL. */
    static Object upload(Backend.Call call, int msgType) {
        List<String> paths = FileRoutes.storeUpload(call);
        AccountRoutes.User user = broker(call);
        if (user == null) {
            call.status = 401;
            return answer(4, "登录已过期");
        }
        if (paths.isEmpty()) return answer(1, "没有文件");
        JsonObject content;
        if (msgType == 3) {
            JsonElement size = call.param("Msg") == null ? null : JsonParser.parseString(call.param("Msg"));
            content = size != null && size.isJsonObject() ? size.getAsJsonObject() : new JsonObject();
        } else {
            content = new JsonObject();
            content.addProperty("Duration", call.param("Msg") == null ? 0 : (int) Double.parseDouble(call.param("Msg")));
        }
        content.addProperty("Url", paths.get(0));
        return sendResult(store(user.id, call.param("To"), true, msgType, content.toString()));
    }

    // ---- the hub: classic SignalR (protocol 1.3) over long polling ----

    static void registerHub() {
        Backend.route("/signalr/negotiate", call -> {
            long userId = call.param("userId") == null ? 0 : Long.parseLong(call.param("userId"));
            HubConnection conn = new HubConnection(userId, call.param("clientId"));
            HUB.put(conn.token, conn);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Url", "/signalr");
            r.put("ConnectionToken", conn.token);
            r.put("ConnectionId", conn.id);
            r.put("KeepAliveTimeout", 20.0);
            r.put("DisconnectTimeout", 30.0);
            // TryWebSockets is false, and no WebSockets, server-sent-events or forever-frame
            // routes exist, so a client can only long poll here. An ASP.NET SignalR server offers
            // those transports. This answer also leaves out the ConnectionTimeout that such a
            // server's negotiate answer carries.
            r.put("TryWebSockets", false);
            r.put("ProtocolVersion", "1.3");
            r.put("TransportConnectTimeout", 5.0);
            r.put("LongPollDelay", 0.0);
            return r;
        });
        Backend.route("/signalr/connect", call -> {
            HubConnection conn = hubConnection(call);
            if (conn == null) return notFound(call);
            synchronized (BROKER_HUB) {
                HubConnection old = BROKER_HUB.put(conn.userId, conn);
                if (old != null && old != conn) {
                    old.open = false;
                    old.pending.drainTo(conn.pending);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("C", String.valueOf(conn.messageId.incrementAndGet()));
            r.put("S", 1);
            r.put("M", new ArrayList<>());
            return r;
        });
        Backend.Route poll = call -> {
            HubConnection conn = hubConnection(call);
            if (conn == null) return notFound(call);
            List<Msg> polled = new ArrayList<>();
            Msg first = conn.pending.poll(POLL_HOLD_MS, TimeUnit.MILLISECONDS);
            if (first != null) {
                polled.add(first);
                conn.pending.drainTo(polled);
            }
            // Delivered only on the connection the app still uses; else on to the one it uses
            // now, or, with none, left as unread.
            List<JsonObject> out = new ArrayList<>();
            synchronized (BROKER_HUB) {
                HubConnection now = BROKER_HUB.get(conn.userId);
                for (Msg m : polled) {
                    if (now == conn && conn.open) {
                        m.delivered = true;
                        out.add(receiveInvocation(m));
                    } else if (now != null && now.open) {
                        now.pending.add(m);
                    } else {
                        m.queued = false;
                    }
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("C", String.valueOf(conn.messageId.incrementAndGet()));
            r.put("M", out);
            return r;
        };
        Backend.route("/signalr/poll", poll);
        Backend.route("/signalr/reconnect", poll);
        Backend.route("/signalr/send", call -> {
            HubConnection conn = hubConnection(call);
            if (conn == null) return notFound(call);
            JsonObject inv = JsonParser.parseString(call.param("data")).getAsJsonObject();
            String method = inv.get("M").getAsString();
            JsonArray args = inv.getAsJsonArray("A");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("I", inv.get("I").getAsString());
            if ("Send".equalsIgnoreCase(method)) {
                Msg m = store(conn.userId, args.get(0).getAsString(), true, args.get(1).getAsInt(),
                        args.get(2).isJsonNull() ? "" : args.get(2).getAsString());
                r.put("R", sendResult(m));
            } else if ("Heartbeat".equalsIgnoreCase(method)) {
                r.put("R", null);
            } else {
                r.put("E", "no such hub method: " + method);
            }
            return r;
        });
        Backend.route("/signalr/abort", call -> {
            HubConnection conn = hubConnection(call);
            if (conn != null) {
                synchronized (BROKER_HUB) {
                    conn.open = false;
                    HUB.remove(conn.token);
                    BROKER_HUB.remove(conn.userId, conn);
                    for (Msg m; (m = conn.pending.poll()) != null; ) m.queued = false;
                }
            }
            return "";
        });
    }

    static HubConnection hubConnection(Backend.Call call) {
        String token = call.param("connectionToken");
        HubConnection conn = token == null ? null : HUB.get(token);
        return conn != null && conn.open ? conn : null;
    }

    static Object notFound(Backend.Call call) {
        call.status = 404;
        call.contentType = "text/plain";
        return "no such connection";
    }
}
