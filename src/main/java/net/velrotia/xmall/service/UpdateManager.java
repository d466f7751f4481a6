/*
 * Checks a remote endpoint for a newer app version, asks the user to update, then downloads the
 * package file and starts the system installer. checkUpdate posts the result to the shared
 * handler, which calls the UpdateListener or shows the update dialog. Confirming in the dialog
 * checks the download URL on a worker thread, then calls downloadViaManager and
 * downloadInBackground, which streams the file to external storage while a progress dialog shows
 * kilobytes received. On success installApk opens the installer; failures come back through the
 * handler as error messages. appVersion, forcedUpdate and the two dialogs are shared state set by
 * earlier steps and read by later ones.
 */
package net.velrotia.xmall.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.AppVersion;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.util.VersionUtil;
import net.velrotia.xmall.vo.AppVersionVO;

public class UpdateManager {

    private static final String TAG = "UpdateManager";

    /**
     * Every code is nonzero, because downloadInBackground treats a message whose what is still 0
     * as success and sends nothing.
     */
    private static final int MSG_UPDATE_AVAILABLE = 0x1;
    private static final int MSG_ERROR = 0x2;
    private static final int MSG_NO_UPDATE = 0x3;
    private static final int MSG_DOWNLOAD_ERROR = 0x4;
    private static final int MSG_UPDATE_CANCEL = 0x5;

    /**
     * Cached builder, so a second update prompt reuses the button setup made the first time.
     */
    private MaterialDialog.Builder materialDialog;

