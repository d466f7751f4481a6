/*
 * Keeps server endpoint addresses as public string constants, most of them formed by appending a
 * path to BASE_URL, BASE_URL_SHENZHEN or BASE_URL_NO_TOKEN. A constant that contains format
 * specifiers such as %1$s, %s or %d is a template to be filled with String.format, whose arguments
 * must match the specifiers in count, order and type. A constant without specifiers is already a
 * complete address. Related endpoints are grouped in nested static classes (Employee,
 * ServiceItems, Customer, Shop, PartDepot, CloudCategory), reached as ApiConstants.Shop.MAIN_HOME
 * and so on. No state or behaviour lives here; each value is fixed when the class is compiled.
 */
package net.velrotia.xmall.constants;

/**
 * Has only static constants and nested constant holders, with no methods or instance fields. Each
 * value is a compile-time constant expression, so javac copies the text into every class that
 * reads it. After a value here is edited, the classes that use it must be recompiled, or they keep
 * the old string.
 */
public class ApiConstants {
    /**
     * This is the root for most endpoints below, and its text is BASE_URL_SHENZHEN followed by the
     * /api segment. Paths appended to it therefore leave /api out. Paths appended to
     * BASE_URL_SHENZHEN spell /api themselves. For example, HOT_BRAND and Shop.MAIN_HOME both
     * resolve under the same /api prefix.
     */
    public final static String BASE_URL = "https://www.autoparts.example/api";
    /**
     * It has no trailing slash and no /api segment, so each constant built on it appends a path
     * that begins with /api/. Adding /api to this value would double that segment in all of those
     * constants.
     */
    public final static String BASE_URL_SHENZHEN = "https://www.autoparts.example";
    /**
     * Unlike the other bases, this one ends with a slash, so a path appended to it should not
     * begin with another slash.
     */
    public final static String BASE_URL_SHENZHEN_IMAGE = "http://192.168.3.97:9002/";
    /**
     * It ends without a trailing slash, so a path appended to it needs a leading slash.
     */
    public final static String BASE_URL_OPENAPI = "https://openapi.partsdata.example/open/epc";
    /**
     * Its text equals BASE_URL_SHENZHEN, but here it is the base for the .html pages (CAR_MODELS,
     * PRODUCT_DETAIL, PART_SHOP, URL_ORDER_DRAW_LOTTERY) rather than the .jhtml endpoints. The two
     * are separate constants, so editing one does not move the other.
     */
    public final static String BASE_URL_NO_TOKEN = "https://www.autoparts.example";
    /**
     * Modifier order varies across this class (static final versus final static), and Java treats
     * both the same. Every field is a public immutable String.
     */
    public static final String CHECK_UPDATE = BASE_URL + "/app/version/getLastedByPackName.jhtml";
    public final static String ALL_BRAND = BASE_URL + "/products/allBrand.jhtml";
    /**
     * Holds the same text as HOT_BRAND further down. Editing one leaves the other unchanged, so
     * both must be kept in step by hand.
     */
    public final static String URL_HOT_BRAND = BASE_URL + "/products/hotBrand.jhtml";

    /**
     * Holds the same text as URL_HOST_CATEGORY.
     */
    public final static String HOT_CATEGORY = BASE_URL + "/products/hotCategory.jhtml";

    public static final String CAR_DELETE = BASE_URL + "/carts/deletes.jhtml";
    /**
     * This page and PRODUCT_DETAIL are .html pages under /mobile/xmall, not .jhtml endpoints under
     * /api.
     */
    public static final String CAR_MODELS = BASE_URL_NO_TOKEN + "/mobile/xmall/carModels.html";
    public static final String PRODUCT_DETAIL = BASE_URL_NO_TOKEN + "/mobile/xmall/productDetail.html";

    public static final String CHANGE_PASSWORD = BASE_URL + "/members/changePassword.jhtml";
    public final static String URL_ADD_TO_CART = BASE_URL + "/carts/add.jhtml";
    /**
     * Sits under /orders, next to ORDER_CREATE, while URL_ADD_TO_CART sits under /carts.
     */
    public final static String URL_ADD_TO_BUY = BASE_URL + "/orders/buyDirectly.jhtml";
    public final static String URL_GOODS_DETAIL = BASE_URL + "/products/productDetail.jhtml";
    /**
     * The lightingDeal counterpart of URL_GOODS_DETAIL. Both have no placeholders, so any
     * identifiers must travel outside the address.
     */
    public final static String URL_GOODS_DETAIL_RUSH = BASE_URL + "/lightingDeal/productDetail.jhtml";

    public final static String URL_MAIN = BASE_URL + "/products/homePageInfo.jhtml";
    public final static String URL_MAIN_V3 = BASE_URL + "/products/v3/homePageInfo.jhtml";
    /**
     * The one %1$s takes the garage id. For example, String.format(URL_MAIN_PRODUCTS, 42) ends in
     * /products/homeRecommendProducts.jhtml?garageId=42. Because %s accepts any object, an Integer
     * and a String give the same text, and a null argument becomes the word null.
     */
    public final static String URL_MAIN_PRODUCTS = BASE_URL + "/products/homeRecommendProducts.jhtml?garageId=%1$s";
    /**
     * BASE_URL_SHENZHEN plus /api/insurance gives the same prefix as BASE_URL plus /insurance.
     */
    public final static String URL_MAIN_RUYIBAO_STATUS = BASE_URL_SHENZHEN + "/api/insurance/account/info.jhtml";
    public final static String URL_NEWEST_GOODS = BASE_URL + "/products/newGoods.jhtml";
    public final static String PRODUCT_NOTIFY_URL = BASE_URL + "/products/notify.jhtml";


    public final static String EDIT_PASSWORD_BY_CODE = BASE_URL + "/member/user/modifyPassword.jhtml";

    public final static String BATCH_PRODUCT_LIST = BASE_URL + "/bulk/products/search.jhtml";
    /**
     * The single argument fills the type query value. String.format inserts it verbatim, with no
     * URL encoding.
     */
    public final static String BATCH_PRODUCT_CATEGORY = BASE_URL + "/bulk/products/categories.jhtml?type=%1$s";
    /**
     * Pass the ids as one string. A List argument would be inserted in its toString form, for
     * example [3, 7], with the brackets and a space.
     */
    public final static String BATCH_PRODUCT_BRAND = BASE_URL + "/bulk/products/brands.jhtml?productCategoryIds=%1$s";
    /**
     * Takes one category id, unlike BATCH_PRODUCT_BRAND, whose key is plural.
     */
    public static final String BATCH_PRODUCT_ATTRIBUTES = BASE_URL + "/bulk/products/attributes.jhtml?productCategoryId=%1$s";
    public static final String BATCH_CONFIRM_ORDER = BASE_URL + "/bulkOrder/confirmOrder.jhtml";
    /**
     * Takes two positional arguments: the order id in the path, then the mode in the query. For
     * example, String.format(BATCH_DETAIL, 15, "edit") yields /bulkOrder/info/15.jhtml?mode=edit
     * after the base. With only one argument, String.format throws MissingFormatArgumentException.
     */
    public static final String BATCH_DETAIL = BASE_URL + "/bulkOrder/info/%1$s.jhtml?mode=%2$s";
    public static final String BATCH_DETAIL_EDIT = BASE_URL + "/bulkOrder/edit.jhtml";
    public static final String BATCH_LIST = BASE_URL + "/bulkOrder/page.jhtml";
    public static final String BATCH_SUBMIT_ORDER = BASE_URL + "/bulkOrder/submitOrder.jhtml";
    public static final String BATCH_CATEGORYS = BASE_URL + "/bulkOrder/categories.jhtml";
    public static final String BATCH_SUBMIT = BASE_URL + "/bulkOrder/create.jhtml";

    /**
     * Sits under /bulkOrder next to BATCH_SUBMIT, while the material list it pairs with,
     * MY_PART_LIBRARY, sits under /products.
     */
    public static final String MY_PART_LIBRARY_CREATE_BATCH = BASE_URL + "/bulkOrder/createFromMaterial.jhtml";

    public final static String MY_PART_LIBRARY = BASE_URL + "/products/cloudars/material/list.jhtml";

