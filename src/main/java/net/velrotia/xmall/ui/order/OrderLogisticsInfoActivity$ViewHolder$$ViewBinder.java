/*
 * Binds the 27 views of one logistics entry row into an OrderLogisticsInfoActivity.ViewHolder, the
 * same way the activity's own binder does. Each id is looked up in source, which is the inflated
 * row, cast to the field's type and assigned, and unbind nulls every field again. The activity
 * makes a fresh holder for each inflated row, so each row gets its own set of references. A
 * missing id or a view of the wrong type makes bind fail, so the row layout must hold every id
 * listed here.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.RoundImageView;

/**
 * T is bounded by the holder type, so target exposes the package-private fields that bind writes.
 */
public class OrderLogisticsInfoActivity$ViewHolder$$ViewBinder<T extends OrderLogisticsInfoActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The first five fields are the row's heading texts: a title, a date label with its value,
        // and a user label with its value. The activity fills the user pair only for return
        // entries.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvSendDateShow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_date_show, "field 'tvSendDateShow'"), R.id.tv_send_date_show, "field 'tvSendDateShow'");
        target.tvSendDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_date, "field 'tvSendDate'"), R.id.tv_send_date, "field 'tvSendDate'");
        target.tvSendUserShow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_user_show, "field 'tvSendUserShow'"), R.id.tv_send_user_show, "field 'tvSendUserShow'");
        target.tvUserDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_date, "field 'tvUserDate'"), R.id.tv_user_date, "field 'tvUserDate'");
        // llSend2 is bound as a container so the activity can switch its visibility, which it
        // makes visible only on return rows.
        target.llSend2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_2, "field 'llSend2'"), R.id.ll_send_2, "field 'llSend2'");
        // From here through llSendPiaohao come the carrier block's views: label, name, type tag,
        // the Piaohao text and its image. The activity reveals llSendPiaohao only when an entry
        // has an image URL.
        target.tvSendLogisticsNameShow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_logistics_name_show, "field 'tvSendLogisticsNameShow'"), R.id.tv_send_logistics_name_show, "field 'tvSendLogisticsNameShow'");
        target.tvSendLogisticsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_logistics_name, "field 'tvSendLogisticsName'"), R.id.tv_send_logistics_name, "field 'tvSendLogisticsName'");
        target.tvSendLogisticsType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_logistics_type, "field 'tvSendLogisticsType'"), R.id.tv_send_logistics_type, "field 'tvSendLogisticsType'");
        target.tvSendLogisticsPiaohao = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_logistics_piaohao, "field 'tvSendLogisticsPiaohao'"), R.id.tv_send_logistics_piaohao, "field 'tvSendLogisticsPiaohao'");
        target.ivSendPiaohao = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_send_piaohao, "field 'ivSendPiaohao'"), R.id.iv_send_piaohao, "field 'ivSendPiaohao'");
        target.llSendPiaohao = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_piaohao, "field 'llSendPiaohao'"), R.id.ll_send_piaohao, "field 'llSendPiaohao'");
        // Six image and container pairs follow, numbered 1 to 6. The activity loads goods images
        // into the six ImageViews by index, so this numbering sets the display order.
        target.ivSendImg1 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_send_img_1, "field 'ivSendImg1'"), R.id.iv_send_img_1, "field 'ivSendImg1'");
        target.llSendIamge1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_iamge_1, "field 'llSendIamge1'"), R.id.ll_send_iamge_1, "field 'llSendIamge1'");
        target.ivSendImg2 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_send_img_2, "field 'ivSendImg2'"), R.id.iv_send_img_2, "field 'ivSendImg2'");
        target.llSendIamge2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_iamge_2, "field 'llSendIamge2'"), R.id.ll_send_iamge_2, "field 'llSendIamge2'");
        target.ivSendImg3 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_send_img_3, "field 'ivSendImg3'"), R.id.iv_send_img_3, "field 'ivSendImg3'");
        target.llSendIamge3 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_iamge_3, "field 'llSendIamge3'"), R.id.ll_send_iamge_3, "field 'llSendIamge3'");
        target.ivSendImg4 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_send_img_4, "field 'ivSendImg4'"), R.id.iv_send_img_4, "field 'ivSendImg4'");
        target.llSendIamge4 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_iamge_4, "field 'llSendIamge4'"), R.id.ll_send_iamge_4, "field 'llSendIamge4'");
        target.ivSendImg5 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_send_img_5, "field 'ivSendImg5'"), R.id.iv_send_img_5, "field 'ivSendImg5'");
        target.llSendIamge5 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_iamge_5, "field 'llSendIamge5'"), R.id.ll_send_iamge_5, "field 'llSendIamge5'");
        target.ivSendImg6 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_send_img_6, "field 'ivSendImg6'"), R.id.iv_send_img_6, "field 'ivSendImg6'");
        target.llSendIamge6 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_iamge_6, "field 'llSendIamge6'"), R.id.ll_send_iamge_6, "field 'llSendIamge6'");
        // llGoodsSendImg wraps the six slots, and the activity makes it visible only when an entry
        // has goods images.
        target.llGoodsSendImg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_send_img, "field 'llGoodsSendImg'"), R.id.ll_goods_send_img, "field 'llGoodsSendImg'");
        target.llSendLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_send_layout, "field 'llSendLayout'"), R.id.ll_send_layout, "field 'llSendLayout'");
        // llLogistics is the carrier block that the activity hides for a return entry whose
        // subTitle3 is empty.
        target.llLogistics = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_logistics, "field 'llLogistics'"), R.id.ll_logistics, "field 'llLogistics'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same 27 fields in bind's order. A field added to bind must also be nulled
        // here, or the holder keeps the row's views.
        target.tvTitle = null;
        target.tvSendDateShow = null;
        target.tvSendDate = null;
        target.tvSendUserShow = null;
        target.tvUserDate = null;
        target.llSend2 = null;
        target.tvSendLogisticsNameShow = null;
        target.tvSendLogisticsName = null;
        target.tvSendLogisticsType = null;
        target.tvSendLogisticsPiaohao = null;
        target.ivSendPiaohao = null;
        target.llSendPiaohao = null;
        target.ivSendImg1 = null;
        target.llSendIamge1 = null;
        target.ivSendImg2 = null;
        target.llSendIamge2 = null;
        target.ivSendImg3 = null;
        target.llSendIamge3 = null;
        target.ivSendImg4 = null;
        target.llSendIamge4 = null;
        target.ivSendImg5 = null;
        target.llSendIamge5 = null;
        target.ivSendImg6 = null;
        target.llSendIamge6 = null;
        target.llGoodsSendImg = null;
        target.llSendLayout = null;
        target.llLogistics = null;
    }
}
