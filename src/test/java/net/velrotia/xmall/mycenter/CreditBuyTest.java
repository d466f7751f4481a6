/*
 * Walks the credit-purchase flow from a logged-in main screen. The credit tile must open
 * MyCreditBuyActivity with exactly one loan account row, of type Ljl. Tapping that row's apply
 * button must log a request for the Ljl account and start HtmlRebackActivity with an apply URL
 * that carries userId=1001.
 */
package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.ui.mycenter.MyCreditBuyActivity;
import net.velrotia.xmall.vo.LanjinlingQueryVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J029: from the login, the home tab's 信用购 tile opens the credit-purchase screen, which lists the loan accounts, and applying opens the lender's page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditBuyTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void applyingOpensTheLendersPage() throws Exception {
        MyCreditBuyActivity activity = (MyCreditBuyActivity) StartSupport.tapOpen(StartSupport.logIn(), R.id.ll_main_credit);
        ListView list = (ListView) activity.findViewById(R.id.creditBuyListView);
        int h = list.getHeaderViewsCount();
        // The adapter counts header and footer rows, so both are subtracted: with one header and
        // no footer, a count of 2 leaves the single account row.
        assertEquals(1, list.getAdapter().getCount() - h - list.getFooterViewsCount());
        assertEquals("Ljl", ((LanjinlingQueryVO.DataBean.LoanAccountBean) list.getAdapter().getItem(h)).getLoanType());

        // getChildAt takes an index among visible children, so adapter position h is shifted by
        // the first visible position; with h = 1 and nothing scrolled, child 1 is the account row.
        View row = list.getChildAt(h - list.getFirstVisiblePosition());
        StartSupport.onScreen(row.findViewById(R.id.btn_shenqing)).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("GET /api/loan/ljl/account.jhtml"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlRebackActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith("https://loan.example/ljl/apply?"));
        assertTrue(next.getStringExtra("url").contains("userId=1001"));
    }
}
