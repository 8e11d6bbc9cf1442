/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalneno.android.video.sdk.ui.view.coverflow;

class CoverFlowMarker {
}
