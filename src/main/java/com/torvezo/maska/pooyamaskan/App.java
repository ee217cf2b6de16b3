/*
 * Runs once at process start, before any screen opens. It fills the shared GlobalSetting context,
 * inflater and download folder path, which later static helpers read without checking.
 */
package com.torvezo.maska.pooyamaskan;

import android.app.Application;
import android.os.Environment;
import android.view.LayoutInflater;

import java.io.File;

/**
 * Fills the GlobalSetting statics that the screens read before any of them starts.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GlobalSetting.context = getApplicationContext();
        GlobalSetting.inflater = LayoutInflater.from(GlobalSetting.context);
        GlobalSetting.downloadPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator;
    }
}
