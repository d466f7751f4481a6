/*
 * Shows part outbound records as list rows, each with its serial, type (with operator when
 * present), item count, total piece count and creation time. Rows are recycled through a
 * ViewHolder stored in the row's tag, and every text field is rewritten on each bind, so no stale
 * values carry over.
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

public class PartOutListAdapter extends BaseAdapter {

    private Context context;
    private List<PartOutListVO.PartOutVO> data;

    /**
     * The caller's list is kept as is, so the rows follow whatever that list holds when the list
     * view redraws.
     */
    public PartOutListAdapter(Context context, List<PartOutListVO.PartOutVO> data) {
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
        // The position is used as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and looked up; a reused row brings its holder back through
        // getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_part_out, parent, false);
            viewHolder.partOutSnText = (TextView) convertView.findViewById(R.id.partOutSnText);
            viewHolder.partOutTypeText = (TextView) convertView.findViewById(R.id.partOutTypeText);
            viewHolder.partItemText = (TextView) convertView.findViewById(R.id.partItemText);
            viewHolder.partNumText = (TextView) convertView.findViewById(R.id.partNumText);
            viewHolder.partOutDateText = (TextView) convertView.findViewById(R.id.partOutDateText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PartOutListVO.PartOutVO partOutVO = data.get(position);
        viewHolder.partOutSnText.setText(partOutVO.getSn());
        // The operator is appended after a slash only when non-empty, e.g. type "T" and operator
        // "O" give "T/O"; a null or empty operator shows the type alone.
        if(!TextUtils.isEmpty(partOutVO.getOperatorName())){
            viewHolder.partOutTypeText.setText(partOutVO.getTypeName()+"/"+partOutVO.getOperatorName());
        }else{
            viewHolder.partOutTypeText.setText(partOutVO.getTypeName());
        }
        // Item count and total quantity are separate values: the number of distinct parts and the
        // sum of their pieces.
        viewHolder.partItemText.setText("配件" +partOutVO.getItemNum() + "项");
        viewHolder.partNumText.setText("数量"+partOutVO.getItemAmount()+"件");
        // The date is joined by plain string concatenation, so it appears in whatever text form
        // the getter's value gives, with no formatting here.
        viewHolder.partOutDateText.setText("出库时间："+partOutVO.getCreateDate());

        return convertView;
    }


    private static class ViewHolder {
        TextView partOutSnText,partOutTypeText,partItemText,partNumText,partOutDateText;
    }
}
