/*
 * Turns an incoming chat or system message into an Intent that opens the matching screen. Both
 * parseEMMessage overloads read a JSON payload with actionUrl, params and businessType. They pass
 * these to parseActivityByAction, which picks a target Activity class and a map of extras, then
 * copy those extras into the Intent along with a flag recording where the tap came from. The IM
 * overload can instead fall back to parseActivityByBusinessType, keyed by the sender, which uses
 * parseOrderSn to pull an order number out of plain text. The only shared state is one static Gson
 * instance that decodes params into value objects.
 */
package net.velrotia.xmall.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.Serializable;
import java.util.Map;

import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.chaim.model.Message;
import net.velrotia.chaim.model.MessageFactory;
import net.velrotia.chaim.util.BusinessType;
import net.velrotia.wenda.QuestionDetailActivity;
import net.velrotia.wenda.bean.QuestionAnswerHXVO;
import net.velrotia.wenda.bean.QuestionHXVO;
import net.velrotia.xmall.bean.ActivityExra;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.batch.BatchDetailActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;
import net.velrotia.xmall.ui.hangup.HangupBillDetailSingleActivity;
import net.velrotia.xmall.ui.inquiry.InquiryPartDetailActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailVThreeActivity;
import net.velrotia.xmall.ui.message.SystemMessageActivity;
import net.velrotia.xmall.ui.mycenter.coupon.MyCouponActivity;
import net.velrotia.xmall.ui.order.OrderDetailActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;
import net.velrotia.xmall.ui.order.OrderUnpayShipActivity;
import net.velrotia.xmall.ui.owner.GrabInfoActivity;
import net.velrotia.xmall.ui.owner.OwnerReservationDetailActivity;
import net.velrotia.xmall.ui.owner.OwnerRobOrderDetailActivity;
import net.velrotia.xmall.ui.product.GoodsDetailActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.vo.DemandNoticeVO;
import net.velrotia.xmall.vo.MessageAfterSaleVO;
import net.velrotia.xmall.vo.OwnerOrderNoticeVO;
import net.velrotia.xmall.vo.OwnerReservationNoticeVO;
import net.velrotia.xmall.vo.QuotationHXVO;
import net.velrotia.xmall.vo.SystemMessageListVO;

/**
 * Declared abstract so it is never instantiated; every member here is static.
 */
public abstract class MessageUtil {
    /**
     * Order numbers sit in message text between these two markers; parseOrderSn keeps the SO
     * prefix and drops both brackets.
     */
    private static final String ORDER_SN_START = "【SO";
    private static final String ORDER_SN_END = "】";
    /**
     * Gson instances are thread-safe, so one static copy serves every params decode.
     */
    private static final Gson GSON = new Gson();

    /**
     * Returns null when content is null or lacks the start marker. The start index skips only the
     * one-character bracket, so "订单【SO123】已发货" gives "SO123". The end is the first 】 in the
     * string, so content holding the start marker must also hold a 】 after it, or substring
     * throws.
     */
    public static final String parseOrderSn(String content) {
        String orderSn = null;
        if (content != null && content.indexOf(ORDER_SN_START) > -1) {
            orderSn = content.substring(content.indexOf(ORDER_SN_START) + 1, content.indexOf(ORDER_SN_END));
        }
        return orderSn;
    }

    /**
     * Ignores the business type and delegates to parseOrderSn, so every type is parsed the same
     * way.
     */
    public static final String parseBusinessType(BusinessType from, String content) {
        return parseOrderSn(content);
    }

