package cn.com.oblenex.venvy.task;

import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task that a caller extends: doInBackground runs on a pool thread, and its result and any
 * progress reach onPostExecute and onProgressUpdate on the main thread.
 */
public abstract class BackgroundTask {
   public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
   public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
         CORE_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
   private static final QueuedExecutor sDefaultExecutor = new QueuedExecutor();

   final AtomicBoolean taskInvoked = new AtomicBoolean();
   private final InternalHandler handler = new InternalHandler(Looper.getMainLooper());
   private final TaskWorker worker = new TaskWorker(this);
   private final TaskFuture future = new TaskFuture(this, this.worker);

   /** Sets whether tasks waiting for a free pool thread run newest first (LIFO) or oldest first (FIFO). */
   public static void setQueueType(QueueType type) {
      sDefaultExecutor.setQueueType(type);
   }

   public final void execute(Object... params) {
      this.worker.params = params;
      sDefaultExecutor.execute(this.future);
   }

   protected abstract Object doInBackground(Object... params);

   protected void onProgressUpdate(Object... values) {
   }

   protected void onPostExecute(Object result) {
   }

   protected final void publishProgress(Object... values) {
      this.handler.obtainMessage(2, new TaskResult(this, values)).sendToTarget();
   }

   final Object postResult(Object result) {
      this.handler.obtainMessage(1, new TaskResult(this, result)).sendToTarget();
      return result;
   }

   final void postResultIfNotInvoked(Object result) {
      if (!this.taskInvoked.get()) {
         postResult(result);
      }
   }

   final void finish(Object result) {
      onPostExecute(result);
   }
}
