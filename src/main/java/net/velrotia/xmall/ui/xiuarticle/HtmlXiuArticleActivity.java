/*
 * Loads the web article passed in the url extra into a WebView, adding the signed-in user's name,
 * the user's id and a fixed user type to the address. A chrome client registers HostJsScope under
 * the name velrotia so page scripts can call native code. After each page finishes loading, a
 * script makes large images call window.velrotia.openImage when tapped. A loading dialog covers
 * each page load, and the title bar follows the page title. A popup built at start offers a
 * favorite action that posts to the server with the id extra.
 */
package net.velrotia.xmall.ui.xiuarticle;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.HostJsScope;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;

public class HtmlXiuArticleActivity extends BaseActivity {

    private final static String TAG = HtmlXiuArticleActivity.class.getSimpleName();

    private WebView webView;
    private ProgressDialog loadingDialog;
    private ImageButton backBtn;
    private TextView titleText;
    private ImageView shareBtn;
    private String url;

    private LinearLayout weixinShareLayout;
    private LinearLayout circleShareLayout;
    private LinearLayout favoriteLayout;
    private LinearLayout noLayout;
    private LinearLayout dataLayout;
    private PopupWindow popupWindowShare;
    private View viewPopShare;
    private LayoutInflater layoutInflater;
    private String userId;
    private String userName;
    private String imageUrl;
    private boolean isShare;
    private ProgressDialog dialog;
    private String id;

