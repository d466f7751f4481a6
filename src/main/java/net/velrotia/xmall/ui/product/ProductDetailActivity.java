/*
 * Loads one product's detail and fills the screen from it: pictures, attributes, sales state, spec
 * rows and local suppliers. The sales fields (price permission, stock, reserve, limit, off-shelf)
 * hold the state that the quantity buttons and the add-to-cart check read, so they stay at their
 * defaults until the first answer arrives. Picking a spec value can swap productId for another
 * product's id and reload everything through the same request. A successful price inquiry also
 * reloads, which is how a newly granted price gets shown.
 */
package net.velrotia.xmall.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.GoodsDetailPagerAdapter;
import net.velrotia.xmall.adapter.ProductDetailAdapter;
import net.velrotia.xmall.bean.ProductDetail;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.AddToCartVO;
import net.velrotia.xmall.vo.AskPriceVO;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.GoodsDetailVO;
import net.velrotia.xmall.vo.LocalSupplierVO;
import net.velrotia.xmall.vo.SalesDetail;

/**
 * 商品详情: pictures, attributes, price (or "ask price" when the garage may not see it), stock or
 * pre-order days, quantity, add to cart; entries to the product's reviews and to the local
 * suppliers that stock it. Started with "goodsID" (the product id); "userID" and "memberId" fall
 * back to the logged-in user and garage. Opened with "questionType" question.product (from a Q&A
 * screen's product search), it lets the user pick the product for the question or answer.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ProductDetailActivity.class.getSimpleName();

    private String productId;
    private String userId;
    private String memberId;

    private ViewPager imgViewPager;
    private TextView productNameText;
    private TextView productSnText;
    private TextView priceText;
    private TextView taxPriceText;
    private TextView noPriceText;
    private Button askPriceBtn;
    private TextView inventoryText;
    private TextView quantityText;
    private LinearLayout attributeLayout;
    private View localSupplierLayout;
    private TextView localSupplierNumText;
    private Button addToCartBtn;

    /**
     * These fields are filled by showSales from the latest detail answer. Before the first answer
     * they stay false or 0, so add to cart refuses and plus stops at quantity 1.
     */
    private boolean pricePermission;
    private boolean allowInquiry;
    private int inqueryTimes;
    private int stock;
    private boolean isReserve;
    private Integer limitQuantity;
    private boolean offShelf;
    /**
     * The quantity starts at 1 and never goes below 1. It is reset to 1 whenever a spec switch
     * loads another product.
     */
    private int quantity = 1;
    /**
     * The same list instance is kept and refilled on every load, so the supplier count always
     * matches the product on screen.
     */
    private ArrayList<LocalSupplierVO> localSuppliers = new ArrayList<LocalSupplierVO>();
    private LinearLayout specsLayout;
    private List<SpecsItem> specsItemList = new ArrayList<SpecsItem>();
    private List<SpecsCombine> specsCombineList = new ArrayList<SpecsCombine>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        productId = intent.getStringExtra("goodsID");
        userId = intent.getStringExtra("userID");
        memberId = intent.getStringExtra("memberId");
        if (userId == null) {
            // When the extra is absent, the stored login values are used, and a missing stored
            // value falls back to 1.
            userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 1));
        }
        if (memberId == null) {
            memberId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 1));
        }
        // The empty-id check comes before setContentView, so an activity without a product closes
        // without building its views or sending a request.
        if (TextUtils.isEmpty(productId)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_product_detail);
        initBackBtn();
        initViews();
        requestDetail();
    }

    private void initViews() {
        imgViewPager = (ViewPager) findViewById(R.id.imgViewPager);
        productNameText = (TextView) findViewById(R.id.productNameText);
        productSnText = (TextView) findViewById(R.id.productSnText);
        priceText = (TextView) findViewById(R.id.priceText);
        taxPriceText = (TextView) findViewById(R.id.taxPriceText);
        noPriceText = (TextView) findViewById(R.id.noPriceText);
        askPriceBtn = (Button) findViewById(R.id.askPriceBtn);
        inventoryText = (TextView) findViewById(R.id.inventoryText);
        quantityText = (TextView) findViewById(R.id.quantityText);
        attributeLayout = (LinearLayout) findViewById(R.id.attributeLayout);
        specsLayout = (LinearLayout) findViewById(R.id.specsLayout);
        localSupplierLayout = findViewById(R.id.localSupplierLayout);
        localSupplierNumText = (TextView) findViewById(R.id.localSupplierNumText);
        addToCartBtn = (Button) findViewById(R.id.addToCartBtn);

        askPriceBtn.setOnClickListener(this);
        addToCartBtn.setOnClickListener(this);
        localSupplierLayout.setOnClickListener(this);
        findViewById(R.id.minusBtn).setOnClickListener(this);
        findViewById(R.id.plusBtn).setOnClickListener(this);
        findViewById(R.id.pingjiaLayout).setOnClickListener(this);
        findViewById(R.id.carBtn).setOnClickListener(this);
        // The select button is wired only when the activity was opened with this question type. In
        // every other case it keeps its layout visibility and no listener.
        if ("question.product".equals(getIntent().getStringExtra("questionType"))) {
            findViewById(R.id.selectProductBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.selectProductBtn).setOnClickListener(this);
        }
        quantityText.setText(String.valueOf(quantity));
    }

    /**
     * Sends productId and userId. Because it reads the current productId, the same method serves
     * the first load, the reload after an inquiry and the switch to another spec's product.
     */
    private void requestDetail() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("userId", userId);
        new RestRequest.Builder<DetailVO>()
                .url("https://www.mall.example/api/products/productDetail.jhtml")
                .method(2)
                .params(params)
                .clazz(DetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<DetailVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(DetailVO vo) {
                        // The detail is shown only when the answer reports success and carries
                        // data. Otherwise the server's message is toasted and the screen keeps
                        // what it had.
                        if (vo.isSuccess() && vo.getData() != null) {
                            showDetail(vo.getData());
                        } else {
                            showToast(vo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast("服务器异常，请稍后再试");
                    }

                    @Override
                    public void onFinish(Object... objects) {
                    }
                });
    }

    /**
     * A null product skips the pictures and attributes, but sales, specs and suppliers are still
     * applied from the same answer.
     */
    private void showDetail(DetailVO.Data data) {
        ProductDetail product = data.getProductDetail();
        if (product != null) {
            List<CharSequence> images = new ArrayList<CharSequence>();
            if (product.getProductImageData() != null) {
                for (ProductDetail.ProductImageData imageData : product.getProductImageData()) {
                    images.add(imageData.getLarge());
                }
            }
            // With no pictures, a single local placeholder drawable keeps the pager from being
            // empty.
            if (images.isEmpty()) {
                images.add("drawable://" + R.drawable.img_loading);
            }
            imgViewPager.setAdapter(new GoodsDetailPagerAdapter(this, images));
            productNameText.setText(product.getName());
            productSnText.setText(product.getSn());
            // Rows are removed first because a reload adds them again. Without this, each spec
            // switch would append a second set of attributes.
            attributeLayout.removeAllViews();
            addAttribute("品牌", product.getBrandName());
            addAttribute("生产厂商", product.getProductFirmName());
            addAttribute("厂商型号", product.getPn());
            addAttribute("单位", product.getUnit());
            addAttribute("质保", product.getWarranty());
            addAttribute("包装", product.getPackInfo());
            List<Map<String, String>> attributeInfo = product.getAttributeInfo();
            if (attributeInfo != null && !attributeInfo.isEmpty()) {
                // Only the first map of the attribute list is read. Its keys become the labels and
                // its values the texts, in the map's own iteration order.
                Set<String> keys = attributeInfo.get(0).keySet();
                for (String key : keys) {
                    addAttribute(key, attributeInfo.get(0).get(key));
                }
            }
        }
        showSales(data.getSalesDetail());
        showSpecs(data.getSpecifications(), data.getSpecificationVal());
        // The list is cleared before the new suppliers are added, so a reload replaces the old
        // entries instead of adding to them.
        localSuppliers.clear();
        if (data.getLocalSupplier() != null) {
            localSuppliers.addAll(data.getLocalSupplier());
        }
        if (localSuppliers.isEmpty()) {
            localSupplierLayout.setVisibility(View.GONE);
        } else {
            localSupplierLayout.setVisibility(View.VISIBLE);
            localSupplierNumText.setText(localSuppliers.size() + "家");
        }
    }

    private void addAttribute(String key, String value) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_goods_detail_attr, attributeLayout, false);
        ((TextView) view.findViewById(R.id.attrKeyText)).setText(key);
        ((TextView) view.findViewById(R.id.attrValueText)).setText(value == null ? "" : value);
        attributeLayout.addView(view);
    }

    /**
     * A null sales detail returns before showPrice runs. The permission, stock and price views
     * then keep whatever the previous load set.
     */
    private void showSales(SalesDetail salesDetail) {
        if (salesDetail == null) {
            return;
        }
        pricePermission = salesDetail.isPricePermission();
        allowInquiry = salesDetail.isAllowInquiry();
        inqueryTimes = salesDetail.getInqueryTimes();
        SalesDetail.ProductSale sale = salesDetail.getProductSale();
        if (sale != null) {
            stock = sale.getStock();
            isReserve = sale.isReserve();
            limitQuantity = sale.getLimitQuantity();
            offShelf = sale.isOffShelf();
            // A reserve product shows its delivery period instead of its stock. Plus and add to
            // cart also ignore the stock for such a product.
            if (isReserve) {
                inventoryText.setText("预订，" + sale.getReservePeriod() + "天到货");
            } else {
                inventoryText.setText("库存 " + stock);
            }
        }
        showPrice(sale);
    }

    private void showPrice(SalesDetail.ProductSale sale) {
        // A price is shown only when permission is granted and a sale exists. In any other case
        // the no-price text appears, and the ask button shows only if inquiries are allowed.
        if (pricePermission && sale != null) {
            priceText.setVisibility(View.VISIBLE);
            taxPriceText.setVisibility(View.VISIBLE);
            priceText.setText(String.format(getString(R.string.price), String.valueOf(sale.getPrice())));
            taxPriceText.setText("含税 " + String.format(getString(R.string.price), String.valueOf(sale.getTaxPrice())));
            noPriceText.setVisibility(View.GONE);
            askPriceBtn.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.GONE);
            taxPriceText.setVisibility(View.GONE);
            noPriceText.setVisibility(View.VISIBLE);
            if (allowInquiry) {
                noPriceText.setText("请先询价");
                askPriceBtn.setVisibility(View.VISIBLE);
            } else {
                noPriceText.setText("暂无购买权");
                askPriceBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minusBtn:
                if (quantity > 1) {
                    quantity--;
                    quantityText.setText(String.valueOf(quantity));
                }
                break;
            case R.id.plusBtn:
                // A limit of null or 0 or less means no limit. The limit is checked before stock,
                // so with limit 2, stock 5 and quantity 2 the user sees the limit message.
                if (limitQuantity != null && limitQuantity > 0 && quantity >= limitQuantity) {
                    Toast.makeText(this, "最多购买" + limitQuantity + "件", Toast.LENGTH_SHORT).show();
                } else if (!isReserve && quantity >= stock) {
                    Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
                } else {
                    quantity++;
                    quantityText.setText(String.valueOf(quantity));
                }
                break;
            case R.id.askPriceBtn:
                requestAskPrice();
                break;
            case R.id.addToCartBtn:
                // The checks run in a fixed order: price permission, then off shelf, then an empty
                // stock on a non-reserve product. Only when all pass is the request sent.
                if (!pricePermission) {
                    Toast.makeText(this, "请先询价", Toast.LENGTH_SHORT).show();
                } else if (offShelf) {
                    Toast.makeText(this, "商品已下架", Toast.LENGTH_SHORT).show();
                } else if (stock == 0 && !isReserve) {
                    Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
                } else {
                    requestAddToCart();
                }
                break;
            case R.id.pingjiaLayout: {
                Intent intent = new Intent(this, ProductPingjiaActivity.class);
                // A productId that is not a number leaves the extra out, and the review screen is
                // started without it.
                try {
                    intent.putExtra("productId", Long.parseLong(productId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                break;
            }
            case R.id.localSupplierLayout: {
                Intent intent = new Intent(this, ProductLocalSupplierActivity.class);
                // The whole current supplier list goes to the supplier screen as one extra.
                intent.putExtra("localSupplier", localSuppliers);
                startActivity(intent);
                break;
            }
            case R.id.carBtn:
                startActivity(new Intent(this, CarVTwoActivity.class));
                break;
            case R.id.selectProductBtn:
                // The first broadcast carries the chosen product's id and shown name. The second
                // carries no extras. Both are sent before the activity finishes.
                sendBroadcast(new Intent("velrotia.xmall.wenda.create.product").putExtra("productQuestionId", productId)
                        .putExtra("productQuestionName", productNameText.getText().toString()));
                sendBroadcast(new Intent("velrotia.xmall.wenda.add.product"));
                finish();
                break;
        }
    }

    private void requestAskPrice() {
        // Only a count of exactly 0 blocks the inquiry; any other value sends the request.
        if (inqueryTimes == 0) {
            Toast.makeText(this, "您没有询价次数了", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "https://www.mall.example/api/products/inqueryProPrice.jhtml?productid=" + productId + "&userid=" + userId;
        new RestRequest.Builder<AskPriceVO>()
                .url(url)
                .method(1)
                .clazz(AskPriceVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<AskPriceVO>() {
                    @Override
                    public void onStart() {
                        // The button stays disabled while the inquiry runs, so one press sends one
                        // request. onFinish re-enables it.
                        askPriceBtn.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(AskPriceVO vo) {
                        // A reload happens only when both the answer and its inner inquiry result
                        // report success. A failed inner result gives no message.
                        if (vo.isSuccess()) {
                            if (vo.getData() != null && vo.getData().getInquerys() != null && vo.getData().getInquerys().isSuccess()) {
                                // The price may now be shown: reload the detail to get it.
                                requestDetail();
                            }
                        } else {
                            showToast(vo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showToast("服务器异常，请稍后再试");
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        askPriceBtn.setEnabled(true);
                    }
                });
    }

    /**
     * Adds the current product, productId being the one selected through specs, with the shown
     * quantity sent as a string.
     */
    private void requestAddToCart() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("memberId", memberId);
        param.put("prodId", productId);
        param.put("quantity", String.valueOf(quantity));
        param.put("priceFlag", "notax");
        new RestRequest.Builder<AddToCartVO>()
                .url("https://www.shop.example/api/carts/add.jhtml")
                .method(2)
                .params(param)
                .clazz(AddToCartVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<AddToCartVO>() {
                    @Override
                    public void onStart() {
                        // Disabling the button during the request keeps a second press from adding
                        // the product twice. onFinish turns it back on.
                        addToCartBtn.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(AddToCartVO vo) {
                        if (vo.isSuccess()) {
                            Toast.makeText(ProductDetailActivity.this, "已加入购物车", Toast.LENGTH_SHORT).show();
                        } else {
                            showToast(vo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast("服务器异常，请稍后再试");
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        addToCartBtn.setEnabled(true);
                    }
                });
    }

    /**
     * Spec rows (e.g. colour, size): one button per value, the product's own value checked. The
     * combinations map the chosen value ids (joined in row order) to the product that has them;
     * picking a value switches the screen to that product.
     */
    private void showSpecs(List<ProductDetail.Spec> specs, List<String[]> combines) {
        // Fresh lists replace the old ones, so rows from a previous product never join the new key
        // or keep their callbacks in the list.
        specsLayout.removeAllViews();
        specsItemList = new ArrayList<SpecsItem>();
        specsCombineList = new ArrayList<SpecsCombine>();
        if (combines != null) {
            for (String[] ids : combines) {
                if (ids == null || ids.length == 0) {
                    continue;
                }
                SpecsCombine combine = new SpecsCombine();
                StringBuilder sb = new StringBuilder();
                // Each combination array holds the value ids in row order with the product id
                // last. For ["12","34","567"], the key becomes "12,34," and productId becomes
                // "567".
                for (int i = 0; i < ids.length - 1; i++) {
                    sb.append(ids[i]).append(',');
                }
                combine.specsIdCombineStr = sb.toString();
                combine.productId = ids[ids.length - 1];
                specsCombineList.add(combine);
            }
        }
        if (specs == null) {
            return;
        }
        for (ProductDetail.Spec spec : specs) {
            // A spec without a name gets no row and no place in the key. The key is built from the
            // rows that are kept.
            if (spec == null || TextUtils.isEmpty(spec.getAttributeName())) {
                continue;
            }
            final SpecsItem item = new SpecsItem();
            item.attributeId = spec.getAttributeId();
            item.attributeName = spec.getAttributeName();
            item.selectId = spec.getSelectId();
            if (spec.getAttributeValList() != null) {
                for (Map<String, String> map : spec.getAttributeValList()) {
                    if (map == null) {
                        continue;
                    }
                    for (String key : map.keySet()) {
                        // Each key of the value map becomes one button. It is checked when the key
                        // equals the row's selectId as text, and it is always enabled.
                        item.specsValList.add(new SpecsVal(key, map.get(key), key.equals(String.valueOf(item.selectId)), true));
                    }
                }
            }
            specsItemList.add(item);
            View row = LayoutInflater.from(this).inflate(R.layout.layout_product_detail_attribute, specsLayout, false);
            ((TextView) row.findViewById(R.id.textView)).setText(item.attributeName);
            GridView gridView = (GridView) row.findViewById(R.id.gridView);
            gridView.setAdapter(new ProductDetailAdapter(this, item.specsValList, new ProductDetailSpecsCallback() {
                @Override
                public void onChecked(int position, SpecsVal specsVal) {
                    // The row's selectId changes before the lookup. If no combination matches, it
                    // keeps the new value while the screen stays on the old product.
                    item.selectId = Integer.parseInt(specsVal.id);
                    switchToChosenSpecs();
                }
            }));
            specsLayout.addView(row);
        }
    }

    /**
     * Joins every row's selectId with a trailing comma, in row order, to form the same key shape
     * as the combinations. Rows 12 and 34 give "12,34,", which finds the product id stored with
     * that key.
     */
    private void switchToChosenSpecs() {
        StringBuilder sb = new StringBuilder();
        for (SpecsItem item : specsItemList) {
            sb.append(item.selectId).append(',');
        }
        for (SpecsCombine combine : specsCombineList) {
            if (combine.specsIdCombineStr.equals(sb.toString())) {
                // A match that names the product already shown only returns. A different product
                // resets the quantity to 1 and reloads the whole detail.
                if (!TextUtils.equals(combine.productId, productId)) {
                    productId = combine.productId;
                    quantity = 1;
                    quantityText.setText(String.valueOf(quantity));
                    requestDetail();
                }
                return;
            }
        }
        // Reached when no combination has exactly this key, for example a value pair that the
        // server lists for no product.
        Toast.makeText(this, "该规格暂无商品", Toast.LENGTH_SHORT).show();
    }

    /**
     * One spec row: its attribute, the currently selected value id, and the values offered as
     * buttons.
     */
    public static class SpecsItem {
        public int attributeId;
        public String attributeName;
        public int selectId;
        public List<SpecsVal> specsValList = new ArrayList<SpecsVal>();
    }

    /** One selectable value: id is the key of the server's value map, name the shown text. */
    public static class SpecsVal {
        public String id;
        public String name;
        public boolean isChecked;
        public boolean isEnabled;

        public SpecsVal(String id, String name, boolean isChecked, boolean isEnabled) {
            this.id = id;
            this.name = name;
            this.isChecked = isChecked;
            this.isEnabled = isEnabled;
        }
    }

    /**
     * Holds one combination's key in the "id,id," form built above, together with the product that
     * has those values.
     */
    public static class SpecsCombine {
        public String specsIdCombineStr;
        public String productId;
    }

    /**
     * Called by the spec adapter when a value button is checked, with its position and value.
     */
    public interface ProductDetailSpecsCallback {
        void onChecked(int position, SpecsVal specsVal);
    }

    /**
     * The answer of /products/productDetail.jhtml as this screen reads it: the goods detail plus
     * the local suppliers that stock the product.
     */
    public static class DetailVO extends BaseVO {
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Extends the goods detail data with the local supplier list. That list is read only on
         * this screen.
         */
        public static class Data extends GoodsDetailVO.Data implements Serializable {
            private List<LocalSupplierVO> localSupplier;

            public List<LocalSupplierVO> getLocalSupplier() {
                return localSupplier;
            }

            public void setLocalSupplier(List<LocalSupplierVO> localSupplier) {
                this.localSupplier = localSupplier;
            }
        }
    }
}
