/*
 * Keeps a separate shared OkHttpClient whose interceptor stamps each call with fixed client
 * headers and, when set, the value under preferences key optToken as Authorization, sent without a
 * prefix. enqueue captures the application context and version name that the interceptor reads, so
 * requests must go through it first. No authenticator of its own is installed here.
 */
package net.velrotia.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import net.velrotia.http.util.PrefsUtil;

/**
 * http网络请求封装类
 */
public class HttpProviderOpenapi {

    /**
     * Application context set by enqueue; the interceptor reads preferences through it.
     */
    private Context context;
    private String mToken;
    private OkHttpClient okHttpClient;
    private static HttpProviderOpenapi instance;
    /**
     * Version name for the version header, resolved once on the first enqueue.
     */
    private String version;

    /**
     * The header interceptor comes first and the server-setting interceptor second, so the header
     * step sees the URL as the caller built it.
     */
    private HttpProviderOpenapi() {
        okHttpClient = new OkHttpClient();
        setOkHttpClient(okHttpClient);
        // Points every request at the server the xmall.server setting names, when it is set.
        okHttpClient.interceptors().add(ServerSetting.INTERCEPTOR);
    }

    public static HttpProviderOpenapi getInstance() {
        try {
            if (instance == null) {
                instance = new HttpProviderOpenapi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }


    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Queues the call on OkHttp's dispatcher and keeps only the application context, so the
     * singleton does not retain a passed Activity.
     */
    public void enqueue(Request request, Callback callback, Context mContext) {
        try {
            context=mContext.getApplicationContext();
            if(version==null){
                PackageInfo pi=mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

                version=pi.versionName;
            }
            okHttpClient.newCall(request).enqueue(callback);
        } catch (PackageManager.NameNotFoundException e){
            // Keeping the fallback label skips the package lookup on later calls.
            version="未知";
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelRequest(Object tag) {
        okHttpClient.cancel(tag);
    }

    private void setOkHttpClient(final OkHttpClient okHttpClient) {
        try {
            okHttpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
            okHttpClient.setReadTimeout(60000, TimeUnit.MILLISECONDS);
            okHttpClient.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    try {
                        Request originalRequest = chain.request();
                        // The token endpoint URL is passed through without added headers.
                        if (TextUtils.equals(originalRequest.urlString(), ApiConstants.BASE_URL + "/oauth/token"))
                            return chain.proceed(originalRequest);
                        Request.Builder builder = originalRequest.newBuilder().url(originalRequest.urlString())
                                .addHeader("X-Resource-Version", "1");
                        if (originalRequest.body() != null) {
                            builder.method(originalRequest.method(), originalRequest.body());
                        }
                        builder.addHeader("clienttype", "android");
                        builder.addHeader("version", version);
                        builder.addHeader("systemtype", "garage");
                        SharedPreferences preferences = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                        // For example, a stored optToken "abc" is sent as "Authorization: abc"; an
                        // empty value sends no header.
                        String userToken = PrefsUtil.getString(preferences, "optToken", "");
                        if (!TextUtils.isEmpty(userToken)) {
                            builder.addHeader("Authorization", userToken);
                        }
                        return chain.proceed(builder.build());
                    } catch(IOException e) {
                        // A transport error (refused, timeout, cancelled) goes on to the callback's
                        // onFailure; swallowing it and returning null made OkHttp throw on its own
                        // thread, so no callback ever ran.
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Non-I/O failures become IOExceptions so they reach onFailure.
                        throw new IOException(e);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached token, reloading it from key EXPIRES_IN when empty; returns null if
     * nothing is stored.
     */
    private String getToken() {
        synchronized (HttpProviderOpenapi.class) {
            if (TextUtils.isEmpty(mToken)) {
                SharedPreferences preferences = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                mToken = PrefsUtil.getString(preferences, "EXPIRES_IN", null);
            }
            return mToken;
        }
    }

    /**
     * Writes the token to preferences, then caches it.
     */
    private void setToken(TokenEntity tokenEntity, String token) {
        SharedPreferences preferences = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
        PrefsUtil.putString(preferences, "EXPIRES_IN", token);
        mToken = token;
    }

    /**
     * Counts a response and its priorResponse chain, starting at 1.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }


}
