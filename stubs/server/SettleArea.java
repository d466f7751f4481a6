package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkout and payment of cart orders (jobs J024, J025): the settlement of the ticked cart lines
 * (grouped by supplier shop, receiver, logistics levels), its price for a payment method, coupon
 * and balance use, the orders it creates, and paying them from the balance or online.
 * Money rules: goods = price (taxPrice with a 专用发票) x quantity of the lines; freight = the logistics level's freight per
 * order; coupon = one unused coupon of mine whose minimum the goods reach (reduce: par yuan off;
 * discount: par tenths of the goods); coins (when used) = each product's xiuxiuCoin a piece, at
 * most the member's coinBalance, 0.10 a coin; balance used = at most what is left to pay; actual = goods +
 * freight - coupon - coins - balance; the order total (totalAmount) = goods + freight. Online payment goes through table payments {sn, orderId, amount,
 * pluginId, status}: the pay services (stand-ins or served SDKs) never pay, so a payment stays
 * "wait" unless a test marks it "paid"; the app's notify call then marks the order paid.
 * Tables: cart_items, mall_products (MallArea), receivers, coupons, coupon_templates
 * (AccountArea), logistics_levels (LightingArea), payment_services {paymentId, paymentName,
 * pluginId, logo, fee, description}, mall_orders, payments; members.balance / payPassword /
 * coinBalance; mall_products.xiuxiuCoin.
 */
