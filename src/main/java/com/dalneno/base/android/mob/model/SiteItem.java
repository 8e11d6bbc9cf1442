package com.dalneno.base.android.mob.model;

/**
 * A site; it is kept under its site id.
 */
public interface SiteItem extends InfoItem {
    long getItemId();

    @Override
    default long getId() {
        return getItemId();
    }
}
