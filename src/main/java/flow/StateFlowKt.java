package flow;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

public abstract class StateFlowKt {
   /**
    * Sentinels compared by reference, never by equals.
    */
   public static final Symbol NONE_TOKEN = new Symbol("NONE");
   public static final Symbol PENDING_TOKEN = new Symbol("PENDING");

   public static final Symbol getNoneToken() {
      return NONE_TOKEN;
   }

   public static final Symbol getPendingToken() {
      return PENDING_TOKEN;
   }

   public static final MutableStateFlow createStateFlow(Object value) {
      // A null value is stored as NullSurrogateKt.NULL, so the flow never holds a plain null value.
      return new MutableStateFlowImpl(value == null ? NullSurrogateKt.NULL : value);
   }
}
