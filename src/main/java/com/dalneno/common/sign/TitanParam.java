package com.dalneno.common.sign;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.dalneno.air.platform.sign.SignDigest;


/**
 * The app's signing fingerprint, by which reports name this install of the app.
 */
public class TitanParam {
    /**
     * The lowercase hex MD5 of the app's first signing certificate; "" when it has none.
     */
    public static String getSign(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return SignDigest.digest(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }
}
