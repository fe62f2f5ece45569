/*
 * Stand-in backend (see Backend): the older program's API (com.calvator.fangtoo1).
 * Host api.house.example, families /api/kplus/common/ (brokers: login, profile, counts, cities,
 * registration, document photos, automatic refresh, refresh records), /api/kplus/trade/ and
 * /api/kplus/lease/ (the broker's own houses: lists, operations, edit) and /api/kplus/msg/
 * (push binding, conversations and messages, voice files). Every answer carries the Code (1 ok,
 * 0 failed) and Message keys the app's responses read. The login password is 3DES-encrypted with
 * MD5 of the code's Constants.EncryptKey (plus its first 8 bytes), which makes a 24-byte key from any value.
 *
 *   common/  autologin, login, getcustinfo, getrefreshtimes, getpanelcity, regist,
 *            uploadcustphoto|uploadcustcard|uploadcustcert|uploadocccert1|uploadocccert2 (multipart "File"),
 *            img/<name>, getautorefresh, setautorefresh (open 1/0), getrefreshrecords, getbrokerinfo
 *   trade/, lease/  getuplist|getunderlist|getdeletelist (pi), uphouse (type 2 from off shelf, 3 from deleted),
 *            underhouse, deletehouse, refreshhouse (houseid "id_id"), gethouseedit, savehouseedit (house JSON), gethouse
 *   msg/     bindlogin, bindlogout, getdialogtypecount, getlistdialog, getlistbeforedialog (begin), makeread,
 *            removedialog, getlistmessage, getlistbeforemessage|getlistaftermessage (beginId), sendtext (form
 *            post), sendaudio (the clip as the body), voice/<name>
 * A test adds brokers, houses and other users' messages with addBroker, addHouse and sendToBroker.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Serves an in-memory broker API: register binds each common, trade, lease and msg path under BASE
 * to a handler through Backend.route, and the handlers read and change the shared static maps of
 * brokers, houses, refresh times, dialogs, messages and stored files. Many handlers accept a
 * caller only when custId and token match the token that login sets, so login has to run before
 * them; addBroker, addHouse and sendToBroker fill the same maps directly. The operation routes
 * move houses between _state 1, 2 and 3, and refreshhouse also counts against the broker's maxRef
 * and records the refresh time. Sending goes through dialog, tag and addMessage, which find or
 * create the pair's conversation, set each side's tag, raise the receiver's unread count and clear
 * both removal flags.
 */
public final class OldRoutes {

    static final String BASE = "/api/kplus/";
    static final String IMAGES = "http://api.house.example/api/kplus/common/img/";
    static final String VOICES = "http://api.house.example/api/kplus/msg/voice/";
    static final int PAGE = 10;
    static final long DAY = 24 * 3600 * 1000L;

    /** A broker of the older program. */
    public static final class Broker {
        public final long id;
        public String account, password, name, tel, cityCode, cityDomain, company = "房途地产";
        public String token;
        public int score = 5000;
        public int autoRefresh;
        public int maxUp = 20, maxRef = 10, refCount;
        public final long createTime = System.currentTimeMillis();
        /** Document photos by key (Photo, PicCredit, PicCamecard, PicCert, PicCert2): stored file names. */
        public final Map<String, String> photos = new ConcurrentHashMap<>();
        /** Push client ids bound to this broker. */
        public final List<String> clientIds = new CopyOnWriteArrayList<>();

        Broker(long id) {
            this.id = id;
        }
    }

    /** A conversation; each side has its own tag, unread count and removal. */
    static final class Dialog {
        final long id;
        final long[] users = new long[2];
        final int[] appTypes = new int[2];
        final Map<String, String>[] tags = newTags();
        final int[] unread = new int[2];
        final boolean[] removed = new boolean[2];
        int typeFilter;
        String typeKey;
        long recent;

        Dialog(long id) {
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        private static Map<String, String>[] newTags() {
            return new Map[] {new HashMap<String, String>(), new HashMap<String, String>()};
        }

        int side(long user, int appType) {
            if (users[0] == user && appTypes[0] == appType) return 0;
            if (users[1] == user && appTypes[1] == appType) return 1;
            return -1;
        }
    }

