package net.velrotia.xmall.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import net.velrotia.http.Network;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.fragment.OrderListVTwoFragment;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;
import net.velrotia.xmall.ui.order.OrderListActivity;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.util.PrefsUtil;

import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * What the order, shop and bulk-order tests share: member 13800000001 logged in as LoginActivity
 * leaves him, and requests sent through the app's own RestRequest and value objects.
 */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    static final class Seen<T> implements RestCallback<T> {
        T vo;
        boolean finished;

        @Override public void onStart() { }
        @Override public void onSuccess(T o) { vo = o; }
        @Override public void onFailure(Exception e) { }
        @Override public void onFinish(Object... responses) { finished = true; }
    }

    /** For the rules tests: the member's session put where a log-in keeps it. */
    public static void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject member = Server.get().tokens().sessionFor("13800000001");
        SharedPreferences prefs = context.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
        PrefsUtil.putString(prefs, "userToken", member.get("token").getAsString());
        PrefsUtil.putString(prefs, "optToken", member.get("optToken").getAsString());
    }

    /** From the login: the My tab, then 我的订单. */
    public static OrderListActivity myOrders() throws Exception {
        MainActivity main = StartSupport.logIn();
        StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        Network.settle();
        return (OrderListActivity) StartSupport.tapOpen(main, "我的订单");
    }

    /** The order list's shown tab. */
    static RecyclerView orderList(OrderListActivity orders) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListVTwoFragment && f.getView() != null && f.isVisible()) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no order list shown");
    }

    /**
     * The row of the list on the screen (a RecyclerView's or a list view's own child, the list
     * scrolled to it as a user scrolls) that shows this text.
     */
    static View shownRow(ViewGroup list, String shown) {
        int n = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() + 2 : ((AdapterView<?>) list).getCount();
        for (int i = 0; i < n; i++) {
            if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(i); else ((AdapterView<?>) list).setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (StartSupport.withText(list.getChildAt(c), shown) != null) return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row showing " + shown + " in the list on the screen");
    }

    /** The shown order list's row of the order showing this text (e.g. a product). */
    public static View shownOrder(OrderListActivity orders, String shown) {
        return shownRow(orderList(orders), shown);
    }

    /** Taps 查看订单详情 on the order's row in the list and returns its detail screen. */
    static OrderDetailVTwoActivity openOrder(OrderListActivity orders, String shown) throws Exception {
        StartSupport.click(shownOrder(orders, shown), "查看订单详情");
        OrderDetailVTwoActivity detail = (OrderDetailVTwoActivity) StartSupport.open(StartSupport.started(orders));
        return detail;
    }

    /** The item row showing this product in the order's detail list on the screen. */
    static View shownItem(OrderDetailVTwoActivity detail, String productName) {
        return shownRow((ViewGroup) detail.findViewById(R.id.orderDetailListView), productName);
    }

    /** The item row showing this product on the order's detail screen. */
    static View itemRow(OrderDetailVTwoActivity detail, String productName) {
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.orderDetailListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, new FrameLayout(detail));
                if (Views.findText(row, productName) != null) return row;
            }
        }
        throw new AssertionError("no item " + productName + " in the order");
    }

    /** method 1 = GET (query in the url), 2 = form POST, 3 = JSON body. */
    public static <T> T call(int method, String url, Map<String, Object> params, Class<T> clazz) {
        Seen<T> seen = new Seen<T>();
        RestRequest.Builder<T> b = new RestRequest.Builder<T>().url(url).method(method).clazz(clazz).flag("test")
                .setContext(RuntimeEnvironment.getApplication());
        if (params != null) {
            if (method == 3) b.paramJSON(params); else b.params(params);
        }
        b.build().request(seen);
        Network.settle();
        assertTrue("request did not finish: " + url, seen.finished);
        assertNotNull("no answer from " + url, seen.vo);
        return seen.vo;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
