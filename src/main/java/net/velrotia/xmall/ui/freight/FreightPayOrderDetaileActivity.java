/*
 * Shows one freight order's details and lets the user confirm the order while it is still in the
 * created state. onCreate reads the order id from the intent, and loadData fetches that order for
 * the stored user. setData2View then fills the header fields, rebuilds the product list and picks
 * the bottom section by status. The order type saved there is read later by createProductItemView,
 * so it must be set before the list is built. Confirming posts to the server and, on success,
 * reloads the same order and marks the result as OK for the caller.
 */
package net.velrotia.xmall.ui.freight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.FreightPayOrderDetailVO;

/**
 * 运费单详情
 */
public class FreightPayOrderDetaileActivity extends BaseNetActivity {
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_yunfei)
    TextView tvYunfei;
    @Bind(R.id.tv_product_num)
    TextView tvProductNum;
    @Bind(R.id.tv_pkg_num)
    TextView tvPkgNum;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_freight_amount)
    TextView tvFreightAmount;
    @Bind(R.id.tv_fright_balance)
    TextView tvFrightBalance;
    @Bind(R.id.tv_need_pay)
    TextView tvNeedPay;
    @Bind(R.id.btn_confirm)
    TextView btnConfirm;
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @Bind(R.id.productContainer)
    LinearLayout productContainer;
    @Bind(R.id.tv_account_amount)
    TextView tvAccountAmount;
    @Bind(R.id.tv_daishou_huokuan)
    TextView tvDaishouHuokuan;
    @Bind(R.id.layout_bottom_2)
    View layoutBottom2;

    /**
     * Set once in onCreate and used by both the detail request and the confirm request.
     */
    long orderId;
    /**
     * Order type from the last loaded detail. It is null until data arrives, and the product rows
     * treat null as not a transport order.
     */
    private String type;
    // Amounts keep their cents and at least one decimal, so 275 shows as 275.0 and 12.34 as 12.34.
    private DecimalFormat df = new DecimalFormat("#0.0#");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freight_pay_order_detaile);
        ButterKnife.bind(this);
        // A missing extra yields the default 0, which closes the screen before any request is
        // made.
        orderId = getIntent().getLongExtra("orderId", 0);
        if (orderId == 0) {
            finish();
        } else {
            loadData();
        }
    }

    private void loadData() {
        long userId = PreferenceUtil.getInstance(this).getUserId();
        String url = String.format("https://www.shop.example/api/member/freight/order/%d/info.jhtml?memberUserId=%d", orderId, userId);
        // The progress indicator shown in onStart is cleared in onFinish, so it goes away on both
        // success and failure. A reply whose success flag is false only shows the server's message
        // and leaves the screen as it was.
        request(url, null, 1, FreightPayOrderDetailVO.class, new RestCallback<FreightPayOrderDetailVO>() {
            @Override
            public void onStart() {
                showProgress("加载中");
            }

            @Override
            public void onSuccess(FreightPayOrderDetailVO result) {
                if (result.isSuccess()) {
                    setData2View(result.getData());
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                showToast(exception.getMessage());
            }

            @Override
            public void onFinish(Object... params) {
                stopProgress();
            }
        });
    }

    private void setData2View(FreightPayOrderDetailVO.DataBean data) {
        FreightPayOrderDetailVO.DataBean.FreightOrderBean orderInfo = data.getFreightOrder();
        // Stored before setProductView, which reads it when labelling each product's payment
        // method.
        type = orderInfo.getType();
        tvSn.setText(orderInfo.getSn());
        tvYunfei.setText(String.valueOf("¥" + orderInfo.getFreight()));
        tvProductNum.setText(orderInfo.getProductQuantity() + "件");
        tvPkgNum.setText(orderInfo.getPkgNum() + "件");
        tvOrderStatus.setText(orderInfo.getStatusName());
        // The 1$ index reuses the single creation date for both conversions, giving an ISO date
        // and then a 24-hour time, separated by a space.
        tvDate.setText(String.format("%1$tF %1$tT", orderInfo.getCreateDate()));
        tvDaishouHuokuan.setText(String.valueOf("¥" + orderInfo.getCollectMoneyAmount()));
        setProductView(data.getFreightOrder().getProductList());

        // Only an order in the created state shows the confirm button and the balance breakdown.
        // Other states show how much was paid from the account and how much in cash, and do not
        // set the balance-after and cash-due lines.
        if (orderInfo.getStatus().equals("created")) {
            btnConfirm.setVisibility(View.VISIBLE);
            layoutBottom2.setVisibility(View.VISIBLE);
            tvAccountAmount.setText(String.format("运费账户：¥%s", df.format(orderInfo.getFreightBalance())));
            tvFreightAmount.setText(String.format("应付运费：¥%s", df.format(orderInfo.getFreight())));
            // Balance after paying is the account balance minus the freight: for example, 100 and
            // 30 give 70.0. A freight above the balance shows a negative figure.
            tvFrightBalance.setText(String.format("扣后余额：¥%s", df.format(orderInfo.getFreightBalance() - orderInfo.getFreight())));
            tvNeedPay.setText(String.format("现金应付：¥%s", df.format(orderInfo.getOfflinePayFreight())));
        } else {
            btnConfirm.setVisibility(View.GONE);
            layoutBottom2.setVisibility(View.GONE);
            tvAccountAmount.setText(String.format("账户支付：¥%s", df.format(orderInfo.getOnlineFreight())));
            tvFreightAmount.setText(String.format("现金支付：¥%s", df.format(orderInfo.getOfflinePayFreight())));
        }


        // Set on every load, and each call replaces the previous listener, so repeated reloads do
        // not stack confirm requests.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    private void setProductView(List<FreightPayOrderDetailVO.DataBean.FreightOrderBean.ProductListBean> productList) {
        // Cleared first so that a reload after confirming replaces the rows instead of appending
        // to them.
        productContainer.removeAllViews();
        for (int i = 0; i < productList.size(); i++) {
            FreightPayOrderDetailVO.DataBean.FreightOrderBean.ProductListBean item = productList.get(i);
            View view = createProductItemView(item);
            productContainer.addView(view);
            // Dividers go only between rows, so three products give three rows and two dividers,
            // and an empty list leaves the container empty.
            if (i < productList.size() - 1) {
                productContainer.addView(createDiverView());
            }
        }
    }

    private View createProductItemView(FreightPayOrderDetailVO.DataBean.FreightOrderBean.ProductListBean item) {
        // Inflated with no parent, so the layout parameters on the row's root in the XML are not
        // applied, and the container's defaults apply when the row is added.
        View view = LayoutInflater.from(this).inflate(R.layout.item_freight_order_product, null);
        //商品编号
        if (!TextUtils.isEmpty(item.getOrderItemSn())) {//可能为空
            view.findViewById(R.id.tv_po_num).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_po_num)).setText(item.getOrderItemSn());
        } else {
            view.findViewById(R.id.tv_po_num).setVisibility(View.GONE);
        }
        //商品名称
        ((TextView) view.findViewById(R.id.productNameText)).setText(item.getProductName());
        //包裹数量
        ((TextView) view.findViewById(R.id.tv_pkg_num)).setText(String.format("包裹数量：%d件", item.getPkgNum()));
        //商品数量
        ((TextView) view.findViewById(R.id.tv_product_num)).setText(String.format("商品数量：%d件", item.getProductQuantity()));
        //支付方式, type==transportOrder 时显示运费支付方式
        String payType = (type != null && type.equals("transportOrder")) ? String.format("运费支付方式：%s", item.getFreightPaymentTypeName()) : String.format("支付方式：%s", item.getPaymentMethodName());
        ((TextView) view.findViewById(R.id.tv_pay_type)).setText(payType);
        //是否代收
        ((TextView) view.findViewById(R.id.tv_is_replace)).setText(String.format("代收货款：%s", item.getIsCollectMoney() == 1 ? "是" : "否"));
        return view;
    }

    /**
     * 分割线
     */
    private View createDiverView() {
        View view = new View(this);
        // Full width and one pixel high, since the height is given in raw pixels.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(getResources().getColor(R.color.divider_list));
        return view;
    }

    private void onConfirm() {
        long userId = PreferenceUtil.getInstance(this).getUserId();
        String url = String.format("https://www.shop.example/api/member/freight/order/%d/confirm.jhtml?memberUserId=%d", orderId, userId);
        request(url, null, 1, BaseVO.class, new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                showProgress("提交中...");
            }

            @Override
            public void onSuccess(BaseVO result) {
                if (result.isSuccess()) {
                    showToast("提交成功！");
                    // Reloading fetches the order again so that the status and bottom section
                    // reflect the confirmation. RESULT_OK tells the calling screen the order was
                    // confirmed.
                    loadData();
                    setResult(RESULT_OK);
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                showToast(exception.getMessage());
            }

            @Override
            public void onFinish(Object... params) {
                stopProgress();
            }
        });
    }
}