    public static final String ROOT_CATEGORY = BASE_URL + "/products/getRootCategory.jhtml";
    public static final String CHILD_CATEGORY = BASE_URL + "/products/getCategoryByParentId.jhtml";
    public static final String LIST_ATTRBUTE = BASE_URL + "/products/findAttributeByCategory.jhtml";
    public static final String HANDLE_FAVORITE = BASE_URL + "/products/handleFavorite.jhtml";
    public static final String PRODUCT_LIST = BASE_URL + "/products/common_searchlist.jhtml";
    /**
     * Withdrawals and their history share the redshell path. The history constant only adds /list.
     */
    public static final String RECOMMENDER_CASH_OUT = BASE_URL + "/members/finance/recommender/account/redshell/withdraw.jhtml";
    public static final String RECOMMENDER_CASH_OUT_HISTORY = BASE_URL + "/members/finance/recommender/account/redshell/withdraw/list.jhtml";
    public static final String RECOMMENDER_DETAIL_LIST = BASE_URL + "/members/finance/recommenderFinanceInfo.jhtml";
    /**
     * The one argument becomes the flowId query value.
     */
    public static final String RECOMMENDER_DETAIL_INFO = BASE_URL + "/members/finance/recommender/account/finance/detail.jhtml?flowId=%1$s";
    public static final String HOT_MODEL = BASE_URL + "/shop/vehicle/listHotModels.jhtml";
    /**
     * Holds the same text as HOT_CATEGORY.
     */
    public static final String URL_HOST_CATEGORY = BASE_URL + "/products/hotCategory.jhtml";
    public static final String LIST_FAVORITE = BASE_URL + "/products/listFavorite.jhtml";
    public static final String CAR_LIST = BASE_URL + "/carts/list.jhtml";
    public static final String CAR_EDIT = BASE_URL + "/carts/edit.jhtml";

    public static final String REPORT_BUG = BASE_URL + "/app/faq/submitQuestion.jhtml";
    public final static String LIST_YEARS = BASE_URL + "/shop/vehicle/listYears.jhtml";
    public final static String LIST_MAKES = BASE_URL + "/shop/vehicle/listMakes.jhtml";
    public final static String LIST_MODELS = BASE_URL + "/shop/vehicle/listModels.jhtml";
    public final static String LIST_ENGINES = BASE_URL + "/shop/vehicle/listEngines.jhtml";
    public final static String LIST_TRANSMISSIONS = BASE_URL + "/shop/vehicle/listTransmissions.jhtml";
    public final static String MAKES_ALL = BASE_URL + "/shop/vehicle/makes.jhtml";
    public final static String SUBMODELS = BASE_URL + "/shop/vehicle/submodels.jhtml";
    public final static String MODEL_ALL = BASE_URL + "/shop/vehicle/models.jhtml";
    /**
     * This constant (carInfosByVin) and SEARCH_VIN_DETAIL (carInfoByVin) differ by a single letter
     * in both the name and the path.
     */
    public final static String SEARCH_VINS_DETAIL = BASE_URL + "/shop/vehicle/carInfosByVin.jhtml";
    public final static String SEARCH_VIN_DETAIL = BASE_URL + "/shop/vehicle/carInfoByVin.jhtml";


    /**
     * The V2 vehicle endpoints live under /vehicle/ly or /vehicle instead of /shop/vehicle. The
     * earlier constants stay defined beside them.
     */
    public final static String SUBMODELS_V2 = BASE_URL + "/vehicle/ly/submodels.jhtml";
    public final static String SEARCH_VINS_DETAIL_V2 = BASE_URL + "/vehicle/carInfosByVin.jhtml";

    /**
     * The argument fills pageNo. For example, passing 2 gives
     * /epc/vin/query/history/page.jhtml?pageNo=2 after the base.
     */
    public final static String SEARCH_VINS_HISTORY_V2 = BASE_URL + "/epc/vin/query/history/page.jhtml?pageNo=%1$s";
    /**
     * String.format does no URL encoding, so a plate number with spaces or non-ASCII characters
     * reaches the query unescaped unless the caller encodes it first.
     */
    public final static String SEARCH_VIN_BY_PLATE = BASE_URL + "/vehicle/vinByPlateNumber.jhtml?plateNumber=%1$s";
    /**
     * The single argument is the VIN, placed in the vin query value.
     */
    public final static String SEARCH_VINS_FACINFOS = BASE_URL + "/vehicle/facInfosByVin.jhtml?vin=%1$s";

    public final static String MODEL_ALL_V2 = BASE_URL + "/vehicle/ly/models.jhtml";
    public final static String MAKES_ALL_V2 = BASE_URL + "/vehicle/ly/makes.jhtml";

    /**
     * Holds the same text as HISTORY_EPC. This is the non-paged form; SEARCH_VINS_HISTORY_V2 adds
     * /page and a pageNo placeholder.
     */
    public final static String SEARCH_VINS_HISTORY = BASE_URL + "/epc/vin/query/history.jhtml";
    public final static String GETKEYWORD = BASE_URL + "/products/associationWord.jhtml";
    public final static String ORDER_DETAIL_SUBMIT = BASE_URL + "/orders/detail.jhtml";
    public final static String CAR_SUBMIT = BASE_URL + "/orders/info.jhtml";
    public final static String ORDER_LIST = BASE_URL + "/members/orders/list.jhtml";
    public final static String ORDER_DETAIL = BASE_URL + "/members/orders/orderinfo.jhtml";
    public final static String ORDER_COUNT_DOWN = BASE_URL + "/members/orders/orderPayInfo.jhtml";
    public final static String SENDADDRESS = BASE_URL + "/members/receivers/list.jhtml";
    public final static String ALIPAY_PAY = BASE_URL + "/pay/init.jhtml";
    /**
     * Sits under /orders, while ALIPAY_PAY sits under /pay.
     */
    public final static String ALIPAY_PAY_SUCCESS = BASE_URL + "/orders/alipayCallBack.jhtml";
    public final static String BALANCE_PAY = BASE_URL + "/orders/balancePay.jhtml";

    public final static String ORDER_RESULT_RESULT = BASE_URL + "/members/orders/returnOrderAuditInfo.jhtml";
    /**
     * Together with ORDER_RESULT_RESULT and the cancel and confirm constants, this forms the
     * return-order flow under /members/orders.
     */
    public final static String ORDER_RESULT_RESULT_APPEAL = BASE_URL + "/members/orders/returnOrderAppeal.jhtml";
    /**
     * Its path equals that of ORDER_CANCEL_RETURN, except that ORDER_CANCEL_RETURN also carries an
     * orderItemId placeholder in its query.
     */
    public final static String ORDER_RESULT_RESULT_CANCEL = BASE_URL + "/members/orders/cancelReturnOrder.jhtml";
    public final static String ORDER_RESULT_RESULT_CONFIRM = BASE_URL + "/members/orders/confirmReturnOrder.jhtml";
    /**
     * It differs from ORDER_RESULT only by the extra /json segment.
     */
    public final static String ORDER_RESULT_JSON = BASE_URL + "/members/orders/json/returnOrderApply.jhtml";
    public final static String ORDER_RESULT = BASE_URL + "/members/orders/returnOrderApply.jhtml";
    public final static String ORDER_CHANGE_JSON = BASE_URL + "/members/orders/exchange/apply.jhtml";
    public final static String ORDER_STATUS = BASE_URL + "/members/orders/deliveryinfo.jhtml";
    public final static String ORDER_PINGJIA = BASE_URL + "/orders/reviews/review.jhtml";
    public final static String ORDER_CANCEL = BASE_URL + "/members/orders/cancel.jhtml";
    public final static String ORDER_CHECK = BASE_URL + "/orders/validOrderInfo.jhtml";
    public final static String ORDER_CREATE = BASE_URL + "/orders/create.jhtml";
    public final static String ORDER_CONFIRM = BASE_URL + "/members/orders/confirmReceiveOrder.jhtml";
    public final static String ORDER_REJECTED_CONFIRM = BASE_URL + "/members/orders/confirmRejectOrder.jhtml";
    public final static String ORDER_REJECTED_RESULT = BASE_URL + "/members/orders/rejectOrderAuditInfo.jhtml";
    public final static String CAR_CHANGE_RECEIVER = BASE_URL + "/carts/changeReceiver.jhtml";
    /**
     * Holds the same text as URL_HOT_BRAND.
     */
    public final static String HOT_BRAND = BASE_URL + "/products/hotBrand.jhtml";

    public final static String UPLOAD_IMAGE = BASE_URL + "/common/upload/uploadImage.jhtml";
    /**
     * Holds the same text as SEARCH_VINS_HISTORY.
     */
    public static final String HISTORY_EPC = BASE_URL + "/epc/vin/query/history.jhtml";

