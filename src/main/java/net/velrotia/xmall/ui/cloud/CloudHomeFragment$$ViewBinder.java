/*
 * Looks up each widget of the cloud home layout by resource id, casts it to the type of the
 * matching field on the target fragment, and stores it there; for clickable entries it also
 * attaches a listener that forwards the tap to one of the fragment's four handler methods. bind
 * must run once the fragment's view tree exists, and unbind afterwards clears every field it set.
 * Every lookup is required: a layout that lacks one of these ids, or has a widget of a different
 * type, makes binding fail at once instead of leaving a null field behind.
 */
package net.velrotia.xmall.ui.cloud;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The type parameter is bounded by CloudHomeFragment so the fields and handlers can be reached
 * directly; that only compiles while those members stay non-private and this class stays in the
 * fragment's package.
 */
public class CloudHomeFragment$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.CloudHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each cast the typed reference lives only in the
    // target's field.
    View view;
    // The description string appears only in the error raised when the id is missing, so it should
    // keep naming the field it fills.
    view = finder.findRequiredView(source, R.id.tv_wait_to_shop_num, "field 'tvWaitToShopNum'");
    // castView converts to the declared field type, here TextView; changing the widget type in the
    // layout without changing the field breaks binding here.
    target.tvWaitToShopNum = finder.castView(view, R.id.tv_wait_to_shop_num, "field 'tvWaitToShopNum'");
    view = finder.findRequiredView(source, R.id.tv_repairing_num, "field 'tvRepairingNum'");
    target.tvRepairingNum = finder.castView(view, R.id.tv_repairing_num, "field 'tvRepairingNum'");
    view = finder.findRequiredView(source, R.id.tv_completed_num, "field 'tvCompletedNum'");
    target.tvCompletedNum = finder.castView(view, R.id.tv_completed_num, "field 'tvCompletedNum'");
    // The description names both the field and the method because this one view supplies the field
    // and also triggers the handler.
    view = finder.findRequiredView(source, R.id.view_service_order, "field 'viewServiceOrder' and method 'onWeiXiuFuWuClick'");
    target.viewServiceOrder = finder.castView(view, R.id.view_service_order, "field 'viewServiceOrder'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // The clicked view itself is passed so the shared handler can tell the three entries apart
        // by id.
        target.onWeiXiuFuWuClick(v);
      }
    });
    // This entry and the next share onWeiXiuFuWuClick with the service order entry above; only the
    // view id passed in differs.
    view = finder.findRequiredView(source, R.id.view_yuyue_records, "field 'viewYuyueRecords' and method 'onWeiXiuFuWuClick'");
    target.viewYuyueRecords = finder.castView(view, R.id.view_yuyue_records, "field 'viewYuyueRecords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onWeiXiuFuWuClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_qiangdan, "field 'viewQiangdan' and method 'onWeiXiuFuWuClick'");
    target.viewQiangdan = finder.castView(view, R.id.view_qiangdan, "field 'viewQiangdan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onWeiXiuFuWuClick(v);
      }
    });
    // Four entries from here on route to onPeiJianGuangliClick, which picks the action by the
    // view's id.
    view = finder.findRequiredView(source, R.id.view_peijianku, "field 'viewPeijianku' and method 'onPeiJianGuangliClick'");
    target.viewPeijianku = finder.castView(view, R.id.view_peijianku, "field 'viewPeijianku'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onPeiJianGuangliClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_lingliao_tuiliao, "field 'viewLingliaoTuiliao' and method 'onPeiJianGuangliClick'");
    target.viewLingliaoTuiliao = finder.castView(view, R.id.view_lingliao_tuiliao, "field 'viewLingliaoTuiliao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onPeiJianGuangliClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_other_output, "field 'viewOtherOutput' and method 'onPeiJianGuangliClick'");
    target.viewOtherOutput = finder.castView(view, R.id.view_other_output, "field 'viewOtherOutput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onPeiJianGuangliClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_churuku_record, "field 'viewChurukuRecord' and method 'onPeiJianGuangliClick'");
    target.viewChurukuRecord = finder.castView(view, R.id.view_churuku_record, "field 'viewChurukuRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onPeiJianGuangliClick(v);
      }
    });
    // Three entries from here on route to onCaiWuYunYingClick.
    view = finder.findRequiredView(source, R.id.view_finance_manage, "field 'viewFinanceManage' and method 'onCaiWuYunYingClick'");
    target.viewFinanceManage = finder.castView(view, R.id.view_finance_manage, "field 'viewFinanceManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCaiWuYunYingClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_customer_manage, "field 'viewCustomerManage' and method 'onCaiWuYunYingClick'");
    target.viewCustomerManage = finder.castView(view, R.id.view_customer_manage, "field 'viewCustomerManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCaiWuYunYingClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_customer_tuiguang, "field 'viewCustomerTuiguang' and method 'onCaiWuYunYingClick'");
    target.viewCustomerTuiguang = finder.castView(view, R.id.view_customer_tuiguang, "field 'viewCustomerTuiguang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCaiWuYunYingClick(v);
      }
    });
    // The last three clickable entries route to the fragment's onClick.
    view = finder.findRequiredView(source, R.id.view_employee_manage, "field 'viewEmployeeManage' and method 'onClick'");
    target.viewEmployeeManage = finder.castView(view, R.id.view_employee_manage, "field 'viewEmployeeManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_service_items, "field 'viewServiceItems' and method 'onClick'");
    target.viewServiceItems = finder.castView(view, R.id.view_service_items, "field 'viewServiceItems'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_peijian_mulu, "field 'viewPeijianMulu' and method 'onClick'");
    target.viewPeijianMulu = finder.castView(view, R.id.view_peijian_mulu, "field 'viewPeijianMulu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Only the field is set for the refresh layout; its refresh listener is attached later by the
    // fragment itself.
    view = finder.findRequiredView(source, R.id.cloud_swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.cloud_swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // The four badge images get no listener; their visibility is driven by the fragment's
    // updateTip and clearTip.
    view = finder.findRequiredView(source, R.id.img_tip_service_order, "field 'imgTipServiceOrder'");
    target.imgTipServiceOrder = finder.castView(view, R.id.img_tip_service_order, "field 'imgTipServiceOrder'");
    view = finder.findRequiredView(source, R.id.img_tip_appointment_record, "field 'imgTipAppointmentRecord'");
    target.imgTipAppointmentRecord = finder.castView(view, R.id.img_tip_appointment_record, "field 'imgTipAppointmentRecord'");
    view = finder.findRequiredView(source, R.id.img_tip_panic_order, "field 'imgTipPanicOrder'");
    target.imgTipPanicOrder = finder.castView(view, R.id.img_tip_panic_order, "field 'imgTipPanicOrder'");
    view = finder.findRequiredView(source, R.id.img_tip_inout_material, "field 'imgTipInoutMaterial'");
    target.imgTipInoutMaterial = finder.castView(view, R.id.img_tip_inout_material, "field 'imgTipInoutMaterial'");
    // The status bar spacer is declared as a plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.vStatusBar = view;
  }

  /**
   * Clears every field bind set, so the fragment holds no references to a destroyed view tree; any
   * fragment code reading these fields after this point gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvWaitToShopNum = null;
    target.tvRepairingNum = null;
    target.tvCompletedNum = null;
    target.viewServiceOrder = null;
    target.viewYuyueRecords = null;
    target.viewQiangdan = null;
    target.viewPeijianku = null;
    target.viewLingliaoTuiliao = null;
    target.viewOtherOutput = null;
    target.viewChurukuRecord = null;
    target.viewFinanceManage = null;
    target.viewCustomerManage = null;
    target.viewCustomerTuiguang = null;
    target.viewEmployeeManage = null;
    target.viewServiceItems = null;
    target.viewPeijianMulu = null;
    target.swipeRefreshLayout = null;
    target.imgTipServiceOrder = null;
    target.imgTipAppointmentRecord = null;
    target.imgTipPanicOrder = null;
    target.imgTipInoutMaterial = null;
    target.vStatusBar = null;
  }
}
