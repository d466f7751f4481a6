/*
 * Lays out recommended shops two to a row, one ShopRecommendReVO per row. Slot 0 is always filled;
 * slot 1 is filled only when its bean is non-null, and is otherwise made invisible. Each slot
 * shows the shop name, an intro parsed as HTML and a logo loaded through the ImageLoader
 * singleton. Tapping a slot starts ShopHomeActivity with the shop id as the string extra "shopId".
 * The listeners are rebuilt on every bind, so a recycled row always opens the shop it currently
 * shows.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import net.velrotia.xmall.ui.shop.ShopHomeActivity;
import net.velrotia.xmall.vo.ShopRecommendReVO;

public class ShopRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<ShopRecommendReVO> data;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The context is used both to inflate rows and to start ShopHomeActivity from the click
     * listeners, so it must be able to start activities.
     */
    public ShopRecommendAdapter(Context c, List<ShopRecommendReVO> d)
    {
        context = c;
        data = d;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the typed entry, so callers need no cast.
     */
    @Override
    public ShopRecommendReVO getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null)
        {
            holder=new ViewHolder();
            // Rows are inflated only when no recycled view is given, and the holder is kept in the
            // tag for reuse.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_shop_recommend,null);
            holder.shopNameText0=(TextView) convertView.findViewById(R.id.shopNameText0);
            holder.shopIntroText0=(TextView) convertView.findViewById(R.id.shopIntroText0);
            holder.shopImg0=(ImageView) convertView.findViewById(R.id.shopImg0);
            holder.shopNameText1=(TextView) convertView.findViewById(R.id.shopNameText1);
            holder.shopIntroText1=(TextView) convertView.findViewById(R.id.shopIntroText1);
            holder.shopImg1=(ImageView) convertView.findViewById(R.id.shopImg1);
            holder.shopLayout1=(LinearLayout) convertView.findViewById(R.id.shopLayout1);
            holder.shopLayout0=(LinearLayout) convertView.findViewById(R.id.shopLayout0);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Declared final so the anonymous click listeners can capture this row's entry.
        final ShopRecommendReVO shopRecommendReVO = data.get(position);

        holder.shopNameText0.setText(shopRecommendReVO.getRecommendShopBean0().getName());
        // Html.fromHtml turns tags in the intro into styled text, e.g. "<b>New</b>" shows "New" in
        // bold.
        holder.shopIntroText0.setText(Html.fromHtml(shopRecommendReVO.getRecommendShopBean0().getIntro()));
        String logo0 = shopRecommendReVO.getRecommendShopBean0().getLogo();
        // A new listener replaces the old one on each bind, so the id it sends always matches the
        // shop displayed.
        holder.shopLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ShopHomeActivity.class);
                // The id is sent as a string, e.g. 42 becomes "42", so the receiving screen must
                // read "shopId" as a String.
                intent.putExtra("shopId",String.valueOf(shopRecommendReVO.getRecommendShopBean0().getId()));
                context.startActivity(intent);
            }
        });
        // A null logo cancels any pending load into this recycled view and clears it, so a
        // previous shop's logo doesn't show.
        if(logo0!=null){
            imageLoader.displayImage(logo0, holder.shopImg0, XmallApplication.defaultOptions, null);
        }else{
            imageLoader.cancelDisplayTask(holder.shopImg0);
            holder.shopImg0.setImageDrawable(null);
        }
        // Slot 1 is optional, e.g. the last row when the number of shops is odd.
        if(shopRecommendReVO.getRecommendShopBean1() !=null){
            // Visibility is restored because a recycled row may have had slot 1 hidden.
            holder.shopLayout1.setVisibility(View.VISIBLE);
            holder.shopNameText1.setText(shopRecommendReVO.getRecommendShopBean1().getName());
            holder.shopIntroText1.setText(Html.fromHtml(shopRecommendReVO.getRecommendShopBean1().getIntro()));
            String logo1 = shopRecommendReVO.getRecommendShopBean1().getLogo();
            if(logo1!=null){
                imageLoader.displayImage(logo1, holder.shopImg1, XmallApplication.defaultOptions, null);
            }else{
                imageLoader.cancelDisplayTask(holder.shopImg1);
                holder.shopImg1.setImageDrawable(null);
            }
            holder.shopLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ShopHomeActivity.class);
                    intent.putExtra("shopId",String.valueOf(shopRecommendReVO.getRecommendShopBean1().getId()));
                    context.startActivity(intent);
                }
            });
        }else{
            // INVISIBLE, unlike GONE, keeps the slot's space in the layout while hiding it.
            holder.shopLayout1.setVisibility(View.INVISIBLE);
            // Drops the listener so the hidden slot no longer keeps a reference to an earlier
            // row's entry.
            holder.shopLayout1.setOnClickListener(null);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView shopNameText0;
        TextView shopIntroText0;
        TextView shopNameText1;
        TextView shopIntroText1;
        ImageView shopImg0;
        ImageView shopImg1;
        LinearLayout shopLayout0;
        LinearLayout shopLayout1;
    }
}
