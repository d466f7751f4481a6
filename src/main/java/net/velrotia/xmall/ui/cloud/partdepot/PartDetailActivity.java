/*
 * Shows one part from the member's parts depot and lets the user act on it. onCreate binds views,
 * registers on the event bus and runs initUI, which reads the part id from the intent and the shop
 * and user from preferences. initData then fetches the part, and updateData fills the views and
 * keeps the part in partDepotDetail. The click handlers read that stored part to open the edit,
 * stock-out or purchase screens, and two dialogs send a new sale price or a stock-in; both reload
 * through initData on success, as does any PartAddEditEvent. The part's SN-control flag decides
 * which of two modes the screen shows.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PartAddEditEvent;
import net.velrotia.xmall.constants.InquiryQuanlityData;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PartDepotVO;
import net.velrotia.xmall.vo.PartDetailVO;

/**
 * 配件详情
 */
public class PartDetailActivity extends BaseActivity {
    /**
     * Sent as the flag on every request this screen makes.
     */
    private static final String TAG = PartDetailActivity.class.getSimpleName();

    /**
     * Null until the first successful load; the click handlers read it, so they depend on
     * updateData having run.
     */
    private PartDepotVO.PartDepot partDepotDetail;
    /**
     * Read from the "partId" intent extra; it forms the detail URL path and the materialId of both
     * write requests.
     */
    private String partId;
    /**
     * Not a binder field: it is found by hand in initUI and uses PartDetailOnClickListener rather
     * than onClick.
     */
    private Button storageBtn;

    @Bind(R.id.partDetailHeadLayout)
    RelativeLayout partDetailHeadLayout;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    @Bind(R.id.productImg)
    ImageView productImg;

    @Bind(R.id.rightImg)
    ImageView rightImg;

    @Bind(R.id.partNameText)
    TextView partNameText;

    @Bind(R.id.partSnText)
    TextView partSnText;
    @Bind(R.id.partQualityText)
    TextView partQualityText;
    @Bind(R.id.partBrandText)
    TextView partBrandText;
    @Bind(R.id.partOemText)
    TextView partOemText;
    @Bind(R.id.salePriceText)
    TextView salePriceText;
    @Bind(R.id.buyPriceText)
    TextView buyPriceText;
    @Bind(R.id.partStoreNumText)
    TextView partStoreNumText;
    @Bind(R.id.noteText)
    TextView noteText;
    @Bind(R.id.partTypeText)
    TextView partTypeText;
    @Bind(R.id.editPriceLayout)
    LinearLayout editPriceLayout;
    @Bind(R.id.partStorageOutBtn)
    Button partStorageOutBtn;
    @Bind(R.id.partBuyBtn)
    Button partBuyBtn;

    /**
     * partDetailLayout, loadingLayout and noDateLLayout are switched together so that exactly one
     * is visible at a time.
     */
    private LinearLayout partDetailLayout;
    private LinearLayout loadingLayout;
    private LinearLayout noDateLLayout;
    private LinearLayout bottomLayout;

    /**
     * Format string from resources, applied to the sale and buy prices in updateData.
     */
    private String price;

    private Long userId;
    private String userName;

    /**
     * Falls back to 0 when the preference is absent; sent as a string in the stock-in request.
     */
    private int serviceShopId;

    /**
     * Shared busy indicator for the two write requests: shown in their onStart and dismissed in
     * onFinish.
     */
    private ProgressDialog dialog;

