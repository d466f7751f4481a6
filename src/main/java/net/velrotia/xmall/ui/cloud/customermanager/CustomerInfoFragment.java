/*
 * Shows one customer's basic details, service totals, vehicles and notes, and lets the user phone
 * the customer. onCreate reads userId from the arguments, onCreateView inflates and binds the
 * views, and onViewCreated wires the call button and starts loadData. The success callback of
 * loadData hands the response to setData2View, which formats the plain fields itself and passes
 * vehicles to setupVehcile and notes to setUpNotes. Views exist only between ButterKnife.bind and
 * unbind, so callbacks that may run after onDestroyView check scrollView for null first. Calls go
 * through callPhone, which asks for the call permission when needed and runs again from
 * onRequestPermissionsResult once the permission is granted.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.CallEvent;
import net.velrotia.xmall.service.CallLogReporter;
import net.velrotia.xmall.ui.BaseNetFragment;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.CustomerInfoVO;

/**
 * description: 客户管理->客户信息->基本信息tab
 */
public class CustomerInfoFragment extends BaseNetFragment {
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_user_type)
    TextView tvUserType;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_from)
    TextView tvFrom;//数据来源

    @Bind(R.id.tv_service_times)
    TextView tvServiceTimes;
    @Bind(R.id.tv_service_amount)
    TextView tvServiceAmount;
    @Bind(R.id.tv_service_last_time)
    TextView tvServiceLastTime;
    @Bind(R.id.tv_service_first_time)
    TextView tvServiceFirstTime;

    //编辑备注标签
    @Bind(R.id.btn_notes)
    TextView btnNotes;
    @Bind(R.id.tv_note_empty)
    TextView tvEmptyNote;

    @Bind(R.id.vehicleContainer)
    LinearLayout vehicleLayout;

    @Bind(R.id.btn_call)
    View btnCall;

    @Bind(R.id.spaceView)
    View spaceDivider;

    @Bind(R.id.listview_notes)
    ListView listViewNotes;

    /**
     * Host activity, cast in onCreate; attaching this fragment to any other activity type makes
     * that cast throw ClassCastException.
     */
    CustomerDetailActivity activity;

    /**
     * Owner id from the "userId" argument; it forms part of the request path and is narrowed to
     * int when a call is reported.
     */
    private long userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ((CustomerDetailActivity) getActivity());
        // The arguments must carry a long under "userId"; getLong returns 0 when the key is
        // absent, and this line throws when no arguments were set at all.
        userId = getArguments().getLong("userId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_info, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // length() is the character count of the shown number, so the button does nothing
                // until setData2View has filled tvPhone.
                if ( tvPhone.length() > 0 ) {
                    callPhone( tvPhone.getText().toString() );
                }

            }
        });

        // Loading starts only after all views are bound, because the response callback writes into
        // them.
        loadData();
    }

    /**
     * 加载网络数据
     */
    private void loadData() {

        // The owner id goes into the path, and RequestUtil.buildUrl appends the current shop id as
        // the serviceShopId query parameter.
        String url = String.format("https://www.carservice.example/api/member/owner/%s.jhtml", userId);
        url = RequestUtil.buildUrl(url, "serviceShopId", XmallApplication.instance.getServiceShopId());
        request(url, null, 1, CustomerInfoVO.class, new SimpleRestCallback<CustomerInfoVO>() {
            @Override
            public void onSuccess(CustomerInfoVO data) {
                if (data.isSuccess()) {
                    // The response may arrive after onDestroyView has unbound the views; a null
                    // scrollView marks that state, and the response is then dropped.
                    if (scrollView == null) {
                        return;
                    }
                    setData2View(data.getData());
                } else {
                    // A response flagged as unsuccessful shows its message instead of filling the
                    // views.
                    showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * Fills every section from one response and expects data.getOwner() to be non-null.
     */
    private void setData2View(CustomerInfoVO.DataBean data) {
        CustomerInfoVO.DataBean.OwnerBean customerInfo = data.getOwner();
        tvName.setText(customerInfo.getRealName());
        // Gender code 1 shows the male form of address; every other value, including unknown ones,
        // shows the female form.
        tvGender.setText(customerInfo.getGender() == 1 ? "先生" : "女士");
        //数据不为空时才显示,生日
        if (!TextUtils.isEmpty(customerInfo.getBirthDay())) {
            String birthDay = customerInfo.getBirthDay();
            // Keeps at most the first 10 characters, so a 19-character value of the form
            // yyyy-MM-dd HH:mm:ss becomes its yyyy-MM-dd part; shorter values are shown unchanged.
            birthDay = birthDay.length() >= 10 ? birthDay.substring(0, 10) : birthDay;
            tvBirthday.setText(birthDay);
            tvBirthday.setVisibility(View.VISIBLE);
        } else {
            tvBirthday.setVisibility(View.GONE);
        }



        tvPhone.setText(customerInfo.getMobile());
        tvUserType.setText(convertToText(customerInfo.getOwnerType()));
        tvAddress.setText(customerInfo.getArea());
        tvFrom.setText(convertToText(customerInfo.getSource()));

        //客户服务
        tvServiceTimes.setText(String.format("共服务 %d次", customerInfo.getOrderCount()));
        // Formats the amount with two decimals, so 12.5 appears as ￥12.50.
        tvServiceAmount.setText(String.format("共计 ￥%.2f", customerInfo.getOrderAmount()));
        // Missing or empty order dates fall back to the "暂无" placeholder through getString below.
        tvServiceLastTime.setText(getString(customerInfo.getLastOrderCreateDate(), "暂无"));
        tvServiceFirstTime.setText(getString(customerInfo.getFirstOrderCreateDate(), "暂无"));


        setupVehcile(data.getOwner().getOwnerVehicles());


        //备注标签
        List<CustomerInfoVO.DataBean.OwnerBean.ServiceShopOwnerMemoBean> serviceMemoList = data.getOwner().getServiceShopOwnerMemo();
        if (serviceMemoList == null || serviceMemoList.isEmpty()) {
            tvEmptyNote.setVisibility(View.VISIBLE);
            listViewNotes.setVisibility(View.GONE);
        } else {
            tvEmptyNote.setVisibility(View.GONE);
            listViewNotes.setVisibility(View.VISIBLE);
            setUpNotes(serviceMemoList);
        }
    }

    /**
     * Returns defaultText for null or empty text. It takes two strings, so it does not clash with
     * Fragment.getString(int).
     */
    private String getString(String text, String defaultText){
        return TextUtils.isEmpty(text)? defaultText:text;
    }


    /**
     * Maps owner-type and source codes to display labels. Null or empty input gives an empty
     * string, and an unrecognised code is logged and returned unchanged so that it still shows.
     */
    private String convertToText(String source) {
        if (TextUtils.isEmpty(source)) {
            source = "";
        } else {
            switch (source) {
                //个人用户
                case "personal":
                    source = "个人用户";
                    break;
                case "company":
                    source = "企业用户";
                    break;
                case "shopCreate":
                    source = "自主创建";
                    break;

                case "system":
                    source = "修车人系统";
                    break;
                default:
                    //未识别的类型保留原值
                    Log.e("jlf", "未识别的类型");
                    break;
            }
        }
        return source;
    }

    private void setupVehcile(List<CustomerInfoVO.DataBean.OwnerBean.OwnerVehiclesBean> vehicles) {
        // With no vehicles, the divider and the container keep the state the layout gives them.
        if (vehicles == null || vehicles.isEmpty()) {
            Log.i("jlf", "客户没有添加车辆");
        } else {
            spaceDivider.setVisibility(View.VISIBLE);
            // Clearing first keeps a second call from appending duplicate rows.
            vehicleLayout.removeAllViews();

            for (int i = 0; i < vehicles.size(); i++) {
                View veheicleView = createVeheileItem(vehicles.get(i));
                vehicleLayout.addView(veheicleView);

                // A divider follows every row except the last. Three vehicles give row, line, row,
                // line, row; a single vehicle gets no line.
                if (vehicles.size() > 1 && i < vehicles.size() - 1) {
                    //加分割线
                    vehicleLayout.addView(createDiverLine());
                }
            }
            vehicleLayout.requestLayout();
        }
    }

    private View createDiverLine() {
        View line = new View(getActivity());
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        // The line is 1 pixel high.
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private View createVeheileItem(final CustomerInfoVO.DataBean.OwnerBean.OwnerVehiclesBean vehicle) {
        // Because no parent is passed, the root layout attributes of the item layout are ignored,
        // and the container supplies its default layout params when the view is added.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.layout_customer_info_vehicle_item, null);
        TextView tvName = (TextView) item.findViewById(R.id.tv_vehicle_name);
        TextView tvPlate = (TextView) item.findViewById(R.id.tv_plate_number);
        TextView tvMileage = (TextView) item.findViewById(R.id.tv_last_mileage);
        TextView tvMaintainInfo = (TextView) item.findViewById(R.id.tv_last_service_info);

        tvName.setText(vehicle.getVehicleName());
        // The plate is the prefix followed by the number in upper case.
        tvPlate.setText(vehicle.getVehicleNumberPrefix() + vehicle.getVehicleNumber().toUpperCase());

        // A mileage of 0 is treated as unknown and shows the placeholder instead of "0公里".
        if (vehicle.getLastOrderVehicleMileage() == 0) {
            tvMileage.setText("暂无");
        } else {
            tvMileage.setText(vehicle.getLastOrderVehicleMileage() + "公里");
        }

        // Only a null date shows the placeholder; otherwise the date and the service category are
        // joined by two spaces.
        if (vehicle.getLastOrderCreateDate() == null) {
            tvMaintainInfo.setText("暂无");
        } else {
            tvMaintainInfo.setText(vehicle.getLastOrderCreateDate() + "  " + vehicle.getServiceCategory());
        }

        // Only the vehicle name responds to taps; it opens VehicleDetailActivity with this vehicle
        // bean as the "item" extra.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VehicleDetailActivity.class);
                intent.putExtra("item", vehicle);
                CustomerInfoFragment.this.startActivity(intent);
            }
        });
        return item;
    }

    /**
     * 设置备注列表
     */
    private void setUpNotes(List<CustomerInfoVO.DataBean.OwnerBean.ServiceShopOwnerMemoBean> serviceMemoVOList) {
        // Each memo with a non-empty description becomes one map. The "note" and "date" entries
        // feed the adapter's two text views, while "id" is not among the adapter's keys.
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < serviceMemoVOList.size(); i++) {
            if (!TextUtils.isEmpty(serviceMemoVOList.get(i).getDescription())) {
                Map<String, String> map = new HashMap<>();
                map.put("id", serviceMemoVOList.get(i).getId() + "");
                map.put("note", serviceMemoVOList.get(i).getDescription());
                map.put("date", serviceMemoVOList.get(i).getCreateDate());
                data.add(map);
            }
        }

        // When every memo had an empty description, the empty-note view replaces the list again,
        // reversing the choice setData2View made.
        if (data.isEmpty()) {
            tvEmptyNote.setVisibility(View.VISIBLE);
            listViewNotes.setVisibility(View.GONE);
        } else {
            SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), data, R.layout.item_customer_info_notes, new String[]{"note", "date"}, new int[]{R.id.text_content, R.id.text_date});
            // Setting the adapter lays out the list inside the scroll view, and this listener
            // returns the scroll view to the top after each layout pass. It is never removed, so
            // it also runs on every later layout of the tree.
            listViewNotes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.scrollTo(0, 0);
                }
            });
            listViewNotes.setAdapter(simpleAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null, which the null checks on scrollView rely on.
        ButterKnife.unbind(this);
    }

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_PHONE = 1;

    public void callPhone(String phoneNumber) {

        // Without CALL_PHONE the number is not dialled here. The answer to the request arrives in
        // onRequestPermissionsResult, which calls this method again.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
            //电话日誌
            CallLogReporter.getInstance().onCallEvent(CallEvent.createOwnerEvent((int)userId, phoneNumber, tvName.getText().toString()));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PHONE) {
            // Only one permission is requested, so a single granted result is required; a denial
            // does nothing.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意权限
                callPhone(tvPhone.getText().toString());

            }
        }
    }

    @Override
    public void showLoading() {
        // Hides the content while loading; unlike dismissLoading, it assumes the views are still
        // bound.
        scrollView.setVisibility(View.GONE);
        progressBar.show();
    }

    @Override
    public void dismissLoading() {
        // Loading may end after the views were unbound, and then nothing is touched.
        if ( scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
            progressBar.hide();
        }
    }
}
