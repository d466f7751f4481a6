/*
 * Listener for cancelling a grab: hooks before and after the cancel, for failure, success or
 * exception, and for delivering a GrabInfoVO.
 */
package net.velrotia.xmall.callback;

import net.velrotia.xmall.vo.GrabInfoVO;

public interface GrabCancelCallback extends ErrorCallback, ProgressView
{

    void beforeCancelGrab();

    void afterCancelGrab();

    void cancelGrabFail(String failInfo);

    void cancelGrabSuccess();

    void cancelGrabException(int errCode, Exception e);

    void onSuccess(GrabInfoVO bean);
}
