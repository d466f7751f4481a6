package net.velrotia.xmall.vo;

/**
 * A response whose payload type is given by the subclass.
 */
public class AbsVO<T> extends BaseVO {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
