/*
 * Shows a paged, filterable list of refund applications fetched from a server endpoint. onCreate
 * binds views, wires listeners and loads page 1. Pull-to-refresh, load-more and the filter panel's
 * submit button all end in loadData, which builds request parameters from the current filter
 * fields and sends them. The pageNumber field is shared by these paths and by the request
 * callbacks, which use it to drop stale replies and to roll back a failed load-more. Successful
 * pages pass through updateData into the list instance that the adapter also holds, so that list
 * must be changed in place and then notified.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.vo.MyApplyRefundHistoryVO;

public class MyApplyRefundHistoryActivity extends BaseActivity {

    private static final String TAG = MyApplyRefundHistoryActivity.class.getSimpleName();
    /**
     * Latest page requested. Refresh and submit set it to 1, load-more raises it before
     * requesting, and onFailure lowers it again when the failed page is still the latest.
     */
    private int pageNumber = 1;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;

    private ListView tradeList;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    private MyApplyRefundHistoryAdapter myApplyRefundHistoryAdapter;
    /**
     * This is the same instance the adapter reads from; updateData clears and fills it in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MyApplyRefundHistoryVO.DataBean.RetListBean> list = new ArrayList<>();
    @Bind(R.id.et_order_sn)
    EditText etOrderSn;
    @Bind(R.id.tv_begin_date)
    TextView tvBeginDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    /**
     * While true, each request's onStart covers the list with the loading overlay. It starts true
     * and submit sets it again; only a successful response sets it false, so later refreshes and
     * load-more show no overlay.
     */
    private boolean isFrist=true;
    /**
     * Read once when the activity is created, so both date pickers open on that day rather than on
     * the last date picked.
     */
    private Calendar c = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_apply_refund_history);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        loadData(pageNumber);
    }

    private void initUI() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);
        myApplyRefundHistoryAdapter = new MyApplyRefundHistoryAdapter(this, list);
        recyclerView.setAdapter(myApplyRefundHistoryAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadData(pageNumber);
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
                loadData(pageNumber);
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilterLayout.setVisibility(View.VISIBLE);
            }
        });
        // Swallow clicks on the filter panel so they don't reach the overlay that closes it
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A tap on the overlay closes it. Filters entered so far stay in their fields and are not
        // applied until a reload reads them.
        llFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilterLayout.setVisibility(View.GONE);
            }
        });
        // Only clears the filter fields and does not reload. The next submit, refresh or load-more
        // then sends no filters.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBeginDate.setText("");
                tvEndDate.setText("");
                etOrderSn.setText("");
            }
        });
        tvBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(MyApplyRefundHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months count from 0, hence the +1. Parts are not zero padded,
                        // so month index 8 with day 7 gives year-9-7, and this text is what
                        // loadData parses.
                        tvBeginDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(MyApplyRefundHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tvEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel and restarts from page 1 with the overlay, so the filtered first
                // page replaces the list.
                llFilterLayout.setVisibility(View.GONE);
                isFrist=true;
                pageNumber=1;
                loadData(pageNumber);
            }
        });


    }

    /**
     * The pageNumber parameter hides the field of the same name. Inside the callbacks, the plain
     * name is the page this request asked for, while the qualified field is the latest page asked
     * for by any call.
     */
    private void loadData(final int pageNumber) {
        long startMS = 0;
        // Filters are read from the views on every call, so refresh and load-more use whatever the
        // filter fields hold at that moment.
        if (!TextUtils.isEmpty(tvBeginDate.getText().toString())) {
            try {
                // A midnight time is appended to the date text before parsing. If parsing throws,
                // startMS stays 0 and the start filter is left out of the request.
                startMS = DateUtil.ALL_SIMPLE_DATE_FORMAT.parse(tvBeginDate.getText().toString() + " 00:00:00").getTime();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        long endMS = 0;
        if (!TextUtils.isEmpty(tvEndDate.getText().toString())) {
            try {
                // The end date is likewise taken at midnight of the chosen day, and a failed parse
                // leaves endMS at 0.
                endMS = DateUtil.ALL_SIMPLE_DATE_FORMAT.parse(tvEndDate.getText().toString() + " 00:00:00").getTime();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);

        // Zero means unset, so only parsed dates are sent, as epoch milliseconds.
        if (startMS != 0) {
            params.put("startDate", startMS);
        }
        if (endMS != 0) {
            params.put("endDate", endMS);
        }
        if (!TextUtils.isEmpty(etOrderSn.getText().toString())) {
            params.put("searchKey", etOrderSn.getText().toString());
        }

        new RestRequest.Builder<MyApplyRefundHistoryVO>().url("https://www.shop.example/api/members/finance/account/bill/financeReturn/history.jhtml").method(3).clazz(MyApplyRefundHistoryVO.class)
                .paramJSON(params).flag(TAG).setContext(this).build().request(new RestCallback<MyApplyRefundHistoryVO>() {
            @Override
            public void onFailure(Exception arg0) {
                // A failed load-more gives its page back so the next load-more asks for it again.
                if (pageNumber > 1 && pageNumber == MyApplyRefundHistoryActivity.this.pageNumber) {
                    MyApplyRefundHistoryActivity.this.pageNumber--;
                }
                // The overlay is hidden even for a stale failure. The Chinese toast tells the user
                // the server failed and to try again later.
                acLoding.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(MyApplyRefundHistoryActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                arg0.printStackTrace();
            }

            @Override
            public void onSuccess(MyApplyRefundHistoryVO myApplyRefundHistoryVO) {
                // A reply for a page other than the one last requested is stale and is dropped.
                if (pageNumber != MyApplyRefundHistoryActivity.this.pageNumber) {
                    return;
                }
                acLoding.setVisibility(View.GONE);
                // The list is made visible before updateData, which hides it again when page 1
                // comes back empty.
                recyclerView.setVisibility(View.VISIBLE);
                // A reply flagged unsuccessful shows its message and leaves isFrist unchanged, so
                // if it was still true the next request shows the overlay again.
                if (myApplyRefundHistoryVO.isSuccess()) {
                    isFrist=false;
                    updateData(myApplyRefundHistoryVO.getData());
                } else {
                    Toast.makeText(MyApplyRefundHistoryActivity.this, myApplyRefundHistoryVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                if (isFrist) {
                    acLoding.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(Object... arg0) {
                if(recyclerView!=null){
                    // end the refresh and load-more indicators
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }

            }

        });
    }

    /**
     * Chooses between replacing and appending by reading the pageNumber field, which loadData has
     * checked to be the page this response was requested for.
     */
    private void updateData(MyApplyRefundHistoryVO.DataBean dataBean) {
        if (pageNumber == 1) {
            // An empty page 1 shows the no-data layout instead of the list, and list itself is not
            // touched in that case.
            if (dataBean.getRetList() == null || dataBean.getRetList().size() == 0) {
                noDateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                list.clear();
                list.addAll(dataBean.getRetList());
                noDateLayout.setVisibility(View.GONE);
            }
        } else {
            // Later pages are appended after the rows already held; for example, 10 rows plus a
            // page of 10 gives 20.
            list.addAll(dataBean.getRetList());
        }
        myApplyRefundHistoryAdapter.notifyDataSetChanged();
    }

}
