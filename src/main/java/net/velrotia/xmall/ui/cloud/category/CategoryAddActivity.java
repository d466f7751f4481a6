/*
 * Lets the user create a category under a chosen parent. The parent's ID and name arrive as intent
 * extras, or later through a CategorySelectedEvent on the bus after the user opens the parent
 * picker. Tapping finish checks the parent and the typed name before sending a save request. On a
 * successful reply the activity posts CategoryRefreshEvent and closes. Bus registration in
 * onCreate is paired with the unregister in onDestroy, because a delivered event writes straight
 * into this activity's fields and views.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CategoryRefreshEvent;
import net.velrotia.xmall.bus.event.CategorySelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;

public class CategoryAddActivity extends BaseActivity{

    private static final String TAG = CategoryAddActivity.class.getSimpleName();

    /**
     * categoryId and categoryName describe the selected parent. Both stay null until an intent
     * extra or a selection event sets them, and submit is refused while either one is empty.
     */
    private String categoryId;
    private String categoryName;
    @Bind(R.id.categoryAddFinishText)
    TextView categoryAddFinishText;
    @Bind(R.id.categoryParentNameText)
    TextView categoryParentNameText;
    @Bind(R.id.categoryAddText)
    EditText categoryAddText;
    @Bind(R.id.categoryParentLayout)
    RelativeLayout categoryParentLayout;
    private ProgressDialog dialog;

    /**
     * Read from preferences, with 0 used when the key is absent. It is sent as a string with every
     * save request.
     */
    private int serviceShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_add);
        // Binding must follow setContentView so that the views exist before initUI writes to
        // categoryParentNameText.
        ButterKnife.bind(this);
        // From here on, any CategorySelectedEvent posted on the bus reaches onCategorySelect and
        // replaces the parent that came from the intent.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
    }

    private void initUI(){
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        // A missing extra yields null, which leaves the parent label blank and makes the finish
        // tap show the select-parent toast.
        categoryName = getIntent().getStringExtra("categoryName");
        categoryId = getIntent().getStringExtra("categoryId");
        categoryParentNameText.setText(categoryName);
    }

    @OnClick({R.id.categoryAddFinishText,R.id.categoryParentLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.categoryParentLayout:
                // No result is read back from this activity; the parent changes only through
                // onCategorySelect.
                Intent intent = new Intent(this,CategoryParentSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.categoryAddFinishText:
                // Checks run in order: parent first, then the trimmed name. A name of three spaces
                // trims to empty and is rejected just like an empty field.
                if(TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(categoryName)){
                    Toast.makeText(CategoryAddActivity.this,"清选择上级分类",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(categoryAddText.getText().toString().trim())){
                    Toast.makeText(CategoryAddActivity.this,"分类不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    submitAddData(categoryAddText.getText().toString().trim());
                }
                break;
        }
    }

    private void submitAddData(String name){
        // Every value is a string. parent carries categoryId, and serviceShopId is converted with
        // String.valueOf, so the default 0 is sent as "0".
        Map<String,Object> params = new HashMap<>();
        params.put("name",name);
        params.put("serviceShopId",String.valueOf(serviceShopId));
        params.put("parent",this.categoryId);
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/member/materialCategory/saveOrUpdate.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(params)
                .setContext(this)
                .build();

        // onStart shows the progress dialog. onFinish dismisses it only while it is showing, so a
        // dialog that is already closed is not dismissed a second time.
        request.request(new RestCallback<BaseVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO result) {
                // A reply can arrive with success false. In that case the server's message is
                // shown and the screen stays open so the user can retry.
                if(result.isSuccess()){
                    Toast.makeText(CategoryAddActivity.this,"分类新增成功",Toast.LENGTH_SHORT).show();
                    BusProvider.getBus().post(new CategoryRefreshEvent());
                    CategoryAddActivity.this.finish();
                }else{
                    Toast.makeText(CategoryAddActivity.this,result.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CategoryAddActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering selection events to a destroyed activity
        // whose views are gone.
        BusProvider.getBus().unregister(this);
    }


    @Subscribe
    public void onCategorySelect(CategorySelectedEvent pair){
        // The event's path becomes the parent ID sent in the request, and its label is both stored
        // and shown, so the next finish tap sees both values set.
        this.categoryId = pair.path;
        this.categoryName = pair.label;
        categoryParentNameText.setText(pair.label);
    }
}
