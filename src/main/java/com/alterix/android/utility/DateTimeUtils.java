package com.alterix.android.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting for order and review screens.
 */
public class DateTimeUtils {

    private static final String REVIEW_DATE_PATTERN = "dd MMM yyyy";

    /**
     * Reads a ZULU (UTC) time such as "2016-05-10T10:20:30Z" (fractions of a second and the zone
     * letter are ignored) and writes it with the given pattern in the device's time zone. Text
     * that does not parse is returned unchanged.
     */
    public static String getFormatedDateFromZULU(String zuluTime, String pattern) {
        // Locale.US keeps parsing independent of the device language; parsing stops after the
        // seconds, so a trailing ".123Z" is ignored.
        SimpleDateFormat zuluFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The text is read as UTC, but the output uses the device's default zone, so 10:20Z shows
        // as 15:50 at UTC+5:30.
        zuluFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = zuluFormat.parse(zuluTime);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            TLog.e("Unable to parse ZULU date " + zuluTime, e);
            return zuluTime;
        }
    }

    /**
     * Formats a unix time in seconds as e.g. "10 May 2016".
     */
    public static String convertUnixToDate(long unixSeconds) {
        // Seconds are scaled to milliseconds, e.g. 1462875630 becomes 1462875630000.
        return new SimpleDateFormat(REVIEW_DATE_PATTERN, Locale.getDefault()).format(new Date(unixSeconds * 1000L));
    }
}
