/*
 * Wraps a BaseVO response whose data is one DataBean of primitive counters, a text field and a
 * boolean flag, all set and read through plain accessors.
 */
package net.velrotia.xmall.vo;

public class InquiryMemoryInvoiceVO extends BaseVO {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * Under JavaBeans naming, the accessor pair isIsCanSelectChainList and
		 * setIsCanSelectChainList describes a property called isCanSelectChainList, matching this
		 * field.
		 */
		private boolean isCanSelectChainList;
		/**
		 * Primitive ints, so a missing value reads 0 rather than null, and callers cannot tell an
		 * unset value from a real zero.
		 */
		private int enquiryOrderNum;
		/**
		 * The only reference field in DataBean, null until set.
		 */
		private String enquiryInvoiceType;
		private int messageCount;
		private int unViewQuotationNum;
		private int unViewEnquiryNum;
		private int cartItemNum;

		public boolean isIsCanSelectChainList() {
			return isCanSelectChainList;
		}

		public void setIsCanSelectChainList(boolean isCanSelectChainList) {
			this.isCanSelectChainList = isCanSelectChainList;
		}

		public int getEnquiryOrderNum() {
			return enquiryOrderNum;
		}

		public void setEnquiryOrderNum(int enquiryOrderNum) {
			this.enquiryOrderNum = enquiryOrderNum;
		}

		public String getEnquiryInvoiceType() {
			return enquiryInvoiceType;
		}

		public void setEnquiryInvoiceType(String enquiryInvoiceType) {
			this.enquiryInvoiceType = enquiryInvoiceType;
		}

		public int getMessageCount() {
			return messageCount;
		}

		public void setMessageCount(int messageCount) {
			this.messageCount = messageCount;
		}

		public int getUnViewQuotationNum() {
			return unViewQuotationNum;
		}

		public void setUnViewQuotationNum(int unViewQuotationNum) {
			this.unViewQuotationNum = unViewQuotationNum;
		}

		public int getUnViewEnquiryNum() {
			return unViewEnquiryNum;
		}

		public void setUnViewEnquiryNum(int unViewEnquiryNum) {
			this.unViewEnquiryNum = unViewEnquiryNum;
		}

		public int getCartItemNum() {
			return cartItemNum;
		}

		public void setCartItemNum(int cartItemNum) {
			this.cartItemNum = cartItemNum;
		}
	}

}
