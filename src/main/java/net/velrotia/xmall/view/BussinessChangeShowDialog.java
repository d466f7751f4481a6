/*
 * A dialog that cannot be cancelled and shows the user's balance inside an HTML message, a service
 * phone number and two further links, all filled from the VO passed in. The constructor does all
 * the work through initView. initView inflates the layout, binds the views through ViewHolder,
 * fills in the text and wires each link to the listener with its own code. The listener decides
 * what each tap does.
 */
package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import net.velrotia.xmall.R;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.vo.BussinessChangeShowVO;

public class BussinessChangeShowDialog extends Dialog {

    private Context context;
    /**
     * Always two decimals and at least one integer digit: 1234.5 becomes 1234.50 and 0.3 becomes
     * 0.30.
     */
    DecimalFormat balanceFormat = new DecimalFormat("#0.00");
    /**
     * The formatted balance replaces %1$s inside a red font tag, and Html.fromHtml renders the
     * tag.
     */
    private String balanceHtmlTemplate = "您在示例平台当前余额为：<font color=\"#fe2741\">%1$s</font>元，我们将全额转移到新平台。";
    private ViewHolder viewHolder;


    public BussinessChangeShowDialog(Context context, BussinessChangeShowVO vo, OnDialogButtonClickListener listener) {
        super(context, R.style.VinResultDialogStyle);
        initView(context, vo, listener, "","","",false, null);

    }

    private void initView(Context context, BussinessChangeShowVO vo, final OnDialogButtonClickListener listener,
                          String title, String firstBtn, String secondBtn, boolean isSingle, OnDialogButtonClickListener onDialogButtonClickListener) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bussiness_change_show_dialog, null);
        viewHolder = new ViewHolder(view);

        // vo and its data must be non-null here, or the constructor throws.
        String finalstring = String.format(balanceHtmlTemplate, balanceFormat.format(vo.getData().getBalance()));
        viewHolder.tvContent.setText(Html.fromHtml(finalstring));
        viewHolder.tvPhone.setText(vo.getData().getServicePhone());

        // Each link reports a fixed code pair to the listener: the phone sends 0,0, tvGotoKuaizhun
        // sends 1,1 and the withdrawal link sends 2,2.
        viewHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onitemclick(0, 0);
            }
        });
        // OR-ing keeps the paint's existing flags and adds the underline, so the text reads as a
        // link.
        viewHolder.tvPhone.getPaint().setFlags(viewHolder.tvPhone.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.tvPhone.getPaint().setAntiAlias(true);

        viewHolder.tvGotoKuaizhun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onitemclick(1, 1);
            }
        });
        viewHolder.tvGotoKuaizhun.getPaint().setFlags(viewHolder.tvGotoKuaizhun.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.tvGotoKuaizhun.getPaint().setAntiAlias(true);


        viewHolder.tvGotoWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onitemclick(2, 2);
            }
        });
        viewHolder.tvGotoWithdrawal.getPaint().setFlags(viewHolder.tvGotoWithdrawal.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.tvGotoWithdrawal.getPaint().setAntiAlias(true);

        // Neither the back key nor a touch outside closes the dialog, so it stays until code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The fields are filled by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.tv_goto_kuaizhun) TextView tvGotoKuaizhun;
        @Bind(R.id.tv_content) TextView tvContent;
        @Bind(R.id.tv_phone) TextView tvPhone;
        @Bind(R.id.tv_goto_withdrawal) TextView tvGotoWithdrawal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
