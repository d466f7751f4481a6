/*
 * Shows example instructions for the identity card photo, tinting part of each of two string
 * resources with the primary color.
 */
package net.velrotia.xmall.ui.login;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * 身份证示例
 */
public class UserRegisteridDemoCardActivity extends BaseActivity {

    private TextView cardOneText, cardTwoText;
    private ForegroundColorSpan redSpan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registerid_demo_card);

        initBackBtn();
        initUI();
    }

    private void initUI() {
        redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

        cardOneText = (TextView)findViewById(R.id.cardOneText);
        cardTwoText = (TextView)findViewById(R.id.cardTwoText);

        String cardOneString = getResources().getString(R.string.user_registerid_demo_card_one);
        SpannableStringBuilder builder = new SpannableStringBuilder(cardOneString);
        // The span ranges 10 to 14 here and 27 to 38 below are fixed character offsets into the
        // string resources. They must follow any change to that text, and setSpan throws if a
        // string is shorter than the end offset.
        builder.setSpan(redSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cardOneText.setText(builder);

        String cardTwoString = getResources().getString(R.string.user_registerid_demo_card_two);
        builder = new SpannableStringBuilder(cardTwoString);
        builder.setSpan(redSpan, 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cardTwoText.setText(builder);

    }
}
