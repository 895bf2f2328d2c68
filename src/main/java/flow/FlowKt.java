/*
 * Single entry point for the flow operators. Each method forwards unchanged to the class that
 * implements it, so callers need not know where an operator lives.
 */
package flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class FlowKt {
   public static final void ensureActive(FlowCollector collector) {
      ActiveChecksKt.checkActive(collector);
   }

   /**
    * Returns whatever emitAllImpl returns, including the coroutine suspension marker.
    */
   public static final Object emitAll(FlowCollector collector, Flow flow, Continuation continuation) {
      return EmitAllKt.emitAllImpl(collector, flow, continuation);
   }

   public static final Object collectTo(Flow flow, FlowCollector destination, Continuation continuation) {
      return FlowTransforms.collectTo(flow, destination, continuation);
   }

   public static final Flow flow(Function2 block) {
      return FlowBuildersKt.createFlow(block);
   }

   public static final Flow transform(Flow flow, Function3 action) {
      return FlowTransforms.transform(flow, action);
   }

   /**
    * Uses the identity key and default equality. distinctUntilChangedWith takes a custom
    * equivalence and goes through a separate operator class instead.
    */
   public static final Flow distinctUntilChanged(Flow flow) {
      return DistinctFlowKt.distinctUntilChanged(flow);
   }

   public static final Flow distinctUntilChangedWith(Flow flow, Function2 areEquivalent) {
      return DistinctOperators.distinctUntilChanged(flow, areEquivalent);
   }

   public static final Object lastOrNull(Flow flow, Continuation continuation) {
      return FlowTerminals.lastOrNull(flow, continuation);
   }
}
