/*
 * Adapts RestCallback for EaseAccountVO responses. An optional progress dialog is shown in onStart
 * and dismissed in onFinish if it is still showing, while success and failure both reach the
 * abstract finishHttp with a flag.
 */
package net.velrotia.xmall.util;

import android.app.ProgressDialog;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.vo.EaseAccountVO;

public abstract class EaseAccountCallBack<T> implements RestCallback<EaseAccountVO> {

    private ProgressDialog loadingDialog;

    public EaseAccountCallBack() {
    }

    public EaseAccountCallBack(ProgressDialog progressDialog) {
        this.loadingDialog = progressDialog;
    }

    @Override
    public void onStart() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(EaseAccountVO data) {
        finishHttp(data, true);
    }

    @Override
    public void onFailure(Exception error) {
        // The exception is dropped, so subclasses see only null data and false.
        finishHttp(null, false);
    }

    @Override
    public void onFinish(Object... args) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public abstract void finishHttp(EaseAccountVO data, boolean isSucess);

}
