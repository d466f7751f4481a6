/*
 * Lets the user pick a category and hands the choice back through the bus rather than an activity
 * result. On creation it fetches the categories under category id 1 for the shop id stored in
 * preferences and fills a list through a shared, in-place updated collection. Tapping a row posts
 * a CategorySelectedEvent with that row's id and name; tapping the header text posts the fixed id
 * "1". Either way the screen finishes right after posting.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CloudCategorySelectAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CategorySelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.CloudCategorySelectVO;
import net.velrotia.xmall.vo.CloudCategoryVO;

public class CategoryParentSelectActivity extends BaseActivity {

    private static final String TAG = CategoryParentSelectActivity.class.getSimpleName();
    /**
     * Read in initUI from preferences, defaulting to 0, and used in the request query.
     */
    private int serviceShopId;

    @Bind(R.id.categoryListView)
    ListView categoryListView;
    private List<CloudCategoryVO> cloudCategoryVOList;
    private CloudCategorySelectAdapter cloudCategorySelectAdapter;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.selectedCategoryText)
    TextView selectedCategoryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_parent_select);
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        // loadData is only called here, with 1L as the categoryId query value.
        loadData(1L);
    }

    private void initUI() {
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        cloudCategoryVOList = new ArrayList<>();
        cloudCategorySelectAdapter = new CloudCategorySelectAdapter(this, cloudCategoryVOList);
        categoryListView.setAdapter(cloudCategorySelectAdapter);
    }

    @OnItemClick(R.id.categoryListView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up in the adapter, so it indexes cloudCategoryVOList as last
        // filled by updateData.
        CloudCategoryVO cloudCategoryVO = cloudCategorySelectAdapter.getItem(position);
        // The id is sent as a string together with the name; the screen then closes.
        BusProvider.getBus().post(new CategorySelectedEvent(String.valueOf(cloudCategoryVO.getId()), cloudCategoryVO.getName()));
        finish();
    }

    @OnClick({R.id.selectedCategoryText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectedCategoryText:
                // The fixed id is the same value loadData passes as categoryId.
                BusProvider.getBus().post(new CategorySelectedEvent("1", "自采分类"));
                finish();
                break;
        }
    }

    private void loadData(final long categoryId) {
        String url = String.format("https://www.shop.example/api/member/materialCategory/listCategory.jhtml?serviceShopId=%1$s&categoryId=%2$s", serviceShopId, categoryId);
        RestRequest<CloudCategorySelectVO> request = new RestRequest.Builder<CloudCategorySelectVO>()
                .url(url)
                .method(1)
                .clazz(CloudCategorySelectVO.class)
                .flag(TAG)
                .setContext(CategoryParentSelectActivity.this)
                .build();
        request.request(new RestCallback<CloudCategorySelectVO>() {
            @Override
            public void onStart() {
                acLoding.setVisibility(View.VISIBLE);
                categoryListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(CloudCategorySelectVO response) {
                if (response.isSuccess()) {
                    updateData(response.getData());
                } else {
                    Toast.makeText(CategoryParentSelectActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CategoryParentSelectActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... object) {
                acLoding.setVisibility(View.GONE);
                // Unlike the management screen, this always shows the list again, with no separate
                // empty-state view.
                categoryListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Refills the list the adapter holds in place so the adapter keeps the same instance.
     */
    private void updateData(List<CloudCategoryVO> response) {
        cloudCategoryVOList.clear();
        cloudCategoryVOList.addAll(response);
        cloudCategorySelectAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
