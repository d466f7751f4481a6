package net.velrotia.xmall.bean;

import android.graphics.Bitmap;

/**
 * A photo picked for upload: its file path (sent to the server) and the decoded bitmap (shown in
 * the grid).
 */
public class PhotoUploadBean {

    private String photoPath;
    private Bitmap img;
    /**
     * Where the server stored the photo once it is uploaded.
     */
    private String imgUrl;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
