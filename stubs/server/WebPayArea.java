package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Starting a web/app payment of a non-cart order (credit-bill repayment J097
 * "checkAccountServiceOrder", unpaid shipping orders "garageShipOrder", ...); the pay services
 * themselves (/api/payment/services.jhtml) are listed by TopUpArea from table payment_services:
 *   /api/payment/web/order/init.jhtml {paymentConfigId, payerType, payerId, amount, orderSn,
 *       paymentType, orderType, extraParam} (shipping bills name themselves in
 *       extraParam.shipOrderSns) records a payment in table payments {sn, orderType, orderSn,
 *       amount, pluginId, status "wait"} and answers the pay service's request. The pay
 *       services (stand-ins) never pay, so the payment stays "wait" (SettleArea's notify path then
 *       answers 未支付) unless a test marks it "paid".
 */
public final class WebPayArea implements Area {

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/payment/web/order/init.jhtml", Server.Auth.USER, req -> {
            JsonObject body = FinanceArea.body(req);
            BigDecimal amount = FinanceArea.amount(Json.str(body, "amount"));
            synchronized (st) {
                JsonObject service = st.first("payment_services", "paymentId", Json.str(body, "paymentConfigId"));
                if (service == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择支付方式"));
                }
                if (amount == null || amount.signum() <= 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "支付金额有误"));
                }
                // Shipping bills come as extraParam.shipOrderSns (OrderUnpayShipPayActivity).
                String orderSn = Json.str(body, "orderSn");
                if (FinanceArea.blank(orderSn) && body.has("extraParam") && body.get("extraParam").isJsonObject()) {
                    orderSn = Json.str(body.getAsJsonObject("extraParam"), "shipOrderSns");
                }
                if (FinanceArea.blank(orderSn)) {
                    return Reply.ok(Json.obj("success", false, "msg", "支付信息有误"));
                }
                long id = st.nextId("payments");
                String sn = String.format("PAY%08d", id);
                String plugin = Json.str(service, "pluginId");
                st.insert("payments", Json.obj("id", id, "sn", sn, "orderType", Json.str(body, "orderType"),
                        "orderSn", orderSn, "userId", req.member().get("userId"),
                        "amount", amount, "pluginId", plugin, "status", "wait"));
                JsonObject params = Json.obj("out_trade_no", sn,
                        "total_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                if ("weixinpayMobilePlugin".equals(plugin)) {
                    params = Json.obj("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + sn,
                            "noncestr", sn, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                            "package", "Sign=WXPay", "sign", sn);
                }
                StringBuilder string = new StringBuilder();
                for (java.util.Map.Entry<String, JsonElement> e : params.entrySet()) {
                    string.append(string.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue().getAsString());
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("paymentSn", sn,
                        "requestUrl", "https://pay.example/gateway/" + plugin, "requestMethod", "post",
                        "parameters", params, "parameterString", string.toString())));
            }
        });
    }
}
