/*
 * Shows Letter items of any subtype in an A-Z list, with the letter as a header above the first
 * item of each letter. getPositionForSection scans from the start for the first index whose letter
 * equals the given char code. getView uses it to decide whether a row opens its section. Items of
 * one letter must therefore sit together; a stray later item of a letter shows no header and
 * appears under another letter's header. resetList swaps the list and treats null as empty.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Letter;

/**
 * A-Z list (all brands): each row shows its name, and the first row of each initial letter also
 * shows the letter as a section header. getPositionForSection finds the first row of a letter
 * for the side bar.
 */
public class LetterSortAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null: both the constructor and resetList turn a null argument into an empty list,
     * which is why getCount needs no null check.
     */
    private List<? extends Letter> list = new ArrayList<Letter>();

    public LetterSortAdapter(Context context, List<? extends Letter> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
    }

    public void resetList(List<? extends Letter> list) {
        this.list = list == null ? new ArrayList<Letter>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Letter getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * First row whose letter is section, or -1 when no row has it.
     */
    public int getPositionForSection(int section) {
        // A linear scan on char codes, so section 'B' (66) matches the first item whose letter is
        // 'B'.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLetter() == section) {
                return i;
            }
        }
        // A caller asking for a letter with no items gets -1 and has to check for it before using
        // the result as a position.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_letter_sort, parent, false);
            holder = new ViewHolder();
            holder.letterText = (TextView) convertView.findViewById(R.id.letterText);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Letter item = getItem(position);
        char letter = item.getLetter();
        // Example: letters A, A, B. Rows 0 and 2 equal the first index of their letter and show
        // the header; row 1 hides it. Each row's check rescans the list from the start.
        if (position == getPositionForSection(letter)) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(String.valueOf(letter));
        } else {
            // GONE rather than INVISIBLE, so rows without a header take no space. It is set on
            // every bind so a recycled header row hides the letter again.
            holder.letterText.setVisibility(View.GONE);
        }
        holder.nameText.setText(item.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView letterText;
        TextView nameText;
    }
}
