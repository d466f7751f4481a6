package net.velrotia.xmall.bus.event;

/**
 * A part name typed or picked for an inquiry line. position is the 1-based line tag, or -1 for a
 * new line; code / partGroupId / prefix identify the part group the name belongs to.
 */
public class InquiryNameInputEvent {
    public String name;
    public int position;
    public String code;
    public String partGroupId;
    public String prefix;
}
