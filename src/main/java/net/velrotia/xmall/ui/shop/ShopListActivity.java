/*
 * Shows a paged, pull-to-refresh list of shops that match a keyword and optional vehicle make,
 * brand and product category filters read from the launching intent. onCreate reads those extras,
 * prefills the search box, sets up the list and calls loadData. loadData builds the request URL
 * for the current pageNum and sends it through the base activity's request. setData2View merges
 * each successful page into the shared data list, decides whether more pages can be pulled,
 * updates the empty message and advances pageNum. The adapter draws rows straight from that list.
 */
package net.velrotia.xmall.ui.shop;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.ShopListVO;

public class ShopListActivity extends BaseNetActivity {

    @Bind(R.id.searchText)
    TextView searchText;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.cleanBtn)
    ImageButton cleanBtn;
    @Bind(R.id.progressContainer)
    LinearLayout progressContainer;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.listContainer)
    FrameLayout listContainer;
    String searchKey;
    int vehicleMakeId;
    /**
     * Stays null unless the intent extra is a List; each element is added to the URL as its own
     * productCategoryId parameter.
     */
    List<Integer> productCategoryId;
    int productBrandId;
    /**
     * Shared by the adapter, setData2View and the item click handler; it grows page by page and is
     * cleared only when page 1 arrives.
     */
    private List<ShopListVO.DataBean.ShopsBean> data = new ArrayList<>();
    ShopListAdapter mAdapter;

    /**
     * The next page to request, starting at 1; setData2View increments it after each successful
     * page, and pull-down resets it to 1.
     */
    int pageNum = 1;

    /**
     * Intent extra keys a caller uses to pass the filters that onCreate reads.
     */
    public static final String PARAM_KEYWORD = "keyword";
    public static final String PARAM_VEHICLEMAKE_ID = "vehicleMakeId";
    public static final String PARAM_PRODUCTCATEGORY_ID = "productCategoryId";
    public static final String PARAM_PRODUCTBRAND_ID = "productBrandId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        ButterKnife.bind(this);
        searchKey = getIntent().getStringExtra(PARAM_KEYWORD);
        // Defaults to 0 when the extra is absent, and loadData sends make and brand ids only when
        // they are above 0, so 0 means no filter.
        vehicleMakeId = getIntent().getIntExtra(PARAM_VEHICLEMAKE_ID, 0);
        Serializable ser = getIntent().getSerializableExtra(PARAM_PRODUCTCATEGORY_ID);
        // Any other Serializable is ignored and leaves productCategoryId null.
        if(ser!=null && ser instanceof List){
            productCategoryId = (List<Integer>) ser;
        }
        productBrandId = getIntent().getIntExtra(PARAM_PRODUCTBRAND_ID,0);

        if (searchKey != null) {
            searchEdit.setText(searchKey);
            // Places the cursor after the prefilled keyword.
            searchEdit.setSelection(searchKey.length());
        }
        // initView must run before loadData because setData2View calls notifyDataSetChanged on
        // mAdapter, which initView creates.
        initView();
        loadData();
    }

    private void initView() {
        // Transparent 10 dp dividers act as spacing between shop rows.
        listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        listView.getRefreshableView().setDividerHeight(ActivityLauncher.dipToPx(this, 10));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds text.
                if (s != null && s.length() > 0) {
                    cleanBtn.setVisibility(View.VISIBLE);
                } else {
                    cleanBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key behaves like tapping searchText; returning false
                // leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText.performClick();
                }
                return false;
            }
        });
        mAdapter = new ShopListAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 so setData2View clears the old rows; pull-up
                // requests pageNum, which already points past the last loaded page.
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        // The tapped row's shop id goes to ShopHomeActivity as a string extra named shopId; the
        // first shop row arrives as position 1 and maps to data.get(0).
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header
                ActivityLauncher.launch(ShopHomeActivity.class, "shopId", data.get(position-1).getId()+"");
            }
        });
    }

    @OnClick({R.id.searchText, R.id.cleanBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchText:

                // Hands the current text, which may be empty, to SearchShopActivity instead of
                // reloading this list; searchKey is set only in onCreate.
                ActivityLauncher.launch(SearchShopActivity.class, "searchKey", searchEdit.getText().toString());
                break;
            case R.id.cleanBtn:
                cleanBtn.setVisibility(View.GONE);
                // Clearing the text also triggers onTextChanged, which hides the button as well.
                searchEdit.setText(null);
                break;
        }
    }

    private void loadData() {

        Map<String, Object> map = new HashMap<>();
        // Only filters that were supplied are added, so absent ones are left out of the query.
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("keyword", searchKey);
        }
        if(vehicleMakeId>0){
            map.put("vehicleMakeId",vehicleMakeId);
        }
        if(productBrandId>0){
            map.put("productBrandId",productBrandId);
        }

        map.put("pageNo", pageNum);

        // Category ids are appended after the built URL, one parameter per id, because a map key
        // holds a single value; for example, ids [3, 7] add
        // &productCategoryId=3&productCategoryId=7.
        String url = RequestUtil.buildUrl("https://www.shop-mall.example/api/member/supplierShops/search.jhtml", map);
        if(productCategoryId!=null && productCategoryId.size()>0){
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<productCategoryId.size();i++){
                builder.append("&");
                builder.append("productCategoryId");
                builder.append("=");
                builder.append(productCategoryId.get(i));
            }
            url += builder;
            Log.i("shoplist",url);
        }

        request(url, null, 1, ShopListVO.class, new RestCallback<ShopListVO>() {

            @Override
            public void onStart() {

                // The full-screen progress view appears only when nothing is listed yet; later
                // pages rely on the pull indicator.
                if (data.isEmpty()) {
                    progressContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(ShopListVO response) {

                // A response that reports failure shows its message and leaves data and pageNum
                // unchanged.
                if (response.isSuccess()) {
                    setData2View(response.getData());
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Exception error) {

                showToast(error.getMessage());
            }

            @Override
            public void onFinish(Object... results) {
                // Hides the progress view and ends the pull animation once the request is over.
                progressContainer.setVisibility(View.GONE);
                listView.onRefreshComplete();

            }
        });

    }

    private void setData2View(ShopListVO.DataBean data2) {

        // pageNum still names the page just received, because it is incremented only at the end of
        // this method.
        if (pageNum == 1) {
            data.clear();
        }
        if (data2.getShops() != null && data2.getShops().size() > 0) {
            data.addAll(data2.getShops());
        }

        // A page of 20 or more shops may have a successor, so only pull-up stays enabled; a
        // shorter page disables pulling, pull-down included. For example, 20 shops on page 1 keep
        // pull-up, then 7 on page 2 disable it and show the toast.
        if (data2.getShops() != null && data2.getShops().size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.onRefreshComplete();
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            if (pageNum > 1) {
                showToast("已全部加载");
            }
        }

        // An empty result with nothing listed sets the empty-state text; an empty later page keeps
        // pulling disabled.
        if (data2.getShops() == null || data2.getShops().isEmpty() ) {
            if (data.isEmpty()) {

                tvEmpty.setText("暂未查询到相关商铺");
            } else {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            // Any non-empty page clears the empty message.
            tvEmpty.setText(null);
        }

        mAdapter.notifyDataSetChanged();
        // Advanced only after a successful page, so a failed request asks for the same page on the
        // next pull.
        pageNum++;

    }

    /**
     * Reads the activity's data list directly, so calling notifyDataSetChanged after that list
     * changes is what refreshes the rows.
     */
    class ShopListAdapter  extends BaseAdapter{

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
            // Item ids are positions, not shop ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // gets its holder back from that tag.
            if(convertView==null){
                convertView = LayoutInflater.from(ShopListActivity.this).inflate(R.layout.item_shop_list,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            ShopListVO.DataBean.ShopsBean bean = data.get(position);
            if(!TextUtils.isEmpty(bean.getShopLogo())){
                ImageLoader.getInstance().displayImage(bean.getShopLogo(),holder.imgShop,XmallApplication.defaultOptions);
            }else{
                // A null URI still goes to ImageLoader so a recycled row drops the previous shop's
                // logo; what appears instead depends on defaultOptions.
                ImageLoader.getInstance().displayImage(null,holder.imgShop,XmallApplication.defaultOptions);
            }
            holder.tvShopName.setText(bean.getShopName());
            holder.tvRank.setText(bean.getTotalScore());
            holder.tvSubject.setText(bean.getShopIntro());
            holder.tvAddress.setText(bean.getAddress());
            // The deal count is shown with a unit suffix appended to the number.
            holder.tvDealCount.setText(bean.getDealCount()+"单");
            holder.tvShopGoodsCount.setText(String.valueOf(bean.getProductTotalCount()));
            holder.tvGoodsSaleCount.setText(String.valueOf(bean.getProductShowCount()));
            // Visibility is set in both branches because a recycled row may carry the opposite
            // state.
            if(TextUtils.isEmpty(bean.getInterestFreeInfo())){
                holder.tvFreeDay.setVisibility(View.GONE);
            }else{
                holder.tvFreeDay.setVisibility(View.VISIBLE);
                holder.tvFreeDay.setText(bean.getInterestFreeInfo());

            }

            return convertView;
        }
    }

    /**
     * Static so it holds no reference to the activity; ButterKnife fills its fields from the row
     * view in the constructor.
     */
    static class ViewHolder{
        @Bind(R.id.img_shop)
        ImageView imgShop;
        @Bind(R.id.tv_shop_name)
        TextView tvShopName;
        @Bind(R.id.tv_rank)
        TextView tvRank;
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
        @Bind(R.id.freeDayText)
        TextView tvFreeDay;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
