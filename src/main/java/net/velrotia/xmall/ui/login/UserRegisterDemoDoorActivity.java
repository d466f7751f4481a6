/*
 * Shows the shop-front requirements example screen. One resource string is placed in a TextView
 * with a fixed character range tinted in the primary color, the same way as the business-scope
 * example.
 */
package net.velrotia.xmall.ui.login;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * Description:门头要求
 */
public class UserRegisterDemoDoorActivity extends BaseActivity{

    private ForegroundColorSpan redSpan;
    private TextView doorFourText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_demo_door);
        initBackBtn();

        initUI();
    }

    private void initUI() {
        redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

        doorFourText = (TextView) findViewById(R.id.doorFourText);
        String doorFourStr = getResources().getString(R.string.user_registerid_demo_door_four);
        SpannableStringBuilder doorFourBuilder = new SpannableStringBuilder(doorFourStr);

        // Characters 27 up to 38 (end exclusive) are hard-coded offsets into the resource string.
        // A shorter or reworded string shifts the highlighted part or makes setSpan throw.
        doorFourBuilder.setSpan(redSpan, 27, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        doorFourText.setText(doorFourBuilder);
    }
}
