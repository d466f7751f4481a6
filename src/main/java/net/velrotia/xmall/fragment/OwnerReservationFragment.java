/*
 * Lists the owner's reservations for the shop stored in preferences, filtered by a status taken
 * from the first construction argument, and opens a detail screen on tap. newInstance stores two
 * string arguments, which onCreate copies into fields before onCreateView builds the list and
 * loads the current page. initData puts the page number and status in the query string, and on
 * success hands the data to updateDate, which clears the list for page 1 and appends for later
 * pages. pageNum is shared state: pull-down resets it to 1, pull-up increments it before
 * requesting, and a failed later-page request rolls it back.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.OwnerReservationAdapter;
import net.velrotia.xmall.ui.owner.OwnerReservationDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.ReservationListVO;

public class  OwnerReservationFragment  extends  Fragment{
    private static final String TAG = OwnerReservationFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 becomes the status query value in initData.
     */
    private String mParam1;
    private String mParam2;
    private PullToRefreshListView ownerReservationPull;
    private  RelativeLayout acLoding;
    private ListView listView;
    /**
     * Page last requested, starting at 1; updateDate reads it to decide between clearing and
     * appending.
     */
    private int pageNum = 1;
    /**
     * Empty-state image, shown when page 1 has no reservations; tapping it reloads the current
     * page.
     */
    private ImageView promptText;
    private List<ReservationListVO.Reservation> mList;
    private OwnerReservationAdapter ownerReservationAdapter;
    public static OwnerReservationFragment newInstance(String param1, String param2){
        OwnerReservationFragment fragment = new OwnerReservationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated afresh on each call, so every onCreateView rebuilds the list and
        // adapter and requests pageNum, which may be above 1 if it was advanced earlier.
        View view = inflater.inflate(R.layout.fragment_owner_reservation,container,false);
        ownerReservationPull= (PullToRefreshListView) view.findViewById(R.id.ownerReservationPull);
        acLoding= (RelativeLayout) view.findViewById(R.id.acLoding);
        promptText= (ImageView) view.findViewById(R.id.promptText);
        promptText.setOnClickListener(new RefreshListOnClickListener());
        initView();
        initData(pageNum);
        return view;
    }
    private void initView(){
        ownerReservationPull.setPullToRefreshOverScrollEnabled(true);
        ownerReservationPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // getCurrentMode tells which end triggered the pull: with pageNum 2, a pull-up
                // requests page 3, while a pull-down resets to 1.
                if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
                    pageNum=pageNum+1;
                    initData(pageNum);
                }else{
                    pageNum=1;
                    initData(pageNum);
                }
            }
        });
        mList=new ArrayList<ReservationListVO.Reservation>();
        listView=ownerReservationPull.getRefreshableView();
        registerForContextMenu(listView);
        ownerReservationAdapter=new OwnerReservationAdapter(getActivity(),mList);
        listView.setAdapter(ownerReservationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), OwnerReservationDetailActivity.class);
                // Position includes the header view the pull-to-refresh list adds, so the
                // reservation index is position - 1.
                intent.putExtra("id", mList.get(position-1).getId());
                startActivity(intent);
            }
        });
    }



    private class  RefreshListOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Retries whatever page pageNum currently holds.
            initData(pageNum);
        }
    }



    private void initData(int flag){
        PreferenceUtil  util = PreferenceUtil.getInstance(getActivity());
        // Shop id defaults to 0 when it is missing from preferences.
        final int serviceShopId = util.get().getInt("serviceShopId", 0);
        String params="?pageNo="+flag+"&status="+mParam1;
        // The shop id fills the %1$s path segment, and the page and status query string is
        // appended after it.
        String url= String.format("https://www.mall.example/api/member/reservation/%1$s/ownerReservations.jhtml", serviceShopId)+params;
        // Final copy of the requested page, so the callbacks can tell which page they are
        // handling.
        final int finalFlag = flag;
        new RestRequest.Builder<ReservationListVO>().url(url).method(
                1).clazz(ReservationListVO.class).flag(TAG)
                .setContext(getActivity()).build().request(
                new RestCallback<ReservationListVO>() {
                    @Override
                    public void onStart() {
                        // Only a first-page load swaps the list for the loading layout; later
                        // pages rely on the pull indicator.
                        if(finalFlag ==1){
                            ownerReservationPull.setVisibility(View.GONE);
                            acLoding.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(ReservationListVO vo) {
                        // When the server reports failure, its message is shown and the list is
                        // left untouched.
                        if (vo.isSuccess()) {
                            updateDate(vo.getData());
                        } else {
                            Toast.makeText(getActivity(), vo.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception arg0) {
                        Toast.makeText(getActivity(), "服务器异常，请稍后再试",
                                Toast.LENGTH_SHORT).show();
                        arg0.printStackTrace();
                        // A failed first page brings the list back into view; a failed later page
                        // rolls pageNum back, so a page 3 failure sets it to 2 and the next
                        // pull-up asks for page 3 again.
                        if (finalFlag == 1) {
                            ownerReservationPull.setVisibility(View.VISIBLE);
                            acLoding.setVisibility(View.GONE);
                        } else {
                            pageNum = finalFlag - 1;
                        }
                        ownerReservationPull.onRefreshComplete();
                    }

                    @Override
                    public void onFinish(Object... arg0) {

                    }
                });
    }
    private  void  updateDate(ReservationListVO.ReservationListData data){
        // Page 1 clears the old items, re-enables both pull directions and shows the list, then
        // swaps in the prompt if the server returned no reservations.
        if (pageNum==1){
            ownerReservationAdapter.getData().clear();
            ownerReservationPull.setMode(PullToRefreshBase.Mode.BOTH);
            ownerReservationPull.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
            promptText.setVisibility(View.GONE);
            if(data.getReservationList().size()==0){
                ownerReservationPull.setVisibility(View.GONE);
                promptText.setVisibility(View.VISIBLE);
            }

        }else if(data.getReservationList().size()==0) {
            ownerReservationPull.onRefreshComplete();
            ownerReservationPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            Toast.makeText(getActivity(), "已加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        // Appends the page; on page 1 this fills the list that was just cleared.
        ownerReservationAdapter.addList(data.getReservationList());
        ownerReservationPull.onRefreshComplete();
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


}
