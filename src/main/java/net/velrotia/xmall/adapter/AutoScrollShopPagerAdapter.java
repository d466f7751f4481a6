/*
 * Pages a list of recommended shops four at a time: page p shows the shops starting at index 4p in
 * four fixed slots, each with a logo, a name and an intro. Slots past the end of the list are made
 * invisible rather than gone, so a short last page keeps the layout of a full one. Each visible
 * slot stores its shop's list index as its view tag, and the shared click listener reads that tag
 * to open ShopHomeActivity with the shop's id. The page count is fixed in the constructor from the
 * list size.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.shop.ShopHomeActivity;
import net.velrotia.xmall.vo.MainDetailVO;

public class AutoScrollShopPagerAdapter extends RecyclingPagerAdapter {
    Context context;
    List<MainDetailVO.RecommendShopBean> data;
    private int pageSize;

    public AutoScrollShopPagerAdapter(Context ctx, List<MainDetailVO.RecommendShopBean> data) {
        this.context = ctx;
        this.data = data;
        // Rounds up to whole pages: 10 shops give (10 + 3) / 4 = 3 pages, 8 shops give 2, and an
        // empty list gives 0.
        pageSize = (data.size() + 3) / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.page_recommend_shop, container, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // % and * bind left to right, so this is (position % pageSize) * 4; with 3 pages, page 2
        // starts at index 8. The first slot has no bounds check because every page index below
        // pageSize starts at an existing shop.
        int pos = position % pageSize * 4;
        viewHolder.layout1.setOnClickListener(mClickListener);
        // The tag is the shop's index in data, which mClickListener reads back.
        viewHolder.layout1.setTag(pos);
        ImageLoader.getInstance().displayImage(data.get(pos).getLogo(), viewHolder.shopImage1, XmallApplication.defaultOptions);
        // The intro is cleared when empty because a recycled page may still show the intro of the
        // shop it held before.
        if(!TextUtils.isEmpty(data.get(pos).getIntro())){
            viewHolder.shop_intro_1.setText(data.get(pos).getIntro());
        } else {
            viewHolder.shop_intro_1.setText("");
        }
        // The post-increment reads the current shop's name and then moves pos on to the next
        // slot's shop.
        viewHolder.shopName1.setText(data.get(pos++).getName());
        if (pos < data.size()) {
            viewHolder.layout2.setVisibility(View.VISIBLE);
            viewHolder.layout2.setOnClickListener(mClickListener);
            viewHolder.layout2.setTag(pos);
            ImageLoader.getInstance().displayImage(data.get(pos).getLogo(), viewHolder.shopImage2, XmallApplication.defaultOptions);
            if(!TextUtils.isEmpty(data.get(pos).getIntro())){
                viewHolder.shop_intro_2.setText(data.get(pos).getIntro());
            } else {
                viewHolder.shop_intro_2.setText("");
            }
            viewHolder.shopName2.setText(data.get(pos++).getName());
        } else {
            // Once slot 2 is empty, slots 3 and 4 must be empty too, so all three are hidden here;
            // the checks below find pos still out of range and hide them again.
            viewHolder.layout2.setVisibility(View.INVISIBLE);
            viewHolder.layout3.setVisibility(View.INVISIBLE);
            viewHolder.layout4.setVisibility(View.INVISIBLE);
        }
        // Trace for 10 shops on page 2: slots 1 and 2 show indices 8 and 9, pos becomes 10, so
        // this check fails and slots 3 and 4 are hidden.
        if (pos < data.size()) {
            viewHolder.layout3.setVisibility(View.VISIBLE);
            viewHolder.layout3.setOnClickListener(mClickListener);
            viewHolder.layout3.setTag(pos);
            ImageLoader.getInstance().displayImage(data.get(pos).getLogo(), viewHolder.shopImage3, XmallApplication.defaultOptions);
            if(!TextUtils.isEmpty(data.get(pos).getIntro())){
                viewHolder.shop_intro_3.setText(data.get(pos).getIntro());
            } else {
                viewHolder.shop_intro_3.setText("");
            }
            viewHolder.shopName3.setText(data.get(pos++).getName());
        } else {
            viewHolder.layout3.setVisibility(View.INVISIBLE);
            viewHolder.layout4.setVisibility(View.INVISIBLE);
        }
        if (pos < data.size()) {
            viewHolder.layout4.setVisibility(View.VISIBLE);
            viewHolder.layout4.setOnClickListener(mClickListener);
            viewHolder.layout4.setTag(pos);
            ImageLoader.getInstance().displayImage(data.get(pos).getLogo(), viewHolder.shopImage4, XmallApplication.defaultOptions);
            if(!TextUtils.isEmpty(data.get(pos).getIntro())){
                viewHolder.shop_intro_4.setText(data.get(pos).getIntro());
            } else {
                viewHolder.shop_intro_4.setText("");
            }
            // No increment here, since slot 4 is the last on the page.
            viewHolder.shopName4.setText(data.get(pos).getName());
        } else {
            viewHolder.layout4.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return pageSize;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor from their Bind ids; they are
     * package-visible so the binder can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.recommend_shop_layout_1)
        View layout1;
        @Bind(R.id.recommend_shop_layout_2)
        View layout2;
        @Bind(R.id.recommend_shop_layout_3)
        View layout3;
        @Bind(R.id.recommend_shop_layout_4)
        View layout4;

        @Bind(R.id.shop_image_1)
        ImageView shopImage1;
        @Bind(R.id.shop_name_1)
        TextView shopName1;

        @Bind(R.id.shop_image_2)
        ImageView shopImage2;
        @Bind(R.id.shop_name_2)
        TextView shopName2;

        @Bind(R.id.shop_image_3)
        ImageView shopImage3;
        @Bind(R.id.shop_name_3)
        TextView shopName3;

        @Bind(R.id.shop_image_4)
        ImageView shopImage4;
        @Bind(R.id.shop_name_4)
        TextView shopName4;

        @Bind(R.id.shop_intro_1)
        TextView shop_intro_1;

        @Bind(R.id.shop_intro_2)
        TextView shop_intro_2;

        @Bind(R.id.shop_intro_3)
        TextView shop_intro_3;

        @Bind(R.id.shop_intro_4)
        TextView shop_intro_4;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by all four slots on every page; the shop id is turned into a string and passed with
     * the key shopId to ActivityLauncher.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag is the Integer set during getView, so a slot only responds correctly after
            // it has been bound.
            int pos = (Integer) v.getTag();
            ActivityLauncher.startActivity(ShopHomeActivity.class, "shopId", "" + data.get(pos).getId());
        }
    };

}
