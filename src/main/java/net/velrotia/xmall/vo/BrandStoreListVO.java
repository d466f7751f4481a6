/*
 * Reading every brand takes two loops, one over data and one over each group's brandList. Either
 * list is null when never set, so both loops need a null check.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Brand stores grouped by type: each group has its type name and its brands (name and logo).
 */
public class BrandStoreListVO extends BaseVO {
    private List<BrandStoreListData> data;

    public List<BrandStoreListData> getData() {
        return data;
    }

    public void setData(List<BrandStoreListData> data) {
        this.data = data;
    }

    public static class BrandStoreListData {
        private String typeName;
        /**
         * Keeps brands in the order they were added, as List preserves insertion order.
         */
        private List<BrandStoreVO> brandList;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<BrandStoreVO> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandStoreVO> brandList) {
            this.brandList = brandList;
        }
    }

    public static class BrandStoreVO {
        private String name;
        /**
         * The logo is held only as a String; this class loads no image.
         */
        private String logo;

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
}
