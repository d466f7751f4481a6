/*
 * Shows one product's detail page and lets the user ask for its price. Once the host activity
 * exists, it requests the product detail, then fills an auto-scrolling image pager with dot
 * indicators, the price area, an attribute list and a summary of the selected specs. The same data
 * is passed to a ProductSpecsCallback that the host installs with setProductSpecsCallback; while
 * no callback is set, those notifications are skipped, not queued. The counters stored by
 * showPrice (inquiries, purchases, stock, reservation) are what requestPrice later checks before
 * it sends a price inquiry. Spec lists are parsed on a worker thread, and the results are posted
 * back to the UI thread.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.AutoScrollViewPager;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.GoodsDetailPagerAdapter;
import net.velrotia.xmall.bean.ProductDetail;
import net.velrotia.xmall.ui.product.GoodsDetailActivity;
import net.velrotia.xmall.vo.AskPriceVO;
import net.velrotia.xmall.vo.GoodsDetailVO;
import net.velrotia.xmall.vo.SalesDetail;

/**
 * Relies on onAttach running before onCreateView, because the dialog, the toasts and the inflaters
 * all use mActivity as their context.
 */
public class GoodsFragment extends Fragment implements View.OnClickListener{

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String ARG_USER_ID = "userId";

	private static final String ARG_PRODUCT_ID = "productId";

	/**
	 * Also used as the flag on both detail and inquiry requests, so onDestroy can cancel them with
	 * RestRequest.cancelRequest(TAG).
	 */
	private static final String TAG = GoodsFragment.class.getSimpleName();

	/**
	 * Set in onAttach by casting the host, so a host of any other activity class throws
	 * ClassCastException there.
	 */
	private GoodsDetailActivity mActivity;

	private String userId;

	private String productId;

	private AutoScrollViewPager imgViewPager;

	private RadioGroup dotRadioGroup;

	private FrameLayout productAttrLayout;

	private RelativeLayout authPriceLayout;

	private RelativeLayout noAuthPriceLayout;

	private GoodsDetailPagerAdapter imgPagerAdapter;

	private TextView productNameText;

	private TextView authGoldNumText;

	private TextView noAuthGoldNumText;

	private TextView authPriceText;

	private TextView authPriceHintText;

	private TextView inqueryTimesText;

	private TextView purchaseTimesText;

	private TextView productSaleText;

	private Button askPriceBtn;

	private RelativeLayout specsLayout;

	private LinearLayout currentSpecsLayout;

	private View divideView;

	/**
	 * Optional receiver of the parsed detail data; each call site checks it for null first.
	 */
	private ProductSpecsCallback productSpecsCallback;

	/**
	 * Set by showPrice from the sales detail, and lowered by one after each successful inquiry in
	 * requestPrice.
	 */
	private int inqueryTimes;

	private int purchaseTimes;

	/**
	 * price and taxPrice start at 0 and are only filled when the sales detail carries a
	 * ProductSale.
	 */
	private float price;

	private float taxPrice;

	/**
	 * inventoryNum, isBook and bookDate come from the same ProductSale; requestPrice lets a zero
	 * stock pass only when isBook is true.
	 */
	private int inventoryNum;

	private boolean isBook;

	private int bookDate;

	/**
	 * Created in onCreateView, shown when the detail request starts, and dismissed when it
	 * finishes or when the fragment is destroyed.
	 */
	private ProgressDialog loadingDialog;

