/*
 * Lists the demands for the shop stored under the serviceShopId preference in a pull-to-refresh
 * list. DemandListPresenter loads the pages and reports back through the GrabCallback methods
 * below. onCreate registers two broadcast receivers, builds the presenter and the views, then
 * starts the first refresh. Pulling down reloads the list, and pulling up asks for the next page.
 * onSuccess either replaces or appends rows and switches the pull modes to match. A tap on a row
 * opens GrabInfoActivity, one receiver finishes the screen, the other patches a row's status, and
 * onDestroy unregisters both receivers and cancels the presenter.
 */
package net.velrotia.xmall.ui.owner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.GrabAdapter;
import net.velrotia.xmall.callback.GrabCallback;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.presenter.DemandListPresenter;
import net.velrotia.xmall.receiver.IDestroyReceiver;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.DemandNoticeVO;
import net.velrotia.xmall.vo.GrabVO;

public class GrabActivity extends BaseActivity implements GrabCallback {
    private PullToRefreshListView refreshListView;
    private GrabAdapter grabAdapter;
    private DemandListPresenter presenter;
    private View failLayout;
    private ImageView failImg;
    private TextView failTv;
    /**
     * The receivers are kept in fields so that onDestroy can unregister the same instances that
     * onCreate registered.
     */
    private DestoryReceiver destoryReceiver;
    private View loadingLayout;
    private MessageReciever messageReciever;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab);
        initToolbar();

        destoryReceiver = new DestoryReceiver();
        // With a null scheduler, both receivers run onReceive on the main thread, so they can
        // touch the adapter and views directly.
        registerReceiver(destoryReceiver, new IntentFilter("velrotia.xmall.grab.destroy"), null, null);
        messageReciever=new MessageReciever();
        registerReceiver(messageReciever,new IntentFilter("velrotia.xmall.grabResult"),null,null);

        // A missing preference yields 0, and that value is passed to the presenter as a long.
        Integer shopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        presenter = new DemandListPresenter(this, this, shopId.longValue());

        initView();
        // The first load passes true, while the retry tap and pull-down both pass false.
        presenter.refresh(true);
    }


    private void initView() {
        failLayout = this.findViewById(R.id.failLayout);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh(false);
            }
        });
        loadingLayout = this.findViewById(R.id.loadingLayout);
        failTv = (TextView) this.findViewById(R.id.promptText);
        failImg = (ImageView) this.findViewById(R.id.promptImg);


        refreshListView = (PullToRefreshListView) findViewById(R.id.grabRefreshList);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header label is stamped with the abbreviated current date and time before
                // the request starts, so it shows when this pull began.
                String label = DateUtils.formatDateTime(GrabActivity.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                presenter.refresh(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up only fires while the list is in Mode.BOTH, and onSuccess switches to
                // that mode only when more pages exist.
                presenter.loadNextPage();
            }
        });
        ListView actualListView = refreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        // The adapter starts with null data and is filled by onSuccess.
        grabAdapter = new GrabAdapter(null, this);
        actualListView.setAdapter(grabAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the list's own getItemAtPosition, which accounts for the
                // header view that the pull-to-refresh list adds, so the raw position is not used
                // to index the adapter directly.
                ListView lv = (ListView) parent;
                Grab demand = (Grab) lv.getItemAtPosition(position);
                Intent demandInfo = new Intent(GrabActivity.this, GrabInfoActivity.class);
                // GrabInfoActivity reads this extra with a default of 0 and finishes at once if it
                // gets 0.
                demandInfo.putExtra("_GRAB_INFO_ID", demand.getDemandId());
                startActivity(demandInfo);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    //请求异常
    @Override
    public void onExcepton(int code, Exception e) {
        // The exception path also hides the prompt image and shows a fixed retry message, while
        // onFailure leaves the image alone.
        failLayout.setVisibility(View.VISIBLE);
        failImg.setVisibility(View.GONE);
        failTv.setText("信息加载失败，请点击重试！");
    }

    //请求失败
    @Override
    public void onFailure(String msg) {
        failLayout.setVisibility(View.VISIBLE);
        // The server message is shown with a retry hint appended; for example, a message "X" is
        // displayed as "X，请点击重试！".
        failTv.setText(msg + "，请点击重试！");
    }

    @Override
    public void onSuccess(GrabVO vo, boolean reset, boolean hasMore) {
        failLayout.setVisibility(View.GONE);
        // A null response or null data leaves the list untouched, but the refresh is still
        // completed below.
        if (vo != null && vo.getData() != null) {
            GrabVO.Data dataObj = vo.getData();
            if (reset) {//刷新
                grabAdapter.resetData(dataObj.getDemandList());
            } else {//加载更多
                grabAdapter.addItems(dataObj.getDemandList());
            }
        }
        // This ends the header or footer animation for whichever pull started the request.
        refreshListView.onRefreshComplete();
        // With no more pages, BOTH drops to PULL_FROM_START so pull-up stops loading. When pages
        // reappear, for example after a pull-down refresh, PULL_FROM_START goes back to BOTH. Any
        // other mode is left unchanged.
        if (!hasMore && refreshListView.getMode() == PullToRefreshBase.Mode.BOTH) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (hasMore && refreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 接收销毁Activity的广播，用来把自己也finish掉
     */
    private class DestoryReceiver extends BroadcastReceiver implements IDestroyReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with the right action alone does not finish the screen; it must also
            // carry a non-empty _to_home_destroy extra.
            if (isMatch(intent)) {
                destroy(GrabActivity.this);
            }
        }

        @Override
        public boolean isMatch(Intent intent) {
            return intent != null && !TextUtils.isEmpty(intent.getStringExtra("_to_home_destroy"));
        }

        @Override
        public void destroy(Activity activity) {
            if (activity != null) activity.finish();
        }


    }

    @Override
    protected void onDestroy() {
        if(destoryReceiver!=null)unregisterReceiver(destoryReceiver);
        if(messageReciever!=null)unregisterReceiver(messageReciever);
        if(presenter!=null)presenter.cancel();
        super.onDestroy();
    }

    //显示异步处理Progress
    @Override
    public void showProgress() {
        // The failure panel is hidden here so that the loading and failure panels are never shown
        // together.
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }
    //隐藏异步处理Progress
    @Override
    public void dimissProgress() {
        loadingLayout.setVisibility(View.GONE);
        // Completing the refresh here also stops the pull animation on paths where onSuccess never
        // runs.
        refreshListView.onRefreshComplete();
    }



    private class MessageReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getStringExtra("action");
            String params=intent.getStringExtra("params");

            // Notices without params are ignored, and JSON that Gson cannot parse is dropped in
            // the catch below.
            if(TextUtils.isEmpty(params)){
                return;
            }
            Gson gson=new Gson();
            DemandNoticeVO data;
            try {
                data=gson.fromJson(params,DemandNoticeVO.class);
            } catch (JsonParseException e) {
                return;
            }

            if(data!=null){
                // The adapter locates the row to update from the demand id carried in the notice.
                grabAdapter.changeStatusByDemandId(data);
            }
        }
    }
}
