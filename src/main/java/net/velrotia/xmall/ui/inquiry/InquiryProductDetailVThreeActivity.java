/*
 * Shows one parts inquiry with its supplier quotes, lets the user filter and tick quotes, prices
 * them for the chosen invoice type, and sends the ticked ones to the cart or straight to checkout.
 * onCreate loads the quality list first, and that callback calls initData, whose result goes to
 * updataData. updataData stores the response in data and getImdQuoteList, then calls addItem to
 * rebuild the two-column item and quote views. The addCar flag on each quote bean is the shared
 * selection state: the select-all box, the quote check boxes, the filter tabs, subPrice, the buy
 * panel and the share menu all read or write it. filterType, the ticked qualities and invoiceType
 * decide which quotes are drawn and counted, and which price is used. Otto events from other
 * screens reload the detail or change quantities in the buy list.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.InquiryProductDetailCarAdapter;
import net.velrotia.xmall.adapter.InquiryProductDetailVTwoSupplierAdapter;
import net.velrotia.xmall.adapter.commonadapter.CommonPositionAdapter;
import net.velrotia.xmall.adapter.commonadapter.Viewholder;
import net.velrotia.xmall.bean.InquiryCarTemBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCartNumEditEvent;
import net.velrotia.xmall.bus.event.InquiryItemAddEvent;
import net.velrotia.xmall.bus.event.ReInquiryEvent;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.CommonDialog;
import net.velrotia.xmall.view.MyHoveringScrollView;
import net.velrotia.xmall.view.MyScrollView;
import net.velrotia.xmall.view.MySubmitInDialog;
import net.velrotia.xmall.view.VerticalSwipeRefreshLayout;
import net.velrotia.xmall.view.swipemenulib.SwipeMenuLayout;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.InquiryInvoiceTypeCheckVO;
import net.velrotia.xmall.vo.InquiryProductAddCarsVO;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryQualityVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.OrderCreateRushVO;

/**
 * 配件询价订单详情页
 */
public class InquiryProductDetailVThreeActivity extends BaseActivity {


