/*
 * Shows one recommender finance record, chosen by the flow ID in the starting Intent. onCreate
 * inflates the layout and binds the views. initUI then reads resources, builds the progress dialog
 * and takes the ID, and initData requests the record from the server. The callbacks show the
 * dialog at start and fill the views through updateData when the response reports success.
 * Otherwise they toast the server message or a generic error, and the dialog is dismissed in
 * onFinish.
 */
package net.velrotia.xmall.ui.recommender;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.view.MyRoundLayout;
import net.velrotia.xmall.vo.MyRecommenderInfoVO;

public class MyRecommenderInfoActivity extends BaseActivity {
    private static final String TAG = MyRecommenderInfoActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_recomm_title)
    TextView tvRecommTitle;
    @Bind(R.id.tv_recomm_date)
    TextView tvRecommDate;
    @Bind(R.id.tv_recomm_sales)
    TextView tvRecommSales;
    @Bind(R.id.tv_recomm_return)
    TextView tvRecommReturn;
    @Bind(R.id.tv_recomm_diamonds)
    TextView tvRecommDiamonds;
    @Bind(R.id.tv_recomm_redshell)
    TextView tvRecommRedshell;
    @Bind(R.id.tv_recomm_diamonds_total)
    TextView tvRecommDiamondsTotal;
    @Bind(R.id.tv_recomm_redshell_total)
    TextView tvRecommRedshellTotal;
    @Bind(R.id.tv_recomm_note)
    TextView tvRecommNote;
    @Bind(R.id.my_round_layout)
    MyRoundLayout myRoundLayout;

    private String recommId;
    private ProgressDialog dialog;
    private Context context;
    DecimalFormat df = new DecimalFormat("#0.00");
    DecimalFormat df6 = new DecimalFormat("#0.000000");
    private String priceStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommender_info);
        // Binding must follow setContentView so the IDs exist. initUI must run before initData,
        // which needs recommId and dialog, and before updateData, which uses priceStr.
        ButterKnife.bind(this);
        this.initBackBtn();
        initUI();
        initData();
    }

    private void initUI() {
        priceStr = getResources().getString(R.string.price_str);
        context = this;
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // Read under the same key MyRecommenderDetailAdapter uses when it starts this activity.
        recommId = getIntent().getStringExtra("recommId");
    }

    private void initData() {
        String url = "https://www.shop.example/api/members/finance/recommender/account/finance/detail.jhtml" + "?flowId=%1$s";
        // %1$s is replaced by recommId, so a flow ID of 42 ends the URL with ?flowId=42.
        url = String.format(url, recommId);
        new RestRequest.Builder<MyRecommenderInfoVO>()
                .url(url)
                .method(1)
                .clazz(MyRecommenderInfoVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<MyRecommenderInfoVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(MyRecommenderInfoVO response) {
                        // A response can arrive yet report failure, and then only its message is
                        // shown while the views are left unfilled.
                        if (response.isSuccess()) {
                            updateData(response.getData());
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // Dialog handling stays out of the other callbacks, and the isShowing
                        // check skips dismissing a dialog that is not up.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void updateData(MyRecommenderInfoVO.DataBean data) {
        tvRecommTitle.setText(data.getName());
        // The date goes through the shared DateUtil formatter. Money values get the price_str
        // prefix and two decimals, so 12.5 shows as that prefix followed by 12.50.
        tvRecommDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(data.getFcDate()));
        tvRecommSales.setText(priceStr + df.format(data.getSaleAmount()));
        tvRecommReturn.setText(priceStr+ df.format(data.getReturnAmount()));
        // Diamond and red shell amounts keep six decimals and a unit character, matching the list
        // rows, so 0.1 becomes 0.100000 plus the suffix.
        tvRecommDiamonds.setText(df6.format(data.getDiamonds())+"钻");
        tvRecommRedshell.setText(df6.format(data.getRedshell())+"贝");
        tvRecommDiamondsTotal.setText(df6.format(data.getTotalDiamonds())+"钻");
        tvRecommRedshellTotal.setText(df6.format(data.getTotalRedshell())+"贝");
        tvRecommNote.setText(data.getSummary());
    }
}
