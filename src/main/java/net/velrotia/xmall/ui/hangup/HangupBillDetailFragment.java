/*
 * Shows a hangup bill's detail as a paged list under a header, with the data source picked by the
 * value passed to newInstance. A value of -1 shows only the empty-bill image, -2 loads from the
 * not-yet-billed endpoint, and any other value is sent as the bill id. onCreateView inflates once,
 * then initUI builds the header ViewHolder and wires its filters. initData turns the header's
 * dates, invoice toggle and supplier text into request parameters. On success updateData fills the
 * shared list and header and advances pageNumber, while the filters, refresh, search, date dialog
 * and pay-success event reset it to 1 first.
 */
package net.velrotia.xmall.ui.hangup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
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
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.vo.HangupBillDetailVO;

/**
 * 挂账账单详情页面
 */

public class HangupBillDetailFragment extends Fragment {
    /**
     * Passed as the request flag on every RestRequest built here.
     */
    private static final String TAG = HangupBillDetailFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.iv_none_bill)
    ImageView ivNoneBill;
    /**
     * Stays 0 when no arguments were set, and 0 then takes the bill-id path in initData and
     * updateData.
     */
    private long mParam1; // -1、-2 或账单id
    private HangupBillDetailAdapter hangupBillDetailAdapter;
    /**
     * The same list instance is handed to the adapter in initUI, so updateData mutates it in place
     * and then calls notifyDataSetChanged instead of passing a new list.
     */
    private List<HangupBillDetailVO.DataBean.RetListBean> datas = new ArrayList<>();
    private ProgressDialog dialog;
    private String priceStr;
    /**
     * Cached root view. onCreateView inflates and loads only while this is null, and later calls
     * only rebind to it, so returning to the fragment keeps the loaded list without a new request.
     */
    View view;
    /**
     * Next page to request. Resets set it to 1, and each successful updateData increments it, so a
     * load-more asks for the page after the last one received.
     */
    private int pageNumber = 1;
    private ViewHolder viewHolder;
    /**
     * Formats every amount with exactly two decimals, for example 1234.5 becomes "1234.50" and 0.5
     * becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Sent as the orderType parameter and given to the adapter. The date tab sets "supplier", the
     * supplier tab and the -2 setup set "date".
     */
    private String orderType = "supplier";
    /**
     * Number of the central check order from the latest successful response. onHangupPaySuccess
     * compares incoming events against it.
     */
    private String billSn;
    /**
     * The date range bottom sheet, kept so its buttons can dismiss it and so a second one is not
     * opened over a showing one.
     */
    private ActionSheetDialog bottomDialogInsurance;
    private String startDate = ""; // 开始日期
    private String endDate = ""; // 截止日期
    private String supplierName = ""; // 供应商名称

    /**
     * Puts the value into the fragment arguments, which Android restores when it recreates the
     * fragment. onCreate reads it back from there.
     */
    public static HangupBillDetailFragment newInstance(long param1) {
        HangupBillDetailFragment fragment = new HangupBillDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events here and unregisters in onDestroy, so the pay-success
        // subscriber is active for the whole fragment lifetime, including while its view is torn
        // down.
        BusProvider.getBus().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getLong(ARG_PARAM1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation binds, builds the UI and starts the first page load. A later call after
        // onDestroyView only rebinds the cached view, because the unbind in onDestroyView nulled
        // the bound fields.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hangup_bill_detail, container, false);
            ButterKnife.bind(this, view);
            initUI();
            initData(false);
        } else {
            ButterKnife.bind(this, view);
        }


        return view;
    }

    private void initUI() {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("请稍后..");

        priceStr = getResources().getString(R.string.price);
        // The header is inflated without a parent and added to the XRecyclerView as a header view.
        // The ViewHolder binds the filter, date and amount controls inside it.
        View header = getLayoutInflater().inflate(R.layout.layout_hangup_bill_detail_head, null);
        viewHolder = new ViewHolder(header);
        // For -2 the header starts in the supplier-tab state: orderType "date", the date tab
        // hidden, the supplier tab highlighted and the invoice toggle cleared. The invoice row and
        // both date pickers are shown. For -1 no branch changes the header, and a bill id only
        // highlights the date tab.
        if (mParam1 == -1 || mParam1 == -2) {
            if (mParam1 == -2) {
                viewHolder.llCanotPay.setVisibility(View.VISIBLE);

                orderType = "date";
                viewHolder.rlFilterByDate.setVisibility(View.GONE);

                viewHolder.tvFilterBySupplier.setTextColor(getResources().getColor(R.color.colorPrimary));

                viewHolder.viewLineDate.setVisibility(View.GONE);
                viewHolder.viewLineSupplier.setVisibility(View.VISIBLE);

                viewHolder.llInvoice.setVisibility(View.VISIBLE);

                viewHolder.tvIsNeedInvoice.setSelected(false);


                viewHolder.rlBeginDate.setVisibility(View.VISIBLE);

                viewHolder.rlEndDate.setVisibility(View.VISIBLE);
            }
        } else { // 账单id
            viewHolder.tvFilterByDate.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);
        recyclerView.addHeaderView(header);

        // Receives orderType before the first load, so rows are laid out for the initial tab.
        hangupBillDetailAdapter = new HangupBillDetailAdapter(getActivity(), datas);
        hangupBillDetailAdapter.setType(orderType);
        hangupBillDetailAdapter.setHasStableIds(true);
        recyclerView.setAdapter(hangupBillDetailAdapter);
        recyclerView.setItemAnimator(null);
        // A pull-to-refresh restarts at page 1, while load-more keeps the pageNumber advanced by
        // the last success.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                initData(false);
            }

            @Override
            public void onLoadMore() {
                initData(false);
            }
        });

        // Date tab: hides the invoice row and date pickers and switches orderType to "supplier".
        // The adapter is updated before reloading page 1, so the cleared and refilled list uses
        // the new row type. The invoice and date values stay in the header and are still read by
        // initData.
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
                initData(false);

            }
        });

        // Supplier tab: shows the invoice and date controls, clears the invoice toggle and
        // switches orderType to "date". It then reloads from page 1.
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
                initData(false);

            }
        });

        // The selected state is the toggle's only storage. initData reads it, and only while
        // orderType is "date".
        viewHolder.tvIsNeedInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tvIsNeedInvoice.setSelected(!viewHolder.tvIsNeedInvoice.isSelected());
                pageNumber = 1;
                initData(false);
            }
        });

        // Returning true consumes every editor action, but only the search action reloads, using
        // the current text as supplierName.
        viewHolder.etSearchSupplier.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNumber = 1;
                    initData(false);
                }
                return true;
            }
        });
        // Both the begin and end rows open the same dialog, which edits both dates together.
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
     * Builds a bottom sheet whose begin and end labels work as tabs. The selected label receives
     * picker changes, and submit copies both texts into the header, where initData parses them.
     * The views are looked up by id on each call because the layout is inflated fresh each time.
     */
    private void showDateSelectDialog() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hangup_date_select, null);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) layout.findViewById(R.id.tv_submit);
        LinearLayout llBeginDate = (LinearLayout) layout.findViewById(R.id.ll_begin_date);
        TextView tvBeginDate = (TextView) layout.findViewById(R.id.tv_begin_date);
        View viewBeginDate = layout.findViewById(R.id.view_begin_date);
        LinearLayout llEndDate = (LinearLayout) layout.findViewById(R.id.ll_end_date);
        TextView tvEndDate = (TextView) layout.findViewById(R.id.tv_end_date);
        View viewEndDate = layout.findViewById(R.id.view_end_date);
        ImageView ivDelete = (ImageView) layout.findViewById(R.id.iv_delete);
        DatePicker datePickerView = (DatePicker) layout.findViewById(R.id.datePickerView);

        // Begin is the initially selected tab, so the first picker change writes the begin date.
        tvBeginDate.setSelected(true);

        // Both labels start at today's date in the SIMPLE_DATE_FORMAT pattern, which is the text
        // initData later parses.
        tvBeginDate.setText(DateUtil.SIMPLE_DATE_FORMAT.format(new Date()));
        tvEndDate.setText(DateUtil.SIMPLE_DATE_FORMAT.format(new Date()));

        llBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBeginDate.setSelected(true);
                tvBeginDate.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvBeginDate.setHintTextColor(getResources().getColor(R.color.colorPrimary));
                viewBeginDate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                tvEndDate.setSelected(false);
                tvEndDate.setTextColor(getResources().getColor(R.color.color999));
                tvEndDate.setHintTextColor(getResources().getColor(R.color.color999));
                viewEndDate.setBackgroundColor(getResources().getColor(R.color.color999));
            }
        });

        llEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBeginDate.setSelected(false);
                tvBeginDate.setTextColor(getResources().getColor(R.color.color999));
                tvBeginDate.setHintTextColor(getResources().getColor(R.color.color999));
                viewBeginDate.setBackgroundColor(getResources().getColor(R.color.color999));

                tvEndDate.setSelected(true);
                tvEndDate.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvEndDate.setHintTextColor(getResources().getColor(R.color.colorPrimary));
                viewEndDate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        // Clearing both labels makes submit write empty text, and initData then omits both
        // startDate and endDate.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBeginDate.setText("");
                tvEndDate.setText("");
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogInsurance.dismiss();
            }
        });
        // Copies the labels as shown into the header. Because pageNumber is reset to 1, the
        // reload's success clears the list before adding the filtered page.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tvBeginDate.setText(tvBeginDate.getText().toString());
                viewHolder.tvEndDate.setText(tvEndDate.getText().toString());

                pageNumber = 1;
                initData(false);

                bottomDialogInsurance.dismiss();
            }
        });


        // The date-change listener is attached only on API level 26 and above. Each change writes
        // year, month and day joined by dashes to the selected label, with monthOfYear shifted by
        // one because the picker counts months from 0, so index 2 is written as 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            datePickerView.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if (tvBeginDate.isSelected()) {
                        tvBeginDate.setText(String.valueOf(year) + "-" + String.valueOf((monthOfYear + 1) + "-" + String.valueOf(dayOfMonth)));
                    } else if (tvEndDate.isSelected()) {
                        tvEndDate.setText(String.valueOf(year) + "-" + String.valueOf((monthOfYear + 1) + "-" + String.valueOf(dayOfMonth)));
                    }


                }
            });
        }
        // A new sheet is shown only when none exists or the previous one is no longer showing, so
        // a second tap while it is open does not stack another.
        if (null == bottomDialogInsurance || !bottomDialogInsurance.isShowing()) {
            bottomDialogInsurance = new ActionSheetDialog(getActivity(), R.style.ActionSheetDialogStyle);
            bottomDialogInsurance.setContentView(layout);
            bottomDialogInsurance.show();
        }
    }

    /**
     * 支付成功刷新数据
     */
    @Subscribe
    public void onHangupPaySuccess(HangupPaySuccessEvent event) {
        // Reloads only when a bill number is known and equals the event's url field. Before the
        // first successful load billSn is null and every event is ignored.
        if (!TextUtils.isEmpty(billSn) && TextUtils.equals(event.url, billSn)) {
            pageNumber = 1;
            initData(false);
        }
    }

    /**
     * Builds and sends the request for the current page. Begin and end dates come from the header
     * text with " 00:00:00" appended and are parsed with ALL_SIMPLE_DATE_FORMAT into epoch
     * milliseconds. A value of 0 from empty text or a failed parse means no filter, and that key
     * is left out of the parameters.
     */
    private void initData(boolean isFromEdit) {

        long beginDate = 0L;
        long endDate = 0L;
        if (!TextUtils.isEmpty(viewHolder.tvBeginDate.getText().toString())) {
            try {
                beginDate = DateUtil.ALL_SIMPLE_DATE_FORMAT.parse(viewHolder.tvBeginDate.getText().toString() + " 00:00:00").getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(viewHolder.tvEndDate.getText().toString())) {
            try {
                endDate = DateUtil.ALL_SIMPLE_DATE_FORMAT.parse(viewHolder.tvEndDate.getText().toString() + " 00:00:00").getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The bill-id path adds the id parameter. The -2 path below sends the same filters to a
        // different endpoint without an id.
        if (mParam1 != -1 && mParam1 != -2) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", mParam1);
            params.put("pageNumber", pageNumber);
            params.put("orderType", orderType);
            // isInvoice is sent only as true, on the "date" type with the toggle selected.
            // Otherwise the key is absent rather than false.
            if (TextUtils.equals(orderType, "date") && viewHolder.tvIsNeedInvoice.isSelected()) {
                params.put("isInvoice", viewHolder.tvIsNeedInvoice.isSelected());
            }
            if (beginDate != 0L) {
                params.put("startDate", beginDate);
            }

            if (endDate != 0L) {
                params.put("endDate", endDate);
            }

            if (!TextUtils.isEmpty(viewHolder.etSearchSupplier.getText().toString())) {
                params.put("supplierName", viewHolder.etSearchSupplier.getText().toString());
            }
            LogUtil.log(params.toString());
            // The parameters go as a JSON body and the response is parsed into HangupBillDetailVO.
            // The progress dialog opens in onStart.
            new RestRequest.Builder<HangupBillDetailVO>()
                    .url("https://www.mall.example/api/members/finance/checkAccount/central/info2.jhtml").method(3)
                    .clazz(HangupBillDetailVO.class).paramJSON(params)
                    .flag(TAG).setContext(getActivity()).build()
                    .request(new RestCallback<HangupBillDetailVO>() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(HangupBillDetailVO result) {
                    if (result.isSuccess()) {
                        updateData(result, isFromEdit);
                    } else {
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                // Runs after success or failure. The recyclerView check is needed because the
                // unbind in onDestroyView nulls it, and a reply can arrive after that. Both
                // refresh and load-more spinners are stopped because either one may have started
                // this request.
                @Override
                public void onFinish(Object... objects) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                }
            });

        } else if (mParam1 == -2) {
            // Same callbacks as the bill-id path, but success always passes false to updateData.
            Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", pageNumber);
            params.put("orderType", orderType);
            if (TextUtils.equals(orderType, "date") && viewHolder.tvIsNeedInvoice.isSelected()) {
                params.put("isInvoice", viewHolder.tvIsNeedInvoice.isSelected());
            }

            if (beginDate != 0L) {
                params.put("startDate", beginDate);
            }

            if (endDate != 0L) {
                params.put("endDate", endDate);
            }

            // The supplier text is also stored in the supplierName field before being sent, and
            // empty text omits the key.
            supplierName = viewHolder.etSearchSupplier.getText().toString();
            if (!TextUtils.isEmpty(supplierName)) {
                params.put("supplierName", supplierName);
            }

            LogUtil.log(params.toString());
            new RestRequest.Builder<HangupBillDetailVO>()
                    .url("https://www.mall.example/api/members/finance/checkAccount/notOutOfAccountGOPage.jhtml").method(3)
                    .clazz(HangupBillDetailVO.class).paramJSON(params)
                    .flag(TAG).setContext(getActivity()).build()
                    .request(new RestCallback<HangupBillDetailVO>() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(HangupBillDetailVO result) {
                    if (result.isSuccess()) {
                        updateData(result, false);
                    } else {
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                @Override
                public void onFinish(Object... objects) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                }
            });

        } else if (mParam1 == -1) {
            // -1 makes no request and just swaps the list for the empty-bill image.
            recyclerView.setVisibility(View.GONE);
            ivNoneBill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies one page of results and refreshes the header summary. Everything runs inside one
     * try, so an exception partway through leaves the list, pageNumber and header in whatever
     * state they reached.
     */
    private void updateData(final HangupBillDetailVO result, boolean isFromEdit) {
        try {
            billSn = result.getData().getCentralCheckOrderInfo().getSn();
            // Page 1 replaces the list and later pages append. For example, a refresh sends page
            // 1, this clears the list and advances pageNumber to 2, and the next load-more then
            // requests page 2.
            if (pageNumber == 1) {
                datas.clear();
            }
            pageNumber++;

            // Load-more stays on only while the server reports another page.
            if (result.getData().isHasNext()) {
                recyclerView.setLoadingMoreEnabled(true);
            } else {
                recyclerView.setLoadingMoreEnabled(false);
            }

            if (result.getData().getRetList() != null) {
                datas.addAll(result.getData().getRetList());
                hangupBillDetailAdapter.notifyDataSetChanged();
            }

            if (result.getData().getCentralCheckOrderInfo() != null) {

                // Each amount goes through df and then the price format string, so 99.5 becomes
                // "99.50" before it is placed in the price text.
                viewHolder.tvAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getAmount())));
                viewHolder.tvDueAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getTotalOverDueFees())));
                viewHolder.tvPayedAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getTotalPaidAmount())));
                viewHolder.tvPeriod.setText(result.getData().getCentralCheckOrderInfo().getPeriod());
                viewHolder.tvBillOutDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(result.getData().getCentralCheckOrderInfo().getCreateDate()));

                // The payable-amount block and pay state apply only to a real bill id, and -2 only
                // fills the not-yet-billed amount.
                if (mParam1 != -1 && mParam1 != -2) {
                    viewHolder.tvWaitPayAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getLeftUnPayAmount())));
                    try {
                        // lastPayDateStr is parsed in the full date-time pattern and shown without
                        // the year. A parse failure is only logged and leaves the label's previous
                        // text.
                        viewHolder.tvLastReturnDate.setText("最后还款日 " + DateUtil.MESSAGE_DATE_FORMAT_NO_YEAR.format(DateUtil.ALL_SIMPLE_DATE_FORMAT.parse(result.getData().getCentralCheckOrderInfo().getLastPayDateStr())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Paid bills show the paid block. Unpaid ones show the pay block with either
                    // the pay button or the cannot-pay view.
                    if (result.getData().getCentralCheckOrderInfo().isIsPaid()) { // 已支付
                        viewHolder.llPayed.setVisibility(View.VISIBLE);
                        viewHolder.llCanPay.setVisibility(View.GONE);
                    } else { // 未支付
                        viewHolder.llCanPay.setVisibility(View.VISIBLE);
                        viewHolder.llPayed.setVisibility(View.GONE);

                        if (result.getData().isShowPayBtn()) { // 可以支付
                            viewHolder.ivCanPay.setVisibility(View.VISIBLE);
                            viewHolder.ivCanotPayCan.setVisibility(View.GONE);
                        } else { // 不可以支付
                            viewHolder.ivCanPay.setVisibility(View.GONE);
                            viewHolder.ivCanotPayCan.setVisibility(View.VISIBLE);
                        }
                        // The listener is replaced on each update and reads from the result it
                        // captured, so the pay screen receives the order number, remaining unpaid
                        // amount and overdue fees of the latest response.
                        viewHolder.ivCanPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), HangupBillPayActivity.class);
                                intent.putExtra("orderSn", result.getData().getCentralCheckOrderInfo().getSn());
                                intent.putExtra("totalPrice", result.getData().getCentralCheckOrderInfo().getLeftUnPayAmount());
                                intent.putExtra("overduefee", result.getData().getCentralCheckOrderInfo().getOverDueFees());
                                startActivity(intent);
                            }
                        });

                    }
                } else if (mParam1 == -2) {
                    viewHolder.tvWaitNotPayAmount.setText(String.format(priceStr, df.format(result.getData().getCentralCheckOrderInfo().getUnpayAmount())));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ButterKnife-bound fields while the cached view is kept, and onCreateView
        // rebinds them. The header ViewHolder keeps its own references.
        ButterKnife.unbind(this);
    }

    /**
     * Holds the header views. The constructor binds them from the header view passed in, through
     * the generated ViewHolder binder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_canot_pay_can)
        TextView ivCanotPayCan;
        /**
         * Visible only when the response allows payment, and it carries the click listener that
         * opens the pay screen.
         */
        @Bind(R.id.iv_can_pay)
        TextView ivCanPay;
        @Bind(R.id.tv_last_return_date)
        TextView tvLastReturnDate;
        @Bind(R.id.tv_wait_pay_amount)
        TextView tvWaitPayAmount;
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
