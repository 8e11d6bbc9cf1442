/*
 * Links the ad server callback to DalnenoNative. A response becomes a NativeReqest run on
 * dalnenoNative's context, with a DalnenoNativeListener wrapping the caller's listener so the
 * loaded ad is recorded on dalnenoNative before the caller hears of it. error ignores its text and
 * reports NO_FILL when a listener is set.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.base.android.mob.LogUtil;

import java.util.Map;

/**
 * Receives the ad server response for DalnenoNative and runs the item sequence on it.
 */
class DalnenoNativeCallback  implements ICallBackListeners {
    final DalnenoNative dalnenoNative;
    private final Map params;
    private final CustomEventNativeListener listener;

    DalnenoNativeCallback(DalnenoNative dalnenoNative, Map params, CustomEventNativeListener listener) {
        this.dalnenoNative = dalnenoNative;
        this.params = params;
        this.listener = listener;
    }

    public void onAdResponse(int id, AdResponseBean adResponseBean) {
        LogUtil.log("DalnenoNative", "ad call back");
        // Each response creates a new NativeReqest that replaces dalnenoNative's previous one.
        dalnenoNative.mNativeReqest = new NativeReqest();
        dalnenoNative.mNativeReqest.getNativeData(dalnenoNative.mContext, params, adResponseBean, new DalnenoNativeListener(this, listener));
    }

    @Override
    public void callback(int id, Object object) {
        // The cast throws ClassCastException for any other object type; a null object is passed on
        // unchanged.
        onAdResponse(id,(AdResponseBean) object);
    }

    @Override
    public void error(String error) {
        if(listener != null){
            listener.onNativeAdFailed(NativeErrorCode.NO_FILL);
        }
    }
}
