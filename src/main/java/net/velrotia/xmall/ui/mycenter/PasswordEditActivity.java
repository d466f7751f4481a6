/*
 * Lets the signed-in user change their password. On submit the three fields are read and handed,
 * with the stored user id, to PasswordChangePresenter, which reports back through the PasswordView
 * methods. Each validation callback shows a short toast, while success sends the user to
 * MainActivity with a logout action and closes this screen.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import net.velrotia.xmall.R;
import net.velrotia.xmall.callback.PasswordView;
import net.velrotia.xmall.presenter.PasswordChangePresenter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.util.PreferenceUtil;

public class PasswordEditActivity extends BaseActivity implements PasswordView{

    private static final String TAG = PasswordEditActivity.class.getSimpleName();

    private Long userId;
    private ImageButton backBtn;
    private Button submitBtn;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText repeatPasswordEdit;

    private PasswordChangePresenter editPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_edit);
        initUI();
    }

    private void initUI(){
        backBtn = (ImageButton)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter receives this activity both as a context and as the PasswordView it
        // reports to.
        editPasswordPresenter = new PasswordChangePresenter(this, this);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new PasswordEditOnClickListener());

        // Read once when the screen is built; the same id is sent with every submit.
        userId = PreferenceUtil.getInstance(this).getUserId();

        oldPasswordEdit = (EditText) findViewById(R.id.oldPasswordEdit);
        newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
        repeatPasswordEdit = (EditText) findViewById(R.id.repeatPasswordEdit);
    }

    private class PasswordEditOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submitBtn:
                    String oldPassword = oldPasswordEdit.getText().toString();
                    String newPassword = newPasswordEdit.getText().toString();
                    String repeatPassword = repeatPasswordEdit.getText().toString();
                    // Raw field text is passed as is; length and equality checks are left to the
                    // presenter, which reports them through the callbacks below.
                    editPasswordPresenter.changePassword(oldPassword, newPassword, repeatPassword, userId);
                    break;
            }
        }

    }

    /**
     * The three short-password callbacks show the same message: a password may not be shorter than
     * 6 characters.
     */
    @Override
    public void oldPasswordShort() {
        showToast("密码不能小于6位");
    }

    @Override
    public void newPasswordShort() {
        showToast("密码不能小于6位");
    }

    @Override
    public void rePasswordShort() {
        showToast("密码不能小于6位");
    }

    @Override
    public void noEqualsPasswordShort() {
        showToast("两次密码不同");
    }

    @Override
    public void equalsPasswordShort() {
        showToast("新密码不能与原密码相同");
    }

    /**
     * A changed password ends the session: MainActivity receives the "logout" action extra, and
     * finish() removes this screen from the back stack.
     */
    @Override
    public void onSuccess(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("action", "logout");
        startActivity(intent);
        finish();
    }

    /**
     * Plain toast for messages the presenter supplies as text.
     */
    @Override
    public void showText(String text){
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
