/*
 * Holds a mall home page response with the same layout as MainDetailVO, minus the chain-shop flag
 * and the default chain shop id. data wraps one MainDataVO of banner, product, search, brand,
 * notice, vehicle model, category, lighting and supplier entries. All members are getters and
 * setters over private fields with no checks, so unset references stay null and unset ints stay 0.
 * Its nested LightingInfo, Product and RecommendShopBean match MainDetailVO's field for field but
 * are distinct classes, so converting between the two responses means copying values, not casting.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.bean.HotBrand;

public class MainMallDetailVO extends BaseVO {
    /**
     * Null until setData is called; check it before reading nested values.
     */
    private MainDataVO data;

    public MainDataVO getData() {
        return data;
    }

    public void setData(MainDataVO data) {
        this.data = data;
    }

    public static class MainDataVO {
        private List<BannerNVO> billboardInfo;
        private List<BannerNVO> recommendInfo;
        /**
         * Elements are MerchandiselistVO.ProductList, not the Product class below, which only
         * LightingInfo uses.
         */
        private List<MerchandiselistVO.ProductList> productList;

        /**
         * Named hotInfoList here but hotInfo in MainDetailVO.MainDataVO, so code written against
         * one class's accessor for this list does not compile against the other.
         */
        private List<BannerNVO> hotInfoList;
        private BannerNVO searchDefault;
        private List<BannerNVO> searchLables;
        private String splashImg;
        /**
         * Primitive int, so it is 0 when unset and carries no separate absent state.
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

        public List<BannerNVO> getHotInfoList() {
            return hotInfoList;
        }

        public void setHotInfoList(List<BannerNVO> hotInfoList) {
            this.hotInfoList = hotInfoList;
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
     * leftSecond is a boxed Integer and may be null. Check it before unboxing, or a
     * NullPointerException is thrown.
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
         * Declared below its accessors; declaration order does not change how they behave.
         */
        private java.util.List<Product> productList;
    }

    /**
     * salePrice is kept as text and must be parsed before any calculation. productId is boxed and
     * may be null.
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
     * id is a primitive int that defaults to 0, while the three string fields default to null.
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
