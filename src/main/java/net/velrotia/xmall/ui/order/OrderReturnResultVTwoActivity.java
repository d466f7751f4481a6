/*
 * Shows the after-sale return detail for one order item and lets the user either confirm the
 * return or appeal it with a written reason and up to five uploaded photos. onCreate binds views,
 * then initUI reads the intent ids and prepares dialogs, and initData fetches the detail. On
 * success, updataData fills the screen and only then wires the submit, appeal and contact buttons.
 * A photo-slot tap records the target ImageView and its delete icon in fields and opens the camera
 * or album chooser; onActivityResult then hands the result to compress, which shrinks the image
 * off the main thread, shows it and calls uploadImage. The returned server URL is stored as the
 * slot's view tag, which appealData later gathers into its request.
 */
package net.velrotia.xmall.ui.order;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.AfterSaleUpdateEvent;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.MySubmitInDialog;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OrderAfterSelectDetailVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderReturnResultVTwoActivity extends BaseActivity {

    /**
     * TAG also serves as the flag on every request built here, grouping this screen's calls under
     * one name.
     */
    private static final String TAG = OrderReturnResultVTwoActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.iv_product_img)
    ImageView ivProductImg;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_product_brand)
    TextView tvProductBrand;
    @Bind(R.id.tv_product_order_date)
    TextView tvProductOrderDate;
    @Bind(R.id.tv_product_num)
    TextView tvProductNum;
    @Bind(R.id.tv_product_logistics_status)
    TextView tvProductLogisticsStatus;
    @Bind(R.id.tv_product_price)
    TextView tvProductPrice;
    @Bind(R.id.tv_product_pay_type)
    TextView tvProductPayType;
    @Bind(R.id.tv_order_sn)
    TextView tvOrderSn;
    @Bind(R.id.tv_order_logistics_name)
    TextView tvOrderLogisticsName;
    @Bind(R.id.tv_logistics_type)
    TextView tvLogisticsType;
    @Bind(R.id.iv_chat_supplier)
    ImageView ivChatSupplier;
    @Bind(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @Bind(R.id.tv_return_num)
    TextView tvReturnNum;
    @Bind(R.id.tv_return_real_num)
    TextView tvReturnRealNum;
    @Bind(R.id.tv_return_price)
    TextView tvReturnPrice;
    @Bind(R.id.tv_return_real_price)
    TextView tvReturnRealPrice;
    @Bind(R.id.tv_return_goods_info)
    TextView tvReturnGoodsInfo;
    @Bind(R.id.tv_return_reson)
    TextView tvReturnReson;
    @Bind(R.id.tv_return_desc)
    TextView tvReturnDesc;
    @Bind(R.id.tv_return_supplier_examine_opinion)
    TextView tvReturnSupplierExamineOpinion;
    @Bind(R.id.tv_return_supplier_refund_opinion)
    TextView tvReturnSupplierRefundOpinion;
    @Bind(R.id.tv_input_num)
    TextView tvInputNum;
    @Bind(R.id.et_input_reson)
    EditText etInputReson;
    @Bind(R.id.tv_upload_explain)
    TextView tvUploadExplain;
    @Bind(R.id.iv_img_1)
    ImageView ivImg1;
    @Bind(R.id.iv_del_1)
    ImageView ivDel1;
    @Bind(R.id.iv_img_2)
    ImageView ivImg2;
    @Bind(R.id.iv_del_2)
    ImageView ivDel2;
    @Bind(R.id.iv_img_3)
    ImageView ivImg3;
    @Bind(R.id.iv_del_3)
    ImageView ivDel3;
    @Bind(R.id.iv_img_4)
    ImageView ivImg4;
    @Bind(R.id.iv_del_4)
    ImageView ivDel4;
    @Bind(R.id.iv_img_5)
    ImageView ivImg5;
    @Bind(R.id.iv_del_5)
    ImageView ivDel5;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_appeal)
    TextView tvAppeal;
    @Bind(R.id.view_supplier_line)
    View viewSupplierLine;

    /**
     * Set to this activity in initUI; the dialogs, compress and the upload callbacks use it as
     * their Context, so it is null until initUI has run.
     */
    private Context context;
    /**
     * Read from preferences in initUI, falling back to 1 when no userId is stored; sent as userId
     * on submit and as garageUserId on appeal.
     */
    private long userId;
    /**
     * Horizontal, non-cancelable progress dialog with a 0 to 100 range, shown only during image
     * uploads and advanced by progressListener.
     */
    private ProgressDialog pd;

    /**
     * Built lazily by showPopuWindow and reused on later opens; it is reset to null only when its
     * pupuwin_view is tapped, which forces a rebuild on the next open.
     */
    private PopupWindow popupWindow;
    /**
     * Identifies the item for both the detail fetch and the submit call.
     */
    private String orderItemId;
    private String priceStr;
    /**
     * Identifies the return record for the appeal call; appealData refuses to send while it is
     * empty.
     */
    private String returnOrderItemId;
    /**
     * Wait dialog shared by the detail, submit and appeal requests.
     */
    private ProgressDialog dialog;
    /**
     * Formats amounts with at least one integer digit and exactly two decimals: 5 becomes 5.00 and
     * 0.5 becomes 0.50.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Request code passed with the camera permission request in showDialog.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * 拍照图片路径
     */
    private static String cameraedImagePath;
    /**
     * Delete icon of the slot most recently tapped; compress makes it visible once that slot shows
     * a new image.
     */
    private ImageView selectImageViewDel;
    /**
     * Image slot most recently tapped; compress draws the new bitmap into it and uploadImage
     * stores the returned URL in its tag, so a later tap on another slot redirects both.
     */
    private ImageView temporaryImageView;


    /**
     * The order matters: ButterKnife.bind needs the layout from setContentView, and initUI needs
     * the bound views and reads the ids that initData then uses in its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_return_result_vtwo);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
    }


    private void initUI() {
        context = this;
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);
        // getLong with default 1L, so a missing preference yields user id 1 rather than an error.
        userId = PreferenceUtil.getInstance(this).get().getLong("userId", 1L);
        dialog = new ProgressDialog(OrderReturnResultVTwoActivity.this);
        dialog.setMessage("请稍后..");

        // Either extra may be absent, which leaves the field null; only appealData checks
        // returnOrderItemId for emptiness.
        orderItemId = getIntent().getStringExtra("orderItemId");
        returnOrderItemId = getIntent().getStringExtra("returnOrderItemId");
        // A format string for prices; updataData fills its first placeholder with a df-formatted
        // amount.
        priceStr = getResources().getString(R.string.price);

        etInputReson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 500, e.g. 12 typed characters display 12/500;
                // this watcher only reports the count and does not cut the text.
                tvInputNum.setText(editable.length() + "/500");
            }
        });
    }

    /**
     * Fetches the after-sale detail for orderItemId with method code 1 and shows the wait dialog
     * from start to finish; only a response whose isSuccess is true reaches updataData, otherwise
     * its message is toasted.
     */
    private void initData() {
        // The %1$s placeholder receives orderItemId as is; a null id becomes the text null in the
        // query.
        String addUrl = String.format("https://www.mall.example/api/members/orders/afterSale/detail.jhtml?orderItemId=%1$s", orderItemId);
        RestRequest request = new RestRequest.Builder<OrderAfterSelectDetailVO>().url(addUrl).method(1).clazz(OrderAfterSelectDetailVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<OrderAfterSelectDetailVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(OrderAfterSelectDetailVO orderAfterSelectDetailVO) {
                // A parsed response can still report failure, so isSuccess decides between filling
                // the screen and showing the server's message.
                if (orderAfterSelectDetailVO.isSuccess()) {
                    updataData(orderAfterSelectDetailVO);
                } else {
                    Toast.makeText(OrderReturnResultVTwoActivity.this, orderAfterSelectDetailVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Failures show the exception message as is.
                Toast.makeText(OrderReturnResultVTwoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Runs after either outcome, so the wait dialog is dismissed whether the request
            // succeeded or failed.
            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Contacts from the successful detail response; filled in updataData and read only by
     * showPopuWindow.
     */
    List<OrderAfterSelectDetailVO.DataBean.ContactListBean> contactList;

    /**
     * One handler for the ten slot views: a delete id empties its slot, and an image id remembers
     * which slot to fill and opens the photo source chooser.
     */
    @OnClick({R.id.iv_img_1, R.id.iv_del_1, R.id.iv_img_2, R.id.iv_del_2, R.id.iv_img_3, R.id.iv_del_3, R.id.iv_img_4, R.id.iv_del_4, R.id.iv_img_5, R.id.iv_del_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Resetting the placeholder and clearing the tag means appealData no longer counts
            // this slot's image; the delete icon stays hidden until a new image is compressed into
            // the slot.
            case R.id.iv_del_1:
                ivImg1.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg1.setTag(null);
                ivDel1.setVisibility(View.GONE);
                break;
            case R.id.iv_del_2:
                ivImg2.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg2.setTag(null);
                ivDel2.setVisibility(View.GONE);
                break;
            case R.id.iv_del_3:
                ivImg3.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg3.setTag(null);
                ivDel3.setVisibility(View.GONE);
                break;
            case R.id.iv_del_4:
                ivImg4.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg4.setTag(null);
                ivDel4.setVisibility(View.GONE);
                break;
            case R.id.iv_del_5:
                ivImg5.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg5.setTag(null);
                ivDel5.setVisibility(View.GONE);
                break;
            // Both fields are set before the chooser opens because the result arrives later in
            // onActivityResult, which only knows the slot through them; tapping a filled slot
            // replaces its image.
            case R.id.iv_img_1:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel1;
                showDialog();
                break;
            case R.id.iv_img_2:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel2;
                showDialog();
                break;
            case R.id.iv_img_3:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel3;
                showDialog();
                break;
            case R.id.iv_img_4:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel4;
                showDialog();
                break;
            case R.id.iv_img_5:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel5;
                showDialog();
                break;
        }
    }


    /**
     * Fills every view from the response and assumes getData() and getAfterSaleApplyInfo() are
     * non-null. The submit, appeal and chat listeners are attached only here, so those buttons
     * stay inert unless a detail request succeeds.
     */
    private void updataData(OrderAfterSelectDetailVO orderAfterSelectDetailVO) {
        //商品信息区
        ImageLoader.getInstance().displayImage(orderAfterSelectDetailVO.getData().getThumbnail(), ivProductImg, XmallApplication.defaultOptions);
        tvProductName.setText(orderAfterSelectDetailVO.getData().getProductName());
        // Brand and quality are joined with a slash, e.g. A and B show as A/B; a null part prints
        // as null.
        tvProductBrand.setText(orderAfterSelectDetailVO.getData().getBrand() + "/" + orderAfterSelectDetailVO.getData().getQuality());
        tvProductOrderDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(orderAfterSelectDetailVO.getData().getOrderDate()));
        // Quantity 3 is shown as x3.
        tvProductNum.setText("x" + orderAfterSelectDetailVO.getData().getQuantity());
        tvProductLogisticsStatus.setText(orderAfterSelectDetailVO.getData().getOrderItemStatusName());
        // Price 12 becomes 12.00 through df before it is placed into the priceStr pattern.
        tvProductPrice.setText(String.format(priceStr, df.format(orderAfterSelectDetailVO.getData().getPrice())));
        tvProductPayType.setText(orderAfterSelectDetailVO.getData().getPaymentMethodName());
        tvOrderSn.setText(orderAfterSelectDetailVO.getData().getOrderSn());
        tvOrderLogisticsName.setText(orderAfterSelectDetailVO.getData().getLogisticsName());
        //物流类型 是否为统配
        if (orderAfterSelectDetailVO.getData().isIsSelfLogistics()) {
            // isIsSelfLogistics picks between the two fixed logistics-type labels.
            tvLogisticsType.setText("统配");
        } else {
            tvLogisticsType.setText("非统配");
        }
        //供应商信息
        tvSupplierName.setText(orderAfterSelectDetailVO.getData().getSupplierName());
        //退货信息
        tvReturnNum.setText(String.valueOf(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getAfterSaleNum()));
        // Requested and actual return quantities are shown side by side through String.valueOf, so
        // a zero prints as 0.
        tvReturnRealNum.setText(String.valueOf(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getActualAfterSaleNum()));
        tvReturnPrice.setText(String.format(priceStr, df.format(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getAfterSaleAmount())));
        tvReturnRealPrice.setText(String.format(priceStr, df.format(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getActualAfterSaleAmount())));
        //退货详情信息
//        商品状况，退货原因，退货说明，审核意见，退款备注
        tvReturnGoodsInfo.setText(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getProductCondition());
        tvReturnReson.setText(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getReasonDesc());
        tvReturnDesc.setText(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getReason());
        tvReturnSupplierExamineOpinion.setText(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getAuditInfo());
        tvReturnSupplierRefundOpinion.setText(orderAfterSelectDetailVO.getData().getAfterSaleApplyInfo().getRefundsInfo());
        //退货提交
        //提交
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs confirmation: only the confirm button of MySubmitInDialog calls
                // submitData, and the cancel button does nothing.
                MySubmitInDialog submitInDialog = new MySubmitInDialog(OrderReturnResultVTwoActivity.this, "确定要提交吗？",
                        "确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onitemclick(int position, int subPosition) {
                        submitData();
                    }
                }
                        , "取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onitemclick(int position, int subPosition) {
                    }
                }, 0);
                submitInDialog.show();
            }
        });
        //申诉
        tvAppeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No confirmation here; appealData checks the reason, the return id and the
                // uploaded images before sending.
                appealData();
            }
        });
        // Stored so that showPopuWindow can build its rows later; the chat icon gets its listener
        // on the next line, so the popup cannot open before this list is set.
        contactList = orderAfterSelectDetailVO.getData().getContactList();
        ivChatSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopuWindow();
            }
        });
    }


    /**
     * Builds the contact popup on first use, with one inflated row per contact added to
     * ll_supplier in list order, then shows it under viewSupplierLine. Later calls reuse the
     * cached window without rebuilding rows, so contact changes appear only after the window has
     * been reset to null.
     */
    private void showPopuWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwin_order_after_supplier_list, null);
            popupWindow = new PopupWindow();
            popupWindow.setContentView(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View pupuwinView = view.findViewById(R.id.pupuwin_view);
            LinearLayout ll_supplier = (LinearLayout) view.findViewById(R.id.ll_supplier);
            pupuwinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nulling after dismiss makes the next open rebuild the window from
                    // contactList; any other way the window closes leaves the cached instance in
                    // place.
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            for (int i = 0; i < contactList.size(); i++) {
                final OrderAfterSelectDetailVO.DataBean.ContactListBean contactListBean = contactList.get(i);
                View v = getLayoutInflater().inflate(R.layout.popwin_order_after_supplier_list_show, null);
                // Each row gets its own holder instance bound to that row view, so the listeners
                // below capture the right contact.
                final OrderAfterSelectActivity.ViewHolder holder = new OrderAfterSelectActivity.ViewHolder(v);
                // TextUtils.equals is null-safe: a null state or any state other than exactly
                // Online gets the second icon.
                if (TextUtils.equals(contactListBean.getOnlineState(), "Online")) {
                    holder.ivStatus.setImageResource(R.drawable.icon_dian_zx);
                } else {
                    holder.ivStatus.setImageResource(R.drawable.icon_dian_lx);
                }
                // Name and mobile are joined by a space; a missing value prints as null.
                holder.tvSupplierUserName.setText(contactListBean.getUserName() + " " + contactListBean.getMobile());
                if (!TextUtils.isEmpty(contactListBean.getJobName())) {
                    // A job name such as Manager is shown as [Manager]; an empty or null one
                    // clears the text.
                    holder.tvSupplierUserRole.setText("[" + contactListBean.getJobName() + "]");
                } else {
                    holder.tvSupplierUserRole.setText("");
                }
                //打电话
                holder.ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callToSuplier(contactListBean.getMobile());
                    }
                });
                //聊天
                holder.ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyChatActivity.startChat(OrderReturnResultVTwoActivity.this, contactListBean.getImUserName());
                    }
                });
                if (!TextUtils.isEmpty(contactListBean.getVehicleNames())) {
                    holder.nsgUserCarModel.setVisibility(View.VISIBLE);
                    String n = contactListBean.getVehicleNames();
                    // String.split drops trailing empty strings, so A,B and A,B, both give two
                    // cells, while spaces are kept, so A, B gives A and a B with a leading space.
                    String[] ns = n.split(",");
                    List<String> makes = new ArrayList<>();
                    for (int j = 0; j < ns.length; j++) {
                        makes.add(ns[j]);
                    }
                    // Here this is the activity, because the loop runs in the method body rather
                    // than inside a listener.
                    MakesUserAdapter makesUserAdapter = new MakesUserAdapter(this, makes);
                    holder.nsgUserCarModel.setAdapter(makesUserAdapter);
                } else {
                    holder.nsgUserCarModel.setVisibility(View.GONE);
                }
                ll_supplier.addView(v);
            }
            // Outside-touch and focus flags are set before the first showAsDropDown, since
            // PopupWindow applies them when the window is next shown.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(viewSupplierLine);
        } else {
            popupWindow.showAsDropDown(viewSupplierLine);
        }

    }


    /**
     * Holder for one contact row; its constructor runs the matching ButterKnife binder against the
     * row view, so the row layout must contain all seven ids.
     */
    static class ViewHolder {

        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.tv_supplier_user_name)
        TextView tvSupplierUserName;
        @Bind(R.id.tv_supplier_user_role)
        TextView tvSupplierUserRole;
        @Bind(R.id.iv_call)
        ImageView ivCall;
        @Bind(R.id.iv_chat)
        ImageView ivChat;
        @Bind(R.id.nsg_user_car_model)
        NoScrollGridView nsgUserCarModel;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 打电话
     *
     * @param mobile 号码
     */
    private void callToSuplier(String mobile) {
        /**意图：想干什么事*/
        Intent intent = new Intent(Intent.ACTION_DIAL);
        //传递的参数：电话号码
        Uri date = Uri.parse("tel:" + mobile);
        intent.setData(date);
        // ACTION_DIAL only fills the dialer with tel: followed by the mobile; the user still has
        // to place the call.
        startActivity(intent);
    }


    /**
     * Sends the appeal only when a reason is typed, returnOrderItemId is set and at least one slot
     * holds an uploaded URL; each failed check stops with a toast. On success it posts
     * AfterSaleUpdateEvent and closes the screen.
     */
    private void appealData() {
        if (TextUtils.isEmpty(etInputReson.getText().toString())) {
            showToast("请填写理由");
            return;
        }

        if (TextUtils.isEmpty(returnOrderItemId)) {
            showToast("订单有误！");
            return;
        }
        // Slots are scanned in order 1 to 5, so the images list keeps slot order and skips empty
        // slots, e.g. slots 1 and 3 filled give two URLs.
        List<ImageView> ivs = new ArrayList<>();
        ivs.add(ivImg1);
        ivs.add(ivImg2);
        ivs.add(ivImg3);
        ivs.add(ivImg4);
        ivs.add(ivImg5);
        List<String> images = new ArrayList<>();
        for (int i = 0; i < ivs.size(); i++) {
            // Only String tags count; tags are set only by a successful upload and cleared by
            // delete.
            if (ivs.get(i).getTag() != null && ivs.get(i).getTag() instanceof String) {
                images.add((String) ivs.get(i).getTag());
            }
        }
        if (images.size() == 0) {
            showToast("请上传图片");
            return;
        }
        // The map is sent as a JSON body through paramJSON with method code 3; the images value is
        // the URL list itself.
        Map<String, Object> params = new HashMap<>();
        params.put("garageUserId", userId);
        params.put("returnOrderId", returnOrderItemId);
        params.put("reason", etInputReson.getText().toString());
        params.put("images", images);
        LogUtil.log(params.toString());
        RestRequest request = new RestRequest.Builder<BaseVO>().url("https://www.mall.example/api/members/orders/returnOrderAppeal.jhtml").method(3).clazz(BaseVO.class).paramJSON(params).flag(TAG).setContext(this).build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO result) {
                if (result.isSuccess()) {
                    // AfterSaleUpdateEvent goes out on the shared bus before finish, so other
                    // subscribers learn of the change.
                    BusProvider.getBus().post(new AfterSaleUpdateEvent());
                    finish();
                } else {
                    Toast.makeText(OrderReturnResultVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Any failure shows a fixed server-error toast and prints the stack trace; the
                // exception text is not shown to the user.
                Toast.makeText(OrderReturnResultVTwoActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                // Dismisses after either outcome, matching the show in onStart.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }


    /**
     * Confirms the return for orderItemId with method code 2 and form parameters rather than JSON;
     * success posts the same update event and closes the screen, as appealData does.
     */
    private void submitData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderItemId", orderItemId);
        RestRequest request = new RestRequest.Builder<BaseVO>().url("https://www.mall.example/api/members/orders/confirmReturnOrder.jhtml").method(2).clazz(BaseVO.class).params(params).flag(TAG).setContext(this).build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO result) {
                if (result.isSuccess()) {
                    BusProvider.getBus().post(new AfterSaleUpdateEvent());
                    finish();
                } else {
                    Toast.makeText(OrderReturnResultVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(OrderReturnResultVTwoActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }


    /**
     * Adapter for a contact's vehicle names in the row grid: one text cell per string, in split
     * order, with the item id equal to the position.
     */
    class MakesUserAdapter extends BaseAdapter {

        private Context context;
        private List<String> data;

        public MakesUserAdapter(Context context, List<String> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when no recycled view is offered and keeps the holder in the view's
            // tag, so recycled cells skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_catalog_makes_c, null);
                holder.tv_make_name = (TextView) convertView.findViewById(R.id.tv_make_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_make_name.setText(data.get(position));
            return convertView;
        }

        /**
         * This inner ViewHolder hides the activity's contact-row ViewHolder inside the adapter and
         * only caches one TextView.
         */
        class ViewHolder {
            private TextView tv_make_name;
        }
    }


    /**
     * Offers the two photo sources: the positive button leads to the camera and the negative one
     * to the album, and each dismisses the chooser first.
     */
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // Without the camera permission it requests it and returns, so the camera does
                    // not open on this tap.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OrderReturnResultVTwoActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                        return;
                    } else {
                        // Image.goToCamera returns a path that is kept in cameraedImagePath;
                        // onActivityResult falls back to it when a result carries no URI.
                        cameraedImagePath = Image.goToCamera(context);
                    }
                } catch (Exception e) {
                    // Any exception from the permission check or the camera launch is only
                    // printed; the chooser is already closed.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The album result comes back through onActivityResult and is handled by its URI.
                Image.goToAlbum(context);
            }
        });
        builder.create().show();
    }

    /**
     * Routes picture results by request code to compress, which fills the slot recorded in
     * temporaryImageView; other request codes are ignored, and any exception is printed rather
     * than thrown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Uri uri;
        try {
            switch (requestCode) {
                case 1000:
                    // Results that are not RESULT_OK are ignored, leaving the slot unchanged.
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            uri = data.getData();
                        } else {
                            uri = null;
                        }
                        // A result URI takes priority; with none, the path saved by showDialog is
                        // compressed instead, so this code handles both URI results and results
                        // that only wrote to that path.
                        if (uri != null) {
                            //压缩图片
                            OrderReturnResultVTwoActivity.this.compress(uri.toString(), null);
                        } else {
                            //压缩拍照图片
                            OrderReturnResultVTwoActivity.this.compress(null, cameraedImagePath);
                        }
                    }
                    break;
                // Here a URI is required: a missing intent or URI is skipped rather than falling
                // back to the saved path.
                case 1001:
                    //当防止没有返回码时，不去处理
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                        uri = data.getData();
                        //压缩图片
                        OrderReturnResultVTwoActivity.this.compress(uri.toString(), null);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩图片
     *
     * @param uriStr  图片的uri路径(通过相册获取的图片路径)
     * @param pstring 照片绝对路径（通过拍照得到的）
     */
    private void compress(final String uriStr, final String pstring) {
        // uriStr takes precedence over pstring, and when both are empty nothing happens. Either
        // branch compresses on a new thread and delivers the path on the main thread, where views
        // may be touched.
        if (!TextUtils.isEmpty(uriStr)) {
            Observable
                    .create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            // This branch compresses from the URI string using the activity
                            // context.
                            String path = Image.compressImage(OrderReturnResultVTwoActivity.this.context, uriStr, 1530.0f, 2040.0f);
                            if (TextUtils.isEmpty(path)) {
                                // An empty path becomes an error, which the error action shows as
                                // a toast with this message.
                                subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                            } else {
                                subscriber.onNext(path);
                                subscriber.onCompleted();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                File file = new File(s);
                                // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index
                                // the compressed file so it shows up in media listings.
                                Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                scanner.setData(uri);
                                sendBroadcast(scanner);

                                PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                                photoUploadBean.setPhotoPath(s);
                                Bitmap bitmap = BitmapFactory.decodeFile(s);
                                photoUploadBean.setImg(bitmap);

                                // The delete icon and the bitmap go to the slot stored at tap
                                // time; the bitmap is decoded from the path compress produced.
                                selectImageViewDel.setVisibility(View.VISIBLE);
                                //显示图片
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                                // Uploading starts only after the image is shown; the slot's tag
                                // stays unchanged until that upload succeeds.
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(OrderReturnResultVTwoActivity.this.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

        } else if (!TextUtils.isEmpty(pstring)) {
            // The camera-path branch passes the compressImage result straight on without an
            // emptiness check, then shows and uploads it the same way.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(Image.compressImage(pstring, 1530, 2040));
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            selectImageViewDel.setVisibility(View.VISIBLE);
                            //显示图片
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                            uploadImage(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(OrderReturnResultVTwoActivity.this.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * Maps upload byte counts onto the 0 to 100 range of pd: 512 of 2048 bytes gives 512*100/2048
     * = 25. The multiplication happens in long arithmetic before the int cast, so large files do
     * not overflow.
     */
    final ProgressListener progressListener = new ProgressListener() {

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            pd.setProgress((int) (bytesRead * 100 / contentLength));
        }
    };


    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadImage(String path) {
        // The file goes under the image key; uploadFile sends it with method code 2 and reports
        // progress to progressListener.
        Map<String, Object> params = new HashMap<>();
        params.put("image", new File(path));

        new RestRequestBuilderProgress<UploadImageVO>().method(2)
                .url("https://www.mall.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                // pd is shown only for the upload; the detail, submit and appeal requests use
                // dialog instead.
                pd.show();
            }

            @Override
            public void onSuccess(UploadImageVO result) {
                if (result.isSuccess()) {
                    // Only the first URL of the response is kept, as the tag of whichever slot
                    // temporaryImageView points to when the response arrives; appealData later
                    // reads that tag.
                    temporaryImageView.setTag(result.getData().get(0).getUrl());
                } else {
                    Toast.makeText(OrderReturnResultVTwoActivity.this.context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(OrderReturnResultVTwoActivity.this.context, error.getMessage(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                // Dismissed in onFinish, the shared end of both outcomes, so the progress dialog
                // closes whether the upload succeeded or failed.
                if (OrderReturnResultVTwoActivity.this.pd.isShowing()) {
                    OrderReturnResultVTwoActivity.this.pd.dismiss();
                }
            }

        }, progressListener);

    }
}
