/*
 * Shows a paged list of inquiries for one status inside the host activity. It loads each page from
 * a REST endpoint whose query filters come from that activity's fields. The pageNo field is shared
 * state: pull-to-refresh and both bus events reset it to 1, load-more and the empty-view tap reuse
 * it, and updataData advances it after each applied reply. A reply is applied only when the page
 * it was requested for still equals pageNo. Each successful reply with statistics also posts them
 * on the event bus. The bus registration made in onCreate lasts until onDestroy, and onAttach must
 * run before any load because getData reads the activity's fields.
 */
package net.velrotia.xmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquriyListVTwoNormalAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryProductReCreateEvent;
import net.velrotia.xmall.bus.event.InquiryListStatEvent;
import net.velrotia.xmall.bus.event.GarageChainSelectEvent;
import net.velrotia.xmall.ui.inquiry.InquiryListVTwoActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.recycleview.XRecyclerView;
import net.velrotia.xmall.vo.InquiryListTwoVO;

public class InquiryListVTwoNormalFragment extends Fragment{

    private static final String TAG = InquiryListVTwoNormalFragment.class.getSimpleName();

    /**
     * Keys of the arguments bundle that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "status";
    private static final String ARG_PARAM2 = "chainId";

    private View inquiryListInView;
    XRecyclerView rcInquiryList;//询价列表
    /**
     * Next page to request; 1 means the reply replaces the list instead of appending to it.
     */
    private int pageNo = 1;
    /**
     * Stays true until the first non-empty page is applied; while true, onStart hides the list
     * behind the full loading layout instead of relying on the swipe spinner.
     */
    private boolean isFirst = true;

    private List<InquiryListTwoVO.DataBean.EnquiryListBean> inquiryListDataVOList;
    private InquriyListVTwoNormalAdapter inquriyListVTwoNormalAdapter;

    private String garageId;
    private String userId;
    private String status;
    private String chainId;
    private String enquiryType = "part,tire,hubs,battery";
    private boolean isQueryBidded = false;

