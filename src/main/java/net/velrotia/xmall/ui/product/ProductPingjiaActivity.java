/*
 * Shows a paged list of reviews for one product taken from the intent, with pull-down to reload
 * and pull-up to fetch the next page. onCreate binds the views, sets up the adapter and refresh
 * listener, then requests page 1. loadData sends a request for the current pageNum, and its
 * callback passes the results to setData2View, which merges them into the data list the adapter
 * reads. pageNum is shared state: the refresh handlers set it before loading, the callbacks step
 * it back on failure, and setData2View uses it to choose between replacing and appending.
 */
package net.velrotia.xmall.ui.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.ProductPingjiaVO;

public class ProductPingjiaActivity extends BaseNetActivity {

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Product whose reviews are loaded; it is 0 when the intent carries no productId extra.
     */
    long productId;
    /**
     * Page asked for by the next loadData call, starting at 1.
     */
    int pageNum = 1;

    PingjiaAdapter mAdapter;
    /**
     * Backing list for the adapter; page 1 replaces its contents and later pages append to it.
     */
    List<ProductPingjiaVO.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_pingjia);
        ButterKnife.bind(this);

        productId = getIntent().getLongExtra("productId", 0);

        initView();

        loadData();
    }

    private void initView() {
        mAdapter = new PingjiaAdapter();
        listView.setAdapter(mAdapter);

        // Both pull directions are handled, but pull-up is only offered once setData2View switches
        // the mode to BOTH.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page; if that load fails, the callbacks decrement pageNum so a
                // later pull-up asks for the same page again.
                pageNum += 1;
                loadData();
            }
        });
    }

    private void loadData() {
        // The user id is read from preferences on every call, so each request carries whoever is
        // signed in at that moment.
        long userId = PreferenceUtil.getInstance(this).getUserId();
        String url = String.format("https://www.mall.example/api/orders/reviews/productReviews.jhtml?productId=%d&memberUserId=%d&pageNo=%d", productId, userId, pageNum);
        request(url, null, 1, ProductPingjiaVO.class, new RestCallback<ProductPingjiaVO>() {
            @Override
            public void onStart() {
                // The progress dialog appears only on the very first load; pull refreshes and
                // later pages rely on the list's own indicator.
                if (pageNum == 1 && data.isEmpty()) {
                    showProgress("加载中...");
                }
            }

            @Override
            public void onSuccess(ProductPingjiaVO productPingjiaVO) {
                if (productPingjiaVO.isSuccess()) {
                    setData2View(productPingjiaVO.getData());
                } else {
                    // Undoes the pull-up increment, e.g. a failed request for page 3 leaves
                    // pageNum at 2; page 1 is never decremented.
                    if (pageNum > 1) pageNum -= 1;
                    showToast(productPingjiaVO.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (pageNum > 1) pageNum -= 1;
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... params) {
                // Runs after both success and failure, so the dialog and the pull indicator are
                // reset either way.
                stopProgress();
                listView.onRefreshComplete();
            }
        });
    }

    private void setData2View(List<ProductPingjiaVO.DataBean> dataList) {
        // Page 1 means a fresh load, so earlier pages are dropped before the new items are added.
        if (pageNum  == 1) data.clear();

        if (dataList != null && dataList.size() > 0) {
            this.data.addAll(dataList);
        }

        // A page with 20 or more items enables pull-up for the next page; e.g. 20 items gives
        // BOTH, while 7 items or a null list gives PULL_FROM_START so no further page is offered.
        if (dataList != null && dataList.size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.onRefreshComplete();
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        mAdapter.notifyDataSetChanged();

        // The empty message shows only when the first page came back with nothing.
        if (pageNum == 1 && data.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    //设置附件图片
    private void setImageList(LinearLayout ll, List<String> imgList) {
        // A recycled row still holds the images of its previous review, so the container is
        // emptied first.
        ll.removeAllViews();
        List<String> nimgList = new ArrayList<>(imgList.size());

        for (int i  = 0; i < imgList.size(); i++) {
            ImageView iv = new ImageView(this);
            // 72 dp per thumbnail, converted to pixels for this device; the margins below are raw
            // pixels.
            int iconWidth = ActivityLauncher.dip2px(this, 72.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
            layoutParams.setMargins(6, 2, 6, 2);
            iv.setLayoutParams(layoutParams);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The caller passes a non-null, non-empty list. Each image view keeps its index as its
            // tag, and the click handler reads it back to open the viewer at that position in the
            // full list.
            iv.setTag(i);
            nimgList.add(imgList.get(i));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.showImages(nimgList, (int) v.getTag());
                }
            });
            ImageLoader.getInstance().displayImage(imgList.get(i), iv);

            ll.addView(iv);
        }
    }

    /**
     * Reads straight from the activity's data list, so notifyDataSetChanged must follow every
     * change to that list.
     */
    class PingjiaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated and given a holder stored in its tag; a recycled row reuses
            // that holder.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ProductPingjiaActivity.this).inflate(R.layout.item_product_pingjia, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ProductPingjiaVO.DataBean item = data.get(position);
            // Setting the placeholder explicitly also replaces any avatar a recycled row may still
            // be showing.
            if (TextUtils.isEmpty(item.getUserIcon())) {
                holder.headerIconImg.setImageResource(R.drawable.img_header_oneself);
            } else {
                ImageLoader.getInstance().displayImage(item.getUserIcon(), holder.headerIconImg);
            }
            holder.tvUserName.setText(item.getMemberName());
            // %tF prints the review date as ISO year-month-day.
            holder.timeText.setText(String.format("%tF", item.getReviewDate()));
            holder.tvContentText.setText(item.getContent());

            holder.ratingBar.setRating(item.getScore());
            // The image strip is hidden when there are no attachments, so a recycled row never
            // shows another review's images.
            if (item.getImageList() != null && !item.getImageList().isEmpty()) {
                holder.horizontalScrollView.setVisibility(View.VISIBLE);
                setImageList(holder.imgGroupLayout, item.getImageList());
            } else {
                holder.horizontalScrollView.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Keeps the row's views so getView need not search for them on each call; ButterKnife.bind
         * fills the annotated fields.
         */
        class ViewHolder {
            @Bind(R.id.headerIconImg)
            CircleImageView headerIconImg;
            @Bind(R.id.tv_user_name)
            TextView tvUserName;
            @Bind(R.id.timeText)
            TextView timeText;
            @Bind(R.id.ratingBar)
            RatingBar ratingBar;
            @Bind(R.id.tv_contentText)
            TextView tvContentText;
            @Bind(R.id.imgGroupLayout)
            LinearLayout imgGroupLayout;
            @Bind(R.id.horizontalScrollView)
            HorizontalScrollView horizontalScrollView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
