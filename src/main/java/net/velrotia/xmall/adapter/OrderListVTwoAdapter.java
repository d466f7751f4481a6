/*
 * Feeds a RecyclerView of orders, one card per order, where each card lists its product groups and
 * their line items as views built by hand inside one container. onCreateViewHolder looks up the
 * card's fixed header and footer views once per holder, and onBindViewHolder fills them from the
 * order at that position, then rebuilds the nested group and item rows from scratch on every bind.
 * Taps open other screens, the phone dialer or a chat, while the cancel button and the top chat
 * icons post OrderListCancelEvent or OrderListChatEvent on the shared bus, carrying the list type
 * given to the constructor. State that outlives a bind is kept in the order beans: the expanded
 * flag and each supplier contact's select flag are written here and read back on later binds.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.util.PrefsUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.OrderListCancelEvent;
import net.velrotia.xmall.bus.event.OrderListChatEvent;
import net.velrotia.xmall.ui.HtmlLuckDrawActivity;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailVThreeActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;
import net.velrotia.xmall.ui.order.OrderLogisticsInfoActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.vo.OrderVTwoVO;

public class OrderListVTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats every amount on the card with at least one integer digit and exactly two decimals,
     * so 3 becomes "3.00" and 0.5 becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Backing list, held by reference rather than copied; getItemCount and every bind read it
     * directly, and the supplier picker writes selection flags into its beans.
     */
    private List<OrderVTwoVO.DataBean.OrderListBean> data;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Shared image loader singleton, used to fill each line item's product thumbnail.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Format string read from resources once; every price is passed through String.format with the
     * already formatted decimal string as its single argument.
     */
    private String price;
    /**
     * Forwarded unchanged in every cancel and chat event this adapter posts.
     */
    private String type;

    public OrderListVTwoAdapter(Context context, List<OrderVTwoVO.DataBean.OrderListBean> data, String type) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        price = context.getResources().getString(R.string.price);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_order_list_v_two, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        //title
        viewHolder.orderSnText = (TextView) view.findViewById(R.id.orderSnText);
        viewHolder.orderItemLayout = (LinearLayout) view.findViewById(R.id.orderItemLayout);
        viewHolder.supplierNameText = (TextView) view.findViewById(R.id.supplierNameText);
        viewHolder.iv_item_call_complain = (ImageView) view.findViewById(R.id.iv_item_call_complain);

        viewHolder.lineView = view.findViewById(R.id.lineView);
        viewHolder.btnLayout = (LinearLayout) view.findViewById(R.id.btnLayout);
        viewHolder.cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        viewHolder.payBtn = (Button) view.findViewById(R.id.payBtn);

        //footer
        viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
        viewHolder.productItemPriceText = (TextView) view.findViewById(R.id.productItemPriceText);
        viewHolder.productNumText = (TextView) view.findViewById(R.id.productNumText);
        viewHolder.productPriceShowText = (TextView) view.findViewById(R.id.productPriceShowText);

        //抽奖
        viewHolder.iv_draw_lottery = (ImageView) view.findViewById(R.id.iv_draw_lottery);

        //shopname
        viewHolder.shopNameView = view.findViewById(R.id.shopNameView);
        viewHolder.shopNameLayout = (LinearLayout) view.findViewById(R.id.shopNameLayout);
        viewHolder.shopNameText = (TextView) view.findViewById(R.id.shopNameText);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OrderVTwoVO.DataBean.OrderListBean orderInfo = data.get(position);

        ((ViewHolder)holder).rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailVTwoActivity.class);
                intent.putExtra("type", orderInfo.getOrderType());
                intent.putExtra("orderId", String.valueOf(orderInfo.getOrderId()));
                context.startActivity(intent);
            }
        });

        // The separator and the shop name row are shown together and hidden together, so an empty
        // or missing chain shop name removes both.
        if(!TextUtils.isEmpty(orderInfo.getChainShopName())) {
            ((ViewHolder)holder).shopNameView.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).shopNameLayout.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).shopNameText.setText(orderInfo.getChainShopName());
        } else {
            ((ViewHolder)holder).shopNameView.setVisibility(View.GONE);
            ((ViewHolder)holder).shopNameLayout.setVisibility(View.GONE);
        }

        //是否显示抽奖按钮
        if(orderInfo.isCanDrawLottery()) {
            ((ViewHolder) holder).iv_draw_lottery.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).iv_draw_lottery.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).iv_draw_lottery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the saved user token at click time rather than bind time, falling back to
                // an empty string when none is stored.
                SharedPreferences spf = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                String uKey = PrefsUtil.getString(spf,"userToken","");
                // The token is appended as the last query parameter, so the substring up to "&UK="
                // in the next line is always found and holds only the order id part.
                String url = String.format("https://www.carparts.example/icar/share/DrawLottery.html?OrderId=%1$s&UK=%2$s", orderInfo.getOrderId(), uKey);
                //日志中不输出用户token
                LogUtil.log(url.substring(0, url.indexOf("&UK=")));
                Intent intent = new Intent(context, HtmlLuckDrawActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isShare", false);
                intent.putExtra("orderId", orderInfo.getOrderId());
                context.startActivity(intent);
            }
        });

        ((ViewHolder)holder).orderSnText.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(new Date(orderInfo.getOrderDate())));

        //供应商切换
        if(TextUtils.equals(orderInfo.getOrderType(), "GO")) {
            ((ViewHolder) holder).supplierNameText.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).iv_item_call_complain.setVisibility(View.VISIBLE);
            // With supplier info present the complain icon dials that supplier's complaint number,
            // and does nothing if the number is empty; without it the name is blanked and the
            // listener cleared.
            if(orderInfo.getSupplierInfo() != null) {
                ((ViewHolder) holder).supplierNameText.setText(orderInfo.getSupplierInfo().getSupplierName());
                ((ViewHolder) holder).iv_item_call_complain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(orderInfo.getSupplierInfo().getComplainTel())) {
                            callToSuplier(orderInfo.getSupplierInfo().getComplainTel());
                        }
                    }
                });
            } else {
                ((ViewHolder) holder).supplierNameText.setText("");
                ((ViewHolder) holder).iv_item_call_complain.setOnClickListener(null);
            }
        } else if(TextUtils.equals(orderInfo.getOrderType(), "SO")) {
            ((ViewHolder) holder).supplierNameText.setVisibility(View.GONE);
            ((ViewHolder) holder).iv_item_call_complain.setVisibility(View.GONE);
            ((ViewHolder) holder).iv_item_call_complain.setOnClickListener(null);
        }


        // The divider and the button bar appear only if at least one of the pay or cancel flags is
        // set; each button is then shown or hidden on its own flag.
        if(orderInfo.isIsShowPayBtn() || orderInfo.isIsShowCancelAllBtn()) {
            ((ViewHolder)holder).lineView.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).btnLayout.setVisibility(View.VISIBLE);
            if(orderInfo.isIsShowPayBtn()) {
                ((ViewHolder)holder).payBtn.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayOnlineActivity.class);
                        intent.putExtra("orderId", String.valueOf(orderInfo.getOrderId()));
                        context.startActivity(intent);
                    }
                });
            } else {
                ((ViewHolder)holder).payBtn.setVisibility(View.GONE);
            }

            if(orderInfo.isIsShowCancelAllBtn()) {
                ((ViewHolder)holder).cancelBtn.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the adapter position captured at bind time, plus the list type, so
                        // the subscriber can locate the order to cancel.
                        BusProvider.getBus().post(new OrderListCancelEvent(position, type));
                    }
                });
            }else {
                ((ViewHolder)holder).cancelBtn.setVisibility(View.GONE);
            }

            // Applied after the cancel flag so that a user without order management rights never
            // sees the cancel button, even when the order allows cancelling.
            if(!UserAuthUtil.getUserAuthOrderManage()) {
                ((ViewHolder)holder).cancelBtn.setVisibility(View.GONE);
            }
        }else{
            ((ViewHolder)holder).lineView.setVisibility(View.GONE);
            ((ViewHolder)holder).btnLayout.setVisibility(View.GONE);
        }

        // Both branches show the same actual pay amount; only the label differs, marking it as the
        // amount payable when the pay button is offered and as the amount paid otherwise.
        if(orderInfo.isIsShowPayBtn()){
            ((ViewHolder)holder).productItemPriceText.setText(String.format(price, df.format(orderInfo.getActualPayAmount())));
            ((ViewHolder)holder).productPriceShowText.setText("应付金额：");
        } else {
            ((ViewHolder)holder).productItemPriceText.setText(String.format(price, df.format(orderInfo.getActualPayAmount())));
            ((ViewHolder)holder).productPriceShowText.setText("实付金额：");
        }

        // Counts distinct line items and total quantity across all groups. Example: groups holding
        // items of quantity 1 and 3, and one item of quantity 5, give itemCount 3 and num 9, shown
        // as "共3种9件".
        int num = 0, itemCount = 0;
        for(int i = 0; i < orderInfo.getGroupList().size(); i++){
            for(int j = 0; j < orderInfo.getGroupList().get(i).getOrderItemList().size(); j++) {
                itemCount ++;
                num = num + orderInfo.getGroupList().get(i).getOrderItemList().get(j).getQuantity();
            }
        }
        ((ViewHolder)holder).productNumText.setText("共" + itemCount + "种" + num + "件");

        ((ViewHolder)holder).orderItemLayout.removeAllViews();
        // Counts line item rows added so far across all groups, so the two-row limit for collapsed
        // orders spans group boundaries.
        int parentItemCount = 0;
        // Labelled so the collapse check deep in the item loop can leave both loops at once.
        LOOK:
        for(int i = 0; i < orderInfo.getGroupList().size(); i++) {
            final OrderVTwoVO.DataBean.OrderListBean.GroupListBean groupListBean = orderInfo.getGroupList().get(i);
            // A fresh group header view is inflated on every bind, so its listeners, tags and
            // texts never carry over from another order.
            View itemOrderView = LayoutInflater.from(context).inflate(R.layout.item_orderlist_order_parent, null);

            TextView nameTV = (TextView) itemOrderView.findViewById(R.id.nameTV);

            LinearLayout supplierLayout = (LinearLayout) itemOrderView.findViewById(R.id.supplierLayout);
            LinearLayout supplierItemLayout = (LinearLayout) itemOrderView.findViewById(R.id.supplierItemLayout);
            TextView supplierNameText = (TextView) itemOrderView.findViewById(R.id.supplierNameText);
            ImageView iv_item_call_complain = (ImageView) itemOrderView.findViewById(R.id.iv_item_call_complain);
            View supplierLineView = itemOrderView.findViewById(R.id.supplierLineView);
            LinearLayout supplierManLayout = (LinearLayout) itemOrderView.findViewById(R.id.supplierManLayout);
            TextView supplierMemberNameText = (TextView) itemOrderView.findViewById(R.id.supplierMemberNameText);
            ImageView iv_item_chat = (ImageView) itemOrderView.findViewById(R.id.iv_item_chat);
            ImageView iv_item_call = (ImageView) itemOrderView.findViewById(R.id.iv_item_call);

            ImageView iv_item_chat_top = (ImageView) itemOrderView.findViewById(R.id.iv_item_chat_top);

            nameTV.getPaint().setFakeBoldText(true);

            //供应商切换
            if(groupListBean.getGroupId() == 0 && TextUtils.equals(orderInfo.getOrderType(), "SO")) {
                supplierLayout.setVisibility(View.GONE);
                iv_item_chat_top.setVisibility(View.GONE);
            } else {
                iv_item_chat_top.setVisibility(View.VISIBLE);
                iv_item_chat_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the group's order item id as a string together with the list type,
                        // leaving the chat handling to the bus subscriber.
                        BusProvider.getBus().post(new OrderListChatEvent(String.valueOf(groupListBean.getOrderItemId()), type));
                    }
                });
                if(TextUtils.equals(orderInfo.getOrderType(), "SO")) {
                    supplierLayout.setVisibility(View.VISIBLE);
                    supplierItemLayout.setVisibility(View.VISIBLE);
                    supplierLineView.setVisibility(View.VISIBLE);

                    supplierLineView.setVisibility(View.GONE);
                    supplierManLayout.setVisibility(View.GONE);

                    // Only the first supplier contact's supplier name is shown, and an empty or
                    // missing list leaves the text as inflated.
                    if(groupListBean.getSupplierUserList() != null && groupListBean.getSupplierUserList().size() != 0) {
                        supplierNameText.setText(groupListBean.getSupplierUserList().get(0).getSupplierName());
                    }
                    iv_item_call_complain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(groupListBean.getSupplierUserList() != null && groupListBean.getSupplierUserList().size() != 0) {
                                callToSuplier(groupListBean.getSupplierUserList().get(0).getComplainTel());
                            }
                        }
                    });
                } else if(TextUtils.equals(orderInfo.getOrderType(), "GO")) {
                    supplierItemLayout.setVisibility(View.GONE);
                    supplierLineView.setVisibility(View.GONE);
                    supplierLayout.setVisibility(View.GONE);
                }

                // Shows the name of the contact whose select flag is set; if several are set the
                // last one wins, and if none is set the text stays as inflated.
                for(int j = 0; groupListBean.getSupplierUserList() != null && j < groupListBean.getSupplierUserList().size(); j++) {
                    if(groupListBean.getSupplierUserList().get(j).isSelect()) {
                        supplierMemberNameText.setText(groupListBean.getSupplierUserList().get(j).getUserName());
                    }
                }

                // The adapter position and the group's list index, not its group id, are stored on
                // the view so the click handler can look the group up again in the backing list.
                Map map = new HashMap<>();
                map.put("position", position);
                map.put("groupId", i);
                supplierMemberNameText.setTag(map);
                supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Map map = (Map) v.getTag();
                        final int position = (int)map.get("position");
                        final int groupId = (int)map.get("groupId");
                        // An empty or missing contact list makes the tap do nothing. Otherwise
                        // each dialog entry is the contact's name and mobile, with a second line
                        // for the fixed phone when one exists.
                        if(data.get(position).getGroupList().get(groupId).getSupplierUserList() != null && data.get(position).getGroupList().get(groupId).getSupplierUserList().size() != 0) {
                            String items[] = new String[data.get(position).getGroupList().get(groupId).getSupplierUserList().size()];
                            for (int i = 0; i < data.get(position).getGroupList().get(groupId).getSupplierUserList().size(); i++) {
                                if(!TextUtils.isEmpty(data.get(position).getGroupList().get(groupId).getSupplierUserList().get(i).getFixPhone())) {
                                    items[i] = data.get(position).getGroupList().get(groupId).getSupplierUserList().get(i).getUserName() + "   " + data.get(position).getGroupList().get(groupId).getSupplierUserList().get(i).getMobile() + "\n固话 " + groupListBean.getSupplierUserList().get(i).getFixPhone();
                                } else {
                                    items[i] = data.get(position).getGroupList().get(groupId).getSupplierUserList().get(i).getUserName() + "   " + data.get(position).getGroupList().get(groupId).getSupplierUserList().get(i).getMobile();
                                }
                            }
                            new MaterialDialog.Builder(context)
                                    .title("请选择")
                                    .items(items)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                            // Clears every select flag before setting the chosen
                                            // one, so exactly one contact is selected afterwards;
                                            // the flag lives in the bean, so the choice survives
                                            // later rebinds via the loop above.
                                            for (int j = 0; j < data.get(position).getGroupList().get(groupId).getSupplierUserList().size(); j++) {
                                                if (data.get(position).getGroupList().get(groupId).getSupplierUserList().get(j).isSelect()) {
                                                    data.get(position).getGroupList().get(groupId).getSupplierUserList().get(j).setSelect(false);
                                                }
                                            }
                                            data.get(position).getGroupList().get(groupId).getSupplierUserList().get(i).setSelect(true);
                                            ((TextView) v).setText(data.get(position).getGroupList().get(groupId).getSupplierUserList().get(i).getUserName());
                                        }
                                    })
                                    .show();
                        }
                    }
                });

                // Dials the mobile number of the first selected contact and stops there; with no
                // selected contact the tap does nothing.
                iv_item_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < groupListBean.getSupplierUserList().size(); j++) {
                            if (groupListBean.getSupplierUserList().get(j).isSelect()) {
                                //拨打选中联系人的电话
                                callToSuplier(groupListBean.getSupplierUserList().get(j).getMobile());
                                break;
                            }
                        }
                    }
                });

                // Opens a chat with the instant messaging user name of the first selected contact;
                // with no selected contact nothing happens.
                iv_item_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < groupListBean.getSupplierUserList().size(); j++) {
                            if (groupListBean.getSupplierUserList().get(j).isSelect()) {
                                MyChatActivity.startChat(context, groupListBean.getSupplierUserList().get(j).getImUserName());
                                break;
                            }
                        }
                    }
                });
            }

            nameTV.setText(groupListBean.getDisplayName());

            ((ViewHolder)holder).orderItemLayout.addView(itemOrderView);

            for (int j = 0; j < groupListBean.getOrderItemList().size(); j++) {
                final OrderVTwoVO.DataBean.OrderListBean.GroupListBean.OrderItemListBean orderItemListBean = groupListBean.getOrderItemList().get(j);
                // Each line item gets its own freshly inflated row, added to the card's container
                // after the group header.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_orderlist_order_child, null);
                ImageView productImage = (ImageView) itemView.findViewById(R.id.productImage);
                TextView productItemNameText = (TextView) itemView.findViewById(R.id.productNameText);
                TextView productItemPriceText = (TextView) itemView.findViewById(R.id.productPriceText);
                TextView productItemNumberText = (TextView) itemView.findViewById(R.id.textNum);
                TextView productSnText = (TextView) itemView.findViewById(R.id.productSnText);
                TextView itemSupplierNameText = (TextView) itemView.findViewById(R.id.supplierNameText);

                TextView orderStatusTV = (TextView) itemView.findViewById(R.id.orderStatusText);
                ImageView itemCallComplainImage = (ImageView) itemView.findViewById(R.id.iv_item_call_complain);
                LinearLayout itemSupplierLayout = (LinearLayout) itemView.findViewById(R.id.supplierLayout);
                LinearLayout itemSupplierManLayout = (LinearLayout) itemView.findViewById(R.id.ll_supplier_person_layout);
                TextView chatNameText = (TextView) itemView.findViewById(R.id.supplierMemberNameText);

                TextView orderStatusDeliveryText = (TextView) itemView.findViewById(R.id.orderStatusDeliveryText);
                TextView orderShowLogistcisText = (TextView) itemView.findViewById(R.id.orderShowLogistcisText);
                ImageView itemChatImage = (ImageView) itemView.findViewById(R.id.iv_item_chat);
                ImageView itemCallImage = (ImageView) itemView.findViewById(R.id.iv_item_call);

                ImageView itemChatTopImage = (ImageView) itemView.findViewById(R.id.iv_item_chat_top);

                TextView tv_show_inquiry = (TextView) itemView.findViewById(R.id.tv_show_inquiry);

                // An enquiry id of zero means the item has no linked inquiry, so the link is
                // hidden; otherwise it opens the inquiry detail with the id as a string.
                if(orderItemListBean.getEnquiryId() != 0) {
                    tv_show_inquiry.setVisibility(View.VISIBLE);
                    tv_show_inquiry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, InquiryProductDetailVThreeActivity.class);
                            intent.putExtra("inquiryId", String.valueOf(orderItemListBean.getEnquiryId()));
                            context.startActivity(intent);
                        }
                    });
                }else{
                    tv_show_inquiry.setVisibility(View.GONE);
                }



                if (!TextUtils.isEmpty(orderItemListBean.getDeliveryStatusName())) {
                    orderStatusDeliveryText.setText(orderItemListBean.getDeliveryStatusName());
                } else {
                    orderStatusDeliveryText.setText("");
                }

                // When the logistics link is shown it is underlined and opens the logistics screen
                // for this order item; when hidden its listener is cleared as well.
                if(orderItemListBean.isShowLogisticsInfoBtn()) {
                    orderShowLogistcisText.setVisibility(View.VISIBLE);
                    orderShowLogistcisText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                    orderShowLogistcisText.getPaint().setAntiAlias(true);//抗锯齿
                    orderShowLogistcisText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, OrderLogisticsInfoActivity.class);
                            intent.putExtra("orderItemId", String.valueOf(orderItemListBean.getOrderItemId()));
                            context.startActivity(intent);
                        }
                    });
                    orderStatusDeliveryText.setText(orderItemListBean.getDeliveryStatusName());
                } else {
                    orderShowLogistcisText.setVisibility(View.GONE);
                    orderShowLogistcisText.setOnClickListener(null);
                }

                // Mirrors the group header check above: only items in the id 0 group of an "SO"
                // order get their own chat icon and supplier name, which is blank when supplier
                // info is missing.
                if(TextUtils.equals(orderInfo.getOrderType(), "SO")&&groupListBean.getGroupId()==0) {
                    itemChatTopImage.setVisibility(View.VISIBLE);
                    itemChatTopImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusProvider.getBus().post(new OrderListChatEvent(String.valueOf(orderItemListBean.getOrderItemId()), type));
                        }
                    });

                    //供应商切换
                    itemSupplierLayout.setVisibility(View.VISIBLE);
                    itemSupplierNameText.setText(orderItemListBean.getSupplierInfo() != null ? orderItemListBean.getSupplierInfo().getSupplierName() : "");
                } else {
                    itemSupplierLayout.setVisibility(View.GONE);
                    itemChatTopImage.setVisibility(View.GONE);
                }

                TextView brandText = (TextView) itemView.findViewById(R.id.brandAndQualityText);
                // Built by plain concatenation, so a null brand, quality or warranty appears as
                // the text "null".
                String brandAndQualityStr = orderItemListBean.getBrand()
                        + " / "
                        + orderItemListBean.getQuality()
                        + "  "
                        + orderItemListBean.getWarrantyInfo();
                brandText.setText(brandAndQualityStr);

                imageLoader.displayImage(orderItemListBean.getImageUrl(), productImage, XmallApplication.defaultOptions, null);

                TextView productStatusText = (TextView) itemView.findViewById(R.id.productStatusText);
                productStatusText.setText(orderItemListBean.getProdState());
                // The status background is chosen only by the reserve flag, while the status text
                // comes from the item's product state.
                if (orderItemListBean.isReserve()) {
                    productStatusText.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    productStatusText.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }

                productItemNameText.setText(orderItemListBean.getProductName());
                productItemPriceText.setText(String.format(price, df.format(orderItemListBean.getPrice())));
                productItemNumberText.setText("x" + String.valueOf(orderItemListBean.getQuantity()));
                orderStatusTV.setText(orderItemListBean.getOrderItemStatusName());

                if(!TextUtils.isEmpty(orderItemListBean.getProductSn())) {
                    productSnText.setText(orderItemListBean.getProductSn());
                }else{
                    productSnText.setText("");
                }

                ((ViewHolder)holder).orderItemLayout.addView(itemView);
                // Dials the item's supplier complaint number, and does nothing when supplier info
                // or the number is missing.
                itemCallComplainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(orderItemListBean.getSupplierInfo() != null && !TextUtils.isEmpty(orderItemListBean.getSupplierInfo().getComplainTel())) {
                            callToSuplier(orderItemListBean.getSupplierInfo().getComplainTel());
                        }
                    }
                });

                // A collapsed order shows at most two item rows in total. Example: groups of 1 and
                // 3 items show the first group's item, the second header and one of its items,
                // then both loops end.
                parentItemCount ++;
                if(parentItemCount == 2 && !orderInfo.isOpen()) {
                    break LOOK;
                }
            }
        }

        // The show-all row is added only when items were actually cut off: with exactly two items
        // the break above happens after the last item, and no row is added.
        if(itemCount > 2 && !orderInfo.isOpen()) {
            View itemOrderView = LayoutInflater.from(context).inflate(R.layout.item_orderlist_order_child_more, null);
            RelativeLayout showAllItemLayout = (RelativeLayout) itemOrderView.findViewById(R.id.rl_show_all_item);
            showAllItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the expanded flag on the bean itself and rebinds every row, so this
                    // order then lists all its items and drops the show-all row.
                    orderInfo.setOpen(true);
                    notifyDataSetChanged();
                }
            });
            ((ViewHolder)holder).orderItemLayout.addView(itemOrderView);
        }
    }

    /**
     * 拨打厂商
     */
    private void callToSuplier(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; a
        // null number yields the text "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // One card per order in the backing list, which this adapter reads but never resizes.
        return data.size();
    }

    /**
     * Holds the card's fixed views, filled once in onCreateViewHolder; the nested group and item
     * rows are not kept here because they are rebuilt on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //title
        private TextView orderSnText;
        private LinearLayout orderItemLayout;
        private TextView supplierNameText;
        private ImageView iv_item_call_complain;

        //footer
        private View lineView;
        private LinearLayout btnLayout;
        private Button cancelBtn;
        private Button payBtn;

        //footer
        private LinearLayout rootLayout;
        private TextView productItemPriceText;
        private TextView productNumText;
        private TextView productPriceShowText;

        //抽奖
        private ImageView iv_draw_lottery;

        //shopname
        private View shopNameView;
        private LinearLayout shopNameLayout;
        private TextView shopNameText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