	/**
	 * Stores both ids in the argument Bundle, so they survive the fragment being recreated and are
	 * read back in onCreate.
	 */
	public static GoodsFragment newInstance(String userId, String productId) {
		GoodsFragment fragment = new GoodsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_USER_ID, userId);
		args.putString(ARG_PRODUCT_ID, productId);
		fragment.setArguments(args);
		return fragment;
	}

	public GoodsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the Bundle set by newInstance; a fragment made with the bare constructor has no
		// arguments to read.
		userId = getArguments().getString(ARG_USER_ID);
		productId = getArguments().getString(ARG_PRODUCT_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods, container, false);
		imgViewPager = (AutoScrollViewPager) view.findViewById(R.id.autoScrollViewPager);
		dotRadioGroup = (RadioGroup) view.findViewById(R.id.dotRadioGroup);
		productAttrLayout = (FrameLayout) view.findViewById(R.id.productAttrLayout);

		productNameText = (TextView) view.findViewById(R.id.productNameText);
		authGoldNumText = (TextView) view.findViewById(R.id.authGoldNumText);
		noAuthGoldNumText = (TextView) view.findViewById(R.id.noAuthGoldNumText);
		authPriceLayout = (RelativeLayout) view.findViewById(R.id.authPriceLayout);
		// The price areas, the nav button and the specs row all do the same thing: they open the
		// activity's drawer. The null check covers a click that arrives after the fragment has
		// been detached.
		authPriceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mActivity != null) {
					mActivity.openDrawLayout();
				}
			}
		});
		noAuthPriceLayout = (RelativeLayout) view.findViewById(R.id.noAuthPriceLayout);
		noAuthPriceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.noAuthPriceLayout:
						if (mActivity != null) {
							mActivity.openDrawLayout();
						}
						break;
				}
			}
		});
		inqueryTimesText = (TextView) view.findViewById(R.id.inqueryTimesText);
		purchaseTimesText = (TextView) view.findViewById(R.id.purchaseTimesText);
		authPriceText = (TextView) view.findViewById(R.id.authPriceText);
		authPriceHintText = (TextView) view.findViewById(R.id.authPriceHintText);

		askPriceBtn = (Button) view.findViewById(R.id.askPriceBtn);
		productSaleText = (TextView) view.findViewById(R.id.productSaleText);
		// The ask-price button is routed to this fragment's own onClick, which calls requestPrice.
		askPriceBtn.setOnClickListener(this);

		view.findViewById(R.id.navBtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mActivity != null) {
					mActivity.openDrawLayout();
				}
			}
		});

		divideView = view.findViewById(R.id.divideView);
		specsLayout = (RelativeLayout) view.findViewById(R.id.specsLayout);
		specsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mActivity != null) {
					mActivity.openDrawLayout();
				}
			}
		});
		currentSpecsLayout = (LinearLayout) view.findViewById(R.id.currentSpecsLayout);

		// mActivity is already set at this point, because onAttach runs before onCreateView.
		loadingDialog = new ProgressDialog(mActivity);
		loadingDialog.setMessage("正在加载，请稍候...");
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Sent here, not in onCreate, so the host activity and every view looked up in
		// onCreateView exist when the callbacks fill them.
		requestGoodsDetail(productId, userId);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll follows the visible lifecycle; addImgListToView also starts it once the
		// images arrive, and only when there is more than one.
		imgViewPager.startAutoScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		imgViewPager.stopAutoScroll();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (GoodsDetailActivity) activity;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.askPriceBtn:
				//询问价格
				requestPrice();
				break;

			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed before the fragment goes away, and the requests flagged with TAG
		// are cancelled.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		RestRequest.cancelRequest(TAG);

		super.onDestroy();
	}

	public void setProductSpecsCallback(ProductSpecsCallback productSpecsCallback) {
		this.productSpecsCallback = productSpecsCallback;
	}

	/**
	 * isAuth false shows price with the discount hint, and true shows taxPrice with the agent
	 * hint. Both are prefixed with the character of code 165; for example price 12.5 gives that
	 * character followed by "12.5", and 100 gives "100.0", because float concatenation always
	 * keeps a decimal.
	 */
	public void setCurrentPrice(boolean isAuth) {
		char charCode = 165;
		String charS = String.valueOf(charCode);
		if (!isAuth) {
			String priceStr = charS + price;
			authPriceText.setText(priceStr);
			authPriceHintText.setText(R.string.discount_agent_price);
		} else {
			String taxPriceStr = charS + taxPrice;
			authPriceText.setText(taxPriceStr);
			authPriceHintText.setText(R.string.agent_price);
		}
	}

	/**
	 * The checks run in a fixed order and stop at the first that fails: zero purchases, then zero
	 * stock on an item that cannot be reserved, then no inquiries left. Before the detail has
	 * loaded, every counter is 0, so the first toast appears. Example: purchaseTimes 3,
	 * inventoryNum 0, isBook true and inqueryTimes 2 pass all three checks and send the request.
	 */
	public void requestPrice() {
		if (purchaseTimes == 0) {
			Toast.makeText(mActivity, "您的采购数为0，不能询价购买", Toast.LENGTH_SHORT).show();
		} else if (inventoryNum == 0 && !isBook) {
			Toast.makeText(mActivity, "库存数为0，不能询价购买", Toast.LENGTH_SHORT).show();
		} else if (inqueryTimes == 0) {
			Toast.makeText(mActivity, "您没有询价次数了", Toast.LENGTH_SHORT).show();
		} else {
			String urlStr = getRequestUrl("https://www.mall.example/api/products/inqueryProPrice.jhtml", productId, userId);
			RestRequest<AskPriceVO> request = new RestRequest.Builder<AskPriceVO>()
					.url(urlStr)
					.method(1)
					.clazz(AskPriceVO.class)
					.flag(TAG)
					.setContext(getActivity())
					.build();

			request.request(new RestCallback<AskPriceVO>() {
				@Override
				public void onStart() {
					// The button stays disabled from start to finish, so a second tap cannot send
					// a duplicate inquiry while one is still running.
					askPriceBtn.setEnabled(false);
				}

				@Override
				public void onSuccess(AskPriceVO askVO) {
					if (askVO.isSuccess()) {
						AskPriceVO.Data data = askVO.getData();
						AskPriceVO.Inquerys inquerys = data.getInquerys();
						// The price is revealed only when both the response and its inquiry part
						// report success; a failed inquiry part changes nothing and shows no
						// message.
						if (inquerys != null && inquerys.isSuccess()) {
							try {
								authPriceLayout.setVisibility(View.VISIBLE);
								noAuthPriceLayout.setVisibility(View.GONE);
								// The count is lowered locally rather than fetched again, for
								// example 2 becomes 1. The callback then gets the new counts first
								// and the prices second, the same order showPrice uses.
								inqueryTimes--;
								inqueryTimesText.setText(String.valueOf(inqueryTimes));
								if (productSpecsCallback != null) {
									productSpecsCallback.onTimes(inqueryTimes, purchaseTimes, inventoryNum, isBook, bookDate);
									productSpecsCallback.onAskPrice(price, taxPrice);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// When the response reports failure, the server's own message is shown
						// as-is.
						String msg = askVO.getMsg();
						Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Exception error) {
					error.printStackTrace();
					Toast.makeText(mActivity, "询价失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish(Object... objects) {
					askPriceBtn.setEnabled(true);
				}
			});
		}

	}

	/**
	 * Joins the ids by plain concatenation with no URL encoding; productId "88" and userId "u1"
	 * give url?productid=88&userid=u1, and a null id is appended as the text "null".
	 */
	private String getRequestUrl(String url, String productId, String userId) {
		StringBuilder sb = new StringBuilder();
		sb.append(url)
				.append("?productid=").append(productId)
				.append("&userid=").append(userId);
		return sb.toString();
	}

	/**
	 * Loads the product detail and drives the whole first render: images, then the image callback,
	 * then prices, then the attribute list, then the specs. A response that reports failure, or
	 * that has no productDetail, leaves the page empty without showing a toast.
	 */
	private void requestGoodsDetail(String productId, String userId) {
		String urlStr = getRequestUrl("https://www.mall.example/api/products/productDetail.jhtml", productId, userId);
		RestRequest<GoodsDetailVO> request = new RestRequest.Builder<GoodsDetailVO>()
				.url(urlStr)
				.method(1)
				.clazz(GoodsDetailVO.class)
				.flag(TAG)
				.setContext(getActivity())
				.build();

		request.request(new RestCallback<GoodsDetailVO>() {
			@Override
			public void onStart() {
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			@Override
			public void onSuccess(GoodsDetailVO goodsVO) {
				if (goodsVO.isSuccess()) {
					GoodsDetailVO.Data data = goodsVO.getData();
					ProductDetail productDetail = data.getProductDetail();
					if (productDetail != null) {
						List<ProductDetail.ProductImageData> productImageDatas = productDetail.getProductImageData();
						//add imgs
						addImgListToView(productImageDatas);

						//回调图片数据,从商品详情接口返回的image
						String productImg = productDetail.getImage();
						if (productSpecsCallback != null) {
							productSpecsCallback.onImage(productImg);
						}

						// Stays 0 when there is no sales detail or ProductSale, so the
						// retail-price row then shows 0.0.
						float marketPrice = 0;
						SalesDetail salesDetail = data.getSalesDetail();
						if (salesDetail != null) {
							SalesDetail.ProductSale productSale = salesDetail.getProductSale();
							if (productSale != null) {
								marketPrice = productSale.getMarketPrice();
							}
							// Runs before showProductAttr, so the counters and price fields are
							// set before the rest of the page is built.
							showPrice(salesDetail);
						}

						//show productAttr
						showProductAttr(productDetail, marketPrice);

						//show productSpecs
						List<ProductDetail.Spec> specsList = goodsVO.getData().getSpecifications();
						// With no spec definitions, the method returns before any spec parsing, so
						// neither spec callback is ever called.
						if (specsList == null || specsList.isEmpty()) {
							return;
						}
						List<String[]> specsCombines = goodsVO.getData().getSpecificationVal();
						asyncHandleProductSpecs(specsList, specsCombines);
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				error.printStackTrace();
				Toast.makeText(mActivity, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish(Object... objects) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 将图片列表添加到ViewPager
	 */
	private void addImgListToView(List<ProductDetail.ProductImageData> productImageDatas) {
		// With no images, the list holds a single fixed drawable URI, so the pager and the dots
		// always have at least one entry.
		List<CharSequence> productImgList = new ArrayList<CharSequence>();
		if (productImageDatas == null || productImageDatas.isEmpty()) {
			productImgList.add("drawable://2131231955");
		} else {
			for (ProductDetail.ProductImageData imageData : productImageDatas) {
				productImgList.add(imageData.getLarge());
			}
		}

		// Only a density of exactly 240 dpi gives 10-pixel dots; every other value, higher or
		// lower, gives 15 pixels.
		final int dm = getResources().getDisplayMetrics().densityDpi;
		int radioSize;
		switch (dm) {
			case 240:
				radioSize = 10;
				break;
			default:
				radioSize = 15;
				break;
		}
		//init imgViewPager和RadioGroup
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		int count = productImgList.size();
		for(int i = 0; i < count; i++) {
			RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.layout_dot, null);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(radioSize, radioSize);
			params.leftMargin = 5;
			params.rightMargin = 5;
			// Each dot's id is its page index (0 to count-1), so check(0) selects the first dot
			// and onPageSelected can check a dot by index.
			radioButton.setId(i);
			dotRadioGroup.addView(radioButton, params);
		}
		dotRadioGroup.check(0);

		// A limit equal to the image count keeps every page alive, so no image is reloaded while
		// the pager scrolls.
		imgViewPager.setOffscreenPageLimit(count);

		imgPagerAdapter = new GoodsDetailPagerAdapter(mActivity, productImgList);
		// Looping and 4000 ms auto-scroll are turned on only for two or more images; a single
		// image stays static.
		if (count > 1) {
			imgPagerAdapter.setInfiniteLoop(true);
			imgViewPager.setInterval(4000);
			imgViewPager.startAutoScroll();
		} else {
			imgPagerAdapter.setInfiniteLoop(false);
		}
		imgViewPager.setAdapter(imgPagerAdapter);
		imgViewPager.setOnPageChangeListener(new ImgPageChangeListener());
	}

	/**
	 * Passes the pager's position through the adapter's getPosition before checking the dot with
	 * that id. The raw position is not used directly, because the adapter may be in infinite-loop
	 * mode.
	 */
	private class ImgPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (imgPagerAdapter != null) {
				int newPosition = imgPagerAdapter.getPosition(position);
				dotRadioGroup.check(newPosition);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Stores the counters and prices, tells the callback about them, and then picks which price
	 * area is visible. The stock and reservation fields are updated only when a ProductSale
	 * exists; without one, they keep their previous values.
	 */
	private void showPrice(SalesDetail salesDetail) {
		inqueryTimes = salesDetail.getInqueryTimes();
		inqueryTimesText.setText(String.valueOf(inqueryTimes));
		purchaseTimes = salesDetail.getPurchaseTimes();
		purchaseTimesText.setText(String.valueOf(purchaseTimes));

		SalesDetail.ProductSale productSale = salesDetail.getProductSale();
		if (productSale != null) {
			inventoryNum = salesDetail.getProductSale().getStock();
			isBook = salesDetail.getProductSale().isReserve();
			bookDate = salesDetail.getProductSale().getReservePeriod();

			if (productSpecsCallback != null) {
				productSpecsCallback.onTimes(inqueryTimes, purchaseTimes, inventoryNum, isBook, bookDate);
			}

			char charCode = 165;
			String charS = String.valueOf(charCode);

			price = productSale.getPrice();
			taxPrice = productSale.getTaxPrice();

			// The price text is set only when the price is positive; otherwise the layout's own
			// text stays.
			if (price > 0) {
				String priceStr = charS + price;
				authPriceText.setText(priceStr);
				authPriceHintText.setText(R.string.discount_agent_price);
			}

			// The off-shelf flag is read only when a callback is set. An off-shelf product then
			// returns early, which leaves both price layouts in their layout-file visibility.
			if (productSpecsCallback != null) {
				boolean isOffShelf = productSale.isOffShelf();
				productSpecsCallback.onOffShelf(isOffShelf);
				if (isOffShelf) {
					return;
				}
			}
		}
		// Three cases. With price permission, the price area shows and the real prices go to the
		// callback. If only inquiry is allowed, the inquiry area shows and the callback gets (0,
		// 0). Otherwise both areas and the price text are hidden and the callback gets (-1, -1).
		if (salesDetail.isPricePermission()) {
			authPriceLayout.setVisibility(View.VISIBLE);
			noAuthPriceLayout.setVisibility(View.GONE);
			if (productSpecsCallback != null) {
				productSpecsCallback.onAskPrice(price, taxPrice);
			}
		} else if (salesDetail.isAllowInquiry()) {
			authPriceLayout.setVisibility(View.GONE);
			noAuthPriceLayout.setVisibility(View.VISIBLE);
			if (productSpecsCallback != null) {
				productSpecsCallback.onAskPrice(0, 0);
			}
		} else {
			authPriceLayout.setVisibility(View.GONE);
			noAuthPriceLayout.setVisibility(View.GONE);
			authPriceHintText.setVisibility(View.INVISIBLE);
			authPriceText.setVisibility(View.INVISIBLE);
			if (productSpecsCallback != null) {
				productSpecsCallback.onAskPrice(-1, -1);
			}
		}
	}

	/**
	 * Adds one key/value row per spec and shows the first checked value; if no value is checked,
	 * the row keeps its layout text. The value TextViews are handed to the callback so it can
	 * update them later. This runs on the UI thread, posted from asyncHandleProductSpecs.
	 */
	private void showCurrentSpecs(List<SpecsItem> specsList) {
		final List<TextView> specsTextList = new ArrayList<>();

		specsLayout.setVisibility(View.VISIBLE);
		divideView.setVisibility(View.VISIBLE);

		LayoutInflater inflater = LayoutInflater.from(mActivity);
		int size = specsList.size();
		for (int i = 0; i < size; i++) {
			SpecsItem item = specsList.get(i);
			View specsView = inflater.inflate(R.layout.layout_goods_specs_show, null);
			TextView keyText = (TextView) specsView.findViewById(R.id.keyText);
			TextView valueText = (TextView) specsView.findViewById(R.id.valueText);

			keyText.setText(item.attributeName);
			List<SpecsVal> valList = item.specsValList;
			for (SpecsVal val : valList) {
				if (val.isChecked) {
					valueText.setText(val.name);
					break;
				}
			}
			specsTextList.add(valueText);
			currentSpecsLayout.addView(specsView);
		}
		if (productSpecsCallback != null) {
			productSpecsCallback.setSpecsText(specsTextList);
		}
	}

	/**
	 * Builds a vertical list of label/value rows inside a new LinearLayout, then adds it to
	 * productAttrLayout. Null strings are shown as empty rows rather than skipped. For the product
	 * number, TextUtils.isEmpty covers both null and "".
	 */
	private void showProductAttr(ProductDetail productDetail, float retailPrice) {
		LinearLayout productLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		productLayout.setLayoutParams(layoutParams);
		productLayout.setOrientation(LinearLayout.VERTICAL);

		//商品名称
		String productName = productDetail.getName();
		productNameText.setText(productName);

		// 活动
		if (productDetail.getPromotion() == null || productDetail.getPromotion().size() == 0) {
			productSaleText.setVisibility(View.GONE);
		} else {
			productSaleText.setVisibility(View.VISIBLE);
			productSaleText.setText(productDetail.getPromotion().get(0).getTitle());
		}

		// The same coin count is written into both price areas, so it stays correct whichever area
		// showPrice makes visible.
		String xiuxiuCoinStr = String.valueOf(productDetail.getXiuxiuCoin());
		authGoldNumText.setText(xiuxiuCoinStr);
		noAuthGoldNumText.setText(xiuxiuCoinStr);

		//XM编码
		String sn = productDetail.getSn();
		if (TextUtils.isEmpty(sn)) {
			sn = "";
		}
		View xmLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView xmKeyText = (TextView) xmLayout.findViewById(R.id.attrKeyText);
		TextView xmValueText = (TextView) xmLayout.findViewById(R.id.attrValueText);
		xmKeyText.setText("修修编号");
		xmValueText.setText(sn);
		productLayout.addView(xmLayout);

		//生产厂商
		String producer = productDetail.getProductFirmName();
		if (producer == null) {
			producer = "";
		}
		View producerLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView producerKeyText = (TextView) producerLayout.findViewById(R.id.attrKeyText);
		TextView producerValueText = (TextView) producerLayout.findViewById(R.id.attrValueText);
		producerKeyText.setText("生产厂商");
		producerValueText.setText(producer);
		productLayout.addView(producerLayout);

		//品牌
		String brand = productDetail.getBrandName();
		if (brand == null) {
			brand = "";
		}
		View brandLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView brandKeyText = (TextView) brandLayout.findViewById(R.id.attrKeyText);
		TextView brandValueText = (TextView) brandLayout.findViewById(R.id.attrValueText);
		brandKeyText.setText("品牌");
		brandValueText.setText(brand);
		productLayout.addView(brandLayout);

		//厂商型号
		String pn = productDetail.getPn();
		if (pn == null) {
			pn = "";
		}
		View pnLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView pnKeyText = (TextView) pnLayout.findViewById(R.id.attrKeyText);
		TextView pnValueText = (TextView) pnLayout.findViewById(R.id.attrValueText);
		pnKeyText.setText("厂商型号");
		pnValueText.setText(pn);
		productLayout.addView(pnLayout);

		//分割线
		View view1 = new View(getActivity());
		// Each divider is one pixel high with weight 1, and has 20 px above and below and 40 px on
		// the right.
		LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, 1f);
		divideParams.setMargins(0, 20, 40, 20);
		view1.setLayoutParams(divideParams);
		view1.setBackgroundColor(getResources().getColor(R.color.goodLine));
		productLayout.addView(view1);

		//建议零售价
		View priceLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView priceKeyText = (TextView) priceLayout.findViewById(R.id.attrKeyText);
		TextView priceValueText = (TextView) priceLayout.findViewById(R.id.attrValueText);
		priceKeyText.setText("建议零售价");
		char YUAN = '¥';
		// Float concatenation always keeps a decimal, so a retail price of 199 shows as the yuan
		// sign followed by "199.0".
		priceValueText.setText(String.valueOf(YUAN) + retailPrice);
		productLayout.addView(priceLayout);

		//总销量
		int sale = productDetail.getSales();
		View saleLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView saleKeyText = (TextView) saleLayout.findViewById(R.id.attrKeyText);
		TextView saleValueText = (TextView) saleLayout.findViewById(R.id.attrValueText);
		saleKeyText.setText("总销量");
		saleValueText.setText(sale + "件");
		productLayout.addView(saleLayout);

		//好评率
		String wellPercent = productDetail.getWellpercent();
		if (wellPercent == null) {
			wellPercent = "";
		}
		View wellPercentLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView wellKeyText = (TextView) wellPercentLayout.findViewById(R.id.attrKeyText);
		TextView wellValueText = (TextView) wellPercentLayout.findViewById(R.id.attrValueText);
		wellKeyText.setText("好评率");
		wellValueText.setText(wellPercent);
		productLayout.addView(wellPercentLayout);

		//包装单位
		String packageUnit = productDetail.getUnit();
		if (packageUnit == null) {
			packageUnit = "";
		}
		View packageUnitLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView packageUnitKeyText = (TextView) packageUnitLayout.findViewById(R.id.attrKeyText);
		TextView packageUnitValueText = (TextView) packageUnitLayout.findViewById(R.id.attrValueText);
		packageUnitKeyText.setText("包装单位");
		packageUnitValueText.setText(packageUnit);
		productLayout.addView(packageUnitLayout);

		//保修
		String warranty = productDetail.getWarranty();
		if (warranty == null) {
			warranty = "";
		}
		View warrantyLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView warrantyKeyText = (TextView) warrantyLayout.findViewById(R.id.attrKeyText);
		TextView warrantyValueText = (TextView) warrantyLayout.findViewById(R.id.attrValueText);
		warrantyKeyText.setText("三包");
		warrantyValueText.setText(warranty);
		productLayout.addView(warrantyLayout);

		//运费说明
		String fee = productDetail.getPackInfo();
		if (fee == null) {
			fee = "";
		}
		View feeLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_goods_detail_attr, null);
		TextView feeKeyText = (TextView) feeLayout.findViewById(R.id.attrKeyText);
		TextView feeValueText = (TextView) feeLayout.findViewById(R.id.attrValueText);
		feeKeyText.setText("运费说明");
		feeValueText.setText(fee);
		productLayout.addView(feeLayout);

		//分割线
		View view2 = new View(getActivity());
		LinearLayout.LayoutParams divideParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, 1f);
		divideParams2.setMargins(0, 20, 40, 20);
		view2.setLayoutParams(divideParams2);
		view2.setBackgroundColor(getResources().getColor(R.color.goodLine));
		productLayout.addView(view2);

		// Every entry of every non-empty map becomes its own row, in the map's key iteration
		// order; null or empty maps are skipped.
		List<Map<String, String>> list = productDetail.getAttributeInfo();
		if (list != null && !list.isEmpty()) {
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			for (Map<String, String> map : list) {
				if (map == null || map.isEmpty()) {
					continue;
				}
				Set<String> keys = map.keySet();
				for (String key : keys) {
					View itemView = inflater.inflate(R.layout.layout_goods_detail_attr, null);
					TextView keyText = (TextView) itemView.findViewById(R.id.attrKeyText);
					TextView valueText = (TextView) itemView.findViewById(R.id.attrValueText);
					keyText.setText(key);
					valueText.setText(map.get(key));
					productLayout.addView(itemView);
				}
			}
		}
		productAttrLayout.addView(productLayout);
	}


	/**
	 * One purchasable combination of spec values. specsIdCombineStr holds the value ids, each
	 * followed by a comma, and productId is the product for that combination.
	 */
	public static class SpecsCombine {
		public String productId;
		public String specsIdCombineStr;
	}

	/**
	 * One spec attribute and its values; selectId is compared as a string against each value id to
	 * mark which value is checked.
	 */
	public static class SpecsItem {
		public String attributeName;
		public int attributeId;
		public int selectId;
		public List<SpecsVal> specsValList = new ArrayList<SpecsVal>();//key-value(key=attributeValId)
	}

	/**
	 * isEnabled starts true and is not changed anywhere in this fragment.
	 */
	public static class SpecsVal {
		public String id;
		public String name;
		public boolean isChecked;
		public boolean isEnabled = true;

		public SpecsVal(String id, String name, boolean isChecked) {
			this.id = id;
			this.name = name;
			this.isChecked = isChecked;
		}
	}

	/**
	 * Every call made from this fragment happens on the UI thread. onTimes always comes just
	 * before onAskPrice, and onSpecesCombineList is posted before onSpecesList.
	 */
	public interface ProductSpecsCallback {
		void onAskPrice(float price, float taxPrice);

		void onImage(String imageId);

		void onTimes(int inqueryTimes, int purchaseTimes, int inventoryNum, boolean isBook, int bookDate);

		void onOffShelf(boolean isOffShelf);

		void onSpecesList(List<SpecsItem> specsList);

		void onSpecesCombineList(List<SpecsCombine> specsIdsCombineList);

		void setSpecsText(List<TextView> currentSpecsTextList);
	}

	/**
	 * 追加异步处理商品规格代码
	 */
	private void asyncHandleProductSpecs(final List<ProductDetail.Spec> specsList,
										 final List<String[]> specsCombineList) {
		// Parses the combinations and the spec values on a new thread, then posts each result to
		// the UI thread with runOnUiThread, because the callback and showCurrentSpecs touch views.
		// The combination list is posted before the spec list.
		new Thread() {
			@Override
			public void run() {
				// A null or empty combination list skips only this part; the spec list is still
				// parsed. Null arrays inside the list are skipped one by one.
				if (specsCombineList != null && !specsCombineList.isEmpty()) {
					final List<SpecsCombine> combineList = new ArrayList<SpecsCombine>();
					for (String[] idsCombineArr : specsCombineList) {
						if (idsCombineArr == null) {
							continue;
						}
						SpecsCombine specsCombine = new SpecsCombine();
						StringBuilder sb = new StringBuilder();
						// All elements but the last are joined into the spec key, each followed by
						// a comma, and the last is the product id. For example, ["12","34","5001"]
						// gives specsIdCombineStr "12,34," and productId "5001". A one-element array
						// gives key "", and an empty array leaves productId null.
						for (int i = 0, size = idsCombineArr.length; i < size; i++) {
							if (i == idsCombineArr.length - 1) {
								specsCombine.productId = idsCombineArr[i];
							} else {
								sb.append(idsCombineArr[i]).append(',');
							}
						}
						specsCombine.specsIdCombineStr = sb.toString();
						LogUtil.log("productId:" + specsCombine.productId + ",specsIdCombineStr:" + specsCombine.specsIdCombineStr);
						combineList.add(specsCombine);
					}

					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (productSpecsCallback != null) {
								productSpecsCallback.onSpecesCombineList(combineList);
							}
						}
					});

				}

				final List<SpecsItem> specsItemList = new ArrayList<SpecsItem>();
				for (ProductDetail.Spec spec : specsList) {
					if (spec == null) {
						continue;
					}
					String attributeName = spec.getAttributeName();
					if (TextUtils.isEmpty(attributeName)) {
						// An empty attribute name ends the whole run, so no spec list is posted at
						// all, even for specs already parsed before it.
						return;
					}
					LogUtil.print(attributeName);
					final SpecsItem specsItem = new SpecsItem();
					specsItem.attributeName = attributeName;
					specsItem.attributeId = spec.getAttributeId();
					specsItem.selectId = spec.getSelectId();
					List<Map<String, String>> valList = spec.getAttributeValList();
					if (valList != null && !valList.isEmpty()) {
						LogUtil.print("attributeValList：" + valList.size());

						for (Map<String, String> map : valList) {
							if (map == null || map.isEmpty()) {
								continue;
							}
							Set<String> keys = map.keySet();
							for (String key : keys) {
								// Example: selectId 7 with value keys "7" and "8" marks only "7"
								// as checked; if no key matches, no value in that spec is checked.
								boolean isChecked = key.equals(String.valueOf(specsItem.selectId));
								specsItem.specsValList.add(new SpecsVal(key, map.get(key), isChecked));
							}
						}
					}
					specsItemList.add(specsItem);
				}
				// An empty result posts nothing, so the specs row keeps its layout visibility and
				// the callback is not called.
				if (!specsItemList.isEmpty()) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (productSpecsCallback != null) {
								productSpecsCallback.onSpecesList(specsItemList);
							}
							showCurrentSpecs(specsItemList);
						}
					});
				}
			}
		}.start();
	}
}
