/*
 * Shows a paged, refreshable list of articles and opens the tapped one in HtmlXiuArticleActivity.
 * initData requests one page: pull-to-refresh resets to page 1, and reaching the bottom asks for
 * the next page. updateData merges each accepted page into the shared articles list that the
 * adapter displays, then advances pageNo. A separate link opens the favorites screen.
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.XiuArticleAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.XiuArticleVO;

public class XiuArticleActivity extends BaseActivity {

    private final static String TAG = XiuArticleActivity.class.getSimpleName();

    private TextView myFavorateText;
    private DropDownListView xiuArticleList;
    private XiuArticleAdapter xiuArticleAdapter;
    private List<XiuArticleVO.XiuArticle> articles;
    private RelativeLayout acLoding;
    private LinearLayout noDateLLayout;
    /**
     * The next page to request: it starts at 1, is set back to 1 on refresh and goes up by one
     * after each accepted page.
     */
    private int pageNo = 1;
    /**
     * True until the first page is accepted; while it is true, each request replaces the list with
     * the full-screen loading view.
     */
    private boolean isFirst = true;
    private String userId;
    private String garageId;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_article);

        initBackBtn();
        initUI();
        initData(pageNo);
    }

    private void initUI() {
        articles = new ArrayList<>();
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        xiuArticleList = (DropDownListView) findViewById(R.id.xiuArticleList);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);
        // The adapter is built over the articles list, which updateData later clears and extends
        // in place before calling notifyDataSetChanged.
        xiuArticleAdapter = new XiuArticleAdapter(XiuArticleActivity.this, articles);
        xiuArticleList.setAdapter(xiuArticleAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initData(pageNo);
            }
        });

        xiuArticleList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNo already points one past the last loaded page, so this requests the next
                // one.
                initData(pageNo);
            }
        });
        xiuArticleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XiuArticleVO.XiuArticle article = xiuArticleAdapter.getItem(position);
                Intent intent = new Intent(XiuArticleActivity.this, HtmlXiuArticleActivity.class);
                intent.putExtra("url", article.getPath());
                // imageUrl is left out when there is no cover image, so the detail screen falls
                // back to its default logo.
                if (!TextUtils.isEmpty(article.getCoverImage())) {
                    intent.putExtra("imageUrl", article.getCoverImage());
                }
                intent.putExtra("id", String.valueOf(article.getId()));
                startActivity(intent);
                // The hit count is raised locally so the row shows the new count without reloading
                // the page.
                article.setHits(article.getHits() + 1);
                xiuArticleAdapter.notifyDataSetChanged();
            }
        });
        myFavorateText = (TextView) findViewById(R.id.myFavorateText);
        myFavorateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XiuArticleActivity.this, XiuArticleFavorateActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData(final int pageNo) {
        String url = "https://www.shop.example/api/cms/articles.jhtml?platform=garage_app&category=information&userId="+userId+"&pageNo=" + pageNo;
        new RestRequest.Builder<XiuArticleVO>().url(url).method(1).clazz(XiuArticleVO.class).flag(TAG).setContext(this).build().request(new RestCallback<XiuArticleVO>() {
            @Override
            public void onStart() {
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(XiuArticleVO vo) {
                // Drops replies that no longer match the current page. If a refresh sets pageNo to
                // 1 while page 3 is still loading, the page 3 reply arrives with 3 against 1 and
                // is ignored, so it cannot be appended to the fresh list.
                if (pageNo != XiuArticleActivity.this.pageNo) {
                    return;
                }
                // The loading indicators are cleared before the success check, so a refused reply
                // also ends the spinner.
                stopLoading();
                if (vo.isSuccess()) {
                    updateData(vo);
                } else {
                    Toast.makeText(XiuArticleActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                stopLoading();
                Toast.makeText(XiuArticleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }

    private void stopLoading() {
        // Restores the list that onStart hid for the first load, and separately ends a
        // pull-to-refresh spinner.
        if (acLoding.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updateData(XiuArticleVO vo) {
        // Page 1 replaces the whole list; an empty or null first page shows the no-data layout
        // instead of the list.
        if (pageNo == 1) {
            articles.clear();
            if (vo.getData().getArticles() == null || vo.getData().getArticles().size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
        if (vo.getData().getArticles() != null) {
            articles.addAll(vo.getData().getArticles());
        }
        xiuArticleAdapter.notifyDataSetChanged();

        // hasNext tells the list whether reaching the bottom should trigger another load.
        if (vo.getData().getHasNext()) {
            xiuArticleList.setHasMore(true);
        } else {
            xiuArticleList.setHasMore(false);
        }
        xiuArticleList.onLoadComplete();
        if (isFirst) {
            isFirst = false;
        }
        // Example: once page 1 is accepted, pageNo becomes 2, and the next bottom request sends
        // page 2.
        pageNo++;
    }

}
