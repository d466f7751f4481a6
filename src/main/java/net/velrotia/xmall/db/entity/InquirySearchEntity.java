package net.velrotia.xmall.db.entity;

/**
 * A search history row (table INQUIRY_SEARCH_ENTITY), newest first by createDate.
 */
public class InquirySearchEntity {
    private Long id;
    private String keyword;
    private java.util.Date createDate;

    public InquirySearchEntity() {
    }

    public InquirySearchEntity(Long id, String keyword, java.util.Date createDate) {
        this.id = id;
        this.keyword = keyword;
        this.createDate = createDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** The stored keyword, as the part-name search history list reads it. */
    public String getKey() {
        return keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public java.util.Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }
}
