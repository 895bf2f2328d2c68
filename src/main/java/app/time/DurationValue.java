/*
 * Passes the long through unchanged, so Duration.box(DurationValue.of(x)) holds x.
 */
package app.time;

/**
 * Makes a duration's raw value, as Kotlin's Duration constructor does (Java can't call it): the
 * encoded value is the duration itself.
 */
public abstract class DurationValue {
    public static long of(long rawValue) {
        return rawValue;
    }
}
