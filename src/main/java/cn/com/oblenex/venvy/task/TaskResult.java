package cn.com.oblenex.venvy.task;

/** The task and the data that one InternalHandler message carries. */
final class TaskResult {
   final BackgroundTask task;
   final Object[] data;

   TaskResult(BackgroundTask task, Object... data) {
      this.task = task;
      this.data = data;
   }
}
