/*
 * Checks the inquiry rules end to end by sending requests through the StandInServer rule and
 * reading each reply into the app's value objects. Where a state cannot be reached through the
 * API, a test reads or edits the server's store through Server.get().store(). setUp signs in phone
 * 13800000001 before each test, so every request runs under that member. call hands the URL, a
 * method code, query params, a JSON body and the result class to the server, and map builds the
 * bodies. Some tests rely on records already in the store, such as garage user 1001 and enquiry
 * 7001.
 */
package net.velrotia.xmall.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestRequest;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.vo.InquiryCreateSuccessVO;
import net.velrotia.xmall.vo.InquiryListTwoVO;
import net.velrotia.xmall.vo.InquiryPlateSearchVinVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryTranslateVO;
import net.velrotia.xmall.vo.VinSearchFacinfoVO;
import net.velrotia.xmall.vo.VinSearchHistoryVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The rules the inquiry jobs (J040, J041, J050) rest on, through the app's own RestRequest and
 * value objects against the server stand-in: a VIN decodes to its factories and then to the
 * vehicle with the suppliers of its make, and lands in the VIN history; an unknown VIN is refused;
 * a plate recorded with a VIN gives the VIN back; a part name translates to the OE number of the
 * vehicle's factory; an inquiry needs part lines; and a published inquiry is listed under
 * "bidding" until a line gets a quote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InquiryRulesTest {
    /**
     * Base prefix joined to every endpoint path in the tests below.
     */
    static final String HOST = "https://www.shop.example/api";
    /**
     * Shared VIN that decodes to exactly one factory, SVW, as the first test asserts; later tests
     * reuse it for the plate record, the translation and the inquiry.
     */
    static final String VIN = "LSVAM4187C2184523";

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own
     * StandInServer, which the rule runs around that test.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Signs in before any request, so the calls below carry this member's session.
        server.signIn("13800000001");
    }

    /**
     * Thin generic wrapper over server.call. Either params or json may be null: the plain lookups
     * pass both as null, the vehicle lookup passes only params, and the JSON calls pass only json.
     */
    private <T> T call(String url, int method, Map<String, Object> params, Object json, Class<T> clazz) {
        return server.call(url, method, params, json, clazz);
    }

    /**
     * Builds a HashMap from alternating key and value arguments, so map("vin", VIN, "facId",
     * "SVW") gives two entries. An odd count fails with ArrayIndexOutOfBoundsException at kv[i +
     * 1], a non-String key fails with ClassCastException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void vinDecodesToVehicleWithMatchingSuppliersAndIsRemembered() {
        // First step of the decode: the VIN's factories. The one factory id returned, SVW, is what
        // the next request passes as facId.
        VinSearchFacinfoVO facs = call(HOST + "/vehicle/facInfosByVin.jhtml?vin=" + VIN, 1, null, null, VinSearchFacinfoVO.class);
        assertTrue(facs.isSuccess());
        assertEquals(1, facs.getData().size());
        assertEquals("SVW", facs.getData().get(0).getFacId());

        // Vehicle lookup with method code 2, sending form params. It needs the factory chosen
        // above and the garage user.
        VinSearchResultVTwoVO cars = call(HOST + "/vehicle/carInfosByVin.jhtml", 2,
                map("vin", VIN, "garageUserId", "1001", "facId", "SVW"), null, VinSearchResultVTwoVO.class);
        assertTrue(cars.isSuccess());
        VinSearchResultVTwoVO.DataBean car = cars.getData().get(0);
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", car.getVehicleFullName());
        assertEquals("SVW", car.getTranslateParams().getFacNumber());
        // Supplier names are collected into a list so the checks do not depend on order. Two
        // suppliers are expected: 广州德众汽配 must be among them and 广州丰本原厂配件 must not.
        List<String> suppliers = new ArrayList<String>();
        for (VinSearchResultVTwoVO.DataBean.MatchSupplierListBean s : car.getMatchSupplierList()) {
            suppliers.add(s.getSupplierName());
        }
        assertEquals(2, suppliers.size());
        assertTrue(suppliers.contains("广州德众汽配"));
        assertFalse(suppliers.contains("广州丰本原厂配件"));

        // The first history entry on page 1 must be this VIN, so the decode above has to be
        // recorded at the head of the list.
        VinSearchHistoryVO history = call(HOST + "/epc/vin/query/history/page.jhtml?pageNo=1", 1, null, null, VinSearchHistoryVO.class);
        assertEquals(VIN, history.getData().get(0).getVin_code());
    }

    @Test
    public void vinWithSeveralFactoriesListsEachAndUnknownVinIsRefused() {
        // This VIN yields two factories, against one for VIN, so the size of the list follows the
        // decode.
        VinSearchFacinfoVO two = call(HOST + "/vehicle/facInfosByVin.jhtml?vin=LHGCR1650H8012345", 1, null, null, VinSearchFacinfoVO.class);
        assertEquals(2, two.getData().size());

        // An undecodable VIN gives isSuccess false together with the server's message, not an
        // empty list.
        VinSearchFacinfoVO unknown = call(HOST + "/vehicle/facInfosByVin.jhtml?vin=LZZZZ000000000000", 1, null, null, VinSearchFacinfoVO.class);
        assertFalse(unknown.isSuccess());
        assertEquals("该车架号无法解析，请仔细检查", unknown.getMsg());
    }

    @Test
    public void plateRecordedWithVinGivesTheVinBack() {
        // Before any record exists the plate lookup fails, so the later success can only come from
        // the record call below.
        InquiryPlateSearchVinVO before = call(HOST + "/vehicle/vinByPlateNumber.jhtml?plateNumber=粤A12345", 1, null, null, InquiryPlateSearchVinVO.class);
        assertFalse(before.isSuccess());

        Map<String, Object> record = map("vin", VIN, "plateNumber", "粤A12345", "isRecordVinPlateNumber", true);
        // The reply is not checked. The VIN and plate pair is sent as a JSON body with
        // isRecordVinPlateNumber set to true.
        call(HOST + "/vehicle/vin/parse/record.jhtml", 3, null, record, BaseVO.class);

        InquiryPlateSearchVinVO after = call(HOST + "/vehicle/vinByPlateNumber.jhtml?plateNumber=粤A12345", 1, null, null, InquiryPlateSearchVinVO.class);
        assertTrue(after.isSuccess());
        assertEquals(VIN, after.getData().getVin());
    }

    @Test
    public void partNameTranslatesToTheFactorysOeNumber() {
        // The call is chained straight into getData(), so a reply without data fails here with a
        // NullPointerException rather than an assertion.
        InquiryTranslateDataVO vw = call(HOST + "/epc/oem/translate.jhtml", 3, null,
                map("garageUserId", "1001", "vin", VIN, "facNumber", "SVW", "partGroupName", "前刹车片"), InquiryTranslateVO.class).getData();
        assertEquals(1, vw.getTranslateResultList().size());
        assertEquals("5QD698151", vw.getTranslateResultList().get(0).getPartNo());

        // Same part name, no VIN, factory FTMC: a different OE number comes back, so the
        // translation follows facNumber.
        InquiryTranslateDataVO toyota = call(HOST + "/epc/oem/translate.jhtml", 3, null,
                map("garageUserId", "1001", "facNumber", "FTMC", "partGroupName", "前刹车片"), InquiryTranslateVO.class).getData();
        assertEquals("04465-02220", toyota.getTranslateResultList().get(0).getPartNo());
    }

    @Test
    public void inquiryNeedsPartLinesAndIsListedAsBiddingUntilQuoted() {
        // The inquiry body is reused for both publish calls, and only its items entry changes
        // between them.
        Map<String, Object> inquiry = map("makeId", 3, "modelId", 31, "makeName", "大众", "modelName", "朗逸",
                "vehicleFullName", "大众 朗逸 2018款 1.5L 自动舒适版", "vin", VIN, "garageUserId", 1001L, "invoiceType", "none");
        // An empty items list is refused with 请添加询货项.
        inquiry.put("items", new ArrayList<Object>());
        InquiryCreateSuccessVO refused = call(HOST + "/enquiry/publish.jhtml", 3, null, inquiry, InquiryCreateSuccessVO.class);
        assertFalse(refused.isSuccess());
        assertEquals("请添加询货项", refused.getMsg());

        // The first line carries an OE number and the second has none, so oem is optional per
        // line. Both count toward itemCount 2.
        List<Object> items = new ArrayList<Object>();
        items.add(map("name", "前刹车片", "quantity", 1, "oem", "5QD698151"));
        items.add(map("name", "机油滤清器", "quantity", 1));
        inquiry.put("items", items);
        InquiryCreateSuccessVO published = call(HOST + "/enquiry/publish.jhtml", 3, null, inquiry, InquiryCreateSuccessVO.class);
        assertTrue(published.isSuccess());
        // The id is kept as a string. The list reply's id is compared through String.valueOf,
        // which matches whether that field is numeric or text.
        String id = published.getData().getId();

        // Exactly one bidding inquiry is expected for garage 1001, so no other bidding inquiry for
        // that garage may be in the store at this point.
        InquiryListTwoVO bidding = call(HOST + "/enquiry/list.jhtml?garageUserId=1001&status=bidding&pageNo=1", 1, null, null, InquiryListTwoVO.class);
        assertEquals(1, bidding.getData().getEnquiryList().size());
        assertEquals(id, String.valueOf(bidding.getData().getEnquiryList().get(0).getId()));
        assertEquals(2, bidding.getData().getEnquiryList().get(0).getItemCount());
        // The bidding counter in enquiryStat is a string, "1", not a number.
        assertEquals("1", bidding.getData().getEnquiryStat().getBidding());

        // A supplier quotes the first line: the inquiry moves to "partly quoted".
        JsonObject stored = Server.get().store().first("enquiries", "id", id);
        // The bid is placed only on the first of the two lines.
        JsonObject line = stored.getAsJsonArray("items").get(0).getAsJsonObject();
        JsonArray bids = line.getAsJsonArray("bidList");
        JsonObject bid = new JsonObject();
        bid.addProperty("id", 1);
        bid.addProperty("supplierId", 301);
        bid.addProperty("supplierName", "广州德众汽配");
        bid.addProperty("price", 398.0);
        bids.add(bid);

        // After the bid the inquiry leaves bidding and appears under partBided with
        // biddedItemCount 1, meaning one of its two lines is quoted.
        InquiryListTwoVO stillBidding = call(HOST + "/enquiry/list.jhtml?garageUserId=1001&status=bidding&pageNo=1", 1, null, null, InquiryListTwoVO.class);
        assertEquals(0, stillBidding.getData().getEnquiryList().size());
        InquiryListTwoVO part = call(HOST + "/enquiry/list.jhtml?garageUserId=1001&status=partBided&pageNo=1", 1, null, null, InquiryListTwoVO.class);
        assertEquals(1, part.getData().getEnquiryList().size());
        assertEquals(1, part.getData().getEnquiryList().get(0).getBiddedItemCount());
    }

    @Test
    public void instantQuotesForAnOeNumberAndTheirCartLine() {
        // Instant quotes for the OE number that the translation test returns for SVW. Exactly one
        // product, 9004, comes back, flagged as the lowest price.
        InquiryQuoteVO quotes = call(HOST + "/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=1001&partNo=5QD698151&invoiceType=none",
                1, null, null, InquiryQuoteVO.class);
        assertEquals(1, quotes.getData().size());
        InquiryQuoteVO.DataBean quote = quotes.getData().get(0);
        assertEquals(Integer.valueOf(9004), quote.getProductId());
        assertTrue(quote.isMinPrice());

        // Adds 2 units to the cart. The check reads index 0 of user 1001's cart_items, so this
        // line must be the first one the store returns for that user.
        BaseVO added = call(HOST + "/carts/enquiry/immediately/add.jhtml", 3, null,
                map("garageUserId", "1001", "productId", 9004, "quantity", 2), BaseVO.class);
        assertTrue(added.isSuccess());
        JsonObject line = Server.get().store().where("cart_items", "userId", 1001).get(0);
        assertEquals(2, line.get("quantity").getAsInt());
    }

    @Test
    public void cancellingEveryLineClosesTheInquiryAndAClosedInquiryTakesNoMoreLines() {
        BaseVO first = call(HOST + "/enquiry/cancekEnquiryItemOrder.jhtml?enquiryItemIds=1", 1, null, null, BaseVO.class);
        assertTrue(first.isSuccess());
        assertEquals("bidding", Server.get().store().first("enquiries", "id", 7001).get("status").getAsString());
        // This reply is not checked; the resulting status is read from the store instead.
        call(HOST + "/enquiry/cancekEnquiryItemOrder.jhtml?enquiryItemIds=2", 1, null, null, BaseVO.class);
        assertEquals("closed", Server.get().store().first("enquiries", "id", 7001).get("status").getAsString());

        // The request sends enquiryId as the string "7001", while the store lookup above uses the
        // number 7001.
        List<Object> items = new ArrayList<Object>();
        items.add(map("name", "空气滤清器", "quantity", 1));
        Map<String, Object> append = map("enquiryId", "7001");
        append.put("items", items);
        BaseVO refused = call(HOST + "/enquiry/appendEnquiryItem.jhtml", 3, null, append, BaseVO.class);
        assertFalse(refused.isSuccess());
        assertEquals("询价单已结束，不能追加", refused.getMsg());
    }
}
