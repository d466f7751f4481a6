// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no repository serves
// (LIBRARIES.md 3.8). Only download(url, target, callback): fetches the url on a worker thread into
// the target file and reports on the main thread. The url goes where the app's server setting
// (net.velrotia.http.ServerSetting) points requests, as every other request of the app does.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.velrotia.http.ServerSetting;

public class HttpUtils {

    public HttpUtils() {
    }

    /**
     * Returns nothing, where xUtils 2's download returns an HttpHandler that can cancel it, and no
     * start or progress callbacks are made.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The url goes through ServerSetting.rewrite before connecting, which xUtils
                    // does not do.
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        fail(main, callback, new HttpException("HTTP " + code), "HTTP " + code);
                        return;
                    }
                    final File file = new File(target);
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                        connection.disconnect();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (Exception e) {
                    fail(main, callback, new HttpException(e.getMessage()), e.getMessage());
                }
            }
        }).start();
    }

    private static void fail(Handler main, final RequestCallBack<File> callback, final HttpException e, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, msg);
            }
        });
    }
}
