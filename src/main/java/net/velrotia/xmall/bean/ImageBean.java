/*
 * Pairs an image string with an isShowDelete flag. The constructor sets both, and setters change
 * them later without any checks.
 */
package net.velrotia.xmall.bean;

public class ImageBean {

    private String image;
    private boolean isShowDelete;

    public ImageBean(String image, boolean isShowDelete) {
        this.image = image;
        this.isShowDelete = isShowDelete;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }
}
