/*
 * Shows a paged, sortable product list from a search endpoint, with a slide-in filter menu, and in
 * batch mode lets the user tick rows and hand them back over the event bus. Filters exist twice:
 * committed values (prefrence_map, isReserve, promotions, productVehicleBeanPrefrence) that
 * loadData turns into request parameters, and working copies (temporary_map, isReservePrefrence,
 * productVehicleBeanTemporary) that the menu panels edit. Opening the filter copies committed
 * values into the working copies, and confirming copies them back and reloads page one. Each
 * successful load refills the list and also the menu's attribute, brand and category data. Vehicle
 * rows in the menu fetch make, model, year, engine and transmission one level at a time.
 */
package net.velrotia.xmall.ui.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MerchandiseAdapter;
import net.velrotia.xmall.adapter.MerchandiseMDCategoryAdapter;
import net.velrotia.xmall.adapter.MerchandiseMDItemAdapter;
import net.velrotia.xmall.adapter.MerchandiseMDMenuAdapter;
import net.velrotia.xmall.adapter.MerchandiseMDVehicleAdapter;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.ProductItemBean;
import net.velrotia.xmall.bean.ProductVehicleBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.ProductMerchandiseSelect;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductSearchVehicleActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.MerchandiselistVO;
import net.velrotia.xmall.vo.VehicleEngineProductVO;
import net.velrotia.xmall.vo.VehicleMakeProductVO;
import net.velrotia.xmall.vo.VehicleModelProductVO;
import net.velrotia.xmall.vo.VehicleTransmissionProductVO;
import net.velrotia.xmall.vo.VehicleYearProductVO;

public class MerchandiseListActivity extends BaseActivity {
    private String TAG = "MerchandiseListActivity";
    /**
     * Holds which sales order the next tap on the sales header will pick, not the current one: 1
     * makes the next tap switch to salesAsc and store 0, and 0 makes it switch to salesDesc and
     * store 1. The start value 1 pairs with the default salesDesc order, so the first tap gives
     * ascending.
     */
    private int sell_flag = 1;//可控制销量的正序和倒序显示
    /**
     * Holds which price order the next tap will pick: 0 makes the next tap use priceAsc and store
     * 1, and 1 makes it use priceDesc and store 0. A price tap into ascending also sets sell_flag
     * to 0, so a later sales tap starts again from salesDesc.
     */
    private int price_flag = 0;//可控制价格的正序和倒序显示
    private PullToRefreshListView pull_merchandis_list;
    private ListView listView;
    private RelativeLayout ac_merchandise_list_loading;
    private LinearLayout ac_merchandise_list;
    private List<MerchandiselistVO.ProductList> mList;
    private MerchandiseAdapter merchandiseAdapter;
    private TextView filtrate_view_text;
    private TextView sell_sort_text;
    private TextView price_sort_text;
    private ImageView sell_up_image;
    private ImageView sell_down_image;
    private ImageView price_up_image;
    private ImageView price_down_image;
    private ImageButton backBtn;
    private LinearLayout filtrate_view;
    private LinearLayout price_sort;
    private LinearLayout sell_sort;
    /**
     * One-based page index sent as pageNumber. Load-more increments it before the request, a pull
     * from the top or any new query resets it to 1, and showFailureView steps it back by one after
     * a failed page beyond the first.
     */
    private int pageNum = 1;
    /**
     * Committed stock/reserve filter. Only 0 and 1 are sent as the isReserve parameter; 2 means
     * both buttons are on and the parameter is left out. onNewIntent and initUI start it at 2.
     */
    private int isReserve;//是否是预定
    /**
     * Sort key sent as orderType. The sort header handler only ever sets salesDesc, salesAsc,
     * priceAsc or priceDesc.
     */
    private String productSrot = "salesDesc";
    private EditText searchEdit;
    private Gson gson;
    /**
     * Committed attribute choices, keyed by attribute id with the chosen value id. The confirm
     * button fills it from temporary_map and serializes it into attrsJson.
     */
    private Map<String, Object> prefrence_map;//选好商品规格
    /**
     * Working copy of the attribute choices while the menu is open. The menu, item and category
     * adapters built in initUI hold this same map instance, so the filter flow clears and refills
     * it in place and then calls notifyDataSetChanged.
     */
    private Map<String, Object> temporary_map;//选择品牌弹出商品规格
    private String sourceType;
    private String searchType;//搜索类型
    private GoodsListParcelable goodsListParcelable;
    /**
     * JSON sent as attrsJson. It stays empty until it is filled from the launching parcelable's
     * keys or from a confirmed prefrence_map. onNewIntent empties it again so that the keys of the
     * new query are picked up.
     */
    private String attrsJson = "";

    private LinearLayout vehicleNameRealLayout;
    private TextView vehicleNameText;

    private LinearLayout blandLayout;
    private LinearLayout bottomLayout;
    private TextView submitText;
    private LinearLayout promptLayout;
    private TextView promptShowText;
    private ImageView promptText;
    private RelativeLayout searchLayout;

    private View menuHead;

    private MerchandiseMDMenuAdapter adapterMenu;
    private MerchandiseMDItemAdapter adapterItem;

    private ListView attribute_item;
    private ImageButton menu_back;
    private TextView cleanMenu;
    private ImageButton menu_item_back;
    private LinearLayout menuClear;
    /**
     * Committed promotions flag, read from menuPromotionsBtn when the menu is confirmed. It is
     * sent on every list request.
     */
    private boolean promotions = false;


    /**
     * The user and garage ids come from preferences with a default of 0, and are sent as strings,
     * so an empty preference store sends "0".
     */
    private Long userid;
    private Long garageId;


    private TextView searchTypeText;

    /**
     * True only when the questionType extra equals "batch". The adapter receives it, and in batch
     * mode row taps toggle selection instead of opening the detail screen.
     */
    private boolean isBatch = false;

    /**
     * An id of -1 or a year of "不限" marks a level as unset; the temporary bean is what the menu
     * header displays and the vehicle panels edit.
     */
    private ProductVehicleBean productVehicleBeanTemporary;//临时车辆数据
    /**
     * Read by getFitVehicle to build the fitVehicle request path. Vehicle list clicks copy the
     * temporary bean into it right away, without waiting for the confirm button.
     */
    private ProductVehicleBean productVehicleBeanPrefrence;//首选车辆数据
    private MerchandiseMDVehicleAdapter merchandiseMDVehicleAdapter;
    private String frontCategoryIds;//分类
    private String typeName;
    /**
     * True until the first successful response, which copies that response's attribute list into
     * attributelistFrist. onNewIntent sets it back to true so a new query takes a fresh snapshot.
     */
    private boolean isFirst = true;
    private LinearLayout categoryView;
    private RelativeLayout categoryHeadLayout;
    private TextView categoryNameText;
    private TextView categoryTitleText;
    /**
     * Taken from the launch extras and sent only for the "vin" search type. The vehicle path built
     * in loadData overwrites it in the same parameter map when that path is non-empty.
     */
    private String fitVehicle;
    /**
     * True when the launch intent carried a makeId other than -1. initMenuHead shows the vehicle
     * rows only when it is true, and onNewIntent sets it to false.
     */
    private boolean isVehicle;
    private RelativeLayout makeLayout;
    private RelativeLayout modelLayout;
    private RelativeLayout yearLayout;
    private RelativeLayout engineLayout;
    private RelativeLayout transmissionLayout;
    private LinearLayout vehicleView;
    private TextView makeNameText;
    private TextView modelNameText;
    private TextView yearNameText;
    private TextView engineNameText;
    private TextView transmissionNameText;
    private LinearLayout menuLayout;
    private LinearLayout menuBlankLayout;
    private RelativeLayout menuToolbar;
    private ImageButton menuBack;
    private TextView clearMenuText;
    private Button menuSureBtn;
    private LinearLayout menuListLayout;
    private LinearLayout menuLoadingLayout;
    private LinearLayout itemBlankLayout;
    private RelativeLayout itemToolbar;
    private TextView itemText;
    private ImageButton item_back;
    private ListView itemListView;
    private LinearLayout itemLoadingLayout;
    private LinearLayout vehicleBlankLayout;
    private RelativeLayout vehicleToolbar;
    private TextView vehicleText;
    private ImageButton vehicle_back;
    private ListView vehicleListView;
    private LinearLayout vehicleLoadingLayout;

    private LinearLayout categoryLayout;
    private LinearLayout categoryBlankLayout;
    private RelativeLayout categoryToolbar;
    private TextView categoryText;
    private ImageButton category_back;
    private ExpandableListView categoryListView;
    private LinearLayout categoryLoadingLayout;
    private MerchandiseMDCategoryAdapter merchandiseMDCategoryAdapter;



    private ListView attribute;

    private MenuDrawer mDrawer;
    /**
     * Snapshot of the attributes from the first response. Clear and the "all" category group use
     * it to put the menu back to its initial list after a category pick has replaced it.
     */
    private List<MerchandiselistVO.Attributelist> attributelistFrist;
    /**
     * Attribute list from the latest list response. Opening the filter hands it to adapterMenu.
     */
    private List<MerchandiselistVO.Attributelist> attributelist;//menu
    private MerchandiselistVO.Attributelist attValueListsCategory; //分类
    /**
     * Created at declaration so the brand entry can open the category panel even before any
     * response. getBradnProperty rebuilds its content from each response that carries attributes.
     */
    private MerchandiselistVO.Attributelist attValueListsBrand = new MerchandiselistVO.Attributelist();//品牌
    private MerchandiselistVO.Attributelist itemValueList;

    private Button menuBuyBtn;
    private Button menuBookBtn;
    private Button menuPromotionsBtn;

    /**
     * Working stock/reserve value computed by setIsReserve from the two buttons: 0 buy only, 1
     * book only, 2 both, 3 neither. The value 3 blocks the confirm button.
     */
    private int isReservePrefrence;
    private Animation animationOpen;
    private Animation animationClose;
    private Animation animationShow;
    private Animation animationHidden;

