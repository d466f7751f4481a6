/*
 * Shows a paged list of one notice group's messages, marks that group's IM conversation as read on
 * opening, and turns a tapped message into an intent. pageNumber holds the next page to fetch.
 * Pull-to-refresh resets it to 1, the list's bottom callback loads it, and loadData advances it
 * only when a page brings messages. Page 1 replaces the list while later pages append, and
 * onFinish ends both the refresh spinner and the bottom load however the request ends.
 */
package net.velrotia.xmall.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import net.velrotia.chaim.util.BusinessType;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SystemMessageAdapter;
import net.velrotia.xmall.constants.ApiConstants;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.BusinessTypeUtil;
import net.velrotia.xmall.util.MessageUtil;
import net.velrotia.xmall.vo.SystemMessageListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one business notice group of the message centre (extra "userId": the group's
 * sender id, e.g. "purchaseorder"), newest page first, a page more at the bottom. Tapping a
 * message opens the screen its ext names (MessageUtil.parseEMMessage), if any.
 */
public class SystemMessageActivity extends BaseActivity {

    private static final String TAG = SystemMessageActivity.class.getSimpleName();

    private String userId;
    /**
     * The next page to request. It starts at 1 and grows by one only after a non-empty page.
     */
    private int pageNumber = 1;
    private final List<SystemMessageListVO.DataBeanX.MessageListBean> messages = new ArrayList<>();
    private SystemMessageAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DropDownListView messageList;
    private LinearLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initBackBtn();
        userId = getIntent().getStringExtra("userId");
        // reading the group reads its notices, as the chat screen does for a chat
        new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId)).setReadMessage(null, null);

        TextView titleText = (TextView) findViewById(R.id.titleText);
        // A group id missing from the map falls back to the generic title.
        BusinessType type = BusinessTypeUtil.businessTypeMap.get(userId);
        titleText.setText(type != null ? type.getTitle() : "系统消息");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        messageList = (DropDownListView) findViewById(R.id.messageList);
        noDataLayout = (LinearLayout) findViewById(R.id.noDataLayout);

        adapter = new SystemMessageAdapter(this, messages, new SystemMessageAdapter.ItemContentClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside messages are ignored, so a row with no matching message opens
                // nothing.
                if (position < 0 || position >= messages.size()) {
                    return;
                }
                try {
                    Intent intent = MessageUtil.parseEMMessage(SystemMessageActivity.this, messages.get(position), false);
                    // A null intent means the message names no screen to open.
                    if (intent != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // a message whose ext is not JSON opens nothing
                    e.printStackTrace();
                }
            }
        });
        messageList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNumber moves only after a non-empty page, so this asks for the page after
                // the last one that held messages.
                loadData(pageNumber);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pageNumber is reset before loading so that the response clears the list instead
                // of appending to it.
                pageNumber = 1;
                loadData(pageNumber);
            }
        });
        loadData(pageNumber);
    }

    private void loadData(final int page) {
        // The URL template takes the group id and then the page number, in that order.
        String url = String.format(ApiConstants.URL_MESSAGE_DETAIL_LIST, userId, page);
        new RestRequest.Builder<SystemMessageListVO>()
                .url(url)
                .method(1)
                .clazz(SystemMessageListVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<SystemMessageListVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(SystemMessageListVO vo) {
                        if (!vo.isSuccess()) {
                            Toast.makeText(SystemMessageActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A missing data block is handled the same as an empty page.
                        List<SystemMessageListVO.DataBeanX.MessageListBean> pageMessages =
                                vo.getData() == null ? null : vo.getData().getMessageList();
                        // The list is cleared only for page 1 and only after a successful
                        // response, so the old messages stay on screen if a refresh fails.
                        if (page == 1) {
                            messages.clear();
                        }
                        // An empty or missing page marks the end: nothing is added, pageNumber
                        // stays, and the list is told there is no more. For example, after pages 1
                        // and 2 held messages pageNumber is 3, and an empty page 3 leaves it at 3.
                        boolean hasMore = pageMessages != null && !pageMessages.isEmpty();
                        if (hasMore) {
                            messages.addAll(pageMessages);
                            pageNumber = page + 1;
                        }
                        adapter.notifyDataSetChanged();
                        messageList.setHasMore(hasMore);
                        // This is checked after adding, so an empty first page shows the no-data
                        // layout.
                        noDataLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(SystemMessageActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // This runs after success and failure alike, ending both loading states,
                        // since either a swipe or the bottom callback could have started this
                        // request.
                        swipeRefreshLayout.setRefreshing(false);
                        messageList.onBottomComplete();
                    }
                });
    }
}
