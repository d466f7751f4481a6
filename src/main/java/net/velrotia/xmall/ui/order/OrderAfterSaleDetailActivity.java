/*
 * Shows the detail of one after-sale request for an order item: it reads orderItemId from the
 * launching Intent, fetches the detail over REST while a progress dialog is shown, and fills the
 * product, order, after-sale and timeline views from the response. onCreate sets the layout, binds
 * views, and runs initUI before initData, because the request callbacks use the dialog,
 * orderItemId and priceStr that initUI sets. If the response carries no after-sale type, the
 * screen closes. Tapping the supplier chat icon opens a popup of the returned contacts, each row
 * offering dial, chat and a grid of vehicle names.
 */
package net.velrotia.xmall.ui.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.OrderAfterSelectDetailVO;

/**
 * Extends BaseActivity, which provides the initBackBtn and showToast calls used below.
 */
public class OrderAfterSaleDetailActivity extends BaseActivity {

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
    @Bind(R.id.ll_after_sale_speed)
    LinearLayout llAfterSaleSpeed;
    /**
     * Taken from the Intent extra and put into the request URL as it is; a missing extra makes
     * String.format insert the text null.
     */
    private String orderItemId;
    /**
     * A resource format string; each amount is first formatted with df and the result is
     * substituted into it.
     */
    private String priceStr;
    private ProgressDialog dialog;
    private static final String TAG = OrderAfterSaleDetailActivity.class.getSimpleName();
    /**
     * Always gives two decimals and at least one integer digit; for example, 12.5 becomes 12.50
     * and 0.5 becomes 0.50.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    @Bind(R.id.view_supplier_line)
    View viewSupplierLine;
    @Bind(R.id.tv_return_num_show)
    TextView tvReturnNumShow;
    @Bind(R.id.tv_return_num_show_text)
    TextView tvReturnNumShowText;
    @Bind(R.id.tv_return_reson_show)
    TextView tvReturnResonShow;
    @Bind(R.id.tv_return_type)
    TextView tvReturnType;
    @Bind(R.id.ll_return_amount_show)
    LinearLayout llReturnAmountShow;
    @Bind(R.id.ll_supplier_apply_show)
    LinearLayout llSupplierApplyShow;
    /**
     * The cached contact popup. Null means it is built on the next chat tap; only the popup's own
     * close view sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Contacts from the response, which showPopuWindow reads when it builds its rows.
     */
    List<OrderAfterSelectDetailVO.DataBean.ContactListBean> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_after_sale_detail);
        // Binding must follow setContentView so that the required lookups find their views.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
    }

    /**
     * Must run before initData, because onStart shows this dialog and updataData formats amounts
     * with priceStr.
     */
    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        orderItemId = getIntent().getStringExtra("orderItemId");
        priceStr = getResources().getString(R.string.price);
    }

    private void initData() {
        String url = String.format("https://www.mall.example/api/members/orders/afterSale/detail.jhtml?orderItemId=%1$s", orderItemId);
        // The request is tagged with this class name and given the activity as context; the
        // response is parsed into OrderAfterSelectDetailVO before it reaches onSuccess.
        new RestRequest.Builder()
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
                    public void onSuccess(OrderAfterSelectDetailVO data) {
                        // A parsed response can still report failure; in that case its message is
                        // shown in a toast and no views change.
                        if (data.isSuccess()) {
                            updataData(data);
                        } else {
                            Toast.makeText(OrderAfterSaleDetailActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(OrderAfterSaleDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        // Checks isShowing first, so dismiss is skipped when the dialog is not up.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Copies one response into the views. Timeline rows are appended to llAfterSaleSpeed without
     * clearing it, so this relies on being called once per screen, as initData does.
     */
    private void updataData(OrderAfterSelectDetailVO data) {
        ImageLoader.getInstance().displayImage(data.getData().getThumbnail(), ivProductImg, XmallApplication.defaultOptions);
        tvProductName.setText(data.getData().getProductName());
        // Brand and quality are joined with a slash, so X and Y show as X/Y.
        tvProductBrand.setText(data.getData().getBrand() + "/" + data.getData().getQuality());
        tvProductOrderDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(data.getData().getOrderDate()));
        // A quantity of 3 shows as x3.
        tvProductNum.setText("x" + data.getData().getQuantity());
        tvProductLogisticsStatus.setText(data.getData().getOrderItemStatusName());
        tvProductPrice.setText(String.format(priceStr, df.format(data.getData().getPrice())));
        tvProductPayType.setText(data.getData().getPaymentMethodName());
        tvOrderSn.setText(data.getData().getOrderSn());
        tvOrderLogisticsName.setText(data.getData().getLogisticsName());
        if (data.getData().isIsSelfLogistics()) {
            tvLogisticsType.setText("统配");
        } else {
            tvLogisticsType.setText("非统配");
        }
        tvSupplierName.setText(data.getData().getSupplierName());
        // The after-sale fields, the timeline and the chat-icon listener are filled only when the
        // process log list is present; otherwise those views keep their layout defaults and
        // tapping the icon does nothing.
        if (data.getData().getAfterSaleApplyInfo().getProcessLogList() != null) {
            tvReturnNum.setText(String.valueOf(data.getData().getAfterSaleApplyInfo().getAfterSaleNum()));
            tvReturnPrice.setText(String.format(priceStr, df.format(data.getData().getAfterSaleApplyInfo().getAfterSaleAmount())));
            tvReturnRealPrice.setText(String.format(priceStr, df.format(data.getData().getAfterSaleApplyInfo().getActualAfterSaleAmount())));
            tvReturnGoodsInfo.setText(data.getData().getAfterSaleApplyInfo().getProductCondition());
            tvReturnReson.setText(data.getData().getAfterSaleApplyInfo().getReason());
            tvReturnDesc.setText(data.getData().getAfterSaleApplyInfo().getReasonDesc());
            tvReturnSupplierExamineOpinion.setText(data.getData().getAfterSaleApplyInfo().getAuditInfo());
            tvReturnSupplierRefundOpinion.setText(data.getData().getAfterSaleApplyInfo().getRefundsInfo());
            // Progress timeline: the first node is highlighted, the last one hides its lower connector
            for (int i = 0; i < data.getData().getAfterSaleApplyInfo().getProcessLogList().size(); i++) {
                OrderAfterSelectDetailVO.DataBean.AfterSaleApplyInfoBean.ProcessLogListBean bean = data.getData().getAfterSaleApplyInfo().getProcessLogList().get(i);
                View view = getLayoutInflater().inflate(R.layout.item_order_after_sale_detal, null);
                ViewHolder holder = new ViewHolder(view);
                holder.tvTitle.setText(bean.getName());
                holder.tvApplyMan.setText("操作人： " + bean.getOperator() + "  " + DateUtil.ALL_SIMPLE_DATE_FORMAT.format(bean.getOptDate()));
                holder.tvDesc.setText(bean.getContent());

                // With three entries, the first row hides its upper connector and gets the
                // selected shape, the middle row gets the normal shape, and the last row gets the
                // normal shape and loses its lower connector.
                if (i == 0) {
                    holder.viewTop.setVisibility(View.INVISIBLE);
                    holder.viewShape.setBackground(getResources().getDrawable(R.drawable.shape_after_sale_detail_select));
                } else {
                    holder.viewShape.setBackground(getResources().getDrawable(R.drawable.shape_after_sale_detail_normal));

                }
                // A single entry is both first and last; this size check keeps its lower connector
                // visible, so only its upper one is hidden.
                if (data.getData().getAfterSaleApplyInfo().getProcessLogList().size() != 1) {

                    if (i == data.getData().getAfterSaleApplyInfo().getProcessLogList().size() - 1) {
                        holder.viewBottom.setVisibility(View.GONE);
                    }
                }

                // Rows are appended in list order, so the first log entry appears at the top.
                llAfterSaleSpeed.addView(view);
            }
            // Stored before the listener is attached so that showPopuWindow can read the contacts
            // when the icon is tapped.
            contactList = data.getData().getContactList();
            ivChatSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopuWindow();
                }
            });

            // The type label comes from the apply info, while the branches below test the
            // top-level after-sale type.
            tvReturnType.setText(data.getData().getAfterSaleApplyInfo().getAfterSaleType());
            // Only the exact values return and exchange change the layout; any other non-empty
            // value leaves section visibility and quantity labels at their defaults.
            if (!TextUtils.isEmpty(data.getData().getAfterSaleType())) {
                if (TextUtils.equals(data.getData().getAfterSaleType(), "return")) {
                    llReturnAmountShow.setVisibility(View.VISIBLE);
                    llSupplierApplyShow.setVisibility(View.VISIBLE);
                    tvReturnNumShow.setText("退货数量: ");
                    tvReturnResonShow.setText("退货原因: ");
                    // The actual-count suffix appears only when the count is positive, so 2 yields
                    // a parenthesised 2; zero or a negative count clears the suffix.
                    if(data.getData().getAfterSaleApplyInfo().getActualAfterSaleNum()>0){
                        tvReturnNumShowText.setText("(实退:"+String.valueOf(data.getData().getAfterSaleApplyInfo().getActualAfterSaleNum())+")");
                    }else{
                        tvReturnNumShowText.setText("");
                    }
                } else if (TextUtils.equals(data.getData().getAfterSaleType(), "exchange")) {
                    // An exchange hides the refund-amount and supplier-opinion sections that a
                    // return shows.
                    llReturnAmountShow.setVisibility(View.GONE);
                    llSupplierApplyShow.setVisibility(View.GONE);
                    tvReturnNumShow.setText("换货数量: ");
                    tvReturnResonShow.setText("换货原因: ");
                    if(data.getData().getAfterSaleApplyInfo().getActualAfterSaleNum()>0){
                        tvReturnNumShowText.setText("(实换:"+String.valueOf(data.getData().getAfterSaleApplyInfo().getActualAfterSaleNum())+")");
                    }else{
                        tvReturnNumShowText.setText("");
                    }

                }
            }

        }
        // Runs even when the log list was missing: an empty or null top-level type closes the
        // screen and shows a message.
        if(TextUtils.isEmpty(data.getData().getAfterSaleType())){
            finish();
            showToast("该售后信息不存在，请刷新重试");
        }

    }

    /**
     * Builds the popup once and then reuses it. Rows are created from contactList at build time,
     * so a changed contactList appears only after the close view has reset popupWindow.
     */
    private void showPopuWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwin_order_after_supplier_list, null);
            popupWindow = new PopupWindow();
            popupWindow.setContentView(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View pupuwinView = view.findViewById(R.id.pupuwin_view);
            LinearLayout llSupplier = (LinearLayout) view.findViewById(R.id.ll_supplier);
            // Nulling popupWindow after dismiss forces a rebuild on the next tap, whereas a
            // dismissal by touching outside keeps the cached window and its rows.
            pupuwinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            // Each contact gets one row, so an empty list produces a popup with no rows.
            for (int i = 0; i < contactList.size(); i++) {
                final OrderAfterSelectDetailVO.DataBean.ContactListBean contactListBean = contactList.get(i);
                View view1 = getLayoutInflater().inflate(R.layout.popwin_order_after_supplier_list_show, null);
                OrderAfterSelectActivity.ViewHolder holder = new OrderAfterSelectActivity.ViewHolder(view1);
                // The comparison is exact and case-sensitive: only Online selects the online icon,
                // and any other value, including null, shows the offline icon.
                if (TextUtils.equals(contactListBean.getOnlineState(), "Online")) {
                    holder.ivStatus.setImageResource(R.drawable.icon_dian_zx);
                } else {
                    holder.ivStatus.setImageResource(R.drawable.icon_dian_lx);

                }
                holder.tvSupplierUserName.setText(contactListBean.getUserName() + " " + contactListBean.getMobile());
                // A job name X shows as [X]; an empty or null job name clears the role text.
                if (!TextUtils.isEmpty(contactListBean.getJobName())) {
                    holder.tvSupplierUserRole.setText("[" + contactListBean.getJobName() + "]");
                } else {
                    holder.tvSupplierUserRole.setText("");
                }
                // contactListBean is final and declared inside the loop, so each row's listeners
                // keep their own contact.
                holder.ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callToSuplier(contactListBean.getMobile());
                    }
                });
                holder.ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyChatActivity.startChat(OrderAfterSaleDetailActivity.this, contactListBean.getImUserName());
                    }
                });

                // Vehicle names arrive as one comma-separated string, and split drops trailing
                // empty pieces: A,B, gives two cells, A and B, while A,,B gives three cells with
                // an empty one in the middle.
                if (!TextUtils.isEmpty(contactListBean.getVehicleNames())) {
                    holder.nsgUserCarModel.setVisibility(View.VISIBLE);
                    String vehicleNames = contactListBean.getVehicleNames();
                    String[] split = vehicleNames.split(",");
                    List<String> list = new ArrayList<String>();
                    for (int j = 0; j < split.length; j++) {
                        list.add(split[j]);
                    }
                    // Each contact row gets its own adapter, backed by that row's list.
                    MakesUserAdapter adapter1 = new MakesUserAdapter(this, list);
                    holder.nsgUserCarModel.setAdapter(adapter1);
                } else {
                    holder.nsgUserCarModel.setVisibility(View.GONE);
                }
                llSupplier.addView(view1);
            }

            // Outside touches and focus let a tap outside the popup, or the back key, close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Shown full width, directly below the supplier divider line.
            popupWindow.showAsDropDown(viewSupplierLine);
        } else {
            popupWindow.showAsDropDown(viewSupplierLine);
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number already filled in; it does not place the call.
     */
    private void callToSuplier(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Holds the views of one timeline row, bound in the constructor against that row's view.
     */
    static class ViewHolder {
        @Bind(R.id.view_top)
        View viewTop;
        @Bind(R.id.view_shape)
        View viewShape;
        @Bind(R.id.view_bottom)
        View viewBottom;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_apply_man)
        TextView tvApplyMan;
        @Bind(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds the views of one contact row, bound in the constructor against that row's view.
     */
    static class ViewHolder1 {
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

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Supplies vehicle names to a contact row's grid, one text cell per name, in list order.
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
            // The position doubles as the id, because names carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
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
         * A per-cell holder, stored as the view's tag so that recycled cells skip the lookup.
         */
        class ViewHolder {
            private TextView tv_make_name;
        }
    }
}
