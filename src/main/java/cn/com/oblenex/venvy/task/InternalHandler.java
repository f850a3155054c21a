/*
 * Delivers BackgroundTask callbacks on this handler's looper: each message carries a TaskResult,
 * and what 1 finishes the task with its first datum while what 2 passes all data as progress.
 */
package cn.com.oblenex.venvy.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InternalHandler extends Handler {
   public InternalHandler() {
   }

   public InternalHandler(Looper looper) {
      super(looper);
   }

   @Override
   public final void handleMessage(Message message) {
      TaskResult result = (TaskResult)message.obj;
      switch(message.what) {
      case 1:
         result.task.finish(result.data[0]);
         break;
      case 2:
         result.task.onProgressUpdate(result.data);
         break;
      }

   }
}
