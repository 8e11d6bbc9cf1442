package com.dalneno.base.android.mob.task;

/**
 * The services a module offers to others.
 */
public class ServiceWrapper {
}
