package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.login.LoginActivity;
import org.robolectric.RuntimeEnvironment;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mycenter.PasswordEditActivity;
import net.velrotia.xmall.ui.mycenter.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J083 logging out from the settings (confirmed in a dialog) and changing the avatar (a photo from
 * the album), and J084 changing the login password,
 * from the login through the My tab's 设置; both end on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Member 13800000001 logs in and opens 设置 from the My tab. */
    private static MainActivity main;

    private static SettingActivity settings() throws Exception {
        main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        return (SettingActivity) StartSupport.tapOpen(main, "设置");
    }

    /**
     * Hands the intent to MainActivity as the system does for its manifest launch mode: a
     * singleTask main screen already running gets it in onNewIntent, otherwise a new one starts.
     */
    private static void toMainScreen(Intent intent) throws Exception {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            new Instrumentation().callActivityOnNewIntent(main, intent);
        } else {
            main = (MainActivity) StartSupport.open(intent);
        }
        Network.settle();
    }

    @Test
    public void logoutIsConfirmedAndReachesTheLoginScreen() throws Exception {
        SettingActivity activity = settings();
        // 消息通知: each switch sits in the row it switches
        android.app.Activity notices = StartSupport.tapOpen(activity, "消息通知");
        assertEquals(notices.findViewById(R.id.rl_switch_sound), StartSupport.onScreen(notices.findViewById(R.id.tb_sound)).getParent());
        StartSupport.onScreen(activity.findViewById(R.id.exitLayout)).performClick();
        StartSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent next = StartSupport.started(activity);
        assertEquals("logout", next.getStringExtra("action"));
        assertTrue(activity.isFinishing());
        toMainScreen(next);
        Intent login = StartSupport.started(main);
        assertNotNull("the main screen opened no screen", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void avatarPickedFromTheAlbumBecomesTheMembersAvatar() throws Exception {
        SettingActivity activity = settings();
        StartSupport.onScreen(activity.findViewById(R.id.headLayout)).performClick();
        StartSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // the photo the user picks in the album, handed back as the system's picker does
        File photo = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartSupport.waitFor("the avatar is saved", () -> {
            Network.settle();
            return Server.requests().contains("POST /api/members/modifyUserIcon.jhtml");
        });
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/common/upload/uploadImage.jhtml"));
        // the member's avatar is now the uploaded photo
        String uploaded = Server.get().store().first("uploads", "userId", 1001).get("url").getAsString();
        assertEquals(uploaded, Server.get().store().first("members", "userId", 1001).get("imAvatar").getAsString());
        // and the photo answers at that URL: the bytes the app sent
        try (java.io.InputStream in = new java.net.URL(net.velrotia.http.ServerSetting.rewrite(uploaded)).openStream()) {
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(
                    new File(activity.getCacheDir(), uploaded.substring(uploaded.lastIndexOf('/') + 1)).toPath()), in.readAllBytes());
        }
        // the avatar shows in the 个人信息 row that changes it
        android.graphics.Rect row = new android.graphics.Rect(), avatar = new android.graphics.Rect();
        StartSupport.onScreen(activity.findViewById(R.id.headLayout)).getGlobalVisibleRect(row);
        StartSupport.onScreen(activity.findViewById(R.id.masterImg)).getGlobalVisibleRect(avatar);
        assertTrue(row + " holds " + avatar, row.contains(avatar));
    }

    @Test
    public void passwordIsChangedAndTheLoginScreenFollows() throws Exception {
        PasswordEditActivity activity = (PasswordEditActivity) StartSupport.tapOpen(settings(), R.id.editPasswordLayout);
        // the three fields span the phone's width
        for (int field : new int[] {R.id.oldPasswordEdit, R.id.newPasswordEdit, R.id.repeatPasswordEdit}) {
            assertEquals(activity.getWindow().getDecorView().getWidth(), StartSupport.onScreen(activity.findViewById(field)).getWidth());
        }
        ((EditText) activity.findViewById(R.id.oldPasswordEdit)).setText("xmall123");
        ((EditText) activity.findViewById(R.id.newPasswordEdit)).setText("newpass88");
        ((EditText) activity.findViewById(R.id.repeatPasswordEdit)).setText("newpass88");
        StartSupport.onScreen(activity.findViewById(R.id.submitBtn)).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/members/changePassword.jhtml"));
        assertEquals("newpass88", Server.get().store().first("members", "userId", 1001).get("password").getAsString());
        toMainScreen(StartSupport.started(activity));
        assertEquals(LoginActivity.class.getName(), StartSupport.started(main).getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheGivesTheSettingsBack() throws Exception {
        SettingActivity activity = settings();
        StartSupport.click(activity.getWindow().getDecorView(), "清除缓存");
        // the clearing's wait dialog, which cannot be cancelled, closes by itself
        StartSupport.waitFor("the clearing's dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        StartSupport.tapOpen(activity, "关于我们");
    }
}
