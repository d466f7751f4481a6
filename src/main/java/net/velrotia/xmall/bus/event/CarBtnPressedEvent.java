package net.velrotia.xmall.bus.event;

/**
 * Posted by the cart list (CarExpandableAdapter) when a call/chat/pick-supplier button is pressed;
 * CarFragment handles it. type: 1 call the item's supplier complaint number, 2 call the shop's
 * first supplier, 3 pick a supplier, 4 chat with, 5 call the selected supplier.
 */
public class CarBtnPressedEvent {
    public int groupPosition;
    public int childPosition;
    public int type;

    public CarBtnPressedEvent(int groupPosition, int childPosition, int type) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.type = type;
    }
}
