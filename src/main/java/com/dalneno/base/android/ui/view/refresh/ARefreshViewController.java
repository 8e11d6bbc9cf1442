/*
 * Pull-to-refresh container: dragging down at the top of the content reveals a header, dragging up
 * at its bottom reveals a footer. dispatchTouchEvent turns finger movement into the offsets
 * pullDistance and footerOffset, moves through the ST_ states and informs the header and footer
 * through RefreshIndicator. onLayout then stacks header, content and footer shifted by those
 * offsets. On release a READY state starts a refresh or load-more, and hiding goes through
 * scrollHelper, RefreshHideTask or RefreshProgressTask, which use this class's package-visible
 * fields.
 */
package com.dalneno.base.android.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class ARefreshViewController extends RelativeLayout {

    public final static String TAG = ARefreshViewController.class.getSimpleName();

    //region refresh state
    public final static int ST_NONE = 0;
    public final static int ST_READY = 1;
    public final static int ST_REFRESHING = 2;

    public final static int ST_PUSHUP_READY = 3;
    public final static int ST_PUSHUP_REFRESHING = 4;

    /**
     * Set when a delayed hide fires; setState records it without calling any indicator.
     */
    public final static int ST_HIDE = 5;
    //endregion

    //region view
    protected View headerView, contentView, footerView;
    //endregion

    private OnRefreshListener refreshListener;

    private ScrollHelper scrollHelper;
    private boolean  pendingRefresh, laidOut, waitMode;
    /**
     * Enable pulling the header and footer; both are set again on each touch-down, and one is
     * switched off when a drag crosses zero into the other direction.
     */
    private boolean  headerReady, footerReady;
    private float footerHeight;
    /**
     * Package-visible so RefreshProgressTask can compare its animated pull against it; read from
     * the header's measured height on first layout.
     */
    float headerHeight;
    public float  pullDistance, pullStep; //current offset, step per animation tick
    private float footerOffset; // pull-up offset, never positive

    private int      state;
    private float    touchDownY, lastTouchY;
    private float dragRatio = 1;

    private int pointerState; // 0 with a single pointer, -1 after a multi-pointer event


    protected ARefreshViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Records the state and forwards it to the matching indicator; the casts require header and
     * footer to implement RefreshIndicator, and ST_NONE resets both.
     */
    void setState(final int refreshState) {
        state = refreshState;
        switch (state) {
            case ST_NONE:
                ((RefreshIndicator) headerView).reset();
                ((RefreshIndicator) footerView).reset();
                break;
            case ST_READY:
                ((RefreshIndicator) headerView).onReady();
                break;
            case ST_REFRESHING:
                ((RefreshIndicator) headerView).onRefreshing();
                break;
            case ST_PUSHUP_READY:
                ((RefreshIndicator) footerView).onReady();
                break;
            case ST_PUSHUP_REFRESHING:
                ((RefreshIndicator) footerView).onRefreshing();
                break;
            default:
                break;
        }
    }

    /**
     * While the header is still showing, the hide runs after the delay through RefreshHideTask;
     * otherwise the same two steps happen right away.
     */
    void hideDelayed(long duration) {
        if (pullDistance > 0) {
            postDelayed(new RefreshHideTask(this), duration);
        } else {
            // be hidden already
            setState(ST_HIDE);
            finishRefresh();
        }
    }

    final void finishRefresh() {
        scrollHelper.scheduleHide(5);
    }

    private void resetFlags() {
        headerReady = true;
        footerReady = true;
    }

    /**
     * Passes 5, which RefreshProgressTask sleeps in milliseconds between animation steps, to pull
     * the header open without a finger.
     */
    public void startRefresh() {
        new RefreshProgressTask(this).execute(5);
    }

    /**
     * Always returns true after passing the event on to the children, so this view keeps receiving
     * the whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = lastTouchY = event.getY();
                scrollHelper.reset();
                pointerState = 0;
                resetFlags();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A finger was added or lifted; the next move is skipped so the jump in reported Y
                // isn't taken as a drag.
                pointerState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerState == 0) {
                    // The header takes the drag when already open, or when the content is at its
                    // top, header pulling is enabled and no load-more is running; otherwise the
                    // footer is tried under the mirrored rules.
                    if (pullDistance > 0 || ((ContentScrollChecker) contentView).isAtTop() && headerReady && state != ST_PUSHUP_REFRESHING) {
                        pullDistance += (event.getY() - lastTouchY) / dragRatio;
                        // Dragging back past zero closes the header and hands further upward
                        // movement to the footer on later moves.
                        if (pullDistance < 0) {
                            pullDistance = 0;
                            headerReady = false;
                            footerReady = true;
                        }
                        // Capping at this view's height also keeps the tangent argument in
                        // dragRatio at most pi/2.
                        if (pullDistance > getMeasuredHeight()) {
                            pullDistance = getMeasuredHeight();
                        }
                        ((RefreshIndicator) headerView).onDrag(headerHeight, pullDistance, this);
                        if (state == ST_REFRESHING) {
                            pendingRefresh = true;
                        }
                    } else if (footerOffset < 0 || ((ContentScrollChecker) contentView).isAtBottom() && footerReady && state != ST_REFRESHING) {
                        footerOffset += (event.getY() - lastTouchY) / dragRatio;
                        if (footerOffset > 0) {
                            footerOffset = 0;
                            headerReady = true;
                            footerReady = false;
                        }
                        if (footerOffset < -getMeasuredHeight()) {
                            footerOffset = -getMeasuredHeight();
                        }
                        ((RefreshIndicator) footerView).onDrag(footerHeight, footerOffset, this);
                        if (state == ST_PUSHUP_REFRESHING) pendingRefresh = true;
                    } else {
                        resetFlags();
                    }
                } else {
                    // Skipped move: only lastTouchY is refreshed below, so the next move measures
                    // from here.
                    pointerState = 0;
                }
                lastTouchY = event.getY();
                // Resistance grows with total offset as 1 + tan(pi/2 * offset / height). With
                // height 1000, offset 0 gives 1, offset 500 gives 2 so the view moves half as far
                // as the finger, and near 1000 it grows without bound.
                dragRatio = (float) (2.0 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDistance + Math.abs(footerOffset)))) * .5f;
                if (pullDistance > 0 || footerOffset < 0) {
                    requestLayout();
                }

                if (pullDistance > 0) {
                    if (waitMode) {
                        // In wait mode the header falls back to ST_NONE only at half its height or
                        // less, otherwise at its full height or less; with a 100 px header READY
                        // is reached at 100 and lost at 50 or under 100 respectively.
                        if (pullDistance <= headerHeight / 2 && (state == ST_READY || state == ST_HIDE)) {
                            setState(ST_NONE);
                        }
                    }else {
                        if (pullDistance <= headerHeight && (state == ST_READY || state == ST_HIDE)) {
                            setState(ST_NONE);
                        }
                    }
                    if (pullDistance >= headerHeight && state == ST_NONE)
                        setState(ST_READY);

                } else if (footerOffset < 0) {
                    if (-footerOffset <= footerHeight && (state == ST_PUSHUP_READY || state == ST_HIDE))
                        setState(ST_NONE);
                    if (-footerOffset >= footerHeight && state == ST_NONE)
                        setState(ST_PUSHUP_READY);
                }

                // Once the combined offset passes 8 px the event reaches the children as a cancel,
                // so they abandon the gesture.
                if (pullDistance + Math.abs(footerOffset) > 8) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (waitMode) {
                    if (pullDistance > headerHeight || -footerOffset > footerHeight) {
                        pendingRefresh = false;
                    }
                    if (pullDistance >= headerHeight / 2 && pullDistance < headerHeight && state == ST_NONE) {
                        pendingRefresh = false;
                    }
                    // Releasing between half and full header height while still ST_NONE animates
                    // the header open through startRefresh; other releases refresh without calling
                    // onRefresh and hide after 3 s, while a pull-up still calls onLoadMore.
                    if (pullDistance >= headerHeight / 2 && pullDistance < headerHeight && state == ST_NONE) {
                        startRefresh();
                    }else{
                        if (state == ST_READY) {
                            setState(ST_REFRESHING);
                            hideDelayed(3000);
                        } else if (state == ST_PUSHUP_READY) {
                            setState(ST_PUSHUP_REFRESHING);
                            if (refreshListener != null) {
                                refreshListener.onLoadMore(this);
                            }
                        }
                        finishRefresh();
                    }
                }else{
                    if (pullDistance > headerHeight || -footerOffset > footerHeight) {
                        pendingRefresh = false;
                    }
                    // Outside wait mode a release in a READY state starts the refresh or load-more
                    // and tells the listener; finishRefresh runs on every release.
                    if (state == ST_READY) {
                        setState(ST_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else if (state == ST_PUSHUP_READY) {
                        setState(ST_PUSHUP_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onLoadMore(this);
                        }
                    }
                    finishRefresh();
                }
                break;
        }

        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Children are looked up once by index as header, content, footer. Each pass stacks them at
     * offset pullDistance + footerOffset: the header ends where the content starts and the footer
     * begins at the content's bottom. With pull 40, footerOffset 0 and a 100 px header, the header
     * spans -60 to 40.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!laidOut) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            laidOut = true;
            headerHeight = headerView.getMeasuredHeight();
            footerHeight = footerView.getMeasuredHeight();
        }
        headerView.layout(0, (int) (pullDistance + footerOffset) - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) (pullDistance + footerOffset));
        contentView.layout(0, (int) (pullDistance + footerOffset), contentView.getMeasuredWidth(), (int) (pullDistance + footerOffset) + contentView.getMeasuredHeight());
        footerView.layout(0, (int) (pullDistance + footerOffset) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(), (int) (pullDistance + footerOffset) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());
    }

    public void setIsWait(boolean waitMode){
        this.waitMode = waitMode;
    }
}
