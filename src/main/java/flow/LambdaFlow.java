/*
 * Flow backed by a block that receives the collector and continuation. Collection runs the block,
 * passes the coroutine suspension marker through, and otherwise finishes with Unit.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LambdaFlow extends AbstractFlow {
   public final Function2 block;

   public LambdaFlow(Function2 block) {
      this.block = block;
   }

   @Override
   public Object collectSafely(FlowCollector collector, Continuation continuation) {
      Object result = this.block.invoke(collector, continuation);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }

      return Unit.INSTANCE;
   }
}
