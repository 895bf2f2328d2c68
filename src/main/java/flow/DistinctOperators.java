/*
 * Static helper only: distinctUntilChanged passes the flow and the comparison to
 * DistinctFlowKt.distinctUntilChangedBy, along with DistinctFlowKt.IDENTITY_KEY_SELECTOR.
 */
package flow;

import kotlin.jvm.functions.Function2;

public abstract class DistinctOperators {
   /**
    * Drops a value equivalent, by the given comparison, to the one passed on before it.
    */
   public static Flow distinctUntilChanged(Flow flow, Function2 areEquivalent) {
      return DistinctFlowKt.distinctUntilChangedBy(flow, DistinctFlowKt.IDENTITY_KEY_SELECTOR, areEquivalent);
   }
}
