/*
 * Wraps a list of PhotoData entries, each a numeric id and a url string, as the data payload of a
 * BaseVO response; PhotoData is Serializable on its own.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class PhotoVO extends BaseVO {
    private List<PhotoData> data;

    public List<PhotoData> getData() {
        return data;
    }

    public void setData(List<PhotoData> data) {
        this.data = data;
    }

    public static class PhotoData implements Serializable {
        /**
         * Primitive long, so an absent id reads as 0.
         */
        private long id;
        private String url;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
