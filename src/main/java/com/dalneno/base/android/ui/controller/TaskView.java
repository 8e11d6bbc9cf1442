/*
 * Abstract message dispatcher that keeps the application and a ViewListener in public fields set
 * by its only constructor.
 */
package com.dalneno.base.android.ui.controller;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.task.MessageDispatcher;

public abstract class TaskView implements MessageDispatcher {

	public AMApplication application;

	public ViewListener listener;

	public TaskView(AMApplication app, ViewListener listener) {
		this.application = app;
		this.listener = listener;
	}
}
