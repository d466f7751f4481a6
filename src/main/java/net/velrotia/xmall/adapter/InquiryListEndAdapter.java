/*
 * Lists finished inquiries. Each row shows the title, part count, expiry date, number of suppliers
 * notified and number that quoted. Rows are reused through a plain ViewHolder stored in the view
 * tag, and all text is set again on every getView call so recycled rows show the current item.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquiryListVO;

/**
 * 说明：已经结束的询价单
 */
public class InquiryListEndAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<InquiryListVO.InquiryListDataVO> data;
    /**
     * The pattern gives dates such as year, month and day joined by hyphens. It uses the device's
     * default time zone, so the same expiry value can print as a different day in another zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public InquiryListEndAdapter(Context context, List<InquiryListVO.InquiryListDataVO> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryListVO.InquiryListDataVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once, when a row is first inflated. Later calls with a recycled view
        // read them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inquiry_list_end, parent, false);
            holder.vehicleNameText = (TextView) convertView.findViewById(R.id.vehicleNameText);
            holder.partNumText = (TextView) convertView.findViewById(R.id.partNumText);
            holder.splitText = (TextView) convertView.findViewById(R.id.splitText);
            holder.biddedShowText = (TextView) convertView.findViewById(R.id.biddedShowText);
            holder.biddedText = (TextView) convertView.findViewById(R.id.biddedText);
            holder.inquiryDateText = (TextView) convertView.findViewById(R.id.inquiryDateText);
            holder.notifyText = (TextView) convertView.findViewById(R.id.notifyText);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        InquiryListVO.InquiryListDataVO vo = data.get(position);
        holder.vehicleNameText.setText(vo.getTitle());
        // The counts are joined directly to fixed text. For example, an item count of 3 gives
        // "3项配件", and a notify count of 5 gives "通知5家".
        holder.partNumText.setText(vo.getItemCount()+"项配件");
        holder.inquiryDateText.setText(format.format(new Date(vo.getExpireDate())));
        holder.notifyText.setText("通知"+vo.getNotifyCount()+"家");
        holder.biddedText.setText(vo.getQuotedCount()+"家");
        return convertView;
    }

    private static class ViewHolder{
        TextView vehicleNameText;
        TextView partNumText;
        TextView splitText;
        TextView biddedShowText;
        TextView biddedText;
        TextView inquiryDateText;
        TextView notifyText;
    }
}
