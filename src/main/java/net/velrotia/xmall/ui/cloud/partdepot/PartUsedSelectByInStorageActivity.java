/*
 * Lets the user search the shop's stocked parts, page through the results and tick several of
 * them, then hands the ticked parts back through the bus. initData requests one page for the
 * current keyword. Its onSuccess drops any response whose page or keyword no longer match the
 * activity's fields; otherwise updateData replaces or extends partDepots. Typing in the header
 * search box resets paging and the running counts. Tapping a row flips its select flag and updates
 * partSize and partTotalNum. Submit gathers the ticked parts into an InStoragePartsSelectedEvent
 * and closes the screen.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PartUsedSelectByInStorageAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InStoragePartsSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PartDepotVO;

/**
 * 使用零件查询（来自入库）
 */
public class PartUsedSelectByInStorageActivity extends BaseActivity {

    private static final String TAG = PartUsedSelectByInStorageActivity.class.getSimpleName();
    @Bind(R.id.partList)
    DropDownListView partList;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noDateLLayout)
    LinearLayout noDateLLayout;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.partSizeText)
    TextView partSizeText;
    @Bind(R.id.partTotalNumText)
    TextView partTotalNumText;
    @Bind(R.id.submitText)
    TextView submitText;
    /**
     * Lives in the inflated list header rather than the activity layout, so it is found through
     * viewHead instead of being bound by id.
     */
    private EditText searchEdit;
    private PartUsedSelectByInStorageAdapter partUsedSelectByInStorageAdapter;
    private List<PartDepotVO.PartDepot> partDepots;
    /**
     * Next page to load. Each keyword change resets it to 1, and updateData raises it by one after
     * a page is applied.
     */
    private int pageNo = 1;
    /**
     * Null until the user types. A null or empty keyword sends no keyword parameter.
     */
    private String keyWord;
    private int serviceShopId;
    private View viewHead;
    /**
     * While true, onStart hides the list behind loadingLayout; it is cleared once any page is
     * applied.
     */
    private boolean isFirst = true;
    /**
     * Counts of ticked rows shown by editNumUI. Each tap moves both by one, and a new search
     * zeroes them.
     */
    private int partSize, partTotalNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_used_select_by_in_storage);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        // keyWord is still null here, so the first load lists parts without a search filter.
        initData(pageNo, keyWord);
    }

    private void initUI() {
        serviceShopId = PreferenceUtil.getInstance(PartUsedSelectByInStorageActivity.this).get().getInt("serviceShopId", 0);
        viewHead = getLayoutInflater().inflate(R.layout.layout_part_deport_list_head, null);
        searchEdit = (EditText) viewHead.findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new search at page 1. The counts are zeroed because the
                // old rows, with their ticks, are cleared when the new page 1 arrives.
                keyWord = s.toString().trim();
                pageNo = 1;
                partSize = 0;
                partTotalNum = 0;
                editNumUI();
                initData(pageNo, keyWord);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        acLoding.setVisibility(View.VISIBLE);
        // The header takes position 0 in the list, which is why the item click handler subtracts
        // one.
        partList.addHeaderView(viewHead);
        partList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the page pageNo points to, using the current keyword.
                initData(pageNo, keyWord);
            }
        });
        partDepots = new ArrayList<>();
        partUsedSelectByInStorageAdapter = new PartUsedSelectByInStorageAdapter(PartUsedSelectByInStorageActivity.this, partDepots);
        partList.setAdapter(partUsedSelectByInStorageAdapter);
        partList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the header row, so list row 1 is adapter item 0.
                PartDepotVO.PartDepot partDepot = partUsedSelectByInStorageAdapter.getItem(position - 1);
                // Each tap toggles the part and moves both counters by one in the same direction.
                // For example, ticking two parts and unticking one leaves both counters at 1.
                if (partDepot.getSelect()) { //被选中取消 1->0
                    partDepot.setSelect(false);
                    partSize--;
                    partTotalNum = partTotalNum - 1;
                } else { // 选中 0->1
                    partDepot.setSelect(true);
                    partSize++;
                    partTotalNum = partTotalNum + 1;
                }
                partUsedSelectByInStorageAdapter.notifyDataSetChanged();
                editNumUI();
            }
        });
    }

    @OnClick(R.id.submitText)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitText:
                // Collects the ticked parts from every loaded page, in list order.
                List<PartDepotVO.PartDepot> partDepotVOs = new ArrayList<>();
                for (int i = 0; i < partDepots.size(); i++) {
                    PartDepotVO.PartDepot depot = partDepots.get(i);
                    if (depot.getSelect()) {
                        partDepotVOs.add(depot);
                    }
                }
                // With nothing ticked the tap is ignored and the screen stays open.
                if (partDepotVOs.size() == 0) {
                    return;
                }
                // The caller receives the selection only through this bus event, which is posted
                // just before the screen closes.
                BusProvider.getBus().post(new InStoragePartsSelectedEvent(partDepotVOs));
                finish();
                break;
        }
    }

    /**
     * The parameters shadow the fields. The callback uses these copies to tell which page and
     * keyword this request was for.
     */
    private void initData(final int pageNo, final String keyWord) {
        String url = String.format("https://www.shop.example/api/member/material/listWithStock.jhtml");
        Map<String, Object> params = new HashMap<>();
        params.put("serviceShopId", String.valueOf(serviceShopId));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("snControl", "false");
        // A blank keyword is left out of the parameters rather than sent empty.
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        new RestRequest.Builder<PartDepotVO>().url(url).method(2).clazz(PartDepotVO.class)
                .flag(TAG).params(params)
                .setContext(PartUsedSelectByInStorageActivity.this).build()
                .request(new RestCallback<PartDepotVO>() {
                    @Override
                    public void onStart() {
                        if (isFirst) {
                            loadingLayout.setVisibility(View.VISIBLE);
                            noDateLLayout.setVisibility(View.GONE);
                            partList.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(PartDepotVO response) {
                        // Stale responses are discarded. If the user typed "ab" after the request
                        // for "a" was sent, keyWord no longer equals "a" and this result is
                        // dropped. Likewise, once a page has been applied, pageNo has moved past
                        // this copy.
                        if (pageNo != PartUsedSelectByInStorageActivity.this.pageNo
                                || !TextUtils.equals(keyWord, PartUsedSelectByInStorageActivity.this.keyWord)) {
                            return;
                        }
                        loadingLayout.setVisibility(View.GONE);
                        partList.setVisibility(View.VISIBLE);
                        if (response.isSuccess()) {
                            updateData(response.getData());
                        } else {
                            Toast.makeText(PartUsedSelectByInStorageActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure noDateLLayout is shown and pageNo stays unchanged, so a later
                        // bottom load asks for the same page again.
                        loadingLayout.setVisibility(View.GONE);
                        noDateLLayout.setVisibility(View.VISIBLE);
                        partList.setVisibility(View.VISIBLE);
                        Toast.makeText(PartUsedSelectByInStorageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                    }
                });
    }

    private void updateData(List<PartDepotVO.PartDepot> partDepotVOs) {
        // Page 1 clears the earlier rows and their ticks, and it shows noDateLLayout only when the
        // new page is null or empty.
        if (pageNo == 1) {
            partDepots.clear();
            if (partDepotVOs == null || partDepotVOs.size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
            } else {
                noDateLLayout.setVisibility(View.GONE);
            }
        }
        if (partDepotVOs != null) {
            partDepots.addAll(partDepotVOs);
        }
        partUsedSelectByInStorageAdapter.notifyDataSetChanged();
        // More than five rows on this page enables load-more: six rows set it, while three rows
        // clear it.
        if (partDepotVOs != null && partDepotVOs.size() > 5) {
            partList.setHasMore(true);
        } else {
            partList.setHasMore(false);
        }
        partList.onLoadComplete();
        if (isFirst) {
            isFirst = false;
        }
        // Advancing here also makes any late response for the old page fail the check in
        // onSuccess.
        pageNo++;
    }

    /**
     * Writes both counters to their text views. It is called after every toggle and every new
     * search.
     */
    private void editNumUI() {
        partSizeText.setText(String.valueOf(partSize));
        partTotalNumText.setText(String.valueOf(partTotalNum));
    }
}
