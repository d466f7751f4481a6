/*
 * Shows recommended products two per row in a paged list. initData fetches the page numbered by
 * pageNum. On success, updateData appends the products to a running list, rebuilds the paired rows
 * from that whole list, tells the list whether more pages exist, and advances pageNum. Reaching
 * the bottom of the list calls initData again for the next page.
 */
package net.velrotia.xmall.ui.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.ProductHotAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.MerchandiselistVO;
import net.velrotia.xmall.vo.ProductHotDataVO;
import net.velrotia.xmall.vo.ProductHotVO;

public class ProductHotActivity extends BaseActivity {
    private static final String TAG = ProductHotActivity.class.getSimpleName();
    @Bind(R.id.productHotListView)
    DropDownListView productHotListView;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    private Context context;
    private ProductHotAdapter productHotAdapter;
    /**
     * Read once in initUI and formatted into the request URL with %s, so a null value would appear
     * there as "null".
     */
    private Long userId;
    private List<ProductHotVO> productHotVOs;
    /**
     * Accumulates every product from every page loaded so far; editShops pairs it up from scratch
     * each time.
     */
    private List< MerchandiselistVO.ProductList> productLists;
    /**
     * Starts at 1 and grows only after a successful page. After a failure the same page is
     * requested again on the next bottom reach.
     */
    private int pageNum=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_hot);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        // Runs after initUI because the request callbacks use the adapter and the list views that
        // initUI sets up.
        initData();


    }

    private void initUI() {
        context = this;
        userId = PreferenceUtil.getInstance(this).getUserId();
        productHotVOs = new ArrayList<>();
        productLists = new ArrayList<>();
        productHotAdapter = new ProductHotAdapter(this, productHotVOs);
        productHotListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        productHotListView.setAdapter(productHotAdapter);
        // Rows get no click handling from the list itself.
        productHotListView.setOnItemClickListener(null);
    }

    private void initData() {
        String url=String.format("https://www.mall.example/api/products/homeRecommendProductPage.jhtml?memberUserId=%1$s&pageNum=%2$s", userId, pageNum);
      new  RestRequest.Builder<ProductHotDataVO>()
                .url(url)
                .method(1)
                .clazz(ProductHotDataVO.class)
                .flag(TAG)
                .setContext(context)
                .build()
                .request(new RestCallback<ProductHotDataVO>() {
                    @Override
                    public void onStart() {
                        // The full-screen loading overlay appears only for the first page. Later
                        // pages rely on the list's bottom loading instead.
                        if(pageNum==1){
                            acLoding.setVisibility(View.VISIBLE);
                            productHotListView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(ProductHotDataVO productHotDataVO) {
                        if(productHotDataVO.isSuccess()){
                            updateData(productHotDataVO);
                        }else{
                        Toast.makeText(context,productHotDataVO.getMsg(),Toast.LENGTH_SHORT).show();
                        productHotListView.onBottomComplete();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                      Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                      productHotListView.onBottomComplete();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                      // Runs after both success and failure, so the list is shown again even when
                      // the first page failed.
                      acLoding.setVisibility(View.GONE);
                      productHotListView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void updateData(ProductHotDataVO productHotDataVO) {
        // New products are appended, not substituted, so earlier pages stay in the list.
        productLists.addAll(productHotDataVO.getData().getProductList());
        editShops();
        productHotAdapter.notifyDataSetChanged();
        //同步列表是否还有数据
        productHotListView.setHasMore(productHotDataVO.getData().getHasNext());
        //通知列表底部加载结束
        productHotListView.onBottomComplete();
        //增加加载的页面数量
        pageNum++;

    }
    /**
     * 对返回的数据进行处理
     */
    private void editShops() {
        // Rebuilds every row from the accumulated list, pairing indices 0-1, 2-3 and so on.
        // Example: 5 products give three rows, and the last holds only index 4 in productList0
        // with productList1 unset.
        productHotVOs.clear();
        for (int i = 0; i < productLists.size(); i+=2) {
            ProductHotVO temp= new ProductHotVO();
            temp.setProductList0(productLists.get(i));
            if(productLists.size()>i+1) {
                temp.setProductList1(productLists.get(i + 1));
            }
            productHotVOs.add(temp);
        }
    }


}
