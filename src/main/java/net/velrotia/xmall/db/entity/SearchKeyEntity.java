/*
 * Data holder for one stored search: the id given on insert, the keyword, its search type and the
 * time it was last searched; SearchKeyEntityDao maps it to and from the table columns.
 */
package net.velrotia.xmall.db.entity;

/**
 * A search history row (table SEARCH_KEY_ENTITY), newest first by createDate.
 */
public class SearchKeyEntity {
    /**
     * Null until the row is inserted; the DAO then writes the new row id here, and a null id means
     * the entity is not yet stored.
     */
    private Long id;
    private String keyword;
    private String searchType;
    /**
     * Stored as epoch milliseconds. SearchKeyHelper resets it on each repeat search, so ordering
     * by it puts the latest search first.
     */
    private java.util.Date createDate;

    public SearchKeyEntity() {
    }

    public SearchKeyEntity(Long id, String keyword, String searchType, java.util.Date createDate) {
        this.id = id;
        this.keyword = keyword;
        this.searchType = searchType;
        this.createDate = createDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public java.util.Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }
}
