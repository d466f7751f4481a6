/*
 * Lists supplier shops for the current user, filtered by a search box and an optional brand picked
 * on another screen, and lets the user mark or unmark a shop as that brand's designated supplier.
 * initUI wires the list, its refresh and load-more callbacks, the search watcher and the brand
 * picker, then starts the first load by calling refresh. Every load goes through initData, which
 * snapshots pageNum, searchKey and brandCode and posts them; updateData then replaces the list on
 * page one or appends on later pages. Toggling a supplier posts to an add or cancel endpoint
 * through setDefaultSupplier and reloads the list on success.
 */
package net.velrotia.xmall.ui.supplier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SupplierCatalogAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.SupplierCatalogVO;

public class SupplierCatalogActivity extends BaseActivity {
    private static final String TAG = SupplierCatalogActivity.class.getSimpleName();
    /**
     * Modal progress shown only while a designated-supplier change is in flight; created in
     * initUI.
     */
    private ProgressDialog dialog;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout loadingLayout;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_brand_select)
    TextView tvBrandSelect;

    /**
     * Page sent as pageNo; set back to 1 by a refresh and by every search edit.
     */
    private int pageNum = 1;
    private Long userid;
    private SupplierCatalogAdapter supplierCatalogAdapter;
    /**
     * True until the first successful load; while true, onStart hides the list behind
     * loadingLayout.
     */
    private boolean isFirst = true;
    /**
     * Backing list handed to the adapter; updateData clears and fills this same instance.
     */
    private List<SupplierCatalogVO.DataBean.ShopListBean> data = new ArrayList<>();
    /**
     * Null until a brand is picked; initData sends brandCode only when it is non-empty.
     */
    private String brandCode;
    /**
     * Starts empty so the first request carries an empty searchKey rather than null.
     */
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_catalog);
        initBackBtn();
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * add selects the endpoint that receives params: true posts to add, false to cancel. params
     * must already hold facNo and supplierId, plus facName when adding.
     */
    private void setDefaultSupplier(boolean add, Map<String, Object> params) {
        String url = add ? "https://www.mall.example/api/members/enquiry/specifySupplier/add.jhtml" : "https://www.mall.example/api/members/enquiry/specifySupplier/cancel.jhtml";
        new RestRequest.Builder<BaseVO>()
                .clazz(BaseVO.class).url(url).method(3)
                .flag(TAG)
                .paramJSON(params)
                .setContext(this)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO baseVO) {
                if (baseVO.isSuccess()) {
                    // Refreshing triggers the list's refresh callback, which resets pageNum to 1
                    // and reloads, so the changed designation appears.
                    recyclerView.refresh();
                } else {
                    Toast.makeText(SupplierCatalogActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(SupplierCatalogActivity.this, "服务器异常，请稍后再试", Toast
                        .LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                // Checks isShowing before dismissing the dialog opened in onStart.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中..");
        // Falls back to 0 when no userId is stored; the id is later sent as text in garageUserId.
        userid = PreferenceUtil.getInstance(this).get().getLong("userId", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        supplierCatalogAdapter = new SupplierCatalogAdapter(this, data,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view's tag must be an Integer row position into data, or the
                        // cast fails.
                        int index = (int) v.getTag();
                        SupplierCatalogVO.DataBean.ShopListBean b = data.get
                                (index);
                        // Shops with a null getMajorEnquirySup are ignored; true cancels the
                        // designation, false adds it along with facName taken from the brand
                        // label.
                        if (b.getMajorEnquirySup() != null) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            // brandCode is null until a brand has been picked, so facNo can be
                            // sent as null.
                            params.put("facNo", brandCode);
                            params.put("supplierId", b.getSupplierId());
                            if (b.getMajorEnquirySup()) {//已是  撤销
                                setDefaultSupplier(false, params);
                            } else {//非 设置为
                                params.put("facName", tvBrandSelect.getText().toString());
                                setDefaultSupplier(true, params);
                            }
                        }
                    }
                });

        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);

        recyclerView.setAdapter(supplierCatalogAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, so updateData clears the old rows.
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // pageNum advances before the request and steps back if that load fails.
                pageNum++;
                initData();
            }
        });
        recyclerView.refresh();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change restarts from page one with the new key, which the stale-reply
                // check in onSuccess also compares against.
                pageNum = 1;
                searchKey = s.toString();
                initData();
            }
        });

        tvBrandSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SupplierCatalogActivity.this, SupplierCatalogBrandActivity.class), 100);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the brand picker started above; a cancelled pick leaves the
        // brand and list unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String brand = data.getStringExtra("brandName");
                brandCode = data.getStringExtra("brandCode");
                tvBrandSelect.setText(brand);
                tvBrandSelect.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Reloading through refresh resets pageNum to 1 under the new brand.
                recyclerView.refresh();
            }
        }
    }

    private void initData() {
        // Snapshot of this request's inputs, compared in onSuccess so a reply for an older page,
        // key or brand is dropped: typing a then ab quickly means the reply for a arrives while
        // searchKey is ab, so it is ignored.
        final int requestedPage = pageNum;
        final String requestedKey = searchKey;
        final String requestedBrand = brandCode;
        Map<String, Object> params = new HashMap<>();
        params.put("garageUserId", String.valueOf(userid));
        params.put("searchKey", searchKey);
        params.put("pageNo", pageNum);
        if (!TextUtils.isEmpty(brandCode)) {
            params.put("brandCode", brandCode);
        }
        LogUtil.print(params.toString());
        new RestRequest.Builder<SupplierCatalogVO>()
                .clazz(SupplierCatalogVO.class)
                .url("https://www.mall.example/api/member/supplierShops/menus.jhtml")
                .paramJSON(params)
                .method(3)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<SupplierCatalogVO>() {
            @Override
            public void onStart() {
                // Only the first load swaps the list for the loading overlay; later loads keep the
                // list on screen.
                if (isFirst) {
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                tvEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(SupplierCatalogVO supplierCatalogVO) {
                // A stale reply returns before any state change, including isFirst and the pageNum
                // rollback.
                if (requestedPage != pageNum || !TextUtils.equals(requestedKey, searchKey)
                        || !TextUtils.equals(requestedBrand, brandCode)) {
                    return;
                }
                if (supplierCatalogVO.isSuccess()) {
                    isFirst = false;
                    if (loadingLayout.getVisibility() == View.VISIBLE) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    updateData(supplierCatalogVO.getData());
                } else {
                    // Rolls back the load-more increment only if no newer request has moved
                    // pageNum since: asking for page 3 and failing returns pageNum to 2, so the
                    // next load-more asks for 3 again.
                    if (requestedPage > 1 && pageNum == requestedPage) {
                        pageNum--;
                    }
                    Toast.makeText(SupplierCatalogActivity.this, supplierCatalogVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Same rollback as for an unsuccessful reply; page 1 is never decremented, since
                // refresh sets it directly.
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                Toast.makeText(SupplierCatalogActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                // Both states are ended because this one callback serves both refresh and
                // load-more.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
    }

    private void updateData(SupplierCatalogVO.DataBean dataBean) {
        // Page 1 replaces the list, and an empty first page shows tvEmpty instead of the list;
        // onSuccess has already checked that pageNum still equals the requested page.
        if (pageNum == 1) {
            data.clear();
            // A null dataBean skips the empty notice, leaving the cleared list visible.
            if (dataBean != null && dataBean.getShopList().size() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        if (dataBean != null) {
            data.addAll(dataBean.getShopList());
        }
        supplierCatalogAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Load-more is turned off when there is no data or no next page and on again otherwise, so
        // a later refresh can re-enable it.
        if (dataBean == null || !dataBean.isIsHasNext()) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
        }
    }

}
