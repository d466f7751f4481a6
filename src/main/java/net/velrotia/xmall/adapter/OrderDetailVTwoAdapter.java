/*
 * Shows an order's detail as an expandable list: each GroupListBean in the given list is a group
 * row, and the items from its getOrderItemList are its child rows. getGroupView and getChildView
 * reuse recycled rows through holders kept in the view tag and fill them from the beans. They
 * choose which supplier controls appear from the type string ("SO" or "GO") and each group's
 * groupId. A tap either posts an OrderActionMessage or OrderDetailChatEvent on BusProvider's bus,
 * carrying row positions and a numeric action code, or starts another screen from the hosting
 * Activity. The supplier manager picker changes select flags inside the beans, and later call and
 * chat taps read those flags.
 */
package net.velrotia.xmall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.OrderDetailChatEvent;
import net.velrotia.xmall.bus.event.OrderActionMessage;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailVThreeActivity;
import net.velrotia.xmall.ui.order.OrderAfterSelectActivity;
import net.velrotia.xmall.ui.order.OrderRejectedActivity;
import net.velrotia.xmall.ui.order.OrderReturnActivity;
import net.velrotia.xmall.ui.order.OrderReturnResultActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.vo.OrderDetailVTwoVO;

public class OrderDetailVTwoAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the caller's list by reference, not a copy. A null list makes getGroupCount throw, and
     * each group's getOrderItemList must be non-null for getChildrenCount and getChild.
     */
    private List<OrderDetailVTwoVO.DataBean.GroupListBean> data;
    /**
     * Kept as an Activity, not a plain Context, because the return and result buttons call
     * startActivityForResult on it.
     */
    private Activity context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Read once from R.string.price and used in getChildView as a String.format pattern whose only
     * argument is the formatted price.
     */
    private String priceStr;
    /**
     * Compared only with "SO" and "GO". For any other value getGroupView sets no supplier
     * visibility, and only "SO" lets child rows show per-item supplier details.
     */
    private String type;


    /**
     * Keeps references only and prepares the inflater and the price pattern. Later changes to the
     * list appear after the list view is refreshed, for example through notifyDataSetChanged.
     */
    public OrderDetailVTwoAdapter(Activity context, List<OrderDetailVTwoVO.DataBean.GroupListBean> data, String type) {
        this.data = data;
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(this.context);
        priceStr = context.getResources().getString(R.string.price);

    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    /**
     * Counts come straight from the beans. A position outside the list throws the standard
     * IndexOutOfBoundsException from List.get, here and in getGroup and getChild.
     */
    @Override
    public int getChildrenCount(int i) {
        return data.get(i).getOrderItemList().size();
    }

    @Override
    public OrderDetailVTwoVO.DataBean.GroupListBean getGroup(int i) {
        return data.get(i);
    }

    @Override
    public OrderDetailVTwoVO.DataBean.GroupListBean.OrderItemListBean getChild(int i, int i1) {
        return data.get(i).getOrderItemList().get(i1);
    }

    /**
     * The group id is the position itself.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * The child id is only the position inside its group, so children of different groups share
     * ids. hasStableIds returning false tells the list not to depend on them.
     */
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Always two decimals and at least one integer digit, so 12.5 becomes 12.50 and 0.5 becomes
     * 0.50. DecimalFormat rounds half-even by default.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Builds or reuses a group row. A recycled row arrives with the previous group's texts,
     * visibility and listeners, and this method overwrites only those it sets on the path taken.
     */
    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // Inflating against the parent with attachToRoot false gives correct layout params and
        // lets the list attach the row itself. The holder kept in the tag saves repeating the view
        // lookups on reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.item_orderdetail_order_parent, viewGroup, false);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        final OrderDetailVTwoVO.DataBean.GroupListBean groupListBean = getGroup(i);
        // Bold is drawn through the text paint, not a typeface, so it works with whatever font the
        // layout uses.
        groupViewHolder.nameTV.getPaint().setFakeBoldText(true);
        groupViewHolder.nameTV.setText(groupListBean.getDisplayName());
        //拆单的情况
        if (TextUtils.equals("SO", type)) {
            //不是自营的时候
            if (groupListBean.getGroupId()!=0){
                groupViewHolder.supplierLayout.setVisibility(View.VISIBLE);
                // Only the first supplier user's supplier name is shown. A null or empty list
                // leaves whatever name the row already had.
                if(groupListBean.getSupplierUserList()!=null&&groupListBean.getSupplierUserList().size()!=0){
                    groupViewHolder.supplierNameText.setText(groupListBean.getSupplierUserList().get(0).getSupplierName());
                }
                groupViewHolder.supplierLineView.setVisibility(View.GONE);
                groupViewHolder.supplierUserLayout.setVisibility(View.GONE);
                groupViewHolder.iv_item_chat_top.setVisibility(View.VISIBLE);


            } else {
                groupViewHolder.supplierLayout.setVisibility(View.GONE);
                groupViewHolder.iv_item_chat_top.setVisibility(View.GONE);

            }

        } else if (TextUtils.equals("GO", type)) {//合单的情况
            // For "GO" the supplier area and chat icon are always visible. The divider and the
            // person row are hidden for both zero and nonzero groupId.
            groupViewHolder.iv_item_chat_top.setVisibility(View.VISIBLE);
            groupViewHolder.supplierLayout.setVisibility(View.VISIBLE);
            if(groupListBean.getSupplierUserList()!=null&&groupListBean.getSupplierUserList().size()!=0){
                groupViewHolder.supplierNameText.setText(groupListBean.getSupplierUserList().get(0).getSupplierName());
                if (groupListBean.getGroupId()!=0){
                    groupViewHolder.supplierLineView.setVisibility(View.GONE);
                    groupViewHolder.supplierUserLayout.setVisibility(View.GONE);
                } else {
                    groupViewHolder.supplierLineView.setVisibility(View.GONE);
                    groupViewHolder.supplierUserLayout.setVisibility(View.GONE);
                }

            }



        }


        // Group rows store their own position under "child" and -1 under "parent". One map is
        // shared by four views here, and each handler reads "child" at click time, so a reused row
        // posts the position it was last bound to.
        Map<String, Integer> tager = new HashMap<String, Integer>();
        tager.put("parent", -1);
        tager.put("child", i);
        groupViewHolder.ivItemCallComplain.setTag(tager);
        // Posts code 7 with the group position first and 0 second.
        groupViewHolder.ivItemCallComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Integer> tag = (Map<String, Integer>) view.getTag();
                BusProvider.getBus().post(new OrderActionMessage(tag.get("child"), 0, 7));//联系服务人员
            }
        });
        //供应商的member
        if(groupListBean.getSupplierUserList()!=null&&groupListBean.getSupplierUserList().size()!=0){
            // Shows the user name of the first user flagged as selected and stops there. If no
            // user is flagged, the member text keeps its previous value.
            for (int j = 0; j < groupListBean.getSupplierUserList().size(); j++) {
                if(groupListBean.getSupplierUserList().get(j).isSelect()){
                    groupViewHolder.supplierMemberNameText.setText(groupListBean.getSupplierUserList().get(j).getUserName());
                    break;
                }
            }

        }

        groupViewHolder.supplierMemberNameText.setTag(tager);
        // Tapping the member name posts code 8 for this group. Choosing a member is left to
        // whatever handles the event.
        groupViewHolder.supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Integer> tag = (Map<String, Integer>) view.getTag();
                BusProvider.getBus().post(new OrderActionMessage(tag.get("child"), 0, 8));//选择供应商member
            }
        });

        // The chat and call icons post codes 4 and 5 in the same form: group position, then 0.
        groupViewHolder.ivItemChat.setTag(tager);
        groupViewHolder.ivItemChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Integer> tag = (Map<String, Integer>) view.getTag();
                BusProvider.getBus().post(new OrderActionMessage(tag.get("child"), 0, 4));//聊天
            }
        });
        groupViewHolder.ivItemCall.setTag(tager);
        groupViewHolder.ivItemCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Integer> tag = (Map<String, Integer>) view.getTag();
                BusProvider.getBus().post(new OrderActionMessage(tag.get("child"), 0, 5));//打电话
            }
        });

        groupViewHolder.iv_item_chat_top.setTag(tager);
        // Unlike the other group taps, this handler captures the bean and sends its order item id
        // as a string instead of a position. An id of 1024 is sent as "1024", inside an
        // OrderDetailChatEvent with 7.
        groupViewHolder.iv_item_chat_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new OrderDetailChatEvent(groupListBean.getOrderItemId() + "",7));//点聊


            }
        });
        return view;
    }


    /**
     * Binds one order item row. i is the group position and i1 the item's position within that
     * group, and both go into the tag map read by the action buttons.
     */
    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_orderdetail_order_child, viewGroup, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        final OrderDetailVTwoVO.DataBean.GroupListBean.OrderItemListBean orderItemListBean = getChild(i, i1);
        // Loads the item image asynchronously with the application's default display options into
        // the holder's image view.
        imageLoader.displayImage(orderItemListBean.getImageUrl(), childViewHolder.productImage, XmallApplication.defaultOptions, null);

        childViewHolder.productNameText.setText(orderItemListBean.getProductName());
        // The product id is passed as a string under goodsID, so an id of 88 is sent as "88".
        childViewHolder.productNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodsID", String.valueOf(orderItemListBean.getProductId()));
                context.startActivity(intent);

            }
        });

        // For a price of 12.5, priceStr is formatted with "12.50".
        childViewHolder.productPriceText.setText(String.format(priceStr, df.format(orderItemListBean.getPrice())));
        // A quantity of 3 shows as x3.
        childViewHolder.textNum.setText("x" + String.valueOf(orderItemListBean.getQuantity()));
        childViewHolder.orderStatusText.setText(orderItemListBean.getOrderItemStatusName());
        // Brand and quality are joined by " / " and the warranty text follows after three spaces,
        // for example A / B   C. A null part shows as the word null, because that is how string
        // concatenation renders it.
        childViewHolder.brandAndQualityText.setText(orderItemListBean.getBrand() + " / " + orderItemListBean.getQuality() + "   " + orderItemListBean.getWarrantyInfo()); //设置品牌和成色和时长

        //根据询价单id 设置询价单显示情况
        if (orderItemListBean.getEnquiryId() !=0){
            // An enquiry id of 0 hides the link. Any other id opens the enquiry detail screen with
            // the id sent as a string, so 57 becomes "57".
            childViewHolder.tv_show_inquiry.setVisibility(View.VISIBLE);
            childViewHolder.tv_show_inquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InquiryProductDetailVThreeActivity.class);
                    intent.putExtra("inquiryId",orderItemListBean.getEnquiryId()+"");
                    context.startActivity(intent);

                }
            });


        }else {
            childViewHolder.tv_show_inquiry.setVisibility(View.GONE);
        }


        // The text always comes from getProdState. Only the background shape depends on whether
        // the item is a reserve item.
        childViewHolder.productStatusText.setText(orderItemListBean.getProdState());
        if (orderItemListBean.isReserve()) {
            childViewHolder.productStatusText.setBackgroundResource(R.drawable.shape_product_yuding);
        } else {
            childViewHolder.productStatusText.setBackgroundResource(R.drawable.shape_product_xianhuo);
        }
        // Holds both positions for the complain icon and the cancel, confirm and reject handlers,
        // which read them when tapped.
        Map<String, Integer> tager = new HashMap<String, Integer>();
        tager.put("parent", i);
        tager.put("child", i1);
        //设置商品编号和物流状态
        if (!TextUtils.isEmpty(orderItemListBean.getProductSn())) {
            // Empty or null serial numbers and delivery names clear the text on purpose, so a
            // reused row does not show the previous item's values.
            childViewHolder.productSnText.setText(orderItemListBean.getProductSn());
        } else {
            childViewHolder.productSnText.setText("");
        }
        if (!TextUtils.isEmpty(orderItemListBean.getDeliveryStatusName())) {
            childViewHolder.orderStatusDeliveryText.setText(orderItemListBean.getDeliveryStatusName());
        } else {
            childViewHolder.orderStatusDeliveryText.setText("");
        }
        // This row shows its own supplier block only when type is "SO" and the group's groupId is
        // 0. That is the case in which getGroupView hides the header's supplier area.
        OrderDetailVTwoVO.DataBean.GroupListBean groupBean = getGroup(i);
        //拆单条件下自营的供应商信息
        if (TextUtils.equals("SO", type) && groupBean.getGroupId() == 0) {
            childViewHolder.supplierLayout.setVisibility(View.VISIBLE);
            // The complain icon gets this row's position map, and the chat icon captures this
            // item's order item id for the event with 7.
            childViewHolder.ivItemCallComplain.setTag(tager);
            childViewHolder.iv_item_chat_top.setVisibility(View.VISIBLE);
            childViewHolder.iv_item_chat_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getBus().post(new OrderDetailChatEvent(orderItemListBean.getOrderItemId() + "",7));//点聊
                }
            });
            if(orderItemListBean.getSupplierInfo()!=null){
                childViewHolder.supplierNameText.setText(orderItemListBean.getSupplierInfo().getSupplierName());
                // The complain tap posts code 6 with the group and item positions read from the
                // tag set above.
                childViewHolder.ivItemCallComplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Integer> tag = (Map<String, Integer>) view.getTag();
                        BusProvider.getBus().post(new OrderActionMessage(tag.get("parent"), tag.get("child"), 6));//联系服务人员
                    }
                });
                //供应商memeer的信息
                if(orderItemListBean.getSupplierInfo().getManagerList()!=null&&orderItemListBean.getSupplierInfo().getManagerList().size()!=0){
                    childViewHolder.ll_supplier_person_layout.setVisibility(View.GONE);
                    // Shows the user name of every selected manager in turn, so when several are
                    // flagged the last one in the list wins.
                    for (int j = 0; j < orderItemListBean.getSupplierInfo().getManagerList().size(); j++) {
                        if(orderItemListBean.getSupplierInfo().getManagerList().get(j).isSelect()){
                            childViewHolder.supplierMemberNameTextChild.setText(orderItemListBean.getSupplierInfo().getManagerList().get(j).getUserName());
                        }
                    }
                    Map<String, String> tagerChild = new HashMap<String, String>();
                    childViewHolder.supplierMemberNameTextChild.setTag(tagerChild);
                    // Builds one dialog entry per manager in list order, so the which index
                    // returned by the dialog is the manager index. Each entry is name, three
                    // spaces and mobile, plus a second line for the fixed phone when that phone is
                    // not empty.
                    childViewHolder.supplierMemberNameTextChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            String[] arrays;
                            if(orderItemListBean.getSupplierInfo().getManagerList()!=null&&orderItemListBean.getSupplierInfo().getManagerList().size()!=0){
                                arrays = new String[orderItemListBean.getSupplierInfo().getManagerList().size()];
                                for (int k = 0; k < orderItemListBean.getSupplierInfo().getManagerList().size(); k++) {
                                    if(!TextUtils.isEmpty(orderItemListBean.getSupplierInfo().getManagerList().get(k).getFixPhone())){
                                        arrays[k] = orderItemListBean.getSupplierInfo().getManagerList().get(k).getUserName() + "   " + orderItemListBean.getSupplierInfo().getManagerList().get(k).getMobile()+"\n"+"固话 "+orderItemListBean.getSupplierInfo().getManagerList().get(k).getFixPhone();
                                    }else {
                                        arrays[k] = orderItemListBean.getSupplierInfo().getManagerList().get(k).getUserName() + "   " + orderItemListBean.getSupplierInfo().getManagerList().get(k).getMobile();
                                    }

                                }
                                new MaterialDialog.Builder(context).title("请选择").items(arrays).itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                        // Clears every select flag and then flags the chosen
                                        // index, so exactly one manager is selected afterwards.
                                        // The change is made on the bean itself, so the call and
                                        // chat icons and later rebinds of this row follow it.
                                        for (int j = 0; j < orderItemListBean.getSupplierInfo().getManagerList().size(); j++) {
                                            if(orderItemListBean.getSupplierInfo().getManagerList().get(j).isSelect()){
                                                orderItemListBean.getSupplierInfo().getManagerList().get(j).setSelect(false);
                                            }
                                        }
                                        orderItemListBean.getSupplierInfo().getManagerList().get(which).setSelect(true);
                                        ((TextView) view).setText(orderItemListBean.getSupplierInfo().getManagerList().get(which).getUserName());
                                    }
                                }).show();

                            }
                        }
                    });
                    //打电话给供应商
                    childViewHolder.iv_item_call_child.setOnClickListener(new View.OnClickListener() {
                        // Dials the mobile of the first selected manager. If none is selected,
                        // nothing happens.
                        @Override
                        public void onClick(View v) {
                            for (int j = 0; j < orderItemListBean.getSupplierInfo().getManagerList().size(); j++) {
                                if(orderItemListBean.getSupplierInfo().getManagerList().get(j).isSelect()){
                                    callToSuplier(orderItemListBean.getSupplierInfo().getManagerList().get(j).getMobile());
                                    break;
                                }
                            }
                        }
                    });
                    // Opens a chat with the first selected manager's IM user name through
                    // MyChatActivity.startChat, and does nothing if none is selected.
                    childViewHolder.iv_item_chat_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int j = 0; j < orderItemListBean.getSupplierInfo().getManagerList().size(); j++) {
                                if(orderItemListBean.getSupplierInfo().getManagerList().get(j).isSelect()){
                                    MyChatActivity.startChat(context,orderItemListBean.getSupplierInfo().getManagerList().get(j).getImUserName());
                                    break;
                                }
                            }
                        }
                    });


                }else {
                    childViewHolder.ll_supplier_person_layout.setVisibility(View.GONE);
                }

            }


        } else {
            // All other rows hide the per-item supplier block.
            childViewHolder.supplierLayout.setVisibility(View.GONE);
        }


        //添加按钮的显示规则
        if (orderItemListBean.isIsCanCancel()) {
            // Each of the eight action buttons follows its own flag on the item bean and is set
            // both ways, so a reused row does not keep a button from its previous item.
            childViewHolder.cancelBtn.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.cancelBtn.setVisibility(View.GONE);
        }

        if (orderItemListBean.isIsCanConfirmReceived()) {
            childViewHolder.confirmBtn.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.confirmBtn.setVisibility(View.GONE);
        }

        if (orderItemListBean.isIsCanReject()) {
            childViewHolder.rejectBtn.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.rejectBtn.setVisibility(View.GONE);
        }

        if (orderItemListBean.isCanReturnApply()) {
            childViewHolder.returnBtn.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.returnBtn.setVisibility(View.GONE);
        }

        if (orderItemListBean.isShowRejectReply()) {
            childViewHolder.rejectResonBtn.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.rejectResonBtn.setVisibility(View.GONE);
        }

        if (orderItemListBean.isShowReturnReply()) {
            childViewHolder.returnResonBtn.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.returnResonBtn.setVisibility(View.GONE);
        }

        if (orderItemListBean.isShowReturnComplete()) {
            childViewHolder.returnFinishBtn.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.returnFinishBtn.setVisibility(View.GONE);
        }
        if (orderItemListBean.isShowAfterSaleBtn()) {
            childViewHolder.applyAfterSaleBtn.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.applyAfterSaleBtn.setVisibility(View.GONE);
        }

        //过滤权限
        if (!UserAuthUtil.getUserAuthOrderManage()) {
            // Must run after the flag checks. Without order management rights it hides all eight
            // buttons even when their flags are true; moved above them, the flags could show the
            // buttons again.
            childViewHolder.cancelBtn.setVisibility(View.GONE);
            childViewHolder.confirmBtn.setVisibility(View.GONE);
            childViewHolder.rejectBtn.setVisibility(View.GONE);
            childViewHolder.returnBtn.setVisibility(View.GONE);
            childViewHolder.rejectResonBtn.setVisibility(View.GONE);
            childViewHolder.returnResonBtn.setVisibility(View.GONE);
            childViewHolder.returnFinishBtn.setVisibility(View.GONE);
            childViewHolder.applyAfterSaleBtn.setVisibility(View.GONE);

        }

        //把动作触发掉到activity中
        childViewHolder.cancelBtn.setTag(tager);
        // Cancel, confirm and reject post codes 1, 2 and 3 with both positions from the tag. The
        // work itself is left to the bus subscriber.
        childViewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Integer> tag = (Map<String, Integer>) view.getTag();
                BusProvider.getBus().post(new OrderActionMessage(tag.get("parent"), tag.get("child"), 1));

            }
        });
        childViewHolder.confirmBtn.setTag(tager);
        childViewHolder.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, Integer> tag = (Map<String, Integer>) view.getTag();
                BusProvider.getBus().post(new OrderActionMessage(tag.get("parent"), tag.get("child"), 2));
            }
        });
        childViewHolder.rejectBtn.setTag(tager);
        childViewHolder.rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, Integer> tag = (Map<String, Integer>) view.getTag();
                BusProvider.getBus().post(new OrderActionMessage(tag.get("parent"), tag.get("child"), 3));
            }
        });
        // Opens the return form with the item's name, quantity, price, actual paid price and id.
        // The hosting activity receives the result under request code 2.
        childViewHolder.returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderReturnActivity.class);
                intent.putExtra("orderItemName", orderItemListBean.getProductName());
                intent.putExtra("quantity", orderItemListBean.getQuantity());
                intent.putExtra("price", orderItemListBean.getPrice());
                intent.putExtra("actualPayPrice", orderItemListBean.getActualPayPrice());
                intent.putExtra("orderItemId", orderItemListBean.getOrderItemId());
                context.startActivityForResult(intent, 2);
            }
        });


        // The result of this screen comes back to the hosting activity under request code 4.
        childViewHolder.rejectResonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderRejectedActivity.class);
                intent.putExtra("orderItemId", orderItemListBean.getOrderItemId());
                context.startActivityForResult(intent, 4);
            }
        });

        // Both result buttons open OrderReturnResultActivity and are told apart by the status
        // extra, "fail" or "success". Only the fail case also sends the return order id, under
        // returnOrderItemId.
        childViewHolder.returnResonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderReturnResultActivity.class);
                intent.putExtra("orderItemId", orderItemListBean.getOrderItemId());
                intent.putExtra("status", "fail");
                intent.putExtra("returnOrderItemId", orderItemListBean.getReturnOrderId());
                context.startActivityForResult(intent, 2);
            }
        });
        childViewHolder.returnFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderReturnResultActivity.class);
                intent.putExtra("orderItemId", orderItemListBean.getOrderItemId());
                intent.putExtra("status", "success");
                context.startActivityForResult(intent, 2);
            }
        });
        // The order item id is sent as a string here, while the return and result screens receive
        // it in its original type. No result is expected back.
        childViewHolder.applyAfterSaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderAfterSelectActivity.class);
                intent.putExtra("orderItemId", String.valueOf(orderItemListBean.getOrderItemId()));
                context.startActivity(intent);
            }
        });

        // The after-sale text and the logistics text are each shown only when not empty; otherwise
        // the view is removed from layout with GONE.
        if (!TextUtils.isEmpty(orderItemListBean.getAfterSaleInfo())) {
            childViewHolder.statusShowText.setVisibility(View.VISIBLE);
            childViewHolder.statusShowText.setText(orderItemListBean.getAfterSaleInfo());
        } else {
            childViewHolder.statusShowText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderItemListBean.getLogisticsInfo())) {
            childViewHolder.logicNumText.setVisibility(View.VISIBLE);
            childViewHolder.logicNumText.setText(orderItemListBean.getLogisticsInfo());
        } else {
            childViewHolder.logicNumText.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Every child row can be selected. Taps on the buttons inside a row are handled by their own
     * listeners.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    //打电话
    private void callToSuplier(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call. A null number gives the string tel:null.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }


    static class GroupViewHolder {

        @Bind(R.id.nameTV)
        TextView nameTV;
        @Bind(R.id.supplierNameText)
        TextView supplierNameText;//供应商名称
        @Bind(R.id.iv_item_call_complain)
        ImageView ivItemCallComplain;
        @Bind(R.id.supplierItemLayout)
        LinearLayout supplierItemLayout;//整个供应商区域
        @Bind(R.id.supplierLineView)
        View supplierLineView;//分割线
        @Bind(R.id.supplierMemberNameText)
        TextView supplierMemberNameText;//供应商服务人员名字
        @Bind(R.id.iv_item_chat)
        ImageView ivItemChat;//供应商服务人员聊天
        @Bind(R.id.iv_item_call)
        ImageView ivItemCall;//供应商服务人员打电话
        @Bind(R.id.supplierLayout)
        LinearLayout supplierLayout;
        @Bind(R.id.supplierUserLayout)
        LinearLayout supplierUserLayout;
        @Bind(R.id.iv_item_chat_top)
        ImageView iv_item_chat_top;
        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Holds a child row's views. Several ids also appear in the group holder, such as
     * supplierNameText, supplierLayout, iv_item_call_complain, iv_item_chat, iv_item_call,
     * supplierMemberNameText and iv_item_chat_top, so both row layouts must contain them.
     */
    static class ChildViewHolder {
        @Bind(R.id.productImage)
        ImageView productImage;
        @Bind(R.id.productImageLayout)
        RelativeLayout productImageLayout;
        @Bind(R.id.productNameText)
        TextView productNameText;
        @Bind(R.id.productStatusText)
        TextView productStatusText;
        @Bind(R.id.brandAndQualityText)
        TextView brandAndQualityText;
        @Bind(R.id.productSnText)
        TextView productSnText;
        @Bind(R.id.textNum)
        TextView textNum;
        @Bind(R.id.orderStatusText)
        TextView orderStatusText;
        @Bind(R.id.productPriceText)
        TextView productPriceText;
        @Bind(R.id.rejectBtn)
        Button rejectBtn;
        @Bind(R.id.confirmBtn)
        Button confirmBtn;
        @Bind(R.id.cancelBtn)
        Button cancelBtn;
        @Bind(R.id.rejectResonBtn)
        Button rejectResonBtn;
        @Bind(R.id.returnBtn)
        Button returnBtn;
        @Bind(R.id.applyAfterSaleBtn)
        Button applyAfterSaleBtn;
        @Bind(R.id.returnResonBtn)
        Button returnResonBtn;
        @Bind(R.id.returnFinishBtn)
        Button returnFinishBtn;
        @Bind(R.id.statusShowText)
        TextView statusShowText;
        @Bind(R.id.logicNumText)
        TextView logicNumText;

        @Bind(R.id.tv_show_inquiry)
        TextView tv_show_inquiry;
        @Bind(R.id.supplierNameText)
        TextView supplierNameText;
        @Bind(R.id.iv_item_call_complain)
        ImageView ivItemCallComplain;
        @Bind(R.id.supplierLayout)
        LinearLayout supplierLayout;

        /**
         * Bound to the same ids as the group holder's member name, chat and call fields, under
         * names with a Child or _child suffix.
         */
        @Bind(R.id.supplierMemberNameText)
        TextView supplierMemberNameTextChild;//供应商服务人员名字
        @Bind(R.id.iv_item_chat)
        ImageView iv_item_chat_child;//供应商服务人员聊天
        @Bind(R.id.iv_item_call)
        ImageView iv_item_call_child;//供应商服务人员打电话

        @Bind(R.id.ll_supplier_person_layout)LinearLayout ll_supplier_person_layout;
        @Bind(R.id.orderStatusDeliveryText)TextView orderStatusDeliveryText;
        //点聊图标定位
        @Bind(R.id.iv_item_chat_top)
        ImageView iv_item_chat_top;//供应商服务人员聊天
        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
