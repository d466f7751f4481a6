/*
 * Receives a loaded GrabVO with two paging flags, together with the inherited error and progress
 * callbacks.
 */
package net.velrotia.xmall.callback;

import net.velrotia.xmall.vo.GrabVO;

public interface GrabCallback extends ErrorCallback, ProgressView {
    void onSuccess(GrabVO grabVO, boolean hasData, boolean isNeedAddFooter);


}
