/*
 * One-argument function singleton that returns its input. It serves as the default key selector,
 * so values are compared directly.
 */
package flow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdentityKeySelectorLambda extends Lambda implements Function1 {
   public static final IdentityKeySelectorLambda INSTANCE = new IdentityKeySelectorLambda();

   public IdentityKeySelectorLambda() {
      super(1);
   }

   @Override
   public final Object invoke(Object it) {
      return it;
   }
}
