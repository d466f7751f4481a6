package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders and their items (jobs J030-J034): the order list by status with its counts, cancelling an
 * unpaid order, an order's detail, confirming receipt, rejecting or cancelling items, the
 * post-order lottery check and its draw page, an item's logistics steps; the older order list and
 * reviewing a completed order (J039).
 *
 * Table orders: {id, sn, userId, orderType "SO", status ("unpaid" until paid, then "paid";
 * "cancelled"), orderDate (ms), chainShopId, chainShopName, consignee, mobileNo, address,
 * logisticsLevelName, invoiceInfo, paymentMethodName, orderMemo, couponDiscount, onlinePayDiscount,
 * promotionDiscount, balanceDiscount, canDrawLottery, groups: [{groupId, supplierId, supplierName,
 * complainTel, users: [{userName, mobile, fixPhone, imUserName}], items: [{orderItemId, productId,
 * productName, productSn, imageUrl, brand, quality, warrantyInfo, prodState, price, quantity,
 * enquiryId, reserve, status, reason}]}]}.
 * Item status: unpaid, undeliveried (paid, not shipped), delivered (shipped), received, rejected,
 * cancelled, returning, returned. Amounts are summed from the items that are not cancelled.
 * Table shipping_orders {id, userId, status "unpaid"/"paid", ...} gives the unpaid shipping count.
 * Orders created by checkout (mall_orders) are added to table orders when read (syncMallOrders).
 */
