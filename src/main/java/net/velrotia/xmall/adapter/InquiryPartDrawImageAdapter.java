/*
 * Lists numbered part entries (InquiryPartDrawDetailVO) with number, group name, part name, part
 * number and a red-highlighted price, plus a select toggle and a status icon. Tapping the toggle
 * calls the screen's listener first, then AddToBasketCallback if the entry is selected at that
 * point. isShowBtn decides whether toggles can appear, and isselect turns off the touched-row
 * background highlighting.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.chaim.vo.InquiryPartDrawDetailVO;
import net.velrotia.xmall.R;

public class InquiryPartDrawImageAdapter extends BaseAdapter {

    private Context context;
    private List<InquiryPartDrawDetailVO> data;
    private LayoutInflater inflater;
    private String priceStr;
    private View.OnClickListener onClickListener;
    private boolean isselect;
    private AddToBasketCallback addToBasketCallback;
    private boolean isShowBtn;
    /**
     * An HTML template: the price text built from priceStr fills %1$s inside a red font tag, and
     * Html.fromHtml renders it.
     */
    private String priceConStr = "4S售价: <font color='red'>%1$s</font>";

    public InquiryPartDrawImageAdapter(boolean isShowBtn, Context context, List<InquiryPartDrawDetailVO> data, View.OnClickListener onClickListener, boolean isselect, AddToBasketCallback addToBasketCallback) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
        priceStr = context.getResources().getString(R.string.price);
        this.onClickListener = onClickListener;
        this.isselect = isselect;
        this.addToBasketCallback = addToBasketCallback;
        this.isShowBtn = isShowBtn;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryPartDrawDetailVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused; ButterKnife fills the holder in its constructor.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inquiry_part_draw_image, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InquiryPartDrawDetailVO dataBean = data.get(position);
        // String concatenation turns a null number into "#null".
        holder.tvPartNum.setText("#" + dataBean.getPots_number());
        if (!TextUtils.isEmpty(dataBean.getPartgroup_name())) {
            holder.tvPartName.setText(dataBean.getPartgroup_name());
        } else {
            holder.tvPartName.setText("-");
        }
        holder.tvPartNameYuan.setText(dataBean.getPart_name_cn());
        holder.tvPartOem.setText(dataBean.getPart_number());
        // A null or empty sale price shows "-".
        if (!TextUtils.isEmpty(dataBean.getSale_price())) {
            holder.tvPartPrice.setText(Html.fromHtml(String.format(priceConStr, String.format(priceStr, dataBean.getSale_price()))));
        } else {
            holder.tvPartPrice.setText("-");
        }
        // The toggle is visible only when isShowBtn is set and the entry has a non-empty number.
        if (isShowBtn) {
            if (TextUtils.isEmpty(dataBean.getPots_number())) {
                holder.ivSelect.setVisibility(View.GONE);
            } else {
                holder.ivSelect.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // The drawable reflects isSelect, with one image for selected entries and another
        // otherwise.
        if (dataBean.isSelect()) {
            holder.ivSelect.setImageResource(R.drawable.icon_jian);
        } else {
            holder.ivSelect.setImageResource(R.drawable.icon_add);
        }
        // The position tag lets the shared outer onClickListener find the row from the view it
        // receives.
        holder.ivSelect.setTag(position);
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelect is read only after the outer listener returns, so addAction fires only
                // if the entry is selected once that listener has run.
                onClickListener.onClick(v);
                if (dataBean.isSelect()) {
                    addToBasketCallback.addAction(v, position);
                }
            }
        });
        // Flag 1 and flag 2 each show their own icon; any other value hides it.
        if (dataBean.getFlag() == 1) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.icon_pic_green_gou);
        } else if (dataBean.getFlag() == 2) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.icon_pic_yellow_gou);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }

        // When isselect is true, the background is not set here and keeps what the layout or an
        // earlier bind left.
        if (!isselect) {
            if (dataBean.isTouch()) {
                holder.llRootView.setBackgroundColor(context.getResources().getColor(R.color.corfde9));
            } else {
                holder.llRootView.setBackgroundColor(context.getResources().getColor(R.color.cor7));
            }
        }


        return convertView;
    }

    /**
     * index is the row position taken from getView.
     */
    public interface AddToBasketCallback {
        void addAction(View view, int index);
    }

    static class ViewHolder {
        @Bind(R.id.tv_part_num)
        TextView tvPartNum;
        @Bind(R.id.tv_part_name)
        TextView tvPartName;
        @Bind(R.id.tv_part_name_yuan)
        TextView tvPartNameYuan;
        @Bind(R.id.tv_part_oem)
        TextView tvPartOem;
        @Bind(R.id.tv_part_price)
        TextView tvPartPrice;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;

        /**
         * Calls into the ViewBinder, which fails if any bound id is missing from the row layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
