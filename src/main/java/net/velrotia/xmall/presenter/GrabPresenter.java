/*
 * Runs two requests for one id and member id, viewing the member's grab info and cancelling the
 * demand, and forwards each ResultHandler stage to a matching GrabCancelCallback method. Both
 * requests are built once in the constructor and reused on every call, so the ids cannot change
 * after construction.
 */
package net.velrotia.xmall.presenter;

import android.content.Context;

import net.velrotia.xmall.callback.GrabCancelCallback;
import net.velrotia.xmall.request.CancelDemandRequest;
import net.velrotia.xmall.request.ResultHandler;
import net.velrotia.xmall.request.ViewMemberRequest;
import net.velrotia.xmall.vo.GrabInfoVO;

public class GrabPresenter {
	
	private Context context;
	private GrabCancelCallback view;

	private ViewMemberRequest grabRequest;
	private CancelDemandRequest cancelRequest;
	
	public GrabPresenter(Context context, Long id, Long memberId, GrabCancelCallback view) {
		this.context = context;
		this.view = view;
		
		grabRequest = new ViewMemberRequest(id, memberId);
		cancelRequest = new CancelDemandRequest(id, memberId);
	}
	
	public void startGrab() {

		// Progress is shown on start and dismissed on complete, and success hands the GrabInfoVO
		// straight to the view.
		grabRequest.load(new ResultHandler<GrabInfoVO>() {
			
			@Override
			public void onSuccess(GrabInfoVO result, Object... obj) {
				view.onSuccess(result);
			}
			
			@Override
			public void onStart() {
				view.showProgress();
			}
			
			@Override
			public void onMessage(String message, Object... obj) {
				view.onFailure(message);
			}
			
			@Override
			public void onError(int errorCode, Exception ex, Object... obj) {
				view.onExcepton(errorCode, ex);
			}
			
			@Override
			public void onComplete(Object... obj) {
				view.dimissProgress();
			}
		}, context);
		
	}
	
	
	public void cancelGrab() {
		// beforeCancelGrab on start and afterCancelGrab on complete come before and after the
		// success, message or error callback.
		cancelRequest.load(new ResultHandler<GrabInfoVO>() {
			
			@Override
			public void onSuccess(GrabInfoVO result, Object... obj) {
				view.cancelGrabSuccess();
			}
			
			@Override
			public void onStart() {
				view.beforeCancelGrab();
			}
			
			@Override
			public void onMessage(String message, Object... obj) {
				view.cancelGrabFail(message);
			}
			
			@Override
			public void onError(int errorCode, Exception ex, Object... obj) {
				view.cancelGrabException(errorCode,ex);
			}
			
			@Override
			public void onComplete(Object... obj) {
				view.afterCancelGrab();
			}
		}, context);
	}

}
