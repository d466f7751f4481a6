/*
 * Second step of resetting a password by phone. It takes the number passed in the launching Intent
 * and asks the server to text a code to it as soon as the screen opens. The user then enters that
 * code and a new password twice. After each successful send, a Handler ticks once a second to keep
 * the resend button disabled for a countdown. When the server accepts the change, the screen
 * finishes and posts a PasswordModifiedEvent on the shared bus so that subscribed screens can
 * close too. Both requests share the single ProgressDialog.
 */
package net.velrotia.xmall.ui.login;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.util.GZipUtils;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PasswordModifiedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.BaseVO;

public class MyPasswordEditByPhoneActivity extends BaseActivity {
	private static final String TAG = MyPasswordEditByPhoneActivity.class.getSimpleName();
	private ProgressDialog dialog;
	private Button submitBtn;
	private Button getCodeBtn;
	private TextView noteText;//提示信息
	private EditText verifyCodeText;
	private EditText newPasswordEdit;
	private EditText repeatPasswordEdit;
	/**
	 * Seconds left in the resend countdown. updataData sets it and only the handler's ticks
	 * decrement it, all on the main thread.
	 */
	private int time;
	/**
	 * Number from the "phone" extra. It is sent unmodified in both requests and masked only for
	 * the hint text.
	 */
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_password_edit_by_phone);
		initBackBtn();
		initUI();
		// initUI must run first, because it reads phone from the Intent and creates the dialog
		// that getCode shows. A code is therefore requested without any tap.
		getCode(phone);
	}
	private void initUI(){
		dialog = new ProgressDialog(this);
		dialog.setMessage("请稍后..");
		phone = getIntent().getStringExtra("phone");
		verifyCodeText = (EditText) findViewById(R.id.verifyCodeText);
		newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
		repeatPasswordEdit = (EditText) findViewById(R.id.repeatPasswordEdit);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		// Both buttons get their own instance of the same listener class, which dispatches on the
		// view id.
		submitBtn.setOnClickListener(new MyPasswordEditByPhoneOnClickListener());
		getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
		getCodeBtn.setOnClickListener(new MyPasswordEditByPhoneOnClickListener());
		noteText = (TextView) findViewById(R.id.noteText);
		noteText.setText("请输入手机号" + normalPhone(phone) + "收到的短信验证码");
	}
	/**
	 * Masks the characters at indexes 3 to 6 for display, so 13812345678 becomes 138****5678.
	 * replace clamps the end to the length, so 12345 becomes 123****. The number must be non-null
	 * and at least 3 characters long, or the constructor or replace throws.
	 */
	private String normalPhone(String phone){
		StringBuffer sb = new StringBuffer(phone);
		sb = sb.replace(3, 7, "****");
		return sb.toString();
	}
	class MyPasswordEditByPhoneOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.submitBtn:
				// The repeat field is never sent; it only has to match before the request goes
				// out.
				if(checkData()){
					editPassword(phone, verifyCodeText.getText().toString(), newPasswordEdit.getText().toString());
				}
				break;
			case R.id.getCodeBtn:
				getCode(phone);
				break;
			}
		}
	}
	/**
	 * Checks the fields in order and toasts only the first problem found. It returns true only
	 * when the code, the password and the repeat are all non-empty and the two passwords are
	 * identical. For example, abc and abC fail at the last check.
	 */
	private boolean checkData(){
		boolean bought = false;
		if(TextUtils.isEmpty(verifyCodeText.getText().toString())){
			Toast.makeText(MyPasswordEditByPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(newPasswordEdit.getText().toString())){
			Toast.makeText(MyPasswordEditByPhoneActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(repeatPasswordEdit.getText().toString())){
			Toast.makeText(MyPasswordEditByPhoneActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!TextUtils.equals(newPasswordEdit.getText().toString(),repeatPasswordEdit.getText().toString())){
			Toast.makeText(MyPasswordEditByPhoneActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
		}else{
			bought = true;
		}
		return bought;
	}
	/**
	 * The parameter shadows the phone field; both call sites pass that field, so they hold the
	 * same value.
	 */
	private void getCode(String phone){
		if(dialog!=null){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
		// Uri.encode escapes the number, so characters other than digits cannot break the query
		// string.
		String url = String.format("https://www.mall.example/api/member/user/requestCode.jhtml?username=%1$s", Uri.encode(phone));
		RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
										.url(url)
										.method(1)
										.clazz(BaseVO.class)
										.flag(TAG)
										.setContext(this)
										.build();
		request.request(new RestCallback<BaseVO>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(BaseVO obj) {
				// Only an accepted request starts the countdown. A rejected one shows the server's
				// message and leaves the button enabled, so the user can retry at once.
				if (obj.isSuccess()){
					Toast.makeText(MyPasswordEditByPhoneActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
					updataData();
				} else {
					Toast.makeText(MyPasswordEditByPhoneActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(MyPasswordEditByPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish(Object... args) {
				if(dialog!=null){
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				}
			}
		});
	}
	/**
	 * Phone and password go through GZipUtils.gzipString before sending, while the code is sent
	 * exactly as typed.
	 */
	private void editPassword(String phone, String code, String password){
		if(dialog!=null){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }

		Map<String,Object> map = new HashMap<>();
		map.put("username", GZipUtils.gzipString(phone));
		map.put("code",code);
		map.put("password",GZipUtils.gzipString(password));
		RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
										.url("https://www.mall.example/api/member/user/modifyPassword.jhtml")
										.method(2)
										.clazz(BaseVO.class)
										.flag(TAG)
										.params(map)
										.setContext(this)
										.build();
		request.request(new RestCallback<BaseVO>() {
			@Override
			public void onStart() {
				// The dialog is already shown before the request starts, so this check keeps it
				// from being shown a second time.
				if(dialog!=null){
                    if(!dialog.isShowing()){
                        dialog.show();
                    }
                }
			}

			@Override
			public void onSuccess(BaseVO obj) {
				if (obj.isSuccess()){
					// MyPasswordGetBackActivity subscribes to PasswordModifiedEvent and finishes
					// on it, so both screens of the reset flow close together.
					MyPasswordEditByPhoneActivity.this.finish();
					BusProvider.getBus().post(new PasswordModifiedEvent());
				} else {
					Toast.makeText(MyPasswordEditByPhoneActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(MyPasswordEditByPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish(Object... args) {
				if(dialog!=null){
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				}
			}
		});
	}

    /**
     * Disables the button and sends the first tick at once rather than after a delay, so the label
     * changes immediately.
     */
    private void updataData() {
        getCodeBtn.setEnabled(false);
        time = 59;
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }
    /**
     * A tick that finds time above zero decrements it, redraws the label and schedules the next
     * tick 1000 ms later. A tick that finds zero restores the button and schedules nothing.
     * Starting from 59, the first tick shows 58, the label reaches 0 after about 58 seconds and
     * the button comes back about a second later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean updata = false;
                    if (time > 0) {
                        updata = true;
                        time--;
                        updataTime(time);
                    } else {
                        initBtn();
                    }
                    if (updata) {
                        Message msg2 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg2, 1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping queued ticks stops the countdown from touching the button of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void updataTime(int time) {
        getCodeBtn.setText(time + "秒后重新获取");
        getCodeBtn.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    private void initBtn() {
        getCodeBtn.setText("重新获取");
        getCodeBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
        getCodeBtn.setEnabled(true);
    }

    /**
     * Accepts exactly 11 digits that begin with 1. For example, 13812345678 matches, while
     * 23812345678 and any 10-digit number do not.
     */
    private boolean isPhoneNum(String str){
        boolean ok = false;
        Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
        Matcher m = p.matcher(str);
        if(m.matches()){
            ok = true;
        }
        return ok;
    }
}
