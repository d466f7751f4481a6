/*
 * Lists SettlementLogistic options in item_settlement_logistics rows, each with an icon, a text
 * label, an optional description and a radio button. The radio button only mirrors the bean's
 * isSelect flag and is disabled, so tapping it does not change it. A new selection shows only once
 * the beans are updated and the list is redrawn. Icons are loaded through the shared ImageLoader
 * singleton with the application's default options.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.SettlementLogisticsBean;

public class SettlementLogisticsAdapter extends BaseAdapter {
    private Context ctx;
    private List<SettlementLogisticsBean.SettlementLogistic> _data;
    private LayoutInflater _inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SettlementLogisticsAdapter(Context c, List<SettlementLogisticsBean.SettlementLogistic> data)
    {
        ctx = c;
        _data = data;
        _inflater = LayoutInflater.from(c);
    }
    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and lookups happen only for new rows; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = _inflater.inflate(R.layout.item_settlement_logistics, null);
            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
            viewHolder.depositTypeText = (TextView) convertView.findViewById(R.id.depositTypeText);
            viewHolder.poundageText = (TextView) convertView.findViewById(R.id.poundageText);
            viewHolder.typeCheckBox = (RadioButton) convertView.findViewById(R.id.typeCheckBox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SettlementLogisticsBean.SettlementLogistic bean = _data.get(position);

        viewHolder.depositTypeText.setText(bean.getText());
        // A null or empty description writes an empty string, so a recycled row doesn't keep the
        // previous option's description.
        if(!TextUtils.isEmpty(bean.getDescription())) {
            viewHolder.poundageText.setText(bean.getDescription());
        } else {
            viewHolder.poundageText.setText("");
        }
        // Checked state comes from the bean on each bind, so a recycled row shows this option's
        // state, not the last one's.
        viewHolder.typeCheckBox.setChecked(bean.isSelect());
        // Disabling stops the button from toggling on its own, which keeps the bean as the one
        // source of the selection.
        viewHolder.typeCheckBox.setEnabled(false);
        // The icon is requested on every bind, so a recycled ImageView is given this row's URL.
        imageLoader.displayImage(bean.getIcon(), viewHolder.iconImg, XmallApplication.defaultOptions, null);
        return convertView;
    }

    private class ViewHolder {
        private ImageView iconImg;
        private TextView depositTypeText;
        private TextView poundageText;
        private RadioButton typeCheckBox;
    }
}
