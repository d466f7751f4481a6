/*
 * Lets the user tick entries from the result list carried in the intent's InquiryTranslateDataVO,
 * view server images for an entry, and hand the ticked entries back over the Otto event bus.
 * onCreate binds the views, registers on the bus and reads the intent. List taps flip each entry's
 * select flag. Image-click events received by onInquiryCreateSelectYimaImg fetch one of two image
 * kinds over REST and open a viewer activity. The submit text gathers the selected entries into an
 * InquiryYimaSelectedEvent and then finishes; the bus registration made in onCreate is undone in
 * onDestroy.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryCreateSelectYimaAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.YimaImageClickEvent;
import net.velrotia.xmall.bus.event.InquiryYimaSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.InquiryShiwuVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryZhuangpeiVO;

public class InquiryCreateSelectYimaActivity extends BaseActivity {
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Used as the request flag for both REST calls below.
     */
    private static final String TAG = InquiryCreateSelectYimaActivity.class.getSimpleName();
    /**
     * Holds this activity so the anonymous callbacks below can build intents and toasts with it.
     */
    private Context context;
    private InquiryTranslateDataVO inquiryTranslateDataVO;
    private InquiryCreateSelectYimaAdapter inquiryCreateSelectYimaAdapter;
    private int position;

    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.backBtnText)
    TextView backBtnText;
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    @Bind(R.id.lv_inquiry_select_yima)
    ListView lvInquirySelectYima;

    /**
     * A single progress dialog is shared by both image requests: each request's onStart shows it
     * and its onFinish closes it.
     */
    private ProgressDialog dialog;
    private String userId;//当前用户ID
    /**
     * vin and vehicleName are read from the intent only to be forwarded to
     * InquiryAssemblyImageActivity.
     */
    private String vin;
    private String vehicleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the views in it
        // and fails on any missing id.
        setContentView(R.layout.activity_inquiry_create_select_yima);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; without that, the bus would keep
        // delivering events to a finished activity.
        BusProvider.getBus().register(this);
        initBackBtn();
        // initView must run after bind because it sets the adapter and click listener on
        // lvInquirySelectYima.
        initView();
        initData();
    }

    private void initView() {
        vin = getIntent().getStringExtra("vin");
        vehicleName = getIntent().getStringExtra("vehicleName");
        context = this;
        dialog = new ProgressDialog(this);
        // A stored userId of 42 becomes "42"; with nothing stored, the default 0 gives "0", which
        // is still sent as garageUserId.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        dialog.setMessage(getResources().getString(R.string.loading_text));

        // The intent must carry this extra: the adapter setup and the submit handler dereference
        // it without a null check.
        inquiryTranslateDataVO = (InquiryTranslateDataVO) getIntent().getSerializableExtra("inquiryTranslateDataVO");
        // Index the caller gets back in InquiryYimaSelectedEvent. It defaults to 0 when absent.
        position = getIntent().getIntExtra("position", 0);
        inquiryCreateSelectYimaAdapter = new InquiryCreateSelectYimaAdapter(this, inquiryTranslateDataVO.getTranslateResultList());
        lvInquirySelectYima.setAdapter(inquiryCreateSelectYimaAdapter);
        lvInquirySelectYima.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inquiryCreateSelectYimaAdapter.getItem(position).setSelect(!inquiryCreateSelectYimaAdapter.getItem(position).isSelect());
                inquiryCreateSelectYimaAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {

    }

    @OnClick({R.id.backBtnText, R.id.submitPartText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtnText:
                finish();
                break;
            case R.id.submitPartText:
                // Selected entries are copied in list order. With four entries and rows 1 and 3
                // selected, the list holds those two; with none selected, an empty list is still
                // posted.
                List<InquiryTranslateDataVO.TranslateResultListBean> resultBeanList = new ArrayList<>();
                for (int i = 0; i < inquiryTranslateDataVO.getTranslateResultList().size(); i++) {
                    if (inquiryTranslateDataVO.getTranslateResultList().get(i).isSelect()) {
                        resultBeanList.add(inquiryTranslateDataVO.getTranslateResultList().get(i));
                    }
                }
                // The event carries the intent's position rather than any row index, then the
                // screen closes.
                BusProvider.getBus().post(new InquiryYimaSelectedEvent(position, resultBeanList));
                finish();
                break;
        }
    }

    @Subscribe
    public void onInquiryCreateSelectYimaImg(YimaImageClickEvent rangePair) {
        // max picks the image kind and min indexes the result list: max 1 with min 2 requests the
        // first kind for the third entry, and max 2 the second kind. Any other max is ignored.
        // Each request is sent only when FastClickUtil.isFastClick() returns true.
        switch (rangePair.max) {
            //实物图（从服务器）
            case 1:
                if (FastClickUtil.isFastClick()) {
                    getShiwuImg(inquiryTranslateDataVO.getTranslateResultList().get(rangePair.min));
                }
                break;
            case 2://装配图
                if (FastClickUtil.isFastClick()) {
                    getZhuangpeiImg(inquiryTranslateDataVO.getTranslateResultList().get(rangePair.min));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no further events reach this activity.
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }


    /**
     * Sends the user id and the entry's facNumber, brandNumber and partNo as JSON. On a successful
     * reply whose first data element has at least one image URL, it opens ImagePagerActivity over
     * those URLs.
     */
    private void getShiwuImg(final InquiryTranslateDataVO.TranslateResultListBean translateResultBean) {
        Map<String, String> params = new HashMap<>();
        params.put("garageUserId", userId);
        params.put("facNumber", translateResultBean.getFacNumber());
        params.put("brandNumber", translateResultBean.getBrandNumber());
        params.put("partNumber", translateResultBean.getPartNo());

        Logger.i(params.toString());
        new RestRequest.Builder<InquiryShiwuVO>()
                .url("https://www.partsmall.example/api/epc/part/realImage.jhtml")
                .method(3)
                .clazz(InquiryShiwuVO.class)
                .flag(TAG)
                .paramJSON(params)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryShiwuVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryShiwuVO result) {
                        if (result.isSuccess()) {
                            // An empty data list, or an empty URL list in the first element, opens
                            // nothing and shows no message.
                            if (result.getData() != null && result.getData().size() != 0 && result.getData().get(0).getImageUrl().size() != 0) {
                                // putCharSequenceArrayListExtra needs an ArrayList<CharSequence>,
                                // so the URLs are copied one by one into such a list.
                                ArrayList<CharSequence> stringArrayList = new ArrayList<>();
                                for (int i = 0; i < result.getData().get(0).getImageUrl().size(); i++) {
                                    stringArrayList.add(result.getData().get(0).getImageUrl().get(i));

                                }
                                Intent intent = new Intent(context, ImagePagerActivity.class);
                                intent.putCharSequenceArrayListExtra("imgList", stringArrayList);
                                intent.putExtra("image_is_show_indicator", true);
                                startActivity(intent);
                            }
                        } else {
                            // A reply flagged as unsuccessful shows the server's msg text instead.
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // A request failure shows the exception's message as a short toast.
                        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objs) {
                        // The isShowing check avoids dismissing a dialog that is already closed.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Requests an image for the entry using its facNumber, seriesNumber, imageNumber, pageNumber
     * and potsNumber. It then opens InquiryAssemblyImageActivity with the returned image and the
     * four coordinates from the reply.
     */
    private void getZhuangpeiImg(final InquiryTranslateDataVO.TranslateResultListBean translateResultBean) {


        Map<String, String> params = new HashMap<>();
        params.put("garageUserId", userId);
        params.put("facNumber", translateResultBean.getFacNumber());
        params.put("seriesNumber", translateResultBean.getSeriesNumber());
        params.put("imageNumber", translateResultBean.getImageNumber());
        params.put("pageNumber", translateResultBean.getPageNumber());
        params.put("potsNumber", translateResultBean.getPotsNumber());


        LogUtil.log(params.toString());

        new RestRequest.Builder<InquiryZhuangpeiVO>()
                .url("https://www.partsmall.example/api/epc/part/assemblyImage.jhtml")
                .method(3)
                .clazz(InquiryZhuangpeiVO.class)
                .flag(TAG)
                .paramJSON(params)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryZhuangpeiVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryZhuangpeiVO result) {
                        if (result.isSuccess()) {
                            // All five strings must be non-empty; if any is missing, the reply
                            // opens nothing and shows no message.
                            if (!TextUtils.isEmpty(result.getData().getImageUrl())
                                    && !TextUtils.isEmpty(result.getData().getPotsX1())
                                    && !TextUtils.isEmpty(result.getData().getPotsX2())
                                    && !TextUtils.isEmpty(result.getData().getPotsY1())
                                    && !TextUtils.isEmpty(result.getData().getPotsY2())) {

                                Intent intent = new Intent(context, InquiryAssemblyImageActivity.class);
                                // The coordinates arrive as text and are parsed, so "12.5" is
                                // passed on as the double 12.5.
                                intent.putExtra("x1", Double.parseDouble(result.getData().getPotsX1()));
                                intent.putExtra("x2", Double.parseDouble(result.getData().getPotsX2()));
                                intent.putExtra("y1", Double.parseDouble(result.getData().getPotsY1()));
                                intent.putExtra("y2", Double.parseDouble(result.getData().getPotsY2()));
                                intent.putExtra("img", result.getData().getImageUrl());

                                intent.putExtra("potsNumber", result.getData().getPotsNumber());
                                // oem comes from the tapped entry's partNo while potsNumber comes
                                // from the reply; vin and carModel are the values this screen
                                // received in its own intent.
                                intent.putExtra("oem", translateResultBean.getPartNo());

                                intent.putExtra("vin", vin);
                                intent.putExtra("carModel", vehicleName);

                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objs) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
