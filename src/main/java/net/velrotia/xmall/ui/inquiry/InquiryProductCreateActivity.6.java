package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.event.InquiryNameInputEvent;
import net.velrotia.xmall.bus.event.TranslateResultHolder;
import net.velrotia.xmall.bus.event.RepairItemHolder;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.InquiryTranslateVO;
import net.velrotia.xmall.vo.UploadImageVO;

public class InquiryProductCreateActivity extends BaseNetActivity {
    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();

    private Context context;

    private String userId;
    /**
     * vin starts as "" while the other vehicle fields start as null. translateCode treats both as
     * absent.
     */
    private String vin = "";
    private String facNumber;
    private String seriesNumber;
    private String models;
    private String modelYear;
    private String brandNumber;


    private String audioUrl;
    private int selectRepairItemId;
    private List<String> repairItemStr;/*从维修项目添加的配件名称*/
    private MediaPlayer mediaPlayer;
    private ImageView audioPlayAnimationIV;
    private ImageView temporaryImageView;//用来保存上传图片后的返回值

    private ProgressDialog pd;
    private ProgressDialog dialog;
    private String audioPath;

    @Bind(R.id.tv_part_by_item)
    TextView tvPartByItem;
    @Bind(R.id.tv_part_by_find)
    TextView tvPartByFind;

    private String vehicleName;

    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();

    /**
     * %1$s takes a count. The font tag colours it red once passed through Html.fromHtml.
     */
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";
    private String jiemapeijianBlackStr = "解码配件(%1$s)";

    final ProgressListener progressListener;


