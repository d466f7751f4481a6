/*
 * Extends BaseVO with a data list of VinSearchResultVTwoVO.DataBean.MatchSupplierListBean entries,
 * reusing that nested type rather than declaring its own.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class InquirySupplierByVehicleVO extends BaseVO{

	private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean>  data;

	public List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> getData() {
		return data;
	}

	public void setData(List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> data) {
		this.data = data;
	}
}
