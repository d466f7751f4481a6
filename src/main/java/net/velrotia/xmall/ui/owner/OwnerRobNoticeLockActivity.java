/*
 * Shows a full-screen prompt for a new grab-order notice above the lock screen, waking the
 * display. It shows the "msg" extra. Cancel closes the prompt. Confirm opens
 * OwnerRobOrderDetailActivity with the "demandId" extra and then closes the prompt.
 */
package net.velrotia.xmall.ui.owner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.velrotia.xmall.R;

/**
 * 车主App的 抢单通知灭屏时对话框
 */
public class OwnerRobNoticeLockActivity extends Activity {
    private TextView cancelBtn;
    private TextView confirmlBtn;
    private TextView robInfoNoticeText;

    private String msg;
    private int demandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together these flags turn the screen on, show the window above the keyguard, dismiss a
        // non-secure keyguard, and keep the display on while the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_owner_rob_notice_lock);
        msg = getIntent().getStringExtra("msg");
        // Defaults to 0 when the extra is absent and is passed on unchanged.
        demandId = getIntent().getIntExtra("demandId",0);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        confirmlBtn = (TextView) findViewById(R.id.confirmlBtn);
        robInfoNoticeText = (TextView) findViewById(R.id.robInfoNoticeText);
        robInfoNoticeText.setText(msg);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        confirmlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OwnerRobNoticeLockActivity.this,OwnerRobOrderDetailActivity.class);
                intent.putExtra("demandId",demandId);
                startActivity(intent);
                // Finishing leaves only the detail screen, so Back does not return to this prompt.
                finish();
            }
        });
    }
}
