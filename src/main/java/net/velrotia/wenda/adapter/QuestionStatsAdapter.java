/*
 * Binds question rows that show the title with an optional bounty, the related vehicle, the agree
 * and answer counts, and a time-and-name line. That line comes from the latest answer when there
 * is one. Otherwise it comes from the question itself and names either the asker or a fixed
 * anonymous label. The bounty prefix is loaded once in the constructor, and row views are cached
 * in a ViewHolder tag.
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

public class QuestionStatsAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionListVO.Question> questions;
    private String bountyPrefix;

    public QuestionStatsAdapter(Context context, List<QuestionListVO.Question> questions) {
        this.questions = questions;
        this.context = context;
        this.bountyPrefix = context.getString(R.string.bounty_question_prefix);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_stats, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.question_title);
            holder.bountyIcon = (ImageView) convertView.findViewById(R.id.bounty_icon);
            holder.bountyCoinText = (TextView) convertView.findViewById(R.id.bounty_coin);
            holder.vehicleNameText = (TextView) convertView.findViewById(R.id.vehicle_name);
            holder.agreeCountText = (TextView) convertView.findViewById(R.id.agree_count);
            holder.answerCountText = (TextView) convertView.findViewById(R.id.answer_count);
            // lastAnswerText is bound to the create_date view; it shows either the answer time or
            // the question time.
            holder.lastAnswerText = (TextView) convertView.findViewById(R.id.create_date);
            holder.userNameText = (TextView) convertView.findViewById(R.id.user_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //bind data
        QuestionListVO.Question question = questions.get(position);

        String title = question.getTitle();
        int bountyCoin = question.getBountyCoin();
        // A missing bounty uses INVISIBLE here, so the icon and count keep their space and rows
        // stay aligned. A bounty of 20 shows 20 and prefixes the title.
        if (bountyCoin == 0) {
            holder.bountyIcon.setVisibility(View.INVISIBLE);
            holder.bountyCoinText.setVisibility(View.INVISIBLE);
        } else {
            holder.bountyIcon.setVisibility(View.VISIBLE);
            holder.bountyCoinText.setVisibility(View.VISIBLE);
            holder.bountyCoinText.setText(String.valueOf(question.getBountyCoin()));
            title = bountyPrefix + title;
        }
        holder.title.setText(title);

        String vehicleName = question.getVehicleName();
        // Null or empty vehicle names hide the line but keep its space. Other names are parsed as
        // HTML.
        if (!TextUtils.isEmpty(vehicleName)) {
            holder.vehicleNameText.setVisibility(View.VISIBLE);

            holder.vehicleNameText.setText(Html.fromHtml(vehicleName));
        } else {
            holder.vehicleNameText.setVisibility(View.INVISIBLE);
        }

        // Counts are turned into strings before setText, because setText with an int is read as a
        // string resource id.
        holder.agreeCountText.setText(String.valueOf(question.getAgreeAgainstCount()));
        holder.answerCountText.setText(String.valueOf(question.getAnswerCount()));

        // An existing last answer takes priority: its formatted date gets the answered suffix, and
        // the answerer's name is shown.
        if (question.getLastAnswer() != null) {
            holder.lastAnswerText.setText(question.getLastAnswer().getCreateDateMsg() + "回答");
            holder.userNameText.setText(question.getLastAnswer().getUserName());
        } else {
            // With no answer, the question's own date gets the asked suffix. Anonymous 0 shows the
            // asker's name from getUser, and anonymous 1 shows the fixed anonymous name instead.
            if (question.getAnonymous() == 0) {
                holder.lastAnswerText.setText(question.getCreateDateMsg() + "提问");
                holder.userNameText.setText(question.getUser().getUserName());
            } else if (question.getAnonymous() == 1) {
                holder.lastAnswerText.setText(question.getCreateDateMsg() + "提问");
                holder.userNameText.setText("匿名用户");
            }
        }


        return convertView;
    }

    private static class ViewHolder {
        private TextView title;//问题标题或者赏金问题
        private ImageView bountyIcon;//有赏金时显示的赏金金币小图标
        private TextView bountyCoinText;//赏金金币数

        private TextView vehicleNameText;//问题相关车型

        private TextView agreeCountText;//赞成数
        private TextView answerCountText;//回答数

        private TextView lastAnswerText;//最后回答或提问时间
        private TextView userNameText;//用户：匿名 or 显示名称
    }
}
