/*
 * Shows a paged, filterable list of bulk products; the user toggles rows on and off and submits
 * the chosen ones to other screens over the event bus. getData sends the page number, keyword,
 * brand, category ids and attribute choices, and updataData merges each accepted page into
 * batchProducts and advances pageNo. A page 1 request restarts the list and bumps
 * requestGeneration, so late replies to older requests are dropped. A slide-in filter menu lists
 * the attributes of the chosen category. A second item panel lists categories, brands or one
 * attribute's values, depending on the mode string handed to its adapter. Filter choices are kept
 * in selectCategoryId, selectBrandId and temporaryMap, and they reach the list when the confirm
 * button or a new search reloads page 1, or when a later page loads at the bottom.
 */
package net.velrotia.xmall.ui.batch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.BatchProductListAdapter;
import net.velrotia.xmall.adapter.BatchProductListItemAdapter;
import net.velrotia.xmall.adapter.BatchProductListMenuAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.BatchProductsSelectedEvent;
import net.velrotia.xmall.bus.event.BatchProductSearchKeyEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BatchProductAttributeVO;
import net.velrotia.xmall.vo.BatchProductBrandVO;
import net.velrotia.xmall.vo.BatchProductCategoryVO;
import net.velrotia.xmall.vo.BatchProductListVO;

public class BatchProductListActivity extends BaseActivity{

    private static final String TAG = BatchProductListActivity.class.getSimpleName();

