/*
 * Lets the user pick a maintenance item from a list fetched once from the server, or type a free
 * name, and hands the choice back to the calling screen through setResult and finish. The adapter
 * draws from data, which onTextChanged refills from the full copy in dataTmp by name match. initUI
 * must run before initData, because the request callbacks use the dialog and adapter that initUI
 * creates.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryOwnerBaojiadanSearchAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.InquiryOwnerBaojiadanSearchVO;

public class InquiryOwnerBaojiadanSearchActivity extends BaseActivity {
    private final static String TAG = InquiryOwnerBaojiadanSearchActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.searchText)
    TextView searchText;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.ll_weixiuxiangmu)
    ListView llWeixiuxiangmu;
    /**
     * data is the same list object handed to the adapter, so it is changed in place and then
     * followed by notifyDataSetChanged rather than replaced. dataTmp keeps every loaded item so
     * the list can be refiltered.
     */
    private List<InquiryOwnerBaojiadanSearchVO.DataBean.ListBean> data = new ArrayList();
    private List<InquiryOwnerBaojiadanSearchVO.DataBean.ListBean> dataTmp = new ArrayList();
    private ProgressDialog dialog;

    private InquiryOwnerBaojiadanSearchAdapter inquiryOwnerBaojiadanSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_owner_baojiadan_search);
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中..");

        View headView = View.inflate(this, R.layout.layout_inquiry_owner_baojiadan_search_head, null);
        // The header is added as not selectable, and it occupies list position 0, so each row
        // position is one ahead of its data index.
        llWeixiuxiangmu.addHeaderView(headView, null, false);

        inquiryOwnerBaojiadanSearchAdapter = new InquiryOwnerBaojiadanSearchAdapter(this, data);
        llWeixiuxiangmu.setAdapter(inquiryOwnerBaojiadanSearchAdapter);

        llWeixiuxiangmu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position - 1 maps the row back to data: tapping the first item, at position 1,
                // returns data.get(0) with its name, cost, price and hours under the extra keys
                // shown.
                intent.putExtra("name", data.get(position - 1).getName());
                intent.putExtra("chengben", data.get(position - 1).getHourCostPrice());
                intent.putExtra("price", data.get(position - 1).getWorkHoursPrice());
                intent.putExtra("gongshi", data.get(position - 1).getWorkHours());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns only the typed text as "name", with no price or hours extras, so the
                // caller receives a custom item.
                Intent intent = new Intent();
                intent.putExtra("name", searchEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The match is a case-sensitive substring test over the full list. For example,
                // typing "ab" keeps "Tab" and "abc" but drops "AB". Clearing the text restores all
                // loaded items.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    List<InquiryOwnerBaojiadanSearchVO.DataBean.ListBean> tmp = new ArrayList<>();
                    for (int j = 0; j < dataTmp.size(); j++) {
                        if (dataTmp.get(j).getName().contains(searchEdit.getText().toString())) {
                            tmp.add(dataTmp.get(j));
                        }
                    }
                    data.clear();
                    data.addAll(tmp);
                    inquiryOwnerBaojiadanSearchAdapter.notifyDataSetChanged();
                } else {
                    data.clear();
                    data.addAll(dataTmp);
                    inquiryOwnerBaojiadanSearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initData() {
        // The list is loaded once per screen. On success both lists receive the same items, so
        // filtering starts from everything; on failure both stay empty and the list shows only its
        // header.
        new RestRequest.Builder<InquiryOwnerBaojiadanSearchVO>()
                .url("https://www.mall.example/api/enquiry/queryMainTenItem.jhtml")
                .method(1)
                .clazz(InquiryOwnerBaojiadanSearchVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryOwnerBaojiadanSearchVO>() {
                    @Override
                    public void onSuccess(InquiryOwnerBaojiadanSearchVO response) {
                        if (response.isSuccess()) {
                            data.addAll(response.getData().getList());
                            dataTmp.addAll(response.getData().getList());
                            inquiryOwnerBaojiadanSearchAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {

                    }

                    @Override
                    public void onStart() {
                        // The loading dialog appears when the request starts, and onFinish
                        // dismisses it only if it is still showing.
                        dialog.show();
                    }

                    @Override
                    public void onFinish(Object... object) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
