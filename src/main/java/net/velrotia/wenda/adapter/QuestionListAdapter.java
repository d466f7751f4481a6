/*
 * Lists questions with a title, an optional bounty badge, an optional vehicle name, and a block of
 * date, author and content. That block comes from the question's hot answer when there is one,
 * otherwise from the question itself. The bounty label is read from resources once in the
 * constructor and put in front of the title of any question whose bounty is not zero.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.QuestionListVO;

public class QuestionListAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionListVO.Question> questions;

    /**
     * Read once here so that binding a bounty row only needs a string concatenation.
     */
    private String bountyLabel;

    public QuestionListAdapter(Context context, List<QuestionListVO.Question> questions) {
        this.questions = questions;
        this.context = context;
        bountyLabel = context.getString(R.string.bounty_title_prefix);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_question_list, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.question_title);
            holder.bountyIconView = (ImageView) convertView.findViewById(R.id.bounty_icon);
            holder.bountyCoinView = (TextView) convertView.findViewById(R.id.bounty_coin);
            holder.vehicleNameView = (TextView) convertView.findViewById(R.id.vehicle_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.create_date);
            holder.authorView = (TextView) convertView.findViewById(R.id.author_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.answer_content);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Any failure while binding is printed and swallowed. The row is still returned with its
        // text fields cleared.
        try {
            QuestionListVO.Question question = questions.get(position);

            String title = question.getTitle();
            // Only a bounty of exactly 0 hides the icon and the coin count. For example, a bounty
            // of 20 shows "20", and the title becomes bountyLabel + title.
            if(question.getBountyCoin() == 0){
                holder.bountyIconView.setVisibility(View.GONE);
                holder.bountyCoinView.setVisibility(View.GONE);
            }else {
                holder.bountyIconView.setVisibility(View.VISIBLE);
                holder.bountyCoinView.setVisibility(View.VISIBLE);
                holder.bountyCoinView.setText(String.valueOf(question.getBountyCoin()));
                // The prefix is added only in this branch, so questions without a bounty keep
                // their title unchanged.
                title = bountyLabel + title;
            }

            holder.titleView.setText(title);

            // An empty or null vehicle name hides the view. Otherwise the name is parsed as HTML,
            // so any markup in it renders as styled text.
            if(!TextUtils.isEmpty(question.getVehicleName())){
                holder.vehicleNameView.setVisibility(View.VISIBLE);
                holder.vehicleNameView.setText(Html.fromHtml(question.getVehicleName()));
            }else
                holder.vehicleNameView.setVisibility(View.GONE);

            // With a hot answer, the row shows that answer's date, the answerer's name after a
            // fixed label, and the answer text.
            if(question.getHotAnswer() != null){
                holder.dateView.setText(question.getHotAnswer().getCreateDateMsg());
                holder.authorView.setText("回答者：" + question.getHotAnswer().getUserName());
                holder.contentView.setText(question.getHotAnswer().getAnswerContent());
            }else {
                // Without a hot answer, the row shows the question's own date, the asker's name
                // from getUser() after a different fixed label, and the question detail.
                holder.dateView.setText(question.getCreateDateMsg());
                holder.authorView.setText("提问者：" + question.getUser().getUserName());
                holder.contentView.setText(question.getDetail());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing matters because the row may be recycled from another question. The bounty
            // and vehicle views keep the visibility they had last.
            holder.titleView.setText("");
            holder.dateView.setText("");
            holder.authorView.setText("");
            holder.contentView.setText("");
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView titleView;
        private ImageView bountyIconView;
        private TextView bountyCoinView;
        private TextView vehicleNameView;
        private TextView dateView;
        private TextView authorView;
        private TextView contentView;
    }
}
