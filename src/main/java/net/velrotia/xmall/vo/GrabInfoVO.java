package net.velrotia.xmall.vo;

import net.velrotia.xmall.bean.Grab;

/**
 * 抢单详情页value object
 */
public class GrabInfoVO extends AbsVO<Grab> {
}
