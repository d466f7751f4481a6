package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import net.velrotia.xmall.R;

/**
 * Asks whether to fill the quotation from the one last shared for this inquiry; "确定" dismisses
 * it and hands over to the given listener.
 */
public class HistoryDialog extends Dialog {

    public HistoryDialog(Context context, final View.OnClickListener onConfirm) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_baojiadan_history);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onConfirm != null) {
                    onConfirm.onClick(v);
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
