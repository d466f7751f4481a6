package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unpaid shipping (freight) orders of the garage's orders (job J038): their list by status
 * ("overDue", "unpay" or all), the check before paying them, and paying them from the balance.
 * Online payment answers unpaid (the pay services never pay, see SettleArea), so only a balance
 * payment changes them.
 *
 * Table shipping_orders: {id, userId, sn, orderId (the order in table orders it ships), status
 * ("unpaid" / "paid"), overDue, overDueDate, collectAmount (the freight to pay), pkgNum,
 * logisticsFirmName, logisticsNo, shipType, orderItemIds (the order's items it ships)}. Paying deducts the member's balance (table members) and writes its account_trades line.
 */
public final class ShippingArea implements Area {

    @Override
    public void register(final Server s) {
        s.route("/api/members/orders/shipping/order/list.jhtml", Server.Auth.USER, req -> {
            JsonObject q = OrderArea.query(req);
            String status = OrderArea.str(q, "status");
            synchronized (s.store()) {
                List<JsonObject> mine = s.store().where("shipping_orders", "userId", req.member().get("userId"));
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject so : mine) {
                    boolean unpaid = "unpaid".equals(Json.str(so, "status"));
                    if ("overDue".equals(status) && !(unpaid && Json.bool(so, "overDue"))) continue;
                    if ("unpay".equals(status) && !unpaid) continue;
                    hits.add(so);
                }
                return Reply.ok(Json.obj("success", true, "data", page(s, req, hits, mine)));
            }
        });

        // The selected shipping orders (shipOrderIds "12,15,") as they are about to be paid.
        s.route("/api/members/orders/shipping/order/prePay/info2.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                List<JsonObject> mine = s.store().where("shipping_orders", "userId", req.member().get("userId"));
                List<JsonObject> picked = new ArrayList<>();
                String ids = "," + OrderArea.field(req, "shipOrderIds") + ",";
                for (JsonObject so : mine) {
                    if (ids.contains("," + Store.text(so.get("id")) + ",")) picked.add(so);
                }
                if (picked.isEmpty()) return OrderArea.fail("请选择支付单");
                return Reply.ok(Json.obj("success", true, "data", page(s, req, picked, picked)));
            }
        });

        // Before paying: are the shipping orders (shipOrderSns) still all unpaid, and does the
        // balance cover the part asked of it?
        s.route("/api/members/orders/shipping/order/prePay/valid.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                List<JsonObject> picked = bySns(s, req);
                if (picked.isEmpty()) return OrderArea.fail("支付单不存在");
                return Reply.ok(Json.obj("success", true, "data", Json.obj("status", check(req, picked), "msg", "")));
            }
        });

        // Pay the shipping orders wholly from the balance.
        s.route("/api/members/orders/shipping/order/balance/pay.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                List<JsonObject> picked = bySns(s, req);
                if (picked.isEmpty()) return OrderArea.fail("支付单不存在");
                String st = check(req, picked);
                if (!"allUnPaid".equals(st)) return OrderArea.fail("allPaid".equals(st) ? "全部已支付" : "账户余额不足");
                double total = total(picked);
                JsonObject m = req.member();
                double balance = OrderArea.dbl(m, "balance");
                if (balance + 1e-9 < total) return OrderArea.fail("账户余额不足");
                m.addProperty("balance", OrderArea.round(balance - total));
                List<String> sns = new ArrayList<>();
                for (JsonObject so : picked) sns.add(Json.str(so, "sn"));
                FinanceArea.accountTrade(s.store(), m, java.math.BigDecimal.valueOf(-total), "shippingPay", "运费支付",
                        "运费单" + String.join(",", sns) + "余额支付", String.join(",", sns), "余额");
                for (JsonObject so : picked) so.addProperty("status", "paid");
                return Reply.ok(Json.obj("success", true, "data", Json.obj("status", "allPaid")));
            }
        });
    }

    static List<JsonObject> bySns(Server s, Req req) {
        String sns = "," + OrderArea.field(req, "shipOrderSns") + ",";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject so : s.store().where("shipping_orders", "userId", req.member().get("userId"))) {
            if (sns.contains("," + Json.str(so, "sn") + ",")) out.add(so);
        }
        return out;
    }

    static double total(List<JsonObject> picked) {
        double t = 0;
        for (JsonObject so : picked) t += OrderArea.dbl(so, "collectAmount");
        return OrderArea.round(t);
    }

    static String check(Req req, List<JsonObject> picked) {
        for (JsonObject so : picked) {
            if (!"unpaid".equals(Json.str(so, "status"))) return "allPaid";
        }
        double discount = OrderArea.dbl(OrderArea.query(req), "balanceDiscount");
        if (discount > OrderArea.dbl(req.member(), "balance") + 1e-9) return "balanceInsufficient";
        return "allUnPaid";
    }

    static JsonObject fh(JsonObject so, JsonObject o) {
        boolean unpaid = "unpaid".equals(Json.str(so, "status"));
        JsonArray items = new JsonArray();
        for (JsonObject it : o == null ? new ArrayList<JsonObject>() : OrderArea.items(o)) {
            if (!so.getAsJsonArray("orderItemIds").contains(it.get("orderItemId"))) continue;
            items.add(Json.obj("id", it.get("orderItemId"), "img", Json.str(it, "imageUrl"), "isReserve", Json.bool(it, "reserve"),
                    "quantity", Json.num(it, "quantity"), "quality", Json.str(it, "quality"), "brand", Json.str(it, "brand"),
                    "warrantyName", Json.str(it, "warrantyInfo"), "price", it.get("price"), "name", Json.str(it, "productName"),
                    "statusName", OrderArea.statusName(Json.str(it, "status")), "sn", Json.str(it, "productSn"),
                    "prodSn", Json.str(it, "productSn")));
        }
        return Json.obj("id", so.get("id"), "sn", Json.str(so, "sn"), "status", Json.str(so, "status"),
                "statusName", unpaid ? (Json.bool(so, "overDue") ? "已逾期" : "待支付") : "已支付",
                "isCanSelected", unpaid, "isOverDueUnPay", unpaid && Json.bool(so, "overDue"),
                "overDueDate", Json.str(so, "overDueDate"), "collectAmount", OrderArea.dbl(so, "collectAmount"),
                "pkgNum", Json.num(so, "pkgNum"), "logisticsFirmName", Json.str(so, "logisticsFirmName"),
                "logisticsNo", Json.str(so, "logisticsNo"), "shipType", Json.str(so, "shipType"),
                "isXiuXiuLogistics", false, "signImg", Json.str(so, "signImg"),
                "goodsImgList", so.has("goodsImgList") ? so.get("goodsImgList") : new JsonArray(),
                "orderItemInfoList", items);
    }

    /** The supplier of the order's first group with its staff. */
    static JsonObject supplierInfo(JsonObject o) {
        if (o == null || o.getAsJsonArray("groups").size() == 0) return null;
        JsonObject g = o.getAsJsonArray("groups").get(0).getAsJsonObject();
        JsonArray managers = new JsonArray();
        if (g.has("users")) {
            for (com.google.gson.JsonElement u : g.getAsJsonArray("users")) {
                JsonObject uo = u.getAsJsonObject();
                managers.add(Json.obj("userName", Json.str(uo, "userName"), "mobile", Json.str(uo, "mobile"),
                        "imUserName", Json.str(uo, "imUserName"), "complainTel", Json.str(g, "complainTel"),
                        "supplierId", g.get("supplierId")));
            }
        }
        return Json.obj("supplierName", Json.str(g, "supplierName"), "complainTel", Json.str(g, "complainTel"),
                "managerList", managers);
    }

    /** The shipping orders grouped under their orders, with the unpaid / overdue figures of all. */
    static JsonObject page(Server s, Req req, List<JsonObject> hits, List<JsonObject> all) {
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        for (JsonObject so : hits) {
            JsonObject o = s.store().first("orders", "id", so.get("orderId"));
            String key = Store.text(so.get("orderId"));
            JsonObject entry = orders.computeIfAbsent(key, k -> Json.obj("orderId", so.get("orderId"),
                    "sn", o == null ? null : Json.str(o, "sn"), "orderType", "SO",
                    "orderDate", o == null ? 0 : Json.num(o, "orderDate"),
                    "chainShopName", o == null ? null : Json.str(o, "chainShopName"),
                    "actualPayAmount", 0.0, "supplierInfo", supplierInfo(o), "fhOrderList", new JsonArray()));
            entry.getAsJsonArray("fhOrderList").add(fh(so, o));
            entry.addProperty("actualPayAmount", OrderArea.round(entry.get("actualPayAmount").getAsDouble()
                    + OrderArea.dbl(so, "collectAmount")));
        }
        int unpay = 0, overdue = 0;
        double unpayAmount = 0, overdueAmount = 0;
        JsonArray unpayList = new JsonArray(), overdueList = new JsonArray();
        for (JsonObject so : all) {
            if (!"unpaid".equals(Json.str(so, "status"))) continue;
            double a = OrderArea.dbl(so, "collectAmount");
            unpay++;
            unpayAmount += a;
            unpayList.add(Json.obj("sn", Json.str(so, "sn"), "amount", a));
            if (Json.bool(so, "overDue")) {
                overdue++;
                overdueAmount += a;
                overdueList.add(Json.obj("sn", Json.str(so, "sn"), "amount", a));
            }
        }
        JsonObject m = req.member();
        return Json.obj("orderList", new ArrayList<>(orders.values()), "hasNext", false,
                "totalNum", hits.size(), "totalPage", 1,
                "isCanSelectChainShops", Json.bool(m, "isCanSelectChainList"), "chainShopId", Json.num(m, "chainShopId"),
                "unPayShipOrderStat", Json.obj("unPayNum", unpay, "totalUnPayAmount", OrderArea.round(unpayAmount),
                        "overDueNum", overdue, "totalOverDueAmount", OrderArea.round(overdueAmount),
                        "unPayList", unpayList, "overDueList", overdueList));
    }
}
