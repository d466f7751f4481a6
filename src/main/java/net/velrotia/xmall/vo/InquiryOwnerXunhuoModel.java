/*
 * Holds eight top-level strings and a string-keyed map of PartBean entries, with no validation or
 * derived values. Every field, including the part count, is text.
 */
package net.velrotia.xmall.vo;

import java.util.Map;

public class InquiryOwnerXunhuoModel {

	/**
	 * Capitalised field names mean that field-based mapping uses keys such as CarVin, while the
	 * getters expose JavaBeans properties such as carVin.
	 */
	private String CarVin;
	private String CarType;
	private String CarTime;
	private String CarUnit;
	private String CarPeople;
	private String CarPhone;
	private String CarAddress;
	private String Remark;
	private Map<String, PartBean> part;

	public String getCarVin() {
		return CarVin;
	}

	/**
	 * this. is required because the parameter shadows the same-named field; dropping it would
	 * leave the field unset.
	 */
	public void setCarVin(String CarVin) {
		this.CarVin = CarVin;
	}

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String CarType) {
		this.CarType = CarType;
	}

	public String getCarTime() {
		return CarTime;
	}

	public void setCarTime(String CarTime) {
		this.CarTime = CarTime;
	}

	public String getCarUnit() {
		return CarUnit;
	}

	public void setCarUnit(String CarUnit) {
		this.CarUnit = CarUnit;
	}

	public String getCarPeople() {
		return CarPeople;
	}

	public void setCarPeople(String CarPeople) {
		this.CarPeople = CarPeople;
	}

	public String getCarPhone() {
		return CarPhone;
	}

	public void setCarPhone(String CarPhone) {
		this.CarPhone = CarPhone;
	}

	public String getCarAddress() {
		return CarAddress;
	}

	public void setCarAddress(String CarAddress) {
		this.CarAddress = CarAddress;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	/**
	 * Returns the stored map reference, which is null until setPart runs. If an equal key is put
	 * twice, only the later PartBean is kept.
	 */
	public Map<String, PartBean> getPart() {
		return part;
	}

	public void setPart(Map<String, PartBean> part) {
		this.part = part;
	}

	public static class PartBean {
		/**
		 * name : 环形塞 count : 1 qualityText : null Description : null oem : 5997528
		 * partGroupName : 内燃机活
		 */

		private String name;
		/**
		 * count is text, so it holds "1" rather than 1 and must be parsed before arithmetic.
		 */
		private String count;
		private String qualityText;
		/**
		 * Capitalised like the outer fields. The sample shows both this and qualityText as null,
		 * so readers should expect null here.
		 */
		private String Description;
		/**
		 * Kept as a string, so a value like 5997528 is never converted to a number.
		 */
		private String oem;
		private String partGroupName;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getQualityText() {
			return qualityText;
		}

		public void setQualityText(String qualityText) {
			this.qualityText = qualityText;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String Description) {
			this.Description = Description;
		}

		public String getOem() {
			return oem;
		}

		public void setOem(String oem) {
			this.oem = oem;
		}

		public String getPartGroupName() {
			return partGroupName;
		}

		public void setPartGroupName(String partGroupName) {
			this.partGroupName = partGroupName;
		}
	}
}
