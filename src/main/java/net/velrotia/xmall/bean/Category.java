package net.velrotia.xmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类 (root categories and a parent's sub-categories); leaf categories open the product
 * list, others hold children.
 */
public class Category implements Serializable {
    private Long id;
    private String name;
    private boolean leaf;
    private List<Category> children;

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

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }
}
