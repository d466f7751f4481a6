/*
 * Does not extend BaseVO, so it carries no success, msg or status and stands for one entry rather
 * than a whole answer. product_category is an int that reads 0 when never set.
 */
package net.velrotia.xmall.vo;

/**
 * 首页热门配件类目: product_category is the category id the list opens with
 */
public class CategoryMainVO {
    private int product_category;
    private String name;
    private String image;

    public int getProduct_category() {
        return product_category;
    }

    public void setProduct_category(int product_category) {
        this.product_category = product_category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
