/*
 * Collects a new customer's name, gender, phone, optional birthday, area, owner type and notes,
 * checks the required ones, and posts them through the base class's request helper. The date
 * dialog and address dialog write into the shared UserInfo holder, and the contact picker writes
 * straight into the text fields. commit copies the rest of the form into that holder just before
 * building the request. A successful response opens the vehicle screen for the new customer's id
 * and closes this one; a rejected one shows the server message in a dialog.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.AddCustomerVO;

public class AddCustomerActivity extends BaseNetActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.btn_gender_man)
    RadioButton btnGenderMan;
    @Bind(R.id.btn_gender_women)
    RadioButton btnGenderWomen;
    @Bind(R.id.tv_select_birthday)
    TextView tvSelectBirthday;
    @Bind(R.id.btn_enterprise)
    RadioButton btnEnterprise;
    @Bind(R.id.btn_personage)
    RadioButton btnPersonage;
    @Bind(R.id.et_notes)
    EditText etNotes;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.et_phone_number)
    EditText etPhone;
    @Bind(R.id.icon_pen)
    View imgPen;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.btn_pick_contact)
    View btnPickContack;

    /**
     * Keeps picker results (birthday, areaId) between clicks as well as the fields commit fills,
     * so its values outlive a single commit attempt; areaId stays 0 until an area is chosen.
     */
    UserInfo user = new UserInfo();
    /**
     * Created on the first address tap and reused afterwards.
     */
    SelectAddressDialog addressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        ButterKnife.bind(this);
        setTitle("新客户");
        etNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the pen hint icon only while the notes box is empty, so it reappears when
                // the last character is deleted.
                imgPen.setVisibility(s.length() < 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_select_birthday, R.id.btn_commit, R.id.tv_address, R.id.btn_pick_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_birthday:
                selectBirthday();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.tv_address:
                if (addressDialog == null) {
                    addressDialog = new SelectAddressDialog(this, new SelectAddressDialog.Callback() {
                        @Override
                        public void selectArea(int id, String address) {
                            user.areaId = id;
                            tvAddress.setText(address);
                        }
                    });
                }
                addressDialog.show();
                break;
            case R.id.btn_pick_contact:
                pickContact();
                break;
        }
    }

    private void selectBirthday() {
        Calendar instance = Calendar.getInstance();
        // Fixes the picker's starting date at 1 January 1990. Calendar months are zero-based, so
        // month 0 is January.
        instance.set(1990, 0, 1);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so picking 5 March 1990 gives 2 here and the stored
                // text becomes 1990-03-05.
                String date = String.format(Locale.CHINA, "%s-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                tvSelectBirthday.setText(date);
                user.birthday = date;
            }
        }, year, month, day).show();
    }

    /**
     * Checks name, gender and phone in that order and stops at the first failure. A text input
     * gets an inline error and focus; the gender choice gets a toast. Birthday, area, owner type
     * and notes are optional.
     */
    private boolean validateInput() {
        if (etName.length() < 1) {
            etName.setError("请输入姓名");
            etName.requestFocus();
            return false;
        }
        if (!btnGenderMan.isChecked() && !btnGenderWomen.isChecked()) {
            showToast("请选择性别");
            return false;
        }
        if (etPhone.length() < 1) {
            etPhone.setError("请输入手机号");
            etPhone.requestFocus();
            return false;
        } else {
            return true;
        }
    }


    private void commit() {
        if (validateInput()) {
            user.realName = etName.getText().toString();
            // Gender is sent as "1" when the man button is checked and "0" otherwise, which
            // validation has already narrowed to the women button.
            user.gender = btnGenderMan.isChecked() ? "1" : "0";
            user.mobile = etPhone.getText().toString();
            // ownerType is written only when one of the two buttons is checked; on a first commit
            // with neither checked it stays null.
            if (btnEnterprise.isChecked() || btnPersonage.isChecked()) {
                user.ownerType = btnEnterprise.isChecked() ? "company" : "personal";
            }
            // Notes are copied only when the box holds text; an empty box leaves description as it
            // was.
            if (etNotes.length() > 0) {
                user.description = etNotes.getText().toString();
            }

            String url = "https://www.autoparts.example/api/member/owner.jhtml";
            Map<String, Object> params = RequestUtil.buildParamsMap(
                    "mobile", user.mobile,
                    "realName", user.realName,
                    "mobile", user.mobile,
                    "gender", user.gender,
                    "ownerType", user.ownerType,
                    "description", user.description,
                    "memberUserId", PreferenceUtil.getInstance(this).getUserId(),
                    "serviceShopId", XmallApplication.instance.getServiceShopId()
            );
            // Birthday and area are added only once they have been picked; areaId 0 means no area
            // was chosen.
            if (user.birthday != null) {
                params.put("birthday", user.birthday);
            }
            if (user.areaId > 0L) {
                params.put("areaId", user.areaId);
            }
            request(url, params, 2, AddCustomerVO.class, new DefaultRestCallback<AddCustomerVO>() {
                @Override
                public void onSuccess(AddCustomerVO vo) {
                    if (vo.isSuccess()) {
                        showToast("添加成功！");
                        setResult(RESULT_OK);
                        // RESULT_OK is set for the caller before this activity finishes, and the
                        // new customer's id from the response is passed on as the id extra.
                        Intent intent = new Intent(AddCustomerActivity.this, AddVehicleActivity.class);
                        intent.putExtra("id", vo.getData().getId());
                        startActivity(intent);
                        finish();
                    } else {
                        new AlertDialog.Builder(AddCustomerActivity.this)
                                .setTitle("添加失败")
                                .setMessage(vo.getMsg())
                                .setPositiveButton("确定", null)
                                .create()
                                .show();
                    }

                }
            });
        }
    }

    /**
     * Mutable holder for the values commit sends; fields left unset stay null, and areaId stays 0.
     */
    private class UserInfo {
        String realName;
        String mobile;
        String gender;
        String birthday;
        long areaId;
        String ownerType;
        String description;
        String wx;
    }

    /**
     * Without READ_CONTACTS, only the permission is requested here and onRequestPermissionsResult
     * starts the picker later. With the permission, the contacts picker starts at once, using
     * request code 1.
     */
    private void pickContact() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(pickIntent, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 with exactly one permission identifies the request from pickContact. A
        // denial does nothing, so the user must tap the contact button again.
        if (requestCode == 1 && permissions.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(pickIntent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick for request code 1 is handled; a cancelled picker leaves the
        // fields unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            Cursor c = getContentResolver().query(contactData, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String phone = null;
                // Queries the phone rows whose contact id matches the picked contact and reads
                // only the first row's number. "data1" is the column that holds the number for
                // phone rows.
                Cursor p = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                if (p != null && p.moveToFirst()) {
                    phone = p.getString(p.getColumnIndex("data1"));
                }
                if (p != null) {
                    p.close();
                }
                // Name and phone each overwrite their field only when found, so a contact without
                // a number keeps any phone already typed.
                if (name != null) {
                    etName.setText(name);
                }
                if (phone != null) {
                    // Strips hyphens and spaces, e.g. 12-34 56 becomes 123456.
                    phone = phone.replaceAll("-", "").replaceAll(" ", "");
                    etPhone.setText(phone);
                }
            }
            // Both cursors are closed once read, including when the contact query finds no row.
            if (c != null) {
                c.close();
            }
        }
    }
}
