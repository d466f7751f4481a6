/*
 * Builds a titleless confirm dialog whose buttons and optional cancel hook report to
 * OnDialogButtonClickListener callbacks. Every report carries the caller's index, so one listener
 * can serve many rows and still tell them apart. The short constructor passes on to the long one
 * with no cancel hook. The long one hands both buttons to ConfirmDialog.fill and then installs the
 * cancel hook only when one was given.
 */
package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import net.velrotia.xmall.listener.OnDialogButtonClickListener;

/**
 * A confirm dialog driven by {@link OnDialogButtonClickListener}s: a message, a confirm button
 * (reported as onitemclick(1, index)) and a cancel button (onitemclick(0, index)); either closes
 * the dialog first. The optional last listener hears the dialog being cancelled with the back key
 * or an outside tap (onitemclick(-1, index)).
 */
public class MySubmitInDialog extends Dialog {

    public MySubmitInDialog(Context context, CharSequence message,
                            CharSequence confirmText, OnDialogButtonClickListener confirmListener,
                            CharSequence cancelText, OnDialogButtonClickListener cancelListener,
                            int index) {
        // With a null last argument no cancel listener is installed, so closing the dialog with
        // the back key or an outside tap reports nothing.
        this(context, message, confirmText, confirmListener, cancelText, cancelListener, index, null);
    }

    public MySubmitInDialog(Context context, CharSequence message,
                            CharSequence confirmText, final OnDialogButtonClickListener confirmListener,
                            CharSequence cancelText, final OnDialogButtonClickListener cancelListener,
                            final int index, final OnDialogButtonClickListener dismissListener) {
        super(context);
        // Android requires window features to be requested before any content is added, so this
        // must precede the fill call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cancel text and listener go to fill ahead of the confirm pair.
        ConfirmDialog.fill(this, null, message,
                cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback, so a listener that opens
                        // another dialog or leaves the screen finds this one already closed.
                        // Because dismiss does not fire the cancel listener, a button tap never
                        // also reports -1.
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onitemclick(0, index);
                        }
                    }
                },
                confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onitemclick(1, index);
                        }
                    }
                });
        // Example: with index 3, a back press leads to dismissListener.onitemclick(-1, 3).
        if (dismissListener != null) {
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissListener.onitemclick(-1, index);
                }
            });
        }
    }
}
