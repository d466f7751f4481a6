/*
 * Shows up to three bill tabs above a fragment container, plus a date and supplier filter panel.
 * On creation it binds views, registers on the event bus and requests the latest summary, whose
 * list fills the tab titles and creates one detail fragment per entry. selectTap swaps the
 * highlighted tab and the visible fragment, using positionlast as the previously selected index
 * that the caller updates afterwards. A filter event received from the bus fills and opens the
 * panel and records a bill id. Submitting posts that id back on the bus with the entered dates and
 * supplier.
 */
package net.velrotia.xmall.ui.hangup;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.HangupBillFilterEvent;
import net.velrotia.xmall.bus.event.HangupBillSubmitEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.HangupBillTopVO;

/**
 * headBeans, fragments and the response list are read by index, so index i in each refers to the
 * same tab.
 */
public class HangupBillDetailActivity extends BaseActivity {
    private static final String TAG = HangupBillDetailActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_head_title_one)
    TextView tvHeadTitleOne;
    @Bind(R.id.iv_unpay_one)
    ImageView ivUnpayOne;
    @Bind(R.id.view_line_one)
    View viewLineOne;
    @Bind(R.id.rl_head_show_one)
    RelativeLayout rlHeadShowOne;
    @Bind(R.id.tv_head_title_two)
    TextView tvHeadTitleTwo;
    @Bind(R.id.iv_unpay_two)
    ImageView ivUnpayTwo;
    @Bind(R.id.view_line_two)
    View viewLineTwo;
    @Bind(R.id.rl_head_show_two)
    RelativeLayout rlHeadShowTwo;
    @Bind(R.id.tv_head_title_three)
    TextView tvHeadTitleThree;
    @Bind(R.id.iv_unpay_three)
    ImageView ivUnpayThree;
    @Bind(R.id.view_line_three)
    View viewLineThree;
    @Bind(R.id.rl_head_show_three)
    RelativeLayout rlHeadShowThree;
    @Bind(R.id.ll_head_view)
    LinearLayout llHeadView;
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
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
    @Bind(R.id.tv_all_bill)
    TextView tvAllBill;
    private HangupBillTopVO hangupBillTopVO;
    private Context context;
    private ProgressDialog dialog;
    private String billId;

    /**
     * Index of the tab currently shown, or -1 before any tab has been selected. selectTap reads it
     * as the old selection, so callers assign it only after calling selectTap.
     */
    private int positionlast = -1;
    private List<HeadBean> headBeans = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled only from the last HangupBillFilterEvent and sent unchanged with the next submit. It
     * is zero until such an event arrives.
     */
    private long filterBillId;
    /**
     * Captured once, so both date pickers open on the day the activity was created, not on the
     * current day or the last picked date.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangup_bill_detail);
        // Binding must come before initUI, which reads the bound views to build the tab holders.
        ButterKnife.bind(this);
        // Registering before initData means filter events can update the panel as soon as they are
        // posted, even before the summary request finishes.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer calls onHangupBillDetailFilterFEvent on a destroyed
        // activity whose views are gone.
        BusProvider.getBus().unregister(this);
    }

    private void initUI() {
        context = this;
        billId = getIntent().getStringExtra("billId");
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");//设置消息
        // Builds one holder per tab header (title, unpaid icon, underline) in on-screen order, so
        // index 0, 1 and 2 match the click cases and the response list order.
        HeadBean headBeanOne = new HeadBean();
        headBeanOne.setIv_unpay(ivUnpayOne);
        headBeanOne.setTv_head_title(tvHeadTitleOne);
        headBeanOne.setView_line(viewLineOne);
        headBeans.add(headBeanOne);
        HeadBean headBeanTwo = new HeadBean();
        headBeanTwo.setIv_unpay(ivUnpayTwo);
        headBeanTwo.setTv_head_title(tvHeadTitleTwo);
        headBeanTwo.setView_line(viewLineTwo);
        headBeans.add(headBeanTwo);
        HeadBean headBeanThree = new HeadBean();
        headBeanThree.setIv_unpay(ivUnpayThree);
        headBeanThree.setTv_head_title(tvHeadTitleThree);
        headBeanThree.setView_line(viewLineThree);
        headBeans.add(headBeanThree);
        // Set by hand here rather than through onViewClicked, because tv_all_bill is not in the
        // bound click list.
        tvAllBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HangupBillDetailActivity.this, HangupBillListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the latest summary and shows the progress dialog until onFinish. Only a response
     * that reports success is stored and rendered. Otherwise its message, or a generic error on
     * failure, is shown as a toast.
     */
    private void initData() {
        RestRequest.Builder builder = new RestRequest.Builder();
        RestRequest restRequest = builder.url("https://www.mall-host.example/api/members/finance/checkAccount/central/latest.jhtml").method(1).
                clazz(HangupBillTopVO.class).setContext(this).flag(TAG).build();
        restRequest.request(new RestCallback<HangupBillTopVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(HangupBillTopVO hangupBillTopVO) {
                if (hangupBillTopVO.isSuccess()) {
                    HangupBillDetailActivity.this.hangupBillTopVO = hangupBillTopVO;
                    updateData();
                } else {
                    Toast.makeText(context, hangupBillTopVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(HangupBillDetailActivity.this.context,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                // Checks that the dialog is showing before dismissing it, because onStart may not
                // have shown it.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });

    }

    private void updateData() {
        // Titles start with the short name. For each list entry a fragment is created with that
        // entry's id, but fragments are not attached until selectTap shows them.
        for (int i = 0; i < hangupBillTopVO.getData().getRetList().size(); i++) {
            headBeans.get(i).getTv_head_title().setText(hangupBillTopVO.getData().getRetList().get(i).getShortName());
            HangupBillDetailFragment fragment = HangupBillDetailFragment.newInstance(hangupBillTopVO.getData()
                    .getRetList().get(i).getId());
            fragments.add(fragment);
        }
        //设置Fragment初始选中
        for (int i = 0; i < hangupBillTopVO.getData().getRetList().size(); i++) {
            if (hangupBillTopVO.getData().getRetList().get(i).isDefault()) {
                selectTap(i);
                positionlast = i;
            }
        }


    }

    /**
     * Tab clicks are ignored until the fragments exist, and the size guards keep a tab without a
     * matching entry from being selected. For example, with two entries the third tab does
     * nothing.
     */
    @OnClick({R.id.ll_filter_layout, R.id.rl_head_show_one, R.id.rl_head_show_three,
            R.id.rl_head_show_two, R.id.tv_begin_date, R.id.tv_end_date, R.id.tv_reset, R.id.tv_submit,
            R.id.ll_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the panel's outer container closes the panel without posting anything.
            case R.id.ll_filter_layout:
                llFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_head_show_one:
                if (fragments.size() > 0) {
                    selectTap(0);
                    positionlast = 0;
                }
                break;
            case R.id.rl_head_show_three:
                if (fragments.size() > 2) {
                    selectTap(2);
                    positionlast = 2;
                }
                break;
            case R.id.rl_head_show_two:
                if (fragments.size() > 1) {
                    selectTap(1);
                    positionlast = 1;
                }
                break;
            case R.id.tv_begin_date:
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker gives a zero-based month, so it adds 1. Month index 0 with
                        // day 5 becomes "-1-5" after the year, with no zero padding.
                        tvBeginDate.setText(String.valueOf(year + "-" + (month + 1) + "-" + day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.tv_end_date:
                DatePickerDialog dialog1 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        tvEndDate.setText(String.valueOf(year + "-" + (month + 1) + "-" + day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog1.show();
                break;
            // Reset clears only the visible fields. filterBillId keeps its last value and is still
            // sent on the next submit.
            case R.id.tv_reset:
                tvBeginDate.setText("");
                tvEndDate.setText("");
                etSupplier.setText("");
                break;
            case R.id.tv_submit:
                // Sends the raw field text, which can be empty strings, together with the recorded
                // bill id, then hides the panel. The activity does not check the dates or their
                // order.
                BusProvider.getBus().post(new HangupBillSubmitEvent(tvBeginDate.getText().toString(), tvEndDate
                        .getText().toString(), etSupplier.getText().toString(), filterBillId));
                llFilterLayout.setVisibility(View.GONE);

                break;

        }
    }

    /**
     * Restores the previously selected header to its short name, grey text and no underline, then
     * marks the new one with its full name, accent colour and underline. Does nothing until the
     * summary has loaded.
     */
    private void selectTap(int position) {
        if (hangupBillTopVO != null) {

            if (positionlast != -1) {
                headBeans.get(positionlast).getView_line().setVisibility(View.GONE);
                // The unpaid icon comes back on a deselected tab only if its entry is unpaid and
                // it is not the third tab, so the third tab never shows the icon once it has been
                // selected.
                if (hangupBillTopVO.getData().getRetList().get(positionlast).isIsPaid() || positionlast == 2) {
                    headBeans.get(positionlast).getIv_unpay().setVisibility(View.GONE);
                } else {
                    headBeans.get(positionlast).getIv_unpay().setVisibility(View.VISIBLE);
                }
                headBeans.get(positionlast).getTv_head_title().setText(hangupBillTopVO.getData().getRetList().get
                        (positionlast).getShortName());
                headBeans.get(positionlast).getTv_head_title().setTextColor(getResources().getColor(R.color
                        .color666));
            }

            headBeans.get(position).getView_line().setVisibility(View.VISIBLE);
            headBeans.get(position).getIv_unpay().setVisibility(View.GONE);
            headBeans.get(position).getTv_head_title().setText(hangupBillTopVO.getData().getRetList().get(position)
                    .getFullName());
            headBeans.get(position).getTv_head_title().setTextColor(getResources().getColor(R.color.colorfe27));

            // Reselecting the current tab only repaints the header and starts no transaction.
            // Otherwise the old fragment is hidden rather than removed, so its state survives
            // switching back.
            if (positionlast != position) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (positionlast != -1) {
                    ft.hide(fragments.get(positionlast));
                }
                // Each fragment is added to the container only the first time it is shown, and
                // later selections just show it again.
                if (!fragments.get(position).isAdded()) {
                    ft.add(R.id.fragment_container, fragments.get(position));
                }
                ft.show(fragments.get(position)).commit();
            }
        }
    }

    /**
     * Holds the three views of one tab header so selectTap can restyle a tab by its index.
     */
    private class HeadBean {
        private TextView tv_head_title;
        private ImageView iv_unpay;
        private View view_line;

        public TextView getTv_head_title() {
            return tv_head_title;
        }

        public void setTv_head_title(TextView tv_head_title) {
            this.tv_head_title = tv_head_title;
        }

        public ImageView getIv_unpay() {
            return iv_unpay;
        }

        public void setIv_unpay(ImageView iv_unpay) {
            this.iv_unpay = iv_unpay;
        }

        public View getView_line() {
            return view_line;
        }

        public void setView_line(View view_line) {
            this.view_line = view_line;
        }
    }

    /**
     * Copies the event's dates into the panel and blanks any date the event leaves empty, keeps
     * its bill id for the next submit, and opens the panel. Supplier text is left as it is.
     */
    @Subscribe
    public void onHangupBillDetailFilterFEvent(HangupBillFilterEvent event) {
        filterBillId = event.billId;
        if (!TextUtils.isEmpty(event.beginDate)) {
            tvBeginDate.setText(event.beginDate);
        } else {
            tvBeginDate.setText("");
        }
        if (!TextUtils.isEmpty(event.endDate)) {
            tvEndDate.setText(event.endDate);
        } else {
            tvEndDate.setText("");
        }
        llFilterLayout.setVisibility(View.VISIBLE);

    }

}
