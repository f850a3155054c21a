package cn.com.oblenex.venvy.task;

/** Runs a task and then lets the executor start the next queued one. */
final class ScheduledRunnable implements Runnable {
   private final QueuedExecutor executor;
   private final Runnable task;

   ScheduledRunnable(QueuedExecutor executor, Runnable task) {
      this.executor = executor;
      this.task = task;
   }

   @Override
   public final void run() {
      try {
         this.task.run();
      } finally {
         this.executor.next();
      }
   }
}
