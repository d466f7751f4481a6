/*
 * Fetches the details of one grabbed demand as GrabInfoVO, posting the shop id and demand id as a
 * form. It sends the same parameters and answer type as CancelDemandRequest; only the address
 * differs.
 */
package net.velrotia.xmall.request;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.xmall.constants.ApiConstants;
import net.velrotia.xmall.vo.GrabInfoVO;

/**
 * One demand the shop has grabbed, as the shop sees it.
 */
public class ViewMemberRequest extends BaseRequest<GrabInfoVO> {
    private final Long serviceShopId;
    private final Long demandId;

    public ViewMemberRequest(Long serviceShopId, Long demandId) {
        this.serviceShopId = serviceShopId;
        this.demandId = demandId;
    }

    @Override
    protected String url() {
        return ApiConstants.URL_GRAB_INFO;
    }

    @Override
    protected Map<String, Object> params() {
        // A new map on each call, so repeated loads send the same two ids.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("serviceShopId", serviceShopId);
        params.put("demandId", demandId);
        return params;
    }

    @Override
    protected Class<GrabInfoVO> clazz() {
        return GrabInfoVO.class;
    }
}
