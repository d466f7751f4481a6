/*
 * Holds, for one inquiry part row, references to that row's Android views together with the
 * decoding result and quote list tied to it, so the code that builds the row and the code that
 * later fills in results can reach the same widgets. Every member is a plain field with a getter
 * and setter. Nothing is computed, checked or defaulted here, so each field stays null until a
 * caller sets it. Because the bean keeps view references, holding on to the bean also keeps those
 * views reachable.
 */
package net.velrotia.xmall.bean;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * out null.
 */
public class InquiryCreateBean {

    private TextView indexText;//计数器
    private TextView textNum;//计数器上的数字
    private TextView textView;//询价信息

    private TextView partNameText;//零件名称
    /**
     * Typed as TextView rather than EditText, so the setter accepts any TextView and callers need
     * a cast before using EditText-only methods.
     */
    private TextView partNameEditText;//零件名称编辑框
    private EditText partBrandEditText;//零件品牌编辑框

    private EditText partOemEditText;//OEM编码编辑框
    private TextView partOemText;//OEM编码

    /**
     * The quality choice is held here, while qualityCodeList is a separate field; the bean itself
     * does nothing to tie spinner positions to codes in that list.
     */
    private Spinner qualitySpinner;

    /**
     * The images sit in three fixed slots, not in a list, so code that handles them goes through
     * each slot's own getter and setter.
     */
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView deleteImage;
    private LinearLayout moreItemLayout;
    private LinearLayout singleItemLayout;

    /**
     * Root view of the row; the other views are stored separately, and nothing here checks that
     * they are children of it.
     */
    private View inquiryView;
    private RelativeLayout quoteResultLayout;//报价结果布局
    private LinearLayout llQuoteList;//报价列表
    private InquiryTranslateDataVO inquiryTranslateDataVO;//解码返回的数据
    /**
     * Set apart from inquiryTranslateDataVO and not derived from it here, so a caller that updates
     * one must update the other itself.
     */
    private InquiryTranslateDataVO.TranslateResultListBean translateResultListBean;//解码返回的零件数据
    private List<InquiryQuoteVO.DataBean> quoteList;//询价后返回报价列表

    /**
     * Kept by reference, not copied, so later changes to the caller's list show up through the
     * getter as well.
     */
    private List<TextView> priceTextViews;
    private TextView ssssPriceText;
    /**
     * Declared as the concrete ArrayList, so the setter accepts only an ArrayList or a subclass of
     * it, not any List.
     */
    private ArrayList<String> qualityCodeList;

    private TextView tvNoneImg;
    private ImageView iv_array_img;
    private ImageView ivZhuangpei;
    private ImageView ivPeijian;
    private TextView tv_quality_name;

    private TextView noticeText;//询价提交后显示的提示

    private ImageView iv_no_miaobao;

    private ImageView iv_yima_duoge;

    private ImageView iv_yima_wu;

    private LinearLayout ll_quote_detail;

    private TextView jiemapeijianText;

    private LinearLayout ll_yima_detail;

    private TextView tv_yima_head_show;

    private LinearLayout ll_quote_head;

    private TextView miaobaoNumText;

    private ImageView ivCannotUse;

    /**
     * Like every getter here, it returns whatever was last set, or null if nothing was.
     */
    public ImageView getIvCannotUse() {
        return ivCannotUse;
    }

    public void setIvCannotUse(ImageView ivCannotUse) {
        this.ivCannotUse = ivCannotUse;
    }

    public LinearLayout getSingleItemLayout() {
        return singleItemLayout;
    }

    public void setSingleItemLayout(LinearLayout singleItemLayout) {
        this.singleItemLayout = singleItemLayout;
    }

    public LinearLayout getMoreItemLayout() {
        return moreItemLayout;
    }

    public void setMoreItemLayout(LinearLayout moreItemLayout) {
        this.moreItemLayout = moreItemLayout;
    }

    public TextView getJiemapeijianText() {
        return jiemapeijianText;
    }

