/*
 * Lets the user pick one employee of a service shop. onCreate reads id and serviceShopId from the
 * launching intent, builds the adapter, and then requests the shop's users. A successful reply
 * replaces the list contents and refreshes the adapter. The row whose employee id matches the
 * passed id shows a selection image. Tapping any row returns that employee under "employee" with
 * RESULT_OK and closes the screen.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.CommonAdapter2;
import net.velrotia.xmall.view.CommonListView;
import net.velrotia.xmall.view.ViewHolder;
import net.velrotia.xmall.vo.CloudEmployeeVO;

public class EmployeeListActivity extends BaseActivity {
    private static final String TAG = EmployeeListActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.titleTV)
    TextView titleTV;
    @Bind(R.id.snTV)
    TextView snTV;
    @Bind(R.id.msgImg)
    ImageView msgImg;
    @Bind(R.id.msgRL)
    RelativeLayout msgRL;
    @Bind(R.id.moreBtn)
    ImageButton moreBtn;
    @Bind(R.id.titleLayout)
    LinearLayout titleLayout;
    @Bind(R.id.lv_employee)
    CommonListView lvEmployee;
    @Bind(R.id.activity_employee_list)
    LinearLayout activityEmployeeList;
    /**
     * Backing list shared with employeeAdapter; setData2Views fills it in place rather than
     * replacing it.
     */
    private List<CloudEmployeeVO.DataEntity> employeeList = new ArrayList<>();
    private CommonAdapter2<CloudEmployeeVO.DataEntity> employeeAdapter;
    /**
     * Id of the currently chosen employee from the intent, or 0 when the extra is absent. It is
     * only used to mark the matching row.
     */
    private int id = 0;
    private String serviceShopId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        ButterKnife.bind(this);

        // The order matters. Parameters come first because convert reads id. initViews must run
        // before loadData because setData2Views notifies employeeAdapter, which initViews creates.
        getParams_2();
        initViews();
        loadData();
    }

    private void getParams_2() {
        id = getIntent().getIntExtra("id", 0);
        serviceShopId = getIntent().getStringExtra("serviceShopId");
    }
    private void loadData(){
        // serviceShopId is concatenated as is; if the extra is missing, Java string concatenation
        // inserts the text "null".
        String string = "https://www.shop.example/api/member/user.jhtml?serviceShopId=" + serviceShopId;
        RestRequest request = new RestRequest.Builder<CloudEmployeeVO>()
                .url(string)
                .method(1)
                .clazz(CloudEmployeeVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<CloudEmployeeVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CloudEmployeeVO cloudEmployeeVO) {
                // When isSuccess is false, only the server message is shown and the list keeps its
                // current contents; a network failure likewise only shows a toast.
                if (cloudEmployeeVO.isSuccess()) {
                    setData2Views(cloudEmployeeVO.getData());
                } else {
                    Toast.makeText(EmployeeListActivity.this, cloudEmployeeVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(EmployeeListActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }

            @Override
            public void onFinish(Object... data) {
            }
        });
    }

    /**
     * Clearing and then adding replaces the whole list with the reply; there is no paging here.
     */
    private void setData2Views(List<CloudEmployeeVO.DataEntity> results){
        employeeList.clear();
        employeeList.addAll(results);
        employeeAdapter.notifyDataSetChanged();
    }
    private void initViews() {
        initBackBtn();
        titleTV.setText("选择施工人");
        employeeAdapter = new CommonAdapter2<CloudEmployeeVO.DataEntity>(this, employeeList, R.layout.item_cloud_employee) {
            @Override
            public void convert(ViewHolder holder, CloudEmployeeVO.DataEntity data) {
                holder.setText2(R.id.tv_name, data.getName());
                holder.setText2(R.id.tv_role, data.getUserTypeName());
                // Each row sets iv_select visibility both ways, so the mark never depends on the
                // row's previous state.
                if (id == data.getId()) {
                    holder.setVisible(R.id.iv_select, true);
                } else {
                    holder.setVisible(R.id.iv_select, false);
                }
            }
        };
        lvEmployee.setAdapter(employeeAdapter);
        lvEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter at the tapped position and is put into the
                // result intent as an extra.
                CloudEmployeeVO.DataEntity data = (CloudEmployeeVO.DataEntity) parent.getItemAtPosition(position);

                Intent intent = new Intent();
                intent.putExtra("employee", data);
                // The caller receives the chosen employee in its onActivityResult under the
                // "employee" key.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
