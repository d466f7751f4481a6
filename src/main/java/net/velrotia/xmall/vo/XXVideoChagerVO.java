/*
 * Holds one page of purchased video lessons: DataBean pairs the list of ArticlesBean entries with
 * hasNext, which tells a pager whether a further page exists, and each ArticlesBean carries the
 * lesson's id, title, abstract text, cover image, path and purchase time.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Answer of /cms/articles/purchase/list.jhtml: a page of the video lessons the user has bought.
 */
public class XXVideoChagerVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ArticlesBean> articles;
        /**
         * Primitive boolean: when the answer leaves it out it reads as false, the same as having
         * no further page.
         */
        private boolean hasNext;

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public void setArticles(List<ArticlesBean> articles) {
            this.articles = articles;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public static class ArticlesBean {
            /**
             * long, like the article id of XiuArticleVO, so ids from both lists compare without
             * conversion.
             */
            private long id;
            private String title;
            private String abstracts;
            private String coverImage;
            private String path;
            /** epoch milliseconds */
            private long purchaseDate;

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

            /**
             * Epoch milliseconds, so new java.util.Date(getPurchaseDate()) gives the purchase
             * moment; 0 is what an unset field reads as.
             */
            public long getPurchaseDate() {
                return purchaseDate;
            }

            public void setPurchaseDate(long purchaseDate) {
                this.purchaseDate = purchaseDate;
            }
        }
    }
}
