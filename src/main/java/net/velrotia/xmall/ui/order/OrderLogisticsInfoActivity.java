/*
 * Shows the shipping and return logistics history for one order item. onCreate binds the views,
 * reads orderItemId from the launching Intent, and then initData sends a request built from that
 * id. On a successful response, updateData inflates one row per log entry, fills it through a
 * ViewHolder, and appends it to llLogisticsInfo for shipping logs or to llCollectLayout for return
 * logs. A failed response or a request error only shows a toast and adds no rows. Every log image,
 * whether carrier or goods, opens ImagePagerActivity with that single image when tapped.
 */
package net.velrotia.xmall.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.view.RoundImageView;
import net.velrotia.xmall.vo.OrderLogisticsInfoVO;

/**
 * Description:物流订单界面
 */
public class OrderLogisticsInfoActivity extends BaseActivity {
    /**
     * Also passed as the request's flag, so the request is tagged with this screen's class name.
     */
    private static final String TAG = OrderLogisticsInfoActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.ll_logistics_info)
    LinearLayout llLogisticsInfo;
    /**
     * Set in initUI from the launching Intent and read in initData to build the request path. It
     * is null if the Intent carries no orderItemId extra.
     */
    private String orderItemId;
    @Bind(R.id.view_return)
    View viewReturn;
    @Bind(R.id.ll_collect_layout)
    LinearLayout llCollectLayout;


    //图片加载类
    ImageLoader imageLoader = ImageLoader.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistics_info);
        // Binding must come before initData, because the response callback writes into
        // llLogisticsInfo, viewReturn and llCollectLayout.
        ButterKnife.bind(this);

        initBackBtn();

        // initUI runs before initData because the request path needs orderItemId.
        initUI();

        initData();

    }


    //初始化UI
    private void initUI() {
        //获取intent
        Intent intent = this.getIntent();
        orderItemId = intent.getStringExtra("orderItemId");


    }


    //加载数据
    private void initData() {

        String url = String.format("https://www.51xcr.com/api/members/orders/po/%1$s/logistics/logs.jhtml", orderItemId);

        // The class given to clazz matches the callback's type parameter, so onSuccess receives an
        // OrderLogisticsInfoVO.
        RestRequest restRequest = new RestRequest.Builder().url(url)
                .method(1)
                .clazz(OrderLogisticsInfoVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        // onStart and onFinish are left empty, so this screen reacts to the request only through
        // onSuccess and onFailure.
        restRequest.request(new RestCallback<OrderLogisticsInfoVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderLogisticsInfoVO result) {
                // isSuccess separates a reply the server marks as failed from a good one. Only a
                // good reply reaches updateData; otherwise the server's own message is shown as a
                // toast and no rows are added.
                if (result.isSuccess()) {

                    updateData(result.getData());

                } else {
                    Toast.makeText(OrderLogisticsInfoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                // Request errors end here with a fixed toast and the stack trace, with no retry
                // and no rows added.
                Toast.makeText(OrderLogisticsInfoActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }

            @Override
            public void onFinish(Object... obj) {

            }
        });
    }

    /**
     * 初始化数据构建view
     *
     * @param data
     */
    private void updateData(OrderLogisticsInfoVO.DataBean data) {

        //发货
        if (data.getLogisticsLogs() != null && data.getLogisticsLogs().size() != 0) {

            // Each shipping log gets its own freshly inflated row and holder, so values set for
            // one entry never carry over to the next. Rows are appended in list order.
            for (int i = 0; i < data.getLogisticsLogs().size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_order_logistics_info, null);
                ViewHolder holder = new ViewHolder(view);
                // Title, date label and date come straight from the log entry's own fields.
                holder.tvTitle.setText(data.getLogisticsLogs().get(i).getTitle());//发货时间后的提示
                holder.tvSendDateShow.setText(data.getLogisticsLogs().get(i).getSubTitle1());//发货时间
                holder.tvSendDate.setText(data.getLogisticsLogs().get(i).getOptTime());//发货时间
                holder.tvSendLogisticsNameShow.setText(data.getLogisticsLogs().get(i).getSubTitle2());//物流名称提示

                // Every entry of subTitle2Values writes into the same TextViews, so a later
                // non-empty field overwrites an earlier one. For example, entries {name A, no
                // empty} and {name B, no 123} leave name B and number 123 showing, and an entry
                // with an empty field keeps the previous value.
                for (int j = 0; j < data.getLogisticsLogs().get(i).getSubTitle2Values().size(); j++) {
                    if (!TextUtils.isEmpty(data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getName())) {
                        holder.tvSendLogisticsName.setText(data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getName());//物流名称
                    }

                    // The type tag is set only when isXiuXiuLogistics is exactly the string true.
                    // Any other value, or an empty one, leaves the view as the layout defines it.
                    if (!TextUtils.isEmpty(data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getIsXiuXiuLogistics()) && TextUtils.equals(data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getIsXiuXiuLogistics(), "true")) {
                        holder.tvSendLogisticsType.setText("(统配)");//统配
                    }
                    if (!TextUtils.isEmpty(data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getNo())) {
                        holder.tvSendLogisticsPiaohao.setText(data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getNo());//物流单号
                    }
                    if (!TextUtils.isEmpty(data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getImg())) {

                        // The Piaohao container is revealed only when there is an image URL;
                        // entries without one leave it in its layout state. If several entries
                        // carry images, the last one loaded stays, because the same ImageView is
                        // reused.
                        holder.llSendPiaohao.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getImg(), holder.ivSendPiaohao, XmallApplication.defaultOptions, null);
                        // The URL is copied into a final local so each click listener keeps the
                        // URL of its own entry.
                        final String img = data.getLogisticsLogs().get(i).getSubTitle2Values().get(j).getImg();
                        holder.ivSendPiaohao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pager receives a one-item list, so a tap shows just this
                                // image even though indicator display is requested.
                                ArrayList<CharSequence> imageList = new ArrayList<>();
                                imageList.add(img);
                                Intent intent = new Intent(OrderLogisticsInfoActivity.this, ImagePagerActivity.class);
                                intent.putCharSequenceArrayListExtra("imgList", imageList);
                                intent.putExtra("image_is_show_indicator", true);
                                startActivity(intent);
                            }
                        });
                    }
                }

                // Images fill the six fixed slots by index, so at most six goods images fit. A
                // seventh or later image is not shown. Slots past the
                // image count keep their layout state.
                if (data.getLogisticsLogs().get(i).getGoodsImg() != null && data.getLogisticsLogs().get(i).getGoodsImg().size() != 0) {
                    // The goods container is revealed only when the entry has at least one image;
                    // otherwise it keeps its layout state.
                    holder.llGoodsSendImg.setVisibility(View.VISIBLE);

                    List<ImageView> list = new ArrayList<ImageView>();
                    list.add(holder.ivSendImg1);
                    list.add(holder.ivSendImg2);
                    list.add(holder.ivSendImg3);
                    list.add(holder.ivSendImg4);
                    list.add(holder.ivSendImg5);
                    list.add(holder.ivSendImg6);

                    for (int j = 0; j < data.getLogisticsLogs().get(i).getGoodsImg().size() && j < list.size(); j++) {
                        imageLoader.displayImage(data.getLogisticsLogs().get(i).getGoodsImg().get(j), list.get(j), XmallApplication.defaultOptions, null);
                        final String img = data.getLogisticsLogs().get(i).getGoodsImg().get(j);
                        list.get(j).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<CharSequence> imageList = new ArrayList<>();
                                imageList.add(img);
                                Intent intent = new Intent(OrderLogisticsInfoActivity.this, ImagePagerActivity.class);
                                intent.putCharSequenceArrayListExtra("imgList", imageList);
                                intent.putExtra("image_is_show_indicator", true);
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Shipping rows go into llLogisticsInfo, which this method never hides, unlike the
                // return section below.
                llLogisticsInfo.addView(view);
            }
        }

        //收货
        if (data.getBackLogisticsLogs() != null && data.getBackLogisticsLogs().size() != 0) {
            // The return section, made up of viewReturn and its container, becomes visible only
            // when return logs exist; the else branch hides both.
            viewReturn.setVisibility(View.VISIBLE);
            llCollectLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < data.getBackLogisticsLogs().size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_order_logistics_info, null);
                ViewHolder holder = new ViewHolder(view);
                // llSend2 is shown only on return rows, and shipping rows leave it as the layout
                // sets it.
                holder.llSend2.setVisibility(View.VISIBLE);

                holder.tvTitle.setText(data.getBackLogisticsLogs().get(i).getTitle());//标题
                holder.tvSendDateShow.setText(data.getBackLogisticsLogs().get(i).getSubTitle1());//时间提示
                holder.tvSendDate.setText(data.getBackLogisticsLogs().get(i).getOptTime());//时间
                // Reads only the first entry of subTitle2Values, so each return log needs at least
                // one entry there. Its name fills tvUserDate.
                holder.tvUserDate.setText(data.getBackLogisticsLogs().get(i).getSubTitle2Values().get(0).getName());
                // On return rows, subTitle2 labels that user field, and the carrier block moves to
                // subTitle3 and its values.
                holder.tvSendUserShow.setText(data.getBackLogisticsLogs().get(i).getSubTitle2());//保养使用了 后面用subTitle3


                // When subTitle3 is empty, the whole carrier block llLogistics is hidden and
                // subTitle3Values is not read at all.
                if (!TextUtils.isEmpty(data.getBackLogisticsLogs().get(i).getSubTitle3())) {

                    holder.tvSendLogisticsNameShow.setText(data.getBackLogisticsLogs().get(i).getSubTitle3());//物流名称提示

                    // The same overwrite rule as for shipping rows applies: the last non-empty
                    // name, number and image among subTitle3Values are the ones left showing.
                    for (int j = 0; j < data.getBackLogisticsLogs().get(i).getSubTitle3Values().size(); j++) {
                        if (!TextUtils.isEmpty(data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getName())) {
                            holder.tvSendLogisticsName.setText(data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getName());//物流名称
                        }

                        if (!TextUtils.isEmpty(data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getIsXiuXiuLogistics()) && TextUtils.equals(data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getIsXiuXiuLogistics(), "true")) {
                            holder.tvSendLogisticsType.setText("(统配)");//统配
                        }
                        if (!TextUtils.isEmpty(data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getNo())) {
                            holder.tvSendLogisticsPiaohao.setText(data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getNo());//物流单号
                        }
                        if (!TextUtils.isEmpty(data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getImg())) {

                            holder.llSendPiaohao.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getImg(), holder.ivSendPiaohao, XmallApplication.defaultOptions, null);
                            final String img = data.getBackLogisticsLogs().get(i).getSubTitle3Values().get(j).getImg();

                            holder.ivSendPiaohao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<CharSequence> imageList = new ArrayList<>();
                                    imageList.add(img);
                                    Intent intent = new Intent(OrderLogisticsInfoActivity.this, ImagePagerActivity.class);
                                    intent.putCharSequenceArrayListExtra("imgList", imageList);
                                    intent.putExtra("image_is_show_indicator", true);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    holder.llLogistics.setVisibility(View.GONE);
                }

                // Goods images on return rows follow the same six-slot rule as on shipping rows.
                if (data.getBackLogisticsLogs().get(i).getGoodsImg() != null && data.getBackLogisticsLogs().get(i).getGoodsImg().size() != 0) {
                    holder.llGoodsSendImg.setVisibility(View.VISIBLE);

                    List<ImageView> list = new ArrayList<ImageView>();
                    list.add(holder.ivSendImg1);
                    list.add(holder.ivSendImg2);
                    list.add(holder.ivSendImg3);
                    list.add(holder.ivSendImg4);
                    list.add(holder.ivSendImg5);
                    list.add(holder.ivSendImg6);

                    for (int j = 0; j < data.getBackLogisticsLogs().get(i).getGoodsImg().size() && j < list.size(); j++) {
                        imageLoader.displayImage(data.getBackLogisticsLogs().get(i).getGoodsImg().get(j), list.get(j), XmallApplication.defaultOptions, null);
                        final String img = data.getBackLogisticsLogs().get(i).getGoodsImg().get(j);
                        list.get(j).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<CharSequence> imageList = new ArrayList<>();
                                imageList.add(img);
                                Intent intent = new Intent(OrderLogisticsInfoActivity.this, ImagePagerActivity.class);
                                intent.putCharSequenceArrayListExtra("imgList", imageList);
                                intent.putExtra("image_is_show_indicator", true);
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Return rows go into llCollectLayout in list order.
                llCollectLayout.addView(view);
            }
        } else {
            // The section is hidden explicitly when the return list is null or empty, whatever the
            // layout's default.
            viewReturn.setVisibility(View.GONE);
            llCollectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of one inflated item_order_logistics_info row. A new holder is made for each
     * row rather than reused.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_send_date_show)
        TextView tvSendDateShow;
        @Bind(R.id.tv_send_date)
        TextView tvSendDate;
        @Bind(R.id.tv_send_user_show)
        TextView tvSendUserShow;
        @Bind(R.id.tv_user_date)
        TextView tvUserDate;
        @Bind(R.id.ll_send_2)
        LinearLayout llSend2;
        @Bind(R.id.tv_send_logistics_name_show)
        TextView tvSendLogisticsNameShow;
        @Bind(R.id.tv_send_logistics_name)
        TextView tvSendLogisticsName;
        @Bind(R.id.tv_send_logistics_type)
        TextView tvSendLogisticsType;
        @Bind(R.id.tv_send_logistics_piaohao)
        TextView tvSendLogisticsPiaohao;
        @Bind(R.id.iv_send_piaohao)
        RoundImageView ivSendPiaohao;
        @Bind(R.id.ll_send_piaohao)
        LinearLayout llSendPiaohao;
        @Bind(R.id.iv_send_img_1)
        RoundImageView ivSendImg1;
        @Bind(R.id.ll_send_iamge_1)
        LinearLayout llSendIamge1;
        @Bind(R.id.iv_send_img_2)
        RoundImageView ivSendImg2;
        @Bind(R.id.ll_send_iamge_2)
        LinearLayout llSendIamge2;
        @Bind(R.id.iv_send_img_3)
        RoundImageView ivSendImg3;
        @Bind(R.id.ll_send_iamge_3)
        LinearLayout llSendIamge3;
        @Bind(R.id.iv_send_img_4)
        RoundImageView ivSendImg4;
        @Bind(R.id.ll_send_iamge_4)
        LinearLayout llSendIamge4;
        @Bind(R.id.iv_send_img_5)
        RoundImageView ivSendImg5;
        @Bind(R.id.ll_send_iamge_5)
        LinearLayout llSendIamge5;
        @Bind(R.id.iv_send_img_6)
        RoundImageView ivSendImg6;
        @Bind(R.id.ll_send_iamge_6)
        LinearLayout llSendIamge6;
        @Bind(R.id.ll_goods_send_img)
        LinearLayout llGoodsSendImg;
        @Bind(R.id.ll_send_layout)
        LinearLayout llSendLayout;
        @Bind(R.id.ll_logistics)
        LinearLayout llLogistics;

        /**
         * Binds the fields through ButterKnife against the row view v, so every id must exist in
         * that row's layout or construction fails.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
