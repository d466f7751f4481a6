/*
 * Shows three notification switches (notifications, sound, vibration), loads their saved states
 * from PreferenceUtil when the screen opens, and writes each change back. noticeCheck, soundCheck
 * and vibrateCheck are the only path for updating a switch: each sets its ToggleButton and, when
 * asked, stores the value. Turning notifications off hides the sound and vibration rows, so those
 * two can only be changed while notifications are on. One listener class serves both the rows and
 * their buttons, telling them apart by view id.
 */
package net.velrotia.xmall.ui.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;

public class NoticeSetActivity extends BaseActivity{

	private ToggleButton mNotice,
			mSound, mVibrate;
	private RelativeLayout noticeLayout, soundLayout, vibrateLayout;
	private ImageButton backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_set);

		backBtn = (ImageButton)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		initView();

		// Restoring passes isSave false, so reading the stored values does not write them back
		// again.
		if(PreferenceUtil.getInstance(this).getSettingMsgNotification()) {
			noticeCheck(true,false);
		} else {
			noticeCheck(false,false);
		}
		if(PreferenceUtil.getInstance(this).getSettingMsgSound()) {
			soundCheck(true,false);
		} else {
			soundCheck(false,false);
		}
		if(PreferenceUtil.getInstance(this).getSettingMsgVibrate()) {
			vibrateCheck(true,false);
		} else {
			vibrateCheck(false,false);
		}
		// Both each row and its button are wired, so a tap anywhere on a row toggles that setting.
		mNotice.setOnClickListener(new NoticeSetOnClickListener());
		noticeLayout.setOnClickListener(new NoticeSetOnClickListener());
		vibrateLayout.setOnClickListener(new NoticeSetOnClickListener());
		mVibrate.setOnClickListener(new NoticeSetOnClickListener());
		soundLayout.setOnClickListener(new NoticeSetOnClickListener());
		mSound.setOnClickListener(new NoticeSetOnClickListener());
	}

	private void initView() {
		mNotice = (ToggleButton) findViewById(R.id.tb_notification);
		mSound=(ToggleButton) findViewById(R.id.tb_sound);
		mVibrate=(ToggleButton) findViewById(R.id.tb_vibrate);

		noticeLayout = (RelativeLayout) findViewById(R.id.rl_switch_notification);
		soundLayout = (RelativeLayout) findViewById(R.id.rl_switch_sound);
		vibrateLayout = (RelativeLayout) findViewById(R.id.rl_switch_vibrate);

	}

	class NoticeSetOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			// A tap on a row has not changed the button, so the handler negates its state. A tap
			// on the ToggleButton has already flipped it, so the handler passes the state
			// unchanged. Example: button on, row tapped, so false is shown and stored; button on,
			// button tapped, so it is already off and false is stored.
			switch (view.getId()) {
				case R.id.rl_switch_notification:
					noticeCheck(!mNotice.isChecked(),true);
					break;
				case R.id.rl_switch_sound:
					soundCheck(!mSound.isChecked(),true);
					break;
				case R.id.rl_switch_vibrate:
					vibrateCheck(!mVibrate.isChecked(),true);
					break;
				case R.id.tb_notification:
					noticeCheck(mNotice.isChecked(),true);
					break;
				case R.id.tb_sound:
					soundCheck(mSound.isChecked(),true);
					break;
				case R.id.tb_vibrate:
					vibrateCheck(mVibrate.isChecked(),true);
					break;
			}
		}

	}

	/**
	 * Besides checking the button, this shows or hides the sound and vibration rows; their own
	 * stored values stay as they are.
	 */
	private void noticeCheck(boolean isChecked,boolean isSave) {
		if (isChecked) {
			mNotice.setChecked(true);
			soundLayout.setVisibility(View.VISIBLE);
			vibrateLayout.setVisibility(View.VISIBLE);
		} else {
			mNotice.setChecked(false);
			soundLayout.setVisibility(View.GONE);
			vibrateLayout.setVisibility(View.GONE);
		}
		if(isSave){
			PreferenceUtil.getInstance(this).setSettingMsgNotification(isChecked);
		}
	}
	private void soundCheck(boolean isChecked,boolean isSave) {
		if(!isChecked){
			mSound.setChecked(false);
		}else{
			mSound.setChecked(true);
		}
		if(isSave){
			PreferenceUtil.getInstance(this).setSettingMsgSound(isChecked);
		}
	}
	private void vibrateCheck(boolean isChecked,boolean isSave) {
		if(!isChecked){
			mVibrate.setChecked(false);
		}else{
			mVibrate.setChecked(true);
		}
		if(isSave){
			PreferenceUtil.getInstance(this).setSettingMsgVibrate(isChecked);
		}
	}

}
