package net.velrotia.xmall.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.supplier.SupplierCatalogActivity;
import net.velrotia.xmall.ui.supplier.SupplierCatalogBrandActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J109, from the login and the home tile 供应商: the supplier catalogue lists the suppliers, whose contacts' chats bear their names; picking a vehicle brand narrows it to that
 * brand's suppliers, and one of them is set as the preferred supplier for the brand.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplierCatalogTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The row the catalogue shows at position (bound as the list binds it). */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // the row the list shows, scrolled to as a user scrolls
        list.scrollToPosition(position);
        StartSupport.pass(50);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void narrowsByBrandAndSetsThePreferredSupplier() throws Exception {
        // from the login: the home tile 供应商
        SupplierCatalogActivity catalogue = (SupplierCatalogActivity) StartSupport.tapOpen(StartSupport.logIn(), R.id.ll_main_spmenu);
        RecyclerView list = (RecyclerView) catalogue.findViewById(R.id.recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
        // supplier 203's contact opens the chat titled with his name
        View shop = list.findViewHolderForAdapterPosition(2).itemView;
        StartSupport.onScreen(shop.findViewById(R.id.iv_menu_arrow)).performClick();
        StartSupport.pass(100);
        // the contact's makes show no call or chat icons of their own (nothing answers them)
        android.widget.GridView makes = (android.widget.GridView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.nsg_user_car_model);
        View make = makes.getAdapter().getView(0, null, makes);
        assertTrue(make.findViewById(R.id.iv_call).getVisibility() == View.GONE && make.findViewById(R.id.iv_chat).getVisibility() == View.GONE);
        StartSupport.onScreen(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_to_chat)).performClick();
        Activity chat = StartSupport.open(StartSupport.started(catalogue));
        assertTrue(StartSupport.texts(chat.getWindow().getDecorView()).contains("东莞力行汽配 周经理"));

        StartSupport.onScreen(catalogue.findViewById(R.id.tv_brand_select)).performClick();
        Intent pick = StartSupport.started(catalogue);
        assertEquals(SupplierCatalogBrandActivity.class.getName(), pick.getComponent().getClassName());
        SupplierCatalogBrandActivity brands = (SupplierCatalogBrandActivity) StartSupport.open(pick);
        ListView facs = (ListView) brands.findViewById(R.id.lv_fac_name);
        int honda = -1;
        for (int i = 0; i < facs.getAdapter().getCount(); i++) {
            if (StartSupport.texts(facs.getAdapter().getView(i, null, facs)).contains("广汽本田")) {
                honda = i;
            }
        }
        assertTrue("广汽本田 listed", honda >= 0);
        facs.setSelection(honda);
        StartSupport.pass(50);
        facs.performItemClick(StartSupport.onScreen(facs.getChildAt(honda - facs.getFirstVisiblePosition())), honda, honda);
        assertTrue(brands.isFinishing());
        shadowOf(catalogue).receiveResult(pick, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        Network.settle();

        assertEquals("广汽本田", ((TextView) catalogue.findViewById(R.id.tv_brand_select)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        StartSupport.onScreen(row(list, 1).itemView.findViewById(R.id.iv_menu_arrow)).performClick();
        StartSupport.pass(100);
        TextView set = (TextView) row(list, 1).itemView.findViewById(R.id.tv_edit_supplier);
        assertEquals("设置指定询货商", set.getText().toString());
        StartSupport.onScreen(set).performClick();
        Network.settle();

        assertEquals(2, Server.get().store().where("specified_suppliers", "facNo", "GAC-HONDA").size());
        assertEquals("取消指定询货商",
                ((TextView) row(list, 1).itemView.findViewById(R.id.tv_edit_supplier)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
        // a name with no match says so
        ((TextView) StartSupport.onScreen(catalogue.findViewById(R.id.et_search))).setText("无此供应商");
        Network.settle();
        StartSupport.onScreen(StartSupport.withText(catalogue.getWindow().getDecorView(), "暂无相关供应商"));
    }
}
