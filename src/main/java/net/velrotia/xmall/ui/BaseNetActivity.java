/*
 * Base for screens that make network requests. It builds the request URL according to the request
 * method and adds thread-aware toast and progress dialog helpers, a simple alert dialog and image
 * loading. request tags each call with the class's simple name. showProgress and stopProgress
 * share the progressDialog field and can be called from any thread, posting to the UI thread when
 * they are off it.
 */
package net.velrotia.xmall.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.util.RequestUtil;

/**
 * @description 网络基础Activity, 处理网络请求提示, 所有需要处理网络请求的页面都继承自这个Activity
 */
public abstract class BaseNetActivity extends BaseActivity {
    /**
     * The simple class name serves as the request flag, so all instances of the same class share
     * it.
     */
    private final String TAG = getClass().getSimpleName();

    @Retention(RetentionPolicy.SOURCE)
    public static @interface RequestMethod{

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this override must contain the backBtn view that initBackBtn
        // looks up.
        initBackBtn();
    }

    protected void setTitle(String title) {
        View view = findViewById(R.id.title);
        if (view != null && view instanceof TextView) {
            ((TextView)view).setText(title);
        }
    }

    protected void request(String url, @Nullable Map<String, Object> params, @RequestMethod int method, final Class clazz, final RestCallback callback) {

        Logger.i("request: url = [" + url + "], params = [" + params + "], method = [" + method + "]");

        RestRequest.Builder builder = new RestRequest.Builder();
        builder.method(method);

        // Method 1 appends params to the URL with RequestUtil.buildUrl and sends none separately;
        // method 2 keeps the URL and passes params to the builder; any other value reaches neither
        // branch.
        if(method == 1){
            url = params != null ? RequestUtil.buildUrl(url, params) : url;
            builder.url(url);
        } else if(method == 2){
            builder.url(url).params(params);
        }

        builder.clazz(clazz).setContext(this).flag(TAG).build().request(callback);

    }

    @Override
    public void showToast(final String msg) {

        if(msg != null){

            // Toasts are shown from the main thread, so calls from other threads are posted
            // through runOnUiThread; a null message shows nothing.
            if(Looper.myLooper() == Looper.getMainLooper()){

                Toast.makeText(BaseNetActivity.this, msg, Toast.LENGTH_SHORT).show();
            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseNetActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    public void showDialogMessage(String title, String body, final Runnable onOkBtnClick){

        // Not cancelable, so only the confirm button closes it; that button runs onOkBtnClick, if
        // one was given, before dismissing.
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).setMessage(body).setTitle(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(onOkBtnClick != null){
                    onOkBtnClick.run();
                }
                dialog.dismiss();
            }
        }).setCancelable(false).create();
        dialog.show();
    }



    ProgressDialog progressDialog;

    public void showProgress(final String msg) {

        // A new indeterminate dialog is created only when none is showing, so repeated calls keep
        // the first message.
        if(progressDialog == null || !progressDialog.isShowing()){

            if(Looper.myLooper() == Looper.getMainLooper()){

                progressDialog = ProgressDialog.show(this, null, msg, true);

            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = ProgressDialog.show(BaseNetActivity.this, null, msg, true);
                    }
                });


            }
        }
    }

    public void stopProgress(){

        // On the main thread the method returns early when there is nothing to dismiss. Off it,
        // the check is repeated inside the posted runnable because the field may change before the
        // runnable runs.
        if(Looper.myLooper() == Looper.getMainLooper() && (progressDialog == null || !progressDialog.isShowing())){

            return;
        }

        if(Looper.myLooper() == Looper.getMainLooper()){

            progressDialog.dismiss();

        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            });


        }
    }



    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog from outliving its window.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    protected void displayImage(ImageView imageView, String url) {
        // Uses the application-wide default display options and no loading listener.
        ImageLoader.getInstance().displayImage(url, imageView, XmallApplication.defaultOptions, null);
    }
}
