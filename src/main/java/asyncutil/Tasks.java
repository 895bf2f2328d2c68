package asyncutil;

import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class Tasks {
	  /**
	   * Passed to continueWith together with the latch callback in await, so it is shared by all
	   * callers of await; callAsync uses the executor it is given.
	   */
	  public static final ExecutorService executor =
	      ThreadPools.newExecutor("awaitEvenIfOnMainThread task continuation executor");

	  /**
	   * Waits for the given task, up to 3 seconds on the main thread and 4 seconds otherwise,
	   * and returns its result.
	   */
	  public static Object await(Task task)
	      throws InterruptedException, TimeoutException {

	    final CountDownLatch latch = new CountDownLatch(1);
	    // The lambda only counts the latch down. Once it has run, the wait below returns early
	    // instead of sitting out the full timeout.
	    task.continueWith(executor, t -> { latch.countDown(); return null; }); 

	    // The main thread gets the shorter wait, 3 seconds against 4 elsewhere. The boolean from
	    // await is ignored, and the checks below decide the outcome.
	    if (Looper.getMainLooper() == Looper.myLooper()) {
	      latch.await(3, TimeUnit.SECONDS);
	    } else {
	      latch.await(4, TimeUnit.SECONDS);
	    }
	    
	    if (task.isSuccessful()) {
	      return task.getResult();
	    } else if (task.isCanceled()) {
	      throw new CancellationException("Task is already canceled");
	    } else if (task.isComplete()) {
	      throw new IllegalStateException(task.getException());
	    }

	    // Reached when none of isSuccessful(), isCanceled() or isComplete() holds after the wait,
	    // even if the latch did count down.
	    throw new TimeoutException();
	  }
	  
	/**
	 * Waits on the given latch for the specified amount of time, retrying when interrupted.
	 *
	 * Returns true if the latch has counted down to zero, false if the waiting time elapsed before
	 * the count reached zero
	 */
	public static boolean awaitLatch(CountDownLatch latch, long time, TimeUnit unit) {
		boolean interrupted = false;
		try {
			long timeoutNanos = unit.toNanos(time);
			long end = System.nanoTime() + timeoutNanos;
			// Each interrupt is swallowed and the wait is retried with what is left of the
			// original deadline. For example, with a 10 s timeout and an interrupt at 4 s, the
			// retry waits about 6 s. A remaining time of zero or less makes await return at once.
			while (true) {
				try {
					return latch.await(timeoutNanos, TimeUnit.NANOSECONDS);
				} catch (InterruptedException ex) {
					interrupted = true;
					timeoutNanos = end - System.nanoTime();
				}
			}
		} finally {
			// The interrupt flag is restored only after waiting ends, so callers still see that an
			// interrupt happened.
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}	
	
  /**
   * Asynchronously calls the given {@link Callable}.
   *
   * The result of the returned task is the result of the task returned
   * by the {@link Callable}.
   *
   * @param executor An {@link Executor} to execute the {@link Callable} on
   * @param callable The {@link Callable} to execute, which will return a task
   * @return A task, the result of which is the result of the task
   *     returned by the {@link Callable}
   */
  public static Task callAsync(Executor executor, Callable callable) {
    TaskCompletionSource cs = new TaskCompletionSource();

    executor.execute(() -> {
      try {
        // An exception from callable.call() or from this cast is caught below and handed to cs.setException.
        // It does not escape on the executor thread.
        Task task = (Task) callable.call();
        // The inner callback is registered on the same executor that ran the callable.
        task.continueWith(executor, task1 -> {
          if (task1.isSuccessful()) {
            cs.setResult(task1.getResult());
          } else if (task1.getException() != null) {
            cs.setException(task1.getException());
          }
          return null;
        });
      } catch (Exception ex) {
        cs.setException(ex);
      }
    });

    return cs.getTask();
  }	
  
  /**
   * Returns a task that resolves when either of the given tasks is
   * resolved. The value of the new task is the value of the task that
   * resolved first.
   *
   * @param executor An {@link Executor} on which to execute callbacks
   * @param task1 A task that could resolve the returned task
   * @param task2 The other task that could resolve the returned task
   * @return A task with the resolution value of {@code task1} or {@code task2},
   *     whichever has been resolved first
   */
  public static Task whenEitherCompletes(Executor executor, Task task1,
      Task task2) {
    TaskCompletionSource cs = new TaskCompletionSource();

    // When the first task has been completed, resolve/reject the returned
    // TaskCompletionSource.
    Continuation onComplete =  task -> {
      // The same onComplete is attached to both tasks, so it can run once per task. It uses the
      // trySet calls, not the setResult and setException used by callAsync.
      if (task.isSuccessful()) {
        cs.trySetResult(task.getResult());
      } else if (task.getException() != null) {
        cs.trySetException(task.getException());
      }
      return null;
    };

    task1.continueWith(executor, onComplete);
    task2.continueWith(executor, onComplete);

    return cs.getTask();
  }
  
  /**
   * Returns a task that resolves when either of the given tasks is
   * resolved, running the callbacks without an explicit executor. The value
   * of the new task is the value of the task that resolved first.
   *
   * @param task1 A task that could resolve the returned task
   * @param task2 The other task that could resolve the returned task
   * @return A task with the resolution value of {@code task1} or {@code task2},
   *     whichever has been resolved first
   */
  public static Task whenEitherCompletesDirect(Task task1, Task task2) {
    TaskCompletionSource cs = new TaskCompletionSource();

    // When the first task has been completed, resolve/reject the returned
    // TaskCompletionSource.
    Continuation onComplete = task -> {
      if (task.isSuccessful()) {
        cs.trySetResult(task.getResult());
      } else if (task.getException() != null) {
        cs.trySetException(task.getException());
      }
      return null;
    };

    // Same as whenEitherCompletes, but the callbacks are registered with no executor.
    task1.continueWith(onComplete);
    task2.continueWith(onComplete);

    return cs.getTask();
  }
}
