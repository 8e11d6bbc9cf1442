/*
 * Receives the result of a local video-info parse started by MWebJSHander, notifies the MWebView
 * on success and then runs its optional JavaScript callback in the page. Whatever happens, it
 * removes itself from the owner's pendingTasks.
 */
package com.dalneno.android.videoinfo.ui.web;

import android.os.Message;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.task.mark.local.LocalParserVideoInfoTaskMark;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.LogUtil;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.view.web.MWebView;

class TaskResultCallback implements MessageDispatcher {
    /**
     * Script run after the result; MWebJSHander passes null.
     */
    private String callbackScript;
    final MWebJSHander owner;

    public TaskResultCallback(MWebJSHander jsHandler, String jsCallback) {
        owner = jsHandler;
        callbackScript = jsCallback;
    }

    @Override
    public void receiveResult(ATaskMark mark, ActionException exception, Object result) {
        try {
            // Early returns still run the finally block, so the callback is delisted in every
            // case.
            if (mark == null) {
                return;
            }

            if (mark.getTaskStatus() != 0) {
                return;
            }

            if (mark instanceof LocalParserVideoInfoTaskMark) {
                switch (mark.getTaskStatus()) {
                    case 0:
                        // A successful parse is announced to the MWebView as message 6.
                        if (owner.webView instanceof MWebView) {
                            Message msg = Message.obtain();
                            msg.what = 6;

                            ((MWebView) owner.webView).propagateMessage(msg);
                        }
                        break;
                    case 2:
                        ToastUtil.showShortToast(owner.application.getAppContext(), R.string.Common_Fail);
                        break;
                    case 1:
                        break;
                }
            }

            // Runs for any mark type that passed the status check, not only parse marks.
            owner.handleJSMethod(callbackScript);
        } catch (Exception e) {
            // Failures are logged, not thrown back to the task scheduler.
            LogUtil.log("MWebJSHander", e.getLocalizedMessage());
        } finally {
            owner.pendingTasks.remove(this);
        }
    }
}
