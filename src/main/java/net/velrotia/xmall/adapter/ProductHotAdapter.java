/*
 * Shows best-selling products two to a row: each item holds a first product that is always drawn
 * and an optional second one. The second product's layout is hidden when that product is absent,
 * which covers an odd product count. Each price cell is chosen from the product's sale state and
 * the viewer's price permission, and each product image is loaded asynchronously through the
 * shared ImageLoader. Tapping a product opens the detail screen with its id under the goodsID
 * extra.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.vo.MerchandiselistVO;
import net.velrotia.xmall.vo.ProductHotVO;

public class ProductHotAdapter extends BaseAdapter {

    private List<ProductHotVO> data;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The process-wide Universal Image Loader instance, which must be initialised before
     * displayImage is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Format pattern filled with one string argument to build the price label.
     */
    private String price;

    public ProductHotAdapter(Context context, List<ProductHotVO> list) {
        this.context = context;
        this.data = list;
        price = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProductHotVO getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_hot, null);
            holder.productImg0 = (ImageView) convertView.findViewById(R.id.productImg0);
            holder.productNameText0 = (TextView) convertView.findViewById(R.id.productNameText0);
            holder.productPriceText0 = (TextView) convertView.findViewById(R.id.productPriceText0);
            holder.saleSizeText0 = (TextView) convertView.findViewById(R.id.saleSizeText0);
            holder.commentText0 = (TextView) convertView.findViewById(R.id.commentText0);

            holder.productImg1 = (ImageView) convertView.findViewById(R.id.productImg1);
            holder.productNameText1 = (TextView) convertView.findViewById(R.id.productNameText1);
            holder.productPriceText1 = (TextView) convertView.findViewById(R.id.productPriceText1);
            holder.saleSizeText1 = (TextView) convertView.findViewById(R.id.saleSizeText1);
            holder.commentText1 = (TextView) convertView.findViewById(R.id.commentText1);

            holder.productLayout2 = (LinearLayout) convertView.findViewById(R.id.productLayout2);
            holder.productLayout0 = (LinearLayout) convertView.findViewById(R.id.productLayout0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductHotVO productHotVO = data.get(position);
        MerchandiselistVO.ProductList product = null;
        // The first product is read without a null check, so an item without one throws here.
        product = productHotVO.getProductList0();
        holder.productNameText0.setText(product.getProductName());
        holder.productPriceText0.setText(String.valueOf(product.getProductPrice()));

        // A final copy is taken because the closure needs a fixed product while the product
        // variable is reassigned for the second slot.
        final MerchandiselistVO.ProductList finalProduct = product;
        holder.productLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodsID", finalProduct.getProductId());
                context.startActivity(intent);
            }
        });
        // Price cell rules: on sale with permission shows the formatted price in the primary
        // colour, on sale with inquiry allowed shows the inquiry label, other on-sale cases show
        // the no-permission label in grey, and anything not on sale shows the out-of-stock label
        // in grey.
        if (product.isOnSale()) {
            if (product.isPricePermission()) {
                // Uses getPrice for the formatted label, unlike the getProductPrice text set
                // earlier.
                holder.productPriceText0.setText(String.format(price, String.valueOf(product.getPrice())));
                holder.productPriceText0.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if (product.isAllowInquiry()) {
                holder.productPriceText0.setText("可询价");
                holder.productPriceText0.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.productPriceText0.setText("无权限");
                holder.productPriceText0.setTextColor(context.getResources().getColor(R.color.cor11));
            }
        } else {
            holder.productPriceText0.setText("暂时无货");
            holder.productPriceText0.setTextColor(context.getResources().getColor(R.color.cor11));
        }
        holder.saleSizeText0.setText(String.valueOf(product.getSales()));
        holder.commentText0.setText(String.valueOf(product.getWellPercent()));

        // Loads the image off the UI thread with the application's default display options.
        imageLoader.displayImage(product.getImage(), holder.productImg0, XmallApplication.defaultOptions);

        // The second slot is filled only when present; the visibility is set in both branches
        // because a recycled row may have had the other state.
        if (productHotVO.getProductList1() != null) {
            holder.productLayout2.setVisibility(View.VISIBLE);
            product = productHotVO.getProductList1();

            // Separate final copy so the second slot's tap opens the second product, not the
            // first.
            final MerchandiselistVO.ProductList product1 = product;
            holder.productLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("goodsID", product1.getProductId());
                    context.startActivity(intent);
                }
            });


            holder.productNameText1.setText(product.getProductName());
            holder.productPriceText1.setText(String.valueOf(product.getProductPrice()));
            if (product.isOnSale()) {
                if (product.isPricePermission()) {
                    holder.productPriceText1.setText(String.format(price, String.valueOf(product.getPrice())));
                    holder.productPriceText1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else if (product.isAllowInquiry()) {
                    holder.productPriceText1.setText("可询价");
                    holder.productPriceText1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    holder.productPriceText1.setText("无权限");
                    holder.productPriceText1.setTextColor(context.getResources().getColor(R.color.cor11));
                }
            } else {
                holder.productPriceText1.setText("暂时无货");
                holder.productPriceText1.setTextColor(context.getResources().getColor(R.color.cor11));
            }
            holder.saleSizeText1.setText(String.valueOf(product.getSales()));
            holder.commentText1.setText(String.valueOf(product.getWellPercent()));

            imageLoader.displayImage(product.getImage(), holder.productImg1, XmallApplication.defaultOptions);

        } else {
            // Hides the whole second slot, for example on the last row when the product count is
            // odd.
            holder.productLayout2.setVisibility(View.GONE);

        }


        return convertView;
    }

    private class ViewHolder {
        private ImageView productImg0;
        private TextView productNameText0;
        private TextView productPriceText0;
        private TextView saleSizeText0;
        private TextView commentText0;
        private ImageView productImg1;
        private TextView productNameText1;
        private TextView productPriceText1;
        private TextView saleSizeText1;
        private TextView commentText1;
        private LinearLayout productLayout2;
        private LinearLayout productLayout0;
    }
}
