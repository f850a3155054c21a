package cn.com.oblenex.venvy.task;

import android.os.Process;

/**
 * 在后台线程中执行任务并投递执行结果
 */
final class TaskWorker extends WorkerTask {
   final BackgroundTask task;

   TaskWorker(BackgroundTask asyncTask) {
      this.task = asyncTask;
   }

   @Override
   public final Object call() {
      // Marked before the work runs, so the completion path can tell the worker already started.
      this.task.taskInvoked.set(true);
      // The background priority keeps the worker below UI threads.
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      return this.task.postResult(this.task.doInBackground(this.params));
   }
}
