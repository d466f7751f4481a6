/*
 * Shows a single flash-sale product and lets the user buy it. The product id comes from the
 * "goodsID" intent extra, and one REST call fills the image carousel, spec selector, attribute
 * rows and sales panel. The HTML description loads separately into a WebView. The buy button works
 * only while the sale status is "begined". It opens a bottom price popup where the user sets a
 * quantity; requestBuy checks it against the server's min/max before starting settlement. A
 * top-right dropdown popup links to home and messages, onResume and onPause start and stop the
 * carousel's auto-scroll, and onDestroy dismisses both popups and the loading dialog.
 */
package net.velrotia.xmall.ui.product;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.AskAndAnswerActivity;
import net.velrotia.wenda.widget.AutoScrollViewPager;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.GoodsDetailPagerAdapter;
import net.velrotia.xmall.adapter.ProductRushDetailAdapter;
import net.velrotia.xmall.bean.CallEvent;
import net.velrotia.xmall.bean.ProductDetail;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.service.CallLogReporter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.SettlementRushActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.CommonScrollView;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.GoodsRushDetailVO;

public class ProductRushDetailActivity extends BaseActivity{
    private static final String TAG = ProductRushDetailActivity.class.getSimpleName();

    private WebView productDetailWebView;

    private LinearLayout callLayout;
    private LinearLayout chatLayout;
    private LinearLayout inShopLayout;

    private TextView stock;       //供货量
    private TextView sales;

    //属性（选择框-颜色或大小等）
    private LinearLayout attributeLayout;
    private LinearLayout attributeDetailLayout;
    private TextView tvProductSn;

    /**
     * Dropdown menu shown under settingLayout, holding the home and message entries from viewPop.
     */
    private PopupWindow popupWindow;
    /**
     * Bottom sheet built from viewPopPrice; it holds the small product summary, the spec grid and
     * the quantity controls, and its confirm button leads to requestBuy.
     */
    private PopupWindow popupWindowPrice;

    private Button addCarFinishBtn;
    private Button addQuestionBtn;
    /**
     * Inflated once in initUI with no parent; its child views are looked up immediately and stay
     * bound for the activity's lifetime.
     */
    private View viewPopPrice;

    private TextView productNameSmall;
    private LinearLayout noShowPriceSmallView;
    private ImageButton closeBtn;
    private RelativeLayout settingLayout;

    //厂商信息
    private TextView productFirmName;
    private TextView brandName;
    private TextView productPn;
    private TextView stockSmall;

    private RelativeLayout toMessageBtn;
    private ImageView noticeImg;
    private LinearLayout toHomeBtn;

    private EditText productNumText;
    private TextView minusNumText, addNumText;
    private ImageView productSmallImg;

    private RelativeLayout toolbar;
    private CommonScrollView topScrollView;

    private Context context;

    private String productId;
    private ProgressDialog loadingDialog;

    private LinearLayout thirdShopLayout;
    private ImageView shopImg;
    private TextView shopNameText;
    private TextView shopScoreText;
    private TextView shopDescribeText;

    private View viewPop;

    private boolean hasAskPrice;
    private boolean addCarFlag;
    private boolean isReserve;
    private boolean buyOnlyFlag = false;

    private TextView productErrorCorrectionText;
    //属性相关
    private List<SpecsItem> specsItemList;

    private LayoutInflater layoutInflater;

    private RadioGroup dotRadioGroup;
    private AutoScrollViewPager autoScrollViewPager;
    private GoodsDetailPagerAdapter imgPagerAdapter;

    private TextView saleNumText;
    private TextView shopTotalNumText;
    private TextView onSaleNumText;
    private TextView packInfo;

    private LinearLayout nullLayout;
    private RelativeLayout productDetailNumLayout;
    private TextView limitInfoText;
    private TextView priceText;
    /**
     * Purchase bounds copied from the sales detail in showSalesDetail; requestBuy compares the
     * entered quantity against them, so they stay 0 until the detail request succeeds.
     */
    private int minNum;
    private int maxNum;
    private int stockNum;
    private int purchaseTimes;

