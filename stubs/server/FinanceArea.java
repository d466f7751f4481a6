/*
 * Registers finance routes that answer from tables held in the shared in-memory store, and the
 * routes read and change those records while holding the store's lock. Statements, order lists and
 * withdrawal lists are sorted newest first and cut into pages of ten by the shared helpers, with
 * hasNext set when more rows lie past the current page. Moving money changes the balance fields on
 * the member records themselves and adds a statement line for each move. A refund is only accepted
 * when the refusal check returns null and the SMS code sent to the boss's mobile matches; after
 * that, the code is removed from the store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Finance accounts of the garage member (jobs J093, J094, J098-J104): balance and freight-account
 * statements, balance refunds, freight payment and transfer, freight payment orders, third-party
 * transport orders, the recommender (referral) account and its withdrawals, the Ruyibao
 * insurance account. Credit (hang-up) bills are in HangupArea, the SMS relay in RelayArea.
 *
 * Tables (seeded in data/):
 *   members: balance, freightBalance (the member's own record; a garage's freight balance is on
 *       its members' records, the first one of the garage receives transfers)
 *   account_trades {id, userId, inoutType 1/-1, cinAmount, coutAmount, subjectCode (recharge, orderPay,
 *       orderReturn, financeReturn, coinRecharge, freightRecharge, shippingPay), subjectName, summary, createDate, afterSum, payTradeNo, orderSn,
 *       orderDate, orderAmount, productName, orderUserName, orderUserMobile, payChannel, payCashAmount,
 *       payBalanceAmount}: the balance statement, a line for every move of the balance (accountTrade). A recharge may be refunded while no refund of it is
 *       waiting/done and the balance still covers it.
 *   finance_returns {id, userId, flowId (the trade), orderSn, orderUserName, applyName, applyAmount,
 *       paymentChannel, createDate, memo, status waitAudit/audited/rejected/failure/completed, statusName}
 *   freight_trades {id, userId, inoutType, cinAmount, coutAmount, subjectName, summary, createDate}: a line
 *       for every move of the freight balance (freightTrade)
 *   freight_orders {id, memberUserId, sn, type, status created/garageConfirmed/completed, statusName,
 *       freight, productQuantity, pkgNum, collectMoneyAmount, createDate, onlineFreight,
 *       offlinePayFreight, productList[]}: confirming pays the freight from the freight balance as
 *       far as it goes, the rest in cash.
 *   transport_orders {id, userId, sn, memberName, status, statusName, freight, amount, payTypeName,
 *       createDate (text), orderDate, delivererSupplierName, delivererName, delivererPhone,
 *       startStationName, freightPayTypeName, remark, transferMoneyInfo, itemList[{name, status,
 *       statusName, quantity, remark}]}
 *   recommender_accounts {userId, mobile, msg, redshellBalance, diamondBalance, totalSaleAmount,
 *       totalReturnAmount}, recommender_flows {id (flowId), userId, name, summary, subject_code,
 *       saleAmount, returnAmount, diamonds, redshell, afterDiamonds, afterRedshell, create_date},
 *       redshell_withdraws {id, userId, drawAmount, type, status 0 waiting/1 done/2 refused,
 *       statusName, applyMan, applyDate, auditMan, auditDate, memo}: withdrawable red shells are the
 *       balance less the withdrawals still waiting.
 *   insurance_accounts {userId, contactUser, mobile, shopName, areaCode, address, status, url}
 *       (made by register), gov_areas {code, name, parentCode ("-1" = top), isHasNextLevel}.
 */
