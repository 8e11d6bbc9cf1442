/*
 * Shows a task mark's items in a RecyclerView that subclasses configure: they supply the layout
 * manager, the adapter and any further settings, and they start the loading task. loadData either
 * joins the mark's running task through TaskRegistry or hands the mark to loadItems. The adapter
 * built in createContentView is kept, so that isEmpty can count its items and refreshView can
 * notify it.
 */
package com.dalneno.base.android.ui.browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dalneno.base.android.mob.task.TaskRegistry;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * A task-mark driven list shown in a RecyclerView.
 */
public abstract class RecyclerViewItemBrowser extends LoadableView {
    private RecyclerView.Adapter adapter;

    public RecyclerViewItemBrowser(Context context) {
        super(context);
    }

    public RecyclerViewItemBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void setRecyclerViewParameter(RecyclerView recyclerView);

    /**
     * Starts the task that loads the mark's items.
     */
    protected abstract void loadItems(ATaskMark mark);

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract RecyclerView.Adapter createRecyclerAdapter();

    /**
     * Joins the mark's task while it runs, else starts it.
     */
    @Override
    protected void loadData(int tasktype) {
        // The type is set before either branch, so a joined task and a newly started one both see
        // the requested type.
        taskMark.setTaskType(tasktype);
        if (taskMark.getTaskStatus() == 1) {
            TaskRegistry.register(this, taskMark);
        } else {
            loadItems(taskMark);
        }
    }

    @Override
    protected View createContentView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        // Runs last, so a subclass finds the layout manager and the adapter already in place.
        setRecyclerViewParameter(recyclerView);
        return recyclerView;
    }

    @Override
    public boolean isEmpty() {
        // Also true before createContentView has built the adapter.
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