public final class SettleArea implements Area {

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/orders/info.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                List<JsonObject[]> lines = lines(st, m, req.param("cartItemIds"), req.param("invoiceType"));
                if (lines.isEmpty()) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择要结算的商品"));
                }
                if (mixed(lines)) {
                    return Reply.ok(Json.obj("success", false, "msg", "现货和预订商品不能一起结算"));
                }
                JsonObject r = LightingArea.receiver(st, m, req.param("receiverId"));
                JsonArray groups = new JsonArray();
                Map<String, JsonArray> byShop = new LinkedHashMap<>();
                Map<String, String> shopNames = new LinkedHashMap<>();
                BigDecimal total = BigDecimal.ZERO;
                int quantity = 0;
                for (JsonObject[] l : lines) {
                    JsonObject line = l[0];
                    JsonObject p = l[1];
                    String shopId = p.has("supplierShopId") ? Store.text(p.get("supplierShopId")) : String.valueOf(CartArea.OWN_SHOP_ID);
                    shopNames.put(shopId, p.has("supplierShopName") ? Json.str(p, "supplierShopName") : CartArea.OWN_SHOP_NAME);
                    JsonObject brand = st.first("mall_brands", "id", p.get("brandId"));
                    byShop.computeIfAbsent(shopId, k -> new JsonArray()).add(Json.obj(
                            "cartItemId", line.get("id"), "prodId", p.get("id"), "prodName", p.get("name"), "prodSn", p.get("sn"),
                            "brand", brand == null ? null : brand.get("name"), "quality", p.get("quality"), "price", p.get("price"), "quantity", line.get("quantity"),
                            "image", p.get("image"), "warrantyInfo", p.get("warranty"), "pkg", p.get("packInfo"),
                            "isReserve", p.get("isReserve"), "prodState", Json.bool(p, "isReserve") ? "预订" : "现货"));
                    total = total.add(subtotal(line, p));
                    quantity += MallArea.num(line, "quantity");
                }
                for (Map.Entry<String, JsonArray> e : byShop.entrySet()) {
                    groups.add(Json.obj("groupId", Long.parseLong(e.getKey()), "displayName", shopNames.get(e.getKey()),
                            "supplierUserList", contacts(st, e.getKey()), "orderItemList", e.getValue()));
                }
                JsonObject level = LightingArea.level(st, Json.str(m, "defaultLogisticsLevel"));
                if (level == null) {
                    level = LightingArea.level(st, null);
                }
                JsonObject order = Json.obj("quantity", quantity, "totalPrice", total,
                        "balance", balance(m), "coinBalance", m.has("coinBalance") ? m.get("coinBalance") : Json.of(0),
                        "canUseCoins", canUseCoins(m, lines), "coinDiscount", coinValue(canUseCoins(m, lines)),
                        "xxCoinRate", COIN_VALUE,
                        "groupOrderList", groups, "onlinePayMsg", "", "cashOnDeliveryMsg", "",
                        "isReserveOrder", Json.bool(lines.get(0)[1], "isReserve"));
                if (r != null) {
                    order.addProperty("receiverId", Store.text(r.get("id")));
                    order.add("receiverName", r.get("receiverName"));
                    order.add("receiverMobile", r.get("mobile"));
                    order.addProperty("receiverAddress", Json.str(r, "areaName") + Json.str(r, "address"));
                    order.add("rememberMeInfo", rememberMe(r));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("order", order, "isCashOnDelivery", false,
                        "logisticsLevelList", st.array("logistics_levels"),
                        "defaultLogisticsLevel", level == null ? null : level.get("name"))));
            }
        });

        s.route("/api/orders/info/calculate.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                boolean quotation = "quotation".equals(field(req, "type"));
                List<JsonObject[]> lines = quotation ? quotationLines(st, m, req.json()) : lines(st, m, field(req, "cartItemIds"), field(req, "invoiceType"));
                if (lines.isEmpty()) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择要结算的商品"));
                }
                // No method chosen yet (the first calculation): online payment.
                String method = field(req, "paymentMethod");
                if (method == null || method.isEmpty()) {
                    method = "OnlinePay";
                }
                JsonObject price = price(st, m, lines, field(req, "couponCodeId"), "true".equals(field(req, "isUsedBalance")),
                        LightingArea.level(st, null));
                JsonObject cartItemPrice = new JsonObject();
                for (JsonObject[] l : lines) {
                    cartItemPrice.add("price_" + Store.text(l[0].get("id")), l[1].get("price"));
                }
                price.add("cartItemPrice", cartItemPrice);
                price.addProperty("paymentMethod", method);
                price.addProperty("paymentMethodName", "Balance".equals(method) ? "余额支付" : "在线支付");
                price.addProperty("isCanUseBalance", balance(m).signum() > 0);
                price.addProperty("isCanOnlinePay", true);
                price.addProperty("isDisplayOpenHangupBtn", !HangupArea.hasAccount(st, m));
                price.addProperty("isOnlinePaySelected", "OnlinePay".equals(method));
                price.addProperty("isBalanceSelected", "Balance".equals(method));
                price.addProperty("invoiceType", field(req, "invoiceType") == null ? "none" : field(req, "invoiceType"));
                JsonObject coupons = couponList(st, m, lines, field(req, "couponCodeId"));
                price.add("couponList", coupons);
                price.addProperty("isCanUseCoupon", coupons.getAsJsonArray("usableCouponList").size() > 0);
                if (quotation) {
                    // the quotation settlement shows the hang-up option's note
                    price.add("chargeupPayInfo", Json.obj("msg", HangupArea.hasAccount(st, m) ? "" : "未开通挂账"));
                }
                return Reply.ok(Json.obj("success", true, "data", price));
            }
        });

        // Creates one order a supplier shop from the ticked lines (which leave the cart).
        s.route("/api/orders/create.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                List<JsonObject[]> lines = lines(st, m, req.param("cartItemIds"), req.param("invoiceType"));
                if (lines.isEmpty()) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择要结算的商品"));
                }
                if (mixed(lines)) {
                    return Reply.ok(Json.obj("success", false, "msg", "现货和预订商品不能一起结算"));
                }
                JsonObject r = LightingArea.receiver(st, m, req.param("receiverId"));
                if (r == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择收货地址"));
                }
                JsonObject level = LightingArea.level(st, req.param("logisticsLevel"));
                if (level == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择物流时效"));
                }
                for (JsonObject[] l : lines) {
                    if (!Json.bool(l[1], "isReserve") && MallArea.num(l[0], "quantity") > MallArea.num(l[1], "stock")) {
                        return Reply.ok(Json.obj("success", false, "msg", l[1].get("name").getAsString() + " 库存不足"));
                    }
                }
                boolean useBalance = "1".equals(req.param("usedBalance"));
                JsonObject price = price(st, m, lines, req.param("couponCodeId"), useBalance, level);
                BigDecimal actual = price.get("actualPayAmount").getAsBigDecimal();
                BigDecimal usedBalance = price.get("balanceDiscount").getAsBigDecimal();
                // Repair coins (isUseCoins) come off before the balance, which then covers less.
                long coinsUsed = "true".equals(req.param("isUseCoins")) ? canUseCoins(m, lines) : 0;
                BigDecimal coinDiscount = coinValue(coinsUsed).min(actual.add(usedBalance));
                BigDecimal balanceBack = coinDiscount.subtract(actual).max(BigDecimal.ZERO);
                usedBalance = usedBalance.subtract(balanceBack);
                actual = actual.add(balanceBack).subtract(coinDiscount);
                String status = actual.signum() == 0 ? "paid" : "unpaid";
                JsonObject order = LightingArea.newOrder(st, m, r, "XmallOrder", price.get("totalAmount").getAsBigDecimal(), level.get("freight").getAsBigDecimal(),
                        Json.str(level, "name"), req.param("logisticsFirmName"), status);
                order.addProperty("invoiceType", req.param("invoiceType"));
                JsonArray items = new JsonArray();
                for (JsonObject[] l : lines) {
                    items.add(Json.obj("productId", l[1].get("id"), "productName", l[1].get("name"), "image", l[1].get("image"),
                            "quantity", l[0].get("quantity"), "price", l[1].get("price")));
                    JsonObject stocked = st.first("mall_products", "id", l[0].get("productId"));
                    if (!Json.bool(stocked, "isReserve")) {
                        stocked.addProperty("stock", MallArea.num(stocked, "stock") - MallArea.num(l[0], "quantity"));
                    }
                    st.table("cart_items").remove(l[0]);
                }
                order.add("items", items);
                order.add("actualPayAmount", Json.of(actual));
                order.add("couponDiscount", price.get("couponDiscount"));
                order.add("balanceDiscount", Json.of(usedBalance));
                order.add("coinDiscount", Json.of(coinDiscount));
                payFromBalance(st, m, usedBalance, Json.str(order, "sn"));
                m.addProperty("coinBalance", MallArea.num(m, "coinBalance") - coinsUsed);
                order.addProperty("coinsUsed", coinsUsed);
                if (coinsUsed > 0) {
                    AccountArea.coinBill(st, m, -coinsUsed, "抵扣", "订单" + Json.str(order, "sn"));
                }
                if (price.has("usedCouponId")) {
                    JsonObject c = st.first("coupons", "id", price.get("usedCouponId"));
                    c.addProperty("status", "used");
                    order.add("usedCouponId", c.get("id"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("balance", balance(m).toPlainString(),
                        "orders", Json.arr(Json.obj("id", order.get("id"), "name", Json.str(lines.get(0)[1], "name"),
                                "sn", order.get("sn"), "actualPayAmount", actual)))));
            }
        });

        s.route("/api/members/orders/orderPayInfo.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject o = order(st, m, req.param("orderId"));
                if (o == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("remainingTime", 1800, "orderType", "商城订单",
                        "orderSn", o.get("sn"), "garageBalance", balance(m), "actualPayAmount", o.get("actualPayAmount"),
                        "totalAmount", o.get("amount"), "couponDiscount", o.get("couponDiscount"),
                        "balanceDiscount", o.get("balanceDiscount"), "promotionDiscount", 0, "onlinePayDiscount", 0,
                        "paymentServices", st.array("payment_services"))));
            }
        });

        s.route("/api/orders/validOrderInfo.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject o = order(st, m, req.param("orderId"));
                if (o == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
                }
                if (!"unpaid".equals(Json.str(o, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "cancelled".equals(Json.str(o, "status")) ? "订单已取消" : "订单已支付"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("orderSn", o.get("sn"))));
            }
        });

        // Pays an order from the balance (PayMyAccountActivity also sends the pay password).
        s.route("/api/orders/balancePay.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject o = order(st, m, req.param("orderId"));
                if (o == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
                }
                if (!"unpaid".equals(Json.str(o, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "订单已支付"));
                }
                String password = req.param("password");
                if (password != null && !password.equals(Json.str(m, "payPassword"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "支付密码错误"));
                }
                BigDecimal due = o.get("actualPayAmount").getAsBigDecimal();
                if (balance(m).compareTo(due) < 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "账户余额不足"));
                }
                payFromBalance(st, m, due, Json.str(o, "sn"));
                o.add("balanceDiscount", Json.of(o.get("balanceDiscount").getAsBigDecimal().add(due)));
                o.add("actualPayAmount", Json.of(BigDecimal.ZERO));
                o.addProperty("status", "paid");
                BulkArea.paid(st, o);
                return Reply.ok(Json.obj("success", true, "msg", "支付成功"));
            }
        });

        // Starts an online payment of an order with one of the pay services.
        s.route("/api/payment/order/init.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject service = st.first("payment_services", "paymentId", req.param("paymentId"));
                JsonObject o = st.first("mall_orders", "sn", req.param("orderSn"));
                if (service == null || o == null || !Store.text(o.get("userId")).equals(Store.text(m.get("userId")))) {
                    return Reply.ok(Json.obj("success", false, "msg", "支付信息有误"));
                }
                if (!"unpaid".equals(Json.str(o, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "订单已支付"));
                }
                long id = st.nextId("payments");
                String sn = String.format("PAY%08d", id);
                BigDecimal amount = new BigDecimal(req.param("amount", o.get("actualPayAmount").getAsString()));
                st.insert("payments", Json.obj("id", id, "sn", sn, "orderId", o.get("id"), "amount", amount,
                        "pluginId", service.get("pluginId"), "status", "wait"));
                String plugin = Json.str(service, "pluginId");
                JsonObject params = new JsonObject();
                params.addProperty("out_trade_no", sn);
                params.addProperty("total_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                // In this stub the WeChat branch builds its app parameters from fixed values and
                // the payment sn, with the sn serving as nonce, prepayid suffix and sign, and it
                // never calls WeChat Pay. WeChat Pay issues the prepayid from its own order
                // request and expects a sign computed over the parameters.
                if ("weixinpayMobilePlugin".equals(plugin)) {
                    params = Json.obj("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + sn,
                            "noncestr", sn, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                            "package", "Sign=WXPay", "sign", sn);
                }
                StringBuilder string = new StringBuilder();
                for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                    string.append(string.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue().getAsString());
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("paymentSn", sn,
                        "requestUrl", "https://pay.example/gateway/" + plugin, "requestMethod", "post",
                        "parameters", params, "parameterString", string.toString())));
            }
        });

        // The app reports a finished payment; only a payment the pay service marked paid pays the order.
        s.route("/api/payment/app/notify/async/{sn}.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonObject p = st.first("payments", "sn", req.pathParam("sn"));
                if (p == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "支付单不存在"));
                }
                if (!"paid".equals(Json.str(p, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "未支付"));
                }
                if (p.has("orderId")) {
                    JsonObject o = st.first("mall_orders", "id", p.get("orderId"));
                    if (o != null && "unpaid".equals(Json.str(o, "status"))) {
                        o.addProperty("status", "paid");
                        BulkArea.paid(st, o);
                    }
                } else if (!Json.bool(p, "credited")) {
                    // A top-up (TopUpArea): credit the account it was for, once.
                    JsonObject m = st.first("members", "userId", p.get("userId"));
                    BigDecimal amount = p.get("amount").getAsBigDecimal();
                    String kind = Json.str(p, "kind");
                    JsonObject service = st.first("payment_services", "pluginId", p.get("pluginId"));
                    String channel = service == null ? Json.str(p, "pluginId") : Json.str(service, "paymentName");
                    if ("freightRecharge".equals(kind)) {
                        BigDecimal f = m.has("freightBalance") ? m.get("freightBalance").getAsBigDecimal() : BigDecimal.ZERO;
                        m.add("freightBalance", Json.of(f.add(amount)));
                        FinanceArea.freightTrade(st, m, amount, "运费充值", channel + "充值运费账户");
                    } else if ("coinRecharge".equals(kind)) {
                        m.addProperty("coinBalance", MallArea.num(m, "coinBalance") + MallArea.num(p, "coins"));
                        AccountArea.coinBill(st, m, MallArea.num(p, "coins"), "充值", channel + "购买修理币");
                    } else {
                        m.add("balance", Json.of(balance(m).add(amount)));
                        FinanceArea.accountTrade(st, m, amount, "recharge", "余额充值", channel + "充值", Json.str(p, "sn"), channel);
                    }
                    p.addProperty("credited", true);
                }
                return Reply.ok(Json.obj("success", true, "msg", "支付成功"));
            }
        });
    }

    /** A request field, from the form / query or from the JSON body (the calculation is sent as JSON). */
    static String field(Req req, String name) {
        String v = req.param(name);
        if (v == null) {
            JsonElement body;
            try {
                body = req.json();
            } catch (RuntimeException notJson) {
                return null;
            }
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                v = Store.text(body.getAsJsonObject().get(name));
            }
        }
        return v;
    }

    /** What a checkout starts with: the receiver, no invoice, online payment. */
    static JsonObject rememberMe(JsonObject r) {
        return Json.obj("receiverId", r.get("id"), "receiverName", r.get("receiverName"),
                "receiverMobile", r.get("mobile"), "receiverAddress", Json.str(r, "areaName") + Json.str(r, "address"),
                "invoiceType", "none", "paymentMethod", "OnlinePay");
    }

    /** Takes an order's amount from the member's balance, with its statement line (none for nothing taken). */
    static void payFromBalance(Store st, JsonObject m, BigDecimal amount, String sn) {
        if (amount.signum() > 0) {
            m.add("balance", Json.of(balance(m).subtract(amount)));
            FinanceArea.accountTrade(st, m, amount.negate(), "orderPay", "订单支付", "订单" + sn + "余额支付", sn, "余额");
        }
    }

    static BigDecimal balance(JsonObject m) {
        return m.has("balance") ? m.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
    }

    static BigDecimal subtotal(JsonObject line, JsonObject p) {
        return p.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(MallArea.num(line, "quantity")));
    }

    static JsonObject order(Store st, JsonObject m, String id) {
        JsonObject o = st.first("mall_orders", "id", id);
        if (o == null) {
            // an order of the order list (table orders, see OrderArea): its mall order, made once
            JsonObject listed = st.first("orders", "id", id);
            if (listed == null || !Store.text(listed.get("userId")).equals(Store.text(m.get("userId")))) {
                return null;
            }
            o = listed.has("mallOrderId") ? st.first("mall_orders", "id", listed.get("mallOrderId")) : null;
            if (o == null) {
                double due = OrderArea.payable(listed) - OrderArea.discounts(listed);
                long mid = st.nextId("mall_orders");
                o = st.insert("mall_orders", Json.obj("id", mid, "sn", Json.str(listed, "sn"), "userId", listed.get("userId"),
                        "orderType", "XmallOrder", "status", Json.str(listed, "status"), "amount", Json.of(BigDecimal.valueOf(OrderArea.payable(listed)
                        + OrderArea.dbl(listed, "freight")).setScale(2, RoundingMode.HALF_UP)), "freight", OrderArea.dbl(listed, "freight"),
                        "actualPayAmount", Json.of(BigDecimal.valueOf(due).setScale(2, RoundingMode.HALF_UP)),
                        "couponDiscount", OrderArea.dbl(listed, "couponDiscount"),
                        "balanceDiscount", Json.of(BigDecimal.valueOf(OrderArea.dbl(listed, "balanceDiscount")))));
                listed.add("mallOrderId", o.get("id"));
            }
        }
        return o != null && Store.text(o.get("userId")).equals(Store.text(m.get("userId"))) ? o : null;
    }

    /**
     * The lines of a quotation order being settled (JSON itemList [{itemId, quantity}], quantity 0
     * for a line not chosen): each chosen line of the member's quotation sheets at its quoted price.
     */
    static List<JsonObject[]> quotationLines(Store st, JsonObject m, JsonElement body) {
        List<JsonObject[]> out = new ArrayList<>();
        JsonElement wanted = body != null && body.isJsonObject() ? body.getAsJsonObject().get("itemList") : null;
        if (wanted == null || !wanted.isJsonArray()) {
            return out;
        }
        for (JsonElement w : wanted.getAsJsonArray()) {
            JsonObject want = w.getAsJsonObject();
            if (MallArea.num(want, "quantity") <= 0) {
                continue;
            }
            for (JsonObject q : st.where("quotations", "userId", m.get("userId"))) {
                for (JsonElement i : q.getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    if (Store.text(item.get("id")).equals(Json.str(want, "itemId"))) {
                        out.add(new JsonObject[]{Json.obj("id", item.get("id"), "quantity", want.get("quantity")),
                                Json.obj("id", item.get("productId"), "price", item.get("quotationPrice"))});
                    }
                }
            }
        }
        return out;
    }

    /**
     * The member's cart lines named in ids ("12,15,") with their products; with a 专用发票
     * (invoiceType particular) a product is priced at its taxPrice, as the cart shows it; a line from a
     * quote takes the quote's price, warranty and supplier (CartArea.quoted).
     */
    static List<JsonObject[]> lines(Store st, JsonObject m, String ids, String invoiceType) {
        List<JsonObject[]> out = new ArrayList<>();
        for (String id : CartArea.ids(ids)) {
            JsonObject line = CartArea.mine(st, m, id);
            JsonObject p = line == null ? null : st.first("mall_products", "id", line.get("productId"));
            if (p != null && "particular".equals(invoiceType)) {
                p = p.deepCopy();
                p.add("price", p.get("taxPrice"));
            }
            if (p != null) {
                out.add(new JsonObject[]{line, CartArea.quoted(st, m, line, p)});
            }
        }
        return out;
    }

    /**
     * The contacts of a group's shop as the settlement lists them: a mall shop's users (shops), or
     * the quoting supplier (inquiry_suppliers); for the mall's own shop, the platform's service
     * (complain_contacts, on business_change's servicePhone).
     */
    static JsonArray contacts(Store st, String shopId) {
        JsonArray out = new JsonArray();
        if (String.valueOf(CartArea.OWN_SHOP_ID).equals(shopId)) {
            String tel = Json.str(st.table("business_change").get(0), "servicePhone");
            for (JsonObject c : st.table("complain_contacts")) {
                out.add(Json.obj("supplierUserId", CartArea.OWN_SHOP_ID, "supplierName", CartArea.OWN_SHOP_NAME,
                        "userName", Json.str(c, "userName"), "mobile", tel,
                        "complainTel", tel, "imUserName", Json.str(c, "imUserAccount")));
            }
        }
        JsonObject shop = st.first("shops", "id", shopId);
        if (shop != null) {
            for (com.google.gson.JsonElement u : shop.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                out.add(Json.obj("supplierUserId", shop.get("supplierId"), "supplierName", Json.str(shop, "shopName"),
                        "userName", Json.str(user, "realName"), "mobile", Json.str(user, "mobile"), "fixPhone", Json.str(user, "fixPhone"),
                        "complainTel", Json.str(user, "mobile"), "imUserName", Json.str(user, "imUserName")));
            }
        }
        JsonObject sup = shop != null ? null : st.first("inquiry_suppliers", "supplierId", shopId);
        if (sup != null) {
            out.add(Json.obj("supplierUserId", sup.get("supplierId"), "supplierName", Json.str(sup, "supplierName"),
                    "userName", Json.str(sup, "userName"), "mobile", Json.str(sup, "mobile"), "fixPhone", Json.str(sup, "fixPhone"),
                    "complainTel", Json.str(sup, "complainTel"), "imUserName", Json.str(sup, "imUserName")));
        }
        return out;
    }

    /** Spot and pre-order lines may not be settled together. */
    static boolean mixed(List<JsonObject[]> lines) {
        boolean reserve = Json.bool(lines.get(0)[1], "isReserve");
        for (JsonObject[] l : lines) {
            if (Json.bool(l[1], "isReserve") != reserve) {
                return true;
            }
        }
        return false;
    }

    /** Amounts of a settlement (see the class comment). */
    static JsonObject price(Store st, JsonObject m, List<JsonObject[]> lines, String couponId, boolean useBalance, JsonObject level) {
        BigDecimal goods = BigDecimal.ZERO;
        for (JsonObject[] l : lines) {
            goods = goods.add(subtotal(l[0], l[1]));
        }
        BigDecimal freight = level == null ? BigDecimal.ZERO : level.get("freight").getAsBigDecimal();
        BigDecimal coupon = BigDecimal.ZERO;
        JsonObject out = new JsonObject();
        if (couponId != null && !couponId.isEmpty()) {
            JsonObject c = st.first("coupons", "id", couponId);
            JsonObject t = c == null ? null : st.first("coupon_templates", "id", c.get("templateId"));
            if (t != null && Store.text(c.get("userId")).equals(Store.text(m.get("userId")))
                    && "unused".equals(Json.str(c, "status"))
                    && goods.compareTo(BigDecimal.valueOf(MallArea.num(t, "minAmount"))) >= 0) {
                BigDecimal par = new BigDecimal(Json.str(t, "par"));
                coupon = "discount".equals(Json.str(t, "benefitMethod"))
                        ? goods.subtract(goods.multiply(par).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP))
                        : par.min(goods);
                out.add("usedCouponId", c.get("id"));
            }
        }
        BigDecimal due = goods.add(freight).subtract(coupon);
        BigDecimal balanceUsed = useBalance ? balance(m).min(due).max(BigDecimal.ZERO) : BigDecimal.ZERO;
        out.add("totalAmount", Json.of(goods.add(freight).setScale(2, RoundingMode.HALF_UP)));
        out.add("couponDiscount", Json.of(coupon.setScale(2, RoundingMode.HALF_UP)));
        out.add("promotionDiscount", Json.of(0));
        out.add("onlinePayDiscount", Json.of(0));
        out.add("balanceDiscount", Json.of(balanceUsed.setScale(2, RoundingMode.HALF_UP)));
        out.add("actualPayAmount", Json.of(due.subtract(balanceUsed).setScale(2, RoundingMode.HALF_UP)));
        out.add("garageBalance", Json.of(balance(m)));
        return out;
    }

    /** What a repair coin is worth (the coin packages sell 100 coins for 10.00). */
    static final BigDecimal COIN_VALUE = new BigDecimal("0.10");

    /** Coins the lines may be paid with: each product's xiuxiuCoin a piece, at most the member's coins. */
    static long canUseCoins(JsonObject m, List<JsonObject[]> lines) {
        long coins = 0;
        for (JsonObject[] l : lines) {
            coins += MallArea.num(l[1], "xiuxiuCoin") * MallArea.num(l[0], "quantity");
        }
        return Math.max(0, Math.min(coins, MallArea.num(m, "coinBalance")));
    }

    static BigDecimal coinValue(long coins) {
        return COIN_VALUE.multiply(BigDecimal.valueOf(coins)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The member's unused coupons for a settlement, as the coupon picker reads them: usable when
     * made for one of the products (or for all) and the goods reach their minimum; the others
     * unusable. benefit is what the coupon takes off these goods (see price).
     */
    static JsonObject couponList(Store st, JsonObject m, List<JsonObject[]> lines, String couponId) {
        BigDecimal goods = BigDecimal.ZERO;
        List<String> products = new ArrayList<>();
        for (JsonObject[] l : lines) {
            goods = goods.add(subtotal(l[0], l[1]));
            products.add(Store.text(l[1].get("id")));
        }
        JsonArray usable = new JsonArray();
        JsonArray unusable = new JsonArray();
        boolean currentUsable = false;
        for (JsonObject c : st.where("coupons", "userId", m.get("userId"))) {
            JsonObject t = st.first("coupon_templates", "id", c.get("templateId"));
            if (t == null || !"unused".equals(Json.str(c, "status"))) {
                continue;
            }
            boolean fits = Json.str(t, "products") == null || Json.str(t, "products").isEmpty();
            for (String id : CartArea.ids(Json.str(t, "products"))) {
                fits |= products.contains(id);
            }
            boolean ok = fits && goods.compareTo(BigDecimal.valueOf(MallArea.num(t, "minAmount"))) >= 0;
            BigDecimal par = new BigDecimal(Json.str(t, "par"));
            BigDecimal benefit = "discount".equals(Json.str(t, "benefitMethod"))
                    ? goods.subtract(goods.multiply(par).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP))
                    : par.min(goods);
            JsonObject vo = Json.obj("id", c.get("id"), "benefit", benefit.setScale(2, RoundingMode.HALF_UP),
                    "par", t.get("par"), "benefitMethod", t.get("benefitMethod"), "introduction", t.get("introduction"),
                    "conditionText", t.get("conditionText"), "beginDate", t.get("useBeginDate"), "expireDate", t.get("useEndDate"));
            (ok ? usable : unusable).add(vo);
            currentUsable |= ok && Store.text(c.get("id")).equals(couponId);
        }
        return Json.obj("usableCouponList", usable, "unusableCouponList", unusable, "isCurrentCodeUsable", currentUsable);
    }
}
