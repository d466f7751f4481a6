package net.velrotia.xmall.mall;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.widget.*;
import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.Json;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class ExploreTmpTest {
    @Rule public final StandInServer server = new StandInServer();

    static void add(MainActivity main, int pos, int qty) throws Exception {
        GridView products = (GridView) main.findViewById(R.id.productsGridView);
        products.performItemClick(products.getAdapter().getView(pos, null, products), pos, 0);
        Activity detail = StartSupport.open(StartSupport.started(main));
        Network.settle();
        for (int i = 1; i < qty; i++) detail.findViewById(R.id.plusBtn).performClick();
        detail.findViewById(R.id.addToCartBtn).performClick();
        Network.settle();
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = StartSupport.logIn();
        for (String t : new String[]{"信用购", "充值", "如意宝"}) {
            try { StartSupport.click(main.getWindow().getDecorView(), t); Network.settle();
              Intent in = StartSupport.started(main); System.out.println("HOME " + t + " -> " + (in == null ? null : in.getComponent().getClassName()));
            } catch (Throwable e) { System.out.println("HOME " + t + " !! " + e); }
        }
        android.support.v7.widget.RecyclerView rob = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.mainRobRecyclerView);
        rob.getChildAt(0).performClick(); Network.settle();
        Intent in0 = StartSupport.started(main); System.out.println("ROB -> " + (in0 == null ? null : in0.getComponent().getClassName()));
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        for (String t : new String[]{"我的订单", "我的账户", "运费账户", "信用购", "待付款", "修理币", "账户余额", "交易记录"}) {
            try { StartSupport.click(main.getWindow().getDecorView(), t); Network.settle();
              Intent in = StartSupport.started(main); System.out.println("MY " + t + " -> " + (in == null ? null : in.getComponent().getClassName()));
            } catch (Throwable e) { System.out.println("MY " + t + " !! " + e); }
        }
        Activity orders = StartSupport.tapOpen(main, "我的订单");
        StartSupport.show("orders", orders);
    }
}
