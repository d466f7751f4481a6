/*
 * Shows a paged, pull-to-refresh list of the garage's enquiries that are still in bidding, and
 * opens the detail screen for a tapped row. initUI binds the views and listeners and requests page
 * 1. getData issues the request, and its callback clears the loading states. Only the reply for
 * the page currently expected reaches updataData, which resets or appends the shared list, toggles
 * further loading and advances pageNo. Scrolling to the bottom, pull-to-refresh, tapping the
 * empty-state view and filter events received between onResume and onPause all call getData again.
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
import net.velrotia.xmall.adapter.InquiryListInAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryListFilterEvent;
import net.velrotia.xmall.ui.inquiry.InquiryDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.InquiryListVO;

/**
 * 我的询货单-询货中
 */
public class InquiryListInFragment extends Fragment {
    private static final String TAG = InquiryListInFragment.class.getSimpleName();

    private View inquiryListInView;
    private InquiryListInAdapter inquiryListInAdapter;

    private RelativeLayout loadingLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noDateLayout;

    private DropDownListView inqueryInList;

    private List<InquiryListVO.InquiryListDataVO> inquiryListDataVOList;

    /**
     * Page number for the next request. Refresh and filter events set it back to 1, and it only
     * moves forward in updataData once a page has been accepted.
     */
    private int pageNo = 1;
    /**
     * Makes onStart replace the list with the full-screen loading layout. It is true until the
     * first page is applied and is set again by each filter event.
     */
    private boolean isFirst = true;
    /**
     * Sent as enquiryType and replaced by the text of each filter event.
     */
    private String enquiryType = "part,tire,hubs,battery";
    private boolean isQueryBidded = false;

    private String garageId;


    public static InquiryListInFragment newInstance() {
        return new InquiryListInFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inquiryListInView = inflater.inflate(R.layout.fragment_inquiry_list_in, container, false);

        initUI();


//        umeng
        UmengUtil.umengMobclick(getActivity(), "我的询货单-询货中", "inquire_my_list_in");

        return inquiryListInView;
    }

    private void initUI() {
        // Read from preferences with a default of 0, which turns into the string "0" in the query
        // when no garage is stored.
        garageId = String.valueOf(PreferenceUtil.getInstance(getActivity()).get().getLong("garageId", 0));
        inquiryListDataVOList = new ArrayList<>();
        inqueryInList = (DropDownListView) inquiryListInView.findViewById(R.id.inqueryInList);
        loadingLayout = (RelativeLayout) inquiryListInView.findViewById(R.id.acLoding);

        inqueryInList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), InquiryDetailActivity.class);
                // The clicked position indexes straight into inquiryListDataVOList, the list given
                // to the adapter, and the row's id is sent as a string extra.
                intent.putExtra("inquiryId", String.valueOf(inquiryListDataVOList.get(position).getId()));
                startActivity(intent);
            }
        });

        // A bottom load requests pageNo, already one past the last page that updataData applied.
        inqueryInList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(pageNo);
            }
        });

        inquiryListInAdapter = new InquiryListInAdapter(getActivity(), inquiryListDataVOList);
        inqueryInList.setAdapter(inquiryListInAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) inquiryListInView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes updataData clear the old rows before adding the
                // fresh ones.
                pageNo = 1;
                getData(pageNo);
            }
        });

        noDateLayout = (LinearLayout) inquiryListInView.findViewById(R.id.noDateLayout);
        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the current page. After an empty first page this is still 1, since
                // updataData returns before incrementing.
                getData(pageNo);
            }
        });

        getData(pageNo);
    }

    private void getData(final int pageNo) {
        // Requests enquiries still in bidding for this garage, with enquiryType and isQueryBidded
        // taken from the last filter event.
        String url = "https://www.mall.example/api/enquiry/forGarage.jhtml" + "?pageNo=" + String.valueOf(pageNo) + "&enquiryStatus=bidding&garageId=" + garageId + "&enquiryType=" + enquiryType + "&isQueryBidded=" + String.valueOf(isQueryBidded);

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
                // Discards a reply whose page no longer matches the field. For example, page 2 is
                // requested and a refresh then resets pageNo to 1; the page-2 reply compares 2
                // with 1 and is skipped, so stale rows are not added.
                if (pageNo != InquiryListInFragment.this.pageNo) {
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
                // There is no page check here, so any failure stops the indicators. The toast
                // shows the exception's message and is skipped once getActivity returns null.
                stopLoading();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... result) {

            }
        });
    }

    /**
     * Clears whichever loading state is active: the full-screen layout shown for a first load, or
     * the pull-to-refresh spinner.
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

    //    更新数据
    private void updataData(InquiryListVO inquiryListVO) {
        // The first page clears the list. A null or empty first page shows the empty-state view,
        // hides the list and returns without touching pageNo.
        if (pageNo == 1) {
            this.inquiryListDataVOList.clear();
            if (inquiryListVO.getData() == null || inquiryListVO.getData().size() == 0) {
                noDateLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                return;
            }
            noDateLayout.setVisibility(View.GONE);
        }
        if (inquiryListVO.getData() != null) {
            this.inquiryListDataVOList.addAll(inquiryListVO.getData());
        }
        inquiryListInAdapter.notifyDataSetChanged();

        // More pages are expected only when more than 5 items came back: 6 items keeps bottom
        // loading on, and 5 or fewer turns it off.
        if (inquiryListVO.getData() != null && inquiryListVO.getData().size() > 5) {
            inqueryInList.setHasMore(true);
        } else {
            inqueryInList.setHasMore(false);
        }

        inqueryInList.onBottomComplete();
        if (isFirst) {
            isFirst = false;
        }
        // Only successful, accepted pages reach this step, so anything else retries the same page
        // next time.
        pageNo++;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receives bus events only while resumed; it is unregistered in onPause.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onInquiryCreate(InquiryListFilterEvent pair) {
        // Adopts the new filter, resets to page 1 and the full-screen loading view, and reloads;
        // the reply then clears and refills the list.
        this.enquiryType = pair.text;
        this.isQueryBidded = pair.flag;
        pageNo = 1;
        isFirst = true;
        getData(pageNo);
    }
}
