/*
 * Loads the garage chain shops for the signed-in user and shows them in a list that can be
 * filtered by name. initData fetches the shops once into two lists: a full copy and the adapter's
 * display list. Typing in the search box filters the full copy into the display list. Clearing the
 * box restores the whole list, and tapping any row closes the screen.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.GarageChainAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.GarageChainVO;

public class GarageChainActivity extends BaseActivity {
    private static final String TAG = GarageChainActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.garageChainList)
    ListView garageChainList;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.cleanBtn)
    ImageButton cleanBtn;
    private ProgressDialog dialog;
    private String userId;
    /**
     * Display list handed to the adapter; it is cleared and refilled in place, never replaced, and
     * notifyDataSetChanged is called after each change.
     */
    private List<GarageChainVO.DataBean> dataBeanList;
    private GarageChainAdapter garageChainAdapter;
    /**
     * Unfiltered shops from the server; it is the source for every search and for restoring the
     * list.
     */
    private List<GarageChainVO.DataBean> dataBeanListSave = new ArrayList<>();
    /**
     * Chain id from the "chainId" extra, passed to the adapter.
     */
    private String selectChainId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garage_chain);
        initBackBtn();
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initUI() {
        selectChainId = getIntent().getStringExtra("chainId");
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // A stored user id that is missing becomes the string "0", which is then sent in the
        // request URL.
        userId = String.valueOf(PreferenceUtil.getInstance(GarageChainActivity.this).get().getLong("userId", 0));
        dataBeanList = new ArrayList<>();
        garageChainAdapter = new GarageChainAdapter(this, dataBeanList, selectChainId);
        garageChainList.setAdapter(garageChainAdapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters from the full list, so deleting characters widens the
                // results again.
                if (s.length() > 0) {
                    searchData(s.toString());
                    cleanBtn.setVisibility(View.VISIBLE);
                } else {
                    dataBeanList.clear();
                    dataBeanList.addAll(dataBeanListSave);
                    garageChainAdapter.notifyDataSetChanged();
                    cleanBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers onTextChanged with length 0, which restores the full
                // list and hides this button.
                searchEdit.setText("");
            }
        });

        garageChainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finish();
            }
        });
    }

    private void initData() {
        String URL = String.format("https://www.partsmall.example/api/member/garageChain/getShop.jhtml?garageUserId=%1$s", userId);
        new RestRequest.Builder<GarageChainVO>()
                .url(URL)
                .method(1)
                .clazz(GarageChainVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<GarageChainVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(GarageChainVO response) {
                        // Both lists receive the same shops, so the display list matches the full
                        // copy until a search runs.
                        if (response.isSuccess()) {
                            dataBeanList.addAll(response.getData());
                            dataBeanListSave.addAll(response.getData());
                            garageChainAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(GarageChainActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(GarageChainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        // onFinish is used to hide the progress dialog, and the isShowing check
                        // avoids dismissing a dialog that is not shown.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Scratch buffer reused by searchData; it is cleared at the start of each search.
     */
    List<GarageChainVO.DataBean> list = new ArrayList<>();

    /**
     * 关键字查询
     */
    private void searchData(String keywords) {
        list.clear();
        for (int i = 0; i < dataBeanListSave.size(); i++) {
            // A case-sensitive substring match, so the keyword "a" keeps any name containing a
            // lowercase a.
            if (dataBeanListSave.get(i).getName().contains(keywords)) {
                list.add(dataBeanListSave.get(i));
            }
        }
        dataBeanList.clear();
        dataBeanList.addAll(list);
        garageChainAdapter.notifyDataSetChanged();

    }


}
