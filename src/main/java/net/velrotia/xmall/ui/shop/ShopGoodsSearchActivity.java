/*
 * Searches one shop's products by keyword and optional category, and shows the results in a list
 * that loads more pages when pulled up. onCreate binds the views, reads shopId and memberId, and
 * wires the listeners in initSearch. It also starts a search at once when a category was passed.
 * Every search goes through searchGoods, which requests page searchPageNo; setSearchResult then
 * replaces or extends the results, decides whether more pages may load and advances the page
 * counter. A new search must first reset searchPageNo to 1, because only page 1 makes
 * setSearchResult drop the old results.
 */
package net.velrotia.xmall.ui.shop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.ShopHomeProductListVO;

/**
 * Description: 商品搜索
 */
public class ShopGoodsSearchActivity extends BaseNetActivity {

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

    /**
     * Next page to request; both search triggers reset it to 1 and each handled result raises it
     * by one.
     */
    private int searchPageNo = 1;
    ShopProductListAdapter searchProductAdapter;
    String shopId;
    List<ShopHomeProductListVO.DataBean.ProductListBean> searchProductList = new ArrayList<>();
    String memberId;
    String category;
    /**
     * True until the first request starts, so the full-screen progress view appears only for the
     * first search.
     */
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_search);
        ButterKnife.bind(this);
        shopId = getIntent().getStringExtra("shopId");
        memberId = XmallApplication.instance.getGarageId();
        initSearch();

        category = getIntent().getStringExtra("category");
        if (category != null) {
            searchGoods();
            ActivityLauncher.init();
        }
    }


    void initSearch() {

        // Only a pull up from the bottom triggers a load of the next page; pulling down does
        // nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchGoods();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are treated as one greater than indices in searchProductList, so
                // tapping position 3 opens the product at index 2.
                ActivityLauncher.launch(ProductDetailActivity.class, "goodsID", String.valueOf(searchProductList.get(position - 1).getProductId()));
            }
        });


        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button empties the list and refreshes the adapter before sending the
                // request, so old rows vanish even if the request fails. The keyboard search
                // action below only resets the page and keeps old rows until a page-1 result
                // arrives.
                searchProductList.clear();
                if (searchProductAdapter != null) {
                    searchProductAdapter.notifyDataSetChanged();
                }
                searchPageNo = 1;
                searchGoods();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPageNo = 1;
                    searchGoods();
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text.
                if (s != null && s.length() > 0)
                    cleanBtn.setVisibility(View.VISIBLE);
                else
                    cleanBtn.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.clearFocus();
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text also fires onTextChanged with an empty string, which hides the
                // button as well.
                searchEdit.setText(null);
                cleanBtn.setVisibility(View.GONE);
            }
        });

    }

    private void searchGoods() {
        // The keyword, page, category and member are sent as query parameters; category stays null
        // when the screen was opened without one.
        String keyword = searchEdit.getText().toString();
        String api = RequestUtil.buildUrl(String.format("https://www.shop-mall.example/api/member/supplierShops/%s/productList.jhtml", shopId),
                "memberId", memberId,
                "pageNo", searchPageNo,
                "category", category,
                "keyword", keyword);
        request(api, null, 1, ShopHomeProductListVO.class, new RestCallback<ShopHomeProductListVO>() {
            @Override
            public void onStart() {
                if (isFrist) {
                    isFrist = false;
                    progressContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(ShopHomeProductListVO vo) {
                if (vo.isSuccess()) {
                    setSearchResult(vo.getData());
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception ex) {
                showToast(ex.getMessage());
            }

            @Override
            public void onFinish(Object... data) {
                // Hides the spinner and ends the pull state after the request, which covers
                // outcomes such as a non-success response where setSearchResult is never reached.
                progressContainer.setVisibility(View.GONE);
                listView.onRefreshComplete();
            }
        });
    }

    private void setSearchResult(ShopHomeProductListVO.DataBean data) {
        // Only the first page replaces the list; later pages append to it.
        if (searchPageNo == 1) {
            searchProductList.clear();
        }
        if (data.getProductList() != null && data.getProductList().size() > 0) {
            searchProductList.addAll(data.getProductList());
            tvEmpty.setText("");
        } else {
            // An empty later page leaves the earlier rows in place and only shows the no-results
            // message.
            tvEmpty.setText("未搜索到相关商品");
        }
        // The adapter is created once around searchProductList itself, so later changes to that
        // list need only notifyDataSetChanged.
        if (searchProductAdapter == null) {
            searchProductAdapter = new ShopProductListAdapter(ShopGoodsSearchActivity.this, searchProductList);
            listView.setAdapter(searchProductAdapter);
        }
        listView.onRefreshComplete();
        //判断是否在刷新时禁止继续下拉
        if (data.getProductList() == null || (data.getProductList() != null && data.getProductList().size() < 20)) {
            //禁止下拉
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // A page of at least 20 items keeps loading enabled, and fewer items disable it. For
            // example, 20 items leave pull-up on and move searchPageNo to 2, while 7 items turn
            // pulling off until a later result again has 20.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        searchProductAdapter.notifyDataSetChanged();
        // Runs even when the page was empty, so the counter moves past that page.
        searchPageNo++;
    }
}
