/*
 * Receiver side of a flow: emit accepts one value and may suspend through the continuation.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
   Object emit(Object value, Continuation continuation);
}
