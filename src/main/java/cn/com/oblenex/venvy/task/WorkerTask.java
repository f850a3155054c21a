package cn.com.oblenex.venvy.task;

import java.util.concurrent.Callable;

/** A Callable that carries the parameters handed to BackgroundTask.execute. */
abstract class WorkerTask implements Callable {
   Object[] params;
}
