package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * /api/tenCar/common/noToken.jhtml: the server's relay to its back-office services. The JSON body
 * names the service path in "url" and carries its fields in "params":
 *   /api/sms/v1/sendMessagesNew {Mobile, description}  sends an SMS code: a new 6-digit code for the
 *       mobile and purpose (the description: 退款申请, 挂账开通申请, 红贝提现, 绑定账号, ...) in table
 *       sms_codes {mobile, purpose, code, sentAt} (the table MessagesArea uses for sign-up codes);
 *   /api/sms/v1/CheckVerifyCode {Mobile, VerifyCode}   checks a code sent to the mobile (any purpose):
 *       the relay succeeds and data {success, resultMsg} says whether the code is right;
 *   /api/ThirdAuthLogin/v1/AliPayAppOAuthLogin {TargetId}  the Alipay sign-in's authorisation string
 *       (data.resultContent, with the request's target_id) that the app hands to Alipay's AuthTask.
 * Screens that take an SMS code with their own request (refund, withdrawal) are checked by
 * their areas with codeMatches(). Other relayed paths answer success=false.
 */
public final class RelayArea implements Area {
    private static final Random RANDOM = new Random();

    @Override
    public void register(final Server s) {
        final Store st = s.store();
        s.route("/api/tenCar/common/noToken.jhtml", Server.Auth.CLIENT, req -> {
            JsonElement body = req.json();
            if (!body.isJsonObject()) {
                return Reply.ok(Json.obj("success", false, "msg", "参数错误"));
            }
            String url = Json.str(body.getAsJsonObject(), "url");
            JsonObject params = body.getAsJsonObject().has("params") && body.getAsJsonObject().get("params").isJsonObject()
                    ? body.getAsJsonObject().getAsJsonObject("params") : new JsonObject();
            String mobile = Json.str(params, "Mobile");
            if ("/api/sms/v1/sendMessagesNew".equals(url)) {
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return Reply.ok(Json.obj("success", false, "msg", "手机号码不正确"));
                }
                synchronized (st) {
                    newCode(st, mobile, Json.str(params, "description"));
                }
                return Reply.ok(Json.obj("success", true, "msg", "验证码发送成功"));
            }
            if ("/api/sms/v1/CheckVerifyCode".equals(url)) {
                boolean ok;
                synchronized (st) {
                    ok = codeMatches(st, mobile, null, Json.str(params, "VerifyCode"));
                }
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("success", ok, "resultMsg", ok ? "验证成功" : "验证码错误")));
            }
            if ("/api/ThirdAuthLogin/v1/AliPayAppOAuthLogin".equals(url)) {
                String target = Json.str(params, "TargetId");
                return Reply.ok(Json.obj("success", true, "data", Json.obj("resultContent",
                        "apiname=com.alipay.account.auth&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice"
                                + "&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie"
                                + "&target_id=" + java.net.URLEncoder.encode(target == null ? "" : target,
                                        java.nio.charset.StandardCharsets.UTF_8) + "&sign_type=RSA2")));
            }
            return Reply.ok(Json.obj("success", false, "msg", "暂不支持该服务: " + url));
        });
    }

    /** A new 6-digit code for mobile and purpose, replacing an earlier one of that purpose. */
    static String newCode(Store st, String mobile, String purpose) {
        synchronized (st) {
            for (JsonObject c : new ArrayList<>(st.where("sms_codes", "mobile", mobile))) {
                if (purpose == null ? Json.str(c, "purpose") == null : purpose.equals(Json.str(c, "purpose"))) {
                    st.table("sms_codes").remove(c);
                }
            }
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            st.insert("sms_codes", Json.obj("mobile", mobile, "purpose", purpose, "code", code,
                    "sentAt", FinanceArea.format("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return code;
        }
    }

    /** Whether code was sent to mobile (for purpose; null = any purpose). */
    static boolean codeMatches(Store st, String mobile, String purpose, String code) {
        if (mobile == null || code == null || code.trim().isEmpty()) {
            return false;
        }
        for (JsonObject c : st.where("sms_codes", "mobile", mobile)) {
            if ((purpose == null || purpose.equals(Json.str(c, "purpose"))) && code.trim().equals(Json.str(c, "code"))) {
                return true;
            }
        }
        return false;
    }
}
