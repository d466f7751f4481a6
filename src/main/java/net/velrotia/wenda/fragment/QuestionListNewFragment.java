/*
 * Shows a paged, pull-to-refresh list of questions under a header that holds an auto-scrolling
 * banner. onCreateView builds the views, starts loading the first question page, then loads the
 * banners. Each question response is accepted only if its page still matches pageNumber, and
 * appendQuestions then advances pageNumber. A refresh, a bottom-reached event or a
 * question-created broadcast all go through loadQuestions. firstLoad decides whether the
 * full-screen loading view hides the list during a request.
 */
package net.velrotia.wenda.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.QuestionDetailActivity;
import net.velrotia.wenda.R;
import net.velrotia.wenda.adapter.BannerAdapter;
import net.velrotia.wenda.adapter.QuestionStatsAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.api.Constants;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.QuestionBannerVO;
import net.velrotia.wenda.vo.QuestionListVO;
import net.velrotia.wenda.widget.AutoScrollViewPager;
import net.velrotia.wenda.widget.DropDownListView;

public class QuestionListNewFragment extends Fragment {

    private static final String TAG = QuestionListNewFragment.class.getSimpleName();
    /**
     * Inflated layout that initViews searches for the list, loading view and refresh layout.
     */
    private View rootView;

    //问题列表控件
    private DropDownListView listView;
    private RelativeLayout bannerContainer;

    //轮播条幅控件
    private AutoScrollViewPager bannerPager;
    private RadioGroup bannerIndicators;

    //问题列表
    private List<QuestionListVO.Question> questions;

    private BannerAdapter bannerAdapter;
    private QuestionStatsAdapter questionAdapter;

    private QuestionListBroadcastReciever broadcastReceiver;

    private LinearLayout loadingView;

    private View headerView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Next page to request; it starts at 1, is reset to 1 by refresh or broadcast, and grows by
     * one after each accepted page.
     */
    private int pageNumber = 1;

