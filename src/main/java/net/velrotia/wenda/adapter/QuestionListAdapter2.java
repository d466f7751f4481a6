/*
 * Binds question rows that show a title, an optional bounty, a related vehicle name and the
 * question's hot answer. Each row's views are found once and cached in a ViewHolder tag. getView
 * then reads one Question from the caller's list and fills them. The bounty prefix string is
 * loaded once in the constructor and prepended to the titles of bounty questions.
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

public class QuestionListAdapter2 extends BaseAdapter {

    private Context context;
    private List<QuestionListVO.Question> questions;
    private String bountyPrefix;

    public QuestionListAdapter2(Context context, List<QuestionListVO.Question> questions) {
        this.questions = questions;
        this.context = context;
        // Read once from resources so getView does not look it up for every row.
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

            // Rows use the hot-answer layout. Each view is looked up once here and then reached
            // through the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_hot_answer, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.question_title);
            holder.bountyIcon = (ImageView) convertView.findViewById(R.id.bounty_icon);
            holder.bountyCoinText = (TextView) convertView.findViewById(R.id.bounty_coin);
            holder.vehicleNameText = (TextView) convertView.findViewById(R.id.vehicle_name);
            holder.createDateText = (TextView) convertView.findViewById(R.id.create_date);
            holder.userNameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.answerText = (TextView) convertView.findViewById(R.id.answer_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is only printed, and the row is returned with whatever was
        // set before the failure.
        try {
            //bind data
            QuestionListVO.Question question = questions.get(position);

            String title = question.getTitle();
            int bountyCoin = question.getBountyCoin();
            // Zero means no bounty: the coin icon and count use GONE, so they take no space. With
            // bountyCoin 20, the count shows 20 and the title becomes the bounty prefix followed
            // by the title.
            if (bountyCoin == 0) {
                holder.bountyIcon.setVisibility(View.GONE);
                holder.bountyCoinText.setVisibility(View.GONE);
            } else {
                holder.bountyIcon.setVisibility(View.VISIBLE);
                holder.bountyCoinText.setVisibility(View.VISIBLE);
                holder.bountyCoinText.setText(String.valueOf(question.getBountyCoin()));
                title = bountyPrefix + title;
            }
            holder.title.setText(title);

            String vehicleName = question.getVehicleName();
            // TextUtils.isEmpty treats null and empty the same, so both hide the vehicle line.
            // Non-empty names are parsed as HTML.
            if (!TextUtils.isEmpty(vehicleName)) {
                holder.vehicleNameText.setVisibility(View.VISIBLE);

                holder.vehicleNameText.setText(Html.fromHtml(vehicleName));
            } else {
                holder.vehicleNameText.setVisibility(View.GONE);
            }

            // Without a hot answer, the three answer fields are set to empty strings, which also
            // clears text left from a recycled row.
            boolean hasHotAnswer = question.getHotAnswer() != null;
            holder.createDateText.setText(hasHotAnswer ? question.getHotAnswer().getCreateDateMsg() : "");
            holder.userNameText.setText(hasHotAnswer ? question.getHotAnswer().getUserName() : "");
            holder.answerText.setText(hasHotAnswer ? question.getHotAnswer().getAnswerContent() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the row's views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView title;//问题标题或者赏金问题
        private ImageView bountyIcon;//有赏金时显示的赏金金币小图标
        private TextView bountyCoinText;//赏金金币数

        private TextView vehicleNameText;//问题相关车型

        private TextView createDateText;//回答创建（格式化）日期
        private TextView userNameText;//回答者名称
        private TextView answerText;//热门回答
    }
}
