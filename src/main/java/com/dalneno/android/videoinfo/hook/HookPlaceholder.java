/*
 * An empty public class with no fields or methods of its own.
 */
package com.dalneno.android.videoinfo.hook;

public class HookPlaceholder {
}
