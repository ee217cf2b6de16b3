/*
 * Reads the SIM serial through TelephonyManager, using the context and current activity held in
 * GlobalSetting, which must be set beforehand. Without READ_PHONE_STATE it requests that
 * permission under code 5053 and returns "" at once, because the grant arrives later in the
 * activity's callback, so callers must ask again after a grant.
 */
package com.torvezo.maska.pooyamaskan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class HardwareHelper {

    public static String getSimSerial()
    {
        TelephonyManager telephonyManager = (TelephonyManager) GlobalSetting.context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returned as is when the permission is missing.
        String simId = "";

        if (ContextCompat.checkSelfPermission(GlobalSetting.CurrentActivity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GlobalSetting.CurrentActivity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    5053);

        } else {
            // From Android 10 the serial needs a privileged permission, and reading it throws; the
            // serial is then unavailable, as without the permission.
            try {
                simId = telephonyManager.getSimSerialNumber();
            } catch (SecurityException e) {
                simId = "";
            }
        }
        return simId;
    }
}
