/*
 * Empty interface; TaskView holds one in its listener field.
 */
package com.dalneno.base.android.ui.controller;

public interface ViewListener {
}
