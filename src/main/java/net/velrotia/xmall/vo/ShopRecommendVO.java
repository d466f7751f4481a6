/*
 * Wraps one batch of recommended shops: data holds the shop list plus a hasNext flag. The entries
 * reuse MainDetailVO.RecommendShopBean, the same type that ShopRecommendReVO pairs up.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class ShopRecommendVO extends BaseVO{

    private ShopRecommendData data;

    public ShopRecommendData getData() {
        return data;
    }

    public void setData(ShopRecommendData data) {
        this.data = data;
    }

    public static class ShopRecommendData {

        /**
         * Primitive, so it reads false when it was never set.
         */
        private boolean hasNext;
        private List<MainDetailVO.RecommendShopBean> shopList;

        public List<MainDetailVO.RecommendShopBean> getShopList() {
            return shopList;
        }

        public void setShopList(List<MainDetailVO.RecommendShopBean> shopList) {
            this.shopList = shopList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

    }
}
