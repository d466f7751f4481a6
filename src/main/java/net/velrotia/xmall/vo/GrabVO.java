/*
 * Makes the nested Data class the payload type of AbsVO: Data pairs demandList, a list of Grab
 * records, with an isNextPage flag. Both are set through setters, and nothing here checks them
 * against each other.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.Grab;

/**
 * 抢单列表页面VO
 */
public class GrabVO extends AbsVO<GrabVO.Data> {
    public static class Data {
        private boolean isNextPage;
        private List<Grab> demandList;

        public boolean isNextPage() {
            return isNextPage;
        }

        public void setIsNextPage(boolean nextPage) {
            isNextPage = nextPage;
        }

        public List<Grab> getDemandList() {
            return demandList;
        }

        public void setDemandList(List<Grab> demandList) {
            this.demandList = demandList;
        }
    }
}
