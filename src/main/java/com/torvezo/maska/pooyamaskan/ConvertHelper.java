/*
 * Formats byte counts as megabyte strings for the download progress line.
 */
package com.torvezo.maska.pooyamaskan;

import java.util.Locale;

public class ConvertHelper {

    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + " | " +getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes){
        // Divides by 1024×1024 with two decimals: 1,572,864 bytes gives "1.50MB".
        return String.format(Locale.ENGLISH,"%.2fMB",bytes/(1024.00 *1024.00));
    }
}
