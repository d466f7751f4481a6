/*
 * Binds favourited articles to list rows showing title, abstract, the date with a fixed prefix,
 * and a cover image. Each inflated row keeps its ViewHolder in its tag so reuse skips the view
 * lookups. The cover ImageView's tag holds the last URL requested for it, and a new image load
 * through ImageLoader starts only when the bound article's URL differs from that tag.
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

public class XiuArticleFavorateAdapter extends BaseAdapter {
    private Context context;
    private List<XiuArticleVO.XiuArticle> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Produces a day-only string in the default locale and time zone from createDate read as epoch
     * milliseconds.
     */
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy-MM-dd");

    public XiuArticleFavorateAdapter(Context context, List<XiuArticleVO.XiuArticle> data) {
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
        // The id is the row position, so it is not tied to any one article.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // The parent is passed for layout params, but attachToRoot stays false because
            // AdapterView adds the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_xiu_article_favorate, parent, false);

            viewHolder.articleImage = (ImageView) view.findViewById(R.id.articleImage);
            viewHolder.articleTitleTextView = (TextView) view.findViewById(R.id.articleTitleTextView);
            viewHolder.artcleContextTextView = (TextView) view.findViewById(R.id.artcleContextTextView);
            viewHolder.articleDateTextView = (TextView) view.findViewById(R.id.articleDateTextView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        XiuArticleVO.XiuArticle article = data.get(position);
        viewHolder.articleTitleTextView.setText(article.getTitle());
        viewHolder.artcleContextTextView.setText(article.getAbstracts());
        // The fixed prefix comes before the formatted createDate.
        viewHolder.articleDateTextView.setText("收藏于" + formatYear.format(new Date(article.getCreateDate())));

        String url = article.getCoverImage();
            String tag = (String) viewHolder.articleImage.getTag();
            // Equal values, including both null, skip the load; a reused row going from URL A to
            // URL B loads B with the shared defaultOptions.
            if (!TextUtils.equals(url, tag)) {
                imageLoader.displayImage(url, viewHolder.articleImage, XmallApplication.defaultOptions, null);
            }
        // Always rewritten after the check, so it reflects the article bound on this pass.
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
