/*
 * Binds shop carts to an expandable list: each group row is one ShopCar, and its children are that
 * shop's CartItems. A child whose cart item id is null is drawn as a footer with the shop's total
 * quantity and price. Controls carry a Map tag of "parent" and "child" positions. Selection,
 * quantity and delete taps go through the supplied CarOnClickListener. Complaint, supplier-member,
 * chat and call taps are posted as CarBtnPressedEvent on the bus. The flags isManage and
 * invoiceType steer every bind, and their setters call notifyDataSetChanged so all rows redraw.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CarBtnPressedEvent;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.vo.CarVO;

/**
 * Stores the caller's list without copying it, so changes to that list only show after
 * notifyDataSetChanged.
 */
public class CarExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Groups of the list; each ShopCar's getCartItems supplies that group's children and may be
     * null.
     */
    private List<CarVO.ShopCar> data;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * False after construction; when true, checkboxes show the delete marks and delete icons
     * appear on item rows.
     */
    private boolean isManage;
    /**
     * Always two decimals with at least one integer digit, so 0.5 becomes "0.50" and 12 becomes
     * "12.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Format string read once from resources and filled with the df-formatted price through
     * String.format.
     */
    private String priceStr;
    /**
     * "none", "simple" and "particular" select getPrice, getPrice_simple and getPrice_particular;
     * any other value sets no price text during a bind.
     */
    private String invoiceType = "none";

    private CarOnClickListener carOnClickListener;
    /**
     * One instance is shared by all rows, so it learns which row was tapped only from the view's
     * tag, never from its own state.
     */
    public abstract static class CarOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Every view given this listener must carry a Map with Integer "parent" and "child"
            // entries, or the cast and unboxing fail; group rows pass parent -1 with the group
            // position as child.
            Map map = (Map)v.getTag();
            myClick(v,(Integer)map.get("parent"),(Integer)map.get("child"));
        }
        public abstract void myClick(View v,int groupPosition,int childPosition);
    }

    /**
     * Must equal the 0 that getChildType returns for real items.
     */
    private final int ITEM_TYPE = 0;

    /**
     * Must equal the 1 that getChildType returns for id-less entries, and stay below
     * getChildTypeCount.
     */
    private final int FOOTER_TYPE = 1;



    /**
     * Starts outside manage mode and caches the price format string so binds don't read resources
     * each time.
     */
    public CarExpandableAdapter(Context context, List<CarVO.ShopCar> data,CarOnClickListener carOnClickListener){
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        isManage = false;
        priceStr = context.getResources().getString(R.string.price);
        this.carOnClickListener = carOnClickListener;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null item list counts as zero children, so the list never calls getChild for that
        // group.
        return data.get(groupPosition).getCartItems()!=null?data.get(groupPosition).getCartItems().size():0;
    }

    @Override
    public CarVO.ShopCar getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public CarVO.CartItems getChild(int groupPosition, int childPosition) {
        // Only called for positions below getChildrenCount, so the item list is non-null here.
        return data.get(groupPosition).getCartItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when the data changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is inflated; recycled rows take the holder back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_car_parent, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTV);
            holder.menuImg = (ImageView) convertView.findViewById(R.id.menuImg);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectCheckBox);
            holder.checkLayout = (QuestionCreateLayout) convertView.findViewById(R.id.checkLayout);
            holder.supplierLayout = (LinearLayout) convertView.findViewById(R.id.supplierLayout);
            holder.iv_item_call_complain = (ImageView) convertView.findViewById(R.id.iv_item_call_complain);
            holder.supplierMemberNameText = (TextView) convertView.findViewById(R.id.supplierMemberNameText);
            holder.supplierNameText = (TextView) convertView.findViewById(R.id.supplierNameText);
            holder.iv_item_chat = (ImageView) convertView.findViewById(R.id.iv_item_chat);
            holder.iv_item_call = (ImageView) convertView.findViewById(R.id.iv_item_call);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CarVO.ShopCar shopCar = getGroup(groupPosition);
        //字体加粗
        holder.nameText.getPaint().setFakeBoldText(true);
        // A nonzero supplier shop id shows the supplier block with the first supplier's name, so
        // the supplier info list must hold at least one entry. A zero id hides the block, and the
        // children show a supplier per item instead.
        if (shopCar.getSupplierShopId() != 0) {
            holder.nameText.setText(shopCar.getSupplierShopName());
            holder.supplierLayout.setVisibility(View.VISIBLE);
            holder.supplierNameText.setText(shopCar.getSupplierInfoList().get(0).getSupplierName());
        } else {
            holder.nameText.setText(shopCar.getSupplierShopName());
            holder.supplierLayout.setVisibility(View.GONE);
        }
        // The full shop name rides on the tag so the click can show it in a dialog; a null or
        // empty name shows nothing.
        holder.nameText.setTag(shopCar.getSupplierShopName());
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty((String) v.getTag())) {
                    new MaterialDialog.Builder(context).content((String) v.getTag()).positiveText("确定").show();
                }
            }
        });

        // Cleared on every bind so a recycled row keeps no arrow or row-wide click handler.
        holder.menuImg.setVisibility(View.GONE);
        convertView.setOnClickListener(null);
        // Manage mode reflects the shop's delete mark; normal mode reflects its purchase check.
        if (isManage) {
            holder.selectCheckBox.setChecked(shopCar.isCheckedDelete());
        } else {
            holder.selectCheckBox.setChecked(shopCar.getCheck());
        }

        // One map serves all group buttons. For group 3 it holds parent -1 and child 3, so myClick
        // receives (-1, 3) and the events below carry 3 as their first argument.
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("parent", -1);
        map.put("child", groupPosition);
        // A hidden check area gets no tag or listener on this bind.
        if (shopCar.isNotShow()) {
            holder.checkLayout.setVisibility(View.GONE);
        } else {
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.checkLayout.setTag(map);
            holder.checkLayout.setOnClickListener(carOnClickListener);

        }
        //投诉
        holder.iv_item_call_complain.setTag(map);
        holder.iv_item_call_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map tagMap = (Map) v.getTag();
                // Posts (group position, 0, 2); the third argument tells buttons apart: 2
                // complaint, 3 supplier member, 4 chat, 5 call, while item rows use 1.
                BusProvider.getBus().post(new CarBtnPressedEvent((Integer) tagMap.get("child"), 0, 2));
            }
        });
        //显示已选供应商人员
        holder.supplierMemberNameText.setText("");
        // The text was just cleared, so a shop with no selected member stays blank instead of
        // showing a name from the recycled row; only the first selected member is shown.
        if (shopCar.getSupplierInfoList() != null && shopCar.getSupplierInfoList().size() != 0) {
            for (int i = 0; i < shopCar.getSupplierInfoList().size(); i++) {
                if (shopCar.getSupplierInfoList().get(i).isSelect()) {
                    holder.supplierMemberNameText.setText(shopCar.getSupplierInfoList().get(i).getUserName());
                    break;
                }
            }
        }
        holder.supplierMemberNameText.setTag(map);
        holder.supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map tagMap = (Map) v.getTag();
                BusProvider.getBus().post(new CarBtnPressedEvent((Integer) tagMap.get("child"), 0, 3));
            }
        });
        //聊天
        holder.iv_item_chat.setTag(map);
        holder.iv_item_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map tagMap = (Map) v.getTag();
                BusProvider.getBus().post(new CarBtnPressedEvent((Integer) tagMap.get("child"), 0, 4));
            }
        });
        //电话
        holder.iv_item_call.setTag(map);
        holder.iv_item_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map tagMap = (Map) v.getTag();
                BusProvider.getBus().post(new CarBtnPressedEvent((Integer) tagMap.get("child"), 0, 5));
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The list passes back only a convertView of the same child type, so each branch below
        // casts the tag to the holder for that type.
        int type = getChildType(groupPosition,childPosition);
        ViewHolderNormal holderNormal = null;
        ViewHolderFooter holderFooter = null;

        if(convertView==null){
            switch (type){
                case ITEM_TYPE:
                    convertView = inflater.inflate(R.layout.item_car_child, null);
                    holderNormal = new ViewHolderNormal(convertView);
                    convertView.setTag(holderNormal);
                    break;
                case FOOTER_TYPE:
                    convertView = inflater.inflate(R.layout.item_car_footer, null);
                    holderFooter = new ViewHolderFooter(convertView);
                    convertView.setTag(holderFooter);
                    break;
            }
        }else{
            // A recycled view already holds the matching holder in its tag.
            switch (type){
                case ITEM_TYPE:
                    holderNormal = (ViewHolderNormal)convertView.getTag();
                    break;
                case FOOTER_TYPE:
                    holderFooter =  (ViewHolderFooter)convertView.getTag();
                    break;
            }
        }

        switch (type){
            case ITEM_TYPE:
                //子节点
                final CarVO.CartItems cartItems = getChild(groupPosition, childPosition);

                // Loads the image only when the URL changed. A recycled row that showed URL A and
                // now binds A again skips the reload; binding B starts a new load.
                if(holderNormal.productImage.getTag()==null||(holderNormal.productImage.getTag()!=null&&!TextUtils.equals(cartItems.getImage(),(String)holderNormal.productImage.getTag()))) {
                    imageLoader.displayImage(cartItems.getImage(), holderNormal.productImage, XmallApplication.defaultOptions, null);
                }
                // Records the URL just requested so the next bind can compare against it.
                holderNormal.productImage.setTag(cartItems.getImage());

                holderNormal.productNameText.setText(cartItems.getProdName());
                // A fresh listener on each bind captures this row's item, so a tap opens the
                // details of the product now shown, passing its id as a string under "goodsID".
                holderNormal.productNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(cartItems.getProdId()));
                        context.startActivity(intent);
                    }
                });
                holderNormal.tv_product_type.setText(cartItems.getProductType());
                if (invoiceType.equals("none")) {
                    holderNormal.productPriceText.setText(String.format(priceStr, df.format(cartItems.getPrice())));
                } else if (invoiceType.equals("simple")) {
                    holderNormal.productPriceText.setText(String.format(priceStr, df.format(cartItems.getPrice_simple())));
                } else if (invoiceType.equals("particular")) {
                    holderNormal.productPriceText.setText(String.format(priceStr, df.format(cartItems.getPrice_particular())));
                }
                holderNormal.textNum.setText(String.valueOf(cartItems.getQuantity()));
                holderNormal.brandAndQualityText.setText(cartItems.getBrand() + " / " + cartItems.getQuality());
                holderNormal.warrayText.setText(cartItems.getWarrantyInfo());

                // For group 1, child 2 this holds parent 1 and child 2, so a tap on any of the
                // four controls below calls myClick(v, 1, 2).
                Map mapChild = new HashMap<String, Integer>();
                mapChild.put("parent", groupPosition);
                mapChild.put("child", childPosition);

                holderNormal.checkLayout.setTag(mapChild);
                holderNormal.addLayout.setTag(mapChild);
                holderNormal.minusLayout.setTag(mapChild);
                holderNormal.textNum.setTag(mapChild);
                holderNormal.checkLayout.setOnClickListener(carOnClickListener);
                holderNormal.addLayout.setOnClickListener(carOnClickListener);
                holderNormal.minusLayout.setOnClickListener(carOnClickListener);
                holderNormal.textNum.setOnClickListener(carOnClickListener);

                // A null or empty serial number blanks the field so a recycled row shows no older
                // value.
                if (!TextUtils.isEmpty(cartItems.getProductSn())) {
                    holderNormal.productSnText.setText(cartItems.getProductSn());
                } else {
                    holderNormal.productSnText.setText("");
                }

                holderNormal.productStatusText.setText(cartItems.getProdState());
                // The badge background follows the reserve flag, while the badge text comes from
                // getProdState.
                if (cartItems.isReserve()) {
                    holderNormal.productStatusText.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    holderNormal.productStatusText.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }
                // Expired items cannot be selected: the check area is hidden and the expired label
                // shown. Only manage mode offers the delete icon, which carries the same position
                // tag.
                if (cartItems.isExpired()) {
                    if (isManage) {
                        holderNormal.productDeleteImg.setVisibility(View.VISIBLE);
                        holderNormal.productDeleteImg.setTag(mapChild);
                        holderNormal.productDeleteImg.setOnClickListener(carOnClickListener);

                    } else {
                        holderNormal.productDeleteImg.setVisibility(View.GONE);
                    }
                    holderNormal.expiredText.setVisibility(View.VISIBLE);
                    holderNormal.checkLayout.setVisibility(View.GONE);
                } else {
                    // Live items keep the check area, and its checkbox shows the delete mark or
                    // the purchase check, depending on the mode.
                    if (isManage) {
                        holderNormal.productDeleteImg.setVisibility(View.VISIBLE);
                        holderNormal.productDeleteImg.setTag(mapChild);
                        holderNormal.productDeleteImg.setOnClickListener(carOnClickListener);
                        holderNormal.selectCheckBox.setChecked(cartItems.isCheckedDelete());
                    } else {
                        holderNormal.productDeleteImg.setVisibility(View.GONE);
                        holderNormal.selectCheckBox.setChecked(cartItems.isChecked());
                    }
                    holderNormal.expiredText.setVisibility(View.GONE);
                    holderNormal.checkLayout.setVisibility(View.VISIBLE);
                }
                // Items in a group with supplier shop id 0 show their own supplier. Their
                // complaint icon uses the keys "groupId" and "childId" and posts code 1 with both
                // real positions.
                if (getGroup(groupPosition).getSupplierShopId() == 0) {
                    holderNormal.supplierLayout.setVisibility(View.VISIBLE);
                    Map tagMap = new HashMap<String, Integer>();
                    tagMap.put("groupId",groupPosition);
                    tagMap.put("childId",childPosition);
                    holderNormal.iv_item_call_complain.setTag(tagMap);
                    // With no supplier info the name is blanked and the listener removed, so a
                    // recycled row cannot post a complaint for another item.
                    if(cartItems.getSupplierInfo()!=null) {
                        holderNormal.supplierNameText.setText(cartItems.getSupplierInfo().getSupplierName());
                        holderNormal.iv_item_call_complain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map tagMap = (Map) v.getTag();
                                BusProvider.getBus().post(new CarBtnPressedEvent((Integer)tagMap.get("groupId"), (Integer)tagMap.get("childId"), 1));
                            }
                        });
                    } else {
                        holderNormal.supplierNameText.setText("");
                        holderNormal.iv_item_call_complain.setOnClickListener(null);
                    }

                } else {
                    // Groups with a supplier shop show the supplier at group level, so the
                    // per-item supplier block and both texts are hidden.
                    holderNormal.supplierLayout.setVisibility(View.GONE);
                    holderNormal.guazhangBalanceText.setVisibility(View.GONE);
                    holderNormal.guazhangShowText.setVisibility(View.GONE);
                }
                break;
            case FOOTER_TYPE:
                //end节点
                CarVO.ShopCar shopCar = getGroup(groupPosition);
                // The footer shows the whole shop's quantity with a unit suffix and its total in
                // the price field picked by invoiceType.
                holderFooter.productNumText.setText(shopCar.getQuantity() + "件");
                if (invoiceType.equals("none")) {
                    holderFooter.productItemPriceText.setText(String.format(priceStr, df.format(shopCar.getPrice())));
                } else if (invoiceType.equals("simple")) {
                    holderFooter.productItemPriceText.setText(String.format(priceStr, df.format(shopCar.getPrice_simple())));
                } else if (invoiceType.equals("particular")) {
                    holderFooter.productItemPriceText.setText(String.format(priceStr, df.format(shopCar.getPrice_particular())));
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // Two child layouts are recycled separately: item rows and footers.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Any entry without a cart item id is a footer. Items A and B followed by an id-less entry
        // C give types 0, 0, 1.
        return getChild(groupPosition,childPosition).getCartItemId()==null?1:0;
    }

    /**
     * Holder for group rows, stored in the row's tag on inflation.
     */
    private static class ViewHolder {
        ImageView menuImg,iv_item_call_complain,iv_item_chat,iv_item_call;
        TextView nameText,supplierNameText,supplierMemberNameText;
        CheckBox selectCheckBox;
        QuestionCreateLayout checkLayout;
        LinearLayout supplierLayout;
    }

    /**
     * Looks up each view of an item row once, when the row is inflated.
     */
    private class ViewHolderNormal{

        ImageView productImage,productDeleteImg,iv_item_call_complain;
        TextView productNameText,productPriceText,textNum,productSnText,supplierNameText,guazhangBalanceText,
                guazhangShowText,productStatus,productStatusText,brandAndQualityText,warrayText,expiredText,tv_product_type;
        CheckBox selectCheckBox;
        QuestionCreateLayout checkLayout;
        LinearLayout deleteLayout,select_num,minusLayout,addLayout,supplierLayout;


        public ViewHolderNormal(View convertView){
            checkLayout = (QuestionCreateLayout) convertView.findViewById(R.id.checkLayout);
            productImage = (ImageView) convertView.findViewById(R.id.productImage);
            productNameText = (TextView) convertView.findViewById(R.id.productNameText);
            productPriceText = (TextView) convertView.findViewById(R.id.productPriceText);
            deleteLayout = (LinearLayout) convertView.findViewById(R.id.deleteLayout);
            productDeleteImg = (ImageView) convertView.findViewById(R.id.productDeleteImg);
            select_num = (LinearLayout) convertView.findViewById(R.id.select_num);
            minusLayout = (LinearLayout) convertView.findViewById(R.id.minusLayout);
            textNum = (TextView) convertView.findViewById(R.id.textNum);
            addLayout = (LinearLayout) convertView.findViewById(R.id.addLayout);
            selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectCheckBox);
            productSnText = (TextView) convertView.findViewById(R.id.productSnText);
            supplierLayout = (LinearLayout) convertView.findViewById(R.id.supplierLayout);
            supplierNameText = (TextView) convertView.findViewById(R.id.supplierNameText);
            iv_item_call_complain = (ImageView) convertView.findViewById(R.id.iv_item_call_complain);
            guazhangBalanceText = (TextView) convertView.findViewById(R.id.guazhangBalanceText);
            guazhangShowText = (TextView) convertView.findViewById(R.id.guazhangShowText);
            productStatus = (TextView) convertView.findViewById(R.id.productStatus);
            productStatusText = (TextView) convertView.findViewById(R.id.productStatusText);
            brandAndQualityText = (TextView) convertView.findViewById(R.id.brandAndQualityText);
            warrayText = (TextView) convertView.findViewById(R.id.warrayText);
            expiredText = (TextView) convertView.findViewById(R.id.expiredText);
            tv_product_type = (TextView) convertView.findViewById(R.id.tv_product_type);
        }
    }

    /**
     * Holds the quantity and price texts of a footer row.
     */
    private  class ViewHolderFooter{
        TextView productNumText,productItemPriceText,guazhangShowText,guazhangBalanceText;

        public ViewHolderFooter(View convertView){
            productItemPriceText = (TextView) convertView.findViewById(R.id.productItemPriceText);
            productNumText = (TextView) convertView.findViewById(R.id.productNumText);
            guazhangShowText = (TextView) convertView.findViewById(R.id.guazhangShowText);
            guazhangBalanceText = (TextView) convertView.findViewById(R.id.guazhangBalanceText);

        }
    }

    /**
     * Switches between purchase and manage mode and redraws every row, so checkboxes and delete
     * icons follow the new mode.
     */
    public void eidtModel(boolean show) {
        isManage = show;
        notifyDataSetChanged();
    }

    /**
     * Changing the invoice type redraws every row, so item and footer prices switch to the
     * matching price field together.
     */
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
        notifyDataSetChanged();
    }

    /**
     * Reports the manage flag last set through eidtModel.
     */
    public boolean getModel() {
        return isManage;
    }


}
