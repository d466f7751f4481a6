/*
 * Lets a subclass pick a photo from the camera or the album, compress it off the main thread and
 * upload it behind a horizontal progress dialog, with the result reported through onUploadSuccess
 * or onUploadFail. showUploadImageDialog stores a caller tag and launches a picker.
 * onActivityResult passes either the returned URI or the stored camera path to compress, whose
 * subscriber decodes a Bitmap into bmp and calls uploadImage. Voice and video uploads use the same
 * request builder and progress listener but report through a FileUploadCallback. Every upload
 * shares the pd field: each onStart replaces it with a new dialog, which progressListener then
 * updates.
 */
package net.velrotia.xmall.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.okhttp.MediaType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.RestRequestUploadProgressImpl;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class AbsUploadImageActivity extends BaseNetActivity {
    /**
     * Static, so the camera output path survives recreation of this activity within the same
     * process; showUploadImageDialog writes it and onActivityResult reads it for request code
     * 1000.
     */
    private static String cameraedImagePath;
    private ProgressDialog pd;

    /**
     * Request code passed to requestPermissions when the camera permission is missing.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Decoded copy of the compressed image, set just before uploadImage and handed to
     * onUploadSuccess.
     */
    private Bitmap bmp;

    /**
     * Caller-chosen value passed back unchanged to onUploadSuccess and onUploadFail and kept
     * across recreation through the saved-state bundle; it starts at -1 before any dialog is
     * shown.
     */
    int tag = -1;

    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplies before dividing in long arithmetic, so 512 bytes of 2048 gives 51200 /
            // 2048 = 25 instead of truncating to 0; this matches the dialog max of 100. It writes
            // to whichever dialog pd holds at the time.
            pd.setProgress((int) (100 * bytesRead / contentLength));
        }
    };

    public void showUploadImageDialog(int tag) {
        // Stored in the field because the result callbacks run later, possibly after recreation,
        // and they read the field rather than this parameter.
        this.tag = tag;
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // Without camera permission this click only requests it; the camera opens here
                    // only when permission is already granted, and the path Image.goToCamera
                    // returns is kept for onActivityResult.
                    if (ContextCompat.checkSelfPermission(AbsUploadImageActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(AbsUploadImageActivity.this,
                                new String[] { Manifest.permission.CAMERA },
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);

                    } else {
                        cameraedImagePath = Image.goToCamera(AbsUploadImageActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(AbsUploadImageActivity.this);
            }
        });
        builder.create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
            // Case 1000 prefers a content URI from the returned intent and falls back to the
            // stored camera path when the intent or its data is null.
            case 1000:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            compress(uri.toString(), null);
                        } else {
                            compress(null, cameraedImagePath);
                        }
                    } else {
                        compress(null, cameraedImagePath);
                    }
                }
                break;

            // Case 1001 needs a URI in the result; without one nothing happens. In both cases any
            // result code other than RESULT_OK is ignored.
            case 1001:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        compress(data.getData().toString(), null);
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes either a URI string or a file path and prefers the URI when both are non-empty; when
     * both are empty nothing happens. Both branches compress to 1530 by 2040 on a new thread and
     * deliver the result on the main thread, where a failure becomes a toast of the throwable's
     * message.
     */
    private void compress(String uri, final String path) {
        if (!TextUtils.isEmpty(uri)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String realFilePath = Image.compressImage(AbsUploadImageActivity.this, uri,
                            1530, 2040);

                    // An empty path from compressImage is turned into an error, so the user sees a
                    // toast and no upload starts.
                    if (!TextUtils.isEmpty(realFilePath)) {
                        subscriber.onNext(realFilePath);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    }

                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                // Asks the media scanner to index the compressed file, then
                                // decodes and uploads it.
                                Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                sendBroadcast(intent);
                                bmp = BitmapFactory.decodeFile(path);
                                uploadImage(path);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(AbsUploadImageActivity.this, throwable.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (!TextUtils.isEmpty(path)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Unlike the URI branch, this emits whatever compressImage returns without an
                    // emptiness check.
                    subscriber.onNext(Image.compressImage(path, 1530, 2040));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {
                            // Runs on the main thread after observeOn; bmp must be set before
                            // uploadImage because the success callback reads it.
                            bmp = BitmapFactory.decodeFile(path);
                            uploadImage(path);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(AbsUploadImageActivity.this, throwable.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * Sends the file under the image key with method 2 and the shared progressListener.
     */
    private void uploadImage(String realPath) {
        Map<String, Object> params = new HashMap<>();
        params.put("image", new File(realPath));
        new RestRequestBuilderProgress<UploadImageVO>().clazz(UploadImageVO.class)
                .method(2)
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml").params(params)
                .setContext(this)
                .build().uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        // Each upload creates a fresh non-cancelable dialog and stores it in pd,
                        // where progressListener and the later callbacks find it.
                        pd = new ProgressDialog(AbsUploadImageActivity.this);
                        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pd.setCancelable(false);
                        pd.setMessage("上传中");
                        pd.setProgress(0);
                        pd.setMax(100);
                        pd.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO data) {
                        if (data.isSuccess()) {
                            // The URL is the first entry of the response's data list; bmp and tag
                            // are whatever this activity holds when the response arrives.
                            onUploadSuccess(data.getData().get(0).getUrl(), bmp, tag);
                        } else {
                            // A rejection reported by the server shows the server message as a
                            // toast and does not call onUploadFail; only onFailure does.
                            Toast.makeText(AbsUploadImageActivity.this, data.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        onUploadFail(e.getMessage(), tag);
                        pd.dismiss();
                    }

                    @Override
                    public void onFinish(Object... data) {
                        pd.dismiss();
                    }
                }, progressListener);
    }

    /**
     * Implemented by subclasses; tag is the int given to showUploadImageDialog, boxed to Object.
     */
    public abstract void onUploadSuccess(String url, Bitmap bmp, Object tag);

    public abstract void onUploadFail(String msg, Object tag);

    /**
     * 上传录音文件
     * @param path
     */
    public void uploadVoiceFile(String path, final FileUploadCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("audio", new File(path));
        RestRequestUploadProgressImpl mRequest = new RestRequestBuilderProgress<UploadImageVO>()
                .clazz(UploadImageVO.class)
                .method(2)
                .url("https://www.shop.example/api/common/upload/uploadMedia.jhtml")
                .params(params).setContext(this).build();
        mRequest.setMediaType(MediaType.parse("audio/vnd.dlna.adts; charset=utf-8"));

        mRequest.uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                pd = new ProgressDialog(AbsUploadImageActivity.this);
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.setCancelable(true);
                pd.setMessage("正在上传语音文件...");
                pd.setMax(100);
                pd.setProgress(0);
                pd.show();
            }

            @Override
            public void onSuccess(UploadImageVO data) {
                if (data.isSuccess()) {
                    callback.onSuccess(data.getData().get(0).getUrl());
                } else {
                    callback.onFail(data.getMsg());
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
                pd.dismiss();
            }

            @Override
            public void onFinish(Object... data) {
                pd.dismiss();
            }
        }, progressListener);
    }

    /**
     * 上传录像文件
     * @param path
     */
    public void uploadVideoFile(String path, final FileUploadCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("video", new File(path));
        RestRequestUploadProgressImpl mRequest = new RestRequestBuilderProgress<UploadImageVO>()
                .clazz(UploadImageVO.class)
                .method(2)
                .url("https://www.shop.example/api/common/upload/uploadMedia.jhtml")
                .params(params).setContext(this).build();
        mRequest.setMediaType(MediaType.parse("video/mp4; charset=utf-8"));
        mRequest.uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                pd = new ProgressDialog(AbsUploadImageActivity.this);
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.setCancelable(false);
                pd.setMessage("正在上传视频文件...");
                pd.setMax(100);
                pd.setProgress(0);
                pd.show();
            }

            @Override
            public void onSuccess(UploadImageVO data) {
                if (data.isSuccess()) {
                    callback.onSuccess(data.getData().get(0).getUrl());
                } else {
                    callback.onFail(data.getMsg());
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
                pd.dismiss();
            }

            @Override
            public void onFinish(Object... data) {
                pd.dismiss();
            }
        }, progressListener);
    }

    /**
     * Receives the uploaded file's URL on success, or the server message when the response reports
     * failure; transport errors do not reach it.
     */
    public interface FileUploadCallback {
        void onSuccess(String url);
        void onFail(String msg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so a subclass receives the same tag in onUploadSuccess if the activity is
        // recreated while a pick or upload is pending.
        outState.putInt("tag", tag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls onRestoreInstanceState only with a non-null bundle, so getInt is safe to
        // call here.
        tag = savedInstanceState.getInt("tag");
        super.onRestoreInstanceState(savedInstanceState);
    }
}
