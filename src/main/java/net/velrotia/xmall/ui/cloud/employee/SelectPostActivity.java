/*
 * Lets the user pick a post and hands the choice back to the caller via `setResult` before
 * finishing. There are two paths. Tapping a row of the role list loaded from the server returns
 * that row's name as "userType" and its text as "userText". Checking one of six radio buttons and
 * pressing commit returns only "userType", mapped from the button's label through
 * `UserType.getKeyByName`. The network callback appends into `dataBeanList`, the same list the
 * adapter reads, then notifies the adapter.
 */
package net.velrotia.xmall.ui.cloud.employee;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SelectPostAdapter;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.SelectPostVO;

public class SelectPostActivity extends BaseNetActivity {
    private static final String TAG = SelectPostActivity.class.getSimpleName();
    @Bind(R.id.btn_gaoji_jishi)
    RadioButton btnGaojiJishi;
    @Bind(R.id.btn_zhongji_jishi)
    RadioButton btnZhongjiJishi;
    @Bind(R.id.btn_jishi_zhuli)
    RadioButton btnJishiZhuli;
    @Bind(R.id.btn_caigou)
    RadioButton btnCaigou;
    @Bind(R.id.btn_kuguanyuan)
    RadioButton btnKuguanyuan;
    @Bind(R.id.btn_caiwu)
    RadioButton btnCaiwu;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.roleList)
    ListView roleList;

    private ProgressDialog dialog;
    private SelectPostAdapter selectPostAdapter;
    private List<SelectPostVO.DataBean> dataBeanList;
    /**
     * Starts as six empty slots; `onCreate` replaces it with the bound buttons.
     */
    RadioButton[] radioButtons = new RadioButton[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_post);
        ButterKnife.bind(this);
        // Must come after `ButterKnife.bind`, because before that the button fields are still
        // null. The array order sets which checked button the commit loop finds first.
        radioButtons = new RadioButton[]{btnGaojiJishi, btnZhongjiJishi, btnJishiZhuli, btnCaigou, btnKuguanyuan, btnCaiwu};
        setTitle("选择岗位");

        // Shown in the request's `onStart` and dismissed in its `onFinish`.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        loadData();

        dataBeanList = new ArrayList<SelectPostVO.DataBean>();
        selectPostAdapter = new SelectPostAdapter(this, dataBeanList);
        roleList.setAdapter(selectPostAdapter);

        // Returns the tapped row's server values directly, without going through `UserType`.
        roleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String authority=selectPostAdapter.getItem(position).getName();
                String roleName=selectPostAdapter.getItem(position).getText();
                Intent intent=new Intent();
                intent.putExtra("userType",authority);
                intent.putExtra("userText",roleName);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Requests the role list once. Results are only appended, so calling this again would
     * duplicate rows.
     */
    private void loadData() {
        String url= RequestUtil.buildUrl("https://www.shop.example/api/member/user/role/list.jhtml");
        RestRequest<SelectPostVO> restRequest=new RestRequest.Builder<SelectPostVO>()
                .url(url)
                .method(1)
                .clazz(SelectPostVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<SelectPostVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(SelectPostVO selectPostVO) {
                // A response that arrives but reports failure shows the server message as a toast,
                // and the list stays unchanged.
                if(selectPostVO.isSuccess()){
                    dataBeanList.addAll(selectPostVO.getData());
                    selectPostAdapter.notifyDataSetChanged();
                }else{
                    showToast(selectPostVO.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... objects) {
                // Guarded so that dismissing is skipped when the dialog is not showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Takes the label of the first checked button. If none is checked, `userText` stays null and
     * the activity stays open. A label such as 采购 maps to "purchaser". A label matching no
     * `UserType` name maps to "未知". No "userText" extra is sent on this path.
     */
    @OnClick(R.id.btn_commit)
    public void onClick() {
        String userText = null;
        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i].isChecked()) {
                userText = radioButtons[i].getText().toString();
                break;
            }
        }

        if (userText != null) {
            String userType = UserType.getKeyByName(userText);
            Intent intent = new Intent();
            intent.putExtra("userType", userType);
            setResult(RESULT_OK, intent);
            finish();
        }


    }

    /**
     * Checks only the button whose id equals `selectId` and unchecks the other five. An id that
     * matches no button leaves all six unchecked.
     */
    private void setSingleCheck(int selectId) {
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setChecked(radioButtons[i].getId() == selectId);
        }
    }

    /**
     * Any radio button click funnels into `setSingleCheck`, so at most one of the six stays
     * checked.
     */
    @OnClick({R.id.btn_gaoji_jishi, R.id.btn_zhongji_jishi, R.id.btn_jishi_zhuli, R.id.btn_caigou, R.id.btn_kuguanyuan, R.id.btn_caiwu})
    public void onClick(View view) {
        setSingleCheck(view.getId());
    }
}
