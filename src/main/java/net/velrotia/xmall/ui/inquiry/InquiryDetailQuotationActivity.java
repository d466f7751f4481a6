/*
 * Shows one quotation to a garage user: a header with the quotation's details, a selectable list
 * of quoted items with running totals, and a bottom button whose label and action depend on the
 * quotation status. initData fetches the quotation and hands it to updateData, which fills the
 * header and the shared item list, sets the button for the status and wires chat and call
 * contacts. Taps on items toggle their selection, and eidtPriceAndNum recomputes the totals. A
 * separate request fills the cart badge. Bus events add an item to the cart or close the screen,
 * so the bus registration in onCreate is paired with the unregistration in onDestroy.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryDetailQuotationAdapter;
import net.velrotia.xmall.bean.CallEvent;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryDetailQuotationAddCarEvent;
import net.velrotia.xmall.bus.event.QuotationOrderSuccessEvent;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.service.CallLogReporter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.view.GravityDialog;
import net.velrotia.xmall.view.LogisticsLevelDialog;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.ContactAgents;
import net.velrotia.xmall.vo.ContactTel;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.InquiryDetailQuotationOrderVO;
import net.velrotia.xmall.vo.InquiryDetailQuotationVO;
import net.velrotia.xmall.vo.QuotationCardVO;

/**
 * 询价单报价列表界面
 */
