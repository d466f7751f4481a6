/*
 * Looks up each view of an inquiry row by its resource id and stores it in the matching field of
 * the row's holder, then clears those same fields on unbind. ButterKnife drives the two methods:
 * bind runs with the inflated row as the source, and unbind runs on the same holder afterwards.
 * Both methods go through the same fields in the same order, so a field added to one needs a
 * matching line in the other.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.swipemenulib.SwipeMenuLayout;

/**
 * The generic bound lets one binder fill any holder whose type is the adapter's ViewHolder or a
 * subclass of it, because every field it writes is declared there.
 */
public class InquiryProductDetailVTwoAdapter$ViewHolder$$ViewBinder<T extends InquiryProductDetailVTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes
     * binding fail instead of leaving a null field; the quoted text such as "field 'tvPartIndex'"
     * names the field in that failure message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type, so an id that points at a
        // view of another kind fails here rather than later when the field is used.
        target.tvPartIndex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_part_index, "field 'tvPartIndex'"), R.id.tv_part_index, "field 'tvPartIndex'");
        target.tvInquiryName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_inquiry_name, "field 'tvInquiryName'"), R.id.tv_inquiry_name, "field 'tvInquiryName'");
        target.tvInquiryQuality = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_inquiry_quality, "field 'tvInquiryQuality'"), R.id.tv_inquiry_quality, "field 'tvInquiryQuality'");
        target.tvInquiryNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_inquiry_num, "field 'tvInquiryNum'"), R.id.tv_inquiry_num, "field 'tvInquiryNum'");
        target.ivImg1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1'"), R.id.iv_img_1, "field 'ivImg1'");
        target.tvInquiryDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_inquiry_desc, "field 'tvInquiryDesc'"), R.id.tv_inquiry_desc, "field 'tvInquiryDesc'");
        target.ivImg2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2'"), R.id.iv_img_2, "field 'ivImg2'");
        target.ivImg3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img_3, "field 'ivImg3'"), R.id.iv_img_3, "field 'ivImg3'");
        // This id and a few others use camelCase names in R.id while most use underscores; each
        // lookup must match the id exactly as it is declared in the layout.
        target.ssssPriceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ssssPriceText, "field 'ssssPriceText'"), R.id.ssssPriceText, "field 'ssssPriceText'");
        target.singleItemLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.singleItemLayout, "field 'singleItemLayout'"), R.id.singleItemLayout, "field 'singleItemLayout'");
        target.yimaHeadLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yimaHeadLayout, "field 'yimaHeadLayout'"), R.id.yimaHeadLayout, "field 'yimaHeadLayout'");
        // The field is typed as plain View, so no castView step is needed and the found view is
        // assigned directly.
        target.yimaLineView = (View) finder.findRequiredView(source, R.id.yimaLineView, "field 'yimaLineView'");
        target.ivYimaNone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_yima_none, "field 'ivYimaNone'"), R.id.iv_yima_none, "field 'ivYimaNone'");
        target.tvPartOem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_part_oem, "field 'tvPartOem'"), R.id.tv_part_oem, "field 'tvPartOem'");
        target.tvPartName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'"), R.id.tv_part_name, "field 'tvPartName'");
        target.tvNoneImg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_none_img, "field 'tvNoneImg'"), R.id.tv_none_img, "field 'tvNoneImg'");
        target.ivZhuangpei = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_zhuangpei, "field 'ivZhuangpei'"), R.id.iv_zhuangpei, "field 'ivZhuangpei'");
        target.ivPeijian = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_peijian, "field 'ivPeijian'"), R.id.iv_peijian, "field 'ivPeijian'");
        target.tvSsssPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ssss_price, "field 'tvSsssPrice'"), R.id.tv_ssss_price, "field 'tvSsssPrice'");
        target.tvShuoming = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shuoming, "field 'tvShuoming'"), R.id.tv_shuoming, "field 'tvShuoming'");
        target.llPartInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_part_info, "field 'llPartInfo'"), R.id.ll_part_info, "field 'llPartInfo'");
        target.llYimaDetail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_yima_detail, "field 'llYimaDetail'"), R.id.ll_yima_detail, "field 'llYimaDetail'");
        target.ivArrayImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_array_img, "field 'ivArrayImg'"), R.id.iv_array_img, "field 'ivArrayImg'");
        target.llQuoteHead = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_quote_head, "field 'llQuoteHead'"), R.id.ll_quote_head, "field 'llQuoteHead'");
        target.llQuoteList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_quote_list, "field 'llQuoteList'"), R.id.ll_quote_list, "field 'llQuoteList'");
        target.ivQuoteNone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_quote_none, "field 'ivQuoteNone'"), R.id.iv_quote_none, "field 'ivQuoteNone'");
        target.llQuoteDetail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_quote_detail, "field 'llQuoteDetail'"), R.id.ll_quote_detail, "field 'llQuoteDetail'");
        target.llInquiryQuote = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_inquiry_quote, "field 'llInquiryQuote'"), R.id.ll_inquiry_quote, "field 'llInquiryQuote'");
        // This header is a RelativeLayout, unlike the other layout fields, which are
        // LinearLayouts; the cast must match the layout's actual view class or binding fails.
        target.miaobaoHeadLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.miaobaoHeadLayout, "field 'miaobaoHeadLayout'"), R.id.miaobaoHeadLayout, "field 'miaobaoHeadLayout'");
        target.miaobaoHeadText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.miaobaoHeadText, "field 'miaobaoHeadText'"), R.id.miaobaoHeadText, "field 'miaobaoHeadText'");
        // The row's root is the custom SwipeMenuLayout; the adapter calls closeMenu, expandMenu
        // and setSwipeEnable on it, so it must be bound as that type, not as a generic layout.
        target.rootView = (SwipeMenuLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
        target.btnDelete = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'"), R.id.btnDelete, "field 'btnDelete'");
        target.btnHasDelete = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnHasDelete, "field 'btnHasDelete'"), R.id.btnHasDelete, "field 'btnHasDelete'");
        // This field keeps an underscore name, unlike its neighbours; the quoted description uses
        // the field name exactly as declared.
        target.iv_cancel_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_cancel_img, "field 'iv_cancel_img'"), R.id.iv_cancel_img, "field 'iv_cancel_img'");
    }

    /**
     * Sets to null each field that bind filled, so the holder stops referring to the row's views;
     * after this call any access to those fields through the holder sees null.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound, which makes it easy to check that
        // the two lists still match after an edit.
        target.tvPartIndex = null;
        target.tvInquiryName = null;
        target.tvInquiryQuality = null;
        target.tvInquiryNum = null;
        target.ivImg1 = null;
        target.tvInquiryDesc = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.ssssPriceText = null;
        target.singleItemLayout = null;
        target.yimaHeadLayout = null;
        target.yimaLineView = null;
        target.ivYimaNone = null;
        target.tvPartOem = null;
        target.tvPartName = null;
        target.tvNoneImg = null;
        target.ivZhuangpei = null;
        target.ivPeijian = null;
        target.tvSsssPrice = null;
        target.tvShuoming = null;
        target.llPartInfo = null;
        target.llYimaDetail = null;
        target.ivArrayImg = null;
        target.llQuoteHead = null;
        target.llQuoteList = null;
        target.ivQuoteNone = null;
        target.llQuoteDetail = null;
        target.llInquiryQuote = null;
        target.miaobaoHeadLayout = null;
        target.miaobaoHeadText = null;
        target.rootView = null;
        target.btnDelete = null;
        target.btnHasDelete = null;
        target.iv_cancel_img = null;
    }
}
