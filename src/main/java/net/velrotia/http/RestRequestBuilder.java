package net.velrotia.http;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a {@link RestRequestUpload}: a plain request or a multipart upload sent on HttpProvider's client.
 * method 2 sends params as the body (form fields, or multipart parts in uploadFile); other values
 * send a GET.
 */
public class RestRequestBuilder<T> {

    private static final Gson GSON = new Gson();

    Context context;
    String url;
    int method;
    /** Values: String, File, or a List of them (one part per element). */
    Map<String, Object> paramsMap = new LinkedHashMap<>();
    String requestFlag;
    Class<?> clazz;
    /** Handed to onFinish: the request's flag. */
    Object[] tags = new Object[1];

    public RestRequestBuilder<T> method(int method) {
        this.method = method;
        return this;
    }

    public RestRequestBuilder<T> url(String url) {
        this.url = url;
        return this;
    }

    public RestRequestBuilder<T> requestFlag(String requestFlag) {
        this.requestFlag = requestFlag;
        this.tags = new Object[]{requestFlag};
        return this;
    }

    public RestRequestBuilder<T> clazz(Class<?> clazz) {
        this.clazz = clazz;
        return this;
    }

    public RestRequestBuilder<T> params(Map<String, ?> params) {
        if (params != null) {
            this.paramsMap.putAll(params);
        }
        return this;
    }

    public RestRequestBuilder<T> setContext(Context context) {
        this.context = context;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RestRequestUpload<T> build() {
        return new RestRequestUploadImpl(this);
    }

    /**
     * Reads the answer into clazz here (a bad body throws to the caller, which reports it) and
     * posts onSuccess on the handler.
     */
    @SuppressWarnings("unchecked")
    void parseStringToJson(String voString, final RestCallback callback, Handler handler) {
        final Object vo = GSON.fromJson(voString, clazz);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(vo);
            }
        });
    }
}
