package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import net.velrotia.xmall.R;

/**
 * Explains what a nameplate photo should show before the photo is taken; "去拍照" dismisses it
 * and hands over to the given listener.
 */
public class MingpaiTipDialog extends Dialog {

    public MingpaiTipDialog(Context context, final View.OnClickListener onConfirm) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mingpai_tip);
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
