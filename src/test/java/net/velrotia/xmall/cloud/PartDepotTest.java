/*
 * Two Robolectric tests of the part depot reached from the 汽修管理 tile. The first checks the depot
 * list, then creates a part. It picks the category and unit on their own screens, submits, and
 * checks the saved material in the server store. It also checks that the depot list it already
 * holds now names the new part. The second recreates the create form while an album pick is
 * pending. It delivers the photo to the new instance and checks that the slot shows it and that it
 * was uploaded. The names and indexOf helpers read adapter items by their type rather than by the
 * text drawn on screen.
 */
package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.cloud.category.CategorySelectActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartCreateActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartDepotListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartUnitSelectActivity;
import net.velrotia.xmall.vo.CloudCategoryVO;
import net.velrotia.xmall.vo.PartDepotVO;
import net.velrotia.xmall.vo.PartUnitSelectVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J068: 汽修管理's part-depot tile lists the workshop's parts with their stock; a new part (category and
 * unit picked on their screens, name, prices, stock) is created in the depot and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PartDepotTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Returns the names of the adapter items that are part records, in adapter order, skipping any
     * other item; an empty adapter gives an empty list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PartDepotVO.PartDepot) {
                names.add(((PartDepotVO.PartDepot) item).getName());
            }
        }
        return names;
    }

    @Test
    public void listsTheDepotAndAddsAPart() throws Exception {
        PartDepotListActivity depot = (PartDepotListActivity) StartSupport.tapOpen(
                WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_peijianku);
        DropDownListView list = (DropDownListView) depot.findViewById(R.id.partList);
        // Three parts are listed before anything is created.
        assertEquals(3, names(list).size());
        // the list fills the page under its buttons
        assertTrue(list.getHeight() > depot.getWindow().getDecorView().getHeight() / 2);
        assertTrue(names(list).contains("前刹车片"));

        PartCreateActivity form = (PartCreateActivity) StartSupport.tapOpen(depot, R.id.addText);

        // Category: 保养件 > 机油滤清器 is a leaf two levels down.
        CategorySelectActivity categories = (CategorySelectActivity) StartSupport.tapOpen(form, R.id.partCategorySelectLayout);
        ListView categoryList = (ListView) categories.findViewById(R.id.categoryListView);
        // Clicking the parent makes the list load the next level over the network. Network.settle
        // lets that level replace the list, so the second indexOf finds 机油滤清器. Without it, indexOf
        // would throw AssertionError.
        int parent = indexOf(categoryList, "保养件");
        categoryList.performItemClick(null, parent, 0);
        Network.settle();
        categoryList.performItemClick(null, indexOf(categoryList, "机油滤清器"), 0);
        // settle lets the chosen category reach the form before partTypeText is read.
        StartSupport.onScreen(categories.findViewById(R.id.confirmBtn)).performClick();
        WorkshopTestSupport.settle();
        assertEquals("机油滤清器", ((TextView) form.findViewById(R.id.partTypeText)).getText().toString());

        PartUnitSelectActivity units = (PartUnitSelectActivity) StartSupport.tapOpen(form, R.id.unitLayout);
        ListView unitList = (ListView) units.findViewById(R.id.unitListView);
        // Keeps the last position whose unit is named 个; it stays -1 if none is.
        int piece = -1;
        for (int i = 0; i < unitList.getAdapter().getCount(); i++) {
            // The cast assumes every item in the unit list is a PartUnitVO.
            if ("个".equals(((PartUnitSelectVO.PartUnitVO) unitList.getAdapter().getItem(i)).getName())) {
                piece = i;
            }
        }
        // The unit is read from the form right after the click, with no confirm button and no
        // settle in between.
        unitList.performItemClick(null, piece, 0);
        assertEquals("个", ((TextView) form.findViewById(R.id.partUnitText)).getText().toString());

        ((EditText) form.findViewById(R.id.partNameEditText)).setText("机油滤清器 W712");
        ((EditText) form.findViewById(R.id.partOemEditText)).setText("W712/95");
        ((EditText) form.findViewById(R.id.partPriceBuyEditText)).setText("22");
        ((EditText) form.findViewById(R.id.partPriceBuySaleEditText)).setText("38");
        ((EditText) form.findViewById(R.id.partStoreNumText)).setText("10");
        // the first photo slot shows its add picture; an empty slot offers no delete
        StartSupport.onScreen(form.findViewById(R.id.imageOne));
        // The delete button for the empty first slot must not be shown.
        assertTrue(!form.findViewById(R.id.deleteImageBtnOne).isShown());
        // 提交 comes after the last field
        assertTrue(form.findViewById(R.id.submitBtn).getTop() > form.findViewById(R.id.unitLayout).getTop());
        StartSupport.onScreen(form.findViewById(R.id.submitBtn)).performClick();
        // Waits for the create request to reach the server and for the list reload it triggers.
        Network.settle();

        // If several materials share this name, the loop keeps the last one the store returns.
        JsonObject saved = null;
        for (JsonObject m : Server.get().store().where("materials", "name", "机油滤清器 W712")) {
            saved = m;
        }
        assertNotNull(saved);
        assertEquals(601, saved.get("serviceShopId").getAsInt());
        assertEquals(5, saved.get("materialCategoryId").getAsInt());
        // 10 is the stock typed into partStoreNumText.
        assertEquals(10, saved.get("amount").getAsInt());
        // Submitting closes the form.
        assertTrue(form.isFinishing());
        // The depot list heard of the new part and reloaded.
        assertTrue(names(list).contains("机油滤清器 W712"));
    }

    @Test
    public void aPhotoPickedWhileTheFormIsRecreatedFillsItsSlot() throws Exception {
        PartDepotListActivity depot = (PartDepotListActivity) StartSupport.tapOpen(
                WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_peijianku);
        // Cleared first, so the intent read by started(depot) is the one the addText click starts.
        StartSupport.forgetStarted(depot);
        StartSupport.onScreen(depot.findViewById(R.id.addText)).performClick();
        // Wraps that intent in an ActivityController so the test can recreate the form.
        ActivityController<PartCreateActivity> form = WorkshopTestSupport.control(PartCreateActivity.class, StartSupport.started(depot));
        // the second photo slot → 相册; while the album is open the system recreates the form
        StartSupport.onScreen(form.get().findViewById(R.id.imageTwo)).performClick();
        StartSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        // The album request is captured before recreation so its result can be delivered to the
        // new instance.
        Intent album = shadowOf(form.get()).getNextStartedActivityForResult().intent;
        // After recreate, form.get() returns the new activity; all later lookups go through it.
        form.recreate();
        // Writes a 40 by 30 PNG into the form's cache dir as the album's pick; PNG compression
        // ignores the quality argument of 100.
        File photo = File.createTempFile("part", ".png", form.get().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's Uri as RESULT_OK to the recreated form, as the album would.
        shadowOf(form.get()).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the photo shows in that slot, with its delete, and is uploaded
        StartSupport.waitFor("the photo uploaded", () -> form.get().findViewById(R.id.imageTwo).getTag() instanceof String);
        // Once the photo is in, that slot's delete button is shown.
        StartSupport.onScreen(form.get().findViewById(R.id.deleteImageBtnTwo));
        // The slot's tag holds the uploaded URL, which must match an entry in the server's
        // uploads.
        assertNotNull(Server.get().store().first("uploads", "url", form.get().findViewById(R.id.imageTwo).getTag()));
    }

    /**
     * Returns the first position whose category has this name. It casts every item to
     * CloudCategoryVO and throws AssertionError naming the missing entry when none matches.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CloudCategoryVO) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
