/*
 * setValue stores the new value under the flow's lock and then, outside the lock, wakes each
 * collector's slot. Each collector runs a Collecting loop: it reads state, emits it if it differs
 * from what it emitted last, then waits on its slot. Collectors see only the latest value. If A, B
 * and C are set while a collector is still emitting A, its next pass reads C, and B is never
 * emitted. Emitters never wait for collectors.
 */
package flow;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The state flow made by StateFlowKt.createStateFlow. It holds one value (a null one as
 * NullSurrogateKt.NULL), replaces it when an unequal one is set, and hands each new value on to its
 * collectors; each collector waits for changes in its own StateFlowSlot.
 */
public final class MutableStateFlowImpl implements MutableStateFlow {
   private volatile Object state;
   /**
    * Guarded by this flow's monitor: collect adds to it, setValue copies it, and Collecting.free
    * removes from it, all under that lock.
    */
   private final List<StateFlowSlot> slots = new ArrayList<>();

   public MutableStateFlowImpl(Object initialState) {
      this.state = initialState;
   }

   @Override
   public Object getValue() {
      return NullSurrogateKt.NULL.unbox(state);
   }

   @Override
   public void setValue(Object value) {
      Object newState = value == null ? NullSurrogateKt.NULL : value;
      StateFlowSlot[] waiting;
      synchronized (this) {
         // Equal values change nothing and wake no collector. Two nulls count as equal because
         // both are stored as NULL.
         if (Intrinsics.areEqual(state, newState)) {
            return;
         }
         state = newState;
         waiting = slots.toArray(new StateFlowSlot[0]);
      }
      // Waiters are resumed outside the lock, since a resumed collector may run right here.
      for (StateFlowSlot slot : waiting) {
         slot.resumeWaiter();
      }
   }

   @Override
   public Object emit(Object value, Continuation continuation) {
      // emit only sets the value, so it always returns Unit and never suspends.
      setValue(value);
      return Unit.INSTANCE;
   }

   /**
    * Never completes on its own: it suspends between values until its continuation is failed.
    */
   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      StateFlowSlot slot = new StateFlowSlot();
      synchronized (this) {
         slot.allocateLocked(this);
         slots.add(slot);
      }
      return new Collecting(collector, slot, continuation).run();
   }

   /** One collector's loop, resumed after each emit or wait that suspended. */
   private final class Collecting implements Continuation {
      private final FlowCollector collector;
      private final StateFlowSlot slot;
      private final Continuation completion;
      /**
       * Starts null, so the first pass always emits the current value.
       */
      private Object oldState;

      Collecting(FlowCollector collector, StateFlowSlot slot, Continuation completion) {
         this.collector = collector;
         this.slot = slot;
         this.completion = completion;
      }

      @Override
      public CoroutineContext getContext() {
         return completion.getContext();
      }

      @Override
      public void resumeWith(Object outcome) {
         if (outcome instanceof Result.Failure) {
            free();
            // A failure ends the collection. The slot is freed first, so setValue stops waking it.
            completion.resumeWith(outcome);
         } else {
            // A success after an emit or a wait goes back into the loop, which reads state again
            // rather than relying on what woke it.
            run();
         }
      }

      Object run() {
         Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
         try {
            while (true) {
               Object newState = state;
               // Only a state that differs from the last one emitted goes out, so a wake-up with
               // nothing new just waits again.
               if (oldState == null || !oldState.equals(newState)) {
                  oldState = newState;
                  if (collector.emit(NullSurrogateKt.NULL.unbox(newState), this) == suspended) {
                     return suspended;
                  }
               }
               // No update is lost in this order. A setValue that comes after state was read
               // either leaves PENDING for this check, or turns NONE into PENDING so awaitValue
               // returns at once, or resumes the waiter already installed.
               if (!slot.clearAndCheckPending() && slot.awaitValue(this) == suspended) {
                  return suspended;
               }
            }
         } catch (Throwable thrown) {
            // An exception from emitting or waiting frees the slot before it propagates.
            free();
            throw thrown;
         }
      }

      private void free() {
         synchronized (MutableStateFlowImpl.this) {
            slots.remove(slot);
            slot.freeLocked(MutableStateFlowImpl.this);
         }
      }
   }
}
