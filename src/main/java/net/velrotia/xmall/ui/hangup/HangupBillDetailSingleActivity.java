/*
 * Lists the orders under one bill period, or the orders not yet billed, below a header that sums
 * up amounts and pay state and offers filters. onCreate registers on the event bus, binds views,
 * builds the list and header in initUI, then runs initData. initData reads the header filters,
 * picks an endpoint by billId and posts a paged request, and updateData merges the result into
 * datas and the header. pageNumber, orderType and the header filter views are shared state. Every
 * header filter change sets pageNumber back to 1 before calling initData, so the next response
 * replaces the list instead of extending it.
 */
package net.velrotia.xmall.ui.hangup;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.HangupPaySuccessEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.vo.HangupBillDetailVO;

/**
 * 挂账中心账期详情
 */
public class HangupBillDetailSingleActivity extends BaseActivity {
    private static final String TAG = HangupBillDetailSingleActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * The onStart callback of each request shows this dialog and onFinish dismisses it; one
     * instance serves both endpoints.
     */
    private ProgressDialog dialog;

    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.iv_none_bill)
    ImageView ivNoneBill;
    @Bind(R.id.tv_begin_date)
    TextView tvBeginDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.et_supplier)
    EditText etSupplier;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;

    /**
     * datas is the list the adapter was built with. updateData changes it in place and then
     * notifies the adapter; assigning a new list object would leave the adapter showing the old
     * one.
     */
    private List<HangupBillDetailVO.DataBean.RetListBean> datas = new ArrayList<>();
    private HangupBillDetailAdapter hangupBillDetailAdapter;
    /**
     * pageNumber is the page the next request asks for. It starts at 1, updateData increments it
     * after each successful response, and filter changes and pull-to-refresh set it back to 1.
     * Example: the first load asks for page 1 and success makes it 2, so the next load-more asks
     * for page 2. A failed request leaves it unchanged, so the same page is asked for again.
     */
    private int pageNumber = 1;
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, for example 5
     * becomes 5.00 and 12.3 becomes 12.30, before they go into the price format string.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    private ViewHolder viewHolder;
    /**
     * orderType is sent with every request and handed to the adapter. It starts as supplier, and
     * the header tabs switch it between supplier and date.
     */
    private String orderType = "supplier";

    private int billId;     //账期id

    private String priceStr;

    /**
     * billSn is filled from the latest response that carries bill info and is compared with
     * pay-success events. While it is empty, those events are ignored.
     */
    private String billSn;      //账期订单编号

    /**
     * Holds the date sheet currently shown. Its cancel and submit buttons use it to dismiss the
     * sheet, and showDateSelectDialog checks it before opening another.
     */
    private ActionSheetDialog bottomDialogInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangup_bill_detail_single);
        BusProvider.getBus().register(this);
        // ButterKnife.bind runs before initUI inflates the header. The activity fields therefore
        // come from the activity layout, and the header's views with the same ids are reached only
        // through viewHolder.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        // initData reads viewHolder and fills the adapter, so it must run after initUI has created
        // both.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so onHangupPaySuccess is no longer delivered to
        // this screen once it is destroyed.
        BusProvider.getBus().unregister(this);
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // A missing extra also yields -1, which takes the same no-bill path.
        billId = getIntent().getIntExtra("billId", -1);     // -1 无账期，-2 未出账
        // Used in updateData as the format string into which each df-formatted amount is placed.
        priceStr = getResources().getString(R.string.price);

        // The header is inflated without a parent and added as a list header, so it scrolls with
        // the rows; viewHolder binds its child views.
        View view = getLayoutInflater().inflate(R.layout.layout_hangup_bill_detail_head, null);
        viewHolder = new ViewHolder(view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);
        recyclerView.addHeaderView(view);

        hangupBillDetailAdapter = new HangupBillDetailAdapter(HangupBillDetailSingleActivity.this, datas);
        hangupBillDetailAdapter.setType(orderType);
        recyclerView.setAdapter(hangupBillDetailAdapter);

        // Pull-to-refresh restarts from page 1. Load-more keeps pageNumber, which updateData has
        // already moved on to the next page.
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

        // Sets the initial header state by billId. A real bill highlights the date tab and keeps
        // orderType supplier. -2 shows the unbilled block, switches to orderType date with the
        // invoice and date rows visible, and hides the date tab so it cannot be chosen. -1 changes
        // nothing here, because initData hides the list anyway.
        if (billId != -1 && billId != -2) {
            viewHolder.tvFilterByDate.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (billId == -2) {
            viewHolder.llCanotPay.setVisibility(View.VISIBLE);

            orderType = "date";
            hangupBillDetailAdapter.setType(orderType);
            viewHolder.rlFilterByDate.setVisibility(View.GONE);
            viewHolder.tvFilterBySupplier.setTextColor(getResources().getColor(R.color.colorPrimary));
            viewHolder.viewLineDate.setVisibility(View.GONE);
            viewHolder.viewLineSupplier.setVisibility(View.VISIBLE);
            viewHolder.llInvoice.setVisibility(View.VISIBLE);
            viewHolder.tvIsNeedInvoice.setSelected(false);
            viewHolder.rlBeginDate.setVisibility(View.VISIBLE);
            viewHolder.rlEndDate.setVisibility(View.VISIBLE);
        } else if (billId == -1) {

        }

        // The date tab highlights itself, hides the invoice toggle and date range rows, sets
        // orderType to supplier and reloads from page 1. The date labels keep their text, and
        // initData still sends them if they are filled.
        viewHolder.rlFilterByDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tvFilterByDate.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewHolder.tvFilterBySupplier.setTextColor(getResources().getColor(R.color.color666));
                viewHolder.viewLineDate.setVisibility(View.VISIBLE);
                viewHolder.viewLineSupplier.setVisibility(View.GONE);
                viewHolder.llInvoice.setVisibility(View.GONE);
                viewHolder.rlBeginDate.setVisibility(View.GONE);
                viewHolder.rlEndDate.setVisibility(View.GONE);

                orderType = "supplier";
                hangupBillDetailAdapter.setType(orderType);
                pageNumber = 1;
                initData();
            }
        });

        // The supplier tab shows the invoice toggle and date range rows and sets orderType to
        // date. Clearing the toggle means isInvoice is left out until the user taps it again.
        viewHolder.rlFilterBySupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tvFilterByDate.setTextColor(getResources().getColor(R.color.color666));
                viewHolder.tvFilterBySupplier.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewHolder.viewLineDate.setVisibility(View.GONE);
                viewHolder.viewLineSupplier.setVisibility(View.VISIBLE);
                viewHolder.llInvoice.setVisibility(View.VISIBLE);
                viewHolder.tvIsNeedInvoice.setSelected(false);
                viewHolder.rlBeginDate.setVisibility(View.VISIBLE);
                viewHolder.rlEndDate.setVisibility(View.VISIBLE);

                orderType = "date";
                hangupBillDetailAdapter.setType(orderType);
                pageNumber = 1;
                initData();
            }
        });

        // The selected state is the only record of the invoice filter. initData sends isInvoice
        // only while the toggle is selected and orderType is date.
        viewHolder.tvIsNeedInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tvIsNeedInvoice.setSelected(!viewHolder.tvIsNeedInvoice.isSelected());
                pageNumber = 1;
                initData();
            }
        });

        // Only the search key triggers a reload. Returning false lets the editor carry out its
        // default handling as well.
        viewHolder.etSearchSupplier.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNumber = 1;
                    initData();
                }
                return false;
            }
        });

        // Both range rows open the same sheet, where the user then picks which end to edit.
        viewHolder.rlBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelectDialog();
            }
        });

        viewHolder.rlEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelectDialog();
            }
        });
    }

    /**
     * Builds a fresh bottom sheet for choosing a start and end date. Both labels start at today's
     * date with the start side selected. Tapping a side moves the selection and its colours, the
     * picker writes into whichever side is selected, and submit copies both texts into the header
     * and reloads from page 1. The sheet is shown only when none is already showing; otherwise the
     * freshly built view is discarded.
     */
    private void showDateSelectDialog() {
        View actionSheetViewInsurance = LayoutInflater.from(this)
                .inflate(R.layout.layout_hangup_date_select, null);
        final TextView tvCancel = (TextView) actionSheetViewInsurance.findViewById(R.id.tv_cancel);
        final TextView tvSubmitDialog = (TextView) actionSheetViewInsurance.findViewById(R.id.tv_submit);
        final LinearLayout llBeginDate = (LinearLayout) actionSheetViewInsurance.findViewById(R.id.ll_begin_date);
        final TextView tv_begin_date = (TextView) actionSheetViewInsurance.findViewById(R.id.tv_begin_date);
        final View view_begin_date = actionSheetViewInsurance.findViewById(R.id.view_begin_date);
        final LinearLayout llEndDate = (LinearLayout) actionSheetViewInsurance.findViewById(R.id.ll_end_date);
        final TextView tv_end_date = (TextView) actionSheetViewInsurance.findViewById(R.id.tv_end_date);
        final View view_end_date = actionSheetViewInsurance.findViewById(R.id.view_end_date);
        final ImageView ivDelete = (ImageView) actionSheetViewInsurance.findViewById(R.id.iv_delete);
        DatePicker datePicker = (DatePicker) actionSheetViewInsurance.findViewById(R.id.datePickerView);
        tv_begin_date.setSelected(true);
        tv_begin_date.setText(DateUtil.SIMPLE_DATE_FORMAT.format((new Date())));
        tv_end_date.setText(DateUtil.SIMPLE_DATE_FORMAT.format((new Date())));
        llBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_begin_date.setSelected(true);
                tv_begin_date.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_begin_date.setHintTextColor(getResources().getColor(R.color.colorPrimary));
                view_begin_date.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_end_date.setSelected(false);
                tv_end_date.setTextColor(getResources().getColor(R.color.color999));
                tv_end_date.setHintTextColor(getResources().getColor(R.color.color999));
                view_end_date.setBackgroundColor(getResources().getColor(R.color.color999));
            }
        });

        llEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_begin_date.setSelected(false);
                tv_begin_date.setTextColor(getResources().getColor(R.color.color999));
                tv_begin_date.setHintTextColor(getResources().getColor(R.color.color999));
                view_begin_date.setBackgroundColor(getResources().getColor(R.color.color999));
                tv_end_date.setSelected(true);
                tv_end_date.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_end_date.setHintTextColor(getResources().getColor(R.color.colorPrimary));
                view_end_date.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        // Clearing both labels and submitting removes the date range, because initData sends
        // startDate and endDate only for non-empty text that parses.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_begin_date.setText("");
                tv_end_date.setText("");
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bottomDialogInsurance.dismiss();
            }
        });

        tvSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData reads the header labels, so the texts are copied there before the
                // reload.
                viewHolder.tvBeginDate.setText(tv_begin_date.getText().toString());
                viewHolder.tvEndDate.setText(tv_end_date.getText().toString());

                pageNumber = 1;
                initData();
                bottomDialogInsurance.dismiss();

            }
        });

        // setOnDateChangedListener exists only from Android O. On older devices the picker does
        // not change the labels, and submit sends whatever they already hold, today's date unless
        // cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if (tv_begin_date.isSelected()) {
                        // monthOfYear counts from 0, hence the +1, and the parts are not zero
                        // padded: month index 2 and day 5 give 3-5 after the year. initData parses
                        // this text after appending a midnight time, and text that fails to parse
                        // counts as no bound.
                        tv_begin_date.setText(String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth));
                    } else if (tv_end_date.isSelected()) {
                        tv_end_date.setText(String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth));
                    }
                }
            });
        }

        if (bottomDialogInsurance == null || !bottomDialogInsurance.isShowing()) {
            bottomDialogInsurance = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialogInsurance.setContentView(actionSheetViewInsurance);
            bottomDialogInsurance.show();
        }
    }


    /**
     * Otto delivers pay-success events here. The event's url field is compared with billSn, and
     * only a match reloads the list from page 1.
     */
    @Subscribe
    public void onHangupPaySuccess(HangupPaySuccessEvent urlHolder) {
        if (TextUtils.isEmpty(billSn)) {
            return;
        }

        if (TextUtils.equals(urlHolder.url, billSn)) {
            pageNumber = 1;
            initData();
        }
    }

    /**
     * c is read when a picker opens, so those pickers start at the date the activity was created,
     * not the current date.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * Of these, only supplierName is written, by the unbilled request branch, where it keeps the
     * last searched supplier text.
     */
    private String startDate = "", endDate = "", supplierName = "";

    /**
     * Handles the activity-level views bound by the binder: ll_filter_layout hides the filter
     * panel, the date labels open system pickers, and reset clears the activity's labels and
     * supplier field. Requests are built from the header views in viewHolder, not from these.
     */
    @OnClick({R.id.ll_filter_layout, R.id.tv_begin_date, R.id.tv_end_date, R.id.tv_reset, R.id.tv_submit, R.id.ll_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_filter_layout:
                llFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_begin_date:
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month is 0-based, so 1 is added; for example month 0 and day 9 show as
                        // 1-9 after the year.
                        tvBeginDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.tv_end_date:
                DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tvEndDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                };
                DatePickerDialog endDatePickerDialog = new DatePickerDialog(this, endDateSetListener,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                endDatePickerDialog.show();
                break;
            case R.id.tv_reset:
                tvBeginDate.setText("");
                tvEndDate.setText("");
                etSupplier.setText("");
                break;
        }
    }

    /**
     * Builds filter parameters from the header views and sends one request chosen by billId. -2
     * queries unbilled orders with a page size of 20, a real id queries that bill's orders, and -1
     * sends nothing and swaps the list for the empty image. Both callbacks work the same way:
     * onStart shows the progress dialog, and a successful result goes to updateData while an
     * unsuccessful one shows its message. A failure shows a generic toast, and onFinish closes the
     * dialog and ends the list's refresh and load-more spinners.
     */
    private void initData() {
        // 0 means no start bound. It stays 0 when the label is empty or fails to parse, and a 0
        // bound is left out of the request. A filled label is read as midnight of that day and
        // sent as epoch milliseconds.
        long beginDateInt = 0L;
        if (!TextUtils.isEmpty(viewHolder.tvBeginDate.getText().toString())) {
            try {
                beginDateInt = DateUtil.ALL_SIMPLE_DATE_FORMAT.parse(viewHolder.tvBeginDate.getText().toString() + " 00:00:00").getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The end label follows the same rule: it is read as midnight of that day, and 0 means no
        // end bound.
        long endDateInt = 0L;
        if (!TextUtils.isEmpty(viewHolder.tvEndDate.getText().toString())) {
            try {
                endDateInt = DateUtil.ALL_SIMPLE_DATE_FORMAT.parse(viewHolder.tvEndDate.getText().toString() + " 00:00:00").getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (billId == -1 || billId == -2) {
            if (billId == -2) {
                //根据条件搜索未还款列表
                Map<String, Object> paramMapNotPay = new HashMap<>();
                paramMapNotPay.put("pageNumber", pageNumber);
                paramMapNotPay.put("pageSize", 20);
                paramMapNotPay.put("orderType", orderType);
                // isInvoice is added only for orderType date and only when true, so false is never
                // sent.
                if (TextUtils.equals(orderType, "date") && viewHolder.tvIsNeedInvoice.isSelected()) {
                    paramMapNotPay.put("isInvoice", viewHolder.tvIsNeedInvoice.isSelected());
                }
                if (beginDateInt != 0) {
                    paramMapNotPay.put("startDate", beginDateInt);
                }
                if (endDateInt != 0) {
                    paramMapNotPay.put("endDate", endDateInt);
                }
                supplierName = viewHolder.etSearchSupplier.getText().toString();
                if (!TextUtils.isEmpty(supplierName)) {
                    paramMapNotPay.put("supplierName", supplierName);
                }
                LogUtil.log(paramMapNotPay.toString());
                new RestRequest.Builder<HangupBillDetailVO>().url("https://www.shop.example/api/members/finance/checkAccount/notOutOfAccountGOPage.jhtml").method(3).clazz(HangupBillDetailVO.class)
                        .paramJSON(paramMapNotPay)
                        .flag(TAG).setContext(HangupBillDetailSingleActivity.this).build()
                        .request(new RestCallback<HangupBillDetailVO>() {
                            @Override
                            public void onStart() {
                                dialog.show();
                            }

                            @Override
                            public void onSuccess(HangupBillDetailVO result) {
                                if (result.isSuccess()) {
                                    updateData(result);
                                } else {
                                    Toast.makeText(HangupBillDetailSingleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Exception ex) {
                                Toast.makeText(HangupBillDetailSingleActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                ex.printStackTrace();
                            }

                            @Override
                            public void onFinish(Object... objs) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (recyclerView != null) {
                                    recyclerView.refreshComplete();
                                    recyclerView.loadMoreComplete();
                                }
                            }
                        });
            } else {
                // With billId -1 there is no bill to query, so no request is made; the list is
                // hidden and the empty image shown.
                recyclerView.setVisibility(View.GONE);
                ivNoneBill.setVisibility(View.VISIBLE);
            }
        } else {
            //根据条件搜索账期下信息
            Map<String, Object> paramMap = new HashMap<>();
            // Unlike the unbilled branch, this one sends no pageSize.
            paramMap.put("id", billId);
            paramMap.put("pageNumber", pageNumber);
            paramMap.put("orderType", orderType);
            if (TextUtils.equals(orderType, "date")) {
                if (viewHolder.tvIsNeedInvoice.isSelected()) {
                    paramMap.put("isInvoice", viewHolder.tvIsNeedInvoice.isSelected());
                }
            }
            if (beginDateInt != 0) {
                paramMap.put("startDate", beginDateInt);
            }
            if (endDateInt != 0) {
                paramMap.put("endDate", endDateInt);
            }
            if (!TextUtils.isEmpty(viewHolder.etSearchSupplier.getText().toString())) {
                paramMap.put("supplierName", viewHolder.etSearchSupplier.getText().toString());
            }

            LogUtil.log(paramMap.toString());
            new RestRequest.Builder<HangupBillDetailVO>().url("https://www.shop.example/api/members/finance/checkAccount/central/info2.jhtml").method(3).clazz(HangupBillDetailVO.class)
                    .paramJSON(paramMap)
                    .flag(TAG).setContext(HangupBillDetailSingleActivity.this).build()
                    .request(new RestCallback<HangupBillDetailVO>() {
                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(HangupBillDetailVO result) {
                            if (result.isSuccess()) {
                                updateData(result);
                            } else {
                                Toast.makeText(HangupBillDetailSingleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            Toast.makeText(HangupBillDetailSingleActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            ex.printStackTrace();
                        }

                        @Override
                        public void onFinish(Object... objs) {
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
    }


    /**
     * Merges one successful page: page 1 clears the old rows, the new rows are appended,
     * pageNumber advances, and load-more stays enabled only while hasNext is true. The header
     * summary comes from centralCheckOrderInfo and is skipped when that is absent, leaving the
     * previous values in place.
     */
    private void updateData(final HangupBillDetailVO result) {
        if (result.getData().getCentralCheckOrderInfo() != null) {
            billSn = result.getData().getCentralCheckOrderInfo().getSn();
        }

        // This check must come before the increment. With pageNumber 1 the list is cleared and
        // pageNumber becomes 2, while a load-more response for page 2 keeps the rows and moves on
        // to 3.
        if (pageNumber == 1) {
            datas.clear();
        }
        pageNumber++;
        if (result.getData().isHasNext()) {
            recyclerView.setLoadingMoreEnabled(true);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
        // A null retList adds no rows but still counts as a page, since pageNumber has already
        // advanced.
        if (result.getData().getRetList() != null) {
            datas.addAll(result.getData().getRetList());
        }
        hangupBillDetailAdapter.notifyDataSetChanged();

        if (result.getData().getCentralCheckOrderInfo() != null) {
            // Each amount goes through df and then priceStr; for example a total of 1234.5 is
            // placed into priceStr as 1234.50.
            viewHolder.tvAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getAmount())));
            viewHolder.tvDueAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getTotalOverDueFees())));
            viewHolder.tvPayedAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getTotalPaidAmount())));
            viewHolder.tvPeriod.setText(result.getData().getCentralCheckOrderInfo().getPeriod());
            viewHolder.tvBillOutDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(result.getData().getCentralCheckOrderInfo().getCreateDate()));

            // The pay-state block applies only to a real bill. -2 fills just the unbilled total,
            // and -1 never gets here because it sends no request.
            if (billId != -1 && billId != -2) {
                viewHolder.tvWaitPayAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getLeftUnPayAmount())));
                try {
                    // lastPayDateStr is parsed with the full date-time format and shown again
                    // without the year. If it does not parse, the label keeps its previous text.
                    viewHolder.tvLastReturnDate.setText("最后还款日 " + DateUtil.MESSAGE_DATE_FORMAT_NO_YEAR.format(DateUtil.ALL_SIMPLE_DATE_FORMAT.parse(result.getData().getCentralCheckOrderInfo().getLastPayDateStr())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A paid bill shows only the paid block. Otherwise showPayBtn decides between
                // ivCanPay and the other view inside llCanPay.
                if (result.getData().getCentralCheckOrderInfo().isIsPaid()) {
                    viewHolder.llPayed.setVisibility(View.VISIBLE);
                    viewHolder.llCanPay.setVisibility(View.GONE);
                } else {
                    viewHolder.llCanPay.setVisibility(View.VISIBLE);
                    viewHolder.llPayed.setVisibility(View.GONE);
                    if (result.getData().isShowPayBtn()) {
                        viewHolder.ivCanPay.setVisibility(View.VISIBLE);
                        viewHolder.ivCanotPayCan.setVisibility(View.GONE);
                    } else {
                        viewHolder.ivCanPay.setVisibility(View.GONE);
                        viewHolder.ivCanotPayCan.setVisibility(View.VISIBLE);
                    }
                    // The listener is replaced on every unpaid update and captures this result.
                    // The pay screen therefore receives the sn, unpaid amount and overdue fees
                    // from the latest such response.
                    viewHolder.ivCanPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //还款
                            Intent intent = new Intent(HangupBillDetailSingleActivity.this, HangupBillPayActivity.class);
                            intent.putExtra("orderSn", result.getData().getCentralCheckOrderInfo().getSn());
                            intent.putExtra("totalPrice", result.getData().getCentralCheckOrderInfo().getLeftUnPayAmount());
                            intent.putExtra("overduefee", result.getData().getCentralCheckOrderInfo().getOverDueFees());
                            startActivity(intent);
                        }
                    });

                }
            } else if (billId == -2) {
                viewHolder.tvWaitNotPayAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getUnpayAmount())));
            }
        }
    }

    /**
     * Holds the header views, bound by the header binder when constructed. The activity keeps one
     * instance for the whole screen, and every filter read and summary write goes through it.
     */
    static class ViewHolder {
        @Bind(R.id.tv_wait_pay_amount)
        TextView tvWaitPayAmount;
        @Bind(R.id.tv_last_return_date)
        TextView tvLastReturnDate;
        @Bind(R.id.iv_can_pay)
        TextView ivCanPay;
        @Bind(R.id.iv_canot_pay_can)
        TextView ivCanotPayCan;
        @Bind(R.id.ll_can_pay)
        LinearLayout llCanPay;
        @Bind(R.id.tv_wait_not_pay_amount)
        TextView tvWaitNotPayAmount;
        @Bind(R.id.iv_canot_pay)
        ImageView ivCanotPay;
        @Bind(R.id.ll_canot_pay)
        LinearLayout llCanotPay;
        @Bind(R.id.ll_payed)
        LinearLayout llPayed;
        @Bind(R.id.tv_amount)
        TextView tvAmount;
        @Bind(R.id.tv_due_amount)
        TextView tvDueAmount;
        @Bind(R.id.tv_payed_amount)
        TextView tvPayedAmount;
        @Bind(R.id.tv_period)
        TextView tvPeriod;
        @Bind(R.id.tv_bill_out_date)
        TextView tvBillOutDate;
        @Bind(R.id.tv_filter_by_date)
        TextView tvFilterByDate;
        @Bind(R.id.view_line_date)
        View viewLineDate;
        @Bind(R.id.rl_filter_by_date)
        RelativeLayout rlFilterByDate;
        @Bind(R.id.tv_filter_by_supplier)
        TextView tvFilterBySupplier;
        @Bind(R.id.view_line_supplier)
        View viewLineSupplier;
        @Bind(R.id.rl_filter_by_supplier)
        RelativeLayout rlFilterBySupplier;
        @Bind(R.id.tv_is_need_invoice)
        TextView tvIsNeedInvoice;
        @Bind(R.id.ll_invoice)
        LinearLayout llInvoice;
        @Bind(R.id.et_search_supplier)
        EditText etSearchSupplier;
        @Bind(R.id.tv_begin_date)
        TextView tvBeginDate;
        @Bind(R.id.rl_begin_date)
        RelativeLayout rlBeginDate;
        @Bind(R.id.tv_end_date)
        TextView tvEndDate;
        @Bind(R.id.rl_end_date)
        RelativeLayout rlEndDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
