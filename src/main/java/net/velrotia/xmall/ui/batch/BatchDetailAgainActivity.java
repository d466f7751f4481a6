/*
 * Screen for re-editing an existing bulk order. It loads the order in edit mode, builds one
 * editable product row per item, and lets the user add products, change quantities and expected
 * prices, remove rows, and then save a draft or submit. Rows live in two places that must stay in
 * step: their views in addBatchLayout and their beans in batchDetailCreateBeanList. The running
 * quantity total in parNum is shown through editPartNum. Saving posts every row as indexed form
 * fields, then opens BatchDetailActivity with the id returned by the server and closes this
 * screen.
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
import net.velrotia.xmall.bus.event.BatchProductsSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BatchCreateSuccessVO;
import net.velrotia.xmall.vo.BatchDdetailVO;
import net.velrotia.xmall.vo.BatchDetailCreateBean;
import net.velrotia.xmall.vo.BatchProductListVO;

public class BatchDetailAgainActivity extends BaseActivity {
    private final static String TAG = BatchDetailAgainActivity.class.getSimpleName();

    private TextView minQuantityDescText, submitPartText, savePartText, categoryNameText, totalNumText;
    private LinearLayout addLayout, addBatchLayout;
    private String categoryIds, frontCategoryIds, categoryType, typeName;
    private EditText createDescriptionText;
    private String type;
    /**
     * One bean per product row, in display order. Each bean holds the row's views, so quantities
     * and expected prices are read from the views at submit time rather than copied. Index i
     * matches the delete button tag i+1 and the items_i_ keys sent by submitData.
     */
    private List<BatchDetailCreateBean> batchDetailCreateBeanList;
    private String userId, garageId;
    /**
     * Lower bound on the summed quantity, checked in submitData. It comes only from the
     * "minQuantity" intent extra and defaults to 0; updateData shows the server's value in text
     * but does not store it here.
     */
    private int minQuantity;
    private int RESULT_CODE = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ScrollView batchUpdateScrollView;
    private String batchOrderId;
    /**
     * Holds the quantity-editor layout inflated most recently; it is replaced each time a row's
     * number is tapped.
     */
    private View layoutDialog;
    private ProgressDialog dialog;
    /**
     * Format pattern from resources; each row's price string is formatted through it.
     */
    private String price;
    private RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_batch_detail_again);
        // Paired with unregister in onDestroy. While registered, BatchProductsSelectedEvent events add
        // rows.
        BusProvider.getBus().register(this);
        // initUI must run before initData, because the request callbacks and updateData use views
        // that initUI looks up.
        initBackBtn();
        initUI();
        initData();


    }
    private void initUI(){
        batchOrderId=getIntent().getStringExtra("batchOrderId");
        typeName = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        categoryType = getIntent().getStringExtra("categoryType");
        categoryIds = getIntent().getStringExtra("categoryIds");
        frontCategoryIds = getIntent().getStringExtra("frontCategoryIds");
        minQuantity = getIntent().getIntExtra("minQuantity", 0);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // Both ids are stored as longs and sent as strings, so a missing preference becomes "0".
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        batchDetailCreateBeanList = new ArrayList<BatchDetailCreateBean>();
        price=getResources().getString(R.string.price);
        categoryNameText = (TextView) findViewById(R.id.categoryNameText);
        categoryNameText.setText(typeName);
        addLayout = (LinearLayout) findViewById(R.id.addLayout);
        // The same listener class serves this view and the two action texts below and tells them
        // apart by view id.
        addLayout.setOnClickListener(new BatchDetailUpdateOnClickListener());//添加商品
        createDescriptionText = (EditText) findViewById(R.id.createDescriptionText);
        minQuantityDescText = (TextView) findViewById(R.id.minQuantityDescText);
        savePartText = (TextView) findViewById(R.id.savePartText);
        savePartText.setOnClickListener(new BatchDetailUpdateOnClickListener());//保存草稿
        submitPartText = (TextView) findViewById(R.id.submitPartText);
        submitPartText.setOnClickListener(new BatchDetailUpdateOnClickListener());//提交订单
        totalNumText = (TextView) findViewById(R.id.totalNumText);
        addBatchLayout=(LinearLayout)findViewById(R.id.addBatchLayout);
        batchUpdateScrollView=(ScrollView)findViewById(R.id.batchUpdateScrollView);
        loadingLayout=(RelativeLayout)findViewById(R.id.acLoding);

    }
    private void initData(){
        // The order id from the intent fills the path and mode is fixed to edit; a null extra
        // would be formatted into the path as "null".
        String url = String.format("https://www.mall.example/api/bulkOrder/info/%1$s.jhtml?mode=%2$s", batchOrderId, "edit");
        RestRequest<BatchDdetailVO> request = new RestRequest.Builder<BatchDdetailVO>()
                .url(url).method(1).clazz(BatchDdetailVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<BatchDdetailVO>() {
            @Override
            public void onStart() {
                // The loading overlay replaces the form until onFinish swaps them back, which
                // happens after success or failure.
                loadingLayout.setVisibility(View.VISIBLE);
                batchUpdateScrollView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BatchDdetailVO response) {

               // A successful transport can still carry a business failure, which is reported with
               // the server's message and builds no rows.
               if(response.isSuccess()){//业务请求成功
                   updateData(response);
               }else{
                   Toast.makeText(BatchDetailAgainActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
               }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(BatchDetailAgainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... object) {
                loadingLayout.setVisibility(View.GONE);
                batchUpdateScrollView.setVisibility(View.VISIBLE);
            }
        });
    }
    /***
     * 更新UI
     * @param response
     */
    private void updateData(BatchDdetailVO response){
        BatchDdetailVO.BatchDdetail data=response.getData();
        // Server values replace the category name, type and ids taken from the intent, so later
        // saves and product picks use the loaded order's values.
        typeName=data.getSaleCategoryName();
        type=data.getSaleCategoryType();
        categoryIds=data.getCategoryIds();
         if(!TextUtils.isEmpty(data.getDescription())){
             createDescriptionText.setText(data.getDescription());
         }
        frontCategoryIds=data.getFrontCategoryIds();
        categoryNameText.setText(data.getSaleCategoryName());
        minQuantityDescText.setText(String.format(getResources().getString(R.string.batch_create_num_total_low_str),String.valueOf(data.getMinQuantity())));
        // This total is shown first, but when items exist each addProduct call overwrites it with
        // parNum. Example: a server total of 12 with rows of 5 and 4 ends showing 9.
        totalNumText.setText(String.valueOf(data.getTotalQuantity()));
        List<BatchDdetailVO.BatchItem> batchItems=data.getItems();
        if(batchItems!=null&&batchItems.size()!=0){
            for(int i=0;i<batchItems.size();i++){
                BatchDdetailVO.BatchItem batchItem=batchItems.get(i);
                // Existing items keep their saved quantity and expected price; the server's
                // product id is turned into a string to match the ids that are compared for
                // duplicates.
                addProduct(String.valueOf(batchItem.getProductId()),batchItem.getProductName(),batchItem.getProductSn(),batchItem.getProductPrice(),
                        batchItem.getProductImage(),batchItem.getQuantity(),batchItem.getExpectPrice());
            }
        }

    }

    @Subscribe
    public void onBatchDetailVTwoCreate(BatchProductsSelectedEvent event){
        // Handles selections posted on the bus while this activity is registered. Each product not
        // already present is added with quantity 1 and no expected price. Because addProduct
        // appends to the list at once, a product repeated inside the same event is also caught and
        // announced by the duplicate check.
        List<BatchProductListVO.BatchProduct> batchProducts=event.batchProducts;
        if(batchProducts!=null&&batchProducts.size()!=0){
            for(int i=0;i<batchProducts.size();i++){
                BatchProductListVO.BatchProduct batchProduct=batchProducts.get(i);
                boolean isExist=false;
                for(int k=0;k<batchDetailCreateBeanList.size();k++){
                    // Ids are compared as strings, matching how addProduct stores them.
                    if(TextUtils.equals(String.valueOf(batchProduct.getId()),batchDetailCreateBeanList.get(k).getProductId())){
                        Toast.makeText(this,"商品【"+batchProduct.getName()+"】已选择",Toast.LENGTH_SHORT).show();
                        isExist=true;
                        break;
                    }
                }
                if(isExist)  continue;
                addProduct(String.valueOf(batchProduct.getId()),batchProduct.getName(),batchProduct.getSn(),batchProduct.getPrice(),
                        batchProduct.getThumbnailImageUrl(),1,null);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; any result that carries an Intent is read as
        // a single product pick.
        if(data!=null){
            try{
                String productId = data.getStringExtra("productId");
                String productName = data.getStringExtra("productName");
                String productSn = data.getStringExtra("productSn");
                String productPrice = data.getStringExtra("productPrice");
                String productImg = data.getStringExtra("productImg");
                for (int i = 0; i < batchDetailCreateBeanList.size(); i++) {
                    if (TextUtils.equals(productId, batchDetailCreateBeanList.get(i).getProductId())) {
                        // One duplicate stops this handler, so nothing is added for that result.
                        Toast.makeText(this, "该商品已选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                addProduct(productId,productName,productSn,productPrice,productImg,1,null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Sum of the quantities of all rows. Every change to a row's number must adjust it by the same
     * difference and then call editPartNum, or the displayed and submitted totals drift apart.
     */
    private int parNum=0;

    /***
     * 添加商品到Layout
     */
    private void addProduct(String productId, String productName, String productSn, String productPrice,
                            String productImg, Integer productNum, String expectPrice) {
        // Builds one product row, wires its quantity and delete controls, appends it to
        // addBatchLayout and the bean list, and adds productNum to parNum.
        final BatchDetailCreateBean batchDetailCreateBean = new BatchDetailCreateBean();

        final View view = getLayoutInflater().inflate(R.layout.item_batch_detail_create, null);

        ImageView productImage_item_batch_detail_create = (ImageView) view.findViewById(R.id.productImg);
        TextView productNameText_item_batch_detail_create = (TextView) view.findViewById(R.id.productNameText);
        TextView productSnText_item_batch_detail_create = (TextView) view.findViewById(R.id.xxSnText);
        TextView productPriceText_item_batch_detail_create = (TextView) view.findViewById(R.id.productPriceText);

        final TextView textNum= (TextView) view.findViewById(R.id.textNum);
        // The row's TextView is the only store of its quantity; the +/- handlers, the editor
        // dialog, delete and submit all parse it back from this text.
        textNum.setText(String.valueOf(productNum));
        textNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    layoutDialog = LayoutInflater.from(BatchDetailAgainActivity.this)
                            .inflate(R.layout.layout_dialog_car, null);

                    final EditText numberEdit = (EditText) layoutDialog.findViewById(R.id.text_size);
                    // The editor starts from the row's current number and selects it all on focus,
                    // so typing replaces it.
                    numberEdit.setText(textNum.getText());
                    Context ctx = numberEdit.getContext();
                    final BatchDetailAgainActivity activity = BatchDetailAgainActivity.this;
                    final InputMethodManager inputMethodManager = (InputMethodManager)ctx.getSystemService(INPUT_METHOD_SERVICE);
                    numberEdit.setSelectAllOnFocus(true);
                    ((TextView) layoutDialog.findViewById(R.id.num_minus)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断填写数量是否大于1
                            if (!TextUtils.isEmpty(numberEdit.getText()) && Integer.parseInt(numberEdit.getText().toString()) > 1) {
                                //减少
                                numberEdit.setText(
                                        String.valueOf(Integer.parseInt(numberEdit.getText().toString()) - 1));
                            } else {
                                Toast.makeText(BatchDetailAgainActivity.this, "不能再小了", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                    ((TextView) layoutDialog.findViewById(R.id.num_add)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty field counts as 0, so plus gives 1.
                            numberEdit.setText(String.valueOf((TextUtils.isEmpty(numberEdit.getText()) ? 0 : Integer.parseInt(numberEdit.getText().toString())) + 1));
                        }
                    });
                    // The dialog is shown before its content is replaced, because an AlertDialog
                    // installs its own layout when it is first shown and would otherwise overwrite
                    // layoutDialog.
                    final Dialog dialogNum = new AlertDialog.Builder(BatchDetailAgainActivity.this).create();
                    dialogNum.show();

                    Button bt_submit = (Button) layoutDialog.findViewById(R.id.dialogBtnConfirm);
                    bt_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if ( numberEdit.getText()==null || numberEdit.getText().toString().equals("")) {
                                Toast.makeText(BatchDetailAgainActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                            }else {
                                // Applies the difference between the old and new numbers to the
                                // total. Example: parNum 10, row showing 3, entry 5 gives 10 - 3 +
                                // 5 = 12. It must run before textNum is updated, because it reads
                                // the old value from it.
                                parNum = parNum - Integer.parseInt(textNum.getText().toString()) + Integer.parseInt(numberEdit.getText().toString());
                                editPartNum();
                                textNum.setText(numberEdit.getText().toString());
                                dialogNum.dismiss();
                                // Hides the keyboard that was toggled on when the dialog opened;
                                // confirm and cancel both do this so the toggle stays paired.
                                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    });
                    Button bt_cancel = (Button) layoutDialog.findViewById(R.id.dialogBtnCancel);
                    bt_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNum.dismiss();
                            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        }
                    });

                    dialogNum.getWindow().setContentView(layoutDialog);
                    // AlertDialog can set these flags when its own content has no text field;
                    // clearing them lets the EditText in the custom layout take focus and receive
                    // the soft keyboard.
                    dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialogNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        ImageView deleteImg = (ImageView) view.findViewById(R.id.deleteImg);
        imageLoader.displayImage(productImg, productImage_item_batch_detail_create, XmallApplication.defaultOptions, null);

        productNameText_item_batch_detail_create.setText(productName);
        productSnText_item_batch_detail_create.setText(productSn);
        productPriceText_item_batch_detail_create.setText(String.format(price, productPrice));

        // The tag is the 1-based position this row will have once appended below.
        deleteImg.setTag(batchDetailCreateBeanList.size() + 1);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Looks up the bean by the tag position, subtracts its quantity from the
                    // total, then removes both its view and its bean. The remaining tags are
                    // renumbered afterwards so they still match list positions. Example: with tags
                    // 1, 2 and 3, deleting tag 2 removes index 1 and leaves tags 1 and 2.
                    BatchDetailCreateBean batchDetailCreateBean=batchDetailCreateBeanList.get((Integer) view.getTag() - 1);
                    parNum=parNum-Integer.parseInt(batchDetailCreateBean.getTextNum().getText().toString());
                    editPartNum();
                    addBatchLayout.removeView(batchDetailCreateBean.getBatchView());
                    batchDetailCreateBeanList.remove(batchDetailCreateBean);
                    for(int i=0;i<batchDetailCreateBeanList.size();i++){
                        batchDetailCreateBeanList.get(i).getDeleteImg().setTag(i+1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        LinearLayout minusLayout = (LinearLayout) view.findViewById(R.id.minusLayout);
        LinearLayout plusLayout = (LinearLayout) view.findViewById(R.id.addLayout);
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = textNum.getText().toString();
                try {
                    Integer num = Integer.parseInt(numStr);
                    // The row's own minus stops at 1, matching the dialog; the total drops by
                    // exactly one with each decrement.
                    if (num > 1) {
                        // Looks up the same textNum view again by id, so the shown number and the
                        // captured one stay identical.
                        TextView textNum = (TextView) view.findViewById(R.id.textNum);
                        textNum.setText(String.valueOf(num - 1));
                        parNum--;
                        editPartNum();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        plusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = textNum.getText().toString();
                try {
                    // Plus has no upper bound; unparsable text is caught and leaves the number and
                    // the total unchanged.
                    Integer num = Integer.parseInt(numStr);
                        TextView textNum = (TextView) view.findViewById(R.id.textNum);
                        textNum.setText(String.valueOf(num + 1));
                        parNum++;
                        editPartNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        EditText intentionPriceText =(EditText)view.findViewById(R.id.intentionPriceText);
        // An expected price is filled in only when one is passed in; blank fields are sent as 0 by
        // submitData.
        if(!TextUtils.isEmpty(expectPrice)){
            intentionPriceText.setText(expectPrice);
        }
        //保存UI到batchDetailCreateBeanList
        batchDetailCreateBean.setIntentionPriceText(intentionPriceText);
        batchDetailCreateBean.setDeleteImg(deleteImg);
        batchDetailCreateBean.setProductId(productId);
        batchDetailCreateBean.setTextNum(textNum);
        batchDetailCreateBean.setBatchView(view);
        batchDetailCreateBean.setProductSn(productSn);
        batchDetailCreateBean.setProductName(productName);
        // The view and bean are appended together so that list positions match the delete tags set
        // above.
        addBatchLayout.addView(view);
        batchDetailCreateBeanList.add(batchDetailCreateBean);
        // productNum is unboxed here, so callers pass an actual count: 1 for new picks, the saved
        // quantity for loaded items.
        parNum =parNum+productNum;
        editPartNum();


    }

    /**
     * 改变数量
     */
    private void editPartNum() {
        totalNumText.setText(String.valueOf(parNum));

    }

    class BatchDetailUpdateOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Saving a draft and submitting post the same data; only the isSubmit flag
                // differs.
                case R.id.savePartText:

                    submitData(false);

                    break;

                case R.id.submitPartText:
                    submitData(true);
                    break;

                case R.id.addLayout:
                    // The product list is opened with startActivity, so no request code is
                    // involved; rows are added only through the bus handler or onActivityResult.
                    Intent intent = new Intent(BatchDetailAgainActivity.this, BatchProductListActivity.class);
                    intent.putExtra("categoryStr",type);
                    intent.putExtra("categoryIds",categoryIds);
                    intent.putExtra("questionType", "batch");
                    startActivity(intent);
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * With no rows the request is never built and only a prompt is shown.
     */
    private void submitData(boolean isSubmit) {
        String url = "https://www.mall.example/api/bulkOrder/create.jhtml";
        Map<String, String> params = new HashMap<String, String>();
        if(batchDetailCreateBeanList!=null && batchDetailCreateBeanList.size()>0){
            for(int i=0;i<batchDetailCreateBeanList.size();i++){
                BatchDetailCreateBean batchDetailCreateBean= batchDetailCreateBeanList.get(i);
                // Fields are flattened as items_<index>_<name>, with itemCount giving the number
                // of indexes. Example: two rows produce items_0_* and items_1_* with itemCount 2.
                params.put("items_"+i+"_productId", batchDetailCreateBean.getProductId());
                params.put("items_"+i+"_productSn", batchDetailCreateBean.getProductSn());
                // The quantity is read from the row view, so it is whatever the row currently
                // shows.
                params.put("items_"+i+"_quantity", batchDetailCreateBean.getTextNum().getText().toString());
                if(!TextUtils.isEmpty(batchDetailCreateBean.getIntentionPriceText().getText().toString())){
                    params.put("items_"+i+"_expectPrice", batchDetailCreateBean.getIntentionPriceText().getText().toString());

                }else{
                    params.put("items_"+i+"_expectPrice","0");
                }

            }
            // The minimum is checked against parNum after the item fields are built, and no
            // request is sent if it fails. Example: minQuantity 50 and a total of 40 shows the
            // message and returns.
            if (minQuantity > parNum) {
                Toast.makeText(this, "最低购买数量为" + minQuantity, Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("garageUserId", userId);
            params.put("garageId", garageId);
            params.put("saleCategoryName", typeName);
            params.put("saleCategoryType", type);
            params.put("isSubmit",String.valueOf(isSubmit));
            params.put("itemCount", String.valueOf(batchDetailCreateBeanList.size()));

            // The description is sent only when non-empty, so clearing the field sends no
            // description key.
            if(!TextUtils.isEmpty(createDescriptionText.getText().toString())){
                params.put("description", createDescriptionText.getText().toString());
            }


            Logger.i(params.toString());
            RestRequest<BatchCreateSuccessVO> request = new RestRequest.Builder<BatchCreateSuccessVO>()
                    .url(url).method(2).clazz(BatchCreateSuccessVO.class).params(params).flag(TAG).setContext(this).build();
            request.request(new RestCallback<BatchCreateSuccessVO>() {
                @Override
                public void onStart() {
                    dialog.show();
                    // Both action texts stay disabled until onFinish, so a second save or submit
                    // cannot start while one is in flight.
                    savePartText.setEnabled(false);
                    submitPartText.setEnabled(false);
                }

                @Override
                public void onSuccess(BatchCreateSuccessVO response) {
                    if (response.isSuccess()) {
                        // On success the detail screen opens with the id from the response and
                        // this screen finishes, so Back does not return to the edit form.
                        Intent intent = new Intent(BatchDetailAgainActivity.this, BatchDetailActivity.class);
                        intent.putExtra("batchOrderId", response.getData().getId());
                        startActivity(intent);
                        BatchDetailAgainActivity.this.finish();
                    } else {
                        Toast.makeText(BatchDetailAgainActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    Toast.makeText(BatchDetailAgainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Object... object) {
                    // The progress dialog is dismissed and both buttons re-enabled whatever the
                    // outcome, so a failed save can be retried.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    savePartText.setEnabled(true);
                    submitPartText.setEnabled(true);
                }
            });

        }else{
            Toast.makeText(this, "请添加商品", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus registration made in onCreate, so selection events stop reaching this
        // destroyed activity.
        BusProvider.getBus().unregister(this);
    }

}
