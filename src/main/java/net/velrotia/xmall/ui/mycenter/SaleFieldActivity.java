/*
 * Shows a member's sale permissions in two tabs, general goods and spare parts, each backed by its
 * own SaleFieldFragment inside a RadioViewPage. Every time the activity starts, checkUpdateClick
 * requests the permission info for the stored user id. It hands the response to both fragments,
 * and each picks its own section by key. One progress dialog covers loading and is dismissed when
 * the request finishes or the activity is destroyed.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.SaleFieldFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.RadioViewPage;
import net.velrotia.xmall.vo.SaleFieldVO;

public class SaleFieldActivity extends BaseActivity implements RadioViewPage.OnChangeListener {
	private static final String TAG = "SALEFIELD";
	/**
	 * Titles are matched to fragments by position, so their order must follow classList.
	 */
	private static final String[] tabTitle = {"通用商品权限", "零配件商品权限"};
	private ProgressDialog progressDialog = null;
	SaleFieldFragment saleFieldFragment;
	SaleFieldFragment saleFieldFragment_;
	private RadioViewPage radioViewPage;
	private ArrayList<Fragment> classList = new ArrayList<Fragment>();
	/**
	 * Set to the selected tab index by onChangeListener.
	 */
	private int pitionitem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_field);

		initToolbar();

		initView();
		intiData();
	}

	private void initView() {
		radioViewPage = (RadioViewPage) findViewById(R.id.radio_layout);
	}

	private void intiData() {
		saleFieldFragment = SaleFieldFragment.newInstance(null, null);

		saleFieldFragment_ = SaleFieldFragment.newInstance(null, null);

		// The first fragment is the general tab and the second the parts tab, matching tabTitle.
		classList.add(saleFieldFragment);
		classList.add(saleFieldFragment_);
		radioViewPage.setFragments(classList);
		radioViewPage.setOnChangeListener(this);
		radioViewPage.setCheckedTextColor(getResources().getColor(R.color.cor1));
		radioViewPage.setManager(getSupportFragmentManager());
		radioViewPage.setTabTitle(tabTitle);
		radioViewPage.setScrollColor(getResources().getColor(R.color.cor8));
		radioViewPage.setTabTitleSize(16);
		radioViewPage.addTabs(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismissing here keeps the dialog's window from outliving the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Running in onStart refreshes the data each time the screen becomes visible, not only
		// when it is first created.
		checkUpdateClick();
	}

	public void checkUpdateClick() {
		// No request is sent while the dialog is showing. The dialog is created and shown only on
		// the first call, so later refreshes run with it hidden.
		if (progressDialog == null || !progressDialog.isShowing()) {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, null, "正在加载数据...", true, false);
			}
			final Map<String, Object> params = new HashMap<String, Object>();
			// Falls back to user id 1 when no "userId" is stored; the id is sent as a string.
			params.put("userId", String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 1L)));
			new RestRequest.Builder<SaleFieldVO>().
					url("https://www.mall.example/api/members/permissionInfo.jhtml").
					method(2).params(params).
					clazz(SaleFieldVO.class).
					flag(TAG).
					setContext(this).build().
					request(new RestCallback<SaleFieldVO>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(SaleFieldVO data) {
							if (data.isSuccess()) {
								updataList(data.getData());
							} else {
								// When the server reports failure, its message is shown and the
								// fragments keep their previous data.
								Toast.makeText(SaleFieldActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Exception e) {
							// A failed request closes the screen.
							finish();
							e.printStackTrace();

						}

						@Override
						public void onFinish(Object... values) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					});
		}
	}

	/**
	 * Both fragments receive the same data object and each extracts its own part by key:
	 * "epcPmsInfo" for the parts tab and "commPmsInfo" for the general tab.
	 */
	private void updataList(SaleFieldVO.SaleFieldData data) {
		saleFieldFragment_.resolveData("epcPmsInfo", data);
		saleFieldFragment.resolveData("commPmsInfo", data);
	}
	@Override
	public void onChangeListener(int position) {
		pitionitem = position;
	}

}
