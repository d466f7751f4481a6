/*
 * Screen that collects a contact person, a region and a street address, then submits an
 * account-opening request. onCreate loads the garage's employees and preselects the first one, and
 * tapping the user row lets another be picked. Tapping the province field opens a full-screen
 * popup that walks down the region levels, one request per level, building areaName and finally
 * areaId from the chosen leaf. Submit checks those values, posts them as JSON and, when the reply
 * carries a URL, opens it in HtmlActivity and closes this screen. All three requests share one
 * progress dialog and the TAG flag.
 */
package net.velrotia.xmall.ui.ruyibao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.RuyibaoUserAdapter;
import net.velrotia.xmall.adapter.SendAddressCityRuyibaoAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.vo.AreaRuyibaoVO;
import net.velrotia.xmall.vo.EmployeeListVO;
import net.velrotia.xmall.vo.RuyibaoAccountRegisterVO;

/**
 * 如意宝开户页面
 */

public class RuyibaoAccountOpenActivity extends BaseActivity {
    /**
     * Passed as the flag of every request this screen makes.
     */
    private static final String TAG = RuyibaoAccountOpenActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.rl_titleLayout)
    RelativeLayout rlTitleLayout;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.ll_username)
    LinearLayout llUsername;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.btn_ruyibao_kaitong)
    Button btnRuyibaoKaitong;
    @Bind(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.et_area_full_name)
    EditText etAreaFullName;
    RuyibaoUserAdapter ruyibaoUserAdapter;
    /**
     * The same list is given to ruyibaoUserAdapter in initUI and is filled later by initUserData.
     * Its checked flags track which employee is selected.
     */
    List<EmployeeListVO.DataBean> data = new ArrayList<>();

    private String userName, phone;
    /**
     * Read from preferences in initUI and put into the employee-list URL, so initUI has to run
     * before initUserData.
     */
    private Long garageId;

    /**
     * Created in initUI and shared by the three requests: each shows it in onStart and dismisses
     * it in onFinish.
     */
    private ProgressDialog dialog;
    private ActionSheetDialog bottomDialog;
    /**
     * Stays null until the employee list loads with at least one entry. submitRuyibao refuses to
     * send while it is null.
     */
    private EmployeeListVO.DataBean selectData;

    //地址选择类
    private int screenHeight;
    private TextView closeShowText;//关闭地址选择弹窗(下面那个×)
    private TextView provinceText, cityText, areaText, streetText;//弹窗内省、市、区、街道（对应标题的TextView）

    private View provinceLineGrey, provinceLineRed;//省周围的布局，下同
    private View cityLineGrey, cityLineRed;
    private View areaLineGrey, areaLineRed;
    private View streetLineGrey, streetLineRed;

    private InputMethodManager inputMethodManager;
    private LinearLayout nullLayout;//弹出地址选择窗PopupWindow周围的区域被选中来取消PopupWindow
    private ListView addressList;//地址列表
    private RelativeLayout acLoding;//地址选择窗加载地址列表时的loding遮罩

    /**
     * Advanced in updateData after each list that loads, not when an item is tapped. It is reset
     * to 0 each time the picker opens.
     */
    private int addressTime = 0;//0代表选择省状态，1代表选择市状态，2代表选择区县状态，3代表选择街道状态

    private PopupWindow popupWindowAddress;

    /**
     * Sent as the code parameter by getAddress. It is reset to "-1" when the picker opens and then
     * set to the code of each tapped item that has a next level.
     */
    private String addressId = "-1";//选择地区的ID
    /**
     * Names of the picked levels, joined with no separator, and shown in tvProvince once a leaf is
     * picked.
     */
    private String areaName = "";//选择的地区名
    /**
     * Name of the picked level whose next level is loading; added to areaName once that level
     * arrives.
     */
    private String pendingAreaName = "";
    /**
     * Set only when a leaf item is picked. It is not reset when the picker reopens, so a
     * previously picked leaf still passes the check in submitRuyibao.
     */
    private String areaId = "-1";//选择地区的ID
    private boolean hasNext = true;//标记有否下一级地址
    private SendAddressCityRuyibaoAdapter sendAddressCityAdapter;//第一次选择地址页面的listView列表
    private List<AreaRuyibaoVO.DataBean.AreaListBean> mList;//第一次选择地址页面的listView列表
    private View viewPopAddress;//弹框视图
    private LayoutInflater layoutInflater;//弹框


    /**
     * initUI must run before initUserData: it reads garageId and creates the progress dialog that
     * the user request shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruyibao_account_open);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initUserData();

    }

    private void initUI() {
        // Falls back to 0 when no garage id is stored.
        garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 0L);
        dialog = new ProgressDialog(this);//加载提示框
        dialog.setMessage("加载中");
        ruyibaoUserAdapter = new RuyibaoUserAdapter(this, data);
        rlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserDialog();
            }
        });

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The popup content is inflated once here and reused every time the picker opens.
        viewPopAddress = layoutInflater.inflate(R.layout.layout_address_pop, null);
        closeShowText = (TextView) viewPopAddress.findViewById(R.id.closeShowText);//下方关闭地址选择弹出窗的"×"
        provinceText = (TextView) viewPopAddress.findViewById(R.id.provinceText);
        cityText = (TextView) viewPopAddress.findViewById(R.id.cityText);
        areaText = (TextView) viewPopAddress.findViewById(R.id.areaText);
        streetText = (TextView) viewPopAddress.findViewById(R.id.streetText);
        tvShopName.setText(PreferenceUtil.getInstance(this).getGarageName());

        RelativeLayout rl_jiedao = (RelativeLayout) viewPopAddress.findViewById(R.id.rl_jiedao);
        // Only the province, city and district tabs stay visible. updateData still styles the
        // street views when addressTime is 3.
        rl_jiedao.setVisibility(View.GONE);

        /**省、市、区/县、街道上方下划线，分灰色与红色*/
        provinceLineGrey = viewPopAddress.findViewById(R.id.provinceLineGrey);
        provinceLineRed = viewPopAddress.findViewById(R.id.provinceLineRed);
        cityLineGrey = viewPopAddress.findViewById(R.id.cityLineGrey);
        cityLineRed = viewPopAddress.findViewById(R.id.cityLineRed);
        areaLineGrey = viewPopAddress.findViewById(R.id.areaLineGrey);
        areaLineRed = viewPopAddress.findViewById(R.id.areaLineRed);
        streetLineGrey = viewPopAddress.findViewById(R.id.streetLineGrey);
        streetLineRed = viewPopAddress.findViewById(R.id.streetLineRed);

        addressList = (ListView) viewPopAddress.findViewById(R.id.addressList);//地址选择弹出窗列表
        acLoding = (RelativeLayout) viewPopAddress.findViewById(R.id.acLoding);//地址选择弹出窗加载动画
        nullLayout = (LinearLayout) viewPopAddress.findViewById(R.id.nullLayout);//地址选择窗黑色背景区域
        // Both close targets share a listener that switches on the clicked view's id.
        nullLayout.setOnClickListener(new UserRegisterInfoOnClickListener());
        closeShowText.setOnClickListener(new UserRegisterInfoOnClickListener());
        mList = new ArrayList<>();
        sendAddressCityAdapter = new SendAddressCityRuyibaoAdapter(this,mList);
        addressList.setAdapter(sendAddressCityAdapter);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//地址列表项点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For an item with a lower level, its name is only held as pending, and its code
                // becomes the code for the next request. The name joins areaName in updateData
                // only once that level's list arrives. For example, picking "A" and then "B" gives
                // areaName "AB" after the second list loads.
                if (mList.get(position).isIsHasNextLevel()) {
                    pendingAreaName = mList.get(position).getName();
                    addressId = mList.get(position).getCode();
                    getAddress();
                } else {
                    // A leaf ends the walk. Continuing the example, picking leaf "C" makes
                    // areaName "ABC", closes the popup, stores C's code as areaId and shows "ABC"
                    // in tvProvince.
                    areaName += mList.get(position).getName();
                    popupWindowAddress.dismiss();

                    areaId = mList.get(position).getCode();
                    tvProvince.setText(areaName);
                }
            }
        });
        // The popup covers the whole screen; nullLayout in its content serves as the tap-to-close
        // area.
        popupWindowAddress = new PopupWindow(viewPopAddress, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup can dismiss it.
        popupWindowAddress.setBackgroundDrawable(dw);
        popupWindowAddress.setOutsideTouchable(true);
        popupWindowAddress.update();
        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当PopupWindow显示的时候，检查手机键盘是否打开，若键盘打开则关闭
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Treats the keyboard as open when more than a third of the screen height is
                // hidden. For example, with a screen of 1920 pixels and a visible frame of 1100
                // pixels, 820 > 640, so the keyboard is toggled off.
                boolean isOpen = screenHeight - (r.bottom - r.top) > screenHeight / 3;
                if (isOpen) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Made focusable before showing so the popup receives key and back events.
                popupWindowAddress.setFocusable(true);
                popupWindowAddress.showAtLocation(v, Gravity.CENTER, 0, 0);
                // Clears the previous walk so the new one starts at the top level, with the
                // province tab highlighted once the first list arrives.
                addressTime = 0;
                addressId = "-1";
                hasNext = true;
                areaName = "";
                pendingAreaName = "";
                getAddress();
            }
        });
        btnRuyibaoKaitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RuyibaoAccountOpenActivity.this);
                // Only the positive button submits; the negative button and cancelling just close
                // the dialog.
                builder.setMessage("确定要提交吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        submitRuyibao();
                    }
                }).setNegativeButton("取消", null).setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    private void initUserData() {
        String url = "https://www.shop.example/api/member/user.jhtml?serviceShopId=" + XmallApplication.instance.getServiceShopId() + "&garageId=" + garageId;
        new RestRequest.Builder<>()
                .url(url)
                .method(1)
                .clazz(EmployeeListVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<EmployeeListVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(EmployeeListVO vo) {
                        // The first employee is checked and selected by default, and its name and
                        // username are shown. An empty or null list returns early, leaving
                        // selectData null.
                        if (vo.isSuccess()) {
                            if (vo.getData() == null || vo.getData().size() == 0) {
                                return;
                            }
                            tvUser.setText(vo.getData().get(0).getName() + " | " + vo.getData().get(0).getUsername());
                            vo.getData().get(0).setChecked(true);
                            // Appended to the shared list, so the user dialog shows these entries.
                            data.addAll(vo.getData());
                            selectData = vo.getData().get(0);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }


    /**
     * Click handler for the picker's close targets, dispatching on view id.
     */
    class UserRegisterInfoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Repeats the open-and-reset steps of the tvProvince click: hide the keyboard if
                // open, show the popup, reset the walk and load the top level.
                case R.id.areaSelectLayout:
                    //当PopupWindow显示的时候，检查手机键盘是否打开，若键盘打开则关闭
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    boolean isOpen = screenHeight - (r.bottom - r.top) > screenHeight / 3;
                    if (isOpen) {
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    popupWindowAddress.setFocusable(true);
                    popupWindowAddress.showAtLocation(v, Gravity.CENTER, 0, 0);
                    addressTime = 0;
                    addressId = "-1";
                    hasNext = true;
                    areaName = "";
                    pendingAreaName = "";
                    getAddress();
                    break;
                // The close "×" and the dim area both dismiss only when the popup is showing.
                case R.id.closeShowText:
                    if (popupWindowAddress.isShowing()) popupWindowAddress.dismiss();//关闭地址选择的PopupWindow
                    break;
                case R.id.nullLayout:
                    if (popupWindowAddress.isShowing()) popupWindowAddress.dismiss();//关闭地址选择的PopupWindow
                    break;
            }
        }
    }

    /**
     * Builds a fresh list view on each call, backed by the shared adapter, and shows it in a
     * bottom action sheet.
     */
    private void showUserDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_ruyibao_user, null);
        ListView lv_user_list = (ListView) inflate.findViewById(R.id.lv_user_list);
        lv_user_list.setAdapter(ruyibaoUserAdapter);
        lv_user_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one entry checked: all flags are cleared before the tapped one is
                // set, and the adapter is told to redraw.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isChecked()) {
                        data.get(i).setChecked(false);
                    }
                }
                data.get(position).setChecked(true);
                ruyibaoUserAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
                // The tapped employee becomes the one submitted, and its name and username replace
                // the label.
                selectData = data.get(position);
                tvUser.setText(data.get(position).getName() + " | " + data.get(position).getUsername());
            }
        });
        ImageView ivClose = (ImageView) inflate.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Opens a new sheet only when none is showing, so repeated taps do not stack dialogs.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(inflate);
            bottomDialog.show();
        }
    }


    /**
     * Fetches the child areas of addressId. On success updateData fills the list and moves to the
     * next tab. On failure the list and state stay unchanged, and the pending name is not added.
     */
    private void getAddress() {
        String url = String.format("https://www.shop.example/api/common/area/gov/list.jhtml?code=%1$s",addressId);
        new RestRequest.Builder<>().url(url).method(1).clazz(AreaRuyibaoVO.class)
                .flag(TAG).setContext(this)
                .build()
                .request(new RestCallback<AreaRuyibaoVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(AreaRuyibaoVO vo) {
                        if (vo.isSuccess()) {
                            updateData(vo.getData());
                        } else {
                            Toast.makeText(RuyibaoAccountOpenActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(RuyibaoAccountOpenActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }

    /**
     * Runs only after a successful area reply.
     */
    private void updateData(AreaRuyibaoVO.DataBean dataBean) {
        // Commits the name of the item whose children just loaded, then clears it so the same name
        // is not added twice.
        areaName += pendingAreaName;
        pendingAreaName = "";
        // The list is cleared and refilled in place, followed by notifyDataSetChanged so the popup
        // shows the new level.
        mList.clear();
        mList.addAll(dataBean.getAreaList());
        sendAddressCityAdapter.notifyDataSetChanged();
        // Highlights the tab matching the level just loaded: 0 gives province, 1 city, 2 district
        // and 3 street. initView first resets every tab to grey. Values above 3 match no branch
        // and leave the tabs as they were.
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
        // Advances to the next level for the following reply. For example, after the first reply
        // this goes from 0 to 1, so the next list highlights city.
        addressTime++;
    }

    /**
     * 重置地址选择标题的颜色和下划线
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
     * Validates in order (selected user, picked leaf area, non-empty street address), showing a
     * toast and returning at the first value that is missing.
     */
    private void submitRuyibao() {
        if (selectData == null) {
            Toast.makeText(this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // "-1" is areaId's initial value, present until a leaf has been picked.
        if (TextUtils.equals(areaId,"-1")) {
            Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etAreaFullName.getText().toString())) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The contact name and mobile come from the selected employee's name and username, and the
        // shop name is read again from preferences.
        Map<String, Object> map = new HashMap<>();
        map.put("contactUser", selectData.getName());
        map.put("mobile", selectData.getUsername());
        map.put("shopName", PreferenceUtil.getInstance(this).getGarageName());
        map.put("areaCode", areaId);
        map.put("address", etAreaFullName.getText().toString());

        String url = "https://www.shop.example/api/insurance/account/register.jhtml";
        // Sends the map as JSON parameters using request method code 3, unlike the code 1 used by
        // the two list requests.
        new RestRequest.Builder<>()
                .url(url)
                .method(3)
                .clazz(RuyibaoAccountRegisterVO.class)
                .paramJSON(map)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<RuyibaoAccountRegisterVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(RuyibaoAccountRegisterVO vo) {
                        if (vo.isSuccess()) {
                            // Navigation happens only when the reply's URL is non-empty. Otherwise
                            // the screen stays open with no message.
                            if (!TextUtils.isEmpty(vo.getData().getUrl())) {
                                Intent intent = new Intent(RuyibaoAccountOpenActivity.this, HtmlActivity.class);
                                intent.putExtra("url",vo.getData().getUrl());
                                intent.putExtra("isShare",false);
                                startActivity(intent);
                                // Closes this screen so going back from the web page does not
                                // return to the form.
                                finish();
                            }
                        } else {
                            Toast.makeText(RuyibaoAccountOpenActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(RuyibaoAccountOpenActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }
}
