package net.velrotia.chaim.viewfeatures;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The chat's title bar: a back button (closes the screen), the peer's name and whether the peer
 * is online.
 */
public class TemplateTitle extends RelativeLayout {

    private final TextView titleText;
    private final TextView statusText;

    public TemplateTitle(Context context) {
        this(context, null);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        int h = (int) (48 * getResources().getDisplayMetrics().density);

        TextView back = new TextView(context);
        back.setText("返回");
        back.setGravity(Gravity.CENTER);
        back.setPadding(h / 4, 0, h / 4, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams backLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
        backLp.addRule(ALIGN_PARENT_LEFT);
        addView(back, backLp);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleText.setMaxLines(1);
        center.addView(titleText);
        statusText = new TextView(context);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        statusText.setTextColor(Color.GRAY);
        statusText.setVisibility(GONE);
        center.addView(statusText);
        LayoutParams centerLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
        centerLp.addRule(CENTER_IN_PARENT);
        addView(center, centerLp);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /** Shows "在线" (online) or "离线" (offline) under the name. */
    public void setStatus(boolean online) {
        statusText.setVisibility(VISIBLE);
        statusText.setText(online ? "在线" : "离线");
    }
}
