/*
 * Stock-out screen for one part from the shop's depot. onCreate binds the views, and initUI fills
 * them from the PartDepot passed in the "partDetail" extra and from the user and shop stored in
 * preferences. The plus and minus buttons keep the quantity between 1 and the stocked amount. The
 * out-storage type (retail or peerTransfer) decides where the customer comes from: retail picks
 * one from CustomerListActivity and receives it in onActivityResult, while peer transfer types one
 * into the addCustom dialog. outStorage checks the customer for the current type, builds the
 * request parameters and posts them; on success it posts a StockOutEvent on the bus and closes the
 * screen.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.StockOutEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.cloud.customermanager.CustomerListActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PartDepotVO;

public class PartOutStorageSelfActivity extends BaseActivity {

    private static final String TAG = PartOutStorageSelfActivity.class.getSimpleName();
    @Bind(R.id.partTotalNumText)
    TextView partTotalNumText;
    @Bind(R.id.submitText)
    TextView submitText;
    @Bind(R.id.customerLayout)
    RelativeLayout customerLayout;
    @Bind(R.id.customerText)
    TextView customerText;
    @Bind(R.id.selectCustomImg)
    ImageView selectCustomImg;
    @Bind(R.id.productImg)
    ImageView productImg;
    @Bind(R.id.productNameText)
    TextView productNameText;
    @Bind(R.id.xxSnText)
    TextView xxSnText;
    @Bind(R.id.partOutPriceText)
    TextView partOutPriceText;
    @Bind(R.id.partStoreNumText)
    TextView partStoreNumText;
    @Bind(R.id.minusLayout)
    LinearLayout minusLayout;
    @Bind(R.id.addLayout)
    LinearLayout addLayout;
    @Bind(R.id.textNum)
    TextView textNum;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Quantity to stock out. It starts at 1, the minus case never takes it below 1, and the add
     * case never raises it above the part's amount.
     */
    private int partNum = 1;
    @Bind(R.id.outStorageTypeText)
    TextView outStorageTypeText;
    @Bind(R.id.outStorageTypeLayout)
    RelativeLayout outStorageTypeLayout;

    /**
     * Labels for the type picker, matched by index with outStorageTypeCode. A dialog position
     * indexes both arrays, so the two must keep the same order; index 0 (retail) is the default.
     */
    private String[] outStorageTypeStr = {"零售出库", "同行调货"};
    private String[] outStorageTypeCode = {"retail", "peerTransfer"};
    /**
     * Code of the currently chosen type. It is compared with the array entries by TextUtils.equals
     * and sent as the "type" parameter.
     */
    private String typeStr;

    private PartDepotVO.PartDepot partDepotDetail;
    @Bind(R.id.intentionPriceText)
    EditText intentionPriceText;
    private ProgressDialog dialog;
    private int serviceShopId;
    /**
     * name, phone and id hold the customer picked from the list for retail. They survive a switch
     * to peer transfer, so switching back restores them.
     */
    private String name;
    private String phone;
    private Long id;
    private Long userId;
    private String userName;
    /**
     * nameInput and phoneInput hold the peer-transfer customer typed into the addCustom dialog,
     * kept apart from the list-picked customer.
     */
    private String nameInput;
    private String phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_out_storage_self);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    /**
     * 控件初始化
     */
    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // The shop id falls back to 0 and the real name to an empty string when the preferences
        // lack them. Both are sent unchanged by outStorage.
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        userId = PreferenceUtil.getInstance(this).getUserId();
        userName = PreferenceUtil.getInstance(this).get().getString("realName", "");
        // Every later line reads partDepotDetail, so the starting intent must carry a serializable
        // "partDetail" extra.
        partDepotDetail = (PartDepotVO.PartDepot) getIntent().getSerializableExtra("partDetail");
        productNameText.setText(partDepotDetail.getName());
        // A null part code is shown as "无" (none) rather than the text "null".
        xxSnText.setText("配件编号：" + (partDepotDetail.getXxCode()==null?"无":partDepotDetail.getXxCode()));
        // A null client price is formatted as "0" through the price string resource.
        partOutPriceText.setText(String.format(getResources().getString(R.string.price), partDepotDetail.getClientPrice()==null ? "0" : partDepotDetail.getClientPrice()));
        partStoreNumText.setText(String.valueOf(partDepotDetail.getAmount()==null ? "0" : partDepotDetail.getAmount()));
        imageLoader.displayImage(partDepotDetail.getImage(), productImg, XmallApplication.defaultOptions, null);
        // The editable intended price starts at the client price; outStorage sends whatever it
        // holds as retailPrice.
        intentionPriceText.setText(String.valueOf(partDepotDetail.getClientPrice()==null ? "0" : partDepotDetail.getClientPrice()));
        outStorageTypeText.setText(outStorageTypeStr[0]);
        // typeStr must match the label set on the line above, because outStorage and the customer
        // row branch on it.
        typeStr = outStorageTypeCode[0];
    }

    @OnClick({R.id.minusLayout, R.id.addLayout, R.id.customerLayout,
            R.id.outStorageTypeLayout, R.id.submitText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.minusLayout:
                // 减1
                if (partNum > 1) {
                    // Below 2 the click only shows a toast, so at partNum 1 the count stays 1.
                    partNum--;
                    editPartNum();
                } else {
                    Toast.makeText(this, "不能再小了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.addLayout:
                // 加1
                if (partDepotDetail.getAmount() != null && partDepotDetail.getAmount() > partNum) {
                    // Raises the count only while stock exceeds it. With amount 3 the count goes 1
                    // to 2 to 3, and the next press shows "库存不足" (not enough stock). A null amount
                    // always gives the toast.
                    partNum++;
                    editPartNum();
                } else {
                    Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.customerLayout:
                // The customer row acts by type: retail opens the customer list in choice mode,
                // and peer transfer opens the manual entry dialog.
                if (TextUtils.equals(typeStr, outStorageTypeCode[0])) {
                    // 选择客户
                    Intent intent = new Intent(this, CustomerListActivity.class);
                    intent.putExtra("choiceMode", true);
                    // The chosen customer comes back through onActivityResult as "id", "name" and
                    // "phone" extras.
                    startActivityForResult(intent, 1);
                } else if (TextUtils.equals(typeStr, outStorageTypeCode[1])) {
                    // 填写客户信息
                    addCustom();
                }
                break;
            case R.id.outStorageTypeLayout:
                // 选择出库类型
                new MaterialDialog.Builder(PartOutStorageSelfActivity.this).title("请选择出库类型").items(outStorageTypeStr)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                               @Override
                               public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                   // The tapped position indexes both arrays, so the label and the
                                   // code stay paired.
                                   outStorageTypeText.setText(outStorageTypeStr[position]);
                                   typeStr = outStorageTypeCode[position];
                                   // After a type change, the customer label shows the customer
                                   // that outStorage would send for that type, or is cleared when
                                   // none is stored yet.
                                   if (TextUtils.equals(typeStr, outStorageTypeCode[0])) {
                                       if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone))
                                           customerText.setText(name + " " + phone);
                                       else
                                           customerText.setText("");
                                   } else if (TextUtils.equals(typeStr, outStorageTypeCode[1])) {
                                       if (!TextUtils.isEmpty(nameInput) && !TextUtils.isEmpty(phoneInput))
                                           customerText.setText(nameInput + " " + phoneInput);
                                       else
                                           customerText.setText("");
                                   }
                               }
                           }).show();
                break;
            case R.id.submitText:
                // 提交出库
                outStorage();
                break;
        }
    }

    /**
     * Opens a dialog with name and phone inputs for a peer-transfer customer. Only a non-empty
     * name together with a phone that passes isPhoneNum is stored and closes the dialog.
     */
    private void addCustom() {
        final View addAccountView = LayoutInflater.from(this).inflate(R.layout.layout_part_input_custom, null);
        final EditText customerPhoneEditText = (EditText) addAccountView.findViewById(R.id.customerPhoneEditText);
        final EditText customerNameEditText = (EditText) addAccountView.findViewById(R.id.customerNameEditText);

        // The dialog is shown before its window content is replaced below. AlertDialog installs
        // its own layout on first show and would otherwise overwrite the custom view.
        final Dialog dialogNum = new AlertDialog.Builder(this)
                .create();
        dialogNum.show();
        Button positiveButton = (Button) addAccountView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On invalid input the dialog stays open and earlier nameInput and phoneInput
                // values are kept.
                if (!TextUtils.isEmpty(customerPhoneEditText.getText().toString()) && !TextUtils.isEmpty(customerNameEditText.getText().toString())
                        && isPhoneNum(customerPhoneEditText.getText().toString())) {
                    nameInput = customerNameEditText.getText().toString();
                    phoneInput = customerPhoneEditText.getText().toString();
                    customerText.setText(nameInput + " " + phoneInput);
                    dialogNum.dismiss();
                } else {
                    Toast.makeText(PartOutStorageSelfActivity.this, "输入的内容不能为空或者手机号码格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 对话框取消按钮点击事件
        Button negativeButton = (Button) addAccountView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNum.dismiss();
            }
        });

        dialogNum.getWindow().setContentView(addAccountView);
        // Clearing these flags lets the EditTexts take focus and bring up the soft keyboard inside
        // the dialog window.
        dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogNum.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);// 显示软键盘
        // 调整对话框布局
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutParams = dialogNum
                .getWindow().getAttributes();
        // The dialog is sized to 85 percent of the display width; on a 1080-pixel-wide screen that
        // gives (int)(918.0) = 918 pixels.
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.85);
        dialogNum.getWindow().setAttributes(layoutParams);
    }

    /**
     * 使用正则表达式判断手机号是否为1开头的11位数字
     */
    private boolean isPhoneNum(String phoneNum) {
        // Accepts exactly 11 digits starting with 1: "13812345678" matches, while a 10-digit
        // number or one with a "+86" prefix does not. The pattern is compiled again on each call.
        Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes the customer, so backing out of the list keeps the earlier
        // choice. A missing "id" extra becomes 0.
        switch (resultCode) {
            case RESULT_OK:
                id = data.getLongExtra("id", 0);
                name = data.getStringExtra("name");
                phone = data.getStringExtra("phone");
                customerText.setText(name + " " + phone);
                break;
        }
    }

    private void editPartNum() {
        // The summary always says one item line, with the count inserted. For example, partNum 3
        // gives "配件1项  数量3件".
        partTotalNumText.setText("配件1项"
                + "  " + "数量" + partNum
                + "件");
        textNum.setText(String.valueOf(partNum));
    }

    private void outStorage() {
        // The user and shop ids are sent as strings, while customerId, materialId and amount are
        // placed as their own objects.
        Map<String, Object> params = new HashMap<>();
        params.put("memberUserId", String.valueOf(userId));
        params.put("memberUserName", userName);
        params.put("serviceShopId", String.valueOf(serviceShopId));
        // Each type needs its own customer to be present. Otherwise a toast is shown and the
        // method returns before any request is built.
        if (TextUtils.equals(typeStr, outStorageTypeCode[0])) {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "客户信息不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("type", typeStr);
            // customerId exists only for a customer picked from the list, so peer-transfer
            // requests send only the name and phone.
            params.put("customerId", id);
            params.put("customerName", name);
            params.put("customerPhone", phone);
        } else if (TextUtils.equals(typeStr, outStorageTypeCode[1])) {
            if (TextUtils.isEmpty(nameInput) || TextUtils.isEmpty(phoneInput)) {
                Toast.makeText(this, "客户信息不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("type", typeStr);
            params.put("customerName", nameInput);
            params.put("customerPhone", phoneInput);
        }
        params.put("materialId", partDepotDetail.getId());
        params.put("amount", partNum);
        params.put("snControl", "false");
        // An empty price field is sent as "0" rather than an empty string.
        if (TextUtils.isEmpty(intentionPriceText.getText().toString()))
            params.put("retailPrice", "0");
        else
            params.put("retailPrice", intentionPriceText.getText().toString());
        // The request is tagged with TAG, and the callbacks below drive the progress dialog made
        // in initUI.
        new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/member/material/stockout.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(params)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO vo) {
                        // Only a success result posts StockOutEvent, so subscribers elsewhere can
                        // refresh, and then closes the screen. A rejected request shows the server
                        // message and stays open, so the user can change the input and submit
                        // again.
                        if (vo.isSuccess()) {
                            Toast.makeText(PartOutStorageSelfActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                            BusProvider.getBus().post(new StockOutEvent());
                            finish();
                        } else {
                            Toast.makeText(PartOutStorageSelfActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Transport or parsing errors show the exception's message, and the screen
                        // stays open.
                        Toast.makeText(PartOutStorageSelfActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... o) {
                        // The dialog is dismissed whether the request succeeded or failed.
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                });
    }
}