    /**
     * Passed as flag(...) to each RestRequest built in this class, so every request from this
     * screen carries the same tag.
     */
    private static final String TAG = InquiryProductDetailVThreeActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_inquiry_sn)
    TextView tvInquirySn;
    @Bind(R.id.tv_expried_date)
    TextView tvExpriedDate;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.iv_copy_inquiry)
    ImageView ivCopyInquiry;
    @Bind(R.id.vehicleNameText)
    TextView vehicleNameText;
    @Bind(R.id.tv_inquiry_car_num)
    TextView tvInquiryCarNum;
    @Bind(R.id.tv_vin)
    TextView tvVin;
    @Bind(R.id.tv_inquiry_man_contact_name)
    TextView tvInquiryManContactName;
    @Bind(R.id.tv_inquiry_note)
    TextView tvInquiryNote;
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
    @Bind(R.id.imageNoneText)
    TextView imageNoneText;
    @Bind(R.id.imageLayout)
    LinearLayout imageLayout;
    @Bind(R.id.soundLayout)
    RelativeLayout soundLayout;
    @Bind(R.id.mediaBtn)
    ImageView mediaBtn;
    @Bind(R.id.soundTimeText)
    TextView soundTimeText;
    @Bind(R.id.llImageLayout)
    LinearLayout llImageLayout;
    @Bind(R.id.ll_image_layout)
    LinearLayout llImageLayout1;
    @Bind(R.id.ll_left_inquiry_list)
    LinearLayout llLeftInquiryList;
    @Bind(R.id.ll_right_quate_list)
    LinearLayout llRightQuateList;
    @Bind(R.id.tv_quality_name)
    TextView tvQualityName;
    @Bind(R.id.tv_by_supplier)
    TextView tvBySupplier;
    @Bind(R.id.supplierNameText)
    TextView supplierNameText;
    @Bind(R.id.supplierMemberNameText)
    TextView supplierMemberNameText;
    @Bind(R.id.complainPhoneText)
    TextView complainPhoneText;
    @Bind(R.id.shopNameText)
    TextView shopNameText;
    @Bind(R.id.tv_add_car)
    TextView tvAddCar;
    @Bind(R.id.tv_all_baojia)
    TextView tvAllBaojia;
    @Bind(R.id.tv_optimal)
    TextView tvOptimal;
    @Bind(R.id.tv_quality_select)
    TextView tvQualitySelect;
    @Bind(R.id.selectCheckBox)
    CheckBox selectCheckBox;
    @Bind(R.id.left)
    FrameLayout left;
    @Bind(R.id.top)
    FrameLayout top;
    @Bind(R.id.scroll_root)
    MyHoveringScrollView scrollRoot;
    @Bind(R.id.swipeRefreshLayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.infoShowText)
    TextView infoShowText;
    @Bind(R.id.tv_bidding_status)
    TextView tvBiddingStatus;
    @Bind(R.id.tv_invioce_type)
    TextView tvInvioceType;
    @Bind(R.id.tv_price_total)
    TextView tvPriceTotal;
    @Bind(R.id.tv_edit_part)
    TextView tvEditPart;
    @Bind(R.id.tv_inquiry_item_num)
    TextView tvInquiryItemNum;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_show_price)
    TextView tvShowPrice;
    @Bind(R.id.iv_car)
    ImageView ivCar;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.iv_invoice_switch)
    ImageView ivInvoiceSwitch;
    @Bind(R.id.iv_invoice_type)
    ImageView ivInvoiceType;
    @Bind(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @Bind(R.id.iv_item_call)
    ImageView ivItemCall;
    @Bind(R.id.iv_item_call_complain)
    ImageView ivItemCallComplain;
    @Bind(R.id.iv_item_chat)
    ImageView ivItemChat;
    @Bind(R.id.rl_car_price_show)
    RelativeLayout rlCarPriceShow;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.rl_car)
    RelativeLayout rlCar;
    @Bind(R.id.rl_by_supplier)
    RelativeLayout rlBySupplier;
    @Bind(R.id.ll_car_layout)
    LinearLayout llCarLayout;
    @Bind(R.id.v_empty_view)
    View vEmptyView;
    @Bind(R.id.lv_car_list)
    ListView lvCarList;
    @Bind(R.id.ll_car_list)
    RelativeLayout llCarList;
    @Bind(R.id.ll_bottom_p)
    LinearLayout llBottomP;
    @Bind(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    @Bind(R.id.ll_none_init_data)
    LinearLayout llNoneInitData;
    @Bind(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @Bind(R.id.supplierLayoutShow)
    LinearLayout supplierLayoutShow;
    @Bind(R.id.iv_by_supplier)
    ImageView ivBySupplier;
    @Bind(R.id.tv_submit_again)
    TextView tvSubmitAgain;
    @Bind(R.id.my_scrollview)
    MyScrollView myScrollview;
    /**
     * Last successful detail response, set in updataData. It stays null until the first load
     * succeeds. The header tabs and the popup menu check for null. addItem, showAddCarSize and the
     * image click handlers read it without a check, so they rely on a finished load.
     */
    private InquiryProductDetailVTwoVO data;
    /**
     * Set to true in updataData when the inquiry type is quickEnquiry or quotationEnquiry. While
     * it is true, addItem hides the per-item cancel icon and swipe menu, and the popup hides the
     * add-item entry. Only updataData assigns it, and only to true.
     */
    private boolean isFast = false;
    /**
     * Supplier id picked in the supplier popup. It is compared with each bid's getSupplierId()
     * only while filterType is 2.
     */
    private long filterSelectSupplierId;

    /**
     * Which quotes are visible. 0 shows every quote of a ticked quality, 1 only quotes flagged
     * isMinPrice, and 2 only the quotes of filterSelectSupplierId. addItem, subPrice and the
     * select-all listener each repeat this three-way test. A new filter must be added to all
     * three, or drawing, totals and select-all will disagree.
     */
    private int filterType = 0;
    /**
     * Suppliers that quoted on this inquiry, backing the supplier popup. updataData replaces the
     * reference with the server list on each load, and popup item clicks index into it by
     * position.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos = new ArrayList<>();


    /**
     * Id of the inquiry shown, read from the "inquiryId" extra. It goes into the detail, cancel,
     * re-inquiry, edit and share requests.
     */
    private String inquiryId;
    private String garageId;
    private Context context;
    private ProgressDialog dialog;
    private String priceStr;
    /**
     * Format for the 4S reference price: %1$s is the value, followed by a red "(4S)" marker in
     * HTML. addItem formats it first and passes the result as the single argument of priceStr.
     */
    private String sssspriceStr = "%1$s" + "<font color='#EA2929'>(4S)</font>";
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Long userId;
    /**
     * Invoice mode that picks the price field: "none" uses getPrice, "simple" uses getPrice_simple
     * and "particular" uses getPrice_particular. Any other string matches none of the branches in
     * subPrice, subPriceSeletment, addQuateView or the buy list. In that case those prices add
     * nothing and the quote price text is not set.
     */
    private String invoiceType = "none";
    /**
     * Buy list shown in lvCarList before checkout. A first tv_buy tap rebuilds it from the ticked
     * quotes at quantity 1 each, and onEditNum changes the quantities. A second tv_buy tap sends
     * its bid ids and quantities to addCars.
     */
    private List<InquiryCarTemBean> inquiryCarTemBeanList = new ArrayList<>();
    private InquiryProductDetailCarAdapter inquiryProductDetailCarAdapter;
    /**
     * Cart count for the badge on carNumText. initCarNum sets it from the size of the cart item
     * list, and addCars sets it from the count returned with the last added item.
     */
    private int totalCarNum;
    /**
     * Quality options from the qualities request, each with a checked flag that the quality popup
     * toggles. Every filter matches bid.getQuality() against the getName() of the checked entries.
     * When this list is empty, no quote passes any filter.
     */
    private List<InquiryQualityVO.DataBean> qualityData = new ArrayList<>();
    private CommonPositionAdapter<InquiryQualityVO.DataBean> dataBeanCommonPositionAdapter;
    private PopupWindow qualitypopupWindow;
    private PopupWindow supplierpopupWindow;
    private String selectQualityIds;
    /**
     * One entry per item row, pairing its left-column and right-column holders with a selected
     * flag, so a click in either column can move the highlight. The click handlers clear the
     * highlight on every entry flagged selected before marking their own.
     */
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    /**
     * Formats totals with two decimals: 42.5 becomes "42.50" and 7 becomes "7.00".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * HTML template for totals. %1$s is the number of quotes or pieces, and %2$s is the formatted
     * amount after a yuan sign, shown without shipping. tvShowPrice and the buy-list header both
     * use it.
     */
    private String priceShow = "合计 <font color='red'>%1$s</font> 件     <font color='red'>&#165;%2$s</font>（不含运费）";
    private InquiryProductDetailVTwoSupplierAdapter inquiryProductDetailVTwoSupplierAdapter;


    /**
     * Player shared by every Audio instance. Audio.play creates it lazily and onDestroy releases
     * it.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * The handler is created with the activity on its thread, so messages from the voice download
     * thread are handled on the UI thread, where views may be touched. what 1 carries the duration
     * text and reveals soundLayout. what 2 carries the local file path and replaces the
     * placeholder tap listener with one that plays the file.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    soundTimeText.setText((String) msg.obj);
                    soundLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    final Audio audio = new Audio(mediaBtn, (String) msg.obj, true);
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
     * Items of the current detail. updataData fills it with addAll from the response items, so it
     * holds the same item and bid objects as data. An addCar or carted flag set through this list
     * is seen by addItem and showAddCarSize reading through data, and the reverse.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> getImdQuoteList = new ArrayList<>();
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> getImdQuoteListTmp = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_detail_vthree);
        // The bus is registered before any request starts, so events posted by other screens reach
        // onEditNum and onInquiryProductDetailItemAdd. Views are bound before initUI, which wires
        // listeners on them.
        BusProvider.getBus().register(this);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        // Must follow initUI. Its callback calls initData, whose result reaches updataData,
        // addItem and subPrice. Those write to tv_clean_car and the popup entries that initUI
        // creates.
        initQualityData();
        // The cart badge request does not depend on the detail and runs alongside it.
        initCarNum();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed activity. The shared player is
        // released and cleared, so a later Audio.play would build a new one.
        BusProvider.getBus().unregister(this);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Reads the inquiry id and the stored ids, and builds the progress dialog and the three-dots
     * popup. It also wires the refresh, tab and select-all listeners and attaches the buy-list
     * header. It starts no request itself.
     */
    private void initUI() {
        context = this;
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        inquiryId = getIntent().getStringExtra("inquiryId");
        priceStr = getResources().getString(R.string.price);
        // Both ids come from shared preferences with 0 as the default. Without a stored garage id,
        // the cart request sends memberId "0", and without a user id the re-inquiry URL carries
        // garageUserId 0.
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        userId = PreferenceUtil.getInstance(this).get().getLong("userId", 0);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads only the detail; the quality list and the cart badge are not
        // fetched again. initData's onFinish stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        //MyHoveringScrollView添加ScrollChangeListener
        scrollRoot.post(new Runnable() {
            @Override
            public void run() {
                // Added through post, so the inner scroll view is reached only after the hovering
                // view is attached. The swipe layout is enabled only while the inner view sits at
                // the top (getScrollY() == 0), so pulling down in the middle of the list scrolls
                // the content instead of refreshing.
                scrollRoot.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        swipeRefreshLayout.setEnabled(scrollRoot.scrollView.getScrollY() == 0);
                    }
                });
            }
        });

        // Views of the three-dots menu. updataData hides toCancelInquiry and toAddInquiry
        // depending on the inquiry type, so they must exist before any detail is shown.
        viewPop = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_normal_pop, null);
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);
        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);
        toBaojiadanShare = (LinearLayout) viewPop.findViewById(R.id.toBaojiadanShare);
        toInquiryShare = (LinearLayout) viewPop.findViewById(R.id.toInquiryShare);
        toCancelInquiry = (LinearLayout) viewPop.findViewById(R.id.toCancelInquiry);
        toAddInquiry = (LinearLayout) viewPop.findViewById(R.id.toAddInquiry);
        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());
        toBaojiadanShare.setOnClickListener(new PopWinOnclick());
        toInquiryShare.setOnClickListener(new PopWinOnclick());
        toCancelInquiry.setOnClickListener(new PopWinOnclick());
        toAddInquiry.setOnClickListener(new PopWinOnclick());
        //创建popwindow
        popupWindow = new PopupWindow(viewPop, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because, on platform versions that need one,
        // setOutsideTouchable only closes the popup on an outside tap when a background exists.
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);

        popupWindow.update();
        // moreBtn shares PopWinOnclick, which toggles this popup below the button.
        moreBtn.setOnClickListener(new PopWinOnclick());
        tvAllBaojia.setOnClickListener(new HeaderOnClickListener());
        tvOptimal.setOnClickListener(new HeaderOnClickListener());
        rlBySupplier.setOnClickListener(new HeaderOnClickListener());
        // The all-quotes tab starts selected, matching the initial filterType of 0.
        tvAllBaojia.setSelected(true);

        // No checked-change listener is kept. subPrice calls setChecked on this box to mirror the
        // ticked state, and only a real click, handled below, should change selections.
        selectCheckBox.setOnCheckedChangeListener(null);
        // Select-all applies the box's new state to each quote that is visible and selectable.
        // Quotes that are expired, out of stock or on a cancelled item are skipped, and the rest
        // must pass the same filterType test as addItem. Quotes hidden by the filter keep their
        // flags. addItem(false) then redraws without clearing flags, and its subPrice call
        // refreshes the totals.
        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectQualityText = new ArrayList<>();
                for (int i = 0; i < qualityData.size(); i++) {
                    if (qualityData.get(i).isChecked()) {
                        selectQualityText.add(qualityData.get(i).getName());
                    }
                }

                for (int i = 0; i < getImdQuoteList.size(); i++) {
                    for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                        if (getImdQuoteList.get(i).getBidList().get(j).isExpired() || getImdQuoteList.get(i).getBidList().get(j).isOutStockQuote() || getImdQuoteList.get(i).getStatus().equals("cancelled")) {
                            continue;
                        }

                        InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean imdQuoteListBean = getImdQuoteList.get(i).getBidList().get(j);
                        if (filterType == 0) {

                            if (selectQualityText.contains(imdQuoteListBean.getQuality())) {
                                getImdQuoteList.get(i).getBidList().get(j).setAddCar(selectCheckBox.isChecked());
                            }

                        } else if (filterType == 1) {

                            if (imdQuoteListBean.isMinPrice() && selectQualityText.contains(imdQuoteListBean.getQuality())) {
                                getImdQuoteList.get(i).getBidList().get(j).setAddCar(selectCheckBox.isChecked());
                            }

                        } else if (filterType == 2) {
                            if (imdQuoteListBean.getSupplierId() == filterSelectSupplierId && selectQualityText.contains(imdQuoteListBean.getQuality())) {
                                getImdQuoteList.get(i).getBidList().get(j).setAddCar(selectCheckBox.isChecked());
                            }
                        }
                    }
                }
                addItem(false);
            }
        });


        // The header holds tv_clean_car, the total line of the buy list. It is added before
        // setAdapter, which ListView requires on older platform versions.
        View headerView = View.inflate(this, R.layout.layout_inquiry_product_detail_car_header, null);
        tv_clean_car = (TextView) headerView.findViewById(R.id.tv_clean_car);
        lvCarList.addHeaderView(headerView);
        // The adapter wraps inquiryCarTemBeanList itself, so clearing or filling that list shows
        // up after notifyDataSetChanged.
        if (inquiryProductDetailCarAdapter == null) {
            inquiryProductDetailCarAdapter = new InquiryProductDetailCarAdapter(context, inquiryCarTemBeanList);
            lvCarList.setAdapter(inquiryProductDetailCarAdapter);
        }

        // A tap on the dimmed area behind the buy list toggles it. Closing it restores the price
        // bar and the buy button text, the same reset that back and checkout perform.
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
    }

    /**
     * Quantity change from a buy-list row: width 1 lowers and width 2 raises the quantity of the
     * row at index height. A row at quantity 1 is not lowered and a toast appears instead, so
     * quantities stay at 1 or more. Example: a row at 3 with width 1 becomes 2, and the header
     * total is recomputed.
     */
    @Subscribe
    public void onEditNum(InquiryCartNumEditEvent editData) {
        if (editData.width == 1) {
            if (inquiryCarTemBeanList.get(editData.height).getNum() != 1) {
                inquiryCarTemBeanList.get(editData.height).setNum(inquiryCarTemBeanList.get(editData.height).getNum() - 1);
                inquiryProductDetailCarAdapter.notifyDataSetChanged();
                subPriceSeletment();
            } else {
                showToast("不能再小了");
            }
        } else if (editData.width == 2) {
            inquiryCarTemBeanList.get(editData.height).setNum(inquiryCarTemBeanList.get(editData.height).getNum() + 1);
            inquiryProductDetailCarAdapter.notifyDataSetChanged();
            subPriceSeletment();
        }
    }

    /**
     * Total of the buy list: adds unit price times quantity for the current invoice mode and
     * counts pieces. Example with invoiceType "none": rows of 20.0 x 3 and 5.0 x 1 give 4 pieces
     * and "65.00".
     */
    private void subPriceSeletment() {
        double price = 0;
        int num = 0;
        for (int j = 0; j < inquiryCarTemBeanList.size(); j++) {
            if (invoiceType.equals("none")) {
                price += inquiryCarTemBeanList.get(j).getPrice() * inquiryCarTemBeanList.get(j).getNum();
            } else if (invoiceType.equals("simple")) {
                price += inquiryCarTemBeanList.get(j).getPrice_simple() * inquiryCarTemBeanList.get(j).getNum();
            } else if (invoiceType.equals("particular")) {
                price += inquiryCarTemBeanList.get(j).getPrice_particular() * inquiryCarTemBeanList.get(j).getNum();
            }
            num += inquiryCarTemBeanList.get(j).getNum();
        }
        // tv_clean_car is the buy-list header, so this total is seen only while the buy list is
        // open.
        tv_clean_car.setText(Html.fromHtml(String.format(priceShow, num, df.format(price))));
    }


    /**
     * Asks the server to send this inquiry out again. On success a new detail screen opens for the
     * id in the response, this one finishes, and ReInquiryEvent lets subscribers refresh. On
     * failure the message is toasted. The progress dialog covers the request.
     */
    private void reInquiry() {
        //再次推送当前询价单
        String url = String.format("https://www.parts.example/api/enquiry/reEnquiry.jhtml?garageUserId=%1$s&enquiryId=%2$s", userId, inquiryId);
        RestRequest<OrderCreateRushVO> request = new RestRequest.Builder<OrderCreateRushVO>().
                url(url).method(1).clazz(OrderCreateRushVO.class).flag(TAG).setContext(this).build();

        request.request(new RestCallback<OrderCreateRushVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }


            @Override
            public void onSuccess(OrderCreateRushVO result) {

                if (result.isSuccess()) {
                    Intent i = new Intent(context, InquiryProductDetailVThreeActivity.class);
                    i.putExtra("inquiryId", String.valueOf(result.getData().getId()));
                    startActivity(i);
                    InquiryProductDetailVThreeActivity.this.finish();
                    // finish() only schedules closing, so the event is still posted after it.
                    BusProvider.getBus().post(new ReInquiryEvent());
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Fetches the cart to size the badge. A missing cart or item list hides the badge, empties the
     * buy list and shows 0 in tvCarNum. Failures are ignored and leave the badge as it was.
     */
    private void initCarNum() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", garageId);

        RestRequest<CarVO> request = new RestRequest.Builder<CarVO>().url("https://www.parts.example/api/carts/list.jhtml").
                params(params).method(2).
                clazz(CarVO.class).flag(TAG).setContext(this).build();

        request.request(new RestCallback<CarVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CarVO result) {

                if (result.isSuccess()) {

                    if (result.getData().getCart() == null || result.getData().getCart().getCartItems() == null) {
                        carNumText.setVisibility(View.GONE);

                        inquiryCarTemBeanList.clear();
                        if (inquiryProductDetailCarAdapter != null) {
                            inquiryProductDetailCarAdapter.notifyDataSetChanged();
                        }

                        tvCarNum.setText(String.valueOf(0));
                        return;
                    }
                    // The badge shows the number of entries in the cart item list, not summed
                    // quantities.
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

            }

            @Override
            public void onFinish(Object... args) {

            }
        });

    }


    /**
     * Butter Knife routes these seven views here. The popup menu and the header tabs use their own
     * listener classes.
     */
    @OnClick({R.id.iv_car, R.id.iv_invoice_switch, R.id.tv_add_car, R.id.tv_buy, R.id.tv_edit_part, R.id.tv_submit_again, R.id.gotoCarBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // initCarNum is called only from onCreate, so after this screen is built the badge
            // changes only through addCars.
            case R.id.gotoCarBtn:
                startActivity(new Intent(context, CarVTwoActivity.class));
                break;
            // Turning the switch on goes through getMyVoiceData, which picks the mode from the
            // member's invoice settings. Turning it off sets "none" directly and redraws, so
            // prices fall back to getPrice.
            case R.id.iv_invoice_switch:
                if (invoiceType.equals("none")) {
                    getMyVoiceData();
                } else {
                    ivInvoiceSwitch.setImageResource(R.drawable.kj_guan);
                    invoiceType = "none";
                    addItem(false);
                }
                break;
            // Collects each quote whose addCar flag is set, across all items and regardless of the
            // current filter, each at quantity 1. hasNext false means addCars only toasts the
            // outcome and stays on this screen.
            case R.id.tv_add_car:
                //加入购物车
                List<Map<String, Object>> enquiryBidList = new ArrayList<>();
                for (int i = 0; i < getImdQuoteList.size(); i++) {
                    for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                        if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()) {
                            Map<String, Object> cartItemMap = new HashMap<>();
                            cartItemMap.put("enquiryBidId", getImdQuoteList.get(i).getBidList().get(j).getId());
                            cartItemMap.put("quantity", 1);
                            enquiryBidList.add(cartItemMap);
                        }
                    }
                }
                // With nothing ticked, a toast is shown and no request is sent.
                if (enquiryBidList.size() == 0) {
                    showToast("请至少选择一件商品");
                    return;
                }
                Map<String, List<Map<String, Object>>> params = new HashMap<>();
                params.put("enquiryBidList", enquiryBidList);
                addCars(params,false);
                break;
            // Two-step buy. While the buy list is hidden, a tap rebuilds it from the ticked quotes
            // and opens it. While it is open, a tap sends its rows with their edited quantities to
            // addCars with hasNext true, which opens checkout.
            case R.id.tv_buy:
                if (llCarList.getVisibility() == View.GONE) {
                    inquiryCarTemBeanList.clear();
                    for (int i = 0; i < getImdQuoteList.size(); i++) {
                        for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                            if (getImdQuoteList.get(i).getBidList().get(j).isAddCar()) {
                                InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean imdQuoteListBean = getImdQuoteList.get(i).getBidList().get(j);
                                InquiryCarTemBean inquiryCarTemBean = new InquiryCarTemBean();
                                // Set to 0 here; real cart item ids only arrive with the addCars
                                // response.
                                inquiryCarTemBean.setCartItemId(0);
                                inquiryCarTemBean.setProductName(imdQuoteListBean.getName());
                                inquiryCarTemBean.setProductId(imdQuoteListBean.getProductId());
                                inquiryCarTemBean.setReserve(imdQuoteListBean.isReserve());
                                inquiryCarTemBean.setSupplyInfo(imdQuoteListBean.getSupplyInfo());
                                inquiryCarTemBean.setBrandName(imdQuoteListBean.getBrandName());
                                inquiryCarTemBean.setQualityText(imdQuoteListBean.getQualityText());
                                inquiryCarTemBean.setWarrantyName(imdQuoteListBean.getWarrantyName());
                                // price holds the amount for the current invoice mode. The simple
                                // and particular amounts are also stored so subPriceSeletment can
                                // price each row per mode.
                                if (invoiceType.equals("none")) {
                                    inquiryCarTemBean.setPrice(imdQuoteListBean.getPrice());
                                } else if (invoiceType.equals("simple")) {
                                    inquiryCarTemBean.setPrice(imdQuoteListBean.getPrice_simple());
                                } else if (invoiceType.equals("particular")) {
                                    inquiryCarTemBean.setPrice(imdQuoteListBean.getPrice_particular());
                                }
                                inquiryCarTemBean.setEnquiryBidId(imdQuoteListBean.getId());
                                inquiryCarTemBean.setNum(1);
                                inquiryCarTemBean.setPrice_simple(imdQuoteListBean.getPrice_simple());
                                inquiryCarTemBean.setPrice_particular(imdQuoteListBean.getPrice_particular());
                                inquiryCarTemBeanList.add(inquiryCarTemBean);
                            }
                        }
                    }
                    inquiryProductDetailCarAdapter.notifyDataSetChanged();
                    tvCarNum.setText(String.valueOf(inquiryCarTemBeanList.size()));
                    // An empty selection toasts and leaves the list closed, but tvCarNum and the
                    // totals still update.
                    if (inquiryCarTemBeanList.size() != 0) {
                        if (llCarList.getVisibility() == View.GONE) {
                            llCarList.setVisibility(View.VISIBLE);
                            rlCarPriceShow.setVisibility(View.GONE);
                            tvBuy.setText("确认购买");
                        }
                    } else {
                        showToast("请至少选择一件商品");
                    }
                    // false leaves the select-all box as it is; only the totals are refreshed.
                    subPrice(false);
                } else {

                    List<Map<String, Object>> enquiryBidListt = new ArrayList<>();
                    for (int i = 0; i < inquiryCarTemBeanList.size(); i++) {
                        Map<String, Object> cartItemMapt = new HashMap<>();
                        cartItemMapt.put("enquiryBidId", inquiryCarTemBeanList.get(i).getEnquiryBidId());
                        cartItemMapt.put("quantity", inquiryCarTemBeanList.get(i).getNum());
                        enquiryBidListt.add(cartItemMapt);
                    }
                    Map<String, List<Map<String, Object>>> params1 = new HashMap<>();
                    params1.put("enquiryBidList", enquiryBidListt);
                    // hasNext true: on success addCars joins the returned cart item ids and opens
                    // settlement.
                    addCars(params1,true);
                }
                break;
            case R.id.tv_edit_part:
                //编辑配件信息
                Intent intent = new Intent(context, InquiryCreateVThreeActivity.class);
                intent.putExtra("isFromDetail", true);
                intent.putExtra("inquiryId", inquiryId);
                startActivity(intent);
                break;
            case R.id.tv_submit_again:
                //再次提交询价单
                reInquiry();
                break;
        }
    }

    /**
     * Posts the bid ids and quantities as JSON. When the response carries cart items, the matching
     * quotes are marked carted, the badge is updated and the item counter is redrawn. With hasNext
     * true, settlement opens with the new cart item ids and the buy panel closes. An empty result
     * counts as failure, but its toast appears only when hasNext is false.
     */
    private void addCars(Map<String, List<Map<String, Object>>> params, final boolean hasNext) {
        //加入购物车

        RestRequest<InquiryProductAddCarsVO> request = new RestRequest.Builder<InquiryProductAddCarsVO>().url("https://www.parts.example/api/carts/enquiry/adds.jhtml").
                method(3).
                clazz(InquiryProductAddCarsVO.class).paramJSON(params).flag(TAG).setContext(this).build();

        request.request(new RestCallback<InquiryProductAddCarsVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryProductAddCarsVO result) {

                if (result.isSuccess()) {
                    if (result.getData() == null || result.getData().size() == 0) {

                        if (!hasNext) {
                            showToast("加入购物车失败");
                        }

                    } else {
                        if (!hasNext) {
                            showToast("加入购物车成功");
                        } else {
                            // Joined with a trailing comma: two items with cart ids 11 and 12 give
                            // "11,12,".
                            String checkedCartIds = "";
                            if (result != null && result.getData() != null && result.getData().size() != 0) {
                                for (int i = 0; i < result.getData().size(); i++) {
                                    checkedCartIds += result.getData().get(i).getCartItemId() + ",";
                                }
                            }
                            Intent i = new Intent(context, SettlementActivity.class);
                            i.putExtra("cartItemIds", checkedCartIds);
                            startActivity(i);
                            llCarList.setVisibility(View.GONE);
                            rlCarPriceShow.setVisibility(View.VISIBLE);
                            tvBuy.setText("立即购买");
                        }

                        // Matches each quote against every submitted enquiryBidId. The (int) cast
                        // unboxes the map value, so the ids put into the map must be Integer
                        // objects.
                        for (int i = 0; i < getImdQuoteList.size(); i++) {
                            for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                                for (int k = 0; k < params.get("enquiryBidList").size(); k++) {
                                    if (getImdQuoteList.get(i).getBidList().get(j).getId() == (int) params.get("enquiryBidList").get(k).get("enquiryBidId")) {
                                        getImdQuoteList.get(i).getBidList().get(j).setCarted(true);
                                    }
                                }
                            }
                        }

                        // The badge count comes from getCartItemNum of the last returned element,
                        // not from how many elements came back.
                        totalCarNum = result.getData().get(result.getData().size() - 1).getCartItemNum();
                        if (totalCarNum > 0) {
                            carNumText.setVisibility(View.VISIBLE);
                            carNumText.setText(String.valueOf(totalCarNum));
                        } else {
                            carNumText.setVisibility(View.GONE);
                        }
                        showAddCarSize();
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
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Back first closes an open buy list and restores the bottom bar. Only when the list is hidden
     * does back reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && llCarList.getVisibility() == View.VISIBLE) {
            llCarList.setVisibility(View.GONE);
            rlCarPriceShow.setVisibility(View.VISIBLE);
            tvBuy.setText("立即购买");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies an invoice mode, shows the switch as on and redraws quotes and totals with that
     * mode's prices. Ticked quotes stay ticked because addItem gets false.
     */
    private void setVoiceType(String invoiceType) {

        this.invoiceType = invoiceType;
        ivInvoiceSwitch.setImageResource(R.drawable.kj_kai);
        addItem(false);

    }

    /**
     * Reads the member's invoice info before enabling invoice prices. Without stored info, a
     * dialog offers two choices: open the invoice settings, which leaves the mode unchanged, or
     * continue, which switches to "particular". With stored info, the server's invoice type is
     * applied.
     */
    private void getMyVoiceData() {

        RestRequest<InquiryInvoiceTypeCheckVO> myInvoiceRequest = new RestRequest.Builder<InquiryInvoiceTypeCheckVO>().
                method(1).url("https://www.parts.example/api/members/invoice/info.jhtml").flag(TAG).
                clazz(InquiryInvoiceTypeCheckVO.class).setContext(this).build();

        myInvoiceRequest.request(new RestCallback<InquiryInvoiceTypeCheckVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryInvoiceTypeCheckVO result) {
                if (result.isSuccess()) {
                    if (!result.getData().isIsHasInvoiceInfo()) {
                        new MySubmitInDialog(context, "您还未维护发票信息, 请先维护发票信息, 否则默认为专用发票",
                                "去维护", new OnDialogButtonClickListener() {
                            @Override
                            public void onitemclick(int tag, int pos) {

                                Intent intent = new Intent(context, MyInvoiceServiceActivity.class);
                                startActivity(intent);

                            }
                        }, "继续切换", new OnDialogButtonClickListener() {
                            @Override
                            public void onitemclick(int tag, int pos) {

                                setVoiceType("particular");

                            }
                        }, 0)
                                .show();
                    } else {
                        setVoiceType(result.getData().getInvoiceType());
                    }
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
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
     * Loads the quality list before the detail. Every quality starts ticked, so the first render
     * shows all quotes, and initData is called once the names needed for filtering are in place,
     * or after the list could not be loaded.
     */
    private void initQualityData() {
        RestRequest<InquiryQualityVO> request = new RestRequest.Builder<InquiryQualityVO>().url("https://www.parts.example/api/enquiry/qualities.jhtml").
                method(1).
                clazz(InquiryQualityVO.class).flag(TAG).setContext(this).build();

        request.request(new RestCallback<InquiryQualityVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(InquiryQualityVO result) {
                if (result.isSuccess()) {
                    // Appends to the list. initQualityData runs once, from onCreate, so refreshes
                    // do not duplicate entries.
                    qualityData.addAll(result.getData());
                    String qualityDatas = "";
                    for (int i = 0; i < qualityData.size(); i++) {
                        qualityData.get(i).setChecked(true);
                        // Every quality starts ticked, and short names are joined with "/" for the
                        // label. For example, A and B give "A/B/" before the last character is cut
                        // to give "A/B".
                        qualityDatas += qualityData.get(i).getShortName() + "/";
                        selectQualityIds += qualityData.get(i).getName() + ",";
                    }
                    if (!TextUtils.isEmpty(qualityDatas)) {
                        qualityDatas = qualityDatas.substring(0, qualityDatas.length() - 1);
                    }
                    tvQualitySelect.setText(qualityDatas);
                    // initQualityDataShow builds the popup right after this, before any click can
                    // arrive. An empty list keeps the popup from opening.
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
                    initData();
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    initData();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Same fallback as a rejected response: the detail loads with no quality ticked.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                initData();
            }

            @Override
            public void onFinish(Object... args) {

            }
        });
    }

    /**
     * Builds the quality popup over qualityData. Each tap flips one quality and rewrites the label
     * with the short names still checked. It then redraws through addItem(true), which clears
     * every quote selection, so no hidden quote stays ticked.
     */
    private void initQualityDataShow() {
        View qualityView = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_quality_list_pop, null);
        ListView mlv_supplier = (ListView) qualityView.findViewById(R.id.lv_supplier);
        dataBeanCommonPositionAdapter = new CommonPositionAdapter<InquiryQualityVO.DataBean>(InquiryProductDetailVThreeActivity.this, qualityData, R.layout.item_inquiry_repair_item_part_create) {
            @Override
            public void convert(Viewholder holder, InquiryQualityVO.DataBean dataBean, int pos) {

                holder.setText(R.id.tv_part_name, dataBean.getText());

                RadioButton rb_part_check = (RadioButton) holder.getView(R.id.rb_part_check);
                rb_part_check.setChecked(dataBean.isChecked());
            }
        };

        mlv_supplier.setAdapter(dataBeanCommonPositionAdapter);
        mlv_supplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                qualityData.get(position).setChecked(!qualityData.get(position).isChecked());
                dataBeanCommonPositionAdapter.notifyDataSetChanged();
                String qualityDatas = "";
                for (int i = 0; i < qualityData.size(); i++) {

                    if (qualityData.get(i).isChecked()) {
                        qualityDatas += qualityData.get(i).getShortName() + "/";
                        selectQualityIds += qualityData.get(i).getName() + ",";
                    }

                }
                if (!TextUtils.isEmpty(qualityDatas)) {
                    qualityDatas = qualityDatas.substring(0, qualityDatas.length() - 1);
                }
                tvQualitySelect.setText(qualityDatas);
                addItem(true);
            }
        });

        // Focusable, so the popup takes touches and closes on an outside tap or back.
        qualitypopupWindow = new PopupWindow(qualityView, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
        qualitypopupWindow.setOutsideTouchable(true);
        qualitypopupWindow.setFocusable(true);
        qualitypopupWindow.update();
    }


    /**
     * Cancels the whole inquiry, then reloads the detail to show the new status. Errors are
     * toasted.
     */
    private void cancelInquiryAll() {

        String url = String.format("https://www.parts.example/api/enquiry/cancelEnquiryOrder.jhtml?enquiryId=%1$s", inquiryId);
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>().
                url(url).method(1).clazz(BaseVO.class).flag(TAG).setContext(this).build();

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
                    Toast.makeText(InquiryProductDetailVThreeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryProductDetailVThreeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Cancels one item by its id and reloads the detail on success.
     */
    private void cancelInquiryItem(int enquiryItemId) {

        String url = String.format("https://www.parts.example/api/enquiry/cancekEnquiryItemOrder.jhtml?enquiryItemIds=%1$s", enquiryItemId);
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>().
                url(url).method(1).clazz(BaseVO.class).flag(TAG).setContext(this).build();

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
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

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
     * Loads the inquiry detail. For a normal load the content is hidden behind the loading view;
     * during pull-to-refresh the content stays visible. Only a successful response reaches
     * updataData. Errors just toast and leave the previous content in place.
     */
    private void initData() {

        String url = String.format("https://www.parts.example/api/enquiry/detail/%1$s.jhtml", inquiryId);
        RestRequest<InquiryProductDetailVTwoVO> request = new RestRequest.Builder<InquiryProductDetailVTwoVO>().
                url(url).method(1).clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this).build();

        request.request(new RestCallback<InquiryProductDetailVTwoVO>() {
            @Override
            public void onStart() {
                if (!swipeRefreshLayout.isRefreshing()) {
                    scrollRoot.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO result) {

                if (result.isSuccess()) {
                    updataData(result);
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {

                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                // Runs after success and failure alike, bringing the content back and stopping the
                // refresh spinner.
                if(scrollRoot.getVisibility() == View.GONE){
                    scrollRoot.setVisibility(View.VISIBLE);
                    acLoding.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Applies a detail response to the screen. It fills the header fields, status colours and
     * invoice icon, rebuilds the supplier popup and resets the filter. It also starts the voice
     * download and builds the item rows, images and carted counter. data is set before addItem and
     * showAddCarSize, which read it.
     */
    private void updataData(final InquiryProductDetailVTwoVO result) {

        // Insurance badge. A tap on it toasts the insurance names when there are any.
        if (result.getData().isInsuranceEnquiry()) {
            baoxianImg.setVisibility(View.VISIBLE);
            baoxianImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(result.getData().getInsuranceNames())) {
                        showToast(result.getData().getInsuranceNames());
                    }
                }
            });
        } else {
            baoxianImg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getData().getExtra().getQualityNames())) {
            tvQualityName.setText(result.getData().getExtra().getQualityNames());
        } else {
            tvQualityName.setText("品质不限");
        }
        // The icon starts a vehicle search with this VIN. Without a VIN it is hidden and loses its
        // listener.
        if (!TextUtils.isEmpty(result.getData().getVin())) {
            ivCopyInquiry.setVisibility(View.VISIBLE);
            ivCopyInquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, InquiryProductSearchVehicleActivity.class);
                    i.putExtra("vinStr", result.getData().getVin());
                    context.startActivity(i);
                }
            });
        } else {
            ivCopyInquiry.setVisibility(View.GONE);
            ivCopyInquiry.setOnClickListener(null);
        }

        // Each load rebuilds the supplier list, its adapter and the popup from the response.
        supplierInfos.clear();
        supplierInfos = result.getData().getExtra().getBidSupplierList();

        //供应商列表
        final View supplierView = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_supplier_list_pop, null);
        ListView mlv_supplier = (ListView) supplierView.findViewById(R.id.lv_supplier);

        inquiryProductDetailVTwoSupplierAdapter = new InquiryProductDetailVTwoSupplierAdapter(InquiryProductDetailVThreeActivity.this, supplierInfos);
        mlv_supplier.setAdapter(inquiryProductDetailVTwoSupplierAdapter);
        // Picking a supplier sets filterType 2 and the supplier id before addItem(true) redraws.
        // Only that supplier's quotes of ticked qualities are then shown, and all selections are
        // cleared. Afterwards only the picked row is marked selected.
        mlv_supplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterType = 2;
                filterSelectSupplierId = supplierInfos.get(position).getId();
                addItem(true);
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

        // Focusable and outside-touchable, so it closes on an outside tap. HeaderOnClickListener
        // toggles it from the supplier tab.
        supplierpopupWindow = new PopupWindow(supplierView, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
        supplierpopupWindow.setOutsideTouchable(true);
        supplierpopupWindow.setFocusable(true);
        supplierpopupWindow.update();

        // Every load resets the filter to all quotes and clears the supplier choice, so addItem
        // below draws the new data with filterType 0.
        tvAllBaojia.setSelected(true);
        tvOptimal.setSelected(false);
        tvBySupplier.setSelected(false);
        tvBySupplier.setText("供应商筛选");
        ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
        filterType = 0;
        for (int i = 0; i < supplierInfos.size(); i++) {
            if (supplierInfos.get(i).isSelect()) {
                supplierInfos.get(i).setSelect(false);
            }
        }
        inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();


        data = result;
        if (result.getData().getExtra() != null) {
            if (!TextUtils.isEmpty(result.getData().getExtra().getChainShopName())) {
                shopNameText.setVisibility(View.VISIBLE);
                shopNameText.setText("（" + result.getData().getExtra().getChainShopName() + "）");
            } else {
                shopNameText.setVisibility(View.GONE);
            }
        }


        InquiryProductDetailVTwoVO.DataBean resultData = result.getData();
        tvInquirySn.setText(resultData.getSn());
        if (!TextUtils.isEmpty(resultData.getPlateNumber())) {
            tvInquiryCarNum.setText(resultData.getPlateNumber());
        } else {
            tvInquiryCarNum.setText("");
        }

        if (!TextUtils.isEmpty(resultData.getVehicleName())) {
            vehicleNameText.setText(resultData.getVehicleName());
        }
        if (!TextUtils.isEmpty(resultData.getVin())) {
            tvVin.setText(resultData.getVin());
        } else {
            tvVin.setVisibility(View.GONE);
            ivCopyInquiry.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resultData.getPlateNumber())) {
            tvInquiryCarNum.setText(resultData.getPlateNumber());
        } else {
            tvInquiryCarNum.setText("");
        }

        // The lock icon marks a VIN whose source is "tenCar". setBounds is needed because
        // setCompoundDrawables draws with the bounds the drawable already has, unlike the
        // intrinsic-bounds variant.
        if (TextUtils.equals(resultData.getVinSource(), "tenCar")) {
            Drawable clearDrawable = getResources().getDrawable(R.drawable.icon_suoding);
            clearDrawable.setBounds(0, 0, clearDrawable.getMinimumWidth(), clearDrawable.getMinimumHeight());
            tvVin.setCompoundDrawables(null, null, clearDrawable, null);
            tvVin.setCompoundDrawablePadding(20);
        } else {
            tvVin.setCompoundDrawables(null, null, null, null);
        }
        if (!TextUtils.isEmpty(resultData.getContactUser()) && !TextUtils.isEmpty(resultData.getContactUserPhone())) {
            tvInquiryManContactName.setText(resultData.getContactUser() + " | " + resultData.getContactUserPhone());
        }

        // Refilled in place, so the list object that the listeners read stays the same.
        getImdQuoteList.clear();
        getImdQuoteList.addAll(resultData.getItems());

        // "closed" shows the bottom bar and hides the cart area. "bidding" hides both. Any other
        // status shows the cart area and the validity date.
        if (TextUtils.equals(resultData.getStatusX(), "closed")) {
            llBottom.setVisibility(View.VISIBLE);
            llCarLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(resultData.getStatusX(), "bidding")) {
            llBottom.setVisibility(View.GONE);
            llCarLayout.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            llCarLayout.setVisibility(View.VISIBLE);

            // Validity is the earliest expireDate among quotes that are not out of stock, with 0
            // meaning nothing found yet. Example: dates 1700, 1500 and 1600 give 1500. A date of 0
            // is treated as nothing found and is replaced by the next one. When no date is found,
            // the date text is left as it was.
            long expriedDate = 0;
            for (int i = 0; i < result.getData().getItems().size(); i++) {
                for (int j = 0; j < result.getData().getItems().get(i).getBidList().size(); j++) {
                    if(result.getData().getItems().get(i).getBidList().get(j).isOutStockQuote()){
                        continue;
                    }
                    if (expriedDate == 0) {
                        expriedDate = result.getData().getItems().get(i).getBidList().get(j).getExpireDate();
                    } else {
                        if (result.getData().getItems().get(i).getBidList().get(j).getExpireDate() < expriedDate) {
                            expriedDate = result.getData().getItems().get(i).getBidList().get(j).getExpireDate();
                        }
                    }
                }
            }
            if (expriedDate != 0) {
                tvExpriedDate.setText("(" + simpleDateFormat.format(new Date(expriedDate)) + " 前有效)");
            }
        }

        // Quotation inquiries hide the bottom bar, the three filter tabs and the cancel entry of
        // the menu.
        if (TextUtils.equals(resultData.getType(), "quotationEnquiry")) {
            llBottom.setVisibility(View.GONE);

            tvAllBaojia.setVisibility(View.GONE);
            tvOptimal.setVisibility(View.GONE);
            rlBySupplier.setVisibility(View.GONE);
            toCancelInquiry.setVisibility(View.GONE);
        }
        if (TextUtils.equals(result.getData().getType(), "quickEnquiry") || TextUtils.equals(result.getData().getType(), "quotationEnquiry")) {
            isFast = true;
        }
        if (isFast) {
            toAddInquiry.setVisibility(View.GONE);
        } else {
            toAddInquiry.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(result.getData().getDescription())) {
            tvInquiryNote.setVisibility(View.VISIBLE);
            tvInquiryNote.setText("备注：" + result.getData().getDescription());
        } else {
            tvInquiryNote.setVisibility(View.GONE);
        }
        // The voice note downloads on a worker thread. Its file name is the MD5 of the URL plus
        // ".aac", so a later load reuses the file that getFileAudio already saved. The duration
        // and the path are posted to handler. Any exception is printed, and soundLayout keeps its
        // placeholder.
        if (!TextUtils.isEmpty(result.getData().getVoice())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Md5FileNameGenerator u = new Md5FileNameGenerator();
                        String name = u.generate(result.getData().getVoice());
                        name = name + ".aac";
                        String audioPath = getFileAudio(result.getData().getVoice(), name);
                        LogUtil.log(audioPath);
                        String time = getAudioTime(audioPath);
                        // The duration message is sent before the play message, and the handler
                        // processes them in that order.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = time;
                        handler.sendMessage(msg);
                        Message msgPlay = new Message();
                        msgPlay.what = 2;
                        msgPlay.obj = audioPath;
                        handler.sendMessage(msgPlay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Placeholder tap listener while the file downloads; handler message 2 replaces it with
        // the play listener.
        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "正在下载语音文件", Toast.LENGTH_SHORT).show();
            }
        });


        if (!TextUtils.isEmpty(resultData.getBiddingStatus())) {
            tvBiddingStatus.setText("(" + resultData.getBiddingStatus() + ")");
        } else {
            tvBiddingStatus.setText("");
        }
        tvStatus.setText(resultData.getStatusText());
        // Statuses other than the four listed keep the previous text colour.
        if (TextUtils.equals(resultData.getStatusX(), "bidding")) {
            tvStatus.setTextColor(getResources().getColor(R.color.cor2));
        } else if (TextUtils.equals(resultData.getStatusX(), "partBided")) {
            tvStatus.setTextColor(getResources().getColor(R.color.cor12));
        } else if (TextUtils.equals(resultData.getStatusX(), "completed")) {
            tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (TextUtils.equals(resultData.getStatusX(), "closed")) {
            tvStatus.setTextColor(getResources().getColor(R.color.cor11));
        }

        // "none" shows the text label, while "simple" and "particular" show an icon. This reflects
        // the inquiry's own invoice type, not the invoiceType switch.
        if (TextUtils.equals(resultData.getInvoiceType(), "none")) {
            ivInvoiceType.setVisibility(View.GONE);
            tvInvoiceType.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(resultData.getInvoiceType(), "simple")) {
            ivInvoiceType.setVisibility(View.VISIBLE);
            tvInvoiceType.setVisibility(View.GONE);
            ivInvoiceType.setImageResource(R.drawable.icon_pupiao);
        } else if (TextUtils.equals(resultData.getInvoiceType(), "particular")) {
            ivInvoiceType.setVisibility(View.VISIBLE);
            tvInvoiceType.setVisibility(View.GONE);
            ivInvoiceType.setImageResource(R.drawable.icon_zhuanpiao);
        }

        // false keeps the addCar flags that the new response objects carry.
        addItem(false);

        // The sticky top and left views are set through post, so they are assigned after the
        // rebuilt rows are laid out.
        scrollRoot.post(new Runnable() {
            @Override
            public void run() {
                scrollRoot.setTopView(R.id.top);
                scrollRoot.setLeftView(R.id.left);
            }

        });
        updateImages(resultData);
        showAddCarSize();
    }

    /**
     * Counts items that have at least one carted quote; break stops at the first carted quote, so
     * each item counts once. Example: with three items, where the first has two carted quotes and
     * the third has one, the label shows (2/3).
     */
    private void showAddCarSize() {
        int size = 0;
        for (int i = 0; i < data.getData().getItems().size(); i++) {
            for (int j = 0; j < data.getData().getItems().get(i).getBidList().size(); j++) {
                if (data.getData().getItems().get(i).getBidList().get(j).isCarted()) {
                    size++;
                    break;
                }

            }
        }
        tvInquiryItemNum.setText("配件信息(" + size + "/" + data.getData().getItems().size() + ")");
    }

    /**
     * Only quick inquiries with images show the strip. Image index i uses the i-th of the nine
     * views, tagged with i so the pager opens at the tapped image. Views without an image stay
     * hidden.
     */
    private void updateImages(InquiryProductDetailVTwoVO.DataBean resultData) {


        if (!TextUtils.equals(resultData.getType(), "quickEnquiry") || resultData.getImages() == null || resultData.getImages().size() == 0) {
            llImageLayout1.setVisibility(View.GONE);
        } else {
            llImageLayout1.setVisibility(View.VISIBLE);
            List<ImageView> imgList = new ArrayList<>();
            imgList.add(imageOne);
            imgList.add(imageTwo);
            imgList.add(imageThree);
            imgList.add(image4);
            imgList.add(image5);
            imgList.add(image6);
            imgList.add(image7);
            imgList.add(image8);
            imgList.add(image9);
            imageOne.setVisibility(View.GONE);
            imageOne.setTag(0);
            imageTwo.setVisibility(View.GONE);
            imageTwo.setTag(1);
            imageThree.setVisibility(View.GONE);
            imageThree.setTag(2);
            image4.setVisibility(View.GONE);
            image4.setTag(3);
            image5.setVisibility(View.GONE);
            image5.setTag(4);
            image6.setVisibility(View.GONE);
            image6.setTag(5);
            image7.setVisibility(View.GONE);
            image7.setTag(6);
            image8.setVisibility(View.GONE);
            image8.setTag(7);
            image9.setVisibility(View.GONE);
            image9.setTag(8);
            for (int i = 0; i < resultData.getImages().size(); i++) {
                imgList.get(i).setVisibility(View.VISIBLE);
                imageLoader.displayImage(resultData.getImages().get(i), imgList.get(i), XmallApplication.defaultOptions, null);
                imgList.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<CharSequence> imgLists = new ArrayList<CharSequence>();
                        // The image list is read from data at tap time, so it follows the latest
                        // load.
                        for (int i = 0; i < data.getData().getImages().size(); i++) {
                            imgLists.add(data.getData().getImages().get(i));
                        }
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        intent.putCharSequenceArrayListExtra("imgList", imgLists);
                        intent.putExtra("position", (Integer) v.getTag());
                        intent.putExtra("image_is_show_indicator", true);
                        InquiryProductDetailVThreeActivity.this.startActivity(intent);
                    }
                });
            }
        }
    }


    /**
     * Rebuilds both columns from data. Each item gets a right-hand row with its filtered quotes
     * and a left-hand index entry, linked for highlight and scroll, and totals are refreshed at
     * the end. isChecked true first clears every addCar flag. Filter and quality changes pass
     * true; redraws that must keep the user's ticks pass false.
     */
    private void addItem(boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < data.getData().getItems().size(); i++) {
                for (int j = 0; j < data.getData().getItems().get(i).getBidList().size(); j++) {
                    data.getData().getItems().get(i).getBidList().get(j).setAddCar(false);
                }
            }
        }
        // Names of the ticked qualities. A quote is drawn only if its getQuality() is in this
        // list.
        List<String> selectQualityText = new ArrayList<>();
        for (int i = 0; i < qualityData.size(); i++) {
            if (qualityData.get(i).isChecked()) {
                selectQualityText.add(qualityData.get(i).getName());
            }
        }

        final List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> items = data.getData().getItems();
        // Old rows are removed and new views inflated each time, so any view state not kept in the
        // beans is lost.
        llLeftInquiryList.removeAllViews();
        llRightQuateList.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            final InquiryCreateBean inquiryCreateBean = new InquiryCreateBean();
            final InquiryProductDetailVTwoVO.DataBean.ItemsBean itemsBean = items.get(i);

            //右侧的询价单信息
            View rightInquiryView = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_item_vthree, null);
            final ViewHolderYima viewHolder = new ViewHolderYima(rightInquiryView);
            // A live item gets the cancel button and an icon that opens the swipe menu. A
            // cancelled item shows the already-cancelled button, and its icon has no action.
            if (!itemsBean.getStatus().equals("cancelled")) {
                viewHolder.btnDelete.setVisibility(View.VISIBLE);
                viewHolder.btnHasDelete.setVisibility(View.GONE);
                viewHolder.ivCancelImg.setImageResource(R.drawable.icon_quxiaoxunhuo);
                viewHolder.ivCancelImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.rootView.smoothExpand();
                    }
                });

            } else {
                viewHolder.btnDelete.setVisibility(View.GONE);
                viewHolder.btnHasDelete.setVisibility(View.VISIBLE);
                viewHolder.ivCancelImg.setImageResource(R.drawable.icon_yiquxiaoxunhuo);
                viewHolder.ivCancelImg.setOnClickListener(null);
            }
            // Quick and quotation inquiries can't cancel single items: the icon is hidden and
            // swiping is disabled.
            if (isFast) {
                viewHolder.ivCancelImg.setVisibility(View.GONE);
                viewHolder.rootView.setSwipeEnable(false);
            } else {
                viewHolder.ivCancelImg.setVisibility(View.VISIBLE);
                viewHolder.rootView.setSwipeEnable(true);
            }
            // A group name of "-" counts as missing, so the item name is used instead. Numbering
            // starts at 1.
            if (!TextUtils.isEmpty(itemsBean.getPartGroupName()) && !TextUtils.equals("-", itemsBean.getPartGroupName())) {
                viewHolder.tvPartName.setText(String.valueOf(i + 1) + ". " + itemsBean.getPartGroupName());
            } else {
                viewHolder.tvPartName.setText(String.valueOf(i + 1) + ". " + itemsBean.getName());
            }

            // Asks for confirmation before cancelInquiryItem. The item id is captured per row.
            viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(context);
                    builder.setMessage("确定取消此配件的询货？");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cancelInquiryItem(itemsBean.getId());
                        }
                    });
                    builder.create().show();
                }
            });
            viewHolder.imageOne.setVisibility(View.GONE);
            // Items with a successful translation show the OEM number and 4S price, and a tap
            // opens the part info. The index tag lets the click find the item in data.
            if (itemsBean.isSuccessTranslate()) {
                viewHolder.singleItemLayout.setVisibility(View.VISIBLE);
                viewHolder.singleItemLayout.setTag(i);
                viewHolder.singleItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                        // pn and partNumber both carry the OEM number. grp_id and partGroupId are
                        // added only when extra info exists.
                        intent.putExtra("pn", data.getData().getItems().get((Integer) view.getTag()).getOem());
                        if (data.getData().getItems().get((Integer) view.getTag()).getExtraInfo() != null) {
                            intent.putExtra("grp_id", data.getData().getItems().get((Integer) view.getTag()).getExtraInfo().getGrpId());
                            intent.putExtra("partGroupId", data.getData().getItems().get((Integer) view.getTag()).getExtraInfo().getPartGroupId());
                        }
                        intent.putExtra("partNumber", data.getData().getItems().get((Integer) view.getTag()).getOem());
                        intent.putExtra("isShowBtn", false);
                        startActivity(intent);
                    }
                });
                viewHolder.tvPartOem.setText(itemsBean.getOem());
                viewHolder.moreItemLayout.setVisibility(View.GONE);
                viewHolder.ssssPriceText.setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, itemsBean.getSsssPrice()))));
            } else {
                viewHolder.singleItemLayout.setVisibility(View.GONE);
            }

            // Quotes pass the same filter test as in subPrice. Quotes of unticked qualities are
            // not added to the row.
            viewHolder.llMiaobaoList.setVisibility(View.VISIBLE);
            viewHolder.llMiaobaoList.removeAllViews();
            for (int j = 0; j < itemsBean.getBidList().size(); j++) {

                InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean bidListBean = itemsBean.getBidList().get(j);

                if (filterType == 0) {
                    if (selectQualityText.contains(bidListBean.getQuality()))
                        viewHolder.llMiaobaoList.addView(addQuateView(bidListBean, itemsBean.getStatus(), itemsBean));
                } else if (filterType == 1) {
                    if (bidListBean.isMinPrice() && selectQualityText.contains(bidListBean.getQuality()))
                        viewHolder.llMiaobaoList.addView(addQuateView(bidListBean, itemsBean.getStatus(), itemsBean));
                } else if (filterType == 2) {
                    if (bidListBean.getSupplierId() == filterSelectSupplierId && selectQualityText.contains(bidListBean.getQuality()))
                        viewHolder.llMiaobaoList.addView(addQuateView(bidListBean, itemsBean.getStatus(), itemsBean));
                }
            }
            inquiryCreateBean.setViewHolderYima(viewHolder);
            llRightQuateList.addView(rightInquiryView);
            final View leftInquiryView = getLayoutInflater().inflate(R.layout.layout_inquiry_create_item_left_vthree_detail, null);
            final ViewHolderLeft viewHolderLeft = new ViewHolderLeft(leftInquiryView);
            viewHolderLeft.tvInquiryName.setText(itemsBean.getName());
            viewHolderLeft.tvPosition.setText(String.valueOf(1 + i) + ".");

            // The position number is coloured, and the quote count is shown, only when the item
            // has at least one quote.
            if (itemsBean.getBidList().size() > 0) {
                viewHolderLeft.tvPosition.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolderLeft.tvPosition.setTextColor(getResources().getColor(R.color.color666));
            }
            viewHolderLeft.ivClose.setVisibility(View.GONE);
            if (itemsBean.getBidList().size() != 0) {
                viewHolderLeft.tvMiaobaoNum.setText(itemsBean.getBidList().size() + "项");
            }
            // A tap on a left entry clears the highlight of every selected entry and highlights
            // this pair. It then scrolls the right column to the top of this item's row.
            viewHolderLeft.llRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                        if (inquiryCreateBeans.get(j).isSelect()) {
                            inquiryCreateBeans.get(j).setSelect(false);
                            inquiryCreateBeans.get(j).getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima_normal));

                            inquiryCreateBeans.get(j).getViewHolderLeft().viewShowLeft.setVisibility(View.INVISIBLE);
                            inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.color333));
                            inquiryCreateBeans.get(j).getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.corf5));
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

            // A tap on a right row highlights the pair without scrolling.
            viewHolder.llRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                        if (inquiryCreateBeans.get(j).isSelect()) {
                            inquiryCreateBeans.get(j).setSelect(false);
                            inquiryCreateBeans.get(j).getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima_normal));

                            inquiryCreateBeans.get(j).getViewHolderLeft().viewShowLeft.setVisibility(View.INVISIBLE);
                            inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.color333));
                            inquiryCreateBeans.get(j).getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.corf5));
                        }
                    }
                    inquiryCreateBean.setSelect(true);
                    inquiryCreateBean.getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima));
                    inquiryCreateBean.getViewHolderLeft().viewShowLeft.setVisibility(View.VISIBLE);
                    inquiryCreateBean.getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.accountText));
                    inquiryCreateBean.getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.inquiry_create_quote_bg));
                }
            });
            // A tap on the row header highlights the pair. The left list scrolls to the entry only
            // when getLocalVisibleRect reports it fully off-screen. This handler sets no left
            // background colour.
            viewHolder.llHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                        if (inquiryCreateBeans.get(j).isSelect()) {
                            inquiryCreateBeans.get(j).setSelect(false);
                            inquiryCreateBeans.get(j).getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima_normal));

                            inquiryCreateBeans.get(j).getViewHolderLeft().viewShowLeft.setVisibility(View.INVISIBLE);
                            inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.color333));
                        }
                    }
                    inquiryCreateBean.setSelect(true);
                    inquiryCreateBean.getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima));
                    inquiryCreateBean.getViewHolderLeft().viewShowLeft.setVisibility(View.VISIBLE);
                    inquiryCreateBean.getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.accountText));

                    Rect globalRect = new Rect();
                    myScrollview.getHitRect(globalRect);
                    if (!inquiryCreateBean.getViewHolderLeft().llRootView.getLocalVisibleRect(globalRect)) {
                        myScrollview.scrollTo(0, inquiryCreateBean.getViewHolderLeft().llRootView.getTop());
                    }


                }
            });
            llLeftInquiryList.addView(leftInquiryView);
            inquiryCreateBean.setViewHolderLeft(viewHolderLeft);
            // Registers this item's pair for the highlight handlers.
            inquiryCreateBeans.add(inquiryCreateBean);
        }
        // true lets subPrice tick the select-all box when every visible, selectable quote is
        // ticked.
        subPrice(true);
    }

    /**
     * Builds one quote view. Quotes in stock get the full layout with price, badges, check box,
     * call, chat and product link. Out-of-stock quotes get a short layout with the supplier name,
     * call and chat, and no check box, so they can't be ticked here.
     */
    private View addQuateView(final InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean imdQuoteListBean, final String imdStatus, final InquiryProductDetailVTwoVO.DataBean.ItemsBean itemsBean) {

        View view;
        if (!imdQuoteListBean.isOutStockQuote()) {
            view = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_item_miaobao_vthree, null);
            final ViewHolderMiaoBao viewHolder = new ViewHolderMiaoBao(view);

            //*****************************设置报价的品牌打印 ，质保 ，和商品名称*****************************************************
            String tmpStr = "<strong>" + imdQuoteListBean.getQualityText() + "</strong>" + "/" + imdQuoteListBean.getBrandName();
            // Quality in bold and brand after a slash, rendered as HTML.
            viewHolder.tvQualityName.setText(Html.fromHtml(tmpStr));
            // The real-time icon appears for quotes not flagged isImmediatelyQuote.
            if (imdQuoteListBean.isImmediatelyQuote()) {
                viewHolder.ivShishiImg.setVisibility(View.GONE);
            } else {
                viewHolder.ivShishiImg.setVisibility(View.VISIBLE);
            }
            // Reserve quotes get a prefix on the supply text and a different badge background.
            if (imdQuoteListBean.isReserve()) {
                viewHolder.tvYuding.setText("预定" + imdQuoteListBean.getSupplyInfo());
            } else {
                viewHolder.tvYuding.setText(imdQuoteListBean.getSupplyInfo());
            }

            if (imdQuoteListBean.isReserve()) {
                viewHolder.tvYuding.setBackgroundResource(R.drawable.shape_product_yuding);
            } else {
                viewHolder.tvYuding.setBackgroundResource(R.drawable.shape_product_xianhuo);
            }
            viewHolder.tvWarrantyName.setText(imdQuoteListBean.getWarrantyName());
            if (imdQuoteListBean.isMinPrice()) {
                viewHolder.ivZuiyou.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivZuiyou.setVisibility(View.GONE);
            }

            // Shows the price for the current invoice mode. A mode change redraws through addItem.
            if (invoiceType.equals("none")) {
                viewHolder.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice()));
            } else if (invoiceType.equals("simple")) {
                viewHolder.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice_simple()));
            } else if (invoiceType.equals("particular")) {
                viewHolder.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice_particular()));
            }

            // An isOrdered value of 1 shows the bought marker.
            if (imdQuoteListBean.getIsOrdered() == 1) {
                viewHolder.ivHasBuy.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivHasBuy.setVisibility(View.GONE);
            }
            viewHolder.tvSupplierName.setText(imdQuoteListBean.getSupplierName());
            // Expired quotes and quotes on cancelled items can't be ticked. INVISIBLE keeps the
            // space the box takes in the row.
            if (imdQuoteListBean.isExpired() || imdStatus.equals("cancelled")) {
                viewHolder.selectCheckBox.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                if (imdQuoteListBean.isAddCar()) {
                    viewHolder.selectCheckBox.setChecked(true);
                } else {
                    viewHolder.selectCheckBox.setChecked(false);
                }
                // A tap flips the bean's flag, which is the state the rest of the code reads; the
                // box's own checked state flips with the click. subPrice(true) then updates the
                // totals and the select-all box.
                viewHolder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imdQuoteListBean.setAddCar(!imdQuoteListBean.isAddCar());
                        subPrice(true);
                    }
                });
            }
            // With one contact, the number is dialled directly. With several, a picker lists name
            // and number and dials only entries that have a number. With none, a toast says there
            // is no contact.
            viewHolder.ivCallSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imdQuoteListBean.getPhoneList().size() == 1) {
                        String userTel = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                        String username = imdQuoteListBean.getPhoneList().get(0).getUsername();
                        callToSuplier(userTel, username);
                    } else if (imdQuoteListBean.getPhoneList().size() != 0) {
                        String[] phoneName = new String[imdQuoteListBean.getPhoneList().size()];
                        for (int k = 0; k < imdQuoteListBean.getPhoneList().size(); k++) {
                            phoneName[k] = imdQuoteListBean.getPhoneList().get(k).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(k).getUserTel();
                        }
                        new AlertDialog.Builder(context).setCancelable(true).setItems(phoneName, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(which).getUserTel())) {
                                    callToSuplier(imdQuoteListBean.getPhoneList().get(which).getUserTel(), imdQuoteListBean.getPhoneList().get(which).getUsername());
                                }

                            }
                        }).create().show();
                    } else {
                        Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                    }


                }
            });
            // With one IM user, chat starts directly; with several, a picker opens; with none, a
            // toast is shown. The card text joins the group or part name with the OEM number. The
            // direct path tries the group name first, and the picker path tries the part name
            // first.
            viewHolder.ivChatSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imdQuoteListBean.getImUserList().size() == 1) {
                        String partName = "";
                        if (!TextUtils.isEmpty(itemsBean.getPartGroupName())) {
                            partName = itemsBean.getPartGroupName() + " ";
                        } else if (!TextUtils.isEmpty(itemsBean.getPartName())) {
                            partName = itemsBean.getPartName() + " ";
                        }
                        if (!TextUtils.isEmpty(itemsBean.getOem())) {
                            partName += itemsBean.getOem();
                        }
                        toChat(imdQuoteListBean.isOutStockQuote(), imdQuoteListBean.getImUserList().get(0).getUsername(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partName, imdQuoteListBean.getProductUrl());
                    } else if (imdQuoteListBean.getImUserList().size() != 0) {
                        String[] imUser = new String[imdQuoteListBean.getImUserList().size()];
                        for (int k = 0; k < imdQuoteListBean.getImUserList().size(); k++) {
                            imUser[k] = imdQuoteListBean.getImUserList().get(k).getUsername() + "  " + imdQuoteListBean.getImUserList().get(k).getSupplierUsername();
                        }
                        new AlertDialog.Builder(context).setCancelable(true).setItems(imUser, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String partName = "";
                                if (!TextUtils.isEmpty(itemsBean.getPartName())) {
                                    partName = itemsBean.getPartName() + " ";
                                } else if (!TextUtils.isEmpty(itemsBean.getPartGroupName())) {
                                    partName = itemsBean.getPartGroupName() + " ";
                                }
                                if (!TextUtils.isEmpty(itemsBean.getOem())) {
                                    partName += itemsBean.getOem();
                                }
                                toChat(imdQuoteListBean.isOutStockQuote(), imdQuoteListBean.getImUserList().get(which).getUsername(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partName, imdQuoteListBean.getProductUrl());
                            }
                        }).create().show();
                    } else {
                        Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                    }


                }
            });
            viewHolder.tvPartName.setText(imdQuoteListBean.getName());
            viewHolder.tvPartName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                    startActivity(intent);
                }
            });

            viewHolder.tvPartNote.setText(imdQuoteListBean.getRemark());
            // A long press toasts the full remark. Returning false leaves the event unconsumed.
            viewHolder.tvPartNote.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(context, imdQuoteListBean.getRemark(), Toast.LENGTH_LONG).show();
                    return false;
                }
            });
        } else {

            // Out-of-stock quotes show only the supplier with call and chat; price, quality and
            // selection are left out.
            view = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_item_outstock_miaobao_vthree, null);
            final ViewHolderOutStock viewHolder = new ViewHolderOutStock(view);
            viewHolder.tvSupplierName.setText(imdQuoteListBean.getSupplierName());
            viewHolder.ivCallSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imdQuoteListBean.getPhoneList().size() == 1) {
                        String userTel = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                        String username = imdQuoteListBean.getPhoneList().get(0).getUsername();
                        callToSuplier(userTel, username);
                    } else if (imdQuoteListBean.getPhoneList().size() != 0) {
                        String[] phoneName = new String[imdQuoteListBean.getPhoneList().size()];
                        for (int k = 0; k < imdQuoteListBean.getPhoneList().size(); k++) {
                            phoneName[k] = imdQuoteListBean.getPhoneList().get(k).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(k).getUserTel();
                        }
                        new AlertDialog.Builder(context).setCancelable(true).setItems(phoneName, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(which).getUserTel())) {
                                    callToSuplier(imdQuoteListBean.getPhoneList().get(which).getUserTel(), imdQuoteListBean.getPhoneList().get(which).getUsername());
                                }
                            }
                        }).create().show();
                    } else {
                        Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                    }


                }
            });
            viewHolder.ivChatSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (imdQuoteListBean.getImUserList().size() == 1) {

                        String partName = "";
                        if (!TextUtils.isEmpty(itemsBean.getPartGroupName())) {
                            partName = itemsBean.getPartGroupName() + " ";
                        } else if (!TextUtils.isEmpty(itemsBean.getPartName())) {
                            partName = itemsBean.getPartName() + " ";
                        }
                        if (!TextUtils.isEmpty(itemsBean.getOem())) {
                            partName += itemsBean.getOem();
                        }
                        toChat(imdQuoteListBean.isOutStockQuote(), imdQuoteListBean.getImUserList().get(0).getUsername(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partName, imdQuoteListBean.getProductUrl());
                    } else if (imdQuoteListBean.getImUserList().size() != 0) {
                        String[] imUser = new String[imdQuoteListBean.getImUserList().size()];
                        for (int k = 0; k < imdQuoteListBean.getImUserList().size(); k++) {
                            imUser[k] = imdQuoteListBean.getImUserList().get(k).getUsername() + "  " + imdQuoteListBean.getImUserList().get(k).getSupplierUsername();
                        }
                        new AlertDialog.Builder(context).setCancelable(true).setItems(imUser, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String partName = "";
                                if (!TextUtils.isEmpty(itemsBean.getPartName())) {
                                    partName = itemsBean.getPartName() + " ";
                                } else if (!TextUtils.isEmpty(itemsBean.getPartGroupName())) {
                                    partName = itemsBean.getPartGroupName() + " ";
                                }
                                if (!TextUtils.isEmpty(itemsBean.getOem())) {
                                    partName += itemsBean.getOem();
                                }
                                toChat(imdQuoteListBean.isOutStockQuote(), imdQuoteListBean.getImUserList().get(which).getUsername(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partName, imdQuoteListBean.getProductUrl());
                            }
                        }).create().show();
                    } else {
                        Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }


        return view;
    }

    /**
     * Out-of-stock quotes open a plain chat. Other quotes open a chat with a product card built
     * from name, id, price, image, part description and product URL.
     */
    private void toChat(boolean isOutStockQuote, String username, boolean isShowCardOrder, String name, String productId, String price, String productImage, String cardDesp, String cardExt) {
        if (isOutStockQuote) {
            MyChatActivity.startChat(context, username);
        } else {
            MyChatActivity.startProductChat(context, username, name, productId, price, productImage, cardDesp, cardExt);

        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    private void callToSuplier(String phoneNumber, String name) {
        Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(mIntent);
    }


    private void getEaseAccount(String username, final boolean isShowCardOrder, final String name, final String productId, final String price, final String productImage, final String cardDesp, final String cardExt) {
        MyChatActivity.startProductChat(context, username, name, productId, price, productImage, cardDesp, cardExt);
    }

    /**
     * Recomputes the selected total over quotes that are visible and selectable, under the same
     * skip rules as select-all. Each ticked quote adds its price for the invoice mode and one to
     * the count, and any unticked quote clears isAllChecked. Example: visible quotes at 12.5
     * (ticked), 30 (ticked) and 8 (unticked) give 2 and "42.50", with the box cleared when
     * isCheckAll is true.
     */
    private void subPrice(boolean isCheckAll) {
        List<String> selectQualityText = new ArrayList<>();
        for (int i = 0; i < qualityData.size(); i++) {
            if (qualityData.get(i).isChecked()) {
                selectQualityText.add(qualityData.get(i).getName());
            }
        }
        double price = 0;
        int num = 0;
        // 当前筛选下可选的报价是否已全部选中
        boolean isAllChecked = true;
        for (int i = 0; i < getImdQuoteList.size(); i++) {
            for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean bidListBean = getImdQuoteList.get(i).getBidList().get(j);
                if (bidListBean.isExpired() || bidListBean.isOutStockQuote() || getImdQuoteList.get(i).getStatus().equals("cancelled")) {
                    continue;
                }
                boolean isShown;
                if (filterType == 0) {
                    isShown = selectQualityText.contains(bidListBean.getQuality());
                } else if (filterType == 1) {
                    isShown = bidListBean.isMinPrice() && selectQualityText.contains(bidListBean.getQuality());
                } else if (filterType == 2) {
                    isShown = bidListBean.getSupplierId() == filterSelectSupplierId && selectQualityText.contains(bidListBean.getQuality());
                } else {
                    isShown = false;
                }
                if (!isShown) {
                    continue;
                }
                if (bidListBean.isAddCar()) {
                    if (invoiceType.equals("none")) {
                        price += bidListBean.getPrice();
                    } else if (invoiceType.equals("simple")) {
                        price += bidListBean.getPrice_simple();
                    } else if (invoiceType.equals("particular")) {
                        price += bidListBean.getPrice_particular();
                    }
                    num++;
                } else {
                    isAllChecked = false;
                }
            }
        }
        // The box is ticked only when at least one quote counts and none is unticked. With no
        // visible quote it is cleared.
        if (isCheckAll) {
            if (num != 0 && isAllChecked) {
                selectCheckBox.setChecked(true);
            } else {
                selectCheckBox.setChecked(false);
            }
        }
        // Both the bottom bar and the buy-list header get this quote total.
        tvShowPrice.setText(Html.fromHtml(String.format(priceShow, num, df.format(price))));
        tv_clean_car.setText(Html.fromHtml(String.format(priceShow, num, df.format(price))));
    }


    /**
     * Holder for one item row: name, translation block, quote container, and the swipe menu with
     * the cancel buttons.
     */
    static class ViewHolderYima {
        @Bind(R.id.imgLayout)
        RelativeLayout imgLayout;
        @Bind(R.id.jiemapeijianText)
        TextView jiemapeijianText;
        @Bind(R.id.singleItemLayout)
        LinearLayout singleItemLayout;
        @Bind(R.id.tv_part_oem)
        TextView tvPartOem;
        @Bind(R.id.ssssPriceText)
        TextView ssssPriceText;
        @Bind(R.id.moreItemLayout)
        LinearLayout moreItemLayout;
        @Bind(R.id.rootView)
        SwipeMenuLayout rootView;
        @Bind(R.id.btnDelete)
        Button btnDelete;
        @Bind(R.id.btnHasDelete)
        Button btnHasDelete;
        @Bind(R.id.ll_miaobao_list)
        LinearLayout llMiaobaoList;
        @Bind(R.id.iv_cancel_img)
        ImageView ivCancelImg;
        @Bind(R.id.ll_child_root_view)
        LinearLayout llChildRootView;
        @Bind(R.id.tv_part_name)
        TextView tvPartName;
        @Bind(R.id.imageOne)
        ImageView imageOne;
        @Bind(R.id.deleteImageBtnOne)
        ImageButton deleteImageBtnOne;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;
        @Bind(R.id.ll_head_view)
        LinearLayout llHeadView;

        ViewHolderYima(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a quote in stock, filled by addQuateView.
     */
    static class ViewHolderMiaoBao {
        @Bind(R.id.tv_quality_name)
        TextView tvQualityName;
        @Bind(R.id.iv_zuiyou)
        ImageView ivZuiyou;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.tv_yuding)
        TextView tvYuding;
        @Bind(R.id.tv_warranty_name)
        TextView tvWarrantyName;
        @Bind(R.id.iv_shishi_img)
        ImageView ivShishiImg;
        @Bind(R.id.tv_part_name)
        TextView tvPartName;
        @Bind(R.id.tv_part_note)
        TextView tvPartNote;
        @Bind(R.id.iv_call_supplier)
        ImageView ivCallSupplier;
        @Bind(R.id.iv_chat_supplier)
        ImageView ivChatSupplier;
        @Bind(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @Bind(R.id.selectCheckBox)
        CheckBox selectCheckBox;
        @Bind(R.id.iv_has_buy)
        ImageView ivHasBuy;

        ViewHolderMiaoBao(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an out-of-stock quote: supplier name plus call and chat icons.
     */
    static class ViewHolderOutStock {
        @Bind(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @Bind(R.id.iv_call_supplier)
        ImageView ivCallSupplier;
        @Bind(R.id.iv_chat_supplier)
        ImageView ivChatSupplier;

        ViewHolderOutStock(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one left-column index entry; viewShowLeft is the selection marker.
     */
    static class ViewHolderLeft {
        @Bind(R.id.view_show_left)
        View viewShowLeft;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_inquiry_name)
        TextView tvInquiryName;
        @Bind(R.id.tv_miaobao_num)
        TextView tvMiaobaoNum;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.rl_title_layout)
        RelativeLayout rlTitleLayout;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;

        ViewHolderLeft(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Pairs the two holders of one item row with its highlight flag. Translation and quote fields
     * have accessors, but addItem sets only the holders and the flag.
     */
    private class InquiryCreateBean {

        private InquiryTranslateDataVO.TranslateResultListBean translateResultListBean;
        private InquiryTranslateDataVO inquiryTranslateDataVO;
        private ViewHolderYima viewHolderYima;
        private List<InquiryQuoteVO.DataBean> quoteList;

        private ViewHolderLeft viewHolderLeft;
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public ViewHolderLeft getViewHolderLeft() {
            return viewHolderLeft;
        }

        public void setViewHolderLeft(ViewHolderLeft viewHolderLeft) {
            this.viewHolderLeft = viewHolderLeft;
        }

        public List<InquiryQuoteVO.DataBean> getQuoteList() {
            return quoteList;
        }

        public void setQuoteList(List<InquiryQuoteVO.DataBean> quoteList) {
            this.quoteList = quoteList;
        }

        public ViewHolderYima getViewHolderYima() {
            return viewHolderYima;
        }

        public void setViewHolderYima(ViewHolderYima viewHolderYima) {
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

    /**
     * 语音类
     */
    protected class Audio {
        /**
         * Icon that shows the playing animation and the static speaker image.
         */
        private ImageView mAudioIV;
        // 音频路径
        private String mAudioPath;
        private boolean mOthers;
        /**
         * Path resolution runs on the first play only.
         */
        private boolean isFrist = true;

        protected Audio(ImageView iv, String audioPath, boolean others) {
            mAudioIV = iv;
            mAudioPath = audioPath;
            mOthers = others;
        }

        /**
         * 播放语音
         */
        private void play() {
            if (!TextUtils.isEmpty(mAudioPath)) {
                if (isFrist) {
                    // For a URL path, playback switches to the cached file named by the MD5 of the
                    // URL when it exists. The handler passes the local path from getFileAudio, so
                    // this applies to URL paths only.
                    if (mAudioPath.startsWith("http")) {
                        Md5FileNameGenerator u = new Md5FileNameGenerator();
                        String name = u.generate(mAudioPath);
                        File file = new File(Environment.getExternalStorageDirectory(), "parts/audio/" + name);
                        if (file.exists()) {
                            mAudioPath = file.getPath();
                        }
                    }
                    isFrist = false;
                }
                try {
                    // The player belongs to the activity and may already exist from an earlier
                    // play.
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    }
                    // A tap while playing stops playback and restores the static icon; otherwise
                    // playback starts.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        ((AnimationDrawable) mAudioIV.getDrawable()).stop();
                        // After stop, the next tap takes the start branch, which resets the player
                        // before loading the file again.
                        mAudioIV.setImageResource(R.drawable.icon_shengyin_c);
                    } else {
                        // The animated drawable must be set before the cast. The completion and
                        // error listeners cast it back, so the icon must still hold that drawable
                        // when they fire.
                        mAudioIV.setImageResource(R.drawable.btn_play_audio_animation_new);
                        AnimationDrawable ad = (AnimationDrawable) mAudioIV.getDrawable();
                        ad.start();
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
                                // Returning false makes MediaPlayer also call the completion
                                // listener.
                                return false;
                            }
                        });

                        // reset returns the shared player to idle, which setDataSource needs after
                        // earlier use. prepare blocks the UI thread while it reads the local file.
                        // Any exception is printed and playback is skipped.
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mAudioPath);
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
     * Duration label, rounded half up to whole seconds with a minimum of 1. Examples: 800 ms gives
     * 1, 2499 ms gives 2, 2500 ms gives 3 and 3000 ms gives 3, each followed by a double quote
     * mark. It runs on the download thread and releases its temporary player.
     */
    private String getAudioTime(String mAudioPath) {
        String text = "";
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(mAudioPath));
        long time = mp.getDuration();

        // 小于一秒，显示为一秒
        if (time < 1000) {
            text = "1\"";
        } else {
            long susLong = time % 1000;
            if (susLong == 0) {
                text = time / 1000 + "\"";
            } else if (susLong >= 500) {
                text = (time / 1000 + 1) + "\"";
            } else {
                text = time / 1000 + "\"";
            }
        }
        getResources().getString(R.string.record_time);
        mp.release();
        return String.format(text);

    }


    /**
     * Downloads a voice file into parts/audio under external storage, unless a file with this name
     * already exists, and returns its path. The URL goes through ServerSetting.rewrite first. It
     * runs on a worker thread and throws on network or IO errors.
     */
    public String getFileAudio(String path, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "parts/audio/" + name);
        // The existence check lets a voice note cached by an earlier load skip the network
        // entirely.
        if (!file.exists()) {
            File temp = new File(Environment.getExternalStorageDirectory(), "parts/audio/");
            if (!temp.exists()) {
                temp.mkdirs();
            }
            URL url = new URL(net.velrotia.http.ServerSetting.rewrite(path));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            if (conn.getContentLength() < 1) {
            }
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            BufferedInputStream bufferInput = null;
            boolean done = false;
            try {
                inputStream = conn.getInputStream();
                fileOutputStream = new FileOutputStream(file);
                bufferInput = new BufferedInputStream(
                        inputStream);
                // Copies in 1024-byte chunks until read returns -1.
                byte[] buf = new byte[1024];
                int bufferLength = 0;
                while ((bufferLength = bufferInput.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, bufferLength);
                }
                fileOutputStream.close();
                // done marks a complete copy. Otherwise the finally block deletes the file, so a
                // partial download is not taken for a cached file on the next load.
                done = true;
            } finally {
                closeQuietly(fileOutputStream);
                closeQuietly(bufferInput);
                closeQuietly(inputStream);
                conn.disconnect();
                if (!done) {
                    file.delete();
                }
            }
        }
        return file.getPath();
    }

    /**
     * Closes when not null and ignores an IOException, so closing an already-closed stream in the
     * finally block is harmless.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Another screen reports added items; the detail is reloaded, which resets the filter.
     */
    @Subscribe
    public void onInquiryProductDetailItemAdd(InquiryItemAddEvent event) {
        initData();
    }


    /**
     * Total line in the buy-list header, assigned in initUI. subPrice and subPriceSeletment write
     * to it.
     */
    TextView tv_clean_car;

    /**
     * Views of the three-dots popup, created in initUI and hidden or shown by updataData.
     */
    private View viewPop;
    private ImageView noticeImg;
    private LinearLayout toHomeBtn;
    private RelativeLayout toMessageBtn;
    private LinearLayout toBaojiadanShare;
    private LinearLayout toInquiryShare;
    private LinearLayout toCancelInquiry;
    private LinearLayout toAddInquiry;
    private PopupWindow popupWindow;

    /**
     * Loading indicator that initData shows in place of scrollRoot during a normal load.
     */
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.carNumText)
    TextView carNumText;
    @Bind(R.id.gotoCarBtn)
    ImageView gotoCarBtn;
    @Bind(R.id.moreBtn)
    ImageButton moreBtn;

    @Bind(R.id.baoxianImg)
    ImageView baoxianImg;

    /**
     * Shared listener for the menu button and its popup entries, switching on view id.
     */
    class PopWinOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.toHomeBtn:
                    intent = new Intent(InquiryProductDetailVThreeActivity.this, MainActivity.class);
                    intent.putExtra("cart", 101);
                    InquiryProductDetailVThreeActivity.this.startActivity(intent);
                    InquiryProductDetailVThreeActivity.this.finish();
                    break;
                case R.id.toMessageBtn:
                    noticeImg.setVisibility(View.INVISIBLE);
                    intent = new Intent(InquiryProductDetailVThreeActivity.this, MessageActivity.class);
                    intent.putExtra("status", ConstUtil.hxStatus);
                    InquiryProductDetailVThreeActivity.this.startActivity(intent);
                    break;
                case R.id.moreBtn:
                    //显示小窗口
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, 0, 0);
                    }
                    break;

                case R.id.toBaojiadanShare:
                    popupWindow.dismiss();
                    //报价单分享
                    String selectId = "";
                    // The share includes the ids of ticked quotes across all items, comma-joined
                    // with a trailing comma, for example "5,9,". It is an empty string when
                    // nothing is ticked.
                    for (int i = 0; i < getImdQuoteList.size(); i++) {
                        for (int j = 0; j < getImdQuoteList.get(i).getBidList().size(); j++) {
                            selectId = getImdQuoteList.get(i).getBidList().get(j).isAddCar() ? selectId + getImdQuoteList.get(i).getBidList().get(j).getId() + "," : selectId;
                        }
                    }

                    intent = new Intent(InquiryProductDetailVThreeActivity.this, InquiryOwnerBaojiadanShareActivity.class);
                    intent.putExtra("inquiryId", inquiryId);
                    intent.putExtra("type", "inquiry");
                    intent.putExtra("selectId", selectId);
                    InquiryProductDetailVThreeActivity.this.startActivity(intent);
                    break;
                case R.id.toInquiryShare:
                    intent = new Intent(InquiryProductDetailVThreeActivity.this, InquiryOwnerXunhuoShareActivity.class);
                    intent.putExtra("inquiryId", inquiryId);
                    InquiryProductDetailVThreeActivity.this.startActivity(intent);
                    break;
                case R.id.toCancelInquiry:
                    popupWindow.dismiss();
                    // The cancel and add entries do nothing before the detail loads, and refuse
                    // with a toast once the inquiry is closed.
                    if (data == null) {
                        break;
                    }
                    if (!TextUtils.equals(data.getData().getStatusX(), "closed")) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(InquiryProductDetailVThreeActivity.this);
                        builder.setMessage("确定取消整单的询货？");
                        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                        builder.setPositiveButton("确定", (dialog, which) -> {

                            dialog.dismiss();
                            cancelInquiryAll();
                        });
                        builder.create().show();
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

                        intent = new Intent(InquiryProductDetailVThreeActivity.this, InquiryProductDetailAddItemVTwoActivity.class);
                        intent.putExtra("inquiryId", inquiryId);
                        InquiryProductDetailVThreeActivity.this.startActivity(intent);
                    } else {
                        showToast("当前询货单已结束");
                    }

                    break;

            }
        }
    }


    /**
     * Filter tabs, inactive before the first detail load. Tapping the all or best-price tab when
     * it is already selected does nothing. Otherwise filterType is set before addItem(true), which
     * clears selections and redraws, and then supplier marks are cleared.
     */
    class HeaderOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (data == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_all_baojia:
                    if (!tvAllBaojia.isSelected()) {
                        tvAllBaojia.setSelected(true);
                        tvOptimal.setSelected(false);
                        tvBySupplier.setSelected(false);
                        ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                        tvBySupplier.setText("供应商筛选");
                        filterType = 0;
                        addItem(true);
                        for (int i = 0; i < supplierInfos.size(); i++) {
                            if (supplierInfos.get(i).isSelect()) {
                                supplierInfos.get(i).setSelect(false);
                            }
                        }
                        inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();

                    }
                    break;
                case R.id.tv_optimal:

                    if (!tvOptimal.isSelected()) {
                        tvAllBaojia.setSelected(false);
                        tvOptimal.setSelected(true);
                        tvBySupplier.setSelected(false);
                        ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                        tvBySupplier.setText("供应商筛选");
                        filterType = 1;
                        addItem(true);
                        for (int i = 0; i < supplierInfos.size(); i++) {
                            if (supplierInfos.get(i).isSelect()) {
                                supplierInfos.get(i).setSelect(false);
                            }
                        }
                        inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
                    }
                    break;
                // The supplier tab highlights itself and toggles the supplier popup. filterType
                // changes only when a supplier is picked, so the previous filter stays active
                // until then. The popup doesn't open when there are no suppliers.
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
            }
        }
    }
}
