/*
 * Builds duplicate-suppressing flows from a key selector and an equivalence function. The defaults
 * are the identity key and null-safe equality.
 */
package flow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class DistinctFlowKt {
   public static final Function1 IDENTITY_KEY_SELECTOR;
   public static final Function2 DEFAULT_ARE_EQUIVALENT;

   public static final Flow distinctUntilChanged(Flow flow) {
      Flow result;
      // A SharedFlow is returned as is, without a wrapper.
      if (!(flow instanceof SharedFlow)) {
         result = distinctUntilChangedBy(flow, IDENTITY_KEY_SELECTOR, DEFAULT_ARE_EQUIVALENT);
      } else {
         result = flow;
      }

      return result;
   }

   public static final Flow distinctUntilChangedBy(Flow flow, Function1 keySelector, Function2 areEquivalent) {
      Flow result;
      // An existing DistinctFlowImpl is reused only when both functions are the very same
      // instances, compared by reference. Otherwise the flow is wrapped again.
      if (!(flow instanceof DistinctFlowImpl)
         || ((DistinctFlowImpl)flow).keySelector != keySelector || ((DistinctFlowImpl)flow).areEquivalent != areEquivalent) {
         result = new DistinctFlowImpl(flow, keySelector, areEquivalent);
      } else {
         result = flow;
      }

      return result;
   }

   static {
      IDENTITY_KEY_SELECTOR = IdentityKeySelectorLambda.INSTANCE;
      DEFAULT_ARE_EQUIVALENT = AreEquivalentLambda.INSTANCE;
   }
}
