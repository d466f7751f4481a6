/*
 * Shows a checklist of quality grades fetched from the server and returns the user's choice to the
 * screen that opened it. initUI reads the earlier choice and a caller position from the intent,
 * then wires the list, the select-all row and the confirm button. initData fills the shared
 * dataBeanList and pre-checks either the earlier choice or every grade. initDataText separately
 * loads grade descriptions that are shown in a bottom sheet. The rows' checked flags are the state
 * read by the adapter, the select-all radio button and the confirm handler, which posts an
 * InquiryQualitySelectedEvent and closes the screen.
 */
package net.velrotia.xmall.ui.inquiry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryQualitySelectAdapter;
import net.velrotia.xmall.adapter.InquiryQualitySelectTextShowAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryQualitySelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.vo.InquiryQualityTextVO;
import net.velrotia.xmall.vo.InquiryQualityVO;

/**
 * Lets the user pick which quality grades to accept. On confirm, the chosen names, a display label
 * and the caller's position are posted on the bus as a InquiryQualitySelectedEvent, and the screen closes.
 */
public class InquiryQualitySelectActivity extends BaseActivity {

    private static final String TAG = InquiryQualitySelectActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.tv_title_btn)
    TextView tvTitleBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.lv_quality_list)
    ListView lvQualityList;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.showQualityDescImg)
    ImageView showQualityDescImg;
    @Bind(R.id.tv_part_name)
    TextView tvPartName;
    @Bind(R.id.rb_part_check)
    RadioButton rbPartCheck;
    @Bind(R.id.qc_select_all)
    QuestionCreateLayout qcSelectAll;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Shared with the adapter by reference and never reassigned after initUI. Filling or toggling
     * it in place and then calling notifyDataSetChanged is how the list refreshes.
     */
    private List<InquiryQualityVO.DataBean> dataBeanList;
    private InquiryQualitySelectAdapter inquiryQualitySelectAdapter;
    private ActionSheetDialog bottomDialog;
    /**
     * Names chosen earlier, read from the "selected" extra. This may be null when the caller
     * passes none, in which case initData checks every grade.
     */
    private ArrayList<String> selectQualityList;
    /**
     * Caller-supplied value, -1 when the extra is absent. It is used only to be echoed back
     * unchanged in the event.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_quality_select);
        // Binding must come before initUI and the requests, since all of them use the bound views.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        // Both requests start here. Only the grade-list request toggles the loading overlay; the
        // description request only wires the info icon, and only when it succeeds.
        initData();
        initDataText();
    }

    private void initUI() {
        selectQualityList = getIntent().getStringArrayListExtra("selected");

        position = getIntent().getIntExtra("position", -1);

        // The adapter starts on an empty list, and rows appear only when initData's success
        // callback adds to this same list.
        dataBeanList = new ArrayList<>();
        inquiryQualitySelectAdapter = new InquiryQualitySelectAdapter(this, dataBeanList);
        lvQualityList.setAdapter(inquiryQualitySelectAdapter);

        lvQualityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position parameter shadows the field of the same name. Here it is the row
                // index, while the field is what the confirm handler sends back.
                inquiryQualitySelectAdapter.getItem(position).setChecked(!inquiryQualitySelectAdapter.getItem(position).isChecked());
                inquiryQualitySelectAdapter.notifyDataSetChanged();
                // After each toggle the select-all button is recomputed from every row. With three
                // rows, checking the last unchecked one makes all three true and turns the button
                // on; unchecking any row turns it off.
                boolean isCheck = true;
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (!dataBeanList.get(i).isChecked()) {
                        isCheck = false;
                    }
                }
                if (isCheck) {
                    rbPartCheck.setChecked(true);
                } else {
                    rbPartCheck.setChecked(false);
                }

            }
        });

        tvTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                // Walks all rows once, collecting the names of checked rows for the event and
                // building a display label from their texts, while noting whether any row is
                // unchecked.
                String str = "";
                boolean isCheckAll = true;
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (dataBeanList.get(i).isChecked()) {
                        list.add(dataBeanList.get(i).getName());
                        str += dataBeanList.get(i).getText() + " ";
                    } else {
                        isCheckAll = false;
                    }
                }

                // Every checked row appends its text plus a space, so a non-empty label means at
                // least one row is checked. With rows A, B and C and only B and C checked, the
                // names are [B, C] and the label is B's text, a space, C's text and a trailing
                // space.
                if (str.length() != 0) {
                    // every quality selected means no restriction on quality
                    if (isCheckAll) {
                        // Receivers get an empty names list together with the fixed label when
                        // every grade is chosen.
                        list.clear();
                        str = "品质不限";
                    }
                    InquiryQualitySelectedEvent stringListHolder = new InquiryQualitySelectedEvent(list, str,position);
                    BusProvider.getBus().post(stringListHolder);
                    finish();
                } else {
                    // With no row checked, nothing is posted and the screen stays open.
                    Toast.makeText(InquiryQualitySelectActivity.this, "请最少选择一个品质", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Toggles on the radio button's current state rather than on the rows. If the button is
        // on, every row is unchecked; otherwise every row is checked. The button then flips to
        // match.
        qcSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbPartCheck.isChecked()) {
                    rbPartCheck.setChecked(false);
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).isChecked()) {
                            dataBeanList.get(i).setChecked(false);
                        }
                    }
                } else {
                    rbPartCheck.setChecked(true);
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (!dataBeanList.get(i).isChecked()) {
                            dataBeanList.get(i).setChecked(true);
                        }
                    }
                }
                inquiryQualitySelectAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        RestRequest.Builder<InquiryQualityVO> builder = new RestRequest.Builder<>();
        RestRequest<InquiryQualityVO> request = builder.
                url("https://www.shop.example/api/enquiry/qualities.jhtml").
                method(1).
                clazz(InquiryQualityVO.class).
                flag(TAG).setContext(this).build();

        request.request(new RestCallback<InquiryQualityVO>() {
            @Override
            public void onStart() {
                // While loading, the content root is hidden behind the loading overlay, and
                // onFinish swaps them back.
                acLoding.setVisibility(View.VISIBLE);
                llRoot.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(InquiryQualityVO result) {
                if (result.isSuccess()) {
                    dataBeanList.addAll(result.getData());
                    // With an earlier choice, each row is compared against every given name and
                    // checked on a match; the select-all button is left unchanged in this branch.
                    // Without one, every row and the select-all button start checked.
                    if (selectQualityList != null && selectQualityList.size() != 0) {
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            for (int j = 0; j < selectQualityList.size(); j++) {
                                if (TextUtils.equals(selectQualityList.get(j), dataBeanList.get(i).getName())) {
                                    dataBeanList.get(i).setChecked(true);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            dataBeanList.get(i).setChecked(true);
                        }
                        rbPartCheck.setChecked(true);
                    }
                    inquiryQualitySelectAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Exception error) {
                // Only a toast is shown and the list stays empty, so pressing confirm afterwards
                // takes the no-selection branch.
                Toast.makeText(InquiryQualitySelectActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                acLoding.setVisibility(View.GONE);
                llRoot.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the grade descriptions. The info icon gets a click listener only when this request
     * succeeds, and this code sets no other listener on it, so until then tapping it does nothing.
     */
    private void initDataText() {
        RestRequest.Builder<InquiryQualityTextVO> builder = new RestRequest.Builder<>();
        RestRequest<InquiryQualityTextVO> request = builder.
                url("https://www.shop.example/api/enquiry/quality/introduction.jhtml").
                method(1).
                clazz(InquiryQualityTextVO.class).
                flag(TAG).setContext(this).build();

        request.request(new RestCallback<InquiryQualityTextVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(InquiryQualityTextVO result) {
                if (result.isSuccess()) {
                    showQualityDescImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty or missing description list makes the tap do nothing.
                            if (result.getData() == null || result.getData().size() == 0) {

                            } else {
                                // Fresh views are inflated on each tap, and the footer holding the
                                // close icon is appended below the description rows.
                                View view = LayoutInflater.from(InquiryQualitySelectActivity.this).inflate(R.layout.layout_inquiry_quality_text_show, null);
                                View viewFoot = LayoutInflater.from(InquiryQualitySelectActivity.this).inflate(R.layout.layout_inquiry_quality_text_show_foot, null);

                                ListView listView = (ListView) view.findViewById(R.id.lv_inquiry_quality_text);
                                listView.addFooterView(viewFoot);

                                ImageView ivClose = (ImageView) viewFoot.findViewById(R.id.iv_close);
                                ivClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the field at click time, so it dismisses whichever
                                        // dialog is current, which is the one holding this view
                                        // once it has been shown.
                                        bottomDialog.dismiss();
                                    }
                                });

                                InquiryQualitySelectTextShowAdapter adapter = new InquiryQualitySelectTextShowAdapter(InquiryQualitySelectActivity.this, result.getData());
                                listView.setAdapter(adapter);
                                // A new dialog is created only when none is visible. A tap while
                                // the sheet is open keeps the existing one, and the views just
                                // inflated go unused.
                                if (bottomDialog == null || !bottomDialog.isShowing()) {
                                    bottomDialog = new ActionSheetDialog(InquiryQualitySelectActivity.this, R.style.ActionSheetDialogStyle);
                                    bottomDialog.setContentView(view);
                                    bottomDialog.show();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception error) {

            }

            @Override
            public void onFinish(Object... args) {
            }
        });
    }
}
