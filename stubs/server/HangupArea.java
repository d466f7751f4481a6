package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The credit (hang-up, 挂账) account of a garage (jobs J095-J097): applying for it, its monthly
 * bills with the orders bought on credit, per supplier or per order, and repaying a bill.
 *
 * Tables (seeded in data/):
 *   hangup_bills {id, userId, sn, billName, shortName, fullName, type, month, period, startDate,
 *       endDate, createDate, lastPayDateStr, overDueFeeRate, overDueFees (interest of an overdue
 *       bill), totalPaidAmount, checkAccountContactUser}
 *   hangup_orders {id, userId, billId (null = bought on credit but not yet billed, "未出账"), SN,
 *       supplierOrderId, supplierId, supplierName, amount, orderDate, orderUser, invoiceType (text),
 *       invoiceType2 none/simple/particular}
 *   hangup_applies {memberId, memberName, legalName, legalPhone, legalIdPositive,
 *       businessLicenseFile, userId, status waitAudit, createDate} (made by the application)
 * A bill's amount is the sum of its orders; what is left to pay = amount + overDueFees - paid;
 * it is paid when nothing is left. Repaying from the balance takes the amount off members.balance,
 * adds it to the bill's totalPaidAmount and writes a line of the balance statement
 * (account_trades). A repayment must be more than zero, at least the interest and at most what is
 * left; the balance part at most the balance. Online repayment starts a payment
 * (WebPayArea), which the pay service stand-ins never pay.
 * Supplier groups of a bill are named "<bill sn>-<supplierId>" (or "UNBILLED-<supplierId>").
 */
public final class HangupArea implements Area {

