/*
 * Lets the user change their stored real name. The field is prefilled from preferences, and the
 * save button trims the text and sends it with the user id. Only a server reply marked success
 * writes the new name back to the "realName" preference and closes the screen. The button is
 * disabled in the request's start callback and re-enabled in its finish callback.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.Context;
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
 * 修改姓名: edits the logged-in user's real name; once the server has saved it, the stored
 * "realName" is updated and the screen closes.
 */
public class EditNameActivity extends BaseNetActivity {
    private EditText nameEdit;
    private Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        initBackBtn();
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        // The empty default means a user with no stored name sees a blank field rather than a
        // placeholder value.
        nameEdit.setText(PreferenceUtil.getInstance(this).get().getString("realName", ""));
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here means input made only of spaces reaches save as an empty string
                // and is rejected there.
                save(nameEdit.getText().toString().trim());
            }
        });
    }

    private void save(final String name) {
        // Guard before any network call: for example, "   " trims to "", so the prompt is shown
        // and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", String.valueOf(PreferenceUtil.getInstance(this).getUserId()));
        params.put("realName", name);
        request("https://www.mall.example/api/members/modifyRealName.jhtml", params, 2, BaseVO.class, new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                saveBtn.setEnabled(false);
            }

            @Override
            public void onSuccess(BaseVO vo) {
                if (vo.isSuccess()) {
                    // The preference is written only after the server confirms, so screens that
                    // read "realName" afterwards see the saved value and never an unconfirmed one.
                    PreferenceUtil.getInstance(EditNameActivity.this).getEditor().putString("realName", name).commit();
                    showToast("修改成功");
                    finish();
                } else {
                    // On a refusal the screen stays open with the typed name still in the field,
                    // so the user can retry.
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... objects) {
                saveBtn.setEnabled(true);
            }
        });
    }
}
