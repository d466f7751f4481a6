/*
 * Drives the owner demand, grab and reservation endpoints directly over HTTP, without any screen,
 * and checks both the replies and the records kept in Server.get().store(). Each request goes out
 * through post, signed in by setUp, and carries parameter maps built by params. The tests rely on
 * seeded records. Demands 9001 and 9002 are open, 9003 has ended, 9005 already holds this shop's
 * bid, member 1001 has a coin balance, and reservation 2001 is waiting. Within a test the calls
 * must run in the order written, because each step changes what the next one sees.
 */
package net.velrotia.xmall.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.bean.GrabStatus;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.GrabInfoVO;
import net.velrotia.xmall.vo.OwnerRobDetail;
import net.velrotia.xmall.vo.OwnerRobVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The rules the demand jobs (J075, J076) rest on: only open demands are offered, a bid is a whole
 * price given once while bidding is open, a bid demand leaves the open list and shows as bidding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnerDemandRulesTest {
    private static final String API = "https://www.shop.example/api";

    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Signing in before every test makes each call act as this account.
        server.signIn("13800000001");
    }

    /**
     * Sends params to API + path and parses the reply into clazz. Every endpoint in these tests is
     * reached through here, always for shop 601.
     */
    private <T> T post(String path, Map<String, Object> params, Class<T> clazz) {
        return server.call(API + path, 2, params, null, clazz);
    }

    /**
     * Reads the arguments as key, value pairs and turns each key into a string with
     * String.valueOf. With an odd count the last key is dropped, because the loop needs i + 1 in
     * range, so params("a", 1, "b") gives {a=1}. A repeated key keeps its later value.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /**
     * Asks only for page 1 of shop 601's open demands. Every listed demand must carry a positive
     * end date before its id is collected.
     */
    private List<Integer> openDemands() {
        OwnerRobVO vo = post("/owner/demand/list.jhtml", params("serviceShopId", 601, "pageNo", 1), OwnerRobVO.class);
        assertTrue(vo.isSuccess());
        List<Integer> ids = new ArrayList<Integer>();
        for (OwnerRobVO.Demand d : vo.getData().getDemandList()) {
            assertTrue(d.getEndDate() > 0);
            ids.add(d.getDemandId());
        }
        return ids;
    }

    @Test
    public void onlyOpenDemandsNotYetBidOnAreOffered() {
        List<Integer> ids = openDemands();
        assertTrue(ids.contains(9001));
        assertTrue(ids.contains(9002));
        assertFalse("ended", ids.contains(9003));
        assertFalse("already bid on", ids.contains(9005));
    }

    @Test
    public void aBidIsAWholePriceGivenOnceWhileBiddingIsOpen() {
        // Four bids on the same endpoint. Ended demand 9003 is refused. "99.5" is refused for not
        // being a whole price. "260" with the member id is accepted. A second bid of "250" on 9001
        // is refused.
        assertFalse(post("/owner/demand/member/submit_price.jhtml",
                params("serviceShopId", 601, "demandId", 9003, "price", "100"), BaseVO.class).isSuccess());
        assertFalse(post("/owner/demand/member/submit_price.jhtml",
                params("serviceShopId", 601, "demandId", 9001, "price", "99.5"), BaseVO.class).isSuccess());
        BaseVO ok = post("/owner/demand/member/submit_price.jhtml",
                params("serviceShopId", 601, "demandId", 9001, "price", "260", "memberUserId", "1001"), BaseVO.class);
        assertTrue(ok.getMsg(), ok.isSuccess());
        assertFalse("only once", post("/owner/demand/member/submit_price.jhtml",
                params("serviceShopId", 601, "demandId", 9001, "price", "250"), BaseVO.class).isSuccess());

        // Once bid on, 9001 drops out of the open list. view_member answers in two shapes: with
        // viewType 1, read as OwnerRobDetail, its status is "bidded"; without it, read as
        // GrabInfoVO, the status is GrabStatus.bidding.
        assertFalse(openDemands().contains(9001));
        OwnerRobDetail detail = post("/owner/demand/view_member.jhtml",
                params("serviceShopId", 601, "demandId", 9001, "viewType", "1"), OwnerRobDetail.class);
        assertEquals("bidded", detail.getData().getStatus());
        GrabInfoVO grab = post("/owner/demand/view_member.jhtml",
                params("serviceShopId", 601, "demandId", 9001), GrabInfoVO.class);
        assertEquals(GrabStatus.bidding, grab.getData().getStatus());
    }

    @Test
    public void givingUpAGrabCostsHundredCoinsAndOnlyOnce() {
        // The balance is read before cancelling, so the check below asserts a drop of exactly 100
        // coins whatever the seeded amount. A second cancel of 9005 must fail.
        long before = Server.get().store().first("members", "userId", 1001).get("coinBalance").getAsLong();
        GrabInfoVO cancelled = post("/owner/demand/member/cancel.jhtml", params("serviceShopId", 601, "demandId", 9005), GrabInfoVO.class);
        assertTrue(cancelled.getMsg(), cancelled.isSuccess());
        assertEquals(GrabStatus.cancelShop, cancelled.getData().getStatus());
        assertEquals(before - 100, Server.get().store().first("members", "userId", 1001).get("coinBalance").getAsLong());
        assertFalse(post("/owner/demand/member/cancel.jhtml", params("serviceShopId", 601, "demandId", 9005), GrabInfoVO.class).isSuccess());
    }

    @Test
    public void aReservationIsAnsweredOnce() {
        // After an accept, a refuse of the same reservation fails. The service order created for
        // it stays at "created".
        BaseVO accepted = post("/member/reservation/2001/acceptReservation.jhtml", params(), BaseVO.class);
        assertTrue(accepted.getMsg(), accepted.isSuccess());
        assertFalse(post("/member/reservation/2001/refuseReservation.jhtml", params(), BaseVO.class).isSuccess());
        // The reservation's serviceOrderId is used as the id to look up in service_orders.
        JsonObject order = Server.get().store().first("service_orders", "id",
                Server.get().store().first("reservations", "id", 2001).get("serviceOrderId"));
        assertEquals("created", order.get("serviceStatusCode").getAsString());
    }
}
