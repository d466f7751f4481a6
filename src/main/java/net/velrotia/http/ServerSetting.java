package net.velrotia.http;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The setting that points the app at a server of one's choosing (the server stand-in on this
 * machine): the system property {@value #PROPERTY}, e.g. {@code -Dxmall.server=http://127.0.0.1:8080}.
 * When it is set, every request sent on the HttpProvider clients (and so every RestRequest,
 * RestRequestOpenapi, RestRequestShenzhen, upload and token refresh) has its scheme, host and port
 * replaced by the property's, whatever host the code names; path and query stay. Unset or empty,
 * the code's own hosts stand. Read on every request, so it can be set or changed at run time.
 */
public final class ServerSetting {

    public static final String PROPERTY = "xmall.server";

    /**
     * Added last to each HttpProvider client's interceptors, so it sees the request as the app
     * built it (the token URL check comes first) and rewrites only where it is sent.
     */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl target = rewrite(request.httpUrl());
            if (target != request.httpUrl()) {
                request = request.newBuilder().url(target).build();
            }
            return chain.proceed(request);
        }
    };

    private ServerSetting() {
    }

    /** The server the property names, or null when it is unset or not an http(s) URL. */
    public static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    /** The url with scheme, host and port of the server the property names; unchanged when unset. */
    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl server = server();
        if (server == null || url == null) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** The same for a url string; a string that is not an http(s) URL is returned as it is. */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }
}
