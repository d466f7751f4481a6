package net.velrotia.xmall.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.view.View;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.inquiry.InquiryAttributeActivity;
import net.velrotia.xmall.ui.inquiry.InquiryBrandActivity;
import net.velrotia.xmall.ui.inquiry.InquiryCreateVThreeActivity;
import net.velrotia.xmall.ui.inquiry.InquiryCreateVTwoActivity;
import net.velrotia.xmall.ui.inquiry.InquiryCurrencyActivity;
import net.velrotia.xmall.ui.inquiry.InquiryPartByDrawActivity;
import net.velrotia.xmall.ui.inquiry.InquiryPartDrawImageActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailVTwoActivity;
import net.velrotia.xmall.ui.inquiry.InquiryRepairItemActivity;
import net.velrotia.xmall.ui.inquiry.InquirySearchByNameActivity;
import net.velrotia.xmall.ui.inquiry.InquiryDetailActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductSelectShopActivity;
import net.velrotia.xmall.ui.inquiry.InquiryCreateSelectYimaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/**
 * Inquiry jobs J045-J048 (generic goods, EPC diagrams, OE translation images, the v2 form) from the
 * screen each starts on, through the server stand-in, logged in as the seeded garage user
 * 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryEpcJobsTest {
    static final String VIN = "LSVAM4187C2184523";

    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        forgetLastTap();
    }

    @After
    public void closeScreens() {
        forgetLastTap();
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
    }

    /** FastClickUtil keeps the last accepted tap in a static field; one left from another test must not count. */
    private static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = net.velrotia.xmall.util.FastClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Row i of a list as the list would draw it. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, new FrameLayout(list.getContext()));
    }

    /** The login, the centre 询价 button, the VIN typed and searched, 下一步: the inquiry form. */
    private InquiryCreateVThreeActivity form() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        android.app.Activity search = net.velrotia.xmall.StartSupport.tapOpen(main, R.id.rl_main_inquiry);
        ((android.widget.EditText) search.findViewById(R.id.et_search_vin)).setText(VIN);
        Network.settle();
        search.findViewById(R.id.ll_search).performClick();
        Network.settle();
        InquiryCreateVThreeActivity form = (InquiryCreateVThreeActivity) net.velrotia.xmall.StartSupport.tapOpen(search, R.id.nextBtn);
        // J041: the empty form's 询货项 (it opens the add sheet too), the instant quotes' invoice switch and the part count's caption
        net.velrotia.xmall.StartSupport.onScreen(net.velrotia.xmall.StartSupport.withText(form.getWindow().getDecorView(), "询货项"));
        net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.iv_invoice_switch));
        net.velrotia.xmall.StartSupport.onScreen(net.velrotia.xmall.StartSupport.withText(form.getWindow().getDecorView(), "配件数："));
        return form;
    }

    /**
     * The form's add button, then the choice tapped on the chooser it drops down (each of its three
     * choices shown on the screen with its word): the intent of the screen it starts.
     */
    static Intent addBy(android.support.v4.app.FragmentActivity form, int choice) {
        net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.iv_inquiry_add_item)).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment) form.getSupportFragmentManager().findFragmentByTag("station");
        View chooser = sheet.getDialog().getWindow().getDecorView();
        String[] words = {"按维修项目询价", "按图索骥", "手动输入配件名称"};
        int[] rows = {R.id.ll_by_repair, R.id.ll_by_mind, R.id.ll_by_hand};
        for (int i = 0; i < rows.length; i++) {
            View row = net.velrotia.xmall.StartSupport.onScreen(chooser.findViewById(rows[i]));
            assertTrue(net.velrotia.xmall.StartSupport.texts(row).contains(words[i]));
            // the row holds its word on one line (a Chinese character is about as wide as the text is high)
            float textSize = ((android.widget.TextView) net.velrotia.xmall.StartSupport.withText(row, words[i])).getTextSize();
            assertTrue(words[i] + " fits on one line", row.getWidth() >= textSize * words[i].length());
        }
        chooser.findViewById(choice).performClick();
        return net.velrotia.xmall.StartSupport.started(form);
    }

    /** On the form: add by hand (手动输入) and search the parts named "刹车". */
    private static InquirySearchByNameActivity searchBrakes(InquiryCreateVThreeActivity form) throws Exception {
        InquirySearchByNameActivity byName = (InquirySearchByNameActivity) net.velrotia.xmall.StartSupport.open(addBy(form, R.id.ll_by_hand));
        ((android.widget.EditText) byName.findViewById(R.id.et_search)).setText("刹车");
        Network.settle();
        return byName;
    }

    /**
     * J047: on the form, the parts picked by name (手动输入, "刹车": 前刹车片 and 后刹车片) become
     * lines the vehicle's factory translates; 后刹车片 has two SVW numbers, so its line offers them
     * (解码配件(2)), the number chosen there lands on the line. Tapping 前刹车片's single number
     * opens the part information: the drawing of its group (前轮制动器) and the drawing's parts.
     */
    @Test
    // text measured as on the phone, where the form's first layout of the lines shows them
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void j047ChooseAmongOeNumbersAndSeePartInfo() throws Exception {
        InquiryCreateVThreeActivity form = form();
        InquirySearchByNameActivity byName = searchBrakes(form);
        ListView found = (ListView) byName.findViewById(R.id.lv_search_list);
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        found.performItemClick(null, 1, 1);
        byName.findViewById(R.id.tv_add_inquiry).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/epc/oem/translate.jhtml"));

        android.view.ViewGroup lines = (android.view.ViewGroup) form.findViewById(R.id.ll_right_quate_list);
        assertEquals(2, lines.getChildCount());
        View rear = null;
        View front = null;
        for (int i = 0; i < lines.getChildCount(); i++) {
            List<String> shown = net.velrotia.xmall.StartSupport.texts(lines.getChildAt(i));
            if (shown.toString().contains("后刹车片")) {
                rear = lines.getChildAt(i);
            } else {
                front = lines.getChildAt(i);
            }
        }
        assertTrue(net.velrotia.xmall.StartSupport.texts(rear).toString(),
                net.velrotia.xmall.StartSupport.texts(rear).toString().contains("解码配件(2)"));
        // the form lays out the line under the first (two numbers) with its height, not 0 px
        assertTrue(front.getHeight() > 0);
        InquiryCreateSelectYimaActivity choose = (InquiryCreateSelectYimaActivity) net.velrotia.xmall.StartSupport.open(
                tapFor(form, rear.findViewById(R.id.moreItemLayout)));
        ListView offered = (ListView) choose.findViewById(R.id.lv_inquiry_select_yima);
        assertEquals(2, offered.getAdapter().getCount());
        assertTrue(net.velrotia.xmall.StartSupport.texts(row(offered, 0)).contains("5QD698451"));
        assertTrue(net.velrotia.xmall.StartSupport.texts(row(offered, 1)).contains("5QD698451A"));
        offered.performItemClick(null, 1, 1);
        net.velrotia.xmall.StartSupport.click(choose.getWindow().getDecorView(), "确定");
        Network.settle();
        assertEquals("5QD698451A", ((android.widget.TextView) rear.findViewById(R.id.tv_part_oem)).getText().toString());
        assertEquals(View.VISIBLE, rear.findViewById(R.id.singleItemLayout).getVisibility());

        assertEquals("5QD698151", ((android.widget.TextView) front.findViewById(R.id.tv_part_oem)).getText().toString());
        forgetLastTap();
        android.app.Activity info = net.velrotia.xmall.StartSupport.open(tapFor(form, front.findViewById(R.id.singleItemLayout)));
        assertEquals(net.velrotia.xmall.ui.inquiry.InquiryCreatePartInfoActivity.class, info.getClass());
        assertTrue(Server.requests().contains("POST /api/epc/image/list"));
        assertEquals("前轮制动器", ((android.widget.TextView) info.findViewById(R.id.tv_part_image_name)).getText().toString());
        ListView parts = (ListView) info.findViewById(R.id.ll_part_list);
        assertEquals(2, parts.getAdapter().getCount());
        assertTrue(net.velrotia.xmall.StartSupport.texts(row(parts, 1)).contains("5QD698151"));
    }

    /**
     * J047: two parts picked by name (后刹车片, 前刹车片); while their translations are still on the
     * way, the loading dialog is closed with back and the first line deleted (删除, 确定): the line
     * left gets its own translation (前刹车片's one number), not the deleted line's.
     */
    @Test
    public void j047DeletingALineBeforeTheTranslationsComeBack() throws Exception {
        InquiryCreateVThreeActivity form = form();
        InquirySearchByNameActivity byName = searchBrakes(form);
        ListView found = (ListView) byName.findViewById(R.id.lv_search_list);
        found.performItemClick(null, 0, 0);
        found.performItemClick(null, 1, 1);
        byName.findViewById(R.id.tv_add_inquiry).performClick();
        // no settling (nor on-screen checks, which run the looper) until the line is deleted
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        android.view.ViewGroup lines = (android.view.ViewGroup) form.findViewById(R.id.ll_right_quate_list);
        View front = lines.getChildAt(lines.getChildCount() - 1);
        assertEquals("2. 前刹车片", ((android.widget.TextView) front.findViewById(R.id.tv_part_name)).getText().toString());
        View first = ((android.view.ViewGroup) form.findViewById(R.id.ll_left_inquiry_list)).getChildAt(0);
        assertEquals("后刹车片", ((android.widget.TextView) first.findViewById(R.id.tv_inquiry_name)).getText().toString());
        first.findViewById(R.id.btnDelete).performClick();
        net.velrotia.xmall.StartSupport.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("1", ((android.widget.TextView) form.findViewById(R.id.totalPartText)).getText().toString());
        assertEquals("the deleted line leaves the screen", 1, lines.getChildCount());
        assertEquals("not translated yet", "", ((android.widget.TextView) front.findViewById(R.id.tv_part_oem)).getText().toString());
        Network.settle();

        assertEquals("5QD698151", ((android.widget.TextView) front.findViewById(R.id.tv_part_oem)).getText().toString());
        assertEquals(View.VISIBLE, front.findViewById(R.id.singleItemLayout).getVisibility());
        assertEquals(View.GONE, front.findViewById(R.id.moreItemLayout).getVisibility());
    }

    /** Taps v on the screen and returns the intent of the screen the tap starts. */
    private static Intent tapFor(android.app.Activity screen, View v) {
        net.velrotia.xmall.StartSupport.onScreen(v).performClick();
        Network.settle();
        Intent intent = net.velrotia.xmall.StartSupport.started(screen);
        assertTrue("the tap opened no screen", intent != null);
        return intent;
    }

    /** The first view under root (a dialog's window) showing text. */
    private static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A small picture in the app's files, as the gallery would hand one back. */
    private java.io.File picture() throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.File f = new java.io.File(context.getFilesDir(), "tyre.png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    /**
     * J045: a tyre inquiry: the form (reached from the inquiry types) asks the server what a tyre inquiry needs, the user types the
     * spec, picks a brand and a size, adds two photos from the gallery (uploaded through the HTTP layer),
     * chooses a supplier and publishes; the server stores the inquiry with that line and the app
     * opens its detail.
     */
    @Test
    public void j045PublishTyreInquiryToChosenSupplier() throws Exception {
        // from the login: a keyword search's shop row, the combined results' inquiry prompt, the
        // tyre type, and "skip the vehicle" on the vehicle screen
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        android.app.Activity search = net.velrotia.xmall.StartSupport.tapOpen(main, R.id.searchEdit);
        ((android.widget.EditText) search.findViewById(R.id.searchEdit)).setText("轮胎");
        Network.settle();
        ListView suggestions = (ListView) search.findViewById(R.id.searchListView);
        suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.searchByShopLayout).performClick();
        android.app.Activity combined = net.velrotia.xmall.StartSupport.open(net.velrotia.xmall.StartSupport.started(search));
        android.app.Activity types = net.velrotia.xmall.StartSupport.tapOpen(combined, R.id.promptShowText);
        ((android.widget.GridView) types.findViewById(R.id.inquiryTypeGridView)).performItemClick(null, 3, 3);
        android.app.Activity vehicle = net.velrotia.xmall.StartSupport.open(net.velrotia.xmall.StartSupport.started(types));
        InquiryCurrencyActivity form = (InquiryCurrencyActivity) net.velrotia.xmall.StartSupport.tapOpen(vehicle, R.id.skipVehicleLayout);
        View line = ((android.view.ViewGroup) form.findViewById(R.id.itemLayout)).getChildAt(0);
        ((android.widget.EditText) line.findViewById(R.id.partBrandEditText)).setText("205/55R16 91V");

        line.findViewById(R.id.brandLayout).performClick();
        Intent toBrand = shadowOf(form).getNextStartedActivity();
        InquiryBrandActivity brands = start(InquiryBrandActivity.class, toBrand);
        Network.settle();
        ListView brandList = (ListView) brands.findViewById(R.id.inquiryBrandList);
        brandList.performItemClick(null, 1, 0);
        shadowOf(form).receiveResult(toBrand, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("米其林", ((android.widget.TextView) line.findViewById(R.id.brandNameText)).getText().toString());

        ((android.view.ViewGroup) line.findViewById(R.id.attributeItemLayout)).getChildAt(0).performClick();
        Intent toAttribute = shadowOf(form).getNextStartedActivity();
        InquiryAttributeActivity sizes = start(InquiryAttributeActivity.class, toAttribute);
        Network.settle();
        ((ListView) sizes.findViewById(R.id.inquiryAttributeList)).performItemClick(null, 1, 0);
        shadowOf(form).receiveResult(toAttribute, shadowOf(sizes).getResultCode(), shadowOf(sizes).getResultIntent());

        // two photos, each in its slot; the empty third slot shows no delete button
        for (int slot : new int[] {R.id.imageOne, R.id.imageTwo}) {
            net.velrotia.xmall.StartSupport.onScreen(line.findViewById(slot)).performClick();
            android.app.Dialog chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            withText(chooser.getWindow().getDecorView(), "相册").performClick();
            Intent toGallery = shadowOf(form).getNextStartedActivity();
            shadowOf(form).receiveResult(toGallery, android.app.Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(picture())));
            View photo = line.findViewById(slot);
            for (int i = 0; i < 100 && !(photo.getTag() instanceof String); i++) {
                Thread.sleep(50);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Network.settle();
            }
            assertTrue(photo.getTag() instanceof String);
        }
        assertTrue(Server.requests().contains("POST /api/common/upload/uploadImage.jhtml"));
        assertFalse(line.findViewById(R.id.deleteImageBtnThree).isShown());

        net.velrotia.xmall.StartSupport.click(form.getWindow().getDecorView(), "提交");
        Intent toShops = shadowOf(form).getNextStartedActivity();
        assertEquals(InquiryProductSelectShopActivity.class.getName(), toShops.getComponent().getClassName());
        InquiryProductSelectShopActivity shops = start(InquiryProductSelectShopActivity.class, toShops);
        Network.settle();
        ListView shopList = (ListView) shops.findViewById(R.id.shopListView);
        shopList.performItemClick(null, 1, 0);
        net.velrotia.xmall.StartSupport.click(shops.getWindow().getDecorView(), "提交");
        Network.settle();

        assertTrue(Server.requests().contains("POST /api/enquiry/publish.jhtml"));
        List<JsonObject> all = Server.get().store().table("enquiries");
        JsonObject stored = all.get(all.size() - 1);
        assertEquals("tyre", stored.get("type").getAsString());
        JsonObject item = stored.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("205/55R16 91V", item.get("name").getAsString());
        assertEquals("米其林", item.get("brand").getAsString());
        assertEquals(1, item.get("amount").getAsInt());
        assertEquals(2, item.getAsJsonArray("images").size());
        assertEquals("205/55R16", item.getAsJsonArray("params").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals(1, stored.getAsJsonObject("shops").getAsJsonArray("shops").size());
        assertEquals("创建询货单成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(InquiryDetailActivity.class.getName(), shadowOf(shops).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login, the My tab's 旧版询价, the VIN typed and searched: the v2 form. */
    private static InquiryCreateVTwoActivity v2Form() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        InquiryCreateVTwoActivity form = (InquiryCreateVTwoActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "旧版询价");
        android.widget.EditText vin = (android.widget.EditText) net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.et_search_vin));
        assertEquals("请输入车架号", vin.getHint().toString());
        assertTrue(net.velrotia.xmall.StartSupport.withText(form.getWindow().getDecorView(), "提交") == null); // none before a vehicle is locked
        vin.setText(VIN);
        net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.iv_vin_search)).performClick();
        Network.settle();
        return form;
    }

    /**
     * J048: the older (v2) form (My tab, 旧版询价): the VIN typed in decodes to the vehicle, a
     * repair item ("更换刹车片") with all its parts adds the part lines, and publishing stores the
     * inquiry for that vehicle with those lines and opens the v2 detail.
     */
    @Test
    public void j048PublishWithV2Form() throws Exception {
        InquiryCreateVTwoActivity form = v2Form();
        assertTrue(Server.requests().contains("POST /api/vehicle/carInfosByVin.jhtml"));

        net.velrotia.xmall.StartSupport.click(form.getWindow().getDecorView(), "维修项目");
        Intent toRepair = shadowOf(form).getNextStartedActivity();
        assertEquals(InquiryRepairItemActivity.class.getName(), toRepair.getComponent().getClassName());
        InquiryRepairItemActivity repair = start(InquiryRepairItemActivity.class, toRepair);
        Network.settle();
        // the item row of group 1 ("制动"), item 0, as its adapter posts the tap
        net.velrotia.xmall.bus.BusProvider.getBus().post(new net.velrotia.xmall.bus.event.InquiryRepairItemSelectedEvent(1, 0));
        android.app.Dialog parts = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        net.velrotia.xmall.StartSupport.click(parts.getWindow().getDecorView(), "选择配件");
        net.velrotia.xmall.StartSupport.click(parts.getWindow().getDecorView(), "确定");
        Network.settle();

        net.velrotia.xmall.StartSupport.click(form.getWindow().getDecorView(), "提交");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/enquiry/publish.jhtml"));
        List<JsonObject> all = Server.get().store().table("enquiries");
        JsonObject stored = all.get(all.size() - 1);
        assertEquals(VIN, stored.get("vin").getAsString());
        assertEquals(2, stored.getAsJsonArray("items").size());
        assertEquals("前刹车片", stored.getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(InquiryProductDetailVTwoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * J048: on the v2 form, "input part name" opens the search by name; the part picked there
     * (posted back as the search's InquirySearchByNameResultEvent) becomes a new line on the form.
     */
    @Test
    public void j048PartNamedBySearchAddsLine() throws Exception {
        InquiryCreateVTwoActivity form = v2Form();
        android.view.ViewGroup lines = (android.view.ViewGroup) form.findViewById(R.id.itemLayout);
        int before = lines.getChildCount();
        assertFalse(form.findViewById(R.id.imageTwo).isShown()); // the quick form's photo slots show in 快速询价 only
        net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.iv_mingpai));
        assertEquals(View.GONE, form.findViewById(R.id.deleteImageBtnOne).getVisibility());

        net.velrotia.xmall.StartSupport.click(form.getWindow().getDecorView(), "按名称搜索配件");
        Intent toSearch = shadowOf(form).getNextStartedActivity();
        assertEquals(InquirySearchByNameActivity.class.getName(), toSearch.getComponent().getClassName());
        InquirySearchByNameActivity byName = start(InquirySearchByNameActivity.class, toSearch);
        ((android.widget.EditText) byName.findViewById(R.id.et_search)).setText("刹车");
        Network.settle();
        ListView found = (ListView) byName.findViewById(R.id.lv_search_list);
        found.performItemClick(null, 0, 0);
        byName.findViewById(R.id.tv_add_inquiry).performClick();
        Network.settle();

        assertEquals(before + 1, lines.getChildCount());
        View added = lines.getChildAt(lines.getChildCount() - 1);
        assertEquals("前刹车片", ((android.widget.TextView) added.findViewById(R.id.partNameEditText)).getText().toString());
        net.velrotia.xmall.StartSupport.click(form.getWindow().getDecorView(), "快速询价");
        net.velrotia.xmall.StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        net.velrotia.xmall.StartSupport.pass(100);
        net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.imageTwo));
        assertFalse(lines.isShown() || form.findViewById(R.id.submitPartText).isShown());
    }

    /** On the v2 form, 按名称搜索配件 and the first part found for "刹车" (前刹车片), added as a line. */
    private void addBrakePadLine(InquiryCreateVTwoActivity form) throws Exception {
        net.velrotia.xmall.StartSupport.click(form.getWindow().getDecorView(), "按名称搜索配件");
        InquirySearchByNameActivity byName = start(InquirySearchByNameActivity.class, shadowOf(form).getNextStartedActivity());
        ((android.widget.EditText) byName.findViewById(R.id.et_search)).setText("刹车");
        Network.settle();
        ((ListView) byName.findViewById(R.id.lv_search_list)).performItemClick(null, 0, 0);
        byName.findViewById(R.id.tv_add_inquiry).performClick();
        Network.settle();
    }

    /**
     * J048: the VIN searched again drops the form's lines; the total then counts only the line
     * added for it (合计 1件), not the dropped ones too.
     */
    @Test
    public void j048NewVinTotalCountsOnlyItsLines() throws Exception {
        InquiryCreateVTwoActivity form = v2Form();
        addBrakePadLine(form);
        android.widget.EditText vin = (android.widget.EditText) form.findViewById(R.id.et_search_vin);
        // the last character deleted and typed again
        vin.setSelection(VIN.length());
        vin.getText().delete(VIN.length() - 1, VIN.length());
        vin.append(VIN.substring(VIN.length() - 1));
        net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.iv_vin_search)).performClick();
        Network.settle();
        addBrakePadLine(form);
        assertEquals(1, ((android.view.ViewGroup) form.findViewById(R.id.itemLayout)).getChildCount());
        assertEquals("合计 1件", ((android.widget.TextView) net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.tv_total_sub_item))).getText().toString());
    }

    /** Touches on a view as a finger would draw a stroke through the points, (x0, y0) first. */
    private static void stroke(View v, float... xy) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + xy.length * 10, android.view.MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The draw screen opened from the form's add sheet (按图索骥), laid out on the phone's 360 x 640 px. */
    private InquiryPartByDrawActivity byDraw(InquiryCreateVThreeActivity form) throws Exception {
        Intent toDraw = addBy(form, R.id.ll_by_mind);
        assertEquals(InquiryPartByDrawActivity.class.getName(), toDraw.getComponent().getClassName());
        ActivityController<InquiryPartByDrawActivity> c = Robolectric.buildActivity(InquiryPartByDrawActivity.class, toDraw)
                .create().start().postCreate(null).resume().visible();
        started.add(c);
        View decor = c.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 640);
        c.windowFocusChanged(true);
        return c.get();
    }

    /**
     * J046: the last type tab chosen for a circled area (全部, 制动系统, 悬挂系统), then an area with
     * one type circled (the caliper's cells, 前制动钳): its tabs show, and its type tab lists the caliper.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void j046AreaWithFewerTypesAfterTheLastTab() throws Exception {
        InquiryPartByDrawActivity byDraw = byDraw(form());
        android.view.ViewGroup tabs = (android.view.ViewGroup) byDraw.findViewById(R.id.ll_root_view);
        stroke(byDraw.findViewById(R.id.iv_canvas), 50, 52, 100, 60, 150, 68);
        Network.settle();
        assertEquals(3, tabs.getChildCount());
        View last = tabs.getChildAt(2).findViewById(R.id.btn);
        net.velrotia.xmall.StartSupport.onScreen(last).performClick();
        stroke(byDraw.findViewById(R.id.iv_canvas), 50, 72, 95, 78);
        Network.settle();
        assertEquals(java.util.Arrays.asList("全部", "制动系统"), net.velrotia.xmall.StartSupport.texts(tabs));
        net.velrotia.xmall.StartSupport.click(tabs, "制动系统");
        android.support.v7.widget.RecyclerView parts = byDraw.findViewById(R.id.rv_part_name);
        assertEquals(1, parts.getAdapter().getItemCount());
    }

    /**
     * J046: from the inquiry form's add sheet (按图索骥), on the car outline (360 x 350 px, a 16 x 35 grid) the user circles the front left wheel
     * (columns 2-6, rows 5-6); the screen asks the open-api EPC for the part groups in those cells
     * and lists them, a row's expander lists the groups around it; tapping "前轮制动器" puts it in the basket and lists its drawings; opening the
     * drawing shows its callouts, the user adds "前刹车片", and the basket comes back with both;
     * submitting it gives the form a line for each.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void j046PickPartFromExplodedDrawing() throws Exception {
        InquiryCreateVThreeActivity form = form();
        InquiryPartByDrawActivity byDraw = byDraw(form);
        View decor = byDraw.getWindow().getDecorView();

        stroke(byDraw.findViewById(R.id.iv_canvas), 50, 52, 100, 60, 150, 68);
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/epc/parts/all"));
        android.support.v7.widget.RecyclerView parts = byDraw.findViewById(R.id.rv_part_name);
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter =
                (android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>) parts.getAdapter();
        assertEquals(2, adapter.getItemCount());
        List<String> names = new ArrayList<>();
        View brake = null;
        int brakeAt = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder h = adapter.createViewHolder(parts, 0);
            adapter.bindViewHolder(h, i);
            String name = ((android.widget.TextView) h.itemView.findViewById(R.id.tv_part_name)).getText().toString();
            names.add(name);
            if (name.equals("前轮制动器")) {
                brake = h.itemView;
                brakeAt = i;
            }
        }
        assertTrue(names.contains("前轮制动器") && names.contains("前减震器"));

        // its neighbours within one cell of the circled area: the caliper below it, the strut beside it
        brake.findViewById(R.id.iv_part_around).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/epc/parts/around"));
        android.support.v7.widget.RecyclerView.ViewHolder again = adapter.createViewHolder(parts, 0);
        adapter.bindViewHolder(again, brakeAt);
        android.view.ViewGroup around = (android.view.ViewGroup) again.itemView.findViewById(R.id.ll_around_part);
        List<String> neighbours = new ArrayList<>();
        for (int i = 0; i < around.getChildCount(); i++) {
            neighbours.add(((android.widget.TextView) around.getChildAt(i).findViewById(R.id.tv_part_name)).getText().toString());
        }
        assertEquals(2, neighbours.size());
        assertTrue(neighbours.contains("前制动钳") && neighbours.contains("前减震器"));

        net.velrotia.xmall.StartSupport.click(parts, "前轮制动器");
        Network.settle();
        assertEquals("询货框(1)", ((android.widget.TextView) byDraw.findViewById(R.id.tv_xunhuokuang_part)).getText().toString());
        assertTrue(Server.requests().contains("POST /api/epc/image/list"));
        ListView drawings = (ListView) byDraw.findViewById(R.id.ll_around_part);
        assertEquals(1, drawings.getAdapter().getCount());
        drawings.performItemClick(null, 0, 0);
        Intent toDrawing = shadowOf(byDraw).getNextStartedActivity();
        assertEquals(InquiryPartDrawImageActivity.class.getName(), toDrawing.getComponent().getClassName());
        assertEquals("G47A0012", toDrawing.getStringExtra("imageid"));
        assertEquals("前轮制动器", toDrawing.getStringExtra("partItemName"));

        InquiryPartDrawImageActivity drawing = start(InquiryPartDrawImageActivity.class, toDrawing);
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/epc/image/SVW/detail"));
        ListView callouts = (ListView) drawing.findViewById(R.id.ll_part_list);
        assertEquals(2, callouts.getAdapter().getCount());
        View brakePads = row(callouts, 1);
        assertEquals("5QD698151", ((android.widget.TextView) brakePads.findViewById(R.id.tv_part_oem)).getText().toString());
        brakePads.findViewById(R.id.iv_select).performClick();
        drawing.findViewById(R.id.tv_back).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(drawing).getResultCode());
        assertTrue(shadowOf(drawing).getResultIntent().getStringExtra("result").contains("5QD698151"));
        shadowOf(byDraw).receiveResult(toDrawing, shadowOf(drawing).getResultCode(), shadowOf(drawing).getResultIntent());
        assertEquals("询货框(2)", ((android.widget.TextView) byDraw.findViewById(R.id.tv_xunhuokuang_part)).getText().toString());

        // 确定: the form gets a line for each entry of the basket
        net.velrotia.xmall.StartSupport.click(decor, "确定");
        Network.settle();
        List<String> onForm = net.velrotia.xmall.StartSupport.texts(form.findViewById(R.id.ll_right_quate_list));
        assertTrue(onForm.toString(), onForm.contains("1. 前轮制动器"));
        // the picked part (前刹车片) is translated by its OE number and quoted
        assertTrue(onForm.toString(), onForm.contains("5QD698151") && onForm.contains("¥168.0"));
    }
}
