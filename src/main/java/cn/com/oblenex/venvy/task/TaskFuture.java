/*
 * Wraps a BackgroundTask's callable in a FutureTask and, once it completes, hands the outcome to
 * postResultIfNotInvoked: the computed value on success, or null on cancellation.
 */
package cn.com.oblenex.venvy.task;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
   final BackgroundTask task;

   TaskFuture(BackgroundTask asyncTask, Callable callable) {
      super(callable);
      this.task = asyncTask;
   }

   @Override
   protected final void done() {
      try {
         this.task.postResultIfNotInvoked(this.get());
      } catch (InterruptedException e) {
         // An interrupted wait is only logged, and no result is posted.
         Log.w("AsyncTask", e);
      } catch (ExecutionException e) {
         // A failure inside the callable is rethrown with its original cause instead of being
         // posted as a result.
         throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
      } catch (CancellationException e) {
         this.task.postResultIfNotInvoked(null);
      }

   }
}
