/*
 * Shows the freight recharge options as buttons, one item_filtrate row per config entry, in the
 * same way as the coin recharge list. Each bind formats the entry's recharge amount through the
 * R.string.price pattern. The entry's select flag chooses between the pressed and the normal look.
 * The adapter never changes that flag, so the selected entry is whichever entries are flagged when
 * the row is bound.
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
import net.velrotia.xmall.vo.MyDepositFreightRechargeVO;

public class MyDepositFreightRechargeAdapter extends BaseAdapter {
    private Context context;
    private List<MyDepositFreightRechargeVO.DataBean.ConfigListBean> data;
    private String priceStr;

    public MyDepositFreightRechargeAdapter(Context context, List<MyDepositFreightRechargeVO.DataBean.ConfigListBean> data) {
        this.context = context;
        this.data = data;
        // Read once; getView fills this pattern with each entry's recharge amount as its single
        // argument.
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attach set to false lets the row keep the size parameters from
            // its layout without being added twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filtrate, parent, false);
            holder.filtrateBtn = (Button) convertView.findViewById(R.id.filtrateBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyDepositFreightRechargeVO.DataBean.ConfigListBean depositFreightRechargeVO = data.get(position);
        // The amount object is handed to String.format as is, so its formatting follows the
        // pattern's conversion.
        holder.filtrateBtn.setText(String.format(priceStr, depositFreightRechargeVO.getRechargeAmount()));
        // Background and text color are reset in both branches, so recycling a highlighted button
        // cannot leave a stale highlight.
        if (depositFreightRechargeVO.isSelect()) {
            holder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_pressed);
            holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_normal);
            holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.cor6));
        }

        return convertView;
    }

    private class ViewHolder {
        private Button filtrateBtn;
    }
}
