/*
 * Shows a list of values for one attribute, fetched from the server using the attribute id from
 * the launching intent, and hands the chosen value's id and name back to the caller. onCreate
 * wires the back button, then builds the list and its adapter, then starts the request. The
 * request callbacks swap a loading layout with the list, and a successful reply is appended after
 * a fixed first entry with id 0. Tapping a row, the back button or the back key each finish with
 * result code 600; the two back paths send empty strings for both extras.
 */
package net.velrotia.xmall.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryAttributeAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.InquiryAttributeVO;

public class InquiryAttributeActivity extends BaseActivity {

    /**
     * Sent as the flag of the values request in initData.
     */
    private static final String TAG = InquiryAttributeActivity.class.getSimpleName();

    private RelativeLayout loadingLayout;
    private ListView inquiryAttributeList;
    private List<InquiryAttributeVO.InquiryAttribute> inquiryBrands;
    private InquiryAttributeAdapter inquiryBrandAdapter;
    /**
     * Read from the launching intent in initUI and appended to the query in initData; if the extra
     * is absent it is null, and string concatenation then puts the text null into the query.
     */
    private String attributeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_attribute);
        initBackBtn();
        initUI();
        // Must run after initUI, because it reads attributeId and its callbacks touch
        // loadingLayout and the list view that initUI looks up.
        initData();
    }

    @Override
    protected void initBackBtn() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("attributeId", "");
                intent.putExtra("attributeName", "");
                // This is the same code as a real pick, so only the empty attributeId shows that
                // nothing was chosen.
                setResult(600, intent);
                finish();
            }
        });
    }

    private void initUI() {
        attributeId = getIntent().getStringExtra("attributeId");
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        inquiryAttributeList = (ListView) findViewById(R.id.inquiryAttributeList);
        inquiryBrands = new ArrayList<InquiryAttributeVO.InquiryAttribute>();
        // updateData fills this same list in place and then calls notifyDataSetChanged, so the
        // field must keep pointing at the list given here.
        inquiryBrandAdapter = new InquiryAttributeAdapter(InquiryAttributeActivity.this, inquiryBrands);
        inquiryAttributeList.setAdapter(inquiryBrandAdapter);
        inquiryAttributeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryAttributeVO.InquiryAttribute item = inquiryBrandAdapter.getItem(position);
                Intent intent = new Intent();
                // Position 0 is the placeholder added by updateData, so tapping the first row
                // returns attributeId "0" with the fixed label as the name.
                intent.putExtra("attributeId", String.valueOf(item.getId()));
                intent.putExtra("attributeName", item.getName());
                setResult(600, intent);
                finish();
            }
        });
    }


    private void initData() {
        String url = String.format("https://www.autoparts.example/api/common/product/attribute/values.jhtml");
        // The id is concatenated without URL encoding.
        url = url + "?attributeId=" + attributeId;
        new RestRequest.Builder().url(url)
                .method(1)
                .clazz(InquiryAttributeVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryAttributeVO>() {
                    @Override
                    public void onStart() {
                        loadingLayout.setVisibility(View.VISIBLE);
                        inquiryAttributeList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(InquiryAttributeVO inquiryAttributeVO) {
                        // A reply that parses but reports failure shows the server's message and
                        // leaves the list without entries; transport errors go to onFailure
                        // instead.
                        if (inquiryAttributeVO.isSuccess()) {
                            updateData(inquiryAttributeVO.getData());
                        } else {
                            Toast.makeText(InquiryAttributeActivity.this, inquiryAttributeVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryAttributeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... data) {
                        loadingLayout.setVisibility(View.GONE);
                        inquiryAttributeList.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Adds a placeholder with id 0 and then the server's category list, without clearing the list
     * first; for example, three server values give four rows, with the placeholder at index 0.
     */
    private void updateData(InquiryAttributeVO.InquiryAttributeCategory data) {
        InquiryAttributeVO.InquiryAttribute item = new InquiryAttributeVO.InquiryAttribute();
        item.setId(0);
        item.setName("不限");
        inquiryBrands.add(item);
        inquiryBrands.addAll(data.getCategoryList());
        inquiryBrandAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same empty result as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("attributeId", "");
            intent.putExtra("attributeName", "");
            setResult(600, intent);
            finish();
        }
        return false;
    }
}
