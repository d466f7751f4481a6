package net.velrotia.chaim.viewfeatures;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The notice shown while a voice message is being recorded.
 */
public class VoiceSendingView extends LinearLayout {

    private final TextView hint;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        addView(hint);
    }

    /** Shows that recording is running. */
    public void showRecording() {
        hint.setText("正在录音，松开发送");
    }

    /** Clears the notice when recording ends. */
    public void release() {
        hint.setText("");
    }
}
