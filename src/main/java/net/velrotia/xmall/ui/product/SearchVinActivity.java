/*
 * Lets the user enter a vehicle identification number, saves it to search history and asks the
 * server which vehicles it decodes to. The click handler normalises and length-checks the input
 * before searchVin sends it. searchVin stores the key in the vin field, which openProducts reads
 * later, so a search must run before any product list opens. The reply goes to showVehicles, which
 * opens the list at once for one match or through a picker for several.
 */
package net.velrotia.xmall.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.db.query.SearchKeyHelper;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.SearchVinsResultDetailVO;

/**
 * 车架号查询 (the home's VIN entry): the user types a 17-character VIN; the vehicles it decodes to
 * are looked up, and the product list opens for the one vehicle (or the one picked), filtered to
 * parts that fit it, as SearchActivity does for a VIN search.
 */
public class SearchVinActivity extends BaseActivity {
    private static final String TAG = SearchVinActivity.class.getSimpleName();
    /**
     * One string serves as the history type passed to SearchKeyHelper and as the searchType extra
     * for the product list.
     */
    private static final String VIN_STR = "vin";

    private EditText vinEdit;
    private Button searchBtn;
    private String vin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_vin);
        initBackBtn();
        vinEdit = (EditText) findViewById(R.id.vinEdit);
        searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming and upper-casing first means input with stray spaces or lower-case
                // letters is counted, saved and sent in one form; 17 characters plus two spaces
                // still pass.
                String key = vinEdit.getText().toString().trim().toUpperCase();
                // Only the length is checked, not which characters are used; any other length
                // shows a toast and sends nothing.
                if (key.length() != 17) {
                    Toast.makeText(SearchVinActivity.this, "请输入17位车架号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // History is written before the request, so the key is kept even when the lookup
                // fails.
                SearchKeyHelper.saveOrUpdate(key, VIN_STR);
                searchVin(key);
            }
        });
    }

    private void searchVin(String key) {
        // Kept for openProducts, which puts it in the list's GoodsListParcelable; each new search
        // overwrites it.
        vin = key;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vin", key);
        new RestRequest.Builder<SearchVinsResultDetailVO>()
                .url("https://www.shop.example/api/shop/vehicle/carInfosByVin.jhtml")
                .method(2)
                .params(params)
                .clazz(SearchVinsResultDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<SearchVinsResultDetailVO>() {
                    @Override
                    public void onStart() {
                        // Disabled here and re-enabled in onFinish, so a second tap cannot start a
                        // parallel lookup while one is pending.
                        searchBtn.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(SearchVinsResultDetailVO data) {
                        // A reply can arrive and still report failure; the server's own message is
                        // then shown instead of vehicles.
                        if (data.isSuccess()) {
                            showVehicles(data.getData());
                        } else {
                            Toast.makeText(SearchVinActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(SearchVinActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        searchBtn.setEnabled(true);
                    }
                });
    }

    private void showVehicles(final List<SearchVinsResultDetailVO.SearchVinResultDetailData> datas) {
        // A null list and an empty one are treated alike: a toast and nothing opens.
        if (datas == null || datas.isEmpty()) {
            Toast.makeText(this, "未查询到该车架号对应的车型", Toast.LENGTH_SHORT).show();
            return;
        }
        // With exactly one match the picker is skipped.
        if (datas.size() == 1) {
            openProducts(datas.get(0));
            return;
        }
        // Names are filled in the same order as datas, so the picked index which maps straight
        // back to datas.get(which).
        String[] names = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            names[i] = datas.get(i).getName();
        }
        new MaterialDialog.Builder(this)
                .title("请选择车型")
                .items(names)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        openProducts(datas.get(which));
                    }
                })
                .show();
    }

    private void openProducts(SearchVinsResultDetailVO.SearchVinResultDetailData data) {
        // The five ids are joined with hyphens in a fixed order (make, model, sub-model, engine,
        // transmission); ids 3, 41, 7, 12 and 2 give "3-41-7-12-2".
        String fitVehicle = data.getMakeId() + "-" + data.getModelId() + "-" + data.getSubModelId() + "-" + data.getEngineId() + "-" + data.getTransId();
        Intent intent = new Intent(this, MerchandiseListActivity.class);
        // Only the fourth constructor argument, the searched VIN, is set; the other three are
        // null.
        intent.putExtra("goodsList", new GoodsListParcelable(null, null, null, vin));
        intent.putExtra("searchType", VIN_STR);
        intent.putExtra("fitVehicle", fitVehicle);
        startActivity(intent);
    }
}
