/*
 * Binds payment options to recycled rows that show an icon, a name, a description, an optional
 * tip, optional free-days text and a radio button. The icon is picked by matching the option's
 * plugin id against fixed ids. For the union-pay plugin, the pay mode chooses the icon and a
 * second icon is also shown. The radio button mirrors isCheck and is disabled, so tapping it
 * cannot toggle it. The name colour reflects isCanCheck. The list is only read.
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
import net.velrotia.xmall.vo.PaymentVO;

public class PayOnlineAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentVO.Pament> data;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public PayOnlineAdapter(Context context, List<PaymentVO.Pament> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row gets no layout parameters from the list.
            convertView = mInflater.inflate(R.layout.item_pay_online_v_two, null);

            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
            viewHolder.depositTypeText = (TextView) convertView.findViewById(R.id.depositTypeText);
            viewHolder.poundageText = (TextView) convertView.findViewById(R.id.poundageText);
            viewHolder.tipText = (TextView) convertView.findViewById(R.id.tipText);
            viewHolder.freeDayText = (TextView) convertView.findViewById(R.id.freeDayText);
            viewHolder.typeCheckBox = (RadioButton) convertView.findViewById(R.id.typeCheckBox);
            viewHolder.iconSubImg = (ImageView) convertView.findViewById(R.id.iconSubImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PaymentVO.Pament payment = data.get(position);

        // Both icons are reset first because a recycled row keeps the previous option's images. A
        // plugin id that matches none of the branches therefore shows no main icon, and the second
        // icon appears only for the union-pay plugin.
        viewHolder.iconSubImg.setVisibility(View.GONE);
        viewHolder.iconImg.setImageDrawable(null);
        if(payment.getPluginId().equals("pay99billPlugin")){//快钱
            viewHolder.iconImg.setImageResource(R.drawable.icon_kuaiqian);
        }else if(payment.getPluginId().equals("alipayMobilePlugin")){//支付宝
            viewHolder.iconImg.setImageResource(R.drawable.icon_zhifubao_v2);
        }else if(payment.getPluginId().equals("weixinpayMobilePlugin")) {//微信
            viewHolder.iconImg.setImageResource(R.drawable.icon_weixin_v2);
        }else if(payment.getPluginId().equals("ccbMobilePlugin")) {//建行
            viewHolder.iconImg.setImageResource(R.drawable.icon_ccb);
        }else if(payment.getPluginId().equals("loanLjlpayMobilePlugin")) {//拉近灵分期
            viewHolder.iconImg.setImageResource(R.drawable.icon_lanjinling);
        }else if(payment.getPluginId().equals("balancePlugin")) {
            viewHolder.iconImg.setImageResource(R.drawable.icon_zhanghuchongzhi);
        }else if(payment.getPluginId().equals("chinaUnionPayPlugin")) {
            // A pay mode other than the four listed leaves the main icon empty, while the second
            // icon is still shown.
            if (TextUtils.equals("MUP", payment.getPayMode())) {
                viewHolder.iconImg.setImageResource(R.drawable.icon_yunshanfu);
            } else if (TextUtils.equals("HWP", payment.getPayMode())) {
                viewHolder.iconImg.setImageResource(R.drawable.icon_huawei);
            } else if (TextUtils.equals("XMP", payment.getPayMode())) {
                viewHolder.iconImg.setImageResource(R.drawable.icon_xiaomi);
            } else if (TextUtils.equals("SXP", payment.getPayMode())) {
                viewHolder.iconImg.setImageResource(R.drawable.icon_samsung);
            }
            viewHolder.iconSubImg.setVisibility(View.VISIBLE);
        }

        viewHolder.depositTypeText.setText(payment.getPaymentName());

        // If any step in this block throws, the trace is printed and the later steps are skipped
        // for this row, so those views keep what the recycled row had.
        try {
            // The tip is cleared as well as hidden when the suffix is null or empty.
            if(!TextUtils.isEmpty(payment.getNameSuffix())){
                viewHolder.tipText.setVisibility(View.VISIBLE);
                viewHolder.tipText.setText(payment.getNameSuffix());
            }else{
                viewHolder.tipText.setVisibility(View.GONE);
                viewHolder.tipText.setText("");
            }
            viewHolder.poundageText.setText(payment.getDescription());
            viewHolder.typeCheckBox.setChecked(payment.isCheck());
            // Disabled on every bind, so the radio button's checked state changes only when
            // isCheck changes and the row is redrawn.
            viewHolder.typeCheckBox.setEnabled(false);
            // Options that can be chosen get one colour and the rest get a second colour; the row
            // itself stays visible either way.
            if(payment.isCanCheck()){
                viewHolder.depositTypeText.setTextColor(context.getResources().getColor(R.color.cor6));
            }else{
                viewHolder.depositTypeText.setTextColor(context.getResources().getColor(R.color.cor11));
            }
            // Free-days text is hidden when null or empty and made visible again otherwise,
            // because a recycled row may carry the previous visibility.
            if(!TextUtils.isEmpty(payment.getFreeDays())){
                viewHolder.freeDayText.setVisibility(View.VISIBLE);
                viewHolder.freeDayText.setText(payment.getFreeDays());
            }else{
                viewHolder.freeDayText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView iconImg;
        private TextView depositTypeText;
        private TextView poundageText;
        private TextView tipText;
        private TextView freeDayText;
        private RadioButton typeCheckBox;
        private ImageView iconSubImg;//第二个图标
    }
}
