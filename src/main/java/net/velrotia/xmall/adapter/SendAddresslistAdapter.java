/*
 * Binds a list of SendAddress entries into item_sendaddress rows. Each row shows the receiver
 * name, phone, area name joined to the address, the chain shop name, and a selected or normal
 * image for the default flag. The default checkbox, both delete views and the default text store
 * the row position as their tag and share one AddressClickListener. That listener reads the tag
 * back and hands the position and the tapped view to the subclass's myOnClick. Each row's action
 * layout is shown or hidden by a boolean from UserAuthUtil.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.SendAddress;
import net.velrotia.xmall.util.UserAuthUtil;

public class SendAddresslistAdapter extends BaseAdapter {

	/**
	 * Read again on every getCount and getView call, so the adapter always shows the caller's list
	 * as it stands at redraw time.
	 */
	List<SendAddress> list;
	private LayoutInflater layoutInflater;
	private Context context;
	private AddressClickListener addressClickListener;

	public SendAddresslistAdapter(Context context, List<SendAddress> list,
			AddressClickListener l) {
		this.context = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
		// One listener instance serves all rows; a row is told apart only by the position tag set
		// in getView.
		addressClickListener = l;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are inflated only when no recycled row is offered; the holder is kept in the
		// view's tag so later binds skip the findViewById lookups.
		if (null == convertView) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.item_sendaddress,
					null);
			holder.tv_send_manname = (TextView) convertView
					.findViewById(R.id.tv_send_manname);
			holder.tv_send_phone = (TextView) convertView
					.findViewById(R.id.tv_send_phone);
			holder.tv_send_address = (TextView) convertView
					.findViewById(R.id.tv_send_address);
			holder.defaultShowText = (TextView) convertView
					.findViewById(R.id.defaultShowText);
			holder.deleteShowText = (TextView) convertView
					.findViewById(R.id.deleteShowText);
			holder.selectDefaultCheckBox = (ImageView) convertView
					.findViewById(R.id.selectDefaultCheckBox);
			holder.deleteImg = (ImageView) convertView
					.findViewById(R.id.deleteImg);
			holder.tv_chain_shop_name = (TextView) convertView
					.findViewById(R.id.tv_chain_shop_name);
			holder.userDoLayout = (RelativeLayout) convertView
					.findViewById(R.id.userDoLayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Everything below runs on every bind, fresh or recycled, so each field must be set in
		// every branch.
		SendAddress sendAddress = list.get(position);

		holder.tv_send_manname.setText(sendAddress.getReceiverName());
		holder.tv_send_phone.setText(sendAddress.getMobile());
		// The two strings are joined with no separator, e.g. area "District A" and address "12
		// Road" show as "District A12 Road".
		holder.tv_send_address.setText(sendAddress.getAreaName()
				+ sendAddress.getAddress());

		// Both branches set an image so a recycled row never keeps the previous entry's default
		// marker.
		if (sendAddress.isDefault()) {
			holder.selectDefaultCheckBox
					.setImageResource(R.drawable.btn_price_type_selected);
		} else {
			holder.selectDefaultCheckBox
					.setImageResource(R.drawable.btn_price_type_normal);
		}
		// Tags are rewritten on each bind because a recycled view would otherwise still report the
		// position it had before; onClick depends on these tags.
		holder.selectDefaultCheckBox.setTag(position);
		holder.deleteShowText.setTag(position);
		holder.deleteImg.setTag(position);
		holder.defaultShowText.setTag(position);
		holder.tv_chain_shop_name.setText(sendAddress.getChainShopName());

		// The tapped view is passed along with the position, so myOnClick can tell which of these
		// four views was pressed.
		holder.selectDefaultCheckBox.setOnClickListener(addressClickListener);
		holder.deleteShowText.setOnClickListener(addressClickListener);
		holder.deleteImg.setOnClickListener(addressClickListener);
		holder.defaultShowText.setOnClickListener(addressClickListener);
		//根据user的权限进行控制
		if(UserAuthUtil.getUserAuthBaseInfoManage()){
            holder.userDoLayout.setVisibility(View.VISIBLE);
        }else{
            holder.userDoLayout.setVisibility(View.GONE);
        }
		return convertView;
	}

	class Holder {
		public TextView tv_send_manname, tv_send_phone, tv_send_address;
		public TextView defaultShowText, deleteShowText;
		public ImageView selectDefaultCheckBox, deleteImg;
		public TextView tv_chain_shop_name;
        public RelativeLayout userDoLayout;

	}

	abstract public static class AddressClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Requires the view's tag to be an Integer position, as getView sets it; the cast
			// unboxes it into myOnClick's int.
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);

	}
}
