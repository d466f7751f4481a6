/*
 * Lets the user choose which supplier shops receive a new inquiry, then publishes the inquiry. The
 * inquiry parameters arrive in the "createdata" extra and are posted to load the matching shops.
 * updateData fills the shared inquiryShops list, which the adapter, the tap handler and the
 * counter all read. Tapping a row toggles a shop's checked flag, within the limit held in
 * maxSelect. Submit turns the checked shops into JSON in the same parameter map and posts it. The
 * submit listener is attached only after a successful load.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequestBuilder;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryProductSelectShopAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCreateFlowEndEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.InquiryProductCreateSaveVO;
import net.velrotia.xmall.vo.InquiryProductSelectShopVO;
import net.velrotia.xmall.vo.OrderCreateRushVO;

/**
 * 创建询货单 -- 选着供应商
 */
public class InquiryProductSelectShopActivity extends BaseActivity {
    private static final String TAG = InquiryProductSelectShopActivity.class.getSimpleName();
    @Bind(R.id.totalPartText)
    TextView totalPartText;
    @Bind(R.id.backBtnText)
    TextView backBtnText;
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    @Bind(R.id.shopListView)
    ListView shopListView;

    TextView shopNumText;

    @Bind(R.id.noDateLLayout)
    LinearLayout noDateLLayout;

    @Bind(R.id.acLoding)
    RelativeLayout acLoding;

    private InquiryProductSelectShopAdapter inquiryProductSelectShopAdapter;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced, and the adapter sees each change after notifyDataSetChanged.
     */
    private List<InquiryProductSelectShopVO.InquiryShop> inquiryShops;
    private Gson gson;
    /**
     * Parameter map sent with both the shop search and the publish request; submitData adds the
     * selection keys to it before publishing.
     */
    private InquiryProductCreateSaveVO createdata;

