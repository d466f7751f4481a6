package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J023: from the login, two products put in the cart from the home tab's recommendations; the
 * cart tab shows their lines (brand / quality, stock state, kind) under the mall's own shop, and
 * selecting all totals them. Also what the checkout tests share: filling the cart and settling it.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** On the home tab: taps the recommended product at position, adds quantity of it to the cart. */
    static void addToCart(MainActivity main, int position, int quantity) throws Exception {
        StartSupport.onScreen(main.findViewById(R.id.btn_main)).performClick();
        GridView products = (GridView) main.findViewById(R.id.productsGridView);
        products.performItemClick(StartSupport.onScreen(products.getChildAt(position - products.getFirstVisiblePosition())), position, 0);
        Activity detail = StartSupport.open(StartSupport.started(main));
        for (int i = 1; i < quantity; i++) {
            StartSupport.onScreen(detail.findViewById(R.id.plusBtn)).performClick();
        }
        StartSupport.onScreen(detail.findViewById(R.id.addToCartBtn)).performClick();
        Network.settle();
    }

    /** The cart tab with every line selected. */
    static void selectAll(MainActivity main) {
        StartSupport.onScreen(main.findViewById(R.id.btn_car)).performClick();
        Network.settle();
        StartSupport.click(main.getWindow().getDecorView(), "全选");
        Network.settle();
    }

    /**
     * From the login: 3 x Mobil 1 oil (298.00) and 2 x Bosch oil filter (28.00), 950.00 of goods,
     * in the cart, all selected and 立即购买 tapped: the checkout.
     */
    static SettlementActivity checkout() throws Exception {
        MainActivity main = StartSupport.logIn();
        addToCart(main, 0, 3);
        addToCart(main, 1, 2);
        selectAll(main);
        return (SettlementActivity) StartSupport.tapOpen(main, "立即购买(5)");
    }

    @Test
    public void cartShowsTheLinesAndTotalsTheSelection() throws Exception {
        MainActivity main = StartSupport.logIn();
        addToCart(main, 0, 3);
        addToCart(main, 1, 2);
        selectAll(main);
        assertTrue(Server.requests().contains("POST /api/carts/list.jhtml"));

        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.carExpandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertTrue(StartSupport.texts(adapter.getGroupView(0, true, null, list)).contains("修修商城自营"));
        assertEquals("[美孚1号全合成机油 5W-30 4L, ¥298.00, 减少, 3, 增加, 选择, XM9006, 现货, 美孚 / 品牌件, 无, 商城]",
                StartSupport.texts(adapter.getChildView(0, 0, false, null, list)).toString());
        assertEquals("[博世机油滤清器 0986AF0051, ¥28.00, 减少, 2, 增加, 选择, XM9001, 现货, 博世 / 品牌件, 1年, 商城]",
                StartSupport.texts(adapter.getChildView(0, 1, false, null, list)).toString());
        assertEquals("¥950.00", ((TextView) main.findViewById(R.id.carTotalPriceText)).getText().toString());
        assertEquals("立即购买(5)", ((TextView) main.findViewById(R.id.carEndShowText)).getText().toString());
        assertTrue("the empty cart's button is not shown over the lines", !main.findViewById(R.id.toIndexBtn).isShown());
        StartSupport.show("cart", main);

        // the oil's 选择 box, ticked off: its line leaves the total; the shop's box takes both again
        tick(list, ExpandableListView.getPackedPositionForChild(0, 0));
        assertEquals("¥56.00", ((TextView) main.findViewById(R.id.carTotalPriceText)).getText().toString());
        assertTrue(!box(list, ExpandableListView.getPackedPositionForChild(0, 0)).isChecked());
        tick(list, ExpandableListView.getPackedPositionForGroup(0));
        assertEquals("¥950.00", ((TextView) main.findViewById(R.id.carTotalPriceText)).getText().toString());
        assertTrue(box(list, ExpandableListView.getPackedPositionForChild(0, 0)).isChecked());

        // 开具发票, 继续切换 (no invoice details yet): the total is the taxed prices' (3 x 336.74 + 2 x 31.64)
        StartSupport.onScreen(main.findViewById(R.id.iv_invoice_switch)).performClick();
        Network.settle();
        StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续切换");
        assertEquals("¥1073.50", ((TextView) main.findViewById(R.id.carTotalPriceText)).getText().toString());

        // the own shop's 投诉 dials the platform's service number
        android.view.View group = row(list, ExpandableListView.getPackedPositionForGroup(0));
        StartSupport.forgetStarted(main);
        StartSupport.onScreen(group.findViewById(R.id.iv_item_call_complain)).performClick();
        assertEquals("tel:400-800-1234", StartSupport.started(main).getDataString());
        // its 电话: the service number, given once, is dialed at once
        StartSupport.onScreen(group.findViewById(R.id.iv_item_call)).performClick();
        assertEquals("tel:400-800-1234", StartSupport.started(main).getDataString());
    }

    /**
     * J023: a quote bought from the seeded inquiry (天河汽保快修件's brake pads) lies in the cart
     * under its supplier, with his contact 林经理 chosen; the group's 投诉 dials the complaint
     * number, 聊天 opens a chat with 林经理 and 电话 dials the number picked (fixed or mobile).
     * The line shows the quote's ¥175.00 and 质保半年 and, ticked, totals ¥175.00; at the checkout it keeps
     * 质保半年, and the standard level (3-5天送达，运费¥10.00) brings the total to ¥185.00.
     */
    @Test
    public void cartGroupReachesItsSupplier() throws Exception {
        MainActivity main = StartSupport.logIn();
        Activity inquiries = StartSupport.tapOpen(main, "报价单");
        StartSupport.click(inquiries.getWindow().getDecorView(), "全部报价(1)");
        Network.settle();
        StartSupport.pass(1000);
        inquiries.findViewById(R.id.viewpager).computeScroll();
        Activity detail = StartSupport.tapOpen(inquiries, "询价单号：XJ202612010001");
        android.view.ViewGroup lines = (android.view.ViewGroup) detail.findViewById(R.id.ll_right_quate_list);
        android.view.ViewGroup quotes = (android.view.ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_miaobao_list);
        StartSupport.onScreen(quotes.getChildAt(1).findViewById(R.id.selectCheckBox)).performClick();
        StartSupport.click(detail.getWindow().getDecorView(), "立即购买");
        Network.settle();
        StartSupport.click(detail.getWindow().getDecorView(), "确认购买");
        Network.settle();
        StartSupport.onScreen(main.findViewById(R.id.btn_car)).performClick();
        Network.settle();

        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.carExpandableListView);
        android.view.View group = row(list, ExpandableListView.getPackedPositionForGroup(0));
        java.util.List<String> shown = StartSupport.texts(group);
        assertTrue(shown.toString(), shown.contains("天河汽保快修件") && shown.contains("林经理"));
        StartSupport.forgetStarted(main);
        StartSupport.onScreen(group.findViewById(R.id.iv_item_call_complain)).performClick();
        assertEquals("投诉 dials the complaint number", "tel:400-800-0003", StartSupport.started(main).getDataString());
        StartSupport.onScreen(group.findViewById(R.id.iv_item_chat)).performClick();
        Activity chat = StartSupport.open(StartSupport.started(main));
        assertEquals("supplier_303", chat.getIntent().getStringExtra("identify"));
        StartSupport.onScreen(group.findViewById(R.id.iv_item_call)).performClick();
        android.widget.ListView numbers = ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        StartSupport.frames(numbers.getRootView());
        android.view.View mobile = StartSupport.onScreen(StartSupport.withText(numbers, "13711110003"));
        numbers.performItemClick(mobile, numbers.getPositionForView(mobile), 0);
        assertEquals("电话 dials the chosen contact", "tel:13711110003", StartSupport.started(main).getDataString());

        // the line keeps the quote's price and warranty; ticked, it totals the quote's price
        java.util.List<String> line = StartSupport.texts(row(list, ExpandableListView.getPackedPositionForChild(0, 0)));
        assertTrue("the line keeps the quote's price and warranty: " + line, line.contains("¥175.00") && line.contains("质保半年"));
        tick(list, ExpandableListView.getPackedPositionForChild(0, 0));
        assertEquals("¥175.00", ((TextView) main.findViewById(R.id.carTotalPriceText)).getText().toString());
        // at the checkout the line keeps the quote's warranty, and the level names the freight it adds
        SettlementActivity checkout = (SettlementActivity) StartSupport.tapOpen(main, "立即购买(1)");
        line = StartSupport.texts(checkout.findViewById(R.id.orderItemLayout));
        assertTrue("the checkout line keeps the quote's warranty: " + line, line.contains("质保半年"));
        assertEquals("3-5天送达，运费¥10.00", ((TextView) checkout.findViewById(R.id.poundageText)).getText().toString());
        assertEquals("¥185.00", ((TextView) checkout.findViewById(R.id.settlementPriceText)).getText().toString());
    }

    /** A line's quantity dialog with its field emptied: + and - leave it empty rather than fail. */
    @Test
    public void emptiedQuantityFieldIsLeftByPlusAndMinus() throws Exception {
        android.app.Dialog dialog = quantityDialogOfThree();
        TextView size = (TextView) dialog.findViewById(R.id.text_size);
        assertEquals("3", size.getText().toString());
        size.setText("");
        StartSupport.onScreen(dialog.findViewById(R.id.num_add)).performClick();
        StartSupport.onScreen(dialog.findViewById(R.id.num_minus)).performClick();
        assertEquals("", size.getText().toString());
    }

    /** A line's quantity dialog with more digits than a count holds: 确定 sends nothing and the line keeps its 3. */
    @Test
    public void anOverlongQuantityIsNotSent() throws Exception {
        android.app.Dialog dialog = quantityDialogOfThree();
        ((TextView) dialog.findViewById(R.id.text_size)).setText("99999999999");
        StartSupport.onScreen(dialog.findViewById(R.id.dialogBtnConfirm)).performClick();
        Network.settle();
        assertTrue(dialog.isShowing());
        assertEquals(3, Server.get().store().table("cart_items").get(0).get("quantity").getAsInt());
    }

    /** The cart row at the packed position (a shop or a line), as the list shows it. */
    static android.view.View row(ExpandableListView list, long packed) {
        return list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition());
    }

    /** The 选择 box of the cart row at the packed position, as the list shows it. */
    public static android.widget.CheckBox box(ExpandableListView list, long packed) {
        return (android.widget.CheckBox) row(list, packed).findViewById(R.id.selectCheckBox);
    }

    /** Taps the 选择 box of the cart row at the packed position (a shop or a line). */
    public static void tick(ExpandableListView list, long packed) {
        list.setSelectionFromTop(list.getFlatListPosition(packed), 0);
        StartSupport.pass(10);
        StartSupport.click(box(list, packed), "选择");
        Network.settle();
    }

    /** From the login: 3 of the first product in the cart, its line's quantity dialog opened. */
    private static android.app.Dialog quantityDialogOfThree() throws Exception {
        MainActivity main = StartSupport.logIn();
        addToCart(main, 0, 3);
        selectAll(main);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.carExpandableListView);
        StartSupport.onScreen(row(list, ExpandableListView.getPackedPositionForChild(0, 0)).findViewById(R.id.textNum)).performClick();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }
}
