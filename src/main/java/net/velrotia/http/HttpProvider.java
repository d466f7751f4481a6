/*
 * Keeps one shared OkHttpClient that stamps each call with fixed client headers, the cached client
 * token and the signed-in user's token, and renews the client token when a response is 401.
 * enqueue must run before requests go out, because it captures the application context and version
 * name that the header interceptor reads. The header interceptor is added before the
 * server-setting one, so it runs first and sees the URL as the caller built it. The authenticator
 * either logs out through LoginUtil or fetches a new token with this same client and retries, and
 * getToken and setToken share that token with the preferences file XCR_HTTP.
 */
package net.velrotia.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import net.velrotia.http.util.PrefsUtil;

/**
 * http网络请求封装类
 */
public class HttpProvider {

    /**
     * Application context, replaced on every enqueue; all preference reads here go through it.
     */
    private Context context;
    /**
     * Client token including its "bearer " prefix; an empty value makes getToken reload it from
     * preferences.
     */
    private String mToken;
    private OkHttpClient okHttpClient;
    private static HttpProvider instance;
    /**
     * Version name for the version header, looked up on the first enqueue only.
     */
    private String version;

    private HttpProvider() {
        okHttpClient = new OkHttpClient();
        setOkHttpClient(okHttpClient);
        // Points every request at the server the xmall.server setting names, when it is set.
        okHttpClient.interceptors().add(ServerSetting.INTERCEPTOR);
    }

