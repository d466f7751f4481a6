/*
 * Walks the garage sign-up screens under Robolectric, from the app's start to the registration
 * record in the server store. photoStep goes through the account screen (phone, SMS code,
 * agreement) and the info screen (details, area picker, first business scope), then returns the
 * photo step. pick fills one photo slot: it writes a small solid PNG into the cache dir, hands its
 * file Uri back as the album's result, and waits until the slot shows a bitmap of that width. Each
 * test submits and then checks either the registrations record for mobileNo 13900000009 or the
 * toast.
 */
package net.velrotia.xmall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.message.MemberTestSupport;
import net.velrotia.xmall.ui.login.UserRegisterAccountActivity;
import net.velrotia.xmall.ui.login.UserRegisterFinishActivity;
import net.velrotia.xmall.ui.login.UserRegisterInfoActivity;
import net.velrotia.xmall.ui.login.UserRegisterPhotoActivity;
import net.velrotia.xmall.vo.AreaVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Server;

/**
 * J004: signing up a garage starts on the login screen the app starts on, with 注册, with the phone: the SMS code sent to it is filled in, and with
 * the agreement ticked the next step offers the business scopes to choose from; with the garage's details and its photos the registration is
 * sent, each photo under its own name.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * A new StandInServer is made for each test instance.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void registrationUploadsEachPhotoUnderItsName() throws Exception {
        // Each slot gets its own name and width (30, 40, 50), so each wait can tell which picture
        // a slot shows. The names reappear as the suffixes of the uploaded file names.
        UserRegisterPhotoActivity photos = photoStep();
        pick(photos, R.id.idCardFrontLayout, R.id.idCardFrontImg, "idcard", 30, 20, Color.BLUE);
        pick(photos, R.id.doorHeadLayout, R.id.doorHeadImg, "door", 40, 30, Color.RED);
        pick(photos, R.id.businessLicenseLayout, R.id.businessLicenseImg, "licence", 50, 40, Color.GREEN);
        StartSupport.onScreen(photos.findViewById(R.id.submitBtn)).performClick();
        // Settles after submit so the uploads and the registration request finish before the store
        // is read.
        MemberTestSupport.settle();

        assertEquals(UserRegisterFinishActivity.class.getName(), StartSupport.started(photos).getComponent().getClassName());
        JsonObject r = Server.get().store().first("registrations", "mobileNo", "13900000009");
        assertEquals("汽修小站", r.get("shopName").getAsString());
        // The area picked in photoStep (广东省 > 广州市 > 海珠区) must arrive as areaId 440105.
        assertEquals("440105", r.get("areaId").getAsString());
        JsonObject sent = r.getAsJsonObject("photos");
        // Each stored name must end in _ plus the pick name plus .jpg, even though the picked
        // files are .png. The message argument prints the whole photos object on failure.
        assertTrue(sent.toString(), sent.get("businessLicense").getAsString().endsWith("_licence.jpg"));
        assertTrue(sent.toString(), sent.get("doorHead").getAsString().endsWith("_door.jpg"));
        assertTrue(sent.toString(), sent.get("idCardFront").getAsString().endsWith("_idcard.jpg"));
    }

    @Test
    public void aMissingLicenceIsAskedFor() throws Exception {
        UserRegisterPhotoActivity photos = photoStep();
        // Only the door photo is picked, so the licence is missing at submit.
        pick(photos, R.id.doorHeadLayout, R.id.doorHeadImg, "door", 40, 30, Color.RED);
        StartSupport.onScreen(photos.findViewById(R.id.submitBtn)).performClick();
        MemberTestSupport.settle();

        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        // assertNull shows that no registration was stored for the phone.
        assertNull(Server.get().store().first("registrations", "mobileNo", "13900000009"));
    }

    /** The system closes the photo step while the album is in front: the photo handed back to the step made anew goes to its slot, and the one picked before stays. */
    @Test
    public void aPhotoHandedBackToTheRemadeStepIsKept() throws Exception {
        UserRegisterPhotoActivity photos = photoStep();
        // The door photo is picked first, so the test can show it survives the recreation.
        pick(photos, R.id.doorHeadLayout, R.id.doorHeadImg, "door", 40, 30, Color.RED);
        StartSupport.onScreen(photos.findViewById(R.id.businessLicenseLayout)).performClick();
        StartSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        // The album request for the licence slot is captured, but its result is not delivered to
        // this instance.
        ShadowActivity.IntentForResult album = shadowOf(photos).getNextStartedActivityForResult();
        Bundle saved = new Bundle();
        // Saves state as the system would before destroying the activity. The new instance is
        // built from the same intent and restored through setup(saved).
        new Instrumentation().callActivityOnSaveInstanceState(photos, saved);
        UserRegisterPhotoActivity again = Robolectric.buildActivity(UserRegisterPhotoActivity.class, photos.getIntent()).setup(saved).get();
        // The result reaches the new instance with the old request's code, so after the restore
        // that code must still map to the licence slot. door.png, 40 wide, is reused, so the
        // licence image is expected at width 40.
        shadowOf(again).callOnActivityResult(album.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(again.getCacheDir(), "door.png"))));
        StartSupport.waitFor("the licence photo shown", () -> {
            Drawable d = ((ImageView) again.findViewById(R.id.businessLicenseImg)).getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 40;
        });
        StartSupport.onScreen(again.findViewById(R.id.submitBtn)).performClick();
        MemberTestSupport.settle();

        JsonObject sent = Server.get().store().first("registrations", "mobileNo", "13900000009").getAsJsonObject("photos");
        // Both the restored door photo and the licence delivered after recreation must be in the
        // registration.
        assertTrue(sent.toString(), sent.has("businessLicense") && sent.has("doorHead"));
    }

    /** From the app's start: 注册, the phone and its SMS code, the garage's details; returns the photo step. */
    private static UserRegisterPhotoActivity photoStep() throws Exception {
        // 注册 on the start screen opens the account step.
        UserRegisterAccountActivity account = (UserRegisterAccountActivity) StartSupport.tapOpen(StartSupport.start(), R.id.registerBtn);
        ((EditText) StartSupport.onScreen(account.findViewById(R.id.phoneText))).setText("13900000009");
        StartSupport.onScreen(account.findViewById(R.id.getCodeBtn)).performClick();
        MemberTestSupport.settle();
        String sent = Server.get().store().first("sms_codes", "mobile", "13900000009").get("code").getAsString();
        // The screen must fill in the sent SMS code itself, since the test never types it.
        assertEquals(sent, ((EditText) account.findViewById(R.id.verifyCodeText)).getText().toString());

        ((CheckBox) StartSupport.onScreen(account.findViewById(R.id.selectCheckBox))).performClick();
        StartSupport.onScreen(account.findViewById(R.id.nextBtn)).performClick();
        MemberTestSupport.settle();
        Intent next = StartSupport.started(account);
        assertEquals(UserRegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        // The phone number is handed on to the info step as the "phone" extra.
        assertEquals("13900000009", next.getStringExtra("phone"));

        UserRegisterInfoActivity info = (UserRegisterInfoActivity) StartSupport.open(next);
        MemberTestSupport.settle();
        GridView scopes = (GridView) info.findViewById(R.id.gridList);
        // The info step must offer six business scopes.
        assertEquals(6, scopes.getAdapter().getCount());

        ((EditText) StartSupport.onScreen(info.findViewById(R.id.shopNameText))).setText("汽修小站");
        ((EditText) StartSupport.onScreen(info.findViewById(R.id.userNameText))).setText("王五");
        ((RadioButton) info.findViewById(R.id.maleRadio)).performClick();
        ((EditText) StartSupport.onScreen(info.findViewById(R.id.cardNumText))).setText("440105199001011234");
        // the area picker: 广东省 > 广州市 > 海珠区
        StartSupport.onScreen(info.findViewById(R.id.areaSelectLayout)).performClick();
        MemberTestSupport.settle();
        // The area picker is a popup window, found as the latest one shown.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView areas = (ListView) picker.findViewById(R.id.addressList);
        // the picker covers the form with a solid page; its level tabs say which level is open
        assertEquals(android.graphics.PixelFormat.OPAQUE, picker.getBackground().getOpacity());
        View province = picker.findViewById(R.id.provinceText);
        int[] tab = new int[2], pos = new int[2];
        // Each level tab's screen top must equal the province tab's top, which puts all four tabs
        // in one row.
        province.getLocationOnScreen(tab);
        for (String level : new String[]{"省份", "城市", "区县", "街道"}) {
            StartSupport.onScreen(StartSupport.withText(picker, level)).getLocationOnScreen(pos);
            assertEquals(level + " stands in the tabs' row", tab[1], pos[1]);
        }
        // the open level, 省份, has its red line right under its word
        StartSupport.onScreen(picker.findViewById(R.id.provinceLineRed)).getLocationOnScreen(pos);
        // The red line must sit at the province tab's x and at the tab's top plus its height. For
        // a tab at (24, 300) that is 40 high, the expected value is "24,340". The coordinates are
        // compared as one string so both show in a failure message.
        assertEquals(tab[0] + "," + (tab[1] + province.getHeight()), pos[0] + "," + pos[1]);
        // The open tab's text colour must differ from the closed city tab's.
        assertTrue(((TextView) picker.findViewById(R.id.provinceText)).getCurrentTextColor() != ((TextView) picker.findViewById(R.id.cityText)).getCurrentTextColor());
        for (String name : new String[]{"广东省", "广州市", "海珠区"}) {
            // Finds the item by name, where the last match wins. A value of -1 means the name is
            // absent, and the assertion fails with that name as its message.
            int at = -1;
            for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                if (name.equals(((AreaVO.AreaDetail) areas.getAdapter().getItem(i)).getName())) {
                    at = i;
                }
            }
            assertTrue(name, at >= 0);
            // Clicks with a null view at position and id at, then settles so the list shows the
            // next level before the next name is searched.
            areas.performItemClick(null, at, at);
            MemberTestSupport.settle();
        }
        // The three chosen names are joined with no separator.
        assertEquals("广东省广州市海珠区", ((TextView) info.findViewById(R.id.areaNameText)).getText().toString());
        ((EditText) StartSupport.onScreen(info.findViewById(R.id.locationText))).setText("新港路12号");
        ((EditText) StartSupport.onScreen(info.findViewById(R.id.noteText))).setText("周日休息");
        // Chooses the first business scope through the button in the grid's first child.
        StartSupport.onScreen(scopes.getChildAt(0).findViewById(R.id.serviceTypeBtn)).performClick();
        MemberTestSupport.settle();
        // tapOpen returns the activity started by next, which is the photo step.
        return (UserRegisterPhotoActivity) StartSupport.tapOpen(info, R.id.nextBtn);
    }

    /** Taps the photo slot, chooses 相册 and hands back a small picture of its own, as the album would. */
    private static void pick(UserRegisterPhotoActivity photos, int slot, int shown, String name, int w, int h, int colour)
            throws Exception {
        // Tapping the slot's layout opens a dialog whose 相册 option starts the album.
        photos.findViewById(slot).performClick();
        StartSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult album = shadowOf(photos).getNextStartedActivityForResult();
        // The album request must be an ACTION_PICK intent.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picture = new File(photos.getCacheDir(), name + ".png");
        // The ARGB_8888 bitmap is filled with one colour and saved as PNG. PNG is lossless, so the
        // quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the result matched to the captured album intent.
        shadowOf(photos).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the slot shows the picture handed back
        StartSupport.waitFor("the " + name + " photo shown", () -> {
            // The slot counts as filled only once it holds a BitmapDrawable of width w. The check
            // is polled through waitFor rather than asserted once, so the image may appear after
            // the result returns.
            Drawable d = ((ImageView) photos.findViewById(shown)).getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == w;
        });
    }
}
