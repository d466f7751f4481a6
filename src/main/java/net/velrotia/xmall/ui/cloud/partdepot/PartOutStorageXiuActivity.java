/*
 * Runs the barcode scanner inherited from CaptureActivity beside a stock-out form for one
 * serial-controlled part. handleDecode drops empty and repeated codes and passes the rest to
 * checkBH, which asks the server. A code is added to bhs only when the server knows it and it
 * matches this part's id; the list and count then refresh. Scanning resumes when each lookup
 * finishes. outStorage needs at least one code, a customer name and a phone, then posts the codes
 * as a retail stock-out; on success it posts a StockOutEvent and closes. Both requests share TAG,
 * so onDestroy cancels either.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.activity.CaptureActivity;
import com.google.zxing.client.view.ViewfinderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.StockOutEvent;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PartBhVO;
import net.velrotia.xmall.vo.PartDepotVO;

/**
 * Stock-out of one serial-controlled part (the "partDetail" extra): each piece is scanned by its
 * serial code, which must belong to this part and not be scanned twice; the customer is typed in;
 * submitting stocks out the scanned pieces.
 */
public class PartOutStorageXiuActivity extends CaptureActivity {
    /**
     * The flag of both requests, so one cancelRequest in onDestroy covers whichever one is
     * running.
     */
    private static final String TAG = PartOutStorageXiuActivity.class.getSimpleName();

