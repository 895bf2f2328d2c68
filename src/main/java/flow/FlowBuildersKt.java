/*
 * Creates a flow whose collection runs the given two-argument block, via LambdaFlow.
 */
package flow;

import kotlin.jvm.functions.Function2;

public abstract class FlowBuildersKt {
   public static final Flow createFlow(Function2 block) {
      return new LambdaFlow(block);
   }
}
