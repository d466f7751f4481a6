package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Sign-in with WeChat, Alipay or QQ and binding such an account to a phone account (job J003).
 * Tables: third_accounts {loginType wx/ali/qq, authCode (wx, ali: the code the platform's sign-in
 * hands the app), openId, nickName, headImgUrl} — the platform's side: which of its users an auth
 * code belongs to; third_bindings {loginType, openId, userId} — which phone account a platform user
 * is bound to (made here).
 * A platform user with a binding is logged in (new session, the member's data as log in answers
 * it); one without gets verifyStatus "unRelated" and its profile (thirdUserInfo) to bind with.
 */
public final class ThirdLoginArea implements Area {

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        // WeChat and Alipay: JSON {loginType, authCode}.
        s.route("/api/member/login/third/verify.jhtml", Server.Auth.CLIENT, req -> {
            JsonObject body = object(req.json());
            String loginType = Json.str(body, "loginType");
            String authCode = Json.str(body, "authCode");
            synchronized (st) {
                JsonObject account = null;
                for (JsonObject a : st.where("third_accounts", "authCode", authCode)) {
                    if (loginType != null && loginType.equals(Json.str(a, "loginType"))) {
                        account = a;
                    }
                }
                if (account == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "授权已失效，请重新授权"));
                }
                return verified(s, st, loginType, Json.str(account, "openId"), Json.str(account, "nickName"),
                        Json.obj("loginType", loginType, "openId", Json.str(account, "openId"),
                                "nickName", Json.str(account, "nickName"), "headImgUrl", Json.str(account, "headImgUrl")));
            }
        });

        // QQ: the QQ profile the app read itself (openId, nickname, ...).
        s.route("/api/member/login/app/third/verify.jhtml", Server.Auth.CLIENT, req -> {
            JsonObject body = object(req.json());
            String openId = Json.str(body, "openId");
            if (openId == null || openId.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "QQ授权信息不完整"));
            }
            synchronized (st) {
                return verified(s, st, "qq", openId, Json.str(body, "nickname"), null);
            }
        });

        // Binds the platform user (the fields of thirdUserInfo, or the QQ profile with loginType qq)
        // to the phone account mobile/password (each Base64 of their GZIP) and logs it in.
        s.route("/api/member/thirdAuthLogin/bindingThird.jhtml", Server.Auth.CLIENT, req -> {
            JsonObject body = object(req.json());
            if (body.size() == 0) {
                body = new JsonObject();
                for (Map.Entry<String, java.util.List<String>> e : req.fields().entrySet()) {
                    body.addProperty(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
                }
            }
            String loginType = Json.str(body, "loginType");
            String openId = Json.str(body, "openId");
            String mobile = AuthArea.unzip(Json.str(body, "mobile"));
            String password = AuthArea.unzip(Json.str(body, "password"));
            if (loginType == null || openId == null || openId.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "第三方账号信息不完整"));
            }
            synchronized (st) {
                JsonObject m = st.first("members", "username", mobile);
                if (m == null || password == null || !password.equals(Json.str(m, "password"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "手机号或密码错误"));
                }
                if (!Tokens.enabled(m)) {
                    return Reply.ok(Json.obj("success", false, "msg", "账号已被禁用，请联系客服"));
                }
                if (binding(st, loginType, openId) != null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该第三方账号已绑定其他账号"));
                }
                st.insert("third_bindings", Json.obj("loginType", loginType, "openId", openId, "userId", m.get("userId")));
                s.tokens().newSession(m);
                return Reply.ok(Json.obj("success", true, "msg", "绑定成功", "data", Json.without(m, AuthArea.PRIVATE)));
            }
        });
    }

    private static Reply verified(Server s, Store st, String loginType, String openId, String nickName, JsonObject thirdUserInfo) {
        JsonObject bound = binding(st, loginType, openId);
        if (bound == null) {
            JsonObject data = Json.obj("verifyStatus", "unRelated", "nickName", nickName);
            if (thirdUserInfo != null) {
                data.add("thirdUserInfo", thirdUserInfo);
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        }
        JsonObject m = st.first("members", "userId", bound.get("userId"));
        if (m == null || !Tokens.enabled(m)) {
            return Reply.ok(Json.obj("success", false, "msg", "账号已被禁用，请联系客服"));
        }
        s.tokens().newSession(m);
        JsonObject data = Json.without(m, AuthArea.PRIVATE);
        data.addProperty("verifyStatus", "related");
        return Reply.ok(Json.obj("success", true, "msg", "登录成功", "data", data));
    }

    private static JsonObject binding(Store st, String loginType, String openId) {
        for (JsonObject b : st.where("third_bindings", "openId", openId)) {
            if (loginType.equals(Json.str(b, "loginType"))) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject object(JsonElement json) {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }
}
