/*
 * Package-private class with no members and no behavior.
 */
package com.dalneno.android.videoinfo.ui;

class EmptyHolder {
}
