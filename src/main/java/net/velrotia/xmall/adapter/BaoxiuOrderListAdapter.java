/*
 * Shows a list of Baoxiu orders, one row per BaoxiuOrderVO.DataBean. Each row carries the
 * vehicle's make, model and submodel names, the creation date string, the remark and, when
 * present, the serial number. Rows are recycled through a ViewHolder kept in the row's tag, so
 * every bind resets each field it touches.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.BaoxiuOrderVO;

public class BaoxiuOrderListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<BaoxiuOrderVO.DataBean> data;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public BaoxiuOrderListAdapter(Context ctx, List<BaoxiuOrderVO.DataBean> data) {
        this.context = ctx;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BaoxiuOrderVO.DataBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent but with attachToRoot false applies the row's XML layout
            // parameters while leaving attachment to the ListView.
            view = inflater.inflate(R.layout.item_baoxiu_order_list, viewGroup, false);
            viewHolder.vehicleNameText = (TextView) view.findViewById(R.id.vehicleNameText);
            viewHolder.baoxiuDateText = (TextView) view.findViewById(R.id.baoxiuDateText);
            viewHolder.baoxiuDescriptionText = (TextView) view.findViewById(R.id.baoxiuDescriptionText);
            viewHolder.vehicleSnText = (TextView) view.findViewById(R.id.vehicleSnText);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BaoxiuOrderVO.DataBean vo = data.get(i);
        // The three names are joined with single spaces, e.g. make A, model B and submodel C give
        // "A B C".
        viewHolder.vehicleNameText.setText(vo.getVehicleMakeName() + " " + vo.getVehicleModelName() + " " + vo.getVehicleSubmodelName());
        // The creation date is shown exactly as the bean holds it; no formatting happens here.
        viewHolder.baoxiuDateText.setText(vo.getCreateDate());
        viewHolder.baoxiuDescriptionText.setText(vo.getRemark());
        // TextUtils.isEmpty treats null and an empty string alike, so both hide the serial line
        // with GONE, which also frees its space; the other branch restores VISIBLE for recycled
        // rows.
        if (!TextUtils.isEmpty(vo.getSn())) {
            viewHolder.vehicleSnText.setVisibility(View.VISIBLE);
            viewHolder.vehicleSnText.setText(vo.getSn());
        } else {
            viewHolder.vehicleSnText.setVisibility(View.GONE);
        }
        return view;
    }

    private static class ViewHolder {
        TextView vehicleNameText;
        TextView baoxiuDateText;
        TextView baoxiuDescriptionText;
        TextView vehicleSnText;
    }
}
