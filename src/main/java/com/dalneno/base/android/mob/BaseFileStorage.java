package com.dalneno.base.android.mob;

/**
 * The application's file storage, returned by AMApplication.getStorage.
 */
public abstract class BaseFileStorage extends BaseManager {
    public BaseFileStorage(AMApplication application) {
        super(application);
    }
}