    private ArrayAdapter<String> arr_adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_detail);
        // Binding has to follow setContentView, because it looks up views in the layout that call
        // inflated.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onPartAddEdit only fires while the
        // activity exists.
        BusProvider.getBus().register(this);
        initBackBtn();
        // initUI must come first: initData builds its URL from partId and switches layouts that
        // initUI looks up.
        initUI();

        initData();
    }

    private void initUI() {

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        price = getResources().getString(R.string.price);

        partId = getIntent().getStringExtra("partId");
        // Missing preferences give a shop id of 0 and an empty real name; both end up in the
        // stock-in params.
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId",0);
        userId = PreferenceUtil.getInstance(this).getUserId();
        userName = PreferenceUtil.getInstance(this).get().getString("realName","");


        arr_adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_part_detail_item, InquiryQuanlityData.getDataList());//新建并配置ArrayAapeter
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        storageBtn = (Button) findViewById(R.id.storageBtn);
        storageBtn.setOnClickListener(new PartDetailOnClickListener());

        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        partDetailLayout = (LinearLayout) findViewById(R.id.partDetailLayout);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);
        // The bottom actions stay hidden until updateData makes them visible after a successful
        // load.
        bottomLayout.setVisibility(View.GONE);
    }


    /**
     * One handler for four ids, attached through the binder; each branch except the price dialog
     * reads partDepotDetail.
     */
    @OnClick({R.id.partDetailHeadLayout, R.id.partStorageOutBtn, R.id.partBuyBtn,R.id.editPriceLayout})
    public void onClick(View view) {

        switch (view.getId()) {
            // Only reachable while the header still has its listener; updateData removes it for
            // SN-controlled parts.
            case R.id.partDetailHeadLayout:
                Intent i = new Intent(this, PartEditActivity.class);
                i.putExtra("partDetail", partDepotDetail);
                startActivity(i);
                break;
            case R.id.partStorageOutBtn:
                try {

                    // A part without SN control opens the self stock-out screen directly; an
                    // SN-controlled part opens the other stock-out screen only once camera
                    // permission is granted.
                    if (!partDepotDetail.isSnControl()) {
                        Intent i1 = new Intent(PartDetailActivity.this, PartOutStorageSelfActivity.class);
                        i1.putExtra("partDetail", partDepotDetail);
                        startActivity(i1);
                    } else {
                        try {

                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // When the permission is missing, this branch only asks for it and
                                // opens no screen; the request code is the field's value, 1.
                                ActivityCompat.requestPermissions(PartDetailActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                            } else {
                                Intent i2 = new Intent(PartDetailActivity.this, PartOutStorageXiuActivity.class);
                                i2.putExtra("partDetail", partDepotDetail);
                                startActivity(i2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.partBuyBtn:
                // SN-controlled parts open the product page by productId; all others open a
                // merchandise search by the part's name, with searchType "word".
                if (partDepotDetail.isSnControl()) {
                    Intent i3 = new Intent(this, ProductDetailActivity.class);
                    i3.putExtra("goodsID", String.valueOf(partDepotDetail.getProductId()));
                    startActivity(i3);

                } else {
                    GoodsListParcelable goodsListParcelable = new GoodsListParcelable(
                            null, null, null, partDepotDetail.getName());
                    Intent i4 = new Intent(this, MerchandiseListActivity.class);
                    i4.putExtra("goodsList", goodsListParcelable);
                    i4.putExtra("searchType", "word");
                    startActivity(i4);
                }

                break;
            case R.id.editPriceLayout:
                // Accepts numbers with a decimal point; autoDismiss(false) keeps the dialog open,
                // so a bad entry only shows a toast and the user can retry.
                new MaterialDialog.Builder(this).content("请输入销售价格").inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .input("销售价格", "", new MaterialDialog.InputCallback() {
                             @Override
                             public void onInput(MaterialDialog materialDialog, CharSequence input) {
                                 try {
                                     // This local price shadows the format-string field. For
                                     // example, "12.5" parses to 12.5, is sent, and the dialog
                                     // closes; "12..5" throws, so the dialog stays open.
                                     Double price = Double.parseDouble(input.toString());
                                     editPrice(price);
                                     materialDialog.dismiss();
                                 }catch (Exception e){
                                     Toast.makeText(PartDetailActivity.this,"请输入正确的销售价格",Toast.LENGTH_SHORT).show();
                                 }

                             }
                         }
                        ).autoDismiss(false)
                        .show();
                break;

        }
    }





    //入库
    private void instorageData(String purchasePrice,String amount) {
        // The ids are sent as strings, and price and amount are the raw text the user typed, which
        // the dialog has already checked will parse.
        Map<String, Object> params = new HashMap<>();
        params.put("memberUserId",String.valueOf(userId));
        params.put("memberUserName", userName);
        params.put("serviceShopId", String.valueOf(serviceShopId));
        params.put("materialId", partId);
        params.put("type", "owner_purchase");
        params.put("amount", amount);
        params.put("purchasePrice", purchasePrice);
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
                .url("https://www.partshop.example/api/member/material/stockin.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(params)
                .setContext(this)
                .build();
        // onStart shows the progress dialog and onFinish hides it, so it is closed on both the
        // success path and the failure path.
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO instorageVO) {
                // The server's message is toasted either way; only a success reloads the part, so
                // the stock count and prices refresh.
                if (instorageVO.isSuccess()) {
                    Toast.makeText(PartDetailActivity.this, instorageVO.getMsg(), Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                    Toast.makeText(PartDetailActivity.this, instorageVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(PartDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                // Guarded so that finishing a request whose dialog is already closed does nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    //设置售价
    private void editPrice(double value){

        Map<String, Object> params = new HashMap<>();
        params.put("materialId", partId);
        // The price goes into the map as a boxed Double, unlike the stock-in values, which are
        // strings.
        params.put("price", value);
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
                .url("https://www.partshop.example/api/member/material/editPrice.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(params)
                .setContext(this)
                .build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO instorageVO) {
                if (instorageVO.isSuccess()) {
                    Toast.makeText(PartDetailActivity.this, instorageVO.getMsg(), Toast.LENGTH_SHORT).show();
                    // A successful price change reloads the whole part, so salePriceText shows the
                    // value the server now holds.
                    initData();
                } else {
                    Toast.makeText(PartDetailActivity.this, instorageVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(PartDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }



    // 加载数据
    private void initData() {
        // partId becomes the path segment; if the extra was missing, String.format writes the text
        // "null" into the URL.
        String url = String.format("https://www.partshop.example/api/member/material/%1$s.jhtml", partId);
        RestRequest<PartDetailVO> request = new RestRequest.Builder<PartDetailVO>()
                .url(url)
                .method(1)
                .clazz(PartDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<PartDetailVO>() {
            @Override
            public void onStart() {
                loadingStart();
            }

            @Override
            public void onSuccess(PartDetailVO partDepotVO) {
                // The detail layout is shown before isSuccess is checked, so a server-side error
                // leaves it visible but unfilled, with only a toast.
                loadingSuccess();
                if (partDepotVO.isSuccess()) {
                    updateData(partDepotVO.getData());
                } else {
                    Toast.makeText(PartDetailActivity.this, partDepotVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Shows the no-data layout in place of both the details and the spinner.
                loadingfail();
                Toast.makeText(PartDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Nothing to do here: the success and failure callbacks have already switched the
            // layouts.
            @Override
            public void onFinish(Object... objects) {

            }
        });
    }

    // 加载数据到页面
    private void updateData(PartDepotVO.PartDepot partDetail) {
        partDepotDetail = partDetail;
        // SN-controlled parts hide the stock-in button and arrow and lose the header click; the
        // else branch never reattaches that listener, so the header stays inert for the rest of
        // this activity.
        if (partDepotDetail.isSnControl()) {
            partTypeText.setText("修车人");
            storageBtn.setVisibility(View.GONE);
            rightImg.setVisibility(View.GONE);
            partDetailHeadLayout.setOnClickListener(null);
        } else {
            rightImg.setVisibility(View.VISIBLE);
            partTypeText.setText("自采");
            storageBtn.setVisibility(View.VISIBLE);
        }
        bottomLayout.setVisibility(View.VISIBLE);
        partNameText.setText(partDepotDetail.getName());
        // A null code shows a placeholder, but an empty string is shown as it is.
        partSnText.setText("配件编号：" + (partDepotDetail.getXxCode() == null ? "无" : partDepotDetail.getXxCode()));

        // Quality and brand are hidden when null or empty, whereas the code fields show a
        // placeholder instead.
        if (TextUtils.isEmpty(partDepotDetail.getMaterialTypeName())) {
            partQualityText.setVisibility(View.GONE);
        } else {
            partQualityText.setVisibility(View.VISIBLE);
            partQualityText.setText(partDepotDetail.getMaterialTypeName());
        }

        if (TextUtils.isEmpty(partDepotDetail.getBrand())) {
            partBrandText.setVisibility(View.GONE);
        } else {
            partBrandText.setVisibility(View.VISIBLE);
            partBrandText.setText(partDepotDetail.getBrand());
        }

        partOemText.setText("规格型号/OEM：" + (partDepotDetail.getCode() == null ? "无" : partDepotDetail.getCode()));
        // A missing price is formatted as 0 with the same format string, so both rows keep the
        // same layout.
        salePriceText.setText(partDepotDetail.getClientPrice() == null ? String.format(price, 0) : String.format(price,
                partDepotDetail.getClientPrice()));
        buyPriceText.setText(partDepotDetail.getPurchasePrice() == null ? String.format(price, 0) : String.format
                (price, partDepotDetail.getPurchasePrice()));
        // The leading "" forces string concatenation; for example, an amount of 3 with a unit name
        // of X gives "3X", and a null unit name appends "null".
        partStoreNumText.setText("" + partDepotDetail.getAmount() + partDepotDetail.getMeasureUnitName());

        if (!TextUtils.isEmpty(partDepotDetail.getImage())) {
            // The image field is a comma-separated list and only the first entry is shown; for
            // example, "a.jpg,b.jpg" shows a.jpg.
            String[] imgUrls = partDepotDetail.getImage().split(",");
            imageLoader.displayImage(imgUrls[0], productImg, XmallApplication.defaultOptions, null);
        } else {
            // With no image, the call still goes through the loader with the shared default
            // options, just with a null URI.
            imageLoader.displayImage(null, productImg, XmallApplication.defaultOptions, null);
        }
    }

    /**
     * Spinner only: used while a detail request is in flight.
     */
    private void loadingStart() {
        partDetailLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        noDateLLayout.setVisibility(View.GONE);
    }

    private void loadingSuccess() {
        partDetailLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDateLLayout.setVisibility(View.GONE);
    }

    private void loadingfail() {
        partDetailLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDateLLayout.setVisibility(View.VISIBLE);
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        BusProvider.getBus().unregister(this);
    }



    /**
     * Request code sent with the camera permission request when a stock-out starts.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;


    @Subscribe
    public void onPartAddEdit(PartAddEditEvent event) {
        initData();
    }

    /**
     * Handles only storageBtn, which opens a custom stock-in dialog.
     */
    class PartDetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.storageBtn:
                    // Inflated without a parent because it becomes the window content of the
                    // dialog below.
                    final View dialogView = LayoutInflater.from(PartDetailActivity.this).inflate(R.layout.layout_part_detail_storage, null);
                    final EditText storageInNumEditText = (EditText) dialogView.findViewById(R.id.storageInNumEditText);
                    final EditText storageInPriceEditText = (EditText) dialogView.findViewById(R.id.storageInPriceEditText);


                    final Dialog dialogNum = new AlertDialog.Builder(PartDetailActivity.this).create();

                    // show() comes before setContentView, because the AlertDialog installs its own
                    // content when it is first shown and would replace a view set earlier.
                    dialogNum.show();

                    Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both fields are required. The parsing only validates: the price must
                            // be a decimal and the amount an integer, and the original strings are
                            // what get sent. For example, amount "2" with price "9.9" passes,
                            // while amount "2.5" throws from Integer.parseInt and only shows the
                            // error toast.
                            if (TextUtils.isEmpty(storageInNumEditText.getText().toString()) || TextUtils.isEmpty(storageInPriceEditText.getText().toString())) {
                                Toast.makeText(PartDetailActivity.this, "入库数量和进价不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    double price = Double.parseDouble(storageInPriceEditText.getText().toString());
                                    int amount = Integer.parseInt(storageInNumEditText.getText().toString());
                                    // The dialog is closed before the request starts, so the
                                    // progress dialog is not shown on top of it.
                                    dialogNum.dismiss();
                                    instorageData(storageInPriceEditText.getText().toString(), storageInNumEditText.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(PartDetailActivity.this, "请输入正确的进价", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
                    Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogNum.dismiss();
                        }
                    });


                    dialogNum.getWindow().setContentView(dialogView);

                    // Clearing these flags lets the EditTexts take focus and receive the soft
                    // keyboard, which the next line asks to show.
                    dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                    dialogNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
                    WindowManager.LayoutParams p = dialogNum.getWindow().getAttributes();  //获取对话框当前的参数值

                    // For example, a display 1080 pixels wide gives a dialog 918 pixels wide; the
                    // cast drops any fraction.
                    p.width = (int) (d.getWidth() * 0.85);    //宽度设置为屏幕的0.85
                    dialogNum.getWindow().setAttributes(p);     //设置生效
                    break;
            }
        }
    }


}