    public static HttpProvider getInstance() {
        try {
            if (instance == null) {
                instance = new HttpProvider();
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
     * Queues the call, and OkHttp runs the callback on its dispatcher thread. Keeping the
     * application context rather than the caller's stops the singleton from retaining a passed
     * Activity.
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
            // The fallback label is kept, so later calls skip the package lookup.
            version="未知";
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels queued and running calls whose requests carry this tag.
     */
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
                        // The token request passes through untouched, so it keeps only its Basic
                        // credentials; the check compares the whole URL string.
                        if (TextUtils.equals(originalRequest.urlString(), ApiConstants.BASE_URL + "/oauth/token"))
                            return chain.proceed(originalRequest);
                        Request.Builder builder = originalRequest.newBuilder().url(originalRequest.urlString())
                                .addHeader("X-Resource-Version", "1");
                        if (originalRequest.body() != null) {
                            builder.method(originalRequest.method(), originalRequest.body());
                        }
                        // Adds the client token, e.g. "bearer abc", only when one is cached or
                        // stored.
                        if (!TextUtils.isEmpty(getToken())) {
                            builder.addHeader("Authorization", getToken());
                        }
                        builder.addHeader("clienttype", "android");
                        builder.addHeader("version", version);
                        builder.addHeader("systemtype", "garage");
                        // The user token from key userToken goes out as ProxyAuthorization, e.g.
                        // "Bearer xyz"; an empty value sends no header.
                        SharedPreferences preferences = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                        String userToken = PrefsUtil.getString(preferences, "userToken", "");
                        if (!TextUtils.isEmpty(userToken)) {
                            builder.addHeader("ProxyAuthorization", "Bearer " + userToken);
                        }
                        return chain.proceed(builder.build());
                    } catch(IOException e) {
                        // A transport error (refused, timeout, cancelled) goes on to the callback's
                        // onFailure; swallowing it and returning null made OkHttp throw on its own
                        // thread, so no callback ever ran.
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Other failures are wrapped so OkHttp reports them through onFailure like
                        // a transport error.
                        throw new IOException(e);
                    }
                }
            });
            // OkHttp calls authenticate on a 401; a returned request is sent as the retry, while
            // null hands the 401 to the caller.
            okHttpClient.setAuthenticator(new Authenticator() {
                @Override
                public Request authenticate(Proxy proxy, Response response) {
                    // A status other than 10001 means the session is rejected; otherwise refresh the client token and retry
                    if (!TextUtils.isEmpty(response.header("unauthorStatus"))
                            && !TextUtils.equals("10001", response.header("unauthorStatus"))) {
                        // For example, unauthorStatus 49997 calls loginOutAccount and 12345 calls
                        // loginOut; both paths return null, so the call is not retried.
                        try {
                            if (TextUtils.equals(response.header("unauthorStatus"), "49997")) {
                                // LoginUtil is found by name at run time, so this module builds
                                // without it; failures are only printed.
                                Class c = Class.forName("net.velrotia.xmall.util.LoginUtil");
                                Method method = c.getDeclaredMethod("loginOutAccount");
                                method.invoke(c);
                            } else {
                                Class c = Class.forName("net.velrotia.xmall.util.LoginUtil");
                                Method method = c.getDeclaredMethod("loginOut");
                                method.invoke(c);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    } else {
                        // The class lock serializes refreshes across concurrent 401s, and getToken
                        // takes the same lock.
                        synchronized (HttpProvider.class) {
                            // responseCount is 1 for the first 401, 2 for a 401 to the first
                            // retry, and 3 for the next, which stops; a 401 from the token
                            // endpoint itself is never retried.
                            if (responseCount(response) >= 3 || TextUtils.equals(response.request().httpUrl().encodedPath(),
                                    "/oauth/token")) {
                                return null;
                            }
                            // Clearing the cache means that after a failed refresh, getToken falls
                            // back on the token in preferences.
                            mToken = null;
                            String credential = Credentials.basic(Security.getUsername(), Security.getPassword());
                            RequestBody body = new FormEncodingBuilder().add("grant_type", "client_credentials").build();
                            Request request = new Request.Builder().post(body).url(ApiConstants.BASE_URL + "/oauth/token")
                                    .header("Authorization", credential)
                                    .build();
                            try {
                                // Runs synchronously on the authenticating thread through this
                                // same client, whose interceptor lets the token URL through
                                // unchanged.
                                Response r = getOkHttpClient().newCall(request).execute();
                                if (r.isSuccessful()) {
                                    String t = r.body().string();
                                    TokenEntity tokenEntity = new Gson().fromJson(t, TokenEntity.class);
                                    // Stored in memory and in preferences, so later requests and
                                    // restarts reuse it.
                                    String token = "bearer " + tokenEntity.getAccess_token();
                                    setToken(tokenEntity, token);
                                } else {
                                    // Closing the unread body frees the connection.
                                    r.body().close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Rebuilds from the rejected request; header() replaces its
                            // Authorization with the fresh or stored client token.
                            Request originalRequest = response.request();
                            Request.Builder builder = originalRequest.newBuilder()
                                    .addHeader("X-Resource-Version", "1");
                            String clientToken = getToken();
                            // With no token at all, give up and let the 401 reach the caller.
                            if (TextUtils.isEmpty(clientToken)) {
                                return null;
                            }
                            builder.header("Authorization", clientToken);
                            if (originalRequest.body() != null) {
                                builder.method(originalRequest.method(), originalRequest.body());
                            }
                            return builder.build();
                        }
                    }
                }

                @Override
                public Request authenticateProxy(Proxy proxy, Response response) {
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads from XCR_HTTP key EXPIRES_IN only when the cache is empty; returns null when neither
     * holds a token.
     */
    private String getToken() {
        synchronized (HttpProvider.class) {
            if (TextUtils.isEmpty(mToken)) {
                SharedPreferences preferences = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                mToken = PrefsUtil.getString(preferences, "EXPIRES_IN", null);
            }
            return mToken;
        }
    }

    private void setToken(TokenEntity tokenEntity, String token) {
        SharedPreferences preferences = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
        PrefsUtil.putString(preferences, "EXPIRES_IN", token);
        mToken = token;
    }

    /**
     * Follows priorResponse links: no prior gives 1, one prior gives 2.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }


}
