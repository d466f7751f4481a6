/*
 * Stand-in for the shop's server (the app calls ~650 paths on placeholder hosts). Plain Java on the
 * JDK's com.sun.net.httpserver; it answers only the paths the jobs call, each answer computed from
 * the request and an in-memory store seeded from stubs/server/data/. No canned answers.
 *
 * Run it
 *   int port = Server.startForApp();     // start on a free port and point the app at it: sets the
 *                                        // setting xmall.server and the OAuth client properties
 *                                        // xmall.oauth.client / xmall.oauth.secret (first record
 *                                        // of data/oauth_clients.json); Server.stop() clears the
 *                                        // OAuth ones (xmall.server stays on the stopped port)
 * In a Robolectric test: @Rule public final net.velrotia.http.StandInServer server = new StandInServer();
 * (src/test/java; does the above before/after each test) and net.velrotia.http.Network.settle() to
 * let the app's requests finish (runs the main looper until no request is left).
 * or by hand:
 *   int port = Server.start(0);          // 0 = any free port; returns the port it listens on
 *   System.setProperty("xmall.server", "http://127.0.0.1:" + port);   // the app's setting
 *   System.setProperty("xmall.oauth.client", ...); System.setProperty("xmall.oauth.secret", ...);
 *   ...                                   // (see data/oauth_clients.json for what it accepts)
 *   Server.stop();
 * or standalone: java -cp target/classes:<gson jar> server.Server [port]
 * Each start reloads the store from the data files, so every run/test begins from the seed.
 * The setting "xmall.server" (net.velrotia.http.ServerSetting) replaces scheme+host+port of every
 * request the app sends through its HTTP layer, so a path is registered as the app writes it after
 * the host, e.g. "/api/member/login/login.jhtml" (and "/oauth/token").
 *
 * Add handlers (other helpers)
 *   Write one class per area in this package (stubs/server/XxxArea.java, `package server;`) that
 *   implements Area and has a public no-argument constructor. Server.start finds every Area class
 *   in this package by itself (no list to edit) and calls register(server):
 *       public final class CartArea implements Area {
 *           public void register(Server s) {
 *               s.route("/api/carts/list.jhtml", Server.Auth.USER, req -> {
 *                   JsonObject member = req.member();             // the logged-in member
 *                   List<JsonObject> items = s.store().where("cart_items", "userId", member.get("userId"));
 *                   return Reply.ok(Json.obj("success", true, "data", items));
 *               });
 *           }
 *       }
 *   Path templates: "/api/horn/im/user/{type}/{name}.jhtml" -> req.pathParam("type").
 *   Req gives the method, path, headers, query+form fields (req.param / req.params, multipart text
 *   fields and file names too), the JSON body (req.json()), the client / member of the tokens.
 *   Reply.ok(json) answers 200 with JSON; Reply.status(code, json) any status.
 *   Auth per route (Server.Auth): NONE (nothing checked), Auth.CLIENT (a valid OAuth client token in
 *   "Authorization: bearer ..." or 401 + header unauthorStatus 10001, which makes the app fetch one
 *   from /oauth/token and retry), Auth.USER (CLIENT + the member's current user token in
 *   "ProxyAuthorization: Bearer ..."; a token replaced by a newer log in (logged in again elsewhere)
 *   gives 401 + unauthorStatus 49997 -> the app logs out with the 该帐号已在其他设备登录 dialog; an
 *   unknown token or a disabled member gives 401 + unauthorStatus 49998 -> the app logs out without
 *   a word), Auth.OPT (the optToken of a logged-in member in "Authorization", as the open-api
 *   client sends it).
 *
 * Seed data (stubs/server/data/)
 *   Every *.json file holds a JSON array of records; the file name without .json is the table name
 *   (members.json -> table "members"). Add a file for a new table, or records to an existing one.
 *   Records are Gson JsonObjects; number formatting is kept (1 stays 1, not 1.0). Files are read
 *   from the file system: the directory named by the system property "xmall.server.data", else
 *   "stubs/server/data" under the working directory (Maven and the start run from the project root).
 *   Store API: table(name), where(table, field, value), first(table, field, value), insert(table,
 *   record) (assigns "id" when missing), nextId(table), remove(...). Handlers may change records in
 *   place; the store is shared by all handlers and guarded by its own lock (synchronize on it for
 *   read-modify-write).
 *   Tables so far: oauth_clients, members (MemberArea's comment lists its fields), app_versions,
 *   settings {key, value}, uploads (UploadArea); the brief counts records of enquiries, quotations,
 *   messages and cart_items by userId (fill them from your areas under these names).
 *   Orders (OrderArea, ShippingArea, AfterSaleArea): orders (checkout's mall_orders join it when
 *   read), shipping_orders, order_logistics, after_sales; shops (ShopArea, SupplierArea): shops,
 *   shop_products, shop_reviews, shop_favorites, shop_navigation, vehicle_factories,
 *   specified_suppliers; bulk purchase (BulkArea): bulk_categories, bulk_products,
 *   bulk_product_categories, bulk_attributes, bulk_brands, bulk_orders. Each area's comment lists
 *   the fields.
 *
 * Seeded accounts (data/members.json): 13800000001 / xmall123 (normal), 13800000002 / init888 (still
 * on its initial password: log in asks for a new one), 13800000003 / stop999 (disabled). A test that
 * begins logged in calls Server.get().tokens().sessionFor("13800000001") and stores the returned
 * token / optToken in the prefs "XCR_HTTP" (userToken / optToken), as LoginActivity does.
 *
 * Times: the app is made for phones set to China time (the tests and the start run with
 * -Duser.timezone=Asia/Shanghai); the stand-in writes every time in that zone (FinanceArea.format).
 *
 * Request log: Server.requests() lists "METHOD /path" of every request answered, in order, for
 * tests that assert what the server was asked.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {

    /** What a route requires of the caller's tokens (see the top comment). */
    public enum Auth { NONE, CLIENT, USER, OPT }

    /** One path's answer. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final String template;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Auth auth;
        final Handler handler;

        Route(String template, Auth auth, Handler handler) {
            this.template = template;
            this.auth = auth;
            this.handler = handler;
            StringBuilder rx = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            int last = 0;
            while (m.find()) {
                rx.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*?)");
                names.add(m.group(1));
                last = m.end();
            }
            rx.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(rx.toString());
        }
    }

    private static Server running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Tokens tokens;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private Server(int port) throws IOException {
        store = Store.load(dataDir());
        tokens = new Tokens(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        for (Area area : findAreas()) {
            area.register(this);
        }
    }

    /** Starts the stand-in (stopping one already running) and returns the port it listens on. */
    public static synchronized int start(int port) {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
        try {
            running = new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in cannot start", e);
        }
        running.http.start();
        return running.http.getAddress().getPort();
    }

    /** Property names the app reads (net.velrotia.http.ServerSetting and Security). */
    public static final String SETTING = "xmall.server";
    public static final String OAUTH_CLIENT = "xmall.oauth.client";
    public static final String OAUTH_SECRET = "xmall.oauth.secret";

    /**
     * Starts on a free port and points the app at it: sets the setting xmall.server and the OAuth
     * client credentials the app sends (the first record of table oauth_clients). Returns the port.
     */
    public static synchronized int startForApp() {
        int port = start(0);
        System.setProperty(SETTING, "http://127.0.0.1:" + port);
        com.google.gson.JsonObject client = running.store.table("oauth_clients").get(0);
        System.setProperty(OAUTH_CLIENT, Json.str(client, "client"));
        System.setProperty(OAUTH_SECRET, Json.str(client, "secret"));
        pointedApp = true;
        return port;
    }

    private static boolean pointedApp;

    /**
     * Stops the server (and clears the OAuth properties when startForApp set them). The setting
     * xmall.server stays pointed at the stopped server: work the app queued may still run (image
     * loads), and this machine refuses it, where cleared it would go to the hosts the code names.
     */
    public static synchronized void stop() {
        if (pointedApp) {
            System.clearProperty(OAUTH_CLIENT);
            System.clearProperty(OAUTH_SECRET);
            pointedApp = false;
        }
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The running server (for tests that look into or change its store). */
    public static synchronized Server get() {
        if (running == null) {
            throw new IllegalStateException("server stand-in not started");
        }
        return running;
    }

    /** "METHOD /path" of every request answered since start, in order. */
    public static List<String> requests() {
        Server s = get();
        synchronized (s.requests) {
            return new ArrayList<>(s.requests);
        }
    }

    public Store store() {
        return store;
    }

    public Tokens tokens() {
        return tokens;
    }

    /** Registers a handler for a path (any method); a later registration of the same path wins. */
    public synchronized void route(String path, Auth auth, Handler handler) {
        routes.add(0, new Route(path, auth, handler));
    }

    static File dataDir() {
        String dir = System.getProperty("xmall.server.data");
        return new File(dir != null && !dir.isEmpty() ? dir : "stubs/server/data");
    }

    /** Every class of this package implementing Area, found next to Server.class. */
    private static List<Area> findAreas() {
        List<Area> areas = new ArrayList<>();
        URL here = Server.class.getResource("Server.class");
        if (here == null || !"file".equals(here.getProtocol())) {
            throw new IllegalStateException("server classes must be in a directory: " + here);
        }
        File dir;
        try {
            dir = new File(here.toURI()).getParentFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String[] names = dir.list();
        if (names == null) {
            return areas;
        }
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> c = Class.forName("server." + name.substring(0, name.length() - 6), true,
                        Server.class.getClassLoader());
                if (Area.class.isAssignableFrom(c) && !c.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                    areas.add((Area) c.getConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load server area " + name, e);
            }
        }
        return areas;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            requests.add(ex.getRequestMethod() + " " + path);
            reply = dispatch(ex, URLDecoder.decode(path, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, Json.obj("success", false, "msg", "服务器异常: " + e));
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange ex, String path) throws Exception {
        Route route = null;
        Matcher matcher = null;
        synchronized (this) {
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (m.matches()) {
                    route = r;
                    matcher = m;
                    break;
                }
            }
        }
        if (route == null) {
            return Reply.status(404, Json.obj("success", false, "msg", "no such path in the server stand-in: " + path));
        }
        Req req = new Req(ex, path, this);
        for (int i = 0; i < route.names.size(); i++) {
            req.pathParams.put(route.names.get(i), matcher.group(i + 1));
        }
        Reply refused = tokens.check(route.auth, req);
        if (refused != null) {
            return refused;
        }
        return route.handler.handle(req);
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        com.google.gson.JsonObject client = running.store.table("oauth_clients").get(0);
        System.out.println("server stand-in on http://127.0.0.1:" + port + "  (app: -D" + SETTING + "=http://127.0.0.1:"
                + port + " -D" + OAUTH_CLIENT + "=" + Json.str(client, "client") + " -D" + OAUTH_SECRET + "=" + Json.str(client, "secret") + ")");
        Thread.currentThread().join();
    }
}
