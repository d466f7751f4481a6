/*
 * Shows the users who can be invited to answer one question and lets the user invite each one or
 * cancel an invitation. The question id comes from the "questionId" intent extra and is formatted
 * into every request URL, and userId from preferences is the only parameter sent. Adapter
 * callbacks route taps to inviteUser or cancelInvite. A successful reply from either reloads the
 * whole list through loadInviteList, whose reply refills the adapter and recomputes the
 * remaining-invite counter. All three requests share one progress dialog.
 */
package net.velrotia.wenda;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.adapter.QuestionInviteAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.QuestionInviteVO;
import net.velrotia.wenda.widget.DropDownListView;

public class QuestionDetailInviteActivity extends BaseActivity {

    private static final String TAG = QuestionDetailInviteActivity.class.getSimpleName();
    private DropDownListView inviteListView;
    private QuestionInviteAdapter inviteAdapter;
    private List<QuestionInviteVO.InviteUser> inviteUsers;
    private int userId;
    private ProgressDialog progressDialog;
    private String questionId;
    private TextView inviteCountText;
    /**
     * Counts invitations that succeeded on this screen. It starts at 0 each time the activity is
     * created, only inviteUser raises it, and showInviteUsers subtracts it from the limit of 10.
     */
    private int invitedCount = 0;

    /**
     * onInvite sends an invitation and onReply is wired to cancelInvite. Both are keyed by the
     * tapped user's wendaId.
     */
    private QuestionInviteAdapter.InviteClickListener inviteListener = new QuestionInviteAdapter.InviteClickListener() {

        @Override
        public void onInvite(String wendaId) {
            inviteUser(wendaId);
        }

        @Override
        public void onReply(String wendaId) {
            cancelInvite(wendaId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_invite);

        bindBackButton();
        initViews();
        // The first load starts right after initViews, which must already have set questionId and
        // userId for the URL and parameters.
        loadInviteList();
    }

    private void initViews() {

        // The field is still 0 on first creation, so the "wendaId" preference is read here with 0
        // as the fallback.
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(QuestionDetailInviteActivity.this, "wendaId", 0);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后..");

        questionId = getIntent().getStringExtra("questionId");

        inviteUsers = new ArrayList<QuestionInviteVO.InviteUser>();
        inviteListView = (DropDownListView) findViewById(R.id.invite_list_view);
        inviteAdapter = new QuestionInviteAdapter(this, inviteUsers, inviteListener);
        inviteListView.setAdapter(inviteAdapter);

        inviteCountText = (TextView) findViewById(R.id.invite_counts);
    }

    private void inviteUser(String inviteId) {

        String urlTemplate = ApiUrls.QUESTION_INVITE_URL;

        // The template takes the question id first and the invited user's id second.
        String url = String.format(urlTemplate, questionId, inviteId);

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        RestRequest m = new RestRequest.Builder<>().url(url).method(2).params(params).clazz(BaseVO.class).flag(TAG).setContext(this).build();
        m.request(new RestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO result) {
                handleResult(result);
            }

            @Override
            public void onStart() {
                // The dialog is shared by all requests, so the first one to finish hides it even
                // if another is still running.
                progressDialog.show();
            }

            @Override
            public void onFinish(Object... params) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionDetailInviteActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            private void handleResult(BaseVO result) {
                if (result.isSuccess()) {
                    // The counter is raised before the reload so that the refreshed count already
                    // includes this invitation.
                    invitedCount += 1;
                    loadInviteList();

                } else {
                    Toast.makeText(QuestionDetailInviteActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void cancelInvite(String inviteId) {

        String urlTemplate = ApiUrls.QUESTION_INVITE_CANCEL_URL;

        String url = String.format(urlTemplate, questionId, inviteId);

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        RestRequest m = new RestRequest.Builder<>().url(url).method(2).params(params).clazz(BaseVO.class).flag(TAG).setContext(this).build();
        m.request(new RestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO result) {
                handleResult(result);
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onFinish(Object... params) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionDetailInviteActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            private void handleResult(BaseVO result) {
                if (result.isSuccess()) {

                    // Cancelling reloads the list but leaves invitedCount unchanged.
                    loadInviteList();

                } else {
                    Toast.makeText(QuestionDetailInviteActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void loadInviteList() {

        String urlTemplate = ApiUrls.QUESTION_INVITE_LIST_URL;
        String url = String.format(urlTemplate, questionId);

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        RestRequest m = new RestRequest.Builder<>().url(url).method(2).params(params).clazz(QuestionInviteVO.class).flag(TAG).setContext(this).build();
        m.request(new RestCallback<QuestionInviteVO>() {
            @Override
            public void onSuccess(QuestionInviteVO result) {
                handleResult(result);
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onFinish(Object... params) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionDetailInviteActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            private void handleResult(QuestionInviteVO result) {
                if (result.isSuccess()) {
                    showInviteUsers(result.getData().getUsers());

                } else {
                    Toast.makeText(QuestionDetailInviteActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaces the adapter contents with the server's users and marks the list as having no
     * further pages, ending its loading state.
     */
    private void showInviteUsers(List<QuestionInviteVO.InviteUser> users) {
        inviteUsers.clear();
        inviteUsers.addAll(users);
        inviteAdapter.notifyDataSetChanged();
        inviteListView.setHasMore(false);
        inviteListView.finishLoading();

        // Counts the users whose getIsInitedAnswer() is 0 and shows the smaller of that count and
        // 10 minus invitedCount. Example: with 3 invitations sent and 9 such users, 9 exceeds 7,
        // so 7 is shown. With 5 such users, 5 is shown.
        int inviteCount = 0;
        for (int i = 0; i < inviteUsers.size(); i++) {
            if (inviteUsers.get(i).getIsInitedAnswer() == 0) {
                inviteCount = inviteCount + 1;
            }
        }
        // 剩余可邀请回答的人数
        // 总共是可以邀请的是10人
        if (inviteCount > 10 - invitedCount) {
            inviteCountText.setText(String.valueOf(10 - invitedCount));
        } else {
            inviteCountText.setText(String.valueOf(inviteCount));
        }

    }
}
