/*
 * Response whose payload is a single numeric id, read through getData().getId(). The other
 * response fields come from BaseVO.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class AddCustomerVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
