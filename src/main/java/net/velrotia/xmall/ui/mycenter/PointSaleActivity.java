/*
 * Shows the contacts attached to a Member passed in the launching intent under "point": the
 * station user, with head image, name and mobile, and the sale assistant. Either contact can be
 * phoned or chatted with. Phoning opens the dialer and reports a CallEvent to CallLogReporter.
 * Chatting first resolves a chat account through EaseAccountCheckUtil and then opens
 * MyChatActivity. Tapping the loaded head image opens a dialog with a larger copy. All contact
 * listeners are wired in initView after the member is read, so without extras or a member the
 * screen keeps its layout defaults.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.CallEvent;
import net.velrotia.xmall.bean.Member;
import net.velrotia.xmall.bean.StationUser;
import net.velrotia.xmall.service.CallLogReporter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.vo.EaseAccountVO;

public class PointSaleActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "POINTSALE";
	private TextView tv_point_name;
	private TextView tv_point_mobile;
	private ImageView head_img;
	private TextView tv_sale_name;
	private TextView tv_sale_mobile;
	private TextView tv_manager_name;
	private TextView tv_manager_mobile;
	private TextView tv_manager_call_Text;
	private View pointCall;
	private ImageView managerCallImg;
	private ImageView saleCallImg;
	private ImageView saleChatImg;
	private ImageView managerChatImg;
	private RelativeLayout rlCallService;
	private Member member;
	private ImageButton backBtn;

	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pointsale);


		initView();
	}

	private LinearLayout pointCallLayout;
	private LinearLayout pointChatLayout;

	private void initView() {
		// Shared with the chat account lookup, which receives it through EaseAccountCallBack.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		backBtn = (ImageButton)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_point_name = (TextView) findViewById(R.id.tv_point_name);
		tv_point_mobile = (TextView) findViewById(R.id.tv_point_mobile);
		head_img = (ImageView) findViewById(R.id.pointsale_head_img);

		tv_sale_name = (TextView) findViewById(R.id.tv_sale_name);
		tv_sale_mobile = (TextView) findViewById(R.id.tv_sale_mobile);
		tv_manager_name = (TextView) findViewById(R.id.tv_manager_name);
		tv_manager_mobile = (TextView) findViewById(R.id.tv_manager_mobile);

		tv_manager_call_Text = (TextView) findViewById(R.id.tv_manager_call_Text);

		pointCall = findViewById(R.id.btn_point_call);

		managerCallImg = (ImageView) findViewById(R.id.managerCallImg);
		saleCallImg = (ImageView) findViewById(R.id.saleCallImg);

		rlCallService = (RelativeLayout) findViewById(R.id.rl_call_service);
		pointCallLayout = (LinearLayout) findViewById(R.id.pointCallLayout);
		pointChatLayout = (LinearLayout) findViewById(R.id.pointChatLayout);





		saleChatImg = (ImageView) findViewById(R.id.saleChatImg);
		managerChatImg = (ImageView) findViewById(R.id.managerChatImg);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            member = (Member) extras.getSerializable("point");
            if (member != null) {
            	// The code below calls methods on both users without null checks, so the member
            	// must carry a station user and a sale assistant.
            	final StationUser stationUser = member.getStationUserInfo();
            	final StationUser stationAssist = member.getSaleAssistUser();
            	// Chat is wired only when the user has a non-empty chat username; otherwise the
            	// chat control gets no click handler.
            	if(!TextUtils.isEmpty(stationUser.getHornBizUsername())){
					pointChatLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getEaseAccount(stationUser.getHornBizUsername(), false);
						}
					});
				}
				if(!TextUtils.isEmpty(stationAssist.getHornBizUsername())) {
					saleChatImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getEaseAccount(stationAssist.getHornBizUsername(), false);
						}
					});
				}
                tv_point_name.setText(member.getStationUserInfo().getName());
                tv_point_mobile.setText(member.getStationUserInfo().getMobile());

                tv_sale_name.setText(member.getSaleAssistUser().getName());
                tv_sale_mobile.setText(member.getSaleAssistUser().getMobile());


				// ACTION_DIAL only opens the dialer with the number filled in and leaves placing
				// the call to the user. The call event is reported as soon as the dialer is
				// started.
				pointCallLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String mobile = member.getStationUserInfo().getMobile();
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
						startActivity(intent);
						CallLogReporter.getInstance().onCallEvent(CallEvent.createAdminEvent(0,mobile,member.getStationUserInfo().getName()));
					}
				});

                saleCallImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String mobile = member.getSaleAssistUser().getMobile();
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
						startActivity(intent);
						CallLogReporter.getInstance().onCallEvent(CallEvent.createAdminEvent(0,mobile,member.getSaleAssistUser().getName()));
					}
				});
				// ImageLoader caches the head image both in memory and on disk.
				DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

				// mingUrl is kept in a field so showDialog can load the same image again; the
				// click handler is attached only when a URL exists.
				mingUrl = member.getStationUserInfo().getImg();
				if (mingUrl == null || "".equals(mingUrl)) {
					Toast.makeText(this, "没有获取到头像信息", Toast.LENGTH_SHORT).show();
				} else {
					ImageLoader.getInstance().displayImage(mingUrl, head_img,displayOptions);
					head_img.setOnClickListener(this);
				}

            }
        }
	}

	/**
	 * Looks up the chat account for bizUsername. On success it stores the nickname and avatar,
	 * joined by a comma, under the account's username and starts a chat with that username. On
	 * failure it shows the account error string as a toast. Both callers pass isPoint false.
	 */
	private void getEaseAccount(String bizUsername,boolean isPoint){
		EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(progressDialog) {
			@Override
			public void finishHttp(EaseAccountVO vo, boolean success) {
				if(success){
					PreferenceUtils.setParam(PointSaleActivity.this,vo.getData().getUsername(),vo.getData().getNickname()+","+vo.getData().getAvatar());
					MyChatActivity.startChat(PointSaleActivity.this,vo.getData().getUsername());
				}else{
					Toast.makeText(PointSaleActivity.this,PointSaleActivity.this.getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
				}
			}
		},bizUsername,"Admin","Garage",isPoint);
	}



	/**
	 * Declared after initView but still initialized at construction, before onCreate runs; it
	 * stays "" until a member with an image is read.
	 */
	private String mingUrl = "";
	Dialog dialog;

	/**
	 * 显示dialog
	 */
	private void showDialog() {

		ImageView view = new ImageView(this);
		view.setPadding(10, 10, 10, 10);

		// Repeats the URL check so the dialog never opens without an image to load.
		if(mingUrl == null || "".equals(mingUrl)){
			Toast.makeText(this, "没有获取到头像信息", Toast.LENGTH_SHORT).show();
			return ;
		}
		ImageLoader.getInstance().displayImage(mingUrl, view,XmallApplication.highQualityOptions);

		// The dialog is shown first and then given the image view and resized; the size set on p
		// takes effect only at setAttributes below.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		// Example: on a 1080 by 1920 display the dialog becomes 864 by 1536 pixels; the int cast
		// drops any fraction.
		p.width = (int) (display.getWidth() * 0.8); //宽度为屏幕的0.8
		p.height = (int) (display.getHeight() * 0.8);

		// Tapping the image closes the dialog, as does tapping outside it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		dialog.getWindow().setAttributes(p);

	}

	@Override
	public void onClick(View v) {
		// Only the head image is routed here; the other views use their own anonymous listeners.
		switch (v.getId()) {
			case R.id.pointsale_head_img:
				showDialog();
				break;
			default:
				break;
		}

	}
}
