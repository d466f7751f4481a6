/*
 * Lists the reviews of one shop, page by page, in a pull-to-refresh list. onCreate reads the shop
 * id from the intent, then initView installs the adapter and refresh listener before the first
 * loadData. Pulling down resets pageNum to 1 and pulling up advances it. Each loadData fetches the
 * current page, and setData2View either replaces or extends the shared data list that the adapter
 * renders, then decides whether more pages may be pulled and whether the empty text shows.
 */
package net.velrotia.xmall.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.ShopPingjiaVO;

public class ShopPingjiaActivity extends BaseNetActivity {

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Required: without a shopId extra the activity finishes at once and never loads.
     */
    String shopId;

    List<ShopPingjiaVO.DataBean> data = new ArrayList<>();
    ShopPingjiaAdapter mAdapter;
    /**
     * One-based page index sent as pageNo. It only moves past 1 on pull-up, and it is rolled back
     * when that page fails.
     */
    int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_pingjia);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");

        if (shopId == null)
            finish();
        else {
            initView();

            loadData();
        }
    }

    private void initView() {
        mAdapter = new ShopPingjiaAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                loadData();
            }
        });
    }

    private void loadData() {
        String format = "https://www.mall.example/api/orders/reviews/shopReviews.jhtml?memberUserId=%d&shopId=%s&pageNo=%d";
        long id = PreferenceUtil.getInstance(ShopPingjiaActivity.this).getUserId();
        // memberUserId is filled with %d from the stored user id, shopId as text, and pageNo with
        // %d. For example, user 42, shop "7", page 2 gives memberUserId=42&shopId=7&pageNo=2.
        String url = String.format(format, id, shopId, pageNum);
        request(url, null, 1, ShopPingjiaVO.class, new RestCallback<ShopPingjiaVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopPingjiaVO result) {
                if (result.isSuccess())
                    setData2View(result.getData());
                else {
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again. For example, a failed page 3 leaves pageNum at 2; page 1 is never
                    // lowered.
                    if (pageNum > 1)
                        pageNum--;
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (pageNum > 1)
                    pageNum--;
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... args) {
                // Runs after both success and failure, ending the refresh spinner either way.
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * The parameter shadows the field: this.data is the list the adapter shows, and data is the
     * page just fetched, which may be null.
     */
    private void setData2View(List<ShopPingjiaVO.DataBean> data) {
        // A first-page result replaces everything shown; later pages are appended.
        if (pageNum == 1)
            this.data.clear();

        if(data != null && data.size() > 0)
            this.data.addAll(data);

        // A full page of 20 or more suggests more may follow, so pulling up stays enabled. A
        // shorter, empty or null page leaves only pull-down; for example, 13 reviews on page 2
        // switches to PULL_FROM_START.
        if (data != null && data.size() >= 20)
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        else {
            listView.onRefreshComplete();
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        mAdapter.notifyDataSetChanged();

        // The empty text appears only when page 1 came back with nothing.
        if (pageNum == 1 && this.data.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    class ShopPingjiaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(ShopPingjiaActivity.this).inflate(R.layout.item_shop_pingjia, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShopPingjiaVO.DataBean dataBean = data.get(position);

            // A missing avatar URL falls back to the built-in header image. Setting it explicitly
            // also overwrites any image left from a recycled row.
            if (TextUtils.isEmpty(dataBean.getMemberUserIcon()))
                holder.iconImage.setImageResource(R.drawable.img_header_oneself);
            else
                ImageLoader.getInstance().displayImage(dataBean.getMemberUserIcon(), holder.iconImage);

            holder.tvUserName.setText(dataBean.getMemberName());
            // %tF prints the review date in ISO year-month-day form.
            holder.tvDate.setText(String.format("%tF", dataBean.getReviewDate()));
            // Scores are cast to float because RatingBar takes a float rating.
            holder.ratingBarTech.setRating((float) dataBean.getTechScore());
            holder.ratingBarService.setRating((float) dataBean.getServiceScore());
            holder.ratingBarAfterSale.setRating((float) dataBean.getAfterSaleScore());
            holder.tvContent.setText(dataBean.getContent());

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.headerIconImg)
            ImageView iconImage;
            @Bind(R.id.tv_user_name)
            TextView tvUserName;
            @Bind(R.id.tv_date)
            TextView tvDate;
            @Bind(R.id.ratingBar_tech)
            RatingBar ratingBarTech;
            @Bind(R.id.ratingBar_service)
            RatingBar ratingBarService;
            @Bind(R.id.ratingBar_afterSale)
            RatingBar ratingBarAfterSale;
            @Bind(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
