/*
 * Coordinates the analytics runtime by storing startup events, deciding when to upload and sending
 * stored batches. The constructor starts a dedicated HandlerThread and posts initialisation to it.
 * onAppLaunch and onSessionTimeout post their work to the same handler, so those runnables run one
 * at a time, in posting order, off the caller's thread. Upload decisions read the send mode,
 * interval and Wi-Fi rules from SessionState, and the actual sending goes through TaskRunner.
 */
package com.dalneno.analytics.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

public final class AnalyticsManager {
    private long lastStartTime;
    private long lastEndTime;
    private ActivityTracker activityTracker;
    private Handler handler;
    
    private DataSender dataSender;

    public AnalyticsManager() {
    	this.lastStartTime = -1;
        this.lastEndTime = -1;

    	AnalyticsLog.init();
        
        HandlerThread thread = new HandlerThread("9Analytics Thread");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        // SessionState and EventStore are initialised before InitRunnable is posted, so queued
        // work finds them ready.
        SessionState.init();
        EventStore.init();
        
        this.activityTracker = new ActivityTracker(this);

        this.handler.post(new InitRunnable(this));
    }
    
    final boolean saveEvent(int startup_type, boolean is_miui_system) {
        // Stamps the record with the current wall-clock time and the session id held in
        // GlobalConfig, and returns whatever EventStore.saveEvent reports.
        EventRecord e = new EventRecord();
        e.time =  System.currentTimeMillis();
        e.sessionId =  GlobalConfig.sessionId;
        e.startupType = startup_type;
        e.miuiSystem = is_miui_system;
        
        return EventStore.saveEvent(e);
    }
    

    private String getDeviceUserId() {
        String result = DeviceInfo.getUserId(GlobalConfig.context);
        return result == null ? "" : result;
    }
    
    final boolean trySendStartup() { 

    	boolean result = false;
    	
    	// Realtime mode sends only when SessionState allows it and never records a send time.
    	// Interval mode needs sending enabled and a due timeout, and records the time only after a
    	// successful send. Any other mode returns false.
    	if (SessionState.isRealtimeMode()) {
    		if (SessionState.shouldSendRealtime()) {
    			result = sendPending();
    		}
    	}
    	else if (SessionState.isSendEnabled() && SessionState.isIntervalMode()){
    		if ( SessionState.isTimeoutSendDue() ) {
    			result = sendPending();
    		}
    		
    		if (result) {
    			SessionState.recordSendTime();
    		}
    	}
    	
        return result;
    }
    
    final boolean trySendRunning() {
        boolean result = false;
    
        if (SessionState.isSendEnabled()) {
            // Outside interval mode pending data goes out at once, while in interval mode a send
            // that is not yet due is deferred instead.
            if (!SessionState.isIntervalMode()) {
                result = sendPending();
            }
            else if (SessionState.isStartupSendDue()) {
                result = sendPending();
        
                if (result) {
                    SessionState.recordSendTime();
                }
            }       
            else {
                SessionState.deferSend();
            }
        }

        return result; 
    }
    
    // Sends stored batches one after another until the last one was sent or a send fails
    boolean sendPending() { 
        
        // Becomes true once any batch succeeds, even if a later batch fails and ends the loop.
        boolean is_success = false;
        
        if (AnalyticsPolicy.isNetworkAvailable()) {
            
            // With Wi-Fi-only set, any connection other than Wi-Fi sends nothing.
            if (!SessionState.isWifiOnly() || AnalyticsPolicy.isWifiConnected()) {
                PendingEventBatch batch;
                do {
                    batch = new PendingEventBatch(GlobalConfig.context);
                    
                    if (TaskRunner.sendBatch(batch)) {
                        is_success = true;
                        if (batch.isLast()) {
                            batch = null;
                        }
                    }
                    else {
                        batch = null;
                    }
                } while (batch != null);
            }
        }
        
        return is_success;
    }
    
    public String getUserId() {
        String result;

        // A missing provider, or one returning an empty string, falls back to the device user id,
        // which is mapped from null to "".
        if (GlobalConfig.userIdProvider == null) {
            result = getDeviceUserId();
        }
        else {
            result = GlobalConfig.userIdProvider.getUserId();
            if (TextUtils.isEmpty(result)) {
                result = getDeviceUserId();
            }
        }

        return result;
    }
    
    public String getDeviceId() {
        String result =  DeviceInfo.getDeviceId(GlobalConfig.context);

        return result == null ? "" : result;
    }

    public String getInstallId() {
        String installId = DeviceInfo.getInstallId(GlobalConfig.context);
        return installId == null ? "" : installId;
    }

    public void onResume(Context context) {
    	activityTracker.onResume(context);
    }
    
    public void onPause(Context context) {
    	activityTracker.onPause(context);
    }
    
    public void start() {
    	// The sender is created and started at most once, so repeated start calls only refill the
    	// user id when it is empty.
    	if (GlobalConfig.dataSenderEnabled && dataSender == null) {
    		dataSender = new DataSender(this);
    		dataSender.start();
    	}

        if (TextUtils.isEmpty(GlobalConfig.userId)) {
            GlobalConfig.userId = DeviceInfo.getUserId(GlobalConfig.context);
        }
    }

    public void onAppLaunch() {
        this.handler.post(new StartupRunnable(this));
    }
    
    public void onSessionTimeout(SessionInfo session) {
        this.handler.post(new SessionTimeoutRunnable(this, session));
    }
}