    /**
     * Progress dialog used only around the notify request in productNotifyData.
     */
    private ProgressDialog dialog;
    private ProductListCancelBroadcastReciever productListCancelBroadcastReciever;
    /**
     * Finishes this screen when the "velrotia.xmall.wenda.add.product" broadcast arrives.
     */
    public class ProductListCancelBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
    /**
     * Reads the launch extras first, then calls initUI and loadData. initUI reads sourceType and
     * searchType, and loadData needs the list and views that initUI creates, so these three steps
     * must stay in this order. Any exception in the body is printed and the screen keeps whatever
     * was built up to that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_merchandise_list);
            gson = new Gson();// 作用把json类型数据转换为 Object 数据类型 或 Object 数据类型转换为 json 类型
            // A missing goodsList extra is replaced by an empty parcelable, so loadData and
            // toSearchActivity can call its getters without null checks.
            goodsListParcelable = getIntent().getParcelableExtra("goodsList");
            if (goodsListParcelable == null) {
                goodsListParcelable=new GoodsListParcelable(null,null,null);
            }
            sourceType = getIntent().getStringExtra("questionType");
            searchType = getIntent().getStringExtra("searchType");//搜索类型
            if(TextUtils.equals(sourceType,"batch")){
                isBatch = true;
            }else{
                isBatch = false;
            }
            frontCategoryIds = getIntent().getStringExtra("frontCategoryIds");
            typeName = getIntent().getStringExtra("typeName");

            fitVehicle = getIntent().getStringExtra("fitVehicle");
            productVehicleBeanTemporary = initBean();//临时车辆数据
            productVehicleBeanPrefrence = initBean();//首选车辆数据
            // Integer extras default to -1, the same unset marker initBean uses, so a launch
            // without vehicle extras leaves the preferred bean empty.
            productVehicleBeanPrefrence.setMakeId(getIntent().getIntExtra("makeId", -1));
            productVehicleBeanPrefrence.setModelId(getIntent().getIntExtra("modelId", -1));
            productVehicleBeanPrefrence.setYear(getIntent().getStringExtra("year"));
            productVehicleBeanPrefrence.setMakeName(getIntent().getStringExtra("makeName"));
            productVehicleBeanPrefrence.setModelName(getIntent().getStringExtra("modelName"));
            productVehicleBeanPrefrence.setEngineId(getIntent().getIntExtra("engineId", -1));
            productVehicleBeanPrefrence.setEngineCapacity(getIntent().getStringExtra("engineCapacity"));

            // The make id alone decides whether the vehicle rows are shown; model, year and engine
            // are not checked here.
            if(productVehicleBeanPrefrence.getMakeId()==-1){
                isVehicle=false;
            }else{
                isVehicle=true;
            }

            // Open/close play when a panel slides in or out, and show/hidden fade the dim layer
            // behind the filter menu.
            animationOpen = AnimationUtils.loadAnimation(MerchandiseListActivity.this,R.anim.menu_view_open);
            animationClose = AnimationUtils.loadAnimation(MerchandiseListActivity.this,R.anim.menu_view_close);

            animationShow = AnimationUtils.loadAnimation(MerchandiseListActivity.this,R.anim.view_show);
            animationHidden = AnimationUtils.loadAnimation(MerchandiseListActivity.this,R.anim.view_hidden);
            // A missing id defaults to 0L, which is then sent to the server as the string "0".
            userid = PreferenceUtil.getInstance(MerchandiseListActivity.this).get().getLong("userId",0L);
            garageId = PreferenceUtil.getInstance(MerchandiseListActivity.this).get().getLong("garageId",0L);
            initUI();
            loadData(pageNum, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses this screen for a new query. It resets the search parcelable, the search label,
     * attrsJson, the stock/reserve values and the preferred vehicle, then reloads page one with
     * the full loading view. The sort order, the promotions flag and prefrence_map are not reset.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        goodsListParcelable = intent.getParcelableExtra("goodsList");
        if (goodsListParcelable == null) {
            goodsListParcelable=new GoodsListParcelable(null,null,null);
        }
        searchType = intent.getStringExtra("searchType");
        // searchTypeText already exists here because onCreate ran initUI before any new intent
        // could arrive.
        initKeywordType();
        // Emptying attrsJson lets loadData's guard serialize the new parcelable's keys instead of
        // keeping the previous query's filter.
        attrsJson="";
        // Lets the next successful response replace the attributelistFrist snapshot.
        isFirst = true;
        isReserve = 2;
        isReservePrefrence = 2;
        productVehicleBeanPrefrence = initBean();//首选车辆数据
        isVehicle=false;
        vehicleNameRealLayout.setVisibility(View.GONE);
        pageNum = 1;
        loadData(pageNum, true);
        UmengUtil.umengMobclick(MerchandiseListActivity.this, "", "product_list_page");
    }

    /**
     * Maps the search type to its label: word, vin and part each get their own string, and null
     * falls back to the keyword label. Any other value leaves the current label unchanged.
     */
    private void initKeywordType(){
        if(searchType!=null){
            if(searchType.equals("word")){
                searchTypeText.setText(R.string.keyword_search_str);
            }else if(searchType.equals("vin")){
                searchTypeText.setText(R.string.vin_search_str);
            }else if(searchType.equals("part")){
                searchTypeText.setText(R.string.oem_search_str);
            }
        }else{
            searchTypeText.setText(R.string.keyword_search_str);
        }
    }
    /**
     * Finds every view and wires the listeners for the list, the sort headers, the filter menu and
     * its item, category and vehicle panels. The three filter adapters built here all share
     * temporary_map. It must run before the first loadData.
     */
    private void initUI() {
        dialog=new ProgressDialog(MerchandiseListActivity.this);
        dialog.setMessage("请稍后..");
        //车型选择布局
        vehicleNameRealLayout = (LinearLayout) findViewById(R.id.vehicleNameRealLayout);
        vehicleNameText = (TextView) findViewById(R.id.vehicleNameText);

        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        searchTypeText = (TextView) findViewById(R.id.searchTypeText);
        initKeywordType();
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        submitText = (TextView) findViewById(R.id.submitText);
        // The submit bar is shown only in batch mode, where it collects the ticked rows.
        if(TextUtils.equals(sourceType,"batch")){
            bottomLayout.setVisibility(View.VISIBLE);
            submitText.setOnClickListener(new SelectButtonOnClickListener());
        }else{
            bottomLayout.setVisibility(View.GONE);
        }
        searchEdit = (EditText) findViewById(R.id.searchEdit);


        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new SelectButtonOnClickListener());

