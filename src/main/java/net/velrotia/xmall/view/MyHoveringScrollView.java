/*
 * Wraps its single XML child in a ScrollView and keeps chosen views in sight while scrolling by
 * moving them between their place in the content and this FrameLayout, which lies over the scroll
 * area. setTopView, setLeftView and setBottomView record each view's container and offsets. Each
 * scroll change calls updateHoverViews, which compares the offset with those offsets and reparents
 * the views. All setup runs through post, so it happens after layout, in the order the calls were
 * made, and after the constructor's wrapping step has set content.
 */
package net.velrotia.xmall.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class MyHoveringScrollView extends FrameLayout {
    private ViewGroup topContainer;
    private View topView;
    private int topTop;
    private int topHeight;

    private ViewGroup leftContainer;
    private View leftView;
    private int leftTop;
    public MyScrollView scrollView;
    private ViewGroup content;
    private int contentHeight;
    private int bottomTop;


    public MyHoveringScrollView(Context context) {
        this(context, null);
    }

    public MyHoveringScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHoveringScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyHoveringScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScrollView();
    }

    /**
     * Posted so that the XML child exists and has been measured. The child is then detached and
     * placed inside a MyScrollView, which reports scroll changes back to this view. contentHeight
     * keeps the child's measured height for the bottom limit used by the left view.
     */
    public void initScrollView() {
        post(new Runnable() {
            @Override
            public void run() {
                content = (ViewGroup) getChildAt(0);
                contentHeight = content.getMeasuredHeight();
                removeAllViews();
                scrollView = new MyScrollView(getContext(), MyHoveringScrollView.this);
                scrollView.addView(content);
                addView(scrollView);
            }
        });
    }

    /**
     * The container's height is fixed to its child's measured height so that the content below
     * does not move up when the child is moved out to hover. topTop is the scroll offset at which
     * the top view starts to hover.
     */
    public void setTopView(final int viewId) {
        post(new Runnable() {
            @Override
            public void run() {
                topContainer = (ViewGroup) content.findViewById(viewId);
                if (topContainer == null || topContainer.getChildAt(0) == null) {
                    return;
                }
                int height = topContainer.getChildAt(0).getMeasuredHeight();
                android.view.ViewGroup.LayoutParams params = topContainer.getLayoutParams();
                params.height = height;
                topHeight = height;
                topContainer.setLayoutParams(params);
                topTop = topContainer.getTop();
                topView = topContainer.getChildAt(0);
            }
        });
    }

    //滚动到相应高度
    public void scrollContentTo(final int scrollY) {
        // Posted on the scroll view so the scroll happens after pending layout, when the content
        // height is known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollY);
            }
        });
    }

    /**
     * Like setTopView, it fixes the container's height so the content stays in place. leftTop is
     * read from topContainer, so setTopView must be called first, and both posted runnables then
     * run in that order.
     */
    public void setLeftView(final int viewId) {
        post(new Runnable() {
            @Override
            public void run() {
                leftContainer = (ViewGroup) content.findViewById(viewId);
                if (leftContainer.getChildAt(0) == null) {
                    return;
                }
                int height = leftContainer.getChildAt(0).getMeasuredHeight();
                ViewGroup.LayoutParams params = leftContainer.getLayoutParams();
                params.height = height;
                leftContainer.setLayoutParams(params);
                leftTop = topContainer.getTop();
                leftView = leftContainer.getChildAt(0);
            }
        });
    }

    /**
     * Records the y of a view whose top limits how far the left view can hover. A value of 0 means
     * no limit, and the bottom-limit branch is skipped.
     */
    public void setBottomView(final int viewId) {
        post(new Runnable() {
            @Override
            public void run() {
                View v = content.findViewById(viewId);
                bottomTop = v.getTop();
            }
        });
    }

    /**
     * Posted so that reparenting happens after the current scroll callback instead of during it.
     * Nothing happens until setTopView has found its container.
     */
    public void updateHoverViews(final int scrollY) {
        post(new Runnable() {
            @Override
            public void run() {

                if (topContainer == null) {
                    return;
                }
                // Once the offset passes leftTop, the left view moves into this frame, below the
                // hovering top view, with a top margin equal to topHeight.
                if (scrollY >= leftTop) {
                    if (bottomTop != 0) {
                        // Past bottomTop - contentHeight, the bottom margin grows with the scroll.
                        // With bottomTop 2000, contentHeight 1500 and scrollY 600, the limit is
                        // 500 and the margin is 100. The view is removed and added again so that
                        // the new margins take effect in this frame.
                        if (scrollY >= bottomTop - contentHeight) {
                            if (leftView.getParent() == MyHoveringScrollView.this) {
                                removeView(leftView);
                                LayoutParams params = (LayoutParams) leftView.getLayoutParams();
                                params.setMargins(0, topHeight, 0, scrollY - bottomTop + contentHeight);
                                leftView.setLayoutParams(params);
                                addView(leftView);
                            } else if (leftView.getParent() == leftContainer) {
                                leftContainer.removeView(leftView);
                                LayoutParams params = (LayoutParams) leftView.getLayoutParams();
                                params.setMargins(0, topHeight, 0, scrollY - bottomTop + contentHeight);
                                leftView.setLayoutParams(params);
                                addView(leftView);
                            }
                        } else if (scrollY < bottomTop - contentHeight) {
                            if (leftView.getParent() == leftContainer) {
                                leftContainer.removeView(leftView);
                                LayoutParams params = (LayoutParams) leftView.getLayoutParams();
                                params.setMargins(0, topHeight, 0, 0);
                                leftView.setLayoutParams(params);
                                addView(leftView);
                            }
                        }
                    } else if (leftView.getParent() == leftContainer) {
                        leftContainer.removeView(leftView);
                        LayoutParams left = (LayoutParams) leftView.getLayoutParams();
                        left.setMargins(0, topHeight, 0, 0);
                        leftView.setLayoutParams(left);
                        addView(leftView);
                    }
                } else if (scrollY < leftTop) {
                    if (leftView.getParent() == MyHoveringScrollView.this) {
                        removeView(leftView);
                        LayoutParams params = (LayoutParams) leftView.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        leftView.setLayoutParams(params);
                        leftContainer.addView(leftView);
                    } else if (leftView.getParent() == leftContainer) {
                        leftContainer.removeView(leftView);
                        LayoutParams params = (LayoutParams) leftView.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        leftView.setLayoutParams(params);
                        leftContainer.addView(leftView);
                    }
                }


                // The top view moves into this frame once the offset reaches its container's top,
                // and it goes back when the offset falls below that top. The parent checks stop a
                // view from being added twice.
                if (scrollY >= topTop) {
                    if (topView.getParent() == topContainer) {
                        topContainer.removeView(topView);
                        MyHoveringScrollView.this.addView(topView);
                    }
                } else if (scrollY < topTop) {
                    if (topView.getParent() == MyHoveringScrollView.this) {
                        removeView(topView);
                        topContainer.addView(topView);
                    }
                }
            }
        });
    }

    /**
     * ScrollView created by the hovering view to hold its content. It passes each new vertical
     * offset back so the hover views can follow.
     */
    @SuppressLint("ViewConstructor")
    public static class MyScrollView extends ScrollView {

        private MyHoveringScrollView hoveringView;

        public MyScrollView(Context context, MyHoveringScrollView hoveringView) {
            super(context);
            this.hoveringView = hoveringView;
        }

        /**
         * t is the new scroll offset, the same value that updateHoverViews compares with topTop,
         * leftTop and the bottom limit.
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            hoveringView.updateHoverViews(t);
        }

    }

}
