/*
 * Shows grab-order demands with a project icon, the project name inserted into the carCard format,
 * the vehicle name and a mm:ss countdown taken from each demand's endDate in seconds. A Handler on
 * the creating thread's Looper decrements every positive endDate by one each second, calls
 * notifyDataSetChanged so the list rebinds rows with the new time, and queues its next tick. The
 * constructor starts the first tick; counting registered observers stops ticks when the last
 * observer leaves and restarts them when one arrives and no tick is pending. One TimeBean instance
 * is reused across all row binds.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.TimeBean;
import net.velrotia.xmall.util.GrabUtil;
import net.velrotia.xmall.vo.OwnerRobVO;

public class OwnerRobOrderAdapter extends BaseAdapter {
    private String carCard;
    private List<OwnerRobVO.Demand> demandList;
    /**
     * Shared scratch object: getView reads its minutes and seconds into text right after getTime
     * fills it, before the next row overwrites them.
     */
    private TimeBean timeBean = new TimeBean();

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Number of currently registered DataSetObservers, used to pause and resume the countdown.
     */
    private int observerCount;

    // Counts every demand's remaining seconds down once per second.
    final Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds the adapter, so
        // construction must happen on a Looper thread such as the main thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // endDate stops at 0 and never goes negative; e.g. 61 becomes 60 on the next
                    // tick and the row then reads 01:00.
                    for (int i = 0; i < demandList.size(); i++) {
                        int endDate = demandList.get(i).getEndDate();
                        if (endDate > 0) {
                            demandList.get(i).setEndDate(endDate - 1);
                        }
                    }
                    notifyDataSetChanged();
                    // Each tick queues the next one a second later, so the loop keeps running
                    // until messages with what 1 are removed.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public OwnerRobOrderAdapter(Context context, List<OwnerRobVO.Demand> demandList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.demandList = demandList;
        this.carCard = context.getResources().getString(R.string.carCard);
        // The first tick is queued at construction, before any list has registered an observer.
        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
    }

    // The countdown runs again once a list is showing this adapter.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // The post-increment compares the previous count, so only the first observer can restart
        // ticks; the hasMessages check stops a second chain that would make the countdown run
        // twice as fast, e.g. when the constructor's tick is still pending.
        if (observerCount++ == 0 && !handler.hasMessages(1)) {
            handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
        }
    }

    // The countdown pauses when no list is showing this adapter any more.
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // Pre-decrement reaches 0 only when the last observer leaves; removing pending ticks ends
        // the loop because ticks are only re-queued from handleMessage.
        if (--observerCount == 0) {
            handler.removeMessages(1);
        }
    }

    @Override
    public int getCount() {
        return demandList.size();
    }

    @Override
    public Object getItem(int position) {
        return demandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_owner_rob_order, null);
            holder.typeCodeImg = (ImageView) convertView.findViewById(R.id.typeCodeImg);
            holder.typeNameText = (TextView) convertView.findViewById(R.id.typeNameText);
            holder.carNameText = (TextView) convertView.findViewById(R.id.carNameText);
            holder.tv_min_decade = (TextView) convertView.findViewById(R.id.tv_min_decade);
            holder.tv_sec_decade = (TextView) convertView.findViewById(R.id.tv_sec_decade);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OwnerRobVO.Demand demand = demandList.get(position);
        // The icon's drawable id is looked up in GrabUtil.circleRes by the demand's project code.
        holder.typeCodeImg.setImageDrawable(context.getResources().getDrawable(GrabUtil.circleRes.get(demand.getProjectCode())));
        holder.typeNameText.setText(String.format(carCard, demand.getProjectName()));
        holder.carNameText.setText(demand.getVehicleName());
        // getTime overwrites the shared timeBean and returns it, so the assignment keeps the same
        // object.
        timeBean = getTime(demand.getEndDate(), timeBean);
        // Values under 10 get a leading zero, e.g. 5 shows "05" and 12 shows "12"; minutes are not
        // capped, so 3725 seconds shows "62".
        holder.tv_min_decade.setText(timeBean.getMinDecade() > 9 ? String.valueOf(timeBean.getMinDecade()) : "0" + timeBean.getMinDecade());
        holder.tv_sec_decade.setText(timeBean.getSecDecade() > 9 ? String.valueOf(timeBean.getSecDecade()) : "0" + timeBean.getSecDecade());
        return convertView;
    }

    /**
     * Splits a number of seconds into minutes and seconds.
     *
     * @param second   total seconds
     * @param timeBean object that receives the result
     * @return timeBean对象
     */
    public TimeBean getTime(int second, TimeBean timeBean) {
        int minDecade;
        int secDecade;
        // Example: 125 seconds gives secDecade 5 and minDecade (125 - 5) / 60 = 2.
        secDecade = second % 60;
        minDecade = (second - secDecade) / 60;
        timeBean.setMinDecade(minDecade);
        timeBean.setSecDecade(secDecade);
        return timeBean;
    }

    public class ViewHolder {
        public ImageView typeCodeImg;
        public TextView typeNameText;
        public TextView carNameText;
        public TextView tv_min_decade;
        public TextView tv_sec_decade;
    }

}
