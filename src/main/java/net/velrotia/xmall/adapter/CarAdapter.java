/*
 * Binds shopping-cart line items to list rows, showing name, package, state, unit price, freight,
 * subtotal, quantity and image. Every row control's click or check goes to one of two
 * caller-supplied listeners, which recover the row position from the view's Integer tag. The
 * checkbox state comes from one of two Boolean lists, chosen by the static delete-mode flag: the
 * static list given to setIsSelected in normal mode, or the per-adapter selectDel list in delete
 * mode. Both lists need an entry for every position that getView binds.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.view.MessageDialog;
import net.velrotia.xmall.vo.CarVO;

public class CarAdapter extends BaseAdapter {
    private List<CarVO.CartItems> data;
    private LayoutInflater mInflater;
    private CarClickListener mListener;
    private CarOnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Static and raised only around setChecked in getView; CarOnCheckedChangeListener reads it to
     * drop change events caused by rebinding rather than by the user.
     */
    private static boolean isFlag = false;
    /**
     * Static, so the delete-mode switch is shared by every instance; the constructor resets it to
     * false.
     */
    private static boolean isDelete;
    /**
     * Normal-mode checked state indexed by row position; getView reads it, so it must be set and
     * long enough before rows are bound.
     */
    private static List<Boolean> isSelected;
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String priceStr;
    private long userid, garageId;;
    /**
     * Delete-mode checked state per position; initSelectDel fills it with false, one entry per
     * item.
     */
    private List<Boolean> selectDel;

    /**
     * Two decimals with at least one integer digit, e.g. 3.1 formats as "3.10" and 0.5 as "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");


    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show on the next bind.
     */
    public CarAdapter(Context context, List<CarVO.CartItems> list, CarClickListener listener,
                      CarOnCheckedChangeListener carOnCheckedChangeListener, long userId, long garageId) {

        this.data = list;
        this.mInflater = LayoutInflater.from(context);
        this.mListener = listener;
        this.mOnCheckedChangeListener = carOnCheckedChangeListener;
        // Because the flag is static, creating an adapter also switches any other live instance
        // back to normal mode.
        isDelete = false;
        this.context = context;
        this.userid = userId;
        this.garageId = garageId;

        selectDel = new ArrayList<>();
    }


    /**
     * Appends one true per row to the static list, so that list must already be set; any entries
     * it holds stay in front.
     */
    private void initDate() {
        for (int i = 0; i < data.size(); i++) {
            isSelected.add(true);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Rows are identified by position through view tags, so neither item lookup nor item ids are
     * used by the listeners here.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views and their holder are built once per inflated row and reused when the list recycles
        // convertView.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_list_car, null);
            holder.packageType = (TextView) convertView.findViewById(R.id.packageType);
            holder.price_freight_product_text = (TextView) convertView.findViewById(R.id.price_freight_product_text);
            holder.producyStatus = (TextView) convertView.findViewById(R.id.producyStatus);

            holder.text_size = (TextView) convertView.findViewById(R.id.text_size);
            holder.product_detail_pi_name = (TextView) convertView.findViewById(R.id.product_detail_pi_name);
            holder.price_freight_product = (TextView) convertView.findViewById(R.id.price_freight_product);
            holder.price_product = (TextView) convertView.findViewById(R.id.price_product);
            holder.price_all_product = (TextView) convertView.findViewById(R.id.price_all_product);
            holder.num_minus = (TextView) convertView.findViewById(R.id.num_minus);
            holder.num_add = (TextView) convertView.findViewById(R.id.num_add);
            holder.check_box_car = (CheckBox) convertView.findViewById(R.id.check_box_car);
            holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            holder.product_image = (ImageView) convertView.findViewById(R.id.product_image);
            holder.deleteShowText = (TextView) convertView.findViewById(R.id.deleteShowText);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImg);

            holder.noFreeFreightLayout = (LinearLayout)convertView.findViewById(R.id.noFreeFreightLayout);
            holder.freeFreightText = (TextView) convertView.findViewById(R.id.freeFreightText);

            // Attached only at inflation and kept for recycled views; the position it reports
            // comes from the tag refreshed on every bind.
            holder.check_box_car.setOnCheckedChangeListener(mOnCheckedChangeListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        priceStr = context.getResources().getString(R.string.price);
        final CarVO.CartItems accessory = data.get(position);
        holder.packageType.setText(accessory.getPkg());
        // The state label shows only when it equals one fixed value; equals is called on the
        // item's state, so that value must not be null.
        if (accessory.getProdState().equals("预订")){
            holder.producyStatus.setVisibility(View.VISIBLE);
            holder.producyStatus.setText(accessory.getProdState());
        }else{
            holder.producyStatus.setVisibility(View.GONE);
        }

        // Freight-free items show a tappable note that opens the explanation dialog instead of the
        // freight layout; the freight amount is still formatted below either way.
        if(accessory.isFreightFree()){
            holder.noFreeFreightLayout.setVisibility(View.GONE);
            holder.freeFreightText.setVisibility(View.VISIBLE);
            holder.freeFreightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDesc();

                }
            });
        }else{
            holder.noFreeFreightLayout.setVisibility(View.VISIBLE);
            holder.freeFreightText.setVisibility(View.GONE);
        }

        // The amount is formatted first and then inserted into the price resource pattern, e.g. a
        // freight of 8 becomes "8.00".
        holder.price_freight_product.setText(String.format(priceStr, df.format(accessory.getTotalFreight())));

        holder.text_size.setText(String.valueOf(accessory.getQuantity()));
        holder.text_size.setOnClickListener(mListener);
        // Each view given mListener also gets its Integer position tag, because CarClickListener
        // casts the tag when clicked.
        holder.text_size.setTag(position);


        holder.product_detail_pi_name.setText(accessory.getProdName());
        holder.product_detail_pi_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到部件详情
                MainActivity.cartSource = -1;
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product id is passed as a string under the "goodsID" extra.
                intent.putExtra("goodsID", String.valueOf(accessory.getProdId()));
                context.startActivity(intent);
            }
        });

        holder.price_product.setText(String.format(priceStr, df.format(accessory.getPrice())));

        // Minus is active only above quantity 1; at 1 its listener is removed, so the row cannot
        // request a quantity below 1.
        if (accessory.getQuantity() > 1) {
            holder.num_minus.setOnClickListener(mListener);
            holder.num_minus.setTag(position);
            holder.num_minus.setBackgroundResource(R.drawable.btn_minus_pressed);
        } else {
            holder.num_minus.setOnClickListener(null);
            holder.num_minus.setBackgroundResource(R.drawable.btn_minus_normal);
        }

        holder.price_all_product.setText(String.format(priceStr, df.format(accessory.getSubtotal())));

        holder.num_add.setOnClickListener(mListener);
        holder.num_add.setTag(position);

        // Refreshed on every bind because the checkbox listener was attached only once, when the
        // view was inflated.
        holder.check_box_car.setTag(position);

        holder.btn_delete.setTag(position);
        holder.btn_delete.setOnClickListener(mListener);

        //选择删除
        holder.deleteShowText.setTag(position);
        holder.deleteShowText.setOnClickListener(mListener);
        holder.deleteImg.setTag(position);
        holder.deleteImg.setOnClickListener(mListener);

        // 根据删除模式设置checkbox的选中状况，isFlag 屏蔽回调
        if (isDelete) {
            holder.packageType.setVisibility(View.GONE);
            holder.btn_delete.setVisibility(View.GONE);
            holder.deleteShowText.setVisibility(View.VISIBLE);
            holder.deleteImg.setVisibility(View.VISIBLE);
            // setChecked fires the listener at once when the state changes; raising the flag makes
            // the wrapper skip it, so rebinding is not reported as a user action.
            isFlag = true;
            // Throws if selectDel lacks this position, so initSelectDel must run after the item
            // count changes and before delete mode is bound.
            holder.check_box_car.setChecked(selectDel.get(position));
            isFlag = false;
        } else {
            holder.packageType.setVisibility(View.VISIBLE);
            holder.btn_delete.setVisibility(View.GONE);
            holder.deleteShowText.setVisibility(View.GONE);
            holder.deleteImg.setVisibility(View.GONE);
            isFlag = true;
            holder.check_box_car.setChecked(getIsSelected().get(position));
            isFlag = false;
        }

        String imageView = accessory.getImage();
        // Loads the image from its address string into the row with the app-wide default options
        // and no progress callback.
        imageLoader.displayImage(imageView, holder.product_image, XmallApplication.defaultOptions, null);

        return convertView;
    }

    /**
     * 显示运费减免说明
     */
    private void showDesc(){
        // Builds a dialog with a fixed explanation and a confirm button whose only action is
        // dismissing it.
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage("当前商品为合并包装商品，并且体积及重量低于包装箱（40cm*40cm*40cm/15kg）25%，当前商品运费减免");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    // 记录CheckBox的选择状态
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Raw list; getView unboxes its elements as Boolean when binding each row.
     */
    public static void setIsSelected(List list) {
        isSelected = list;
    }

    public static boolean getIsDelete() {
        return isDelete;
    }

    public static void setIsDelete(boolean IsDelete) {
        isDelete = IsDelete;
    }

    // 初始化删除选择按钮状态
    public void initSelectDel() {
        // Fills a temporary list and then clears and refills selectDel in place, so a list
        // obtained earlier from getDelSelect stays the live one.
        List<Boolean> listDel = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            listDel.add(false);
        }
        selectDel.clear();
        selectDel.addAll(listDel);
    }

    // 删除模式下记录CheckBox的选择状态
    public List<Boolean> getDelSelect() {
        // Returns the live list, so a caller's changes take effect on the next bind.
        return selectDel;
    }

    private class ViewHolder {
        TextView packageType;
        TextView text_size;
        TextView product_detail_pi_name;
        TextView price_freight_product_text;
        TextView producyStatus;
        TextView price_freight_product;
        TextView price_product;
        TextView price_all_product;
        TextView num_minus;
        TextView num_add;
        CheckBox check_box_car;
        Button btn_delete;
        ImageView product_image;

        TextView deleteShowText;
        ImageView deleteImg;

        LinearLayout noFreeFreightLayout;
        TextView freeFreightText;
    }

    /**
     * Turns a click into a position call; tapping num_add on row 3 calls myOnClick(3, v).
     */
    public static abstract class CarClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            // Fails on a view without an Integer tag, so the listener should only go on views
            // tagged in getView.
            myOnClick((Integer) v.getTag(), v);
        }
    }

    public static abstract class CarOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        public abstract void myOnCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips callbacks raised while getView is setting the checked state, passing only user
            // changes with their row position.
            if (!isFlag) {
                myOnCheckedChanged(buttonView, isChecked, (Integer) buttonView.getTag());
            }
        }
    }
}