        ac_merchandise_list_loading = (RelativeLayout) findViewById(R.id.ac_merchandise_list_loading);
        ac_merchandise_list = (LinearLayout) findViewById(R.id.ac_merchandise_list);
        filtrate_view_text = (TextView) findViewById(R.id.filtrate_view_text);
        // Taps on the search bar or field open SearchActivity, except in batch mode, where the
        // search bar only shows the typeName hint.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.equals(sourceType,"batch")){
                    toSearchActivity();
                }

            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.equals(sourceType,"batch")){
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


        pull_merchandis_list = (PullToRefreshListView) findViewById(R.id.pull_merchandis_list);
        // Only sets over-scroll on the pull view. Which directions can be pulled is set later by
        // updateView from the server's hasNext flag.
        pull_merchandis_list.setPullToRefreshOverScrollEnabled(true);
        pull_merchandis_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pulling up from the end loads the next page, and pulling down from the
                        // start reloads page one. Both pass needloading false, so the old rows
                        // stay on screen until updateView clears them on success. For example,
                        // from page 3 a pull-up requests page 4, and if that fails showFailureView
                        // brings pageNum back to 3.
                        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                            loadData(++pageNum, false);
                        } else {
                            pageNum = 1;
                            loadData(pageNum, false);
                        }
                    }
                });
        pull_merchandis_list
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                    @Override
                    public void onLastItemVisible() {

                    }
                });
        listView = pull_merchandis_list.getRefreshableView();
        // Registers the row list for long-press context menus.
        registerForContextMenu(listView);
        mList = new ArrayList<MerchandiselistVO.ProductList>();
        // The adapter gets mList itself, so every change to mList must be followed by
        // notifyDataSetChanged. merchandiseClickListener is handed in for the adapter's per-row
        // button.
        merchandiseAdapter = new MerchandiseAdapter(MerchandiseListActivity.this, mList,isBatch,merchandiseClickListener);
        listView.setAdapter(merchandiseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The refreshable list reports positions one higher than mList indexes, so
                // position 1 maps to index 0.
                MerchandiselistVO.ProductList product = mList.get(position-1);
                if(TextUtils.equals(sourceType,"batch")){
                    // In batch mode a tap only flips the row's selected flag and redraws. Nothing
                    // is sent until submitText is pressed.
                    if(mList.get(position - 1).isBatchSelect()){//当前点击的已经是选中状态，再次点击是为取消选择状态
                        mList.get(position - 1).setBatchSelect(false);
                    }else{
                        mList.get(position - 1).setBatchSelect(true);
                    }
                    merchandiseAdapter.notifyDataSetChanged();
                }else{
                    Intent intent = new Intent(MerchandiseListActivity.this, ProductDetailActivity.class);
                    // The ids go out as strings, so with missing preferences the detail screen
                    // receives "0" for both.
                    intent.putExtra("userID", String.valueOf(userid));
                    intent.putExtra("memberId", String.valueOf(garageId));
                    intent.putExtra("goodsID", product.getProductId());
                    // questionType is forwarded only when the screen itself was launched with it.
                    if (sourceType != null) {
                        intent.putExtra("questionType", sourceType);
                    }
                    startActivity(intent);
                    UmengUtil.umengMobclick(MerchandiseListActivity.this, product.getProductName(), "product_list");
                }


            }
        });





        promptText = (ImageView) findViewById(R.id.promptText);
        // Retries the current page with the full-screen loading view. It is reached from the empty
        // or failure prompt.
        promptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(pageNum, true);
            }
        });

        prefrence_map = new HashMap<>();
        temporary_map = new HashMap<>();//弹出品牌展示内容
        // Both start at 2, so the first request sends no isReserve parameter.
        isReserve = 2;
        isReservePrefrence = 2;
        // The header holds the stock/reserve/promotions buttons, the category row and the vehicle
        // rows. It is added as an unselectable header of menuListView, so menu positions are one
        // higher than adapter indexes.
        menuHead = LayoutInflater.from(MerchandiseListActivity.this).inflate(R.layout.layout_merchandise_menu_head, null);
        makeLayout = (RelativeLayout)menuHead.findViewById(R.id.makeLayout);
        modelLayout = (RelativeLayout) menuHead.findViewById(R.id.modelLayout);
        yearLayout = (RelativeLayout) menuHead.findViewById(R.id.yearLayout);
        engineLayout = (RelativeLayout)menuHead.findViewById(R.id.engineLayout);
        transmissionLayout = (RelativeLayout)menuHead.findViewById(R.id.transmissionLayout);
        vehicleView = (LinearLayout) menuHead.findViewById(R.id.vehicleView);
        makeNameText = (TextView)menuHead.findViewById(R.id.makeNameText);
        modelNameText = (TextView)menuHead.findViewById(R.id.modelNameText);
        yearNameText = (TextView)menuHead.findViewById(R.id.yearNameText);
        engineNameText = (TextView) menuHead.findViewById(R.id.engineNameText);
        transmissionNameText = (TextView)menuHead.findViewById(R.id.transmissionNameText);


        menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        menuBlankLayout = (LinearLayout) findViewById(R.id.menuBlankLayout);
        menuBlankLayout.setOnClickListener(new ProductMenuOnClickListener());
        menuToolbar = (RelativeLayout)findViewById(R.id.menuToolbar);
        // A null listener still makes the toolbar clickable, which keeps a tap on it from reaching
        // the blank area behind it that closes the menu.
        menuToolbar.setOnClickListener(null);
        menuBack = (ImageButton) findViewById(R.id.menuBack);
        menuBack.setOnClickListener(new ProductMenuOnClickListener());
        clearMenuText = (TextView) findViewById(R.id.clearMenuText);
        clearMenuText.setOnClickListener(new ProductMenuOnClickListener());
        menuSureBtn = (Button) findViewById(R.id.menuSureBtn);
        menuSureBtn.setOnClickListener(new ProductMenuOnClickListener());
        menuListView = (ListView) findViewById(R.id.menuListView);
        menuListView.addHeaderView(menuHead, null, false);
        // This second new map replaces the one created a few lines above before any adapter is
        // built, so all three filter adapters share this instance.
        temporary_map = new HashMap<>();//弹出品牌展示内容
        attributelist = new ArrayList<>();
        attributelistFrist = new ArrayList<>();
        adapterMenu = new MerchandiseMDMenuAdapter(MerchandiseListActivity.this,
                attributelist, temporary_map);
        menuListView.setAdapter(adapterMenu);

        blandLayout=(LinearLayout)findViewById(R.id.blandLayout);


        menuListLayout = (LinearLayout)findViewById(R.id.menuListLayout);
        menuLoadingLayout = (LinearLayout)findViewById(R.id.menuLoadingLayout);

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

        // Empty placeholder so adapterItem can exist before any attribute is chosen. editData
        // swaps in the chosen attribute when the item panel opens.
        itemValueList = new MerchandiselistVO.Attributelist();
        List<MerchandiselistVO.AttValueList> tempList = new ArrayList<MerchandiselistVO.AttValueList>();
        itemValueList.setAttValueList(tempList);
        itemValueList.setAttributeName("");
        adapterItem = new MerchandiseMDItemAdapter(MerchandiseListActivity.this, itemValueList, -1, temporary_map);
        itemListView.setAdapter(adapterItem);

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the header row added to menuListView.
                int index = position - 1;
                // The attribute with id "category" opens the two-level category panel. An
                // attribute named 品牌 opens the same panel with the brand tree from
                // getBradnProperty, and every other attribute opens the flat item panel.
                if (adapterMenu.getItem(index).getAttributeId().equals("category")) {
                    showCategoryListView(adapterMenu.getItem(index));
                } else {
                    if (adapterMenu.getItem(index).getAttributeName().equals("品牌")) {
                        showCategoryListView(attValueListsBrand);
                    } else {
                        itemLayout.startAnimation(animationOpen);
                        itemLayout.setVisibility(View.VISIBLE);
                        itemText.setText(adapterMenu.getItem(index).getAttributeName());
                        adapterItem.editData(adapterMenu.getItem(index));
                    }
                    UmengUtil.umengMobclick(MerchandiseListActivity.this, adapterMenu.getItem(index).getAttributeName(), "product_item");
                }

            }
        });

        // Picking a value closes the item panel and stores the value id in temporary_map under
        // adapterItem's key. The menu list is redrawn so its row shows the pick. The check on
        // visibility means taps are handled only while the panel is open.
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(itemLayout.getVisibility()==View.VISIBLE){
                    itemLayout.startAnimation(animationClose);
                    itemLayout.setVisibility(View.GONE);
                    MerchandiselistVO.AttValueList attValueList = adapterItem.getItem(position);
                    temporary_map.put(adapterItem.getKey(), attValueList.getAttValueId());
                    adapterMenu.notifyDataSetChanged();
                    UmengUtil.umengMobclick(MerchandiseListActivity.this, attValueList.getAttValueName(), "product_item_select");
                }

            }
        });

        vehicleLayout = (LinearLayout) findViewById(R.id.vehicleLayout);
        vehicleBlankLayout = (LinearLayout) findViewById(R.id.vehicleBlankLayout);
        vehicleBlankLayout.setOnClickListener(new ProductMenuOnClickListener());
        vehicleToolbar = (RelativeLayout) findViewById(R.id.vehicleToolbar);

        vehicleText = (TextView) findViewById(R.id.vehicleText);
        vehicle_back = (ImageButton) findViewById(R.id.vehicle_back);
        vehicle_back.setOnClickListener(new ProductMenuOnClickListener());
        vehicleListView = (ListView) findViewById(R.id.vehicleListView);
        vehicleLoadingLayout = (LinearLayout) findViewById(R.id.vehicleLoadingLayout);
        // Built empty here. Each vehicle level fills it and attaches it to vehicleListView when
        // its data arrives.
        merchandiseMDVehicleAdapter = new MerchandiseMDVehicleAdapter(MerchandiseListActivity.this, new ArrayList<ProductItemBean>());


        categoryLayout = (LinearLayout) findViewById(R.id.categoryLayout);
        categoryBlankLayout = (LinearLayout) findViewById(R.id.categoryBlankLayout);
        categoryBlankLayout.setOnClickListener(new ProductMenuOnClickListener());

        categoryToolbar = (RelativeLayout) findViewById(R.id.categoryToolbar);
        categoryText = (TextView) findViewById(R.id.categoryText);
        category_back = (ImageButton) findViewById(R.id.category_back);
        category_back.setOnClickListener(new ProductMenuOnClickListener());
        categoryListView = (ExpandableListView)findViewById(R.id.categoryListView);
        categoryLoadingLayout = (LinearLayout) findViewById(R.id.categoryLoadingLayout);

        // Placeholder with no values, so editCategoryHead and the category adapter work before a
        // response has supplied a category list.
        attValueListsCategory = new MerchandiselistVO.Attributelist();
        List<MerchandiselistVO.AttValueList> tempList1 = new ArrayList<MerchandiselistVO.AttValueList>();
        attValueListsCategory.setAttValueList(tempList1);
        attValueListsCategory.setAttributeName("");
        merchandiseMDCategoryAdapter = new MerchandiseMDCategoryAdapter(MerchandiseListActivity.this,attValueListsCategory,temporary_map);
        categoryListView.setAdapter(merchandiseMDCategoryAdapter);
        // A brand pick only records the brand. Any other pick clears every working selection,
        // keeps just the new category id, refreshes the category label and fetches that category's
        // attributes. The clear drops values that were chosen under the previous category.
        categoryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                MerchandiselistVO.AttValueList attValueList = merchandiseMDCategoryAdapter.getChild(groupPosition, childPosition);
                categoryLayout.startAnimation(animationClose);
                categoryLayout.setVisibility(View.GONE);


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
                UmengUtil.umengMobclick(MerchandiseListActivity.this, attValueList.getAttValueName(), "product_category_select");
                return false;
            }
        });
        // Group 0 acts as "all": it closes the panel, clears the working selections, stores an
        // empty id under the adapter's key and restores the first attribute snapshot. Returning
        // true stops that group from expanding, and other groups return false so they expand and
        // collapse normally.
        categoryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (groupPosition == 0) {

                    categoryLayout.startAnimation(animationClose);
                    categoryLayout.setVisibility(View.GONE);
                    temporary_map.clear();
                    temporary_map.put(merchandiseMDCategoryAdapter.getKey(), "");
                    adapterMenu.editData(attributelistFrist);
                    editCategoryHead();
                    UmengUtil.umengMobclick(MerchandiseListActivity.this, "全部", "product_category_select");
                    return true;
                }
                return false;
            }

        });
        // Keeps at most one group open: expanding one collapses every other group.
        categoryListView.setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        for (int i = 0; i < merchandiseMDCategoryAdapter.getGroupCount(); i++) {
                            if (groupPosition != i) {
                                categoryListView.collapseGroup(i);
                            }
                        }
                    }
                }
        );
        // Removes the built-in expand arrow.
        categoryListView.setGroupIndicator(null);

        menuBuyBtn = (Button)menuHead.findViewById(R.id.menuBuyBtn);
        menuBookBtn = (Button)menuHead.findViewById(R.id.menuBookBtn);
        menuPromotionsBtn = (Button)menuHead.findViewById(R.id.menuPromotionsBtn);
        menuBuyBtn.setOnClickListener(new MenuOnclickListener());
        menuBookBtn.setOnClickListener(new MenuOnclickListener());
        menuPromotionsBtn.setOnClickListener(new MenuOnclickListener());
        categoryHeadLayout = (RelativeLayout) menuHead.findViewById(R.id.categoryHeadLayout);
        categoryTitleText = (TextView)menuHead.findViewById(R.id.categoryTitleText);
        categoryNameText = (TextView)menuHead.findViewById(R.id.categoryNameText);
        categoryView = (LinearLayout)menuHead.findViewById(R.id.categoryView);
        // The category row stays hidden until a list response carries a category list; updataData
        // shows or hides it on each response.
        categoryHeadLayout.setOnClickListener(new CategoryHeadOnClickListener());
        categoryHeadLayout.setVisibility(View.GONE);
        categoryView.setVisibility(View.GONE);
        promptLayout = (LinearLayout)findViewById(R.id.promptLayout);
        promptShowText = (TextView)findViewById(R.id.promptShowText);
        // Opens the vehicle search inquiry with fixed extras (part type, its display name and an
        // itemMax of -1).
        promptShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MerchandiseListActivity.this, InquiryProductSearchVehicleActivity.class);
                intent.putExtra("inquiryType", "part");
                intent.putExtra("inquiryTypeName", "全车件");
                intent.putExtra("itemMax", -1);
                startActivity(intent);
            }
        });
        UmengUtil.umengMobclick(MerchandiseListActivity.this, "", "product_list_page");
    }


    /**
     * Called by the adapter with a direct mList index. Unlike row clicks it needs no header
     * offset, and it sends a notify request for that product.
     */
    private MerchandiseAdapter.MerchandiseClickListener merchandiseClickListener = new MerchandiseAdapter.MerchandiseClickListener() {
        @Override
        public void myOnClick(int i, View v) {
            MerchandiselistVO.ProductList productList = mList.get(i);
            productNotifyData(productList.getProductId());
        }
    };

    /**
     * Sends the product id, the user id as a string and a fixed picking centre value. The progress
     * dialog shows from onStart until onFinish. Success opens a confirmation dialog, while a
     * server refusal or a transport failure shows a toast with the returned message.
     */
    private void productNotifyData(String productId){
        Map<String,Object> data =new HashMap<>();
        data.put("pickingCenterId","1");
        data.put("memberUserId",String.valueOf(userid));
        data.put("productId",productId);
        RestRequest.Builder<BaseVO> requestBuilder = new RestRequest.Builder<>();
        requestBuilder
                .url("https://www.autoparts.example/api/products/notify.jhtml")
                .method(2)
                .clazz(BaseVO.class).params(data)
                .flag(TAG).setContext(this).build()
                .request(new RestCallback<BaseVO>(){

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO baseVO) {
                        if(baseVO.isSuccess()){
                            View view = LayoutInflater.from(MerchandiseListActivity.this).inflate(R.layout.layout_merchandiselist_notify_success,null);
                            // The custom layout is set on the window after show(), because
                            // AlertDialog installs its own content when it is first shown and
                            // would replace a layout set earlier.
                            Dialog notifyDialog= new AlertDialog.Builder(MerchandiseListActivity.this).create();
                            notifyDialog.show();
                            notifyDialog.getWindow().setContentView(view);
                            view.findViewById(R.id.dialogBtnConfirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    notifyDialog.dismiss();
                                }
                            });
                            Display display = getWindowManager().getDefaultDisplay();
                            android.view.WindowManager.LayoutParams lp = notifyDialog.getWindow().getAttributes();
                            // The dialog is made 80% of the display width, for example 864 px on a
                            // 1080 px wide screen. The attributes are set after show() so they
                            // apply to the window that is now showing.
                            lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
                            notifyDialog.getWindow().setAttributes(lp);
                        }else{
                            Toast.makeText(MerchandiseListActivity.this,baseVO.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(MerchandiseListActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFinish(Object... args) {
                        // Dismisses only if still showing, because onFinish runs after both
                        // success and failure.
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
    }

    //初始化头部车型信息
    private void initMenuHead(){

        // Shows the vehicle rows as a cascade: a row becomes visible only when the level above it
        // is set. A set level shows its name in cor1, and the first unset level shows "不限" in
        // cor6. For example, with make 5 and model -1 the make and model rows are visible, the
        // model shows 不限, and year, engine and transmission stay hidden. A year that is empty or
        // "不限" stops the cascade at the year row.
        if(isVehicle){
            makeLayout.setVisibility(View.VISIBLE);
            modelLayout.setVisibility(View.GONE);
            yearLayout.setVisibility(View.GONE);
            engineLayout.setVisibility(View.GONE);
            transmissionLayout.setVisibility(View.GONE);
            // A fresh listener is attached to every row on each call. This does no harm, because
            // setOnClickListener replaces the previous one.
            makeLayout.setOnClickListener(new VehicleOnClickListener());
            modelLayout.setOnClickListener(new VehicleOnClickListener());
            yearLayout.setOnClickListener(new VehicleOnClickListener());
            engineLayout.setOnClickListener(new VehicleOnClickListener());
            transmissionLayout.setOnClickListener(new VehicleOnClickListener());
            if(productVehicleBeanTemporary.getMakeId()!=-1){
                makeNameText.setTextColor(getResources().getColor(R.color.cor1));
                makeNameText.setText(productVehicleBeanTemporary.getMakeName());
                modelLayout.setVisibility(View.VISIBLE);
                if(productVehicleBeanTemporary.getModelId()!=-1){
                    modelNameText.setTextColor(getResources().getColor(R.color.cor1));
                    modelNameText.setText(productVehicleBeanTemporary.getModelName());
                    yearLayout.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(productVehicleBeanTemporary.getYear())||"不限".equals(productVehicleBeanTemporary.getYear())){
                        yearNameText.setTextColor(getResources().getColor(R.color.cor6));
                        yearNameText.setText("不限");
                    }else{
                        yearNameText.setTextColor(getResources().getColor(R.color.cor1));
                        yearNameText.setText(productVehicleBeanTemporary.getYear());
                        engineLayout.setVisibility(View.VISIBLE);
                        if(productVehicleBeanTemporary.getEngineId()!=-1){
                            engineNameText.setTextColor(getResources().getColor(R.color.cor1));
                            engineNameText.setText(productVehicleBeanTemporary.getEngineCapacity());
                            transmissionLayout.setVisibility(View.VISIBLE);
                            if(productVehicleBeanTemporary.getTransmissionId()!=-1){
                                transmissionNameText.setTextColor(getResources().getColor(R.color.cor1));
                                transmissionNameText.setText(productVehicleBeanTemporary.getTransmissionName());
                            }else{
                                transmissionNameText.setTextColor(getResources().getColor(R.color.cor6));
                                transmissionNameText.setText("不限");
                            }
                        }else{
                            engineNameText.setTextColor(getResources().getColor(R.color.cor6));
                            engineNameText.setText("不限");
                        }
                    }
                }else{
                    modelNameText.setTextColor(getResources().getColor(R.color.cor6));
                    modelNameText.setText("不限");
                }
            }else{
                makeNameText.setTextColor(getResources().getColor(R.color.cor6));
                makeNameText.setText("不限");
            }
        }else{
            // Without a launch vehicle the whole vehicle block is hidden, so those panels cannot
            // be reached from the menu.
            makeLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.GONE);
            yearLayout.setVisibility(View.GONE);
            engineLayout.setVisibility(View.GONE);
            transmissionLayout.setVisibility(View.GONE);
            vehicleView.setVisibility(View.GONE);
        }




    }

    /**
     * 创建空的车辆bean
     */
    private ProductVehicleBean initBean(){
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
     * Builds a dash-joined path from the preferred vehicle and stops at the first unset level. For
     * example, make 12, model 34, year y and engine -1 give "12-34-y". An unset make gives "", and
     * callers then leave fitVehicle out of the request.
     */
    private String getFitVehicle(){
        String str="";
        if(productVehicleBeanPrefrence.getMakeId()!=-1){
            str=str+productVehicleBeanPrefrence.getMakeId();
            if(productVehicleBeanPrefrence.getModelId()!=-1){
                str=str+"-"+productVehicleBeanPrefrence.getModelId();
                if(!TextUtils.isEmpty(productVehicleBeanPrefrence.getYear())&&!"不限".equals(productVehicleBeanPrefrence.getYear())){
                    str=str+"-"+productVehicleBeanPrefrence.getYear();
                    if(productVehicleBeanPrefrence.getEngineId()!=-1){
                        str=str+"-"+productVehicleBeanPrefrence.getEngineId();
                        if(productVehicleBeanPrefrence.getTransmissionId()!=-1){
                            str=str+"-"+productVehicleBeanPrefrence.getTransmissionId();
                        }
                    }
                }
            }
        }
        return str;
    }

    //车型分类展示(品牌从这里进入)
    private void showCategoryListView(MerchandiselistVO.Attributelist attributelist){
        try{
            categoryLayout.startAnimation(animationOpen);
            categoryLayout.setVisibility(View.VISIBLE);
            categoryText.setText(attributelist.getAttributeName());
            merchandiseMDCategoryAdapter.editData(attributelist);
            if(!TextUtils.isEmpty((String)temporary_map.get("category"))){
                int gerterId = 0;
                for(int i = 0;i<merchandiseMDCategoryAdapter.getGroupCount();i++){
                    if(merchandiseMDCategoryAdapter.getGroup(i)!=null&&merchandiseMDCategoryAdapter.getGroup(i).getChildBizList()!=null){
                        for(int j = 0;j<merchandiseMDCategoryAdapter.getGroup(i).getChildBizList().size();j++){
                            if(merchandiseMDCategoryAdapter.getGroup(i).getChildBizList().get(j).getAttValueId().equals(temporary_map.get("category"))){
                                gerterId = i;
                                break;
                            }
                        }
                    }
                }
                for (int i = 0; i < merchandiseMDCategoryAdapter.getGroupCount(); i++) {
                    if(i!=gerterId){
                        categoryListView.collapseGroup(i);
                    }else{
                        categoryListView.expandGroup(i);
                    }
                }
            }else{
                for (int i = 0; i < merchandiseMDCategoryAdapter.getGroupCount(); i++) {
                    if(i!=1){
                        categoryListView.collapseGroup(i);
                    }else{
                        categoryListView.expandGroup(i);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The pageNum parameter hides the field, but every caller passes the field itself, so the two
     * agree. updateView and showFailureView read the field.
     */
    private void loadData(int pageNum, boolean needloading) {
        // Keys from the launching parcelable fill attrsJson only while it is still empty, so a
        // value menuSureBtn has just committed is kept.
        if(goodsListParcelable.getKeys()!=null && TextUtils.isEmpty(attrsJson)){
            attrsJson = gson.toJson(goodsListParcelable.getKeys());
        }


        // Only a first-page load that asks for the loading view empties the list and shows the
        // full-screen spinner. Pull-to-refresh keeps the old rows until updateView clears them on
        // success.
        if (pageNum == 1 && needloading) {
            if (!mList.isEmpty()) {
                mList.clear();
                merchandiseAdapter.notifyDataSetChanged();
            }
            ac_merchandise_list_loading.setVisibility(View.VISIBLE);
            ac_merchandise_list.setVisibility(View.GONE);
            promptLayout.setVisibility(View.GONE);
        }
        Map<String, Object> params = new HashMap<>();
        // Category and brand from the launch parcelable are sent only when set. The menu's own
        // category and brand choices travel inside attrsJson.
        params.put("userid", String.valueOf(userid));
        if (goodsListParcelable.getCategoryId() != null) {
            params.put("category", goodsListParcelable.getCategoryId());
        }
        if (goodsListParcelable.getBrandId() != null) {
            params.put("brand", goodsListParcelable.getBrandId());
        }
        // In batch mode the hint shows typeName, but a search key from the parcelable replaces it
        // just below.
        if(TextUtils.equals(sourceType,"batch")){
            searchEdit.setHint(typeName);
        }
        if (goodsListParcelable.getSearchKey() != null) {
            searchEdit.setHint(goodsListParcelable.getSearchKey());

            if(searchType != null){
                /**
                 * 搜索类型
                 * 关键字搜索：word
                 * 车型搜索：vin
                 * OE号搜索：part
                 */
                if(searchType.equals("word")){
                    params.put("keyword", goodsListParcelable.getSearchKey());
                    params.put("stype",searchType);
                }else if(searchType.equals("vin")){
                    // VIN search sends the fitVehicle extra instead of a keyword. The vehicle path
                    // added further down overwrites it when the preferred vehicle has a make.
                    params.put("fitVehicle", this.fitVehicle);
                }else if(searchType.equals("part")){
                    params.put("stype",searchType);
                    params.put("keyword", goodsListParcelable.getSearchKey());

                }
            }

            else{
                // With no search type, only the keyword is sent and stype is left out.
                params.put("keyword", goodsListParcelable.getSearchKey());
            }
        }
        if(!TextUtils.isEmpty(frontCategoryIds)){
            params.put("bizCategoryIds",frontCategoryIds);
        }
        // Page, sort order, promotions and attrsJson are sent on every request, with attrsJson
        // possibly empty.
        params.put("pageNumber", String.valueOf(pageNum));
        params.put("orderType", productSrot);
        params.put("promotions",promotions);
        params.put("attrsJson", attrsJson);
        // A value of 2 (both buttons on) is left out, so the server applies no stock/reserve
        // filter.
        if (isReserve == 0 || isReserve == 1) {
            params.put("isReserve", isReserve);
        }
        // A later put with the same key replaces any fitVehicle set above, so a non-empty
        // preferred vehicle path takes priority.
        String fitVehicle = getFitVehicle();
        if(!TextUtils.isEmpty(fitVehicle)){
            params.put("fitVehicle",fitVehicle);
        }


        LogUtil.log(params.toString());
        RestRequest.Builder<MerchandiselistVO> requestBuilder = new RestRequest.Builder<>();
        requestBuilder.url("https://www.autoparts.example/api/products/common_searchlist.jhtml").params(params)
                .method(2)
                .clazz(MerchandiselistVO.class).flag(TAG).setContext(this).build()
                .request(new RestCallback<MerchandiselistVO>() {

                    @Override
                    public void onStart() {
                        // The filter button is disabled while a page loads and is re-enabled in
                        // updataData, or in showFailureView after a failed load.
                        filtrate_view.setOnClickListener(null);
                    }

                    @Override
                    public void onSuccess(MerchandiselistVO merchandiselistVO) {
                        // On success updataData refreshes the list and the menu data. An exception
                        // inside it is printed and the rest of the callback is skipped.
                        if (merchandiselistVO.isSuccess()) {
                            MerchandiselistVO.ReProduct responseSuccess = merchandiselistVO.getData();
                            try{
                                updataData(responseSuccess);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else {
                            // A server refusal is handled like a network failure, plus a toast
                            // with the server's message.
                            showFailureView();
                            Toast.makeText(MerchandiseListActivity.this, merchandiselistVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showFailureView();
                    }

                    // Nothing runs here: the refresh indicator is closed in updateView or
                    // showFailureView.
                    @Override
                    public void onFinish(Object... args) {

                    }
                });
    }

    /**
     * 设置没有数据时和网络失败时所显示的内容
     */

    private void showFailureView(){
        pull_merchandis_list.onRefreshComplete();
        filtrate_view.setOnClickListener(new SelectButtonOnClickListener());
        if(pageNum>1){
            pageNum--;
        }
        if(ac_merchandise_list_loading.getVisibility()==View.VISIBLE){
            ac_merchandise_list_loading.setVisibility(View.GONE);
        }
        if(mList.isEmpty()){
            promptLayout.setVisibility(View.VISIBLE);
        }else{
            promptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after each successful page. It hides the loading view and shows the prompt only if the
     * list ended up empty.
     */
    private void showEmptyDataView(){
        if(ac_merchandise_list_loading.getVisibility()==View.VISIBLE){
            ac_merchandise_list_loading.setVisibility(View.GONE);
        }
        if(mList.isEmpty()){
            promptLayout.setVisibility(View.VISIBLE);
        }else{
            promptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a successful response: the vehicle banner, the rows, the filter button, the
     * attribute list, the brand tree and the category row. On the first response it also snapshots
     * the attributes. The filter is turned back on here because onStart turned it off for the
     * request.
     */
    private void updataData(MerchandiselistVO.ReProduct responseSuccess){
        // A non-empty submodel name shows the matched vehicle banner above the list; otherwise the
        // banner is hidden.
        if(!TextUtils.isEmpty(responseSuccess.getSubmodelName())){
            vehicleNameRealLayout.setVisibility(View.VISIBLE);
            vehicleNameText.setText(responseSuccess.getSubmodelName());
        }else{
            vehicleNameRealLayout.setVisibility(View.GONE);
        }
        updateView(responseSuccess.getProductlist(), responseSuccess.isHasNext());
        filtrate_view.setOnClickListener(new SelectButtonOnClickListener());//筛选事件

        // The response list replaces the field without being copied. adapterMenu receives it the
        // next time the filter opens.
        attributelist = responseSuccess.getAttributelist();//商品数据
        getBradnProperty(responseSuccess);
        if (responseSuccess.getCategorylist() != null) {
            categoryHeadLayout.setVisibility(View.VISIBLE);
            categoryView.setVisibility(View.VISIBLE);
            // Replaces the placeholder category tree, so editCategoryHead and later
            // showCategoryListView calls use the server's tree.
            attValueListsCategory =  responseSuccess.getCategorylist();
            editCategoryHead();
        }else{
            categoryHeadLayout.setVisibility(View.GONE);
            categoryView.setVisibility(View.GONE);
        }
        // Runs once after each new query, and copies the items so that later responses do not
        // change the snapshot.
        if (isFirst) {
            isFirst = false;
            attributelistFrist.clear();
            attributelistFrist.addAll(attributelist);
        }
    }


    /**
     * Builds the two-level brand tree from the attribute named 品牌. If several attributes have that
     * name, the last one wins. Values with brandType "1" go under 品牌件, values with "0" go under
     * 原厂件, and any other type is dropped. The tree always starts with a "全部" entry with an empty
     * id, and each group is added only if it is non-empty. For example, A(1), B(0), C(1) give [全部,
     * 品牌件{A,C}, 原厂件{B}]. A response with no attributes leaves the previous tree unchanged.
     */
    private void getBradnProperty(MerchandiselistVO.ReProduct responseSuccess){
        if (responseSuccess.getAttributelist() != null&&responseSuccess.getAttributelist().size()!=0) {
            List<MerchandiselistVO.AttValueList> valueLists = new ArrayList<MerchandiselistVO.AttValueList>();
            for (int i = 0; i < responseSuccess.getAttributelist().size(); i++) {
                MerchandiselistVO.Attributelist attributelist = responseSuccess.getAttributelist().get(i);
                if (attributelist.getAttributeName().equals("品牌")) {
                    valueLists = attributelist.getAttValueList();
                }

            }

            List<MerchandiselistVO.AttValueList> aList = new ArrayList<MerchandiselistVO.AttValueList>();//品牌返回的数据
            MerchandiselistVO.AttValueList attValueList = new MerchandiselistVO.AttValueList();
            attValueList.setAttValueId("");
            attValueList.setAttValueName("全部");
            attValueList.setChildBizList(null);
            aList.add(attValueList);

            MerchandiselistVO.AttValueList alist0 = new MerchandiselistVO.AttValueList();//原厂件
            List<MerchandiselistVO.AttValueList> alist0s = new ArrayList<MerchandiselistVO.AttValueList>();

            MerchandiselistVO.AttValueList alist1 = new MerchandiselistVO.AttValueList();//品牌件
            List<MerchandiselistVO.AttValueList> alist1s = new ArrayList<MerchandiselistVO.AttValueList>();


            for (int i = 0; i < valueLists.size(); i++) {
                MerchandiselistVO.AttValueList list = valueLists.get(i);
                if (list.getBrandType().equals("0")) {
                    // Only the id and the name are copied into the tree; the brand type is not
                    // kept.
                    alist0s.add(new MerchandiselistVO.AttValueList(list.getAttValueId(), list.getAttValueName()));
                } else if (list.getBrandType().equals("1")) {
                    alist1s.add(new MerchandiselistVO.AttValueList(list.getAttValueId(), list.getAttValueName()));
                }
            }
            alist0.setChildBizList(alist0s);
            alist0.setAttValueName("原厂件");
            alist1.setChildBizList(alist1s);
            alist1.setAttValueName("品牌件");
            // 品牌件 is added before 原厂件, so the brand-part group comes first after "全部".
            if (alist1s.size() != 0)
                aList.add(alist1);
            if (alist0s.size() != 0)
                aList.add(alist0);

            // The attribute id "brand" is the value the category child-click handler compares the
            // adapter key with, so that brand picks do not clear the other selections.
            attValueListsBrand.setAttributeId("brand");
            attValueListsBrand.setAttributeName("品牌");
            attValueListsBrand.setAttValueList(aList);
        }
    }

    /**
     * 品牌分类改变后重置显示
     */
    private void editCategoryHead(){
        categoryTitleText.setText(attValueListsCategory.getAttributeName());
        List<MerchandiselistVO.AttValueList> valueLists = attValueListsCategory.getAttValueList();
        int i0 = -1;
        int j0 = -1;
        if(!TextUtils.isEmpty((String)temporary_map.get(attValueListsCategory.getAttributeId()))){
            for(int i = 0;i<valueLists.size();i++){
                MerchandiselistVO.AttValueList valueList0 = valueLists.get(i);
                if(valueList0!=null){
                    if(valueList0.getChildBizList()!=null){
                        for(int j=0;j<valueList0.getChildBizList().size();j++){
                            if(temporary_map.get(attValueListsCategory.getAttributeId()).equals(valueList0.getChildBizList().get(j).getAttValueId())){
                                i0 = i;
                                j0 = j;
                            }
                        }
                    }
                }
            }
        }

        if(valueLists != null&&valueLists.size()>0){
            if(i0!=-1) {
                MerchandiselistVO.AttValueList attValueList = valueLists.get(i0);
                categoryNameText.setText(attValueList.getChildBizList().get(j0).getAttValueName());
                categoryNameText.setTextColor(getResources().getColor(R.color.cor1));
            }else{
                categoryNameText.setText(valueLists.get(0).getAttValueName());
                categoryNameText.setTextColor(getResources().getColor(R.color.cor6));
            }
        }
    }


    /**
     * Page 1 replaces the rows and switches from the loading view to the list, and later pages
     * append. When hasNext is false only pulling from the top stays enabled, which stops further
     * load-more. A null or empty page adds nothing and still runs the refresh and empty-state
     * steps.
     */
    private void updateView(List<MerchandiselistVO.ProductList> theList,
                            boolean hasNext) {
        if (pageNum == 1) {
            mList.clear();
            ac_merchandise_list_loading.setVisibility(View.GONE);
            ac_merchandise_list.setVisibility(View.VISIBLE);
        }
        if (theList != null && theList.size() > 0) {
            mList.addAll(theList);
        }
        merchandiseAdapter.notifyDataSetChanged();
        pull_merchandis_list.onRefreshComplete();
        if (!hasNext) {
            pull_merchandis_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_merchandis_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
        showEmptyDataView();
    }

    /**
     * Turns every sort arrow grey and every header label cor6, so the caller can highlight just
     * the active one afterwards.
     */
    private void initArrows() {
        price_up_image.setImageResource(R.drawable.arrows_up_grey);
        price_down_image.setImageResource(R.drawable.arrows_down_grey);
        sell_up_image.setImageResource(R.drawable.arrows_up_grey);
        sell_down_image.setImageResource(R.drawable.arrows_down_grey);
        sell_sort_text.setTextColor(getResources().getColor(R.color.cor6));
        price_sort_text.setTextColor(getResources().getColor(R.color.cor6));
        filtrate_view_text.setTextColor(getResources().getColor(R.color.cor6));
    }

    /**
     * Marks a menu toggle as on. setIsReserve then recomputes isReservePrefrence from the buy and
     * book buttons, even when the promotions button is the one that changed.
     */
    private void editSelectButton(Button button){
        button.setSelected(true);
        button.setBackgroundResource(R.drawable.btn_filtrate_pressed);
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
        setIsReserve();
    }

    /**
     * Marks a menu toggle as off and recomputes isReservePrefrence the same way. Turning off both
     * buy and book gives 3, which the confirm button rejects.
     */
    private void editNoSelectButton(Button button){
        button.setSelected(false);
        button.setBackgroundResource(R.drawable.btn_filtrate_normal);
        button.setTextColor(getResources().getColor(R.color.cor6));
        setIsReserve();
    }

    /**
     * Each header button flips its own on/off state. Buy and book feed isReservePrefrence right
     * away, and the promotions state is read only when the menu is confirmed.
     */
    class MenuOnclickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.menuBuyBtn:
                    if(menuBuyBtn.isSelected()){
                        editNoSelectButton(menuBuyBtn);
                    }else{
                        editSelectButton(menuBuyBtn);
                    }
                    break;
                case R.id.menuBookBtn:
                    if(menuBookBtn.isSelected()){
                        editNoSelectButton(menuBookBtn);
                    }else{
                        editSelectButton(menuBookBtn);
                    }
                    break;
                case R.id.menuPromotionsBtn:
                    if(menuPromotionsBtn.isSelected()){
                        editNoSelectButton(menuPromotionsBtn);
                    }else{
                        editSelectButton(menuPromotionsBtn);
                    }
                    break;
            }
        }
    }

    /**
     * Handles back, the two sort headers, opening the filter and the batch submit. Each sort
     * change resets to page one with the full loading view.
     */
    class SelectButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn://底部返回

                    MerchandiseListActivity.this.finish();

                    break;
                case R.id.sell_sort:


                    try{
                        // A sales tap while sell_flag is 0 switches to descending; it also sets
                        // price_flag to 0 so the next price tap starts with ascending.
                        if (sell_flag == 0) {
                            sell_flag = 1;
                            price_flag = 0;
                            initArrows();
                            sell_sort_text.setTextColor(getResources().getColor(R.color.cor1));
                            sell_down_image.setImageResource(R.drawable.arrows_down_red);
                            productSrot = "salesDesc";

                            pageNum = 1;
                            loadData(pageNum, true);

                            UmengUtil.umengMobclick(MerchandiseListActivity.this, "销量倒序", "product_sort");

                        } else if (sell_flag == 1) {
                            // Switches to ascending sales and leaves price_flag unchanged.
                            sell_flag = 0;
                            initArrows();
                            sell_sort_text.setTextColor(getResources().getColor(R.color.cor1));
                            sell_up_image.setImageResource(R.drawable.arrows_up_red);
                            productSrot = "salesAsc";

                            pageNum = 1;
                            loadData(pageNum, true);
                            UmengUtil.umengMobclick(MerchandiseListActivity.this, "销量正序", "product_sort");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    break;
                case R.id.price_sort:
                    // Switches to ascending price, and sets sell_flag to 0 so the next sales tap
                    // goes back to descending.
                    if (price_flag == 0) {
                        price_flag = 1;
                        sell_flag = 0;
                        initArrows();
                        price_sort_text.setTextColor(getResources().getColor(R.color.cor1));
                        price_up_image.setImageResource(R.drawable.arrows_up_red);
                        productSrot = "priceAsc";

                        pageNum = 1;
                        loadData(pageNum, true);
                        UmengUtil.umengMobclick(MerchandiseListActivity.this, "价格正序", "product_sort");
                    } else if (price_flag == 1) {
                        initArrows();
                        price_flag = 0;
                        price_sort_text.setTextColor(getResources().getColor(R.color.cor1));
                        price_down_image
                                .setImageResource(R.drawable.arrows_down_red);
                        productSrot = "priceDesc";

                        pageNum = 1;
                        loadData(pageNum, true);
                        UmengUtil.umengMobclick(MerchandiseListActivity.this, "价格倒序", "product_sort");
                    }
                    break;
                case R.id.filtrate_view:

                    try{
                        // The menu opens only when it is hidden. Before opening, the committed
                        // filters are copied into the working state: the attribute map, a copy of
                        // the vehicle, the stock/reserve value, the button states and the
                        // attribute list. Edits then stay in the working copies until confirmed.
                        if(menuLayout.getVisibility()==View.GONE){
                            temporary_map.clear();
                            temporary_map.putAll(prefrence_map);
                            // The copy constructor keeps the preferred bean untouched while the
                            // menu edits the temporary one.
                            productVehicleBeanTemporary = new ProductVehicleBean(productVehicleBeanPrefrence);
                            initMenuHead();
                            editCategoryHead();
                            isReservePrefrence = isReserve;
                            adapterMenu.editData(attributelist);
                            // Each edit call runs setIsReserve, so the intermediate values do not
                            // matter, only the final pair. For example, with isReserve 0, turning
                            // buy on and book off recomputes isReservePrefrence to 0 again.
                            if(isReservePrefrence==0){
                                editSelectButton(menuBuyBtn);
                                editNoSelectButton(menuBookBtn);
                            }else if(isReservePrefrence==1){
                                editNoSelectButton(menuBuyBtn);
                                editSelectButton(menuBookBtn);
                            }else if(isReservePrefrence==2){
                                editSelectButton(menuBuyBtn);
                                editSelectButton(menuBookBtn);
                            }
                            if(promotions){
                                editSelectButton(menuPromotionsBtn);
                            }else{
                                editNoSelectButton(menuPromotionsBtn);
                            }

                            blandLayout.startAnimation(animationShow);
                            blandLayout.setVisibility(View.VISIBLE);

                            menuLayout.startAnimation(animationOpen);
                            menuLayout.setVisibility(View.VISIBLE);
                            UmengUtil.umengMobclick(MerchandiseListActivity.this, "筛选", "product_filter");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    break;
                // Collects the ticked rows in list order, posts them in a ProductMerchandiseSelect
                // event and closes the screen. An empty selection is posted as an empty list.
                case R.id.submitText:
                    try{
                        List<MerchandiselistVO.ProductList> select = new ArrayList<>();
                        for(int i = 0;i<mList.size();i++){
                            if(mList.get(i).isBatchSelect()){
                                select.add(mList.get(i));
                            }
                        }
                        BusProvider.getBus().post(new ProductMerchandiseSelect(select));
                        MerchandiseListActivity.this.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }
    /**
     * Closes panels on back buttons and blank-area taps, and handles the menu's clear and confirm
     * actions.
     */
    class ProductMenuOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){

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
                // Closing with back commits nothing. Working changes stay in temporary_map and are
                // overwritten the next time the filter opens.
                case R.id.menuBack:
                    if(menuLayout.getVisibility()==View.VISIBLE){
                        adapterMenu.notifyDataSetChanged();
                        menuLayout.startAnimation(animationClose);
                        menuLayout.setVisibility(View.GONE);

                        blandLayout.startAnimation(animationHidden);
                        blandLayout.setVisibility(View.GONE);
                    }
                    break;
                // Drops every working attribute choice and restores the first attribute snapshot.
                // The vehicle is reset to the preferred bean, which the vehicle panels have
                // already updated with each pick.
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
                case R.id.menuSureBtn:
                    // Confirming is refused while neither buy nor book is selected.
                    if(isReservePrefrence==3){
                        Toast.makeText(MerchandiseListActivity.this,"请选择现货还是预定",Toast.LENGTH_SHORT).show();
                    }else{
                        menuLayout.startAnimation(animationClose);
                        menuLayout.setVisibility(View.GONE);

                        blandLayout.startAnimation(animationHidden);
                        blandLayout.setVisibility(View.GONE);

                        // Commits the working choices: the attribute map, its JSON, the
                        // stock/reserve value, promotions and the vehicle. It then reloads page
                        // one. An empty map serializes to "{}", which is not empty, so loadData's
                        // guard keeps it and does not fall back to the launch keys.
                        prefrence_map.clear();
                        prefrence_map.putAll(temporary_map);
                        temporary_map.clear();
                        attrsJson = gson.toJson(prefrence_map);
                        pageNum = 1;
                        isReserve = isReservePrefrence;
                        promotions = menuPromotionsBtn.isSelected();
                        productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                        loadData(pageNum,true);//刷新界面

                    }

                    break;
            }
        }
    }

    /**
     * Back closes the top open layer first, in the order item panel, category panel, vehicle
     * panel, then the filter menu. Only when none is open does back reach the default handling.
     * Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if(i==KeyEvent.KEYCODE_BACK){
            if(itemLayout.getVisibility()==View.VISIBLE){
                itemLayout.startAnimation(animationClose);
                itemLayout.setVisibility(View.GONE);
                return false;
            }
            if(categoryLayout.getVisibility()==View.VISIBLE){
                categoryLayout.startAnimation(animationClose);
                categoryLayout.setVisibility(View.GONE);
                return false;
            }
            if(vehicleLayout.getVisibility()==View.VISIBLE){
                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                return false;
            }
            if(menuLayout.getVisibility()==View.VISIBLE){
                menuLayout.startAnimation(animationClose);
                menuLayout.setVisibility(View.GONE);

                blandLayout.startAnimation(animationHidden);
                blandLayout.setVisibility(View.GONE);
                return false;
            }
            return super.onKeyDown(i, keyEvent);
        }
        return false;
    }

    /**
     * Maps the buy and book buttons to isReservePrefrence: both on gives 2, buy only 0, book only
     * 1, and neither 3.
     */
    private void setIsReserve(){
        if(menuBuyBtn.isSelected()&&menuBookBtn.isSelected()){
            isReservePrefrence=2;
        }else if(menuBuyBtn.isSelected()){
            isReservePrefrence=0;
        }else if(menuBookBtn.isSelected()){
            isReservePrefrence=1;
        }else{
            isReservePrefrence=3;
        }
    }

    //侧滑菜单方式展示筛选条件，isBack为true时从属性子菜单返回
    private void initMenu(boolean isBack){
        if(menuHead==null){
            menuHead = LayoutInflater.from(MerchandiseListActivity.this).inflate(R.layout.layout_merchandise_menu_head, null);
            menuBuyBtn = (Button)menuHead.findViewById(R.id.menuBuyBtn);
            menuBookBtn = (Button)menuHead.findViewById(R.id.menuBookBtn);
            menuBuyBtn.setOnClickListener(new MenuOnclickListener());
            menuBookBtn.setOnClickListener(new MenuOnclickListener());
        }
        if(!isBack){
            // Creates a new working map and a new adapterMenu bound to it, separate from the
            // adapters built in initUI.
            temporary_map = new HashMap<>(prefrence_map);
            isReservePrefrence = isReserve;
            if(isReservePrefrence==0){
                editSelectButton(menuBuyBtn);
                editNoSelectButton(menuBookBtn);
            }else if(isReservePrefrence==1){
                editNoSelectButton(menuBuyBtn);
                editSelectButton(menuBookBtn);
            }else if(isReservePrefrence==2){
                editSelectButton(menuBuyBtn);
                editSelectButton(menuBookBtn);
            }
        }
        mDrawer.setMenuView(R.layout.activity_merchandise_list_menudrawer_main);
        attribute = (ListView) mDrawer.getMenuView().findViewById(R.id.attribute);
        adapterMenu = new MerchandiseMDMenuAdapter(MerchandiseListActivity.this, attributelist, temporary_map);
        attribute.setAdapter(adapterMenu);
        attribute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mDrawer.setMenuView(R.layout.activity_merchandise_list_menudrawer_item);
                ((TextView) mDrawer.getMenuView().findViewById(R.id.titleText)).setText(attributelist.get(position).getAttributeName());
                attribute_item = (ListView) mDrawer.getMenuView().findViewById(R.id.attribute_item);
                adapterItem = new MerchandiseMDItemAdapter(MerchandiseListActivity.this, attributelist.get(position), -1, temporary_map);
                attribute_item.setAdapter(adapterItem);
                attribute_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> itemParent, View itemView, int itemPosition, long itemId) {
                        temporary_map.put(attributelist.get(position).getAttributeId(),
                                attributelist.get(position).getAttValueList().get(itemPosition).getAttValueId());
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
        ((Button) mDrawer.getMenuView().findViewById(R.id.sureBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isReservePrefrence!=3){
                    prefrence_map = new HashMap<>(temporary_map);
                    temporary_map = new HashMap<>();
                    mDrawer.closeMenu();
                    attrsJson = gson.toJson(prefrence_map);
                    pageNum = 1;
                    isReserve = isReservePrefrence;
                    loadData(pageNum, true);
                }else{
                    Toast.makeText(MerchandiseListActivity.this,"请选择现货还是预定",Toast.LENGTH_SHORT).show();
                }
            }
        });
        mDrawer.openMenu();
    }

    /**
     * The search key is passed as a plain string under the goodsList key, and the search type
     * falls back to word when none was given.
     */
    private void toSearchActivity(){
        Intent intent = new Intent(MerchandiseListActivity.this, SearchActivity.class);
        if (goodsListParcelable.getSearchKey() != null) {
            intent.putExtra("goodsList", goodsListParcelable.getSearchKey());
        }
        if(searchType != null){
            intent.putExtra("searchType",searchType);
        }else{
            intent.putExtra("searchType","word");
        }

        startActivity(intent);
        UmengUtil.umengMobclick(MerchandiseListActivity.this, "搜索-商品列表界面", "search_productlist");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * These fields are declared here but are assigned in initUI along with the other views.
     */
    private ListView menuListView;
    private LinearLayout itemLayout;
    private LinearLayout vehicleLayout;



    /**
     * Each vehicle row opens the shared vehicle panel with that level's title, clears the previous
     * list and fetches the entries for that level. Each fetch uses the levels above it from the
     * temporary bean.
     */
    class VehicleOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.makeLayout:
                    vehicleText.setText("汽车品牌");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListMakes();
                    UmengUtil.umengMobclick(MerchandiseListActivity.this,"商品列表-筛选-车型-品牌", "product_vehicle_make");
                    break;
                case R.id.modelLayout:
                    vehicleText.setText("车型");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListModels();
                    UmengUtil.umengMobclick(MerchandiseListActivity.this,"商品列表-筛选-车型-车型", "product_vehicle_model");
                    break;
                case R.id.yearLayout:
                    vehicleText.setText("年款/型号");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListYears();
                    UmengUtil.umengMobclick(MerchandiseListActivity.this,"商品列表-筛选-车型-年款", "product_vehicle_year");
                    break;
                case R.id.engineLayout:
                    vehicleText.setText("排量");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListEngines();
                    UmengUtil.umengMobclick(MerchandiseListActivity.this,"商品列表-筛选-车型-排量", "product_vehicle_engine");
                    break;
                case R.id.transmissionLayout:
                    vehicleText.setText("变速箱");
                    vehicleLayout.startAnimation(animationOpen);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    merchandiseMDVehicleAdapter.clearData();
                    getListTransmissions();
                    UmengUtil.umengMobclick(MerchandiseListActivity.this,"商品列表-筛选-车型-变速箱", "product_vehicle_transmission");
                    break;
            }
        }
    }

    /**
     * Opens the category panel with the server's category tree, expanding the group that holds the
     * current pick.
     */
    class CategoryHeadOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.categoryHeadLayout:
                    showCategoryListView(attValueListsCategory);
                    UmengUtil.umengMobclick(MerchandiseListActivity.this, "分类", "product_category");
                    break;
            }
        }
    }

    //获取品牌列表
    private void getListMakes(){

        Map<String,Object> data = new HashMap<>();
        data.put("isUsedaa",1);
        LogUtil.log(data.toString());
        RestRequest.Builder<VehicleMakeProductVO> requestBuilder = new RestRequest.Builder<>();
        requestBuilder.url("https://www.autoparts.example/api/shop/vehicle/listMakes.jhtml").method(2)
                .params(data).clazz(VehicleMakeProductVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<VehicleMakeProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleMakeProductVO baseVO) {
                if(baseVO.isSuccess()){
                    List<VehicleMakeProductVO.VehicleMakeProduct> products = baseVO.getData();
                    updateListMakes(products);
                }else{
                    Toast.makeText(MerchandiseListActivity.this,baseVO.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MerchandiseListActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * 更新显示车辆品牌
     * @param list
     */
    private void updateListMakes(List<VehicleMakeProductVO.VehicleMakeProduct> list){
        List<ProductItemBean> TempList = new ArrayList<>();
        for(int i = 0;i<list.size();i++){
            VehicleMakeProductVO.VehicleMakeProduct product = list.get(i);
            ProductItemBean tempProduct = new ProductItemBean();
            tempProduct.setId(product.getId());
            tempProduct.setName(product.getPinyinInitial()+"-"+product.getName());
            TempList.add(tempProduct);
        }
        merchandiseMDVehicleAdapter.editData(TempList,productVehicleBeanTemporary.getMakeId(),null);
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean itemBean = merchandiseMDVehicleAdapter.getItem(position);
                productVehicleBeanTemporary.setMakeId(itemBean.getId());
                // The stored make name is the dashed label from the list, and that label is what
                // initMenuHead later shows.
                productVehicleBeanTemporary.setMakeName(itemBean.getName());
                productVehicleBeanTemporary.setModelId(-1);
                productVehicleBeanTemporary.setModelName("");
                productVehicleBeanTemporary.setYear("不限");
                productVehicleBeanTemporary.setEngineId(-1);
                productVehicleBeanTemporary.setEngineCapacity("");
                productVehicleBeanTemporary.setTransmissionId(-1);
                productVehicleBeanTemporary.setTransmissionName("");
                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();
                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(MerchandiseListActivity.this, itemBean.getName(), "product_vehicle_make_select");
            }
        });

    }
    //获取车辆型号列表
    private void getListModels(){

        Map<String,Object> data = new HashMap<>();
        data.put("isUsedaa", 1);
        // Models are fetched for the make in the temporary bean.
        data.put("makeId",productVehicleBeanTemporary.getMakeId());
        LogUtil.log(data.toString());
        RestRequest.Builder<VehicleModelProductVO> requestBuilder = new RestRequest.Builder<>();
        requestBuilder.url("https://www.autoparts.example/api/shop/vehicle/listModels.jhtml").method(2)
                .params(data).clazz(VehicleModelProductVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<VehicleModelProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleModelProductVO baseVO) {
                if(baseVO.isSuccess()){
                    List<VehicleModelProductVO.VehicleModelProduct> products = baseVO.getData();
                    updateListModel(products);
                }else{
                    Toast.makeText(MerchandiseListActivity.this,baseVO.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MerchandiseListActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * 更新显示车辆型号
     * @param list
     */
    private void updateListModel(List<VehicleModelProductVO.VehicleModelProduct> list){
        List<ProductItemBean> TempList = new ArrayList<>();
        for(int i = 0;i<list.size();i++){
            VehicleModelProductVO.VehicleModelProduct product = list.get(i);
            ProductItemBean tempProduct = new ProductItemBean();
            tempProduct.setId(product.getId());
            // The first model keeps its plain name, and every later one is prefixed with its
            // manufacturer in brackets, for example "[M]X".
            if(i==0)
                tempProduct.setName(product.getName());
            else
                tempProduct.setName("["+product.getManufacturer()+"]"+product.getName());
            TempList.add(tempProduct);
        }
        merchandiseMDVehicleAdapter.editData(TempList,productVehicleBeanTemporary.getModelId(),null);
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean itemBean = merchandiseMDVehicleAdapter.getItem(position);
                // Picking a model keeps the make, resets year, engine and transmission, and copies
                // the result into the preferred bean at once.
                productVehicleBeanTemporary.setModelId(itemBean.getId());
                productVehicleBeanTemporary.setModelName(itemBean.getName());
                productVehicleBeanTemporary.setYear("不限");
                productVehicleBeanTemporary.setEngineId(-1);
                productVehicleBeanTemporary.setEngineCapacity("");
                productVehicleBeanTemporary.setTransmissionId(-1);
                productVehicleBeanTemporary.setTransmissionName("");
                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();
                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(MerchandiseListActivity.this, itemBean.getName(), "product_vehicle_model_select");
            }
        });

    }
    //获取年款列表
    private void getListYears(){

        Map<String,Object> data = new HashMap<>();
        // Years are fetched for the make and model in the temporary bean.
        data.put("makeId",productVehicleBeanTemporary.getMakeId());
        data.put("modelId",productVehicleBeanTemporary.getModelId());

        LogUtil.log(data.toString());
        RestRequest.Builder<VehicleYearProductVO> requestBuilder = new RestRequest.Builder<>();
        requestBuilder.url("https://www.autoparts.example/api/shop/vehicle/listYears.jhtml").method(2)
                .params(data).clazz(VehicleYearProductVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<VehicleYearProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleYearProductVO baseVO) {
                if(baseVO.isSuccess()){
                    List<VehicleYearProductVO.VehicleYearProduct> products = baseVO.getData();
                    updateListYear(products);
                }else{
                    Toast.makeText(MerchandiseListActivity.this,baseVO.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MerchandiseListActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * 更新显示年款
     * @param list
     */
    private void updateListYear(List<VehicleYearProductVO.VehicleYearProduct> list){
        List<ProductItemBean> TempList = new ArrayList<>();
        for(int i = 0;i<list.size();i++){
            VehicleYearProductVO.VehicleYearProduct product = list.get(i);
            ProductItemBean tempProduct = new ProductItemBean();
            // Year entries carry no id. The adapter receives the current year string instead of an
            // id to mark the selection.
            tempProduct.setName(product.getYear());
            TempList.add(tempProduct);
        }
        merchandiseMDVehicleAdapter.editData(TempList,null,productVehicleBeanTemporary.getYear());
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean itemBean = merchandiseMDVehicleAdapter.getItem(position);
                // Picking a year resets engine and transmission and copies the result into the
                // preferred bean. The chosen year string then becomes a segment of the fitVehicle
                // path.
                productVehicleBeanTemporary.setYear(itemBean.getName());
                productVehicleBeanTemporary.setEngineId(-1);
                productVehicleBeanTemporary.setEngineCapacity("");
                productVehicleBeanTemporary.setTransmissionId(-1);
                productVehicleBeanTemporary.setTransmissionName("");
                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();
                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(MerchandiseListActivity.this, itemBean.getName(), "product_vehicle_year_select");
            }
        });

    }

    //获取排量列表
    private void getListEngines(){

        Map<String,Object> data = new HashMap<>();
        // Engines are fetched for the model and year in the temporary bean; the make is not sent.
        data.put("modelId", productVehicleBeanTemporary.getModelId());
        data.put("year", productVehicleBeanTemporary.getYear());
        LogUtil.log(data.toString());
        RestRequest.Builder<VehicleEngineProductVO> requestBuilder = new RestRequest.Builder<>();
        requestBuilder.url("https://www.autoparts.example/api/shop/vehicle/listEngines.jhtml").method(2)
                .params(data).clazz(VehicleEngineProductVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<VehicleEngineProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleEngineProductVO baseVO) {
                if(baseVO.isSuccess()){
                    List<VehicleEngineProductVO.VehicleEngineProduct> products = baseVO.getData();
                    updateListEngine(products);
                }else{
                    Toast.makeText(MerchandiseListActivity.this,baseVO.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MerchandiseListActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * 更新显示排量选择
     * @param list
     */
    private void updateListEngine(List<VehicleEngineProductVO.VehicleEngineProduct> list){
        List<ProductItemBean> TempList = new ArrayList<>();
        for(int i = 0;i<list.size();i++){
            VehicleEngineProductVO.VehicleEngineProduct product = list.get(i);
            ProductItemBean tempProduct = new ProductItemBean();
            tempProduct.setId(product.getEngineId());
            tempProduct.setName(product.getCapacity());
            TempList.add(tempProduct);
        }
        merchandiseMDVehicleAdapter.editData(TempList,productVehicleBeanTemporary.getEngineId(),null);
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean itemBean = merchandiseMDVehicleAdapter.getItem(position);
                // Picking an engine stores its id and capacity label, resets the transmission and
                // copies the result into the preferred bean.
                productVehicleBeanTemporary.setEngineId(itemBean.getId());
                productVehicleBeanTemporary.setEngineCapacity(itemBean.getName());
                productVehicleBeanTemporary.setTransmissionId(-1);
                productVehicleBeanTemporary.setTransmissionName("");
                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();
                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(MerchandiseListActivity.this, itemBean.getName(), "product_vehicle_engine_select");
            }
        });

    }
    //获取变速箱列表
    private void getListTransmissions(){

        Map<String,Object> data = new HashMap<>();
        // Transmissions are fetched for the model, year and engine in the temporary bean.
        data.put("modelId", productVehicleBeanTemporary.getModelId());
        data.put("year", productVehicleBeanTemporary.getYear());
        data.put("engineId", productVehicleBeanTemporary.getEngineId());
        LogUtil.log(data.toString());
        RestRequest.Builder<VehicleTransmissionProductVO> requestBuilder = new RestRequest.Builder<>();
        requestBuilder.url("https://www.autoparts.example/api/shop/vehicle/listTransmissions.jhtml").method(2)
                .params(data).clazz(VehicleTransmissionProductVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<VehicleTransmissionProductVO>() {
            @Override
            public void onStart() {
                vehicleLoadingLayout.setVisibility(View.VISIBLE);
                vehicleListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VehicleTransmissionProductVO baseVO) {
                if(baseVO.isSuccess()){
                    List<VehicleTransmissionProductVO.VehicleTransmissionProduct> products = baseVO.getData();
                    updateListTransmission(products);
                }else{
                    Toast.makeText(MerchandiseListActivity.this,baseVO.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MerchandiseListActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                vehicleLoadingLayout.setVisibility(View.GONE);
                vehicleListView.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * 更新显示变速箱选择
     * @param list
     */
    private void updateListTransmission(List<VehicleTransmissionProductVO.VehicleTransmissionProduct> list){
        List<ProductItemBean> TempList = new ArrayList<>();
        for(int i = 0;i<list.size();i++){
            VehicleTransmissionProductVO.VehicleTransmissionProduct product = list.get(i);
            ProductItemBean tempProduct = new ProductItemBean();
            tempProduct.setId(product.getTransmissionId());
            tempProduct.setName(product.getName());
            TempList.add(tempProduct);
        }
        merchandiseMDVehicleAdapter.editData(TempList,productVehicleBeanTemporary.getTransmissionId(),null);
        vehicleListView.setAdapter(merchandiseMDVehicleAdapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductItemBean itemBean = merchandiseMDVehicleAdapter.getItem(position);
                // The transmission is the last level, so picking one only sets it and copies the
                // bean into the preferred bean.
                productVehicleBeanTemporary.setTransmissionId(itemBean.getId());
                productVehicleBeanTemporary.setTransmissionName(itemBean.getName());
                productVehicleBeanPrefrence = new ProductVehicleBean(productVehicleBeanTemporary);
                initMenuHead();
                vehicleLayout.startAnimation(animationClose);
                vehicleLayout.setVisibility(View.GONE);
                UmengUtil.umengMobclick(MerchandiseListActivity.this, itemBean.getName(), "product_vehicle_transmission_select");
            }
        });

    }

    //获取属性
    private void getListAttribute(String categoryId){

        Map<String,Object> data = new HashMap<>();
        data.put("categoryId",categoryId);
        if(!TextUtils.isEmpty(getFitVehicle())){
            data.put("fitVehicle",getFitVehicle());
        }
        LogUtil.log(data.toString());
        RestRequest.Builder<MerchandiselistVO> requestBuilder = new RestRequest.Builder<>();
        requestBuilder.url("https://www.autoparts.example/api/products/findAttributeByCategory.jhtml").method(2)
                .params(data).clazz(MerchandiselistVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<MerchandiselistVO>() {
            @Override
            public void onStart() {
                menuListLayout.setVisibility(View.GONE);
                menuLoadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(MerchandiselistVO baseVO) {
                if(baseVO.isSuccess()){
                    MerchandiselistVO.ReProduct requestData = baseVO.getData();
                    getBradnProperty(requestData);
                    List<MerchandiselistVO.Attributelist> list = requestData.getAttributelist();
                    updateAttrbute(list);
                }else{
                    Toast.makeText(MerchandiseListActivity.this,baseVO.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MerchandiseListActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                menuListLayout.setVisibility(View.VISIBLE);
                menuLoadingLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Replaces the menu rows with the attributes of the chosen category and redraws.
     */
    private void updateAttrbute(List<MerchandiselistVO.Attributelist> list){
        adapterMenu.editData(list);
        adapterMenu.notifyDataSetChanged();
    }

    /**
     * The receiver is created and registered only on the first onStart. The null check keeps later
     * stop/start cycles from registering it twice, and onDestroy unregisters it.
     */
    @Override
    public void onStart() {
        if (productListCancelBroadcastReciever == null) {
            productListCancelBroadcastReciever = new ProductListCancelBroadcastReciever();
            IntentFilter filter = new IntentFilter();
            filter.addAction("velrotia.xmall.wenda.add.product");
            registerReceiver(productListCancelBroadcastReciever,filter,null,null);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onStart registered, so the receiver is not leaked after
        // the activity is destroyed.
        unregisterReceiver(productListCancelBroadcastReciever);
        super.onDestroy();
    }
}