    public final static String ADDRESS_CHAIN_SHOP_LIST = BASE_URL + "/members/chain/shop/list.jhtml";

    public final static String ADDRESS_GET_AREA = BASE_URL + "/common/area/list.jhtml";
    /**
     * Unlike ADDRESS_GET_AREA, this one takes an argument: it reads from /common/area/gov/list
     * with the argument as the code query value.
     */
    public final static String ADDRESS_GET_AREA_RUYIBAO = BASE_URL + "/common/area/gov/list.jhtml?code=%1$s";
    public final static String ADDRESS_ADD = BASE_URL + "/members/receivers/saveOrUpdate.jhtml";
    public final static String ADDRESS_DELETE = BASE_URL + "/members/receivers/delete.jhtml";
    public final static String MAIN_COMPLAIN = BASE_URL + "/members/province/complainContacts.jhtml";
    public final static String HORN_USER_SIGN = BASE_URL + "/im/horn/user/sign.jhtml";
    public final static String SALEFIELD = BASE_URL + "/members/permissionInfo.jhtml";
    public final static String MY_INVOICE_SERVICE = BASE_URL + "/members/invoice/info.jhtml";
    public final static String CAN_VALET_ORDER = BASE_URL + "/members/modifyOrderConfig.jhtml";
    public final static String CHILD_CATEGORY_VER_TWO = BASE_URL + "/products/getSubCategoriesByParent.jhtml";
    public final static String INQUIRY_DETAIL_ADD_CAR = BASE_URL + "/carts/enquiry/add.jhtml";
    public final static String INQUIRY_DETAIL_ADD_CARS = BASE_URL + "/carts/enquiry/adds.jhtml";
    /**
     * The single argument fills the enquiryId query value.
     */
    public final static String INQUIRY_DETAIL_CANCEL_ORDER = BASE_URL + "/enquiry/cancelEnquiryOrder.jhtml?enquiryId=%1$s";
    public final static String INQUIRY_DETAIL_QUOTATION_ADD_CAR = BASE_URL + "/carts/quotation/add.jhtml";
    /**
     * Takes two arguments in order: businessId first, then type.
     */
    public final static String INQUIRY_DETAIL_GET_HISTORY = BASE_URL + "/enquiry/queryOwnerQuotation.jhtml?businessId=%1$s&type=%2$s";
    /**
     * The query key is plural. As with BATCH_PRODUCT_BRAND, several ids go in as one pre-joined
     * string.
     */
    public final static String INQUIRY_DETAIL_ITEM_CANCEL_ORDER = BASE_URL + "/enquiry/cancekEnquiryItemOrder.jhtml?enquiryItemIds=%1$s";
    /**
     * A plain POST-style address with no placeholders. Any OEM data must travel outside the
     * address.
     */
    public final static String INQUIRY_EPC_TRANSLATE = BASE_URL + "/epc/oem/translate.jhtml";
    public final static String INQUIRY_PART_CATEGORY = BASE_URL + "/enquiry/category/part/common/names.jhtml";
    public final static String INQUIRY_OWNERR_BAOJIA_SAVE = BASE_URL + "/enquiry/editOwnerQuotation.jhtml";
    public final static String CORRECTION_SAVE = BASE_URL + "/products/correction/save.jhtml";

    public final static String INQUIRY_TYPE_URL = BASE_URL + "/enquiry/enquiryCategorys.jhtml";
    /**
     * Takes four positional arguments in this order: garageUserId, keyword, facNumber,
     * seriesNumber. For example, String.format(INQUIRY_SEARCH_BY_NAME, 9, "brake", "F1", "S2")
     * yields ?garageUserId=9&keyword=brake&facNumber=F1&seriesNumber=S2. A keyword holding & or a
     * space must be encoded first, or it splits the query.
     */
    public final static String INQUIRY_SEARCH_BY_NAME = BASE_URL + "/enquiry/part/associates.jhtml?garageUserId=%1$s&keyword=%2$s&facNumber=%3$s&seriesNumber=%4$s";
    /**
     * Takes three arguments: garageUserId, partNo, invoiceType.
     */
    public final static String INQUIRY_MIAOBAO = BASE_URL + "/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=%1$s&partNo=%2$s&invoiceType=%3$s";
    /**
     * Takes two arguments: garageUserId, then enquiryId.
     */
    public final static String INQUIRY_RE_INQUIRY = BASE_URL + "/enquiry/reEnquiry.jhtml?garageUserId=%1$s&enquiryId=%2$s";
    public final static String INQUIRY_REPAIR_ITEM = BASE_URL + "/enquiry/repairItems.jhtml";
    public final static String INQUIRY_IMG_ZHUANGPEI = BASE_URL + "/epc/part/assemblyImage.jhtml";
    public final static String INQUIRY_IMG_SHIWU = BASE_URL + "/epc/part/realImage.jhtml";
    /**
     * The single argument forms the path segment before .jhtml.
     */
    public final static String INQUIRY_DETAIL_QUOTATION_ORDER_URL = BASE_URL + "/quotation/forGarege/order/%1$s.jhtml";
    public final static String INQUIRY_QUOTE_ADD_CAT = BASE_URL + "/carts/enquiry/immediately/add.jhtml";
    /**
     * The first argument goes into the path and the second into garageId. For example, (31, 4)
     * yields /quotation/forGarege/groupList/enquiry/31.jhtml?garageId=4.
     */
    public final static String INQUIRY_DETAIL_SHOP_URL = BASE_URL + "/quotation/forGarege/groupList/enquiry/%1$s.jhtml?garageId=%2$s";
    /**
     * Has the same argument order as INQUIRY_DETAIL_SHOP_URL, but without the groupList/enquiry
     * segments.
     */
    public final static String INQUIRY_DETAIL_QUOTATION_SHOP_URL = BASE_URL + "/quotation/forGarege/%1$s.jhtml?garageId=%2$s";
    /**
     * This closes a whole enquiry by id, while INQUIRY_PART_BID_CLOSE_URL below closes one item
     * under /enquiry/item.
     */
    public final static String INQUIRY_CLOSE_URL = BASE_URL + "/enquiry/%1$s/close.jhtml";
    public final static String INQUIRY_PART_BID_CLOSE_URL = BASE_URL + "/enquiry/item/%1$s/close.jhtml";

    public final static String INQUIRY_LIST_URL = BASE_URL + "/enquiry/forGarage.jhtml";
    /**
     * Takes three arguments: garageId, status, pageNo. For example, (4, 1, 2) gives
     * ?garageId=4&status=1&pageNo=2.
     */
    public final static String INQUIRY_QUOTATION_LIST_URL = BASE_URL + "/quotation/forGarege/page.jhtml?garageId=%1$s&status=%2$s&pageNo=%3$s";


    public final static String INQUIRY_QUOTATION_UPDATE = BASE_URL + "/quotation/edit.jhtml";

    public final static String INQUIRY_SHOP_GET_URL = BASE_URL + "/enquiry/supplierShops/search.jhtml";
    public final static String INQUIRY_CREATE_URL = BASE_URL + "/enquiry/publish.jhtml";
    /**
     * The enquiry id forms the last path segment. INQUIRY_DETAIL_URL_V2 uses /enquiry/detail
     * instead of /enquiry/forGarage.
     */
    public final static String INQUIRY_DETAIL_URL = BASE_URL + "/enquiry/forGarage/%1$s.jhtml";
    /**
     * The argument is the id placed between /bid/ and /choose.
     */
    public final static String INQUIRY_PART_ADD_CAR_URL = BASE_URL + "/enquiry/bid/%1$s/choose.jhtml";
    public final static String INQUIRY_PART_DETAIL_URL = BASE_URL + "/enquiry/item/forGarage/%1$s.jhtml";
    public final static String INQUIRY_PART_QUALITIES = BASE_URL + "/enquiry/qualities.jhtml";
    public final static String INQUIRY_PART_QUALITIES_TEXT = BASE_URL + "/enquiry/quality/introduction.jhtml";
    public final static String INQUIRY_ADD_ITEM_URL = BASE_URL + "/enquiry/appendEnquiryItem.jhtml";
    public final static String INQUIRY_DETAIL_URL_V2 = BASE_URL + "/enquiry/detail/%1$s.jhtml";
    /**
     * Holds the same text as URL_MAIN_BUSINESS.
     */
    public final static String INQUIRY_MEMORY_INVOICE_TYPE = BASE_URL + "/members/brief.jhtml?garageUserId=%1$s";

