/*
 * Callback raised after a popup row becomes the selected one.
 */
package com.dalneno.android.videoinfo.ui.adapter.fragmentpager;

public interface SelectionListener {

    void onSelectionChanged();
}
