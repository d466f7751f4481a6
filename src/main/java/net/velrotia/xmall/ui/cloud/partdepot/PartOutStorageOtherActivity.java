/*
 * Runs a screen for taking parts out of stock, either as a retail sale to a customer picked from a
 * list or as a peer transfer to a customer typed in by hand. Parts arrive in two ways: scanned or
 * typed codes go through getBHDetailData to a server lookup and then to updateBH, while parts
 * picked in another screen arrive as an InStoragePartsSelectedEvent on the bus. Both paths end in
 * addPart, which inflates a row and appends a bean to partInStorageCreateBeanList. The counters
 * parNum and parTermNum are kept by hand alongside that list and shown by editPartNum. Submitting
 * checks the list and the customer fields, flattens each bean into indexed request parameters and
 * posts them.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.Result;
import com.google.zxing.client.activity.CaptureActivity;
import com.google.zxing.client.view.ViewfinderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InStoragePartsSelectedEvent;
import net.velrotia.xmall.ui.cloud.customermanager.CustomerListActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PartBhVO;
import net.velrotia.xmall.vo.PartDepotVO;
import net.velrotia.xmall.vo.PartInStorageCreateBean;

/**
 * Extends the barcode capture base class, which calls handleDecode with each decoded result once
 * init has given it this screen's surface and viewfinder.
 */
