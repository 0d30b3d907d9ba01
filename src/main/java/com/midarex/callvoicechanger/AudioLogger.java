/*
 * Writes one info-level message under a fixed tag and returns what Log.i returns.
 */
package com.midarex.callvoicechanger;

import android.util.Log;

public class AudioLogger {
    public static int log(String message) {
        return Log.i("AudioRecorder", message);
    }
}
