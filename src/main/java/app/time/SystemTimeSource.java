/*
 * Implements TimeSource from the system wall clock. The future and past checks compare a
 * millisecond epoch value with now, and both are strict. The formatted timestamps are built from
 * the current Date.
 */
package app.time;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;

public final class SystemTimeSource implements TimeSource {
    @Override // app.time.TimeSource
    public boolean isInFuture(long epochMilliseconds) {
        // Both moments are wrapped as kotlinx Instants so they can be compared with compareTo.
        Instant ofEpochMilli = Instant.ofEpochMilli(epochMilliseconds);
        kotlinx.datetime.Instant targetTimestamp = new kotlinx.datetime.Instant(ofEpochMilli);
        Clock systemUTC = Clock.systemUTC();
        Instant nowInstant = systemUTC.instant();
        // Strictly greater: with now at 1000 ms, 1000 gives false and 1001 gives true.
        return targetTimestamp.compareTo(new kotlinx.datetime.Instant(nowInstant)) > 0;
    }

    @Override // app.time.TimeSource
    public boolean isInPast(long epochMilliseconds) {
        // Strictly earlier than now.
        return epochMilliseconds < currentTimeMillis();
    }

    @Override // app.time.TimeSource
    public String currentTimestamp() {
        // In UTC, as the trailing 'Z' says.
        return ServerDates.format(new Date());
    }

    @Override // app.time.TimeSource
    public String formatDate(String format) {
        // A new formatter per call uses the device locale and default time zone; an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String format2 = simpleDateFormat.format(new Date());
        return format2;
    }

    @Override // app.time.TimeSource
    public long currentTimeMillis() {
        // Wall-clock time, which can jump if the device clock is changed.
        return System.currentTimeMillis();
    }
}
