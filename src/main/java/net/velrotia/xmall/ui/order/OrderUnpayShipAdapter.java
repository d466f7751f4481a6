/*
 * Shows a list of unpaid orders. Each row holds the order's shop, creator, number, date, supplier,
 * paid amount and item-kind count, plus one nested card per shipment order built during binding.
 * onBindViewHolder clears the row's llShipOrder container, inflates a child layout for each entry
 * of the order's shipment list, binds it through ViewHolderChild and adds it to the container. The
 * status passed to the constructor decides how each card shows selection and dates, and only the
 * unpay status attaches a selection click that reports the row position and card index to the
 * OnRowChildClickListener. Tapping a card or an image starts OrderUnpayShipDetailActivity or
 * ImagePagerActivity directly.
 */
package net.velrotia.xmall.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.listener.OnRowChildClickListener;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.vo.FhOrderListBean;
import net.velrotia.xmall.vo.OrderUnpayShipVO;

public class OrderUnpayShipAdapter extends RecyclerView.Adapter<OrderUnpayShipAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Backing list read by index in getItemCount and onBindViewHolder; the caller's list is the
     * one displayed, so changes to it appear only after the adapter is notified.
     */
    private List<OrderUnpayShipVO.DataBean.OrderListBean> data;
    private String price;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * List mode compared against overDue and unpay in onBindViewHolder. Any other value, including
     * null (TextUtils.equals accepts null), falls to the plain display branch.
     */
    private String status;
    /**
     * Formats amounts with at least one integer digit and exactly two decimals: 12.5 becomes 12.50
     * and 0.456 becomes 0.46.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    //正文后接红色括号标注的HTML模板
    private String htmlformat = "<font color='#333333'>%1$s(</font><font color='#EA2929'>%2$s</font><font color='#333333'>)</font>";
    private OnRowChildClickListener recycleViewCall2Back;

    public OrderUnpayShipAdapter(Context context, List<OrderUnpayShipVO.DataBean.OrderListBean> data, String status, OnRowChildClickListener onItemClickListener) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
        price = context.getResources().getString(R.string.price);
        this.status = status;
        this.recycleViewCall2Back = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself while the
        // parent still supplies layout params.
        View mView = mInflater.inflate(R.layout.item_order_unpay_ship, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrderUnpayShipVO.DataBean.OrderListBean orderListBean = data.get(position);
        holder.tvGarageName.setText(orderListBean.getChainShopName());
        holder.tvGarageUser.setText(orderListBean.getCreateUser());
        holder.tvGoSn.setText(orderListBean.getSn());
        holder.tvGoDate.setText(DateUtil.SIMPLE_DATE_FORMAT_NO_SECOND.format(orderListBean.getOrderDate()));
        // Every order needs supplier info; a null getSupplierInfo result throws here.
        holder.tvSupplierName.setText(orderListBean.getSupplierInfo().getSupplierName());
        holder.tvTotalPrice.setText(df.format(orderListBean.getActualPayAmount()));
        // Counts item entries across all shipments. For example, two shipment orders with 3 and 2
        // item entries give 5, shown with the 种 suffix; an empty shipment list gives 0.
        int total_num = 0;
        for (int position_sequence = 0; position_sequence < orderListBean.getFhOrderList().size(); position_sequence++) {
            total_num = total_num + orderListBean.getFhOrderList().get(position_sequence).getOrderItemInfoList().size();
        }
        holder.tvTotalNum.setText(String.valueOf(total_num) + "种");
        // A recycled row still holds the cards of the order it showed before, so the container is
        // emptied first; without this, cards would pile up on every rebind.
        holder.llShipOrder.removeAllViews();
        //动态添加已配送数据
        for (int position_sequence = 0; position_sequence < orderListBean.getFhOrderList().size(); position_sequence++) {
            final FhOrderListBean fhOrderListBean = orderListBean.getFhOrderList().get(position_sequence);
            // A fresh card view is inflated for each shipment on every bind. With a null parent,
            // the card root's own layout attributes are ignored and llShipOrder supplies default
            // params when it is added.
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_unpay_ship_child, null);
            final ViewHolderChild viewHolderChild = new ViewHolderChild(view);
            // The listener captures the final fhOrderListBean, so each card opens the detail
            // screen for its own shipment, passed under the fhorder extra.
            viewHolderChild.llChildRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, OrderUnpayShipDetailActivity.class);
                    intent.putExtra("fhorder",fhOrderListBean);
                    context.startActivity(intent);
                }
            });
            viewHolderChild.tvShipSn.setText(fhOrderListBean.getSn());
            viewHolderChild.tvShipPkgNum.setText(String.valueOf(fhOrderListBean.getPkgNum()));
            viewHolderChild.tvShipPartNum.setText(String.valueOf(fhOrderListBean.getOrderItemInfoList().size()));
            viewHolderChild.tvShipPartPrice.setText(df.format(fhOrderListBean.getCollectAmount()));
            // A null ship type hides the marker, because TextUtils.equals treats it as unequal.
            if(TextUtils.equals("exchange",fhOrderListBean.getShipType())){
                viewHolderChild.ivRechangeStatus.setVisibility(View.VISIBLE);
            }else{
                viewHolderChild.ivRechangeStatus.setVisibility(View.GONE);
            }
            // overDue mode: only cards that are both overdue-unpaid and selectable get the select
            // background, the visible marker, and the date followed by the overdue label. All
            // other cards show the plain date, with the marker left invisible so its space is
            // kept.
            if (TextUtils.equals("overDue", status)) {
                if (fhOrderListBean.isIsOverDueUnPay() && fhOrderListBean.isCanSelected()) {
                    viewHolderChild.llChildRootView.setBackground(context.getResources().getDrawable(R.drawable.bg_unpay_ship_select));
                    viewHolderChild.ivSelectShow.setVisibility(View.VISIBLE);
                    viewHolderChild.tvShipDate.setText(Html.fromHtml(String.format(htmlformat, fhOrderListBean.getOverDueDate(), "已逾期")));
                } else {
                    viewHolderChild.llChildRootView.setBackground(context.getResources().getDrawable(R.drawable.bg_unpay_ship_normal));
                    viewHolderChild.ivSelectShow.setVisibility(View.INVISIBLE);
                    viewHolderChild.tvShipDate.setText(fhOrderListBean.getOverDueDate());
                }

            } else if (TextUtils.equals("unpay", status)) {
                // unpay mode: selectable cards show the checkbox and the select background; other
                // cards keep the checkbox invisible so its space remains. The marker image is gone
                // in both cases.
                if (fhOrderListBean.isCanSelected()) {
                    viewHolderChild.llChildRootView.setBackground(context.getResources().getDrawable(R.drawable.bg_unpay_ship_select));
                    viewHolderChild.ivSelectShow.setVisibility(View.GONE);
                    viewHolderChild.selectCheckBox.setVisibility(View.VISIBLE);
                } else {
                    viewHolderChild.llChildRootView.setBackground(context.getResources().getDrawable(R.drawable.bg_unpay_ship_normal));
                    viewHolderChild.ivSelectShow.setVisibility(View.GONE);
                    viewHolderChild.selectCheckBox.setVisibility(View.INVISIBLE);
                }
                // The overdue label follows the date whenever the shipment is overdue-unpaid,
                // whether or not it can be selected.
                if (fhOrderListBean.isIsOverDueUnPay()) {
                    viewHolderChild.tvShipDate.setText(Html.fromHtml(String.format(htmlformat, fhOrderListBean.getOverDueDate(), "已逾期")));
                } else {
                    viewHolderChild.tvShipDate.setText(fhOrderListBean.getOverDueDate());
                }
                // The checkbox state comes from isSelect on each bind. Taps go to checkLayout,
                // which reports them to the listener rather than changing the bean here.
                viewHolderChild.selectCheckBox.setChecked(fhOrderListBean.isSelect());
                // The tag carries this card's index within the shipment list (1 for the second
                // card), while the row position is captured from the bind call; the listener
                // receives both.
                viewHolderChild.checkLayout.setTag(position_sequence);
                viewHolderChild.checkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recycleViewCall2Back.onitemclick(position, (Integer) v.getTag());
                    }
                });
            } else {
                // Any other status: the background follows isCanSelected, the marker stays
                // invisible and no selection handler is attached.
                if (fhOrderListBean.isCanSelected()) {
                    viewHolderChild.llChildRootView.setBackground(context.getResources().getDrawable(R.drawable.bg_unpay_ship_select));
                    viewHolderChild.ivSelectShow.setVisibility(View.INVISIBLE);
                } else {
                    viewHolderChild.llChildRootView.setBackground(context.getResources().getDrawable(R.drawable.bg_unpay_ship_normal));
                    viewHolderChild.ivSelectShow.setVisibility(View.INVISIBLE);
                }
                if (fhOrderListBean.isIsOverDueUnPay()) {
                    viewHolderChild.tvShipDate.setText(Html.fromHtml(String.format(htmlformat, fhOrderListBean.getOverDueDate(), "已逾期")));
                } else {
                    viewHolderChild.tvShipDate.setText(fhOrderListBean.getOverDueDate());
                }
            }


            // UnCollectMoney shipments show a fixed delivered text with an awaiting-payment label
            // in red brackets; every other status shows the bean's status name.
            if (TextUtils.equals("UnCollectMoney", fhOrderListBean.getStatusX())) {
                viewHolderChild.tvShipStatus.setText(Html.fromHtml(String.format(htmlformat, "已配送", "待支付")));
            } else {
                viewHolderChild.tvShipStatus.setText(fhOrderListBean.getStatusName());
            }


            // When isIsXiuXiuLogistics is true, the firm name is followed by a red bracketed
            // label; otherwise only the name shows.
            if (fhOrderListBean.isIsXiuXiuLogistics()) {
                viewHolderChild.tvShipLogic.setText(Html.fromHtml(String.format(htmlformat, fhOrderListBean.getLogisticsFirmName(), "统配")));
            } else {
                viewHolderChild.tvShipLogic.setText(fhOrderListBean.getLogisticsFirmName());
            }

            // With a sign image URL, the view is shown and the image is loaded through the shared
            // ImageLoader with XmallApplication.defaultOptions; a tap opens that image alone in
            // ImagePagerActivity. An empty or null URL hides the view and removes the listener.
            if (!TextUtils.isEmpty(fhOrderListBean.getSignImg())) {
                viewHolderChild.ivQianming.setVisibility(View.VISIBLE);
                imageLoader.displayImage(fhOrderListBean.getSignImg(), viewHolderChild.ivQianming, XmallApplication.defaultOptions, null);
                viewHolderChild.ivQianming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<CharSequence> tempList = new ArrayList<>();
                        tempList.add(fhOrderListBean.getSignImg());
                        Intent intent;
                        intent = new Intent(context, ImagePagerActivity.class);
                        intent.putCharSequenceArrayListExtra("imgList", tempList);
                        intent.putExtra("image_is_show_indicator", true);
                        context.startActivity(intent);
                    }
                });
            } else {
                viewHolderChild.ivQianming.setVisibility(View.GONE);
                viewHolderChild.ivQianming.setOnClickListener(null);
            }
            //动态添加图片
            final List<LinearLayout> listLinearLayout = new ArrayList<>();
            listLinearLayout.add(viewHolderChild.llIamge1);
            listLinearLayout.add(viewHolderChild.llIamge2);
            listLinearLayout.add(viewHolderChild.llIamge3);
            listLinearLayout.add(viewHolderChild.llIamge4);
            listLinearLayout.add(viewHolderChild.llIamge5);
            listLinearLayout.add(viewHolderChild.llIamge6);
            final List<ImageView> listImageView = new ArrayList<>();
            listImageView.add(viewHolderChild.ivImg1);
            listImageView.add(viewHolderChild.ivImg2);
            listImageView.add(viewHolderChild.ivImg3);
            listImageView.add(viewHolderChild.ivImg4);
            listImageView.add(viewHolderChild.ivImg5);
            listImageView.add(viewHolderChild.ivImg6);
            // Shows at most six goods images, one per slot: 8 URLs fill all six and drop the last
            // two, while 2 URLs fill slots 1 and 2. Wrappers are only switched to visible here, so
            // slots beyond the image count keep the visibility the child layout declares.
            for (int k = 0; k < fhOrderListBean.getGoodsImgList().size() && k < listImageView.size(); k++) {
                listLinearLayout.get(k).setVisibility(View.VISIBLE);
                // The URL is held in a final local so each click handler opens its own image.
                final String url = fhOrderListBean.getGoodsImgList().get(k);
                imageLoader.displayImage(fhOrderListBean.getGoodsImgList().get(k), listImageView.get(k), XmallApplication.defaultOptions, null);
                listImageView.get(k).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<CharSequence> tempList = new ArrayList<>();
                        tempList.add(url);
                        Intent intent;
                        intent = new Intent(context, ImagePagerActivity.class);
                        intent.putCharSequenceArrayListExtra("imgList", tempList);
                        intent.putExtra("image_is_show_indicator", true);
                        context.startActivity(intent);
                    }
                });
            }
            // The card is added only after all its fields and handlers are set; cards follow the
            // shipment list order.
            holder.llShipOrder.addView(view);
        }
        // A software layer makes the divider draw without hardware acceleration.
        holder.view_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public int getItemCount() {
        // The row count equals the order list size; a null list throws here.
        return data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_garage_name)
        TextView tvGarageName;
        @Bind(R.id.tv_garage_user)
        TextView tvGarageUser;
        @Bind(R.id.tv_go_sn)
        TextView tvGoSn;
        @Bind(R.id.tv_go_date)
        TextView tvGoDate;
        @Bind(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @Bind(R.id.tv_total_price)
        TextView tvTotalPrice;
        @Bind(R.id.tv_total_price_show)
        TextView tvTotalPriceShow;
        @Bind(R.id.tv_total_num)
        TextView tvTotalNum;
        @Bind(R.id.ll_ship_order)
        LinearLayout llShipOrder;//已配送订单添加数据
        @Bind(R.id.view_line)
        View view_line;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * A plain holder for one shipment card, not a RecyclerView holder. The adapter creates one per
     * card on each bind and keeps no reference to it, while the card view keeps the listeners
     * attached through it.
     */
    static class ViewHolderChild {
        @Bind(R.id.iv_select_show)
        ImageView ivSelectShow;
        @Bind(R.id.selectCheckBox)
        CheckBox selectCheckBox;
        @Bind(R.id.checkLayout)
        QuestionCreateLayout checkLayout;
        @Bind(R.id.tv_ship_sn)
        TextView tvShipSn;
        @Bind(R.id.tv_ship_date)
        TextView tvShipDate;
        @Bind(R.id.rl_sn_layout)
        RelativeLayout rlSnLayout;
        @Bind(R.id.tv_ship_status)
        TextView tvShipStatus;
        @Bind(R.id.tv_ship_logic)
        TextView tvShipLogic;
        @Bind(R.id.rl_ship_status)
        RelativeLayout rlShipStatus;
        @Bind(R.id.tv_ship_pkg_num)
        TextView tvShipPkgNum;
        @Bind(R.id.tv_ship_part_num)
        TextView tvShipPartNum;
        @Bind(R.id.tv_ship_part_price)
        TextView tvShipPartPrice;
        @Bind(R.id.rl_num_show)
        RelativeLayout rlNumShow;
        @Bind(R.id.tv_goods_show)
        TextView tvGoodsShow;
        @Bind(R.id.iv_img_1)
        ImageView ivImg1;
        @Bind(R.id.ll_iamge_1)
        LinearLayout llIamge1;
        @Bind(R.id.iv_img_2)
        ImageView ivImg2;
        @Bind(R.id.ll_iamge_2)
        LinearLayout llIamge2;
        @Bind(R.id.iv_img_3)
        ImageView ivImg3;
        @Bind(R.id.ll_iamge_3)
        LinearLayout llIamge3;
        @Bind(R.id.iv_img_4)
        ImageView ivImg4;
        @Bind(R.id.ll_iamge_4)
        LinearLayout llIamge4;
        @Bind(R.id.iv_img_5)
        ImageView ivImg5;
        @Bind(R.id.ll_iamge_5)
        LinearLayout llIamge5;
        @Bind(R.id.iv_img_6)
        ImageView ivImg6;
        @Bind(R.id.ll_iamge_6)
        LinearLayout llIamge6;
        @Bind(R.id.ll_goods_img)
        LinearLayout llGoodsImg;
        @Bind(R.id.iv_qianming)
        ImageView ivQianming;
        @Bind(R.id.ll_qianming)
        LinearLayout llQianming;
        @Bind(R.id.ll_child_root_view)
        RelativeLayout llChildRootView;
        @Bind(R.id.iv_rechange_status)
        ImageView ivRechangeStatus;

        ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
