package net.velrotia.xmall.vo;

/**
 * Parameters of a car-owner reservation notice: the reservation's id (0 when absent).
 */
public class OwnerReservationNoticeVO {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
