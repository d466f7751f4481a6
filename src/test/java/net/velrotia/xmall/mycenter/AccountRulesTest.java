package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestRequest;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.bean.SendAddress;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CouponListVO;
import net.velrotia.xmall.vo.MyCouponListVO;
import net.velrotia.xmall.vo.MyInvoiceInfoVO;
import net.velrotia.xmall.vo.SaleFieldVO;
import net.velrotia.xmall.vo.SendAddressVO;
import net.velrotia.xmall.vo.XxIconVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the my-centre jobs (J086, J088, J090, J092) rest on, through the app's RestRequest and
 * value objects against the server stand-in: at most 8 addresses and one default, a coupon is
 * collected once and then listed as mine, the coin history pages newest first, and the sales
 * permissions come split into general and parts goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRulesTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server.signIn("13800000001");
    }

    private <T> T post(String url, Map<String, Object> params, Class<T> clazz) {
        return server.call(url, 2, params, null, clazz);
    }

    private Map<String, Object> address(String name, boolean isDefault) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("userId", "1001");
        p.put("areaId", "440106");
        p.put("consignee", name);
        p.put("address", "车陂路1号");
        p.put("mobile", "13800000009");
        p.put("isDefault", isDefault);
        return p;
    }

    @Test
    public void atMostEightAddressesAndOneDefault() {
        String save = "https://www.autoparts.example/api/members/receivers/saveOrUpdate.jhtml";
        assertTrue(post(save, address("李四", true), BaseVO.class).isSuccess());
        for (int i = 0; i < 6; i++) {
            assertTrue(post(save, address("收货人" + i, false), BaseVO.class).isSuccess());
        }
        BaseVO ninth = post(save, address("多余", false), BaseVO.class);
        assertFalse(ninth.isSuccess());
        assertEquals("收货地址不能大于8个", ninth.getMsg());

        Map<String, Object> list = new HashMap<String, Object>();
        list.put("userId", "1001");
        SendAddressVO all = post("https://www.shop.example/api/members/receivers/list.jhtml", list, SendAddressVO.class);
        assertEquals(8, all.getData().size());
        int defaults = 0;
        for (SendAddress a : all.getData()) {
            if (a.isDefault()) {
                defaults++;
                assertEquals("李四", a.getReceiverName());
            }
        }
        assertEquals(1, defaults);
    }

    @Test
    public void couponIsCollectedOnceThenListedAsMine() {
        String collect = "https://www.mall.example/api/garage/coupons/13/collect.jhtml";
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("couponId", "13");
        p.put("garageId", "501");
        assertTrue(post(collect, p, BaseVO.class).isSuccess());
        BaseVO again = post(collect, p, BaseVO.class);
        assertFalse(again.isSuccess());

        BaseVO soldOut = post("https://www.mall.example/api/garage/coupons/12/collect.jhtml", p, BaseVO.class);
        assertFalse(soldOut.isSuccess());

        MyCouponListVO mine = post("https://www.mall.example/api/garage/coupons.jhtml?garageId=501", null, MyCouponListVO.class);
        assertEquals(3, mine.getData().getCoupons().size());
        CouponListVO plaza = post("https://www.mall.example/api/garage/coupons/plaza.jhtml?garageId=501", null, CouponListVO.class);
        for (CouponListVO.DataBean.CouponsBean c : plaza.getData().getCoupons()) {
            if (c.getId() == 13) {
                assertTrue(c.isIssued());
            }
        }
    }

    @Test
    public void coinHistoryNewestFirstAndPermissionsSplit() {
        XxIconVO coins = post("https://www.mall.example/api/members/finance/coin/list.jhtml", new HashMap<String, Object>(), XxIconVO.class);
        assertEquals(3, coins.getData().getCoinBillList().size());
        assertEquals(-10, coins.getData().getCoinBillList().get(0).getCoinAmount());
        assertFalse(coins.getData().isHasNext());

        SaleFieldVO pms = post("https://www.mall.example/api/members/permissionInfo.jhtml", new HashMap<String, Object>(), SaleFieldVO.class);
        assertEquals(2, pms.getData().getCommPmsInfo().size());
        assertEquals(2, pms.getData().getEpcPmsInfo().size());
    }

    private BaseVO saveInvoice(Map<String, Object> body) {
        return server.send("https://www.shop-api.example/api/member/invoice/addInvoiceInfo.jhtml", 3, null, body,
                BaseVO.class);
    }

    @Test
    public void specialInvoiceNeedsTheBankDetails() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("invoiceType", 1);
        body.put("invoiceTitle", "广州顺达汽车维修有限公司");
        body.put("taxIdentificationNum", "91440101MA5XXXXXX1");
        body.put("consignee", "张师傅");
        body.put("consigneeMobile", "13800000001");
        body.put("areaId", "440106");
        body.put("address", "车陂路88号");
        assertFalse(saveInvoice(body).isSuccess());
        body.put("businessBank", "工商银行天河支行");
        body.put("businessBankAccount", "3602000000000000000");
        body.put("invoiceAddress", "广州市天河区车陂路88号");
        body.put("invoiceMobile", "020-88888888");
        assertTrue(saveInvoice(body).isSuccess());

        MyInvoiceInfoVO saved = post("https://www.shop-api.example/api/member/invoice/getInvoiceInfo.jhtml",
                new HashMap<String, Object>(), MyInvoiceInfoVO.class);
        assertEquals(1, saved.getData().size());
        assertEquals("工商银行天河支行", saved.getData().get(0).getBusinessBank());
        assertEquals("广东省广州市天河区", saved.getData().get(0).getAreaInfo().getFullName());
        assertEquals(0, saved.getData().get(0).getAuditStatus());
    }
}
