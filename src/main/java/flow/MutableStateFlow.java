/*
 * State holder that is also a shared flow and a collector, with a readable and writable current
 * value.
 */
package flow;

public interface MutableStateFlow extends SharedFlow, Flow, FlowCollector {
   void setValue(Object value);

   Object getValue();
}
