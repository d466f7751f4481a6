package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

/**
 * Client token, log in, session refresh and password change (jobs J001, J002).
 * Tables: oauth_clients {client, secret}; members (see MemberArea).
 */
public final class AuthArea implements Area {

    /** Record fields never sent back to the app. */
    static final String[] PRIVATE = {"password", "enabled", "auth", "isOpenInsurance", "isBlockSupplierMenu",
            "appBlockMsg", "isCanSelectChainList", "deviceInfo", "deviceId"};

    @Override
    public void register(final Server s) {
        // OAuth client_credentials: HTTP Basic client id/secret from table oauth_clients. A wrong
        // client gets 400 (not 401: the app's authenticator would answer a 401 by asking again).
        s.route("/oauth/token", Server.Auth.NONE, req -> {
            String client = null;
            String auth = req.header("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
                String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int i = pair.indexOf(':');
                if (i > 0) {
                    client = s.tokens().authenticateClient(pair.substring(0, i), pair.substring(i + 1));
                }
            }
            if (client == null) {
                return Reply.status(400, Json.obj("error", "invalid_client", "error_description", "Bad client credentials"));
            }
            if (!"client_credentials".equals(req.param("grant_type"))) {
                return Reply.status(400, Json.obj("error", "unsupported_grant_type"));
            }
            return Reply.ok(Json.obj("access_token", s.tokens().issueClientToken(client), "token_type", "bearer",
                    "expires_in", Tokens.CLIENT_TOKEN_SECONDS, "scope", "app"));
        });

        // Log in: username (phone) and password each sent as Base64 of their GZIP (GZipUtils).
        s.route("/api/member/login/login.jhtml", Server.Auth.CLIENT, req -> {
            String username = unzip(req.param("username"));
            String password = unzip(req.param("password"));
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请输入用户名和密码"));
            }
            synchronized (s.store()) {
                JsonObject m = s.store().first("members", "username", username);
                if (m == null || !password.equals(Json.str(m, "password"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "用户名或密码错误"));
                }
                if (!Tokens.enabled(m)) {
                    return Reply.ok(Json.obj("success", false, "msg", "账号已被禁用，请联系客服"));
                }
                s.tokens().newSession(m);
                m.addProperty("deviceInfo", req.header("deviceInfo"));
                m.addProperty("deviceId", req.header("deviceId"));
                return Reply.ok(Json.obj("success", true, "msg", "登录成功", "data", Json.without(m, PRIVATE)));
            }
        });

        // The session's new user token and optToken; without a session there is nothing to renew.
        s.route("/api/members/auth/token/refresh.jhtml", Server.Auth.CLIENT, req -> {
            JsonObject m = req.member();
            if (m == null || !Tokens.enabled(m)) {
                return Reply.ok(Json.obj("success", false, "msg", "未登录"));
            }
            s.tokens().newSession(m);
            return Reply.ok(Json.obj("success", true, "data",
                    Json.obj("newToken", Json.str(m, "token"), "optToken", Json.str(m, "optToken"))));
        });

        // Password change of the logged-in member (also the forced change of an initial password).
        s.route("/api/members/changePassword.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String userId = req.param("userId");
            String oldPassword = req.param("oldPassword");
            String password = req.param("password");
            synchronized (s.store()) {
                if (userId != null && !userId.equals(Store.text(m.get("userId")))) {
                    return Reply.ok(Json.obj("success", false, "msg", "只能修改自己的密码"));
                }
                if (oldPassword == null || !oldPassword.equals(Json.str(m, "password"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "原密码错误"));
                }
                if (password == null || password.length() < 6) {
                    return Reply.ok(Json.obj("success", false, "msg", "新密码至少6位"));
                }
                m.addProperty("password", password);
                m.addProperty("isInitPass", false);
            }
            return Reply.ok(Json.obj("success", true, "msg", "密码修改成功"));
        });
    }

    /** Reverses GZipUtils.gzipString: Base64 of GZIP of UTF-8. */
    static String unzip(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(s)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
