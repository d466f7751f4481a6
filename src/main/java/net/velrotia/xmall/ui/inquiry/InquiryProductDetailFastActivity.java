/*
 * Shows one inquiry and the supplier bids on it, and lets the user filter those bids, select them,
 * and add them to the cart or buy them at once. initData fetches the detail and updataData fills
 * the list header and supplier popup, then calls initDataFilter, which fetches the detail again
 * and refills getImdQuoteList in place for the chosen tab. The addCar flag on each bid bean is the
 * shared selection state: subPrice totals it, the buy button copies it into inquiryCarTemBeanList,
 * and the add and buy requests send it. Adapter rows report taps through bus events handled by the
 * @Subscribe methods, so the activity registers with the bus in onCreate and unregisters in
 * onDestroy. A voice note is downloaded on a worker thread and handed to the main-thread Handler,
 * which shows its length and wires playback.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.InquiryProductDetailCarAdapter;
import net.velrotia.xmall.adapter.InquiryProductDetailVTwoAdapter;
import net.velrotia.xmall.adapter.InquiryProductDetailVTwoSupplierAdapter;
import net.velrotia.xmall.bean.InquiryCarTemBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCartNumEditEvent;
import net.velrotia.xmall.bus.event.InquiryEvent;
import net.velrotia.xmall.bus.event.SettlementBuyEvent;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.view.dialog.ConfirmDialogBuilder;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.InquiryProductAddCarVO;
import net.velrotia.xmall.vo.InquiryProductAddCarsVO;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

/**
 * The bus subscriber methods below receive events only between the register call in onCreate and
 * the unregister call in onDestroy.
 */
public class InquiryProductDetailFastActivity extends BaseActivity {

