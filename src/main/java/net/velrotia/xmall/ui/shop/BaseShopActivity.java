/*
 * Base class for shop screens that supplies shared actions: a popup menu, adding and removing the
 * shop as a favourite, a phone-call picker and a chat picker. onCreate must run first, because it
 * reads shopId from the launching intent and memberId from the application, and the favourite
 * requests send both. showCallDialog and showChatDialog work only from servicePhones and
 * serviceIMs, so those lists must be filled before either is called. callPhone and
 * onRequestPermissionsResult share selectedPhone, so a call blocked by a missing permission is
 * placed once the permission is granted.
 */
package net.velrotia.xmall.ui.shop;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.EaseAccountVO;

public abstract class BaseShopActivity extends BaseNetActivity {
  /**
   * Shop id from the "shopId" intent extra, used as the path segment of both favourite URLs; if
   * the extra is absent, String.format writes "null" there.
   */
  String shopId;
  String memberId;
  /**
   * The initial capacity of 5 is not a limit. An empty list makes the matching dialog method show
   * a toast instead of a dialog.
   */
  List<String> servicePhones = new ArrayList<>(5);
  List<String> serviceIMs = new ArrayList<>(5);
  /**
   * Stays null until initPopMenu runs.
   */
  PopupWindow popupWindow;
  View msgTip;
  public static final int REQUEST_CODE_PHONE = 2;
  /**
   * Holds the number across the asynchronous permission request so onRequestPermissionsResult can
   * dial it.
   */
  private String selectedPhone;
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shopId = getIntent().getStringExtra("shopId");
    memberId = XmallApplication.instance.getGarageId();

  }

  protected void initPopMenu() {
    // The layout is inflated with no parent because a PopupWindow, not a view tree, hosts it.
    View contentView = LayoutInflater.from(this).inflate(R.layout.layout_product_detail_pop, null);
    msgTip = contentView.findViewById(R.id.noticeImg);
    // The notice image starts hidden, and tapping the message button hides it again.
    msgTip.setVisibility(View.GONE);
    contentView.findViewById(R.id.toHomeBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        ActivityLauncher.launch(MainActivity.class, new Object[]{"cart", 101});
      }
    });
    contentView.findViewById(R.id.toMessageBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ActivityLauncher.launch(MessageActivity.class, new Object[]{"status", ConstUtil.hxStatus});
        msgTip.setVisibility(View.GONE);
      }
    });
    // The focusable constructor flag, the transparent background and outside-touchable together
    // let a tap outside the popup dismiss it.
    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT
      , ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popupWindow.update();
  }

  /**
   * Posts memberId to the shop's add-favourite endpoint. The caller's Runnable runs only when the
   * server reports success; otherwise the server message, or a fixed fallback, is shown as a
   * toast.
   */
  protected void addFavorite(final Runnable successCallback) {
    String url = String.format("https://www.mall.example/api/member/supplierShops/%s/addFavorite.jhtml", shopId);
    Map<String, Object> params = new HashMap<>();
    params.put("memberId", memberId);
    request(url, params, 2, BaseVO.class, new RestCallback<BaseVO>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(BaseVO result) {
        if (result.isSuccess()) {
          successCallback.run();
        } else {
          showToast(result.getMsg() != null ? result.getMsg() : "收藏失败");
        }
      }

      @Override
      public void onFailure(Exception e) {
        // Transport errors show the exception message rather than a fixed text.
        showToast(e.getMessage());
      }

      @Override
      public void onFinish(Object... args) {

      }
    });
  }

  /**
   * Same flow as addFavorite against the delete endpoint, with a different fallback message.
   */
  protected void deleteFavorite(final Runnable succeeeCallback) {
    String url = String.format("https://www.mall.example/api/member/supplierShops/%s/deleteFavorite.jhtml", shopId);
    Map<String, Object> params = new HashMap<>();
    params.put("memberId", memberId);
    request(url, params, 2, BaseVO.class, new RestCallback<BaseVO>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(BaseVO result) {
        if (result.isSuccess()) {
          succeeeCallback.run();
        } else {
          showToast(result.getMsg() != null ? result.getMsg() : "操作失败");
        }
      }

      @Override
      public void onFailure(Exception e) {
        showToast(e.getMessage());
      }

      @Override
      public void onFinish(Object... args) {

      }
    });
  }

  protected void showCallDialog() {
    if (servicePhones.isEmpty()) {
        showToast("暂未找到服务电话");
    } else {
      // The dialog items are the phone strings themselves, so the clicked index `which` maps
      // straight back into servicePhones.
      new AlertDialog.Builder(this).setTitle("拨打电话").setCancelable(true)
        .setItems(servicePhones.toArray(new String[servicePhones.size()]), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            callPhone(servicePhones.get(which));
          }
        }).create().show();
    }
  }

  protected void showChatDialog() {
    if (serviceIMs.isEmpty()) {
      showToast("暂未找到通讯信息");
    } else {
      // With several entries, each gets a numbered label: three entries give labels 1, 2 and 3,
      // mapping to indexes 0, 1 and 2.
      if (serviceIMs.size()> 1) {
        String[] item = new String[serviceIMs.size()];
        for(int i = 0; i < item.length; i++) {item[i] = "联系人"+(i + 1);
        }
        new AlertDialog.Builder(this).setTitle("发起聊天").setCancelable(true)
          .setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              getEaseAccount(serviceIMs.get(which), true);
            }
          }).create().show();
      } else {
          // A single entry skips the picker and starts the chat directly.
          getEaseAccount(serviceIMs.get(0), true);
      }
    }
  }

  public void callPhone(String phone) {
    // Stored before the permission check so the retry after the permission is granted knows which
    // number to dial.
    selectedPhone = phone;
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
      != PackageManager.PERMISSION_GRANTED) {
      // The request is asynchronous; its outcome arrives in onRequestPermissionsResult with
      // REQUEST_CODE_PHONE.
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE);
    } else {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_CALL);
      intent.setData(Uri.parse("tel:" + phone));
      startActivity(intent);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
    , @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_CODE_PHONE) {
      // The call is retried only when the single requested permission is granted; a denial leaves
      // it silently dropped.
      if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Re-entering callPhone now passes the permission check and starts ACTION_CALL.
        callPhone(selectedPhone);
      }
    }
  }
  protected void getEaseAccount(String garageMemberId, boolean isSCRelationship){
    // The progress dialog is passed to the callback object, which receives it together with the
    // lookup result.
    ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在获取...");
    EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(progressDialog) {
      @Override
      public void finishHttp(EaseAccountVO easeAccountVO, boolean isSucess) {
        if(isSucess){
          // 存储聊天账号对应的昵称及头像
          PreferenceUtils.setParam(BaseShopActivity.this, easeAccountVO.getData().getUsername(),
            easeAccountVO.getData().getNickname() + "," + easeAccountVO.getData().getAvatar());
          // The chat is launched from the application's current activity rather than from this
          // one.
          MyChatActivity.startChat(XmallApplication.instance.getCurrentActivity(), easeAccountVO.getData().getUsername());

        }else{
          Toast.makeText(BaseShopActivity.this, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
        }
      }
    }, garageMemberId, "Supplier", "Garage", isSCRelationship);
  }


}
