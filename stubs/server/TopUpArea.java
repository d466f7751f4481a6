/*
 * Serves a member's top-ups: it reads the balance, lists pay services and packages, and buys coin
 * packages or freight amounts straight from the balance. Each balance purchase checks the price
 * against the balance, debits it, credits coins or freight, and writes the matching trade or bill
 * lines, all under the store's lock. For coins, the last config whose coinNum matches is used;
 * freight amounts match minusAmount numerically, so "100" equals "100.00". The online init routes
 * only validate the service and a positive amount, insert a "wait" payment keyed by a PAY-prefixed
 * serial, and return gateway parameters with the amount rounded half-up to two places.
 */
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Account top-ups (jobs J026-J028): the garage's balance, the pay services offered for a kind of
 * payment, XX-coin packages and freight-account amounts, bought from the balance or started
 * online. Online starts (/api/payment/{kind}/init.jhtml) only record a waiting payment: the pay
 * services never pay, so nothing is credited until a test marks the payment paid and the app's
 * notify call comes (/api/payment/app/notify/async/{sn}.jhtml in SettleArea credits it once).
 * Tables: members.balance / coinBalance / freightBalance, coin_recharge_configs {id, coinNum,
 * actualCoinNum, minusAmount, comment}, freight_recharge_configs {id, rechargeAmount,
 * actualAmount, minusAmount, comment}, payment_services, payments, coin_bills (AccountArea),
 * account_trades / freight_trades (FinanceArea: a line for each move of the balance / freight balance).
 */
public final class TopUpArea implements Area {

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/member/{id}/balance.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                return Reply.ok(Json.obj("success", true, "data", Json.obj("garageBalance", SettleArea.balance(req.member()))));
            }
        });

        // The pay services for a kind of payment; coins and freight may also be paid from the balance.
        s.route("/api/payment/services.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                com.google.gson.JsonArray services = new com.google.gson.JsonArray();
                String type = req.param("paymentType", "");
                if ("coinRecharge".equals(type) || "freightRecharge".equals(type)) {
                    services.add(Json.obj("paymentId", 0, "paymentName", "余额支付", "pluginId", "balancePlugin", "fee", 0));
                }
                services.addAll(st.array("payment_services"));
                return Reply.ok(Json.obj("success", true, "data", Json.obj("services", services)));
            }
        });

        s.route("/api/members/finance/coin/rechargeConfig.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                return Reply.ok(Json.obj("success", true, "data", Json.obj("balance", SettleArea.balance(req.member()),
                        "configList", st.array("coin_recharge_configs"))));
            }
        });

        s.route("/api/members/finance/freight/recharge/config.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                return Reply.ok(Json.obj("success", true, "data", Json.obj("configList", st.array("freight_recharge_configs"))));
            }
        });

        // Buys a coin package from the balance: the package's price leaves the balance, its coins arrive.
        s.route("/api/members/finance/coin/rechargeUseBalance.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject pack = null;
                for (JsonObject c : st.where("coin_recharge_configs", "coinNum", req.param("coinNum"))) {
                    pack = c;
                }
                if (pack == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "充值套餐不存在"));
                }
                BigDecimal price = pack.get("minusAmount").getAsBigDecimal();
                if (SettleArea.balance(m).compareTo(price) < 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "账户余额不足"));
                }
                m.add("balance", Json.of(SettleArea.balance(m).subtract(price)));
                FinanceArea.accountTrade(st, m, price.negate(), "coinRecharge", "购买修理币", "余额购买" + Json.str(pack, "comment"), null, "余额");
                long coins = MallArea.num(m, "coinBalance") + MallArea.num(pack, "actualCoinNum");
                m.addProperty("coinBalance", coins);
                AccountArea.coinBill(st, m, MallArea.num(pack, "actualCoinNum"), "充值", "余额购买" + Json.str(pack, "comment"));
                return Reply.ok(Json.obj("success", true, "msg", "充值成功"));
            }
        });

        // Tops up the freight account from the balance.
        s.route("/api/members/finance/freight/rechargeUseBalance.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject conf = null;
                for (JsonObject c : st.table("freight_recharge_configs")) {
                    if (c.get("minusAmount").getAsBigDecimal().compareTo(new BigDecimal(req.param("amount", "-1"))) == 0) {
                        conf = c;
                    }
                }
                if (conf == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "充值金额不存在"));
                }
                BigDecimal price = conf.get("minusAmount").getAsBigDecimal();
                if (SettleArea.balance(m).compareTo(price) < 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "账户余额不足"));
                }
                m.add("balance", Json.of(SettleArea.balance(m).subtract(price)));
                BigDecimal freight = m.has("freightBalance") ? m.get("freightBalance").getAsBigDecimal() : BigDecimal.ZERO;
                m.add("freightBalance", Json.of(freight.add(conf.get("actualAmount").getAsBigDecimal())));
                FinanceArea.accountTrade(st, m, price.negate(), "freightRecharge", "运费充值", "余额充值运费账户", null, "余额");
                FinanceArea.freightTrade(st, m, conf.get("actualAmount").getAsBigDecimal(), "运费充值", "余额充值运费账户");
                return Reply.ok(Json.obj("success", true, "msg", "充值成功"));
            }
        });

        for (final String kind : new String[]{"recharge", "coinRecharge", "freightRecharge"}) {
            s.route("/api/payment/" + kind + "/init.jhtml", Server.Auth.USER, req -> {
                JsonObject m = req.member();
                synchronized (st) {
                    JsonObject service = st.first("payment_services", "paymentId", req.param("paymentId"));
                    if (service == null) {
                        return Reply.ok(Json.obj("success", false, "msg", "请选择支付方式"));
                    }
                    BigDecimal amount = new BigDecimal(req.param("amount", "0"));
                    if (amount.signum() <= 0) {
                        return Reply.ok(Json.obj("success", false, "msg", "请输入充值金额"));
                    }
                    long id = st.nextId("payments");
                    String sn = String.format("PAY%08d", id);
                    long coins = 0;
                    if ("coinRecharge".equals(kind)) {
                        String coinNum = req.param("coinNum");
                        String extras = req.param("extras");
                        if (coinNum == null && extras != null && extras.trim().startsWith("{")) {
                            JsonObject e = new com.google.gson.JsonParser().parse(extras).getAsJsonObject();
                            coinNum = e.has("coinNum") ? Store.text(e.get("coinNum")) : null;
                        }
                        for (JsonObject c : st.where("coin_recharge_configs", "coinNum", coinNum)) {
                            coins = MallArea.num(c, "actualCoinNum");
                        }
                    }
                    st.insert("payments", Json.obj("id", id, "sn", sn, "userId", m.get("userId"), "kind", kind,
                            "amount", amount, "coins", coins, "pluginId", service.get("pluginId"), "status", "wait"));
                    String string = "out_trade_no=" + sn + "&total_amount=" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
                    return Reply.ok(Json.obj("success", true, "data", Json.obj("paymentSn", sn,
                            "requestUrl", "https://pay.example/gateway/" + Json.str(service, "pluginId"), "requestMethod", "post",
                            "parameters", Json.obj("out_trade_no", sn, "total_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString()),
                            "parameterString", string)));
                }
            });
        }
    }
}
