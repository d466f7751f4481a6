/*
 * Lists the user's favorite products page by page in a pull-to-refresh list, and opens a product's
 * detail on tap. Pulling from the start resets to page 1; pulling from the end moves the page
 * field forward and requests that page. On success, updataData clears the list only for page 1,
 * appends the page, and turns off pulling from the end once the server reports no next page. On
 * failure, onLoadFailed moves the page field back, so the next pull asks for the same page again.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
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
import net.velrotia.xmall.adapter.MyFavoriteAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.FavoriteListVO;

public class MyFavoriteActivity extends BaseActivity {

    private final static String TAG = MyFavoriteActivity.class.getSimpleName();

    /**
     * The last page requested, counting from 1. It moves forward before a next-page request and
     * moves back in onLoadFailed if that request fails.
     */
    private int pageNumber = 1;

    private long userid;

    private ImageButton backBtn;
    private PullToRefreshListView favoriteList;
    private ListView listView;
    private MyFavoriteAdapter myFavoriteAdapter;
    private List<FavoriteListVO.Favorite> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);

        initUI();
        getData(pageNumber);
    }

    private void initUI() {
        // Falls back to 1 when no userId is stored.
        userid = PreferenceUtil.getInstance(MyFavoriteActivity.this).get().getLong("userId", 1L);

        backBtn= (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        favoriteList= (PullToRefreshListView) findViewById(R.id.favoriteList);
        favoriteList.setPullToRefreshOverScrollEnabled(true);
        favoriteList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: while on page 2, pulling up makes pageNumber 3 at once and requests
                // page 3; pulling down sets it to 1 and reloads from the top.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Load the next page
                    getData(++pageNumber);

                } else {
                    pageNumber = 1;
                    getData(pageNumber);
                }
            }
        });

        favoriteList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });

        listView = favoriteList.getRefreshableView();
        registerForContextMenu(listView);

        mList=new ArrayList<>();
        myFavoriteAdapter=new MyFavoriteAdapter(this,mList);

        listView.setAdapter(myFavoriteAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MyFavoriteActivity.this, ProductDetailActivity.class);
                // Taps are mapped to mList at position minus one, matching the single leading row
                // the refreshable ListView places ahead of the data items.
                intent.putExtra("goodsID", String.valueOf(mList.get(position - 1).getPid()));
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter shadows the field, so the callbacks keep the page that was actually requested,
     * which onLoadFailed compares with the current field.
     */
    private void getData(final int pageNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        map.put("pageNumber", pageNumber);

        new RestRequest.Builder<>()
                .url("https://www.mall.example/api/products/listFavorite.jhtml")
                .method(2)
                .clazz(FavoriteListVO.class)
                .params(map)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<FavoriteListVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(FavoriteListVO favoriteListVO) {
                        if (favoriteListVO.isSuccess()){
                            updataData(favoriteListVO.getData());
                        } else {
                            Toast.makeText(MyFavoriteActivity.this,favoriteListVO.getMsg(),Toast.LENGTH_SHORT).show();
                            onLoadFailed(pageNumber);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(MyFavoriteActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                        onLoadFailed(pageNumber);
                    }

                    @Override
                    public void onFinish(Object... params) {
                    }
                });
    }

    private void onLoadFailed(int requestedPage) {
        // The field goes back only if it is past page 1 and still equals the failed page. A failed
        // page 3 returns it to 2, and a failed page 1 keeps it at 1. If a refresh has reset the
        // field in the meantime, it is left alone.
        if (requestedPage > 1 && this.pageNumber == requestedPage) {
            this.pageNumber--;
        }
        // Ends the refresh on failure too; otherwise the list would stay in its refreshing state.
        favoriteList.onRefreshComplete();
    }

    private void updataData(FavoriteListVO.FavoriteData data){
        // Reads the field, not the requested page: page 1 replaces the list's contents and later
        // pages are appended.
        if (pageNumber==1){
            myFavoriteAdapter.getData().clear();
            favoriteList.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // When hasNext is false only PULL_FROM_START remains, so pulling up cannot request a page
        // past the end; when it is true both directions are allowed again.
        if (!data.isHasNext()) {
            // No more pages: disable "pull up to refresh"
            favoriteList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            favoriteList.setMode(PullToRefreshBase.Mode.BOTH);
        }

        myFavoriteAdapter.addList(data.getFavoriteList());
        favoriteList.onRefreshComplete();
    }
}
