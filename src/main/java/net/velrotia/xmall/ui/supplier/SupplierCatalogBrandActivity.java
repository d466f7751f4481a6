/*
 * Shows a list of vehicle brands fetched from the server and returns the one the user taps to the
 * activity that started it. onCreate inflates the layout, binds the views, builds the progress
 * dialog and then sends the request. The request callback shows the dialog on start, fills the
 * list on success and dismisses the dialog on finish. A tap puts the brand's name and code in the
 * result intent and closes the screen.
 */
package net.velrotia.xmall.ui.supplier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SupplierCatalogBrandAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.SupplierCatalogBrandVO;

public class SupplierCatalogBrandActivity extends BaseActivity{
    private final static String TAG = SupplierCatalogBrandActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.lv_fac_name)
    ListView lvFacName;


    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_catalog_brand);
        initBackBtn();
        // Binding must come after setContentView, because the views it looks up only exist once
        // the layout is inflated.
        ButterKnife.bind(this);
        // The dialog is created here, before initData runs, because the request's onStart callback
        // calls show on it.
        initUI();
        initData();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中..");

    }



    private void initData(){


        new RestRequest.Builder<SupplierCatalogBrandVO>().clazz(SupplierCatalogBrandVO.class).url("https://www.shop.example/api/vehicle/factory/list.jhtml").method(1).flag(TAG).setContext(this).build().request(new RestCallback<SupplierCatalogBrandVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(final SupplierCatalogBrandVO result) {
                // When the server marks the reply unsuccessful, the list stays empty and only the
                // server's message is shown.
                if (result.isSuccess()) {
                    SupplierCatalogBrandAdapter adapter = new SupplierCatalogBrandAdapter(SupplierCatalogBrandActivity.this,result.getData());
                    lvFacName.setAdapter(adapter);

                    lvFacName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            // The position indexes the same list that was given to the adapter, so
                            // the clicked row and the returned brand match; the caller receives
                            // brandName and brandCode with RESULT_OK.
                            intent.putExtra("brandName",result.getData().get(position).getBrandName());
                            intent.putExtra("brandCode",result.getData().get(position).getBrandCode());
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(SupplierCatalogBrandActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(SupplierCatalogBrandActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
                // onFinish hides the dialog whatever the outcome, and checking isShowing first
                // skips a dismiss when the dialog was never shown.
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }





}