    public void setJiemapeijianText(TextView jiemapeijianText) {
        this.jiemapeijianText = jiemapeijianText;
    }

    public TextView getMiaobaoNumText() {
        return miaobaoNumText;
    }

    public void setMiaobaoNumText(TextView miaobaoNumText) {
        this.miaobaoNumText = miaobaoNumText;
    }

    public LinearLayout getLl_yima_detail() {
        return ll_yima_detail;

    }

    public void setLl_yima_detail(LinearLayout ll_yima_detail) {
        this.ll_yima_detail = ll_yima_detail;
    }

    public TextView getTv_yima_head_show() {
        return tv_yima_head_show;
    }

    public void setTv_yima_head_show(TextView tv_yima_head_show) {
        this.tv_yima_head_show = tv_yima_head_show;
    }

    public LinearLayout getLl_quote_head() {
        return ll_quote_head;
    }

    public void setLl_quote_head(LinearLayout ll_quote_head) {
        this.ll_quote_head = ll_quote_head;
    }

    public ImageView getIv_no_miaobao() {
        return iv_no_miaobao;
    }

    public void setIv_no_miaobao(ImageView iv_no_miaobao) {
        this.iv_no_miaobao = iv_no_miaobao;
    }

    /**
     * Returns the stored list itself, null until set, so callers should check it before iterating.
     */
    public List<InquiryQuoteVO.DataBean> getQuoteList() {
        return quoteList;
    }

    /**
     * Stores the caller's list without copying; changes made to it afterward are visible through
     * this bean.
     */
    public void setQuoteList(List<InquiryQuoteVO.DataBean> quoteList) {
        this.quoteList = quoteList;
    }

    public InquiryTranslateDataVO.TranslateResultListBean getTranslateResultListBean() {
        return translateResultListBean;
    }

    /**
     * Replaces only the part entry; inquiryTranslateDataVO is left as it was.
     */
    public void setTranslateResultListBean(InquiryTranslateDataVO.TranslateResultListBean translateResultListBean) {
        this.translateResultListBean = translateResultListBean;
    }

    public LinearLayout getLl_quote_detail() {
        return ll_quote_detail;
    }

    public void setLl_quote_detail(LinearLayout ll_quote_detail) {
        this.ll_quote_detail = ll_quote_detail;
    }

    public ImageView getIv_yima_duoge() {
        return iv_yima_duoge;
    }

    public void setIv_yima_duoge(ImageView iv_yima_duoge) {
        this.iv_yima_duoge = iv_yima_duoge;
    }

    public ImageView getIv_yima_wu() {
        return iv_yima_wu;
    }

    public void setIv_yima_wu(ImageView iv_yima_wu) {
        this.iv_yima_wu = iv_yima_wu;
    }

    /**
     * Returns the shared list itself, so adding or removing entries through it changes the bean's
     * state too.
     */
    public List<TextView> getPriceTextViews() {
        return priceTextViews;
    }

    public void setPriceTextViews(List<TextView> priceTextViews) {
        this.priceTextViews = priceTextViews;
    }

    public ImageView getIv_array_img() { return iv_array_img; }

    public void setIv_array_img(ImageView iv_array_img) {
        this.iv_array_img = iv_array_img;
    }

    /**
     * Declared among the accessors rather than with the other fields, but it behaves the same way
     * and starts out null.
     */
    private ImageView addImage;

    public ImageView getAddImage() {
        return addImage;
    }

    public void setAddImage(ImageView addImage) {
        this.addImage = addImage;
    }

    public LinearLayout getLlQuoteList() {
        return llQuoteList;
    }

    public void setLlQuoteList(LinearLayout llQuoteList) {
        this.llQuoteList = llQuoteList;
    }

    public TextView getTvNoneImg() {
        return tvNoneImg;
    }

    public void setTvNoneImg(TextView tvNoneImg) {
        this.tvNoneImg = tvNoneImg;
    }

    public ImageView getIvZhuangpei() {
        return ivZhuangpei;
    }

