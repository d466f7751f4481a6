/*
 * Fills a list widget with one row per translation result. Each row shows the part number, group
 * name, price, original-factory name and remark, with "-" in place of empty text, plus a checkbox
 * that mirrors the item's select flag. Two image icons appear only when realFlag or imageFlag
 * equals "1". Tapping either icon posts a YimaImageClickEvent on the shared bus, carrying the row
 * position and kind 1 or 2, and leaves the handling to its subscribers. Rows are recycled through
 * a ButterKnife-bound ViewHolder stored as the row view's tag.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.event.YimaImageClickEvent;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;

public class InquiryCreateSelectYimaAdapter extends BaseAdapter {

    /**
     * Kept by reference, so edits the caller makes to this list show up after the next redraw. A
     * null list makes getCount fail.
     */
    private List<InquiryTranslateDataVO.TranslateResultListBean> data;
    private Context context;

    public InquiryCreateSelectYimaAdapter(Context context, List<InquiryTranslateDataVO.TranslateResultListBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryTranslateDataVO.TranslateResultListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. Otherwise the holder stored in
        // the tag is reused, so every view below must be set again for each position, or it keeps
        // the previous item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_create_select_yima, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InquiryTranslateDataVO.TranslateResultListBean result = data.get(position);

        // The first icon shows only when realFlag is exactly "1"; null, empty or any other value
        // hides it with GONE. The position goes into the view's tag, and the click listener reads
        // it from there.
        if (!TextUtils.isEmpty(result.getRealFlag()) && TextUtils.equals(result.getRealFlag(), "1")) {
            holder.ivPeijian.setTag(position);
            holder.ivPeijian.setVisibility(View.VISIBLE);
            holder.ivPeijian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    BusProvider.getBus().post(new YimaImageClickEvent(pos, 1));
                }
            });
        } else {
            holder.ivPeijian.setVisibility(View.GONE);
        }
        // Same scheme for the second icon, whose click event carries kind 2 instead of 1.
        if (!TextUtils.isEmpty(result.getImageFlag()) && TextUtils.equals(result.getImageFlag(), "1")) {
            holder.ivZhuangpei.setTag(position);
            holder.ivZhuangpei.setVisibility(View.VISIBLE);
            holder.ivZhuangpei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    BusProvider.getBus().post(new YimaImageClickEvent(pos, 2));
                }
            });
        } else {
            holder.ivZhuangpei.setVisibility(View.GONE);
        }
        // Reads back the visibilities just set above, so this check must stay after both flag
        // checks. For example, realFlag "1" with imageFlag "0" shows only the first icon and hides
        // the no-image text. With neither flag equal to "1", the text is shown.
        if (holder.ivZhuangpei.getVisibility() == View.GONE && holder.ivPeijian.getVisibility() == View.GONE) {
            holder.tvNoneImg.setVisibility(View.VISIBLE);
        } else {
            holder.tvNoneImg.setVisibility(View.GONE);
        }

        // The checkbox only displays isSelect; nothing here writes a change back to the item.
        holder.cbSelectYima.setChecked(result.isSelect());
        if (!TextUtils.isEmpty(result.getPartNo())) {
            holder.tvPartOem.setText(result.getPartNo());
        } else {
            holder.tvPartOem.setText("-");
        }

        if (!TextUtils.isEmpty(result.getPartGroupName())) {
            holder.tvPartName.setText(result.getPartGroupName());
        } else {
            holder.tvPartName.setText("-");
        }

        if (!TextUtils.isEmpty(result.getSsssPrice())) {
            holder.tvPartPrice.setText(result.getSsssPrice());
        } else {
            holder.tvPartPrice.setText("-");
        }


        // The label prefix is kept even when the value is missing, giving the prefix followed by
        // "-".
        if (!TextUtils.isEmpty(result.getPartName())) {
            holder.tvYuanchanghao.setText("原厂名称：" + result.getPartName());
        } else {
            holder.tvYuanchanghao.setText("原厂名称：" + "-");
        }


        if (!TextUtils.isEmpty(result.getPartRemark())) {
            holder.tvBeizhu.setText("备注：" + result.getPartRemark());
        } else {
            holder.tvBeizhu.setText("备注：" + "-");
        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_part_oem)
        TextView tvPartOem;
        @Bind(R.id.tv_part_name)
        TextView tvPartName;
        @Bind(R.id.tv_none_img)
        TextView tvNoneImg;
        @Bind(R.id.iv_zhuangpei)
        ImageView ivZhuangpei;
        @Bind(R.id.iv_peijian)
        ImageView ivPeijian;
        @Bind(R.id.tv_part_price)
        TextView tvPartPrice;
        @Bind(R.id.tv_yuanchanghao)
        TextView tvYuanchanghao;
        @Bind(R.id.tv_beizhu)
        TextView tvBeizhu;
        @Bind(R.id.cb_select_yima)
        CheckBox cbSelectYima;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
