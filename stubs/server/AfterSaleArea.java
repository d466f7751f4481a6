package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * After-sales of order items (jobs J035-J037): what an item allows (return / exchange), applying
 * for a return or an exchange, the return's audit result, confirming / cancelling / appealing a
 * return, the after-sales list with its filters, and cancelling or confirming an exchange.
 *
 * Items are those of table orders (see OrderArea). Table after_sales: {id, orderItemId, userId,
 * type ("return" / "exchange"), status ("applied" = waiting for the supplier, "approved",
 * "rejected", "appealed", "completed", "cancelled"), quantity, amount, reason, reasonDesc, images[]
 * (a return's), reasonImages[] (an exchange's), receiveFlag, installFlag, packageFlag (as the form
 * sent them), applyDate, resolveResultMsg, resolveReason, confirmQuantity}. Applying moves the item to
 * "returning"; a completed return makes it "returned"; a cancelled one gives it back "received".
 * A return is for at most the bought quantity and at most its paid amount.
 */
public final class AfterSaleArea implements Area {

    static final String[] RETURN_REASONS = {"质量问题", "发错货", "商品破损", "不想要了"};
    static final String[] EXCHANGE_REASONS = {"质量问题", "发错货", "型号不符"};

    @Override
    public void register(final Server s) {
        s.route("/api/members/orders/afterSale/detail.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject[] f = OrderArea.ownItem(s, req, req.param("orderItemId"));
                if (f == null) return OrderArea.fail("商品不存在");
                return Reply.ok(Json.obj("success", true, "data", detail(s, f[0], f[1])));
            }
        });

        s.route("/api/members/orders/json/returnOrderApply.jhtml", Server.Auth.USER, req -> apply(s, req, "return",
                OrderArea.field(req, "returnQuantity"), OrderArea.field(req, "returnAmount")));
        s.route("/api/members/orders/returnOrderApply.jhtml", Server.Auth.USER, req -> apply(s, req, "return",
                OrderArea.field(req, "returnQuantity"), OrderArea.field(req, "returnAmount")));
        s.route("/api/members/orders/exchange/apply.jhtml", Server.Auth.USER, req -> apply(s, req, "exchange",
                OrderArea.field(req, "exchangeNum"), "0"));

        // The return's audit result, for the item (orderItemId) of the caller.
        s.route("/api/members/orders/returnOrderAuditInfo.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject[] f = OrderArea.ownItem(s, req, OrderArea.field(req, "orderItemId"));
                JsonObject a = f == null ? null : latest(s, f[1], "return");
                if (a == null) return OrderArea.fail("没有退货记录");
                JsonObject it = f[1];
                String st = Json.str(a, "status");
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "prdName", Json.str(it, "productName"), "price", it.get("price"),
                        "quantity", Json.num(it, "quantity"), "returnQuantity", Json.num(a, "quantity"),
                        "returnAmount", OrderArea.dbl(a, "amount"), "returnReason", Json.str(a, "reason"),
                        "returnDate", Json.num(a, "applyDate"), "resolveResult", st,
                        "resolveResultMsg", statusName(st), "resolveReason", Json.str(a, "resolveReason"),
                        "confirmReturnQuantity", Json.num(a, "confirmQuantity"),
                        "rfAmount", "completed".equals(st) ? OrderArea.dbl(a, "amount") : 0,
                        "isShowAppealBtn", "rejected".equals(st))));
            }
        });

        // The garage accepts the supplier's answer: an approved return is completed.
        s.route("/api/members/orders/confirmReturnOrder.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject[] f = OrderArea.ownItem(s, req, OrderArea.field(req, "orderItemId"));
                JsonObject a = f == null ? null : latest(s, f[1], "return");
                if (a == null || !"approved".equals(Json.str(a, "status"))) return OrderArea.fail("退货尚未通过审核");
                a.addProperty("status", "completed");
                f[1].addProperty("status", "returned");
                return Reply.ok(Json.obj("success", true, "msg", "已确认"));
            }
        });

        // Cancelling a return (not possible once completed) gives the item back.
        s.route("/api/members/orders/cancelReturnOrder.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject[] f = OrderArea.ownItem(s, req, OrderArea.field(req, "orderItemId"));
                JsonObject a = f == null ? null : latest(s, f[1], "return");
                if (a == null || !open(a)) return OrderArea.fail("该退货不能取消");
                a.addProperty("status", "cancelled");
                f[1].addProperty("status", "received");
                return Reply.ok(Json.obj("success", true, "msg", "已取消退货"));
            }
        });

        // Appeal a rejected return (returnOrderId = the return's id), with a reason.
        s.route("/api/members/orders/returnOrderAppeal.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject a = s.store().first("after_sales", "id", OrderArea.field(req, "returnOrderId"));
                if (a == null || !Store.text(a.get("userId")).equals(Store.text(req.member().get("userId")))) {
                    return OrderArea.fail("退货单不存在");
                }
                if (!"rejected".equals(Json.str(a, "status"))) return OrderArea.fail("只有被驳回的退货可以申诉");
                String reason = OrderArea.field(req, "reason");
                if (reason == null || reason.trim().isEmpty()) return OrderArea.fail("请填写申诉理由");
                a.addProperty("status", "appealed");
                a.addProperty("appealReason", reason);
                return Reply.ok(Json.obj("success", true, "msg", "申诉已提交"));
            }
        });

        // Suppliers the caller has bought from (for the after-sales filter).
        s.route("/api/members/supplier/list.jhtml", Server.Auth.USER, req -> {
            List<String> seen = new ArrayList<>();
            JsonArray out = new JsonArray();
            for (JsonObject o : s.store().where("orders", "userId", req.member().get("userId"))) {
                for (JsonElement g : o.getAsJsonArray("groups")) {
                    String id = Store.text(g.getAsJsonObject().get("supplierId"));
                    if (seen.contains(id)) continue;
                    seen.add(id);
                    out.add(Json.obj("supplierId", g.getAsJsonObject().get("supplierId"),
                            "name", Json.str(g.getAsJsonObject(), "supplierName")));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", out));
        });

        // After-sales list: "applyAfterSale" = items that may still be returned, "resolving" =
        // cases in progress, "" = every item with a case; filters: product name, order number,
        // supplier.
        s.route("/api/members/orders/afterSale/page.jhtml", Server.Auth.USER, req -> {
            JsonObject q = OrderArea.query(req);
            String status = OrderArea.str(q, "status");
            String name = OrderArea.str(q, "productName");
            String sn = OrderArea.str(q, "orderSn");
            long supplier = OrderArea.num(q, "supplierId", 0);
            synchronized (s.store()) {
                List<JsonObject> rows = new ArrayList<>();
                int resolving = 0;
                for (JsonObject o : s.store().where("orders", "userId", req.member().get("userId"))) {
                    for (JsonElement ge : o.getAsJsonArray("groups")) {
                        JsonObject g = ge.getAsJsonObject();
                        for (JsonElement ie : g.getAsJsonArray("items")) {
                            JsonObject it = ie.getAsJsonObject();
                            JsonObject a = latest(s, it, null);
                            boolean inProgress = a != null && open(a);
                            if (inProgress) resolving++;
                            if ("applyAfterSale".equals(status) && !canApply(it, a)) continue;
                            if ("resolving".equals(status) && !inProgress) continue;
                            if ((status == null || status.isEmpty()) && a == null) continue;
                            if (name != null && !name.isEmpty() && !ShopArea.contains(it, "productName", name)) continue;
                            if (sn != null && !sn.isEmpty() && !sn.equals(Json.str(o, "sn"))) continue;
                            if (supplier != 0 && supplier != Json.num(g, "supplierId")) continue;
                            rows.add(row(o, g, it, a));
                        }
                    }
                }
                int page = ShopArea.page(OrderArea.str(q, "pageNumber"));
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "orderList", ShopArea.slice(rows, page), "hasNext", rows.size() > page * ShopArea.PAGE_SIZE,
                        "totalNum", rows.size(), "totalPage", (rows.size() + ShopArea.PAGE_SIZE - 1) / ShopArea.PAGE_SIZE,
                        "resolvingNum", resolving,
                        "isCanSelectChainShops", Json.bool(req.member(), "isCanSelectChainList"))));
            }
        });

        s.route("/api/members/orders/cancelExchangeOrder.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject a = s.store().first("after_sales", "id", req.param("exchangeOrderId"));
                if (a == null || !"exchange".equals(Json.str(a, "type")) || !open(a)
                        || !Store.text(a.get("userId")).equals(Store.text(req.member().get("userId")))) {
                    return OrderArea.fail("该换货不能取消");
                }
                a.addProperty("status", "cancelled");
                JsonObject[] f = OrderArea.ownItem(s, req, Store.text(a.get("orderItemId")));
                if (f != null) f[1].addProperty("status", "received");
                return Reply.ok(Json.obj("success", true, "msg", "已取消换货"));
            }
        });

        // The exchanged goods arrived: the exchange is completed, the item is received again.
        s.route("/api/members/orders/confirmExchangeOrder.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject[] f = OrderArea.ownItem(s, req, req.param("orderItemId"));
                JsonObject a = f == null ? null : latest(s, f[1], "exchange");
                if (a == null || !"approved".equals(Json.str(a, "status"))) return OrderArea.fail("换货尚未发出");
                a.addProperty("status", "completed");
                f[1].addProperty("status", "received");
                return Reply.ok(Json.obj("success", true, "msg", "已确认收货"));
            }
        });

        s.route("/api/members/orders/cancelProduct.jhtml", Server.Auth.USER, req ->
                OrderArea.changeItem(s, req, null, "cancelled", "取消成功", "该商品不能取消"));
    }

    static boolean open(JsonObject a) {
        String st = Json.str(a, "status");
        return "applied".equals(st) || "approved".equals(st) || "rejected".equals(st) || "appealed".equals(st);
    }

    static String statusName(String st) {
        switch (st == null ? "" : st) {
            case "applied": return "待审核";
            case "approved": return "审核通过";
            case "rejected": return "审核驳回";
            case "appealed": return "申诉中";
            case "completed": return "已完成";
            case "cancelled": return "已取消";
            default: return "";
        }
    }

    /** The item's newest after-sale case (of a type, or any when type is null). */
    static JsonObject latest(Server s, JsonObject item, String type) {
        JsonObject best = null;
        for (JsonObject a : s.store().where("after_sales", "orderItemId", item.get("orderItemId"))) {
            if (type != null && !type.equals(Json.str(a, "type"))) continue;
            if (best == null || Json.num(a, "id") > Json.num(best, "id")) best = a;
        }
        return best;
    }

    static boolean canApply(JsonObject item, JsonObject a) {
        String st = Json.str(item, "status");
        return ("received".equals(st) || "delivered".equals(st)) && (a == null || !open(a));
    }

    static JsonArray reasons(String[] names) {
        JsonArray out = new JsonArray();
        for (String n : names) out.add(Json.obj("name", n, "isSelect", false));
        return out;
    }

    static JsonObject detail(Server s, JsonObject o, JsonObject it) {
        JsonObject g = group(o, it);
        JsonObject a = latest(s, it, null);
        JsonArray contacts = new JsonArray();
        if (g.has("users")) {
            for (JsonElement u : g.getAsJsonArray("users")) {
                JsonObject uo = u.getAsJsonObject();
                contacts.add(Json.obj("supplierId", g.get("supplierId"), "supplierName", Json.str(g, "supplierName"),
                        "complainTel", Json.str(g, "complainTel"), "userName", Json.str(uo, "userName"),
                        "mobile", Json.str(uo, "mobile"), "fixPhone", Json.str(uo, "fixPhone"),
                        "imUserName", Json.str(uo, "imUserName"), "jobName", "销售"));
            }
        }
        double price = it.get("price").getAsDouble();
        long qty = Json.num(it, "quantity");
        boolean may = canApply(it, a);
        return Json.obj("orderItemId", it.get("orderItemId"), "orderItemSn", Json.str(it, "productSn"),
                "orderSn", Json.str(o, "sn"), "orderDate", Json.num(o, "orderDate"),
                "productName", Json.str(it, "productName"), "brand", Json.str(it, "brand"),
                "quality", Json.str(it, "quality"), "thumbnail", Json.str(it, "imageUrl"),
                "price", price, "actualPayPrice", price, "quantity", qty,
                "subTotal", OrderArea.round(price * qty), "totalAmount", OrderArea.round(price * qty), "totalDiscount", 0,
                "supplierName", Json.str(g, "supplierName"), "paymentMethodName", Json.str(o, "paymentMethodName"),
                "orderItemStatus", Json.str(it, "status"), "orderItemStatusName", OrderArea.statusName(Json.str(it, "status")),
                "isCanApplyReturn", may, "isCanApplyExchange", may && "received".equals(Json.str(it, "status")),
                "isShowReturnReply", a != null && "return".equals(Json.str(a, "type")),
                "afterSaleType", a == null ? null : Json.str(a, "type"),
                "afterSaleStatus", a == null ? null : statusName(Json.str(a, "status")),
                "afterSaleNum", a == null ? 0 : Json.num(a, "quantity"),
                "afterSaleAmount", a == null ? 0 : OrderArea.dbl(a, "amount"),
                "returnOrderId", a == null ? 0 : Json.num(a, "id"),
                "applyDate", a == null ? 0 : Json.num(a, "applyDate"),
                "afterSaleApplyInfo", a == null ? new JsonObject() : applyInfo(s, a),
                "returnReasonList", reasons(RETURN_REASONS), "exchangeReasonList", reasons(EXCHANGE_REASONS),
                "contactList", contacts, "defaultReceiveFlag", !"delivered".equals(Json.str(it, "status")));
    }

    /** The case as the detail screens show it: asked and granted quantity and amount, reasons, its log. */
    static JsonObject applyInfo(Server s, JsonObject a) {
        String st = Json.str(a, "status");
        JsonObject member = s.store().first("members", "userId", a.get("userId"));
        JsonArray log = new JsonArray();
        log.add(Json.obj("name", "提交申请", "operator", member == null ? null : Json.str(member, "realName"),
                "optDate", Json.num(a, "applyDate"), "content", Json.str(a, "reason")));
        return Json.obj("afterSaleType", "return".equals(Json.str(a, "type")) ? "退货" : "换货",
                "status", st, "statusName", statusName(st),
                "afterSaleNum", Json.num(a, "quantity"), "afterSaleAmount", OrderArea.dbl(a, "amount"),
                "actualAfterSaleNum", Json.num(a, "confirmQuantity"),
                "actualAfterSaleAmount", "completed".equals(st) ? OrderArea.dbl(a, "amount") : 0,
                "reason", Json.str(a, "reason"), "reasonDesc", Json.str(a, "reasonDesc"),
                "auditInfo", Json.str(a, "resolveReason"), "processLogList", log);
    }

    static JsonObject group(JsonObject o, JsonObject it) {
        for (JsonElement ge : o.getAsJsonArray("groups")) {
            for (JsonElement ie : ge.getAsJsonObject().getAsJsonArray("items")) {
                if (ie.getAsJsonObject() == it) return ge.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    static JsonObject row(JsonObject o, JsonObject g, JsonObject it, JsonObject a) {
        double price = it.get("price").getAsDouble();
        long qty = Json.num(it, "quantity");
        String type = a == null ? null : Json.str(a, "type");
        boolean openCase = a != null && open(a);
        JsonObject info = Json.obj("isShowAfterSaleBtn", canApply(it, a),
                "isShowCancelBtn", openCase, "isShowReturnReply", "return".equals(type),
                "isShowReceiveBtn", "exchange".equals(type) && a != null && "approved".equals(Json.str(a, "status")),
                "isCanCancel", false, "isCanReject", false, "isCanConfirmReceived", false, "isShowRejectReply", false,
                "returnOrderId", "return".equals(type) ? Json.num(a, "id") : 0,
                "exchangeOrderId", "exchange".equals(type) ? Json.num(a, "id") : 0,
                "displayMsg", a == null ? null : statusName(Json.str(a, "status")));
        return Json.obj("orderItemId", it.get("orderItemId"), "goId", o.get("id"), "sn", Json.str(o, "sn"),
                "orderDate", Json.num(o, "orderDate"), "chainShopName", Json.str(o, "chainShopName"),
                "productName", Json.str(it, "productName"), "brand", Json.str(it, "brand"),
                "quality", Json.str(it, "quality"), "thumbnail", Json.str(it, "imageUrl"),
                "price", price, "quantity", qty, "subTotal", OrderArea.round(price * qty), "totalDiscount", 0,
                "supplierName", Json.str(g, "supplierName"), "paymentMethodName", Json.str(o, "paymentMethodName"),
                "orderItemStatusName", OrderArea.statusName(Json.str(it, "status")),
                "order_item_status", Json.str(it, "status"),
                "afterSaleType", type, "afterSaleNum", a == null ? 0 : Json.num(a, "quantity"),
                "returnAmount", a == null ? 0 : OrderArea.dbl(a, "amount"),
                "applyDate", a == null ? 0 : Json.num(a, "applyDate"),
                "isShowAfterSaleBtn", canApply(it, a), "isShowCancelBtn", openCase, "isShowViewBtn", a != null,
                "afterSaleInfo", info);
    }

    static Reply apply(Server s, Req req, String type, String quantity, String amount) {
        synchronized (s.store()) {
            JsonObject[] f = OrderArea.ownItem(s, req, OrderArea.field(req, "orderItemId"));
            if (f == null) return OrderArea.fail("商品不存在");
            JsonObject it = f[1];
            JsonObject a0 = latest(s, it, null);
            if (!canApply(it, a0)) return OrderArea.fail("该商品不能申请售后");
            long qty;
            double money;
            try {
                qty = Long.parseLong(quantity);
                money = amount == null || amount.isEmpty() ? 0 : Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                return OrderArea.fail("数量或金额不正确");
            }
            if (qty < 1 || qty > Json.num(it, "quantity")) return OrderArea.fail("数量不能超过购买数量");
            if (money < 0 || money > it.get("price").getAsDouble() * qty + 1e-9) return OrderArea.fail("退款金额不能超过实付金额");
            String reason = OrderArea.field(req, "reason");
            if (reason == null || reason.isEmpty()) return OrderArea.fail("请选择原因");
            JsonObject a = Json.obj("orderItemId", it.get("orderItemId"), "userId", req.member().get("userId"),
                    "type", type, "status", "applied", "quantity", qty, "amount", OrderArea.round(money),
                    "reason", reason, "reasonDesc", OrderArea.field(req, "reasonDesc"),
                    "applyDate", System.currentTimeMillis());
            JsonObject sent = OrderArea.query(req);
            for (String k : new String[]{"images", "reasonImages", "receiveFlag", "installFlag", "packageFlag"}) {
                if (sent.has(k)) a.add(k, sent.get(k));
            }
            s.store().insert("after_sales", a);
            it.addProperty("status", "returning");
            return Reply.ok(Json.obj("success", true, "msg", "申请已提交", "data", Json.obj("id", a.get("id"))));
        }
    }
}