    @Bind(R.id.productList)
    DropDownListView productList;
    @Bind(R.id.acLoding)
    RelativeLayout loadingLayout;
    @Bind(R.id.noDateLLayout)
    LinearLayout noDateLLayout;
    @Bind(R.id.searchRealLayout)
    LinearLayout searchRealLayout;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.searchBackBtn)
    ImageButton searchBackBtn;
    @Bind(R.id.searchRealEdit)
    EditText searchRealEdit;
    @Bind(R.id.searchText)
    TextView searchText;
    @Bind(R.id.menuLayout)
    LinearLayout menuLayout;
    @Bind(R.id.menuBlankLayout)
    LinearLayout menuBlankLayout;
    @Bind(R.id.menuToolbar)
    RelativeLayout menuToolbar;
    @Bind(R.id.menuBack)
    ImageButton menuBack;
    @Bind(R.id.clearMenuText)
    TextView clearMenuText;
    @Bind(R.id.menuListView)
    ListView menuListView;
    @Bind(R.id.menuSureBtn)
    Button menuSureBtn;
    @Bind(R.id.menuListLayout)
    LinearLayout menuListLayout;
    @Bind(R.id.menuLoadingLayout)
    LinearLayout menuLoadingLayout;
    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    @Bind(R.id.itemBlankLayout)
    LinearLayout itemBlankLayout;
    @Bind(R.id.itemToolbar)
    RelativeLayout itemToolbar;
    @Bind(R.id.itemText)
    TextView itemText;
    @Bind(R.id.item_back)
    ImageButton item_back;
    @Bind(R.id.itemListView)
    ListView itemListView;
    @Bind(R.id.itemLoadingLayout)
    LinearLayout itemLoadingLayout;
    @Bind(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @Bind(R.id.categoryBlankLayout)
    LinearLayout categoryBlankLayout;
    @Bind(R.id.categoryToolbar)
    RelativeLayout categoryToolbar;
    @Bind(R.id.categoryText)
    TextView categoryText;
    @Bind(R.id.category_back)
    ImageButton category_back;
    @Bind(R.id.categoryListView)
    ExpandableListView categoryListView;
    @Bind(R.id.categoryLoadingLayout)
    LinearLayout categoryLoadingLayout;
    @Bind(R.id.filtrateText)
    TextView filtrateText;
    @Bind(R.id.blandLayout)
    LinearLayout blandLayout;
    @Bind(R.id.submitText)
    TextView submitText;

    private Gson gson;
    private InputMethodManager imm;
    private BatchProductListAdapter batchProductListAdapter;
    private BatchProductListMenuAdapter batchProductListMenuAdapter;
    private BatchProductListItemAdapter batchProductListItemAdapter;
    private Context context;
    /**
     * Rows shown by the product adapter. A tap flips a row's batch-select flag, and the submit
     * button collects the flagged rows.
     */
    private List<BatchProductListVO.BatchProduct> batchProducts;
    /**
     * productCategories holds the attribute rows of the filter menu and is filled by
     * updateMenuData. productCategorieList holds the item panel's rows, which are categories,
     * brands or one attribute's values, depending on the mode last passed to editIsCategory.
     */
    private List<BatchProductCategoryVO.ProductCategory>productCategories,productCategorieList;
    private View menuHead;
    private RelativeLayout categoryHeadLayout,brandHeadLayout;
    private TextView categoryNameText,brandNameText;
    /**
     * True while a load will replace the whole list. During such a load onStart hides the list
     * behind the loading layout, and a failure shows the empty layout instead of finishing the
     * bottom loader. It is set again by every page 1 reload and cleared once a page is accepted.
     */
    private boolean isFirst = true;
    /**
     * The next page to request. It is reset to 1 by each reload and grows by one after each
     * accepted response, so once page 1 arrives the bottom listener asks for page 2.
     */
    private int pageNo = 1;
    /**
     * Grows with every page 1 request. Responses from an earlier generation are ignored.
     */
    private int requestGeneration;
    private String keyword;//搜索关键词
    private String userid;
    /**
     * Chosen attribute values, keyed by attribute id and holding a value id. An entry whose value
     * is "-1" stays in the map but is left out of the request. The clear button empties the map,
     * and so does each successful category load.
     */
    private Map<String,String>temporaryMap;
    private Animation animationOpen, animationClose,animationShow,animationHidden;//动画执行

    /**
     * "-1" marks no choice. A category id of "-1" falls back to the intent's categoryIds, a brand
     * id of "-1" sends no brand, and either one greys its header text.
     */
    private String selectCategoryId = "-1",selectCategoryName = "全部"
            ,selectBrandId = "-1",selectBrandName = "全部";

    //外层的category字符串
    private String categoryStr;
    /**
     * Category ids supplied by the launching intent; they are sent as productCategoryIds whenever
     * no single category is chosen.
     */
    private String categoryIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_product_list);
        // Registered so onBatchDetailCreateSearchKeyEvent receives BatchProductSearchKeyEvent events. This is
        // undone in onDestroy.
        BusProvider.getBus().register(this);
        initBackBtn();
        // Binding comes after setContentView so the ids can be found in the layout, and initUI
        // runs after bind because it uses every bound field.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI(){
        gson = new Gson();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // categoryStr selects which category set getCategory fetches for the item panel, while
        // categoryIds is the default category filter for products and brands.
        categoryStr = getIntent().getStringExtra("categoryStr");
        categoryIds = getIntent().getStringExtra("categoryIds");
        context = this;
        // Reaching the bottom of the list loads pageNo with the current filters; a "-1" brand
        // becomes null and a "-1" category becomes categoryIds, as getData expects.
        productList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(pageNo,temporaryMap,selectBrandId.equals("-1")?null:selectBrandId,
                        selectCategoryId.equals("-1")?categoryIds:selectCategoryId);
            }
        });
        batchProducts = new ArrayList<BatchProductListVO.BatchProduct>();
        temporaryMap = new HashMap<String,String>();
        batchProductListAdapter = new BatchProductListAdapter(context,batchProducts);
        productList.setAdapter(batchProductListAdapter);
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row flips its selection flag, and the adapter is refreshed so the row
                // redraws.
                if ( batchProducts.get(position).isBatchSelect()){
                    batchProducts.get(position).setBatchSelect(false);
                }else {
                    batchProducts.get(position).setBatchSelect(true);
                }
                batchProductListAdapter.notifyDataSetChanged();
            }
        });
        // The stored user id as a string, or "0" when none is saved; it goes with every product
        // request.
        userid = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId",0));

        // This header holds the category and brand rows. Because it is a header of menuListView,
        // it takes position 0 and pushes every attribute row down by one.
        menuHead = LayoutInflater.from(this).inflate(R.layout.layout_batch_product_menu_head,null);
        categoryHeadLayout = (RelativeLayout) menuHead.findViewById(R.id.categoryHeadLayout);
        categoryNameText = (TextView) menuHead.findViewById(R.id.categoryNameText);
        brandHeadLayout = (RelativeLayout) menuHead.findViewById(R.id.brandHeadLayout);
        brandNameText = (TextView) menuHead.findViewById(R.id.brandNameText);
        categoryHeadLayout.setOnClickListener(new BatchProductListMenuOnClickListener());
        brandHeadLayout.setOnClickListener(new BatchProductListMenuOnClickListener());
        submitText.setOnClickListener(new BatchProductListMenuOnClickListener());
        menuListView.addHeaderView(menuHead);
        productCategories = new ArrayList<BatchProductCategoryVO.ProductCategory>();
        batchProductListMenuAdapter = new BatchProductListMenuAdapter(context,productCategories);
        menuListView.setAdapter(batchProductListMenuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so attribute rows map to adapter index position-1. For
                // example, tapping position 3 opens the item panel, in attr mode, with the values
                // of the attribute at index 2, and passes along the value already stored for that
                // attribute id in temporaryMap.
                if ( position != 0 ){
                    BatchProductCategoryVO.ProductCategory productCategory =  batchProductListMenuAdapter.getItem(position-1);
                    itemLayout.startAnimation(animationOpen);
                    itemLayout.setVisibility(View.VISIBLE);
                    itemText.setText(productCategory.getName());
                    productCategorieList.clear();
                    productCategorieList.addAll(productCategory.getValues());
                    batchProductListItemAdapter.editIsCategory("attr",String.valueOf(productCategory.getId()),temporaryMap.get(String.valueOf(productCategory.getId())));
                    batchProductListItemAdapter.notifyDataSetChanged();
                    /**
                     * 添加动画 执行结束监听
                     */
                    animationOpen.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animationOpen.setAnimationListener(null);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });
        menuBlankLayout.setOnClickListener(new BatchProductListMenuOnClickListener());
        menuToolbar.setOnClickListener(null);
        menuBack.setOnClickListener(new BatchProductListMenuOnClickListener());
        clearMenuText.setOnClickListener(new BatchProductListMenuOnClickListener());
        menuSureBtn.setOnClickListener(new BatchProductListMenuOnClickListener());

        itemBlankLayout.setOnClickListener(new BatchProductListMenuOnClickListener());
        itemToolbar.setOnClickListener(null);
        item_back.setOnClickListener(new BatchProductListMenuOnClickListener());
        productCategorieList = new ArrayList<BatchProductCategoryVO.ProductCategory>();
        batchProductListItemAdapter = new BatchProductListItemAdapter(context,productCategorieList);
        itemListView.setAdapter(batchProductListItemAdapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BatchProductCategoryVO.ProductCategory productCategory = batchProductListItemAdapter.getItem(position);
                // Rows count only while the item panel is open, and the adapter's mode string
                // decides what the tapped row stands for.
                if ( itemLayout.getVisibility() == View.VISIBLE ){
                    if ( batchProductListItemAdapter.getIsCategory().equals("category")){
                        itemLayout.startAnimation(animationClose);
                        itemLayout.setVisibility(View.GONE);
                        // Category mode stores the choice and shows its name, greyed for a "-1"
                        // row and coloured otherwise. It then loads that category's attributes
                        // into the menu list.
                        selectCategoryId = String.valueOf(productCategory.getId());
                        selectCategoryName = productCategory.getName();
                        categoryNameText.setText(selectCategoryName);
                        if (TextUtils.equals("-1",selectCategoryId)){
                            categoryNameText.setTextColor(getResources().getColor(R.color.cor6));
                        }else {
                            categoryNameText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }
                        // getCategoryItem replaces productCategories, so the previous category's
                        // attribute rows go away; their stored values were already dropped from
                        // temporaryMap when the category list loaded.
                        getCategoryItem(String.valueOf(productCategory.getId()));
                    }else if ( batchProductListItemAdapter.getIsCategory().equals("attr")){
                        itemLayout.startAnimation(animationClose);
                        itemLayout.setVisibility(View.GONE);
                        // Attr mode records the value id under the attribute id the adapter was
                        // opened with. For example, attribute 12 with value 34 stores 12 to 34,
                        // which getData later sends as attr_12=34. The menu adapter then receives
                        // the map so it can show the choice.
                        temporaryMap.put(batchProductListItemAdapter.getAttributeId(),String.valueOf(productCategory.getId()));
                        batchProductListMenuAdapter.setMap(temporaryMap);
                        batchProductListMenuAdapter.notifyDataSetChanged();
                    }else if ( batchProductListItemAdapter.getIsCategory().equals("brand")){
                        itemLayout.startAnimation(animationClose);
                        itemLayout.setVisibility(View.GONE);
                        // Brand mode stores the chosen brand; choosing a "-1" row removes the
                        // brand filter on the next reload.
                        selectBrandId = String.valueOf(productCategory.getId());
                        selectBrandName = productCategory.getName();
                        brandNameText.setText(selectBrandName);
                        if (TextUtils.equals("-1",selectBrandId)){
                            brandNameText.setTextColor(getResources().getColor(R.color.cor6));
                        }else {
                            brandNameText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }
                    }
                }
            }
        });

        categoryBlankLayout.setOnClickListener(new BatchProductListMenuOnClickListener());
        category_back.setOnClickListener(new BatchProductListMenuOnClickListener());

        animationOpen = AnimationUtils.loadAnimation(this,R.anim.menu_view_open);
        animationClose = AnimationUtils.loadAnimation(this,R.anim.menu_view_close);
        animationShow = AnimationUtils.loadAnimation(this,R.anim.view_show);
        animationHidden = AnimationUtils.loadAnimation(this,R.anim.view_hidden);

        filtrateText.setOnClickListener(new BatchProductListMenuOnClickListener());

        searchEdit.setOnClickListener(new BatchProductListMenuOnClickListener());
        searchRealLayout.setOnClickListener(null);
        searchBackBtn.setOnClickListener(new BatchProductListMenuOnClickListener());
        searchText.setOnClickListener(new BatchProductListMenuOnClickListener());

        // First load: selectCategoryId is still "-1" at this point, so categoryIds is sent, with
        // no brand and no keyword.
        getData(pageNo,temporaryMap,null,selectCategoryId.equals("-1")?categoryIds:selectCategoryId);
    }


    /**
     * Builds and sends the product search. The user id, page number and category ids are always
     * included. Each attribute value that is not "-1" adds an attr_ entry, while brandId and
     * keyword are added only when non-empty. Callers convert the "-1" sentinels before calling,
     * passing null for no brand.
     */
    private void getData(int pageNumber, Map<String,String>attr,String brandId,String categoryIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberUserId", userid);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("productCategoryIds",categoryIds);
        if ( !attr.isEmpty() ){
            for ( Map.Entry<String,String>entry : attr.entrySet() ){
                if ( !TextUtils.equals("-1",entry.getValue())){
                    params.put("attr_"+entry.getKey(),entry.getValue());
                }
            }
        }
        if ( !TextUtils.isEmpty(brandId) ){
            params.put("brandId",brandId);
        }

        if (!TextUtils.isEmpty(keyword)){
            params.put("keyword", keyword);
        }
        if (pageNumber == 1) {
            requestGeneration++;
        }
        // Each request captures the generation current when it was sent. Page 2 and later do not
        // bump it, so a next-page request made before a reload is dropped as well. For example, if
        // a slow page 1 request holds generation 1 and a search raises the counter to 2, the
        // generation 1 reply returns early.
        final int generation = requestGeneration;
        RestRequest<BatchProductListVO> productRequest = new RestRequest.Builder<BatchProductListVO>()
                .url("https://www.mall.example/api/bulk/products/search.jhtml")
                .method(2)
                .params(params)
                .clazz(BatchProductListVO.class)
                .flag(TAG)
                .setContext(context).build();
        productRequest.request(new RestCallback<BatchProductListVO>() {
            @Override
            public void onStart() {
                // Only full reloads swap the list for the loading layout; next-page loads keep the
                // list on screen.
                if (isFirst) {
                    productList.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    noDateLLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(BatchProductListVO response) {
                // A stale reply returns before it touches any view or field, so pageNo and isFirst
                // are left as they are.
                if (generation != requestGeneration) {
                    return;
                }
                productList.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // When the server reports a failure, the loading layout is hidden and its message
                // is shown, while pageNo, isFirst and the rows stay unchanged.
                if (response.isSuccess()) {
                    updataData(response);
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if (generation != requestGeneration) {
                    return;
                }
                // A failure on the first load swaps the list for the empty layout; on a later
                // page the list stays and the bottom loader is completed.
                if (isFirst) {
                    productList.setVisibility(View.GONE);
                    noDateLLayout.setVisibility(View.VISIBLE);
                } else {
                    productList.onBottomComplete();
                }
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }
        });
    }

    /**
     * Merges one accepted page. When rows are present, page 1 replaces the list and later pages
     * append to it. When rows are null or empty, page 1 empties the list and shows the empty
     * layout, and a later page changes no rows. A missing hasNext is read as no more pages. The
     * bottom loader is completed and pageNo grows each time; for example, an empty page 3 still
     * moves pageNo to 4.
     */
    private void updataData(BatchProductListVO batchProductListVO){

        BatchProductListVO.BatchProductListDetail batchProductListDetail = batchProductListVO.getData();
        if (batchProductListDetail.getProductList().getRows() != null && batchProductListDetail.getProductList().getRows().size() != 0) {
            if (pageNo == 1) {
                batchProducts.clear();
            }
            batchProducts.addAll(batchProductListDetail.getProductList().getRows());
            batchProductListAdapter.notifyDataSetChanged();
        } else {
            if (pageNo == 1) {
                batchProducts.clear();
                batchProductListAdapter.notifyDataSetChanged();
                productList.setVisibility(View.GONE);
                noDateLLayout.setVisibility(View.VISIBLE);
            }
        }
        if (batchProductListDetail.getHasNext() != null) {
            productList.setHasMore(batchProductListDetail.getHasNext());
        } else {
            productList.setHasMore(false);
        }
        productList.onBottomComplete();
        pageNo++;
        if (isFirst)
            isFirst = false;
    }

    /**
     * 获得商品分类;
     */
    private void getCategory(){
        // Loads the category set for categoryStr into the item panel. The spinner replaces the
        // list while the request runs, and onFinish brings the list back.
        String url = String.format("https://www.mall.example/api/bulk/products/categories.jhtml?type=%1$s",categoryStr);
        RestRequest<BatchProductCategoryVO> batchProductCategoryVORestRequest = new RestRequest.Builder<BatchProductCategoryVO>()
                .url(url)
                .method(1)
                .clazz(BatchProductCategoryVO.class)
                .flag(TAG)
                .setContext(context).build();
        batchProductCategoryVORestRequest.request(new RestCallback<BatchProductCategoryVO>() {
            @Override
            public void onStart() {
                itemLoadingLayout.setVisibility(View.VISIBLE);
                itemListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BatchProductCategoryVO response) {

                if ( response.isSuccess() ){
                    updataCategory(response);
                }else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                itemLoadingLayout.setVisibility(View.GONE);
                itemListView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void updataCategory(BatchProductCategoryVO batchProductCategoryVO){
        // Attribute choices belong to a category, so a fresh category list drops them. Rows are
        // appended here because the caller cleared productCategorieList when the open animation
        // ended.
        temporaryMap.clear();
        productCategorieList.addAll(batchProductCategoryVO.getData().getCategories());
        batchProductListItemAdapter.notifyDataSetChanged();
    }

    /**
     * 规格属性;
     * @param productCategoryId 分类id;
     */
    private void getCategoryItem(String productCategoryId){
        // Fetches the attributes of one category into the filter menu, with menuLoadingLayout
        // covering the menu list meanwhile. The id comes from the tapped row and may be "-1".
        String url = String.format("https://www.mall.example/api/bulk/products/attributes.jhtml?productCategoryId=%1$s",productCategoryId);
        RestRequest<BatchProductAttributeVO> batchProductAttributeVORestRequest = new RestRequest.Builder<BatchProductAttributeVO>()
                .url(url)
                .method(1)
                .clazz(BatchProductAttributeVO.class)
                .flag(TAG)
                .setContext(context).build();
        batchProductAttributeVORestRequest.request(new RestCallback<BatchProductAttributeVO>() {
            @Override
            public void onStart() {
                menuLoadingLayout.setVisibility(View.VISIBLE);
                menuListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BatchProductAttributeVO response) {
                if ( response.isSuccess() ){
                    updateMenuData(response);
                }else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                menuLoadingLayout.setVisibility(View.GONE);
                menuListLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void updateMenuData(BatchProductAttributeVO response){
        // Replaces rather than appends, so the menu shows only the attributes of the latest
        // category.
        productCategories.clear();
        productCategories.addAll(response.getData().getAttributes());
        batchProductListMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 获取品牌（因为上一次操作，品牌可能受分类的影响而变化，所以需要重新获取品牌）
     */
    private void getBrandItem(){
        // Brands depend on the category filter, so they are fetched for the chosen category, or
        // for the intent's categoryIds when the choice is "-1".
        String url = String.format("https://www.mall.example/api/bulk/products/brands.jhtml?productCategoryIds=%1$s",TextUtils.equals("-1",selectCategoryId)?categoryIds:selectCategoryId);
        RestRequest<BatchProductBrandVO> batchProductBrandVORestRequest = new RestRequest.Builder<BatchProductBrandVO>()
                .url(url)
                .method(1)
                .clazz(BatchProductBrandVO.class)
                .flag(TAG)
                .setContext(context).build();
        batchProductBrandVORestRequest.request(new RestCallback<BatchProductBrandVO>() {
            @Override
            public void onStart() {
                itemLoadingLayout.setVisibility(View.VISIBLE);
                itemListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BatchProductBrandVO response) {
                if ( response.isSuccess() ){
                    updateMenuBrandData(response);
                }else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                itemLoadingLayout.setVisibility(View.GONE);
                itemListView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void updateMenuBrandData(BatchProductBrandVO response){
        // Replaces the item panel's rows with the brands; the panel's mode was already set to
        // brand before the fetch.
        productCategorieList.clear();
        productCategorieList.addAll(response.getData().getBrands());
        batchProductListItemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer delivers events to this
        // activity once it is destroyed.
        BusProvider.getBus().unregister(this);
    }


    /**
     * Keyword from the bus. A keyword that differs from the current one restarts paging and
     * reloads page 1; TextUtils.equals treats two nulls as equal, so a repeated keyword, null
     * included, is ignored.
     */
    @Subscribe
    public void onBatchDetailCreateSearchKeyEvent(BatchProductSearchKeyEvent nameHolder){
        if ( !TextUtils.equals(keyword,nameHolder.name)){
            pageNo = 1;
            isFirst = true;
            keyword = nameHolder.name;
            getData(pageNo,temporaryMap,selectBrandId.equals("-1")?null:selectBrandId,
                    selectCategoryId.equals("-1")?categoryIds:selectCategoryId);
        }
    }

    /**
     * One listener class serves every clickable view on this screen and dispatches on the view id.
     * Each view gets its own instance, but instances keep no state and act only on the activity's
     * fields.
     */
    class BatchProductListMenuOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.submitText:
                    // Collects the flagged rows across all loaded pages. If there is at least one,
                    // they are posted and the screen closes; otherwise a toast asks for a
                    // selection and the screen stays open.
                    List<BatchProductListVO.BatchProduct>batchProductList = new ArrayList<BatchProductListVO.BatchProduct>();
                    for ( int i=0;i<batchProducts.size();i++ ){
                        if ( batchProducts.get(i).isBatchSelect() ){
                            batchProductList.add(batchProducts.get(i));
                        }
                    }
                    if ( batchProductList.size() > 0  ){
                        BusProvider.getBus().post(new BatchProductsSelectedEvent(batchProductList));
                        finish();
                    }else {
                        Toast.makeText(context,"请最少选择一件商品",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.filtrateText:
                    try {
                        // The menu and its backdrop open together, and only when the menu is
                        // hidden, so repeated taps do not restart the animations.
                        if ( menuLayout.getVisibility() == View.GONE ){
                            blandLayout.startAnimation(animationShow);
                            blandLayout.setVisibility(View.VISIBLE);
                            menuLayout.startAnimation(animationOpen);
                            menuLayout.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case R.id.categoryBlankLayout:
                    // Both the blank area and the back button close the category panel in the same
                    // way.
                    categoryLayout.startAnimation(animationClose);
                    categoryLayout.setVisibility(View.GONE);
                    break;
                case R.id.category_back:
                    categoryLayout.startAnimation(animationClose);
                    categoryLayout.setVisibility(View.GONE);
                    break;
                case R.id.itemBlankLayout:
                    // Blank area and back close the item panel only while it is open, which avoids
                    // playing the close animation on a hidden view.
                    if ( itemLayout.getVisibility() == View.VISIBLE ){
                        itemLayout.startAnimation(animationClose);
                        itemLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.item_back:
                    if ( itemLayout.getVisibility() == View.VISIBLE ){
                        itemLayout.startAnimation(animationClose);
                        itemLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.menuBack:
                    // The menu and its backdrop always close together, mirroring how filtrateText
                    // opens them.
                    if ( menuLayout.getVisibility() == View.VISIBLE ){
                        menuLayout.startAnimation(animationClose);
                        menuLayout.setVisibility(View.GONE);
                        blandLayout.startAnimation(animationHidden);
                        blandLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.menuBlankLayout:
                    if ( menuLayout.getVisibility() == View.VISIBLE ){
                        menuLayout.startAnimation(animationClose);
                        menuLayout.setVisibility(View.GONE);
                        blandLayout.startAnimation(animationHidden);
                        blandLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.menuSureBtn:
                    if ( menuLayout.getVisibility() == View.VISIBLE ){
                        menuLayout.startAnimation(animationClose);
                        menuLayout.setVisibility(View.GONE);
                        blandLayout.startAnimation(animationHidden);
                        blandLayout.setVisibility(View.GONE);
                    }
                    // Confirm applies the filters whether or not the menu was open: paging
                    // restarts and page 1 is reloaded behind the loading layout.
                    pageNo = 1;
                    isFirst = true;
                    getData(pageNo,temporaryMap,selectBrandId.equals("-1")?null:selectBrandId,
                            selectCategoryId.equals("-1")?categoryIds:selectCategoryId);
                    break;
                case R.id.clearMenuText:
                    // Resets every filter to "-1" with the default name and grey text, and empties
                    // the attribute rows. The product list keeps its rows until the next reload.
                    temporaryMap.clear();
                    productCategories.clear();
                    batchProductListMenuAdapter.notifyDataSetChanged();
                    selectBrandId = "-1";
                    selectBrandName = "全部";
                    selectCategoryId = "-1";
                    selectCategoryName = "全部";
                    brandNameText.setText(selectBrandName);
                    categoryNameText.setText(selectCategoryName);
                    brandNameText.setTextColor(getResources().getColor(R.color.cor6));
                    categoryNameText.setTextColor(getResources().getColor(R.color.cor6));
                    break;
                case R.id.categoryHeadLayout:
                    // Opens the item panel in category mode with no rows. The fetch waits until
                    // the open animation ends, and the listener then removes itself so a later
                    // opening does not fetch again.
                    itemLayout.startAnimation(animationOpen);
                    itemLayout.setVisibility(View.VISIBLE);
                    itemText.setText("分类");
                    productCategorieList.clear();
                    batchProductListItemAdapter.editIsCategory("category",null,selectCategoryId);
                    batchProductListItemAdapter.notifyDataSetChanged();
                    /**
                     * 添加动画 执行结束监听
                     */
                    animationOpen.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            productCategorieList.clear();
                            getCategory();
                            animationOpen.setAnimationListener(null);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    break;
                case R.id.brandHeadLayout:
                    // Same flow as the category row but in brand mode, fetching brands once the
                    // open animation ends.
                    itemLayout.startAnimation(animationOpen);
                    itemLayout.setVisibility(View.VISIBLE);
                    itemText.setText("品牌");
                    productCategorieList.clear();
                    batchProductListItemAdapter.editIsCategory("brand",null,selectBrandId);
                    batchProductListItemAdapter.notifyDataSetChanged();
                    /**
                     * 添加动画 执行结束监听
                     */
                    animationOpen.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            productCategorieList.clear();
                            getBrandItem();
                            animationOpen.setAnimationListener(null);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    break;
                case R.id.searchBackBtn:
                    // Closing the search panel also hides the soft keyboard through the window
                    // token of the decor view.
                    if (searchRealLayout.getVisibility() == View.VISIBLE) {
                        searchRealLayout.setVisibility(View.GONE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    break;
                case R.id.searchEdit:
                    // Opening the search panel moves focus to the real input field.
                    if (searchRealLayout.getVisibility() == View.GONE) {
                        searchRealLayout.setVisibility(View.VISIBLE);
                        //获得焦点
                        ActivityLauncher.requestFocus(searchRealEdit);
                    }
                    break;
                case R.id.searchText:
                    if (searchRealLayout.getVisibility() == View.VISIBLE) {
                        searchRealLayout.setVisibility(View.GONE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // The list reloads only when the typed text differs from the current keyword.
                    // An empty text clears the preview field, and getData then sends no keyword.
                    if (!TextUtils.equals(keyword, searchRealEdit.getText().toString())) {
                        pageNo = 1;
                        isFirst = true;
                        keyword = searchRealEdit.getText().toString();
                        if (!TextUtils.isEmpty(keyword)) {
                            searchEdit.setText(keyword);
                        } else {
                            searchEdit.setText("");
                        }
                        getData(pageNo,temporaryMap,selectBrandId.equals("-1")?null:selectBrandId,
                                selectCategoryId.equals("-1")?categoryIds:selectCategoryId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if ( itemLayout.getVisibility() == View.VISIBLE ){
                itemLayout.startAnimation(animationClose);
                itemLayout.setVisibility(View.GONE);
            }else if ( categoryLayout.getVisibility() == View.VISIBLE ){
                categoryLayout.startAnimation(animationClose);
                categoryLayout.setVisibility(View.GONE);
            }else if ( menuLayout.getVisibility() == View.VISIBLE ){
                menuLayout.startAnimation(animationClose);
                menuLayout.setVisibility(View.GONE);
                blandLayout.startAnimation(animationHidden);
                blandLayout.setVisibility(View.GONE);
            } else if (searchRealLayout.getVisibility() == View.VISIBLE) {
                searchRealLayout.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }else {
                return super.onKeyDown(keyCode,event);
            }
        }
        return false;
    }
}
