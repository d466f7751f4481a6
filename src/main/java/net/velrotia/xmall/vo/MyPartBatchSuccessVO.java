package net.velrotia.xmall.vo;

/**
 * 从配件库创建批采单 (/bulkOrder/createFromMaterial.jhtml): num is how many bulk orders were created.
 */
public class MyPartBatchSuccessVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
