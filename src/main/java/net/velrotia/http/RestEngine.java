/*
 * Turns a request description into an OkHttp request and hands its result to a RestCallback on the
 * main thread. build chooses a GET with a query string, a form POST or a JSON POST from the method
 * number, expands list and array values into repeated fields through values, logs what is sent,
 * copies the non-null headers and tags the request with flag. send then gives the built request to
 * a Transport and maps each outcome to onSuccess or onFailure, followed by onFinish. Both are
 * static, and the only shared state is two constants.
 */
package net.velrotia.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import net.velrotia.http.logger.Logger;

/**
 * What RestRequest, RestRequestOpenapi and RestRequestShenzhen share: building the OkHttp request
 * from a builder's values and answering the callback on the main thread, the same way
 * RestRequestUploadImpl does for its plain requests.
 */
final class RestEngine {

    /** The client a request is sent on (one of the HttpProvider classes). */
    interface Transport {
        void enqueue(Request request, Callback callback, Context context);
    }

    /**
     * RequestBody.create with this type encodes the body string as UTF-8.
     */
    static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One Gson for every call; send uses it on OkHttp's background thread, and a Gson instance may
     * be shared across threads.
     */
    static final Gson GSON = new Gson();

    private RestEngine() {
    }

    /**
     * method 1: GET with params in the query; 2: POST form; 3: POST JSON (json, or params when no
     * json was given); any other value is sent as a GET.
     */
    static Request.Builder build(String url, int method, Map<String, Object> params, Object json,
                                 Map<String, String> headers, Object flag) {
        Request.Builder builder = new Request.Builder();
        StringBuilder log = new StringBuilder("--url:" + url + "\n--params:\n");
        // params must not be null in any branch, and headers must not be null either, because
        // their entries are read without a null check.
        if (method == 2) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            // Example: {"ids": [3, 4], "name": "a", "x": null} gives the fields ids=3, ids=4 and
            // name=a, while x is left out.
            for (Map.Entry<String, Object> e : params.entrySet()) {
                for (String v : values(e.getValue())) {
                    form.add(e.getKey(), v);
                    log.append(e.getKey()).append(':').append(v).append('\n');
                }
            }
            builder.url(url).post(form.build());
        } else if (method == 3) {
            String body;
            // A String is sent verbatim, because Gson would otherwise write it as a quoted JSON
            // string.
            if (json instanceof String) {
                body = (String) json;
            } else if (json != null) {
                body = GSON.toJson(json);
            } else {
                // With neither json nor a string, the params map becomes the body, so {"a": 1} is
                // sent as {"a":1}.
                body = GSON.toJson(params);
            }
            log.append(body);
            builder.url(url).post(RequestBody.create(MEDIA_TYPE_JSON, body));
        } else {
            HttpUrl parsed = HttpUrl.parse(url);
            // When the URL does not parse as http(s), the params are dropped and the string is
            // passed on unchanged.
            if (parsed != null && !params.isEmpty()) {
                HttpUrl.Builder ub = parsed.newBuilder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    for (String v : values(e.getValue())) {
                        ub.addQueryParameter(e.getKey(), v);
                    }
                }
                builder.url(ub.build());
            } else {
                builder.url(url);
            }
            builder.get();
        }
        Logger.i("--:\n" + log);
        // header() replaces an earlier value of the same name, and pairs with a null key or value
        // are skipped.
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        // flag may be null, in which case the request carries no tag.
        builder.tag(flag);
        return builder;
    }

    /** A list or array value becomes one field per element; null values are left out. */
    private static java.util.List<String> values(Object value) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // An empty list means a null value adds no field at all.
        if (value == null) {
            return out;
        }
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) {
                if (o != null) out.add(String.valueOf(o));
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                Object o = Array.get(value, i);
                if (o != null) out.add(String.valueOf(o));
            }
        } else {
            out.add(String.valueOf(value));
        }
        return out;
    }

    /**
     * Calls onStart, sends the request and answers on the main thread: onSuccess with the body read
     * into clazz, or onFailure (transport error, status outside 200-299, empty body, unreadable
     * JSON); onFinish always comes last, once.
     */
    @SuppressWarnings("unchecked")
    static void send(Transport transport, Request request, Context context, final Class<?> clazz,
                     final RestCallback callback, final Object[] tags) {
        final String url = request.urlString();
        // Every callback except onStart is posted here, so it runs on the main thread whichever
        // thread OkHttp answers on.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Runs synchronously on the caller's thread, before the request is queued.
        callback.onStart();
        transport.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request r, final IOException e) {
                // onFailure and onFinish share one runnable, so their order is fixed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                        callback.onFinish(tags);
                    }
                });
                Logger.i("onFailure:%s;url:%s", e.getMessage() == null ? "" : e.getMessage(), url);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Logger.d("code:" + response.code());
                try {
                    if (response.isSuccessful()) {
                        final String voString;
                        try {
                            // string() reads the whole body into memory and closes it.
                            voString = response.body().string();
                        } catch (final IOException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(e);
                                }
                            });
                            // The return still runs the finally block, so onFinish is posted after
                            // this onFailure.
                            return;
                        }
                        if (!TextUtils.isEmpty(voString)) {
                            try {
                                // Parsing runs on the background thread, and any exception from it
                                // becomes an IllegalArgumentException that carries the url.
                                final Object vo = GSON.fromJson(voString, clazz);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(vo);
                                    }
                                });
                            } catch (Exception e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(new IllegalArgumentException("json转对象时发生异常" + url));
                                    }
                                });
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(new NullPointerException("服务器返回数据为空"));
                                }
                            });
                        }
                        Logger.json(voString);
                    } else {
                        // The body of a non-2xx answer is closed unread, which releases the
                        // connection.
                        response.body().close();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(new Exception("响应码不在200-300之间"));
                            }
                        });
                    }
                } finally {
                    // A Handler runs its posts in order, so onFinish always follows whichever
                    // result runnable was posted above.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(tags);
                        }
                    });
                }
            }
        }, context);
    }
}
