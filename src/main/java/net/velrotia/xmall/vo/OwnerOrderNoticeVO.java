package net.velrotia.xmall.vo;

/**
 * Parameters of a service-order notice: the service order's id.
 */
public class OwnerOrderNoticeVO {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
