/*
 * Builds a review form for one order, collects the answers and posts them as a single flat
 * parameter map. initView adds one row per order item, each with a 10dp spacer after it, and then
 * a footer holding the shop-level ratings and comment. The holders list is indexed the same way as
 * the order items. Image uploads report back through onUploadSuccess with the item position as
 * their tag, and each URL is stored in imageUrls under that position. onSubmit reads every holder
 * and imageUrls by index. On a successful response the screen finishes and posts an
 * OrderReviewedEvent.
 */
package net.velrotia.xmall.ui.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.OrderReviewedEvent;
import net.velrotia.xmall.ui.AbsUploadImageActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OrderSubVO;
import net.velrotia.xmall.vo.OrderVO;

public class OrderPingjiaActivity extends AbsUploadImageActivity {

    OrderVO.OrderInfo            orderInfo;
    List<OrderVO.OrderItem> data;

    Button   btnCommit;
    TextView     tvShopName;
    RatingBar    ratingBarService;
    RatingBar    ratingBarTech;
    RatingBar    ratingBarSaleAfter;
    EditText     editShop;
    LinearLayout listContainer;
    ImageView    pen;
    View         footerView;
    /**
     * Keyed by item position; each list keeps the uploaded URLs in the same order as the
     * thumbnails in that item's image container.
     */
    SparseArray<List<String>> imageUrls = new SparseArray<List<String>>();

