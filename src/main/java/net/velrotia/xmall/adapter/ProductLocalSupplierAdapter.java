/*
 * Lists local suppliers of a product with name, legal name, mobile number, area and address,
 * remaining stock and retail price. A missing or zero retail price is shown as a negotiable label
 * instead of a number. The call icon opens the phone dialer with the supplier's mobile number
 * filled in, and getItem returns null, so callers that need a supplier read the list directly.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.LocalSupplierVO;

public class ProductLocalSupplierAdapter extends BaseAdapter {

    private Context context;
    /**
     * Suppliers kept by reference as passed in; count and binding read it directly.
     */
    private List<LocalSupplierVO> localSupplierVOList;

    public ProductLocalSupplierAdapter(Context context, List<LocalSupplierVO> localSupplierVOList) {
        this.context = context;
        this.localSupplierVOList = localSupplierVOList;
    }

    @Override
    public int getCount() {
        return localSupplierVOList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so AdapterView lookups of the item yield nothing.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_local_supplier, null);
            holder.supplierNameText = (TextView) convertView.findViewById(R.id.supplierNameText);
            holder.supplierLegalNameText = (TextView) convertView.findViewById(R.id.supplierLegalNameText);
            holder.supplierLegalMobileText = (TextView) convertView.findViewById(R.id.supplierLegalMobileText);
            holder.supplierAddressText = (TextView) convertView.findViewById(R.id.supplierAddressText);
            holder.remainNumText = (TextView) convertView.findViewById(R.id.remainNumText);
            holder.priceText = (TextView) convertView.findViewById(R.id.priceText);
            holder.callSupplierImg = (ImageView) convertView.findViewById(R.id.callSupplierImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The price format pattern is looked up again on each bind.
        String price = context.getResources().getString(R.string.price);
        final LocalSupplierVO localSupplierVO = localSupplierVOList.get(position);
        holder.supplierNameText.setText(localSupplierVO.getMemberName());
        holder.supplierLegalNameText.setText(localSupplierVO.getLegalName());
        holder.supplierLegalMobileText.setText(localSupplierVO.getMobile());
        // Area and address are joined with one space; a null part is printed as the text null by
        // string concatenation.
        holder.supplierAddressText.setText(localSupplierVO.getAreaName() + " " + localSupplierVO.getAddress());
        holder.remainNumText.setText(String.valueOf(localSupplierVO.getAmount()));
        // Both null and zero count as no price, e.g. a retail price of 0 shows the negotiable
        // label rather than a zero amount.
        if (localSupplierVO.getRetailPrice() == null || localSupplierVO.getRetailPrice() == 0) {
            holder.priceText.setText("面议");
        } else {
            // The boxed price is passed straight to the format pattern, which must accept a
            // numeric argument.
            holder.priceText.setText(String.format(price, localSupplierVO.getRetailPrice()));
        }
        holder.callSupplierImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + localSupplierVO.getMobile()));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Static holder with the cached child views of one supplier row, kept as the row view's tag.
     */
    private static class ViewHolder {
        private TextView supplierNameText;
        private TextView supplierLegalNameText;
        private TextView supplierLegalMobileText;
        private TextView supplierAddressText;
        private TextView remainNumText;
        private TextView priceText;
        private ImageView callSupplierImg;
    }

}
