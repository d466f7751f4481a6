package net.velrotia.xmall.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page the user completes and comes back from: online payment pages (99bill, CCB), credit
 * applications, agreements. Extras: "url" (the page); "isPost" with "data" posts the form data to
 * the url instead of opening it. The back key returns to the app at once (a payment page is not
 * stepped back through).
 */
public class HtmlRebackActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean isPost = getIntent().getBooleanExtra("isPost", false);
        String data = getIntent().getStringExtra("data");
        if (isPost && data != null) {
            webView.postUrl(net.velrotia.http.ServerSetting.rewrite(url), data.getBytes());
        } else {
            webView.loadUrl(net.velrotia.http.ServerSetting.rewrite(url));
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
