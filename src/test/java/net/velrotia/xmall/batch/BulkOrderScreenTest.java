package net.velrotia.xmall.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.batch.BatchDetailActivity;
import net.velrotia.xmall.ui.batch.BatchDetailCreateActivity;
import net.velrotia.xmall.ui.batch.BatchListActivity;
import net.velrotia.xmall.ui.batch.BatchListFilterResultActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Server;

/**
 * The bulk-purchase jobs from the home screen's 批量采购 tile, logged in as 13800000001:
 * J110 a new order of two products, J111 the order list filtered, J112 a quoted order confirmed
 * and paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkOrderScreenTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Taps the list's row showing the text (its adapter item's toString or a shown text). */
    static void tapRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (StartSupport.texts(row).contains(text)) {
                list.setSelection(i); // scrolled to as a user scrolls
                StartSupport.pass(50);
                row = StartSupport.onScreen(list.getChildAt(i - list.getFirstVisiblePosition()));
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + list);
    }

    /** The home tile 批量采购 opens the kinds of bulk order. */
    static Activity bulkKinds() throws Exception {
        return StartSupport.tapOpen(StartSupport.logIn(), R.id.ll_main_batch);
    }

    /** J110: a maintenance bulk order with two products, one of them taken up to 2, is saved. */
    @Test
    public void j110CreatesABulkOrderOfTwoProducts() throws Exception {
        Activity kinds = bulkKinds();
        tapRow((AdapterView<?>) kinds.findViewById(R.id.batchTypeGridView), "保养件批采");
        BatchDetailCreateActivity create = (BatchDetailCreateActivity) StartSupport.open(StartSupport.started(kinds));
        List<String> words = StartSupport.texts(create.getWindow().getDecorView());
        assertTrue(words.toString(), words.contains("保存") && words.contains("提交") && !words.contains("确定"));
        Activity products = StartSupport.tapOpen(create, R.id.addLayout);
        AdapterView<?> list = (AdapterView<?>) products.findViewById(R.id.productList);
        // the products in stock offer no back-in-stock notice (a button with nothing behind it)
        assertTrue(!StartSupport.texts(list.getAdapter().getView(0, null, list)).contains("到货通知"));
        tapRow(list, "博世机油滤清器");
        tapRow(list, "雨刮片（无骨）");
        StartSupport.click(products.getWindow().getDecorView(), "确定");

        LinearLayout rows = (LinearLayout) create.findViewById(R.id.addBatchLayout);
        assertEquals(2, rows.getChildCount());
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.textNum)).getText().toString());
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.textNum)).getText().toString());
        StartSupport.onScreen(rows.getChildAt(0).findViewById(R.id.addLayout)).performClick();
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.textNum)).getText().toString());
        assertEquals("3", ((TextView) create.findViewById(R.id.totalNumText)).getText().toString());
        // the total and each line's price and count show beside their captions
        for (View figure : new View[] {create.findViewById(R.id.totalNumText), rows.getChildAt(0).findViewById(R.id.productPriceText)}) {
            assertEquals(2, StartSupport.texts((View) StartSupport.onScreen(figure).getParent()).size());
        }
        // − and + sit either side of the count
        assertEquals("[数量：, -, 2, +]", StartSupport.texts((View) StartSupport.onScreen(rows.getChildAt(0).findViewById(R.id.textNum)).getParent()).toString());
        // the second line, below the first, is scrolled to: its + and − and its price
        View second = rows.getChildAt(1);
        StartSupport.onScreen(second.findViewById(R.id.addLayout)).performClick();
        // its count, a finger wide, sits level with − and +
        View count = StartSupport.onScreen(second.findViewById(R.id.textNum));
        View plus = second.findViewById(R.id.addLayout);
        assertTrue(count.getWidth() >= plus.getWidth());
        assertEquals(plus.getTop() + plus.getHeight() / 2f, count.getTop() + count.getHeight() / 2f, 1);
        // its count opens the count dialog, whose − takes one off; the line's own − stops at 1
        count.performClick();
        View counter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // its count takes figures only: a typed letter is not taken
        TextView typed = (TextView) StartSupport.onScreen(counter.findViewById(R.id.text_size));
        typed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("2", typed.getText().toString());
        StartSupport.onScreen(counter.findViewById(R.id.num_minus)).performClick();
        StartSupport.click(counter, "确定");
        StartSupport.onScreen(second.findViewById(R.id.minusLayout)).performClick();
        assertEquals("1", ((TextView) second.findViewById(R.id.textNum)).getText().toString());
        TextView price = (TextView) StartSupport.onScreen(second.findViewById(R.id.intentionPriceText));
        assertEquals("意向价格", price.getHint().toString());
        price.setText("30");
        assertEquals("[意向价格：, [30]]", StartSupport.texts((View) price.getParent()).toString());
        TextView note = (TextView) StartSupport.onScreen(create.findViewById(R.id.createDescriptionText));
        assertEquals("备注", note.getHint().toString());
        note.setText("周五前到货");

        StartSupport.click(create.getWindow().getDecorView(), "保存");
        Network.settle();
        List<JsonObject> mine = Server.get().store().where("bulk_orders", "garageId", "501");
        JsonObject created = mine.get(mine.size() - 1);
        assertEquals("unsubmitted", created.get("statusCode").getAsString());
        assertEquals(2, created.getAsJsonArray("items").get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals(1, created.getAsJsonArray("items").get(1).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("30", created.getAsJsonArray("items").get(1).getAsJsonObject().get("expectPrice").getAsString());
        assertEquals("周五前到货", created.get("description").getAsString());
        Activity detail = StartSupport.open(StartSupport.started(create));
        assertTrue(detail instanceof BatchDetailActivity);
        assertTrue(StartSupport.texts(detail.getWindow().getDecorView()).contains("保养件批采"));
    }

    /** J110: the count dialog's − and + leave a cleared count as it is; a typed count is taken. */
    @Test
    public void j110ClearedCountInTheCountDialog() throws Exception {
        Activity kinds = bulkKinds();
        tapRow((AdapterView<?>) kinds.findViewById(R.id.batchTypeGridView), "保养件批采");
        BatchDetailCreateActivity create = (BatchDetailCreateActivity) StartSupport.open(StartSupport.started(kinds));
        Activity products = StartSupport.tapOpen(create, R.id.addLayout);
        tapRow((AdapterView<?>) products.findViewById(R.id.productList), "博世机油滤清器");
        StartSupport.click(products.getWindow().getDecorView(), "确定");
        View line = ((LinearLayout) create.findViewById(R.id.addBatchLayout)).getChildAt(0);
        StartSupport.onScreen(line.findViewById(R.id.textNum)).performClick();
        View counter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView typed = (TextView) StartSupport.onScreen(counter.findViewById(R.id.text_size));
        typed.setText("");
        StartSupport.onScreen(counter.findViewById(R.id.num_minus)).performClick();
        StartSupport.onScreen(counter.findViewById(R.id.num_add)).performClick();
        assertEquals("", typed.getText().toString());
        typed.setText("3");
        StartSupport.click(counter, "确定");
        assertEquals("3", ((TextView) line.findViewById(R.id.textNum)).getText().toString());
    }

    /** J111: the list's filter by order number, kind and dates finds the one order that matches. */
    @Test
    public void j111FiltersTheBulkOrders() throws Exception {
        BatchListActivity orders = (BatchListActivity) StartSupport.tapOpen(bulkKinds(), "我的批采");
        Activity filter = StartSupport.tapOpen(orders, "筛选");
        ((TextView) filter.findViewById(R.id.batchSnEditText)).setText("BO2026");
        StartSupport.click(filter.getWindow().getDecorView(), "批次类型");
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(kinds).clickOnItem(java.util.Arrays.asList(shadowOf(kinds).getItems()).indexOf("保养件批采"));
        pickDate(filter, R.id.batchBeginDateText, 2026, 11, 1);
        pickDate(filter, R.id.batchEndDateText, 2026, 11, 30);
        Activity result = StartSupport.tapOpen(filter, "筛选");
        assertTrue(result instanceof BatchListFilterResultActivity);
        String shown = StartSupport.texts(result.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("BO202611200001") && shown.contains("时间：, 2026-11-20 09:00:00"));
        assertTrue(shown, !shown.contains("BO202611250002"));
    }

    /** Taps the date field and sets the day in the date picker it opens. */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        StartSupport.onScreen(screen.findViewById(field)).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** J112: the quoted order is bought: the quote is confirmed and its sale order opens to pay. */
    @Test
    public void j112ConfirmsAQuotedOrderAndPaysIt() throws Exception {
        BatchListActivity orders = (BatchListActivity) StartSupport.tapOpen(bulkKinds(), "我的批采");
        tapRow((AdapterView<?>) orders.findViewById(R.id.batchList), "BO202611200001");
        BatchDetailActivity detail = (BatchDetailActivity) StartSupport.open(StartSupport.started(orders));
        String total = ((TextView) detail.findViewById(R.id.batchOrderPriceTotalText)).getText().toString();
        assertTrue(total, total.contains("1130.00"));
        List<String> buttons = StartSupport.texts(detail.getWindow().getDecorView());
        assertTrue(buttons.toString(), buttons.contains("确认订单") && !buttons.contains("提交") && !buttons.contains("再次采购"));
        // 首页 and 消息 live in the more-menu's pop-up, not on the screen
        assertTrue(buttons.toString(), !buttons.contains("首页") && !buttons.contains("消息"));
        StartSupport.onScreen(detail.findViewById(R.id.moreBtn));
        // the quotation's figures and each part's prices and count show beside their captions
        for (int id : new int[] {R.id.submitDateText, R.id.effectiveDateText, R.id.batchOrderNumText, R.id.batchOrderPartText, R.id.batchOrderSalePriceText, R.id.batchOrderRealPriceText,
                R.id.savePriceText, R.id.freightPriceText, R.id.batchOrderPriceTotalText}) {
            assertEquals(2, StartSupport.texts((View) StartSupport.onScreen(detail.findViewById(id)).getParent()).size());
        }
        Activity parts = StartSupport.tapOpen(detail, R.id.batchpartLayout);
        for (int id : new int[] {R.id.productPriceText, R.id.intentionPriceText, R.id.batchNumText, R.id.batchPriceText, R.id.xmallPriceText}) {
            assertEquals(2, StartSupport.texts((View) StartSupport.onScreen(parts.findViewById(id)).getParent()).size());
        }

        Activity pay = StartSupport.tapOpen(detail, R.id.batchBuyText);
        assertEquals("confirmed", Server.get().store().first("bulk_orders", "id", 401).get("statusCode").getAsString());
        assertTrue(pay instanceof PayOnlineActivity);
        List<String> shown = StartSupport.texts(pay.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.toString().contains("1130.00"));
    }
}
