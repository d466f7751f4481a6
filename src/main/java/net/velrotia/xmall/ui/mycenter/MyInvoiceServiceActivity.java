/*
 * Screen for viewing and submitting a member's invoice details. onCreate binds the views,
 * registers with the event bus, builds the progress dialog and the radio toggles, and then fetches
 * saved invoice records through initData. If there are no records, initUserInfo fills some fields
 * from the member profile instead. The next button runs uploadData, which checks fields in a fixed
 * order, posts them, and on success calls initData again so the screen reflects the server. areaId
 * is shared state: the loaded record, the profile prefill or the picker event may each set it, the
 * last write wins, and submission refuses to go ahead while it is empty.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Member;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InvoiceAreaSelectedEvent;
import net.velrotia.xmall.fragment.InvoiceAreaFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.MemberVO;
import net.velrotia.xmall.vo.MyInvoiceInfoVO;

/**
 * 发票信息
 */
public class MyInvoiceServiceActivity extends BaseActivity {

    /**
     * This tag is also passed as the flag on all three requests made here.
     */
    private static final String TAG = MyInvoiceServiceActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.rb_normal_invoce)
    RadioButton rbNormalInvoce;
    @Bind(R.id.rb_special_invoce)
    RadioButton rbSpecialInvoce;
    @Bind(R.id.rg_invoce_type)
    RadioGroup rgInvoceType;
    @Bind(R.id.tv_invoice_title_show)
    TextView tvInvoiceTitleShow;
    @Bind(R.id.et_invoice_title)
    EditText etInvoiceTitle;
    @Bind(R.id.tv_invoice_num_show)
    TextView tvInvoiceNumShow;
    @Bind(R.id.et_invoice_num)
    EditText etInvoiceNum;
    @Bind(R.id.tv_invoice_bank_show)
    TextView tvInvoiceBankShow;
    @Bind(R.id.et_invoice_bank)
    EditText etInvoiceBank;
    @Bind(R.id.tv_invoice_bank_name_show)
    TextView tvInvoiceBankNameShow;
    @Bind(R.id.et_invoice_bank_name)
    EditText etInvoiceBankName;
    @Bind(R.id.tv_invoice_address_show)
    TextView tvInvoiceAddressShow;
    @Bind(R.id.et_invoice_address)
    EditText etInvoiceAddress;
    @Bind(R.id.tv_invoice_phone_show)
    TextView tvInvoicePhoneShow;
    @Bind(R.id.et_invoice_phone)
    EditText etInvoicePhone;
    @Bind(R.id.ll_special_info)
    LinearLayout llSpecialInfo;
    @Bind(R.id.tv_invoice_consignee_man_show)
    TextView tvInvoiceConsigneeManShow;
    @Bind(R.id.et_invoice_consignee_man)
    EditText etInvoiceConsigneeMan;
    @Bind(R.id.tv_invoice_consignee_phone_show)
    TextView tvInvoiceConsigneePhoneShow;
    @Bind(R.id.et_invoice_consignee_phone)
    EditText etInvoiceConsigneePhone;
    @Bind(R.id.tv_invoice_consignee_area_show)
    TextView tvInvoiceConsigneeAreaShow;
    /**
     * Declared as a TextView because the area is chosen rather than typed. Its text comes from a
     * loaded record, the profile or the picker event.
     */
    @Bind(R.id.et_invoice_consignee_area)
    TextView etInvoiceConsigneeArea;
    /**
     * Holds the chosen area's id as a string, separately from the displayed area text. It stays
     * null until one of the three sources sets it, and uploadData checks it instead of checking
     * the area text.
     */
    private String areaId;
    @Bind(R.id.tv_invoice_consignee_address_show)
    TextView tvInvoiceConsigneeAddressShow;
    @Bind(R.id.et_invoice_consignee_address)
    EditText etInvoiceConsigneeAddress;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Created in initUI, so initUI must run before initData, whose onStart shows it.
     */
    private ProgressDialog dialog;
    @Bind(R.id.tv_exa_status)
    TextView tvExaStatus;
    @Bind(R.id.tv_tongguo_status)
    TextView tvTongguoStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_service);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // content that was just set.
        ButterKnife.bind(this);
        // Registering before the picker can be opened makes sure area selection events reach
        // onInvoiceAreaSelect.
        BusProvider.getBus().register(this);

        initBackBtn();
        // initUI must run before initData: the fetch's onStart uses the dialog, and its result
        // sets radio states that the listeners react to.
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate. Otherwise the bus keeps a reference to this destroyed
        // activity and would still deliver area events to it.
        BusProvider.getBus().unregister(this);
    }


    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");


        // The special section starts hidden. It appears only when the special button becomes
        // checked or a loaded record has invoice type 1.
        llSpecialInfo.setVisibility(View.GONE);
        // Each listener acts only on its own isChecked true callback. Within the radio group,
        // checking one button unchecks the other and fires both listeners, so only the newly
        // checked one changes the visibility.
        rbNormalInvoce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llSpecialInfo.setVisibility(View.GONE);
                }
            }
        });

        rbSpecialInvoce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llSpecialInfo.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void initData() {
        // A request with no parameters, using method code 1, whose result holds a list of saved
        // invoice records.
        RestRequest restRequest = new RestRequest.Builder()
                .url("https://www.shop-api.example/api/member/invoice/getInvoiceInfo.jhtml")
                .method(1)
                .clazz(MyInvoiceInfoVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<MyInvoiceInfoVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(MyInvoiceInfoVO data) {
                // An unsuccessful response only shows the server's message, leaving the form as it
                // was.
                if (data.isSuccess()) {
                    // With no records, the form is filled from the member profile instead. The
                    // return also keeps the code below from reading get(0) on an empty list.
                    if (data.getData() == null || data.getData().size() == 0) {
                        initUserInfo();
                        return;
                    }
                    // prefer the approved record, otherwise the first one
                    MyInvoiceInfoVO.DataBean dataBean = null;
                    // Takes the first record whose auditStatus is 1. For example, statuses [0, 1,
                    // 1] pick index 1, while [0, 2] find none and fall back to index 0.
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (data.getData().get(i).getAuditStatus() == 1) {
                            dataBean = data.getData().get(i);
                            break;
                        }
                    }
                    if (dataBean == null) {
                        dataBean = data.getData().get(0);
                    }


                    // Type 0 maps to normal and type 1 to special; any other value leaves the
                    // radio selection unchanged. Visibility is also set directly because
                    // setChecked(true) on a button that is already checked does not fire its
                    // listener.
                    if (dataBean.getInvoiceType() == 0) {
                        rbNormalInvoce.setChecked(true);
                        llSpecialInfo.setVisibility(View.GONE);
                    } else if (dataBean.getInvoiceType() == 1) {
                        rbSpecialInvoce.setChecked(true);
                        llSpecialInfo.setVisibility(View.VISIBLE);
                    }
                    etInvoiceTitle.setText(dataBean.getInvoiceTitle());
                    etInvoiceNum.setText(dataBean.getTaxIdentificationNum());
                    etInvoiceBank.setText(dataBean.getBusinessBankAccount());
                    etInvoiceBankName.setText(dataBean.getBusinessBank());
                    etInvoiceAddress.setText(dataBean.getInvoiceAddress());
                    etInvoicePhone.setText(dataBean.getInvoiceMobile());
                    etInvoiceConsigneeMan.setText(dataBean.getConsignee());
                    etInvoiceConsigneePhone.setText(dataBean.getConsigneeMobile());
                    etInvoiceConsigneeArea.setText(dataBean.getAreaInfo().getFullName());
                    etInvoiceConsigneeAddress.setText(dataBean.getAddress());
                    // Taking the id from the record lets an unchanged form pass the area check in
                    // uploadData without reopening the picker.
                    areaId= String.valueOf(dataBean.getAreaId());

                    // A record with status 1 locks the form: it hides the submit button and
                    // tvExaStatus, disables both radios and every input, and shows
                    // tvTongguoStatus. Any other status shows the button and tvExaStatus and hides
                    // tvTongguoStatus, but does not re-enable inputs that were disabled earlier.
                    if (dataBean.getAuditStatus() == 1) {
                        //完成
                        btnNext.setVisibility(View.GONE);
                        tvExaStatus.setVisibility(View.GONE);
                        rbNormalInvoce.setEnabled(false);
                        rbSpecialInvoce.setEnabled(false);
                        etInvoiceTitle.setEnabled(false);
                        etInvoiceNum.setEnabled(false);
                        etInvoiceBank.setEnabled(false);
                        etInvoiceBankName.setEnabled(false);
                        etInvoiceAddress.setEnabled(false);
                        etInvoicePhone.setEnabled(false);
                        etInvoiceConsigneeMan.setEnabled(false);
                        etInvoiceConsigneePhone.setEnabled(false);
                        etInvoiceConsigneeArea.setEnabled(false);
                        etInvoiceConsigneeAddress.setEnabled(false);

                        tvTongguoStatus.setVisibility(View.VISIBLE);
                    } else {
                        btnNext.setVisibility(View.VISIBLE);
                        tvExaStatus.setVisibility(View.VISIBLE);
                        tvTongguoStatus.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(MyInvoiceServiceActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Exception e) {
                // A failed request only shows the exception message, and the form keeps whatever
                // it held before.
                Toast.makeText(MyInvoiceServiceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                // The isShowing check makes dismissal harmless if the dialog is already gone. This
                // also closes the dialog when initUserInfo was started from onSuccess.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Prefills consignee name, phone and invoice title from the member profile, with no progress
     * dialog. For areaList, a size of exactly 3 gives names 0 to 2 joined, with the id from index
     * 2. Any other size of 2 or more gives names 0 and 1 joined, with the id from index 1. A
     * single entry leaves the area unset. A size of 4 also
     * puts the name at index 3 into the detailed address. For example, with 4 entries the area
     * shows the first two names, areaId is that of entry 1, and the address is entry 3's name.
     */
    private void initUserInfo() {
        // The request is keyed by the stored user id together with this app's package name.
        Long userId = PreferenceUtil.getInstance(this).getUserId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", String.valueOf(userId));
        map.put("packName", getPackageName());
        // Method code 2 with form parameters, unlike the parameterless fetch and the JSON submit.
        RestRequest restRequest = new RestRequest.Builder()
                .url("https://www.shop-api.example/api/members/myinfo.jhtml")
                .method(2)
                .params(map)
                .clazz(MemberVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<MemberVO>() {
            // No dialog is shown for this request. It runs from inside the invoice fetch's
            // onSuccess, whose own onFinish has already dismissed the shared dialog.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MemberVO data) {
                // Fields are filled only on success. A failed status is ignored silently, and
                // nothing is shown to the user.
                if (data.isSuccess()) {
                    etInvoiceConsigneeMan.setText(data.getData().getName());
                    etInvoiceConsigneePhone.setText(data.getData().getMobile());
                    // The invoice title is prefilled from getGarageName on the profile.
                    etInvoiceTitle.setText(data.getData().getGarageName());

                    // With a null or empty area list, both the area text and areaId stay as they
                    // were, so the user must use the picker before submitting.
                    if (data.getData().getAreaList() != null &&
                            data.getData().getAreaList().size() != 0) {

                        if (data.getData().getAreaList().size() == 4) {
                            etInvoiceConsigneeAddress.setText(data.getData().getAreaList().get(3).getAreaName());
                        }

                        if (data.getData().getAreaList().size() > 0) {
                            if (data.getData().getAreaList().size() == 3) {
                                etInvoiceConsigneeArea.setText(data.getData().getAreaList().get(0).getAreaName() +
                                        data.getData().getAreaList().get(1).getAreaName() +
                                        data.getData().getAreaList().get(2).getAreaName());
                                
                                areaId= String.valueOf(data.getData().getAreaList().get(2).getAreaId());
                            } else if (data.getData().getAreaList().size() > 1) {
                                etInvoiceConsigneeArea.setText(data.getData().getAreaList().get(0).getAreaName() +
                                        data.getData().getAreaList().get(1).getAreaName());
                                areaId= String.valueOf(data.getData().getAreaList().get(1).getAreaId());
                            }
                        }

                    }
                }

            }


            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyInvoiceServiceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
            }
        });
    }


    @OnClick({R.id.btn_next, R.id.et_invoice_consignee_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                //提交
                uploadData();
                break;
            case R.id.et_invoice_consignee_area:
                //选择地址
                InvoiceAreaFragment invoiceAreaFragment = new InvoiceAreaFragment();
                // The fragment's choice does not come back to this method. It arrives later as a
                // bus event handled by onInvoiceAreaSelect.
                invoiceAreaFragment.show(getSupportFragmentManager(), "area");
                break;
        }
    }

    /**
     * Otto delivers each posted InvoiceAreaSelectedEvent here while the activity is registered.
     * first becomes the displayed area text and second becomes areaId, so a pair of a name and
     * "42" shows the name and submits "42".
     */
    @Subscribe
    public void onInvoiceAreaSelect(InvoiceAreaSelectedEvent stringPair) {
        etInvoiceConsigneeArea.setText(stringPair.first);
        areaId = stringPair.second;
    }

    /**
     * Checks run in a fixed order and stop at the first empty value with one toast, so the user
     * sees one message per tap. Title, tax number, consignee, consignee phone, areaId and address
     * are always required, and the special type adds four more. TextUtils.isEmpty does not trim,
     * so a value made only of spaces passes.
     */
    private void uploadData() {
        String invoceTitle = etInvoiceTitle.getText().toString();
        if (TextUtils.isEmpty(etInvoiceTitle.getText().toString())) {
            showToast("请输入发票抬头");
            return;
        }
        String invoceNum = etInvoiceNum.getText().toString();
        if (TextUtils.isEmpty(etInvoiceNum.getText().toString())) {
            showToast("请输入纳税人识别号");
            return;
        }

        String invoceConsignee = etInvoiceConsigneeMan.getText().toString();
        if (TextUtils.isEmpty(etInvoiceConsigneeMan.getText().toString())) {
            showToast("请输入收件人");
            return;
        }
        String invoceConsigneePhone = etInvoiceConsigneePhone.getText().toString();
        if (TextUtils.isEmpty(etInvoiceConsigneePhone.getText().toString())) {
            showToast("请输入收件人电话");
            return;
        }

        // The area is checked through areaId rather than the area text, because only the id is
        // sent.
        if (TextUtils.isEmpty(areaId)) {
            showToast("请选择所在区域");
            return;
        }


        String invoceConsigneeAddress = etInvoiceConsigneeAddress.getText().toString();
        if (TextUtils.isEmpty(etInvoiceConsigneeAddress.getText().toString())) {
            showToast("请输入详细地址");
            return;
        }


        // These start empty and are read and checked only for the special type.
        String bankAccount = "";
        String bankName = "";
        String invoiceAddress = "";
        String invoicePhone = "";
        if (rbSpecialInvoce.isChecked()) {
            bankAccount = etInvoiceBank.getText().toString();
            if (TextUtils.isEmpty(etInvoiceBank.getText().toString())) {
                showToast("请输入企业开户银行账号");
                return;
            }
            bankName = etInvoiceBankName.getText().toString();
            if (TextUtils.isEmpty(etInvoiceBankName.getText().toString())) {
                showToast("请输入企业开户银行");
                return;
            }
            invoiceAddress = etInvoiceAddress.getText().toString();
            if (TextUtils.isEmpty(etInvoiceAddress.getText().toString())) {
                showToast("请输入发票地址");
                return;
            }
            invoicePhone = etInvoicePhone.getText().toString();
            if (TextUtils.isEmpty(etInvoicePhone.getText().toString())) {
                showToast("请输入发票电话");
                return;
            }
        }

        // Only a checked normal button gives 0; every other state maps to 1.
        int mInvoiceType = rbNormalInvoce.isChecked() ? 0 : 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoiceType", mInvoiceType);
        params.put("invoiceTitle", invoceTitle);
        params.put("taxIdentificationNum", invoceNum);
        // For the normal type these four keys are left out of the request entirely instead of
        // being sent as empty strings.
        if (rbSpecialInvoce.isChecked()) {
            params.put("businessBankAccount", bankAccount);
            params.put("businessBank", bankName);
            params.put("invoiceAddress", invoiceAddress);
            params.put("invoiceMobile", invoicePhone);
        }
        params.put("consignee", invoceConsignee);
        params.put("consigneeMobile", invoceConsigneePhone);
        params.put("areaId", areaId);
        params.put("address", invoceConsigneeAddress);


        LogUtil.print(params.toString());
        // Method code 3, with the map passed through paramJSON instead of the form params used for
        // the profile request.
        RestRequest restRequest = new RestRequest.Builder()
                .url("https://www.shop-api.example/api/member/invoice/addInvoiceInfo.jhtml")
                .method(3)
                .paramJSON(params)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO data) {
                if (data.isSuccess()) {
                    // On success the records are fetched again, so the screen shows the server's
                    // latest state, including the locked form if that record now has status 1.
                    initData();
                } else {
                    // A rejected submission keeps everything the user entered so it can be
                    // corrected and sent again.
                    showToast(data.getMsg());
                }

            }


            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyInvoiceServiceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                // Dismissed here without the isShowing check that the fetch's onFinish uses.
                dialog.dismiss();
            }
        });

    }
}
