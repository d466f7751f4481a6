/*
 * Turns the inherited vehicle year screen into a picker: it shows the title, hides the tab strip,
 * and when a year is tapped it returns that year's ids and a combined display name to the caller
 * as an OK result, then closes.
 */
package net.velrotia.xmall.ui.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.inquiry.InquiryVehicleActivity;
import net.velrotia.xmall.vo.VehicleYearVO;

public class SelectVehicleActivity extends InquiryVehicleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View tv_title= findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        View selectTab= findViewById(R.id.selectTab);
        selectTab.setVisibility(View.GONE);

        // Must run after super.onCreate so the list exists, and setting the listener replaces any
        // item click listener the parent set on this list.
        final ListView listView = (ListView) findViewById(R.id.yearListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast assumes the inherited adapter holds VehicleYear items.
                VehicleYearVO.VehicleYear vehicleYear = (VehicleYearVO.VehicleYear) listView.getAdapter().getItem(position);

                Intent data = new Intent();
                data.putExtra("id", vehicleYear.getId());
                // Make and model ids are sent as strings, while the year's own id goes out both
                // raw under "id" and as a string under vehicleSubmodelId.
                data.putExtra("vehicleMakeId", String.valueOf(vehicleYear.getMakeId()));
                data.putExtra("vehicleModelId", String.valueOf(vehicleYear.getModelId()));
                data.putExtra("vehicleSubmodelId", String.valueOf(vehicleYear.getId()));
                // Model text, year text and item name are joined with spaces; for example "A",
                // "2015" and "B" become "A 2015 B".
                data.putExtra("vehicleName", modelNameText.getText()+" "+yearNameText.getText()+" "+vehicleYear.getName());

                setResult(Activity.RESULT_OK, data);
                finish();
            }

        });

    }

}
