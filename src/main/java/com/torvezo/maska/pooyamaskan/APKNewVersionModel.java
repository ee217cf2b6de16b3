/*
 * Plain data holder describing an available newer APK and its download.
 */
package com.torvezo.maska.pooyamaskan;

public class APKNewVersionModel {
    public String Changes;
    public String DownloadUrl;
    public boolean Exist;
    public String FileName;
}
