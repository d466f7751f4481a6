/*
 * Binds a list of parts-library Product objects to ListView rows, showing name, serial text, a
 * price or status label and an image for each product. Rows switch between a plain mode and a
 * batch mode set through setIsBatch; batch mode shows a quantity selector and a selection check
 * box. Clicks on the minus and add controls, and changes of the check box, go to the two abstract
 * listener classes below. Those classes read the row position back from the view's tag and hand it
 * to their subclasses. The adapter holds the caller's list and reads it on every bind, so changes
 * to that list appear after notifyDataSetChanged.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.vo.PartsLibraryVO.Product;

public class MyPartsLibraryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Product> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Batch mode flag; while false, rows hide the quantity selector and the check box.
     */
    private boolean isBatch = false;
    /**
     * Format string from R.string.price, loaded once in the constructor and filled with each
     * product's price in getView.
     */
    private String price;
    /**
     * Attached once to the check box of each newly inflated row; the position it reports comes
     * from the tag that getView sets on every bind.
     */
    private MyPartsChangeListener myPartsChangeListener;
    private MyPartsClickListener myPartsClickListener;

    public MyPartsLibraryAdapter(Context context, List<Product> list, MyPartsChangeListener myPartsChangeListener, MyPartsClickListener myPartsClickListener)
    {
        this.context = context;
        this.data = list;
        this.inflater = LayoutInflater.from(this.context);
        this.myPartsChangeListener = myPartsChangeListener;
        this.myPartsClickListener = myPartsClickListener;
        this.price = context.getResources().getString(R.string.price);
    }

    public int getCount()
    {
        return this.data.size();
    }

    public Product getItem(int position)
    {
        return this.data.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The mode changes which controls every row shows, so the whole list is refreshed at once.
     */
    public void setIsBatch(boolean isBatch)
    {
        this.isBatch = isBatch;
        notifyDataSetChanged();
    }

    /**
     * Reuses a recycled row when the list offers one, finding its child views only once and
     * caching them in a ViewHolder kept as the row's tag. Everything that depends on the position
     * is set again on each bind, because a recycled row may have shown another product before.
     */
    public View getView(final int i, View view, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if ((view == null))
        {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_my_parts_library, parent, false);
            viewHolder.productImg = ((ImageView)view.findViewById(R.id.productImg));
            viewHolder.productNameText = ((TextView)view.findViewById(R.id.productNameText));
            viewHolder.xxSnText = ((TextView)view.findViewById(R.id.xxSnText));
            viewHolder.productPriceText = ((TextView)view.findViewById(R.id.productPriceText));
            viewHolder.addCarImg = ((ImageView)view.findViewById(R.id.addCarImg));
            viewHolder.selectNumLayout = ((LinearLayout)view.findViewById(R.id.selectNumLayout));
            viewHolder.minusLayout = ((LinearLayout)view.findViewById(R.id.minusLayout));
            viewHolder.addLayout = ((LinearLayout)view.findViewById(R.id.addLayout));
            viewHolder.checkLayout = ((LinearLayout)view.findViewById(R.id.checkLayout));
            viewHolder.textNum = ((TextView)view.findViewById(R.id.textNum));
            viewHolder.batchCheckBox = ((CheckBox)view.findViewById(R.id.batchCheckBox));
            // The listener is attached only at creation, yet it still reports the right row
            // because it reads the position from the tag set further down on each bind.
            viewHolder.batchCheckBox.setOnCheckedChangeListener(myPartsChangeListener);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        final Product product = this.data.get(i);
        // Any exception while filling the row is printed, and the row is returned with whatever
        // had been set before the failure.
        try {
            viewHolder.productNameText.setText(product.getProductName());
            viewHolder.xxSnText.setText(product.getProductSn());
            // The label is chosen in this order: not on sale gives a fixed stock label in cor11;
            // on sale with price permission gives the formatted price in colorPrimary; otherwise,
            // if inquiry is allowed, a fixed inquiry label in colorPrimary; otherwise a fixed
            // no-permission label in cor11.
            if (this.data.get(i).getIsOnSale()){
                if (this.data.get(i).getPricePermission()){
                    // The price is inserted into the format string as its String.valueOf text,
                    // with no number formatting applied here.
                    viewHolder.productPriceText.setText(String.format(this.price, new Object[] { String.valueOf(product.getPrice()) }));
                    viewHolder.productPriceText.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
                }else if (this.data.get(i).getIsAllowInquiry()){
                    viewHolder.productPriceText.setText("可询价");
                    viewHolder.productPriceText.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
                }else{
                    viewHolder.productPriceText.setText("暂无购买权");
                    viewHolder.productPriceText.setTextColor(this.context.getResources().getColor(R.color.cor11));
                }
            }else {
                viewHolder.productPriceText.setText("暂时无货");
                viewHolder.productPriceText.setTextColor(this.context.getResources().getColor(R.color.cor11));
            }
            this.imageLoader.displayImage(product.getImage(), viewHolder.productImg, XmallApplication.defaultOptions, null);
            // The position is stored as a tag on every bind so the shared click and check
            // listeners report the row shown now, not the one the recycled view first held.
            viewHolder.minusLayout.setTag(Integer.valueOf(i));
            viewHolder.addLayout.setTag(Integer.valueOf(i));
            viewHolder.batchCheckBox.setTag(Integer.valueOf(i));
            viewHolder.minusLayout.setOnClickListener(this.myPartsClickListener);
            viewHolder.addLayout.setOnClickListener(this.myPartsClickListener);
            if (this.isBatch)
            {
                viewHolder.selectNumLayout.setVisibility(View.VISIBLE);
                viewHolder.batchCheckBox.setVisibility(View.VISIBLE);
                viewHolder.addCarImg.setVisibility(View.GONE);
                // The tag is set above, before this call. setChecked fires the attached change
                // listener whenever the state differs, and that callback then sees this row's
                // position.
                viewHolder.batchCheckBox.setChecked(this.data.get(i).isSelect());
                viewHolder.textNum.setText(String.valueOf(product.getNum()));
            }else {
                viewHolder.selectNumLayout.setVisibility(View.GONE);
                viewHolder.batchCheckBox.setVisibility(View.GONE);
                viewHolder.addCarImg.setVisibility(View.GONE);
                // A new listener is made on each bind so it captures this row's product; it opens
                // ProductDetailActivity with the product id as the "goodsID" string extra.
                viewHolder.addCarImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(MyPartsLibraryAdapter.this.context, ProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(product.getProductId()));
                        MyPartsLibraryAdapter.this.context.startActivity(intent);
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Base class for the check-box listener: onCheckedChanged takes the row position from the
     * box's Integer tag and passes it to myOnCheckedChanged, so the box must be tagged before its
     * state changes.
     */
    public abstract static class MyPartsChangeListener
            implements CompoundButton.OnCheckedChangeListener
    {
        public abstract void myOnCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            myOnCheckedChanged(buttonView, isChecked, ((Integer)buttonView.getTag()).intValue());
        }
    }

    /**
     * Same scheme for the minus and add controls: onClick reads the Integer tag set in getView and
     * passes it to myOnClick along with the clicked view.
     */
    public abstract static class MyPartsClickListener
            implements View.OnClickListener
    {
        public abstract void myOnClick(int position, View view);

        public void onClick(View v)
        {
            myOnClick(((Integer)v.getTag()).intValue(), v);
        }
    }

    /**
     * Child views of one row, found once when the row is inflated and kept as the row's tag.
     */
    private static class ViewHolder
    {
        ImageView addCarImg;
        LinearLayout addLayout;
        CheckBox batchCheckBox;
        LinearLayout checkLayout;
        LinearLayout minusLayout;
        ImageView productImg;
        TextView productNameText;
        TextView productPriceText;
        LinearLayout selectNumLayout;
        TextView textNum;
        TextView xxSnText;
    }
}
