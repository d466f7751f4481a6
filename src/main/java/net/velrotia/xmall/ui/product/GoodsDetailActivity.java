/*
 * Shows one product's detail screen and lets the user choose specs, ask for a price, set a
 * quantity and add the item to the cart. The activity hosts a GoodsFragment in contentLayout and
 * acts as its ProductSpecsCallback: the fragment reports spec groups, spec-to-product
 * combinations, stock, price, shelf state and image, and the activity updates its drawer panel
 * from them. Picking spec values in the drawer looks up the matching combination, switches
 * productId and calls changeProduct, which resets the quantity, stock and price choice and
 * installs a fresh fragment. Spec groups and combinations are taken only while specsAdapterList is
 * empty, so the drawer's spec views are built once per activity instance. The add-to-cart request
 * is tagged with TAG so that onDestroy can cancel it.
 */
package net.velrotia.xmall.ui.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.logger.Logger;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.GoodsFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.AddToCartVO;

/**
 * 商品详情
 */
@Deprecated
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, GoodsFragment.ProductSpecsCallback {
    /**
     * Used both as the request flag in requestAddToCart and as the key passed to
     * RestRequest.cancelRequest in onDestroy, so this screen's pending cart calls are cancelled
     * together.
     */
    private static final String TAG = GoodsDetailActivity.class.getSimpleName();
    /**
     * Spec groups copied from the fragment in onSpecesList. Each group's value list is the same
     * list object its SpecsAdapter shows, so isChecked and isEnabled flags set in either place are
     * shared.
     */
    private List<GoodsFragment.SpecsItem> specsItemList = new ArrayList<>();
    /**
     * Combinations whose specsIdCombineStr is each value id followed by a comma, each mapped to a
     * productId. The list is searched linearly on every spec pick.
     */
    private List<GoodsFragment.SpecsCombine> specsCombineList = new ArrayList<>();
    /**
     * One adapter per spec group, in group order, with index 0 as the first group. While this list
     * is empty, spec data may come in; once it is filled, no more is accepted.
     */
    private List<SpecsAdapter> specsAdapterList = new ArrayList<>();
    private DisplayImageOptions displayImageOptions;
    private RelativeLayout navLayout;
    private TextView priceText;
    private TextView inventoryNumText;
    private LinearLayout hasProduct;
    private LinearLayout bookProduct;
    private TextView bookDayNumText;
    private DrawerLayout drawerLayout;
    private String productId;
    private TextView inqueryTimesText;
    private TextView purchaseTimesText;
    private LinearLayout packSpecsLayout;
    private LinearLayout authPriceLayout;
    private TextView taxPriceText;
    private RelativeLayout noAuthPriceLayout;
    private RelativeLayout noAuthAskPriceLayout;
    private Button askPriceBtn;
    private RadioButton priceRadioBtn;
    private RadioButton taxPriceRadioBtn;
    private Button addToCartBtn;
    private TextView purchaseNumText;
    private TextView productStatus;
    private Button sureBtn;
    private String userId;
    private String memberId;
    private int purchaseNum;//购买数量
    private ImageView image;
    /**
     * Set true once a price has been shown or a price radio button has been checked, and reset by
     * changeProduct. Both cart buttons refuse to act while it is false.
     */
    private boolean isSelectedPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras take priority. A missing userID or memberId falls back to the stored userId or
        // garageId long, or to 1 when nothing is stored; goodsID has no fallback.
        Intent intent = getIntent();
        userId = intent.getStringExtra("userID");
        productId = intent.getStringExtra("goodsID");
        memberId = intent.getStringExtra("memberId");
        if (userId == null) {
            userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 1));
        }
        if (memberId == null) {
            memberId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 1));
        }
        // Without all three ids, nothing is inflated and the activity closes. No view field is set
        // in that case, so none of the code below may run.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(memberId)) {
            finish();
        } else {
            setContentView(R.layout.activity_goods_detail);
            // Views must be bound before changeProduct, because it writes to purchaseNumText and
            // inventoryNumText.
            initViews();
            // Product images show img_loading while loading, for an empty url and on failure. They
            // are cached on disk only, decoded as RGB_565 and subsampled by an integer sample size
            // to save memory.
            displayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_loading)
                    .showImageForEmptyUri(R.drawable.img_loading)
                    .showImageOnFail(R.drawable.img_loading)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
            // Starts the first load by installing a GoodsFragment for productId.
            changeProduct();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only extras present in the new intent replace the current ids, so a new intent carrying
        // just goodsID keeps the earlier user and member.
        String id = intent.getStringExtra("userID");
        if (id != null) {
            userId = intent.getStringExtra("userID");
        }
        id = intent.getStringExtra("goodsID");
        if (id != null) {
            productId = intent.getStringExtra("goodsID");
        }
        id = intent.getStringExtra("memberId");
        if (id != null) {
            memberId = intent.getStringExtra("memberId");
        }
        // Reloads the fragment for the new product. The spec views built earlier stay in the
        // drawer, because specsAdapterList is not cleared.
        changeProduct();
    }

    /**
     * Opens the spec drawer only when it is closed; calling this while the drawer is open does
     * nothing.
     */
    public void openDrawLayout() {
        if (!drawerLayout.isDrawerOpen(navLayout)) {
            drawerLayout.openDrawer(navLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either price row checks its radio button. That triggers the button's
            // listener in initViews, which sets priceFlag and informs the fragment.
            case R.id.taxPriceLayout:
                taxPriceRadioBtn.setChecked(true);
                break;
            case R.id.discountPriceLayout:
                priceRadioBtn.setChecked(true);
                break;
            // Both cart buttons share one guard: a price must be chosen, and stock must be above
            // zero unless the product is a preorder (isBook). The request sends the current
            // quantity and priceFlag.
            case R.id.addToCartBtn:
                if (!isSelectedPrice) {
                    Toast.makeText(this, "请先询价", Toast.LENGTH_SHORT).show();
                } else {
                    if (inventoryNum == 0 && !isBook) {
                        Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
                    } else {
                        requestAddToCart(memberId, productId, purchaseNum, priceFlag);
                    }
                }
                break;
            case R.id.sureBtn:
                if (!isSelectedPrice) {
                    Toast.makeText(this, "请先询价", Toast.LENGTH_SHORT).show();
                } else {
                    if (inventoryNum == 0 && !isBook) {
                        Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
                    } else {
                        requestAddToCart(memberId, productId, purchaseNum, priceFlag);
                    }
                }
                break;
            // Plus and minus work only once stock is known to be positive. Plus caps at stock:
            // with inventoryNum 3 and purchaseNum 3, ++ gives 4, which is clamped back to 3. Minus
            // never goes below 1.
            case R.id.plusBtn:
                if (inventoryNum > 0) {
                    ++purchaseNum;
                    if (purchaseNum > inventoryNum) {
                        purchaseNum = inventoryNum;
                    }
                    purchaseNumText.setText(String.valueOf(purchaseNum));
                }
                break;
            case R.id.askPriceBtn:
                // Takes the first fragment of the support manager and casts it to GoodsFragment
                // without a check. The price it requests arrives later through onAskPrice.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                if (fragmentList != null && !fragmentList.isEmpty()) {
                    Fragment fragment = fragmentList.get(0);
                    ((GoodsFragment) fragment).requestPrice();
                }
                break;
            case R.id.subBtn:
                if (inventoryNum > 0) {
                    --purchaseNum;
                    if (purchaseNum < 1) {
                        purchaseNum = 1;
                    }
                    purchaseNumText.setText(String.valueOf(purchaseNum));
                }
                break;
            case R.id.cartBtn:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests flagged with TAG, which covers any add-to-cart call still
        // running.
        RestRequest.cancelRequest(TAG);
        super.onDestroy();
    }

    /**
     * 加入购物车
     *
     * @param prodId
     * @param quantity
     */
    private void requestAddToCart(String memberId, String prodId, int quantity, String priceFlag) {
        // The four values are sent as a map. Quantity is turned into a string first, and priceFlag
        // is notax or tax, as set by the radio listeners.
        String url = "https://www.shop.example/api/carts/add.jhtml";
        Map<String, Object> param = new HashMap<>();
        param.put("memberId", memberId);
        param.put("prodId", prodId);
        param.put("quantity", String.valueOf(quantity));
        param.put("priceFlag", priceFlag);
        // flag(TAG) ties this request to the cancel in onDestroy.
        new RestRequest.Builder<AddToCartVO>()
                .url(url).method(2)
                .params(param)
                .clazz(AddToCartVO.class)
                .flag(TAG)
                .setContext(GoodsDetailActivity.this)
                .build().request(new RestCallback<AddToCartVO>() {

            @Override
            public void onStart() {
                // The button stays disabled for the whole round trip and is re-enabled in
                // onFinish, so repeat taps on it cannot start a second request.
                addToCartBtn.setEnabled(false);
            }

            @Override
            public void onSuccess(AddToCartVO addToCartVO) {
                // A reply with isSuccess false still arrives here, and its msg is shown as the
                // toast. On success, the drawer is closed if it is open.
                if (addToCartVO.isSuccess()) {
                    Toast.makeText(GoodsDetailActivity.this, "已加入购物车", Toast.LENGTH_SHORT).show();
                    if (drawerLayout.isDrawerOpen(navLayout)) {
                        drawerLayout.closeDrawer(navLayout);
                    }
                } else {
                    String message = addToCartVO.getMsg();
                    Toast.makeText(GoodsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A null exception message becomes an empty toast text rather than the string
                // null.
                String error = e.getMessage() != null ? e.getMessage() : "";
                Toast.makeText(GoodsDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                e.printStackTrace();

            }

            @Override
            public void onFinish(Object... objects) {
                addToCartBtn.setEnabled(true);
            }
        });

    }

    @Override
    public void onSpecesList(List<GoodsFragment.SpecsItem> specsItemList) {
        // Spec groups are taken only the first time, while no adapter exists; later calls, such as
        // after changeProduct loads another product, are ignored. The enabling pass below reads
        // specsCombineList, so the combinations must already have come through
        // onSpecesCombineList.
        if (specsAdapterList.isEmpty()) {
            this.specsItemList.clear();
            this.specsItemList.addAll(specsItemList);
            int size = specsItemList.size();
            // Enabling is worked out here only for exactly two spec groups. A second-group value
            // is enabled when the checked first-group id and its own id, each followed by a comma,
            // equal some combination key. For example, ids "12" and "34" must match "12,34,".
            if (size == 2) {
                String specsVal1Id = null;
                for (int i = 0; i < size; i++) {
                    List<GoodsFragment.SpecsVal> specsValList = specsItemList.get(i).specsValList;
                    if (i == 0) {
                        for (GoodsFragment.SpecsVal specsVal : specsValList) {
                            if (specsVal.isChecked) {
                                specsVal1Id = specsVal.id;
                                break;
                            }
                        }
                    } else if (i == 1) {
                        for (GoodsFragment.SpecsVal specsVal2 : specsValList) {
                            String selectedSpecsIdCombineStr = specsVal1Id + "," + specsVal2.id + ",";
                            for (GoodsFragment.SpecsCombine specsCombine : specsCombineList) {
                                if (specsCombine.specsIdCombineStr.equals(selectedSpecsIdCombineStr)) {
                                    specsVal2.isEnabled = true;
                                    break;
                                }
                            }
                        }
                        // Cleared after the second group. Only two groups reach this branch, so
                        // the loop ends here.
                        specsVal1Id = null;
                    }
                }
            }
            // Builds one grid per group and fills specsAdapterList, which closes the guard above
            // and the one in onSpecesCombineList.
            showSpecsDataToView();
        }

    }

    @Override
    public void onSpecesCombineList(List<GoodsFragment.SpecsCombine> specsCombineList) {
        // Same one-time guard: once the spec views exist, combinations for later products are
        // dropped, so lookups on later picks keep using the first list.
        if (specsAdapterList.isEmpty()) {
            this.specsCombineList.clear();
            this.specsCombineList.addAll(specsCombineList);
        }
    }

    @Override
    public void onTimes(int inqueryTimes, int purchaseTimes, int inventoryNum, boolean isBook, int bookDayNum) {
        // Stock and preorder state are kept for the cart and quantity checks in onClick. A
        // preorder shows the booking-days panel; otherwise the stock count is shown.
        inqueryTimesText.setText(String.valueOf(inqueryTimes));
        purchaseTimesText.setText(String.valueOf(purchaseTimes));
        this.inventoryNum = inventoryNum;
        this.isBook = isBook;
        if (isBook) {
            productStatus.setText("预定");
            hasProduct.setVisibility(View.GONE);
            bookProduct.setVisibility(View.VISIBLE);
            bookDayNumText.setText(String.valueOf(bookDayNum));
        } else {
            productStatus.setText("现货");
            bookProduct.setVisibility(View.GONE);
            hasProduct.setVisibility(View.VISIBLE);
            inventoryNumText.setText(String.valueOf(this.inventoryNum));
        }
    }

    /**
     * Last positive prices from onAskPrice, used only to fill the two price labels.
     */
    private float price;
    private float taxPrice;

    @Override
    public void onAskPrice(float price, float taxPrice) {
        // price is read as a code: 0 shows the ask-price panel, -1 disables both cart buttons, and
        // any other value is a real price. The floats are compared exactly, so only those exact
        // values pick the first two branches.
        if (price == 0) {
            noAuthPriceLayout.setVisibility(View.VISIBLE);
            authPriceLayout.setVisibility(View.GONE);
            noAuthAskPriceLayout.setVisibility(View.VISIBLE);
        } else if (price == -1) {
            noAuthPriceLayout.setVisibility(View.GONE);
            addToCartBtn.setText("暂无购买权");
            addToCartBtn.setEnabled(false);
            sureBtn.setText("暂无购买权");
            sureBtn.setEnabled(false);
        } else {
            noAuthPriceLayout.setVisibility(View.VISIBLE);
            authPriceLayout.setVisibility(View.VISIBLE);
            noAuthAskPriceLayout.setVisibility(View.GONE);
            this.price = price;
            this.taxPrice = taxPrice;
            authPriceLayout.setVisibility(View.VISIBLE);
            noAuthAskPriceLayout.setVisibility(View.GONE);
            priceText.setText("￥" + String.valueOf(this.price));
            taxPriceText.setText("￥" + String.valueOf(this.taxPrice));

            // The untaxed price is preselected. Checking priceRadioBtn runs its listener, which
            // sets priceFlag to notax and tells the fragment the untaxed price is current.
            isSelectedPrice = true;
            priceRadioBtn.setEnabled(true);
            priceRadioBtn.setChecked(true);
            taxPriceRadioBtn.setEnabled(true);
            taxPriceRadioBtn.setChecked(false);
        }

    }

    @Override
    public void onOffShelf(boolean isOffShelf) {
        // Off shelf hides all price panels and locks both buttons. On shelf restores their labels
        // and enables them, which also undoes the -1 lock from onAskPrice.
        if (isOffShelf) {
            noAuthPriceLayout.setVisibility(View.GONE);
            authPriceLayout.setVisibility(View.GONE);
            noAuthAskPriceLayout.setVisibility(View.GONE);
            addToCartBtn.setText("商品已下架");
            addToCartBtn.setEnabled(false);
            sureBtn.setText("商品已下架");
            sureBtn.setEnabled(false);
        } else {
            addToCartBtn.setText("加入购物车");
            addToCartBtn.setEnabled(true);
            sureBtn.setText("确定");
            sureBtn.setEnabled(true);
        }
    }

    @Override
    public void onImage(String imageUrl) {
        // Loads through the shared ImageLoader, using the options built in onCreate.
        ImageLoader.getInstance().displayImage(imageUrl, image, displayImageOptions);
    }

    @Override
    public void setSpecsText(List<TextView> textViewList) {
        // Each adapter gets the label at the same index and writes its checked value's name into
        // it. Nothing is bound unless the counts match, or if this is called before the spec views
        // exist.
        if (!specsAdapterList.isEmpty()) {
            if (specsAdapterList.size() == textViewList.size()) {
                int size = specsAdapterList.size();
                for (int i = 0; i < size; i++) {
                    specsAdapterList.get(i).setTextView(textViewList.get(i));
                }
            }
        }

    }

    private void changeProduct() {
        // Resets the per-product state the cart guard relies on: quantity goes back to 1, stock to
        // 0 until onTimes reports it, and no price is chosen until onAskPrice or a radio pick.
        purchaseNum = 1;
        purchaseNumText.setText(String.valueOf(purchaseNum));
        inventoryNum = 0;
        inventoryNumText.setText(String.valueOf(inventoryNum));
        isSelectedPrice = false;
        // replace removes the previous GoodsFragment from contentLayout, and commit runs
        // asynchronously. The new fragment reports back through the callback set just above.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        GoodsFragment goodsFragment = GoodsFragment.newInstance(userId, productId);
        goodsFragment.setProductSpecsCallback(this);
        transaction.replace(R.id.contentLayout, goodsFragment);
        transaction.commit();
    }

    /**
     * 显示产品规格
     */
    private void showSpecsDataToView() {
        // Each spec group gets its own inflated block with a name label and a grid. The grid's
        // adapter carries the group index i, which the callback uses to tell the groups apart.
        int size = specsItemList.size();
        for (int i = 0; i < size; i++) {
            GoodsFragment.SpecsItem specsItem = specsItemList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_goods_specs, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is in pixels, because it is set directly on the layout params.
            params.topMargin = 30;
            view.setLayoutParams(params);
            TextView specsName = (TextView) view.findViewById(R.id.textView);
            specsName.setText(specsItem.attributeName);
            List<GoodsFragment.SpecsVal> specsValList = specsItem.specsValList;
            GridView gridView = (GridView) view.findViewById(R.id.gridView);
            SpecsAdapter specsAdapter = new SpecsAdapter(i, specsValList, new SpecsCallback() {
                @Override
                public void onChecked(int groupPos, GoodsFragment.SpecsVal specsVal) {
                    // Only one or two groups lead to a product change; with three or more groups,
                    // a pick just updates the check marks in its grid.
                    int specsSize = specsAdapterList.size();
                    Logger.log("specsSize:" + specsSize + ",groupPos:" + groupPos);
                    // With a single spec group, a pick loads the product of the combination
                    // matching the picked value.
                    if (specsSize == 1) {
                        for (GoodsFragment.SpecsCombine specsCombine : specsCombineList) {
                            if (specsCombine.specsIdCombineStr.equals(specsVal.id + ",")) {
                                productId = specsCombine.productId;
                                Logger.log("请求商品:" + productId);
                                changeProduct();
                                break;
                            }
                        }
                    } else if (specsSize == 2) {
                        // A first-group pick re-checks every second-group value against the
                        // combinations. Say the pick has id 12 and group two holds 34 and 56, with
                        // only 12,34, listed. Then 34 is enabled and, if it was checked, its
                        // product is loaded, while 56 is disabled and unchecked.
                        if (groupPos == 0) {
                            SpecsAdapter adapter = specsAdapterList.get(groupPos + 1);
                            int count = adapter.getCount();
                            for (int i = 0; i < count; i++) {
                                GoodsFragment.SpecsVal specsVal2 = adapter.getItem(i);
                                String selectedSpecsIdCombineStr = specsVal.id + "," + specsVal2.id + ",";
                                boolean isHasNext = false;
                                for (GoodsFragment.SpecsCombine specsCombine : specsCombineList) {
                                    if (specsCombine.specsIdCombineStr.equals(selectedSpecsIdCombineStr)) {
                                        Logger.log("specsVal2.isChecked:" + specsVal2.isChecked);
                                        if (specsVal2.isChecked) {
                                            productId = specsCombine.productId;
                                            changeProduct();
                                        }
                                        specsVal2.isEnabled = true;
                                        Logger.log("已选择的规格名字:" + specsVal2.name);
                                        adapter.notifyDataSetChanged();
                                        isHasNext = true;
                                        break;
                                    }
                                }
                                if (!isHasNext) {
                                    specsVal2.isEnabled = false;
                                    specsVal2.isChecked = false;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (groupPos == 1) {
                            // A second-group pick uses the checked first-group value and the
                            // picked value to build the key, first id then second; a match loads
                            // that combination's product. With no checked first-group value,
                            // nothing is loaded.
                            SpecsAdapter adapter = specsAdapterList.get(groupPos - 1);
                            int count = adapter.getCount();
                            for (int i = 0; i < count; i++) {
                                GoodsFragment.SpecsVal specsVal2 = adapter.getItem(i);
                                if (specsVal2.isChecked) {
                                    String text = specsVal2.id + "," + specsVal.id + ",";
                                    for (GoodsFragment.SpecsCombine specsCombine : specsCombineList) {
                                        if (specsCombine.specsIdCombineStr.equals(text)) {
                                            productId = specsCombine.productId;
                                            Logger.log("请求商品:" + productId);
                                            changeProduct();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // Adapters are appended in group order, which the callback's groupPos plus or minus
            // one lookups depend on.
            gridView.setAdapter(specsAdapter);
            specsAdapterList.add(specsAdapter);
            packSpecsLayout.addView(view);
        }
    }

    /**
     * Binds every view and click handler. onClick dispatches on the id of each view registered
     * here.
     */
    private void initViews() {
        initToolbar();
        navLayout = (RelativeLayout) findViewById(R.id.navLayout);
        packSpecsLayout = (LinearLayout) findViewById(R.id.packSpecsLayout);
        image = (ImageView) findViewById(R.id.image);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        noAuthPriceLayout = (RelativeLayout) findViewById(R.id.noAuthPriceLayout);
        noAuthAskPriceLayout = (RelativeLayout) findViewById(R.id.noAuthAskPriceLayout);
        authPriceLayout = (LinearLayout) findViewById(R.id.authPriceLayout);
        priceRadioBtn = (RadioButton) findViewById(R.id.priceRadioBtn);
        taxPriceRadioBtn = (RadioButton) findViewById(R.id.taxPriceRadioBtn);
        inqueryTimesText = (TextView) findViewById(R.id.inqueryTimesText);
        purchaseTimesText = (TextView) findViewById(R.id.purchaseTimesText);
        priceText = (TextView) findViewById(R.id.priceText);
        taxPriceText = (TextView) findViewById(R.id.taxPriceText);
        purchaseNumText = (TextView) findViewById(R.id.purchaseNumText);
        inventoryNumText = (TextView) findViewById(R.id.inventoryNumText);
        productStatus = (TextView) findViewById(R.id.productStatus);
        bookDayNumText = (TextView) findViewById(R.id.bookDayNumText);
        hasProduct = (LinearLayout) findViewById(R.id.hasProduct);
        bookProduct = (LinearLayout) findViewById(R.id.bookProduct);
        askPriceBtn = (Button) findViewById(R.id.askPriceBtn);
        askPriceBtn.setOnClickListener(this);
        addToCartBtn = (Button) findViewById(R.id.addToCartBtn);
        addToCartBtn.setOnClickListener(this);
        findViewById(R.id.subBtn).setOnClickListener(this);
        findViewById(R.id.plusBtn).setOnClickListener(this);
        findViewById(R.id.cartBtn).setOnClickListener(this);
        sureBtn = (Button) findViewById(R.id.sureBtn);
        sureBtn.setOnClickListener(this);
        findViewById(R.id.discountPriceLayout).setOnClickListener(this);
        findViewById(R.id.taxPriceLayout).setOnClickListener(this);
        //mDrawerToggle 是actionbar上的按钮控制跟随的
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mDrawerToggle.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.btn_toolbar_back));
        drawerLayout.setDrawerListener(mDrawerToggle);
        drawerLayout.closeDrawer(navLayout);
        // The two radio buttons act as one choice: checking either one unchecks the other, records
        // priceFlag and tells the fragment whether the taxed price is current. Unchecking does
        // nothing, so the inner setChecked(false) does not recurse.
        priceRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSelectedPrice = true;
                    if (taxPriceRadioBtn.isChecked()) {
                        taxPriceRadioBtn.setChecked(false);
                    }
                    priceFlag = "notax";
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    if (fragmentList != null && !fragmentList.isEmpty()) {
                        Fragment fragment = fragmentList.get(0);
                        ((GoodsFragment) fragment).setCurrentPrice(false);
                    }
                }
            }
        });
        taxPriceRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSelectedPrice = true;
                    if (priceRadioBtn.isChecked()) {
                        priceRadioBtn.setChecked(false);
                    }
                    priceFlag = "tax";
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    if (fragmentList != null && !fragmentList.isEmpty()) {
                        Fragment fragment = fragmentList.get(0);
                        ((GoodsFragment) fragment).setCurrentPrice(true);
                    }
                }
            }
        });
    }

    /**
     * Either notax or tax, sent with the cart request.
     */
    private String priceFlag;
    /**
     * Stock from onTimes. It stays 0 until reported, which keeps plus and minus inactive.
     */
    private int inventoryNum;
    /**
     * True for a preorder, which lets the cart go ahead with zero stock.
     */
    private boolean isBook;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second back leaves the screen.
        if (drawerLayout.isDrawerOpen(navLayout)) {
            drawerLayout.closeDrawer(navLayout);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here the same way as onBackPressed, and any other key goes to
        // the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (drawerLayout.isDrawerOpen(navLayout)) {
            drawerLayout.closeDrawer(navLayout);
        } else {
            super.onBackPressed();
        }
        return false;
    }

    /**
     * Reports a pick from a spec grid together with the index of its group.
     */
    private interface SpecsCallback {
        void onChecked(int groupPos, GoodsFragment.SpecsVal specsVal);
    }

    /**
     * Shows one spec group as a grid of radio buttons. It keeps a single choice within the group
     * by clearing isChecked on the other values.
     */
    private class SpecsAdapter extends BaseAdapter {

        private List<GoodsFragment.SpecsVal> specsValList;
        private SpecsCallback callback;
        private int groupPos;
        /**
         * Optional label outside the grid that shows the checked value's name, set through
         * setSpecsText.
         */
        private TextView textView;

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        SpecsAdapter(int groupPos, List<GoodsFragment.SpecsVal> specsValList, SpecsCallback callback) {
            this.groupPos = groupPos;
            this.specsValList = specsValList;
            this.callback = callback;

        }

        @Override
        public int getCount() {
            return specsValList.size();
        }

        @Override
        public GoodsFragment.SpecsVal getItem(int position) {
            return specsValList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are recycled through a ViewHolder, so the text, enabled state, color and
            // listener are all set again on every bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_detail_specs, parent, false);
                viewHolder.checkBox = (RadioButton) convertView.findViewById(R.id.checkBox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GoodsFragment.SpecsVal specsVal = getItem(position);
            viewHolder.checkBox.setText(specsVal.name);
            viewHolder.checkBox.setEnabled(specsVal.isEnabled);
            // Color shows state: white for the checked value, goods_detail_value for an enabled
            // one and goods_detail_key for a disabled one.
            if (specsVal.isEnabled) {
                if (specsVal.isChecked) {
                    viewHolder.checkBox.setTextColor(0xFFFFFFFF);
                } else {
                    viewHolder.checkBox.setTextColor(getResources().getColor(R.color.goods_detail_value));
                }
            } else {
                viewHolder.checkBox.setTextColor(getResources().getColor(R.color.goods_detail_key));
            }
            if (specsVal.isChecked && textView != null) {
                textView.setText(specsVal.name);
            }
            // The value is stored in the button's tag, so the listener reads this row's current
            // value rather than one captured from an earlier bind.
            viewHolder.checkBox.setTag(specsVal);
            viewHolder.checkBox.setChecked(specsVal.isChecked);
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check acts. An uncheck, whether from setChecked on a recycled view or
                    // from clearing the other values, does nothing.
                    if (isChecked) {
                        GoodsFragment.SpecsVal specsVal1 = (GoodsFragment.SpecsVal) buttonView.getTag();
                        specsVal1.isChecked = isChecked;
                        if (textView != null) {
                            textView.setText(specsVal1.name);
                        }
                        // Other values are matched by reference, so every value except the picked
                        // one is cleared. notifyDataSetChanged then redraws the group before the
                        // callback may load a new product.
                        for (GoodsFragment.SpecsVal specsVal2 : specsValList) {
                            if (specsVal2 != specsVal1) {
                                specsVal2.isChecked = false;
                            }
                        }
                        notifyDataSetChanged();
                        if (callback != null) {
                            callback.onChecked(groupPos, specsVal1);
                        }
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            RadioButton checkBox;
        }
    }
}
