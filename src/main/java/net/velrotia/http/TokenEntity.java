/*
 * Holds the token answer in fields named exactly like its JSON keys. There are getters only, so
 * the fields are filled by a deserializer writing them directly.
 */
package net.velrotia.http;

/**
 * The OAuth answer of /oauth/token (client_credentials grant).
 */
public class TokenEntity {
    private String access_token;
    private String token_type;
    private long expires_in;
    private String scope;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }
}
