/*
 * Lists topics by title and shows one of two buttons per row, depending on the topic's good-at
 * flag. With flag 0 the add button is shown and wired to the shared click listener; with flag 1
 * the remove button is shown instead. The row position is stored as the add button's tag, and
 * GoodAtClickListener reads it back, so subclasses receive the tapped position through
 * onItemClick.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.TopicGoodAtListVO;

public class GoodAtTopicAdapter2 extends BaseAdapter {
	private Context context;
	private List<TopicGoodAtListVO.Topic> topics;
	private GoodAtClickListener itemClickListener;

	public GoodAtTopicAdapter2(Context context, List<TopicGoodAtListVO.Topic> list, GoodAtClickListener itemClickListener) {
		this.topics = list;
		this.context = context;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodAtTopicViewHolder holder = null;
		// Only a fresh row is inflated and has its views looked up; recycled rows keep their
		// holder in the tag.
		if (convertView == null) {
			holder = new GoodAtTopicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.good_at_topic_item, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.topic_title);
			holder.addButton = (Button) convertView.findViewById(R.id.topic_button);
			holder.removeButton = (Button) convertView.findViewById(R.id.topic_good_at_button);
			convertView.setTag(holder);
		} else {
			holder = (GoodAtTopicViewHolder) convertView.getTag();
		}

		TopicGoodAtListVO.Topic topic = topics.get(position);
		holder.titleView.setText(topic.getTopicTitle());
		if(topic.getIsGoodAt() == 0){
			holder.addButton.setVisibility(View.VISIBLE);
			holder.removeButton.setVisibility(View.GONE);
			// The tag is rewritten on every bind, so a recycled button reports the row it now
			// shows rather than the one it was created for.
			holder.addButton.setTag(position);
			holder.addButton.setOnClickListener(itemClickListener);
		}else if(topic.getIsGoodAt() == 1){
			holder.addButton.setVisibility(View.GONE);
			holder.removeButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private static class GoodAtTopicViewHolder {
		private TextView titleView;
		private Button addButton;
		private Button removeButton;
	}

	/**
	 * One instance is shared by every row, and it needs the clicked view's tag to be an Integer
	 * position, as getView sets for the add button. For example, tapping the add button on the
	 * fourth row calls onItemClick(v, 3).
	 */
	public abstract static class GoodAtClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onItemClick(v, (Integer) v.getTag());
		}

		public abstract void onItemClick(View v, int position);
	}
}
