/*
 * Collects a name for a new category and saves it under the parent id that the selector passed in.
 * initUI reads the shop id from preferences and the parent's id and name from the intent. A finish
 * tap checks the trimmed input before submitAddData sends the name, shop id and parent. A progress
 * dialog covers the request from onStart to onFinish.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.ChildCategoryAddedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;

/**
 * Creates a child category under the one passed in the extras. On success it posts ChildCategoryAddedEvent so
 * the selector reloads its open level, then closes the screen.
 */
public class CategorySelectAddActivity extends BaseActivity {
    private static final String TAG = CategorySelectAddActivity.class.getSimpleName();


    @Bind(R.id.categoryAddFinishText)
    TextView categoryAddFinishText;
    @Bind(R.id.categoryParentNameText)
    TextView categoryParentNameText;
    @Bind(R.id.categoryAddText)
    EditText categoryAddText;


    private int serviceShopId;
    /**
     * Created once in initUI and reused for each submit. It is shown in onStart and dismissed in
     * onFinish.
     */
    private ProgressDialog dialog;

    private String categoryName;
    /**
     * Kept as the String extra and sent unchanged as the parent parameter.
     */
    private String categoryId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_select_add);

        ButterKnife.bind(this);

        initBackBtn();

        initUI();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(this);
        SharedPreferences sharedPreferences = preferenceUtil.get();
        // The shop id defaults to 0 when the preference is absent, the same default the selector
        // uses.
        serviceShopId = sharedPreferences.getInt("serviceShopId", 0);

        categoryName = getIntent().getStringExtra("categoryName");
        categoryId = getIntent().getStringExtra("categoryId");

        categoryParentNameText.setText(categoryName);
    }


    @OnClick(R.id.categoryAddFinishText)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.categoryAddFinishText:
                // The text is trimmed before the check, so whitespace-only input shows the
                // empty-name toast and sends nothing. The trimmed text is what gets saved.
                if (!TextUtils.isEmpty(categoryAddText.getText().toString().trim())) {
                    submitAddData(categoryAddText.getText().toString().trim());
                } else {
                    Toast.makeText(this, "分类不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void submitAddData(String value) {
        String url = "https://www.shop.example/api/member/materialCategory/saveOrUpdate.jhtml";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", value);
        // Every parameter value is a String, so the int shop id is converted here.
        params.put("serviceShopId", String.valueOf(serviceShopId));
        params.put("parent", categoryId);

        RestRequest restRequest = new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(params)
                .setContext(this)
                .build();


        restRequest.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO response) {
                boolean isSuccess = response.isSuccess();
                if (isSuccess) {
                    Toast.makeText(CategorySelectAddActivity.this, "分类新增成功", Toast.LENGTH_SHORT).show();
                    // The event is posted before finish. On a failed or rejected save the screen
                    // stays open with the typed name, so the user can retry.
                    BusProvider.getBus().post(new ChildCategoryAddedEvent());

                    finish();
                } else {
                    Toast.makeText(CategorySelectAddActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CategorySelectAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... extras) {
                // onFinish runs after both success and failure, and the dialog is dismissed only
                // if it is showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }
}
