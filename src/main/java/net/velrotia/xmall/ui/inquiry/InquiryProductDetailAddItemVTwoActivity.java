/*
 * Screen for appending part rows to an existing inquiry: it loads the inquiry's vehicle data and
 * the list of quality grades, then turns parts chosen in other screens, delivered as Otto bus
 * events, into rows of a left label and a right card kept in inquiryCreateBeans. Rows added from
 * the repair, name, drawing and part-info events are sent for translation; a single result is
 * applied at once and starts a quote search, while several results wait for a choice whose reply
 * arrives as another event. Fetched quotes are filtered by checked quality, best price or supplier
 * before being drawn, and header totals and counts are recomputed after each change. Row indices
 * live in view tags that updateIndex refreshes after every insert or delete, and network callbacks
 * find their row by object identity so shifting indices do not misplace replies. Submitting posts
 * all rows with uploaded photo URLs and chosen translate results, then announces the append on the
 * bus and closes.
 */
package net.velrotia.xmall.ui.inquiry;

import static net.velrotia.xmall.ui.inquiry.InquiryProductDetailAddItemActivity.hasText;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryProductDetailVTwoSupplierAdapter;
import net.velrotia.xmall.adapter.InquriyProductCreateSupplierListAdapter;
import net.velrotia.xmall.adapter.commonadapter.CommonPositionAdapter;
import net.velrotia.xmall.adapter.commonadapter.Viewholder;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.bus.event.AppendInquiryItemEvent;
import net.velrotia.xmall.bus.event.InquiryPartInfoSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryToDetailEvent;
import net.velrotia.xmall.bus.event.InquiryRepairItemConfirmEvent;
import net.velrotia.xmall.bus.event.InquirySearchByNameResultEvent;
import net.velrotia.xmall.bus.event.InquiryPartByDrawSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryYimaSelectedEvent;
import net.velrotia.xmall.fragment.InquiryCreateAddFragment;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.BarHeightUtil;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.InquiryPriceUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.MyHoveringScrollView;
import net.velrotia.xmall.view.MyScrollView;
import net.velrotia.xmall.view.MySubmitInDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.InquiryInvoiceTypeCheckVO;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryQualityVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquiryRepairItemVO;
import net.velrotia.xmall.vo.InquirySearchByNameVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryTranslateVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Activity whose fields fall into three groups: vehicle attributes copied from the inquiry detail
 * and reused in later requests, the row list with its two parallel view containers, and filter
 * state (quality checks, filterType, chosen supplier, invoiceType) that initDataFilter applies to
 * every row at once. A shared loading dialog covers most requests, and a separate horizontal
 * dialog tracks image upload progress.
 */
public class InquiryProductDetailAddItemVTwoActivity extends BaseActivity {
    /**
     * Simple class name, passed as the flag of the requests built here.
     */
    private static final String TAG = InquiryProductDetailAddItemVTwoActivity.class.getSimpleName();
    private Context context;
    @Bind(R.id.vehicleNameText)
    TextView vehicleNameText;
    @Bind(R.id.totalPartText)
    TextView totalPartText;
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    /**
     * Shared loading dialog used by the detail, translate, quote, invoice, submit and add-to-cart
     * requests; some onStart handlers check isShowing first so overlapping requests reuse the one
     * dialog instead of showing it twice.
     */
    private ProgressDialog dialog;