    /**
     * Passed as the flag of every RestRequest built here, so all of this screen's requests carry
     * the same tag.
     */
    private static final String TAG = InquiryProductDetailFastActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.carNumText)
    TextView carNumText;
    @Bind(R.id.gotoCarBtn)
    ImageView gotoCarBtn;
    @Bind(R.id.lv_inquiry_product_detail_list)
    ListView lvInquiryProductDetailList;
    @Bind(R.id.iv_car)
    ImageView ivCar;
    @Bind(R.id.tv_add_car)
    TextView tvAddCar;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.tv_price_total)
    TextView tvPriceTotal;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_show_price)
    TextView tvShowPrice;
    @Bind(R.id.rl_car_price_show)
    RelativeLayout rlCarPriceShow;
    @Bind(R.id.lv_car_list)
    ListView lvCarList;
    @Bind(R.id.selectCheckBox)
    CheckBox selectCheckBox;
    @Bind(R.id.rl_car)
    RelativeLayout rlCar;
    @Bind(R.id.v_empty_view)
    View vEmptyView;
    @Bind(R.id.ll_bottom_p)
    LinearLayout llBottomP;
    @Bind(R.id.ll_car_layout)
    LinearLayout llCarLayout;
    @Bind(R.id.ll_car_list)
    RelativeLayout llCarList;
    private ImageButton moreBtn;
    private Context context;
    private RelativeLayout soundLayout;
    private TextView soundTimeText;
    private ImageView mediaBtn;
    private MediaPlayer mMediaPlayer;
    /**
     * Last loaded inquiry detail, null until the first successful response. initDataFilter
     * replaces it with the filtered response, so after a filter its items are the same objects
     * that getImdQuoteList holds, and item and bid indices match between the two.
     */
    private InquiryProductDetailVTwoVO data;
    /**
     * Read from the launching intent and formatted into the detail and cancel URLs; it is inserted
     * as is.
     */
    private String inquiryId;
    private PopupWindow popupWindow;
    private View viewPop;
    private RelativeLayout toMessageBtn;
    private LinearLayout toHomeBtn;
    private ImageView noticeImg;
    /**
     * Format resource taken with a single argument, the two-decimal total, by calPrice.
     */
    private String priceStr;
    /**
     * One progress dialog shared by most requests; each request shows it in onStart and dismisses
     * it in onFinish only if it is still showing.
     */
    private ProgressDialog dialog;
    private LinearLayout toBaojiadanShare;
    private LinearLayout toInquiryShare;
    private View toInquiryView;
    private LinearLayout toCancelInquiry;

    /**
     * Holds the header views bound by ButterKnife; created once in initUI and reused on every
     * reload.
     */
    private ViewHolder viewHolder;
    /**
     * HTML template: %1$s is followed by %2$s in red inside parentheses.
     */
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";
    /**
     * Backing list of the bid adapter. It is always cleared and refilled in place rather than
     * reassigned, so the adapter keeps pointing at the same list object.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> getImdQuoteList = new ArrayList<>();
    private InquiryProductDetailVTwoAdapter inquiryProductDetailVTwoAdapter;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView tv_clean_car;
    /**
     * HTML template shown through Html.fromHtml. %1$s is the unit count and %2$s the two-decimal
     * total, both rendered in red, with the total prefixed by the &#165; entity.
     */
    private String priceShow = "合计 <font color='red'>%1$s</font> 件     <font color='red'>&#165;%2$s</font>（不含运费）";
    /**
     * Replaced by the server's list on every load; the supplier popup adapter and its click
     * handler read whatever this field holds at that moment.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos = new ArrayList<>();
    private  InquiryProductDetailVTwoSupplierAdapter inquiryProductDetailVTwoSupplierAdapter;
    /**
     * Two decimals with at least one integer digit: 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> itemsBeanList;
    /**
     * Stored user id from preferences, 0 when absent; sent as garageUserId by addCar.
     */
    private long userId;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    private PopupWindow supplierpopupWindow;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Supplier contacts from the detail, read by showSupplierInfo for its contact dialogs and
     * buttons.
     */
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    /**
     * Index into matchSupplierList chosen in the contact dialog; it starts at 0, so the first
     * supplier is used until the user picks another.
     */
    private int whichSupplier;

    private InquiryProductDetailCarAdapter inquiryProductDetailCarAdapter;
    /**
     * Rows of the buy panel. The buy button rebuilds them from the selected bids with cartItemId 0
     * and quantity 1; addCar adds rows that carry real cart item ids.
     */
    private List<InquiryCarTemBean> inquiryCarTemBeanList = new ArrayList<>();
    /**
     * Cart item count last reported by the server; drives the badge on the cart icon.
     */
    private int totalCarNum;
    /**
     * Stored garage id as a string, "0" when the preference is missing; sent as memberId to the
     * cart endpoints.
     */
    private String garageId;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages from the voice download thread are handled on the UI thread where views may be
     * touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case I:
                    // 设置语音文件时间
                    String second = (String) msg.obj;
                    // The text is the rounded duration from getAudioTime; the layout becomes
                    // visible only once it is known.
                    soundTimeText.setText(second);
                    soundLayout.setVisibility(View.VISIBLE);
                    break;
                case II:
                    // 播放语音文件
                    final String fileName_ = (String) msg.obj;
                    // This listener replaces the "downloading" toast listener set in updataData,
                    // so taps play audio only after the file is ready.
                    final Audio audio = new Audio(mediaBtn, fileName_,
                            true);
                    soundLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            audio.play();
                        }
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * ButterKnife.bind must run before initUI because initUI reads the bound views, and initUI
     * must run before initData because the request callbacks use the dialog, adapters and header
     * holder it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_detail_fast);
        BusProvider.getBus().register(this);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
    }

    /**
     * Fetches the whole detail again and filters bids on the client. sort 0 keeps every bid, 1
     * keeps only bids flagged isMinPrice, and 2 keeps only bids whose supplier id equals id; id is
     * read only for sort 2, and any other sort leaves getImdQuoteList as it was. Because the list
     * is rebuilt from fresh server data, the user's selection flags are dropped on each call.
     */
    private void initDataFilter(final int sort, long id) {
        String urlRequest = "https://www.mall.example/api/enquiry/detail/%1$s.jhtml";

        String url = String.format(urlRequest, inquiryId);

        RestRequest request = (new RestRequest.Builder()).url(url).method(1).clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquiryProductDetailVTwoVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO result) {
                if (result.isSuccess()) {
                    // Assigned before the trimming below; since the bid lists are pruned in place,
                    // data ends up holding the filtered lists too.
                    data = result;
                    if (sort == 0) {
                        getImdQuoteList.clear();
                        getImdQuoteList.addAll(data.getData().getItems());
                    }else if (sort == 1){
                        for (int i = 0; i < result.getData().getItems().size(); i++) {
                            // Walking j downward means removing index j never shifts a bid that is
                            // still to be checked. Bids [A min, B, C min] give j=2 keep, j=1
                            // remove B, j=0 keep, leaving [A, C].
                            for (int j = result.getData().getItems().get(i).getBidList().size()-1; j >= 0 ; j--) {
                                if (!result.getData().getItems().get(i).getBidList().get(j).isMinPrice()){
                                    result.getData().getItems().get(i).getBidList().remove(j);
                                }
                            }
                        }
                        getImdQuoteList.clear();
                        getImdQuoteList.addAll(result.getData().getItems());
                    }else if(sort == 2){
                        for (int i = 0; i < result.getData().getItems().size(); i++) {
                            for (int j = result.getData().getItems().get(i).getBidList().size()-1; j >= 0 ; j--) {
                                // Same backward removal, keeping only bids from the supplier
                                // picked in the popup.
                                if (result.getData().getItems().get(i).getBidList().get(j).getSupplierId() != id){
                                    result.getData().getItems().get(i).getBidList().remove(j);
                                }
                            }
                        }
                        getImdQuoteList.clear();
                        getImdQuoteList.addAll(result.getData().getItems());
                    }
                    inquiryProductDetailVTwoAdapter.notifyDataSetChanged();
                    // Passing true re-syncs the select-all checkbox with the freshly loaded,
                    // unselected bids.
                    subPrice(true);
                } else {
                    Toast.makeText(InquiryProductDetailFastActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryProductDetailFastActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this destroyed screen; the shared media
        // player is released with it.
        BusProvider.getBus().unregister(this);
        mMediaPlayer.release();
    }


    private void initUI() {
        context = this;
        priceStr = getResources().getString(R.string.price);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        itemsBeanList = new ArrayList<>();

        getIntent().getStringExtra("inquiryType");
        inquiryId = getIntent().getStringExtra("inquiryId");

        // A missing preference yields the string "0", which is then sent as memberId.
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        userId = PreferenceUtil.getInstance(this).get().getLong("userId", 0);

        // The header is inflated once and its views are kept for every later updataData call.
        View header = View.inflate(this, R.layout.layout_inquiry_product_detail_fast_head, null);
        viewHolder = new ViewHolder(header);

        viewHolder.tvAllBaojia.setOnClickListener(new HeaderOnClickListener());
        viewHolder.tvOptimal.setOnClickListener(new HeaderOnClickListener());
        viewHolder.rlBySupplier.setOnClickListener(new HeaderOnClickListener());

        // The all-bids tab starts selected to match the unfiltered load that updataData triggers.
        viewHolder.tvAllBaojia.setSelected(true);


        // Added before setAdapter, which older platform versions require for header views; list
        // positions are therefore offset by one for the header.
        lvInquiryProductDetailList.addHeaderView(header);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull to refresh reruns the full load; initData's onStart skips the full-screen loader
        // while the spinner is active.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData();
                    }
                });

        // The adapter keeps a reference to getImdQuoteList, which is why that list is only ever
        // refilled in place.
        inquiryProductDetailVTwoAdapter = new InquiryProductDetailVTwoAdapter(this, getImdQuoteList,true);

        lvInquiryProductDetailList.setAdapter(inquiryProductDetailVTwoAdapter);
        // These are the same header views that ViewHolder binds, looked up again; the Handler and
        // updataData work on these references.
        soundLayout = (RelativeLayout) header.findViewById(R.id.soundLayout);
        soundTimeText = (TextView) header.findViewById(R.id.soundTimeText);
        mediaBtn = (ImageView) header.findViewById(R.id.mediaBtn);
        // One player shared by every Audio instance, so starting a clip stops or resets any
        // earlier one; it is released in onDestroy.
        mMediaPlayer = new MediaPlayer();

        // Overflow menu from moreBtn. Inquiry sharing and its divider stay hidden here, and the
        // cancel entry is shown or hidden per load by updataData according to the inquiry type.
        viewPop = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_pop, null);
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);
        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);
        toBaojiadanShare = (LinearLayout) viewPop.findViewById(R.id.toBaojiadanShare);
        toInquiryShare = (LinearLayout) viewPop.findViewById(R.id.toInquiryShare);
        toCancelInquiry = (LinearLayout) viewPop.findViewById(R.id.toCancelInquiry);
        toInquiryView = viewPop.findViewById(R.id.toInquiryView);
        toInquiryView.setVisibility(View.GONE);
        toInquiryShare.setVisibility(View.GONE);
        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());
        toBaojiadanShare.setOnClickListener(new PopWinOnclick());
        toCancelInquiry.setOnClickListener(new PopWinOnclick());

        // A background drawable plus outside-touchable lets a tap outside close the menu; older
        // platform versions ignore outside touches on a popup with no background.
        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Found directly rather than bound; its click goes through PopWinOnclick, which toggles
        // the menu.
        moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new PopWinOnclick());




        // Tapping the cart bar opens the panel through the buy button's first step. Closing it
        // restores the price row and puts the buy button back to its first-step label.
        rlCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llCarList.getVisibility() == View.GONE) {
                    tvBuy.performClick();
                } else {
                    llCarList.setVisibility(View.GONE);
                    rlCarPriceShow.setVisibility(View.VISIBLE);
                    tvBuy.setText("立即购买");
                }
            }
        });
        // Tapping the dimmed area while the panel is hidden only reveals the list, leaving the
        // price row and label untouched; while the panel is visible it closes it the same way the
        // cart bar does.
        vEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llCarList.getVisibility() == View.GONE) {
                    llCarList.setVisibility(View.VISIBLE);
                } else {
                    llCarList.setVisibility(View.GONE);
                    rlCarPriceShow.setVisibility(View.VISIBLE);
                    tvBuy.setText("立即购买");
                }
            }
        });
        // Header row of the buy panel list; tv_clean_car in it shows the item count and total
        // written by subPrice and subPriceSeletment.
        View headerCarView = View.inflate(this, R.layout.layout_inquiry_product_detail_car_header, null);
        tv_clean_car = (TextView) headerCarView.findViewById(R.id.tv_clean_car);

        lvCarList.addHeaderView(headerCarView);

        // Two-step buy button. With the panel hidden, it copies every selected bid into
        // inquiryCarTemBeanList and opens the panel; with the panel visible, it sends the rows,
        // with any edited quantities, to the cart and moves on to checkout.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are rebuilt on every first tap, so quantities edited in an earlier open of
                // the panel are discarded.
                if (llCarList.getVisibility() == View.GONE) {
                    inquiryCarTemBeanList.clear();
                    for (int i = 0; i < getImdQuoteList.size(); i++) {
                        for (int j = 0; j<getImdQuoteList.get(i).getBidList().size(); j++) {
                            if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()) {
                                InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean bidListBean = getImdQuoteList.get(i).getBidList().get(j);
                                InquiryCarTemBean inquiryCarTemBean = new InquiryCarTemBean();
                                // Zero marks a row that is not yet a cart item; the real cart item
                                // ids arrive only in addCars' response.
                                inquiryCarTemBean.setCartItemId(0);
                                inquiryCarTemBean.setProductName(bidListBean.getName());
                                inquiryCarTemBean.setProductId(bidListBean.getProductId());
                                inquiryCarTemBean.setReserve(bidListBean.isReserve());
                                inquiryCarTemBean.setSupplyInfo(bidListBean.getSupplyInfo());
                                inquiryCarTemBean.setBrandName(bidListBean.getBrandName());
                                inquiryCarTemBean.setQualityText(bidListBean.getQualityText());
                                inquiryCarTemBean.setWarrantyName(bidListBean.getWarrantyName());
                                inquiryCarTemBean.setPrice(bidListBean.getPrice());
                                inquiryCarTemBean.setEnquiryBidId(bidListBean.getId());
                                inquiryCarTemBean.setNum(1);
                                inquiryCarTemBeanList.add(inquiryCarTemBean);
                            }
                        }
                    }

                    inquiryProductDetailCarAdapter.notifyDataSetChanged();
                    tvCarNum.setText(String.valueOf(inquiryCarTemBeanList.size()));

                    // With nothing selected the panel stays closed and a toast asks for at least
                    // one item; two selected bids at 10 and 25.5 give two rows and "2" in
                    // tvCarNum.
                    if (inquiryCarTemBeanList.size() != 0) {
                        if (llCarList.getVisibility() == View.GONE) {
                            llCarList.setVisibility(View.VISIBLE);
                            rlCarPriceShow.setVisibility(View.GONE);
                            tvBuy.setText("确认购买");
                        }
                    }else {
                        showToast("请至少选择一件商品");
                    }
                    // false leaves the select-all checkbox as it is while the totals are redrawn.
                    subPrice(false);
                } else {
                    // Each row becomes {enquiryBidId, quantity}, carrying the quantity edited
                    // through onEditNum rather than the default 1.
                    List<Map<String,Object>> datas = new ArrayList<>();
                    for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
                        Map<String,Object> map = new HashMap<>();
                        map.put("enquiryBidId",inquiryCarTemBeanList.get(i).getEnquiryBidId());
                        map.put("quantity", inquiryCarTemBeanList.get(i).getNum());
                        datas.add(map);
                    }
                    Map<String,List<Map<String,Object>>> requestMap = new HashMap<>();
                    requestMap.put("enquiryBidList",datas);

                    // true makes addCars open the settlement screen with the returned cart item
                    // ids instead of only toasting.
                    addCars(requestMap,true);
                }
            }
        });

        // Adds every selected bid to the cart with quantity 1 without opening the panel.
        tvAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enquiryBidIds = "";
                List<Map<String,Object>> datas = new ArrayList<>();
                for (int i = 0; i < getImdQuoteList.size(); i++) {
                    for (int j = 0; j<getImdQuoteList.get(i).getBidList().size(); j++) {
                        if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()) {
                            enquiryBidIds += getImdQuoteList.get(i).getBidList().get(j).getId() + ",";
                            Map<String,Object> map = new HashMap<>();
                            map.put("enquiryBidId",getImdQuoteList.get(i).getBidList().get(j).getId());
                            map.put("quantity", 1);
                            datas.add(map);
                        }
                    }
                }
                // An empty selection sends no request and shows a toast.
                if (datas.size() != 0){
                    Map<String,List<Map<String,Object>>> requestMap = new HashMap<>();
                    requestMap.put("enquiryBidList",datas);
                    addCars(requestMap,false);
                }else {
                    showToast("请至少选择一件商品");
                }
            }
        });
        // Only a click listener is used, so the setChecked calls in subPrice, which fire
        // checked-change listeners but not click listeners, never cascade into selecting every
        // bid.
        selectCheckBox.setOnCheckedChangeListener(null);
        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < getImdQuoteList.size(); i++) {
                    for (int j = 0; j<getImdQuoteList.get(i).getBidList().size(); j++) {
                        // Expired and out-of-stock bids keep their flag, so select-all affects
                        // only bids that can be bought.
                        if(!getImdQuoteList.get(i).getBidList().get(j).isExpired() && !getImdQuoteList.get(i).getBidList().get(j).isOutStockQuote()) {
                            getImdQuoteList.get(i).getBidList().get(j).setAddCar(selectCheckBox.isChecked());
                        }
                    }
                }
                inquiryProductDetailVTwoAdapter.notifyDataSetChanged();
                subPrice(false);

            }
        });

        // Created once; addCar checks for null again before using it.
        if (inquiryProductDetailCarAdapter == null) {
            inquiryProductDetailCarAdapter = new InquiryProductDetailCarAdapter(this, inquiryCarTemBeanList);
            lvCarList.setAdapter(inquiryProductDetailCarAdapter);
        }
    }

    /**
     * Posts the bid list as JSON to the bulk cart endpoint. ishave false is the add-to-cart path
     * and only toasts; true is the buy path and opens settlement. In both cases the requested bids
     * are marked carted and the badge is taken from the response.
     */
    private void addCars(Map<String, List<Map<String, Object>>> requestMap, boolean ishave) {

        RestRequest request = (new RestRequest.Builder()).url("https://www.mall.example/api/carts/enquiry/adds.jhtml").method(3).clazz(InquiryProductAddCarsVO.class).flag(TAG).paramJSON(requestMap).setContext(this).build();
        request.request(new RestCallback<InquiryProductAddCarsVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryProductAddCarsVO result) {
                if (result.isSuccess()) {
                    // A successful response with no rows counts as failure; only the add-to-cart
                    // path reports it.
                    if (result.getData() != null && result.getData().size() != 0) {
                        if (!ishave) {//false
                            showToast("加入购物车成功");
                        }else {
                            // Returned ids are joined with a trailing comma, so ids 7 and 9 give
                            // "7,9,", which is passed to the settlement screen.
                            String cartItemIds = "";
                            if (result != null && result.getData() != null && result.getData().size() != 0) {
                                for (int i = 0; i < result.getData().size(); i++) {
                                    cartItemIds += result.getData().get(i).getCartItemId() + ",";
                                }
                            }
                            Intent intent = new Intent(InquiryProductDetailFastActivity.this, SettlementActivity.class);
                            intent.putExtra("cartItemIds", cartItemIds);
                            startActivity(intent);
                            llCarList.setVisibility(View.GONE);
                            rlCarPriceShow.setVisibility(View.VISIBLE);
                            tvBuy.setText("立即购买");
                        }

                        // Any bid whose id matches a requested enquiryBidId is flagged carted,
                        // checked against every request entry.
                        for (int i = 0; i < getImdQuoteList.size(); i++) {
                            for (int j = 0; j<getImdQuoteList.get(i).getBidList().size(); j++) {
                                for (int k = 0; k<requestMap.get("enquiryBidList").size(); k++) {
                                    // The map values were stored from getId(), so the cast
                                    // recovers the same id for comparison.
                                    if (getImdQuoteList.get(i).getBidList().get(j).getId() == (int)requestMap.get("enquiryBidList").get(k).get("enquiryBidId")){
                                        getImdQuoteList.get(i).getBidList().get(j).setCarted(true);
                                    }
                                }
                            }
                        }
                        inquiryProductDetailVTwoAdapter.notifyDataSetChanged();

                        // The cart total is read from the last returned row's cartItemNum.
                        totalCarNum = result.getData().get(result.getData().size() - 1).getCartItemNum();
                        if (totalCarNum > 0) {
                            carNumText.setVisibility(View.VISIBLE);
                            carNumText.setText(String.valueOf(totalCarNum));
                        } else {
                            carNumText.setVisibility(View.GONE);
                        }
                    } else {
                        if (!ishave) {//false
                            showToast("加入购物车失败");
                        }
                    }

                } else {
                    Toast.makeText(InquiryProductDetailFastActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryProductDetailFastActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sums quantity times price over the panel rows; rows 2 × 10 and 1 × 5.5 give 25.5, shown as
     * "25.50" through priceStr.
     */
    private void calPrice() {
        double priceTotal = 0;
        for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
            priceTotal += inquiryCarTemBeanList.get(i).getNum() * inquiryCarTemBeanList.get(i).getPrice();
        }
        tvPriceTotal.setText("合计：" + String.format(priceStr, df.format(priceTotal)));
    }

    /**
     * Back with the panel open closes the panel and returns true, consuming the key so the
     * activity is not finished; any other key, or back with the panel closed, takes the default
     * path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackKey;
        if (keyCode == KeyEvent.KEYCODE_BACK && llCarList.getVisibility() == View.VISIBLE) {
            llCarList.setVisibility(View.GONE);
            rlCarPriceShow.setVisibility(View.VISIBLE);
            tvBuy.setText("立即购买");
            isBackKey = true;
        } else {
            isBackKey = super.onKeyDown(keyCode, event);
        }
        return isBackKey;
    }

    /**
     * The event reuses width as the action, 1 to decrease and 2 to increase, and height as the row
     * index. Only the local row changes; no request is sent. A quantity of 3 with width 1 becomes
     * 2, a quantity of 1 stays 1 with a toast, and any other width is ignored.
     */
    @Subscribe
    public void onEditNum(InquiryCartNumEditEvent dimensionPair) {
        if (dimensionPair.width == 1) {
            if (inquiryCarTemBeanList.get(dimensionPair.height).getNum() != 1) {
                inquiryCarTemBeanList.get(dimensionPair.height).setNum(inquiryCarTemBeanList.get(dimensionPair.height).getNum()-1);
                inquiryProductDetailCarAdapter.notifyDataSetChanged();
                subPriceSeletment();
            }else {
                showToast("不能再小了");
            }
        } else if (dimensionPair.width == 2) {
            inquiryCarTemBeanList.get(dimensionPair.height).setNum(inquiryCarTemBeanList.get(dimensionPair.height).getNum()+1);
            inquiryProductDetailCarAdapter.notifyDataSetChanged();
            subPriceSeletment();
        }

    }


    /**
     * Totals the panel rows with their quantities and writes only the panel header: price 10 at
     * quantity 2 plus 5.5 at quantity 1 give "3" items and "25.50".
     */
    private void subPriceSeletment() {
        double priceTotal = 0;
        int num = 0;
        for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
            priceTotal += inquiryCarTemBeanList.get(i).getPrice()*inquiryCarTemBeanList.get(i).getNum();
            num += inquiryCarTemBeanList.get(i).getNum();
        }
        tv_clean_car.setText(Html.fromHtml(String.format(priceShow, num, df.format(priceTotal))));
    }

    /**
     * Deletes every panel row from the server cart, sending their cart item ids joined with
     * trailing commas as delIdArray and an empty cartItemIdArray.
     */
    private void updateCheckAndNum() {
        String cartItemIds = "";
        for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
            cartItemIds += inquiryCarTemBeanList.get(i).getCartItemId() + ",";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memberId",String.valueOf(garageId));
        map.put("cartItemIdArray", "");
        map.put("delIdArray", cartItemIds);
        getDeleteData(map,"https://www.mall.example/api/carts/deletes.jhtml");
    }

    /**
     * On success it empties the panel, hides the panel and the whole cart bar, clears every
     * selection in data, and sets the badge from the cart the server returns. A response with
     * isSuccess false changes nothing on screen.
     */
    private void getDeleteData(Map<String, Object> map, String url) {

        RestRequest request = (new RestRequest.Builder()).url(url).params(map).method(2).clazz(CarVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<CarVO>() {
            @Override
            public void onStart() {
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onSuccess(CarVO result) {
                if (result.isSuccess()) {
                    inquiryCarTemBeanList.clear();

                    if (llCarList.getVisibility() == View.VISIBLE) {
                        llCarList.setVisibility(View.GONE);
                        tvBuy.setText("立即购买");
                    }
                    // The whole bar goes away, not only the list, because nothing is left to buy.
                    llCarLayout.setVisibility(View.GONE);
                    inquiryProductDetailCarAdapter.notifyDataSetChanged();

                    // Clearing flags on data also clears them in getImdQuoteList, since both hold
                    // the same bid objects.
                    for (int i = 0; i < data.getData().getItems().size(); i++) {
                        for (int j = 0; j<data.getData().getItems().get(i).getBidList().size(); j++) {
                            if (data.getData().getItems().get(i).getBidList().get(j).isAddCar()) {
                                data.getData().getItems().get(i).getBidList().get(j).setAddCar(false);
                            }
                        }
                    }
                    inquiryProductDetailVTwoAdapter.notifyDataSetChanged();

                    totalCarNum = result.getData().getCart().getCartItems().size();
                    if (totalCarNum > 0) {
                        carNumText.setVisibility(View.VISIBLE);
                        carNumText.setText(String.valueOf(totalCarNum));
                    } else {
                        carNumText.setVisibility(View.GONE);
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Exception error) {
                showToast(error.getMessage());
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the panel rows' cart item ids to the cart list endpoint; type 2 opens settlement on
     * success, and position -1 is not read for that type.
     */
    private void loadData() {
        String cartItemIds = "";
        for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
            cartItemIds += inquiryCarTemBeanList.get(i).getCartItemId() + ",";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memberId",String.valueOf(garageId));
        map.put("cartItemIdArray", cartItemIds);
        getData(map, "https://www.mall.example/api/carts/list.jhtml",-1,0,2);
    }

    /**
     * Asks the server to set one cart item's quantity; getData applies the quantity to row which
     * only after the server accepts it.
     */
    private void updateCheckAndNum(String cartItemIds,int cartItemId,int quantity, int which){
        Map<String, Object> map = new HashMap<>();
        map.put("memberId",String.valueOf(garageId));
        map.put("cartItemIdArray", cartItemIds);
        map.put("cartItemId", String.valueOf(cartItemId));
        map.put("quantity", String.valueOf(quantity));

        getData(map,"https://www.mall.example/api/carts/edit.jhtml",which,quantity,1);
    }
    /**
     * Shared cart request. type 1 sets the row's quantity and recalculates, 2 opens settlement,
     * and 3 removes the row, closes the panel when it empties, and clears every bid selection.
     * Every type then refreshes the badge from the returned cart; position must be a valid row
     * index for types 1 and 3.
     */
    private void getData(Map<String, Object> map, String url,int position,int num,int type) {

        RestRequest request = (new RestRequest.Builder()).url(url).params(map).method(2).clazz(CarVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<CarVO>() {
            @Override
            public void onStart() {
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onSuccess(CarVO result) {
                if (result.isSuccess()) {
                    // The quantity comes from the caller, so the row reflects what was sent rather
                    // than a value read back from the response.
                    if (type == 1) {
                        inquiryCarTemBeanList.get(position).setNum(num);
                        inquiryProductDetailCarAdapter.notifyDataSetChanged();
                        calPrice();
                    } else  if (type == 2) {
                        Intent intent = new Intent(InquiryProductDetailFastActivity.this, SettlementActivity.class);
                        startActivity(intent);
                    } else  if (type == 3) {
                        // Removing the row shifts the later rows down by one, so positions held
                        // elsewhere for those rows are stale afterwards.
                        inquiryCarTemBeanList.remove(position);
                        inquiryProductDetailCarAdapter.notifyDataSetChanged();
                        if (inquiryCarTemBeanList.size() == 0){
                            if (llCarList.getVisibility() == View.VISIBLE) {
                                llCarList.setVisibility(View.GONE);
                                tvBuy.setText("立即购买");
                            }
                            llCarLayout.setVisibility(View.GONE);
                        }
                        calPrice();
                        tvCarNum.setText(String.valueOf(inquiryCarTemBeanList.size()));
                        for (int i = 0; i < data.getData().getItems().size(); i++) {
                            for (int j = 0; j<data.getData().getItems().get(i).getBidList().size(); j++) {
                                if (data.getData().getItems().get(i).getBidList().get(j).isAddCar()) {
                                    data.getData().getItems().get(i).getBidList().get(j).setAddCar(false);
                                }
                            }
                        }
                        inquiryProductDetailVTwoAdapter.notifyDataSetChanged();
                    }
                    // Runs for every type, so the badge always matches the cart returned by this
                    // call.
                    totalCarNum = result.getData().getCart().getCartItems().size();
                    if (totalCarNum > 0) {
                        carNumText.setVisibility(View.VISIBLE);
                        carNumText.setText(String.valueOf(totalCarNum));
                    } else {
                        carNumText.setVisibility(View.GONE);
                    }

                    return;
                }
            }

            @Override
            public void onFailure(Exception error) {
                showToast(error.getMessage());
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * ButterKnife binds the fields by id inside the header view passed to the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.baoxianImg)
        ImageView baoxianImg;
        @Bind(R.id.vehicleNameText)
        TextView vehicleNameText;
        @Bind(R.id.tv_invoice_type_show)
        TextView tvInvoiceTypeShow;
        @Bind(R.id.iv_copy_inquiry)
        ImageView ivCopyInquiry;
        @Bind(R.id.tv_inquiry_description_show)
        TextView tvInquiryDescriptionShow;
        @Bind(R.id.tv_vin)
        TextView tvVin;
        @Bind(R.id.tv_inquiry_man_contact_name)
        TextView tvInquiryManContactName;
        @Bind(R.id.tv_inquiry_car_num)
        TextView tvInquiryCarNum;
        @Bind(R.id.tv_inquiry_sn)
        TextView tvInquirySn;
        @Bind(R.id.tv_all_baojia)
        TextView tvAllBaojia;
        @Bind(R.id.tv_optimal)
        TextView tvOptimal;
        @Bind(R.id.rl_by_supplier)
        RelativeLayout rlBySupplier;
        @Bind(R.id.inquiryOrderStatusText)
        TextView inquiryOrderStatusText;
        @Bind(R.id.shopNameText)
        TextView shopNameText;
        @Bind(R.id.supplierMemberNameText)
        TextView supplierMemberNameText;
        @Bind(R.id.complainPhoneText)
        TextView complainPhoneText;
        @Bind(R.id.iv_item_call)
        ImageView ivItemCall;
        @Bind(R.id.iv_item_call_complain)
        ImageView ivItemCallComplain;
        @Bind(R.id.iv_item_chat)
        ImageView ivItemChat;
        @Bind(R.id.supplierNameText)
        TextView supplierNameText;
        @Bind(R.id.supplierLayout)
        LinearLayout supplierLayout;
        @Bind(R.id.supplierLayoutShow)
        LinearLayout supplierLayoutShow;
        @Bind(R.id.tv_inquiry_description)
        TextView tvInquiryDescription;
        @Bind(R.id.iv_by_supplier)
        ImageView ivBySupplier;
        @Bind(R.id.tv_by_supplier)
        TextView tvBySupplier;
        @Bind(R.id.imageNoneText)
        TextView imageNoneText;
        @Bind(R.id.imageOne)
        ImageView imageOne;
        @Bind(R.id.imageTwo)
        ImageView imageTwo;
        @Bind(R.id.imageThree)
        ImageView imageThree;
        @Bind(R.id.image4)
        ImageView image4;
        @Bind(R.id.image5)
        ImageView image5;
        @Bind(R.id.image6)
        ImageView image6;
        @Bind(R.id.image7)
        ImageView image7;
        @Bind(R.id.image8)
        ImageView image8;
        @Bind(R.id.image9)
        ImageView image9;
        @Bind(R.id.imageLayout)
        LinearLayout imageLayout;
        @Bind(R.id.llImageLayout)
        LinearLayout llImageLayout;
        @Bind(R.id.infoShowText)
        TextView infoShowText;
        @Bind(R.id.mediaBtn)
        ImageView mediaBtn;
        @Bind(R.id.soundTimeText)
        TextView soundTimeText;
        @Bind(R.id.soundLayout)
        RelativeLayout soundLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One listener shared by the menu entries and moreBtn, dispatching on the clicked view's id.
     */
    class PopWinOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.toHomeBtn:
                    Intent intent = new Intent(InquiryProductDetailFastActivity.this, MainActivity.class);
                    // Opens the main screen with extra cart=101 and finishes this one, so back
                    // does not return here.
                    intent.putExtra("cart", 101);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.toMessageBtn:
                    // The notice dot is hidden as soon as the user goes to messages; onResume sets
                    // it again from the real count.
                    noticeImg.setVisibility(View.INVISIBLE);
                    Intent intent1 = new Intent(InquiryProductDetailFastActivity.this, MessageActivity.class);
                    intent1.putExtra("status", ConstUtil.hxStatus);
                    startActivity(intent1);
                    break;
                case R.id.moreBtn:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, 0, 0);
                    }
                    break;
                // Ids of selected bids are joined with trailing commas, for example "12,15,", and
                // passed as selectId together with type "fast".
                case R.id.toBaojiadanShare:
                    String selectedId = "";
                    for (int i = 0; i < getImdQuoteList.size(); i++) {
                        for (int j = 0; j<getImdQuoteList.get(i).getBidList().size(); j++) {
                            if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()) {
                                selectedId += getImdQuoteList.get(i).getBidList().get(j).getId() + ",";
                            }
                        }
                    }

                    Intent intent3 = new Intent(InquiryProductDetailFastActivity.this, InquiryOwnerBaojiadanShareActivity.class);
                    intent3.putExtra("inquiryId", inquiryId);
                    intent3.putExtra("type","fast");
                    intent3.putExtra("selectId",selectedId);
                    startActivity(intent3);
                    break;
                case R.id.toCancelInquiry:
                    // The menu closes before the confirm dialog. Cancelling is offered only while
                    // the status is not closed, and not before the first load.
                    popupWindow.dismiss();
                    if (data == null) {
                        break;
                    }
                    if (!TextUtils.equals(data.getData().getStatusX(), "closed")) {
                        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(InquiryProductDetailFastActivity.this);
                        builder.setMessage("确定取消整单的询货？");
                        builder.setNegativeButton("取消", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setPositiveButton("确定", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        cancelInquiryAll();
                                    }
                                });
                        builder.create().show();
                    }else {
                        showToast("当前询货单已结束");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The unread dot is refreshed before super.onResume and the cart badge after it, so both are
     * current whenever the user comes back, for example from the cart or settlement screens.
     */
    @Override
    public void onResume() {
        updateUnreadLabel();
        super.onResume();

        initCarNum();
    }

    /**
     * Any exception from the message count lookup is printed and the dot keeps its current state.
     */
    private void updateUnreadLabel() {
        try {
            int count = TencentMessageNumUtil.getAllMessageNum();
            updateUnreadLabel(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so the menu layout does not shift when it
     * appears.
     */
    public void updateUnreadLabel(int count) {
        // refresh unread count
        if (count > 0) {
            noticeImg.setVisibility(View.VISIBLE);

        } else {
            noticeImg.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Loads the detail and hands it to updataData. The full-screen loader replaces the list only
     * when the load was not started by pull to refresh, and onFinish undoes whichever indicator
     * was used, on success or failure alike.
     */
    private void initData() {
        String urlRequest = "https://www.mall.example/api/enquiry/detail/%1$s.jhtml";

        String url = String.format(urlRequest, inquiryId);


        RestRequest request = (new RestRequest.Builder()).url(url).method(1).clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquiryProductDetailVTwoVO>() {

            @Override
            public void onStart() {
                LogUtil.log("" + (acLoding.getVisibility() == View.VISIBLE));
                // While the refresh spinner is running the list stays visible, so the user keeps
                // seeing the old data.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                }
                LogUtil.log("" + (acLoding.getVisibility() == View.VISIBLE));
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO result) {
                if (result.isSuccess()) {
                    updataData(result);
                } else {
                    Toast.makeText(InquiryProductDetailFastActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryProductDetailFastActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                // Both checks run independently, since a load can start with either the
                // full-screen loader or the spinner.
                if (swipeRefreshLayout.getVisibility() == View.GONE) {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    acLoding.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Fills the header, rebuilds the supplier popup, resets the tabs to all bids, and starts an
     * unfiltered reload through initDataFilter. It also loads images and the voice note and
     * decides whether the cart bar is shown.
     */
    private void updataData(final InquiryProductDetailVTwoVO result) {
        //显示
        if (TextUtils.equals(result.getData().getType(), "quickEnquiry")) {
            // The cancel menu entry exists only for inquiries of type "quickEnquiry".
            toCancelInquiry.setVisibility(View.VISIBLE);
        } else {
            toCancelInquiry.setVisibility(View.GONE);
        }

        if (result.getData().isInsuranceEnquiry()) {
            viewHolder.baoxianImg.setVisibility(View.VISIBLE);

            viewHolder.baoxianImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap shows the insurance names only when the server sent some; otherwise
                    // it does nothing.
                    if (!TextUtils.isEmpty(result.getData().getInsuranceNames())){

                        showToast(result.getData().getInsuranceNames());
                    }
                }
            });
        } else {
            viewHolder.baoxianImg.setVisibility(View.GONE);
        }

        // With a VIN, the copy icon opens the vehicle search screen prefilled with it; without
        // one, the icon is hidden and its listener removed.
        if (!TextUtils.isEmpty(result.getData().getVin())) {
            viewHolder.ivCopyInquiry.setVisibility(View.VISIBLE);
            viewHolder.ivCopyInquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InquiryProductSearchVehicleActivity.class);
                    intent.putExtra("vinStr", result.getData().getVin());
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.ivCopyInquiry.setVisibility(View.GONE);
            viewHolder.ivCopyInquiry.setOnClickListener(null);
        }

        // clear empties the list still held by the previous popup's adapter. The field then points
        // at the server's list, or a new empty list when the extra block is absent, which the new
        // adapter wraps.
        supplierInfos.clear();
        if (result.getData().getExtra() != null) {
            supplierInfos = result.getData().getExtra().getBidSupplierList();
        } else {
            supplierInfos = new ArrayList<>();
        }
        // A new popup and adapter are built on every load, so the previous popup and its adapter
        // are simply replaced.
        View viewPop = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_supplier_list_pop, null);
        ListView lvSupplier = (ListView) viewPop.findViewById(R.id.lv_supplier);

        inquiryProductDetailVTwoSupplierAdapter = new InquiryProductDetailVTwoSupplierAdapter(InquiryProductDetailFastActivity.this, supplierInfos);
        lvSupplier.setAdapter(inquiryProductDetailVTwoSupplierAdapter);
        lvSupplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a supplier refetches with sort 2 and that supplier's id, so only that
                // supplier's bids remain in the list.
                initDataFilter(2, supplierInfos.get(position).getId() );

                for (int i = 0; i < supplierInfos.size(); i++) {
                    if (supplierInfos.get(i).isSelect()) {
                        supplierInfos.get(i).setSelect(false);
                    }
                }
                // Only the picked supplier is left selected, and its name replaces the tab label.
                supplierpopupWindow.dismiss();
                supplierInfos.get(position).setSelect(true);
                inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
                viewHolder.tvBySupplier.setText(supplierInfos.get(position).getName());

            }
        });
        supplierpopupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        supplierpopupWindow.setOutsideTouchable(true);
        // A focusable popup takes touches and the back key while open, so back closes it instead
        // of reaching onKeyDown.
        supplierpopupWindow.setFocusable(true);
        supplierpopupWindow.update();

        // Tabs, arrow and supplier selections go back to the all-bids state to match the
        // unfiltered reload started next.
        viewHolder.tvAllBaojia.setSelected(true);
        viewHolder.tvOptimal.setSelected(false);
        viewHolder.tvBySupplier.setSelected(false);
        viewHolder.ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);

        // The reload is asynchronous, so the rest of this method runs first and its response later
        // refills the list and replaces data.
        initDataFilter(0,0);

        for (int i = 0; i < supplierInfos.size(); i++) {
            if (supplierInfos.get(i).isSelect()) {
                supplierInfos.get(i).setSelect(false);
            }
        }
        inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();

        // Set after the reload was started; when that reload answers, data is replaced by its
        // response.
        data = result;
        if (result.getData().getExtra() != null) {
            // The chain shop name is shown inside full-width parentheses; with no extra block the
            // field keeps its previous state.
            if (!TextUtils.isEmpty(result.getData().getExtra().getChainShopName())) {
                viewHolder.shopNameText.setVisibility(View.VISIBLE);
                viewHolder.shopNameText.setText("（" + result.getData().getExtra().getChainShopName() + "）");
            } else {
                viewHolder.shopNameText.setVisibility(View.GONE);
            }
        }

        InquiryProductDetailVTwoVO.DataBean detail = result.getData();
        viewHolder.tvInquirySn.setText(detail.getSn());

        // An empty vehicle name leaves whatever text the view already had.
        if (!TextUtils.isEmpty(detail.getVehicleName())) {
            viewHolder.vehicleNameText.setText(detail.getVehicleName());
        }

        if (!TextUtils.isEmpty(detail.getVin())) {
            viewHolder.tvVin.setText(detail.getVin());
        } else {
            viewHolder.tvVin.setVisibility(View.GONE);
            viewHolder.ivCopyInquiry.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detail.getPlateNumber())) {
            viewHolder.tvInquiryCarNum.setText(detail.getPlateNumber());
        } else {
            viewHolder.tvInquiryCarNum.setText("");
        }

        // A VIN from source "tenCar" gets a lock icon on its right. setBounds is needed because
        // setCompoundDrawables draws using the drawable's own bounds rather than its intrinsic
        // size.
        if (TextUtils.equals(detail.getVinSource(), "tenCar")) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_suoding);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tvVin.setCompoundDrawables(null, null, drawable, null);
            viewHolder.tvVin.setCompoundDrawablePadding(20);

        } else {
            viewHolder.tvVin.setCompoundDrawables(null, null, null, null);
        }

        // The contact line appears only when both name and phone are present, as "name  |  phone".
        if (!TextUtils.isEmpty(detail.getContactUser()) && !TextUtils.isEmpty(detail.getContactUserPhone())) {
            viewHolder.tvInquiryManContactName.setText(detail.getContactUser() + "  |  " + detail.getContactUserPhone());
        }


        // The unfiltered items fill the list right away, and the reload started above refills it
        // when it answers.
        getImdQuoteList.clear();

        getImdQuoteList.addAll(detail.getItems());

        inquiryProductDetailVTwoAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(result.getData().getVoice())) {
            viewHolder.soundLayout.setVisibility(View.VISIBLE);
            // Network and disk work must stay off the main thread; the worker only posts results,
            // and views are touched in the Handler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Md5FileNameGenerator c = new Md5FileNameGenerator();
                        // The cache name is the MD5 of the voice URL plus ".aac", so the same URL
                        // maps to the same file and is downloaded once.
                        String fileName = c.generate(result.getData().getVoice()) + ".aac";

                        // 获取音频文件路径
                        String fileName_ = getFileAudio(result.getData().getVoice(), fileName);
                        LogUtil.log(fileName_);

                        // 获取音频文件时间
                        String second = getAudioTime(fileName_);

                        // 异步消息处理
                        android.os.Message msg = new android.os.Message();
                        // The duration message is sent first and the play message second; the
                        // Handler shows the length, then wires playback.
                        msg.what = I;
                        msg.obj = second;
                        handler.sendMessage(msg);

                        android.os.Message msg_ = new android.os.Message();
                        msg_.what = II;
                        msg_.obj = fileName_;
                        handler.sendMessage(msg_);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            viewHolder.soundLayout.setVisibility(View.GONE);
        }
        // Placeholder shown until the Handler's play message replaces this listener; if the
        // download fails it stays in place.
        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(InquiryProductDetailFastActivity.this, "正在下载语音文件", Toast.LENGTH_SHORT).show();
            }
        });

        viewHolder.inquiryOrderStatusText.setText("(" + detail.getStatusText() + ")");
        viewHolder.inquiryOrderStatusText.setText(detail.getStatusText());


        // Each of the four known statuses gets its own color; any other status keeps the color the
        // view already had.
        if (TextUtils.equals(detail.getStatusX(), "bidding")) {
            viewHolder.inquiryOrderStatusText.setTextColor(getResources().getColor(R.color.cor2));
        } else if(TextUtils.equals(detail.getStatusX(), "partBided")){
            viewHolder.inquiryOrderStatusText.setTextColor(getResources().getColor(R.color.cor12));
        }else if (TextUtils.equals(detail.getStatusX(), "completed")) {
            viewHolder.inquiryOrderStatusText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (TextUtils.equals(detail.getStatusX(), "closed")) {
            viewHolder.inquiryOrderStatusText.setTextColor(getResources().getColor(R.color.cor11));
        }

        // An empty description shows the placeholder "无" (none).
        if(!TextUtils.isEmpty(detail.getDescription())){
            viewHolder.tvInquiryDescription.setText(detail.getDescription());
        }else {
            viewHolder.tvInquiryDescription.setText("无");
        }

        matchSupplierList = detail.getSupplierInfoList();


        //询货单图片是否有值
        if ((detail.getImages() != null && detail.getImages().size() != 0)) {
            viewHolder.llImageLayout.setVisibility(View.VISIBLE);
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            viewHolder.imageNoneText.setVisibility(View.GONE);
            // Nine fixed slots; each slot's tag is its index, later passed to the image pager as
            // the start position.
            List<ImageView> imageViewList = new ArrayList<>();
            imageViewList.add(viewHolder.imageOne);
            imageViewList.add(viewHolder.imageTwo);
            imageViewList.add(viewHolder.imageThree);
            imageViewList.add(viewHolder.image4);
            imageViewList.add(viewHolder.image5);
            imageViewList.add(viewHolder.image6);
            imageViewList.add(viewHolder.image7);
            imageViewList.add(viewHolder.image8);
            imageViewList.add(viewHolder.image9);

            // Every slot is hidden first, so slots left over from a previous load with more images
            // do not stay visible.
            viewHolder.imageOne.setVisibility(View.GONE);
            viewHolder.imageOne.setTag(0);
            viewHolder.imageTwo.setVisibility(View.GONE);
            viewHolder.imageTwo.setTag(1);
            viewHolder.imageThree.setVisibility(View.GONE);
            viewHolder.imageThree.setTag(2);
            viewHolder.image4.setVisibility(View.GONE);
            viewHolder.image4.setTag(3);
            viewHolder.image5.setVisibility(View.GONE);
            viewHolder.image5.setTag(4);
            viewHolder.image6.setVisibility(View.GONE);
            viewHolder.image6.setTag(5);
            viewHolder.image7.setVisibility(View.GONE);
            viewHolder.image7.setTag(6);
            viewHolder.image8.setVisibility(View.GONE);
            viewHolder.image8.setTag(7);
            viewHolder.image9.setVisibility(View.GONE);
            viewHolder.image9.setTag(8);

            for (int i = 0; i < detail.getImages().size(); i++) {
                imageViewList.get(i).setVisibility(View.VISIBLE);
                imageLoader.displayImage(detail.getImages().get(i),imageViewList.get(i),XmallApplication.defaultOptions,null);
                imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<CharSequence> imgList = new ArrayList<>();
                        // The image list is rebuilt from data at tap time, so the pager gets the
                        // images of the latest load.
                        for (int i = 0; i < data.getData().getImages().size(); i++) {
                            imgList.add(data.getData().getImages().get(i));
                        }
                        Intent intent4 = new Intent(InquiryProductDetailFastActivity.this, ImagePagerActivity.class);
                        intent4.putCharSequenceArrayListExtra("imgList", imgList);
                        intent4.putExtra("position", (Integer) v.getTag());
                        intent4.putExtra("image_is_show_indicator", true);
                        startActivity(intent4);
                    }
                });
            }
        } else {
            viewHolder.llImageLayout.setVisibility(View.GONE);
            viewHolder.imageLayout.setVisibility(View.GONE);
            viewHolder.imageNoneText.setVisibility(View.VISIBLE);
        }

        // The cart bar is hidden while the inquiry is closed or still bidding and shown in every
        // other status.
        if (TextUtils.equals(detail.getStatusX(),"closed") || TextUtils.equals(detail.getStatusX(),"bidding")) {
            llCarLayout.setVisibility(View.GONE);
        } else {
            llCarLayout.setVisibility(View.VISIBLE);
        }
        // true syncs the select-all checkbox with the fresh, unselected bids.
        subPrice(true);
    }


    /**
     * Fills the supplier contact block from matchSupplierList: the first supplier is shown by
     * default, and whichSupplier, chosen through a dialog, decides who is chatted with, called or
     * complained to. With no suppliers the block is hidden.
     */
    private void showSupplierInfo() {
        if (matchSupplierList == null || matchSupplierList.size() == 0) {
            viewHolder.supplierLayout.setVisibility(View.GONE);
        } else {
            viewHolder.supplierLayout.setVisibility(View.VISIBLE);
            final String[] names = new String[matchSupplierList.size()];
            for (int i = 0; i < matchSupplierList.size(); i++) {
                // Dialog entries are "user   mobile" plus a second line with the fixed phone when
                // one exists, otherwise "user  mobile".
                if (!TextUtils.isEmpty(matchSupplierList.get(i).getFixPhone())) {
                    names[i] = matchSupplierList.get(i).getUserName() + "   " + matchSupplierList.get(i).getMobile() + "\n固话 " + matchSupplierList.get(i).getFixPhone();
                } else {
                    names[i] = matchSupplierList.get(i).getUserName() + "  " + matchSupplierList.get(i).getMobile();
                }
            }

            VinSearchResultVTwoVO.DataBean.MatchSupplierListBean supplierListBean = matchSupplierList.get(0);
            viewHolder.supplierNameText.setText(supplierListBean.getSupplierName());
            viewHolder.complainPhoneText.setText(supplierListBean.getComplainTel());
            if (!TextUtils.isEmpty(supplierListBean.getFixPhone())) {
                viewHolder.supplierMemberNameText.setText(supplierListBean.getUserName());
            } else {
                viewHolder.supplierMemberNameText.setText(supplierListBean.getUserName());
            }

            viewHolder.supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(InquiryProductDetailFastActivity.this).title("请选择")
                            .items(names)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence charSequence) {
                                    if (!TextUtils.isEmpty(matchSupplierList.get(which).getFixPhone())) {
                                        viewHolder.supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                    } else {
                                        viewHolder.supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                    }
                                    // Only the index is stored; the chat, call and complaint
                                    // buttons read it when tapped.
                                    whichSupplier = which;
                                }
                            })
                            .show();
                }
            });

            viewHolder.ivItemChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchSupplierList != null && matchSupplierList.size() != 0) {
                        MyChatActivity.startChat(InquiryProductDetailFastActivity.this, matchSupplierList.get(whichSupplier).getImUserName());
                    }
                }
            });
            viewHolder.ivItemCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a fixed phone the dialog offers [fixed, mobile] and index 0 dials the
                    // fixed line, 1 the mobile; without one the mobile is dialled directly.
                    if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                        final String[] phones = new String[2];
                        phones[0] = matchSupplierList.get(whichSupplier).getFixPhone();
                        phones[1] = matchSupplierList.get(whichSupplier).getMobile();

                        new MaterialDialog.Builder(InquiryProductDetailFastActivity.this).title("请选择")
                                .items(phones)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                                        if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                                            if (i == 0) {
                                                if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getFixPhone(), "");
                                                }
                                            } else if (i == 1) {
                                                if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                                                }
                                            }

                                        } else {
                                            if (i == 0) {
                                                if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                                                }
                                            }
                                        }
                                    }
                                })
                                .show();
                    } else {
                        if (matchSupplierList != null && matchSupplierList.size() != 0) {
                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                        }
                    }
                }
            });
            viewHolder.ivItemCallComplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchSupplierList != null && matchSupplierList.size() != 0) {
                        callToSuplier(matchSupplierList.get(whichSupplier).getComplainTel(), "");
                    }
                }
            });

        }
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    private void callToSuplier(String tel, String type) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    //获取语音文件时间
    private String getAudioTime(String fileName) {
        // Rounds the clip length to the nearest whole second with a minimum of one and appends a
        // double quote: 800 ms gives 1", 3000 gives 3", 3499 gives 3", 3500 gives 4". A temporary
        // player is created for the measurement and released before returning.
        MediaPlayer mMediaPlayer = MediaPlayer.create(this,
                Uri.parse(fileName));
        long duration = mMediaPlayer.getDuration();// 获取音频时间
        String audioTime = null;
        if (duration < 1000) {
            audioTime = "1\"";
        } else {
            long temp = duration % 1000;
            if (temp == 0) {
                audioTime = String.valueOf(duration / 1000) + "\"";
            } else {
                if (temp >= 500) {
                    audioTime = duration / 1000 + 1 + "\"";
                } else {
                    audioTime = duration / 1000 + "\"";
                }
            }
        }
        getResources().getString(R.string.record_time);
        mMediaPlayer.release();
        return String.format(audioTime);
    }

    // 获取音频文件路径
    public String getFileAudio(String fileURL, String fileName)
            throws Exception {
        // Returns the cached file under external storage at carmall/audio/fileName when it exists;
        // otherwise downloads it first. Exceptions propagate to the caller, and because it
        // performs network I/O it has to run off the main thread.
        File file = new File(Environment.getExternalStorageDirectory(),
                "carmall/audio/" + fileName); // 创建文件
        if (!file.exists()) { // 如果不存在
            File dirs = new File(Environment.getExternalStorageDirectory(),
                    "carmall/audio/");
            if (!(dirs.exists())) {
                dirs.mkdirs();
            }
            // The address is the one produced by ServerSetting.rewrite for the voice URL.
            URL url = new URL(net.velrotia.http.ServerSetting.rewrite(fileURL)); // 创建URL对象
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection(); // 打开连接
            // Only the connect phase is limited to five seconds; reads have no timeout set here.
            httpURLConnection.setConnectTimeout(5 * 1000); // 设置超时为5秒
            if (httpURLConnection.getContentLength() < 1) {
            }
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            // Written to a side file and renamed only when complete, so an interrupted download
            // never leaves a partial file under the final name.
            File partFile = new File(file.getPath() + ".part");
            try {
                inputStream = httpURLConnection.getInputStream(); // 输入流
                fileOutputStream = new FileOutputStream(partFile); // 输出流
                BufferedInputStream bufferedInputStream = new BufferedInputStream(
                        inputStream); // 获取缓存
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] b = new byte[1024]; // 创建字节
                int temp = 0; // 循环开始标志

                while ((temp = bufferedInputStream.read(b)) != -1) {
                    fileOutputStream.write(b, 0, temp); // 输出
                }
                fileOutputStream.close(); // 关闭输出流
                bufferedInputStream.close(); // 关闭缓存
                inputStream.close(); // 关闭输入流
                // The finished download takes the final name only after every byte is written.
                partFile.renameTo(file);
            } finally {
                // Runs on success and failure alike; closing streams already closed in the try
                // block is harmless through closeQuietly.
                closeQuietly(fileOutputStream);
                closeQuietly(inputStream);
                httpURLConnection.disconnect();
                // After a successful rename no part file remains, so this only removes leftovers
                // from a failed download.
                partFile.delete();
            }
        }
        // 返回音频文件完整路径
        return file.getPath();
    }

    /**
     * Accepts null and prints any close error, so cleanup in a finally block never replaces the
     * exception already in flight.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final int I = 1; // 获取语音文件长度
    private static final int II = 2; // 播放语音文件

    /**
     * Plays one voice file through the shared mMediaPlayer and animates the speaker icon while it
     * plays; each tap toggles between stop and play.
     */
    protected class Audio {// 语音播放部分
        private boolean mOthers;

        protected Audio(ImageView iv, String path, boolean others) {
            this.mAudioIV = iv;
            this.mAudioPath = path;
            this.mOthers = others;
        }

        private ImageView mAudioIV; // 语音文件显示扬声器图片
        private String mAudioPath; // 语音文件路径

        /**
         * Guards the one-time lookup of a cached copy for an http path on the first tap.
         */
        private boolean isFrist = true; // 是否第一次点击

        private void play() {
            if (!TextUtils.isEmpty(mAudioPath)) {

                if (isFrist) {
                    // The Handler passes the local path from getFileAudio, which does not start
                    // with "http", so on this screen the lookup is skipped.
                    if (mAudioPath.startsWith("http")) {
                        Md5FileNameGenerator c = new Md5FileNameGenerator();
                        String fileName = c.generate(mAudioPath);
                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                "carmall/audio/" + fileName);
                        if (file.exists()) {
                            mAudioPath = file.getPath();
                        }
                    }
                    isFrist = false;
                }
                try {
                    // Tapping during playback stops it and restores the static icon instead of
                    // restarting.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        ((AnimationDrawable) mAudioIV.getDrawable()).stop();
                        mAudioIV.setImageResource(mOthers ? R.drawable.icon_shengyin_c
                                : R.drawable.icon_shengyin_c);
                    } else {
                        // The animated drawable is set first so the cast below finds an
                        // AnimationDrawable to start.
                        mAudioIV.setImageResource(R.drawable.btn_play_audio_animation_new);
                        ((AnimationDrawable) mAudioIV.getDrawable()).start();
                        // Completion and error listeners are set on each play, since the player is
                        // shared and another Audio may have set its own.
                        mMediaPlayer
                                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    @Override
                                    public void onCompletion(
                                            MediaPlayer mediaPlayer) {
                                        ((AnimationDrawable) mAudioIV
                                                .getDrawable()).stop();
                                        mAudioIV.setImageResource(R.drawable.icon_shengyin_c);
                                    }
                                });
                        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                            @Override
                            public boolean onError(MediaPlayer mp, int what,
                                                   int extra) {
                                ((AnimationDrawable) mAudioIV.getDrawable())
                                        .stop();
                                mAudioIV.setImageResource(R.drawable.icon_shengyin_c);
                                // Returning false lets the player also call the completion
                                // listener, which restores the icon a second time.
                                return false;
                            }
                        });
                        // reset returns the player to the idle state, the only state that accepts
                        // setDataSource after an earlier stop or completion.
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mAudioPath);
                        // Synchronous prepare is used because the path is a local file.
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Header tab handler. The all and cheapest tabs refetch only when they are not already
     * selected, avoiding duplicate requests, and the supplier tab only toggles the popup; the list
     * changes once a supplier is picked.
     */
    class HeaderOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_all_baojia:
                    if (!viewHolder.tvAllBaojia.isSelected()) {
                        viewHolder.tvAllBaojia.setSelected(true);
                        viewHolder.tvOptimal.setSelected(false);
                        viewHolder.tvBySupplier.setSelected(false);
                        viewHolder.ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                        viewHolder.tvBySupplier.setText("按供应商筛选");

                        // Supplier picks are cleared and the tab label reset, so the popup shows
                        // no stale selection next time.
                        initDataFilter(0,0);

                        for (int i = 0; i < supplierInfos.size(); i++) {
                            if (supplierInfos.get(i).isSelect()) {
                                supplierInfos.get(i).setSelect(false);
                            }
                        }
                        // The adapter is null until the first updataData call.
                        if (inquiryProductDetailVTwoSupplierAdapter != null) {
                            inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.tv_optimal:
                    if (!viewHolder.tvOptimal.isSelected()) {
                        viewHolder.tvAllBaojia.setSelected(false);
                        viewHolder.tvOptimal.setSelected(true);
                        viewHolder.tvBySupplier.setSelected(false);
                        viewHolder.ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                        viewHolder.tvBySupplier.setText("按供应商筛选");

                        initDataFilter(1,0);
                        for (int i = 0; i < supplierInfos.size(); i++) {
                            if (supplierInfos.get(i).isSelect()) {
                                supplierInfos.get(i).setSelect(false);
                            }
                        }
                        if (inquiryProductDetailVTwoSupplierAdapter != null) {
                            inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.rl_by_supplier:
                    // The supplier tab is highlighted even though the list keeps its previous
                    // filter until a supplier is chosen.
                    viewHolder.tvAllBaojia.setSelected(false);
                    viewHolder.tvOptimal.setSelected(false);
                    viewHolder.tvBySupplier.setSelected(true);
                    viewHolder.ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao_bai);
                    if (supplierpopupWindow != null && supplierpopupWindow.isShowing()) {
                        supplierpopupWindow.dismiss();
                    } else {
                        // Before the first load the supplier list is empty, so the still-null
                        // popup is never shown.
                        if (supplierInfos.size() != 0) {
                            supplierpopupWindow.showAsDropDown(viewHolder.rlBySupplier, 0, 0);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The cart icon opens the cart screen.
     */
    @OnClick({R.id.gotoCarBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gotoCarBtn:
                Intent intent = new Intent(InquiryProductDetailFastActivity.this, CarVTwoActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server to cancel the whole inquiry; on success initData reloads, refreshing the
     * status and the menu.
     */
    private void cancelInquiryAll() {
        String urlRequest = "https://www.mall.example/api/enquiry/cancelEnquiryOrder.jhtml?enquiryId=%1$s";

        String url = String.format(urlRequest, inquiryId);

        RestRequest request = (new RestRequest.Builder()).url(url).method(1).clazz(BaseVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<BaseVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO result) {
                if (result.isSuccess()) {
                    initData();
                } else {
                    Toast.makeText(InquiryProductDetailFastActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryProductDetailFastActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    // 建立会话
    private void toChat(boolean isCanChat, String hxId, boolean isSupplier, String productName,String productId, String price, String prIMG, String prName, String prLink) {
        // true opens a plain chat; false opens a chat carrying the product card fields. The caller
        // passes the bid's out-of-stock flag here, so out-of-stock quotes get a plain chat.
        if (isCanChat) {
            MyChatActivity.startChat(context, hxId);
        } else {
            MyChatActivity.startProductChat(context, hxId, productName,productId, price, prIMG, prName, prLink);
        }

    }

    /**
     * Looks up the chat account for easeId with the progress dialog. On success it stores username
     * mapped to "nickname,avatar" in preferences and opens a product chat; otherwise it shows an
     * error toast.
     */
    private void getEaseAccount(final String easeId, boolean isSupplier, final String productName, final String productId, final String price, final String prIMG, final String prName, final String prLink) {

        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {

            @Override
            public void finishHttp(EaseAccountVO result, boolean flag) {
                if (flag) {
                    PreferenceUtils.setParam(context, result.getData().getUsername(), result.getData().getNickname() + "," + result.getData().getAvatar());
                    MyChatActivity.startProductChat(InquiryProductDetailFastActivity.this, result.getData().getUsername(), productName,productId, price, prIMG, prName, prLink);

                } else {

                    Toast.makeText(InquiryProductDetailFastActivity.this, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }

            }
        }, easeId, "Supplier", "Garage", isSupplier);
    }


    /**
     * Totals the selected bids that can be bought, each counted once at its price. Selectable bids
     * at 10 (selected), 20 (selected) and 5 (not selected) give 2 items and "30.00", and the
     * checkbox is cleared because one selectable bid is unselected. With no selectable bids num
     * stays 0 and the checkbox is cleared; false leaves the checkbox untouched.
     */
    private void subPrice(boolean isShowAllPrice) {
        //全部报价计算
        boolean isCheckAll = true;
        double priceTotal = 0;
        int num = 0;
        for (int i = 0; i < getImdQuoteList.size(); i++) {
            for (int j = 0; j<getImdQuoteList.get(i).getBidList().size(); j++) {
                // Expired and out-of-stock bids neither add to the total nor stop the select-all
                // state.
                if(!getImdQuoteList.get(i).getBidList().get(j).isExpired() && !getImdQuoteList.get(i).getBidList().get(j).isOutStockQuote()) {
                    if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()){
                        priceTotal += getImdQuoteList.get(i).getBidList().get(j).getPrice();
                        num++;
                    }else {
                        isCheckAll = false;
                    }
                }
            }
        }
        if (isShowAllPrice) {
            if (num != 0 && isCheckAll) {
                selectCheckBox.setChecked(true);
            } else {
                selectCheckBox.setChecked(false);
            }
        }
        // The same text goes to the price row and to the buy panel header.
        tvShowPrice.setText(Html.fromHtml(String.format(priceShow, num, df.format(priceTotal))));
        tv_clean_car.setText(Html.fromHtml(String.format(priceShow, num, df.format(priceTotal))));
    }

    /**
     * Handles taps reported by bid rows: type 1 chats, 2 calls, 3 recomputes totals, and 6 opens
     * part info. item and bid indices address getImdQuoteList, and the dialog callbacks address
     * data, which holds the same filtered items after initDataFilter.
     */
    @Subscribe
    public void onInquiryProductDetailCallAndChat(InquiryEvent event){
        if (event.type == 1) {
            // With exactly one chat contact the chat opens directly; with several a dialog lists
            // "username  supplierUsername"; with none a toast says there is no contact.
            if (getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().size() != 0 && getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().size() == 1) {
                // Here the group name takes precedence over the part name, and the OEM number
                // follows: group "Filter" and OEM "A1" give "Filter A1".
                String partName  = "";
                if (!TextUtils.isEmpty(getImdQuoteList.get(event.itemIndex).getPartGroupName())){
                    partName = getImdQuoteList.get(event.itemIndex).getPartGroupName() + " ";
                }else if (!TextUtils.isEmpty(getImdQuoteList.get(event.itemIndex).getPartName())){
                    partName = getImdQuoteList.get(event.itemIndex).getPartName() + " ";
                }
                String partNumber = "";
                if (!TextUtils.isEmpty(getImdQuoteList.get(event.itemIndex).getOem())){
                    partNumber = partName+getImdQuoteList.get(event.itemIndex).getOem();
                }else {
                    partNumber = partName;
                }
                toChat(getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).isOutStockQuote(), getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().get(0).getUsername(), true, getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getName(),String.valueOf(getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getProductId()), String.valueOf(getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPrice()), getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImage(), partNumber, getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getProductUrl());
            } else if (getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().size() != 0) {
                final String[] names = new String[getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().size()];
                for (int i = 0; i < getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().size(); i++) {
                    names[i] = getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().get(i).getUsername() + "  " + getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().get(i).getSupplierUsername();
                }
                new AlertDialog.Builder(context).setCancelable(true)
                        .setItems(names, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                String partName  = "";
                                // In the dialog path the part name is tried before the group name.
                                if (!TextUtils.isEmpty(data.getData().getItems().get(event.itemIndex).getPartName())){
                                    partName  = data.getData().getItems().get(event.itemIndex).getPartName() + " ";
                                }else if (!TextUtils.isEmpty(data.getData().getItems().get(event.itemIndex).getPartGroupName())){
                                    partName  = data.getData().getItems().get(event.itemIndex).getPartGroupName() + " ";
                                }
                                String partNumber = "";

                                if (!TextUtils.isEmpty(data.getData().getItems().get(event.itemIndex).getOem())){
                                    partNumber  = partName+data.getData().getItems().get(event.itemIndex).getOem();
                                }else {
                                    partNumber  = partName;
                                }
                                toChat(data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).isOutStockQuote(), data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getImUserList().get(i).getUsername(), true, data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getName(),String.valueOf(data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getProductId()), String.valueOf(data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getPrice()), data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getImage(), partNumber, data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getProductUrl());

                            }

                        }).create().show();
            }else {
                Toast.makeText(context, "暂无联系人",  Toast.LENGTH_SHORT).show();
            }
        } else if (event.type == 2) {
            // One phone entry dials at once; several open a dialog of "username  tel"; a chosen
            // entry with an empty number does nothing.
            if (getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().size() != 0 && getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().size() == 1) {
                callToSuplier(getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().get(0).getUserTel(), getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().get(0).getUsername());
            } else if (getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().size() != 0) {
                final String[] names = new String[getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().size()];
                for (int i = 0; i < getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().size(); i++) {
                    names[i] = getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().get(i).getUsername() + "  " + getImdQuoteList.get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().get(i).getUserTel();
                }
                new AlertDialog.Builder(context).setCancelable(true)
                        .setItems(names, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {

                                if (!TextUtils.isEmpty(data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().get(i).getUserTel())) {
                                    callToSuplier(data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().get(i).getUserTel(), data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getPhoneList().get(i).getUsername());
                                }
                            }

                        }).create().show();
            }else {
                Toast.makeText(context, "暂无联系人",  Toast.LENGTH_SHORT).show();
            }


        } else if (event.type == 3) {
            // Only the totals are redrawn, with the checkbox re-synced.
            subPrice(true);
        }else if (event.type == 6 && FastClickUtil.isFastClick()) {
            // Guarded by FastClickUtil, so rapid repeat taps do not open the screen twice. The
            // vehicle fields go under both naming styles, and grp_id and partGroupId only when the
            // item has extra info.
            Intent intent = new Intent(context, InquiryCreatePartInfoActivity.class);
            intent.putExtra("facNumber", data.getData().getFacNumber());
            intent.putExtra("seriesNumber", data.getData().getSeriesNumber());
            intent.putExtra("vin", data.getData().getVin());
            intent.putExtra("fac_type", data.getData().getFacType());
            intent.putExtra("fac_number",data.getData().getFacNumber());
            intent.putExtra("series_number",data.getData().getSeriesNumber());
            intent.putExtra("models", data.getData().getModels());
            intent.putExtra("modelyear", data.getData().getModelYear());
            intent.putExtra("brand_number", data.getData().getBrandNumber());
            intent.putExtra("pn", getImdQuoteList.get(event.itemIndex).getOem());
            if (getImdQuoteList.get(event.itemIndex).getExtraInfo() != null) {
                intent.putExtra("grp_id", getImdQuoteList.get(event.itemIndex).getExtraInfo().getGrpId());
                intent.putExtra("partGroupId", getImdQuoteList.get(event.itemIndex).getExtraInfo().getPartGroupId());
            }
            intent.putExtra("partNumber", getImdQuoteList.get(event.itemIndex).getOem());
            intent.putExtra("isShowBtn", false);
            startActivity(intent);
        }
    }

    //加入购物车
    private void addCar(final InquiryEvent event) {
        // Adds a single bid to the cart with invoiceType "none" and merges the result into the buy
        // panel, skipping the row when a row with the same cart item id already exists.
        Map<String, Object> map = new HashMap<>();
        map.put("garageUserId", userId);
        map.put("invoiceType", "none");
        map.put("enquiryBidId", data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).getId());
        LogUtil.log(map.toString());

        RestRequest request = (new RestRequest.Builder()).url("https://www.mall.example/api/carts/enquiry/add.jhtml").method(3).clazz(InquiryProductAddCarVO.class).flag(TAG).paramJSON(map).setContext(this).build();
        request.request(new RestCallback<InquiryProductAddCarVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryProductAddCarVO result) {
                if (result.isSuccess()) {
                    // An already selected bid stays selected and the user is told it is in the
                    // cart.
                    if (!data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).isAddCar()) {
                        data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex).setAddCar(true);
                    } else {
                        showToast("该商品已加入购物车");
                    }
                    inquiryProductDetailVTwoAdapter.notifyDataSetChanged();
                    // Only the counter is incremented; the badge text comes from the server's
                    // count.
                    totalCarNum++;
                    carNumText.setVisibility(View.VISIBLE);
                    carNumText.setText(String.valueOf(result.getData().getCartItemNum()));
                    if (llCarLayout.getVisibility() == View.GONE) {
                        llCarLayout.setVisibility(View.VISIBLE);
                    }
                    if (inquiryProductDetailCarAdapter == null) {
                        inquiryProductDetailCarAdapter = new InquiryProductDetailCarAdapter(InquiryProductDetailFastActivity.this, inquiryCarTemBeanList);
                        lvCarList.setAdapter(inquiryProductDetailCarAdapter);
                    }
                    InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean bidListBean = data.getData().getItems().get(event.itemIndex).getBidList().get(event.bidIndex);
                    boolean isExist = false;
                    // Matching on cart item id prevents a second row for an item the server merged
                    // into an existing one.
                    for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
                        if (result.getData().getCartItemId() == inquiryCarTemBeanList.get(i).getCartItemId()) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        InquiryCarTemBean inquiryCarTemBean = new InquiryCarTemBean();
                        inquiryCarTemBean.setCartItemId(result.getData().getCartItemId());
                        inquiryCarTemBean.setProductName(bidListBean.getName());
                        inquiryCarTemBean.setProductId(bidListBean.getProductId());
                        inquiryCarTemBean.setReserve(bidListBean.isReserve());
                        inquiryCarTemBean.setSupplyInfo(bidListBean.getSupplyInfo());
                        inquiryCarTemBean.setBrandName(bidListBean.getBrandName());
                        inquiryCarTemBean.setQualityText(bidListBean.getQualityText());
                        inquiryCarTemBean.setWarrantyName(bidListBean.getWarrantyName());
                        inquiryCarTemBean.setPrice(bidListBean.getPrice());
                        // The row takes the quantity the server reports, not 1.
                        inquiryCarTemBean.setNum(result.getData().getCartItemQuantity());
                        inquiryCarTemBeanList.add(inquiryCarTemBean);
                    }
                    inquiryProductDetailCarAdapter.notifyDataSetChanged();
                    tvCarNum.setText(String.valueOf(inquiryCarTemBeanList.size()));
                    calPrice();
                    // The return keeps the failure toast below for responses with isSuccess false.
                    return;
                }
                Toast.makeText(InquiryProductDetailFastActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryProductDetailFastActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * After a purchase completes elsewhere, the badge is refetched and the buy panel emptied,
     * closed and hidden.
     */
    @Subscribe
    public void onSettlementBuy(SettlementBuyEvent event) {
        initCarNum();
        inquiryCarTemBeanList.clear();
        if (llCarList.getVisibility() == View.VISIBLE) {
            llCarList.setVisibility(View.GONE);
            tvBuy.setText("立即购买");
        }
        llCarLayout.setVisibility(View.GONE);
    }

    /**
     * Fetches the cart to update the badge without showing the progress dialog, since it runs on
     * every resume. A missing cart or item list hides the badge and empties the panel rows;
     * network failures are ignored.
     */
    private void initCarNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", garageId);

        RestRequest request = (new RestRequest.Builder()).url("https://www.mall.example/api/carts/list.jhtml").params(map).method(2).clazz(CarVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<CarVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CarVO result) {
                if (result.isSuccess()) {
                    // Cart or item list absent means the cart is empty, so the panel count is
                    // reset to 0.
                    if (result.getData().getCart() == null || result.getData().getCart().getCartItems() == null) {
                        carNumText.setVisibility(View.GONE);
                        inquiryCarTemBeanList.clear();
                        if (inquiryProductDetailCarAdapter != null) {
                            inquiryProductDetailCarAdapter.notifyDataSetChanged();
                        }
                        tvCarNum.setText(String.valueOf(0));
                    } else {
                        totalCarNum  = result.getData().getCart().getCartItems().size();
                        if (totalCarNum > 0) {
                            carNumText.setVisibility(View.VISIBLE);
                            carNumText.setText(String.valueOf(totalCarNum));
                        } else {
                            carNumText.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {

            }

            @Override
            public void onFinish(Object... params) {
            }
        });
    }

}
