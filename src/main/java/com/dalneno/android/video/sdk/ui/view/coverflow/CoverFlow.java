/*
 * A ViewPager that pages itself on a timer, bouncing between the first and last pages. The
 * constructor swaps in a fixed-duration scroller and halves the minimum fling velocity by
 * reflection on ViewPager's private fields. startAutoFlow posts autoFlowTask, which moves one page
 * and reposts itself while autoFlowRunning is true. stopAutoFlow, resetAutoFlow and any touch-down
 * clear the flag and remove the pending post, and auto flow stays off until startAutoFlow is
 * called again.
 */
package com.dalneno.android.video.sdk.ui.view.coverflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

/**
 * 封面浏览控件
 */
public class CoverFlow
        extends ViewPager {
    long autoFlowInterval = 5000; // default 5s
    private int currentPosition;
    private boolean reverse = false; // true-->反向滚动
    boolean autoFlowRunning = false;

    Runnable autoFlowTask = new AutoFlowRunnable(this);

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            // Any failure is swallowed. If the scroller was already set when the velocity lookup
            // fails, the scroller stays and the velocity keeps its default.
            Field fieldScroller = ViewPager.class.getDeclaredField("mScroller");
            fieldScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(getContext(),
                                                                        new AccelerateInterpolator());
            fieldScroller.set(this, scroller);

            Field fieldMinimumVelocity = ViewPager.class.getDeclaredField("mMinimumVelocity");
            fieldMinimumVelocity.setAccessible(true);
            ViewConfiguration configuration = ViewConfiguration.get(getContext());
            final int minimumVelocity = configuration.getScaledMinimumFlingVelocity() / 2;
            fieldMinimumVelocity.setInt(this, minimumVelocity);
        } catch (Exception ignored) {
        }
    }

    /**
     * With 3 pages the sequence from page 0 is 1, 2, 1, 0, 1: reaching the last page sets reverse
     * and reaching page 0 clears it. With one page, reverse is set and -1 % 1 gives 0, so the
     * pager stays put. With no pages it returns 0.
     */
    final synchronized int nextPosition() {
        int nextIndex = 0;
        int count = getAdapter().getCount();
        if (count != 0) {
            int currItemPos = getCurrentItem();
            if (currItemPos == count - 1) { // 若当前页是最后一页
                reverse = true;
            } else if (currItemPos == 0) { // 若当前页是第一页
                reverse = false;
            }
            nextIndex = reverse ? currItemPos - 1 : currItemPos + 1;
            currentPosition = nextIndex;
            nextIndex = currentPosition % count;
        }
        return nextIndex;
    }

    /**
     * start auto flow
     */
    public void startAutoFlow() {
        if (!autoFlowRunning) {
            // The flag stops a second call from queuing a duplicate task.
            postDelayed(autoFlowTask, autoFlowInterval);
            autoFlowRunning = true;
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoFlow() {
        removeCallbacks(autoFlowTask);
        autoFlowRunning = false;
    }

    /**
     * 重置自动滚动状态
     */
    public void resetAutoFlow() {
        stopAutoFlow();
        removeCallbacks(autoFlowTask);
        setCurrentItem(0, false);
        currentPosition = 0;
        reverse = false;
        autoFlowRunning = false;
    }

    public long getAutoFlowInterval() {
        return autoFlowInterval;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoFlow();  // 中止自动滚动
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setAutoFlowInterval(long autoFlowInterval) {
        this.autoFlowInterval = autoFlowInterval;
    }
}
