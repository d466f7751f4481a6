/*
 * Shows a paged list of the user's favourite articles and opens a tapped one in
 * HtmlXiuArticleActivity. onCreate builds the views and requests page 1. Pull-to-refresh resets
 * pageNo to 1 and requests again, and reaching the list bottom requests the current pageNo. Each
 * reply goes through stopLoading and, when the body reports success, through updateData, which
 * replaces or extends the articles list and only then advances pageNo. pageNo and isFirst are
 * shared between the listeners and the request callbacks.
 */
package net.velrotia.xmall.ui.xiuarticle;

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
import net.velrotia.xmall.adapter.XiuArticleFavorateAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.XiuArticleVO;

public class XiuArticleFavorateActivity extends BaseActivity {

    private static final String TAG = XiuArticleFavorateActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private XiuArticleFavorateAdapter xiuArticleAdapter;
    private DropDownListView xiuArticleList;
    private RelativeLayout acLoding;
    private LinearLayout noDateLLayout;

    /**
     * Next page to request, starting at 1. Only updateData advances it, so a failed or rejected
     * page is requested again with the same number.
     */
    private int pageNo = 1;
    /**
     * Rows given to the adapter. updateData clears this list for page 1 and appends to it for
     * later pages, then notifies the adapter.
     */
    private List<XiuArticleVO.XiuArticle> articles;
    private String garageId;
    private String userId;
    /**
     * Stays true until the first successful page is applied. While it holds, each request start
     * hides the list behind the full-screen loading view.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_article_favorate);
        initBackBtn();
        initUI();
        // Runs after initUI because the request and its callbacks use userId and the views that
        // initUI looks up.
        initData(pageNo);
    }

    private void initUI() {
        articles = new ArrayList<>();
        // The stored user id is read as a long with default 0, so without a stored id the request
        // is sent with "0".
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        xiuArticleList = (DropDownListView) findViewById(R.id.xiuArticleList);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);

        xiuArticleAdapter = new XiuArticleFavorateAdapter(this, articles);
        xiuArticleList.setAdapter(xiuArticleAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes updateData clear the old rows before adding the fresh
                // results.
                pageNo = 1;
                initData(pageNo);
            }
        });

        xiuArticleList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no increment here, because updateData already moved pageNo past the
                // last applied page.
                initData(pageNo);
            }
        });

        xiuArticleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      XiuArticleVO.XiuArticle article = xiuArticleAdapter.getItem(position);
                                                      Intent intent = new Intent(XiuArticleFavorateActivity.this, HtmlXiuArticleActivity.class);
                                                      intent.putExtra("url", article.getPath());
                                                      if(!TextUtils.isEmpty(article.getCoverImage())) {
                                                          // The image extra is added only when a cover exists,
                                                          // so the receiver gets no imageUrl key for articles
                                                          // without one.
                                                          intent.putExtra("imageUrl", article.getCoverImage());
                                                      }
                                                      intent.putExtra("id", String.valueOf(article.getId()));
                                       startActivity(intent);
                                                  }
                                              }

        );
    }

    private void initData(final int page) {
        String url = "https://www.51xcr.com/api/cms/articles/favorites.jhtml?userType=R&userId=%1$s&pageNo=%2$s";
        // %1$s takes userId and %2$s takes the page, e.g. user 42 and page 3 give
        // userId=42&pageNo=3.
        url = String.format(url, userId, page);
        RestRequest<XiuArticleVO> restRequest = new RestRequest.Builder<XiuArticleVO>()
            .url(url)
            .method(1)
            .clazz(XiuArticleVO.class)
            .flag(TAG)
            .setContext(this)
            .build();
        restRequest.request(new RestCallback<XiuArticleVO>() {
            @Override
            public void onStart() {
                // Only loads before the first applied page hide the list. Later loads keep the
                // existing rows on screen.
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
                // If the body's success flag is false, its message is shown and the list and
                // pageNo stay unchanged.
                if (xiuArticleVO.isSuccess()) {
                    updateData(xiuArticleVO);
                } else {
                    Toast.makeText(XiuArticleFavorateActivity.this, xiuArticleVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Clears the loader and the refresh spinner. isFirst stays true, so the next
                // attempt shows the loader again.
                stopLoading();
                Toast.makeText(XiuArticleFavorateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... arg) {

            }
        });
    }

    private void stopLoading() {
        // The loader is visible only during a first load, so the list is restored here only then.
        // The swipe spinner is stopped separately because it runs during later refreshes.
        if (acLoding.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updateData(XiuArticleVO xiuArticleVO) {
        // Page 1 means a first load or a refresh, so the old rows are dropped. An empty first page
        // swaps the list for the no-data view.
        if (pageNo == 1) {
            articles.clear();
            if (xiuArticleVO.getData().getArticles() == null || xiuArticleVO.getData().getArticles().size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
        // A null article list adds no rows, but the page still counts as loaded and pageNo still
        // advances.
        if (xiuArticleVO.getData().getArticles() != null) {
            articles.addAll(xiuArticleVO.getData().getArticles());
        }
        xiuArticleAdapter.notifyDataSetChanged();
        // The reply's hasNext flag decides whether the list offers another bottom load.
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
        // Moves to the next page. For example, once page 1 is applied the next bottom load asks
        // for page 2, and the check in onSuccess then expects replies for page 2.
        pageNo++;
    }
}