    /**
     * Builds the Intent for a tapped IM message. With message true the result is never null,
     * because an unmatched message falls back to MainActivity. With message false it may return
     * null.
     */
    public static Intent parseEMMessage(Context context, TIMMessage timMessage, boolean message) {
        Intent intent = null;
        if (timMessage != null) {
            String from = timMessage.getSender();
            // The sender id is the lookup key into the business type table; an unknown sender
            // gives null, which disables the plain-text fallback below.
            BusinessType businessType = BusinessTypeUtil.businessTypeMap.get(from);

            Message content = MessageFactory.getMessage(timMessage);
            JsonObject jsonObject = null;
            // Only custom messages carry a JSON payload; for any other message jsonObject stays
            // null.
            if (content instanceof CustomMessage) {
                jsonObject = new JsonParser().parse(((CustomMessage) content).getData()).getAsJsonObject();
            }

            ActivityExra activityExra = null;
            String action = null;
            String params = null;
            String businessTypeExt = null;
            // A null jsonObject or a missing key throws inside this block, and the exception is
            // swallowed. Fields read before the failure keep their values, so a payload with
            // actionUrl but no params still routes by action, with params null.
            try {
                // JsonElement.toString returns JSON text, so string values arrive quoted;
                // stripping every double quote turns "app:orderDetail" into app:orderDetail.
                // params is left as JSON text for Gson to decode later.
                action = jsonObject.get("actionUrl").toString().replaceAll("\"", "");
                params = jsonObject.get("params").toString();
                businessTypeExt = jsonObject.get("businessType").toString().replaceAll("\"", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A payload action takes priority; the sender-based route is used only when no action
            // was read.
            if (action != null) {
                activityExra = parseActivityByAction(action, params, businessTypeExt);
            } else if (businessType != null) {
                // Assumes the first element is a text element. Its text is scanned for an order
                // number, and the sender id is passed on as the extra value for the default case.
                activityExra = parseActivityByBusinessType(businessType, ((TIMTextElem) timMessage.getElement(0)).getText(), from);
            }

            // parseActivityByAction always returns an object, but its class stays null for
            // unrecognised actions; this check turns that into no Intent.
            if (activityExra != null && activityExra.getActivityClass() != null) {

                intent = new Intent(context, activityExra.getActivityClass());
                // Exactly one of two boolean markers is added, chosen by the message argument, so
                // the opened screen can tell which entry point launched it.
                if (message) {
                    intent.putExtra("_MESSAGE_FROM", true);
                } else {
                    intent.putExtra("_MESSAGE_CONTENT_FROM", true);
                }

                if (activityExra.getExra() != null && activityExra.getExra().size() > 0) {
                    for (String key : activityExra.getExra().keySet()) {
                        // Each extra value is cast to Serializable, so anything put into the
                        // extras map must implement it, or this throws ClassCastException.
                        intent.putExtra(key, (Serializable) activityExra.getExra().get(key));
                    }
                }
            }

        }

        // The MainActivity fallback applies only to the message entry point; other callers can get
        // null and must handle it.
        if (intent == null && message) {
            intent = new Intent(context, MainActivity.class);
        }
        return intent;

    }

    /**
     * Same routing for an entry from the system message list, whose ext string holds the JSON
     * payload. There is no business-type fallback here. ext must be a JSON object string, because
     * the parse sits outside the try block and malformed or non-object text throws to the caller.
     */
    public static Intent parseEMMessage(Context context, SystemMessageListVO.DataBeanX.MessageListBean timMessage, boolean message) {
        Intent intent = null;
        if (timMessage != null) {


            JsonObject jsonObject = null;
            jsonObject = new JsonParser().parse(timMessage.getExt()).getAsJsonObject();

            ActivityExra activityExra = null;
            String action = null;
            String params = null;
            String businessTypeExt = null;
            try {
                action = jsonObject.get("actionUrl").toString().replaceAll("\"", "");
                params = jsonObject.get("params").toString();
                businessTypeExt = jsonObject.get("businessType").toString().replaceAll("\"", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without an action nothing is routed, so message true yields MainActivity and false
            // yields null.
            if (action != null) {
                activityExra = parseActivityByAction(action, params, businessTypeExt);
            }

            if (activityExra != null && activityExra.getActivityClass() != null) {

                intent = new Intent(context, activityExra.getActivityClass());
                if (message) {
                    intent.putExtra("_MESSAGE_FROM", true);
                } else {
                    intent.putExtra("_MESSAGE_CONTENT_FROM", true);
                }

                if (activityExra.getExra() != null && activityExra.getExra().size() > 0) {
                    for (String key : activityExra.getExra().keySet()) {
                        intent.putExtra(key, (Serializable) activityExra.getExra().get(key));
                    }
                }
            }

        }

        if (intent == null && message) {
            intent = new Intent(context, MainActivity.class);
        }
        return intent;
    }


    /**
     * Routes by the sender-derived business type for messages without an action. Only
     * purchaseorder opens the order detail, using the order number parsed from content, which may
     * be null. Every other type opens the system message list with the third argument under
     * userId. from must be non-null, since switching on a null enum throws; the IM caller checks
     * this.
     */
    public static ActivityExra parseActivityByBusinessType(BusinessType from, String content, String businessType) {
        ActivityExra activityExra = new ActivityExra();
        switch (from) {
            case purchaseorder:
                String orderSn = parseOrderSn(content);
                activityExra.setActivityClass(OrderDetailActivity.class);
                activityExra.setExra(new MapBean("orderSn", orderSn));
                break;
            default:
                activityExra.setActivityClass(SystemMessageActivity.class);
                activityExra.setExra(new MapBean("userId", businessType));
                break;
        }
        return activityExra;
    }

    /**
     * Maps an action string to a target Activity and its extras by exact match. Unmatched actions,
     * failed permission checks and unmatched sub-types leave the class null, which callers treat
     * as no destination. Branches wrapped in a try block swallow decode errors; the others let
     * Gson or number-parsing exceptions reach the caller. After the chain, a businessType of
     * newCoupon replaces the class with the coupon page whatever the action was, keeping any
     * extras already set.
     */
    public static ActivityExra parseActivityByAction(String action, String params, String businessTypeExt) {
        ActivityExra activityExra = new ActivityExra();
        if (action != null) {
            if (action.equals("app:productDetail")) {
                activityExra.setActivityClass(GoodsDetailActivity.class);
                // params is passed unchanged as the goods id, still in its JSON text form.
                activityExra.setExra(new MapBean("goodsID", params));
            } else if (action.equals("app:products")) {
                activityExra.setActivityClass(MerchandiseListActivity.class);
                try {
                    // params is decoded into a map and reduced to filter values; when that yields
                    // null, the list opens with no goodsList extra.
                    GoodsListParcelable goodsListParcelable = parseParams(GSON.fromJson(params, MapBean.class));
                    if (goodsListParcelable != null) {
                        activityExra.setExra(new MapBean("goodsList", goodsListParcelable));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("app:orderDetail")) {
                activityExra.setActivityClass(OrderDetailActivity.class);
                activityExra.setExra(new MapBean("orderId", params));
            } else if (action.equals("serviceOrderDetail")) {
                OwnerOrderNoticeVO vo = GSON.fromJson(params, OwnerOrderNoticeVO.class);
                activityExra.setActivityClass(CloudOrderDetailActivity.class);
                // The numeric id is converted to a String before it is stored as orderId.
                activityExra.setExra(new MapBean("orderId", String.valueOf(vo.getId())));
            } else if (action.equals("ownerDemandDetail")) {
                DemandNoticeVO vo = GSON.fromJson(params, DemandNoticeVO.class);
                // demandPublish opens the demand detail with an Integer id, and demandConfirm
                // opens the grab info with a Long id. Any other demand type leaves no destination.
                if ("demandPublish".equals(vo.getDemandType())) {
                    activityExra.setActivityClass(OwnerRobOrderDetailActivity.class);
                    activityExra.setExra(new MapBean("demandId", Integer.valueOf(vo.getDemandId())));
                } else if ("demandConfirm".equals(vo.getDemandType())) {
                    activityExra.setActivityClass(GrabInfoActivity.class);
                    activityExra.setExra(new MapBean("_GRAB_INFO_ID", Long.valueOf(vo.getDemandId())));
                }
            } else if (action.equals("ownerReservationDetail")) {
                OwnerReservationNoticeVO vo = GSON.fromJson(params, OwnerReservationNoticeVO.class);
                // An id of 0 is treated as absent and opens nothing.
                if (vo.getId() != 0) {
                    activityExra.setActivityClass(OwnerReservationDetailActivity.class);
                    activityExra.setExra(new MapBean("id", vo.getId()));
                }

            } else if (action.equals("answer")) {
                QuestionAnswerHXVO vo = GSON.fromJson(params, QuestionAnswerHXVO.class);
                activityExra.setActivityClass(QuestionDetailActivity.class);
                // The question id arrives as text and is parsed to int; non-numeric text throws
                // NumberFormatException out of this method.
                activityExra.setExra(new MapBean("questionId", Integer.parseInt(vo.getQuestionId())));
            } else if (action.equals("question")) {
                QuestionHXVO vo = GSON.fromJson(params, QuestionHXVO.class);
                activityExra.setActivityClass(QuestionDetailActivity.class);
                activityExra.setExra(new MapBean("questionId", Integer.parseInt(vo.getId())));
            } else if (action.equals("enquiryItemDetail")) {
                // Reuses the question value object only for its id, which here is passed on
                // without parsing.
                QuestionHXVO vo = GSON.fromJson(params, QuestionHXVO.class);
                activityExra.setActivityClass(InquiryPartDetailActivity.class);
                activityExra.setExra(new MapBean("inquiryPartId", vo.getId()));
            } else if (action.equals("bulkOrderDetail")) { // 批量下单详情
                QuestionHXVO vo = GSON.fromJson(params, QuestionHXVO.class);
                activityExra.setActivityClass(BatchDetailActivity.class);
                activityExra.setExra(new MapBean("batchOrderId", Integer.parseInt(vo.getId())));
            } else if (action.equals("enquiry")) {
                // Enquiry messages open a page only when the user may view quotations. All three
                // enquiry types below lead to the same screen and extra.
                if (UserAuthUtil.getUserAuthQuotationView()) {
                    QuotationHXVO vo = GSON.fromJson(params, QuotationHXVO.class);
                    if (TextUtils.equals(vo.getEnquiryType(), "quickEnquiry")) {//急询
                        activityExra.setActivityClass(InquiryProductDetailVThreeActivity.class);
                        activityExra.setExra(new MapBean("inquiryId", vo.getEnquiryId()));
                    } else if (TextUtils.equals(vo.getEnquiryType(), "quotationEnquiry")) {// 报价
                        activityExra.setActivityClass(InquiryProductDetailVThreeActivity.class);
                        activityExra.setExra(new MapBean("inquiryId", vo.getEnquiryId()));

                    } else {// 询价
                        activityExra.setActivityClass(InquiryProductDetailVThreeActivity.class);
                        activityExra.setExra(new MapBean("inquiryId", vo.getEnquiryId()));

                    }
                }
            } else if (action.equals("quotation")) {
                // quotation messages open no page
            } else if (action.equals("saleOrder")) {
                try {
                    // Needs order view permission. A GO id is preferred over an order id, and the
                    // type extra tells the detail screen which one it got. With neither id, no
                    // page opens.
                    if (UserAuthUtil.getUserAuthOrderView()) {
                        if (!TextUtils.isEmpty(params)) {
                            MessageAfterSaleVO vo = GSON.fromJson(params, MessageAfterSaleVO.class);
                            if (!TextUtils.isEmpty(vo.getGoId())) {//  订单id
                                activityExra.setActivityClass(OrderDetailVTwoActivity.class);
                                activityExra.setExra(new MapBean("orderId", vo.getGoId(), "type", "GO"));
                            } else if (!TextUtils.isEmpty(vo.getOrderId())) {
                                activityExra.setActivityClass(OrderDetailVTwoActivity.class);
                                activityExra.setExra(new MapBean("orderId", vo.getOrderId(), "type", "SO"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("logistics")) {
                try {
                    // Unlike saleOrder and afterSale, no permission is checked here. A third
                    // option opens the unpaid shipment list, without extras, when the nested
                    // action asks for it.
                    if (!TextUtils.isEmpty(params)) {
                        MessageAfterSaleVO vo = GSON.fromJson(params, MessageAfterSaleVO.class);

                        if (!TextUtils.isEmpty(vo.getGoId())) {//  订单id
                            activityExra.setActivityClass(OrderDetailVTwoActivity.class);
                            activityExra.setExra(new MapBean("orderId", vo.getGoId(), "type", "GO"));
                        } else if (!TextUtils.isEmpty(vo.getOrderId())) {
                            activityExra.setActivityClass(OrderDetailVTwoActivity.class);
                            activityExra.setExra(new MapBean("orderId", vo.getOrderId(), "type", "SO"));
                        } else if (!TextUtils.isEmpty(vo.getAction()) && TextUtils.equals("openSpShipOrderList", vo.getAction())) {
                            activityExra.setActivityClass(OrderUnpayShipActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("afterSale")) {
                try {
                    // Same routing as saleOrder, behind the same order view permission.
                    if (UserAuthUtil.getUserAuthOrderView()) {
                        if (!TextUtils.isEmpty(params)) {
                            MessageAfterSaleVO vo = GSON.fromJson(params, MessageAfterSaleVO.class);
                            if (!TextUtils.isEmpty(vo.getGoId())) {//  订单id
                                activityExra.setActivityClass(OrderDetailVTwoActivity.class);
                                activityExra.setExra(new MapBean("orderId", vo.getGoId(), "type", "GO"));
                            } else if (!TextUtils.isEmpty(vo.getOrderId())) {
                                activityExra.setActivityClass(OrderDetailVTwoActivity.class);
                                activityExra.setExra(new MapBean("orderId", vo.getOrderId(), "type", "SO"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("checkAccountOrder")) {
                try {
                    if (!TextUtils.isEmpty(params)) {
                        MessageAfterSaleVO vo = GSON.fromJson(params, MessageAfterSaleVO.class);
                        // Only the openCheckAccountOrderDetail action with a non-empty id opens
                        // the bill. The id is parsed to int; a non-numeric id is caught below and
                        // leaves no destination.
                        if (!TextUtils.isEmpty(vo.getAction()) && TextUtils.equals("openCheckAccountOrderDetail", vo.getAction())) {

                            if (!TextUtils.isEmpty(vo.getCheckAccountOrderId())) {
                                activityExra.setActivityClass(HangupBillDetailSingleActivity.class);
                                activityExra.setExra(new MapBean("billId", Integer.parseInt(vo.getCheckAccountOrderId())));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // TextUtils.isEmpty also covers a null businessTypeExt, which a payload without that key
        // produces.
        if (!TextUtils.isEmpty(businessTypeExt)) {
            if ("newCoupon".equals(businessTypeExt)) {
                activityExra.setActivityClass(MyCouponActivity.class);
            }
        }
        return activityExra;
    }


    /**
     * Builds the goods list filter from the decoded params map. categoryId and brandId are read as
     * strings, the keys entry is cast to Map, and any absent entry becomes null. A null or empty
     * map returns null, so the caller adds no extra. For {"categoryId":"12"} the result has
     * category 12 and a null brand and keys.
     */
    private static GoodsListParcelable parseParams(MapBean mapBean) {
        GoodsListParcelable goodsListParcelable = null;
        if (mapBean != null && mapBean.size() > 0) {
            String categoryId = mapBean.containsKey("categoryId") ? mapBean.getString("categoryId") : null;
            String brandId = mapBean.containsKey("brandId") ? mapBean.getString("brandId") : null;
            Map limiteMap = null;
            if (mapBean.containsKey("keys")) {
                // If the keys value is not a Map, this throws ClassCastException, which the
                // caller's try block catches.
                limiteMap = (Map) mapBean.get("keys");
            }
            goodsListParcelable = new GoodsListParcelable(brandId, categoryId, limiteMap);
        }

        return goodsListParcelable;
    }
}
