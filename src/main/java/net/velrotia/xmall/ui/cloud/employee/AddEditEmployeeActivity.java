/*
 * Form activity that creates an employee or edits the one passed in the "employee" intent extra.
 * onCreate reads that extra, fills the form through initView, then loads the chain shop list in
 * the background; that list feeds both the shop picker dialog and a default shop. The post is
 * picked in SelectPostActivity under request code 1, which returns a userType code and label.
 * commit validates the form and posts it. On success in edit mode it copies the form back into the
 * employee object and returns it as the result. The fields userType, chainShopIdStr and
 * chainShopName are written by initView, the picker callbacks and the shop list callback, and
 * commit reads them.
 */
package net.velrotia.xmall.ui.cloud.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.vo.BaseVO;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.AddressChainShopVO;
import net.velrotia.xmall.vo.EmployeeDetailVO;

/**
 * 添加或编辑员工界面
 */
public class AddEditEmployeeActivity extends BaseNetActivity {
    private static final String TAG = AddEditEmployeeActivity.class.getSimpleName();

    @Bind(R.id.btn_gender_women)
    RadioButton btnGenderWomen;
    @Bind(R.id.btn_gender_man)
    RadioButton btnGenderMan;
    @Bind(R.id.tv_shop_chain)
    TextView tvShopChain;
    @Bind(R.id.et_mobile_number)
    EditText etMobileNumber;//手机号
    @Bind(R.id.et_name)
    EditText etName;//姓名
    @Bind(R.id.btn_commit)
    Button btnCommit;//提交按钮
    @Bind(R.id.et_weixin_number)
    EditText etWeixinNumber;
    @Bind(R.id.tv_work_gangwei)
    TextView tvWorkGangwei;
    @Bind(R.id.et_id_no)
    EditText etIdNo;
    /**
     * Post code sent as "userType". It is filled from the edited employee or from
     * SelectPostActivity's result, and stays null for a new employee until a post is picked.
     */
    String userType;

    //是否为编辑模式
    boolean isEditMode;
    // 需要修改/添加的员工对象
    EmployeeDetailVO.DataBean employee;

