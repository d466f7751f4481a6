/*
 * Lists topics by title with one action button per row, all wired to a single
 * TopicItemClickListener supplied by the caller. getView stores the row position as the button's
 * tag, and the listener's onClick reads it back to call onItemClick with that position. This lets
 * subclasses learn which topic was tapped without creating a listener per row.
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

public class TopicItemAdapter extends BaseAdapter{
	private Context context;
	private List<TopicListVO.Topic> topics;
	private TopicItemClickListener itemClickListener;

	public TopicItemAdapter(Context context, List<TopicListVO.Topic> list, TopicItemClickListener itemClickListener) {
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
		TopicItemHolder holder = null;
		// Only a fresh row is inflated and has its title and button looked up; recycled rows take
		// their holder from the tag.
		if (convertView == null) {
			holder = new TopicItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.topic_title);
			holder.actionButton = (Button) convertView.findViewById(R.id.topic_button);
			convertView.setTag(holder);
		} else {
			holder = (TopicItemHolder) convertView.getTag();
		}

		TopicListVO.Topic topic = topics.get(position);
		holder.titleView.setText(topic.getTopicTitle());
		// The position tag is rewritten on each bind, so a recycled button reports its current
		// row. For example, a button first bound to row 0 and later reused for row 7 then calls
		// onItemClick with 7.
		holder.actionButton.setTag(position);
		holder.actionButton.setOnClickListener(itemClickListener);
		return convertView;
	}

	private static class TopicItemHolder {
		private TextView titleView;
		private Button actionButton;
	}

	/**
	 * Requires the clicked view to carry an Integer tag, which only the action buttons are given
	 * here.
	 */
	public abstract static class TopicItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onItemClick(v, (Integer) v.getTag());
		}

		public abstract void onItemClick(View v, int position);
	}
}