    /**
     * While true, a request hides the list behind the loading view; it turns false after the first
     * accepted page.
     */
    private boolean firstLoad = true;
    /**
     * Read lazily from preferences; stays 0 if nothing is stored there yet, and is then re-read on
     * each request.
     */
    private int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_list_new, container, false) ;
        // initViews must run first, because loadBanners fills header views that initViews looks
        // up.
        initViews();
        loadBanners();
        return rootView;
    }

    private void initViews() {

        questions = new ArrayList<QuestionListVO.Question>();
        // The header inflates with no parent and is added to the list, so the banner scrolls with
        // the questions and takes list position 0.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_question_banner_header, null);
        bannerContainer = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
        bannerIndicators = (RadioGroup) headerView.findViewById(R.id.rg_banner_indicator);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_banner);
        listView = (DropDownListView) rootView.findViewById(R.id.lv_question);
        listView.addHeaderView(headerView);
        loadingView = (LinearLayout) rootView.findViewById(R.id.ll_loading) ;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),QuestionDetailActivity.class);
                // Position 0 is the banner header, so question n sits at position n+1; tapping the
                // header opens nothing.
                if (position < 1) {
                    return;
                }
                intent.putExtra(Constants.questionIdKey, questions.get(position-1).getId());
                startActivity(intent);
            }
        });

        // When the list reaches its bottom, it asks for the page held in pageNumber, which
        // appendQuestions has already moved past the last loaded page.
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //加载下一页问题类别
                loadQuestions(pageNumber);

            }
        });

        questionAdapter = new QuestionStatsAdapter(getActivity(), questions);
        listView.setAdapter(questionAdapter);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.refresh_scheme);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the page-1 response clear the old items, and any response
                // for another page still in flight is dropped by the page check.
                pageNumber=1;
                loadQuestions(pageNumber);
            }
        });
        //默认首页加载第一页
        loadQuestions(pageNumber);
    }

    //加载问题列表
    private void loadQuestions(final int page) {

        // Reads the stored user id on demand, so a login after the fragment was created is picked
        // up on the next request.
        if(userId==0) {
            userId = PrefsUtil.getPrefInt(getActivity(), Constants.wendaIdKey,0);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNo", page);

        RestRequest<QuestionListVO> request = new RestRequest.Builder<QuestionListVO>()
                                                        .url(ApiUrls.questionListUrl)
                                                        .method(2)
                                                        .params(map)
                                                        .clazz(QuestionListVO.class)
                                                        .flag(TAG)
                                                        .setContext(getActivity())
                                                        .build();

        Logger.i(map.toString());
        request.request(new RestCallback<QuestionListVO>() {
            @Override
            public void onStart() {
                // The loading view only covers the first load, or the reload after a
                // question-created broadcast; paging and refresh keep the list on screen.
                if(firstLoad) {
                    listView.setVisibility(View.GONE) ;
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(QuestionListVO questionListVO) {
                handleSuccess(questionListVO);
            }

            public void handleSuccess(QuestionListVO questionListVO) {
                // Drops stale responses: if a refresh reset pageNumber to 1 while page 3 was
                // loading, the page-3 reply arrives with page 3 ≠ 1 and is ignored.
                if (page != pageNumber) {
                    return;
                }
                if (questionListVO.isSuccess() ==true) {
                    appendQuestions(questionListVO.getData());
                } else {
                    Toast.makeText(getActivity(), questionListVO.getMsg(), Toast.LENGTH_SHORT).show();
                    // The bottom loader is released on an error too, so the list can ask for more
                    // again.
                    listView.onBottomComplete();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                listView.onBottomComplete();
            }

            @Override
            public void onFinish(Object... objs) {
                //加载只有一次
                if(loadingView.getVisibility()== View.VISIBLE) {
                    listView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE) ;
                }
                // Ends the pull-to-refresh spinner whether the request succeeded or failed.
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }) ;
    }

    private void appendQuestions(QuestionListVO.QuestionListData data) {

        // Page 1 replaces the list (first load, refresh or broadcast); any later page is appended
        // to what is already shown.
        if(pageNumber==1) {
            questions.clear();
        }
        questions.addAll(data.getQuestions()) ;
        questionAdapter.notifyDataSetChanged();
        //设置是否有下一页
        listView.setHasMore(data.isHasNext());
        listView.onBottomComplete();
        if(firstLoad) {
            firstLoad=false;
        }
        //页码加1
        pageNumber++;
    }

    @Override
    public void onStart() {
        // The null check registers the receiver only once, even though onStart runs each time the
        // fragment becomes visible again.
        if (broadcastReceiver == null) {
            broadcastReceiver = new QuestionListBroadcastReciever();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.wendaCreateAction);
            getActivity().registerReceiver(broadcastReceiver, filter);
        }
        super.onStart();
    }

    public class QuestionListBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts from page 1 with the loading view, so a newly created question appears at
            // the top of a fresh list.
            firstLoad=true;
            pageNumber=1;
            loadQuestions(pageNumber);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart, which happens once per instance.
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void loadBanners() {

        RestRequest<QuestionBannerVO> request = new RestRequest.Builder<QuestionBannerVO>()
                .url("http://www.shop-api.example/api/middleSlider/hotInfo/wenda.jhtml")
                .method(1)
                .clazz(QuestionBannerVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();

        request.request(new RestCallback<QuestionBannerVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(QuestionBannerVO questionBannerVO) {
                    handleBanners(questionBannerVO);
            }

            public void handleBanners(QuestionBannerVO questionBannerVO) {

                // Any exception while reading the response, such as a null data object, is
                // printed, and the banner area keeps its current visibility.
                try {
                    if (questionBannerVO.isSuccess()) {
                        // An empty or missing banner list hides the banner area instead of showing
                        // an empty pager.
                        if (questionBannerVO.getData().getHotInfoList() != null && questionBannerVO.getData().getHotInfoList().size() != 0) {
                            bannerContainer.setVisibility(View.VISIBLE);
                            showBanners(questionBannerVO.getData().getHotInfoList());
                        } else {
                            bannerContainer.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(getActivity(), questionBannerVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getActivity() , e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
            }
        }) ;
    }

    //显示条幅和指示器
    private void showBanners(List<QuestionBannerVO.HotInfo> hotInfoList) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // densityDpi is screen density, not width. Indicator dots are 12 px at 240 dpi and 15 px
        // at 320 dpi; every other density uses the default of 25.
        int width = getResources().getDisplayMetrics().densityDpi;
        int buttonWidth = 25;

        if (width == 240) {
            buttonWidth = 12;
        } else if (width == 320) {
            buttonWidth = 15;
        }

        // Clears dots from any earlier load, so a reload does not add a second set.
        bannerIndicators.removeAllViews();

        int size = hotInfoList.size();
        for (int i = 0; i < size; i++) {
            RadioButton girdButton = (RadioButton) inflater.inflate(R.layout.item_banner_indicator, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(buttonWidth, buttonWidth);
            params.leftMargin = 7;
            params.rightMargin = 7;
            // Each dot's id is its banner index, so check(0) and check(newIndex) below select dots
            // by index.
            girdButton.setId(i);
            girdButton.setLayoutParams(params);
            bannerIndicators.addView(girdButton);
        }

        bannerIndicators.check(0);
        // Keeps every banner page in memory, one per item, so pages are not rebuilt while
        // auto-scrolling.
        bannerPager.setOffscreenPageLimit(hotInfoList.size());

        bannerAdapter = new BannerAdapter(getActivity(), hotInfoList);

        //多张banner图，循环分页
        if (hotInfoList.size() > 1) {
            bannerAdapter.setLoop(true);
            bannerPager.setInterval(2000L);
            bannerPager.startAutoScroll();
        } else {
            bannerAdapter.setLoop(false);
        }
        //添加适配器
        bannerPager.setAdapter(bannerAdapter);
        //设置页面改变监听器
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener());

    }

    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // When looping, pager positions run past the number of banners; getRealPosition maps a
            // position back to the banner index whose dot should be checked.
            int newIndex = bannerAdapter.getRealPosition(arg0);
            bannerIndicators.check(newIndex);
        }

    }

}
