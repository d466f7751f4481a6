package net.velrotia.xmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.ui.HtmlActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * The rule every run rests on: what the app fetches besides its API requests (pictures through
 * Universal-Image-Loader and Glide, pages in its WebViews) goes where the setting xmall.server
 * points, not to the hosts the code or the server's data name.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideHostsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void picturesAreAskedOfTheServerTheSettingNames() throws Exception {
        ImageLoader.getInstance().loadImage("https://www.store.example/p/9001.png", null);
        Glide.with(RuntimeEnvironment.getApplication()).load("https://img.garage-service.example/parts/1.png")
                .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    }
                });
        // waitFor idles the main looper and polls for up to 20 s; requests are matched by method
        // and path only, so the outside host must disappear, leaving "GET /p/9001.png".
        StartSupport.waitFor("both pictures asked of the stand-in", () ->
                Server.requests().contains("GET /p/9001.png") && Server.requests().contains("GET /parts/1.png"));
    }

    @Test
    public void aPageOpensOnTheServerTheSettingNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("url", "https://www.store.example/article/content/m/201911/523/1.html");
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:" + server.port() + "/article/content/m/201911/523/1.html",
                shadowOf(webView).getLastLoadedUrl());
    }
}
