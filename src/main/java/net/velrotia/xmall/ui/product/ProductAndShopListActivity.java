/*
 * Shows search results as two tabs, a pageable product list and a pageable shop list, each fetched
 * from REST endpoints with filters from the launching intent and from an in-page filter panel.
 * Panel edits collect in pending state (temporary_map, productVehicleBeanTemporary,
 * isReservePrefrence) and reach the applied attribute and stock state (prefrence_map, attrsJson,
 * isReserve) only on confirm, after which loadData reloads page 1. The panel slides in sub-panels
 * for attribute values, category and brand groups, and a five-level vehicle cascade whose lists
 * are fetched on demand. In batch mode a product tap toggles a selection flag instead of opening
 * its details.
 */
package net.velrotia.xmall.ui.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.MerchandiseAdapter;
import net.velrotia.xmall.adapter.MerchandiseMDCategoryAdapter;
import net.velrotia.xmall.adapter.MerchandiseMDItemAdapter;
import net.velrotia.xmall.adapter.MerchandiseMDMenuAdapter;
import net.velrotia.xmall.adapter.MerchandiseMDVehicleAdapter;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.ProductItemBean;
import net.velrotia.xmall.bean.ProductVehicleBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.BatchMerchandiseSelectedEvent;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.inquiry.InquiryTypeActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.ui.shop.ShopHomeActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.MerchandiselistVO;
import net.velrotia.xmall.vo.ShopListVO;
import net.velrotia.xmall.vo.VehicleEngineProductVO;
import net.velrotia.xmall.vo.VehicleMakeProductVO;
import net.velrotia.xmall.vo.VehicleModelProductVO;
import net.velrotia.xmall.vo.VehicleTransmissionProductVO;
import net.velrotia.xmall.vo.VehicleYearProductVO;

public class ProductAndShopListActivity extends BaseActivity {

    private Gson gson;
    /**
     * TAG also serves as the flag passed to every RestRequest built on this page, so all of its
     * requests share one flag.
     */
    private String TAG = ProductAndShopListActivity.class.getSimpleName();
    /**
     * Current product page, 1-based; a pull from the end pre-increments it before requesting, a
     * pull from the start or a sort or filter change resets it to 1, and showFailureView steps it
     * back after a failed load so the same page is asked for again.
     */
    private int pageNum = 1;
    /**
     * True until the first successful product response, which updataData uses to take a single
     * snapshot of the attribute list into attributelistFrist.
     */
    private boolean isFirst = true;

    private int isReserve; //是否是预定的0:现货，1:预定
    /**
     * Pending stock choice while the panel is open, recomputed by setIsReserve from the two
     * buttons: 0 buy only, 1 book only, 2 both, 3 neither; confirming with 3 is refused with a
     * toast.
     */
    private int isReservePrefrence; // 通过menu头过来的isReserve
    /**
     * Pending attribute selections keyed by attribute id, plus the "category" and "brand" keys;
     * the menu, item and category adapters are built with this same map object, so the code clears
     * and fills it in place rather than replacing it.
     */
    private Map<String, Object> temporary_map;
    /**
     * Applied attribute selections; copied into temporary_map when the panel opens, refilled from
     * it on confirm, and then serialized into attrsJson.
     */
    private Map<String, Object> prefrence_map;

    private PullToRefreshListView pull_merchandis_list;
    private RelativeLayout ac_merchandise_list_loading;
    private LinearLayout ac_merchandise_list;
    private EditText searchEdit;
    private ListView attribute;

    private MenuDrawer mDrawer;

    private TextView cleanMenu;
    private LinearLayout menuClear;
    private ImageButton menu_back;
    private ImageButton menu_item_back;
    private ListView attribute_item;
    private MerchandiseMDItemAdapter adapterItem;
    private MerchandiseMDMenuAdapter adapterMenu;
    private ListView menuListView;
    private MerchandiseMDCategoryAdapter merchandiseMDCategoryAdapter;
    private MerchandiseMDVehicleAdapter merchandiseMDVehicleAdapter;

    private TextView vehicleNameText;
    private LinearLayout vehicleNameRealLayout;
    private TextView searchTypeText;

    /**
     * Sent as orderType with each product request; the sort buttons switch it among salesDesc,
     * salesAsc, priceAsc and priceDesc.
     */
    private String productSrot = "salesDesc";
    /**
     * JSON form of the applied attribute selections, sent as attrsJson; loadData fills it from the
     * parcel's keys only while it is still empty, and menuSureBtn refills it from prefrence_map.
     */
    private String attrsJson = "";
    /**
     * Attribute list of the latest product response, shown by the filter menu; because updataData
     * reassigns this field, the menu adapter is handed it again with editData whenever the panel
     * opens.
     */
    private  List<MerchandiselistVO.Attributelist> attributelist;
    private GoodsListParcelable goodsListParcelable;
    /**
     * Attributes of the first successful product response, put back into the menu when the panel
     * is cleared or the "全部" category group is tapped.
     */
    private  List<MerchandiselistVO.Attributelist> attributelistFrist;
    /**
     * Category groups shown in the category sub-panel and named in the menu header row; starts as
     * an empty placeholder and is replaced by each response's category list.
     */
    private MerchandiselistVO.Attributelist attValueListsCategory;
    /**
     * Brand groups for the brand sub-panel; a single object refilled in place by getBradnProperty,
     * so the reference handed to showCategoryListView carries the latest groups.
     */
    private MerchandiselistVO.Attributelist attValueListsBrand=new MerchandiselistVO.Attributelist();

    private ListView listView;
    /**
     * Products backing merchandiseAdapter; cleared on a first-page load and appended to for later
     * pages.
     */
    private List<MerchandiselistVO.ProductList> mList;
    private MerchandiseAdapter merchandiseAdapter;
    /**
     * Sort toggles: sell_flag 1 means the next sales tap gives salesAsc and 0 means salesDesc;
     * price_flag 0 means the next price tap gives priceAsc and 1 means priceDesc. The salesDesc
     * branch resets price_flag to 0 and the priceAsc branch resets sell_flag to 0.
     */
    private int sell_flag = 1;
    private int price_flag = 0;
    private ImageView price_up_image, price_down_image;
    private ImageView sell_up_image, sell_down_image;
    /**
     * Read from preferences in onCreate with 0 as the fallback, then sent as strings with product,
     * notify and detail requests.
     */
    private Long userid, garageId;


    private TextView sell_sort_text, price_sort_text, filtrate_view_text;
    private LinearLayout sell_sort, price_sort, filtrate_view;

    private LinearLayout promptLayout;
    private ImageView promptText;
    private TextView promptShowText;

    private RelativeLayout searchLayout;
    private ImageButton backBtn;

    /**
     * Search mode from the intent: "word", "vin" and "part" choose the label and the request
     * parameters, and null is handled like a keyword search.
     */
    private String searchType;

    // 筛选菜单
    private LinearLayout menuLayout;
    private LinearLayout blandLayout, menuBlankLayout;
    private RelativeLayout menuToolbar;
    private View menuHead;
    private RelativeLayout makeLayout, modelLayout, yearLayout, engineLayout, transmissionLayout;
    private TextView makeNameText, modelNameText, yearNameText, engineNameText, transmissionNameText;
    private LinearLayout vehicleView;
    private ImageButton menuBack;
    private TextView clearMenuText;
    private Button menuSureBtn;
    private LinearLayout menuListLayout, menuLoadingLayout;
    private Button menuBuyBtn, menuBookBtn;
    private RelativeLayout categoryHeadLayout;
    private TextView categoryTitleText, categoryNameText;
    private LinearLayout categoryView;

    private LinearLayout itemLayout, itemBlankLayout;
    private RelativeLayout itemToolbar;
    private TextView itemText;
    private ImageButton item_back;
    private ListView itemListView;
    private LinearLayout itemLoadingLayout;
    private MerchandiselistVO.Attributelist itemValueList;

    private LinearLayout categoryLayout, categoryBlankLayout, vehicleLayout, vehicleBlankLayout;
    private RelativeLayout categoryToolbar, vehicleToolbar;
    private TextView categoryText, vehicleText;
    private ImageButton category_back, vehicle_back;
    private ExpandableListView categoryListView;
    private ListView vehicleListView;
    private LinearLayout categoryLoadingLayout, vehicleLoadingLayout;

    /**
     * Vehicle string from the intent, sent as fitVehicle only for a "vin" search; loadData
     * overwrites that key whenever getFitVehicle yields a non-empty string.
     */
    private String fitVehicle;
    // make, model, year, engine, transmission
    private boolean isVehicle;
    /**
     * Applied vehicle, read by getFitVehicle and by the shop query; filled from intent extras,
     * with -1 ids and a "不限" or empty year meaning a level is unset.
     */
    private ProductVehicleBean productVehicleBeanPrefrence;
    /**
     * Pending vehicle edited through the cascade; copied from the applied one whenever the panel
     * opens or is cleared.
     */
    private ProductVehicleBean productVehicleBeanTemporary;

    /**
     * Sent as bizCategoryIds only when non-empty.
     */
    private String frontCategoryIds;

    private Animation animationOpen, animationClose;
    private Animation animationShow, animationHidden;


    private TabLayout productAndShopTab;
    private LinearLayout productLayout, shopLayout;
    private LinearLayout sortDefaultLayout, sortScoreLayout, sortSaleLayout, sortQualityLayout;
    private ImageView sortDefaultImg, sortScoreImg, sortSaleImg, sortQualityImg;
    private TextView sortDefaultText, sortScoreText, sortSaleText, sortQualityText;

    /**
     * Next shop page to request; reset to 1 by a sort change and advanced after each successful
     * page.
     */
    private int pageShopNum = 1;
    /**
     * While true, the next shop request shows the full-screen loader; the request's onStart clears
     * it so later pages load behind the list footer.
     */
    private boolean isShopFrist = true;
    /**
     * Shops backing shopListAdapter, cleared when page 1 arrives.
     */
    private List<ShopListVO.DataBean.ShopsBean> data = new ArrayList<>();
    private ShopListAdapter shopListAdapter;
    private LinearLayout noDateLLayout;
    private DropDownListView shopList;
    private RelativeLayout acLoding;
    /**
     * Shop order sent as orderType; empty until a sort is chosen, and while empty no orderType
     * parameter is added.
     */
    private String shopOrderType = "";
    private String DEFAULT_SORT = "defaultSort";
    private String SCORE_DESC = "scoreDesc";
    private String ORDER_NUM_DESC = "orderNumDesc";
    private String MARGIN_AMOUNT_DESC = "marginAmountDesc";

    /**
     * Progress dialog shown during a notify request; productNotifyData's result dialog is a
     * separate local of the same name.
     */
    private ProgressDialog dialog;

    private Context context;

    private String typeName;
    /**
     * "batch" turns product taps into selection toggles and disables the search tap; it is also
     * forwarded to product details as questionType.
     */
    private String sourceType;

    private LinearLayout toHomeBtn;
    private RelativeLayout toMessageBtn;

    private ImageView noticeImg;
    private ImageButton moreBtn;
    private PopupWindow popupWindow;
    private View viewPop;

    /**
     * Created and registered once in onStart and unregistered in onDestroy.
     */
    private ProductListCancelBroadcastReciever productListCancelBroadcastReciever;

