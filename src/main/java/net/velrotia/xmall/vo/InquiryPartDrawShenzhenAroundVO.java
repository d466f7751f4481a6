/*
 * Holds neighbor_id and neighbor_name strings and an isSelect flag, which starts false; setSelect
 * and isSelect give the JavaBeans property name select.
 */
package net.velrotia.xmall.vo;

public class InquiryPartDrawShenzhenAroundVO {
	private String neighbor_id;
	private String neighbor_name;
	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public String getNeighbor_id() {
		return neighbor_id;
	}

	public void setNeighbor_id(String neighbor_id) {
		this.neighbor_id = neighbor_id;
	}

	public String getNeighbor_name() {
		return neighbor_name;
	}

	public void setNeighbor_name(String neighbor_name) {
		this.neighbor_name = neighbor_name;
	}
}
