/*
 * Adapts a caller-supplied product list into shop product rows. getView reuses a recycled row and
 * its ViewHolder when possible. It then fills the image, name, a price label chosen from the sale
 * and permission flags, sales, rating percentage and an optional interest-free note.
 */
package net.velrotia.xmall.ui.shop;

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

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.ShopHomeProductListVO;

public class ShopProductListAdapter extends BaseAdapter {
    private Context context;
    private List<ShopHomeProductListVO.DataBean.ProductListBean> productList;

    ShopProductListAdapter(Context context, List<ShopHomeProductListVO.DataBean.ProductListBean> productList) {
        this.context = context;
        // The list reference is kept, not copied, so the caller's later changes appear after
        // notifyDataSetChanged.
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. Its holder is stored in the
        // view's tag, so later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_home_product_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShopHomeProductListVO.DataBean.ProductListBean item = productList.get(position);
        ImageLoader.getInstance().displayImage(item.getImage(), viewHolder.productImage, XmallApplication.defaultOptions);
        viewHolder.tvProductName.setText(item.getName());
        //商品价格
        viewHolder.tvPrice.setText(String.format("¥%.2f", item.getPriceForXX()));
        // Price label: off sale shows 暂时无货 in cor11. On sale with price permission shows the price
        // in colorPrimary, e.g. 12.5 as ¥12.50. Without permission it shows 可询价 in colorPrimary if
        // inquiry is allowed, otherwise 无权限 in cor11. Every branch sets both text and color, so a
        // recycled row never keeps the previous item's color.
        if (item.isOnSale()) {
            if (item.isPricePermission()) {
                viewHolder.tvPrice.setText(String.format("¥%.2f", item.getPriceForXX()));
                viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                if (item.isAllowInquiry()) {
                    viewHolder.tvPrice.setText("可询价");
                    viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    viewHolder.tvPrice.setText("无权限");
                    viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.cor11));
                }
            }
        } else {
            viewHolder.tvPrice.setText("暂时无货");
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.cor11));
        }

        // Sales go through %d, while the rating percentage is concatenated as given.
        viewHolder.tvSales.setText(String.format("销量：%d", item.getSales()));
        viewHolder.tvScore.setText("好评率：" + item.getWellPercent());

        // Visibility is set in both branches so a recycled row does not keep a note from another
        // product.
        if (!TextUtils.isEmpty(item.getInterestFreeInfo())){
            viewHolder.freeDayText.setVisibility(View.VISIBLE);
            viewHolder.freeDayText.setText(item.getInterestFreeInfo());
        } else{
            viewHolder.freeDayText.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.product_image)
        ImageView productImage;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_sales)
        TextView tvSales;
        @Bind(R.id.tv_score)
        TextView tvScore;
        @Bind(R.id.freeDayText)
        TextView freeDayText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
