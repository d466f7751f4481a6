/*
 * Shows one translated inquiry part together with its supplier quotes, and lets the user chat with
 * a supplier, phone one, or add a quoted product to the purchase order. onCreate binds the views,
 * registers on the event bus and calls initView. initView reads ids from preferences and order
 * parameters plus the serialized InquiryTranslateDataVO from the launching Intent, fills the
 * header texts and requests current prices for every quoted product. When the prices arrive they
 * are written onto the quote beans and the grid adapter is built. An InquiryQuoteActionEvent from
 * the bus picks chat, call or add-to-cart, and every action indexes the same translateQuote list
 * by the event's offset.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryProductCreateQuoteAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryQuoteActionEvent;
import net.velrotia.xmall.bus.event.InquiryProductAddCarEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.InquiryGetPrice;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;

/**
 * 供应商报价搜索页面
 */
public class InquiryCreateQuoteActivity extends BaseActivity {

    /**
     * 控件申明
     */
    @Bind(R.id.ngv_products)
    GridView ngvProducts;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.partOemText)
    TextView partOemText;
    @Bind(R.id.partNameText)
    TextView partNameText;
    @Bind(R.id.ssssPriceText)
    TextView ssssPriceText;

    /**
     * Passed as the request flag for both the price request and the add-to-cart request.
     */
    private static final String TAG = InquiryCreateQuoteActivity.class.getSimpleName();

    /**
     * Holds this activity so that callbacks and dialog listeners can show toasts, build dialogs
     * and start the chat screen.
     */
    private Context context;
    /**
     * A single ProgressDialog is shared by both requests and the chat account lookup. Each request
     * shows it in onStart and dismisses it in onFinish.
     */
    private ProgressDialog dialog;
    private Long garageId;
    /**
     * Read from preferences and sent as garageUserId in both the price query and the add-to-cart
     * body. It is 0 when the preference is missing.
     */
    private Long userId;
    /**
     * Comes from the Intent and is sent unchanged in both requests.
     */
    private String invoiceType;//发票类型

    /**
     * 询价Bean
     */
    private InquiryTranslateDataVO translateQuote;
    /**
     * adapter
     */
    private InquiryProductCreateQuoteAdapter inquiryProductCreateQuoteAdapter;
    /**
     * 加入采购单参数
     */
    private String quantity;
    /**
     * Both values come from the Intent and are only passed through into the add-to-cart
     * parameters.
     */
    private String vehicleFullName;
    private String vin;
    //询价详情页面position
    private int position;

    /**
     * Order matters. The layout must be set before ButterKnife.bind can find the views, and the
     * views must be bound before initView writes into the header TextViews. Registering here is
     * paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_create_quote);
        initBackBtn();
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        initView();
    }

    private void initView() {
        // getLong returns the default 0 when the key is absent, and the result is autoboxed into
        // the Long field.
        garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 0L);
        userId = PreferenceUtil.getInstance(this).get().getLong("userId", 0L);
        // getStringExtra returns null for a missing extra, and these strings are used as they are
        // with no default.
        invoiceType = getIntent().getStringExtra("invoiceType");
        quantity = getIntent().getStringExtra("quantity");
        vehicleFullName = getIntent().getStringExtra("vehicleFullName");
        vin = getIntent().getStringExtra("vin");
        // Position of the item on the inquiry detail page. It is echoed back in the InquiryProductAddCarEvent posted
        // after adding to the cart and defaults to 0.
        position = getIntent().getIntExtra("position", 0);
        context = this;
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // initView assumes the Intent carries translateQuote with a non-null translate result,
        // because both are dereferenced directly below.
        translateQuote = (InquiryTranslateDataVO) getIntent().getSerializableExtra("translateQuote");
        // Each header field shows "-" when its value is null or empty, since TextUtils.isEmpty
        // treats both the same way.
        if (!TextUtils.isEmpty(translateQuote.getTranslateResult().getSsssPrice())) {
            ssssPriceText.setText(translateQuote.getTranslateResult().getSsssPrice());
        } else {
            ssssPriceText.setText("-");
        }

        if (!TextUtils.isEmpty(translateQuote.getTranslateResult().getPartName())) {
            partNameText.setText(translateQuote.getTranslateResult().getPartName());
        } else {
            partNameText.setText("-");
        }

        if (!TextUtils.isEmpty(translateQuote.getTranslateResult().getPartNo())) {
            partOemText.setText(translateQuote.getTranslateResult().getPartNo());
        } else {
            partOemText.setText("-");
        }

        // Builds a comma-separated id list. For example, ids 12, 7 and 30 give "12,7,30", with no
        // comma after the last one. A null or empty quote list leaves the string empty, and the
        // price request is still sent.
        String productIds = "";
        if (translateQuote.getImdQuoteList() != null) {
            for (int i = 0; i < translateQuote.getImdQuoteList().size(); i++) {
                productIds += translateQuote.getImdQuoteList().get(i).getProductId();
                if ((i + 1) != translateQuote.getImdQuoteList().size()) {
                    productIds += ",";
                }
            }
        }
        getPriceByInvoice(productIds);
    }

    /**
     * 处理报价商品的聊天、打电话、加入采购单操作
     *
     * @param inquiryProductCreateQuoteEvent
     */
    @Subscribe
    public void onInquiryProductCreateQuoteEvent(final InquiryQuoteActionEvent inquiryProductCreateQuoteEvent) {
        // index selects the action: 1 is chat, 2 is phone and 3 is add to cart, and any other
        // value does nothing. offset indexes translateQuote's quote list, so that list must be
        // non-null and offset must be in range.
        if (inquiryProductCreateQuoteEvent.index == 1) {
            //聊天
            if (translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().size() != 0 && translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().size() == 1) {
                getEaseAccount(translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().get(0).getSupplierUserIM(), true);
            } else if (translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().size() != 0) {
                String[] items = new String[translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().size()];
                for (int i = 0; i < translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().size(); i++) {
                    items[i] = translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().get(i).getUsername() + "  " + translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().get(i).getSupplierUsername();
                }

                new AlertDialog.Builder(context)
                        .setCancelable(true)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row, and items was filled in list order, so
                                // which indexes the IM user list directly.
                                getEaseAccount(translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getImUserList().get(which).getSupplierUserIM(), true);
                            }
                        }).create().show();
            } else {
                Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
            }
        } else if (inquiryProductCreateQuoteEvent.index == 2) {
            //打电话
            if (translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().size() != 0 && translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().size() == 1) {
                callToSuplier(translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().get(0).getUserTel(), translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().get(0).getUsername());
            } else if (translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().size() != 0) {
                String[] items = new String[translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().size()];
                for (int i = 0; i < translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().size(); i++) {
                    items[i] = translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().get(i).getUsername() + "  " + translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().get(i).getUserTel();
                }

                new AlertDialog.Builder(context)
                        .setCancelable(true)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping a row whose tel is null or empty does nothing.
                                if (!TextUtils.isEmpty(translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().get(which).getUserTel()))
                                    callToSuplier(translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().get(which).getUserTel(), translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getPhoneList().get(which).getUsername());
                            }
                        }).create().show();
            } else {
                Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
            }
        } else if (inquiryProductCreateQuoteEvent.index == 3) {
            //加入采购单操作
            addCar(inquiryProductCreateQuoteEvent);
        }

    }

    /**
     * 获取最新的价格信息
     * @param productIds
     */
    private void getPriceByInvoice(String productIds) {
        // The query is built by string concatenation, so a null userId or invoiceType appears as
        // the text "null" and productIds is sent as built.
        String url = "https://www.parts-mall.example/api/enquiry/immediately/quote/invoice/change.jhtml?garageUserId=" + userId + "&invoiceType=" + invoiceType + "&productIds=" + productIds;
        RestRequest request = new RestRequest.Builder()
                .url(url)
                .method(1)
                .clazz(InquiryGetPrice.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<InquiryGetPrice>() {
            @Override
            public void onStart() {
                // The dialog is shown here and closed in onFinish, so it covers the request from
                // start to end.
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryGetPrice data) {
                // When the response reports failure, the server's message is shown and the grid is
                // left as it was.
                if (data.isSuccess()) {
                    // With no quote list there is nothing to price or show; the grid stays empty.
                    if (translateQuote.getImdQuoteList() == null) {
                        return;
                    }
                    for (int i = 0; i < translateQuote.getImdQuoteList().size(); i++) {
                        InquiryTranslateDataVO.ImdQuoteListBean bean = translateQuote.getImdQuoteList().get(i);
                        if (data.getData() != null) {
                            // Prices are keyed "price_" plus the product id, so product 12 is read
                            // from "price_12". A missing key returns null and leaves that bean's
                            // existing price unchanged.
                            Double productPrice = data.getData().get("price_" + bean.getProductId());
                            if (productPrice != null) {
                                bean.setPrice(productPrice);
                            }
                        }
                    }
                    // The adapter is only created here, after a successful price response.
                    // addCar's success path relies on it to refresh the grid.
                    inquiryProductCreateQuoteAdapter = new InquiryProductCreateQuoteAdapter(context, translateQuote.getImdQuoteList());
                    ngvProducts.setAdapter(inquiryProductCreateQuoteAdapter);
                } else {
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Exception error) {
                // Any request failure is reported only as a toast of the exception message.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... obj) {
                // The check keeps dismiss from running on a dialog that is already closed, for
                // example one that another request using the same dialog has closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 点击加入采购单
     *
     * @param inquiryProductCreateQuoteEvent
     */
    private void addCar(final InquiryQuoteActionEvent inquiryProductCreateQuoteEvent) {
        // The body is sent as JSON. The product id comes from the quote at the event's offset, and
        // the other values are the Intent extras and the preference user id unchanged.
        Map<String, Object> addCarParams = new HashMap<>();
        addCarParams.put("garageUserId", userId);
        addCarParams.put("productId", translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).getProductId());
        addCarParams.put("quantity", quantity);
        addCarParams.put("invoiceType", invoiceType);
        addCarParams.put("vehicleFullName", vehicleFullName);
        addCarParams.put("vin", vin);

        LogUtil.debug(addCarParams.toString());

        RestRequest request = new RestRequest.Builder()
                .url("https://www.parts-mall.example/api/carts/enquiry/immediately/add.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .flag(TAG)
                .paramJSON(addCarParams)
                .setContext(this)
                .build();
        request.request(new net.velrotia.http.RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO data) {
                if (data.isSuccess()) {
                    // Marks the quote as carted and redraws the grid through the adapter built in
                    // getPriceByInvoice. It then posts the detail-page position and this offset so
                    // that a subscriber can update the matching item.
                    translateQuote.getImdQuoteList().get(inquiryProductCreateQuoteEvent.offset).setCarted(true);
                    inquiryProductCreateQuoteAdapter.notifyDataSetChanged();
                    BusProvider.getBus().post(new InquiryProductAddCarEvent(position, inquiryProductCreateQuoteEvent.offset));
                } else {
                    // A rejected add shows the server message and leaves the carted flag
                    // untouched.
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... obj) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    //拨打电话
    private void callToSuplier(String userTel, String username) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // the user still confirms it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userTel));
        startActivity(intent);
    }

    /**
     * 环信开户
     *
     * @param susername
     */
    private void getEaseAccount(String susername, boolean openChat) {
        // Passes the shared dialog, the supplier's IM account name, the role labels "Supplier" and
        // "Garage" and the openChat flag to the account check. On success it stores
        // "nickname,avatar" under the returned username through PreferenceUtils, then opens the
        // chat with that username.
        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {
            @Override
            public void finishHttp(EaseAccountVO data, boolean isSuccess) {
                if (isSuccess) {
                    PreferenceUtils.setParam(context, data.getData().getUsername(), data.getData().getNickname() + "," + data.getData().getAvatar());
                    MyChatActivity.startChat(context, data.getData().getUsername());
                } else {
                    // On failure only a toast with the account error string is shown, and no chat
                    // opens.
                    Toast.makeText(context, InquiryCreateQuoteActivity.this.getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, susername, "Supplier", "Garage", openChat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it the bus would keep a reference to
        // the destroyed activity and still deliver events to it.
        BusProvider.getBus().unregister(this);
    }
}
