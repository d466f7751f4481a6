/*
 * Returns the categories as a flat list of Category rows, each with a boxed id, a name, a leaf
 * flag and a pinyinInitial string.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 二、三级分类 (/products/getSubCategoriesByParent.jhtml), listed by pinyin initial
 */
public class CategoryOtherLevelVO extends BaseVO {
    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public void setData(List<Category> data) {
        this.data = data;
    }

    public static class Category {
        /**
         * Boxed Long, so it may be null, and unboxing it to a long without a check throws
         * NullPointerException.
         */
        private Long id;
        private String name;
        /**
         * Primitive boolean read through getLeaf; it defaults to false when never set.
         */
        private boolean leaf;
        /**
         * Kept as received; this class does no sorting or grouping by it.
         */
        private String pinyinInitial;
        /** Row highlighted in the list; kept on the client only. */
        private transient boolean select;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getLeaf() {
            return leaf;
        }

        public void setLeaf(boolean leaf) {
            this.leaf = leaf;
        }

        public String getPinyinInitial() {
            return pinyinInitial;
        }

        public void setPinyinInitial(String pinyinInitial) {
            this.pinyinInitial = pinyinInitial;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Changes only this object. Selecting one row does not clear the others, so keeping a
         * single selection is up to the caller.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
