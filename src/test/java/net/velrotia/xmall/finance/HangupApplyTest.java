package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.google.gson.JsonObject;

import net.velrotia.http.StandInServer;
import net.velrotia.http.Network;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.mall.CartTest;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;
import server.Server;
import net.velrotia.xmall.ui.hangup.HangupApplyForActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J095: applying for a credit account: the form is prefilled from the member (with the ID card
 * and licence photos uploaded before), its agreement link opens the credit protocol's page, the legal person's phone gets an SMS code, the agreement is
 * ticked, the application is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class HangupApplyTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        // the server keeps the ID card and licence photos member 13800000004 uploaded before
        JsonObject m = FinanceTestSupport.record("members", "userId", 1004);
        m.addProperty("legalIdPositive", "https://www.store.example/upload/image/idcard_1004.jpg");
        m.addProperty("businessLicenseImg", "https://www.store.example/upload/image/licence_1004.jpg");
    }

    /**
     * Member 13800000004 (no credit account) logs in, puts the home page's first recommended
     * product in the cart, settles it from the cart tab and taps the checkout's 申请挂账.
     */
    private static HangupApplyForActivity creditForm() throws Exception {
        MainActivity main = StartSupport.logIn("13800000004", "xmall456");
        GridView products = (GridView) main.findViewById(R.id.productsGridView);
        Activity product = net.velrotia.xmall.cloud.WorkshopTestSupport.tapRow(main, products, 0);
        StartSupport.onScreen(product.findViewById(R.id.addToCartBtn)).performClick();
        Network.settle();
        assertEquals(1, Server.get().store().where("cart_items", "userId", 1004).size());

        StartSupport.onScreen(main.findViewById(R.id.btn_car)).performClick();
        Network.settle();
        // the shop's 选择 box takes its line
        ExpandableListView lines = (ExpandableListView) main.findViewById(R.id.carExpandableListView);
        long shop = ExpandableListView.getPackedPositionForGroup(0);
        if (!CartTest.box(lines, shop).isChecked()) {
            CartTest.tick(lines, shop);
        }
        assertTrue(CartTest.box(lines, shop).isChecked());
        Activity checkout = StartSupport.tapOpen(main, "立即购买(1)");
        assertEquals(SettlementActivity.class, checkout.getClass());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.iv_hangup_apply).getVisibility());
        // it says what it opens: its picture carries the words 开通挂账
        android.widget.ImageView apply = (android.widget.ImageView) checkout.findViewById(R.id.iv_hangup_apply);
        assertEquals("开通挂账", String.valueOf(apply.getContentDescription()));
        assertEquals(R.drawable.btn_hangup_apply, org.robolectric.Shadows.shadowOf(apply.getDrawable()).getCreatedFromResId());
        Activity form = StartSupport.tapOpen(checkout, R.id.iv_hangup_apply);
        assertEquals(HangupApplyForActivity.class, form.getClass());
        return (HangupApplyForActivity) form;
    }

    /** The checkout offers the credit form; it is filled from the member and submitted. */
    @Test
    public void applicationIsSubmittedWithTheCheckedSmsCode() throws Exception {
        HangupApplyForActivity activity = creditForm();

        assertEquals("新兴汽车快修店", FinanceTestSupport.text(activity, R.id.et_garage_name));
        assertEquals("孙立新", FinanceTestSupport.text(activity, R.id.et_legal_name));
        assertEquals("13800000004", FinanceTestSupport.text(activity, R.id.et_legal_phone));
        StartSupport.onScreen(activity.findViewById(R.id.tv_hangup_xieyi)).performClick();
        String protocol = net.velrotia.xmall.xiuarticle.ArticlesTest.pageText(StartSupport.started(activity));
        assertTrue(protocol, protocol.contains("挂账服务协议") && protocol.contains("逾期未还的部分按日计收利息"));

        FinanceTestSupport.tap(activity.findViewById(R.id.tv_get_code));
        String code = FinanceTestSupport.smsCode("13800000004");
        assertNotNull(code);
        FinanceTestSupport.type(activity, R.id.et_garage_code, code);
        ((CheckBox) activity.findViewById(R.id.check_box_car_all)).setChecked(true);
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_submit));

        assertTrue(FinanceTestSupport.asked("/api/tenCar/common/noToken.jhtml"));
        JsonObject apply = FinanceTestSupport.record("hangup_applies", "userId", 1004);
        assertNotNull("no application made", apply);
        assertEquals("waitAudit", apply.get("status").getAsString());
        assertEquals("https://www.store.example/upload/image/licence_1004.jpg", apply.get("businessLicenseFile").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongSmsCodeStopsTheApplication() throws Exception {
        HangupApplyForActivity activity = creditForm();
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_get_code));
        FinanceTestSupport.type(activity, R.id.et_garage_code, "000000".equals(FinanceTestSupport.smsCode("13800000004")) ? "111111" : "000000");
        ((CheckBox) activity.findViewById(R.id.check_box_car_all)).setChecked(true);
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_submit));

        assertEquals("验证码错误", FinanceTestSupport.lastToast());
        assertEquals(null, FinanceTestSupport.record("hangup_applies", "userId", 1004));
    }
}
