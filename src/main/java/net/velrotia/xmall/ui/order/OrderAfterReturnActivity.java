/*
 * Shows an after-sale request form for one order item and submits it as a return or an exchange,
 * chosen by the type extra. onCreate binds the views, initUI sets labels and dialogs from the
 * intent, and initData loads the item detail. Its success handler, updataData, fills the form and
 * only then wires the stepper, reason picker, contact popup and receive radios. Each picture is
 * picked, compressed off the main thread and uploaded at once, and the returned URL becomes its
 * view's tag. Submit validates the form, gathers those tags, posts JSON, then posts
 * OrderAfterRefreshEvent and closes on success.
 */
package net.velrotia.xmall.ui.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.commonadapter.CommonPositionAdapter;
import net.velrotia.xmall.adapter.commonadapter.Viewholder;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.OrderAfterRefreshEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OrderAfterSelectDetailVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 申请售后页
 */

public class OrderAfterReturnActivity extends BaseActivity {
    /**
     * Passed as the flag on every request this screen sends: the detail load, both submits and the
     * upload.
     */
    private static final String TAG = OrderAfterReturnActivity.class.getSimpleName();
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
    @Bind(R.id.num_minus)
    TextView numMinus;
    @Bind(R.id.textSize)
    EditText textSize;
    @Bind(R.id.num_add)
    TextView numAdd;
    @Bind(R.id.ll_select_num)
    LinearLayout llSelectNum;
    @Bind(R.id.tv_sub_type)
    TextView tvSubType;
    @Bind(R.id.tv_reson_show)
    TextView tvResonShow;
    @Bind(R.id.iv_reson_arrow)
    ImageView ivResonArrow;
    @Bind(R.id.tv_select_reson)
    TextView tvSelectReson;
    @Bind(R.id.rl_select_reson)
    RelativeLayout rlSelectReson;
    @Bind(R.id.et_return_price)
    EditText etReturnPrice;
    @Bind(R.id.tv_return_price_max_show)
    TextView tvReturnPriceMaxShow;
    @Bind(R.id.rb_received)
    RadioButton rbReceived;
    @Bind(R.id.rb_un_receive)
    RadioButton rbUnReceive;
    @Bind(R.id.rg_receive)
    RadioGroup rgReceive;
    @Bind(R.id.rb_un_install)
    RadioButton rbUnInstall;
    @Bind(R.id.rb_installed)
    RadioButton rbInstalled;
    @Bind(R.id.rg_install)
    RadioGroup rgInstall;
    @Bind(R.id.rb_packing_complete)
    RadioButton rbPackingComplete;
    @Bind(R.id.rb_packing_uncomplete)
    RadioButton rbPackingUncomplete;
    @Bind(R.id.rg_packing)
    RadioGroup rgPacking;
    @Bind(R.id.tv_input_num)
    TextView tvInputNum;
    @Bind(R.id.et_input_reson)
    EditText etInputReson;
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
    /**
     * Read from preferences in initUI, with 0 when absent. It is sent as garageUserId in both
     * submit requests.
     */
    private long userid;
    private Context context;
    /**
     * Horizontal dialog for picture uploads. progressListener sets its progress as a percentage of
     * its maximum of 100, and the user cannot cancel it.
     */
    private ProgressDialog pd;
    /**
     * Indeterminate wait dialog shared by the detail load and both submit requests. Each request
     * shows it in onStart and hides it in onFinish.
     */
    private ProgressDialog dialog;
    /**
     * Path that Image.goToCamera returned for the pending photo, read back in onActivityResult
     * when the camera result has no URI. Because it is static, it survives this instance being
     * recreated while the camera app is in front, as long as the process lives.
     */
    private static String cameraedImagePath;
    /**
     * The picture slot tapped last. compress shows the preview in it and uploadImage stores the
     * uploaded URL as its tag when those callbacks run, so it must still point at that slot by
     * then.
     */
    private ImageView temporaryImageView;
    @Bind(R.id.tv_show_max_num)
    TextView tvShowMaxNum;
    @Bind(R.id.rl_return_price)
    RelativeLayout rlReturnPrice;
    @Bind(R.id.tv_upload_explain)
    TextView tvUploadExplain;
    @Bind(R.id.view_supplier_line)
    View viewSupplierLine;
    /**
     * Order item id from the intent. It goes into the detail query and into both submit bodies.
     */
    private String orderItemId;
    /**
     * Either "return" or "exchange". It picks the labels, the reason list and which submit method
     * runs, and it is sent as applyType. Any other value leaves the layout's text in place and
     * makes submit do nothing.
     */
    private String type;