    /**
     * Passes the injected name and class to InjectedChromeClient; the overrides below only forward
     * to the superclass, so that class keeps its own handling of alerts, prompts and progress.
     */
    public class CustomChromeClient extends InjectedChromeClient {

        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing userId is stored as the string "0" and a missing username as an empty string,
        // and both are sent to the page as query parameters.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        userName = String.valueOf(PreferenceUtil.getInstance(this).get().getString("username", ""));
        url = getIntent().getStringExtra("url");
        imageUrl = getIntent().getStringExtra("imageUrl");
        isShare = getIntent().getBooleanExtra("isShare", true);
        id = getIntent().getStringExtra("id");
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without a url there is nothing to show, so the activity closes before inflating any
        // layout; the view and dialog fields then stay null, which is why onDestroy checks them.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            if (TextUtils.isEmpty(imageUrl)) {
                // Callers only pass imageUrl when an article has a cover image, so this fixed logo
                // is used for every other article.
                imageUrl = "http://img.cdn.example/upload/image/logo/ic_launcher.png";
            }
            setContentView(R.layout.activity_html_xiu_article);
            loadingDialog = new ProgressDialog(HtmlXiuArticleActivity.this);
            loadingDialog.setMessage("正在加载，请稍等...");
            dialog = new ProgressDialog(this);
            dialog.setMessage("请稍后..");
            webView = (WebView) findViewById(R.id.webView);
            backBtn = (ImageButton) findViewById(R.id.backBtn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            titleText = (TextView) findViewById(R.id.titleText);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            shareBtn = (ImageView) findViewById(R.id.shareBtn);
            shareBtn.setVisibility(View.GONE);

            WebSettings webSettings = webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setSavePassword(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // JavaScript must be on for both the injected image script and the velrotia bridge to
            // run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            // setMixedContentMode only exists from API 21; compatibility mode lets a secure page
            // load some insecure resources, such as images.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }


            // The name "velrotia" is the window object that the image script calls, so the two
            // names must stay the same.
            webView.setWebChromeClient(new CustomChromeClient("velrotia", HostJsScope.class) {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // A null title leaves the previous title text in place.
                    if (title != null) {
                        titleText.setText(title);
                    }

                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Checking isShowing keeps repeated page starts, such as redirects, from
                    // showing the dialog twice.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    super.onPageFinished(view, url);
                    // The image script runs only after the page has finished loading, so the img
                    // elements it walks are already in the document; it runs again on every
                    // finished page because each load replaces the DOM.
                    addImageClickListner();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // The superclass returns false, so the WebView itself loads each link.
                    return super.shouldOverrideUrlLoading(view, url);

                }
            });

            // Example: a url ending in article.html becomes
            // article.html?username=NAME&userid=ID&usertype=R, with the values encoded by
            // Uri.Builder, before ServerSetting.rewrite produces the address that is actually
            // loaded.
            webView.loadUrl(net.velrotia.http.ServerSetting.rewrite(Uri.parse(url).buildUpon()
                    .appendQueryParameter("username", userName)
                    .appendQueryParameter("userid", userId)
                    .appendQueryParameter("usertype", "R")
                    .build().toString()));
            // The popup content is inflated with no parent, and its size comes from the
            // PopupWindow created below with full width and wrapped height.
            viewPopShare = layoutInflater.inflate(R.layout.layout_html_xiu_article_pop_win, null);
            weixinShareLayout = (LinearLayout) viewPopShare.findViewById(R.id.weixinShareLayout);
            circleShareLayout = (LinearLayout) viewPopShare.findViewById(R.id.circleShareLayout);
            favoriteLayout = (LinearLayout) viewPopShare.findViewById(R.id.favoriteLayout);
            noLayout = (LinearLayout) viewPopShare.findViewById(R.id.noLayout);
            dataLayout = (LinearLayout) viewPopShare.findViewById(R.id.dataLayout);
            // 互斥业务框点击
            weixinShareLayout.setOnClickListener(new HtmlXiuArticleOnClickListener());
            circleShareLayout.setOnClickListener(new HtmlXiuArticleOnClickListener());
            favoriteLayout.setOnClickListener(new HtmlXiuArticleOnClickListener());
            noLayout.setOnClickListener(new HtmlXiuArticleOnClickListener());
            // 内容不进行拦截
            dataLayout.setOnClickListener(null);

            // 设置popUpwindow参数
            popupWindowShare = new PopupWindow(viewPopShare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The popup is created focusable, and a background drawable is set so that a touch
            // outside it or the back key can dismiss it.
            ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparent));
            popupWindowShare.setBackgroundDrawable(cd);
            // 设置点任意处popUpwindow消失
            popupWindowShare.setOutsideTouchable(true);
            popupWindowShare.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // update applies the settings made after construction to the window.
            popupWindowShare.update();

        }
    }

    /**
     * Shared by the four option rows; it dispatches on the clicked view's id, sending the favorite
     * request for favoriteLayout and closing the popup for noLayout.
     */
    class HtmlXiuArticleOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.favoriteLayout:
                    addFavorate(id);
                    break;
                case R.id.noLayout:
                    if (popupWindowShare.isShowing()){
                        popupWindowShare.dismiss();
                    }
                    break;
            }

        }
    }

    /**
     * Posts the current user as a favorite of the article whose id is formatted into the path. A
     * success shows a toast and closes the popup, a refusal shows the server's message, and a
     * network failure shows the exception text.
     */
    private void addFavorate(String id) {
        Map<String, Object> params = new HashMap<>();
        // userType "R" matches the usertype value sent with the page address.
        params.put("userType", "R");
        params.put("userId", userId);

        String url = String.format("https://www.shop.example/api/cms/articles/%1$s/favorites.jhtml", id);
        new RestRequest.Builder<BaseVO>().url(url).method(2).clazz(BaseVO.class).params(params).flag(TAG).setContext(this).build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseVO vo) {
                if (vo.isSuccess()) {
                    Toast.makeText(HtmlXiuArticleActivity.this,"收藏成功", Toast.LENGTH_SHORT).show();
                    if (popupWindowShare.isShowing()){
                        popupWindowShare.dismiss();
                    }
                } else {
                    Toast.makeText(HtmlXiuArticleActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(HtmlXiuArticleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                // Dismisses the dialog only if it is showing; this request's onStart does not show
                // it.
                if (dialog!= null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Only images whose rendered width or height is over 200 pixels become clickable: a 150 by 300
     * image qualifies, a 150 by 150 image does not. Each click passes the image's src to the
     * native openImage method through the velrotia bridge.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var realWidth = objs[i].width;var realHeight = objs[i].height;if(realWidth>200||realHeight>200){" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.velrotia.openImage(this.src);  " +
                "    }  " +
                "}}" +
                "})()");
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView's native resources; the null check covers the case where
        // the activity finished early because no url was given.
        if (webView != null) {
            webView.destroy();
        }
        // Dismissing a dialog that is still showing before the activity goes away keeps the
        // dialog's window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

}
