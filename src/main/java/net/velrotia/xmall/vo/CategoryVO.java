/*
 * Holds the category list directly in data, with items of net.velrotia.xmall.bean.Category rather
 * than CategoryOtherLevelVO.Category.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.Category;

/**
 * 分类列表 (/products/getRootCategory.jhtml, /products/getCategoryByParentId.jhtml)
 */
public class CategoryVO extends BaseVO {
    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public void setData(List<Category> data) {
        this.data = data;
    }
}
