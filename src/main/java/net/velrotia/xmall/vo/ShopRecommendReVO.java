/*
 * Holds two MainDetailVO.RecommendShopBean entries in fixed slots 0 and 1. The slots are
 * independent and either may be null. It does not extend BaseVO, so it carries only these two
 * references.
 */
package net.velrotia.xmall.vo;

public class ShopRecommendReVO {
    private MainDetailVO.RecommendShopBean recommendShopBean0;
    private MainDetailVO.RecommendShopBean recommendShopBean1;

    public MainDetailVO.RecommendShopBean getRecommendShopBean0() {
        return recommendShopBean0;
    }

    public void setRecommendShopBean0(MainDetailVO.RecommendShopBean recommendShopBean0) {
        this.recommendShopBean0 = recommendShopBean0;
    }

    public MainDetailVO.RecommendShopBean getRecommendShopBean1() {
        return recommendShopBean1;
    }

    public void setRecommendShopBean1(MainDetailVO.RecommendShopBean recommendShopBean1) {
        this.recommendShopBean1 = recommendShopBean1;
    }
}
