package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestRequest;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CloudCategorySelectVO;
import net.velrotia.xmall.vo.CloudOrderDetailVO;
import net.velrotia.xmall.vo.CloudOrderStatisticsVO;
import net.velrotia.xmall.vo.CloudOwnerConfirmVO;
import net.velrotia.xmall.vo.CloudCategoryVO;
import net.velrotia.xmall.vo.FinanceListVO;
import net.velrotia.xmall.vo.PartDepotVO;
import net.velrotia.xmall.vo.PartDetailVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The rules the workshop jobs rest on (J060, J061, J063, J068-J071, J074), through the app's own
 * RestRequest and value objects against the server stand-in: stocking in adds to the stock and
 * stocking out subtracts and refuses more than is held; a new part needs its category, unit and
 * price; a category name is unique under its parent; a service order moves only along
 * recepted → repairing → balanced → completed, and the dashboard counts follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkshopRulesTest {
    /**
     * Sent as serviceShopId in every request that names a shop.
     */
    private static final String SHOP = "601";
    /**
     * Prefix of every endpoint URL in this class.
     */
    private static final String API = "https://www.shop.example/api";

    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    /**
     * Signs in before each test so that every call is made as a signed-in user; the application
     * context is kept for later use.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server.signIn("13800000001");
    }

    private <T> T call(String url, int method, Map<String, Object> params, Class<T> clazz) {
        return server.call(url, method, params, null, clazz);
    }

    /**
     * Builds a map from alternating keys and values, with each key turned into a string. A
     * trailing key without a value is dropped because the loop needs i + 1 < length; for example,
     * params("a", 1, "b") gives {a=1}.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /**
     * Reads the part's detail, fails the test unless the call succeeded, and returns the held
     * amount.
     */
    private int stockOf(long partId) {
        PartDetailVO vo = call(API + "/member/material/" + partId + ".jhtml", 1, null, PartDetailVO.class);
        assertTrue(vo.isSuccess());
        return vo.getData().getAmount();
    }

    @Test
    public void aNewCustomerIsFoundByThePinyinOfTheName() {
        // The owner is created with a form post and then looked up by name in the owner list.
        assertTrue(call(API + "/member/owner.jhtml", 2, params("serviceShopId", SHOP, "realName", "张女士",
                "mobile", "13966660006", "gender", "0"), BaseVO.class).isSuccess());
        net.velrotia.xmall.vo.MyOwnerVO owners = call(API + "/member/501/serviceOwners.jhtml", 1, null,
                net.velrotia.xmall.vo.MyOwnerVO.class);
        String pinyin = null;
        for (net.velrotia.xmall.vo.MyOwnerVO.OwnerList o : owners.getData().getOwnerList()) {
            if ("张女士".equals(o.getOwnerName())) {
                pinyin = o.getNamePinYin();
            }
        }
        // The pinyin must be lower case with no spaces, and ü is written as v.
        assertEquals("zhangnvshi", pinyin);
    }

    @Test
    public void stockInAddsAndStockOutSubtractsButNotBeyondStock() {
        // Stock starts at 4; the stock-in of 3 below must raise it to 7.
        assertEquals(4, stockOf(2));
        BaseVO in = call(API + "/member/material/stockin.jhtml", 2, params("serviceShopId", SHOP, "materialId", "2",
                "type", "owner_purchase", "amount", 3, "purchasePrice", "150", "memberUserName", "张师傅"), BaseVO.class);
        assertTrue(in.getMsg(), in.isSuccess());
        assertEquals(7, stockOf(2));

        // Asking for 8 when 7 are held is refused with the shortage message, and the amount stays
        // at 7.
        BaseVO tooMany = call(API + "/member/material/stockout.jhtml", 2, params("serviceShopId", SHOP, "materialId", "2",
                "amount", 8, "type", "retail", "customerName", "李先生", "customerPhone", "13911110001"), BaseVO.class);
        assertFalse(tooMany.isSuccess());
        assertTrue(tooMany.getMsg(), tooMany.getMsg().contains("库存不足"));
        assertEquals(7, stockOf(2));

        // The batch stock-out uses indexed data[n] fields. Taking all 7 of part 2 leaves 0, and
        // part 1 ends at 10 after 2 are taken.
        BaseVO out = call(API + "/member/material/stockouts.jhtml", 2, params("serviceShopId", SHOP, "type", "retail",
                "data[0].materialId", "2", "data[0].amount", "7", "data[0].retailPrice", "260",
                "data[1].materialId", "1", "data[1].amount", "2", "data[1].retailPrice", "45"), BaseVO.class);
        assertTrue(out.getMsg(), out.isSuccess());
        assertEquals(0, stockOf(2));
        assertEquals(10, stockOf(1));
    }

    @Test
    public void aNewPartNeedsCategoryUnitAndPriceAndIsListedWithItsStock() {
        // Without measureUnitId the add is refused, even though a category and a price are given.
        BaseVO noUnit = call(API + "/member/material/add.jhtml", 2, params("serviceShopId", SHOP, "name", "火花塞",
                "categoryId", "4", "retailPrice", "35", "amount", "6"), BaseVO.class);
        assertFalse(noUnit.isSuccess());

        BaseVO ok = call(API + "/member/material/add.jhtml", 2, params("serviceShopId", SHOP, "name", "火花塞",
                "categoryId", "4", "measureUnitId", "1", "retailPrice", "35", "purchasePrice", "20", "amount", "6",
                "materialType", "matchBrand"), BaseVO.class);
        assertTrue(ok.getMsg(), ok.isSuccess());

        // The keyword search must find only the new part, with its stock of 6 and the category and
        // unit names resolved from the ids that were posted.
        PartDepotVO list = call(API + "/member/material/listWithStock.jhtml", 2,
                params("serviceShopId", SHOP, "pageNo", "1", "keyword", "火花塞"), PartDepotVO.class);
        assertEquals(1, list.getData().size());
        PartDepotVO.PartDepot part = list.getData().get(0);
        assertEquals(Integer.valueOf(6), part.getAmount());
        assertEquals("电器件", part.getMaterialCategoryName());
        assertEquals("个", part.getMeasureUnitName());
    }

    @Test
    public void aCategoryNameIsUniqueUnderItsParent() {
        // The same name under the same parent is accepted once; the identical second save is
        // refused.
        BaseVO added = call(API + "/member/materialCategory/saveOrUpdate.jhtml", 2,
                params("serviceShopId", SHOP, "name", "火花塞", "parent", "4"), BaseVO.class);
        assertTrue(added.getMsg(), added.isSuccess());
        BaseVO again = call(API + "/member/materialCategory/saveOrUpdate.jhtml", 2,
                params("serviceShopId", SHOP, "name", "火花塞", "parent", "4"), BaseVO.class);
        assertFalse(again.isSuccess());

        CloudCategorySelectVO top = call(API + "/member/materialCategory/listCategory.jhtml?serviceShopId=" + SHOP + "&categoryId=1",
                1, null, CloudCategorySelectVO.class);
        CloudCategoryVO electrics = null;
        for (CloudCategoryVO c : top.getData()) {
            if ("电器件".equals(c.getName())) {
                electrics = c;
            }
        }
        assertNotNull(electrics);
        // The parent field is a flag here: 1 means the category has children.
        assertEquals("a category with children is marked as a parent", 1, electrics.getParent());
    }

    @Test
    public void aServiceOrderMovesOnlyAlongItsStepsAndTheDashboardFollows() {
        // Dashboard counts before 7003 is moved on: one repairing and one completed.
        CloudOrderStatisticsVO before = call(API + "/member/serviceOrder/statistics.jhtml?serviceShopId=" + SHOP, 1, null,
                CloudOrderStatisticsVO.class);
        assertEquals(1, before.getData().getRepairingNum());
        assertEquals(1, before.getData().getCompleteNum());

        // 7003 waits for the owner: it cannot be settled before the repair started.
        CloudOwnerConfirmVO early = call(API + "/member/serviceOrder/7003/balanceOrder.jhtml?operator=x&money=120", 1, null,
                CloudOwnerConfirmVO.class);
        // Settling an order that has not started repair is refused, and the refusal must not write
        // a totalPrice.
        assertFalse(early.isSuccess());
        assertFalse("a refused settlement leaves no amount behind", Server.get().store().first("service_orders", "id", 7003).has("totalPrice"));
        // The steps must come in this order: repair, then settle with money=120, then complete.
        assertTrue(call(API + "/member/serviceOrder/7003/repair.jhtml", 1, null, CloudOwnerConfirmVO.class).isSuccess());
        assertTrue(call(API + "/member/serviceOrder/7003/balanceOrder.jhtml?operator=x&money=120", 1, null,
                CloudOwnerConfirmVO.class).isSuccess());
        assertTrue(call(API + "/member/serviceOrder/7003/completeOrder.jhtml?operator=x", 1, null,
                CloudOwnerConfirmVO.class).isSuccess());

        CloudOrderDetailVO detail = call(API + "/member/serviceOrder/7003.jhtml", 1, null, CloudOrderDetailVO.class);
        assertEquals("completed", detail.getData().getOrderDetail().getServiceStatusCode());
        // The settled money 120 is reported with two decimals, as 120.00.
        assertEquals("120.00", detail.getData().getOrderDetail().getTotalPrice());
        // Its income record carries the time it was paid, as the phone's clock tells it.
        FinanceListVO.DataBean.OrderListBean paid = call(API + "/member/serviceOrder/finance.jhtml?serviceShopId=" + SHOP + "&pageNo=1",
                1, null, FinanceListVO.class).getData().getOrderList().get(0);
        assertEquals("服务订单 SO202612140003", paid.getPayContent());
        // The pay date must lie within 120000 ms, two minutes, of the test machine's clock.
        assertTrue(paid.getPayDate().toString(), Math.abs(paid.getPayDate().getTime() - System.currentTimeMillis()) < 120000);

        CloudOrderStatisticsVO after = call(API + "/member/serviceOrder/statistics.jhtml?serviceShopId=" + SHOP, 1, null,
                CloudOrderStatisticsVO.class);
        // The completed count rises from 1 to 2 once 7003 is done.
        assertEquals("7003 never waited for its car", 2, after.getData().getWaitConfirmNum());
        assertEquals(2, after.getData().getCompleteNum());
    }

    @Test
    public void aServiceOrderWithAWrongItemIsRefusedAndLeavesNothingBehind() {
        // Table sizes are taken before posting an order whose only item has quantity 0.
        int orders = Server.get().store().table("service_orders").size();
        int items = Server.get().store().table("service_order_items").size();
        BaseVO refused = call(API + "/member/serviceOrder.jhtml", 2, params("ownerName", "赵先生", "ownerMobile", "13955550009",
                "vehicleNumber", "粤A24680", "vehicleId", "1", "items[0].type", "part", "items[0].materialId", "1",
                "items[0].price", "45", "items[0].quantity", "0", "items[0].action", "create"), BaseVO.class);
        // The refusal must add neither an order nor any item lines, and must create no owner for
        // the new mobile number.
        assertFalse(refused.isSuccess());
        assertEquals(orders, Server.get().store().table("service_orders").size());
        assertEquals(items, Server.get().store().table("service_order_items").size());
        assertTrue(Server.get().store().where("owners", "mobile", "13955550009").isEmpty());
    }

    @Test
    public void theBossCannotBeDeletedAndAPhoneIsOneAccount() {
        // The account that the test's name calls the boss cannot be deleted.
        BaseVO boss = call(API + "/member/user/301/delete.jhtml", 1, null, BaseVO.class);
        assertFalse(boss.isSuccess());
        BaseVO taken = call(API + "/member/user.jhtml", 2, params("serviceShopId", SHOP, "name", "新人", "mobile", "13800001002",
                "username", "13800001002", "gender", 1, "userType", "warehouser"), BaseVO.class);
        // A mobile number that already belongs to an account is refused as a new user.
        assertFalse(taken.isSuccess());
        BaseVO added = call(API + "/member/user.jhtml", 2, params("serviceShopId", SHOP, "name", "新人", "mobile", "13800001009",
                "username", "13800001009", "gender", 1, "userType", "warehouser"), BaseVO.class);
        assertTrue(added.getMsg(), added.isSuccess());
        // A new user's stored password must be 000000.
        assertEquals("000000", Server.get().store().first("shop_users", "mobile", "13800001009").get("password").getAsString());
    }

    @Test
    public void aScannedPartOutOfStockIsRefused() {
        PartDetailVO scanned = call(API + "/member/material/scanBH.jhtml?bh=XX000003&serviceShopId=" + SHOP, 1, null, PartDetailVO.class);
        // Scanning a part with no stock is refused with exactly the shortage message.
        assertFalse(scanned.isSuccess());
        assertEquals("库存不足", scanned.getMsg());
        PartDetailVO other = call(API + "/member/material/scanBH.jhtml?bh=XX000004&serviceShopId=" + SHOP, 1, null, PartDetailVO.class);
        // A second code is refused as well; the assert message says it belongs to another
        // workshop.
        assertFalse("another workshop's part", other.isSuccess());
    }
}
