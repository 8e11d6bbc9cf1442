package com.dalneno.base.android.mob.model;

/**
 * Makes the business type of a new download request.
 */
public final class BusinessTypeFactory {
    private BusinessTypeFactory() {
    }

    /**
     * A business type not tried yet, in state 0.
     */
    public static BusinessType create() {
        return new BusinessType();
    }
}
