package com.dalneno.ad.tracking;

import android.content.Context;

import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.net.AdRequestClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports what became of an advert (type and result codes) to each of its tracks' impression URL.
 */
public class TrackingReporter {

    public void uploadTracking(Context context, List<TrackBean> tracks, String type, String result) {
        for (TrackBean track : tracks) {
            Map params = new HashMap();
            params.put("type", type);
            params.put("result", result);
            AdRequestClient.request(track.getImptrackUrl(), params, null);
        }
    }
}
