package net.velrotia.xmall.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.http.util.PrefsUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.inquiry.InquiryCreateVThreeActivity;
import net.velrotia.xmall.ui.inquiry.InquiryDetailActivity;
import net.velrotia.xmall.ui.inquiry.InquiryListVTwoActivity;
import net.velrotia.xmall.ui.inquiry.InquiryOwnerXunhuoShareActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailVThreeActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductSearchVehicleActivity;
import net.velrotia.xmall.ui.inquiry.InquirySearchByNameActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UserAuthUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * The inquiry jobs from the screen each starts on, through the server stand-in, logged in as the
 * seeded garage user 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryJobsTest {
    static final String VIN = "LSVAM4187C2184523";

    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        JsonObject member = Server.get().tokens().sessionFor("13800000001");
        SharedPreferences prefs = context.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
        PrefsUtil.putString(prefs, "userToken", member.get("token").getAsString());
        PrefsUtil.putString(prefs, "optToken", member.get("optToken").getAsString());
        PreferenceUtil.getInstance(context).get().edit().putLong("userId", 1001L).putLong("garageId", 501L).apply();
        UserAuthUtil.setUserAuthEnquiry(true);
        UserAuthUtil.setUserAuthQuotationView(true);
    }

    private InquiryProductSearchVehicleActivity decodeVin() {
        InquiryProductSearchVehicleActivity a = Robolectric.buildActivity(InquiryProductSearchVehicleActivity.class,
                new Intent(context, InquiryProductSearchVehicleActivity.class)).setup().get();
        Network.settle();
        ((EditText) a.findViewById(R.id.et_search_vin)).setText(VIN);
        Network.settle();
        a.findViewById(R.id.ll_search).performClick();
        Network.settle();
        return a;
    }

    /** J040: typing a VIN and searching shows the decoded vehicle. */
    @Test
    public void j040VinIdentifiesVehicle() {
        InquiryProductSearchVehicleActivity a = decodeVin();
        TextView name = (TextView) a.findViewById(R.id.vehicleNameText);
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", name.getText().toString());
        assertTrue(Server.requests().contains("POST /api/vehicle/carInfosByVin.jhtml"));
    }

    /**
     * J041: from the decoded vehicle, "next" opens the inquiry form; a part picked by name becomes a
     * line, and publishing stores the inquiry with that line and opens its detail.
     */
    @Test
    public void j041PublishNormalInquiry() {
        InquiryProductSearchVehicleActivity search = decodeVin();
        search.findViewById(R.id.nextBtn).performClick();
        Intent toForm = shadowOf(search).getNextStartedActivity();
        assertEquals(InquiryCreateVThreeActivity.class.getName(), toForm.getComponent().getClassName());
        InquiryCreateVThreeActivity form = Robolectric.buildActivity(InquiryCreateVThreeActivity.class, toForm).setup().get();
        Network.settle();

        Intent toSearch = new Intent(context, InquirySearchByNameActivity.class).putExtra("facNumber", "SVW");
        InquirySearchByNameActivity byName = Robolectric.buildActivity(InquirySearchByNameActivity.class, toSearch).setup().get();
        ((EditText) byName.findViewById(R.id.et_search)).setText("刹车");
        Network.settle();
        ListView found = (ListView) byName.findViewById(R.id.lv_search_list);
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        byName.findViewById(R.id.tv_add_inquiry).performClick();
        Network.settle();

        form.findViewById(R.id.submitPartText).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/enquiry/publish.jhtml"));
        java.util.List<JsonObject> all = Server.get().store().table("enquiries");
        JsonObject stored = all.get(all.size() - 1);
        assertEquals("前刹车片", stored.getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(VIN, stored.get("vin").getAsString());
        Intent toDetail = shadowOf(form).getNextStartedActivity();
        assertEquals(InquiryProductDetailVThreeActivity.class.getName(), toDetail.getComponent().getClassName());
    }

    /** J050: my inquiries list the published inquiry under "bidding". */
    @Test
    public void j050ListMyInquiries() {
        JsonObject e = new JsonObject();
        e.addProperty("userId", 1001);
        e.addProperty("sn", "XJ202601010001");
        e.addProperty("vehicleName", "大众 朗逸 2018款 1.5L 自动舒适版");
        e.addProperty("createDate", System.currentTimeMillis());
        e.addProperty("status", "bidding");
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("id", 1);
        line.addProperty("name", "前刹车片");
        line.add("bidList", new com.google.gson.JsonArray());
        items.add(line);
        e.add("items", items);
        Server.get().store().insert("enquiries", e);

        InquiryListVTwoActivity list = Robolectric.buildActivity(InquiryListVTwoActivity.class,
                new Intent(context, InquiryListVTwoActivity.class)).setup().get();
        Network.settle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rc_inquiry_list);
        assertNotNull(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** Clicks the first view under root showing text; false when there is none. */
    private static boolean clickText(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen's "more" menu (a PopupWindow the screen keeps in its field popupWindow). */
    private static android.widget.PopupWindow popupOf(Object screen) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("popupWindow");
            f.setAccessible(true);
            return (android.widget.PopupWindow) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private InquiryProductDetailVThreeActivity openSeededInquiry() {
        Intent intent = new Intent(context, InquiryProductDetailVThreeActivity.class).putExtra("inquiryId", "7001");
        InquiryProductDetailVThreeActivity detail = Robolectric.buildActivity(InquiryProductDetailVThreeActivity.class, intent).setup().get();
        Network.settle();
        return detail;
    }

    /** J051: the seeded inquiry shows both part lines, the first with its two suppliers' quotes. */
    @Test
    public void j051ViewQuotes() {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        assertEquals("XJ202612010001", ((TextView) detail.findViewById(R.id.tv_inquiry_sn)).getText().toString());
        assertEquals("全部报价", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        ViewGroup lines = (ViewGroup) detail.findViewById(R.id.ll_right_quate_list);
        assertEquals(2, lines.getChildCount());
        ViewGroup quotes = (ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_miaobao_list);
        assertEquals(2, quotes.getChildCount());
    }

    /** J052: ticking a quote and buying puts it in the cart and goes to settlement. */
    @Test
    public void j052BuyQuotedPart() {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        ViewGroup lines = (ViewGroup) detail.findViewById(R.id.ll_right_quate_list);
        ViewGroup quotes = (ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_miaobao_list);
        quotes.getChildAt(0).findViewById(R.id.selectCheckBox).performClick();
        detail.findViewById(R.id.tv_buy).performClick();
        Network.settle();
        assertEquals("确认购买", ((TextView) detail.findViewById(R.id.tv_buy)).getText().toString());
        detail.findViewById(R.id.tv_buy).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/carts/enquiry/adds.jhtml"));
        JsonObject line = Server.get().store().where("cart_items", "userId", 1001).get(0);
        assertEquals(8001, line.get("enquiryBidId").getAsInt());
        assertEquals(SettlementActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** J053: cancelling a part line closes it; with every line cancelled the inquiry is closed. */
    @Test
    public void j053CancelInquiry() {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        JsonObject stored = Server.get().store().first("enquiries", "id", 7001);
        assertEquals("bidding", stored.get("status").getAsString());
        detail.findViewById(R.id.moreBtn).performClick();
        Network.settle();
        android.widget.PopupWindow menu = popupOf(detail);
        menu.getContentView().findViewById(R.id.toCancelInquiry).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(clickText(confirm.getWindow().getDecorView(), "确定"));
        Network.settle();
        assertTrue(Server.requests().contains("GET /api/enquiry/cancelEnquiryOrder.jhtml"));
        assertEquals("closed", stored.get("status").getAsString());
    }

    /**
     * J055: sharing the inquiry sheet saves the sheet the app built from the inquiry (vehicle, VIN,
     * part lines) before handing it to WeChat (not installed here, so the app says so).
     */
    @Test
    public void j055ShareInquirySheet() {
        Intent intent = new Intent(context, InquiryOwnerXunhuoShareActivity.class).putExtra("inquiryId", "7001");
        InquiryOwnerXunhuoShareActivity share = Robolectric.buildActivity(InquiryOwnerXunhuoShareActivity.class, intent).setup().get();
        Network.settle();
        share.findViewById(R.id.iv_baojiadan_share).performClick();
        Network.settle();
        JsonObject sheet = Server.get().store().first("owner_quotations", "businessId", "7001");
        assertNotNull("no sheet was saved", sheet);
        JsonObject content = new com.google.gson.JsonParser().parse(sheet.get("content").getAsString()).getAsJsonObject();
        assertEquals(VIN, content.get("CarVin").getAsString());
        assertEquals("前刹车片", content.getAsJsonObject("part").getAsJsonObject("1").get("name").getAsString());
        assertEquals("请安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * J059: the older inquiry detail groups the suppliers' quotation sheets by shop; a sheet opens
     * the quotation detail.
     */
    @Test
    public void j059QuotationsGroupedByShop() {
        Intent intent = new Intent(context, InquiryDetailActivity.class).putExtra("inquiryId", "7001");
        InquiryDetailActivity detail = Robolectric.buildActivity(InquiryDetailActivity.class, intent).setup().get();
        Network.settle();
        android.widget.ExpandableListView shops = (android.widget.ExpandableListView) detail.findViewById(R.id.inquiryDetailPartListView);
        android.widget.ExpandableListAdapter groups = shops.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        assertEquals(1, groups.getChildrenCount(0));
        TextView total = (TextView) detail.getWindow().getDecorView().findViewById(R.id.totalBaojiaText);
        assertEquals("收到报价单（2单）", total.getText().toString());
    }
}