    /**
     * Entry i belongs to data item i and carries i as its position, which getItemsPingjia and
     * onUploadSuccess rely on.
     */
    List<ViewHolder> holders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pingjia);
        orderInfo = (OrderVO.OrderInfo) getIntent().getSerializableExtra("orderInfo");
        // Without the "orderInfo" extra the screen closes before any view is built, so the other
        // methods never run against a null order.
        if (orderInfo == null) {
            finish();
        } else {
            data = orderInfo.getOrderItemList();
            initView();
        }
    }

    private void initView() {
        btnCommit = (Button) findViewById(R.id.btn_commit);
        listContainer = (LinearLayout) findViewById(R.id.list_container);
        int i = 0;
        // The container's children become item, spacer, item, spacer, and so on, with the footer
        // last; for two items that gives item0, spacer, item1, spacer, footer.
        for (OrderVO.OrderItem order : data) {
            listContainer.addView(createItem(order, i));
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActivityLauncher.dip2px(this, 10.0F)));
            listContainer.addView(view);
            i++;
        }
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_order_pingjia_bottom, null);
        tvShopName = (TextView) footerView.findViewById(R.id.tv_shop_name);
        ratingBarService = (RatingBar) footerView.findViewById(R.id.ratingBar_service);
        ratingBarTech = (RatingBar) footerView.findViewById(R.id.ratingBar_tech);
        ratingBarSaleAfter = (RatingBar) footerView.findViewById(R.id.ratingBar_afterSale);
        editShop = (EditText) footerView.findViewById(R.id.edit_shop);
        listContainer.addView(footerView);

        pen = (ImageView) footerView.findViewById(R.id.image_pen1);

        // Reads the first item, so this step needs the order to contain at least one item.
        tvShopName.setText(data.get(0).getSupplierName());
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        editShop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pen icon acts as a placeholder and shows only while the shop comment is
                // empty.
                pen.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The index i becomes the holder's position, which is later used as the upload tag and the
     * parameter suffix.
     */
    View createItem(OrderVO.OrderItem order, int i) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_order_product_pingjia, null);
        ViewHolder holder = new ViewHolder(itemView, order, i);
        holders.add(holder);

        return itemView;
    }

    private void onSubmit() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberUserId", PreferenceUtil.getInstance(this).getUserId());
        params.put("itemCount", data.size());
        params.put("order.id", orderInfo.getOrderId());
        params.put("supplierShopId", orderInfo.getShopOrders().get(0).getSupplierShopId());
        // getRating returns a float, and the cast truncates it, so 3.5 stars is sent as 3.
        params.put("serviceScore", (int) ratingBarService.getRating());
        params.put("techScore", (int) ratingBarTech.getRating());
        params.put("afterSaleScore", (int) ratingBarSaleAfter.getRating());
        params.put("shopReviewContent", editShop.getText().toString());
        // Merges the per-item entries, such as items_0_score, into the same flat map as the
        // shop-level fields.
        params.putAll(getItemsPingjia());
        String url = "https://www.shop.example/api/orders/reviews/review.jhtml";
        request(url, params, 2, BaseVO.class, new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                showProgress("提交中...");
            }

            @Override
            public void onSuccess(BaseVO vo) {
                // The event carries the reviewed orderInfo so that bus subscribers can tell which
                // order was reviewed.
                if (vo.isSuccess()) {
                    showToast("评价成功！");
                    finish();
                    OrderReviewedEvent holder = new OrderReviewedEvent();
                    holder.orderInfo = orderInfo;
                    BusProvider.getBus().post(holder);

                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... results) {
                stopProgress();
            }
        });
    }

    private HashMap<String, Object> getItemsPingjia() {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            // For i = 1 the keys are items_1_orderItemId, items_1_content, items_1_score and
            // items_1_images.
            String orderItemId = String.format("items_%d_orderItemId", i);
            String content = String.format("items_%d_content", i);
            String score = String.format("items_%d_score", i);
            String images = String.format("items_%d_images", i);

            map.put(orderItemId, data.get(i).getOrderItemId());
            map.put(content, this.holders.get(i).getPingjiaText());
            map.put(score, this.holders.get(i).getScore());
            // The images key is left out for items with no uploaded pictures, whether none were
            // ever added or all were deleted.
            if (this.imageUrls.get(i) != null && !this.imageUrls.get(i).isEmpty()) {
                map.put(images, this.imageUrls.get(i));
            }
        }
        return map;
    }

    @Override
    public void onUploadSuccess(String url, final Bitmap bitmap, Object obj) {
        // The tag is expected to be the Integer position passed to showUploadImageDialog; the cast
        // unboxes it.
        final int position = (int) obj;
        // The URL list for an item is created on its first successful upload.
        if (this.imageUrls.indexOfKey(position) < 0) {
            this.imageUrls.put(position, new ArrayList<String>());
        }
        this.imageUrls.get(position).add(url);
        LinearLayout layout = holders.get(position).layoutImgContainer;
        addImageToViewContainer(layout, bitmap, position);
        // The add button hides only when the count reaches exactly five, which caps each item at
        // five pictures.
        if (this.imageUrls.get(position).size() == 5) {
            layout.findViewById(R.id.btn_add_pic).setVisibility(View.GONE);
        }
    }

    @Override
    public void onUploadFail(String msg, Object tag) {
        showToast(msg);
    }

    /**
     * 上传成功，添加图片到布局
     *
     * @param container
     * @param bitmap
     */
    private void addImageToViewContainer(final LinearLayout container, Bitmap bitmap, final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.image_grid_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.pic);
        Button btn = (Button) view.findViewById(R.id.btn_del_img);
        btn.setVisibility(View.VISIBLE);
        image.setImageBitmap(bitmap);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int p = ActivityLauncher.dip2px(this, 4.0F);
        layoutParams.setMargins(p, p, p, p);
        view.setLayoutParams(layoutParams);
        // The thumbnail is inserted just before the container's last child, which keeps the add
        // button at the end. For example, [img0, add] becomes [img0, img1, add], so the view index
        // matches the URL's index in imageUrls.
        container.addView(view, container.getChildCount() - 1);
        btn.setTag(view);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View viewToRemove = (View) v.getTag();
                // The thumbnail's index in the container is also its URL's index, because the
                // thumbnails fill positions 0 to n-1 ahead of the add button. Removing both at the
                // same index keeps them aligned.
                int pos = container.indexOfChild(viewToRemove);
                container.removeViewAt(pos);
                imageUrls.get(position).remove(pos);
                // Deleting any picture drops the count below five, so the add button is shown
                // again.
                if (imageUrls.get(position).size() < 5) {
                    container.findViewById(R.id.btn_add_pic).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Holds one review row: the views bound by ButterKnife, plus the order item and the row's
     * position within the order items.
     */
    class ViewHolder {
        @Bind(R.id.img_product)
        ImageView   imgProduct;
        @Bind(R.id.tv_product_name)
        TextView    tvProductName;
        @Bind(R.id.ratingBar)
        RatingBar   ratingBar;
        @Bind(R.id.edit_input)
        EditText    editInput;
        @Bind(R.id.image_pen)
        ImageView   imgPen;
        @Bind(R.id.layout_img_container)
        LinearLayout layoutImgContainer;
        @Bind(R.id.btn_add_pic)
        ImageView   imageAdd;

        int      position;
        OrderVO.OrderItem item;

        ViewHolder(View view, OrderVO.OrderItem item, int pos) {
            // Binding must come first, because initView and the getters use the bound fields.
            ButterKnife.bind(this, view);
            this.item = item;
            this.position = pos;
            initView();
        }

        void initView() {
            tvProductName.setText(this.item.getOrderItemName());
            ImageLoader.getInstance().displayImage(item.getImageUrl(), imgProduct, XmallApplication.defaultOptions);
            imageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is passed as the upload tag so that onUploadSuccess can
                    // find this row's container and URL list.
                    showUploadImageDialog(position);
                }
            });

            editInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    imgPen.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * Read only when the review is submitted, so it returns whatever text is in the field at
         * that moment.
         */
        String getPingjiaText() {

            return editInput.getText().toString();
        }

        int getScore() {

            // Truncated to an int in the same way as the shop ratings.
            return (int) ratingBar.getRating();
        }
    }
}
