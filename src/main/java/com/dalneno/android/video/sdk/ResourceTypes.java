/*
 * Declares an empty final class that holds no members or constants.
 */
package com.dalneno.android.video.sdk;

public final class ResourceTypes {
}
