/*
 * Two static helpers: collectTo forwards to the flow's own collect, and transform builds a new
 * flow as a lambda over the upstream.
 */
package flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public abstract class FlowTransforms {
   /**
    * Collects the flow into the given collector.
    */
   public static Object collectTo(Flow flow, FlowCollector destination, Continuation continuation) {
      return flow.collect(destination, continuation);
   }

   /**
    * A flow that runs action(collector, value, continuation) for each value of the given flow, with
    * its own collector as the receiver, so the action decides what is emitted.
    */
   public static Flow transform(Flow flow, Function3 action) {
      // The lambda is the new flow's collect, so each collection collects the upstream again. The
      // action's return value becomes the result of the upstream emit, so if the action suspends,
      // the upstream suspends too.
      return (collector, continuation) ->
            flow.collect((value, next) -> action.invoke(collector, value, next), continuation);
   }
}
