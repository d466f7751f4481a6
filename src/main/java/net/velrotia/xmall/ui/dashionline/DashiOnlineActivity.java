/*
 * Loads one content block and one supplier shop for the stored user and garage in a single REST
 * call, then fills the header text and shop card. The chat, call and enter-shop actions are wired
 * to the loaded data. For chat and call, a single contact is used at once, several contacts bring
 * up a picker, and none gives a toast. Chat goes through getEaseAccount, which fetches an IM
 * account before opening the conversation. The history and create buttons open the order list and
 * the order-creation screens.
 */
package net.velrotia.xmall.ui.dashionline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.CallEvent;
import net.velrotia.xmall.service.CallLogReporter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.shop.ShopHomeActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.DashiOnlineVO;
import net.velrotia.xmall.vo.EaseAccountVO;

/**
 * 带师在线
 */
public class DashiOnlineActivity extends BaseActivity {
	private static final String TAG = DashiOnlineActivity.class.getSimpleName();

	/**
	 * Shared image loader singleton that draws the shop logo.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView historyText;
	private TextView createBtnText;
	private TextView titleDashiText;
	private TextView contextDashiText;
	private String garageId;
	private Long userId;
	private LinearLayout chatLayout;
	private LinearLayout callLayout;
	private LinearLayout inShopLayout;
	private ImageView supplierLogoImg;
	private TextView supplierNameText;
	private TextView supplierDescText;
	private TextView saleNumText;
	private TextView shopTotalNumText;
	private TextView onSaleNumText;
	/**
	 * Progress dialog shared by the page load and by getEaseAccount's callback.
	 */
	private ProgressDialog dialog;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashi_online);
		initBackBtn();
		initUI();
		initData();
	}

	private void initUI() {
		context = this;
		dialog = new ProgressDialog(this);
		dialog.setMessage("请稍后..");

		// Read as a long with default 0 and then turned into a string, so an unset garage is sent
		// as "0".
		garageId = String.valueOf(PreferenceUtil.getInstance(context).get()
				.getLong("garageId", 0L));

		userId = PreferenceUtil.getInstance(context).getUserId();

		historyText = (TextView) findViewById(R.id.historyText);
		createBtnText = (TextView) findViewById(R.id.createBtnText);

		// One listener class serves both buttons and dispatches on view id.
		historyText.setOnClickListener(new DashiOnlineOnClickListener());
		createBtnText.setOnClickListener(new DashiOnlineOnClickListener());

		titleDashiText = (TextView) findViewById(R.id.titleDashiText);
		contextDashiText = (TextView) findViewById(R.id.contextDashiText);

		// 标题加粗
		titleDashiText.getPaint().setFakeBoldText(true);

		chatLayout = (LinearLayout) findViewById(R.id.chatLayout);
		callLayout = (LinearLayout) findViewById(R.id.callLayout);
		inShopLayout = (LinearLayout) findViewById(R.id.inShopLayout);
		supplierLogoImg = (ImageView) findViewById(R.id.supplierLogoImg);
		supplierNameText = (TextView) findViewById(R.id.supplierNameText);
		supplierDescText = (TextView) findViewById(R.id.supplierDescText);
		saleNumText = (TextView) findViewById(R.id.saleNumText);
		shopTotalNumText = (TextView) findViewById(R.id.shopTotalNumText);
		onSaleNumText = (TextView) findViewById(R.id.onSaleNumText);
	}

	private void initData() {
		Map<String, Object> map = new HashMap<>();
		map.put("memberUserId", String.valueOf(userId));
		map.put("memberId", garageId);

		new RestRequest.Builder<DashiOnlineVO>().url("https://www.mall.example/api/repairOrder/indexContext.jhtml")
				.method(2).params(map)
				.clazz(DashiOnlineVO.class).flag(TAG).setContext(context)
				.build().request(new RestCallback<DashiOnlineVO>() {
					@Override
					public void onStart() {
						// Shown when the request starts and dismissed in onFinish. The isShowing
						// check there avoids dismissing a dialog that is already gone.
						dialog.show();
					}

					@Override
					public void onFinish(Object... arg) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(DashiOnlineVO vo) {
						if (vo.isSuccess()) {
							updataData(vo.getData());
						} else {
							Toast.makeText(context, vo.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Exception ex) {
						Toast.makeText(context, ex.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Runs once per successful load. Each listener captures data, so clicks always act on the
	 * latest loaded shop.
	 */
	private void updataData(final DashiOnlineVO.DataBean data) {
		titleDashiText.setText(data.getContent().getTitle());
		contextDashiText.setText(data.getContent().getContent());
		supplierNameText.setText(data.getSupplierShop().getShopName());
		supplierDescText.setText(data.getSupplierShop().getShopIntro());

		imageLoader.displayImage(data.getSupplierShop().getShopLogo(),supplierLogoImg, XmallApplication.defaultOptions,null);
		chatLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Taken together, the two conditions mean exactly one agent, who is opened
                // straight away without a picker.
                if(data.getSupplierShop().getContactAgents().size() !=0 && data.getSupplierShop().getContactAgents().size() == 1) {

					getEaseAccount(data.getSupplierShop().getContactAgents().get(0).getSupplierUserIM(),true);

                } else if(data.getSupplierShop().getContactAgents().size() !=0) {
                    // Each label is "username  supplierUsername" joined by two spaces. Array index
                    // i matches list index i, so the picker's which maps back to the same agent.
                    String[] contacts = new String[data.getSupplierShop().getContactAgents().size()];
                    for (int i = 0; i < data.getSupplierShop().getContactAgents().size(); i++) {
                        DashiOnlineVO.DataBean.SupplierShopBean.ContactAgentsBean contactAgentsBean =
                                data.getSupplierShop().getContactAgents().get(i);
                        String s = contactAgentsBean.getUsername() + "  " + contactAgentsBean.getSupplierUsername();
                        contacts[i] = s;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true).setItems(contacts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getEaseAccount(data.getSupplierShop().getContactAgents().get(which).getSupplierUserIM(),true);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // An empty agent list only shows a toast.
                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                }
			}
		});

		callLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // With exactly one phone contact, the dialer opens directly with that number.
                if(data.getSupplierShop().getContactTels().size() !=0 && data.getSupplierShop().getContactTels().size() == 1) {
                    String userTel = data.getSupplierShop().getContactTels().get(0).getUserTel();
                    String name = data.getSupplierShop().getContactTels().get(0).getUsername();
                    callToSuplier(userTel,name,data.getSupplierShop().getSupplierId(),data.getSupplierShop().getShopName());
                } else if(data.getSupplierShop().getContactTels().size() !=0) {
                    // Each label is "username  tel". Picker positions match the list order of
                    // getContactTels.
                    String[] tels = new String[data.getSupplierShop().getContactTels().size()];
                    for (int i = 0; i < data.getSupplierShop().getContactTels().size(); i++) {
                        DashiOnlineVO.DataBean.SupplierShopBean.ContactTelsBean contactTelsBean =
                                data.getSupplierShop().getContactTels().get(i);
                        String s = contactTelsBean.getUsername() + "  " +contactTelsBean.getUserTel();
                        tels[i] = s;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true).setItems(tels, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DashiOnlineVO.DataBean.SupplierShopBean.ContactTelsBean selected =
                                    data.getSupplierShop().getContactTels().get(which);
                            // In the picker path, an entry with an empty number is ignored.
                            if (!TextUtils.isEmpty(selected.getUserTel())) {
                                callToSuplier(selected.getUserTel(),selected.getUsername(),data.getSupplierShop().getSupplierId(),data.getSupplierShop().getShopName());
                            }
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                }
			}
		});
		inShopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopHomeActivity.class);
				// The shop id is sent as a string extra under "shopId".
				String shopId = String.valueOf(data.getSupplierShop().getId());
				intent.putExtra("shopId", shopId);
				startActivity(intent);
			}
		});

		// The deal count is shown with the suffix 单, while both product counts are shown as plain
		// numbers.
		saleNumText.setText(data.getSupplierShop().getDealCount() + "单");
		shopTotalNumText.setText(String.valueOf(data.getSupplierShop().getProductTotalCount()));
		onSaleNumText.setText(String.valueOf(data.getSupplierShop().getProductShowCount()));
	}



    class DashiOnlineOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.historyText:
				intent = new Intent(DashiOnlineActivity.this,
						BaoxiuOrderListActivity.class);
				startActivity(intent);
				break;
			case R.id.createBtnText:
				intent = new Intent(DashiOnlineActivity.this,
						CreateBaoxiuOrderActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

	private void callToSuplier(String userTel,String username, int supplierId , String shopName){
		// ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
		// call permission is needed. The call event is reported right after the dialer is
		// launched.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + userTel));
		startActivity(intent);
		CallLogReporter.getInstance().onCallEvent(CallEvent.createSupplierEvent(null,userTel , username,supplierId,shopName));
	}
	/**
	 * 获取环信账号信息
	 * @param contact
	 */
	private void getEaseAccount(String contact,boolean needNickName){
		// Asks for the IM account of contact, passing the roles "Supplier" and "Garage". On
		// success it stores "nickname,avatar" under the account username and opens a chat with
		// that username. On failure it shows the account-error string.
		EaseAccountCheckUtil.getEaseAccount(DashiOnlineActivity.this, new EaseAccountCallBack<EaseAccountVO>(dialog){
			@Override
			public void finishHttp(EaseAccountVO vo, boolean isSuccessful) {
				if(isSuccessful){
					PreferenceUtils.setParam(context, vo.getData().getUsername(), vo.getData().getNickname()+","+vo.getData().getAvatar());
					MyChatActivity.startChat(context, vo.getData().getUsername());
				}else {
					Toast.makeText(context, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
				}

			}
		}, contact,"Supplier","Garage",needNickName);
	}
}
