/*
 * Shows the customer, vehicle and reception-photo part of a cloud service order. The host
 * CloudOrderDetailActivity pushes the loaded order in through
 * onCloudCustomerAndVehicleFragmentDataFinish. The fragment registers itself with that activity
 * during onCreateView, so the activity must be of that type and should only deliver data once the
 * views are bound. The photo URLs fill a grid through a shared list. The two phone icons read the
 * displayed number back and open the dialer after a permission check.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.util.IPermissionHelper;
import net.velrotia.xmall.util.PermissionHelper;
import net.velrotia.xmall.view.CommonAdapter2;
import net.velrotia.xmall.view.CommonGridView;
import net.velrotia.xmall.view.ViewHolder;
import net.velrotia.xmall.vo.CloudOrderDetailVO;

public class CloudCustomerAndVehicleFragment extends Fragment implements ICloudCustomerAndVehicleFragmentInterface {

    @Bind(R.id.tv_car_number)
    TextView tvCarNumber;
    @Bind(R.id.tv_car_name)
    TextView tvCarName;
    @Bind(R.id.tv_vin)
    TextView tvVin;
    @Bind(R.id.tv_customer_name)
    TextView tvCustomerName;
    @Bind(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @Bind(R.id.tv_hand_up_person)
    TextView tvHandUpPerson;
    @Bind(R.id.tv_hand_up_person_phone)
    TextView tvHandUpPersonPhone;
    @Bind(R.id.tv_miles)
    TextView tvMiles;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.gv_photo)
    CommonGridView gvPhoto;
    @Bind(R.id.tv_exception_time)
    TextView tvExceptionTime;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.iv_customer_phone)
    ImageView ivCustomerPhone;
    @Bind(R.id.iv_sender_phone)
    ImageView ivSenderPhone;

    private CommonAdapter2<String> photoAdapter;
    /**
     * Backs photoAdapter by reference, so it is cleared and refilled in place instead of being
     * replaced.
     */
    private List<String> photoList = new ArrayList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cloud_customer_and_vehicle, container, false);
        ButterKnife.bind(this, rootView);
        // Must follow ButterKnife.bind, because initViews uses the bound gvPhoto and the activity
        // may push data as soon as it is registered.
        initViews();
        return rootView;
    }

    private void initViews() {
        ((CloudOrderDetailActivity)getActivity()).setCloudCustomerAndVehicleFragmentInterface(this);
        photoAdapter = new CommonAdapter2<String>(getActivity(), photoList, R.layout.item_cloud_photo) {
            @Override
            public void convert(ViewHolder helper, String item) {
                imageLoader.displayImage(item, (ImageView) helper.getView(R.id.iv), XmallApplication.defaultOptions, null);
                // Hides the delete button, so the grid is display-only.
                helper.setVisible(R.id.iv_delete, false);
            }
        };
        gvPhoto.setAdapter(photoAdapter);
    }

    @Override
    public void onCloudCustomerAndVehicleFragmentDataFinish(CloudOrderDetailVO cloudOrderDetailVO) {
        // A null order is ignored, and the previous contents stay on screen.
        if (cloudOrderDetailVO != null) {
            CloudOrderDetailVO.DataEntity.OrderDetailEntity orderDetailEntity = cloudOrderDetailVO.getData().getOrderDetail();
            tvCarNumber.setText(orderDetailEntity.getVehicleNumber());
            tvCarName.setText(orderDetailEntity.getVehicleName());
            if (TextUtils.isEmpty(orderDetailEntity.getVin())) {
                // An empty or null VIN shows a fixed placeholder instead of a blank field.
                tvVin.setText("无");
            } else {
                tvVin.setText(orderDetailEntity.getVin());
            }
            tvCustomerName.setText(orderDetailEntity.getOwnerName());
            tvCustomerPhone.setText(orderDetailEntity.getOwnerMobile());
            tvHandUpPerson.setText(orderDetailEntity.getBringer());
            tvHandUpPersonPhone.setText(orderDetailEntity.getBringerPhone());
            tvMiles.setText(orderDetailEntity.getVehicleMileage() + "公里");
            tvRemark.setText(orderDetailEntity.getDescription());
            tvExceptionTime.setText(orderDetailEntity.getExpectReturnDate());
            // Clearing first means a second delivery replaces the photos instead of appending to
            // them.
            photoList.clear();
            // A null or empty image list hides the grid. Otherwise the grid is shown and refreshed
            // with the new URLs.
            if (cloudOrderDetailVO.getData().getOrderDetail().getReceptionImagesJson() == null || cloudOrderDetailVO.getData().getOrderDetail().getReceptionImagesJson().size() == 0) {
                gvPhoto.setVisibility(View.GONE);
            } else {
                gvPhoto.setVisibility(View.VISIBLE);
                photoList.addAll(cloudOrderDetailVO.getData().getOrderDetail().getReceptionImagesJson());
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.iv_customer_phone)
    public void doCallCustomerPhone() {
        // The number is read from the displayed text and trimmed, so an empty or blank field makes
        // the tap do nothing.
        final String phone = tvCustomerPhone.getText().toString().toString().trim();
        if (!TextUtils.isEmpty(phone))
            PermissionHelper.getInstance().doCall(getActivity(), new IPermissionHelper() {
                @Override
                public void onPermissionSuccess() {
                    // ACTION_DIAL opens the dialer with the number filled in. The user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }

                @Override
                public void onPermissionDenied(String errorMessage) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
    }

    @OnClick(R.id.iv_sender_phone)
    public void doCallSender() {
        // Same flow as doCallCustomerPhone, using the person's phone field.
        final String phone = tvHandUpPersonPhone.getText().toString().toString().trim();
        if (!TextUtils.isEmpty(phone))
        PermissionHelper.getInstance().doCall(getActivity(), new IPermissionHelper() {
            @Override
            public void onPermissionSuccess() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onPermissionDenied(String errorMessage) {
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so that none are kept after the layout is destroyed.
        ButterKnife.unbind(this);
    }
}
