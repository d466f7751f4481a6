/*
 * Shows the static registration-finished screen with only a back button wired. It takes no extras
 * and has no other logic.
 */
package net.velrotia.xmall.ui.login;

import android.os.Bundle;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * Description:注册完成
 */
public class UserRegisterFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_finish);
        initBackBtn();
    }

}
