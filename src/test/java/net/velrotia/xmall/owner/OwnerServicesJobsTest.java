package net.velrotia.xmall.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.bean.GrabStatus;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudNewOrderActivity;
import net.velrotia.xmall.ui.dashionline.DashiOnlineActivity;
import net.velrotia.xmall.ui.owner.GrabActivity;
import net.velrotia.xmall.ui.owner.MyOwnerDetailActivity;
import net.velrotia.xmall.ui.owner.MyOwnersActivity;
import net.velrotia.xmall.ui.owner.OwnerReservationDetailActivity;
import net.velrotia.xmall.ui.owner.PhotoActivity;
import net.velrotia.xmall.vo.MyOwnerVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * One short run per car-owner job: won demands (J076), a reservation accepted (J077), the garage's
 * car owners (J079), the photo album (J080) and the experts' corner (J081).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerServicesJobsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void grabbedDemandsShowWhereEachStands() {
        GrabActivity grabs = WorkshopTestSupport.start(GrabActivity.class, null);
        ListView list = ((PullToRefreshListView) grabs.findViewById(R.id.grabRefreshList)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        Grab latest = (Grab) list.getAdapter().getItem(first);
        assertEquals(Long.valueOf(9005), latest.getDemandId());
        assertEquals(GrabStatus.bidding, latest.getStatus());
        assertEquals(GrabStatus.success, ((Grab) list.getAdapter().getItem(first + 1)).getStatus());
    }

    @Test
    public void aWonDemandShowsTheOwnersPhone() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), net.velrotia.xmall.ui.owner.GrabInfoActivity.class);
        open.putExtra("_GRAB_INFO_ID", 9004L);
        net.velrotia.xmall.ui.owner.GrabInfoActivity info = WorkshopTestSupport.start(net.velrotia.xmall.ui.owner.GrabInfoActivity.class, open);
        assertEquals("[维修]", ((TextView) info.findViewById(R.id.projectText)).getText().toString());
        assertEquals("抢单成功", ((TextView) info.findViewById(R.id.statusText)).getText().toString());
        assertEquals("13955550004", ((TextView) info.findViewById(R.id.concatText)).getText().toString());
    }

    @Test
    public void anAcceptedReservationOpensItsServiceOrder() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OwnerReservationDetailActivity.class);
        open.putExtra("id", 2001);
        OwnerReservationDetailActivity detail = WorkshopTestSupport.start(OwnerReservationDetailActivity.class, open);
        assertEquals("李先生", ((TextView) detail.findViewById(R.id.ownerName)).getText().toString());

        detail.findViewById(R.id.confirmBtn).performClick();
        WorkshopTestSupport.settle();
        JsonObject reservation = Server.get().store().first("reservations", "id", 2001);
        assertEquals("success", reservation.get("reservationStatusCode").getAsString());
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(CloudNewOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(reservation.get("serviceOrderId").getAsString(), order.getStringExtra("orderId"));
    }

    @Test
    public void theGaragesCarOwnersAndOneOfThem() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        MyOwnersActivity owners = (MyOwnersActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "我的车主");
        ListView list = (ListView) owners.findViewById(R.id.ownerListView);
        assertEquals(3, list.getAdapter().getCount());
        int chen = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("陈女士".equals(((MyOwnerVO.OwnerList) list.getAdapter().getItem(i)).getOwnerName())) {
                chen = i;
            }
        }
        list.performItemClick(null, chen, chen);
        Intent open = shadowOf(owners).getNextStartedActivity();
        assertEquals(MyOwnerDetailActivity.class.getName(), open.getComponent().getClassName());
        MyOwnerDetailActivity detail = WorkshopTestSupport.start(MyOwnerDetailActivity.class, open);
        assertEquals("13922220002", ((TextView) detail.findViewById(R.id.ownerMobileText)).getText().toString());
    }

    @Test
    public void theAlbumShowsTheGaragesPhotos() {
        PhotoActivity album = WorkshopTestSupport.start(PhotoActivity.class, null);
        GridView grid = (GridView) album.findViewById(R.id.factoryPhotoGridView);
        // The camera tile and the two photos of garage 501.
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void aPhotoIsAddedToTheAlbum() throws Exception {
        PhotoActivity album = WorkshopTestSupport.start(PhotoActivity.class, null);
        GridView grid = (GridView) album.findViewById(R.id.factoryPhotoGridView);
        grid.performItemClick(null, 0, 0);
        Intent add = shadowOf(album).getNextStartedActivity();
        net.velrotia.xmall.ui.owner.UploadPhoneActivity upload =
                WorkshopTestSupport.start(net.velrotia.xmall.ui.owner.UploadPhoneActivity.class, add);
        upload.findViewById(R.id.pickBtn).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        java.io.File photo = java.io.File.createTempFile("front", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(upload).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        WorkshopTestSupport.settle();
        assertEquals(1, ((GridView) upload.findViewById(R.id.photoGridView)).getAdapter().getCount());

        upload.findViewById(R.id.saveBtn).performClick();
        WorkshopTestSupport.settle();
        assertEquals(3, Server.get().store().where("garage_images", "garageId", 501).size());
        assertTrue(shadowOf(upload).getResultIntent().getBooleanExtra("isTrue", false));
    }

    @Test
    public void theExpertsCornerShowsItsExpertShop() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        DashiOnlineActivity corner = (DashiOnlineActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "大师在线");
        assertEquals("汽修大师工作室", ((TextView) corner.findViewById(R.id.supplierNameText)).getText().toString());
        assertTrue(((TextView) corner.findViewById(R.id.contextDashiText)).getText().toString().contains("资深技师"));
    }
}
