/*
 * Static helpers that answer device-support and screen-size questions by passing the application
 * instance to DeviceChecker and ScreenUtils.
 */
package com.dalneno.android.video.sdk.utils;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.util.device.DeviceChecker;
import com.dalneno.base.android.ui.view2.ScreenUtils;

/**
 * App设备帮助类
 */
public class AppDeviceUtils {
	
	/**
	 * android存储应用上下文对象
	 */
	private static AMApplication application = AMApplication.getInstance();
	
	/**
	 * 判断设备是否受支持
	 * 
	 * @return 是否支持
	 */
	public static boolean isDeviceSupported() {
		// The application reference is taken once, when this class is first loaded, and every
		// method reuses it.
		return DeviceChecker.isSupported(application);
	}
	
	/**
	 * 获取屏幕宽度
	 * 
	 * @return 宽度
	 */
	public static int getScreenWidth() {
		return ScreenUtils.getScreenWidth(application);
	}
	
	/**
	 * 获取屏幕高度
	 * 
	 * @return 高度
	 */
	public static int getScreenHeight() {
		return ScreenUtils.getScreenHeight(application);
	}
}
