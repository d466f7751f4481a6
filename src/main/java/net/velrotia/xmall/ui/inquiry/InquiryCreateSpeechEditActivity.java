/*
 * Shows a text received in the intent in an editable field and returns it, possibly changed, to
 * the caller as an activity result. When the field is non-empty, the submit text returns RESULT_OK
 * with the edited text and the caller's position. The back button and the hardware back key both
 * return RESULT_OK with an empty intent, so a caller tells the cases apart by whether speechStr is
 * present.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

public class InquiryCreateSpeechEditActivity extends BaseActivity {
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.submitText)
    TextView submitText;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.et_speech_str)
    EditText etSpeechStr;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_create_speech_edit);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        // position defaults to -1 when the caller passes none; its value is only echoed back on
        // submit.
        position = getIntent().getIntExtra("position",-1);
        String speechStr = getIntent().getStringExtra("speechStr");
        etSpeechStr.setText(speechStr);
    }

    @OnClick({R.id.backBtn, R.id.submitText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
            case R.id.submitText:
                // length counts every character, so a single space passes, while an empty field
                // keeps the screen open and shows a toast.
                if(etSpeechStr.length()!=0){
                    Intent intent = new Intent();
                    intent.putExtra("speechStr",etSpeechStr.getText().toString());
                    intent.putExtra("position",position);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else{
                    showToast("内容不能为空");
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            // Returning true consumes the key, so the default back handling does not run after
            // this finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
