/*
 * RecyclerView adapter that shows the titles of topics attached to a question, one row per list
 * element in a single view type. onCreateViewHolder inflates the row and fills in the holder's
 * title reference; onBindViewHolder only sets that title for the bound position.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.bean.QuestionAddTopicVO;

public class QuestionAddTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private List<QuestionAddTopicVO.QuestionAddTopic> topics;
	private LayoutInflater inflater;
	private Context context;

	public QuestionAddTopicAdapter(Context context,
								   List<QuestionAddTopicVO.QuestionAddTopic> topics) {
		this.context = context;
		this.topics = topics;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.question_add_topic_item, parent, false);
		TopicItemViewHolder holder = new TopicItemViewHolder(itemView);
		// The holder's constructor leaves titleView unset, so it must be assigned here, before any
		// bind reads it.
		holder.titleView = (TextView) itemView.findViewById(R.id.topic_title);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		QuestionAddTopicVO.QuestionAddTopic topic = topics.get(position);
		// The cast holds because onCreateViewHolder only ever creates TopicItemViewHolder.
		TopicItemViewHolder itemViewHolder = (TopicItemViewHolder) holder;
		itemViewHolder.titleView.setText(topic.getTopicTitle());
	}

	@Override
	public int getItemCount() {
		return topics.size();
	}

	/**
	 * Non-static inner class, so each holder keeps a reference to its adapter.
	 */
	class TopicItemViewHolder extends RecyclerView.ViewHolder{
		private TextView titleView;

		public TopicItemViewHolder(View itemView) {
			super(itemView);
		}
	}
}
