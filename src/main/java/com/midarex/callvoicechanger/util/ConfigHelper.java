package com.midarex.callvoicechanger.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Keeps one expiry timestamp per key in the "app_vbuzz" preferences. prefs is static and is bound
 * through the first context passed.
 */
public class ConfigHelper {

    private static SharedPreferences prefs;
    private SharedPreferences.Editor editor;//we pass a context for SharedPreferences

    public ConfigHelper(Context con) {                   //we specify the SharedPreferences name and the Mode
        if (prefs == null)
            prefs = con.getSharedPreferences("app_vbuzz", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never set reads as 0, so it counts as expired.
     */
    public boolean isExpired(String key) {

        long expiryTime = prefs.getLong(key, 0);
        if (Calendar.getInstance().getTimeInMillis() > expiryTime) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setExpiry(String key, float hour) {

        // Example: 1.5 hours gives 5,400,000 ms. The int cast clamps larger values to
        // Integer.MAX_VALUE, about 596 hours.
        final int millisInAnHour = (int) (hour * 60 * 60 * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendar.getTimeInMillis() + millisInAnHour);

        editor = prefs.edit();//access the prefs and cache it into the editor field.
        editor.putLong(key, calendar.getTimeInMillis());
        // commit writes synchronously. This method returns true whatever commit reports.
        editor.commit(); //apply changes
        return true;
    }
}
