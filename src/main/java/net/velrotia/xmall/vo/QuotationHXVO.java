package net.velrotia.xmall.vo;

/**
 * Parameters of a "quotation" / "enquiry" IM notice: the inquiry concerned and its kind
 * ("quickEnquiry", "quotationEnquiry" or a plain inquiry).
 */
public class QuotationHXVO {
    private String enquiryId;
    private String enquiryType;

    public String getEnquiryId() {
        return enquiryId;
    }

    public void setEnquiryId(String enquiryId) {
        this.enquiryId = enquiryId;
    }

    public String getEnquiryType() {
        return enquiryType;
    }

    public void setEnquiryType(String enquiryType) {
        this.enquiryType = enquiryType;
    }
}
