/*
 * Creates a new single-thread executor on each call; its tasks run one at a time, in the order
 * they are submitted.
 */
package asyncutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors for the task helpers in {@link Tasks}.
 */
public abstract class ThreadPools {
  /**
   * A single-thread executor whose daemon thread carries the given name, so it never keeps the
   * process alive.
   */
  public static ExecutorService newExecutor(String name) {
    return Executors.newSingleThreadExecutor(runnable -> {
      Thread thread = new Thread(runnable, name);
      // A daemon thread lets the process exit with tasks still queued, and those tasks are then
      // lost.
      thread.setDaemon(true);
      return thread;
    });
  }
}
