/*
 * Checks two account flows from a logged-in start by clicking through the real activities and then
 * reading the member row back from the server store. One test follows the home tab's recharge tile
 * to the account page and on to the top-up screen. The other reaches the freight top-up from the
 * My tab, pays a grid-chosen amount and checks both accounts and their statements. withText finds
 * the clickable 运费账户 entry by walking the view tree.
 */
package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mycenter.MyDepositFreightActivity;
import net.velrotia.xmall.ui.mycenter.MyDepositFreightRechargeActivity;
import net.velrotia.xmall.ui.mycenter.MyDepositMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * From the login: J026 the home tab's 充值 tile opens my account with the balance and its top-up
 * entry; J028 the My tab's 运费账户 leads to the freight top-up, paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Looks up member 1001 in the server's store each time it is called, so the checks after
     * payment read the balances stored by then.
     */
    private static JsonObject member() {
        return Server.get().store().first("members", "userId", 1001);
    }

    @Test
    public void myAccountShowsTheBalanceAndOpensTopUp() throws Exception {
        MainActivity main = StartSupport.logIn();
        // The home tab's recharge tile opens the account page, whose balance text must match the
        // member's starting 2580.50.
        Activity account = StartSupport.tapOpen(main, R.id.ll_main_recharge);
        assertEquals("¥2580.50", ((TextView) account.findViewById(R.id.balanceText)).getText().toString());
        StartSupport.onScreen(account.findViewById(R.id.rechargeBtn)).performClick();
        // The top-up button only starts an intent, so the test checks its target class before
        // opening it.
        Intent next = StartSupport.started(account);
        assertEquals(MyDepositMoreActivity.class.getName(), next.getComponent().getClassName());
        Activity topUp = StartSupport.open(next);
        // Only non-empty button text and a non-null hint are required, so the wording itself can
        // change without failing this test.
        assertTrue("the top-up button shows a word", ((TextView) StartSupport.onScreen(topUp.findViewById(R.id.depositBtn))).getText().length() > 0);
        assertTrue("the amount field says what to type", ((TextView) StartSupport.onScreen(topUp.findViewById(R.id.priceEditText))).getHint() != null);
    }

    @Test
    public void freightTopUpPaidFromTheBalance() throws Exception {
        MainActivity main = StartSupport.logIn();
        StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        // Settle lets pending requests finish before the view tree is searched for the entry.
        Network.settle();
        // The entry of the list (the first 运费账户 is the amount's label).
        List<TextView> entries = new java.util.ArrayList<TextView>();
        // withText walks the tree depth first and adds matches in that order, so the last match is
        // the one furthest along the tree.
        withText(main.getWindow().getDecorView(), "运费账户", entries);
        StartSupport.onScreen(entries.get(entries.size() - 1)).performClick();
        Activity freight = StartSupport.open(StartSupport.started(main));
        // freightRechargeText on the freight page opens the amounts grid, which must offer exactly
        // two amounts.
        MyDepositFreightRechargeActivity amounts = (MyDepositFreightRechargeActivity) StartSupport.tapOpen(freight, R.id.freightRechargeText);
        AdapterView<?> grid = (AdapterView<?>) amounts.findViewById(R.id.gradlist);
        assertEquals(2, grid.getAdapter().getCount());
        // Adapter position 1 minus the first visible position gives the child to click, which is
        // the second amount; the pay page then shows 500.0.
        grid.performItemClick(net.velrotia.xmall.StartSupport.onScreen(grid.getChildAt(1 - grid.getFirstVisiblePosition())), 1, 1);
        MyDepositFreightActivity pay = (MyDepositFreightActivity) StartSupport.tapOpen(amounts, R.id.nextBtn);
        assertEquals("[支付金额：, 500.0]", StartSupport.texts((View) StartSupport.onScreen(pay.findViewById(R.id.priceEditText)).getParent()).toString());
        ListView services = (ListView) pay.findViewById(R.id.payTypeList);
        // The first pay service is picked before 确认支付, and the checks below show the 500.00 came
        // out of the balance.
        services.performItemClick(net.velrotia.xmall.StartSupport.onScreen(services.getChildAt(0 - services.getFirstVisiblePosition())), 0, 0);
        StartSupport.click(pay.getWindow().getDecorView(), "确认支付");
        Network.settle();
        // The chosen amount costs 500.00 but credits 520.00: the freight account goes to 275.00 +
        // 520.00 = 795.00 and the balance to 2580.50 − 500.00 = 2080.50.
        assertEquals(275.0 + 520.0, member().get("freightBalance").getAsDouble(), 0.001);
        assertEquals(2080.50, member().get("balance").getAsDouble(), 0.001);
        // 我的账户's statements list it: 520.00 into the freight account, 500.00 out of the balance
        Activity account = StartSupport.tapOpen(main, "我的账户");
        // Each statement list opens from the account page and must show its side of the top-up as
        // text.
        assertTrue(StartSupport.texts(StartSupport.tapOpen(account, R.id.freightTradeListLayout).getWindow().getDecorView()).contains("+520.0"));
        assertTrue(StartSupport.texts(StartSupport.tapOpen(account, R.id.tradeListLayout).getWindow().getDecorView()).contains("-500.0"));
    }

    /**
     * A depth-first search that collects only shown TextViews whose text equals the given string
     * exactly. contentEquals compares the CharSequence, so styled text matches too, and buttons
     * count because they are TextViews.
     */
    private static void withText(View v, String text, List<TextView> out) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withText(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }
}
