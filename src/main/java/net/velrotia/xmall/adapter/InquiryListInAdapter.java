/*
 * Lists inquiries still in progress, with the remaining time shown as hours and minutes. A Handler
 * on the creating thread's looper ticks once a minute. Each tick subtracts 60 from every positive
 * expireSeconds in the shared list and calls notifyDataSetChanged, which redraws rows through
 * getView and getTime. The constructor starts the tick, each tick schedules the next one, and
 * observer registration counts attached observers so that the tick is restarted when one attaches
 * and removed when the last detaches.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.TimeBean;
import net.velrotia.xmall.vo.InquiryListVO;

/**
 * 说明：正在询价中的询价单
 */
public class InquiryListInAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<InquiryListVO.InquiryListDataVO> data;
    /**
     * A single TimeBean is reused for every row. getTime overwrites all of its fields before each
     * use, so no row's values carry over to the next.
     */
    private TimeBean timeBean = new TimeBean();
    private int observerCount;

    public InquiryListInAdapter(Context context, List<InquiryListVO.InquiryListDataVO> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
        // The handler field is already set here, because field initializers run before the
        // constructor body even though it is declared further down. The first tick comes after
        // 60000 ms.
        handler.sendMessageDelayed(handler.obtainMessage(1), 1000*60);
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
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        observerCount++;
        // The hasMessages check stops a second tick chain from starting. Two chains would make the
        // countdown run twice as fast.
        if (!handler.hasMessages(1)) {
            handler.sendMessageDelayed(handler.obtainMessage(1), 1000*60);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // The count is never taken below zero, even when unregister calls outnumber register
        // calls. When it reaches zero, removing the pending message ends the chain, because only
        // handleMessage schedules the next tick.
        if (observerCount > 0 && --observerCount == 0) {
            handler.removeMessages(1);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inquiry_list_in, parent, false);
            holder.vehicleNameText = (TextView) convertView.findViewById(R.id.vehicleNameText);
            holder.partNumText = (TextView) convertView.findViewById(R.id.partNumText);
            holder.splitText = (TextView) convertView.findViewById(R.id.splitText);
            holder.biddedShowText = (TextView) convertView.findViewById(R.id.biddedShowText);
            holder.biddedText = (TextView) convertView.findViewById(R.id.biddedText);
            holder.hourText = (TextView) convertView.findViewById(R.id.hourText);
            holder.minuteText = (TextView) convertView.findViewById(R.id.minuteText);
            holder.notifyText = (TextView) convertView.findViewById(R.id.notifyText);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        InquiryListVO.InquiryListDataVO vo = data.get(position);
        holder.vehicleNameText.setText(vo.getTitle());
        holder.partNumText.setText(vo.getItemCount()+"项配件");
        holder.notifyText.setText("通知"+vo.getNotifyCount()+"家");
        holder.biddedText.setText(vo.getQuotedCount()+"家");

        timeBean = getTime(vo.getExpireSeconds(),timeBean);
        // Values under 10 are padded. For example, 7 becomes "07" and 12 stays "12". Hours above
        // 99 print in full.
        holder.hourText.setText(timeBean.getHourDecade() > 9 ? String.valueOf(timeBean.getHourDecade()): "0" + timeBean.getHourDecade());
        holder.minuteText.setText(timeBean.getMinDecade() > 9 ? String.valueOf(timeBean.getMinDecade()): "0" + timeBean.getMinDecade());
        return convertView;
    }

    /**
     * 将秒钟转化成小时和分钟
     */
    public TimeBean getTime(int seconds,TimeBean timeBean){
        int sec = seconds % 60 ;      // 秒
        int hour = (seconds-sec)/3600 ;      // 时
        int min = (seconds-sec-hour*3600)/60 ;   // 分
        timeBean.setMinDecade(min);
        timeBean.setSecDecade(sec);
        timeBean.setHourDecade(hour);
        return timeBean;
    }


    /**
     * The no-argument Handler uses the looper of the thread that builds the adapter. Messages, and
     * with them the changes to the list and the redraws, therefore run on that thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    for (int i = 0; i < data.size(); i++) {
                        int seconds = data.get(i).getExpireSeconds();
                        // Only positive values are reduced. A value at zero or below is left as it
                        // is.
                        if(seconds > 0){
                            data.get(i).setExpireSeconds(seconds- (60));
                        }
                    }
                    // Every visible row is redrawn, so each one recomputes its hours and minutes
                    // from the reduced seconds.
                    notifyDataSetChanged();
                    // Scheduling the next tick from inside the handler keeps the chain running.
                    // Removing message 1 in unregisterDataSetObserver stops it.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000*60);
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private static class ViewHolder{
        TextView vehicleNameText;
        TextView partNumText;
        TextView splitText;
        TextView biddedShowText;
        TextView biddedText;
        TextView hourText;
        TextView minuteText;
        TextView notifyText;
    }


}
