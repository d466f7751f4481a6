package net.velrotia.xmall.bean;

import java.io.Serializable;

/**
 * A newly listed product of the home data (MainVO). No caller reads its fields.
 */
public class NewestGoods implements Serializable {
}
