/*
 * Lets the user pick a brand from a list fetched from the server for the inquiry type passed in
 * the launching intent, and returns the brand id and short name to the caller. onCreate sets up
 * the back button, then the list with its adapter, then the request. The request callbacks swap
 * the loading layout with the list and append the server's brands after a fixed first entry with
 * id 0. A tap, the back button and the back key each finish with result code 500; the back paths
 * carry empty strings for both extras.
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
import net.velrotia.xmall.adapter.InquiryBrandAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.InquiryBrandVO;

public class InquiryBrandActivity extends BaseActivity {

    private static final String TAG = InquiryCurrencyActivity.class.getSimpleName();

    private RelativeLayout loadingLayout;
    private ListView inquiryBrandList;
    private List<InquiryBrandVO.InquiryBrand> inquiryBrands;
    private InquiryBrandAdapter inquiryBrandAdapter;
    /**
     * Comes from the launching intent and is appended unencoded as the type query value; an absent
     * extra puts the text null in the query.
     */
    private String inquiryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_brand);
        initBackBtn();
        initUI();
        // Runs last because it needs inquiryType and the views found in initUI.
        initData();
    }

    @Override
    protected void initBackBtn() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("brandId", "");
                intent.putExtra("brandName", "");
                // Shares code 500 with a real pick, so only the empty brandId shows that nothing
                // was chosen.
                setResult(500, intent);
                finish();
            }
        });
    }

    private void initUI() {
        inquiryType = getIntent().getStringExtra("inquiryType");
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        inquiryBrandList = (ListView) findViewById(R.id.inquiryBrandList);
        inquiryBrands = new ArrayList<InquiryBrandVO.InquiryBrand>();
        inquiryBrandAdapter = new InquiryBrandAdapter(InquiryBrandActivity.this, inquiryBrands);
        inquiryBrandList.setAdapter(inquiryBrandAdapter);
        inquiryBrandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryBrandVO.InquiryBrand item = inquiryBrandAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("brandId", String.valueOf(item.getId()));
                // The returned name is the brand's simple name, the same field the placeholder
                // sets, so tapping row 0 returns brandId "0" with the fixed label.
                intent.putExtra("brandName", item.getSimpleName());
                setResult(500, intent);
                finish();
            }
        });
    }


    private void initData() {
        String url = String.format("https://www.autoparts.example/api/enquiry/brandCombo.jhtml");
        url = url + "?type=" + inquiryType;
        new RestRequest.Builder().url(url)
                .method(1)
                .clazz(InquiryBrandVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryBrandVO>() {
                    @Override
                    public void onStart() {
                        loadingLayout.setVisibility(View.VISIBLE);
                        inquiryBrandList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(InquiryBrandVO inquiryBrandVO) {
                        // A parsed reply with isSuccess false only shows its message and leaves
                        // the list empty.
                        if (inquiryBrandVO.isSuccess()) {
                            updateData(inquiryBrandVO.getData());
                        } else {
                            Toast.makeText(InquiryBrandActivity.this, inquiryBrandVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryBrandActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... data) {
                        loadingLayout.setVisibility(View.GONE);
                        inquiryBrandList.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Prepends a placeholder with id 0, then the server brands, adding to whatever is already in
     * the list; an empty server list leaves just the placeholder row.
     */
    private void updateData(List<InquiryBrandVO.InquiryBrand> data) {
        InquiryBrandVO.InquiryBrand item = new InquiryBrandVO.InquiryBrand();
        item.setId(0);
        item.setSimpleName("不限");
        inquiryBrands.add(item);
        inquiryBrands.addAll(data);
        inquiryBrandAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same empty result as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("brandId", "");
            intent.putExtra("brandName", "");
            setResult(500, intent);
            finish();
        }
        return false;
    }
}
