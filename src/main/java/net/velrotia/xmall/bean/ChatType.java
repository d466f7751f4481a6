/*
 * Integer codes for the kinds of chat message, kept as public constants.
 */
package net.velrotia.xmall.bean;

public class ChatType {
    /**
     * 用来区分是什么类型的message对象
     */

    public static final int TYPE_SHOPS = 3;

    //0=文字；1=图片；2=音频；3=商品

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    /**
     * Shares the value 3 with TYPE_SHOPS, so a message typed 3 matches both constants.
     */
    public static final int TYPE_POSITION = 3;

}
