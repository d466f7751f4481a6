/*
 * Shows one service order's details: a six-step progress bar plus text for the order number,
 * status, vehicle, customer, source, dates and money totals. onCreateView inflates the layout and
 * binds the view fields with ButterKnife. initViews then registers the fragment with its host
 * activity and groups the six step image and label pairs into viewList. When order data arrives
 * through onCloudOrderDetailFragmentDataFinish, the status code decides how many steps turn green,
 * and the other fields are copied into the text views. onDestroyView unbinds the fields again.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.CloudOrderView;
import net.velrotia.xmall.vo.CloudOrderDetailVO;

public class CloudOrderDetailFragment extends Fragment implements ICloudOrderDetailFragmentInterface {

    /**
     * Six progress steps, numbered 1 to 6; each ivN and tvN pair becomes entry N-1 of viewList in
     * initViews.
     */
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.rl3)
    RelativeLayout rl3;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.iv5)
    ImageView iv5;
    @Bind(R.id.rl5)
    RelativeLayout rl5;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.iv6)
    ImageView iv6;
    @Bind(R.id.rl6)
    RelativeLayout rl6;
    @Bind(R.id.tv6)
    TextView tv6;

    /**
     * Order detail text views, written only by onCloudOrderDetailFragmentDataFinish.
     */
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_customer_name)
    TextView tvCustomerName;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.tv_receive_car_time)
    TextView tvReceiveCarTime;
    @Bind(R.id.tv_hand_up_time)
    TextView tvHandUpTime;
    @Bind(R.id.tv_gongshifei)
    TextView tvGongshifei;
    @Bind(R.id.tv_part_total)
    TextView tvPartTotal;
    @Bind(R.id.tv_reduce)
    TextView tvReduce;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_service_category)
    TextView tvServiceCategory;

    private View rootView;
    private static final String TAG = CloudOrderDetailFragment.class.getSimpleName();


    /**
     * Step slots in display order; index i turns green when i is below the position passed to
     * setOrderStatusViews.
     */
    private List<CloudOrderView> viewList;

    private String[] statusStr = new String[]{

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_cloud_order_detail,container,false);
        // Binding must come before initViews, which reads iv1 to iv6 and tv1 to tv6; wrapping them
        // earlier would store nulls.
        ButterKnife.bind(this,rootView);
        initViews();
        return rootView;
    }

    /**
     * Casting getActivity() assumes the fragment is hosted by CloudOrderDetailActivity; any other
     * host throws ClassCastException. Registering this fragment gives that activity a way to hand
     * order data to onCloudOrderDetailFragmentDataFinish.
     */
    private void initViews() {
        ((CloudOrderDetailActivity)getActivity()).setCloudOrderDetailFragmentInterface(this);
        viewList = new ArrayList<CloudOrderView>();
        viewList.add(new CloudOrderView(iv1,tv1));
        viewList.add(new CloudOrderView(iv2,tv2));
        viewList.add(new CloudOrderView(iv3,tv3));
        viewList.add(new CloudOrderView(iv4,tv4));
        viewList.add(new CloudOrderView(iv5,tv5));
        viewList.add(new CloudOrderView(iv6,tv6));
    }

    /**
     * Everything runs inside one try block. The first failure, such as null data, a null status
     * code, a colour string that Color.parseColor rejects, or a non-numeric amount in
     * Double.valueOf, prints the stack trace. All later view updates are then skipped, and earlier
     * ones stay in place.
     */
    @Override
    public void onCloudOrderDetailFragmentDataFinish(CloudOrderDetailVO cloudOrderDetailVO) {
        try {

            CloudOrderDetailVO.DataEntity.OrderDetailEntity orderDetailEntity = cloudOrderDetailVO.getData().getOrderDetail();
            String status = orderDetailEntity.getServiceStatusCode();
            // Status codes map to the number of green steps: recepted 1, waitConfirm 2, repairing,
            // ownerlocked or confirmed 4, balanced 5, completed 6; any other code falls back to 1.
            if(orderDetailEntity.getServiceStatusCode().equals("recepted")){
                setOrderStatusViews(1);
            }else if(orderDetailEntity.getServiceStatusCode().equals("waitConfirm")){
                setOrderStatusViews(2);
            }else if(status.equals("repairing") || status.equals("ownerlocked") || status.equals("confirmed")){
                setOrderStatusViews(4);
            }else if(status.equals("balanced")){
                setOrderStatusViews(5);
            }else if(status.equals("completed")){
                setOrderStatusViews(6);
            }else{
                setOrderStatusViews(1);
            }

            // Puts a fixed label in front of the order number.
            tvSn.setText("订单号："+orderDetailEntity.getSn());
            tvStatus.setText(orderDetailEntity.getServiceStatusName());
            // The colour string comes from the order; parseColor throws IllegalArgumentException
            // for a string it cannot read, which ends the update here.
            tvStatus.setTextColor(Color.parseColor(orderDetailEntity.getServiceShopListColor()));
            tvTitle.setText(orderDetailEntity.getVehicleName());
            // An empty or null category uses GONE, so the view is hidden and takes no layout
            // space.
            if(TextUtils.isEmpty(orderDetailEntity.getServiceCategory())){
                tvServiceCategory.setVisibility(View.GONE);
            }else{
                tvServiceCategory.setText(orderDetailEntity.getServiceCategory());
                tvServiceCategory.setVisibility(View.VISIBLE);
            }
            tvCustomerName.setText(orderDetailEntity.getOwnerName());
            tvFrom.setText(orderDetailEntity.getSourceTypeName());
            tvReceiveCarTime.setText(orderDetailEntity.getReceptionDate());
            tvHandUpTime.setText(orderDetailEntity.getExpectReturnDate());
            // An empty or null amount shows as zero. Otherwise the text is parsed and shown with
            // two decimals, so "85.5" becomes "￥ 85.50". The same pattern repeats for the part
            // total and the total.
            if(TextUtils.isEmpty(orderDetailEntity.getWorkingTotal())){
                tvGongshifei.setText("￥ 0.00");
            }else if(!TextUtils.isEmpty(orderDetailEntity.getWorkingTotal())){
                tvGongshifei.setText("￥ "+String.format("%.2f", Double.valueOf(orderDetailEntity.getWorkingTotal())));
            }
            if(TextUtils.isEmpty(orderDetailEntity.getPartTotal())){
                tvPartTotal.setText("￥ 0.00");
            }else if(!TextUtils.isEmpty(orderDetailEntity.getPartTotal())){
                tvPartTotal.setText("￥ "+String.format("%.2f", Double.valueOf(orderDetailEntity.getPartTotal())));
            }
            if(TextUtils.isEmpty(orderDetailEntity.getTotalPrice())){
                tvTotal.setText("￥ 0.00");
            }else if(!TextUtils.isEmpty(orderDetailEntity.getTotalPrice())){
                tvTotal.setText("￥ "+String.format("%.2f", Double.valueOf(orderDetailEntity.getTotalPrice())));
            }

            // The reduction is dueCharge minus totalPrice, with no empty check. For example, due
            // 120 and total 100.5 give "￥ 19.50", and a due charge below the total gives a
            // negative amount. An empty or null value in either makes Double.valueOf throw, which
            // the catch below handles.
            tvReduce.setText("￥ "+String.format("%.2f",Double.valueOf(orderDetailEntity.getDueCharge()) - Double.valueOf(orderDetailEntity.getTotalPrice())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position is the count of completed steps. Indices below it get the green image and col1
     * colour; the rest get grey and col3. With position 4, steps 1 to 4 turn green and steps 5 and
     * 6 grey; any value of 6 or more greens all six, and 0 or less greys all.
     */
    private void setOrderStatusViews(int position) {

        for (int i = 0; i < viewList.size(); i++) {
            CloudOrderView view = viewList.get(i);
            if(i<position){
                view.getImageView().setImageResource(R.drawable.img_cloud_step_green);
                view.getTextView().setTextColor(getResources().getColor(R.color.col1));
            }else{
                view.getImageView().setImageResource(R.drawable.img_cloud_step_grey);
                view.getTextView().setTextColor(getResources().getColor(R.color.col3));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound view field; viewList is not cleared here and is
        // replaced when initViews runs again.
        ButterKnife.unbind(this);
    }
}
