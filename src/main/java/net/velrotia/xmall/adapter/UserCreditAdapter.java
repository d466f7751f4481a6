/*
 * Turns a list of credit entries into list rows, reusing each inflated row through a Holder kept
 * in the view's tag. Each row shows a signed amount, an icon and a bottom line coloured by its own
 * entry's in/out type. Its top line takes the colour of the entry before it, so the line between
 * two rows joins into one coloured track. All binding runs inside one try block, and any exception
 * is printed and handled there instead of reaching the list.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.UserCreditVO;

public class UserCreditAdapter extends BaseAdapter {
	private Context context;
	private List<UserCreditVO.UserCredit> data;
	private LayoutInflater layoutInflater;
	private String priceStr;
	/**
	 * Formats createDate, read as milliseconds since the epoch through Date(long), in the device's
	 * default locale and time zone; one instance serves every bind.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public UserCreditAdapter(Context context, List<UserCreditVO.UserCredit> data) {
		super();
		this.data = data;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		priceStr = context.getResources().getString(R.string.price);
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
		// The id is the position, so it names a slot rather than an entry and changes when entries
		// are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		try {
			if (view != null) {
				// A recycled view already carries its Holder, so the findViewById lookups run only
				// once per inflated row.
				holder = (Holder) view.getTag();
			} else {
				holder = new Holder();
				view = layoutInflater.inflate(R.layout.item_user_credit_list,
						null);
				holder.creditNum = (TextView) view.findViewById(R.id.creditNum);
				holder.creditType = (TextView) view
						.findViewById(R.id.creditType);
				holder.creditInfo = (TextView) view
						.findViewById(R.id.creditInfo);
				holder.creditDate = (TextView) view
						.findViewById(R.id.creditDate);
				holder.creditTotal = (TextView) view
						.findViewById(R.id.creditTotal);
				holder.viewTop = view.findViewById(R.id.viewTop);
				holder.viewBottom = view.findViewById(R.id.viewBottom);
				holder.typeImg = (ImageView) view.findViewById(R.id.typeImg);

				view.setTag(holder);
			}
			UserCreditVO.UserCredit cdt = data.get(position);
			// Row 0 has no entry above it, so its top line is INVISIBLE, which unlike GONE keeps
			// the space it takes in the layout.
			if(position == 0){
				holder.viewTop.setVisibility(View.INVISIBLE);
			}else{
				holder.viewTop.setVisibility(View.VISIBLE);
				// The top line copies the previous entry's type: if entry 0 has type 1 and entry 1
				// has type -1, row 1's top line gets successStatus and its bottom line waitStatus.
				// Types other than 1 and -1 set no colour and keep whatever the reused view had.
				UserCreditVO.UserCredit tmpCdt = data.get(position-1);
				if(tmpCdt.getInoutType() == 1){
					holder.viewTop.setBackgroundColor(context.getResources().getColor(R.color.successStatus));
				}
				else if(tmpCdt.getInoutType() == -1){
					holder.viewTop.setBackgroundColor(context.getResources().getColor(R.color.waitStatus));
				}
			}
			// Type 1 shows "+" then cinAmount, type -1 shows "-" then coutAmount, each with its
			// matching colour and icon; any other type leaves amount, colour and icon as the
			// reused view had them.
			if (cdt.getInoutType() == 1) {
				holder.creditNum.setText("+" + String.valueOf(cdt.getCinAmount()));
				holder.creditNum.setTextColor(context.getResources().getColor(R.color.successStatus));
				holder.viewBottom.setBackgroundColor(context.getResources().getColor(R.color.successStatus));
				holder.typeImg.setImageResource(R.drawable.icon_account_in);
			} else if (cdt.getInoutType() == -1) {
				holder.creditNum.setText("-" + String.valueOf(cdt.getCoutAmount()));
				holder.creditNum.setTextColor(context.getResources().getColor(R.color.waitStatus));
				holder.viewBottom.setBackgroundColor(context.getResources().getColor(R.color.waitStatus));
				holder.typeImg.setImageResource(R.drawable.icon_account_out);
				
			}
			holder.creditType.setText(cdt.getGoodwillName());
			holder.creditInfo.setText(cdt.getSummary());
			holder.creditDate.setText(format.format(new Date(cdt.getCreateDate())));
			// The balance is appended to the fixed prefix as getBalance returns it, with no number
			// formatting.
			holder.creditTotal.setText("剩余：" + cdt.getBalance());
		} catch (Exception e) {
			e.printStackTrace();
			// A row that failed part way shows no values left from the entry it showed before.
			if (holder != null) {
				holder.creditNum.setText("");
				holder.creditType.setText("");
				holder.creditInfo.setText("");
				holder.creditDate.setText("");
				holder.creditTotal.setText("");
			}
		}

		return view;
	}

	private static class Holder {
		private TextView creditNum;
		private TextView creditType;
		private TextView creditInfo;
		private TextView creditDate;
		private View viewTop;
		private View viewBottom;
		private TextView creditTotal;
		private ImageView typeImg;
	}

}
