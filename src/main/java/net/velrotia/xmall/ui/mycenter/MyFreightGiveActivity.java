/*
 * Lets the user transfer part of their freight balance to another store found by mobile number. On
 * creation it reads the user and store ids from preferences, then loadInfo fetches the member
 * record to show the balance and cache it in freightBalance. A save click runs checkCanSubmit and
 * compares the amount with that cached balance, then loadMobile looks up the target store, stores
 * it in dataBean and calls showTip. showTip rejects a mismatch or the user's own store and
 * otherwise asks for confirmation, whose positive button calls submitData. All three requests
 * share one progress dialog, shown on start and dismissed on finish.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.MemberVO;
import net.velrotia.xmall.vo.MyFreightGiveGarageVO;

public class MyFreightGiveActivity extends BaseActivity {
    private static final String TAG = MyFreightGiveActivity.class.getSimpleName();

    private EditText giveMobileText;
    private EditText giveMoneyText;
    private EditText freightBalanceText;
    private Button saveBtn;
    private ProgressDialog dialog;

    private Long userId;
    /**
     * Read from preferences with 0 as the default when no "garageId" key is stored; showTip
     * compares it with the looked-up store to block transfers to oneself.
     */
    private Long garageId;//店铺的id
    /**
     * Result of the most recent successful loadMobile lookup; null until then, and kept unchanged
     * when a later lookup reports failure.
     */
    private MyFreightGiveGarageVO.DataBean dataBean;
    /**
     * Stays 0.0 until loadInfo succeeds, so before the balance arrives any positive amount fails
     * the balance check in the click listener.
     */
    private double freightBalance;
    private String freightBalanceStr;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_freight_give);
        initBackBtn();

        // initUI must run first because loadInfo's callbacks use the dialog and freightBalanceText
        // that it sets up.
        initUI();
        loadInfo();
    }

    private void initUI(){
        userId = PreferenceUtil.getInstance(this).getUserId();
        garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 0);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        giveMobileText = (EditText) findViewById(R.id.giveMobileText);
        giveMoneyText = (EditText) findViewById(R.id.giveMoneyText);
        freightBalanceText = (EditText) findViewById(R.id.freightBalanceText);
        saveBtn = (Button) findViewById(R.id.saveBtn);

        saveBtn.setOnClickListener(new MyFreightGiveOnClickListener());
    }

    /**
     * 验证输入的值,是否可以提交
     */
    private boolean checkCanSubmit(){
        // Returns true only when the mobile text has exactly 11 characters and the amount text is
        // non-empty and parses as a double; each failing case shows its own toast and returns
        // false.
        boolean canSubmit = false;
        // The length check counts characters only, so any 11-character text passes, digits or not;
        // a 10-character entry is rejected.
        if(TextUtils.isEmpty(giveMobileText.getText().toString())||giveMobileText.getText().toString().length()!=11){
            Toast.makeText(MyFreightGiveActivity.this, "请填写正确的转赠账号手机号", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(giveMoneyText.getText().toString())){
            Toast.makeText(MyFreightGiveActivity.this, "请填写正确的转赠金额", Toast.LENGTH_SHORT).show();
        }else{
            try {
                // Parsed only to validate; anything Double.parseDouble accepts passes, while text
                // such as "abc" throws and is caught below.
                Double.parseDouble(giveMoneyText.getText().toString());
                canSubmit=true;
            }catch (Exception e){
                Toast.makeText(MyFreightGiveActivity.this, "请填写正确的转赠金额", Toast.LENGTH_SHORT).show();
            }
        }
        return canSubmit;
    }


    /**
     * 显示提示框
     */
    private void showTip(){
        // Runs after a successful lookup; the first two branches show the same "user does not
        // exist" toast, one for no result and one for a result whose mobile differs from the typed
        // text.
        if(dataBean==null){
            Toast.makeText(MyFreightGiveActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
        }else if(!dataBean.getGarageInfo().getMobile().equals(giveMobileText.getText().toString())){
            Toast.makeText(MyFreightGiveActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
        }else if(garageId.equals(dataBean.getGarageInfo().getGarageId())){
            Toast.makeText(MyFreightGiveActivity.this, "不能转账给自己", Toast.LENGTH_SHORT).show();
        }else{
            LayoutInflater factory = LayoutInflater.from(this);

            // Inflated with no parent because MaterialDialog hosts it as its custom view.
            final View textEntryView = factory.inflate(R.layout.layout_my_freight_give, null);

            TextView accountText = (TextView)textEntryView.findViewById(R.id.accountText);
            TextView nameText = (TextView)textEntryView.findViewById(R.id.nameText);
            TextView ownerText = (TextView)textEntryView.findViewById(R.id.ownerText);
            TextView moneyText = (TextView)textEntryView.findViewById(R.id.moneyText);
            TextView tipText = (TextView)textEntryView.findViewById(R.id.tipText);

            accountText.setText(dataBean.getGarageInfo().getMobile());
            nameText.setText(dataBean.getGarageInfo().getGarageName());
            ownerText.setText(dataBean.getGarageInfo().getLegalName());
            // Shows the amount exactly as typed, which is also the text submitData sends.
            moneyText.setText(giveMoneyText.getText().toString());
            tipText.setText("请确认上述信息是否正确");

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .title("提示")
                    .customView(textEntryView, true)
                    .positiveText("确认转账")
                    .negativeText("取消")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog materialDialog) {
                            materialDialog.dismiss();
                            // The dialog is dismissed before submitData starts the request, so the
                            // progress dialog is not shown over it.
                            submitData();
                        }

                        @Override
                        public void onNegative(MaterialDialog materialDialog) {
                            materialDialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    /**
     * 确认转账
     */
    public void submitData(){
        // Sends the destination store id from the lookup and the raw amount text, not a parsed
        // number; dataBean must be non-null here, which the showTip checks guarantee on the
        // confirm path.
        String urlStr = String.format("https://www.mall.example/api/members/finance/freight/transfer.jhtml?userId=%1$s&destGarageId=%2$s&freight=%3$s", userId, dataBean.getGarageInfo().getGarageId(), giveMoneyText.getText().toString());
        RestRequest<BaseVO> request =   new RestRequest.Builder<BaseVO>()
                .url(urlStr)
                .method(1)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<BaseVO>(){
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO data) {
                // On success the screen closes; otherwise the server's message is shown and the
                // inputs stay for another try.
                if(data.isSuccess()){
                    Toast.makeText(MyFreightGiveActivity.this, "转账成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(MyFreightGiveActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(MyFreightGiveActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                // Dismissed only if showing, since the same dialog instance is shared by all three
                // requests.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 根据手机号,查询店铺
     * @param mobile
     */
    public void loadMobile(String mobile){
        // The typed mobile is placed in the query unchanged; the reply decides whether showTip
        // runs.
        String urlStr = String.format("https://www.mall.example/api/member/queryGarageByMobile.jhtml?mobile=%1$s", mobile);
        RestRequest<MyFreightGiveGarageVO> request =   new RestRequest.Builder<MyFreightGiveGarageVO>()
                .url(urlStr)
                .method(1)
                .clazz(MyFreightGiveGarageVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<MyFreightGiveGarageVO>(){
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(MyFreightGiveGarageVO data) {
                // Only a successful reply replaces dataBean and opens the confirmation flow; a
                // failed reply just shows the server message.
                if(data.isSuccess()){
                    dataBean = data.getData();
                    showTip();
                }else{
                    Toast.makeText(MyFreightGiveActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(MyFreightGiveActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 获取运费账户余额
     */
    public void loadInfo(){
        // This local userId shadows the field and is read from preferences again for the request
        // parameters.
        Long userId = PreferenceUtil.getInstance(this).getUserId();

        RestRequest<MemberVO> request =   new RestRequest.Builder<MemberVO>()
                .url("https://www.mall.example/api/members/myinfo.jhtml")
                .method(2)
                .params(new MapBean(
                        "userId", userId,
                        "packName", getPackageName()
                ))
                .clazz(MemberVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<MemberVO>(){
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(MemberVO data) {
                if(data.isSuccess()){
                    // Both the numeric cache used for the balance check and the displayed text
                    // come from the same reply value.
                    freightBalance = data.getData().getFreightBalance();
                    freightBalanceStr = String.valueOf(data.getData().getFreightBalance());
                    freightBalanceText.setText(freightBalanceStr);
                }else{
                    Toast.makeText(MyFreightGiveActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(MyFreightGiveActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    class MyFreightGiveOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view)
        {
            switch(view.getId())
            {
                // checkCanSubmit has already proven the amount parses, so the second parse below
                // cannot throw. With a balance of 50.0, "60" is rejected as insufficient while
                // "50" passes, since only a greater amount fails.
                case R.id.saveBtn:
                    //先验证输入的内容是否为空
                    if(checkCanSubmit()){
                        if(Double.parseDouble(giveMoneyText.getText().toString())>freightBalance){
                            Toast.makeText(MyFreightGiveActivity.this, "运费余额不足", Toast.LENGTH_SHORT).show();
                        }else{
                            loadMobile(giveMobileText.getText().toString());
                        }
                    }
                    break;
                default:
                    ;
            }
        }
    }
}
