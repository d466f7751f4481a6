package net.velrotia.xmall.ui.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.VehicleYearVO;

/**
 * The inquiry screens' manual vehicle choice: the same make / model / year steps as
 * InquiryVehicleActivity, finishing with RESULT_OK and, besides the ids and the full name, the
 * make and model names (vehicleMakeName, vehicleModelName) that the inquiry is published with.
 */
public class InquiryVehicleVTwoActivity extends InquiryVehicleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView yearListView = (ListView) findViewById(R.id.yearListView);
        yearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleYearVO.VehicleYear year = (VehicleYearVO.VehicleYear) yearListView.getAdapter().getItem(position);
                Intent data = new Intent();
                data.putExtra("vehicleMakeId", String.valueOf(makeId));
                data.putExtra("vehicleModelId", String.valueOf(modelId));
                data.putExtra("vehicleSubmodelId", String.valueOf(year.getId()));
                data.putExtra("vehicleMakeName", makeNameText.getText().toString());
                data.putExtra("vehicleModelName", modelNameText.getText().toString());
                data.putExtra("vehicleName", makeNameText.getText() + " " + modelNameText.getText() + " " + year.getName());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
