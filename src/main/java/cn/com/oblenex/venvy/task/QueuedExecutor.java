/*
 * Throttles tasks onto the shared BackgroundTask thread pool. While fewer pool threads are active
 * than the core size, a task runs at once; otherwise it waits in a bounded queue. next() takes one
 * waiting task, newest first for LIFO or oldest first for FIFO, and hands it to the pool. Each
 * task is wrapped in a ScheduledRunnable bound to this executor, and the size fields are static,
 * so every instance shares them.
 */
package cn.com.oblenex.venvy.task;

import java.util.concurrent.Executor;

final class QueuedExecutor implements Executor {
   public QueuedExecutor() {
      corePoolSize = BackgroundTask.CORE_POOL_SIZE;
      poolSize = corePoolSize;
      // With a core size of 4, the queue holds (4 + 3) * 16 = 112 tasks.
      maxQueueSize = (corePoolSize + 3) * 16;
   }

   private static int corePoolSize;
   private static int[] queueTypeOrdinals;
   private static int maxQueueSize;
   private TaskQueue taskQueue = new TaskQueue(maxQueueSize);
   private QueueType queueType = QueueType.LIFO;
   private int poolSize = BackgroundTask.CORE_POOL_SIZE;

   /**
    * Lazily maps each QueueType ordinal to a switch case, FIFO to 2 and LIFO to 1, and caches the
    * array in a static field; a constant missing at run time is skipped by catching
    * NoSuchFieldError.
    */
   private static int[] buildOrdinalMap() {
      int[] ordinals = queueTypeOrdinals;
      if (queueTypeOrdinals != null) {
         return ordinals;
      } else {
         ordinals = new int[QueueType.values().length];

         try {
            ordinals[QueueType.FIFO.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
         }

         try {
            ordinals[QueueType.LIFO.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
         }

         queueTypeOrdinals = ordinals;
         return ordinals;
      }
   }

   @Override
   public final synchronized void execute(Runnable task) {
      task = new ScheduledRunnable(this, task);
      if (BackgroundTask.THREAD_POOL_EXECUTOR.getActiveCount() < corePoolSize) {
         BackgroundTask.THREAD_POOL_EXECUTOR.execute(task);
      } else {
         // When the queue is full, the oldest waiting task is dropped so the new one still fits.
         if (this.taskQueue.size() >= maxQueueSize) {
            this.taskQueue.pollFirst();
         }

         this.taskQueue.offerLast(task);
      }

   }

   final synchronized void setQueueType(QueueType type) {
      this.queueType = type;
   }

   public final synchronized void next() {
      // A type missing from the map reads 0 and falls to the default case, which takes the newest
      // task like LIFO.
      int type = buildOrdinalMap()[this.queueType.ordinal()];
      Runnable runnable;
      switch(type) {
      default:
         runnable = (Runnable)this.taskQueue.pollLast();
         break;
      case 1:
         runnable = (Runnable)this.taskQueue.pollLast();
         break;
      case 2:
         runnable = (Runnable)this.taskQueue.pollFirst();
      }

      if (runnable != null) {
         BackgroundTask.THREAD_POOL_EXECUTOR.execute(runnable);
      }

   }
}
