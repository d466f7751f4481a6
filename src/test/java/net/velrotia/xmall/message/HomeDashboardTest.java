package net.velrotia.xmall.message;

import static net.velrotia.xmall.StartSupport.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.afollestad.materialdialogs.MaterialDialog;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.viewfeatures.ChatInput;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J008: from the login (the app's start, then the login screen), the home tab shows the banners (one dot each), the running flash sale
 * with its countdown, and the recommended products best selling first; a product opens its detail;
 * the complaint contact opens a chat with its name, state and mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void homeTabShowsBannersFlashSaleAndRecommendedProducts() throws Exception {
        MainActivity main = StartSupport.logIn();

        // two banners
        assertEquals(2, ((RadioGroup) main.findViewById(R.id.dotsGroup)).getChildCount());
        // the flash sale running now: two products, counting down
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainRobCdLayout).getVisibility());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.mainRobRecyclerView)).getAdapter().getItemCount());
        assertEquals("还剩", ((TextView) main.findViewById(R.id.rushText)).getText().toString());
        // the countdown reads hh:mm:ss
        assertEquals(":", StartSupport.texts(main.findViewById(R.id.rushTimeLayout)).get(1));
        // one 如意宝 entry: its spare slot stays hidden
        assertEquals(1, java.util.Collections.frequency(StartSupport.texts(main.getWindow().getDecorView()), "如意宝"));
        // six recommended products, the best seller first
        GridView products = (GridView) main.findViewById(R.id.productsGridView);
        assertEquals(6, products.getAdapter().getCount());
        View first = StartSupport.onScreen(products.getChildAt(0));
        assertEquals("美孚1号全合成机油 5W-30 4L",
                ((TextView) first.findViewById(R.id.productNameText)).getText().toString());

        products.performItemClick(first, 0, 0);
        Intent detail = started(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9006", String.valueOf(detail.getExtras().get("goodsID")));

        // the complaint contact's chat: titled with its name, its state, and 电话 dials its mobile
        StartSupport.onScreen(main.findViewById(R.id.main_image_complain)).performClick();
        ListView contacts = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        StartSupport.frames(contacts.getRootView());
        View contact = StartSupport.onScreen(StartSupport.withText(contacts, "广东区服务督导"));
        contacts.performItemClick(contact, contacts.getPositionForView(contact), 0);
        MyChatActivity chat = (MyChatActivity) StartSupport.open(started(main));
        assertEquals("[返回, 广东区服务督导, 在线]", StartSupport.texts(chat.findViewById(R.id.chat_title_bar)).toString());
        ChatInput input = (ChatInput) chat.findViewById(R.id.input_panel);
        StartSupport.onScreen(StartSupport.button(input, "+")).performClick();
        StartSupport.onScreen(StartSupport.button(input, "电话")).performClick();
        assertEquals("tel:13900000010", started(chat).getDataString());
    }
}
