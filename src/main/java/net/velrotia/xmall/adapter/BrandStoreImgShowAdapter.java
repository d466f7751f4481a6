/*
 * Shows brand logos in a grid cell by cell: each bind loads the brand's logo with
 * XmallApplication.defaultOptions. Tapping a logo only writes the brand name to the Logger. Rows
 * are reused through a ViewHolder kept in the view tag.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.BrandStoreListVO;

/**
 * 品牌商城-主页面 品牌列表 图片展示adapter
 */

public class BrandStoreImgShowAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list reference is kept, not copied, so getCount and getView reflect any change the owner
     * makes to that same list.
     */
    private List<BrandStoreListVO.BrandStoreVO> data;

    private LayoutInflater mInflater;

    private ImageLoader imageLoader;

    public BrandStoreImgShowAdapter(Context context, List<BrandStoreListVO.BrandStoreVO> data) {
        this.data = data;
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BrandStoreListVO.BrandStoreVO getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;

        if(view==null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_brand_store_img_show, null);
            holder.recommendImg = (ImageView)view.findViewById(R.id.recommendImg);

            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }

        final BrandStoreListVO.BrandStoreVO brandStoreVO = data.get(i);

        // The logo is requested on every bind with no check of what the view already shows.
        imageLoader.displayImage(data.get(i).getLogo(),holder.recommendImg, XmallApplication.defaultOptions);

        // A new listener per bind captures this position's brand, so a recycled cell logs the
        // brand it currently shows.
        holder.recommendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(brandStoreVO.getName());
            }
        });

        return view;
    }


    private class ViewHolder{
        private ImageView recommendImg;
    }
}
