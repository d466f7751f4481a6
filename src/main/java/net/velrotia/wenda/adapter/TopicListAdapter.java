/*
 * Binds topics to rows of picture, title and description, reusing inflated rows through a
 * ViewHolder kept in the view tag. Pictures load through the global ImageLoader with the shared
 * ImageLoadUtil.options.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.vo.TopicListVO;

public class TopicListAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private Context context;

    private List<TopicListVO.Topic> topics;
    public TopicListAdapter(Context context,List<TopicListVO.Topic> topics){
        // The global loader is fetched once and reused for every row.
        imageLoader = ImageLoader.getInstance();
        this.topics = topics;
        this.context = context;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    public TopicListVO.Topic getTopic(int position){
        return topics.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Passing parent with false applies the row root's layout params without attaching the
            // row. The list view attaches it itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_topic_list, parent, false);
            holder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
            holder.titleView = (TextView)convertView.findViewById(R.id.item_title);
            holder.descriptionView = (TextView)convertView.findViewById(R.id.item_description);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();


        // Every field is rebound on each call because a recycled row still shows the previous
        // topic.
        TopicListVO.Topic topic = topics.get(position);

        holder.titleView.setText(topic.getTopicTitle());
        holder.descriptionView.setText(topic.getTopicDescription());

        // The null listener means no loading callbacks are made for topic pictures.
        imageLoader.displayImage(topic.getTopicPic(),holder.imageView,ImageLoadUtil.options,null);


        return convertView;
    }

    private static class ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView descriptionView;
    }
}
