package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Credit purchase (job J029): the garage's loan accounts and the way into the lender's pages.
 * Opening an account happens on the lender's web pages (a web page the app shows), so the stand-in
 * only answers where to go: the lender's address with the garage's ids, which the web page stand-in
 * then shows; the account's status does not change by itself.
 * Tables: loan_accounts {userId, loanType, loanTypeText, status ""/wait/success/failure,
 * statusText, messageText, introduction, creditBalance, interestFreeDays}.
 */
public final class LoanArea implements Area {

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/payment/services/loanAccount.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray accounts = new JsonArray();
                for (JsonObject a : st.where("loan_accounts", "userId", req.member().get("userId"))) {
                    accounts.add(Json.without(a, "id", "userId"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "content", Json.obj("title", "信贷购", "content", "开通信贷账户后，可先采购后付款。"),
                        "loanAccount", accounts)));
            }
        });

        s.route("/api/loan/ljl/account.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject account = null;
                for (JsonObject a : st.where("loan_accounts", "userId", m.get("userId"))) {
                    if ("Ljl".equals(Json.str(a, "loanType"))) {
                        account = a;
                    }
                }
                if (account == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "暂不支持该信贷"));
                }
                String page = "success".equals(Json.str(account, "status")) ? "account" : "apply";
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "requestUrl", "https://loan.example/ljl/" + page, "requestMethod", "get",
                        "parameters", Json.obj("userId", Store.text(m.get("userId")), "userType", req.param("userType", "Garage")))));
            }
        });
    }
}
