/*
 * An empty final class that declares no fields or methods.
 */
package com.dalneno.android.videoinfo;

public final class VideoInfoMarker {
}
