/*
 * Holds a BaseVO response whose data is a list of InquiryListDataVO rows. Both classes only store
 * and return values, with no logic linking one field to another. Counts, status and its display
 * text, and the two expiry values are kept exactly as set, so any agreement among them rests on
 * whoever fills them.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class InquiryListVO extends BaseVO {
	/**
	 * Null until setData runs. The same list reference is stored and returned, so edits made
	 * through getData change this object.
	 */
	private List<InquiryListDataVO> data;

	public List<InquiryListDataVO> getData() {
		return data;
	}

	public void setData(List<InquiryListDataVO> data) {
		this.data = data;
	}

	public static class InquiryListDataVO {
		private String title;
		/**
		 * id and the counts are Integer, so an unset value reads as null, and unboxing it into an
		 * int throws NullPointerException.
		 */
		private Integer id;
		private Integer notifyCount;
		private Integer itemCount;
		private Integer biddedItemCount;
		private Integer quotedCount;
		private Integer expireSeconds;

		/**
		 * Kept apart from expireSeconds; nothing here derives one from the other.
		 */
		private Long expireDate;
		private String status;
		private String statusText;
		private String vehicleName;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Integer getNotifyCount() {
			return notifyCount;
		}

		public void setNotifyCount(Integer notifyCount) {
			this.notifyCount = notifyCount;
		}

		public Integer getQuotedCount() {
			return quotedCount;
		}

		public void setQuotedCount(Integer quotedCount) {
			this.quotedCount = quotedCount;
		}

		public Integer getExpireSeconds() {
			return expireSeconds;
		}

		public void setExpireSeconds(Integer expireSeconds) {
			this.expireSeconds = expireSeconds;
		}

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public Long getExpireDate() {
			return expireDate;
		}

		public void setExpireDate(Long expireDate) {
			this.expireDate = expireDate;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatusText() {
			return statusText;
		}

		public void setStatusText(String statusText) {
			this.statusText = statusText;
		}

		public Integer getItemCount() {
			return itemCount;
		}

		public void setItemCount(Integer itemCount) {
			this.itemCount = itemCount;
		}

		public Integer getBiddedItemCount() {
			return biddedItemCount;
		}

		public void setBiddedItemCount(Integer biddedItemCount) {
			this.biddedItemCount = biddedItemCount;
		}

		public String getVehicleName() {
			return vehicleName;
		}

		public void setVehicleName(String vehicleName) {
			this.vehicleName = vehicleName;
		}

	}
}
