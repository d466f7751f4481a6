/*
 * Pairs one part's identity, serial number and price with the Android views that show and edit it,
 * so the handlers of those views can find the part and read its values back. The view fields
 * reference live widgets owned by the screen's layout. bhs collects strings for the part, starting
 * from an empty list.
 */
package net.velrotia.xmall.vo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One part row of a stock-in or stock-out form: the part and the views that hold its quantity and price.
 */
public class PartInStorageCreateBean implements Serializable {
    private String partId;
    private String partName;
    private String partSn;
    private boolean snControl;
    private double price;
    /**
     * Starts as an empty ArrayList, so getBhs is non-null unless setBhs(null) is called. The
     * getter returns the list itself and the setter stores the caller's list itself, so changes
     * made through either side show up on the other.
     */
    private List<String> bhs = new ArrayList<String>();
    /**
     * Android views are not Serializable, so serializing this bean only succeeds while these four
     * view fields are null.
     */
    private View partView;
    private TextView textNum;
    private EditText usedPriceText;
    private ImageView deleteImg;

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartSn() {
        return partSn;
    }

    public void setPartSn(String partSn) {
        this.partSn = partSn;
    }

    public boolean isSnControl() {
        return snControl;
    }

    public void setSnControl(boolean snControl) {
        this.snControl = snControl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<String> getBhs() {
        return bhs;
    }

    public void setBhs(List<String> bhs) {
        this.bhs = bhs;
    }

    public View getPartView() {
        return partView;
    }

    public void setPartView(View partView) {
        this.partView = partView;
    }

    public TextView getTextNum() {
        return textNum;
    }

    public void setTextNum(TextView textNum) {
        this.textNum = textNum;
    }

    public EditText getUsedPriceText() {
        return usedPriceText;
    }

    public void setUsedPriceText(EditText usedPriceText) {
        this.usedPriceText = usedPriceText;
    }

    public ImageView getDeleteImg() {
        return deleteImg;
    }

    public void setDeleteImg(ImageView deleteImg) {
        this.deleteImg = deleteImg;
    }
}
