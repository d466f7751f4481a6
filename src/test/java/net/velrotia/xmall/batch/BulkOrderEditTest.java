/*
 * Each test walks the app's screens from the login to one bulk order's detail through `detailOf`,
 * then edits or reorders that order through its screens. After `Network.settle()` it reads the
 * orders the server has stored to check what the submit sent. The first test resubmits the quoted
 * order 401. The second and third start a new order from the cancelled order 403. The third stops
 * at the count dialog and submits nothing.
 */
package net.velrotia.xmall.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.batch.BatchDetailActivity;
import net.velrotia.xmall.ui.batch.BatchDetailAgainActivity;
import net.velrotia.xmall.ui.batch.BatchDetailUpdateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Server;

/**
 * J113 from the login (批量采购, order history, an order): a quoted bulk order is edited (one
 * more piece) and submitted to be quoted again; a cancelled one is ordered again as a new bulk order with the
 * same products.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkOrderEditTest {

    /**
     * JUnit builds a new test object for every test method, so each test gets its own instance of
     * this rule.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /** From the login: 批量采购, its order history, the order with this number. */
    private static Activity detailOf(String sn) throws Exception {
        Activity orders = StartSupport.tapOpen(BulkOrderScreenTest.bulkKinds(), "我的批采");
        // `tapRow` scrolls to the first row whose texts include the order number and clicks it. If
        // no row matches, it throws an AssertionError, so a missing order fails the test here.
        BulkOrderScreenTest.tapRow((AdapterView<?>) orders.findViewById(R.id.batchList), sn);
        // The row tap starts the detail screen from the list. `started` picks up that intent and
        // `open` brings the screen up, which is why the list activity is passed in.
        return StartSupport.open(StartSupport.started(orders));
    }

    @Test
    public void editsTheQuotedOrderAndSubmitsIt() throws Exception {
        // the quoted order 401: its part list, 编辑, and the warning that it is quoted again
        Activity parts = StartSupport.tapOpen(detailOf("BO202611200001"), R.id.batchpartLayout);
        StartSupport.onScreen(parts.findViewById(R.id.batchEditText)).performClick();
        // The warning is read from the latest dialog shown, so no other dialog may open between
        // the click and this line.
        View warning = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartSupport.texts(warning).contains("编辑批采单系统将会重新进行报价，继续编辑？"));
        StartSupport.click(warning, "确认");
        // The edit screen is started by the part list only after 确认, so it is taken from the part
        // list's started intent.
        BatchDetailUpdateActivity edit = (BatchDetailUpdateActivity) StartSupport.open(StartSupport.started(parts));
        LinearLayout rows = (LinearLayout) edit.findViewById(R.id.addBatchLayout);
        // Order 401 has three lines, and the first one starts at 20 pieces.
        assertEquals(3, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("20", ((TextView) row.findViewById(R.id.textNum)).getText().toString());

        StartSupport.onScreen(row.findViewById(R.id.addLayout)).performClick();
        // One + on the first line takes it from 20 to 21. The total becomes 36, so the other two
        // lines hold 15 between them, and the total was 35 before the tap.
        assertEquals("36", ((TextView) edit.findViewById(R.id.totalNumText)).getText().toString());
        // The count's row holds its caption, −, the count and + in that order, with no other text.
        assertEquals("[数量：, -, 21, +]", StartSupport.texts((View) row.findViewById(R.id.textNum).getParent()).toString());
        assertEquals(2, StartSupport.texts((View) StartSupport.onScreen(edit.findViewById(R.id.totalNumText)).getParent()).size());
        StartSupport.click(edit.getWindow().getDecorView(), "提交");
        // The store is only read after the submit request has been answered.
        Network.settle();

        // taken, its quote dropped, and back to be quoted again
        JsonObject order = Server.get().store().first("bulk_orders", "id", 401);
        assertEquals("submitted", order.get("statusCode").getAsString());
        assertEquals(21, order.getAsJsonArray("items").get(0).getAsJsonObject().get("quantity").getAsInt());
        // The third line carries the quote's per-line fields, and the order carries freight and an
        // expiry. All five are checked absent, which shows the quote was dropped on resubmission.
        JsonObject outOfStock = order.getAsJsonArray("items").get(2).getAsJsonObject();
        assertFalse(outOfStock.has("bulkPrice") || outOfStock.has("outStock") || outOfStock.has("remarks")
                || order.has("freight") || order.has("expireDate"));
        // After submitting, the edit screen opens the detail and closes itself, so going back does
        // not return to the edit.
        Intent detail = StartSupport.started(edit);
        assertEquals(BatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void ordersACancelledOrderAgain() throws Exception {
        // the cancelled order 403: 再次采购 on its detail
        Activity cancelled = detailOf("BO202612010003");
        // Only a cancelled order's detail shows 再次采购, and 403 is the cancelled one.
        assertTrue(StartSupport.texts(cancelled.getWindow().getDecorView()).contains("再次采购"));
        BatchDetailAgainActivity again = (BatchDetailAgainActivity) StartSupport.tapOpen(cancelled, R.id.batchAgainText);
        // The reorder screen starts with the cancelled order's single line copied in.
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.addBatchLayout)).getChildCount());
        assertEquals(2, StartSupport.texts((View) StartSupport.onScreen(again.findViewById(R.id.totalNumText)).getParent()).size());

        StartSupport.click(again.getWindow().getDecorView(), "提交");
        Network.settle();

        List<JsonObject> orders = Server.get().store().where("bulk_orders", "garageUserId", "1001");
        // User 1001 now has four orders, and the new one comes last in the store's list.
        assertEquals(4, orders.size());
        JsonObject created = orders.get(3);
        assertEquals("submitted", created.get("statusCode").getAsString());
        assertEquals(1, created.getAsJsonArray("items").size());
        // The copied line keeps the cancelled order's count of 10.
        assertEquals(10, created.getAsJsonArray("items").get(0).getAsJsonObject().get("quantity").getAsInt());
        // Ordering again makes a new order and leaves 403 cancelled rather than reopening it.
        assertEquals("canceled", Server.get().store().first("bulk_orders", "id", 403).get("statusCode").getAsString());
        Intent detail = StartSupport.started(again);
        assertNotNull(detail);
        // The id is compared as text, so the extra matches whether it was put as a number or a
        // string.
        assertEquals(created.get("id").getAsString(), String.valueOf(detail.getExtras().get("batchOrderId")));
    }

    @Test
    public void anEmptiedCountOfTheAgainOrderTakesPlusAsOne() throws Exception {
        // the cancelled order 403 ordered again: its line's count dialog, emptied, then +
        BatchDetailAgainActivity again = (BatchDetailAgainActivity) StartSupport.tapOpen(detailOf("BO202612010003"), R.id.batchAgainText);
        View row = ((LinearLayout) again.findViewById(R.id.addBatchLayout)).getChildAt(0);
        StartSupport.onScreen(row.findViewById(R.id.textNum)).performClick();
        View counter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView typed = (TextView) StartSupport.onScreen(counter.findViewById(R.id.text_size));
        typed.setText("");
        StartSupport.onScreen(counter.findViewById(R.id.num_add)).performClick();
        // On this screen an emptied count counts as 0, so + gives 1. The create screen's dialog
        // behaves differently: it leaves an emptied count empty after − and +.
        assertEquals("1", typed.getText().toString());
    }
}
