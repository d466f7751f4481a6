/*
 * Shows one category as a panel: a title with the category's name and a grid of its child
 * categories. The constructor inflates the layout into this view, sets the title and gives the
 * grid an adapter over category.getChildren(). Tapping a child opens MerchandiseListActivity with
 * a parcel that carries the child's id, and logs the tap through UmengUtil.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Category;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.util.UmengUtil;

/**
 * 显示一级分类对应的下级二级分类。
 */
public class ChildCategoryView extends FrameLayout {
    private TextView titleView;

    private GridView gridView;

    public ChildCategoryView(final Context context, Category category) {
        super(context);

        // Inflating with this as the root attaches the layout to this view and returns this, so
        // rootView is the view itself.
        ViewGroup rootView = (ViewGroup)((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_child_category, this);

        titleView = (TextView) rootView.findViewById(R.id.titleTextView);
        gridView = (GridView) rootView.findViewById(R.id.childGridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back through the adapter, so it is the child Category at the
                // tapped position.
                Category category = (Category) gridView.getItemAtPosition(position);
                // Only the middle argument is set, to the child's id as a string; the parcel
                // travels under the goodsList extra key.
                GoodsListParcelable goodsListParcelable = new GoodsListParcelable(null, String.valueOf(category.getId()), null);
                Intent intent = new Intent(context, MerchandiseListActivity.class);
                intent.putExtra("goodsList", goodsListParcelable);
                context.startActivity(intent);

                // Logs the tap with the child's name and the category_item tag.
                UmengUtil.umengMobclick(context, category.getName(), "category_item");
            }
        });

        // A null or empty name hides the title with GONE, so it takes no space.
        if (!TextUtils.isEmpty(category.getName())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(category.getName());
        } else {
            titleView.setVisibility(View.GONE);
        }

        // getChildren must not return null, because getCount calls size on the list.
        gridView.setAdapter(new CategoryAdapter(context, category.getChildren()));
    }

    private static class CategoryAdapter extends BaseAdapter {

        private Context context;
        private List<Category> categories = null;

        public CategoryAdapter(Context context, List<Category> categories) {
            this.categories = categories;
            this.context = context;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return getCategory(position);
        }

        public Category getCategory(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the categories' own ids, so the id passed to item clicks is the category id,
            // not the position.
            return getCategory(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder holder;
            // A new row is inflated only when no recycled view is offered. Its holder is stored as
            // the tag, so later calls skip findViewById.
            if (convertView == null) {
                holder = new CategoryViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_category_view, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.categoryName);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            Category category = getCategory(position);
            holder.nameView.setText(category.getName());
            return convertView;
        }

        private static class CategoryViewHolder {
            TextView nameView;
        }
    }

}
