/*
 * Lists the employees of the current service shop and opens screens to add one or view one.
 * loadData fetches the list into data, which EmployeeListAdapter reads directly, so the adapter
 * must be notified after each refill. The add screen and the detail screen are both started with
 * request code 1, and a RESULT_OK from either triggers a reload.
 */
package net.velrotia.xmall.ui.cloud.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.EmployeeListVO;

public class EmployeeManagerActivity extends BaseNetActivity {
    @Bind(R.id.right_btn)
    TextView rightBtn;
    @Bind(R.id.employee_listview)
    ListView employeeListview;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    /**
     * Filled in place rather than reassigned, because the adapter and the item click both read
     * this same list.
     */
    List<EmployeeListVO.DataBean> data = new ArrayList<>();
    EmployeeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_manager);
        ButterKnife.bind(this);

        initialize();
        loadData();
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views.
     */
    private void initialize() {
        setTitle("员工管理");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("新增");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(EmployeeManagerActivity.this, AddEditEmployeeActivity.class);
                startActivityForResult(i, 1);
            }
        });
        adapter = new EmployeeListAdapter();
        employeeListview.setAdapter(adapter);
        employeeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(EmployeeManagerActivity.this, EmployeeDetailActivity.class);
                // Adapter rows match list positions one to one, so position indexes data directly;
                // the detail screen reads this value as its "id" extra.
                i.putExtra("id", data.get(position).getId());
                startActivityForResult(i, 1);
            }
        });
    }

    private void loadData() {
        // The list is limited to the service shop id held by the application instance, sent as a
        // query parameter.
        request(RequestUtil.buildUrl("https://www.mall.example/api/member/user.jhtml", "serviceShopId", XmallApplication.instance.getServiceShopId()), null, 1, EmployeeListVO.class, new DefaultRestCallback<EmployeeListVO>() {
            @Override
            public void onSuccess(EmployeeListVO employeeListVO) {
                if (employeeListVO.isSuccess()) {
                    // Cleared only on a successful response, so a failure leaves the previous list
                    // showing.
                    data.clear();
                    data.addAll(employeeListVO.getData());
                    adapter.notifyDataSetChanged();
                    // With zero employees the tip shows and the list hides; with one or more it is
                    // the other way round.
                    tvTip.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                    employeeListview.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    showToast(employeeListVO.getMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    class EmployeeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position; the employee id is taken from data instead.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Builds a fresh row on each call, then fills it from data at the same position.
            View v = LayoutInflater.from(EmployeeManagerActivity.this).inflate(R.layout.item_employee_list, viewGroup, false);
            TextView tvName = (TextView) v.findViewById(R.id.tv_name);
            TextView tvWork = (TextView) v.findViewById(R.id.tv_gangwei);
            // A non-empty chain shop name is appended in full-width parentheses, e.g. name A with
            // shop B shows "A（B）".
            if (!TextUtils.isEmpty(data.get(position).getChainShopName())) {
                tvName.setText(data.get(position).getName() + "（" + data.get(position).getChainShopName() + "）");
            } else {

                tvName.setText(data.get(position).getName());
            }
            tvWork.setText(data.get(position).getUserTypeName());
            return v;
        }
    }
}
