/*
 * Shows a full-screen red envelope amount, choosing the layout from the starting intent's type and
 * follow extras. ButterKnife then binds the price and close views, and initUI fills in the amount.
 * When the user does not follow yet, a button copies an account name to the clipboard and tries to
 * open WeChat's launcher. The close view and the back key both return RESULT_OK with no extras and
 * no exit animation.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

public class MyRedEnvelopesActivity extends BaseActivity {

    double amount;
    boolean isFollow;
    @Bind(R.id.priceText)
    TextView priceText;
    @Bind(R.id.priceShowText)
    TextView priceShowText;
    @Bind(R.id.tv_close)
    ImageView tvClose;
    /**
     * Looked up by hand only for the non-follow layouts, so it stays null when isFollow is true.
     */
    ImageView followBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        isFollow = intent.getBooleanExtra("follow", false);
        // Falls back to 0.0 when the intent carries no amount.
        amount = intent.getDoubleExtra("amount", 0.0d);
        // type picks the order or inquiry layouts, and follow picks the variant within each.
        // TextUtils.equals accepts a missing type extra.
        if (TextUtils.equals(type, "order")) {
            if (isFollow) {
                setContentView(R.layout.activity_my_red_envelopes_order_follow);
            } else {
                setContentView(R.layout.activity_my_red_envelopes_order);
            }
        } else if (TextUtils.equals(type, "inquiry")) {
            if (isFollow) {
                setContentView(R.layout.activity_my_red_envelopes_inquiry_follow);
            } else {

                setContentView(R.layout.activity_my_red_envelopes_inquiry);
            }

        }

        // Must come after setContentView, since the bound views are looked up in the chosen
        // layout.
        ButterKnife.bind(this);
        fullScreen(this);
        initUI();

    }

    private void initUI() {

        // The double is shown as Java prints it, for example 5.0 rather than 5.
        priceText.setText(amount + "");
        priceText.getPaint().setFakeBoldText(true);
        priceShowText.getPaint().setFakeBoldText(true);

        if (!isFollow) {
            followBtn = (ImageView) findViewById(R.id.followBtn);
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText("示例服务号");

                    showToast("\"示例服务号\"已复制，请在微信关注并绑定汽修站");

                    // An explicit component intent throws when that app is absent, and the catch
                    // turns this into the not-installed toast.
                    try {
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("微信未安装");
                    }
                }
            });
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Reports RESULT_OK to the caller and turns off the closing transition with (0, 0).
     */
    private void finishActivity() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishActivity so it also returns RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }

        return false;
    }
}
