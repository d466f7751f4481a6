/*
 * Shows one word per row from the list passed in. addAll swaps the contents of that same list and
 * tells the attached view to refresh. Rows are inflated once and keep their text view in a
 * ViewHolder tag.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;

/**
 * Suggested search words under the search box; each row is one word, and the row's item is the
 * word itself.
 */
public class ProductSearchAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public ProductSearchAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /** Replaces the suggestions with words (null clears them). */
    public void addAll(List<String> words) {
        // Clears the list given to the constructor itself, so the caller's reference sees the new
        // words too.
        data.clear();
        if (words != null) {
            data.addAll(words);
        }
        // Without this the list would keep drawing the old rows and count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null; the constructor does not check it.
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no row is recycled, and the holder is stored in the tag so later
            // binds can skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_search, parent, false);
            holder = new ViewHolder();
            holder.wordText = (TextView) convertView.findViewById(R.id.wordText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns the word itself, so setText gets a String.
        holder.wordText.setText(getItem(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView wordText;
    }
}
