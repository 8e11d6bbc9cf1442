/*
 * Fragment that shows a download list. onCreateView inflates the layout, then points a
 * DownloadBrowser at the list type and the shared init-download task mark. setListType must be
 * called before onCreateView, because listType is read only once, in initViews.
 */
package com.dalneno.android.videoinfo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.local.InitDownloadTaskMark;
import com.dalneno.base.android.ui.fragments.MBaseFragment;
import com.dalneno.android.videoinfo.ui.browser.DownloadBrowser;

public class DownLoadListFragment extends MBaseFragment {

    private View rootView;
    private DownloadBrowser listView;
    private int listType;
    /**
     * Public, and null until onCreateView has run.
     */
    public ViewGroup advertLayout;

    private void initViews() {
        listView = (DownloadBrowser) rootView.findViewById(R.id.dlvb_list);
        listView.setListType(listType);
        InitDownloadTaskMark taskMark = ((VideoApplication) application).getTaskMarkFactory().getInitDownloadMark();
        listView.showTaskMark(taskMark);

        advertLayout = (ViewGroup) rootView.findViewById(R.id.advert_layout);
    }

    /**
     * Only valid after onCreateView, since listView is null until then.
     */
    public void refresh() {
        listView.refreshView();
    }

    public void setListType(int type) {
        listType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_download_list, container, false);
        initViews();
        return rootView;
    }
}
