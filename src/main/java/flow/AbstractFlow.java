/*
 * collect is final, so a subclass supplies only collectSafely. Whatever that returns, a suspension
 * marker included, goes back unchanged to the caller.
 */
package flow;

import kotlin.coroutines.Continuation;

/**
 * Base of the flows built from a block: collect hands each collector to collectSafely.
 */
public abstract class AbstractFlow implements Flow {
   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      return collectSafely(collector, continuation);
   }

   public abstract Object collectSafely(FlowCollector collector, Continuation continuation);
}
