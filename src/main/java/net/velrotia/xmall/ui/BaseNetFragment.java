/*
 * Fragment counterpart of BaseNetActivity.request. It wraps the caller's callback so overridable
 * loading hooks run around each request and failures become toasts, and it cancels its own
 * requests when its view is destroyed.
 */
package net.velrotia.xmall.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.util.RequestUtil;

public abstract  class BaseNetFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    /**
     * identityHashCode makes the flag differ between two instances of the same fragment class.
     */
    private final String requestFlag = TAG + "@" + System.identityHashCode(this);
    private BaseNetActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseNetActivity, or this cast throws ClassCastException.
        activity = (BaseNetActivity) getActivity();
    }



    protected void request(String url, @Nullable Map<String, Object> params, @BaseNetActivity.RequestMethod int method, final Class clazz, final RestCallback callback){

        LogUtil.log("request: url = [" + url + "], params = [" + params + "], method = [" + method + "], TAG = " + TAG);
        RestRequest.Builder builder = new RestRequest.Builder();

        if(method == 1){
            url = params != null?RequestUtil.buildUrl(url, params) : url;
            builder.url(url).method(1);
        } else if(method == 2){
            builder.url(url).params(params).method(2);
        }

        // Only onSuccess is forwarded to the caller's callback. Failures become a toast through
        // the host activity, and onStart and onFinish drive showLoading and dismissLoading.
        builder.setContext(getActivity()).clazz(clazz).flag(requestFlag).build().request(new RestCallback(){

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... params) {
                dismissLoading();
            }
        });
    }



    protected void showToast(String message) {

        // activity is null before onCreate, and then the message is dropped.
        if(activity != null){
            activity.showToast(message);
        }
    }

    /**
     * Empty here; a subclass overrides these two hooks to show and hide loading around each
     * request.
     */
    public void showLoading() {

    }
    public void dismissLoading() {

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request flagged by this fragment instance once the view is gone.
        RestRequest.cancelRequest(requestFlag);
    }
}
