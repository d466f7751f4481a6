/*
 * Shows a paged list of recommended shops, two per row, with a loading overlay on the first page
 * and a link to the full shop list. onCreate binds the views, then initUI builds the empty lists
 * and adapter before initData requests page pageNum; every later request comes from the list's
 * bottom listener. A successful response goes through updateData, which appends the page's shops
 * to recommendShopBeanList, rebuilds the paired rows in editShops, refreshes the adapter and
 * advances pageNum. Failures and unsuccessful responses leave pageNum unchanged, so the next time
 * the bottom is reached the same page is asked for again.
 */
package net.velrotia.xmall.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.ShopRecommendAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.MainDetailVO;
import net.velrotia.xmall.vo.ShopRecommendReVO;
import net.velrotia.xmall.vo.ShopRecommendVO;

public class ShopRecommendActivity extends BaseActivity {


    private static final String TAG = ShopRecommendActivity.class.getSimpleName();
    private Context context;
    /**
     * Read once in initUI and sent as memberUserId on every page request.
     */
    private Long userId;

    @Bind(R.id.acLoding)
    RelativeLayout acLoding;

    @Bind(R.id.recommendShopListView)
    DropDownListView recommendShopListView;
    @Bind(R.id.allShopShowText)
    TextView allShopShowText;


    private ShopRecommendAdapter shopRecommendAdapter;
    /**
     * Rows shown by the adapter; each row holds up to two shops and is rebuilt from
     * recommendShopBeanList after every page.
     */
    private List<ShopRecommendReVO> shopRecommendReVOs;
    /**
     * All shops received so far, in page order; the shown code only appends to it, so it grows
     * with each loaded page.
     */
    private List<MainDetailVO.RecommendShopBean> recommendShopBeanList;
    /**
     * Next page to ask for; starts at 1 and rises by one only after a successful page.
     */
    private int pageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_recommend);

        // Binding has to come before initUI, which uses the bound views at once.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();

    }

    private void initUI() {

        context = this;

        userId = PreferenceUtil.getInstance(this).getUserId();

        // Reaching the list bottom loads the next page with whatever pageNum currently holds.
        recommendShopListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });


        shopRecommendReVOs = new ArrayList<>();

        recommendShopBeanList = new ArrayList<>();

        // The adapter is given this same list instance, so editShops has to clear and refill it
        // rather than assign a new list.
        shopRecommendAdapter = new ShopRecommendAdapter(this, shopRecommendReVOs);

        recommendShopListView.setAdapter(shopRecommendAdapter);

        recommendShopListView.setOnItemClickListener(null);

        allShopShowText.setOnClickListener(new ShopRecommendOnClickListener());
    }

    private void initData() {

        // Both values are substituted through %s, so the page number goes out as its decimal text,
        // for example pageNum=3.
        String url = String.format("https://www.mall.example/api/member/supplierShops/recommendShops.jhtml?memberUserId=%1$s&pageNum=%2$s", userId, pageNum);

        new RestRequest.Builder<ShopRecommendVO>()
                .url(url)
                .method(1)
                .clazz(ShopRecommendVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<ShopRecommendVO>() {
                    @Override
                    public void onStart() {
                        // The full-screen overlay covers only the first page; later pages keep the
                        // list visible while they load.
                        if (pageNum == 1) {
                            acLoding.setVisibility(View.VISIBLE);
                            recommendShopListView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(ShopRecommendVO shopRecommendVO) {

                        if (shopRecommendVO.isSuccess()) {

                            updateData(shopRecommendVO);
                        } else {
                            Toast.makeText(ShopRecommendActivity.this, shopRecommendVO.getMsg(), Toast.LENGTH_SHORT).show();
                            // Releases the list's bottom-loading state so the user can trigger the
                            // same page again.
                            recommendShopListView.onBottomComplete();
                        }

                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(ShopRecommendActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        recommendShopListView.onBottomComplete();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // Hides the overlay and shows the list whatever the outcome of the
                        // request.
                        acLoding.setVisibility(View.GONE);
                        recommendShopListView.setVisibility(View.VISIBLE);

                    }
                });

    }

    private void updateData(ShopRecommendVO shopRecommendVO) {

        // The page's shops are appended rather than swapped in, so pages accumulate in
        // recommendShopBeanList.
        recommendShopBeanList.addAll(shopRecommendVO.getData().getShopList());

        editShops();

        shopRecommendAdapter.notifyDataSetChanged();

        // isHasNext tells the list whether reaching the bottom again should load more.
        recommendShopListView.setHasMore(shopRecommendVO.getData().isHasNext());

        recommendShopListView.onBottomComplete();

        // Incremented last, after the page is merged, so only a successful page moves the cursor
        // forward.
        pageNum++;
    }

    /**
     * Rebuilds rows from all shops so far: with five shops, i takes 0, 2 and 4, giving rows (0,1),
     * (2,3) and (4), the last without a second shop.
     */
    private void editShops() {
        shopRecommendReVOs.clear();
        for (int i = 0; i < recommendShopBeanList.size(); i += 2) {

            ShopRecommendReVO shopRecommendReVO = new ShopRecommendReVO();

            shopRecommendReVO.setRecommendShopBean0(recommendShopBeanList.get(i));

            // Guards the odd tail; without it get(i + 1) would throw IndexOutOfBoundsException on
            // the last row.
            if (recommendShopBeanList.size() > i + 1) {
                shopRecommendReVO.setRecommendShopBean1(recommendShopBeanList.get(i + 1));
            }

            shopRecommendReVOs.add(shopRecommendReVO);
        }
    }

    class ShopRecommendOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Only allShopShowText uses this listener, so its case is the only one handled; any
            // other id does nothing.
            switch (v.getId()) {

                case R.id.allShopShowText:

                    Intent intent = new Intent(context, ShopNavigationActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    }

}