    private RelativeLayout backLayout;
    private RelativeLayout questionLayout;
    private RelativeLayout carModelLayout;
    private TextView productName;
    private TextView xxCode;
    private TextView unit;
    private TextView warranty;
    private TextView supplierCallTypeText;
    private RelativeLayout rlAskAndAnswer;
    private TextView priceBuyText;
    private TextView rushDateText;

    private LinearLayout showPriceView;

    /**
     * Format string from the price resource; each price is passed through df and then substituted
     * into it.
     */
    private String priceStr;


    /**
     * Ids read from preferences as longs and stored as strings; when a key is absent the default 0
     * turns into "0".
     */
    private String userId;
    private String memberId;

    /**
     * Always shows two decimals, e.g. 12.5 becomes "12.50" and 0.456 becomes "0.46".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_rush_detail);
        // The id may be null if the launching intent lacks the extra; it is then sent as-is in the
        // request params and the WebView URL.
        productId = getIntent().getStringExtra("goodsID");
        // Views must be bound before initData, because its asynchronous callback writes straight
        // into fields set by initUI.
        initUI();
        initData();
        initWebView();
    }



    /**
     * Binds every view in the main layout and the two popup layouts, builds both PopupWindows, and
     * wires the scroll-driven toolbar fade; it does no network work.
     */
    private void initUI() {
        this.context = this;
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("请稍等，正在加载...");

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        priceStr = getResources().getString(R.string.price);

        viewPopPrice = layoutInflater.inflate(R.layout.layout_product_rush_detail_price_pop, null);


        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        memberId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));


        priceBuyText = (TextView) findViewById(R.id.priceBuyText);
        rushDateText = (TextView) findViewById(R.id.rushDateText);
        xxCode = (TextView) findViewById(R.id.xxCode);
        productFirmName = (TextView) findViewById(R.id.productFirmName);
        brandName = (TextView) findViewById(R.id.brandName);
        productPn = (TextView) findViewById(R.id.productPn);
        unit = (TextView) findViewById(R.id.unit);
        warranty = (TextView) findViewById(R.id.warranty);
        packInfo = (TextView) findViewById(R.id.packInfo);

        productName = (TextView) findViewById(R.id.productName);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new ProductDetailOnClickListener());

        questionLayout = (RelativeLayout) findViewById(R.id.questionLayout);
        // The bottom buy bar is forced visible here regardless of the layout's default.
        questionLayout.setVisibility(View.VISIBLE);
        addQuestionBtn = (Button) findViewById(R.id.addQuestionBtn);
        addQuestionBtn.setOnClickListener(new ProductDetailOnClickListener());

        stock = (TextView) findViewById(R.id.stock);
        sales = (TextView) findViewById(R.id.sales);

        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager);
        dotRadioGroup = (RadioGroup) findViewById(R.id.dotRadioGroup);

        productDetailWebView = (WebView) findViewById(R.id.productDetailWebView);

        showPriceView = (LinearLayout) findViewById(R.id.showPriceView);

        settingLayout = (RelativeLayout) findViewById(R.id.settingLayout);
        settingLayout.setOnClickListener(new ProductDetailOnClickListener());

        carModelLayout = (RelativeLayout) findViewById(R.id.carModelLayout);
        carModelLayout.setOnClickListener(new ProductDetailOnClickListener());

        // These views live inside the price popup layout, not the activity layout, so they must be
        // found on viewPopPrice rather than through findViewById.
        limitInfoText = (TextView) viewPopPrice.findViewById(R.id.limitInfoText);
        productSmallImg = (ImageView) viewPopPrice.findViewById(R.id.productSmallImg);
        productNameSmall = (TextView) viewPopPrice.findViewById(R.id.productNameSmall);
        tvProductSn = (TextView) viewPopPrice.findViewById(R.id.tv_product_sn);
        priceText = (TextView) viewPopPrice.findViewById(R.id.priceText);
        closeBtn = (ImageButton) viewPopPrice.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new ProductDetailOnClickListener());
        attributeLayout = (LinearLayout) viewPopPrice.findViewById(R.id.attributeLayout);
        stockSmall = (TextView) viewPopPrice.findViewById(R.id.stockSmall);
        minusNumText = (TextView) viewPopPrice.findViewById(R.id.minusNumText);
        productNumText = (EditText) viewPopPrice.findViewById(R.id.productNumText);
        addNumText = (TextView) viewPopPrice.findViewById(R.id.addNumText);
        noShowPriceSmallView = (LinearLayout) viewPopPrice.findViewById(R.id.noShowPriceSmallView);
        addCarFinishBtn = (Button) viewPopPrice.findViewById(R.id.addCarFinishBtn);

        nullLayout = (LinearLayout) viewPopPrice.findViewById(R.id.nullLayout);
        nullLayout.setOnClickListener(new ProductDetailOnClickListener());
        productDetailNumLayout = (RelativeLayout) viewPopPrice.findViewById(R.id.productDetailNumLayout);
        // Giving the quantity area a listener, even a null one, makes it clickable, so taps inside
        // it are consumed by it.
        productDetailNumLayout.setOnClickListener(null);

        // The final argument makes the popup focusable, which the quantity EditText needs in order
        // to receive keyboard input.
        popupWindowPrice = new PopupWindow(viewPopPrice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background drawable set and outside touch enabled, tapping outside a popup
        // dismisses it; the transparent colour keeps that background invisible.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindowPrice.setBackgroundDrawable(dw);
        popupWindowPrice.setOutsideTouchable(true);
        // Resizes the popup when the soft keyboard opens, so the quantity field is not covered.
        popupWindowPrice.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowPrice.update();

        viewPop = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_product_detail_pop, null);
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);
        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);
        toHomeBtn.setOnClickListener(new ProductDetailOnClickListener());
        toMessageBtn.setOnClickListener(new ProductDetailOnClickListener());

        // Not focusable, unlike the price popup; it holds only click targets.
        popupWindow = new PopupWindow(viewPop, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        // The title bar starts fully transparent over the image banner and fades in as the page
        // scrolls.
        toolbar.setAlpha(0);
        topScrollView = (CommonScrollView) findViewById(R.id.topScrollView);
        topScrollView.setOnScrollListener(new CommonScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Fade distance is the banner height minus the toolbar height; for a 600px banner
                // and a 100px toolbar it is 500, so scrollY 250 gives alpha 0.5.
                int bannerHeight = autoScrollViewPager.getHeight() - toolbar.getHeight();
                if (scrollY <= bannerHeight) {
                    //滚动到图片底部前标题栏逐渐显现
                    double alpha = scrollY / (double) bannerHeight;
                    toolbar.setAlpha((float) alpha);
                } else {
                    // Past the banner the toolbar stays fully opaque.
                    toolbar.setAlpha(1f);
                }
            }
        });

        attributeDetailLayout = (LinearLayout) findViewById(R.id.attributeDetailLayout);

        rlAskAndAnswer = (RelativeLayout) findViewById(R.id.rlAskAndAnswer);
        rlAskAndAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the product id and the name currently shown; before the detail loads, the
                // name is whatever text the layout holds.
                Intent intent = new Intent(ProductRushDetailActivity.this, AskAndAnswerActivity.class);
                intent.putExtra("goodsID", productId);
                intent.putExtra("productName", productName.getText().toString());
                startActivity(intent);
            }
        });

        productErrorCorrectionText = (TextView) findViewById(R.id.productErrorCorrectionText);

        thirdShopLayout = (LinearLayout) findViewById(R.id.thirdShopLayout);
        shopImg = (ImageView) findViewById(R.id.shopImg);
        shopNameText = (TextView) findViewById(R.id.shopNameText);
        shopScoreText = (TextView) findViewById(R.id.shopScoreText);
        shopDescribeText = (TextView) findViewById(R.id.shopDescribeText);

        callLayout = (LinearLayout) findViewById(R.id.callLayout);
        chatLayout = (LinearLayout) findViewById(R.id.chatLayout);
        inShopLayout = (LinearLayout) findViewById(R.id.inShopLayout);

        saleNumText = (TextView) findViewById(R.id.saleNumText);
        shopTotalNumText = (TextView) findViewById(R.id.shopTotalNumText);
        onSaleNumText = (TextView) findViewById(R.id.onSaleNumText);
        supplierCallTypeText = (TextView) findViewById(R.id.supplierCallTypeText);
    }


    /**
     * Loads the product description page for productId and routes every later navigation back
     * through the same URL rewrite, keeping links inside this WebView.
     */
    private void initWebView() {
        // The URL is passed through ServerSetting.rewrite before loading, the same as every link
        // followed inside the page.
        productDetailWebView.loadUrl(net.velrotia.http.ServerSetting.rewrite("https://www.mall.example/mobile/xmall/productDetail.html?productId=" + productId));
        WebSettings webSettings = productDetailWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21; below that the WebView keeps its default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Returning true after loading the rewritten URL ourselves stops the system from opening
        // links in an external browser.
        productDetailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(net.velrotia.http.ServerSetting.rewrite(url));
                return true;
            }
        });


        // The progress callback is empty, so page loading shows no indicator of its own.
        productDetailWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }
    /**
     * 初始化商品详情数据
     */
    private void initData() {
        // Request params combine the product id with the user id read in initUI, so initUI must
        // run first.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("userId", userId);
        params.put("lightingDealInfoId", "1");

        // The request is tagged with TAG and bound to this activity as context.
        RestRequest request = new RestRequest.Builder<GoodsRushDetailVO>()
                .url("https://www.mall.example/api/lightingDeal/productDetail.jhtml")
                .method(2)
                .params(params)
                .clazz(GoodsRushDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        LogUtil.log(params.toString());

        // onStart shows the loading dialog and onFinish hides it; both check isShowing, so
        // repeated calls are harmless.
        request.request(new RestCallback<GoodsRushDetailVO>() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(GoodsRushDetailVO object) {
                // The whole UI fill runs in one try block: an exception from any step, such as a
                // null section in the response, skips every later step and is only printed.
                try {
                    GoodsRushDetailVO.Data data = object.getData();

                    List<ProductDetail.ProductImageData> list = data.getProductDetail().getProductImageData();
                    // Images go first, so the carousel is built even if a later step throws.
                    addImgListToView(list);

                    hasAskPrice = false;
                    //属性
                    getAttrbute(data.getSpecifications());
                    // getAttrbute must run before settingAttribute, because settingAttribute reads
                    // the specsItemList it rebuilds.
                    settingAttribute();
                    //商品详情
                    showProductDetail(data.getProductDetail());
                    //销售信息
                    showSalesDetail(data.getSalesDetail(), data.getProductDetail());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                // On a network or server failure the user only sees a toast, and the page keeps
                // the layout's placeholder content.
                Toast.makeText(ProductRushDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fills the sales panel and the price popup from the sale data and sets the purchase limits.
     * It also registers the quantity and confirm listeners, so those controls do nothing until a
     * detail response arrives.
     */
    public void showSalesDetail(GoodsRushDetailVO.SalesDetail salesDetail, ProductDetail product) {
        purchaseTimes = salesDetail.getPurchaseTimes();

        // The same formatted price appears in the popup and on the main buy bar.
        priceText.setText(String.format(priceStr, df.format(salesDetail.getPrice())));
        priceBuyText.setText(String.format(priceStr, df.format(salesDetail.getPrice())));

        minusNumText.setOnClickListener(new ProductDetailOnClickListener());
        addNumText.setOnClickListener(new ProductDetailOnClickListener());

        stock.setText("供货量：" + salesDetail.getQuantity() + "件");
        sales.setText("剩余库存：" + salesDetail.getLeftQuantity() + "件");

        // Start and end are epoch milliseconds, formatted in the device's default time zone as
        // "yyyy-MM-dd HH:mm~yyyy-MM-dd HH:mm".
        rushDateText.setText("抢购时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(salesDetail.getStartDate())) + "~"  + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(salesDetail.getEndDate())));

        limitInfoText.setText(salesDetail.getLimitInfo());
        minNum = salesDetail.getMinNum();
        maxNum = salesDetail.getMaxNum();

        addCarFinishBtn.setOnClickListener(new ProductDetailOnClickListener());


        // Only the "begined" status enables the buy button; any other status disables it and
        // replaces its label with the server-supplied status name.
        if (salesDetail.getStatus().equals("begined")) {
            addQuestionBtn.setEnabled(true);
        } else {
            addQuestionBtn.setEnabled(false);
            addQuestionBtn.setText(salesDetail.getStatusName());
        }
    }

    /**
     * Writes the product's text fields into both the main page and the price popup, then builds
     * one row per entry in the first attribute map.
     */
    public void showProductDetail(ProductDetail product) {
        // Loads the product image asynchronously into the popup's thumbnail using the
        // application's shared display options.
        ImageLoader.getInstance().displayImage(product.getImage(), productSmallImg, XmallApplication.defaultOptions, null);
        productNameSmall.setText(product.getName());
        productName.setText(product.getName());
        xxCode.setText(product.getSn());

        productFirmName.setText(product.getProductFirmName());
        brandName.setText(product.getBrandName());
        productPn.setText(product.getPn());
        unit.setText(product.getUnit());
        warranty.setText(product.getWarranty());
        packInfo.setText(product.getPackInfo());
        tvProductSn.setText(product.getSn());


        // Only the first map in the list is used; a null or empty list adds no rows.
        List<Map<String, String>> markList = product.getAttributeInfo();
        if (markList != null && markList.size() != 0) {
            Map<String, String> map = markList.get(0);

            Set<String> set = map.keySet();
            // Row order follows the map's key iteration order. Rows are appended without clearing
            // attributeDetailLayout first.
            for (String s : set) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_product_detail_nature, null);
                TextView keyText = (TextView) view.findViewById(R.id.attributeNameText);
                TextView valueText = (TextView) view.findViewById(R.id.attributeValueText);
                keyText.setText(s + "：");
                valueText.setText(map.get(s));

                attributeDetailLayout.addView(view);
            }
        }


        // The correction screen receives only the product id.
        productErrorCorrectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductRushDetailActivity.this, ProductCorrectionErrorActivity.class);
                intent.putExtra("productId", productId);
                startActivity(intent);
            }
        });

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The call
     * event, carrying the supplier id, status and product id, is reported right after the dialer
     * is started.
     */
    private void callToSuplier(String phoneNum, String supplierId, int status, String productId) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
        CallEvent callEvent = CallEvent.createSupplierEvent(null, phoneNum, supplierId, status, productId);
        CallLogReporter.getInstance().onCallEvent(callEvent);
    }


    /**
     * Looks up the chat account for the given phone with the "Supplier" and "Garage" roles. The
     * callback base class receives loadingDialog. On success it caches the chat username with the
     * value "nickname,avatar" in preferences and then opens a chat with that username; on failure
     * it shows the account error toast.
     */
    private void getEaseAccount(String phone, final boolean isIm) {
        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(loadingDialog) {
            @Override
            public void finishHttp(EaseAccountVO easeAccountVO, boolean isSuccessful) {
                if (isSuccessful) {
                    PreferenceUtils.setParam(context, easeAccountVO.getData().getUsername(), easeAccountVO.getData().getNickname() + "," +
                            easeAccountVO.getData().getAvatar());
                    MyChatActivity.startChat(context, easeAccountVO.getData().getUsername());
                } else {
                    Toast.makeText(context, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, phone, "Supplier", "Garage", isIm);
    }

    /**
     * 点击立即购买
     */
    private void requestBuy() {
        // Validates the quantity typed in the popup against minNum and maxNum and, if valid,
        // closes the popup and starts settlement with the quantity and product id as strings.
        String numStr = productNumText.getText().toString();
        // An empty field is reported with the minimum-quantity message rather than being treated
        // as zero.
        if (TextUtils.isEmpty(numStr)) {
            Toast.makeText(ProductRushDetailActivity.this, "最少购买" + minNum + "件", Toast.LENGTH_SHORT).show();
            return;
        }
        int num = Integer.parseInt(numStr);

        // The maximum is checked first. With min 2 and max 5, entering 6 shows "最多购买5件", entering
        // 1 shows "最少购买2件", and entering 3 proceeds.
        if (maxNum < num) {
            Toast.makeText(ProductRushDetailActivity.this, "最多购买" + maxNum + "件", Toast.LENGTH_SHORT).show();
        } else if (minNum > num) {
            Toast.makeText(ProductRushDetailActivity.this, "最少购买" + minNum + "件", Toast.LENGTH_SHORT).show();
        } else {
            // The popup is closed before leaving, so it is not still showing when the user
            // returns.
            if (popupWindowPrice.isShowing()) {
                popupWindowPrice.dismiss();
            }

            Intent intent = new Intent(this, SettlementRushActivity.class);
            intent.putExtra("quantity", String.valueOf(num));
            intent.putExtra("productId", String.valueOf(productId));
            startActivity(intent);
            // Logs an analytics click for the rush-buy submit after settlement has been started.
            UmengUtil.umengMobclick(this, "抢购-单个点击", "rush_detail_submit");
        }
    }

    /**
     * 获取属性
     *
     * @param specsList
     */
    private void getAttrbute(List<ProductDetail.Spec> specsList) {
        // Converts the server spec list into SpecsItem entries. Each entry keeps only the value
        // whose key matches its selectId, so each attribute shows just the one value already
        // selected.
        specsItemList = new ArrayList<SpecsItem>();
        String info = "";
        for (ProductDetail.Spec spec : specsList) {
            // Null specs are skipped, but a spec with an empty attribute name ends the loop, and
            // every spec after it is dropped.
            if (spec == null) {
                continue;
            }

            String attributeName = spec.getAttributeName();

            if (TextUtils.isEmpty(attributeName)) {
                break;
            }

            SpecsItem specs = new SpecsItem();
            specs.attributeName = attributeName;
            specs.attributeId = spec.getAttributeId();
            specs.selectId = spec.getSelectId();


            List<Map<String, String>> attributeValList = spec.getAttributeValList();
            if (attributeValList != null && !attributeValList.isEmpty()) {
                for (Map<String, String> map : attributeValList) {
                    if (map == null || map.isEmpty()) {
                        continue;
                    }

                    Set<String> toMapSet = map.keySet();
                    for (String s : toMapSet) {
                        // Keys are compared as strings: with selectId 7 and a map
                        // {"7":"Red","8":"Blue"}, only ("7","Red") is added, both checked and
                        // enabled.
                        if (s.equals(String.valueOf(specs.selectId))) {
                            info += map.get(s) + " ";
                            specs.specsValList.add(new SpecsVal(s, map.get(s), true, true));
                        }
                    }

                }
            }

            specsItemList.add(specs);
        }
    }

    /**
     * 设置属性
     */
    private void settingAttribute() {
        // Rebuilds the popup's attribute section from specsItemList, with one titled grid per
        // attribute; clearing first keeps repeated calls from stacking duplicate rows.
        attributeLayout.removeAllViews();
        // With no specs the section is left empty.
        if (specsItemList.isEmpty()) {
            return;
        }
        for (int i = 0; i < specsItemList.size(); i++) {
            SpecsItem spec = specsItemList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_product_detail_attribute, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(spec.attributeName);
            GridView gridView = (GridView) view.findViewById(R.id.gridView);
            // Each grid gets its own adapter over that attribute's value list.
            gridView.setAdapter(new ProductRushDetailAdapter(this, spec.specsValList));
            attributeLayout.addView(view);
        }
    }

    /**
     * 添加商品图片到界面上
     *
     * @param productImageDataList 图片集合
     */
    private void addImgListToView(List<ProductDetail.ProductImageData> productImageDataList) {
        // Builds the banner from the product images plus one indicator dot per image. When the
        // list is null or empty, a single bundled placeholder image is used instead, so there is
        // always at least one page and one dot.
        dotRadioGroup.removeAllViews();

        List<String> imgList = new ArrayList<String>();
        String imgUrl = null;
        if (productImageDataList == null || productImageDataList.isEmpty()) {
            imgUrl = "drawable://" + R.mipmap.default_mallproductdetail_picture_bg;
            imgList.add(imgUrl);
        } else {
            for (ProductDetail.ProductImageData productImageData : productImageDataList) {
                imgUrl = productImageData.getLarge();
                imgList.add(imgUrl);
            }
        }

        // Dot size in pixels depends on screen density: 240 dpi (DENSITY_HIGH) gives 12, 320 dpi
        // (DENSITY_XHIGH) gives 15, and any other density keeps 25.
        float scale = getResources().getDisplayMetrics().densityDpi;
        int widthAndHeight = 25;
        if (scale == DisplayMetrics.DENSITY_HIGH) {
            widthAndHeight = 12;
        } else if (scale == DisplayMetrics.DENSITY_XHIGH) {
            widthAndHeight = 15;
        }
        //点
        LayoutInflater inflater = LayoutInflater.from(this);
        RadioButton radioButton;
        RadioGroup.LayoutParams params;
        int size = imgList.size();
        for (int i = 0; i < size; i++) {
            radioButton = (RadioButton) inflater.inflate(R.layout.layout_dot_detail_product, null);
            params = new RadioGroup.LayoutParams(widthAndHeight, widthAndHeight);
            params.leftMargin = 5;
            params.rightMargin = 5;
            // Each dot's view id is its image index, so the group can be checked by index from the
            // page listener.
            radioButton.setId(i);
            dotRadioGroup.addView(radioButton, params);
        }
        // Selects the first dot; this works because the first radio button was given id 0.
        dotRadioGroup.check(0);

        // Keeps every image page alive, since the limit equals the image count.
        autoScrollViewPager.setOffscreenPageLimit(size);
        imgPagerAdapter = new GoodsDetailPagerAdapter(this, new ArrayList<CharSequence>(imgList));
        // Looping and a 4000 ms auto-scroll are enabled only with more than one image; a single
        // image stays static.
        if (size > 1) {
            imgPagerAdapter.setInfiniteLoop(true);
            autoScrollViewPager.setInterval(4000);
            autoScrollViewPager.startAutoScroll();
        } else {
            imgPagerAdapter.setInfiniteLoop(false);
        }

        autoScrollViewPager.setAdapter(imgPagerAdapter);
        autoScrollViewPager.setOnPageChangeListener(new ImgPageChangeListener());
    }

    /**
     * One selectable attribute for the price popup: the server's attribute id, its display name,
     * the id of the selected value, and the values shown in its grid.
     */
    public static class SpecsItem {
        public int attributeId;
        public String attributeName;
        public int selectId;
        public List<SpecsVal> specsValList = new ArrayList<SpecsVal>();
    }

    /**
     * One value cell in an attribute grid: a string id matching the server map key, its display
     * name, and its checked and enabled states.
     */
    public static class SpecsVal {
        public String id;
        public String name;
        public boolean isChecked;
        public boolean isEnabled;

        public SpecsVal(String id, String name, boolean isChecked, boolean isEnabled) {
            this.id = id;
            this.name = name;
            this.isChecked = isChecked;
            this.isEnabled = isEnabled;
        }
    }

    public static class SpecsCombine {
        public String specsIdCombineStr;
        public String productId;
    }

    /**
     * Callback through which an attribute grid can report that a value of the attribute with the
     * given id was checked.
     */
    public interface ProductDetailSpecsCallback {
        void onChecked(int attrId, SpecsVal specsVal);
    }

    /**
     * 监听图片页面变化
     */
    private class ImgPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // With looping enabled, pager positions can run beyond the image count, so the adapter
            // maps the pager position back to an image index before the matching dot is checked.
            if (imgPagerAdapter != null) {
                int position = imgPagerAdapter.getPosition(i);
                dotRadioGroup.check(position);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * A single click handler for the whole screen that dispatches on the clicked view's id. It
     * keeps no state of its own, so a fresh instance is created for each registration.
     */
    public class ProductDetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.settingLayout: {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // Toggles the dropdown: a second tap on the settings icon closes it.
                        popupWindow.showAsDropDown(settingLayout, 0, 0);
                    }
                }
                break;
                case R.id.backLayout: {
                    finish();
                }
                break;
                case R.id.minusNumText: {
                    String numStr = productNumText.getText().toString();
                    // Decrements the quantity but never below 1: "3" becomes "2", "1" would become
                    // 0 and is left as "1", and an empty field becomes "1".
                    int num = 1;

                    if (!TextUtils.isEmpty(numStr)) {
                        num = Integer.parseInt(numStr) - 1;
                    }
                    if (num > 0) {
                        productNumText.setText(String.valueOf(num));
                    }
                }
                break;
                case R.id.carModelLayout: {
                    Intent intent = new Intent(ProductRushDetailActivity.this, HtmlActivity.class);
                    intent.putExtra("url", "https://www.mall.example/mobile/xmall/carModels.html?productId=" + productId);
                    startActivity(intent);

                    UmengUtil.umengMobclick(ProductRushDetailActivity.this, "", "product_detail_fit_car");
                }
                break;
                case R.id.addNumText: {
                    String numStr = productNumText.getText().toString();
                    // Increments the quantity with no upper bound here: "4" becomes "5" and an
                    // empty field becomes "1"; maxNum is enforced only in requestBuy.
                    int num = 1;

                    if (!TextUtils.isEmpty(numStr)) {
                        num = Integer.parseInt(numStr) + 1;
                    }
                    if (num > 0) {
                        productNumText.setText(String.valueOf(num));
                    }
                }
                break;
                case R.id.closeBtn: {
                    if (popupWindowPrice.isShowing()) {
                        popupWindowPrice.dismiss();
                    }
                }
                break;
                // Tapping the empty area of the price popup closes it, the same as the close
                // button.
                case R.id.nullLayout: {
                    if (popupWindowPrice.isShowing()) {
                        popupWindowPrice.dismiss();
                    }
                }
                break;
                case R.id.addQuestionBtn: {
                    // Opens the price popup at the bottom of the screen, offset 200px upward.
                    popupWindowPrice.showAtLocation(v, Gravity.BOTTOM, 0, 200);
                }
                break;
                case R.id.toMessageBtn: {
                    // Hides the unread marker immediately; onResume recomputes it when the user
                    // returns.
                    noticeImg.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(ProductRushDetailActivity.this, MessageActivity.class);
                    intent.putExtra("status", ConstUtil.hxStatus); //环信
                    startActivity(intent);

                    UmengUtil.umengMobclick(ProductRushDetailActivity.this, "商品详情-顶部菜单-消息", "product_detail_to_message");
                }
                break;
                case R.id.toHomeBtn: {
                    Intent intent = new Intent(ProductRushDetailActivity.this, MainActivity.class);
                    intent.putExtra("cart", 101);
                    startActivity(intent);
                    // This activity finishes after launching the main screen, so back will not
                    // return to the product.
                    finish();

                    UmengUtil.umengMobclick(ProductRushDetailActivity.this, "商品详情-顶部菜单-首页", "product_detail_to_home");
                }
                break;
                case R.id.addCarFinishBtn: {
                    requestBuy();
                }
                break;
                // Marks the flow as an add-to-cart selection, not buy-only, and then opens the
                // same price popup as the buy button.
                case R.id.selectAttrLayout: {
                    buyOnlyFlag = false;
                    addCarFlag = true;
                    popupWindowPrice.showAtLocation(v, Gravity.BOTTOM, 0, 200);
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the price popup when it is open, otherwise it goes to the default handling,
        // which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindowPrice.isShowing()) {
                popupWindowPrice.dismiss();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        // Reached for any non-back key and for back that only closed the popup; super is not
        // called in either case.
        return false;
    }

    @Override
    public void onResume() {
        // The unread marker is refreshed before super.onResume, each time the screen comes to the
        // front.
        updateUnreadLabel();
        super.onResume();
        autoScrollViewPager.startAutoScroll();
    }

    private void updateUnreadLabel() {
        try {
            // Any exception while counting messages is printed and leaves the marker in its
            // previous state.
            final int allNum = TencentMessageNumUtil.getAllMessageNum();
            updateUnreadLabel(allNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the marker for any positive count; zero or a negative count hides it.
     */
    public void updateUnreadLabel(int allNum) {
        if (allNum > 0) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            noticeImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel timer while the screen is hidden; onResume restarts it.
        autoScrollViewPager.stopAutoScroll();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the menu popup, price popup and loading dialog do not outlive the
        // activity's window.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindowPrice.isShowing()) {
            popupWindowPrice.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
