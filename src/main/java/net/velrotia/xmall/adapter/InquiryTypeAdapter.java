/*
 * Shows inquiry types, each as an optional name and an optional icon loaded from a URL through
 * Universal Image Loader. Each part is hidden when its value is empty, so a type may show text
 * only, an icon only, or neither.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.InquiryTypeVO;

public class InquiryTypeAdapter extends BaseAdapter {

    private List<InquiryTypeVO.InquiryTypeItem> data;
    private Context context;

    /**
     * The library's shared singleton, fetched once when the adapter is created and used for every
     * icon load.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public InquiryTypeAdapter(Context context, List<InquiryTypeVO.InquiryTypeItem> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryTypeVO.InquiryTypeItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null){
            // A new row gets a holder whose two views are looked up once and stored in the row's
            // tag for reuse.
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_type, parent, false);
            viewHolder.typeNameText = (TextView) convertView.findViewById(R.id.typeNameText);
            viewHolder.typeImg = (ImageView) convertView.findViewById(R.id.typeImg);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InquiryTypeVO.InquiryTypeItem item = data.get(position);

        // Every bind sets visibility in both branches, so a recycled row that hid its name or icon
        // for one type shows it again for the next. TextUtils.isEmpty treats null and an empty
        // string alike.
        if (!TextUtils.isEmpty(item.getTypeName())){
            viewHolder.typeNameText.setVisibility(View.VISIBLE);
            viewHolder.typeNameText.setText(item.getTypeName());
        }else{
            viewHolder.typeNameText.setVisibility(View.GONE);
        }

        if (! TextUtils.isEmpty(item.getIconUrl())){
            viewHolder.typeImg.setVisibility(View.VISIBLE);
            // The library loads the image asynchronously using the app-wide default display
            // options; the null listener means no completion callback is given.
            imageLoader.displayImage(item.getIconUrl(), viewHolder.typeImg, XmallApplication.defaultOptions,null);
        }else {
            viewHolder.typeImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder{
        TextView typeNameText;
        ImageView typeImg;
    }
}
