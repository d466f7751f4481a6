package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import net.velrotia.xmall.R;

/**
 * Dialog that sits at the bottom of the screen across its whole width, showing a layout or a view.
 */
public class GravityDialog extends Dialog {

    public GravityDialog(Context context, int layoutResId) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(layoutResId);
        placeAtBottom();
    }

    public GravityDialog(Context context, View contentView) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(contentView);
        placeAtBottom();
    }

    /** A bottom dialog showing contentView. */
    public static GravityDialog createDialog(Context context, View contentView) {
        return new GravityDialog(context, contentView);
    }

    private void placeAtBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
