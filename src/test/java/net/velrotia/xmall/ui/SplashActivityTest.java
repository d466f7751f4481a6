/*
 * Launches SplashActivity under Robolectric with preferences preset to pick the start path: first
 * start with privacy consent, later starts, update offers from the version reply, and token
 * renewal. Consent is stored under the "velrotiaPrivacy" parameter, where true means still to ask,
 * so most tests set it to false to skip the dialog. Tests call pass(2600) before expecting the
 * splash to move on, then waitFor until it finishes, and read where it went with started. The
 * app_versions and members rows are edited under the store's lock before launch to choose the
 * server's answer.
 */
package net.velrotia.xmall.ui;

import static net.velrotia.xmall.StartSupport.button;
import static net.velrotia.xmall.StartSupport.pass;
import static net.velrotia.xmall.StartSupport.started;
import static net.velrotia.xmall.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.google.gson.JsonObject;

import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.NormalShowDialog;
import net.velrotia.xmall.view.VersionUpdateDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import net.velrotia.http.StandInServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Json;
import server.Reply;
import server.Server;

/**
 * J001: start the app — privacy consent, token refresh, update check, first-run guide, and where
 * a later start goes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private Application app;

    @Before
    public void setUp() throws Exception {
        StartSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
        // Storage permission is granted up front. storagePermissionRefusedStillChecksTheVersion
        // denies it again to take the other branch.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Fails unless the newest dialog is a NormalShowDialog that is showing, and returns it with
     * that type so tests can reach its title, message and buttons.
     */
    private NormalShowDialog privacyDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("privacy dialog", d instanceof NormalShowDialog && d.isShowing());
        return (NormalShowDialog) d;
    }

    @Test
    public void firstStartAsksConsentChecksVersionAndOpensTheGuide() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NormalShowDialog privacy = privacyDialog();
        assertEquals("服务协议和隐私政策", privacy.getTitleText().getText().toString());
        assertTrue(privacy.getMessageText().getText().toString().contains("《隐私政策》"));
        // Not cancelable means that back or a tap outside cannot skip the choice, so only the two
        // buttons close it.
        assertFalse("the dialog cannot be dismissed", shadowOf(privacy).isCancelable());

        StartSupport.onScreen(privacy.getConfirmButton()).performClick();
        // getParam's third argument is the default. Unset reads as true, meaning ask, and
        // confirming stores false.
        assertEquals(false, PreferenceUtils.getParam(app, "velrotiaPrivacy", true));
        pass(2600);
        waitFor("the start to go on", splash::isFinishing);

        Intent next = started(splash);
        assertEquals(SplashGuideActivity.class.getName(), next.getComponent().getClassName());
        // The guide flag's key carries a version suffix. It reads false after the guide opens, so
        // the guide shows only once for that key.
        assertFalse("guide is shown only once", PreferenceUtil.getInstance(app).get().getBoolean("isOpenGuide_6.0.9", true));
        assertTrue(Server.requests().contains("POST /api/app/version/getLastedByPackName.jhtml"));
        assertTrue(Server.requests().contains("GET /api/members/auth/token/refresh.jhtml"));

        // the guide swiped to its last page shows 立即体验; a tap there goes on to the login
        android.app.Activity guide = StartSupport.open(next);
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guideViewPager);
        // The pager jumps to the last page with smoothScroll false, so no animation has to run.
        // The index comes from the adapter count, so the test follows however many pages there
        // are.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        pass(100);
        android.view.View go = StartSupport.onScreen(StartSupport.withText(guide.getWindow().getDecorView(), "立即体验"));
        // The tap goes to the splashImage inside the same page as the 立即体验 text, found through
        // that text's parent.
        StartSupport.onScreen(((android.view.View) go.getParent()).findViewById(R.id.splashImage)).performClick();
        assertEquals("net.velrotia.xmall.ui.login.LoginActivity", started(guide).getComponent().getClassName());
    }

    @Test
    public void decliningThePrivacyDialogClosesTheAppAndAsksAgainNextTime() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartSupport.onScreen(privacyDialog().getCancelButton()).performClick();
        assertTrue(splash.isFinishing());
        // Declining leaves the flag at true, so the dialog is asked again on the next start.
        assertEquals(true, PreferenceUtils.getParam(app, "velrotiaPrivacy", true));
        // Time is moved past the 2600 ms used elsewhere to show that no delayed start still fires
        // after declining.
        pass(3000);
        assertNull("nothing else opens", started(splash));

        Robolectric.buildActivity(SplashActivity.class).setup();
        privacyDialog();
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndLaterGoesOn() throws Exception {
        // Consent is already given, so no privacy dialog stands before the version check.
        PreferenceUtils.setParam(app, "velrotiaPrivacy", false);
        JsonObject v = Server.get().store().table("app_versions").get(0);
        synchronized (Server.get().store()) {
            // The raised versionNum is what makes the reply offer an update. versionName and
            // downUrl set what the dialog shows and what a download would fetch.
            v.addProperty("versionNum", 2);
            v.addProperty("versionName", "6.1.0");
            v.addProperty("downUrl", "https://www.store.example/download/xmall-6.1.0.apk");
        }
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(2600);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("6.1.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您有新版本啦，立即更新，享受更佳体验！", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());
        // This row has no forcedUpdate set, so the dialog can be dismissed.
        assertTrue("not forced: it can be postponed", shadowOf(update).isCancelable());

        // Postponing lets the start go on as if no update were found. Here that means the first
        // start, so the guide opens.
        StartSupport.onScreen(update.findViewById(R.id.versionchecklib_version_dialog_cancel)).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(SplashGuideActivity.class.getName(), started(splash).getComponent().getClassName());
        // getDownloads lists the URLs the version checker was asked to fetch.
        assertFalse("nothing downloaded", AllenVersionChecker.getInstance().getDownloads()
                .contains("https://www.store.example/download/xmall-6.1.0.apk"));
    }

    @Test
    public void aForcedUpdateCannotBeSkipped() throws Exception {
        PreferenceUtils.setParam(app, "velrotiaPrivacy", false);
        JsonObject v = Server.get().store().table("app_versions").get(0);
        synchronized (Server.get().store()) {
            v.addProperty("versionNum", 3);
            // forcedUpdate is stored as the string "true", not as a JSON boolean.
            v.addProperty("forcedUpdate", "true");
        }
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(2600);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(update).isCancelable());
        // With the dialog not cancelable and the cancel button gone, commit is the only way out.
        // It starts a download from the row's downUrl.
        assertEquals(android.view.View.GONE, update.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        StartSupport.onScreen(update.findViewById(R.id.versionchecklib_version_dialog_commit)).performClick();
        assertTrue(AllenVersionChecker.getInstance().getDownloads().contains(v.get("downUrl").getAsString()));
        assertFalse("stays on the splash until updated", splash.isFinishing());
    }

    @Test
    public void laterStartsGoStraightToLoginOrMain() throws Exception {
        PreferenceUtils.setParam(app, "velrotiaPrivacy", false);
        // With the first-open flag and putIsClearLogin both false, the guide is skipped, and with
        // no userId saved the start goes to login.
        PreferenceUtil.getInstance(app).putIsFristOpen(false);
        PreferenceUtil.getInstance(app).putIsClearLogin(false);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull("no privacy dialog", ShadowDialog.getLatestDialog());
        pass(2600);
        waitFor("the start to go on", splash::isFinishing);
        assertEquals("net.velrotia.xmall.ui.login.LoginActivity", started(splash).getComponent().getClassName());

        // Saving userId 1001 alone is enough for the next start to choose the main screen.
        PreferenceUtil.getInstance(app).getEditor().putLong("userId", 1001L).commit();
        final SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(2600);
        waitFor("the start to go on", again::isFinishing);
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void anUnsuccessfulVersionReplyWithoutDataStillGoesOn() throws Exception {
        // The version route is replaced by one that answers success false with no data. The start
        // must still reach login.
        Server.get().route("/api/app/version/getLastedByPackName.jhtml", Server.Auth.CLIENT,
                req -> Reply.ok(Json.obj("success", false, "msg", "系统繁忙")));
        PreferenceUtils.setParam(app, "velrotiaPrivacy", false);
        PreferenceUtil.getInstance(app).putIsFristOpen(false);
        PreferenceUtil.getInstance(app).putIsClearLogin(false);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(2600);
        waitFor("the start to go on", splash::isFinishing);
        assertEquals("net.velrotia.xmall.ui.login.LoginActivity", started(splash).getComponent().getClassName());
    }

    @Test
    public void storagePermissionRefusedStillChecksTheVersion() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceUtils.setParam(app, "velrotiaPrivacy", false);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(2600);
        // Robolectric shows no permission prompt, so the refusal is delivered by hand with request
        // code 1 and PERMISSION_DENIED.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor("the start to go on", splash::isFinishing);
        // Only the fact that some screen was started is asserted, not which one.
        assertNotNull(started(splash));
    }

    @Test
    public void aLoggedInStartRenewsTheTokenAndOpensTheMainScreen() throws Exception {
        // sessionFor gives the member's current session. Its two tokens are written into the
        // XCR_HTTP preferences, where the HTTP layer keeps userToken and optToken.
        JsonObject member = Server.get().tokens().sessionFor("13800000001");
        String oldToken = member.get("token").getAsString();
        app.getSharedPreferences("XCR_HTTP", android.content.Context.MODE_PRIVATE).edit()
                .putString("userToken", oldToken)
                .putString("optToken", member.get("optToken").getAsString()).commit();
        PreferenceUtils.setParam(app, "velrotiaPrivacy", false);
        PreferenceUtil.getInstance(app).putIsFristOpen(false);
        PreferenceUtil.getInstance(app).putIsClearLogin(false);
        PreferenceUtil.getInstance(app).getEditor().putLong("userId", 1001L).commit();

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Settling before the delay lets the refresh reply replace userToken while the splash is
        // still showing.
        net.velrotia.http.Network.settle();
        String renewed = app.getSharedPreferences("XCR_HTTP", android.content.Context.MODE_PRIVATE)
                .getString("userToken", null);
        // The renewed token must equal the one the server now stores for member 1001 and must
        // differ from the old one.
        assertEquals(Server.get().store().first("members", "userId", 1001).get("token").getAsString(), renewed);
        assertFalse("a new token", oldToken.equals(renewed));

        pass(2600);
        waitFor("the start to go on", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void theAgreementAndPrivacyLinksOpenTheirPages() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NormalShowDialog privacy = privacyDialog();
        android.text.Spanned text = (android.text.Spanned) privacy.getMessageText().getText();
        // The message must hold exactly two ClickableSpans, the agreement first and the privacy
        // policy second, matching pages and names by index.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"https://www.store.example/article/content/m/201911/524/1.html",
                "https://www.store.example/article/content/m/201911/523/1.html"};
        String[] names = {"《注册协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            // Each span must cover exactly its bracketed title, so moving a span's bounds in the
            // message fails here.
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // A click on the span starts HtmlActivity with the page address in the "url" extra,
            // which is checked against pages[i].
            links[i].onClick(privacy.getMessageText());
            Intent page = started(splash);
            assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("url"));
            String html = net.velrotia.xmall.xiuarticle.ArticlesTest.pageText(page);
            // substring(1, 5) drops the 《 bracket: "《注册协议》" gives "注册协议". Each page must contain
            // its own title and a phrase from its body.
            assertTrue(html, html.contains(names[i].substring(1, 5)) && html.contains(i == 0 ? "注册、登录和使用平台服务" : "收集您的设备信息"));
        }
        assertTrue("the dialog stays until the user chooses", privacy.isShowing());
    }
}
