/*
 * Shows a paged, pull-to-refresh list of the garage's closed enquiries and opens an enquiry's
 * detail screen when one is tapped. initUI wires the list, the swipe layout and the empty-state
 * view, then loads the first page. getData builds the query from pageNo and the current filter
 * fields. Its callback clears the loading indicators and, for the page still expected, passes the
 * response to updataData, which replaces or extends the shared list and advances pageNo.
 * Bottom-reached, refresh, empty-state taps and bus filter events all lead back to getData, and
 * filter events arrive only between onResume and onPause.
 */
package net.velrotia.xmall.fragment;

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

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryListEndAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryListFilterEvent;
import net.velrotia.xmall.ui.inquiry.InquiryDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.InquiryListVO;

/**
 * 我的询货单-已结束
 */
public class InquiryListEndFragment extends Fragment {
    private static final String TAG = InquiryListInFragment.class.getSimpleName();

    private View inquiryListEndView;
    private InquiryListEndAdapter inquiryListEndAdapter;

    private RelativeLayout loadingLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noDateLLayout;

    private DropDownListView inqueryEndList;

    private List<InquiryListVO.InquiryListDataVO> inquiryListDataVOList;

    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and filter events, and is
     * advanced only by updataData after an accepted, successful page.
     */
    private int pageNo = 1;
    /**
     * While true, a request's onStart hides the list and shows the full-screen loading layout. It
     * is cleared after the first page is applied and set again by each filter event.
     */
    private boolean isFirst = true;
    /**
     * Replaced by the text of each InquiryListFilterEvent event and sent as the enquiryType query parameter.
     */
    private String enquiryType = "part,tire,hubs,battery";
    /**
     * Sent as the isQueryBidded parameter and replaced by the flag of each filter event.
     */
    private boolean isQueryBidded = false;

    private String garageId;


    public static InquiryListEndFragment newInstance() {
        return new InquiryListEndFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inquiryListEndView = inflater.inflate(R.layout.fragment_inquiry_list_end, container, false);
        initUI();

//        umeng
        UmengUtil.umengMobclick(getActivity(), "我的询货单-已结束", "inquire_my_list_end");
        return inquiryListEndView;
    }

    private void initUI() {
        // The garage id is read from preferences with a default of 0, so the query carries
        // garageId=0 when nothing is stored.
        garageId = String.valueOf(PreferenceUtil.getInstance(getActivity()).get().getLong("garageId", 0));
        inquiryListDataVOList = new ArrayList<>();
        inqueryEndList = (DropDownListView) inquiryListEndView.findViewById(R.id.inqueryEndList);
        loadingLayout = (RelativeLayout) inquiryListEndView.findViewById(R.id.acLoding);

        inqueryEndList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), InquiryDetailActivity.class);
                // position is used directly as an index into inquiryListDataVOList, the list
                // handed to the adapter, and the item's id is passed on as a string extra.
                intent.putExtra("inquiryId", String.valueOf(inquiryListDataVOList.get(position).getId()));
                startActivity(intent);
            }
        });

        // Reaching the bottom loads pageNo, which updataData has already moved past the last
        // loaded page.
        inqueryEndList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(pageNo);
            }
        });

        inquiryListEndAdapter = new InquiryListEndAdapter(getActivity(), inquiryListDataVOList);
        inqueryEndList.setAdapter(inquiryListEndAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) inquiryListEndView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that updataData clears the list before adding the
                // new results.
                pageNo = 1;
                getData(pageNo);
            }
        });

        noDateLLayout = (LinearLayout) inquiryListEndView.findViewById(R.id.noDateLLayout);
        // Tapping the empty-state view retries pageNo, which is still 1 after an empty first page
        // because updataData returns before incrementing it.
        noDateLLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(pageNo);
            }
        });

        getData(pageNo);
    }


    private void getData(final int pageNo) {
        // enquiryStatus=closed selects finished enquiries, and the other query values are read
        // from the fields at call time.
        String url = "https://www.mall.example/api/enquiry/forGarage.jhtml" + "?pageNo=" + String.valueOf(pageNo) + "&enquiryStatus=closed&garageId=" + garageId + "&enquiryType=" + enquiryType + "&isQueryBidded=" + String.valueOf(isQueryBidded);
        RestRequest<InquiryListVO> request = new RestRequest.Builder<InquiryListVO>()
                .url(url)
                .method(1)
                .clazz(InquiryListVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();
        request.request(new RestCallback<InquiryListVO>() {
            @Override
            public void onStart() {
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(InquiryListVO inquiryListVO) {
                // Drops replies for a page that is no longer expected. For example, a page-3 load
                // is in flight and a pull-to-refresh sets pageNo to 1; when the page-3 reply
                // arrives, 3 != 1, so it is ignored and old rows are not appended to the refreshed
                // list.
                if (pageNo != InquiryListEndFragment.this.pageNo) {
                    return;
                }
                stopLoading();
                if (inquiryListVO.isSuccess()) {
                    updataData(inquiryListVO);
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), inquiryListVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Failures are not compared with pageNo, so every failure clears the indicators.
                // The getActivity check skips the toast once the fragment is detached.
                stopLoading();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... result) {

            }
        });
    }


    /**
     * Undoes both loading states: the full-screen layout that onStart shows on a first load, and
     * the spinner of a pull-to-refresh.
     */
    private void stopLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updataData(InquiryListVO inquiryListVO) {
        // Page 1 replaces the list. An empty or null first page shows the empty-state view in
        // place of the list and returns early, leaving pageNo at 1.
        if (pageNo == 1) {
            this.inquiryListDataVOList.clear();
            if (inquiryListVO.getData() == null || inquiryListVO.getData().size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                return;
            }
            noDateLLayout.setVisibility(View.GONE);
        }
        if (inquiryListVO.getData() != null) {
            this.inquiryListDataVOList.addAll(inquiryListVO.getData());
        }
        inquiryListEndAdapter.notifyDataSetChanged();

        // Further pages are assumed only when this page held more than 5 items: 6 items allows
        // more bottom loads, while 5 or fewer stops them.
        if (inquiryListVO.getData() != null && inquiryListVO.getData().size() > 5) {
            inqueryEndList.setHasMore(true);
        } else {
            inqueryEndList.setHasMore(false);
        }
        inqueryEndList.onBottomComplete();

        if (isFirst) {
            isFirst = false;
        }

        // Incremented only here, so failed, rejected or stale responses leave the next request on
        // the same page.
        pageNo++;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so filter events posted while the fragment is paused are
        // not received.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onInquiryCreate(InquiryListFilterEvent pair) {
        // A new filter restarts from page 1 with the full-screen loading view, and its response
        // then clears and refills the list.
        this.enquiryType = pair.text;
        this.isQueryBidded = pair.flag;
        pageNo = 1;
        isFirst = true;
        getData(pageNo);
    }
}