    /**
     * The value -1 means there is no limit; updateData sets it from the server's maxSelectedLimit.
     */
    private int maxSelect;//最多 选着多少人

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_select_shop);
        initBackBtn();
        // Views must be bound before initUI and initData, which use the bound fields straight
        // away.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initUI() {
        gson = new Gson();
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // Read before initData runs, because both requests send this object's map.
        createdata = (InquiryProductCreateSaveVO) getIntent().getSerializableExtra("createdata");

        inquiryShops = new ArrayList<>();
        inquiryProductSelectShopAdapter = new InquiryProductSelectShopAdapter(this, inquiryShops);

        View layoutHead = getLayoutInflater().inflate(R.layout.layout_inquiry_product_shop_head, null);
        shopNumText = (TextView) layoutHead.findViewById(R.id.shopNumText);

        // The header is added as non-selectable and takes list position 0, so item position p maps
        // to inquiryShops index p - 1.
        shopListView.addHeaderView(layoutHead, null, false);
        shopListView.setAdapter(inquiryProductSelectShopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only checking a shop is limited; unchecking a shop that is already checked is
                // always allowed.
                if (!inquiryShops.get(position - 1).getChecked()) {//已经选着的不考虑
                    //点击是 -- 未选着
                    int selectedNum = 0;
                    for (int i = 0; i < inquiryShops.size(); i++) {
                        if (inquiryShops.get(i).getChecked()) {
                            selectedNum++;
                        }
                    }
                    //计算下限制
                    if (maxSelect != -1 && selectedNum >= maxSelect) {
                        Toast.makeText(InquiryProductSelectShopActivity.this, "最多" + maxSelect + "家", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Flips the flag, then redraws the rows and recounts the selection label.
                inquiryShops.get(position - 1).setChecked(!inquiryShops.get(position - 1).getChecked());
                inquiryProductSelectShopAdapter.notifyDataSetChanged();
                updateSelectNum();
            }
        });

        backBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获得选着的shopVO
     */
    private ShopVO getSelectShop() {
        // Copies only the id and supplierId of each checked shop, in list order.
        ShopVO shopVO = new ShopVO();
        for (int i = 0; i < inquiryShops.size(); i++) {
            InquiryProductSelectShopVO.InquiryShop shop = inquiryShops.get(i);
            if (shop.getChecked()) {
                // ShopBean is a non-static inner class, so it has to be created through its ShopVO
                // instance.
                ShopVO.ShopBean bean = shopVO.new ShopBean();
                bean.setId(shop.getId());
                bean.setSupplierId(shop.getSupplierId());
                shopVO.addBean(bean);
            }
        }
        return shopVO;
    }

    private void submitData() {
        ShopVO shopVO = null;
        // If no shops were loaded, shopVO stays null and the inquiry is published without any
        // selection.
        if (inquiryShops.size() != 0) {
            shopVO = getSelectShop();
            if (shopVO.getShops().size() == 0) {
                Toast.makeText(InquiryProductSelectShopActivity.this, "请最少选择一个供应商", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Example: 2 checked out of 5 loaded stores "2/5"; the empty case stores "0/0" and adds no
        // "shops" key.
        if (shopVO != null) {
            createdata.getMap().put("shops", gson.toJson(shopVO));
            createdata.getMap().put("shopMatchSelected", shopVO.getShops().size() + "/" + inquiryShops.size());
        } else {
            createdata.getMap().put("shopMatchSelected", "0/0");
        }
        Logger.i(createdata.getMap().toString());
        new RestRequestBuilder<OrderCreateRushVO>()
                .method(2)
                .url("https://www.shop.example/api/enquiry/publish.jhtml")
                .requestFlag(TAG)
                .clazz(OrderCreateRushVO.class)
                .params(createdata.getMap())
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<OrderCreateRushVO>() {
                    @Override
                    public void onStart() {
                        // The dialog and the disabled button block a second publish while this one
                        // runs; onFinish undoes both.
                        dialog.show();
                        submitPartText.setClickable(false);
                    }

                    @Override
                    public void onSuccess(OrderCreateRushVO obj) {
                        if (obj.isSuccess()) {
                            // Opening the detail screen, the toast, the end-of-flow event on the
                            // shared bus and closing this screen all happen only when the response
                            // carries an id.
                            if (obj.getData().getId() != null) {
                                Intent intent = new Intent(InquiryProductSelectShopActivity.this, InquiryDetailActivity.class);
                                intent.putExtra("inquiryId", obj.getData().getId());
                                startActivity(intent);
                                Toast.makeText(InquiryProductSelectShopActivity.this, "创建询货单成功！", Toast.LENGTH_SHORT).show();

                                BusProvider.getBus().post(new InquiryCreateFlowEndEvent());
                                finish();
                            }
                        } else {
                            Toast.makeText(InquiryProductSelectShopActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductSelectShopActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Re-enables the submit button that onStart disabled.
                        submitPartText.setClickable(true);
                    }
                });
    }

    private void initData() {
        Logger.i(createdata.getMap().toString());
        new RestRequestBuilder<InquiryProductSelectShopVO>()
                .method(2)
                .url("https://www.shop.example/api/enquiry/supplierShops/search.jhtml")
                .requestFlag(TAG)
                .clazz(InquiryProductSelectShopVO.class)
                .params(createdata.getMap())
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<InquiryProductSelectShopVO>() {
                    @Override
                    public void onStart() {
                        // While loading, only the loading layout shows and submit cannot be
                        // clicked.
                        acLoding.setVisibility(View.VISIBLE);
                        noDateLLayout.setVisibility(View.GONE);
                        shopListView.setVisibility(View.GONE);
                        submitPartText.setClickable(false);
                    }

                    @Override
                    public void onSuccess(InquiryProductSelectShopVO obj) {
                        acLoding.setVisibility(View.GONE);
                        noDateLLayout.setVisibility(View.GONE);
                        // The list is shown for any response that arrives; updateData hides it
                        // again if no shops came back.
                        shopListView.setVisibility(View.VISIBLE);
                        if (obj.isSuccess()) {
                            updateData(obj.getData());
                        } else {
                            Toast.makeText(InquiryProductSelectShopActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        acLoding.setVisibility(View.GONE);
                        // A failed request shows the empty-state layout instead of the list.
                        noDateLLayout.setVisibility(View.VISIBLE);
                        shopListView.setVisibility(View.GONE);
                        Toast.makeText(InquiryProductSelectShopActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        submitPartText.setClickable(true);
                    }
                });
    }

    private void updateData(InquiryProductSelectShopVO.InquiryProductSelectShop data) {
        // Clearing first means a reload never keeps shops or checked flags from an earlier
        // response.
        inquiryShops.clear();

        if (data.getShops() == null || data.getShops().size() == 0) {
            noDateLLayout.setVisibility(View.VISIBLE);
            shopListView.setVisibility(View.GONE);
        } else {
            inquiryShops.addAll(data.getShops());
            inquiryProductSelectShopAdapter.notifyDataSetChanged();
        }

        // A null limit becomes -1, which the tap handler treats as no cap.
        maxSelect = data.getMaxSelectedLimit() == null ? -1 : data.getMaxSelectedLimit();

        updateSelectNum();

        // Submit gets its listener only here, once shops have loaded; each reload replaces the
        // earlier listener.
        submitPartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    private class My extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }
    }

    /**
     * Recounts the checked flags on every call instead of keeping a running total, so the label
     * stays right after any toggle or reload.
     */
    private void updateSelectNum() {
        int selectedNum = 0;
        for (int i = 0; i < inquiryShops.size(); i++) {
            if (inquiryShops.get(i).getChecked()) {
                selectedNum++;
            }
        }

        shopNumText.setText("您的询货单将发送给以下供应商");
        totalPartText.setText("已选供应商" + selectedNum + "家");
    }

    /**
     * Serialized with Gson into the "shops" parameter as the list of the selected shops' ids.
     */
    class ShopVO {
        private List<ShopBean> shops;

        public ShopVO() {
            shops = new ArrayList<>();
        }

        /**
         * Appends in call order, and duplicates are not filtered.
         */
        public void addBean(ShopBean shopBean) {
            shops.add(shopBean);
        }

        public List<ShopBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopBean> shops) {
            this.shops = shops;
        }

        /**
         * Holds the two ids sent for one selected shop.
         */
        public class ShopBean {
            private int id;
            private int supplierId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(int supplierId) {
                this.supplierId = supplierId;
            }
        }
    }
}