    /**
     * The adapter reports an adapter-relative position, so unlike the list item click no header
     * offset is subtracted; the tapped product's id goes to productNotifyData.
     */
    private MerchandiseAdapter.MerchandiseClickListener merchandiseClickListener=new MerchandiseAdapter.MerchandiseClickListener() {
        @Override
        public void myOnClick(int position, View view) {
            MerchandiselistVO.ProductList productList = mList.get(position);
            productNotifyData(productList.getProductId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in one try block, so an exception leaves the page partly built and
        // is only printed.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_product_and_shop_list);
            gson = new Gson();
            context=this;

            // A missing parcel is replaced by an empty one so later calls to its getters need no
            // null check on the parcel itself.
            goodsListParcelable = getIntent().getParcelableExtra("goodsList");
            if (goodsListParcelable == null)
                goodsListParcelable = new GoodsListParcelable(null, null, null);

            sourceType = getIntent().getStringExtra("questionType");
            searchType = getIntent().getStringExtra("searchType");
            frontCategoryIds = getIntent().getStringExtra("frontCategoryIds");

            typeName = getIntent().getStringExtra("typeName");
            fitVehicle = getIntent().getStringExtra("fitVehicle");

            // Both beans start with -1 ids and a "不限" year; only the applied one is then filled
            // from extras, whose -1 defaults keep absent ids unset.
            productVehicleBeanTemporary = initBean();
            productVehicleBeanPrefrence = initBean();

            productVehicleBeanPrefrence.setMakeId(getIntent().getIntExtra("makeId", -1));
            productVehicleBeanPrefrence.setModelId(getIntent().getIntExtra("modelId", -1));
            // Year and names become null when their extras are absent; initMenuHead and
            // getFitVehicle test the year with TextUtils.isEmpty, which treats null as empty.
            productVehicleBeanPrefrence.setYear(getIntent().getStringExtra("year"));
            productVehicleBeanPrefrence.setMakeName(getIntent().getStringExtra("makeName"));
            productVehicleBeanPrefrence.setModelName(getIntent().getStringExtra("modelName"));
            productVehicleBeanPrefrence.setEngineId(getIntent().getIntExtra("engineId", -1));
            productVehicleBeanPrefrence.setEngineCapacity(getIntent().getStringExtra("engineCapacity"));

            // The vehicle rows in the filter header are shown only when the caller passed a make
            // id.
            if (productVehicleBeanPrefrence.getMakeId() == -1) {
                isVehicle = false;
            } else {
                isVehicle = true;
            }

            animationOpen = AnimationUtils.loadAnimation(this, R.anim.menu_view_open);
            animationClose = AnimationUtils.loadAnimation(this, R.anim.menu_view_close);

            animationShow = AnimationUtils.loadAnimation(this, R.anim.view_show);
            animationHidden = AnimationUtils.loadAnimation(this, R.anim.view_hidden);
            userid = PreferenceUtil.getInstance(this).get().getLong("userId", 0l);
            garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 0l);
            // initUI must run first because loadData and initShopData write to views it looks up;
            // both tabs start loading immediately, so switching tabs later needs no request.
            initUI();
            loadData(pageNum, true);
            initShopData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the search label from searchType; null gives the keyword label, and an unrecognised
     * non-null value leaves the label as the layout defines it.
     */
    private void initKeywordType() {
        if (searchType != null) {
            if (searchType.equals("word")) {
                searchTypeText.setText(R.string.keyword_search_str);
            } else if (searchType.equals("vin")) {
                searchTypeText.setText(R.string.vin_search_str);
            } else if (searchType.equals("part")) {
                searchTypeText.setText(R.string.oem_search_str);
            }
        }else {
            searchTypeText.setText(R.string.keyword_search_str);
        }
    }

    /**
     * Binds every view and listener for both tabs, the filter panel, its sub-panels and the popup;
     * each adapter is built over empty or placeholder data that later responses fill in.
     */
    private void initUI() {
        dialog=new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        vehicleNameRealLayout = (LinearLayout) findViewById(R.id.vehicleNameRealLayout);
        vehicleNameText = (TextView) findViewById(R.id.vehicleNameText);
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        searchTypeText = (TextView) findViewById(R.id.searchTypeText);
        initKeywordType();
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new SelectButtonOnClickListener());

        ac_merchandise_list_loading = (RelativeLayout) findViewById(R.id.ac_merchandise_list_loading);
        ac_merchandise_list = (LinearLayout) findViewById(R.id.ac_merchandise_list);

        filtrate_view_text = (TextView) findViewById(R.id.filtrate_view_text);

        // In batch mode taps on the search bar and field do nothing, so the selection flow cannot
        // be left for a new search from here.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals(sourceType,"batch")){
                    toSearchActivity();
                }
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals(sourceType,"batch")){
                    toSearchActivity();
                }
            }
        });
        sell_sort_text = (TextView) findViewById(R.id.sell_sort_text);
        price_sort_text = (TextView) findViewById(R.id.price_sort_text);
        sell_sort = (LinearLayout) findViewById(R.id.sell_sort);
        price_sort = (LinearLayout) findViewById(R.id.price_sort);
        filtrate_view = (LinearLayout) findViewById(R.id.filtrate_view);
        sell_sort.setOnClickListener(new SelectButtonOnClickListener());
        price_sort.setOnClickListener(new SelectButtonOnClickListener());

        price_up_image = (ImageView) findViewById(R.id.price_up_image);
        price_down_image = (ImageView) findViewById(R.id.price_down_image);
        sell_up_image = (ImageView) findViewById(R.id.sell_up_image);
        sell_down_image = (ImageView) findViewById(R.id.sell_down_image);

        pull_merchandis_list = (PullToRefreshListView) findViewById(R.id.pull_merchandis_list); // 商品列表上拉下拉
        pull_merchandis_list.setPullToRefreshOverScrollEnabled(true);
        pull_merchandis_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the end loads the next page by pre-incrementing pageNum; a pull from
                // the start reloads page 1 while keeping the current rows until updateView clears
                // them. Passing false skips the full-screen loader in both cases.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) { // 上滑
                    loadData(++pageNum, false);
                } else {
                    pageNum = 1;
                    loadData(pageNum, false);
                }
            }
        });

        pull_merchandis_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        // Positions reported by this ListView count the pull-to-refresh header row, which is why
        // the item click below reads mList at position-1.
        listView = pull_merchandis_list.getRefreshableView();
        registerForContextMenu(listView);
        mList = new ArrayList<>();
        // The adapter is given mList itself; the list is only cleared and appended to, never
        // replaced, so the adapter keeps seeing its contents.
        merchandiseAdapter = new MerchandiseAdapter(this, mList, false,merchandiseClickListener);
        listView.setAdapter(merchandiseAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MerchandiselistVO.ProductList productList = mList.get(position-1);
                // In batch mode a tap flips the product's batch flag and redraws the rows; the
                // submitText case of SelectButtonOnClickListener later collects every flagged
                // product.
                if (TextUtils.equals(sourceType,"batch")){
                    if (mList.get(position-1).isBatchSelect()){
                        mList.get(position-1).setBatchSelect(false);
                    }else {
                        mList.get(position-1).setBatchSelect(true);
                    }
                    merchandiseAdapter.notifyDataSetChanged();
                }else {
                    // Outside batch mode the tap opens product details with user, member and
                    // product ids; questionType is forwarded only when a source type was given.
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("userID", String.valueOf(userid));
                    intent.putExtra("memberId", String.valueOf(garageId));
                    intent.putExtra("goodsID", productList.getProductId());
                    if (sourceType != null) {
                        intent.putExtra("questionType", sourceType);
                    }
                    startActivity(intent);
                    UmengUtil.umengMobclick(context,productList.getProductName(),"product_list");
                }
            }
        });


        // Tapping the prompt image retries the current page with the full-screen loader.
        promptText = (ImageView) findViewById(R.id.promptText);
        promptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(pageNum, true);
            }
        });

        prefrence_map = new HashMap<>();
        temporary_map = new HashMap<>();
        // 2 means both buy and book are allowed, so loadData sends no isReserve parameter until a
        // narrower choice is confirmed.
        isReserve = 2;
        isReservePrefrence = 2;
        // The header holds the buy/book buttons, the category row and the vehicle rows; it is
        // added to menuListView as a non-selectable header, which is why that list's click handler
        // subtracts 1.
        menuHead = LayoutInflater.from(this).inflate(R.layout.layout_merchandise_menu_head, null);

        makeLayout = (RelativeLayout) menuHead.findViewById(R.id.makeLayout);
        modelLayout = (RelativeLayout) menuHead.findViewById(R.id.modelLayout);
        yearLayout = (RelativeLayout) menuHead.findViewById(R.id.yearLayout);
        engineLayout = (RelativeLayout) menuHead.findViewById(R.id.engineLayout);
        transmissionLayout = (RelativeLayout) menuHead.findViewById(R.id.transmissionLayout);
        vehicleView = (LinearLayout) menuHead.findViewById(R.id.vehicleView);

        makeNameText = (TextView) menuHead.findViewById(R.id.makeNameText);
        modelNameText = (TextView) menuHead.findViewById(R.id.modelNameText);
        yearNameText = (TextView) menuHead.findViewById(R.id.yearNameText);
        engineNameText = (TextView) menuHead.findViewById(R.id.engineNameText);
        transmissionNameText = (TextView) menuHead.findViewById(R.id.transmissionNameText);

        menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        menuBlankLayout = (LinearLayout) findViewById(R.id.menuBlankLayout);
        menuBlankLayout.setOnClickListener(new ProductMenuOnClickListener());
        menuToolbar = (RelativeLayout) findViewById(R.id.menuToolbar);
        // Setting any listener, even null, marks the toolbar clickable, so taps on it are consumed
        // by the toolbar instead of reaching views behind it; the item toolbar below does the
        // same.
        menuToolbar.setOnClickListener(null);
        menuBack = (ImageButton) findViewById(R.id.menuBack);
        menuBack.setOnClickListener(new ProductMenuOnClickListener());
        clearMenuText = (TextView) findViewById(R.id.clearMenuText);
        clearMenuText.setOnClickListener(new ProductMenuOnClickListener());
        menuSureBtn = (Button) findViewById(R.id.menuSureBtn);
        menuSureBtn.setOnClickListener(new ProductMenuOnClickListener());
        menuListView = (ListView) findViewById(R.id.menuListView);
        menuListView.addHeaderView(menuHead, null, false);

        // This second map replaces the one made above before any adapter is created, so every
        // adapter built below shares this instance.
        temporary_map = new HashMap<>();
        attributelist = new ArrayList<>();
        attributelistFrist = new ArrayList<>();
        // The menu adapter reads temporary_map to show each attribute's pending value.
        adapterMenu = new MerchandiseMDMenuAdapter(context, attributelist, temporary_map);
        menuListView.setAdapter(adapterMenu);

        blandLayout = (LinearLayout) findViewById(R.id.blandLayout);
        menuListLayout = (LinearLayout) findViewById(R.id.menuListLayout);
        menuLoadingLayout = (LinearLayout) findViewById(R.id.menuLoadingLayout);

        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        itemBlankLayout = (LinearLayout) findViewById(R.id.itemBlankLayout);
        itemBlankLayout.setOnClickListener(new ProductMenuOnClickListener());
        itemToolbar = (RelativeLayout) findViewById(R.id.itemToolbar);
        itemToolbar.setOnClickListener(null);
        itemText = (TextView) findViewById(R.id.itemText);
        item_back = (ImageButton) findViewById(R.id.item_back);
        item_back.setOnClickListener(new ProductMenuOnClickListener());
        itemListView = (ListView) findViewById(R.id.itemListView);
        itemLoadingLayout = (LinearLayout) findViewById(R.id.itemLoadingLayout);

        // Placeholder so the item adapter has data before the first attribute is opened; editData
        // swaps in the tapped attribute.
        itemValueList = new MerchandiselistVO.Attributelist();
        itemValueList.setAttValueList(new ArrayList<MerchandiselistVO.AttValueList>());
        itemValueList.setAttributeName("");
        adapterItem=new MerchandiseMDItemAdapter(context,itemValueList,-1,temporary_map);
        itemListView.setAdapter(adapterItem);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int pos = position - 1; // 减去HeadView
                // Rows are dispatched by content: the attribute id "category" opens the category
                // groups, an attribute named "品牌" opens the brand groups built by
                // getBradnProperty, and any other attribute opens its flat value list in the item
                // sub-panel.
                if (adapterMenu.getItem(pos).getAttributeId().equals("category")) {
                    showCategoryListView(adapterMenu.getItem(pos));
                } else {
                    if (adapterMenu.getItem(pos).getAttributeName().equals("品牌")) {
                        showCategoryListView(attValueListsBrand);
                    } else {
                        itemLayout.startAnimation(animationOpen);
                        itemLayout.setVisibility(View.VISIBLE);

                        itemText.setText(adapterMenu.getItem(pos).getAttributeName());
                        adapterItem.editData(adapterMenu.getItem(pos));
                    }
                    UmengUtil.umengMobclick(context,adapterMenu.getItem(pos).getAttributeName(),"product_item");
                }
            }
        });

        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap counts only while the item panel is open; the chosen value id is stored in
                // temporary_map under the adapter's key, replacing any earlier value for that
                // attribute, and the menu is redrawn to show it.
                if (itemLayout.getVisibility() == View.VISIBLE) {
                    itemLayout.startAnimation(animationClose);
                    itemLayout.setVisibility(View.GONE);
                    MerchandiselistVO.AttValueList item=adapterItem.getItem(position);
                    temporary_map.put(adapterItem.getKey(), item.getAttValueId());
                    adapterMenu.notifyDataSetChanged();
                    UmengUtil.umengMobclick(context,item.getAttValueName(),"product_item_select");
                }
            }
        });

        // 车型相关
        vehicleLayout = (LinearLayout) findViewById(R.id.vehicleLayout);
        vehicleBlankLayout = (LinearLayout) findViewById(R.id.vehicleBlankLayout);
        vehicleBlankLayout.setOnClickListener(new ProductMenuOnClickListener());
        vehicleToolbar = (RelativeLayout) findViewById(R.id.vehicleToolbar);
        vehicleText = (TextView) findViewById(R.id.vehicleText);
        vehicle_back = (ImageButton) findViewById(R.id.vehicle_back);
        vehicle_back.setOnClickListener(new ProductMenuOnClickListener());
        vehicleListView = (ListView) findViewById(R.id.vehicleListView);
        vehicleLoadingLayout = (LinearLayout) findViewById(R.id.vehicleLoadingLayout);
        // Starts empty; each updateList* method fills it, attaches it to vehicleListView and
        // installs a click handler for that level.
        merchandiseMDVehicleAdapter = new MerchandiseMDVehicleAdapter(this, new ArrayList<ProductItemBean>());

        // 分类相关
        categoryLayout = (LinearLayout) findViewById(R.id.categoryLayout);
        categoryBlankLayout = (LinearLayout) findViewById(R.id.categoryBlankLayout);
        categoryBlankLayout.setOnClickListener(new ProductMenuOnClickListener());
        categoryToolbar = (RelativeLayout) findViewById(R.id.categoryToolbar);
        categoryText = (TextView) findViewById(R.id.categoryText);
        category_back = (ImageButton) findViewById(R.id.category_back);
        category_back.setOnClickListener(new ProductMenuOnClickListener());
        categoryListView = (ExpandableListView) findViewById(R.id.categoryListView);
        categoryLoadingLayout = (LinearLayout) findViewById(R.id.categoryLoadingLayout);

        // Placeholder so the category adapter has data before the first response;
        // showCategoryListView passes the current groups with editData.
        attValueListsCategory = new MerchandiselistVO.Attributelist();
        attValueListsCategory.setAttValueList(new ArrayList<MerchandiselistVO.AttValueList>());
        attValueListsCategory.setAttributeName("");
        merchandiseMDCategoryAdapter = new MerchandiseMDCategoryAdapter(this, attValueListsCategory, temporary_map);
        categoryListView.setAdapter(merchandiseMDCategoryAdapter);
        // A child tap closes the category panel and records the choice under the adapter's current
        // key.
        categoryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                MerchandiselistVO.AttValueList attValueList = merchandiseMDCategoryAdapter.getChild(groupPosition, childPosition);
                categoryLayout.startAnimation(animationClose);
                categoryLayout.setVisibility(View.GONE);

                // A brand choice only adds to the pending selections. A category choice clears
                // every pending selection, since the attribute set depends on the category, then
                // stores the category, renames the header row and fetches that category's
                // attributes, which also rebuild the brand groups.
                if (merchandiseMDCategoryAdapter.getKey().equals("brand")) {
                    temporary_map.put(merchandiseMDCategoryAdapter.getKey(), attValueList.getAttValueId());
                    adapterMenu.notifyDataSetChanged();
                } else {
                    temporary_map.clear();
                    temporary_map.put(merchandiseMDCategoryAdapter.getKey(), attValueList.getAttValueId());
                    editCategoryHead();
                    getListAttribute(attValueList.getAttValueId());
                }
                LogUtil.log(temporary_map.toString());
                UmengUtil.umengMobclick(context,attValueList.getAttValueName(),"product_category_select");
                // Returning false leaves the default child-click handling in place.
                return false;
            }
        });

        categoryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                boolean isFinish = false;

                // 如果点击的是“全部”
                if (groupPosition == 0) {
                    categoryLayout.startAnimation(animationClose);
                    categoryLayout.setVisibility(View.GONE);

                    // Pending selections are cleared and the adapter's key is stored with an empty
                    // id; the menu returns to the first response's attributes and the header row
                    // to the first group's name.
                    temporary_map.clear();
                    temporary_map.put(merchandiseMDCategoryAdapter.getKey(), "");
                    adapterMenu.editData(attributelistFrist);
                    editCategoryHead();

                    isFinish = true;
                    UmengUtil.umengMobclick(context,"全部","product_category_select");
                }

                // Returning true consumes the click, so the "全部" group never expands; every other
                // group returns false and expands normally.
                return isFinish;
            }
        });

        // Expanding one group collapses all others, so at most one group is open at a time.
        categoryListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                for (int i = 0; i < merchandiseMDCategoryAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        categoryListView.collapseGroup(i);
                    }
                }
            }
        });

        categoryListView.setGroupIndicator(null); // ExpandableListView 去掉下拉箭头

        // The buy/book buttons live in the menu header; MenuOnclickListener toggles them.
        menuBuyBtn = (Button) menuHead.findViewById(R.id.menuBuyBtn);
        menuBookBtn = (Button) menuHead.findViewById(R.id.menuBookBtn);
        menuBuyBtn.setOnClickListener(new MenuOnclickListener());
        menuBookBtn.setOnClickListener(new MenuOnclickListener());
        categoryHeadLayout = (RelativeLayout) menuHead.findViewById(R.id.categoryHeadLayout);
        categoryTitleText = (TextView) menuHead.findViewById(R.id.categoryTitleText);
        categoryNameText = (TextView) menuHead.findViewById(R.id.categoryNameText);
        categoryView = (LinearLayout) menuHead.findViewById(R.id.categoryView);
        // The category row starts hidden; updataData shows it only when a response carries a
        // category list.
        categoryHeadLayout.setOnClickListener(new CategoryHeadOnClickListener());
        categoryHeadLayout.setVisibility(View.GONE);
        categoryView.setVisibility(View.GONE);

        promptLayout = (LinearLayout) findViewById(R.id.promptLayout);
        promptShowText = (TextView) findViewById(R.id.promptShowText);
        // The prompt text opens the inquiry flow.
        promptShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InquiryTypeActivity.class);
                startActivity(intent);
            }
        });


        productLayout = (LinearLayout)findViewById(R.id.productLayout);
        shopLayout = (LinearLayout)findViewById(R.id.shopLayout);

        productAndShopTab = (TabLayout)findViewById(R.id.productAndShopTab);
        productAndShopTab.addTab(productAndShopTab.newTab().setText("商品"));
        productAndShopTab.addTab(productAndShopTab.newTab().setText("商铺"));
        // Tab position 0 shows the product layout and any other position the shop layout; only
        // visibility changes here.
        productAndShopTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    productLayout.setVisibility(View.VISIBLE);
                    shopLayout.setVisibility(View.GONE);
                }else {
                    productLayout.setVisibility(View.GONE);
                    shopLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        shopList = (DropDownListView)findViewById(R.id.shopList);
        // Reaching the bottom of the shop list requests pageShopNum, which updateShop has already
        // advanced past the last loaded page.
        shopList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShopData();
            }
        });
        acLoding = (RelativeLayout)findViewById(R.id.acLoding);
        noDateLLayout = (LinearLayout)findViewById(R.id.noDateLLayout);

        sortDefaultLayout = (LinearLayout)findViewById(R.id.sortDefaultLayout);
        sortScoreLayout = (LinearLayout)findViewById(R.id.sortScoreLayout);
        sortSaleLayout = (LinearLayout)findViewById(R.id.sortSaleLayout);
        sortQualityLayout = (LinearLayout)findViewById(R.id.sortQualityLayout);

        sortDefaultText = (TextView) findViewById(R.id.sortDefaultText);
        sortScoreText = (TextView) findViewById(R.id.sortScoreText);
        sortSaleText = (TextView) findViewById(R.id.sortSaleText);
        sortQualityText = (TextView) findViewById(R.id.sortQualityText);


        sortDefaultImg = (ImageView)findViewById(R.id.sortDefaultImg);
        sortScoreImg = (ImageView)findViewById(R.id.sortScoreImg);
        sortSaleImg = (ImageView)findViewById(R.id.sortSaleImg);
        sortQualityImg = (ImageView)findViewById(R.id.sortQualityImg);

        sortDefaultLayout.setOnClickListener(new ShopOnClickListener());
        sortScoreLayout.setOnClickListener(new ShopOnClickListener());
        sortSaleLayout.setOnClickListener(new ShopOnClickListener());
        sortQualityLayout.setOnClickListener(new ShopOnClickListener());

        shopListAdapter = new ShopListAdapter();
        shopList.setAdapter(shopListAdapter);

        // Opens the tapped shop's home page, passing its id as a string extra.
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityLauncher.start(ShopHomeActivity.class, "shopId",""+data.get(position).getId());
            }
        });

        viewPop = getLayoutInflater().inflate(
                R.layout.layout_product_detail_pop, null);

        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);
        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);

        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());

        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The transparent background drawable is what lets setOutsideTouchable dismiss the popup
        // on outside taps.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(
                R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        moreBtn = (ImageButton)findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new PopWinOnclick());

        UmengUtil.umengMobclick(this, "", "product_list_page");
    }

    /**
     * Greys all four shop sort arrows so that loadShopInit can mark only the chosen one.
     */
    private void loadShopDescUiInit(){
        sortDefaultImg.setImageResource(R.drawable.arrows_down_grey);
        sortScoreImg.setImageResource(R.drawable.arrows_down_grey);
        sortSaleImg.setImageResource(R.drawable.arrows_down_grey);
        sortQualityImg.setImageResource(R.drawable.arrows_down_grey);
    }

    /**
     * Marks the chosen sort arrow red and reloads the shop list from page 1 with the full-screen
     * loader.
     */
    private void loadShopInit(ImageView iv){
        iv.setImageResource(R.drawable.arrows_down_red);
        pageShopNum = 1;
        isShopFrist = true;
        initShopData();
    }

    /**
     * Requests page pageShopNum of shops, filtered by the parcel's category and brand, the chosen
     * order and the applied vehicle make, and hands a successful result to updateShop.
     */
    private void initShopData() {
        String url = "https://www.partsmall.example/api/member/supplierShops/search.jhtml?pageNo=" + pageShopNum;
        // Each optional filter is appended only when set; e.g. page 2 with brand id b7 and order
        // scoreDesc gives pageNo=2&productBrandId=b7&orderType=scoreDesc.
        if(!TextUtils.isEmpty(goodsListParcelable.getCategoryId())){
            url = url + "&frontCategoryId="+goodsListParcelable.getCategoryId();
        }
        if(!TextUtils.isEmpty(goodsListParcelable.getBrandId())){
            url = url + "&productBrandId="+goodsListParcelable.getBrandId();
        }
        if (!TextUtils.isEmpty(shopOrderType)) {
            url = url + "&orderType=" + shopOrderType;
        }

        // The make filter is skipped for null, 0 and -1, so only a real make id narrows the shops.
        if (productVehicleBeanPrefrence.getMakeId() != null && productVehicleBeanPrefrence.getMakeId() != 0&& productVehicleBeanPrefrence.getMakeId() != -1) {
            url = url + "&vehicleMakeId=" + productVehicleBeanPrefrence.getMakeId();
        }


        new RestRequest.Builder<ShopListVO>()
                .url(url)
                .method(1)
                .clazz(ShopListVO.class)
                .flag(TAG).setContext(context)
                .build().request(new RestCallback<ShopListVO>() {
            @Override
            public void onStart() {
                // Only the first request after a reset hides the list behind the loader; the flag
                // is cleared here so paging requests keep the list visible.
                if (isShopFrist) {
                    acLoding.setVisibility(View.VISIBLE);
                    shopList.setVisibility(View.GONE);
                    noDateLLayout.setVisibility(View.GONE);
                    isShopFrist = false;
                }

            }

            @Override
            public void onSuccess(ShopListVO Response) {
                acLoding.setVisibility(View.GONE);
                shopList.setVisibility(View.VISIBLE);
                // A response marked unsuccessful only shows its message; updateShop is skipped, so
                // the page number does not advance.
                if (Response.isSuccess()) {
                    ShopListVO.DataBean data = Response.getData();
                    updateShop(data);
                } else {
                    Toast.makeText(context, Response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // On a network failure the footer is released so the bottom load can run again for
                // the same page.
                isShopFrist = false;
                shopList.onBottomComplete();
                acLoding.setVisibility(View.GONE);
                shopList.setVisibility(View.VISIBLE);
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
            }
        });
    }


    /**
     * Merges one page of shops into data, sets whether more pages may follow and advances
     * pageShopNum.
     */
    private void updateShop(ShopListVO.DataBean data) {
        // Page 1 replaces earlier rows, e.g. after a sort change.
        if (pageShopNum == 1)
            this.data.clear();
        // An empty page swaps in the no-data view only when nothing is loaded at all; an empty
        // later page keeps the existing rows.
        if (data.getShops() != null && data.getShops().size() > 0) {
            this.data.addAll(data.getShops());
        }else if (this.data.isEmpty()) {
            shopList.setVisibility(View.GONE);
            noDateLLayout.setVisibility(View.VISIBLE);
        }
        // A page of 20 or more shops is taken as a sign that more may follow: 20 rows keep bottom
        // loading on, 13 rows turn it off.
        if (data.getShops() != null && data.getShops().size() >= 20) {
            shopList.setHasMore(true);
        }else {
            shopList.setHasMore(false);
        }
        shopList.onBottomComplete();
        shopListAdapter.notifyDataSetChanged();
        // Advances even after an empty page, so the next bottom load asks for the following page.
        pageShopNum++;
    }


    /**
     * Row views of item_shop_list bound by ButterKnife; one holder is created per inflated row and
     * kept in the row's tag.
     */
    public static class ViewHolder {
        @Bind(R.id.img_shop)
        ImageView imgShop;
        @Bind(R.id.tv_shop_name)
        TextView tvShopName;
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.freeDayText)
        TextView tvFreeDay;
        @Bind(R.id.tv_subject)
        TextView tvSubject;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_deal_count)
        TextView tvDealCount;
        @Bind(R.id.tv_shop_goods_count)
        TextView tvShopGoodsCount;
        @Bind(R.id.tv_goods_sale_count)
        TextView tvGoodsSaleCount;


        /**
         * ButterKnife fills the annotated fields from the given row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Each sort button reloads only when it is not already the active order, so a repeated tap
     * starts no request.
     */
    class ShopOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sortDefaultLayout:
                    if (!TextUtils.equals(shopOrderType, DEFAULT_SORT)) {
                        loadShopDescUiInit();
                        shopOrderType = DEFAULT_SORT;
                        loadShopInit(sortDefaultImg);
                    }
                    break;
                case R.id.sortScoreLayout:
                    if (!TextUtils.equals(shopOrderType, SCORE_DESC)) {
                        loadShopDescUiInit();
                        shopOrderType = SCORE_DESC;
                        loadShopInit(sortScoreImg);
                    }
                    break;
                case R.id.sortSaleLayout:
                    if (!TextUtils.equals(shopOrderType, ORDER_NUM_DESC)) {
                        loadShopDescUiInit();
                        shopOrderType = ORDER_NUM_DESC;
                        loadShopInit(sortSaleImg);
                    }
                    break;
                case R.id.sortQualityLayout:
                    if (!TextUtils.equals(shopOrderType, MARGIN_AMOUNT_DESC)) {
                        loadShopDescUiInit();
                        shopOrderType = MARGIN_AMOUNT_DESC;
                        loadShopInit(sortQualityImg);
                    }
                    break;
            }
        }
    }



    /**
     * Adapter over the data field; rows are recycled through the ViewHolder stored in each view's
     * tag.
     */
    class ShopListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ProductAndShopListActivity.this).inflate(R.layout.item_shop_list, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShopListVO.DataBean.ShopsBean shopBean = data.get(position);
            // With no logo URL no image is requested for the row.
            if (!TextUtils.isEmpty(shopBean.getShopLogo()))
                ImageLoader.getInstance().displayImage(shopBean.getShopLogo(), holder.imgShop, XmallApplication.defaultOptions);
            holder.tvShopName.setText(shopBean.getShopName());
            holder.tvRank.setText(shopBean.getTotalScore());
            holder.tvSubject.setText(shopBean.getShopIntro());
            holder.tvAddress.setText(shopBean.getAddress());
            // The deal count is shown with the "单" suffix, e.g. 35 becomes "35单".
            holder.tvDealCount.setText(shopBean.getDealCount() + "单");

            holder.tvShopGoodsCount.setText(String.valueOf(shopBean.getProductTotalCount()));
            holder.tvGoodsSaleCount.setText(String.valueOf(shopBean.getProductShowCount()));

            // Both visibility states are set because recycled rows may arrive in either state.
            if (TextUtils.isEmpty(shopBean.getInterestFreeInfo())){
                holder.tvFreeDay.setVisibility(View.GONE);
            }else {
                holder.tvFreeDay.setVisibility(View.VISIBLE);
                holder.tvFreeDay.setText(shopBean.getInterestFreeInfo());
            }

            return convertView;
        }
    }


    /**
     * Posts a notify request for one product with a fixed picking-center id of "1" and the current
     * user id; the progress dialog covers the request from onStart to onFinish.
     */
    private void productNotifyData(String productId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pickingCenterId", "1");
        map.put("memberUserId", String.valueOf(userid));
        map.put("productId", productId);
        new RestRequest.Builder<BaseVO>()
                .url("https://www.partsmall.example/api/products/notify.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .params(map)
                .flag(TAG).setContext(context)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO response) {
                // On success a custom dialog is shown whose confirm button dismisses it; its width
                // is then set to 80% of the display, e.g. 864 px on a 1080 px wide display.
                if (response.isSuccess()) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_merchandiselist_notify_success, null);
                    Dialog dialog = new AlertDialog.Builder(context).create();
                    dialog.show();
                    dialog.getWindow().setContentView(view);
                    view.findViewById(R.id.dialogBtnConfirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    WindowManager windowManager = getWindowManager();
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = (int) (defaultDisplay.getWidth() * 0.8);
                    dialog.getWindow().setAttributes(params);
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Here dialog is the progress dialog field, not the success dialog local to onSuccess,
            // so only the progress dialog is closed.
            @Override
            public void onFinish(Object... objs) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    class CategoryHeadOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.categoryHeadLayout:
                    // The category row in the menu header opens the category groups.
                    showCategoryListView(attValueListsCategory);
                    UmengUtil.umengMobclick(context,"分类","product_category");
                    break;
            }
        }
    }

    /**
     * Redraws the vehicle rows from the pending bean as a cascade: a level's row is shown only
     * once the level above has a value, and an unset level reads "不限" in the cor6 colour while a
     * set one shows its name in cor1.
     */
    private void initMenuHead() {
        if (isVehicle) {
            makeLayout.setVisibility(View.VISIBLE);
            modelLayout.setVisibility(View.GONE);
            yearLayout.setVisibility(View.GONE);
            engineLayout.setVisibility(View.GONE);
            transmissionLayout.setVisibility(View.GONE);
            // Listeners are re-created on every redraw; each opens the list for its own level.
            makeLayout.setOnClickListener(new VehicleOnClickListener());
            modelLayout.setOnClickListener(new VehicleOnClickListener());
            yearLayout.setOnClickListener(new VehicleOnClickListener());
            engineLayout.setOnClickListener(new VehicleOnClickListener());
            transmissionLayout.setOnClickListener(new VehicleOnClickListener());
            // E.g. make set and model -1: the make row shows its name, the model row shows "不限",
            // and the year, engine and transmission rows stay hidden.
            if (productVehicleBeanTemporary.getMakeId() != -1) {
                makeNameText.setTextColor(getResources().getColor(R.color.cor1));
                makeNameText.setText(productVehicleBeanTemporary.getMakeName());
                modelLayout.setVisibility(View.VISIBLE);
                if (productVehicleBeanTemporary.getModelId() != -1) {
                    modelNameText.setTextColor(getResources().getColor(R.color.cor1));
                    modelNameText.setText(productVehicleBeanTemporary.getModelName());
                    yearLayout.setVisibility(View.VISIBLE);
                    // The year counts as set only when it is non-empty and not "不限".
                    if (!TextUtils.isEmpty(productVehicleBeanTemporary.getYear()) && !"不限".equals(productVehicleBeanTemporary.getYear())) {
                        yearNameText.setTextColor(getResources().getColor(R.color.cor1));
                        yearNameText.setText(productVehicleBeanTemporary.getYear());
                        engineLayout.setVisibility(View.VISIBLE);
                        if (productVehicleBeanTemporary.getEngineId() != -1) {
                            engineNameText.setTextColor(getResources().getColor(R.color.cor1));
                            engineNameText.setText(productVehicleBeanTemporary.getEngineCapacity());
                            transmissionLayout.setVisibility(View.VISIBLE);
                            if (productVehicleBeanTemporary.getTransmissionId() != -1) {
                                transmissionNameText.setTextColor(getResources().getColor(R.color.cor1));
                                transmissionNameText.setText(productVehicleBeanTemporary.getTransmissionName());
                            } else {
                                transmissionNameText.setTextColor(getResources().getColor(R.color.cor6));
                                transmissionNameText.setText("不限");
                            }
                        } else {
                            engineNameText.setTextColor(getResources().getColor(R.color.cor6));
                            engineNameText.setText("不限");
                        }
                    } else {
                        yearNameText.setTextColor(getResources().getColor(R.color.cor6));
                        yearNameText.setText("不限");
                    }
                } else {
                    modelNameText.setTextColor(getResources().getColor(R.color.cor6));
                    modelNameText.setText("不限");
                }
            } else {
                makeNameText.setTextColor(getResources().getColor(R.color.cor6));
                makeNameText.setText("不限");
            }
        } else {
            // Without an intent make the whole vehicle block stays hidden, so no vehicle list can
            // be opened.
            makeLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.GONE);
            yearLayout.setVisibility(View.GONE);
            engineLayout.setVisibility(View.GONE);
            transmissionLayout.setVisibility(View.GONE);
            vehicleView.setVisibility(View.GONE);
        }
    }

    /**
     * New vehicle with -1 ids, empty names and a "不限" year, the values that initMenuHead and
     * getFitVehicle read as unset.
     */
    private ProductVehicleBean initBean() {
        ProductVehicleBean productVehicleBean = new ProductVehicleBean();
        productVehicleBean.setMakeId(-1);
        productVehicleBean.setModelId(-1);
        productVehicleBean.setEngineId(-1);
        productVehicleBean.setTransmissionId(-1);

        productVehicleBean.setMakeName("");
        productVehicleBean.setModelName("");
        productVehicleBean.setYear("不限");
        productVehicleBean.setEngineCapacity("");
        productVehicleBean.setTransmissionName("");

        return productVehicleBean;
    }

    /**
     * Joins the applied vehicle's ids with "-", stopping at the first unset level; e.g. make 12,
     * model 34, year "2015" and engine -1 give "12-34-2015", and no make gives "", which callers
     * do not send.
     */
    private String getFitVehicle() {
        String vehicle = "";
        if (productVehicleBeanPrefrence.getMakeId() != -1) {
            vehicle = vehicle + productVehicleBeanPrefrence.getMakeId();
            if (productVehicleBeanPrefrence.getModelId() != -1) {
                vehicle = vehicle + "-" + productVehicleBeanPrefrence.getModelId();
                if (!TextUtils.isEmpty(productVehicleBeanPrefrence.getYear()) && !"不限".equals(productVehicleBeanPrefrence.getYear())) {
                    vehicle = vehicle + "-" + productVehicleBeanPrefrence.getYear();
                    if (productVehicleBeanPrefrence.getEngineId() != -1) {
                        vehicle = vehicle + "-" + productVehicleBeanPrefrence.getEngineId();
                        if (productVehicleBeanPrefrence.getTransmissionId() != -1) {
                            vehicle = vehicle + "-" + productVehicleBeanPrefrence.getTransmissionId();
                        }
                    }
                }
            }
        }
        return vehicle;
    }

    /**
     * Opens the grouped list panel for either the category or the brand groups and expands exactly
     * one group, chosen from the pending category; any exception is only printed.
     */
    private void showCategoryListView(MerchandiselistVO.Attributelist attValueListCategory) {
        try {
            categoryLayout.startAnimation(animationOpen);
            categoryLayout.setVisibility(View.VISIBLE);
            categoryText.setText(attValueListCategory.getAttributeName());
            merchandiseMDCategoryAdapter.editData(attValueListCategory);
            // With a category pending, the group holding that child id is expanded.
            if (!TextUtils.isEmpty((String) temporary_map.get("category"))) {
                int groupI = 0;
                for (int group = 0; group < merchandiseMDCategoryAdapter.getGroupCount(); group++) {
                    if (merchandiseMDCategoryAdapter.getGroup(group) != null && merchandiseMDCategoryAdapter.getGroup(group).getChildBizList() != null) {
                        for (int child = 0; child < merchandiseMDCategoryAdapter.getGroup(group).getChildBizList().size(); child++) {
                            // The break ends only the inner loop, so when several groups hold the
                            // id the last one wins, and when none does groupI stays 0.
                            if (merchandiseMDCategoryAdapter.getGroup(group).getChildBizList().get(child).getAttValueId().equals(temporary_map.get("category"))) {
                                groupI = group;
                                break;
                            }
                        }
                    }
                }
                for (int group = 0; group < merchandiseMDCategoryAdapter.getGroupCount(); group++) {
                    if (group != groupI) {
                        categoryListView.collapseGroup(group);
                    } else {
                        categoryListView.expandGroup(group);
                    }
                }

            } else {
                // With no category pending, group 1, the first group after "全部", is expanded.
                for (int group = 0; group < merchandiseMDCategoryAdapter.getGroupCount(); group++) {
                    if (group != 1) {
                        categoryListView.collapseGroup(group);
                    } else {
                        categoryListView.expandGroup(group);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests one page of products with every applied filter and passes the result to updataData.
     * isPromptRefresh true empties the list and shows the full-screen loader, as used for first
     * loads, retries, sort and filter changes; pull-to-refresh passes false so rows stay visible.
     */
    private void loadData(int pageNum, boolean isPromptRefresh) {
        // When the parcel carries keys, they are serialised only while attrsJson is still empty,
        // so a value set when the drawer filters were confirmed is kept.
        if (goodsListParcelable.getKeys() != null && TextUtils.isEmpty(attrsJson))
            attrsJson = gson.toJson(goodsListParcelable.getKeys());
        if (pageNum == 1 && isPromptRefresh) {
            if (!mList.isEmpty()) {
                mList.clear();
                merchandiseAdapter.notifyDataSetChanged();
            }
            ac_merchandise_list_loading.setVisibility(View.VISIBLE);
            ac_merchandise_list.setVisibility(View.GONE);
            promptLayout.setVisibility(View.GONE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", String.valueOf(userid));


        // Category and brand from the parcel are sent whenever non-null, even when empty.
        if (goodsListParcelable.getCategoryId() != null) {
            map.put("category", goodsListParcelable.getCategoryId());
        }
        if (goodsListParcelable.getBrandId() != null) {
            map.put("brand", goodsListParcelable.getBrandId());
        }
        // In batch mode the hint shows typeName, unless a search key below replaces it.
        if (TextUtils.equals(sourceType,"batch")) {
            searchEdit.setHint(typeName);
        }
        // A search key also becomes the hint; how it is sent depends on searchType.
        if (goodsListParcelable.getSearchKey() != null) {
            searchEdit.setHint(goodsListParcelable.getSearchKey());
            if (searchType != null) {
                // "word" and "part" send the key with stype; "vin" sends the intent's fitVehicle
                // and not the key; with no search type the key is sent alone.
                if (searchType.equals("word")) {
                    map.put("keyword", goodsListParcelable.getSearchKey());
                    map.put("stype", searchType);
                } else if (searchType.equals("vin")) {
                    map.put("fitVehicle", this.fitVehicle);
                } else if (searchType.equals("part")) {
                    map.put("stype", searchType);
                    map.put("keyword", goodsListParcelable.getSearchKey());
                }
            } else {
                map.put("keyword", goodsListParcelable.getSearchKey());
            }
        }

        if (!TextUtils.isEmpty(frontCategoryIds)) {
            map.put("bizCategoryIds", frontCategoryIds);
        }

        map.put("pageNumber", String.valueOf(pageNum));
        map.put("orderType", productSrot);
        map.put("attrsJson", attrsJson);
        // Only 0 (buy) and 1 (book) narrow the query; 2 sends no isReserve.
        if (isReserve == 0 || isReserve == 1) {
            map.put("isReserve", isReserve);
        }
        // A non-empty applied vehicle replaces any fitVehicle put above for a vin search.
        String fitVehicle = getFitVehicle();
        if (!TextUtils.isEmpty(fitVehicle))
            map.put("fitVehicle", fitVehicle);

        LogUtil.log(map.toString());


        new RestRequest.Builder<MerchandiselistVO>()
                .url("https://www.partsmall.example/api/products/common_searchlist.jhtml")
                .params(map)
                .method(2)
                .clazz(MerchandiselistVO.class)
                .flag(TAG).setContext(this)
                .build().request(new RestCallback<MerchandiselistVO>() {
            @Override
            public void onStart() {
                // The filter button has no listener while a product request is in flight.
                // updataData re-attaches it after a successful response, showFailureView after
                // a failed one.
                filtrate_view.setOnClickListener(null);
            }

            // A response marked unsuccessful goes through showFailureView, plus a toast with its
            // message.
            @Override
            public void onSuccess(MerchandiselistVO Response) {
                if (Response.isSuccess()) {
                    MerchandiselistVO.ReProduct merchandiselistVO = Response.getData();
                    try {
                        updataData(merchandiselistVO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showFailureView();
                    Toast.makeText(context, Response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure restores the list through showFailureView without a toast.
            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                showFailureView();
            }

            @Override
            public void onFinish(Object... objs) {
            }
        });
    }

    /**
     * Restores the list after a failed product request: ends the refresh animation, reattaches the
     * filter button and undoes the page pre-increment, e.g. a failed page 3 leaves pageNum at 2 so
     * the next pull asks for page 3 again.
     */
    private void showFailureView() {
        pull_merchandis_list.onRefreshComplete();
        filtrate_view.setOnClickListener(new SelectButtonOnClickListener());
        // The guard keeps pageNum at 1 or more.
        if (pageNum > 1)
            pageNum--;
        if (ac_merchandise_list_loading.getVisibility() == View.VISIBLE)
            ac_merchandise_list_loading.setVisibility(View.GONE);
        // The retry prompt appears only when no products are loaded; a failed later page keeps the
        // existing rows.
        if (mList.isEmpty()) {
            promptLayout.setVisibility(View.VISIBLE);
        } else {
            promptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the loader and shows the retry prompt only when the list is empty, e.g. a first page
     * with no products.
     */
    private void showEmptyDataView() {
        if (ac_merchandise_list_loading.getVisibility() == View.VISIBLE)
            ac_merchandise_list_loading.setVisibility(View.GONE);
        if (mList.isEmpty()) {
            promptLayout.setVisibility(View.VISIBLE);
        } else {
            promptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a successful product response: vehicle banner, product rows, filter button,
     * attribute and brand data, and the category row.
     */
    private void updataData(MerchandiselistVO.ReProduct merchandiselistVO) {
        // A non-empty sub-model name is shown in the vehicle banner; otherwise the banner is
        // hidden.
        if (!TextUtils.isEmpty(merchandiselistVO.getSubmodelName())) {
            vehicleNameRealLayout.setVisibility(View.VISIBLE);
            vehicleNameText.setText(merchandiselistVO.getSubmodelName());
        } else {
            vehicleNameRealLayout.setVisibility(View.GONE);
        }

        updateView(merchandiselistVO.getProductlist(),merchandiselistVO.isHasNext());
        // Reattached here because loadData's onStart detached it.
        filtrate_view.setOnClickListener(new SelectButtonOnClickListener());

        /*筛选*/

        attributelist = merchandiselistVO.getAttributelist();
        // Rebuilds attValueListsBrand from the new attributes; with none in the response it
        // returns early and the previous groups remain.
        getBradnProperty(merchandiselistVO);


        if (merchandiselistVO.getCategorylist() != null) {
            categoryHeadLayout.setVisibility(View.VISIBLE);
            categoryView.setVisibility(View.VISIBLE);
            // Replaces the placeholder or previous groups; editCategoryHead then names the pending
            // or first group.
            attValueListsCategory = merchandiselistVO.getCategorylist();
            editCategoryHead();
        } else {
            categoryHeadLayout.setVisibility(View.GONE);
            categoryView.setVisibility(View.GONE);
        }
        // Only the first response is kept as the reset list, so later responses do not change what
        // clearing restores.
        if (isFirst) {
            isFirst = false;
            attributelistFrist.clear();
            attributelistFrist.addAll(attributelist);
        }
    }

    /**
     * Turns the "品牌" attribute's flat values into the brand panel's groups: "全部" with an empty id,
     * then "品牌件" for brandType "1", then "原厂件" for brandType "0".
     */
    private void getBradnProperty(MerchandiselistVO.ReProduct merchandiselistVO) {
        if(merchandiselistVO.getAttributelist()==null||merchandiselistVO.getAttributelist().size()==0){
            return;
        }
        List<MerchandiselistVO.AttValueList> attValueListsSrc=new ArrayList<>();
       List<MerchandiselistVO.Attributelist> attributelist= merchandiselistVO.getAttributelist();
        // If more than one attribute is named "品牌" the last one is used; with none, only "全部" is
        // built.
        for(int i=0;i<attributelist.size();i++){
            MerchandiselistVO.Attributelist assValue =attributelist.get(i);
            if(assValue.getAttributeName().equals("品牌")){
                attValueListsSrc=assValue.getAttValueList();
            }
        }

        List<MerchandiselistVO.AttValueList> attValueLists=new ArrayList<>();
        MerchandiselistVO.AttValueList allAttValueList = new MerchandiselistVO.AttValueList();
        allAttValueList.setAttValueId("");
        allAttValueList.setAttValueName("全部");
        allAttValueList.setChildBizList(null);
        attValueLists.add(allAttValueList);

        MerchandiselistVO.AttValueList orignalPartAttValueList = new MerchandiselistVO.AttValueList();
        List<MerchandiselistVO.AttValueList> orignalPartAttValueChildList = new ArrayList<>();

        MerchandiselistVO.AttValueList brandPartAttValueList = new MerchandiselistVO.AttValueList();
        List<MerchandiselistVO.AttValueList> brandPartAttValueChildList = new ArrayList<>();

        // Children are copied with id and name only; values with any other brandType are left out.
        for (int i = 0; i < attValueListsSrc.size(); i++) {
            MerchandiselistVO.AttValueList avl = attValueListsSrc.get(i);
            if (avl.getBrandType().equals("0")) {
                orignalPartAttValueChildList.add(new MerchandiselistVO.AttValueList(avl.getAttValueId(), avl.getAttValueName()));
            } else if (avl.getBrandType().equals("1")) {
                brandPartAttValueChildList.add(new MerchandiselistVO.AttValueList(avl.getAttValueId(), avl.getAttValueName()));
            }
        }
        orignalPartAttValueList.setChildBizList(orignalPartAttValueChildList);
        orignalPartAttValueList.setAttValueName("原厂件");
        brandPartAttValueList.setChildBizList(brandPartAttValueChildList);
        brandPartAttValueList.setAttValueName("品牌件");
        // An empty group is not added, e.g. values all of brandType "0" give just "全部" and "原厂件".
        if(brandPartAttValueChildList.size()!=0){
            attValueLists.add(brandPartAttValueList);
        }
        if(orignalPartAttValueChildList.size()!=0){
            attValueLists.add(orignalPartAttValueList);
        }
        // Filled in place so the object already handed to the menu click sees the new groups.
        attValueListsBrand.setAttributeId("brand");
        attValueListsBrand.setAttributeName("品牌");
        attValueListsBrand.setAttValueList(attValueLists);
    }

    /**
     * Writes the category row: the pending child's name in cor1 when temporary_map holds a
     * category id found among the groups, otherwise the first group's name in cor6.
     */
    private void editCategoryHead() {
        categoryTitleText.setText(attValueListsCategory.getAttributeName());

        List<MerchandiselistVO.AttValueList> attValueList = attValueListsCategory.getAttValueList();

        int groupI = -1;
        int childI = -1;
        // The lookup key is the category list's own attribute id; when several children match, the
        // last one wins.
        if (!TextUtils.isEmpty((String) temporary_map.get(attValueListsCategory.getAttributeId()))) {
            for (int i = 0; i < attValueList.size(); i++) {
                MerchandiselistVO.AttValueList avl = attValueList.get(i);
                if (avl != null && avl.getChildBizList() != null) {
                    for (int j = 0; j < avl.getChildBizList().size(); j++) {
                        if (temporary_map.get(attValueListsCategory.getAttributeId()).equals(avl.getChildBizList().get(j).getAttValueId())) {
                            groupI = i;
                            childI = j;
                        }
                    }
                }
            }
        }

        // With no groups the row keeps its previous text.
        if (attValueList != null && attValueList.size() > 0) {
            if (groupI != -1) {
                categoryNameText.setText(attValueList.get(groupI).getChildBizList().get(childI).getAttValueName());
                categoryNameText.setTextColor(getResources().getColor(R.color.cor1));
            } else if (attValueList.size() > 0) {
                categoryNameText.setText(attValueList.get(0).getAttValueName());
                categoryNameText.setTextColor(getResources().getColor(R.color.cor6));
            }
        }
    }

    /**
     * Shows one page of products and sets the pull modes; b is the response's has-next flag.
     */
    private void updateView(List<MerchandiselistVO.ProductList> i_mList, boolean b) {

        // Page 1 replaces the rows and swaps the loader for the list.
        if (pageNum == 1) {
            mList.clear(); // 清理原来的数据
            ac_merchandise_list_loading.setVisibility(View.GONE);
            ac_merchandise_list.setVisibility(View.VISIBLE);
        }
        if (i_mList != null && i_mList.size() > 0) {
            mList.addAll(i_mList);
        }
        merchandiseAdapter.notifyDataSetChanged();

        pull_merchandis_list.onRefreshComplete();
        // Without a next page only pull-from-start stays enabled, so no further page can be
        // requested; with one, both directions work.
        if (!b) {
            pull_merchandis_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_merchandis_list.setMode(PullToRefreshBase.Mode.BOTH);
        }

        showEmptyDataView();
    }

    /**
     * Handles the back button, both product sort buttons, the filter button and the batch submit
     * button.
     */
    class SelectButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sell_sort:
                    try {
                        // This branch gives salesDesc and resets price_flag so the next price tap
                        // starts at priceAsc; e.g. after priceAsc, which set sell_flag to 0, a
                        // sales tap lands here.
                        if (sell_flag == 0) {
                            sell_flag = 1;
                            price_flag = 0;
                            initArrows();
                            sell_sort_text
                                    .setTextColor(getResources().getColor(R.color.cor1));
                            sell_down_image
                                    .setImageResource(R.drawable.arrows_down_red);
                            productSrot = "salesDesc";
                            pageNum = 1;
                            loadData(pageNum, true);
                            UmengUtil.umengMobclick(context,"销量倒序","product_sort");

                        } else if (sell_flag == 1) {
                            sell_flag = 0;
                            initArrows();
                            sell_sort_text
                                    .setTextColor(getResources().getColor(R.color.cor1));
                            sell_up_image
                                    .setImageResource(R.drawable.arrows_up_red);

                            productSrot = "salesAsc";
                            pageNum = 1;
                            loadData(pageNum, true);
                            UmengUtil.umengMobclick(context,"销量正序","product_sort");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.price_sort:
                    // price_flag 0 gives priceAsc and sets sell_flag to 0, so a following sales
                    // tap gives salesDesc; the next price tap gives priceDesc.
                    if (price_flag == 0) {
                        price_flag = 1;
                        sell_flag = 0;
                        initArrows();
                        price_sort_text
                                .setTextColor(getResources().getColor(R.color.cor1));
                        price_up_image
                                .setImageResource(R.drawable.arrows_up_red);
                        productSrot = "priceAsc";
                        pageNum = 1;
                        loadData(pageNum, true);
                        UmengUtil.umengMobclick(context,"价格正序","product_sort");
                    } else if (price_flag == 1) {
                        initArrows();
                        price_flag = 0;
                        price_sort_text
                                .setTextColor(getResources().getColor(R.color.cor1));
                        price_down_image
                                .setImageResource(R.drawable.arrows_down_red);
                        productSrot = "priceDesc";
                        pageNum = 1;
                        loadData(pageNum, true);
                        UmengUtil.umengMobclick(context,"价格倒序","product_sort");
                    }

                    break;

                case R.id.filtrate_view:
                    try {
                        // Opens the panel only when it is closed: copies the applied filters,
                        // vehicle and stock choice into pending state, redraws the header and
                        // category row, and hands the current attribute list to the menu adapter.
                        if (menuLayout.getVisibility() == View.GONE) {
                            temporary_map.clear();
                            temporary_map.putAll(prefrence_map);
                            // A copy, so edits to the pending bean do not reach the applied one
                            // through a shared object.
                            productVehicleBeanTemporary = new ProductVehicleBean(productVehicleBeanPrefrence);
                            initMenuHead();
                            editCategoryHead();

                            isReservePrefrence = isReserve;
                            adapterMenu.editData(attributelist);
                            // Each editSelectButton or editNoSelectButton call recomputes
                            // isReservePrefrence from both buttons, so the value after the second
                            // call is the one that holds.
                            if (isReservePrefrence == 0) {
                                editSelectButton(menuBuyBtn);
                                editNoSelectButton(menuBookBtn);
                            } else if (isReservePrefrence == 1) {
                                editNoSelectButton(menuBuyBtn);
                                editSelectButton(menuBookBtn);
                            } else if (isReservePrefrence == 2) {
                                editSelectButton(menuBuyBtn);
                                editSelectButton(menuBookBtn);
                            }

                            blandLayout.startAnimation(animationShow);
                            blandLayout.setVisibility(View.VISIBLE);
                            menuLayout.startAnimation(animationOpen);
                            menuLayout.setVisibility(View.VISIBLE);
                            UmengUtil.umengMobclick(context,"筛选","product_filter");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Collects the products flagged in batch mode, posts them in one
                // BatchMerchandiseSelectedEvent on the bus and closes the page; with nothing
                // flagged an empty list is posted.
                case R.id.submitText:

                    try{
                        List<MerchandiselistVO.ProductList> list = new ArrayList<>();
                        for (int i = 0; i< mList.size(); i++){
                            if (mList.get(i).isBatchSelect()){
                                list.add( mList.get(i));
                            }
                        }
                        BusProvider.getBus().post(new BatchMerchandiseSelectedEvent(list));
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;

                case R.id.backBtn:
                    finish();
                    break;
            }
        }
    }

    /**
     * Greys every product sort arrow and label, including the filter label, before one sort is
     * marked.
     */
    private void initArrows() {
        price_up_image.setImageResource(R.drawable.arrows_up_grey);
        price_down_image.setImageResource(R.drawable.arrows_down_grey);
        sell_up_image.setImageResource(R.drawable.arrows_up_grey);
        sell_down_image.setImageResource(R.drawable.arrows_down_grey);
        sell_sort_text
                .setTextColor(getResources().getColor(R.color.cor6));
        price_sort_text
                .setTextColor(getResources().getColor(R.color.cor6));
        filtrate_view_text
                .setTextColor(getResources().getColor(R.color.cor6));
    }

    /**
     * Marks a buy/book button selected and recomputes isReservePrefrence from both buttons.
     */
    private void editSelectButton(Button button) {
        button.setSelected(true);
        button.setBackgroundResource(R.drawable.btn_filtrate_pressed);
        button.setTextColor(getResources().getColor(
                R.color.colorPrimary));
        setIsReserve();
    }

    /**
     * Marks a buy/book button unselected and recomputes isReservePrefrence from both buttons.
     */
    private void editNoSelectButton(Button button) {
        button.setSelected(false);
        button.setBackgroundResource(R.drawable.btn_filtrate_normal);
        button.setTextColor(getResources().getColor(R.color.cor6));
        setIsReserve();
    }

    /**
     * Maps the two button states to 2 (both), 0 (buy only), 1 (book only) or 3 (neither).
     */
    private void setIsReserve() {
        if (menuBuyBtn.isSelected() && menuBookBtn.isSelected()) {
            isReservePrefrence = 2;
        } else if (menuBuyBtn.isSelected()) {
            isReservePrefrence = 0;
        } else if (menuBookBtn.isSelected()) {
            isReservePrefrence = 1;
        } else {
            isReservePrefrence = 3;
        }
    }

    /**
     * Each tap flips one button; deselecting both yields 3, which menuSureBtn rejects.
     */
    class MenuOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menuBuyBtn:

                    if (menuBuyBtn.isSelected()) {
                        editNoSelectButton(menuBuyBtn);
                    } else {
                        editSelectButton(menuBuyBtn);
                    }
                    break;
                case R.id.menuBookBtn:

                    if (menuBookBtn.isSelected()) {
                        editNoSelectButton(menuBookBtn);
                    } else {
                        editSelectButton(menuBookBtn);
                    }
                    break;
            }
        }
    }

    private void initMenu(boolean isItem) {
        if (menuHead == null) {
            menuHead = LayoutInflater.from(this).inflate(R.layout.layout_merchandise_menu_head, null);
            menuBuyBtn = (Button) menuHead.findViewById(R.id.menuBuyBtn);
            menuBookBtn = (Button) menuHead.findViewById(R.id.menuBookBtn);
            menuBuyBtn.setOnClickListener(new MenuOnclickListener());
            menuBookBtn.setOnClickListener(new MenuOnclickListener());
        }
        if (!isItem) {
            temporary_map = new HashMap<>(prefrence_map);
            isReservePrefrence = isReserve;
            if (isReservePrefrence == 0) {
                editSelectButton(menuBuyBtn);
                editNoSelectButton(menuBookBtn);
            } else if (isReservePrefrence == 1) {
                editNoSelectButton(menuBuyBtn);
                editSelectButton(menuBookBtn);
            } else if (isReservePrefrence == 2) {
                editSelectButton(menuBuyBtn);
                editSelectButton(menuBookBtn);
            }
        }
        mDrawer.setMenuView(R.layout.activity_merchandise_list_menudrawer_main);
        attribute = (ListView) mDrawer.getMenuView().findViewById(R.id.attribute);
        adapterMenu = new MerchandiseMDMenuAdapter(ProductAndShopListActivity.this, attributelist, temporary_map);
        attribute.setAdapter(adapterMenu);
        attribute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int p, long id) {
                // 切换到item布局
                mDrawer.setMenuView(R.layout.activity_merchandise_list_menudrawer_item);
                TextView textView = (TextView) mDrawer.getMenuView().findViewById(R.id.titleText);
                textView.setText(attributelist.get(p).getAttributeName());
                attribute_item = (ListView) mDrawer.getMenuView().findViewById(R.id.attribute_item);
                adapterItem = new MerchandiseMDItemAdapter(ProductAndShopListActivity.this, attributelist.get(p), -1, temporary_map);
                attribute_item.setAdapter(adapterItem);
                attribute_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
                        temporary_map.put(attributelist.get(p).getAttributeId(), attributelist.get(p).getAttValueList().get(index).getAttValueId());
                        initMenu(true);
                    }
                });

                menu_item_back = (ImageButton) mDrawer.getMenuView().findViewById(R.id.menu_item_back);
                menu_item_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMenu(true);
                    }
                });

                mDrawer.openMenu();
            }
        });

        menu_back = (ImageButton) mDrawer.getMenuView().findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.closeMenu();
            }
        });

        menuClear = (LinearLayout) mDrawer.getMenuView().findViewById(R.id.menuClear);
        menuClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.closeMenu();
            }
        });

        cleanMenu = (TextView) mDrawer.getMenuView().findViewById(R.id.cleanMenu);
        cleanMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temporary_map.clear();
                adapterMenu.notifyDataSetChanged();
            }
        });

        Button sureButton = (Button) mDrawer.getMenuView().findViewById(R.id.sureBtn);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isReservePrefrence != 3) {
                    prefrence_map = new HashMap<>(temporary_map);
                    temporary_map = new HashMap<>();
                    mDrawer.closeMenu();
                    attrsJson = gson.toJson(prefrence_map);
                    pageNum = 1;
                    isReserve = isReservePrefrence;

                    loadData(pageNum, true);
                } else {
                    Toast.makeText(context, "请选择现货还是预定", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mDrawer.openMenu();
    }

    /**
     * Back closes the topmost open sub-panel in the order item, category, vehicle, then the filter
     * menu with its dim layer; only when none is open does the normal back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (itemLayout.getVisibility() == View.VISIBLE) {
                itemLayout.startAnimation(animationClose);
                itemLayout.setVisibility(View.GONE);
            } else if (categoryLayout.getVisibility() == View.VISIBLE) {
                categoryLayout.startAnimation(animationClose);
                categoryLayout.setVisibility(View.GONE);
            } else if (vehicleLayout.getVisibility() == View.VISIBLE) {
                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
            } else if (menuLayout.getVisibility() == View.VISIBLE) {
                menuLayout.startAnimation(animationClose);
                menuLayout.setVisibility(View.GONE);
                blandLayout.startAnimation(animationHidden);
                blandLayout.setVisibility(View.GONE);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        // Keys other than back return false without reaching the superclass.
        return false;
    }

    /**
     * Opens search with the current key and mode, defaulting the mode to "word".
     */
    private void toSearchActivity(){
        Intent intent = new Intent(context, SearchActivity.class);
        // REORDER_TO_FRONT brings a running SearchActivity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The key goes as a plain string under "goodsList", the extra name this page reads as a
        // parcel.
        if (goodsListParcelable.getSearchKey() != null)
            intent.putExtra("goodsList", goodsListParcelable.getSearchKey());
        if (searchType != null) {
            intent.putExtra("searchType", searchType);
        }else {
            intent.putExtra("searchType", "word");
        }
        startActivity(intent);
        UmengUtil.umengMobclick(this,"搜索-商品列表界面","search_productlist");
    }
    /**
     * The toolbar home button closes the page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    // 车型相关

    class VehicleOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every vehicle row opens the shared vehicle panel with its title, empties the adapter
            // so old rows do not show while loading, and fetches that level's list using the
            // pending bean.
            switch (v.getId()) {
                case R.id.makeLayout:
                    vehicleText.setText("汽车品牌");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListMakes();
                    UmengUtil.umengMobclick(context,"商品列表-筛选-车型-品牌","product_vehicle_make");
                    break;
                case R.id.modelLayout:
                    vehicleText.setText("车型");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListModels();
                    UmengUtil.umengMobclick(context,"商品列表-筛选-车型-车型","product_vehicle_model");
                    break;
                case R.id.yearLayout:
                    vehicleText.setText("年款/型号");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListYears();
                    UmengUtil.umengMobclick(context,"商品列表-筛选-车型-年款","product_vehicle_year");
                    break;
                case R.id.engineLayout:
                    vehicleText.setText("排量");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListEngines();
                    UmengUtil.umengMobclick(context,"商品列表-筛选-车型-排量","product_vehicle_engine");
                    break;
                case R.id.transmissionLayout:
                    vehicleText.setText("变速箱");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListTransmissions();
                    UmengUtil.umengMobclick(context,"商品列表-筛选-车型-变速箱","product_vehicle_transmission");
                    break;
            }

        }
    }

    

    /**
     * Loads the make list; onStart and onFinish swap the loader and the list around the request
     * whatever its outcome.
     */
    private void getListMakes() {
        Map<String, Object> map = new HashMap<>();
        map.put("isUsed", 1);
        LogUtil.log(map.toString());
        new RestRequest.Builder<VehicleMakeProductVO>()
                .method(2)
                .params(map)
                .clazz(VehicleMakeProductVO.class)
                .url("https://www.partsmall.example/api/shop/vehicle/listMakes.jhtml")
                .flag(TAG).setContext(this)
                .build().request(new RestCallback<VehicleMakeProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleMakeProductVO Response) {
                if (Response.isSuccess()) {
                    updateListMakes(Response.getData());
                } else {
                    Toast.makeText(context, Response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each make shows as "initial-name", e.g. initial "B" and name "Foo" give "B-Foo", and that
     * combined text is what gets stored as the make name.
     */
    private void updateListMakes(List<VehicleMakeProductVO.VehicleMakeProduct> list) {
        List<ProductItemBean> productItemBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VehicleMakeProductVO.VehicleMakeProduct item = list.get(i);
            ProductItemBean productItemBean = new ProductItemBean();
            productItemBean.setId(item.getId());
            productItemBean.setName(item.getPinyinInitial() + "-" + item.getName());
            productItemBeanList.add(productItemBean);
        }
        // The pending make id tells the adapter which row to mark.
        merchandiseMDVehicleAdapter.editData(productItemBeanList, productVehicleBeanTemporary.getMakeId(), null);
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean productItemBean = merchandiseMDVehicleAdapter.getItem(position);
                productVehicleBeanTemporary.setMakeId(productItemBean.getId());
                productVehicleBeanTemporary.setMakeName(productItemBean.getName());
                // Choosing a make resets every lower level, because the old model, year, engine
                // and transmission may not belong to it.
                productVehicleBeanTemporary.setModelId(-1);
                productVehicleBeanTemporary.setModelName("");
                productVehicleBeanTemporary.setYear("不限");
                productVehicleBeanTemporary.setEngineId(-1);
                productVehicleBeanTemporary.setEngineCapacity("");
                productVehicleBeanTemporary.setTransmissionId(-1);
                productVehicleBeanTemporary.setTransmissionName("");

                // The choice is copied into the applied vehicle right away, so later attribute and
                // product requests use it through getFitVehicle.
                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                // Redraws the header so the next level's row appears.
                initMenuHead();

                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(context,productItemBean.getName(),"product_vehicle_make_select");
            }
        });
    }

    /**
     * Loads the models of the pending make.
     */
    private void getListModels() {
        Map<String, Object> map = new HashMap<>();
        map.put("isUsed", 1);
        map.put("makeId", productVehicleBeanTemporary.getMakeId());
        LogUtil.log(map.toString());
        new RestRequest.Builder<VehicleModelProductVO>()
                .method(2)
                .params(map)
                .clazz(VehicleModelProductVO.class)
                .url("https://www.partsmall.example/api/shop/vehicle/listModels.jhtml")
                .flag(TAG).setContext(this)
                .build().request(new RestCallback<VehicleModelProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleModelProductVO Response) {
                if (Response.isSuccess()) {
                    updateListModel(Response.getData());
                } else {
                    Toast.makeText(context, Response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The first model keeps its plain name and later ones get a "[manufacturer]" prefix, e.g.
     * manufacturer "M" and name "X" give "[M]X".
     */
    private void updateListModel(List<VehicleModelProductVO.VehicleModelProduct> list) {
        List<ProductItemBean> productItemBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VehicleModelProductVO.VehicleModelProduct item = list.get(i);
            ProductItemBean productItemBean = new ProductItemBean();
            productItemBean.setId(item.getId());
            // 除第一项外，名称前加上 [厂商]
            if (i == 0) productItemBean.setName(item.getName());
            else productItemBean.setName("[" + item.getManufacturer() + "]" + item.getName());
            productItemBeanList.add(productItemBean);
        }
        merchandiseMDVehicleAdapter.editData(productItemBeanList, productVehicleBeanTemporary.getModelId(), null);
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean productItemBean = merchandiseMDVehicleAdapter.getItem(position);
                productVehicleBeanTemporary.setModelId(productItemBean.getId());
                productVehicleBeanTemporary.setModelName(productItemBean.getName());
                // A new model resets year, engine and transmission.
                productVehicleBeanTemporary.setYear("不限");
                productVehicleBeanTemporary.setEngineId(-1);
                productVehicleBeanTemporary.setEngineCapacity("");
                productVehicleBeanTemporary.setTransmissionId(-1);
                productVehicleBeanTemporary.setTransmissionName("");

                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();

                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(context,productItemBean.getName(),"product_vehicle_model_select");
            }
        });
    }

    /**
     * Loads the years of the pending make and model.
     */
    private void getListYears() {
        Map<String, Object> map = new HashMap<>();
        map.put("makeId", productVehicleBeanTemporary.getMakeId());
        map.put("modelId", productVehicleBeanTemporary.getModelId());
        LogUtil.log(map.toString());
        new RestRequest.Builder<VehicleYearProductVO>()
                .method(2)
                .params(map)
                .clazz(VehicleYearProductVO.class)
                .url("https://www.partsmall.example/api/shop/vehicle/listYears.jhtml")
                .flag(TAG).setContext(this)
                .build().request(new RestCallback<VehicleYearProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleYearProductVO Response) {
                if (Response.isSuccess()) {
                    updateListYear(Response.getData());
                } else {
                    Toast.makeText(context, Response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Years carry no id; the adapter marks the current one by the year string instead.
     */
    private void updateListYear(List<VehicleYearProductVO.VehicleYearProduct> list) {
        List<ProductItemBean> productItemBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VehicleYearProductVO.VehicleYearProduct item = list.get(i);
            ProductItemBean productItemBean = new ProductItemBean();
            productItemBean.setName(item.getYear());
            productItemBeanList.add(productItemBean);
        }

        merchandiseMDVehicleAdapter.editData(productItemBeanList, null, productVehicleBeanTemporary.getYear());
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean productItemBean = merchandiseMDVehicleAdapter.getItem(position);
                // The year text becomes the pending year and resets engine and transmission.
                productVehicleBeanTemporary.setYear(productItemBean.getName());
                productVehicleBeanTemporary.setEngineId(-1);
                productVehicleBeanTemporary.setEngineCapacity("");
                productVehicleBeanTemporary.setTransmissionId(-1);
                productVehicleBeanTemporary.setTransmissionName("");

                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();

                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(context,productItemBean.getName(),"product_vehicle_year_select");
            }
        });
    }

    /**
     * Loads the engines of the pending model and year.
     */
    private void getListEngines() {
        Map<String, Object> map = new HashMap<>();
        map.put("modelId", productVehicleBeanTemporary.getModelId());
        map.put("year", productVehicleBeanTemporary.getYear());
        LogUtil.log(map.toString());
        new RestRequest.Builder<VehicleEngineProductVO>()
                .method(2)
                .params(map)
                .clazz(VehicleEngineProductVO.class)
                .url("https://www.partsmall.example/api/shop/vehicle/listEngines.jhtml")
                .flag(TAG).setContext(this)
                .build().request(new RestCallback<VehicleEngineProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleEngineProductVO Response) {
                if (Response.isSuccess()) {
                    updateListEngine(Response.getData());
                } else {
                    Toast.makeText(context, Response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Engines are listed by capacity text, with the engine id kept for getFitVehicle.
     */
    private void updateListEngine(List<VehicleEngineProductVO.VehicleEngineProduct> list) {
        List<ProductItemBean> productItemBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VehicleEngineProductVO.VehicleEngineProduct item = list.get(i);
            ProductItemBean productItemBean = new ProductItemBean();
            productItemBean.setId(item.getEngineId());
            productItemBean.setName(item.getCapacity());
            productItemBeanList.add(productItemBean);
        }
        merchandiseMDVehicleAdapter.editData(productItemBeanList, productVehicleBeanTemporary.getEngineId(), null);
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean productItemBean = merchandiseMDVehicleAdapter.getItem(position);
                productVehicleBeanTemporary.setEngineId(productItemBean.getId());
                productVehicleBeanTemporary.setEngineCapacity(productItemBean.getName());
                productVehicleBeanTemporary.setTransmissionId(-1);
                productVehicleBeanTemporary.setTransmissionName("");

                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();

                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(context,productItemBean.getName(),"product_vehicle_engine_select");
            }
        });
    }

    /**
     * Loads the transmissions of the pending model, year and engine.
     */
    private void getListTransmissions() {
        Map<String, Object> map = new HashMap<>();
        map.put("modelId", productVehicleBeanTemporary.getModelId());
        map.put("year", productVehicleBeanTemporary.getYear());
        map.put("engineId", productVehicleBeanTemporary.getEngineId());
        LogUtil.log(map.toString());
        new RestRequest.Builder<VehicleTransmissionProductVO>()
                .method(2)
                .params(map)
                .clazz(VehicleTransmissionProductVO.class)
                .url("https://www.partsmall.example/api/shop/vehicle/listTransmissions.jhtml")
                .flag(TAG).setContext(this)
                .build().request(new RestCallback<VehicleTransmissionProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleTransmissionProductVO Response) {
                if (Response.isSuccess()) {
                    updateListTransmission(Response.getData());
                } else {
                    Toast.makeText(context, Response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Transmission is the last level, so choosing one resets nothing.
     */
    private void updateListTransmission(List<VehicleTransmissionProductVO.VehicleTransmissionProduct> list) {
        List<ProductItemBean> productItemBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VehicleTransmissionProductVO.VehicleTransmissionProduct item = list.get(i);
            ProductItemBean productItemBean = new ProductItemBean();
            productItemBean.setId(item.getTransmissionId());
            productItemBean.setName(item.getName());
            productItemBeanList.add(productItemBean);
        }
        merchandiseMDVehicleAdapter.editData(productItemBeanList, productVehicleBeanTemporary.getTransmissionId(), null);
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean productItemBean = merchandiseMDVehicleAdapter.getItem(position);
                productVehicleBeanTemporary.setTransmissionId(productItemBean.getId());
                productVehicleBeanTemporary.setTransmissionName(productItemBean.getName());

                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();
                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(context,productItemBean.getName(),"product_vehicle_transmission_select");
            }
        });
    }

    /**
     * Fetches the attributes of a newly chosen category, narrowed by the applied vehicle, and
     * rebuilds the brand groups and menu rows from them; the menu list hides behind a loader
     * during the request.
     */
    private void getListAttribute(String categoryId) {
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", categoryId);
        String fitVehicle = getFitVehicle();
        if (!TextUtils.isEmpty(fitVehicle))
            map.put("fitVehicle", fitVehicle);
        LogUtil.log(map.toString());
        new RestRequest.Builder<MerchandiselistVO>()
                .method(2)
                .params(map)
                .clazz(MerchandiselistVO.class)
                .url("https://www.partsmall.example/api/products/findAttributeByCategory.jhtml")
                .flag(TAG).setContext(this)
                .build().request(new RestCallback<MerchandiselistVO>() {
            @Override
            public void onStart() {
                menuListLayout.setVisibility(View.GONE);
                menuLoadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(MerchandiselistVO Response) {
                if (Response.isSuccess()) {
                    getBradnProperty(Response.getData());
                    updateAttrbute(Response.getData().getAttributelist());
                } else {
                    Toast.makeText(context, Response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                menuListLayout.setVisibility(View.VISIBLE);
                menuLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the menu rows with the category's attributes; the attributelist field is left as
     * is, so reopening the panel shows the last product response's attributes.
     */
    private void updateAttrbute(List<MerchandiselistVO.Attributelist> list) {
        adapterMenu.editData(list);
        adapterMenu.notifyDataSetChanged();
    }

    // 收到添加商品的广播后关闭本页面
    public class ProductListCancelBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the page when the broadcast arrives.
            finish();
        }
    }

    /**
     * The null check keeps onStart, which runs on every return to the page, from registering a
     * second receiver.
     */
    @Override
    public void onStart() {
        // 只注册一次接收器，onDestroy 中注销
        if (productListCancelBroadcastReciever == null) {
            productListCancelBroadcastReciever = new ProductListCancelBroadcastReciever();
            IntentFilter filter = new IntentFilter();
            filter.addAction("velrotia.xmall.wenda.add.product");
            registerReceiver(productListCancelBroadcastReciever, filter, null, null);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The receiver stays registered from the first onStart until here, so it also acts while
        // the page is in the background.
        unregisterReceiver(productListCancelBroadcastReciever);
        super.onDestroy();
    }

    /** Clicks of the filter panels (menu, attribute items, category, vehicle): close, clear or apply them; as in MerchandiseListActivity. */
    class ProductMenuOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){

                // Back buttons and blank areas close their own panel with the close animation.
                case R.id.vehicle_back:
                    vehicleLayout.startAnimation(animationClose);
                    vehicleLayout.setVisibility(View.GONE);
                    break;
                case R.id.category_back:
                    categoryLayout.startAnimation(animationClose);
                    categoryLayout.setVisibility(View.GONE);
                    break;
                case R.id.categoryBlankLayout:
                    categoryLayout.startAnimation(animationClose);
                    categoryLayout.setVisibility(View.GONE);
                    break;

                // Closing the menu this way keeps the pending edits; they are replaced when the
                // panel next opens.
                case R.id.menuBlankLayout:
                    if(menuLayout.getVisibility()==View.VISIBLE){
                        menuLayout.startAnimation(animationClose);
                        menuLayout.setVisibility(View.GONE);

                        blandLayout.startAnimation(animationHidden);
                        blandLayout.setVisibility(View.GONE);
                    }

                    break;
                case R.id.item_back:
                    if(itemLayout.getVisibility()==View.VISIBLE){
                        itemLayout.startAnimation(animationClose);
                        itemLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.itemBlankLayout:

                    if(itemLayout.getVisibility()==View.VISIBLE){
                        itemLayout.startAnimation(animationClose);
                        itemLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.menuBack:
                    if(menuLayout.getVisibility()==View.VISIBLE){
                        adapterMenu.notifyDataSetChanged();
                        menuLayout.startAnimation(animationClose);
                        menuLayout.setVisibility(View.GONE);

                        blandLayout.startAnimation(animationHidden);
                        blandLayout.setVisibility(View.GONE);
                    }
                    break;
                // Resets pending attributes to none, the menu rows to the first response's
                // attributes and the pending vehicle to the applied one; the buy/book buttons keep
                // their state.
                case R.id.clearMenuText:
                    temporary_map.clear();
                    adapterMenu.editData(attributelistFrist);
                    productVehicleBeanTemporary = new ProductVehicleBean(productVehicleBeanPrefrence);
                    initMenuHead();
                    editCategoryHead();
                    break;
                case R.id.vehicleBlankLayout:
                    if(vehicleLayout.getVisibility()==View.VISIBLE){
                        vehicleLayout.startAnimation(animationClose);
                        vehicleLayout.setVisibility(View.GONE);
                    }
                    break;
                // Confirm commits the pending state and reloads page 1 with the full-screen
                // loader.
                case R.id.menuSureBtn:
                    if(isReservePrefrence==3){
                        Toast.makeText(ProductAndShopListActivity.this,"请选择现货还是预定",Toast.LENGTH_SHORT).show();
                    }else{
                        menuLayout.startAnimation(animationClose);
                        menuLayout.setVisibility(View.GONE);

                        blandLayout.startAnimation(animationHidden);
                        blandLayout.setVisibility(View.GONE);

                        // Both maps are refilled and cleared in place, so the adapters keep
                        // sharing temporary_map.
                        prefrence_map.clear();
                        prefrence_map.putAll(temporary_map);
                        temporary_map.clear();
                        // E.g. pending {category: c1} becomes {"category":"c1"}; an empty map
                        // gives "{}", which is not empty, so loadData no longer substitutes the
                        // parcel's keys.
                        attrsJson = gson.toJson(prefrence_map);
                        pageNum = 1;
                        isReserve = isReservePrefrence;
                        // The pending vehicle becomes the applied one that getFitVehicle reads
                        // during the reload.
                        productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                        loadData(pageNum,true);//刷新界面

                    }

                    break;
            }
        }
    }

    /**
     * Handles the more button and the two popup entries.
     */
    class PopWinOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The more button toggles the popup, showing it just below itself.
                case R.id.moreBtn:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, 0, 0);
                        UmengUtil.umengMobclick(context,"配件详情-点击右上角","inquire_part_detail_more_right");
                    }

                    break;
                // Home opens MainActivity with "cart" set to 101 and closes this page.
                case R.id.toHomeBtn:
                    Intent intent = new Intent(context,MainActivity.class);
                    intent.putExtra("cart", 101);
                    startActivity(intent);
                    finish();
                    UmengUtil.umengMobclick(context,"配件详情-点击右上角跳转至首页","inquire_part_detail_right_main");
                    break;
                // Opening messages hides the badge at once; onResume recomputes it on return.
                case R.id.toMessageBtn:
                    noticeImg.setVisibility(View.INVISIBLE);

                    Intent intent1 = new Intent(context, MessageActivity.class);
                    intent1.putExtra("status", ConstUtil.hxStatus);
                    startActivity(intent1);
                    UmengUtil.umengMobclick(context,"配件详情-点击商品跳转至商品详情页","inquire_part_detail_right_message");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        // The badge is refreshed on every resume.
        updateUnreadLabel();
        super.onResume();
    }

    // 更新未读消息标记
    private void updateUnreadLabel() {

        // A failure reading the count is only printed and leaves the badge unchanged.
        try {
            // get unread message count
            int count = TencentMessageNumUtil.getAllMessageNum();
            updateUnreadLabel(count);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Shows the badge for a positive count; zero or a negative count hides it.
     */
    public void updateUnreadLabel(int count) {
        if (count > 0) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            noticeImg.setVisibility(View.INVISIBLE);

        }
    }

}
