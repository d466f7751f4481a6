/*
 * Holds a list of name, value and desc triples, each a Serializable DataBean made only of Strings.
 * The three fields are independent, and any of them is null when never set.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class BaoxiuXuanshangVO extends BaseVO {
    /**
     * Null when never set, so check it before iterating.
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
        private String value;
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
