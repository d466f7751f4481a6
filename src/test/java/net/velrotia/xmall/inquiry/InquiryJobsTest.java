package net.velrotia.xmall.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.inquiry.InquiryCreateSpeechActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductCreateActivity;
import net.velrotia.xmall.ui.inquiry.InquiryCreateVThreeActivity;
import net.velrotia.xmall.ui.inquiry.InquiryDanxiangActivity;
import net.velrotia.xmall.ui.inquiry.InquiryTypeActivity;
import net.velrotia.xmall.ui.inquiry.InquiryDetailActivity;
import net.velrotia.xmall.ui.inquiry.InquiryDetailQuotationActivity;
import net.velrotia.xmall.ui.inquiry.InquiryDetailQuotationSettlementActivity;
import net.velrotia.xmall.ui.inquiry.InquiryListVTwoActivity;
import net.velrotia.xmall.ui.inquiry.InquiryOwnerBaojiadanShareActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductCreateFastActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailAddItemVTwoActivity;
import net.velrotia.xmall.ui.inquiry.InquiryOwnerXunhuoShareActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailVThreeActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductSearchVehicleActivity;
import net.velrotia.xmall.ui.inquiry.InquiryQuotationListActivity;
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

    @Rule
    public final org.junit.rules.TestName name = new org.junit.rules.TestName();

    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        forgetLastTap();
    }

    /**
     * FastClickUtil keeps the time of the last accepted tap in a static field; a tap left over from
     * another test must not count as "just now" (here or in the tests that run after these).
     */
    private static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = net.velrotia.xmall.util.FastClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /** Starts a screen as the system would (created, started, resumed, visible). */
    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Screens register on the app's event bus; closing them keeps one test's screens out of the next. */
    @org.junit.After
    public void closeScreens() {
        forgetLastTap();
        for (org.robolectric.android.controller.ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
    }

    /** A user does not tap twice within a second (the app ignores such taps). */
    private static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The login, then the main screen's centre 询价 button: vehicle identification. */
    private InquiryProductSearchVehicleActivity searchScreen() throws Exception {
        MainActivity main = StartSupport.logIn();
        return (InquiryProductSearchVehicleActivity) StartSupport.tapOpen(main, R.id.rl_main_inquiry);
    }

    private InquiryProductSearchVehicleActivity decodeVin() throws Exception {
        InquiryProductSearchVehicleActivity a = searchScreen();
        ((EditText) a.findViewById(R.id.et_search_vin)).setText(VIN);
        Network.settle();
        a.findViewById(R.id.ll_search).performClick();
        Network.settle();
        return a;
    }

    /**
     * J040: a typed VIN decodes to the vehicle and is listed in the VIN history; deleting the entry
     * (its delete button, then 是) removes it from the list and from the server.
     */
    @Test
    public void j040VinIdentifiesVehicleAndHistoryEntryIsDeleted() throws Exception {
        InquiryProductSearchVehicleActivity a = decodeVin();
        TextView name = (TextView) a.findViewById(R.id.vehicleNameText);
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", name.getText().toString());
        // the nameplate photo slot shows (its delete once it holds one), and the invoice choice reads its default
        StartSupport.onScreen(a.findViewById(R.id.iv_upload_img));
        StartSupport.onScreen(a.findViewById(R.id.iv_item_chat)); // the matched supplier's, in its block
        assertEquals(android.view.View.GONE, a.findViewById(R.id.iv_close_mingpai).getVisibility());
        StartSupport.onScreen(StartSupport.withText(a.getWindow().getDecorView(), "不要发票"));
        ListView history = (ListView) a.findViewById(R.id.clv_vin_history);
        assertEquals(1, history.getAdapter().getCount());
        android.view.View row = history.getAdapter().getView(0, null, history);
        assertTrue(StartSupport.texts(row).toString(), StartSupport.texts(row).contains(VIN));

        row.findViewById(R.id.btnDelete).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StartSupport.click(confirm.getWindow().getDecorView(), "是");
        Network.settle();
        assertEquals("删除成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.getAdapter().getCount());
        assertTrue(Server.get().store().where("vin_history", "vin_code", VIN).isEmpty());
    }

    /** J040: the vehicle picked by hand (make, model, year) is the inquiry's vehicle. */
    @Test
    public void j040VehiclePickedByHand() throws Exception {
        InquiryProductSearchVehicleActivity search = searchScreen();
        search.findViewById(R.id.iv_select_vehicle).performClick();
        Intent toPick = StartSupport.started(search);
        android.app.Activity pick = StartSupport.open(toPick);
        ((ListView) pick.findViewById(R.id.makeListView)).performItemClick(null, 0, 0);
        Network.settle();
        ListView models = (ListView) pick.findViewById(R.id.modelListView);
        assertEquals("朗逸", models.getAdapter().getItem(0).toString());
        models.performItemClick(null, 0, 0);
        Network.settle();
        ListView years = (ListView) pick.findViewById(R.id.yearListView);
        assertEquals(1, years.getAdapter().getCount());
        years.performItemClick(null, 0, 0);
        assertTrue(pick.isFinishing());
        shadowOf(search).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Network.settle();
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", ((TextView) search.findViewById(R.id.vehicleNameText)).getText().toString());
        assertTrue(Server.requests().contains("POST /api/shop/vehicle/listYears.jhtml"));
    }

    /**
     * J040: a plate typed (after the member's 粤A) with the VIN is recorded with it; scanning that
     * plate later finds the VIN and decodes the vehicle.
     */
    @Test
    public void j040PlateRecordedWithVinIsFoundByScan() throws Exception {
        InquiryProductSearchVehicleActivity search = searchScreen();
        assertEquals("粤", ((TextView) search.findViewById(R.id.tv_plate_province_cn)).getText().toString());
        assertFalse(search.findViewById(R.id.iv_item_chat).isShown()); // no supplier to chat with before a vehicle
        ((EditText) search.findViewById(R.id.et_search_palte)).setText("D12345");
        Network.settle();
        ((EditText) search.findViewById(R.id.et_search_vin)).setText(VIN);
        search.findViewById(R.id.ll_search).performClick();
        Network.settle();
        assertEquals(VIN, Server.get().store().first("garage_vehicles", "plateNumber", "粤AD12345").get("vin").getAsString());

        InquiryProductSearchVehicleActivity again = (InquiryProductSearchVehicleActivity) StartSupport.tapOpen(StartSupport.start(), R.id.rl_main_inquiry);
        // the user allows the camera (and what the scanner asks with it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.VIBRATE, android.Manifest.permission.INTERNET);
        com.kernal.plateid.MemoryCameraActivity.nextPlate = "粤AD12345";
        again.findViewById(R.id.iv_scan_plate).performClick();
        Intent toCamera = StartSupport.started(again);
        android.app.Activity camera = StartSupport.open(toCamera);
        shadowOf(again).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Network.settle();
        assertEquals(VIN, ((EditText) again.findViewById(R.id.et_search_vin)).getText().toString());
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", ((TextView) again.findViewById(R.id.vehicleNameText)).getText().toString());
    }

    /** The inquiry form opened from the decoded vehicle, with "前刹车片" picked by name as a line. */
    private InquiryCreateVThreeActivity formWithPartLine() throws Exception {
        InquiryProductSearchVehicleActivity search = decodeVin();
        search.findViewById(R.id.nextBtn).performClick();
        Intent toForm = shadowOf(search).getNextStartedActivity();
        assertEquals(InquiryCreateVThreeActivity.class.getName(), toForm.getComponent().getClassName());
        InquiryCreateVThreeActivity form = start(InquiryCreateVThreeActivity.class, toForm);
        Network.settle();

        Intent toSearch = new Intent(context, InquirySearchByNameActivity.class).putExtra("facNumber", "SVW");
        InquirySearchByNameActivity byName = start(InquirySearchByNameActivity.class, toSearch);
        EditText name = (EditText) StartSupport.onScreen(byName.findViewById(R.id.et_search));
        assertEquals("请输入配件名称", name.getHint().toString());
        name.setText("刹车");
        Network.settle();
        ListView found = (ListView) byName.findViewById(R.id.lv_search_list);
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        byName.findViewById(R.id.tv_add_inquiry).performClick();
        Network.settle();
        return form;
    }

    /**
     * J041: from the decoded vehicle, "next" opens the inquiry form; a part picked by name becomes a
     * line; with it, the add button's chooser (手动输入配件名称) adds two more by name, and with three
     * lines it still opens on the screen (按维修项目询价: the repair items); publishing stores the
     * inquiry with its lines and opens its detail.
     */
    @Test
    public void j041PublishNormalInquiry() throws Exception {
        InquiryCreateVThreeActivity form = formWithPartLine();
        InquirySearchByNameActivity byName = (InquirySearchByNameActivity) StartSupport.open(
                InquiryEpcJobsTest.addBy(form, R.id.ll_by_hand));
        for (String word : new String[] {"空气", "后刹车"}) {
            ((EditText) StartSupport.onScreen(byName.findViewById(R.id.et_search))).setText(word);
            Network.settle();
            ((ListView) byName.findViewById(R.id.lv_search_list)).performItemClick(null, 0, 0);
        }
        byName.findViewById(R.id.tv_add_inquiry).performClick();
        Network.settle();
        assertEquals(3, ((ViewGroup) form.findViewById(R.id.ll_right_quate_list)).getChildCount());
        android.view.View line = ((ViewGroup) form.findViewById(R.id.ll_right_quate_list)).getChildAt(0);
        StartSupport.onScreen(line.findViewById(R.id.imageOne));
        assertEquals(android.view.View.GONE, line.findViewById(R.id.deleteImageBtnOne).getVisibility());
        // the index rows show the part's name, not a copy of its line's 配件信息
        android.view.View index = ((ViewGroup) form.findViewById(R.id.ll_left_inquiry_list)).getChildAt(0);
        assertEquals(android.view.View.GONE, index.findViewById(R.id.singleItemLayout).getVisibility());
        assertEquals(net.velrotia.xmall.ui.inquiry.InquiryRepairItemActivity.class.getName(),
                InquiryEpcJobsTest.addBy(form, R.id.ll_by_repair).getComponent().getClassName());

        StartSupport.click(form.getWindow().getDecorView(), "提交");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/enquiry/publish.jhtml"));
        java.util.List<JsonObject> all = Server.get().store().table("enquiries");
        JsonObject stored = all.get(all.size() - 1);
        assertEquals("前刹车片", stored.getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(VIN, stored.get("vin").getAsString());
        Intent toDetail = shadowOf(form).getNextStartedActivity();
        assertEquals(InquiryProductDetailVThreeActivity.class.getName(), toDetail.getComponent().getClassName());
    }

    /** J050: my inquiries (home 报价单 tile) count them by status; the 全部报价 tab lists the quoted one. */
    @Test
    public void j050ListMyInquiries() throws Exception {
        InquiryListVTwoActivity list = myInquiries();
        java.util.List<String> shown = StartSupport.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("询货中(0)") && shown.contains("询价单号：XJ202612010001"));
        assertTrue(shown.toString(), shown.contains("共2项配件，已报价2项"));
    }

    private static java.util.List<String> texts(android.view.View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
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

    /** The login, the home 报价单 tile: my inquiries by status; the 全部报价 tab lists the seeded one. */
    private InquiryListVTwoActivity myInquiries() throws Exception {
        InquiryListVTwoActivity list = (InquiryListVTwoActivity) StartSupport.tapOpen(StartSupport.logIn(), "报价单");
        StartSupport.click(list.getWindow().getDecorView(), "全部报价(1)");
        Network.settle();
        // the pager slides to the tab's page as the screen draws its frames (Robolectric draws none)
        StartSupport.pass(1000);
        list.findViewById(R.id.viewpager).computeScroll();
        return list;
    }

    /** The seeded inquiry XJ202612010001 tapped in my inquiries: its detail. */
    private InquiryProductDetailVThreeActivity openSeededInquiry() throws Exception {
        return (InquiryProductDetailVThreeActivity) StartSupport.tapOpen(myInquiries(), "询价单号：XJ202612010001");
    }

    /** J051: the seeded inquiry shows both part lines, the first with its two suppliers' quotes. */
    @Test
    public void j051ViewQuotes() throws Exception {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        assertEquals("XJ202612010001", ((TextView) detail.findViewById(R.id.tv_inquiry_sn)).getText().toString());
        assertEquals("全部报价", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        // no status code (completed) beside it
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_bidding_status)).getText().toString());
        ViewGroup lines = (ViewGroup) detail.findViewById(R.id.ll_right_quate_list);
        assertEquals(2, lines.getChildCount());
        ViewGroup quotes = (ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_miaobao_list);
        assertEquals(2, quotes.getChildCount());
        // J010: the first quote's chat icon opens a chat with its supplier's IM account, shown 在线
        StartSupport.onScreen(quotes.getChildAt(0).findViewById(R.id.iv_chat_supplier)).performClick();
        android.app.Activity chat = StartSupport.open(StartSupport.started(detail));
        assertEquals("supplier_301", chat.getIntent().getStringExtra("identify"));
        assertTrue(StartSupport.texts(chat.findViewById(R.id.chat_title_bar)).toString(), StartSupport.texts(chat.findViewById(R.id.chat_title_bar)).contains("在线"));
        StartSupport.onScreen(StartSupport.button(chat.findViewById(R.id.input_panel), "+")).performClick();
        StartSupport.onScreen(StartSupport.button(chat.findViewById(R.id.input_panel), "电话")).performClick();
        assertEquals("电话 dials the supplier", "tel:13711110001", StartSupport.started(chat).getDataString());
        // the footer's total has the screen's width beside 全选, above the cart buttons
        assertEquals(detail.getWindow().getDecorView().getWidth(), StartSupport.onScreen(detail.findViewById(R.id.rl_car_price_show)).getWidth());

        // the best-quote filter keeps each line's cheapest quote
        detail.findViewById(R.id.tv_optimal).performClick();
        lines = (ViewGroup) detail.findViewById(R.id.ll_right_quate_list);
        quotes = (ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_miaobao_list);
        assertEquals(1, quotes.getChildCount());
        assertTrue(StartSupport.texts(quotes).toString(), StartSupport.texts(quotes).contains("广州德众汽配"));
        assertEquals(1, ((ViewGroup) lines.getChildAt(1).findViewById(R.id.ll_miaobao_list)).getChildCount());
    }

    /** J052: ticking a quote and buying puts it in the cart and goes to settlement. */
    @Test
    public void j052BuyQuotedPart() throws Exception {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        ViewGroup lines = (ViewGroup) detail.findViewById(R.id.ll_right_quate_list);
        ViewGroup quotes = (ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_miaobao_list);
        StartSupport.onScreen(quotes.getChildAt(1).findViewById(R.id.selectCheckBox)).performClick();
        StartSupport.click(detail.getWindow().getDecorView(), "立即购买");
        Network.settle();
        assertTrue(detail.findViewById(R.id.my_scrollview).getWidth() < lines.getWidth()); // not drawn over the quotes
        assertEquals("确认购买", ((TextView) detail.findViewById(R.id.tv_buy)).getText().toString());
        StartSupport.click(detail.getWindow().getDecorView(), "确认购买");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/carts/enquiry/adds.jhtml"));
        JsonObject line = Server.get().store().where("cart_items", "userId", 1001).get(0);
        assertEquals(8002, line.get("enquiryBidId").getAsInt());
        android.app.Activity settle = StartSupport.open(StartSupport.started(detail));
        assertEquals(SettlementActivity.class, settle.getClass());
        // the quote's supplier and price, not the mall's own
        java.util.List<String> shown = StartSupport.texts(settle.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("天河汽保快修件") && shown.toString().contains("175.00"));
    }

    /** J053: cancelling a part line closes it; with every line cancelled the inquiry is closed. */
    @Test
    public void j053CancelInquiry() throws Exception {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        JsonObject stored = Server.get().store().first("enquiries", "id", 7001);
        assertEquals("bidding", stored.get("status").getAsString());
        detail.findViewById(R.id.moreBtn).performClick();
        Network.settle();
        android.widget.PopupWindow menu = popupOf(detail);
        StartSupport.onScreen(menu.getContentView().findViewById(R.id.toCancelInquiry)).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(clickText(confirm.getWindow().getDecorView(), "确定"));
        Network.settle();
        assertTrue(Server.requests().contains("GET /api/enquiry/cancelEnquiryOrder.jhtml"));
        assertEquals("closed", stored.get("status").getAsString());

        // 再次询价: the inquiry is asked again as a new one, which opens
        pause();
        InquiryProductDetailVThreeActivity again = (InquiryProductDetailVThreeActivity) StartSupport.tapOpen(detail, "再次询价");
        String sn = ((TextView) again.findViewById(R.id.tv_inquiry_sn)).getText().toString();
        assertTrue(sn, sn.startsWith("XJ") && !sn.equals("XJ202612010001"));
    }

    /**
     * J055: sharing the inquiry sheet saves the sheet the app built from the inquiry (vehicle, VIN,
     * part lines) before handing it to WeChat (not installed here, so the app says so).
     */
    @Test
    public void j055ShareInquirySheet() throws Exception {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        detail.findViewById(R.id.moreBtn).performClick();
        StartSupport.onScreen(popupOf(detail).getContentView().findViewById(R.id.toInquiryShare)).performClick();
        InquiryOwnerXunhuoShareActivity share = (InquiryOwnerXunhuoShareActivity) StartSupport.open(StartSupport.started(detail));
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
     * J059: a quote notice for a line (the message centre's 询价 group) opens the older part
     * detail with the line's quotes; 加入购物车 on a quote chooses it (its product in the cart),
     * 关闭询价 closes the line.
     */
    @Test
    public void j059ChooseBidAndCloseLine() throws Exception {
        MainActivity main = StartSupport.logIn();
        // the vehicle search's 历史记录: the older list of inquiries in bidding shows the seeded one
        android.app.Activity older = StartSupport.tapOpen(StartSupport.tapOpen(main, R.id.rl_main_inquiry), "历史记录");
        assertTrue(StartSupport.texts(older.getWindow().getDecorView()).contains("通知2家"));
        assertTrue(older.findViewById(R.id.noDateLayout).getVisibility() != android.view.View.VISIBLE);
        // the notice arrives over the member's IM session from "enquiry"
        com.tencent.imsdk.TIMManager.getInstance().receive("enquiry",
                new net.velrotia.chaim.model.CustomMessage("{\"businessType\":\"enquiry\"}", "报价提醒", "").getMessage());
        android.app.Activity centre = StartSupport.tapOpen(main, R.id.cartBtn);
        ListView groups = (ListView) centre.findViewById(R.id.frag_message_list);
        int enquiry = 0;
        while (!StartSupport.texts(groups.getAdapter().getView(enquiry, null, groups)).contains("询货消息")) {
            enquiry++;
        }
        groups.performItemClick(groups.getAdapter().getView(enquiry, null, groups), enquiry, enquiry);
        android.app.Activity notices = StartSupport.open(StartSupport.started(centre));
        ListView list = (ListView) notices.findViewById(R.id.messageList);
        list.performItemClick(null, 1, 1);
        android.app.Activity part = StartSupport.open(StartSupport.started(notices));
        assertEquals(net.velrotia.xmall.ui.inquiry.InquiryPartDetailActivity.class, part.getClass());
        ListView bids = (ListView) part.findViewById(R.id.bidListView);
        assertEquals(2, bids.getAdapter().getCount());

        // a quote in stock shows the 现货 mark, and no blank space where the screen's cart icon was copied
        assertNotNull(((android.widget.ImageView) bids.getChildAt(0).findViewById(R.id.stockImg)).getDrawable());
        assertEquals(android.view.View.GONE, bids.getChildAt(0).findViewById(R.id.addCarImg).getVisibility());
        StartSupport.onScreen(bids.getChildAt(1).findViewById(R.id.carText)).performClick();
        Network.settle();
        assertEquals("加入购物车成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(8002, Server.get().store().where("cart_items", "userId", 1001).get(0).get("enquiryBidId").getAsInt());

        StartSupport.click(part.getWindow().getDecorView(), "关闭询价");
        Network.settle();
        assertEquals("closed", Server.get().store().first("enquiries", "id", 7001).getAsJsonArray("items").get(0).getAsJsonObject().get("status").getAsString());
    }

    /**
     * J057: the unbought quotation sheet is listed; opening it shows its lines, and the cart icon of
     * a line puts that line into the cart.
     */
    @Test
    public void j057QuotationSheetToCart() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        InquiryQuotationListActivity list = (InquiryQuotationListActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "报价单");
        ListView sheets = (ListView) list.findViewById(R.id.inqueryList);
        sheets.performItemClick(null, 0, 0);
        Intent toSheet = shadowOf(list).getNextStartedActivity();
        assertEquals("6001", toSheet.getStringExtra("quotationId"));

        InquiryDetailQuotationActivity sheet = start(InquiryDetailQuotationActivity.class, toSheet);
        Network.settle();
        ListView lines = (ListView) sheet.findViewById(R.id.quotationListView);
        assertEquals(2, lines.getAdapter().getCount() - lines.getHeaderViewsCount());
        assertTrue(!StartSupport.texts(sheet.getWindow().getDecorView()).contains("暂无数据，点击重新加载"));
        StartSupport.onScreen(StartSupport.withText(sheet.getWindow().getDecorView(), "合计："));
        StartSupport.onScreen(StartSupport.withText(sheet.getWindow().getDecorView(), "单价："));
        android.view.View first = lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines);
        pause();
        first.findViewById(R.id.iv_add_car).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/carts/quotation/add.jhtml"));
        JsonObject line = Server.get().store().where("cart_items", "userId", 1001).get(0);
        assertEquals(61, line.get("quotationItemId").getAsInt());
    }

    /**
     * J054: the detail's menu, 追加询价: the append screen; a part picked by name (the add sheet's
     * 手动输入) becomes a line that the vehicle's factory translates to its OE number, and
     * submitting adds it to the inquiry.
     */
    @Test
    public void j054AppendPart() throws Exception {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        detail.findViewById(R.id.moreBtn).performClick();
        StartSupport.onScreen(popupOf(detail).getContentView().findViewById(R.id.toAddInquiry)).performClick();
        InquiryProductDetailAddItemVTwoActivity append = (InquiryProductDetailAddItemVTwoActivity) StartSupport.open(StartSupport.started(detail));

        Intent toSearch = InquiryEpcJobsTest.addBy(append, R.id.ll_by_hand);
        assertEquals("SVW", toSearch.getStringExtra("facNumber"));
        InquirySearchByNameActivity byName = (InquirySearchByNameActivity) StartSupport.open(toSearch);
        ((EditText) byName.findViewById(R.id.et_search)).setText("空气");
        Network.settle();
        ((ListView) byName.findViewById(R.id.lv_search_list)).performItemClick(null, 0, 0);
        byName.findViewById(R.id.tv_add_inquiry).performClick();
        Network.settle();
        assertTrue(StartSupport.texts(append.getWindow().getDecorView()).toString(),
                StartSupport.texts(append.getWindow().getDecorView()).contains("5QD129620"));

        StartSupport.click(append.getWindow().getDecorView(), "提交");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/enquiry/appendEnquiryItem.jhtml"));
        com.google.gson.JsonArray items = Server.get().store().first("enquiries", "id", 7001).getAsJsonArray("items");
        assertEquals(3, items.size());
        assertEquals("空气滤清器", items.get(2).getAsJsonObject().get("name").getAsString());
        assertEquals("5QD129620", items.get(2).getAsJsonObject().get("oem").getAsString());
    }

    /** J054: on the append screen, tapping the quotes' 供应商筛选 tab chooses it (the screen goes on). */
    @Test
    public void j054SupplierFilterOnAppendScreen() throws Exception {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        detail.findViewById(R.id.moreBtn).performClick();
        StartSupport.onScreen(popupOf(detail).getContentView().findViewById(R.id.toAddInquiry)).performClick();
        android.app.Activity append = StartSupport.open(StartSupport.started(detail));
        StartSupport.onScreen(append.findViewById(R.id.rl_by_supplier)).performClick();
        assertTrue(append.findViewById(R.id.tv_by_supplier).isSelected());
    }

    /**
     * J049: a keyword search's shop row opens the combined goods and shops results; with no goods
     * found, its prompt opens the inquiry-type list, which offers the types; the single-category
     * type lists its part categories, and a category starts vehicle identification for that category.
     */
    @Test
    public void j049SingleCategoryInquiry() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        android.app.Activity search = net.velrotia.xmall.StartSupport.tapOpen(main, R.id.searchEdit);
        ((EditText) search.findViewById(R.id.searchEdit)).setText("轮胎");
        Network.settle();
        ListView suggestions = (ListView) search.findViewById(R.id.searchListView);
        suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.searchByShopLayout).performClick();
        android.app.Activity combined = net.velrotia.xmall.StartSupport.open(net.velrotia.xmall.StartSupport.started(search));
        InquiryTypeActivity types = (InquiryTypeActivity) net.velrotia.xmall.StartSupport.tapOpen(combined, R.id.promptShowText);
        android.widget.GridView grid = (android.widget.GridView) types.findViewById(R.id.inquiryTypeGridView);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent toCategories = shadowOf(types).getNextStartedActivity();
        assertEquals(InquiryDanxiangActivity.class.getName(), toCategories.getComponent().getClassName());

        InquiryDanxiangActivity categories = start(InquiryDanxiangActivity.class, toCategories);
        Network.settle();
        ListView list = (ListView) categories.findViewById(R.id.listView);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).toString(), clickText(row, "滤清器"));
        Intent toVehicle = shadowOf(categories).getNextStartedActivity();
        assertEquals(InquiryProductSearchVehicleActivity.class.getName(), toVehicle.getComponent().getClassName());
        assertEquals("滤清器", toVehicle.getStringExtra("inquiryName"));
        assertEquals("danxiangjian", toVehicle.getStringExtra("inquiryType"));
    }

    /**
     * J042: the part line's OE number brings instant quotes; the cart icon of the best quote puts
     * that product into the cart.
     */
    @Test
    public void j042InstantQuoteToCart() throws Exception {
        InquiryCreateVThreeActivity form = formWithPartLine();
        ViewGroup lines = (ViewGroup) form.findViewById(R.id.ll_right_quate_list);
        ViewGroup quotes = (ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_miaobao_list);
        assertEquals(1, quotes.getChildCount());
        // no blank strips: the chosen line's marker is a thin bar, the hover column's spacer takes no room
        ViewGroup names = (ViewGroup) form.findViewById(R.id.ll_left_inquiry_list);
        assertTrue(names.getChildAt(0).findViewById(R.id.view_show_left).getHeight() <= 4);
        assertEquals(0, form.findViewById(R.id.left).getHeight());
        pause();
        StartSupport.onScreen(quotes.getChildAt(0).findViewById(R.id.iv_add_car)).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/carts/enquiry/immediately/add.jhtml"));
        JsonObject line = Server.get().store().where("cart_items", "userId", 1001).get(0);
        assertEquals(9004, line.get("productId").getAsInt());
    }

    /**
     * J043: the quick inquiry's photo slot offers the album (照片选择); a quick inquiry with only a
     * description is published for the decoded vehicle.
     */
    @Test
    public void j043QuickInquiry() throws Exception {
        InquiryProductSearchVehicleActivity search = decodeVin();
        search.findViewById(R.id.fastInquiryBtn).performClick();
        Intent toFast = shadowOf(search).getNextStartedActivity();
        assertEquals(InquiryProductCreateFastActivity.class.getName(), toFast.getComponent().getClassName());
        InquiryProductCreateFastActivity fast = start(InquiryProductCreateFastActivity.class, toFast);
        Network.settle();
        // the next slot shows for a second photo; the empty slots show no delete button
        StartSupport.onScreen(fast.findViewById(R.id.imageTwo));
        assertFalse(fast.findViewById(R.id.deleteImageBtnOne).isShown());
        StartSupport.onScreen(fast.findViewById(R.id.imageOne)).performClick();
        StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        assertEquals(Intent.ACTION_PICK, shadowOf(fast).getNextStartedActivity().getAction());
        ((EditText) fast.findViewById(R.id.createDescriptionText)).setText("左前大灯破裂，需要整灯");
        StartSupport.click(fast.getWindow().getDecorView(), "提交");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/enquiry/publish.jhtml"));
        java.util.List<JsonObject> all = Server.get().store().table("enquiries");
        JsonObject stored = all.get(all.size() - 1);
        assertEquals("quickEnquiry", stored.get("type").getAsString());
        assertEquals("左前大灯破裂，需要整灯", stored.get("description").getAsString());
        assertEquals(VIN, stored.get("vin").getAsString());
    }

    /**
     * J043: 需要发票 chosen on the vehicle screen (继续选择, no invoice details on file), then the
     * invoice sheet opened again and 需要发票 kept: the quick inquiry opens and is published with
     * that invoice type.
     */
    @Test
    public void j043QuickInquiryKeepsTheInvoiceChosenAgain() throws Exception {
        InquiryProductSearchVehicleActivity search = decodeVin();
        StartSupport.onScreen(search.findViewById(R.id.tv_invoice_select)).performClick();
        Network.settle();
        StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续选择");
        StartSupport.onScreen(search.findViewById(R.id.tv_invoice_select)).performClick();
        StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需要发票");
        InquiryProductCreateFastActivity fast = (InquiryProductCreateFastActivity) StartSupport.tapOpen(search, R.id.fastInquiryBtn);
        ((EditText) fast.findViewById(R.id.createDescriptionText)).setText("左前大灯破裂，需要整灯");
        StartSupport.click(fast.getWindow().getDecorView(), "提交");
        Network.settle();
        java.util.List<JsonObject> all = Server.get().store().table("enquiries");
        assertEquals("particular", all.get(all.size() - 1).get("invoiceType").getAsString());
    }

    /** The seeded inquiry's first quote line ticked, then 更多 → the owner quotation: what that starts. */
    private Intent toOwnerQuotation() throws Exception {
        InquiryProductDetailVThreeActivity detail = openSeededInquiry();
        ViewGroup lines = (ViewGroup) detail.findViewById(R.id.ll_right_quate_list);
        ((ViewGroup) lines.getChildAt(0).findViewById(R.id.ll_miaobao_list)).getChildAt(0).findViewById(R.id.selectCheckBox).performClick();
        detail.findViewById(R.id.moreBtn).performClick();
        StartSupport.onScreen(popupOf(detail).getContentView().findViewById(R.id.toBaojiadanShare)).performClick();
        return StartSupport.started(detail);
    }

    /**
     * J056: the quotation for the car owner, built from the chosen quote: a second of the part
     * raises the parts total, a labour item of 2 h at ¥80 gives ¥160.00 labour; the quotation is
     * saved for the inquiry before being handed to WeChat (not installed here); the title bar's
     * 历史 brings that saved quotation back.
     */
    @Test
    public void j056ShareOwnerQuotation() throws Exception {
        Intent toShare = toOwnerQuotation();
        assertEquals("8001,", toShare.getStringExtra("selectId"));
        InquiryOwnerBaojiadanShareActivity share = (InquiryOwnerBaojiadanShareActivity) StartSupport.open(toShare);
        TextView summary = (TextView) share.findViewById(R.id.tv_price_total);
        // the total and the owner's fields stay on the phone below the tabs
        StartSupport.onScreen(summary);
        StartSupport.onScreen(share.findViewById(R.id.et_member_name));
        StartSupport.onScreen(StartSupport.withText(share.getWindow().getDecorView(), "选择报价人"));

        // the part row's +: two of the part, and the parts total follows
        ViewGroup partRow = (ViewGroup) ((ViewGroup) share.findViewById(R.id.itemLayout)).getChildAt(0);
        partRow.findViewById(R.id.addLayout).performClick();
        assertEquals("¥336.00", ((TextView) partRow.findViewById(R.id.tv_part_total_price)).getText().toString());
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("¥336.00(配件)"));

        // the 维修项目 tab's add: a labour item found by name; 2 h at ¥80 typed on its row
        StartSupport.click(share.getWindow().getDecorView(), "维修项目");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View labour = null;
        for (android.support.v4.app.Fragment f : share.getSupportFragmentManager().getFragments()) {
            if (f instanceof net.velrotia.xmall.fragment.InquiryOwnerBaojiadanProjectFragment) {
                labour = f.getView();
            }
        }
        labour.findViewById(R.id.addLayout).performClick();
        Intent toItems = StartSupport.started(share);
        android.app.Activity items = StartSupport.open(toItems);
        ((EditText) items.findViewById(R.id.searchEdit)).setText("机油");
        Network.settle();
        ((ListView) items.findViewById(R.id.ll_weixiuxiangmu)).performItemClick(null, 1, 1);
        shadowOf(share).receiveResult(toItems, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
        ViewGroup labourRow = (ViewGroup) ((ViewGroup) labour.findViewById(R.id.itemLayout)).getChildAt(0);
        assertEquals("更换机油机滤", ((EditText) labourRow.findViewById(R.id.et_project_name)).getText().toString());
        ((EditText) labourRow.findViewById(R.id.et_gongshi_sale_price)).setText("80");
        ((EditText) labourRow.findViewById(R.id.et_gongshi_num)).setText("2");
        assertEquals("¥160.00", ((TextView) labourRow.findViewById(R.id.tv_project_total_price)).getText().toString());
        // once filled, each price and labour figure still shows under its caption
        String filled = StartSupport.texts(partRow).toString() + StartSupport.texts(labourRow);
        for (String caption : new String[]{"4S价：", "进价：", "售价：", "工时成本：", "工时单价：", "工时数："}) {
            assertTrue(filled, filled.contains(caption + ", ["));
        }
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("¥160.00(工时)"));
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("¥496.00"));

        StartSupport.onScreen(share.findViewById(R.id.iv_baojiadan_share)).performClick();
        Network.settle();
        JsonObject sheet = Server.get().store().first("owner_quotations", "businessId", "7001");
        assertNotNull("no quotation was saved", sheet);
        assertEquals("enquiry", sheet.get("type").getAsString());
        JsonObject content = new com.google.gson.JsonParser().parse(sheet.get("content").getAsString()).getAsJsonObject();
        assertEquals(VIN, content.get("CarVin").getAsString());
        assertEquals("请安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the sheet shared last comes back from 历史 (2 h of labour, not the 3 typed since)
        ((EditText) labourRow.findViewById(R.id.et_gongshi_num)).setText("3");
        StartSupport.onScreen(share.findViewById(R.id.iv_baojiadan_history)).performClick();
        StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Network.settle();
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("¥160.00(工时)"));
    }

    /**
     * J056: a part's purchase price typed from its point (".", then ".5") reads 0.50, and the row's
     * sale price and total follow it.
     */
    @Test
    public void j056PurchasePriceTypedFromItsPoint() throws Exception {
        InquiryOwnerBaojiadanShareActivity share = (InquiryOwnerBaojiadanShareActivity) StartSupport.open(toOwnerQuotation());
        ViewGroup partRow = (ViewGroup) ((ViewGroup) share.findViewById(R.id.itemLayout)).getChildAt(0);
        EditText price = (EditText) StartSupport.onScreen(partRow.findViewById(R.id.et_part_real_price));
        price.setText("");
        price.append(".");
        price.append("5");
        assertEquals("0.50", price.getText().toString());
        assertEquals("0.50", ((EditText) partRow.findViewById(R.id.et_part_sale_price)).getText().toString());
        assertEquals("¥0.50", ((TextView) partRow.findViewById(R.id.tv_part_total_price)).getText().toString());
    }

    /**
     * J056: a part with a purchase price but its sale price cleared: nothing is sold, so the
     * summary's margin reads 0.00%, not an endless figure.
     */
    @Test
    public void j056MarginOfNothingSoldIsZero() throws Exception {
        InquiryOwnerBaojiadanShareActivity share = (InquiryOwnerBaojiadanShareActivity) StartSupport.open(toOwnerQuotation());
        ViewGroup partRow = (ViewGroup) ((ViewGroup) share.findViewById(R.id.itemLayout)).getChildAt(0);
        ((EditText) StartSupport.onScreen(partRow.findViewById(R.id.et_part_sale_price))).setText("");
        String summary = ((TextView) StartSupport.onScreen(share.findViewById(R.id.tv_price_total))).getText().toString();
        assertTrue(summary, summary.contains("(0.00%)"));
    }

    /**
     * J044: after the VIN, 语音询价; holding the speech button and saying the parts gives the parts
     * offered; 提交 opens the inquiry form with those parts as its lines.
     */
    @Test
    public void j044SpeakThePartList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        InquiryCreateSpeechActivity speech = (InquiryCreateSpeechActivity) StartSupport.tapOpen(decodeVin(), R.id.speechInquiryBtn);
        com.iflytek.cloud.SpeechRecognizer.pendingResults.add("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"换前刹车片和机油滤清器\"}]}]}");
        assertEquals("确定", ((TextView) StartSupport.onScreen(speech.findViewById(R.id.btn_submit))).getText().toString());
        android.view.View button = StartSupport.onScreen(speech.findViewById(R.id.ll_speech_btn));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/speech/analysis"));
        android.widget.GridView parts = (android.widget.GridView) speech.findViewById(R.id.gv_speech_part);
        assertEquals(2, parts.getAdapter().getCount());

        android.app.Activity form = StartSupport.tapOpen(speech, R.id.btn_submit);
        assertEquals(InquiryProductCreateActivity.class, form.getClass());
        java.util.List<String> shown = new java.util.ArrayList<>();
        ViewGroup lines = (ViewGroup) form.findViewById(R.id.itemLayout);
        for (int i = 0; i < lines.getChildCount(); i++) {
            shown.add(((TextView) lines.getChildAt(i).findViewById(R.id.partNameEditText)).getText().toString());
        }
        assertEquals(2, shown.size());
        StartSupport.onScreen(lines.getChildAt(0).findViewById(R.id.imageTwo));
        assertEquals(android.view.View.GONE, lines.getChildAt(0).findViewById(R.id.deleteImageBtnOne).getVisibility());
        assertTrue(shown.toString(), shown.contains("前刹车片") && shown.contains("机油滤清器"));
        // the line's instant quote spans the line, not squeezed to one character's width
        assertEquals(lines.getWidth(), StartSupport.onScreen(lines.getChildAt(0).findViewById(R.id.ll_quote_list)).getWidth());

        // J048: publishing the older form opens the older detail with those lines
        android.app.Activity detail = StartSupport.tapOpen(form, "提交");
        assertEquals(net.velrotia.xmall.ui.inquiry.InquiryProductDetailVTwoActivity.class, detail.getClass());
        assertFalse(detail.findViewById(R.id.iv_item_chat).isShown()); // this screen fills no supplier block
        ListView rows = (ListView) detail.findViewById(R.id.lv_inquiry_product_detail_list);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        assertTrue(StartSupport.texts(rows.getAdapter().getView(2, null, rows)).contains("机油滤清器"));
    }

    /**
     * J058: the chosen lines of a quotation sheet are settled with an address and a carrier, and the
     * order is made from them and paid from the balance; its line carries the quoted warranty.
     */
    @Test
    public void j058SettleQuotationOrder() throws Exception {
        android.app.Activity main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        InquiryQuotationListActivity list = (InquiryQuotationListActivity) StartSupport.tapOpen(main, "报价单");
        ((ListView) list.findViewById(R.id.inqueryList)).performItemClick(null, 0, 0);
        InquiryDetailQuotationActivity sheet = (InquiryDetailQuotationActivity) StartSupport.open(StartSupport.started(list));
        ListView lines = (ListView) sheet.findViewById(R.id.quotationListView);
        lines.performItemClick(null, lines.getHeaderViewsCount(), 0);
        pause();
        sheet.findViewById(R.id.buyBtnText).performClick();
        Intent toSettle = shadowOf(sheet).getNextStartedActivity();
        assertEquals(InquiryDetailQuotationSettlementActivity.class.getName(), toSettle.getComponent().getClassName());

        InquiryDetailQuotationSettlementActivity settle = start(InquiryDetailQuotationSettlementActivity.class, toSettle);
        Network.settle();
        // the screen opens priced, freight included, with the member's invoice choice (none) ticked
        TextView toPay = (TextView) settle.findViewById(R.id.tv_total_price);
        assertEquals("¥178.00", toPay.getText().toString());
        assertTrue(((android.widget.RadioButton) settle.findViewById(R.id.rb_none_invoce)).isChecked());
        settle.findViewById(R.id.logisticsSelectLayout).performClick();
        Intent toCarrier = shadowOf(settle).getNextStartedActivity();
        shadowOf(settle).receiveResult(toCarrier, 500, new Intent().putExtra("logisticId", "1").putExtra("logisticName", "德邦物流"));
        pause();
        // 使用余额: the balance covers the order, nothing is left to pay
        StartSupport.click(settle.getWindow().getDecorView(), "使用余额");
        Network.settle();
        assertEquals("¥0.00", toPay.getText().toString());
        // no pay choice shows outside its row (货到付款 is not offered here), and the amounts below the lines carry captions
        assertFalse(settle.findViewById(R.id.cashOnDeliveryCheckBox).isShown());
        ListView order = (ListView) settle.findViewById(R.id.quotationListView);
        order.setSelection(order.getCount() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        StartSupport.onScreen(StartSupport.withText(settle.getWindow().getDecorView(), "商品金额："));
        StartSupport.click(settle.getWindow().getDecorView(), "提交订单");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/quotation/garage/order.jhtml"));
        assertEquals("ordered", Server.get().store().first("quotations", "id", 6001).get("status").getAsString());
        // the order is paid from the balance, which shows the payment on its statement
        JsonObject made = Server.get().store().first("orders", "quotationId", 6001);
        assertEquals("paid", made.get("status").getAsString());
        assertEquals(2580.50 - 178.0, Server.get().store().first("members", "userId", 1001).get("balance").getAsDouble(), 0.001);
        assertEquals(178.0, Server.get().store().first("account_trades", "orderSn", made.get("sn")).get("coutAmount").getAsDouble(), 0.001);
        // and the order page shows it
        android.app.Activity done = start(net.velrotia.xmall.ui.order.OrderSubmitActivity.class, StartSupport.started(settle));
        Network.settle();
        assertEquals(made.get("sn").getAsString(), ((TextView) done.findViewById(R.id.orderSnText)).getText().toString());
        // 已购买 → 查看订单: the order's line shows the quoted line's warranty
        InquiryQuotationListActivity bought = (InquiryQuotationListActivity) StartSupport.tapOpen(main, "报价单");
        StartSupport.click(bought.getWindow().getDecorView(), "已购买");
        StartSupport.frames(bought.getWindow().getDecorView());
        ListView boughtRows = (ListView) bought.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.inqueryList);
        boughtRows.performItemClick(StartSupport.onScreen(boughtRows.getChildAt(0)), 0, 0);
        android.app.Activity ordered = StartSupport.tapOpen(StartSupport.open(StartSupport.started(bought)), "查看订单");
        assertTrue(StartSupport.texts(ordered.getWindow().getDecorView()).contains("菲罗多 / 品牌件   质保一年"));
    }
}
