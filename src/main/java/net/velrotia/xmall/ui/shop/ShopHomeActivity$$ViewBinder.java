/*
 * Wires ShopHomeActivity's annotated view fields to the views of its layout, and sends the clicks
 * of four of those views to the activity. bind looks up each view by resource id in source through
 * the Finder, checks its type with castView and stores it on the target. The views under btn_more,
 * tv_mark, btn_shop_detail and btn_goods_category also get a DebouncingOnClickListener that
 * forwards to target.onClick. unbind only sets the same fields back to null and does not detach
 * listeners, so the views keep their listeners after unbinding.
 */
package net.velrotia.xmall.ui.shop;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.velrotia.xmall.R;

/**
 * T is bounded by ShopHomeActivity so the same binder can fill the fields of the activity or of
 * any subclass. The fields must not be private because this class assigns them directly from the
 * same package.
 */
public class ShopHomeActivity$$ViewBinder<T extends ShopHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, while target receives them; ShopHomeActivity passes
   * itself as both by calling ButterKnife.bind(this). findRequiredView throws with the description
   * string when an id is missing, so a layout that drops any of these ids fails here instead of
   * leaving a null field. target is final because the anonymous listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the four views that need both a field and a click listener; the listener goes on
    // the raw view that findRequiredView returned.
    View view;
    // The description names both the field and the onClick method, so an error for a missing id
    // reports both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so a fast double tap toggles the popup only once. Every forwarded click lands in
    // the single onClick, which switches on v.getId(), so each id routed here needs a matching
    // case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchEdit = finder.castView(finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'"), R.id.searchEdit, "field 'searchEdit'");
    target.cleanBtn = finder.castView(finder.findRequiredView(source, R.id.cleanBtn, "field 'cleanBtn'"), R.id.cleanBtn, "field 'cleanBtn'");
    target.shopImg = finder.castView(finder.findRequiredView(source, R.id.shop_img, "field 'shopImg'"), R.id.shop_img, "field 'shopImg'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopIntroduce = finder.castView(finder.findRequiredView(source, R.id.tv_shop_introduce, "field 'tvShopIntroduce'"), R.id.tv_shop_introduce, "field 'tvShopIntroduce'");
    target.tvShopScore = finder.castView(finder.findRequiredView(source, R.id.tv_shop_score, "field 'tvShopScore'"), R.id.tv_shop_score, "field 'tvShopScore'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark' and method 'onClick'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvShopGoodsCount = finder.castView(finder.findRequiredView(source, R.id.tv_shop_goods_count, "field 'tvShopGoodsCount'"), R.id.tv_shop_goods_count, "field 'tvShopGoodsCount'");
    target.tvGoodsSaleCount = finder.castView(finder.findRequiredView(source, R.id.tv_goods_sale_count, "field 'tvGoodsSaleCount'"), R.id.tv_goods_sale_count, "field 'tvGoodsSaleCount'");
    target.tvDealCount = finder.castView(finder.findRequiredView(source, R.id.tv_deal_count, "field 'tvDealCount'"), R.id.tv_deal_count, "field 'tvDealCount'");
    target.tvVisitCount = finder.castView(finder.findRequiredView(source, R.id.tv_visit_count, "field 'tvVisitCount'"), R.id.tv_visit_count, "field 'tvVisitCount'");
    // The activity also assigns this field by findViewById before calling bind; this lookup finds
    // the same id in the same hierarchy and overwrites it.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_shop_detail, "field 'btnShopDetail' and method 'onClick'");
    target.btnShopDetail = finder.castView(view, R.id.btn_shop_detail, "field 'btnShopDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The call and chat buttons get no listener here; setShopInfo attaches their handlers once the
    // contact lists have arrived.
    target.btnShopCall = finder.castView(finder.findRequiredView(source, R.id.btn_shop_call, "field 'btnShopCall'"), R.id.btn_shop_call, "field 'btnShopCall'");
    target.btnShopChat = finder.castView(finder.findRequiredView(source, R.id.btn_shop_chat, "field 'btnShopChat'"), R.id.btn_shop_chat, "field 'btnShopChat'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    target.tvAllGoodsLabel = finder.castView(finder.findRequiredView(source, R.id.tv_all_goods_label, "field 'tvAllGoodsLabel'"), R.id.tv_all_goods_label, "field 'tvAllGoodsLabel'");
    view = finder.findRequiredView(source, R.id.btn_goods_category, "field 'btnGoodsCategory' and method 'onClick'");
    target.btnGoodsCategory = finder.castView(view, R.id.btn_goods_category, "field 'btnGoodsCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The review fields are all required lookups. ShopHomeActivity only hides
    // itemShopPingjiaLayout and tvNoPingjia and never removes them, which keeps these ids in the
    // hierarchy.
    target.tvPingjiaLabel = finder.castView(finder.findRequiredView(source, R.id.tv_pingjia_label, "field 'tvPingjiaLabel'"), R.id.tv_pingjia_label, "field 'tvPingjiaLabel'");
    target.tvAllPingjing = finder.castView(finder.findRequiredView(source, R.id.tv_all_pingjing, "field 'tvAllPingjing'"), R.id.tv_all_pingjing, "field 'tvAllPingjing'");
    target.headerIconImg = finder.castView(finder.findRequiredView(source, R.id.headerIconImg, "field 'headerIconImg'"), R.id.headerIconImg, "field 'headerIconImg'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.ratingBarTech = finder.castView(finder.findRequiredView(source, R.id.ratingBar_tech, "field 'ratingBarTech'"), R.id.ratingBar_tech, "field 'ratingBarTech'");
    target.ratingBarService = finder.castView(finder.findRequiredView(source, R.id.ratingBar_service, "field 'ratingBarService'"), R.id.ratingBar_service, "field 'ratingBarService'");
    target.ratingBarAfterSale = finder.castView(finder.findRequiredView(source, R.id.ratingBar_afterSale, "field 'ratingBarAfterSale'"), R.id.ratingBar_afterSale, "field 'ratingBarAfterSale'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.itemShopPingjiaLayout = finder.castView(finder.findRequiredView(source, R.id.item_shop_pingjia_layout, "field 'itemShopPingjiaLayout'"), R.id.item_shop_pingjia_layout, "field 'itemShopPingjiaLayout'");
    target.tvNoPingjia = finder.castView(finder.findRequiredView(source, R.id.tv_no_pingjia, "field 'tvNoPingjia'"), R.id.tv_no_pingjia, "field 'tvNoPingjia'");
    target.alertMessageLayout = finder.castView(finder.findRequiredView(source, R.id.alertMessageLayout, "field 'alertMessageLayout'"), R.id.alertMessageLayout, "field 'alertMessageLayout'");
    target.alertMessageText = finder.castView(finder.findRequiredView(source, R.id.alertMessageText, "field 'alertMessageText'"), R.id.alertMessageText, "field 'alertMessageText'");
  }

  /**
   * Releases every view reference that bind stored. The click listeners attached above stay on the
   * views and still point at target.
   */
  @Override public void unbind(T target) {
    target.btnMore = null;
    target.searchEdit = null;
    target.cleanBtn = null;
    target.shopImg = null;
    target.tvShopName = null;
    target.tvShopIntroduce = null;
    target.tvShopScore = null;
    target.tvMark = null;
    target.tvAddress = null;
    target.tvShopGoodsCount = null;
    target.tvGoodsSaleCount = null;
    target.tvDealCount = null;
    target.tvVisitCount = null;
    target.listView = null;
    target.btnShopDetail = null;
    target.btnShopCall = null;
    target.btnShopChat = null;
    target.progressBar = null;
    target.tvEmpty = null;
    target.tvAllGoodsLabel = null;
    target.btnGoodsCategory = null;
    target.tvPingjiaLabel = null;
    target.tvAllPingjing = null;
    target.headerIconImg = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.ratingBarTech = null;
    target.ratingBarService = null;
    target.ratingBarAfterSale = null;
    target.tvContent = null;
    target.itemShopPingjiaLayout = null;
    target.tvNoPingjia = null;
    target.alertMessageLayout = null;
    target.alertMessageText = null;
  }
}
