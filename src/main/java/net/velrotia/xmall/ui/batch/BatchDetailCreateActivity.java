/*
 * Builds a bulk-purchase order form from products picked on another screen, which arrive through
 * an activity result or through two Otto bus events. Each product becomes an inflated row whose
 * quantity, expected-price and delete controls are wired to shared activity state.
 * batchDetailCreateBeanList holds one bean per row in display order, and parNum holds the running
 * total quantity that editPartNum copies into the total label; adds, deletes and quantity changes
 * adjust both together. Save and submit both go through submitData, which flattens the rows into
 * indexed form fields and posts them, but only submit requires the total to reach minQuantity. The
 * bus registration made in onCreate is undone in onDestroy.
 */
package net.velrotia.xmall.ui.batch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.BatchProductsSelectedEvent;
import net.velrotia.xmall.bus.event.BatchMerchandiseSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BatchCreateSuccessVO;
import net.velrotia.xmall.vo.BatchDetailCreateBean;
import net.velrotia.xmall.vo.BatchProductListVO;
import net.velrotia.xmall.vo.MerchandiselistVO;

/**
 * 批采详情，创建
 */
public class BatchDetailCreateActivity extends BaseActivity {

    /**
     * Passed as the request flag in submitData, so the request carries this class's simple name as
     * its tag.
     */
    private static final String TAG = BatchDetailCreateActivity.class.getSimpleName();
    private int RESULT_CODE = 0;
    private TextView savePartText;//保存
    private EditText createDescriptionText;//备注
    private ImageButton backBtn;//返回按钮
    private LinearLayout addLayout;//添加区域
    private LinearLayout addBatchLayout;//显示区域
    /**
     * Sent as saleCategoryType and forwarded to the product list screen as categoryStr.
     */
    private String type;// 批采商品类目
    /**
     * Shown in categoryNameText and sent as saleCategoryName.
     */
    private String typeName;// 批采商品类目
    private TextView categoryNameText;//批采商品分类
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One bean per displayed row, in display order; position i becomes the items_i_ prefix in the
     * submitted form, and each row's delete tag is its position plus one.
     */
    private List<BatchDetailCreateBean> batchDetailCreateBeanList;
    private TextView totalNumText;//总共数量
    /**
     * Running total across all rows: a new row adds 1, the plus, minus and edit-dialog controls
     * shift it by the row's change, and delete subtracts the row's quantity.
     */
    private int parNum = 0;//总共数量
    /**
     * Stored in preferences as a long and sent as text, so a missing value is sent as "0";
     * garageId below follows the same rule.
     */
    private String userId;//用户ID
    private String garageId;//车间ID
    private TextView submitPartText;//提交
    private ProgressDialog dialog;//进度框
    private View layoutDialog;//Dialog布局
    /**
     * Required total quantity, checked only when submitting; a missing extra gives 0, so any
     * non-empty list passes.
     */
    private int minQuantity;
    private TextView minQuantityDescText;
    private String categoryIds;
    private String frontCategoryIds;
    /**
     * Format pattern from resources, applied to each row's price string in addProduct.
     */
    private String price;
    private String categoryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_detail_create);
        // Registers the @Subscribe methods below for picker events; the matching unregister is in
        // onDestroy.
        BusProvider.getBus().register(this);
        initUI();
    }

    /**
     * Reads the launch extras, then looks up and wires the views, so it must run after
     * setContentView.
     */
    private void initUI() {
        typeName = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        categoryType = getIntent().getStringExtra("categoryType");
        categoryIds = getIntent().getStringExtra("categoryIds");
        frontCategoryIds = getIntent().getStringExtra("frontCategoryIds");
        minQuantity = getIntent().getIntExtra("minQuantity", 0);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // Preference values are longs, stringified here once and reused for every request.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        batchDetailCreateBeanList = new ArrayList<>();

        price = getResources().getString(R.string.price);

        categoryNameText = (TextView) findViewById(R.id.categoryNameText);
        categoryNameText.setText(typeName);
        addLayout = (LinearLayout) findViewById(R.id.addLayout);
        // One listener class dispatches by view id for add, back, save and submit; each view gets
        // its own instance, but the class keeps no state.
        addLayout.setOnClickListener(new BatchDetailCreateOnClickListener());
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new BatchDetailCreateOnClickListener());
        createDescriptionText = (EditText) findViewById(R.id.createDescriptionText);

        minQuantityDescText = (TextView) findViewById(R.id.minQuantityDescText);

        // Fills the minimum into the resource pattern, e.g. minQuantity 10 inserts the text "10".
        minQuantityDescText.setText(String.format(getResources().getString(R.string.batch_create_num_total_low_str), String.valueOf(minQuantity)));

        savePartText = (TextView) findViewById(R.id.savePartText);
        submitPartText = (TextView) findViewById(R.id.submitPartText);

        savePartText.setOnClickListener(new BatchDetailCreateOnClickListener());
        submitPartText.setOnClickListener(new BatchDetailCreateOnClickListener());

        totalNumText = (TextView) findViewById(R.id.totalNumText);//总共数量
        addBatchLayout = (LinearLayout) findViewById(R.id.addBatchLayout);//显示区域
    }

    /**
     * 提交数据
     */
    private void submitData(final boolean isSubmit) {

        // Flat form map for the request; two rows give items_0_* and items_1_* keys, and itemCount
        // "2" tells the server how many indexes to read.
        Map<String, String> map = new HashMap<>();

        // An empty list shows a toast and sends nothing.
        if (null != batchDetailCreateBeanList && batchDetailCreateBeanList.size() > 0) {

            for (int i = 0; i < batchDetailCreateBeanList.size(); i++) {
                BatchDetailCreateBean batchDetailCreateBean = batchDetailCreateBeanList.get(i);
                map.put("items_" + i + "_productId", batchDetailCreateBean.getProductId());
                map.put("items_" + i + "_productSn", batchDetailCreateBean.getProductSn());
                // Quantity is read from the row's live label at send time, not from parNum.
                map.put("items_" + i + "_quantity", batchDetailCreateBean.getTextNum().getText().toString());
                // A blank expected price is sent as "0" so every index has all four item keys.
                if (!TextUtils.isEmpty(batchDetailCreateBean.getIntentionPriceText().getText().toString())) {
                    map.put("items_" + i + "_expectPrice", batchDetailCreateBean.getIntentionPriceText().getText().toString());
                } else {
                    map.put("items_" + i + "_expectPrice", "0");
                }
            }

            // Runs after the items are built but before any request, so a failing check sends
            // nothing; e.g. minQuantity 10 with parNum 8 shows a toast and returns, while save
            // (isSubmit false) skips the check.
            if (isSubmit && minQuantity > parNum) {
                Toast.makeText(BatchDetailCreateActivity.this, "最低购买数量为" + minQuantity, Toast.LENGTH_SHORT).show();
                return;
            }

            map.put("garageUserId", userId);
            map.put("garageId", garageId);
            map.put("saleCategoryName", typeName);
            map.put("saleCategoryType", type);
            // Sent as "true" or "false"; this one flag is the only field that differs between save
            // and submit.
            map.put("isSubmit", String.valueOf(isSubmit));
            map.put("itemCount", String.valueOf(batchDetailCreateBeanList.size()));
            // A blank description leaves the key out of the map entirely.
            if (!TextUtils.isEmpty(createDescriptionText.getText().toString())) {
                map.put("description", createDescriptionText.getText().toString());
            }
            Logger.i(map.toString());
            // Typed to BatchCreateSuccessVO, with the map as params and TAG as flag.
            RestRequest<BatchCreateSuccessVO> request = new RestRequest.Builder<BatchCreateSuccessVO>().url("https://www.shop.example/api/bulkOrder/create.jhtml").method(2)
                    .clazz(BatchCreateSuccessVO.class).params(map).flag(TAG).setContext(this).build();
            request.request(new RestCallback<BatchCreateSuccessVO>() {
                @Override
                public void onStart() {
                    // Both buttons stay disabled until onFinish, so neither can start a second
                    // request while this one runs.
                    dialog.show();
                    savePartText.setEnabled(false);
                    submitPartText.setEnabled(false);
                }

                @Override
                public void onSuccess(BatchCreateSuccessVO data) {
                    // On a server-reported success, the new order's id opens the detail screen and
                    // this screen finishes; otherwise the server message is shown and the form
                    // stays as it is.
                    if (data.isSuccess()) {
                        Intent intent = new Intent(BatchDetailCreateActivity.this, BatchDetailActivity.class);
                        intent.putExtra("batchOrderId",data.getData().getId());
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(BatchDetailCreateActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Exception o) {
                    // Network or parse failures only show the exception message; onFinish still
                    // restores the buttons.
                    Toast.makeText(BatchDetailCreateActivity.this, o.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Object... objects) {
                    // Guarded because the progress dialog may already be gone.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    savePartText.setEnabled(true);
                    submitPartText.setEnabled(true);
                }
            });
        } else {
            Toast.makeText(BatchDetailCreateActivity.this, "请添加商品", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * 添加商品
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null result is ignored; requestCode and resultCode are not checked, so any returned
        // intent with extras is treated as a picked product.
        if (null != data) {
            try {
                String productId = data.getStringExtra("productId");
                String productName = data.getStringExtra("productName");
                String productSn = data.getStringExtra("productSn");
                String productPrice = data.getStringExtra("productPrice");
                String productImg = data.getStringExtra("productImg");
                // A product already in the list is rejected with a toast; TextUtils.equals also
                // matches when both ids are null.
                for (int i = 0; i < batchDetailCreateBeanList.size(); i++) {
                    if (TextUtils.equals(productId, batchDetailCreateBeanList.get(i).getProductId())) {
                        Toast.makeText(BatchDetailCreateActivity.this, "该商品已选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                addProduct(productId, productName, productSn, productPrice, productImg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds every product in the event that is not already listed; each duplicate gets its own
     * named toast and is skipped.
     */
    @Subscribe
    public void onBatchDetailCreate(BatchMerchandiseSelectedEvent merchandiseListHolder) {

        List<MerchandiselistVO.ProductList> products = merchandiseListHolder.products;
        if (null != products && products.size() != 0) {
            for (int i = 0; i < products.size(); i++) {
                MerchandiselistVO.ProductList productList = products.get(i);
                boolean repeat = false;
                // Because addProduct appends during the outer loop, a product repeated inside the
                // same event is also caught on its second occurrence.
                for (int j = 0; j < batchDetailCreateBeanList.size(); j++) {
                    if (TextUtils.equals(productList.getProductId(), batchDetailCreateBeanList.get(j).getProductId())) {
                        repeat = true;
                        Toast.makeText(BatchDetailCreateActivity.this, "商品【" + productList.getProductName() + "】已选择", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // The break ends the scan on the first match, so repeat is true only when
                        // some row matched.
                        repeat = false;
                    }
                }
                if (!repeat) {
                    addProduct(productList.getProductId(), productList.getProductName(), productList.getProductSn(), productList.getPrice(), productList.getImage());
                }
            }
        }
    }

    /**
     * Same flow as onBatchDetailCreate for the other event type; numeric ids are turned into
     * strings so they compare against the stored productId values.
     */
    @Subscribe
    public void onBatchDetailVTwoCreate(BatchProductsSelectedEvent batchProductHolder) {
        List<BatchProductListVO.BatchProduct> batchProducts = batchProductHolder.batchProducts;
        if (null != batchProducts && batchProducts.size() != 0) {
            for (int i = 0; i < batchProducts.size(); i++) {
                BatchProductListVO.BatchProduct batchProduct = batchProducts.get(i);
                boolean repeat = false;
                for (int j = 0; j < batchDetailCreateBeanList.size(); j++) {
                    if (TextUtils.equals(String.valueOf(batchProduct.getId()), batchDetailCreateBeanList.get(j).getProductId())) {
                        repeat = true;
                        Toast.makeText(BatchDetailCreateActivity.this, "商品【" + batchProduct.getName() + "】已选择", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        repeat = false;
                    }
                }
                if (!repeat) {
                    addProduct(String.valueOf(batchProduct.getId()), batchProduct.getName(), batchProduct.getSn(), batchProduct.getPrice(), batchProduct.getThumbnailImageUrl());
                }
            }
        }
    }

    /**
     * 添加
     *
     * @param productId
     * @param productName
     * @param productSn
     * @param productPrice
     * @param productImg
     */
    private void addProduct(String productId, String productName, String productSn, String productPrice, String productImg) {
        //封装数据的bean
        final BatchDetailCreateBean batchDetailCreateBean = new BatchDetailCreateBean();
        // Inflated without a parent and attached to addBatchLayout only at the end, after every
        // listener is set.
        final View view = getLayoutInflater().inflate(R.layout.item_batch_detail_create, null);
        final ImageView productImg1 = (ImageView) view.findViewById(R.id.productImg);
        final TextView productNameText = (TextView) view.findViewById(R.id.productNameText);
        final TextView xxSnText = (TextView) view.findViewById(R.id.xxSnText);
        final TextView productPriceText = (TextView) view.findViewById(R.id.productPriceText);
        final TextView textNum = (TextView) view.findViewById(R.id.textNum);
        // Tapping the quantity opens a dialog that edits this row's quantity and, on confirm,
        // keeps parNum in step.
        textNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The layoutDialog field is replaced each time a dialog opens; the listeners
                    // below capture their own local text_size and dialogNum, so each dialog works
                    // on the row it was opened from.
                    layoutDialog = LayoutInflater.from(BatchDetailCreateActivity.this).inflate(R.layout.layout_dialog_car, null);
                    final EditText text_size = (EditText) layoutDialog.findViewById(R.id.text_size);
                    text_size.setText(textNum.getText());
                    final Context ct = text_size.getContext();
                    final BatchDetailCreateActivity context = BatchDetailCreateActivity.this;
                    final InputMethodManager mgr = (InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //获得焦点时全选
                    text_size.setSelectAllOnFocus(true);
                    TextView num_minusText = (TextView)layoutDialog.findViewById(R.id.num_minus);
                    num_minusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The minus control stops at 1; non-numeric input is caught and
                                // left unchanged.
                                if(Integer.parseInt(text_size.getText().toString())>1){
                                    text_size.setText(String.valueOf(Integer.parseInt(text_size.getText().toString()) - 1));
                                }else {
                                    Toast.makeText(BatchDetailCreateActivity.this,"不能再小了",Toast.LENGTH_SHORT).show();
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    TextView num_addText = (TextView)layoutDialog.findViewById(R.id.num_add);
                    num_addText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The plus control has no upper bound.
                                text_size.setText(String.valueOf(Integer.parseInt(text_size.getText().toString()) + 1));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The dialog is shown first and its content view is set on its window
                    // afterwards.
                    final Dialog dialogNum = new AlertDialog.Builder(BatchDetailCreateActivity.this).create();
                    dialogNum.show();
                    Button dialogBtnConfirm = (Button) layoutDialog.findViewById(R.id.dialogBtnConfirm);
                    dialogBtnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm, parNum swaps the old row value for the new one before
                            // textNum is overwritten, since the old value is read from it; e.g.
                            // total 5 with this row edited from 2 to 6 gives 5 - 2 + 6 = 9.
                            if (null != text_size.getText() && !text_size.getText().toString().equals("")) {

                                //获得之前自身textNum数量
                                parNum = parNum  - Integer.parseInt(textNum.getText().toString())+  Integer.parseInt(text_size.getText().toString());
                                editPartNum();
                                textNum.setText(text_size.getText().toString());
                                dialogNum.dismiss();
                                mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                Toast.makeText(BatchDetailCreateActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Cancel leaves both the row quantity and parNum unchanged.
                    final Button dialogBtnCancel = (Button) layoutDialog.findViewById(R.id.dialogBtnCancel);
                    dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNum.dismiss();
                            mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });

                    dialogNum.getWindow().setContentView(layoutDialog);
                    // Clearing these flags lets the EditText inside this AlertDialog take focus
                    // and receive the soft keyboard.
                    dialogNum.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialogNum
                            .getWindow()
                            .setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
               catch (Exception e){
                   e.printStackTrace();
               }

            }
        });
        final ImageView deleteImg = (ImageView) view.findViewById(R.id.deleteImg);
        // The image is loaded asynchronously with the application's default display options.
        imageLoader.displayImage(productImg, productImg1, XmallApplication.defaultOptions, null);
        productNameText.setText(productName);
        xxSnText.setText(productSn);
        // The price string is inserted into the resource pattern read in initUI.
        productPriceText.setText(String.format(price, productPrice));

        //记录删除按钮对应的下标（从1开始）
        deleteImg.setTag(batchDetailCreateBeanList.size() + 1);
        // Finds the bean at tag minus one, subtracts its quantity from parNum, removes its view
        // and bean, then renumbers every remaining tag to position plus one; e.g. deleting B from
        // rows A, B, C tagged 1, 2, 3 leaves C tagged 2.
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    BatchDetailCreateBean itemBatchDetailCreateBean = batchDetailCreateBeanList.get((Integer) v.getTag() - 1);
                    parNum = parNum - Integer.parseInt(itemBatchDetailCreateBean.getTextNum().getText().toString());
                    editPartNum();
                    addBatchLayout.removeView(itemBatchDetailCreateBean.getBatchView());
                    batchDetailCreateBeanList.remove(itemBatchDetailCreateBean);
                    for (int j = 0; j < batchDetailCreateBeanList.size(); j++) {
                        batchDetailCreateBeanList.get(j).getDeleteImg().setTag(j + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This row's own addLayout shadows the activity field of the same name inside this method.
        final LinearLayout minusLayout = (LinearLayout) view.findViewById(R.id.minusLayout);
        final LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.addLayout);
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textNumStr = textNum.getText().toString();
                try {
                    Integer minusTextNumInt = Integer.parseInt(textNumStr);
                    // A row never drops below 1, and parNum decreases only when the row actually
                    // did.
                    if (minusTextNumInt > 1) {
                        ((TextView) view.findViewById(R.id.textNum)).setText(String.valueOf(minusTextNumInt - 1));
                        parNum = parNum - 1;
                        editPartNum();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each tap raises both the row and the total by 1, with no upper bound.
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textNumStr = textNum.getText().toString();
                try {
                    Integer addTextNumInt = Integer.parseInt(textNumStr);
                    ((TextView) view.findViewById(R.id.textNum)).setText(String.valueOf(addTextNumInt + 1));
                    parNum = parNum + 1;
                    editPartNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The bean keeps references to the live views, so submitData reads the quantity and price
        // from the screen at send time.
        batchDetailCreateBean.setIntentionPriceText((EditText) view.findViewById(R.id.intentionPriceText));
        batchDetailCreateBean.setDeleteImg(deleteImg);
        batchDetailCreateBean.setProductId(productId);
        batchDetailCreateBean.setTextNum(textNum);
        batchDetailCreateBean.setBatchView(view);
        batchDetailCreateBean.setProductSn(productSn);
        batchDetailCreateBean.setProductName(productName);
        addBatchLayout.addView(view);//添加到区域
        batchDetailCreateBeanList.add(batchDetailCreateBean);
        // Each new row adds 1 to the total.
        parNum = parNum + 1;
        editPartNum();//编辑总共数量
    }

    /**
     * Only mirrors parNum into the total label; callers must update parNum first.
     */
    private void editPartNum() {
        totalNumText.setText(String.valueOf(parNum));
    }


    class BatchDetailCreateOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addLayout://添加
                    // Started without a request code, so selections from this launch arrive
                    // through the bus subscribers rather than onActivityResult.
                    Intent intent = new Intent(BatchDetailCreateActivity.this, BatchProductListActivity.class);
                    intent.putExtra("categoryStr", type);
                    intent.putExtra("categoryIds", categoryIds);
                    intent.putExtra("questionType", "batch");
                    startActivity(intent);
                    break;
                case R.id.backBtn:
                    canFinish();
                    break;
                case R.id.savePartText://保存
                    submitData(false);
                    break;
                case R.id.submitPartText://提交
                    submitData(true);
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the confirmation dialog; super.onKeyDown is not called, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }
        return false;
    }

    /**
     * "Give up" dismisses the dialog and finishes the activity; the other button only dismisses
     * it, leaving the form intact.
     */
    private void canFinish() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(BatchDetailCreateActivity.this);
        builder.setMessage("确定放弃本次批采？");

        builder.setPositiveButton("放弃批采", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("我点错了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so events stop reaching this activity once it is destroyed.
        BusProvider.getBus().unregister(this);
    }
}
