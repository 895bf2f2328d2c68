/*
 * keySelector maps each upstream value to a key, and areEquivalent compares that key with the key
 * last passed on. Each collect keeps its own remembered key, so collections do not affect one
 * another. Example: with the values themselves as keys and equality as the test, 1, 1, 2, 1 comes
 * out as 1, 2, 1.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * Passes a value on only when its key is not equivalent to the key of the value passed on before.
 */
public final class DistinctFlowImpl implements Flow {
   public final Flow upstream;
   public final Function1 keySelector;
   public final Function2 areEquivalent;

   public DistinctFlowImpl(Flow upstream, Function1 keySelector, Function2 areEquivalent) {
      this.upstream = upstream;
      this.keySelector = keySelector;
      this.areEquivalent = areEquivalent;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      // NULL marks "nothing passed on yet", so a first null key is still passed on.
      Object[] previousKey = {NullSurrogateKt.NULL};
      return upstream.collect((value, next) -> {
         Object key = keySelector.invoke(value);
         if (previousKey[0] != NullSurrogateKt.NULL && (Boolean) areEquivalent.invoke(previousKey[0], key)) {
            // A dropped value still returns Unit, so the upstream carries on as after an emit that
            // did not suspend.
            return Unit.INSTANCE;
         }
         // The key is stored before emitting, so it counts as passed on even if the emit suspends
         // or throws.
         previousKey[0] = key;
         return collector.emit(value, next);
      }, continuation);
   }
}
