/*
 * Renders brand floors: each row shows a floor label, a type name and a NoScrollGridView of brand
 * logos. Every inflated row owns its own brand list and its own BrandStoreImgShowAdapter, both
 * kept in the HolerView tag. On each bind the floor's brands are copied into that list and the
 * adapter is set on the grid again.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.BrandStoreListVO;

/**
 * 品牌商城-主页面  品牌列表adapter
 */

public class BrandStoreListAdapter extends BaseAdapter {

    private Context context;

    private List<BrandStoreListVO.BrandStoreListData> data;

    private BrandStoreImgShowAdapter brandStoreImgShowAdapter;

    private List<BrandStoreListVO.BrandStoreVO> brandStoreVOs;

    /**
     * Takes a raw List; its elements must be BrandStoreListData, because getItem and getView read
     * them as that type.
     */
    public BrandStoreListAdapter(Context context, List data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BrandStoreListVO.BrandStoreListData getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HolerView holer;
        if (view == null) {
            holer = new HolerView();
            // Inflating with the parent and false applies the row's layout parameters without
            // attaching it twice.
            view = LayoutInflater.from(context).inflate(R.layout.item_brand_store_list, viewGroup, false);

            holer.indexText = (TextView) view.findViewById(R.id.indexText);
            holer.titleText = (TextView) view.findViewById(R.id.titleText);
            holer.brandGridView = (NoScrollGridView) view.findViewById(R.id.brandGridView);

            holer.brandStoreVOs = new ArrayList<BrandStoreListVO.BrandStoreVO>();
            holer.brandStoreImgShowAdapter = new BrandStoreImgShowAdapter(context, holer.brandStoreVOs);
            view.setTag(holer);
        } else {
            holer = (HolerView) view.getTag();
        }

        BrandStoreListVO.BrandStoreListData brandStoreListData = data.get(position);

        // Floor labels count from one, e.g. position 0 shows "F1" and position 2 shows "F3".
        holer.indexText.setText("F" + (position + 1));
        holer.titleText.setText(brandStoreListData.getTypeName());

        // The row's own list is refilled in place so its adapter sees the current floor's brands;
        // getBrandList must not return null, since addAll would throw.
        holer.brandStoreVOs.clear();
        holer.brandStoreVOs.addAll(brandStoreListData.getBrandList());

        // Setting the adapter again makes the grid rebuild from the refilled list, because the
        // list was changed without notifying the adapter.
        holer.brandGridView.setAdapter(holer.brandStoreImgShowAdapter);

        return view;
    }

    /**
     * Holds one row's views together with that row's inner grid adapter and its backing list, so
     * each recycled row keeps its own pair.
     */
    public class HolerView {
        private TextView indexText;
        private TextView titleText;
        private NoScrollGridView brandGridView;
        private BrandStoreImgShowAdapter brandStoreImgShowAdapter;
        private List<BrandStoreListVO.BrandStoreVO> brandStoreVOs;
    }
}
