/*
 * Feeds a grid of categories from the list passed in, reading it live. Cells are inflated only
 * when none is recycled, and their views are cached in a ViewHolder tag. Each bind sets the name
 * and loads the category image through the shared ImageLoader singleton, not an injected loader.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.CategoryMainVO;

/**
 * Grid of the mall home's hot part categories: icon and name per category.
 */
public class MainHotCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryMainVO> data;
    private LayoutInflater mInflater;

    public MainHotCategoryAdapter(Context context, List<CategoryMainVO> data) {
        this.context = context;
        this.data = data;
        // Created once and used by getView for every new cell.
        mInflater = LayoutInflater.from(this.context);
    }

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
        // Position stands in for the id; it stays only as long as the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a recycled cell a new one is inflated and tagged with its holder; otherwise the
        // tag gives the cached views back.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false keeps the layout's params and leaves adding
            // the cell to the grid.
            convertView = mInflater.inflate(R.layout.item_main_hot_category, parent, false);
            holder.categoryImg = (ImageView) convertView.findViewById(R.id.categoryImg);
            holder.categoryName = (TextView) convertView.findViewById(R.id.categoryName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryMainVO category = data.get(position);
        holder.categoryName.setText(category.getName());
        // The singleton must already be set up before the first bind; the image url loads in the
        // background into the cell.
        ImageLoader.getInstance().displayImage(category.getImage(), holder.categoryImg, XmallApplication.defaultOptions);
        return convertView;
    }

    private static class ViewHolder {
        ImageView categoryImg;
        TextView categoryName;
    }
}
