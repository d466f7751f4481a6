/*
 * Lists the parts of one inquiry. Each row shows "配件N：" with a one-based index, the part name and
 * status text, then the part's attributes laid out two per line in a nested LinearLayout. Tapping
 * a row starts InquiryPartDetailActivity with the part id as a string extra. When setVinImgStr has
 * supplied a non-empty value, that string is added too. The vin string is read at click time, so
 * calling the setter after rows are built still affects later clicks. Any exception while filling
 * a row is printed, and the row is returned as it stands.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.inquiry.InquiryPartDetailActivity;
import net.velrotia.xmall.vo.InquiryCurrencyAttributeVO;
import net.velrotia.xmall.vo.InquiryDetailVO;

public class InquiryDetailAdapter extends BaseAdapter {

    private Context context;

    private List<InquiryDetailVO.PartItemVO> data;

    private LayoutInflater inflater;

    /**
     * Stays null until setVinImgStr is called; while it is null or empty, no vinImgStr extra is
     * sent.
     */
    private String vinImgStr;

    public InquiryDetailAdapter(Context context, List<InquiryDetailVO.PartItemVO> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
    }

    public void setVinImgStr(String vinImgStr) {
        this.vinImgStr = vinImgStr;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryDetailVO.PartItemVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Child views are looked up once per inflated row; recycled rows take them from the holder
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inqury_detail, parent, false);
            holder.partIndexText = (TextView) convertView.findViewById(R.id.partIndexText);
            holder.partNameText = (TextView) convertView.findViewById(R.id.partNameText);
            holder.arrowRightImg = (ImageView) convertView.findViewById(R.id.arrowRightImg);
            holder.partStatusText = (TextView) convertView.findViewById(R.id.partStatusText);
            holder.inquiryPartLayout = (RelativeLayout) convertView.findViewById(R.id.inquiryPartLayout);
            holder.partLayout = (LinearLayout) convertView.findViewById(R.id.partLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            final InquiryDetailVO.PartItemVO partItemVO = data.get(position);
            // Position 0 displays as "配件1：".
            holder.partIndexText.setText("配件" + (position + 1) + "：");
            holder.partNameText.setText(partItemVO.getName());
            holder.partStatusText.setText(partItemVO.getStatusText());

            holder.inquiryPartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InquiryPartDetailActivity.class);
                    // The activity receives the id as a String under "inquiryPartId", built by
                    // appending an empty string.
                    intent.putExtra("inquiryPartId", partItemVO.getId() + "");
                    if (!TextUtils.isEmpty(vinImgStr)) {
                        intent.putExtra("vinImgStr", vinImgStr);
                    }
                    context.startActivity(intent);
                }
            });

            List<InquiryCurrencyAttributeVO> params = partItemVO.getParamList();

            // A recycled row still holds the previous part's attribute lines, so they are removed
            // before new ones are added.
            holder.partLayout.removeAllViews();
            // two attributes share one row: even index starts a row, odd index completes it
            View partAttrView = null;
            // A line is added only once its right half is filled or it holds the last attribute.
            // With 3 attributes, indexes 0 and 1 form one line added at i=1. Index 2 starts a
            // second line that is added at once because it is last, and its right-hand views keep
            // the layout's defaults. An empty list adds no lines.
            for (int i = 0; i < params.size(); i++) {
                InquiryCurrencyAttributeVO currencyAttributeVO = params.get(i);
                if (i % 2 == 0) {
                    // The parent is passed only so layout params are resolved; with false the view
                    // is not attached until addView.
                    partAttrView = inflater.inflate(R.layout.layout_inquiry_detail_attribute, parent, false);
                    TextView leftKeyText = (TextView) partAttrView.findViewById(R.id.keyLeftText);
                    TextView leftValueText = (TextView) partAttrView.findViewById(R.id.valueLeftText);
                    leftKeyText.setText(currencyAttributeVO.getName());
                    leftValueText.setText("：" + currencyAttributeVO.getValue());
                    if (i == params.size() - 1) {
                        holder.partLayout.addView(partAttrView);
                    }
                } else {
                    // Uses the line inflated at the previous even index, which the loop order
                    // guarantees exists.
                    TextView rightKeyText = (TextView) partAttrView.findViewById(R.id.keyRightText);
                    TextView rightValueText = (TextView) partAttrView.findViewById(R.id.valueRightText);
                    rightKeyText.setText(currencyAttributeVO.getName());
                    rightValueText.setText("：" + currencyAttributeVO.getValue());

                    holder.partLayout.addView(partAttrView);
                }
            }

        } catch (Exception e) {
            // Failures above, such as a null param list, are printed and swallowed. The row may
            // then show a partly filled state or text from the part it displayed before.
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView partIndexText;
        RelativeLayout inquiryPartLayout;
        TextView partNameText;
        ImageView arrowRightImg;
        LinearLayout partLayout;
        TextView partStatusText;
    }
}
