package net.velrotia.xmall.bus.event;

/**
 * Action on a quote of an inquiry line: type (1 chat, 2 call, 3 ... as the posting adapter
 * decides), the line index and the bid index within that line.
 */
public class InquiryEvent {
    public int type;
    public int itemPosition;
    public int bidPosition;
    public int itemIndex;
    public int bidIndex;

    public InquiryEvent(int type, int itemPosition, int bidPosition) {
        this.type = type;
        this.itemPosition = itemPosition;
        this.bidPosition = bidPosition;
        this.itemIndex = itemPosition;
        this.bidIndex = bidPosition;
    }
}
