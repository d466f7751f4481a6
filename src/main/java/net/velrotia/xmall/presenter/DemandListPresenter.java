/*
 * Loads a demand list for one id page by page through MemberListRequest and reports the results to
 * a GrabCallback view. pageIndex is the page last requested: refresh resets it to 1, loadNextPage
 * raises it by one, and a failed later page rolls it back so the next call asks for the same page
 * again. An empty first page is reported as a no-data failure rather than as success.
 */
package net.velrotia.xmall.presenter;

import android.content.Context;

import net.velrotia.xmall.callback.GrabCallback;
import net.velrotia.xmall.request.MemberListRequest;
import net.velrotia.xmall.request.ResultHandler;
import net.velrotia.xmall.vo.GrabVO;

public class DemandListPresenter {

	private int pageIndex = 1;
	private boolean firstPage = true;

	private Context context;
	private GrabCallback view;

	private MemberListRequest listRequest;
	
	public DemandListPresenter(Context context,GrabCallback view,Long id) {
		this.context = context;
		this.view = view;
		listRequest = new MemberListRequest(id);
	}

	/**
	 * pageIndex is raised before the request is sent and is moved back if the load fails.
	 */
	public void loadNextPage() {
		// 获取下一页
		pageIndex += 1;
		listRequest.setPageNo(pageIndex);
		// 不显示进度
		requestPage(false);
	}
	
	
	/**
	 * Resets to page 1 and reloads; any exception thrown while starting the request is printed
	 * rather than passed to the caller.
	 */
	public void refresh(boolean showLoading){
		try{
			pageIndex = 1;
			listRequest.setPageNo(pageIndex);
			requestPage(showLoading);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void requestPage(final boolean showLoading){

		// onSuccess uses the page number this request was sent with, not pageIndex when it runs.
		final int page = pageIndex;
		listRequest.load(new ResultHandler<GrabVO>() {
			
			@Override
			public void onSuccess(GrabVO result, Object... obj) {
				// Example: page 1 with a null or empty demand list calls onFailure; page 3 with an
				// empty list still calls onSuccess with isFirst false and the server's next-page
				// flag.
				if (page == 1
						&& (result.getData().getDemandList() == null || result.getData().getDemandList().size() < 1)) {
					view.onFailure("暂无数据");
				} else {
					view.onSuccess(result,page == 1, result.getData().isNextPage());
				}
			}
			
			@Override
			public void onStart() {
				if(pageIndex == 1 && showLoading)
				view.showProgress();
			}
			
			@Override
			public void onMessage(String message, Object... obj) {
				// Rolls back only if this is still the latest request. Example: page 3 fails while
				// pageIndex is 3, so it becomes 2; if a refresh has set it to 1 meanwhile, it is
				// left alone.
				if (page > 1 && page == pageIndex) pageIndex = page - 1;
				view.onFailure(message);
			}
			
			@Override
			public void onError(int errorCode, Exception ex, Object... obj) {
				if (page > 1 && page == pageIndex) pageIndex = page - 1;
				view.onExcepton(errorCode, ex);
			}
			
			@Override
			public void onComplete(Object... obj) {
				if(pageIndex == 1)
				view.dimissProgress();
			}
		}, context);
	}
	
	/**
	 * Cancels the shared list request if it exists.
	 */
	public void cancel(){
		if (listRequest != null) {
			listRequest.cancel();
		}
	}
}
