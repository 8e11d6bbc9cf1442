/*
 * Keeps a RecyclerView's surrounding state view (loading, empty, error or list) in step with two
 * scheduler task marks. A StateViewSwitcher built in the constructor does the view swapping. The
 * controller picks the state from the list mark's status and the adapter's item count, and passes
 * the secondary mark's outcome to a LoadStateListener. Both marks and the listener must be set
 * through the setters before refreshState or receiveResult runs.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.support.v7.widget.RecyclerView;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

public abstract class BrowserStateController implements MessageDispatcher {

    protected AMApplication app;

    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    private BrowserViewCallback stateViews;

    private ATaskMark listMark;

    private ATaskMark secondaryMark;

    private LoadStateListener listener;

    public BrowserStateController(RecyclerView recyclerView, RecyclerView.Adapter adapter, StateViewFactory viewFactory) {
        this.app = AMApplication.getInstance();
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.stateViews = new StateViewSwitcher(this, viewFactory, recyclerView);
    }

    /**
     * refreshState calls this when the list mark's status is nonzero; subclasses decide what to
     * show in that case.
     */
    protected abstract void onListTaskFailed(MessageDispatcher receiver, ATaskMark sender);

    protected void onSecondaryTaskFailed(MessageDispatcher receiver, ATaskMark sender) {

    }

    /**
     * Reads the marks' current statuses instead of waiting for a result. Loading is shown first,
     * then replaced by the list, the empty view or the failure hook. For example, a list mark with
     * status 0 and an adapter holding 3 items ends on the list view.
     */
    public void refreshState() {
        stateViews.showLoading();
        if (listMark.getTaskStatus() != 0) {
            onListTaskFailed(this, listMark);
        } else if (adapter.getItemCount() == 0) {
            stateViews.showEmpty();
        } else {
            stateViews.showList();
        }

        if (secondaryMark.getTaskStatus() != 0) {
            onSecondaryTaskFailed(this, secondaryMark);
        } else {
            listener.showLoading();
        }
    }

    public void setListener(LoadStateListener listener) {
        this.listener = listener;
    }

    public void setListMark(ATaskMark listMark) {
        this.listMark = listMark;
    }

    public void setSecondaryMark(ATaskMark secondaryMark) {
        this.secondaryMark = secondaryMark;
    }

    @Override
    public void receiveResult(ATaskMark sender, ActionException exception, Object result) {
        // Results are routed by the mark that sent them, and a sender equal to neither mark is
        // ignored. For the list mark, status 2 shows the error view, and any nonzero status other
        // than 2 leaves the view unchanged.
        if (sender.equals(listMark)) {
            if (sender.getTaskStatus() == 0) {
                if (adapter.getItemCount() == 0) {
                    stateViews.showEmpty();
                } else {
                    stateViews.showList();
                }
            } else if (sender.getTaskStatus() == 2) {
                stateViews.showError();
            }
        } else if (sender.equals(secondaryMark)) {
            if (sender.getTaskStatus() == 0 && listener != null) {
                listener.showLoading();
            } else {
                listener.showError();
            }
        }
    }

}
