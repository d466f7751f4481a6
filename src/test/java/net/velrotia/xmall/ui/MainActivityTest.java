/*
 * Drives the logged-in main screen under Robolectric against the server run by the StandInServer
 * rule, and checks what the screen shows, which requests it sends and where it goes next. Most
 * tests enter through StartSupport.logIn, act on views or hand intents to onNewIntent, and then
 * call Network.settle so that replies already sent are handled before the asserts. Tab checks go
 * through visible and shownTab, which read the fragment manager rather than the layout. An account
 * is ended in several ways here: it is disabled before the main screen checks it, an intent
 * carries an action extra, or a request is refused during the session. Each of these paths ends
 * with the activity finishing and the login screen started.
 */
package net.velrotia.xmall.ui;

import static net.velrotia.xmall.StartSupport.started;
import static net.velrotia.xmall.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.login.LoginActivity;
import net.velrotia.xmall.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J006: the main shell — five bottom tabs, the central inquiry button, the account checks that
 * force a logout, and the extras that switch tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * As a JUnit rule, the server is prepared around each test method. Tests read and edit its
     * data through Server.get(), and one test sends a request through it directly.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * The Robolectric application, kept for reading login preferences and for shadow access to the
     * activities it was asked to start.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called first, so each test begins from the static state StartSupport resets and not from
        // what an earlier test left behind.
        StartSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Keeps only the fragments whose isVisible is true. Tabs that were added and later hidden stay
     * in the fragment manager, so without this filter they would be counted too.
     */
    private static List<Fragment> visible(MainActivity main) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Fails unless exactly one fragment is visible, and then returns its simple class name. Two
     * visible fragments would mean that a tab switch left the old tab shown.
     */
    private static String shownTab(MainActivity main) {
        List<Fragment> v = visible(main);
        assertEquals("one tab shows", 1, v.size());
        return v.get(0).getClass().getSimpleName();
    }

    @Test
    public void eachBottomTabShowsItsScreen() throws Exception {
        // logIn returns the main screen after a full login, and the home tab is expected to be the
        // first one shown.
        MainActivity main = StartSupport.logIn();
        assertEquals("MainFragment", shownTab(main));
        assertTrue(main.findViewById(R.id.btn_main).isSelected());

        // The two arrays are parallel: pressing buttons[i] must show tabs[i]. The list ends with
        // btn_main, so the loop also checks switching back to the home tab after leaving it.
        int[] buttons = {R.id.btn_order, R.id.btn_wenda, R.id.btn_car, R.id.btn_my, R.id.btn_main};
        String[] tabs = {"ChatFragment", "WendaMainFragment", "CarFragment", "MyFragment", "MainFragment"};
        // other is the next button, wrapping around with the modulo. For example, at i = 4
        // (btn_main) it picks buttons[0], btn_order, so every step compares the chosen button with
        // one that is not chosen.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // The newly shown fragment may start requests, so they are settled before its class is
            // checked.
            Network.settle();
            assertEquals(tabs[i], shownTab(main));
            assertTrue(main.findViewById(buttons[i]).isSelected());
            // the chosen tab's word shows in another colour than the others'
            int other = buttons[(i + 1) % buttons.length];
            assertTrue(((TextView) main.findViewById(buttons[i])).getCurrentTextColor() != ((TextView) main.findViewById(other)).getCurrentTextColor());
        }
    }

    @Test
    public void theMyTabShowsTheMember() throws Exception {
        MainActivity main = StartSupport.logIn();
        StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        // MyFragment loads the member with a request, and settling lets the reply fill the name,
        // garage, balance and coin fields checked below.
        Network.settle();
        assertEquals("张师傅", ((TextView) main.findViewById(R.id.myUserNameText)).getText().toString());
        assertEquals("顺达汽车维修厂", ((TextView) main.findViewById(R.id.myGarageNameText)).getText().toString());
        // The balance and coin count are compared as text, so the two-decimal format of the
        // balance is part of what is checked.
        assertEquals("2580.50", ((TextView) main.findViewById(R.id.myBalanceText)).getText().toString());
        assertEquals("120", ((TextView) main.findViewById(R.id.myCoinText)).getText().toString());
        // Server.requests holds entries of the form method plus path, so this shows that the
        // fields came from the member info call.
        assertTrue(Server.requests().contains("POST /api/members/myinfo.jhtml"));

        // an entry opens its screen; the point-of-sale row carries the member with its station user
        StartSupport.click(main.getWindow().getDecorView(), "设置");
        // Each navigation check reads the intent that started reports for the activity, not a
        // screen that was actually opened.
        assertEquals("net.velrotia.xmall.ui.mycenter.SettingActivity", started(main).getComponent().getClassName());
        android.widget.ListView menu = (android.widget.ListView) main.findViewById(R.id.myMenuList);
        // Position 2 is the third row of the menu list, which must be the point-of-sale entry.
        // getChildAt(2) returns a view only if that row has been laid out.
        menu.performItemClick(StartSupport.onScreen(menu.getChildAt(2)), 2, 2);
        Intent point = started(main);
        assertEquals("net.velrotia.xmall.ui.mycenter.PointSaleActivity", point.getComponent().getClassName());
        // The member travels as a Serializable extra under "point". Checking its station user
        // shows that the nested object came along with it.
        net.velrotia.xmall.bean.Member member = (net.velrotia.xmall.bean.Member) point.getSerializableExtra("point");
        assertEquals("刘站长", member.getStationUserInfo().getName());
    }

    @Test
    public void theCentreButtonStartsAnInquiry() throws Exception {
        MainActivity main = StartSupport.logIn();
        StartSupport.onScreen(main.findViewById(R.id.rl_main_inquiry)).performClick();
        // No settle is needed here, because the tap starts the inquiry screen directly and only
        // the target class is checked.
        Intent next = started(main);
        assertEquals("net.velrotia.xmall.ui.inquiry.InquiryProductSearchVehicleActivity", next.getComponent().getClassName());
    }

    @Test
    public void theMainScreenChecksTheAccountAndLogsInToIm() throws Exception {
        MainActivity main = StartSupport.logIn();
        // Both the status check and the IM login have happened by the time logIn returns, with no
        // further user action.
        assertTrue(Server.requests().contains("POST /api/members/checkStatus.jhtml"));
        // The IM user id is "garage_" followed by the member's userId 1001.
        assertEquals("garage_1001", TIMManager.getInstance().getLoginUser());

        // a chat message from a person raises the badge of the messages tab
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("你好，刹车片有货吗？");
        msg.addElement(text);
        // A text message from another user id is delivered through the IM manager, and settling
        // lets the main screen update the badge of the messages tab.
        TIMManager.getInstance().receive("supplier_77", msg);
        Network.settle();
        TextView badge = (TextView) main.findViewById(R.id.messageCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void aDisabledAccountIsLoggedOut() throws Exception {
        // from the start: the login screen, logged in; the account is disabled before the main
        // screen it opens checks it
        final android.app.Activity login = StartSupport.start();
        ((EditText) StartSupport.onScreen(login.findViewById(R.id.et_mobile_number))).setText("13800000001");
        ((EditText) StartSupport.onScreen(login.findViewById(R.id.et_password))).setText("xmall123");
        StartSupport.onScreen(login.findViewById(R.id.btn_login)).performClick();
        // waitFor polls until the login screen is finishing, which means the login reply has been
        // handled and the main screen intent has been started.
        waitFor("log in", login::isFinishing);
        Intent toMain = started(login);
        // The member row is changed after login but before the main screen is opened, so only the
        // check that MainActivity runs on start can see it.
        JsonObject member = Server.get().store().first("members", "userId", 1001);
        // The edit is made while holding the store's monitor, the same object the other tests lock
        // before changing rows.
        synchronized (Server.get().store()) {
            member.addProperty("enabled", false);
        }
        // The intent captured from the login screen is opened, so MainActivity receives the same
        // extras it would get after a real login.
        MainActivity main = (MainActivity) StartSupport.open(toMain);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The login flag is already cleared while the dialog is still up, and the tap on 下线 then
        // finishes the screen and moves to login.
        assertFalse(PreferenceUtil.getInstance(app).isLogin());
        StartSupport.click(dialog.getWindow().getDecorView(), "下线");
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void withoutALoginTheMainScreenSendsToLogin() throws Exception {
        // MainActivity's own guard: no tap reaches the main screen logged out (the start leads to
        // the login screen, every logout finishes the main screen), so it is opened directly here
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs the full create, start and resume sequence, so the guard has already
        // finished the activity when get returns.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void extrasSwitchTabsAndLogOut() throws Exception {
        MainActivity main = StartSupport.logIn();
        // The cart extra picks the tab: 100 shows CarFragment, 104 shows ChatFragment and 101
        // shows MainFragment. Each switch is settled because the new fragment may load data.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("cart", 100));
        Network.settle();
        assertEquals("CarFragment", shownTab(main));
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("cart", 104));
        Network.settle();
        assertEquals("ChatFragment", shownTab(main));
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("cart", 101));
        Network.settle();
        assertEquals("MainFragment", shownTab(main));

        // The action extra "logout" needs no dialog. It finishes at once, clears the login flag
        // and leaves the IM login user empty.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("action", "logout"));
        assertTrue(main.isFinishing());
        assertFalse(PreferenceUtil.getInstance(app).isLogin());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void anAccountDisabledDuringTheSessionEndsOnTheNextRequest() throws Exception {
        MainActivity main = StartSupport.logIn();
        // The account is disabled after a successful login, so the first request that follows,
        // from the 我的 tab, is the one the server refuses.
        JsonObject member = Server.get().store().first("members", "userId", 1001);
        synchronized (Server.get().store()) {
            member.addProperty("enabled", false);
        }
        StartSupport.click(main.getWindow().getDecorView(), "我的");
        Network.settle();

        // Robolectric records started activities without launching them. getNextStartedActivity
        // takes the oldest recorded intent, here the MainActivity intent with action "logout"
        // started by the HTTP layer, and the test hands it to onNewIntent itself.
        Intent logout = shadowOf(app).getNextStartedActivity();
        assertNotNull("the HTTP layer sends the main screen the logout", logout);
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals("logout", logout.getStringExtra("action"));
        main.onNewIntent(logout);
        assertTrue(main.isFinishing());
        assertFalse(PreferenceUtil.getInstance(app).isLogin());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void loggedInOnAnotherDeviceShowsTheDialogAndLogsOut() throws Exception {
        MainActivity main = StartSupport.logIn();
        // the same account logs in on another device: this device's user token is replaced
        java.util.Map<String, Object> second = new java.util.HashMap<>();
        // The credentials are gzipped as strings before sending. A second successful login for the
        // same phone number replaces the session this device holds.
        second.put("username", net.velrotia.http.util.GZipUtils.gzipString("13800000001"));
        second.put("password", net.velrotia.http.util.GZipUtils.gzipString("xmall123"));
        assertTrue(server.send("https://www.partsmall.example/api/member/login/login.jhtml", 2, second, null,
                net.velrotia.xmall.vo.BaseVO.class).isSuccess());
        StartSupport.click(main.getWindow().getDecorView(), "我的");
        Network.settle();

        Intent logout = shadowOf(app).getNextStartedActivity();
        assertNotNull("the HTTP layer sends the main screen the logout", logout);
        // "logoutaccount" is the other-device case. Unlike "logout", it shows a dialog with the
        // other-device message before finishing.
        assertEquals("logoutaccount", logout.getStringExtra("action"));
        main.onNewIntent(logout);
        // The dialog is shown only after the intent has been handled, so the work is settled
        // before the latest dialog is read.
        Network.settle();
        assertFalse(PreferenceUtil.getInstance(app).isLogin());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(StartSupport.texts(dialog.getWindow().getDecorView()).contains("该帐号已在其他设备登录"));
        StartSupport.click(dialog.getWindow().getDecorView(), "下线");
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
