/*
 * Response whose data is a list of ServiceTypeVO. Java serialization of it succeeds only if the
 * list and every ServiceTypeVO in it are serializable too.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 可用的服务数据
 */
public class VerifyCheckVO extends BaseVO implements Serializable{

    private List<ServiceTypeVO> data;

    public List<ServiceTypeVO> getData() {
        return data;
    }

    public void setData(List<ServiceTypeVO> data) {
        this.data = data;
    }


}
