/*
 * Lists a shop's goods categories, one row per parent category, with a two-column grid of
 * subcategories under each parent that has children. Every tap opens ShopGoodsSearchActivity with
 * the shop id and a category value. onCreate reads shopId from the intent and sends the request
 * only when it is present. On success, initialize refills the shared data list and installs a
 * fresh CategoryListAdapter. The adapter reads data by position and calls
 * addSubCategoryToContainer to build each grid. All grid cells share mCategoryClickListener, which
 * finds the tapped child again by matching its text.
 */
package net.velrotia.xmall.ui.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.ShopGoodsCategoryVO;

public class ShopGoodsCategoryActivity extends BaseNetActivity {
    @Bind(R.id.progressContainer)
    LinearLayout progressContainer;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.listContainer)
    FrameLayout listContainer;
    @Bind(R.id.btn_all_goods)
    TextView btnAllGoods;

    /**
     * This is read once in onCreate, and when it is null no request is ever made. Every launch of
     * the search screen passes it under the key shopId.
     */
    private String shopId;

    /**
     * The adapter, the cell click listener and the per-row launch handlers all read this list.
     * initialize clears and refills it in place rather than replacing it.
     */
    private List<ShopGoodsCategoryVO.DataBean.CategoryListBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_category);

        ButterKnife.bind(this);
        setTitle("商品分类");
        shopId = getIntent().getStringExtra("shopId");
        if (shopId == null) {
            showToast("shopId获取失败");
        } else {
            loadData();
        }
    }

    private void loadData() {

        // The user id fills the %d placeholder, so it must remain an integral type, while shopId
        // fills %s.
        long userId = PreferenceUtil.getInstance(this).getUserId();
        request(String.format("https://www.mall.example/api/member/supplierShops/%s/displayCategories.jhtml?memberUserId=%d", shopId, userId), null, 1, ShopGoodsCategoryVO.class
                , new RestCallback<ShopGoodsCategoryVO>() {

                    @Override
                    public void onStart() {
                        listContainer.setVisibility(View.GONE);
                        progressContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ShopGoodsCategoryVO response) {
                        progressContainer.setVisibility(View.GONE);
                        listContainer.setVisibility(View.VISIBLE);
                        // The payload's data object goes straight to initialize, which rebuilds
                        // the adapter over it.
                        initialize(response.getData());
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        progressContainer.setVisibility(View.GONE);
                        listContainer.setVisibility(View.VISIBLE);
                        showToast(exception.getMessage());
                    }

                    @Override
                    public void onFinish(Object... args) {

                    }
                });
    }

    private void initialize(ShopGoodsCategoryVO.DataBean data) {
        // Refilling the same list object keeps the listeners, which read the field, in step with
        // the new categories. A new adapter is created on each load instead of notifying an old
        // one.
        this.data.clear();
        this.data.addAll(data.getCategoryList());
        CategoryListAdapter adapter = new CategoryListAdapter();
        listView.setAdapter(adapter);

        btnAllGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-goods button is wired only after a successful load, and it passes an
                // empty string as the category.
                ActivityLauncher.launch(ShopGoodsSearchActivity.class, new Object[]{"shopId", shopId, "category", ""});
            }
        });
    }


    /**
     * 动态添加某分类的子分类到相应的view上
     */
    private void addSubCategoryToContainer(final LinearLayout categoryContainer, final ShopGoodsCategoryVO.DataBean.CategoryListBean data) {
        List<ShopGoodsCategoryVO.DataBean.CategoryListBean.ChildrenBean> children = data.getChildren();
        // A category without children returns before clearing, so its container keeps whatever
        // views it already had. getView empties the container itself in that case.
        if (children == null || children.isEmpty()) {
            return;
        }

        // A recycled row may still hold the cells of another category, so they are removed before
        // new ones are added.
        categoryContainer.removeAllViews();

        //计算需要多少行
        int rows = (children.size() + 1) / 2;
        for (int row = 0; row < rows; row++) {
            View v = LayoutInflater.from(ShopGoodsCategoryActivity.this).inflate(R.layout.layout_shop_goods_category, null);
            categoryContainer.addView(v);
            TextView[] tv = new TextView[]{(TextView) v.findViewById(R.id.text1), (TextView) v.findViewById(R.id.text2)};

            for (int k = 0; k < 2; k++) {
                // The index runs left to right, then top to bottom. For example, row 1 with k 0
                // gives index 2, the third child.
                final int index = row * 2 + k;

                if (index < children.size()) {
                    tv[k].setOnClickListener(mCategoryClickListener);
                    tv[k].setVisibility(View.VISIBLE);
                    tv[k].setText(children.get(index).getText());
                } else {
                    // INVISIBLE rather than GONE keeps the unused cell's space in the row.
                    tv[k].setVisibility(View.INVISIBLE);
                }
            }
        }

        categoryContainer.requestLayout();
    }

    private View.OnClickListener mCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Every child of every category is compared by displayed text, and the first match
                // supplies the tree path. Children with the same text in different categories
                // therefore all open the first one found.
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getChildren().size(); j++) {
                        if (((TextView) v).getText().toString().equals(data.get(i).getChildren().get(j).getText())) {
                            Class<ShopGoodsSearchActivity> clazz = ShopGoodsSearchActivity.class;
                            String tag = data.get(i).getChildren().get(j).getTreePath();
                            ActivityLauncher.launch(clazz, new Object[]{"shopId", shopId, "category", tag});
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as one from a category whose children list is null, ends the
                // search here, and the tap then launches nothing.
                e.printStackTrace();
            }
        }
    };


    /**
     * <pre>
     *      分类列表
     * </pre>
     */
    class CategoryListAdapter extends BaseAdapter {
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
            return data.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and each row's holder is stored as its tag, so views are bound
            // only once per inflated row.
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ShopGoodsCategoryActivity.this).inflate(R.layout.item_shop_goods_category_list, parent, false);
                vh = new ViewHolder(convertView);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.tvCagegoryName.setText(data.get(position).getText());
            // This removes a listener left over from a recycled row. A new one is set below only
            // for rows without children.
            vh.tvCagegoryName.setOnClickListener(null);

            // A null or empty children list hides the "all" link and shows the
            // arrow instead.
            List<ShopGoodsCategoryVO.DataBean.CategoryListBean.ChildrenBean> rowChildren = data.get(position).getChildren();
            int count = rowChildren == null ? 0 : rowChildren.size();
            vh.tvAllCategory.setVisibility(count > 0? View.VISIBLE : View.GONE);
            vh.imageArrow.setVisibility(count > 0? View.GONE: View.VISIBLE);

            // With children, the grid and the all link are shown, and tapping the name does
            // nothing. Without children, the container is emptied and hidden, and the name itself
            // opens the search for this category.
            if (count > 0) {
                vh.categoryContainer.setVisibility(View.VISIBLE);
                addSubCategoryToContainer(vh.categoryContainer, data.get(position));
                vh.tvAllCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for this bind only, and rebinding a recycled row
                        // replaces this listener, so it always refers to the row's current
                        // category.
                        ActivityLauncher.launch(ShopGoodsSearchActivity.class, new Object[]{"shopId", shopId, "category", data.get(position).getTreePath()});
                    }
                });
            } else {
                vh.categoryContainer.removeAllViews();
                vh.categoryContainer.setVisibility(View.GONE);
                vh.tvCagegoryName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.launch(ShopGoodsSearchActivity.class, new Object[]{"shopId", shopId, "category", data.get(position).getTreePath()});
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds one row's four views, bound once from the inflated row when the holder is created.
         */
        class ViewHolder {
            @Bind(R.id.tv_cagegory_name)
            TextView tvCagegoryName;
            @Bind(R.id.image_arrow)
            ImageView imageArrow;
            @Bind(R.id.categoryContainer)
            LinearLayout categoryContainer;


            @Bind(R.id.tv_all_category)
            TextView tvAllCategory;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
