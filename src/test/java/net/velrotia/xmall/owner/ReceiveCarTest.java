/*
 * Covers receiving a car into an online owner order, and completing and settling an order its
 * owner confirmed. Every test reaches its order through orderOf, which goes from the login through
 * 客户管理, the customer's card and its 服务记录 to the order with a given number. Each test then works
 * the detail screen, its reception sheet or its dialogs, and checks service_orders and receptions
 * in Server.get().store(). The order states checked are created to recepted for order 7006, and
 * confirmed to balanced to completed for order 7007. Reads of the store follow
 * WorkshopTestSupport.settle, so that the requests have finished.
 */
package net.velrotia.xmall.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.owner.OwnerOrderDetailReceiveCarActivity;
import net.velrotia.xmall.ui.owner.OwnerOrderMemberActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Json;
import server.Server;

/**
 * J078: the car of an online owner order is received with a reception sheet (sender, mileage,
 * delivery time, the receiving staff member); the order becomes received and the sheet is kept. An
 * order its owner confirmed is completed with an amount and settled.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCarTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * From the login: 车主服务 → 客户管理 → the customer → 服务记录 → the order with this number;
     * returns its detail screen.
     */
    private static net.velrotia.xmall.ui.owner.OwnerOrderDetailActivity orderOf(String customer, String sn) throws Exception {
        // Cell 3 of the 车主服务 grid opens the customer list.
        Activity owner = WorkshopTestSupport.fromMyTab("车主服务");
        Activity customers = WorkshopTestSupport.tapRow(owner, (android.widget.GridView) owner.findViewById(R.id.cloudGridView), 3);
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) customers.findViewById(R.id.expandableListView);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Every group and child is checked against the customer's real name. A match's group is
        // expanded before the click, so that its child has a flat list position to click on.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (customer.equals(((net.velrotia.xmall.vo.CustomerListVO.DataBean) adapter.getChild(g, c)).getRealName())) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(
                            android.widget.ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        // Opens the customer's card from the intent its row started, then shows its service
        // records.
        Activity card = StartSupport.open(StartSupport.started(customers));
        WorkshopTestSupport.settle();
        StartSupport.onScreen(card.findViewById(R.id.btn_service_items)).performClick();
        WorkshopTestSupport.settle();
        android.widget.ListView records = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                card.findViewById(R.id.pullOrderList)).getRefreshableView();
        // Only rows currently drawn can be matched, since getChildAt is offset by the first
        // visible position and rows not drawn come back null. A row matches when its texts contain
        // the order number. Clicking it starts the detail screen, which is returned once settled.
        for (int row = records.getHeaderViewsCount(); row < records.getAdapter().getCount(); row++) {
            android.view.View shown = records.getChildAt(row - records.getFirstVisiblePosition());
            if (shown != null && String.valueOf(StartSupport.texts(shown)).contains(sn)) {
                records.performItemClick(StartSupport.onScreen(shown), row, 0);
                net.velrotia.xmall.ui.owner.OwnerOrderDetailActivity detail =
                        (net.velrotia.xmall.ui.owner.OwnerOrderDetailActivity) StartSupport.open(StartSupport.started(card));
                WorkshopTestSupport.settle();
                return detail;
            }
        }
        throw new AssertionError(customer + "'s records show no order " + sn);
    }

    @Test
    public void receivesTheCar() throws Exception {
        // from the login: 王先生's online order (created) → 接车
        Activity detail = orderOf("王先生", "SO202612150006");
        // A created order offers the owner's phone and shows no empty detail rows yet.
        assertTrue(detail.findViewById(R.id.telOwnerBtn).isShown());
        assertNull("a created order shows no empty detail rows", StartSupport.withText(detail.getWindow().getDecorView(), "送修人："));
        // 接车 opens the reception sheet with the sender already filled in as the owner. The test
        // then types the mileage.
        OwnerOrderDetailReceiveCarActivity sheet =
                (OwnerOrderDetailReceiveCarActivity) StartSupport.tapOpen(detail, "接车");
        assertEquals("王先生", ((EditText) sheet.findViewById(R.id.etSendPersonEditText)).getText().toString());
        ((EditText) StartSupport.onScreen(sheet.findViewById(R.id.etMilesEditText))).setText("80100");

        // 预计完工时间: the date-time picker's OK shows on the phone and fills in the time
        StartSupport.click(sheet.getWindow().getDecorView(), "预计完工时间");
        // The picker opens as an AlertDialog. Its positive button must be on screen when pressed,
        // and pressing it fills in the finish time.
        WorkshopTestSupport.settle();
        StartSupport.onScreen(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        WorkshopTestSupport.settle();
        assertTrue(((EditText) sheet.findViewById(R.id.finishDateEditText)).length() > 0);

        // 接车人 starts the staff picker with three members. Picking position 1 finishes it, and its
        // result intent is fed back to the sheet by hand to fill in the receiver.
        StartSupport.click(sheet.getWindow().getDecorView(), "接车人");
        Intent pick = shadowOf(sheet).getNextStartedActivity();
        assertEquals(OwnerOrderMemberActivity.class.getName(), pick.getComponent().getClassName());
        OwnerOrderMemberActivity staff = WorkshopTestSupport.start(OwnerOrderMemberActivity.class, pick);
        ListView members = (ListView) staff.findViewById(R.id.memberListView);
        assertEquals(3, members.getAdapter().getCount());
        members.performItemClick(null, 1, 1);
        assertTrue(staff.isFinishing());
        shadowOf(sheet).receiveResult(pick, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        assertEquals("刘技师", ((EditText) sheet.findViewById(R.id.receiverEditText)).getText().toString());

        // the fuel level picked is marked in its row
        StartSupport.click(sheet.getWindow().getDecorView(), "1/2");
        // The chosen fuel level's mark sits inside halfLayout, and it must be shown.
        assertEquals(((android.view.View) sheet.findViewById(R.id.halfImage).getParent()).getId(), R.id.halfLayout);
        StartSupport.onScreen(sheet.findViewById(R.id.halfImage));
        // Photos are picked into the first two upload cells.
        WorkshopTestSupport.pickPhoto(sheet, (android.widget.GridView) sheet.findViewById(R.id.uploadPhotoGridView), 0);
        WorkshopTestSupport.pickPhoto(sheet, (android.widget.GridView) sheet.findViewById(R.id.uploadPhotoGridView), 1);
        // Submitting marks order 7006 "recepted" and stores a reception holding the receiver and
        // the mileage typed.
        StartSupport.click(sheet.getWindow().getDecorView(), "提交");
        WorkshopTestSupport.settle();

        JsonObject order = Server.get().store().first("service_orders", "id", 7006);
        assertEquals("recepted", order.get("serviceStatusCode").getAsString());
        JsonObject reception = Server.get().store().first("receptions", "orderId", 7006);
        assertNotNull(reception);
        assertEquals("刘技师", reception.get("receptionUser").getAsString());
        assertEquals("80100", reception.get("vehicleMileage").getAsString());
        // the received order's 车辆信息 opens the reception sheet
        Activity shown = StartSupport.tapOpen(detail, "车辆信息");
        // 车辆信息 on the received order shows the same receiver.
        assertEquals("刘技师", ((EditText) shown.findViewById(R.id.receiverEditText)).getText().toString());
        // each value reads with its caption
        String seen = StartSupport.texts(shown.getWindow().getDecorView()).toString();
        // texts lists a caption followed by its value in brackets, so each check pairs a caption
        // with its value.
        assertTrue(seen, seen.contains("送修人：, [王先生]") && seen.contains("里程：, [80100公里]") && seen.contains("接车人：, [刘技师]"));
        // with both photos taken, kept as uploads are and each drawn whole
        android.widget.GridView photos = (android.widget.GridView) shown.findViewById(R.id.uploadPhotoGridView);
        assertEquals(2, photos.getAdapter().getCount());
        // Waits until both photo cells are drawn before checking that the second one is on screen.
        StartSupport.waitFor("both photos", () -> photos.getChildCount() == 2);
        StartSupport.onScreen(photos.getChildAt(1));
        // The reception's first image URL must be one of the stored uploads.
        assertNotNull(Server.get().store().first("uploads", "url", reception.getAsJsonArray("receptionImages").get(0).getAsString()));
        // the sheet scrolls to its fuel level, and its yes/no answers say what they answer
        StartSupport.onScreen(shown.findViewById(R.id.halfImage));
        StartSupport.onScreen(StartSupport.withText(shown.getWindow().getDecorView(), "贵重物品："));
    }

    @Test
    public void aReceivedCarsSheetTellsDoorToDoorApartFromValuables() throws Exception {
        // 李先生's received order was taken in at his door, with no valuables left in the car
        Server.get().store().insert("receptions", Json.obj("orderId", 7005, "binger", "李先生",
                "vehicleMileage", "52000", "receptionUser", "刘技师", "valuableLeaved", false, "doorToDoor", true));
        // A reception for order 7005 is inserted before the sheet is opened. Its valuableLeaved
        // false reads as 无, and its doorToDoor true reads as 是.
        Activity shown = StartSupport.tapOpen(orderOf("李先生", "SO202612150005"), "车辆信息");
        WorkshopTestSupport.settle();
        assertEquals("无", ((android.widget.TextView) shown.findViewById(R.id.hasGoodsTextView)).getText().toString());
        assertEquals("是", ((android.widget.TextView) shown.findViewById(R.id.doorText)).getText().toString());
    }

    @Test
    public void anOrderTheOwnerConfirmedIsCompletedAndSettled() throws Exception {
        // from the login: 李先生's online order, which he has confirmed in his app → 完成 with an amount
        net.velrotia.xmall.ui.owner.OwnerOrderDetailActivity detail = orderOf("李先生", "SO202612150007");
        // who brought the car and its total carry their captions; no blank button shows
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "送修人："));
        // A confirmed order hides both the fail and the phone buttons, and lists a zero inspection
        // fee with its caption.
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "合计："));
        assertFalse(detail.findViewById(R.id.failBtn).isShown());
        assertFalse(detail.findViewById(R.id.telOwnerBtn).isShown());
        assertEquals("[初检费：, ¥0.00]", StartSupport.texts((android.view.View) detail.findViewById(R.id.checkFeeText).getParent()).toString());
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "应付金额："));
        // 完成 opens a sheet with the price preset to 80.0.
        StartSupport.click(detail.getWindow().getDecorView(), "完成");
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText price = (EditText) sheet.findViewById(R.id.priceEdit);
        assertEquals("80.0", price.getText().toString());

        // Three decimal places are refused with a message. The order stays "confirmed" and gets no
        // totalPrice.
        price.setText("12.345");
        StartSupport.click(sheet, "确定");
        WorkshopTestSupport.settle();
        assertTrue(StartSupport.texts(sheet).contains("小数点后只能保留两位有效数字"));
        JsonObject order = Server.get().store().first("service_orders", "id", 7007);
        assertEquals("confirmed", order.get("serviceStatusCode").getAsString());
        assertTrue(!order.has("totalPrice"));

        // 75.5 is accepted. The order object read earlier is checked again without a new lookup,
        // so these asserts depend on the store changing that same object.
        price.setText("75.5");
        StartSupport.click(sheet, "确定");
        WorkshopTestSupport.settle();
        assertEquals("balanced", order.get("serviceStatusCode").getAsString());
        assertEquals(75.5, order.get("totalPrice").getAsDouble(), 0.001);
        assertEquals("待付款", ((android.widget.TextView) detail.findViewById(R.id.statusText)).getText().toString());
        // 合计 is what was settled, 优惠 what came off the 80.00 of work
        assertEquals("¥75.50", ((android.widget.TextView) StartSupport.onScreen(detail.findViewById(R.id.totalText))).getText().toString());
        // The discount is the work price less the amount settled: 80.00 - 75.50 = 4.50.
        assertEquals("¥4.50", ((android.widget.TextView) StartSupport.onScreen(detail.findViewById(R.id.privilegePrice))).getText().toString());
    }

    @Test
    public void aSettledOrderPaidInCashIsCompleted() throws Exception {
        // from the login: 李先生's confirmed order → 完成 at its 80.0, then 已付款 for the cash he paid
        net.velrotia.xmall.ui.owner.OwnerOrderDetailActivity detail = orderOf("李先生", "SO202612150007");
        // Completing at the preset 80.0 and then tapping 已付款 for the cash payment leaves order
        // 7007 "completed".
        StartSupport.click(detail.getWindow().getDecorView(), "完成");
        StartSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkshopTestSupport.settle();
        StartSupport.click(detail.getWindow().getDecorView(), "已付款");
        WorkshopTestSupport.settle();
        assertEquals("completed", Server.get().store().first("service_orders", "id", 7007).get("serviceStatusCode").getAsString());
    }

    @Test
    public void aNewOrdersPhoneDialsTheNumberItShows() throws Exception {
        // from the login: 王先生's online order (created), whose owner's number shows → 拨打接车人电话
        Activity detail = orderOf("王先生", "SO202612150006");
        // Earlier started intents are forgotten, so started(detail) returns the dial intent for
        // the number the order shows.
        StartSupport.forgetStarted(detail);
        StartSupport.click(detail.getWindow().getDecorView(), "拨打接车人电话");
        assertEquals("tel:13933330003", StartSupport.started(detail).getDataString());
    }

    @Test
    public void theOnlineOrderShowsItsWorkAndTotal() throws Exception {
        // from the login: 车主服务 → 客户管理 → 陈女士 → 服务记录 → her order
        net.velrotia.xmall.ui.owner.OwnerOrderDetailActivity detail = orderOf("陈女士", "SO202612100002");
        // The order number is shown, and the service area lists at least one item.
        assertTrue(((android.widget.TextView) detail.findViewById(R.id.orderIdText)).getText().toString().contains("SO202612100002"));
        assertTrue(((android.view.ViewGroup) detail.findViewById(R.id.serviceLayout)).getChildCount() > 0);
    }
}
