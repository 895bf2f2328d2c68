/*
 * Holds lastOrNull, which collects a flow to its end and keeps only the latest value.
 */
package flow;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class FlowTerminals {
   /**
    * The last value of the flow, or null when it emits none. If collecting suspends, the value is
    * handed to the continuation when the flow completes.
    */
   public static Object lastOrNull(Flow flow, Continuation continuation) {
      Object[] last = {null};
      // Each value overwrites the one before. A flow whose last value is null cannot be told apart
      // from one that emits nothing.
      Object result = flow.collect((value, next) -> {
         last[0] = value;
         return Unit.INSTANCE;
      }, new Continuation() {
         @Override
         public CoroutineContext getContext() {
            return continuation.getContext();
         }

         @Override
         public void resumeWith(Object outcome) {
            // A failure passes through as it is; a normal completion is replaced by the kept
            // value.
            continuation.resumeWith(outcome instanceof Result.Failure ? outcome : last[0]);
         }
      });
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : last[0];
   }
}
