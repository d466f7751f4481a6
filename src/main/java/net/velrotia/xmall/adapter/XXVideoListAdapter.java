/*
 * Binds article entries to list rows showing title, abstract, creation date, hit count, charge
 * text and cover image. Rows are recycled through a ViewHolder stored in each view's tag, so
 * lookups happen once per inflated row. The ImageView's own tag holds the cover URL it last
 * requested, and ImageLoader is called only when the bound article brings a different URL.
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
import net.velrotia.xmall.vo.XiuArticleVO;

public class XXVideoListAdapter extends BaseAdapter {
    private Context context;
    private List<XiuArticleVO.XiuArticle> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Day-only format in the default locale and time zone, applied to createDate read as epoch
     * milliseconds.
     */
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy-MM-dd");

    public XXVideoListAdapter(Context context, List<XiuArticleVO.XiuArticle> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public XiuArticleVO.XiuArticle getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching gives the row the parent's layout
            // params; the list view adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_xx_video_list, parent, false);

            viewHolder.articleImage = (ImageView) view.findViewById(R.id.articleImage);
            viewHolder.articleTitleTextView = (TextView) view.findViewById(R.id.articleTitleTextView);
            viewHolder.artcleContextTextView = (TextView) view.findViewById(R.id.artcleContextTextView);
            viewHolder.articleDateTextView = (TextView) view.findViewById(R.id.articleDateTextView);
            viewHolder.articleReadTextView = (TextView) view.findViewById(R.id.articleReadTextView);
            viewHolder.chargeInfoText = (TextView) view.findViewById(R.id.chargeInfoText);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        XiuArticleVO.XiuArticle article = data.get(position);
        viewHolder.articleTitleTextView.setText(article.getTitle());
        viewHolder.artcleContextTextView.setText(article.getAbstracts());
        viewHolder.articleDateTextView.setText(formatYear.format(new Date(article.getCreateDate())));
        // Hits are appended to the fixed prefix as getHits returns them, e.g. 120 shows as the
        // prefix then "120".
        viewHolder.articleReadTextView.setText("阅读 " + article.getHits());
        // Charge text is shown as given by getChargeInfo, with no check for empty values.
        viewHolder.chargeInfoText.setText(article.getChargeInfo());

        String url = article.getCoverImage();
        String tag = (String) viewHolder.articleImage.getTag();
        // Skips the load when the requested URL equals the stored tag, including both being null;
        // a reused row moving from URL A to URL B starts a new load with defaultOptions.
        if (!TextUtils.equals(url, tag)) {
            imageLoader.displayImage(url, viewHolder.articleImage, XmallApplication.defaultOptions, null);
        }
        // Updated on every bind so the next comparison is made against the article shown now.
        viewHolder.articleImage.setTag(url);

        return view;
    }

    private static class ViewHolder {
        ImageView articleImage;
        TextView articleTitleTextView;
        TextView artcleContextTextView;
        TextView articleDateTextView;
        TextView articleReadTextView;
        TextView chargeInfoText;

    }
}
