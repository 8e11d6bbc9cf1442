/*
 * List browser for popular video sites. It loads them through the task scheduler and reacts to
 * add-favourite results that reach this receiver. The superclass handles every result first; then,
 * for AddFavorSiteTaskMark results, this class posts an application message and shows a toast.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.FindPopVideoSiteListTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.AddFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.browser.ListItemBrowser;

public class FindPopVideoSitesBrowser extends ListItemBrowser {

    private Dialog dialog;

    public FindPopVideoSitesBrowser(Context context) {
        super(context);
    }

    public FindPopVideoSitesBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void loadItems(ATaskMark browserMark) {
        // The browser mark must be a FindPopVideoSiteListTaskMark, or the cast throws
        // ClassCastException.
        FindPopVideoSiteListTaskMark findPopVideoSiteListTaskMark = (FindPopVideoSiteListTaskMark) browserMark;
         ((VideoApplication) imContext).getTaskScheduler().runFindPopVideoSiteList(this, findPopVideoSiteListTaskMark);
    }

    @Override
    protected BaseAdapter createListAdapter() {
        return new PopVideoSiteAdapter(this);
    }

    @Override
    public void receiveResult(ATaskMark taskMark, ActionException actionException, Object data) {
        // The superclass sees every result first, including add-favourite results.
        super.receiveResult(taskMark, actionException, data);
        if(taskMark instanceof AddFavorSiteTaskMark) {
            Message message = Message.obtain();
            // Status 0 posts message 4301 with a success toast, and status 2 posts 4302 with a
            // failure toast. For other statuses nothing is posted and the obtained Message is left
            // unused.
            switch (taskMark.getTaskStatus()){
                case 0:
                    message.what = 4301;
                    ((VideoApplication)imContext).postMessage(message);
                    ToastUtil.showShortToast(imContext, R.string.Common_Success);
                    break;
                case 2:
                    message.what = 4302;
                    ((VideoApplication)imContext).postMessage(message);
                    ToastUtil.showShortToast(imContext, R.string.Common_Fail);
                    break;
            }
        }
    }



    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
