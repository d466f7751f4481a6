/*
 * The id is read from data.id. It is a primitive int, so an answer without it gives 0, and data
 * itself is null when never set.
 */
package net.velrotia.xmall.vo;

/**
 * Answer to saving a bulk order: the order's id.
 */
public class BatchCreateSuccessVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
