/*
 * Feeds a ListView with one row per order item of an FhOrderListBean, reusing rows through a
 * ViewHolder kept in each row's tag. getView takes a fresh or recycled row, then overwrites every
 * field from the item at that position, so no text from a previous item survives recycling. Images
 * load through the shared ImageLoader and are skipped when the row already shows the same URL.
 */
package net.velrotia.xmall.ui.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.FhOrderListBean;

public class OrderUnpayShipDetailAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Read directly by getCount, getItem and getView, so it must not be null.
     */
    private List<FhOrderListBean.OrderItemInfoListBean> data;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Price pattern read once from R.string.price and filled with each row's two-decimal price.
     */
    private String priceStr;
    DecimalFormat df = new DecimalFormat("#0.00");

    public OrderUnpayShipDetailAdapter(Context context,List<FhOrderListBean.OrderItemInfoListBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
        priceStr=context.getResources().getString(R.string.price);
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
        // Ids are plain positions, so they are not stable if the list contents change.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle: inflate one and store its holder in
        // the tag so later calls can reuse it.
        if (view==null){
            view = mInflater.inflate(R.layout.item_order_unpay_ship_detail,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        FhOrderListBean.OrderItemInfoListBean listBean = data.get(i);

        // The image tag holds the URL last requested for this view. Loading is skipped only when
        // it equals the current item's URL, so a recycled row already showing that image is not
        // reloaded; an untagged view or a different URL triggers displayImage.
        if (viewHolder.productImage.getTag() == null || (viewHolder.productImage.getTag() != null && !TextUtils.equals(listBean.getImg(),(String) viewHolder.productImage.getTag()))) {
            imageLoader.displayImage(listBean.getImg(), viewHolder.productImage, XmallApplication.defaultOptions, null);
        }
        // Records the URL after requesting it so the next getView on this row can compare against
        // it.
        viewHolder.productImage.setTag(listBean.getImg());
        viewHolder.productNameText.setText(listBean.getName());//产品名称
        viewHolder.brandAndQualityText.setText(listBean.getBrand() + " / " + listBean.getQuality());
        viewHolder.warrayText.setText(listBean.getWarrantyName());//产品质保
        // An empty SN is cleared explicitly because a recycled row may still show the previous
        // item's SN.
        if (!TextUtils.isEmpty(listBean.getSn())){
            viewHolder.productSnText.setText(listBean.getSn());//产品sn
        }else{
            viewHolder.productSnText.setText("");
        }
        //现货||预定
        if (listBean.isIsReserve()){
            viewHolder.productStatusText.setBackgroundResource(R.drawable.shape_product_yuding);
            viewHolder.productStatusText.setText("预定"+listBean.getReservePeriod() + "天");
        } else {
            viewHolder.productStatusText.setBackgroundResource(R.drawable.shape_product_xianhuo);
            viewHolder.productStatusText.setText("现货");
        }
        // A quantity of 3 shows as x3.
        viewHolder.tvProNum.setText(String.valueOf("x"+listBean.getQuantity()));//购买数量
        viewHolder.tvProStatus.setText(listBean.getStatusName());//商品状态
        // A price of 12.5 is formatted to 12.50 before it is inserted into the pattern.
        viewHolder.productPriceText.setText(String.format(priceStr, df.format(listBean.getPrice())));
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.productImage)
        ImageView productImage;
        @Bind(R.id.productNameText)
        TextView productNameText;
        @Bind(R.id.productSnText)
        TextView productSnText;
        @Bind(R.id.productStatusText)
        TextView productStatusText;
        @Bind(R.id.brandAndQualityText)
        TextView brandAndQualityText;
        @Bind(R.id.warrayText)
        TextView warrayText;
        @Bind(R.id.productPriceText)
        TextView productPriceText;
        @Bind(R.id.tv_pro_num)
        TextView tvProNum;
        @Bind(R.id.tv_pro_status)
        TextView tvProStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
