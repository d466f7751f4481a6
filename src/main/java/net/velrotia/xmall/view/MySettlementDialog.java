package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import net.velrotia.xmall.listener.OnDialogButtonClickListener;

/**
 * The checkout's note on paying freight on delivery: such freight is settled later through the
 * unpaid shipping orders. "去查看" closes the dialog and reports onitemclick(1, 0) so the caller
 * can open those orders; "知道了" only closes it.
 */
public class MySettlementDialog extends Dialog {

    public MySettlementDialog(Context context, final OnDialogButtonClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ConfirmDialog.fill(this, "运费说明", "选择运费到付时，运费将生成待付运费单，请在“待付款运费单”中完成支付。",
                "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "去查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onitemclick(1, 0);
                        }
                    }
                });
    }
}
