package com.dalneno.base.android.mob.service;

/**
 * A service whose public methods tasks call by name.
 */
public interface IService {
}
