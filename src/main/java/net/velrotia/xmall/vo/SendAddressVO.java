/*
 * Wraps a list of SendAddress beans in its data field; unlike its sibling VOs it extends no base
 * class.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.SendAddress;

public class SendAddressVO  {
    private List<SendAddress> data;

    public List<SendAddress> getData() {
        return data;
    }

    public void setData(List<SendAddress> data) {
        this.data = data;
    }
}
