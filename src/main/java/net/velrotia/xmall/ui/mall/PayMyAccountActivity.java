/*
 * Takes an order's sn, id and total from the starting intent and lets the user pay it with a
 * payment password. Submitting posts the user id, order id, amount and password to the balance
 * payment service. On success it opens the order result screen with the same order values, sends a
 * payment finished broadcast and closes itself. A link below the password field toggles a help
 * text panel.
 */
package net.velrotia.xmall.ui.mall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PayMyAccountVO;

/**
 * PayMyAccountActivity
 * 支付流水号界面
 */
public class PayMyAccountActivity extends BaseActivity {
	private static final String TAG = PayMyAccountActivity.class.getSimpleName();

	private TextView descriptionText, snText, totalPriceText, passwordWhat;
	private EditText passwordPay;
	private Button submitPayBtn;
	private LinearLayout layoutDescription;

	private boolean isShowDescription = false;

	private String totalPrice;
	private String priceFormat;
	private String orderId;
	private String sn;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_my_account);
		initBackBtn();
		// initData must come before initUI, which puts the sn and formatted total on screen.
		initData();
		initUI();
	}

	private void initData() {
		priceFormat = getResources().getString(R.string.price);
		totalPrice = getIntent().getStringExtra("totalPrice");
		orderId = getIntent().getStringExtra("orderId");
		sn = getIntent().getStringExtra("sn");
	}

	private void initUI() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("请稍后..");
		submitPayBtn = (Button) findViewById(R.id.submitPayBtn);
		submitPayBtn.setOnClickListener(new PayMyAccountOnClickListener());
		descriptionText = (TextView) findViewById(R.id.descriptionText);
		passwordPay = (EditText) findViewById(R.id.passwordPay);
		snText = (TextView) findViewById(R.id.snText);
		snText.setText(sn);
		totalPriceText = (TextView) findViewById(R.id.totalPriceText);
		// The price resource is used as a format pattern and the total is inserted as a string
		// argument.
		totalPriceText.setText(String.format(priceFormat, totalPrice));
		passwordWhat = (TextView)findViewById(R.id.passwordWhat);
		// Adds the underline flag to the existing paint flags, so the other flags are kept.
		passwordWhat.getPaint().setFlags(passwordWhat.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		passwordWhat.getPaint().setAntiAlias(true);
		passwordWhat.setOnClickListener(new PayMyAccountOnClickListener());
		layoutDescription = (LinearLayout)findViewById(R.id.layoutDescription);
	}

	/**
	 * 提交支付密码
	 *
	 * @param memberUserId
	 * @param password
	 */
	private void submitPay(long memberUserId, String password) {
		// The amount sent is the total string taken unchanged from the starting intent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("memberUserId", memberUserId);
		params.put("orderId", orderId);
		params.put("orderAmount", totalPrice);
		params.put("password", password);
		RestRequest<PayMyAccountVO> requestObj = new RestRequest.Builder<PayMyAccountVO>()
				.url("https://www.mall.example/api/orders/balancePay.jhtml").method(2)
				.params(params).clazz(PayMyAccountVO.class).flag(TAG).setContext(this).build();
		requestObj.request(new RestCallback<PayMyAccountVO>() {
			@Override
			public void onStart() {
				dialog.show();
				// The button stays disabled from start to finish of the request, so a second tap
				// cannot send a duplicate payment.
				submitPayBtn.setEnabled(false);
			}

			@Override
			public void onSuccess(PayMyAccountVO payMyAccountVO) {
				// On success the order values are forwarded, the broadcast lets other screens
				// react to the finished payment, and finish removes this screen from the back
				// stack.
				if (payMyAccountVO.isSuccess()) {
					Intent intent = new Intent(PayMyAccountActivity.this, OrderSubmitActivity.class);
					intent.putExtra("totalPrice", totalPrice);
					intent.putExtra("orderId", orderId);
					intent.putExtra("name", "name");
					intent.putExtra("sn", sn);
					startActivity(intent);
					Intent intent02 = new Intent();
					intent02.setAction("velrotia.xmall.orderPayFinish");
					sendBroadcast(intent02);
					finish();
				} else {
					// A rejected payment shows the server message and keeps the screen open for
					// another try.
					Toast.makeText(PayMyAccountActivity.this, payMyAccountVO.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Exception e) {
				// Transport errors show a fixed message instead of the exception text.
				Toast.makeText(PayMyAccountActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onFinish(Object... objs) {
				// The dialog is dismissed only if it is still showing, and the button is
				// re-enabled in every outcome.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				submitPayBtn.setEnabled(true);
			}
		});
	}

	/**
	 * 提交支付密码、支付密码说明点击事件类
	 */
	private class PayMyAccountOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.submitPayBtn: {
					String password = passwordPay.getText().toString();
					// An empty password is rejected locally and no request is sent.
					if (password == null || password.equals("")) {
						Toast.makeText(PayMyAccountActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
					} else {
						// The user id comes from stored preferences and is unboxed to a long when
						// passed to submitPay.
						Long memberUserId = PreferenceUtil.getInstance(PayMyAccountActivity.this).getUserId();
						submitPay(memberUserId, password);
					}
					break;
				}
				case R.id.passwordWhat: {
					// Each tap on the help link flips the description panel between shown and
					// gone.
					if (layoutDescription.getVisibility() == View.VISIBLE) {
						layoutDescription.setVisibility(View.GONE);
					} else {
						layoutDescription.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}
	}
}
