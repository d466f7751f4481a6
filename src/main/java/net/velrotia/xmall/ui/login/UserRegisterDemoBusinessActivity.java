/*
 * Shows the business-scope example screen. After the back button is set up, one resource string is
 * loaded into a TextView, and a fixed range of its characters is tinted with the primary color.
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
 * Description:经营范围
 */
public class UserRegisterDemoBusinessActivity extends BaseActivity {

    private ForegroundColorSpan redSpan;
    private TextView businessOneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_demo_business);
        initBackBtn();

        initUI();
    }

    private void initUI() {
        redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

        businessOneText = (TextView) findViewById(R.id.businessOneText);
        String businessOneStr = getResources().getString(R.string.user_registerid_demo_business_one);
        SpannableStringBuilder businessOneBuilder = new SpannableStringBuilder(businessOneStr);

        // Characters 48 up to 59 (end exclusive) are fixed indices into the resource text. If that
        // string is edited or translated, the range must move with it. If the end runs past the
        // string's length, setSpan throws.
        businessOneBuilder.setSpan(redSpan, 48, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        businessOneText.setText(businessOneBuilder);
    }
}