    public final static String INQUIRY_ENQUIRY_PARAM_URL = BASE_URL + "/enquiry/enquiryParam.jhtml";
    public final static String INQUIRY_ENQUIRY_BRAND_URL = BASE_URL + "/enquiry/brandCombo.jhtml";
    public final static String INQUIRY_ENQUIRY_ATTRIBUTE_URL = BASE_URL + "/common/product/attribute/values.jhtml";
    public final static String INQUIRY_SpecialDesc = BASE_URL + "/enquiry/specialDesc.jhtml";

    public final static String USER_CREDIT = BASE_URL + "/members/finance/goodwill/detail.jhtml";
    public final static String MY_COUPON_LIST = BASE_URL + "/garage/coupons.jhtml";
    /**
     * The coupon id becomes the last path segment. Together with MY_COUPON_LIST and
     * MY_COUPON_PRODUCT, it shares the /garage/coupons root.
     */
    public final static String MY_COUPON_DETAIL = BASE_URL + "/garage/coupons/%1$s.jhtml";
    /**
     * Built on BASE_URL_NO_TOKEN and ends in .html, so it resolves outside the /api prefix.
     */
    public final static String PART_SHOP = BASE_URL_NO_TOKEN + "/resources/xmall/appPartShopInfo/info.html";
    public final static String MY_COUPON_PRODUCT = BASE_URL + "/garage/coupons/productList.jhtml";

    /**
     * A full literal address that is not built from any base here. Changing the bases leaves it as
     * it is.
     */
    public final static String MYCOUPON_INSTRUCTION_SHOW = "http://www.repairhub.example/resources/xmall/coupon/guide/use.html";

    public static final String MY_INVOICE = BASE_URL + "/member/invoice/addInvoiceInfo.jhtml";
    public static final String MY_INVOICE_INFO = BASE_URL + "/member/invoice/getInvoiceInfo.jhtml";
    public static final String FRIGHT_TRADE_LIST = BASE_URL + "/members/finance/freightAccount/tradeList.jhtml";
    /**
     * The argument fills the garageId query value.
     */
    public final static String GARAGE_SUPPLIER_LIST_URL = BASE_URL + "/members/supplier/list.jhtml?garageId=%1$s";
    public final static String REPAIR_XUANSHANG = BASE_URL + "/admin/repairOrder/rewardTypes.jhtml";
    /**
     * Holds the same text as Employee.LIST and Employee.CREATE_OR_EDIT.
     */
    public final static String CLOUD_SELECT_EMPLOYEE = BASE_URL + "/member/user.jhtml";
    /**
     * Its path equals URL_OWNER_ORDER_DETAIL and CLOUD_EDIT_ORDER. With one argument, %1$s and %s
     * produce identical text.
     */
    public final static String CLOUD_ORDER_DETAIL = BASE_URL + "/member/serviceOrder/%1$s.jhtml";
    public final static String REPAIR_ORDER_LIST = BASE_URL + "/repairOrder/list.jhtml";
    public final static String CREATE_REPAIR_ORDER = BASE_URL + "/repairOrder/create.jhtml";
    public final static String PRODUCT_COUPON_COLLECT = BASE_URL + "/garage/coupons/%1$s/collect.jhtml";
    public final static String MAIN_INFO = BASE_URL + "/supplier/android/anas/mainInfo.jhtml";

    public final static String INQUIRY_PART_CREATE_SEARCT_NAME = BASE_URL + "/common/product/category/search.jhtml";
    public final static String INQUIRY_PART_CREATE_SEARCT_BRAND_NAME = BASE_URL + "/common/product/brand/listCombo.jhtml";

    /**
     * This group uses unnumbered %s. Each template has exactly one specifier, so it takes one
     * argument. For example, String.format(CLOUD_OWNER_CONFIRM, 88) yields
     * /member/serviceOrder/88/notifyOwner.jhtml after the base.
     */
    public final static String CLOUD_OWNER_CONFIRM = BASE_URL + "/member/serviceOrder/%s/notifyOwner.jhtml";
    public final static String CLOUD_CREATE_NEW_ORDER = BASE_URL + "/member/serviceOrder.jhtml";
    public final static String CLOUD_EDIT_ORDER = BASE_URL + "/member/serviceOrder/%s.jhtml";
    public final static String CLOUD_EDIT_ORDER_ITEM = BASE_URL + "/member/serviceOrder/%s/handleOrderItem.jhtml";
    public final static String CLOUD_MAKE_STATUS_REPAIRING = BASE_URL + "/member/serviceOrder/%s/repair.jhtml";
    /**
     * Holds the same path as URL_OWNER_ORDER_COMPLETE.
     */
    public final static String CLOUD_GET_CASH_PAYED = BASE_URL + "/member/serviceOrder/%s/completeOrder.jhtml";
    /**
     * Holds the same path as URL_OWNER_ORDER_BALANCE.
     */
    public final static String CLOUD_FINISH_AND_PAYED = BASE_URL + "/member/serviceOrder/%s/balanceOrder.jhtml";
    /**
     * Unlike its neighbours, it uses the numbered %1$s, which gives the same result for a single
     * argument.
     */
    public final static String CLOUD_GARAGE_CANCEL_ORDER = BASE_URL + "/member/serviceOrder/%1$s/shopCancelOrder.jhtml";
    public final static String CLOUD_QUERY_OWNER_BY_PHONE = BASE_URL + "/member/owner/queryByMobile.jhtml";

    public final static String PRODUCT_DETAIL_IM = BASE_URL + "/common/im/productImInfo.jhtml";
    public final static String LIST_RUSH = BASE_URL + "/lightingDeal/lightingInfoList.jhtml";
    public final static String LIST_RUSH_V2 = BASE_URL + "/lightingDeal/getLightingInfoListByGroup.jhtml";
    public final static String SETTLEMENT_RUSH = BASE_URL + "/lightingDeal/info.jhtml";
    public final static String ORDER_CREATE_RUSH = BASE_URL + "/lightingDeal/createOrder.jhtml";

    public final static String REPAIR_INDEX = BASE_URL + "/repairOrder/indexContext.jhtml";

    public static final String ORDER_UNPAY_SHIPS = BASE_URL + "/members/orders/shipping/order/list.jhtml";
    /**
     * A validation step under prePay. ORDER_FREIGHT_PAY_BY_BALANCE below is the matching balance
     * payment.
     */
    public static final String ORDER_FREIGHT_PAY_CHECK = BASE_URL + "/members/orders/shipping/order/prePay/valid.jhtml";
    public static final String ORDER_UNPAY_SHIPS_CHECK = BASE_URL + "/members/orders/shipping/order/prePay/info2.jhtml";
    public static final String ORDER_FREIGHT_PAY_BY_BALANCE = BASE_URL + "/members/orders/shipping/order/balance/pay.jhtml";

    public static final String FREIGHT_THIRD_LIST = BASE_URL + "/member/transportOrder/list.jhtml";
    public static final String FREIGHT_THIRD_DETAIL = BASE_URL + "/member/transportOrder/info.jhtml";
    /**
     * The one argument fills userId.
     */
    public static final String FREIGHT_LIST_PAY = BASE_URL + "/members/finance/freight/recharge/config.jhtml?userId=%1$s";
    /**
     * Takes three arguments: userId, quantity, freight. For example, (5, 2, 30) gives
     * ?userId=5&quantity=2&freight=30.
     */
    public static final String FREIGHT_PAY = BASE_URL + "/members/finance/freight/payment.jhtml?userId=%1$s&quantity=%2$s&freight=%3$s";
    /**
     * Takes three arguments in order: userId, destGarageId, freight.
     */
    public static final String FREIGHT_TRANSFER = BASE_URL + "/members/finance/freight/transfer.jhtml?userId=%1$s&destGarageId=%2$s&freight=%3$s";

    /**
     * The reservation id forms the path segment. Accept, refuse and detail share the
     * /member/reservation root.
     */
    public static final String RESERVATION_CONFIRM = BASE_URL + "/member/reservation/%1$s/acceptReservation.jhtml";
    public static final String RESERVATION_CANCEL = BASE_URL + "/member/reservation/%1$s/refuseReservation.jhtml";
    public static final String RESERVATION_DETAIL = BASE_URL + "/member/reservation/%1$s.jhtml";
    /**
     * The argument here precedes /ownerReservations, so it is not a reservation id segment like
     * its neighbours.
     */
    public static final String RESERVATION_LIST = BASE_URL + "/member/reservation/%1$s/ownerReservations.jhtml";