    //分店（连锁）
    private String chainShopIdStr;
    /**
     * Kept alongside chainShopIdStr so that, on a successful edit, the chosen shop's name is
     * written back into employee.
     */
    private String chainShopName;
    /**
     * Built in the same order as chainShopList, so a dialog index also indexes chainShopList. Both
     * stay null until getShopChain receives a non-empty list.
     */
    private String[] chainShopNameList;
    private List<AddressChainShopVO.DataBean> chainShopList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee);
        ButterKnife.bind(this);
        employee = (EmployeeDetailVO.DataBean) getIntent().getSerializableExtra("employee");
        // The mode follows only from whether the extra is present; a null employee means a new
        // one.
        isEditMode = employee != null;
        setTitle(isEditMode ? "编辑员工信息" : "新增员工");
        initView();
        getShopChain();
    }

    private void initView() {
        if (employee != null) {
            etName.setText(employee.getName());
            // Gender 1 checks man and 2 checks women; any other value leaves both buttons
            // unchecked.
            btnGenderMan.setChecked(employee.getGender() == 1);
            btnGenderWomen.setChecked(employee.getGender() == 2);
            etMobileNumber.setText(employee.getMobile());
            etWeixinNumber.setText(employee.getWeixinNo());
            tvWorkGangwei.setText(employee.getUserTypeName());
            etIdNo.setText(employee.getIdNo());
            userType = employee.getUserTypeCode();
            // A boss record cannot have its post or shop changed, because both picker labels are
            // disabled.
            if (employee.getUserTypeCode().equals("boss")) {
                tvWorkGangwei.setEnabled(false);
                tvShopChain.setEnabled(false);
            }
            // The shop is taken only when it has a name. Because the label is then non-empty,
            // getShopChain keeps it instead of applying its default.
            if (!TextUtils.isEmpty(employee.getChainShopName())) {
                tvShopChain.setText(employee.getChainShopName());
                chainShopName = employee.getChainShopName();
                if (employee.getChainShopId() != null)
                    chainShopIdStr = String.valueOf(employee.getChainShopId());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to startActivityForResult when the post label is
        // clicked.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            userType = data.getStringExtra("userType");
            String userText = data.getStringExtra("userText");
            tvWorkGangwei.setText(userText);
            // Only the label is written into employee at this point; the code is written back on a
            // successful save.
            if (isEditMode) {
                employee.setUserTypeName(userText);
            }
        }
    }

    @OnClick({R.id.btn_commit, R.id.tv_work_gangwei, R.id.tv_shop_chain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commit();
                break;
            case R.id.tv_shop_chain:
                // The dialog's index matches chainShopList's index because both arrays are filled
                // in the same loop.
                new MaterialDialog.Builder(this)
                        .title("请选择分店")
                        .items(chainShopNameList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // A shop with a null id clears chainShopIdStr, so commit then
                                // sends a null chainShopId.
                                if (chainShopList.get(which).getId() != null)
                                    chainShopIdStr = String.valueOf(chainShopList.get(which).getId());
                                else
                                    chainShopIdStr = null;
                                chainShopName = chainShopList.get(which).getName();
                                tvShopChain.setText(chainShopList.get(which).getName());

                            }
                        })
                        .show();
                break;
            case R.id.tv_work_gangwei:
                Intent intent = new Intent(this, SelectPostActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 验证表单合法性
     *
     * @return
     */
    private boolean validate() {
        // The checks run in order and stop at the first failure. Name and mobile get an inline
        // error and focus, while the ID number and the post only get a toast. The ID number is
        // checked only for being non-empty.
        boolean valid = false;
        if (etName.length() < 1) {
            etName.setError("请输入员工姓名");
            etName.requestFocus();
        } else if (etMobileNumber.length() < 1) {
            etMobileNumber.setError("请输入员工手机号");
            etMobileNumber.requestFocus();
        } else if (etIdNo.length() < 1) {
            showToast("请填写正确的身份证号");
        } else if (tvWorkGangwei.length() < 1) {
            showToast("请选择岗位");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 提交表单
     */
    private void commit() {
        if (!validate()) {
            return;
        }
        // The mobile number fills both username and mobile. Gender is 2 whenever the man button is
        // unchecked, including when neither button is checked.
        Map<String, Object> requestMap = RequestUtil.buildParamsMap("username", etMobileNumber.getText().toString(),
                "mobile", etMobileNumber.getText().toString(),
                "name", etName.getText().toString(),
                "idNo", etIdNo.getText().toString(),
                "chainShopId", chainShopIdStr,
                "serviceShopId", XmallApplication.instance.getServiceShopId(),
                "gender", btnGenderMan.isChecked() ? 1 : 2,
                "userType", userType);
        // weixinNo is added only when it was typed, so an empty field is left out of the request.
        if (etWeixinNumber.length() > 0) {
            requestMap.put("weixinNo", etWeixinNumber.getText().toString());
        }
        // The id is sent only in edit mode; a new employee's request has no id.
        if (isEditMode) {
            requestMap.put("id", employee.getId());
        }
        request("https://www.autoparts.example/api/member/user.jhtml", requestMap, 2, BaseVO.class, new DefaultRestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO value) {
                // A reply that reports failure keeps the activity open and shows its message.
                if (value.isSuccess()) {
                    showToast("保存成功");
                    // The form values are copied back so the caller gets the updated employee in
                    // the result. The post label was already written in onActivityResult.
                    if (isEditMode) {
                        employee.setMobile(etMobileNumber.getText().toString());
                        employee.setName(etName.getText().toString());
                        employee.setGender(btnGenderMan.isChecked() ? 1 : 2);
                        employee.setUserTypeCode(userType);
                        employee.setWeixinNo(etWeixinNumber.getText().toString());
                        employee.setIdNo(etIdNo.getText().toString());
                        // The id string goes back to an Integer, for example "12" becomes 12. A
                        // null or empty string stores null.
                        if (!TextUtils.isEmpty(chainShopIdStr))
                            employee.setChainShopId(Integer.parseInt(chainShopIdStr));
                        else
                            employee.setChainShopId(null);
                        employee.setChainShopName(chainShopName);
                        Intent intent = new Intent();
                        intent.putExtra("employee", employee);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        // A new employee returns RESULT_OK with no data.
                        setResult(Activity.RESULT_OK);
                    }
                    AddEditEmployeeActivity.this.finish();
                } else {
                    showToast(value.getMsg());
                }
            }
        });
    }
    //连锁店数据
    private void getShopChain() {
        // With no arguments, String.format returns the URL unchanged.
        String url = String.format("https://www.autoparts.example/api/members/chain/shop/list.jhtml");
        // The request is built with this activity as its context and TAG as its flag.
        new RestRequest.Builder<AddressChainShopVO>()
                .url(url).method(1)
                .clazz(AddressChainShopVO.class)
                .flag(TAG)
                .setContext(this).build()
                .request(new RestCallback<AddressChainShopVO>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(AddressChainShopVO resultVO) {
                        if (resultVO.isSuccess()) {
                            chainShopList = resultVO.getData();
                            // A null or empty list returns early, so chainShopNameList stays null
                            // and no default shop is set.
                            if (chainShopList == null || chainShopList.size() == 0)
                                return;
                            else {
                                chainShopNameList = new String[chainShopList.size()];
                                for (int i = 0; i < chainShopList.size(); i++) {
                                    chainShopNameList[i] = chainShopList.get(i).getName();
                                }
                                // The first shop becomes the default only while the label is
                                // empty. For example, with shops [A id 5, B] and an empty label,
                                // the label shows A, chainShopName is "A" and chainShopIdStr is
                                // "5".
                                if (tvShopChain.length() == 0) {
                                    tvShopChain.setText(chainShopList.get(0).getName());
                                    chainShopName = chainShopList.get(0).getName();
                                    if (chainShopList.get(0).getId() != null)
                                        chainShopIdStr = String.valueOf(chainShopList.get(0).getId());
                                    else
                                        chainShopIdStr = null;
                                }

                            }
                        } else {
                            // The server reported failure, so its message is shown and the shop
                            // data stays unchanged.
                            Toast.makeText(AddEditEmployeeActivity.this, resultVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        // The request itself failed, so the exception message is shown as a toast.
                        Toast.makeText(AddEditEmployeeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objs) {

                    }
                });
    }

}
