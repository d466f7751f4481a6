/*
 * Ties one product row of the bulk-order form to its Android views, so code handling the row can
 * reach the product's id, name and sn next to its delete image, number text and price input. The
 * bean keeps references to View objects, and each View keeps its Context. Holding the bean after
 * its screen is gone therefore keeps that screen in memory.
 */
package net.velrotia.xmall.vo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One product row of the bulk-order form: its product and the row's views.
 */
public class BatchDetailCreateBean {
    /**
     * A String here, while BatchProductListVO.BatchProduct uses an int id, so moving a product
     * between the two needs a conversion.
     */
    private String productId;
    private String productName;
    private String productSn;
    private View batchView;
    private ImageView deleteImg;
    private TextView textNum;
    /**
     * The price the user types is read from this EditText when it is needed; the bean stores no
     * copy of the text.
     */
    private EditText intentionPriceText;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSn() {
        return productSn;
    }

    public void setProductSn(String productSn) {
        this.productSn = productSn;
    }

    public View getBatchView() {
        return batchView;
    }

    public void setBatchView(View batchView) {
        this.batchView = batchView;
    }

    public ImageView getDeleteImg() {
        return deleteImg;
    }

    public void setDeleteImg(ImageView deleteImg) {
        this.deleteImg = deleteImg;
    }

    public TextView getTextNum() {
        return textNum;
    }

    public void setTextNum(TextView textNum) {
        this.textNum = textNum;
    }

    public EditText getIntentionPriceText() {
        return intentionPriceText;
    }

    public void setIntentionPriceText(EditText intentionPriceText) {
        this.intentionPriceText = intentionPriceText;
    }
}
