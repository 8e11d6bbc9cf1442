/*
 * Persists a few SDK values in the private "sdk_pref" preferences file: a loading image path, a
 * loading info string and an install flag. Each setter writes one key through its own editor and
 * commits synchronously, so the value is on disk when the call returns. Getters fall back to an
 * empty string or false when a key was never written.
 */
package com.dalneno.android.video.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.base.android.mob.pref.BasePreferences;

public class SdkPreferences extends BasePreferences {
	private SharedPreferences prefs;

	public SdkPreferences(Context context) {
		super(context);
		// Every key read or written by the methods below lives in this file.
		prefs = context.getSharedPreferences("sdk_pref", Context.MODE_PRIVATE);
	}

	/**
	 * 获取加载图片路径
	 * 
	 * @return 图片路径
	 */
	public String getLoadingImagePath() {
		return prefs.getString("pref_key_loading_image_path", "");
	}

	/**
	 * 设置加载图片路径
	 * 
	 * @param value
	 *            图片路径
	 */
	public void setLoadingImagePath(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pref_key_loading_image_path", value);
		editor.commit();
	}

	/**
	 * 清除加载信息
	 */
	public void clearLoadingInfo() {
		SharedPreferences.Editor editor = prefs.edit();
		// Only the info key is removed; the loading image path and the install flag stay as they
		// were.
		editor.remove("pref_key_loading_info");
		editor.commit();
	}

	/**
	 * 设置加载信息
	 * 
	 * @param value
	 *            信息
	 */
	public void setLoadingInfo(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pref_key_loading_info", value);
		editor.commit();
	}

	/**
	 * 获取加载信息
	 * 
	 * @return 信息
	 */
	public String getLoadingInfo() {
		return prefs.getString("pref_key_loading_info", "");
	}

	/**
	 * 设置安装标识为已安装
	 */
	public void markInstalled() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pref_key_install_flag", true);
		editor.commit();
	}

	/**
	 * 判断是否已设置安装标识
	 * 
	 * @return 是否已安装
	 */
	public boolean isInstalled() {
		return prefs.getBoolean("pref_key_install_flag", false);
	}
}