public final class FinanceArea implements Area {
    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 3600 * 1000;

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        // ---- statements (J093) ----
        s.route("/api/members/finance/account/billList.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int page = pageOf(req, "pageNumber");
            synchronized (st) {
                List<JsonObject> all = newestFirst(st.where("account_trades", "userId", m.get("userId")), "createDate");
                JsonArray list = new JsonArray();
                for (JsonObject t : slice(all, page)) {
                    JsonObject ret = latestReturn(st, t.get("id"));
                    list.add(Json.obj("id", t.get("id"), "inoutType", t.get("inoutType"),
                            "cinAmount", t.get("cinAmount"), "coutAmount", t.get("coutAmount"),
                            "subjectName", t.get("subjectName"), "summary", t.get("summary"),
                            "createDate", t.get("createDate"), "canApplyReturn", refusal(st, m, t) == null,
                            "fcReturnStatusName", ret == null ? null : Json.str(ret, "statusName")));
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("tradeList", list, "hasNext", page * PAGE_SIZE < all.size())));
            }
        });

        s.route("/api/members/finance/freightAccount/tradeList.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int page = pageOf(req, "pageNumber");
            synchronized (st) {
                List<JsonObject> all = newestFirst(st.where("freight_trades", "userId", m.get("userId")), "createDate");
                JsonArray list = new JsonArray();
                for (JsonObject t : slice(all, page)) {
                    JsonObject row = Json.without(t, "userId");
                    row.addProperty("canApplyReturn", false);
                    list.add(row);
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("tradeList", list, "hasNext", page * PAGE_SIZE < all.size())));
            }
        });

        // ---- balance refunds (J094) ----
        s.route("/api/members/finance/account/bill/info.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject t = mine(st, "account_trades", "userId", m, req.param("id"));
                if (t == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该账单不存在"));
                }
                String refusal = refusal(st, m, t);
                JsonObject ret = latestReturn(st, t.get("id"));
                JsonObject d = Json.without(t, "userId");
                d.add("balanceAmount", Json.of(money(m, "balance")));
                d.addProperty("bossMobile", bossMobile(m));
                d.addProperty("legalMobile", Json.str(m, "legalPhone"));
                d.addProperty("isCanApplyReturn", refusal == null);
                d.addProperty("alertMsg", refusal);
                d.add("returnAmount", Json.of(ret != null && !"rejected".equals(Json.str(ret, "status"))
                        && !"failure".equals(Json.str(ret, "status")) ? dec(ret, "applyAmount") : BigDecimal.ZERO));
                return Reply.ok(Json.obj("success", true, "data", d));
            }
        });

        s.route("/api/members/finance/account/bill/financeReturn/apply.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = body(req);
            synchronized (st) {
                JsonObject t = mine(st, "account_trades", "userId", m, Json.str(body, "flowId"));
                if (t == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该账单不存在"));
                }
                String mobile = Json.str(body, "mobile");
                if (mobile == null || !mobile.equals(bossMobile(m))) {
                    return Reply.ok(Json.obj("success", false, "msg", "请使用老板手机号接收验证码"));
                }
                if (!RelayArea.codeMatches(st, mobile, "退款申请", Json.str(body, "verifyCode"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "验证码错误"));
                }
                String refusal = refusal(st, m, t);
                if (refusal != null) {
                    return Reply.ok(Json.obj("success", false, "msg", refusal));
                }
                st.insert("finance_returns", Json.obj("userId", m.get("userId"), "flowId", t.get("id"),
                        "orderSn", t.get("orderSn"), "orderUserName", t.get("orderUserName"),
                        "applyName", Json.str(m, "realName"), "applyAmount", t.get("cinAmount"),
                        "paymentChannel", t.get("payChannel"), "createDate", System.currentTimeMillis(),
                        "memo", "原路退回" + Json.str(t, "payChannel"), "status", "waitAudit", "statusName", "待审核"));
                st.remove("sms_codes", "mobile", mobile);
                return Reply.ok(Json.obj("success", true, "msg", "提交成功"));
            }
        });

        s.route("/api/members/finance/account/bill/financeReturn/history.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = body(req);
            int page = pageOf(req, "pageNumber");
            long start = Json.num(body, "startDate");
            long end = Json.num(body, "endDate");
            String key = Json.str(body, "searchKey");
            synchronized (st) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject r : st.where("finance_returns", "userId", m.get("userId"))) {
                    long at = Json.num(r, "createDate");
                    if ((start == 0 || at >= start) && (end == 0 || at < end + DAY)
                            && (key == null || key.isEmpty() || String.valueOf(Json.str(r, "orderSn")).contains(key))) {
                        all.add(r);
                    }
                }
                all = newestFirst(all, "createDate");
                JsonArray list = new JsonArray();
                for (JsonObject r : slice(all, page)) {
                    JsonObject row = Json.without(r, "userId", "statusName", "flowId", "id");
                    row.add("extend", Json.obj("statusName", Json.str(r, "statusName")));
                    list.add(row);
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("retList", list, "hasNext", page * PAGE_SIZE < all.size())));
            }
        });

        // ---- freight account: pay and transfer (J098, J099) ----
        s.route("/api/members/finance/freight/payment.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            BigDecimal freight = amount(req.param("freight"));
            int quantity = intOf(req.param("quantity"), -1);
            if (quantity <= 0) {
                return Reply.ok(Json.obj("success", false, "msg", "商品数量不正确"));
            }
            if (freight == null || freight.signum() <= 0) {
                return Reply.ok(Json.obj("success", false, "msg", "运费金额不正确"));
            }
            synchronized (st) {
                BigDecimal balance = money(m, "freightBalance");
                if (balance.compareTo(freight) < 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "运费余额不足，请先充值"));
                }
                m.add("freightBalance", Json.of(balance.subtract(freight)));
                st.insert("freight_trades", Json.obj("userId", m.get("userId"), "inoutType", -1, "cinAmount", 0,
                        "coutAmount", freight, "subjectName", "运费支付",
                        "summary", "支付运费，商品" + quantity + "件", "createDate", System.currentTimeMillis()));
                return Reply.ok(Json.obj("success", true, "msg", "提交成功"));
            }
        });

        s.route("/api/member/queryGarageByMobile.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonObject g = st.first("members", "username", req.param("mobile"));
                if (g == null || !Tokens.enabled(g)) {
                    return Reply.ok(Json.obj("success", false, "msg", "该用户不存在"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("garageInfo", Json.obj(
                        "garageId", Store.text(g.get("garageId")), "mobile", Json.str(g, "username"),
                        "garageName", Json.str(g, "garageName"),
                        "legalName", Json.str(g, "legalName") != null ? Json.str(g, "legalName") : Json.str(g, "realName")))));
            }
        });

        s.route("/api/members/finance/freight/transfer.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            BigDecimal freight = amount(req.param("freight"));
            if (freight == null || freight.signum() <= 0) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写正确的转赠金额"));
            }
            synchronized (st) {
                JsonObject dest = null;
                for (JsonObject o : st.where("members", "garageId", req.param("destGarageId"))) {
                    if (Tokens.enabled(o)) {
                        dest = o;
                        break;
                    }
                }
                if (dest == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该用户不存在"));
                }
                if (Store.text(dest.get("garageId")).equals(Store.text(m.get("garageId")))) {
                    return Reply.ok(Json.obj("success", false, "msg", "不能转账给自己"));
                }
                BigDecimal balance = money(m, "freightBalance");
                if (balance.compareTo(freight) < 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "运费余额不足"));
                }
                long now = System.currentTimeMillis();
                m.add("freightBalance", Json.of(balance.subtract(freight)));
                dest.add("freightBalance", Json.of(money(dest, "freightBalance").add(freight)));
                st.insert("freight_trades", Json.obj("userId", m.get("userId"), "inoutType", -1, "cinAmount", 0,
                        "coutAmount", freight, "subjectName", "运费转赠",
                        "summary", "转赠给" + Json.str(dest, "garageName"), "createDate", now));
                st.insert("freight_trades", Json.obj("userId", dest.get("userId"), "inoutType", 1, "cinAmount", freight,
                        "coutAmount", 0, "subjectName", "运费转入",
                        "summary", Json.str(m, "garageName") + "转赠", "createDate", now));
                return Reply.ok(Json.obj("success", true, "msg", "转账成功"));
            }
        });

        // ---- freight payment orders (J100) ----
        s.route("/api/member/freight/order/list.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int page = pageOf(req, "pageNum");
            String status = req.param("status");
            synchronized (st) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject o : st.where("freight_orders", "memberUserId", m.get("userId"))) {
                    if (status == null || status.isEmpty() || status.equals(Json.str(o, "status"))) {
                        all.add(o);
                    }
                }
                all = newestFirst(all, "createDate");
                JsonArray list = new JsonArray();
                for (JsonObject o : slice(all, page)) {
                    list.add(Json.obj("id", o.get("id"), "sn", o.get("sn"), "pkgNum", o.get("pkgNum"),
                            "productQuantity", o.get("productQuantity"), "freight", o.get("freight"),
                            "collectMoneyAmount", o.get("collectMoneyAmount"), "createDate", o.get("createDate")));
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("orderList", list, "hasNext", page * PAGE_SIZE < all.size())));
            }
        });

        s.route("/api/member/freight/order/{id}/info.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject o = mine(st, "freight_orders", "memberUserId", m, req.pathParam("id"));
                if (o == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "运费单不存在"));
                }
                JsonObject d = Json.without(o, "memberUserId", "id");
                BigDecimal balance = money(m, "freightBalance");
                d.add("freightBalance", Json.of(balance));
                if ("created".equals(Json.str(o, "status"))) {
                    // Before confirming: what the freight account would not cover is paid in cash.
                    BigDecimal rest = dec(o, "freight").subtract(balance);
                    d.add("offlinePayFreight", Json.of(rest.signum() > 0 ? rest : BigDecimal.ZERO));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("freightOrder", d)));
            }
        });

        s.route("/api/member/freight/order/{id}/confirm.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject o = mine(st, "freight_orders", "memberUserId", m, req.pathParam("id"));
                if (o == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "运费单不存在"));
                }
                if (!"created".equals(Json.str(o, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "该运费单已确认"));
                }
                BigDecimal freight = dec(o, "freight");
                BigDecimal balance = money(m, "freightBalance");
                BigDecimal online = balance.min(freight).max(BigDecimal.ZERO);
                m.add("freightBalance", Json.of(balance.subtract(online)));
                o.add("onlineFreight", Json.of(online));
                o.add("offlinePayFreight", Json.of(freight.subtract(online)));
                o.addProperty("status", "garageConfirmed");
                o.addProperty("statusName", "已确认");
                if (online.signum() > 0) {
                    st.insert("freight_trades", Json.obj("userId", m.get("userId"), "inoutType", -1, "cinAmount", 0,
                            "coutAmount", online, "subjectName", "运费支付",
                            "summary", "运费单" + Json.str(o, "sn") + "确认支付", "createDate", System.currentTimeMillis()));
                }
                return Reply.ok(Json.obj("success", true, "msg", "确认成功"));
            }
        });

        // ---- third-party transport orders (J101) ----
        s.route("/api/member/transportOrder/list.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int page = pageOf(req, "pageNumber");
            synchronized (st) {
                List<JsonObject> all = newestFirst(st.where("transport_orders", "userId", m.get("userId")), "orderDate");
                JsonArray list = new JsonArray();
                for (JsonObject o : slice(all, page)) {
                    list.add(Json.obj("id", o.get("id"), "sn", o.get("sn"), "memberName", o.get("memberName"),
                            "status", o.get("status"), "statusName", o.get("statusName"),
                            "itemCount", o.has("itemList") ? o.getAsJsonArray("itemList").size() : 0,
                            "freight", o.get("freight"), "amount", o.get("amount"),
                            "payTypeName", o.get("payTypeName"), "createDate", o.get("createDate")));
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("orderList", list, "hasNext", page * PAGE_SIZE < all.size())));
            }
        });

        s.route("/api/member/transportOrder/info.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject o = mine(st, "transport_orders", "userId", m, req.param("transportOrderId"));
                if (o == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "运输单不存在"));
                }
                int quantity = 0;
                if (o.has("itemList")) {
                    for (JsonElement e : o.getAsJsonArray("itemList")) {
                        quantity += (int) Json.num(e.getAsJsonObject(), "quantity");
                    }
                }
                JsonObject d = Json.without(o, "userId", "id", "freight", "amount", "memberName", "payTypeName", "createDate");
                d.addProperty("totalFreightStr", "¥" + dec(o, "freight").setScale(2, RoundingMode.HALF_UP).toPlainString());
                d.addProperty("totalAmountStr", "¥" + dec(o, "amount").setScale(2, RoundingMode.HALF_UP).toPlainString());
                d.addProperty("itemQuantity", quantity);
                return Reply.ok(Json.obj("success", true, "data", d));
            }
        });

        // ---- recommender account (J102, J103) ----
        s.route("/api/members/finance/recommenderFinanceInfo.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = body(req);
            int page = pageOf(req, "pageNumber");
            String month = Json.str(body, "startDate"); // yyyyMM
            synchronized (st) {
                JsonObject acc = st.first("recommender_accounts", "userId", m.get("userId"));
                if (acc == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "您还不是推荐人"));
                }
                SimpleDateFormat ym = format("yyyyMM");
                SimpleDateFormat day = format("yyyyMMdd");
                String today = day.format(new Date());
                BigDecimal todayDiamond = BigDecimal.ZERO;
                BigDecimal todayRedshell = BigDecimal.ZERO;
                BigDecimal todaySale = BigDecimal.ZERO;
                BigDecimal monthDiamonds = BigDecimal.ZERO;
                BigDecimal monthRedshell = BigDecimal.ZERO;
                List<JsonObject> flows = new ArrayList<>();
                for (JsonObject f : st.where("recommender_flows", "userId", m.get("userId"))) {
                    Date at = new Date(Json.num(f, "create_date"));
                    if (today.equals(day.format(at))) {
                        todayDiamond = todayDiamond.add(dec(f, "diamonds"));
                        todayRedshell = todayRedshell.add(dec(f, "redshell"));
                        todaySale = todaySale.add(dec(f, "saleAmount"));
                    }
                    if (month == null || month.isEmpty() || month.equals(ym.format(at))) {
                        monthDiamonds = monthDiamonds.add(dec(f, "diamonds"));
                        monthRedshell = monthRedshell.add(dec(f, "redshell"));
                        flows.add(f);
                    }
                }
                flows = newestFirst(flows, "create_date");
                JsonArray list = new JsonArray();
                SimpleDateFormat full = format("yyyy-MM-dd HH:mm:ss");
                for (JsonObject f : slice(flows, page)) {
                    JsonObject row = Json.without(f, "userId", "id");
                    row.add("flowId", f.get("id"));
                    row.addProperty("optDate", full.format(new Date(Json.num(f, "create_date"))));
                    list.add(row);
                }
                int total = flows.size();
                JsonObject ret = Json.obj("totalSaleAmount", acc.get("totalSaleAmount"),
                        "totalReturnAmount", acc.get("totalReturnAmount"),
                        "diamondBalance", acc.get("diamondBalance"), "redshellBalance", acc.get("redshellBalance"),
                        "redshellCanout", withdrawable(st, acc), "todayDiamond", todayDiamond,
                        "todayRedshell", todayRedshell, "todaySaleAmount", todaySale,
                        "msg", Json.str(acc, "msg"), "mobile", Json.str(acc, "mobile"),
                        "monthStat", Json.obj("diamonds", monthDiamonds, "redshell", monthRedshell),
                        "fcFlowList", list);
                return Reply.ok(Json.obj("success", true, "data", Json.obj("retList", ret, "totalNum", total,
                        "totalPage", (total + PAGE_SIZE - 1) / PAGE_SIZE, "hasNext", page * PAGE_SIZE < total)));
            }
        });

        s.route("/api/members/finance/recommender/account/finance/detail.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject f = mine(st, "recommender_flows", "userId", m, req.param("flowId"));
                if (f == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该明细不存在"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("name", f.get("name"),
                        "fcDate", f.get("create_date"), "saleAmount", f.get("saleAmount"),
                        "returnAmount", f.get("returnAmount"), "diamonds", f.get("diamonds"),
                        "redshell", f.get("redshell"), "totalDiamonds", f.get("afterDiamonds"),
                        "totalRedshell", f.get("afterRedshell"), "summary", f.get("summary"))));
            }
        });

        s.route("/api/members/finance/recommender/account/redshell/withdraw.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = body(req);
            BigDecimal draw = amount(Json.str(body, "drawAmount"));
            synchronized (st) {
                JsonObject acc = st.first("recommender_accounts", "userId", m.get("userId"));
                if (acc == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "您还不是推荐人"));
                }
                if (draw == null || draw.signum() <= 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "请输入正确的提现金额"));
                }
                String mobile = Json.str(body, "mobile");
                if (mobile == null || !mobile.equals(Json.str(acc, "mobile"))
                        || !RelayArea.codeMatches(st, mobile, "红贝提现", Json.str(body, "code"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "验证码错误"));
                }
                if (draw.compareTo(withdrawable(st, acc)) > 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "提现金额不能大于可提现红贝"));
                }
                st.insert("redshell_withdraws", Json.obj("userId", m.get("userId"), "drawAmount", draw,
                        "type", Json.str(body, "type"), "status", 0, "statusName", "审核中",
                        "applyMan", Json.str(m, "realName"),
                        "applyDate", format("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        "auditMan", "", "auditDate", "", "memo", ""));
                st.remove("sms_codes", "mobile", mobile);
                return Reply.ok(Json.obj("success", true, "msg", "提交成功"));
            }
        });

        s.route("/api/members/finance/recommender/account/redshell/withdraw/list.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int page = pageOf(req, "pageNumber");
            synchronized (st) {
                List<JsonObject> all = new ArrayList<>(st.where("redshell_withdraws", "userId", m.get("userId")));
                all.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, "applyDate"))).reversed());
                JsonArray list = new JsonArray();
                for (JsonObject w : slice(all, page)) {
                    list.add(Json.without(w, "userId", "id", "type"));
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("retList", list, "hasNext", page * PAGE_SIZE < all.size())));
            }
        });

        // ---- Ruyibao insurance account (J104) ----
        s.route("/api/insurance/account/info.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject a = st.first("insurance_accounts", "userId", m.get("userId"));
                if (a == null) {
                    return Reply.ok(Json.obj("success", true, "data", Json.obj("status", "unApply", "url", "")));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("status", Json.str(a, "status"),
                        "url", Json.str(a, "url"))));
            }
        });

        s.route("/api/common/area/gov/list.jhtml", Server.Auth.CLIENT, req -> {
            String code = req.param("code", "-1");
            synchronized (st) {
                JsonArray list = new JsonArray();
                for (JsonObject a : st.where("gov_areas", "parentCode", code)) {
                    list.add(Json.without(a, "parentCode"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("areaList", list)));
            }
        });

        s.route("/api/insurance/account/register.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = body(req);
            String contact = Json.str(body, "contactUser");
            String mobile = Json.str(body, "mobile");
            String areaCode = Json.str(body, "areaCode");
            String address = Json.str(body, "address");
            if (blank(contact) || blank(mobile)) {
                return Reply.ok(Json.obj("success", false, "msg", "请选择开户人"));
            }
            if (blank(address)) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写详细地址"));
            }
            synchronized (st) {
                JsonObject area = st.first("gov_areas", "code", areaCode);
                if (area == null || Json.bool(area, "isHasNextLevel")) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择地区"));
                }
                if (st.first("insurance_accounts", "userId", m.get("userId")) != null) {
                    return Reply.ok(Json.obj("success", false, "msg", "如意宝账户已开通"));
                }
                String url = "https://www.store.example/insurance/ruyibao/account.html?garageId=" + Store.text(m.get("garageId"));
                st.insert("insurance_accounts", Json.obj("userId", m.get("userId"), "contactUser", contact,
                        "mobile", mobile, "shopName", Json.str(body, "shopName"), "areaCode", areaCode,
                        "address", address, "status", "applied", "url", url));
                return Reply.ok(Json.obj("success", true, "msg", "开户成功", "data", Json.obj("url", url)));
            }
        });

        // The account page register hands out: a plain HTML page built from the garage's account; 404 for a garage with none.
        s.route("/insurance/ruyibao/account.html", Server.Auth.NONE, req -> {
            synchronized (st) {
                for (JsonObject m : st.where("members", "garageId", req.param("garageId"))) {
                    JsonObject a = st.first("insurance_accounts", "userId", m.get("userId"));
                    if (a != null) {
                        JsonObject area = st.first("gov_areas", "code", a.get("areaCode"));
                        return MessagesArea.html(Json.obj("title", "如意宝账户", "content", "开户人：" + Json.str(a, "contactUser")
                                + "<br>手机：" + Json.str(a, "mobile") + "<br>地区：" + (area == null ? "" : Json.str(area, "name"))
                                + "<br>地址：" + Json.str(a, "address") + "<br>状态：" + Json.str(a, "status")));
                    }
                }
                return MessagesArea.notFound();
            }
        });
    }

    // ---- rules ----

    /** Why a balance trade cannot be refunded, or null when it can. */
    static String refusal(Store st, JsonObject member, JsonObject trade) {
        if (Json.num(trade, "inoutType") != 1 || !"recharge".equals(Json.str(trade, "subjectCode"))) {
            return "仅充值记录可申请退款";
        }
        JsonObject ret = latestReturn(st, trade.get("id"));
        if (ret != null) {
            String status = Json.str(ret, "status");
            if ("waitAudit".equals(status) || "audited".equals(status)) {
                return "该笔充值的退款申请正在处理中";
            }
            if ("completed".equals(status)) {
                return "该笔充值已退款";
            }
        }
        if (money(member, "balance").compareTo(dec(trade, "cinAmount")) < 0) {
            return "账户余额不足，无法退款";
        }
        return null;
    }

    static JsonObject latestReturn(Store st, Object tradeId) {
        JsonObject last = null;
        for (JsonObject r : st.where("finance_returns", "flowId", tradeId)) {
            if (last == null || Json.num(r, "createDate") >= Json.num(last, "createDate")) {
                last = r;
            }
        }
        return last;
    }

    /** The garage boss's mobile: the legal person's phone, else the account's own. */
    static String bossMobile(JsonObject m) {
        String legal = Json.str(m, "legalPhone");
        return legal != null && !legal.isEmpty() ? legal : Json.str(m, "username");
    }

    /** Red shells that may be withdrawn: the balance less the withdrawals still waiting. */
    static BigDecimal withdrawable(Store st, JsonObject acc) {
        BigDecimal left = dec(acc, "redshellBalance");
        for (JsonObject w : st.where("redshell_withdraws", "userId", acc.get("userId"))) {
            if (Json.num(w, "status") == 0) {
                left = left.subtract(dec(w, "drawAmount"));
            }
        }
        return left.signum() > 0 ? left : BigDecimal.ZERO;
    }

    // ---- helpers (also used by HangupArea) ----

    /** The JSON body as an object (empty when the request sent fields instead). */
    static JsonObject body(Req req) {
        String text = req.body().trim();
        if (!text.startsWith("{")) {
            return new JsonObject();
        }
        JsonElement e = req.json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A page number from the query/form fields or the JSON body; from 1. */
    static int pageOf(Req req, String name) {
        String v = req.param(name);
        if (v == null) {
            v = Json.str(body(req), name);
        }
        return Math.max(1, intOf(v, 1));
    }

    static int intOf(String v, int fallback) {
        try {
            return v == null ? fallback : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A money amount typed by the user, or null when it is not a number. */
    static BigDecimal amount(String v) {
        try {
            return v == null ? null : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BigDecimal dec(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    static BigDecimal money(JsonObject o, String key) {
        return dec(o, key);
    }

    /**
     * The balance-statement line (account_trades) of a move of the member's balance just made:
     * amount in (> 0) or out (< 0), paid through channel (余额 when paid from the balance).
     */
    static void accountTrade(Store st, JsonObject m, BigDecimal amount, String code, String name, String summary, String orderSn, String channel) {
        boolean fromBalance = "余额".equals(channel);
        st.insert("account_trades", Json.obj("userId", m.get("userId"), "inoutType", amount.signum() > 0 ? 1 : -1,
                "cinAmount", amount.max(BigDecimal.ZERO), "coutAmount", amount.negate().max(BigDecimal.ZERO),
                "subjectCode", code, "subjectName", name, "summary", summary, "createDate", System.currentTimeMillis(),
                "afterSum", money(m, "balance"), "orderSn", orderSn, "payChannel", channel,
                "payBalanceAmount", fromBalance ? amount.abs() : BigDecimal.ZERO, "payCashAmount", fromBalance ? BigDecimal.ZERO : amount.abs()));
    }

    /** The freight-statement line (freight_trades) of a move of the member's freight balance: in (> 0) or out (< 0). */
    static void freightTrade(Store st, JsonObject m, BigDecimal amount, String name, String summary) {
        st.insert("freight_trades", Json.obj("userId", m.get("userId"), "inoutType", amount.signum() > 0 ? 1 : -1,
                "cinAmount", amount.max(BigDecimal.ZERO), "coutAmount", amount.negate().max(BigDecimal.ZERO),
                "subjectName", name, "summary", summary, "createDate", System.currentTimeMillis()));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A record of the table with this id that belongs to the member (owner field = userId). */
    static JsonObject mine(Store st, String table, String ownerField, JsonObject member, String id) {
        JsonObject o = id == null ? null : st.first(table, "id", id);
        if (o == null || !Store.text(member.get("userId")).equals(Store.text(o.get(ownerField)))) {
            return null;
        }
        return o;
    }

    static List<JsonObject> newestFirst(List<JsonObject> all, String dateField) {
        List<JsonObject> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> Json.num(o, dateField)).reversed());
        return sorted;
    }

    static List<JsonObject> slice(List<JsonObject> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** Dates as the app's users see them (China time). */
    static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }

    static Calendar calendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
    }
}
