/*
 * Collects a plate, a model, and an optional VIN and mileage for one customer, then posts them as
 * a form through BaseNetActivity.request. The button runs commit, which first calls validateInput
 * and stops at the first empty required field, marking it and giving it focus. The server's answer
 * decides the outcome. On success a toast shows, RESULT_OK is set and the screen closes. On
 * refusal the server's message shows and the form stays open for correction.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.BaseVO;

/**
 * Form for adding a vehicle to a customer (the customer's id comes as the long extra "id"). A
 * saved vehicle sets RESULT_OK and closes the screen.
 */
public class AddVehicleActivity extends BaseNetActivity {
    /**
     * 0 when the "id" extra is missing; it is sent as ownerId either way.
     */
    private long ownerId;
    private EditText etPlatePrefix;
    private EditText etPlateNumber;
    private EditText etVehicleName;
    private EditText etVin;
    private EditText etMileage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        setTitle("添加车辆");
        ownerId = getIntent().getLongExtra("id", 0L);
        etPlatePrefix = (EditText) findViewById(R.id.et_plate_prefix);
        etPlateNumber = (EditText) findViewById(R.id.et_plate_number);
        etVehicleName = (EditText) findViewById(R.id.et_vehicle_name);
        etVin = (EditText) findViewById(R.id.et_vin);
        etMileage = (EditText) findViewById(R.id.et_mileage);
        Button btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private boolean validateInput() {
        // Checks run in screen order, so only the first missing field gets an error.
        // EditText.length counts the typed characters, so a field of only spaces passes here and
        // is then sent trimmed.
        if (etPlatePrefix.length() < 1) {
            etPlatePrefix.setError("请输入车牌省份");
            etPlatePrefix.requestFocus();
            return false;
        }
        if (etPlateNumber.length() < 1) {
            etPlateNumber.setError("请输入车牌号");
            etPlateNumber.requestFocus();
            return false;
        }
        if (etVehicleName.length() < 1) {
            etVehicleName.setError("请输入车型");
            etVehicleName.requestFocus();
            return false;
        }
        return true;
    }

    private void commit() {
        if (!validateInput()) {
            return;
        }
        // The plate number and VIN are upper-cased, so "a12345" is sent as "A12345"; the shop id
        // comes from the application object.
        Map<String, Object> params = RequestUtil.buildParamsMap(
                "ownerId", ownerId,
                "vehicleNumberPrefix", etPlatePrefix.getText().toString().trim(),
                "vehicleNumber", etPlateNumber.getText().toString().trim().toUpperCase(),
                "vehicleName", etVehicleName.getText().toString().trim(),
                "serviceShopId", XmallApplication.instance.getServiceShopId());
        // Optional fields are added only when filled, so an empty VIN or mileage sends no key at
        // all.
        if (etVin.length() > 0) {
            params.put("vin", etVin.getText().toString().trim().toUpperCase());
        }
        String mileage = etMileage.getText().toString().trim();
        if (!TextUtils.isEmpty(mileage)) {
            // The mileage is sent as the typed text and is not parsed as a number.
            params.put("vehicleMileage", mileage);
        }
        request("https://www.autoparts.example/api/member/vehicle.jhtml", params, 2, BaseVO.class, new DefaultRestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO vo) {
                // Reaching onSuccess only means an answer was parsed; isSuccess decides between
                // closing the screen and showing the server's message.
                if (vo.isSuccess()) {
                    showToast("添加成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(vo.getMsg());
                }
            }
        });
    }
}
