/*
 * Shows a recommender's finance summary for a chosen month above a paged list of flow records, and
 * opens the cash-out and cash-out history screens. onCreate binds the views, and initUI builds a
 * header holder, the list adapter and a loading listener, then starts a refresh that calls
 * initData. initData posts the selected month and page number. updateData merges the returned page
 * into the shared list, fills in the header and advances the page counter. The month picker and
 * pull-to-refresh both start a new first-page load through recyclerView.refresh().
 */
package net.velrotia.xmall.ui.recommender;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.vo.MyRecommenderDetailVO;

public class MyRecommenderDetailActivity extends BaseActivity {
    private static final String TAG = MyRecommenderDetailActivity.class.getSimpleName();

    DecimalFormat df = new DecimalFormat("#0.00" );
    DecimalFormat df6 = new DecimalFormat("#0.000000" );
    /**
     * dfDate gives the six-digit year-month sent as startDate, and dfDateStr gives the label shown
     * on the header's date view. Both use the device's default locale.
     */
    SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMM");
    SimpleDateFormat dfDateStr = new SimpleDateFormat("yyyy年MM月");

    private String priceStr;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;

    /**
     * The adapter is handed this same list instance, so updateData must change it in place and
     * then notify the adapter.
     */
    private List<MyRecommenderDetailVO.DataBean.RetListBean.FcFlowListBean> data = new ArrayList<>();
    private MyRecommenderDetailAdapter myRecommenderDetailAdapter;

    /**
     * The next page to request. A refresh sets it to 1, and each successful page raises it by one.
     */
    private int pageNumber = 1;
    private ProgressDialog dialog;


    private ActionSheetDialog bottomDialogInsurance;
    private Context context;
    /**
     * The latest successful response. It stays null until the first load succeeds, so the cash-out
     * button does nothing until then.
     */
    private MyRecommenderDetailVO.DataBean dataBean;
    private String selectDate;

    private ViewHolder viewHolder;

    static class ViewHolder {
        @Bind(R.id.tv_total_sales)
        TextView tvTotalSales;
        @Bind(R.id.tv_total_return)
        TextView tvTotalReturn;
        @Bind(R.id.tv_total_diamonds)
        TextView tvTotalDiamonds;
        @Bind(R.id.tv_total_redshell)
        TextView tvTotalRedshell;
        @Bind(R.id.tv_canout_redshell)
        TextView tvCanoutRedshell;
        @Bind(R.id.tv_cash_out)
        TextView tvCashOut;
        @Bind(R.id.tv_cash_out_history)
        TextView tvCashOutHistory;
        @Bind(R.id.tv_date_select)
        TextView tvDateSelect;
        @Bind(R.id.tv_month_diamonds)
        TextView tvMonthDiamonds;
        @Bind(R.id.tv_month_redshell)
        TextView tvMonthRedshell;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommender_detail);
        ButterKnife.bind(this);

