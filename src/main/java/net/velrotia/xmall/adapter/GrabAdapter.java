/*
 * Holds the garage's grabbed demands in one list and shows them in item_grab rows with a project
 * icon, names, service time and status text. resetData replaces the contents, addItems appends a
 * page, and changeStatusByDemandId patches one row in place when a status notice arrives. Each of
 * these ends by notifying the list so it redraws. The icon is looked up in GrabUtil.smallRes by
 * project code.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.util.GrabUtil;
import net.velrotia.xmall.vo.DemandNoticeVO;

/**
 * The demands the garage has grabbed: project, vehicle, service time and where the grab stands.
 */
public class GrabAdapter extends BaseAdapter {

    private Context context;
    private List<Grab> data;

    public GrabAdapter(List<Grab> data, Context context) {
        this.context = context;
        // A null list becomes an empty one, so the clear and addAll calls below have a list to act
        // on. A non-null list is used as is, so resetData and addItems also change the caller's
        // list.
        this.data = data != null ? data : new ArrayList<Grab>();
    }

    /** Shows these grabs instead of the current ones. */
    public void resetData(List<Grab> grabs) {
        // Clearing first and then going through addItems means only one notify call. A null
        // argument leaves the list empty.
        data.clear();
        addItems(grabs);
    }

    /** Appends a further page of grabs. */
    public void addItems(List<Grab> grabs) {
        if (grabs != null) {
            data.addAll(grabs);
        }
        // Notifies even when grabs is null, so a reset with null still redraws the emptied list.
        notifyDataSetChanged();
    }

    /** A notice changed a grab's status: the row of that demand shows the new status. */
    public void changeStatusByDemandId(DemandNoticeVO notice) {
        // A notice without a status is ignored, so this path never sets a row's status to null.
        if (notice == null || notice.getStatus() == null) {
            return;
        }
        for (Grab grab : data) {
            // Demand ids are unboxed and compared as longs, and a grab with no demand id never
            // matches. Only the first matching grab is updated, then the method returns.
            if (grab.getDemandId() != null && grab.getDemandId().longValue() == notice.getDemandId()) {
                grab.setStatus(notice.getStatus());
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Grab getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grab, parent, false);
            holder = new ViewHolder();
            holder.projectImg = (ImageView) convertView.findViewById(R.id.projectImg);
            holder.projectNameText = (TextView) convertView.findViewById(R.id.projectNameText);
            holder.vehicleNameText = (TextView) convertView.findViewById(R.id.vehicleNameText);
            holder.serviceTimeText = (TextView) convertView.findViewById(R.id.serviceTimeText);
            holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Grab grab = data.get(position);
        // With no project code, or a code that has no entry in smallRes, the icon is cleared.
        // Clearing matters because a recycled row may still show the previous row's icon.
        Integer icon = grab.getProjectCode() == null ? null : GrabUtil.smallRes.get(grab.getProjectCode());
        if (icon != null) {
            holder.projectImg.setImageResource(icon);
        } else {
            holder.projectImg.setImageDrawable(null);
        }
        holder.projectNameText.setText(grab.getProjectName());
        holder.vehicleNameText.setText(grab.getVehicleName());
        holder.serviceTimeText.setText(grab.getServiceTime());
        // A null status shows as empty text rather than leaving the previous row's status in
        // place.
        holder.statusText.setText(grab.getStatus() == null ? "" : grab.getStatus().getText());
        return convertView;
    }

    private static class ViewHolder {
        ImageView projectImg;
        TextView projectNameText;
        TextView vehicleNameText;
        TextView serviceTimeText;
        TextView statusText;
    }
}
