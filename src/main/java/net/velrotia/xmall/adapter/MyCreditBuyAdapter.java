/*
 * Lists the loan accounts from a LanjinlingQueryVO result, one row of item_my_credit_buy per
 * account, and sends the row buttons to a single listener supplied by the caller. getView decides
 * what a row shows from the account's status string. success shows the remaining credit, success
 * or wait shows the details button, and any other status shows the apply button. failure also
 * shows a tip icon that opens a dialog with the rejection message. The context passed in must be
 * an Activity, because that dialog reads the display size through it.
 */
package net.velrotia.xmall.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.LanjinlingQueryVO;

public class MyCreditBuyAdapter extends BaseAdapter {
    private List<LanjinlingQueryVO.DataBean.LoanAccountBean> data;
    private LayoutInflater mInflater;

    private Context context;
    /**
     * One listener is shared by every row's details and apply buttons, and all it receives is the
     * clicked View.
     */
    private MyCreditBuyClickListener myCreditBuyClickListener;

    public MyCreditBuyAdapter(Context context, List<LanjinlingQueryVO.DataBean.LoanAccountBean> data,
                              MyCreditBuyClickListener myCreditBuyClickListener) {
        this.context = context;
        this.data = data;
        this.myCreditBuyClickListener = myCreditBuyClickListener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
            convertView = mInflater.inflate(R.layout.item_my_credit_buy, null);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
            // Captures the drawable the layout inflates with, before any bind replaces it, so rows
            // that are not Ljl can restore it when the row is reused.
            holder.defaultIcon = holder.iconImg.getDrawable();
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.descriptionText);
            holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
            holder.xiangqingBtn = (Button) convertView.findViewById(R.id.btn_xiangqing);
            holder.shenqingBtn = (Button) convertView.findViewById(R.id.btn_shenqing);
            holder.failTipImg = (ImageView) convertView.findViewById(R.id.failTipImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LanjinlingQueryVO.DataBean.LoanAccountBean loanAccountBean = data.get(position);
        holder.nameText.setText(loanAccountBean.getLoanTypeText());
        holder.descriptionText.setText(loanAccountBean.getIntroduction());

        // Only success shows the credit balance after a fixed label; every other status, including
        // null, shows the status text from the account.
        if (TextUtils.equals("success", loanAccountBean.getStatus())) {
            holder.statusText.setText("剩余额度：" + loanAccountBean.getCreditBalance());
        } else {
            holder.statusText.setText(loanAccountBean.getStatusText());
        }

        // success and wait both show the details button. Any other status shows the apply button.
        // Visibility is set in both branches so a recycled row never shows both buttons.
        if (TextUtils.equals("success", loanAccountBean.getStatus()) || TextUtils.equals("wait", loanAccountBean.getStatus())) {
            holder.xiangqingBtn.setVisibility(View.VISIBLE);
            holder.shenqingBtn.setVisibility(View.GONE);
            holder.xiangqingBtn.setOnClickListener(myCreditBuyClickListener);
        } else {
            holder.xiangqingBtn.setVisibility(View.GONE);
            holder.shenqingBtn.setVisibility(View.VISIBLE);
            holder.shenqingBtn.setOnClickListener(myCreditBuyClickListener);
        }

        // Both branches set the icon, so a recycled row never keeps the Ljl icon of another
        // account.
        if (TextUtils.equals("Ljl", loanAccountBean.getLoanType())) {
            holder.iconImg.setImageResource(R.drawable.icon_lanjinling);
        } else {
            holder.iconImg.setImageDrawable(holder.defaultIcon);
        }

        // Only failure rows show the tip. The listener captures this row's loanAccountBean, so the
        // dialog shows that account's message.
        if (TextUtils.equals("failure", loanAccountBean.getStatus())) {
            holder.failTipImg.setVisibility(View.VISIBLE);
            holder.failTipImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = mInflater.inflate(R.layout.layout_inquiry_part_dialog, null);
                    TextView descText = (TextView) view.findViewById(R.id.descText);
                    TextView titleText = (TextView) view.findViewById(R.id.titleText);
                    descText.setText(loanAccountBean.getMessageText());
                    titleText.setText("拒绝原因");
                    // show() runs before the content is set on the window, and the inflated layout
                    // replaces the AlertDialog's default content.
                    final Dialog detailsDialog = new AlertDialog.Builder(context).create();
                    detailsDialog.show();
                    detailsDialog.getWindow().setContentView(view);
                    //允许对话框获取焦点并弹出输入法
                    detailsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    detailsDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    // This cast throws ClassCastException if the adapter was built with a context
                    // that is not an Activity.
                    Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = detailsDialog.getWindow().getAttributes();
                    // The dialog is 80% of the display width, truncated to an int: a display 1080
                    // pixels wide gives 864.
                    p.width = (int) (d.getWidth() * 0.8);
                    detailsDialog.getWindow().setAttributes(p);
                }
            });
        } else {
            holder.failTipImg.setVisibility(View.GONE);
            // Clearing the listener keeps a reused row from opening the dialog of the account it
            // showed before.
            holder.failTipImg.setOnClickListener(null);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView iconImg;
        private Drawable defaultIcon;
        private TextView nameText;
        private TextView descriptionText;
        private TextView statusText;
        private Button xiangqingBtn;
        private Button shenqingBtn;
        private ImageView failTipImg;
    }

    /**
     * Callers implement myOnClick instead of onClick; onClick only passes the clicked view on.
     */
    public static abstract class MyCreditBuyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            myOnClick(v);
        }

        public abstract void myOnClick(View v);
    }
}
