/*
 * Turns a list of coin bill records into timeline rows for a ListView. getView inflates a row only
 * when none is recycled, caches its child views in a Holder stored as the view's tag, and refills
 * that Holder on every bind. The connector above each row's dot takes its colour from the previous
 * record's amount, and the part below takes its colour from the row's own amount, so adjacent rows
 * join into one coloured line. Positive amounts use the success colour and the income icon. Zero
 * or negative amounts use the wait colour and the outgoing icon.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.XxIconVO;

public class XxIconListAdapter extends BaseAdapter {

    /**
     * Backing records, read by position on every call. This list must be non-null, because
     * getCount calls size() on it.
     */
    private List<XxIconVO.CoinBill> data;
    /**
     * One formatter is shared by all rows. It renders each bill date as year-month-day
     * hours:minutes:seconds in the device's default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    private LayoutInflater layoutInflater;

    public XxIconListAdapter(Context context, List<XxIconVO.CoinBill> data) {
        this.data = data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        try {
            if (view != null) {
                // A recycled row already carries the Holder set below, so the findViewById lookups
                // are not repeated.
                holder = (Holder) view.getTag();
            } else {
                holder = new Holder();
                // The row is inflated without a parent, so the root layout's own layout_
                // attributes are not applied and the list supplies its own params.
                view = layoutInflater.inflate(R.layout.item_xxcoin, null);
                holder.dataText = (TextView) view.findViewById(R.id.dataText);
                holder.infoText = (TextView) view.findViewById(R.id.infoText);
                holder.surplusText = (TextView) view.findViewById(R.id.surplusText);
                holder.numText = (TextView) view.findViewById(R.id.numText);
                holder.titleText = (TextView) view.findViewById(R.id.titleText);
                holder.viewTop = view.findViewById(R.id.viewTop);
                holder.viewBottom = view.findViewById(R.id.viewBottom);
                holder.typeImg = (ImageView) view.findViewById(R.id.typeImg);
                // Tagging the row is what lets the recycled branch above get the Holder back.
                view.setTag(holder);
            }
            //圆点上部分背景
            XxIconVO.CoinBill coinBill = data.get(i);
            // The first row has no predecessor, so its upper connector is hidden rather than
            // coloured. INVISIBLE keeps the connector's space in the layout.
            if (i == 0) {
                holder.viewTop.setVisibility(View.INVISIBLE);
            } else {
                holder.viewTop.setVisibility(View.VISIBLE);
                // Example: with amounts [5, -3], row 1 gets a success-coloured top because 5 > 0,
                // and a wait-coloured bottom because -3 is not positive.
                int lastCoinbill = data.get(i - 1).getCoinAmount();

                if (lastCoinbill > 0) {
                    holder.viewTop.setBackgroundColor(context.getResources().getColor(R.color.successStatus));
                } else {
                    holder.viewTop.setBackgroundColor(context.getResources().getColor(R.color.waitStatus));
                }
            }
            //圆点下部分背景
            if (coinBill.getCoinAmount() > 0) {
                holder.numText.setText("+" + String.valueOf(coinBill.getCoinAmount()));
                holder.numText.setTextColor(context.getResources().getColor(R.color.successStatus));
                holder.viewBottom.setBackgroundColor(context.getResources().getColor(R.color.successStatus));
                holder.typeImg.setImageResource(R.drawable.icon_account_in);

            } else {
                holder.numText.setText(String.valueOf(coinBill.getCoinAmount()));
                holder.numText.setTextColor(context.getResources().getColor(R.color.waitStatus));
                holder.viewBottom.setBackgroundColor(context.getResources().getColor(R.color.waitStatus));
                holder.typeImg.setImageResource(R.drawable.icon_account_out);
            }

            holder.titleText.setText(coinBill.getActionText());
            holder.infoText.setText(coinBill.getRemark());
            holder.dataText.setText(format.format(new Date(coinBill.getBillDate())));
            holder.surplusText.setText("余额" + coinBill.getBalance() + "修车币");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Caches a row's child views so recycled rows skip view lookups; one instance exists per
     * inflated row.
     */
    private static class Holder {
        private TextView dataText, infoText, surplusText, numText, titleText;
        private View viewTop, viewBottom;
        private ImageView typeImg;

    }

}
