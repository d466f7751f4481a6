/*
 * Lets a user create or edit a delivery address. initUI fills the form from Intent extras, then
 * onCreate requests the branch-shop list so a default shop can be preselected. Tapping the area
 * row opens a full-screen popup that walks a region hierarchy one level per request: getAddress
 * fetches the children of addressId, and updateData swaps them into the shared list and highlights
 * the tab for the current depth. A leaf pick sets areaId and the accumulated areaName. Saving
 * validates the form, posts it, and on success returns result code 1 and finishes; areaName,
 * pendingAreaName, addressId and addressTime are shared by the item listener, the network
 * callbacks and updateData.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SendAddressCityAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.vo.AddressChainShopVO;
import net.velrotia.xmall.vo.AreaVO;
import net.velrotia.xmall.vo.BaseVO;

public class SendAddressEditActivity extends BaseActivity {

    private static final String TAG = SendAddressEditActivity.class.getSimpleName();

    private ImageButton backBtn;
    private ProgressDialog dialog;
    private Button saveBtn;

    private RelativeLayout addressSelectLayout;
    private EditText addressText;
    private EditText receiverNameText;
    private EditText mobileText;
    private TextView areaNameText;
    private TextView chainShopText;
    /**
     * Overwritten in initUI by the "areaName" extra; during a popup selection it is rebuilt from
     * an empty string by appending each chosen level's name in order.
     */
    private String areaName = "";
    private String address = "";
    private String receiverName = "";
    private String mobile = "";
    /**
     * The value "edit" switches the label text, sends the isDefault extra instead of false, and
     * adds the record id to the save request.
     */
    private String status = "";
    private String id = "";
    private boolean isDefault;
    /**
     * chainShopIdStr holds the selected branch id as text and is sent only when non-empty; it
     * becomes null when the chosen shop has no id.
     */
    private String chainShopIdStr,chainShopName;

    private long userid;
    private String type;
    /**
     * Zero means no region chosen, and addAddress refuses to submit while it stays zero; it is set
     * from the "areaId" extra or from a leaf pick in the popup.
     */
    private int areaId = 0;


    private TextView addressTextShow;

    //地址列表
    private PopupWindow popupWindowAddress;
    private LayoutInflater layoutInflater;
    private View viewPopAddress;
    private RelativeLayout acLoding;
    private LinearLayout nullLayout;
    private TextView closeShowText;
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
    private ListView addressList;

    private List<AreaVO.AreaDetail> mList;
    private SendAddressCityAdapter sendAddressCityAdapter;
    private boolean hasNext = true;
    private String areaNameT = "";
    /**
     * Name of the non-leaf row whose next level is loading; added to areaName once that level
     * arrives.
     */
    private String pendingAreaName = "";
    /**
     * Number of levels loaded since the popup was last opened; updateData uses values 0 to 3 to
     * pick the highlighted tab, and still increments past 3 without highlighting any tab.
     */
    private int addressTime = 0;
    /**
     * Sent as cityCode in getAddress; reset to -1 for the first request after the popup opens,
     * then set to the id of each non-leaf row tapped.
     */
    private int addressId = -1;

    private List<AddressChainShopVO.DataBean> chainShopList ;    //分店列表
    /**
     * Filled in the same order as chainShopList, so the index the dialog reports maps directly to
     * chainShopList.get(i).
     */
    private String[] chainShopNameList ;   //分店名称

    private InputMethodManager inputMethodManager;
    /**
     * Captured once and compared with the visible window frame to guess whether the soft keyboard
     * is open.
     */
    private int screenHeight;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_address_edit);
        initUI();

        // Runs after initUI because its callback reads and writes chainShopText, which must
        // already be bound.
        getShopChain();
    }

    private void initUI(){
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        screenHeight =  getWindowManager().getDefaultDisplay().getHeight();

        backBtn = (ImageButton) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAddressEditActivity.this.finish();
            }
        });

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        areaName = getIntent().getStringExtra("areaName");
        address = getIntent().getStringExtra("address");
        receiverName = getIntent().getStringExtra("receiverName");
        mobile = getIntent().getStringExtra("mobile");
        isDefault = getIntent().getBooleanExtra("isDefault",false);
        id = getIntent().getStringExtra("id");
        // Falls back to user id 1 when no "userId" preference is stored.
        userid = PreferenceUtil.getInstance(this).get().getLong("userId",1l);
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        areaId = getIntent().getIntExtra("areaId",0);
        chainShopIdStr = getIntent().getStringExtra("chainShopId");
        chainShopName = getIntent().getStringExtra("chainShopName");

        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new SendAddressEditOnClickListener());

        addressSelectLayout = (RelativeLayout) findViewById(R.id.addressSelectLayout);
        addressSelectLayout.setOnClickListener(new SendAddressEditOnClickListener());

        receiverNameText = (EditText) findViewById(R.id.receiverNameText);
        mobileText = (EditText) findViewById(R.id.mobileText);
        addressText = (EditText) findViewById(R.id.addressText);
        areaNameText = (TextView) findViewById(R.id.areaNameText);
        chainShopText = (TextView)findViewById(R.id.chainShopText);
        chainShopText.setOnClickListener(new SendAddressEditOnClickListener());

        // A preset shop name also makes chainShopText non-empty, which stops getShopChain from
        // overwriting it with the first shop.
        if (!TextUtils.isEmpty(chainShopName)){
            chainShopText.setText(chainShopName);
        }

        receiverNameText.setText(receiverName);
        mobileText.setText(mobile);
        addressText.setText(address);

        areaNameText.setText(areaName);


        addressTextShow = (TextView) findViewById(R.id.addressTextShow);

        if (status.equals("edit")){
            addressTextShow.setText("所在地区");
        }else {
            String everySaySelect = getResources().getString(R.string.seletAddress);
            SpannableStringBuilder styleSelect = new SpannableStringBuilder(everySaySelect);
            // Colours characters 4 through 8 of the prompt (end index 9 is exclusive), so the
            // string resource must be at least 9 characters long or setSpan throws.
            styleSelect.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressTextShow.setText(styleSelect);
        }

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup layout is inflated once and reused for every opening; its child views are
        // looked up only here.
        viewPopAddress = layoutInflater.inflate(R.layout.layout_address_pop, null);
        closeShowText = (TextView) viewPopAddress.findViewById(R.id.closeShowText);
        provinceText = (TextView) viewPopAddress.findViewById(R.id.provinceText);
        cityText = (TextView) viewPopAddress.findViewById(R.id.cityText);
        areaText = (TextView) viewPopAddress.findViewById(R.id.areaText);
        streetText = (TextView)viewPopAddress.findViewById(R.id.streetText);
        provinceLineGrey = viewPopAddress.findViewById(R.id.provinceLineGrey);
        provinceLineRed = viewPopAddress.findViewById(R.id.provinceLineRed);
        cityLineGrey = viewPopAddress.findViewById(R.id.cityLineGrey);
        cityLineRed = viewPopAddress.findViewById(R.id.cityLineRed);
        areaLineGrey = viewPopAddress.findViewById(R.id.areaLineGrey);
        areaLineRed = viewPopAddress.findViewById(R.id.areaLineRed);
        streetLineGrey = viewPopAddress.findViewById(R.id.streetLineGrey);
        streetLineRed = viewPopAddress.findViewById(R.id.streetLineRed);
        addressList = (ListView) viewPopAddress.findViewById(R.id.addressList);
        acLoding = (RelativeLayout)viewPopAddress.findViewById(R.id.acLoding);
        nullLayout = (LinearLayout)viewPopAddress.findViewById(R.id.nullLayout);
        nullLayout.setOnClickListener(new SendAddressEditOnClickListener());

        closeShowText.setOnClickListener(new SendAddressEditOnClickListener());

        // The adapter keeps this same list instance, so updateData must clear and refill it in
        // place rather than assign a new list.
        mList = new ArrayList<>();
        sendAddressCityAdapter = new SendAddressCityAdapter(this,mList);
        addressList.setAdapter(sendAddressCityAdapter);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-leaf name is held in pendingAreaName and only appended when its children
                // arrive, so a failed request leaves areaName unchanged. For example, tapping
                // non-leaf "A" loads its children and makes areaName "A"; tapping leaf "B" then
                // gives "AB", closes the popup and sets areaId to B's id.
                if (mList.get(position).isLeaf() == false){
                    pendingAreaName = mList.get(position).getName();
                    addressId = mList.get(position).getId();
                    getAddress();
                }else {
                    areaName = areaName + mList.get(position).getName();
                    popupWindowAddress.dismiss();
                    areaNameText.setText(areaName);
                    addressTextShow.setText("所在地区");
                    areaId = mList.get(position).getId();
                }

            }
        });
        popupWindowAddress = new PopupWindow(viewPopAddress,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparent));
        // A transparent background is set together with outside-touchable so touches outside the
        // content can reach the popup.
        popupWindowAddress.setBackgroundDrawable(cd);
        popupWindowAddress.setOutsideTouchable(true);
        popupWindowAddress.update();

        // The save button is hidden entirely unless UserAuthUtil reports the base-info management
        // permission.
        if (UserAuthUtil.getUserAuthBaseInfoManage()) {
            saveBtn.setVisibility(View.VISIBLE);
        } else {
            saveBtn.setVisibility(View.GONE);
        }
    }

    /**
     * One class serves several views; each gets its own instance and onClick dispatches on the
     * view id.
     */
    private class SendAddressEditOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.saveBtn:
                    addAddress();
                    break;

                case R.id.addressSelectLayout:
                    Rect r = new Rect();
                    //获取当前界面可视部分
                    SendAddressEditActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Treats the keyboard as open when the visible frame is shorter than the
                    // screen by more than a third: with screenHeight 1920 and a visible height of
                    // 1100, 820 > 640, so the keyboard is toggled off.
                    boolean bShow = (screenHeight -( r.bottom - r.top )  > screenHeight / 3);
                    if(bShow) {
                        //关闭软键盘
                        inputMethodManager.toggleSoftInput(0,   InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    popupWindowAddress.setFocusable(true);
                    popupWindowAddress.showAtLocation(v, Gravity.CENTER,0,0);
                    // Resets the traversal before the first request so the top level is reloaded,
                    // the province tab is highlighted and any earlier partial name is discarded.
                    addressTime = 0;
                    addressId = -1;
                    hasNext = true;
                    areaName = "";
                    pendingAreaName = "";
                    getAddress();
                    break;

                case R.id.nullLayout://选择的浮层
                    if (popupWindowAddress.isShowing()) {
                        popupWindowAddress.dismiss();
                    }
                    break;

                case R.id.closeShowText:
                    if (popupWindowAddress.isShowing()) {
                        popupWindowAddress.dismiss();
                    }
                    break;

                case R.id.chainShopText:

                    new MaterialDialog.Builder(SendAddressEditActivity.this).title("请选择分店")
                            .items(chainShopNameList).itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

                                        // A null id clears chainShopIdStr so addAddress leaves
                                        // chainShopId out of the request.
                                        if (chainShopList.get(i).getId()!=null){
                                            chainShopIdStr=String.valueOf(chainShopList.get(i).getId());
                                        }else {
                                          chainShopIdStr=null;
                                        }
                                        chainShopText.setText(chainShopList.get(i).getName());
                                    }
                                }
                            ).show();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加地址
     */
    private void addAddress() {
        // These locals shadow the fields and read the current text of the inputs, so user edits
        // win over the values passed in the Intent.
        String receiverName = receiverNameText.getText().toString();
        String mobile = mobileText.getText().toString();
        String address = addressText.getText().toString();
        // Checks run in this order, and the first failing one shows a toast and returns before any
        // request is built.
        if (TextUtils.isEmpty(receiverName)) {
            Toast.makeText(SendAddressEditActivity.this, "收货人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(SendAddressEditActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(address)) {
            Toast.makeText(SendAddressEditActivity.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (areaId == 0) {
            Toast.makeText(SendAddressEditActivity.this, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return;
        }
        //提交准备
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userid);
        params.put("areaId", areaId);
        params.put("consignee", receiverName);
        params.put("address", address);
        params.put("mobile", mobile);
        if (!TextUtils.isEmpty(chainShopIdStr)){
            params.put("chainShopId",chainShopIdStr);
        }
        // New addresses are always sent with isDefault false; only edit mode passes the extra and
        // the record id.
        if (status.equals("edit")) {
            params.put("isDefault",isDefault);
        } else {
            params.put("isDefault",false);
        }
        if (status.equals("edit")) {
            params.put("id", id);
        }

        // The request is tagged with TAG and bound to this activity as its context.
        RestRequest<BaseVO> accountVORestRequest = new RestRequest.Builder<BaseVO>()
                .url("https://www.autoparts.example/api/members/receivers/saveOrUpdate.jhtml")
                .method(2).clazz(BaseVO.class).params(params).flag(TAG)
                .setContext(SendAddressEditActivity.this).build();
        accountVORestRequest.request(new RestCallback<BaseVO>() {
            // Disabling save while the request is in flight prevents duplicate submissions;
            // onFinish undoes both steps.
            @Override public void onStart() {
                dialog.show();
                saveBtn.setEnabled(false);
            }

            @Override public void onSuccess(BaseVO data) {
                // The caller receives result code 1 with a "status" extra of "success"; a
                // server-side failure keeps the screen open and shows the server message.
                if (data.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("status", "success");
                    setResult(1, intent);
                    SendAddressEditActivity.this.finish();
                } else {
                    Toast.makeText(SendAddressEditActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(Exception exception) {
                Toast.makeText(SendAddressEditActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }

            // Hides the progress dialog only if it is still showing and re-enables save, reversing
            // onStart.
            @Override public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                saveBtn.setEnabled(true);
            }
        });

    }

    /**
     * 获取城市地址
     */
    private void getAddress() {
        Map<String, Object> params = new HashMap<>();
        // addressId names the parent whose children are requested.
        params.put("cityCode", addressId);

        RestRequest<AreaVO> accountVORestRequest = new RestRequest.Builder<AreaVO>()
                .url("https://www.autoparts.example/api/common/area/list.jhtml")
                .method(2).clazz(AreaVO.class).params(params).flag(TAG)
                .setContext(SendAddressEditActivity.this).build();
        accountVORestRequest.request(new RestCallback<AreaVO>() {
            @Override public void onStart() {
            }

            @Override public void onSuccess(AreaVO data) {
                // On an unsuccessful response the list, tabs and areaName stay as they were;
                // pendingAreaName keeps its value until the next tap or reopening replaces it.
                if (data.isSuccess()) {
                    AreaVO.AreaList areaList = data.getData();
                    updateData(areaList);
                } else {
                    Toast.makeText(SendAddressEditActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(Exception exception) {
                Toast.makeText(SendAddressEditActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }

            @Override public void onFinish(Object... params) {

            }
        });
    }

    private void updateData(AreaVO.AreaList areaList){
        // The pending name is committed and then cleared so it is appended exactly once, even if
        // another response follows.
        areaName = areaName + pendingAreaName;
        pendingAreaName = "";
        mList.clear();
        mList.addAll(areaList.getAreaList());
        sendAddressCityAdapter.notifyDataSetChanged();
        hasNext = areaList.isHasNextLevel();
        // addressTime selects the tab: 0 province, 1 city, 2 area, 3 street. Each branch first
        // resets every tab through initView. For example, the third response arrives with
        // addressTime 2, highlights the area tab, and leaves addressTime at 3.
        if (addressTime == 0){
            initView();
            provinceLineGrey.setVisibility(View.GONE);
            provinceLineRed.setVisibility(View.VISIBLE);
            provinceText.setTextColor(getResources().getColor(R.color.cor6));
        }else if (addressTime == 1){
            initView();
            cityLineGrey.setVisibility(View.GONE);
            cityLineRed.setVisibility(View.VISIBLE);
            cityText.setTextColor(getResources().getColor(R.color.cor6));
        }else if (addressTime == 2){
            initView();
            areaLineGrey.setVisibility(View.GONE);
            areaLineRed.setVisibility(View.VISIBLE);
            areaText.setTextColor(getResources().getColor(R.color.cor6));
        }else if (addressTime == 3){
            initView();
            streetLineGrey.setVisibility(View.GONE);
            streetLineRed.setVisibility(View.VISIBLE);
            streetText.setTextColor(getResources().getColor(R.color.cor6));
        }
        addressTime = addressTime + 1;
    }

    /**
     * Puts all four tabs into their unselected state (cor11 text, grey underline shown, red
     * underline hidden) so only one tab is highlighted afterwards.
     */
    private void initView(){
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

    private boolean isPhoneNum(String mobiles) {
        // Accepts exactly 11 digits beginning with 1: "13800001111" matches, while "23800001111"
        // or a 10-digit string does not.
        Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    //得到分店列表
    private void getShopChain() {
        String url=String.format("https://www.autoparts.example/api/members/chain/shop/list.jhtml");
        // A parameterless request whose response fills the shop list used by the chooser dialog.
        RestRequest<AddressChainShopVO> request = new RestRequest.Builder<AddressChainShopVO>().url(url)
                .method(1)
                .clazz(AddressChainShopVO.class)
                .flag(TAG)
                .setContext(this).build();

        request.request(new RestCallback<AddressChainShopVO>() {
            @Override public void onStart() {

            }

            @Override public void onSuccess(AddressChainShopVO chainShopVO) {

                if (chainShopVO.isSuccess()) {
                    chainShopList = chainShopVO.getData();
                    // A null or empty list leaves chainShopNameList unchanged, so the dialog keeps
                    // whatever names it had before, or none.
                    if (chainShopList!=null&&chainShopList.size()!=0){
                        chainShopNameList = new String[chainShopList.size()];
                        for(int i=0;i<chainShopList.size();i++){
                            chainShopNameList[i]=chainShopList.get(i).getName();
                        }
                        // The first shop is preselected only when no name is shown yet, which
                        // happens when no "chainShopName" extra was passed.
                        if (chainShopText.length()==0){
                        chainShopText.setText(chainShopList.get(0).getName());
                            if (chainShopList.get(0).getId()!=null){
                                chainShopIdStr=String.valueOf(chainShopList.get(0).getId());
                            }else {
                                chainShopIdStr=null;
                            }
                        }
                    }
                }else {
                    Toast.makeText(SendAddressEditActivity.this, chainShopVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(Exception e) {

                // Shows the exception's own message rather than the fixed server-error text used
                // by the other requests.
                Toast.makeText(SendAddressEditActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override public void onFinish(Object... args) {
            }
        });
    }

}
