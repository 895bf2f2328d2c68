/*
 * Stream contract whose collect pushes values into a given collector using a continuation.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface Flow {
   Object collect(FlowCollector collector, Continuation continuation);
}
