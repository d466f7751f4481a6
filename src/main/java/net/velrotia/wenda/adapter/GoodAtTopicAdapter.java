/*
 * Lists the user's good-at topics with picture, title and description, and can switch every row
 * into a delete mode. setShowDelete stores the flag and calls notifyDataSetChanged, which rebinds
 * the visible rows. getView then shows each delete button, tags it with the topic id and attaches
 * the single click listener. ItemClickListener turns a click back into that id by reading the
 * button's tag, so callers only implement onItemAction.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.vo.MineGoodAtVO;

public class GoodAtTopicAdapter extends BaseAdapter {

    private ImageLoader imageLoader;

    private Context context;
    private List<MineGoodAtVO.GoodTopic> topics;
    private ItemClickListener clickListener;

    /**
     * Starts false, so rows first appear without delete buttons.
     */
    private boolean showDelete = false;

    public GoodAtTopicAdapter(Context context, List<MineGoodAtVO.GoodTopic> topics,ItemClickListener clickListener){
        imageLoader = ImageLoader.getInstance();
        this.topics = topics;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoodTopic(position);
    }

    public MineGoodAtVO.GoodTopic getGoodTopic(int position){
        return topics.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_good_at_topic, parent, false);
            holder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
            holder.titleView = (TextView)convertView.findViewById(R.id.item_title);
            holder.descriptionView = (TextView)convertView.findViewById(R.id.item_description);
            holder.deleteButton = (Button)convertView.findViewById(R.id.delete_button);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();


        MineGoodAtVO.GoodTopic topic = topics.get(position);

        holder.titleView.setText(topic.getTopicTitle());
        holder.descriptionView.setText(topic.getTopicDescription());

        // Loads the picture with the shared ImageLoadUtil.options and no loading listener.
        imageLoader.displayImage(topic.getTopicPic(),holder.imageView,ImageLoadUtil.options,null);

        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if(showDelete){
            holder.deleteButton.setVisibility(View.VISIBLE);

            // ItemClickListener casts this tag to Integer, so the topic id stored here is the
            // value that reaches onItemAction.
            holder.deleteButton.setTag(topic.getId());
            holder.deleteButton.setOnClickListener(clickListener);
        }else
            holder.deleteButton.setVisibility(View.GONE);


        return convertView;
    }

    public void setShowDelete(boolean showDelete){
        this.showDelete = showDelete;
        // Rebinds the visible rows so the delete buttons appear or vanish at once.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView descriptionView;
        private Button deleteButton;
    }

    /**
     * One instance serves every delete button. The row is identified only by the view's tag, never
     * by its position.
     */
    public static abstract class ItemClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            onItemAction((Integer)view.getTag());
        }

        public abstract void onItemAction(Integer id);
    }
}