    /**
     * Always two decimals and at least one integer digit, so 5 becomes "5.00" and 0.5 becomes
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private ActionSheetDialog bottomDialogReson;
    /**
     * Reasons for the current type, filled by updataData and shared with the reason dialog. Each
     * bean's select flag records the current choice across openings of that dialog.
     */
    private List<OrderAfterSelectDetailVO.DataBean.ReturnReasonListBean> returnReasonListBeans = new ArrayList<>();
    /**
     * Request code passed with the camera permission request.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Delete icon paired with temporaryImageView. It is made visible once a compressed picture is
     * shown in that slot.
     */
    private ImageView selectImageViewDel;
    /**
     * Price format resource. It is used with String.format for the unit price and, in the quantity
     * watcher, for the refund text.
     */
    private String priceStr;
    /**
     * Quantity bought, the upper bound for the stepper and for submit. It is 0 until the detail
     * has loaded.
     */
    private int quantity;
    /**
     * Paid amount per unit. Refund limits are this value times the chosen count, for example 19.99
     * × 2 = 39.98.
     */
    private double actualPayPrice;
    /**
     * Built on first use and then reused. It is set back to null when dismissed through its
     * background view, so the next open rebuilds it.
     */
    private PopupWindow popupWindow;
    /**
     * Supplier contacts from the detail, turned into rows when the popup is first built.
     */
    List<OrderAfterSelectDetailVO.DataBean.ContactListBean> contactList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_after_return);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
    }

    private void initUI() {
        userid = PreferenceUtil.getInstance(this).get().getLong("userId", 0L);
        context = this;

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // Both extras are read here, before initData runs, because the detail URL and the label
        // choice depend on them.
        orderItemId = getIntent().getStringExtra("orderItemId");
        priceStr = getResources().getString(R.string.price);

        type = getIntent().getStringExtra("type");
        // Only the exchange branch hides the refund price row. An exchange sends no amount,
        // although etReturnPrice is still filled later.
        if (TextUtils.equals("return", type)) {
            tvTitle.setText("退货");
            tvSubType.setText("退货数量");
            tvResonShow.setText("退货原因");
            tvSelectReson.setHint("请选择退货原因");
            tvUploadExplain.setText("(请上传退货商品包装图片及问题部位图片)");

        } else if (TextUtils.equals("exchange", type)) {
            tvTitle.setText("换货");
            tvSubType.setText("换货数量");
            tvResonShow.setText("换货原因");
            tvSelectReson.setHint("请选择换货原因");
            rlReturnPrice.setVisibility(View.GONE);
            tvUploadExplain.setText("(请上传换货商品包装图片及问题部位图片)");
        }


        etInputReson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text after every edit, so pasting or deleting a block
                // keeps the count right. For example, 12 characters reads "12/500".
                tvInputNum.setText(s.length() + "/500");
            }
        });

    }

    private void initData() {
        // The order item id is put into the query string as given. String.format turns a null id
        // into the text "null".
        String url = String.format("https://www.shop.example/api/members/orders/afterSale/detail.jhtml?orderItemId=%1$s", orderItemId);
        new RestRequest.Builder<OrderAfterSelectDetailVO>()
                .url(url)
                .method(1)
                .clazz(OrderAfterSelectDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<OrderAfterSelectDetailVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(OrderAfterSelectDetailVO orderAfterSelectDetailVO) {
                        // A response can arrive with a failure flag. In that case only its message
                        // is shown, and the form stays empty with quantity 0 and no reasons.
                        if (orderAfterSelectDetailVO.isSuccess()) {
                            updataData(orderAfterSelectDetailVO);
                        } else {
                            Toast.makeText(OrderAfterReturnActivity.this, orderAfterSelectDetailVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(OrderAfterReturnActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... extras) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Fills the product card, then sets up the stepper, refund fields and listeners. Everything
     * that reads quantity or actualPayPrice is wired here, after those fields are set from the
     * response, rather than in initUI.
     */
    private void updataData(final OrderAfterSelectDetailVO orderAfterSelectDetailVO) {
        ImageLoader.getInstance().displayImage(orderAfterSelectDetailVO.getData().getThumbnail(), ivProductImg, XmallApplication.defaultOptions);
        tvProductName.setText(orderAfterSelectDetailVO.getData().getProductName());
        tvProductBrand.setText(orderAfterSelectDetailVO.getData().getBrand() + "/" + orderAfterSelectDetailVO.getData().getQuality());
        tvProductOrderDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(orderAfterSelectDetailVO.getData().getOrderDate()));
        // Shown as "x" followed by the quantity bought, for example "x3".
        tvProductNum.setText("x" + orderAfterSelectDetailVO.getData().getQuantity());
        tvProductLogisticsStatus.setText(orderAfterSelectDetailVO.getData().getOrderItemStatusName());
        // The unit price is formatted by df to two decimals and placed inside the priceStr format.
        tvProductPrice.setText(String.format(priceStr, df.format(orderAfterSelectDetailVO.getData().getPrice())));
        tvProductPayType.setText(orderAfterSelectDetailVO.getData().getPaymentMethodName());
        tvOrderSn.setText(orderAfterSelectDetailVO.getData().getOrderSn());
        tvOrderLogisticsName.setText(orderAfterSelectDetailVO.getData().getLogisticsName());
        // The self-logistics flag only picks which of two labels to show.
        if (orderAfterSelectDetailVO.getData().isIsSelfLogistics()) {
            tvLogisticsType.setText("统配");
        } else {
            tvLogisticsType.setText("非统配");
        }
        tvSupplierName.setText(orderAfterSelectDetailVO.getData().getSupplierName());
        quantity = orderAfterSelectDetailVO.getData().getQuantity();
        actualPayPrice = orderAfterSelectDetailVO.getData().getActualPayPrice();
        // The starting refund is the full amount for every unit bought: actualPayPrice 19.99 and
        // quantity 2 give "39.98".
        etReturnPrice.setText(df.format(actualPayPrice * quantity));
        tvReturnPriceMaxShow.setText(Html.fromHtml("(最多可退<font color='#EA2929'>" + df.format(actualPayPrice * quantity) + "</font>元)"));


        // Copies the reasons for the current type into the shared list that the reason dialog
        // shows.
        if (TextUtils.equals("return", type)) {
            returnReasonListBeans.addAll(orderAfterSelectDetailVO.getData().getReturnReasonList());
            tvShowMaxNum.setText(Html.fromHtml("(最多可退<font color='#EA2929'>" + quantity + "</font>件)"));
        } else if (TextUtils.equals("exchange", type)) {
            returnReasonListBeans.addAll(orderAfterSelectDetailVO.getData().getExchangeReasonList());
            tvShowMaxNum.setText(Html.fromHtml("(最多可换<font color='#EA2929'>" + quantity + "</font>件)"));
        }

        numMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The count never goes below 1; at "1" this handler only warns. Otherwise it
                    // steps down and recomputes both the refund and its shown limit from the new
                    // count, for example 3 → 2 at 19.99 gives 39.98.
                    if (Integer.parseInt(textSize.getText().toString()) > 1) {
                        // setText fires the textSize watcher before the next lines run. The
                        // watcher writes the refund using priceStr, and the line below then
                        // replaces it with the bare formatted number.
                        textSize.setText(String.valueOf(Integer.parseInt(textSize.getText().toString()) - 1));
                        double produce = actualPayPrice * Integer.parseInt(textSize.getText().toString());
                        String format = df.format(produce);
                        etReturnPrice.setText(format);
                        tvReturnPriceMaxShow.setText(Html.fromHtml("(最多可退<font color='#EA2929'>" + format + "</font>元)"));
                    } else {
                        Toast.makeText(OrderAfterReturnActivity.this, "不能再小了", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OrderAfterReturnActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                }

            }
        });
        numAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Steps up only while the count is below quantity, so it stops at the amount
                    // bought. With quantity 3, a count of "3" gives the warning instead.
                    if (Integer.parseInt(textSize.getText().toString()) < quantity) {
                        textSize.setText(String.valueOf(Integer.parseInt(textSize.getText().toString()) + 1));
                        double produce = actualPayPrice * Integer.parseInt(textSize.getText().toString());
                        String format = df.format(produce);
                        etReturnPrice.setText(format);
                        tvReturnPriceMaxShow.setText(Html.fromHtml("(最多可退<font color='#EA2929'>" + format + "</font>元)"));
                    } else {
                        Toast.makeText(OrderAfterReturnActivity.this, "不能大于购买数量", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OrderAfterReturnActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts at the full quantity. This is set before the watcher below is attached, so it
        // does not trigger the watcher and etReturnPrice keeps the bare number written above.
        textSize.setText(String.valueOf(quantity));
        // Disabled, so the count changes only through numMinus and numAdd and always holds digits
        // that those handlers wrote.
        textSize.setEnabled(false);
        textSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs inside every setText on the count. Empty text is ignored. A count from 1 to
                // quantity updates the refund text and its limit; any other value only warns.
                if (!s.toString().isEmpty()) {
                    try {
                        int selectQuantity = Integer.parseInt(textSize.getText().toString());
                        if (selectQuantity <= quantity && selectQuantity > 0) {
                            double produce = selectQuantity * actualPayPrice;
                            String format = df.format(produce);
                            etReturnPrice.setText(String.format(priceStr,format));
                            tvReturnPriceMaxShow.setText(Html.fromHtml("(最多可退<font color='#EA2929'>"
                                    + df.format(produce) + "</font>元)"));
                        } else {
                            Toast.makeText(OrderAfterReturnActivity.this, "退货数量输入有误", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(OrderAfterReturnActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The reason picker is usable only from here on, because returnReasonListBeans has just
        // been filled above.
        rlSelectReson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogReson();
            }
        });

        // Stored for showPopuWindow, which builds its rows from this list when the popup is first
        // opened.
        contactList = orderAfterSelectDetailVO.getData().getContactList();
        ivChatSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopuWindow();
            }
        });

        // With the default receive flag set, "not received" cannot be chosen. Otherwise "not
        // installed" and "complete packing" are checked up front.
        if (orderAfterSelectDetailVO.getData().isDefaultReceiveFlag()) {
            //默认收货
            rbUnReceive.setEnabled(false);
        } else {
            rbUnInstall.setChecked(true);
            rbPackingComplete.setChecked(true);
        }

        // Attached after the presets above, so those presets do not trigger it. Checking
        // "not received" disables "installed" and "incomplete packing" and resets both groups, so
        // unreceived goods are always sent as not installed with complete packing.
        rbUnReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    rbInstalled.setEnabled(true);
                    rbPackingUncomplete.setEnabled(true);
                } else {
                    rbInstalled.setEnabled(false);
                    rbPackingUncomplete.setEnabled(false);
                    rbUnInstall.setChecked(true);
                    rbPackingComplete.setChecked(true);
                }
            }
        });
    }

    /**
     * Builds the contact popup on first use from contactList, one inflated row per contact, then
     * drops it down below viewSupplierLine. Later calls reuse the same popup while popupWindow is
     * non-null, so the rows are not rebuilt.
     */
    private void showPopuWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(OrderAfterReturnActivity.this).inflate(R.layout.popwin_order_after_supplier_list, null);
            popupWindow = new PopupWindow();
            popupWindow.setContentView(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View pupuwinView = view.findViewById(R.id.pupuwin_view);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_supplier);
            // Tapping the popup's own background view dismisses it and forgets it, so the next tap
            // on the chat icon inflates fresh rows. A dismissal by touching outside keeps the
            // existing popup for reuse.
            pupuwinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            for (int i = 0; i < contactList.size(); i++) {
                // A final copy, so this row's call and chat listeners keep their own contact after
                // the loop moves on.
                final OrderAfterSelectDetailVO.DataBean.ContactListBean contactListBean = contactList.get(i);
                View convertView = getLayoutInflater().inflate(R.layout.popwin_order_after_supplier_list_show, null);
                OrderAfterSelectActivity.ViewHolder viewHolder = new OrderAfterSelectActivity.ViewHolder(convertView);
                // Only the exact text "Online" shows the online dot. Any other state, including
                // null, shows the offline one.
                if (TextUtils.equals(contactListBean.getOnlineState(), "Online")) {
                    viewHolder.ivStatus.setImageResource(R.drawable.icon_dian_zx);
                } else {
                    viewHolder.ivStatus.setImageResource(R.drawable.icon_dian_lx);
                }
                viewHolder.tvSupplierUserName.setText(contactListBean.getUserName() + " " + contactListBean.getMobile());
                // The role is wrapped in brackets when present, so "Sales" shows as "[Sales]";
                // otherwise the label is cleared.
                if (!TextUtils.isEmpty(contactListBean.getJobName())) {
                    viewHolder.tvSupplierUserRole.setText("[" + contactListBean.getJobName() + "]");
                } else {
                    viewHolder.tvSupplierUserRole.setText("");
                }
                viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callToSuplier(contactListBean.getMobile());
                    }
                });
                viewHolder.ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyChatActivity.startChat(OrderAfterReturnActivity.this, contactListBean.getImUserName());
                    }
                });
                if (!TextUtils.isEmpty(contactListBean.getVehicleNames())) {
                    viewHolder.nsgUserCarModel.setVisibility(View.VISIBLE);
                    // Vehicle names arrive as one comma-separated string, so "A,B" becomes two
                    // grid cells. The grid is hidden when the string is empty or null.
                    String[] vehicles = contactListBean.getVehicleNames().split(",");
                    List<String> list = new ArrayList<>();
                    for (int k = 0; k < vehicles.length; k++) {
                        list.add(vehicles[k]);
                    }
                    MakesUserAdapter makesUserAdapter = new MakesUserAdapter(this, list);
                    viewHolder.nsgUserCarModel.setAdapter(makesUserAdapter);
                } else {
                    viewHolder.nsgUserCarModel.setVisibility(View.GONE);
                }
                linearLayout.addView(convertView);
            }
            // Outside touch and focus let a tap outside the popup, or the back key, close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(viewSupplierLine);
        } else {
            popupWindow.showAsDropDown(viewSupplierLine);
        }

    }

    //拨打电话
    private void callToSuplier(String num) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user places the call,
        // so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
    }

    @OnClick({R.id.iv_img_1, R.id.iv_del_1, R.id.iv_img_2, R.id.iv_del_2, R.id.iv_img_3, R.id.iv_del_3, R.id.iv_img_4, R.id.iv_del_4, R.id.iv_img_5, R.id.iv_del_5, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img_1:
                // Each slot records itself and its delete icon as the shared target before showing
                // the picker. The picked image comes back later, through onActivityResult and
                // compress, and is applied to that target.
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel1;
                showDialog();
                break;
            case R.id.iv_del_1:
                // Deleting restores the placeholder and clears the tag, which holds the uploaded
                // URL, so submit no longer sends this picture.
                ivImg1.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg1.setTag(null);
                ivDel1.setVisibility(View.GONE);
                break;
            case R.id.iv_img_2:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel2;
                showDialog();
                break;
            case R.id.iv_del_2:
                ivImg2.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg2.setTag(null);
                ivDel2.setVisibility(View.GONE);
                break;
            case R.id.iv_img_3:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel3;
                showDialog();
                break;
            case R.id.iv_del_3:
                ivImg3.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg3.setTag(null);
                ivDel3.setVisibility(View.GONE);
                break;
            case R.id.iv_img_4:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel4;
                showDialog();
                break;
            case R.id.iv_del_4:
                ivImg4.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg4.setTag(null);
                ivDel4.setVisibility(View.GONE);
                break;
            case R.id.iv_img_5:
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivDel5;
                showDialog();
                break;
            case R.id.iv_del_5:
                ivImg5.setImageResource(R.drawable.pic_shangchuan_return);
                ivImg5.setTag(null);
                ivDel5.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                // Submit routes by type. The two requests differ in endpoint, in field names and
                // in whether pictures are required.
                if (TextUtils.equals("return", type)) {
                    submitDataReturn();
                } else if (TextUtils.equals("exchange", type)) {
                    submitDataChange();
                }

                break;
        }
    }

    //退货
    private void submitDataReturn() {
        // The checks run in order and stop at the first failure: a reason must be chosen, and the
        // amount and the description must be non-empty.
        if (TextUtils.isEmpty(tvSelectReson.getText().toString())) {
            showToast("请选择原因");
        } else if (TextUtils.isEmpty(etReturnPrice.getText().toString())) {
            showToast("请填写金额");
        } else if (TextUtils.isEmpty(etInputReson.getText().toString())) {
            showToast("请填写理由");
        } else {
            // The count comes from the disabled stepper field, whose text is written only by
            // updataData and the stepper handlers.
            int num = Integer.parseInt(textSize.getText().toString());
            // Accepts 1 to quantity; any other count falls through to the warning at the end.
            if (num > 0 && num <= quantity) {
                double price = 0;
                try {
                    price = Double.parseDouble(etReturnPrice.getText().toString());
                    // The limit is rounded the same way as the displayed amount, so typing exactly
                    // the shown maximum passes. At 19.99 × 2 the limit is 39.98: 39.98 is
                    // accepted, while 39.99 and 0 are not. Text that does not parse as a number is
                    // caught below and reported the same way.
                    double formatDouble2 = formatDouble2(actualPayPrice * num);
                    if (price > formatDouble2 || price <= 0) {
                        showToast("请输入正确的金额");
                        return;
                    }
                } catch (Exception e) {
                    showToast("请输入正确的金额");
                    return;
                }

                // Pictures are collected from the five slots in order, keeping only String tags,
                // meaning slots whose upload set a URL. A return needs none.
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add(ivImg1);
                imageViews.add(ivImg2);
                imageViews.add(ivImg3);
                imageViews.add(ivImg4);
                imageViews.add(ivImg5);
                List<String> images = new ArrayList<>();
                for (int i = 0; i < imageViews.size(); i++) {
                    if (imageViews.get(i).getTag() != null && imageViews.get(i).getTag() instanceof String) {
                        images.add((String) imageViews.get(i).getTag());
                    }
                }
                // A raw Map lets values of mixed types (strings, ints and a list) go into one JSON
                // body.
                Map params = new HashMap<String, Object>();
                params.put("garageUserId", String.valueOf(userid));
                params.put("orderItemId", String.valueOf(orderItemId));
                params.put("returnQuantity", String.valueOf(num));
                if (TextUtils.equals("return", type)) {
                    // returnAmount is the amount text as typed, not the parsed double.
                    params.put("returnAmount", etReturnPrice.getText().toString());
                } else if (TextUtils.equals("exchange", type)) {
                    params.put("returnAmount", 0);
                }
                params.put("reason", tvSelectReson.getText().toString());
                params.put("images", images);
                // applyType repeats the type extra.
                params.put("applyType", type);
                // 收货情况 0未收货 1已收货
                if (rbReceived.isChecked()) {
                    // Each flag key is written only when one button of its pair is checked. If
                    // neither is checked, the key is left out of the body.
                    params.put("receiveFlag", 1);
                }
                if (rbUnReceive.isChecked()) {
                    params.put("receiveFlag", 0);
                }
                //安装情况 0未安装 1已安装
                if (rbInstalled.isChecked()) {
                    params.put("installFlag", 1);
                }
                if (rbUnInstall.isChecked()) {
                    params.put("installFlag", 0);
                }
                //包装完整率 0包装完整 1包装不完整
                if (rbPackingComplete.isChecked()) {
                    params.put("packageFlag", 0);
                }
                if (rbPackingUncomplete.isChecked()) {
                    params.put("packageFlag", 1);
                }
                params.put("reasonDesc", etInputReson.getText().toString());

                // Posted as JSON via paramJSON. On a success flag the screen posts
                // OrderAfterRefreshEvent on the bus, so subscribers can reload, and then closes. A
                // failure flag or an error shows a message and leaves the form as it was.
                new RestRequest.Builder<BaseVO>()
                        .url("https://www.shop.example/api/members/orders/json/returnOrderApply.jhtml")
                        .method(3)
                        .clazz(BaseVO.class)
                        .flag(TAG)
                        .paramJSON(params)
                        .setContext(this)
                        .build()
                        .request(new RestCallback<BaseVO>() {
                            @Override
                            public void onStart() {
                                dialog.show();
                            }

                            @Override
                            public void onSuccess(BaseVO baseVO) {
                                if (baseVO.isSuccess()) {
                                    showToast("申请成功");
                                    BusProvider.getBus().post(new OrderAfterRefreshEvent());
                                    finish();
                                } else {
                                    Toast.makeText(OrderAfterReturnActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                Toast.makeText(OrderAfterReturnActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish(Object... extras) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });

            } else {
                Toast.makeText(this, "请选择正确数量", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //  取double值小数点后两位，与显示格式相同的舍入方式
    public static double formatDouble2(double d) {
        // new BigDecimal(double) keeps the exact binary value, so the rounding sees what the
        // double really holds. For example, 2.675 is stored as 2.67499999..., so this returns
        // 2.67.
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    //换货
    private void submitDataChange() {
        // Runs the same checks as the return path, including a non-empty amount. The amount row is
        // hidden for exchanges, but updataData has already filled it, so that check passes once
        // the detail has loaded; the amount itself is not sent.
        if (TextUtils.isEmpty(tvSelectReson.getText().toString())) {
            showToast("请选择原因");
        } else if (TextUtils.isEmpty(etReturnPrice.getText().toString())) {
            showToast("请填写金额");
        } else if (TextUtils.isEmpty(etInputReson.getText().toString())) {
            showToast("请填写理由");
        } else {
            int num = Integer.parseInt(textSize.getText().toString());
            if (num > 0 && num <= quantity) {
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add(ivImg1);
                imageViews.add(ivImg2);
                imageViews.add(ivImg3);
                imageViews.add(ivImg4);
                imageViews.add(ivImg5);
                List<String> images = new ArrayList<>();
                for (int i = 0; i < imageViews.size(); i++) {
                    if (imageViews.get(i).getTag() != null && imageViews.get(i).getTag() instanceof String) {
                        images.add((String) imageViews.get(i).getTag());
                    }
                }
                // Unlike a return, an exchange needs at least one uploaded picture.
                if (images.size() == 0) {
                    showToast("请上传图片");
                } else {
                    Map params = new HashMap<String, Object>();
                    params.put("garageUserId", String.valueOf(userid));
                    params.put("orderItemId", String.valueOf(orderItemId));
                    // Field names differ from the return request: the count goes as exchangeNum,
                    // the pictures as reasonImages, and no amount is sent.
                    params.put("exchangeNum", String.valueOf(num));
                    params.put("reason", tvSelectReson.getText().toString());
                    params.put("reasonImages", images);
                    params.put("applyType", type);
                    // 收货情况 0未收货 1已收货
                    if (rbReceived.isChecked()) {
                        params.put("receiveFlag", 1);
                    }
                    if (rbUnReceive.isChecked()) {
                        params.put("receiveFlag", 0);
                    }
                    //安装情况 0未安装 1已安装
                    if (rbInstalled.isChecked()) {
                        params.put("installFlag", 1);
                    }
                    if (rbUnInstall.isChecked()) {
                        params.put("installFlag", 0);
                    }
                    //包装完整率 0包装完整 1包装不完整
                    if (rbPackingComplete.isChecked()) {
                        params.put("packageFlag", 0);
                    }
                    if (rbPackingUncomplete.isChecked()) {
                        params.put("packageFlag", 1);
                    }
                    params.put("reasonDesc", etInputReson.getText().toString());

                    // Same response handling as the return submit, sent to the exchange endpoint.
                    new RestRequest.Builder<BaseVO>()
                            .url("https://www.shop.example/api/members/orders/exchange/apply.jhtml")
                            .method(3)
                            .clazz(BaseVO.class)
                            .flag(TAG)
                            .paramJSON(params)
                            .setContext(this)
                            .build()
                            .request(new RestCallback<BaseVO>() {
                                @Override
                                public void onStart() {
                                    dialog.show();
                                }

                                @Override
                                public void onSuccess(BaseVO baseVO) {
                                    if (baseVO.isSuccess()) {
                                        showToast("申请成功");
                                        BusProvider.getBus().post(new OrderAfterRefreshEvent());
                                        finish();
                                    } else {
                                        Toast.makeText(OrderAfterReturnActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Toast.makeText(OrderAfterReturnActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFinish(Object... extras) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            } else {
                Toast.makeText(this, "请选择正确数量", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /*********************************
     * 图片上传
     ***************************/

    private void showDialog() {
        // Offers camera or album for the slot recorded by onViewClicked. Either choice closes this
        // dialog first, and the picked image arrives in onActivityResult.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(OrderAfterReturnActivity.this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other result requests the
                    // permission instead of opening the camera; no photo is taken on that tap.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                        // 没有相机权限则申请权限
                        ActivityCompat.requestPermissions(OrderAfterReturnActivity.this, new String[]{"android.permission.CAMERA"}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // 已有相机权限则直接拍照
                        cameraedImagePath = Image.goToCamera(context);
                    }

                } catch (Exception e) {
                    // Failures while starting the camera are only logged, so the dialog simply
                    // closes.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(context);
            }
        });
        builder.create().show();
    }

    /**
     * Only the camera and album request codes are handled, and only with RESULT_OK. A cancelled
     * pick leaves the slot unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //拍照
            case 1000:
                try {
                    if (resultCode == RESULT_OK) {
                        // A camera result may or may not carry a URI. If it does, the URI string
                        // is compressed; if the intent or its URI is null, the path stored by the
                        // camera button in showDialog is used instead.
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                compress(uri.toString(), null);
                            } else {
                                String path = cameraedImagePath;
                                compress(null, path);
                            }
                        } else {
                            String path = cameraedImagePath;
                            compress(null, path);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //相册
            case 1001:
                try {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            // An album result without a URI is ignored.
                            if (data.getData() != null) {
                                Uri uri = data.getData();
                                compress(uri.toString(), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Takes a URI string or a file path. The URI branch wins when both are given, and nothing
     * happens when both are empty. Compression runs on a new thread and the result is delivered on
     * the main thread, where the preview is shown and the upload starts.
     */
    private void compress(final String filePath, final String cameraPath) {
        if (!TextUtils.isEmpty(filePath)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // A blank path from compressImage becomes an error, which the error action
                    // below shows as a toast instead of updating the slot.
                    String path = Image.compressImage(context, filePath, 1530, 2040);
                    if (!TextUtils.isEmpty(path)) {
                        subscriber.onNext(path);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    }

                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                File photo = new File(s);
                                // Asks the media scanner to index the compressed file so it can
                                // show up in the gallery.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(photo));
                                sendBroadcast(intent);
                                PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                                photoUploadBean.setPhotoPath(s);
                                photoUploadBean.setImg(BitmapFactory.decodeFile(s));
                                // The preview and delete icon appear before the upload finishes.
                                // Submit reads only the slot's tag, which only uploadImage sets.
                                selectImageViewDel.setVisibility(View.VISIBLE);
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
        } else if (!TextUtils.isEmpty(cameraPath)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // This branch passes whatever compressImage returns straight on, with no blank
                    // check.
                    subscriber.onNext(Image.compressImage(cameraPath, 1530, 2040));
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            selectImageViewDel.setVisibility(View.VISIBLE);
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                            uploadImage(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }


    /**
     * Reports upload progress. bytesWritten * 100 / contentLength is computed in long before the
     * int cast, so 512 of 2048 bytes sets the bar to 25.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesWritten, long contentLength, boolean done) {

            pd.setProgress((int) (bytesWritten * 100 / contentLength) );
        }
    };

    /**
     * Sends the compressed file under the "image" key with progress reporting, and shows pd while
     * the upload runs.
     */
    private void uploadImage(String path) {
        Map<String, Object> params;
        File photo = new File(path);
        params = new HashMap<String, Object>();
        params.put("image", photo);

        new RestRequestBuilderProgress<UploadImageVO>()
                .method(2)
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        pd.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO result) {
                        if (result.isSuccess()) {
                            // Only the first returned URL is kept, as the tag of the slot recorded
                            // when the picture was chosen. A failed upload keeps the preview but
                            // leaves the tag unchanged, so a fresh slot is skipped by submit.
                            temporaryImageView.setTag(result.getData().get(0).getUrl());
                        } else {
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... extras) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, progressListener);
    }

    /**************************
     * 原因选择
     ********************************/
    private void showDialogReson() {

        // A new content view and adapter are built on every call. The selection itself lives in
        // the beans' select flags, so the last choice is still marked when the sheet is reopened.
        View dialogView = null;
        dialogView = LayoutInflater.from(OrderAfterReturnActivity.this).inflate(R.layout.layout_order_after_return_reson, null);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_title_name);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        ListView lvList = (ListView) dialogView.findViewById(R.id.lv_list);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogReson.dismiss();
            }
        });

        // Backed directly by returnReasonListBeans, so the sheet is empty if the detail has not
        // loaded.
        lvList.setAdapter(new CommonPositionAdapter<OrderAfterSelectDetailVO.DataBean.ReturnReasonListBean>(this, returnReasonListBeans, R.layout.item_popuwindow_order_after) {
            @Override
            public void convert(Viewholder coderHolder, OrderAfterSelectDetailVO.DataBean.ReturnReasonListBean bean, int position) {
                coderHolder.setText(R.id.name, bean.getName());
                // A selected row shows the tick icon and a different background colour.
                if (bean.isSelect()) {
                    coderHolder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                    coderHolder.getView(R.id.rl_root_view).setBackgroundColor(OrderAfterReturnActivity.this.getResources().getColor(R.color.cor9));
                } else {
                    coderHolder.getView(R.id.iv_select).setVisibility(View.GONE);
                    coderHolder.getView(R.id.rl_root_view).setBackgroundColor(OrderAfterReturnActivity.this.getResources().getColor(R.color.cor7));
                }
            }
        });

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every select flag first so that only one reason stays marked, then marks
                // the tapped one. Its name is copied into tvSelectReson, which is what submit
                // checks and sends.
                for (int i = 0; i < returnReasonListBeans.size(); i++) {
                    if (returnReasonListBeans.get(i).isSelect()) {
                        returnReasonListBeans.get(i).setSelect(false);
                    }
                }
                returnReasonListBeans.get(position).setSelect(true);
                tvSelectReson.setText(returnReasonListBeans.get(position).getName());
                bottomDialogReson.dismiss();
            }
        });

        // A new sheet is created only when none is showing, so a second tap while one is open does
        // not stack another.
        if (bottomDialogReson == null || !bottomDialogReson.isShowing()) {
            bottomDialogReson = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialogReson.setContentView(dialogView);
            bottomDialogReson.show();
        }
    }


    /**
     * Holds one contact row. Its constructor binds the fields through the generated ViewHolder
     * binder, so the row passed in must contain all seven ids.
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
     * Adapter for the vehicle-name grid in a contact row, with one text cell per name in the order
     * the names were split.
     */
    class MakesUserAdapter extends BaseAdapter {
        private Context context;
        private List<String> data;

        public MakesUserAdapter(Context context, List<String> data) {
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
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            MakesUserAdapter.ViewHolder maker = null;
            // Reuses the recycled row and its tag holder when one is given, so the text view is
            // looked up only when a row is first inflated.
            if (view == null) {
                maker = new MakesUserAdapter.ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_supplier_catalog_makes_c, null);
                maker.tv_make_name = (TextView) view.findViewById(R.id.tv_make_name);
                view.setTag(maker);
            } else {
                maker = (MakesUserAdapter.ViewHolder) view.getTag();
            }
            maker.tv_make_name.setText(data.get(position));

            return view;
        }

        class ViewHolder {
            private TextView tv_make_name;
        }
    }


}
