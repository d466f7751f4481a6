/*
 * Holds a category tree for shop navigation: the outer object has a DataBean with a list of
 * categories, and each category has a name and a list of subcategories. Each class implements
 * Serializable, so the whole tree can pass through Java serialization. Only getters are declared
 * and no setters, so these fields can't be assigned through the classes' own methods.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class ShopNavCommonVO extends BaseVO implements Serializable {
    /**
     * Declares no serialVersionUID, like the nested classes, so the JVM derives one from the class
     * shape; adding or renaming a field changes it and stops older serialized copies from reading
     * back.
     */
    private ShopNavCommonVO.DataBean data;

    public ShopNavCommonVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ShopNavCommonVO.DataBean.CategoryListBean> categoryList;

        public List<ShopNavCommonVO.DataBean.CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public static class CategoryListBean implements Serializable {
            private List<ShopNavCommonVO.DataBean.CategoryListBean.SubCategoryBean> subCategory;
            private String name;

            public List<ShopNavCommonVO.DataBean.CategoryListBean.SubCategoryBean> getSubCategory() {
                return subCategory;
            }

            public String getName() {
                return name;
            }

            public static class SubCategoryBean implements Serializable {
                private String name;
                /**
                 * Boxed Long values, so the list may hold nulls. A subcategory's own id is a
                 * String while these ids are Long, so the two can't be compared without converting
                 * one.
                 */
                private List<Long> productCategoryIds;
                private String id;

                public String getName() {
                    return name;
                }

                public List<Long> getProductCategoryIds() {
                    return productCategoryIds;
                }

                public String getId() {
                    return id;
                }

            }

        }

    }

}
