/*
 * Models one entry of a part-group list that can nest. Each instance may hold an aroundPartList of
 * further instances, so the depth is whatever the data supplies. Alongside group ids and names, it
 * carries three boolean flags and neighbor fields. All state is plain and unsynchronized, with no
 * derived values.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class InquiryPartDrawShenzhenAllVO {

	private String GridId;
	private String PartGroupId;
	private  String PartGroupName;
	private String PartGroupType;
	/**
	 * The boolean fields named isX have accessors such as isTouch and setTouch. So the JavaBeans
	 * properties are touch, select and showAround, while a field-based mapper sees isTouch,
	 * isSelect and isShowAround.
	 */
	private boolean isTouch;
	private boolean isSelect;
	/**
	 * Null until set. Entries are the same type, so code walking the list recursively must handle
	 * nested lists and null at every level.
	 */
	private List<InquiryPartDrawShenzhenAllVO> aroundPartList;
	private boolean isShowAround;
	private String neighbor_id;
	private String neighbor_name;
	private String oem;
	private String imageShowName;


	public boolean isTouch() {
		return isTouch;
	}

	public void setTouch(boolean touch) {
		isTouch = touch;
	}

	public String getImageShowName() {
		return imageShowName;
	}

	public void setImageShowName(String imageShowName) {
		this.imageShowName = imageShowName;
	}

	public String getOem() {
		return oem;
	}

	public void setOem(String oem) {
		this.oem = oem;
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

	public List<InquiryPartDrawShenzhenAllVO> getAroundPartList() {
		return aroundPartList;
	}

	public void setAroundPartList(List<InquiryPartDrawShenzhenAllVO> aroundPartList) {
		this.aroundPartList = aroundPartList;
	}

	public boolean isShowAround() {
		return isShowAround;
	}

	public void setShowAround(boolean showAround) {
		isShowAround = showAround;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}
	public String getGridId() {
		return GridId;
	}
	public void setGridId(String gridId) {
		this.GridId = gridId;
	}
	public String getPartGroupId() {
		return PartGroupId;
	}
	public void setPartGroupId(String partGroupId) {
		this.PartGroupId = partGroupId;
	}
	public String getPartGroupName() {
		return PartGroupName;
	}
	public void setPartGroupName(String partGroupName) {
		this.PartGroupName = partGroupName;
	}
	public String getPartGroupType() {
		return PartGroupType;
	}
	public void setPartGroupType(String partGroupType) {
		this.PartGroupType = partGroupType;
	}
}
