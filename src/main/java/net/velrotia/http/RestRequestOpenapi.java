/*
 * Sends a one-shot request on HttpProviderOpenapi's client. The caller fills a Builder and calls
 * build, then request. request reads the builder's fields at that moment, builds the OkHttp
 * request with RestEngine and hands it to RestEngine.send through TRANSPORT. This class offers no
 * cache or cancel methods.
 */
package net.velrotia.http;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request sent on {@link HttpProviderOpenapi}'s client instead of HttpProvider's; otherwise built and
 * answered like {@link RestRequest} (method 1 GET, 2 POST form, 3 POST JSON).
 */
public class RestRequestOpenapi<T> {

    /**
     * Swapping this transport is what routes these requests to HttpProviderOpenapi instead of
     * HttpProvider.
     */
    private static final RestEngine.Transport TRANSPORT = new RestEngine.Transport() {
        @Override
        public void enqueue(Request request, Callback callback, Context context) {
            HttpProviderOpenapi.getInstance().enqueue(request, callback, context);
        }
    };

    /**
     * The builder itself is kept, not a copy, so builder changes made after build and before
     * request are seen by request.
     */
    private final Builder<T> builder;

    private RestRequestOpenapi(Builder<T> builder) {
        this.builder = builder;
    }

    public void request(RestCallback<? extends T> callback) {
        // The headers map is always a new empty one, so requests from this class carry no custom
        // headers.
        Request request = RestEngine.build(builder.url, builder.method, builder.paramsMap, builder.json,
                new LinkedHashMap<String, String>(), builder.flag).build();
        RestEngine.send(TRANSPORT, request, builder.context, builder.clazz, callback, new Object[]{builder.flag});
    }

    public static class Builder<T> {
        String url;
        /**
         * Defaults to 1 when method is never called.
         */
        int method = 1;
        /**
         * Insertion-ordered, so parameters keep the order they were added in.
         */
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        Object json;
        Class<?> clazz;
        Context context;
        String flag;

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> params(Map<String, ?> params) {
            // A null map is ignored; for a key already present, the later value replaces the
            // earlier one.
            if (params != null) {
                this.paramsMap.putAll(params);
            }
            return this;
        }

        public Builder<T> paramJSON(Object json) {
            this.json = json;
            return this;
        }

        public Builder<T> clazz(Class<?> clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder<T> setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Sent to RestEngine.build and passed as the only tag to RestEngine.send.
         */
        public Builder<T> flag(String flag) {
            this.flag = flag;
            return this;
        }

        public RestRequestOpenapi<T> build() {
            return new RestRequestOpenapi<T>(this);
        }
    }
}
