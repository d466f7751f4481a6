/*
 * Lists products for batch buying: each row shows a read-only checkbox mirroring isBatchSelect,
 * the name, the serial number, a price or placeholder, and a thumbnail loaded through Universal
 * Image Loader. Rows are reused through a ViewHolder kept in the view tag. Tapping the name opens
 * ProductDetailActivity with the product id passed as a string extra "goodsID".
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.vo.BatchProductListVO;

public class BatchProductListAdapter extends BaseAdapter {

    private Context context;

    private List<BatchProductListVO.BatchProduct> data;

    private LayoutInflater mInflater;

    private ImageLoader imageLoader;

    /**
     * Set to true in the constructor and never reassigned here, so the checkbox branch is the one
     * taken.
     */
    private boolean isBatch;

    public BatchProductListAdapter(Context context, List<BatchProductListVO.BatchProduct> data) {
        imageLoader = ImageLoader.getInstance();
        this.data = data;
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.isBatch = true;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_batch_product_list, null);

            holder.merchandise_name_text = (TextView) view.findViewById(R.id.merchandise_name_text);
            holder.sale_size = (TextView) view.findViewById(R.id.sale_size);
            holder.favorable_size = (TextView) view.findViewById(R.id.favorable_size);
            holder.product_price = (TextView) view.findViewById(R.id.product_price);
            holder.product_image = (ImageView) view.findViewById(R.id.product_image);
            holder.promotionImg = (ImageView) view.findViewById(R.id.promotionImg);
            holder.tvProductSn = (TextView) view.findViewById(R.id.tv_product_sn);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.outOfStockBtn = (Button) view.findViewById(R.id.outOfStockBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final BatchProductListVO.BatchProduct productList = data.get(i);
        String priceFormat = context.getResources().getString(R.string.price);

        if(isBatch){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(productList.isBatchSelect());
            // Disabled so the user cannot toggle it in this row. Its checked state is reapplied
            // from the data on every bind because the row may be recycled.
            holder.checkBox.setEnabled(false);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.merchandise_name_text.setText(productList.getName());

        //商品详情
        holder.merchandise_name_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener is made on every bind and captures this position's product, so a
                // recycled row always opens the product it currently shows.
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodsID", String.valueOf(productList.getId()));
                context.startActivity(intent);
            }
        });

        //设置商品序列号
        holder.tvProductSn.setText(productList.getSn());

        holder.product_price.setVisibility(View.VISIBLE);

        //价格
        if (!TextUtils.equals("0", productList.getPrice())) {
            // The price is compared as the exact string "0": "12.5" is inserted into priceFormat
            // in colorPrimary, while "0" shows "暂无" in cor11.
            holder.product_price.setText(String.format(priceFormat, String.valueOf(productList.getPrice())));
            holder.product_price.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.product_price.setText("暂无");
            holder.product_price.setTextColor(context.getResources().getColor(R.color.cor11));
        }

        //设置商品缩略图
        String imageUrl = productList.getThumbnailImageUrl();

        // An empty URL is still handed to the loader, so the view is handled by defaultOptions
        // instead of keeping whatever a recycled row last displayed.
        if (TextUtils.isEmpty(imageUrl))
            imageLoader.displayImage(imageUrl, holder.product_image, XmallApplication.defaultOptions, null);

        // The tag holds the last URL requested for this ImageView; loading only when it differs
        // avoids reloading the same thumbnail each time the row is rebound.
        if (!TextUtils.equals(imageUrl, (String) holder.product_image.getTag())) {
            imageLoader.displayImage(imageUrl, holder.product_image, XmallApplication.defaultOptions, null);
        }

        // Records the URL so the next bind of this view can compare against it.
        holder.product_image.setTag(imageUrl);
        return view;
    }

    private class ViewHolder {

        //商品标题
        private TextView merchandise_name_text;
        //销量
        private TextView sale_size;
        //优惠
        private TextView favorable_size;
        //价格
        private TextView product_price;
        // 商品图片
        private ImageView product_image;
        //促销图标
        private ImageView promotionImg;
        //商品编号
        private TextView tvProductSn;
        //复选框
        private CheckBox checkBox;
        //缺货
        private Button outOfStockBtn;
    }
}