    static final Map<Long, Broker> BROKERS = new ConcurrentHashMap<>();
    /** Houses by id; keys as the app's ListHouse reads them, plus _owner, _lease and _state (1 up, 2 under, 3 deleted). */
    static final Map<String, Map<String, Object>> HOUSES = new ConcurrentHashMap<>();
    static final Map<String, List<Long>> REFRESHES = new ConcurrentHashMap<>();
    static final Map<Long, Dialog> DIALOGS = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> MESSAGES = new CopyOnWriteArrayList<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final AtomicLong IDS = new AtomicLong(5000);
    static final AtomicLong MESSAGE_IDS = new AtomicLong(100);

    private OldRoutes() {
    }

    // ---- what tests (or a screen that does not exist in this program) put in ----

    /** A broker with a login; with documents, HomeActivity shows the profile instead of the review page. */
    public static Broker addBroker(String account, String password, String name, String tel, boolean documents) {
        Broker b = new Broker(IDS.incrementAndGet());
        b.account = account;
        b.password = password;
        b.name = name;
        b.tel = tel;
        b.cityCode = "330100";
        b.cityDomain = "hangzhou";
        if (documents) {
            for (String key : new String[] {"Photo", "PicCredit", "PicCamecard", "PicCert", "PicCert2"}) {
                b.photos.put(key, key.toLowerCase() + "_" + b.id + ".jpg");
            }
        }
        BROKERS.put(b.id, b);
        return b;
    }

    public static Broker broker(String account) {
        for (Broker b : BROKERS.values()) if (b.account.equals(account)) return b;
        return null;
    }

    /** A house of the broker (published on shelf); the old program has no publish screen. */
    public static String addHouse(long owner, boolean lease, String title, String price, String area) {
        String id = String.valueOf(IDS.incrementAndGet());
        long now = System.currentTimeMillis();
        Map<String, Object> h = new ConcurrentHashMap<>();
        h.put(lease ? "LeaseHouId" : "TraHouId", id);
        h.put("BuildingName", title.split(" ")[0]);
        h.put("HouseCommend", title);
        h.put("RoomCount", "2");
        h.put("HollCount", "1");
        h.put("LooCount", "1");
        h.put("Cookroom", "1");
        h.put("Terrace", "1");
        h.put("BldgArea", area);
        h.put("RefPrice", price);
        h.put("CreateTime", date(now));
        h.put("RefTime", date(now));
        h.put("EndTime", date(now + 30 * DAY));
        h.put("ViewCount", 0);
        h.put("IsHot", false);
        h.put("IsUrgentSale", false);
        h.put("Selection", false);
        h.put("IsHonor", false);
        h.put("HouseKind", 1);
        h.put("Deck", 1);
        h.put("Direct", 1);
        h.put("Floor", "3");
        h.put("FloorCount", "6");
        h.put("BirthYear", "2005");
        h.put("InsideCode", "A" + id);
        h.put("Pics", "");
        if (lease) {
            h.put("LeaseWay", 1);
            h.put("LeasePayWay", 3);
            h.put("Bail", 1);
            h.put("IsAgencyFee", false);
        } else {
            h.put("IsFreeDuty", false);
        }
        h.put("_owner", owner);
        h.put("_lease", lease);
        h.put("_state", 1);
        HOUSES.put(id, h);
        return id;
    }

    public static Map<String, Object> house(String id) {
        return HOUSES.get(id);
    }

    public static List<Long> refreshes(String id) {
        return REFRESHES.getOrDefault(id, new ArrayList<>());
    }

    /**
     * A message from another user (a buyer of app type 2, or a broker of type 3) to a broker, as
     * the other program would send it; returns {dialogId, messageId}.
     */
    public static long[] sendToBroker(long from, int fromAppType, long broker, int typeFilter, String typeKey,
            String fromName, String text) {
        Dialog d = dialog(0, from, fromAppType, broker, 3, typeFilter, typeKey);
        // The sender's own list shows the broker; the broker's list shows the sender.
        tag(d, d.side(from, fromAppType), BROKERS.get(broker).name, text, fromName, text);
        long id = addMessage(d, from, fromAppType, 1, text, 0);
        return new long[] {d.id, id};
    }

