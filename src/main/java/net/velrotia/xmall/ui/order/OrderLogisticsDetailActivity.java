/*
 * Builds a screen listing each shipment of an order, read from the serialized "logistics" intent
 * extra, by inflating one card per shipment into a vertical container. Each card shows the carrier
 * name, the tracking number (long-press copies it to the clipboard), a summary of line count and
 * total quantity, and a product list that the header row expands and collapses. Cards are built
 * once in initUI, in list order, and the fields context and logisticsLayout must be set before
 * addView runs.
 */
package net.velrotia.xmall.ui.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.OrderLogisticsDetailAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.NoScrollListView;
import net.velrotia.xmall.vo.LogisticsVO;

public class OrderLogisticsDetailActivity extends BaseActivity {
    private LogisticsVO.OrderLogisticsInfo orderLogisticsInfo;
    private LinearLayout                   logisticsLayout;
    private Context                        context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistics_detail);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        // Stored so that the anonymous long-click listener can reach the clipboard service and
        // show a toast.
        context = this;
        orderLogisticsInfo = (LogisticsVO.OrderLogisticsInfo) getIntent().getSerializableExtra("logistics");
        logisticsLayout = (LinearLayout) findViewById(R.id.logisticsLayout);
        if (orderLogisticsInfo.getLogisticsList() != null && orderLogisticsInfo.getLogisticsList().size() > 1) {
            // Cards are appended to logisticsLayout in the same order as the shipment list.
            for (int i = 0; i < orderLogisticsInfo.getLogisticsList().size(); i++) {
                addView(orderLogisticsInfo.getLogisticsList().get(i));
            }
        }
    }

    /**
     * 添加物流view
     * 
     * @param logistics
     */
    private void addView(final LogisticsVO.Logistics logistics) {
        // Inflated with no parent, so the card is only shown once it is added to logisticsLayout
        // at the end of this method.
        View view = getLayoutInflater().inflate(R.layout.layout_logistics_item, null);
        TextView companyNameText = (TextView) view.findViewById(R.id.logisticsCompanyNameText);
        final TextView logisticsNumText = (TextView) view.findViewById(R.id.logisticsNumText);
        TextView productNumText = (TextView) view.findViewById(R.id.productNumText);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.logisticsReLayout);
        final ImageView nextImg = (ImageView) view.findViewById(R.id.nextImg);
        final NoScrollListView productItemsList = (NoScrollListView) view.findViewById(R.id.productItemsList);
        companyNameText.setText(logistics.getLogisticsName());
        logisticsNumText.setText(logistics.getLogisticsSn());
        logisticsNumText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                // The text is trimmed before copying, so surrounding whitespace in the tracking
                // number is not placed on the clipboard.
                clip.setText(logisticsNumText.getText().toString().trim()); // 复制
                Toast.makeText(context, "物流单号已复制", Toast.LENGTH_SHORT).show();
                // 返回 false，不消费长按事件
                return false;
            }
        });
        // The first count is the number of order lines and the second is the summed quantity; for
        // lines with quantities 2 and 3 the text reads "商品2  数量5".
        String productNum = "商品" + logistics.getOrderItemList().size();
        int totalNum = 0;
        for (int i = 0; i < logistics.getOrderItemList().size(); i++) {
            totalNum += logistics.getOrderItemList().get(i).getProductNum();
        }
        productNumText.setText(productNum + "  数量" + totalNum);

        productItemsList.setAdapter(new OrderLogisticsDetailAdapter(this, logistics.getOrderItemList()));
        // Tapping the header toggles the product list between VISIBLE and GONE and swaps the arrow
        // to match, so an expanded list shows the top arrow.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productItemsList.getVisibility() == View.GONE) {
                    productItemsList.setVisibility(View.VISIBLE);
                    nextImg.setImageResource(R.drawable.bg_arrow_top);
                } else {
                    productItemsList.setVisibility(View.GONE);
                    nextImg.setImageResource(R.drawable.bg_arrow_bottom);
                }
            }
        });

        logisticsLayout.addView(view);
    }
}