    /**
     * Uses sequential %d, %d, %s, so the arguments are consumed in order: memberUserId, pageNum,
     * status. %d accepts only integral types such as Integer or Long. Passing the String "5"
     * throws IllegalFormatConversionException.
     */
    public static final String FREIGHT_PAY_ORDER = BASE_URL + "/member/freight/order/list.jhtml?memberUserId=%d&pageNum=%d&status=%s";
    /**
     * The first %d is the order id in the path and the second is memberUserId. For example, (12L,
     * 5L) gives /member/freight/order/12/info.jhtml?memberUserId=5.
     */
    public static final String FREIGHT_PAY_ORDER_DETAIL = BASE_URL + "/member/freight/order/%d/info.jhtml?memberUserId=%d";
    /**
     * Has the same two integral arguments and order as FREIGHT_PAY_ORDER_DETAIL.
     */
    public static final String FREIGHT_ORDER_CONFIRM = BASE_URL + "/member/freight/order/%d/confirm.jhtml?memberUserId=%d";

    public static final String CLOUD_FINANCE_LIST = BASE_URL + "/member/serviceOrder/finance.jhtml";
    public static final String CLOUD_ORDER_STATISTICS = BASE_URL + "/member/serviceOrder/statistics.jhtml";

    /***
     * 认证
     * ***/
    public final static String URL_USER_AUTH = BASE_URL + "/members/user/auth.jhtml";
    /**
     * The single argument fills the segment after /member/. The delete and upload constants use
     * the same segment.
     */
    public final static String URL_MY_PHOTO = BASE_URL + "/member/%1$s/images.jhtml";
    public final static String URL_MY_PHOTO_DELETE = BASE_URL + "/member/%1$s/images/delete.jhtml";
    public final static String URL_UPLOAD_PHOTO = BASE_URL + "/member/%1$s/images/upload.jhtml";

    /**
     * 车主列表
     ***/
    public final static String URL_OWNER_LIST = BASE_URL + "/member/%1$s/serviceOwners.jhtml";
    /**
     * The owner id forms the last path segment.
     */
    public final static String URL_OWNER_DETAIL = BASE_URL + "/member/owners/%1$s.jhtml";

    /**
     * The argument sits before /serviceOrders.
     */
    public final static String URL_OWNER_ORDER_LIST = BASE_URL + "/member/serviceOrder/%1$s/serviceOrders.jhtml";
    /**
     * Holds the same text as CLOUD_ORDER_DETAIL.
     */
    public final static String URL_OWNER_ORDER_DETAIL = BASE_URL + "/member/serviceOrder/%1$s.jhtml";
    public final static String URL_OWNER_ORDER_BALANCE = BASE_URL + "/member/serviceOrder/%1$s/balanceOrder.jhtml";
    public final static String URL_OWNER_ORDER_COMPLETE = BASE_URL + "/member/serviceOrder/%1$s/completeOrder.jhtml";
    public final static String OWNER_ORDER_DETAIL_RECEIVE_CAR_CREATE = BASE_URL + "/member/serviceOrder/saveReception.jhtml";
    public final static String OWNER_ORDER_DETAIL_RECEIVE_CAR_DETAIL = BASE_URL + "/member/serviceOrder/findReception.jhtml";
    /**
     * These three reception endpoints carry no placeholders, so any ids must travel outside the
     * address.
     */
    public final static String OWNER_ORDER_DETAIL_RECEIVE_CAR_INIT = BASE_URL + "/member/serviceOrder/findByOrderId.jhtml";


    /**
     * 员工管理
     ***/
    public final static class Employee {
        /**
         * Each %d template here takes one integral user id. For example, String.format(DELETE, 7)
         * yields /member/user/7/delete.jhtml. LIST and CREATE_OR_EDIT hold the same text, which
         * also equals CLOUD_SELECT_EMPLOYEE.
         */
        public final static String LIST = BASE_URL + "/member/user.jhtml";
        public final static String DELETE = BASE_URL + "/member/user/%d/delete.jhtml";
        public final static String UNLOCK = BASE_URL + "/member/user/%d/unlock.jhtml";
        public final static String RESETPASSWORD = BASE_URL + "/member/user/%d/resetPassword.jhtml";
        /**
         * Sits under /member/user/role and has no placeholder.
         */
        public final static String ROLELIST = BASE_URL + "/member/user/role/list.jhtml";
        public final static String CREATE_OR_EDIT = BASE_URL + "/member/user.jhtml";
        public final static String DETAIL = BASE_URL + "/member/user/%d.jhtml";
    }


    /***
     * 服务列表
     * **/
    public final static class ServiceItems {
        /**
         * LIST and CREATE_OR_EDIT hold identical text. DELETE and DETAIL take one integral id
         * through %d.
         */
        public final static String LIST = BASE_URL + "/member/serviceItem.jhtml";
        public final static String DELETE = BASE_URL + "/member/serviceItem/%d/delete.jhtml";
        public final static String CREATE_OR_EDIT = BASE_URL + "/member/serviceItem.jhtml";
        public final static String DETAIL = BASE_URL + "/member/serviceItem/%d.jhtml";
    }

    public final static String ICON_LIST_PAY = BASE_URL + "/members/finance/coin/rechargeConfig.jhtml?memberUserId=6";
    /**
     * Sits under /members/finance/coin, next to GARAGE_BALANCE_CION_SUBMIT further down.
     */
    public final static String XXICON_LIST = BASE_URL + "/members/finance/coin/list.jhtml";
    public final static String TRADE_LIST = BASE_URL + "/members/finance/account/tradeList.jhtml";
    public static final String ORDER_APPLY_RETURN_LIST = BASE_URL + "/members/finance/account/bill/financeReturn/history.jhtml";
    /**
     * The single argument fills the id query value of the bill info endpoint.
     */
    public static final String ORDER_APPLY_RETURN_DETAIL = BASE_URL + "/members/finance/account/bill/info.jhtml?id=%1$s";
    public static final String ORDER_APPLY_RETURN_SUBMIT = BASE_URL + "/members/finance/account/bill/financeReturn/apply.jhtml";

    public static final String USER_DEPOSIT_CREATE = BASE_URL + "/pay/deposit/init.jhtml";
    /**
     * This is the callback that pairs with USER_DEPOSIT_CREATE under /pay/deposit.
     */
    public static final String USER_DEPOSIT_CALLBACK = BASE_URL + "/pay/deposit/callBack.jhtml";
    public static final String USER_TOKEN_REFRESH = BASE_URL + "/members/auth/token/refresh.jhtml";
    public static final String CHECK_ACCOUNT_DISABLE = BASE_URL + "/members/checkStatus.jhtml";
    /**
     * This is the billList counterpart of TRADE_LIST; both sit under /members/finance/account.
     */
    public static final String TRADE_LIST_V_TWO = BASE_URL + "/members/finance/account/billList.jhtml";

    /**
     * Takes makeId first, then modelId. SEARCH_SUPPLIER_BY_VEHICLE uses the same order.
     */
    public static final String VIN_INQUIRY_INSURANCE = BASE_URL + "/enquiry/insuranceInfos.jhtml?makeId=%1$s&modelId=%2$s";


