package com.dalneno.android.videoinfo.ui;

import com.dalneno.base.android.ui.controller.ViewCallback;

/**
 * 处理DownloadController中的界面上的交互
 * 
 *
 */
public interface DownloadView extends ViewCallback {
	/**
	 * 检测当前下载目录
	 * 
	 * */
	public void checkVideoDownloadPaths(String path);

	/**
	 * 根据站点名称加载对应的renderJs
	 * 
	 * @param filePath 对应的文件路径
	 */
	void loadRenderJS(String filePath);
}
