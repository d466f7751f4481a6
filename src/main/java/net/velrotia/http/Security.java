package net.velrotia.http;

/**
 * The OAuth client credentials that HttpProvider sends (HTTP Basic) to /oauth/token when it
 * refreshes the client token. They are not kept in the code: they come from the system properties
 * "xmall.oauth.client" and "xmall.oauth.secret"; unset, both are empty and the server refuses the
 * refresh.
 */
public final class Security {

    public static final String PROPERTY_CLIENT = "xmall.oauth.client";
    public static final String PROPERTY_SECRET = "xmall.oauth.secret";

    private Security() {
    }

    public static String getUsername() {
        return System.getProperty(PROPERTY_CLIENT, "");
    }

    public static String getPassword() {
        return System.getProperty(PROPERTY_SECRET, "");
    }
}
