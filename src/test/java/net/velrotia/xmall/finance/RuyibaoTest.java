/*
 * Opens an insurance account from the home page entry when the member has none. The test logs in,
 * follows the started Intents to the account form, and checks the form's staff line and layout. It
 * picks the region one level at a time, types the address and confirms. The stored account and the
 * HTML page started with its URL are then checked. pick() selects a row in a ListView that loads
 * its next level over the network, and field() reads a private field of the activity.
 */
package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.HtmlActivity;
import net.velrotia.xmall.ui.ruyibao.RuyibaoAccountOpenActivity;
import net.velrotia.xmall.xiuarticle.ArticlesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J104: opening a Ruyibao insurance account: the workshop's first employee is the account user,
 * the region is picked level by level, the address typed; the account's page then opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RuyibaoTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void accountIsOpenedAndItsPageShown() throws Exception {
        // From the login: the home page's 如意保 (no account yet) opens the form.
        net.velrotia.xmall.ui.MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        FinanceTestSupport.click(main.findViewById(R.id.ll_main_ruyibao));
        // Other activities may be started first, so the loop skips Intents until the form's class
        // appears; form is null if it never does.
        Intent form = net.velrotia.xmall.StartSupport.started(main);
        while (form != null && !RuyibaoAccountOpenActivity.class.getName().equals(form.getComponent().getClassName())) {
            form = net.velrotia.xmall.StartSupport.started(main);
        }
        assertNotNull("the form opened", form);
        RuyibaoAccountOpenActivity activity = (RuyibaoAccountOpenActivity) net.velrotia.xmall.StartSupport.open(form);
        // The workshop's staff are offered; the member is the first.
        assertEquals("张师傅 | 13800000001", FinanceTestSupport.text(activity, R.id.tv_user));
        // the user shows in its 开户人信息 row, the garage beside its caption, and 开通 comes below the address
        assertEquals(R.id.rl_user_info, ((android.view.View) net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.tv_user)).getParent()).getId());
        // The shop name's parent holds exactly two texts, the caption and the name.
        assertEquals(2, FinanceTestSupport.texts((android.view.View) activity.findViewById(R.id.tv_shop_name).getParent()).size());
        // The open button's top must not be above the address field's bottom.
        assertTrue(activity.findViewById(R.id.btn_ruyibao_kaitong).getTop() >= activity.findViewById(R.id.et_area_full_name).getBottom());

        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "请选择地区");
        // Network.settle lets the province list's request finish before the list is read.
        Network.settle();
        // The area list is not found by id but read from the private field addressList.
        ListView areas = (ListView) field(activity, "addressList");
        pick(areas, "广东省");
        pick(areas, "广州市");
        pick(areas, "天河区");
        assertEquals("广东省广州市天河区", FinanceTestSupport.text(activity, R.id.tv_province));
        FinanceTestSupport.type(activity, R.id.et_area_full_name, "车陂路88号");

        FinanceTestSupport.tap(activity.findViewById(R.id.btn_ruyibao_kaitong));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The account is only created once the confirm dialog's positive button is pressed.
        FinanceTestSupport.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        JsonObject account = FinanceTestSupport.record("insurance_accounts", "userId", FinanceTestSupport.USER_ID);
        assertNotNull(FinanceTestSupport.lastToast() + " " + FinanceTestSupport.requests(), account);
        // The stored area code comes from the last level picked; the mobile is the member's own.
        assertEquals("440106", account.get("areaCode").getAsString());
        assertEquals("13800000001", account.get("mobile").getAsString());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The started page gets the URL the server stored for the new account.
        assertEquals(account.get("url").getAsString(), page.getStringExtra("url"));
        // the page shown is the opened account's
        String html = ArticlesTest.pageText(page);
        assertTrue(html, html.contains("张师傅") && html.contains("车陂路88号"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Rows are matched through the adapter because the ListView only has child views for laid-out
     * rows. The match is scrolled into view and time is let pass. The click then uses the child at
     * its position minus the first visible position. Network.settle waits for the next level to
     * load. A name that is not offered fails the test, with the rows that were offered.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (FinanceTestSupport.texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                list.setSelection(i);
                net.velrotia.xmall.StartSupport.pass(50);
                list.performItemClick(net.velrotia.xmall.StartSupport.onScreen(list.getChildAt(i - list.getFirstVisiblePosition())), i, 0);
                Network.settle();
                return;
            }
        }
        throw new AssertionError(name + " not offered: " + FinanceTestSupport.rows(list.getAdapter(), list));
    }

    /**
     * getDeclaredField looks only in the object's own class, not its superclasses; setAccessible
     * lets the private field be read.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
