/*
 * Serializable holder for one list of VinSearchResultVTwoVO.DataBean.MatchSupplierListBean
 * entries. The field is package-private, so same-package code can bypass the accessors.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquirymatchSupplierListVO implements Serializable {

	List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;

	public List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> getMatchSupplierList() {
		return matchSupplierList;
	}

	public void setMatchSupplierList(List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList) {
		this.matchSupplierList = matchSupplierList;
	}
}
