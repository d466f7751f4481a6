/*
 * Sends a request described by a RestRequest.Builder on HttpProvider's shared client. Both request
 * paths go through send, which builds the OkHttp request with RestEngine, can add a Cache-Control
 * header, and hands it off through TRANSPORT. Cancelling goes by the builder's flag.
 */
package net.velrotia.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import android.content.Context;

/**
 * The RestRequest that RestRequest.Builder builds; sent on HttpProvider's client.
 */
class RestRequestImpl<T> implements RestRequest<T> {

    /**
     * The one hop to the network: RestEngine.send calls this, and it enqueues on HttpProvider's
     * singleton client.
     */
    private static final RestEngine.Transport TRANSPORT = new RestEngine.Transport() {
        @Override
        public void enqueue(Request request, Callback callback, Context context) {
            HttpProvider.getInstance().enqueue(request, callback, context);
        }
    };

    private final RestRequest.Builder<T> builder;

    RestRequestImpl(RestRequest.Builder<T> builder) {
        this.builder = builder;
    }

    @Override
    public void request(RestCallback<? extends T> callback) {
        send(callback, null);
    }

    @Override
    public void cacheRequest(RestCallback<? extends T> callback, String cacheControl) {
        if (cacheControl == null) {
            // A cached request needs an explicit Cache-Control value, so null is refused before
            // anything is built.
            throw new IllegalArgumentException("参数cacheControl不能为空");
        }
        send(callback, cacheControl);
    }

    @Override
    public void cancelRequest() {
        RestRequest.cancelRequest(builder.flag);
    }

    private void send(RestCallback<? extends T> callback, String cacheControl) {
        Request.Builder rb = RestEngine.build(builder.url, builder.method, builder.paramsMap, builder.json,
                builder.headers, builder.flag);
        // Only cacheRequest passes a value; plain request passes null, so no Cache-Control header
        // is added.
        if (cacheControl != null) {
            rb.header("Cache-Control", cacheControl);
        }
        // The builder's flag is passed as the only tag.
        RestEngine.send(TRANSPORT, rb.build(), builder.context, builder.clazz, callback, new Object[]{builder.flag});
    }
}
