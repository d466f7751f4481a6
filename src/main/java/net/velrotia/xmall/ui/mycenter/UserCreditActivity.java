/*
 * Shows a paged list of credit records in a PullToRefreshListView. A pull from the start reloads
 * page 1, and a pull from the end loads the next page. loadData posts the user id and page number,
 * and updateData replaces mList on page 1 or appends to it on later pages. When the server reports
 * no further page, updateData switches the view to pull-from-start only; a top refresh switches it
 * back to both directions. pageNumber is raised before a next-page request and lowered again if
 * that page fails while it is still current.
 */
package net.velrotia.xmall.ui.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.UserCreditAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.UserCreditVO;

public class UserCreditActivity extends BaseActivity{
    private static final String TAG = XxCoinListActivity.class.getSimpleName();
    private UserCreditAdapter userCreditAdapter;
    private Long userId;
    private RelativeLayout acLoding;
    /**
     * True until the first successful response; while it is true, the full-screen loader replaces
     * the list during a request.
     */
    private boolean isFrist = true;
    /**
     * Highest page requested so far; incremented before a pull-from-end request.
     */
    private int pageNumber = 1;
    private List<UserCreditVO.UserCredit> mList;
    private LinearLayout noDateLayout;
    private PullToRefreshListView creditListPull;
    private ListView creditList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_credit);
        initBackBtn();
        initUI();
        // Page 1 matches the initial value of pageNumber.
        loadData(1);
    }
    /**
     * 初始化视图
     */
    private void initUI() {
        mList= new ArrayList<>();
        creditListPull = (PullToRefreshListView)findViewById(R.id.creditListPull);
        creditListPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the end fetches the next page. For example, with pageNumber 1 the
                // code requests page 2.
                if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
                    loadData(++pageNumber);
                }else{
                    pageNumber = 1;
                    loadData(pageNumber);
                    // A top refresh brings back pull-from-end, which updateData turns off once the
                    // last page has been reached.
                    creditListPull.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });

        creditList = creditListPull.getRefreshableView();
        userCreditAdapter = new UserCreditAdapter(UserCreditActivity.this, mList);
        creditList.setAdapter(userCreditAdapter);
        acLoding = (RelativeLayout)findViewById(R.id.acLoding);
        userId = PreferenceUtil.getInstance(this).getUserId();
        noDateLayout = (LinearLayout)findViewById(R.id.noDateLayout);
    }

    /**
     * 加载服务器数据
     */
    private void loadData(final int pageNum){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNumber", pageNum);

        new RestRequest.Builder()
                .url("https://www.shop.example/api/members/finance/goodwill/detail.jhtml")
                .method(2)
                .clazz(UserCreditVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<UserCreditVO>() {
                    @Override
                    public void onStart() {
                        // Later loads keep the list visible and rely on the pull indicator.
                        if(isFrist) {
                            acLoding.setVisibility(View.VISIBLE);
                            creditListPull.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(UserCreditVO userCreditVO) {
                        acLoding.setVisibility(View.GONE);
                        creditListPull.setVisibility(View.VISIBLE);
                        if(userCreditVO.isSuccess()){
                            isFrist = false;
                            updateData(userCreditVO.getData());
                        }else{
                            Toast.makeText(UserCreditActivity.this, userCreditVO.getMsg(),Toast.LENGTH_SHORT).show();
                            // Rolls back only if no other load has moved the counter since. For
                            // example, a rejected page 3 with pageNumber 3 sets it back to 2.
                            if(pageNum > 1 && pageNumber == pageNum) pageNumber--;
                            // The refresh indicator is ended here because onFinish does nothing.
                            creditListPull.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        acLoding.setVisibility(View.GONE);
                        creditListPull.setVisibility(View.VISIBLE);
                        Toast.makeText(UserCreditActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        if(pageNum > 1 && pageNumber == pageNum) pageNumber--;
                        creditListPull.onRefreshComplete();
                        e.printStackTrace();
                    }

                    // Left empty; every path in onSuccess, onFailure and updateData ends the
                    // refresh itself.
                    @Override
                    public void onFinish(Object... obj) {

                    }
                });
    }

    /**
     * 更新数据
     */
    private void updateData(UserCreditVO.UserCreditData userCreditData){
        // The first page replaces mList; an empty first page shows the no-data layout and hides
        // the list.
        if(pageNumber == 1){
            if(userCreditData.getDetailList() != null && userCreditData.getDetailList().size() != 0){
                mList.clear();
                mList.addAll(userCreditData.getDetailList());
            }else{//如果没有数据，就显示刷无数据的ui视图
                noDateLayout.setVisibility(View.VISIBLE);
                creditListPull.setVisibility(View.GONE);
            }
        }else{
            // Later pages are appended to the rows already shown.
            mList.addAll(userCreditData.getDetailList());
        }

        // On the last page, pull-from-end is turned off so that no further page is requested until
        // a top refresh restores both modes.
        if(!userCreditData.isHasNext()){
            creditListPull.onRefreshComplete();
            creditListPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        userCreditAdapter.notifyDataSetChanged();
        // Ends the refresh in every case, including when the hasNext branch above has already
        // ended it.
        creditListPull.onRefreshComplete();
    }
}
