/*
 * Walks the car-owner screens under Robolectric, each run starting from the login. The screens
 * covered are won and waiting grabs, reservations accepted and reopened, the garage's car owners,
 * the photo album and the experts' corner. tile opens 车主服务 and taps a grid cell: 0 for the grab
 * list, 1 for reservations, 4 for the album. Each run checks what the screens show, and then the
 * records the server store keeps after WorkshopTestSupport.settle has let the requests finish.
 * pulls finds the PullToRefreshListView tabs in a view tree. opened builds a started screen
 * through an ActivityController, so that closedReservationScreensStopListening can pause, stop and
 * destroy it.
 */
package net.velrotia.xmall.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.bean.GrabStatus;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudNewOrderActivity;
import net.velrotia.xmall.ui.dashionline.DashiOnlineActivity;
import net.velrotia.xmall.ui.owner.GrabInfoActivity;
import net.velrotia.xmall.ui.owner.MyOwnerDetailActivity;
import net.velrotia.xmall.ui.owner.MyOwnersActivity;
import net.velrotia.xmall.ui.owner.OwnerReservationActivity;
import net.velrotia.xmall.ui.owner.OwnerReservationDetailActivity;
import net.velrotia.xmall.ui.owner.PhotoActivity;
import net.velrotia.xmall.vo.MyOwnerVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * One short run per car-owner job: won demands (J076), a reservation accepted (J077) and the photo
 * album (J080), each from the login through 车主服务's tiles; the garage's car owners (J079) and
 * the experts' corner and its 进入店铺 to the expert's shop (J081).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerServicesJobsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Opens 车主服务 from the login and taps its tile at this position. */
    private static Activity tile(int position) throws Exception {
        // Each call starts again from the login, so every tile() opens a fresh 车主服务 screen.
        Activity owner = WorkshopTestSupport.fromMyTab("车主服务");
        // tapRow returns the screen that the tap on that grid cell starts.
        return WorkshopTestSupport.tapRow(owner, (GridView) owner.findViewById(R.id.cloudGridView), position);
    }

    @Test
    public void aWonDemandIsFollowedAndGivenUp() throws Exception {
        // Cell 0 opens the list of the shop's grabs.
        Activity demands = tile(0);
        ListView grabs = ((PullToRefreshListView) demands.findViewById(R.id.grabRefreshList)).getRefreshableView();
        int won = -1;
        int waiting = -1;
        // Only data rows are scanned, skipping the header and footer rows at both ends. For each
        // status the last matching row wins, and -1 means no row had it.
        for (int i = grabs.getHeaderViewsCount(); i < grabs.getAdapter().getCount() - grabs.getFooterViewsCount(); i++) {
            if (((Grab) grabs.getAdapter().getItem(i)).getStatus() == GrabStatus.success) {
                won = i;
            } else if (((Grab) grabs.getAdapter().getItem(i)).getStatus() == GrabStatus.bidding) {
                waiting = i;
            }
        }
        assertTrue("a won demand is listed", won >= 0);
        // won is an adapter position that already counts the headers, so it is passed straight to
        // tapRow.
        Activity info = WorkshopTestSupport.tapRow(demands, grabs, won);
        assertEquals(GrabInfoActivity.class, info.getClass());
        assertEquals("抢单成功", ((TextView) info.findViewById(R.id.statusText)).getText().toString());
        // A won demand shows the car owner's phone number on its info screen.
        assertEquals("13955550004", ((TextView) info.findViewById(R.id.concatText)).getText().toString());
        StartSupport.onScreen(StartSupport.withText(info.getWindow().getDecorView(), "车主电话："));
        // its 查看服务订单 opens the order made for that demand: the owner's car and phone
        java.util.List<String> order = StartSupport.texts(StartSupport.tapOpen(info, "查看服务订单").getWindow().getDecorView());
        assertTrue(order.toString(), order.containsAll(java.util.Arrays.asList("奥迪 A4L 2018款 40TFSI", "[13955550004]")));

        // a demand still waiting for the owner is given up with 取消抢单
        assertTrue("a demand waiting for the owner is listed", waiting >= 0);
        // A grab still in bidding offers no order link and no way to contact the owner.
        Activity bid = WorkshopTestSupport.tapRow(demands, grabs, waiting);
        assertNull(StartSupport.withText(bid.getWindow().getDecorView(), "查看服务订单"));
        assertNull(StartSupport.withText(bid.getWindow().getDecorView(), "联系车主"));
        // its help area tells the hours left of the bidding's 120 minutes
        assertEquals("竞价中，距离竞价结束还剩余2小时，请耐心等待车主选择", ((TextView) StartSupport.onScreen(bid.findViewById(R.id.biddingText))).getText().toString());
        // 取消抢单 asks for confirmation in a dialog. settle lets the cancel request finish before the
        // store is read for the bid status, the member's coins and the coin bill of -100.
        StartSupport.click(bid.getWindow().getDecorView(), "取消抢单");
        StartSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkshopTestSupport.settle();
        assertEquals("cancelShop", Server.get().store().first("demand_bids", "demandId", 9005).get("status").getAsString());
        assertEquals(20, Server.get().store().first("members", "userId", 1001).get("coinBalance").getAsInt());
        assertEquals("the coin statement has it", -100, Server.get().store().first("coin_bills", "actionText", "取消抢单").get("coinAmount").getAsInt());
    }

    @Test
    public void anAcceptedReservationOpensItsServiceOrder() throws Exception {
        // Cell 1 opens the reservation records. 待确认 switches to the waiting tab, and settle lets
        // its list load.
        Activity reservations = tile(1);
        StartSupport.click(reservations.getWindow().getDecorView(), "待确认");
        WorkshopTestSupport.settle();
        // The screen holds one pull list per tab. The chosen list is a shown one with at least one
        // row beyond its headers and footers. If several qualify, the last one found wins.
        ListView waiting = null;
        for (PullToRefreshListView pull : pulls(reservations.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            ListView l = pull.getRefreshableView();
            if (l.isShown() && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount()) {
                waiting = l;
            }
        }
        assertTrue("the waiting reservations are listed", waiting != null);
        // The first data row sits right after the headers.
        Activity detail = WorkshopTestSupport.tapRow(reservations, waiting, waiting.getHeaderViewsCount());
        assertEquals(OwnerReservationDetailActivity.class, detail.getClass());
        assertEquals("李先生", ((TextView) detail.findViewById(R.id.ownerName)).getText().toString());
        assertNull(StartSupport.withText(detail.getWindow().getDecorView(), "查看服务订单"));
        // the reserved date reads on one line after its caption
        assertTrue(StartSupport.texts((android.view.View) detail.findViewById(R.id.yearText).getParent()).containsAll(java.util.Arrays.asList("预约时间：", "年", "月")));

        // Confirming marks the reservation "success" in the store. It also starts
        // CloudNewOrderActivity, whose orderId extra must equal the reservation's serviceOrderId.
        StartSupport.onScreen(detail.findViewById(R.id.confirmBtn)).performClick();
        WorkshopTestSupport.settle();
        JsonObject reservation = Server.get().store().first("reservations", "id", 2001);
        assertEquals("success", reservation.get("reservationStatusCode").getAsString());
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(CloudNewOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(reservation.get("serviceOrderId").getAsString(), order.getStringExtra("orderId"));
        // Reopened from the accepted ones, it links to its order, still waiting for the car.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The same search runs on the 已确认 tab. If no list there has rows, accepted stays null and
        // the tap below throws instead of asserting.
        StartSupport.click(reservations.getWindow().getDecorView(), "已确认");
        WorkshopTestSupport.settle();
        ListView accepted = null;
        for (PullToRefreshListView pull : pulls(reservations.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            ListView l = pull.getRefreshableView();
            if (l.isShown() && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount()) {
                accepted = l;
            }
        }
        // The reopened reservation still shows its owner and now offers 查看服务订单.
        Activity again = WorkshopTestSupport.tapRow(reservations, accepted, accepted.getHeaderViewsCount());
        assertEquals("李先生", ((TextView) again.findViewById(R.id.ownerName)).getText().toString());
        StartSupport.click(again.getWindow().getDecorView(), "查看服务订单");
        assertEquals(CloudNewOrderActivity.class.getName(), StartSupport.started(again).getComponent().getClassName());
    }

    @Test
    public void closedReservationScreensStopListening() throws Exception {
        // 车主服务 → 预约记录 → 待确认 → a reservation; then both screens are closed
        Activity owner = WorkshopTestSupport.fromMyTab("车主服务");
        // The tile is clicked through the grid itself rather than through tile(). That way opened
        // can build each started screen with a controller and close it afterwards.
        GridView tiles = (GridView) owner.findViewById(R.id.cloudGridView);
        tiles.performItemClick(tiles.getAdapter().getView(1, null, tiles), 1, 0);
        ActivityController<? extends Activity> reservations = opened(owner);
        StartSupport.click(reservations.get().getWindow().getDecorView(), "待确认");
        WorkshopTestSupport.settle();
        // Taps the first data row of every shown pull list that has rows.
        for (PullToRefreshListView pull : pulls(reservations.get().getWindow().getDecorView(), new java.util.ArrayList<>())) {
            ListView l = pull.getRefreshableView();
            if (l.isShown() && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount()) {
                l.performItemClick(l.getAdapter().getView(l.getHeaderViewsCount(), null, l), l.getHeaderViewsCount(), 0);
            }
        }
        ActivityController<? extends Activity> detail = opened(reservations.get());
        assertEquals(OwnerReservationDetailActivity.class, detail.get().getClass());
        // The detail screen is closed before the list screen. Afterwards no registered receiver
        // may be nested in either activity. A receiver of a top-level class has a null enclosing
        // class and passes the check.
        detail.pause().stop().destroy();
        reservations.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w
                : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            Class<?> owning = w.getBroadcastReceiver().getClass().getEnclosingClass();
            assertTrue(owning + " still listens", owning != OwnerReservationActivity.class && owning != OwnerReservationDetailActivity.class);
        }
    }

    /** Builds the screen from started as the system would, and keeps its controller to close it. */
    private static ActivityController<? extends Activity> opened(Activity from) throws Exception {
        // Loads the started intent's component class by name and narrows it to Activity. control
        // then builds the screen from that same intent.
        Intent intent = StartSupport.started(from);
        return WorkshopTestSupport.control(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Walks the tree depth first and does not look inside a PullToRefreshListView once found.
     * Results are added to out, which is also returned, so callers pass a new list each time.
     */
    private static java.util.List<PullToRefreshListView> pulls(View v, java.util.List<PullToRefreshListView> out) {
        if (v instanceof PullToRefreshListView) {
            out.add((PullToRefreshListView) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                pulls(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void theGaragesCarOwnersAndOneOfThem() throws Exception {
        // Opens the 我的 tab from the main screen and settles the network before tapping 我的车主.
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        MyOwnersActivity owners = (MyOwnersActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "我的车主");
        ListView list = (ListView) owners.findViewById(R.id.ownerListView);
        // Three owners are listed at first. Typing "chen" narrows the same adapter to one.
        assertEquals(3, list.getAdapter().getCount());
        // typing her name's pinyin finds her
        ((android.widget.EditText) StartSupport.onScreen(owners.findViewById(R.id.searchOwnerEdit))).setText("chen");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("陈女士", ((MyOwnerVO.OwnerList) list.getAdapter().getItem(0)).getOwnerName());
        // her call icon sits beside her name and phone
        android.view.View call = StartSupport.onScreen(list.getChildAt(0).findViewById(R.id.callPhoneBtn));
        // Screen positions are compared on both axes. The call icon must start above the bottom
        // edge of the phone text and to the right of its left edge.
        int[] at = new int[2];
        int[] phone = new int[2];
        call.getLocationOnScreen(at);
        list.getChildAt(0).findViewById(R.id.phoneText).getLocationOnScreen(phone);
        assertTrue(at[1] < phone[1] + list.getChildAt(0).findViewById(R.id.phoneText).getHeight() && at[0] > phone[0]);
        // A click on position 0 with no view still starts the owner's detail screen, which is then
        // built from that intent to read her mobile number.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(owners).getNextStartedActivity();
        assertEquals(MyOwnerDetailActivity.class.getName(), open.getComponent().getClassName());
        MyOwnerDetailActivity detail = WorkshopTestSupport.start(MyOwnerDetailActivity.class, open);
        assertEquals("13922220002", ((TextView) detail.findViewById(R.id.ownerMobileText)).getText().toString());
    }

    @Test
    public void aPhotoIsAddedToTheAlbumAndOneDeleted() throws Exception {
        // Cell 4 opens the album. Its three cells are the camera tile plus two photos of garage
        // 501, and all three are laid out on screen.
        Activity album = tile(4);
        assertEquals(PhotoActivity.class, album.getClass());
        GridView grid = (GridView) album.findViewById(R.id.factoryPhotoGridView);
        // The camera tile and the two photos of garage 501, shown.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) StartSupport.onScreen(grid)).getChildCount());
        // the first cell shows the camera that opens the upload
        StartSupport.onScreen(grid.getChildAt(0).findViewById(R.id.itemCamera));

        // Tapping the camera cell opens the upload screen. Its pick button starts a chooser, and
        // the result is answered with a small temp file as the chosen image.
        net.velrotia.xmall.ui.owner.UploadPhoneActivity upload =
                (net.velrotia.xmall.ui.owner.UploadPhoneActivity) WorkshopTestSupport.tapRow(album, grid, 0);
        StartSupport.onScreen(upload.findViewById(R.id.pickBtn)).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        java.io.File photo = java.io.File.createTempFile("front", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        WorkshopTestSupport.settle();
        // The picked image shows in the upload grid. Saving it adds a third image for garage 501
        // to the store.
        assertEquals(1, ((GridView) upload.findViewById(R.id.photoGridView)).getAdapter().getCount());
        StartSupport.onScreen(upload.findViewById(R.id.saveBtn)).performClick();
        WorkshopTestSupport.settle();
        assertEquals(3, Server.get().store().where("garage_images", "garageId", 501).size());

        // Back on the album (its pane reloads), 编辑, tick the first photo, 删除.
        Fragment pane = ((FragmentActivity) album).getSupportFragmentManager().findFragmentById(R.id.photoContent);
        // The upload screen's result code and intent are handed to the album pane by calling its
        // onActivityResult directly. The pane then reloads and shows four cells.
        pane.onActivityResult(0, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        WorkshopTestSupport.settle();
        assertEquals(4, grid.getAdapter().getCount());
        // In edit mode, cell 1 is the first photo, since cell 0 is the camera tile. Ticking it
        // makes the button read 删除(1). Deleting leaves two images in the store and three cells in
        // the grid.
        StartSupport.click(album.getWindow().getDecorView(), "编辑");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        StartSupport.onScreen(grid.getChildAt(1).findViewById(R.id.checkBoxPhoto)).performClick();
        StartSupport.click(album.getWindow().getDecorView(), "删除(1)");
        WorkshopTestSupport.settle();
        assertEquals(2, Server.get().store().where("garage_images", "garageId", 501).size());
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void theExpertsCornerShowsItsExpertShop() throws Exception {
        // The experts' corner is reached from the 我的 tab.
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        DashiOnlineActivity corner = (DashiOnlineActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "大师在线");
        assertEquals("汽修大师工作室", ((TextView) corner.findViewById(R.id.supplierNameText)).getText().toString());
        assertTrue(((TextView) corner.findViewById(R.id.contextDashiText)).getText().toString().contains("资深技师"));
        StartSupport.onScreen(StartSupport.withText(corner.getWindow().getDecorView(), "在售商品："));
        // the counts are the shop's goods: none, as the shop shows
        assertEquals("0", ((TextView) corner.findViewById(R.id.shopTotalNumText)).getText().toString());
        assertEquals("0", ((TextView) corner.findViewById(R.id.onSaleNumText)).getText().toString());
        // 进入店铺 opens the expert's shop. After settling, that shop shows the same name and the
        // empty-goods text, matching the corner's zero counts.
        android.app.Activity shop = net.velrotia.xmall.StartSupport.tapOpen(corner, "进入店铺");
        net.velrotia.http.Network.settle();
        assertEquals("汽修大师工作室", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        StartSupport.onScreen(StartSupport.withText(shop.getWindow().getDecorView(), "暂无商品"));
    }
}
