/*
 * Lists lesson-category articles, opens a tapped one in HtmlXiuArticleActivity, and links to the
 * favourites and purchase list screens. onCreate sets the title, builds the list, the favourites
 * link and a drop-down popup menu, then requests page 1. Refresh resets pageNo to 1, the list
 * bottom requests pageNo, and updateData applies a successful reply and advances pageNo, while
 * replies for any page other than pageNo are dropped. One listener type, PopWinOnclick, serves the
 * menu button and both popup entries by view id. onDestroy closes the popup if it is still open.
 */
package net.velrotia.xmall.ui.xxvideo;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.XXVideoListAdapter;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.xiuarticle.HtmlXiuArticleActivity;
import net.velrotia.xmall.ui.xiuarticle.XiuArticleFavorateActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.XiuArticleVO;

public class XXVideoListActivity extends BaseNetActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private XXVideoListAdapter xiuArticleAdapter;
    private DropDownListView xiuArticleList;
    private RelativeLayout acLoding;
    private LinearLayout noDateLLayout;

    /**
     * Next page to request. Only updateData advances it, so a failed page is requested again with
     * the same number.
     */
    private int pageNo = 1;
    /**
     * Rows given to the adapter. They are cleared on page 1 and appended to on later pages.
     */
    private List<XiuArticleVO.XiuArticle> articles;
    private String garageId;
    private String userId;
    /**
     * Controls the full-screen loader, which is shown at each request start until a first page has
     * been applied.
     */
    private boolean isFirst = true;
    private TextView myFavorateText;
    private ImageButton moreBtn;
    private View viewPop;
    /**
     * Built once in initUI from layout_xx_video_pop and toggled by moreBtn.
     */
    private PopupWindow popupWindow;
    private LinearLayout toHomeBtn;
    private RelativeLayout toMessageBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xx_video_lsit);
        TextView titleText = (TextView)findViewById(R.id.titleText);
        titleText.setText("修修课堂");
        initBackBtn();
        initUI();
        // initUI must run first, because it sets userId and the views that the request callbacks
        // use.
        initData(pageNo);
    }

    private void initUI() {
        articles = new ArrayList<>();
        // Without a stored id, the default 0 becomes "0" in the request.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        xiuArticleList = (DropDownListView) findViewById(R.id.xiuArticleList);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);

        xiuArticleAdapter = new XXVideoListAdapter(this, articles);
        xiuArticleList.setAdapter(xiuArticleAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes updateData replace the rows instead of appending. The page check in
                // onSuccess then drops any reply still pending for a later page.
                pageNo = 1;
                initData(pageNo);
            }
        });

        xiuArticleList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses pageNo as updateData left it, which already points at the next unloaded
                // page.
                initData(pageNo);
            }
        });

        xiuArticleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      XiuArticleVO.XiuArticle article = xiuArticleAdapter.getItem(position);
                                                      Intent intent = new Intent(XXVideoListActivity.this, HtmlXiuArticleActivity.class);
                                                      intent.putExtra("url", article.getPath());
                                                      // imageUrl is put into the intent only when the
                                                      // article has a cover image.
                                                      if(!TextUtils.isEmpty(article.getCoverImage())) {
                                          intent.putExtra("imageUrl", article.getCoverImage());
                                                      }
                                                      intent.putExtra("id", String.valueOf(article.getId()));
                                       startActivity(intent);
                                                  }
                                              }

        );
        myFavorateText = (TextView)findViewById(R.id.myFavorateText);
        // Opens the favourites list directly. It is the same screen that the popup's message entry
        // opens.
        myFavorateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XXVideoListActivity.this,XiuArticleFavorateActivity.class);
                startActivity(intent);
            }
        });

        // Inflated with a null parent because the popup, not the activity layout, hosts this view.
        viewPop =  getLayoutInflater().inflate(R.layout.layout_xx_video_pop,null);
        toHomeBtn = (LinearLayout)viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout)viewPop.findViewById(R.id.toMessageBtn);

        // Each view gets its own PopWinOnclick. The class has no fields, so the instances behave
        // the same way.
        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());

        popupWindow = new PopupWindow(viewPop,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, here the ColorDrawable from R.color.transparent, is set together
        // with setOutsideTouchable so that a touch outside the popup can dismiss it.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        moreBtn=  (ImageButton) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new PopWinOnclick());
    }

    /**
     * 点击事件
     */
    class PopWinOnclick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Any id other than the three handled here is
            // ignored.
            switch (v.getId()){
                case R.id.moreBtn:
                    // The menu button works as a toggle, so a second tap closes an open popup.
                    if(popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }else {
                        // Anchors the popup directly below moreBtn with no offset.
                        popupWindow.showAsDropDown(moreBtn,0,0);
                    }
                    break;
                case R.id.toHomeBtn:
                    // The home entry opens the purchase list screen and then closes the popup, so
                    // it is not still open on return.
                    Intent intent = new Intent(XXVideoListActivity.this,XXVideoChagerListActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                    break;
                case R.id.toMessageBtn:
                    // The message entry opens the favourites screen and likewise closes the popup.
                    Intent intent1 = new Intent(XXVideoListActivity.this,XiuArticleFavorateActivity.class);
                    startActivity(intent1);
                    popupWindow.dismiss();
                    break;
            }
        }
    }
    private void initData(final int page) {
        // The user id and page are concatenated into the query, e.g. user 42 and page 3 end the
        // URL with userId=42&pageNo=3.
        String url = "https://www.51xcr.com/api/cms/articles.jhtml?platform=garage_app&category=lesson&userId="+userId+"&pageNo=" + page;

        RestRequest<XiuArticleVO> restRequest = new RestRequest.Builder<XiuArticleVO>()
                .clazz(XiuArticleVO.class)
                .url(url)
                .method(1)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<XiuArticleVO>() {
            @Override
            public void onStart() {
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(XiuArticleVO xiuArticleVO) {
                // A reply for a page other than the next one is outdated, e.g. after a refresh.
                if (page != pageNo) {
                    return;
                }
                stopLoading();
                if (xiuArticleVO.isSuccess()) {
                    updateData(xiuArticleVO);
                } else {
                    // showToast is inherited from BaseNetActivity. If the success flag is false,
                    // the list and pageNo stay unchanged.
                    showToast(xiuArticleVO.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // isFirst stays true after a failed first load, so the next attempt shows the
                // loader again.
                stopLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... arg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // A popup that is still open when the activity is destroyed is closed first, so its window
        // is not left attached to a destroyed activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    private void stopLoading() {
        // Only the first load shows the loader. Refreshes only need the spinner stopped.
        if (acLoding.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updateData(XiuArticleVO xiuArticleVO) {
        // Page 1 is either a first load or a refresh. An empty page 1 swaps the list for the
        // no-data view.
        if (pageNo == 1) {
            articles.clear();
            if (xiuArticleVO.getData().getArticles() == null || xiuArticleVO.getData().getArticles().size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
        // A null page adds no rows but still advances pageNo.
        if (xiuArticleVO.getData().getArticles() != null) {
            articles.addAll(xiuArticleVO.getData().getArticles());
        }
        xiuArticleAdapter.notifyDataSetChanged();
        // hasNext decides whether the list allows another bottom load.
        if (xiuArticleVO.getData().getHasNext()) {
            xiuArticleList.setHasMore(true);
        } else {
            xiuArticleList.setHasMore(false);
        }
        // Called for every applied page, including page 1.
        xiuArticleList.onBottomComplete();
        if (isFirst) {
            isFirst = false;
        }
        // For example, after page 2 is applied pageNo becomes 3, and the check in onSuccess then
        // expects replies for page 3.
        pageNo++;
    }
}
