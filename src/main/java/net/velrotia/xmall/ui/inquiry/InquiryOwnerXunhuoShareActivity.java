/*
 * Shows one inquiry as an editable list of parts, saves the edited version to the server and then
 * shares a link to it through WeChat. onCreate reads the inquiry id and loads the inquiry detail,
 * which fills the header and adds one row per item through addItemView. Separately it loads the
 * quality names used by each row's picker. The rows live in viewHolders in the same order as in
 * itemLayout; the plus, minus and delete buttons change them and call cualTotal. Tapping the share
 * image collects the header texts and rows into a model, posts it as JSON in saveData, and calls
 * weixinShare only after a successful reply.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.WXUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.InquiryOwnerXunhuoModel;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryQualityVO;

/**
 * 业主询货修改报价单.
 */

public class InquiryOwnerXunhuoShareActivity extends BaseActivity {
    private static final String TAG = InquiryOwnerXunhuoShareActivity.class.getSimpleName();
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are read directly when the
     * share model is built.
     */
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.iv_baojiadan_share)
    ImageView ivBaojiadanShare;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_vehicle)
    TextView tvVehicle;
    @Bind(R.id.tv_vin)
    TextView tvVin;
    @Bind(R.id.tv_member)
    TextView tvMember;
    @Bind(R.id.tv_garage)
    TextView tvGarage;
    @Bind(R.id.tv_inquiry_date)
    TextView tvInquiryDate;
    @Bind(R.id.tv_inquiry_address)
    TextView tvInquiryAddress;
    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_Phone)
    TextView tvPhone;

    private MaterialDialog mMaterialDialog;
    /**
     * Created in initData during onCreate, so it exists before any share tap can start saveData,
     * whose onFinish calls isShowing on it.
     */
    private ProgressDialog dialog;
    private MaterialDialog.Builder mBuilder;
    private String inquiryId;
    /**
     * Kept as an empty string rather than null because it is appended to the summary text and sent
     * as the remark.
     */
    private String inquiryDescription = "";
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final int THUMB_SIZE = 150;
    /**
     * One entry per part row on screen, in the same order as they appear in itemLayout; a removal
     * must update both.
     */
    private List<ViewHolder> viewHolders = new ArrayList<>();
    /**
     * Stays null until initQualityData succeeds; while it is null, tapping a row's quality area
     * does nothing.
     */
    private String[] qualityStrs;
    /**
     * Taken from the detail response and used as the start of the share title.
     */
    private String garageName = "";

    /**
     * initUI must run before initData because initData formats inquiryId into the detail URL. The
     * detail and quality requests run independently of each other.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_owner_xunhuo_share);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
        initQualityData();
    }

    private void initUI() {
        inquiryId = getIntent().getStringExtra("inquiryId");
        ivBaojiadanShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read back from the views rather than from the response, so edited row
                // names, counts and descriptions are what get saved.
                InquiryOwnerXunhuoModel model = new InquiryOwnerXunhuoModel();
                model.setCarVin(tvVin.getText().toString());
                model.setCarType(tvVehicle.getText().toString());
                model.setCarTime(tvInquiryDate.getText().toString());
                model.setCarUnit(tvGarage.getText().toString());
                model.setCarPeople(tvMember.getText().toString());
                model.setCarPhone(tvPhone.getText().toString());
                model.setCarAddress(tvInquiryAddress.getText().toString());
                model.setRemark(inquiryDescription);
                // Rows are keyed by their 1-based position at tap time, so after a deletion the
                // keys stay contiguous: with three rows and the middle one deleted, the remaining
                // two are sent as keys 1 and 2.
                Map<String, InquiryOwnerXunhuoModel.PartBean> map = new HashMap<>();
                for (int i = 0; i < viewHolders.size(); i++) {
                    ViewHolder viewHolder = viewHolders.get(i);
                    InquiryOwnerXunhuoModel.PartBean partBean = new InquiryOwnerXunhuoModel.PartBean();
                    partBean.setName(viewHolder.etPartName.getText().toString());
                    partBean.setCount(viewHolder.textNum.getText().toString());
                    partBean.setQualityText(viewHolder.tvPartQualityName.getText().toString());
                    partBean.setDescription(viewHolder.etPartDescription.getText().toString());
                    partBean.setOem(viewHolder.tvPartNum.getText().toString());
                    partBean.setPartGroupName(viewHolder.tvPartGroupname.getText().toString());
                    map.put(String.valueOf(i + 1), partBean);
                }
                model.setPart(map);
                saveData(new Gson().toJson(model));
            }
        });
    }

    /**
     * Posts the serialized model with the inquiry id as businessId and InquireOrder as type.
     * Sharing happens only after the server reports success, so a failed save never produces a
     * link.
     */
    private void saveData(String s) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", "");
        params.put("type", "InquireOrder");
        params.put("businessId", inquiryId);
        params.put("content", s);

        String url = String.format("https://www.parts.example/api/enquiry/editOwnerQuotation.jhtml");
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
                .url(url).method(3).paramJSON(params).clazz(BaseVO.class).flag(TAG)
                .setContext(this).build();

        request.request(new RestCallback<BaseVO>() {

            @Override
            public void onStart() {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(BaseVO response) {
                if (response.isSuccess()) {
                    // The title is the garage name followed by a fixed suffix, the description
                    // reports the current number of rows, and the link is built from inquiryId.
                    weixinShare(garageName + "询货单", "询货项目数：" + viewHolders.size(), "https://www.parts.example/icar/wechat/InquiryShare.html?businessId=" + inquiryId);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Exception ex) {
                // A failure shows only a toast with the exception message; nothing is retried.
                showToast(ex.getMessage());
            }

            @Override
            public void onFinish(Object... objs) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a webpage message to a WeChat chat session. If the app is not installed, it shows a
     * toast and sends nothing.
     */
    private void weixinShare(final String title, final String descrition, String s) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //判断微信是否安装，调用isWXAppInstalled()函数
        if (!api.isWXAppInstalled()) {
            showToast("请安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = s;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = descrition;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.pic_caigoudan);
            // The drawable is scaled to a fixed THUMB_SIZE square of 150 by 150 pixels, whatever
            // its own aspect ratio, before it is converted to the thumbnail bytes.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * Creates the progress dialog, then loads the inquiry detail by id and fills the screen from
     * the response.
     */
    private void initData() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        String url = String.format("https://www.parts.example/api/enquiry/detail/%1$s.jhtml", inquiryId);
        RestRequest<InquiryProductDetailVTwoVO> request = new RestRequest.Builder<InquiryProductDetailVTwoVO>()
                .url(url).method(1).clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this)
                .build();
        request.request(new RestCallback<InquiryProductDetailVTwoVO>() {

            @Override
            public void onStart() {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO response) {
                if (response.isSuccess()) {
                    tvInquiryAddress.setText(response.getData().getGarageAddress());
                    // Vehicle and VIN are hidden instead of shown empty when the response has no
                    // text for them.
                    if (!TextUtils.isEmpty(response.getData().getVehicleName())) {
                        tvVehicle.setText(response.getData().getVehicleName());
                        tvVehicle.setVisibility(View.VISIBLE);
                    } else {
                        tvVehicle.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(response.getData().getVin())) {
                        tvVin.setText(response.getData().getVin());
                        tvVin.setVisibility(View.VISIBLE);
                    } else {
                        tvVin.setVisibility(View.GONE);
                    }
                    // A createDate of 0 counts as missing and leaves the date view unchanged. Any
                    // other value is read as epoch milliseconds and formatted as year-month-day.
                    if (response.getData().getCreateDate() != 0) {
                        tvInquiryDate.setText(simpleDateFormat.format(new Date(response.getData().getCreateDate())));
                    }
                    tvMember.setText(response.getData().getContactUser());
                    tvPhone.setText(response.getData().getContactUserPhone());
                    tvGarage.setText(response.getData().getGarageName());
                    garageName = response.getData().getGarageName();

                    // An empty description keeps the previous value, which starts as the empty
                    // string.
                    if (!TextUtils.isEmpty(response.getData().getDescription())) {
                        inquiryDescription = response.getData().getDescription();
                    }
                    // Rows are added in the order the server lists them, and the summary is
                    // computed once after the last one.
                    for (int i = 0; i < response.getData().getItems().size(); i++) {
                        addItemView(response.getData().getItems().get(i));
                    }
                    cualTotal();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Exception ex) {
                showToast(ex.getMessage());
            }

            @Override
            public void onFinish(Object... objs) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Inflates one part row, fills it from itemsBean, wires its buttons, and appends it to both
     * viewHolders and itemLayout. With a null itemsBean the row keeps the layout's own texts but
     * is still added.
     */
    private void addItemView(final InquiryProductDetailVTwoVO.DataBean.ItemsBean itemsBean) {
        View view = getLayoutInflater().inflate(R.layout.layout_inquiry_owner_xunhuo_share_item, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        if (itemsBean != null) {
            if (!TextUtils.isEmpty(itemsBean.getName())) {
                // An empty name leaves the layout's own text in place, while the description and
                // OEM below are explicitly cleared.
                viewHolder.etPartName.setText(itemsBean.getName());
            }
            viewHolder.tvPartQualityName.setText(itemsBean.getQualityText());
            viewHolder.tvPartGroupname.setText(itemsBean.getPartGroupName());
            // The amount is stored only as text; the plus, minus and total code all parse it back
            // with Integer.parseInt.
            viewHolder.textNum.setText(String.valueOf(itemsBean.getAmount()));
            if (!TextUtils.isEmpty(itemsBean.getDescription())) {
                viewHolder.etPartDescription.setText(String.valueOf(itemsBean.getDescription()));
            } else {
                viewHolder.etPartDescription.setText("");
            }
            if (!TextUtils.isEmpty(itemsBean.getOem())) {
                viewHolder.tvPartNum.setText(itemsBean.getOem());
            } else {
                viewHolder.tvPartNum.setText("");
            }

        }

        viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one, so 3 becomes 4, and the summary is refreshed.
                int count = Integer.parseInt(viewHolder.textNum.getText().toString());
                viewHolder.textNum.setText(String.valueOf(count + 1));
                cualTotal();
            }
        });
        viewHolder.minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(viewHolder.textNum.getText().toString());
                // This button never takes the count below 1; at 1 it shows a toast and leaves the
                // count as it is.
                if (count > 1) {
                    viewHolder.textNum.setText(String.valueOf(count - 1));
                    cualTotal();
                } else {
                    showToast("不能再小了");
                }
            }
        });
        viewHolder.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the row from the list and from the layout together keeps the share map
                // and the total in step with what is on screen.
                viewHolders.remove(viewHolder);
                itemLayout.removeView(viewHolder.rootView);
                cualTotal();
            }
        });
        viewHolder.rlPartQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qualityStrs != null) {
                    mutiChoise(viewHolder.tvPartQualityName.getText().toString(), viewHolder.tvPartQualityName);
                }
            }
        });
        viewHolders.add(viewHolder);
        itemLayout.addView(view);
    }

    /**
     * Sums the parsed counts of all rows and writes the row count, the piece count and the inquiry
     * description into tvNum. For two rows with counts 3 and 1, the text is x2项, then x4个, then
     * the description, separated by four spaces.
     */
    private void cualTotal() {
        int num = 0;
        for (int i = 0; i < viewHolders.size(); i++) {
            num += Integer.parseInt(viewHolders.get(i).textNum.getText().toString());
        }
        String totalStr = "x" + viewHolders.size() + "项" + "    x" + num + "个" + "    " + inquiryDescription;
        tvNum.setText(totalStr);
    }

    /**
     * Holds the views of one part row plus its root view, which the delete button removes from
     * itemLayout.
     */
    static class ViewHolder {
        View rootView;
        @Bind(R.id.iv_delete_img)
        ImageView ivDeleteImg;
        @Bind(R.id.et_part_name)
        EditText etPartName;
        @Bind(R.id.minusLayout)
        LinearLayout minusLayout;
        @Bind(R.id.textNum)
        TextView textNum;
        @Bind(R.id.addLayout)
        LinearLayout addLayout;
        @Bind(R.id.iv_quality_arrow_img)
        ImageView ivQualityArrowImg;
        @Bind(R.id.tv_part_quality_name)
        TextView tvPartQualityName;
        @Bind(R.id.rl_part_quality)
        RelativeLayout rlPartQuality;
        @Bind(R.id.et_part_description)
        EditText etPartDescription;
        @Bind(R.id.tv_part_num)
        TextView tvPartNum;
        @Bind(R.id.tv_part_groupname)
        TextView tvPartGroupname;

        ViewHolder(View view) {
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Opens a multi-choice dialog of the loaded quality names, preselecting those already in the
     * row's text. It writes the new selection back into textView as a comma-separated list.
     */
    private void mutiChoise(String type, final TextView textView) {
        mBuilder = new MaterialDialog.Builder(this);

        mBuilder.title("选择品质");
        mBuilder.titleGravity(GravityEnum.CENTER);
        mBuilder.titleColor(Color.parseColor("#666666"));
        mBuilder.items(qualityStrs);
        // With auto-dismiss off, the selection callback below closes the dialog itself on both
        // branches.
        mBuilder.autoDismiss(false);
        mBuilder.positiveColor(Color.RED);//positive_color

        mBuilder.positiveText("确定");

        mBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
            }
        });

        // The current text is split on commas and each part is matched exactly against
        // qualityStrs. For text A,C and names A, B and C, the preselected indices are 0 and 2;
        // parts that match no name are not selected.
        String[] command = type.split(",");

        Integer[] indexs = null;
        if (command == null || command.length == 0) {
        } else {
            List<Integer> indexList = new ArrayList<>();
            for (int j = 0; j < command.length; j++) {
                for (int i = 0; i < qualityStrs.length; i++) {
                    if (TextUtils.equals(command[j], qualityStrs[i])) {
                        indexList.add(i);
                    }
                }
            }
            indexs = new Integer[indexList.size()];
            for (int in = 0; in < indexList.size(); in++) {
                indexs[in] = indexList.get(in);
            }
        }


        mBuilder.itemsCallbackMultiChoice(indexs, new MaterialDialog.ListCallbackMultiChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] sb) {

                if (sb == null || sb.length == 0) {
                    textView.setText("");
                    dialog.dismiss();
                } else {
                    // Each selected text is followed by a comma and the final comma is cut off, so
                    // selecting A and B builds "A,B," and ends as "A,B".
                    String type = "";
                    for (int i = 0; i < sb.length; i++) {
                        type = type + sb[i] + ",";
                    }
                    type = type.substring(0, type.length() - 1);
                    textView.setText(type);
                    dialog.dismiss();
                }

                return false;
            }

        });

        mMaterialDialog = mBuilder.build();
        mMaterialDialog.show();
    }

    /**
     * Loads the quality names and keeps their display texts in qualityStrs, in server order. The
     * start, failure and finish callbacks do nothing, so after a failure qualityStrs stays null
     * and the quality picker stays inactive.
     */
    private void initQualityData() {
        RestRequest<InquiryQualityVO> request = new RestRequest.Builder<InquiryQualityVO>()
                .url("https://www.parts.example/api/enquiry/qualities.jhtml").method(1).clazz(InquiryQualityVO.class).flag(TAG).setContext(this)
                .build();
        request.request(new RestCallback<InquiryQualityVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(InquiryQualityVO response) {
                if (response.isSuccess()) {
                    qualityStrs = new String[response.getData().size()];
                    for (int i = 0; i < response.getData().size(); i++) {
                        qualityStrs[i] = response.getData().get(i).getText();
                    }

                }
            }

            @Override
            public void onFailure(Exception ex) {
            }

            @Override
            public void onFinish(Object... objs) {
            }
        });
    }

}
