/*
 * Forwards every value of a flow into a collector after running the active check. It returns the
 * suspension marker when collection suspends and Unit when collection completes.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class EmitAllKt {
   public static final Object emitAllImpl(FlowCollector collector, Flow flow, Continuation continuation) {
      FlowKt.ensureActive(collector);
      Object result = flow.collect(collector, continuation);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }
}
