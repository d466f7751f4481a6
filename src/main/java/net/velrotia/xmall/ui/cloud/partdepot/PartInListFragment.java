/*
 * Shows a paged list of stock-in records for the service shop id saved in preferences, loaded from
 * a remote endpoint one page at a time. initUI wires up item clicks, bottom-of-list loading,
 * pull-to-refresh and the empty-state retry, then requests the first page. getData sends the
 * request, and updataData merges a successful reply into the list that backs the adapter, then
 * moves pageNo forward. The pageNo field is shared by all these paths and decides both which page
 * is requested and which replies are accepted.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PartInListAdapter;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PartOutListVO;

/**
 * 配件入库
 */
public class PartInListFragment extends Fragment {


    private static final String TAG = PartInListFragment.class.getSimpleName();

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.partInList)
    DropDownListView partInList;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;
    /**
     * Root view inflated in onCreateView and returned as the fragment's view.
     */
    private View partOutListFragment;
    private int serviceShopId;
    /**
     * Backing list shared with partInListAdapter. Page 1 clears it, later pages append to it, and
     * item clicks index into it by position.
     */
    private List<PartOutListVO.PartOutVO> partOutVOList;
    private PartInListAdapter partInListAdapter;
    /**
     * True until the first successful update. Only while it is true does a request swap the list
     * for the full-screen loading view. A failed request leaves it true.
     */
    private boolean isFirst = true;

    /**
     * Number of the next page to request. It starts at 1, goes up after every successful update
     * and is reset to 1 on refresh or retry.
     */
    private int pageNo = 1;

    public static PartInListFragment newInstance() {
        return new PartInListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        partOutListFragment = inflater.inflate(R.layout.fragment_part_in_list, container, false);
        // Binding must happen before initUI, because initUI uses every bound view.
        ButterKnife.bind(this, partOutListFragment);
        initUI();
        return partOutListFragment;
    }

    private void initUI() {

        // Falls back to shop id 0 when none is stored.
        serviceShopId = PreferenceUtil.getInstance(getActivity()).get().getInt("serviceShopId", 0);
        partOutVOList = new ArrayList<>();
        partInList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PartInDetailActivity.class);
                // Passes the tapped record's id to the detail screen as a string extra.
                intent.putExtra("stockId", String.valueOf(partOutVOList.get(position).getId()));
                startActivity(intent);
            }
        });

        // When the list reaches its bottom, it asks for the current pageNo, which already points
        // past the last page loaded because updataData advanced it.
        partInList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(pageNo);
            }
        });
        partInListAdapter = new PartInListAdapter(getActivity(), partOutVOList);

        partInList.setAdapter(partInListAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh starts over at page 1. Any reply still in flight for a later
                // page is then dropped by the check in onSuccess.
                pageNo = 1;
                getData(pageNo);
            }
        });
        // Tapping the empty-state view retries from the first page.
        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                getData(pageNo);
            }
        });
        // Initial load, while isFirst is still true, so the loading view is shown.
        getData(pageNo);
    }

    /**
     * The parameter shadows the field. It is final so the callback can compare the page it asked
     * for with the field's value when the reply arrives.
     */
    private void getData(final int pageNo) {
        String url = String.format("https://www.partsmall.example/api/stockIn.jhtml?serviceShopId=%1$s&pageNo=%2$s", serviceShopId, pageNo);
        RestRequest request = new RestRequest.Builder().url(url).method(1).clazz(PartOutListVO.class).flag(TAG).setContext(getActivity()).build();
        request.request(new RestCallback<PartOutListVO>() {
            @Override
            public void onStart() {
                // Later loads show no full-screen loader. They rely on the refresh spinner or the
                // list's bottom indicator.
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(PartOutListVO partOutListVO) {
                // Ignores a stale reply. For example, page 2 is in flight and the user refreshes,
                // which sets the field to 1. The page-2 reply then arrives with pageNo 2, which is
                // not 1, so it is discarded before the list changes.
                if (pageNo != PartInListFragment.this.pageNo) {
                    return;
                }
                stopLoading();
                // On a server-side error, only the bottom-loading state is reset and the server's
                // message is shown. The list and pageNo stay unchanged.
                if (partOutListVO.isSuccess()) {
                    updataData(partOutListVO.getData());
                } else {
                    partInList.onBottomComplete();
                    // The fragment may already be detached when the reply arrives, so the toast
                    // needs an activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), partOutListVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Failures have no page check, so any failed request stops the loading indicators
                // and resets the bottom state.
                stopLoading();
                partInList.onBottomComplete();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... data) {
            }
        });

    }

    /**
     * Puts the list back in place of the full-screen loader if that loader is showing, and stops
     * the pull-to-refresh animation if it is running.
     */
    private void stopLoading() {
        if (acLoding.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }


    }


    private void updataData(List<PartOutListVO.PartOutVO> dataList) {
        // The first page replaces the contents and decides the empty state. For example, a refresh
        // that returns 0 records shows noDateLayout and hides the list.
        if (pageNo == 1) {
            partOutVOList.clear();
            if (dataList == null || dataList.size() == 0) {
                noDateLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                noDateLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
        if (dataList != null) {
            partOutVOList.addAll(dataList);
        }
        partInListAdapter.notifyDataSetChanged();
        // More pages are offered only when this reply held more than 5 records. For example, 6
        // records sets hasMore to true and 5 sets it to false.
        if (dataList != null && dataList.size() > 5) {
            partInList.setHasMore(true);
        } else {
            partInList.setHasMore(false);
        }
        partInList.onBottomComplete();

        if (isFirst) {
            isFirst = false;
        }
        // Advances pageNo even when the page came back empty, so the next bottom load asks for the
        // page after it.
        pageNo++;
    }

}
