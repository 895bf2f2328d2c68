/*
 * Tests the asyncutil Tasks helpers against Play services task sources: blocking await, success
 * and failure, callAsync, and whenEitherCompletes. A direct executor runs callbacks on the calling
 * thread, so results are in place before await is called.
 */
package asyncutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Executor;
import org.junit.Test;

public class TasksTest {
  /**
   * Runs each Runnable right away on the thread that submits it.
   */
  private final Executor direct = Runnable::run;

  @Test
  public void awaitsTaskCompletedOnAnotherThread() throws Exception {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    // The result is set from another thread, so await has to block until the task completes
    // instead of reading it at once.
    new Thread(() -> source.setResult("done")).start();
    assertEquals("done", Tasks.await(source.getTask()));
  }

  @Test
  public void awaitOfFailedTaskThrowsWithItsCause() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    Exception cause = new Exception("failed");
    source.setException(cause);
    // await reports a failed task as an IllegalStateException whose cause is the task's own
    // exception.
    assertEquals(cause, assertThrows(IllegalStateException.class, () -> Tasks.await(source.getTask())).getCause());
  }

  @Test
  public void callAsyncResolvesWithTheCallablesTask() throws Exception {
    assertEquals("x", Tasks.await(Tasks.callAsync(direct, () -> com.google.android.gms.tasks.Tasks.forResult("x"))));
  }

  @Test
  public void whenEitherCompletesTakesTheFirstResult() throws Exception {
    // never is never completed, so whenEitherCompletes can only finish through done, which already
    // holds 2.
    TaskCompletionSource<Integer> never = new TaskCompletionSource<>();
    TaskCompletionSource<Integer> done = new TaskCompletionSource<>();
    done.setResult(2);
    assertEquals(2, Tasks.await(Tasks.whenEitherCompletes(direct, never.getTask(), done.getTask())));
  }
}
