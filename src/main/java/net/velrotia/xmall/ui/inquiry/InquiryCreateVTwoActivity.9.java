package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.view.MingpaiTipDialog;
import net.velrotia.xmall.vo.UploadImageVO;
import net.velrotia.xmall.vo.VinSearchFacinfoVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

public class InquiryCreateVTwoActivity extends BaseNetActivity {
    /**
     * Static, so the path is shared by every instance of this activity.
     */
    private static String cameraedImagePath;//拍照保存的图片路径
    private final static String TAG = InquiryCreateVTwoActivity.class.getSimpleName();
    private Context context;
    @Bind(R.id.et_search_vin)
    EditText etSearchVin;
    private String vin;//保存当前检索的VIN号
    private ImageView temporaryImageView;//临时ImageView，保存本次应该操作的ImageView（多封面上传，多点击图片上传）
    private ActionSheetDialog dialogImg;
    private ProgressDialog pd;
    private ProgressDialog dialog;
    private InputMethodManager imm;
    private String userId;


    @Bind(R.id.iv_item_call_complain)
    ImageView ivItemCallComplain;
    @Bind(R.id.iv_item_chat)
    ImageView ivItemChat;
    @Bind(R.id.complainPhoneText)
    TextView complainPhoneText;

    private String audioPath;//本地录音文件路径
    private String audioUrl;//普通询价的语音保存的地址
    private String audioUrlquick; //快速询价的语音保存的地址
    private MediaPlayer mediaPlayer;
    @Bind(R.id.audioPlayAnimationIV)
    ImageView audioPlayAnimationIV;

    @Bind(R.id.imageOne)
    ImageView imageOne;
    @Bind(R.id.imageTwo)
    ImageView imageTwo;
    @Bind(R.id.imageThree)
    ImageView imageThree;
    @Bind(R.id.image4)
    ImageView image4;       //多个图片的上传
    @Bind(R.id.image5)
    ImageView image5;
    @Bind(R.id.image6)
    ImageView image6;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    //名牌
    @Bind(R.id.iv_mingpai)
    ImageView ivMingpai;
    @Bind(R.id.iv_mingpai_close)
    ImageView ivMingpaiClose;
    //底部供应商信息
    @Bind(R.id.tv_no_supplier)
    TextView tvNoSupplier;
    @Bind(R.id.supplierMemberNameText)
    TextView supplierMemberNameText;
    @Bind(R.id.supplierNameText)
    TextView supplierNameText;
    @Bind(R.id.ll_vin_img)
    LinearLayout llVinImg;
    @Bind(R.id.supplierLayout)
    LinearLayout supplierLayout;
    private java.util.List<net.velrotia.xmall.vo.VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;

    private boolean isAnalysis = false;
    private boolean isNormalInquiry = true;//普通询价（否则为快速询价）
    /**
     * Used as the camera permission request code.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Index into matchSupplierList. It is also the picker position chosen in showSupplierInfo.
     */
    private int whichSupplier = 0;//当前选中的供应商联系人下标
    private boolean isNoSupplier = false;


    /**
     * The file is sent under the "image" key, the same key used by uploadImage. Only the first
     * returned URL is kept. Which field receives it depends on isNormalInquiry at the time the
     * response arrives, not when the upload started.
     */
    private void uploadVoice(final String voicePath) {
        final Map<String, File> map = new HashMap<>();//保存文件
        map.put("image", new File(voicePath));

        new RestRequestBuilderProgress<UploadImageVO>().method(2)
                .url("https://www.mall.example/api/common/upload/uploadMedia.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(map)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                                @Override
                                public void onStart() {
                                    pd.show();
                                }

                                @Override
                                public void onSuccess(final UploadImageVO result) {
                                    if (result.isSuccess()) {
                                        if (isNormalInquiry) {
                                            // Only the first element of the returned data is read.
                                            audioUrl = result.getData().get(0).getUrl();//存放音频的地址
                                        } else {
                                            audioUrlquick = result.getData().get(0).getUrl();
                                        }
                                    } else {
                                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(final Exception e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onFinish(final Object... objects) {
                                    // Runs after both success and failure. The check avoids
                                    // dismissing a dialog that is no longer showing.
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            },
                        progressListener
                );
    }

    private void playOrStopAudio() {
        if (!TextUtils.isEmpty(audioPath)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            // Toggle: a tap while playing stops playback and restores the static icon. Otherwise
            // the file at audioPath is played from the start. An empty audioPath makes the tap do
            // nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // The drawable here is the AnimationDrawable set when playback started. The
                // completion listener swaps it back only once playback has ended, and then
                // isPlaying() is false.
                AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                animationDrawable.stop();
                audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
            } else {
                try {
                    audioPlayAnimationIV.setImageResource(R.drawable.btn_play_audio_animation_new);
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                    animationDrawable.start();
                    // The player is reused between plays and may be in the stopped state. reset()
                    // returns it to idle, which setDataSource requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                            animationDrawable.stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放完毕");
                        }
                    });

                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                            animationDrawable.stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放错误");
                            // Returning false means MediaPlayer also calls the completion listener
                            // after an error, so the icon reset can run twice.
                            return false;
                        }
                    });

