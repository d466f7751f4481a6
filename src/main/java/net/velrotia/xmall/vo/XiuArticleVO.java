/*
 * Holds one page of articles: Data wraps the article list and the hasNext flag, and each
 * XiuArticle carries what a list row shows, from title and cover image to read count and an
 * optional price line. Entries have setters as well as getters, so they can be built or changed
 * after reading. createDate and hits are primitives, so a field the answer leaves out reads as 0.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Answer of the article list paths (/cms/articles.jhtml news and lessons, favourites): a page of
 * articles and whether a further page follows.
 */
public class XiuArticleVO extends BaseVO {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<XiuArticle> articles;
        private boolean hasNext;

        public List<XiuArticle> getArticles() {
            return articles;
        }

        public void setArticles(List<XiuArticle> articles) {
            this.articles = articles;
        }

        /**
         * Named getHasNext, not isHasNext as in XXVideoChagerVO and XxIconVO, so code written
         * against one of those does not carry over unchanged.
         */
        public boolean getHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }
    }

    public static class XiuArticle {
        private long id;
        private String title;
        /** summary line under the title */
        private String abstracts;
        private String coverImage;
        /** url of the article page */
        private String path;
        /** epoch milliseconds */
        private long createDate;
        /** times read */
        private int hits;
        /** price line of a paid lesson */
        private String chargeInfo;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        /**
         * int: the read count cannot hold more than Integer.MAX_VALUE.
         */
        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        /**
         * Stays null when the answer has no chargeInfo, so a null check tells whether there is a
         * price line to show.
         */
        public String getChargeInfo() {
            return chargeInfo;
        }

        public void setChargeInfo(String chargeInfo) {
            this.chargeInfo = chargeInfo;
        }
    }
}
