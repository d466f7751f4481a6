/*
 * Shows the garage's owners in a list and filters them live as the user types. onCreate starts
 * initData, which loads the owner list for the garageId stored in preferences. On a successful
 * reply, updataData binds the full list to the adapter and installs the text watcher and the item
 * click handler. The watcher rebuilds searchList through setList and hands it to the adapter. The
 * click handler indexes searchList or list depending on whether searchList has entries, so both
 * lists must match what the adapter shows.
 */
package net.velrotia.xmall.ui.owner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyOwnersAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.MyOwnerVO;

public class MyOwnersActivity extends BaseActivity {
    private static final String TAG=MyOwnersActivity.class.getSimpleName();
    private EditText searchOwnerEdit;
    private ListView ownerListView;
    private ImageButton backBtn;
    private ProgressDialog dialog;
    private long garageId;
    private MyOwnersAdapter myOwnersAdapter;
    /**
     * Full owner list from the last successful reply; it stays null until then and is never
     * filtered in place.
     */
    List<MyOwnerVO.OwnerList> list;
    /**
     * Rows shown after a search; the click handler indexes it by list position whenever it is
     * non-empty.
     */
    List<MyOwnerVO.OwnerList> searchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_owners);
        searchOwnerEdit = (EditText) findViewById(R.id.searchOwnerEdit);
        ownerListView = (ListView) findViewById(R.id.ownerListView);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // searchList is created only after this call; the listeners that read it are installed
        // later, from the reply callback.
        initData();
        searchList = new ArrayList<>();
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOwnersActivity.this.finish();
            }
        });
    }

    /**
     * Appends to searchList every owner whose name, mobile or pinyin name contains str; the caller
     * must clear searchList first, or results pile up across keystrokes.
     */
    private void setList(String str){
        for(int i=0;i<list.size();i++){
            MyOwnerVO.OwnerList bean=list.get(i);
            String ownerName=bean.getOwnerName();
            if(ownerName.contains(str)){
                searchList.add(bean);
            }else {
                String ownerMobile=bean.getOwnerMobile();
                if(ownerMobile.contains(str)){
                    searchList.add(bean);
                }else {
                    String pinyin=bean.getNamePinYin();
                    if(pinyin.contains(str)){
                        searchList.add(bean);
                    }
                }
            }
        }
    }
    /**
     * Runs after a successful load; the adapter starts with the full list while searchList is
     * still empty, which the click handler relies on.
     */
    private void updataData(){
        myOwnersAdapter = new MyOwnersAdapter(this,list);
        ownerListView.setAdapter(myOwnersAdapter);

        searchOwnerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str=s.toString();
                if(!TextUtils.isEmpty(str)){
                    searchList.clear();
                    setList(str);
                    myOwnersAdapter.setList(searchList);
                }else {
                    searchList.clear();
                    searchList.addAll(list);
                    myOwnersAdapter.setList(searchList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ownerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty searchList means no search has run yet, so the position indexes the
                // full list the adapter was built with.
                if(searchList.size()!=0){
                    Intent intent=new Intent(MyOwnersActivity.this,MyOwnerDetailActivity.class);
                    intent.putExtra("ownerId",searchList.get(position).getOwnerId());
                    MyOwnersActivity.this.startActivity(intent);
                }else {
                    Intent intent=new Intent(MyOwnersActivity.this,MyOwnerDetailActivity.class);
                    intent.putExtra("ownerId",list.get(position).getOwnerId());
                    MyOwnersActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void initData(){
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
        SharedPreferences preferences= PreferenceUtil.getInstance(this).get();
        // Falls back to garage id 1 when no id is stored.
        garageId=preferences.getLong("garageId",1);
        // For example, garageId 42 gives .../api/member/42/serviceOwners.jhtml.
        String url= String.format("https://www.shop.example/api/member/%1$s/serviceOwners.jhtml",garageId);
        RestRequest restRequest = new RestRequest.Builder<MyOwnerVO>()
                .url(url)
                .method(1)
                .clazz(MyOwnerVO.class)
                .flag(TAG).setContext(this)
                .build();
        restRequest.request(new RestCallback<MyOwnerVO>(){
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyOwnerVO data) {
                // When the business result fails, no adapter or listeners are installed and only
                // the server message is shown.
                if(data.isSuccess()){
                    list=data.getData().getOwnerList();
                    updataData();
                }else {
                    Toast.makeText(MyOwnersActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyOwnersActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... object) {
                // Closes the dialog opened at the start of initData; the isShowing check skips it
                // when it is already gone.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }
}
