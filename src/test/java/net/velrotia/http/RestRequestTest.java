/*
 * Each test sends real requests through the app's builders to the server run by the StandInServer
 * rule, then reads Server.requests() to see which calls went out and in what order. Seen records
 * the callback sequence, so a test can check that onStart comes first and onFinish last with one
 * success or failure between them. await relies on Network.settle to run the main looper until the
 * OkHttp dispatchers are idle, because answers are delivered on that looper. tearDown clears the
 * three system properties a test may set, so one test's server address or client secret does not
 * leak into the next.
 */
package net.velrotia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.util.GZipUtils;
import net.velrotia.http.util.PrefsUtil;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The rules the HTTP layer rests on, through the real RestRequest / HttpProvider against the
 * server stand-in: the xmall.server setting, a failed request, the client-token refresh on a 401
 * with unauthorStatus 10001, and the session refusals 49997 (logged in elsewhere) and 49998
 * (account disabled), which end the request without a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestRequestTest {

    /**
     * Used both as a request target and, in settingUnsetLeavesTheCodesHost, as the input whose
     * host ServerSetting.rewrite replaces.
     */
    private static final String VERSION_URL = "https://www.store.example/api/app/version/getLastedByPackName.jhtml";
    /**
     * The %s is filled with the member's userId by String.format in brief.
     */
    private static final String BRIEF_URL = "https://www.mall.example/api/members/brief.jhtml?garageUserId=%s";

    private Context context;

    /** What a callback received, in order. */
    static final class Seen implements RestCallback<JsonObject> {
        final List<String> events = new ArrayList<>();
        JsonObject vo;
        Exception error;
        boolean finished;

        @Override public void onStart() { events.add("start"); }
        @Override public void onSuccess(JsonObject o) { events.add("success"); vo = o; }
        @Override public void onFailure(Exception e) { events.add("failure"); error = e; }
        /**
         * finished is what await asserts; a request that never reaches onFinish fails the test
         * even after the network has settled.
         */
        @Override public void onFinish(Object... responses) { events.add("finish"); finished = true; }
    }

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set before each test and nulled in tearDown, because it is a static field shared by
        // every test in the JVM.
        XmallApplication.appContext = context;       // what LoginUtil opens screens with
    }

    @After
    public void tearDown() {
        XmallApplication.appContext = null;
        // System properties are JVM-wide, so without clearing they would redirect or break the
        // requests of later tests.
        System.clearProperty(ServerSetting.PROPERTY);
        System.clearProperty(Security.PROPERTY_CLIENT);
        System.clearProperty(Security.PROPERTY_SECRET);
    }

    private SharedPreferences prefs() {
        // The preference file in which the HTTP layer keeps its client token under EXPIRES_IN, as
        // the assertions show, and in which login puts userToken and optToken.
        return context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the callback has finished. */
    private Seen await(Seen seen) {
        Network.settle();
        assertTrue("request did not finish", seen.finished);
        return seen;
    }

    private Seen versionCheck() throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("packName", "net.velrotia.xmall");
        // version is an int in the params map; method(2) sends a POST, as the recorded "POST"
        // lines show.
        params.put("version", 1);
        Seen seen = new Seen();
        new RestRequest.Builder<JsonObject>().url(VERSION_URL).method(2).params(params)
                .clazz(JsonObject.class).flag("test").setContext(context).build().request(seen);
        return await(seen);
    }

    /** Logs in as LoginActivity does and keeps the tokens where it keeps them. */
    private JsonObject login(String username, String password) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("username", GZipUtils.gzipString(username));
        params.put("password", GZipUtils.gzipString(password));
        Map<String, String> headers = new HashMap<>();
        headers.put("deviceInfo", "robolectric");
        headers.put("deviceId", "");
        Seen seen = new Seen();
        new RestRequest.Builder<JsonObject>().url("https://www.partsmall.example/api/member/login/login.jhtml")
                .method(2).params(params).clazz(JsonObject.class).flag("test").setContext(context)
                .header(headers).build().request(seen);
        await(seen);
        assertTrue(seen.vo.get("success").getAsBoolean());
        JsonObject user = seen.vo.getAsJsonObject("data");
        // Stores the session tokens where later requests pick them up; brief relies on userToken
        // being present here.
        PrefsUtil.putString(prefs(), "userToken", user.get("token").getAsString());
        PrefsUtil.putString(prefs(), "optToken", user.get("optToken").getAsString());
        return user;
    }

    private Seen brief(Object userId) throws InterruptedException {
        Seen seen = new Seen();
        // method(1) sends a GET, matching the "GET /api/members/brief.jhtml" lines the session
        // tests expect.
        new RestRequest.Builder<JsonObject>().url(String.format(BRIEF_URL, userId)).method(1)
                .clazz(JsonObject.class).flag("test").setContext(context).build().request(seen);
        return await(seen);
    }

    @Test
    public void firstRequestFetchesClientTokenAndRetries() throws Exception {
        Seen seen = versionCheck();

        // The retry does not show in the callbacks: one success and no failure in between.
        assertEquals(List.of("start", "success", "finish"), seen.events);
        assertEquals("6.0.9", seen.vo.getAsJsonObject("data").get("versionName").getAsString());
        // Sent to the stand-in although the code names www.store.example; refused once (no client
        // token), then the token fetched and the request sent again.
        assertEquals(List.of("POST /api/app/version/getLastedByPackName.jhtml", "POST /oauth/token",
                "POST /api/app/version/getLastedByPackName.jhtml"), Server.requests());
        // The fetched client token is kept under EXPIRES_IN with its "bearer " prefix.
        assertTrue(prefs().getString("EXPIRES_IN", "").startsWith("bearer "));
    }

    @Test
    public void expiredClientTokenIsRefreshedOnce() throws Exception {
        versionCheck();
        String first = prefs().getString("EXPIRES_IN", null);
        // Makes the server refuse the stored token, so the next versionCheck has to fetch from
        // /oauth/token again.
        Server.get().tokens().expireClientTokens();

        Seen seen = versionCheck();

        assertEquals(List.of("start", "success", "finish"), seen.events);
        assertNotNull(first);
        assertFalse(first.equals(prefs().getString("EXPIRES_IN", null)));
        // Two token fetches in all, one in the first versionCheck and one after the expiry; more
        // would mean the refresh ran more than once.
        assertEquals(2, Server.requests().stream().filter(r -> r.equals("POST /oauth/token")).count());
    }

    @Test
    public void refusedClientCredentialsEndInFailure() throws Exception {
        // A wrong client secret makes /oauth/token refuse, so no client token can be obtained.
        System.setProperty(Security.PROPERTY_SECRET, "wrong");

        Seen seen = versionCheck();

        // No client token at all: the refused refresh leaves nothing to retry with.
        assertEquals(List.of("start", "failure", "finish"), seen.events);
        assertEquals(List.of("POST /api/app/version/getLastedByPackName.jhtml", "POST /oauth/token"), Server.requests());
    }

    @Test
    public void staleClientTokenWithRefusedRefreshGivesUpAfterThreeTries() throws Exception {
        // Seeds a token the server does not know, so the request is refused while a refresh still
        // looks worth trying.
        PrefsUtil.putString(prefs(), "EXPIRES_IN", "bearer stale");
        System.setProperty(Security.PROPERTY_SECRET, "wrong");

        Seen seen = versionCheck();

        assertEquals(List.of("start", "failure", "finish"), seen.events);
        // Three sends in all, each of the first two followed by one refused token fetch; the third
        // refusal ends the request with no further fetch.
        assertEquals(3, Server.requests().stream().filter(r -> r.startsWith("POST /api/app/version")).count());
        assertEquals(2, Server.requests().stream().filter(r -> r.equals("POST /oauth/token")).count());
    }

    @Test
    public void transportFailureReachesOnFailureThenOnFinish() throws Exception {
        Server.stop();                               // nothing listens on the port any more
        // Points all requests at the now closed port, so the connection fails before any HTTP
        // status exists and the error is an IOException.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.port());

        Seen seen = versionCheck();

        assertEquals(List.of("start", "failure", "finish"), seen.events);
        assertTrue(seen.error instanceof java.io.IOException);
    }

    @Test
    public void unknownPathIsAFailure() throws Exception {
        Seen seen = new Seen();
        new RestRequest.Builder<JsonObject>().url("https://www.mall.example/api/no/such/path.jhtml").method(1)
                .clazz(JsonObject.class).flag("test").setContext(context).build().request(seen);
        await(seen);

        assertEquals(List.of("start", "failure", "finish"), seen.events);
        // A status outside 2xx becomes an exception with this message, which tells it apart from a
        // transport IOException.
        assertEquals("响应码不在200-300之间", seen.error.getMessage());
    }

    @Test
    public void sessionOfLoggedInMemberIsAccepted() throws Exception {
        JsonObject user = login("13800000001", "xmall123");

        Seen seen = brief(user.get("userId"));

        assertEquals(List.of("start", "success", "finish"), seen.events);
        // The seeded balance of this member; the delta 0.001 allows for double rounding.
        assertEquals(2580.5, seen.vo.getAsJsonObject("data").get("garageBalance").getAsDouble(), 0.001);
    }

    @Test
    public void sessionReplacedByAnotherLoginIsRefusedWith49997WithoutRefresh() throws Exception {
        JsonObject user = login("13800000001", "xmall123");
        String mine = prefs().getString("userToken", null);
        login("13800000001", "xmall123");          // the same account logs in on another device
        // Puts back the first login's token, which the second login has replaced on the server.
        PrefsUtil.putString(prefs(), "userToken", mine);
        // Counts the requests so far, so the check below looks only at what brief sent.
        int before = Server.requests().size();

        Seen seen = brief(user.get("userId"));

        assertEquals(List.of("start", "failure", "finish"), seen.events);
        // One refused request; the authenticator hands the 401 back instead of refreshing, and
        // LoginUtil.loginOutAccount sends the main screen the "logoutaccount" action.
        assertEquals(List.of("GET /api/members/brief.jhtml"), Server.requests().subList(before, Server.requests().size()));
        assertEquals("logoutaccount", startedAction());
    }

    /** The "action" extra of the screen the app opened last (LoginUtil opens the main screen). */
    private String startedAction() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call would
        // see the next screen opened.
        android.content.Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull("no screen opened", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("action");
    }

    @Test
    public void disabledAccountIsRefusedWith49998WithoutRefresh() throws Exception {
        JsonObject user = login("13800000001", "xmall123");
        // Disables the member in the server's store while the session token stays valid, so the
        // refusal comes from the account state.
        Server.get().store().first("members", "userId", user.get("userId")).addProperty("enabled", false);
        int before = Server.requests().size();

        Seen seen = brief(user.get("userId"));

        assertEquals(List.of("start", "failure", "finish"), seen.events);
        assertEquals(List.of("GET /api/members/brief.jhtml"), Server.requests().subList(before, Server.requests().size()));
        // "logout", not "logoutaccount": the two refusal codes send the main screen different
        // actions.
        assertEquals("logout", startedAction());
    }

    @Test
    public void uploadWithProgressGoesToTheSettingsServer() throws Exception {
        login("13800000001", "xmall123");
        versionCheck();                              // the client carries a client token from here on
        java.io.File file = java.io.File.createTempFile("part", ".jpg");
        // 4096 zero bytes; the total checked below is larger because the multipart body adds its
        // headers and boundaries.
        java.nio.file.Files.write(file.toPath(), new byte[4096]);
        Map<String, Object> params = new HashMap<>();
        params.put("image", file);
        // Written by the progress listener: [0] holds the bytes written so far and [1] the total.
        final long[] progress = {0, 0};
        Seen seen = new Seen();
        new RestRequestBuilderProgress<JsonObject>().method(2)
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml").requestFlag("test")
                .clazz(JsonObject.class).params(params).setContext(context).build()
                .uploadFile(seen, (written, total, done) -> { progress[0] = written; progress[1] = total; });
        await(seen);

        assertEquals(List.of("start", "success", "finish"), seen.events);
        String url = seen.vo.getAsJsonArray("data").get(0).getAsJsonObject().get("url").getAsString();
        // The returned url ends with the temp file's name, so the file name reaches the server
        // intact.
        assertTrue(url.endsWith("/" + file.getName()));
        assertTrue(progress[1] > 4096);
        // In the last report written equals total, so the listener saw the body through to its
        // end.
        assertEquals(progress[1], progress[0]);
    }

    @Test
    public void openApiClientSendsTheOptTokenOfTheSession() throws Exception {
        Seen refused = new Seen();
        new RestRequestOpenapi.Builder<JsonObject>().url(net.velrotia.chaim.constant.ApiConstants.URL_IMAGE_BASE)
                .method(3).clazz(JsonObject.class).paramJSON(new HashMap<String, Object>()).flag("test")
                .setContext(context).build().request(refused);
        await(refused);
        // Takes the optToken from the server's session for this number directly, skipping the
        // app's login request.
        JsonObject user = Server.get().tokens().sessionFor("13800000001");
        PrefsUtil.putString(prefs(), "optToken", user.get("optToken").getAsString());
        Seen seen = new Seen();
        new RestRequestOpenapi.Builder<JsonObject>().url(net.velrotia.chaim.constant.ApiConstants.URL_IMAGE_BASE)
                .method(3).clazz(JsonObject.class).paramJSON(new HashMap<String, Object>()).flag("test")
                .setContext(context).build().request(seen);
        await(seen);

        // No authenticator on the open-api client: without an optToken the 401 is the answer.
        assertEquals(List.of("start", "failure", "finish"), refused.events);
        // Status and Content are capitalised in this answer, unlike success and data in the other
        // answers.
        assertEquals("1", seen.vo.get("Status").getAsString());
        assertTrue(seen.vo.get("Content").getAsString().endsWith("/"));
    }

    @Test
    public void settingUnsetLeavesTheCodesHost() {
        System.clearProperty(ServerSetting.PROPERTY);
        // With the property unset the URL comes back as is; with it set, only scheme, host and
        // port change and the path stays.
        assertEquals(VERSION_URL, ServerSetting.rewrite(VERSION_URL));
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/api/app/version/getLastedByPackName.jhtml", ServerSetting.rewrite(VERSION_URL));
        // A null URL gives null back rather than an exception.
        assertNull(ServerSetting.rewrite((String) null));
    }
}
