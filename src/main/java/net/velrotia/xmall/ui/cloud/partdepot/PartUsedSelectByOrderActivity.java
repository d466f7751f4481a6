/*
 * Shows a paged, searchable list of parts with stock for the service shop id saved in preferences,
 * lets the user pick parts and adjust a used quantity for each, and returns the picked parts to
 * the caller. onCreate binds the views, builds the list with a search header and loads page 1.
 * Typing in the search box or reaching the list bottom calls initData, whose success callback
 * passes the rows to updateData to replace or append them. Taps on row controls arrive through the
 * adapter listener, which edits the rows in partDepots and keeps the partSize and partTotalNum
 * counters in step. Submit collects the selected rows and finishes with RESULT_OK.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PartUsedSelectByOrderAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PartDepotVO;

public class PartUsedSelectByOrderActivity extends BaseActivity {
    private static final String TAG = PartUsedSelectByOrderActivity.class.getSimpleName();
    @Bind(R.id.partList)
    DropDownListView partList;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;

    @Bind(R.id.noDateLLayout)
    LinearLayout noDateLLayout;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    private EditText searchEdit;

    //用来显示已选几个配件和选了多少数量
    @Bind(R.id.partSizeText)
    TextView partSizeText;
    @Bind(R.id.partTotalNumText)
    TextView partTotalNumText;
    // 提交按钮
    @Bind(R.id.submitText)
    TextView submitText;

    private View viewHead;
    /**
     * Next page to request. It is set to 1 when a new search starts and is advanced by updateData
     * after each successful load.
     */
    private int pageNo = 1;
    private String keyWord;
    /**
     * True until the first successful load, so the full-screen loading state appears only for the
     * initial request and not for searches or later pages.
     */
    private boolean isFirst = true;

    private PartUsedSelectByOrderAdapter partUsedSelectByOrderAdapter;
    /**
     * Created once in initUI and afterwards only cleared and refilled, never reassigned.
     */
    private List<PartDepotVO.PartDepot> partDepots;
    private int serviceShopId;
    // 用来加减
    private int partSize;//已选配件个数
    private int partTotalNum;// 选了多少数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_used_select_by_order);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData(pageNo, keyWord);
    }

    private void initUI() {
        // Defaults to 0 when no shop id has been saved; this value is sent with every list
        // request.
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        // The search box sits in a header row of the list, so it scrolls together with the rows.
        viewHead = getLayoutInflater().inflate(R.layout.layout_part_deport_list_head, null);
        searchEdit = (EditText) viewHead.findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new request from page 1 with the trimmed text. An
                // empty text leaves the keyword parameter out, so the unfiltered list is
                // requested.
                keyWord = s.toString().trim();
                pageNo = 1;
                initData(pageNo, keyWord);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        acLoding.setVisibility(View.VISIBLE);
        partList.addHeaderView(viewHead);
        // Fires when the list reaches its bottom; pageNo already points at the next page because
        // updateData advanced it.
        partList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(pageNo, keyWord);
            }
        });
        partDepots = new ArrayList<PartDepotVO.PartDepot>();
        partUsedSelectByOrderAdapter = new PartUsedSelectByOrderAdapter(this, partDepots, partUsedSelectByOrderClickListener);
        partList.setAdapter(partUsedSelectByOrderAdapter);
    }

    @OnClick({R.id.submitText})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitText:
                List<PartDepotVO.PartDepot> partDepotList = new ArrayList<>();
                // Gathers the rows whose select flag is set, in list order.
                for (int i = 0; i < partDepots.size(); i++) {
                    PartDepotVO.PartDepot partDepot = partDepots.get(i);
                    if (partDepot.getSelect()) {
                        partDepotList.add(partDepot);
                    }
                }
                // When nothing is selected, the tap does nothing and the screen stays open.
                if (partDepotList.size() != 0) {
                    Intent intent = new Intent();
                    // The caller reads the picked rows from the "partDepots" extra, each carrying
                    // its usedNum, select flag and the usedPrice set on load.
                    intent.putExtra("partDepots", (Serializable) partDepotList);
                    setResult(RESULT_OK, intent);
                    this.finish();
                }
                break;
        }
    }

    private void initData(final int pageNo, String keyWord) {
        String api = "https://www.shop.example/api/member/material/listWithStock.jhtml";
        Map<String, Object> params = new HashMap<>();
        params.put("serviceShopId", String.valueOf(serviceShopId));
        params.put("pageNo", String.valueOf(pageNo));
        // A null or empty keyword is skipped, so no filter is sent.
        if (!TextUtils.isEmpty(keyWord))
            params.put("keyword", keyWord);
        RestRequest<PartDepotVO> restRequest = new RestRequest.Builder<PartDepotVO>()
                .url(api)
                .method(2)
                .clazz(PartDepotVO.class)
                .flag(TAG)
                .params(params)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<PartDepotVO>() {
            @Override
            public void onStart() {
                // Later requests keep the current list on screen while they run.
                if (isFirst) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    noDateLLayout.setVisibility(View.GONE);
                    partList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(PartDepotVO data) {
                loadingLayout.setVisibility(View.GONE);
                partList.setVisibility(View.VISIBLE);
                if (data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() != 0) {
                        for (int i = 0; i < data.getData().size(); i++) {
                            // usedPrice starts as the client price; for example, a row with no
                            // client price gets 0.
                            data.getData().get(i).setUsedPrice(data.getData().get(i).getClientPrice() == null ? 0 : data.getData().get(i).getClientPrice().doubleValue());
                        }
                    }
                    // The parameter shadows the field, so the requested page is written back here
                    // before updateData runs. updateData tests pageNo == 1 to choose between
                    // replacing and appending, and then increments it, so a request for page 1
                    // leaves pageNo at 2.
                    PartUsedSelectByOrderActivity.this.pageNo = pageNo;
                    updateData(data.getData());
                } else {
                    // A failure reported by the server shows its message and leaves the rows and
                    // pageNo as they were.
                    Toast.makeText(PartUsedSelectByOrderActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                loadingLayout.setVisibility(View.GONE);
                noDateLLayout.setVisibility(View.VISIBLE);
                partList.setVisibility(View.VISIBLE);
                Toast.makeText(PartUsedSelectByOrderActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... result) {
            }
        });
    }

    private void updateData(List<PartDepotVO.PartDepot> partDepots) {
        noDateLLayout.setVisibility(View.GONE);
        // Page 1 means a first load or a new search, so old rows, their selections and both
        // counters are discarded together and the counter texts are refreshed.
        if (pageNo == 1) {
            this.partDepots.clear();
            // 重置已选配件个数和数量
            partSize = 0;
            partTotalNum = 0;
            editNumUI();
            if (partDepots == null || partDepots.size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
            }
        }
        if (partDepots != null)
            this.partDepots.addAll(partDepots);
        this.partUsedSelectByOrderAdapter.notifyDataSetChanged();
        // A page of 6 or more rows keeps bottom loading on, while 5 or fewer rows, or a null list,
        // turn it off.
        if (partDepots == null || partDepots.size() <= 5)
            this.partList.setHasMore(false);
        else
            this.partList.setHasMore(true);
        // Ends the current bottom-loading state so the list can report the bottom again.
        this.partList.onBottomComplete();
        if (isFirst) {
            isFirst = false;
        }
        pageNo++;
    }

    private PartUsedSelectByOrderAdapter.PartUsedSelectByOrderClickListener partUsedSelectByOrderClickListener = new PartUsedSelectByOrderAdapter.PartUsedSelectByOrderClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            switch (v.getId()) {
                case R.id.minusLayout:
                    PartDepotVO.PartDepot partDepot = partDepots.get(position);
                    // usedNum never drops below zero here. partTotalNum changes only for a
                    // selected row, because unselected quantities are not part of the total.
                    if (partDepot.getUsedNum() > 0) {
                        partDepots.get(position).setUsedNum(partDepot.getUsedNum() - 1);
                        if (partDepot.getSelect()) {
                            partTotalNum = partTotalNum - 1;
                        }
                    }
                    partUsedSelectByOrderAdapter.notifyDataSetChanged();
                    editNumUI();
                    break;
                case R.id.addLayout:
                    PartDepotVO.PartDepot partDepot1 = partDepots.get(position);
                    if (partDepot1.getUsedNum() >= 0) {
                        partDepots.get(position).setUsedNum(partDepot1.getUsedNum() + 1);
                        // As with minus, only a selected row's step is added to partTotalNum.
                        if (partDepot1.getSelect()) {
                            partTotalNum = partTotalNum + 1;
                        }
                    }
                    partUsedSelectByOrderAdapter.notifyDataSetChanged();
                    editNumUI();
                    break;
                case R.id.partUsedSelectByOrderLayout:
                    // Tapping the row toggles selection and moves the row's whole usedNum into or
                    // out of the total. For example, selecting a row with usedNum 3 adds 1 to
                    // partSize and 3 to partTotalNum, and deselecting it later removes the same
                    // amounts.
                    if (partDepots.get(position).getSelect()) {
                        partDepots.get(position).setSelect(false);
                        partSize = partSize - 1;
                        partTotalNum = partTotalNum - partDepots.get(position).getUsedNum();
                    } else {
                        partDepots.get(position).setSelect(true);
                        partSize = partSize + 1;
                        partTotalNum = partTotalNum + partDepots.get(position).getUsedNum();
                    }
                    partUsedSelectByOrderAdapter.notifyDataSetChanged();
                    editNumUI();
                    break;
            }
        }
    };


    /**
     * Writes the two counters to their text views and is called after every change to either
     * counter.
     */
    private void editNumUI() {
        partSizeText.setText(String.valueOf(partSize));
        partTotalNumText.setText(String.valueOf(partTotalNum));
    }
}
