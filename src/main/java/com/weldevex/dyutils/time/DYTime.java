/*
 * Returns the current time in the default time zone, to the millisecond. Locale.US keeps the
 * digits ASCII whatever the device's language.
 */
package com.weldevex.dyutils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DYTime {

    public static String getCurrentDateAndTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
