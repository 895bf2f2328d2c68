/*
 * Two-argument function singleton that compares old and new values with Kotlin's null-safe
 * equality, so two nulls count as equal. DistinctFlowKt uses it as the default equivalence.
 */
package flow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AreEquivalentLambda extends Lambda implements Function2 {
   public static final AreEquivalentLambda INSTANCE = new AreEquivalentLambda();

   public AreEquivalentLambda() {
      super(2);
   }

   @Override
   public final Boolean invoke(Object old, Object newValue) {
      return Intrinsics.areEqual(old, newValue);
   }
}
