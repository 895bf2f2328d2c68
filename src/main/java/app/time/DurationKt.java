/*
 * Packs a duration into one long whose lowest bit records the unit: the magnitude is shifted left
 * one place, with bit 0 clear for nanoseconds and set for milliseconds. The three encoders pass
 * their result through DurationValue.of. toDurationOfInt and toDurationOfLong store a value in
 * nanoseconds when it fits the allowed range, and otherwise convert it to clamped milliseconds.
 * The other short methods forward to these helpers.
 */
package app.time;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;
import kotlin.time.DurationUnit;

public abstract class DurationKt {
    // The lowest bit of the raw value tells which unit the rest is stored in.
    public static final long encodeRaw(long $this$encodeRawMarked, int unitDiscriminator) {
        return DurationValue.of(($this$encodeRawMarked << 1) + unitDiscriminator);
    }

    // Lowest bit set: the value is stored in milliseconds.
    public static final long encodeRawMarked(long $this$encodeRawMarked) {
        return DurationValue.of(($this$encodeRawMarked << 1) + 1L);
    }

    // Lowest bit clear: the value is stored in nanoseconds.
    public static final long encodeRawNanos(long $this$encodeRawMarked) {
        return DurationValue.of($this$encodeRawMarked << 1);
    }

    public static final long millisToNanos(long $this$millisToNanos) {
        return $this$millisToNanos * 1000000;
    }

    public static final long toDurationOfInt(int $this$toDuration, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        // DurationUnit compares in enum order, so this branch covers nanoseconds through seconds.
        // Here an int of at most about 2.1e9 seconds is about 2.1e18 ns, which stays inside the
        // nanosecond range without a check.
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            return encodeRawNanos(TimeUnitConversionsKt.convertUnits((long) $this$toDuration, unit, DurationUnit.NANOSECONDS));
        }
        return toDurationOfLong((long) $this$toDuration, unit);
    }

    public static final long toDurationOfLong(long $this$toDuration, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        // The bounds are the largest nanosecond magnitude expressed in the caller's unit,
        // truncated. For example, 5 SECONDS lies within ±4611686018 and becomes 5_000_000_000 ns,
        // which is shifted to 10_000_000_000 with bit 0 clear.
        if (new LongRange(-TimeUnitConversionsKt.convertUnits(4611686018426999999L, DurationUnit.NANOSECONDS, unit), TimeUnitConversionsKt.convertUnits(4611686018426999999L, DurationUnit.NANOSECONDS, unit)).contains($this$toDuration)) {
            return encodeRawNanos(TimeUnitConversionsKt.convertUnits($this$toDuration, unit, DurationUnit.NANOSECONDS));
        }
        // TimeUnit.convert saturates at the long bounds on overflow. The clamp keeps the shift in
        // range, since the upper bound shifted left plus one equals Long.MAX_VALUE.
        return encodeRawMarked(RangesKt.coerceIn(TimeUnitConversionsKt.convert2($this$toDuration, unit, DurationUnit.MILLISECONDS), -4611686018427387903L, 4611686018427387903L));
    }

    public static final long toNanosValue(long $this$toDuration) {
        return millisToNanos($this$toDuration);
    }

    public static final long encodeRawWithFlag(long $this$toDuration, int unitDiscriminator) {
        return encodeRaw($this$toDuration, unitDiscriminator);
    }

    public static final long encodeRawMarkedValue(long $this$toDuration) {
        return encodeRawMarked($this$toDuration);
    }
}
