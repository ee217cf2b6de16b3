/*
 * Holds the process-wide statics that screens, adapters and helpers read and write directly, plus
 * small helpers that need the application context. The helpers dereference context, so they only
 * work after App.onCreate has set it. The ConfirmMablagh fields are written by one screen and read
 * by the next, so they must be filled before that next screen starts.
 */
package com.torvezo.maska.pooyamaskan;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;

/**
 * App-wide state shared by the screens as statics. context, inflater and downloadPath are set by
 * App when the application starts.
 */
public class GlobalSetting {
    public static final String PACKAGE_NAME = "com.torvezo.maska.pooyamaskan";
    public static Context context;
    public static LayoutInflater inflater;
    public static Activity CurrentActivity;
    public static String token;
    public static String PageClassName = "";
    // 1: deposit list of a project, 2: score details
    public static int VariziPage;
    // Handed from CheckMablaghAdapter to ConfrimCheckMablaghActivity
    public static boolean ConfirmMablagh;
    public static int ConfirmMablaghIDCheck;
    public static long ConfirmMablaghIDMab;
    public static int ConfirmMablaghIDTypeMab;
    public static String ConfirmMablaghDesc = "";
    // Ends with a separator, so a file name can be appended
    public static String downloadPath;

    /**
     * Returns false both when no network is active, where getActiveNetworkInfo gives null, and
     * when the active network is not yet connected.
     */
    public static boolean internetConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getToken() {
        return token;
    }

    public static String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
