/*
 * Drives a three-level drill-down over three list views, and showStep keeps only one of them
 * visible at a time. Picking a make stores makeId, resets the later tab texts and loads models.
 * Picking a model stores modelId and loads years with both ids. Picking a year builds the result
 * from the stored ids and the tab texts, so those texts also serve as the chosen names. Each load
 * replaces its list and reveals its step only on success, so a step appears only after its data
 * has arrived.
 */
package net.velrotia.xmall.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.VehicleMakeProductVO;
import net.velrotia.xmall.vo.VehicleModelProductVO;
import net.velrotia.xmall.vo.VehicleYearVO;

/**
 * Picks a vehicle by hand in three steps: make, model, then year / sub-model. The tab bar shows
 * the choices so far; tapping a tab goes back to that step. Choosing a year finishes with
 * result code 0 and the extras vehicleMakeId, vehicleModelId, vehicleSubmodelId and vehicleName
 * (make, model and year joined with spaces), which is what the callers read.
 */
public class InquiryVehicleActivity extends BaseActivity {
    private static final String TAG = InquiryVehicleActivity.class.getSimpleName();

    /**
     * These three tab texts are protected, like makeId and modelId below, so the subclass can read
     * the chosen make and model names. They must hold the chosen names by the time a year is
     * tapped.
     */
    protected TextView makeNameText;
    protected TextView modelNameText;
    protected TextView yearNameText;
    private ListView makeListView;
    private ListView modelListView;
    private ListView yearListView;

