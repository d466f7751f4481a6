/*
 * Carries top-level vehicle and contact strings, a list of CarContactListBean entries, and two
 * string-keyed maps of PartItemBean and ServiceItemBean rows. All classes are plain holders.
 * Prices, counts and percentages stay as text, so any arithmetic happens in callers after parsing.
 * Field declarations sit both above and below the accessors, which changes nothing, since field
 * order does not affect access in Java.
 */
package net.velrotia.xmall.vo;

import java.util.List;
import java.util.Map;

public class InquiryOwnerBaojiadanShareUploadModel {

	/**
	 * Fields start with a capital letter, so a mapper that reads fields uses keys like CarName,
	 * while JavaBeans introspection of getCarName yields the property carName.
	 */
	private String CarName;
	private String CarPhone;
	private String CarType;
	private String CarVin;
	private String CarNo;
	private String CarContact;
	private String CarTime;
	private String ManagerPercent;
	private String ManagerPrice;
	private List<CarContactListBean> CarContactList;

	/**
	 * Returns the stored map itself, or null before setPart. A second put with an equal key
	 * replaces the earlier PartItemBean.
	 */
	public Map<String, PartItemBean> getPart() {
		return part;
	}

	public void setPart(Map<String, PartItemBean> part) {
		this.part = part;
	}

	public Map<String, ServiceItemBean> getService() {
		return service;
	}

	public void setService(Map<String, ServiceItemBean> service) {
		this.service = service;
	}

	public String getCarName() {
		return CarName;
	}

	/**
	 * The parameter shares the field's name, so this. is what routes the value to the field.
	 * Without it the parameter would be assigned to itself and the field would stay null.
	 */
	public void setCarName(String CarName) {
		this.CarName = CarName;
	}

	public String getCarPhone() {
		return CarPhone;
	}

	public void setCarPhone(String CarPhone) {
		this.CarPhone = CarPhone;
	}

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String CarType) {
		this.CarType = CarType;
	}

	public String getCarVin() {
		return CarVin;
	}

	public void setCarVin(String CarVin) {
		this.CarVin = CarVin;
	}

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String CarNo) {
		this.CarNo = CarNo;
	}

	public String getCarContact() {
		return CarContact;
	}

	public void setCarContact(String CarContact) {
		this.CarContact = CarContact;
	}

	public String getCarTime() {
		return CarTime;
	}

	public void setCarTime(String CarTime) {
		this.CarTime = CarTime;
	}

	public String getGarageName() {
		return garageName;
	}

	public void setGarageName(String garageName) {
		this.garageName = garageName;
	}

	public String getMarkup() {
		return Markup;
	}

	/**
	 * Here the parameter is lower-case, so the bare name Markup already refers to the field.
	 */
	public void setMarkup(String markup) {
		Markup = markup;
	}

	public String getManagerPercent() {
		return ManagerPercent;
	}

	public void setManagerPercent(String managerPercent) {
		ManagerPercent = managerPercent;
	}

	public String getManagerPrice() {
		return ManagerPrice;
	}

	public void setManagerPrice(String managerPrice) {
		ManagerPrice = managerPrice;
	}

	public List<CarContactListBean> getCarContactList() {
		return CarContactList;
	}

	public void setCarContactList(List<CarContactListBean> CarContactList) {
		this.CarContactList = CarContactList;
	}

	private String garageName;
	private String Markup;
	private Map<String, PartItemBean> part;
	private Map<String, ServiceItemBean> service;

	public static class CarContactListBean {

		/**
		 * id is a primitive int, so a contact without one reads 0.
		 */
		private int id;
		private String name;
		private String mobile;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}

	/**
	 * Shares its first five fields with PartItemBean but carries no prices; all values, including
	 * count, are strings.
	 */
	public static class ServiceItemBean {
		/**
		 * name : 网络 brandName : 汽解的渠道 qualityText : 专卖 count : 1 nuit : 个
		 */

		private String name;
		private String brandName;
		private String qualityText;
		private String count;
		private String nuit;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getQualityText() {
			return qualityText;
		}

		public void setQualityText(String qualityText) {
			this.qualityText = qualityText;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getNuit() {
			return nuit;
		}

		public void setNuit(String nuit) {
			this.nuit = nuit;
		}
	}

	/**
	 * Every price is a string. No method computes totalPrice from count and a price, though the
	 * sample values agree: count 1 times selaPrice 200 gives totalPrice 200.
	 */
	public static class PartItemBean {
		/**
		 * name : 曲轴皮带轮 brandName : [WB] qualityText : 通用件A级 count : 1 nuit : 个 ssssPrice : 0 price :
		 * 0 selaPrice : 200 totalPrice : 200
		 */

		private String name;
		private String brandName;
		private String qualityText;
		/**
		 * Text, so callers parse it before multiplying; Integer.parseInt throws
		 * NumberFormatException on null or empty text.
		 */
		private String count;
		private String nuit;
		private String ssssPrice;
		private String price;
		private String selaPrice;
		private String totalPrice;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getQualityText() {
			return qualityText;
		}

		public void setQualityText(String qualityText) {
			this.qualityText = qualityText;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getNuit() {
			return nuit;
		}

		public void setNuit(String nuit) {
			this.nuit = nuit;
		}

		public String getSsssPrice() {
			return ssssPrice;
		}

		public void setSsssPrice(String ssssPrice) {
			this.ssssPrice = ssssPrice;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getSelaPrice() {
			return selaPrice;
		}

		public void setSelaPrice(String selaPrice) {
			this.selaPrice = selaPrice;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}
	}
}
