/*
 * Shows one inquiry category as a panel: a title and a grid of its subcategories that the user can
 * check and uncheck. A tap flips the checked flag on the caller's own item objects, redraws the
 * grid and posts an InquiryCategoryToggleEvent on the shared bus. The view also listens on that
 * bus for InquiryCategoryRemovedEvent and unchecks matching items, so a removal made elsewhere
 * shows here too. It registers with the bus in the constructor and unregisters when it is detached
 * from its window.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCategoryRemovedEvent;
import net.velrotia.xmall.bus.event.InquiryCategoryToggleEvent;
import net.velrotia.xmall.vo.InquiryCategoryItemVO;

/**
 *    询价一级分类对应的下级二级分类。
 */

public class ChildInquiryCategoryView extends FrameLayout {

    private TextView titleView;

    private GridView gridView;

    private InquiryCategoryAdapter adapter;

    public ChildInquiryCategoryView(final Context context, String categoryName, final List<InquiryCategoryItemVO.DataBean> items) {
        super(context);

        // Registering first lets the view receive removal events from construction on;
        // onDetachedFromWindow undoes it.
        BusProvider.getBus().register(this);

        ViewGroup rootView = (ViewGroup)((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_child_inquiry_category, this);

        titleView = (TextView) rootView.findViewById(R.id.titleTextView);
        gridView = (GridView) rootView.findViewById(R.id.childGridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The flag changes on the list passed in, which the adapter shares, so the caller
                // sees the new state as well.
                items.get(position).setChecked(!items.get(position).isChecked());

                // Redraws the rows so getView applies the checked or normal look.
                adapter.notifyDataSetChanged();

                // The event carries the item, plus 1 when it is now checked or 0 when it is now
                // unchecked.
                if (items.get(position).isChecked()) {
                    BusProvider.getBus().post(new InquiryCategoryToggleEvent(items.get(position), 1));
                } else {
                    BusProvider.getBus().post(new InquiryCategoryToggleEvent(items.get(position), 0));
                }

            }
        });


        // Unlike ChildCategoryView, the title stays visible even when the name is empty.
        titleView.setText(categoryName);
        adapter = new InquiryCategoryAdapter(context, items);
        gridView.setAdapter(adapter);


    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes this view from the bus so the subscriber below stops receiving events once the
        // view leaves the window.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Called by the bus for each posted InquiryCategoryRemovedEvent. Every item whose partgroup id
     * equals the removed one is unchecked, and TextUtils.equals counts two null ids as equal.
     */
    @Subscribe
    public void onInquiryByCategoryDel(InquiryCategoryRemovedEvent holder) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (TextUtils.equals(adapter.getInquiryItem(i).getPartgroup_id(), holder.getCategory().getPartgroup_id())) {
                adapter.getInquiryItem(i).setChecked(false);
                adapter.notifyDataSetChanged();
            }
        }
    }


    private static class InquiryCategoryAdapter extends BaseAdapter {

        private Context context;
        private List<InquiryCategoryItemVO.DataBean> items = null;

        public InquiryCategoryAdapter(Context context, List<InquiryCategoryItemVO.DataBean> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getInquiryItem(position);
        }

        public InquiryCategoryItemVO.DataBean getInquiryItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Unlike ChildCategoryView, the id here is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InquiryCategoryViewHolder holder;
            if (convertView == null) {
                holder = new InquiryCategoryViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_category_inquiry_view, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.categoryName);
                convertView.setTag(holder);
            } else {
                holder = (InquiryCategoryViewHolder) convertView.getTag();
            }
            InquiryCategoryItemVO.DataBean model = getInquiryItem(position);
            holder.nameView.setText(model.getPartgroup_name());

            // Checked items get the primary colour and the pressed background, and the others get
            // cor11 and the normal background. Both branches set both properties, so a recycled
            // row never keeps the previous item's look.
            if (model.isChecked()) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.nameView.setBackgroundResource(R.drawable.icon_inquiry_category_item_pressed);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.nameView.setBackgroundResource(R.drawable.icon_inquiry_category_item_normal);
            }
            return convertView;
        }

        private static class InquiryCategoryViewHolder {
            TextView nameView;
        }
    }

}
