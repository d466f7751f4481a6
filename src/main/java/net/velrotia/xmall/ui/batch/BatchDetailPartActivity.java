/*
 * Shows the parts list of a batch purchase order taken from the launching intent, filling in the
 * totals, the note and the prices, and showing or hiding the edit button by the order's status.
 * onCreate registers with the Otto bus before it builds the views, and onDestroy unregisters. Any
 * BatchDetailUpdateEvent on the bus closes the page. Tapping edit does one of three things: it
 * shows a stock-out message when the total quantity is zero, it asks for confirmation when the
 * order is quoted, or it opens BatchDetailUpdateActivity directly.
 */
package net.velrotia.xmall.ui.batch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.BatchDetailPartAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.BatchDetailUpdateEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.MessageDialog;
import net.velrotia.xmall.vo.BatchDdetailVO;

/**
 * 批采单详情-配件单
 */
public class BatchDetailPartActivity extends BaseActivity {


	private TextView batchNumText; //合计数量
	private TextView xmallPriceText;  //小美商城报价
	private TextView batchPriceText; //批采单报价

	private ListView batchPartListView;
	private LinearLayout batchNoteShowLayout;
	private LinearLayout batchNoteLayout; //备注区域，有说明文字时显示
	private TextView batchNoteText; //说明文字的textview
	private TextView batchEditText; //编辑
    private TextView minQuantityText;

	private BatchDetailPartAdapter batchDetailPartAdapter;

	private List<BatchDdetailVO.BatchItem> batchItemList; //配件单的list
	private BatchDdetailVO batchDetailData; //订单详情