public class InquiryDetailQuotationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These annotated fields are filled by ButterKnife.bind(this) in onCreate. Nothing may touch
     * them before that call, which is why initUI runs after it.
     */
    @Bind(R.id.btn_edit_baojiadan)
    TextView btnEditBaojiadan;
    @Bind(R.id.buyBtnText)
    TextView buyBtnText;
    @Bind(R.id.quotationListView)
    ListView quotationListView;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.noDateLLayout)
    LinearLayout noDateLLayout;
    @Bind(R.id.tv_total_item)
    TextView tvTotalItem;
    @Bind(R.id.tv_total_num)
    TextView tvTotalNum;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;

    @Bind(R.id.gotoCarBtn)
    ImageView gotoCarBtn;
    @Bind(R.id.carNumText)
    TextView carNumText;


    /**
     * Request code for the edit screen, 1 << 12 = 4096. onActivityResult reloads the quotation
     * only when a result with this code comes back as RESULT_OK.
     */
    public static final int CODE_EDIT_QUOTATION = 1 << 12;
    private static final String TAG = InquiryDetailQuotationActivity.class.getSimpleName();
    /**
     * Set to this activity in initUI; the dialogs and toasts built inside listeners use it as
     * their Context.
     */
    private Context context;

    /**
     * A single progress dialog shared by the order request, the add-to-cart request and the chat
     * account lookup. Each request's onFinish dismisses it only if it is showing.
     */
    private ProgressDialog dialog;
    private ViewHolder viewHolder;
    private View viewPop;
    private RelativeLayout toMessageBtn;

    private ImageButton moreBtn;

    private View headView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout toHomeBtn;

    private InquiryDetailQuotationAdapter inquiryDetailQuotationAdapter;
    private String quotationId;
    /**
     * Taken from the stored "garageId" long and turned into a string, so it is "0" when nothing is
     * stored. It is sent as memberId for the cart and put into the quotation URL.
     */
    private String garageId;
    private Long userId;

    /**
     * Number of cart item entries from the last cart fetch, not the sum of their quantities.
     */
    private int totalCarNum;


    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Formats the quotation's expire timestamp (milliseconds) as year-month-day hour:minute for
     * the header.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat expireDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String[] parType = {"在线支付", "物流代收"};
    private String priceStr;
    /**
     * HTML template for the vehicle line: %1$s takes the vehicle name and %2$s takes "(VIN)",
     * which is shown in red once it passes through Html.fromHtml.
     */
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>%2$s</font>";

    private PopupWindow popupWindow;
    private ImageView noticeImg;

    LogisticsLevelDialog wuliuShixiaoDialog;
    /**
     * Index into receiversList of the chosen delivery address. It starts at 0, the address the
     * confirm dialog first shows, and createOrder sends the id of the receiver at this index.
     */
    private int addrIndex;
    private Dialog replaceOrderDialog;
    /**
     * True until the first successful load. While it is true, a request's onStart hides the list
     * behind the loading view. It is cleared only on success, so after a failed first load the
     * next refresh shows the loader again.
     */
    private boolean isFrist = true;
    private String wuliuLevelName;
    private long modifyDateTime;
    /**
     * Holds the quotation's own id, copied in updateData, and is passed as "orderId" to the edit
     * screen.
     */
    private int orderId;
    /**
     * One list instance shared with the adapter for the life of the screen. It is cleared and
     * refilled but never replaced, so the adapter always sees the current items.
     */
    private List<InquiryDetailQuotationVO.QuotationItem> quotationItemList;
    List<InquiryDetailQuotationVO.ReceiversBean> receiversList;
    List<InquiryDetailQuotationVO.LogisticsLevelListBean> wuliuData;
    /**
     * Chosen in the confirm dialog. After createOrder succeeds it decides between the order submit
     * screen (true) and online payment (false).
     */
    private boolean isCashOnDeliverySelect = false;
    private boolean isExpired;
    private String inquiryId;

    /**
     * The last successfully loaded quotation, null until the first load succeeds. The buy button,
     * eidtPriceAndNum and the add-to-cart handler all read it.
     */
    private InquiryDetailQuotationVO.InquiryDetailQuotation inquiryDetailQuotationVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it. Binding must come before initUI, which uses the bound fields, and the bus is
        // registered before any request can finish.
        setContentView(R.layout.activity_inquiry_detail_quotation);
        initBackBtn();
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        initUI();
        initData();
        // The cart count request runs alongside the quotation load; neither waits for the other.
        initCarNum();
    }

    private void initUI() {
        context = this;
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        priceStr = getResources().getString(R.string.price);
        // The quotation id comes from the launching intent and is put into both the load URL and
        // the order URL.
        quotationId = getIntent().getStringExtra("quotationId");
        userId = PreferenceUtil.getInstance(this).getUserId();
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));

        // The header is added to the list, so list positions are shifted by one: position 0 is the
        // header and item i sits at position i + 1.
        headView = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_quotation_head, null);
        // Setting a click listener, even a null one, makes the header clickable, so it takes its
        // own taps. That keeps position 0 from reaching the item listener below, where position -
        // 1 would be -1.
        headView.setOnClickListener(null);
        viewHolder = new ViewHolder(headView);
        quotationListView.addHeaderView(headView);
        quotationItemList = new ArrayList<>();
        inquiryDetailQuotationAdapter = new InquiryDetailQuotationAdapter(this, quotationItemList);
        quotationListView.setAdapter(inquiryDetailQuotationAdapter);

        quotationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the header and flips that item's selected flag. Because
                // quotationItemList holds the same objects as the loaded quotation's items, the
                // buy button's count of selected items sees the change.
                inquiryDetailQuotationAdapter.getItem(position - 1).setSelected(!inquiryDetailQuotationAdapter.getItem(position - 1).isSelected());

                inquiryDetailQuotationAdapter.notifyDataSetChanged();

                // Totals and the buy button colour follow each toggle at once.
                eidtPriceAndNum();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads the whole quotation; the request's onFinish stops the
                // spinner.
                initData();
            }
        });

        // The overflow popup holds the home and message entries. One PopWinOnclick class handles
        // them and the more button by view id.
        viewPop = getLayoutInflater().inflate(R.layout.layout_product_detail_pop, null);
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);

        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);

        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());

        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        // The popup is given a transparent background so that, together with outside touchability,
        // a tap outside it dismisses it.
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new PopWinOnclick());


        btnEditBaojiadan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes key/value pairs as extras: the shared item list and the quotation id. The
                // result comes back through onActivityResult with CODE_EDIT_QUOTATION.
                ActivityLauncher.startActivityForResult(EditQuotationOrderActivity.class, CODE_EDIT_QUOTATION,
                        new Object[]{"itemList", quotationItemList,
                                "orderId", orderId});
            }
        });
        gotoCarBtn.setOnClickListener(this);

    }

    /**
     * Loads the cart for this garage and shows the number of cart entries on the badge. The badge
     * is only ever made visible here, never hidden, so it keeps the visibility it already had when
     * the cart is empty or missing.
     */
    private void initCarNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", garageId);
        new RestRequest.Builder<CarVO>()
                .url("https://www.mall.example/api/carts/list.jhtml")
                .params(map)
                .method(2)
                .clazz(CarVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<CarVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CarVO vo) {
                        if (vo.isSuccess()) {
                            if (vo.getData().getCart() != null && vo.getData().getCart().getCartItems() != null) {
                                // Counts entries, not units: three cart items with any quantities
                                // show "3".
                                totalCarNum = vo.getData().getCart().getCartItems().size();

                                if (totalCarNum > 0) {
                                    carNumText.setVisibility(View.VISIBLE);
                                    carNumText.setText(String.valueOf(totalCarNum));
                                }

                            }
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onFinish(Object... obj) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the main screen with "cart" and "source" extras, both 100, and closes this
            // screen so that back does not return here.
            case R.id.gotoCarBtn:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("cart", 100);
                intent.putExtra("source", 100);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        // The message dot is recomputed every time the screen comes to the front, for example
        // after returning from the message center.
        updateUnreadLabel();
        super.onResume();
    }

    private void updateUnreadLabel() {
        // Any exception from the count lookup is only printed, and the dot keeps its previous
        // state.
        try {
            int count = TencentMessageNumUtil.getAllMessageNum();
            updateUnreadLabel(count);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateUnreadLabel(int allMessage) {
        // The dot becomes INVISIBLE rather than GONE, so the popup keeps its layout whether or not
        // there are messages.
        if (allMessage > 0)
            noticeImg.setVisibility(View.VISIBLE);
        else
            noticeImg.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        // Builds the load URL from quotationId and garageId with String.format. After onSuccess or
        // onFailure, onFinish restores the list and button and stops the refresh spinner.
        final String url = String.format("https://www.mall.example/api/quotation/forGarege/%1$s.jhtml?garageId=%2$s", quotationId, garageId);
        new RestRequest.Builder<InquiryDetailQuotationVO>()
                .clazz(InquiryDetailQuotationVO.class)
                .url(url)
                .method(1)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryDetailQuotationVO>() {
                    @Override
                    public void onStart() {
                        // Only the first load hides the list behind the loading view; later
                        // refreshes keep the current content on screen while they run.
                        if (isFrist) {
                            acLoding.setVisibility(View.VISIBLE);
                            quotationListView.setVisibility(View.GONE);
                            buyBtnText.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onSuccess(InquiryDetailQuotationVO vo) {
                        if (vo.isSuccess()) {
                            isFrist = false;
                            updateData(vo.getData());
                        } else {
                            // A reply whose success flag is off keeps the old content and shows
                            // the server's message.
                            Toast.makeText(InquiryDetailQuotationActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryDetailQuotationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFinish(Object... obj) {
                        // Hides the loading view and shows the list and buy button again, whatever
                        // onStart did. The refresh spinner is stopped only if it is still running.
                        acLoding.setVisibility(View.GONE);
                        quotationListView.setVisibility(View.VISIBLE);
                        buyBtnText.setVisibility(View.VISIBLE);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


    /**
     * Applies a loaded quotation to the screen: it stores it, fills the header, refills the shared
     * item list, sets the bottom button for the status, wires the chat and call contacts, keeps
     * the logistics and address data for ordering, and finally recomputes the totals.
     */
    private void updateData(final InquiryDetailQuotationVO.InquiryDetailQuotation data) {
        inquiryDetailQuotationVO = data;

        if (!TextUtils.isEmpty(data.getChainShopName())) {
            viewHolder.shopNameText.setVisibility(View.VISIBLE);
            // The chain shop name is wrapped in full-width parentheses; when it is empty the view
            // is hidden, so a reload can also hide it.
            viewHolder.shopNameText.setText("（" + data.getChainShopName() + "）");
        } else {
            viewHolder.shopNameText.setVisibility(View.GONE);
        }
        orderId = data.getQuotation().getId();

        quotationItemList.clear();

        // addAll copies references, so quotationItemList and data.getItems() hold the same item
        // objects. Selection made through the list is what the buy button and the add-to-cart
        // handler later read.
        quotationItemList.addAll(data.getItems());
        inquiryDetailQuotationAdapter.notifyDataSetChanged();

        viewHolder.inquiryStatusText.setText(Html.fromHtml(data.getQuotation().getStatusText()));
        viewHolder.baojiaSnText.setText(data.getQuotation().getSn());
        // Without an expire date the date text is left as it was, which after a reload can still
        // show the previous value.
        if (data.getQuotation().getExpireDate() != null) {
            viewHolder.baojiaDateText.setText(simpleDateFormat.format(new Date(data.getQuotation().getExpireDate())));
        }
        // With a VIN the line reads "Name(VIN)" with the VIN part red; without one it is the plain
        // vehicle name.
        if (!TextUtils.isEmpty(data.getQuotation().getVin())) {
            viewHolder.inquiryVehicleText.setText(Html.fromHtml(String.format(vehicleNameTextStr, data.getQuotation().getVehicleName(), "(" + data.getQuotation().getVin() + ")")));
        } else {
            viewHolder.inquiryVehicleText.setText((data.getQuotation().getVehicleName()));
        }
        viewHolder.supplierNameText.setText(data.getQuotation().getSupplierName());
        viewHolder.inquiryPlateText.setText(data.getQuotation().getPlateNumber());
        viewHolder.supplierMemberText.setText(data.getQuotation().getQuoteUserName() + " " + data.getQuotation().getQuoteUserTel());
        // An empty description is shown as "-".
        viewHolder.noticeText.setText(TextUtils.isEmpty(data.getQuotation().getDescription()) ? "-" : data.getQuotation().getDescription());


        // The four statuses are matched as exact strings. Any other status leaves the bottom
        // button and the edit button as they were before this call.
        if (TextUtils.equals("quoted", data.getQuotation().getStatus())) {
            buyBtnText.setText("立即购买");

            buyBtnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts the selected items; none selected gives a toast, otherwise the whole
                    // quotation is passed to the settlement screen.
                    int num = 0;
                    for (int i = 0; i < inquiryDetailQuotationVO.getItems().size(); i++) {
                        if (inquiryDetailQuotationVO.getItems().get(i).isSelected()) {
                            num++;
                        }
                    }
                    if (num == 0) {
                        Toast.makeText(InquiryDetailQuotationActivity.this, "请添加购买项", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(InquiryDetailQuotationActivity.this, InquiryDetailQuotationSettlementActivity.class);
                        intent.putExtra("quotationVO", inquiryDetailQuotationVO);
                        startActivity(intent);
                    }

                }
            });

            // An expired quotation greys the button and removes the listener set just above, so
            // the button does nothing. eidtPriceAndNum leaves the colour of an expired quotation
            // alone.
            if (data.getQuotation().isExpired()) {
                buyBtnText.setBackgroundColor(getResources().getColor(R.color.grayLineColor));
                buyBtnText.setOnClickListener(null);
            } else {
                buyBtnText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            btnEditBaojiadan.setVisibility(View.GONE);
        } else if (TextUtils.equals("ordered", data.getQuotation().getStatus())) {
            buyBtnText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            buyBtnText.setText("查看订单");
            buyBtnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showOrder does nothing when the quotation has no sale order id.
                    showOrder(data.getQuotation().getSaleOrderId());
                }
            });
            btnEditBaojiadan.setVisibility(View.GONE);
        } else if (TextUtils.equals("canceled", data.getQuotation().getStatus())) {
            // A canceled quotation keeps the buy label but gets the grey line colour and no
            // listener.
            buyBtnText.setBackgroundColor(getResources().getColor(R.color.grabListLine));
            buyBtnText.setText("立即购买");
            btnEditBaojiadan.setVisibility(View.GONE);
            buyBtnText.setOnClickListener(null);
        } else if (TextUtils.equals("unconfirmed", data.getQuotation().getStatus())) {
            buyBtnText.setBackgroundColor(getResources().getColor(R.color.grabListLine));
            buyBtnText.setText("待商铺确认");
            buyBtnText.setOnClickListener(null);
            btnEditBaojiadan.setVisibility(View.GONE);
        }


        viewHolder.chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With exactly one contact agent the chat opens straight away. With several, a
                // picker lists each agent's username and supplier username and chats with the
                // chosen one. With none, a toast is shown.
                if (data.getSupplierShop().getContactAgents().size() != 0 && data.getSupplierShop().getContactAgents().size() == 1) {
                    getEaseAccount(data.getSupplierShop().getContactAgents().get(0).getSupplierUserIM(), true);
                } else if (data.getSupplierShop().getContactAgents().size() != 0) {
                    String[] strings = new String[data.getSupplierShop().getContactAgents().size()];
                    for (int i = 0; i < data.getSupplierShop().getContactAgents().size(); i++) {
                        ContactAgents tel = data.getSupplierShop().getContactAgents().get(i);
                        strings[i] = tel.getUsername() + "  " + tel.getSupplierUsername();
                    }
                    new AlertDialog.Builder(context)
                            .setCancelable(true)
                            .setItems(strings, new
                                    DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            getEaseAccount(data.getSupplierShop().getContactAgents().get(which).getSupplierUserIM(), true);
                                        }
                                    }).create().show();

                } else {
                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                }
            }
        });


        viewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call button follows the same pattern as chat: one phone number dials
                // directly, several open a picker of name and number, none shows a toast. Only
                // picker entries with an empty number are skipped.
                if (data.getSupplierShop().getContactTels().size() != 0 && data.getSupplierShop().getContactTels().size() == 1) {

                    final String tel = data.getSupplierShop().getContactTels().get(0).getUserTel();
                    final String contactName = data.getSupplierShop().getContactTels().get(0).getUsername();
                    callToSuplier(tel, contactName, data.getSupplierShop().getSupplierId(), data.getSupplierShop().getShopName());

                } else if (data.getSupplierShop().getContactTels().size() != 0) {
                    String[] strings = new String[data.getSupplierShop().getContactTels().size()];
                    for (int i = 0; i < data.getSupplierShop().getContactTels().size(); i++) {
                        ContactTel tel = data.getSupplierShop().getContactTels().get(i);
                        strings[i] = tel.getUsername() + "  " + tel.getUserTel();
                    }
                    new AlertDialog.Builder(context)
                            .setCancelable(true)
                            .setItems(strings, new
                                    DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ContactTel tel = data.getSupplierShop().getContactTels().get(which);
                                            if (!TextUtils.isEmpty(tel.getUserTel())) {
                                                callToSuplier(tel.getUserTel(), tel.getUsername(), data.getSupplierShop().getSupplierId(), data.getSupplierShop().getShopName());
                                            }
                                        }
                                    }).
                            create().show();
                } else {
                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Logistics levels, the default level name and the delivery addresses are kept for the
        // order confirm dialog and its sub-dialogs.
        wuliuData = data.getLogisticsLevelList();
        wuliuLevelName = data.getDefaultLogisticsLevel();
        receiversList = data.getReceivers();

        // Recomputed after every reload, so the totals match the selection the server sent.
        eidtPriceAndNum();
    }

    /**
     * Recomputes the footer totals from the selected items: the number of items, the sum of
     * quantities and the sum of parsed subtotals. Example: two selected items with quantities 2
     * and 3 and subtotals "10.50" and "4.00" give 2 items, 5 pieces and a price of 14.5, formatted
     * through the price string resource. A subtotal that is not a number makes parseDouble throw.
     */
    private void eidtPriceAndNum() {
        int totalItemNum = 0;
        int totalQuantity = 0;
        double totalPrice = 0.00;
        for (int i = 0; i < quotationItemList.size(); i++) {
            if (quotationItemList.get(i).isSelected()) {
                totalQuantity += quotationItemList.get(i).getQuantity();
                totalPrice += Double.parseDouble(quotationItemList.get(i).getSubTotalPrice());
                totalItemNum++;
            }
        }
        tvTotalNum.setText(String.valueOf(totalQuantity));
        tvTotalPrice.setText(String.format(priceStr, totalPrice));
        tvTotalItem.setText(String.valueOf(totalItemNum));
        // Only a quoted, unexpired quotation changes colour here; the button is grey only while
        // nothing is selected. Other states keep the colour set in updateData.
        if (TextUtils.equals("quoted", inquiryDetailQuotationVO.getQuotation().getStatus())
                && !inquiryDetailQuotationVO.getQuotation().isExpired()) {
            if (totalQuantity == 0) {
                buyBtnText.setBackgroundColor(getResources().getColor(R.color.grayLineColor));
            } else {
                buyBtnText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }


    }

    /**
     * 拨打供应商电话
     *
     * @param tel
     */
    private void callToSuplier(String tel, String username, int supplierId, String shopName) {

        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));

        startActivity(intentCall);
        // The call event is reported as soon as the dialer starts, whether or not a call is then
        // made.
        CallLogReporter.getInstance().onCallEvent(CallEvent.createSupplierEvent(null, tel, username, supplierId, shopName));

    }

    /**
     * 获取环信账户
     *
     * @param IM
     */
    private void getEaseAccount(String IM, boolean isSupplier) {
        // Looks up the chat account for the given IM id and, on success, stores "nickname,avatar"
        // under the account's username in preferences before opening the chat with that username.
        // Failure shows the account error string. The shared progress dialog is handed to the
        // callback.
        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {

            @Override
            public void finishHttp(EaseAccountVO vo, boolean isSuccess) {
                if (isSuccess) {
                    PreferenceUtils.setParam(InquiryDetailQuotationActivity.this, vo.getData().getUsername(), vo.getData().getNickname() + "," + vo.getData().getAvatar());
                    MyChatActivity.startChat(context, vo.getData().getUsername());
                } else {
                    Toast.makeText(InquiryDetailQuotationActivity.this, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();

                }
            }
        }, IM, "Supplier", "Garage", isSupplier);
    }

    /**
     * 查看订单
     *
     * @param saleOrderId
     */
    private void showOrder(Long saleOrderId) {
        // A null sale order id opens nothing and shows no message.
        if (saleOrderId != null) {
            Intent intent = new Intent(this, OrderDetailVTwoActivity.class);
            intent.putExtra("orderId", String.valueOf(saleOrderId));
            intent.putExtra("type", "SO");
            startActivity(intent);
        }
    }

    /**
     * 询价单报价生成订单
     */
    private void createOrder() {

        // Posts the order choices made in the confirm dialog: payment type, logistics level and
        // the receiver at addrIndex. receiversList must hold an entry at addrIndex, or get throws
        // before any request is sent.
        final String url = String.format("https://www.mall.example/api/quotation/forGarege/order/%1$s.jhtml", quotationId);

        Map<String, Object> map = new HashMap<>();
        map.put("garageId", garageId);
        map.put("modifyDateTime", modifyDateTime);
        map.put("garageUserId", userId);
        map.put("orderSource", "android");
        map.put("isCashOnDelivery", isCashOnDeliverySelect);
        map.put("logisticsLevel", wuliuLevelName);
        map.put("receiverId", receiversList.get(addrIndex).getId());
        Logger.i(map.toString());
        new RestRequest.Builder<InquiryDetailQuotationOrderVO>()
                .url(url)
                .method(2)
                .clazz(InquiryDetailQuotationOrderVO.class)
                .params(map)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryDetailQuotationOrderVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryDetailQuotationOrderVO vo) {
                        if (vo.isSuccess()) {
                            // Both branches close this screen after a successful order. Cash on
                            // delivery goes to the order submit screen with the order id; online
                            // payment goes to the payment screen with the id and serial number.
                            if (isCashOnDeliverySelect) {
                                Intent intent = new Intent(InquiryDetailQuotationActivity.this, OrderSubmitActivity.class);
                                intent.putExtra("orderId", String.valueOf(vo.getData().getOrder().getId()));
                                startActivity(intent);
                                finish();
                            } else {
                                // 在线支付
                                Intent intent = new Intent(InquiryDetailQuotationActivity.this, PayOnlineActivity.class);
                                intent.putExtra("orderId", String.valueOf(vo.getData().getOrder().getId()));
                                intent.putExtra("sn", vo.getData().getOrder().getSn());
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            Toast.makeText(InquiryDetailQuotationActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryDetailQuotationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... obj) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_EDIT_QUOTATION && resultCode == RESULT_OK) {
            // Reload after a successful edit so the list, header and totals show the edited
            // quotation.
            initData();
        }

    }

    /**
     * Handles the three popup-related views by id. The more button toggles the popup below itself.
     * Home closes the popup, opens the main screen with a "cart" extra of 101 and finishes.
     * Messages hide the dot and open the message center, leaving this screen open.
     */
    class PopWinOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.moreBtn:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, 0, 0);
                    }
                    break;
                case R.id.toHomeBtn:    //返回首页
                    popupWindow.dismiss();
                    Intent intent = new Intent(InquiryDetailQuotationActivity.this, MainActivity.class);
                    intent.putExtra("cart", 101);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.toMessageBtn: //到消息中心
                    noticeImg.setVisibility(View.INVISIBLE);
                    Intent intent1 = new Intent(InquiryDetailQuotationActivity.this, MessageActivity.class);
                    intent1.putExtra("status", ConstUtil.hxStatus);
                    startActivity(intent1);
                    break;
            }
        }
    }


    /*显示物流提示框*/
    private void tipReplaceOrderDialog(boolean isShowDelivery) {
        // The confirm dialog is built once and reused, so isShowDelivery only takes effect on the
        // first call; later calls just show the built dialog with its last choices.
        if (replaceOrderDialog != null) {
            replaceOrderDialog.show();
        } else {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_detail_quotation_confirm, null);
            replaceOrderDialog = GravityDialog.createDialog(this, dialogView);
            replaceOrderDialog.show();

            dialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {//关闭
                @Override
                public void onClick(View v) {
                    replaceOrderDialog.dismiss();
                }
            });

            final CheckedTextView onlineView = (CheckedTextView) dialogView.findViewById(R.id.onlineView);
            final CheckedTextView cashOnDeliveryView = (CheckedTextView) dialogView.findViewById(R.id.cashOnDeliveryView);
            final View cashOnDeliveryLineView = dialogView.findViewById(R.id.cashOnDeliveryLineView);
            if (isShowDelivery) {
                //显示货到付款选项，缺省的支付方式是在线支付。
                cashOnDeliveryView.setVisibility(View.VISIBLE);
                cashOnDeliveryLineView.setVisibility(View.VISIBLE);
            } else {
                cashOnDeliveryView.setVisibility(View.GONE);
                cashOnDeliveryLineView.setVisibility(View.GONE);
            }
            // The two checked views act as a radio pair: tapping the one already checked does
            // nothing, and tapping the other swaps the checks and updates isCashOnDeliverySelect.
            onlineView.setChecked(true);
            cashOnDeliveryView.setChecked(false);

            onlineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onlineView.isChecked()) {
                        onlineView.setChecked(true);
                        cashOnDeliveryView.setChecked(false);
                        isCashOnDeliverySelect = false;
                    }
                }
            });

            cashOnDeliveryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cashOnDeliveryView.isChecked()) {
                        cashOnDeliveryView.setChecked(true);
                        onlineView.setChecked(false);
                        isCashOnDeliverySelect = true;
                    }
                }
            });

            dialogView.findViewById(R.id.layout_wuliu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectWuliu();
                }
            });

            ImageView icon = (ImageView) dialogView.findViewById(R.id.iconImg);
            TextView kuaiyunTxt = (TextView) dialogView.findViewById(R.id.tv_kuaiyun_shixiao);
            // Shows the text and icon of the level flagged as default and makes it the level to
            // send. If several are flagged, the last one wins.
            for (int i = 0; i < wuliuData.size(); i++) {
                if (wuliuData.get(i).getDefault()) {
                    kuaiyunTxt.setText(wuliuData.get(i).getText());
                    wuliuLevelName = wuliuData.get(i).getName();
                    ImageLoader.getInstance().displayImage(wuliuData.get(i).getIcon(), icon);
                }
            }

            TextView th_address = (TextView) dialogView.findViewById(R.id.tv_address);
            // Shows the first address, which matches addrIndex as long as it is still 0. An empty
            // receivers list makes this throw.
            th_address.setText(receiversList.get(0).getAddress());
            th_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectAddressDialog();
                }
            });

            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order request starts and this dialog closes at once; progress is then
                    // shown by the shared dialog from createOrder's onStart.
                    createOrder();
                    replaceOrderDialog.dismiss();
                }
            });
        }
    }

    /**
     * 物流时效
     */

    private void showSelectWuliu() {
        // The level picker is built once with the current wuliuData and reused. A selection
        // updates the level to send and the confirm dialog's text and icon, so it relies on
        // replaceOrderDialog already existing, which holds because the picker opens only from
        // inside that dialog.
        if (wuliuData != null) {
            if (wuliuShixiaoDialog == null) {
                wuliuShixiaoDialog = new LogisticsLevelDialog(this, wuliuData, new LogisticsLevelDialog.OnLevelSelectListener() {
                    @Override
                    public void select(int position) {
                        wuliuLevelName = wuliuData.get(position).getName();
                        TextView kuaiyunTxt = (TextView) replaceOrderDialog.findViewById(R.id.tv_kuaiyun_shixiao);
                        kuaiyunTxt.setText(wuliuData.get(position).getText());
                        ImageView icon = (ImageView) replaceOrderDialog.findViewById(R.id.iconImg);

                        ImageLoader.getInstance().displayImage(wuliuData.get(position).getIcon(), icon);
                        wuliuShixiaoDialog.dismiss();
                    }
                });
            }

            wuliuShixiaoDialog.show();
        }
    }

    /**
     * 收货地址
     */

    private void showSelectAddressDialog() {
        // Builds a single-choice list of addresses with the current addrIndex pre-checked. A tap
        // applies the choice at once, updating addrIndex and the confirm dialog's address text, so
        // the positive button only needs to dismiss.
        String[] addressArr = new String[receiversList.size()];
        for (int i = 0; i < receiversList.size(); i++) {
            addressArr[i] = receiversList.get(i).getAddress();
        }
        final ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(new ArrayAdapter(this, R.layout.item_signle_choice, addressArr));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(addrIndex, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addrIndex = position;
                listView.setItemChecked(position, true);
                TextView th_address = (TextView) replaceOrderDialog.findViewById(R.id.tv_address);
                th_address.setText(receiversList.get(addrIndex).getAddress());
            }
        });

        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("选择收货地址")
                .setView(listView)
                .setCancelable(true)
                .setPositiveButton("确定", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                create().show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration made in onCreate, so a destroyed screen receives no more events.
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onQuotationOrderSuccess(QuotationOrderSuccessEvent event) {
        finish();
    }

    @Subscribe
    public void onInquiryDetailQuotationAddCar(final InquiryDetailQuotationAddCarEvent inquiryDetailQuotationAddCarEvent) {
        Map<String, Object> map = new HashMap<>();
        map.put("garageUserId", String.valueOf(userId));
        map.put("quotationItemId", String.valueOf(inquiryDetailQuotationVO.getItems().get(inquiryDetailQuotationAddCarEvent.position).getId()));
        new RestRequest.Builder<QuotationCardVO>()
                .url("https://www.mall.example/api/carts/quotation/add.jhtml")
                .method(2)
                .clazz(QuotationCardVO.class)
                .params(map)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<QuotationCardVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(QuotationCardVO vo) {
                        if (vo.isSuccess()) {
                            if (vo.getData().getValidCartItemNum() > 0) {
                                carNumText.setVisibility(View.VISIBLE);
                            }
                            carNumText.setText(String.valueOf(vo.getData().getValidCartItemNum()));
                            inquiryDetailQuotationVO.getItems().get(inquiryDetailQuotationAddCarEvent.position).setCarted(true);
                            inquiryDetailQuotationAdapter.notifyDataSetChanged();

                            Toast.makeText(InquiryDetailQuotationActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(InquiryDetailQuotationActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryDetailQuotationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... obj) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Holds the header's views. It is created once in initUI, and its constructor binds the fields
     * against the header view passed in.
     */
    static
    class ViewHolder {
        @Bind(R.id.baojiaSnText)
        TextView baojiaSnText;
        @Bind(R.id.baojiaDateText)
        TextView baojiaDateText;
        @Bind(R.id.inquiryVehicleText)
        TextView inquiryVehicleText;
        @Bind(R.id.inquiryPlateText)
        TextView inquiryPlateText;
        @Bind(R.id.inquiryStatusText)
        TextView inquiryStatusText;
        @Bind(R.id.noticeText)
        TextView noticeText;
        @Bind(R.id.supplierNameText)
        TextView supplierNameText;
        @Bind(R.id.supplierMemberText)
        TextView supplierMemberText;
        @Bind(R.id.chatLayout)
        LinearLayout chatLayout;
        @Bind(R.id.callLayout)
        LinearLayout callLayout;
        @Bind(R.id.shopNameText)
        TextView shopNameText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
