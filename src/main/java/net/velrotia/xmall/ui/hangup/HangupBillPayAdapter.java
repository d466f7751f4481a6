/*
 * Lists payment options in a BaseAdapter, one row per PaymentVO.Pament. Each row shows an icon
 * chosen by plugin id, the payment name, a description and a radio button that reflects the item's
 * check flag. getView reuses rows: the first time a row is inflated, its child views are found
 * once and kept in a ViewHolder stored as the view's tag, and later calls read them back from that
 * tag. The radio button only displays the state; the checked state comes from each item.
 */
package net.velrotia.xmall.ui.hangup;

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
import net.velrotia.xmall.vo.PaymentVO;

public class HangupBillPayAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater mInflater;
    private List<PaymentVO.Pament> data = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public HangupBillPayAdapter(Context context, List<PaymentVO.Pament> data)
    {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        // The list must not be null, because getCount, getItem and getView index it directly; a
        // row's id is just its position.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the returned view comes back as convertView when the list
            // reuses it.
            convertView = mInflater.inflate(R.layout.item_deposit_more, null);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
            holder.depositTypeText = (TextView) convertView.findViewById(R.id.depositTypeText);
            holder.poundageText = (TextView) convertView.findViewById(R.id.poundageText);
            holder.typeCheckBox = (RadioButton) convertView.findViewById(R.id.typeCheckBox);
            holder.iconSubImg = (ImageView) convertView.findViewById(R.id.iconSubImg);
            // Storing the holder as the tag lets the else branch skip findViewById on reused rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PaymentVO.Pament bean = data.get(position);
        // Reset on every bind because a reused row may still show the extra icon from its previous
        // item; only the chinaUnionPayPlugin branch turns it back on.
        holder.iconSubImg.setVisibility(View.GONE);
        // The icon is chosen by an exact match on getPluginId; an id that matches no branch leaves
        // the icon that the reused row already had.
        if (bean.getPluginId().equals("pay99billPlugin")) {//快钱
            holder.iconImg.setImageResource(R.drawable.icon_kuaiqian);
        } else if (bean.getPluginId().equals("alipayMobilePlugin")) {//支付宝
            holder.iconImg.setImageResource(R.drawable.icon_zhifubao_v2);
        } else if (bean.getPluginId().equals("weixinpayMobilePlugin")) {//微信
            holder.iconImg.setImageResource(R.drawable.icon_weixin_v2);
        } else if (bean.getPluginId().equals("ccbMobilePlugin")) {//建行
            holder.iconImg.setImageResource(R.drawable.icon_ccb);
        } else if (bean.getPluginId().equals("loanLjlpayMobilePlugin")) {//蓝金灵
            holder.iconImg.setImageResource(R.drawable.icon_lanjinling);
        } else if (bean.getPluginId().equals("balancePlugin")) {//余额
            holder.iconImg.setImageResource(R.drawable.icon_zhanghuchongzhi);
        }else if (bean.getPluginId().equals("chinaUnionPayPlugin")) {//银联支付
            // Within chinaUnionPayPlugin, the pay mode string picks one of four icons, and the sub
            // icon is shown for this plugin whatever the mode.
            if (TextUtils.equals("MUP", bean.getPayMode())) {
                holder.iconImg.setImageResource(R.drawable.icon_yunshanfu);
            } else if (TextUtils.equals("HWP", bean.getPayMode())) {
                holder.iconImg.setImageResource(R.drawable.icon_huawei);
            } else if (TextUtils.equals("XMP", bean.getPayMode())) {
                holder.iconImg.setImageResource(R.drawable.icon_xiaomi);
            } else if (TextUtils.equals("SXP", bean.getPayMode())) {
                holder.iconImg.setImageResource(R.drawable.icon_samsung);
            }
            holder.iconSubImg.setVisibility(View.VISIBLE);
        }
        holder.depositTypeText.setText(bean.getPaymentName());
        holder.poundageText.setText(bean.getDescription());
        holder.typeCheckBox.setChecked(bean.isCheck());
        // Disabling keeps taps from toggling the radio button, so it only shows bean.isCheck() as
        // set on the data.
        holder.typeCheckBox.setEnabled(false);
        return convertView;

    }





    /**
     * Caches the five child views of one row so getView does not look them up again.
     */
    private class ViewHolder {
        private ImageView iconImg;
        private ImageView iconSubImg;
        private TextView depositTypeText;
        private TextView poundageText;
        private RadioButton typeCheckBox;
    }
}
