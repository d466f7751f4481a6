/*
 * Checks the My tab's list screens for member 13800000001: favourites, coupons, the XX-coin and
 * goodwill histories, and the delivery-address list with its editor. Each test logs in and opens
 * the My tab, then reaches a screen by entry text, menu row or view id. It reads list items
 * through the adapter, then checks the started intent, the request log or the stored server
 * record. Adapter positions include header rows, so reads add the header count or a fixed offset,
 * and taps on visible rows subtract the first visible position.
 */
package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.SendAddress;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mycenter.MyFavoriteActivity;
import net.velrotia.xmall.ui.mycenter.SendAddressActivity;
import net.velrotia.xmall.ui.mycenter.SendAddressEditActivity;
import net.velrotia.xmall.ui.mycenter.UserCreditActivity;
import net.velrotia.xmall.vo.UserCreditVO;
import net.velrotia.http.Network;
import net.velrotia.xmall.ui.mycenter.XxCoinListActivity;
import net.velrotia.xmall.ui.mycenter.coupon.MyCouponActivity;
import net.velrotia.xmall.ui.mycenter.coupon.MyCouponDetailActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.vo.FavoriteListVO;
import net.velrotia.xmall.vo.MyCouponListVO;
import net.velrotia.xmall.vo.XxIconVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * My-centre list screens, from the login through the My tab: J022 favourites open the product, J086 addresses (from the login: the
 * list, a new one with its area and branch shop), J088 my
 * coupons open their detail, J090 the XX-coin history newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCentreListsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Member 13800000001 logs in and opens the My tab; the main screen it shows. */
    private static net.velrotia.xmall.ui.MainActivity myTab() throws Exception {
        net.velrotia.xmall.ui.MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        net.velrotia.xmall.StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        Network.settle();
        return main;
    }

    /** From the login, the My tab's entry showing this text (the one in its list of entries). */
    private static android.app.Activity entry(String text) throws Exception {
        net.velrotia.xmall.ui.MainActivity main = myTab();
        // The text is looked up only under myEntryLayout, so a view with the same words elsewhere
        // on the tab is not the one tapped.
        net.velrotia.xmall.StartSupport.click(main.findViewById(R.id.myEntryLayout), text);
        Network.settle();
        // A null intent means the tap launched nothing; the assertion then names the text, and
        // otherwise open builds the screen from the intent.
        android.content.Intent intent = net.velrotia.xmall.StartSupport.started(main);
        assertTrue("\"" + text + "\" opened no screen", intent != null);
        return net.velrotia.xmall.StartSupport.open(intent);
    }

    @Test
    public void favouritesListOpensTheProduct() throws Exception {
        MyFavoriteActivity activity = (MyFavoriteActivity) net.velrotia.xmall.StartSupport.tapOpen(myTab(), "我的收藏");
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.favoriteList)).getRefreshableView();
        // Two favourites are expected once header and footer rows are subtracted from the adapter
        // count.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 1 is read as the first favourite, which assumes exactly one header row ahead of
        // the data.
        FavoriteListVO.Favorite first = (FavoriteListVO.Favorite) list.getAdapter().getItem(1);
        assertEquals("美孚1号全合成机油 5W-30 4L", first.getProductName());

        // The row passed is visible child 1 minus the first visible position, the same row whose
        // item was just read.
        list.performItemClick(net.velrotia.xmall.StartSupport.onScreen(list.getChildAt(1 - list.getFirstVisiblePosition())), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The product id travels as a String extra under goodsID.
        assertEquals("9006", next.getStringExtra("goodsID"));
    }

    @Test
    public void myCouponsOpenTheirDetail() throws Exception {
        // the My tab's 优惠券 (the coupon plaza), its 我的优惠券
        MyCouponActivity activity = (MyCouponActivity) net.velrotia.xmall.StartSupport.tapOpen(
                entry("优惠券"), R.id.instructionShowText);
        ListView list = (ListView) activity.findViewById(R.id.couponList);
        assertTrue(list.getAdapter().getCount() >= 1);
        // Position 0 is read as the first coupon with no header offset, unlike the favourites and
        // coin lists.
        MyCouponListVO.MyCoupon coupon = (MyCouponListVO.MyCoupon) list.getAdapter().getItem(0);
        list.performItemClick(net.velrotia.xmall.StartSupport.onScreen(list.getChildAt(0 - list.getFirstVisiblePosition())), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCouponDetailActivity.class.getName(), next.getComponent().getClassName());
        // The coupon id is compared through String.valueOf, so a numeric id must arrive as its
        // String form under couponId.
        assertEquals(String.valueOf(coupon.getId()), next.getStringExtra("couponId"));
    }

    @Test
    public void coinHistoryShowsNewestFirst() throws Exception {
        XxCoinListActivity activity = (XxCoinListActivity) entry("修理币");
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xxIconListPull)).getRefreshableView();
        // Adding getHeaderViewsCount() reads the first bill past any header rows; a coin amount of
        // -10 with action 抵扣 must lead the list.
        XxIconVO.CoinBill first = (XxIconVO.CoinBill) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(-10, first.getCoinAmount());
        assertEquals("抵扣", first.getActionText());
    }

    @Test
    public void newAddressIsSavedWithItsAreaAndBranchShop() throws Exception {
        net.velrotia.xmall.ui.MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        net.velrotia.xmall.StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        Network.settle();
        // The My tab's first menu row: 收货地址.
        SendAddressActivity list = (SendAddressActivity) WorkshopTestSupport.tapRow(main, (ListView) main.findViewById(R.id.myMenuList), 0);
        // Row 0 of the address list must be 张师傅's address, marked default.
        SendAddress first = (SendAddress) ((ListView) list.findViewById(R.id.sendaddress_listView)).getAdapter().getItem(0);
        assertEquals("张师傅", first.getReceiverName());
        assertTrue(first.isDefault());
        // each row's default and delete icons sit beside their words
        View shown = ((ListView) list.findViewById(R.id.sendaddress_listView)).getChildAt(0);
        // Comparing parents checks that the default label and its checkbox, and the delete label
        // and its icon, each share one container.
        assertEquals(shown.findViewById(R.id.defaultShowText).getParent(), shown.findViewById(R.id.selectDefaultCheckBox).getParent());
        assertEquals(shown.findViewById(R.id.deleteShowText).getParent(), shown.findViewById(R.id.deleteImg).getParent());
        SendAddressEditActivity activity = (SendAddressEditActivity) net.velrotia.xmall.StartSupport.tapOpen(list, "新增收货地址");
        // The editor must show the three bracketed captions before any field is typed.
        assertTrue(net.velrotia.xmall.StartSupport.texts(activity.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("[收货人]", "[手机号码]", "[详细地址]")));
        ((EditText) net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.receiverNameText))).setText("李四");
        ((EditText) net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.mobileText))).setText("13912345678");
        ((EditText) net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.addressText))).setText("新港路12号");

        // The area picker: 广东省 > 广州市 > 海珠区.
        net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.addressSelectLayout)).performClick();
        Network.settle();
        // The area popup lives in the private field popupWindowAddress and is read by reflection;
        // renaming that field makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field f = SendAddressEditActivity.class.getDeclaredField("popupWindowAddress");
        f.setAccessible(true);
        ListView areas = (ListView) ((PopupWindow) f.get(activity)).getContentView().findViewById(R.id.addressList);
        // Same pick loop as the invoice picker: the last match is kept, a missing name fails with
        // its name, and the popup's list is searched again after each settle for the next level.
        for (String name : new String[]{"广东省", "广州市", "海珠区"}) {
            int at = -1;
            for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                if (name.equals(((net.velrotia.xmall.vo.AreaVO.AreaDetail) areas.getAdapter().getItem(i)).getName())) {
                    at = i;
                }
            }
            assertTrue(name, at >= 0);
            areas.performItemClick(null, at, at);
            Network.settle();
        }
        // the picked area shows beside its caption in the row that picks it
        assertEquals("[所在地区, 广东省广州市海珠区]", net.velrotia.xmall.StartSupport.texts(activity.findViewById(R.id.addressSelectLayout)).toString());
        // The member's branch shops: the first is offered, 员村店 is picked.
        assertEquals("顺达汽修 车陂店", ((android.widget.TextView) activity.findViewById(R.id.chainShopText)).getText().toString());
        net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.chainShopText)).performClick();
        Network.settle();
        // The dialog's decor view is measured at 720 wide and at most 1280 high, then laid out, so
        // its list creates row views that withText can walk.
        View shops = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shops.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        shops.layout(0, 0, 720, shops.getMeasuredHeight());
        View shop = withText(shops, "顺达汽修 员村店");
        assertTrue("the branch shops are offered", shop != null);
        // Climbs from the matched text up to the direct child of the AdapterView, the row view
        // whose position the list knows.
        View row = shop;
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) row.getParent();
        // Position and item id come from the list itself, so the click carries the row's own
        // values.
        int at = rows.getPositionForView(row);
        rows.performItemClick(row, at, rows.getItemIdAtPosition(at));
        Network.settle();
        // The caption 分店： and the picked shop name must be the texts under the shop field's
        // parent, in that order.
        assertEquals("[分店：, 顺达汽修 员村店]", net.velrotia.xmall.StartSupport.texts((View) activity.findViewById(R.id.chainShopText).getParent()).toString());
        // 保存 comes after the fields it saves
        assertTrue(activity.findViewById(R.id.saveBtn).getTop() > activity.findViewById(R.id.chainShopText).getTop());
        net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.saveBtn)).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/members/receivers/saveOrUpdate.jhtml"));
        // The new record is found by receiver name, and its area name, district id 440105 and shop
        // id 42 must all be stored.
        com.google.gson.JsonObject saved = Server.get().store().first("receivers", "receiverName", "李四");
        assertEquals("广东省广州市海珠区", saved.get("areaName").getAsString());
        assertEquals(440105, saved.get("areaId").getAsInt());
        assertEquals(42, saved.get("chainShopId").getAsInt());
        // back on the list, the new address opened again keeps its branch shop
        shadowOf(list).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The editor's result code and data are handed to the list by hand, then settled before
        // row 1 is tapped.
        Network.settle();
        // Row 1 is taken to be the new address, after 张师傅's at row 0; reopening it must show the
        // same name and shop.
        SendAddressEditActivity edit = (SendAddressEditActivity) WorkshopTestSupport.tapRow(list, (ListView) list.findViewById(R.id.sendaddress_listView), 1);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.receiverNameText)).getText().toString());
        assertEquals("顺达汽修 员村店", ((android.widget.TextView) edit.findViewById(R.id.chainShopText)).getText().toString());
    }

    @Test
    public void aTapBesideTheAddButtonKeepsTheAddresses() throws Exception {
        // The My tab's first menu row: 收货地址; its last row holds 新增收货地址, tapped beside the button.
        net.velrotia.xmall.ui.MainActivity main = myTab();
        SendAddressActivity list = (SendAddressActivity) WorkshopTestSupport.tapRow(main, (ListView) main.findViewById(R.id.myMenuList), 0);
        ListView rows = (ListView) list.findViewById(R.id.sendaddress_listView);
        // The last adapter position holds the 新增收货地址 row.
        int last = rows.getAdapter().getCount() - 1;
        // setSelection scrolls to that row, and idling the main looper runs the pending work so
        // the row is a visible child before getChildAt.
        rows.setSelection(last);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View row = net.velrotia.xmall.StartSupport.onScreen(rows.getChildAt(last - rows.getFirstVisiblePosition()));
        // The click goes to the row rather than its button and must start no screen and leave the
        // list open.
        rows.performItemClick(row, last, rows.getItemIdAtPosition(last));
        assertEquals(null, net.velrotia.xmall.StartSupport.started(list));
        assertTrue(!list.isFinishing());
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals the given one; it
     * returns the first match, or null when none is found, and sees only views already attached as
     * children.
     */
    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void creditScoreHistoryShowsGainsAndLosses() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        net.velrotia.xmall.StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        net.velrotia.http.Network.settle();
        UserCreditActivity activity = (UserCreditActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "商誉明细");
        // The goodwill request must be logged as a POST by the time tapOpen returns, with no
        // settle in between.
        assertTrue(Server.requests().contains("POST /api/members/finance/goodwill/detail.jhtml"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.creditListPull)).getRefreshableView();
        // The first data row after the headers must be a loss: inoutType -1 for a 退货 entry.
        UserCreditVO.UserCredit first = (UserCreditVO.UserCredit) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(-1, first.getInoutType());
        assertEquals("退货", first.getGoodwillName());
    }
}
