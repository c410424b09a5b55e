package app.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's server-date helper: parse reads a date the server sent, format writes a date for the
 * server. Both use ISO-8601 in UTC.
 */
public final class ServerDates {
    private static SimpleDateFormat formatter() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Null for a null or unreadable date. */
    public static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return formatter().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date) {
        return formatter().format(date);
    }

    private ServerDates() {}
}
