/*
 * Lists stock-in records (PartOutListVO entries), each row showing the record number, the type
 * name with the operator name appended after "/" when there is one, the count of part lines, the
 * total quantity and the labelled creation date. Rows are inflated only when no recycled view is
 * offered and keep their text views in a tag-stored holder, and every field is rebound on each
 * call.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.PartOutListVO;

public class PartInListAdapter extends BaseAdapter {

	private Context context;
	private List<PartOutListVO.PartOutVO> data;

	public PartInListAdapter(Context context, List<PartOutListVO.PartOutVO> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PartOutListVO.PartOutVO getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if ( convertView == null ) {
			holder = new ViewHolder();
			// Passing parent with attachToRoot false applies the row's layout parameters without
			// attaching it.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_part_in, parent, false);
			holder.partOutSnText = (TextView) convertView.findViewById(R.id.partOutSnText);
			holder.partOutTypeText = (TextView) convertView.findViewById(R.id.partOutTypeText);
			holder.partItemText = (TextView) convertView.findViewById(R.id.partItemText);
			holder.partNumText = (TextView) convertView.findViewById(R.id.partNumText);
			holder.partOutDateText = (TextView) convertView.findViewById(R.id.partOutDateText);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		PartOutListVO.PartOutVO vo = data.get(position);
		holder.partOutSnText.setText(vo.getSn());
		// A null or empty operator name shows the type name alone; otherwise the text reads
		// "typeName/operatorName".
		if (!TextUtils.isEmpty(vo.getOperatorName())) {
			holder.partOutTypeText.setText(vo.getTypeName() + "/" + vo.getOperatorName());
		}else {
			holder.partOutTypeText.setText(vo.getTypeName());
		}
		// Example: itemNum 3 and itemAmount 10 show "配件3项" and "数量10件".
		holder.partItemText.setText("配件" + vo.getItemNum() + "项");
		holder.partNumText.setText("数量" + vo.getItemAmount() + "件");
		if (vo.getCreateDate() != null ) {
			holder.partOutDateText.setText("入库时间：" + vo.getCreateDate());
		}else {
			// The date text is cleared rather than left alone, so a recycled row does not keep the
			// previous record's date.
			holder.partOutDateText.setText("");
		}
		return convertView;
	}

	/**
	 * Holder for one row's text views, created once per inflated view and reused through the view
	 * tag.
	 */
	private static class ViewHolder {
		TextView partOutSnText;
		TextView partOutTypeText;
		TextView partItemText;
		TextView partNumText;
		TextView partOutDateText;
	}

}
