/*
 * Lets the shop add a service item or change the one passed in. onCreate prefills the form from
 * the item and then loads the categories. Their response fills the spinner through two parallel
 * lists and preselects the item's category. save checks the inputs and takes the category from the
 * spinner position. It posts the fields, adds the id only when editing, and on success returns
 * RESULT_OK with isChanged set.
 */
package net.velrotia.xmall.ui.cloud.serveritems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.ServiceItemVO;

/**
 * Adds a service item (labour) to the shop's catalogue, or edits the one passed as the "item"
 * extra: name, category and price. A save sets RESULT_OK with "isChanged" true.
 */
public class AddOrEditServiceItemsActivity extends BaseNetActivity {
    /**
     * One endpoint serves both the category load and the save; the calls differ in their params
     * and in the third argument given to request.
     */
    private static final String URL = "https://www.service.example/api/member/serviceItem.jhtml";

    /**
     * Null when adding; otherwise it prefills the form, picks the preselected category and
     * supplies the id sent on save.
     */
    private ServiceItemVO.DataBean.ItemsBean item;
    private EditText etName;
    private EditText etPrice;
    private Spinner spinnerCategory;
    /**
     * Parallel to categoryNames: index i in both is the same category, and the spinner position
     * indexes both.
     */
    private final List<ServiceItemVO.DataBean> categories = new ArrayList<>();
    private final List<String> categoryNames = new ArrayList<>();
    private ArrayAdapter<String> categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_service_items);
        item = (ServiceItemVO.DataBean.ItemsBean) getIntent().getSerializableExtra("item");
        setTitle(item == null ? "新增服务项目" : "编辑服务项目");
        etName = (EditText) findViewById(R.id.et_item_name);
        etPrice = (EditText) findViewById(R.id.et_item_price);
        spinnerCategory = (Spinner) findViewById(R.id.spinner_category);
        categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(categoryAdapter);
        if (item != null) {
            etName.setText(item.getName());
            // A myPrice of exactly 0 counts as unset and the list price is shown instead; e.g.
            // myPrice 0 and price 80 shows 80, myPrice 65 shows 65.
            double price = item.getMyPrice() == 0 ? item.getPrice() : item.getMyPrice();
            // toPlainString keeps large values out of exponent form: 1.0E7 becomes 10000000 rather
            // than 1.0E+7.
            etPrice.setText(BigDecimal.valueOf(price).toPlainString());
        }
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        loadCategories();
    }

    /** The categories come with the catalogue; each one is offered in the spinner. */
    private void loadCategories() {
        String url = RequestUtil.buildUrl(URL, "serviceShopId", XmallApplication.instance.getServiceShopId());
        request(url, null, 1, ServiceItemVO.class, new DefaultRestCallback<ServiceItemVO>() {
            @Override
            public void onSuccess(ServiceItemVO result) {
                // On failure the spinner stays empty, so a later save stops at the category check.
                if (!result.isSuccess() || result.getData() == null) {
                    showToast(result.getMsg());
                    return;
                }
                categories.clear();
                categoryNames.clear();
                // Set to categories.size() before the add, so it is the index the matching
                // category is about to get; with no match it stays 0, the first category.
                int selected = 0;
                for (ServiceItemVO.DataBean category : result.getData()) {
                    if (item != null && category.getId() == item.getCategoryId()) {
                        selected = categories.size();
                    }
                    categories.add(category);
                    categoryNames.add(category.getName());
                }
                // The adapter holds categoryNames itself, so it must be told once that list is
                // refilled in place.
                categoryAdapter.notifyDataSetChanged();
                if (!categories.isEmpty()) {
                    spinnerCategory.setSelection(selected);
                }
            }
        });
    }

    private void save() {
        if (etName.length() < 1) {
            etName.setError("请输入项目名称");
            etName.requestFocus();
            return;
        }
        BigDecimal price;
        try {
            // An empty or non-numeric entry throws and is reported on the price field.
            price = new BigDecimal(etPrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            etPrice.setError("请输入正确的价格");
            etPrice.requestFocus();
            return;
        }
        // scale counts the digits typed after the point: 19.90 has scale 2 and passes, 12.345 has
        // scale 3 and is refused.
        if (price.scale() > 2) {
            showToast("最多只可设置两位小数");
            return;
        }
        int position = spinnerCategory.getSelectedItemPosition();
        // getSelectedItemPosition gives -1 when nothing is selected, e.g. after a failed category
        // load; the range check also guards the get below.
        if (position < 0 || position >= categories.size()) {
            showToast("请选择项目分类");
            return;
        }
        Map<String, Object> params = RequestUtil.buildParamsMap(
                "name", etName.getText().toString().trim(),
                "categoryId", categories.get(position).getId(),
                "serviceShopId", XmallApplication.instance.getServiceShopId(),
                "price", price);
        if (item != null) {
            params.put("id", item.getId());
        }
        request(URL, params, 2, BaseVO.class, new DefaultRestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO result) {
                if (result.isSuccess()) {
                    showToast("保存成功！");
                    Intent data = new Intent();
                    data.putExtra("isChanged", true);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }
        });
    }
}
