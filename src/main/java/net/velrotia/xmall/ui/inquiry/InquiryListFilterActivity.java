/*
 * Shows a filter form for an inquiry list and returns the chosen filter to whoever listens on the
 * event bus. On creation it reads the current filter from the intent extras and pre-fills the
 * form. It loads the user's contacts and, when allowed, the user's shops from two REST endpoints
 * into in-memory lists that the pick dialogs read. Date rows open a DatePickerDialog. The search
 * button posts a GarageChainSelectEvent built from the form and closes the screen.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.GarageChainSelectEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.GarageChainVO;
import net.velrotia.xmall.vo.GarageContactListVO;

/**
 * The filter screen that the inquiry list opens with its current filter values passed as intent
 * extras.
 */
public class InquiryListFilterActivity extends BaseActivity {

    private static final String TAG = InquiryListFilterActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.iv_shop)
    ImageView ivShop;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.rl_shop)
    RelativeLayout rlShop;
    @Bind(R.id.tv_search_show)
    TextView tvSearchShow;
    @Bind(R.id.et_search_key)
    EditText etSearchKey;
    @Bind(R.id.rl_search_key)
    RelativeLayout rlSearchKey;
    @Bind(R.id.iv_customer)
    ImageView ivCustomer;
    @Bind(R.id.tv_customer_name)
    TextView tvCustomerName;
    @Bind(R.id.rl_customer)
    RelativeLayout rlCustomer;
    @Bind(R.id.iv_begin_date)
    ImageView ivBeginDate;
    @Bind(R.id.tv_begin_date)
    TextView tvBeginDate;
    @Bind(R.id.rl_begin_date)
    RelativeLayout rlBeginDate;
    @Bind(R.id.iv_end_date)
    ImageView ivEndDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @Bind(R.id.btn_search)
    Button btnSearch;
    /**
     * One progress dialog is shared by both network loads. It is shown and hidden by whichever
     * request starts or finishes.
     */
    private ProgressDialog dialog;
    private String userId;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Filled by initShopData; the shop picker reads it, and it maps a picked position to a shop
     * id.
     */
    private List<GarageChainVO.DataBean> dataBeanChainList = new ArrayList<>();
    /**
     * Holds the chain id as a string: first the intent value, then the id of any shop picked. The
     * search button parses it as an int.
     */
    private String selectChainId;
    /**
     * Filled by initMemberData. The customer picker lists the user names it holds.
     */
    private List<GarageContactListVO.DataBean> dataBeanContactList = new ArrayList<>();
    private boolean isCanSelectChain;
    /**
     * The four filter strings are overwritten from the intent in initUI, so the empty initial
     * values only hold before that runs.
     */
    private String customer = "";
    private String searchKey = "";
    private String startDate = "";
    private String endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list_filter);
        initBackBtn();
        // Binding must come after setContentView, because the views are looked up in the layout
        // set there.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // A missing stored userId falls back to 0, so requests then go out with garageUserId=0.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        selectChainId = getIntent().getStringExtra("chainId");
        isCanSelectChain = getIntent().getBooleanExtra("isCanSelectChain", false);
        // getStringExtra yields null for an absent extra. The TextUtils.isEmpty checks at the end
        // of initUI treat null the same as an empty string.
        customer = getIntent().getStringExtra("customer");
        searchKey = getIntent().getStringExtra("searchKey");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");

        // The shop row and the shop request only appear when the caller allows choosing a chain.
        // Otherwise selectChainId keeps the value from the intent.
        if (isCanSelectChain) {
            rlShop.setVisibility(View.VISIBLE);
            initShopData();
        } else {
            rlShop.setVisibility(View.GONE);
        }

        rlBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current date each time, because calendar is captured
                // once at field initialisation and never updated.
                new DatePickerDialog(InquiryListFilterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added, and nothing is zero-padded.
                        // For example, month index 2 and day 7 produce text ending in "-3-7".
                        tvBeginDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        rlEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(InquiryListFilterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tvEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The contact request runs on every open, unlike the shop request, because the customer
        // row is always shown.
        initMemberData();
        rlCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name array is rebuilt from the list on each click, so before the contact
                // response arrives the dialog opens with no items.
                String[] strChainList = new String[dataBeanContactList.size()];
                for (int i = 0; i < dataBeanContactList.size(); i++)
                    strChainList[i] = dataBeanContactList.get(i).getUserName();
                new MaterialDialog.Builder(InquiryListFilterActivity.this).title("请选择")
                        .items(strChainList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                // Only the display name is kept. The search button reads the
                                // customer back from this TextView, not from a stored id.
                                tvCustomerName.setText(dataBeanContactList.get(i).getUserName());
                            }
                        }).show();
            }
        });
        rlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strChainList = new String[dataBeanChainList.size()];
                for (int i = 0; i < dataBeanChainList.size(); i++)
                    strChainList[i] = dataBeanChainList.get(i).getName();
                new MaterialDialog.Builder(InquiryListFilterActivity.this).title("请选择")
                        .items(strChainList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                tvShopName.setText(dataBeanChainList.get(i).getName());
                                // Records the id of the picked shop, so the posted event uses it
                                // rather than the id passed in by the intent.
                                selectChainId = String.valueOf(dataBeanChainList.get(i).getId());
                            }
                        }).show();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search key and customer name are URL-encoded, while the dates are sent as the
                // "year-month-day" text shown. Integer.parseInt requires selectChainId to hold a
                // numeric string at this point.
                BusProvider.getBus().post(new GarageChainSelectEvent(Integer.parseInt(selectChainId), URLEncoder.encode(etSearchKey.getText().toString()), URLEncoder.encode(tvCustomerName.getText().toString()), tvBeginDate.getText().toString(), tvEndDate.getText().toString()
                ));
                // Finishing right after the post returns to the caller, which receives the filter
                // only through the bus event.
                finish();
            }
        });

        if(!TextUtils.isEmpty(searchKey)) {
            // Decoding reverses the URLEncoder.encode applied when the event was posted, so a key
            // passed back unchanged displays as typed.
            etSearchKey.setText(URLDecoder.decode(searchKey));
        }
        if(!TextUtils.isEmpty(customer))
            tvCustomerName.setText(URLDecoder.decode(customer));

        // Dates are shown as received because they are sent without encoding.
        if(!TextUtils.isEmpty(startDate)) {
            tvBeginDate.setText(startDate);
        }
        if(!TextUtils.isEmpty(endDate)) {
            tvEndDate.setText(endDate);
        }

    }

    private void initShopData() {
        // userId is substituted for %1$s in the shop query URL.
        String URL = String.format("https://www.service.example/api/member/garageChain/getShop.jhtml?garageUserId=%1$s", userId);
        RestRequest restRequest = new RestRequest.Builder<GarageChainVO>()
                .url(URL)
                .method(1)
                .clazz(GarageChainVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<GarageChainVO>() {
            @Override
            public void onStart() {
                // The isShowing check keeps the contact request, which may start at about the same
                // time, from showing the shared dialog twice.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(GarageChainVO data) {
                if (data.isSuccess()) {
                    // Results are appended to the list. The loop that follows shows the name of
                    // the shop whose id matches the id passed in, so the pre-selected shop appears
                    // by name.
                    dataBeanChainList.addAll(data.getData());

                    for (int i = 0; i < dataBeanChainList.size(); i++) {
                        if (TextUtils.equals(String.valueOf(dataBeanChainList.get(i).getId()), selectChainId)) {
                            tvShopName.setText(dataBeanChainList.get(i).getName());
                        }
                    }

                } else {
                    // For a response marked unsuccessful, the server's message is shown and the
                    // list stays as it was.
                    Toast.makeText(InquiryListFilterActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Transport or parsing errors show the exception message.
                Toast.makeText(InquiryListFilterActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                // Dismisses the shared dialog whether the request succeeded or failed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initMemberData() {
        // Same request setup as the shop load, but the contacts are fetched by the same user id.
        String URL = String.format("https://www.service.example/api/enquiry/contactList.jhtml?garageUserId=%1$s", userId);
        RestRequest restRequest = new RestRequest.Builder<GarageContactListVO>()
                .url(URL)
                .method(1)
                .clazz(GarageContactListVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<GarageContactListVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(GarageContactListVO data) {
                if (data.isSuccess()) {
                    // The contact picker only sees contacts once this call has appended them.
                    dataBeanContactList.addAll(data.getData());
                } else {
                    Toast.makeText(InquiryListFilterActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(InquiryListFilterActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
