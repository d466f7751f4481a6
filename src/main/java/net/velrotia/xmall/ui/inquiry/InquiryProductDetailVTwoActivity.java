/*
 * Shows one parts inquiry with its quoted bids and lets the garage user pick bids, total them, add
 * them to the cart or buy them at once. onCreate builds the header, pop-ups and adapters in
 * initUI, then initData fetches the detail. updataData fills the header and refetches through
 * initDataFilter, which can narrow each item's bids to the lowest price or to one supplier. Two
 * lists are shared by object with adapters and are only changed in place: getImdQuoteList feeds
 * the item list and inquiryCarTemBeanList feeds the pop-up cart list. Each bid's isAddCar flag is
 * the selection read by subPrice, the buy and add buttons and the share menu, while row actions
 * arrive as Otto bus events that index into data, the last detail response. A voice note is
 * downloaded on a worker thread and handed back to the main thread through handler.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.io.BufferedInputStream;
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

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryProductDetailCarAdapter;
import net.velrotia.xmall.adapter.InquiryProductDetailVTwoAdapter;
import net.velrotia.xmall.adapter.InquiryProductDetailVTwoSupplierAdapter;
import net.velrotia.xmall.bean.InquiryCarTemBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCartNumEditEvent;
import net.velrotia.xmall.bus.event.InquiryCreateEvent;
import net.velrotia.xmall.bus.event.InquiryEvent;
import net.velrotia.xmall.bus.event.InquiryItemAddEvent;
import net.velrotia.xmall.bus.event.InquiryListRefreshEvent;
import net.velrotia.xmall.bus.event.NewMessageEvent;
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
import net.velrotia.xmall.vo.InquiryGetPrice;
import net.velrotia.xmall.vo.InquiryProductAddCarVO;
import net.velrotia.xmall.vo.InquiryProductAddCarsVO;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryShiwuVO;
import net.velrotia.xmall.vo.InquiryZhuangpeiVO;
import net.velrotia.xmall.vo.InquirymatchSupplierListVO;
import net.velrotia.xmall.vo.OrderCreateRushVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

public class InquiryProductDetailVTwoActivity extends BaseActivity {

    /**
     * Passed as the flag of every RestRequest built in this class.
     */
    private static final String TAG = InquiryProductDetailVTwoActivity.class.getSimpleName();
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_inquiry_product_detail_list)
    ListView lvInquiryProductDetailList;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_car_layout)
    LinearLayout llCarLayout;
    @Bind(R.id.ll_car_list)
    RelativeLayout llCarList;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.iv_car)
    ImageView ivCar;
    @Bind(R.id.tv_price_total)
    TextView tvPriceTotal;
    @Bind(R.id.tv_add_car)
    TextView tvAddCar;
    @Bind(R.id.ll_bottom_p)
    LinearLayout llBottomP;
    @Bind(R.id.lv_car_list)
    ListView lvCarList;
    @Bind(R.id.selectCheckBox)
    CheckBox selectCheckBox;
    @Bind(R.id.v_empty_view)
    View vEmptyView;
    @Bind(R.id.rl_car)
    RelativeLayout rlCar;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_show_price)
    TextView tvShowPrice;
    @Bind(R.id.carNumText)
    TextView carNumText;
    @Bind(R.id.gotoCarBtn)
    ImageView gotoCarBtn;
    @Bind(R.id.tv_edit_part)
    TextView tvEditPart;
    @Bind(R.id.tv_submit_again)
    TextView tvSubmitAgain;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.rl_car_price_show)
    RelativeLayout rlCarPriceShow;
    /**
     * Looked up by hand in initUI rather than bound by ButterKnife, because it lives in the cart
     * list's separately inflated header. subPrice and subPriceSeletment both write the running
     * totals into it.
     */
    TextView tv_clean_car;

    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";

    /**
     * One progress dialog shared by most requests here: shown in onStart and dismissed in onFinish
     * when it is showing. initData and initCarNum do not use it.
     */
    private ProgressDialog dialog;
    /**
     * Read from preferences as a long and kept as its decimal string, then sent as memberId to the
     * cart endpoints; a missing key gives "0".
     */
    private String garageId;
    /**
     * Sent as garageUserId in inquiry, image and cart requests; 0 when preferences hold no user.
     */
    private Long userId;
    /**
     * Taken from the launching intent's "inquiryId" extra and formatted into every inquiry
     * endpoint and share or edit intent.
     */
    private String inquiryId;
    private Context context;
    private InquiryProductDetailVTwoAdapter inquiryProductDetailVTwoAdapter;
    private RelativeLayout soundLayout;
    private ImageView mediaBtn;
    private TextView soundTimeText;
    /**
     * A single player reused by every Audio.play call and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Last successful detail response, replaced by both initData and initDataFilter. Event
     * handlers index into its item and bid lists, so they rely on at least one load having
     * completed.
     */
    private InquiryProductDetailVTwoVO data;
    public ViewHolder viewHolder;
    private PopupWindow popupWindow;
    private View viewPop;
    private ImageButton moreBtn;
    private LinearLayout toAddInquiry, toBaojiadanShare, toInquiryShare, toCancelInquiry;
    private LinearLayout toHomeBtn;
    private RelativeLayout toMessageBtn;
    private ImageView noticeImg;
    /**
     * Cart badge count, set from server replies by addCars, getData, getDeleteData and initCarNum.
     */
    private int totalCarNum;
    private String priceStr;
    private InquiryProductDetailCarAdapter inquiryProductDetailCarAdapter;
    /**
     * Takes the item count as %1$s and the formatted amount as %2$s. &#165; is the yen sign,
     * rendered by Html.fromHtml.
     */
    private String priceShow = "合计 <font color='red'>%1$s</font> 件     <font color='red'>&#165;%2$s</font>（不含运费）";
    /**
     * Suppliers offered in the by-supplier pop-up. updataData points this at the response's list
     * and builds a new adapter over it, and each entry's select flag marks the supplier currently
     * filtered on.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos = new ArrayList<>();
    private InquiryProductDetailVTwoSupplierAdapter inquiryProductDetailVTwoSupplierAdapter;
    private PopupWindow supplierpopupWindow;
    /**
     * Matched supplier contacts from the detail response, read by showSupplierInfo and passed to
     * the edit-part screen.
     */
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    /**
     * Index into matchSupplierList picked in the contact dialog; the chat, call and complaint
     * buttons all use it. It starts at the first entry.
     */
    private int whichSupplier = 0;

    /**
     * initUI must run before initData, because the detail callbacks use the adapters, dialog,
     * header holder and tv_clean_car that initUI creates. Registering on the bus first lets row
     * events reach this activity as soon as the list is filled.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_detail_vtwo);
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        initData();
    }

    /**
     * Refetches the same detail as initData and rebuilds getImdQuoteList for one of three filters.
     * Type 0 keeps every bid, 1 keeps only bids flagged isMinPrice, and 2 keeps only bids whose
     * supplier id equals supplierId, which the other types ignore. Any other type refreshes data
     * without touching the list. It shows the progress dialog rather than the full-screen loader.
     */
    private void initDataFilter(final int type, long supplierId) {
        String url = String.format("https://www.partsmall.example/api/enquiry/detail/%1$s.jhtml", inquiryId);
        new RestRequest.Builder<InquiryProductDetailVTwoVO>()
                .url(url)
                .method(1)
                .clazz(InquiryProductDetailVTwoVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryProductDetailVTwoVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryProductDetailVTwoVO result) {
                        if (result.isSuccess()) {
                            // data takes the pruned response as well, so its items are the same
                            // objects put into getImdQuoteList and row positions from events line
                            // up with it.
                            data = result;
                            if (type == 0) {
                                // Cleared and refilled rather than reassigned, because the list
                                // adapter holds this same list object.
                                getImdQuoteList.clear();
                                getImdQuoteList.addAll(result.getData().getItems());
                            } else if (type == 1) {
                                for (int i = 0; i < result.getData().getItems().size(); i++) {
                                    // Walks each bid list from the end so that removing index j
                                    // never shifts a bid not yet visited. Example: bids A(min), B,
                                    // C(min) → j=2 keeps C, j=1 removes B, j=0 keeps A, leaving A,
                                    // C.
                                    for (int j = result.getData().getItems().get(i).getBidList().size() - 1; j >= 0; j--) {
                                        if (!result.getData().getItems().get(i).getBidList().get(j).isMinPrice()) {
                                            result.getData().getItems().get(i).getBidList().remove(j);
                                        }

                                    }
                                }
                                getImdQuoteList.clear();
                                getImdQuoteList.addAll(result.getData().getItems());
                            } else if (type == 2) {
                                for (int i = 0; i < result.getData().getItems().size(); i++) {
                                    for (int j = result.getData().getItems().get(i).getBidList().size() - 1; j >= 0; j--) {
                                        // Drops every bid quoted by another supplier. An item
                                        // whose bids all belong to others stays in the list with
                                        // an empty bid list.
                                        if (result.getData().getItems().get(i).getBidList().get(j).getSupplierId() != supplierId) {
                                            result.getData().getItems().get(i).getBidList().remove(j);
                                        }

                                    }
                                }
                                getImdQuoteList.clear();
                                getImdQuoteList.addAll(result.getData().getItems());
                            }
                            inquiryProductDetailVTwoAdapter.notifyDataSetChanged();
                            // Recomputes totals and resyncs the select-all box, since the set of
                            // listed bids has changed.
                            subPrice(true);
                        } else {
                            Toast.makeText(InquiryProductDetailVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductDetailVTwoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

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
     * Sets up everything later callbacks depend on: ids from preferences, the shared dialog, the
     * header and its holder, both list adapters, the more-menu pop-up and the bottom-bar click
     * handlers. It reads inquiryId from the intent before any request formats it into a URL.
     */
    private void initUI() {
        priceStr = getResources().getString(R.string.price);
        SharedPreferences sp = PreferenceUtil.getInstance(InquiryProductDetailVTwoActivity.this).get();
        garageId = String.valueOf(sp.getLong("garageId", 0));
        userId = sp.getLong("userId", 0L);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        context = this;
        inquiryId = getIntent().getStringExtra("inquiryId");
        View headView = View.inflate(this, R.layout.layout_inquiry_product_detail_v_two_head, null);
        viewHolder = new ViewHolder(headView);
        // One listener class serves all three filter tabs and tells them apart by view id. The
        // all-bids tab starts selected to match the unfiltered first load.
        viewHolder.tvAllBaojia.setOnClickListener(new HeaderOnClickListener());
        viewHolder.tvOptimal.setOnClickListener(new HeaderOnClickListener());
        viewHolder.rlBySupplier.setOnClickListener(new HeaderOnClickListener());
        viewHolder.tvAllBaojia.setSelected(true);
        // The header is added before setAdapter, which older ListView versions require. It then
        // occupies list position 0.
        lvInquiryProductDetailList.addHeaderView(headView);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh runs the same load as first start. initData sees isRefreshing
                // and leaves the list visible instead of showing the full-screen loader.
                initData();
            }
        });


        // The adapter shares getImdQuoteList by reference, so every change to that list must be
        // followed by notifyDataSetChanged.
        inquiryProductDetailVTwoAdapter = new InquiryProductDetailVTwoAdapter(this, getImdQuoteList, false);
        lvInquiryProductDetailList.setAdapter(inquiryProductDetailVTwoAdapter);
        viewHolder.rgInvoceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        soundLayout = (RelativeLayout) headView.findViewById(R.id.soundLayout);
        soundTimeText = (TextView) headView.findViewById(R.id.soundTimeText);
        mediaBtn = (ImageView) headView.findViewById(R.id.mediaBtn);
        // Created once here; Audio.play resets it before each new source and onDestroy releases
        // it.
        mMediaPlayer = new MediaPlayer();
        viewPop = this.getLayoutInflater().inflate(R.layout.layout_inquiry_detail_normal_pop, null);
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);

        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);
        toBaojiadanShare = (LinearLayout) viewPop.findViewById(R.id.toBaojiadanShare);
        toInquiryShare = (LinearLayout) viewPop.findViewById(R.id.toInquiryShare);
        toCancelInquiry = (LinearLayout) viewPop.findViewById(R.id.toCancelInquiry);
        toAddInquiry = (LinearLayout) viewPop.findViewById(R.id.toAddInquiry);

        // All menu entries and moreBtn share PopWinOnclick, which switches on the clicked view's
        // id.
        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());
        toBaojiadanShare.setOnClickListener(new PopWinOnclick());
        toInquiryShare.setOnClickListener(new PopWinOnclick());
        toCancelInquiry.setOnClickListener(new PopWinOnclick());
        toAddInquiry.setOnClickListener(new PopWinOnclick());

        //实例化popupWindow
        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupWindow的背景
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));

        popupWindow.setBackgroundDrawable(dw);
        //设置popupWindow外部可点击
        popupWindow.setOutsideTouchable(true);

        popupWindow.update();

        // Looked up by id rather than bound; each tap toggles the more-menu pop-up open or shut
        // below it.
        moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new PopWinOnclick());

        rlCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening goes through the buy button's first step, which fills the list. Closing
                // restores the price row and the buy text, as the dimmed area and the back key
                // below do.
                if (llCarList.getVisibility() == View.GONE) {
                    tvBuy.performClick();
                } else {
                    llCarList.setVisibility(View.GONE);
                    rlCarPriceShow.setVisibility(View.VISIBLE);
                    tvBuy.setText("立即购买");
                }
            }
        });

        // When the cart list is already hidden, this shows it without rebuilding from the current
        // selection, so it holds the lines from the last build.
        vEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llCarList.getVisibility() == View.GONE) {
                    llCarList.setVisibility(View.VISIBLE);
                } else {
                    llCarList.setVisibility(View.GONE);
                    rlCarPriceShow.setVisibility(View.VISIBLE);
                    tvBuy.setText("立即购买");
                }
            }
        });
        // Separate header for the pop-up cart list; its tv_clean_car shows the piece count and
        // total of the lines being bought.
        View carHeadView = View.inflate(this, R.layout.layout_inquiry_product_detail_car_header, null);
        tv_clean_car = (TextView) carHeadView.findViewById(R.id.tv_clean_car);
        lvCarList.addHeaderView(carHeadView);

        // Two-step buy. The first tap turns the current selection into temporary cart lines and
        // opens the list. A second tap while the list is open sends those lines with their edited
        // quantities through addCars, which then opens settlement.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llCarList.getVisibility() == View.GONE) {
                    // Rebuilt from scratch on every open, so quantities edited during an earlier
                    // open go back to 1.
                    inquiryCarTemBeanList.clear();
                    //购物车列表
                    for (int i = 0; i < getImdQuoteList.size(); i++) {
                        for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                            if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()) {

                                InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean selectBean = getImdQuoteList.get(i).getBidList().get(j);
                                InquiryCarTemBean inquiryCarTemBean = new InquiryCarTemBean();
                                // cartItemId 0 marks a line with no server cart item yet;
                                // enquiryBidId is what the submit step sends.
                                inquiryCarTemBean.setCartItemId(0);
                                inquiryCarTemBean.setProductName(selectBean.getName());
                                inquiryCarTemBean.setProductId(selectBean.getProductId());
                                inquiryCarTemBean.setReserve(selectBean.isReserve());
                                inquiryCarTemBean.setSupplyInfo(selectBean.getSupplyInfo());
                                inquiryCarTemBean.setBrandName(selectBean.getBrandName());
                                inquiryCarTemBean.setQualityText(selectBean.getQualityText());
                                inquiryCarTemBean.setWarrantyName(selectBean.getWarrantyName());
                                inquiryCarTemBean.setPrice(selectBean.getPrice());
                                inquiryCarTemBean.setEnquiryBidId(selectBean.getId());
                                inquiryCarTemBean.setNum(1);
                                inquiryCarTemBeanList.add(inquiryCarTemBean);
                            }
                        }
                    }
                    inquiryProductDetailCarAdapter.notifyDataSetChanged();
                    tvCarNum.setText(String.valueOf(inquiryCarTemBeanList.size()));
                    // With nothing selected, the list stays closed and the button text is
                    // unchanged. With at least one line, the list opens and the button becomes the
                    // confirm button.
                    if (inquiryCarTemBeanList.size() != 0) {
                        if (llCarList.getVisibility() == View.GONE) {
                            llCarList.setVisibility(View.VISIBLE);
                            rlCarPriceShow.setVisibility(View.GONE);
                            tvBuy.setText("确认购买");
                        }
                    } else {
                        showToast("请至少选择一件商品");
                    }
                    // The totals here count each selected bid once; later quantity edits update
                    // tv_clean_car through subPriceSeletment.
                    subPrice(false);
                } else {
                    // Each line becomes one {enquiryBidId, quantity} map. Example: lines for bids
                    // 31 and 40 with quantities 2 and 1 give enquiryBidList [{31, 2}, {40, 1}].
                    List<Map<String, Object>> enquiryBidList = new ArrayList<>();
                    for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
                        Map<String, Object> enquiryBidMap = new HashMap<>();
                        enquiryBidMap.put("enquiryBidId", inquiryCarTemBeanList.get(i).getEnquiryBidId());
                        enquiryBidMap.put("quantity", inquiryCarTemBeanList.get(i).getNum());
                        enquiryBidList.add(enquiryBidMap);
                    }
                    Map<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("enquiryBidList", enquiryBidList);
                    addCars(bodyMap, true);
                }
            }
        });
        // Adds every selected bid to the server cart with quantity 1, without opening the cart
        // list. With no selection it only shows a toast and sends nothing.
        tvAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectBidId = "";
                List<Map<String, Object>> enquiryBidList = new ArrayList<>();
                for (int i = 0; i < getImdQuoteList.size(); i++) {
                    for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                        if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()) {
                            selectBidId += getImdQuoteList.get(i).getBidList().get(j).getId() + ",";
                            Map<String, Object> enquiryBidMap = new HashMap<>();
                            enquiryBidMap.put("enquiryBidId", getImdQuoteList.get(i).getBidList().get(j).getId());
                            enquiryBidMap.put("quantity", 1);
                            enquiryBidList.add(enquiryBidMap);
                        }
                    }
                }
                if (enquiryBidList.size() != 0) {
                    Map<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("enquiryBidList", enquiryBidList);
                    addCars(bodyMap, false);
                } else {
                    showToast("请至少选择一件商品");
                }
            }
        });
        // Only the click listener drives select-all. subPrice(true) can therefore call setChecked
        // to resync the box without re-applying the selection to every bid.
        selectCheckBox.setOnCheckedChangeListener(null);
        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < getImdQuoteList.size(); i++) {
                    for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                        // Uses the same eligibility rule as subPrice: bids that are expired,
                        // out-of-stock quotes, or under a cancelled item are never toggled.
                        if (!getImdQuoteList.get(i).getBidList().get(j).isExpired() && !getImdQuoteList.get(i).getBidList().get(j).isOutStockQuote() && !getImdQuoteList.get(i).getStatus().equals("cancelled")) {
                            getImdQuoteList.get(i).getBidList().get(j).setAddCar(selectCheckBox.isChecked());
                        }
                    }
                }
                inquiryProductDetailVTwoAdapter.notifyDataSetChanged();
                // Passing false keeps subPrice from overwriting the box state the user just
                // clicked.
                subPrice(false);
            }
        });
        // Created once. The adapter holds inquiryCarTemBeanList by reference, so later code only
        // mutates that list and calls notifyDataSetChanged.
        if (inquiryProductDetailCarAdapter == null) {
            inquiryProductDetailCarAdapter = new InquiryProductDetailCarAdapter(this, inquiryCarTemBeanList);
            lvCarList.setAdapter(inquiryProductDetailCarAdapter);
        }

    }

    /**
     * Sends a batch of {enquiryBidId, quantity} entries to the cart-adds endpoint through
     * paramJSON. When isSubmit is false (the add-to-cart button), a toast reports the outcome.
     * When it is true (the buy flow), the returned cart item ids are joined and handed to
     * SettlementActivity and the cart list is closed. In both cases the sent bids are marked
     * carted and the badge is updated.
     */
    private void addCars(final Map<String, Object> mapNum, final boolean isSubmit) {
        new RestRequest.Builder<InquiryProductAddCarsVO>()
                .url("https://www.partsmall.example/api/carts/enquiry/adds.jhtml")
                .method(3)
                .clazz(InquiryProductAddCarsVO.class)
                .paramJSON(mapNum)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryProductAddCarsVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryProductAddCarsVO result) {
                        if (result.isSuccess()) {
                            // An empty reply on the buy path is silent: nothing opens and the cart
                            // list stays as it was.
                            if (result.getData() == null || result.getData().size() == 0) {
                                if (!isSubmit) {
                                    showToast("加入购物车失败");

                                }
                            } else {
                                if (!isSubmit) {
                                    showToast("加入购物车成功");

                                } else {
                                    String cartItemIds = "";
                                    if (result != null && result.getData() != null && result.getData().size() != 0) {
                                        // Joins every returned cart item id with a trailing comma;
                                        // for example, ids 11 and 12 give "11,12,".
                                        for (int j = 0; j < result.getData().size(); j++) {
                                            //获取购物车Ids
                                            cartItemIds += result.getData().get(j).getCartItemId() + ",";

                                        }
                                    }
                                    //跳转到结算页面
                                    Intent intent = new Intent(InquiryProductDetailVTwoActivity.this, SettlementActivity.class);
                                    intent.putExtra("cartItemIds", cartItemIds);
                                    startActivity(intent);
                                    llCarList.setVisibility(View.GONE);
                                    rlCarPriceShow.setVisibility(View.VISIBLE);
                                    tvBuy.setText("立即购买");
                                }

                                //标记为已加入购物车
                                for (int i = 0; i < getImdQuoteList.size(); i++) {
                                    for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                                        // Rereads the request map and compares every requested id
                                        // with every listed bid, so each bid whose id was sent
                                        // gets setCarted.
                                        for (int k = 0; k < ((List<Map<String, Object>>) mapNum.get("enquiryBidList")).size(); k++) {
                                            if (getImdQuoteList.get(i).getBidList().get(j).getId() == (Integer) ((List<Map<String, Object>>) mapNum.get("enquiryBidList")).get(k).get("enquiryBidId")) {
                                                getImdQuoteList.get(i).getBidList().get(j).setCarted(true);
                                            }
                                        }
                                    }
                                }
                                inquiryProductDetailVTwoAdapter.notifyDataSetChanged();

                                // The badge takes getCartItemNum from the last entry in the reply,
                                // which is non-empty on this branch.
                                totalCarNum = result.getData().get(result.getData().size() - 1).getCartItemNum();
                                if (totalCarNum > 0) {
                                    carNumText.setVisibility(View.VISIBLE);
                                    carNumText.setText(String.valueOf(totalCarNum));
                                } else {
                                    carNumText.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            Toast.makeText(InquiryProductDetailVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductDetailVTwoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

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
     * Back first closes an open cart list and consumes the key, with the same reset as the other
     * close paths. Only when the list is closed does back fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean noBackDo;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && llCarList.getVisibility() == View.VISIBLE) {
            llCarList.setVisibility(View.GONE);
            rlCarPriceShow.setVisibility(View.VISIBLE);
            tvBuy.setText("立即购买");
            noBackDo = true;
        } else {
            noBackDo = super.onKeyDown(keyCode, event);
        }
        return noBackDo;
    }

    /**
     * Cancels the whole inquiry on the server, then reloads the detail so status, bottom bar and
     * bids match the new state. On failure the screen is left as it was, apart from a toast.
     */
    private void cancelInquiryAll() {
        String url = String.format("https://www.partsmall.example/api/enquiry/cancelEnquiryOrder.jhtml?enquiryId=%1$s", inquiryId);
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(1)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO result) {
                        if (result.isSuccess()) {
                            initData();
                        } else {
                            Toast.makeText(InquiryProductDetailVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductDetailVTwoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Cancels one item by its id and reloads on success. It is reached only through the confirm
     * dialog of event type 7.
     */
    private void cancelInquiryItem(int itemId) {
        String url = String.format("https://www.partsmall.example/api/enquiry/cancekEnquiryItemOrder.jhtml?enquiryItemIds=%1$s", itemId);
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(1)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO result) {
                        if (result.isSuccess()) {
                            initData();
                        } else {
                            Toast.makeText(InquiryProductDetailVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductDetailVTwoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Refreshes the unread dot and the cart badge each time the screen returns to the front, for
     * example after the cart or settlement screens change the cart.
     */
    @Override
    public void onResume() {
        updateUnreadLabel();
        super.onResume();
        initCarNum();
    }

    /**
     * 更新未读消息条数
     */
    private void updateUnreadLabel() {

        // Any failure from the message counter is printed and the dot is left as it was.
        try {

            int count = TencentMessageNumUtil.getAllMessageNum();

            updateUnreadLabel(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新未读消息条数
     */
    public void updateUnreadLabel(int allunreadMsgCount) {
        // The dot sits in the more-menu pop-up; INVISIBLE keeps its space reserved.
        if (allunreadMsgCount > 0) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            noticeImg.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Full load of the inquiry detail. On success, updataData fills the header and list and starts
     * a filtered refetch. The full-screen loader appears only when this load is not a
     * pull-to-refresh.
     */
    private void initData() {
        String url = String.format("https://www.partsmall.example/api/enquiry/detail/%1$s.jhtml", inquiryId);
        new RestRequest.Builder<InquiryProductDetailVTwoVO>()
                .url(url)
                .method(1)
                .clazz(InquiryProductDetailVTwoVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryProductDetailVTwoVO>() {
                    @Override
                    public void onStart() {
                        if (!swipeRefreshLayout.isRefreshing()) {
                            lvInquiryProductDetailList.setVisibility(View.GONE);
                            acLoding.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(InquiryProductDetailVTwoVO result) {
                        if (result.isSuccess()) {
                            updataData(result);
                        } else {
                            Toast.makeText(InquiryProductDetailVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductDetailVTwoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objs) {
                        // Undoes whichever indicator onStart chose: the hidden list returns and
                        // the loader goes away, and a running refresh spinner is stopped.
                        if (lvInquiryProductDetailList.getVisibility() == View.GONE) {
                            lvInquiryProductDetailList.setVisibility(View.VISIBLE);
                            acLoding.setVisibility(View.GONE);
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Applies a detail response to the header, list, bottom bars and supplier pop-up, and resets
     * the filter tabs to all bids. It calls initDataFilter(0, 0), so each load makes a second
     * detail request whose reply later replaces data and getImdQuoteList. A voice note, if
     * present, is fetched on a new thread.
     */
    private void updataData(InquiryProductDetailVTwoVO result) {
        if (result.getData().isInsuranceEnquiry()) {
            viewHolder.baoxianImg.setVisibility(View.VISIBLE);
            // The listener captures this result, so a tap shows the insurance names from the load
            // that set it.
            viewHolder.baoxianImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(result.getData().getInsuranceNames())) {
                        showToast(result.getData().getInsuranceNames());
                    }
                }
            });
        } else {
            viewHolder.baoxianImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getData().getVin())) {
            viewHolder.ivCopyInquiry.setVisibility(View.VISIBLE);
            // Opens the vehicle search screen prefilled with this inquiry's VIN.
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
        // The old list is cleared before the field is pointed at the response's list. Without an
        // extra block, the field stays on that now-empty list.
        supplierInfos.clear();
        if (result.getData().getExtra() != null) {
            supplierInfos = result.getData().getExtra().getBidSupplierList();
        }
        View popSupplierView = this.getLayoutInflater().inflate(R.layout.layout_inquiry_detail_supplier_list_pop, null);
        ListView lvSupplier = (ListView) popSupplierView.findViewById(R.id.lv_supplier);
        // A fresh pop-up view, list and adapter are built on every load over the current
        // supplierInfos.
        inquiryProductDetailVTwoSupplierAdapter = new InquiryProductDetailVTwoSupplierAdapter(InquiryProductDetailVTwoActivity.this, supplierInfos);
        lvSupplier.setAdapter(inquiryProductDetailVTwoSupplierAdapter);
        lvSupplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filters to the tapped supplier, marks only that supplier as selected, closes the
                // pop-up and puts its name on the header tab.
                initDataFilter(2, supplierInfos.get(position).getId());
                for (int i = 0; i < supplierInfos.size(); i++) {
                    if (supplierInfos.get(i).isSelect()) {
                        supplierInfos.get(i).setSelect(false);
                    }
                }
                supplierpopupWindow.dismiss();
                supplierInfos.get(position).setSelect(true);
                inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
                viewHolder.tvBySupplier.setText(supplierInfos.get(position).getName());
            }
        });
        supplierpopupWindow = new PopupWindow(popSupplierView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        supplierpopupWindow.setOutsideTouchable(true);
        supplierpopupWindow.setFocusable(true);
        supplierpopupWindow.update();
        viewHolder.tvAllBaojia.setSelected(true);
        viewHolder.tvOptimal.setSelected(false);
        viewHolder.tvBySupplier.setSelected(false);
        viewHolder.ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
        // Every load returns to the unfiltered view, and the supplier marks are cleared to match.
        initDataFilter(0, 0);
        for (int i = 0; i < supplierInfos.size(); i++) {
            if (supplierInfos.get(i).isSelect()) {
                supplierInfos.get(i).setSelect(false);
            }
        }
        inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
        data = result;
        if (result.getData().getExtra() != null) {
            if (!TextUtils.isEmpty(result.getData().getExtra().getChainShopName())) {
                viewHolder.shopNameText.setVisibility(View.VISIBLE);
                viewHolder.shopNameText.setText("（" + result.getData().getExtra().getChainShopName() + "）");
            } else {
                viewHolder.shopNameText.setVisibility(View.GONE);
            }
        }
        InquiryProductDetailVTwoVO.DataBean dataBean = result.getData();
        viewHolder.tvInquirySn.setText(dataBean.getSn());
        if (!TextUtils.isEmpty(dataBean.getPlateNumber())) {
            viewHolder.tvInquiryCarNum.setText(dataBean.getPlateNumber());
        } else {
            viewHolder.tvInquiryCarNum.setText("");
        }
        if (!TextUtils.isEmpty(dataBean.getVehicleName())) {
            viewHolder.vehicleNameText.setText(dataBean.getVehicleName());
        }

        if (!TextUtils.isEmpty(dataBean.getVin())) {
            viewHolder.tvVin.setText(dataBean.getVin());
        } else {
            viewHolder.tvVin.setVisibility(View.GONE);
            viewHolder.ivCopyInquiry.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dataBean.getPlateNumber())) {
            viewHolder.tvInquiryCarNum.setText(dataBean.getPlateNumber());
        } else {
            viewHolder.tvInquiryCarNum.setText("");
        }
        if (TextUtils.equals(dataBean.getVinSource(), "tenCar")) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            Drawable img = getResources().getDrawable(R.drawable.icon_suoding);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            viewHolder.tvVin.setCompoundDrawables(null, null, img, null);
            viewHolder.tvVin.setCompoundDrawablePadding(20);
        } else {
            viewHolder.tvVin.setCompoundDrawables(null, null, null, null);
        }

        if (!TextUtils.isEmpty(dataBean.getContactUser()) && !TextUtils.isEmpty(dataBean.getContactUserPhone())) {
            viewHolder.tvInquiryManContactName.setText(dataBean.getContactUser() + "  |  " + dataBean.getContactUserPhone());
        }
        if (!TextUtils.isEmpty(dataBean.getContactUser()) && !TextUtils.isEmpty(dataBean.getContactUserPhone())) {
            viewHolder.tvInquiryManContactName.setText(dataBean.getContactUser() + " | " + dataBean.getContactUserPhone());
        }
        // Fills the list from this response at once; the initDataFilter reply started above
        // replaces it again when it arrives.
        getImdQuoteList.clear();
        getImdQuoteList.addAll(dataBean.getItems());
        inquiryProductDetailVTwoAdapter.notifyDataSetChanged();

        //询价单状态，closed--关闭,bidding--报价中，如果报价单为关闭状态隐藏购物车选项
        if (TextUtils.equals(dataBean.getStatusX(), "closed")) {
            llBottom.setVisibility(View.VISIBLE);
            llCarLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(dataBean.getStatusX(), "bidding")) {
            llBottom.setVisibility(View.GONE);
            llCarLayout.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            llCarLayout.setVisibility(View.VISIBLE);
        }
        // A quotation inquiry hides the bottom bar and all three filter tabs, overriding the
        // status branch above.
        if (TextUtils.equals(dataBean.getType(), "quotationEnquiry")) {
            llBottom.setVisibility(View.GONE);
            viewHolder.tvAllBaojia.setVisibility(View.GONE);
            viewHolder.tvOptimal.setVisibility(View.GONE);
            viewHolder.rlBySupplier.setVisibility(View.GONE);
        }
        setInvoiceType(dataBean.getInvoiceType());

        if (!TextUtils.isEmpty(result.getData().getDescription())) {
            viewHolder.tvInquiryNote.setVisibility(View.VISIBLE);
            viewHolder.tvInquiryNote.setText("备注：" + result.getData().getDescription());
        } else {
            viewHolder.tvInquiryNote.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getData().getVoice())) {
            // Download and duration probing run off the main thread, because getFileAudio opens a
            // network connection and blocks until the file is written.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Md5FileNameGenerator nameGenerator = new Md5FileNameGenerator();
                        String uuid = nameGenerator.generate(result.getData().getVoice());
                        // The name is the MD5-based name of the voice URL plus ".aac", so the same
                        // URL maps to the same cached file across loads.
                        String fileName = uuid + ".aac";
                        String audioSavePath = getFileAudio(result.getData().getVoice(), fileName);
                        LogUtil.log(audioSavePath);
                        String audioTime = getAudioTime(audioSavePath);

                        // Message 1 carries the duration text and message 2 carries the local
                        // path. Both go to handler in that order and are handled on the main
                        // thread.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = audioTime;
                        handler.sendMessage(msg);

                        Message msg1 = new Message();
                        msg1.what = 2;
                        msg1.obj = audioSavePath;
                        handler.sendMessage(msg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Placeholder listener until the download finishes. Handler messages run on the main
        // thread only after this method returns, so message 2 always replaces this listener and is
        // never overwritten by it.
        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(InquiryProductDetailVTwoActivity.this, "正在下载语音文件", Toast.LENGTH_SHORT).show();
            }
        });
        if (!TextUtils.isEmpty(dataBean.getBiddingStatus())) {
            viewHolder.tvBiddingStatus.setText("(" + dataBean.getBiddingStatus() + ")");
        } else {
            viewHolder.tvBiddingStatus.setText("");
        }
        viewHolder.tvStatus.setText(dataBean.getStatusText());
        //bidding 报价中，partBided 部分报价，completed 报价完成，closed 已关闭
        if (TextUtils.equals(dataBean.getStatusX(), "bidding")) {
            // The status colour follows getStatusX: bidding, partBided, completed and closed each
            // get their own colour, and any other status keeps the current colour.
            viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.cor2));
        } else if (TextUtils.equals(dataBean.getStatusX(), "partBided")) {
            viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.cor12));
        } else if (TextUtils.equals(dataBean.getStatusX(), "completed")) {
            viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (TextUtils.equals(dataBean.getStatusX(), "closed")) {
            viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.cor11));
        }
        // Stored for showSupplierInfo and for the edit-part screen.
        matchSupplierList = dataBean.getSupplierInfoList();
        // Totals and select-all state follow the list just filled.
        subPrice(true);

    }

    /**
     * Shows the matched-supplier block when there is at least one supplier, with the first
     * supplier's name and complaint number. Tapping the member name picks another contact, and
     * that pick's index, whichSupplier, then drives the chat, call and complaint buttons. With no
     * suppliers the block is hidden.
     */
    private void showSupplierInfo() {
        if (matchSupplierList != null && matchSupplierList.size() != 0) {
            viewHolder.supplierLayout.setVisibility(View.VISIBLE);
            // Each dialog entry is the user name and mobile, plus a second line with the fixed
            // phone when one exists.
            final String[] names = new String[matchSupplierList.size()];
            for (int i = 0; i < matchSupplierList.size(); i++) {
                if (!TextUtils.isEmpty(matchSupplierList.get(i).getFixPhone())) {
                    names[i] = matchSupplierList.get(i).getUserName() + "   " + matchSupplierList.get(i).getMobile() + "\n固话 " + matchSupplierList.get(i).getFixPhone();
                } else {
                    names[i] = matchSupplierList.get(i).getUserName() + "  " + matchSupplierList.get(i).getMobile();
                }
            }
            VinSearchResultVTwoVO.DataBean.MatchSupplierListBean bean = matchSupplierList.get(0);
            viewHolder.supplierNameText.setText(bean.getSupplierName());
            viewHolder.complainPhoneText.setText(bean.getComplainTel());
            if (!TextUtils.isEmpty(bean.getFixPhone())) {
                viewHolder.supplierMemberNameText.setText(bean.getUserName());
            } else {
                viewHolder.supplierMemberNameText.setText(bean.getUserName());
            }
            viewHolder.supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(InquiryProductDetailVTwoActivity.this).title("请选择")
                            .items(names)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    if (!TextUtils.isEmpty(matchSupplierList.get(which).getFixPhone())) {
                                        viewHolder.supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                    } else {
                                        viewHolder.supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                    }
                                    whichSupplier = which;
                                }
                            })
                            .show();
                }
            });
            viewHolder.ivItemChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchSupplierList == null || matchSupplierList.size() == 0) {

                    } else {
                        MyChatActivity.startChat(InquiryProductDetailVTwoActivity.this, matchSupplierList.get(whichSupplier).getImUserName());
                    }
                }
            });
            viewHolder.ivItemCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a fixed phone, the user picks which number to dial: entry 0 is the
                    // fixed phone and entry 1 the mobile. Without one, the mobile is dialled
                    // straight away.
                    if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                        String[] strings = new String[]{
                                matchSupplierList.get(whichSupplier).getFixPhone(),
                                matchSupplierList.get(whichSupplier).getMobile()
                        };
                        new MaterialDialog.Builder(InquiryProductDetailVTwoActivity.this).title("请选择")
                                .items(strings)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                                            if (which == 0) {
                                                if (matchSupplierList == null || matchSupplierList.size() == 0) {

                                                } else {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getFixPhone(), "");
                                                }
                                            } else if (which == 1) {
                                                if (matchSupplierList == null || matchSupplierList.size() == 0) {

                                                } else {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                                                }
                                            }
                                        } else {
                                            if (which == 0) {
                                                if (matchSupplierList == null || matchSupplierList.size() == 0) {

                                                } else {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                                                }
                                            }
                                        }
                                    }
                                })
                                .show();
                    } else {
                        if (matchSupplierList == null || matchSupplierList.size() == 0) {

                        } else {
                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                        }
                    }
                }
            });
            viewHolder.ivItemCallComplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchSupplierList == null || matchSupplierList.size() == 0) {

                    } else {
                        callToSuplier(matchSupplierList.get(whichSupplier).getComplainTel(), "");
                    }
                }
            });
        } else {
            viewHolder.supplierLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the clip length as whole seconds followed by a double quote, rounding half up and
     * never showing less than 1. Examples: 400 ms → 1", 2499 ms → 2", 2500 ms → 3", 3000 ms → 3".
     * A temporary player is created only to read the duration and is released before returning.
     */
    private String getAudioTime(String audioSavePath) {
        MediaPlayer tempMediaPlayer = MediaPlayer.create(this, Uri.parse(audioSavePath));
        long time = tempMediaPlayer.getDuration();
        String audioTime;
        if (time < 1000) {
            audioTime = "1\"";
        } else {
            // min holds the milliseconds left over past the whole seconds; 2500 gives 500, which
            // rounds up.
            long min = time % 1000;
            if (min == 0) {
                audioTime = String.valueOf(time / 1000) + "\"";
            } else {
                if (min >= 500) {
                    audioTime = time / 1000 + 1 + "\"";
                } else {
                    audioTime = time / 1000 + "\"";
                }
            }
        }

        String recordTime = this.getResources().getString(R.string.record_time);
        tempMediaPlayer.release();
        // String.format with no arguments returns audioTime unchanged, since it contains no format
        // specifiers.
        return String.format(audioTime);
    }


    /**
     * Returns the local path for fileName under partsmall/audio on external storage, downloading
     * url there first when the file is missing. It blocks on the network, so callers must run it
     * off the main thread. Connection or write errors are thrown to the caller, and the final file
     * is then not created.
     */
    public String getFileAudio(String url, String fileName) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "partsmall/audio/" + fileName);
        if (!file.exists()) {
            File temp = new File(Environment.getExternalStorageDirectory(), "partsmall/audio/");
            if (!temp.exists()) {
                temp.mkdirs();
            }
            HttpURLConnection conn = (HttpURLConnection) (new URL(net.velrotia.http.ServerSetting.rewrite(url))).openConnection();
            conn.setConnectTimeout(5 * 1000);
            int length = conn.getContentLength();
            // Writes to a .part file and renames it only after the whole body is read. An
            // interrupted download therefore never sits under the final name and is fetched again
            // next time.
            File partFile = new File(file.getPath() + ".part");
            InputStream inSream = null;
            FileOutputStream outStream = null;
            try {
                inSream = conn.getInputStream();
                outStream = new FileOutputStream(partFile);
                BufferedInputStream in = new BufferedInputStream(inSream);
                byte[] byteBuffer = new byte[1024];
                int len;
                while ((len = in.read(byteBuffer)) != -1) {
                    outStream.write(byteBuffer, 0, len);
                }
                // Closed before renameTo so the whole body is on disk when the file takes its
                // final name.
                outStream.close();
                // Nulling the stream after a clean close keeps the finally block from closing it a
                // second time.
                outStream = null;
                in.close();
                partFile.renameTo(file);
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (inSream != null) {
                    try {
                        inSream.close();
                    } catch (Exception ignored) {
                    }
                }
                // The streams and the connection are released whether the copy finished or threw.
                conn.disconnect();
            }
        }
        return file.getPath();
    }

    /**
     * Created on the main thread together with the activity, so messages posted from the download
     * thread are handled there. what 1 shows the duration and the voice row; what 2 binds the row
     * to play the downloaded file.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    soundTimeText.setText((String) msg.obj);
                    soundLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // mediaBtn is the icon animated during playback, and the path is the local
                    // file written by getFileAudio.
                    final Audio audio = new Audio(mediaBtn, (String) msg.obj, true);
                    soundLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            audio.play();
                        }
                    });
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Plays one audio file through the shared mMediaPlayer and animates mAudioIV while it plays.
     * Each tap toggles between stopping playback and starting it again from the beginning.
     */
    protected class Audio {

        private ImageView mAudioIV;
        private String mAudioPath;
        private boolean isFrist = true;
        private boolean mOthers;

        protected Audio(ImageView audioIV, String audioPath, boolean others) {
            super();
            this.mAudioIV = audioIV;
            this.mAudioPath = audioPath;
            this.mOthers = others;
        }

        private void play() {
            if (!TextUtils.isEmpty(mAudioPath)) {
                // Once per instance, a path beginning with http is swapped for a cached file named
                // by the MD5-based name of that URL, if such a file exists. A local path is used
                // as is.
                if (isFrist) {
                    if (mAudioPath.startsWith("http")) {
                        Md5FileNameGenerator nameGenerator = new Md5FileNameGenerator();
                        String uuid = nameGenerator.generate(mAudioPath);
                        File file = new File(Environment.getExternalStorageDirectory(), "partsmall/audio/" + uuid);
                        if (file.exists()) {
                            mAudioPath = file.getPath();
                        }
                    }
                    isFrist = false;
                }
                try {
                    // A tap while playing stops playback and restores the still icon.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        ((AnimationDrawable) mAudioIV.getDrawable()).stop();
                        mAudioIV.setImageResource(R.drawable.icon_shengyin_c);
                    } else {
                        mAudioIV.setImageResource(R.drawable.btn_play_audio_animation_new);
                        ((AnimationDrawable) mAudioIV.getDrawable()).start();
                        // Completion and error both stop the animation and restore the still icon.
                        // Returning false from onError lets the player go on to report completion
                        // as well.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                ((AnimationDrawable) mAudioIV.getDrawable()).stop();
                                mAudioIV.setImageResource(R.drawable.icon_shengyin_c);
                            }
                        });

                        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                ((AnimationDrawable) mAudioIV.getDrawable()).stop();
                                mAudioIV.setImageResource(R.drawable.icon_shengyin_c);
                                return false;
                            }
                        });

                        // reset returns the shared player to idle so a new source can be set after
                        // an earlier play or stop. prepare here is synchronous and runs on the
                        // main thread.
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mAudioPath);
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The instanceof check guards the cast in case the image no longer holds the
                    // animation when the failure happens.
                    if (mAudioIV.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) mAudioIV.getDrawable()).stop();
                    }
                    mAudioIV.setImageResource(R.drawable.icon_shengyin_c);
                }
            }
        }
    }

    /**
     * Maps the invoice code to its label for none, simple and particular. Any other code leaves
     * the previous text in place.
     */
    private void setInvoiceType(String invoiceType) {
        if (TextUtils.equals(invoiceType, "none")) {
            viewHolder.tvInvoiceType.setText("不要发票");
        } else if (TextUtils.equals(invoiceType, "simple")) {
            viewHolder.tvInvoiceType.setText("普通发票");
        } else if (TextUtils.equals(invoiceType, "particular")) {
            viewHolder.tvInvoiceType.setText("专用发票");
        }
    }

    /**
     * Reads the invoice radio buttons in the order none, simple, particular. It returns null when
     * none is checked, and String.format then writes "null" into the URL.
     */
    private String getInvoiceType() {
        String type = null;
        if (viewHolder.rbNoneInvoce.isChecked()) {
            type = "none";
        } else if (viewHolder.rbNormalInvoce.isChecked()) {
            type = "simple";
        } else if (viewHolder.rbSpecialInvoce.isChecked()) {
            type = "particular";
        }
        return type;
    }

    /**
     * Asks for bid prices under the chosen invoice type. The reply maps "price_" plus a bid id to
     * a price; for example, bid 42 reads key price_42, and a bid with no key keeps its price. Only
     * the list is refreshed here; totals change on the next subPrice call.
     */
    private void getPriceByInvoice() {
        String url = String.format("https://www.partsmall.example/api/enquiry/invoice/change.jhtml?invoiceType=%1$s&enquiryId=%2$s", getInvoiceType(), inquiryId);
        new RestRequest.Builder<InquiryGetPrice>()
                .url(url)
                .method(1)
                .clazz(InquiryGetPrice.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryGetPrice>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryGetPrice result) {
                        if (result.isSuccess()) {
                            for (int i = 0; i < getImdQuoteList.size(); i++) {
                                for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                                    Double price = result.getData().get("price_" + String.valueOf(getImdQuoteList.get(i).getBidList().get(j).getId()));
                                    if (price != null) {
                                        getImdQuoteList.get(i).getBidList().get(j).setPrice(price);
                                    }

                                }
                            }
                            inquiryProductDetailVTwoAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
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
     * ButterKnife routes the cart icon and the two bottom-bar buttons here.
     */
    @OnClick({R.id.gotoCarBtn, R.id.tv_edit_part, R.id.tv_submit_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gotoCarBtn:
                startActivity(new Intent(InquiryProductDetailVTwoActivity.this, CarVTwoActivity.class));
                break;
            case R.id.tv_edit_part:
                Intent editIntent = new Intent(InquiryProductDetailVTwoActivity.this, InquiryProductCreateActivity.class);
                editIntent.putExtra("isFromDetail", true);
                editIntent.putExtra("inquiryId", inquiryId);
                // The supplier list is wrapped in an InquirymatchSupplierListVO and put into the
                // intent as a single extra.
                InquirymatchSupplierListVO matchSupplierListVO = new InquirymatchSupplierListVO();
                matchSupplierListVO.setMatchSupplierList(matchSupplierList);
                editIntent.putExtra("matchSupplierList", matchSupplierListVO);
                startActivity(editIntent);
                break;
            case R.id.tv_submit_again:
                reInquiry();

                break;
        }
    }

    /**
     * Creates a new inquiry from this one. On success it opens a fresh detail screen for the
     * returned id, finishes this one and posts InquiryListRefreshEvent on the bus.
     */
    private void reInquiry() {
        String url = String.format("https://www.partsmall.example/api/enquiry/reEnquiry.jhtml?garageUserId=%1$s&enquiryId=%2$s", userId, inquiryId);
        new RestRequest.Builder<OrderCreateRushVO>()
                .url(url)
                .method(1)
                .clazz(OrderCreateRushVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<OrderCreateRushVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(OrderCreateRushVO result) {
                        if (result.isSuccess()) {
                            Intent intent = new Intent(InquiryProductDetailVTwoActivity.this, InquiryProductDetailVTwoActivity.class);
                            intent.putExtra("inquiryId", String.valueOf(result.getData().getId()));
                            startActivity(intent);
                            finish();
                            BusProvider.getBus().post(new InquiryListRefreshEvent());
                        } else {
                            Toast.makeText(InquiryProductDetailVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductDetailVTwoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Requests real photos for an item by factory, brand and OEM part number, then opens
     * ImagePagerActivity with the first result's image URLs. An empty result or an empty URL list
     * opens nothing and shows no message.
     */
    private void getShiwuImg(InquiryProductDetailVTwoVO.DataBean.ItemsBean bidListBean) {
        Map<String, Object> mapNum = new HashMap<>();
        mapNum.put("garageUserId", userId);
        mapNum.put("facNumber", bidListBean.getFacNumber());
        mapNum.put("brandNumber", bidListBean.getBrandNumber());
        mapNum.put("partNumber", bidListBean.getOem());

        Logger.i(mapNum.toString());

        new RestRequest.Builder<InquiryShiwuVO>()
                .url("https://www.partsmall.example/api/epc/part/realImage.jhtml")
                .method(3)
                .clazz(InquiryShiwuVO.class)
                .flag(TAG)
                .paramJSON(mapNum)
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
                            if (result.getData() == null || result.getData().size() == 0) {

                            } else {
                                ArrayList<String> imgList = new ArrayList<>();
                                if (result.getData().get(0).getImageUrl().size() == 0) {

                                } else {
                                    for (int i = 0; i < result.getData().get(0).getImageUrl().size(); i++) {

                                        imgList.add(result.getData().get(0).getImageUrl().get(i));
                                    }
                                    Intent imgIntent = new Intent(context, ImagePagerActivity.class);
                                    imgIntent.putCharSequenceArrayListExtra("imgList", (ArrayList) imgList);
                                    imgIntent.putExtra("image_is_show_indicator", true);
                                    startActivity(imgIntent);

                                }
                            }
                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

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
     * Requests the assembly diagram for an item. It opens InquiryAssemblyImageActivity with the
     * image, the four hotspot coordinates as doubles, the part's OEM, and the VIN and vehicle name
     * from data. Nothing opens unless the image URL and all four coordinates are present.
     */
    private void getZhuangpeiImg(InquiryProductDetailVTwoVO.DataBean.ItemsBean bidListBean) {
        Map<String, Object> mapNum = new HashMap<>();
        mapNum.put("garageUserId", userId);
        mapNum.put("facNumber", bidListBean.getFacNumber());
        mapNum.put("seriesNumber", bidListBean.getSeriesNumber());
        mapNum.put("imageNumber", bidListBean.getImageNumber());
        mapNum.put("pageNumber", bidListBean.getPageNumber());
        mapNum.put("potsNumber", bidListBean.getPotsNumber());
        LogUtil.log(mapNum.toString());
        new RestRequest.Builder<InquiryZhuangpeiVO>()
                .url("https://www.partsmall.example/api/epc/part/assemblyImage.jhtml")
                .method(3)
                .clazz(InquiryZhuangpeiVO.class)
                .flag(TAG)
                .paramJSON(mapNum)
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
                            if (TextUtils.isEmpty(result.getData().getImageUrl())) {

                            } else {
                                if (TextUtils.isEmpty(result.getData().getPotsX1()) || TextUtils.isEmpty(result.getData().getPotsX2()) ||
                                        TextUtils.isEmpty(result.getData().getPotsY1()) || TextUtils.isEmpty(result.getData().getPotsY2())) {

                                } else {
                                    Intent intent = new Intent(context, InquiryAssemblyImageActivity.class);
                                    intent.putExtra("x1", Double.parseDouble(result.getData().getPotsX1()));
                                    intent.putExtra("x2", Double.parseDouble(result.getData().getPotsX2()));
                                    intent.putExtra("y1", Double.parseDouble(result.getData().getPotsY1()));
                                    intent.putExtra("y2", Double.parseDouble(result.getData().getPotsY2()));
                                    intent.putExtra("img", result.getData().getImageUrl());
                                    intent.putExtra("potsNumber", result.getData().getPotsNumber());
                                    intent.putExtra("oem", bidListBean.getOem());
                                    // The vehicle fields come from the whole inquiry held in data,
                                    // not from the item.
                                    intent.putExtra("vin", data.getData().getVin());
                                    intent.putExtra("carModel", data.getData().getVehicleName());
                                    startActivity(intent);
                                }

                            }
                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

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
     * An item added on another screen triggers a full reload of this one.
     */
    @Subscribe
    public void onInquiryProductDetailItemAdd(InquiryItemAddEvent e) {
        initData();

    }

    /**
     * Dispatches row actions by type: 1 chat, 2 call, 3 recompute totals, 4 assembly image, 5 real
     * photo, 6 part-info screen, 7 cancel one item. itemPosition and bidPosition index into data's
     * item and bid lists. Those are the same objects getImdQuoteList holds, so positions match
     * what the list showed, even after a filter.
     */
    @Subscribe
    public void onInquiryProductDetailCallAndChat(InquiryEvent inquiryProductDetailCallAndChatEvent) {
        if (inquiryProductDetailCallAndChatEvent.type == 1) {
            // Exactly one chat contact opens the chat directly, several show a picker of user and
            // supplier names, and none shows a toast.
            if (data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().size() != 0
                    && data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().size() == 1) {
                // The product label is the part group name, or else the part name, followed by the
                // OEM number. For example, group "Brakes" and OEM "A123" give "Brakes A123".
                String productInfo = "";
                if (!TextUtils.isEmpty(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getPartGroupName())) {
                    productInfo = data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getPartGroupName() + " ";
                } else if (!TextUtils.isEmpty(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getPartName())) {
                    productInfo = data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getPartName() + " ";
                }
                if (!TextUtils.isEmpty(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getOem())) {
                    productInfo += data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getOem();
                }
                toChat(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).isOutStockQuote(),
                        data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().get(0).getUsername(), true,
                        data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getName(),
                        String.valueOf(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getProductId()),
                        String.valueOf(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPrice()),
                        data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImage(),
                        productInfo,
                        data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getProductUrl());
            } else if (data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().size() != 0) {
                String items[] = new String[data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().size()];
                for (int i = 0; i < data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().size(); i++) {
                    items[i] = data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().get(i).getUsername() + "  " + data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().get(i).getSupplierUsername();
                }
                new AlertDialog.Builder(context).setCancelable(true).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In the picker branch the part name is tried before the group name.
                        String productInfo = "";
                        if (!TextUtils.isEmpty(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getPartName())) {
                            productInfo = data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getPartName() + " ";
                        } else if (!TextUtils.isEmpty(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getPartGroupName())) {
                            productInfo = data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getPartGroupName() + " ";
                        }
                        if (!TextUtils.isEmpty(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getOem())) {
                            productInfo += data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getOem();
                        }
                        toChat(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).isOutStockQuote(),
                                data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImUserList().get(which).getUsername(), true,
                                data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getName(),
                                String.valueOf(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getProductId()),
                                String.valueOf(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPrice()),
                                data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getImage(),
                                productInfo, data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getProductUrl());
                    }
                }).create().show();
            } else {
                Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
            }
        } else if (inquiryProductDetailCallAndChatEvent.type == 2) {
            // Phone contacts follow the same pattern: one number goes straight to the dialer,
            // several open a picker of names and numbers, and none shows a toast.
            if (data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().size() != 0
                    && data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().size() == 1) {
                callToSuplier(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().get(0).getUserTel(),
                        data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().get(0).getUsername());
            } else if (data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().size() != 0) {
                String items[] = new String[data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().size()];
                for (int i = 0; i < data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().size(); i++) {
                    items[i] = data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().get(i).getUsername() + "  " + data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().get(i).getUserTel();
                }
                new AlertDialog.Builder(context).setCancelable(true).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A picked entry with an empty number does nothing.
                        if (!TextUtils.isEmpty(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().get(which).getUserTel())) {
                            callToSuplier(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().get(which).getUserTel(),
                                    data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getPhoneList().get(which).getUsername());
                        }

                    }
                }).create().show();
            } else {
                Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
            }
        } else if (inquiryProductDetailCallAndChatEvent.type == 3) {
            subPrice(true);
        } else if (inquiryProductDetailCallAndChatEvent.type == 4) {
            // Images and the part-info screen open only when FastClickUtil.isFastClick() returns
            // true.
            if (FastClickUtil.isFastClick()) {
                getZhuangpeiImg(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition));
            }
        } else if (inquiryProductDetailCallAndChatEvent.type == 5) {
            if (FastClickUtil.isFastClick()) {
                getShiwuImg(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition));
            }
        } else if (inquiryProductDetailCallAndChatEvent.type == 6) {
            if (FastClickUtil.isFastClick()) {
                // Passes the vehicle fields from data and the item's OEM number; grp_id and
                // partGroupId are added only when the item has extra info.
                Intent intent = new Intent(context, InquiryCreatePartInfoActivity.class);
                intent.putExtra("facNumber", data.getData().getFacNumber());
                intent.putExtra("seriesNumber", data.getData().getSeriesNumber());
                intent.putExtra("vin", data.getData().getVin());
                intent.putExtra("fac_type", data.getData().getFacType());
                intent.putExtra("fac_number", data.getData().getFacNumber());
                intent.putExtra("series_number", data.getData().getSeriesNumber());
                intent.putExtra("models", data.getData().getModels());
                intent.putExtra("modelyear", data.getData().getModelYear());
                intent.putExtra("brand_number", data.getData().getBrandNumber());
                intent.putExtra("pn", data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getOem());
                if (data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getExtraInfo() != null) {
                    intent.putExtra("grp_id", data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getExtraInfo().getGrpId());
                    intent.putExtra("partGroupId", data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getExtraInfo().getPartGroupId());
                }
                intent.putExtra("partNumber", data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getOem());

                intent.putExtra("isShowBtn", false);
                startActivity(intent);
            }
        } else if (inquiryProductDetailCallAndChatEvent.type == 7) {
            // Cancelling one item asks for confirmation first; the positive button passes the item
            // id to cancelInquiryItem, which reloads on success.
            final ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(this);
            confirmDialog.setMessage("确定取消此配件的询货？");
            confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancelInquiryItem(data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getId());

                }
            });
            confirmDialog.create().show();
        }
    }

    /**
     * Counts and sums the selected bids among the eligible ones. A bid is eligible unless it is
     * expired, an out-of-stock quote, or under an item whose status is "cancelled". Example:
     * eligible bids at 10.5, 20 and 5 with the first two selected give 2 pieces and 30.50. With
     * isSubPrice true it also sets the select-all box: checked only when at least one bid is
     * selected and no eligible bid is unselected, so in this example it is cleared.
     */
    private void subPrice(boolean isSubPrice) {
        int totalNum = 0;
        double totalPrice = 0;
        // Starts true and drops to false at the first eligible bid left unselected; ineligible
        // bids never affect it.
        boolean isSelect = true;

        for (int i = 0; i < getImdQuoteList.size(); i++) {
            for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                if (!getImdQuoteList.get(i).getBidList().get(j).isExpired() && !getImdQuoteList.get(i).getBidList().get(j).isOutStockQuote() && !getImdQuoteList.get(i).getStatus().equals("cancelled")) {

                    if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()) {
                        totalPrice += getImdQuoteList.get(i).getBidList().get(j).getPrice();
                        totalNum++;
                    } else {
                        isSelect = false;
                    }
                }
            }
        }
        if (isSubPrice) {
            if (totalNum != 0 && isSelect) {

                selectCheckBox.setChecked(true);
            } else {
                selectCheckBox.setChecked(false);
            }
        }

        // The bottom price row and the cart list header both show this per-bid total, with each
        // bid counted once whatever its quantity.
        tvShowPrice.setText(Html.fromHtml(String.format(priceShow, totalNum, df.format(totalPrice))));
        tv_clean_car.setText(Html.fromHtml(String.format(priceShow, totalNum, df.format(totalPrice))));
    }

    /**
     * Adds one bid, chosen by the event's item and bid positions, to the server cart with the
     * current invoice type. On success it marks the bid selected, shows the server's cart item
     * number on the badge and reveals the cart bar. It then appends a temporary line unless one
     * with the same cart item id is already listed, and recomputes the total with calPrice.
     */
    private void addCar(final InquiryEvent inquiryProductDetailCallAndChatEvent) {
        Map<String, Object> map = new HashMap<>();
        map.put("garageUserId", userId);
        map.put("invoiceType", getInvoiceType());
        map.put("enquiryBidId", data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).getId());
        LogUtil.log(map.toString());
        new RestRequest.Builder<InquiryProductAddCarVO>()
                .url("https://www.partsmall.example/api/carts/enquiry/add.jhtml")
                .method(3)
                .clazz(InquiryProductAddCarVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryProductAddCarVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryProductAddCarVO result) {
                        if (result.isSuccess()) {
                            //标记为已加入购物车
                            if (!data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).isAddCar()) {
                                data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition).setAddCar(true);
                            } else {
                                showToast("该商品已加入购物车");
                            }
                            inquiryProductDetailVTwoAdapter.notifyDataSetChanged();

                            // totalCarNum is only incremented locally; the badge text itself comes
                            // from the reply's cart item number.
                            totalCarNum++;
                            carNumText.setVisibility(View.VISIBLE);

                            carNumText.setText(String.valueOf(result.getData().getCartItemNum()));

                            if (llCarLayout.getVisibility() == View.GONE) {
                                llCarLayout.setVisibility(View.VISIBLE);
                            }
                            if (inquiryProductDetailCarAdapter == null) {
                                inquiryProductDetailCarAdapter = new InquiryProductDetailCarAdapter(InquiryProductDetailVTwoActivity.this, inquiryCarTemBeanList);
                                lvCarList.setAdapter(inquiryProductDetailCarAdapter);
                            }
                            InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean selectBean = data.getData().getItems().get(inquiryProductDetailCallAndChatEvent.itemPosition).getBidList().get(inquiryProductDetailCallAndChatEvent.bidPosition);
                            boolean isExist = false;
                            // The duplicate check by cart item id keeps one line per server cart
                            // item when the same bid is added again.
                            for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
                                if (result.getData().getCartItemId() == inquiryCarTemBeanList.get(i).getCartItemId()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                InquiryCarTemBean inquiryCarTemBean = new InquiryCarTemBean();
                                inquiryCarTemBean.setCartItemId(result.getData().getCartItemId());
                                inquiryCarTemBean.setProductName(selectBean.getName());
                                inquiryCarTemBean.setProductId(selectBean.getProductId());
                                inquiryCarTemBean.setReserve(selectBean.isReserve());
                                inquiryCarTemBean.setSupplyInfo(selectBean.getSupplyInfo());
                                inquiryCarTemBean.setBrandName(selectBean.getBrandName());
                                inquiryCarTemBean.setQualityText(selectBean.getQualityText());
                                inquiryCarTemBean.setWarrantyName(selectBean.getWarrantyName());
                                inquiryCarTemBean.setPrice(selectBean.getPrice());
                                inquiryCarTemBean.setNum(result.getData().getCartItemQuantity());
                                inquiryCarTemBeanList.add(inquiryCarTemBean);
                            }
                            inquiryProductDetailCarAdapter.notifyDataSetChanged();
                            tvCarNum.setText(String.valueOf(inquiryCarTemBeanList.size()));
                            calPrice();

                        } else {
                            Toast.makeText(InquiryProductDetailVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductDetailVTwoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Sums quantity times price over the temporary cart lines into tvPriceTotal through the price
     * string resource. Example: 2 × 12.5 and 1 × 3 give 28.0, which df formats as "28.00".
     */
    private void calPrice() {
        double prices = 0;
        for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {

            prices += inquiryCarTemBeanList.get(i).getNum() * inquiryCarTemBeanList.get(i).getPrice();
        }
        tvPriceTotal.setText("合计：" + String.format(priceStr, df.format(prices)));
    }

    /**
     * InquiryCartNumEditEvent is reused as a command. width 1 decrements and width 2 increments the quantity
     * of the row at index height in inquiryCarTemBeanList. The quantity never goes below 1. The
     * change is only local and is sent with the next buy tap.
     */
    @Subscribe
    public void onEditNum(InquiryCartNumEditEvent u) {
        if (u.width == 1) {
            if (inquiryCarTemBeanList.get(u.height).getNum() != 1) {
                inquiryCarTemBeanList.get(u.height).setNum(inquiryCarTemBeanList.get(u.height).getNum() - 1);
                inquiryProductDetailCarAdapter.notifyDataSetChanged();
                subPriceSeletment();
            } else {
                showToast("不能再小了");
            }

        } else if (u.width == 2) {
            inquiryCarTemBeanList.get(u.height).setNum(inquiryCarTemBeanList.get(u.height).getNum() + 1);
            inquiryProductDetailCarAdapter.notifyDataSetChanged();
            subPriceSeletment();
        }
    }

    private void subPriceSeletment() {
        double totalPrice = 0.0;
        int numTotal = 0;
        for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
            totalPrice += (inquiryCarTemBeanList.get(i).getPrice() * inquiryCarTemBeanList.get(i).getNum());
            numTotal += inquiryCarTemBeanList.get(i).getNum();
        }
        tv_clean_car.setText(Html.fromHtml(String.format(priceShow, numTotal, df.format(totalPrice))));

    }

    /**
     * Deletes the server cart item of every temporary line, sending the ids joined with trailing
     * commas; for example, 7 and 9 give "7,9,". On success, getDeleteData clears the temporary
     * list and every bid's selection.
     */
    private void updateCheckAndNum() {
        String all = "";
        for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
            all += inquiryCarTemBeanList.get(i).getCartItemId() + ",";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", String.valueOf(garageId));
        map.put("cartItemIdArray", "");
        map.put("delIdArray", all);
        getDeleteData(map, "https://www.partsmall.example/api/carts/deletes.jhtml");
    }

    /**
     * Sends the map as params. On success it empties the temporary cart, closes the cart list and
     * bar, clears every bid's selection and sets the badge from the items left in the server cart.
     * A reply that is not a success changes nothing, and an exception only shows its message.
     */
    private void getDeleteData(Map<String, Object> map, String url) {
        new RestRequest.Builder<CarVO>()
                .url(url)
                .params(map)
                .method(2)
                .clazz(CarVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<CarVO>() {

                    @Override
                    public void onStart() {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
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
                            llCarLayout.setVisibility(View.GONE);
                            inquiryProductDetailCarAdapter.notifyDataSetChanged();
                            //所有选择改为未选中
                            for (int i = 0; i < data.getData().getItems().size(); i++) {
                                for (int j = 0; j < data.getData().getItems().get(i).getBidList().size(); j++) {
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
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        showToast(error.getMessage());
                    }

                    @Override
                    public void onFinish(Object... objs) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Requests the cart list limited to the temporary lines' cart item ids; getData's flag 2 then
     * opens settlement.
     */
    private void loadData() {
        String all = "";
        for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
            all += inquiryCarTemBeanList.get(i).getCartItemId() + ",";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", String.valueOf(garageId));
        map.put("cartItemIdArray", all);
        getData(map, "https://www.partsmall.example/api/carts/list.jhtml", -1, 0, 2);

    }

    //更改购物车详情
    private void updateCheckAndNum(String all, int id, int num, int pos) {
        // Sends the new quantity num for cart item id; getData's flag 1 applies num to the line at
        // pos only after the server accepts it.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", String.valueOf(garageId));
        map.put("cartItemIdArray", all);
        map.put("cartItemId", String.valueOf(id));
        map.put("quantity", String.valueOf(num));

        getData(map, "https://www.partsmall.example/api/carts/edit.jhtml", pos, num, 1);
    }

    /**
     * Shared cart request whose follow-up is chosen by flag. Flag 1 sets the quantity of the line
     * at pos, flag 2 opens settlement, and flag 3 removes the line at pos and clears every bid's
     * selection, hiding the cart bar when the last line goes. Every successful reply resets the
     * badge from the server cart's item count.
     */
    private void getData(Map<String, Object> map, String url, final int pos, final int num, final int flag) {
        new RestRequest.Builder<CarVO>()
                .url(url)
                .params(map)
                .method(2)
                .clazz(CarVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<CarVO>() {

                    @Override
                    public void onStart() {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(CarVO result) {
                        if (result.isSuccess()) {
                            if (flag == 1) {
                                inquiryCarTemBeanList.get(pos).setNum(num);
                                inquiryProductDetailCarAdapter.notifyDataSetChanged();
                                calPrice();
                            } else if (flag == 2) {
                                //结算
                                Intent intent = new Intent(InquiryProductDetailVTwoActivity.this, SettlementActivity.class);
                                startActivity(intent);
                            } else if (flag == 3) {
                                // pos must still point at the same line. The list is changed in
                                // place so the shared adapter sees the removal.
                                inquiryCarTemBeanList.remove(pos);
                                inquiryProductDetailCarAdapter.notifyDataSetChanged();
                                if (inquiryCarTemBeanList.size() == 0) {
                                    if (llCarList.getVisibility() == View.VISIBLE) {
                                        llCarList.setVisibility(View.GONE);
                                        tvBuy.setText("立即购买");
                                    }
                                    llCarLayout.setVisibility(View.GONE);
                                }
                                calPrice();
                                tvCarNum.setText(String.valueOf(inquiryCarTemBeanList.size()));
                                //所有选择改为未选中
                                for (int i = 0; i < data.getData().getItems().size(); i++) {
                                    for (int j = 0; j < data.getData().getItems().get(i).getBidList().size(); j++) {
                                        if (data.getData().getItems().get(i).getBidList().get(j).isAddCar()) {
                                            data.getData().getItems().get(i).getBidList().get(j).setAddCar(false);
                                        }
                                    }
                                }
                                inquiryProductDetailVTwoAdapter.notifyDataSetChanged();
                            }

                            totalCarNum = result.getData().getCart().getCartItems().size();
                            if (totalCarNum > 0) {
                                carNumText.setVisibility(View.VISIBLE);

                                carNumText.setText(String.valueOf(totalCarNum));
                            } else {
                                carNumText.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        showToast(error.getMessage());
                    }

                    @Override
                    public void onFinish(Object... objs) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * The items currently listed, shared by reference with InquiryProductDetailVTwoAdapter; it is
     * refilled with clear and addAll and never reassigned.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> getImdQuoteList = new ArrayList<>();
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> getImdQuoteListTmp = new ArrayList<>();

    /**
     * Holds the temporary cart lines shown in the pop-up cart list. InquiryProductDetailCarAdapter
     * holds this same object, so the list is only cleared, appended to or removed from, never
     * replaced. Rows are addressed by index from InquiryCartNumEditEvent.height and from getData's pos.
     */
    private List<InquiryCarTemBean> inquiryCarTemBeanList = new ArrayList<>();

    /**
     * Two fixed decimals with at least one integer digit: 30.5 → "30.50", 0 → "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Refreshes the cart badge from the server cart; when the reply has no cart or no items, it
     * also empties the temporary cart list. No dialog is shown and failures are ignored, so it can
     * run on every resume.
     */
    private void initCarNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", garageId);
        new RestRequest.Builder<CarVO>()
                .url("https://www.partsmall.example/api/carts/list.jhtml")
                .params(map)
                .method(2)
                .clazz(CarVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<CarVO>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CarVO result) {
                        if (result.isSuccess()) {

                            if (result.getData().getCart() != null && result.getData().getCart().getCartItems() != null) {
                                totalCarNum = result.getData().getCart().getCartItems().size();
                                if (totalCarNum > 0) {
                                    carNumText.setVisibility(View.VISIBLE);

                                    carNumText.setText(String.valueOf(totalCarNum));
                                } else {
                                    carNumText.setVisibility(View.GONE);
                                }
                            } else {
                                carNumText.setVisibility(View.GONE);
                                inquiryCarTemBeanList.clear();
                                if (inquiryProductDetailCarAdapter != null) {
                                    inquiryProductDetailCarAdapter.notifyDataSetChanged();
                                }
                                tvCarNum.setText(String.valueOf(0));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                    }

                    @Override
                    public void onFinish(Object... objs) {
                    }
                });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private void callToSuplier(String tel, String supplierName) {
        Intent phoneIntent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startActivity(phoneIntent);
    }

    /**
     * Out-of-stock quotes open a plain chat with the account. Other quotes open a product chat
     * carrying the bid's name, id, price, image, part label and link.
     */
    private void toChat(boolean isOutStock, String account, boolean isCommodityInfo, String commodityName, String commodityId, String commodityPrice, String commodityImage, String partInfo, String producLink) {
        if (isOutStock) {
            MyChatActivity.startChat(context, account);
        } else {
            MyChatActivity.startProductChat(context, account, commodityName, commodityId, commodityPrice, commodityImage, partInfo, producLink);
        }
    }

    /**
     * Resolves the chat account for username through EaseAccountCheckUtil, passing the shared
     * dialog to its callback. On success it caches the nickname and avatar, joined by a comma,
     * under the returned username and opens a product chat. Otherwise it shows the account-error
     * string.
     */
    private void getEaseAccount(final String username, final boolean isCommodityInfo, final String commodityName, final String commodityId, final String commodityPrice, final String commodityImage, final String partInfo, final String producLink) {

        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {
            @Override
            public void finishHttp(EaseAccountVO easeAccountVO, boolean isSuccess) {
                if (isSuccess) {
                    PreferenceUtils.setParam(context, easeAccountVO.getData().getUsername(), easeAccountVO.getData().getNickname() + "," + easeAccountVO.getData().getAvatar());
                    MyChatActivity.startProductChat(context, easeAccountVO.getData().getUsername(), commodityName, commodityId, commodityPrice, commodityImage, partInfo, producLink);

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, username, "Supplier", "Garage", isCommodityInfo);
    }

    /**
     * Closes this screen when a new inquiry is created elsewhere.
     */
    @Subscribe
    public void onInquiryCreate(InquiryCreateEvent emptyTag) {

        finish();
    }


    @Subscribe
    public void onNewMessage(NewMessageEvent emptyTag) {

        updateUnreadLabel();

    }

    //结算成功
    @Subscribe
    public void onSettlementBuy(SettlementBuyEvent emptyTag) {
        // After a purchase completes, the badge is refreshed and the temporary cart is emptied and
        // closed.
        initCarNum();
        inquiryCarTemBeanList.clear();
        if (llCarList.getVisibility() == View.VISIBLE) {
            llCarList.setVisibility(View.GONE);
            tvBuy.setText("立即购买");
        }
        llCarLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops bus events from reaching a destroyed activity. The shared player is
        // stopped and released here.
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }


    /**
     * Binds the list header's views. ButterKnife.bind(this, headView) searches only that header,
     * so every id bound here must exist in its layout.
     */
    static class ViewHolder {
        @Bind(R.id.tv_invoice_type)
        TextView tvInvoiceType;
        @Bind(R.id.tv_invoice_type_show)
        TextView tvInvoiceTypeShow;
        @Bind(R.id.iv_copy_inquiry)
        ImageView ivCopyInquiry;
        @Bind(R.id.shopNameText)
        TextView shopNameText;
        @Bind(R.id.tv_bidding_status)
        TextView tvBiddingStatus;
        @Bind(R.id.baoxianImg)
        ImageView baoxianImg;
        @Bind(R.id.vehicleNameText)
        TextView vehicleNameText;
        @Bind(R.id.tv_inquiry_sn)
        TextView tvInquirySn;
        @Bind(R.id.tv_inquiry_car_num)
        TextView tvInquiryCarNum;
        @Bind(R.id.tv_vin)
        TextView tvVin;
        @Bind(R.id.tv_inquiry_man_contact_name)
        TextView tvInquiryManContactName;
        @Bind(R.id.tv_inquiry_note)
        TextView tvInquiryNote;
        @Bind(R.id.supplierLayout)
        LinearLayout supplierLayout;
        @Bind(R.id.mediaBtn)
        ImageView mediaBtn;
        @Bind(R.id.soundTimeText)
        TextView soundTimeText;
        @Bind(R.id.soundLayout)
        RelativeLayout soundLayout;
        @Bind(R.id.tv_all_baojia)
        TextView tvAllBaojia;
        @Bind(R.id.tv_by_supplier)
        TextView tvBySupplier;
        @Bind(R.id.iv_by_supplier)
        ImageView ivBySupplier;
        @Bind(R.id.rl_by_supplier)
        RelativeLayout rlBySupplier;
        @Bind(R.id.tv_optimal)
        TextView tvOptimal;
        @Bind(R.id.supplierLayoutShow)
        LinearLayout supplierLayoutShow;
        @Bind(R.id.supplierNameText)
        TextView supplierNameText;
        @Bind(R.id.supplierMemberNameText)
        TextView supplierMemberNameText;

        @Bind(R.id.iv_item_chat)
        ImageView ivItemChat;
        @Bind(R.id.iv_item_call)
        ImageView ivItemCall;
        @Bind(R.id.complainPhoneText)
        TextView complainPhoneText;
        @Bind(R.id.iv_item_call_complain)
        ImageView ivItemCallComplain;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.rg_invoce_type)
        RadioGroup rgInvoceType;
        @Bind(R.id.rb_none_invoce)
        RadioButton rbNoneInvoce;
        @Bind(R.id.rb_normal_invoce)
        RadioButton rbNormalInvoce;
        @Bind(R.id.rb_special_invoce)
        RadioButton rbSpecialInvoce;


        ViewHolder(View headView) {
            ButterKnife.bind(this, headView);
        }
    }

    /**
     * 消息、首页、分享报价单、分享询货单、取消询货单、加入询货单.
     */
    class PopWinOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // moreBtn toggles the pop-up; each menu entry acts on its own view id.
            switch (v.getId()) {
                case R.id.moreBtn:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, 0, 0);
                    }
                    break;
                case R.id.toHomeBtn:
                    Intent intent = new Intent(InquiryProductDetailVTwoActivity.this, MainActivity.class);
                    intent.putExtra("cart", 101);
                    startActivity(intent);
                    // Going home finishes this screen, so back from the main screen does not
                    // return here.
                    finish();
                    break;
                case R.id.toMessageBtn:
                    // Opening messages hides the unread dot at once; the next onResume or
                    // NewMessageEvent sets it from the real count.
                    noticeImg.setVisibility(View.INVISIBLE);
                    Intent intent_hx = new Intent(InquiryProductDetailVTwoActivity.this, MessageActivity.class);
                    intent_hx.putExtra("status", ConstUtil.hxStatus);
                    startActivity(intent_hx);
                    break;
                case R.id.toBaojiadanShare:
                    //报价单分享
                    popupWindow.dismiss();
                    // Shares only the selected bids, as ids joined with trailing commas, such as
                    // "5,8,".
                    String selectId = "";
                    for (int i = 0; i < getImdQuoteList.size(); i++) {
                        for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                            selectId += getImdQuoteList.get(i).getBidList().get(j).isAddCar() ? getImdQuoteList.get(i).getBidList().get(j).getId() + "," : "";
                        }
                    }
                    Intent sellShareIntent = new Intent(InquiryProductDetailVTwoActivity.this, InquiryOwnerBaojiadanShareActivity.class);
                    sellShareIntent.putExtra("inquiryId", inquiryId);
                    sellShareIntent.putExtra("type", "inquiry");
                    sellShareIntent.putExtra("selectId", selectId);
                    startActivity(sellShareIntent);
                    break;
                case R.id.toInquiryShare:
                    //询货单分享
                    Intent inquiryShareIntent = new Intent(InquiryProductDetailVTwoActivity.this, InquiryOwnerXunhuoShareActivity.class);
                    inquiryShareIntent.putExtra("inquiryId", inquiryId);
                    startActivity(inquiryShareIntent);
                    break;
                case R.id.toCancelInquiry:
                    popupWindow.dismiss();
                    if (data == null) {
                        break;
                    }
                    // Cancel and add-item are refused on a closed inquiry; before the first load
                    // they do nothing.
                    if (!TextUtils.equals(data.getData().getStatusX(), "closed")) {
                        final ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(InquiryProductDetailVTwoActivity.this);
                        confirmDialog.setMessage("确定取消整单的询货？");
                        confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                cancelInquiryAll();
                            }
                        });
                        confirmDialog.create().show();
                    } else {
                        showToast("当前询货单已结束");
                    }
                    break;
                case R.id.toAddInquiry:
                    popupWindow.dismiss();
                    if (data == null) {
                        break;
                    }
                    if (!TextUtils.equals(data.getData().getStatusX(), "closed")) {
                        Intent addIntent = new Intent(InquiryProductDetailVTwoActivity.this, InquiryProductDetailAddItemActivity.class);
                        addIntent.putExtra("inquiryId", inquiryId);
                        startActivity(addIntent);
                    } else {
                        showToast("当前询货单已结束");
                    }
                    break;
            }
        }

    }

    /**
     * Handles the three filter tabs. The all-bids and lowest-price tabs act only when not already
     * selected, so a repeat tap sends no request, and both reset the supplier tab's label and
     * marks. The supplier tab marks itself selected and toggles the supplier pop-up.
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
                        initDataFilter(0, 0);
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
                case R.id.tv_optimal:
                    if (!viewHolder.tvOptimal.isSelected()) {
                        viewHolder.tvAllBaojia.setSelected(false);
                        viewHolder.tvOptimal.setSelected(true);
                        viewHolder.tvBySupplier.setSelected(false);
                        viewHolder.ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                        viewHolder.tvBySupplier.setText("按供应商筛选");
                        initDataFilter(1, 0);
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
                    viewHolder.tvAllBaojia.setSelected(false);
                    viewHolder.tvOptimal.setSelected(false);
                    viewHolder.tvBySupplier.setSelected(true);
                    viewHolder.ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao_bai);
                    if (supplierpopupWindow != null && supplierpopupWindow.isShowing()) {
                        supplierpopupWindow.dismiss();
                    } else {
                        // The pop-up opens only once a load has supplied at least one supplier.
                        // Otherwise the tab looks selected but the listed bids are unchanged.
                        if (supplierpopupWindow != null && supplierInfos.size() != 0) {
                            supplierpopupWindow.showAsDropDown(viewHolder.rlBySupplier, 0, 0);
                        }

                    }
                    break;
            }
        }
    }
}
