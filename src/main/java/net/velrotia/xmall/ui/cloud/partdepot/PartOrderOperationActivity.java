/*
 * This screen shows an order's parts as two lists, one of items still to be picked and one of
 * items already picked, each loaded from the server when the screen is created. The user selects
 * rows or toggles all of them through a header row. On the outgoing tab, a scanned or typed code
 * is looked up and added to the matching pending item. Submitting sends either a stock-out or a
 * return request. The class extends a barcode capture activity: the camera starts in onResume, a
 * decoded text goes through handleDecode, getBHDetailData and updateBH, and scanning resumes three
 * seconds after each lookup. The two item lists, the isGetPart tab flag and one shared
 * ProgressDialog form the state that all of these paths read and change.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.activity.CaptureActivity;
import com.google.zxing.client.view.ViewfinderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PartOrderOperationAdapter;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PartBhStorageVO;
import net.velrotia.xmall.vo.PartOrderOperationVO;

public class PartOrderOperationActivity extends CaptureActivity implements SurfaceHolder.Callback {
    private static final String TAG = PartOrderOperationActivity.class.getSimpleName();

    @Bind(R.id.svCameraScan)
    SurfaceView svCameraScan;
    @Bind(R.id.vfvCameraScan)
    ViewfinderView vfvCameraScan;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.outBtnText)
    TextView outBtnText;
    @Bind(R.id.inBtnText)
    TextView inBtnText;
    @Bind(R.id.outLine)
    View outLine;
    @Bind(R.id.inLine)
    View inLine;
    @Bind(R.id.outStorageLayout)
    RelativeLayout outStorageLayout;
    @Bind(R.id.outBottomLayout)
    LinearLayout outBottomLayout;
    @Bind(R.id.outPartTotalNumText)
    TextView outPartTotalNumText;
    @Bind(R.id.outPartWillNumText)
    TextView outPartWillNumText;
    @Bind(R.id.submitOutText)
    TextView submitOutText;
    @Bind(R.id.partOutList)
    ListView partOutList;
    @Bind(R.id.inStorageLayout)
    RelativeLayout inStorageLayout;
    @Bind(R.id.inBottomLayout)
    LinearLayout inBottomLayout;
    @Bind(R.id.inPartTotalNumText)
    TextView inPartTotalNumText;
    @Bind(R.id.inPartWillNumText)
    TextView inPartWillNumText;
    @Bind(R.id.submitInText)
    TextView submitInText;
    @Bind(R.id.partInList)
    ListView partInList;
    @Bind(R.id.scanLayout)
    RelativeLayout scanLayout;
    @Bind(R.id.imgEidtInputImg)
    ImageView imgEidtInputImg;
    @Bind(R.id.inputLayout)
    RelativeLayout inputLayout;
    @Bind(R.id.imgScanImg)
    ImageView imgScanImg;
    @Bind(R.id.searchBtn)
    Button searchBtn;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.scanBHLayout)
    LinearLayout scanBHLayout;

    /**
     * True while the outgoing tab is shown. The tab clicks in onClick flip it, and updateBH only
     * attaches scanned codes to items while it is true.
     */
    private boolean isGetPart = true;

    /**
     * One progress dialog is shared by every request. The load callbacks check isShowing, so
     * loadOutData and loadInData fired together show it once, and whichever request finishes first
     * dismisses it.
     */
    private ProgressDialog dialog;

    /**
     * A header row prepended to partOutList that holds the select-all checkbox and label for the
     * outgoing list.
     */
    private View headOutView;
    private CheckBox selectCheckOutBox;
    private QuestionCreateLayout checkOutLayout;
    private TextView headShowOutText;

    /**
     * A second inflation of the same header layout, so the incoming list gets its own checkbox and
     * label rather than sharing the outgoing ones.
     */
    private View headInView;
    private CheckBox selectCheckInBox;
    private QuestionCreateLayout checkInLayout;
    private TextView headShowInText;

    /**
     * The list the outgoing adapter reads from. Refreshes only clear and refill this same list
     * object, so the adapter keeps a valid reference.
     */
    private List<PartOrderOperationVO.PartOrderOperation> partOrderOperationOuts;
    private PartOrderOperationAdapter partOrderOperationOutAdapter;

    /**
     * The backing list of the incoming adapter, refilled in place the same way as the outgoing
     * one.
     */
    private List<PartOrderOperationVO.PartOrderOperation> partOrderOperationIns;
    private PartOrderOperationAdapter partOrderOperationInAdapter;

    /**
     * Read from the launching intent in initUI and placed in the load URLs and in the stock-out
     * parameters.
     */
    private String orderId;
    private Long userId;
    private String userName;
    /**
     * Read from preferences with a default of 0 when nothing is stored, then sent as a string in
     * every write request and in the code lookup URL.
     */
    private int serviceShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the fields up in that
        // layout. initUI must come before the loads, because their callbacks use the dialog, the
        // lists and the adapters it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_order_operation);
        ButterKnife.bind(this);
        initUI();
        loadOutData();
        loadInData();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // Identity values are read once here and reused unchanged by every request made from this
        // screen.
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        userId = PreferenceUtil.getInstance(this).getUserId();
        userName = PreferenceUtil.getInstance(this).get().getString("realName", "");
        orderId = getIntent().getStringExtra("orderId");
        partOrderOperationOuts = new ArrayList<>();
        partOrderOperationIns = new ArrayList<>();
        // Inflated with no parent so the header can be attached to the list through addHeaderView.
        headOutView = getLayoutInflater().inflate(R.layout.layout_part_order_operation_head, null);
        checkOutLayout = (QuestionCreateLayout) headOutView.findViewById(R.id.checkLayout);
        checkOutLayout.setOnClickListener(new partOutOrderOperationOnClickListener());
        selectCheckOutBox = (CheckBox) headOutView.findViewById(R.id.selectCheckBox);
        headShowOutText = (TextView) headOutView.findViewById(R.id.headShowText);
        headInView = getLayoutInflater().inflate(R.layout.layout_part_order_operation_head, null);
        checkInLayout = (QuestionCreateLayout) headInView.findViewById(R.id.checkLayout);
        checkInLayout.setOnClickListener(new partInOrderOperationOnClickListener());
        selectCheckInBox = (CheckBox) headInView.findViewById(R.id.selectCheckBox);
        headShowInText = (TextView) headInView.findViewById(R.id.headShowText);
        // Label texts for the two header rows, the outgoing one first and the incoming one second.
        headShowOutText.setText("待领料清单");
        headShowInText.setText("已领料清单");
        // The headers are added before setAdapter, because older Android versions reject
        // addHeaderView on a ListView that already has an adapter.
        partOutList.addHeaderView(headOutView);
        partInList.addHeaderView(headInView);
        // Both lists use the same adapter class. Each adapter is given its own backing list, row
        // click listener and final boolean flag.
        partOrderOperationOutAdapter = new PartOrderOperationAdapter(this, partOrderOperationOuts, partOrderOperationOutClickListener, true);
        partOrderOperationInAdapter = new PartOrderOperationAdapter(this, partOrderOperationIns, partOrderOperationInClickListener, false);
        partOutList.setAdapter(partOrderOperationOutAdapter);
        partInList.setAdapter(partOrderOperationInAdapter);
    }

    /**
     * Handles taps on the outgoing header row. It flips the select-all checkbox, copies the new
     * state to every item, redraws the list, and then calls editOutPartNum to recount. That
     * recount may set the checkbox again, for example to checked when the list is empty.
     */
    class partOutOrderOperationOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkLayout:
                    selectCheckOutBox.setChecked(!selectCheckOutBox.isChecked());
                    for (int i = 0; i < partOrderOperationOuts.size(); i++) {
                        partOrderOperationOuts.get(i).setSelect(selectCheckOutBox.isChecked());
                    }
                    partOrderOperationOutAdapter.notifyDataSetChanged();
                    editOutPartNum();
                    break;
            }
        }
    }

    /**
     * The same toggle-all behaviour for the incoming list, followed by a recount through
     * editInPartNum.
     */
    class partInOrderOperationOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkLayout:
                    selectCheckInBox.setChecked(!selectCheckInBox.isChecked());
                    for (int i = 0; i < partOrderOperationIns.size(); i++) {
                        partOrderOperationIns.get(i).setSelect(selectCheckInBox.isChecked());
                    }
                    partOrderOperationInAdapter.notifyDataSetChanged();
                    editInPartNum();
                    break;
            }
        }
    }

    @OnClick({R.id.backBtn, R.id.outBtnText, R.id.inBtnText, R.id.submitOutText, R.id.submitInText, R.id.imgEidtInputImg, R.id.imgScanImg, R.id.searchBtn})
    public void onClick(View view) {
        // A single handler covers all eight bound click targets, and the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.outBtnText:
                // A tab click only acts when it changes the tab. For example, tapping the outgoing
                // tab while isGetPart is already true does nothing. Otherwise the click swaps the
                // visible list, the scan area, the tab colours and the underline, and then updates
                // isGetPart.
                if (!isGetPart) {
                    outStorageLayout.setVisibility(View.VISIBLE);
                    inStorageLayout.setVisibility(View.GONE);
                    // The scan and search area is shown only with the outgoing tab, which matches
                    // updateBH, where codes are used only when isGetPart is true.
                    scanBHLayout.setVisibility(View.VISIBLE);
                    outBtnText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    inBtnText.setTextColor(getResources().getColor(R.color.cor11));
                    outLine.setVisibility(View.VISIBLE);
                    inLine.setVisibility(View.GONE);
                    isGetPart = true;
                }
                break;
            case R.id.inBtnText:
                if (isGetPart) {
                    outStorageLayout.setVisibility(View.GONE);
                    inStorageLayout.setVisibility(View.VISIBLE);
                    scanBHLayout.setVisibility(View.GONE);
                    outBtnText.setTextColor(getResources().getColor(R.color.cor11));
                    inBtnText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    outLine.setVisibility(View.GONE);
                    inLine.setVisibility(View.VISIBLE);
                    isGetPart = false;
                }
                break;
            case R.id.submitOutText:
                outStorageData();
                break;
            case R.id.submitInText:
                inStorageData();
                break;
            // These two icons swap between the camera scan pane and the typed input pane. Only the
            // visibility changes, so the camera set up in handleCamera is not stopped here.
            case R.id.imgEidtInputImg:
                scanLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imgScanImg:
                inputLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.searchBtn:
                // Blank input is ignored with no message. Any other text goes through the same
                // lookup that a decoded barcode uses.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    getBHDetailData(searchEdit.getText().toString());
                }
                break;
        }
    }

    //待出库
    private void loadOutData() {
        // isPicking=false selects items not yet picked. orderId is concatenated into the query
        // without URL encoding.
        String url = "https://www.partshop.example/api/member/material/findServiceOrderItemList.jhtml?isPicking=false&serviceOrderId=" + orderId;

        new RestRequest.Builder<PartOrderOperationVO>()
                .url(url)
                .method(1)
                .clazz(PartOrderOperationVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<PartOrderOperationVO>() {
                    @Override
                    public void onStart() {
                        if (!dialog.isShowing()) dialog.show();
                    }

                    @Override
                    public void onSuccess(PartOrderOperationVO response) {
                        // A response that reached the server but reports failure only shows the
                        // server message, and the current outgoing list is left as it was.
                        if (response.isSuccess()) {
                            updataOutData(response.getData());
                        } else {
                            Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartOrderOperationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... values) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }

    private void updataOutData(List<PartOrderOperationVO.PartOrderOperation> orderOperations) {
        // Clearing and refilling the same list keeps the adapter pointing at it. A null data field
        // leaves the list empty, which hides the ListView.
        partOrderOperationOuts.clear();
        if (orderOperations != null) {
            partOrderOperationOuts.addAll(orderOperations);
        }
        partOrderOperationOutAdapter.notifyDataSetChanged();
        if (partOrderOperationOuts.size() == 0) {
            partOutList.setVisibility(View.GONE);
        } else {
            partOutList.setVisibility(View.VISIBLE);
        }
        // Sums the quantity of every outgoing row for the total label. For example, rows with
        // quantities 3 and 2 show 2 items and 5 pieces. The label for the current selection is
        // reset to zero items and zero pieces.
        int innum = 0;
        for (int i = 0; i < partOrderOperationOuts.size(); i++) {
            innum += partOrderOperationOuts.get(i).getQuantity().intValue();
        }
        outPartTotalNumText.setText("共待出库："+partOrderOperationOuts.size() + "项  " + innum + "件");
        outPartWillNumText.setText("本次出库：0项  0件");
    }

    private void loadInData() {
        // isPicking=true selects the items already picked, which fill the incoming list.
        String url = "https://www.partshop.example/api/member/material/findServiceOrderItemList.jhtml?isPicking=true&serviceOrderId=" + orderId;
        new RestRequest.Builder<PartOrderOperationVO>()
                .url(url)
                .method(1)
                .clazz(PartOrderOperationVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<PartOrderOperationVO>() {
                    @Override
                    public void onStart() {
                        if (!dialog.isShowing()) dialog.show();
                    }

                    @Override
                    public void onSuccess(PartOrderOperationVO response) {
                        if (response.isSuccess()) {
                            updataInData(response.getData());
                        } else {
                            Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartOrderOperationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... values) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }

    private void updataInData(List<PartOrderOperationVO.PartOrderOperation> orderOperations) {
        partOrderOperationIns.clear();
        if (orderOperations != null) {
            partOrderOperationIns.addAll(orderOperations);
        }
        if (partOrderOperationIns.size() == 0) {
            partInList.setVisibility(View.GONE);
        } else {
            partInList.setVisibility(View.VISIBLE);
        }
        partOrderOperationInAdapter.notifyDataSetChanged();
        // Unlike the outgoing total, this one sums pickingAmount, the quantity already picked,
        // because only that much can come back.
        int innum = 0;
        for (int i = 0; i < partOrderOperationIns.size(); i++) {
            innum += partOrderOperationIns.get(i).getPickingAmount().intValue();
        }
        inPartTotalNumText.setText("可  退  料："+partOrderOperationIns.size() + "项  " + innum + "件");
        inPartWillNumText.setText("本次退料：0项  0件");
    }

    /**
     * Recounts the outgoing selection. A serial-controlled row contributes the number of scanned
     * codes, and any other row contributes its full quantity. For example, a selected serial row
     * with 2 codes plus a selected plain row with quantity 4 gives 2 items and 6 pieces.
     */
    private void editOutPartNum() {
        int bjNum = 0;
        int atonce = 0;
        for (int i = 0; i < partOrderOperationOuts.size(); i++) {
            PartOrderOperationVO.PartOrderOperation orderOperation = partOrderOperationOuts.get(i);
            if (orderOperation.isSelect()) {
                atonce++;
                if (orderOperation.getSnControl()) {
                    bjNum += orderOperation.getBhs().size();
                } else {
                    bjNum += orderOperation.getQuantity().intValue();
                }
            }
        }
        // The header checkbox follows the rows: it is checked only when every row is selected. An
        // empty list gives 0 == 0, so the box shows as checked.
        if (atonce == partOrderOperationOuts.size()) {
            selectCheckOutBox.setChecked(true);
        } else {
            selectCheckOutBox.setChecked(false);
        }
        outPartWillNumText.setText("本次出库："+atonce + "项  " + bjNum + "件");
    }

    /**
     * Recounts the incoming selection by summing pickingAmount of the selected rows. The per-row
     * usedNum that the plus and minus buttons change is not read here.
     */
    private void editInPartNum() {
        int bjNum = 0;
        int atonce = 0;
        for (int i = 0; i < partOrderOperationIns.size(); i++) {
            PartOrderOperationVO.PartOrderOperation orderOperation = partOrderOperationIns.get(i);
            if (orderOperation.isSelect()) {
                atonce++;
                bjNum += orderOperation.getPickingAmount().intValue();
            }
        }
        if (atonce == partOrderOperationIns.size()) {
            selectCheckInBox.setChecked(true);
        } else {
            selectCheckInBox.setChecked(false);
        }
        inPartWillNumText.setText("本次退料："+atonce + "项  " + bjNum + "件");
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // The base class processes the result first. The decoded text is then treated as a part
        // code, exactly like manual search input.
        super.handleDecode(result, barcode);
        String resultString = result.getText();
        Logger.i(resultString);
        getBHDetailData(resultString);
    }

    @Override
    public void handleCamera() {
        // Hands the bound surface and viewfinder views to the base class through init, then lets
        // the base class continue its camera handling.
        init(this, svCameraScan, vfvCameraScan);
        super.handleCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the camera is set up
        // again each time the screen comes back.
        handleCamera();
    }


    /**
     * Sends a stock-in request for one material with a fixed purchase type. Price and amount are
     * passed as the raw strings the user entered, after the caller has checked that they parse. On
     * success, only the outgoing list is reloaded.
     */
    private void instorageData(String costPrice, String amount, String materialId) {
        Map map = new HashMap();
        map.put("memberUserId", String.valueOf(userId));
        map.put("memberUserName", userName);
        map.put("serviceShopId", String.valueOf(serviceShopId));
        map.put("materialId", materialId);
        map.put("type", "owner_purchase");
        map.put("amount", amount);
        map.put("purchasePrice", costPrice);
        new RestRequest.Builder<BaseVO>()
                .url("https://www.partshop.example/api/member/material/stockin.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(map)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        // Unlike the loads, this calls show without checking isShowing first.
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        if (response.isSuccess()) {
                            Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            loadOutData();
                        } else {
                            Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartOrderOperationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... values) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }


    //退料
    private void inStorageData() {
        // Builds a return request from the serviceOrderItemId of each selected picked row. The
        // whole list goes in as one parameter value.
        Map map = new HashMap();
        map.put("memberUserId", String.valueOf(userId));
        map.put("memberUserName", userName);
        map.put("serviceShopId", String.valueOf(serviceShopId));
        List<Object> serviceOrderItemIds = new ArrayList<>();
        for (int i = 0; i < partOrderOperationIns.size(); i++) {
            PartOrderOperationVO.PartOrderOperation orderOperation = partOrderOperationIns.get(i);
            if (orderOperation.isSelect()) {
                serviceOrderItemIds.add(orderOperation.getServiceOrderItemId());
            }
        }
        // With no row selected, only a message is shown and no request is sent.
        if (serviceOrderItemIds.size() == 0) {
            Toast.makeText(this, "请先选择退料项", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("serviceOrderItemIds", serviceOrderItemIds);
        new RestRequest.Builder<BaseVO>()
                .url("https://www.partshop.example/api/member/material/returnMaterial.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(map)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        if (response.isSuccess()) {
                            Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            // After a successful return the screen closes without calling
                            // setResult, unlike a full stock-out.
                            finish();
                        } else {
                            Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartOrderOperationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... values) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }

    /**
     * 出库操作
     */
    private void outStorageData() {
        // Builds the stock-out parameters as indexed keys of the form data[n].field, one group per
        // selected row.
        Map map = new HashMap();
        map.put("memberUserId", String.valueOf(userId));
        map.put("memberUserName", userName);
        map.put("serviceShopId", String.valueOf(serviceShopId));
        map.put("type", "picking");
        map.put("serviceOrderId", orderId);
        // current counts only the selected rows, so the indexes have no gaps. For example, if rows
        // 0 and 2 are selected, they are sent as data[0] and data[1].
        int current = 0;
        boolean isAll = false;
        int atonce = 0;
        for (int i = 0; i < partOrderOperationOuts.size(); i++) {
            PartOrderOperationVO.PartOrderOperation orderOperation = partOrderOperationOuts.get(i);
            if (orderOperation.isSelect()) {
                atonce++;
                // A serial-controlled row must carry exactly one scanned code per piece still to
                // be picked. For example, quantity 5 with 2 already picked needs exactly 3 codes.
                // Any other count, or no codes at all, shows the required number and abandons the
                // whole submission, so nothing is sent even for rows that were valid.
                if (orderOperation.getSnControl()) {
                    map.put("data[" + current + "].materialId", orderOperation.getMaterialId());
                    if (orderOperation.getBhs().size() == 0 || orderOperation.getBhs().size() != orderOperation.getQuantity().intValue() - orderOperation.getPickingAmount().intValue()) {
                        Toast.makeText(this, "配件 " + orderOperation.getName() + " 出库数量必须为" + (orderOperation.getQuantity().intValue() - orderOperation.getPickingAmount().intValue()) + "件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    map.put("data[" + current + "].bhs", orderOperation.getBhs());
                    map.put("data[" + current + "].amount", orderOperation.getBhs().size());
                    map.put("data[" + current + "].snControl", true);
                    map.put("data[" + current + "].retailPrice", orderOperation.getPrice());
                } else {
                    map.put("data[" + current + "].materialId", orderOperation.getMaterialId());
                    map.put("data[" + current + "].amount", orderOperation.getQuantity());
                    map.put("data[" + current + "].snControl", false);
                    map.put("data[" + current + "].retailPrice", orderOperation.getPrice());
                }
                current++;
                isAll = true;
            }
        }
        // isAll becomes true as soon as one row is selected, so this catches only the case where
        // no row is selected.
        if (!isAll) {
            Toast.makeText(this, "请先选择出库项", Toast.LENGTH_SHORT).show();
            return;
        }

        // True only when every outgoing row was selected.
        final boolean isAllOut = !(atonce != partOrderOperationOuts.size());

        new RestRequest.Builder<BaseVO>()
                .url("https://www.partshop.example/api/member/material/stockouts.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(map)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        if (response.isSuccess()) {
                            Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            // When everything was taken out, the screen returns RESULT_OK to its
                            // caller and closes. A partial stock-out instead reloads both lists,
                            // so the picked rows move from the outgoing list to the incoming list.
                            if (isAllOut) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                loadOutData();
                                loadInData();
                            }
                        } else {
                            Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartOrderOperationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... values) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }

    //获取配件信息
    private void getBHDetailData(final String bh) {
        // Looks up a scanned or typed code for this service shop. The code is concatenated into
        // the URL without encoding.
        String url = "https://www.partshop.example/api/member/material/stockScan.jhtml?bh=" + bh + "&serviceShopId=" + serviceShopId;

        new RestRequest.Builder<PartBhStorageVO>()
                .url(url)
                .method(1)
                .clazz(PartBhStorageVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<PartBhStorageVO>() {
                    @Override
                    public void onStart() {
                        if (!dialog.isShowing()) dialog.show();
                    }

                    @Override
                    public void onSuccess(PartBhStorageVO response) {
                        if (response.isSuccess()) {
                            // The code that was looked up is passed along, because updateBH stores
                            // the code itself rather than anything from the response.
                            updateBH(response.getData(), bh);
                        } else {
                            // When the server reports failure without a message, a fixed not-found
                            // text is shown instead.
                            if (TextUtils.isEmpty(response.getMsg())) {
                                Toast.makeText(PartOrderOperationActivity.this, "该商品不存在或已出库", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PartOrderOperationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartOrderOperationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... values) {
                        if (dialog.isShowing()) dialog.dismiss();
                        // After every lookup, whether it succeeded or failed, a background thread
                        // waits 3 seconds before calling continueScan, so the camera does not
                        // decode the same code again right away.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3 * 1000);
                                    continueScan();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                });
    }

    /**
     * The row listener for the outgoing list. Tapping the selection area toggles one row and
     * recounts. The stock-in button opens an input dialog for a quantity and a purchase price for
     * that row's material.
     */
    private PartOrderOperationAdapter.PartOrderOperationClickListener partOrderOperationOutClickListener = new PartOrderOperationAdapter.PartOrderOperationClickListener() {
        @Override
        public void myOnClick(final int position, View v) {
            switch (v.getId()) {
                case R.id.partUsedSelectByOrderLayout:
                    partOrderOperationOuts.get(position).setSelect(!partOrderOperationOuts.get(position).isSelect());
                    partOrderOperationOutAdapter.notifyDataSetChanged();
                    editOutPartNum();
                    break;
                case R.id.inStoreBtn:
                    final PartOrderOperationVO.PartOrderOperation partOrderOperation = partOrderOperationOutAdapter.getItem(position);
                    View viewNum = LayoutInflater.from(PartOrderOperationActivity.this).inflate(R.layout.layout_part_detail_storage, null);
                    final EditText storageInNumEditText = (EditText) viewNum.findViewById(R.id.storageInNumEditText);
                    final EditText storageInPriceEditText = (EditText) viewNum.findViewById(R.id.storageInPriceEditText);
                    final Dialog dialogNum = new AlertDialog.Builder(PartOrderOperationActivity.this).create();
                    dialogNum.show();
                    ((Button) viewNum.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When either field is empty, the tap does nothing and shows no
                            // message. Both values must parse as numbers before the dialog closes
                            // and the request is sent. A parse failure keeps the dialog open and
                            // shows a message.
                            if (!TextUtils.isEmpty(storageInNumEditText.getText().toString()) && !TextUtils.isEmpty(storageInPriceEditText.getText().toString())) {
                                try {
                                    // only validates the input; the original text is sent
                                    Double.parseDouble(storageInPriceEditText.getText().toString());
                                    Integer.parseInt(storageInNumEditText.getText().toString());
                                    dialogNum.dismiss();
                                    instorageData(storageInPriceEditText.getText().toString(), storageInNumEditText.getText().toString(), partOrderOperation.getMaterialId() + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(PartOrderOperationActivity.this, "请输入正确的进价", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    ((Button) viewNum.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNum.dismiss();
                        }
                    });
                    // The custom layout is set on the dialog's window after show(), so it takes
                    // the place of the default AlertDialog content.
                    dialogNum.getWindow().setContentView(viewNum);
                    // Clearing these window flags lets the EditText fields take focus and bring up
                    // the soft keyboard, and SOFT_INPUT_STATE_VISIBLE asks for the keyboard to
                    // open at once.
                    dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialogNum.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    Display d = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = dialogNum.getWindow().getAttributes();
                    // The dialog is 85% of the screen width. For example, a 1080-pixel-wide
                    // display gives a 918-pixel dialog.
                    p.width = (int) (d.getWidth() * 0.85);
                    dialogNum.getWindow().setAttributes(p);
                    break;
            }
        }
    };

    /**
     * The row listener for the incoming list: selection toggling plus plus and minus buttons that
     * step a row's usedNum.
     */
    private PartOrderOperationAdapter.PartOrderOperationClickListener partOrderOperationInClickListener = new PartOrderOperationAdapter.PartOrderOperationClickListener() {
        @Override
        public void myOnClick(final int position, View v) {
            switch (v.getId()) {
                case R.id.partUsedSelectByOrderLayout:
                    partOrderOperationIns.get(position).setSelect(!partOrderOperationIns.get(position).isSelect());
                    partOrderOperationInAdapter.notifyDataSetChanged();
                    editInPartNum();
                    break;
                case R.id.addLayout:
                    // usedNum can grow up to pickingAmount. For example, with pickingAmount 3, a
                    // tap at usedNum 3 shows a message instead of reaching 4.
                    if (partOrderOperationIns.get(position).getUsedNum() < partOrderOperationIns.get(position).getPickingAmount().intValue()) {
                        partOrderOperationIns.get(position).setUsedNum(partOrderOperationIns.get(position).getUsedNum() + 1);
                        partOrderOperationInAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(PartOrderOperationActivity.this, "不能再大了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.minusLayout:
                    // usedNum can shrink down to 1, and a tap at 1 shows a message instead.
                    if (partOrderOperationIns.get(position).getUsedNum() != 1) {
                        partOrderOperationIns.get(position).setUsedNum(partOrderOperationIns.get(position).getUsedNum() - 1);
                        partOrderOperationInAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(PartOrderOperationActivity.this, "不能再小了", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private void updateBH(PartBhStorageVO.PartBhStorage partBhStorage, String bh) {
        // A code the server marks as already out of stock is rejected before the tab is even
        // checked.
        if (partBhStorage.getStockOut()) {
            Toast.makeText(this, "该配件已出库", Toast.LENGTH_SHORT).show();
            return;
        }
        // Codes are only attached while the outgoing tab is showing. On the incoming tab, a
        // successful lookup changes nothing and shows nothing.
        if (isGetPart) {
            for (int i = 0; i < partOrderOperationOuts.size(); i++) {
                PartOrderOperationVO.PartOrderOperation partOrderOperation = partOrderOperationOuts.get(i);
                // Matching is by material id, and every outgoing row with that material receives
                // the code. If no row matches, nothing happens and no message is shown.
                if (partOrderOperation.getMaterialId().intValue() == partBhStorage.getMaterialId().intValue()) {
                    // A code already in a row's list is not added twice, so scanning the same part
                    // again only shows a message and leaves the piece count unchanged.
                    if (!partOrderOperation.getBhs().contains(bh)) {
                        partOrderOperation.getBhs().add(bh);
                        partOrderOperationOutAdapter.notifyDataSetChanged();
                        editOutPartNum();
                        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "该配件已添加", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
