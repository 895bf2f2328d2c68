package flow;

import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineIntrinsics;

public final class LambdaFlow extends AbstractFlow {
   public final Function2 block;

   public LambdaFlow(Function2 block) {
      this.block = block;
   }

   @Override
   public Object collectSafely(FlowCollector collector, Continuation continuation) {
      // Runs the block against this collector. The suspended marker passes through; otherwise Unit
      // is returned.
      Object result = this.block.invoke(collector, continuation);
      if (result == CoroutineIntrinsics.getCoroutineSuspended()) {
         return result;
      }

      return Unit.INSTANCE;
   }
}