public class PartOutStorageOtherActivity extends CaptureActivity implements  SurfaceHolder.Callback {
    private static final String TAG = PartInStorageCreateActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.outStorageTypeText)
    TextView outStorageTypeText;
    @Bind(R.id.outStorageTypeLayout)
    RelativeLayout outStorageTypeLayout;
    @Bind(R.id.selectCustomImg)
    ImageView selectCustomImg;
    @Bind(R.id.customerText)
    TextView customerText;
    @Bind(R.id.customerLayout)
    RelativeLayout customerLayout;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.searchBtn)
    Button searchBtn;
    @Bind(R.id.imgScanImg)
    ImageView imgScanImg;
    @Bind(R.id.inputLayout)
    RelativeLayout inputLayout;
    @Bind(R.id.imgEidtInputImg)
    ImageView imgEidtInputImg;
    @Bind(R.id.svCameraScan)
    SurfaceView svCameraScan;
    @Bind(R.id.vfvCameraScan)
    ViewfinderView vfvCameraScan;
    @Bind(R.id.scanLayout)
    RelativeLayout scanLayout;
    @Bind(R.id.partListLayout)
    LinearLayout partListLayout;
    @Bind(R.id.partTotalNumText)
    TextView partTotalNumText;
    @Bind(R.id.addLayout)
    LinearLayout addLayout;

    /**
     * id, name and phone hold the customer returned by the customer list for retail, while
     * nameInput and phoneInput hold the peer-transfer customer typed into the dialog. Keeping both
     * pairs lets switching the type back and forth restore each one.
     */
    private Long id;
    private String name;
    private String phone;

    private String nameInput;
    private String phoneInput;


    private ProgressDialog dialog;

    /**
     * Holds one bean per visible row, in display order; each row's delete button is tagged with
     * its 1-based index into this list.
     */
    private List<PartInStorageCreateBean> partInStorageCreateBeanList;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private int serviceShopId;
    private Long userId;
    private String userName;
    /**
     * parNum is the total quantity over all rows and parTermNum is the number of rows. Every path
     * that adds, removes or recounts a row must update them by hand and then call editPartNum.
     */
    private int parNum = 0;
    private int parTermNum = 0;
    /**
     * These are parallel arrays: label i shows in the picker and code i ("retail" or
     * "peerTransfer") is what gets stored and sent. Index 0 is the default that initUI applies.
     */
    private String[] outStorageTypeStr = {"零售出库", "同行调货"};
    private String[] outStorageTypeCode = {"retail", "peerTransfer"};
    private String typeStr;    //出入库类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_out_storage_other);
        ButterKnife.bind(this);
        // Registration must happen here for onPartSelectByInStoreAdd to receive selections made in
        // the part picker; onDestroy unregisters the activity.
        BusProvider.getBus().register(this);
        // Runs after ButterKnife.bind, because initUI writes to outStorageTypeText, which is null
        // until binding.
        initUI();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        partInStorageCreateBeanList = new ArrayList<>();
        // serviceShopId falls back to 0 when nothing is stored; it is sent with every code lookup
        // and with the stock-out request.
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        userId = PreferenceUtil.getInstance(this).getUserId();
        userName = PreferenceUtil.getInstance(this).get().getString("realName", "");
        // Starts in retail mode, so the customer row opens the customer list until the user picks
        // another type.
        outStorageTypeText.setText(outStorageTypeStr[0]);
        typeStr = outStorageTypeCode[0];
    }

    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        super.handleDecode(obj, barcode);
        String result = obj.getText();
        LogUtil.log(result);
        // A decoded barcode takes the same server lookup as a code typed into searchEdit.
        getBHDetailData(result);
    }

    @Override
    public void handleCamera() {
        // Hands this layout's surface and viewfinder to the capture base before the camera starts.
        // Because onResume calls this method, the camera is set up again each time the screen
        // returns to the foreground.
        init(PartOutStorageOtherActivity.this, svCameraScan, vfvCameraScan);
        super.handleCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleCamera();
    }

    @OnClick({R.id.outStorageTypeLayout, R.id.backBtn, R.id.addLayout, R.id.imgEidtInputImg, R.id.imgScanImg, R.id.searchBtn, R.id.customerLayout, R.id.submitText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitText:    //提交
                // An empty part list blocks submission here; the customer fields are checked
                // later, inside outStorageData.
                if (partInStorageCreateBeanList.size() == 0)
                {
                    Toast.makeText(this, "请选择配件", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    outStorageData();
                }
                break;
            case R.id.addLayout:    //添加配件
                // The picker does not return a result through onActivityResult; chosen parts come
                // back as a bus event handled by onPartSelectByInStoreAdd.
                startActivity(new Intent(PartOutStorageOtherActivity.this, PartUsedSelectByInStorageActivity.class));
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.customerLayout:    //选择客户
                // Retail opens the customer list in choice mode with request code 1, and the pick
                // arrives in onActivityResult. Peer transfer opens the manual entry dialog
                // instead.
                if (TextUtils.equals(typeStr, outStorageTypeCode[0]))
                {
                    Intent customerIntent = new Intent(PartOutStorageOtherActivity.this, CustomerListActivity.class);
                    customerIntent.putExtra("choiceMode", true);
                    startActivityForResult(customerIntent, 1);
                }
                else if (TextUtils.equals(typeStr, outStorageTypeCode[1]))
                {
                    addCustom();
                }
                break;
            case R.id.imgEidtInputImg:    //切换至输入
                // Shows the text entry panel and hides the scan panel; imgScanImg does the
                // reverse.
                inputLayout.setVisibility(View.VISIBLE);
                scanLayout.setVisibility(View.GONE);
                break;
            case R.id.imgScanImg:    //切换扫描
                inputLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.searchBtn:
                // An empty search field does nothing, so no lookup is made with an empty code.
                if (!TextUtils.isEmpty(searchEdit.getText().toString()))
                {
                    getBHDetailData(searchEdit.getText().toString());
                }
                break;
            case R.id.outStorageTypeLayout:
                new MaterialDialog.Builder(PartOutStorageOtherActivity.this).title("请选择出库类型")
                        .items(outStorageTypeStr)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                // i is the position in outStorageTypeStr and indexes both arrays.
                                // Picking a type shows that type's stored customer, or blank text
                                // if either its name or its phone is empty.
                                outStorageTypeText.setText(outStorageTypeStr[i]);
                                typeStr = outStorageTypeCode[i];
                                if (TextUtils.equals(typeStr, outStorageTypeCode[0]))
                                {
                                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone))
                                    {
                                        customerText.setText(name + " " + phone);
                                    }
                                    else
                                    {
                                        customerText.setText("");
                                    }
                                }
                                else if (TextUtils.equals(typeStr, outStorageTypeCode[1]))
                                {
                                    if (!TextUtils.isEmpty(nameInput) && !TextUtils.isEmpty(phoneInput))
                                    {
                                        customerText.setText(nameInput + " " + phoneInput);
                                    }
                                    else
                                    {
                                        customerText.setText("");
                                    }
                                }
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    private void addCustom() {
        // Builds a dialog that collects a peer-transfer customer. The dialog is shown before its
        // window content is replaced, because an AlertDialog installs its own layout when first
        // shown and would otherwise override the custom view.
        View viewNum = LayoutInflater.from(this).inflate(R.layout.layout_part_input_custom, null);
        final EditText customerPhoneEditText = (EditText) viewNum.findViewById(R.id.customerPhoneEditText);
        final EditText customerNameEditText = (EditText) viewNum.findViewById(R.id.customerNameEditText);
        final Dialog dialogNum = new AlertDialog.Builder(this).create();
        dialogNum.show();
        Button positiveButton = (Button) viewNum.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three checks must pass: a non-empty phone, a non-empty name, and a phone
                // that matches isPhoneNum. If any fails, a toast appears and the dialog stays open
                // so the user can correct the input.
                if (!TextUtils.isEmpty(customerPhoneEditText.getText().toString())
                        && !TextUtils.isEmpty(customerNameEditText.getText().toString())
                        &&isPhoneNum(customerPhoneEditText.getText().toString()))
                {
                    // Only the peer-transfer pair is written here; the retail customer in name and
                    // phone is left untouched.
                    nameInput = customerNameEditText.getText().toString();
                    phoneInput = customerPhoneEditText.getText().toString();
                    customerText.setText(nameInput + " " + phoneInput);
                    dialogNum.dismiss();
                }
                else
                {
                    Toast.makeText(PartOutStorageOtherActivity.this, "输入的内容不能为空或者手机号码格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button negativeButton = (Button) viewNum.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogNum.dismiss();
            }
        });
        dialogNum.getWindow().setContentView(viewNum);
        // Clearing these flags lets the EditTexts in the custom view take focus and bring up the
        // keyboard; an AlertDialog sets them when its own content has no text inputs.
        dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Display dsp = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = dialogNum.getWindow().getAttributes();
        // Sets the dialog to 85% of the screen width; for example, a 1080 px wide display gives a
        // width of (int) 918.0 = 918 px.
        dialogParams.width = (int) (dsp.getWidth() * 0.85);
        dialogNum.getWindow().setAttributes(dialogParams);
    }
    /**
     * Accepts exactly 11 digits that start with 1: "12345678901" passes, but a 10-digit string, or
     * any string containing spaces, dashes or a leading "+", fails.
     */
    private boolean isPhoneNum(String num)
    {
        Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
        Matcher m = p.matcher(num);
        if (!m.matches())
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked. The customer list is the only activity this screen starts
        // for a result, so any RESULT_OK is taken to be a customer pick.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // id falls back to 0 when the extra is absent; it is sent as customerId only for
                // retail submissions.
                id = data.getLongExtra("id", 0);
                name = data.getStringExtra("name");
                phone = data.getStringExtra("phone");
                customerText.setText(name + " " + phone);
                break;
            default:
                break;
        }
    }

    /**
     * Appends one part row and its bean. For a serial-controlled row the quantity is the number of
     * codes in bhs, so the plus and minus controls are hidden. For any other row the quantity is
     * kept in textNum and changed with plus and minus, bounded by amount.
     */
    private void addPart(final String partId, final String partName, final String partSn
            , double price, String image, final int amount, boolean snControl, String bh) {
        View partView;
        final TextView textNum;
        TextView productNameText;
        TextView xxSnText;
        EditText priceText;    //配件价格
        ImageView deleteImg;
        ImageView productImg;
        LinearLayout minusLayout;
        LinearLayout addLayout;
        // The bean keeps references to the row's views, so later code reads the quantity and price
        // straight from the widgets instead of from copied values.
        final PartInStorageCreateBean bean = new PartInStorageCreateBean();
        bean.setSnControl(snControl);
        bean.setPrice(price);
        partView = getLayoutInflater().inflate(R.layout.layout_part_out_storage_other,
                null);
        productImg = (ImageView) partView.findViewById(R.id.productImg);
        productNameText = (TextView) partView.findViewById(R.id.productNameText);
        xxSnText = (TextView) partView.findViewById(R.id.xxSnText);
        priceText = (EditText) partView.findViewById(R.id.intentionPriceText);
        // The price is editable. Submission reads this field for non-serial rows, but for serial
        // rows it sends the bean's stored price, so edits there are not sent.
        priceText.setText(String.valueOf(price));
        textNum = (TextView) partView.findViewById(R.id.textNum);
        deleteImg = (ImageView) partView.findViewById(R.id.deleteImg);
        minusLayout = (LinearLayout) partView.findViewById(R.id.minusLayout);
        addLayout = (LinearLayout) partView.findViewById(R.id.addLayout);
        if (snControl)
        {
            // The code that created a serial row becomes its first entry; updateBH appends any
            // later codes for the same part.
            bean.getBhs().add(bh);
            minusLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
        }
        else
        {
            minusLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.VISIBLE);
        }
        //加载图片
        imageLoader.displayImage(image, productImg, XmallApplication.defaultOptions, null);
        productNameText.setText(partName);
        xxSnText.setText("规格型号/OEM：" + (partSn == null ? "无" : partSn));
        // The tag is the 1-based index this row will have once it is appended to the list below;
        // for example, with two rows already present, the new row gets tag 3.
        deleteImg.setTag(partInStorageCreateBeanList.size() + 1);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tag, minus 1, gives the list index. For example, with rows tagged 1, 2
                    // and 3, deleting row 2 removes index 1, subtracts its quantity from parNum,
                    // and then renumbers the remaining rows to 1 and 2 so that tag - 1 still
                    // matches each row's index.
                    PartInStorageCreateBean part = partInStorageCreateBeanList.get((Integer) view.getTag() - 1);
                    parNum -= Integer.parseInt(part.getTextNum().getText().toString());
                    parTermNum--;
                    editPartNum();
                    partListLayout.removeView(part.getPartView());
                    partInStorageCreateBeanList.remove(part);
                    for (int i = 0; i < partInStorageCreateBeanList.size(); i++) {
                        partInStorageCreateBeanList.get(i).getDeleteImg().setTag(i + 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        textNum.setTag(bean);
        final View itemView = partView;
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = textNum.getText().toString();
                try {
                    Integer i = Integer.parseInt(text);
                    // The quantity cannot go below 1; removing a part entirely is done with the
                    // delete button.
                    if (i > 1) {
                        TextView numText = (TextView) itemView.findViewById(R.id.textNum);
                        numText.setText(String.valueOf(i - 1));
                        parNum--;
                        editPartNum();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = textNum.getText().toString();
                try {
                    Integer i = Integer.parseInt(text);
                    // amount is the stock figure passed in. For example, with amount 3 and a count
                    // of 3, plus shows the out-of-stock toast and changes nothing.
                    if (i < amount) {
                        TextView numText = (TextView) itemView.findViewById(R.id.textNum);
                        numText.setText(String.valueOf(i + 1));
                        parNum++;
                        editPartNum();
                    }
                    else
                    {
                        Toast.makeText(PartOutStorageOtherActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bean.setUsedPriceText(priceText);
        bean.setDeleteImg(deleteImg);
        bean.setPartId(partId);
        bean.setTextNum(textNum);
        bean.setPartView(partView);
        bean.setPartSn(partSn);
        bean.setPartName(partName);
        partListLayout.addView(partView);
        partInStorageCreateBeanList.add(bean);
        // The new row is counted as one unit and one item, matching a row that starts at quantity
        // 1.
        parNum++;
        parTermNum++;
        editPartNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus to match the registration in onCreate.
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onPartSelectByInStoreAdd(InStoragePartsSelectedEvent data) {
        // A null or empty selection is ignored.
        if(data.depots==null||data.depots.size()==0){
            return;
        }
        for (int i = 0; i < data.depots.size(); i++) {
            PartDepotVO.PartDepot part = data.depots.get(i);
            // A part with zero stock is never added and only produces a toast naming it.
            if (part.getAmount().intValue() != 0) {    //库存不为0
                boolean isAdd = false;
                for (int j = 0; j < partInStorageCreateBeanList.size(); j++) {
                    // This matches an existing non-serial row with the same id and raises its
                    // count by one, up to the stock amount, instead of adding a second row for that part.
                    if (!partInStorageCreateBeanList.get(j).isSnControl()
                            && TextUtils.equals(partInStorageCreateBeanList.get(j).getPartId(), String.valueOf(part.getId()))) {
                        // Once a match is found, no new row is created, even when the existing row
                        // is already at the stock limit and cannot be raised.
                        isAdd = true;
                        int count = Integer.parseInt(partInStorageCreateBeanList.get(j).getTextNum().getText().toString());
                        if (count < part.getAmount().intValue()) {
                            partInStorageCreateBeanList.get(j).getTextNum().setText(String.valueOf(count + 1));
                            parNum++;
                            editPartNum();
                        } else {
                            Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (!isAdd) {
                    // Parts picked from the list always become non-serial rows with no code; a
                    // null client price becomes 0.0.
                    addPart(String.valueOf(part.getId()), part.getName(), part.getCode(), part.getClientPrice() == null ? 0.0 : part.getClientPrice().doubleValue(),
                            part.getImage(), part.getAmount(), false, null);
                }
            } else {
                Toast.makeText(this, "配件" + part.getName() + "库存不足", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void editPartNum() {
        // Shows the row count followed by the total quantity, for example 2 items and 5 units.
        partTotalNumText.setText("配件" + parTermNum + "项 数量" + parNum + "件");
    }

    private void getBHDetailData(final String bh) {
        // The code is URL-encoded, so spaces or an & inside it stay part of the bh parameter.
        String url = "https://www.autoparts.example/api/member/material/scanBH.jhtml?bh=" + Uri.encode(bh) + "&serviceShopId=" + serviceShopId;
        new RestRequest.Builder().url(url).method(1).clazz(PartBhVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<PartBhVO>() {
            @Override
            public void onStart() {
                // The progress dialog is shared with submission, so it is shown only if it is not
                // already visible.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(PartBhVO response) {
                // On success the part goes to updateBH. Otherwise the server's message is shown,
                // with a fixed fallback text when the message is empty.
                if (response.isSuccess()) {
                    updateBH(response.getData(), bh);

                }
                else
                {
                    if (TextUtils.isEmpty(response.getMsg()))
                    {
                        Toast.makeText(PartOutStorageOtherActivity.this, "该商品不存在或已出库", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(PartOutStorageOtherActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(PartOutStorageOtherActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The 3000 ms wait runs on a new thread so the main thread is not blocked, and
                // continueScan is called from that thread. This happens after lookups from typed
                // searches as well as after scans.
                new Thread() {
                    @Override
                    public void run() {
                        // resume scanning after a short pause
                        try {
                            Thread.sleep(3000);
                            continueScan();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

        });
    }

    /**
     * Adds a scanned code to the serial row whose part id matches, or creates a new serial row
     * when no such row exists. For example, a server id of 42 matches a row whose partId is "42".
     * A code already in that row's bhs only shows a toast, and the loop stops at the first
     * matching row.
     */
    private void updateBH(final PartBhVO.PartBh data, String bh) {
        boolean isAdd = false;
        for (int i = 0; i < partInStorageCreateBeanList.size(); i++) {
            if (partInStorageCreateBeanList.get(i).isSnControl() && (
                    TextUtils.equals(String.valueOf(data.getId().intValue()), partInStorageCreateBeanList.get(i).getPartId())
                    )) {
                isAdd = true;
                if (!partInStorageCreateBeanList.get(i).getBhs().contains(bh))
                {
                    partInStorageCreateBeanList.get(i).getBhs().add(bh);
                    // The shown quantity is the size of bhs, so a row holding two distinct codes
                    // shows "2".
                    partInStorageCreateBeanList.get(i).getTextNum().setText(String.valueOf(partInStorageCreateBeanList.get(i).getBhs().size()));
                    parNum++;
                    editPartNum();
                }
                else
                {
                    Toast.makeText(this, "该配件已扫描", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        if (!isAdd) {
            // A new serial row gets the server's stock amount, but its plus and minus controls are
            // hidden, so that amount sets no limit on further scans.
            addPart(String.valueOf(data.getId()), data.getName(), data.getCode(), data.getClientPrice() == null ? 0.0 : data.getClientPrice().doubleValue(),
                    data.getImage(), data.getAmount(), true, bh);
        }
    }

    /**
     * Builds the stock-out request and returns early, sending nothing, when the selected type's
     * customer name or phone is empty.
     */
    private void outStorageData() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberUserId", String.valueOf(userId));    //会员id
        params.put("memberUserName", userName);    //会员名称
        params.put("serviceShopId", String.valueOf(serviceShopId));    //服务商id
        if (TextUtils.equals(typeStr, outStorageTypeCode[0]))
        {
            // Retail requires the customer chosen from the list and sends that customer's id as
            // well as the name and phone.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone))
            {
                Toast.makeText(this, "客户信息不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            else
            {
                params.put("type", typeStr);    //配件出库类型（零售，同行调货
                params.put("customerId", id);    //客户id
                params.put("customerName", name);    //客户名称
                params.put("customerPhone", phone);    //客户手机号
            }
        }
        else if (TextUtils.equals(typeStr, outStorageTypeCode[1]))
        {
            // Peer transfer sends only the typed name and phone; no customerId is included.
            if (TextUtils.isEmpty(nameInput) || TextUtils.isEmpty(phoneInput))
            {
                Toast.makeText(this, "客户信息不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            else
            {
                params.put("type", typeStr);    //配件出库类型（零售，同行调货
                params.put("customerName", nameInput);    //客户名称
                params.put("customerPhone", phoneInput);    //客户手机号
            }
        }
        // num numbers the rows for the indexed keys; for example, two rows give data[0].materialId
        // and data[1].materialId.
        int num = 0;
        for (int i = 0; i < partInStorageCreateBeanList.size(); i++) {
            PartInStorageCreateBean part = partInStorageCreateBeanList.get(i);
            if (part.isSnControl()) {    //设置了SN码
                params.put("data[" + num + "].materialId", part.getPartId());
                params.put("data[" + num + "].bhs", part.getBhs());
                // For a serial row the amount is the number of codes collected, not a value read
                // from textNum.
                params.put("data[" + num + "].amount", part.getBhs().size());
                params.put("data[" + num + "].snControl", true);
                params.put("data[" + num + "].retailPrice", part.getPrice());
            } else {
                params.put("data[" + num + "].materialId", part.getPartId());
                // For a non-serial row the amount is sent as the text shown in the row, and an
                // empty price field is sent as 0.
                params.put("data[" + num + "].amount", part.getTextNum().getText().toString());
                params.put("data[" + num + "].snControl", false);
                if (!TextUtils.isEmpty(part.getUsedPriceText().getText().toString())) {
                    params.put("data[" + num + "].retailPrice", part.getUsedPriceText().getText().toString());
                } else {
                    params.put("data[" + num + "].retailPrice", 0);
                }
            }
            num++;
        }
        String url = "https://www.autoparts.example/api/member/material/stockouts.jhtml";
        // On success the server message is shown and the screen closes. On failure the list stays
        // as it is, so the user can submit again.
        new RestRequest.Builder().url(url).method(2).clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .params(params)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                // Unlike the lookup, this shows the progress dialog without first checking whether
                // it is already visible.
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO response) {
                if (response.isSuccess()) {
                    Toast.makeText(PartOutStorageOtherActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
                else
                {
                    Toast.makeText(PartOutStorageOtherActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(PartOutStorageOtherActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }
}