    /** A member has a credit account once it buys on credit (hangup_orders) or is billed (hangup_bills). */
    static boolean hasAccount(Store st, JsonObject m) {
        return !st.where("hangup_orders", "userId", m.get("userId")).isEmpty()
                || !st.where("hangup_bills", "userId", m.get("userId")).isEmpty();
    }

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        // ---- apply (J095) ----
        s.route("/api/member/hangUpInfo/applyHangUpInfo.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = FinanceArea.body(req);
            String[][] required = {{"memberName", "请填写修理厂名称"}, {"legalName", "请填写法人姓名"},
                    {"legalPhone", "请填写法人手机号"}, {"legalIdPositive", "请上传法人身份证正面照片"},
                    {"businessLicenseFile", "请上传营业执照照片"}};
            for (String[] r : required) {
                if (FinanceArea.blank(Json.str(body, r[0]))) {
                    return Reply.ok(Json.obj("success", false, "msg", r[1]));
                }
            }
            if (!Json.str(body, "legalPhone").matches("1\\d{10}")) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写正确的手机号码"));
            }
            synchronized (st) {
                for (JsonObject a : st.where("hangup_applies", "userId", m.get("userId"))) {
                    if ("waitAudit".equals(Json.str(a, "status"))) {
                        return Reply.ok(Json.obj("success", false, "msg", "您已提交挂账申请，请等待审核"));
                    }
                }
                JsonObject a = body.deepCopy();
                a.add("userId", m.get("userId"));
                a.add("memberId", m.get("garageId"));
                a.addProperty("status", "waitAudit");
                a.addProperty("createDate", System.currentTimeMillis());
                st.insert("hangup_applies", a);
                // The account keeps what was filled in, for the next time the form opens.
                m.addProperty("legalName", Json.str(body, "legalName"));
                m.addProperty("legalPhone", Json.str(body, "legalPhone"));
                m.addProperty("legalIdPositive", Json.str(body, "legalIdPositive"));
                m.addProperty("businessLicenseImg", Json.str(body, "businessLicenseFile"));
                return Reply.ok(Json.obj("success", true, "msg", "提交成功，请等待审核"));
            }
        });

        // ---- bills (J096) ----
        // The header tabs: the two latest bills and the orders not yet billed; the latest bill is
        // selected. Without any bill: "no bill period" (-1) and the unbilled orders (-2).
        s.route("/api/members/finance/checkAccount/central/latest.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                List<JsonObject> bills = bills(st, m);
                JsonArray list = new JsonArray();
                if (bills.isEmpty()) {
                    list.add(Json.obj("id", -1, "shortName", "无账期", "fullName", "暂无账单", "isPaid", true, "isDefault", true));
                } else {
                    List<JsonObject> latest = bills.subList(Math.max(0, bills.size() - 2), bills.size());
                    for (JsonObject b : latest) {
                        list.add(Json.obj("id", b.get("id"), "shortName", b.get("shortName"), "fullName", b.get("fullName"),
                                "isPaid", left(st, b).signum() <= 0, "isDefault", b == latest.get(latest.size() - 1)));
                    }
                }
                list.add(Json.obj("id", -2, "shortName", "未出账", "fullName", "未出账订单", "isPaid", true, "isDefault", false));
                return Reply.ok(Json.obj("success", true, "data", Json.obj("retList", list)));
            }
        });

        s.route("/api/members/finance/checkAccount/central/page.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int page = FinanceArea.pageOf(req, "pageNumber");
            synchronized (st) {
                List<JsonObject> all = FinanceArea.newestFirst(bills(st, m), "createDate");
                JsonArray list = new JsonArray();
                for (JsonObject b : FinanceArea.slice(all, page)) {
                    list.add(Json.obj("id", b.get("id"), "billName", b.get("billName"), "statusText", statusText(st, b),
                            "amount", amount(st, b), "isPaid", left(st, b).signum() <= 0));
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("tradeList", list, "hasNext", page * FinanceArea.PAGE_SIZE < all.size())));
            }
        });

        s.route("/api/members/finance/checkAccount/central/info2.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = FinanceArea.body(req);
            synchronized (st) {
                JsonObject b = FinanceArea.mine(st, "hangup_bills", "userId", m, Json.str(body, "id"));
                if (b == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "账单不存在"));
                }
                List<JsonObject> orders = filter(orders(st, m, b.get("id")), body);
                return Reply.ok(Json.obj("success", true, "data", page(info(st, b), orders, body, Json.str(b, "sn"))));
            }
        });

        s.route("/api/members/finance/checkAccount/notOutOfAccountGOPage.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = FinanceArea.body(req);
            synchronized (st) {
                List<JsonObject> unbilled = orders(st, m, null);
                BigDecimal total = BigDecimal.ZERO;
                for (JsonObject o : unbilled) {
                    total = total.add(FinanceArea.dec(o, "amount"));
                }
                JsonObject info = Json.obj("sn", "UNBILLED", "billName", "未出账订单", "amount", total,
                        "unpayAmount", total, "totalOverDueFees", 0, "totalPaidAmount", 0, "period", "",
                        "createDate", System.currentTimeMillis(), "isPaid", false, "isShowPayBtn", false);
                return Reply.ok(Json.obj("success", true, "data", page(info, filter(unbilled, body), body, "UNBILLED")));
            }
        });

        // The orders of one supplier group of a bill.
        s.route("/api/admin/finance/checkAccount/central/info/garage/spGroup/page.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = FinanceArea.body(req);
            int page = FinanceArea.pageOf(req, "pageNumber");
            String sn = Json.str(body, "sn");
            int dash = sn == null ? -1 : sn.lastIndexOf('-');
            if (dash < 0) {
                return Reply.ok(Json.obj("success", false, "msg", "账单不存在"));
            }
            synchronized (st) {
                String billSn = sn.substring(0, dash);
                Object billId = null;
                if (!"UNBILLED".equals(billSn)) {
                    JsonObject b = st.first("hangup_bills", "sn", billSn);
                    if (b == null || !Store.text(b.get("userId")).equals(Store.text(m.get("userId")))) {
                        return Reply.ok(Json.obj("success", false, "msg", "账单不存在"));
                    }
                    billId = b.get("id");
                }
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject o : orders(st, m, billId)) {
                    if (sn.substring(dash + 1).equals(Store.text(o.get("supplierId")))
                            && (!Json.bool(body, "isInvoice") || !"none".equals(Json.str(o, "invoiceType2")))) {
                        all.add(o);
                    }
                }
                all = FinanceArea.newestFirst(all, "orderDate");
                JsonArray list = new JsonArray();
                for (JsonObject o : FinanceArea.slice(all, page)) {
                    list.add(orderRow(o));
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("retList", list, "hasNext", page * FinanceArea.PAGE_SIZE < all.size())));
            }
        });

        // ---- repayment (J097) ----
        s.route("/api/members/finance/checkAccount/central/order/pre/pay/valid.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = FinanceArea.body(req);
            synchronized (st) {
                String refusal = refusal(st, m, body);
                if (refusal != null) {
                    return Reply.ok(Json.obj("success", false, "msg", refusal));
                }
                BigDecimal total = FinanceArea.amount(Json.str(body, "totalAmount"));
                BigDecimal balance = FinanceArea.dec(body, "balanceDiscount");
                return Reply.ok(Json.obj("success", true, "data", Json.obj("thirdPayAmount", total.subtract(balance))));
            }
        });

        s.route("/api/members/finance/checkAccount/central/order/balance/pay.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject body = FinanceArea.body(req);
            synchronized (st) {
                String refusal = refusal(st, m, body);
                BigDecimal total = FinanceArea.amount(Json.str(body, "totalAmount"));
                if (refusal == null && FinanceArea.dec(body, "balanceDiscount").compareTo(total) != 0) {
                    refusal = "余额不足以支付全部还款金额，请选择在线支付";
                }
                if (refusal != null) {
                    return Reply.ok(Json.obj("success", false, "msg", refusal,
                            "data", Json.obj("status", "fail", "msg", refusal)));
                }
                JsonObject b = st.first("hangup_bills", "sn", Json.str(body, "checkOrderSn"));
                BigDecimal after = FinanceArea.money(m, "balance").subtract(total);
                m.add("balance", Json.of(after));
                b.add("totalPaidAmount", Json.of(FinanceArea.dec(b, "totalPaidAmount").add(total)));
                st.insert("account_trades", Json.obj("userId", m.get("userId"), "inoutType", -1, "cinAmount", 0,
                        "coutAmount", total, "subjectCode", "checkAccountPay", "subjectName", "挂账还款",
                        "summary", Json.str(b, "billName") + "还款", "createDate", System.currentTimeMillis(),
                        "afterSum", after, "orderSn", Json.str(b, "sn"), "payChannel", "余额",
                        "payBalanceAmount", total, "payCashAmount", 0));
                return Reply.ok(Json.obj("success", true, "msg", "支付成功",
                        "data", Json.obj("status", "success", "msg", "支付成功")));
            }
        });
    }

    /** Why this repayment cannot be made, or null. */
    static String refusal(Store st, JsonObject m, JsonObject body) {
        JsonObject b = st.first("hangup_bills", "sn", Json.str(body, "checkOrderSn"));
        if (b == null || !Store.text(b.get("userId")).equals(Store.text(m.get("userId")))) {
            return "账单不存在";
        }
        BigDecimal left = left(st, b);
        if (left.signum() <= 0) {
            return "该账单已还清";
        }
        BigDecimal total = FinanceArea.amount(Json.str(body, "totalAmount"));
        if (total == null || total.signum() <= 0) {
            return "请输入正确的金额";
        }
        if (total.compareTo(FinanceArea.dec(b, "overDueFees")) < 0) {
            return "金额必须大于利息";
        }
        if (total.compareTo(left) > 0) {
            return "金额不能大于应还金额";
        }
        BigDecimal balance = FinanceArea.dec(body, "balanceDiscount");
        if (balance.signum() < 0 || balance.compareTo(total) > 0) {
            return "余额抵扣金额有误";
        }
        if (balance.compareTo(FinanceArea.money(m, "balance")) > 0) {
            return "账户余额不足";
        }
        return null;
    }

    static List<JsonObject> bills(Store st, JsonObject m) {
        List<JsonObject> bills = FinanceArea.newestFirst(st.where("hangup_bills", "userId", m.get("userId")), "createDate");
        java.util.Collections.reverse(bills);
        return bills;
    }

    /** The member's credit orders of a bill (billId null: the unbilled ones). */
    static List<JsonObject> orders(Store st, JsonObject m, Object billId) {
        List<JsonObject> out = new ArrayList<>();
        String want = billId == null ? null : Store.text(billId);
        for (JsonObject o : st.where("hangup_orders", "userId", m.get("userId"))) {
            String has = Store.text(o.get("billId"));
            if (want == null ? has == null : want.equals(has)) {
                out.add(o);
            }
        }
        return out;
    }

    static BigDecimal amount(Store st, JsonObject b) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : st.where("hangup_orders", "billId", b.get("id"))) {
            sum = sum.add(FinanceArea.dec(o, "amount"));
        }
        return sum;
    }

    /** What is left to pay of a bill: its orders and interest less what was paid. */
    static BigDecimal left(Store st, JsonObject b) {
        BigDecimal left = amount(st, b).add(FinanceArea.dec(b, "overDueFees")).subtract(FinanceArea.dec(b, "totalPaidAmount"));
        return left.signum() > 0 ? left : BigDecimal.ZERO;
    }

    static String statusText(Store st, JsonObject b) {
        if (left(st, b).signum() <= 0) {
            return "已还清";
        }
        return FinanceArea.dec(b, "overDueFees").signum() > 0 ? "已逾期" : "待还款";
    }

    /** The bill as centralCheckOrderInfo. */
    static JsonObject info(Store st, JsonObject b) {
        BigDecimal left = left(st, b);
        boolean paid = left.signum() <= 0;
        JsonObject d = Json.without(b, "userId", "fullName", "shortName", "checkAccountContactUser");
        d.add("amount", Json.of(amount(st, b)));
        d.add("payedAmount", b.get("totalPaidAmount"));
        d.add("totalOverDueFees", b.get("overDueFees"));
        d.add("leftUnPayAmount", Json.of(left));
        d.add("unpayAmount", Json.of(left));
        d.addProperty("isPaid", paid);
        d.addProperty("isShowPayBtn", !paid);
        d.addProperty("statusText", statusText(st, b));
        d.addProperty("status", paid ? "paid" : "unpaid");
        d.add("extend", Json.obj("checkAccountContactUser", Json.str(b, "checkAccountContactUser")));
        return d;
    }

    /** Orders by date, invoice, supplier name as the bill screens filter them. */
    static List<JsonObject> filter(List<JsonObject> orders, JsonObject body) {
        long start = Json.num(body, "startDate");
        long end = Json.num(body, "endDate");
        String supplier = Json.str(body, "supplierName");
        boolean invoice = Json.bool(body, "isInvoice");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            long at = Json.num(o, "orderDate");
            if ((start == 0 || at >= start) && (end == 0 || at < end + FinanceArea.DAY)
                    && (FinanceArea.blank(supplier) || String.valueOf(Json.str(o, "supplierName")).contains(supplier))
                    && (!invoice || !"none".equals(Json.str(o, "invoiceType2")))) {
                out.add(o);
            }
        }
        return FinanceArea.newestFirst(out, "orderDate");
    }

    /** A page of a bill's orders, one row per order ("date") or per supplier ("supplier"). */
    static JsonObject page(JsonObject info, List<JsonObject> orders, JsonObject body, String billSn) {
        int page = Math.max(1, FinanceArea.intOf(Json.str(body, "pageNumber"), 1));
        List<JsonObject> rows = new ArrayList<>();
        if ("supplier".equals(Json.str(body, "orderType"))) {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject o : orders) {
                String supplierId = Store.text(o.get("supplierId"));
                JsonObject g = groups.get(supplierId);
                if (g == null) {
                    g = Json.obj("sn", billSn + "-" + supplierId, "supplierName", Json.str(o, "supplierName"),
                            "amount", BigDecimal.ZERO, "invoiceAmount", BigDecimal.ZERO,
                            "noInvoiceAmount", BigDecimal.ZERO, "goNum", 0);
                    groups.put(supplierId, g);
                }
                BigDecimal a = FinanceArea.dec(o, "amount");
                g.add("amount", Json.of(FinanceArea.dec(g, "amount").add(a)));
                String key = "none".equals(Json.str(o, "invoiceType2")) ? "noInvoiceAmount" : "invoiceAmount";
                g.add(key, Json.of(FinanceArea.dec(g, key).add(a)));
                g.addProperty("goNum", Json.num(g, "goNum") + 1);
            }
            rows.addAll(groups.values());
        } else {
            for (JsonObject o : orders) {
                rows.add(orderRow(o));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : FinanceArea.slice(rows, page)) {
            list.add(r);
        }
        return Json.obj("centralCheckOrderInfo", info, "isShowPayBtn", Json.bool(info, "isShowPayBtn"),
                "hasNext", page * FinanceArea.PAGE_SIZE < rows.size(), "totalGoNum", orders.size(),
                "pageNum", page, "retList", list);
    }

    static JsonObject orderRow(JsonObject o) {
        return Json.obj("id", o.get("id"), "SN", o.get("SN"), "supplierOrderId", o.get("supplierOrderId"),
                "supplierName", o.get("supplierName"), "amount", o.get("amount"), "totalAmount", o.get("amount"),
                "orderDate", o.get("orderDate"), "createDate", o.get("orderDate"), "orderUser", o.get("orderUser"),
                "invoiceType", o.get("invoiceType"), "invoiceType2", o.get("invoiceType2"), "orderType", "GO");
    }
}