	/**
	 * Read from a string resource in initUI; getPrice and the product total both pass it to
	 * String.format, so it must be loaded before any price text is set.
	 */
	private String priceFormat; //价格格式
	DecimalFormat df   = new   DecimalFormat("#0.00");


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batch_detail_part);
		// Without this registration onBatchDetailUpdate is never called; it is paired with the
		// unregister call in onDestroy.
		BusProvider.getBus().register(this);

		initBackBtn();
		initUI();
	}

	private void initUI() {
		priceFormat = this.getResources().getString(R.string.price);

		// The rest of initUI dereferences this extra through getData() with no check, so the
		// caller must put a BatchDdetailVO under "batchDetailData".
		batchDetailData = (BatchDdetailVO) getIntent().getSerializableExtra("batchDetailData");

		batchPartListView = (ListView) findViewById(R.id.batchPartListView);
		batchNoteShowLayout = (LinearLayout) findViewById(R.id.batchNoteShowLayout);
		batchNoteLayout = (LinearLayout) findViewById(R.id.batchNoteLayout);

		batchNoteText = (TextView) findViewById(R.id.batchNoteText); //备注
		batchNumText = (TextView) findViewById(R.id.batchNumText); //合计数量
		xmallPriceText = (TextView) findViewById(R.id.xmallPriceText); //小美商城报价
		batchPriceText = (TextView) findViewById(R.id.batchPriceText); //批采单报价
		minQuantityText = (TextView) findViewById(R.id.minQuantityText);


		BatchDdetailVO.BatchDdetail data = batchDetailData.getData();

		// 适配器
		batchDetailPartAdapter = new BatchDetailPartAdapter(this, data.getItems());

		batchPartListView.setAdapter(batchDetailPartAdapter);

        // TextUtils.isEmpty treats null and "" the same way, so the note area is hidden in both
        // cases.
        if (!TextUtils.isEmpty(data.getDescription())) {
            batchNoteLayout.setVisibility(View.VISIBLE);
            batchNoteText.setText(data.getDescription()); //说明文字，备注内容
        } else {
            batchNoteLayout.setVisibility(View.GONE);
        }
		batchNumText.setText(String.valueOf(data.getTotalQuantity()));
		xmallPriceText.setText(String.format(priceFormat, data.getProductTotalPrice()));

		// Both branches show getPrice of the item total, so a null total shows the placeholder
		// text whatever the status is.
		if (TextUtils.equals(data.getStatusCode(), "submitted")) {
			//已提交
			batchPriceText.setText(getPrice(data.getItemTotalPrice()));

		} else {
			batchPriceText.setText(getPrice(data.getItemTotalPrice())); //批采单报价
		}

		batchEditText = (TextView) findViewById(R.id.batchEditText); //编辑按钮
		// This has to run after batchEditText is looked up on the line above, because it sets that
		// view's visibility.
		editButtonByStatus(data.getStatusCode());
        // The minimum quantity is joined into a label wrapped in full-width parentheses; a null
        // value would print as "null".
        minQuantityText.setText("（最低合计采购量"+data.getMinQuantity()+"）");

		batchEditText.setOnClickListener(new BatchDetailPartOnClickListener());
	}


	//编辑按钮根据状态判断
	private void editButtonByStatus(String status) {
		//未提交 已提交 已报价 已成交 已付款 已取消
		if (TextUtils.equals(status, "unsubmitted")) {
			// Edit stays visible for unsubmitted, submitted and quoted orders and is hidden for
			// confirmed, paid and canceled ones. Any other status, including null, leaves the
			// visibility set by the layout.
			batchEditText.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals(status, "submitted")) {
			batchEditText.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals(status, "quoted")) {
			batchEditText.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals(status, "confirmed")) {
			batchEditText.setVisibility(View.GONE);
		} else if (TextUtils.equals(status, "paid")) {  batchEditText.setVisibility(View.GONE);
		} else if (TextUtils.equals(status, "canceled")) {
			batchEditText.setVisibility(View.GONE);
		}
	}

	private String getPrice(String strPrice) {
		// A null item total means there is no quote yet, so the text "visible after quoting" is
		// shown. Otherwise the string is passed as the format argument for priceFormat.
		return strPrice == null ? "报价后可见" : String.format(priceFormat,strPrice);
	}

	class BatchDetailPartOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			//通过view ID 监听
			switch (v.getId()) {
				case R.id.batchEditText: //编辑按钮
				// A zero total quantity blocks editing: the dialog has only a confirm button, and
				// that button just dismisses it.
				if (batchDetailData.getData().getTotalQuantity() == 0) {
					//提示 商品缺货，无法编辑
					MessageDialog.Builder builder = new MessageDialog.Builder(BatchDetailPartActivity.this);
					builder.setMessage("当前批采单下商品市场上缺货，无法编辑！建议您选择其他可替代商品进行批采。");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();

				} else {
					// Editing a quoted order triggers a new quote, so the user must confirm first.
					// Confirming launches the same intent as the else branch.
					if (TextUtils.equals(batchDetailData.getData().getStatusCode(),"quoted")) {
						//提示 当前批采单状态为已报价,编辑批采单系统将会重新进行报价，继续编辑？
						ConfirmDialog.Builder builder = new ConfirmDialog.Builder(BatchDetailPartActivity.this);
						builder.setMessage("编辑批采单系统将会重新进行报价，继续编辑？");
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(BatchDetailPartActivity.this, BatchDetailUpdateActivity.class);
								// The id and the status are both sent as strings; String.valueOf
								// turns a null status into "null".
								intent.putExtra("batchOrderId", String.valueOf(batchDetailData.getData().getId()));
								intent.putExtra("batchStatus", String.valueOf(batchDetailData.getData().getStatusCode()));
								startActivity(intent);
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					} else {
						Intent intent = new Intent(BatchDetailPartActivity.this, BatchDetailUpdateActivity.class);
						intent.putExtra("batchOrderId", String.valueOf(batchDetailData.getData().getId()));
						intent.putExtra("batchStatus", String.valueOf(batchDetailData.getData().getStatusCode()));
						startActivity(intent);
					}
				}
					break;
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops bus events from reaching this activity after it has been destroyed.
		BusProvider.getBus().unregister(this);
	}

	@Subscribe
	public void onBatchDetailUpdate(BatchDetailUpdateEvent event) {
		// Any BatchDetailUpdateEvent closes this page, whatever the event contains.
		this.finish(); //批采系统的订单详情页面信息发生改变，该订单详情页面关闭此页
	}

}
