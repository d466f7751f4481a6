/*
 * Lets the user step from the root into a top-level category and optionally mark one of its
 * children, loading each level from the server into one shared list. loadData fetches a level, and
 * updateData refills cloudCategoryVOList. onItemClick either descends into a row or marks a single
 * child. categoryId and categoryName hold the open level and are read by every click handler, the
 * back key, the add screen and the reload after an add.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CloudCategorySelectAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.ChildCategoryAddedEvent;
import net.velrotia.xmall.bus.event.CategorySelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.CloudCategorySelectVO;
import net.velrotia.xmall.vo.CloudCategoryVO;

/**
 * Picks a material category two levels deep. Id 1 is the root, and every handler reads categoryId
 * == 1 as "at root" rather than "inside a top-level category". Confirm posts the choice as a
 * CategorySelectedEvent and closes the screen.
 */
public class CategorySelectActivity extends BaseActivity {
    private static final String TAG = CategorySelectActivity.class.getSimpleName();


    @Bind(R.id.categoryAddImg)
    ImageView categoryAddImg;
    @Bind(R.id.categoryListView)
    ListView categoryListView;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.selectedCategoryText)
    TextView selectedCategoryText;
    @Bind(R.id.resetBtn)
    Button resetBtn;
    @Bind(R.id.confirmBtn)
    Button confirmBtn;

    private List<CloudCategoryVO> cloudCategoryVOList;
    private CloudCategorySelectAdapter cloudCategorySelectAdapter;
    /**
     * Read from shared preferences, with 0 when the key is absent, and sent with every list
     * request.
     */
    private int serviceShopId;

    /**
     * Holds the open level: 1 at the root, otherwise the id of the top-level category entered.
     * Each comparison with 1 unboxes it.
     */
    private Integer categoryId;
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_select);

        ButterKnife.bind(this);
        // Registered so onCategorySelectAdd runs when the add screen posts ChildCategoryAddedEvent; onDestroy
        // unregisters it.
        BusProvider.getBus().register(this);

        initBackBtn();

        initUI();

        // categoryId is set before the first loadData because updateData checks it when the
        // response arrives.
        categoryId = 1;
        categoryName = "自采分类";
        loadData(categoryId);
    }

    private void initUI() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(this);
        SharedPreferences sharedPreferences = preferenceUtil.get();
        serviceShopId = sharedPreferences.getInt("serviceShopId", 0);

        // Created once. updateData clears and refills this same list and then notifies the
        // adapter, instead of assigning a new list.
        cloudCategoryVOList = new ArrayList<CloudCategoryVO>();
        cloudCategorySelectAdapter = new CloudCategorySelectAdapter(this, cloudCategoryVOList);
        categoryListView.setAdapter(cloudCategorySelectAdapter);
    }


    @OnClick({R.id.categoryAddImg, R.id.resetBtn, R.id.confirmBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.categoryAddImg:
                // The open level becomes the parent of the new category, with its id sent as a
                // String. At the root, the new category is created with parent 1.
                Intent categorySelectAddIntent = new Intent(this, CategorySelectAddActivity.class);
                categorySelectAddIntent.putExtra("categoryId", String.valueOf(categoryId));
                categorySelectAddIntent.putExtra("categoryName", categoryName);
                startActivity(categorySelectAddIntent);
                break;
            case R.id.resetBtn:
                // Reset does nothing at the root. At a child level it returns to the root,
                // restores the breadcrumb and reloads the top level.
                if (categoryId != 1) {
                    categoryId = 1;
                    categoryName = "自采分类";
                    selectedCategoryText.setText("自采分类");

                    loadData(categoryId);
                }
                break;
            case R.id.confirmBtn:
                // Confirm is ignored at the root. A row whose select flag is set is posted with
                // its id and name. If no row is marked, the open top-level category itself is
                // posted. For example, inside category 7 named Fruit with nothing marked, the
                // event carries "7" and "Fruit".
                if (categoryId != 1) {
                    boolean isSelect = false;
                    for (int i = 0; i < cloudCategoryVOList.size(); i++) {
                        CloudCategoryVO cloudCategoryVO = cloudCategoryVOList.get(i);
                        if (cloudCategoryVO.getSelect()) {
                            isSelect = true;
                            BusProvider.getBus().post(new CategorySelectedEvent(String.valueOf(cloudCategoryVO.getId()), cloudCategoryVO.getName()));
                            finish();
                        }
                    }

                    if (!isSelect) {
                        BusProvider.getBus().post(new CategorySelectedEvent(String.valueOf(categoryId), categoryName));
                        finish();
                    }
                }
                break;
        }
    }

    @OnItemClick(R.id.categoryListView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CloudCategoryVO cloudCategoryVO = cloudCategorySelectAdapter.getItem(position);
        // A row whose parent is 1 is a top-level category, so tapping it descends. Any other row
        // is a child: all flags are cleared before the tapped one is set, so at most one row is
        // ever marked.
        if (cloudCategoryVO.getParent() == 1) {
            categoryId = cloudCategoryVO.getId();
            categoryName = cloudCategoryVO.getName();

            // The breadcrumb grows from its current text. At the root that text is the root label,
            // so the result is the root label followed by " > " and the row name.
            selectedCategoryText.setText(selectedCategoryText.getText() + " > " + cloudCategoryVO.getName());

            loadData(cloudCategoryVO.getId());
        } else {
            for (int i = 0; i < cloudCategoryVOList.size(); i++) {
                cloudCategoryVOList.get(i).setSelect(false);
            }

            cloudCategoryVOList.get(position).setSelect(true);
            cloudCategorySelectAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The parameter shadows the field, so the URL uses the id passed in. serviceShopId fills the
     * first placeholder and categoryId the second.
     */
    private void loadData(long categoryId) {
        String url = String.format("https://www.shop.example/api/member/materialCategory/listCategory.jhtml?serviceShopId=%1$s&categoryId=%2$s", serviceShopId, categoryId);

        RestRequest restRequest = new RestRequest.Builder<CloudCategorySelectVO>()
                .url(url)
                .method(1)
                .clazz(CloudCategorySelectVO.class)
                .flag(TAG)
                .setContext(this)
                .build();


        restRequest.request(new RestCallback<CloudCategorySelectVO>() {
            @Override
            public void onStart() {
                // The list is hidden behind the loading panel while the request runs, and onFinish
                // swaps them back.
                acLoding.setVisibility(View.VISIBLE);
                categoryListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(CloudCategorySelectVO response) {
                boolean isSuccess = response.isSuccess();
                // When the server reports failure, its message is shown and the list keeps the
                // rows it already held.
                if (isSuccess) {
                    updateData(response.getData());
                } else {
                    Toast.makeText(CategorySelectActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CategorySelectActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... extras) {
                acLoding.setVisibility(View.GONE);
                categoryListView.setVisibility(View.VISIBLE);
            }
        });

    }

    private void updateData(List<CloudCategoryVO> cloudCategoryVOs) {
        cloudCategoryVOList.clear();
        cloudCategoryVOList.addAll(cloudCategoryVOs);
        cloudCategorySelectAdapter.notifyDataSetChanged();
        // At the root the breadcrumb is reset to the root label, which also covers reloads after
        // reset or back.
        if (categoryId == 1) {
            selectedCategoryText.setText("自采分类");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back at a child level returns to the root and reloads it without calling super, so the
        // screen stays open. Back at the root is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryId == 1) {
                return super.onKeyDown(keyCode, event);
            } else {
                categoryId = 1;
                categoryName = "自采分类";
                selectedCategoryText.setText("自采分类");

                loadData(categoryId);

                return false;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onCategorySelectAdd(ChildCategoryAddedEvent emptyTagI) {
        loadData(categoryId);
    }
}
