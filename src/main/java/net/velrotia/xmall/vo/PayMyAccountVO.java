package net.velrotia.xmall.vo;

/**
 * 余额支付 (/orders/balancePay.jhtml): only success and msg are read.
 */
public class PayMyAccountVO extends BaseVO {
}
