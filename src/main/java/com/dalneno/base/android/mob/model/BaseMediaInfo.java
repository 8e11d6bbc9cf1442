package com.dalneno.base.android.mob.model;

/**
 * A piece of media shown in a list, such as a banner or an advert; kept under its id.
 */
public class BaseMediaInfo implements InfoItem {
    private long id;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
