/*
 * Shows the comments on one answer, with paging, and lets the user post a comment on the answer or
 * a reply to one comment. onCreate builds the views and loads page 1; loadAnswers fetches a page
 * and showAnswers fills the shared comment list and advances pageNo. Reaching the list bottom
 * loads the next page. Tapping a comment or the reply bar opens a shared input popup, and
 * selectedPosition records which one is the target. A successful sendComment resets pageNo to 1
 * and reloads, so the list is replaced by the server's fresh copy.
 */
package net.velrotia.wenda;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.AnswerCommentAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.QuestionAnswersVO;
import net.velrotia.wenda.widget.DropDownListView;

/**
 * 回答评论列表Activity
 */
public class QuestionAnswerListActivity extends BaseActivity {

    private static final String TAG = QuestionAnswerListActivity.class.getSimpleName();
    private DropDownListView answerListView;
    private String answerId;
    private ProgressDialog progressDialog;
    /**
     * Next page to request; starts at 1 and is advanced only by showAnswers, so the bottom
     * listener always asks for the page after the last one shown.
     */
    private int pageNo = 1;
    private AnswerCommentAdapter adapter;
    private List<QuestionAnswersVO.AnswerComment> answerComments;
    private boolean firstLoad = true;
    private PopupWindow replyPopupWindow;
    private View popupContentView;
    private LayoutInflater inflater;
    private EditText replyEditText;
    private Button sendButton;
    private LinearLayout dismissLayout;
    private int userId;
    private LinearLayout emptyLayout;
    /**
     * Index of the comment being replied to, or -1 when the reply targets the answer itself.
     */
    private int selectedPosition = -1;
    /**
     * Unsent text for a reply to the answer; drafts for replies to comments are kept on each
     * comment instead.
     */
    private String draftContent = "";
    private LinearLayout replyLayout;
    private TextView titleView;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer_list);
        initBaseViews();
        initViews();
        // Runs after initViews because the request needs answerId and userId, which initViews
        // reads.
        loadAnswers(this.pageNo);
    }

    private void initViews() {
        // 0 is the preference default, so a stored id of 0 looks the same as a missing one.
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(QuestionAnswerListActivity.this, "wendaId", 0);
        }
        progressDialog = new ProgressDialog(QuestionAnswerListActivity.this);
        progressDialog.setMessage("请稍后..");
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        titleView = (TextView) findViewById(R.id.title_text);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        answerId = getIntent().getStringExtra("answerId");
        answerComments = new ArrayList<QuestionAnswersVO.AnswerComment>();
        answerListView = (DropDownListView) findViewById(R.id.answer_list_view);
        answerListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAnswers(pageNo);
            }
        });
        adapter = new AnswerCommentAdapter(QuestionAnswerListActivity.this, answerComments);
        answerListView.setAdapter(adapter);
        answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // replyEditText and replyPopupWindow are assigned later in initViews, which is
                // fine because this listener only runs after setup has finished.
                QuestionAnswersVO.AnswerComment answerComment = adapter.getComment(position);
                // Restores this comment's own unsent draft, or clears text left over from another
                // target.
                if (!TextUtils.isEmpty(answerComment.getInterimContent())) {
                    replyEditText.setText(answerComment.getInterimContent());
                } else {
                    replyEditText.setText("");
                }
                selectedPosition = position;
                replyEditText.setHint("回复：" + answerComment.getUser().getUserName());
                replyPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 200);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupContentView = inflater.inflate(R.layout.popup_reply_input, null);
        replyEditText = (EditText) popupContentView.findViewById(R.id.reply_edit_text);
        sendButton = (Button) popupContentView.findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(replyEditText.getText().toString())) {
                    String toUserId = null;
                    if (selectedPosition != -1) {
                        // The id is sent as a string; with -1 it stays null and sendComment leaves
                        // out toUserId, so the post becomes a comment on the answer.
                        toUserId = String.valueOf(adapter.getComment(selectedPosition).getUser().getUserId());
                    }
                    sendComment(replyEditText.getText().toString(), toUserId);
                    // Cleared before dismiss because onDismiss saves the current text as the
                    // draft; this order leaves an empty draft after a send.
                    replyEditText.setText("");
                    replyPopupWindow.dismiss();
                }
            }
        });
        dismissLayout = (LinearLayout) popupContentView.findViewById(R.id.dismiss_layout);
        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyPopupWindow.dismiss();
                // The dismiss area is inside the popup's content, so hiding the keyboard uses that
                // view's window token.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // The true argument makes the popup focusable so the EditText can take keyboard input.
        replyPopupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.popup_background));
        replyPopupWindow.setBackgroundDrawable(dw);
        // Touching outside the popup dismisses it, which also triggers the draft saving below.
        replyPopupWindow.setOutsideTouchable(true);
        // The popup resizes above the soft keyboard instead of being covered by it.
        replyPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyPopupWindow.update();
        replyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // keep the unsent text, per comment or for a reply to the answer itself
                try {
                    if (selectedPosition != -1) {
                        adapter.getComment(selectedPosition).setInterimContent(replyEditText.getText().toString());
                    } else {
                        draftContent = replyEditText.getText().toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the target back to the answer itself, so the send button omits toUserId
                // and onDismiss stores into draftContent.
                selectedPosition = -1;
                replyEditText.setHint("");
                replyEditText.setText(draftContent);
                replyPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 200);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    private void loadAnswers(int pageNo) {
        // The answer id is put into the comments URL template taken from the intent extra.
        String url = String.format(ApiUrls.ANSWER_COMMENTS_URL, answerId);
        Map<String, Object> params = new HashMap<String, Object>();
        // userId and pageNo travel as request parameters, and Logger prints them before sending.
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        RestRequest.Builder builder = new RestRequest.Builder<>();
        RestRequest restRequest = builder.url(url)
                .method(2)
                .params(params)
                .clazz(QuestionAnswersVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        Logger.i(params.toString());
        restRequest.request(new RestCallback() {

            @Override
            public void onSuccess(Object content) {
                handleSuccess((QuestionAnswersVO) content);
            }


            @Override
            public void onStart() {
                // The same dialog is shared with sendComment, so onFinish checks isShowing before
                // dismissing.
                progressDialog.show();
            }

            public void handleSuccess(QuestionAnswersVO result) {
                if (result.isSuccess()) {
                    // A reply marked as failed shows the server message, leaves the list as it is
                    // and does not advance pageNo.
                    showAnswers(result.getData());
                } else {
                    Toast.makeText(QuestionAnswerListActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(QuestionAnswerListActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onFinish(Object... args) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Called on every finish, success or failure, so the list's bottom-loading state
                // is always released.
                answerListView.onBottomComplete();
            }

        });
    }

    private void showAnswers(QuestionAnswersVO.QuestionAnswersData data) {
        // Reads the field pageNo, not the page that was requested. Only an empty first page shows
        // the empty layout; an empty later page still takes this branch. For example, page 1 with
        // 10 comments fills the list and sets pageNo to 2.
        if (pageNo != 1 || data.getAnswerComments().size() != 0) {
            emptyLayout.setVisibility(View.GONE);
            answerListView.setVisibility(View.VISIBLE);
            if (pageNo == 1) {
                // Page 1 replaces the list, for example after a send; the adapter holds the same
                // list object, so notifyDataSetChanged shows the new contents.
                answerComments.clear();
                answerComments.addAll(data.getAnswerComments());
            } else {
                answerComments.addAll(data.getAnswerComments());
            }
            adapter.notifyDataSetChanged();
            // The server's hasNext flag decides whether the list keeps firing its bottom listener.
            answerListView.setHasMore(data.isHasNext());
            answerListView.onBottomComplete();
            if (firstLoad) {
                firstLoad = false;
            }
            // Advances even when a later page comes back empty, so a page 2 with no items still
            // moves pageNo to 3.
            pageNo++;
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            answerListView.setVisibility(View.GONE);
        }
    }

    private void sendComment(String content, String toUserId) {
        String url = String.format(ApiUrls.ADD_ANSWER_COMMENT_URL, answerId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("content", content);
        // Present only for replies to a comment; an empty or null target leaves the parameter out.
        if (!TextUtils.isEmpty(toUserId)) {
            params.put("toUserId", toUserId);
        }
        RestRequest.Builder builder = new RestRequest.Builder<>();
        RestRequest restRequest = builder.url(url)
                .method(2)
                .params(params)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        Logger.i(params.toString());
        restRequest.request(new RestCallback() {

            @Override
            public void onSuccess(Object content) {
                handleSuccess((BaseVO) content);
            }


            @Override
            public void onStart() {
                progressDialog.show();
            }

            public void handleSuccess(BaseVO result) {
                if (result.isSuccess()) {
                    // Resetting the field before loadAnswers makes showAnswers clear and rebuild
                    // the list from page 1, which also drops drafts stored on the old comment
                    // objects.
                    pageNo = 1;
                    loadAnswers(pageNo);
                } else {
                    Toast.makeText(QuestionAnswerListActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(QuestionAnswerListActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onFinish(Object... args) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
    }
}
