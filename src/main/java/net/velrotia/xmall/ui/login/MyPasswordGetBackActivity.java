/*
 * First step of password recovery. It shows an image captcha made by CodeUtil beside a phone
 * field. Only when the phone has 11 characters and the captcha matches does it open
 * MyPasswordEditByPhoneActivity with that number. The expected captcha text is kept in codeStr;
 * tapping the image or passing the check draws a new one. The activity stays registered on the
 * shared bus for its whole lifetime and finishes itself when the next screen posts a
 * PasswordModifiedEvent.
 */
package net.velrotia.xmall.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PasswordModifiedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.CodeUtil;

public class MyPasswordGetBackActivity extends BaseActivity {
	private static final String TAG = MyPasswordGetBackActivity.class.getSimpleName();
	private ProgressDialog dialog;
	private Button nextBtn;
	/**
	 * Expected captcha text. It is read from CodeUtil right after each createBitmap call so it
	 * follows the image currently shown.
	 */
	private String codeStr;
	private EditText verifyCodeText;
	private ImageView codeImg;
	private EditText phoneText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_password_get_back);
		BusProvider.getBus().register(this);
		initBackBtn();
		initUI();
	}
	private void initUI(){
		dialog = new ProgressDialog(this);
		dialog.setMessage("请稍后..");
		codeImg = (ImageView) findViewById(R.id.codeImg);
		codeImg.setImageBitmap(CodeUtil.getInstance().createBitmap());
        codeStr = CodeUtil.getInstance().getCode();
		codeImg.setOnClickListener(new MyPasswordGetBackOnClickListener());
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(new MyPasswordGetBackOnClickListener());
		verifyCodeText = (EditText) findViewById(R.id.verifyCodeText);
		phoneText = (EditText) findViewById(R.id.phoneText);
	}

	class MyPasswordGetBackOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.codeImg:
				codeImg.setImageBitmap(CodeUtil.getInstance().createBitmap());
        		codeStr = CodeUtil.getInstance().getCode();
				break;
			case R.id.nextBtn:
				if(phoneIsNull()){
					if(checkCode()){
						// Redrawing before leaving means the code just used cannot pass again if
						// the user comes back to this screen.
						codeImg.setImageBitmap(CodeUtil.getInstance().createBitmap());
						codeStr = CodeUtil.getInstance().getCode();
						Intent intent = new Intent(MyPasswordGetBackActivity.this, MyPasswordEditByPhoneActivity.class);
						intent.putExtra("phone", phoneText.getText().toString());
						startActivity(intent);
					}
				}
				break;
			}
		}

	}
	/**
	 * Returns true only when the text is exactly 11 characters long, without checking what the
	 * characters are. Any other length, including empty, shows a toast and returns false.
	 */
	private boolean phoneIsNull(){
		boolean ok = false;
		if(!TextUtils.isEmpty(phoneText.getText().toString())&&phoneText.getText().toString().length()==11){
			ok = true;
		}else {
			Toast.makeText(MyPasswordGetBackActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
		return ok;
	}
	private boolean checkCode(){
		boolean ok = false;
		String checkCode = verifyCodeText.getText().toString().trim();
        // Only the input is trimmed, and the comparison ignores case. For example, typing " ab3K "
        // matches an expected AB3K.
        if (codeStr.equalsIgnoreCase(checkCode)) {
            ok = true;
        }else {
			Toast.makeText(MyPasswordGetBackActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
		}
		return ok;
	}
	/**
	 * Runs when MyPasswordEditByPhoneActivity posts its event after the server accepts the new
	 * password, so this screen closes as well.
	 */
	@Subscribe
    public void onMyPasswordGetBack(PasswordModifiedEvent event) {
        this.finish();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer holds this activity once
        // it is destroyed.
        BusProvider.getBus().unregister(this);
	}
}