    private String inquiryId;
    private String makeName;
    private String modelName;
    /**
     * Horizontal progress dialog used only by uploadImage; progressListener writes a value from 0
     * to 100 into it.
     */
    private ProgressDialog pd;
    private String vehicleName;
    private String vin;
    private String models;
    private String modelYear;
    private String brandNumber;
    private String seriesNumber;
    private String facNumber;
    private String facType;
    private String vehicleMakeId;
    private String vehicleModelId;
    private String grpId;
    private String vehicleMakeName;
    private String vehicleModelName;
    private String userId;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String priceStr;
    /**
     * HTML template for the translate result count on a card, with the number in red; used when
     * more than one result came back, e.g. a count of 3 is placed inside the red font tag.
     */
    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";
    /**
     * Same count label without colour, used when translation returned no results and filled with
     * 0.
     */
    private String jiemapeijianBlackStr = "解码配件(%1$s)";
    /**
     * Adds a red suffix after the ssss price; setYimaData formats the price into this first and
     * then passes the resulting HTML through priceStr.
     */
    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>";
    @Bind(R.id.tv_all_baojia)
    TextView tvAllBaojia;
    @Bind(R.id.tv_optimal)
    TextView tvOptimal;
    @Bind(R.id.tv_by_supplier)
    TextView tvBySupplier;
    @Bind(R.id.iv_by_supplier)
    ImageView ivBySupplier;
    @Bind(R.id.tv_ssss_price)
    TextView tvSsssPrice;
    @Bind(R.id.tv_cankao_price)
    TextView tvCankaoPrice;
    @Bind(R.id.tv_inquiry_item_num)
    TextView tvInquiryItemNum;
    @Bind(R.id.tv_quality_select)
    TextView tvQualitySelect;
    @Bind(R.id.ll_right_quate_list)
    LinearLayout llRightQuateList;
    @Bind(R.id.ll_left_inquiry_list)
    LinearLayout llLeftInquiryList;
    @Bind(R.id.left)
    FrameLayout left;
    @Bind(R.id.top)
    FrameLayout top;
    @Bind(R.id.scroll_root)
    MyHoveringScrollView scrollRoot;
    @Bind(R.id.baoxianImg)
    ImageView baoxianImg;
    @Bind(R.id.mingpaiImg)
    ImageView mingpaiImg;
    @Bind(R.id.my_scrollview)
    MyScrollView myScrollview;
    @Bind(R.id.iv_inquiry_add_item)
    ImageView ivInquiryAddItem;
    @Bind(R.id.iv_invoice_switch)
    ImageView ivInvoiceSwitch;
    @Bind(R.id.ll_none_init_data)
    LinearLayout llNoneInitData;
    @Bind(R.id.tv_invioce_type)
    TextView tvInvioceType;
    @Bind(R.id.ll_head_layout)
    LinearLayout llHeadLayout;
    @Bind(R.id.imgLayout)
    LinearLayout imgLayout;
    @Bind(R.id.rl_by_supplier)
    RelativeLayout rlBySupplier;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.createBottomLayout)
    LinearLayout createBottomLayout;
    @Bind(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    private String selectQualityIds;
    /**
     * Popup listing qualityData; it is created in initQualityDataShow only after the qualities
     * request succeeds, which is also when the quality label gets its click listener.
     */
    private PopupWindow qualitypopupWindow;
    private CommonPositionAdapter<InquiryQualityVO.DataBean> dataBeanCommonPositionAdapter;
    /**
     * Quality grades from the server. Their checked flags drive initDataFilter: a quote stays
     * visible only when its quality info equals the name of a checked grade.
     */
    private List<InquiryQualityVO.DataBean> qualityData = new ArrayList<>();


    //展示汽车名称的拼接格式
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";
    /**
     * Invoice mode chosen by the switch: "none" when off, otherwise the type passed to
     * setVoiceType ("particular", or what the invoice info returns). updateMiaobao reads it to
     * pick getPrice, getPrice_simple or getPrice_particular; any other value leaves the price text
     * as inflated from the layout.
     */
    private String invoiceType = "none";
    /**
     * Request code passed when asking for the camera permission in showDialog.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Request code handled in onActivityResult, where a result for it leads to onInquiryToDetail
     * whatever the result code.
     */
    public final int RED_ENVELOPES_CODE = 10000;

    /**
     * Static so the path outlives the trip to the camera; set from Image.goToCamera and read by
     * compress when a result for code 1000 carries no data URI.
     */
    private static String cameraedImagePath;

    /**
     * Turns upload progress into a percentage for pd, e.g. 512 of 2048 bytes gives 512 * 100 /
     * 2048 = 25; multiplying before dividing keeps the integer result from collapsing to 0.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesWriten, long totalSize, boolean done) {
            pd.setProgress((int) (bytesWriten * 100 / totalSize));
        }
    };

    /**
     * Image slot tapped last in any card. The asynchronous compress and upload steps write into
     * it, so the bitmap and the uploaded URL tag land on whichever slot was tapped most recently.
     */
    private ImageView temporaryImageView;
    /**
     * Running count of rows shown in totalPartText; addItem increments it and deleteItem
     * decrements it.
     */
    private int parNum = 0;
    /**
     * Two fixed decimals for totals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Rows in display order. Index i matches child i of both llLeftInquiryList and
     * llRightQuateList and the index stored in the row's ivClose and btnDelete tags; addItem and
     * deleteItem change the list and both containers together.
     */
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    /**
     * Distinct suppliers across all fetched quotes, rebuilt in place by getallSupplier. The
     * supplier popup adapter was given this same list object, so refilling it and calling
     * notifyDataSetChanged refreshes the popup.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos = new ArrayList<>();
    private InquiryProductDetailVTwoSupplierAdapter inquiryProductDetailVTwoSupplierAdapter;
    private InquriyProductCreateSupplierListAdapter inquriyProductCreateSupplierListAdapter;
    private PopupWindow supplierpopupWindow;

    private int filterType = 0;// 0.全部报价 1.最优报价 2.按供应商
    private long filterSelectSupplierId;//供应商id

    /**
     * Notify-supplier ids copied from the inquiry detail; when present, editMiaobao passes them as
     * the supplierId query parameter of every quote search.
     */
    private String insuranceIds;


    /**
     * State of one row: the card's and label's view holders, the full quote list fetched for its
     * chosen part, the selected flag, the whole translate response, and the single translate
     * result the row currently uses. submitData, the filters, the totals and the chat handler all
     * read these fields.
     */
    private class InquiryCreateBean {
        private InquiryCreateVThreeActivity.ViewHolderYima viewHolderYima;
        private InquiryCreateVThreeActivity.ViewHolderLeft viewHolderLeft;
        private List<InquiryQuoteVO.DataBean> quoteList;
        /**
         * Selection flag; both row click handlers clear it on every row before setting it on the
         * tapped one, so at most one row is selected after any click.
         */
        private boolean isSelect;
        /**
         * Whole translate response, stored when translation returned one or more results and
         * handed to the selection screen when there were several.
         */
        private InquiryTranslateDataVO inquiryTranslateDataVO;
        /**
         * Chosen translate result; null when translation returned none, or several with no pick
         * yet. submitData, editPriceShow and the chat handler read its fields.
         */
        private InquiryTranslateDataVO.TranslateResultListBean translateResultListBean;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public InquiryCreateVThreeActivity.ViewHolderLeft getViewHolderLeft() {
            return viewHolderLeft;
        }

        public void setViewHolderLeft(InquiryCreateVThreeActivity.ViewHolderLeft viewHolderLeft) {
            this.viewHolderLeft = viewHolderLeft;
        }

        public List<InquiryQuoteVO.DataBean> getQuoteList() {
            return quoteList;
        }

        public void setQuoteList(List<InquiryQuoteVO.DataBean> quoteList) {
            this.quoteList = quoteList;
        }

        public InquiryCreateVThreeActivity.ViewHolderYima getViewHolderYima() {
            return viewHolderYima;
        }

        public void setViewHolderYima(InquiryCreateVThreeActivity.ViewHolderYima viewHolderYima) {
            this.viewHolderYima = viewHolderYima;
        }

        public InquiryTranslateDataVO getInquiryTranslateDataVO() {
            return inquiryTranslateDataVO;
        }

        public void setInquiryTranslateDataVO(InquiryTranslateDataVO inquiryTranslateDataVO) {
            this.inquiryTranslateDataVO = inquiryTranslateDataVO;
        }

        public InquiryTranslateDataVO.TranslateResultListBean getTranslateResultListBean() {
            return translateResultListBean;
        }

        public void setTranslateResultListBean(InquiryTranslateDataVO.TranslateResultListBean translateResultListBean) {
            this.translateResultListBean = translateResultListBean;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_detail_add_item_vtwo);
        net.velrotia.xmall.bus.BusProvider.getBus().register(this);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
        initQualityData();
        // Loads the vehicle attributes that translateCode, editMiaobao, addCar and the add-item
        // sheet read later; until it succeeds those fields stay null.
        getInquiryOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handlers registered in onCreate so the bus stops delivering row events
        // to a destroyed activity.
        net.velrotia.xmall.bus.BusProvider.getBus().unregister(this);
    }

    /**
     * Reads the inquiry id, builds both progress dialogs and the supplier popup, and hands the top
     * and left frame ids to the hovering scroll view.
     */
    private void initUI() {
        context = this;
        inquiryId = getIntent().getStringExtra("inquiryId");

        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading_text));

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);
        priceStr = getResources().getString(R.string.price);
        // User id stored as a long in preferences; when absent the default 0 becomes the string
        // "0", which is then sent as garageUserId.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        scrollRoot.setTopView(R.id.top);
        scrollRoot.setLeftView(R.id.left);
        // Creates supplierpopupWindow; the rl_by_supplier click handler dereferences it, so it has
        // to exist before that tab can be tapped.
        initMiaobaoFilter();
        // Shows the initial row count of 0.
        editPartNum();
    }

    private void initData() {

    }

    /**
     * Fetches the quality grades once. On success every grade starts checked and the label lists
     * their short names joined by slashes, e.g. short names A, B and C give "A/B/C" once the
     * trailing slash is cut. The label's toggle listener and the popup are set up only here, so a
     * reply with success false leaves the label inert.
     */
    private void initQualityData() {
        new RestRequest.Builder()
                .url("https://www.mall.example/api/enquiry/qualities.jhtml")
                .method(1)
                .clazz(InquiryQualityVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryQualityVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(InquiryQualityVO vo) {
                        if (vo.isSuccess()) {
                            qualityData.addAll(vo.getData());
                            String qualityName = "";
                            for (int i = 0; i < qualityData.size(); i++) {
                                qualityData.get(i).setChecked(true);
                                qualityName = qualityName + qualityData.get(i).getShortName() + "/";
                                selectQualityIds = selectQualityIds + qualityData.get(i).getName() + ",";
                            }
                            // The loop leaves one trailing slash and cutting the last character
                            // removes it; the emptiness check keeps substring from running on an
                            // empty label when the server sends no grades.
                            if (!TextUtils.isEmpty(qualityName)) {
                                qualityName = qualityName.substring(0, qualityName.length() - 1);
                            }
                            tvQualitySelect.setText(qualityName);
                            // Tapping the label closes the popup if it is open, otherwise shows it
                            // below the label when at least one grade exists.
                            tvQualitySelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (qualitypopupWindow.isShowing()) {
                                        qualitypopupWindow.dismiss();
                                    } else {
                                        if (qualityData.size() != 0) {
                                            qualitypopupWindow.showAsDropDown(tvQualitySelect, 0, 0);
                                        }
                                    }
                                }
                            });
                            initQualityDataShow();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {

                    }
                });
    }

    /**
     * Builds the quality popup over the shared qualityData list. Tapping an entry flips its
     * checked flag, redraws the radio buttons, rebuilds the slash-joined label from checked grades
     * only and reruns initDataFilter so every row's visible quotes follow the new choice.
     * Unchecking every grade leaves an empty label and hides all quote cards.
     */
    private void initQualityDataShow() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_quality_list_pop, null);
        ListView lvSupplier = (ListView) contentView.findViewById(R.id.lv_supplier);
        // Reuses a part-row layout: each entry shows the grade text and a radio button mirroring
        // its checked flag.
        dataBeanCommonPositionAdapter = new CommonPositionAdapter<InquiryQualityVO.DataBean>(this, qualityData, R.layout.item_inquiry_repair_item_part_create) {
            @Override
            public void convert(Viewholder viewholder, InquiryQualityVO.DataBean dataBean, int position) {
                viewholder.setText(R.id.tv_part_name, dataBean.getText());
                RadioButton rbPartCheck = (RadioButton) viewholder.getView(R.id.rb_part_check);
                rbPartCheck.setChecked(dataBean.isChecked());
            }
        };
        lvSupplier.setAdapter(dataBeanCommonPositionAdapter);
        lvSupplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                qualityData.get(position).setChecked(!qualityData.get(position).isChecked());
                dataBeanCommonPositionAdapter.notifyDataSetChanged();

                String qualityName = "";
                for (int i = 0; i < qualityData.size(); i++) {
                    if (qualityData.get(i).isChecked()) {
                        qualityName = qualityName + qualityData.get(i).getShortName() + "/";
                        selectQualityIds = selectQualityIds + qualityData.get(i).getName() + ",";
                    }
                }
                if (!TextUtils.isEmpty(qualityName)) {
                    qualityName = qualityName.substring(0, qualityName.length() - 1);
                }
                tvQualitySelect.setText(qualityName);
                initDataFilter();
            }
        });
        // Outside touch plus focusable lets a tap outside the popup dismiss it.
        qualitypopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        qualitypopupWindow.setOutsideTouchable(true);
        qualitypopupWindow.setFocusable(true);
        qualitypopupWindow.update();

    }

    /**
     * Loads the inquiry's vehicle data. Each attribute is copied only when hasText reports a
     * value, so missing fields stay null and are left out of translateCode's body. The vehicle
     * label shows the name with the VIN in red brackets when a VIN exists, e.g. name N and VIN V
     * render as N(V); without a VIN only the name. A reply with success false only shows its
     * message.
     */
    private void getInquiryOrderDetail() {
        String reqUrl = String.format("https://www.mall.example/api/enquiry/detail/%1$s.jhtml", inquiryId);
        new RestRequest.Builder()
                .url(reqUrl).method(1)
                .clazz(InquiryProductDetailVTwoVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryProductDetailVTwoVO>() {
                    @Override
                    public void onStart() {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(InquiryProductDetailVTwoVO vo) {
                        if (vo.isSuccess()) {
                            InquiryProductDetailVTwoVO.DataBean dataBean = vo.getData();
                            if (hasText(dataBean.getVehicleMakeId())) {
                                vehicleMakeId = String.valueOf(dataBean.getVehicleMakeId());
                            }
                            if (hasText(dataBean.getVehicleMakeName())) {
                                makeName = String.valueOf(dataBean.getVehicleMakeName());
                            }
                            if (hasText(dataBean.getVehicleModelId())) {
                                vehicleModelId = String.valueOf(dataBean.getVehicleModelId());
                            }
                            if (hasText(dataBean.getVehicleModelName())) {
                                modelName = String.valueOf(dataBean.getVehicleModelName());
                            }
                            if (!TextUtils.isEmpty(dataBean.getVin())) {
                                vin = dataBean.getVin();
                            }
                            if (hasText(dataBean.getVehicleName())) {
                                vehicleName = String.valueOf(dataBean.getVehicleName());
                                if (!TextUtils.isEmpty(vin)) {
                                    vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
                                } else {
                                    vehicleNameText.setText(vehicleName);
                                }
                            }
                            if (hasText(dataBean.getModels())) {
                                models = String.valueOf(dataBean.getModels());
                            }
                            if (hasText(dataBean.getModelYear())) {
                                modelYear = String.valueOf(dataBean.getModelYear());
                            }
                            if (hasText(dataBean.getBrandNumber())) {
                                brandNumber = String.valueOf(dataBean.getBrandNumber());
                            }
                            if (hasText(dataBean.getSeriesNumber())) {
                                seriesNumber = String.valueOf(dataBean.getSeriesNumber());
                            }
                            if (hasText(dataBean.getFacNumber())) {
                                facNumber = String.valueOf(dataBean.getFacNumber());
                            }
                            if (hasText(dataBean.getFacType())) {
                                facType = String.valueOf(dataBean.getFacType());
                            }
                            // Notify-supplier ids are kept for editMiaobao, which appends them to
                            // each quote search as supplierId.
                            if (!TextUtils.isEmpty(dataBean.getExtra().getNotifySupplierIds())) {
                                insuranceIds = dataBean.getExtra().getNotifySupplierIds();
                            }
                        } else {
                            Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * One click handler for the filter tabs, back button, both add controls, invoice switch and
     * submit; ButterKnife routes each listed id here.
     */
    @OnClick({R.id.tv_optimal, R.id.tv_all_baojia, R.id.rl_by_supplier, R.id.backBtn, R.id.tv_inquiry_item_num, R.id.iv_inquiry_add_item, R.id.iv_invoice_switch, R.id.submitPartText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            // Opens the add-item bottom sheet with the vehicle attributes. param1 is the add
            // icon's on-screen y minus the status bar height, e.g. 900 - 60 = 840; it is measured
            // on the icon here too, so both entry points pass the same value.
            case R.id.tv_inquiry_item_num:
                try {
                    int[] location = new int[2];
                    ivInquiryAddItem.getLocationOnScreen(location);
                    InquiryCreateAddFragment bottomSheetDialogJewelryAttrEdit = new InquiryCreateAddFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("param1", location[1] - BarHeightUtil.getStatusBarHeight(context));
                    bundle1.putString("facNumber", facNumber);
                    bundle1.putString("seriesNumber", seriesNumber);
                    bundle1.putString("facType", facType);
                    bundle1.putString("models", models);
                    bundle1.putString("modelYear", modelYear);
                    bundle1.putString("grpId", grpId);
                    bundle1.putString("brandNumber", brandNumber);
                    bundle1.putString("vin", vin);
                    bottomSheetDialogJewelryAttrEdit.setArguments(bundle1);
                    bottomSheetDialogJewelryAttrEdit.show(getSupportFragmentManager(), "station");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same sheet and arguments as the item-count label opens; a new argument has to be
            // added in both places.
            case R.id.iv_inquiry_add_item:
                try {
                    int[] location = new int[2];
                    ivInquiryAddItem.getLocationOnScreen(location);
                    InquiryCreateAddFragment bottomSheetDialogJewelryAttrEdit = new InquiryCreateAddFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("param1", location[1] - BarHeightUtil.getStatusBarHeight(context));
                    bundle1.putString("facNumber", facNumber);
                    bundle1.putString("seriesNumber", seriesNumber);
                    bundle1.putString("facType", facType);
                    bundle1.putString("models", models);
                    bundle1.putString("modelYear", modelYear);
                    bundle1.putString("grpId", grpId);
                    bundle1.putString("brandNumber", brandNumber);
                    bundle1.putString("vin", vin);
                    bottomSheetDialogJewelryAttrEdit.setArguments(bundle1);
                    bottomSheetDialogJewelryAttrEdit.show(getSupportFragmentManager(), "station");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // When the switch is off it asks the server for invoice info, which may turn it on
            // through setVoiceType; when on it returns to "none", resets the icon and refilters so
            // cards show the plain price again.
            case R.id.iv_invoice_switch:
                if (invoiceType.equals("none")) {
                    getMyVoiceData();
                } else {
                    ivInvoiceSwitch.setImageResource(R.drawable.kj_guan);
                    invoiceType = "none";
                    initDataFilter();
                }
                break;
            // Acts only when the tab is not already selected, so repeated taps do not refilter.
            // Resets the supplier tab's text and arrow before setting filterType 0, which shows
            // all quotes of checked qualities.
            case R.id.tv_all_baojia:
                if (!tvAllBaojia.isSelected()) {
                    tvAllBaojia.setSelected(true);
                    tvOptimal.setSelected(false);
                    tvBySupplier.setSelected(false);
                    ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                    tvBySupplier.setText("供应商筛选");
                    filterType = 0;
                    initDataFilter();
                }
                break;
            // Same as the all-quotes tab but with filterType 1, which keeps only quotes flagged as
            // minimum price.
            case R.id.tv_optimal:
                if (!tvOptimal.isSelected()) {
                    tvAllBaojia.setSelected(false);
                    tvOptimal.setSelected(true);
                    tvBySupplier.setSelected(false);
                    ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                    tvBySupplier.setText("供应商筛选");
                    filterType = 1;
                    initDataFilter();
                }
                break;
            // Highlights the supplier tab and toggles its popup; filterType changes only when a
            // supplier is picked in the popup list. With no suppliers yet the tab is highlighted
            // but nothing opens.
            case R.id.rl_by_supplier:
                tvAllBaojia.setSelected(false);
                tvOptimal.setSelected(false);
                tvBySupplier.setSelected(true);
                ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao_bai);
                if (supplierpopupWindow.isShowing()) {
                    supplierpopupWindow.dismiss();
                } else {
                    if (supplierInfos.size() != 0) {
                        supplierpopupWindow.showAsDropDown(rlBySupplier, 0, 0);
                    }
                }
                break;
            case R.id.submitPartText:
                submitData();
                break;
        }
    }

    /**
     * Builds the append body: enquiryId plus one item map per row in list order. An empty row list
     * only shows a toast. On success it posts AppendInquiryItemEvent and finishes; a reply with
     * success false just closes the dialog; a failure shows the exception message, or a fixed text
     * when the message is empty.
     */
    private void submitData() {

        if (inquiryCreateBeans.size() == 0) {
            showToast("请添加询货项");
        } else {
            Map<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("enquiryId", inquiryId);
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);

                Map<String, Object> itemJson = new HashMap<>();
                // The item name is the left label's text, set in addItem from the event data.
                itemJson.put("name", inquiryCreateBean.getViewHolderLeft().tvInquiryName.getText().toString());
                // partGroupId exists only when a translate response was stored, i.e. when
                // translation returned at least one result.
                if (inquiryCreateBean.getInquiryTranslateDataVO() != null) {
                    if (inquiryCreateBean.getInquiryTranslateDataVO().getTranslateResult() != null) {
                        itemJson.put("partGroupId", inquiryCreateBean.getInquiryTranslateDataVO().getTranslateResult().getPartGroupId());
                    }
                }
                if (!TextUtils.isEmpty(grpId)) {
                    itemJson.put("grpId", grpId);
                }
                // Every appended item asks for quantity 1.
                itemJson.put("quantity", 1);
                List<Object> imagesJson = new ArrayList<>();
                // imageOne's tag is the delete button until an upload succeeds and the URL string
                // afterwards, so only uploaded photos are sent; a slot whose upload failed still
                // carries the button and is skipped.
                if (inquiryCreateBean.getViewHolderYima().imageOne.getTag() instanceof String) {
                    if (!TextUtils.isEmpty((String) inquiryCreateBean.getViewHolderYima().imageOne.getTag())) {
                        imagesJson.add((String) inquiryCreateBean.getViewHolderYima().imageOne.getTag());
                    }
                }
                if (imagesJson.size() > 0) {
                    itemJson.put("images", imagesJson);
                }
                // Part fields are copied only when the row has a chosen result, each one only when
                // non-empty; rows without a chosen result send just the name, images and possibly
                // partGroupId.
                if (inquiryCreateBean.getTranslateResultListBean() != null) {
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartNo())) {
                        itemJson.put("oem", inquiryCreateBean.getTranslateResultListBean().getPartNo());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartName())) {
                        itemJson.put("partName", inquiryCreateBean.getTranslateResultListBean().getPartName());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartGroupName())) {
                        itemJson.put("partGroupName", inquiryCreateBean.getTranslateResultListBean().getPartGroupName());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                        itemJson.put("ssssPrice", inquiryCreateBean.getTranslateResultListBean().getSsssPrice());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getFacNumber())) {
                        itemJson.put("facNumber", inquiryCreateBean.getTranslateResultListBean().getFacNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSeriesNumber())) {
                        itemJson.put("seriesNumber", inquiryCreateBean.getTranslateResultListBean().getSeriesNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getBrandNumber())) {
                        itemJson.put("brandNumber", inquiryCreateBean.getTranslateResultListBean().getBrandNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getImageNumber())) {
                        itemJson.put("imageNumber", inquiryCreateBean.getTranslateResultListBean().getImageNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPageNumber())) {
                        itemJson.put("pageNumber", inquiryCreateBean.getTranslateResultListBean().getPageNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPotsNumber())) {
                        itemJson.put("potsNumber", inquiryCreateBean.getTranslateResultListBean().getPotsNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getIsUsable())) {
                        itemJson.put("isUsable", inquiryCreateBean.getTranslateResultListBean().getIsUsable());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getRealFlag())) {
                        itemJson.put("realFlag", inquiryCreateBean.getTranslateResultListBean().getRealFlag());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getImageFlag())) {
                        itemJson.put("imageFlag", inquiryCreateBean.getTranslateResultListBean().getImageFlag());
                    }
                    // Sends the product ids of every fetched quote for the row, not only those
                    // passing the current filters; e.g. quotes for products 11, 12 and 13 give
                    // [11, 12, 13].
                    if (inquiryCreateBean.getQuoteList() != null && inquiryCreateBean.getQuoteList().size() != 0) {
                        List<Integer> productQuoteIds = new ArrayList<>();
                        for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                            productQuoteIds.add(inquiryCreateBean.getQuoteList().get(j).getProductId());
                        }
                        itemJson.put("immediatelyQuoteProducts", productQuoteIds);
                    }
                }
                items.add(itemJson);
            }
            jsonParams.put("items", items);
            // Logs the request body before sending it.
            Logger.i(jsonParams.toString());
            new RestRequest.Builder()
                    .url("https://www.mall.example/api/enquiry/appendEnquiryItem.jhtml").method(3)
                    .clazz(BaseVO.class)
                    .paramJSON(jsonParams)
                    .flag(TAG)
                    .setContext(this)
                    .build()
                    .request(new RestCallback<BaseVO>() {
                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(BaseVO vo) {
                            if (vo.isSuccess()) {
                                net.velrotia.xmall.bus.BusProvider.getBus().post(new AppendInquiryItemEvent());
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "追加询货项失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFinish(Object... args) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Applies an invoice type: stores it, shows the switch as on and refilters so each card
     * redraws its price from the matching column.
     */
    private void setVoiceType(String voiceType) {
        invoiceType = voiceType;
        ivInvoiceSwitch.setImageResource(R.drawable.kj_kai);
        initDataFilter();
    }

    //获取发票信息
    private void getMyVoiceData() {
        // Fetches the member's invoice info before turning the switch on. Without stored info a
        // two-button dialog offers either opening MyInvoiceServiceActivity, which leaves the
        // switch off, or continuing with "particular"; with info the server's invoice type is
        // applied. A failing request only shows a toast.
        new RestRequest.Builder().method(1)
                .url("https://www.mall.example/api/members/invoice/info.jhtml")
                .flag(TAG)
                .clazz(InquiryInvoiceTypeCheckVO.class)
                .setContext(this).build()
                .request(new RestCallback<InquiryInvoiceTypeCheckVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryInvoiceTypeCheckVO vo) {
                        if (vo.isSuccess()) {
                            if (!vo.getData().isIsHasInvoiceInfo()) {
                                MySubmitInDialog mySubmitInDialog = new MySubmitInDialog(context, "您还未维护发票信息, 请先维护发票信息, 否则默认为专用发票", "去维护", new OnDialogButtonClickListener() {
                                    @Override
                                    public void onitemclick(int positionFirst, int positionSecond) {
                                        Intent intent = new Intent(context, MyInvoiceServiceActivity.class);
                                        startActivity(intent);
                                    }
                                }, "继续切换", new OnDialogButtonClickListener() {
                                    @Override
                                    public void onitemclick(int positionFirst, int positionSecond) {
                                        setVoiceType("particular");
                                    }
                                }, 0);
                                mySubmitInDialog.show();
                            } else {
                                setVoiceType(vo.getData().getInvoiceType());
                            }
                        } else {
                            Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }


    //修理项询货
    @Subscribe
    public void onInquiryRepairItem(InquiryRepairItemConfirmEvent holder) {
        // Adds one row per checked part of a repair item, skipping parts whose name already
        // matches some row's left label, and sends each new row for translation by name. A null
        // item is ignored.
        if (holder.item != null) {
            for (int i = 0; i < holder.item.getPartInfoList().size(); i++) {
                boolean isList = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.getText(), holder.item.getPartInfoList().get(i).getName())) {
                        isList = true;
                    }
                }
                if (!isList) {
                    if (holder.item.getPartInfoList().get(i).isChecked()) {
                        addItem(holder.item.getPartInfoList().get(i).getName(), -1);
                        // addItem with -1 appends, so size - 1 is the index of the row just added.
                        translateCode("", holder.item.getPartInfoList().get(i).getName(), inquiryCreateBeans.size() - 1);
                    }
                }
            }
        }
    }

    //顶部名称输入询货
    @Subscribe
    public void onInquiryNameInput(InquirySearchByNameResultEvent holder) {
        // Adds a row for each name search result whose trimmed name is not blank, without a
        // duplicate check, and translates it with the result's part group id. The label uses the
        // trimmed name while translateCode receives the name as given.
        for (int i = 0; i < holder.items.size(); i++) {
            InquirySearchByNameVO.DataBean dataBean = holder.items.get(i);
            if (!TextUtils.isEmpty(dataBean.getName().trim())) {
                addItem(dataBean.getName().trim(), -1);
                translateCode(dataBean.getPartGroupId(), dataBean.getName(), inquiryCreateBeans.size() - 1);
            }
        }
    }

    //图纸类询货
    @Subscribe
    public void onInquiryPartByDraw(InquiryPartByDrawSelectedEvent holder) {
        // Turns drawing selections into rows. The row name is the first space-separated token of
        // the part group name, or of the neighbor name when that is empty, e.g. "Door trim" gives
        // "Door". Names already present are skipped; new rows are translated by OEM when one is
        // given, otherwise by the shortened name.
        if (holder.drawList != null) {
            for (int i = 0; i < holder.drawList.size(); i++) {
                String partGroupName = "";
                if (!TextUtils.isEmpty(holder.drawList.get(i).getPartGroupName())) {
                    partGroupName = holder.drawList.get(i).getPartGroupName().split(" ")[0];
                } else {
                    partGroupName = holder.drawList.get(i).getNeighbor_name().split(" ")[0];
                }
                boolean isList = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.getText().toString(), partGroupName)) {
                        isList = true;
                    }
                }
                if (!isList) {
                    addItem(partGroupName, -1);
                    if (!TextUtils.isEmpty(holder.drawList.get(i).getOem())) {
                        translateCode("", holder.drawList.get(i).getOem(), inquiryCreateBeans.size() - 1);
                    } else {
                        translateCode("", partGroupName, inquiryCreateBeans.size() - 1);
                    }
                }
            }
        }
    }

    //部件图询货
    @Subscribe
    public void onInquiryPartInfo(InquiryPartInfoSelectedEvent holder) {
        // Turns part-info selections into rows named by part group name, or by part number when
        // the group name is empty, skipping names already present. Translation uses the part
        // number in both cases.
        if (holder.drawDetails != null) {
            for (int i = 0; i < holder.drawDetails.size(); i++) {
                String partGroupName = "";
                if (!TextUtils.isEmpty(holder.drawDetails.get(i).getPartgroup_name())) {
                    partGroupName = holder.drawDetails.get(i).getPartgroup_name();
                } else {
                    partGroupName = holder.drawDetails.get(i).getPart_number();
                }
                boolean isList = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.getText(), partGroupName)) {
                        isList = true;
                    }
                }
                if (!isList) {
                    addItem(partGroupName, -1);
                    translateCode("", holder.drawDetails.get(i).getPart_number(), inquiryCreateBeans.size() - 1);
                }
            }
        }
    }

    //弹窗解码配件或搜索后选择的配件
    @Subscribe
    public void onInquiryProductSelectYima(InquiryYimaSelectedEvent holder) {
        // Applies a choice from the selection screen to row code, the index that screen received.
        // The first result fills that row and each further result gets a new row inserted right
        // after it. For row 2 of 5 with results r0, r1, r2: r0 fills row 2, r1 goes in at 3, then
        // r2 goes in at 3 and pushes r1 to 4. An empty result list changes nothing.
        if (holder.results.size() != 0) {
            setYimaData(holder.code, holder.results.get(0));
            if (!TextUtils.isEmpty(holder.results.get(0).getPartGroupName())) {
                inquiryCreateBeans.get(holder.code).getViewHolderYima().tvPartName.setText(holder.results.get(0).getPartGroupName());
            }
            for (int i = 1; i < holder.results.size(); i++) {
                int position = -1;
                // position stays -1, meaning append, when code is the last row.
                if (holder.code < inquiryCreateBeans.size() - 1) {
                    position = holder.code + 1;
                }
                addItem(holder.results.get(i).getPartGroupName(), position);
                setYimaData(holder.code + 1, holder.results.get(i));
            }
        }
    }


    /**
     * Creates the view pair for a row and inserts it. position -1 appends; any other value inserts
     * at that index in both containers and the list, then renumbers. The number prefix is computed
     * before insertion, e.g. with 3 rows an append is labelled "4. " plus the name. Each row gets
     * image, delete and selection handlers that read shared state at click time.
     */
    private void addItem(String name, int position) {
        // The empty-state placeholder is hidden when the first row arrives.
        if (inquiryCreateBeans.size() == 0) {
            llNoneInitData.setVisibility(View.GONE);
        }
        final InquiryCreateBean inquiryCreateBean = new InquiryCreateBean();
        final View viewYima = getLayoutInflater().inflate(R.layout.layout_inquiry_create_item_vthree, null);
        final InquiryCreateVThreeActivity.ViewHolderYima viewHolderYima = new InquiryCreateVThreeActivity.ViewHolderYima(viewYima);
        if (position == -1) {
            viewHolderYima.tvPartName.setText(String.valueOf(inquiryCreateBeans.size() + 1) + ". " + name);
        } else {
            viewHolderYima.tvPartName.setText(String.valueOf((position + 1)) + ". " + name);
        }
        // The delete button is stored as the image's tag: compress shows it after a photo is
        // picked, uploadImage replaces the tag with the URL, and the delete handler puts it back.
        viewHolderYima.imageOne.setTag(viewHolderYima.deleteImageBtnOne);
        viewHolderYima.imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the tapped slot because the picked image arrives later through
                // onActivityResult.
                temporaryImageView = (ImageView) v;
                showDialog();
            }
        });
        // Resets the slot to the add-photo image and restores the button as tag, dropping any
        // uploaded URL so submitData sends no image for this row.
        viewHolderYima.deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolderYima.imageOne.setImageResource(R.drawable.btn_add_photo);
                viewHolderYima.imageOne.setTag(viewHolderYima.deleteImageBtnOne);
                viewHolderYima.deleteImageBtnOne.setVisibility(View.GONE);
            }
        });
        inquiryCreateBean.setViewHolderYima(viewHolderYima);

        final View viewleft = getLayoutInflater().inflate(R.layout.layout_inquiry_create_item_left_vthree, null);
        final InquiryCreateVThreeActivity.ViewHolderLeft viewHolderLeft = new InquiryCreateVThreeActivity.ViewHolderLeft(viewleft);
        viewHolderLeft.tvInquiryName.setText(name);
        if (position == -1) {
            viewHolderLeft.tvPosition.setText(String.valueOf(inquiryCreateBeans.size() + 1) + ".");
        } else {
            viewHolderLeft.tvPosition.setText((position + 1) + ".");
        }
        // The close icon stays hidden, but its tag carries the row index that the multi-result
        // click and the chat handler read to find their row.
        viewHolderLeft.ivClose.setVisibility(View.GONE);
        viewHolderLeft.ivClose.setTag(inquiryCreateBeans.size());
        // The initial index equals the current size because the row is not in the list yet;
        // updateIndex rewrites it after inserts and deletes.
        viewHolderLeft.btnDelete.setTag(inquiryCreateBeans.size());
        viewHolderLeft.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The index is read from the tag when the user confirms, so renumbering between
                // opening the dialog and confirming is honoured.
                MySubmitInDialog mySubmitInDialog = new MySubmitInDialog(context, "确定要删除吗", "确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onitemclick(int positionFirst, int positionSecond) {
                        deleteItem((int) v.getTag());
                    }
                }, "取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onitemclick(int positionFirst, int positionSecond) {

                    }
                }, 0);
                mySubmitInDialog.show();
            }
        });
        // Selecting from the left label: clears the style of the selected row, highlights this one
        // on both sides and scrolls the main view to the card's top.
        viewHolderLeft.llRootViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                    if (inquiryCreateBeans.get(i).isSelect) {
                        inquiryCreateBeans.get(i).setSelect(false);
                        inquiryCreateBeans.get(i).getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima_normal));
                        inquiryCreateBeans.get(i).getViewHolderLeft().viewShowLeft.setVisibility(View.INVISIBLE);
                        inquiryCreateBeans.get(i).getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.color333));
                        inquiryCreateBeans.get(i).getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.corf5));
                    }
                }
                inquiryCreateBean.setSelect(true);
                inquiryCreateBean.getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima));
                inquiryCreateBean.getViewHolderLeft().viewShowLeft.setVisibility(View.VISIBLE);
                inquiryCreateBean.getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.accountText));
                inquiryCreateBean.getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.inquiry_create_quote_bg));
                scrollRoot.scrollContentTo(inquiryCreateBean.getViewHolderYima().llRootView.getTop());
            }
        });
        // Selecting from the card: same styling as the left label click, then scrolls the left
        // list only when the label lies wholly outside the visible area, the case where
        // getLocalVisibleRect returns false.
        viewHolderYima.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                    if (inquiryCreateBeans.get(i).isSelect) {
                        inquiryCreateBeans.get(i).setSelect(false);
                        inquiryCreateBeans.get(i).getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima_normal));
                        inquiryCreateBeans.get(i).getViewHolderLeft().viewShowLeft.setVisibility(View.INVISIBLE);
                        inquiryCreateBeans.get(i).getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.color333));
                        inquiryCreateBeans.get(i).getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.corf5));
                    }
                }
                inquiryCreateBean.setSelect(true);
                inquiryCreateBean.getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima));
                inquiryCreateBean.getViewHolderLeft().viewShowLeft.setVisibility(View.VISIBLE);
                inquiryCreateBean.getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.accountText));
                inquiryCreateBean.getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.inquiry_create_quote_bg));
                Rect scrollBounds = new Rect();
                myScrollview.getHitRect(scrollBounds);
                if (!inquiryCreateBean.getViewHolderLeft().llRootView.getLocalVisibleRect(scrollBounds)) {
                    myScrollview.scrollTo(0, inquiryCreateBean.getViewHolderLeft().llRootView.getTop());
                }
            }
        });

        inquiryCreateBean.setViewHolderLeft(viewHolderLeft);
        // Both containers and the list take the new row at the same index so child positions stay
        // aligned with list indices.
        if (position == -1) {
            llLeftInquiryList.addView(viewleft);
            llRightQuateList.addView(viewYima);
            inquiryCreateBeans.add(inquiryCreateBean);
        } else {
            llLeftInquiryList.addView(viewleft, position);
            llRightQuateList.addView(viewYima, position);
            inquiryCreateBeans.add(position, inquiryCreateBean);
        }
        // Appended rows already carry correct numbers and tags; an insert shifts later rows, so
        // all of them are renumbered.
        if (position != -1) {
            updateIndex();
        }
        parNum++;
        editPartNum();
    }

    /**
     * Offers camera or album for the tapped slot. The camera opens only when its permission is
     * already granted; otherwise only the permission request is made and the user has to pick the
     * camera again. Exceptions from starting the camera are caught and printed.
     */
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryProductDetailAddItemVTwoActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        cameraedImagePath = Image.goToCamera(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Image.goToAlbum starts the picker; its result returns through onActivityResult.
                Image.goToAlbum(context);
            }
        });
        builder.create().show();
    }

    /**
     * Routes picker results. For code 1000 the data URI is used when present, otherwise the path
     * kept in cameraedImagePath; code 1001 needs a data URI. Results other than RESULT_OK are
     * ignored for both. Any exception is printed and swallowed, leaving the slot unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            switch (requestCode) {
                case 1000:
                    if (resultCode == RESULT_OK) {
                        if (intent != null) {
                            Uri uri = intent.getData();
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
                case 1001:
                    if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
                        compress(intent.getData().toString(), null);
                    }
                    break;
                // Runs for any result code, including a cancelled one.
                case RED_ENVELOPES_CODE:
                    onInquiryToDetail();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the picked image on a new thread and, back on the main thread, shows it in
     * temporaryImageView and uploads it. A URI string goes through the context-based
     * compressImage; a plain file path, used only when no URI is given, through the path-based
     * overload. Errors surface as toasts.
     */
    private void compress(final String imagePath, final String path) {
        if (!TextUtils.isEmpty(imagePath)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String zipPath = Image.compressImage(context, imagePath, 1530f, 2040f);
                    // An empty compressed path is turned into an error so the user sees a toast
                    // instead of an upload of nothing.
                    if (!TextUtils.isEmpty(zipPath)) {
                        subscriber.onNext(zipPath);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                final File file = new File(s);
                                // Media scan broadcast for the compressed file so other apps'
                                // media lists pick it up.
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                sendBroadcast(intent);

                                final PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                                photoUploadBean.setPhotoPath(s);
                                photoUploadBean.setImg(BitmapFactory.decodeFile(s));
                                // The tag is the delete button only while no upload has succeeded
                                // for this slot; afterwards it is a URL string and the button,
                                // already visible, is left alone.
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ImageButton deleteIg = (ImageButton) temporaryImageView.getTag();
                                    deleteIg.setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (!TextUtils.isEmpty(path)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // This branch forwards the compressed path without an emptiness check.
                    String zipPath = Image.compressImage(path, 1530f, 2040f);
                    subscriber.onNext(zipPath);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<String>() {
                        @Override
                        public void call(String path) {
                            if (temporaryImageView.getTag() instanceof ImageButton) {
                                ImageButton deleteIg = (ImageButton) temporaryImageView.getTag();
                                deleteIg.setVisibility(View.VISIBLE);
                            }
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(path));
                            uploadImage(path);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Uploads the file as multipart through the progress-reporting builder while pd shows progress
     * from progressListener. On success the first returned URL replaces temporaryImageView's tag,
     * which submitData reads as the row's image. The slot is read when the reply arrives, not when
     * the upload began.
     */
    private void uploadImage(String s) {
        //上传图片
        final Map<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("image", new File(s));

        new RestRequestBuilderProgress().method(2)
                .url("https://www.mall.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(jsonParams)
                .setContext(this).build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        pd.show();
                    }

                    @Override
                    public void onSuccess(final UploadImageVO resp) {
                        if (resp.isSuccess()) {
                            temporaryImageView.setTag(resp.getData().get(0).getUrl());
                        } else {
                            Toast.makeText(context, resp.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, progressListener);
    }

    /**
     * Opens the inquiry detail screen for the same id, closes this one and posts
     * InquiryToDetailEvent on the bus.
     */
    public void onInquiryToDetail() {
        Intent intent = new Intent(context, InquiryProductDetailVTwoActivity.class);
        intent.putExtra("inquiryId", String.valueOf(inquiryId));
        startActivity(intent);
        finish();
        net.velrotia.xmall.bus.BusProvider.getBus().post(new InquiryToDetailEvent());
    }

    /**
     * Removes a row. The bean leaves the list before updateIndex so remaining tags match their new
     * indices, and before editPriceShow and getallSupplier so totals and suppliers exclude it.
     * Deleting row 1 of [A, B, C] leaves [A, C], with C renumbered to 2 and its tags set to 1.
     */
    private void deleteItem(int position) {
        InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(position);
        parNum--;
        editPartNum();
        llRightQuateList.removeView(inquiryCreateBean.getViewHolderYima().llRootView);
        llLeftInquiryList.removeView(inquiryCreateBean.getViewHolderLeft().llRootView);
        inquiryCreateBeans.remove(inquiryCreateBean);
        updateIndex();
        editPriceShow();
        getallSupplier();
        // Posted so the height is read after layout; the left column is resized to the right
        // list's new height.
        try {
            left.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
                    params.height = llRightQuateList.getHeight();
                    left.setLayoutParams(params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counts rows with at least one quote in the cart; the break stops at the first match so
        // each row counts once. Among rows A, B, C where A has two carted quotes and C one, the
        // label shows (2/3).
        int selectSize = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            if (inquiryCreateBeans.get(i).getQuoteList() != null && inquiryCreateBeans.get(i).getQuoteList().size() != 0) {
                for (int j = 0; j < inquiryCreateBeans.get(i).getQuoteList().size(); j++) {
                    if (inquiryCreateBeans.get(i).getQuoteList().get(j).isAddCar()) {
                        selectSize++;
                        break;
                    }
                }
            }
        }
        if (inquiryCreateBeans.size() != 0) {
            tvInquiryItemNum.setText("询货项（" + selectSize + "/" + inquiryCreateBeans.size() + "）");
        } else {
            tvInquiryItemNum.setText("询货项");
        }
    }

    /**
     * Same count as in deleteItem, refreshed after a successful add-to-cart.
     */
    private void showCardNum() {
        int selectSize = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            if (inquiryCreateBeans.get(i).getQuoteList() != null && inquiryCreateBeans.get(i).getQuoteList().size() != 0) {
                for (int j = 0; j < inquiryCreateBeans.get(i).getQuoteList().size(); j++) {
                    if (inquiryCreateBeans.get(i).getQuoteList().get(j).isAddCar()) {
                        selectSize++;
                        break;
                    }
                }
            }
        }
        if (inquiryCreateBeans.size() != 0) {
            tvInquiryItemNum.setText("询货项（" + selectSize + "/" + inquiryCreateBeans.size() + "）");
        } else {
            tvInquiryItemNum.setText("询货项");
        }
    }

    /**
     * Recomputes header totals from all rows, ignoring filters. The ssss total sums each chosen
     * result's ssssPrice; the reference range sums InquiryPriceUtil.getMin and getMax over each
     * row's full quote list. Row A with ssss 100, min 20, max 50 and row B with no chosen result,
     * min 10, max 30 give 100.00 and 30.00~80.00. Rows without quotes add nothing to the range.
     */
    private void editPriceShow() {
        double minPrice = 0.0;
        double maxPrice = 0.0;
        double ssssPrice = 0.0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            if (inquiryCreateBean.getTranslateResultListBean() != null) {
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                    ssssPrice = ssssPrice + Double.parseDouble(inquiryCreateBean.getTranslateResultListBean().getSsssPrice()) * 1;
                }
            }
            if (inquiryCreateBean.getQuoteList() != null && inquiryCreateBean.getQuoteList().size() != 0) {
                maxPrice = maxPrice + InquiryPriceUtil.getMax(inquiryCreateBean.getQuoteList()) * 1;
                minPrice = minPrice + InquiryPriceUtil.getMin(inquiryCreateBean.getQuoteList()) * 1;
            }
        }
        tvSsssPrice.setText(String.format(priceStr, df.format(ssssPrice)));
        tvCankaoPrice.setText(String.format(priceStr, df.format(minPrice)) + "~" + String.format(priceStr, df.format(maxPrice)));
    }

    /**
     * Renumbers every row after an insert or delete: the left position text, both tags that
     * handlers use to find the row, and the card title, which becomes the number, a dot and the
     * left label name, replacing any group name set there earlier.
     */
    private void updateIndex() {
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBeanTem = inquiryCreateBeans.get(i);
            inquiryCreateBeanTem.getViewHolderLeft().tvPosition.setText(String.valueOf(i + 1));
            inquiryCreateBeanTem.getViewHolderLeft().ivClose.setTag(i);
            inquiryCreateBeanTem.getViewHolderLeft().btnDelete.setTag(i);
            inquiryCreateBeanTem.getViewHolderYima().tvPartName.setText(String.valueOf(i + 1) + "." + inquiryCreateBeanTem.getViewHolderLeft().tvInquiryName.getText().toString());
        }
    }

    /**
     * Shows parNum in the total label.
     */
    private void editPartNum() {
        totalPartText.setText(String.valueOf(parNum));
    }

    //获取最上方供应商信息数据
    private void getallSupplier() {
        // Rebuilds supplierInfos from the quotes of all rows, one entry per supplier id; the name
        // comes from the first IM user of the first quote seen for that supplier. Entries come out
        // of a HashMap, so their order does not follow row or quote order, and fresh objects mean
        // any earlier selection mark is gone.
        supplierInfos.clear();
        Map<Long, InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierMap = new HashMap<>();
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            if (inquiryCreateBean.getQuoteList() != null) {
                for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                    if (supplierMap.get(inquiryCreateBean.getQuoteList().get(j).getSupplierId()) == null) {
                        InquiryProductDetailVTwoVO.DataBean.SupplierInfo supplierInfo = new InquiryProductDetailVTwoVO.DataBean.SupplierInfo();
                        supplierInfo.setId(inquiryCreateBean.getQuoteList().get(j).getSupplierId());
                        supplierInfo.setName(inquiryCreateBean.getQuoteList().get(j).getImUserList().get(0).getSupplierName());
                        supplierMap.put(inquiryCreateBean.getQuoteList().get(j).getSupplierId(), supplierInfo);
                    }
                }
            }
        }
        if (supplierMap.size() != 0) {
            for (Map.Entry<Long, InquiryProductDetailVTwoVO.DataBean.SupplierInfo> entry : supplierMap.entrySet()) {
                supplierInfos.add(entry.getValue());
            }

        }
        if (inquiryProductDetailVTwoSupplierAdapter != null) {
            inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
        }
    }

    //解码配件和询货项
    private void translateCode(final String partGroupId, final String partGroupName, final int position) {
        // Builds the translate body from the user id, the vehicle attributes that have values and
        // the optional part group id and name. The reply is handled three ways: no results shows a
        // zero count, one result is chosen at once through setYimaData, several are stored and the
        // count opens the selection screen. Failures only toast.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("garageUserId", userId);
        if (!TextUtils.isEmpty(vin)) {
            jsonParams.put("vin", vin);
        }
        if (!TextUtils.isEmpty(facNumber)) {
            jsonParams.put("facNumber", facNumber);
        }
        if (!TextUtils.isEmpty(seriesNumber)) {
            jsonParams.put("seriesNumber", seriesNumber);
        }
        if (!TextUtils.isEmpty(models)) {
            jsonParams.put("models", models);
        }
        if (!TextUtils.isEmpty(modelYear)) {
            jsonParams.put("modelYear", modelYear);
        }
        if (!TextUtils.isEmpty(brandNumber)) {
            jsonParams.put("brandNumber", brandNumber);
        }
        if (!TextUtils.isEmpty(partGroupId)) {
            jsonParams.put("partGroupId", partGroupId);
        }
        if (!TextUtils.isEmpty(partGroupName)) {
            jsonParams.put("partGroupName", partGroupName);
        }
        // getInvoiceType returns the fixed value "none".
        jsonParams.put("invoiceType", getInvoiceType());
        // Asks for translation only; quotes are fetched separately by editMiaobao once a result is
        // chosen.
        jsonParams.put("immediatelyQuote", false);
        // The row object, not its index, is kept: rows may be inserted or deleted before the reply
        // arrives, and indexOf finds where it sits now. A row deleted meanwhile gives -1 and the
        // reply is dropped.
        final InquiryCreateBean rowBean = inquiryCreateBeans.get(position);
        Logger.i(jsonParams.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/epc/oem/translate.jhtml").method(3)
                .clazz(InquiryTranslateVO.class)
                .flag(TAG)
                .paramJSON(jsonParams)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryTranslateVO>() {
                    @Override
                    public void onStart() {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(final InquiryTranslateVO vo) {
                        final int position = inquiryCreateBeans.indexOf(rowBean);
                        if (position < 0) {
                            return;
                        }
                        if (vo.isSuccess()) {
                            // Shows the quote area and hides both result layouts before one of the
                            // three cases below re-shows the one it needs.
                            inquiryCreateBeans.get(position).getViewHolderYima().llMiaobaoList.setVisibility(View.VISIBLE);
                            inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setVisibility(View.GONE);
                            inquiryCreateBeans.get(position).getViewHolderYima().singleItemLayout.setVisibility(View.GONE);
                            if (vo.getData() == null || vo.getData().getTranslateResultList() == null || vo.getData().getTranslateResultList().size() == 0) {
                                inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                                // Clearing the listener leaves the zero-count label visible but
                                // inert.
                                inquiryCreateBeans.get(position).getViewHolderYima().jiemapeijianText.setText(Html.fromHtml(String.format(jiemapeijianBlackStr, 0)));
                                inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setVisibility(View.VISIBLE);
                                inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setOnClickListener(null);
                                try {
                                    left.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
                                            params.height = llRightQuateList.getHeight();
                                            left.setLayoutParams(params);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A single result is taken as the choice; setYimaData also starts
                                // the quote search.
                                if (vo.getData().getTranslateResultList().size() == 1) {
                                    inquiryCreateBeans.get(position).setInquiryTranslateDataVO(vo.getData());
                                    setYimaData(position, vo.getData().getTranslateResultList().get(0));
                                } else {
                                    inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                                    inquiryCreateBeans.get(position).setInquiryTranslateDataVO(vo.getData());
                                    inquiryCreateBeans.get(position).getViewHolderYima().jiemapeijianText.setText(Html.fromHtml(String.format(jiemapeijianStr, vo.getData().getTranslateResultList().size())));
                                    inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setVisibility(View.VISIBLE);
                                    // The close icon carries the row index kept current by
                                    // updateIndex, so reading it at click time reaches the right
                                    // row after renumbering.
                                    inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setTag(inquiryCreateBeans.get(position).getViewHolderLeft().ivClose);
                                    inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, InquiryCreateSelectYimaActivity.class);
                                            // The index passed on as "position" is echoed back in
                                            // InquiryYimaSelectedEvent.code.
                                            // onInquiryProductSelectYima uses it to fill this same
                                            // row.
                                            intent.putExtra("inquiryTranslateDataVO", inquiryCreateBeans.get((int) ((View) v.getTag()).getTag()).getInquiryTranslateDataVO());
                                            intent.putExtra("position", (int) ((View) v.getTag()).getTag());
                                            intent.putExtra("vin", vin);
                                            intent.putExtra("vehicleName", vehicleName);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                            // Totals are refreshed for any successful reply; the height fix below
                            // also runs when the reply reports failure.
                            editPriceShow();
                        }

                        // Matches the left column's height to the right list after the card
                        // changed size; posted so the new layout is measured first.
                        try {
                            left.post(new Runnable() {
                                @Override
                                public void run() {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
                                    params.height = llRightQuateList.getHeight();
                                    left.setLayoutParams(params);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    //设置解码配件数据并查询秒报
    public void setYimaData(final int position, InquiryTranslateDataVO.TranslateResultListBean translateResultListBean) {
        // Applies a chosen translate result to a row: shows the single-result layout, sets the
        // part name when non-empty, the OEM number and ssss price, stores the result and fetches
        // quotes for its part number. position is used as an index right away, so callers pass the
        // row's current index.
        inquiryCreateBeans.get(position).getViewHolderYima().singleItemLayout.setVisibility(View.VISIBLE);
        // Opens the part info screen with the vehicle attributes under two key styles and the
        // result's identifiers; partNumber is read from the row's chosen result when tapped, not
        // from the argument.
        inquiryCreateBeans.get(position).getViewHolderYima().singleItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InquiryCreatePartInfoActivity.class);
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
                intent.putExtra("pn", translateResultListBean.getPartNo());
                intent.putExtra("partGroupId", translateResultListBean.getPartGroupId());
                intent.putExtra("partNumber", inquiryCreateBeans.get(position).getTranslateResultListBean().getPartGroupName().toString());
                startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(translateResultListBean.getPartGroupName())) {
            inquiryCreateBeans.get(position).getViewHolderYima().tvPartName.setText(translateResultListBean.getPartGroupName());
        }
        inquiryCreateBeans.get(position).getViewHolderYima().tvPartOem.setText(translateResultListBean.getPartNo());
        inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setVisibility(View.GONE);
        // Formats the ssss price into sssspriceStr, wraps that in priceStr and renders the HTML,
        // so a price P appears inside the price template followed by the red suffix.
        inquiryCreateBeans.get(position).getViewHolderYima().ssssPriceText.setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, translateResultListBean.getSsssPrice()))));
        inquiryCreateBeans.get(position).setTranslateResultListBean(translateResultListBean);
        editMiaobao(position, translateResultListBean.getPartNo());
    }


    //查询该配件的秒报报价
    private void editMiaobao(final int position, String partNo) {
        // Quote search query built from user id, part number and invoice type, with facNumber and
        // supplierId appended when set. A successful reply stores the full quote list on the
        // captured row, rebuilds the supplier list and refilters every row; a reply with success
        // false changes nothing.
        String URL = String.format("https://www.mall.example/api/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=%1$s&partNo=%2$s&invoiceType=%3$s", userId, partNo, getInvoiceType());
        if (!TextUtils.isEmpty(facNumber)) {
            URL = URL + "&facNumber=" + facNumber;
        }
        if (!TextUtils.isEmpty(insuranceIds)) {
            URL = URL + "&supplierId=" + insuranceIds;
        }
        // Captured by reference as in translateCode, so the reply lands on the same row object
        // even if its index changed meanwhile.
        final InquiryCreateBean rowBean = inquiryCreateBeans.get(position);
        new RestRequest.Builder()
                .url(URL)
                .method(1)
                .clazz(InquiryQuoteVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryQuoteVO>() {
                    @Override
                    public void onStart() {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(InquiryQuoteVO vo) {
                        if (vo.isSuccess()) {
                            // Keeps the unfiltered list; initDataFilter derives each row's visible
                            // subset from it.
                            rowBean.setQuoteList(vo.getData());
                            getallSupplier();
                            initDataFilter();
                            try {
                                left.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
                                        params.height = llRightQuateList.getHeight();
                                        left.setLayoutParams(params);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Recomputes the visible quotes of every row from its full quote list. A quote passes when its
     * quality info matches a checked grade's name; filterType 1 also needs the minimum-price flag
     * and filterType 2 a supplier id equal to filterSelectSupplierId. The item count and left
     * column height are then refreshed. Quotes of qualities X and Y with only X checked and
     * filterType 0 leave just the X quote.
     */
    private void initDataFilter() {
        int selectSize = 0;
        List<String> currentSelectQulity = new ArrayList<>();
        // Names of checked grades; a quote's getQualityInfo has to equal one of them to stay
        // visible.
        for (int i = 0; i < qualityData.size(); i++) {
            if (qualityData.get(i).isChecked()) {
                currentSelectQulity.add(qualityData.get(i).getName());
            }
        }
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            List<InquiryQuoteVO.DataBean> mineQuoteList = new ArrayList<>();
            if (filterType == 0) {
                if (inquiryCreateBean.getQuoteList() != null) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                        if (currentSelectQulity.contains(inquiryCreateBean.getQuoteList().get(j).getQualityInfo())) {
                            mineQuoteList.add(inquiryCreateBean.getQuoteList().get(j));
                        }
                    }
                }
            } else if (filterType == 1) {
                if (inquiryCreateBean.getQuoteList() != null) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                        if (inquiryCreateBean.getQuoteList().get(j).isMinPrice() && currentSelectQulity.contains(inquiryCreateBean.getQuoteList().get(j).getQualityInfo())) {
                            mineQuoteList.add(inquiryCreateBean.getQuoteList().get(j));
                        }
                    }
                }
            } else if (filterType == 2) {
                if (inquiryCreateBean.getQuoteList() != null) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                        if (inquiryCreateBean.getQuoteList().get(j).getSupplierId() == filterSelectSupplierId) {
                            if (currentSelectQulity.contains(inquiryCreateBean.getQuoteList().get(j).getQualityInfo())) {
                                mineQuoteList.add(inquiryCreateBean.getQuoteList().get(j));
                            }
                        }
                    }
                }
            }
            // Rows whose quote search has not returned keep their current cards.
            if (inquiryCreateBean.getQuoteList() != null) {
                updateMiaobao(i, mineQuoteList);
            }
            // The count reads the full list, so carted quotes hidden by a filter still count.
            if (inquiryCreateBean.getQuoteList() != null && inquiryCreateBean.getQuoteList().size() != 0) {
                for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                    if (inquiryCreateBean.getQuoteList().get(j).isAddCar()) {
                        selectSize++;
                        break;
                    }
                }
            }
        }
        if (inquiryCreateBeans.size() != 0) {
            tvInquiryItemNum.setText("询货项（" + selectSize + "/" + inquiryCreateBeans.size() + "）");
        } else {
            tvInquiryItemNum.setText("询货项");
        }
        try {
            left.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
                    params.height = llRightQuateList.getHeight();
                    left.setLayoutParams(params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws a row's quote cards from the filtered list and then refreshes totals. An empty list
     * removes the cards; otherwise the left number is coloured, the count shown and one card
     * inflated per quote with quality, supply info, warranty, best-price icon, price for the
     * current invoice type, supplier and remark.
     */
    private void updateMiaobao(final int position, List<InquiryQuoteVO.DataBean> dataBeans) {
        // Returns early while no rows exist, since position would not resolve to a row.
        if (inquiryCreateBeans == null || inquiryCreateBeans.size() == 0) {
            return;
        }
        final LinearLayout llMiaobao = inquiryCreateBeans.get(position).getViewHolderYima().llMiaobaoList;
        if (dataBeans == null || dataBeans.size() == 0) {
            llMiaobao.removeAllViews();
        } else {
            inquiryCreateBeans.get(position).getViewHolderLeft().tvPosition.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Shows the filtered count, e.g. three quotes give 3 followed by the unit character.
            inquiryCreateBeans.get(position).getViewHolderLeft().tvMiaobaoNum.setText(String.valueOf(dataBeans.size()) + "项");
            // The row's quote list keeps every fetched quote; only the views show the filtered list.
            llMiaobao.removeAllViews();
            for (int i = 0; i < dataBeans.size(); i++) {
                final InquiryQuoteVO.DataBean imdQuoteListBean = dataBeans.get(i);
                View viewMiaobao = getLayoutInflater().inflate(R.layout.layout_inquiry_create_item_miaobao_vthree, null);
                final InquiryCreateVThreeActivity.ViewHolderMiaoBao viewHolderMiaoBao = new InquiryCreateVThreeActivity.ViewHolderMiaoBao(viewMiaobao);
                viewHolderMiaoBao.tvQualityName.setText(Html.fromHtml("<strong>" + imdQuoteListBean.getQuality() + "</strong>/" + imdQuoteListBean.getBrand()));
                // Reserved quotes get a prefixed supply text and the reserve background; others
                // keep the plain text with the in-stock background.
                if (imdQuoteListBean.isIsReserve()) {
                    viewHolderMiaoBao.tvYuding.setText("预定" + imdQuoteListBean.getSupplyInfo());
                } else {
                    viewHolderMiaoBao.tvYuding.setText(imdQuoteListBean.getSupplyInfo());
                }
                if (imdQuoteListBean.isIsReserve()) {
                    viewHolderMiaoBao.tvYuding.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    viewHolderMiaoBao.tvYuding.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }
                viewHolderMiaoBao.tvWarrantyName.setText(imdQuoteListBean.getWarranty());
                //设置最优图标是否显示
                if (imdQuoteListBean.isMinPrice()) {
                    viewHolderMiaoBao.ivZuiyou.setVisibility(View.VISIBLE);
                } else {
                    viewHolderMiaoBao.ivZuiyou.setVisibility(View.GONE);
                }
                // The price column follows invoiceType, and each value is formatted through the
                // price template.
                if (invoiceType.equals("none")) {
                    viewHolderMiaoBao.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice()));
                } else if (invoiceType.equals("simple")) {
                    viewHolderMiaoBao.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice_simple()));
                } else if (invoiceType.equals("particular")) {
                    viewHolderMiaoBao.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice_particular()));
                }
                //设置供应商名称
                viewHolderMiaoBao.tvSupplierName.setText(imdQuoteListBean.getImUserList().get(0).getSupplierName());
                // The quote bean rides in the tag so addCar's callbacks can reset its in-cart flag
                // on failure.
                viewHolderMiaoBao.ivAddCar.setTag(imdQuoteListBean);

                // Quotes already in the cart get the enabled icon and no click handler, so the
                // card offers no second add.
                if (imdQuoteListBean.isAddCar()) {
                    viewHolderMiaoBao.ivAddCar.setImageResource(R.drawable.icon_inquiry_car_enable);
                } else {
                    viewHolderMiaoBao.ivAddCar.setImageResource(R.drawable.icon_inquiry_car_normal);
                    viewHolderMiaoBao.ivAddCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Proceeds only when FastClickUtil.isFastClick returns true. The
                            // in-cart flag is set before the request, so a redraw during the
                            // request shows the card as added; addCar resets it if the request is
                            // refused or fails.
                            if (FastClickUtil.isFastClick()) {
                                imdQuoteListBean.setAddCar(true);
                                addCar("1", String.valueOf(imdQuoteListBean.getProductId()), (ImageView) v);
                            }
                        }
                    });
                }
                viewHolderMiaoBao.ivCallSupplier.setTag(i);
                viewHolderMiaoBao.ivCallSupplier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No phone entry shows a toast, one is dialled directly, several open a
                        // list of name and number; list entries without a number do nothing when
                        // picked.
                        if (imdQuoteListBean.getPhoneList().size() == 0) {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        } else if (imdQuoteListBean.getPhoneList().size() == 1) {
                            String mobileNumber = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                            String username = imdQuoteListBean.getPhoneList().get(0).getUsername();
                            callToSuplier(mobileNumber, username);
                        } else {
                            String[] items = new String[imdQuoteListBean.getPhoneList().size()];
                            for (int i = 0; i < imdQuoteListBean.getPhoneList().size(); i++) {
                                items[i] = imdQuoteListBean.getPhoneList().get(i).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(i).getUserTel();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true).setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(which).getUserTel())) {
                                        callToSuplier(imdQuoteListBean.getPhoneList().get(which).getUserTel(), imdQuoteListBean.getPhoneList().get(which).getUsername());
                                    }
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                });
                // The row index is read from the close icon's tag when tapped, so the chat message
                // refers to the row as currently numbered.
                final ImageView deleteImage = inquiryCreateBeans.get(position).getViewHolderLeft().ivClose;
                viewHolderMiaoBao.ivChatSupplier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String partNoStr = "";
                        // Chat starts only with at least one IM user. The part text is the chosen
                        // result's group name, or its part name when that is empty, plus a space,
                        // then the part number, e.g. group G and number N give "G N".
                        if (imdQuoteListBean.getImUserList().size() == 0) {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        } else if (imdQuoteListBean.getImUserList().size() == 1) {
                            if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartGroupName())) {
                                partNoStr = inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartGroupName() + " ";
                            } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartName())) {
                                partNoStr = inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartName() + " ";
                            }
                            if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartNo())) {
                                partNoStr = partNoStr + inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartNo();
                            }
                            getEaseAccount(imdQuoteListBean.getImUserList().get(0).getUsername(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partNoStr, imdQuoteListBean.getProductUrl());
                        } else {
                            // With several IM users a list lets the user pick one, and the part
                            // text is built the same way for the picked entry.
                            String[] items = new String[imdQuoteListBean.getImUserList().size()];
                            for (int i = 0; i < imdQuoteListBean.getImUserList().size(); i++) {
                                items[i] = imdQuoteListBean.getImUserList().get(i).getSupplierUsername() + "  " + imdQuoteListBean.getImUserList().get(i).getSupplierUsername();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true).setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String partNoStr = "";
                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartGroupName())) {
                                        partNoStr = inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartGroupName() + " ";
                                    } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartName())) {
                                        partNoStr = inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartName() + " ";
                                    }
                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartNo())) {
                                        partNoStr = partNoStr + inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartNo();
                                    }
                                    getEaseAccount(imdQuoteListBean.getImUserList().get(which).getUsername(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partNoStr, imdQuoteListBean.getProductUrl());
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                });
                // Tapping the product name opens that product's detail by product id.
                viewHolderMiaoBao.tvPartName.setText(imdQuoteListBean.getName());//产品名称
                viewHolderMiaoBao.tvPartName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                        startActivity(intent);
                    }
                });
                viewHolderMiaoBao.tvPartNote.setText(imdQuoteListBean.getRemark());
                llMiaobao.addView(viewMiaobao);
            }
        }
        // Totals are refreshed after every redraw, including when the filtered list is empty.
        editPriceShow();
    }

    /**
     * Adds a quote's product to the cart with user, product, quantity, invoice type and vehicle
     * data, plus makeId when known. Success switches the button to the in-cart icon, removes its
     * handler and recounts; a refused or failed request resets the quote's in-cart flag through
     * the button's tag and shows the message.
     */
    private void addCar(String quantity, String productId, final ImageView addCarText) {
        Map<String, Object> map = new HashMap<>();
        map.put("garageUserId", userId);
        map.put("productId", productId);
        map.put("quantity", quantity);
        map.put("invoiceType", getInvoiceType());
        map.put("vehicleFullName", vehicleName);
        map.put("vin", vin);
        if (!TextUtils.isEmpty(vehicleMakeId)) {
            map.put("makeId", vehicleMakeId);
        }
        LogUtil.log(map.toString());
        new RestRequest.Builder().url("https://www.mall.example/api/carts/enquiry/immediately/add.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO resp) {
                        if (resp.isSuccess()) {
                            addCarText.setOnClickListener(null);
                            addCarText.setImageResource(R.drawable.icon_inquiry_car_enable);
                            showCardNum();
                        } else {
                            ((InquiryQuoteVO.DataBean) addCarText.getTag()).setAddCar(false);
                            Toast.makeText(context, resp.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ((InquiryQuoteVO.DataBean) addCarText.getTag()).setAddCar(false);
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * View holder for a right-hand card layout; the constructor binds each field to the matching
     * id inside the given view.
     */
    static class ViewHolderYima {
        @Bind(R.id.tv_part_name)
        TextView tvPartName;
        @Bind(R.id.tv_part_oem)
        TextView tvPartOem;
        @Bind(R.id.imageOne)
        ImageView imageOne;
        @Bind(R.id.deleteImageBtnOne)
        ImageButton deleteImageBtnOne;
        @Bind(R.id.imgLayout)
        RelativeLayout imgLayout;
        @Bind(R.id.ssssPriceText)
        TextView ssssPriceText;
        @Bind(R.id.moreItemLayout)
        LinearLayout moreItemLayout;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;
        @Bind(R.id.ll_miaobao_list)
        LinearLayout llMiaobaoList;
        @Bind(R.id.ll_child_root_view)
        LinearLayout llChildRootView;
        @Bind(R.id.jiemapeijianText)
        TextView jiemapeijianText;
        @Bind(R.id.singleItemLayout)
        LinearLayout singleItemLayout;

        ViewHolderYima(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * View holder for a left-hand row label, bound the same way.
     */
    static class ViewHolderLeft {
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.tv_inquiry_name)
        TextView tvInquiryName;
        @Bind(R.id.rl_title_layout)
        RelativeLayout rlTitleLayout;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;
        @Bind(R.id.tv_miaobao_num)
        TextView tvMiaobaoNum;
        @Bind(R.id.view_show_left)
        View viewShowLeft;

        ViewHolderLeft(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * View holder for one quote card, bound the same way.
     */
    static class ViewHolderMiaoBao {
        @Bind(R.id.tv_quality_name)
        TextView tvQualityName;
        @Bind(R.id.tv_yuding)
        TextView tvYuding;
        @Bind(R.id.tv_warranty_name)
        TextView tvWarrantyName;
        @Bind(R.id.iv_zuiyou)
        ImageView ivZuiyou;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.iv_call_supplier)
        ImageView ivCallSupplier;
        @Bind(R.id.iv_chat_supplier)
        ImageView ivChatSupplier;
        @Bind(R.id.iv_add_car)
        ImageView ivAddCar;
        @Bind(R.id.tv_supplier_name)
        TextView tvSupplierName;

        ViewHolderMiaoBao(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //呼叫供应商
    private void callToSuplier(final String usertel, final String username) {
        // ACTION_DIAL opens the dialer with the number filled in; placing the call is left to the
        // user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + usertel));
        startActivity(intent);
    }

    //打开与供应商的产品聊天
    private void getEaseAccount(String account, boolean isProductDetail, String title, String description, String priceStr, String imageUrl, String productNumber, String productUrl) {
        // Forwards to MyChatActivity.startProductChat; callers pass the product id as description
        // and the quote's price as priceStr.
        MyChatActivity.startProductChat(context, account, title, description, priceStr, imageUrl, productNumber, productUrl);
    }

    /**
     * Returns the fixed value "none"; the translate, quote search and add-to-cart requests send
     * it, while the invoiceType field only decides which price a card displays.
     */
    private String getInvoiceType() {
        return "none";
    }


    /**
     * Builds the supplier popup over supplierInfos and puts the tabs in the all-quotes state that
     * matches filterType 0. Picking a supplier switches to filterType 2 with its id, refilters,
     * marks only that supplier, closes the popup and shows its name on the tab.
     */
    private void initMiaobaoFilter() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_supplier_list_pop, null);
        ListView lvSupplier = (ListView) contentView.findViewById(R.id.lv_supplier);
        inquiryProductDetailVTwoSupplierAdapter = new InquiryProductDetailVTwoSupplierAdapter(this, supplierInfos);
        lvSupplier.setAdapter(inquiryProductDetailVTwoSupplierAdapter);
        lvSupplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterType = 2;
                filterSelectSupplierId = supplierInfos.get(position).getId();
                initDataFilter();
                // Clears the previous mark so the adapter shows a single selected supplier.
                for (int i = 0; i < supplierInfos.size(); i++) {
                    if (supplierInfos.get(i).isSelect()) {
                        supplierInfos.get(i).setSelect(false);
                    }
                }
                supplierpopupWindow.dismiss();
                supplierInfos.get(position).setSelect(true);
                inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
                tvBySupplier.setText(supplierInfos.get(position).getName());
            }
        });
        supplierpopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        supplierpopupWindow.setOutsideTouchable(true);
        supplierpopupWindow.setFocusable(true);
        supplierpopupWindow.update();
        tvAllBaojia.setSelected(true);
        tvOptimal.setSelected(false);
        tvBySupplier.setSelected(false);
        ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
    }
}
