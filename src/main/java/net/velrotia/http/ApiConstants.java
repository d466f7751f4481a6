/*
 * Base addresses for requests; BASE_URL followed by "/oauth/token" is the token endpoint the
 * providers call.
 */
package net.velrotia.http;

public class ApiConstants {
    public static final String BASE_URL="https://api.garage-service.example";
    public static final String BASE_URL_MOBILE="https://m1.garage-service.example";//手机端1
    public static final String BASE_URL_NO_TOKEN="https://www.garage-portal.example";
}
