/*
 * Holds a flat list of article entries, each only an id and a title; unlike XiuArticleVO there is
 * no page wrapper and no hasNext, so the whole list comes in one answer.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Answer of /cms/articles/latest.jhtml: the latest news titles rolled on the home page.
 */
public class XiuArticleMainVO extends BaseVO {

    private List<XiuArticle> data;

    public List<XiuArticle> getData() {
        return data;
    }

    public void setData(List<XiuArticle> data) {
        this.data = data;
    }

    public static class XiuArticle {
        private long id;
        private String title;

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
    }
}
