/*
 * Carries the ask form's values from one screen to the next as plain fields with getters and
 * setters. Being Serializable lets the whole object travel as one Intent or Bundle extra. It
 * serializes only if the list held in imgs is itself Serializable, as ArrayList is. Nothing here
 * checks or converts the values. All text stays as entered, including the bounty and its time
 * limit.
 */
package net.velrotia.wenda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the user entered on the ask screen, passed on to the topic screen that sends the question.
 * createCion is the bounty in coins and createDate its time limit, as the screen shows them.
 */
public class QuestionCreateUpdateVO implements Serializable {
    private String createTitle;
    private String createContext;
    /**
     * Code and name of the vehicle are set separately, and nothing here keeps them in step.
     */
    private String createVehicleCode;
    private String createVehicleName;
    /**
     * Kept as text rather than a number, so no parsing happens here.
     */
    private String createCion;
    private String createDate;
    /**
     * Product id and name are stored independently of the vehicle fields.
     */
    private String productId;
    private String productName;
    /**
     * Both flags start false, so a new object counts as neither from detail nor anonymous until
     * set.
     */
    private boolean isFromDetail;
    private boolean isAnonymous;
    /**
     * Null until set.
     */
    private List<String> imgs;

    public String getCreateTitle() {
        return createTitle;
    }

    public void setCreateTitle(String createTitle) {
        this.createTitle = createTitle;
    }

    public String getCreateContext() {
        return createContext;
    }

    public void setCreateContext(String createContext) {
        this.createContext = createContext;
    }

    public String getCreateVehicleCode() {
        return createVehicleCode;
    }

    public void setCreateVehicleCode(String createVehicleCode) {
        this.createVehicleCode = createVehicleCode;
    }

    public String getCreateVehicleName() {
        return createVehicleName;
    }

    public void setCreateVehicleName(String createVehicleName) {
        this.createVehicleName = createVehicleName;
    }

    public String getCreateCion() {
        return createCion;
    }

    public void setCreateCion(String createCion) {
        this.createCion = createCion;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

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

    public boolean isFromDetail() {
        return isFromDetail;
    }

    public void setIsFromDetail(boolean isFromDetail) {
        this.isFromDetail = isFromDetail;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /**
     * Returns the stored list itself, not a copy; changes by the caller show up in this object.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
