/*
 * Loads a member's order settings from the server and lets the user change them: whether valet
 * ordering is allowed, and which logistics level is used. initData posts to the member-info
 * endpoint, rebuilds the logistics list, shows the default level and the toggle state, and
 * attaches the picker click to the logistics row. A tap on the toggle row, or a level returned
 * from SettlementLogisticsLevelActivity, goes through submitData. submitData posts both values
 * together and writes them back into isCanValetOrder and selectLogistic only after the server
 * confirms. Both requests share one ProgressDialog, which is shown when a request starts and
 * dismissed when it finishes.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.Member;
import net.velrotia.xmall.bean.SettlementLogisticsBean;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mall.SettlementLogisticsLevelActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.MemberVO;

public class SettingOrderActivity extends BaseActivity{
    private static final String TAG = SettingOrderActivity.class.getSimpleName();
    private Context context;
    /**
     * Read from PreferenceUtil in initUI and sent as a string; a null id is sent as the text
     * "null" because of the string concatenation.
     */
    private Long userId;
    private ToggleButton tb_notification;
    /**
     * Holds the last value confirmed by the server, either from initData or from a successful
     * submitData; the toggle row always submits its negation.
     */
    private boolean isCanValetOrder;//是否允许代客下单
    private RelativeLayout logisticsLayout;
    private LinearLayout toggleLayout;
    private ImageView iconImg;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView depositTypeText;//结算方式类型
    private TextView poundageText;//手续费正文
    /**
     * Stays null until initData finds the member's default level among the list, and is then
     * changed only by a confirmed submit. A toggle tap made while it is still null sends the text
     * "null" as logisticsLevel.
     */
    private String selectLogistic;//选择的物流类型
    /**
     * Replaced on every successful initData and read by onActivityResult and showLogistic; it
     * stays null until the first member-info response succeeds.
     */
    private SettlementLogisticsBean settlementLogisticsBean;//物流方式实体类
    /**
     * A single dialog shared by both requests, each of which shows it in onStart and dismisses it
     * in onFinish.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_order);
        // initUI must run before initData, because initData reads context and userId and its
        // callbacks write into the views that initUI looks up.
        initBackBtn();
        initUI();
        initData();
    }
    /**
     * 初始化视图数据
     */
    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // Assigned before the PreferenceUtil lookup and before any request, because both of these
        // use it.
        context = this;
        userId = PreferenceUtil.getInstance(context).getUserId();
        tb_notification = (ToggleButton) findViewById(R.id.tb_notification);
        logisticsLayout = (RelativeLayout) findViewById(R.id.logisticsLayout);
        toggleLayout = (LinearLayout) findViewById(R.id.toggleLayout);
        // The click is taken on the surrounding row. The ToggleButton's checked state is set only
        // in submitData's success path, so if the server rejects the change the toggle keeps its
        // old state. For example, with isCanValetOrder false a tap sends "true", and the toggle is
        // checked only once the response reports success.
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData(!isCanValetOrder, selectLogistic);
            }
        });

        iconImg = (ImageView) findViewById(R.id.iconImg);
        depositTypeText = (TextView) findViewById(R.id.depositTypeText);
        poundageText = (TextView) findViewById(R.id.poundageText);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the only request this screen starts is the logistics
        // picker, with request code 1.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The picker returns the chosen level's name under the "name" key.
                String pickedLogistic = data.getStringExtra("name");
                // The picked name is submitted only if it matches a level in the list built by
                // initData; an unknown name leads to no request at all.
                for(int i = 0; i < settlementLogisticsBean.getLogistics().size(); i++){
                    SettlementLogisticsBean.SettlementLogistic settlementLogistic =
                            settlementLogisticsBean.getLogistics().get(i);
                    if(pickedLogistic.equals(settlementLogistic.getName())){
                        // The current valet flag is passed unchanged, so only the logistics level
                        // differs from the saved config. The display changes once the server confirms.
                        submitData(isCanValetOrder, pickedLogistic);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the level with the given name from the list built in initData.
     */
    private void showLogistic(String name) {
        // Walks the list built by initData and updates the three views from the first level whose
        // name matches; if no level matches, the views stay unchanged.
        for(int i = 0; i < settlementLogisticsBean.getLogistics().size(); i++){
            SettlementLogisticsBean.SettlementLogistic settlementLogistic =
                    settlementLogisticsBean.getLogistics().get(i);
            if(name.equals(settlementLogistic.getName())){
                depositTypeText.setText(settlementLogistic.getText());
                // An empty description clears the fee text so that the text of the previous level
                // does not stay on screen.
                if (!TextUtils.isEmpty(settlementLogistic.getDescription())) {
                    poundageText.setText(settlementLogistic.getDescription());
                } else {
                    poundageText.setText("");
                }
                imageLoader.displayImage(settlementLogistic.getIcon(), iconImg, XmallApplication.defaultOptions, null);
                return;
            }
        }
    }

    /**
     * 提交至服务器
     */
    private void submitData(final boolean isCanValetOrderN ,final String logisticsLevel) {
        // Every value is sent as a string, so the flag becomes "true" or "false".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId + "");
        params.put("isCanValetOrder", isCanValetOrderN + "");
        params.put("logisticsLevel", logisticsLevel + "");
        new RestRequest.Builder()
                .url("https://www.shop.example/api/members/modifyOrderConfig.jhtml")
                .method(2)
                .params(params)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(context)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO baseVO) {
                        // Fields and views are updated only on a confirmed success, so the screen
                        // always shows what the server has stored.
                        if(baseVO.isSuccess()){
                            isCanValetOrder = isCanValetOrderN;
                            tb_notification.setChecked(isCanValetOrder);
                            // The logistics display is redrawn only when the submitted level
                            // differs from the current one. A toggle-only submit passes
                            // selectLogistic itself, so the display is left alone. For example,
                            // with "A" current and "B" picked, the code sets selectLogistic to "B"
                            // and shows B.
                            if(logisticsLevel != null && !TextUtils.equals(logisticsLevel, selectLogistic)){
                                selectLogistic = logisticsLevel;
                                showLogistic(logisticsLevel);
                            }
                        }else{
                            // On a rejection the server's message is shown and neither field
                            // changes.
                            Toast.makeText(context, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... obj) {
                        // Guarded so that onFinish does not dismiss a dialog that is no longer
                        // showing.
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId + "");
        // The app's package name is sent along with the user id.
        params.put("packName", context.getPackageName());
        new RestRequest.Builder()
                .url("https://www.shop.example/api/members/myinfo.jhtml")
                .method(2)
                .params(params)
                .clazz(MemberVO.class)
                .flag(TAG)
                .setContext(context)
                .build()
                .request(new RestCallback<MemberVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(MemberVO memberVO) {
                        if (memberVO.isSuccess()) {
                            Member member = memberVO.getData();
                            // A new bean is built on each success and replaces any earlier list.
                            settlementLogisticsBean = new SettlementLogisticsBean();
                            List<SettlementLogisticsBean.SettlementLogistic> logistics = new ArrayList<>();

                            // The list is filled only when the member has logistics levels and a
                            // non-empty default level. Otherwise the list stays empty, the
                            // logistics views keep their layout defaults, and the row gets no
                            // click listener.
                            if(member.getLogisticsLevelList() != null && member.getLogisticsLevelList().size() != 0 && !TextUtils.isEmpty(member.getDefaultLogisticsLevel())){
                                for(int i = 0 ; i < member.getLogisticsLevelList().size(); i++){
                                    SettlementLogisticsBean.SettlementLogistic logistic = new SettlementLogisticsBean.SettlementLogistic();
                                    logistic.setDescription(member.getLogisticsLevelList().get(i).getDescription());
                                    logistic.setName(member.getLogisticsLevelList().get(i).getName());
                                    logistic.setText(member.getLogisticsLevelList().get(i).getText());
                                    logistic.setIcon(member.getLogisticsLevelList().get(i).getIcon());
                                    // Every entry is left unselected; the picker learns the
                                    // current choice from the separate "selectLogistic" extra
                                    // instead.
                                    logistic.setSelect(false);
                                    logistics.add(logistic);
                                    // For the level that matches the default, the code fills the
                                    // display, records selectLogistic and attaches the row click.
                                    // As a result, the row opens the picker only when a default
                                    // level was found.
                                    if(TextUtils.equals(member.getLogisticsLevelList().get(i).getName(), member.getDefaultLogisticsLevel())){//如果物流方式是默认的物流方式
                                        depositTypeText.setText(member.getLogisticsLevelList().get(i).getText());
                                        if (!TextUtils.isEmpty(logistic.getDescription())) {
                                            poundageText.setText(logistic.getDescription());
                                        } else {
                                            poundageText.setText("");
                                        }
                                        imageLoader.displayImage(logistic.getIcon(), iconImg, XmallApplication.defaultOptions, null);
                                        selectLogistic = member.getLogisticsLevelList().get(i).getName();
                                        logisticsLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, SettlementLogisticsLevelActivity.class);
                                                // The picker gets the current selection and the
                                                // whole list; its result comes back through
                                                // onActivityResult.
                                                intent.putExtra("selectLogistic", selectLogistic);
                                                intent.putExtra("settlementLogisticsBean", settlementLogisticsBean);
                                                startActivityForResult(intent, 1);
                                            }
                                        });
                                    }
                                }
                            }

                            // The list is attached even when it is empty, so later lookups find no
                            // match instead of failing on a missing list.
                            settlementLogisticsBean.setLogistics(logistics);
                            // The valet flag is taken from the member whether or not the logistics
                            // branch ran.
                            isCanValetOrder = member.getCanValetOrder();
                            tb_notification.setChecked(isCanValetOrder);
                        } else {
                            Toast.makeText(context, memberVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... obj) {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
    }
}
