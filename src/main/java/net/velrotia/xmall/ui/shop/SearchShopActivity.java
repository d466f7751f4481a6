/*
 * Searches shops by keyword, pages through the results and keeps a stored search history. onCreate
 * binds the views and wires the listeners, then either runs a search for a key passed in the
 * intent or shows the history. A search can start from the search button, the keyboard search
 * action or a tap on a history entry. Each of these sets searchKey, records it through
 * SearchShopRecord, resets pageNum to 1 and calls loadData, which sends the keyword and page to
 * the server. setData2View then replaces or appends rows in searchData and advances pageNum, while
 * historyContainer and listContainer are switched between the history and the results.
 */
package net.velrotia.xmall.ui.shop;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.SearchShopRecord;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.ShopListVO;

/**
 * 店铺搜索（带搜索历史）
 */
public class SearchShopActivity extends BaseNetActivity {

    @Bind(R.id.searchText)
    TextView searchText;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.cleanBtn)
    ImageButton cleanBtn;
    @Bind(R.id.historyContainer)
    ViewGroup historyContainer;
    @Bind(R.id.searchListHistoryView)
    ListView searchListHistoryView;
    @Bind(R.id.progressContainer)
    LinearLayout progressContainer;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.listContainer)
    FrameLayout listContainer;

    /**
     * Stays null until showHository first finds stored history. It is built directly on
     * historyData, so edits to that list are what it displays.
     */
    ArrayAdapter<String> historyAdapter;
    /**
     * History keywords, newest first. Searches and history taps reorder this list in memory, and
     * the adapter only redraws when showHository calls notifyDataSetChanged.
     */
    List<String> historyData = new ArrayList<>();
    SearchShopAdapter searchAdapter;
    /**
     * Rows shown by SearchShopAdapter. Page 1 replaces them and later pages append to them.
     */
    List<ShopListVO.DataBean.ShopsBean> searchData = new ArrayList<>();
    private String searchKey;
    /**
     * Next page to request. Every new search and every pull-down reset it to 1, and it is
     * incremented only after a successful page reaches setData2View.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop);
        ButterKnife.bind(this);
        searchKey = getIntent().getStringExtra("searchKey");
        initialize();
        // The clear-history footer is added here, before showHository sets the history adapter.
        // Older ListView versions require footers to be added before setAdapter.
        initSearchHistory();
        // With a key from the intent, the box is filled with the cursor at the end, the key is
        // recorded, and page 1 is loaded straight away because pageNum is still 1. With no key,
        // the stored history is shown instead.
        if (!TextUtils.isEmpty(searchKey)) {
            searchEdit.setText(searchKey);
            searchEdit.setSelection(searchKey.length());
            cleanBtn.setVisibility(View.VISIBLE);
            SearchShopRecord.add(searchKey);
            loadData();
        } else {
            showHository();
        }
    }

    private void initialize() {
        // A transparent divider 10 dp high leaves a gap between shop cards.
        listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        listView.getRefreshableView().setDividerHeight(ActivityLauncher.dpToPx(this, 10.0F));
        searchAdapter = new SearchShopAdapter();
        listView.setAdapter(searchAdapter);
        // Pull-down restarts at page 1. Pull-up requests whatever pageNum the last setData2View
        // left behind.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1: the pull-to-refresh list has a header row
                ActivityLauncher.startActivity(ShopHomeActivity.class, "shopId", searchData.get(position - 1).getId() + "");
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any text shows the clear button. When the box becomes empty, whether from typing or
            // from cleanBtn setting null, the button is hidden and the history comes back.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    cleanBtn.setVisibility(View.VISIBLE);
                } else {
                    cleanBtn.setVisibility(View.GONE);
                    showHository();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard's search action is routed through searchText's click handler so both paths
        // run the same search. Returning false leaves the event unconsumed.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText.performClick();
                }
                return false;
            }
        });

        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanBtn.setVisibility(View.GONE);
                searchEdit.setText(null);
                showHository();
            }
        });

        // Whatever is in the box becomes the keyword. An empty box produces an empty keyword,
        // which follows the same path.
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKey = searchEdit.getText().toString();
                SearchShopRecord.add(searchKey);
                // remove and contains compare by equals, so a repeated keyword moves to the front
                // instead of appearing twice.
                if (historyData.contains(searchKey)) historyData.remove(searchKey);
                historyData.add(0, searchKey);
                pageNum = 1;
                loadData();
            }
        });
    }

    private void initSearchHistory() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search_foot, null);
        // The footer is marked not selectable, so taps on it never reach the item listener. Item
        // positions therefore index historyData directly.
        searchListHistoryView.addFooterView(view, null, false);
        view.findViewById(R.id.clearHistoryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchShopRecord.deleteAll();
                // ArrayAdapter.clear empties historyData itself, because the adapter was built on
                // that list.
                historyAdapter.clear();
            }
        });

        searchListHistoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the tapped entry to the front. For example, [a, b, c] with position 2
                // becomes [c, a, b]. Setting the text also fires onTextChanged, which shows the
                // clear button.
                searchKey = historyData.remove(position);
                historyData.add(0, searchKey);
                SearchShopRecord.add(searchKey);
                searchEdit.setText(searchKey);
                searchEdit.setSelection(searchKey.length());
                pageNum = 1;
                loadData();
            }
        });
    }

    /**
     * Returns early when nothing is stored, leaving the visible container unchanged.
     */
    private void showHository() {
        List<SearchShopRecord> datas = SearchShopRecord.getList();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        historyContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);

        // Only the first call with stored history builds the list, reversing the order getList
        // returns; for example, stored [x, y, z] becomes [z, y, x]. Later calls only notify the
        // adapter, so the in-memory historyData, not the store, decides what is shown.
        if (historyAdapter == null) {
            Collections.reverse(datas);
            historyData.clear();
            for (SearchShopRecord record : datas) {
                historyData.add(record.getName());
            }
            historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, historyData);
            searchListHistoryView.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /*
 按关键字搜索店铺列表
 */
    private void loadData() {
        ActivityLauncher.beforeLoad();
        Map<String, Object> params = new HashMap<>();
        // Sends the member id from preferences, the current keyword and the page number.
        params.put("memberUserId", PreferenceUtil.getInstance(this).getUserId());
        params.put("keyword", searchKey);
        params.put("pageNo", pageNum);
        request("https://www.mall.example/api/member/supplierShops/search.jhtml", params, 1, ShopListVO.class, new RestCallback<ShopListVO>() {
            @Override
            public void onStart() {
                // The spinner appears only when there are no rows yet, so paging or refreshing
                // over existing results does not cover them.
                if (searchData.isEmpty()) {
                    progressContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(ShopListVO shopListVO) {
                // Both outcomes end the refresh gesture. A reply the server marks unsuccessful
                // only shows its message and leaves searchData and pageNum unchanged.
                historyContainer.setVisibility(View.GONE);
                progressContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                if (shopListVO.isSuccess()) {
                    setData2View(shopListVO.getData());
                } else {
                    showToast(shopListVO.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure hides the spinner and shows the error, but does not switch
                // between history and results.
                progressContainer.setVisibility(View.GONE);
                listView.onRefreshComplete();
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    private void setData2View(ShopListVO.DataBean shopListBean) {
        // Page 1 clears the old rows, so a new search replaces the previous results.
        if (pageNum == 1) {
            searchData.clear();
        }
        if (shopListBean.getShops() != null && shopListBean.getShops().size() > 0) {
            searchData.addAll(shopListBean.getShops());
        }
        // A page of 20 or more shops enables pulling from the end to load the next page, while a
        // shorter page disables pulling. For example, 20 shops gives PULL_FROM_END and 7 gives
        // DISABLED. In both modes pull-down stops working.
        if (shopListBean.getShops() != null && shopListBean.getShops().size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        // The empty message is chosen from the page just received, not from all of searchData.
        if (shopListBean.getShops() == null || shopListBean.getShops().isEmpty()) {
            tvEmpty.setText("暂无查询到相关商铺");
        } else {
            tvEmpty.setText(null);
        }

        searchAdapter.notifyDataSetChanged();
        pageNum++;
    }

    /**
     * Draws searchData rows with the item layout and ViewHolder borrowed from ShopListActivity.
     */
    class SearchShopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchData.size();
        }

        @Override
        public Object getItem(int position) {
            return searchData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopListActivity.ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchShopActivity.this).inflate(R.layout.item_shop_list, parent, false);
                viewHolder = new ShopListActivity.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopListActivity.ViewHolder) convertView.getTag();
            }
            ShopListVO.DataBean.ShopsBean shopInfoBean = searchData.get(position);
            // A null URI is passed for a missing logo so the loader cancels any pending load on
            // the recycled row and applies its empty-URI handling. Without this, the row would
            // keep the previous shop's image.
            if (!TextUtils.isEmpty(shopInfoBean.getShopLogo())) {
                ImageLoader.getInstance().displayImage(shopInfoBean.getShopLogo(),
                        viewHolder.imgShop, XmallApplication.defaultOptions);
            } else {
                ImageLoader.getInstance().displayImage(null,
                        viewHolder.imgShop, XmallApplication.defaultOptions);
            }
            viewHolder.tvShopName.setText(shopInfoBean.getShopName());
            viewHolder.tvRank.setText(shopInfoBean.getTotalScore());
            viewHolder.tvSubject.setText(shopInfoBean.getShopIntro());
            viewHolder.tvAddress.setText(shopInfoBean.getAddress());
            viewHolder.tvDealCount.setText(shopInfoBean.getDealCount() + "单");
            viewHolder.tvShopGoodsCount.setText(String.valueOf(shopInfoBean.getProductTotalCount()));
            viewHolder.tvGoodsSaleCount.setText(String.valueOf(shopInfoBean.getProductShowCount()));
            // Both branches set visibility, because a recycled row may carry the previous shop's
            // state.
            if (!TextUtils.isEmpty(shopInfoBean.getInterestFreeInfo())) {
                viewHolder.tvFreeDay.setVisibility(View.VISIBLE);
                viewHolder.tvFreeDay.setText(shopInfoBean.getInterestFreeInfo());
            } else {
                viewHolder.tvFreeDay.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

}
