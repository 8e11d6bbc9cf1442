/*
 * Applies the refresh interval from a DalnenoView reply, then passes the reply to the view, and
 * forwards transport errors to the view's callbackListener.
 */
package com.dalneno.ad.mobileads;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;

import java.util.Map;

class DalnenoViewCallback
         implements ICallBackListeners {
    final DalnenoView view;
    private final Map params;
    
    DalnenoViewCallback(DalnenoView dalnenoView, Map adParams) {
        view = dalnenoView;
        params = adParams;
    }
    
    public void onResponse(int code, AdResponseBean sdkResponse) {
        // refresh interval is given in seconds; none stops the rotation
        if ((sdkResponse != null) && (sdkResponse.getRt() > 0)) {
            // For example rt 30 sets 30000 ms; the interval is stored before startRefresh runs.
            view.refreshInterval = (sdkResponse.getRt() * 1000);
            view.startRefresh();
        } else {
            view.refreshInterval = 0;
            view.stopRefresh();
        }
        // Called whether or not rotation continues, including with a null response.
        view.handleAdResponse(params, sdkResponse);
    }
    
    @Override
    public void callback(int code, Object data) {
        onResponse(code, (AdResponseBean) data);
    }
    
    @Override
    public void error(String error) {
        if (view.callbackListener != null) {
            view.callbackListener.error(error);
        }
    }
}