    private RelativeLayout loadingLayout;
    private LinearLayout noDateLayout;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set by a cast in onAttach, so attaching to any other activity type throws
     * ClassCastException; getData reads its filter fields on every request.
     */
    private InquiryListVTwoActivity mAct;
    /**
     * Parses the activity's date strings after a time of day is appended, turning them into epoch
     * milliseconds in the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public InquiryListVTwoNormalFragment() {
    }

    /**
     * Keeping status and chainId in the arguments bundle lets onCreate restore them when the
     * system recreates the fragment.
     */
    public static InquiryListVTwoNormalFragment newInstance(String status, String chainId) {
        InquiryListVTwoNormalFragment fragment = new InquiryListVTwoNormalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, status);
        args.putString(ARG_PARAM2,chainId );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getBus().register(this);
        if (getArguments() != null) {
            status = getArguments().getString(ARG_PARAM1);
            chainId = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAct = (InquiryListVTwoActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and kept, so a later onCreateView returns the same view with
        // its list and does not run initUI or the first load again.
        if (inquiryListInView==null){
            inquiryListInView = inflater.inflate(R.layout.fragment_inquiry_list_vtwo_normal, container, false);
            initUI();
        }

        return inquiryListInView;
    }


    private void initUI() {
        // Missing preference values default to 0, so the request then carries garageUserId=0.
        garageId = String.valueOf(PreferenceUtil.getInstance(getActivity()).get().getLong("garageId", 0));
        userId = String.valueOf(PreferenceUtil.getInstance(getActivity()).get().getLong("userId", 0));

        rcInquiryList = (XRecyclerView) inquiryListInView.findViewById(R.id.rc_inquiry_list);
        inquiryListDataVOList = new ArrayList<>();
        loadingLayout = (RelativeLayout) inquiryListInView.findViewById(R.id.acLoding);
        // The surrounding SwipeRefreshLayout handles refresh, which is why the onRefresh below is
        // empty.
        rcInquiryList.setPullRefreshEnabled(false);
        rcInquiryList.reset();
        inquriyListVTwoNormalAdapter = new InquriyListVTwoNormalAdapter(getActivity(), inquiryListDataVOList, status);
        rcInquiryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcInquiryList.setAdapter(inquriyListVTwoNormalAdapter);
        rcInquiryList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // pageNo already points one past the last applied page, so this asks for the next
                // one.
                getData(pageNo);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) inquiryListInView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes updataData clear the list before adding the reply.
                pageNo = 1;
                getData(pageNo);
            }
        });
        noDateLayout = (LinearLayout) inquiryListInView.findViewById(R.id.noDateLayout);
        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an empty first page pageNo is still 1, because updataData returns before
                // advancing it, so a tap retries the first page.
                getData(pageNo);
            }
        });

        getData(pageNo);

    }

    /**
     * The parameter shadows the field; the success callback compares the two to drop replies for a
     * page that is no longer expected.
     */
    private void getData(final int pageNo){

        try {
            // For example, userId 42, status "1" and page 2 give
            // "...garageUserId=42&status=1&pageNo=2"; the text filters below are URL-encoded
            // before they are appended.
            String url = String.format("https://www.shop.example/api/enquiry/list.jhtml?garageUserId=%1$s&status=%2$s&pageNo=%3$s", userId, status, pageNo);
            if (!TextUtils.isEmpty(mAct.chainId)) {
                url += "&chainShopId=" + URLEncoder.encode(mAct.chainId, "UTF-8");
            }
            if (!TextUtils.isEmpty(mAct.customer)) {
                url += "&enquiryUser=" + URLEncoder.encode(mAct.customer, "UTF-8");
            }
            if (!TextUtils.isEmpty(mAct.searchKey)) {
                url += "&vehicleInfo=" + URLEncoder.encode(mAct.searchKey, "UTF-8");
            }
            if (!TextUtils.isEmpty(mAct.startDate)) {
                // The start date is widened to the start of its day and the end date to the end of
                // its day; a date string that does not parse throws and is caught below, so no
                // request is sent.
                url += "&startDate=" + format.parse(mAct.startDate + " 00:00:00").getTime();
            }
            if (!TextUtils.isEmpty(mAct.endDate)) {
                url += "&endDate=" + format.parse(mAct.endDate + " 23:59:59").getTime();
            }

            RestRequest<InquiryListTwoVO> restRequest = new RestRequest.Builder<InquiryListTwoVO>()
                    .url(url)
                    .method(1)
                    .clazz(InquiryListTwoVO.class)
                    .flag(TAG)
                    .setContext(getActivity())
                    .build();
            restRequest.request(new RestCallback<InquiryListTwoVO>() {
                @Override
                public void onStart() {
                    // Later loads keep the list visible and rely on the swipe or load-more
                    // indicator instead.
                    if (isFirst) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(InquiryListTwoVO result) {
                    // A reply for a page other than the one now expected is outdated and ignored.
                    if (pageNo != InquiryListVTwoNormalFragment.this.pageNo) {
                        return;
                    }
                    stopLoading();
                    if (result.isSuccess()) {
                        updataData(result);
                        // Statistics are posted for every successful reply that carries them, not
                        // only for the first page.
                        if (result.getData() != null && result.getData().getEnquiryStat() != null) {
                            BusProvider.getBus().post(new InquiryListStatEvent(result.getData().getEnquiryStat(), String.valueOf(result.getData().getChainShopId()), result.getData().isCanSelectChainShops()));
                        }
                    } else if (isAdded()) {
                        // isAdded guards the toast because getActivity returns null once the
                        // fragment is detached.
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // A failure leaves pageNo unchanged, so the next attempt asks for the same
                    // page.
                    stopLoading();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFinish(Object... parameters) {

                }
            });
        } catch (Exception e) {
            // Reached when URL encoding or date parsing fails before the request is built; the
            // loading indicator is left as it was.
            e.printStackTrace();
        }

    }

    private void stopLoading() {
        // Both checks let this run after either the initial loading layout or a swipe refresh,
        // leaving the list visible and idle.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    private void updataData(InquiryListTwoVO result) {

        // An empty first page shows the empty view and returns early, so isFirst and pageNo keep
        // their values.
        if (pageNo==1) {
            inquiryListDataVOList.clear();
            if (result.getData() == null || result.getData().getEnquiryList() == null || result.getData().getEnquiryList().size() == 0) {
                noDateLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                return;
            } else {
                // Undoes an earlier empty state once a later first-page reply brings data.
                if (noDateLayout.getVisibility() == View.VISIBLE) {
                    noDateLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        if (result.getData() != null && result.getData().getEnquiryList() != null) {
            inquiryListDataVOList.addAll(result.getData().getEnquiryList());
        }
        inquriyListVTwoNormalAdapter.notifyDataSetChanged();

        try{
            LogUtil.log((rcInquiryList==null)+"");
            // more than 5 entries means another page may follow
            if (result.getData() == null || result.getData().getEnquiryList() == null || result.getData().getEnquiryList().size() <= 5) {
                // With exactly 5 entries this branch is taken, so a page of 5 stops further
                // loading, while 6 entries keep load-more active.
                rcInquiryList.showNoMore();
            } else {
                rcInquiryList.loadMoreComplete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (isFirst){
            isFirst = false;
        }
        // The counter advances only here, after a reply has been applied, so the next load-more
        // requests the following page.
        pageNo += 1;

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so subscriber methods receive events from
        // creation until destruction, including while the view is torn down.
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onInquiryProductReCreate(InquiryProductReCreateEvent e) {

        // Reloading from page 1 makes the reply replace the current list.
        pageNo = 1;
        getData(pageNo);

    }
    @Subscribe
    public void onGarageChainSelect(GarageChainSelectEvent e) {
        // The selected chain is stored as a string, and the list is reloaded from the first page.
        chainId = String.valueOf(e.chainId);
        pageNo = 1;
        getData(pageNo);
    }
}
