/*
 * Shows topics by title, each row with an action button that reports clicks to one caller-supplied
 * TopicClickListener. getView tags each button with its row position and wires up the shared
 * listener. TopicClickListener.onClick unboxes that tag and passes it to onItemClick, so one
 * object serves every row.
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
import net.velrotia.wenda.vo.TopicListVO;

public class TopicListAdapter2 extends BaseAdapter {
	private Context context;
	private List<TopicListVO.Topic> topics;
	private TopicClickListener itemClickListener;

	public TopicListAdapter2(Context context, List<TopicListVO.Topic> list, TopicClickListener itemClickListener) {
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
		TopicViewHolder holder = null;
		// New rows are inflated from the topic layout and have their views cached in a holder tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			holder = new TopicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.topic_title);
			holder.actionButton = (Button) convertView.findViewById(R.id.topic_button);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}

		TopicListVO.Topic topic = topics.get(position);
		holder.titleView.setText(topic.getTopicTitle());
		// Setting the tag on every bind keeps the reported position in step with the row a
		// recycled button now shows; reused for row 5, for example, the button reports 5.
		holder.actionButton.setTag(position);
		holder.actionButton.setOnClickListener(itemClickListener);
		return convertView;
	}

	private static class TopicViewHolder {
		private TextView titleView;
		private Button actionButton;
	}

	/**
	 * Subclasses implement onItemClick, and the cast of the tag assumes an Integer set by getView.
	 */
	public abstract static class TopicClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onItemClick(v, (Integer) v.getTag());
		}

		public abstract void onItemClick(View v, int position);
	}
}
