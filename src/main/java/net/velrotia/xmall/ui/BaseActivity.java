/*
 * Base activity that sets up the back button, the toolbar, left-edge swipe-back and MobclickAgent
 * session calls. When a screen opened from a notice is left, it sends the user to MainActivity.
 * initToolbar reads the intent extras that set isFromNotice, and both the toolbar home item and
 * the hardware back key check that flag.
 */
package net.velrotia.xmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;

public abstract class BaseActivity extends SwipeBackActivity {
    private Context context;

    /**
     * Set only by initToolbar from the _MESSAGE_FROM extra, so it stays false if initToolbar is
     * never called.
     */
    public boolean isFromNotice = false;
    public boolean isFromMessage = false;

    /**
     * The current layout must contain an ImageButton with id backBtn; if findViewById returns
     * null, setOnClickListener throws.
     */
    protected void initBackBtn() {
        ImageButton backBtn = (ImageButton)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initToolbar() {

        // Requires a Toolbar with id toolbar in the layout; the home indicator is replaced with
        // the btn_back_black drawable.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_back_black);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        isFromNotice = getIntent().getBooleanExtra("_MESSAGE_FROM", false);
        isFromMessage = getIntent().getBooleanExtra("_MESSAGE_CONTENT_FROM", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // 通知消息跳转过来的界面的返回
                if (isFromNotice) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private SwipeBackLayout mSwipeBackLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Recorded before super.onCreate and again in every onResume, so ActivityLauncher sees
        // this activity both when it is created and each time it returns to the foreground.
        ActivityLauncher.record(this);

        super.onCreate(savedInstanceState);

        mSwipeBackLayout=getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {

        ActivityLauncher.record(this);
        super.onResume();
        // MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause, so each
        // visible period is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the toolbar home item, but starts MainActivity before calling finish; the
        // superclass still receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 通知消息跳转过来的界面的返回
            if (isFromNotice) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * On API 21 and later the content is laid out behind a transparent status bar; on 19 and 20
     * the translucent-status window flag is used; below 19 nothing changes.
     */
    protected void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
