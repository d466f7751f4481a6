/*
 * Holds a list answer in which each entry gives a name, a text and an authDesc string, all kept as
 * received.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class SelectPostVO extends BaseVO {
    /**
     * A list rather than a single object. It is null when the key was absent, so guard before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String text;
        private String authDesc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getAuthDesc() {
            return authDesc;
        }

        public void setAuthDesc(String authDesc) {
            this.authDesc = authDesc;
        }
    }
}
