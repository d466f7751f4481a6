/*
 * Walks the user down an area hierarchy one level at a time, requesting the children of each
 * tapped area from the area list endpoint, starting from cityCode 7. Tapped names are joined into
 * areaName and shown in a header above the list. hasNext, set from the last successful response,
 * decides whether a tap loads the next level or ends the screen with result code 1 and the extras
 * "areaName" and "id". When a level fails to load, areaName is put back to lastAreaName.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SendAddressCityAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.AreaVO;

public class SendAddressCityActivity extends BaseActivity {

    private static final String  TAG= SendAddressCityActivity.class.getSimpleName();

    private RelativeLayout acLoding;
    private LinearLayout headLayout;
    private LinearLayout addressCityLayout;

    private TextView addressText;//选择的地址
    private ListView addressCityList;//地址列表

    private SendAddressCityAdapter sendAddressCityAdapter;

    private List<AreaVO.AreaDetail> mList;

    /**
     * Area code sent as cityCode by initData. It holds the starting level's code until the first
     * tap, then the code of the last tapped area.
     */
    private int id=7;
    private boolean hasNext=true;//是否有下一级
    /**
     * Names are appended with no separator; tapping "A" and then "B" gives "AB".
     */
    private String areaName="";
    /**
     * Name shown before the latest drill-down, put back if that level cannot be loaded.
     */
    private String lastAreaName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_address_city);
        initToolbar();
        initUI();
        initData();

    }

    private void initUI() {
        acLoding= (RelativeLayout) findViewById(R.id.acLoding);
        headLayout= (LinearLayout) findViewById(R.id.headLayout);
        addressCityLayout= (LinearLayout) findViewById(R.id.addressCityLayout);

        addressText= (TextView) findViewById(R.id.addressText);
        addressCityList= (ListView) findViewById(R.id.addressCityList);

        mList=new ArrayList<>();
        sendAddressCityAdapter=new SendAddressCityAdapter(this,mList);
        addressCityList.setAdapter(sendAddressCityAdapter);


        addressCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a level with children: the old name is saved for rollback, the new name is
                // appended, and a message is posted so the header updates. The id is set before
                // initData because initData reads it as cityCode.
                if (hasNext){
                    lastAreaName=areaName;
                    areaName=areaName+mList.get(position).getName();
                    // The thread only posts message 0. The handler runs it on the main thread,
                    // where it reads areaName, which by then already holds the appended name.
                    Thread thread=new Thread(){
                        @Override
                        public void run() {
                            Message  message=new Message();
                            message.what=0;
                            handler.sendMessage(message);
                        }
                    };
                    thread.start();
                    SendAddressCityActivity.this.id= mList.get(position).getId();
                    initData();
                }else {
                    // On the last level the tapped id and the full joined name are returned to the
                    // caller, and the screen closes.
                    SendAddressCityActivity.this.id= mList.get(position).getId();
                    areaName=areaName+mList.get(position).getName();
                    Intent intent=new Intent();
                    intent.putExtra("areaName",areaName);
                    intent.putExtra("id",SendAddressCityActivity.this.id);
                    setResult(1,intent);
                    finish();
                }
            }
        });

    }

    /**
     * Created with the no-argument constructor during activity setup, so it handles messages on
     * the main thread's looper.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // The header is only ever shown here, when a name exists; hiding it again is
                    // left to restoreAreaName.
                    if (!TextUtils.isEmpty(areaName)){
                        addressText.setText(areaName);
                        headLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void initData() {
        Map<String,Object> maps=new HashMap<String,Object>();
        maps.put("cityCode",id);
        RestRequest  request=new RestRequest.Builder()
                .url("https://www.shop.example/api/common/area/list.jhtml")
                .method(2)
                .params(maps)
                .clazz(AreaVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<AreaVO>() {
            @Override
            public void onStart() {
                acLoding.setVisibility(View.VISIBLE);
                addressCityLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(AreaVO response) {
                if (response.isSuccess()){
                    updateData(response.getData());
                }else {
                    restoreAreaName();
                    Toast.makeText(SendAddressCityActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                restoreAreaName();
                Toast.makeText(SendAddressCityActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                acLoding.setVisibility(View.GONE);
                addressCityLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Undoes only the most recent append: "AB" with lastAreaName "A" goes back to "A", and an
     * empty name hides the header. id is not rolled back.
     */
    private void restoreAreaName() {
        areaName=lastAreaName;
        addressText.setText(areaName);
        if (TextUtils.isEmpty(areaName)){
            headLayout.setVisibility(View.GONE);
        }
    }

    private void updateData(AreaVO.AreaList data) {
        mList.clear();
        mList.addAll(data.getAreaList());
        sendAddressCityAdapter.notifyDataSetChanged();
        // hasNext changes only after a successful load, so after a failure the previous level's
        // items and flag stay in effect.
        this.hasNext= data.isHasNextLevel();
    }

}
