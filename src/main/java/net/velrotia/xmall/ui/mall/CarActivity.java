/*
 * Shows a shopping cart as a list whose header row holds the delivery address, and lets the user
 * check items, change quantities, delete items, switch the address and go on to settlement. Each
 * action builds a parameter map and hands it to getData. Every response is read as a full cart:
 * updataCarFrist copies its items into mList, the list the adapter draws, and dataChanged rebuilds
 * the adapter's selection list from each item's checked flag and recomputes cartItemIdArray. The
 * checked item IDs in cartItemIdArray travel with most requests, while CarAdapter's static
 * selection lists and delete-mode flag are shared between the adapter and this activity.
 * flag_can_check is set true around each programmatic change to the select-all box so that its
 * listener neither resets selections nor sends a request.
 */
package net.velrotia.xmall.ui.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CarAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.CarVO;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CarActivity extends BaseActivity {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Passed as the flag of every request built in getData.
     */
    private String TAG = "CarFragment";
    private CarAdapter carAdapter;
    private ListView merchant_list;
    /**
     * Cart rows drawn by carAdapter; handed to the adapter in initUI and afterwards cleared and
     * refilled in place by updataCarFrist, never reassigned.
     */
    private List<CarVO.CartItems> mList;
    private CheckBox check_box_car_all;
    private Activity activity;
    private ProgressDialog dialog;
    /**
     * While true, the select-all listener ignores changes; it is set true only around programmatic
     * setChecked calls and reset to false right after.
     */
    private boolean flag_can_check = false;
    /**
     * True while the screen is in edit (delete) mode; copied into CarAdapter.setIsDelete on each
     * toggle.
     */
    private boolean flag_is_delete = false;
    /**
     * Comma-separated IDs of checked items, each followed by a comma, e.g. items 5 and 9 give
     * "5,9,"; empty when nothing is checked.
     */
    private String cartItemIdArray = "";
    private boolean flagLoad = true;

    /**
     * Last cart returned by the server, read by the settle button; it stays null until a response
     * carrying at least one item has arrived.
     */
    private CarVO.Cart cart;

    /**
     * Set to true by onActivityResult on any result.
     */
    public boolean isFlagReceiver = false;

    private Long userid;
    private Long garageId;
    /**
     * Taken from each cart response and passed to the address picker as an extra.
     */
    public String receiverId;//收货地址id

    private TextView select_edit;
    /**
     * Format string from resources, filled with an already formatted amount via String.format.
     */
    private String priceStr;
    private RelativeLayout carPriceShow;
    private LinearLayout selectEditLinear;
    private Button carFinalBtn;
    private Button carDeleteBtn;
    private View layoutDialog;
    private LinearLayout carEmptyLayout, carContentLayout;

    /**
     * Comma-separated IDs of items ticked in delete mode, built the same way as cartItemIdArray
     * and sent by the bulk delete button.
     */
    private String cartItemDelIdArray = "";

    private TextView totalFreightPriceText;
    private TextView totalPriceText;

    private boolean isVisibleToUser;

    private TextView productsPriceText,orderAddressShow,mergeText;

    /**
     * setContentView must come first because initUI looks up every view in the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        // initUI reads the preferences through this field, which was never set.
        activity = this;
        initBackBtn();
        initUI();
    }

    /**
     * Wires every view and listener, builds the adapter, then requests the cart; the list and
     * totals are filled only when a response arrives.
     */
    private void initUI() {
        priceStr = getResources().getString(R.string.price);
        // Both IDs fall back to 1 when absent; garageId, not userid, is what every request sends
        // as memberId.
        userid = PreferenceUtil.getInstance(activity).get().getLong("userId", 1L);
        garageId = PreferenceUtil.getInstance(activity).get().getLong("garageId", 1L);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        mList = new ArrayList<>();

        View view = getLayoutInflater().inflate(R.layout.item_car_head_view, null);
        merchant_list = (ListView) findViewById(R.id.merchant_list);
        // The header takes list position 0, so cart rows arrive at positions from 1 upward and
        // only position 0 is the address row.
        merchant_list.addHeaderView(view);
        merchant_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the header opens the address picker, and only when the cart has items; its
                // result comes back to onActivityResult, which does not check request code 2.
                if (position == 0 && mList != null && mList.size() != 0) {
                    Intent intent = new Intent(CarActivity.this, AcquireAddressActivity.class);
                    intent.putExtra("receiverId", receiverId);
                    startActivityForResult(intent, 2);
                    UmengUtil.umengMobclick(CarActivity.this, "购物车-切换地址", "car_change_address");
                }
            }
        });
        orderAddressShow = (TextView) view.findViewById(R.id.orderAddressShow);
        check_box_car_all = (CheckBox) findViewById(R.id.check_box_car_all);
        check_box_car_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skipped for programmatic changes and in delete mode, where the item boxes track
                // deletion through getDelSelect rather than purchase selection.
                if (!flag_can_check && !CarAdapter.getIsDelete()) {
                    if (isChecked) {
                        cartItemIdArray = "";
                        for (int i = 0; i < mList.size(); i++) {
                            // Removing and then adding at i replaces the entry in place; the
                            // adapter's list must already hold at least mList.size() entries, as
                            // dataChanged makes it.
                            CarAdapter.getIsSelected().remove(i);
                            CarAdapter.getIsSelected().add(i, true);
                            cartItemIdArray += mList.get(i).getCartItemId() + ",";
                        }
                        // Sends every item ID, e.g. "5,9,"; the response, rendered by
                        // updataCarFrist and dataChanged, rebuilds the selection from the server's
                        // checked flags.
                        loadData(cartItemIdArray,false);
                    } else { // 统一改成不选中
                        cartItemIdArray = "";
                        for (int i = 0; i < mList.size(); i++) {
                            CarAdapter.getIsSelected().remove(i);
                            CarAdapter.getIsSelected().add(i, false);
                        }
                        // An empty ID string is sent, so the request names no selected item.
                        loadData(cartItemIdArray,false);
                    }
                }
            }
        });
        carPriceShow = (RelativeLayout) findViewById(R.id.carPriceShow);
        select_edit = (TextView) findViewById(R.id.select_edit);
        selectEditLinear = (LinearLayout) findViewById(R.id.selectEditLinear);
        selectEditLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode restores the settle button and hides the delete button.
                if (flag_is_delete) {
                    select_edit.setText("编辑");
                    carFinalBtn.setVisibility(View.VISIBLE);
                    carDeleteBtn.setVisibility(View.GONE);
                } else {
                    select_edit.setText("完成");
                    carFinalBtn.setVisibility(View.GONE);
                    carDeleteBtn.setVisibility(View.VISIBLE);
                    // Entering edit mode unticks select-all with its listener muted, so the
                    // purchase selection is not reset and no request is sent.
                    flag_can_check = true;
                    check_box_car_all.setChecked(false);
                    flag_can_check = false;
                    UmengUtil.umengMobclick(CarActivity.this, "购物车-编辑", "car_edit");
                }

                // The flag is flipped after the branch, so both branches read the old value;
                // dataChanged then rebuilds selections and the adapter redraws in the new mode.
                flag_is_delete = !flag_is_delete;
                CarAdapter.setIsDelete(flag_is_delete);
                dataChanged();
            }
        });
        carFinalBtn = (Button) findViewById(R.id.carFinalBtn);
        carFinalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cart is set only by updataCarFrist with a non-null cart; a quantity of 0 shows a
                // toast and stops here.
                if (cart.getQuantity() == 0) {
                    if (CarActivity.this != null) {
                        Toast.makeText(CarActivity.this, "未选择商品", Toast.LENGTH_SHORT).show();
                    }
                } else if (!hasTwoTypeProduct()) {
                    if (CarActivity.this != null) {
                        Toast.makeText(CarActivity.this, "现货和预订商品不能同时进行结算，请分批结算", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No extras are put on this intent.
                    Intent intent = new Intent(CarActivity.this, SettlementActivity.class);
                    startActivity(intent);
                    UmengUtil.umengMobclick(CarActivity.this, "购物车-去结算", "car_to_buy");
                }
            }
        });
        carDeleteBtn = (Button) findViewById(R.id.carDeleteBtn);
        carDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(CarActivity.this);
                builder.setMessage("确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends "" as the checked list and cartItemDelIdArray as the items to
                        // delete; initDelete then leaves edit mode right after the request is
                        // issued, without waiting for its response.
                        deleteCar("", cartItemDelIdArray);
                        initDelete();
                        UmengUtil.umengMobclick(CarActivity.this, "购物车-全部删除", "car_delete_all");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        totalFreightPriceText = (TextView) findViewById(R.id.totalFreightPriceText);
        totalPriceText = (TextView) findViewById(R.id.totalPriceText);

        // The adapter receives mList, both listeners defined below and the two IDs read from
        // preferences.
        carAdapter = new CarAdapter(this, mList, mListener, mOnCheckedChangeListener, userid, garageId);
        merchant_list.setAdapter(carAdapter);

        carEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        carContentLayout = (LinearLayout) findViewById(R.id.carContentLayout);
        // This content state is replaced by the empty view a few steps below.
        carContentLayout.setVisibility(View.VISIBLE);
        carEmptyLayout.setVisibility(View.GONE);

        toIndexBtn = (Button) findViewById(R.id.toIndexBtn);
        toIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarActivity.this, MainActivity.class);
                // Extra "cart" with value 101 goes to MainActivity; this screen finishes so back
                // does not return to it.
                intent.putExtra("cart", 101);
                startActivity(intent);
                finish();
            }
        });
        //刷新车
        loadData(null,true);
        //全选
        flag_can_check = true;
        // Select-all is ticked with its listener muted, so no second request follows the initial
        // load.
        check_box_car_all.setChecked(true);
        flag_can_check = false;
        // The empty view stays until getData's onSuccess receives a cart with at least one item
        // and swaps in the content layout.
        carEmptyLayout.setVisibility(View.VISIBLE);
        carContentLayout.setVisibility(View.GONE);
        selectEditLinear.setVisibility(View.GONE);

        productsPriceText = (TextView) findViewById(R.id.productsPriceText);

        mergeText = (TextView) findViewById(R.id.mergeText);
        mergeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is shown first and its content set after show(); a tap on the GIF
                    // closes it.
                    Dialog dialogNum = new AlertDialog.Builder(CarActivity.this).create();
                    View dialogView = LayoutInflater.from(CarActivity.this).inflate(R.layout.layout_car_merge_gif, null);
                    GifImageView gifImageView = (GifImageView) dialogView.findViewById(R.id.gifImage);
                    // GifDrawable reads the asset and can throw IOException, which the catch below
                    // logs.
                    gifImageView.setImageDrawable(new GifDrawable(getAssets(),"flash.gif"));
                    gifImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNum.dismiss();
                        }
                    });
                    dialogNum.show();
                    dialogNum.getWindow().setContentView(dialogView);
                    dialogNum.setCancelable(true);
                    UmengUtil.umengMobclick(CarActivity.this, "购物车-合并包装", "car_packaging_btn");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when every checked item has the prodState of the first checked one and false at
     * the first mismatch; it also returns true when nothing is checked. Example: checked states A,
     * A, B return false at B. It reads the adapter's selection list by mList index, so that list
     * needs an entry per row.
     */
    private boolean hasTwoTypeProduct() {
        String i_prodState = null;
        for (int i = 0; i < mList.size(); i++) {
            if (CarAdapter.getIsSelected().get(i)) {
                // If the first checked item's state is null, the reference stays null and the next
                // checked item's state becomes it.
                if (i_prodState == null) {
                    i_prodState = mList.get(i).getProdState();
                } else if (!mList.get(i).getProdState().equals(i_prodState)){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 修改当前购物车
     */
    private CarAdapter.CarClickListener mListener = new CarAdapter.CarClickListener() {
        // Dispatches clicks from row views by view ID; position indexes mList.
        @Override
        public void myOnClick(int position, View v) {
            switch (v.getId()) {
                // All three delete IDs show the same confirm dialog; confirming deletes only this
                // row's item while resending the current checked list, then leaves edit mode.
                case R.id.btn_delete:
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder(CarActivity.this);
                    builder.setMessage("确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteCar(cartItemIdArray, mList.get(position).getCartItemId() + "");
                            initDelete();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    break;

                case R.id.deleteImg:
                    ConfirmDialog.Builder builder2 = new ConfirmDialog.Builder(CarActivity.this);
                    builder2.setMessage("确定删除吗？");
                    builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteCar(cartItemIdArray, mList.get(position).getCartItemId() + "");
                            initDelete();
                        }
                    });
                    builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder2.create().show();
                    break;

                case R.id.deleteShowText:
                    ConfirmDialog.Builder builderDeleteShowText = new ConfirmDialog.Builder(CarActivity.this);
                    builderDeleteShowText.setMessage("确定删除吗？");
                    builderDeleteShowText.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteCar(cartItemIdArray, mList.get(position).getCartItemId() + "");
                            initDelete();
                            // Only this delete variant records an event through UmengUtil.
                            UmengUtil.umengMobclick(CarActivity.this, "购物车-单个删除", "car_delete_alone");
                        }
                    });
                    builderDeleteShowText.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builderDeleteShowText.create().show();
                    break;
                // Sends the row's quantity minus one with the current checked list; the response
                // redraws the cart with the server's quantity.
                case R.id.num_minus:
                    updateCheckAndNum(cartItemIdArray, mList.get(position).getCartItemId(), mList.get(position).getQuantity() - 1);
                    break;
                case R.id.num_add:
                    updateCheckAndNum(cartItemIdArray, mList.get(position).getCartItemId(), mList.get(position).getQuantity() + 1);
                    break;
                // Opens a dialog for typing a quantity; its own minus and plus only edit the text,
                // and nothing is sent until confirm.
                case R.id.text_size:
                    try {
                        layoutDialog = LayoutInflater.from(CarActivity.this).inflate(R.layout.layout_dialog_car, null);
                        final EditText text_size = (EditText) layoutDialog.findViewById(R.id.text_size);
                        text_size.setText(mList.get(position).getQuantity() + "");
                        final InputMethodManager m = (InputMethodManager) text_size.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        text_size.setSelectAllOnFocus(true);
                        TextView numMinus = (TextView) layoutDialog.findViewById(R.id.num_minus);
                        numMinus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int num;
                                try {
                                    num = Integer.parseInt(text_size.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // Keeps the field at 1 or more: "2" becomes "1", while "1" shows a
                                // toast. Text that does not parse is left alone.
                                if (num > 1) {
                                    text_size.setText((num - 1) + "");
                                } else {
                                    Toast.makeText(CarActivity.this, "不能再小了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        TextView numAdd = (TextView) layoutDialog.findViewById(R.id.num_add);
                        numAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int num;
                                try {
                                    num = Integer.parseInt(text_size.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // No upper bound here; "4" becomes "5".
                                text_size.setText((num + 1) + "");
                            }
                        });
                        // Created and shown before its content is set by setContentView further
                        // down.
                        final Dialog dialogNum = new AlertDialog.Builder(CarActivity.this).create();
                        dialogNum.show();

                        Button dialogBtnConfirm = (Button) layoutDialog.findViewById(R.id.dialogBtnConfirm);
                        dialogBtnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty field is rejected. Any other text goes to
                                // Integer.parseInt, and text that does not parse or is below 1
                                // is not sent.
                                if (text_size.getText() != null && !text_size.getText().toString().equals("")) {
                                    int quantity;
                                    try {
                                        quantity = Integer.parseInt(text_size.getText().toString());
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    if (quantity < 1) {
                                        Toast.makeText(CarActivity.this, "不能再小了", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    updateCheckAndNum(cartItemIdArray, mList.get(position).getCartItemId(), quantity);
                                    // The dialog closes only after a valid quantity is sent;
                                    // invalid input keeps it open.
                                    dialogNum.dismiss();
                                    // toggleSoftInput flips the keyboard state, undoing the toggle
                                    // made when the dialog opened.
                                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                } else {
                                    Toast.makeText(CarActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        Button dialogBtnCancel = (Button) layoutDialog.findViewById(R.id.dialogBtnCancel);
                        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialogNum.dismiss();
                                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        });
                        // Replaces the AlertDialog window's content with the inflated layout,
                        // after show() has run.
                        dialogNum.getWindow().setContentView(layoutDialog);
                        // 让对话框里的输入框可以弹出软键盘
                        dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialogNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        // Toggles the keyboard for the quantity field.
                        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reacts to a row's checkbox: in purchase mode it updates the selection and asks the server to
     * recalculate, and in delete mode it only updates the local delete list.
     */
    private CarAdapter.CarOnCheckedChangeListener mOnCheckedChangeListener = new CarAdapter.CarOnCheckedChangeListener() {
        @Override
        public void myOnCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
            if (!CarAdapter.getIsDelete()) {
                // The box's tag holds its row index; removing and adding at that index replaces
                // that entry.
                carAdapter.getIsSelected().remove(((Integer) buttonView.getTag()).intValue());
                carAdapter.getIsSelected().add(((Integer) buttonView.getTag()).intValue(), isChecked);
                cartItemIdArray = "";
                int selectedCount = 0;
                for (int i = 0; i < mList.size(); i++) {
                    // Any unchecked item unticks select-all with its listener muted; the loop
                    // keeps going so every checked ID is collected.
                    if (!carAdapter.getIsSelected().get(i)) {
                        flag_can_check = true;
                        check_box_car_all.setChecked(false);
                        flag_can_check = false;
                    } else {
                        selectedCount++;
                        cartItemIdArray += mList.get(i).getCartItemId() + ",";
                    }
                }
                // With an empty mList the count 0 equals the size, so select-all is ticked.
                if (selectedCount == mList.size()) { // 全部选中
                    flag_can_check = true;
                    check_box_car_all.setChecked(true);
                    flag_can_check = false;
                }
                // The response redraws the cart through updataCarFrist, so the totals follow the
                // new selection.
                loadData(cartItemIdArray,false);
            } else {
                // Delete mode changes only getDelSelect and cartItemDelIdArray; nothing is sent
                // until the bulk delete is confirmed.
                carAdapter.getDelSelect().remove(((Integer) buttonView.getTag()).intValue());
                carAdapter.getDelSelect().add(((Integer) buttonView.getTag()).intValue(), isChecked);
                cartItemDelIdArray = "";
                int delSelectedCount = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (!carAdapter.getDelSelect().get(i)) {
                        // Unticks select-all only when it is ticked; e.g. 3 of 4 rows ticked
                        // leaves it unticked, and once all 4 are ticked the check below ticks it.
                        if (check_box_car_all.isChecked()) {
                            flag_can_check = true;
                            check_box_car_all.setChecked(false);
                            flag_can_check = false;
                        }
                    } else {
                        cartItemDelIdArray += mList.get(i).getCartItemId() + ",";
                        delSelectedCount++;
                    }
                }
                if (delSelectedCount == mList.size()) {
                    flag_can_check = true;
                    check_box_car_all.setChecked(true);
                    flag_can_check = false;
                }
            }
        }
    };

    /**
     * 收货地址修改及新增
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, a cancel included, sets this flag, and requestCode is not read.
        isFlagReceiver = true;
        switch (resultCode) {
            // Only result code 1 reads data; changeReceiver posts the new address ID with the
            // checked items, and the response redraws the cart with that address.
            case 1:
                String receiverId = data.getStringExtra("receiverId");
                changeReceiver(cartItemIdArray, receiverId);
                break;
            default:
                break;
        }
    }

    /**
     * 当前页面所有商品属性、运费数量、总价  显示
     * 购物车列表
     */
    private void loadData(String cartItemIdArray, boolean isAllCheck) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId",String.valueOf(garageId));
        params.put("cartItemIdArray",cartItemIdArray);
        params.put("isAllCheck",isAllCheck);
        getData(params, "https://www.shop.example/api/carts/list.jhtml");
    }

    /**
     * 修改数量
     */
    private void updateCheckAndNum(String cartItemIdArray, int cartItemId, int quantity) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId",String.valueOf(garageId));
        params.put("cartItemIdArray",cartItemIdArray);
        params.put("cartItemId",String.valueOf(cartItemId));
        params.put("quantity",String.valueOf(quantity));
        getData(params, "https://www.shop.example/api/carts/edit.jhtml");
    }

    /**
     * 切换收货地址
     */
    private void changeReceiver(String cartItemIdArray, String receiverId) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId",String.valueOf(garageId));
        params.put("cartItemIdArray",cartItemIdArray);
        // String.valueOf turns a null receiverId into the text "null".
        params.put("receiverId",String.valueOf(receiverId));
        getData(params, "https://www.shop.example/api/carts/changeReceiver.jhtml");
    }

    /**
     * 删除当前购物车商品
     */
    private void deleteCar(String cartItemIdArray, String delIdArray) {

        Map<String, Object> params = new HashMap<>();
        params.put("memberId",String.valueOf(garageId));
        params.put("cartItemIdArray",cartItemIdArray);
        params.put("delIdArray",delIdArray);
        getData(params, "https://www.shop.example/api/carts/deletes.jhtml");
    }

    /**
     * Shared by all four requests: it shows the progress dialog, posts params expecting a CarVO,
     * and hands any cart with items to updataCarFrist.
     */
    private void getData(Map params, String url) {
        // show() is skipped when the dialog is already visible, so overlapping requests share one
        // dialog; onFinish dismisses it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        RestRequest request = new RestRequest.Builder()
                .url(url)
                .params(params)
                .method(2)
                .clazz(CarVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<CarVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CarVO carVO) {
                if (carVO.isSuccess()) {
                    CarVO.CarDataVO carDataVO = carVO.getData();
                    // A missing cart, a missing item list or zero items all show the empty view;
                    // updataCarFrist is not called, so mList and the totals keep their earlier
                    // values.
                    if (carDataVO.getCart() == null || carDataVO.getCart().getCartItems() == null || carDataVO.getCart().getCartItems().size() < 1) {
                        carEmptyLayout.setVisibility(View.VISIBLE);
                        carContentLayout.setVisibility(View.GONE);
                        selectEditLinear.setVisibility(View.GONE);
                    } else {
                        carEmptyLayout.setVisibility(View.GONE);
                        carContentLayout.setVisibility(View.VISIBLE);
                        selectEditLinear.setVisibility(View.VISIBLE);
                        updataCarFrist(carDataVO.getCart());
                    }
                } else {
                    // The server's message is shown as given when isSuccess is false.
                    Toast.makeText(CarActivity.this, carVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CarActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objs) {
                // Runs after success or failure and closes the progress dialog if it is open.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * At least one integer digit and exactly two decimals: 5 gives "5.00" and 0.5 gives "0.50".
     */
    DecimalFormat df   = new DecimalFormat("#0.00");

    /**
     * Copies a cart into the screen: items, address, freight, total and goods price, while the
     * null branch zeroes the totals. Either way dataChanged follows and overwrites the settle
     * button's count.
     */
    public void updataCarFrist(CarVO.Cart cart) {
        if (cart != null) {
            this.cart = cart;
            mList.clear();
            mList.addAll(cart.getCartItems());
            receiverId = cart.getReceiverId();
            orderAddressShow.setText(cart.getReceiverAddress());
            totalFreightPriceText.setText(df.format(cart.getTotalFreight()));
            totalPriceText.setText(String.format(priceStr, df.format(cart.getTotalPrice())));
            // Goods price is total minus freight, taken on BigDecimal.valueOf values so the
            // decimal figures subtract exactly: total 100.30 and freight 10.10 give 90.20.
            BigDecimal productsPrice = BigDecimal.valueOf(cart.getTotalPrice());
            BigDecimal freightPrice = BigDecimal.valueOf(cart.getTotalFreight());
            productsPriceText.setText(df.format(productsPrice.subtract(freightPrice)));
            // dataChanged overwrites this right away with the number of checked rows, e.g.
            // quantity 7 with two checked rows shows 结算(2).
            carFinalBtn.setText("结算(" + cart.getQuantity() + ")");
        } else {
            mList.clear();
            totalFreightPriceText.setText("0.00");
            totalPriceText.setText(String.format(priceStr, "0.00"));
            productsPriceText.setText(String.format(priceStr, "0.00"));
            carFinalBtn.setText("结算(0)");
        }
        dataChanged();
    }

    /**
     * Rebuilds the selection from each item's isChecked flag sent by the server, dropping local
     * ticks, and resets cartItemIdArray to match; e.g. item 5 checked and item 9 unchecked give
     * [true, false] and "5,".
     */
    public void dataChanged() {
        // 通知listView刷新
        List<Boolean> isSelected = new ArrayList<Boolean>();
        cartItemIdArray = "";
        int selectedSize = 0;
        for (int i = 0; i < mList.size(); i++) {
            isSelected.add(mList.get(i).isChecked());
            if (mList.get(i).isChecked()) {
                cartItemIdArray += mList.get(i).getCartItemId() + ",";
                selectedSize++;
            }
        }
        carFinalBtn.setText("结算(" + selectedSize + ")");
        // The adapter gets a fresh list whose size equals mList's, which the index-based remove
        // and add in the checkbox listeners rely on.
        carAdapter.setIsSelected(isSelected);
        carAdapter.initSelectDel();
        carAdapter.notifyDataSetChanged();//刷新
    }

    private Button toIndexBtn;

    /**
     * Leaves edit mode when it is active, with the same steps as the edit toggle's leave branch,
     * and does nothing otherwise.
     */
    public void initDelete() {
        if (flag_is_delete) {
            select_edit.setText("编辑");
            carFinalBtn.setVisibility(View.VISIBLE);
            carDeleteBtn.setVisibility(View.GONE);
            flag_is_delete = !flag_is_delete;
            CarAdapter.setIsDelete(flag_is_delete);
            dataChanged();
        }
    }

}
