/*
 * Loads an existing bulk purchase order in edit mode, shows each of its items as an inflated row,
 * lets the user add, remove and re-count items, then posts the edited order back. onCreate reads
 * the intent extras and views in initUI, then initData fetches the order and updateData turns each
 * returned item into a row through addProduct. Products can also arrive from the bus while the
 * activity is registered, or from onActivityResult, and both paths skip ids already present. Each
 * row is tracked in batchDetailCreateBeanList and its quantity is summed into parNum, which
 * editPartNum displays. submitData flattens the list into indexed form fields.
 */
package net.velrotia.xmall.ui.batch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import net.velrotia.xmall.bus.event.BatchOrderEditedEvent;
import net.velrotia.xmall.bus.event.BatchProductsSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BatchCreateSuccessVO;
import net.velrotia.xmall.vo.BatchDdetailVO;
import net.velrotia.xmall.vo.BatchDetailCreateBean;
import net.velrotia.xmall.vo.BatchProductListVO;

/**
 * 批采修改详情
 */
public class BatchDetailUpdateActivity extends BaseActivity {

    /**
     * TAG also serves as the request flag for both REST calls made here.
     */
    private static final String TAG = BatchDetailUpdateActivity.class.getSimpleName();
    private String batchOrderId;
    private String batchStatus;
    private String typeName;
    private String garageId;
    private String userId;
    /**
     * One bean per visible item row, in the same order as the rows in addBatchLayout. A bean's
     * position plus one is its row's delete-button tag, and submitData uses the position as the
     * items_N index.
     */
    private List<BatchDetailCreateBean> batchDetailCreateBeanList;
    private TextView categoryNameText;
    private String type;
    private String categoryType;
    private String categoryIds;
    private LinearLayout addLayout;
    private EditText createDescriptionText;
    private TextView minQuantityDescText;
    private TextView submitPartText;
    private TextView totalNumText;
    private String price;
    private LinearLayout addBatchLayout;
    private ScrollView batchUpdateScrollView;
    private RelativeLayout loadingLayout;
    private String frontCategoryIds;
    private ProgressDialog dialog;
    private View layoutDialog;
    private int RESULT_CODE = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Running sum of all row quantities, kept by hand rather than recounted. Every add, delete,
     * plus, minus and dialog edit changes it by the difference, so any new path that changes a
     * row's count must also update parNum and call editPartNum.
     */
    private int parNum = 0;
    /**
     * Lower bound checked in submitData. It comes only from the launching intent and defaults to
     * 0, in which case any positive total passes.
     */
    private int minQuantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_detail_update);
        // Registration lets onBatchDetailVTwoCreate receive picks from the product list screen; it
        // is undone in onDestroy.
        BusProvider.getBus().register(this);

        initBackBtn();
        // initUI must run before initData, because the request callbacks and updateData use the
        // views and the batchOrderId it sets.
        initUI();
        initData();
    }

    private void initUI() {
        batchOrderId = getIntent().getStringExtra("batchOrderId");
        batchStatus = getIntent().getStringExtra("batchStatus");
        typeName = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        categoryType = getIntent().getStringExtra("categoryType");
        categoryIds = getIntent().getStringExtra("categoryIds");
        frontCategoryIds = getIntent().getStringExtra("frontCategoryIds");
        // Defaults to 0 when the launcher sends no minimum.
        minQuantity = getIntent().getIntExtra("minQuantity", 0);
        dialog = new ProgressDialog(BatchDetailUpdateActivity.this);
        dialog.setMessage("请稍后..");
        // User and garage ids are read as longs from preferences and kept as strings for the form;
        // a missing key gives "0".
        userId = String.valueOf(PreferenceUtil.getInstance(BatchDetailUpdateActivity.this).get().getLong("userId", 0));
        garageId = String.valueOf(PreferenceUtil.getInstance(BatchDetailUpdateActivity.this).get().getLong("garageId", 0l));
        batchDetailCreateBeanList = new ArrayList<>();
        // A format string that addProduct applies to each product's price.
        price = getResources().getString(R.string.price);


        categoryNameText = (TextView) findViewById(R.id.categoryNameText);
        categoryNameText.setText(typeName);

        addLayout = (LinearLayout) findViewById(R.id.addLayout);
        addLayout.setOnClickListener(new BatchDetailUpdateOnClickListener());
        createDescriptionText = (EditText) findViewById(R.id.createDescriptionText);
        minQuantityDescText = (TextView) findViewById(R.id.minQuantityDescText);
        submitPartText = (TextView) findViewById(R.id.submitPartText);
        submitPartText.setOnClickListener(new BatchDetailUpdateOnClickListener());
        totalNumText = (TextView) findViewById(R.id.totalNumText);
        addBatchLayout = (LinearLayout) findViewById(R.id.addBatchLayout);
        batchUpdateScrollView = (ScrollView) findViewById(R.id.batchUpdateScrollView);
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);

    }

    private void initData() {
        // The order id goes into the path and the mode is fixed to edit; a null batchOrderId would
        // be formatted as the text "null".
        String batchDetailUrl = String.format("https://www.shop.example/api/bulkOrder/info/%1$s.jhtml?mode=%2$s", batchOrderId, "edit");
        RestRequest.Builder<BatchDdetailVO> builder = new RestRequest.Builder<>();
        builder.url(batchDetailUrl).method(1).clazz(BatchDdetailVO.class).flag(TAG).setContext(this).build().request(new RestCallback<BatchDdetailVO>() {
            @Override
            public void onStart() {
                // The loading layout stands in for the scroll view until onFinish swaps them back,
                // whatever the outcome.
                loadingLayout.setVisibility(View.VISIBLE);
                batchUpdateScrollView.setVisibility(View.GONE);


            }

            @Override
            public void onSuccess(BatchDdetailVO batchDdetailVO) {
                // A reply that arrives but reports failure shows the server message and leaves the
                // list empty.
                if (batchDdetailVO.isSuccess()) {
                    updateData(batchDdetailVO);

                } else {
                    Toast.makeText(BatchDetailUpdateActivity.this, batchDdetailVO.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                // Network or parse errors show only the exception message; no retry is offered.
                Toast.makeText(BatchDetailUpdateActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... response) {
                // Runs after success or failure, so the form is always revealed again, even when
                // empty.
                loadingLayout.setVisibility(View.GONE);
                batchUpdateScrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the order's category fields over the values taken from the intent and fills the
     * header views. It then adds one row per returned item; when there are no items it stops after
     * the header.
     */
    private void updateData(BatchDdetailVO batchDdetailVO) {
        BatchDdetailVO.BatchDdetail batchDdetailVOData = batchDdetailVO.getData();
        typeName = batchDdetailVOData.getSaleCategoryName();
        type = batchDdetailVOData.getSaleCategoryType();
        categoryIds = batchDdetailVOData.getCategoryIds();
        // An empty description leaves the field's current text untouched.
        if (!TextUtils.isEmpty(batchDdetailVOData.getDescription())) {
            createDescriptionText.setText(batchDdetailVOData.getDescription());
        }

        frontCategoryIds =  batchDdetailVOData.getFrontCategoryIds();





        categoryNameText.setText(batchDdetailVOData.getSaleCategoryName());
        // The minimum shown here is the server's value, while submitData checks the minQuantity
        // field from the intent.
        minQuantityDescText.setText(String.format(getResources().getString(R.string.batch_create_num_total_low_str), String.valueOf(batchDdetailVOData.getMinQuantity())));
        // This server total only stays visible when there are no items; the first addProduct call
        // replaces it with parNum through editPartNum.
        totalNumText.setText(String.valueOf(batchDdetailVOData.getTotalQuantity()));

        List<BatchDdetailVO.BatchItem> batchItemList = batchDdetailVOData.getItems();
        if (batchItemList == null || batchItemList.size() == 0) {
            return;
        }
        // Each item keeps its saved quantity and expected price, so parNum ends as the sum of
        // those quantities. For example, items of 3 and 5 give a total of 8.
        for (int i = 0; i < batchItemList.size(); i++) {
            BatchDdetailVO.BatchItem batchItem = batchItemList.get(i);
            addProduct(String.valueOf(batchItem.getProductId()), batchItem.getProductName(), batchItem.getProductSn(), batchItem.getProductPrice(), batchItem.getProductImage(), batchItem.getQuantity(), batchItem.getExpectPrice());
        }

    }

    /**
     * Bus handler for products picked on the list screen opened from addLayout. An empty or null
     * selection is ignored.
     */
    @Subscribe
    public void onBatchDetailVTwoCreate(BatchProductsSelectedEvent batchProductHolder) {
        List<BatchProductListVO.BatchProduct> batchProductList = batchProductHolder.batchProducts;
        if (batchProductList == null || batchProductList.size() == 0) {
            return;
        }

        for (int i = 0; i < batchProductList.size(); i++) {
            BatchProductListVO.BatchProduct batchProduct = batchProductList.get(i);
            // Each picked product is compared by id with every existing row. A match shows a toast
            // naming the product and skips it; the others are added with quantity 1 and no
            // expected price.
            boolean isRepeat = false;
            for (int j = 0; j < batchDetailCreateBeanList.size(); j++) {
                // Ids are compared as strings because the beans store productId as a String.
                if (TextUtils.equals(String.valueOf(batchProduct.getId()), batchDetailCreateBeanList.get(j).getProductId())) {
                    isRepeat = true;
                    Toast.makeText(BatchDetailUpdateActivity.this, "商品【" + batchProduct.getName() + "】已选择", Toast.LENGTH_SHORT).show();
                    break;
                }
            }

            if (!isRepeat) {
                addProduct(String.valueOf(batchProduct.getId()), batchProduct.getName(), batchProduct.getSn(), batchProduct.getPrice(), batchProduct.getThumbnailImageUrl(), 1, null);
            }

        }
    }

    /**
     * Treats any returned Intent with data as a single product pick; requestCode and resultCode
     * are not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            try {
                String productId = data.getStringExtra("productId");
                String productName = data.getStringExtra("productName");
                String productSn = data.getStringExtra("productSn");
                String productPrice = data.getStringExtra("productPrice");
                String productImg = data.getStringExtra("productImg");
                // A duplicate id ends the method with a toast, and nothing is added.
                for (int i = 0; i < batchDetailCreateBeanList.size(); i++) {
                    if (TextUtils.equals(productId, batchDetailCreateBeanList.get(i).getProductId())) {
                        Toast.makeText(BatchDetailUpdateActivity.this, "该商品已选择", Toast.LENGTH_SHORT).show();

                        return;
                    }
                }
                addProduct(productId, productName, productSn, productPrice, productImg, 1, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one item row and wires its quantity dialog, delete button and plus and minus buttons.
     * It then appends the row to addBatchLayout and the bean to the list, and adds the starting
     * quantity textNumStr to parNum. textNumStr is unboxed at the end, so it must not be null.
     */
    private void addProduct(String productId, String productName, String productSn, String productPrice, String productImg, Integer textNumStr, String intentionPriceStr) {

        final BatchDetailCreateBean batchDetailCreateBean = new BatchDetailCreateBean();
        View batchView = getLayoutInflater().inflate(R.layout.item_batch_detail_create, null);
        ImageView productImage = (ImageView) batchView.findViewById(R.id.productImg);
        TextView productNameText = (TextView) batchView.findViewById(R.id.productNameText);
        TextView xxSnText = (TextView) batchView.findViewById(R.id.xxSnText);
        TextView productPriceText = (TextView) batchView.findViewById(R.id.productPriceText);
        final TextView textNum = (TextView) batchView.findViewById(R.id.textNum);
        textNum.setText(String.valueOf(textNumStr));

        // Tapping the count opens a dialog for typing a quantity. The dialog's own plus and minus
        // buttons change only the dialog field until OK is pressed.
        textNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                  try {
                        // The dialog layout is kept in the layoutDialog field and replaced on
                        // every tap.
                        BatchDetailUpdateActivity.this.layoutDialog = LayoutInflater.from(BatchDetailUpdateActivity.this).inflate(R.layout.layout_dialog_car, null);
                        final EditText numText = (EditText) BatchDetailUpdateActivity.this.layoutDialog.findViewById(R.id.text_size);
                        numText.setText(textNum.getText());
                        final Context context = numText.getContext();
                        final BatchDetailUpdateActivity activity = BatchDetailUpdateActivity.this;
                        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        numText.setSelectAllOnFocus(true);
                        TextView numMinus = (TextView) BatchDetailUpdateActivity.this.layoutDialog.findViewById(R.id.num_minus);
                        numMinus.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View paramAnonymousView) {
                                try {
                                    // The dialog's minus stops at 1; non-numeric text is logged
                                    // and ignored.
                                    if (Integer.parseInt(numText.getText().toString()) > 1) {
                                        numText.setText(String.valueOf(Integer.parseInt(numText.getText().toString()) - 1));
                                    } else {
                                        Toast.makeText(BatchDetailUpdateActivity.this, "不能再小了", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        TextView numAdd = (TextView) BatchDetailUpdateActivity.this.layoutDialog.findViewById(R.id.num_add);
                        numAdd.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View paramAnonymousView) {
                                try {
                                    numText.setText(String.valueOf(Integer.parseInt(numText.getText().toString()) + 1));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The window content is set to layoutDialog after show(). The focus flags
                        // are then cleared so the EditText inside can take keyboard input.
                        final Dialog dialog = new AlertDialog.Builder(BatchDetailUpdateActivity.this).create();
                        dialog.show();
                        Button dialogOK = (Button) BatchDetailUpdateActivity.this.layoutDialog.findViewById(R.id.dialogBtnConfirm);
                        dialogOK.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View paramAnonymousView) {
                                if (numText.getText() != null && !numText.getText().toString().equals("")) {
                                    // parNum moves by the difference between the new and old
                                    // counts. For example, a total of 10 with a row going from 3
                                    // to 7 gives 10 - 3 + 7 = 14. This must run before textNum is
                                    // overwritten, because the old count is read from it.
                                    parNum = (parNum - Integer.parseInt(textNum.getText().toString())) + Integer.parseInt(numText.getText().toString());
                                    editPartNum();
                                    textNum.setText(numText.getText().toString());
                                    dialog.dismiss();
                                    // toggleSoftInput toggles rather than hides, pairing with the
                                    // toggle made when the dialog opened.
                                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                } else {
                                    Toast.makeText(BatchDetailUpdateActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        Button dialogCancel = (Button) BatchDetailUpdateActivity.this.layoutDialog.findViewById(R.id.dialogBtnCancel);
                        dialogCancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View paramAnonymousView) {
                                dialog.dismiss();
                                // Cancel leaves both the row count and parNum unchanged.
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        });
                        dialog.getWindow().setContentView(BatchDetailUpdateActivity.this.layoutDialog);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                } catch (Exception localException) {
                    localException.printStackTrace();
                }


            }


        });




        ImageView deleteImg = (ImageView) batchView.findViewById(R.id.deleteImg);

        imageLoader.displayImage(productImg, productImage, XmallApplication.defaultOptions, null);
        productNameText.setText(productName);
        xxSnText.setText(productSn);
        productPriceText.setText(String.format(price, productPrice));

        // The tag is the row's 1-based position, taken from the list size before this bean is
        // appended, so the first row gets 1.
        deleteImg.setTag(batchDetailCreateBeanList.size() + 1);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Example: deleting the second of three rows reads tag 2 and removes list
                    // entry 1. The remaining two rows are then renumbered to tags 1 and 2, so tags
                    // keep matching positions.
                    int index = (int) v.getTag();
                    BatchDetailCreateBean batchDetailCreateBean1 = batchDetailCreateBeanList.get(index - 1);
                    // The row's current count is subtracted from parNum before the row and bean
                    // are removed.
                    int deleteTextNum = Integer.parseInt(batchDetailCreateBean1.getTextNum().getText().toString());
                    parNum = parNum - deleteTextNum;
                    editPartNum();

                    addBatchLayout.removeView(batchDetailCreateBean1.getBatchView());
                    batchDetailCreateBeanList.remove(batchDetailCreateBean1);
                    for (int i = 0; i < batchDetailCreateBeanList.size(); i++) {
                        BatchDetailCreateBean batchDetailCreateBeanTemp = batchDetailCreateBeanList.get(i);
                        batchDetailCreateBeanTemp.getDeleteImg().setTag(i + 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        LinearLayout minusLayout = (LinearLayout) batchView.findViewById(R.id.minusLayout);
        LinearLayout plusLayout = (LinearLayout) batchView.findViewById(R.id.addLayout);

        // Minus keeps the row at 1 or more; at 1 the click changes nothing, including parNum.
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String textNumStr = textNum.getText().toString();
                try {
                    Integer textNumInteger = Integer.parseInt(textNumStr);
                    if ((textNumInteger.intValue()) > 1) {
                        TextView textNum = (TextView) batchView.findViewById(R.id.textNum);
                        textNum.setText(String.valueOf(textNumInteger.intValue() - 1));
                        parNum--;
                        editPartNum();


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        // Plus has no upper limit; parNum rises by one with the row.
        plusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String textNumStr = textNum.getText().toString();
                try {
                    Integer textNumInteger = Integer.parseInt(textNumStr);
                    TextView textNum = (TextView) batchView.findViewById(R.id.textNum);
                    textNum.setText(String.valueOf(textNumInteger.intValue() + 1));
                    parNum++;
                    editPartNum();


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        // The price field is stored by reference, so submitData reads whatever the user has typed
        // at submit time.
        EditText intentionPriceText = (EditText) batchView.findViewById(R.id.intentionPriceText);
        if (!TextUtils.isEmpty(intentionPriceStr)) {
            intentionPriceText.setText(intentionPriceStr);
        }


        batchDetailCreateBean.setIntentionPriceText(intentionPriceText);
        batchDetailCreateBean.setDeleteImg(deleteImg);
        batchDetailCreateBean.setProductId(productId);
        batchDetailCreateBean.setTextNum(textNum);
        batchDetailCreateBean.setBatchView(batchView);
        batchDetailCreateBean.setProductSn(productSn);
        batchDetailCreateBean.setProductName(productName);
        // The view and the bean are appended together, which keeps list order equal to row order.
        addBatchLayout.addView(batchView);
        batchDetailCreateBeanList.add(batchDetailCreateBean);

        // The starting quantity joins the running total. A loaded item with quantity 5 adds 5, and
        // a newly picked product adds 1.
        parNum += textNumStr;
        editPartNum();

    }

    /**
     * Writes parNum into the total label. After the first row exists, this is the only thing that
     * updates totalNumText.
     */
    private void editPartNum() {
        totalNumText.setText(String.valueOf(parNum));

    }


    /**
     * One handler type is shared by the add-products area and the submit button, dispatching on
     * view id.
     */
    class BatchDetailUpdateOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View paramView) {
            switch (paramView.getId()) {

                case R.id.addLayout:
                    // A quoted order cannot take new products; this check uses the status passed
                    // in the intent, not the loaded data.
                    if (TextUtils.equals(batchStatus, "quoted")) {
                        Toast.makeText(BatchDetailUpdateActivity.this, "已报价批采单不可再追加商品", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The list screen is opened with startActivity, so this launch produces no
                    // onActivityResult call.
                    Intent onProductListIntent = new Intent(BatchDetailUpdateActivity.this, BatchProductListActivity.class);
                    onProductListIntent.putExtra("categoryStr", type);
                    onProductListIntent.putExtra("categoryIds", categoryIds);
                    onProductListIntent.putExtra("questionType", "batch");

                    startActivity(onProductListIntent);
                    break;

                case R.id.submitPartText:
                    submitData(true);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a flat form with items_N_ keys for each row, checks the total against minQuantity,
     * adds the order, user and category fields, then posts. With no rows it only shows a toast.
     * Two rows, for example, give items_0_ and items_1_ fields plus itemCount 2.
     */
    private void submitData(boolean isSubmit) {

        Map<String, String> params = new HashMap<>();
        if (batchDetailCreateBeanList != null && batchDetailCreateBeanList.size() > 0) {
            for (int i = 0; i < batchDetailCreateBeanList.size(); i++) {
                BatchDetailCreateBean batchDetailCreateBeanTemp = batchDetailCreateBeanList.get(i);
                params.put("items_" + i + "_productId", batchDetailCreateBeanTemp.getProductId());
                params.put("items_" + i + "_productSn", batchDetailCreateBeanTemp.getProductSn());
                // The quantity is read from the row's label text, the same value that parNum
                // tracks.
                params.put("items_" + i + "_quantity", batchDetailCreateBeanTemp.getTextNum().getText().toString());

                if (!TextUtils.isEmpty(batchDetailCreateBeanTemp.getIntentionPriceText().getText().toString())) {
                    params.put("items_" + i + "_expectPrice", batchDetailCreateBeanTemp.getIntentionPriceText().getText().toString());
                } else {
                    // A blank expected price is sent as "0".
                    params.put("items_" + i + "_expectPrice", "0");
                }
            }

            // The minimum check runs after the item fields are built but before any request; a
            // total below the minimum shows a toast and returns.
            if (minQuantity > parNum) {
                Toast.makeText(BatchDetailUpdateActivity.this, "最低购买数量为" + minQuantity, Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("id", batchOrderId);
            params.put("garageUserId", userId);
            params.put("garageId", garageId);

            // typeName and type hold the values loaded in updateData once the order has arrived,
            // otherwise the intent's values.
            params.put("saleCategoryName", typeName);
            params.put("saleCategoryType", type);
            // The submit button passes true here.
            params.put("isSubmit", String.valueOf(isSubmit));
            params.put("itemCount", String.valueOf(batchDetailCreateBeanList.size()));

            if (!TextUtils.isEmpty(createDescriptionText.getText().toString())) {
                params.put("description", createDescriptionText.getText().toString());
            }
            Logger.i(params.toString());
        } else {
            Toast.makeText(BatchDetailUpdateActivity.this, "请添加商品", Toast.LENGTH_SHORT).show();
            return;
        }

        RestRequest.Builder<BatchCreateSuccessVO> builder = new RestRequest.Builder<>();
        // On success, opens the detail screen for the returned order id and posts
        // BatchOrderEditedEvent so subscribers can refresh. It then closes this screen; on a
        // reported failure the screen stays open with the server message.
        builder.url("https://www.shop.example/api/bulkOrder/edit.jhtml").method(2).clazz(BatchCreateSuccessVO.class).params(params).flag(TAG).setContext(BatchDetailUpdateActivity.this).build().request(new RestCallback<BatchCreateSuccessVO>() {
            @Override
            public void onStart() {
                // This is the ProgressDialog field created in initUI, not a quantity dialog.
                dialog.show();
            }

            @Override
            public void onSuccess(BatchCreateSuccessVO result) {
                if (result.isSuccess()) {
                    Intent intent = new Intent(BatchDetailUpdateActivity.this, BatchDetailActivity.class);
                    intent.putExtra("batchOrderId", result.getData().getId());
                    startActivity(intent);
                    BusProvider.getBus().post(new BatchOrderEditedEvent());
                    finish();
                } else {
                    Toast.makeText(BatchDetailUpdateActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(BatchDetailUpdateActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish(Object... response) {
                // Dismisses the progress dialog after success or failure.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity and its views after it is
        // destroyed.
        BusProvider.getBus().unregister(this);
    }
}
