/*
 * Shows one bulk purchase order, fetched by the id passed in the launching intent, and drives the
 * actions its status allows. initData loads the order and hands it to updateData, which fills the
 * text views, stores the quantities, sale order id, sn and status in fields, and calls
 * editButtonByStatus to choose the bottom bar. Bottom-bar clicks go through
 * BatchDetailOnClickListener, which either opens another screen or calls editStatus; a successful
 * editStatus reloads through initData and can continue straight to payment. The toolbar popup
 * leads home or to messages and shows an unread dot, and an Otto bus event closes the screen;
 * registration happens in onCreate and unregistration in onDestroy.
 */
package net.velrotia.xmall.ui.batch;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.BatchDetailCloseEvent;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.MessageDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.BatchDdetailVO;

public class BatchDetailActivity extends BaseActivity {
    private static final String TAG = BatchDetailActivity.class.getSimpleName();
    //初始化
    private Integer batchOrderId;
    /**
     * Modal progress shown only while editStatus sends a status change; loading the order itself
     * uses loadingLayout instead.
     */
    private ProgressDialog dialog;
    /**
     * Renders the submit and expiry timestamps, taken as epoch milliseconds through new
     * Date(long), in the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Format string from the price resource; getPrice and the sale price line each pass one value
     * as its only argument.
     */
    private String priceFormat;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout loadingLayout;
    private ScrollView batchDetailScrollView;
    private TextView categoryNameText;
    private TextView batchOrderStatusText;
    private TextView batchOrderSnText;
    private TextView submitDateText;
    private TextView effectiveDateText;
    private TextView batchOrderNumText;
    private TextView batchOrderPartText;
    private TextView batchOrderSalePriceText;
    private TextView batchOrderRealPriceText;
    private TextView savePriceText;
    private TextView freightPriceText;
    private TextView batchOrderPriceTotalText;
    /**
     * Summed and minimum quantities from the last successful load; the buy button compares them to
     * decide between confirming the order and showing a shortage dialog.
     */
    private Integer totalQuantity;
    private Integer minQuantity;
    /**
     * Sale order sn and id used to open PayOnlineActivity; updateData overwrites them only when
     * the response carries non-null values, so an older value survives a reload that lacks them.
     */
    private String sn;
    private Integer saleOrderId;
    /**
     * Status code from the last load, forwarded to BatchDetailUpdateActivity as a string.
     */
    private String batchStatus;

    private RelativeLayout batchpartLayout;
    //悬停的底部菜单
    private LinearLayout unsubmittedBottomLayout;
    private TextView delPartText;
    private TextView submitPartText;
    /**
     * Each status group has its own bottom bar; editButtonByStatus hides all four and then shows
     * at most one, so at most one action row is visible after a load.
     */
    private LinearLayout quotedBottomLayout;
    private TextView batchBuyText;
    private LinearLayout confirmedBottomLayout;
    private TextView batchPayText;
    private LinearLayout paidBottomLayout;
    private TextView batchAgainText;

