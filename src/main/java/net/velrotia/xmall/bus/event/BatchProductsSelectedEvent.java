/*
 * Event payload holding a BatchProductListVO.BatchProduct list; it shares the caller's list, so
 * later edits show through.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.BatchProductListVO;

public class BatchProductsSelectedEvent {
    public List<BatchProductListVO.BatchProduct> batchProducts;

    public BatchProductsSelectedEvent(List<BatchProductListVO.BatchProduct> batchProducts) {
        this.batchProducts = batchProducts;
    }
}
