/*
 * Shows filter option buttons in a grid and keeps at most one option checked, with the check flag
 * stored on each data item. getView reuses rows through a ViewHolder tag and styles each button
 * from its item's flag. A click moves the check to the tapped item, writes its name into the
 * filtrateText label supplied by the caller, redraws the grid and hides the gradlist view.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.MerchandiselistVO;

public class FiltrateAdapter extends BaseAdapter {

    private Context context;
    private List<MerchandiselistVO.AttValueList> data;

    private TextView filtrateText;
    private GridView gradlist;

    public FiltrateAdapter(Context context, List<MerchandiselistVO.AttValueList> data, TextView filtrateText, GridView gradlist) {
        this.context = context;
        this.data = data;
        this.filtrateText = filtrateText;
        this.gradlist = gradlist;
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation happens only when no recycled view is given; the button is then cached in the
        // tag so reused rows skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_filtrate, parent, false);
            holder.filtrateBtn = (Button) view.findViewById(R.id.filtrateBtn);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final MerchandiselistVO.AttValueList attValueList = data.get(position);
        // Both branches set background and text color, since a recycled button may still show the
        // other state.
        if (attValueList.isCheak()) {
            holder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_pressed);
            holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_normal);
            holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.cor6));
        }
        holder.filtrateBtn.setText(attValueList.getAttValueName());
        holder.filtrateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps the selection single, even if the list arrived
                // with several items checked.
                for (MerchandiselistVO.AttValueList item : data) {
                    if (item.isCheak())
                        item.setIsCheak(false);
                }
                MerchandiselistVO.AttValueList item = data.get(position);
                item.setIsCheak(true);
                filtrateText.setText(item.getAttValueName());
                // Position 0 gets cor6, the same color as an unchecked button, while any other
                // choice gets colorPrimary.
                if (position == 0)
                    filtrateText.setTextColor(context.getResources().getColor(R.color.cor6));
                else
                    filtrateText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                notifyDataSetChanged();
                gradlist.setVisibility(View.GONE);
            }
        });
        return view;
    }

    private class ViewHolder {
        private Button filtrateBtn;
    }
}
