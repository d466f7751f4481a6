/*
 * Shows the after-sale detail of one order item and lets the user start a return or an exchange,
 * or reach the supplier's contacts. onCreate sets the layout, binds views and registers on the
 * event bus, then runs initUI and initData. These read the orderItemId extra and request the
 * detail from the server. A successful response flows into updataData, which fills the views,
 * shows or hides the return and exchange rows and wires the click handlers. The supplier icon
 * opens a popup built on first use from the stored contactList, with one row per contact, call and
 * chat buttons, and a grid of vehicle names. Any AfterSaleSubmitEvent on the bus closes the
 * screen.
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
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.AfterSaleSubmitEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.OrderAfterSelectDetailVO;

public class OrderAfterSelectActivity extends BaseActivity {
    private static final String TAG = OrderAfterSelectActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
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
    @Bind(R.id.iv_return_show)
    ImageView ivReturnShow;
    @Bind(R.id.iv_return_arrow)
    ImageView ivReturnArrow;
    @Bind(R.id.rl_return)
    RelativeLayout rlReturn;
    @Bind(R.id.iv_change_show)
    ImageView ivChangeShow;
    @Bind(R.id.iv_change_arrow)
    ImageView ivChangeArrow;
    @Bind(R.id.rl_change)
    RelativeLayout rlChange;
    @Bind(R.id.view_supplier_line)
    View viewSupplierLine;
    /**
     * Shown while the detail request runs; it is created in initUI, so initData must come after
     * initUI.
     */
    private ProgressDialog dialog;
    /**
     * Format string read once from resources in initUI; updataData fills it with the two-decimal
     * price through String.format.
     */
    private String priceStr;
    /**
     * Taken from the launching Intent, used in the request URL and forwarded to
     * OrderAfterReturnActivity. If the extra is absent it is null, and String.format writes "null"
     * into the URL.
     */
    private String orderItemId;
    /**
     * Always two decimals with at least one integer digit: 12.5 gives "12.50", 0.5 gives "0.50", 3
     * gives "3.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Created on the first supplier-icon tap and reused afterwards. It is set back to null only
     * when the backdrop view inside it is tapped, which makes the next tap rebuild it.
     */
    private PopupWindow popupWindow;
    /**
     * Contacts from the last successful response. The supplier icon's listener is attached in
     * updataData right after this is assigned, so the popup never reads it before a response
     * arrives.
     */
    List<OrderAfterSelectDetailVO.DataBean.ContactListBean> contactList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound ids up in it.
        setContentView(R.layout.activity_order_after_select);
        initBackBtn();
        ButterKnife.bind(this);
        // Registered before the request starts; Otto delivers AfterSaleSubmitEvent only while
        // registered, and the matching unregister is in onDestroy.
        BusProvider.getBus().register(this);
        // initUI must run first, since it creates the dialog and reads orderItemId, and initData
        // uses both.
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register in onCreate so the bus stops holding this finished activity.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Any AfterSaleSubmitEvent posted while this activity is registered finishes it, whichever
     * screen posts the event.
     */
    @Subscribe
    public void onAfterSaleSubmitSuccess(AfterSaleSubmitEvent event) {
        this.finish();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        orderItemId = getIntent().getStringExtra("orderItemId");
        priceStr = getResources().getString(R.string.price);
    }

    private void initData() {
        // The id goes as-is into the query string through the %1$s placeholder, with no URL
        // encoding.
        String url = String.format("https://www.shop.example/api/members/orders/afterSale/detail.jhtml?orderItemId=%1$s", orderItemId);
        RestRequest.Builder<OrderAfterSelectDetailVO> builder = new RestRequest.Builder<>();
        // The built request parses the body into OrderAfterSelectDetailVO and reports through the
        // four callbacks below, all of which touch this activity's dialog or views.
        builder.url(url)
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
                    public void onSuccess(OrderAfterSelectDetailVO response) {
                        // A parsed response can still report failure. In that case only the server
                        // message is shown, and the views keep their layout defaults.
                        if (response.isSuccess()) {
                            updataData(response);
                        } else {
                            Toast.makeText(OrderAfterSelectActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // Network or parse errors appear only as a toast with the exception
                        // message; the screen stays without data and nothing retries.
                        Toast.makeText(OrderAfterSelectActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        // The isShowing check makes the dismiss harmless whether or not the show
                        // in onStart took effect.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });
    }


    /**
     * Copies the response into the views, decides which after-sale actions are offered and
     * attaches the click handlers. Each call replaces the earlier listeners, so it can run again
     * with fresh data.
     */
    private void updataData(OrderAfterSelectDetailVO orderAfterSelectDetailVO) {
        ImageLoader.getInstance().displayImage(orderAfterSelectDetailVO.getData().getThumbnail(), ivProductImg, XmallApplication.defaultOptions);
        tvProductName.setText(orderAfterSelectDetailVO.getData().getProductName());
        // Brand and quality are joined with a slash, e.g. brand "A" and quality "B" give "A/B".
        tvProductBrand.setText(orderAfterSelectDetailVO.getData().getBrand() + "/" + orderAfterSelectDetailVO.getData().getQuality());
        tvProductOrderDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(orderAfterSelectDetailVO.getData().getOrderDate()));
        // A quantity of 3 shows as "x3".
        tvProductNum.setText("x" + orderAfterSelectDetailVO.getData().getQuantity());
        tvProductLogisticsStatus.setText(orderAfterSelectDetailVO.getData().getOrderItemStatusName());
        // The price goes through df first, so 12.5 becomes "12.50", which then fills the
        // placeholder in priceStr.
        tvProductPrice.setText(String.format(priceStr, df.format(orderAfterSelectDetailVO.getData().getPrice())));
        tvProductPayType.setText(orderAfterSelectDetailVO.getData().getPaymentMethodName());
        tvOrderSn.setText(orderAfterSelectDetailVO.getData().getOrderSn());
        tvOrderLogisticsName.setText(orderAfterSelectDetailVO.getData().getLogisticsName());
        // The flag picks one of the two fixed labels below.
        if (orderAfterSelectDetailVO.getData().isIsSelfLogistics()) {
            tvLogisticsType.setText("统配");
        } else {
            tvLogisticsType.setText("非统配");
        }
        tvSupplierName.setText(orderAfterSelectDetailVO.getData().getSupplierName());
        //可退货
        if (orderAfterSelectDetailVO.getData().isIsCanApplyReturn()) {
            // Each row is visible only when its server flag allows that action, so this screen
            // offers no way into a form the item does not permit.
            rlReturn.setVisibility(View.VISIBLE);
        } else {
            rlReturn.setVisibility(View.GONE);
        }
        //可换货
        if (orderAfterSelectDetailVO.getData().isIsCanApplyExchange()) {
            rlChange.setVisibility(View.VISIBLE);
        } else {
            rlChange.setVisibility(View.GONE);
        }
        rlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return and exchange open the same activity with the same orderItemId; only the
                // "type" extra, "return" or "exchange", differs.
                Intent intent = new Intent(OrderAfterSelectActivity.this, OrderAfterReturnActivity.class);
                intent.putExtra("orderItemId", orderItemId);
                intent.putExtra("type", "return");
                startActivity(intent);
            }
        });
        rlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderAfterSelectActivity.this, OrderAfterReturnActivity.class);
                intent.putExtra("orderItemId", orderItemId);
                intent.putExtra("type", "exchange");
                startActivity(intent);
            }
        });

        // Stored before the listener is attached so the popup reads this response's contacts.
        this.contactList = orderAfterSelectDetailVO.getData().getContactList();
        ivChatSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopuWindow();
            }
        });
    }

    /**
     * The first call, or the first after the backdrop was tapped, inflates the popup and adds one
     * row per contact. Later calls just show the existing popup again below viewSupplierLine, with
     * the rows from when it was built even if contactList has changed since.
     */
    private void showPopuWindow(){
        if(popupWindow == null){
            View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popwin_order_after_supplier_list, null);
            popupWindow = new PopupWindow();
            popupWindow.setContentView(popupWindowView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Tapping this view dismisses the popup and drops it, forcing a rebuild next time. A
            // dismissal by an outside touch keeps the instance for reuse.
            View pupuwinView = popupWindowView.findViewById(R.id.pupuwin_view);
            final LinearLayout supplierLayout = (LinearLayout) popupWindowView.findViewById(R.id.ll_supplier);
            pupuwinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            // One row per contact, in list order; an empty list yields a popup with no rows.
            for(int i = 0;i<contactList.size();i++){
                final OrderAfterSelectDetailVO.DataBean.ContactListBean listBean = contactList.get(i);
                View view = getLayoutInflater().inflate(R.layout.popwin_order_after_supplier_list_show, null);
                // This is the outer static ViewHolder, whose constructor binds the row's seven
                // views.
                ViewHolder viewHolder = new ViewHolder(view);
                // Only the exact string "Online" counts as online; any other value, including
                // null, shows the other dot.
                if (TextUtils.equals(listBean.getOnlineState(), "Online")) {
                    viewHolder.ivStatus.setImageResource(R.drawable.icon_dian_zx);
                } else {
                    viewHolder.ivStatus.setImageResource(R.drawable.icon_dian_lx);
                }
                // String concatenation turns a null name or mobile into the text "null".
                viewHolder.tvSupplierUserName.setText(listBean.getUserName() + " " + listBean.getMobile());
                // A role such as "Sales" is shown as "[Sales]". Otherwise the text is cleared
                // explicitly.
                if (!TextUtils.isEmpty(listBean.getJobName())) {
                    viewHolder.tvSupplierUserRole.setText("[" + listBean.getJobName() + "]");
                } else {
                    viewHolder.tvSupplierUserRole.setText("");
                }
                viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // listBean is a fresh final per iteration, so each row's buttons act on
                        // that row's own contact.
                        callToSuplier(listBean.getMobile());
                    }
                });
                viewHolder.ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyChatActivity.startChat(OrderAfterSelectActivity.this, listBean.getImUserName());
                    }
                });
                // Vehicle names arrive as one comma-separated string, so "A,B,C" becomes three
                // grid cells. The grid is hidden when the string is null or empty.
                if (!TextUtils.isEmpty(listBean.getVehicleNames())) {
                    viewHolder.nsgUserCarModel.setVisibility(View.VISIBLE);
                    // split drops trailing empty strings, so "A,B," yields two entries while
                    // "A,,B" keeps an empty middle one.
                    String[] arrays = listBean.getVehicleNames().split(",");
                    List<String> data = new ArrayList<String>();
                    for (int i1 = 0; i1 < arrays.length; i1++) {
                        data.add(arrays[i1]);
                    }
                    MakesUserAdapter makesUserAdapter = new MakesUserAdapter(this, data);
                    viewHolder.nsgUserCarModel.setAdapter(makesUserAdapter);
                } else {
                    viewHolder.nsgUserCarModel.setVisibility(View.GONE);
                }
                supplierLayout.addView(view);
            }
            // Focusable together with outside-touchable lets a tap outside the popup or the back
            // key dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Drops below the divider at the full width set above.
            popupWindow.showAsDropDown(viewSupplierLine);
        }else{
            popupWindow.showAsDropDown(viewSupplierLine);
        }

    }

    private void callToSuplier(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
        startActivity(intent);

    }

    /**
     * Supplies the vehicle names to a contact row's grid, one text cell per name.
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
            // The position serves as the id because the names have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses convertView when the grid offers one, so tv_make_name is looked up only once
            // per inflated cell and then read back from the tag.
            if (convertView == null) {
                // Inside this adapter, ViewHolder means the nested class below, which shadows the
                // activity's static ViewHolder.
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_catalog_makes_c, null);
                viewHolder.tv_make_name = (TextView) convertView.findViewById(R.id.tv_make_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_make_name.setText(data.get(position));

            return convertView;
        }

        class ViewHolder {
            private TextView tv_make_name;

        }

    }

    /**
     * Holds one contact row's views; the constructor binds them from the row view passed in.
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


}
