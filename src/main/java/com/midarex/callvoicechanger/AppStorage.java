/*
 * Fixes the app's folder under the external storage root and makes its two hidden temp folders
 * once, when the class first loads; it also turns millisecond strings into clock text.
 */
package com.midarex.callvoicechanger;

import android.os.Environment;

import java.io.File;

public class AppStorage {

    static public File externalStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    static public File appDir = new File(externalStorageDir, "Audio Video Mixer");

    public static final File tempAudioDir = new File(appDir, ".temp_audio");
    public static final File tempVideoDir = new File(appDir, ".temp_video");

    static {
        if (!tempVideoDir.exists())
            tempVideoDir.mkdirs();

        if (!tempAudioDir.exists())
            tempAudioDir.mkdirs();
    }

    // Formats a duration given in milliseconds as hours:minutes:seconds.
    public static String formatDuration(String str) {
        long totalSeconds = Long.parseLong(str) / 1000;
        // For "3725000" this gives 3725 s, then 1:2:5; the parts are not zero-padded, and a
        // non-numeric string makes parseLong throw.
        return (totalSeconds / 60) / 60 + ":" + ((totalSeconds / 60) % 60) + ":" + (totalSeconds % 60);
    }
}
