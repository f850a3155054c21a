package cn.com.oblenex.venvy.task;

import java.util.ArrayDeque;

/**
 * The tasks that wait for a free pool thread. The capacity is only a starting size:
 * QueuedExecutor applies its own limit.
 */
final class TaskQueue extends ArrayDeque<Runnable> {
   TaskQueue(int capacity) {
      super(capacity);
   }
}
