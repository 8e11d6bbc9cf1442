/*
 * Marker view contract for video screens; it adds nothing beyond the toolbar view methods.
 */
package com.dalneno.android.videoinfo.ui;

public interface VideoViewContract extends ToolbarView{

}