        initBackBtn();
        initUI();
    }

    private void initUI() {
        priceStr = getResources().getString(R.string.price_str);
        this.context = this;

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // The header is inflated with no parent and added to the list as a header view, so its
        // views scroll with the records.
        View view = getLayoutInflater().inflate(R.layout.layout_my_recommender_detail_header, null);
        viewHolder = new ViewHolder(view);

        // The label and selectDate both start at the current month: one formatted for display, the
        // other in the yyyyMM form the request uses.
        viewHolder.tvDateSelect.setText(dfDateStr.format(new Date()));
        selectDate = dfDate.format(new Date());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);
        recyclerView.addHeaderView(view);


        myRecommenderDetailAdapter = new MyRecommenderDetailAdapter(this, data);
        recyclerView.setAdapter(myRecommenderDetailAdapter);

        // A refresh restarts at page 1. Load-more keeps pageNumber as updateData left it, so it
        // asks for the page after the last one loaded.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                initData();
            }
        });
        // Called after the listener and adapter are set, so the refresh it starts reaches
        // onRefresh and makes the first request.
        recyclerView.refresh();

        viewHolder.tvDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        viewHolder.tvCashOutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyRecommenderCashOutHisActivity.class);
                startActivity(intent);
            }
        });

        viewHolder.tvCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only after a successful load; the three extras come from the latest
                // response's retList.
                if(dataBean != null){
                    Intent intent = new Intent(context, MyRecommenderCashOutActivity.class);
                    intent.putExtra("redshellCanout", dataBean.getRetList().getRedshellCanout());
                    intent.putExtra("mobile", dataBean.getRetList().getMobile());
                    intent.putExtra("msg", dataBean.getRetList().getMsgX());
                    startActivity(intent);
                }
            }
        });

    }

    private void showDateDialog() {
        // A new picker view is inflated on every call. The cancel and OK listeners act on whatever
        // dialog the bottomDialogInsurance field holds when they run.
        View bottomView = LayoutInflater.from(context).inflate(R.layout.view_date_picker_dialog, null);
        final DatePicker mDatePicker = (DatePicker) bottomView.findViewById(R.id.datePicker);
        final TextView cancelButton = (TextView) bottomView.findViewById(R.id.cancelButton);
        final TextView okButton = (TextView) bottomView.findViewById(R.id.okButton);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogInsurance.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker and Calendar both count months from 0, so getMonth can go into
                // Calendar.MONTH unchanged. Only the year and month reach the label and
                // selectDate. The refresh then resets to page 1 and reloads for the new month.
                bottomDialogInsurance.dismiss();
                Calendar calendar = Calendar.getInstance();
                //将mDatePicker的日期信息记录到calendar中
                calendar.set(Calendar.YEAR, mDatePicker.getYear());
                calendar.set(Calendar.MONTH, mDatePicker.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, mDatePicker.getDayOfMonth());
                Date date = calendar.getTime();
                viewHolder.tvDateSelect.setText(dfDateStr.format(calendar.getTime()));

                selectDate = dfDate.format(calendar.getTime());
                recyclerView.refresh();
            }
        });

        // 隐藏日期选择器中的“日”
        ViewGroup mSpinners = (ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0);
        View rootView = mSpinners.getChildAt(2);
        rootView.setVisibility(View.GONE);

        // A dialog is built and shown only when none is showing. A second tap while it is open
        // changes nothing, and the newly inflated view is discarded.
        if (bottomDialogInsurance == null || !bottomDialogInsurance.isShowing()) {
            bottomDialogInsurance = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialogInsurance.setContentView(bottomView);
            bottomDialogInsurance.show();
        }
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", selectDate);
        params.put("pageNumber", pageNumber);
        Logger.i(params.toString());

        RestRequest<MyRecommenderDetailVO> request = new RestRequest.Builder<MyRecommenderDetailVO>()
                .url("https://www.shop.example/api/members/finance/recommenderFinanceInfo.jhtml")
                .method(3)
                .clazz(MyRecommenderDetailVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<MyRecommenderDetailVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(MyRecommenderDetailVO vo) {
                // If isSuccess is false, the response's message is shown in a toast, and the list,
                // header and page counter stay as they were.
                if (vo.isSuccess()) {
                    updateData(vo.getData());
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... t) {
                // Ends both the refresh and the load-more indicators, since the same request
                // serves either gesture. The null check skips this when the recyclerView field is
                // null.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void updateData(MyRecommenderDetailVO.DataBean data) {
        // 刷新，先清除数据
        if (pageNumber == 1) {
            this.data.clear();
        }
        // Records are appended in the order the server returns them, and the adapter is notified
        // once the list holds the whole page.
        this.data.addAll(data.getRetList().getFcFlowList());
        myRecommenderDetailAdapter.notifyDataSetChanged();

        // Money totals get priceStr as a prefix and two decimals, so 1234.5 shows as priceStr
        // followed by 1234.50. Balances use six decimals, so 2 shows as 2.000000, and the month
        // figures add a unit suffix.
        viewHolder.tvTotalSales.setText(priceStr + df.format(data.getRetList().getTotalSaleAmount()));
        viewHolder.tvTotalReturn.setText(priceStr + df.format(data.getRetList().getTotalReturnAmount()));
        viewHolder.tvTotalDiamonds.setText(df6.format(data.getRetList().getDiamondBalance()));
        viewHolder.tvTotalRedshell.setText(df6.format(data.getRetList().getRedshellBalance()));
        viewHolder.tvCanoutRedshell.setText(df6.format(data.getRetList().getRedshellCanout()));
        viewHolder.tvMonthDiamonds.setText(df6.format(data.getRetList().getMonthStat().getDiamonds()) +"钻");
        viewHolder.tvMonthRedshell.setText(df6.format(data.getRetList().getMonthStat().getRedshell()) +"贝");

        // Kept for the cash-out button, which reads its extras from this latest response.
        this.dataBean = data;

        if (data.isHasNext()) {
            recyclerView.setLoadingMoreEnabled(true);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
        // Raised after every successful page, including page 1. A refresh leaves it at 2, and the
        // next load-more asks for page 2 and leaves it at 3. A failed request leaves it unchanged,
        // so the same page is asked for again.
        pageNumber++;
    }

}