    private List<VehicleMakeProductVO.VehicleMakeProduct> makes = new ArrayList<>();
    private List<VehicleModelProductVO.VehicleModelProduct> models = new ArrayList<>();
    private List<VehicleYearVO.VehicleYear> years = new ArrayList<>();
    /**
     * The year list is refilled in place instead of getting a new adapter, so this one adapter is
     * kept and must keep wrapping the same years list object.
     */
    private ArrayAdapter<VehicleYearVO.VehicleYear> yearAdapter;
    /**
     * The id is boxed so that null means no make chosen yet. The model tab checks it before
     * opening the model step.
     */
    protected Integer makeId;
    protected Integer modelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_vehicle);
        initBackBtn();
        makeNameText = (TextView) findViewById(R.id.makeNameText);
        modelNameText = (TextView) findViewById(R.id.modelNameText);
        yearNameText = (TextView) findViewById(R.id.yearNameText);
        makeListView = (ListView) findViewById(R.id.makeListView);
        modelListView = (ListView) findViewById(R.id.modelListView);
        yearListView = (ListView) findViewById(R.id.yearListView);

        // This adapter receives the year objects themselves, not names, so ArrayAdapter shows each
        // row through the year's toString.
        yearAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, years);
        yearListView.setAdapter(yearAdapter);

        makeNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStep(makeListView);
            }
        });
        modelNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a make is picked no model list has been requested, so the tap does
                // nothing.
                if (makeId != null) {
                    showStep(modelListView);
                }
            }
        });
        makeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes makes directly, because the row names were built by
                // iterating makes in the same order.
                makeId = makes.get(position).getId();
                makeNameText.setText(makes.get(position).getName());
                // Resetting the later tab texts keeps a model or year name from an earlier make
                // out of the final vehicle name.
                modelNameText.setText("选择车型");
                yearNameText.setText("选择年款");
                loadModels();
            }
        });
        modelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modelId = models.get(position).getId();
                modelNameText.setText(models.get(position).getName());
                // Only the year tab is reset here, since the make stays the same.
                yearNameText.setText("选择年款");
                loadYears();
            }
        });
        yearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // years is the list the year adapter shows, so the position maps directly to the
                // tapped year.
                VehicleYearVO.VehicleYear year = years.get(position);
                Intent data = new Intent();
                // Ids go back as strings. String.valueOf turns a null Integer into the text null
                // rather than throwing.
                data.putExtra("vehicleMakeId", String.valueOf(makeId));
                data.putExtra("vehicleModelId", String.valueOf(modelId));
                data.putExtra("vehicleSubmodelId", String.valueOf(year.getId()));
                // For example, make Alpha, model Beta and a year named Gamma give "Alpha Beta
                // Gamma". The year's getName is used here, not its toString.
                data.putExtra("vehicleName", makeNameText.getText() + " " + modelNameText.getText() + " " + year.getName());
                // Code 0 has the same value as Activity.RESULT_CANCELED, the code a back press
                // returns. A caller tells a real choice from a back press by whether data carries
                // these extras.
                setResult(0, data);
                finish();
            }
        });
        loadMakes();
    }

    /**
     * Shows the given list and hides the other two with GONE so they take no space. Passing a view
     * that is not one of the three hides all of them.
     */
    private void showStep(ListView step) {
        makeListView.setVisibility(step == makeListView ? View.VISIBLE : View.GONE);
        modelListView.setVisibility(step == modelListView ? View.VISIBLE : View.GONE);
        yearListView.setVisibility(step == yearListView ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends an empty parameter map. On success it replaces makes and builds a fresh name adapter
     * from it, so row positions line up with indexes into makes.
     */
    private void loadMakes() {
        new RestRequest.Builder<VehicleMakeProductVO>()
                .url("https://www.autoparts.example/api/shop/vehicle/listMakes.jhtml").method(2)
                .params(new HashMap<String, Object>()).clazz(VehicleMakeProductVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<VehicleMakeProductVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(VehicleMakeProductVO vo) {
                if (vo.isSuccess() && vo.getData() != null) {
                    // The list is assigned, not copied, so the click handler reads the same list
                    // the names were built from.
                    makes = vo.getData();
                    List<String> names = new ArrayList<>();
                    for (VehicleMakeProductVO.VehicleMakeProduct make : makes) {
                        names.add(make.getName());
                    }
                    makeListView.setAdapter(new ArrayAdapter<>(InquiryVehicleActivity.this, android.R.layout.simple_list_item_1, names));
                    showStep(makeListView);
                } else {
                    // An unsuccessful response leaves the current step and its list as they were.
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }

    /**
     * makeId must be set before this runs, since it is the only parameter sent. The model step is
     * shown only once the response succeeds.
     */
    private void loadModels() {
        Map<String, Object> params = new HashMap<>();
        params.put("makeId", makeId);
        new RestRequest.Builder<VehicleModelProductVO>()
                .url("https://www.autoparts.example/api/shop/vehicle/listModels.jhtml").method(2)
                .params(params).clazz(VehicleModelProductVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<VehicleModelProductVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(VehicleModelProductVO vo) {
                if (vo.isSuccess() && vo.getData() != null) {
                    models = vo.getData();
                    List<String> names = new ArrayList<>();
                    for (VehicleModelProductVO.VehicleModelProduct model : models) {
                        names.add(model.getName());
                    }
                    modelListView.setAdapter(new ArrayAdapter<>(InquiryVehicleActivity.this, android.R.layout.simple_list_item_1, names));
                    showStep(modelListView);
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }

    /**
     * Sends both stored ids, so it must run after a make and a model have been picked.
     */
    private void loadYears() {
        Map<String, Object> params = new HashMap<>();
        params.put("makeId", makeId);
        params.put("modelId", modelId);
        new RestRequest.Builder<VehicleYearVO>()
                .url("https://www.autoparts.example/api/shop/vehicle/listYears.jhtml").method(2)
                .params(params).clazz(VehicleYearVO.class)
                .flag(TAG).setContext(this).build().request(new RestCallback<VehicleYearVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(VehicleYearVO vo) {
                if (vo.isSuccess() && vo.getData() != null) {
                    // The list is cleared and refilled in place because yearAdapter wraps this
                    // very list. Reassigning years would leave the adapter showing the old rows.
                    years.clear();
                    years.addAll(vo.getData());
                    yearAdapter.notifyDataSetChanged();
                    showStep(yearListView);
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }
}
