/*
 * Shows the delivery details of one order passed in the intent extra "fhorder": a header with
 * order-level fields, followed by one list row per order item through OrderUnpayShipDetailAdapter.
 * onCreate sets the layout and binds the views, then initUI reads the extra, fills a header
 * ViewHolder and attaches that header before the adapter. Several header fields use htmlformat to
 * append a highlighted suffix in parentheses.
 */
package net.velrotia.xmall.ui.order;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.FhOrderListBean;

/**
 * 功能：待支付/已逾期配送详情页
 */
public class OrderUnpayShipDetailActivity extends BaseActivity {

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.lv_list)
    ListView lvList;

    /**
     * Two-argument HTML pattern: the first value, then the second inside parentheses in a
     * different font colour. For example, format(htmlformat, "D", "S") rendered by Html.fromHtml
     * shows D(S) with S highlighted.
     */
    private String htmlformat = "<font color='#333333'>%1$s(</font><font color='#EA2929'>%2$s</font><font color='#333333'>)</font>";
    /**
     * Always two decimals: 5 becomes 5.00 and 0.5 becomes 0.50.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_unpay_ship_detail);
        initBackBtn();
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        FhOrderListBean fhorder = (FhOrderListBean) getIntent().getSerializableExtra("fhorder");
        // Without the extra, no header or adapter is attached and the list stays empty.
        if (fhorder!=null){
            // The ViewHolder binds its fields inside this header view rather than in the activity
            // content.
            View headerView = getLayoutInflater().inflate(R.layout.layout_order_unpay_ship_detail_head, null);
            ViewHolder viewHolder = new ViewHolder(headerView);
            viewHolder.tvShipSn.setText(fhorder.getSn());
            viewHolder.tvShipPkgNum.setText(String.valueOf(fhorder.getPkgNum()));//包裹数
            // The part count is the size of the same item list the adapter later shows, so the
            // count and the rows agree.
            viewHolder.tvShipPartNum.setText(String.valueOf(fhorder.getOrderItemInfoList().size()));//配件数目
            viewHolder.tvShipPartPrice.setText(df.format(fhorder.getCollectAmount()));//待支付金额
            viewHolder.tvLogicNum.setText(fhorder.getLogisticsNo());//配送单号

            //逾期未支付时，到期日后面显示红字‘已逾期’
            if (fhorder.isIsOverDueUnPay()){
                viewHolder.tvShipDate.setText(Html.fromHtml(String.format(htmlformat,fhorder.getOverDueDate(),"已逾期")));//逾期时间
            }else{
                viewHolder.tvShipDate.setText(fhorder.getOverDueDate());//逾期时间
            }

            //当状态是UnCollectMoney时，修改显示
            if (TextUtils.equals("UnCollectMoney",fhorder.getStatusX())){
                // Only an exact, case-sensitive match on UnCollectMoney gets the fixed two-part
                // label; a null or any other status falls through to the status name.
                viewHolder.tvShipStatus.setText(Html.fromHtml(String.format(htmlformat,"已配送","待支付")));
            }else{
                viewHolder.tvShipStatus.setText(fhorder.getStatusName());//配送状态
            }

            //统配物流时，配送公司后面标注‘统配’
            if (fhorder.isIsXiuXiuLogistics()){
                viewHolder.tvShipLogic.setText(Html.fromHtml(String.format(htmlformat,fhorder.getLogisticsFirmName(),"统配")));
            }else{
                viewHolder.tvShipLogic.setText(fhorder.getLogisticsFirmName());//配送公司
            }

            // The header is added before setAdapter, which ListView requires on older platform
            // releases. It takes list position 0, so item rows start at position 1.
            lvList.addHeaderView(headerView);
            OrderUnpayShipDetailAdapter mAdapter = new OrderUnpayShipDetailAdapter(OrderUnpayShipDetailActivity.this,fhorder.getOrderItemInfoList());
            lvList.setAdapter(mAdapter);
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_ship_sn)
        TextView tvShipSn;
        @Bind(R.id.tv_ship_date)
        TextView tvShipDate;
        @Bind(R.id.rl_sn_layout)
        RelativeLayout rlSnLayout;
        @Bind(R.id.tv_ship_status)
        TextView tvShipStatus;
        @Bind(R.id.tv_ship_logic)
        TextView tvShipLogic;
        @Bind(R.id.rl_ship_status)
        RelativeLayout rlShipStatus;
        @Bind(R.id.tv_logic_num)
        TextView tvLogicNum;
        @Bind(R.id.tv_ship_pkg_num)
        TextView tvShipPkgNum;
        @Bind(R.id.tv_ship_part_num)
        TextView tvShipPartNum;
        @Bind(R.id.tv_ship_part_price)
        TextView tvShipPartPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