    private PartDepotVO.PartDepot partDepotDetail;
    /**
     * Serial codes accepted so far, in scan order. The adapter shows this same list, so every
     * change needs notifyDataSetChanged. Its size is the stock-out amount.
     */
    private final List<String> bhs = new ArrayList<>();
    private ArrayAdapter<String> bhAdapter;
    private TextView partNumText;
    private EditText customerNameEdit;
    private EditText customerPhoneEdit;
    private EditText retailPriceEdit;
    private ProgressDialog dialog;
    /**
     * Read from preferences, 0 when absent; it is sent with both the lookup and the stock-out.
     */
    private int serviceShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_out_storage_xiu);
        partDepotDetail = (PartDepotVO.PartDepot) getIntent().getSerializableExtra("partDetail");
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.productNameText)).setText(partDepotDetail.getName());
        ((TextView) findViewById(R.id.xxSnText)).setText("配件编号：" + (partDepotDetail.getXxCode() == null ? "无" : partDepotDetail.getXxCode()));
        ((TextView) findViewById(R.id.partStoreNumText)).setText(String.valueOf(partDepotDetail.getAmount() == null ? 0 : partDepotDetail.getAmount()));
        partNumText = (TextView) findViewById(R.id.partNumText);
        customerNameEdit = (EditText) findViewById(R.id.customerNameEdit);
        customerPhoneEdit = (EditText) findViewById(R.id.customerPhoneEdit);
        retailPriceEdit = (EditText) findViewById(R.id.retailPriceEdit);
        // Prefilled with the part's client price, or "0" when that is null; the user may edit it
        // before submitting.
        retailPriceEdit.setText(String.valueOf(partDepotDetail.getClientPrice() == null ? "0" : partDepotDetail.getClientPrice()));
        bhAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bhs);
        ((ListView) findViewById(R.id.bhListView)).setAdapter(bhAdapter);
        findViewById(R.id.submitText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outStorage();
            }
        });
        // Shows 0 before any scan.
        updateNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the scanner is set up with this layout's views each time the
        // screen comes back.
        handleCamera();
    }

    @Override
    public void handleCamera() {
        // init is called first, so the base class has this layout's surface and viewfinder before
        // super.handleCamera runs.
        init(this, (SurfaceView) findViewById(R.id.svCameraScan), (ViewfinderView) findViewById(R.id.vfvCameraScan));
        super.handleCamera();
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // The base class handles the result first; the serial code is then read from the result's
        // text.
        super.handleDecode(result, barcode);
        String bh = result.getText();
        // A repeated code gets a toast and an empty one does not. Both resume scanning at once
        // without asking the server; for example, scanning the same label twice shows "already
        // scanned" the second time.
        if (TextUtils.isEmpty(bh) || bhs.contains(bh)) {
            if (!TextUtils.isEmpty(bh)) {
                Toast.makeText(this, "该配件已扫描", Toast.LENGTH_SHORT).show();
            }
            continueScan();
            return;
        }
        // continueScan is not called here; checkBH calls it in onFinish once the lookup ends.
        checkBH(bh);
    }

    /** Looks the code up; only a piece of this part, still in stock, is added. */
    private void checkBH(final String bh) {
        // Uri.encode percent-encodes the code, so a code containing "&" or a space stays a single
        // query parameter; method 1 with no params sends only this url.
        String url = "https://www.autoparts.example/api/member/material/scanBH.jhtml?bh=" + Uri.encode(bh) + "&serviceShopId=" + serviceShopId;
        new RestRequest.Builder<PartBhVO>().url(url).method(1).clazz(PartBhVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<PartBhVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PartBhVO response) {
                // A refusal or missing data shows the server's message, or a fixed not-found text
                // when that message is empty.
                if (!response.isSuccess() || response.getData() == null) {
                    Toast.makeText(PartOutStorageXiuActivity.this, TextUtils.isEmpty(response.getMsg()) ? "该商品不存在或已出库" : response.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (response.getData().getId() == null || !response.getData().getId().equals(partDepotDetail.getId())) {
                    // The ids are compared with equals, so a piece of another part, or one with no
                    // id, is refused.
                    Toast.makeText(PartOutStorageXiuActivity.this, "该编码不属于当前配件", Toast.LENGTH_SHORT).show();
                } else {
                    // Codes are added only here, after the server has matched them; from the next
                    // scan on, the duplicate check in handleDecode sees the new code.
                    bhs.add(bh);
                    bhAdapter.notifyDataSetChanged();
                    updateNum();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(PartOutStorageXiuActivity.this, R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... responses) {
                // Placed in onFinish rather than in onSuccess or onFailure, so the dialog closes
                // and scanning resumes after either outcome.
                dialog.dismiss();
                continueScan();
            }
        });
    }

    private void updateNum() {
        // The count shown is the number of accepted codes.
        partNumText.setText(String.valueOf(bhs.size()));
    }

    private void outStorage() {
        // Checked before the customer fields, so when nothing has been scanned the scan prompt
        // shows first.
        if (bhs.isEmpty()) {
            Toast.makeText(this, "请扫描要出库的配件", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = customerNameEdit.getText().toString().trim();
        String phone = customerPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "客户信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The operator's user id and real name come from preferences; a missing real name is sent
        // as "".
        PreferenceUtil preferences = PreferenceUtil.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("memberUserId", String.valueOf(preferences.getUserId()));
        params.put("memberUserName", preferences.get().getString("realName", ""));
        params.put("serviceShopId", String.valueOf(serviceShopId));
        params.put("type", "retail");
        params.put("customerName", name);
        params.put("customerPhone", phone);
        params.put("materialId", partDepotDetail.getId());
        // amount always equals the number of codes; three scanned pieces send amount 3 along with
        // those three codes.
        params.put("amount", bhs.size());
        // A copy, so the parameters hold the codes as they were at submit time even if bhs changes
        // afterwards.
        params.put("bhs", new ArrayList<String>(bhs));
        params.put("snControl", "true");
        String price = retailPriceEdit.getText().toString().trim();
        // An emptied price field is sent as "0".
        params.put("retailPrice", TextUtils.isEmpty(price) ? "0" : price);
        new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/member/material/stockout.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(params)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        // The server's message is shown on success and on refusal alike; only
                        // success posts StockOutEvent on the bus and closes the screen.
                        Toast.makeText(PartOutStorageXiuActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        if (response.isSuccess()) {
                            BusProvider.getBus().post(new StockOutEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartOutStorageXiuActivity.this, R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels any lookup or stock-out still registered under TAG before the screen goes away.
        RestRequest.cancelRequest(TAG);
        super.onDestroy();
    }
}
