/*
 * Shows one status's quotations for the garage id stored in preferences, loaded page by page. The
 * status comes from the newInstance argument. initUI builds the list and its listeners once, then
 * loads page 1. initData builds the request URL, adding the host activity's chainId when it has
 * one, and sends it. Each accepted page goes to updataData, which either replaces the list (page
 * 1) or appends to it, then advances pageNo. Pull-to-refresh and the two bus events reload from
 * page 1, and onSuccess drops any response whose page no longer matches pageNo.
 */
package net.velrotia.xmall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import net.velrotia.xmall.adapter.InquiryQuotationListAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.QuotationOrderSuccessEvent;
import net.velrotia.xmall.bus.event.GarageChainSelectEvent;
import net.velrotia.xmall.bus.event.InquiryQuotationEvent;
import net.velrotia.xmall.ui.inquiry.InquiryDetailQuotationActivity;
import net.velrotia.xmall.ui.inquiry.InquiryQuotationListActivity;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.InquiryQuotationListVO;

public class InquiryQuotationListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String TAG = InquiryListInFragment.class.getSimpleName();
    private InquiryQuotationListActivity mAct;
    private View inquiryListInView;
    private DropDownListView inqueryList;
    private LinearLayout noDateLayout;

    /**
     * This same list instance is handed to the adapter, so it is changed in place (clear/addAll)
     * and never reassigned after initUI.
     */
    private List<InquiryQuotationListVO.Quotation> inquiryListDataVOList ;
    private  InquiryQuotationListAdapter   inquiryQuotationListAdapter;
    private RelativeLayout loadingLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the next page to request, not the last one shown. It starts at 1 and only updataData
     * advances it, after a page has been applied.
     */
    private int pageNo = 1;
    /**
     * Stays true until the first non-empty page is applied. While it is true, onStart swaps the
     * list for the full-screen loading layout instead of relying on the swipe spinner.
     */
    private boolean isFirst = true;
    /**
     * This is the preference long turned into a string, so it is "0" when no garage id has been
     * stored.
     */
    private String garageId;
    /**
     * Sent as the status query value. It is also compared with "quoted" to decide whether page 1
     * posts an InquiryQuotationEvent.
     */
    private String type;

    public static InquiryQuotationListFragment newInstance(String param1) {
        InquiryQuotationListFragment fragment = new InquiryQuotationListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() !=null){
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView means the subscribers below only
        // receive events while a view exists.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is recreated, initUI does not run again.
        // Listeners are not added twice and the first load is not repeated.
        if(inquiryListInView == null){
            inquiryListInView = inflater.inflate(R.layout.fragment_inquiry_quotation_list, container, false);
            initUI();
        }
        return inquiryListInView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity; initData reads
        // mAct.chainId.
        mAct = (InquiryQuotationListActivity)context;
    }

    public void initUI() {
        garageId = String.valueOf(PreferenceUtil.getInstance(getActivity()).get().getLong("garageId",0));
        inquiryListDataVOList = new ArrayList<>();
        inqueryList = (DropDownListView) inquiryListInView.findViewById(R.id.inqueryList);
        loadingLayout = (RelativeLayout) inquiryListInView.findViewById(R.id.acLoding);

        inqueryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(),InquiryDetailQuotationActivity.class);
                    // The position is used as an index into the backing list, and the quotation id
                    // is passed on as a string extra.
                    intent.putExtra("quotationId",String.valueOf(inquiryListDataVOList.get(position).getId()));
                    startActivity(intent);
                }
            }
        });

        inqueryList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNo has already been advanced past the last applied page, so this requests
                // the following page.
                initData(pageNo);
            }
        });

        inquiryQuotationListAdapter = new InquiryQuotationListAdapter(getActivity(),inquiryListDataVOList);
        inqueryList.setAdapter(inquiryQuotationListAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) inquiryListInView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Resetting to 1 makes updataData clear the list instead of appending, and makes
                // any later-page reply still in flight stale.
                pageNo = 1;
                initData(pageNo);
            }
        });
        noDateLayout = (LinearLayout) inquiryListInView.findViewById(R.id.noDateLayout);
        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an empty first page, pageNo is still 1 (updataData returns before
                // incrementing), so this retries page 1.
                initData(pageNo);
            }
        });
        initData(pageNo);
    }

    public void initData(final int page) {
        String quotationListPage= "https://www.mall.example/api/quotation/forGarege/page.jhtml?garageId=%1$s&status=%2$s&pageNo=%3$s";
        // The placeholders are positional. For example, garageId "12", type "quoted" and page 2
        // give ...garageId=12&status=quoted&pageNo=2.
        String url =  String.format(quotationListPage,garageId,type,page);
        if (!TextUtils.isEmpty(mAct.chainId)){
            url += "&chainShopId="+mAct.chainId;
        }
        new RestRequest.Builder().url(url)
                .method(1)
                .clazz(InquiryQuotationListVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<InquiryQuotationListVO>() {
                    @Override
                    public void onStart() {
                        // Only the very first load hides the list behind the loading layout; later
                        // loads keep the list visible.
                        if(isFirst){
                            swipeRefreshLayout.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish(Object... args) {

                    }

                    @Override
                    public void onSuccess(InquiryQuotationListVO Data) {
                        // Drops stale replies. If a refresh sets pageNo back to 1 while page 3 is
                        // in flight, the page 3 reply is ignored, so it cannot be appended to the
                        // refreshed list.
                        if (page != pageNo) {
                            return;
                        }
                        stopLoading();
                        if(Data.isSuccess()){
                            updataData(Data);
                        }else if(isAdded()){
                            Toast.makeText(getActivity(),Data.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Failures have no page check, so any failure ends the loading state and
                        // the spinner.
                        stopLoading();
                        if(isAdded()){
                            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    private void stopLoading() {
        // Undoes whichever loading indicator is active: the first-load layout, the swipe spinner,
        // or both.
        if(loadingLayout.getVisibility()==View.VISIBLE){
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updataData(InquiryQuotationListVO Data) {
        if(pageNo == 1){
            if(TextUtils.equals("quoted",type) && Data.getData()!=null){
                // Carries the total quotation count, the chain shop id as a string and the
                // chain-selection flag. It is posted before the empty check, so listeners get it
                // even when there are no quotations.
                BusProvider.getBus().post(new InquiryQuotationEvent(Data.getData().getTotalQuotationCount(),String.valueOf(Data.getData().getChainShopId()),Data.getData().isCanSelectChainList()));
            }
            // Only page 1 clears the list; later pages fall through to the append below.
            inquiryListDataVOList.clear();
            // An empty first page shows the empty view and returns early. pageNo, isFirst and the
            // list's bottom state are left unchanged.
            if(Data.getData()==null || Data.getData().getQuotations().size()==0){
                noDateLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                return;
            }else{
                if(noDateLayout.getVisibility()== View.VISIBLE){
                    noDateLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        if (Data.getData() != null) {
            inquiryListDataVOList.addAll(Data.getData().getQuotations());
        }
        inquiryQuotationListAdapter.notifyDataSetChanged();
        // More pages are assumed only when this page held more than 5 items. For example, 6 items
        // enable bottom loading and 5 disable it.
        if (Data.getData()!=null && Data.getData().getQuotations().size()>5){
            inqueryList.setHasMore(true);
        }else {
            inqueryList.setHasMore(false);
        }
        inqueryList.onBottomComplete();
        if(isFirst){
            isFirst = false;
        }
        // Runs after every applied page except an empty page 1, so the bottom listener always asks
        // for the next unseen page.
        pageNo++;
    }

    @Subscribe
    public void onQuotationOrderSuccess(QuotationOrderSuccessEvent event){
        pageNo = 1;
        // A successful order reloads the list from page 1.
        initData(pageNo);
    }

    @Subscribe
    public void onGarageChainSelect(GarageChainSelectEvent eventQuotationEvent){
        pageNo = 1;
        // Picking a chain changes mAct.chainId's effect on the URL, so the list is reloaded from
        // page 1.
        initData(pageNo);
    }
}
