/*
 * Returns a list of strings under data on top of BaseVO; both data and the list stay null until
 * their setters run.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 搜索项的返回类
 * */
public class SearchRequestVO extends BaseVO{

    private SearchRequestData data;

    public SearchRequestData getData() {
        return data;
    }

    public void setData(SearchRequestData data) {
        this.data = data;
    }

    public static class SearchRequestData {
        /**
         * The setter stores the given list reference, so the list keeps whatever order the caller
         * supplied.
         */
        private List<String> associationInfo;

        public List<String> getAssociationInfo() {
            return associationInfo;
        }

        public void setAssociationInfo(List<String> associationInfo) {
            this.associationInfo = associationInfo;
        }
    }
}
