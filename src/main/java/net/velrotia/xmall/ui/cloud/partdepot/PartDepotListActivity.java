/*
 * Shows a paged, searchable list of parts with stock for the shop id read from preferences, and
 * opens screens for part creation, stock-in creation and part details. First load, typing in the
 * search box, pull to refresh, reaching the list bottom and a PartAddEditEvent from the bus each
 * call initData, which posts the page number, serviceShopId and the optional keyword. Each
 * response passes a sequence check so only the latest request touches the view. updateData
 * replaces the rows on page 1, appends them otherwise, and advances pageNo, which the triggers
 * reset before requesting.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PartDepotListAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PartAddEditEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PartDepotVO;

public class PartDepotListActivity extends BaseActivity {
    private static final String TAG = PartDepotListActivity.class.getSimpleName();
    @Bind(R.id.addText)
    TextView addText;
    @Bind(R.id.partInStorageBtn)
    Button partInStorageBtn;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private EditText searchEdit;
    private View viewHead;
    private DropDownListView partList;
    private RelativeLayout acLoding;
    /**
     * Next page to request. Search, refresh and bus events reset it to 1, and updateData
     * increments it after each applied response.
     */
    private int pageNo = 1;
    private String keyWord;
    /**
     * Read in initUI with a default of 0 and sent with every list request.
     */
    private int serviceShopId;
    private LinearLayout loadingLayout;
    private LinearLayout noDateLLayout;
    /**
     * True until the first response is applied; while it is true, onStart hides the list behind
     * the full-screen loading layout.
     */
    private boolean isFirst = true;
    /**
     * Counts issued list requests. Only the response to the latest request is applied.
     */
    private int requestSeq;

    // 适配器绑定的数据
    private List<PartDepotVO.PartDepot> partDepots;
    private PartDepotListAdapter partDepotListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_depot_list);
        ButterKnife.bind(this);
        // Register for UI event
        BusProvider.getBus().register(this);

        initBackBtn();
        initUI();

        //首次加载列表数据
        initData(pageNo, keyWord);
    }

    private void initUI() {
        SharedPreferences sp = PreferenceUtil.getInstance(this).get();
        serviceShopId = sp.getInt("serviceShopId", 0);

        // The header holds the search box and becomes the list's first header, which shifts item
        // positions by one.
        viewHead = getLayoutInflater().inflate(R.layout.layout_part_deport_list_head, null);
        searchEdit = (EditText) viewHead.findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new first-page request. requestSeq makes responses to
                // earlier text be ignored, so only the latest keyword's result is shown.
                keyWord = s.toString().trim();
                pageNo = 1;
                initData(pageNo, keyWord);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        partList = (DropDownListView) findViewById(R.id.partList);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        acLoding.setVisibility(View.VISIBLE);

        partList.addHeaderView(viewHead);
        // Requests the page held in pageNo, which updateData has already advanced, so this loads
        // the next page.
        partList.setOnBottomListener(new View.OnClickListener() {
            public void onClick(View v) {
                initData(pageNo, keyWord);
            }
        });

        partDepots = new ArrayList<>();
        partDepotListAdapter = new PartDepotListAdapter(PartDepotListActivity.this, partDepots);
        partList.setAdapter(partDepotListAdapter);

        partList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header view, so position - 1 is the adapter index; tapping
                // the first part gives position 1 and item 0.
                PartDepotVO.PartDepot partDepot = partDepotListAdapter.getItem(position - 1);
                Intent intent = new Intent(PartDepotListActivity.this, PartDetailActivity.class);
                intent.putExtra("partId", String.valueOf(partDepot.getId()));
                startActivity(intent);
            }
        });

        //刷新处理
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh restarts from page 1, so updateData replaces the rows instead of
                // appending.
                pageNo = 1;
                initData(pageNo, keyWord);
            }
        });
    }

    /**
     * Both ids arrive here through the binder's debouncing listeners.
     */
    @OnClick({R.id.addText, R.id.partInStorageBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addText:
                Intent intent = new Intent(this, PartCreateActivity.class);
                startActivity(intent);
                break;
            case R.id.partInStorageBtn:
                Intent intent1 = new Intent(this, PartInStorageCreateActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private void initData(int pageNo, String keyword) {
        // 请求零件库存列表
        String inventoryUrl = String.format("https://mall.example/api/member/material/listWithStock.jhtml");
        Map<String, Object> params = new HashMap<>();
        // Values are sent as strings, and keyword is added only when it is non-empty, so a null or
        // blank search sends no keyword parameter.
        params.put("serviceShopId", String.valueOf(serviceShopId));
        params.put("pageNo", String.valueOf(pageNo));
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        // The value is incremented before the request and captured for the callbacks. If requests
        // 3 and 4 are issued and response 3 arrives last, it sees seq 3 != requestSeq 4 and
        // returns without touching the view.
        final int seq = ++requestSeq;
        new RestRequest.Builder<PartDepotVO>().url(inventoryUrl)
                .method(2)
                .clazz(PartDepotVO.class)
                .flag(TAG)
                .params(params)
                .setContext(PartDepotListActivity.this)
                .build().request(new RestCallback<PartDepotVO>() {
            @Override
            public void onStart() {
                // Only the first load swaps the list for the loading layout; later loads keep the
                // current rows visible.
                if (isFirst) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    noDateLLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(PartDepotVO response) {
                if (seq != requestSeq)
                    return;
                loadingLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Stops the pull-to-refresh spinner when this load came from a refresh gesture.
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // A server-reported failure only shows its message; the rows and pageNo stay as
                // they were.
                if (response.isSuccess()) {
                    updateData(response.getData());
                } else {
                    Toast.makeText(PartDepotListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (seq != requestSeq)
                    return;
                loadingLayout.setVisibility(View.GONE);
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // Ends the bottom-loading state so the list can trigger another load. pageNo is
                // not advanced, so a retry asks for the same page.
                partList.onBottomComplete();
                Toast.makeText(PartDepotListActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }
        });
    }

    private void updateData(List<PartDepotVO.PartDepot> data) {
        // This reads the field pageNo, not the request argument. On page 1 the old rows are
        // dropped, and the empty view is shown when no rows arrived.
        if (pageNo == 1) {
            partDepots.clear();
            if (data == null || data.size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
            } else {
                noDateLLayout.setVisibility(View.GONE);
            }
        }
        if (data != null) {
            partDepots.addAll(data);
        }
        partDepotListAdapter.notifyDataSetChanged();

        // More pages are assumed only when a page has more than 5 rows: 10 rows enables bottom
        // loading, while 5 or fewer turns it off.
        if (data != null && data.size() > 5) {
            partList.setHasMore(true);
        } else {
            partList.setHasMore(false);
        }
        partList.onBottomComplete();

        if (isFirst) {
            isFirst = false;
        }

        // Advanced even when the page was empty, so the next bottom load asks for the following
        // page.
        pageNo++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister for UI event
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onPartAddEdit(PartAddEditEvent event) {
        // After a part is added or edited the list reloads from page 1 with the current keyword.
        pageNo = 1;
        initData(pageNo, keyWord);
    }
}
