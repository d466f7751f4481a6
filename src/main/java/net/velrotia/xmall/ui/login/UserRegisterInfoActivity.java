/*
 * Collects a repair shop's registration details and forwards them to the photo step. The intent
 * supplies the selectable service types plus phone and invitation values. The form adds shop name,
 * legal representative's name, gender, an area picked from a popup, a street address that a
 * one-shot location fix can fill, an optional referrer number and a note. The area popup walks a
 * level-by-level list: each tap on a non-leaf row asks the area service for its children, and
 * updateData swaps them in and moves the highlighted tab. A tap on a leaf row sets areaId and
 * closes the popup.
 */
package net.velrotia.xmall.ui.login;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.RegisterServiceAdapter;
import net.velrotia.xmall.adapter.SendAddressCityAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.AreaVO;
import net.velrotia.xmall.vo.ServiceTypeVO;
import net.velrotia.xmall.vo.VerifyCheckVO;

/**
 * Description:用户注册选择经营范围
 */
public class UserRegisterInfoActivity extends BaseActivity {

    private static final String TAG = UserRegisterInfoActivity.class.getSimpleName();
    private NoScrollGridView gridList;
    private LinearLayout locationLayout;
    private EditText locationText;
    private Button nextBtn;
    private ProgressDialog dialog;
    private List<ServiceTypeVO> serviceList;
    /**
     * High-accuracy mode is applied to the shared location client in initLocation.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private RegisterServiceAdapter registerServiceAdapter;
    private LocationClient mLocationClient;
    private LinearLayout nullLayout;
    private LayoutInflater layoutInflater;
    private View viewPopAddress;
    private PopupWindow popupWindowAddress;
    /**
     * Owned by this activity and handed once to sendAddressCityAdapter. updateData clears and
     * refills it in place, so the adapter keeps seeing the same list object.
     */
    private List<AreaVO.AreaDetail> mList;
    private ListView addressList;
    private boolean hasNext = true;
    /**
     * Counts area responses received since the popup was last opened. Values 0 to 3 select which
     * tab updateData highlights. Later responses still increment it but highlight nothing.
     */
    private int addressTime = 0;
    /**
     * Parent code sent as cityCode. -1 requests the top level and is reset to -1 each time the
     * popup opens.
     */
    private int addressId = -1;
    private SendAddressCityAdapter sendAddressCityAdapter;
    /**
     * Stays 0 until a leaf row is tapped, and checkData treats 0 as no address chosen.
     */
    private int areaId = 0;
    private TextView closeShowText;
    private InputMethodManager inputMethodManager;
    private int screenHeight;
    private TextView areaNameText;
    /**
     * Built by plain concatenation of the chosen names with no separator. For example, picking
     * rows named P, C and then leaf D yields "PCD".
     */
    private String areaName = "";
    private EditText noteText;
    private EditText shopNameText;
    private String userName;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText cardNumText;
    private String phone;
    private String invitation;
    private EditText recommendText;
    private LinearLayout areaSelectLayout;
    private TextView provinceText;
    private TextView cityText;
    private TextView areaText;
    private TextView streetText;
    private View provinceLineGrey;
    private View provinceLineRed;
    private View cityLineGrey;
    private View cityLineRed;
    private View areaLineGrey;
    private View areaLineRed;
    private View streetLineGrey;
    private View streetLineRed;
    private RelativeLayout acLoding;
    private EditText userNameText;
    /**
     * Null until the first onStart. Creating it only once keeps a single registration for
     * onDestroy to undo.
     */
    private UserRegisterInfoBroadcastReciever userRegisterInfoReceiver;
    private MyLocationListener myLocationListener;
    /**
     * Name of the non-leaf row whose next level is loading; added to areaName once that level
     * arrives.
     */
    private String pendingAreaName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_info);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // The launching intent must carry a VerifyCheckVO under "serviceList". Its list backs the
        // service grid, and checkData later reads the check flags that the grid sets on those same
        // objects.
        VerifyCheckVO verifyCheckVO = (VerifyCheckVO) getIntent().getSerializableExtra("serviceList");
        serviceList = verifyCheckVO.getData();
        phone = getIntent().getStringExtra("phone");
        invitation = getIntent().getStringExtra("invitation");

        // The location client is shared through the application object. This screen only adds its
        // own listener, and onDestroy removes it again.
        mLocationClient = ((XmallApplication) getApplication()).locationClient;
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initLocation();
        gridList = (NoScrollGridView) findViewById(R.id.gridList);
        registerServiceAdapter = new RegisterServiceAdapter(UserRegisterInfoActivity.this, serviceList);
        gridList.setAdapter(registerServiceAdapter);
        locationLayout = (LinearLayout) findViewById(R.id.locationLayout);
        locationLayout.setOnClickListener(new UserRegisterInfoOnClickListener());
        locationText = (EditText) findViewById(R.id.locationText);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new UserRegisterInfoOnClickListener());
        areaNameText = (TextView) findViewById(R.id.areaNameText);
        areaSelectLayout = (LinearLayout) findViewById(R.id.areaSelectLayout);
        areaSelectLayout.setOnClickListener(new UserRegisterInfoOnClickListener());
        shopNameText = (EditText) findViewById(R.id.shopNameText);
        cardNumText = (EditText) findViewById(R.id.cardNumText);
        noteText = (EditText) findViewById(R.id.noteText);
        recommendText = (EditText) findViewById(R.id.recommendText);
        userNameText = (EditText) findViewById(R.id.userNameText);
        maleRadio = (RadioButton) findViewById(R.id.maleRadio);
        femaleRadio = (RadioButton) findViewById(R.id.femaleRadio);
        maleRadio.setOnCheckedChangeListener(new UserRegisterInfoOnCheckedChangeListener());
        femaleRadio.setOnCheckedChangeListener(new UserRegisterInfoOnCheckedChangeListener());

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPopAddress = layoutInflater.inflate(R.layout.layout_address_pop, null);
        closeShowText = (TextView) viewPopAddress.findViewById(R.id.closeShowText);
        provinceText = (TextView) viewPopAddress.findViewById(R.id.provinceText);
        cityText = (TextView) viewPopAddress.findViewById(R.id.cityText);
        areaText = (TextView) viewPopAddress.findViewById(R.id.areaText);
        streetText = (TextView) viewPopAddress.findViewById(R.id.streetText);
        provinceLineGrey = viewPopAddress.findViewById(R.id.provinceLineGrey);
        provinceLineRed = viewPopAddress.findViewById(R.id.provinceLineRed);
        cityLineGrey = viewPopAddress.findViewById(R.id.cityLineGrey);
        cityLineRed = viewPopAddress.findViewById(R.id.cityLineRed);
        areaLineGrey = viewPopAddress.findViewById(R.id.areaLineGrey);
        areaLineRed = viewPopAddress.findViewById(R.id.areaLineRed);
        streetLineGrey = viewPopAddress.findViewById(R.id.streetLineGrey);
        streetLineRed = viewPopAddress.findViewById(R.id.streetLineRed);
        addressList = (ListView) viewPopAddress.findViewById(R.id.addressList);
        acLoding = (RelativeLayout) viewPopAddress.findViewById(R.id.acLoding);

        nullLayout = (LinearLayout) viewPopAddress.findViewById(R.id.nullLayout);
        nullLayout.setOnClickListener(new UserRegisterInfoOnClickListener());
        closeShowText.setOnClickListener(new UserRegisterInfoOnClickListener());
        mList = new ArrayList<>();
        sendAddressCityAdapter = new SendAddressCityAdapter(this, mList);
        addressList.setAdapter(sendAddressCityAdapter);
        // A non-leaf tap only records the row's name as pending and loads the next level. The name
        // is added to areaName in updateData, so a request that fails leaves areaName unchanged. A
        // leaf tap finishes the selection in place.
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mList.get(position).isLeaf()) {
                    pendingAreaName = mList.get(position).getName();
                    addressId = mList.get(position).getId();
                    getAddress();
                } else {
                    areaName = areaName + mList.get(position).getName();
                    popupWindowAddress.dismiss();
                    areaNameText.setText(areaName);
                    areaId = mList.get(position).getId();
                }
            }
        });
        // The popup fills the whole window with a transparent background. The outside-touchable
        // flag together with a background lets touches outside the content close it.
        popupWindowAddress = new PopupWindow(viewPopAddress, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindowAddress.setBackgroundDrawable(cd);
        popupWindowAddress.setOutsideTouchable(true);
        popupWindowAddress.update();
    }

    /**
     * Keeps the two radio buttons mutually exclusive by hand. Unchecking the other button fires
     * this listener again with isChecked false, which is ignored, so the calls do not loop.
     */
    class UserRegisterInfoOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.maleRadio:
                        if (femaleRadio.isChecked()) {
                            femaleRadio.setChecked(false);
                        }
                        break;
                    case R.id.femaleRadio:
                        if (maleRadio.isChecked()) {
                            maleRadio.setChecked(false);
                        }
                        break;
                }
            }
        }
    }

    /**
     * A single click handler type is shared by every clickable view here and dispatches on the
     * view id.
     */
    class UserRegisterInfoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.locationLayout:
                    // Starts a one-shot fix. MyLocationListener stops the client again once a
                    // result arrives.
                    mLocationClient.start();
                    break;
                case R.id.nextBtn:
                    checkData();
                    break;
                case R.id.closeShowText:
                    if (popupWindowAddress.isShowing()) {
                        popupWindowAddress.dismiss();
                    }
                    break;
                case R.id.nullLayout:
                    if (popupWindowAddress.isShowing()) {
                        popupWindowAddress.dismiss();
                    }
                    break;
                case R.id.areaSelectLayout:
                    // Detects an open soft keyboard: if the visible frame is more than a third
                    // shorter than the decor view, the keyboard is treated as open and hidden
                    // before the popup shows. For example, with a decor height of 1920 and a
                    // visible frame of 1100, the difference of 820 exceeds 640.
                    Rect rect = new Rect();
                    screenHeight = getWindow().getDecorView().getHeight();
                    getWindow().getDecorView()
                            .getWindowVisibleDisplayFrame(rect);
                    boolean isOpen = screenHeight - (rect.bottom - rect.top) > screenHeight / 3;
                    if (isOpen) {
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    popupWindowAddress.setFocusable(true);
                    popupWindowAddress.showAtLocation(v, Gravity.CENTER, 0, 0);
                    // Each opening starts a fresh walk from the top level. Clearing
                    // pendingAreaName stops a name left from an earlier failed load from being
                    // prefixed to the new areaName.
                    addressTime = 0;
                    addressId = -1;
                    hasNext = true;
                    areaName = "";
                    pendingAreaName = "";
                    getAddress();
                    break;
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a toast. The checks
     * are shop name, legal representative name, gender, area, street address, referrer number and
     * business scope. The ID card number and note are passed on without any check.
     */
    private void checkData() {
        String shopNameStr = shopNameText.getText().toString();
        if (TextUtils.isEmpty(shopNameStr)) {
            Toast.makeText(this, "维修厂名字不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String userNameStr = userNameText.getText().toString();
        if (TextUtils.isEmpty(userNameStr)) {
            Toast.makeText(this, "法人姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!maleRadio.isChecked() && !femaleRadio.isChecked()) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }

        // After the gender check above, one radio is known to be checked, so sex ends up as "male"
        // or "female".
        String sex = "";
        if (maleRadio.isChecked()) {
            sex = "male";
        } else if (femaleRadio.isChecked()) {
            sex = "female";
        } else {
            sex = "";
        }

        String cardNumStr = cardNumText.getText().toString();

        if (areaId == 0) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }

        String locationStr = locationText.getText().toString();
        if (TextUtils.isEmpty(locationStr)) {
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String recommendStr = recommendText.getText().toString();
        // The referrer number is optional. When present, only its length of 11 is enforced, not
        // that every character is a digit.
        if (!TextUtils.isEmpty(recommendStr))

        {
            if (recommendStr.length() != 11) {
                Toast.makeText(this, "推荐人手机号必须为11位", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Joins the ids of checked service types, each followed by a comma. For example, checked
        // ids 3 and 7 give "3,7,". An empty result means nothing was checked.
        String businessScope = "";
        if (serviceList != null && serviceList.size() != 0) {
            for (int i = 0; i < serviceList.size(); i++) {
                ServiceTypeVO vo = serviceList.get(i);
                businessScope = vo.isCheck() ? businessScope + vo.getId() + "," : businessScope;
            }
        }
        if (TextUtils.isEmpty(businessScope)) {
            Toast.makeText(this, "请选择业务范围", Toast.LENGTH_SHORT).show();
            return;
        }

        String note = noteText.getText().toString();

        Intent intent = new Intent(UserRegisterInfoActivity.this, UserRegisterPhotoActivity.class);
        intent.putExtra("shopName", shopNameStr);
        intent.putExtra("userName", userNameStr);
        intent.putExtra("cardNum", cardNumStr);
        // areaId is sent as a String extra, not an int.
        intent.putExtra("areaId", String.valueOf(areaId));
        intent.putExtra("location", locationStr);
        intent.putExtra("businessScope", businessScope);
        intent.putExtra("sex", sex);
        intent.putExtra("note", note);
        intent.putExtra("phone", phone);
        intent.putExtra("recommend", recommendStr);
        intent.putExtra("invitation", invitation);
        startActivity(intent);
    }

    /**
     * Puts the street part of the resolved address into the detail field. Stopping the client on
     * the first non-null result keeps the fix one-shot.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                mLocationClient.stop();
                locationText.setText(location.getAddress().street);
            }
        }
    }

    @Override
    protected void onStart() {
        // register only once; onDestroy unregisters this single receiver
        if (userRegisterInfoReceiver == null) {
            userRegisterInfoReceiver = new UserRegisterInfoBroadcastReciever();
            IntentFilter userRegisterInfoFilter = new IntentFilter();
            userRegisterInfoFilter.addAction("velrotia.xmall.userRegisterInfo");
            registerReceiver(userRegisterInfoReceiver, userRegisterInfoFilter, null, null);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops any running location request so no fix arrives while this screen is not visible.
        mLocationClient.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(userRegisterInfoReceiver);
        mLocationClient.unregisterLocationListener(myLocationListener);
        super.onDestroy();
    }

    /**
     * 设置相关参数
     */
    private void initLocation() {

        // Configures the shared client for a single non-GPS fix that includes address data, which
        // MyLocationListener needs for the street name.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);

        //设置定位间隔，0代表单次定位
        option.setScanSpan(0);

        //设置是否需要地址信息
        option.setIsNeedAddress(true);

        option.setOpenGps(false);//设置是否使用gps

        option.setLocationNotify(false);//设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(true);//设置stop的时候不杀死定位服务进程

        option.setEnableSimulateGps(false);//设置是否允许gps仿真结果

        option.setIsNeedLocationDescribe(true); //设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true); //设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        mLocationClient.setLocOption(option);

    }

    /**
     * Stays registered from the first onStart until onDestroy, so it can finish this screen even
     * while it is stopped in the background.
     */
    public class UserRegisterInfoBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with action velrotia.xmall.userRegisterInfo closes this screen,
            // whoever sends it.
            UserRegisterInfoActivity.this.finish();
        }
    }

    /**
     * Description:网络请求
     */
    private void getAddress() {
        // cityCode carries addressId. -1 asks for the top level, otherwise the id of the tapped
        // non-leaf row.
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", addressId);
        RestRequest<AreaVO> restRequest = new RestRequest.Builder<AreaVO>()
                .url("https://www.shop.example/api/common/area/list.jhtml")
                .method(2)
                .clazz(AreaVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build();
        // The progress dialog is shown in onStart and hidden in onFinish. A business error shows
        // the server's message and leaves the current list and areaName unchanged.
        restRequest.request(new RestCallback<AreaVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(AreaVO response) {
                if (response.isSuccess()) {
                    updateData(response.getData());
                } else {
                    Toast.makeText(UserRegisterInfoActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(UserRegisterInfoActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Runs only for successful responses. It first adds the pending parent name to areaName, then
     * replaces the list in place and notifies the adapter. The tab matching addressTime is
     * highlighted before the counter advances: the first response lights the province tab, the
     * second the city tab, and so on.
     */
    private void updateData(AreaVO.AreaList response) {
        areaName = areaName + pendingAreaName;
        pendingAreaName = "";
        mList.clear();
        mList.addAll(response.getAreaList());
        sendAddressCityAdapter.notifyDataSetChanged();
        hasNext = response.isHasNextLevel();
        if (addressTime == 0) {
            initView();
            provinceLineGrey.setVisibility(View.GONE);
            provinceLineRed.setVisibility(View.VISIBLE);
            provinceText.setTextColor(getResources().getColor(R.color.cor6));
        } else if (addressTime == 1) {
            initView();
            cityLineGrey.setVisibility(View.GONE);
            cityLineRed.setVisibility(View.VISIBLE);
            cityText.setTextColor(getResources().getColor(R.color.cor6));
        } else if (addressTime == 2) {
            initView();
            areaLineGrey.setVisibility(View.GONE);
            areaLineRed.setVisibility(View.VISIBLE);
            areaText.setTextColor(getResources().getColor(R.color.cor6));
        } else if (addressTime == 3) {
            initView();
            streetLineGrey.setVisibility(View.GONE);
            streetLineRed.setVisibility(View.VISIBLE);
            streetText.setTextColor(getResources().getColor(R.color.cor6));
        }
        addressTime++;
    }

    /**
     * Returns all four tabs to grey text and grey underline, so exactly one tab is highlighted
     * after updateData.
     */
    private void initView() {
        provinceText.setTextColor(getResources().getColor(R.color.cor11));
        cityText.setTextColor(getResources().getColor(R.color.cor11));
        areaText.setTextColor(getResources().getColor(R.color.cor11));
        streetText.setTextColor(getResources().getColor(R.color.cor11));
        provinceLineGrey.setVisibility(View.VISIBLE);
        provinceLineRed.setVisibility(View.GONE);
        cityLineGrey.setVisibility(View.VISIBLE);
        cityLineRed.setVisibility(View.GONE);
        areaLineGrey.setVisibility(View.VISIBLE);
        areaLineRed.setVisibility(View.GONE);
        streetLineGrey.setVisibility(View.VISIBLE);
        streetLineRed.setVisibility(View.GONE);
    }

    /**
     * Returns true only for exactly 15 digits, or 17 digits followed by a digit or X or x. The
     * 18-digit branch is already covered by the third alternative.
     */
    private boolean isCarNum(String carNum) {
        String carNumReg = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
        Pattern carNumPattern = Pattern.compile(carNumReg);
        Matcher carNumMatcher = carNumPattern.matcher(carNum);
        return carNumMatcher.matches();
    }
}