    /** A stored file (a voice clip or a photo) by its URL; null when none. */
    public static byte[] file(String url) {
        return FILES.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The bodies of a dialog's messages (texts, or voice URLs), oldest first. */
    public static List<String> texts(long dialogId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : MESSAGES) if (((Long) m.get("DialogId")) == dialogId) out.add((String) m.get("Body"));
        return out;
    }

    // ---- the API ----

    static void register() {
        common();
        houses("trade", false);
        houses("lease", true);
        messages();
    }

    private static void common() {
        route("common/autologin", call -> {
            Broker b = BROKERS.get(num(call.param("custId")));
            if (b == null || b.token == null || !b.token.equals(call.param("token"))) {
                return fail("登录已失效，请重新登录");
            }
            Map<String, Object> m = ok();
            m.put("CityDomain", b.cityDomain);
            m.put("CustId", b.id);
            m.put("CustName", b.name);
            return m;
        });
        route("common/login", call -> {
            Broker b = broker(String.valueOf(call.param("account")));
            String pwd = decrypt(call.param("passWord"));
            if (b == null || pwd == null || !pwd.equals(b.password)) {
                return fail("账号或密码错误");
            }
            b.token = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> m = ok();
            m.put("CustId", b.id);
            m.put("CustName", b.name);
            m.put("CityDomain", b.cityDomain);
            m.put("Token", b.token);
            return m;
        });
        route("common/getcustinfo", call -> {
            Broker b = auth(call);
            if (b == null) return expired();
            Map<String, Object> cust = new LinkedHashMap<>();
            cust.put("CustName", b.name);
            cust.put("Tel", b.tel);
            cust.put("CompanyName", b.company);
            cust.put("Score", b.score);
            cust.put("CreateTime", date(b.createTime));
            for (String key : new String[] {"Photo", "PicCredit", "PicCamecard", "PicCert", "PicCert2"}) {
                cust.put(key, b.photos.getOrDefault(key, ""));
            }
            Map<String, Object> m = ok();
            m.put("Cust", cust);
            m.put("ImageService", IMAGES);
            return m;
        });
        route("common/getrefreshtimes", call -> {
            Broker b = auth(call);
            if (b == null) return expired();
            int up = 0;
            for (Map<String, Object> h : HOUSES.values()) {
                if (num(h.get("_owner")) == b.id && (Integer) h.get("_state") == 1) up++;
            }
            Map<String, Object> m = ok();
            m.put("MaxUpCount", b.maxUp);
            m.put("UpCount", up);
            m.put("MaxRefCount", b.maxRef);
            m.put("RefCount", b.refCount);
            return m;
        });
        route("common/getpanelcity", call -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            cities.add(city("杭州", "hangzhou", "330100"));
            cities.add(city("宁波", "ningbo", "330200"));
            cities.add(city("上海", "shanghai", "310000"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("default", cities);
            return m;
        });
        route("common/regist", call -> {
            String account = call.param("account");
            if (account == null || account.length() < 4 || call.param("password") == null) {
                return fail("注册信息不完整");
            }
            if (broker(account) != null) return fail("该账号已被注册");
            String code = call.param("cityCode");
            String domain = "310000".equals(code) ? "shanghai" : "330200".equals(code) ? "ningbo" : "hangzhou";
            Broker b = addBroker(account, call.param("password"), call.param("custName"), call.param("tel"), false);
            b.cityCode = code;
            b.cityDomain = domain;
            return ok();
        });
        String[][] uploads = {{"uploadcustphoto", "Photo"}, {"uploadcustcard", "PicCamecard"},
                {"uploadcustcert", "PicCredit"}, {"uploadocccert1", "PicCert"}, {"uploadocccert2", "PicCert2"}};
        for (String[] u : uploads) {
            route("common/" + u[0], call -> {
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                HouseRoutes.multipart(call, fields, files, new HashMap<>());
                Broker b = BROKERS.get(num(fields.get("custId")));
                if (b == null || b.token == null || !b.token.equals(fields.get("token"))) return expired();
                byte[] file = files.get("File");
                if (file == null || file.length == 0) return fail("没有收到图片");
                String name = b.id + "_" + fields.getOrDefault("fileName", u[1]);
                FILES.put(name, file);
                b.photos.put(u[1], name);
                return ok();
            });
        }
        route("common/img/*", call -> file(call, "common/img/"));
        route("common/getautorefresh", call -> {
            Broker b = auth(call);
            if (b == null) return expired();
            Map<String, Object> m = ok();
            m.put("Open", b.autoRefresh);
            return m;
        });
        route("common/setautorefresh", call -> {
            Broker b = auth(call);
            if (b == null) return expired();
            String open = call.param("open");
            if (open == null) return fail("缺少开关状态");
            b.autoRefresh = "1".equals(open) ? 1 : 0;
            return ok();
        });
        route("common/getrefreshrecords", call -> {
            Broker b = auth(call);
            if (b == null) return expired();
            Map<String, Object> h = HOUSES.get(String.valueOf(call.param("houseId")));
            if (h == null || num(h.get("_owner")) != b.id) return fail("房源不存在");
            List<Map<String, Object>> data = new ArrayList<>();
            for (long t : refreshes(String.valueOf(call.param("houseId")))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t)));
                data.add(r);
            }
            Map<String, Object> m = ok();
            m.put("data", data);
            if (data.isEmpty()) m.put("Message", "该房源还没有刷新记录");
            return m;
        });
        route("common/getbrokerinfo", call -> {
            Broker b = BROKERS.get(num(call.param("id")));
            Map<String, Object> m = new LinkedHashMap<>();
            if (b != null) {
                m.put("BrokerId", b.id);
                m.put("BrokerName", b.name);
                m.put("Tel", b.tel);
                m.put("CompanyName", b.company);
                String photo = b.photos.get("Photo");
                if (photo != null) m.put("Photo", IMAGES + photo);
            }
            return m;
        });
    }

    private static void houses(String family, boolean lease) {
        String[][] lists = {{"getuplist", "1"}, {"getunderlist", "2"}, {"getdeletelist", "3"}};
        for (String[] l : lists) {
            route(family + "/" + l[0], call -> {
                Broker b = auth(call);
                List<Map<String, Object>> mine = new ArrayList<>();
                if (b != null) {
                    for (Map<String, Object> h : HOUSES.values()) {
                        if (num(h.get("_owner")) == b.id && (Boolean) h.get("_lease") == lease
                                && String.valueOf(h.get("_state")).equals(l[1])) mine.add(h);
                    }
                }
                mine.sort((x, y) -> Long.compare(num(ms((String) y.get("RefTime"))), num(ms((String) x.get("RefTime")))));
                int pi = (int) Math.max(1, num(call.param("pi")));
                List<Map<String, Object>> page = new ArrayList<>();
                for (int i = (pi - 1) * PAGE; i < Math.min(mine.size(), pi * PAGE); i++) page.add(visible(mine.get(i)));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Data", page);
                m.put("Total", String.valueOf(mine.size()));
                m.put("ImageService", IMAGES);
                m.put("ExistsDay", "30");
                m.put("UpdateDay", "30");
                return m;
            });
        }
        String[] ops = {"uphouse", "underhouse", "deletehouse", "refreshhouse"};
        for (String op : ops) {
            route(family + "/" + op, call -> {
                Broker b = auth(call);
                if (b == null) return expired();
                int done = 0, failed = 0;
                String from = String.valueOf(call.param("type"));
                for (String id : String.valueOf(call.param("houseid")).split("_")) {
                    Map<String, Object> h = HOUSES.get(id);
                    if (h == null || num(h.get("_owner")) != b.id || (Boolean) h.get("_lease") != lease) {
                        failed++;
                        continue;
                    }
                    int state = (Integer) h.get("_state");
                    boolean okay;
                    switch (op) {
                        case "uphouse":
                            okay = ("3".equals(from) ? state == 3 : state == 2);
                            if (okay) h.put("_state", 1);
                            break;
                        case "underhouse":
                            okay = state == 1;
                            if (okay) h.put("_state", 2);
                            break;
                        case "deletehouse":
                            okay = state != 3;
                            if (okay) h.put("_state", 3);
                            break;
                        default:
                            okay = state == 1 && b.refCount < b.maxRef;
                            if (okay) {
                                long now = System.currentTimeMillis();
                                b.refCount++;
                                h.put("RefTime", date(now));
                                REFRESHES.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(now);
                            }
                    }
                    if (okay) done++;
                    else failed++;
                }
                Map<String, Object> m = ok();
                m.put("SuccessedNum", done);
                m.put("FailedNum", failed);
                return m;
            });
        }
        route(family + "/gethouseedit", call -> {
            Broker b = auth(call);
            if (b == null) return expired();
            Map<String, Object> h = HOUSES.get(String.valueOf(call.param("houseid")));
            if (h == null || num(h.get("_owner")) != b.id || (Boolean) h.get("_lease") != lease) {
                return fail("房源不存在");
            }
            Map<String, Object> m = ok();
            if (lease) m.put("Lease", List.of(visible(h)));
            else m.put("Trade", visible(h));
            m.put("ImageService", IMAGES);
            m.put("Images", new ArrayList<>());
            m.put("Deck", dict("电梯", "楼梯"));
            m.put("HouseKinds", dict("普通住宅", "公寓", "别墅"));
            m.put("Direct", dict("南", "南北", "东", "西", "北"));
            m.put("LeaseWay", dict("整租", "合租"));
            return m;
        });
        route(family + "/savehouseedit", call -> {
            Broker b = auth(call);
            if (b == null) return expired();
            Map<String, Object> h = HOUSES.get(String.valueOf(call.param("houseid")));
            if (h == null || num(h.get("_owner")) != b.id || (Boolean) h.get("_lease") != lease) {
                return fail("房源不存在");
            }
            JsonObject sent = JsonParser.parseString(String.valueOf(call.param("house"))).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                if (e.getKey().startsWith("_") || e.getKey().endsWith("HouId") || !e.getValue().isJsonPrimitive()) continue;
                Object old = h.get(e.getKey());
                JsonElement v = e.getValue();
                Object value = old instanceof Boolean ? (Object) v.getAsBoolean()
                        : old instanceof Integer ? (Object) v.getAsInt() : v.getAsString();
                h.put(e.getKey(), value);
            }
            return ok();
        });
        route(family + "/gethouse", call -> {
            Map<String, Object> h = HOUSES.get(String.valueOf(call.param("id")));
            if (h == null || (Boolean) h.get("_lease") != lease) return fail("房源不存在");
            Map<String, Object> house = new LinkedHashMap<>();
            house.put("HouId", num(call.param("id")));
            house.put("Title", h.get("HouseCommend"));
            house.put("RoomCount", num(h.get("RoomCount")));
            house.put("HollCount", num(h.get("HollCount")));
            house.put("BldgArea", h.get("BldgArea"));
            house.put(lease ? "RefRent" : "RefPrice", h.get("RefPrice"));
            house.put("PriceUnit", 1);
            house.put("RegionName", h.get("BuildingName"));
            Map<String, Object> m = ok();
            m.put("House", house);
            return m;
        });
    }

    private static void messages() {
        route("msg/bindlogin", call -> {
            Broker b = BROKERS.get(num(call.param("brokerId")));
            String cid = call.param("clientId");
            if (b == null || cid == null || !b.account.equals(call.param("brokerAccount"))) return fail("绑定失败");
            if (!b.clientIds.contains(cid)) b.clientIds.add(cid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ClientId", cid);
            data.put("UserId", b.id);
            Map<String, Object> m = ok();
            m.put("Data", data);
            return m;
        });
        route("msg/bindlogout", call -> {
            Broker b = BROKERS.get(num(call.param("brokerId")));
            if (b == null) return fail("没有该用户");
            b.clientIds.remove(call.param("clientId"));
            return ok();
        });
        route("msg/getdialogtypecount", call -> {
            long user = num(call.param("userId"));
            int unread = 0;
            for (Dialog d : DIALOGS.values()) {
                int s = d.side(user, 3);
                if (s >= 0 && !d.removed[s]) unread += d.unread[s];
            }
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("Key", 1);
            pair.put("Value", unread);
            Map<String, Object> m = ok();
            m.put("Data", List.of(pair));
            return m;
        });
        route("msg/getlistdialog", call -> dialogs(call, Long.MAX_VALUE));
        route("msg/getlistbeforedialog", call -> dialogs(call, num(call.param("begin"))));
        route("msg/makeread", call -> {
            Dialog d = DIALOGS.get(num(call.param("dialogId")));
            int s = d == null ? -1 : d.side(num(call.param("userId")), 3);
            if (s < 0) return fail("会话不存在");
            d.unread[s] = 0;
            return ok();
        });
        route("msg/removedialog", call -> {
            Dialog d = DIALOGS.get(num(call.param("dialogId")));
            int s = d == null ? -1 : d.side(num(call.param("userId")), 3);
            if (s < 0 || d.removed[s]) return fail("会话不存在");
            d.removed[s] = true;
            return ok();
        });
        route("msg/getlistmessage", call -> messagePage(call, Long.MAX_VALUE, true));
        route("msg/getlistbeforemessage", call -> messagePage(call, num(call.param("beginId")), true));
        route("msg/getlistaftermessage", call -> messagePage(call, num(call.param("beginId")), false));
        route("msg/sendtext", call -> send(call, 1, call.param("text"), 0));
        route("msg/sendaudio", call -> {
            if (call.body.length == 0) return fail("没有收到语音");
            String name = UUID.randomUUID().toString().replace("-", "");
            FILES.put(name, call.body);
            return send(call, 2, VOICES + name, num(call.param("len")));
        });
        route("msg/voice/*", call -> file(call, "msg/voice/"));
    }

    private static Object send(Backend.Call call, int type, String body, long length) {
        long from = num(call.param("from"));
        long to = num(call.param("to"));
        if (BROKERS.get(from) == null || to <= 0 || body == null || body.isEmpty()) return fail("发送失败");
        Dialog d = dialog(num(call.param("dialogid")), from, 3, to, (int) num(call.param("totype")),
                (int) num(call.param("dialogtype")), call.param("dialogkey"));
        tag(d, d.side(from, 3), call.param("myTitle"), call.param("myContent"), call.param("otherTitle"),
                call.param("otherContent"));
        long id = addMessage(d, from, 3, type, body, length);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("DialogId", d.id);
        data.put("MessageId", id);
        Map<String, Object> m = ok();
        m.put("Data", data);
        return m;
    }

    /** The dialog with this id, or the pair's dialog on the same subject, or a new one. */
    private static synchronized Dialog dialog(long id, long from, int fromType, long to, int toType, int typeFilter,
            String typeKey) {
        Dialog d = DIALOGS.get(id);
        if (d != null && d.side(from, fromType) >= 0) return d;
        for (Dialog x : DIALOGS.values()) {
            if (x.side(from, fromType) >= 0 && x.side(to, toType) >= 0 && x.typeFilter == typeFilter
                    && String.valueOf(x.typeKey).equals(String.valueOf(typeKey))) return x;
        }
        d = new Dialog(IDS.incrementAndGet());
        d.users[0] = from;
        d.appTypes[0] = fromType;
        d.users[1] = to;
        d.appTypes[1] = toType;
        d.typeFilter = typeFilter;
        d.typeKey = typeKey;
        DIALOGS.put(d.id, d);
        return d;
    }

    /** The sender's titles; the other side sees them swapped. */
    private static void tag(Dialog d, int side, String myTitle, String myContent, String otherTitle, String otherContent) {
        put(d.tags[side], "MyTitle", myTitle);
        put(d.tags[side], "MyContent", myContent);
        put(d.tags[side], "OtherTitle", otherTitle);
        put(d.tags[side], "OtherContent", otherContent);
        put(d.tags[1 - side], "MyTitle", otherTitle);
        put(d.tags[1 - side], "MyContent", otherContent);
        put(d.tags[1 - side], "OtherTitle", myTitle);
        put(d.tags[1 - side], "OtherContent", myContent);
    }

    private static void put(Map<String, String> tag, String key, String value) {
        if (value != null && !value.isEmpty()) tag.put(key, value);
    }

    private static long addMessage(Dialog d, long from, int fromType, int type, String body, long length) {
        int s = d.side(from, fromType);
        long id = MESSAGE_IDS.incrementAndGet();
        long now = Math.max(System.currentTimeMillis(), d.recent + 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("MessageId", id);
        m.put("SenderId", from);
        m.put("ReceiverId", d.users[1 - s]);
        m.put("SenderAppType", fromType);
        m.put("ReceiverAppType", d.appTypes[1 - s]);
        m.put("DialogId", d.id);
        m.put("Body", body);
        m.put("Type", type);
        m.put("Length", (double) length);
        m.put("SentTime", now);
        MESSAGES.add(m);
        d.recent = now;
        d.unread[1 - s]++;
        d.removed[0] = false;
        d.removed[1] = false;
        return id;
    }

    private static Object dialogs(Backend.Call call, long before) {
        long user = num(call.param("userId"));
        List<Dialog> mine = new ArrayList<>();
        int total = 0;
        for (Dialog d : DIALOGS.values()) {
            int s = d.side(user, 3);
            if (s < 0 || d.removed[s]) continue;
            total++;
            if (d.recent < before) mine.add(d);
        }
        mine.sort((x, y) -> Long.compare(y.recent, x.recent));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Dialog d : mine.subList(0, Math.min(PAGE, mine.size()))) {
            int s = d.side(user, 3);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DialogId", d.id);
            m.put("OtherId", d.users[1 - s]);
            m.put("OtherAppType", d.appTypes[1 - s]);
            m.put("TypeFilter", d.typeFilter);
            m.put("TypeKey", d.typeKey);
            m.put("Tag", Backend.GSON.toJson(d.tags[s]));
            m.put("ContactType", d.unread[s] > 0 ? 1 : 2);
            m.put("UnReadCount", d.unread[s]);
            m.put("RecentTimeStamp", d.recent);
            out.add(m);
        }
        Map<String, Object> m = ok();
        m.put("Datas", out);
        m.put("TotalCount", total);
        return m;
    }

    /** Newest first below the bound (first page and older pages), or oldest first above it (newer pages). */
    private static Object messagePage(Backend.Call call, long bound, boolean older) {
        long user = num(call.param("userId"));
        Dialog d = DIALOGS.get(num(call.param("dialogId")));
        if (d == null || d.side(user, 3) < 0) return fail("会话不存在");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : MESSAGES) if ((Long) m.get("DialogId") == d.id) all.add(m);
        List<Map<String, Object>> page = new ArrayList<>();
        if (older) {
            for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                if ((Long) all.get(i).get("MessageId") < bound) page.add(all.get(i));
            }
        } else {
            for (Map<String, Object> m : all) {
                if ((Long) m.get("MessageId") > bound && page.size() < PAGE) page.add(m);
            }
        }
        Map<String, Object> m = ok();
        m.put("Datas", page);
        m.put("TotalCount", all.size());
        return m;
    }

    // ---- helpers ----

    private static void route(String path, Backend.Route route) {
        Backend.route(BASE + path, route);
    }

    private static Broker auth(Backend.Call call) {
        Broker b = BROKERS.get(num(call.param("custId")));
        return b != null && b.token != null && b.token.equals(call.param("token")) ? b : null;
    }

    /** The password the app sent: Base64 of 3DES/ECB/PKCS5 with the MD5-derived key; null when it does not decrypt. */
    static String decrypt(String sent) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(com.calvator.fangtoo1.Constants.EncryptKey.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[24];
            System.arraycopy(md5, 0, key, 0, 16);
            System.arraycopy(md5, 0, key, 16, 8);
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
            return new String(c.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object file(Backend.Call call, String below) {
        byte[] data = FILES.get(call.path.substring((BASE + below).length()));
        if (data == null) {
            call.status = 404;
            return "";
        }
        call.contentType = "application/octet-stream";
        return data;
    }

    private static Map<String, Object> visible(Map<String, Object> h) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : h.entrySet()) if (!e.getKey().startsWith("_")) out.put(e.getKey(), e.getValue());
        return out;
    }

    private static List<Map<String, Object>> dict(String... titles) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DicId", i + 1);
            m.put("DicTitle", titles[i]);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> city(String name, String domain, String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CityName", name);
        m.put("Domain", domain);
        m.put("RegionCode", code);
        return m;
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", 1);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", 0);
        m.put("Message", message);
        return m;
    }

    static Map<String, Object> expired() {
        return fail("登录已失效，请重新登录");
    }

    static String date(long ms) {
        return "/Date(" + ms + ")/";
    }

    static long ms(String date) {
        return date == null ? 0 : num(date.replaceAll("[^0-9]", ""));
    }

    static long num(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