public final class OrderArea implements Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(final Server s) {
        // Order groups of the list, filtered by the status tab and the filters, one page at a time.
        s.route("/api/members/orders/group/list.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject q = query(req);
            String status = str(q, "status");
            List<JsonObject> mine = new ArrayList<>();
            synchronized (s.store()) {
                syncMallOrders(s, m.get("userId"));
                for (JsonObject o : s.store().where("orders", "userId", m.get("userId"))) {
                    if (matches(o, q) && hasStatus(o, status)) {
                        mine.add(o);
                    }
                }
                mine.sort((a, b) -> Long.compare(Json.num(b, "orderDate"), Json.num(a, "orderDate")));
                int page = Math.max(1, (int) num(q, "pageNumber", 1));
                int from = (page - 1) * PAGE_SIZE;
                JsonArray list = new JsonArray();
                for (int i = from; i < Math.min(mine.size(), from + PAGE_SIZE); i++) {
                    list.add(listEntry(mine.get(i)));
                }
                List<JsonObject> all = s.store().where("orders", "userId", m.get("userId"));
                int unpaid = 0, undelivered = 0, unresolved = 0;
                for (JsonObject o : all) {
                    if (hasStatus(o, "unpaid")) unpaid++;
                    if (hasStatus(o, "undeliveried")) undelivered++;
                    if (hasStatus(o, "unresolved")) unresolved++;
                }
                int unpaidShipping = 0;
                for (JsonObject so : s.store().where("shipping_orders", "userId", m.get("userId"))) {
                    if ("unpaid".equals(Json.str(so, "status"))) unpaidShipping++;
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "orderList", list,
                        "hasNext", mine.size() > from + PAGE_SIZE,
                        "canSelectChainShops", Json.bool(m, "isCanSelectChainList"),
                        "chainShopId", Json.num(m, "chainShopId"),
                        "unPaidNum", unpaid,
                        "unresolvedNum", unresolved,
                        "unDeliveriedNum", undelivered,
                        "unPayShipOrderStat", Json.obj("unPayNum", unpaidShipping))));
            }
        });

        // Totals of the orders the filters select: bought, cancelled, rejected and returned amounts.
        s.route("/api/members/orders/group/order/stat.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject q = query(req);
            double total = 0, cancelled = 0, rejected = 0, returned = 0;
            synchronized (s.store()) {
                syncMallOrders(s, m.get("userId"));
                for (JsonObject o : s.store().where("orders", "userId", m.get("userId"))) {
                    if (!matches(o, q)) continue;
                    for (JsonObject it : items(o)) {
                        double amount = amount(it);
                        String st = Json.str(it, "status");
                        if ("cancelled".equals(st)) cancelled += amount;
                        else if ("rejected".equals(st)) rejected += amount;
                        else if ("returned".equals(st)) returned += amount;
                        else total += amount;
                    }
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "totalAmount", round(total), "cancelAmount", round(cancelled),
                    "rejectAmount", round(rejected), "returnAmount", round(returned))));
        });

        // Cancel a whole order: only an unpaid order of the caller.
        s.route("/api/members/orders/cancel.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                syncMallOrders(s, req.member().get("userId"));
                JsonObject o = ownOrder(s, req, field(req, "orderId"));
                if (o == null) return fail("订单不存在");
                if (!"unpaid".equals(Json.str(o, "status"))) return fail("该订单已付款，不能取消");
                o.addProperty("status", "cancelled");
                JsonObject mall = o.has("mallOrderId") ? s.store().first("mall_orders", "id", o.get("mallOrderId")) : null;
                if (mall != null) {
                    mall.addProperty("status", "cancelled");
                    giveBack(s.store(), req.member(), mall);
                }
                String reason = field(req, "reason");
                for (JsonObject it : items(o)) {
                    it.addProperty("status", "cancelled");
                    if (reason != null) it.addProperty("reason", reason);
                }
                return Reply.ok(Json.obj("success", true, "msg", "订单已取消"));
            }
        });

        // One order with its items grouped per supplier, amounts and the buttons that apply.
        s.route("/api/members/orders/orderDetail.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                syncMallOrders(s, req.member().get("userId"));
                JsonObject o = ownOrder(s, req, req.param("orderId"));
                if (o == null) return fail("订单不存在");
                // An item's return is its latest return case (the appeal names it; its answer, when rejected).
                for (JsonObject it : items(o)) {
                    JsonObject r = AfterSaleArea.latest(s, it, "return");
                    if (r != null) {
                        it.add("returnOrderId", r.get("id"));
                        it.addProperty("returnRejected", "rejected".equals(Json.str(r, "status")));
                    }
                }
                return Reply.ok(Json.obj("success", true, "data", detail(o)));
            }
        });

        // Confirm receipt of everything shipped in an order (supplierOrderId = the order id).
        s.route("/api/members/orders/go/confirmReceived.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject o = ownOrder(s, req, field(req, "supplierOrderId"));
                if (o == null) return fail("订单不存在");
                int n = 0;
                for (JsonObject it : items(o)) {
                    if ("delivered".equals(Json.str(it, "status"))) {
                        it.addProperty("status", "received");
                        n++;
                    }
                }
                if (n == 0) return fail("没有待收货的商品");
                afterReceipt(o);
                return Reply.ok(Json.obj("success", true, "msg", "确认收货成功"));
            }
        });

        s.route("/api/members/orders/confirmReceiveOrderItem.jhtml", Server.Auth.USER, req ->
                changeItem(s, req, "delivered", "received", "确认收货成功", "该商品不能确认收货"));
        s.route("/api/members/orders/rejectOrderItem.jhtml", Server.Auth.USER, req ->
                changeItem(s, req, "delivered", "rejected", "拒收成功", "该商品不能拒收"));
        s.route("/api/members/orders/cancelOrderItem.jhtml", Server.Auth.USER, req ->
                changeItem(s, req, null, "cancelled", "取消成功", "该商品不能取消"));

        // The supplier's answer to a rejected item.
        s.route("/api/members/orders/rejectOrderAuditInfo.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject[] found = ownItem(s, req, field(req, "orderItemId"));
                if (found == null || !"rejected".equals(Json.str(found[1], "status"))) return fail("没有拒收记录");
                JsonObject it = found[1];
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "prdName", Json.str(it, "productName"),
                        "returnQuantity", Json.num(it, "quantity"),
                        "quantity", Json.num(it, "quantity"),
                        "price", it.get("price"),
                        "returnReason", Json.str(it, "reason"),
                        "resolveResultMsg", it.has("resolveResultMsg") ? Json.str(it, "resolveResultMsg") : "供应商处理中",
                        "resolveReason", Json.str(it, "resolveReason"))));
            }
        });

        // Logistics steps of one of the caller's order items (table order_logistics {orderItemId,
        // logisticsLogs[], backLogisticsLogs[]}, newest step first); none until the item ships.
        s.route("/api/members/orders/po/{id}/logistics/logs.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject[] found = ownItem(s, req, req.pathParam("id"));
                if (found == null) return fail("商品不存在");
                JsonObject log = s.store().first("order_logistics", "orderItemId", req.pathParam("id"));
                JsonArray out = new JsonArray(), back = new JsonArray();
                if (log != null && log.has("logisticsLogs")) out = log.getAsJsonArray("logisticsLogs");
                if (log != null && log.has("backLogisticsLogs")) back = log.getAsJsonArray("backLogisticsLogs");
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "logisticsLogs", out, "backLogisticsLogs", back)));
            }
        });

        // The older order list (OrderVO): by status ("unshipped", "shipped", "completed",
        // "cancelled", "return", "unreview" = completed and not yet reviewed), product name, dates.
        s.route("/api/members/orders/list.jhtml", Server.Auth.USER, req -> {
            JsonObject q = query(req);
            String status = str(q, "status");
            String ship = str(q, "shipStatus");
            synchronized (s.store()) {
                syncMallOrders(s, req.member().get("userId"));
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject o : s.store().where("orders", "userId", req.member().get("userId"))) {
                    JsonObject f = q.deepCopy();
                    if (f.has("prdName")) f.add("productName", f.get("productName") == null ? f.get("prdName") : f.get("productName"));
                    if (!matches(o, f)) continue;
                    if (!oldStatus(o, status) || !oldStatus(o, ship)) continue;
                    mine.add(o);
                }
                mine.sort((a, b) -> Long.compare(Json.num(b, "orderDate"), Json.num(a, "orderDate")));
                int page = Math.max(1, (int) num(q, "pageNumber", 1));
                int from = (page - 1) * PAGE_SIZE;
                JsonArray list = new JsonArray();
                for (int i = from; i < Math.min(mine.size(), from + PAGE_SIZE); i++) list.add(oldEntry(s, mine.get(i)));
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "orderList", list, "hasNext", mine.size() > from + PAGE_SIZE)));
            }
        });

        // Review of a completed order: the shop scores and comment, with each item's score and
        // comment, go to the shop's reviews; the order cannot be reviewed twice.
        s.route("/api/orders/reviews/review.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject o = ownOrder(s, req, field(req, "order.id"));
                if (o == null) return fail("订单不存在");
                if (!hasStatus(o, "completed") || Json.bool(o, "reviewed")) return fail("该订单不能评价");
                String shopId = field(req, "supplierShopId");
                if (shopId == null || s.store().first("shops", "id", shopId) == null) return fail("店铺不存在");
                JsonObject m = req.member();
                JsonArray items = new JsonArray();
                for (int i = 0; i < num(query(req), "itemCount", 0); i++) {
                    items.add(Json.obj("orderItemId", num(query(req), "items_" + i + "_orderItemId", 0),
                            "score", num(query(req), "items_" + i + "_score", 5), "content", field(req, "items_" + i + "_content"),
                            "images", field(req, "items_" + i + "_images")));
                }
                s.store().insert("shop_reviews", Json.obj("shopId", Long.parseLong(shopId), "items", items,
                        "memberName", Json.str(m, "shortName"), "memberUserIcon", Json.str(m, "imAvatar"),
                        "reviewDate", System.currentTimeMillis(),
                        "techScore", num(query(req), "techScore", 5), "serviceScore", num(query(req), "serviceScore", 5),
                        "afterSaleScore", num(query(req), "afterSaleScore", 5),
                        "content", field(req, "shopReviewContent")));
                o.addProperty("reviewed", true);
                return Reply.ok(Json.obj("success", true, "msg", "评价成功"));
            }
        });

        // Whether the order may draw the post-order lottery (status 200 when it may).
        s.route("/api/members/orders/go/{id}/drawLottery.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject o = ownOrder(s, req, req.pathParam("id"));
                if (o == null) return fail("订单不存在");
                if (!Json.bool(o, "canDrawLottery")) {
                    return Reply.ok(Json.obj("success", false, "status", 400, "msg", "该订单不能抽奖"));
                }
                return Reply.ok(Json.obj("success", true, "status", 200));
            }
        });

        // The draw page the order's draw icon opens (OrderId, UK = the member's user token): a plain
        // HTML page built from the order, for an order of that member; 404 for any other.
        s.route("/icar/share/DrawLottery.html", Server.Auth.NONE, req -> {
            synchronized (s.store()) {
                JsonObject m = s.store().first("members", "token", req.param("UK"));
                JsonObject o = s.store().first("orders", "id", req.param("OrderId"));
                if (m == null || o == null || !Store.text(o.get("userId")).equals(Store.text(m.get("userId")))) {
                    return MessagesArea.notFound();
                }
                StringBuilder content = new StringBuilder();
                for (JsonObject it : items(o)) {
                    content.append(Json.str(it, "productName")).append(" ×").append(Json.num(it, "quantity")).append("<br>");
                }
                return MessagesArea.html(Json.obj("title", "订单抽奖 " + Json.str(o, "sn"), "createDate", o.get("orderDate"),
                        "content", content.toString()));
            }
        });
    }

    // ---- request helpers -------------------------------------------------------------------

    /** Query/form fields merged with a JSON body (the list sends its filter as JSON). */
    static JsonObject query(Req req) {
        JsonObject q = new JsonObject();
        for (String k : req.fields().keySet()) {
            q.addProperty(k, req.param(k));
        }
        JsonElement body = req.body().trim().startsWith("{") ? req.json() : null;
        if (body != null && body.isJsonObject()) {
            for (String k : body.getAsJsonObject().keySet()) {
                JsonElement v = body.getAsJsonObject().get(k);
                if (!v.isJsonNull()) q.add(k, v);
            }
        }
        return q;
    }

    static String field(Req req, String name) {
        String v = req.param(name);
        if (v != null) return v;
        return str(query(req), name);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String k, long dflt) {
        String v = str(o, k);
        if (v == null || v.isEmpty()) return dflt;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static double dbl(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Reply fail(String msg) {
        return Reply.ok(Json.obj("success", false, "msg", msg));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- order rules ----------------------------------------------------------------------

    static List<JsonObject> items(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        if (!o.has("groups")) return out;
        for (JsonElement g : o.getAsJsonArray("groups")) {
            for (JsonElement it : g.getAsJsonObject().getAsJsonArray("items")) {
                out.add(it.getAsJsonObject());
            }
        }
        return out;
    }

    static double amount(JsonObject it) {
        return it.get("price").getAsDouble() * Json.num(it, "quantity");
    }

    static boolean anyItem(JsonObject o, String... statuses) {
        for (JsonObject it : items(o)) {
            for (String st : statuses) {
                if (st.equals(Json.str(it, "status"))) return true;
            }
        }
        return false;
    }

    /** Whether an order belongs on a status tab ("" or null = all). */
    static boolean hasStatus(JsonObject o, String status) {
        if (status == null || status.isEmpty()) return true;
        boolean cancelled = "cancelled".equals(Json.str(o, "status"));
        switch (status) {
            case "unpaid":
                return "unpaid".equals(Json.str(o, "status"));
            case "undeliveried":
                return !cancelled && anyItem(o, "undeliveried");
            case "unresolved":
                return !cancelled && anyItem(o, "delivered");
            case "afterSale":
                return anyItem(o, "rejected", "returning", "returned");
            case "completed":
                return !cancelled && !"unpaid".equals(Json.str(o, "status"))
                        && !anyItem(o, "undeliveried", "delivered", "unpaid");
            default:
                return status.equals(Json.str(o, "status"));
        }
    }

    /** Product name, chain shop and date filters. */
    static boolean matches(JsonObject o, JsonObject q) {
        String name = str(q, "productName");
        if (name != null && !name.isEmpty()) {
            boolean hit = false;
            for (JsonObject it : items(o)) {
                String pn = Json.str(it, "productName");
                if (pn != null && pn.contains(name)) hit = true;
            }
            if (!hit) return false;
        }
        String sn = str(q, "orderSn");
        if (sn != null && !sn.isEmpty() && !sn.equals(Json.str(o, "sn"))) return false;
        long chain = num(q, "chainShopId", 0);
        if (chain != 0 && chain != Json.num(o, "chainShopId")) return false;
        long start = num(q, "startDate", 0), end = num(q, "endDate", 0);
        long date = Json.num(o, "orderDate");
        if (start != 0 && date < start) return false;
        if (end != 0 && date > end) return false;
        return true;
    }

    static String statusName(String st) {
        switch (st == null ? "" : st) {
            case "unpaid": return "待付款";
            case "undeliveried": return "待发货";
            case "delivered": return "已发货";
            case "received": return "已收货";
            case "rejected": return "已拒收";
            case "cancelled": return "已取消";
            case "returning": return "退货中";
            case "returned": return "已退货";
            default: return "";
        }
    }

    static double payable(JsonObject o) {
        double sum = 0;
        for (JsonObject it : items(o)) {
            if (!"cancelled".equals(Json.str(it, "status"))) sum += amount(it);
        }
        return sum;
    }

    static double discounts(JsonObject o) {
        return -dbl(o, "freight") + dbl(o, "couponDiscount") + dbl(o, "onlinePayDiscount")
                + dbl(o, "promotionDiscount") + dbl(o, "balanceDiscount");
    }

    static JsonObject supplierUser(JsonObject g, JsonObject u) {
        return Json.obj("supplierName", Json.str(g, "supplierName"), "complainTel", Json.str(g, "complainTel"),
                "userName", Json.str(u, "userName"), "mobile", Json.str(u, "mobile"),
                "fixPhone", Json.str(u, "fixPhone"), "imUserName", Json.str(u, "imUserName"), "select", false);
    }

    static JsonObject itemView(JsonObject g, JsonObject it, boolean detail) {
        String st = Json.str(it, "status");
        JsonObject v = Json.obj(
                "orderItemId", it.get("orderItemId"), "productId", it.get("productId"),
                "enquiryId", Json.num(it, "enquiryId"),
                "productName", Json.str(it, "productName"), "productSn", Json.str(it, "productSn"),
                "imageUrl", Json.str(it, "imageUrl"), "brand", Json.str(it, "brand"),
                "quality", Json.str(it, "quality"), "warrantyInfo", Json.str(it, "warrantyInfo"),
                "prodState", Json.str(it, "prodState"), "reserve", Json.bool(it, "reserve"),
                "price", it.get("price"), "quantity", Json.num(it, "quantity"),
                "orderItemStatusName", statusName(st),
                "deliveryStatusName", "delivered".equals(st) ? "运输中" : null,
                "isShowLogisticsInfoBtn", "delivered".equals(st) || "received".equals(st),
                "supplierInfo", Json.obj("supplierName", Json.str(g, "supplierName"), "complainTel", Json.str(g, "complainTel"),
                        "managerList", new JsonArray()));
        if (detail) {
            v.addProperty("actualPayPrice", it.get("price").getAsDouble());
            v.addProperty("returnOrderId", Json.num(it, "returnOrderId"));
            v.addProperty("isCanCancel", "undeliveried".equals(st));
            v.addProperty("isCanConfirmReceived", "delivered".equals(st));
            v.addProperty("isCanReject", "delivered".equals(st));
            v.addProperty("canReturnApply", "received".equals(st));
            v.addProperty("isShowRejectReply", "rejected".equals(st));
            v.addProperty("isShowReturnReply", "returning".equals(st) && Json.bool(it, "returnRejected"));
            v.addProperty("isShowReturnComplete", "returned".equals(st));
            v.addProperty("isShowAfterSaleBtn", "received".equals(st));
            if (it.has("reason")) v.addProperty("afterSaleInfo", Json.str(it, "reason"));
        }
        return v;
    }

    static JsonObject groupView(JsonObject g, boolean detail) {
        JsonArray users = new JsonArray();
        if (g.has("users")) {
            for (JsonElement u : g.getAsJsonArray("users")) users.add(supplierUser(g, u.getAsJsonObject()));
        }
        JsonArray list = new JsonArray();
        for (JsonElement it : g.getAsJsonArray("items")) list.add(itemView(g, it.getAsJsonObject(), detail));
        return Json.obj("groupId", g.get("groupId"), "orderItemId", list.size() == 0 ? 0 : list.get(0).getAsJsonObject().get("orderItemId"),
                "displayName", Json.str(g, "supplierName"),
                "supplierUserList", users, "orderItemList", list);
    }

    static JsonObject listEntry(JsonObject o) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : o.getAsJsonArray("groups")) groups.add(groupView(g.getAsJsonObject(), false));
        boolean unpaid = "unpaid".equals(Json.str(o, "status"));
        return Json.obj("orderId", o.get("id"), "orderType", Json.str(o, "orderType"),
                "sn", Json.str(o, "sn"), "orderDate", Json.num(o, "orderDate"),
                "chainShopName", Json.str(o, "chainShopName"),
                "canDrawLottery", Json.bool(o, "canDrawLottery"),
                "isShowPayBtn", unpaid, "isShowCancelAllBtn", unpaid,
                "actualPayAmount", round(payable(o) - discounts(o)),
                "groupList", groups);
    }

    static JsonObject detail(JsonObject o) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : o.getAsJsonArray("groups")) groups.add(groupView(g.getAsJsonObject(), true));
        boolean unpaid = "unpaid".equals(Json.str(o, "status"));
        int kinds = 0, count = 0;
        for (JsonObject it : items(o)) {
            kinds++;
            count += Json.num(it, "quantity");
        }
        double subTotal = payable(o);
        return Json.obj("sn", Json.str(o, "sn"), "orderDate", Json.num(o, "orderDate"),
                "chainShopName", Json.str(o, "chainShopName"), "consignee", Json.str(o, "consignee"),
                "mobileNo", Json.str(o, "mobileNo"), "address", Json.str(o, "address"),
                "logisticsLevelName", Json.str(o, "logisticsLevelName"), "invoiceInfo", Json.str(o, "invoiceInfo"),
                "paymentMethodName", Json.str(o, "paymentMethodName"), "orderMemo", Json.str(o, "orderMemo"),
                "productTypeNum", kinds, "productNum", count,
                "isShowPayBtn", unpaid, "isShowCancelAllBtn", unpaid,
                "isCanTotalReceived", !"cancelled".equals(Json.str(o, "status")) && anyItem(o, "delivered"),
                "subTotalPrice", round(subTotal),
                "couponDiscount", dbl(o, "couponDiscount"), "onlinePayDiscount", dbl(o, "onlinePayDiscount"),
                "promotionDiscount", dbl(o, "promotionDiscount"), "balanceDiscount", dbl(o, "balanceDiscount"),
                "actualPayAmount", round(subTotal - discounts(o)),
                "groupList", groups);
    }

    static boolean oldStatus(JsonObject o, String status) {
        if (status == null || status.isEmpty()) return true;
        switch (status) {
            case "unshipped": return hasStatus(o, "undeliveried");
            case "shipped": return hasStatus(o, "unresolved");
            case "return": return anyItem(o, "returning", "returned");
            case "unreview": return hasStatus(o, "completed") && !Json.bool(o, "reviewed");
            default: return hasStatus(o, status);
        }
    }

    static JsonObject oldEntry(Server s, JsonObject o) {
        JsonArray items = new JsonArray(), shops = new JsonArray();
        int qty = 0;
        for (JsonElement ge : o.getAsJsonArray("groups")) {
            JsonObject g = ge.getAsJsonObject();
            JsonObject shop = s.store().first("shops", "supplierId", g.get("supplierId"));
            shops.add(Json.obj("supplierShopId", shop == null ? null : shop.get("id"), "shopName", Json.str(g, "supplierName")));
            for (JsonElement ie : g.getAsJsonArray("items")) {
                JsonObject it = ie.getAsJsonObject();
                qty += Json.num(it, "quantity");
                items.add(Json.obj("orderItemId", it.get("orderItemId"), "orderItemName", Json.str(it, "productName"),
                        "orderItemStatusName", statusName(Json.str(it, "status")), "supplierName", Json.str(g, "supplierName"),
                        "imageUrl", Json.str(it, "imageUrl"), "packageInfo", Json.str(it, "brand"),
                        "price", it.get("price"), "quantity", Json.num(it, "quantity")));
            }
        }
        String st = Json.str(o, "status");
        String name = "cancelled".equals(st) ? "已取消" : "unpaid".equals(st) ? "待付款"
                : hasStatus(o, "completed") ? "已完成" : hasStatus(o, "unresolved") ? "已发货" : "待发货";
        return Json.obj("orderId", Store.text(o.get("id")), "orderSn", Json.str(o, "sn"),
                "orderDate", Json.num(o, "orderDate"), "orderStatus", name,
                "actualPayAmount", round(payable(o) - discounts(o)), "totalFreight", 0,
                "totalQuantity", qty, "reserve", false,
                "canReview", hasStatus(o, "completed") && !Json.bool(o, "reviewed"),
                "orderItemList", items, "shopOrders", shops);
    }

    /** What a cancelled unpaid order held comes back: the balance it used (with its statement line), its coins and its coupon. */
    static void giveBack(Store st, JsonObject m, JsonObject mall) {
        java.math.BigDecimal held = java.math.BigDecimal.valueOf(dbl(mall, "balanceDiscount"));
        if (held.signum() > 0) {
            m.add("balance", Json.of(SettleArea.balance(m).add(held)));
            FinanceArea.accountTrade(st, m, held, "orderCancel", "订单取消", "订单" + Json.str(mall, "sn") + "取消退回余额", Json.str(mall, "sn"), "余额");
        }
        if (MallArea.num(mall, "coinsUsed") > 0) {
            m.addProperty("coinBalance", MallArea.num(m, "coinBalance") + MallArea.num(mall, "coinsUsed"));
            AccountArea.coinBill(st, m, MallArea.num(mall, "coinsUsed"), "退回", "订单" + Json.str(mall, "sn") + "取消");
        }
        JsonObject c = mall.has("usedCouponId") ? st.first("coupons", "id", mall.get("usedCouponId")) : null;
        if (c != null) c.addProperty("status", "unused");
    }

    /**
     * Orders that checkout created (table mall_orders, see SettleArea) join this table the first
     * time the member's orders are read, their lines grouped by their products' firms. A mall order
     * paid since then makes its unpaid lines waiting for delivery; one cancelled here is cancelled
     * there too.
     */
    static void syncMallOrders(Server s, Object userId) {
        for (JsonObject mall : s.store().where("mall_orders", "userId", userId)) {
            JsonObject o = s.store().first("orders", "mallOrderId", mall.get("id"));
            String st = Json.str(mall, "status");
            if (o == null) {
                java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
                long n = 0;
                if (mall.has("items")) {
                    for (JsonElement e : mall.getAsJsonArray("items")) {
                        JsonObject l = e.getAsJsonObject();
                        JsonObject p = s.store().first("mall_products", "id", l.get("productId"));
                        JsonObject brand = p == null ? null : s.store().first("mall_brands", "id", p.get("brandId"));
                        String firm = Json.str(p, "firmName") == null ? "小羊配件商城" : Json.str(p, "firmName");
                        JsonObject g = groups.computeIfAbsent(firm, k -> Json.obj("groupId", groups.size(), "supplierId", 0,
                                "supplierName", k, "complainTel", "", "users", new JsonArray(), "items", new JsonArray()));
                        g.getAsJsonArray("items").add(Json.obj("orderItemId", 100000 * Json.num(mall, "id") + (++n),
                                "productId", l.get("productId"), "productName", Json.str(l, "productName"),
                                "productSn", p == null ? null : Json.str(p, "sn"), "imageUrl", Json.str(l, "image"),
                                "brand", brand == null ? null : Json.str(brand, "name"), "quality", p == null ? null : Json.str(p, "quality"),
                                "warrantyInfo", p == null ? null : Json.str(p, "warranty"),
                                "prodState", "现货", "price", l.get("price"), "quantity", Json.num(l, "quantity"),
                                "enquiryId", 0, "reserve", false, "status", "unpaid"));
                    }
                }
                o = Json.obj("id", s.store().nextId("orders"), "mallOrderId", mall.get("id"), "sn", Json.str(mall, "sn"),
                        "userId", userId, "orderType", "SO", "status", "unpaid", "orderDate", System.currentTimeMillis(),
                        "chainShopId", 0, "chainShopName", "", "consignee", Json.str(mall, "consignee"),
                        "mobileNo", Json.str(mall, "mobileNo"), "address", Json.str(mall, "address"),
                        "logisticsLevelName", mall.has("logisticsLevel") ? Json.str(LightingArea.level(s.store(), Json.str(mall, "logisticsLevel")), "text") : null,
                        "invoiceInfo", invoiceInfo(Json.str(mall, "invoiceType")),
                        "paymentMethodName", "在线支付", "orderMemo", "",
                        "freight", dbl(mall, "freight"), "couponDiscount", dbl(mall, "couponDiscount"),
                        "onlinePayDiscount", 0, "promotionDiscount", 0, "balanceDiscount", dbl(mall, "balanceDiscount"),
                        "canDrawLottery", false,
                        "groups", Json.arr(groups.values().toArray()));
                s.store().insert("orders", o);
            }
            if ("paid".equals(st) && "unpaid".equals(Json.str(o, "status"))) {
                o.addProperty("status", "paid");
                for (JsonObject it : items(o)) {
                    if ("unpaid".equals(Json.str(it, "status"))) it.addProperty("status", "undeliveried");
                }
            }
            if ("cancelled".equals(st) && !"cancelled".equals(Json.str(o, "status"))) {
                o.addProperty("status", "cancelled");
                for (JsonObject it : items(o)) it.addProperty("status", "cancelled");
            }
        }
    }

    /** The invoice an order asked for (the checkout's invoiceType none, simple or particular), as its detail shows it. */
    static String invoiceInfo(String invoiceType) {
        return "particular".equals(invoiceType) ? "增值税专用发票" : "simple".equals(invoiceType) ? "增值税普通发票" : "不开发票";
    }

    static JsonObject ownOrder(Server s, Req req, String id) {
        if (id == null) return null;
        JsonObject o = s.store().first("orders", "id", id);
        if (o == null || !Store.text(o.get("userId")).equals(Store.text(req.member().get("userId")))) return null;
        return o;
    }

    /** {order, item} of the caller's order item, or null. */
    static JsonObject[] ownItem(Server s, Req req, String orderItemId) {
        if (orderItemId == null) return null;
        for (JsonObject o : s.store().where("orders", "userId", req.member().get("userId"))) {
            for (JsonObject it : items(o)) {
                if (orderItemId.equals(Store.text(it.get("orderItemId")))) return new JsonObject[]{o, it};
            }
        }
        return null;
    }

    /** Once nothing is left to ship or receive, a paid order can draw the lottery. */
    static void afterReceipt(JsonObject o) {
        if (!anyItem(o, "undeliveried", "delivered") && o.has("lotteryOnComplete")) {
            o.addProperty("canDrawLottery", Json.bool(o, "lotteryOnComplete"));
        }
    }

    /** Moves one item from the status it must have (null: unpaid or undeliveried) to another. */
    static Reply changeItem(Server s, Req req, String from, String to, String ok, String refused) {
        synchronized (s.store()) {
            JsonObject[] found = ownItem(s, req, field(req, "orderItemId"));
            if (found == null) return fail("商品不存在");
            JsonObject it = found[1];
            String st = Json.str(it, "status");
            boolean allowed = from == null ? ("unpaid".equals(st) || "undeliveried".equals(st)) : from.equals(st);
            if (!allowed) return fail(refused);
            it.addProperty("status", to);
            String reason = field(req, "reason");
            if (reason != null) it.addProperty("reason", reason);
            if (!anyItem(found[0], "unpaid", "undeliveried", "delivered", "received", "rejected", "returning", "returned")) {
                found[0].addProperty("status", "cancelled");
            }
            afterReceipt(found[0]);
            return Reply.ok(Json.obj("success", true, "msg", ok));
        }
    }
}
