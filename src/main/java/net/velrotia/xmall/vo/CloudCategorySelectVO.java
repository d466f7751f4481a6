/*
 * Extends BaseVO with a data list of CloudCategoryVO items, stored and returned by reference as
 * given.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class CloudCategorySelectVO extends BaseVO {

    private List<CloudCategoryVO> data;

    public List<CloudCategoryVO> getData() {
        return data;
    }

    public void setData(List<CloudCategoryVO> data) {
        this.data = data;
    }
}
