package app.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's server-date helper (kept under its short name, which its callers use): f parses a date
 * the server sent, g formats a date for the server. Both use ISO-8601 in UTC.
 */
public final class m {
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Null for a null or unreadable date. */
    public static Date f(String date) {
        if (date == null) {
            return null;
        }
        try {
            return format().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String g(Date date) {
        return format().format(date);
    }

    private m() {}
}
