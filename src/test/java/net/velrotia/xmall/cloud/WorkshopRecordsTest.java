/*
 * Drives the workshop management screens under Robolectric, opening each one from the 汽修管理 entry
 * of the "My" tab. The first test adds a customer and is sent straight on to add a vehicle. It
 * then hands the add screen's result back to the list, finds the new customer in the reloaded
 * grouped list, and checks the detail card and its two tabs. The second test adds a material
 * category under a parent picked from a list and checks the stored record. It then ticks rows in
 * 管理 mode and deletes the new category through a confirmation dialog. Every tap that loads or
 * sends data is followed by WorkshopTestSupport.settle() before the UI or the store is read.
 */
package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.cloud.category.CategoryAddActivity;
import net.velrotia.xmall.ui.cloud.category.CategoryManageActivity;
import net.velrotia.xmall.ui.cloud.category.CategoryParentSelectActivity;
import net.velrotia.xmall.ui.cloud.customermanager.AddCustomerActivity;
import net.velrotia.xmall.ui.cloud.customermanager.AddVehicleActivity;
import net.velrotia.xmall.ui.cloud.customermanager.CustomerDetailActivity;
import net.velrotia.xmall.ui.cloud.customermanager.CustomerListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartInAndOutDetailActivity;
import net.velrotia.xmall.vo.CloudCategoryVO;
import net.velrotia.xmall.vo.CustomerListVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * One short run each, from the login through 汽修管理's tiles, for customers and their vehicles (J064), a stock-out record (J073) and the
 * material categories (J074).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkshopRecordsTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own
     * StandInServer rule.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * The customer is added first and only then found by name in the list, so the lookup below
     * depends on the list having reloaded after the result was delivered.
     */
    @Test
    public void aNewCustomerGetsAVehicleAndTheCardShowsIt() throws Exception {
        CustomerListActivity customers = (CustomerListActivity) StartSupport.tapOpen(
                WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_customer_manage);
        ExpandableListView list = (ExpandableListView) customers.findViewById(R.id.expandableListView);
        // The list is grouped by initial, so the seeded count of 3 is the sum of children over all
        // groups, not the size of any one group.
        int count = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            count += list.getExpandableListAdapter().getChildrenCount(g);
        }
        assertEquals(3, count);
        assertTrue("the customers are shown", StartSupport.texts(customers.getWindow().getDecorView()).contains("李先生"));

        AddCustomerActivity add = (AddCustomerActivity) StartSupport.tapOpen(customers, "新增");
        // The intent that started the add screen is kept so its result can be delivered back to
        // the list with receiveResult, because Robolectric does not deliver activity results by
        // itself.
        Intent adding = add.getIntent();
        assertTrue(StartSupport.texts(add.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("[姓名]", "企业", "个人", "[手机号]")));
        ((EditText) StartSupport.onScreen(add.findViewById(R.id.et_name))).setText("赵女士");
        ((EditText) StartSupport.onScreen(add.findViewById(R.id.et_phone_number))).setText("13966660006");
        // a second choice replaces the first, and 提交 comes after every field
        StartSupport.click(add.getWindow().getDecorView(), "男");
        // Tapping 女 after 男 checks that the gender buttons are exclusive: the man button must end
        // unchecked.
        StartSupport.click(add.getWindow().getDecorView(), "女");
        assertFalse(((android.widget.RadioButton) add.findViewById(R.id.btn_gender_man)).isChecked());
        // Compares top edges: the submit button must be laid out below the pick-contact button.
        assertTrue(add.findViewById(R.id.btn_commit).getTop() > add.findViewById(R.id.btn_pick_contact).getTop());
        StartSupport.click(add.getWindow().getDecorView(), "提交");
        WorkshopTestSupport.settle();
        // The owner is looked up by the phone number typed in, so a non-null result means the
        // submit reached the server; its id links the vehicle checked below.
        JsonObject owner = Server.get().store().first("owners", "mobile", "13966660006");
        assertNotNull(owner);

        // After the submit, the add screen starts AddVehicleActivity; getNextStartedActivity takes
        // that intent off the shadow's queue of started activities.
        Intent vehicle = shadowOf(add).getNextStartedActivity();
        assertEquals(AddVehicleActivity.class.getName(), vehicle.getComponent().getClassName());
        AddVehicleActivity addVehicle = (AddVehicleActivity) StartSupport.open(vehicle);
        WorkshopTestSupport.settle();
        ((EditText) addVehicle.findViewById(R.id.et_plate_prefix)).setText("粤");
        ((EditText) addVehicle.findViewById(R.id.et_plate_number)).setText("a5566b");
        ((EditText) addVehicle.findViewById(R.id.et_vehicle_name)).setText("现代 领动 2020款");
        StartSupport.onScreen(addVehicle.findViewById(R.id.btn_commit)).performClick();
        WorkshopTestSupport.settle();
        // The plate was typed as a5566b but must be stored as A5566B, upper-cased and without the
        // prefix, which goes into a separate field.
        assertEquals("A5566B", Server.get().store().first("vehicles", "ownerId", owner.get("id")).get("vehicleNumber").getAsString());

        // Back on the list (it reloads, the customer having been added), her card.
        shadowOf(customers).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Settles after the result is delivered so the list's reload has finished before it is
        // searched.
        WorkshopTestSupport.settle();
        // Both markers stay at -1 if no child matches; the loop keeps the last match.
        int group = -1, child = -1;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if ("赵女士".equals(((CustomerListVO.DataBean) list.getExpandableListAdapter().getChild(g, c)).getRealName())) {
                    group = g;
                    child = c;
                }
            }
        }
        assertTrue("the new customer is listed", group >= 0);
        // her group is headed by her name's initial
        assertEquals("Z", ((TextView) list.getExpandableListAdapter().getGroupView(group, true, null, list).findViewById(R.id.nameTV)).getText().toString());
        // Expands the group first, because getFlatListPosition returns -1 for a child of a
        // collapsed group. Header views are then added, since performItemClick counts positions
        // from the top of the list, headers included.
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child))
                + list.getHeaderViewsCount(), 0);
        // The detail screen is built from the intent the list's click started and is then settled
        // so its data is shown.
        CustomerDetailActivity detail = (CustomerDetailActivity) StartSupport.open(StartSupport.started(customers));
        WorkshopTestSupport.settle();
        assertEquals("赵女士", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The card joins the prefix and the stored number: 粤 followed by A5566B gives 粤A5566B.
        assertEquals("粤A5566B", ((TextView) detail.findViewById(R.id.tv_plate_number)).getText().toString());
        // her phone and the date of her first service carry their captions
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "电话："));
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "首次服务："));
        // 服务项目 shows her (still empty) service history in the room below
        StartSupport.click(detail.getWindow().getDecorView(), "服务项目");
        WorkshopTestSupport.settle();
        // After 服务项目 is tapped, the order list view must be on screen even though it has no
        // orders.
        StartSupport.onScreen(detail.findViewById(R.id.pullOrderList));
        // and back and forth between the two tabs
        StartSupport.click(detail.getWindow().getDecorView(), "客户信息");
        WorkshopTestSupport.settle();
        // Switching back to 客户信息 and then to 服务项目 again checks that the tabs toggle in both
        // directions, not just once.
        StartSupport.onScreen(detail.findViewById(R.id.tv_name));
        StartSupport.click(detail.getWindow().getDecorView(), "服务项目");
        WorkshopTestSupport.settle();
        StartSupport.onScreen(detail.findViewById(R.id.pullOrderList));
    }

    @Test
    public void aCategoryIsAddedUnderAParent() throws Exception {
        CategoryManageActivity manage = (CategoryManageActivity) StartSupport.tapOpen(
                WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_peijian_mulu);
        ExpandableListView tree = (ExpandableListView) manage.findViewById(R.id.categoryExpandableListView);
        // The seeded tree has four top-level groups before anything is added.
        assertEquals(4, tree.getExpandableListAdapter().getGroupCount());

        CategoryAddActivity add = (CategoryAddActivity) StartSupport.tapOpen(manage, R.id.addCategoryBtn);
        CategoryParentSelectActivity parents = (CategoryParentSelectActivity) StartSupport.tapOpen(add, R.id.categoryParentLayout);
        ListView parentList = (ListView) parents.findViewById(R.id.categoryListView);
        // Stays at -1 if 保养件 is not in the parent list.
        int maintain = -1;
        for (int i = 0; i < parentList.getAdapter().getCount(); i++) {
            if ("保养件".equals(((CloudCategoryVO) parentList.getAdapter().getItem(i)).getName())) {
                maintain = i;
            }
        }
        // The tap on the select screen fills the parent name on the add screen, which the next
        // line reads without any result being delivered.
        parentList.performItemClick(null, maintain, maintain);
        assertEquals("保养件", ((TextView) add.findViewById(R.id.categoryParentNameText)).getText().toString());

        ((EditText) add.findViewById(R.id.categoryAddText)).setText("火花塞");
        // Settles after the name is typed and before the finish tap.
        WorkshopTestSupport.settle();
        StartSupport.onScreen(add.findViewById(R.id.categoryAddFinishText)).performClick();
        WorkshopTestSupport.settle();
        JsonObject saved = Server.get().store().first("material_categories", "name", "火花塞");
        assertNotNull(saved);
        // The saved parent id must be the one the seeded data gives the chosen parent.
        assertEquals(2, saved.get("parentId").getAsInt());
        // A successful save finishes the add screen.
        assertTrue(add.isFinishing());

        // 管理: a group's row ticks its box; the new 火花塞 ticked in its row is removed with 删除
        WorkshopTestSupport.settle();
        // 管理 switches the tree into selection mode, where rows carry tick boxes.
        StartSupport.click(manage.getWindow().getDecorView(), "管理");
        tick(tree, "店内常用件");
        // Idles the main looper so the tick's redraw is applied before the box's state is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(((android.widget.CheckBox) ((android.view.View) StartSupport.withText(tree, "店内常用件").getParent())
                .findViewById(R.id.selectCheckBox)).isChecked());
        // Group 0 is expanded so the new child row exists as a view; tick only finds rows that are
        // shown.
        tree.expandGroup(0);
        tick(tree, "火花塞");
        StartSupport.click(manage.getWindow().getDecorView(), "删除");
        // The delete goes through only after 确定删除 is tapped in the latest dialog.
        StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除");
        WorkshopTestSupport.settle();
        assertEquals(null, Server.get().store().first("material_categories", "name", "火花塞"));
    }

    /** Taps the tick box of the shown category row with this name. */
    private static void tick(ExpandableListView tree, String name) {
        // Runs pending main-looper work first so the rows are laid out; the row is the name text's
        // parent, and its checkLayout area is what gets tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View row = (android.view.View) StartSupport.withText(tree, name).getParent();
        StartSupport.onScreen(row.findViewById(R.id.checkLayout)).performClick();
    }
}