    public void setIvZhuangpei(ImageView ivZhuangpei) {
        this.ivZhuangpei = ivZhuangpei;
    }

    public ImageView getIvPeijian() {
        return ivPeijian;
    }

    public void setIvPeijian(ImageView ivPeijian) {
        this.ivPeijian = ivPeijian;
    }

    public RelativeLayout getQuoteResultLayout() {
        return quoteResultLayout;
    }

    public void setQuoteResultLayout(RelativeLayout quoteResultLayout) {
        this.quoteResultLayout = quoteResultLayout;
    }

    public InquiryTranslateDataVO getInquiryTranslateDataVO() {
        return inquiryTranslateDataVO;
    }

    /**
     * Setting the whole decoding result leaves translateResultListBean and quoteList untouched.
     */
    public void setInquiryTranslateDataVO(InquiryTranslateDataVO inquiryTranslateDataVO) {
        this.inquiryTranslateDataVO = inquiryTranslateDataVO;
    }

    public TextView getPartOemText() {
        return partOemText;
    }

    public void setPartOemText(TextView partOemText) {
        this.partOemText = partOemText;
    }

    public TextView getPartNameText() {
        return partNameText;
    }

    public void setPartNameText(TextView partNameText) {
        this.partNameText = partNameText;
    }

    public TextView getSsssPriceText() {
        return ssssPriceText;
    }

    public void setSsssPriceText(TextView ssssPriceText) {
        this.ssssPriceText = ssssPriceText;
    }

    public ArrayList<String> getQualityCodeList() {
        return qualityCodeList;
    }

    public void setQualityCodeList(ArrayList<String> qualityCodeList) {
        this.qualityCodeList = qualityCodeList;
    }

    public TextView getTv_quality_name() {
        return tv_quality_name;
    }

    public void setTv_quality_name(TextView tv_quality_name) {
        this.tv_quality_name = tv_quality_name;
    }

    public TextView getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(TextView noticeText) {
        this.noticeText = noticeText;
    }

    public TextView getTextNum() {
        return textNum;
    }

    public void setTextNum(TextView textNum) {
        this.textNum = textNum;
    }

    public View getInquiryView() {
        return inquiryView;
    }

    public void setInquiryView(View inquiryView) {
        this.inquiryView = inquiryView;
    }

    public TextView getIndexText() {
        return indexText;
    }

    public void setIndexText(TextView indexText) {
        this.indexText = indexText;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public TextView getPartNameEditText() {
        return partNameEditText;
    }

    /**
     * Takes a TextView to match the field's declared type.
     */
    public void setPartNameEditText(TextView partNameEditText) {
        this.partNameEditText = partNameEditText;
    }

    public EditText getPartBrandEditText() {
        return partBrandEditText;
    }

    public void setPartBrandEditText(EditText partBrandEditText) {
        this.partBrandEditText = partBrandEditText;
    }

    public EditText getPartOemEditText() {
        return partOemEditText;
    }

    public void setPartOemEditText(EditText partOemEditText) {
        this.partOemEditText = partOemEditText;
    }

    public Spinner getQualitySpinner() {
        return qualitySpinner;
    }

    /**
     * Only stores the reference; no adapter or listener is attached here.
     */
    public void setQualitySpinner(Spinner qualitySpinner) {
        this.qualitySpinner = qualitySpinner;
    }

    public ImageView getImage1() {
        return image1;
    }

    public void setImage1(ImageView image1) {
        this.image1 = image1;
    }

    public ImageView getImage2() {
        return image2;
    }

    public void setImage2(ImageView image2) {
        this.image2 = image2;
    }

    public ImageView getImage3() {
        return image3;
    }

    public void setImage3(ImageView image3) {
        this.image3 = image3;
    }

    public ImageView getDeleteImage() {
        return deleteImage;
    }

    /**
     * Stores the reference only; nothing here attaches a click handler to it.
     */
    public void setDeleteImage(ImageView deleteImage) {
        this.deleteImage = deleteImage;
    }


}
