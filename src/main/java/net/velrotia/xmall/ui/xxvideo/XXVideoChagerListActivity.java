/*
 * Shows a paged list from the purchase list request and opens a tapped item in
 * HtmlXiuArticleActivity. onCreate builds the views and requests page 1. Pull-to-refresh resets
 * pageNo and bumps refreshCount, and reaching the list bottom requests the current pageNo. Each
 * request remembers refreshCount at the moment it is sent, and its reply, whether success or
 * failure, is ignored if a refresh has happened since. Replies that are applied go through
 * stopLoading and updateData, which replaces or extends the articles list and advances pageNo.
 */
package net.velrotia.xmall.ui.xxvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.XXVideoChagerListAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.xiuarticle.HtmlXiuArticleActivity;
import net.velrotia.xmall.ui.xiuarticle.XiuArticleFavorateActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.XXVideoChagerVO;

/**
 * 我的视频
 */
public class XXVideoChagerListActivity extends BaseActivity {

    private static final String TAG = XiuArticleFavorateActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private XXVideoChagerListAdapter xiuArticleAdapter;
    private DropDownListView xiuArticleList;
    private RelativeLayout acLoding;
    private LinearLayout noDateLLayout;

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only by updateData.
     */
    private int pageNo = 1;
    /**
     * Rows given to the adapter. updateData clears this list for page 1 and appends later pages
     * before notifying the adapter.
     */
    private List<XXVideoChagerVO.DataBean.ArticlesBean> articles;
    private String garageId;
    private String userId;
    /**
     * Stays true until the first page is applied. While it holds, each request start hides the
     * list behind the loading view.
     */
    private boolean isFirst = true;
    /**
     * Counts pull-to-refresh actions, so that a reply to a request made before the latest refresh
     * is dropped.
     */
    private int refreshCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxvideo_chager_list);
        initBackBtn();
        initUI();
        // Must follow initUI, which sets userId and the views that the request callbacks use.
        initData(pageNo);
    }

    private void initUI() {
        articles = new ArrayList<>();
        // Without a stored user id, the default 0 is sent as "0".
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        xiuArticleList = (DropDownListView) findViewById(R.id.xiuArticleList);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);

        xiuArticleAdapter = new XXVideoChagerListAdapter(this, articles);
        xiuArticleList.setAdapter(xiuArticleAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes updateData clear the old rows instead of appending to them.
                pageNo = 1;
                // Bumped before the request is sent, so this request's snapshot differs from that
                // of any request still in flight.
                refreshCount++;
                initData(pageNo);
            }
        });

        xiuArticleList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no increment here, because pageNo already points past the last applied
                // page.
                initData(pageNo);
            }
        });

        xiuArticleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      XXVideoChagerVO.DataBean.ArticlesBean article = xiuArticleAdapter.getItem(position);
                                                      Intent intent = new Intent(XXVideoChagerListActivity.this, HtmlXiuArticleActivity.class);
                                                      intent.putExtra("url", article.getPath());
                                                      // imageUrl is put into the intent only when there is
                                                      // a cover image.
                                                      if(!TextUtils.isEmpty(article.getCoverImage())) {
                                          intent.putExtra("imageUrl", article.getCoverImage());
                                                      }
                                                      intent.putExtra("id", String.valueOf(article.getId()));
                                       startActivity(intent);
                                                  }
                                              }

        );
    }

    private void initData(int page) {
        String url = "https://www.51xcr.com/api/cms/articles/purchase/list.jhtml?memberUserId=%1$s&userType=R&pageNo=%2$s";
        // %1$s is the member user id and %2$s is the page, e.g. user 42 and page 2 give
        // memberUserId=42 and pageNo=2.
        url = String.format(url, userId, page);
        // This snapshot is checked in both callbacks. Example: page 2 is in flight with snapshot
        // 0, then the user refreshes, so refreshCount becomes 1 and page 1 is requested. When the
        // late page 2 reply arrives it sees 0 != 1 and is dropped, so it neither appends to the
        // cleared list nor moves pageNo.
        final int refreshAtRequest = refreshCount;
        RestRequest<XXVideoChagerVO> restRequest = new RestRequest.Builder<XXVideoChagerVO>()
            .url(url)
            .method(1)
            .clazz(XXVideoChagerVO.class)
            .flag(TAG)
            .setContext(this)
            .build();
        restRequest.request(new RestCallback<XXVideoChagerVO>() {
            @Override
            public void onStart() {
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(XXVideoChagerVO xiuArticleVO) {
                if (refreshAtRequest != refreshCount) {
                    return;
                }
                stopLoading();
                // If the success flag is false, the reply's message is shown and pageNo and the
                // list stay as they were.
                if (xiuArticleVO.isSuccess()) {
                    updateData(xiuArticleVO);
                } else {
                    Toast.makeText(XXVideoChagerListActivity.this, xiuArticleVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Stale failures are dropped as well, so they neither stop the newer refresh's
                // spinner nor show an error that belongs to an older request.
                if (refreshAtRequest != refreshCount) {
                    return;
                }
                stopLoading();
                Toast.makeText(XXVideoChagerListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... arg) {

            }
        });
    }

    private void stopLoading() {
        // The loader is visible only during the first load. The swipe spinner is stopped
        // separately for refreshes.
        if (acLoding.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updateData(XXVideoChagerVO xiuArticleVO) {
        // Page 1 covers both the first load and a refresh. An empty page 1 replaces the list with
        // the no-data view.
        if (pageNo == 1) {
            articles.clear();
            if (xiuArticleVO.getData().getArticles() == null || xiuArticleVO.getData().getArticles().size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
        // A null list adds no rows, but the page still counts as loaded.
        if (xiuArticleVO.getData().getArticles() != null) {
            articles.addAll(xiuArticleVO.getData().getArticles());
        }
        xiuArticleAdapter.notifyDataSetChanged();
        // isHasNext tells the list whether another bottom load is possible.
        if (xiuArticleVO.getData().isHasNext()) {
            xiuArticleList.setHasMore(true);
        } else {
            xiuArticleList.setHasMore(false);
        }
        // Called for every applied page, including page 1.
        xiuArticleList.onBottomComplete();
        if (isFirst) {
            isFirst = false;
        }
        // The next bottom load asks for the following page, e.g. pageNo goes from 1 to 2 after the
        // first page is applied.
        pageNo++;
    }
}
