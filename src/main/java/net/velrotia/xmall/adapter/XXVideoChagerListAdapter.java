/*
 * Binds purchased articles to list rows showing title, abstract, purchase date and cover image,
 * reusing inflated rows through a ViewHolder kept in each view's tag. The cover URL last requested
 * for an ImageView is stored as that ImageView's tag. A recycled row therefore only asks
 * ImageLoader for a new image when its article's URL differs from the one it already requested.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.XXVideoChagerVO;

public class XXVideoChagerListAdapter extends BaseAdapter {
    private Context context;
    private List<XXVideoChagerVO.DataBean.ArticlesBean> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows the day only, in the default locale and time zone, from purchaseDate read as epoch
     * milliseconds.
     */
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy-MM-dd");

    public XXVideoChagerListAdapter(Context context, List<XXVideoChagerVO.DataBean.ArticlesBean> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public XXVideoChagerVO.DataBean.ArticlesBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an article when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the row's layout params from the
            // parent while leaving the list to add the row itself, which AdapterView requires.
            view = LayoutInflater.from(context).inflate(R.layout.item_xx_video_chager_list, parent, false);

            viewHolder.articleImage = (ImageView) view.findViewById(R.id.articleImage);
            viewHolder.articleTitleTextView = (TextView) view.findViewById(R.id.articleTitleTextView);
            viewHolder.artcleContextTextView = (TextView) view.findViewById(R.id.artcleContextTextView);
            viewHolder.articleDateTextView = (TextView) view.findViewById(R.id.articleDateTextView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        XXVideoChagerVO.DataBean.ArticlesBean article = data.get(position);
        viewHolder.articleTitleTextView.setText(article.getTitle());
        viewHolder.artcleContextTextView.setText(article.getAbstracts());
        // The fixed prefix is followed directly by the formatted purchase date.
        viewHolder.articleDateTextView.setText("购买于" + formatYear.format(new Date(article.getPurchaseDate())));


        String url = article.getCoverImage();
        String tag = (String) viewHolder.articleImage.getTag();
        // TextUtils.equals treats two nulls as equal, so a null URL on a view whose tag is null
        // starts no load. A recycled row tagged with URL A and bound to URL A skips the load;
        // bound to URL B it starts one with the shared defaultOptions.
        if (!TextUtils.equals(url, tag)) {
            imageLoader.displayImage(url, viewHolder.articleImage, XmallApplication.defaultOptions, null);
        }
        // The tag is set whether or not a load started, so it names the URL of the article bound
        // last.
        viewHolder.articleImage.setTag(url);

        return view;
    }

    private static class ViewHolder {
        ImageView articleImage;
        TextView articleTitleTextView;
        TextView artcleContextTextView;
        TextView articleDateTextView;

    }
}
