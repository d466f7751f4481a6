/*
 * Shows the shops the current member has favourited as a grouped list whose groups stay expanded,
 * with a letter side bar beside it. onCreate binds the views, initView attaches an adapter and the
 * click handlers, and only then does loadData send the request. The request callbacks switch
 * between the progress and list containers and pass a successful payload to setData2View.
 * setData2View either shows the empty text or feeds the adapter and opens every group. Group taps
 * are swallowed, and a child tap opens that shop's home page.
 */
package net.velrotia.xmall.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.wenda.widget.LetterSideBar;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.ShopFavoriteListVO;

public class ShopFavoritesListActivity extends BaseNetActivity {

    @Bind(R.id.progressContainer)
    LinearLayout progressContainer;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.listContainer)
    FrameLayout listContainer;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.letterView)
    LetterSideBar letterView;

    /**
     * The outer list holds groups and each inner list holds the shops in that group. The child
     * click handler reads a shop from it by group position, then child position.
     */
    List<List<ShopFavoriteListVO.DataBean.FavoritesBean>> data = new ArrayList<>();
    ShopFavoriteListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_favorites_list);
        // Binding must happen before initView, because initView dereferences every bound field.
        ButterKnife.bind(this);
        setTitle("收藏的商铺");
        initView();
        loadData();
    }

    private void initView() {
        // A null indicator removes the default expand/collapse arrow from the group headers.
        expandableListView.setGroupIndicator(null);

        mAdapter = new ShopFavoriteListAdapter(data, this);
        expandableListView.setAdapter(mAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the default collapse never runs and the
                // groups opened in setData2View stay open.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The shop id is turned into a string by prefixing an empty string and paired with
                // the key shopId. For example, groupPosition 1 with childPosition 0 picks the
                // first shop of the second group.
                ActivityLauncher.launch(ShopHomeActivity.class, new Object[]{"shopId", "" + data.get(groupPosition).get(childPosition).getShopId()});
                return true;
            }
        });

        letterView.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mAdapter != null) {
                    int groupCount = mAdapter.getGroupCount();

                    for (int i = 0; i < groupCount; i++) {
                    }
                }
            }
        });
    }

    private void loadData() {
        // The application's getGarageId value fills the memberId query parameter through the %s
        // placeholder.
        request(String.format("https://www.mall.example/api/member/supplierShops/favorites.jhtml?memberId=%s", XmallApplication.instance.getGarageId())
                , null
                , 1
                , ShopFavoriteListVO.class, new RestCallback<ShopFavoriteListVO>() {
                    @Override
                    public void onStart() {
                        // While the request runs, the progress container is shown and the list is
                        // hidden.
                        progressContainer.setVisibility(View.VISIBLE);
                        listContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ShopFavoriteListVO response) {
                        progressContainer.setVisibility(View.GONE);
                        listContainer.setVisibility(View.VISIBLE);

                        // The containers are reset before this check. A response with isSuccess
                        // false leaves the adapter untouched and toasts the server message, or the
                        // fixed fallback text when the message is null.
                        if (response.isSuccess()) {
                            setData2View(response.getData());
                        } else {
                            showToast(response.getMsg() == null ? "加载失败" : response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        progressContainer.setVisibility(View.GONE);
                        listContainer.setVisibility(View.VISIBLE);
                        showToast(exception.getMessage());
                    }

                    @Override
                    public void onFinish(Object... args) {

                    }

                });
    }

    private void setData2View(ShopFavoriteListVO.DataBean data) {
        // A null or empty favourites list shows the empty text and returns before the adapter is
        // updated, so the adapter keeps its earlier contents.
        if (data.getFavorites() == null || data.getFavorites().isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            return;
        } else {
            tvEmpty.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }

        mAdapter.updateData(data.getFavorites());

        // The groups are expanded after updateData because the group count is read from the
        // adapter's new contents. For example, three groups lead to expandGroup(0) through
        // expandGroup(2).
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }
}
