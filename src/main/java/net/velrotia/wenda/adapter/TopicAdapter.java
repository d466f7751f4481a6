/*
 * Shows topics as text tags in a RecyclerView; tapping a tag opens the topic detail screen.
 * onCreateViewHolder finds the tag's text view once. onBindViewHolder sets the topic title and a
 * click listener for the bound position.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.TopicDetailActivity;
import net.velrotia.wenda.vo.QuestionListVO;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<QuestionListVO.Topics> topics;

    public TopicAdapter(Context context, List<QuestionListVO.Topics> topics) {
        this.context = context;
        this.topics = topics;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the same tag layout as the related-vehicle list; viewType is ignored.
        View view = inflater.inflate(R.layout.item_text_tag, parent, false);
        TopicViewHolder holder = new TopicViewHolder(view);
        // The holder's field is filled here rather than in its constructor.
        holder.topicTitleText = (TextView) view.findViewById(R.id.tag_text);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TopicViewHolder)holder).topicTitleText.setText(topics.get(position).getTopicTitle());

        ((TopicViewHolder)holder).topicTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                // The topic id goes out as a string extra under the key topticId, spelled exactly
                // as here. The detail screen reads that same key.
                intent.putExtra("topticId", String.valueOf(topics.get(position).getId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder{
        private TextView topicTitleText;
        public TopicViewHolder(View itemView) {
            super(itemView);

        }
    }
}