    public static final String SEARCH_SUPPLIER_BY_VEHICLE = BASE_URL + "/enquiry/vehicle/supplier/matcher.jhtml?makeId=%1$s&modelId=%2$s";
    public static final String URL_SUPPLIER_SHOPS_MENU = BASE_URL + "/member/supplierShops/menus.jhtml";
    public static final String URL_SUPPLIER_VEHICLE_FACTORY = BASE_URL + "/vehicle/factory/list.jhtml";
    public static final String URL_SUPPLIER_VEHICLE_FACTORY_ADD = BASE_URL + "/members/enquiry/specifySupplier/add.jhtml";
    public static final String URL_SUPPLIER_VEHICLE_FACTORY_CANCEL = BASE_URL + "/members/enquiry/specifySupplier/cancel.jhtml";
    /**
     * The query has one placeholder for the search text, and the page is fixed at pageNumber=0.
     */
    public static final String QUERY_PLATE_MOHU_LIST = BASE_URL + "/members/queryVehicleInfo.jhtml?vehicleSearch=%1$s&pageNumber=0";
    public static final String QUERY_MAIN_TEN_ITEM = BASE_URL + "/enquiry/queryMainTenItem.jhtml";
    /**
     * The argument fills the mobile query value. As with the other templates, it is inserted
     * without encoding.
     */
    public static final String GET_GARAGE_BY_MOBILE = BASE_URL + "/member/queryGarageByMobile.jhtml?mobile=%1$s";
    /**
     * Takes orderId, userId, userType. userId is the first argument in QUERY_LANJINLING_PARAMS but
     * the second here, so the two cannot share an argument list.
     */
    public static final String QUERY_LANJINLING = BASE_URL + "/payment/services/loanAccount.jhtml?orderId=%1$s&userId=%2$s&userType=%3$s";
    public static final String QUERY_LANJINLING_PARAMS = BASE_URL + "/loan/ljl/account.jhtml?userId=%1$s&userType=%2$s";


    public static final String ORDER_LIST_V_TWO = BASE_URL + "/members/orders/group/list.jhtml";
    /**
     * Takes orderId, then orderType.
     */
    public static final String ORDER_DETAIL_V_TWO = BASE_URL + "/members/orders/orderDetail.jhtml?orderId=%1$s&orderType=%2$s";
    /**
     * The argument forms the segment after /po/.
     */
    public static final String ORDER_DETAIL_LOGISTSCS_INFO = BASE_URL + "/members/orders/po/%1$s/logistics/logs.jhtml";
    public static final String ORDER_STAT = BASE_URL + "/members/orders/group/order/stat.jhtml";
    public static final String ORDER_CANCEL_V_TWO = BASE_URL + "/members/orders/cancelProduct.jhtml";
    /**
     * Its key is exchangeOrderId. The two constants below use orderItemId, so their arguments are
     * different ids.
     */
    public static final String ORDER_CANCEL_EXCHANGE = BASE_URL + "/members/orders/cancelExchangeOrder.jhtml?exchangeOrderId=%1$s";
    public static final String ORDER_CANCEL_EXCHANGE_RECEVING = BASE_URL + "/members/orders/confirmExchangeOrder.jhtml?orderItemId=%1$s";
    public static final String ORDER_CANCEL_RETURN = BASE_URL + "/members/orders/cancelReturnOrder.jhtml?orderItemId=%1$s";
    public static final String ORDER_ITEM_CANCEL = BASE_URL + "/members/orders/cancelOrderItem.jhtml";
    public static final String ORDER_ITEM_confirm = BASE_URL + "/members/orders/confirmReceiveOrderItem.jhtml";
    public static final String ORDER_ITEM_reject = BASE_URL + "/members/orders/rejectOrderItem.jhtml";
    /**
     * The argument fills the supplierOrderId query value.
     */
    public static final String ORDER_CONFIRM_V_TWO = BASE_URL + "/members/orders/go/confirmReceived.jhtml?supplierOrderId=%1$s";
    /**
     * Keyed by orderItemId. ORDER_AFTER_SALE_PAGES has no placeholder.
     */
    public static final String ORDER_AFTER_SALE_ORDER_INFO = BASE_URL + "/members/orders/afterSale/detail.jhtml?orderItemId=%1$s";
    public static final String ORDER_AFTER_SALE_PAGES = BASE_URL + "/members/orders/afterSale/page.jhtml";

    /**
     * The username fills the query value and is not encoded by String.format.
     */
    public static final String FIND_PASSWORD_CODE = BASE_URL + "/member/user/requestCode.jhtml?username=%1$s";
    public static final String URL_REGISTER_CODE = BASE_URL + "/member/register/getVerifyCode.jhtml";
    public static final String URL_REGISTER_XIEYI = BASE_URL + "/common/velrotia/business/info.jhtml";
    public static final String URL_BUSINESS_CHANGE = BASE_URL + "/common/velrotia/business/change.jhtml";
    public static final String URL_CHECK_CODE = BASE_URL + "/member/register/checkVerifyCode.jhtml";
    public static final String URL_SUBMIT_REGISTER = BASE_URL + "/member/register/saveInfo.jhtml";
    public static final String URL_SEND_MESSAGE = BASE_URL + "/common/im/sendMessage.jhtml";
    public static final String URL_CHAT_LIST = BASE_URL + "/common/im/list.jhtml";
    public static final String URL_SETTLEMENT_GET_MONEY = BASE_URL + "/orders/info/calculate.jhtml";
    public static final String STATISTIC_EVENT_CALL = BASE_URL + "/phoneLog/addLog.jhtml";
    public static final String URL_SETTLEMENT_GET_PRICE_INVOICE = BASE_URL + "/orders/info/invoice/change.jhtml";

    /**
     * Takes memberUserId, then pageNum.
     */
    public static final String PRODUCT_HOT = BASE_URL + "/products/homeRecommendProductPage.jhtml?memberUserId=%1$s&pageNum=%2$s";
    /**
     * Mixes specifiers: memberUserId and pageNo are %d and must be integral, while shopId is %s
     * and takes any object. For example, (5, "s9", 1) gives ?memberUserId=5&shopId=s9&pageNo=1.
     */
    public static final String SHOP_PINGJIA_LIST = BASE_URL + "/orders/reviews/shopReviews.jhtml?memberUserId=%d&shopId=%s&pageNo=%d";
    /**
     * All three specifiers are %d, in the order productId, memberUserId, pageNo.
     */
    public static final String GOODS_PINGJIA_LIST = BASE_URL + "/orders/reviews/productReviews.jhtml?productId=%d&memberUserId=%d&pageNo=%d";

    public static final String URL_GRAB_INFO = BASE_URL + "/owner/demand/view_member.jhtml";
    public static final String URL_GRAB_LIST = BASE_URL + "/owner/demand/list_member.jhtml";
    public static final String URL_CANCEL_GRAB = BASE_URL + "/owner/demand/member/cancel.jhtml";
    public static final String URL_ASK_PRICE = BASE_URL + "/products/inqueryProPrice.jhtml";
    public static final String UPLOAD_FILE = BASE_URL + "/common/upload/uploadMedia.jhtml";
    /**
     * Holds the same text as UPLOAD_FILE.
     */
    public static final String UPLOAD_VOICE = BASE_URL + "/common/upload/uploadMedia.jhtml";


    public static final String MYINFO = BASE_URL + "/members/myinfo.jhtml";
    public static final String MODIFYUSER_ICON = BASE_URL + "/members/modifyUserIcon.jhtml";
    /**
     * Holds the same text as INQUIRY_MEMORY_INVOICE_TYPE.
     */
    public static final String URL_MAIN_BUSINESS = BASE_URL + "/members/brief.jhtml?garageUserId=%1$s";


    public static final String URL_QUOTE_GET_PRICE_INVOICE = BASE_URL + "/enquiry/immediately/quote/invoice/change.jhtml";
    /**
     * Takes invoiceType first, then quotationId. URL_QUOTE_GET_PRICE_INVOICE_BY_INQUIRY takes
     * invoiceType first, then enquiryId.
     */
    public static final String URL_QUOTE_GET_PRICE_INVOICE_BY_QUOTATION = BASE_URL + "/quotation/invoice/change.jhtml?invoiceType=%1$s&quotationId=%2$s";
    public static final String URL_QUOTE_GET_PRICE_INVOICE_BY_INQUIRY = BASE_URL + "/enquiry/invoice/change.jhtml?invoiceType=%1$s&enquiryId=%2$s";
    public static final String URL_QUOTE_SUBMIT = BASE_URL + "/quotation/garage/order.jhtml";

    public static final String URL_BANNER = BASE_URL + "/products/hotInfo.jhtml";


    public static final String COUPON_LIST = BASE_URL + "/garage/coupons/plaza.jhtml";
    /**
     * Holds the same text as PRODUCT_COUPON_COLLECT and takes the coupon id as its one argument.
     */
    public static final String COUPON_COLLECT = BASE_URL + "/garage/coupons/%1$s/collect.jhtml";

    /**
     * Holds the same text as INQUIRY_CREATE_URL.
     */
    public static final String INQUIRY_CREATE_URL_V2 = BASE_URL + "/enquiry/publish.jhtml";
    /**
     * Takes garageUserId, status, pageNo.
     */
    public static final String INQUIRY_LIST_URL_V2 = BASE_URL + "/enquiry/list.jhtml?garageUserId=%1$s&status=%2$s&pageNo=%3$s";

