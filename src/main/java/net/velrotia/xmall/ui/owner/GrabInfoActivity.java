/*
 * Shows a single demand, named by the _GRAB_INFO_ID extra, for the shop stored under the
 * serviceShopId preference. GrabPresenter loads it through startGrab and answers in onSuccess,
 * which fills the header text and icon and swaps in the info and status fragments, plus a help
 * fragment for bidding or successful demands. startGrab runs again on a retry tap, after a
 * successful cancel, on the fragments' one-time timeout reload, and when a broadcast notice names
 * this demand. The back key and the toolbar home item share the same routing, driven by the FROM
 * and FROM_FROM extras, before finishing.
 */
package net.velrotia.xmall.ui.owner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.callback.GrabCancelCallback;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.bean.GrabStatus;
import net.velrotia.xmall.presenter.GrabPresenter;
import net.velrotia.xmall.fragment.AbsGrabFragment;
import net.velrotia.xmall.fragment.GrabHelpFragment;
import net.velrotia.xmall.fragment.GrabNeedInfoFragment;
import net.velrotia.xmall.fragment.GrabStatusFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.GrabUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.DemandNoticeVO;
import net.velrotia.xmall.vo.GrabInfoVO;

public class GrabInfoActivity extends BaseActivity implements View.OnClickListener, GrabCancelCallback, AbsGrabFragment.OnFragmentInteractionListener {
    private ImageView projectImage;
    private View loadingLayout;
    private TextView cancelGrabBtn;
    private GrabPresenter presenter;
    private View failLayout;
    private TextView failTv;
    /**
     * Set by the first timeOutReload call and not cleared anywhere in this class, so it limits the
     * timeout reload to one per activity instance.
     */
    private boolean timeOutReload = false;
    private boolean isReloaded = false;
    private MessageReciever messageReciever;
    private Long demandId;
    private View helpLayout;
    private View middelLine;
    private TextView projectText;
    private TextView modelText;
    private View statusLayout;
    private ImageButton backBtn;
    /**
     * True when the FROM_FROM extra is non-empty. It suppresses the back navigation to
     * OwnerRobOrderActivity.
     */
    private boolean isOwnerRob=false;

