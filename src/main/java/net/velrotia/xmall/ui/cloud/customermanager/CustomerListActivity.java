/*
 * Shows the customers for the stored serviceShopId as an expandable list grouped by name initial,
 * with a text search over the same data. Tapping a customer opens its detail screen, or in choice
 * mode returns that customer to the caller. onCreate binds the views, reads the mode, wires up the
 * list and the search box, and then loads the list over the network. A successful response goes to
 * the adapter, which regroups it into the shared data list. Searching reads that list and writes
 * matches into searchData, which the search adapter holds by reference, and the screen switches
 * between customerLayout and searchLayout as the query becomes non-empty or empty.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.wenda.widget.LetterSideBar;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.CustomerListVO;

public class CustomerListActivity extends BaseNetActivity {

    /**
     * Request code for the add screen; onActivityResult reloads the list only when a result with
     * this code comes back OK.
     */
    public static final int REQUEST_CODE_ADD = 1;

    @Bind(R.id.right_btn)
    TextView rightBtn;
    @Bind(R.id.edit_query)
    EditText editQuery;
    @Bind(R.id.search_list)
    ListView searchList;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.letterView)
    LetterSideBar letterView;
    @Bind(R.id.btn_clear)
    ImageButton btnClear;

    CustomerListAdapter mAdapter;

    /**
     * Groups of customers, one inner list per initial. The same list object is given to mAdapter,
     * whose updateData clears and refills it, and filterSearchResult reads it too.
     */
    List<List<CustomerListVO.DataBean>> data = new ArrayList<>();

    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.searchLayout)
    LinearLayout searchLayout;
    @Bind(R.id.customerLayout)
    FrameLayout customerLayout;
    @Bind(R.id.contentLayout)
    LinearLayout contentLayout;
    @Bind(R.id.emptyLayout)
    TextView emptyView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Set from the choiceMode intent extra. When true, a tap returns the customer as the activity
     * result instead of opening its details, and the add button is hidden.
     */
    private boolean isChoiceMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        // Binding must come before initView and initSearch, because both use the bound fields
        // straight away.
        ButterKnife.bind(this);
        // Read before initView, because initView uses it to show or hide the add button.
        isChoiceMode = getIntent().getBooleanExtra("choiceMode", false);
        setTitle(isChoiceMode ? "选择客户" : "客户管理");
        initView();
        initSearch();
        loadData();
    }

    private void initView() {
        rightBtn.setText("新增");
        rightBtn.setVisibility(isChoiceMode ? View.GONE : View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerListActivity.this, AddCustomerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD);
            }
        });

        expandableListView.setGroupIndicator(null);
        mAdapter = new CustomerListAdapter(this, data);
        expandableListView.setAdapter(mAdapter);
        // Every group click is consumed, so groups cannot be collapsed by tapping; updateView
        // expands all of them, which keeps each customer visible.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group position and i1 the child position, indexing the same grouped
                // data the adapter draws from.
                CustomerListVO.DataBean dataBean = data.get(i).get(i1);
                if (isChoiceMode) {
                    // In choice mode the caller gets the customer's id, name and mobile as the
                    // extras id, name and phone.
                    Intent intent = new Intent();
                    intent.putExtra("id", dataBean.getId());
                    intent.putExtra("name", dataBean.getRealName());
                    intent.putExtra("phone", dataBean.getMobile());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(CustomerListActivity.this, CustomerDetailActivity.class);
                    intent.putExtra("userId", dataBean.getId());
                    startActivity(intent);
                }
                return true;
            }
        });
        letterView.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String words) {
            }
        });
    }

    protected void loadData() {
        // The stored serviceShopId, or 0 when none is saved, is sent as the query parameter of the
        // same name.
        long dealerId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        String url = RequestUtil.buildUrl("https://www.shop.example/api/member/owner.jhtml", "serviceShopId", dealerId);
        request(url, null, 1, CustomerListVO.class, new DefaultRestCallback<CustomerListVO>() {
            @Override
            public void onStart() {
                // The content is hidden while loading; onFinish shows it again unless the empty
                // view is showing, and hides the progress bar.
                contentLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CustomerListVO customerListVO) {
                // A response that reports failure only shows its message and leaves the current
                // list as it is.
                if(customerListVO.isSuccess()) {
                    updateView(customerListVO.getData());
                } else {
                    showToast(customerListVO.getMsg());
                }
            }

            @Override
            public void onFinish(Object... objects) {
                contentLayout.setVisibility(emptyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void updateView(List<CustomerListVO.DataBean> dataBeanList) {
        // No customers: the empty view is shown. Because onFinish checks the empty view's
        // visibility, the content also stays hidden after loading.
        if (dataBeanList == null || dataBeanList.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // updateData regroups the customers into data, and then every group is expanded.
            // Groups cannot be toggled by tapping, so this is the only place they open.
            mAdapter.updateData(dataBeanList);
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            // After an add, the whole list is fetched again and regrouped.
            loadData();
        }
    }

    CustomerSearchListAdapter mSearchAdapter;
    /**
     * Holds the current matches. The search adapter is created on this exact list, so clearing or
     * refilling it here changes what that adapter shows.
     */
    List<CustomerListVO.DataBean> searchData = new ArrayList<>();

    private void initSearch() {
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isChoiceMode) {
                    Intent intent = new Intent();
                    // Positions refer to searchData, the same list the search adapter displays.
                    intent.putExtra("id", searchData.get(i).getId());
                    intent.putExtra("name", searchData.get(i).getRealName());
                    intent.putExtra("phone", searchData.get(i).getMobile());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(CustomerListActivity.this, CustomerDetailActivity.class);
                    intent.putExtra("userId", searchData.get(i).getId());
                    startActivity(intent);
                }
            }
        });
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // Empty text becomes a null key, which onSearch treats as leaving search mode.
                String searchKey = !TextUtils.isEmpty(text) ? String.valueOf(text) : null;
                onSearch(searchKey);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.GONE);
                }
            }
        });
        btnClear.setVisibility(View.GONE);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting null text also fires onTextChanged with empty text, which resets search
                // mode through onSearch as well.
                editQuery.setText(null);
                btnClear.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                customerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onSearch(String searchKey) {
        // Null key: the grouped list comes back, and the search adapter, if one exists yet, is
        // emptied. Because that adapter holds searchData, this list is cleared too.
        if(searchKey == null){
            btnClear.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            customerLayout.setVisibility(View.VISIBLE);
            if(mSearchAdapter != null){
                mSearchAdapter.clearData();
            }
        } else {
            customerLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            // The list is refilled in place rather than replaced, because the adapter keeps a
            // reference to this list object.
            searchData.clear();
            List<CustomerListVO.DataBean> searchResults = filterSearchResult(searchKey);
            searchData.addAll(searchResults);
            // The adapter is created on the first non-empty query and reused after that.
            if(mSearchAdapter == null) {
                mSearchAdapter = new CustomerSearchListAdapter(searchData, this);
                searchList.setAdapter(mSearchAdapter);
            } else {
                mSearchAdapter.notifyDataSetChanged();
            }
            // The key is stored in the adapter so that its rows highlight the matching text when
            // they are drawn.
            mSearchAdapter.setSearchKey(searchKey);
            // The tip shows only when nothing matched.
            tvTip.setVisibility(searchData.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Scans every customer in group order and keeps those that match the key. The checks run in
     * this order: the name contains the key, the vehicle count as text equals it, the order count
     * as text equals it, or the key is 1 to 11 digits and the mobile contains it. The else-if
     * chain adds a customer at most once. For example, key 3 picks a customer with exactly 3
     * vehicles and also any mobile containing 3. A 12-digit key can still match a name or a count,
     * but never a mobile.
     */
    private List<CustomerListVO.DataBean> filterSearchResult(String searchKey) {
        List<CustomerListVO.DataBean> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            for (int index = 0; index < data.get(i).size(); index++) {
                CustomerListVO.DataBean dataBean = data.get(i).get(index);
                if (dataBean.getRealName().contains(searchKey)) {
                    dataList.add(dataBean);
                } else if (String.valueOf(dataBean.getVehicleNum()).equals(searchKey)) {
                    dataList.add(dataBean);
                } else if (String.valueOf(dataBean.getOrderNum()).equals(searchKey)) {
                    dataList.add(dataBean);
                } else if (searchKey.matches("\\d{1,11}") && dataBean.getMobile().contains(searchKey)) {
                    dataList.add(dataBean);
                }
            }
        }
        return dataList;
    }
}
