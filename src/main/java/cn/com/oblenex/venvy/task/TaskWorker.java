package cn.com.oblenex.venvy.task;

import android.os.Process;

/**
 * 在后台线程中执行任务并投递执行结果
 */
final class TaskWorker extends WorkerTask {
   final BackgroundTask task;

   TaskWorker(BackgroundTask asyncTask) {
      super((byte)0);
      this.task = asyncTask;
   }

   @Override
   public final Object call() {
      // Marked before the work runs, so the completion path can tell the worker already started.
      this.task.taskInvoked.set(true);
      // 10 is THREAD_PRIORITY_BACKGROUND, which keeps the worker below UI threads.
      Process.setThreadPriority(10);
      BackgroundTask backgroundTask = this.task;
      return backgroundTask.postResult(backgroundTask.doInBackground(this.params));
   }
}
