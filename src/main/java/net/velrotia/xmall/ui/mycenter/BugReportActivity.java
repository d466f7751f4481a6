/*
 * Checks the typed description, then sends it with the stored user id, the optional contact and a
 * device string. The screen finishes only when the server reports success. The submit button is
 * disabled from onStart to onFinish, so a second tap cannot send while a request is pending.
 */
package net.velrotia.xmall.ui.mycenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;

/**
 * 问题反馈: the user describes a problem (and may leave a phone number); it is sent with the
 * device model and closes the screen once saved.
 */
public class BugReportActivity extends BaseNetActivity {
    private EditText contentEdit;
    private EditText contactEdit;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_report);
        initBackBtn();
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        contactEdit = (EditText) findViewById(R.id.contactEdit);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        // Because of the trim, input of only spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请描述您遇到的问题");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", String.valueOf(PreferenceUtil.getInstance(this).getUserId()));
        params.put("content", content);
        // The contact is optional and is sent as an empty string when left blank.
        params.put("contact", contactEdit.getText().toString().trim());
        // Built from the build constants: for example, maker M, model X1 and release 9 give "M X1
        // Android 9".
        params.put("device", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        request("https://www.mall.example/api/members/feedback/save.jhtml", params, 2, BaseVO.class, new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                submitBtn.setEnabled(false);
            }

            @Override
            public void onSuccess(BaseVO vo) {
                if (vo.isSuccess()) {
                    showToast("提交成功，感谢您的反馈");
                    finish();
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... objects) {
                // The button is re-enabled after both success and failure. After success the
                // screen is already finishing.
                submitBtn.setEnabled(true);
            }
        });
    }
}
