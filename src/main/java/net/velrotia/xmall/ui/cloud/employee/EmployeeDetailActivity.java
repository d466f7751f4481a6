/*
 * Shows one employee fetched by the id extra, and lets the user edit the record, reset its
 * password, unlock it, delete it or dial its phone number. onCreate loads the record, and
 * setData2View stores it in employee and fills the views. The reset, unlock and delete calls read
 * the id from that stored record, so they do nothing until the load succeeds. Every change that
 * succeeds sets RESULT_OK so the opening screen can refresh, and delete also closes this screen.
 */
package net.velrotia.xmall.ui.cloud.employee;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.velrotia.http.vo.BaseVO;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.vo.EmployeeDetailVO;

public class EmployeeDetailActivity extends BaseNetActivity {
    /**
     * Used both as the request code for the edit screen and for the CALL_PHONE permission request;
     * the two arrive through different callbacks.
     */
    public static final int REQUEST_CODE_PHONE = 1;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_work_gangwei)
    TextView tvWorkGangwei;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.btn_edit)
    Button btnEdit;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.iv_call_employee)
    ImageView ivCallEmployee;
    @Bind(R.id.right_btn)
    TextView rightBtn;
    @Bind(R.id.tv_chain_shop)
    TextView tvChainShop;
    @Bind(R.id.tv_id_no)
    TextView tvIdNo;
    @Bind(R.id.btn_end_delete)
    Button btnEndDelete;
    /**
     * Null until the first load succeeds; replaced by the record the edit screen returns.
     */
    EmployeeDetailVO.DataBean employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_detail);
        ButterKnife.bind(this);
        setTitle("详情");
        // A missing extra gives id 0, which is still requested.
        loadData(getIntent().getIntExtra("id", 0));
    }

    private void loadData(int id) {
        // The id is formatted into the path with %d, e.g. 42 gives .../user/42.jhtml. Only
        // onSuccess is overridden; a response that is not successful shows the server's message as
        // a toast.
        request(String.format("https://www.mall.example/api/member/user/%d.jhtml", id), null, 1, EmployeeDetailVO.class, new DefaultRestCallback<EmployeeDetailVO>() {
            @Override
            public void onSuccess(EmployeeDetailVO vo) {
                if (vo.isSuccess()) {
                    setData2View(vo.getData());
                } else {
                    showToast(vo.getMsg());
                }
            }
        });
    }

    /**
     * Keeps the record for later actions, then fills every label from it.
     */
    private void setData2View(EmployeeDetailVO.DataBean data) {
        employee = data;
        tvName.setText(data.getName());
        // Gender code 1 shows the male label; any other value shows the female one.
        tvGender.setText(data.getGender() == 1 ? "男" : "女");
        tvWorkGangwei.setText(data.getUserTypeName());
        tvPhone.setText(data.getMobile());
        // For the boss type, the password-reset button is disabled and the delete button is
        // hidden; for every other type both are available.
        btnDelete.setEnabled(!data.getUserTypeCode().equals("boss"));
        if (data.getUserTypeCode().equals("boss")) {
            btnEndDelete.setVisibility(View.GONE);
        } else {
            btnEndDelete.setVisibility(View.VISIBLE);
        }
        // rightBtn is the unlock action and appears only for locked accounts.
        if (data.isLocked()) {
            rightBtn.setText("解锁");
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
        tvChainShop.setText(data.getChainShopName());
        tvIdNo.setText(data.getIdNo());
    }

    @OnClick({R.id.btn_edit, R.id.btn_delete, R.id.iv_call_employee, R.id.right_btn, R.id.btn_end_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                Intent i = new Intent(EmployeeDetailActivity.this, AddEditEmployeeActivity.class);
                // The edit screen gets the loaded record and returns the updated one under the
                // same key, which onActivityResult reads.
                i.putExtra("employee", employee);
                startActivityForResult(i, REQUEST_CODE_PHONE);
                break;
            // Despite its id, this button confirms a password reset to 000000; deletion is
            // btn_end_delete.
            case R.id.btn_delete:
                new AlertDialog.Builder(EmployeeDetailActivity.this)
                        .setMessage("确定要将密码重置为000000吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                resetPassword();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(true)
                        .create().show();
                break;

            // The number is read from the label rather than from employee. ACTION_DIAL only opens
            // the dialer with the number filled in, and an empty label does nothing.
            case R.id.iv_call_employee:
                String phone = tvPhone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;

            case R.id.right_btn:
                new AlertDialog.Builder(EmployeeDetailActivity.this)
                        .setMessage("确认要解锁吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                unlock();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(true)
                        .create().show();

                break;
            case R.id.btn_end_delete:
                new AlertDialog.Builder(this).setMessage("是否删除该员工？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delete();
                    }
                }).setNegativeButton("取消", null).setCancelable(true).create().show();
                break;
        }
    }

    /**
     * Guarded by employee so a tap before the load finishes sends no request.
     */
    void delete() {
        if (employee == null) return;
        request(String.format("https://www.mall.example/api/member/user/%d/delete.jhtml", employee.getId()), null, 1, BaseVO.class, new DefaultRestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO baseVO) {
                if (baseVO.isSuccess()) {
                    showToast("删除成功");
                    setResult(RESULT_OK);
                    // RESULT_OK is set before finish so the list screen reloads without this
                    // employee.
                    finish();
                } else {
                    showToast(baseVO.getMsg());
                }
            }
        });
    }

    /**
     * Unlike delete, the screen stays open after a reset.
     */
    void resetPassword() {
        if (employee == null) return;
        request(String.format("https://www.mall.example/api/member/user/%d/resetPassword.jhtml", employee.getId()), null, 1, BaseVO.class, new DefaultRestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO vo) {
                if (vo.isSuccess()) {
                    showToast("重置密码成功");
                    setResult(RESULT_OK);
                } else {
                    showToast(vo.getMsg());
                }
            }
        });
    }

    /**
     * On success the unlock button is hidden so it cannot be sent twice.
     */
    void unlock() {
        if (employee == null) return;
        request(String.format("https://www.mall.example/api/member/user/%d/unlock.jhtml", employee.getId()), null, 1, BaseVO.class, new DefaultRestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO vo) {
                if (vo.isSuccess()) {
                    showToast("解锁成功");
                    setResult(RESULT_OK);
                    rightBtn.setVisibility(View.GONE);
                } else {
                    showToast(vo.getMsg());
                }
            }
        });
    }

    /**
     * Without the CALL_PHONE permission this only asks for it; onRequestPermissionsResult repeats
     * the call once it is granted.
     */
    public void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PHONE:
                // Proceeds only when exactly the one requested permission was granted; a denial or
                // an empty result does nothing.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(tvPhone.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHONE && resultCode == RESULT_OK) {
            // Shows the record the edit screen sent back, then passes RESULT_OK on so the list
            // also reloads.
            setData2View((EmployeeDetailVO.DataBean) data.getSerializableExtra("employee"));
            setResult(RESULT_OK);
        }
    }
}