    /**
     * True only when the FROM extra equals "ownerRobOrderDetail".
     */
    private boolean isFromOwnerRobOrderDetail=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_info);
        initView();

        messageReciever=new MessageReciever();
        registerReceiver(messageReciever,new IntentFilter("velrotia.xmall.grabResult"),null,null);

        String fromFrom=getIntent().getStringExtra("FROM_FROM");
        String from=getIntent().getStringExtra("FROM");
        isFromOwnerRobOrderDetail="ownerRobOrderDetail".equals(from);
        isOwnerRob=!TextUtils.isEmpty(fromFrom);

        // A default of 0L marks a missing extra, and the check below relies on that.
        demandId = getIntent().getLongExtra("_GRAB_INFO_ID",0L);
        Integer shopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        // A missing demand id or shop preference finishes the screen. finish() takes effect only
        // after onCreate returns, so onCreate returns at once and the presenter is not built.
        if (demandId.intValue() == 0 || shopId.intValue() == 0) {
            finish();
            return;
        }
        presenter= new GrabPresenter(this, shopId.longValue(), demandId, this);
        presenter.startGrab();
    }

    /**
     * This relies on onCreate having built the presenter, which does not happen when onCreate
     * finished early.
     */
    public void initData(){
        presenter.startGrab();
    }

    @Override
    protected void onDestroy() {
        if(messageReciever!=null)unregisterReceiver(messageReciever);
        super.onDestroy();
    }

    /**
     * 初始化控件的事件监听，不进行其他操作
     */
    private void initView() {
        failLayout = this.findViewById(R.id.failLayout);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure panel reruns the full load.
                presenter.startGrab();
            }
        });
        loadingLayout = this.findViewById(R.id.loadingLayout);
        failTv = (TextView) this.findViewById(R.id.promptText);
        // Visibility is decided in onSuccess, where only bidding demands show this button.
        cancelGrabBtn = (TextView) this.findViewById(R.id.cancelGrabBtn);
        cancelGrabBtn.setOnClickListener(this);
        projectImage = (ImageView) findViewById(R.id.projectImage);
        projectText = (TextView) findViewById(R.id.projectText);
        modelText = (TextView) findViewById(R.id.modelText);
        helpLayout = findViewById(R.id.helpLayout);
        middelLine = findViewById(R.id.middelLine);

        backBtn= (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button finishes directly, without the broadcast and screen
                // routing done in onKeyDown.
                finish();
            }
        });

    }


    @Override
    public void onSuccess(GrabInfoVO content) {
        Grab data = content.getData();
        // A bidding demand whose end date is 0 is downgraded locally to timeout. For example,
        // status bidding with endDate 0 becomes timeout, which hides the cancel button and skips
        // the help fragment below.
        if (GrabStatus.bidding.equals(data.getStatus()) && data.getEndDate() == 0) {//此时在拼单中，已经超时，
            data.setStatus(GrabStatus.timeout);
        }
        if (GrabStatus.bidding.equals(data.getStatus())) {
            cancelGrabBtn.setVisibility(View.VISIBLE);
        } else {
            cancelGrabBtn.setVisibility(View.GONE);
        }
        modelText.setText(data.getVehicleName());
        // The project label is shown in brackets, for example text "X" becomes "[X]".
        projectText.setText("[" + data.getProjectCode().getText() + "]");
        // The repair icon is the default. A project code found in GrabUtil.bigRes switches the
        // icon to that code's entry in GrabUtil.circleRes.
        int image = R.drawable.icon_weixiu_circle;
        if (GrabUtil.bigRes.get(data.getProjectCode()) != null) {
            image = GrabUtil.circleRes.get(data.getProjectCode());
        }
        projectImage.setImageDrawable(getResources().getDrawable(image));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction t = fragmentManager.beginTransaction();
        // Using replace rather than add means each reload swaps the fragments instead of stacking
        // new ones on top.
        t.replace(R.id.needInfoLayout, GrabNeedInfoFragment.newInstance(data));
        t.replace(R.id.statusLayout, GrabStatusFragment.newInstance(data));
        // Bidding and successful demands get the help fragment. For any other status the help area
        // is hidden and the middle line is stretched to MATCH_PARENT in both directions.
        if (GrabStatus.bidding.equals(data.getStatus()) || GrabStatus.success.equals(data.getStatus())) {
            t.replace(R.id.helpLayout, GrabHelpFragment.newInstance(data));
        } else {
            helpLayout.setVisibility(View.GONE);
            middelLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // commitAllowingStateLoss lets the swap go through even if the response arrives after the
        // state has been saved, at the cost that the change may not be restored later.
        t.commitAllowingStateLoss();


    }

    @Override
    public void onExcepton(int code, Exception e) {
        failLayout.setVisibility(View.VISIBLE);
        failTv.setText("信息加载失败，请点击重试！");
    }

    @Override
    public void onFailure(String msg) {
        failLayout.setVisibility(View.VISIBLE);
        // Both failure paths show the same fixed text, and the server message in msg is not
        // displayed.
        failTv.setText("信息加载失败，请点击重试！");
    }

    @Override
    public void showProgress() {
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    @Override
    public void dimissProgress() {
        // Unlike showProgress, this does not touch the failure panel.
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelGrabBtn:
                cancelGrab();
                break;
        }
    }

    private void cancelGrab() {
        // Only the positive button reaches presenter.cancelGrab. Both buttons dismiss the dialog
        // first.
        final ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder(this);
        confirmDialog.setMessage("取消抢单，将扣除100个修车币！");
        confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.cancelGrab();
            }
        });
        confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        confirmDialog.create().show();
    }

    @Override
    public void beforeCancelGrab() {

    }

    @Override
    public void cancelGrabSuccess() {
        Toast.makeText(this, "取消成功", Toast.LENGTH_LONG).show();
        // A successful cancel reloads the demand so that the status, the button and the fragments
        // reflect the new state.
        presenter.startGrab();
    }

    @Override
    public void cancelGrabFail(String msg) {
        Toast.makeText(this, "取消失败：" + msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancelGrabException(int code, Exception e) {
        // Only the numeric code is shown, and the exception itself is not displayed.
        Toast.makeText(this, "取消失败：" + code, Toast.LENGTH_LONG).show();
    }

    @Override
    public void afterCancelGrab() {

    }

    @Override
    public boolean timeOutReload() {
        // The first call sets both flags, reloads and returns true, and every later call returns
        // false. For example, two timeouts cause one reload, and the second timeout gets false.
        if (!timeOutReload) {
            timeOutReload = true;
            isReloaded = true;
            presenter.startGrab();
            return true;
        }
        return false;
    }

    @Override
    public boolean isReview() {
        // Reports whether the one-time timeout reload has already been used.
        return timeOutReload;
    }

    @Override
    public void reView() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Returns early when the fragment manager gives back null or an empty list.
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Only GrabHelpFragment instances receive reView; the info and status fragments are
            // skipped.
            if (fragment instanceof GrabHelpFragment) {
                ((GrabHelpFragment) fragment).reView();
            }
        }

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // When the screen was opened from the owner rob order detail and FROM_FROM is empty,
            // it broadcasts the message destroy action and opens OwnerRobOrderActivity. When
            // FROM_FROM is set, it only finishes.
            if (isFromOwnerRobOrderDetail) {
                if(!isOwnerRob){
                    sendBroadcast(new Intent("velrotia.xmall.message.destroy"));
                    startActivity(new Intent(this,OwnerRobOrderActivity.class));
                }
            } else if ((isFromNotice)||(isFromMessage)) {
                if(isFromMessage){
                    sendBroadcast(new Intent("velrotia.xmall.message.destroy"));
                }
                startActivity(new Intent(this, GrabActivity.class));
            }
            finish();
            // The back key is always consumed here, so the default back handling never runs for
            // it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home item follows the same routing as the back key in onKeyDown, so
                // a change to one should be made in both places.
                if (isFromOwnerRobOrderDetail) {
                    if(!isOwnerRob){
                        sendBroadcast(new Intent("velrotia.xmall.message.destroy"));
                        startActivity(new Intent(this,OwnerRobOrderActivity.class));
                    }
                } else if (isFromNotice||(isFromMessage)) {
                    if(isFromMessage){
                        sendBroadcast(new Intent("velrotia.xmall.message.destroy"));
                    }

                    startActivity(new Intent(this, GrabActivity.class));
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }




    private class MessageReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getStringExtra("action");
            String params=intent.getStringExtra("params");
            if(!TextUtils.isEmpty(params)){
                Gson gson=new Gson();
                DemandNoticeVO data;
                try {
                    data=gson.fromJson(params,DemandNoticeVO.class);
                } catch (JsonParseException e) {
                    return;
                }
                // Only a notice whose demand id matches this screen's id, compared as an int,
                // triggers a reload. For example, a notice for demand 42 reloads only the screen
                // showing demand 42.
                if(data!=null&&demandId!=null&&data.getDemandId()==demandId.intValue()){
                    presenter.startGrab();
                }
            }
        }
    }
}