    /**
     * A %d template on BASE_URL_SHENZHEN, so it needs one integral repair order id.
     */
    public static final String BAOXIU_OREDER_DETAIL = BASE_URL_SHENZHEN + "/api/repairOrder/%d.jhtml";
    /**
     * The argument fills garageUserId.
     */
    public static final String GARAGE_CONTACT_LIST = BASE_URL + "/enquiry/contactList.jhtml?garageUserId=%1$s";


    public static final String FREIGHT_DATA = BASE_URL + "/payment/freightRecharge/init.jhtml";
    public static final String CION_DATA = BASE_URL + "/payment/coinRecharge/init.jhtml";
    public static final String ORDER_PAMENT_DATA = BASE_URL + "/payment/order/init.jhtml";
    public static final String HANGUP_PAMENT_INIT_DATA = BASE_URL + "/payment/web/order/init.jhtml";
    public static final String KUAIQIAN_DATA = BASE_URL + "/payment/recharge/init.jhtml";
    /**
     * The argument forms the path segment before .jhtml.
     */
    public static final String URL_ON_PAY_SUCCESS = BASE_URL + "/payment/app/notify/async/%1$s.jhtml";
    public static final String PAMENT_LIST = BASE_URL + "/payment/services.jhtml";

    public static final String GARAGE_BALANCE_FREIGHT_SUBMIT = BASE_URL + "/members/finance/freight/rechargeUseBalance.jhtml";
    public static final String GARAGE_BALANCE_CION_SUBMIT = BASE_URL + "/members/finance/coin/rechargeUseBalance.jhtml";
    /**
     * The pay-by-check validation; ORDER_HANGUP_PAY_BY_BALANCE below is the balance payment on the
     * same central path.
     */
    public static final String ORDER_HANGUP_PAY_BY_CHECK = BASE_URL + "/members/finance/checkAccount/central/order/pre/pay/valid.jhtml";
    public static final String ORDER_HANGUP_PAY_BY_BALANCE = BASE_URL + "/members/finance/checkAccount/central/order/balance/pay.jhtml";
    public static final String HANGUP_CENTRAL_INFO = BASE_URL + "/members/finance/checkAccount/central/info2.jhtml";
    public static final String HANGUP_CENTRAL_INFO_UN_OUT = BASE_URL + "/members/finance/checkAccount/notOutOfAccountGOPage.jhtml";
    public static final String HANGUP_CENTRAL_LIST = BASE_URL + "/members/finance/checkAccount/central/page.jhtml";
    public static final String HANGUP_CENTRAL_LATEST = BASE_URL + "/members/finance/checkAccount/central/latest.jhtml";
    public static final String HANGUP_CENTRAL_SUPPLIER_LIST = BASE_URL + "/admin/finance/checkAccount/central/info/garage/spGroup/page.jhtml";

    public static final String URL_RUYIBAO_REGIST_SUBMIT = BASE_URL_SHENZHEN + "/api/insurance/account/register.jhtml";
    /**
     * The one argument is placed between /api/member/ and /balance.
     */
    public static final String GARAGE_BALANCE = BASE_URL_SHENZHEN + "/api/member/%1$s/balance.jhtml";
    /**
     * Uses BASE_URL_SHENZHEN with one garageUserId argument. The INQUIRY_GARAGE_SHOPS line below
     * uses BASE_URL, has no argument, and fixes isContainAll=false.
     */
    public static final String GARAGE_CHAIN_URL = BASE_URL_SHENZHEN + "/api/member/garageChain/getShop.jhtml?garageUserId=%1$s";
    public static final String INQUIRY_GARAGE_SHOPS = BASE_URL + "/member/garageChain/getShop.jhtml?isContainAll=false";
    public static final String TENCAR_NOTOKEN = BASE_URL + "/tenCar/common/noToken.jhtml";

    public final static String ROB_ORDER_LIST = BASE_URL_SHENZHEN + "/api/owner/demand/list.jhtml";
    public final static String ROB_ORDER_DETAIL = BASE_URL_SHENZHEN + "/api/owner/demand/view_member.jhtml";
    /**
     * The three ROB_ORDER endpoints share /api/owner/demand under BASE_URL_SHENZHEN. URL_GRAB_INFO
     * reaches the same view_member path through BASE_URL.
     */
    public final static String ROB_ORDER_SUBMIT = BASE_URL_SHENZHEN + "/api/owner/demand/member/submit_price.jhtml";

    public final static String VIN_GUANLIAN_VEHICLE = BASE_URL + "/vehicle/vin/parse/record.jhtml";
    /**
     * Takes four arguments: the first two fill path segments and the last two fill fromUserType
     * and isSupplierShop. For example, (a, b, c, d) yields
     * /api/horn/im/user/a/b.jhtml?fromUserType=c&isSupplierShop=d after the base.
     */
    public final static String GET_EASE_ACCOUNT = BASE_URL_SHENZHEN + "/api/horn/im/user/%1$s/%2$s.jhtml?fromUserType=%3$s&isSupplierShop=%4$s";

    public final static String INQUIRY_GARAGE_USERS = BASE_URL + "/member/user/enquiry/contacts.jhtml";
    public final static String BRAND_STORE_ALL = BASE_URL + "/member/partShop/league/brandList.jhtml";
    public final static String BRAND_STORE_LOCATION_LIST = BASE_URL + "/member/partShop/league/partShopMapList.jhtml";
    public static final String BRAND_STORE_DETAIL = BASE_URL + "/member/partShop/league/brandInfo.jhtml";
    public static final String BRAND_STORE_JOIN_US = BASE_URL + "/member/partShop/league/joinLeagueBrand.jhtml";

    public final static String HANGUP_APPLY_SUBMIT = BASE_URL + "/member/hangUpInfo/applyHangUpInfo.jhtml";
    public final static String LOGIN = BASE_URL + "/member/login/login.jhtml";
    public final static String LOGIN_THIRD_VERIFY = BASE_URL + "/member/login/third/verify.jhtml";
    /**
     * Shares the third-party verify flow with LOGIN_THIRD_VERIFY but adds an /app segment.
     */
    public final static String LOGIN_THIRD_VERIFY_QQ = BASE_URL + "/member/login/app/third/verify.jhtml";
    public final static String LOGIN_THIRD_VERIFY_BIND = BASE_URL + "/member/thirdAuthLogin/bindingThird.jhtml";
    public final static String LOGISTIC_LIST = BASE_URL + "/common/logistics/logisticsList.jhtml";
    /**
     * The platform query value is fixed, so this constant takes no argument.
     */
    public final static String XIU_ARTICLE_LATEST_URL = BASE_URL + "/cms/articles/latest.jhtml?platform=garage_app";

    public final static String XIU_ARTICLE_URL = BASE_URL + "/cms/articles.jhtml";
    /**
     * The article id forms the path segment before /favorites.
     */
    public final static String XIU_ARTICLE_FAVORITES_URL = BASE_URL + "/cms/articles/%1$s/favorites.jhtml";
    /**
     * userType=R is fixed in the text. The two arguments are userId and pageNo.
     */
    public final static String XIU_ARTICLE_FAVORITES_LIST_URL = BASE_URL + "/cms/articles/favorites.jhtml?userType=R&userId=%1$s&pageNo=%2$s";
    /**
     * Also fixes userType=R. It takes memberUserId, then pageNo.
     */
    public final static String XX_VIDEO_CHAGER_LIST = BASE_URL + "/cms/articles/purchase/list.jhtml?memberUserId=%1$s&userType=R&pageNo=%2$s";
    /**
     * The one argument is inserted as the groups value. Several groups go in as one pre-joined
     * string.
     */
    public static final String URL_MESSAGE_GROUP_LIST = BASE_URL_SHENZHEN + "/api/admin/im/message/garage/group/latest.jhtml?groups=%1$s";
    /**
     * Takes group, then pageNumber.
     */
    public static final String URL_MESSAGE_DETAIL_LIST = BASE_URL_SHENZHEN + "/api/admin/im/message/garage/group/messages.jhtml?group=%1$s&pageNumber=%2$s";


    public static final String URL_MAIN_MALL_HOME = BASE_URL + "/member/home.jhtml ";

