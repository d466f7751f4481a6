/*
 * Lists payment methods, each with an icon, a name, a description and a radio button that only
 * displays the method's check flag. getView reuses rows through a ViewHolder kept in the tag and
 * picks the icon from the plugin id. For the union pay plugin it chooses the icon by pay mode and
 * also shows the sub icon. The radio button is disabled, so a row's checked state comes only from
 * isCheck on the items in the list.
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

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.PaymentVO;

public class DepositMoreAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentVO.Pament> data;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public DepositMoreAdapter(Context context, List<PaymentVO.Pament> data){
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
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
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Views are looked up once per inflated row and cached in the ViewHolder. Recycled
            // rows skip findViewById.
            convertView = mInflater.inflate(R.layout.item_deposit_more, null);
            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
            viewHolder.depositTypeText = (TextView) convertView.findViewById(R.id.depositTypeText);
            viewHolder.poundageText = (TextView) convertView.findViewById(R.id.poundageText);
            viewHolder.typeCheckBox = (RadioButton) convertView.findViewById(R.id.typeCheckBox);
            viewHolder.iconSubImg = (ImageView) convertView.findViewById(R.id.iconSubImg);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PaymentVO.Pament pament = data.get(position);
        // Hidden at the start of every bind because a recycled row may have shown it for a union
        // pay entry. Only the union pay branch below turns it back on.
        viewHolder.iconSubImg.setVisibility(View.GONE);
        // Plugin ids are matched exactly. An id not listed here sets no image, so a recycled row
        // keeps the icon of its previous entry.
        if(pament.getPluginId().equals("pay99billPlugin")){
            viewHolder.iconImg.setImageResource(R.drawable.icon_kuaiqian);
        }else if(pament.getPluginId().equals("alipayMobilePlugin")){
            viewHolder.iconImg.setImageResource(R.drawable.icon_zhifubao_v2);
        }else if(pament.getPluginId().equals("weixinpayMobilePlugin")){
            viewHolder.iconImg.setImageResource(R.drawable.icon_weixin_v2);
        }else if(pament.getPluginId().equals("ccbMobilePlugin")){
            viewHolder.iconImg.setImageResource(R.drawable.icon_ccb);
        }else if(pament.getPluginId().equals("loanLjlpayMobilePlugin")){
            viewHolder.iconImg.setImageResource(R.drawable.icon_lanjinling);
        }else if(pament.getPluginId().equals("balancePlugin")){
            viewHolder.iconImg.setImageResource(R.drawable.icon_zhanghuchongzhi);
        }else if(pament.getPluginId().equals("chinaUnionPayPlugin")){
            // TextUtils.equals accepts a null pay mode without error. An unmatched mode keeps the
            // previous icon, but the sub icon is still shown because the visibility call below is
            // outside these checks.
            if(TextUtils.equals("MUP",pament.getPayMode())){
                viewHolder.iconImg.setImageResource(R.drawable.icon_yunshanfu);
            }else if(TextUtils.equals("HWP",pament.getPayMode())){
                viewHolder.iconImg.setImageResource(R.drawable.icon_huawei);
            }else if(TextUtils.equals("XMP",pament.getPayMode())){
                viewHolder.iconImg.setImageResource(R.drawable.icon_xiaomi);
            }else if(TextUtils.equals("SXP",pament.getPayMode())){
                viewHolder.iconImg.setImageResource(R.drawable.icon_samsung);
            }
            viewHolder.iconSubImg.setVisibility(View.VISIBLE);
        }

        viewHolder.depositTypeText.setText(pament.getPaymentName());
        viewHolder.poundageText.setText(pament.getDescription());

        // The checked state is rebuilt from the item on every bind, so recycled rows cannot carry
        // over a previous row's selection.
        viewHolder.typeCheckBox.setChecked(pament.isCheck());
        // Disabled so a direct tap cannot toggle the button. Selection changes only when isCheck
        // on the item changes and the row is bound again.
        viewHolder.typeCheckBox.setEnabled(false);

        return convertView;
    }

    /**
     * Plain cache of the five row views, filled once when the row is inflated.
     */
    private class ViewHolder{
        private ImageView iconImg;
        private TextView depositTypeText;
        private TextView poundageText;
        private RadioButton typeCheckBox;
        private ImageView iconSubImg;
    }
}
