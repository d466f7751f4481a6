/*
 * Holds a home page response. The outer object carries the shared BaseVO fields plus one
 * MainDataVO under data, which groups banner lists, product lists, search defaults, brands,
 * notices, hot vehicle models and categories, a lighting block and recommended supplier shops.
 * Every member is a plain getter or setter over a private field with no logic, so anything never
 * set stays null, 0 or false. LightingInfo, Product and RecommendShopBean are nested here as types
 * separate from the same-named classes in MainMallDetailVO, so an instance of one cannot be passed
 * where the other is expected.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.bean.HotBrand;

public class MainDetailVO extends BaseVO {
    /**
     * Null until setData is called, so code reading getData().getX() must check it first.
     */
    private MainDataVO data;

    public MainDataVO getData() {
        return data;
    }

    public void setData(MainDataVO data) {
        this.data = data;
    }

    /**
     * Compared with MainMallDetailVO.MainDataVO, it adds the two chain-shop fields and names its
     * hot banner list hotInfo rather than hotInfoList. Renaming a field or accessor changes the
     * property name seen by any code that maps this class by name.
     */
    public static class MainDataVO {
        //是否可以切换连锁店铺
        private boolean isCanSelectChainList;
        //默认连锁店id
        private int defaultChainShopId;
        private List<BannerNVO> billboardInfo;
        private List<BannerNVO> recommendInfo;
        /**
         * Elements are MerchandiselistVO.ProductList, a type declared elsewhere. In this file,
         * Product is used only inside LightingInfo.
         */
        private List<MerchandiselistVO.ProductList> productList;
        private List<BannerNVO> hotInfo;

        private BannerNVO searchDefault;
        private List<BannerNVO> searchLables;
        private String splashImg;
        /**
         * Primitive int, so it reads 0 when unset rather than null.
         */
        private int serviceShopId;
        private List<HotBrand> hotBrands;

        private List<BannerNVO> noticeList;
        //app首页热门车型
        private List<HotVehicleModeVO> hotVehicleModelList;
        //app首页热门配件类目
        private List<CategoryMainVO> hotCategory;

        private LightingInfo lightingInfo;

        //推荐供应商
        private List<RecommendShopBean> recommendSupplierShops;

        /**
         * The field keeps the is prefix, while the getter is isCanSelectChainList and the setter
         * is setCanSelectChainList. JavaBeans introspection therefore names the property
         * canSelectChainList, but the field is named isCanSelectChainList. Code that maps by field
         * and code that maps by accessor see different names.
         */
        public boolean isCanSelectChainList() {
            return isCanSelectChainList;
        }

        public void setCanSelectChainList(boolean canSelectChainList) {
            isCanSelectChainList = canSelectChainList;
        }

        public int getDefaultChainShopId() {
            return defaultChainShopId;
        }

        public void setDefaultChainShopId(int defaultChainShopId) {
            this.defaultChainShopId = defaultChainShopId;
        }

        public List<RecommendShopBean> getRecommendSupplierShops() {
            return recommendSupplierShops;
        }

        public void setRecommendSupplierShops(List<RecommendShopBean> recommendSupplierShops) {
            this.recommendSupplierShops = recommendSupplierShops;
        }

        public LightingInfo getLightingInfo() {
            return lightingInfo;
        }

        public void setLightingInfo(LightingInfo lightingInfo) {
            this.lightingInfo = lightingInfo;
        }

        public List<CategoryMainVO> getHotCategory() {
            return hotCategory;
        }

        public void setHotCategory(List<CategoryMainVO> hotCategory) {
            this.hotCategory = hotCategory;
        }

        public List<HotVehicleModeVO> getHotVehicleModelList() {
            return hotVehicleModelList;
        }

        public void setHotVehicleModelList(List<HotVehicleModeVO> hotVehicleModelList) {
            this.hotVehicleModelList = hotVehicleModelList;
        }

        public List<BannerNVO> getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(List<BannerNVO> noticeList) {
            this.noticeList = noticeList;
        }

        public List<HotBrand> getHotBrands() {
            return hotBrands;
        }

        public void setHotBrands(List<HotBrand> hotBrands) {
            this.hotBrands = hotBrands;
        }

        public int getServiceShopId() {
            return serviceShopId;
        }

        public void setServiceShopId(int serviceShopId) {
            this.serviceShopId = serviceShopId;
        }

        public String getSplashImg() {
            return splashImg;
        }

        public void setSplashImg(String splashImg) {
            this.splashImg = splashImg;
        }

        public List<BannerNVO> getSearchLables() {
            return searchLables;
        }

        public void setSearchLables(List<BannerNVO> searchLables) {
            this.searchLables = searchLables;
        }

        public BannerNVO getSearchDefault() {
            return searchDefault;
        }

        public void setSearchDefault(BannerNVO searchDefault) {
            this.searchDefault = searchDefault;
        }

        public List<BannerNVO> getHotInfo() {
            return hotInfo;
        }

        public void setHotInfo(List<BannerNVO> hotInfo) {
            this.hotInfo = hotInfo;
        }

        public List<BannerNVO> getBillboardInfo() {
            return billboardInfo;
        }

        public void setBillboardInfo(List<BannerNVO> billboardInfo) {
            this.billboardInfo = billboardInfo;
        }

        public List<BannerNVO> getRecommendInfo() {
            return recommendInfo;
        }

        public void setRecommendInfo(List<BannerNVO> recommendInfo) {
            this.recommendInfo = recommendInfo;
        }

        public List<MerchandiselistVO.ProductList> getProductList() {
            return productList;
        }

        public void setProductList(List<MerchandiselistVO.ProductList> productList) {
            this.productList = productList;
        }
    }

    /**
     * Pairs leftSecond with a list of Product entries. leftSecond is a boxed Integer, so it may be
     * null, and unboxing it to int without a check throws NullPointerException.
     */
    public static class LightingInfo
    {

        private Integer leftSecond;

        public java.util.List<Product> getProductList()
        {
            return productList;
        }

        public void setProductList(java.util.List<Product> productList)
        {
            this.productList = productList;
        }

        public Integer getLeftSecond()
        {
            return leftSecond;
        }

        public void setLeftSecond(Integer leftSecond)
        {
            this.leftSecond = leftSecond;
        }

        /**
         * Declared after its accessors; the position of a field has no effect on the getters and
         * setters above.
         */
        private java.util.List<Product> productList;
    }

    /**
     * salePrice is a String, so any arithmetic on it needs parsing first. productId is a boxed
     * Integer that may be null.
     */
    public static class Product
    {
        private String productSn;
        private String image;
        private String salePrice;
        private Integer productId;

        public String getProductSn()
        {
            return productSn;
        }

        public void setProductSn(String productSn)
        {
            this.productSn = productSn;
        }

        public String getImage()
        {
            return image;
        }

        public void setImage(String image)
        {
            this.image = image;
        }

        public String getSalePrice()
        {
            return salePrice;
        }

        public void setSalePrice(String salePrice)
        {
            this.salePrice = salePrice;
        }

        public Integer getProductId()
        {
            return productId;
        }

        public void setProductId(Integer productId)
        {
            this.productId = productId;
        }
    }

    /**
     * id is a primitive int and reads 0 when never set, while intro, logo and name stay null.
     */
    public static class RecommendShopBean
    {
        private int id;
        private String intro;

        private String logo;
        private String name;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
