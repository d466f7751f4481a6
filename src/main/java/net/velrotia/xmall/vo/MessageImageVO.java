/*
 * Holds one cover image string for a message. Unlike the response classes, it does not extend
 * BaseVO.
 */
package net.velrotia.xmall.vo;

public class MessageImageVO {
    private String coverImage;
    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
