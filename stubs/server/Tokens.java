package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tokens the stand-in hands out and checks.
 * - Client tokens (OAuth client_credentials, /oauth/token): kept here with their expiry; sent by
 *   the app as "Authorization: bearer T".
 * - User tokens: a member's current session, field "token" of its record in table members; logging
 *   in again replaces it (so an older session is refused as taken over elsewhere). Sent as
 *   "ProxyAuthorization: Bearer T".
 * - optTokens: field "optToken" of the member record, sent as "Authorization: T" by the open-api
 *   client.
 */
public final class Tokens {

    /** Seconds a client token lives. */
    public static final long CLIENT_TOKEN_SECONDS = 7200;

    private final Store store;
    /** client token -> {client id, expiry millis}. */
    private final Map<String, Object[]> clientTokens = new ConcurrentHashMap<>();
    /** User tokens replaced by a newer log in of their member. */
    private final Set<String> replacedTokens = ConcurrentHashMap.newKeySet();

    Tokens(Store store) {
        this.store = store;
    }

    /** The client id when id and secret match a record of table oauth_clients, else null. */
    public String authenticateClient(String id, String secret) {
        JsonObject c = store.first("oauth_clients", "client", id);
        return c != null && secret != null && secret.equals(Json.str(c, "secret")) ? id : null;
    }

    public String issueClientToken(String client) {
        String token = UUID.randomUUID().toString();
        clientTokens.put(token, new Object[]{client, System.currentTimeMillis() + CLIENT_TOKEN_SECONDS * 1000});
        return token;
    }

    /** Makes every client token issued so far expired (as after CLIENT_TOKEN_SECONDS). */
    public void expireClientTokens() {
        clientTokens.clear();
    }

    /** Starts a new session for the member: new user token and optToken, the old ones stop working. */
    public void newSession(JsonObject member) {
        synchronized (store) {
            if (Json.str(member, "token") != null) {
                replacedTokens.add(Json.str(member, "token"));
            }
            member.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            member.addProperty("optToken", UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /**
     * For tests that begin logged in: starts a new session of the seeded member with this username
     * (as log in does) and returns a copy of its record, with "token" and "optToken", to store
     * where the app keeps them (prefs XCR_HTTP: userToken, optToken).
     */
    public JsonObject sessionFor(String username) {
        synchronized (store) {
            JsonObject m = store.first("members", "username", username);
            if (m == null) {
                throw new IllegalArgumentException("no seeded member " + username);
            }
            newSession(m);
            return m.deepCopy();
        }
    }

    /** A member is enabled unless its record says "enabled": false. */
    public static boolean enabled(JsonObject m) {
        return m != null && (!m.has("enabled") || m.get("enabled").isJsonNull() || m.get("enabled").getAsBoolean());
    }

    String clientOf(Req req) {
        for (String v : req.headers("Authorization")) {
            if (v.regionMatches(true, 0, "bearer ", 0, 7)) {
                Object[] t = clientTokens.get(v.substring(7).trim());
                if (t != null && (Long) t[1] > System.currentTimeMillis()) {
                    return (String) t[0];
                }
            }
        }
        return null;
    }

    JsonObject memberOfUserToken(Req req) {
        String token = userToken(req);
        return token == null ? null : store.first("members", "token", token);
    }

    /** The user token in "ProxyAuthorization: Bearer T", or null. */
    private static String userToken(Req req) {
        String v = req.header("ProxyAuthorization");
        if (v == null || !v.regionMatches(true, 0, "bearer ", 0, 7)) {
            return null;
        }
        String token = v.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    JsonObject memberOfOptToken(Req req) {
        for (String v : req.headers("Authorization")) {
            JsonObject m = store.first("members", "optToken", v.trim());
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** null when the request may go on, else the refusal. */
    Reply check(Server.Auth auth, Req req) {
        switch (auth) {
            case NONE:
                return null;
            case OPT: {
                JsonObject m = memberOfOptToken(req);
                if (m == null) {
                    return Reply.status(401, Json.obj("success", false, "msg", "invalid optToken"));
                }
                req.member = m;
                return null;
            }
            default:
                req.client = clientOf(req);
                if (req.client == null) {
                    return Reply.status(401, Json.obj("error", "invalid_token", "success", false, "msg", "invalid_token"))
                            .header("unauthorStatus", "10001");
                }
                if (auth == Server.Auth.USER) {
                    JsonObject m = memberOfUserToken(req);
                    if (m == null && replacedTokens.contains(String.valueOf(userToken(req)))) {
                        return Reply.status(401, Json.obj("success", false, "msg", "该帐号已在其他设备登录"))
                                .header("unauthorStatus", "49997");
                    }
                    if (m == null) {
                        return Reply.status(401, Json.obj("success", false, "msg", "登录已失效，请重新登录"))
                                .header("unauthorStatus", "49998");
                    }
                    if (!Tokens.enabled(m)) {
                        return Reply.status(401, Json.obj("success", false, "msg", "账号已被禁用"))
                                .header("unauthorStatus", "49998");
                    }
                    req.member = m;
                }
                return null;
        }
    }
}
