/*
 * Exercises the invoice screen reached from the My tab. Helpers type the title, tax number and
 * consignee fields, pick a three-level area in the picker dialog tagged "area", and tap 提交. The
 * tests then read both the request log and the record stored for user 1001. One test saves a plain
 * invoice and checks its area id and type. The other saves a plain invoice and then a special one
 * on the same screen, and checks that the special choice and bank fields persist on screen, in the
 * store and on a second opening.
 */
package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity;
import net.velrotia.xmall.vo.AreaVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J087 from the login (My tab 发票服务): the invoice details (a plain invoice) are filled in, the area picked in the area picker,
 * and saved; a special invoice saved after a plain one stays on screen and on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Member 13800000001 logs in and opens the My tab; the main screen it shows. */
    private static net.velrotia.xmall.ui.MainActivity myTab() throws Exception {
        net.velrotia.xmall.ui.MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        // The tab tap and the settle both happen here, so callers such as tapOpen(myTab(), "发票服务")
        // can search the tab for its entry text right away.
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        return main;
    }

    /**
     * A wrong id gives a null view and a non-EditText gives a ClassCastException, so a bad id
     * fails the test rather than skipping the field.
     */
    private static void set(MyInvoiceServiceActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks 广东省 / 广州市 / 天河区 in the area picker the area field opens. */
    private static void pickArea(MyInvoiceServiceActivity activity) {
        net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.et_invoice_consignee_area)).performClick();
        Network.settle();
        // The picker is fetched by its fragment tag, so it must be added under "area"; otherwise
        // the assertNotNull below fails.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("area");
        assertNotNull(picker);
        // The list is fetched once, but its adapter is read again for each name, so every level's
        // items must appear in this same ListView.
        ListView areas = (ListView) picker.getDialog().findViewById(R.id.add_code_listview);
        for (String name : new String[]{"广东省", "广州市", "天河区"}) {
            int at = -1;
            // Every row is scanned and the last match is kept, so a duplicate name picks the lower
            // row; a missing name leaves at at -1, and the assertion fails with that name as its
            // message.
            for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                if (name.equals(((AreaVO.AreaDetail) areas.getAdapter().getItem(i)).getName())) {
                    at = i;
                }
            }
            assertTrue(name, at >= 0);
            // The click passes no row view, only a position and an id, both set to the matched
            // index; the settle comes before the next level is searched.
            areas.performItemClick(null, at, at);
            Network.settle();
        }
    }

    /** Types the invoice's title, tax number and consignee (the area is picked apart). */
    private static void fill(MyInvoiceServiceActivity activity) {
        set(activity, R.id.et_invoice_title, "广州顺达汽车维修有限公司");
        set(activity, R.id.et_invoice_num, "91440101MA5XXXXXX1");
        set(activity, R.id.et_invoice_consignee_man, "张师傅");
        set(activity, R.id.et_invoice_consignee_phone, "13800000001");
        set(activity, R.id.et_invoice_consignee_address, "车陂路88号");
    }

    /** Fills in special-invoice details (the area picked in the picker, the bank's typed) and taps 提交. */
    public static void saveSpecialInvoice(MyInvoiceServiceActivity activity) {
        // Settles before its first tap, then takes the same order as the second test: type choice,
        // text fields, area, bank fields, submit.
        Network.settle();
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "增值税专用发票");
        fill(activity);
        pickArea(activity);
        set(activity, R.id.et_invoice_bank, "6222020200112233445");
        set(activity, R.id.et_invoice_bank_name, "工商银行天河支行");
        set(activity, R.id.et_invoice_address, "广州市天河区车陂路88号");
        set(activity, R.id.et_invoice_phone, "020-88886666");
        net.velrotia.xmall.StartSupport.pass(100); // drawn with the bank fields
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "提交");
        Network.settle();
    }

    @Test
    public void invoiceDetailsAreSaved() throws Exception {
        // The cast fails if 发票服务 opens another screen, and the invoice-info request must already
        // be logged when tapOpen returns.
        MyInvoiceServiceActivity activity = (MyInvoiceServiceActivity) net.velrotia.xmall.StartSupport.tapOpen(myTab(), "发票服务");
        assertTrue(Server.requests().contains("GET /api/member/invoice/getInvoiceInfo.jhtml"));
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "普通发票");
        fill(activity);

        pickArea(activity);
        // The area field shows the three picked names joined with no separator.
        assertEquals("广东省广州市天河区", ((android.widget.TextView) activity.findViewById(R.id.et_invoice_consignee_area)).getText().toString());

        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "提交");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/member/invoice/addInvoiceInfo.jhtml"));
        JsonObject saved = Server.get().store().first("invoice_infos", "userId", 1001);
        assertEquals("广州顺达汽车维修有限公司", saved.get("invoiceTitle").getAsString());
        // The stored areaId is the district's, 440106 for the picked 天河区, not the province's or
        // the city's.
        assertEquals("440106", saved.get("areaId").getAsString());
        // invoiceType 0 goes with 普通发票; the other test expects 1 after 增值税专用发票.
        assertEquals(0, saved.get("invoiceType").getAsInt());
        assertNotNull("the saved invoice shows it awaits review", net.velrotia.xmall.StartSupport.withText(activity.getWindow().getDecorView(), "审核中"));
    }

    @Test
    public void specialInvoiceWithBankDetailsIsSavedAndShownAgain() throws Exception {
        net.velrotia.xmall.ui.MainActivity main = myTab();
        MyInvoiceServiceActivity activity = (MyInvoiceServiceActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "发票服务");
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "增值税专用发票");
        // Choosing 增值税专用发票 must show the special-info block, which holds the bank fields set
        // later.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_special_info).getVisibility());
        fill(activity);
        pickArea(activity);
        // saved first as a plain invoice, then as a special one
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "普通发票");
        // This submit runs with 普通发票 chosen, so a plain invoice is stored first.
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "提交");
        Network.settle();
        // Only the bank fields are set after switching back; the title, consignee and area typed
        // earlier are not typed again.
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "增值税专用发票");
        set(activity, R.id.et_invoice_bank, "6222020200112233445");
        set(activity, R.id.et_invoice_bank_name, "工商银行天河支行");
        set(activity, R.id.et_invoice_address, "广州市天河区车陂路88号");
        set(activity, R.id.et_invoice_phone, "020-88886666");
        net.velrotia.xmall.StartSupport.pass(100); // drawn with the bank fields
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "提交");
        Network.settle();
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rb_special_invoce)).isChecked());
        assertEquals("工商银行天河支行", ((EditText) activity.findViewById(R.id.et_invoice_bank_name)).getText().toString());

        JsonObject saved = Server.get().store().first("invoice_infos", "userId", 1001);
        // The first record for user 1001 must now be of type 1 with its bank, so the second save
        // has to stand ahead of or replace the plain one.
        assertEquals(1, saved.get("invoiceType").getAsInt());
        assertEquals("工商银行天河支行", saved.get("businessBank").getAsString());

        // Opening the entry again from the same main screen must show the saved special invoice
        // with its bank account and phone filled in.
        MyInvoiceServiceActivity again = (MyInvoiceServiceActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "发票服务");
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_special_invoce)).isChecked());
        assertEquals("6222020200112233445", ((EditText) again.findViewById(R.id.et_invoice_bank)).getText().toString());
        assertEquals("020-88886666", ((EditText) again.findViewById(R.id.et_invoice_phone)).getText().toString());
    }
}
