/*
 * Shows a paged list of stock-out records for the shop id stored in preferences, loading each page
 * with a REST request. initUI wires pull-to-refresh, the empty-state view and the list's bottom
 * trigger to getData, and each successful response goes through updataData, which replaces or
 * appends rows and advances pageNo. The pageNo field is the shared paging cursor: the refresh
 * paths reset it to 1, and only a successful update moves it forward. isFirst limits the
 * full-screen loading view to the first load.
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
import net.velrotia.xmall.adapter.PartOutListAdapter;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PartOutListVO;

public class PartOutListFragment extends Fragment {
    /**
     * TAG is also passed as the request flag in getData.
     */
    private static final String TAG=PartOutListFragment.class.getSimpleName();
    private View partOutListFragment;
    @Bind(R.id.partOutList)
    DropDownListView partOutList;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private int serviceShopId;
    private List<PartOutListVO.PartOutVO> partOutVOList;
    private PartOutListAdapter partOutListAdapter;
    /**
     * Stays true until the first successful update, so onStart shows the full-screen loader again
     * on every retry before then.
     */
    private boolean isFirst=true;
    /**
     * Next page to request; it starts at 1 and only updataData increments it.
     */
    private int pageNo=1;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;

    public PartOutListFragment() {

        // Required empty public constructor
    }

    public static PartOutListFragment newInstance() {
        return new PartOutListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        partOutListFragment=inflater.inflate(R.layout.fragment_part_out_list, container, false);
        ButterKnife.bind(this,partOutListFragment);
        initUI();
        return partOutListFragment;
    }

    private void initUI() {
        // Falls back to 0 when no shop id is stored; the value is read once here and used by every
        // later request.
        serviceShopId= PreferenceUtil.getInstance(getActivity()).get().getInt("serviceShopId",0);
        partOutVOList=new ArrayList<PartOutListVO.PartOutVO>();
        partOutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), PartInAndOutDetailActivity.class);
                // position indexes partOutVOList directly, the same list the adapter displays.
                intent.putExtra("stockId",String.valueOf(partOutVOList.get(position).getId()));
                startActivity(intent);
            }
        });
        partOutList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests whatever page the cursor points at; after page 1 succeeds this is page
                // 2.
                getData(pageNo);
            }
        });
        partOutListAdapter=new PartOutListAdapter(getActivity(),partOutVOList);
        partOutList.setAdapter(partOutListAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 first makes updataData clear the list, and it makes onSuccess
                // discard any response still pending for an older page.
                pageNo=1;
                getData(pageNo);
            }
        });
        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo=1;
                getData(pageNo);
            }
        });
        // Initial load, run while isFirst is true so the loading overlay appears.
        getData(pageNo);
    }

    /**
     * The parameter shadows the field and records which page this particular request was for.
     */
    private void getData(final int pageNo){
        String url=String.format("https://api.example/api/stockOut.jhtml?serviceShopId=%1$s&pageNo=%2$s",String.valueOf(serviceShopId),String.valueOf(pageNo));
       new RestRequest.Builder<PartOutListVO>()
               .url(url)
               .method(1)
               .clazz(PartOutListVO.class)
               .flag(TAG)
               .setContext(getActivity())
               .build().request(new RestCallback<PartOutListVO>() {
           @Override
           public void onStart() {
               if (isFirst){
                   swipeRefreshLayout.setVisibility(View.GONE);
                   acLoding.setVisibility(View.VISIBLE);
                }
           }

           @Override
           public void onSuccess(PartOutListVO result) {
               // Drops stale responses: if a refresh set the field to 1 while page 3 was loading,
               // the page-3 result arrives with 3 != 1 and is ignored, leaving the loading state
               // to the newer request.
               if (pageNo!=PartOutListFragment.this.pageNo){
                   return;
               }
               stopLoading();
               if (result.isSuccess()){
                   updataData(result.getData());
               }else {
                   partOutList.onBottomComplete();
                   if (getActivity()!=null){
                       Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                   }
               }
           }

           @Override
           public void onFailure(Exception e) {
               // Unlike onSuccess, failures are not compared with the current page, so a late
               // failure still ends the loading indicators and the bottom loading state.
               stopLoading();
               partOutList.onBottomComplete();
               if (getActivity()!=null){
                   Toast.makeText(getActivity(),R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onFinish(Object... os) {

           }
       });
    }

    private void stopLoading(){
        // Swaps the full-screen loader back to the list only when it is showing, which is only
        // during a first load.
        if (acLoding.getVisibility()==View.VISIBLE){
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updataData(List<PartOutListVO.PartOutVO> partOutVOs){
        // Page 1 replaces the whole list and chooses between the empty view and the list; later
        // pages only append.
        if (pageNo==1){
            partOutVOList.clear();
            if (partOutVOs==null||partOutVOs.size()==0){
                noDateLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }else {
                noDateLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
        if (partOutVOs!=null){
            partOutVOList.addAll(partOutVOs);
        }
        partOutListAdapter.notifyDataSetChanged();
        // More pages are assumed only when more than 5 rows came back: 10 rows sets hasMore true,
        // while 5 or fewer stops bottom loading.
        if (partOutVOs!=null&&partOutVOs.size()>5){
            partOutList.setHasMore(true);
        }else {
            partOutList.setHasMore(false);
        }
        partOutList.onBottomComplete();
        if (isFirst) {
            isFirst = false;
        }
        // Advances the cursor even for an empty or null page, so the next bottom request asks for
        // the following page.
        pageNo++;

    }
}
