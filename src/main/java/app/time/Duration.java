/*
 * Wraps the long raw value so Java code can hold, compare and hash a duration. equals and hashCode
 * both use only rawValue.
 */
package app.time;

/**
 * A boxed duration: the raw value that DurationKt encodes. Kotlin's own Duration is an inline
 * class whose box Java can't call, so this one stands in its place; equal raw values are equal.
 */
public final class Duration {
    public final long rawValue;

    private Duration(long rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Returns a new object on every call, so two boxes of the same value are equal but not ==.
     */
    public static Duration box(long rawValue) {
        return new Duration(rawValue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Duration && ((Duration) o).rawValue == rawValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(rawValue);
    }
}