    /**
     * Toggles playback of the recorded audio. The player is created once and reused.
     */
    private void playOrStopAudio() {
        if (!TextUtils.isEmpty(audioPath)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // The cast holds because the animation drawable was set when playback started.
                AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                animationDrawable.stop();
                audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
            } else {
                try {
                    audioPlayAnimationIV.setImageResource(R.drawable.btn_play_audio_animation_new);
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                    animationDrawable.start();
                    // reset() returns a player left stopped or completed to the idle state, which
                    // setDataSource requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    // prepare() is synchronous, so it blocks the UI thread until the file is
                    // ready.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放完毕");
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放错误");
                            // Returning false makes MediaPlayer also call the completion listener
                            // after an error.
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
     * Uploads an image, and the returned URL is stored as the tag of temporaryImageView. That view
     * must be set before the call, because the callback writes to whichever view it points to when
     * the response arrives.
     */
    private void uploadImage(String filePath) {

        //定义上传参数
        Map<String, Object> map = new HashMap<>();
        map.put("image", new File(filePath));

        new RestRequestBuilderProgress().method(2)
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml")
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
                    public void onSuccess(UploadImageVO vo) {
                        if (vo.isSuccess()) {
                            // Only the first returned entry's URL is kept.
                            temporaryImageView.setTag(vo.getData().get(0).getUrl());
                        } else {
                            Toast.makeText(InquiryProductCreateActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryProductCreateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        // pd is shared by both uploads, so the first one to finish dismisses it.
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, progressListener);
    }
    private void uploadVoice(String filePath) {
        //定义上传参数
        Map<String, Object> map = new HashMap<>();
        // The voice upload uses the same "image" form key as the image upload.
        map.put("image", new File(filePath));

        new RestRequestBuilderProgress().method(2)
                .url("https://www.shop.example/api/common/upload/uploadMedia.jhtml")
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
                    public void onSuccess(UploadImageVO vo) {
                        if (vo.isSuccess()) {
                            // audioUrl changes only on success, so a failed upload keeps the
                            // previous value.
                            audioUrl = vo.getData().get(0).getUrl();
                        } else {
                            Toast.makeText(InquiryProductCreateActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryProductCreateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, progressListener);
    }


    @Subscribe
    public void onInquiryRepairItem(final RepairItemHolder repairItemHolder) {
        if (repairItemHolder.item != null) {
                    /*循环遍历当前inquiryCreateBeans，移除没有内容的item*/
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            repairItemStr.clear();
            for (int i = 0; i < repairItemHolder.item.getPartInfoList().size(); i++) {
                boolean hasRepair = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    // A part is added only if it is checked and no row already has the same name,
                    // which avoids duplicate rows.
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemHolder.item.getPartInfoList().get(i).getName())) {
                        hasRepair = true;
                    }
                }
                if (!hasRepair && repairItemHolder.item.getPartInfoList().get(i).isChecked()) {
                    // Names added from the repair item are recorded so that clearing the item
                    // later removes exactly those rows.
                    repairItemStr.add(repairItemHolder.item.getPartInfoList().get(i).getName());
                    addInquiryItem(false, repairItemHolder.item.getPartInfoList().get(i).getName(), 1, -1);
                    // The last index is used, so this relies on addInquiryItem with -1 appending
                    // the new row at the end.
                    translateCode("", repairItemHolder.item.getPartInfoList().get(i).getName(), inquiryCreateBeans.size() - 1);
                }
            }
            tvPartByItem.setText(repairItemHolder.item.getItemName());
            selectRepairItemId = repairItemHolder.item.getItemId();
            tvPartByFind.setVisibility(View.GONE);
        } else {
            // 0 means no repair item is selected.
            if (selectRepairItemId != 0) {
                selectRepairItemId = 0;
            }
                    /*移除从维修项目添加的item*/
            for (int i = 0; i < repairItemStr.size(); i++) {
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    // Rows are matched by their current text, so a row renamed since it was added
                    // stays.
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemStr.get(i))) {
                        deleteItem(j);
                    }
                }
            }
            repairItemStr.clear();
            tvPartByItem.setText("");
            tvPartByFind.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onInquiryNameInput(InquiryNameInputEvent event) {
        // Names that are blank after trimming are ignored.
        if (!TextUtils.isEmpty(event.name.trim())) {
            // -1 means a new part. Any other value is the 1-based number of an existing row.
            if (event.position != -1) {   //修改名字！
                inquiryCreateBeans.get(event.position - 1).getPartNameEditText().setText(event.name);
             /*position是从1开始的所以要进行减一操作*/
                translateCode(event.code, event.name, event.position - 1);
            } else {
                /*新增配件数据，然后查码*/
                addInquiryItem(inquiryCreateBeans.size() == 0, event.name, 1, -1);
                translateCode("", event.name, inquiryCreateBeans.size() - 1);
            }
        }
    }

    /**
     * position is the 0-based row index when the request is sent. The response is written to
     * whatever row holds that index when it arrives. Vehicle fields are sent only when non-empty,
     * so null and "" are both left out.
     */
    private void translateCode(String partGroupId, String partGroupName, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("garageUserId", userId);

        if (!TextUtils.isEmpty(vin)) {
            map.put("vin", vin);
        }
        if (!TextUtils.isEmpty(facNumber)) {
            map.put("facNumber", facNumber);
        }
        if (!TextUtils.isEmpty(seriesNumber)) {
            map.put("seriesNumber", seriesNumber);
        }
        if (!TextUtils.isEmpty(models)) {
            map.put("models", models);
        }
        if (!TextUtils.isEmpty(modelYear)) {
            map.put("modelYear", modelYear);
        }
        if (!TextUtils.isEmpty(brandNumber)) {
            map.put("brandNumber", brandNumber);
        }
        if (!TextUtils.isEmpty(partGroupId)) {
            map.put("partGroupId", partGroupId);
        }
        if (!TextUtils.isEmpty(partGroupName)) {
            map.put("partGroupName", partGroupName);
        }
        // invoiceType and immediatelyQuote are always sent, whatever vehicle data is present.
        map.put("invoiceType", getInvoiceType());
        map.put("immediatelyQuote", false);

        Logger.i(map.toString());

        new RestRequest.Builder()
                .url("https://www.shop.example/api/epc/oem/translate.jhtml")
                .method(3)
                .clazz(InquiryTranslateVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryTranslateVO>() {
                    @Override
                    public void onStart() {
                        // Several translate requests can be in flight at once, for example one per
                        // checked part in onInquiryRepairItem, so the dialog is shown only if it
                        // is not already showing.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(InquiryTranslateVO vo) {
                        // An unsuccessful response, like a failure, leaves the row as it was.
                        if (vo.isSuccess()) {
                            inquiryCreateBeans.get(position).getLl_yima_detail().setVisibility(View.VISIBLE);
                            inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.GONE);
                            inquiryCreateBeans.get(position).getSingleItemLayout().setVisibility(View.GONE);
                            // The result count picks the row's display: none, exactly one shown
                            // directly, or several that need a choice.
                            if (vo.getData() == null || vo.getData().getTranslateResultList() == null || vo.getData().getTranslateResultList().size() == 0) {
                                inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                                inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                                /*还原一下报价数据列表*/
                                inquiryCreateBeans.get(position).setQuoteList(null);
                                // With no results the count shows 0 in plain text. The layout
                                // stays visible but its click is cleared, so there is nothing to
                                // pick.
                                inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianBlackStr, 0)));
                                inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);
                                inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(null);
                            } else {
                                /*就算一个也说明编码大于0*/
                                inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.VISIBLE);
                                inquiryCreateBeans.get(position).getIv_yima_wu().setVisibility(View.GONE);
                                    /* 查码结果为1条时直接展示，多条时需要选择 */
                                if (vo.getData().getTranslateResultList().size() == 1) {

                                    inquiryCreateBeans.get(position).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1)));
                                    inquiryCreateBeans.get(position).setInquiryTranslateDataVO(vo.getData());
                                    inquiryCreateBeans.get(position).setQuoteList(null);
                                    setYimaData(position, vo.getData().getTranslateResultList().get(0));
                                } else {
                                    inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                                    inquiryCreateBeans.get(position).setQuoteList(null);
                                    /*此处赋值用于多编码选择页面*/
                                    inquiryCreateBeans.get(position).setInquiryTranslateDataVO(vo.getData());
                                    inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                                    // For example, 3 results give "解码配件(3)" with the count in red.
                                    inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianStr, vo.getData().getTranslateResultList().size())));

                                    inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);
                                    // The delete image is stored here so the click listener below
                                    // can resolve the row's current number when it runs.
                                    inquiryCreateBeans.get(position).getMoreItemLayout().setTag(inquiryCreateBeans.get(position).getDeleteImage());
                                    inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                             /*查码结果是多个，需要选择一个*/
                                            Intent intent = new Intent(context, InquiryCreateSelectYimaActivity.class);
                                            // The row index is read at click time from the delete
                                            // image's tag, reached through this layout's tag, and
                                            // not from the captured position. The click therefore
                                            // still opens the right row after rows are inserted or
                                            // removed. That tag holds a 1-based number, hence the
                                            // minus one.
                                            intent.putExtra("inquiryTranslateDataVO", inquiryCreateBeans.get(((Integer) (((View) view.getTag()).getTag()) - 1)).getInquiryTranslateDataVO());
                                            intent.putExtra("position", ((Integer) (((View) view.getTag()).getTag()) - 1));
                                            intent.putExtra("vin", vin);
                                            intent.putExtra("vehicleName", vehicleName);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                            editPriceShow();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Subscribe
    public void onInquiryProductSelectYima(TranslateResultHolder event) {
        if (event.results.size() != 0) {
            setYimaData(event.code, event.results.get(0));
            /*一级名称赋值*/
            if (!TextUtils.isEmpty(event.results.get(0).getPartGroupName())) {
                inquiryCreateBeans.get(event.code).getPartNameEditText().setText(event.results.get(0).getPartGroupName());
            }
            for (int i = 1; i < event.results.size(); i++) {
                /*重复按照子编码数量生成新的inquiryCreateBeans数据*/
                int reposition = -1;
                // Once the first extra row is appended, the selected row is no longer last, so
                // later passes insert at event.code + 1 as well.
                if (event.code < inquiryCreateBeans.size() - 1) {
                    /*对于插入时候传递位置，如果选择的项目不是最后一个则传递插入位置，如果选择的是最后一个区别插入位置*/
                    reposition = event.code + 1;
                } else if (event.code == inquiryCreateBeans.size() - 1) {
                    reposition = -1;
                }
                addInquiryItem(false, event.results.get(i).getPartGroupName(), 1, reposition);
                // Each extra result goes in at event.code + 1, pushing earlier extras down. With
                // results A, B, C for row 2, A fills row 2, C ends at row 3 and B at row 4.
                setYimaData(event.code + 1, event.results.get(i));
            }
        }
    }
}
