/*
 * Binds article entries to list rows showing title, abstract, creation date, hit count and a cover
 * image. Inflated rows are reused through a ViewHolder stored as the row's tag. The cover
 * ImageView separately keeps the URL it last requested as its tag, so scrolling a reused row onto
 * an article with the same cover starts no second load, while a different URL starts one through
 * ImageLoader.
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

public class XiuArticleAdapter extends BaseAdapter {
    private Context context;
    private List<XiuArticleVO.XiuArticle> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Formats createDate, taken as epoch milliseconds, as a day in the default locale and time
     * zone.
     */
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy-MM-dd");

    public XiuArticleAdapter(Context context, List<XiuArticleVO.XiuArticle> data) {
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
        // Returning the position means an id belongs to a slot, not to a particular article.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false because the list view attaches rows itself; the parent is
            // still passed so the row's layout params are resolved.
            view = LayoutInflater.from(context).inflate(R.layout.item_xiu_article, parent, false);

            viewHolder.articleImage = (ImageView) view.findViewById(R.id.articleImage);
            viewHolder.articleTitleTextView = (TextView) view.findViewById(R.id.articleTitleTextView);
            viewHolder.artcleContextTextView = (TextView) view.findViewById(R.id.artcleContextTextView);
            viewHolder.articleDateTextView = (TextView) view.findViewById(R.id.articleDateTextView);
            viewHolder.articleReadTextView = (TextView) view.findViewById(R.id.articleReadTextView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        XiuArticleVO.XiuArticle article = data.get(position);
        viewHolder.articleTitleTextView.setText(article.getTitle());
        viewHolder.artcleContextTextView.setText(article.getAbstracts());
        viewHolder.articleDateTextView.setText(formatYear.format(new Date(article.getCreateDate())));
        // The hit count is joined to the fixed prefix without formatting.
        viewHolder.articleReadTextView.setText("阅读 " + article.getHits());

        String url = article.getCoverImage();
            String tag = (String) viewHolder.articleImage.getTag();
            // TextUtils.equals counts two nulls as equal, so a missing URL on an untagged view
            // loads nothing; a changed URL, such as A on the tag and B on the article, triggers
            // displayImage.
            if (!TextUtils.equals(url, tag)) {
                imageLoader.displayImage(url, viewHolder.articleImage, XmallApplication.defaultOptions, null);
            }
        // Set after the check on every bind, so the tag tracks the article now bound, loaded or
        // not.
        viewHolder.articleImage.setTag(url);

        return view;
    }

    private static class ViewHolder {
        ImageView articleImage;
        TextView articleTitleTextView;
        TextView artcleContextTextView;
        TextView articleDateTextView;
        TextView articleReadTextView;

    }
}
