/*
 * Fills a list with batch orders, one row per order: order number, category and counts, total
 * price, status text in a status colour, a date, and at most one action button. getView reuses
 * inflated rows through a ViewHolderChild kept in each row's tag, then rebinds every field for the
 * current position. The status code string decides four things: the price label, which button
 * shows, the status colour and which date is shown. initBtn stores the row position in the visible
 * button's tag, and the shared BatchListClickListener reads it back so its subclass receives the
 * position in myOnClick.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.BatchListVO;

public class BatchListAdapter extends BaseAdapter {

    private List<BatchListVO.BatchListDetailVO> data;

    private Context context;

    private BatchListClickListener batchListClickListener;

    /**
     * Loaded once in the constructor from R.string.price and used as a String.format pattern whose
     * single argument is the already formatted total.
     */
    private String priceFormat;

    /**
     * One instance is shared by every row and is used only inside getView to turn epoch
     * milliseconds into a timestamp text.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Always gives two decimals and at least one integer digit, e.g. 12.5 becomes "12.50" and 0.3
     * becomes "0.30".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    public BatchListAdapter(Context context, List<BatchListVO.BatchListDetailVO> data, BatchListClickListener batchListClickListener) {
        this.data = data;
        this.context = context;
        this.batchListClickListener = batchListClickListener;
        this.priceFormat = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BatchListVO.BatchListDetailVO getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolderChild childHolder;
        if (view == null) {
            childHolder = new ViewHolderChild();
            view = LayoutInflater.from(context).inflate(R.layout.item_batch_lsit_child, null);

            childHolder.itemSnText = (TextView)view.findViewById(R.id.itemSnText);
            childHolder.itemTypeNumText = (TextView)view.findViewById(R.id.itemTypeNumText);
            childHolder.itemBatchPriceText = (TextView)view.findViewById(R.id.itemBatchPriceText);
            childHolder.itemBatchSubmitDateText = (TextView)view.findViewById(R.id.itemBatchSubmitDateText);
            childHolder.itemBatchStatusText = (TextView)view.findViewById(R.id.itemBatchStatusText);
            childHolder.itemBatchSubmitDateShowText = (TextView)view.findViewById(R.id.itemBatchSubmitDateShowText);
            childHolder.batchPayBtn = (Button)view.findViewById(R.id.batchPayBtn);
            childHolder.batchBuyBtn = (Button)view.findViewById(R.id.batchBuyBtn);
            childHolder.batchSubmitBtn = (Button)view.findViewById(R.id.batchSubmitBtn);
            childHolder.batchAgainBtn = (Button)view.findViewById(R.id.batchAgainBtn);

            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            view.setTag(childHolder);
        }else{
            childHolder = (ViewHolderChild) view.getTag();
        }

        final BatchListVO.BatchListDetailVO detailVO = data.get(position);
        childHolder.itemSnText.setText(detailVO.getSn());
        // Builds category name, a space, the number of item kinds plus "种", then the total
        // quantity plus "件商品"; e.g. name "Rings", 3 kinds and 10 pieces give "Rings 3种10件商品".
        childHolder.itemTypeNumText.setText(detailVO.getSaleCategoryName()+ " " +detailVO.getItemNum() + "种"+detailVO.getTotalQuantity()+"件商品");

        //价格
        if(detailVO.getTotalPrice()!=null){
            // A submitted batch shows the not-quoted label even if a total is already set; any
            // other status formats the total, e.g. 12.5 becomes "12.50" and is then inserted into
            // priceFormat.
            if (TextUtils.equals(detailVO.getStatusCode(),"submitted")) {
                childHolder.itemBatchPriceText.setText("未报价");
            } else {
                childHolder.itemBatchPriceText.setText(String.format(priceFormat, df.format(detailVO.getTotalPrice())));
            }
        }else{
            childHolder.itemBatchPriceText.setText("未报价");
        }

        //状态
        childHolder.itemBatchStatusText.setText(detailVO.getStatusText());
        // Colour comes from initStatusColor, so an unknown status code still gets colorPrimary.
        childHolder.itemBatchStatusText.setTextColor(initStatusColor(detailVO.getStatusCode()));

        //初始化按鈕
        initBtn(position, detailVO.getStatusCode(), childHolder.batchPayBtn, childHolder.batchBuyBtn, childHolder.batchSubmitBtn, childHolder.batchAgainBtn);

        //创建时间或提交时间
        if(TextUtils.equals(detailVO.getStatusCode(),"unsubmitted")){
            // Unsubmitted rows show createDate and every other status shows submitDate; the chosen
            // value is unboxed with longValue, so it must be non-null for that status.
            childHolder.itemBatchSubmitDateText.setText(format.format(new Date(detailVO.getCreateDate().longValue())));
            childHolder.itemBatchSubmitDateShowText.setText("创建时间：");
        }else{
            childHolder.itemBatchSubmitDateText.setText(format.format(new Date(detailVO.getSubmitDate().longValue())));
            childHolder.itemBatchSubmitDateShowText.setText("提交时间：");
        }

        return view;
    }


    /**
     * All four buttons are hidden first because a recycled row may still show the button of its
     * previous status. Status mapping: unsubmitted → submit, submitted → none, quoted → buy,
     * confirmed → pay, paid or canceled → again, any other code → none. The shown button gets this
     * position as its tag and the single shared listener. That listener's myOnClick must therefore
     * tell the buttons apart by the view it receives.
     */
    private void initBtn(int position, String statusCode, Button batchPayBtn, Button batchBuyBtn, Button batchSubmitBtn, Button batchAgainBtn) {
        batchPayBtn.setVisibility(View.GONE);
        batchBuyBtn.setVisibility(View.GONE);
        batchSubmitBtn.setVisibility(View.GONE);
        batchAgainBtn.setVisibility(View.GONE);

        if (TextUtils.equals(statusCode, "unsubmitted")) {
            batchSubmitBtn.setVisibility(View.VISIBLE);
            batchSubmitBtn.setTag(position);
            batchSubmitBtn.setOnClickListener(batchListClickListener);
        } else if (TextUtils.equals(statusCode, "submitted")) {
            //不用展示按钮
        } else if (TextUtils.equals(statusCode, "quoted")) {
            batchBuyBtn.setVisibility(View.VISIBLE);
            batchBuyBtn.setTag(position);
            batchBuyBtn.setOnClickListener(batchListClickListener);
        } else if (TextUtils.equals(statusCode, "confirmed")) {
            batchPayBtn.setVisibility(View.VISIBLE);
            batchPayBtn.setTag(position);
            batchPayBtn.setOnClickListener(batchListClickListener);
        } else if (TextUtils.equals(statusCode, "paid")) {
            batchAgainBtn.setVisibility(View.VISIBLE);
            batchAgainBtn.setTag(position);
            batchAgainBtn.setOnClickListener(batchListClickListener);
        } else if (TextUtils.equals(statusCode, "canceled")) {
            batchAgainBtn.setVisibility(View.VISIBLE);
            batchAgainBtn.setTag(position);
            batchAgainBtn.setOnClickListener(batchListClickListener);
        }
    }


    /**
     * Maps each status code to a colour resource: unsubmitted, confirmed and any unknown code use
     * colorPrimary, submitted uses cor2, quoted and paid use cor6, canceled uses cor11.
     */
    private int initStatusColor(String status) {
        int color;
        if (TextUtils.equals(status, "unsubmitted")) {
            color = context.getResources().getColor(R.color.colorPrimary);
        } else if (TextUtils.equals(status, "submitted")) {
            color = context.getResources().getColor(R.color.cor2);
        } else if (TextUtils.equals(status, "quoted")) {
            color = context.getResources().getColor(R.color.cor6);
        } else if (TextUtils.equals(status, "confirmed")) {
            color = context.getResources().getColor(R.color.colorPrimary);
        } else if (TextUtils.equals(status, "paid")) {
            color = context.getResources().getColor(R.color.cor6);
        } else if (TextUtils.equals(status, "canceled")) {
            color = context.getResources().getColor(R.color.cor11);
        } else {
            color = context.getResources().getColor(R.color.colorPrimary);
        }
        return color;
    }


    /**
     * Caches the row's child views once per inflated row so rebinding only sets values.
     */
    private static class ViewHolderChild{

        /**
         * 批量订单号
         */
        private TextView itemSnText;

        /**
         * 批量品类，商品数量
         */
        private TextView itemTypeNumText;

        /**
         * 批量 价格
         */
        private TextView itemBatchPriceText;

        /**
         * 批量 提交时间
         */
        private TextView itemBatchSubmitDateText;

        /**
         * 状态
         */
        private TextView itemBatchStatusText;

        /**
         * 批量 时间标签：创建时间或提交时间
         */
        private TextView itemBatchSubmitDateShowText;

        //付料款
        private Button batchPayBtn;
        //购买
        private Button batchBuyBtn;
        //提交
        private Button batchSubmitBtn;
        //再次购买
        private Button batchAgainBtn;
    }

    /**
     * Subclasses implement myOnClick. onClick unboxes the clicked view's tag as an Integer, so it
     * may only be attached to views whose tag holds a position, as initBtn does before attaching
     * it.
     */
    public static abstract class BatchListClickListener implements View.OnClickListener{

        public abstract void myOnClick(int position, View view);

        @Override
        public void onClick(View v) {
            int position = (Integer)v.getTag();
            myOnClick(position,v);
        }
    }
}
