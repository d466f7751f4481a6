/*
 * Shows one vehicle's details. onCreate binds the views and reads the vehicle passed as the
 * Serializable "item" extra, and loadData fetches the full record by id. A successful response
 * goes to setData2View, which fills the six TextViews. DefaultRestCallback handles the progress
 * dialog and failure toasts.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.CustomerInfoVO;
import net.velrotia.xmall.vo.VehicleDetailVO;

public class VehicleDetailActivity extends BaseNetActivity {
    @Bind(R.id.tv_chepaihao)
    TextView tvChepaihao;
    @Bind(R.id.tv_chexing)
    TextView tvChexing;
    @Bind(R.id.tv_vin_num)
    TextView tvVinNum;
    @Bind(R.id.tv_engine_num)
    TextView tvEngineNum;
    @Bind(R.id.tv_xingshilicheng)
    TextView tvXingshilicheng;
    @Bind(R.id.tv_gouche_shijian)
    TextView tvGoucheShijian;

    CustomerInfoVO.DataBean.OwnerBean.OwnerVehiclesBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vehicle_detail);
        ButterKnife.bind(this);

        setTitle("车辆详情");

        item = (CustomerInfoVO.DataBean.OwnerBean.OwnerVehiclesBean) getIntent().getSerializableExtra("item");
        // A missing item or an id of 0 or less sends no request and leaves the layout's default
        // texts.
        if (item != null && item.getId() > 0) {
            loadData(item.getId());
        }
    }

    void loadData(int vehicleId) {
        // %s writes the int in decimal. For example, id 42 becomes the path segment "42.jhtml".
        String url = RequestUtil.buildUrl(String.format("https://www.mall.example/api/member/vehicle/%s.jhtml", vehicleId));
        request(url, null, 1, VehicleDetailVO.class, new DefaultRestCallback<VehicleDetailVO>() {
            @Override
            public void onSuccess(VehicleDetailVO object) {
                if (object.isSuccess()) {
                    setData2View(object.getData());
                } else {
                    showToast(object.getMsg());
                }
            }
        });
    }

    void setData2View(VehicleDetailVO.DataBean data) {
        // The plate text is the prefix followed by the upper-cased number. For example, "X" and
        // "ab123" give "XAB123". A null number throws NullPointerException.
        tvChepaihao.setText(data.getVehicleNumberPrefix() + data.getVehicleNumber().toUpperCase());
        tvChexing.setText(data.getVehicleName());
        tvVinNum.setText(data.getVin());
        tvEngineNum.setText(data.getEngineNumber());
        // The unit "公里" is appended directly after the mileage value.
        tvXingshilicheng.setText(data.getVehicleMileage() + "公里");
        tvGoucheShijian.setText(data.getBuyDate());
    }
}
