/*
 * Binds a plain list of question titles, with one TextView per row cached in a ViewHolder. The
 * list can be swapped with setQuestions, and getQuestion lets callers read the Question behind a
 * row.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.QuestionListVO;

public class QuestionTitleAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionListVO.Question> questions;

    public QuestionTitleAdapter(Context context, List<QuestionListVO.Question> questions) {
        this.questions = questions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        // Same lookup as getQuestion, returned untyped for the AdapterView API.
        return getQuestion(position);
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

            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_title, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.question_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Logs on every bind, so scrolling writes one log line for each row shown.
        Logger.i("getView");
        QuestionListVO.Question question = questions.get(position);
        holder.titleText.setText(question.getTitle());

        return convertView;
    }

    /**
     * Replaces only the backing list; nothing is notified here. The caller calls
     * notifyDataSetChanged for the list to redraw with the new data.
     */
    public void setQuestions(List<QuestionListVO.Question> questions) {
        this.questions = questions;
    }

    public QuestionListVO.Question getQuestion(int position) {
        return questions.get(position);
    }

    private static class ViewHolder {
        private TextView titleText;
    }
}
