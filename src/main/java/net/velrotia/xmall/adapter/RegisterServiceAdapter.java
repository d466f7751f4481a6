/*
 * Shows service types as toggle buttons and keeps the selection inside the ServiceTypeVO objects
 * of the list it was given. A tap flips the item's isCheck flag and redraws the whole list, so the
 * caller reads the chosen services back from that same list. Several items can be checked at once,
 * because a tap changes only its own item.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.ServiceTypeVO;

public class RegisterServiceAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceTypeVO> data;

    public RegisterServiceAdapter(Context context, List<ServiceTypeVO> data) {
        this.context = context;
        this.data = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_type, parent, false);
            viewHolder.serviceTypeBtn = (Button) convertView.findViewById(R.id.serviceTypeBtn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ServiceTypeVO serviceTypeVO = data.get(position);

        // Both branches set the background and text colour, so a recycled button never keeps the
        // previous item's selected look.
        if (serviceTypeVO.isCheck()) {
            viewHolder.serviceTypeBtn.setBackgroundResource(R.drawable.btn_service_type_pressed);
            viewHolder.serviceTypeBtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.serviceTypeBtn.setBackgroundResource(R.drawable.btn_service_type_normal);
            viewHolder.serviceTypeBtn.setTextColor(context.getResources().getColor(R.color.cor6));
        }

        viewHolder.serviceTypeBtn.setText(serviceTypeVO.getName());

        // A new listener replaces the old one on each bind, so a recycled button always toggles
        // the item at the position it now shows.
        viewHolder.serviceTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceTypeVO serviceVO = data.get(position);

                if (serviceVO.isCheck()) {
                    serviceVO.setIsCheck(false);
                } else {
                    serviceVO.setIsCheck(true);
                }

                // Rebinding every row applies the new pressed or normal style. Without this call
                // the flag changes but the button looks the same until its row is bound again.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private Button serviceTypeBtn;
    }
}
