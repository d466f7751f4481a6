package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquriyProductCreateSupplierListAdapter;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.event.DrawDetailList;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.AudioRecorder;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquiryShopChainListVO;

public class InquiryProductCreateActivity extends BaseNetActivity {
    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();
    private String garageId;
    private ImageView temporaryImageView;
    private String audioPath;
    private String shopChainId;


    private String vin = "";
    //车辆已选中配件信息
    private String grpId;
    private String facNumber;
    private String seriesNumber;
    private String models;
    private String modelYear;
    private String facType;
    private String brandNumber;

    /**
     * One bean per inquiry row. Its position here is the row index passed to updateMiaobao,
     * deleteItem and translateCode.
     */
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();



    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    @Bind(R.id.enquirySelectShopTv)
    TextView enquirySelectShopTv;
    @Bind(R.id.enquirySelectShopRL)
    RelativeLayout enquirySelectShopRL;
    @Bind(R.id.enquirySelectShopArrow)
    ImageView enquirySelectShopArrow;
    private int defaultChainShopId;
    private int totalCarNum;



    private void loadShops() {
        String url = "https://www.partsmall.example/api/member/garageChain/getShop.jhtml?isContainAll=false";
        request(RequestUtil.buildUrl(url), null, 1, InquiryShopChainListVO.class, new DefaultRestCallback<InquiryShopChainListVO>() {
            @Override
            public void onSuccess(final InquiryShopChainListVO response) {
                if (response.isSuccess()) {
                    if (response.getData() == null)
                        return;
                    // Until the user picks a shop, the default chain shop is used. If its id is
                    // missing from the list, the label text stays as it was.
                    shopChainId = String.valueOf(defaultChainShopId);
                    final String[] names = new String[response.getData().size()];
                    for (int i = 0; i < response.getData().size(); i++) {
                        names[i] = response.getData().get(i).getName();
                        if (defaultChainShopId == response.getData().get(i).getId()) {
                            enquirySelectShopTv.setText(response.getData().get(i).getName());
                        }
                    }
                    // The arrow and the shop picker are only enabled when the stored preference
                    // allows it. Otherwise the default shop is kept.
                    boolean isCanSelectChainList = (boolean) PreferenceUtils.getParam(InquiryProductCreateActivity.this, "isCanSelectChainList", false);
                    if (isCanSelectChainList) {
                        enquirySelectShopArrow.setVisibility(View.VISIBLE);
                        enquirySelectShopRL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                new MaterialDialog.Builder(InquiryProductCreateActivity.this)
                                        .a("请选择").items(names)
                                        .itemsCallback(new MaterialDialog.ListCallback() {

                                            @Override
                                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                // which indexes the response data directly, because
                                                // names was filled in the same order.
                                                enquirySelectShopTv.setText(String.valueOf(response.getData().get(which).getName()));
                                                shopChainId =  String.valueOf(response.getData().get(which).getId());

                                                // The default shop keeps the normal colour, and any
                                                // other choice is highlighted.
                                                if (TextUtils.equals(shopChainId, String.valueOf(defaultChainShopId))) {
                                                    enquirySelectShopTv.setTextColor(getResources().getColor(R.color.cor10));
                                                } else {
                                                    enquirySelectShopTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                }

                                            }
                                        }).j();
                            }
                        });
                    } else {
                        enquirySelectShopArrow.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    private void initCarNum() {
        Map<String,Object> params = new HashMap<>();
        params.put("memberId", garageId);
        new RestRequest.Builder<>().url("https://www.partsmall.example/api/carts/list.jhtml").params(params).method(2)
                .clazz(CarVO.class).flag(TAG).setContext(InquiryProductCreateActivity.this)
                .build().request(new RestCallback<CarVO>() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(CarVO carVO) {
                if (carVO.isSuccess()) {
                    // totalCarNum is only updated when both the cart and its item list are
                    // non-null. The badge is shown for a count above 0 and is never hidden here.
                    if (carVO.getData().getCart() != null&&carVO.getData().getCart().getCartItems()!= null) {
                        totalCarNum = carVO.getData().getCart().getCartItems().size();
                        if (totalCarNum > 0) {
                            carNumText.setVisibility(View.VISIBLE);
                            carNumText.setText(String.valueOf(totalCarNum));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception error) { }

            @Override
            public void onFinish(Object... args) { }
        });
    }
    private TextView backBtnText, carNumText;
    private ImageButton backBtn;
    private TextView submitPartText ;
    private LinearLayout addLayout;
    private ScrollView inquiryScrollView;
    private LinearLayout voiceLayout;

    private Context context;

    @OnClick({R.id.rl_input, R.id.rl_sousuo, R.id.ll_quote_empty_layout, R.id.tv_quote_filter_select,
            R.id.tv_optimal_filter,R.id.tv_all_baojia_filter, R.id.tv_by_supplier_filter})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_quote_empty_layout:
                if (llQuoteFilter.getVisibility() == View.VISIBLE) {
                    llQuoteFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_input:
                intent = new Intent(context, InquirySearchByNameActivity.class);
                intent.putExtra("position", -1);
                // Vehicle extras are only sent when set. A position of -1 is passed with every
                // search.
                if (!TextUtils.isEmpty(facNumber)) {
                    intent.putExtra("facNumber", facNumber);
                }
                if (!TextUtils.isEmpty(seriesNumber)) {
                    intent.putExtra("seriesNumber", seriesNumber);
                }

                startActivity(intent);
                break;
            case R.id.rl_sousuo:
                intent = new Intent(context, InquiryPartByDrawActivity.class);
                // The same vehicle values are sent under both key spellings, facNumber/fac_number
                // and seriesNumber/series_number.
                intent.putExtra("facNumber", facNumber);
                intent.putExtra("seriesNumber", seriesNumber);
                intent.putExtra("vin", vin);
                intent.putExtra("fac_type", facType);
                intent.putExtra("fac_number", facNumber);
                intent.putExtra("series_number", seriesNumber);
                intent.putExtra("models", models);
                intent.putExtra("modelyear", modelYear);
                intent.putExtra("grp_id", grpId);
                intent.putExtra("brand_number", brandNumber);

                startActivity(intent);
                break;
            case R.id.tv_quote_filter_select:
                // Opening the panel reapplies the tab selection from filterType, so the tabs
                // always match the filter in effect.
                if (llQuoteFilter.getVisibility() == View.GONE) {
                    llQuoteFilter.setVisibility(View.VISIBLE);
                    inquriyProductCreateSupplierListAdapter.notifyDataSetChanged();
                    if (filterType == 0) {
                        tvAllBaojiaFilter.setSelected(true);
                        tvOptimalFilter.setSelected(false);
                        tvBySupplierFilter.setSelected(false);
                        rlSupplierList.setVisibility(View.GONE);
                    } else if (filterType == 1) {
                        tvAllBaojiaFilter.setSelected(false);
                        tvOptimalFilter.setSelected(true);
                        tvBySupplierFilter.setSelected(false);
                        rlSupplierList.setVisibility(View.GONE);
                    } else if (filterType == 2) {
                        tvAllBaojiaFilter.setSelected(false);
                        tvOptimalFilter.setSelected(false);
                        tvBySupplierFilter.setSelected(true);
                        rlSupplierList.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.tv_all_baojia_filter:
                // Tapping the tab that is already selected does nothing. Otherwise the filter is
                // applied, the label updated and the panel closed.
                if (!tvAllBaojiaFilter.isSelected()) {
                    tvAllBaojiaFilter.setSelected(true);
                    tvOptimalFilter.setSelected(false);
                    tvBySupplierFilter.setSelected(false);
                    filterType = 0;
                    rlSupplierList.setVisibility(View.GONE);
                    initDataFilter();
                    tvQuoteFilterSelect.setText("全部秒报");
                    tvQuoteFilterSelect.setTextColor(getResources().getColor(R.color.color333));
                    llQuoteFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_optimal_filter:
                if (!tvOptimalFilter.isSelected()) {
                    tvAllBaojiaFilter.setSelected(false);
                    tvOptimalFilter.setSelected(true);
                    tvBySupplierFilter.setSelected(false);
                    filterType = 1;
                    rlSupplierList.setVisibility(View.GONE);
                    initDataFilter();
                    tvQuoteFilterSelect.setText("最优秒报");
                    tvQuoteFilterSelect.setTextColor(getResources().getColor(R.color.colorPrimary));
                    llQuoteFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_by_supplier_filter:
                // This tab only reveals the supplier list. It changes neither filterType nor the
                // shown quotes.
                if (!tvBySupplierFilter.isSelected()) {
                    tvAllBaojiaFilter.setSelected(false);
                    tvOptimalFilter.setSelected(false);
                    tvBySupplierFilter.setSelected(true);
                    rlSupplierList.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    @Bind(R.id.ll_quote_filter)
    LinearLayout llQuoteFilter;
    @Bind(R.id.tv_quote_filter_select)
    TextView tvQuoteFilterSelect;
    @Bind(R.id.tv_all_baojia_filter)
    TextView tvAllBaojiaFilter;
    @Bind(R.id.tv_optimal_filter)
    TextView tvOptimalFilter;
    @Bind(R.id.tv_by_supplier_filter)
    TextView tvBySupplierFilter;
    @Bind(R.id.rl_supplier_list)
    RecyclerView rlSupplierList;
    private InquriyProductCreateSupplierListAdapter inquriyProductCreateSupplierListAdapter;
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos;

    /**
     * 0 = all quotes, 1 = lowest-price quotes, 2 = quotes of one supplier.
     */
    private int filterType;
    private long filterSelectSupplierId;

    private void initMiaobaoSuppleirList() {
    }


    /**
     * Re-filters every row's quotes by filterType: 0 keeps all, 1 keeps those marked isMinPrice, 2
     * keeps those from filterSelectSupplierId. Any other value, or a null quote list, yields an
     * empty list.
     */
    private void initDataFilter() {
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            List<InquiryQuoteVO.DataBean> quoteBeanList2 = new ArrayList<>();

            if (filterType == 0) {
                if (inquiryCreateBean.getQuoteList() != null)
                quoteBeanList2.addAll(inquiryCreateBean.getQuoteList());
            } else if (filterType == 1) {
                if (inquiryCreateBean.getQuoteList() != null)
                for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                    if (inquiryCreateBean.getQuoteList().get(j).isMinPrice()) {

                        quoteBeanList2.add(inquiryCreateBean.getQuoteList().get(j));
                    }
                }
            } else if (filterType == 2) {
                if (inquiryCreateBean.getQuoteList() != null)
                for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                    if (inquiryCreateBean.getQuoteList().get(j).getSupplierId() == filterSelectSupplierId) {
                        quoteBeanList2.add(inquiryCreateBean.getQuoteList().get(j));
                    }
                }
            }
            // Rows without an LlQuoteList are skipped, and their quote views are left as they
            // were.
            if (inquiryCreateBean.getLlQuoteList() != null)
            updateMiaobao(i, quoteBeanList2);
        }
    }

    private void getallSupplier() {
        // The supplier list is rebuilt from scratch on each call, and the adapter is notified even
        // when nothing was found.
        supplierInfos.clear();
        Map<Long,InquiryProductDetailVTwoVO.DataBean.SupplierInfo> map = new HashMap<>();

        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            if (inquiryCreateBean.getQuoteList() == null) {
                continue;
            }
            for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                // Suppliers are collected once per supplier id across all rows. The name comes
                // from the first IM user of the first quote seen for that id.
                if (map.get(inquiryCreateBean.getQuoteList().get(j).getSupplierId()) == null) {//没有存
                    InquiryProductDetailVTwoVO.DataBean.SupplierInfo supplierInfo = new InquiryProductDetailVTwoVO.DataBean.SupplierInfo();
                    supplierInfo.setId(inquiryCreateBean.getQuoteList().get(j).getSupplierId());
                    supplierInfo.setName(inquiryCreateBean.getQuoteList().get(j).getImUserList().get(0).getSupplierName());
                    map.put(inquiryCreateBean.getQuoteList().get(j).getSupplierId(), supplierInfo);
                }
            }
        }
        if (map.size() != 0) {
            // The map is a HashMap, so the list order does not follow the order of the quotes.
            for (Map.Entry<Long, InquiryProductDetailVTwoVO.DataBean.SupplierInfo> entry : map.entrySet()) {
                supplierInfos.add(entry.getValue());
            }

        }
        inquriyProductCreateSupplierListAdapter.notifyDataSetChanged();

    }

    @Subscribe
    public void onInquiryPartInfo(DrawDetailList drawDetailList) {

        // A null list leaves the rows untouched. Otherwise rows with an empty part name are
        // deleted before new parts are added.
        if (drawDetailList.drawDetails != null) {
            for (int m = 0; m < inquiryCreateBeans.size(); m++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(m).getPartNameEditText().getText())) {
                    deleteItem(m);
                }
            }
        } else {
            return;
        }

        for (int i = 0; i < drawDetailList.drawDetails.size(); i++) {
            boolean isThreadStart = false;
            String title = "";
            // The row title is the part group name, or the part number when the group name is
            // empty.
            if (!TextUtils.isEmpty(drawDetailList.drawDetails.get(i).getPartgroup_name())) {
                title = drawDetailList.drawDetails.get(i).getPartgroup_name();
            } else {
                title = drawDetailList.drawDetails.get(i).getPart_number();
            }

            // A part whose title already matches an existing row's name text is not added a second
            // time.
            for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), title)) {
                    isThreadStart = true;
                }
            }
            if (!isThreadStart) {
                addInquiryItem(false, title, 1, -1);

                // The index size() - 1 refers to the last row, which has to be the one
                // addInquiryItem just created.
                translateCode("", drawDetailList.drawDetails.get(i).getPart_number(), inquiryCreateBeans.size() - 1);

            }

        }

    }


    /**
     * Press-and-hold recording: ACTION_DOWN starts the recorder and the animation, and ACTION_UP
     * stops both and uploads the file.
     */
    private class RecodingOnTouchListener implements android.view.View.OnTouchListener {
        private AudioRecorder mAudioRecorder;

        public RecodingOnTouchListener() {
            mAudioRecorder = AudioRecorder.getInstance(InquiryProductCreateActivity.this);
            // If the finger is released over the scroll view instead of the button, this still
            // ends a running recording. isTouch keeps actionUp from running when nothing was
            // started. Returning false leaves normal scrolling intact.
            inquiryScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isTouch) {
                            actionUp();
                        }
                    }
                    return false;
                }
            });
        }

        boolean isTouch = false;


        @Override
        public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
            /**
             * 判断是否有录音的权限
             */
            if (ContextCompat.checkSelfPermission(InquiryProductCreateActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InquiryProductCreateActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        mAudioRecorder.start();
                        ImageView imageView = (ImageView) InquiryProductCreateActivity.this.findViewById(R.id.audio_animation_iv);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setBackgroundResource(R.drawable.btn_audio_animation);
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                        animationDrawable.start();
                        break;

                    case MotionEvent.ACTION_UP:
                        actionUp();


                        break;
                }
            }
            // The event is consumed in every case so this view keeps receiving the ACTION_UP of
            // the same gesture.
            return true;
        }

        private void actionUp() {
            isTouch = false;
            ImageView imageView = (ImageView) InquiryProductCreateActivity.this.findViewById(R.id.audio_animation_iv);
            // The animation is stopped before the background is replaced, because after
            // setBackgroundResource the cast target would no longer be the running
            // AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.stop();
            imageView.setBackgroundResource(R.drawable.img_yuyin_5);
            imageView.setVisibility(View.GONE);

            // The recorder is stopped before its file path is read and the duration is measured.
            mAudioRecorder.stop();
            try {
                audioPath = mAudioRecorder.getFilePath();
                // MediaPlayer.create returns null when the file cannot be opened. The null access
                // on the next line then lands in the catch below, so the recorded-audio row is not
                // shown and uploadVoice is not called.
                MediaPlayer mediaPlayer = MediaPlayer.create(InquiryProductCreateActivity.this, Uri.parse(audioPath));
                long duration = mediaPlayer.getDuration();
                // Worked example of the rounding: 2500 ms gives mSecond 500 and shows 3", 2499 ms
                // shows 2", and 4000 ms shows 4". The trailing double quote is the seconds mark.
                long mSecond = duration % 1000;
                String millisecond = "";
                // A recording under one second is always shown as 1", never as 0".
                if (duration < 1000) {
                    millisecond = "1\"";
                } else if (mSecond == 0) {
                    millisecond = duration / 1000 + "\"";
                } else if (mSecond >= 500) {
                    millisecond = (duration / 1000) + 1 + "\"";
                } else {
                    millisecond = duration / 1000 + "\"";
                }
                String recordTime = getResources().getString(R.string.record_time);
                mRecordedAudioTimeTV.setText(millisecond);
                // The player is only needed for its duration and is released right after reading
                // it.
                mediaPlayer.release();

                mShowedAudioLL.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                Logger.i("录制语音路径:" + audioPath);
                uploadVoice(audioPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private TextView mRecordedAudioTimeTV;
    private LinearLayout mShowedAudioLL;

    class InquiryProductOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The back button goes through canFinish, while the text button finishes at once.
                case R.id.backBtn:
                    canFinish();
                    break;
                case R.id.backBtnText:
                    finish();
                    break;
                case R.id.addLayout:
                    // Only the first row is added with the first flag set to true. Every later row
                    // passes false.
                    if(inquiryCreateBeans.size()==0){
                        addInquiryItem(true, null, 1, -1);
                    }
                    else {
                        addInquiryItem(false, null, 1, -1);
                    }
                    break;
                case R.id.submitPartText:
                    submitData();
                    break;
            }
        }
    }

    class ImageViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tapped view is stored in temporaryImageView before the dialog is shown.
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }

}
