package com.dalneno.base.android.mob.model;

import java.io.Serializable;

/**
 * Why and how an item is downloaded; it travels with the download request and counts the tries.
 */
public class BusinessType implements Serializable {
    private int count;
    private int state;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void increaseCount() {
        count++;
    }

    public void setState(int state) {
        this.state = state;
    }
}
