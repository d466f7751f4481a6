package net.velrotia.xmall.bean;

/**
 * 热门品牌: brand is the brand id
 */
public class HotBrand {
    private int brand;
    private String name;
    private String logo;

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