    //右上角的弹出框
    private PopupWindow popupWindow;
    /**
     * Popup content inflated once in initUI and reused for every show of popupWindow; noticeImg
     * inside it is the unread-message dot.
     */
    private View viewPop;
    private LinearLayout toHomeBtn;
    private RelativeLayout toMessageBtn;
    private ImageButton moreBtn;
    private ImageView noticeImg;
    //设置价格格式
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the bus registration lets BatchDetailCloseEvent finish this screen, and
        // initUI must run before initData because the request callbacks touch views and read the
        // batchOrderId that initUI assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_detail);
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        initData(false);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // The same ProgressDialog instance is reused by every editStatus call. If the intent has
        // no batchOrderId extra, the id read below falls back to 0, and that 0 is still put into
        // the request path.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        //接收传值
        batchOrderId = getIntent().getIntExtra("batchOrderId", 0);
        //设置价格
        priceFormat = getResources().getString(R.string.price);
        // Views are looked up once here; every later reload only rewrites their text, colours and
        // visibility.
        categoryNameText = (TextView) findViewById(R.id.categoryNameText);
        batchOrderStatusText = (TextView) findViewById(R.id.batchOrderStatusText);
        batchOrderSnText = (TextView) findViewById(R.id.batchOrderSnText);
        submitDateText = (TextView) findViewById(R.id.submitDateText);
        effectiveDateText = (TextView) findViewById(R.id.effectiveDateText);
        batchOrderNumText = (TextView) findViewById(R.id.batchOrderNumText);
        batchOrderPartText = (TextView) findViewById(R.id.batchOrderPartText);
        batchOrderSalePriceText = (TextView) findViewById(R.id.batchOrderSalePriceText);
        batchOrderRealPriceText = (TextView) findViewById(R.id.batchOrderRealPriceText);
        savePriceText = (TextView) findViewById(R.id.savePriceText);
        freightPriceText = (TextView) findViewById(R.id.freightPriceText);
        batchOrderPriceTotalText = (TextView) findViewById(R.id.batchOrderPriceTotalText);
        batchDetailScrollView = (ScrollView) findViewById(R.id.batchDetailScrollView);
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        batchpartLayout = (RelativeLayout) findViewById(R.id.batchpartLayout);
        //悬停的底部菜单
        unsubmittedBottomLayout = (LinearLayout) findViewById(R.id.unsubmittedBottomLayout);
        delPartText = (TextView) findViewById(R.id.delPartText);
        submitPartText = (TextView) findViewById(R.id.submitPartText);
        quotedBottomLayout = (LinearLayout) findViewById(R.id.quotedBottomLayout);
        batchBuyText = (TextView) findViewById(R.id.batchBuyText);
        confirmedBottomLayout = (LinearLayout) findViewById(R.id.confirmedBottomLayout);
        batchPayText = (TextView) findViewById(R.id.batchPayText);
        paidBottomLayout = (LinearLayout) findViewById(R.id.paidBottomLayout);
        batchAgainText = (TextView) findViewById(R.id.batchAgainText);
        //下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //设置进度条颜色，在下拉刷新进度条中间
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads without continuing to payment; onFinish in initData clears the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(false);
            }
        });
        //弹出框
        viewPop = getLayoutInflater().inflate(R.layout.layout_product_detail_pop, null);
        //首页入口按钮
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        //环信聊天入口按钮
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);
        //通知。小红点
        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);
        //设置监听
        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());
        // WRAP_CONTENT sizes the popup to the inflated menu layout.
        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
        //按钮
        moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        // One PopWinOnclick class serves the toggle button and both popup entries, dispatching on
        // view id.
        moreBtn.setOnClickListener(new PopWinOnclick());
    }

    @Override
    public void onResume() {
        //接收消息数量
        try {
            // The unread count is read before super.onResume, inside try/catch, so a failure from
            // the message counter only prints a stack trace and the screen still resumes with the
            // dot as it was.
            updateUnreadLabel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * 刷新未读消息提示
     */
    private void updateUnreadLabel() {
        int count = TencentMessageNumUtil.getAllMessageNum();
        updateUnreadLabel(count);
    }

    /**
     * Any positive count shows the dot; zero or a negative count hides it with INVISIBLE, which
     * keeps its space in the popup layout.
     */
    public void updateUnreadLabel(int count) {
        if (count > 0) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            noticeImg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 开始请求批量单数据
     */
    private void initData(final boolean gotoPay) {
        // Builds the request path from batchOrderId and the fixed mode; for id 42 the path segment
        // is 42 and the mode parameter is simple.
        String url = String.format("https://www.mall.example/api/bulkOrder/info/%1$s.jhtml?mode=%2$s", batchOrderId, "simple");
        // The callbacks swap the loading layout and the scroll view, so the content is hidden for
        // the whole request and reappears in onFinish whatever the outcome.
        new RestRequest.Builder<BatchDdetailVO>()
                .url(url)
                .method(1)
                .clazz(BatchDdetailVO.class)
                .flag(TAG)
                .setContext(BatchDetailActivity.this)
                .build()
                .request(new RestCallback<BatchDdetailVO>() {
                    @Override
                    public void onStart() {
                        loadingLayout.setVisibility(View.VISIBLE);
                        batchDetailScrollView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(BatchDdetailVO result) {
                        // updateData runs before the payment intent is built, so when gotoPay is
                        // true, saleOrderId and sn already hold the values from this fresh
                        // response.
                        if (result.isSuccess()) {
                            updateData(result);
                            if (gotoPay) {
                                Intent intent = new Intent(BatchDetailActivity.this, PayOnlineActivity.class);
                                intent.putExtra("orderId", String.valueOf(saleOrderId));
                                intent.putExtra("sn", sn);
                                BatchDetailActivity.this.startActivity(intent);
                            }
                        } else {
                            // A response that is not a success only shows its message; the data
                            // and buttons already shown stay untouched.
                            Toast.makeText(BatchDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(BatchDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        // onFinish also ends the swipe spinner, so a pull-to-refresh stops
                        // spinning after both success and failure.
                        loadingLayout.setVisibility(View.GONE);
                        batchDetailScrollView.setVisibility(View.VISIBLE);
                        //请求完后把刷新图标去掉
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 加载数据
     *
     * @param result
     */
    private void updateData(final BatchDdetailVO result) {
        // Fills every field of the screen from one response and stores the quantities, sale order
        // ids and status that the bottom-bar listeners read later.
        BatchDdetailVO.BatchDdetail batchDdetail = result.getData();
        //合计数量
        totalQuantity = batchDdetail.getTotalQuantity();
        minQuantity = batchDdetail.getMinQuantity();
        //设置商城
        categoryNameText.setText(batchDdetail.getSaleCategoryName());
        //设置批采单状态
        batchOrderStatusText.setText(batchDdetail.getStatusText());
        //设置批采单状态颜色
        batchOrderStatusText.setTextColor(initStatusColor(batchDdetail.getStatusCode()));

        batchOrderSnText.setText(batchDdetail.getSn());
        // Dates are optional: when one is null the text view keeps what it showed before, so a
        // reload that drops a date leaves the older value visible.
        if (batchDdetail.getSubmitDate() != null) {
            submitDateText.setText(format.format(new Date(batchDdetail.getSubmitDate())));
        }
        if (batchDdetail.getExpireDate() != null) {
            effectiveDateText.setText(format.format(new Date(batchDdetail.getExpireDate())));
        }
        batchOrderNumText.setText(String.valueOf(batchDdetail.getTotalQuantity()));
        batchOrderPartText.setText(String.valueOf(batchDdetail.getValidItemNum()));
        batchOrderSalePriceText.setText(String.format(priceFormat, batchDdetail.getProductTotalPrice()));
        // While the order is only submitted no quote exists, so all four quoted amounts show the
        // placeholder; in other states getPrice shows the placeholder only for the individual
        // prices that are null.
        if (TextUtils.equals(batchDdetail.getStatusCode(), "submitted")) {  //如果状态为已提交
            batchOrderRealPriceText.setText("报价后可见");
            freightPriceText.setText("报价后可见");
            batchOrderPriceTotalText.setText("报价后可见");
            savePriceText.setText("报价后可见");
        } else {
            batchOrderRealPriceText.setText(getPrice(batchDdetail.getItemTotalPrice()));
            freightPriceText.setText(getPrice(batchDdetail.getFreight()));
            batchOrderPriceTotalText.setText(getPrice(batchDdetail.getTotalPrice()));
            savePriceText.setText(getPrice(batchDdetail.getSavedPrice()));
        }

        // The listener is replaced on every load, so the part screen receives the latest result
        // object.
        batchpartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将传递过来的数据进行传递，以免再从网络请求一次数据
                Intent intent = new Intent(BatchDetailActivity.this, BatchDetailPartActivity.class);
                intent.putExtra("batchDetailData", result);
                BatchDetailActivity.this.startActivity(intent);
            }
        });
        if (result.getData().getSaleOrderId() != null) {
            saleOrderId = result.getData().getSaleOrderId();
        }
        if (result.getData().getSaleOrderSn() != null) {
            sn = result.getData().getSaleOrderSn();
        }
        //将状态传递给编辑页面去
        batchStatus = result.getData().getStatusCode();
        //根据批采状态编辑底部按钮
        editButtonByStatus(result.getData().getStatusCode());
    }

    /**
     * 根据状态来编辑btn按钮
     *
     * @param statusCode
     */
    private void editButtonByStatus(String statusCode) {
        //将所有底部按钮进行隐藏
        hideAllButton();
        //当批采单状态为“待提交”状态时
        if (TextUtils.equals(statusCode, "unsubmitted")) {
            // Only the submit action gets a listener in the unsubmitted bar.
            unsubmittedBottomLayout.setVisibility(View.VISIBLE);
            submitPartText.setOnClickListener(new BatchDetailOnClickListener());
        } else {
            //当状态为已提交时
            if (TextUtils.equals(statusCode, "submitted")) {
                //隐藏所有底部按钮，显示最初状态
            } else {
                //当批采单状态为“已报价”时
                if (TextUtils.equals(statusCode, "quoted")) {
                    // In the quoted state the buy button is coloured and gets a listener only when
                    // some quantity remains; with totalQuantity 0 it turns grey and no new
                    // listener is attached here.
                    quotedBottomLayout.setVisibility(View.VISIBLE);
                    if (totalQuantity != 0) {
                        batchBuyText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        batchBuyText.setOnClickListener(new BatchDetailOnClickListener());
                    } else {
                        batchBuyText.setBackgroundColor(getResources().getColor(R.color.cor11));
                    }
                } else {
                    //当批采单状态为“已确认”状态时
                    if (TextUtils.equals(statusCode, "confirmed")) {
                        // A confirmed order goes straight to payment through the batchPayText case
                        // of BatchDetailOnClickListener.
                        confirmedBottomLayout.setVisibility(View.VISIBLE);
                        batchPayText.setOnClickListener(new BatchDetailOnClickListener());

                    } else {
                        //当批采单状态为"已付款"状态时
                        if (TextUtils.equals(statusCode, "paid")) {
                            paidBottomLayout.setVisibility(View.VISIBLE);
                            batchAgainText.setOnClickListener(new BatchDetailOnClickListener());
                        } else {
                            //当批采单状态为"已取消"状态时
                            if (TextUtils.equals(statusCode, "canceled")) {
                                // Cancelled orders reuse the paid bar, so both states offer only a
                                // repeat purchase; any other status code, including null, leaves
                                // every bar hidden.
                                paidBottomLayout.setVisibility(View.VISIBLE);
                                batchAgainText.setOnClickListener(new BatchDetailOnClickListener());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将所有底部全部隐藏
     */
    private void hideAllButton() {
        // Reset before each status choice so bars from a previous load do not stay visible after
        // the status changes.
        unsubmittedBottomLayout.setVisibility(View.GONE);
        quotedBottomLayout.setVisibility(View.GONE);
        confirmedBottomLayout.setVisibility(View.GONE);
        paidBottomLayout.setVisibility(View.GONE);
    }

    /**
     * 编辑状态
     *
     * @param url
     * @param gotoPay - 是否直接进入支付界面
     */
    private void editStatus(String url, Map<String, String> paramsMap, final boolean gotoPay) {
        // Sends a status change with the given params while the progress dialog is shown; on
        // success it reloads the order through initData, passing gotoPay on so a confirmation can
        // continue to PayOnlineActivity after the reload.
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(paramsMap)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO result) {
                        if (result.isSuccess()) {
                            initData(gotoPay);
                        } else {
                            // A rejected change shows the server message and does not reload the
                            // screen.
                            Toast.makeText(BatchDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(BatchDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 底部按钮点击监听
     */
    class BatchDetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //post传值进行设置
            Map<String, String> paramsMap = new HashMap<String, String>();
            // Every action builds the same single orderId parameter from batchOrderId; only the
            // endpoint differs between submit and confirm.
            paramsMap.put("orderId", String.valueOf(batchOrderId));
            switch (view.getId()) {
                case R.id.submitPartText://待提交状态
                    editStatus("https://www.mall.example/api/bulkOrder/submitOrder.jhtml", paramsMap, false);
                    break;
                case R.id.batchBuyText://批采购买
                    //当合计数量大于最小批采数量
                    if (totalQuantity >= minQuantity) {
                        // Enough quantity: confirm, then open payment after the reload. Example:
                        // with minQuantity 100, a totalQuantity of 120 takes this branch, while 60
                        // falls through to the shortage dialog below, whose message quotes 100.
                        editStatus("https://www.mall.example/api/bulkOrder/confirmOrder.jhtml", paramsMap, true);
                    } else {
                        //当合计数量为零时
                        if (totalQuantity == 0) {
                            //弹出dialog
                            MessageDialog.Builder builder = new MessageDialog.Builder(BatchDetailActivity.this);
                            // Reached only when the total is zero and below the minimum; with
                            // minQuantity 0, a zero total passes the earlier test and is confirmed
                            // instead. This dialog only informs and offers no way to edit.
                            builder.setMessage("当前批采单下商品市场上缺货，无法编辑！建议您选择其他可替代商品进行批采。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            MessageDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            //弹出dialog
                            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(BatchDetailActivity.this);
                            // Partial shortage: the message quotes minQuantity, and the positive
                            // button opens BatchDetailUpdateActivity with the id and status as
                            // strings so the order can be changed; cancelling just closes the
                            // dialog.
                            builder.setMessage("批采单中部分商品缺货，不满足最低批采量" + String.valueOf(minQuantity) + "，您可增加当前商品数量或者添加其他商品后进行批采。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //跳转到修改页面
                                    Intent intent = new Intent(BatchDetailActivity.this, BatchDetailUpdateActivity.class);
                                    intent.putExtra("batchOrderId", String.valueOf(batchOrderId));
                                    intent.putExtra("batchStatus", String.valueOf(batchStatus));
                                    BatchDetailActivity.this.startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            ConfirmDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                    break;
                case R.id.batchPayText://立即付款
                    // Pays with the stored saleOrderId and sn without sending any request first,
                    // unlike the buy path, which confirms and reloads before paying.
                    Intent intent = new Intent(BatchDetailActivity.this, PayOnlineActivity.class);
                    intent.putExtra("orderId", String.valueOf(saleOrderId));
                    intent.putExtra("sn", sn);
                    BatchDetailActivity.this.startActivity(intent);
                    break;
                case R.id.batchAgainText://再次采购
                    //跳转再次采购界面
                    Intent intentAgain = new Intent(BatchDetailActivity.this, BatchDetailAgainActivity.class);
                    // Repeat purchase passes only the batch order id, converted to a string in the
                    // same way as for the update screen.
                    intentAgain.putExtra("batchOrderId", String.valueOf(batchOrderId));
                    BatchDetailActivity.this.startActivity(intentAgain);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 格式化价格，价格为空时显示“报价后可见”
     *
     * @param price
     * @return
     */
    private String getPrice(String price) {
        // Null prices show the same placeholder used for the submitted state; any other value is
        // passed to priceFormat as is.
        if (price == null) {
            return "报价后可见";
        } else {
            return String.format(priceFormat, price);
        }
    }

    /**
     * 初始化状态颜色
     *
     * @param statusCode
     */
    private int initStatusColor(String statusCode) {
        // Maps each known status to a colour resource: unsubmitted and confirmed share
        // colorPrimary, quoted and paid share cor6, and submitted and canceled each have their
        // own. Unknown or null codes fall back to colorPrimary at the end.
        if (TextUtils.equals(statusCode, "unsubmitted")) {
            return getResources().getColor(R.color.colorPrimary);
        } else {
            if (TextUtils.equals(statusCode, "submitted")) {
                return getResources().getColor(R.color.cor2);
            } else {
                if (TextUtils.equals(statusCode, "quoted")) {
                    return getResources().getColor(R.color.cor6);
                } else {
                    if (TextUtils.equals(statusCode, "confirmed")) {
                        return getResources().getColor(R.color.colorPrimary);
                    } else {
                        if (TextUtils.equals(statusCode, "paid")) {
                            return getResources().getColor(R.color.cor6);
                        } else {
                            if (TextUtils.equals(statusCode, "canceled")) {
                                return getResources().getColor(R.color.cor11);
                            }
                        }
                    }
                }
            }
        }
        return getResources().getColor(R.color.colorPrimary);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so the bus stops delivering close
        // events to a destroyed activity.
        BusProvider.getBus().unregister(this);
    }

    //收到事件后关闭当前页面
    @Subscribe
    public void onBatchDetailUpdate(BatchDetailCloseEvent msg) {
        // Any BatchDetailCloseEvent posted on the bus closes this screen, whichever order it
        // concerns, because the event's content is not read.
        finish();
    }

    /**
     * 右上角弹出按钮的点击窗
     */
    class PopWinOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.moreBtn:
                    // moreBtn toggles the popup: a tap while it shows dismisses it; otherwise it
                    // drops down directly below the button with no offset.
                    if (popupWindow.isShowing()) {
                        // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
                        popupWindow.dismiss();
                    } else {
                        // 显示窗口
                        popupWindow.showAsDropDown(moreBtn, 0, 0); // 设置layout在PopupWindow中显示的位置
                    }
                    break;
                case R.id.toHomeBtn:
                    // Home navigation also finishes this activity, so it is not left behind on the
                    // back stack.
                    Intent intent = new Intent(BatchDetailActivity.this, MainActivity.class);
                    intent.putExtra("cart", 101);
                    //存储一个首页跳转的值101
                    BatchDetailActivity.this.startActivity(intent);
                    finish();
                    break;
                case R.id.toMessageBtn:
                    // Hiding the dot here is immediate; onResume recomputes it from the real count
                    // when the user comes back.
                    noticeImg.setVisibility(View.INVISIBLE);//将小红点隐藏
                    Intent messageIntent = new Intent(BatchDetailActivity.this, MessageActivity.class);
                    messageIntent.putExtra("status", ConstUtil.hxStatus);
                    //存储一个标识，用来判断是从哪个界面过来的
                    BatchDetailActivity.this.startActivity(messageIntent);
                    break;
                default:
                    break;
            }

        }

    }
}
