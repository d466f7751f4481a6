/*
 * Lets the user pay freight from their balance for a given product quantity. onCreate sets the
 * layout, binds the annotated views with ButterKnife, wires the buttons in initUI and then
 * loadInfo fetches the balance for display. A save click only checks that both inputs are
 * non-empty before initData sends the user id, quantity and freight text in one request; success
 * closes the screen. A recharge link opens the deposit recharge screen. Both requests share a
 * single progress dialog.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.MemberVO;

public class MyFreightPayActivity extends BaseActivity {
    private static final String TAG = MyFreightPayActivity.class.getSimpleName();
    @Bind(R.id.freightBalanceText)
    TextView freightBalanceText;
    @Bind(R.id.productNumText)
    EditText productNumText;
    @Bind(R.id.productFreightText)
    EditText productFreightText;
    @Bind(R.id.saveBtn)
    Button saveBtn;
    @Bind(R.id.freightRechargeText)
    TextView freightRechargeText;

    private ProgressDialog dialog;

    private Long userId;
    /**
     * Starts empty and is filled only when loadInfo succeeds; here it is used only for display,
     * with no balance check before payment.
     */
    private String freightBalanceStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_freight_pay);
        initBackBtn();
        // Must follow setContentView, because the views are looked up in the content view, and
        // precede initUI, which uses saveBtn and freightRechargeText.
        ButterKnife.bind(this);
        initUI();
        loadInfo();
    }

    private void initUI(){
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        userId = PreferenceUtil.getInstance(this).getUserId();
        // Only emptiness is checked here; any non-empty text, numeric or not, is passed through to
        // initData.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断商品数量是否为空
                if(TextUtils.isEmpty(productNumText.getText().toString())){
                    Toast.makeText(MyFreightPayActivity.this, "商品数量不能为空", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(productFreightText.getText().toString())){
                    //判断运费金额是否为空
                    Toast.makeText(MyFreightPayActivity.this, "运费金额不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    initData();
                }
            }
        });

        // Underline is added to the paint's existing flag set.
        freightRechargeText.getPaint().setFlags(freightRechargeText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Opens the recharge screen without waiting for a result, and this screen does not reload
        // the balance when it returns.
        freightRechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(MyFreightPayActivity.this, MyDepositFreightRechargeActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initData(){
        // The typed quantity and freight text are placed into the query exactly as entered,
        // together with the user id read in initUI.
        String urlStr = String.format("https://www.mall.example/api/members/finance/freight/payment.jhtml?userId=%1$s&quantity=%2$s&freight=%3$s", userId, productNumText.getText().toString(), productFreightText.getText().toString());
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
                // On success a toast is shown and the screen closes; on a server-side failure the
                // message is shown and the inputs remain.
                if(data.isSuccess()){
                    Toast.makeText(MyFreightPayActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(MyFreightPayActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(MyFreightPayActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                // Guarded by isShowing because the dialog is shared with loadInfo's request and
                // may already be dismissed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void loadInfo(){
        // Reads the user id from preferences again into a local variable that shadows the field.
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

                    // The balance is shown as the String.valueOf form of the reply value, with no
                    // extra formatting.
                    freightBalanceStr = String.valueOf(data.getData().getFreightBalance());
                    freightBalanceText.setText(freightBalanceStr);
                }else{
                    Toast.makeText(MyFreightPayActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(MyFreightPayActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


}
