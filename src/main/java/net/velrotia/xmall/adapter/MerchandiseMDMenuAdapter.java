/*
 * Binds a list of attribute groups to filter-menu rows, each row showing the group's name and
 * either its chosen value or, when nothing is chosen, its first value. The selection map is keyed
 * by attribute id and is kept by reference, so changes the caller makes to it appear the next time
 * rows are redrawn. For the "category" attribute the chosen id is matched against each top-level
 * value's child list; for every other attribute it is matched against the top-level values.
 * editData replaces the rows in place and triggers that redraw.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.MerchandiselistVO;

public class MerchandiseMDMenuAdapter extends BaseAdapter {
    private List<MerchandiselistVO.Attributelist> cList;
    private Context mContext;
    /**
     * Chosen value id per attribute id; a missing key or an empty string means nothing is chosen
     * for that group.
     */
    private Map<String, Object> map;

    public MerchandiseMDMenuAdapter(Context context,
                                    List<MerchandiselistVO.Attributelist> cList,
                                    Map<String, Object> map) {
        this.mContext = context;
        this.cList = cList;
        this.map = map;
    }

    @Override
    public int getCount() {
        return cList.size();
    }

    @Override
    public MerchandiselistVO.Attributelist getItem(int position) {
        return cList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is given; otherwise reuses the holder stored
        // in the view's tag, so no lookups are repeated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_menudrawer_main, null);
            holder.type_title_text = (TextView) convertView.findViewById(R.id.type_title_text);
            holder.type_name = (TextView) convertView.findViewById(R.id.type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MerchandiselistVO.Attributelist mdmenu = cList.get(position);
        holder.type_title_text.setText(mdmenu.getAttributeName());
        List<MerchandiselistVO.AttValueList> attValueList = mdmenu.getAttValueList();
        //初始化
        int childIndex = -1;
        // Both indexes stay -1 when nothing matches, which sends the row to the fallback that
        // shows the first value in the normal color.
        int selectIndex = -1;
        try {
            // A null or "" entry leaves both indexes at -1.
            if (map.get(mdmenu.getAttributeId()) == null || map.get(mdmenu.getAttributeId()).equals("")) {
                //未选择任何值
            } else {
                if (mdmenu.getAttributeId().equals("category")) {
                    //分类：在子列表中查找选中项
                    for (int i = 0; i < attValueList.size(); i++) {
                        if (attValueList.get(i).getChildBizList() != null) {
                            // The loops never break, so the last matching child wins. For example,
                            // a chosen id found at child 2 of value 1 gives selectIndex 1 and
                            // childIndex 2.
                            for (int j = 0; j < attValueList.get(i).getChildBizList().size(); j++) {
                                if (map.get(mdmenu.getAttributeId()).equals(attValueList.get(i).getChildBizList().get(j).getAttValueId())) {
                                    selectIndex = i;
                                    childIndex = j;
                                }
                            }
                        }
                    }
                } else {
                    //在属性值列表中查找选中项
                    for (int i = 0; i < attValueList.size(); i++) {
                        // Keeps the last matching index. With values a, b, c and "b" chosen,
                        // selectIndex ends as 1.
                        selectIndex = map.get(mdmenu.getAttributeId()).equals(attValueList.get(i).getAttValueId()) ? i : selectIndex;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the search is printed and swallowed, so the row is still drawn
            // using whatever indexes were found before it.
            e.printStackTrace();
        }

        if (selectIndex != -1) {
            if (mdmenu.getAttributeId().equals("category")) {
                holder.type_name.setText(attValueList.get(selectIndex).getChildBizList().get(childIndex).getAttValueName());
                holder.type_name.setTextColor(mContext.getResources().getColor(R.color.cor1));
            } else {
                holder.type_name.setText(attValueList.get(selectIndex).getAttValueName());
                holder.type_name.setTextColor(mContext.getResources().getColor(R.color.cor1));
            }
        } else {
            // The fallback reads index 0, so every group needs at least one value; an empty value
            // list throws IndexOutOfBoundsException here.
            holder.type_name.setText(attValueList.get(0).getAttValueName());
            holder.type_name.setTextColor(mContext.getResources().getColor(R.color.cor6));
        }
        return convertView;
    }

    public void editData(List<MerchandiselistVO.Attributelist> list) {
        // Mutates the list given to the constructor, so a caller holding that list sees the new
        // contents.
        this.cList.clear();
        this.cList.addAll(list);
        notifyDataSetChanged();
    }

    public List<MerchandiselistVO.Attributelist> getData() {
        return cList;
    }

    /**
     * Caches the two text views found when a row is inflated.
     */
    private static class ViewHolder {
        private TextView type_title_text;
        private TextView type_name;
    }
}
