/*
 * Holds a shop's category tree: data wraps categoryList, whose entries each give a text, a
 * treePath and a children list of leaf entries.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * A shop's goods categories, two levels.
 */
public class ShopGoodsCategoryVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, so guard before iterating.
         */
        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public static class CategoryListBean {
            private String text;
            /**
             * treePath is kept as an opaque string; nothing here parses it or checks it against
             * the parent's path.
             */
            private String treePath;
            private List<ChildrenBean> children;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTreePath() {
                return treePath;
            }

            public void setTreePath(String treePath) {
                this.treePath = treePath;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * ChildrenBean has no children field, so the tree stops at two levels. Any deeper
             * nesting in the input has no field to land in, and a name-based mapper such as Gson
             * skips it.
             */
            public static class ChildrenBean {
                private String text;
                private String treePath;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getTreePath() {
                    return treePath;
                }

                public void setTreePath(String treePath) {
                    this.treePath = treePath;
                }
            }
        }
    }
}
