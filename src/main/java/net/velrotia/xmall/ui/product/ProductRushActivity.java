/*
 * Shows the groups returned by the server as tabs over a pager, one ProductRushFragment per group.
 * onCreate looks up the views and creates the pager adapter before initData sends its single
 * request, because the callbacks and update use those fields. During loading the tabs and pager
 * are hidden behind a loading layout. On success, update rebuilds the adapter's pages from the
 * returned list and shows either the tabs and pager or a no-groups message; errors and
 * unsuccessful responses only show a toast.
 */
package net.velrotia.xmall.ui.product;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.ProductRushFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.ProductRush;
import net.velrotia.xmall.vo.ProductRushListVO;

public class ProductRushActivity extends BaseActivity {

    /**
     * Passed as the request flag, so the request is tagged with this activity's class name.
     */
    private static final String TAG = ProductRushActivity.class.getSimpleName();
    private TabLayout rushTab;
    private ViewPager viewpager;
    private TextView tvNoRush;
    private RelativeLayout acLoding;
    /**
     * One pager adapter reused across updates; update clears and refills it.
     */
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_rush);
        initBackBtn();

        initUI();
        initData();
    }

    private void initUI() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new Adapter(getSupportFragmentManager());

        rushTab = (TabLayout) findViewById(R.id.rushTab);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        tvNoRush = (TextView) findViewById(R.id.tv_no_rush);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // Fixed request parameters, all sent as strings.
        params.put("pickingCenterId", "1");
        params.put("limit", "10");
        RestRequest<ProductRushListVO> request = new RestRequest.Builder<ProductRushListVO>()
                .url("https://www.mall.example/api/lightingDeal/getLightingInfoListByGroup.jhtml")
                .method(2).params(params)
                .clazz(ProductRushListVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<ProductRushListVO>() {
            @Override
            public void onStart() {
                // Only the loading layout is visible until a response arrives.
                rushTab.setVisibility(View.GONE);
                viewpager.setVisibility(View.GONE);
                acLoding.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ProductRushListVO productRushListVO) {
                if (productRushListVO.isSuccess()) {
                    update(productRushListVO.getData());
                } else
                    Toast.makeText(ProductRushActivity.this, productRushListVO.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(ProductRushActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                // Hides the loading layout after success or failure; after a failure the tabs and
                // pager stay hidden and only the toast explains why.
                acLoding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The data must be non-null, since getLightingInfoList is called on it at once.
     */
    private void update(ProductRushListVO.ProductRushOutData data) {
        List<ProductRush.ProductRushData> datas = data.getLightingInfoList();
        // Pages from an earlier update are dropped so fragments and titles stay paired by index.
        adapter.clear();

        if (datas != null && datas.size() != 0) {
            // Keeps every group's fragment alive instead of recreating pages as the user swipes.
            viewpager.setOffscreenPageLimit(datas.size());
            for (int i = 0; i < datas.size(); i++) {
                ProductRush.ProductRushData data1 = datas.get(i);
                // Each tab title has two lines: the group name over the status name.
                String title = data1.getGroupName() + "\n" + data1.getStatusName();
                adapter.addFragment(ProductRushFragment.newInstance(data1), title);
            }
            tvNoRush.setVisibility(View.GONE);
            rushTab.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
        } else {
            tvNoRush.setVisibility(View.VISIBLE);
            rushTab.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
        }

        // The adapter is set even when it is empty, and setupWithViewPager builds the tabs from
        // its page titles.
        viewpager.setAdapter(adapter);
        rushTab.setupWithViewPager(viewpager);

        // Up to 3 tabs share the width; 4 or more scroll, e.g. 5 groups give a scrollable strip.
        if (datas != null && datas.size() > 3)
            rushTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            rushTab.setTabMode(TabLayout.MODE_FIXED);

    }

    /**
     * Holds fragments and titles in two parallel lists; addFragment and clear change both, so
     * index i always pairs fragment i with title i.
     */
    public static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        public void clear() {
            mFragments.clear();
            mFragmentTitles.clear();
        }

        /**
         * Replaces the title at index id in place and notifies the pager so the tab text can
         * refresh; an id outside the list makes remove throw.
         */
        public void editTitle(String title, int id) {
            mFragmentTitles.remove(id);
            mFragmentTitles.add(id, title);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }



}
