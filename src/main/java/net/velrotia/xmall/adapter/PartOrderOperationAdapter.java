/*
 * Binds a list of part-order operation records to rows that show a source label, name, part code,
 * price, stock, used count and the first product image. A mode flag fixed in the constructor picks
 * one of two layouts for every row: parts still to be picked, or parts already picked. The minus,
 * add and select views, and the in-store button when it shows, get their row position as a tag and
 * share one PartOrderOperationClickListener. That listener's onClick reads the tag back and passes
 * the position and view to myOnClick. Rows are recycled through a ViewHolder kept in the row's
 * tag, so record-dependent fields are set again on each bind.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.PartOrderOperationVO.PartOrderOperation;

public class PartOrderOperationAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list object is kept, not copied, so getCount and getView always read its
     * current contents.
     */
    public List<PartOrderOperation> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Format string taken from resources once; each use passes it a single numeric argument.
     */
    private String price;
    private PartOrderOperationClickListener partOrderOperationClickListener;
    /**
     * Read on every bind but never changed, so all rows share the same mode.
     */
    private boolean isOutStock;

    public PartOrderOperationAdapter(Context context, List<PartOrderOperation> data,PartOrderOperationClickListener partOrderOperationClickListener,boolean isOutStock) {
        this.context = context;
        this.data = data;
        price = context.getResources().getString(R.string.price);
        this.partOrderOperationClickListener=partOrderOperationClickListener;
        this.isOutStock=isOutStock;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PartOrderOperation getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookups happen only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_part_order_operation, parent, false);
            viewHolder.productNameImg = (ImageView) convertView.findViewById(R.id.productNameImg);
            viewHolder.partTypeText = (TextView) convertView.findViewById(R.id.partTypeText);
            viewHolder.partNameText = (TextView) convertView.findViewById(R.id.partNameText);
            viewHolder.partSnText = (TextView) convertView.findViewById(R.id.partSnText);
            viewHolder.partPriceText = (TextView) convertView.findViewById(R.id.partPriceText);
            viewHolder.partStoreNumText = (TextView) convertView.findViewById(R.id.partStoreNumText);
            viewHolder.partUnitText = (TextView) convertView.findViewById(R.id.partUnitText);
            viewHolder.inPartNumLayout= (LinearLayout) convertView.findViewById(R.id.inPartNumLayout);
            viewHolder.minusLayout=(LinearLayout)convertView.findViewById(R.id.minusLayout);
            viewHolder.addLayout=(LinearLayout)convertView.findViewById(R.id.addLayout);
            viewHolder.textNum=(TextView)convertView.findViewById(R.id.textNum);
            viewHolder.partUsedSelectByOrderLayout= (QuestionCreateLayout) convertView.findViewById(R.id.partUsedSelectByOrderLayout);
            viewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox);
            viewHolder.operationTypeText=(TextView)convertView.findViewById(R.id.operationTypeText);
            viewHolder.packageNumText=(TextView)convertView.findViewById(R.id.packageNumText);
            viewHolder.scanNumText=(TextView)convertView.findViewById(R.id.scanNumText);
            viewHolder.buyBtn=(Button)convertView.findViewById(R.id.buyBtn);
            viewHolder.inStoreBtn=(Button)convertView.findViewById(R.id.inStoreBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PartOrderOperation partOrderOperation=data.get(position);
        // The same flag decides below whether a row in picking mode shows a scan count or the
        // stock check with the in-store button.
        if(partOrderOperation.getSnControl()){
            viewHolder.partTypeText.setText("示例商城");
        }else{
            viewHolder.partTypeText.setText("自采");
        }
        viewHolder.partNameText.setText(partOrderOperation.getName());
        // A null part code shows the fallback text instead of the word null.
        viewHolder.partSnText.setText("配件编号："+(partOrderOperation.getXxCode()==null?"无":partOrderOperation.getXxCode()));
        // A null price is formatted as 0, so the format string always gets a number.
        viewHolder.partPriceText.setText(partOrderOperation.getPrice()==null?String.format(price,0):String.format(price,partOrderOperation.getPrice() ));

        String images=partOrderOperation.getImages();
        // Images arrive as one comma-separated string and only the first URL is shown, e.g.
        // "a.jpg,b.jpg" loads "a.jpg".
        if (!TextUtils.isEmpty(images)) {
            String[] imagesUrls = images.split(",");
            // The tag holds the URL last loaded into this ImageView, so a recycled row that
            // already shows the same URL is not loaded again.
            if (!TextUtils.equals(imagesUrls[0], (String) viewHolder.productNameImg.getTag())) {
                imageLoader.displayImage(imagesUrls[0], viewHolder.productNameImg, XmallApplication.defaultOptions, null);
                viewHolder.productNameImg.setTag(imagesUrls[0]);
            }
            viewHolder.productNameImg.setTag(imagesUrls[0]);
        }else{
            // With no URL the loader is called with null under the default options, and the tag is
            // cleared so the next real URL counts as new and loads.
            imageLoader.displayImage(null, viewHolder.productNameImg, XmallApplication.defaultOptions, null);
            viewHolder.productNameImg.setTag(null);
        }

        // Each tag is set before the listener, because onClick casts the tag to Integer and fails
        // on a missing tag.
        viewHolder.partUsedSelectByOrderLayout.setTag(position);
        viewHolder.partUsedSelectByOrderLayout.setOnClickListener(partOrderOperationClickListener);
        viewHolder.minusLayout.setTag(position);
        viewHolder.minusLayout.setOnClickListener(partOrderOperationClickListener);
        viewHolder.addLayout.setTag(position);
        viewHolder.addLayout.setOnClickListener(partOrderOperationClickListener);
        // The check state is restored from the record on every bind, because a recycled row still
        // holds the previous record's state.
        viewHolder.checkBox.setChecked(partOrderOperation.isSelect());

        // The count is turned into a String because setText(int) would take the number as a string
        // resource id.
        viewHolder.textNum.setText(String.valueOf(partOrderOperation.getUsedNum()));

        if(isOutStock){
            // The amount still to pick is quantity minus pickingAmount, e.g. 5 ordered and 2
            // picked shows 3.
            viewHolder.packageNumText.setText(String.valueOf(partOrderOperation.getQuantity()-partOrderOperation.getPickingAmount()));
            viewHolder.inPartNumLayout.setVisibility(View.GONE);
            viewHolder.operationTypeText.setText("待领料");
            if(!partOrderOperation.getSnControl()){
                viewHolder.scanNumText.setVisibility(View.GONE);
                // Null stock counts as 0. The in-store button stays hidden when stock covers the
                // remaining amount: stock 3 against 3 remaining hides it, stock 2 shows it.
                if((partOrderOperation.getStockAmount()==null?0:partOrderOperation.getStockAmount())>=(partOrderOperation.getQuantity()-partOrderOperation.getPickingAmount())){
                    viewHolder.inStoreBtn.setVisibility(View.GONE);
                }else{
                    // The tag and listener are attached only when the button is visible, so a
                    // hidden button is never handled.
                    viewHolder.inStoreBtn.setTag(position);
                    viewHolder.inStoreBtn.setVisibility(View.VISIBLE);
                    viewHolder.inStoreBtn.setOnClickListener(partOrderOperationClickListener);
                }
            }else{
                viewHolder.scanNumText.setVisibility(View.VISIBLE);
                // The scanned count is the size of the bhs list, so that list must be non-null for
                // controlled parts.
                viewHolder.scanNumText.setText("已扫描"+partOrderOperation.getBhs().size()+"件");
                viewHolder.inStoreBtn.setVisibility(View.GONE);
            }
        }else{
            // In picked mode the row shows the amount already picked, and the scan count is hidden
            // whatever the flag.
            viewHolder.packageNumText.setText(String.valueOf(partOrderOperation.getPickingAmount()));
            viewHolder.operationTypeText.setText("已领料");
            viewHolder.scanNumText.setVisibility(View.GONE);
            if(partOrderOperation.getSnControl()){
                viewHolder.inPartNumLayout.setVisibility(View.GONE);
            }else{
                viewHolder.inPartNumLayout.setVisibility(View.GONE);
            }
        }
        // A null stock amount shows "0", the same as the null handling in the stock check above.
        viewHolder.partStoreNumText.setText(String.valueOf(partOrderOperation.getStockAmount()==null?"0":partOrderOperation.getStockAmount()));

        return convertView;
    }

    private static class ViewHolder {
        ImageView productNameImg;
        TextView partTypeText;
        TextView partNameText;
        TextView partSnText;
        TextView partPriceText;
        TextView partStoreNumText;
        TextView partUnitText;
        LinearLayout inPartNumLayout,minusLayout,addLayout;
        TextView textNum;
        QuestionCreateLayout partUsedSelectByOrderLayout;
        CheckBox checkBox;
        TextView operationTypeText,packageNumText,scanNumText;
        Button buyBtn,inStoreBtn;
    }


    /**
     * Subclasses implement myOnClick only. onClick unboxes the clicked view's tag, so every view
     * given this listener must carry an Integer position.
     */
    public static abstract class PartOrderOperationClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
    }
}
