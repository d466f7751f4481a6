/*
 * Requests the logistics firms for the receiver id passed in and returns the tapped firm to the
 * caller. The firms are kept in companies, and their names in a parallel names list that the
 * adapter wraps. Both lists are cleared and refilled together on each response, so a row position
 * indexes the same firm in both. An empty result shows the no-data text.
 */
package net.velrotia.xmall.ui.mall;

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
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.BaseVO;

/**
 * Picks the logistics firm that delivers an order to a receiver. Started for a result with
 * "receiverId"; lists the firms that deliver to that address, and a tap answers result code 500
 * with "logisticId" and "logisticName".
 */
public class SettlementLogisticsActivity extends BaseNetActivity {
    private static final String TAG = SettlementLogisticsActivity.class.getSimpleName();
    /**
     * This is returned as the result code instead of Activity.RESULT_OK, so a caller must match on
     * this constant.
     */
    public static final int RESULT_LOGISTIC = 500;

    private List<LogisticsCompanyVO.Company> companies = new ArrayList<LogisticsCompanyVO.Company>();
    /**
     * This list runs parallel to companies: entry i is the name of companies entry i, and the
     * adapter shows this list.
     */
    private List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_logistics);
        initBackBtn();

        noDataText = (TextView) findViewById(R.id.noDataText);
        ListView listView = (ListView) findViewById(R.id.logisticsListView);
        // Rows use a shared item layout, and each name goes into its saleFieldText view.
        adapter = new ArrayAdapter<String>(this, R.layout.item_sale_field, R.id.saleFieldText, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogisticsCompanyVO.Company company = companies.get(position);
                Intent result = new Intent();
                // The long id goes back as its decimal string, for example 42 becomes "42".
                result.putExtra("logisticId", String.valueOf(company.getId()));
                result.putExtra("logisticName", company.getName());
                setResult(RESULT_LOGISTIC, result);
                finish();
            }
        });

        // The receiver id is passed on as given, including null when the extra is missing.
        loadData(getIntent().getStringExtra("receiverId"));
    }

    private void loadData(String receiverId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("receiverId", receiverId);
        request("https://www.mall.example/api/members/receivers/logistics.jhtml", params, 2, LogisticsCompanyVO.class, new RestCallback<LogisticsCompanyVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LogisticsCompanyVO vo) {
                // Both lists are cleared before success is checked, so an unsuccessful body
                // empties the list and shows the no-data text rather than keeping old firms.
                companies.clear();
                names.clear();
                if (vo.isSuccess()) {
                    if (vo.getData() != null) {
                        companies.addAll(vo.getData());
                        for (LogisticsCompanyVO.Company company : companies) {
                            names.add(company.getName());
                        }
                    }
                } else {
                    showToast(vo.getMsg());
                }
                // This runs after every onSuccess, even for an unsuccessful body, so the list and
                // the empty-state view always match the two lists.
                adapter.notifyDataSetChanged();
                noDataText.setVisibility(companies.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure leaves both lists and the empty-state view as they were.
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }

    /** The firms delivering to a receiver. */
    public static class LogisticsCompanyVO extends BaseVO {
        /**
         * This is null when the response has no data field, and onSuccess checks for that before
         * copying.
         */
        private List<Company> data;

        public List<Company> getData() {
            return data;
        }

        public void setData(List<Company> data) {
            this.data = data;
        }

        public static class Company {
            /**
             * The id stays a long here and becomes a string only when it is returned.
             */
            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
