/*
 * Groups the data and views for one part item in an inquiry form, pairing a brand's name and id
 * with the item's text, edit and image views and a list of vehicle attributes. All state lives in
 * plain fields with getters and setters that store and return references without checks, so any
 * unset member reads as null. The nested AttributeData pairs a display label with the TextView
 * that shows its value, which lets one item hold any number of attributes.
 */
package net.velrotia.xmall.bean;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

/**
 * 每个零件item
 */
public class InquiryCreateCurrencyBean {
    /**
     * The brand name and id are set independently, and nothing here keeps them in step with each
     * other or with brandNameText.
     */
    private String brandName;
    private String brandId;
    private List<AttributeData> attributeTextList;//车型信息
    private TextView textNum;//计数器上的数字
    private TextView textView;//询价信息
    private TextView brandNameText;//车型编辑按钮

    /**
     * Unlike the part name field in InquiryCreateBean, this one is typed EditText.
     */
    private EditText partNameEditText;//零件名称编辑框
    private EditText partBrandEditText;//零件品牌编辑框

    private EditText partOemEditText;//OEM编码编辑框

    /**
     * Only the reference is held; no adapter or selection state is kept here.
     */
    private Spinner qualitySpinner;

    private View inquiryView;
    private TextView indexText;//计数器

    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView deleteImage;

    /**
     * Returns the stored list reference, which is null until a list has been set.
     */
    public List<AttributeData> getAttributeTextList() {
        return attributeTextList;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list are visible here.
     */
    public void setAttributeTextList(List<AttributeData> attributeTextList) {
        this.attributeTextList = attributeTextList;
    }

    public TextView getBrandNameText() {
        return brandNameText;
    }

    public void setBrandNameText(TextView brandNameText) {
        this.brandNameText = brandNameText;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public EditText getPartNameEditText() {
        return partNameEditText;
    }

    public void setPartNameEditText(EditText partNameEditText) {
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

    public void setDeleteImage(ImageView deleteImage) {
        this.deleteImage = deleteImage;
    }

    /**
     * 车型属性
     */
    public static class AttributeData {
        /**
         * The label is kept apart from the view that holds the value; this class never writes it
         * into that view.
         */
        private String displayName;
        /**
         * The bean holds this view only by reference; filling in its text is left to callers.
         */
        private TextView valueTextView;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public TextView getValueTextView() {
            return valueTextView;
        }

        public void setValueTextView(TextView valueTextView) {
            this.valueTextView = valueTextView;
        }
    }
}
