/*
 * Lists the items of one batch record, each row showing a product's image, name, serial, list
 * price, expected price, quantity and bulk price. Prices are filled into the app's price string
 * resource; a missing price shows fixed placeholder text, and an out-of-stock item shows fixed
 * text in place of its bulk price. Items with remarks show a tappable icon that opens a dialog,
 * 80% of the screen wide, holding the remark text. The adapter's Context is cast to Activity for
 * that dialog, so it must be built with an Activity.
 */
package net.velrotia.xmall.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.BatchDdetailVO;

public class BatchDetailPartAdapter extends BaseAdapter {
    private List<BatchDdetailVO.BatchItem> data;
    /**
     * Format pattern read once from R.string.price and applied with String.format to each non-null
     * price.
     */
    private String priceFormat;
    /**
     * The ImageLoader singleton, fetched once per adapter.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;

    public BatchDetailPartAdapter(Context ctx, List<BatchDdetailVO.BatchItem> data) {
        this.data = data;
        this.context = ctx;
        priceFormat = ctx.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BatchDdetailVO.BatchItem getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_batch_detail_part, viewGroup, false);
            viewHolder.productImg = (ImageView) view.findViewById(R.id.productImg);
            // batchDescText is an ImageView; it serves as the button that opens the remark dialog.
            viewHolder.batchDescText = (ImageView) view.findViewById(R.id.batchDescText);
            viewHolder.productNameText = (TextView) view.findViewById(R.id.productNameText);
            viewHolder.xxSnText = (TextView) view.findViewById(R.id.xxSnText);
            viewHolder.productPriceText = (TextView) view.findViewById(R.id.productPriceText);
            viewHolder.intentionPriceText = (TextView) view.findViewById(R.id.intentionPriceText);
            viewHolder.batchNumText = (TextView) view.findViewById(R.id.batchNumText);
            viewHolder.batchPriceText = (TextView) view.findViewById(R.id.batchPriceText);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Declared final so the click listener below can capture this row's item.
        final BatchDdetailVO.BatchItem batchItem = data.get(i);
        viewHolder.productNameText.setText(batchItem.getProductName());
        viewHolder.xxSnText.setText(batchItem.getProductSn());
        viewHolder.productPriceText.setText(getPrice(batchItem.getProductPrice()));
        viewHolder.intentionPriceText.setText(getPrice(batchItem.getExpectPrice()));
        // Quantity is turned into text first because passing an int straight to setText would be
        // read as a string resource id.
        viewHolder.batchNumText.setText(String.valueOf(batchItem.getQuantity()));
        // For an out-of-stock item the bulk price is never formatted; otherwise a null bulk price
        // gets its own placeholder from getPriceBatch.
        if (batchItem.getOutStock()) {
            viewHolder.batchPriceText.setText("缺货");
        } else {
            viewHolder.batchPriceText.setText(getPriceBatch(batchItem.getBulkPrice()));
        }
        // No loading listener is attached, so nothing in this adapter reacts to the load result.
        imageLoader.displayImage(batchItem.getProductImage(), viewHolder.productImg, XmallApplication.defaultOptions, null);
        if (!TextUtils.isEmpty(batchItem.getRemarks())) {
            viewHolder.batchDescText.setVisibility(View.VISIBLE);
            // The listener is set only while remarks exist; a row without remarks hides the icon,
            // so a listener left over from a recycled row cannot be tapped.
            viewHolder.batchDescText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View v = LayoutInflater.from(context).inflate(R.layout.layout_batch_part_dialog, null);
                    TextView descText = (TextView) v.findViewById(R.id.descText);
                    descText.setText(batchItem.getRemarks());
                    final Dialog dialog = new AlertDialog.Builder(context).create();
                    // The dialog is shown before its window content is replaced, so the custom
                    // layout takes the place of the AlertDialog's own content.
                    dialog.show();
                    dialog.getWindow().setContentView(v);
                    // Clearing these flags lets the dialog window take focus and work with the
                    // input method, and the soft keyboard is then asked to show.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    Activity activity = (Activity) context;
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    // Width is 80% of the display width, truncated to int; e.g. 1080 pixels gives
                    // 864.
                    layoutParams.width = (int) (display.getWidth() * 0.8);
                    dialog.getWindow().setAttributes(layoutParams);
                }
            });
        } else {
            viewHolder.batchDescText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * A null price shows a fixed placeholder instead of being formatted; any other string, even an
     * empty one, goes through the price format.
     */
    private String getPrice(String price) {
        return price == null ? "无" : String.format(priceFormat, price);
    }

    /**
     * Works like getPrice but uses a different placeholder text for a missing bulk price.
     */
    private String getPriceBatch(String price) {
        return price == null ? "报价后可见" : String.format(priceFormat, price);
    }

    private static class ViewHolder {
        ImageView productImg;
        ImageView batchDescText;
        TextView productNameText;
        TextView xxSnText;
        TextView productPriceText;
        TextView intentionPriceText;
        TextView batchNumText;
        TextView batchPriceText;
    }

}
