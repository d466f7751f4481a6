/*
 * Runs four workshop jobs, each reached from the My tab through one 汽修管理 tile. They are: managing
 * employees (list, reset, delete, add), adding a custom service item, reading income records, and
 * stocking a part in and then opening its stock-out screen. Each test taps labels or view ids, and
 * waits for requests with Network.settle or by idling the main looper. It then checks the rows in
 * the server's store. Dialog clicks and results from child screens are handed back through
 * Robolectric shadows.
 */
package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.cloud.employee.EmployeeDetailActivity;
import net.velrotia.xmall.ui.cloud.employee.EmployeeManagerActivity;
import net.velrotia.xmall.ui.cloud.finance.FinanceListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartDetailActivity;
import net.velrotia.xmall.ui.cloud.serveritems.AddOrEditServiceItemsActivity;
import net.velrotia.xmall.ui.cloud.serveritems.ServiceItemsActivity;
import net.velrotia.xmall.vo.EmployeeListVO;
import net.velrotia.xmall.vo.PartDepotVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * One short run per workshop job, each from the login through 汽修管理's tiles: employees (J065),
 * service items (J066), income (J067, paid at the stored China time) and a part's stock-in (J069).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkshopJobsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Logs in, opens 汽修管理 and taps its tile with this id. */
    private static Activity tile(int id) throws Exception {
        // Callers cast the returned activity or check its class, so a wrong tile shows up as a
        // failure there.
        return StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), id);
    }

    @Test
    public void employeesAreListedAndOneIsDeleted() throws Exception {
        EmployeeManagerActivity list = (EmployeeManagerActivity) tile(R.id.view_employee_manage);
        ListView listView = (ListView) list.findViewById(R.id.employee_listview);
        // Three employees are listed, and row 1 is the one opened below.
        assertEquals(3, listView.getAdapter().getCount());
        assertEquals("刘技师", ((EmployeeListVO.DataBean) listView.getAdapter().getItem(1)).getName());

        EmployeeDetailActivity detail = (EmployeeDetailActivity) WorkshopTestSupport.tapRow(list, listView, 1);
        assertEquals("刘技师", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("高级技师", ((TextView) detail.findViewById(R.id.tv_work_gangwei)).getText().toString());
        // the post carries its caption and the call icon sits beside the phone
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "岗位："));
        // The call icon must be on screen and must share a parent view with the phone text.
        assertEquals(detail.findViewById(R.id.tv_phone).getParent(), StartSupport.onScreen(detail.findViewById(R.id.iv_call_employee)).getParent());

        StartSupport.click(detail.getWindow().getDecorView(), "重置密码");
        // Only the confirmation text is checked. The reset dialog is then dismissed without
        // confirming, so no password changes.
        assertTrue(StartSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要将密码重置为000000吗？"));
        ShadowDialog.getLatestDialog().dismiss();
        // Idling lets the dismissal finish before the next click looks for the latest dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        StartSupport.click(detail.getWindow().getDecorView(), "离职");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(StartSupport.texts(confirm.getWindow().getDecorView()).contains("是否删除该员工？"));
        assertNotNull(confirm);
        // Confirming sends the delete request. Network.settle waits for it, so the store must no
        // longer hold id 302.
        clickPositive(confirm);
        Network.settle();
        assertNull(Server.get().store().first("shop_users", "id", 302));

        // 新增: name, phone and ID number typed in, the post picked under 岗位, 提交
        Activity add = StartSupport.tapOpen(list, "新增");
        // Both gender options and the three bracketed field entries must be present before
        // anything is typed.
        assertTrue(StartSupport.texts(add.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("女", "男", "[手机号]", "[姓名]", "[身份证号]")));
        assertEquals("请选择岗位", ((TextView) add.findViewById(R.id.tv_work_gangwei)).getHint().toString());
        ((EditText) StartSupport.onScreen(add.findViewById(R.id.et_name))).setText("周学徒");
        ((EditText) StartSupport.onScreen(add.findViewById(R.id.et_mobile_number))).setText("13977770007");
        ((EditText) StartSupport.onScreen(add.findViewById(R.id.et_id_no))).setText("440106199001011234");
        // one gender at a time, and 提交 after the last field
        StartSupport.click(add.getWindow().getDecorView(), "女");
        // Clicking 女 and then 男 must leave 女 unchecked, showing that the two buttons exclude each
        // other.
        StartSupport.click(add.getWindow().getDecorView(), "男");
        assertFalse(((android.widget.RadioButton) add.findViewById(R.id.btn_gender_women)).isChecked());
        // 提交 must sit lower than the ID-number field.
        assertTrue(add.findViewById(R.id.btn_commit).getTop() > add.findViewById(R.id.et_id_no).getTop());
        Activity posts = StartSupport.tapOpen(add, R.id.tv_work_gangwei);
        ListView roles = (ListView) posts.findViewById(R.id.roleList);
        // Row 1's view, position and id are all passed, so the list's item listener gets a
        // complete click.
        roles.performItemClick(StartSupport.onScreen(roles.getChildAt(1)), 1, 1);
        // The result goes back to the add form against the intent that started the role picker.
        shadowOf(add).receiveResult(posts.getIntent(), Activity.RESULT_OK, shadowOf(posts).getResultIntent());
        assertEquals("高级技师", ((TextView) add.findViewById(R.id.tv_work_gangwei)).getText().toString());
        StartSupport.click(add.getWindow().getDecorView(), "提交");
        Network.settle();
        // The post shown as 高级技师 is stored under the code seniorMaintainer.
        assertEquals("seniorMaintainer", Server.get().store().first("shop_users", "name", "周学徒").get("userTypeCode").getAsString());
    }

    @Test
    public void aServiceItemIsAddedToTheCatalogue() throws Exception {
        Activity items = tile(R.id.view_service_items);
        assertEquals(ServiceItemsActivity.class, items.getClass());
        assertTrue("the system items' groups are shown", StartSupport.texts(items.getWindow().getDecorView()).contains("保养"));
        // Switching to the custom tab posts work to the main looper, which is idled before the add
        // button is tapped.
        StartSupport.click(items.getWindow().getDecorView(), "自定义项目");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        AddOrEditServiceItemsActivity form = (AddOrEditServiceItemsActivity) StartSupport.tapOpen(items, R.id.btn_add_item);
        ((EditText) form.findViewById(R.id.et_item_name)).setText("四轮定位");
        ((EditText) form.findViewById(R.id.et_item_price)).setText("128.5");
        ((Spinner) form.findViewById(R.id.spinner_category)).setSelection(1);
        StartSupport.onScreen(form.findViewById(R.id.btn_save)).performClick();
        Network.settle();

        assertNotNull(Server.get().store().first("service_items", "name", "四轮定位"));
        // Choosing spinner position 1 must store category id 2.
        assertEquals(2, Server.get().store().first("service_items", "name", "四轮定位").get("categoryId").getAsInt());
        // A successful save closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void incomeRecordsShowTheSettledOrders() throws Exception {
        Activity finance = tile(R.id.view_finance_manage);
        assertEquals(FinanceListActivity.class, finance.getClass());
        // The total must read ￥115.00 for the settled orders.
        assertEquals("￥115.00", ((TextView) finance.findViewById(R.id.tv_finance)).getText().toString());
        ListView list = ((PullToRefreshListView) finance.findViewById(R.id.listView)).getRefreshableView();
        // Header and footer rows are subtracted from the adapter count, leaving only income rows.
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(1, rows);
        // paid at the time the store keeps (China time)
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The first 16 characters of the stored payDate must equal the shown time, with no
        // time-zone shift.
        assertEquals(Server.get().store().first("service_orders", "id", 7001).get("payDate").getAsString().substring(0, 16),
                ((TextView) row.findViewById(R.id.tv_create_date)).getText().toString());
    }

    @Test
    public void aPartIsStockedInFromItsDetail() throws Exception {
        // 汽修管理 → part depot → 前刹车片
        Activity depot = tile(R.id.view_peijianku);
        ListView parts = (ListView) depot.findViewById(R.id.partList);
        int pads = -1;
        // The adapter may hold rows that are not parts, so only PartDepot items are matched, by id
        // 2. pads stays -1 if no match is found.
        for (int i = 0; i < parts.getAdapter().getCount(); i++) {
            Object item = parts.getAdapter().getItem(i);
            if (item instanceof PartDepotVO.PartDepot && ((PartDepotVO.PartDepot) item).getId() == 2L) {
                pads = i;
            }
        }
        PartDetailActivity detail = (PartDetailActivity) WorkshopTestSupport.tapRow(depot, parts, pads);
        assertEquals("前刹车片", ((TextView) detail.findViewById(R.id.partNameText)).getText().toString());
        // each price says which it is
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "销售价格："));
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "进货价格："));

        // The stock-in dialog takes a quantity and a unit price.
        StartSupport.onScreen(detail.findViewById(R.id.storageBtn)).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.storageInNumEditText)).setText("6");
        ((EditText) dialog.findViewById(R.id.storageInPriceEditText)).setText("150");
        StartSupport.onScreen(dialog.findViewById(R.id.positiveButton)).performClick();
        Network.settle();

        // Stocking in 6 brings material 2 to 10, so it held 4 before.
        assertEquals(10, Server.get().store().first("materials", "id", 2).get("amount").getAsInt());
        // startsWith allows the shown text to carry more after the number.
        assertTrue(((TextView) detail.findViewById(R.id.partStoreNumText)).getText().toString().startsWith("10"));

        // 出库: the quantity's 增加 adds one, and the stock has its caption
        Activity out = StartSupport.tapOpen(detail, "出库");
        StartSupport.onScreen(StartSupport.withText(out.getWindow().getDecorView(), "库存："));
        StartSupport.click(out.getWindow().getDecorView(), "增加");
        // One tap on 增加 shows 2, so the quantity starts at 1.
        assertEquals("2", ((TextView) out.findViewById(R.id.textNum)).getText().toString());
    }

    /**
     * Handles both the support-library AlertDialog and the platform one, whose positive buttons
     * are reached through different classes. The main looper is then idled so the click's handler
     * runs before the caller continues.
     */
    private static void clickPositive(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
