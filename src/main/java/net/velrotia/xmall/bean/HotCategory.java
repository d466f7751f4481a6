package net.velrotia.xmall.bean;

/**
 * 热门分类: product_category is the category id the list opens with
 */
public class HotCategory {
    private int product_category;
    private String name;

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
}
