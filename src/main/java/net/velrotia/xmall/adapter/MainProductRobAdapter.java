/*
 * Binds MainDetailVO.Product items into RecyclerView rows that show a formatted sale price and an
 * image, and sends every tap to the rush-sale product screen. The price pattern is read from
 * resources once, in the constructor. onCreateViewHolder finds a row's views once and stores them
 * in VIHolder, so onBindViewHolder only has to fill them. addData swaps in a new list and asks the
 * RecyclerView to redraw all rows.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.product.ProductRushActivity;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.MainDetailVO;

public class MainProductRobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ImageLoader imageLoader;
    private List<MainDetailVO.Product> data;
    private LayoutInflater mInflater;
    /**
     * Format pattern read once in the constructor and filled with each product's sale price during
     * binding.
     */
    private String priceStr;

    public MainProductRobAdapter(Context context, List<MainDetailVO.Product> data, ImageLoader imageLoader) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
        this.priceStr = context.getResources().getString(R.string.price);
    }

    /**
     * Caches the three views of one row; onCreateViewHolder fills these fields from outside, not
     * the constructor.
     */
    class VIHolder extends RecyclerView.ViewHolder{
        private TextView productPriceText;
        private ImageView productImg;
        private LinearLayout rootView;
        public VIHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_main_product_rob, parent, false);
        VIHolder vi = new VIHolder(view);
        vi.productPriceText = (TextView)view.findViewById(R.id.productPriceText);
        vi.productImg = (ImageView)view.findViewById(R.id.productImg);
        vi.rootView = (LinearLayout)view.findViewById(R.id.rootView);
        return vi;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainDetailVO.Product product = data.get(position);
        ((VIHolder)holder).productPriceText.setText(String.format(priceStr, product.getSalePrice()));
        ((VIHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent intent = new Intent(context, ProductRushActivity.class);
				context.startActivity(intent);
                UmengUtil.umengMobclick(context, "首页-抢购", "main_rob_all");
            }
        });
        imageLoader.displayImage(product.getImage(), ((VIHolder)holder).productImg, XmallApplication.defaultOptions);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<MainDetailVO.Product> data) {
        // Replaces the list reference instead of appending to it; the adapter then reads the
        // caller's list, so later changes to that list show after the next notify.
        this.data = data;
        notifyDataSetChanged();
    }

}