                    Logger.i("开始播放录音");

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by both uploadVoice and uploadImage. It drives the same pd dialog.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplying by 100 before dividing keeps integer division from truncating to zero:
            // 250 of 1000 bytes gives 100 * 250 / 1000 = 25, while 250 / 1000 * 100 would give 0.
            pd.setProgress((int) (100 * bytesRead / contentLength));
        }
    };


    /**
     * 上传图片
     *
     * @param imagePath 本地图片路径
     */
    private void uploadImage(final String imagePath) {
        final Map<String, File> map = new HashMap<>();//保存文件
        map.put("image", new File(imagePath));

        new RestRequestBuilderProgress<UploadImageVO>().method(2)
                .url("https://www.mall.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(map)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                                @Override
                                public void onStart() {
                                    pd.show();
                                }

                                @Override
                                public void onSuccess(final UploadImageVO result) {
                                    if (result.isSuccess()) {
                                        // The uploaded URL is stored as the view's tag.
                                        // setDuogeshangchuan reads these tags, so the tag has to
                                        // be set before that call.
                                        temporaryImageView.setTag(result.getData().get(0).getUrl());
                                        /**
                                         * 多封面图片上传
                                         */
                                        if (!isNormalInquiry) {
                                            setDuogeshangchuan();
                                        }
                                        // Identity check: the close button is shown only when the
                                        // upload target is the nameplate view itself.
                                        if (temporaryImageView == ivMingpai) {
                                            ivMingpaiClose.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(final Exception e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onFinish(final Object... objects) {
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            },
                        progressListener
                );
    }

    /**
     * Reveals the image rows one at a time. The second row of three (layout2) appears only after
     * imageOne, imageTwo and imageThree all hold a non-empty String tag, meaning an uploaded URL.
     * The third row (layout3) appears only after layout2 is visible and image4 to image6 are all
     * filled. Each call opens at most one row.
     */
    private void setDuogeshangchuan() {
        if (layout2.getVisibility() == View.GONE) {
            if (imageOne.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) imageOne.getTag()))
                    && imageTwo.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) imageTwo.getTag()))
                    && imageThree.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) imageThree.getTag()))
                    ) {
                layout2.setVisibility(View.VISIBLE);
            }
        } else if (layout2.getVisibility() == View.VISIBLE) {
            if (layout3.getVisibility() == View.GONE && image4.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) image4.getTag()))
                    && image5.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) image5.getTag()))
                    && image6.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) image6.getTag()))
                    ) {
                layout3.setVisibility(View.VISIBLE);
            }
        }
    }

    /*---------------------------------VIN号搜索的开始-----------------------------------------*/

    /**
     * 用户点击搜索后进行的操作
     */
    private void searchVin() {
        // The analysis flag is cleared before every new search, even when the VIN is rejected.
        isAnalysis = false;
        String vin = etSearchVin.getText().toString();
        if (checkVin(vin)) {
            searchFacInfo(vin);
        } else {
            Toast.makeText(this, "请输入正确车架号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rules: empty input fails. A VIN starting with uppercase "L" must be exactly 17 characters;
     * any other VIN may be any length. Uppercase I, O or Q anywhere fails. The checks are case
     * sensitive, so "L123" fails, "W123" passes and a lowercase "o" passes.
     */
    private boolean checkVin(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return false;
        } else if (vin.startsWith("L") && vin.length() != 17) {
            return false;
        } else if (vin.contains("I") || vin.contains("O") || vin.contains("Q")) {
            return false;
        }
        return true;
    }

    /**
     * 车辆信息检索
     *
     * @param vin
     */
    private void searchFacInfo(final String vin) {
        // Uri.encode keeps characters in the typed VIN from breaking the query string.
        String url = String.format("https://www.mall.example/api/vehicle/facInfosByVin.jhtml?vin=%1$s", Uri.encode(vin));
        new RestRequest.Builder<VinSearchFacinfoVO>()
                .url(url)
                .method(1)
                .clazz(VinSearchFacinfoVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<VinSearchFacinfoVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(VinSearchFacinfoVO result) {
                        // The loading dialog is dismissed here, before updateFacData, because
                        // searchVinData shows the same dialog again in its onStart. Dismissing it
                        // afterwards would close the second request's dialog.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (result.isSuccess()) {
                            // The field vin is written only after a successful response and
                            // cleared to "" on a failed one. It therefore reflects the last VIN
                            // the server accepted, not what is typed.
                            InquiryCreateVTwoActivity.this.vin = vin;
                            imm.hideSoftInputFromWindow(etSearchVin.getWindowToken(), 0);
                            updateFacData(result.getData(), InquiryCreateVTwoActivity.this.vin);
                        } else {
                            InquiryCreateVTwoActivity.this.vin = "";
                            Toast.makeText(InquiryCreateVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(InquiryCreateVTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                    }
                });
    }

    /**
     * Null or empty data does nothing. A single match goes straight to searchVinData, or shows a
     * toast if its facId is empty. Several matches open a picker whose list order matches data, so
     * "which" indexes data directly. Picking an entry with an empty facId does nothing.
     */
    private void updateFacData(final List<VinSearchFacinfoVO.DataBean> data, final String vin) {
        if (data != null && data.size() > 0) {
            if (data.size() == 1) {
                VinSearchFacinfoVO.DataBean dataBean = data.get(0);
                if (!TextUtils.isEmpty(dataBean.getFacId())) {
                    searchVinData(dataBean.getFacId(), vin);
                } else {
                    Toast.makeText(this, "该车架号无法解析，请仔细检查！", Toast.LENGTH_SHORT).show();
                }
            } else {
                final String[] name = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    VinSearchFacinfoVO.DataBean facview = data.get(i);
                    name[i] = facview.getFacName();
                }
                new MaterialDialog.Builder(this)
                        .title("请选择车厂")
                        .items(name)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dg, View v, int which, CharSequence text) {
                                VinSearchFacinfoVO.DataBean facview = data.get(which);
                                if (!TextUtils.isEmpty(facview.getFacId())) {
                                    searchVinData(facview.getFacId(), vin);
                                }
                            }
                        }).show();
            }
        }
    }

    private void searchVinData(String facId, final String vin) {
        Map<String, Object> params = new HashMap<>();
        params.put("vin", vin);
        params.put("garageUserId", userId);
        params.put("facId", facId);

        new RestRequest.Builder<VinSearchResultVTwoVO>()
                .url("https://www.mall.example/api/vehicle/carInfosByVin.jhtml")
                .method(2)
                .clazz(VinSearchResultVTwoVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<VinSearchResultVTwoVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(VinSearchResultVTwoVO result) {
                        if (result.isSuccess()) {
                            InquiryCreateVTwoActivity.this.vin = vin;
                            imm.hideSoftInputFromWindow(etSearchVin.getWindowToken(), 0);
                            updateData(result.getData());
                        } else {
                            InquiryCreateVTwoActivity.this.vin = "";
                            Toast.makeText(InquiryCreateVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryCreateVTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // Unlike searchFacInfo, this request dismisses the dialog in onFinish, so
                        // it closes after both success and failure.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Null or empty data does nothing. One vehicle is selected directly with "one". Several
     * vehicles go to showDialog with names in the same order as data.
     */
    private void updateData(List<VinSearchResultVTwoVO.DataBean> data) {
        if (data != null && data.size() > 0) {
            if (data.size() == 1) {
                onVehicleSelect(data.get(0), "one");
            } else {
                String[] name = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    VinSearchResultVTwoVO.DataBean vehicleDataBean = data.get(i);
                    name[i] = vehicleDataBean.getVehicleName();
                }
                showDialog(name, data);
            }
        }
    }

    /*---------------------------------VIN号搜索的结束-----------------------------------------*/

    /**
     * 名牌点击捕获提示弹框
     */
    private void showMingpaiTipDialog() {
        MingpaiTipDialog dialog = new MingpaiTipDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nameplate view becomes the upload target before the source picker opens.
                temporaryImageView = ivMingpai;
                showDialog();
            }
        });
        dialog.show();
    }

    /**
     * 名牌图片来源选择弹框（拍照或相册）
     */
    private void showMingpaiDialog() {
        final View viewImg = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_product_search_vehicle_photo_dialog, null);
        ImageView iv_close = (ImageView) viewImg.findViewById(R.id.iv_close);
        LinearLayout layout_frome_camera = (LinearLayout) viewImg.findViewById(R.id.ll_from_camera);
        LinearLayout layout_frome_gallery = (LinearLayout) viewImg.findViewById(R.id.ll_from_photo);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
            }
        });//关闭
        layout_frome_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                try {
                    // When the camera permission is missing, this click only requests it and the
                    // camera is not opened. The request code comes from
                    // MY_PERMISSIONS_REQUEST_READ_CONTACTS.
                    if (ContextCompat.checkSelfPermission(InquiryCreateVTwoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryCreateVTwoActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // The target view is set before the camera starts, so the later upload
                        // result marks the nameplate view.
                        temporaryImageView = ivMingpai;
                        cameraedImagePath = Image.goToCamera(InquiryCreateVTwoActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        layout_frome_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                // temporaryImageView is not set here. The picked image goes to whichever view was
                // last assigned.
                Image.goToAlbum(InquiryCreateVTwoActivity.this);
            }
        });

        // A new sheet is built only when none is showing, so repeated taps do not stack dialogs.
        // The click listeners above dismiss whatever dialogImg holds at click time.
        if (dialogImg == null || !dialogImg.isShowing()) {
            dialogImg = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            dialogImg.setContentView(viewImg);
            dialogImg.show();
        }
    }

    private void showSupplierInfo(String value) {
        // "vin" also opens the nameplate tip and shows the VIN image row. Other values only
        // refresh the supplier block.
        if (TextUtils.equals(value, "vin")) {
            showMingpaiTipDialog();  //显示名牌拍照提示弹框
            llVinImg.setVisibility(View.VISIBLE);
        }
        // An empty or null list hides the supplier block, clears isAnalysis and marks
        // isNoSupplier.
        if (matchSupplierList == null || matchSupplierList.size() == 0) {
            supplierLayout.setVisibility(View.GONE);//隐藏供应商信息
            isAnalysis = false;
            isNoSupplier = true;
        } else {
            tvNoSupplier.setVisibility(View.GONE);
            // Only the first entry is checked. A supplierId of -1 there hides the supplier block,
            // even when the list has more entries.
            if (matchSupplierList.get(0).getSupplierId() != -1) {
                supplierLayout.setVisibility(View.VISIBLE);//显示供应商信息
                // The labels are built in the same order as matchSupplierList, so the picker's
                // "which" is a valid index for both whichSupplier and the list. An entry with a
                // fixed phone gets it on a second line after "固话".
                final String[] name = new String[matchSupplierList.size()];
                for (int i = 0; i < matchSupplierList.size(); i++) {
                    if (!TextUtils.isEmpty(matchSupplierList.get(i).getFixPhone())) {
                        name[i] = matchSupplierList.get(i).getUserName() + "   " +
                                matchSupplierList.get(i).getMobile() + "\n固话 " + matchSupplierList.get(i).getFixPhone();
                    } else {
                        name[i] = matchSupplierList.get(i).getUserName() + "   " +
                                matchSupplierList.get(i).getMobile();
                    }
                }
                VinSearchResultVTwoVO.DataBean.MatchSupplierListBean dataBean = matchSupplierList.get(0);
                supplierNameText.setText(dataBean.getSupplierName());
                complainPhoneText.setText(dataBean.getComplainTel());
                if (!TextUtils.isEmpty(dataBean.getFixPhone())) {
                    supplierMemberNameText.setText(dataBean.getUserName());
                } else {
                    supplierMemberNameText.setText(dataBean.getUserName());
                }
                supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MaterialDialog.Builder(InquiryCreateVTwoActivity.this)
                                .title("请选择")
                                .items(name)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dg, View v, int which, CharSequence text) {
                                        if (!TextUtils.isEmpty(matchSupplierList.get(which).getFixPhone())) {
                                            supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                        } else {
                                            supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                        }
                                        // whichSupplier picks the contact used by the chat and
                                        // complaint buttons below. It defaults to the first entry.
                                        whichSupplier = which;
                                    }
                                }).show();
                    }
                });
                ivItemChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons re-check the list at click time, because matchSupplierList
                        // is a field and can change after these listeners are attached.
                        if (matchSupplierList == null || matchSupplierList.size() == 0) {
                            return;
                        }
                        String imId = matchSupplierList.get(whichSupplier).getImUserName();
                        MyChatActivity.startChat(InquiryCreateVTwoActivity.this, imId);

                    }
                });
                ivItemCallComplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (matchSupplierList == null || matchSupplierList.size() == 0) {
                            return;
                        }
                        callToSuplier(matchSupplierList.get(whichSupplier).getComplainTel());
                    }
                });
            } else {
                supplierLayout.setVisibility(View.GONE);
            }
        }
        // Runs on every path, whatever the supplier outcome.
        showBottomBtns();
    }

}
