/*
 * Both methods map the source and target DurationUnit to TimeUnit and call TimeUnit.convert, so
 * they give the same results. Converting to a coarser unit truncates toward zero, so 1500
 * milliseconds becomes 1 second, and overflow saturates at Long.MIN_VALUE or Long.MAX_VALUE.
 */
package app.time;

import kotlin.jvm.internal.Intrinsics;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

public abstract class TimeUnitConversionsKt {
    public static final long convert2(long $this$toDuration, DurationUnit unit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(unit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return DurationUnitKt.toTimeUnit(targetUnit).convert($this$toDuration, DurationUnitKt.toTimeUnit(unit));
    }

    public static final long convertUnits(long $this$toDuration, DurationUnit unit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(unit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return DurationUnitKt.toTimeUnit(targetUnit).convert($this$toDuration, DurationUnitKt.toTimeUnit(unit));
    }
}
