/*
 * One collector's wake-up flag for MutableStateFlowImpl, kept in _state and changed only through
 * STATE_UPDATER. allocateSlot and freeSlot switch it between free and NONE under the flow's lock.
 * resumeWaiter is the producer side, called from setValue, and clearAndCheckPending and awaitValue
 * are the collector side. A change that arrives while the collector is busy is kept as PENDING, so
 * several changes collapse into one wake-up.
 */
package flow;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateFlowSlot extends AbstractSharedFlowSlot {
   /**
    * null means the slot is free, NONE that it is allocated with nothing pending, PENDING that an
    * update came with no waiter, and a continuation that a collector is suspended.
    */
   private volatile Object _state;
   /**
    * An AtomicReferenceFieldUpdater needs its field to be volatile. Every compare-and-set race in
    * this class goes through this updater.
    */
   public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot.class, Object.class, "_state");

   public final Object awaitValue(Continuation continuation) {
      // Intercepted, so a later resume goes through the continuation's dispatcher rather than
      // running directly in the caller of resumeWaiter.
      CancellableContinuationImpl waiter = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
      waiter.initCancellability();
      // The waiter is installed only from NONE. Any other state means an update is already
      // pending, so the waiter resumes at once instead of suspending.
      if (!getStateUpdater().compareAndSet(this, StateFlowKt.getNoneToken(), waiter)) {
         waiter.resumeWith(Unit.INSTANCE);
      }
      // getResult gives the suspension marker if nothing has resumed the waiter yet. It gives the
      // waiter's result if the waiter was already resumed, as after the failed compare-and-set
      // above.
      Object result = waiter.getResult();
      // The debug probe is told only when the waiter really suspended.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended(continuation);
      }
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      // The waiter was resumed before it suspended, so the caller's loop goes on at once to read
      // the new state.
      return Unit.INSTANCE;
   }

   public static final AtomicReferenceFieldUpdater getStateUpdater() {
      return STATE_UPDATER;
   }

   @Override
   public boolean allocateLocked(Object flow) {
      // The flow argument is cast, so only a MutableStateFlowImpl may be passed.
      return this.allocateSlot((MutableStateFlowImpl)flow);
   }

   @Override
   public Continuation[] freeLocked(Object flow) {
      return this.freeSlot((MutableStateFlowImpl)flow);
   }

   public boolean allocateSlot(MutableStateFlowImpl flow) {
      AtomicReferenceFieldUpdater updater = STATE_UPDATER;
      // A slot serves one collector at a time; allocation fails while it is taken.
      if (updater.get(this) != null) {
         return false;
      } else {
         updater.set(this, StateFlowKt.getNoneToken());
         return true;
      }
   }

   public Continuation[] freeSlot(MutableStateFlowImpl flow) {
      // Freeing makes the slot reusable. No waiters are resumed, hence the empty array.
      STATE_UPDATER.set(this, null);
      return AbstractSharedFlowKt.EMPTY_RESUMES;
   }

   public final void resumeWaiter() {
      AtomicReferenceFieldUpdater updater = STATE_UPDATER;
      // Retries while a compare-and-set loses a race. A free slot or one already PENDING needs
      // nothing.
      while(true) {
         Object oldState = updater.get(this);
         if (oldState == null) {
            return;
         }

         if (oldState == StateFlowKt.getPendingToken()) {
            return;
         }

         if (oldState == StateFlowKt.getNoneToken()) {
            // With no waiter, PENDING is recorded so the next awaitValue returns at once.
            if (STATE_UPDATER.compareAndSet(this, oldState, StateFlowKt.getPendingToken())) {
               return;
            }
         } else if (STATE_UPDATER.compareAndSet(this, oldState, StateFlowKt.getNoneToken())) {
            // Any state other than null or a token is a suspended waiter. It is swapped for NONE
            // before resuming, so it resumes once.
            Continuation continuation = (CancellableContinuationImpl)oldState;
            continuation.resumeWith(Unit.INSTANCE);
            return;
         }
      }
   }

   public final boolean clearAndCheckPending() {
      // Resets to NONE and reports whether an update arrived since the last check. The slot must
      // be allocated, never null.
      Object previousState = STATE_UPDATER.getAndSet(this, StateFlowKt.getNoneToken());
      // Throws if the slot has already been freed.
      Intrinsics.checkNotNull(previousState);
      // In MutableStateFlowImpl only the collecting loop calls this, and only while it is not
      // waiting, so the state it replaces is NONE or PENDING, never a waiter.
      return previousState == StateFlowKt.getPendingToken();
   }
}
