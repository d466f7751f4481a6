/*
 * Collects photos for the garage album and submits them in one request. Each gallery pick is
 * resolved to a file path in onActivityResult and uploaded straight away. The URL the server
 * returns is appended to urls, which also backs the grid. save then sends all collected URLs as
 * indexed parameters to the album's add endpoint; on success it returns result code 1 with
 * "isTrue" and closes. One progress dialog serves both requests: it is shown in their start
 * callbacks and dismissed in their finish callbacks.
 */
package net.velrotia.xmall.ui.owner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilder;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PhotoShowAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.UploadImageVO;

/**
 * Adds photos to the garage album: each picked picture is uploaded at once and shown; saving adds
 * the uploaded pictures to the album and closes with "isTrue" true, so the album reloads.
 */
public class UploadPhoneActivity extends BaseActivity {
    /**
     * Passed as the request flag for both the upload request and the save request.
     */
    private static final String TAG = UploadPhoneActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult; results arriving under any other request code are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    /**
     * Holds only the URLs of pictures the server accepted, in pick order. It is both the adapter's
     * data and what save sends.
     */
    private final List<String> urls = new ArrayList<>();
    private PhotoShowAdapter photoAdapter;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_phone);
        initBackBtn();
        ((TextView) findViewById(R.id.titleText)).setText("上传照片");
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        photoAdapter = new PhotoShowAdapter(this, urls);
        ((GridView) findViewById(R.id.photoGridView)).setAdapter(photoAdapter);
        Button pickBtn = (Button) findViewById(R.id.pickBtn);
        pickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns one picture per launch, so adding several photos takes
                // several trips through it.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        Button saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or an intent without a URI does nothing.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            if (path == null) {
                Toast.makeText(this, "无法读取该图片", Toast.LENGTH_SHORT).show();
            } else {
                upload(path);
            }
        }
    }

    private String pathOf(Uri uri) {
        // A file URI already carries its path, so no content query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Content URIs are queried for their DATA column. No cursor, or a cursor with no row,
        // yields null, which the caller reports as unreadable.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void upload(String path) {
        Map<String, Object> params = new HashMap<>();
        // The picked file is sent under the "image" key.
        params.put("image", new File(path));
        new RestRequestBuilder<UploadImageVO>()
                .method(2)
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO vo) {
                        // Only the first returned entry is used, since each request sends a single
                        // file.
                        if (vo.isSuccess() && vo.getData() != null && !vo.getData().isEmpty()) {
                            // A picture appears in the grid only after its upload succeeds; failed
                            // uploads are not kept.
                            urls.add(vo.getData().get(0).getUrl());
                            photoAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(UploadPhoneActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(UploadPhoneActivity.this, R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        dialog.dismiss();
                    }
                });
    }

    private void save() {
        // Nothing has been uploaded yet, so the user is prompted and no request is made.
        if (urls.isEmpty()) {
            Toast.makeText(this, "请先选择照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Defaults to 1 when no garage id is stored; MyAccountActivity defaults to 0 for the same
        // key.
        Long garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 1L);
        String url = String.format("https://www.mall.example/api/member/%1$s/images/add.jhtml", String.valueOf(garageId));
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < urls.size(); i++) {
            // Indexed keys keep the order of the URLs even though the map is unordered: three URLs
            // become images[0], images[1] and images[2], in pick order.
            params.put("images[" + i + "]", urls.get(i));
        }
        new RestRequest.Builder<BaseVO>().url(url).params(params).method(2).clazz(BaseVO.class)
                .flag(TAG).setContext(this).build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO vo) {
                        if (vo.isSuccess()) {
                            Intent data = new Intent();
                            data.putExtra("isTrue", true);
                            // MyPhotoFragment reloads the album on result code 1 with isTrue.
                            setResult(1, data);
                            finish();
                        } else {
                            // On a refusal the collected URLs stay in place, so saving can be
                            // retried without uploading the pictures again.
                            Toast.makeText(UploadPhoneActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(UploadPhoneActivity.this, R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        dialog.dismiss();
                    }
                });
    }
}
