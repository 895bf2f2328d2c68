/*
 * Calls the flow functions from Java and passes continuations by hand. done has an empty context
 * and ignores its result, and each collector lambda records the value and returns Unit.
 */
package flow;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

public class FlowKtTest {
  private final Continuation done = new Continuation() {
    @Override
    public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
    }
  };

  /**
   * Each collection runs this block again and emits 1, 1, 2, 2, 3 in order.
   */
  private final Flow values = FlowKt.flow((collector, continuation) -> {
    for (int value : new int[] {1, 1, 2, 2, 3}) {
      ((FlowCollector) collector).emit(value, (Continuation) continuation);
    }
    return Unit.INSTANCE;
  });

  @Test
  public void distinctUntilChangedDropsRepeatsAndLastOrNullGivesTheLast() {
    List<Object> seen = new ArrayList<>();
    // ArrayList.add always returns true, so the collector always returns Unit.
    FlowKt.distinctUntilChanged(values).collect((value, k) -> seen.add(value) ? Unit.INSTANCE : null, done);
    assertEquals(Arrays.asList(1, 2, 3), seen);
    assertEquals(3, FlowKt.lastOrNull(values, done));
  }

  @Test
  public void stateFlowHoldsReplacesAndHandsOnItsValue() {
    MutableStateFlow state = StateFlowKt.createStateFlow(0);
    List<Object> seen = new ArrayList<>();
    state.collect((value, k) -> seen.add(value) ? Unit.INSTANCE : null, done);
    state.setValue(5);
    // The same value set again is not handed on, so seen stays [0, 5].
    state.setValue(5);
    assertEquals(5, state.getValue());
    assertEquals(Arrays.asList(0, 5), seen);
  }
}
