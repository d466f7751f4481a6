package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Flash sales (jobs J019, J020): a flash-sale product's detail, its checkout (the one item, the
 * receiver, freight by logistics level and the garage's balance) and the order paid from the
 * balance. Also the logistics levels and firms the checkouts pick from, and the paid order's
 * result page (/api/orders/detail.jhtml).
 * Tables: lighting_deals (MallArea; startDate / endDate: the slot's times, ms), logistics_levels {name, text, description, icon, freight,
 * isDefault}, logistics_firms {id, name}, mall_orders {id, sn, userId, orderType, status, items
 * [{productId, productName, image, quantity, price}], consignee, mobileNo, address, amount,
 * freight, logisticsLevel, logisticsFirmName}, receivers (AccountArea), members.balance.
 */
public final class LightingArea implements Area {

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/lightingDeal/productDetail.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject[] found = deal(st, req.param("productId"));
                if (found == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该商品不在抢购中"));
                }
                JsonObject d = found[0];
                JsonObject dp = found[1];
                JsonObject p = st.first("mall_products", "id", dp.get("productId"));
                JsonObject detail = MallArea.detail(st, m, p);
                JsonObject sales = Json.obj("status", d.get("status"), "statusName", d.get("statusName"),
                        "limitInfo", d.get("subTitle"), "price", dp.get("price"),
                        "startDate", d.get("startDate"), "endDate", d.get("endDate"),
                        "quantity", dp.get("leftQuantity"), "leftQuantity", dp.get("leftQuantity"),
                        "minNum", dp.get("minQuantity"), "maxNum", dp.get("maxQuantity"),
                        "productId", p.get("id"), "purchaseTimes", 99, "inqueryTimes", MallArea.inqueryTimes(m),
                        "isAllowInquiry", p.get("allowInquiry"));
                detail.add("salesDetail", sales);
                return Reply.ok(Json.obj("success", true, "data", detail));
            }
        });

        // The flash-sale checkout: the item at its flash price, freight of the default level.
        s.route("/api/lightingDeal/info.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject[] found = deal(st, req.param("productId"));
                if (found == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该商品不在抢购中"));
                }
                int quantity = Integer.parseInt(req.param("quantity", "1"));
                String problem = quantityProblem(found[0], found[1], quantity);
                if (problem != null) {
                    return Reply.ok(Json.obj("success", false, "msg", problem));
                }
                JsonObject p = st.first("mall_products", "id", found[1].get("productId"));
                JsonObject r = receiver(st, m, req.param("receiverId"));
                JsonObject level = level(st, null);
                BigDecimal goods = found[1].get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity));
                BigDecimal freight = level == null ? BigDecimal.ZERO : level.get("freight").getAsBigDecimal();
                JsonObject data = Json.obj("prodSn", p.get("sn"), "productImage", p.get("image"), "productName", p.get("name"),
                        "quantity", quantity, "packInfo", p.get("packInfo"), "price", found[1].get("price"),
                        "goodsAmount", goods, "subFreight", freight, "subTotal", goods.add(freight),
                        "balance", m.has("balance") ? m.get("balance") : Json.of(0),
                        "defaultLogisticsLevel", level == null ? null : level.get("name"),
                        "logisticsLevelList", st.array("logistics_levels"));
                if (r != null) {
                    data.add("receiverId", r.get("id"));
                    data.add("receiverName", r.get("receiverName"));
                    data.add("receiverMobile", r.get("mobile"));
                    data.addProperty("receiverAddress", Json.str(r, "areaName") + Json.str(r, "address"));
                }
                return Reply.ok(Json.obj("success", true, "data", data));
            }
        });

        // Places the flash-sale order and pays it from the balance, at the freight the checkout
        // showed (info.jhtml's, the default level's: the screen does not ask again for a level picked).
        s.route("/api/lightingDeal/createOrder.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject[] found = deal(st, req.param("productId"));
                if (found == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该商品不在抢购中"));
                }
                if (!"begined".equals(Json.str(found[0], "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "抢购尚未开始"));
                }
                int quantity = Integer.parseInt(req.param("quantity", "1"));
                String problem = quantityProblem(found[0], found[1], quantity);
                if (problem != null) {
                    return Reply.ok(Json.obj("success", false, "msg", problem));
                }
                JsonObject r = receiver(st, m, req.param("receiverId"));
                if (r == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择收货地址"));
                }
                JsonObject level = level(st, req.param("logisticsLevel"));
                if (level == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择物流时效"));
                }
                BigDecimal goods = found[1].get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity));
                BigDecimal freight = level(st, null).get("freight").getAsBigDecimal();
                BigDecimal total = goods.add(freight);
                BigDecimal balance = m.has("balance") ? m.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
                if (balance.compareTo(total) < 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "账户余额不足，请充值"));
                }
                m.add("balance", Json.of(balance.subtract(total).setScale(2, RoundingMode.HALF_UP)));
                found[1].addProperty("leftQuantity", MallArea.num(found[1], "leftQuantity") - quantity);
                JsonObject p = st.first("mall_products", "id", found[1].get("productId"));
                JsonObject order = newOrder(st, m, r, "lightingDeal", total, freight,
                        Json.str(level, "name"), req.param("logisticsFirmName"), "paid");
                FinanceArea.accountTrade(st, m, total.negate(), "orderPay", "订单支付", "订单" + Json.str(order, "sn") + "余额支付", Json.str(order, "sn"), "余额");
                order.add("items", Json.arr(Json.obj("productId", p.get("id"), "productName", p.get("name"),
                        "image", p.get("image"), "quantity", quantity, "price", found[1].get("price"))));
                return Reply.ok(Json.obj("success", true, "data", Json.obj("id", Store.text(order.get("id")))));
            }
        });

        // Firms that deliver to a receiver (all firms; the receiver must be the member's).
        s.route("/api/members/receivers/logistics.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                if (receiver(st, req.member(), req.param("receiverId")) == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "请先选择收货地址"));
                }
                return Reply.ok(Json.obj("success", true, "data", st.array("logistics_firms")));
            }
        });

        // The order of the payment result page: a checkout's (mall_orders) or a quotation's (orders, OrderArea).
        s.route("/api/orders/detail.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject o = st.first("mall_orders", "id", req.param("orderId"));
                if (o == null || !Store.text(o.get("userId")).equals(Store.text(m.get("userId")))) {
                    o = OrderArea.ownOrder(s, req, req.param("orderId"));
                }
                if (o == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
                }
                JsonArray items = o.getAsJsonArray("items");
                if (items == null) {
                    // an order of the order list keeps its lines in its supplier groups
                    items = new JsonArray();
                    for (JsonObject it : OrderArea.items(o)) {
                        items.add(Json.obj("productName", it.get("productName"), "image", it.get("imageUrl"),
                                "quantity", it.get("quantity"), "price", it.get("price")));
                    }
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("orderSn", o.get("sn"),
                        "consignee", o.get("consignee"), "mobileNo", o.get("mobileNo"), "address", o.get("address"),
                        "orderItemList", items,
                        "redPacketInfo", Json.obj("isHasRedPacket", false, "isWxBind", false, "amount", 0))));
            }
        });
    }

    /** The deal and its entry of productId, or null when the product is in no flash sale. */
    static JsonObject[] deal(Store st, String productId) {
        for (JsonObject d : st.table("lighting_deals")) {
            for (JsonElement e : d.getAsJsonArray("products")) {
                JsonObject dp = e.getAsJsonObject();
                if (Store.text(dp.get("productId")).equals(productId)) {
                    return new JsonObject[]{d, dp};
                }
            }
        }
        return null;
    }

    static String quantityProblem(JsonObject d, JsonObject dp, int quantity) {
        if (quantity < MallArea.num(dp, "minQuantity")) {
            return "最少购买" + MallArea.num(dp, "minQuantity") + "件";
        }
        if (dp.has("maxQuantity") && quantity > MallArea.num(dp, "maxQuantity")) {
            return "每人限购" + MallArea.num(dp, "maxQuantity") + "件";
        }
        if (quantity > MallArea.num(dp, "leftQuantity")) {
            return "商品已抢完";
        }
        return null;
    }

    static JsonObject receiver(Store st, JsonObject m, String receiverId) {
        if (receiverId != null && !receiverId.isEmpty()) {
            JsonObject r = st.first("receivers", "id", receiverId);
            return r != null && Store.text(r.get("userId")).equals(Store.text(m.get("userId"))) ? r : null;
        }
        return CartArea.receiver(st, m);
    }

    /** The level named, or the default level when name is null. */
    static JsonObject level(Store st, String name) {
        for (JsonObject l : st.table("logistics_levels")) {
            if (name == null ? Json.bool(l, "isDefault") : name.equals(Json.str(l, "name"))) {
                return l;
            }
        }
        return null;
    }

    static JsonObject newOrder(Store st, JsonObject m, JsonObject r, String type, BigDecimal total, BigDecimal freight,
                               String level, String firm, String status) {
        long id = st.nextId("mall_orders");
        return st.insert("mall_orders", Json.obj("id", id, "sn", String.format("SO%08d", id), "userId", m.get("userId"),
                "orderType", type, "status", status, "consignee", r.get("receiverName"), "mobileNo", r.get("mobile"),
                "address", Json.str(r, "areaName") + Json.str(r, "address"), "amount", total, "freight", freight,
                "logisticsLevel", level, "logisticsFirmName", firm));
    }
}
