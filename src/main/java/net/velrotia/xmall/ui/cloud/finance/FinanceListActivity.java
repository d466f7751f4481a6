/*
 * Shows a paged list of income records for the current service shop, along with a total.
 * `loadData` increments `pageNum` before building the url, and rolls it back on any failure.
 * `setData2View` sets whether pulling up can load more, clears the list on page 1 and appends each
 * page. `FinanceAdapter` renders straight from the shared `data` list, recycling rows through
 * `ViewHolder`.
 */
package net.velrotia.xmall.ui.cloud.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.FinanceListVO;

public class FinanceListActivity extends BaseNetActivity {

    /**
     * Only `TYPE_IN` is ever assigned to `FINANCE_TYPE` in this class.
     */
    public static final int TYPE_IN = 1;
    public static final int TYPE_OUT = -1;

    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_finance)
    TextView tvFinance;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    FinanceAdapter adapter;

    List<FinanceListVO.DataBean.OrderListBean> data = new ArrayList<>();
    /**
     * Number of the last page requested. It starts at 0, so the first load asks for page 1.
     */
    int pageNum;

    private int FINANCE_TYPE = TYPE_IN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_list);
        ButterKnife.bind(this);
        setTitle("收支明细");

        initialize();
        loadData();
    }

    private void initialize() {
        adapter = new FinanceAdapter();
        listView.setAdapter(adapter);
        // Pull-down does nothing; only pulling up from the end fetches the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
    }

    private void loadData() {

        // The pre-increment means the first call sends pageNo=1, the second pageNo=2, and so on.
        String url = RequestUtil.buildUrl("https://www.shop.example/api/member/serviceOrder/finance.jhtml",
                "serviceShopId", XmallApplication.instance.getServiceShopId(), "pageNo", ++pageNum);

        request(url, null, 1, FinanceListVO.class, new DefaultRestCallback<FinanceListVO>() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner shows only while nothing is loaded yet; later pages rely on the pull
                // indicator.
                if (data.isEmpty()) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(FinanceListVO result) {
                if (result.isSuccess()) {
                    setData2View(result.getData());
                } else {
                    showToast(result.getMsg());
                    // Rolls back the increment so the next pull retries the same page. For
                    // example, a failed page 3 leaves `pageNum` at 2, and the next pull asks for 3
                    // again.
                    pageNum--;
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                pageNum--;
            }

            @Override
            public void onFinish(Object... params) {
                super.onFinish(params);
                // Hides the spinner and ends the list's refreshing state.
                progressBar.setVisibility(View.GONE);
                listView.onRefreshComplete();
            }
        });
    }

    public void setData2View(FinanceListVO.DataBean bean) {
        // Pull-up stays enabled only while the server reports another page; otherwise pulling is
        // turned off.
        if (bean.isHasNext()) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        // With `FINANCE_TYPE` fixed at `TYPE_IN`, this always reads 收入总额.
        tvType.setText((FINANCE_TYPE == TYPE_IN ? "收入" : "支出") + "总额");
        // Two-decimal currency, so 1234.5 is shown as ￥1234.50.
        tvFinance.setText(String.format("￥%.2f", bean.getTotalPriceSum()));

        // Page 1 replaces any earlier rows; later pages append to them.
        if (pageNum == 1) {
            data.clear();
        }
        data.addAll(bean.getOrderList());
        adapter.notifyDataSetChanged();

        // The empty notice appears only when the first page brings no rows.
        if (data.isEmpty() && pageNum == 1) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无数据");
        }

    }

    /**
     * Holds a row's six text views so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @Bind(R.id.tv_balance_name)
        TextView tvBalanceName;
        @Bind(R.id.tv_balance_account)
        TextView tvBalanceAccount;
        @Bind(R.id.tv_create_date)
        TextView tvCreateDate;
        @Bind(R.id.tv_trade_mode)
        TextView tvTradeMode;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_subject)
        TextView tvSubject;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the activity's `data` directly, so every change to that list must be followed by
     * `notifyDataSetChanged`.
     */
    class FinanceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates and tags a holder only for new rows; recycled rows reuse the holder from
            // their tag.
            if (view == null) {
                view = LayoutInflater.from(FinanceListActivity.this).inflate(R.layout.item_cloud_finance_list, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            FinanceListVO.DataBean.OrderListBean bean = data.get(i);

            // Every row is labelled 收入, whatever the record holds.
            holder.tvBalanceName.setText("收入");
            holder.tvBalanceAccount.setText(String.format("￥%.2f", bean.getTotalPrice()));
            // Formats the same argument as a date then a 24-hour hour:minute. `%t` accepts only
            // date-like types or longs, and throws for other types.
            holder.tvCreateDate.setText(String.format("%1$tF %1$tR", bean.getPayDate()));
            holder.tvTradeMode.setText("交易方式：" + bean.getPayTypeName());

            // A null owner name shows as blank rather than the text "null".
            String username = bean.getOwnerName() == null ? "" : bean.getOwnerName();
            holder.tvUsername.setText(username);
            holder.tvSubject.setText(bean.getPayContent());
            return view;
        }
    }

}
