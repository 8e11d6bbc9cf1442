/*
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.dalneno.base.android.ui.controller;

public interface ViewCallback {
}
