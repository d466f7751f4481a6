/*
 * Shows owners as item_my_owners rows with a name, a mobile number and a call button that opens
 * the phone dialer with that number filled in. Each bind attaches a new click listener that
 * captures the owner at that position, so a recycled row always dials the number it currently
 * shows. setList swaps in a new list and redraws.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.MyOwnerVO;

public class MyOwnersAdapter extends BaseAdapter {
    /**
     * The empty LinkedList is replaced by the constructor's argument; getCount and getView read
     * whichever list is current.
     */
    private List<MyOwnerVO.OwnerList> data = new LinkedList<>();
    private Context context;

    public MyOwnersAdapter(Context context, List<MyOwnerVO.OwnerList> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_my_owners, null);
            holder.ownerNameText = (TextView) view.findViewById(R.id.ownerNameText);
            holder.phoneText = (TextView) view.findViewById(R.id.phoneText);
            holder.callPhoneBtn = (ImageView) view.findViewById(R.id.callPhoneBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MyOwnerVO.OwnerList owner = data.get(i);
        holder.ownerNameText.setText(owner.getOwnerName());
        holder.phoneText.setText(owner.getOwnerMobile());
        // A new listener is set on every bind because the captured owner changes when the row is
        // reused.
        holder.callPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tel: scheme with ACTION_DIAL opens the dialer with the number filled in, and
                // the user still places the call.
                String telephone = "tel:" + owner.getOwnerMobile();
                Intent telIntent = new Intent(
                        "android.intent.action.DIAL",
                        Uri.parse(telephone));
                context.startActivity(telIntent);
            }
        });
        return view;
    }

    private static class ViewHolder {
        private TextView ownerNameText;
        private TextView phoneText;
        private ImageView callPhoneBtn;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to it appear on the next
     * redraw.
     */
    public void setList(List<MyOwnerVO.OwnerList> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
