/*
 * Lists the topics a user is good at, whose id arrives as the userId extra. When the server marks
 * the list as the viewer's own, it also offers removing topics and adding new ones. onCreate runs
 * setup and the first loadTopics, and each load replaces the whole list; the bottom listener, a
 * successful removal and a reported add all trigger a reload. Removal passes through a
 * confirmation sheet before deleteTopic runs, and both requests share one progress dialog shown in
 * onStart and dismissed in onFinish.
 */
package net.velrotia.wenda;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.adapter.GoodAtTopicAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.MineGoodAtVO;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.wenda.widget.ActionSheet.ActionSheetBuilder;

/**
 * 擅长的话题
 */
public class MineGoodAtActivity extends BaseActivity {

    private static final String TAG = MineGoodAtActivity.class.getSimpleName();

    private DropDownListView listView;
    private GoodAtTopicAdapter adapter;
    private ProgressDialog progressDialog;
    private List<MineGoodAtVO.GoodTopic> topics;
    private ImageButton addButton;

    private int pageNo = 1;

    /**
     * Owner of the listed topics, from the launching Intent; null if the extra is absent.
     */
    private String userId;
    /**
     * Read from the wendaId preference; 0 means not yet read and is also the default when the
     * preference is missing.
     */
    private int wendaId;

    /**
     * Asks for confirmation before deleting; only the positive button calls deleteTopic, and the
     * negative one just closes the sheet.
     */
    private GoodAtTopicAdapter.ItemClickListener deleteListener = new GoodAtTopicAdapter.ItemClickListener(){

        @Override
        public void onItemAction(final Integer topicId) {

            ActionSheetBuilder sheetBuilder = new ActionSheetBuilder(MineGoodAtActivity.this);
            sheetBuilder.setMessage("确定要移除吗？");
            sheetBuilder.setPositiveButton("确定移除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteTopic(topicId);
                    dialog.dismiss();
                }
            });
            sheetBuilder.setNegativeButton("暂不移除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            sheetBuilder.create().show();
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_good_at);

        // Setup failures are printed and swallowed, so the screen stays open but may be half
        // built.
        try {
            initBase();
            initViews();
            loadTopics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        if (wendaId == 0) {
            wendaId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }
        final Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后..");
        listView = (DropDownListView) findViewById(R.id.topic_list);

        topics = new ArrayList<MineGoodAtVO.GoodTopic>();
        // The adapter shares the topics list, so showTopics changes it in place and then notifies.
        adapter = new GoodAtTopicAdapter(this, topics, deleteListener);
        listView.setAdapter(adapter);
        // There is no paging: the bottom listener reloads the whole list.
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTopics();
            }
        });

        addButton = (ImageButton) findViewById(R.id.add_topic_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineGoodAtActivity.this, MineGoodAtAddTopicActivity.class);
                // Request code 1; onActivityResult does not read it.
                startActivityForResult(intent, 1);  //参数字段请求码
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode. Since 0 equals Activity.RESULT_CANCELED, the
        // add screen must finish with that code and a true answerIsSuccess extra to trigger a
        // reload. The null check covers a return with no Intent.
        switch (resultCode) {
            case 0:
                boolean isSuccess = data != null && data.getBooleanExtra("answerIsSuccess", false);
                if (isSuccess) {
                    loadTopics();
                }
                break;
        }
    }


    private void deleteTopic(Integer id) {
        // wendaId fills the first two slots and the topic id the third.
        String url = String.format(ApiUrls.DELETE_TOPIC, wendaId, wendaId, id);
        new RestRequest.Builder()
                .url(url)
                .method(1)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((BaseVO)result);
                    }

                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    public void handleResult(BaseVO resp) {
                        // The server message is shown whether or not the removal succeeded; on
                        // success the list is also reloaded.
                        if (resp.isSuccess()) {
                            loadTopics();
                        }

                        Toast.makeText(MineGoodAtActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Exception failure) {
                        Toast.makeText(MineGoodAtActivity.this, failure.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    private void loadTopics() {

        // wendaId and userId fill the template in that order, and no page number is sent.
        String url = String.format(ApiUrls.USER_TOPICS, wendaId, userId);

        new RestRequest.Builder()
                .url(url)
                .method(1)
                .clazz(MineGoodAtVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((MineGoodAtVO)result);
                    }

                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    public void handleResult(MineGoodAtVO resp) {
                        if (resp.isSuccess()) {
                            showTopics(resp.getData());
                        } else {
                            Toast.makeText(MineGoodAtActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception failure) {
                        Toast.makeText(MineGoodAtActivity.this, failure.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        listView.onBottomComplete();
                    }
                });
    }



    /**
     * Replaces rather than appends: the list is cleared and refilled from data on each call.
     */
    private void showTopics(MineGoodAtVO.MineGoodAtData data) {
        topics.clear();
        topics.addAll(data.getTopics());
        // isMine controls both the per-item delete buttons and the add button below, so another
        // user's list is read-only here.
        adapter.setShowDelete(data.isMine());
        adapter.notifyDataSetChanged();

        // The whole list arrives in one response, so bottom loads are turned off.
        listView.setHasMore(false);
        listView.onBottomComplete();

        if (data.isMine()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

}
