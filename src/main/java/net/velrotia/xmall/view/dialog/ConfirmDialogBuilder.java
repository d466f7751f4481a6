package net.velrotia.xmall.view.dialog;

import android.content.Context;

import net.velrotia.xmall.view.ConfirmDialog;

/**
 * The {@link ConfirmDialog.Builder} under the name the inquiry screens use.
 */
public class ConfirmDialogBuilder extends ConfirmDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
