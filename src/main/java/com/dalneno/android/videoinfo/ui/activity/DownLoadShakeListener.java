/*
 * Turns sensor readings into shake events for DownLoadActivity, calling onShake at most once per
 * 500 ms and keeping the timing in the activity's lastShakeTime.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class DownLoadShakeListener implements SensorEventListener {
    final DownLoadActivity activity;

    DownLoadShakeListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // No shake is reported while the shake dialog is showing.
        if (activity.shakeDialog != null && activity.shakeDialog.isShowing()) return;
        float[] values = sensorEvent.values;
        float speedX = values[0];
        float speedY = values[1];
        long currentTime = System.currentTimeMillis();
        long gabOfTime = currentTime - (activity.lastShakeTime);
        // A shake is an x or y reading above 15 in magnitude; e.g. x = -16 counts, and the third
        // axis is ignored.
        if ((Math.abs(speedX) > 15 || Math.abs(speedY) > 15)) {
            // A lastShakeTime of 0 means no shake yet; otherwise a shake 500 ms or less after the
            // last reported one is dropped, e.g. at 1000 then 1400 only the first fires.
            if (activity.lastShakeTime == 0 || gabOfTime > 500) {
                activity.lastShakeTime = currentTime;
                activity.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
