/*
 * Shows the signed-in user's loan accounts in a list under a header of title and body text, and
 * starts an external credit step when a row's click listener fires. onCreate builds the views,
 * then initData requests the account data once and appends it to the list the adapter was built
 * with. A click calls getParamsLjlData, which fetches a target URL, a request method and a
 * parameter map, flattens the map into an encoded query string and opens HtmlRebackActivity with
 * it. Both requests share one progress dialog, shown in onStart and dismissed in onFinish.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyCreditBuyAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.LanjinlingQueryVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;

public class MyCreditBuyActivity extends BaseActivity {

    private static final String TAG = MyCreditBuyActivity.class.getSimpleName();
    private ListView creditBuyListView;
    private MyCreditBuyAdapter myCreditBuyAdapter;
    private Context context;
    /**
     * Single progress dialog used by both requests; if they overlap, whichever finishes first
     * dismisses it for both.
     */
    private ProgressDialog dialog;
    private View headView;
    private TextView titleText, contextText;
    private String userId;
    /**
     * Same list instance handed to the adapter in initUI; server rows are appended to it in place
     * and the shown code never reassigns it, so the adapter is told of changes through
     * notifyDataSetChanged.
     */
    List<LanjinlingQueryVO.DataBean.LoanAccountBean> loanAccountBeens;

    /**
     * Every row click, whatever view fired it, runs the same credit request; the clicked view is
     * not read.
     */
    private MyCreditBuyAdapter.MyCreditBuyClickListener myCreditBuyClickListener = new MyCreditBuyAdapter.MyCreditBuyClickListener() {
        @Override
        public void myOnClick(View view) {
            getParamsLjlData();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit_buy);
        initBackBtn();
        initUI();
        initData();
    }

    private void initUI() {
        this.context = this;
        dialog = new ProgressDialog(this);
        dialog.setMessage("");
        // Kept as text because it is only spliced into request URLs.
        userId = String.valueOf(PreferenceUtil.getInstance(this).getUserId());

        loanAccountBeens = new ArrayList<>();

        creditBuyListView = (ListView) findViewById(R.id.creditBuyListView);
        headView = getLayoutInflater().inflate(R.layout.layout_my_credit_buy_head, null);
        titleText = (TextView) headView.findViewById(R.id.titleText);
        contextText = (TextView) headView.findViewById(R.id.contextText);

        // The header is added before setAdapter, which older ListView versions require; it then
        // occupies position 0 above the adapter rows.
        creditBuyListView.addHeaderView(headView);
        myCreditBuyAdapter = new MyCreditBuyAdapter(this, loanAccountBeens, myCreditBuyClickListener);
        creditBuyListView.setAdapter(myCreditBuyAdapter);
    }

    private void initData() {
        // Positional placeholders fill orderId, userId and userType in that order; userId is the
        // field set in initUI, so initUI must run before this.
        String url = String.format("https://www.mall.example/api/payment/services/loanAccount.jhtml?orderId=%1$s&userId=%2$s&userType=%3$s", "", userId, "Garage");

        new RestRequest.Builder<LanjinlingQueryVO>()
                .url(url)
                .method(1)
                .clazz(LanjinlingQueryVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<LanjinlingQueryVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(LanjinlingQueryVO vo) {
                        // Any exception while reading the response, such as a missing data or
                        // content object, is only printed: the header and list stay as they were
                        // and no toast appears.
                        try {
                            if (vo.isSuccess()) {
                                titleText.setText(vo.getData().getContent().getTitle());
                                contextText.setText(vo.getData().getContent().getContent());
                                // Rows are appended, not replaced, so running initData a second
                                // time would duplicate them; onCreate calls it once.
                                loanAccountBeens.addAll(vo.getData().getLoanAccount());
                                myCreditBuyAdapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }

    //授信
    private void getParamsLjlData() {
        // Asks the server for the credit step's target for this user; the reply decides which page
        // HtmlRebackActivity opens and how.
        String url = String.format("https://www.mall.example/api/loan/ljl/account.jhtml?userId=%1$s&userType=%2$s", userId, "Garage");
        new RestRequest.Builder<PamentKuaiqianVO>()
                .url(url)
                .method(1)
                .clazz(PamentKuaiqianVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<PamentKuaiqianVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(PamentKuaiqianVO vo) {
                        try {
                            if (vo.isSuccess()) {
                                // Flattens the parameter map into key=value& pairs with
                                // URL-encoded values, in the order the key set yields; for {a=1,
                                // b=x y} this gives "a=1&b=x+y&", trailing ampersand included.
                                Map map = vo.getData().getParameters();
                                String postData = "";
                                Set set = map.keySet();
                                for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                                    String key = (String) iter.next();
                                    Object value = map.get(key);
                                    // Each value is cast to String, so a non-string value throws
                                    // ClassCastException, which the catch below prints, and no
                                    // page is opened.
                                    postData += key + "=" + URLEncoder.encode((String) value, "UTF-8") + "&";
                                }
                                Intent intent = new Intent(context, HtmlRebackActivity.class);
                                // Only the exact lowercase "post" selects this branch; any other
                                // value is treated as GET, and a null method throws into the
                                // catch.
                                if (vo.getData().getRequestMethod().equals("post")) {
                                    intent.putExtra("isPost", true);
                                    intent.putExtra("url", vo.getData().getRequestUrl());

                                } else {
                                    intent.putExtra("isPost", false);
                                    // For GET the parameters travel in the URL, so a requestUrl of
                                    // R becomes "R?a=1&"; for POST the bare URL is passed and the
                                    // body comes from the data extra.
                                    intent.putExtra("url", vo.getData().getRequestUrl() + "?" + postData);
                                }
                                Logger.i(postData);
                                // The encoded string is passed under "data" in both branches, so
                                // the receiving screen gets it even for GET.
                                intent.putExtra("data", postData);
                                startActivity(intent);
                            } else {
                                Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }
}
