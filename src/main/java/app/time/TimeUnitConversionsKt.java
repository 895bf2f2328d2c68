package app.time;

import checks.ParameterChecks;

public abstract class TimeUnitConversionsKt {
    /**
     * Same as convertUnits; the result truncates toward zero and saturates at the long limits.
     */
    public static final long convert2(long $this$toDuration, TimeUnitKind unit, TimeUnitKind targetUnit) {
        ParameterChecks.checkNotNull(unit, "sourceUnit");
        ParameterChecks.checkNotNull(targetUnit, "targetUnit");
        return targetUnit.toTimeUnit().convert($this$toDuration, unit.toTimeUnit());
    }

    public static final long convertUnits(long $this$toDuration, TimeUnitKind unit, TimeUnitKind targetUnit) {
        ParameterChecks.checkNotNull(unit, "sourceUnit");
        ParameterChecks.checkNotNull(targetUnit, "targetUnit");
        return targetUnit.toTimeUnit().convert($this$toDuration, unit.toTimeUnit());
    }
}
