package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.HtmlActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import server.Server;

/**
 * J104: once the garage has a Ruyibao account, the home page's entry opens the account's page
 * (without one it opens the form: RuyibaoTest, from the login).
 */
@RunWith(RobolectricTestRunner.class)
public class RuyibaoEntryTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void anOpenAccountShowsItsPage() throws Exception {
        // the server keeps the account the garage opened before
        Server.get().store().insert("insurance_accounts", Json.obj("userId", 1001, "status", "applied",
                "url", "https://www.store.example/insurance/ruyibao/account.html?garageId=501"));
        FragmentActivity host = net.velrotia.xmall.StartSupport.logIn();
        FinanceTestSupport.click(host.findViewById(R.id.ll_main_ruyibao));
        Intent next = shadowOf(host).getNextStartedActivity();
        while (next != null && !HtmlActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.store.example/insurance/ruyibao/account.html?garageId=501", next.getStringExtra("url"));
    }
}
