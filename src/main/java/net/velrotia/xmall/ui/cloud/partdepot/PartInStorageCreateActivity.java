/*
 * Builds a stock-in order from parts chosen in a separate selection screen, whose choices arrive
 * as InStoragePartsSelectedEvent on the event bus. Each new part becomes an inflated row with
 * plus/minus quantity buttons, a delete button and an editable purchase price. The row's widgets
 * are kept in a PartInStorageCreateBean, and partInStorageCreateBeanList stays in the same order
 * as the rows in partListLayout. Every change calls editPartNum, which recomputes the money total
 * from the rows and shows the row and unit counters kept in parNum and parTermNum. Submit checks
 * that no price is empty, posts all rows as indexed form fields, and on success posts
 * PartInStorageCreatedEvent and closes.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InStoragePartsSelectedEvent;
import net.velrotia.xmall.bus.event.PartInStorageCreatedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PartDepotVO;
import net.velrotia.xmall.vo.PartInStorageCreateBean;

public class PartInStorageCreateActivity extends BaseActivity {

    private static final String TAG = PartInStorageCreateActivity.class.getSimpleName();
    @Bind(R.id.addLayout)
    LinearLayout addLayout;
    @Bind(R.id.partTotalPriceText)
    TextView partTotalPriceText;
    @Bind(R.id.partTotalNumText)
    TextView partTotalNumText;
    @Bind(R.id.partListLayout)
    LinearLayout partListLayout;
    @Bind(R.id.submitText)
    TextView submitText;
    private ProgressDialog dialog;
    private int serviceShopId;
    private List<PartInStorageCreateBean> partInStorageCreateBeanList;
    /**
     * Total quantity over all rows. It is kept up to date step by step rather than recomputed: +1
     * for a new row, ±1 from the buttons or a repeat selection, and minus a row's whole quantity
     * when that row is deleted.
     */
    private int parNum = 0;
    /**
     * Number of rows, raised in addPart and lowered on delete.
     */
    private int parTermNum = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Long userId;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_in_storage_create);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so selection events reach this screen
        // only while it exists.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        // Progress dialog shown while the submit request runs.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");


        partInStorageCreateBeanList = new ArrayList<>();
        // Shop id falls back to 0 and user name to "" when they are not stored.
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        userId = PreferenceUtil.getInstance(this).getUserId();
        userName = PreferenceUtil.getInstance(this).get().getString("realName", "");
    }

    @OnClick({R.id.addLayout, R.id.submitText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addLayout:
                // The chosen parts come back through onPartSelectByInStoreAdd on the bus, not as
                // an activity result.
                startActivity(new Intent(this, PartUsedSelectByInStorageActivity.class));
                break;
            case R.id.submitText:
                submitData();
                break;
        }
    }

    /**
     * Creates one row. Its widgets are captured by its listeners and stored in a new bean, which
     * is added to both the layout and the list, and the row counts as one more unit and one more
     * row.
     */
    private void addPart(String partId, String partName, String partSn, double clientPrice, String image) {
        final PartInStorageCreateBean partInStorageCreateBean = new PartInStorageCreateBean();
        final View partView = getLayoutInflater().inflate(R.layout.layout_part_in_storage_create, null);
        final ImageView productImg = (ImageView) partView.findViewById(R.id.productImg);
        final TextView productNameText = (TextView) partView.findViewById(R.id.productNameText);
        final TextView xxSnText = (TextView) partView.findViewById(R.id.xxSnText);
        final TextView textNum = (TextView) partView.findViewById(R.id.textNum);
        final ImageView deleteImg = (ImageView) partView.findViewById(R.id.deleteImg);
        final LinearLayout minusLayout = (LinearLayout) partView.findViewById(R.id.minusLayout);
        final LinearLayout plusLayout = (LinearLayout) partView.findViewById(R.id.addLayout);
        final EditText userdPriceText = (EditText) partView.findViewById(R.id.userdPriceText);
        userdPriceText.setText(String.valueOf(clientPrice));
        userdPriceText.setTag(partInStorageCreateBeanList.size() + 1);
        // Every edit to the purchase price recomputes the total.
        userdPriceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editPartNum();
            }
        });


        String partImage = "";
        // The image value may hold several comma-separated entries, and only the first is shown. A
        // null or empty value passes an empty string to the loader.
        if (!TextUtils.isEmpty(image)) {
            partImage = image.split(",")[0];
        }
        imageLoader.displayImage(partImage, productImg,
                XmallApplication.defaultOptions, null);
        productNameText.setText(partName);
        // A part with no code is shown with "无" in place of the code.
        xxSnText.setText("规格型号/OEM：" + (partSn == null ? "无" : partSn));
        // The delete tag is the row's 1-based position in the list. The delete handler renumbers
        // it so it always matches the list index plus one.
        deleteImg.setTag(partInStorageCreateBeanList.size() + 1);

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int tag = (int) v.getTag();
                    // Tag to index: for rows A, B, C tagged 1, 2, 3, deleting B reads tag 2 and
                    // removes index 1. The loop below then retags C as 2.
                    PartInStorageCreateBean partInStorageCreateBean = partInStorageCreateBeanList.get(tag - 1);
                    // Takes away the whole quantity of the deleted row before the row is removed.
                    parNum = (parNum - Integer.parseInt(partInStorageCreateBean.getTextNum().getText().toString()));
                    parTermNum--;
                    partListLayout.removeView(partInStorageCreateBean.getPartView());
                    partInStorageCreateBeanList.remove(partInStorageCreateBean);
                    for (int i = 0; i < partInStorageCreateBeanList.size(); i++) {
                        partInStorageCreateBeanList.get(i).getDeleteImg().setTag(i + 1);
                    }
                    editPartNum();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = textNum.getText().toString();
                try {
                    Integer numInt = Integer.parseInt(num);
                    // Quantity never drops below 1 from the minus button. At 1, a tap does
                    // nothing.
                    if (numInt > 1) {
                        numInt--;
                        TextView textNum = (TextView) partView.findViewById(R.id.textNum);
                        textNum.setText(String.valueOf(numInt));
                        parNum--;
                        editPartNum();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        plusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = textNum.getText().toString();
                try {
                    Integer numInt = Integer.parseInt(num);
                    numInt++;
                    TextView textNum = (TextView) partView.findViewById(R.id.textNum);
                    textNum.setText(String.valueOf(numInt));
                    parNum++;
                    editPartNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The bean holds the live widgets, so later reads of quantity and price see what is
        // currently on screen.
        partInStorageCreateBean.setUsedPriceText(userdPriceText);
        partInStorageCreateBean.setDeleteImg(deleteImg);
        partInStorageCreateBean.setPartId(partId);
        partInStorageCreateBean.setTextNum(textNum);
        partInStorageCreateBean.setPartView(partView);
        partInStorageCreateBean.setPartSn(partSn);
        partInStorageCreateBean.setPartName(partName);
        // The layout and the list are appended together, which keeps their order matching the
        // delete tags.
        partListLayout.addView(partView);
        partInStorageCreateBeanList.add(partInStorageCreateBean);
        parNum++;
        parTermNum++;
        editPartNum();
    }

    /**
     * Stops at the first row with an empty price and names it by 1-based position. It checks only
     * for empty text, not whether the text is a number.
     */
    private boolean checkPriceNotNull() {
        for (int i = 0; i < partInStorageCreateBeanList.size(); i++) {
            String s = partInStorageCreateBeanList.get(i).getUsedPriceText().getText().toString();
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(this, "第" + (i + 1) + "项进价不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    private void submitData() {
        // With no rows, submit quietly does nothing.
        if (partInStorageCreateBeanList.size() == 0) return;

        if(!checkPriceNotNull()){
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("memberUserId", String.valueOf(userId));
        params.put("memberUserName", userName);
        params.put("serviceShopId", String.valueOf(serviceShopId));
        params.put("type", "owner_purchase");

        // Each row becomes a group of indexed form fields. For example, two rows give
        // data[0].materialId, data[0].amount, data[0].purchasePrice, then data[1].* for the second
        // row.
        for (int i = 0; i < partInStorageCreateBeanList.size(); i++) {
            PartInStorageCreateBean partInStorageCreateBean = partInStorageCreateBeanList.get(i);
            params.put("data[" + i + "].materialId", String.valueOf(partInStorageCreateBean.getPartId()));
            params.put("data[" + i + "].amount", String.valueOf(partInStorageCreateBean.getTextNum().getText().toString()));
            params.put("data[" + i + "].purchasePrice", String.valueOf(partInStorageCreateBean.getUsedPriceText().getText().toString()));
        }
        RestRequest restRequest = new RestRequest.Builder()
                .method(2)
                .url("https://www.partsmall.example/api/member/material/stockins.jhtml")
                .flag(TAG)
                .clazz(BaseVO.class)
                .params(params)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO baseVO) {
                // Both outcomes show the server's message. Only success tells other screens
                // through the bus that an order was created, and then closes this screen.
                if (baseVO.isSuccess()) {
                    Toast.makeText(PartInStorageCreateActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                    BusProvider.getBus().post(new PartInStorageCreatedEvent());
                    finish();
                } else {
                    Toast.makeText(PartInStorageCreateActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(PartInStorageCreateActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... data) {
                // Closes the dialog opened in onStart if it is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Merges the chosen parts into the rows by id, compared as strings. For example, choosing
     * parts 7 and 9 while a row for 7 exists raises row 7's quantity by one, say from 2 to 3, and
     * adds a new row for 9 with quantity counted as one.
     */
    @Subscribe
    public void onPartSelectByInStoreAdd(InStoragePartsSelectedEvent holder) {

        // A null or empty selection changes nothing.
        if (holder.depots == null || holder.depots.size()==0) {
            return;
        }
        for (int i = 0; i < holder.depots.size(); i++) {
            PartDepotVO.PartDepot partDepot = holder.depots.get(i);
            boolean flag = false;
            // The same part twice in one event first adds a row, then raises that new row's
            // quantity on the second pass.
            for (int j = 0; j < partInStorageCreateBeanList.size(); j++) {
                if (TextUtils.equals(partInStorageCreateBeanList.get(j).getPartId(), String.valueOf(partDepot.getId()))) {
                    flag = true;
                    int num = Integer.parseInt(partInStorageCreateBeanList.get(j).getTextNum().getText().toString());
                    partInStorageCreateBeanList.get(j).getTextNum().setText(String.valueOf(num + 1));
                    parNum++;
                    editPartNum();
                }
            }
            if (!flag) {
                // A part with no client price starts with a purchase price of 0.0.
                addPart(String.valueOf(partDepot.getId()), partDepot.getName(), partDepot.getCode(),partDepot.getClientPrice()==null?0.0:partDepot.getClientPrice().doubleValue(),partDepot.getImage());
            }
        }
    }

    /***
     * 重新计算总价和数量
     */
    private void editPartNum() {
        // Total is the sum of quantity times price, with an empty price counted as 0. For example,
        // 2 × 12.5 + 1 × 0 gives 25.0. Price text that won't parse also counts as 0.
        double total = 0;
        for (int i = 0; i < partInStorageCreateBeanList.size(); i++) {
            PartInStorageCreateBean partInStorageCreateBean = partInStorageCreateBeanList.get(i);
            int num = Integer.parseInt(partInStorageCreateBean.getTextNum().getText().toString());
            String priceString = partInStorageCreateBean.getUsedPriceText().getText().toString().trim();
            if (TextUtils.isEmpty(priceString)) {
                priceString = "0";
            }
            double price;
            try {
                price = Double.parseDouble(priceString);
            } catch (NumberFormatException e) {
                price = 0;
            }

            total = total + num * price;
        }
        // Shown as plain double text, so 25 appears as 25.0.
        partTotalPriceText.setText(String.valueOf(total));
        // The counts come from the running counters parNum and parTermNum, not from reading the
        // rows again.
        partTotalNumText.setText("配件" + (parTermNum) + "项 数量" + (parNum) + "件");
    }
}