    private DownloadManager downloadManager = null;
    private Dialog dialog;
    private ProgressDialog progressDialog;
    private String apkFileName = "xmall.apk";
    private AppVersion appVersion = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager;
     * sendMessage queues work there, while dispatchMessage runs handleMessage at once on the
     * caller's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_AVAILABLE:
                    // Kept so the dialog's positive button can read the version name and download
                    // URL later.
                    appVersion = (AppVersion) msg.obj;
                    if (listener != null) listener.beforeDownload();
                    //有更新
                    showUpdateDialog();
                    break;
                case MSG_DOWNLOAD_ERROR:
                    if (listener != null) listener.updateError((String) msg.obj);
                    break;
                case MSG_ERROR:
                    if (listener != null) listener.updateError((String) msg.obj);
                    break;
                case MSG_NO_UPDATE:
                    if (listener != null) listener.noUpdate();
                    break;
                case MSG_UPDATE_CANCEL:
                    if (listener != null) listener.updateCancel(forcedUpdate);
                    break;
                default:
                    break;
            }
        }
    };
    private int reserved = 0;
    private Activity activity;
    private int versionCode;
    private UpdateListener listener;
    /**
     * Set from the server reply before MSG_UPDATE_AVAILABLE is dispatched, so it is known when the
     * dialog is built and is passed back on cancel.
     */
    private String forcedUpdate;

    /**
     * Takes the activity, download service and installed version code from the application's
     * current activity, so it must be built while one exists.
     */
    public UpdateManager(Activity activity, UpdateListener listener) {
        this.activity = XmallApplication.instance.getCurrentActivity();
        this.listener = listener;
        downloadManager = (DownloadManager) XmallApplication.instance.getCurrentActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        versionCode = VersionUtil.getVersionCode(XmallApplication.instance.getCurrentActivity());
    }

    private void showUpdateDialog() {
        try {

            // Showing the cached builder again keeps the negative-button choice made on first
            // build, even if forcedUpdate has changed since.
            if (materialDialog != null) {
                materialDialog.show();
            } else {
                materialDialog = new MaterialDialog.Builder(XmallApplication.instance.getCurrentActivity()).title("提示").theme(Theme.LIGHT)
                        .content("您有新版本啦，立即更新，享受更佳体验！")
                        .positiveText("更新")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog materialDialog) {
                                final String versionName = "v" + appVersion.getVersionName();

                                final String downUrl = appVersion.getDownUrl();
                                // The URL check does network I/O, so it runs on a new thread; a
                                // null URL is reported at once with MSG_ERROR instead.
                                if (downUrl != null) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            Looper.prepare();
                                            String url = downUrl;
                                            Message msg;
                                            if (isUrlValid(url)) {
                                                downloadViaManager(url, versionName);
                                            } else {
                                                msg = handler.obtainMessage();
                                                msg.obj = "更新文件不存在，请稍后再试！";
                                                msg.what = MSG_ERROR;

                                                handler.sendMessage(msg);
                                            }
                                            Looper.loop();
                                        }
                                    }.start();
                                } else {
                                    //down url is null
                                    Message msg;
                                    msg = handler.obtainMessage();
                                    msg.obj = "信息不足，无法下载";
                                    msg.what = MSG_ERROR;

                                    handler.dispatchMessage(msg);
                                }

                                materialDialog.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                                Message msg;
                                msg = handler.obtainMessage();
                                msg.obj = "信息不足，无法下载";
                                msg.what = MSG_UPDATE_CANCEL;
                                handler.dispatchMessage(msg);
                            }
                        }).cancelable(false);

                // The later button is added only when forcedUpdate is non-null and not "true"; a
                // null or "true" value leaves the user with only the update button.
                if (forcedUpdate != null && !forcedUpdate.equals("true")) {
                    materialDialog.negativeText("以后再说");
                }
                materialDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.updateError(e.getMessage());
        }
    }


    @TargetApi(9)
    private boolean downloadViaManager(String downUrl, String versionName) {
        Uri resource;
        boolean usedSystemDownloadManager = false;
        if (downUrl != null) {
            if (Build.VERSION.SDK_INT >= 9) {
                resource = Uri.parse(downUrl);
                DownloadManager.Request request = new DownloadManager.Request(resource);
                request.setTitle("汽配商城");
                request.setDescription("维修厂App" + versionName + "版");
                try {
                    downloadInBackground(downUrl);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    downloadInBackground(downUrl);
                    usedSystemDownloadManager = true;
                }
            } else {
                downloadInBackground(downUrl);
                usedSystemDownloadManager = true;
            }

        }
        return usedSystemDownloadManager;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {

        //通过.jhtml检查:
        RestRequest<AppVersionVO> request = new RestRequest.Builder<AppVersionVO>()
                .url("https://api.shop.example/api/app/version/getLastedByPackName.jhtml")
                .method(2)
                .params(new MapBean("packName", "net.velrotia.xmall", "version", VersionUtil.getVersionCode(XmallApplication.instance.getCurrentActivity())))
                .clazz(AppVersionVO.class)
                .setContext(XmallApplication.instance.getCurrentActivity())
                .flag(TAG)
                .build();

        // Success and failure both go through handler.dispatchMessage, so listener and dialog
        // calls run on whatever thread delivers these callbacks.
        request.request(new RestCallback<AppVersionVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AppVersionVO appVersionVO) {
                handleVersion(appVersionVO);
            }

            @Override
            public void onFailure(Exception e) {
                Message msg;
                msg = handler.obtainMessage();
                msg.obj = e.getMessage();
                msg.what = MSG_ERROR;
                handler.dispatchMessage(msg);
            }

            @Override
            public void onFinish(Object... objects) {

            }

            // A reply counts as an update only when its version number is strictly greater than
            // the installed one: server 12 against installed 11 gives MSG_UPDATE_AVAILABLE, while
            // 11 against 11 gives MSG_NO_UPDATE.
            public void handleVersion(AppVersionVO appVersionVO){
                Message msg;
                msg = handler.obtainMessage();
                if (appVersionVO.isSuccess()) {
                    forcedUpdate = appVersionVO.getData().getForcedUpdate();
                    if (appVersionVO.getData().getVersionNum() > versionCode) {
                        msg.obj = appVersionVO.getData();
                        msg.what = MSG_UPDATE_AVAILABLE;
                    } else {
                        msg.what = MSG_NO_UPDATE;
                    }
                } else {
                    // Falls back to a fixed message when the server gives no text.
                    msg.obj = (appVersionVO.getMsg() != null) ? appVersionVO.getMsg() : "更新数据有误，请检查！";
                    msg.what = MSG_ERROR;
                }
                handler.dispatchMessage(msg);
            }

        });

    }

    /**
     * 在后台线程下载更新并安装
     *
     * @param url
     */
    protected void downloadInBackground(final String url) {
        // The progress dialog is created once and reused; it cannot be cancelled, so it stays up
        // until the worker dismisses it.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(XmallApplication.instance.getCurrentActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("正在下载更新");
            progressDialog.setProgressNumberFormat("%1d KB/%2d KB");
        }
        progressDialog.show();


        new Thread() {
            @Override
            public void run() {
                Message msg;
                // msg.what starts at 0 and is only set on failure, so a finished download that
                // launches the installer sends no message.
                msg = handler.obtainMessage();
                boolean haveSDCard = true;
                // Without mounted external storage the download is skipped and a download error is
                // reported.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    haveSDCard = false;
                    msg.what = MSG_DOWNLOAD_ERROR;
                    msg.obj = "没有内存卡，无法更新！";
                }
                Logger.i("下载完成installApk");
                if (haveSDCard) {
                    try {
                        File file = downloadFile(url, progressDialog);
                        if (null != file) {
                            installApk(file);
                        } else {
                            msg.what = MSG_DOWNLOAD_ERROR;
                            msg.obj = "找不到更新文件，请稍后再试！";
                        }
                    } catch (Exception e) {
                        msg.what = MSG_DOWNLOAD_ERROR;
                        msg.obj = "下载更新出错，请稍后再试！";
                        e.printStackTrace();
                    }
                }
                // Dialogs must be touched on the UI thread, so dismissal is posted there whether
                // the download worked or not.
                XmallApplication.instance.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });

                if (msg.what > 0) {
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * 检查链接是否可用
     *
     * @return 链接返回的内容长度大于0时为true
     */
    public boolean isUrlValid(String url) {
        // Opens a connection and reads only the Content-Length header. A missing or unknown
        // length, such as -1 for a chunked reply, counts as invalid, as does any IOException.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(net.velrotia.http.ServerSetting.rewrite(url)).openConnection();
            conn.setConnectTimeout(10 * 1000);
            // defaults to GET
            if (conn.getContentLength() > 0) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Streams the response into a fixed-name file in the external storage root, overwriting any
     * earlier copy. Returns null without writing when the server reports no positive length.
     */
    public File downloadFile(String url, final ProgressDialog pDialog) throws Exception {
        URL newurl = new URL(net.velrotia.http.ServerSetting.rewrite(url));
        HttpURLConnection conn = (HttpURLConnection) newurl.openConnection();
        conn.setConnectTimeout(5 * 1000);
        File file = null;
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            // Only the connect timeout is set here, so reads can wait as long as the platform
            // default allows.
            if (conn.getContentLength() >= 1) {
                // Whole kilobytes, rounded down: 2,500,000 bytes leaves remainder 416, and
                // 2,499,584 / 1024 gives a maximum of 2441.
                pDialog.setMax((conn.getContentLength() - conn.getContentLength() % 1024) / 1024);
                is = conn.getInputStream();
                file = new File(Environment.getExternalStorageDirectory(), apkFileName);
                fos = new FileOutputStream(file);
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // Progress uses the same rounding, so it reaches the maximum only after the
                    // last partial kilobyte is written.
                    pDialog.setProgress((total - total % 1024) / 1024);
                }
            }
        } finally {
            // Each stream is closed on its own, so a failed close still lets the rest close and
            // the connection disconnect.
            closeQuietly(fos);
            closeQuietly(bis);
            closeQuietly(is);
            conn.disconnect();
        }

        return file;
    }

    /**
     * Close errors are printed, not thrown, so they never replace the exception from the try body.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private int percent(int p, int m) {
        return Integer.parseInt(new DecimalFormat("0").format(new Double(p / m)));
    }

    /**
     * Launches the package installer for the downloaded file; a missing file only shows a toast.
     */
    protected void installApk(File file) {
        Logger.i("进入安装方法installApk");
        if (file != null && file.exists()) {
            Logger.i("文件存在installApk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            String type = "application/vnd.android.package-archive";
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N on, file URIs cannot be passed to other apps, so a FileProvider
            // content URI with a read grant is used; older versions take the plain file URI.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, "cn.wlantv.kznk.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, type);

            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            XmallApplication.instance.getCurrentActivity().startActivity(intent);
        } else {
            Logger.i("文件不存在installApk");
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callbacks the handler makes for each result code; updateCancel passes the server's
     * forced-update flag so the caller can decide whether to go on.
     */
    public interface UpdateListener {
        void updateFinish();

        void updateError(String msg);

        void updateCancel(String forcedUpdate);

        void beforeDownload();

        void noUpdate();
    }
}
