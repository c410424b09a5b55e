/*
 * Declares clock reads, strict past and future checks, and formatting of the current time.
 */
package app.time;

public interface TimeSource {

    boolean isInFuture(long epochMilliseconds);

    boolean isInPast(long epochMilliseconds);
    
    String currentTimestamp();
    
    String formatDate(String format);
    
    long currentTimeMillis();
}
