/*
 * Shows one supplier's bill summary, passed in through the launching Intent, above a paged,
 * pull-to-refresh list of its orders fetched from the server. onCreate binds the views, fills the
 * header from Intent extras, sets up the list and loads the first page. Refresh, load-more and the
 * invoice filter toggle all call initData, which posts the page number, sn and an optional invoice
 * flag. updateData then clears or appends rows in the list the adapter shares. pageNumber selects
 * the page to fetch and whether old rows are dropped, and requestSeq discards replies that are out
 * of date.
 */
package net.velrotia.xmall.ui.hangup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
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
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.HnagupBillSupplierVO;

public class HangupBillSupplierActivity extends BaseActivity {

    private static final String TAG = HangupBillSupplierActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;

    @Bind(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_invoice_need)
    TextView tvInvoiceNeed;
    @Bind(R.id.tv_invoice_none)
    TextView tvInvoiceNone;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.tv_is_need_invoice)
    TextView tvIsNeedInvoice;

    private HangupBillSupplierAdapter hangupBillListAdapter;
    /**
     * Next page to request. Refresh and the filter toggle reset it to 1, and updateData advances
     * it only after a non-empty page arrives.
     */
    private int pageNumber = 1;
    /**
     * Counts issued requests; only the response to the latest one is applied to the list.
     */
    private int requestSeq = 0;

    /**
     * The adapter reads this same list object, so updateData changes it in place and then notifies
     * the adapter, rather than replacing it.
     */
    private List<HnagupBillSupplierVO.DataBean.RetListBean> data = new ArrayList<>();
    /**
     * 需要传递过来的供应商单号
     */
    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangup_bill_supplier);
        // Binding has to come before initUI, because initUI reads and writes the bound views.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        // First load: pageNumber is still 1, so the reply fills an empty list.
        initData();
    }

    private void initUI() {
        /**
         * 读取传递过来的相关数据
         */
        sn = getIntent().getStringExtra("sn");
        String suppliername = getIntent().getStringExtra("suppliername");
        String price = getIntent().getStringExtra("price");
        String num = getIntent().getStringExtra("num");
        String hasInvoice = getIntent().getStringExtra("hasInvoice");
        String noneInvoice = getIntent().getStringExtra("noneInvoice");

        tvSupplierName.setText(suppliername);
        tvPrice.setText(price);
        tvOrderNum.setText(num);
        tvInvoiceNeed.setText(hasInvoice);
        tvInvoiceNone.setText(noneInvoice);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);

        /**
         * 设置adapter
         */
        hangupBillListAdapter= new HangupBillSupplierAdapter(this, data);
        recyclerView.setAdapter(hangupBillListAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes updateData clear the old rows before adding the fresh first
                // page.
                pageNumber = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // No reset here: pageNumber already points past the last non-empty page that was
                // loaded.
                initData();
            }
        });
        tvIsNeedInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData reads this selected state to decide whether to send isInvoice, and page
                // 1 is requested so the filtered result replaces the list.
                tvIsNeedInvoice.setSelected(!tvIsNeedInvoice.isSelected());

                pageNumber = 1;
                initData();
            }
        });
    }

    private void initData(){
        // Example: load-more sends seq 2, then a refresh sends seq 3 before seq 2 answers. When
        // seq 2's reply arrives, requestSeq is 3, so onSuccess ignores it.
        final int seq = ++requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("sn", sn);
        // When the toggle is not selected, the isInvoice key is left out entirely rather than sent
        // as false.
        if(tvIsNeedInvoice.isSelected()){//需要发票
            params.put("isInvoice", true);
        }

        LogUtil.log(params.toString());

        RestRequest request = new RestRequest.Builder<HnagupBillSupplierVO>()
                .url("https://www.shop.example/api/admin/finance/checkAccount/central/info/garage/spGroup/page.jhtml")
                .method(3)
                .clazz(HnagupBillSupplierVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<HnagupBillSupplierVO>() {

            @Override
            public void onSuccess(HnagupBillSupplierVO result) {
                // Only the newest request's success may touch the list; older replies would mix
                // pages from different filters or refreshes.
                if(seq != requestSeq){
                    return;
                }
                if(result.isSuccess()){
                    updateData(result.getData());
                }else {
                    Toast.makeText(HangupBillSupplierActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(HangupBillSupplierActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }

            @Override
            public void onFinish(Object... flag) {
                // The views may have been cleared by unbind. Both indicators are stopped because
                // the callback is not told whether a refresh or a load-more started this request.
                if(recyclerView!=null){
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void updateData(HnagupBillSupplierVO.DataBean data){
        // pageNumber is still the page just fetched. A value of 1 means a first load, refresh or
        // filter change, so earlier rows are removed.
        if(pageNumber ==1){
            this.data.clear();
            if(data.getRetList()!=null && data.getRetList().size()==0){
            }
        }
        if(data.getRetList()!=null){
            this.data.addAll(data.getRetList());
        }
        hangupBillListAdapter.notifyDataSetChanged();
        // The page only advances after rows arrive. An empty reply leaves pageNumber as it was, so
        // the next load-more asks for the same page again.
        if(data!=null && data.getRetList()!=null && data.getRetList().size()!=0){
            pageNumber ++;
        }
    }
}
