/*
 * Handler task run on app launch that sends a startup record right away when possible and
 * otherwise stores a startup event for a later upload.
 */
package com.dalneno.analytics.core;

import android.util.Log;

final class StartupRunnable implements Runnable {
    
    final AnalyticsManager manager;

    StartupRunnable(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Log.d("9Analytics", GlobalConfig.context.getPackageName() + ": startup.");
            
        int startupType = AnalyticsPolicy.getStartupType();
        boolean isMiuiSystem = AnalyticsPolicy.isMiuiSystem();
        // Without a network, or when the startup send fails, control falls through to storing the
        // event.
        if (AnalyticsPolicy.isNetworkAvailable()) {
            StartupRecord event = new StartupRecord(GlobalConfig.context); 
            event.setMiuiSystem(isMiuiSystem);
            
            if (TaskRunner.sendStartup(event)) {
                // After a successful startup send, other pending data is offered for upload too.
                if ( manager.trySendRunning() ) {
                    SessionState.onDataSent();
                }
                
                return;
            }
        }    

        // Sending was not possible, keep the startup event for later
        manager.saveEvent(startupType, isMiuiSystem);

    }
}