    /**
     * Built on BASE_URL_NO_TOKEN and ends in .html. It takes two arguments, filling OrderId and
     * UK.
     */
    public static final String URL_ORDER_DRAW_LOTTERY = BASE_URL_NO_TOKEN + "/icar/share/DrawLottery.html?OrderId=%1$s&UK=%2$s";
    /**
     * The argument is placed after /go/ and before /drawLottery.
     */
    public static final String URL_CHECK_ORDER_CAN_DRAW_LOTTERY = BASE_URL + "/members/orders/go/%1$s/drawLottery.jhtml";

    /**
     * All of these sit on BASE_URL_SHENZHEN under /api/member. LIST and ADD_CUSTOMER hold
     * identical text. USER_DETAIL and VEHICLE_INFO each take one argument through %s.
     */
    public final static class Customer {

        public final static String LIST = BASE_URL_SHENZHEN + "/api/member/owner.jhtml";
        public final static String ADD_CUSTOMER = BASE_URL_SHENZHEN + "/api/member/owner.jhtml";
        public final static String USER_DETAIL = BASE_URL_SHENZHEN + "/api/member/owner/%s.jhtml";
        public final static String VEHICLE_INFO = BASE_URL_SHENZHEN + "/api/member/vehicle/%s.jhtml";
        public final static String ADD_VEHICLE = BASE_URL_SHENZHEN + "/api/member/vehicle.jhtml";
        public final static String ORDERS = BASE_URL_SHENZHEN + "/api/member/serviceOrder/ownerOrders.jhtml";
    }

    /**
     * These endpoints sit on BASE_URL_SHENZHEN under /api/member/supplierShops or /supplierShop.
     * MAIN_HOME, HOME_GOODS, ADD_SHOUCANG, DELETE_SHOUCANG and SHOP_DEATIL take the shop value as
     * their single %s argument.
     */
    public final static class Shop {
        //主页信息
        public final static String MAIN_HOME = BASE_URL_SHENZHEN + "/api/member/supplierShops/%s/home.jhtml";
        /**
         * The single argument fills memberId.
         */
        public final static String FAVORITES_LIST = BASE_URL_SHENZHEN + "/api/member/supplierShops/favorites.jhtml?memberId=%s";
        public final static String SEARCH_LIST = BASE_URL_SHENZHEN + "/api/member/supplierShops/search.jhtml";
        /**
         * Takes memberUserId, then pageNum.
         */
        public final static String RECOMMEND_SHOP = BASE_URL_SHENZHEN + "/api/member/supplierShops/recommendShops.jhtml?memberUserId=%1$s&pageNum=%2$s";
        public final static String HOME_GOODS = BASE_URL_SHENZHEN + "/api/member/supplierShops/%s/productList.jhtml";
        public final static String ADD_SHOUCANG = BASE_URL_SHENZHEN + "/api/member/supplierShops/%s/addFavorite.jhtml";
        public final static String DELETE_SHOUCANG = BASE_URL_SHENZHEN + "/api/member/supplierShops/%s/deleteFavorite.jhtml";
        public final static String NAV_ROOT = BASE_URL_SHENZHEN + "/api/member/supplierShop/navigation/root.jhtml";
        /**
         * rootId is %d, so it needs an integral argument.
         */
        public final static String NAV_CHILD = BASE_URL_SHENZHEN + "/api/member/supplierShop/navigation/content.jhtml?rootId=%d";
        /**
         * The first argument (%s) goes into the path and the second (%d) fills memberUserId. A
         * String memberUserId throws IllegalFormatConversionException.
         */
        public final static String SHOP_CATEGORY = BASE_URL_SHENZHEN + "/api/member/supplierShops/%s/displayCategories.jhtml?memberUserId=%d";
        public final static String SHOP_DEATIL = BASE_URL_SHENZHEN + "/api/member/supplierShops/%s/detail.jhtml";

    }


    /**
     * All of these are on BASE_URL_SHENZHEN. The stock-in and stock-out templates take
     * serviceShopId as their first argument.
     */
    public final static class PartDepot {
        /**
         * %2$s appears before %1$s, so the arguments are (serviceShopId, record id) even though
         * the id prints first. For example, String.format(PART_STOCK_IN_DETAIL, 3, 41) yields
         * /api/stockIn/41.jhtml?serviceShopId=3.
         */
        public final static String PART_STOCK_IN_DETAIL = BASE_URL_SHENZHEN + "/api/stockIn/%2$s.jhtml?serviceShopId=%1$s";
        /**
         * Takes serviceShopId, then pageNo. PART_STOCK_OUT_LIST uses the same order.
         */
        public final static String PART_STOCK_IN_LIST = BASE_URL_SHENZHEN + "/api/stockIn.jhtml?serviceShopId=%1$s&pageNo=%2$s";
        public final static String PART_STOCK_OUT_LIST = BASE_URL_SHENZHEN + "/api/stockOut.jhtml?serviceShopId=%1$s&pageNo=%2$s";
        /**
         * Like PART_STOCK_IN_DETAIL, it prints the second argument in the path and the first in
         * the query.
         */
        public final static String PART_STOCK_OUT_DETAIL = BASE_URL_SHENZHEN + "/api/stockOut/%2$s.jhtml?serviceShopId=%1$s";
        public final static String LIST_WITH_STOCK = BASE_URL_SHENZHEN + "/api/member/material/listWithStock.jhtml";
        public final static String PART_ADD_STOCK = BASE_URL_SHENZHEN + "/api/member/material/add.jhtml";
        public final static String PART_IN_STORAGE_SINGLE = BASE_URL_SHENZHEN + "/api/member/material/stockin.jhtml";
        public final static String PART_IN_STORAGE_LIST = BASE_URL_SHENZHEN + "/api/member/material/stockins.jhtml";
        public final static String PART_OUT_STORAGE_SINGLE = BASE_URL_SHENZHEN + "/api/member/material/stockout.jhtml";
        /**
         * BH_STOCK_SCAN and BH_STOCK_NOSTOCK_SCAN are two separate scan endpoints with different
         * paths.
         */
        public final static String BH_STOCK_SCAN = BASE_URL_SHENZHEN + "/api/member/material/stockScan.jhtml";
        public final static String BH_STOCK_NOSTOCK_SCAN = BASE_URL_SHENZHEN + "/api/member/material/scanBH.jhtml";
        public final static String PART_UN_COMPLETE_ORDER_LIST = BASE_URL_SHENZHEN + "/api/member/material/findServiceOrderMobie.jhtml";
        /**
         * The one argument forms the path segment after /material/.
         */
        public final static String PART_DETAIL_STOCK = BASE_URL_SHENZHEN + "/api/member/material/%1$s.jhtml";
        public final static String PART_ORDER_OPREATION_LIST = BASE_URL_SHENZHEN + "/api/member/material/findServiceOrderItemList.jhtml";
        /**
         * Sits under /api/common, not /api/member.
         */
        public final static String PART_UNIT_LIST = BASE_URL_SHENZHEN + "/api/common/measureUnit.jhtml";
        public final static String PART_OUT_STORAGE_LIST = BASE_URL_SHENZHEN + "/api/member/material/stockouts.jhtml";
        public final static String PART_RETURN_MATERIAL_LIST = BASE_URL_SHENZHEN + "/api/member/material/returnMaterial.jhtml";
        public final static String PART_EDIT_STOCK = BASE_URL_SHENZHEN + "/api/member/material/editMaterial.jhtml";
        public final static String PART_EDIT_PRICE = BASE_URL_SHENZHEN + "/api/member/material/editPrice.jhtml";


    }


    /**
     * These endpoints are on BASE_URL_SHENZHEN. The two templates both take serviceShopId as their
     * first argument.
     */
    public final static class CloudCategory {
        public final static String CATEGORY_ALL = BASE_URL_SHENZHEN + "/api/member/materialCategory/listCategoryTree.jhtml?serviceShopId=%1$s";
        /**
         * Takes serviceShopId, then categoryId.
         */
        public final static String CATEGORY_BY_PARENT = BASE_URL_SHENZHEN + "/api/member/materialCategory/listCategory.jhtml?serviceShopId=%1$s&categoryId=%2$s";
        public final static String CATEGORY_ADD = BASE_URL_SHENZHEN + "/api/member/materialCategory/saveOrUpdate.jhtml";
        /**
         * A plain address with no placeholders; the categories to remove must travel outside the
         * address.
         */
        public final static String CATEGORY_BATCH = BASE_URL_SHENZHEN + "/api/member/materialCategory/dels.jhtml";
    }



}
