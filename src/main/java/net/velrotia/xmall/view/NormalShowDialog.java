/*
 * Builds its whole layout in code instead of from a layout resource: a white, padded vertical
 * column holding the title, the message and a row of two equal-width buttons. The constructor
 * wires each button to close the dialog first and then notify its listener. The getters hand out
 * the four views so callers can restyle or retext them after construction.
 */
package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrotia.xmall.listener.OnDialogButtonClickListener;

/**
 * A plain two-button notice: title, message (links in it can be tapped) and a confirm and a
 * cancel button. Each button closes the dialog and calls its listener with index 0 (confirm) or 1
 * (cancel).
 */
public class NormalShowDialog extends Dialog {
    /**
     * These are kept as fields only so the getters can return them; the dialog itself does not
     * read them again after the constructor.
     */
    private final TextView titleText;
    private final TextView messageText;
    private final Button confirmBtn;
    private final Button cancelBtn;

    /**
     * cancelable goes straight to setCancelable, so false stops the back key from closing the
     * dialog. Either listener may be null, and a null listener just means the button only closes
     * the dialog.
     */
    public NormalShowDialog(Context context, CharSequence message, String title, String confirm, String cancel,
                            boolean cancelable, final OnDialogButtonClickListener confirmListener,
                            final OnDialogButtonClickListener cancelListener) {
        super(context);
        setCancelable(cancelable);
        // This converts 16dp to pixels for the current screen; at density 2.0, for example, pad is
        // 32px. The value is used for the outer padding and for the gap above and below the
        // message.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageText = new TextView(context);
        messageText.setText(message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageText.setTextColor(Color.DKGRAY);
        // LinkMovementMethod makes clickable spans in a Spanned message react to taps; a plain
        // String message shows as ordinary text.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setPadding(0, pad, 0, pad);
        root.addView(messageText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = new Button(context);
        cancelBtn.setText(cancel);
        confirmBtn = new Button(context);
        confirmBtn.setText(confirm);
        // Zero width with weight 1 each splits the row evenly. The cancel button is added first,
        // so it sits on the left and confirm on the right.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    // The second argument is always 0, since this dialog has no caller index to
                    // pass on.
                    confirmListener.onitemclick(0, 0);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onitemclick(1, 0);
                }
            }
        });
        // The content view is set last, once every child and click listener is attached.
        setContentView(root);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getMessageText() {
        return messageText;
    }

    public Button getConfirmButton() {
        return confirmBtn;
    }

    public Button getCancelButton() {
        return cancelBtn;
    }
}
