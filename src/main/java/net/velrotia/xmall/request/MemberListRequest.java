/*
 * Asks for one page of a shop's grabbed demands and parses the answer as GrabVO. The shop is fixed
 * at construction. pageNo is read each time params is built, so a caller sets the next page and
 * calls load again on the same object.
 */
package net.velrotia.xmall.request;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.xmall.constants.ApiConstants;
import net.velrotia.xmall.vo.GrabVO;

/**
 * The demands a shop has grabbed, one page at a time.
 */
public class MemberListRequest extends BaseRequest<GrabVO> {
    private final Long serviceShopId;
    /**
     * The first page is 1, so a fresh request fetches the first page.
     */
    private int pageNo = 1;

    public MemberListRequest(Long serviceShopId) {
        this.serviceShopId = serviceShopId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    protected String url() {
        return ApiConstants.URL_GRAB_LIST;
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("serviceShopId", serviceShopId);
        params.put("pageNo", pageNo);
        return params;
    }

    @Override
    protected Class<GrabVO> clazz() {
        return GrabVO.class;
    }
}
