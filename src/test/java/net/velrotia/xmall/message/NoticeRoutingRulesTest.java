package net.velrotia.xmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;

import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.xmall.bean.ActivityExra;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailVThreeActivity;
import net.velrotia.xmall.ui.message.SystemMessageActivity;
import net.velrotia.xmall.ui.order.OrderDetailActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;
import net.velrotia.xmall.util.MessageUtil;
import net.velrotia.xmall.util.UserAuthUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J007: which screen a business notice opens. A notice names it by its action (and params); a
 * plain text notice from a business account falls back to that account's screen; permissions the
 * user lacks keep the screen shut; a notice that names nothing opens the main screen when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeRoutingRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TIMManager.getInstance().init(context, new TIMSdkConfig(1400000000));
        TIMManager.getInstance().logout(null);   // a fresh IM session: no conversations from other tests
        TIMManager.getInstance().login("garage_1001", "sig-garage_1001", null);
        UserAuthUtil.setUserAuthQuotationView(true);
        UserAuthUtil.setUserAuthOrderView(true);
    }

    @After
    public void tearDown() {
        // the permission flags are process-wide; leave them as a fresh start has them
        UserAuthUtil.setUserAuthQuotationView(false);
        UserAuthUtil.setUserAuthOrderView(false);
    }

    private static TIMMessage arrived(String sender, TIMMessage message) {
        return TIMManager.getInstance().receive(sender, message);
    }

    @Test
    public void customNoticeOpensTheScreenItsActionNames() {
        String data = "{\"actionUrl\":\"saleOrder\",\"params\":{\"goId\":\"8801\"},\"businessType\":\"saleorder\"}";
        TIMMessage notice = arrived("saleorder", new CustomMessage(data, "订单已发货", "").getMessage());
        Intent intent = MessageUtil.parseEMMessage(context, notice, true);
        assertEquals(OrderDetailVTwoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8801", intent.getStringExtra("orderId"));
        assertEquals("GO", intent.getStringExtra("type"));
        assertTrue(intent.getBooleanExtra("_MESSAGE_FROM", false));
    }

    @Test
    public void textNoticeOfAnOrderAccountOpensTheOrderByItsNumber() {
        TIMMessage text = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("您的订单【SO20231120001】已发货");
        text.addElement(elem);
        Intent intent = MessageUtil.parseEMMessage(context, arrived("purchaseorder", text), false);
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SO20231120001", intent.getStringExtra("orderSn"));
        assertTrue(intent.getBooleanExtra("_MESSAGE_CONTENT_FROM", false));

        TIMMessage system = new TIMMessage();
        TIMTextElem systemText = new TIMTextElem();
        systemText.setText("系统维护通知");
        system.addElement(systemText);
        Intent systemIntent = MessageUtil.parseEMMessage(context, arrived("system", system), false);
        assertEquals(SystemMessageActivity.class.getName(), systemIntent.getComponent().getClassName());
        assertEquals("system", systemIntent.getStringExtra("userId"));
    }

    @Test
    public void missingPermissionKeepsTheScreenShut() {
        String params = "{\"enquiryId\":\"77\",\"enquiryType\":\"quickEnquiry\"}";
        ActivityExra allowed = MessageUtil.parseActivityByAction("enquiry", params, null);
        assertEquals(InquiryProductDetailVThreeActivity.class, allowed.getActivityClass());
        assertEquals("77", allowed.getExra().getString("inquiryId"));

        UserAuthUtil.setUserAuthQuotationView(false);
        assertNull(MessageUtil.parseActivityByAction("enquiry", params, null).getActivityClass());
    }

    @Test
    public void noticeNamingNothingOpensTheMainScreenWhenTapped() {
        TIMMessage notice = arrived("promotion", new CustomMessage("{\"actionUrl\":\"quotation\",\"params\":{}}", "新报价", "").getMessage());
        assertEquals(MainActivity.class.getName(),
                MessageUtil.parseEMMessage(context, notice, true).getComponent().getClassName());
        assertNull(MessageUtil.parseEMMessage(context, notice, false));
        assertEquals(TIMConversationType.C2C, notice.getConversation().getType());
    }
}
