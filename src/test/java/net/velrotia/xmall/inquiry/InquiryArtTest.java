package net.velrotia.xmall.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.inquiry.InquiryCreateSpeechActivity;
import net.velrotia.xmall.ui.inquiry.InquiryOwnerBaojiadanShareActivity;
import net.velrotia.xmall.ui.inquiry.InquiryOwnerXunhuoShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The art the inquiry jobs run on: J044's speech button animates while held and rests when let
 * go; J055 / J056 hand the sheet to WeChat (installed on this phone) with the sheet's thumbnail
 * (real image coding, so the thumbnail has the size it has on a phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryArtTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** J044: from the login, the centre inquiry button, a VIN, then 语音询价; the button held and let go. */
    @Test
    public void j044SpeechButtonAnimatesWhileHeld() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity search = StartSupport.tapOpen(StartSupport.logIn(), R.id.rl_main_inquiry);
        ((EditText) search.findViewById(R.id.et_search_vin)).setText(InquiryJobsTest.VIN);
        search.findViewById(R.id.ll_search).performClick();
        Network.settle();
        InquiryCreateSpeechActivity speech = (InquiryCreateSpeechActivity) StartSupport.tapOpen(search, R.id.speechInquiryBtn);
        com.iflytek.cloud.SpeechRecognizer.pendingResults.add("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"换前刹车片\"}]}]}");
        View button = StartSupport.onScreen(speech.findViewById(R.id.ll_speech_btn));
        View image = speech.findViewById(R.id.iv_animation_img);

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(image.getBackground() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) image.getBackground()).isRunning());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        Network.settle();
        assertFalse(image.getBackground() instanceof AnimationDrawable);
        assertEquals(View.GONE, speech.findViewById(R.id.rl_animation).getVisibility());
    }

    /**
     * From the login: the home tile 报价单 (my inquiries), the inquiry XJ202612010001, its 更多 menu
     * and the menu entry given; returns the screen the entry opened.
     */
    private static Activity fromInquiryMenu(int entry) throws Exception {
        Activity list = StartSupport.tapOpen(StartSupport.logIn(), R.id.ll_main_baojia);
        // the inquiry has all its quotes: its tab, then its row
        tap(list, "全部报价(1)");
        tap(list, "询价单号：XJ202612010001");
        Activity detail = StartSupport.open(StartSupport.started(list));
        // the screen's 更多 button (the screen holds another, unwired view of that id)
        View more = wired(detail.getWindow().getDecorView(), R.id.moreBtn);
        assertNotNull("no 更多 button", more);
        more.performClick();
        java.lang.reflect.Field shown = detail.getClass().getDeclaredField("popupWindow");
        shown.setAccessible(true);
        android.widget.PopupWindow menu = (android.widget.PopupWindow) shown.get(detail);
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(entry).performClick();
        return StartSupport.open(StartSupport.started(detail));
    }

    /** Taps what shows the text (the row or tab holding it), the screen laid out as on a phone. */
    private static void tap(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View v = StartSupport.withText(root, text);
        assertNotNull("no \"" + text + "\" in " + StartSupport.texts(root), v);
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Network.settle();
    }

    private static View wired(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View hit = wired(((android.view.ViewGroup) v).getChildAt(i), id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static Intent assertSharedWithThumbnail(Activity share) {
        Intent sent = StartSupport.toWeChat(share);
        assertNotNull("nothing reached WeChat", sent);
        byte[] thumb = sent.getByteArrayExtra("_wxobject_thumbdata");
        assertNotNull("no thumbnail", thumb);
        assertTrue(thumb.length > 0);
        return sent;
    }

    /** J055: the inquiry sheet goes to WeChat with its thumbnail. */
    @Test
    public void j055InquirySheetReachesWeChatWithThumbnail() throws Exception {
        StartSupport.installWeChat();
        Activity share = fromInquiryMenu(R.id.toInquiryShare);
        assertTrue(share instanceof InquiryOwnerXunhuoShareActivity);
        share.findViewById(R.id.iv_baojiadan_share).performClick();
        Network.settle();
        assertSharedWithThumbnail(share);
    }

    /** J056: the owner's quotation goes to WeChat with its thumbnail. */
    @Test
    public void j056QuotationReachesWeChatWithThumbnail() throws Exception {
        StartSupport.installWeChat();
        Activity share = fromInquiryMenu(R.id.toBaojiadanShare);
        assertTrue(share instanceof InquiryOwnerBaojiadanShareActivity);
        share.findViewById(R.id.iv_baojiadan_share).performClick();
        Network.settle();
        // titled with the member's garage
        assertEquals("顺达汽车维修厂维修报价预算单", assertSharedWithThumbnail(share).getStringExtra("_wxobject_title"));
    }
}
