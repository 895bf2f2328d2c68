/*
 * Holds checkActive, which FlowKt.ensureActive calls; its body leaves the collector untouched.
 */
package flow;

public abstract class ActiveChecksKt {
   public static final void checkActive(FlowCollector collector) {
   }
}
