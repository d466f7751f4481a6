package net.velrotia.http;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 普通网络请求: built with {@link Builder}, sent through {@link HttpProvider} (which adds the tokens
 * and refreshes the client token on a 401), answered on the main thread through {@link RestCallback}.
 * <p>
 * method: 1 = GET (params go into the query string), 2 = POST form (params as fields), 3 = POST
 * with a JSON body (paramJSON).
 */
public interface RestRequest<T> {

    void request(RestCallback<? extends T> callback);

    /**
     * Sends the request with the given Cache-Control header; a null value is rejected before
     * anything is sent.
     */
    void cacheRequest(RestCallback<? extends T> callback, String cacheControl);

    /**
     * Cancels every request sent with this request's flag.
     */
    void cancelRequest();

    /**
     * Cancels every request sent with the given flag (a screen passes its TAG when it goes away).
     */
    static void cancelRequest(Object flag) {
        if (flag != null) {
            HttpProvider.getInstance().cancelRequest(flag);
        }
    }

    class Builder<T> {
        String url;
        int method = 1;
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        Object json;
        Map<String, String> headers = new LinkedHashMap<>();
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
            if (params != null) {
                this.paramsMap.putAll(params);
            }
            return this;
        }

        /**
         * Body of a method-3 request: a String is sent as it is, anything else as its Gson JSON.
         */
        public Builder<T> paramJSON(Object json) {
            this.json = json;
            return this;
        }

        public Builder<T> header(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * Class the JSON answer is read into and handed to onSuccess.
         */
        public Builder<T> clazz(Class<?> clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder<T> setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Tag of the request, used by cancelRequest.
         */
        public Builder<T> flag(String flag) {
            this.flag = flag;
            return this;
        }

        public RestRequest<T> build() {
            return new RestRequestImpl<T>(this);
        }
    }
}
