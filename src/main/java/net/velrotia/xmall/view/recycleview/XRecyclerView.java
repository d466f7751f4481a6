package net.velrotia.xmall.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The load-more list of the inquiry list: an XRecyclerView that can be told there is no further
 * page ({@link #showNoMore()}), which stops load-more calls until a page completes normally again
 * ({@link #loadMoreComplete()}) or the list is {@link #reset()}.
 */
public class XRecyclerView extends com.jcodecraeer.xrecyclerview.XRecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The last page has been shown: no more load-more calls. */
    public void showNoMore() {
        super.loadMoreComplete();
        setLoadingMoreEnabled(false);
    }

    /** A page has been loaded and another may follow. */
    @Override
    public void loadMoreComplete() {
        super.loadMoreComplete();
        setLoadingMoreEnabled(true);
    }

    /** Back to the starting state: not loading, load-more allowed. */
    public void reset() {
        super.loadMoreComplete();
        super.refreshComplete();
        setLoadingMoreEnabled(true);
    }
}
